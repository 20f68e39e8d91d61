/*
 * Runs one screen of a Chinese chess game as a mode state machine, and also runs the map and
 * puzzle-selection screens around it. setMode only records nextmode; _changeMode later applies it
 * and runs the setup for the new mode. _paint draws the current mode, and several draw helpers
 * also react to the key in GCanvas.iKeyPress. _keyPress handles the remaining input. pos and
 * search hold the real game. The computer's reply is started through PubCode and applied by
 * _onTimerTick once PubCode.getBeEnd reports done. squares is a display copy of pos.squares that
 * UpdatePos refreshes after animations. huiqiData and huiqiDatabak keep the last two stored boards
 * for a one-step retract, and ranked progress and puzzle unlock flags are written through GCanvas
 * record storage.
 */
package hdpi.st;

import android.util.Log;
import cn.emagsoftware.gamebilling.api.GameInterface;
import com.chesscn.all_oas.R;
import mdpi.chess.Position;
import mdpi.chess.Search;
import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.Text;
import hdpi.com.dig.pub.UI;
import hdpi.com.digitalcolor.bin.Bin;
import java.io.DataInputStream;
import java.util.Random;
import main.STA;


/**
 * 游戏逻辑
 */
public class GameMain{

	/**
	 * Horizontal point on screen that focusTo aims a chosen map address at; the map origin becomes
	 * ScreenX minus the address's x.
	 */
	protected static final int ScreenX = 240;
	/**
	 * A quarter of the canvas height, used as the vertical aim point in focusTo; on an
	 * 854-pixel-tall canvas it is 854>>2 = 213.
	 */
	protected static final int ScreenY = (UI.ch >> 2);
	/**
	 * Per-puzzle unlock flags indexed as address block times 110 plus puzzle index; loadCanJu
	 * allocates 1104 entries, and saveCanJu stores each one together with the matching havePassed
	 * entry.
	 */
	protected boolean[] haveOpened;
	/**
	 * One flag per map address after the first, so iSelAddr n (1..10) reads haveAddrOpened[n-1];
	 * loaded from and saved to storage slot 65.
	 */
	protected boolean[] haveAddrOpened;
	/**
	 * Per-puzzle pass flags with the same index layout as haveOpened; entries 1100 to 1103 hold
	 * the four puzzles started with CanjuBeginType 2.
	 */
	protected boolean[] havePassed;
	/**
	 * Fourteen book flags: entries 0-9 are set by finishAddr for each finished address, and
	 * entries 10-13 are set when an address index divisible by 3 is finished.
	 */
	protected boolean[] haveBook;
	// 棋局信息
	public final static byte MODE_START = 0, MODE_PLAY = 1, MODE_END = 2, MODE_STATIC = 3, 
	MODE_WIN = 4, MODE_LOST = 5, MODE_GameMenu=6, MODE_BEGIN = 7, MODE_SWAP=8,
	MODE_USER_READY = 49, MODE_USER_THINK = 50;
	/**
	 * Play states live between 49 and 75; drawChess uses that range to decide whether to draw the
	 * computer's last-move arrow, so new in-game modes need to stay inside it.
	 */
	private final static byte MODE_USER_MOVE = 51, MODE_USER_EFFECT = 52, 
	MODE_PC_READY = 70, MODE_PC_THINK = 71,
	MODE_PC_BEFORE_MOVE = 74, 
	MODE_PC_FOR_USER_READY = 60;
	/**
	 * Current mode; changed only inside _changeMode, so code that calls setMode still sees the old
	 * value until the next _changeMode call.
	 */
	public  int mode = MODE_START;
	/**
	 * Mode that was active before the last applied change; _leaveMode reads it to undo per-mode
	 * state such as hidden source squares.
	 */
	private int prevmode = -1;
	/**
	 * Pending mode, or -1 when no change is queued; _changeMode does nothing while it is negative.
	 */
	private int nextmode = -1;
	/**
	 * When false, the next _changeMode only swaps the mode and skips _leaveMode and all per-mode
	 * setup, then sets this back to true.
	 */
	private boolean initWhenChange = true;
	//屏幕高度小于地图高度时滚动地图
	private static final boolean MAP_SCROLL=UI.ch<539;
	
	/**
	 * When MAP_SCROLL is false the map is centred vertically with MapY = (UI.ch - MAP_HEIGHT)/2,
	 * for example (854 - 539)/2 = 157.
	 */
	private static final int MAP_WIDTH=480;
	private static final int MAP_HEIGHT=539;
	/**
	 * Counts puzzle losses: the first loss only raises it from 0 to 1, and later losses may start
	 * the purchase request in EndCanJu.
	 */
	private int totalFailCJ = 0;
	/**
	 * Set once the theme prompt has been shown after the fifth own move in GameMode 0, so that
	 * prompt appears at most once per instance.
	 */
	private boolean bFirstChangeTheme = false;
	/**
	 * Frame counter for the end-of-game effect; changeToEnd resets it, and the result panel
	 * appears once it passes 8.
	 */
	private int EndEffectCount = 0;
	private int menuCount = 0;
	/**
	 * Set in _changeMode from the sign of nowScores when MODE_STATIC starts; drawStatic only
	 * checks the rank-up threshold while it is true.
	 */
	private boolean shengji = false;
	/**
	 * Set when nowScores is negative on entering MODE_STATIC; gates the rank-down check in
	 * drawStatic.
	 */
	private boolean jiangji = false;
	/**
	 * Number of animation frames per particle and also the number of particle rows; initLiZi sets
	 * it from the particle type (6, 4, 6 or 5).
	 */
	private int liziMaxCount = 4;
	private int liziType = 0;
	/**
	 * One entry per particle type; drawLiZi takes the frame width from the low 16 bits and the
	 * frame height from the high 16 bits.
	 */
	private int[] liziSize = new int[]{1638423, 1310740, 3932226, 983054};
	/**
	 * Frames drawn since initLiZi; drawSwap and drawBegin reveal board rows at its even values
	 * from 4 to 12, and leave the effect at 15.
	 */
	private int liziJiShuQi = 0;
	private static final int offsety = 3;
	/**
	 * Map address indices into MapAxis and addrStatus; whenChangeiSelLevel focuses one of them for
	 * each ranked level.
	 */
	protected static final byte Map_6shan 		= 0;
	protected static final byte Map_caidao 		= 1;
	protected static final byte Map_furong 		= 2;
	protected static final byte Map_gongsun	 	= 3;
	protected static final byte Map_gaunzhong 	= 4;
	protected static final byte Map_hengshan 		= 5;
	protected static final byte Map_kueihua 	 	= 6;
	protected static final byte Map_longmen	 	= 7;
	protected static final byte Map_qixia		 	= 8;
	protected static final byte Map_zhujia		= 9;
	protected static final byte Map_qisheng	    = 10;
	/**
	 * Start point of the computer's hand, just above the top edge (y = -10), used by
	 * changeToBeforeMove and drawHandMove.
	 */
	private static final int pcHandX = 240;
	private static final int pcHandY = -10;
	private static final int selfHandX = 240;
	/**
	 * Start point of the user's hand when the engine moves for the user, ten pixels below the
	 * bottom edge.
	 */
	private static final int selfHandY = UI.ch + 10;
	/**
	 * Portrait indices for GSPlay.binPort; portIndexCJ turns a puzzle address or book slot into
	 * one of these.
	 */
	protected static final byte Port_hengshan = 0;
	protected static final byte Port_gaunzhong = 1;
	protected static final byte Port_longmen	 = 2;
	protected static final byte Port_gongsun	 = 3;
	protected static final byte Port_kueihua	 = 4;
	protected static final byte Port_6shan	 = 5;
	protected static final byte Port_qixia	 = 6;
	protected static final byte Port_furong	 = 7;
	protected static final byte Port_caidao	 = 8;
	protected static final byte Port_zhujia	 = 9;
	protected static final byte Port_qisheng	 = 10;
	protected static final byte Port_LouLuo	 = 11;
	
	//逻辑处理
	private static final int HandOffsetY = 25;
	private static final int waitTime = 12;
	/**
	 * Pixels the cursor box moves per frame while sliding; drawUserSelectedQiZi moves it for three
	 * frames and then snaps it to the cursor square.
	 */
	private static final int KuangMoveMax = 8;
	protected static final int MapMoveMax = 5;
	private static final int CANJU_Level = 3;
	private static final int Simple_CJ_CirCle_Y = 100;
	private static final int Simple_CJ_SpaceY = 40;
	private static final int Simple_CJ_Title_Y = 30;
	/**
	 * In Simple layout, lifts the book strip drawn by drawBookDH 70 pixels above the bottom edge.
	 */
	private static final int SimpleBookOffsetY = C.Simple ? 70 : 0;
	/**
	 * Opponent level 0..3; indexes LevelTimes and chooses the portrait and side icons outside
	 * puzzle mode.
	 */
	private int Level = 0;
	/**
	 * Per-level arrays for ranked mode (GameMode 1): side flip, move counters and whether a saved
	 * board exists, all indexed by iSelLevel or Level.
	 */
	private boolean[] Flip = new boolean[4];
	private int[] Number_Self = new int[4];
	private int[] Number_PC = new int[4];
	private boolean[] haveQiJu = new boolean[4];
	
	/**
	 * Bottom board strip for each Theme value 0..3; disImage releases it, and drawKuang skips it
	 * while it is null.
	 */
	private Image[] imgPlayBottom;
	private Image imgMenuBg;
	private Image imgMenuFont;
	private Image imgGameMenuBg;
	private Image imgWinBg;
	private Image imgWinFont;
	private Image imgLoseFont;
	private Image imgEndBg;
	private Image imgEffect;
	/**
	 * Frames drawWin has shown; after 30 it resets to 0 and calls End.
	 */
	private int winCnt;
	private int loseCnt;
	private Image imgIconMenu;
	
	/**
	 * Index and slide position of the left portrait in puzzle screens: a new index resets portX to
	 * 0, and it then grows 10 pixels per frame up to the image width.
	 */
	private int portIndex = 0;
	private int portX = 0;
	/**
	 * Right portrait state: a new index resets portXR to 480, and it then moves 10 pixels left per
	 * frame until the whole image is on screen.
	 */
	private int portIndexR = 0;
	private int portXR = 0;
	
	private Dialog dlg = null;
	/**
	 * Rotation step 0..3 of the selection ring in drawCirCle; callers set it to 0 so the ring
	 * restarts whenever the selection moves.
	 */
	private int circleCount = 0;
	/**
	 * Horizontal scroll of a selection row, recomputed each frame in 21- or 42-pixel steps so the
	 * selected slot stays on screen.
	 */
	private int CJTen_OffsetX = 0;
	/**
	 * Selected row on the Simple puzzle map: 0 is the address name, and 1 and 2 are the two rows
	 * of five puzzles (iSelCJTen/5 + 1).
	 */
	private int iSelItem = 0;
	/**
	 * Counter 0..7 for the purchase icon, which is drawn 2 pixels lower during its last four
	 * values.
	 */
	private int dpCnt = 0;
	
	//残局
	private int CanjuBeginType = 0;
	//跑马灯
	public int MarqueenCount = 0;
	
	/**
	 * Layers drawLevelSel shows: from 0 the book strip, from 1 also the role portrait, and from 2
	 * also the remark panel.
	 */
	private int drawLevelSelStep = 0;
	/*****************游戏初始化*************************/
	private int ReMarkCount = 0;
	/**
	 * Lets onTimerMap, when the map does not scroll, start the address appear animation once after
	 * each whenChangeiSelLevel.
	 */
	private boolean once = true;
	private int EffectCount = 0;
	/**
	 * Set when the last move captured a piece; changeToEffect uses it to pick the capture effect
	 * and sound.
	 */
	private boolean beEating = false;
	/**
	 * True only while the engine plays a move for the user; getXY and getCell then reverse their
	 * flip test so pieces keep their screen places even though flipped has been toggled.
	 */
	private boolean PC_FOR_USER = false;
	//棋局信息
	private final static int Type_User = 0, Type_PC = 1;
	/**
	 * Cleared while a move is animated so drawChess leaves out the piece on sqSrc, which
	 * drawQiZiMove draws in flight instead.
	 */
	private boolean drawSqSrc = true;
	private boolean endPC = false;
	private boolean endUser = false;
	/**
	 * Retract is allowed only after a computer reply has been stored by an EndOneHand method while
	 * haveDoneOne was set; s_Retract clears it again.
	 */
	private boolean canHuiQi = false;
	private boolean haveDoneOne = false;
	private boolean beMoving = false;
	/**
	 * When set, the board is drawn from the other side: getXY, getCell, clickSquare and
	 * resetKunagAxis pass squares through Position.SQUARE_FLIP.
	 */
	private boolean flipped = false;
	/**
	 * If false, MODE_BEGIN starts winX at -150, so drawRedFontW reports the banner finished on its
	 * first call and play starts at once.
	 */
	private boolean showBegin = true;
	/**
	 * Target of the hand animation in screen pixels, split from the packed value returned by
	 * getXY.
	 */
	private int HandToX = 0;
	private int HandToY = 0;
	/**
	 * Board origin and piece cell size in pixels, computed in InitData and used by both getXY
	 * methods.
	 */
	private int ChessBoardLeft = 0;
	private int ChessBoardTop = 0;
	private int ChessManSize = 0;
	/**
	 * Direction of the cursor-box slide: -1 idle, 0 right, 1 down, 2 left, 3 up; no new direction
	 * key is taken while a slide runs.
	 */
	private int movingChess = -1;
	/**
	 * Number of frames a piece or hand travels, equal to the longer axis distance in piece cells
	 * and never below 1.
	 */
	private int ChessMoveMaxCount;
	/**
	 * Selects what a confirmed dialog does in keyPressGameMenu: 0-4 for ranked and friendly games,
	 * 31-33 for puzzles.
	 */
	private int confirmID = 0;
	/**
	 * Number of dots (0..3) drawn after the thinking image; drawPCThinking raises it by one per
	 * frame, wrapping at 4.
	 */
	private int thinkCount = 0;
	/**
	 * Row of the banner image drawn by drawRedFontW: InitData sets 0 or 1 from flipped, and a
	 * restart from the menu sets 2.
	 */
	private int beginType = 0;
	public static int pcThinkTime;
	/**
	 * Search time handed to search.searchMain, taken from LevelTimes for the current level.
	 */
	public static int time = 5000;
	/**
	 * Vertical shake applied to the board background: 5 on some effect frames, otherwise 0.
	 */
	private int MapOffsetY = 0;
	/**
	 * Blink phase 0..3 of the cursor box; the frame offset used is KuangCount/2.
	 */
	private int KuangCount = 0;
	/**
	 * Frames of the current cursor slide; after the third frame the box snaps back and movingChess
	 * returns to -1.
	 */
	private int KuangMoveCount = 0;
	private int ChessMoveCount = 0;
	//棋局信息
	private static final byte RESULT_WIN = 0, RESULT_LOST = 1,
	RESULT_LONG_WIN = 2, RESULT_LONG_LOST = 3, 
	RESULT_LONG_PEACE = 4, RESULT_MAX_PEACE = 5;
	/**
	 * Outcome code from the RESULT_ constants, or -1 while the game is still running; reMark is
	 * indexed by the same values.
	 */
	private byte ResultID = -1;
	/**
	 * Last move in Position's encoding (SRC and DST give its squares); 0 means no move is pending,
	 * and changeToMove then sets up no animation.
	 */
	private int mvLast;
	/**
	 * Square index of the selected own piece, or 0 when nothing is selected.
	 */
	private int sqSelected;
	/**
	 * Display copy of the 16x16 board layout that is updated after each animation, so the board on
	 * screen can lag behind pos on purpose.
	 */
	private byte[]  squares = new byte[256];
	/**
	 * Move counters for GameMode 0 and 2; ranked mode uses Number_Self and Number_PC instead.
	 */
	private int NumberSelf, NumberPC;
	private int SrcX, SrcY, DstX, DstY, cursorX, cursorY, KuangX, KuangY;
	private int UsableHeight, UsableWidth;
	/**
	 * Banner positions: winX for the sideways slide in drawRedFontW, winY for the downward slide
	 * in drawRedFontH.
	 */
	private int winX = 0, winY = -20;
	/**
	 * Stage of the score screen: below 10 a short lead-in, 10 moves points one at a time, 12 is
	 * rank-up, 13 is rank-down, and 14 is finished.
	 */
	private int StaticCount = 0;
	/**
	 * Frames spent in the rank-up or rank-down stage; drawStatic leaves rank-up at ShengjiStep*5
	 * and rank-down at 12.
	 */
	private int jiesuanCount = 0;
	private int ShengjiStep = 2;
	/**
	 * Draw origin of the map image; onTimerMap moves it toward focusX/focusY by up to 5 pixels per
	 * frame.
	 */
	private int MapX = 0, MapY = 0;
	private int focusX = 0, focusY = 0;
	/**
	 * Map address currently focused, used as an index into MapAxis and addrStatus; -1 means none.
	 */
	private int iSelMapAddrForEffect = -1;
	private int cloudX[];
	private int cloudY[];
	private int cloudT[];
	private int CloudCount = 0;
	private int CloudFX = 1;
	/**
	 * Index into Position.STARTUP_FEN when below 4; the value 4 makes initQieCuo build a custom
	 * start position with getFen.
	 */
	private int handicap = 0;
	/**
	 * Rating change still to be shown: drawStatic moves it into allScores one point per frame
	 * until it reaches 0.
	 */
	private int nowScores = 0;
	/**
	 * Bounce offsets 0,1,2,1 for arrows and labels, indexed with a counter that cycles through
	 * them.
	 */
	public static int[] STEP=new int[]{0,1,2,1};

	/**
	 * Book page layout: the first visible row, the total number of rows, and 20 rows of 7 puzzles
	 * per page.
	 */
	private int iLineStart = 0;
	private int linesAll = 0;
	private int showCountPerPage = 20;
	private int showCountPerLine = 7;
	private int cjbookOffsetX = 15;
	
	//菜单
	protected int iSelGameMenu = 0;
	/**
	 * Ranked level chosen on the map, 0..3; restored from storage slot 18337 in InitMapDW and
	 * written there when a game starts.
	 */
	protected int iSelLevel = 0;
	/**
	 * Puzzle map selection 0..10: 0 is the book hub, and n >= 1 uses haveAddrOpened[n-1] and block
	 * n-1 of haveOpened.
	 */
	protected int iSelAddr = 0;
	protected int iSelCJFour = 0;
	/**
	 * Puzzle within the selected address, 0..9.
	 */
	protected int iSelCJTen = 0;
	/**
	 * Puzzle within a book, 0..98; its flags sit at index 10 + iSelCJHundred of the book's
	 * 110-entry block.
	 */
	protected int iSelCJHundred = 0;
	protected int iSelBook = 0;
	/**
	 * Book-strip opening animation: -1 before the start, then rising until the width would pass
	 * 480, after which it is set to 100 to mean fully open.
	 */
	private int BookCount = 0;
	private int PenCount = 0;
	private int RoleCount = 0;
	private int RoleStatus = 0;
	/**
	 * Per-address map state: 1..6 are the appear animation frames, 99 is the plain look and 100
	 * the normal look with a name label.
	 */
	private int[] addrStatus = new int[11];
	//悔棋数据
	private byte[] huiqiDatabak = new byte[256];
	private byte[] huiqiData = new byte[256];
	private Position pos = new Position();
	/**
	 * Engine that searches pos in place; s_ResponseMove_2 writes its chosen move into mvLast.
	 */
	private Search search = new Search(pos, 13);
	/**
	 * Saved boards for the four ranked levels, 256 bytes each at offset level*256, loaded and
	 * saved by loadData and saveData.
	 */
	private byte[] DuanWeiData = new byte[1024];
	/**
	 * Rating that starts at 1400, the threshold of nowDuanWei 4; drawStatic clamps it at 0.
	 */
	private int allScores = 1400;
	/**
	 * Rank index 0..12 into LevelName and LevelScores.
	 */
	private int nowDuanWei = 4;
	public int Theme = 0;
	
	private static final String[] LevelName = new String[]{
		"九级棋士", "八级棋士", "七级棋士","六级棋士",   "五级棋士",          //1-5
		"四级棋士", "三级棋士", "二级棋士","一级棋士",    "三级大师",         //6-10
		"二级大师", "一级大师", "特级大师",                                    //11-13
	};
	
	/**
	 * Rank thresholds: rank-up happens when allScores reaches LevelScores[rank+1], so from rank 4
	 * at 1400 the next rank comes at 1500.
	 */
	private static final int[] LevelScores = new int[]{
		0, 1100, 1200,1300,1400,      //1-5
		1500, 1600, 1700,1800,2000,    //6-10
		2200, 2400, 2600 ,                 //11-13
	};
	
	/**
	 * Messages indexed by ResultID.
	 */
	private static final String[] reMark = new String[]{
		"恭喜你,胜利!", "很遗憾,你输了!", "恭喜你,电脑长打作负!", "很遗憾,长打作负!", "双方都不变化,辛苦了!", "超过限着,辛苦了!",
	};
	
	public static final int btnDianPo = 0x2001;
	/*****************残局*************************/
	public static int[] TishiValue = null;
	/**
	 * Book title per address index 0..9, shown by finishAddr when that address is finished.
	 */
	private static final String[] BookName = new String[]{
		"衡山棋经","厨中秘","倒海神机","吕语","无双谱",
		"大明律","老账本", "盗德经", "洗冤录","灭门棋阵",
	};
	/**
	 * Extra page name per address; finishAddr adds a second message for the non-empty entries at
	 * 0, 3, 6 and 9.
	 */
	private static final String[] BookNamePlus = new String[]{
		"七星聚会","","","蚯蚓降龙","","","野马操田","","","千里独行",
	};
	private static final String[] FourCJ = new String[]{
		"七星聚会","蚯蚓降龙","野马操田","千里独行",
		
	};
	/**
	 * Map position of each address, packed with y in the high 16 bits and x in the low 16 bits.
	 */
	private static final int[] MapAxis = new int[]{
		6160499,18284795,12779913,14942535,9109821,13566190,20906131,3932452,4915384,9830478,8650964,
	};
	/**
	 * Only the length of this array is read here; it sets the number of clouds.
	 */
	private static final int[] CoundAxis = new int[]{
		131285,524358,9699379,7143699,14483675,
	};
	
	private static final int[] jiangjiEffect = new int[]{0, 2, 4};
	private static final int[] jiangjiAxis = new int[]{
		7143517,
		7012461,7602275,
		7340143,7274591,7471215,
		7733341,7929961,7798877,7602286,7995503,8257635,
	};
	private static final int[][] shengjiAxis = new int[][]{
		{7996256,7865144,7537513,7537465,7668458,8389394,7078747,7275243,7340955,},
		{8192736,8323976,8717232,6947593,7537433,7406457,7472114,7865154,8127298,8717058,7078843,7865195,},
		{6750936,6882208,8848176,8323705,7799593,8717249,6882090,8061874,8192738,7340923,7603171,7602859},
		{6161017,6423553,9175801,6030146,7078730,7668602,7930650,7341051,8127443,8520483,8061603},
		{6292082,6161378,7471658,8782674,7472139,9241563,9110179,6947571},
	};
	
	/**
	 * Turns a selection index (iSelAddr or iSelBook) into a map address index for MapAxis,
	 * addrStatus and the name strip; selection 0 maps to address 10.
	 */
	private static final int[] addrIndexCJ = new int[]{
		10,5,1,2,4,9,0,7,6,8,3,
	};
	/**
	 * Address names indexed directly by iSelAddr, used by the Simple puzzle map when UI.ch is 204.
	 */
	private static final String[] addrIndexCJName = new String[]{
		"棋圣府", "衡山派","菜刀门", "芙蓉帮", "关中府","祝家庄","六扇门","龙门镖局","葵花派","公孙派",
	};
	/**
	 * Turns a selection index into a portrait index; entry 10 is used for the four-puzzle screen
	 * and entry 11 for the right portrait in drawMapDlg.
	 */
	private static final int[] portIndexCJ = new int[]{
		10,0,8,7,1,9,5,2,4,6,3,11,
	};
	/**
	 * Search time per level, passed to searchMain through time; puzzles always use the last entry.
	 */
	private static final int[] LevelTimes = new int[]{200,1000, 3000,5000};
	private static final byte MODE_PC_FOR_USER_THINK= 61;
	private static final byte MODE_PC_FOR_USER_TO_MOVE= 62;
	private static final byte MODE_PC_MOVE= 72;
	private static final byte MODE_PC_FORUSER_BEFORE_MOVE= 75;
	private static final byte MODE_PC_EFFECT= 73;
	
	
	private static final byte MODE_AGAINQieCuo= 90;
	/**
	 * Shared by every instance because it is static; the constructor overwrites it, so the most
	 * recently built GameMain sets it.
	 */
	static GSPlay gs;
	public static int TishiCount=0;
	/**
	 * Response codes passed to getResult after a computer move; only whether the value is negative
	 * or not is tested there.
	 */
	private static final int RESP_CLICK = 0;
	private static final int RESP_ILLEGAL = 1;
	private static final int RESP_MOVE = 2;
	private static final int RESP_MOVE2 = 3;
	private static final int RESP_CAPTURE = 4;
	private static final int RESP_CAPTURE2 = 5;
	private static final int RESP_CHECK = 6;
	private static final int RESP_CHECK2 = 7;
	private static final int RESP_WIN = 8;
	private static final int RESP_DRAW = 9;
	private static final int RESP_LOSS = 10;
	/**
	 * Mark which billing request was started, so the failure and cancel callbacks know which
	 * cancel flag to raise.
	 */
	static boolean isStartQCSMS = false;
	static boolean isQCCancel = false;
	static boolean isStartCJSMS = false;
	static boolean isCJCancel = false;
	/**
	 * Billing result for product "000": success records the purchase, while failure or cancel
	 * raises the cancel flag of each request marked as started.
	 */
	static GameInterface.BillingCallback UCCallback000 = new GameInterface.BillingCallback() {
		
		@Override
		public void onBillingSuccess(String code) {
			// Persist the purchase at once so it survives a restart.
			GCanvas.gs.hasBuy = true;
			GCanvas.gs.savePayment();
		}
		
		@Override
		public void onBillingFail(String arg0) {
			if(isStartQCSMS){
				isQCCancel = true;
			}
			if(isStartCJSMS){
				isCJCancel = true;
			}
		}

		@Override
		public void onUserOperCancel(String arg0) {
			if(isStartQCSMS){
				isQCCancel = true;
			}
			if(isStartCJSMS){
				isCJCancel = true;
			}
		}
	};
	
	/**
	 * Billing result for product "001": success unlocks every puzzle, address and book, and saves
	 * both the puzzle flags and the purchase.
	 */
	static GameInterface.BillingCallback UCCallback001 = new GameInterface.BillingCallback() {
		
		@Override
		public void onBillingSuccess(String code) {
			GSPlay.gmain.openAllCJ();
			GCanvas.gs.hasBuyCJ = true;
			GSPlay.gmain.saveCanJu();
			GCanvas.gs.savePayment();
		}
		
		@Override
		public void onBillingFail(String arg0) {
		}

		@Override
		public void onUserOperCancel(String arg0) {
		}
	};
	
	/**
	 * Billing result for product "002": success records the purchase and saves it; failure and
	 * cancel change nothing.
	 */
	static GameInterface.BillingCallback UCCallback002 = new GameInterface.BillingCallback() {
		
		@Override
		public void onBillingSuccess(String code) {
			GCanvas.gs.hasBuyZB = true;
			GCanvas.gs.savePayment();
		}
		
		@Override
		public void onBillingFail(String arg0) {
		}

		@Override
		public void onUserOperCancel(String arg0) {
		}
	};
	/**
	 * Stores the owning screen in the static gs, which all instances and the billing callbacks
	 * share.
	 */
	public GameMain(GSPlay DCMain) {
		
		gs = DCMain;
	}
	
	/**
	 * Loads each image only while its field is null, so repeated calls cost nothing, and
	 * imgPlayBottom is rebuilt after disImage has released it.
	 */
	public void initImage(){
		if(imgIconMenu == null){
			imgIconMenu = Image.createImage(R.drawable.icon_menu);
		}
		if(imgPlayBottom == null){
			imgPlayBottom = new Image[4];
			imgPlayBottom[0] = Image.createImage(R.drawable.play_bottom_0);
			imgPlayBottom[1] = Image.createImage(R.drawable.play_bottom_1);
			imgPlayBottom[2] = Image.createImage(R.drawable.play_bottom_2);
			imgPlayBottom[3] = Image.createImage(R.drawable.play_bottom_3);
		}
		if(imgMenuBg == null){
			imgMenuBg = Image.createImage(R.drawable.gm_bg);
		}
		if(imgMenuFont == null){
			imgMenuFont = Image.createImage(R.drawable.gm_font);
		}
		if(imgGameMenuBg == null){
			imgGameMenuBg = Image.createImage(R.drawable.gamemenu_bg);
		}
		if(imgWinBg == null){
			imgWinBg = Image.createImage(R.drawable.win_bg);
		}
		if(imgWinFont == null){
			imgWinFont = Image.createImage(R.drawable.win_font);
		}
		if(imgLoseFont == null){
			imgLoseFont = Image.createImage(R.drawable.lose_font);
		}
		if(imgEndBg == null){
			imgEndBg = Image.createImage(R.drawable.end_bg);
		}
		if(imgEffect == null){
			imgEffect = Image.createImage(R.drawable.effect);
		}
	}
	
	
	/**
	 * Drops only the bottom-strip images; the other images stay loaded.
	 */
	public void disImage(){
		if(imgPlayBottom != null){
			for(int i = 0;i < imgPlayBottom.length;i++){
				imgPlayBottom[i] = null;
			}
			imgPlayBottom = null;
		}
	}
	/**
	 * Cells of the computer's last move as returned by getCell ((col<<16)+row); -1 turns the
	 * last-move arrow off.
	 */
	private int pcForm, pcTo;
	private int count1, count2;
	/**
	 * cntBinChess cycles 0..5, and the selected piece is drawn large for the first three values;
	 * cntArrow cycles 0..7 for the arrow bounce.
	 */
	private int cntBinChess, cntArrow;
	/**
	 * Particle arrays laid out column-major: particle (column i, row j) is at index number*j + i.
	 */
	private int[] liziX, liziY, liziStatus, liziFX, liziBaseX;
	/**
	 * Cycles 0..3, and drawUserSelectedQiZi uses frame cntEffect/2 for the empty-target markers.
	 */
	private int cntEffect;
	private int cntWay;
	private int cntAddr;
	private int cntCjSel;
	/**
	 * Copies all 256 entries so the display matches pos; it runs only at the end of animations so
	 * that moves appear after they are animated.
	 */
	private void UpdatePos() {
		//从局面同步整个棋盘
		System.arraycopy(pos.squares, 0, squares, 0, 256);
	}
	
	/**
	 * The board starts at rank 3 of the 16-wide layout, so row 4 copies indices (4+3)*16 = 112
	 * through 127.
	 */
	private void UpdatePos(int row) {
		//从局面同步第 row+3 行的16个格子
		System.arraycopy(pos.squares, (row + 3) * 16, squares, (row + 3) * 16, 16);
	}


	public void _changeMode(){
		if(nextmode>=0){
			// Every mode adds its own touch buttons while drawing, so the old ones are removed
			// before the switch.
			GCanvas.ClearBtn();
			prevmode=mode;
			mode=nextmode;
			nextmode=-1;
			// A change queued with setMode(mode,false) takes effect here without any setup.
			if(!initWhenChange){
				initWhenChange = true;
				return;
			}
			// Counters reused by the banner animation restart for every mode.
			count1=0;
			count2=0;
			_leaveMode();
			// Cleared before the switch; only the engine-for-user modes set it again, so it never
			// outlives those modes.
			PC_FOR_USER=false;
			switch(mode){
				case MODE_END:
					// Refresh the display board before the end effect so it shows the final
					// position.
					UpdatePos();
					changeToEnd();
					break;
					
				case MODE_STATIC:
					gs.clearCache();
					// The direction of the rating change decides which of the rank checks
					// drawStatic will run.
					shengji = nowScores>0;
					jiangji = nowScores<0;
					break;
					
				case MODE_GameMenu:
					gs.clearCache();
					GSPlay.isMainMenu = false;
					break;
				case MODE_BEGIN:
					GSPlay.SoundPlay(R.raw.s_d);
					// A value right of the screen makes drawRedFontW slide the banner in from the
					// right; -150 makes it count as already finished.
					if(showBegin)
						winX=629;
					else
						winX=-150;
					initLiZi(C.LiZiMaxCount,0);
					break;
				case MODE_SWAP:
					// Swapping sides flips the view, the stored flip for the level, and the two
					// move counters together.
					flipped=!flipped;
					Flip[Level]=!Flip[Level];
					
					int t=NumberPC;
					NumberPC=NumberSelf;
					NumberSelf=t;
					
					// Nothing can be retracted across a swap, and the cleared display board is
					// filled again row by row by drawSwap.
					haveDoneOne=false;
					canHuiQi=false;
					initLiZi(C.LiZiMaxCount,0);
					clearBoard();
					pcForm=-1;
					pcTo=-1;
					break;
					
				case MODE_USER_READY:
					// Ready states only queue the thinking state; it begins at the next
					// _changeMode call.
					setMode(MODE_USER_THINK);
					break;
				case MODE_USER_THINK:
						// When both sides have finished, the last computer move is set up,
						// MODE_END is applied at once by a nested call, and the user is never
						// asked to move.
						if(endPC&&endUser){
							changeToMove(1);
							setMode(MODE_END);
							_changeMode();
							break;
						}
						beEating=false;
						sqSelected=0;
						
						// In friendly play, when the user reaches their fifth move,
						// gs.showSpecial2 is called once to show a prompt.
						if(GSPlay.GameMode == 0 && NumberSelf == 5 && !bFirstChangeTheme){
							bFirstChangeTheme = true;
							gs.showSpecial2();
						}
					break;
					
				case MODE_PC_FOR_USER_THINK:
					// Thinking restarts the think timer and dot counter and starts the search
					// through PubCode; _onTimerTick waits for PubCode.getBeEnd.
					pcThinkTime=0;
					beEating=false;
					PC_FOR_USER=true;
					thinkCount=0;
					PubCode.startLoadByThread(GSPlay.ThreadID_PC_THINK);
					break;
				case MODE_PC_FOR_USER_READY:
					PC_FOR_USER=true;
					// flipped is toggled here and toggled back in MODE_PC_FORUSER_BEFORE_MOVE;
					// meanwhile PC_FOR_USER reverses the flip test in getXY, so pieces stay where
					// they were on screen.
					flipped=!flipped;
					setMode(MODE_PC_FOR_USER_THINK);
					break;
					
				case MODE_PC_FOR_USER_TO_MOVE:
					// The engine's move counts as the user's own move, so it also makes a retract
					// possible later.
					haveDoneOne=true;
					changeToMove(0);
					break;
				case MODE_PC_MOVE:
					changeToMove(1);
					break;
					
				case MODE_PC_EFFECT:
					changeToEffect(1);
					break;
					
				case MODE_PC_THINK:
					pcThinkTime=0;
					beEating=false;
					thinkCount=0;
					PubCode.startLoadByThread(GSPlay.ThreadID_PC_THINK);
					break;
				case MODE_PC_READY:
					// s_ResponseMove_1 returns false when the user's move ended the game; the
					// computer then ends the game instead of thinking.
					if(!s_ResponseMove_1()){
						setMode(MODE_END);
					}else{
						setMode(MODE_PC_THINK);
					}
					break;
					
				case MODE_USER_MOVE:
					// The user's move begins by clearing the binEffect cache before the move
					// animation is set up.
					GSPlay.binEffect.clearCache();
					changeToMove(0);
					break;
					
				case MODE_USER_EFFECT:
					changeToEffect(0);
					break;
					
				case MODE_PC_BEFORE_MOVE:
					changeToBeforeMove(1);
					break;
					
				case MODE_PC_FORUSER_BEFORE_MOVE:
					// Restores flipped, which MODE_PC_FOR_USER_READY had toggled, before the hand
					// is aimed at the source square.
					flipped=!flipped;
					changeToBeforeMove(0);
					break;
					
				case MODE_AGAINQieCuo:
					// Asks whether to play again; the answer is handled in _paint while this mode
					// is active.
					gs.setConfirm("再来一局？",true);
					break;
			}
		}
	}

	private void tishi(){
		// Shows each hint once on the 2nd, 4th and 6th call, remembering each in TishiValue; the
		// counter rises on every call, so later calls show nothing.
		switch(TishiCount){
			case 1:
				if(TishiValue[0]==0){
					gs.setError("按3键可让电脑荐子", -1);
					TishiValue[0]=1;
				}
				break;
				
			case 3:
				if(TishiValue[1]==0){
					gs.setError("按1键可直接悔棋哦", -1);
					TishiValue[1]=1;
				}
				break;
				
			case 5:
				if(TishiValue[2]==0){
					gs.setError("更多棋盘主题可在设置中更换哦", -1);
					TishiValue[2]=1;
				}
				break;
		}
			TishiCount++;
	}
	
	private void changeToEnd(){
		// Only wins and losses get a sound and banner start; draws leave the banner alone and only
		// reset EndEffectCount.
		switch(ResultID){
			case RESULT_WIN:
			case RESULT_LONG_WIN:
				GSPlay.SoundPlay(R.raw.s_e);
				winX=629;
				break;
				
			case RESULT_LOST:
			case RESULT_LONG_LOST:
				GSPlay.SoundPlay(R.raw.s_f);
				winY = C.WinY;
				break;
		}
		EndEffectCount=0;
	}
		
	private void changeToBeforeMove(int type){
		// type 0 starts the hand from below the screen (engine moving for the user) and type 1
		// from above (the computer).
		int xx = 0, yy = 0;
		switch(type){
			case 0:
				xx=selfHandX;
				yy=selfHandY; 
				break;
				
			case 1:
				xx=pcHandX;
				yy=pcHandY; 
				break;
		}
		sqSrc = mdpi.chess.Position.SRC(mvLast);
		int t=getXY(sqSrc);
		HandToX=t&0xffff;
		HandToY=t>>16;
		// The frame count is the longer axis distance in whole cells: a hand from (240,-10) to
		// (129,300) with 52-pixel cells takes max(111/52, 310/52) = 5 frames.
		ChessMoveMaxCount=Math.max(Math.abs(HandToX-xx)/ChessManSize,Math.abs(HandToY-yy)/ChessManSize);
		if(ChessMoveMaxCount<1)
			ChessMoveMaxCount=1;
		ChessMoveCount=0;
	}
	
	private void changeToEffect(int type){
		// type 1 follows the computer's move and hands over to the user; type 0 follows the user's
		// move and hands over to the computer.
		int mode2change;
		if(type==1)
			mode2change=MODE_USER_READY;
		else{
			mode2change=MODE_PC_READY;
		}
		// A check wins over a capture; with neither, the effect stage is skipped and the next
		// ready state is queued at once.
		if(pos.checked())
			playEffectSound(type,0);
		else{
			if(beEating)
				playEffectSound(type,1);
			else
				setMode(mode2change);
		}
		// drawEffect_Jiang and drawEffect_Eat count from zero and queue the next mode themselves
		// when they finish.
		EffectCount=0;
	}
	
	
	private boolean beGirl(){
		// Outside puzzle mode levels 0 and 2 return true; in puzzles portrait indices 0, 2, 7 and
		// 9 do, using the same portrait choice as drawKuang.
		boolean ret=false;
		if(GSPlay.GameMode==1||GSPlay.GameMode==0){
			if(Level==0||Level==2)
				ret=true;
		}else{
			int tmpIndex=0;
			switch(CanjuBeginType){
				case 0:
					tmpIndex=portIndexCJ[iSelAddr];
					break;
				case 1:
					tmpIndex=portIndexCJ[iSelBook];
					break;
				case 2:
					tmpIndex=portIndexCJ[10];
					break;
			}
			if(tmpIndex==0||tmpIndex==2||tmpIndex==7||tmpIndex==9)
				ret=true;
		}
		return ret;
	}
	private void playEffectSound(int type,int snd){
		// Only the computer's effects (type 1) can use the alternative sound set; snd 0 plays the
		// check sound and snd 1 the capture sound.
		if((type==1)&&beGirl()){
			gs.playSoundPool(snd==0?GSPlay.SND_ID_JIANG1:GSPlay.SND_ID_EAT1);
		}else{
			gs.playSoundPool(snd==0?GSPlay.SND_ID_JIANG0:GSPlay.SND_ID_EAT0);
		}
	}
	private void changeToMove(int type){
		int t;
		// Hides the piece on its source square from this point; _leaveMode shows it again when the
		// move mode ends.
		drawSqSrc=false;
		if (mvLast>0) {
			// Counts the move for whichever side made it, in the per-level arrays when in ranked
			// mode.
			if(type==0){
				if(GSPlay.GameMode==1)
					Number_Self[iSelLevel]++;
				else
					NumberSelf++;
			}else if(type==1){
				if(GSPlay.GameMode==1)
					Number_PC[iSelLevel]++;
				else
					NumberPC++;
			}
			sqSrc=mdpi.chess.Position.SRC(mvLast);
			sqDst=mdpi.chess.Position.DST(mvLast);
			
			int cellSrc = getCell(sqSrc), cellDst = getCell(sqDst);
			// Only the computer's moves are remembered for the last-move arrow.
			if(type==1){
				pcForm = cellSrc;
				pcTo = cellDst;
			}
			
			
			t=getXY(sqSrc);
			SrcX=t&0xffff;
			SrcY=t>>16;
			
			t=getXY(sqDst);
			DstX=t&0xffff;
			DstY=t>>16;
			// For example, source (129,300) to destination (129,404) with 52-pixel cells gives
			// max(0, 104/52) = 2 frames of travel.
			ChessMoveMaxCount=Math.max(Math.abs(DstX-SrcX)/ChessManSize,Math.abs(DstY-SrcY)/ChessManSize);
			if(ChessMoveMaxCount<1)
				ChessMoveMaxCount=1;
			ChessMoveCount=0;
		}
	}
	
	private void _leaveMode(){
		// Restores what the old mode had hidden: move modes give back the source square, and the
		// menu and score modes clear the screen cache.
		switch(prevmode){
			case MODE_STATIC:
				gs.clearCache();
				break;
			
			case MODE_PC_FOR_USER_TO_MOVE:
				drawSqSrc=true;
				break;
			case MODE_PC_MOVE:
				drawSqSrc=true;
				break;
			case MODE_USER_MOVE:
				drawSqSrc=true;
				break;
			case MODE_GameMenu:
				gs.clearCache();
				break;
		}
	}
	
	/**
	 * Queues a mode with full setup; nothing changes until _changeMode runs.
	 */
	public void setMode(int imode){
		setMode(imode,true);
	}
	public void setMode(int imode,boolean init){
		// init false queues a bare mode switch; see initWhenChange.
		initWhenChange=init;
		nextmode=imode;
	}
	
	private void End(){
		// Friendly games offer a rematch, ranked games go to scoring, and puzzles go back to their
		// selection screen and restart the menu music.
		switch(GSPlay.GameMode){
			case 0:
				setMode(MODE_AGAINQieCuo);
				break;
				
			case 1:
				EndDuanWei();
				break;
				
			case 2:
				EndCanJu();
				GSPlay.SoundLoop(R.raw.snd_bg);
				break;
		}
	}
	
	private void EndCanJu(){
		// The return screen is queued first and the result is recorded afterwards, so unlock
		// messages from finishAddr appear over that screen.
		switch(CanjuBeginType){
			case 0:
				GSPlay.setMode(C.MODE_MAP_CJ,false);
				break;
			case 1:
				GSPlay.setMode(C.MODE_BOOK,false);
				break;
			case 2:
				GSPlay.setMode(C.MODE_FOUR,false);
				break;
		}
		switch(ResultID){
			case RESULT_WIN:
			case RESULT_LONG_WIN:
				switch (CanjuBeginType) {
				case 0:
						// Map puzzles use block iSelAddr-1, and puzzle index iSelCJTen in that
						// block.
						havePassedCJ(0,iSelAddr-1,iSelCJTen);
					break;
				case 1:
					// Book puzzles follow the ten map puzzles inside each 110-entry block, so book
					// entry 5 is index 15.
					havePassedCJ(0,iSelBook-1,iSelCJHundred+10);
					break;
				case 2:
					// Four-entry puzzles are stored after the address blocks at 1100 + iSelCJFour;
					// winning one also sets achievement 23.
					havePassedCJ(1,-1,iSelCJFour);
					gs.hasAchievement[23]=true;
					break;
				}

				break;
			case RESULT_LOST:
			case RESULT_LONG_LOST:
				// The first loss only counts; from the second on, a loss with the base purchase
				// but without product "002" starts that purchase.
				if(totalFailCJ==0)totalFailCJ++;
				else{
						if(gs.hasBuy&&!gs.hasBuyZB)
							GameInterface.doBilling(STA.sta, true, false, "002", UCCallback002);
				}
				break;
		}
	}
	
	private void EndDuanWei(){
		int w;
		// n grows with the level, w depends on the result, and k shrinks as the rating rises; the
		// change is k*n*w/100.
		int n = 10, k;
		
			switch(Level)
			{
			case 0:
				n = 10;
				break;
			case 1:
				n = 11;
				break;
			case 2:
				n = 14;
				break;
			case 3:
				// Level 3 has no break, but the default does nothing, so n stays 16.
				n = 16;
			default:
				break;
			}
			w = 0;
			switch(ResultID)
			{
			case RESULT_WIN:
			case RESULT_LONG_WIN:
				w = 10;
				gs.totalWinDW++;
				break;
			case RESULT_LOST:
			case RESULT_LONG_LOST:
				w = -10;
				break;
			case RESULT_LONG_PEACE:
			case RESULT_MAX_PEACE:
				w = 5;
				break;
			}
			
			if(allScores < 2000)
				k = 32;
			else if(allScores < 2400)
				k = 24;
			else if(allScores < 2800)
				k  =16;
			else
				k = 8;
			
			// Integer division rounds toward zero: level 2 (n 14) won at rating 1400 (k 32) gives
			// 32*14*10/100 = 44, a loss gives -44, and a draw gives 22.
			nowScores = k * n * w / 100;
			setMode(MODE_STATIC);
	}
	
	public void _keyPress(){
		// Open dialogs take the keys first: the theme prompt, then the pay confirmation, and only
		// then the current mode.
		if(gs.bShowSpecial2){
			if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865){
				// 36864 takes the branch that opens settings or clears the cancel flag, and 36865
				// the branch that only closes the prompt.
				if(GCanvas.iKeyPress == 36864){
					GSPlay.setMode(C.MODE_SETTING);
					gs.bShowSpecial2 = false;
				}else{
					gs.bShowSpecial2 = false;
					GCanvas.ClearBtn();
				}
			}
		}else if(gs.ShowPayConfirm) {
			if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865){
				switch(gs.iPayf){
				case 1:
					if(GCanvas.iKeyPress == 36864)
					isQCCancel = false;
				else
					isQCCancel = true;
				gs.clearPayConfirm();
					break;
				case 2:
				gs.clearPayConfirm();
					break;
				case 3:
					gs.clearPayConfirm();
					break;
				}
			}
		}else {
			switch(mode){
				case MODE_END:
					// Any confirming key or the full-screen button 3000 closes the result and runs
					// End.
					switch (GCanvas.iKeyPress) {
						case 12:
						case 23:
						case 3000:
						case GSPlay.ErrorBtn:
							GCanvas.ClearBtn();
							gs.clearError();
							End();
							break;
					}
					
					break;
					
				case MODE_STATIC:
					switch(GCanvas.iKeyPress){
						case -6:
						case 12:
						case 23:
						case 4000:
							// The screen can be left only after all pending points have been moved
							// into allScores.
							if(nowScores==0){
								// Deletes the saved board for this level, then stores the opposite
								// side as the level's flip and saves; the in-memory flip is set
								// back afterwards, so the next game at this level starts with the
								// sides swapped.
								clearRecord(iSelLevel);
								flipped=!flipped;
								Flip[iSelLevel]=flipped;
								saveData();
								flipped=!flipped;
								Flip[iSelLevel]=flipped;
								GSPlay.setMode(C.MODE_MAP_DW);
							}
							break;
						case 82:
							setMode(MODE_GameMenu);
							break;
					}
					
					break;
					
				case MODE_USER_THINK:
					// Any real key press closes an error message; 268435455 is never treated as a
					// key here.
					if(GCanvas.iKeyPress!=268435455
					&&(gs.ShowError))
						gs.clearError();
					switch(GCanvas.iKeyPress){
						case -6:
						case 82:
							gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
							setMode(MODE_GameMenu);
							break;
						// Key 8 retracts one full turn when allowed and restarts the user's turn;
						// otherwise it shows an error and plays the error sound.
						case 8:
							if(GSPlay.GameMode==0||GSPlay.GameMode==2||GSPlay.GameMode==1){
								if(canHuiQi){
									s_Retract();
									setMode(MODE_USER_THINK);
								}else{
									gs.setError("现在不能悔棋！",10);
									gs.playSoundPool(GSPlay.SND_ID_ERROR);
								}
							}
							break;
						case 10:
							if(GSPlay.GameMode==0||GSPlay.GameMode==2||GSPlay.GameMode==1){
								// Key 10 lets the engine choose and play the user's move.
								setMode(MODE_PC_FOR_USER_READY);
							}
							break;
						case 12:
						case 23:
							clickSquare();
							break;
					}
					// Cursor movement and board touches are handled on every frame of the user's
					// turn, after the keys above.
					keyPressMove();
			}
		}
	}	
	
	private void keyPressMove(){
		int cellIndex,dx=0,dy=0;
		// Direction keys start a three-frame box slide, and the cursor wraps around the 9x10 grid:
		// moving left from column 0 gives (0-1+9)%9 = 8.
		switch(GCanvas.iKeyDown){
		
			case 9:
			case 19:
				if(movingChess<0){
					movingChess=3;
					dy=-1;
					cursorX=(cursorX+dx+9)%9;
					cursorY=(cursorY+dy+10)%10;
				}
				break;
				
			case 11:
			case 21:
				if(movingChess<0){
					movingChess=2;
					dx=-1;
					cursorX=(cursorX+dx+9)%9;
					cursorY=(cursorY+dy+10)%10;
				}
				break;
				
			case 13:
			case 22:
				if(movingChess<0){
					movingChess=0;
					dx=1;
					cursorX=(cursorX+dx+9)%9;
					cursorY=(cursorY+dy+10)%10;
				}
				break;
				
			case 15:
			case 20:
				if(movingChess<0){
					movingChess=1;
					dy=1;
					cursorX=(cursorX+dx+9)%9;
					cursorY=(cursorY+dy+10)%10;
				}
				break;
		}
		// a touch on the board arrives as 4096 plus the square index
		if(GCanvas.iKeyPress>=4096
					&&GCanvas.iKeyPress<=4096+0x100){
			// Touch buttons from _paint are numbered row*9 + column in screen order; clickSquare
			// applies the board flip itself.
			cellIndex=GCanvas.iKeyPress-4096;
			cursorY=cellIndex/9;
			cursorX=cellIndex%9;
			clickSquare();
			// Pointer position for the touch feedback, taken from the centre of the touched cell.
			GSPlay.x = getXY(cursorY,cursorX)&0xffff;
			GSPlay.y = getXY(cursorY,cursorX)>>16;
			GCanvas.ispointer = true;
			GSPlay.time = 0;
			gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
			System.out.println("ispointer ====== "+GCanvas.ispointer);
		}
	}
	
	//处理游戏主菜单的按键
	private void keyPressGameMenu(){
		int prevSel;
		// With a confirm dialog open, keys carry out confirmID or go back to play; otherwise they
		// move through or activate the menu items.
		if(gs.ShowConfirm){
			switch(GCanvas.iKeyPress){
				case -7:
					gs.clearConfirm();
					setMode(MODE_USER_THINK);
					break;
					
				case -6:
				case 12:
				case 23:
					gs.clearConfirm();
					// Choice 0 means yes; choosing no returns to the user's turn.
					if(gs.iSelConfirm == 0){
						switch(confirmID){
							case 0:
								// Resigning counts as a loss and is scored through End like any
								// finished game.
								ResultID=RESULT_LOST;
								End();
								break;
								
							case 1:
								saveData();
								GSPlay.setMode(C.MODE_MAP_DW);
								break;
								
							case 2:
								saveData();
								GCanvas.Quit();
								break;
								
							case 3:
								GSPlay.setMode(C.MODE_MAINMENU);
								break;
								
							case 4:
								// Restarting reinitialises the game with the banner, using banner
								// row 2.
								InitData(false);
								beginType=2;
								break;
								
							case 31:
								InitData(false);
								break;
								
							case 32:
								switch(CanjuBeginType){
									case 0:
										GSPlay.setMode(C.MODE_MAP_CJ,false);
										break;
									case 1:
										GSPlay.setMode(C.MODE_BOOK,false);
										break;
									case 2:
										GSPlay.setMode(C.MODE_FOUR,false);
										break;
										
								}
								break;
							case 33:
								// The puzzle flags are saved before quitting; this path does not
								// call saveData.
								saveCanJu();
								GCanvas.Quit();
								break;
						}	
					}else{
						setMode(MODE_USER_THINK);
					}
					break;
					
				case GSPlay.ConfirmBtnY:
				case GSPlay.ConfirmBtnN:
					gs.clearConfirm();
					// The yes button has the id ConfirmBtnY, so a difference of 0 means yes.
					if(GCanvas.iKeyPress - GSPlay.ConfirmBtnY == 0){
						switch(confirmID){
							case 0:
								ResultID=RESULT_LOST;
								End();
								break;
								
							case 1:
								saveData();
								GSPlay.setMode(C.MODE_MAP_DW);
								break;
								
							case 2:
								saveData();
								GCanvas.Quit();
								break;
								
							case 3:
								GSPlay.setMode(C.MODE_MAINMENU);
								break;
								
							case 4:
								InitData(false);
								beginType=2;
								break;
								
							case 31:
								InitData(false);
								break;
								
							case 32:
								switch(CanjuBeginType){
									case 0:
										GSPlay.setMode(C.MODE_MAP_CJ,false);
										break;
									case 1:
										GSPlay.setMode(C.MODE_BOOK,false);
										break;
									case 2:
										GSPlay.setMode(C.MODE_FOUR,false);
										break;
										
								}
								break;
							case 33:
								saveCanJu();
								GCanvas.Quit();
								break;
						}	
					}else{
						setMode(MODE_USER_THINK);
					}
					break;
			}
		}else{
			switch(GCanvas.iKeyPress){
				case -7:
					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
					setMode(MODE_USER_THINK);
					break;
					
				case -6:
				case 12:
				case 23:
					switch(GSPlay.GameMode){
						case 0:
							keyPress5_GameMenu_QieCuo();
							break;
							
						case 1:
							keyPress5_GameMenu_DuanWei();
							break;
						case 2:
							keyPress5_GameMenu_CanJu();
							break;
						}
					break;
				case 9:
				case 19:
					gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
					// C.GM_ItemsCount packs the item count of each game mode in 4 bits, so
					// GameMode 2 reads bits 8 to 11.
					iSelGameMenu = GCanvas.prevOption(iSelGameMenu,(C.GM_ItemsCount>>(GSPlay.GameMode<<2))&0xf,true);
					break;
					
				case 15:
				case 20:
					iSelGameMenu = GCanvas.nextOption(iSelGameMenu,(C.GM_ItemsCount>>(GSPlay.GameMode<<2))&0xf,true);
					gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
					break;
			}
			if(GCanvas.iKeyPress>=4096&&GCanvas.iKeyPress <=4096+0x100)
			{
				// A touch selects a menu item, and a second touch on the same item activates it.
				prevSel=iSelGameMenu; 
				iSelGameMenu=GCanvas.iKeyPress-4096;
				if(prevSel==iSelGameMenu){
					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
					switch(GSPlay.GameMode){
					case 0:
						keyPress5_GameMenu_QieCuo();
						break;
						
					case 1:
						keyPress5_GameMenu_DuanWei();
						break;
					case 2:
						keyPress5_GameMenu_CanJu();
						break;
					}
				}else gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
			}
		}
	}
	
	private void keyPress5_GameMenu_QieCuo(){
		// Items: 0 resume, 1 restart after confirmation, 2 settings, 3 leave without saving after
		// confirmation.
		switch(iSelGameMenu){
			case 0:
				setMode(MODE_USER_THINK);
				break;
				
			case 1:
				confirmID=4;
				gs.setConfirm("重新开局，继续？",false);
				
				break;
				
			case 2:
				setMode(MODE_USER_THINK);
				GSPlay.setMode(C.MODE_SETTING);
				break;
				
			case 3:
				confirmID=3;
				gs.setConfirm("切磋棋局不保存，继续？",false);
				
				break;
		}
	}
	
	/**
	 * Source and destination squares of the move being animated; sqSrc also tells drawChess which
	 * square to hide.
	 */
	private int sqSrc=0,sqDst=0;


	public void _onTimerTick(){
		// Polls the search started when a thinking mode began, and applies its move only once
		// PubCode reports that it has finished.
		switch (mode) {
		case MODE_PC_FOR_USER_THINK:
			if (!PubCode.getBeEnd())return;
			s_ResponseMove_4();
			break;
		case MODE_PC_THINK:
			if (!PubCode.getBeEnd())return;
			s_ResponseMove_3();
			break;
		}
	}
	
	public void _paint(Graphics g){
		// Every mode draws the board through drawBase, except the menu and score screens in Simple
		// layout.
		Log.v("GameMain=========================",""+mode);
		switch(mode){
		case MODE_PC_BEFORE_MOVE:drawBase(g);
			   drawHandMove(g,1);
			   break;
		case MODE_PC_FORUSER_BEFORE_MOVE:drawBase(g);
			drawHandMove(g,0);
			break;
		case MODE_AGAINQieCuo:
			drawBase(g);
			// While the rematch question is open, its answer is handled here; each branch returns
			// early, skipping gs.point for that frame.
			if(gs.ShowConfirm){
				switch(GCanvas.iKeyPress){
				case -6:
				case 12:
				case 23:
					gs.clearConfirm();
					if(gs.iSelConfirm==0)
						InitData(true);
					else 
						GSPlay.setMode(C.MODE_MAINMENU);
					return;
				case GSPlay.ConfirmBtnY:
				case GSPlay.ConfirmBtnN:
					gs.clearConfirm();
					if(GCanvas.iKeyPress-GSPlay.ConfirmBtnY==0)
						InitData(true);
					else 
						GSPlay.setMode(C.MODE_MAINMENU);
					return;
				case -7://取消
					gs.clearConfirm();
					GSPlay.setMode(C.MODE_MAINMENU);
					return;
				}
				return;
			}
			break;
	    case MODE_USER_EFFECT:
	    case MODE_PC_EFFECT:
	    	drawBase(g);
			drawEffect(g);
			break;
	    case MODE_PC_FOR_USER_THINK:
	    case MODE_PC_THINK:
			drawBase(g);
			drawPCThinking(g);
	    	break;
		case MODE_USER_MOVE:
			drawBase(g);
			drawQiZiMove(g,false,0);
			break;
		case MODE_PC_FOR_USER_TO_MOVE:
			drawBase(g);
			drawQiZiMove(g,true,0);
			break;
		case MODE_PC_MOVE:
			drawBase(g);
			drawQiZiMove(g,true,1);
			break;
		case MODE_GameMenu:
		{
			if(!C.Simple)
					drawBase(g);
			drawGameMenu(g);
		}
			break;
		case MODE_SWAP:
			drawBase(g);
			drawSwap(g);
			break;
		case MODE_BEGIN:
			drawBase(g);
			drawBegin(g);
            break;
		case MODE_STATIC:
		{
			if(!C.Simple ) 
				drawBase(g);
			drawStatic(g);
		}
		    break;	
		case MODE_WIN:
		{
			drawBase(g);
			drawWin(g);	
		}
		    break;
		case MODE_LOST:
		{
			drawBase(g);
			drawLost(g);
		}
	    break;
		case MODE_USER_READY:
		case MODE_PC_FOR_USER_READY:
		case MODE_PC_READY:
			drawBase(g);
			break;
	  	case MODE_END:
			drawBase(g);
			drawEnd(g);
			break;
		case MODE_USER_THINK:
		{
			drawBase(g);
			drawGameMenuIcon(g);
			drawMenuInPlayMode(g);
			drawUserSelectedQiZi(g);
			int y=23+2;
			// Outside ranked mode, two icons are drawn with touch buttons 8 (retract) and 10
			// (hint), the same codes as the keys.
			if(GSPlay.GameMode!=1){
				GSPlay.binRaw.loadRawTemp(2);
			    GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, 230, y, 0, 0, 13, 13, 24);
			    GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, 250, y, 13, 0, 13, 13, 20);
				GCanvas.AddBtn(8, 230-33, y-10, 13+10+20, 25);
				GCanvas.AddBtn(10, 250, y-10, 13+10+20, 25);
			}
			// Adds one 50x49 touch button per board cell, numbered 4096 + row*9 + column, which
			// keyPressMove decodes.
			for( int i = 0; i<10;i++)
			for(int j = 0; j<9;j++){
                int t=getXY(i,j);
                GCanvas.AddBtn(4096 + i*9+j ,(t&0xFFFF)-10-15,(t>>16)-10-14, 50, 49);
			}
		}
			break;
	   }
	   // The pointer feedback is left out while the user's own move is animated.
	   if(mode!=MODE_USER_MOVE)
			gs.point();
	}

	/** 将计时次数换算为秒（每次70毫秒） */
	public int getSecondFromeTicker(int param) {
		// Each tick is 70 ms, and the division truncates: 100 ticks give 7000/1000 = 7 seconds.
		return param*70/1000;
	}
	
	/**绘制结束游戏的效果*/
	private void drawEndEffect(Graphics g){
		// Draws seven flowers around fixed points and flashes the screen black, white, black,
		// white at counts 2, 3, 5 and 6 of every 20 frames.
		paintFlower(g, 2, EndEffectCount, 97, 94);
		paintFlower(g, 1, EndEffectCount + 3, 148, 94);
		paintFlower(g,0, EndEffectCount + 1, 68, 131);
		paintFlower(g, 2, EndEffectCount + 1, 125, 136);
		paintFlower(g, 1, EndEffectCount + 1, 177, 131);
		paintFlower(g,0, EndEffectCount + 1, 97, 183);
		paintFlower(g, 2, EndEffectCount + 1, 148, 183);
		EndEffectCount++;
		if(EndEffectCount%20==2)
			GCanvas.clearScreen(0);
		if(EndEffectCount%20==3)
			GCanvas.clearScreen(0x00FFFFFF);
		if(EndEffectCount%20==5)
			GCanvas.clearScreen(0x0);
		if(EndEffectCount%20==6)
			GCanvas.clearScreen(0x00FFFFFF);
	}
	
	
	//新的绘制结束效果
	private void drawEndEffect(Graphics g,int result) {
		// Counts 0-7 play four two-frame stages (burst with shake, white flash, glow, burst
		// again); later counts leave the board still.
		final int x=240;
		MapOffsetY=0;
        switch(EndEffectCount/2){
        case 0:
			GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
        	MapOffsetY=5;
        	break;
        case 1:
			GCanvas.clearScreen(0x00FFFFFF);
			break;
        case 2:
			GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(19), x, 240, 3);
        	GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(21), x, 242, 3);
            break;
        case 3:
			GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
        	MapOffsetY=5;
        	break;
			
        }
		// The result panel starts at EndEffectCount 9. result 4 means win and 5 means lose, and the
		// full-screen button 3000 then takes any tap.
		if(EndEffectCount>8){
			//draw Result
			if (result==4) {
				//win
				 g.drawImage(imgWinBg, 240, UI.ch/2-50, 3);
				 g.drawImage(imgWinFont,240, UI.ch/2-50-30, 3);
			}
			if (result==5) {
				//lose
				g.drawImage(imgWinBg, 240, UI.ch/2-50, 3);
				g.drawImage(imgLoseFont,240, UI.ch/2-50-30, 3);
			}
			GCanvas.AddBtnAndRemoveOld(3000, 0, 0, 480, UI.ch);
		}
		EndEffectCount++;
	}
	
	/** 绘鲜花 */
	private void paintFlower(Graphics g,int colorIndex,int offset,int Dx,int Dy){
		// Draws whatever image binEffect loaded last at (Dx, Dy); colorIndex and the reduced
		// offset do not affect the drawing.
		if (offset >= 4)
			offset = offset % 4;
		g.drawImage(GSPlay.binEffect.imgImageTemp , Dx, Dy, 3);
	}

	/**绘制标题*/
	private void drawEnd(Graphics g){
		// A win or a loss plays the end effect; a draw by repetition or move limit only places the
		// message and the full-screen button; ResultID -1 draws nothing.
		switch(ResultID){
		case RESULT_WIN://赢
		case RESULT_LONG_WIN:
			drawEndEffect(g, 4);
			break;
		case RESULT_LOST://输
		case RESULT_LONG_LOST:
			drawEndEffect(g,5);
			break;
		case RESULT_LONG_PEACE://胜利
		case RESULT_MAX_PEACE://失败
			gs.setErrorOffsetY(0);
			GCanvas.AddBtnAndRemoveOld(3000, 0, 0, 480, UI.ch);
			break;
		}
	}
	
	/**绘画底下的菜单画面*/
	private void drawMenuInPlayMode(Graphics g) {
		// Draws the play-mode buttons from the right edge leftward, 80 pixels apart, with ids
		// 8192+i: three in friendly play (the third swaps sides) and two otherwise; a pressed
		// button is drawn 3 pixels lower.
		for (int i = 0; i < (GSPlay.GameMode==0?3:2); i++) {
			GSPlay.drawPartImage(g, imgMenuBg, 480-i*80, UI.ch+3+(GCanvas.iKeyPress==8192+i ? 3:0), 0,0, imgMenuBg.getWidth()/2, imgMenuBg.getHeight(), 40);
			if(GCanvas.iKeyPress==8192+i)
				GSPlay.drawPartImage(g, imgMenuBg, 480-i*80, UI.ch+3+(GCanvas.iKeyPress==8192+i ? 3:0), imgMenuBg.getWidth()/2,0, imgMenuBg.getWidth()/2, imgMenuBg.getHeight(), 40);
			GSPlay.drawPartImage(g, imgMenuFont, 445-i*80, UI.ch+3-imgMenuBg.getHeight()+19+(GCanvas.iKeyPress==8192+i ? 3:0), (2-i)*(imgMenuFont.getWidth()/4), 0, imgMenuFont.getWidth()/4, imgMenuFont.getHeight(), 17);
			//1是悔棋
			GCanvas.AddBtnAndRemoveOld(8192+i,480-imgMenuBg.getWidth()/2-i*80-5,UI.ch-imgMenuBg.getHeight(),imgMenuBg.getWidth()/2+5,imgMenuBg.getHeight());
		}
		// Button presses are handled while drawing; nothing reacts while the pay confirmation is
		// open.
		if(!gs.ShowPayConfirm){
			int key=GCanvas.iKeyPress-8192;
			if(0<=key && key<=2){
				// With the base purchase but not "002", buttons 0 and 1 start that purchase
				// instead of acting; the swap button still acts.
				if (gs.hasBuy&&!gs.hasBuyZB&&key!=2) {
					GameInterface.doBilling(STA.sta, true, false,"002", UCCallback002);
					//请求计费
				}else{
					boolean playOK = true;
					// Button 0 asks the engine for a move, button 1 retracts; the three modes
					// differ only in the swap button offered in friendly play.
					if(GSPlay.GameMode == 0)
					{
						switch (key) {
						case 0:setMode(MODE_PC_FOR_USER_READY);break;
						case 1://悔棋
							if (canHuiQi) {
								s_Retract();
								setMode(MODE_USER_THINK);
							} else {
								setMode(MODE_USER_THINK);
								playOK = false;
								gs.setError("现在不能悔棋！",10);
								gs.playSoundPool(GSPlay.SND_ID_ERROR);
							}
							break;
						case 2:
							setMode(MODE_SWAP);
							break;
						}
					}
					else if(GSPlay.GameMode == 1)
					{
						switch (key) {
						case 0:setMode(MODE_PC_FOR_USER_READY);break;
						case 1://悔棋
							if (canHuiQi) {
								s_Retract();
								setMode(MODE_USER_THINK);
							} else {
								setMode(MODE_USER_THINK);
								playOK = false;
								gs.setError("现在不能悔棋！",10);
								gs.playSoundPool(GSPlay.SND_ID_ERROR);
							}
							break;
						}
					}
					else if(GSPlay.GameMode == 2)
					{
						switch (key) {
						case 0:setMode(MODE_PC_FOR_USER_READY);break;
						case 1://悔棋
							if (canHuiQi) {
								s_Retract();
								setMode(MODE_USER_THINK);
							} else {
								setMode(MODE_USER_THINK);
								playOK = false;
								gs.setError("现在不能悔棋！",10);
								gs.playSoundPool(GSPlay.SND_ID_ERROR);
							}
							break;
						}
					}
					// The confirm sound is skipped when a retract was refused, because the error
					// sound has already played.
					if(playOK)
					     gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
				}
			}
		}
	}

	/**绘画菜单键的图标*/
	private void drawGameMenuIcon(Graphics g) {
		// Draws the menu icon at the bottom left, using the left half of its image and adding the
		// right half while -6 is pressed, and adds a touch button with the same code as the menu
		// key.
		GSPlay.drawPartImage(g, imgIconMenu,5, UI.ch+3+(GCanvas.iKeyPress==-6 ? 3:0), 0,0, imgIconMenu.getWidth()/2, imgIconMenu.getHeight(), 36);
		if(GCanvas.iKeyPress==-6)
			GSPlay.drawPartImage(g, imgIconMenu, 5, UI.ch+3+(GCanvas.iKeyPress==-6 ? 3:0), imgIconMenu.getWidth()/2,0, imgIconMenu.getWidth()/2, imgIconMenu.getHeight(), 36);
		GSPlay.drawPartImage(g, imgMenuFont, 35, UI.ch+3-imgIconMenu.getHeight()+19+(GCanvas.iKeyPress==-6 ? 3:0), imgMenuFont.getWidth()*3/4, 0, imgMenuFont.getWidth()/4, imgMenuFont.getHeight(), 17);
		GCanvas.AddBtn(-6,0,UI.ch-imgIconMenu.getHeight(),imgIconMenu.getWidth()/2+5+imgIconMenu.getWidth()/4,imgIconMenu.getHeight());
	}
	/**绘画菜单画面*/
	private void drawGameMenu(Graphics g){
		// Simple layout paints the menu on plain black instead of over the board.
		if(C.Simple)
		{
			g.setColor(0);
			g.fillRect(0,0,480,UI.ch);
		}
		// 每种游戏模式的菜单项数，4位一组
		int count = C.GM_ItemsCount >>(GSPlay.GameMode << 2) &0xf;
		// Keys are handled before drawing, so a choice that queues another mode or opens a dialog
		// hides the menu this frame.
		keyPressGameMenu();
		if(!gs.ShowConfirm&& (nextmode<0||nextmode==MODE_GameMenu)){
			// 每项在图中的行号，4位一组
			int msg = 0;
			int itemHeight=85;
			if(GSPlay.GameMode == 0)msg=C.GM_ItemsQieCuo;else if(GSPlay.GameMode == 1)msg=C.GM_ItemsDuanWei;else msg=C.GM_ItemsCanJu;
			GSPlay.binSmall.loadRawTemp(30);
			// The item image holds six rows; each item takes its row from a 4-bit entry of msg,
			// and the right half of the image is the selected look.
			int mentHeight = GSPlay.binSmall.imgImageTemp.getHeight() / 6+(count - 1) * itemHeight;
			int itemY=0;
			int y = (UI.ch-mentHeight)/2-50;
			if(!C.Simple )
			g.drawImage(imgGameMenuBg, 240,UI.ch/2-50, 3);
			else 
			{
			    gs.drawMsgBg(g,UI.ch,UI.ch/2  );
			}
			for (int i = 0; i < count; i++) {
				GSPlay.drawPartImage(g,  GSPlay.binSmall.imgImageTemp, 240, y+itemY + i * itemHeight,  iSelGameMenu==i ?GSPlay.binSmall.imgImageTemp.getWidth() / 2:0, (msg >> (i << 2) & 0xf) * GSPlay.binSmall.imgImageTemp.getHeight() / 6, GSPlay.binSmall.imgImageTemp.getWidth() / 2, GSPlay.binSmall.imgImageTemp.getHeight() / 6, 17);
				// Item buttons are numbered 4096+i; the first is 15 pixels taller upward so
				// touches above it still hit it.
				GCanvas.AddBtn(4096+i,240-imgGameMenuBg.getWidth()/2, y+itemY + i * itemHeight-15-(i==0?15:0),imgGameMenuBg.getWidth(),GSPlay.binSmall.imgImageTemp.getHeight() / 6+(i==0?15:0)+15+15);
			}
		}
	}
	
	/**
	 * 绘画基础画面
	 */
	private void drawBase(Graphics g) {
		// Background, portraits and counters first, then the last-move arrow and the pieces on
		// top.
		drawKuang(g);
		drawChess(g);
	}
	
	/**绘画思考画面*/
	private void drawPCThinking(Graphics g) {
		// The dots after the image show thinkCount, which cycles 0..3; pcThinkTime counts every
		// frame drawn while thinking.
		GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(65), 240, C.ThinkY, 0, 0, 91, 85, 33);
		for(int i=0;i<thinkCount;i++)
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 240+51+i*24, C.ThinkY, 91, 66, 18, 19, 36);
		thinkCount++;
		thinkCount%=4;
		pcThinkTime++;
	}

	/**
	 * 绘画交换效果
	 */
	private void drawSwap(Graphics g){
		// MODE_SWAP cleared the display board, so rows come back from the middle outward (4 and 5
		// first, 0 and 9 last) as the particle counter rises.
		drawLiZi(g);
		//制造粒子
		switch(liziJiShuQi){
		case 4:UpdatePos(4);UpdatePos(5);break;
		case 6:UpdatePos(3);UpdatePos(6);break;
		case 8:UpdatePos(2);UpdatePos(7);break;
		case 10:UpdatePos(1);UpdatePos(8);break;
		case 12:UpdatePos(0);UpdatePos(9);break;
		}
		// At frame 15 the computer moves next, as if it had the side the user just had.
		if(liziJiShuQi>=15)
			 setMode(MODE_PC_READY);
	}

	/**
	 * 绘画初始画面
	 */
	private void drawBegin(Graphics g){
		// The particles and board start only once the banner has left the screen.
		if (!drawRedFontW(g,beginType))
			return;
		drawLiZi(g);
		//制造粒子
		switch (liziJiShuQi) {
		case 4:UpdatePos(4);UpdatePos(5);break;
		case 6:UpdatePos(3);UpdatePos(6);break;
		case 8:UpdatePos(2);UpdatePos(7);break;
		case 10:UpdatePos(1);UpdatePos(8);break;
		case 12:UpdatePos(0);UpdatePos(9);break;
		}
		// The row reveal matches drawSwap; after it, Begin decides who moves first.
		if (liziJiShuQi>=15) {
			GSPlay.SoundLoop(R.raw.snd_bg);
			Begin();
		}
	}
	
	/**绘画效果*/
	private void drawEffect(Graphics g) {
		// A check is shown instead of a capture when a move does both.
		if( pos.checked())
			drawEffect_Jiang(g);
		else if( beEating )
			drawEffect_Eat( g );
	}
	
	/**绘画被将军效果*/
	private void drawEffect_Jiang(Graphics g) {
		// Frames 0-3 show images 10-13 above the middle, frame 4 image 22, and frames 5-8 image 23
		// that jumps 5 pixels on frames 6 and 8; the board shakes on frames 2 and 4.
		MapOffsetY=0;
		if(EffectCount==2||EffectCount==4)
			MapOffsetY=5;
		if (EffectCount < 4) {
				GSPlay.binEffect.loadRawTemp(EffectCount+10);
				g.drawImage(GSPlay.binEffect.imgImageTemp, 240
					, (UI.ch >> 1)-160, 17);
		} else if(EffectCount >= 4) {
			if (EffectCount == 4) {// 中间的一个
				GSPlay.binEffect.loadRawTemp(22);
				g.drawImage(GSPlay.binEffect.imgImageTemp, 240
					, (UI.ch >> 1)-80, 3);
			} else {// 加闪动效果
				GSPlay.binEffect.loadRawTemp(23);
				g.drawImage(GSPlay.binEffect.imgImageTemp, 240
						, (UI.ch >> 1)-80-(EffectCount == 6||EffectCount==8?5:0), 3);
			}
		}
		EffectCount++;
		// After nine frames play moves on: the computer's effect hands over to the user, the
		// user's to the computer.
		if (EffectCount >= 9) {
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
		}
	}

	/**绘画吃子效果*/
	private void drawEffect_Eat(Graphics g) {
		// 吃子的闪动
		if (EffectCount % 2 == 0)
			g.drawImage(GSPlay.binEffect.loadRawTemp(7), DstX + 15, DstY - 10, 3);
		// The capture mark flashes on even frames and the effect ends after 17 frames.
		EffectCount++;
		if (EffectCount > 16) 
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
	}

	/**
	 * 绘画选中的棋子的移动
	 * reType决定移动结束后切换的模式，isPC是否显示手
	 */
	private void drawQiZiMove(Graphics g,boolean isPC,int reType){
		// Past arrival the piece stays on its destination and up to three landing-ring frames
		// play; squares still holds the old board until UpdatePos below, so squares[sqSrc] still
		// gives the moving piece.
		if (ChessMoveCount > ChessMoveMaxCount) {
			//{棋子画面处理1
			int num = ChessMoveCount - ChessMoveMaxCount;
			if (num > 0 && num < 4) {
				num-- ;
				GSPlay.binEffect.loadRawTemp(6);
				GSPlay.drawPartImage(g,GSPlay.binEffect.imgImageTemp, DstX, DstY,num*C.CirCleWH,reType==0?C.CirCleWH:0, C.CirCleWH, C.CirCleWH,3);
			}
				//棋子画面处理1}
			//{棋子画面处理
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX+(DstX-SrcX),SrcY+(DstY-SrcY));
			//棋子画面处理}
			//{手的位置
			if(isPC)
			{		
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp, SrcX+(DstX-SrcX), SrcY+(DstY-SrcY)+HandOffsetY, 3);
			}
			//手的位置}
		} else {
			//{棋子画面处理
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX+(DstX-SrcX)*ChessMoveCount/ChessMoveMaxCount,SrcY+(DstY-SrcY)*ChessMoveCount/ChessMoveMaxCount);
			//棋子画面处理}
			//{手的位置
			if(isPC)
			{
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp, SrcX+(DstX-SrcX)*ChessMoveCount/ChessMoveMaxCount, SrcY+(DstY-SrcY)*ChessMoveCount/ChessMoveMaxCount+HandOffsetY, 3);
			}
			//手的位置}
		}
		ChessMoveCount++;
		// The landing sound plays two frames after arrival, and the mode changes at frame max+13;
		// with 2 travel frames that is 15 frames in all.
		if(ChessMoveCount==ChessMoveMaxCount+2)
			gs.playSoundPool(GSPlay.SND_ID_LUO);
		if (ChessMoveCount > ChessMoveMaxCount + 12) {
			// Only now is the move shown on the board, which also ends the pointer highlight.
			UpdatePos();
			GCanvas.ispointer = false;
			GSPlay.time=0;
			switch(reType){
			case 0:
				setMode(MODE_USER_EFFECT);
				break;
			case 1:
				setMode(MODE_PC_EFFECT);
				break;
			}
		}
	}
	
	private void keyPress5_GameMenu_CanJu() {
		// Items: 0 resume, 1 restart the puzzle, 2 settings, 3 back to puzzle selection without
		// saving.
		switch (iSelGameMenu) {
		case 0:
			setMode(MODE_USER_THINK);
			break;
		case 1:
			confirmID = 31;
			gs.setConfirm("重新开始残局，继续？",false);
			break;
		case 2:
			setMode(MODE_USER_THINK);
			GSPlay.setMode(C.MODE_SETTING);
			break;
		case 3:
			confirmID=32;
			gs.setConfirm("残局不存盘，继续？",false);
			break;
		}
	}

	private void keyPress5_GameMenu_DuanWei() {
		// Items: 0 resume, 1 resign (scored as a loss), 2 settings, 3 save and go back to the map.
		switch (iSelGameMenu) {
		case 0:
			setMode(MODE_USER_THINK);
			break;
		case 1:
			confirmID=0;
			gs.setConfirm("放弃判负，继续？",false);
			break;
		case 2:
			setMode(MODE_USER_THINK);
			GSPlay.setMode(C.MODE_SETTING);
			break;
		case 3:
			confirmID=1;
			gs.setConfirm("棋局已存储，继续？",false);
			break;
		}
	}



    private void drawHandMove(Graphics g, int num) {
        // num 0 is the hand for the engine's move for the user and leads to
        // MODE_PC_FOR_USER_TO_MOVE; num 1 is the computer's hand and leads to MODE_PC_MOVE.
        int tX = 0, tY = 0, targetMode = 0;
        switch (num) {
            case 0:
                tX = selfHandX;
                tY = selfHandY;
                targetMode = MODE_PC_FOR_USER_TO_MOVE;
                break;
            case 1:
                tX = pcHandX;
                tY = pcHandY;
                targetMode = MODE_PC_MOVE;
                break;
        }

        GSPlay.binSmall.loadRawTemp(53);
        if (ChessMoveCount > ChessMoveMaxCount) {
            g.drawImage(GSPlay.binSmall.imgImageTemp, HandToX - tX + tX, HandToY - tY + tY + HandOffsetY, 3);
        } else {
            // The hand moves in a straight line from its start point to the source square, with
            // the same frame count that changeToBeforeMove computed.
            g.drawImage(GSPlay.binSmall.imgImageTemp, (HandToX - tX) * ChessMoveCount / ChessMoveMaxCount + tX, (HandToY - tY) * ChessMoveCount / ChessMoveMaxCount + tY + HandOffsetY, 3);
        }

        ChessMoveCount++;
        // The hand rests 12 frames on the target before the mode changes. Any num other than 0 or
        // 1 leaves targetMode at 0.
        if (ChessMoveCount > ChessMoveMaxCount + 12) {
            setMode(targetMode);
        }
    }

    private void drawUserSelectedQiZi(Graphics g) {
        // Draws nothing unless a piece is selected.
        if (sqSelected > 0) {
            int tu = 2;
            int axis = getXY(sqSelected);
            int u = 0xFFFF & axis;
            int v = axis >> 16;
            g.drawImage(GSPlay.binSmall.loadRawTemp(10), u, v, 3);     //mark the selected square
            //draw the selected piece
            drawQiZi(sqSelected, cntBinChess < 3, squares[sqSelected] < 16);
            // Tries the selected piece against every board square; legal captures get the capture
            // ring frame, and legal moves to empty squares get an animated marker.
            for (int sq = 0; sq < 256; sq++) {     //draw the effect of source piece: the square that the piece could move
                if (Position.IN_BOARD[sq] == 1) {
                    if (pos.legalMove(Position.MOVE(sqSelected, sq))) {
                        if (pos.squares[sq] > 0) {
                            GSPlay.binEffect.loadRawTemp(6);
                            GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, 0xFFFF & getXY(sq), getXY(sq) >> 16, 0, C.CirCleWH, C.CirCleWH, C.CirCleWH, 3);
                        } else {
                            GSPlay.drawPartImage(g, imgEffect, 0xFFFF & getXY(sq), getXY(sq) >> 16, 45 * (cntEffect / 2), 0, 45, 45, 3);
                        }
                    }
                }
            }
            cntEffect = (cntEffect + 1) % 4;

            // While a slide runs the box moves by KuangMoveMax each frame, and after the third
            // frame it snaps back to the cursor square.
            if (movingChess >= 0) {
                GSPlay.binSmall.loadRawTemp(11 + tu + (movingChess >= 0 ? 1 : KuangCount / 2));
                switch (movingChess) {
                    case 0:
                        KuangX += KuangMoveMax;
                        break;
                    case 1:
                        KuangY += KuangMoveMax;
                        break;
                    case 2:
                        KuangX -= KuangMoveMax;
                        break;
                    case 3:
                        KuangY -= KuangMoveMax;
                        break;
                }
                KuangMoveCount++;
                if (KuangMoveCount > 2) {
                    resetKunagAxis();
                    movingChess = -1;
                    KuangMoveCount = 0;
                }
            } else {
                // When idle, the box sits on the cursor square, and a piece there is drawn again
                // so it shows above the legal-move markers.
                int sq = resetKunagAxis();
                int pc = squares[sq];
                if (pc > 0) //draw piece under the target box
                {
                    drawQiZi(sq, cntBinChess < 3, pc < 16);
                }
            }

            g.drawImage(GSPlay.binSmall.imgImageTemp, KuangX, KuangY, 3);
            cntBinChess++;
            cntBinChess %= 6;
            return;
        }
    }

    private int resetKunagAxis() {
        // Chooses the box image: 11 plus 2 when a piece is selected, plus a blink frame when an
        // own piece lies under the box and no slide runs; an empty square uses the same base plus
        // 1.
        int tu = 2;
        int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);     //get cursor axis
        if (flipped) {
            sq = Position.SQUARE_FLIP(sq);
        }

        if (squares[sq] > 0) {
            boolean blink = false;
            // Which pieces blink depends on the view side: pieces below 16 when not flipped, 16
            // and above when flipped.
            if ((flipped && squares[sq] >= 16 || !flipped && squares[sq] < 16) && movingChess < 0) {
                blink = true;
            }
            if (sqSelected <= 0) {
                tu = 0;
            }
            GSPlay.binSmall.loadRawTemp(11 + tu + (blink ? KuangCount / 2 : 0));
        } else {
            GSPlay.binSmall.loadRawTemp(11 + (sqSelected > 0 ? 2 : 0) + 1);
        }

        int axis = getXY(sq);
        int u = 0xFFFF & axis;
        int v = axis >> 16;
        KuangX = u;
        KuangY = v;
        KuangCount++;
        KuangCount %= 4;
        return sq;
    }

    private boolean drawRedFontW(Graphics g, int redfont)        //draw red words
    {
        // Slides the banner left 50 pixels per frame, holds it at x 240, then slides it off; from
        // 629 it reaches 240 on the 8th frame, holds 21 frames, and is done 8 frames later, below
        // -149.
        boolean FinishAni = false;
        if (winX < -149) {
            FinishAni = true;
        } else {
            if (count1 == 0 || count1 == 2) {
                winX -= 50;
            }
            g.drawImage(gs.imgSelSetting, 240, UI.ch / 2 - 50, 3);
            GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), winX, UI.ch / 2 - 50, 0, C.RedFontH * redfont, C.RedFontW, C.RedFontH, 3);
            if (count1 == 0 || count1 == 1) {
                if (winX <= 240) {     //pause here
                    winX = 240;
                    count2++;
                    count1 = 1;
                    if (count2 > 20) {
                        count2 = 0;
                        count1 = 2;
                    }
                }
            }

            if (winX < -149) {
                FinishAni = true;
            }
        }
        return FinishAni;
    }

    private boolean drawRedFontH(Graphics g, int redfont)        //draw red words
    {
        // Same three phases moving down 21 pixels per frame, holding at half the screen height and
        // finishing below UI.ch+20.
        boolean FinishAni = false;
        if (count1 == 0 || count1 == 2) {
            winY += 21;
        }
        GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), 240, winY, 0, C.RedFontH * redfont, C.RedFontW, C.RedFontH, 17);
        if (count1 == 0 || count1 == 1) {
            if (winY >= UI.ch >> 1) {     //pause here
                winY = UI.ch >> 1;
                count2++;
                count1 = 1;
                if (count2 > 20) {
                    count2 = 0;
                    count1 = 2;
                }
            }
        }
        if (winY > UI.ch + 20) {
            FinishAni = true;
        }
        return FinishAni;
    }

    private void drawWin(Graphics g) {
        // Shows the result panel for 30 frames, then calls End.
        g.drawImage(imgWinBg, 240, UI.ch / 2 - 50, 3);
        g.drawImage(imgWinFont, 240, UI.ch / 2 - 50, 3);
        winCnt++;
        if (winCnt >= 30) {
            winCnt = 0;
            End();
        }
    }

    private void drawLost(Graphics g) {
        // Same 30-frame panel as drawWin, after which End runs.
        g.drawImage(imgWinBg, 240, UI.ch / 2 - 50, 3);
        g.drawImage(imgWinFont, 240, UI.ch / 2 - 50, 3);
        loseCnt++;
        if (loseCnt >= 30) {
            loseCnt = 0;
            End();
        }
    }

    private void drawStatic(Graphics g) {
        // Full-screen button 4000 for leaving, which _keyPress accepts only once nowScores is 0.
        GCanvas.AddBtn(4000, 0, 0 + 30, 480, UI.ch - 60);
        //calculate score
        if (StaticCount < 10) {
            StaticCount++;
            if (StaticCount == 9) {
                if (nowScores > 0) {
                    nowScores--;
                    allScores++;
                } else if (nowScores < 0) {
                    nowScores++;
                    allScores--;
                }
            }
        }

        if (StaticCount >= 10 && StaticCount < 11) {
            // Rank-up starts when allScores lands exactly on the next threshold; rank-down starts
            // when it is one below the current rank's threshold, e.g. 1399 at rank 4 (1400).
            if (nowDuanWei < 12 && LevelScores[nowDuanWei + 1] - allScores == 0 && shengji) {
                StaticCount = 12;
                gs.playSoundPool(GSPlay.SND_ID_UP);
                jiesuanCount = 0;
            }
            if (nowDuanWei > 0 && LevelScores[nowDuanWei] == allScores + 1 && jiangji) {
                StaticCount = 13;
                jiesuanCount = 0;
                gs.playSoundPool(GSPlay.SND_ID_DOWN);
            }
            if (nowScores > 0) {
                nowScores--;
                allScores++;
            } else if (nowScores < 0) {
                nowScores++;
                allScores--;
            }
        }

        // The rating never drops below 0.
        if (allScores < 0) {
            allScores = 0;
        }

        if (!C.Simple) {
            drawBase(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, 480, UI.ch);
        }
        int y0 = 62;
        int y = 248 + 30;
        g.drawImage(imgEndBg, 240, 215, 17);
        y = 260;
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0: {
                    drawScores(C.Static_Font_R_X, y0 * i + y, nowScores);
                }
                break;
                case 1: {
                    drawScores(C.Static_Font_R_X, y0 * i + y, allScores);
                }
                break;
                case 2: {
                    // Rank images are stacked 47 pixels apart with rank 12 at the top, so row 12 -
                    // nowDuanWei is the current rank.
                    GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(25), C.Static_Font_R_X, y0 * i + y, 0, (12 - nowDuanWei) * 47, 164, 47, 20);
                }
                break;
                case 3: {
                    // Rank 12 has no next threshold, so the points left are 0 there. They are
                    // clamped at zero once the total has passed the threshold.
                    int pointsToNext = nowDuanWei < 12 ? LevelScores[nowDuanWei + 1] - allScores : 0;
                    if (pointsToNext < 0) {
                        pointsToNext = 0;
                    }
                    drawScores(C.Static_Font_R_X, y0 * i + y, pointsToNext);
                }
                break;
            }
        }
        if (StaticCount == 12) {
            // After ShengjiStep*5 frames the rank goes up, achievement nowDuanWei+7 is set, and
            // counting goes on at stage 10 or ends at 14 if no points remain.
            if (jiesuanCount >= ShengjiStep * 5) {
                nowDuanWei++;
                StaticCount = nowScores == 0 ? 14 : 10;
                if (!gs.hasAchievement[nowDuanWei + 7]) {
                    gs.hasAchievement[nowDuanWei + 7] = true;
                }
            }
            drawShengji(g);
        }
        if (StaticCount == 13) {
            // Rank-down takes 12 frames and then sets achievement nowDuanWei+7 for the new, lower
            // rank.
            if (jiesuanCount >= 12) {
                nowDuanWei--;
                StaticCount = nowScores == 0 ? 14 : 10;
                if (!gs.hasAchievement[nowDuanWei + 7]) {
                    gs.hasAchievement[nowDuanWei + 7] = true;
                }
            }
            drawJiangJi(g);
        }
    }

    private void drawJiangJi(Graphics g) {
        // Only counts frames for the rank-down stage; nothing is drawn here.
        int y = 248 + 30;
        int index = (UI.ch - 278) / 2 + 30 + 124;
        jiesuanCount++;
    }

    private void drawShengji(Graphics g) {
        // Counts frames until ShengjiStep*5 frames have passed; nothing is drawn here.
        if (jiesuanCount / ShengjiStep < 5) {
            int y = 248 + 30;
            int index = (UI.ch - 278) / 2 + 30 + 124;
            jiesuanCount++;
        }
    }

    private void drawScores(int x, int y, int num) {
        // Digits are drawn right to left, 27 pixels apart, from a 26-pixel-wide strip, and the
        // minus sign is the cell at x 260; for -44 the end point is x+81, the digits sit at x+54
        // and x+27, and the minus sign at x.
        boolean negative;
        if (num < 0) {
            negative = true;
        } else {
            negative = false;
        }
        num = Math.abs(num);
        int rem = ("" + num).length();

        GSPlay.binSmall.loadRawTemp(34);
        int step = 27;
        int h = 29;
        int nx = x + (negative ? 27 + (rem * step) : (rem * step));
        for (int i = 0; i < rem; i++) {
            GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp, nx - (step * (i + 1)), y + 2, (num % 10) * 26, 0, 26, h);
            num /= 10;
        }
        if (negative) {
            GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp, nx - (step * rem) - step, y + 2, 260, 0, 26, h);
        }
        // The unit image follows the last digit at the end point nx.
        GCanvas.g.drawImage(GSPlay.binSmall.loadRawTemp(23), nx, y - 3, 20);
    }

    private void drawKuang(Graphics g) {
        // Normal layout stacks the theme's top picture and board picture; Simple layout uses a
        // beige fill and one board picture mirrored at top and bottom.
        if (!C.Simple) {
            g.setColor(0);
            g.fillRect(0, 0, UsableWidth, UsableHeight);
            g.drawImage(GSPlay.binRaw.loadRawTemp(4 + Theme), UsableWidth / 2, MapOffsetY, 17);
            g.drawImage(GSPlay.binRaw.loadRawTemp(Theme), UsableWidth / 2, MapOffsetY + 68, 17);
        } else {
            g.setColor(0xF0CF9A);
            g.fillRect(0, 0, UsableWidth, UsableHeight);
            g.drawImage(GSPlay.binRaw.loadRawTemp(0), 0, UI.ch, 36);
            GCanvas.drawFlipVERTICAL(GSPlay.binRaw.loadRawTemp(0), 0, 12, 20);
            g.drawImage(GSPlay.binRaw.loadRawTemp(4), 240, 99, 17);
        }

        if (Config.DrawPort) {                //draw port
            GSPlay.binPort.loadRawTemp(10);
            g.drawImage(GSPlay.binPort.imgImageTemp, 20, MapOffsetY + 10, 20);
            // Puzzles choose the opponent portrait through portIndexCJ; other modes use Level
            // directly.
            if (GSPlay.GameMode == 2) {
                int tmpIndex = 0;
                switch (CanjuBeginType) {
                    case 0:
                        tmpIndex = portIndexCJ[iSelAddr];
                        break;
                    case 1:
                        tmpIndex = portIndexCJ[iSelBook];
                        break;
                    case 2:
                        tmpIndex = portIndexCJ[10];
                        break;
                }
                GSPlay.binPort.loadRawTemp(0 + tmpIndex);
                g.drawImage(GSPlay.binPort.imgImageTemp, 460, MapOffsetY + 10, 24);
            } else {
                GSPlay.binPort.loadRawTemp(0 + Level);
                g.drawImage(GSPlay.binPort.imgImageTemp, 460, MapOffsetY + 10, 24);
            }
        }

        boolean flipTmp = flipped;
        // While the engine chooses the user's move, flipped is toggled, so flipTmp undoes that for
        // the side icon and counter.
        if (mode == MODE_PC_FOR_USER_READY || mode == MODE_PC_FOR_USER_THINK) {
            if (flipTmp) {
                flipTmp = false;
            } else {
                flipTmp = true;
            }
        }

        //draw the small pic below port
        if (Config.DrawPort) {
            GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
            GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 130, 15, 0, 0, 30, 59, 24);

            if (GSPlay.GameMode == 2) {
                int tmpIndex = 0;
                switch (CanjuBeginType) {
                    case 0:
                        tmpIndex = iSelAddr - 1;
                        break;
                    case 1:
                        tmpIndex = iSelBook - 1;
                        break;
                    case 2:
                        tmpIndex = 9;
                        break;
                }
                // Puzzle side icons are picked three addresses per icon (tmpIndex/3), and the
                // four-puzzle screen uses the icon for index 9.
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 350, 15, (tmpIndex / 3) * 30 + 30, 0, 30, 59, 20);
            } else {
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 350, 15, Level * 30 + 30, 0, 30, 59, 20);
            }
        } else {
            GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
            GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 2, 15, 0, 0, 30, 59, 20);

            if (GSPlay.GameMode == 2) {
                int tmpIndex = 0;
                switch (CanjuBeginType) {
                    case 0:
                        tmpIndex = iSelAddr - 1;
                        break;
                    case 1:
                        tmpIndex = iSelBook - 1;
                        break;
                    case 2:
                        tmpIndex = 9;
                        break;
                }
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 478, 15, (tmpIndex / 3) * 30 + 30, 0, 30, 59, 24);
            } else {
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 478, 15, Level * 30 + 30, 0, 30, 59, 24);
            }
        }

        //draw number
        switch (mode) {
            case MODE_PC_READY:
            case MODE_PC_THINK:
            case MODE_PC_MOVE:
            case MODE_PC_EFFECT:
            case MODE_PC_BEFORE_MOVE:
                if (GSPlay.GameMode == 1) {
                    drawNumber(Number_PC[Level], flipTmp);
                } else {
                    drawNumber(NumberPC, flipTmp);
                }
                break;
            default:
                if (GSPlay.GameMode == 1) {
                    drawNumber(Number_Self[Level], !flipTmp);
                } else {
                    drawNumber(NumberSelf, !flipTmp);
                }
                break;
        }

        if (imgPlayBottom != null) {
            // (UI.ch + (854 - UI.ch)) is always 854, so the strip's bottom edge sits at 854 and
            // moves only with the effect shake.
            g.drawImage(imgPlayBottom[Theme], 240, (UI.ch + (854 - UI.ch)) + MapOffsetY, 33);
        }
    }

    private void drawNumber(int num, boolean self) {
        // Clamps to 0..999 and pads on the left with blank cells so three cells are always drawn;
        // 7 draws blanks at x 201 and 227 and the digit at 253.
        if (num > 999) {
            num = 999;
        }
        if (num < 0) {
            num = 0;
        }
        int rem = ("" + num).length();
        int by = 25;
        int xfor = 201;
        int step = 26;
        GSPlay.binSmall.loadRawTemp(35);
        //draw The surplus number
        for (int i = 0; i < 3 - rem; i++) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, xfor + i * step, by, 0, (self ? 0 : 29), 26, 29, 20);
        }

        int nx = 253;
        for (int i = 0; i < rem; i++) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, nx, by, (num % 10) * 26, (self ? 0 : 29), 26, 29, 20);
            num /= 10;
            nx -= step;
        }

        GSPlay.binSmall.loadRawTemp(54);
        // After the digits comes the side icon, using the upper or lower 40-pixel row by side.
        GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, 285, 19, 0, (self ? 0 : 40), 31, 40, 20);
    }

    private void drawPCLine(int x, int y, int xp, int yp) {
        // A marker cycles through rotations 0, 5, 3 and 6 at the start point, then a line three
        // pixels wide joins it to the end point.
        int frame = 0;
        GSPlay.binEffect.loadRawTemp(18);
        Image imgImageTemp = GSPlay.binEffect.imgImageTemp;
        if (cntWay == 0) {
            frame = 0;
        } else if (cntWay == 1) {
            frame = 5;
        } else if (cntWay == 2) {
            frame = 3;
        } else if (cntWay == 3) {
            frame = 6;
        }


        GCanvas.drawRoteFlip(imgImageTemp, x, y, 3, frame);
        cntWay = (cntWay + 1) % 4;

        GCanvas.g.setColor(0x757DD4);
        GCanvas.g.drawLine(x, y, xp, yp);
        GCanvas.g.drawLine(x - 1, y, xp - 1, yp);
        GCanvas.g.drawLine(x + 1, y, xp + 1, yp);
    }

    private void drawChess(Graphics g) {
        // The arrow shows in play modes 49..75 and MODE_END, except while the computer's hand or
        // piece is moving (72 and 74); pcForm packs the column high and the row low, matching
        // getXY(row, col).
        if (pcForm != -1 && pcTo != -1 && (mode >= 49 && mode <= 75 || mode == 2) && mode != 72 && mode != 74) //draw the arrow of source piece to target
        {
            int form = getXY(0xFFFF & pcForm, pcForm >> 16);
            int to = getXY(0xFFFF & pcTo, pcTo >> 16);
            g.setColor(0xFF0000);
            drawPCLine(0xFFFF & form, form >> 16, 0xFFFF & to, to >> 16);
        }

        for (int sq = 0; sq < 256; sq++) {
            if (Position.IN_BOARD(sq)) {
                int pc = squares[sq];
                if (pc > 0) {
                    // Leaves out the square the animated piece is leaving while drawSqSrc is
                    // false.
                    if (drawSqSrc || sq != sqSrc) {
                        drawQiZi(sq, false, pc < 16);
                    }
                }
            }
        }
    }

    private void drawQiZi(int sq, boolean big, boolean red) {
        // The piece code modulo 8 picks the column in the piece strip, and red pieces use the top
        // row; callers treat codes below 16 as red.
        int pc = squares[sq] % 8;
        int u = getXY(sq);

        int wh = big ? C.Chess_Big_WH : C.Chess_Small_WH;
        if (C.Simple) {
            wh = C.Chess_Small_WH;
        }
        if (!C.Simple) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp((big ? 4 : 0) + (Theme + 8)), u & 0xFFFF, u >> 16, pc * wh, !red ? wh : 0, wh, wh, 3);
        } else {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp(8), u & 0xFFFF, u >> 16, pc * wh, !red ? wh : 0, wh, wh, 3);
        }
    }

    private void drawQiZi(int sq, boolean big, boolean red, int x, int y) {
        // Same strip lookup as drawQiZi(int, boolean, boolean), but at an explicit pixel position
        // for pieces in flight.
        int pc = squares[sq] % 8;

        int wh = big ? C.Chess_Big_WH : C.Chess_Small_WH;
        if (C.Simple) {
            wh = C.Chess_Small_WH;
        }
        if (!C.Simple) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp((big ? 4 : 0) + (Theme + 8)), x, y, pc * wh, !red ? wh : 0, wh, wh, 3);
        } else {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp(8), x, y, pc * wh, !red ? wh : 0, wh, wh, 3);
        }
    }

    private int getCell(int sq) {
        // Returns 0-based (col<<16)+row as seen on screen, with the same flip rule as getXY,
        // including the reversal while PC_FOR_USER is set.
        int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;
        if (PC_FOR_USER) {//user and pc
            sqFlipped = !flipped ? Position.SQUARE_FLIP(sq) : sq;
        }

        int col = Position.FILE_X(sqFlipped);
        int row = Position.RANK_Y(sqFlipped);
        col -= 3;
        row -= 3;
        return (col << 16) + row;
    }


	private int getXY(int sq) {
		int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;
		if (PC_FOR_USER == true) {
			// 对着来时按相反方向翻转
			sqFlipped = flipped == false ? Position.SQUARE_FLIP(sq) : sq;
		}
		// Position keeps a 3-cell margin around the board, so file and rank indices drop by 3;
		// with board left 0 and 52-pixel cells, file index 3 gives x = 0 + 2 + 9 + 20 = 31.
		int x = Position.FILE_X(sqFlipped) - 3;
		int y = Position.RANK_Y(sqFlipped) - 3;
		x = ChessBoardLeft + (ChessManSize * x + 2) + 9 + 20;
		y = ChessBoardTop + (ChessManSize * y + 2) + 2;
		y = y + 10 + 120;
		y += 0;
		if (UI.ch == 204 || UI.ch == 205) {
			y = y + 3;
		}

		// The result packs y in the high 16 bits and x in the low 16 bits; callers split it with
		// >>16 and &0xFFFF.
		return (y << 16) + x;
	}

	private int getXY(int row, int col) {

		// Same layout from a screen row and column with no flip, used for cursor and touch
		// positions; rows 5 to 9 sit 2 pixels lower.
		int x = ChessBoardLeft + (ChessManSize * col + 2) + 9 + 20;

		int y = ChessBoardTop + (ChessManSize * row + 2) + (row > 4 ? 2 : 0);
		y = y + 10 + 120;
		y += 0;
		if (UI.ch == 204 || UI.ch == 205) {
			y = y + 3;
		}

		return (y << 16) + x;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //粒子效果

	private void A_LiZi() {
	}

	public void initLiZi(int number, int type) {
		// Builds number columns by liziMaxCount rows of particles spread over 460 pixels from x
		// 10; all start at mid height, which drawLiZi treats as not yet visible, and alternate
		// between rising and falling.
		liziType = type;
		switch (type) {
		case 0:
			liziMaxCount = 6;
			break;
		case 1:
			liziMaxCount = 4;
			break;
		case 2:
			liziMaxCount = 6;
			break;
		case 3:
			liziMaxCount = 5;
			break;
		}
		liziX = new int[liziMaxCount * number];
		liziY = new int[liziMaxCount * number];
		liziStatus = new int[liziMaxCount * number];
		liziFX = new int[liziMaxCount * number];
		liziBaseX = new int[liziMaxCount * number];
		liziJiShuQi = 0;
		for (int i = 0; i < number; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[number * j + i] = GCanvas.NextInt(0,
						liziMaxCount - 1);
				liziX[number * j + i] = i * 460 / number + 10;
				liziBaseX[number * j + i] = i * 460 / number + 10;
				liziFX[i + number * j] = (number * j + i) % 2 == 0 ? 1 : -1;
				liziY[number * j + i] = UI.ch >> 1;
			}
		}
	}

	public void drawLiZi(Graphics g) {
		GSPlay.binEffect.loadRawTemp(liziType + 14);
		// Each particle steps its frame, jitters 10 pixels left or right of its column, and starts
		// moving once the counter reaches its row; with 4 columns, indices 0-3 move from frame 0
		// and 4-7 from frame 1.
		for (int i = 0; i < liziX.length; i++) {
			if (liziY[i] != UI.ch >> 1)
				GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp,
						liziX[i], liziY[i], liziStatus[i]
								* (liziSize[liziType] & 0xffff), 0,
								(liziSize[liziType]) & 0xffff,
								(liziSize[liziType]) >> 16, 3);// 居中
			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			liziX[i] = liziBaseX[i]
					+ (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);
			if (liziJiShuQi >= (i / (liziX.length / liziMaxCount))) {

				liziY[i] += liziFX[i] * GCanvas.NextInt(10, 15);
			}
		}
		liziJiShuQi++;
	}

	public void initLiZi(int number, int type, int x, int x1) {
		// Horizontal variant: particles start at x 240 spread over a 40-pixel band around mid
		// height; x and x1 are not used.
		liziType = type;
		switch (type) {
		case 0:
			liziMaxCount = 6;
			break;
		case 1:
			liziMaxCount = 4;
			break;
		case 2:
			liziMaxCount = 6;
			break;
		case 3:
			liziMaxCount = 5;
			break;
		}
		liziX = new int[liziMaxCount * number];
		liziY = new int[liziMaxCount * number];
		liziStatus = new int[liziMaxCount * number];
		liziFX = new int[liziMaxCount * number];
		liziBaseX = new int[liziMaxCount * number];
		liziJiShuQi = 0;
		for (int i = 0; i < number; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[number * j + i] = GCanvas.NextInt(0,
						liziMaxCount - 1);
				liziX[number * j + i] = 240;
				liziY[number * j + i] = ((UI.ch - 40) / 2) + 10 + (40 * i)
						/ number;
				liziBaseX[number * j + i] = ((UI.ch - 40) / 2) + 10
						+ (40 * i) / number;
				liziFX[i + number * j] = (number * j + i) % 2 == 0 ? 1 : -1;
			}
		}

	}

	public void drawLiZiOther(Graphics g) {
		GSPlay.binEffect.loadRawTemp(liziType + 14);
		// Like drawLiZi with the axes swapped: every particle is drawn, y jitters around its base,
		// and x moves 15 to 20 pixels per frame.
		for (int i = 0; i < liziX.length; i++) {

			GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i],
					liziY[i], liziStatus[i]
							* (liziSize[liziType] & 0xffff), 0,
							(liziSize[liziType]) & 0xffff,
							(liziSize[liziType]) >> 16, 3);// 居中
			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			liziY[i] = liziBaseX[i]
					+ (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);
			if (liziJiShuQi >= (i / (liziX.length / liziMaxCount))) {

				liziX[i] += liziFX[i] * GCanvas.NextInt(15, 20);
			}
		}
		liziJiShuQi++;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //初始化部分

	private void A_Init() {
	}

	private void setParams() {
		// ==== 设置初始参数

		if (GSPlay.GameMode == 0) {
			// 游戏级别
			Level = gs.NewChess_NewLevel;
			if (Level == 4) {
				Random rd = new Random();
				Level = rd.nextInt(3);
			}
			time = LevelTimes[Level];

			// ==== 游戏风格
			switch (gs.NewChess_Handicap) {
			case 0:
				handicap = 4;
				break;
			case 1:
				handicap = 0;
				break;
			case 2:
				handicap = 3;
				break;
			}
		}

		// ==== 设置己方或对方先动
		flipped = gs.NewChess_First == 1 ? true : false;
	}

	private void clearBoard() {
		// Clears only the display copy; pos keeps the real position.
		int i;

		// ==== 清空棋盘
		for (i = 0; i < 256; i++) {
			squares[i] = 0;
		}
	}

	private void resetData() {
		// ==== 清空数据
		count1 = 0;
		count2 = 0;
		PC_FOR_USER = false;
		initWhenChange = true;
		EffectCount = 0;
		HandToX = 0;
		HandToY = 0;
		beEating = false;
		movingChess = -1;

		confirmID = 0;
		thinkCount = 0;
		beginType = 0;
		iSelGameMenu = 0;

		MapOffsetY = 0;

		KuangMoveCount = 0;
		KuangX = 0;
		KuangY = 0;
		KuangMoveCount = 0;
		SrcX = 0;
		SrcY = 0;
		DstX = 0;
		DstY = 0;
		ChessMoveMaxCount = 0;
		ChessMoveCount = 0;

		drawSqSrc = true;
		ResultID = -1;

		sqSrc = 0;
		sqDst = 0;

		endPC = false;
		endUser = false;

		// ==== 结算相关（胜利时的上升动画）
		winX = 0;
		winY = -20;
		StaticCount = 0;
		jiesuanCount = 0;
		ShengjiStep = 2;

		drawLevelSelStep = 0;
		canHuiQi = false;
		haveDoneOne = false;

		nowScores = 0;

		pcForm = -1;
		pcTo = -1;
	}

	protected void InitData(boolean showbegin) {
		// ==== 初始化

		showBegin = showbegin;

		resetData();

		cursorX = 7;
		cursorY = 7;
		sqSelected = 0;
		mvLast = 0;

		int axis = getXY(cursorX, cursorY);

		KuangX = axis & 0xffff;
		KuangY = axis >> 16;

		Number_PC[iSelLevel] = 0;
		Number_Self[iSelLevel] = 0;
		NumberPC = 0;
		NumberSelf = 0;

		int boardWidth = GSPlay.binRaw.getWidthInt(0);
		int boardHeight = GSPlay.binRaw.getHeightInt(0);

		UsableWidth = boardWidth;
		UsableHeight = boardHeight;

		if (C.Simple) {
			boardWidth = 160 + 16;
			boardHeight = 192 + 12;
		}

		{
			ChessBoardLeft = ((UsableWidth - boardWidth) / 2);
			ChessBoardTop = (UsableHeight - boardHeight) + 7;
		}
		// The cell size is snapped down to 52, 26, 19 or 13 pixels; for example a 480x600 area
		// gives min(53, 60) = 53, which becomes 52.
		ChessManSize = Math.min(UsableWidth / 9, UsableHeight / 10);

		if (ChessManSize >= 52) {
			ChessManSize = 52;
		} else if (ChessManSize >= 26) {
			ChessManSize = 26;
		} else if (ChessManSize >= 19) {
			ChessManSize = 19;
		} else {
			ChessManSize = 13;
		}

		// Each mode init sets up pos and flipped before beginType is derived from flipped.
		switch (GSPlay.GameMode) {
		case 0:
			initQieCuo();
			break;

		case 1:
			initDuanWei();
			break;

		case 2:
			initCanJu();
			break;
		}

		ResultID = -1;

		setMode(MODE_BEGIN);

		// ====
		beginType = flipped ? 1 : 0;

		// Theme setting 5 follows the time of day and 0 picks 0..3 at random; other settings keep
		// the current Theme.
		if (gs.Setting_Theme == 5) {
			Theme = gs.getThemeByTime();
		} else if (gs.Setting_Theme == 0) {
			Theme = GCanvas.NextInt(0, 3);
		}
		TishiCount = 0;
	}

	private void initQieCuo() {
		String fen;

		// Handicaps 0..3 come from the built-in start positions, and 4 builds one from the
		// removed-piece settings; both undo buffers start at the initial board.
		setParams();

		clearBoard();

		if (handicap < 4) {
			pos.fromFen(Position.STARTUP_FEN[handicap]);
		} else {
			fen = getFen();

			Debug.print("fen:", fen);
			pos.fromFen(fen);
		}
		for (int i = 0; i < 256; i++) {
			huiqiData[i] = pos.squares[i];
			huiqiDatabak[i] = pos.squares[i];
		}
		NumberPC = 0;
		NumberSelf = 0;
	}

	private void initDuanWei() {

		loadData();
		Level = iSelLevel;
		time = LevelTimes[Level];

		flipped = Flip[iSelLevel];

		if (haveQiJu[iSelLevel]) {
			// 如果有棋局，则读取棋局
			clearBoard();
			// A saved ranked board is rebuilt piece by piece, its move counters are read back, and
			// the side to move then follows the level's flip.
			pos.clearBoard();

			for (int sq = 0; sq < 256; sq++) {
				int pc = DuanWeiData[iSelLevel * 256 + sq];
				if (pc > 0) {
					pos.addPiece(sq, pc);
				}
			}

			pos.setIrrev();
			Number_PC[iSelLevel] = GCanvas.readRMSValue(18356,
					iSelLevel);
			Number_Self[iSelLevel] = GCanvas.readRMSValue(18356 + 0x100,
					iSelLevel);
			s_ChangeSide();
		} else {
			s_ChangeSide();
			clearBoard();
			// 如果没有棋局，则生成新棋局
			pos.fromFen(Position.STARTUP_FEN[0]);
		}

		for (int i = 0; i < 256; i++) {
			huiqiData[i] = pos.squares[i];
			huiqiDatabak[i] = pos.squares[i];
		}

	}

	private void initCanJu() {
		// A puzzle always starts unflipped with the side to move set to 0, and searches with the
		// longest level time.
		clearBoard();

		String fen = "";

		fen = getCanJuFen();
		Debug.print("fen:" + fen);
		pos.fromFen(fen);

		flipped = false;
		s_ChangeSide();

		for (int i = 0; i < 256; i++) {
			huiqiData[i] = pos.squares[i];
			huiqiDatabak[i] = pos.squares[i];
		}
		Number_Self[Level] = 0;
		Number_PC[Level] = 0;
		time = LevelTimes[3];
		NumberPC = 0;
		NumberSelf = 0;
	}

	private String getCanJuFen() {
		// Map puzzles come from entry 11 of the "cj" archive at (iSelAddr-1)*10 + iSelCJTen, books
		// from entry iSelBook-1, and the four-puzzle set from entry 10; any exception gives an
		// empty string.
		String s = "";
		Bin bincj;

		try {
			DataInputStream dis;
			Text txt;

			bincj = new Bin("cj", 12, 0);

			switch (CanjuBeginType) {
			case 0:
				dis = bincj.open(11);
				txt = new Text(dis);
				dis.close();

				s = txt.getString((iSelAddr - 1) * 10 + iSelCJTen);

				break;
			case 1:
				dis = bincj.open(iSelBook - 1 + 0);
				txt = new Text(dis);
				bincj.close();
				s = txt.getString(iSelCJHundred);
				break;
			case 2:
				dis = bincj.open(10);
				txt = new Text(dis);
				bincj.close();
				s = txt.getString(iSelCJFour);
				break;
			}

		} catch (Exception e) {
			Debug.print("error to get fen for canju!");
			s = "";
		}

		return (s);
	}

	private void Begin() {
		// A restored ranked board always starts with the user; otherwise the user moves first when
		// the side to move matches the user's side (side 0 when not flipped).
		UpdatePos();

		if (GSPlay.GameMode == 1 && haveQiJu[iSelLevel]) {
			setMode(MODE_USER_READY);
		} else if (pos.sdPlayer == 0 ? !flipped : flipped) {
			setMode(MODE_USER_READY);
		} else {
			setMode(MODE_PC_READY);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //设置

	private void A_Setting() {
	}

	private String getFen() {
		// Builds a start position with some of the lower side's pieces removed: Rang[0] removes
		// chariots (0 none, 1 right, 2 both), Rang[1] horses, Rang[2] cannons.
		String rankLeft, rankRight, cannonRank;

		rankLeft = "";
		rankRight = "";

		// ==== 左上角车
		switch (gs.NewChess_Rang[0]) {
		case 0:
			rankLeft = "R";
			rankRight = "R";
			break;
		case 1:
			rankLeft = "R";
			rankRight = "1";
			break;
		case 2:
			rankLeft = "1";
			rankRight = "1";
			break;
		}

		// ==== 左侧马
		switch (gs.NewChess_Rang[1]) {
		case 0:
			rankLeft += "N";
			// The right half is built from the edge inward by prepending, so it reads in board
			// order.
			rankRight = "N" + rankRight;
			break;
		case 1:
			rankLeft += "1";
			rankRight = "N" + rankRight;
			break;
		case 2:
			rankLeft += "1";
			rankRight = "1" + rankRight;
			break;
		}

		// ==== 炮
		cannonRank = "";

		switch (gs.NewChess_Rang[2]) {
		case 0:
			cannonRank = "1C5C1";
			break;
		case 1:
			cannonRank = "1C7";
			break;
		case 2:
			cannonRank = "9";
			break;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("rnbakabnr");
		sb.append("/9");
		sb.append("/1c5c1");
		sb.append("/p1p1p1p1p");
		sb.append("/9/9");
		sb.append("/P1P1P1P1P");
		sb.append("/");
		sb.append(cannonRank);
		sb.append("/9");
		sb.append("/");

		Debug.print("tmp1", rankLeft);

		// A rank in FEN must give two neighbouring empty files as "2", never "11". Only this exact
		// case can arise: rankLeft is "11" when Rang[0] is 2 and Rang[1] is not 0, and rankRight is "11"
		// when Rang[0] is not 0 and Rang[1] is 2.
		if (rankLeft.equals("11")) {
			rankLeft = "2";
		}
		sb.append(rankLeft);

		sb.append("BAKAB");

		Debug.print("tmp2", rankRight);
		if (rankRight.equals("11")) {
			rankRight = "2";
		}
		sb.append(rankRight);

		// Side to move is "w", with no castling or en-passant fields, and the counters start at 0
		// and 1.
		sb.append(" w - - 0 1");

		return (sb.toString());
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //系统

	private void A_Sys() {
	}

	private void EndOneHand_QieCuo() {
		// Moves the previous stored board into the backup, then stores the current board; both
		// buffers therefore always hold boards taken right after computer replies.
		System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
		System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

		if (haveDoneOne)
			canHuiQi = true;
	}

	private void EndOneHand_DuanWei() {
		// Ranked play also saves the current board in the level's block and marks the level as
		// having a saved game.
		System.arraycopy(pos.squares, 0, DuanWeiData, iSelLevel * 256, 256);
		System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
		System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

		haveQiJu[iSelLevel] = true;
		if (haveDoneOne)
			canHuiQi = true;
	}

	private void EndOneHand_CanJu() {
		// Same undo rotation as in friendly play.
		System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
		System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

		if (haveDoneOne)
			canHuiQi = true;
	}

	private void clickSquare() {
		System.out.println("cursorX : " + cursorX);
		System.out.println("cursorY : " + cursorY);

		// The cursor is in screen terms, so the square is mirrored when the board is flipped.
		int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);
		if (flipped) {
			sq = Position.SQUARE_FLIP(sq);
		}
		final int pc = squares[sq];

		endUser = false;

		// ==== 选择棋子（仅针对己方）
		Debug.print("pos.sdPlayer", pos.sdPlayer);
		Debug.print("pc", pc);
		// Tapping an own piece selects it, even if another piece was selected; any other tap with
		// a selection tries that move.
		if ((Position.SIDE_TAG(pos.sdPlayer) & pc) != 0) {
			mvLast = 0;
			sqSelected = sq;
			Debug.print("selected");
		} else {
			if (sqSelected > 0) {
				// ==== 已经选了棋子，可以走棋了
				int mv = Position.MOVE(sqSelected, sq);
				if (s_AddMove(mv)) {
					endUser = true;

				}
				if (endUser) {
					setMode(MODE_USER_MOVE);
				}
			}
		}

	}

	private boolean getResult() {
		// -1 means the check runs after the user's move.
		return (getResult(-1));
	}

	private boolean getResult(int response) {
		boolean gameOver;
		int vlRep;

		gameOver = true;
		// A mate after the user's move is a win, and a mate after the computer's move is a loss.
		if (pos.isMate()) {
			ResultID = response >= 0 ? RESULT_LOST : RESULT_WIN;
		} else {
			vlRep = pos.repStatus(3);
			if (vlRep > 0) {
				// The repetition value is taken from the user's side, and only values beyond plus
				// or minus 9800 count as a repetition loss or win.
				vlRep = (response < 0 ? pos.repValue(vlRep)
						: -pos.repValue(vlRep));
				ResultID = vlRep > 9800 ? RESULT_LONG_LOST
						: vlRep < -9800 ? RESULT_LONG_WIN : RESULT_LONG_PEACE;
			} else if (pos.moveNum > 100) {
				ResultID = RESULT_MAX_PEACE;
			} else {
				// The undo buffers and the ranked save change only after a computer reply that
				// leaves the game running.
				if (response >= 0) {
					switch (GSPlay.GameMode) {
					case 0:
						EndOneHand_QieCuo();
						break;

					case 1:
						EndOneHand_DuanWei();
						break;

					case 2:
						EndOneHand_CanJu();
						break;
					}
				}
				gameOver = false;
			}
		}
		return (gameOver);
	}

	// ==== 走一步棋
	private boolean s_AddMove(int mv) {
		// A legal move that makeMove rejects leaves the mover's king in check, which gets its own
		// message; on success the selection is cleared and mvLast is set for the animation.
		if (pos.legalMove(mv)) {
			if (pos.makeMove(mv)) {
				if (pos.captured()) {
					beEating = true;
					pos.setIrrev();
				}

				sqSelected = 0;
				mvLast = mv;

				haveDoneOne = true;

				return (true);
			}
			// ==== 走棋后己方被将军
			gs.setError("对方将军，请斟酌！", 10);
			gs.playSoundPool(GSPlay.SND_ID_ERROR);
		} else {
			gs.setError("不能这么走棋！", 10);
			gs.playSoundPool(GSPlay.SND_ID_ERROR);
		}
		return (false);
	}

	// ==== 电脑应着
	private boolean s_ResponseMove_1() {
		// 判断是否分出胜负
		return (!getResult());
	}

	/**
	 * Runs the engine for the current time limit and leaves its move in mvLast for
	 * s_ResponseMove_3 or s_ResponseMove_4.
	 */
	public void s_ResponseMove_2() {
		mvLast = search.searchMain(time);
	}

	public void s_ResponseMove_3() {
		// Applies the computer's move to pos at once, while the screen catches up through the hand
		// and move animations.
		int resultCode;
		pos.makeMove(mvLast);
		resultCode = pos.inCheck() ? RESP_CHECK2 : pos.captured() ? RESP_CAPTURE2 : RESP_MOVE2;
		if (pos.captured()) {
			beEating = true;
			pos.setIrrev();
		}
		// getResult with a code of 0 or more scores a computer move and, if the game continues,
		// stores the undo board.
		endPC = getResult(resultCode);
		setMode(MODE_PC_BEFORE_MOVE);
	}

	public void s_ResponseMove_4() {
		// Plays the engine's move for the user on pos right away; no result check is made here.
		pos.makeMove(mvLast);

		if (pos.inCheck() || pos.captured()) {
		}
		if (pos.captured()) {
			beEating = true;
			pos.setIrrev();
		}

		// ==== 初始化选择棋子
		sqSrc = Position.SRC(mvLast);

		// Selecting the source square shows the chosen piece while the hand moves to it; a source
		// of 0 leaves the mode unchanged.
		sqSelected = sqSrc;
		endUser = false;
		if (sqSelected > 0) {
			endUser = true;
			setMode(MODE_PC_FORUSER_BEFORE_MOVE);
		}
	}

	private void s_ChangeSide() {
		// Makes the side to move 0 when not flipped and non-zero when flipped, calling changeSide
		// only when they differ.
		if (!flipped && pos.sdPlayer != 0) {
			// ==== 交换走棋方
			pos.changeSide();
		}
		if (flipped && pos.sdPlayer == 0) {
			pos.changeSide();

		}
	}

	/**
	*
	* 游戏主类
	*
	*/

	
	private void s_Retract(){//悔棋
			// Restores the board from two replies ago, i.e. the position before the user's last
			// move; the retract is then disabled until the next stored reply.
			System.arraycopy(huiqiDatabak, 0, huiqiData, 0, 256);
			pos.clearBoard();
			for(int j=0; j<256; j++){
				int pc = huiqiData[j];
				if (pc > 0) {
					pos.addPiece(j, pc);
				}
			}
			
			s_ChangeSide();
			pos.setIrrev();
			System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
			UpdatePos();	//显示
			canHuiQi=false;
			haveDoneOne=false;
			// Each side loses one counted move.
			if(GSPlay.GameMode==1){
				Number_PC[iSelLevel]--;
				Number_Self[iSelLevel]--;
			}else{
				NumberPC--;
				NumberSelf--;
			}
			pcForm=-1;pcTo=-1;
	}

	private void A_Map(){
	}

	private void drawMap(Graphics g){
		{
			g.setColor(0x6888a7);
			g.fillRect(0,0, 480, UI.ch);
		}

		GSPlay.binMap.loadRawTemp(13);
		g.drawImage(GSPlay.binMap.imgImageTemp, MapX, MapY,20);			//画主地图底图
		
		 drawAddr(g);
		 
		 drawClound(g);
		g.drawImage(gs.imgTopBottom,240,0, 17);
		GCanvas.drawFlipVERTICAL(gs.imgTopBottom, 240, UI.ch     ,33);
		
		onTimerMap();
	}	
		

	public void InitMapDW(){
		{
			//地图初始化
		for(int i=0;i<addrStatus.length;i++){
			addrStatus[i]=99;
		}
		iSelMapAddrForEffect=-1;
		
		beMoving=false;
		
		CloudCount=0;
		CloudFX=1;

		MapX=0;
		MapY=0;
		if(!MAP_SCROLL)	{
			MapX=0;
			MapY=(UI.ch-MAP_HEIGHT)/2;
		}
		
		focusX=0;
		focusY=0;
		
		BookCount=-1;
		PenCount=0;
		RoleCount=0;
		ReMarkCount=0;
		
		RoleStatus=0;
		drawLevelSelStep=0;
		iSelLevel=GCanvas.readRMSValue(18337,0);
		MarqueenCount=0;
		initCloud();
		
		}
	}
	public void InitMapCJ(){
		//地图初始化
			{
				
			loadCanJu();
			addrStatus[addrIndexCJ[0]]=100;
			
				int nowAddr=0;
				for(int i=1;i<addrStatus.length;i++){
					if (haveAddrOpened[i-1]){
						if(nowAddr==0)nowAddr=i;
						addrStatus[addrIndexCJ[i]]=haveAddrOpened[i-1]?100:99;
					}
					else{
						addrStatus[addrIndexCJ[i]]=99;
						
					}
				}
				addrStatus[addrIndexCJ[1]]=100;
				
				iSelMapAddrForEffect=-1;
				
				beMoving=false;
				
				CloudCount=0;
				CloudFX=1;
				MapX=0;
				MapY=0;
				if(!MAP_SCROLL){
					MapX=0;
					MapY=(UI.ch-MAP_HEIGHT)/2;
				}
				
				focusX=0;
				focusY=0;
				
				MarqueenCount=0;
				initCloud();
	
				// On first entry, Simple layout plays the intro dialog, while the normal layout
				// opens the first address, selects puzzle 0 and saves.
				if (!haveAddrOpened[0]){
					addrStatus[addrIndexCJ[0]]=99;
					whenChangeCJAddr(0);
					if(C.Simple){
						GSPlay.setMode(C.MODE_DLG);
						gs._changeMode();
					}
					else{
						haveAddrOpened[0]=true;
						haveOpened[0]=true;
						iSelAddr=1;
						iSelCJTen=0;
						saveCanJu();
				    	GCanvas.SaveRMS();
						
					}
				}
				else{
					whenChangeCJAddr(nowAddr);
				}
			}
		
	}

	public void initDlg(){
		// Reads the dialog script from binRaw entry 16 and starts at dialog 0; on error dlg stays
		// null.
		try{
			dlg=new Dialog(GSPlay.binRaw.open(16),gs);
			GSPlay.binRaw.close();
			dlg.setDlg(0);
		}
		catch(Exception e){
			Debug.print("create dlg error");
		}
	}
	public void closeDlg(){
		// Releases the dialog and asks the VM to collect garbage.
		if (dlg!=null){
			dlg.close();
			dlg=null;
			System.gc();
		}
	}
	
	public void havePassedCJ(int type,int addrindex,int cjindex){
		//开启残局通道
		if(type==0){
			if(cjindex==9 && havePassed[addrindex*110+cjindex]==false){
				havePassed[addrindex*110+cjindex]=true;
				finishAddr(addrindex);
			}
			else{
				havePassed[addrindex*110+cjindex]=true;
	    	}
			// The next puzzle is opened only while cjindex is below 108, so this path opens at
			// most entry 108 of the block; passing entry 108 is saved here.
			if(cjindex<108){
				openCJ(addrindex, cjindex+1);
			}else{
				saveCanJu();
				GCanvas.SaveRMS();
			}
		}
		else{
			// type 1 marks one of the four puzzles at 1100 + cjindex.
			havePassed[cjindex+1100]=true;
			saveCanJu();
	    	GCanvas.SaveRMS();
		}
	}


	
	private void finishAddr(int index){
		// Gives the address's book; index 0, 3, 6 or 9 also gives four-puzzle book 10 + index/3;
		// addresses below 9 then open the next address.
		haveBook[index]=true;
		if(index%3==0){
			haveBook[10+index/3]=true;
		}
		if(C.Simple){
			String msg0="新场景开启!";
			if(index<9){
				gs.setGet(new String[]{msg0});
				gs.playSoundPool(GSPlay.SND_ID_TIP);
			}
			else{
				gs.setGet(new String[]{("恭喜你,破解了所有残局!")});
				gs.playSoundPool(GSPlay.SND_ID_TIP);
			}
			if(index<9){
			openAddr(index+1);
			}
			iSelItem=0;
		}
		else{
			// The comparison with "" is by reference.
			if(BookNamePlus[index]!=""){
			String msg0="获得棋书："+BookName[index];
			String msg1="获得四大名局残页之"+BookNamePlus[index];
			String msg2="新场景开启!";
			if(index<9){
				gs.setGet(new String[]{msg2,msg0,msg1});
				gs.playSoundPool(GSPlay.SND_ID_TIP);
			}
			else{
				gs.setGet(new String[]{msg0,msg1,"恭喜你,集齐了四大名局!",});
				gs.playSoundPool(GSPlay.SND_ID_TIP);
			}
			}
			else{
			String msg0="获得棋书："+BookName[index];
			String msg2="新场景开启!";
			if(index<9){
				gs.setGet(new String[]{msg2,msg0});
				gs.playSoundPool(GSPlay.SND_ID_TIP);
			}
			else{
				gs.setGet(new String[]{msg0,"恭喜你,集齐了四大名局!",});
				gs.playSoundPool(GSPlay.SND_ID_TIP);
			}
				
			}

			if(index<9){
			openAddr(index+1);
			}
		}
	}
	
	private void openAddr(int index){
		// Opens address block index, unlocks its first puzzle, selects it as both address and
		// book, starts its appear animation and saves.
		haveAddrOpened[index]=true;
		haveOpened[index*110+0]=true;
		iSelAddr=index+1;
		iSelBook=index+1;
		iSelCJTen=0;
		addrStatus[addrIndexCJ[index+1]]=1;
		whenChangeCJAddr(index+1);
		saveCanJu();
    	GCanvas.SaveRMS();
		
	}
	private void openCJ(int index,int cj){
		// Unlocks one puzzle and saves at once.
		haveOpened[index*110+cj]=true;
		
		saveCanJu();
    	GCanvas.SaveRMS();
	}
	public void openAllCJ(){
		// Unlocks every puzzle, address and book; the first ten addrStatus entries, not passed
		// through addrIndexCJ, are set to the normal look.
		for(int i=0;i<haveOpened.length;i++){
			haveOpened[i]=true;
		}
		for(int i=0;i<haveAddrOpened.length;i++){
			haveAddrOpened[i]=true;
			addrStatus[i]=100;
		}
		for(int i=0;i<haveBook.length;i++){
			haveBook[i]=true;
		}

		saveCanJu();
		GCanvas.SaveRMS();
		
	}	
	private void drawPortCanJuLeft(int index,int y){
		// Slides the left portrait in 10 pixels per frame until its right edge reaches its full
		// width.
		if(index!=portIndex){
			portX=0;
			portIndex=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndex]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portX+22, y,40);
		
		portX+=10;
		if(portX>=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0)){
			portX=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		}
	}
	private void drawPortCanJuRight(int index,int y){
		// Mirror of the left portrait, sliding in from the right edge.
		if(index!=portIndexR){
			portXR=480;
			portIndexR=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndexR]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portXR,y,36);
		portXR-=10;
		if(portXR<=480-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0)){
			portXR=480-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0);
		}

	}
	
	public void drawMapDlg(Graphics g){
		{
			drawMap(g);
			drawPortCanJuLeft(0  ,UI.ch-60                    	                         -2-3);
			if(dlg.lineIndex>=1)
			drawPortCanJuRight(11,UI.ch-60                                 -2-3);
			dlg.drawDlg1();
			dlg.keyPressDlg1(GCanvas.iKeyPress);
			GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch-60, 480,60);
			
			
			if (dlg.beEndDlg()){
				openAddr(0);
				GSPlay.setMode(C.MODE_MAP_CJ, false);
			}
			gs.point();
		}
	}
	
	private void drawCirCle(int x,int y){

		int xx=x-16;
		int yy=y-16;
	GSPlay.binSmall.loadRawTemp(16);
			switch(circleCount){
				case 0:
			GCanvas.g.drawImage(GSPlay.binSmall.imgImageTemp	, xx+6-13    	, yy-7,20);
			break;
			case 1:			
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, xx+6-13    	, yy-7,20, 5);			
			break;
			case 2:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, xx+6-13    	, yy-7,20, 3);
			break;
			case 3:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, xx+6-13   	, yy-7, 20,6);
			break;
			}
			circleCount++;
			circleCount%=4;

	}
	
	private void drawCJ_Bottom(Graphics g,int height){
		// Draws the address name from an 11-row strip at row addrIndexCJ[iSelAddr], and adds up
		// and down arrow buttons with the same codes as the up and down keys.
		GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		int y=D.Y_MAP_BOTTOM-15;
		drawPortCanJuLeft(iSelAddr,y+15);
		int offY=15;
		g.drawImage(gs.imgBgMap, 100, y-offY, 36);
		
		{
			GSPlay.drawPartImage(g, gs.imgMapName, 276, y-14-offY, 0, addrIndexCJ[iSelAddr]*gs.imgMapName.getHeight()/11, gs.imgMapName.getWidth(), gs.imgMapName.getHeight()/11, 33);
		}
			drawBookDH(g,480);
			
			//上下箭头的按钮区域
			GCanvas.AddBtn(19,176,y-110-30+28-offY-20-30, 200, 110);
			GCanvas.AddBtn(20,176,y-6-30-offY-5, 200, 80);

			GSPlay.binSmall.loadRawTemp(4);
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 276, y-offY-110+28-STEP[cntArrow/2]*2 					,33, 5);
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 276, y-6-offY+STEP[cntArrow/2]*2                         ,17, 6);
			cntArrow=(cntArrow+1)%8;
			gs.drawBackBtnAndroid(g, UI.ch);
			gs.drawOKBtnAndroid(g, UI.ch);
	}
	private void drawQiShengFu(Graphics g){
			drawCJ_Bottom(g,70);
		
		{
		int w=39;
		// Eleven slots: slot 0 is always drawn in colour, and slots 1..10 show their book or a
		// locked cover depending on haveBook[i-1].
		int X=(51)/2;
		int y=D.Y_MAP_BOTTOM+14;
		
		if (X<0)X=0;
		CJTen_OffsetX=0;
		while (CJTen_OffsetX+0+iSelBook*21<0)CJTen_OffsetX+=21;
		while (CJTen_OffsetX+0+iSelBook*21>459)CJTen_OffsetX-=21;
		for(int i=0;i<11;i++){
			GSPlay.binEffect.loadRawTemp(1);
			GSPlay.drawPartImage(g,GSPlay.binEffect.imgImageTemp,CJTen_OffsetX+(i*w+X),y,
					(iSelBook==i)?GSPlay.binEffect.imgImageTemp.getWidth()/2:0,0,GSPlay.binEffect.imgImageTemp.getWidth()/2, GSPlay.binEffect.imgImageTemp.getHeight(), 20);
    		GCanvas.AddBtnAndRemoveOld(i+4096, i*w+X+CJTen_OffsetX, y, 38, GSPlay.binEffect.imgImageTemp.getHeight());
			GSPlay.binSmall.loadRawTemp(21);
			if(i==0){
			GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp, CJTen_OffsetX+i*w+X+19,
					y+GSPlay.binEffect.imgImageTemp.getHeight()/2,addrIndexCJ[i]*30,0, 30, 94,3);
			}
			else{
			if(!haveBook[i-1]){
			//未获得的书籍
			GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp,CJTen_OffsetX+i*w+X+19,
					y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
					330,0, 30, 94,3);
			}
			//普通书籍
			else{
				GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp, CJTen_OffsetX+i*w+X+19,
						y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
						addrIndexCJ[i]*30,0, 30, 94,3);
			}
			}
		}
		}
	}
	
	private void drawOtherAddr(Graphics g){
		{
			drawCJ_Bottom(g,27);
			

			// The loops shift the row in 42-pixel steps until the selected puzzle lies between x
			// 30 and 433.
			CJTen_OffsetX=0;
			while (CJTen_OffsetX+42*0+30+iSelCJTen*42<30)CJTen_OffsetX+=42;
			while (CJTen_OffsetX+42*0+30+iSelCJTen*42>433)CJTen_OffsetX-=42;
		
			cntCjSel=(cntCjSel+1)%4;
				GSPlay.binSmall.loadRawTemp(15);
				for(int i=0;i<10;i++){
					GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp    ,
							CJTen_OffsetX+((i*42+30)) 						,C.CJ_OtherAddr_CirCleY,
							((haveOpened[(iSelAddr-1 )*110+i] && havePassed[(iSelAddr-1 )*110+i])?44:88)
							    ,0,44,45,6);
					GCanvas.AddBtnAndRemoveOld(i+4096, i*42+30 	+CJTen_OffsetX-5, C.CJ_OtherAddr_CirCleY-10, 42, 45);
				}
				GSPlay.binSmall.loadRawTemp(33);
				for(int i=0;i<10;i++){
				{
					if (!haveOpened[(iSelAddr-1 )*110+i]){
						GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp , 42*0+i*42+30+3+(CJTen_OffsetX+1)        ,C.CJ_OtherAddr_CirCleY, 350,0, 35, 29, 6);
					}
					else{
						GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp , 42*0+i*42+30+3+CJTen_OffsetX+1,C.CJ_OtherAddr_CirCleY, i*35,0, 35, 29, 6);
					}
					}
				}
				drawCirCle(iSelCJTen*42+30+CJTen_OffsetX+10+12,   C.CJ_OtherAddr_CirCleY);
		}
	}
	
	
	public void drawMapCJ_Simple(Graphics g){
		// Simple layout map: a highlight band for the selected row, the name, ten puzzles in two
		// rows of five, and key handling.
		gs.drawMsgBg(g, UI.ch, UI.ch/2);
		g.setColor(0xefdba4);
		int h;
		switch(iSelItem){
		case 0:h=20;g.fillRect(0,30, 480,h);break;
		case 1:h=30;g.fillRect(0,85, 480,h);break;
		case 2:h=30;g.fillRect(0,125, 480,h);break;
		}
		if(UI.ch==204){
			g.setColor(0);
			g.drawString(addrIndexCJName[iSelAddr],240+0,33+0-0+0, 17);
		}
		else{
			GSPlay.binSmall.loadRawTemp(29);
			GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp,
					240,33,
					0,addrIndexCJ[iSelAddr]*26,106, 26,17);
		}
		if(iSelItem==0){
			gs.drawArrowLR(g, 210, 270, 33, 24,20);
			
		}
			int x=60;
			int textX=x+23;
			GSPlay.binSmall.loadRawTemp(15);
			for(int i=0;i<10;i++){
				GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp    ,
						CJTen_OffsetX+((i%5*83+x)), 100+(i/5)*40,
						((haveOpened[(iSelAddr-1 )*110+i] && havePassed[(iSelAddr-1 )*110+i])?0:42)
						    ,0,42     ,45,6);
		}

			GSPlay.binSmall.loadRawTemp(33);
			for(int i=0;i<10;i++){
		{
				if (!haveOpened[(iSelAddr-1 )*110+i]){
					GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp
						,
						CJTen_OffsetX+ (i%5*83+x+12) ,
						100+i/5*40, 180,0, 18, 15, 6);
				}
				else{
					GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp ,
							CJTen_OffsetX+ (i%5*83+x+12) ,
							100+i/5*40	,
							i*18,0, 18, 15, 6);
				}
			}}

		drawCirCle(iSelCJTen%5*83+x+11+CJTen_OffsetX,  100+iSelCJTen/5*40);
		g.setColor(0xffffff);
		drawMarquee(g, "残局总数：100局，达到条件，自动开启。挑战你的极限！", 0, 0, 480, 25,  1);
		switch(GCanvas.iKeyPress){
		case -7:GSPlay.setMode(C.MODE_MAINMENU);
		break;
		case -6:
		case 12:
		case 23:
		{
			beginCanJu(0);
		}
		break;
			case 9:
			case 19:iSelItem=GCanvas.prevOption(iSelItem, 3, true);gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);circleCount=0;break;
			case 11:
			case 21:
				circleCount=0;
				if(iSelItem==0){
					do{
						iSelAddr=GCanvas.prevOption(iSelAddr, 11, true);
					}while(iSelAddr>0?!haveAddrOpened[iSelAddr-1]:false || iSelAddr==0);
					iSelCJTen=0;
				}
				else{
					iSelCJTen=GCanvas.prevOption(iSelCJTen, 10, true);
					iSelItem=iSelCJTen/5+1;
				}
				
				break;
			case 13:
			case 22:
				circleCount=0;
				if(iSelItem==0){
					do{
						iSelAddr=GCanvas.nextOption(iSelAddr, 11, true);
					}while(iSelAddr>0?!haveAddrOpened[iSelAddr-1]:false || iSelAddr==0);
					iSelCJTen=0;
				}
				else{
					iSelCJTen=GCanvas.nextOption(iSelCJTen, 10, true);
					iSelItem=iSelCJTen/5+1;
				}
				break;
			case 15:
			case 20:
			iSelItem=GCanvas.nextOption(iSelItem, 3, true);
			gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
			circleCount=0;
			break;
		}
		gs.drawOKBtn(2);	
		gs.drawBackBtn(2);
	}


    public void drawMapCJ(Graphics g) {
        // Adds the purchase button 8193 when the base purchase exists without "001"; the first
        // time puzzle 1 of the first address is open, purchase "000" is requested once and the
        // rest of the frame is skipped.
        if (C.Simple) {
        	drawMapCJ_Simple(g);
		} else {
			if(!gs.hasBuyCJ && gs.hasBuy){
	            GCanvas.AddBtnAndRemoveOld(8193,10,430,100,100);
	    	}
	        drawMap(g);
	        if(!gs.hasTest&&haveOpened[1])
	        {
	            gs.hasTest=true;
	            isStartCJSMS=true;
	            GameInterface.doBilling(STA.sta, true,false, "000",UCCallback000);
	        }
	        else
	        {
	        	if(iSelAddr == 0)
	        	{
	        		drawQiShengFu(g);
	        	}
	        	else if(iSelAddr>0)
	        	{
	        		drawOtherAddr(g);
	        	}
	            
	            if(!gs.hasBuyCJ && gs.hasBuy)
	            {
	            	if(dpCnt<4)
	            	{
	            		GCanvas.g.drawImage(gs.imgP[8], 15, 435, 0);
	            		GCanvas.g.drawImage(gs.imgP[9], 35, 460, 0);
	            	}
	            	else
	            	{
	            		GCanvas.g.drawImage(gs.imgP[8], 15, 437, 0);
	            		GCanvas.g.drawImage(gs.imgP[9], 35, 462, 0);
	            	}
	            	dpCnt++;
	            	dpCnt &=7;
	            }
	            g.setColor(0xffffff);
	            GSPlay.fillRect(0, gs.imgTopBottom.getHeight(), 480, 31, 0, 220);
	            drawMarquee(g,"残局总数：1094局，达到条件，自动开启。挑战你的极限！", 0, gs.imgTopBottom.getHeight(), 480, 31 ,1);
	            keyPressMapCJ();
	            gs.point();
	        }
		}
    }
    private void keyPressMapCJ(){
        	// While the pay prompt is open only its two buttons count; 36864 clears the puzzle
        	// cancel flag and 36865 sets it.
        	if (gs.ShowPayConfirm) {//**功能开通选择开始**
			    if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865)
			    {
				    switch(gs.iPayf)
				    {
				    	case 1://开通残局
					    {
					    	if(GCanvas.iKeyPress == 36864)
					    	{
					    		isCJCancel = false;
					    	}
					    	else
					    	{
					    		isCJCancel = true;
					    	}
					    	gs.clearPayConfirm();
				        	break;
				    	}
				    	case 2:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    	case 3:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    }	            
			    }           			            	
    		}
        	else {
        		switch (GCanvas.iKeyPress) {
        		case -7:
        			gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
        			GSPlay.setMode(C.MODE_MAINMENU);
        			break;
		    	case -6:
		    	case 12:
		    	case 23:// 确认
		    	{
		    		// At the hub, book 0 opens the four-puzzle screen and other books open their
		    		// page once owned; elsewhere the puzzle starts.
		    		if(iSelAddr == 0)//****起胜负****
		    		{
		    			if(iSelBook == 0){
		    				GSPlay.setMode(C.MODE_FOUR);
		    				gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
		    			}
		    			else{
		    				if(haveBook[iSelBook-1]){
		    					GSPlay.setMode(C.MODE_BOOK);
		    					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
		    				}
		    				else{
		    					gs.setError("尚未获得这本棋书！",20);
		    					gs.playSoundPool(GSPlay.SND_ID_ERROR);
		    				}
		    			}
		    		}
		    		else{
		    			beginCanJu(0);
		    			gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
		    		}
		    	}
		    	break;
		    	}
        		// 选择各地
                switch (GCanvas.iKeyPress) {
			        case 9:
			        case 19:
                    	// Up and down skip addresses that are not opened; address 0 is always
                    	// reachable.
                    	do {
                    		iSelAddr = GCanvas.prevOption(iSelAddr, 11, true);
                    		// 直到有效
                    	} while (iSelAddr > 0 ? !haveAddrOpened[iSelAddr - 1] : false);
                    	whenChangeiSelCanJu(iSelAddr);
                    	gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
        				break;
        			
        			case 11:
        	        case 21:
        	        	gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
        	        	if(iSelAddr == 0){
        	        		iSelBook = GCanvas.prevOption(iSelBook, 11, true);
        	        	}
        	        	else{
        	        		iSelCJTen = GCanvas.prevOption(iSelCJTen, 10, true);
        	        		circleCount = 0;
        	        	}
        				break;
        		    case 13:
        	        case 22:
        	        	gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
        	        	if(iSelAddr == 0){
        	        		iSelBook = GCanvas.nextOption(iSelBook, 11, true);
        	        	}
        	        	else{
        	        		iSelCJTen = GCanvas.nextOption(iSelCJTen, 10, true);
        	        		circleCount = 0;
        	        	}
        				break;
        		    case 15:
        		    case 20:
        		    	do {
        		    		iSelAddr = GCanvas.nextOption(iSelAddr, 11, true);
                    		// 直到有效
                    	} while (iSelAddr > 0 ? !haveAddrOpened[iSelAddr - 1] : false);
        		    	whenChangeiSelCanJu(iSelAddr);
        		    	gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
        				break;
        	    }
        	    if (!gs.hasBuyCJ && gs.hasBuy) {
			    	if (GCanvas.iKeyPress == 8193) {
			    		GameInterface.doBilling(STA.sta, true,false, "001",UCCallback001);//购买后续章节
					}
				}
              
	            // A touch first selects a puzzle or book; touching the same one again starts it.
	            if(GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352)
	            {
	            	int isel = GCanvas.iKeyPress-4096;
	            	if(iSelAddr != 0){
	            		if(iSelCJTen == isel){
	            			beginCanJu(0);
	    				}
	    				else{
	    					iSelCJTen = isel;
	    					circleCount = 0;
	    					gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
	    				}
	            	}
	            	else{
	            		if(iSelBook == isel){
	            			if(iSelBook == 0){
			    				GSPlay.setMode(C.MODE_FOUR);
			    				gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
			    			}
	            			else{
			    				if(haveBook[iSelBook-1]){
			    					GSPlay.setMode(C.MODE_BOOK);
			    					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
			    				}
			    				else{
			    					gs.setError("尚未获得这本棋书！",20);
			    					gs.playSoundPool(GSPlay.SND_ID_ERROR);
			    				}
	            			}
						}
	    				else{
	    					iSelBook = isel;
	    					gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
	    				}
	            	}
	            }
        	}
    }
    /** 开始参悟(各种) */
	private void beginCanJu(int type) {
		// Map puzzles past the first need a purchase without the base product; with it, unopened
		// puzzles request "001"; four-entry puzzles need their book.
		CanjuBeginType = type;
		switch (CanjuBeginType) {
		case 0:
			if(!gs.hasBuy){
				if(haveOpened[(iSelAddr-1)*110+iSelCJTen]){
					if(iSelCJTen>0){
	    				isStartCJSMS=true;
	    				GameInterface.doBilling(STA.sta, true,false, "000",UCCallback000);
	    				return;
	    			}
	    		}
	    		else{
	    			gs.setError("该残局尚未开启!", 20);
	    			gs.playSoundPool(GSPlay.SND_ID_ERROR);
	    			return;
	    		}
			}
			else{
					if(!haveOpened[(iSelAddr-1)*110+iSelCJTen]){
	    				GameInterface.doBilling(STA.sta, true,false, "001",UCCallback001);
	    				return;
					}
			}
			break;
		case 2:
			if(!haveBook[iSelCJFour+10]){
				gs.setError("尚未获得该残局！",20);
				gs.playSoundPool(GSPlay.SND_ID_ERROR);
				return;
			}
			break;
		default:
			break;
		}
		gs.beginGame(2);
		gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
	}

    
    private void keyPressMapDW() {
        // Confirm starts a ranked game at the chosen level and saves the level; left and right
        // change it; a touch selects, and a second touch on the same level starts.
        if (gs.ShowPayConfirm) {//**功能开通选择开始**
			    if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865)
			    {
				    switch(gs.iPayf)
				    {
				    	case 1:
					    {
					    	gs.clearPayConfirm();
				        	break;
				    	}
				    	case 2:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    	case 3:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    }	            
			    }           			            	
    		}
        else {
        	switch (GCanvas.iKeyPress) {
        		case -7:
        			gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
        			GSPlay.setMode(C.MODE_MAINMENU);
        			break;
        		case -6:
		    	case 12:
		    	case 23:// 确认
		    	{
		    		Level = iSelLevel;
	    			gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
	    			GCanvas.writeRMSValue(iSelLevel, 18337, 0);
	                GCanvas.SaveRMS();
					gs.beginGame(1);
		    	}
		    	break;
		    }
        	switch (GCanvas.iKeyPress) {
                case 11:
                case 21:
                	iSelLevel = GCanvas.prevOption(iSelLevel, 4, true);
                	whenChangeiSelLevel(iSelLevel);
                	gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
    				break;
                case 13:
		        case 22:
		        	gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
		        	iSelLevel = GCanvas.nextOption(iSelLevel, 4, true);
		        	whenChangeiSelLevel(iSelLevel);	     
					break;
				case 4096:
				case 4097:
				case 4098:
				case 4099:
					int prevLevel  = iSelLevel;
					iSelLevel = GCanvas.iKeyPress-4096;
					if(prevLevel == iSelLevel){
						Level = iSelLevel;
		    			gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
		    			GCanvas.writeRMSValue(iSelLevel, 18337, 0);
		                GCanvas.SaveRMS();
						gs.beginGame(1);
					}
					else{
						// Touching another level resets every address to the plain look before
						// focusing the new one.
						for(int i=0;i<addrStatus.length;i++)
				        {
				            addrStatus[i] = 99;
				        }
						whenChangeiSelLevel(iSelLevel);	
						gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
					}
					break;
	    	 }
        }
    }
    
    public void drawMapDW_Simple(Graphics g) {
    	// The marquee shows rank, rating and points still needed, which is 0 at the top rank 12.
    	gs.drawMsgBg(g, UI.ch, UI.ch/2);
        g.setColor(0xffffff);
        String str = LevelName[nowDuanWei] + " 当前积分："+allScores+" 升级还差：";
        if(nowDuanWei == 12){
        	str += "0分";
        }
        else{
        	str += LevelScores[nowDuanWei+1]-allScores;
        }
    	g.setColor(0xffffff);
    	drawMarquee(g, str, 0, 0, 480, 25 ,1);
    	gs.drawBackBtn(2);
    	gs.drawOKBtn(2);
    	keyPressMapDW();
    }
    public void drawMapDW(Graphics g) {
        // The normal layout draws the map under the same marquee, then handles keys and the
        // pointer.
        if (C.Simple) {
        	drawMapDW_Simple(g);
		} else {
	        drawMap(g);
	        g.setColor(0xffffff);
	        String str = LevelName[nowDuanWei] + " 当前积分："+allScores+" 升级还差：";
	        if(nowDuanWei == 12){
	        	str += "0分";
	        }
	        else{
	        	str += LevelScores[nowDuanWei+1]-allScores;
	        }
	        GSPlay.fillRect(0, gs.imgTopBottom.getHeight(), 480, 31, 0, 220);
	        drawMarquee(g, str, 0, gs.imgTopBottom.getHeight(), 480, 31,1);
	        keyPressMapDW();
	        gs.point();
		}
    }
    //////////////////////四参参悟/////////////////////////////////
    
    /**
     * 选择四参参悟
     */
    protected void drawCJ_Four(Graphics g) {
    	// Keys first: back returns to the puzzle map without setup, confirm starts the chosen
    	// puzzle, a touch selects and a second touch starts, and up and down wrap through four
    	// entries.
    	switch (GCanvas.iKeyPress) {
		case -7:
			GSPlay.setMode(C.MODE_MAP_CJ,false);
			break;
    	case -6:
    	case 12:
    	case 23:// 确认
    	{
    		beginCanJu(2);
    	}
    	break;
    	
    	}
		if (GCanvas.iKeyPress >= 4096
				&& GCanvas.iKeyPress <= 4352) {
			int prevSel = iSelCJFour;
			iSelCJFour = GCanvas.iKeyPress - 4096;
			if (prevSel == iSelCJFour) {
				beginCanJu(2);
			} else {
				circleCount = 0;
			}
		}
        switch (GCanvas.iKeyPress) {
                case 9:
                case 19:
                	iSelCJFour = GCanvas.prevOption(iSelCJFour, 4, true);
                	circleCount = 0;
                    break;
                case 15:
	            case 20:
	            	circleCount = 0;
                	iSelCJFour = GCanvas.nextOption(iSelCJFour, 4, true);
                    break;
        }
    	int cbH = UI.ch - 10 - 10;// 底图高度
        gs.drawMsgBg(g, cbH, (UI.ch >> 1)+1);
        // 标题
        int titleY = 10, titleH = 30, titleTopH = 0;
        GSPlay.binSmall.loadRawTemp(22);
        GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 240, titleY, 0, 200, 79, 20, 17);
        int entryH = UI.ch - 10 - titleY - titleH + titleTopH - 20;
        // 选项
        int hEntryH = 80;
        int bx = 0, by = titleY + titleH;
        bx = 100;
        by+=50;
        for (int i = 0; i < 4; i++) {
        	GSPlay.binSmall.loadRawTemp(15);
        	// An entry is filled once passed, and its name shows only after its book has been
        	// obtained.
        	int xx = havePassed[i+1100]?44:88;
        	GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, bx, by, xx, 0, 44, 45, 20);
        	GCanvas.AddBtn(4096+i, 0, by, 480, 80);
        	if(iSelCJFour == i){
        		drawCirCle(bx+22,by+12+10);
        	}
        	g.setColor(0);
        	g.drawString(haveBook[i+10]?FourCJ[i]:"尚未获得", bx + 100, by+10, 20);
            by += hEntryH;
        }
        gs.drawOKBtnAndroid(g, UI.ch);
        gs.drawBackBtnAndroid(g, UI.ch);
        gs.point();
    }
    
    //////////////////////////参悟经典////////////////////////////////
    protected void initBook(){
    	iLineStart = 0; // 开始的那一行，全部的行
    	linesAll = 0;
    	iSelCJHundred = 0;
    }
    private void changeLine(){
    	// Scrolls the visible window by whole rows so the selected row stays among the 20 shown.
    	int nowLine = iSelCJHundred/showCountPerLine;
    	if(nowLine<iLineStart){
			iLineStart = nowLine;
		}
		if(nowLine>=iLineStart+showCountPerPage){
			iLineStart++;
		}
		circleCount = 0;
    }
    /**
     * 选择参悟经典
     */
    protected void drawCJ_Book(Graphics g) {
        // 99 puzzles at 7 per row give 99/7 = 14 full rows plus one partial row, 15 in all.
        linesAll = 99 / showCountPerLine;
	    if(99%showCountPerLine!=0){
	    	linesAll++;
	    }
	    if (gs.ShowPayConfirm) {//**功能开通选择开始**
		    if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865)
		    {
			    switch(gs.iPayf)
			    {
			    	case 1:
				    {
				    	gs.clearPayConfirm();
			        	break;
			    	}
			    	case 2:
			    	{
			    		gs.clearPayConfirm();
		    			break;
		    		}
			    	case 3:
			    	{
			    		gs.clearPayConfirm();
			    		break;
			    	}
			    }	            
		    }           			            	
		}
	    if(GCanvas.iKeyPress >= 4096
				&& GCanvas.iKeyPress <= 4352) {
			int prevSel = iSelCJHundred;
			iSelCJHundred = GCanvas.iKeyPress - 4096;
			if (prevSel == iSelCJHundred) {
				beginCanJu(1);
			} else {
				circleCount = 0;
			}
		}
	    switch (GCanvas.iKeyPress) {
            case 9:
            case 19:
            	// Moving up or down steps 7 entries, left or right 1, always within 0..98.
            	if(iSelCJHundred-showCountPerLine>=0){
            		iSelCJHundred-=showCountPerLine;
            		changeLine();
            	}
                break;
            case 11:
            case 21:
            	if(iSelCJHundred>0){
            		iSelCJHundred--;
            		changeLine();
            	}
            	break;
            case 13:
            case 22:
            	if(iSelCJHundred<98){
            		iSelCJHundred++;
            		changeLine();
            	}
            	break;
            case 15:
            case 20:
            	circleCount = 0;
            	if(iSelCJHundred+showCountPerLine<=98){
            		iSelCJHundred+=showCountPerLine;
            		changeLine();
            	}
                break;
	    }
        int cbH = UI.ch - 10 - 10;// 底图高度
        gs.drawMsgBg(g, cbH, (UI.ch >> 1)+1);
        // 标题
        int titleY = 10, titleH = 30, titleTopH = 0;
        GSPlay.binSmall.loadRawTemp(22);
        GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 240, titleY, 0, addrIndexCJ[iSelBook]*20, 79, 20, 17);
        int entryH = UI.ch - 10 - titleY - titleH + titleTopH - 30;
        // 选项
        int by = titleY + titleH + titleTopH;
        gs.drawOKBtnAndroid(g, UI.ch);
        gs.drawBackBtnAndroid(g, UI.ch);
        switch (GCanvas.iKeyPress) {
			case -7:
				GSPlay.setMode(C.MODE_MAP_CJ,false);
				break;
        	case -6:
        	case 12:
        	case 23:// 确认
        	{
        		beginCanJu(1);
        	}
        	break;
	    }
        g.setColor(0x7D502D);
        for (int j = iLineStart; j < iLineStart+showCountPerPage; j++) {
        	if(j>=linesAll){
        		break;
        	}
        	for (int k = 0; k < showCountPerLine; k++) {
        		if(showCountPerLine*j+k >= 99)
        			break;
        		// Flags of book entry n are at block (iSelBook-1) plus 10 + n, and the label shows
        		// n+1.
        		int i = (iSelBook-1)*110+10+showCountPerLine*j+k;
        		GSPlay.binSmall.loadRawTemp(15);
        		int xx = havePassed[i]?44:88;
        		GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, cjbookOffsetX+30+k*54, by, xx, 0, 44, 45, 20);
        		GCanvas.AddBtn(4096+showCountPerLine*j+k, cjbookOffsetX+30+k*54, by, 44, 45);
        		g.setColor(0xff00ff);
        		g.drawRect(cjbookOffsetX+30+k*54, by, 44, 45);
        		drawNumber(i%110 - 10+1, cjbookOffsetX+30+k*54+11, by+10);
			}
        	by += 45;
		}
        by = titleY + titleH;
        drawCirCle(cjbookOffsetX+30+iSelCJHundred%showCountPerLine*54+11+11,by+12+(iSelCJHundred/showCountPerLine-iLineStart)*45+10);
        gs.point();
    }
    private void drawNumber(int num,int x,int y){
    	// Draws a two-digit label; the tens cell uses column 0 for numbers below 10, so 15 draws 1
    	// and then 5.
    	int w = 17;
    	GSPlay.binSmall.loadRawTemp(32);
    	
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x+12, y+12, num/10>0?(num/10*w):0, 0, w, 19, 10);
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x+11, y+12, (num%10)*w, 0, w, 19, 6);
    }
    public int getStringWidth(String str){
    	// Width of the string in the canvas font, used to decide whether the marquee scrolls.
    	return GCanvas.font.stringWidth(str);
    }
    
    public static void drawColorfulStr1(Graphics g, String txt, int x, int y,
			int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y - 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y - 1, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
    public static void drawColorfulStr(Graphics g, String txt, int x, int y,
			int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y - 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
	/**
	 * drawMarquee(描绘走马灯)
	 * 
	 * @param g
	 *            Graphics
	 * @param txt
	 *            String：走马灯描绘文字
	 * @param x
	 *            int：区域X轴
	 * @param y
	 *            int：区域Y轴
	 * @param width
	 *            int：区域宽幅
	 * @param height
	 *            int：区域高幅
	 * @param type
	 *            int：描绘类型 1左 2中
	 */
	public void drawMarquee(Graphics g, String txt, int x, int y, int width,
			int height, int type) {
		// Text that fits the area is drawn still. Only wider text runs as a marquee.
		if (getStringWidth(txt) < width) {
			// type 1 aligns left with a 5-pixel margin; any other type centres the text.
			if (type == 1) {

				drawColorfulStr(g, txt, x + 5, y
						+ (height - 25) / 2 + 0,
						20, 0xffffff, 0x000000);
			} else {

				drawColorfulStr(g, txt, x + width / 2, y
						+ (height - 25) / 2 + 0,
						17, 0xffffff, 0x000000);

			}

			return;

		}
		// The text moves 4 pixels left per call inside the clip and restarts once it has moved
		// past the text width plus the area width; for 600-pixel text in 480 pixels that is after
		// 271 calls.
		g.save();
		g.setClip1(x, y, width, height);
		// 绘制描述文字
		g.drawString(txt, x+ width-MarqueenCount*4,
				y + (height - 25) / 2 + 0, 20);
		MarqueenCount++;
		// 滚动结束
		if ((MarqueenCount << 2) > getStringWidth(txt) + width) {
			MarqueenCount = 0;
		}

		g.restore();
	}
	private void focusTo(int addr) {
        // Sets the map origin so the address lands at (ScreenX, ScreenY), and records it as the
        // one to animate.
        iSelMapAddrForEffect = addr;
        focusX = ScreenX - (MapAxis[addr]  & 0xFFFF);
        focusY = ScreenY -(MapAxis[addr]>>16);
    }

    // //////////////////////////////////////////////////////
    // ++++++++++++++++++++ 分类选择 ++++++++++++++++++++
    // //////////////////////////////////////////////////////

    /** 选择分类 */
    public void drawLevelSel_Simple(Graphics g) {
        // Simple layout shows the book strip, and the remark panel from step 2.
        if (drawLevelSelStep >= 0) {
        	drawBook(g);
        }
        if (drawLevelSelStep >= 2) {
        	drawReMark(g);
        }
    }




    public void drawLevelSel(Graphics g) {
        // The normal layout also slides the role in, and only after the remark is complete does it
        // add the four level buttons and the OK and back buttons.
        if(C.Simple){
            drawLevelSel_Simple(g);
        }else{
            // 人
            if (drawLevelSelStep >= 1)
                drawRole(g);

            if (drawLevelSelStep >= 0)
                drawBook(g);

            if (drawLevelSelStep >= 2)
                drawReMark(g);

            // 按钮
            if (drawLevelSelStep >= 2 && ReMarkCount >= 80) {
                gs.drawBackBtnAndroid(g, UI.ch);
                gs.drawOKBtnAndroid(g, UI.ch);
                // 书下
                int y = D.Y_MAP_BOTTOM;
                int w=100,h=140;

                for (int i = 0; i < 4; i++) {
                    int x = (400 * i / (4 ) + 40);
                    GCanvas.AddBtnAndRemoveOld(4096 + i, x, y, w, h);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    GCanvas.ClearBtn(4096 + i);
                }
                GCanvas.ClearBtn(-7);
            }

            gs.point();
        }

    }

    public void whenChangeiSelCanJu(int index) {
        // Selects an address and moves the map focus to it, removing buttons the previous frame
        // added.
        iSelAddr = index;
        focusTo(addrIndexCJ[iSelAddr]);
        GCanvas.ClearBtn();

    }

    public void whenChangeiSelLevel(int index) {
        // Restarts the role and remark animations, lets onTimerMap start the appear animation
        // again, and focuses the map address of the level.
        once = true;
        iSelLevel = index;
        RoleCount = 0;
        RoleStatus = 0;
        ReMarkCount = 0;
       
    	    drawLevelSelStep = C.Simple?2:1;
        switch (index) {
            case 0:

                    focusTo(Map_hengshan);
                break;
            case 1:

                    focusTo(Map_gaunzhong);
                break;
            case 2:

                    focusTo(Map_longmen);
                break;
            case 3:

                    focusTo(Map_gongsun);

                break;
        }

    }

    public void whenChangeCJAddr(int index) {
        // Like whenChangeiSelCanJu, but keeps the current buttons.
        iSelAddr = index;
        focusTo(addrIndexCJ[iSelAddr]);
    }

    private void drawBookDH(Graphics g, int width) {
        // Tiles 93-pixel middle slices across the width, adds a 23-pixel left cap and a mirrored
        // right cap, all clipped; width 190 draws 190/93+1 = 3 slices.
        if(!C.Simple){
            GSPlay.binEffect.loadRawTemp(2);
            int y = D.Y_MAP_BOTTOM;
            g.save();
            g.setClip1(240 - width / 2, y, width, UI.ch - y);
            for (int i = 0; i < (Math.min(width, 480) / 93) + 1; i++)
                GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, i * 93
                        + (240 - width / 2), y, 23, 0, 93, GSPlay.binEffect.imgImageTemp.getHeight(), 20);
            GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, 240
                    - width / 2, y, 0, 0, 23, GSPlay.binEffect.imgImageTemp
                    .getHeight(), 20);
            GCanvas.drawFlipHORIZONTAL(GSPlay.binEffect.imgImageTemp, width / 2 + 240, y, 24);
            g.restore();
        }else{
            g.setColor(0xf4eccc);
            g.fillRect(240 - width / 2, UI.ch - 62 - SimpleBookOffsetY, width, 62);
            g.setColor(0xb3af9d);
            g.drawLine(240 - width / 2, UI.ch - 62 +1- SimpleBookOffsetY, width / 2 + 240, UI.ch - 62 +1 - SimpleBookOffsetY);
            g.drawLine(240 - width / 2, UI.ch - 2 - SimpleBookOffsetY, width / 2 + 240, UI.ch - 2 - SimpleBookOffsetY);

        	GSPlay.binEffect.loadRawTemp(2);
            g.save();
            g.setClip1(240 - width / 2, UI.ch - 62 - SimpleBookOffsetY, width/2, 62);
            g.drawImage(GSPlay.binEffect.imgImageTemp, 240 - width / 2, UI.ch - 62
                    - SimpleBookOffsetY, 20);
            g.restore();
            g.save();
            g.setClip1(240, UI.ch - 62 - SimpleBookOffsetY, width/2, 62);
            GCanvas.drawFlipHORIZONTAL(GSPlay.binEffect.imgImageTemp, width / 2 + 240, UI.ch - 62
                    - SimpleBookOffsetY, 24);

            g.restore();

            // 框
            g.setColor(0x000000);
            g.drawRect(240 - width / 2, UI.ch - 62 - SimpleBookOffsetY,
                    width, 61);
        }
    }

    private void drawBook(Graphics g) {
        // Widens the strip 30 pixels per frame from 130; at width 490 (count 13) it is marked
        // fully open, the map is focused and the saved level is selected again.
        if (BookCount < 100) {
            BookCount++;
            drawBookDH(g, (BookCount * 30) + 100);

            if (BookCount * 30 + 100 > 480 ) {
            	BookCount = 100;
            	focusTo(5);
            	whenChangeiSelLevel(Level);
            }

        } else {
            drawBookDH(g, 480); //全部展开的范围
            int y = (D.Y_MAP_BOTTOM + 45);
            // Fully open, the strip shows four level portraits with side icons, and the selected
            // level uses the other icon set.
            for (int i = 0; i < 4; i++) {
                int x = (400 * i / (4 ) + 40);
                GSPlay.binPort.loadRawTemp(0 + i);
                g.drawImage(GSPlay.binPort.imgImageTemp, x + 32, y, 20);
            	GSPlay.binSmall.loadRawTemp(27
                        + ((iSelLevel == i)? 1 : 0));
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, x,
                        y, (i + 1) * 30, 0, 30, 59, 20);
            }
        }
    }

    private void drawRole(Graphics g) {
        // Slides the portrait in 20 pixels per frame until RoleCount passes 110, then sets it to
        // 100 for one frame and to 110, and moves drawLevelSel to step 2.
        if (RoleStatus == 0) {
            if (RoleCount < 110) {
                RoleCount+=20;
            }
            GCanvas.drawFlipHORIZONTAL(GSPlay.binPort.loadRawTemp(12
                    + iSelLevel), RoleCount - 110, C.Map_RoleBig_Y, 36);

            if (RoleCount > 110)
                RoleStatus++;

        } else {
            switch (RoleStatus) {
                case 1:
                    RoleCount = 100;
                    RoleStatus++;
                    break;
                case 2:
                    RoleCount = 110;
                    drawLevelSelStep = 2;
                    break;
            }

            GCanvas.drawFlipHORIZONTAL(GSPlay.binPort.loadRawTemp(12
                    + iSelLevel), RoleCount - 110, C.Map_RoleBig_Y, 36);
        }
    }

    private void drawReMark(Graphics g) {

        g.drawImage(gs.imgBgMap, 100, D.Y_MAP_BOTTOM, 36);

        GSPlay.binSmall.loadRawTemp(46);
        GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 171, D.Y_MAP_BOTTOM-26, 0, iSelLevel * GSPlay.binSmall.imgImageTemp.getHeight() / 4,
                GSPlay.binSmall.imgImageTemp.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight()/4, 36);
        ReMarkCount += 10;
        if (ReMarkCount >= 80)
            ReMarkCount = 80;
    }

    private void drawAddr(Graphics g) {

        // States 1-6 play a six-frame appear animation with effect images 3..5 ((state-1)/2 + 3)
        // at the focused address, then switch to 100.
        for (int i = 0; i < MapAxis.length; i++) {
            switch (addrStatus[i]) {
                case 1://上
                case 2:
                case 3://中
                case 4:
                case 5://下
                case 6:
                    GSPlay.binEffect.loadRawTemp(3
                            + (addrStatus[i] - 1) / 2);
                    g.drawImage(GSPlay.binEffect.imgImageTemp,
                            MapX
                                    + (MapAxis[iSelMapAddrForEffect] & 0x0FFFF),
                            MapY
                                    + (MapAxis[iSelMapAddrForEffect] & 0xFFFF0000) /* 加一个残影 */
                            / 65536, 3);

                    GSPlay.binMap.loadRawTemp(0 + i, (byte) ((addrStatus[i] == 6) ? -1 : 100));
                    g.drawImage(GSPlay.binMap.imgImageTemp, MapX
                            + (MapAxis[i] & 0x0FFFF), MapY
                            + (MapAxis[i] & 0xFFFF0000) / 65536, 3);

                    addrStatus[i]++;
                    if (addrStatus[i] > 6)
                        addrStatus[i] = 100;
                    break;
                case 99:
                case 100:
                	GSPlay.binMap.loadRawTemp(0 + i, (byte) ((addrStatus[i] == 100) ? -1 : 100));
                	
                	g.drawImage(GSPlay.binMap.imgImageTemp, MapX
                            + (MapAxis[i] & 0x0FFFF), MapY
                            + (MapAxis[i] & 0xFFFF0000) / 65536, 3);
                    // Normal addresses also get a name label from row i of the name strip, raised
                    // by the bounce offset.
                    if (addrStatus[i] == 100) {

                        GSPlay.binSmall.loadRawTemp(29, (byte)((GSPlay.mode == C.MODE_MAP_CJ && i==iSelMapAddrForEffect)? 5 : -1),100);

                        // 步数
                        Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
                        int labelX = MapX + (MapAxis[i] & 0x0FFFF);
                        int labelY = MapY
                                + (MapAxis[i] & 0xFFFF0000) / 65536 - 15 - STEP[cntAddr];
                        GSPlay.drawPartImage(g, imgImageTemp, labelX,
                                labelY, 0, i * 26, 106, 26, 33);

                    }break;
            }
        }
    }

    private void initCloud() {
        // Arrays are allocated once, and every call gives each cloud a new random type, start and
        // height.
        if (cloudX == null) {
            cloudT = new int[CoundAxis.length];
            cloudX = new int[CoundAxis.length];
            cloudY = new int[CoundAxis.length];
        }
        for (int i = 0; i < CoundAxis.length; i++)
            resetCloud(i);
    }

    private void resetCloud(int i) {
        // Clouds start off the right edge between x 480 and 960, within 200 pixels of mid height.
        cloudT[i] = GCanvas.NextInt(0, 1);
        cloudX[i] = GCanvas.NextInt(480, 960);
        cloudY[i] = GCanvas.NextInt(UI.ch / 2 - 200, UI.ch / 2 + 200);
    }

    private void drawClound(Graphics g) {
        // Clouds drift 3 pixels left per frame and respawn on the right once past x -45.
        for (int i = 0; i < CoundAxis.length; i++) {
            GSPlay.binMap.loadRawTemp((cloudT[i] == 0) ? 11
                    : 12);
            g.drawImage(GSPlay.binMap.imgImageTemp, cloudX[i],
                    cloudY[i], 3);
            cloudX[i] -= 3;
            if (cloudX[i] < -45)
                resetCloud(i);
        }
    }

    private void onTimerMap() {

        // When scrolling, the appear animation starts once the map reaches its focus; without
        // scrolling it starts once per level change, for a valid focused address.
        if (MAP_SCROLL) {
            if (MapX == focusX && MapY == focusY) {
                if (beMoving) {
                    beMoving = false;

                    addrStatus[iSelMapAddrForEffect] = 1;//0->1
                }

                return;
            }
        } else {
            if (iSelMapAddrForEffect < 0 || iSelMapAddrForEffect > addrStatus.length - 1)
                return;
            if (once) {
                once = false;
                addrStatus[iSelMapAddrForEffect] = 1;
                System.out.println("iSelAdd = " + iSelMapAddrForEffect);
            }
        }
        if (MAP_SCROLL) {
            // Moves up to 5 pixels per axis per frame and snaps the last few pixels, so it stops
            // exactly on the focus.
            if (MapX != focusX) {
                beMoving = true;
                if (Math.abs(focusX - MapX) > 5)
                    MapX += (focusX > MapX) ? 5 : -5;
                else
                    MapX += (focusX - MapX);
            }
            if (MapY != focusY) {
                beMoving = true;
                if (Math.abs(focusY - MapY) > 5)
                    MapY += (focusY > MapY) ? 5 : -5;
                else
                    MapY += (focusY - MapY);
            }
        }
    }

    private void A_Save() {
    }

    //读取archive
    public void loadData() {
        // A zero in slot 18193 marks a first run: default rating 1400 and rank 4 are written and
        // saved, and only later runs read the saved boards and ranked state.
        boolean newGame = false;
        if (GCanvas.readRMSValue(18193, 0) == 0) {
            newGame = true;
            GCanvas.writeRMSValue(1, 18193, 0);
            allScores = 1400;
            nowDuanWei = 4;
            GCanvas.writeRMSValue(allScores, 4,
                    0);
            GCanvas.writeRMSValue(nowDuanWei, 18113, 0);
            GCanvas.SaveRMS();

            gs.Setting_Theme = 1;
            Theme = gs.Setting_Theme - 1;
        } else {
            gs.Setting_Theme = 5;//设置默认或者 恢复默认
            Theme = gs.getThemeByTime();
        }
        if (!newGame)//读取上次进度数据
        {
            for (int m = 0; m < 1024; m++) {
                DuanWeiData[m] = (byte) GCanvas.readRMSValue(18865, m);
            }
            for (int i = 0; i < 4; i++) {
                Flip[i] = GCanvas.readRMSValue(18209, i) == 1;
            }
            allScores = GCanvas.readRMSValue(
                    4, 0);
            nowDuanWei = GCanvas.readRMSValue(18113, 0);
            Level =  (GCanvas.readRMSValue(18337, 0));

            haveQiJu = new boolean[4];
            for (int i = 0; i < 4; i++) {
                haveQiJu[i] = GCanvas.readRMSValue(18273, i) == 1;
                Number_PC[i] = GCanvas.readRMSValue(18356, i);
                Number_Self[i] = GCanvas.readRMSValue(18612, i);
            }
        }
        // Purchase and cancel flags are read on every load, first run included.
        gs.hasBuy = GCanvas.readRMSByte(35265)==1;
        gs.hasBuyCJ = GCanvas.readRMSByte(35281)==1;
        gs.hasBuyZB = GCanvas.readRMSByte(35297)==1;
        gs.hasTest = GCanvas.readRMSByte(35313)==1;
        isQCCancel = GCanvas.readRMSByte(35972)==1;
        isCJCancel = GCanvas.readRMSByte(36228)==1;
        gs.totalAch =0;
        gs.totalAddr = 0;
        // Reads 24 achievement flags; totalAch and totalAddr gain one for each slot read, so they
        // end at 24 and 10.
        for(int i =0;i<24;i++){
            gs.hasAchievement[i] = GCanvas.readRMSValue(35329, i)==1;
            gs.totalAch++;
        }
        if(haveAddrOpened==null)
            haveAddrOpened = new boolean[10];
        for(int i = 0;i<10;i++){
            haveAddrOpened[i] = (GCanvas.readRMSValue(65,  i)==1);
            gs.totalAddr++;
        }
        gs.totalWinDW = GCanvas.readRMSValue(35716, 0);
    }

    public void saveData() {
        // Writes all four saved boards, rating, rank, level, counters, flips and saved-game flags,
        // then commits with SaveRMS.
        for (int i = 0; i < 1024; i++) {
            GCanvas.writeRMSValue(DuanWeiData[i] , 18865, i);
        }
        GCanvas.writeRMSValue(allScores,
                4, 0);
        GCanvas.writeRMSValue(nowDuanWei,
                18113, 0);
        GCanvas.writeRMSValue(Level, 18337,
                0);
            for (int i = 0; i < 4; i++) {
                GCanvas.writeRMSValue(Number_PC[i], 18356, i);
                GCanvas.writeRMSValue(Number_Self[i], 18612, i);
            }
            for (int i = 0; i < 4; i++) {
                GCanvas.writeRMSValue(Flip[i] ? 1 : 0, 18209, i);
            }

            for (int i = 0; i < 4; i++) {
                GCanvas.writeRMSValue((haveQiJu[i]) ? 1 : 0,
                        18273, i);
            }
        GCanvas.SaveRMS();
        
        
    }

    /**
     * 保存残局是否开启过，是否通过
     */
    public void saveCanJu() {
        // Does nothing until loadCanJu has allocated the arrays; each puzzle index stores passed
        // in bit 1 and opened in bit 0, so passed and opened gives 3.
        if (haveBook == null || havePassed == null)
            return;
        for (int i = 0; i < haveBook.length; i++) {
            GCanvas.writeRMSValue(haveBook[i] ? 1 : 0,
                    225, i);
        }
        for (int i = 0; i < havePassed.length; i++) {
            GCanvas.writeRMSValue(((havePassed[i] ? 1 : 0) << 1)
                    + (haveOpened[i] ? 1 : 0), 449, i);
        }
        for (int i = 0; i < 10; i++)
            GCanvas.writeRMSValue((haveAddrOpened[i] ? 1 : 0),
                    65, i);
        GCanvas.SaveRMS();
    }

    public void clearCanJu() {
        // Clears the puzzle flags in memory only; nothing is written until saveCanJu runs.
        if (haveBook == null || havePassed == null)
            return;
        for (int i = 0; i < haveBook.length; i++) {
            haveBook[i] = false;
        }
        for (int i = 0; i < havePassed.length; i++) {
            havePassed[i] = false;
        }
        for (int i = 0; i < haveOpened.length; i++) {
            haveOpened[i] = false;
        }
        for (int i = 0; i < haveAddrOpened.length; i++) {
            haveAddrOpened[i] = false;
        }
    }

    public void loadCanJu() {
        // Allocates the flag arrays on first use, then fills them from storage, splitting each
        // puzzle's stored value into its passed and opened bits.
        if (haveBook == null)
            haveBook = new boolean[14];
        if (havePassed == null)
            havePassed = new boolean[1104];
        if (haveOpened == null)
            haveOpened = new boolean[1104];
        if(haveAddrOpened==null)
            haveAddrOpened = new boolean[10];
        for (int i = 0; i < haveBook.length; i++) {
            haveBook[i] = GCanvas.readRMSValue(225, i) == 1;
        }
        for (int i = 0; i < havePassed.length; i++) {
            havePassed[i] = ((GCanvas.readRMSValue(
                    449, i) >> 1) & 1) == 1;
        }
        for (int i = 0; i < haveOpened.length; i++) {
            haveOpened[i] = ((GCanvas.readRMSValue(
                    449, i)) & 1) == 1;
        }
        for (int i = 0; i < 10; i++) {
            haveAddrOpened[i] = GCanvas.readRMSValue(65,  i) == 1;
        }
    }

    public void clearRecord(int nowselline) {
        // Clears the 256-byte saved board of the given level, resets the iSelLevel counters, flip
        // and saved-game flag, and saves everything.
        int index = nowselline * 256;

        for (int m = index; m < (index + 256); m++) {
            DuanWeiData[m] = 0;
        }
            Number_PC[iSelLevel] = 0;
            Number_Self[iSelLevel] = 0;
            haveQiJu[iSelLevel] = false;
            Flip[iSelLevel] = false;
        saveData();

    }

    public void clearRecord() {
        // Resets all ranked progress to a new player's defaults in memory; callers save it
        // separately.
        int i;
        clearQiJu();
            allScores = 1400;
            nowDuanWei = 4;
            Level = 0;
            flipped = false;
            for (i = 0; i < 4; i++)
                Flip[i] = false;
            for (i = 0; i < 4; i++)
                haveQiJu[i] = false;
            for (i = 0; i < 4; i++) {
                Number_PC[i] = 0;
                Number_Self[i] = 0;
            }

    }

    public void clearQiJu() {
        // Clears all four saved boards and flags, but only the move counters of iSelLevel.
        int i;
        for (i = 0; i < 1024; i++)
            DuanWeiData[i] = 0;
            Number_PC[iSelLevel] = 0;
            Number_Self[iSelLevel] = 0;
            for (i = 0; i < 4; i++)
                haveQiJu[i] = false;
    }

    private void A_Var() {
    }
}
