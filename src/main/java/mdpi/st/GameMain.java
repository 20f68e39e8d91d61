/*
 * Drives the play screen of a xiangqi game and the map, level and puzzle selection screens around
 * it. Work is split across _keyPress, _onTimerTick and _paint, and mode changes are queued with
 * setMode and applied by _changeMode, whose entry actions often queue the next mode. A turn runs
 * through a chain of modes: the human's move is animated and followed by a check or capture
 * effect, then the engine search is started through PubCode and its result is applied once
 * _onTimerTick sees it finish, and a hand sprite carries the engine's piece. pos holds the real
 * position, while squares is a display copy refreshed when each animation ends. GSPlay.GameMode 0,
 * 1 and 2 (free play, ranked, puzzles) share this flow but differ in setup, undo snapshots,
 * scoring and what goes to the record store, and billing callbacks set purchase flags that those
 * screens read.
 */
package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;
import com.chesscn.all_oas.R;
import java.io.DataInputStream;
import java.util.Random;
import main.STA;
import mdpi.chess.Position;
import mdpi.chess.Search;
import mdpi.com.dig.pub.Debug;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.Text;
import mdpi.com.dig.pub.UI;
import mdpi.com.digitalcolor.bin.Bin;

public class GameMain
{
	/**
	 * Whole-screen phases for the mode field. Only the modes handled in _changeMode, _keyPress or
	 * _paint have any behaviour, and MODE_START appears in none of them.
	 */
	public static final byte	MODE_START			= 0;
	public static final byte	MODE_PLAY			= 1;
	public static final byte	MODE_END			= 2;
	public static final byte	MODE_STATIC			= 3;
	public static final byte	MODE_WIN			= 4;
	public static final byte	MODE_LOST			= 5;
	public static final byte	MODE_GameMenu		= 6;
	public static final byte	MODE_BEGIN			= 7;
	public static final byte	MODE_SWAP			= 8;

	/**
	 * Turn modes. Modes 49 to 52 are the human's move, 60 to 62 and 75 an engine-played move for
	 * the human, and 70 to 74 the engine's own reply. drawChess tests the numeric range 49 to 75,
	 * so any new turn mode must stay inside it.
	 */
	public static final byte	MODE_USER_READY		= 49;
	public static final byte	MODE_USER_THINK		= 50;
	private static final byte	MODE_USER_MOVE		= 51;
	private static final byte	MODE_USER_EFFECT	= 52;
	private static final byte	MODE_PC_FOR_USER_READY	= 60;
	private static final byte	MODE_PC_FOR_USER_THINK	= 61;
	private static final byte	MODE_PC_FOR_USER_TO_MOVE	= 62;
	private static final byte	MODE_PC_READY		= 70;
	private static final byte	MODE_PC_THINK		= 71;
	private static final byte	MODE_PC_MOVE		= 72;
	private static final byte	MODE_PC_EFFECT		= 73;
	private static final byte	MODE_PC_BEFORE_MOVE	= 74;
	private static final byte	MODE_PC_FORUSER_BEFORE_MOVE = 75;
	/**
	 * Shown after a free-play game ends to ask whether to play again. Its confirm keys are read
	 * inside _paint rather than _keyPress.
	 */
	private static final byte	MODE_AGAINQieCuo	= 90;

	/**
	 * prevmode lets _leaveMode run exit actions for the mode just left. nextmode is -1 when no
	 * change is queued.
	 */
	private int                 prevmode            = -1;
	private int					nextmode			= -1;
	/**
	 * When setMode is called with bInit false, the next _changeMode switches the mode without
	 * running entry or exit actions, then sets this flag back to true.
	 */
	private boolean initWhenChange = true;
	
	private static final byte RESULT_WIN		= 0;				// 本方胜利
	private static final byte RESULT_LOST		= 1;				// 本方失败
	private static final byte RESULT_LONG_WIN	= 2;				// 电脑长打作负
	private static final byte RESULT_LONG_LOST	= 3;				// 本方长打作负
	private static final byte RESULT_LONG_PEACE	= 4;				// 双方都不变化
	private static final byte RESULT_MAX_PEACE	= 5;				// 超过限着

	/**
	 * Counts puzzle losses. EndCanJu lets the first loss pass quietly, and only later losses can
	 * start billing request 002.
	 */
	private int totalFailCJ = 0;
	/**
	 * Set the first time free play reaches five human moves, so the theme prompt from
	 * gs.showSpecial2 appears only once per GameMain.
	 */
	private boolean bFirstChangeTheme = false;
	/**
	 * Frame counter of the result animation. changeToEnd resets it, and drawEndEffect derives its
	 * phases from it.
	 */
	private int EndEffectCount = 0;
	/**
	 * Scroll step of drawMarquee. Map setup resets it so a long status line starts again from the
	 * right.
	 */
	public int MarqueenCount = 0;
	private int menuCount = 0;
	/**
	 * Set on entering MODE_STATIC from the sign of nowScores. drawStatic checks them so a gain can
	 * only promote and a loss can only demote.
	 */
	private boolean shengji = false;
	private boolean jiangji = false;
	/**
	 * Particle state for the begin and swap effects, indexed as column + group * count by
	 * initLiZi. liziBaseX holds the resting coordinate that jitter is applied around: x in the
	 * vertical variant, y in the horizontal one.
	 */
	private int liziX[];
	private int liziY[];
	private int liziBaseX[];
	private int liziStatus[];
	private int liziMaxCount = 4;
	private int liziType = 0;
	private int liziFX[];
	/**
	 * Per particle type, the sprite height is in the high 16 bits and the frame width in the low
	 * 16. For type 0, 0x19 gives a height of 25 and 23 a frame width of 23.
	 */
	private int liziSize[] = {0x190000 + 23, 0x140000 + 20, 0x3C0000 + 66, 0xF0000 + 14};
	/**
	 * Frame clock of the particle effect. drawBegin and drawSwap also use it to refill the board
	 * two rows at a time.
	 */
	private int liziJiShuQi = 0;

	/**
	 * Current portrait and slide offset for the left and right portraits on puzzle screens.
	 * Changing the index restarts the slide.
	 */
	private int portIndex = 0;
	private int portX = 0;
	private int portIndexR = 0;
	private int portXR = 0;

	private Dialog dlg = null;
	private int circleCount = 0;

	/**
	 * Horizontal shift applied to a row of selection cells, in whole-cell steps, so the selected
	 * cell stays inside the drawing area.
	 */
	private int CJTen_OffsetX = 0;

	private int iSelItem = 0;
	private int dpCnt = 0;
	/**
	 * Where the current puzzle was launched from: 0 the map, 1 a book, 2 the four famous games. It
	 * selects the puzzle text, the opponent portrait and label, and the screen EndCanJu returns
	 * to.
	 */
	private int CanjuBeginType = 0;
	/**
	 * Stage of the ranked level-select intro: 0 the book unrolls, 1 the role slides in, 2 the
	 * remark is shown.
	 */
	private int drawLevelSelStep = 0;
	private int ReMarkCount = 0;
	
	private static final int offsety=3;

	
	/**
	 * Indexes into MapAxis and into the node images of GSPlay.binMap. addrIndexCJ maps a puzzle
	 * address selection to one of these.
	 */
	private static final int CANJU_Level = 3;
	protected static final byte Map_6shan = 0;
	protected static final byte Map_caidao = 1;
	protected static final byte Map_furong = 2;
	protected static final byte Map_gongsun = 3;
	protected static final byte Map_gaunzhong = 4;
	protected static final byte Map_hengshan = 5;
	protected static final byte Map_kueihua = 6;
	protected static final byte Map_longmen = 7;
	protected static final byte Map_qixia = 8;
	protected static final byte Map_zhujia = 9;
	protected static final byte Map_qisheng = 10;
	
	protected static final int MapMoveMax = 5;

	/**
	 * Indexes of portrait images in GSPlay.binPort. portIndexCJ maps a puzzle address selection to
	 * one of these.
	 */
	protected static final byte Port_hengshan = 0;
	protected static final byte Port_gaunzhong = 1;
	protected static final byte Port_longmen = 2;
	protected static final byte Port_gongsun = 3;
	protected static final byte Port_kueihua = 4;
	protected static final byte Port_6shan = 5;
	protected static final byte Port_qixia = 6;
	protected static final byte Port_furong = 7;
	protected static final byte Port_caidao = 8;
	protected static final byte Port_zhujia = 9;
	protected static final byte Port_qisheng = 10;
	protected static final byte Port_LouLuo = 11;

	/**
	 * One packed position per map node, in Map_ order. The left value of each pair is used when
	 * UI.ch > D.CH_MIDDLE and the right one otherwise.
	 */
	private static final int[] MapAxis = {
			UI.ch > D.CH_MIDDLE ? 6160499 : 3997773,
			UI.ch > D.CH_MIDDLE ? 18284795 : 11993254,
			UI.ch > D.CH_MIDDLE ? 12779913 : 8323328,
			UI.ch > D.CH_MIDDLE ? 14942535 : 9896154,
			UI.ch > D.CH_MIDDLE ? 9109821 : 5832915,
			UI.ch > D.CH_MIDDLE ? 13566190 : 9044126,
			UI.ch > D.CH_MIDDLE ? 20906131 : 13631587,
			UI.ch > D.CH_MIDDLE ? 3932452 : 2359493,
			UI.ch > D.CH_MIDDLE ? 4915384 : 3080312,
			UI.ch > D.CH_MIDDLE ? 9830478 : 6422576,
			UI.ch > D.CH_MIDDLE ? 8650964 : 5439629
	};

	/**
	 * Only the length of this table matters to initCloud, resetCloud and drawClound: it sets how
	 * many clouds drift across the map.
	 */
	private static final int[] CoundAxis = {
			131285,
			524358,
			9699379,
			7143699,
			14483675
	};

	/**
	 * MAP_WIDTH equals UI.cw, so MAP_SCROLL depends only on UI.ch being below MAP_HEIGHT.
	 * Otherwise the map is centred once and onTimerMap never scrolls it.
	 */
	private static final int MAP_WIDTH = UI.cw;
	private static final int MAP_HEIGHT = UI.ch > D.CH_MIDDLE ? 539 : 359;
	
	private static final boolean MAP_SCROLL = UI.cw < MAP_WIDTH || UI.ch < MAP_HEIGHT;

	/**
	 * Bob offsets read with a counter divided by two, giving a 0, 1, 2, 1 rise and fall for arrows
	 * and name plates.
	 */
	public static int[] STEP = {0, 1, 2, 1};

	private int[] cloudX;
	private int[] cloudY;
	private int[] cloudT;
	/**
	 * Lifts the book strip drawn by drawBookDH by 70 pixels on Simple layouts.
	 */
	private static final int SimpleBookOffsetY = C.Simple ? 70 : 0;
	/**
	 * Point where focusTo places the chosen map node: x at UI.cw / 2 and y at UI.ch / 4.
	 */
	protected static final int ScreenX = UI.cw >> 1;
	protected static final int ScreenY = UI.ch >> 2;
	/**
	 * Start points of the hand sprite. The human's hand enters from 10 pixels past UI.ch, and the
	 * engine's from pcHandY, 10 pixels above the top.
	 */
	private static final int selfHandX = UI.cw >> 1;
	private static final int selfHandY = UI.ch + 10;
	private static final int pcHandX = UI.cw >> 1;
	/**
	 * Pixels the cursor frame slides per frame. drawUserSelectedQiZi moves it for three frames,
	 * then resetKunagAxis snaps it onto the cell.
	 */
	private static final int KuangMoveMax = C.be240 ? 8 : (C.be176 ? 4 : (C.be320 ? 12 : 8));
	private static final int HandOffsetY = 10 + (UI.ch > D.CH_MIDDLE ? 15 : 0);
	/**
	 * Engine think time passed to search.searchMain. It is set from LevelTimes by level, and
	 * puzzles use LevelTimes[3].
	 */
	public static int time = 5000;
	/**
	 * Thirteen rank names, indexed by nowDuanWei from 0 to 12.
	 */
	private static final String[] LevelName = {
		"九级棋士", "八级棋士", "七级棋士", "六级棋士", "五级棋士",
		"四级棋士", "三级棋士", "二级棋士", "一级棋士", "三级大师", 
		"二级大师", "一级大师", "特级大师"};
	/**
	 * Score needed to hold each rank. drawStatic promotes when allScores reaches
	 * LevelScores[nowDuanWei + 1] and demotes when it falls one below LevelScores[nowDuanWei]; new
	 * records start at 1400, which is rank 4.
	 */
	private static final int[] LevelScores = { 0, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 2000, 2200, 2400, 2600 };
	private int allScores = 1400;
	private int nowDuanWei = 4;
	private int nowScores = 0;
	/**
	 * Result texts indexed by ResultID.
	 */
	private static final String[] reMark = {
		"恭喜你,胜利!", "很遗憾,你输了!", "恭喜你,电脑长打作负!",
		"很遗憾,长打作负!", "双方都不变化,辛苦了!", "超过限着,辛苦了!"};
	/**
	 * Saved ranked boards: 256 squares for each of the four levels, with level L at offset L *
	 * 256. saveData writes all 1024 bytes.
	 */
	private byte[] DuanWeiData = new byte[1024];

	/**
	 * Marks which gameplay tips were shown. tishi reads slots 0 to 2, so the array needs at least
	 * three entries before tishi runs.
	 */
	public static int TishiValue[];
	public static int TishiCount = 0;

	private int UsableWidth;
	private int UsableHeight;
	private int ChessBoardLeft;
	private int ChessBoardTop;
	private int ChessManSize;
	/**
	 * Current mode. Change it through setMode so that _changeMode can run the entry and exit
	 * actions.
	 */
	public int mode;

	/**
	 * Pixel positions of the move being animated, filled by changeToMove from getXY.
	 */
	private int DstX;
	private int DstY;

	private int count2;

	/**
	 * Move counts for free play and puzzles. Ranked games use the per-level Number_Self and
	 * Number_PC instead.
	 */
	private int NumberSelf;
	private int NumberPC;

	/**
	 * Centre of the cursor frame in pixels.
	 */
	private int KuangX;
	private int KuangY;

	private int SrcX;
	private int SrcY;

	/**
	 * Cursor cell in display terms, column 0 to 8 and row 0 to 9, before any board flip is
	 * applied.
	 */
	private int cursorX;
	private int cursorY;
	private int winCnt;
	private int loseCnt;
	/**
	 * Square of the selected piece in pos's 256-square layout, or 0 when nothing is selected.
	 */
	private int sqSelected;
	/**
	 * Last move made by either side. 0 means no move, and changeToMove then sets up nothing.
	 */
	private int mvLast;
	/**
	 * Display cell of the engine's last move start and end, packed by getCell as column << 16 |
	 * row, or -1 when no marker line should be drawn.
	 */
	private int pcForm;
	private int pcTo;

	/**
	 * Book names by address index, announced by finishAddr. BookNamePlus is non-empty only for
	 * addresses 0, 3, 6 and 9, the same addresses for which finishAddr also sets a famous-game
	 * entry in haveBook.
	 */
	private static final String[] BookName = { "衡山棋经",
		"厨中秘",
		"倒海神机",
		"吕语",
		"无双谱",
		"大明律",
		"老账本",
		"盗德经",
		"洗冤录",
		"灭门棋阵" };

	private static final String[] BookNamePlus = { "七星聚会","","","蚯蚓降龙","","","野马操田","","","千里独行" };
	private static final String[] FourCJ = {
		"七星聚会", "蚯蚓降龙", "野马操田", "千里独行"};
	private int count1;
	/**
	 * -1 while the game runs, otherwise a RESULT_ constant set by getResult or by resigning.
	 */
	private byte ResultID = -1;
	/**
	 * Vertical position of the dropping banner used by drawRedFontH. changeToEnd sets it for a
	 * loss.
	 */
	private int winY = -20;

	public static final int btnDianPo = 0x2001;

	private static final int Simple_CJ_CirCle_Y = 100;
	private static final int Simple_CJ_Title_Y = 30;
	private static final int Simple_CJ_SpaceY = 40;

	/**
	 * Free-running animation counters: arrow bob, engine move marker, selection pulse, name-plate
	 * bob, big-piece pulse and legal-target dots.
	 */
	private int cntArrow;
	private int cntWay;
	private int cntCjSel;
	private int cntAddr;
	private int cntBinChess;
	private int cntEffect;

	private static final int waitTime = 12;

	private int ShengjiStep = 2;

	private static final int pcHandY = -10;

	private int MapOffsetY = 0;

	/**
	 * Engine response codes. getResult only tests whether the value it is given is negative.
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

	private static final int Type_User = 0;
	private static final int Type_PC = 1;
	
	/**
	 * The GSPlay passed to the constructor. It is stored in a static field, so the most recently
	 * built GameMain sets it for every instance.
	 */
	static GSPlay gs;

	public GameMain(GSPlay DCMain)
	{
		gs = DCMain;
	}
	
	/**
	 * Record that a billing request was started from free play (QC) or from the puzzle map (CJ),
	 * so a failed or cancelled request sets the matching Cancel flag. loadData reloads the Cancel
	 * flags from the record store.
	 */
	static boolean isStartQCSMS = false;
	static boolean isQCCancel=false;
	static boolean isStartCJSMS = false;
	static boolean isCJCancel=false;

	/**
	 * Result handler for billing item 000. Success marks the base purchase and saves it, and
	 * failure or cancel only sets the Cancel flags of flows that were started.
	 */
	static 	GameInterface.BillingCallback UCCallback000 = new GameInterface.BillingCallback() {

			@Override
			public void onBillingSuccess(String arg0) {
				GCanvas.gs.hasBuy = true;
				GCanvas.gs.savePayment();
			}
			
			@Override
			public void onBillingFail(String arg0) {
				if(isStartQCSMS)
					isQCCancel=true;
				if(isStartCJSMS)
					isCJCancel=true;
			}
			
			@Override
			public void onUserOperCancel(String arg0) {
				if(isStartQCSMS)
					isQCCancel=true;
				if(isStartCJSMS)
					isCJCancel=true;
			}
		};
		
	/**
	 * Result handler for billing item 001. Success unlocks every puzzle, address and book, then
	 * saves both the puzzle progress and the purchase flag.
	 */
	static	GameInterface.BillingCallback UCCallback001 = new GameInterface.BillingCallback() {
		
			@Override
			public void onBillingSuccess(String arg0) {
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
	 * Result handler for billing item 002. Success marks that item bought and saves it, which
	 * stops the 002 requests in drawMenuInPlayMode and EndCanJu.
	 */
	static	GameInterface.BillingCallback UCCallback002 = new GameInterface.BillingCallback() {

			@Override
			public void onBillingSuccess(String arg0) {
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
	 * While false, drawChess skips the piece on sqSrc, because drawQiZiMove draws that piece at
	 * its moving position. _leaveMode turns it back on after any move mode.
	 */
	private boolean drawSqSrc = true;
	/**
	 * Lets onTimerMap start the node reveal only once on maps that do not scroll.
	 * whenChangeiSelLevel arms it again.
	 */
	private boolean once = true;
	/**
	 * Direction in which the cursor frame is sliding (0 right, 1 down, 2 left, 3 up), or -1 when
	 * idle. New cursor keys are ignored until it is -1 again.
	 */
	private int movingChess = -1;

	/**
	 * When false, InitData's MODE_BEGIN skips the opening banner by starting winX past the left
	 * edge.
	 */
	private boolean showBegin = true;
	
	/**
	 * Ten books, one per address, followed at 10 to 13 by the four famous-game fragments that
	 * drawCJ_Four requires.
	 */
	protected boolean haveBook[];
	
	/**
	 * Unlocked puzzle addresses, indexed by iSelAddr - 1. haveOpened and havePassed hold
	 * per-puzzle flags: address a uses slots a * 110 to a * 110 + 108 (0 to 9 on the map, 10 to
	 * 108 in its book), and the famous games use 1100 to 1103.
	 */
	protected boolean haveAddrOpened[];
	protected boolean haveOpened[];
	protected boolean havePassed[];

	/**
	 * True while the engine computes a move for the human. getXY and getCell then invert their
	 * flip test, which cancels the temporary inversion of flipped.
	 */
	private boolean PC_FOR_USER = false;
	/**
	 * Map node that is focused and animated, or -1 before any focus.
	 */
	private int iSelMapAddrForEffect = -1;
	private static final int[] jiangjiEffect = new int[]{0,2,4};

	private int CloudCount = 0;
	private int CloudFX = 1;
	private static final int[] jiangjiAxis = {
		7143517,
		7012461,
		7602275,
		7340143,
		7274591, 
		7471215,
		7733341,
		7929961,
		7798877,
		7602286,
		7995503,
		8257635
	};
	
	private static final int[][] shengjiAxis = { 
		{7996256, 7865144, 7537513, 
			7537465, 7668458, 8389394, 
			7078747, 7275243, 7340955}, 
		{8192736, 8323976, 8717232,
		6947593, 7537433, 7406457,
		7472114, 7865154, 8127298, 
		8717058, 7078843, 7865195 },
		{6750936, 6882208, 8848176, 8323705,
		 7799593, 8717249, 6882090, 8061874,
		 8192738, 7340923, 7603171, 7602859 }, 
		{ 6161017, 6423553, 9175801, 6030146, 7078730,
			7668602, 7930650, 7341051, 8127443,
			8520483, 8061603 }, 
		{ 6292082, 6161378, 7471658, 8782674,
			7472139, 9241563, 9110179, 6947571 }
	};

	/**
	 * Display copy of pos.squares. It is refreshed only when an animation ends, or row by row
	 * during the opening effect, so the screen still shows the position before the move being
	 * animated.
	 */
	private byte[] squares = new byte[256];

	/**
	 * Engine level 0 to 3 of the current game. It selects the think time, the portrait and label,
	 * and in ranked play the score weight.
	 */
	private int Level = 0;
	/**
	 * State of each map node: 99 locked, 100 open, and 1 to 6 the frames of the reveal animation
	 * that drawAddr advances to 100.
	 */
	private int[] addrStatus = new int[11];
	/**
	 * Selections: game menu row, ranked level, puzzle address (0 is the hub, 1 to 10 the
	 * addresses), famous game, map puzzle 0 to 9 and book puzzle 0 to 98.
	 */
	protected int iSelGameMenu = 0, iSelLevel = 0, iSelAddr = 0, iSelCJFour = 0, iSelCJTen = 0, iSelCJHundred = 0;
	protected int iSelBook = 0;
	private int BookCount = 0;

	private int PenCount = 0;
	private int RoleCount = 0;
	private int RoleStatus = 0;

	/**
	 * Undo snapshots. huiqiData is the board after the latest completed turn pair and huiqiDatabak
	 * the one before it; s_Retract restores the older one.
	 */
	private byte huiqiDatabak[] = new byte[256];
	private byte huiqiData[] = new byte[256];

	/**
	 * Maps iSelAddr to a map node (a Map_ index), with entry 0 for the hub. For example, iSelAddr
	 * 1 selects node 5.
	 */
	private static final int[] addrIndexCJ = new int[]{
		10, 5, 1, 2, 4, 9, 0, 7, 6, 8, 3
	};

	/**
	 * Address names in iSelAddr order, drawn as text by the Simple puzzle map when UI.ch is 204.
	 */
	private static final String[] addrIndexCJName = new String[]{
			"棋圣府", "衡山派", "菜刀门", "芙蓉帮", "关中府", "祝家庄", "六扇门", "龙门镖局", "葵花派", "公孙派"
	}; 

	/**
	 * Maps iSelAddr to a portrait. Index 10 is used for the famous games and 11 for the right-hand
	 * portrait of the intro dialog.
	 */
	private static final int[] portIndexCJ = new int[]{
		Port_qisheng, Port_hengshan, Port_caidao,
		Port_furong, Port_gaunzhong, Port_zhujia,
		Port_6shan, Port_longmen, Port_kueihua,
		Port_qixia, Port_gongsun, Port_LouLuo
	};
	
	/**
	 * The searcher is built over pos, so every makeMove, fromFen or addPiece on pos changes what
	 * the next search sees.
	 */
	private Position pos = new Position();
	private Search search = new Search(pos, 13);

	private int EffectCount = 0;

	/**
	 * Think times by level. Puzzles always use the last entry.
	 */
	private static final int[] LevelTimes = {200, 1000, 3000, 5000};

	/**
	 * Per-level move counts for ranked play, saved and restored with the level's board.
	 */
	private int Number_Self[] = new int[4];
	private int Number_PC[] = new int[4];
	/**
	 * Free-play start: 0 to 3 choose an entry of Position.STARTUP_FEN, and 4 builds a custom FEN
	 * with getFen.
	 */
	private int handicap = 0;
	/**
	 * Flip tells whether each ranked level is played mirrored. haveQiJu marks levels that have a
	 * saved, unfinished board.
	 */
	private boolean Flip[] = new boolean[4];
	private boolean haveQiJu[] = new boolean[4];

	/**
	 * Book grid scroll state: the first visible line and the total line count. showCountPerPage
	 * lines of showCountPerLine puzzles are visible at once.
	 */
	private int iLineStart = 0, linesAll = 0;
	private int showCountPerPage = C.be240 ? 8 : (C.be176 ? 4 : 20);
	private int showCountPerLine = UI.ch > D.CH_MIDDLE ? 7 : 9;
	private int cjbookOffsetX = UI.ch > D.CH_MIDDLE ? 15 : 2;

	/**
	 * Copies the whole engine board into the display snapshot.
	 */
	private void UpdatePos()
	{
		for(int i = 0; i < 256; i++)
		{
			squares[i] = pos.squares[i];
		}
	}

	/**
	 * Copies one display row (0 to 9) of the 16-wide board. Rows start three ranks in, so row 0
	 * covers indices 48 to 63.
	 */
	private void UpdatePos(int row)
	{
		for(int i = 0; i < 16; i++)
		{
			squares[(row + 3) * 16 + i] = pos.squares[(row + 3) * 16 + i];
		}
	}

	private Image imgIconMenu;
	private Image imgMenuBg;
	private Image imgMenuFont;
	private Image imgPlayBottom[];
	private Image imgGameMenuBg;
	private Image imgWinBg;
	private Image imgWinFont;
	private Image imgLoseFont;
	private Image imgEndBg;
	private Image imgEffect;
	
	/**
	 * Loads each image only when it is still null, so repeated calls do no extra work. disImage
	 * releases only the bottom-bar images, and drawKuang skips the bar while they are null.
	 */
	public void initImage() {
		if (imgIconMenu == null)
			imgIconMenu = Image.createImage(R.drawable.icon_menu);

		if (imgPlayBottom == null) {
			imgPlayBottom = new Image[4];
			imgPlayBottom[0] = Image.createImage(R.drawable.play_bottom_0);
			imgPlayBottom[1] = Image.createImage(R.drawable.play_bottom_1);
			imgPlayBottom[2] = Image.createImage(R.drawable.play_bottom_2);
			imgPlayBottom[3] = Image.createImage(R.drawable.play_bottom_3);
		}

		if (imgMenuBg == null)
			imgMenuBg = Image.createImage(R.drawable.gm_bg);
		
		if (imgMenuFont == null)
			imgMenuFont = Image.createImage(R.drawable.gm_font);
		
		if (imgGameMenuBg == null)
			imgGameMenuBg = Image.createImage(R.drawable.gamemenu_bg);
		
		if (imgWinBg == null)
			imgWinBg = Image.createImage(R.drawable.win_bg);
		
		if (imgWinFont == null)
			imgWinFont = Image.createImage(R.drawable.win_font);

		if (imgLoseFont == null)
			imgLoseFont = Image.createImage(R.drawable.lose_font);
		
		if (imgEndBg == null)
			imgEndBg = Image.createImage(R.drawable.end_bg);

		if (imgEffect == null)
			imgEffect = Image.createImage(R.drawable.effect);
	}
	
	public void disImage() {
		if (imgPlayBottom != null) {
			for (int i = 0; i < imgPlayBottom.length; i++) {
				imgPlayBottom[i] = null;
			}
			imgPlayBottom = null;
		}
	}


	private int HandToX = 0;
	private int HandToY = 0;
	private int ChessMoveCount = 0;
	private int sqSrc = 0;
	private int sqDst = 0;
	private int confirmID = 0;
	private int beginType = 0;
	private boolean endPC = false;
	private boolean endUser = false;
	private boolean canHuiQi = false;
	private int thinkCount = 0;
	public static int pcThinkTime = 0;
	private int ChessMoveMaxCount = 0;

	private boolean beEating = false;

	private int winX = 0;

	/**
	 * Chooses the alternate check and capture sounds for the engine. Free and ranked play use them
	 * at levels 0 and 2. Puzzles use them when the opponent portrait is Port_hengshan,
	 * Port_longmen, Port_furong or Port_zhujia (0, 2, 7 and 9).
	 */
	private boolean beGirl() {
		boolean re = false;
		if (GSPlay.GameMode == 1 || GSPlay.GameMode == 0) {
			if (Level == 0 || Level == 2)
				re = true;
		} else {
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
			if (tmpIndex == 0 || tmpIndex == 2 || tmpIndex == 7 || tmpIndex == 9)
				re = true;
		}
		return re;
	}

	/**
	 * Shows each of three tips once, on the calls where TishiCount is 1, 3 and 5 before the
	 * increment. Each tip is marked in TishiValue so it never repeats.
	 */
	private void tishi() {
		switch (TishiCount) {
		case 1:
			if (TishiValue[0] == 0) {
				gs.setError("按3键可让电脑荐子", -1);
				TishiValue[0] = 1;
			}
			break;
		case 3:
			if (TishiValue[1] == 0) {
				gs.setError("按1键可直接悔棋哦", -1);
				TishiValue[1] = 1;
			}
			break;
		case 5:
			if (TishiValue[2] == 0) {
				gs.setError("更多棋盘主题可在设置中更换哦", -1);
				TishiValue[2] = 1;
			}
			break;
		}
		TishiCount++;
	}

	/**
	 * Prepares the result screen. A win places the banner to the right of UI.cw, a loss sets winY,
	 * and draws only reset the effect counter.
	 */
	private void changeToEnd() {
		switch (ResultID) {
		case RESULT_WIN: // 胜利
		case RESULT_LONG_WIN:
			GSPlay.SoundPlay(R.raw.s_e);
			winX = UI.cw + (C.RedFontW + 30) / 2;
			break;
		case RESULT_LOST: // 失败
		case RESULT_LONG_LOST:
			GSPlay.SoundPlay(R.raw.s_f);
			winY = C.WinY;
			break;
		default:
			break;
		}
		EndEffectCount = 0;
	}

	/**
	 * Sets up the hand animation from the hand's entry point to the source square of mvLast. The
	 * frame count is the larger of the x and y distances in cells, at least 1, so a target 300
	 * pixels away with 52-pixel cells takes 300 / 52 = 5 frames.
	 */
	private void changeToBeforeMove(int type) {
		int SrcX0 = 0;
		int SrcY0 = 0;

		switch (type) {
		case 0:
			SrcX0 = selfHandX;
			SrcY0 = selfHandY;
			break;
		case 1:
			SrcX0 = pcHandX;
			SrcY0 = pcHandY;
			break;
		}
		sqSrc = Position.SRC(mvLast);
		// getXY packs y in the high 16 bits and x in the low 16.
		int d = getXY(sqSrc);
		HandToX = d & 0xffff;
		HandToY = d >> 16;
		ChessMoveMaxCount = Math.max(Math.abs(HandToX - SrcX0) / ChessManSize,
				Math.abs(HandToY - SrcY0) / ChessManSize);
		if (ChessMoveMaxCount < 1) {
			ChessMoveMaxCount = 1;
		}
		ChessMoveCount = 0;
	}

	/**
	 * snd 0 selects the check sound and any other value the capture sound.
	 */
	private void playEffectSound(int type, int snd) {
		if (type == 1 && beGirl())
			gs.playSoundPool(snd == 0 ? GSPlay.SND_ID_JIANG1 : GSPlay.SND_ID_EAT1);
		else
			gs.playSoundPool(snd == 0 ? GSPlay.SND_ID_JIANG0 : GSPlay.SND_ID_EAT0);
	}

	private void changeToEffect(int type) {
		int mode2change;
		if (type == 1)
			// 如果是电脑走棋
			mode2change = MODE_USER_READY;
		else
			// 如果是玩家走棋
			mode2change = MODE_PC_READY;
		// Check takes priority over capture for the sound. The next mode is set here only when neither
		// applies.
		if (pos.checked()) { // 检查将军状态
			playEffectSound(type, 0);
		} else if (beEating) {
			playEffectSound(type, 1);
		} else
			setMode(mode2change);
		// Restarts drawEffect_Jiang and drawEffect_Eat from their first frame.
		EffectCount = 0;
	}

	private boolean haveDoneOne = false; // 标志是否已走了一步
	/**
	 * True when the board is shown mirrored. getXY, getCell, clickSquare and resetKunagAxis then
	 * apply Position.SQUARE_FLIP.
	 */
	private boolean flipped = false;

	/**
	 * Applies a change queued by setMode. Buttons are cleared first so touch targets of the old
	 * mode cannot fire. With bInit false the switch is bare. Otherwise the shared counters are
	 * zeroed, _leaveMode runs for the old mode and the new mode's entry action runs, and that
	 * action may queue another mode for the next call.
	 */
	public void _changeMode() {
		if (nextmode >= 0) {
			GCanvas.ClearBtn();
			prevmode = mode;
			mode = nextmode;
			nextmode = -1;
			if (!initWhenChange) {
				initWhenChange = true;
			} else {
				count1 = 0;
				count2 = 0;
				_leaveMode();
				// Cleared on every initialised change. Only the two hint modes set it again, so it
				// is false by the time the engine-played move is animated.
				PC_FOR_USER = false;
				switch (mode) {
				case MODE_END:
					UpdatePos();
					changeToEnd();
					break;
				case MODE_STATIC:
					// Cached images are dropped on entering the score screen.
					gs.clearCache();
					shengji = nowScores > 0 ? true : false;
					jiangji = nowScores < 0 ? true : false;
					break;
				case MODE_GameMenu:
					gs.clearCache();
					GSPlay.isMainMenu = false;
					break;
				case MODE_BEGIN:
					GSPlay.SoundPlay(R.raw.s_d);
					if (showBegin)
						winX = UI.cw + (C.RedFontW + 30) / 2;
					else
						winX = -(C.RedFontW + 30) / 2 - 1;

					initLiZi(C.LiZiMaxCount, 0);
					break;
				case MODE_SWAP: // 翻盘
					// Swapping mirrors the view and swaps the move counts. It removes the right to
					// undo, and clears squares so drawSwap can refill it from pos row by row.
					flipped = !flipped;
					Flip[Level] = Flip[Level] ? false : true;

					int nn = NumberPC;
					NumberPC = NumberSelf;
					NumberSelf = nn;
					haveDoneOne = false;
					canHuiQi = false;
					initLiZi(C.LiZiMaxCount, 0);
					clearBoard();
					pcForm = -1;
					pcTo = -1;
					break;
				case MODE_USER_READY:
					// READY modes only pass through; the queued THINK mode starts on the next
					// _changeMode call.
					setMode(MODE_USER_THINK);
					break;
				// endPC and endUser both set means the engine's last reply ended the game, so the
				// end screen is entered in this same call.
				case MODE_USER_THINK:
					if (endPC && endUser) {
						changeToMove(1);
						setMode(MODE_END);
						_changeMode();
						break;
					}
					beEating = false;
					sqSelected = 0;
					// In free play the theme prompt appears once, when the human's move count
					// reaches five.
					if (GSPlay.GameMode == 0 && NumberSelf == 5 && !bFirstChangeTheme) {
						bFirstChangeTheme = true;
						gs.showSpecial2();
					}
					break;
				case MODE_USER_MOVE:
					GSPlay.binEffect.clearCache();
					changeToMove(0);
					break;
				case MODE_USER_EFFECT:
					changeToEffect(0);
					break;
				case MODE_PC_FOR_USER_READY:
					PC_FOR_USER = true;
					// flipped is inverted until MODE_PC_FORUSER_BEFORE_MOVE restores it.
					// PC_FOR_USER makes getXY and getCell invert their test, so the board does not
					// visibly flip meanwhile.
					flipped = !flipped ? true : false;
					setMode(MODE_PC_FOR_USER_THINK);
					break;
				case MODE_PC_FOR_USER_THINK: // 思考
					pcThinkTime = 0;
					beEating = false;
					PC_FOR_USER = true;
					thinkCount = 0;
					// Starts the engine work through PubCode. _onTimerTick waits for
					// PubCode.getBeEnd and then applies the move with s_ResponseMove_4.
					PubCode.startLoadByThread(GSPlay.ThreadID_PC_THINK);
					break;
				case MODE_PC_FOR_USER_TO_MOVE:
					haveDoneOne = true;
					changeToMove(0);
					break;
				case MODE_PC_READY:
					// Judges the human's last move first; if it ended the game, the end screen is
					// entered instead of thinking.
					if (!s_ResponseMove_1()) {
						setMode(MODE_END);
						break;
					}
					setMode(MODE_PC_THINK);
					break;
				case MODE_PC_THINK: // 思考
					pcThinkTime = 0;
					beEating = false;
					thinkCount = 0;
					// Same start as in the hint mode, but _onTimerTick applies this result with
					// s_ResponseMove_3 as the engine's own reply.
					PubCode.startLoadByThread(GSPlay.ThreadID_PC_THINK);
					break;
				case MODE_PC_MOVE:
					changeToMove(1);
					break;
				case MODE_PC_EFFECT:
					changeToEffect(1);
					break;
				case MODE_PC_BEFORE_MOVE:
					changeToBeforeMove(1);
					break;
				case MODE_PC_FORUSER_BEFORE_MOVE:
					// Undoes the inversion from MODE_PC_FOR_USER_READY before the hand and piece
					// positions are computed.
					flipped = !flipped ? true : false;
					changeToBeforeMove(0);
					break;
				case MODE_AGAINQieCuo:
					gs.setConfirm("再来一局？", true);
					break;
				}
			}
		}
	}

	/**
	 * Queues a mode for _changeMode; if several calls come before it runs, only the last one takes
	 * effect.
	 */
	public void setMode(int imode) {
		setMode(imode, true);
	}

	public void setMode(int imode, boolean bInit) {
		initWhenChange = bInit;
		nextmode = imode;
	}

	/**
	 * Counts the move for the side that made it (per level in ranked play), keeps the engine's
	 * move for the marker line, and sets the pixel start and end. The frame count is one per cell
	 * on the longer axis, at least 1, so a 4-cell slide with 52-pixel cells gets 208 / 52 = 4
	 * frames. type 0 is the human and 1 the engine, and pos already holds the move.
	 */
	private void changeToMove(int type) {
		drawSqSrc = false;
		if (mvLast > 0) { // 有棋才需要移动
			if (type == 0) {
				if (GSPlay.GameMode == 1)
					Number_Self[iSelLevel] += 1;
				else
					NumberSelf += 1;
			} else if (type == 1) {
				if (GSPlay.GameMode == 1)
					Number_PC[iSelLevel] += 1;
				else
					NumberPC += 1;
			}

			this.sqSrc = Position.SRC(mvLast);
			this.sqDst = Position.DST(mvLast);
			int cellSrc = getCell(sqSrc);
			int cellDst = getCell(sqDst);
			if (type == 1) {
				pcForm = cellSrc;
				pcTo = cellDst;
			}

			int d = getXY(sqSrc);
			SrcX = d & 0xffff;
			SrcY = d >> 16;

			d = getXY(sqDst);
			DstX = d & 0xffff;
			DstY = d >> 16;

			ChessMoveMaxCount = Math
					.max(Math.abs(DstX - SrcX) / ChessManSize, Math.abs(DstY
							- SrcY)
							/ ChessManSize);
			if (ChessMoveMaxCount < 1) {
				ChessMoveMaxCount = 1;
			}
			ChessMoveCount = 0;
		}
	}

	/**
	 * Exit actions for prevmode. Leaving the score or menu screen drops cached images, and leaving
	 * a move animation lets drawChess draw the source square again.
	 */
	private void _leaveMode() { // 离开模式
		switch (prevmode) {
		case MODE_STATIC:

			gs.clearCache();
			break;
		case MODE_GameMenu:

			gs.clearCache();
			break;
		case MODE_USER_MOVE:

			drawSqSrc = true;
			break;
		case MODE_PC_FOR_USER_TO_MOVE:

			drawSqSrc = true;
			break;
		case MODE_PC_MOVE:

			drawSqSrc = true;
			break;
		}
	}

	/**
	 * Finishes a game for the current game type. Free play asks to play again, ranked play
	 * computes the score change, and puzzles record the result and return to where they were
	 * launched.
	 */
	private void End() {
		switch (GSPlay.GameMode) {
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

	/**
	 * Queues the return screen with bInit false, then records a win or handles a loss.
	 */
	private void EndCanJu() {
		switch (CanjuBeginType) {
		case 0:
			GSPlay.setMode(C.MODE_MAP_CJ, false);
			break;
		case 1:
			GSPlay.setMode(C.MODE_BOOK, false);
			break;
		case 2:
			GSPlay.setMode(C.MODE_FOUR, false);
			break;

		}
		switch (ResultID) {
		case RESULT_WIN:
		case RESULT_LONG_WIN: {
			switch (CanjuBeginType) {
			case 0:
				// Map puzzles use slot iSelCJTen of their address, and book puzzles are stored ten
				// slots later. For example, book 3, puzzle 0 is cjindex 10 of address 2, slot 2 *
				// 110 + 10 = 230.
				havePassedCJ(0, iSelAddr - 1, iSelCJTen);
				break;
			case 1:
				havePassedCJ(0, iSelBook - 1, iSelCJHundred + 10);
				break;
			case 2:
				havePassedCJ(1, -1, iSelCJFour);
				gs.hasAchievement[23] = true;
				break;
			}
			gs.upload2Center();
			break;
		}
		case RESULT_LOST:
		case RESULT_LONG_LOST:
			// The first puzzle loss is only counted. After that, each loss by a buyer who lacks
			// item 002 starts that billing request.
			if (totalFailCJ == 0)
				totalFailCJ++;
			else if (gs.hasBuy && !gs.hasBuyZB)
				GameInterface.doBilling(STA.sta, true, false, "002",
						UCCallback002);
			break;
		}

	}

	/**
	 * The score change is k * n * w / 100, where n weights the level (10, 11, 14, 16), w the
	 * result (+10 win, -10 loss, +5 draw) and k shrinks as allScores grows. A level 2 win at 1400
	 * gives 32 * 14 * 10 / 100 = 44, and a level 0 loss at 2100 gives 24 * 10 * -10 / 100 = -24;
	 * integer division truncates toward zero. drawStatic then moves the change one point per
	 * frame.
	 */
	private void EndDuanWei() {
		int n = 10;
		switch (Level) {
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
			n = 16;
			break;
		}
		int w = 0;
		switch (ResultID) {
		case RESULT_WIN:
		case RESULT_LONG_WIN:
			w = 10;
			gs.totalWinDW += 1;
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
		int k;
		if (allScores < 2000)
			k = 32;
		else if (allScores < 2400)
			k = 24;
		else if (allScores < 2800)
			k = 16;
		else
			k = 8;
		nowScores = k * n * w / 100;
		setMode(MODE_STATIC);
		gs.upload2Center();
	}

	// 按键事件处理
	public void _keyPress() {
		// Routes input by priority: the theme prompt first, then any pay confirmation, and only
		// then the keys of the current mode.
		if (gs.bShowSpecial2) {
			// 36864 and 36865 are 0x9000 and 0x9001, the codes keyPressMapCJ reads as the two
			// pay-confirm choices. Here the first opens settings and the second dismisses the
			// prompt.
			if (GCanvas.iKeyPress == 36864) {
				GSPlay.setMode(C.MODE_SETTING);
				gs.bShowSpecial2 = false;
			} else if (GCanvas.iKeyPress == 36865) {
				gs.bShowSpecial2 = false;
				GCanvas.ClearBtn();
			}
		} else {
			if (gs.ShowPayConfirm) {
				if (GCanvas.iKeyPress == 36864
						|| GCanvas.iKeyPress == 36865) {
					switch (gs.iPayf) {
					case 1:
						if (GCanvas.iKeyPress == 36864) {
							isQCCancel = false;
						} else {
							isQCCancel = true;
						}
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
			} else {
				switch (mode) {
				// 3000 is the full-screen button added once the result is shown, so a tap anywhere
				// ends the game.
				case MODE_END:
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
					switch (GCanvas.iKeyPress) {
					case -6:
					case 12:
					case 23:
					case 4000:
						// Ignored until drawStatic has moved all of nowScores into allScores. The
						// level's saved board is cleared, and the inverted side is saved into Flip
						// so the next game at this level is played the other way round. The
						// in-memory values are then inverted back.
						if (nowScores == 0) {
							clearRecord(iSelLevel);
							flipped = !flipped;
							Flip[iSelLevel] = flipped;
							saveData();
							flipped = !flipped ? true : false;
							Flip[iSelLevel] = flipped;
							GSPlay.setMode(C.MODE_MAP_DW);
						}
						break;
					case 82:
						setMode(MODE_GameMenu);
						break;
					}
					break;
				case MODE_USER_THINK:
					// Any key code other than 268435455 first dismisses a showing error message.
					if (GCanvas.iKeyPress != 268435455
							&& gs.ShowError) {
						gs.clearError();
					}
					switch (GCanvas.iKeyPress) {
					case -6:
					case 82:
						gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
						setMode(MODE_GameMenu);
						break;
					// 8 is undo and 10 an engine-played move for the human. These are also the
					// codes of the two touch icons drawn at the top in _paint.
					case 8:
						if (GSPlay.GameMode != 0 && GSPlay.GameMode != 2
								&& GSPlay.GameMode != 1)
							break;
						if (canHuiQi) {
							s_Retract();
							setMode(MODE_USER_THINK);
						} else {
							gs.setError("现在不能悔棋！", 10);
							gs.playSoundPool(GSPlay.SND_ID_ERROR);
						}
						break;
					case 10:
						if (GSPlay.GameMode != 0 && GSPlay.GameMode != 2
								&& GSPlay.GameMode != 1)
							break;
						setMode(MODE_PC_FOR_USER_READY);
						break;
					case 12:
					case 23:
						clickSquare();
						break;
					}
					// Cursor keys and board taps are handled after the action keys in the same
					// frame.
					keyPressMove();
					break;
				}
			}
		}
	}

	/**
	 * Cursor keys move one cell with wrap-around, so left from column 0 gives (0 - 1 + 9) % 9 = 8,
	 * and start the frame slide; a key is refused while movingChess is set. Board taps arrive as
	 * 4096 plus row * 9 + column and act at once through clickSquare.
	 */
	private void keyPressMove() { // 棋盘位置移动
		int dx = 0, dy = 0;
		switch (GCanvas.iKeyDown) {
		case 9:
		case 19:
			if (movingChess < 0) {
				movingChess = 3;
				dy = -1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;
		case 15:
		case 20:
			if (movingChess < 0) {
				movingChess = 1;
				dy = 1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;
		case 11:
		case 21:
			if (movingChess < 0) {
				movingChess = 2;
				dx = -1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;
		case 13:
		case 22:
			if (movingChess < 0) {
				movingChess = 0;
				dx = 1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;

		}
		if (GCanvas.iKeyPress >= 4096
				&& GCanvas.iKeyPress <= 4096 + 256) { // 按到棋盘上的位置
			// For example, 4096 + 22 is row 22 / 9 = 2, column 22 % 9 = 4.
			int cellIndex = GCanvas.iKeyPress - 4096;

			cursorY = cellIndex / 9;
			cursorX = cellIndex % 9;
			clickSquare();

			// Stores the tapped point in GSPlay. drawQiZiMove clears GCanvas.ispointer when the
			// next move animation ends.
			GSPlay.x = getXY(cursorY, cursorX) & 0xffff;
			GSPlay.y = getXY(cursorY, cursorX) >> 16;
			GCanvas.ispointer = true;
			GSPlay.time = 0;
			gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
			System.out.println("ispointer ====== " + GCanvas.ispointer);
		}
	}

	/**
	 * While a confirm is showing, -7 cancels, and the select keys or the Yes/No buttons act on
	 * confirmID: 0 resign, 1 save and go to the ranked map, 2 save and quit, 3 main menu, 4
	 * restart free play, 31 restart the puzzle, 32 leave the puzzle, 33 save puzzles and quit.
	 * Otherwise up and down move the selection, and a second tap on the selected row confirms it.
	 */
	private void keyPressGameMenu() {
		if (gs.ShowConfirm) { // 确认
			switch (GCanvas.iKeyPress) {
			case -7:
				gs.clearConfirm();
				setMode(MODE_USER_THINK);
				break;
			case -6:
			case 12:
			case 23:
				gs.clearConfirm();
				// iSelConfirm 0 is the Yes choice; any other value returns to play.
				if (gs.iSelConfirm == 0) {
					switch (confirmID) {
					case 0:
						ResultID = RESULT_LOST;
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
						// InitData sets beginType from flipped, so the restart banner row 2 is
						// forced afterwards.
						beginType = 2;
						break;

					case 31:
						InitData(false);
						break;
					case 32:
						switch (CanjuBeginType) {
						case 0:
							GSPlay.setMode(C.MODE_MAP_CJ, false);
							break;
						case 1:
							GSPlay.setMode(C.MODE_BOOK, false);
							break;
						case 2:
							GSPlay.setMode(C.MODE_FOUR, false);
							break;

						}
						break;
					case 33:
						saveCanJu();
						GCanvas.Quit();
						break;
					}
				} else {
					setMode(MODE_USER_THINK);
				}
				break;
			case GSPlay.ConfirmBtnY:
			case GSPlay.ConfirmBtnN:
				gs.clearConfirm();

				// Only ConfirmBtnY counts as Yes.
				if (GCanvas.iKeyPress - GSPlay.ConfirmBtnY == 0) {
					switch (confirmID) {
					case 0:
						ResultID = RESULT_LOST;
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
						beginType = 2;
						break;

					case 31:
						InitData(false);
						break;
					case 32:
						switch (CanjuBeginType) {
						case 0:
							GSPlay.setMode(C.MODE_MAP_CJ, false);
							break;
						case 1:
							GSPlay.setMode(C.MODE_BOOK, false);
							break;
						case 2:
							GSPlay.setMode(C.MODE_FOUR, false);
							break;

						}
						break;
					case 33:
						saveCanJu();
						GCanvas.Quit();
						break;
					}
				} else {
					setMode(MODE_USER_THINK);
				}

				break;
			}
		} else {
			switch (GCanvas.iKeyPress) {
			case -7:
				gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
				setMode(MODE_USER_THINK);
				break;
			case -6:
			case 12:
			case 23:
				switch (GSPlay.GameMode) {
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
				// Menu item counts are packed four bits per game type in C.GM_ItemsCount, so game
				// type 2 reads bits 8 to 11.
				iSelGameMenu = GCanvas.prevOption(iSelGameMenu,
						(C.GM_ItemsCount >> (GSPlay.GameMode << 2)) & 15, true);
				break;
			case 15:
			case 20:

				iSelGameMenu = GCanvas.nextOption(iSelGameMenu,
						(C.GM_ItemsCount >> (GSPlay.GameMode << 2)) & 15, true);
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				break;
			}

			if (GCanvas.iKeyPress >= 4096
					&& GCanvas.iKeyPress <= 4096 + 256) {
				// A tap on the row that is already selected confirms it, and a tap on another row
				// only selects it.
				int prevSel = iSelGameMenu;
				iSelGameMenu = GCanvas.iKeyPress - 4096;
				if (prevSel == iSelGameMenu) {
					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
					switch (GSPlay.GameMode) {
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
				} else {
					gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);

				}
			}
		}
	}

	/**
	 * Free-play menu: continue, restart, settings, leave. Restart and leave ask first and are
	 * carried out by keyPressGameMenu through confirmID.
	 */
	private void keyPress5_GameMenu_QieCuo() {
		switch (iSelGameMenu) {
		case 0: // 继续
			setMode(MODE_USER_THINK);
			break;
		case 1: // 重新开局
			confirmID = 4;
			gs.setConfirm("重新开局，继续？", false);
			break;
		case 2: // 设置
			setMode(MODE_USER_THINK);
			GSPlay.setMode(C.MODE_SETTING);
			break;
		case 3: // 退出本次切磋
			confirmID = 3;
			gs.setConfirm("切磋棋局不保存，继续？", false);
			break;
		}
	}





    /**
     * 按键确认处理,游戏菜单
     */
    private void keyPress5_GameMenu_DuanWei()
    {
        switch (iSelGameMenu)
        {
            case 0:
                setMode(MODE_USER_THINK);
                break;
            case 1://认负
                // Resigning sets RESULT_LOST once confirmed and ends through EndDuanWei, so it is
                // scored as a loss.
                confirmID = 0;
                gs.setConfirm("放弃判负，继续？", false);
                break;
            case 2://退出
                setMode(MODE_USER_THINK);
                GSPlay.setMode(C.MODE_SETTING);
                break;
            case 3://保存棋谱
                confirmID = 1;
                gs.setConfirm("棋局已存储，继续？", false);
                break;
        }
    }

    /**
     * 按键确认处理,游戏菜单
     */
    private void keyPress5_GameMenu_CanJu()
    {
        // Puzzle menu: continue, restart, settings, leave, with restart and leave confirmed first.
        switch (iSelGameMenu)
        {
            case 0:
                setMode(MODE_USER_THINK);
                break;
            case 1://重新开始
                confirmID = 31;
                gs.setConfirm("重新开始残局，继续？", false);
                break;
            case 2://退出
                setMode(MODE_USER_THINK);
                GSPlay.setMode(C.MODE_SETTING);
                break;
            case 3:
                confirmID = 32;
                gs.setConfirm("残局不存盘，继续？", false);
                break;
        }
    }


    /*
     * 计时器回调，等待电脑走子结束
     */
    public void _onTimerTick()
    {
        // Polls the engine work. Once PubCode.getBeEnd is true, the move in mvLast is applied, as
        // a move for the human in the hint mode or as the engine's reply otherwise.
        switch (mode)
        {
            case MODE_PC_FOR_USER_THINK:
                if (PubCode.getBeEnd())
                    s_ResponseMove_4();
                break;
            case MODE_PC_THINK:
                if (PubCode.getBeEnd())
                    s_ResponseMove_3();
                break;
        }
    }

    /*
     * 显示函数
     */
    public void _paint(Graphics g)
    {
        // Draws the current mode. Several of the draw methods also read keys and advance
        // animations, so each call is one frame.
        switch (mode)
        {
            case MODE_END:
                drawBase(g);
                drawEnd(g);
                break;
            case MODE_STATIC:
                if (!C.Simple)
                {
                    drawBase(g);
                }
                drawStatic(g);
                break;
            case MODE_WIN:
                drawBase(g);
                drawWin(g);
                break;
            case MODE_LOST:
                drawBase(g);
                drawLost(g);
                break;

            case MODE_GameMenu:
                if (!C.Simple)
                    drawBase(g);
                drawGameMenu(g);
                break;

            case MODE_BEGIN:
                drawBase(g);
                drawBegin(g);
                break;
            case MODE_SWAP:
                drawBase(g);
                drawSwap(g);
                break;
            case MODE_USER_READY:
            case MODE_PC_FOR_USER_READY:
            case MODE_PC_READY:
                drawBase(g);
                break;

            case MODE_USER_THINK://显示工具条
                drawBase(g);
                drawGameMenuIcon(g);
                drawMenuInPlayMode(g);
                drawUserSelectedQiZi(g);
                {
                    // Outside ranked play, two icons at the top act as the undo and engine-move
                    // buttons (codes 8 and 10).
                    int y = 25;
                    if (GSPlay.GameMode != 1)
                    {
                        GSPlay.binRaw.loadRawTemp(2);
                        GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, (UI.cw / 2) - 10, y, 0, 0, 13, 13, 24);
                        GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, (UI.cw / 2) + 10, y, 13, 0, 13, 13, 20);

                        GCanvas.AddBtn(8, (UI.cw / 2) - 13 - 30, 15, 43, 25);
                        GCanvas.AddBtn(10, (UI.cw / 2) + 10, 15, 43, 25);
                    }
                }

                // 棋盘每个交叉点一个按钮
                for (int i = 0; i < 10; i++)
                    for (int j = 0; j < 9; j++)
                    {
                        // Each board point gets a button centred on it. keyPressMove turns the
                        // code 0x1000 + row * 9 + column back into the cursor cell.
                        int t = getXY(i, j);
                        GCanvas.AddBtn((0x1000 + (i * 9 + j)), (0xffff & t) - 10 - 15, (t >> 16) - 10 - 14, 50, 49);
                    }
                break;

            case MODE_USER_MOVE:
                drawBase(g);
                drawQiZiMove(g, false, 0);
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
            case MODE_PC_FOR_USER_TO_MOVE:
                drawBase(g);
                drawQiZiMove(g, true, 0);
                break;
            case MODE_PC_MOVE:
                drawBase(g);
                drawQiZiMove(g, true, 1);
                break;
            case MODE_PC_BEFORE_MOVE:
                drawBase(g);
                drawHandMove(g, 1);
                break;
            case MODE_PC_FORUSER_BEFORE_MOVE:
                drawBase(g);
                drawHandMove(g, 0);
                break;

            case MODE_AGAINQieCuo:
            {
                drawBase(g);

                // The play-again confirm is answered here while drawing. -7 or No goes to the main
                // menu, and Yes restarts with the opening banner.
                if (gs.ShowConfirm)
                {
                    switch (GCanvas.iKeyPress)
                    {
                        case -7: //取消键
                            gs.clearConfirm();
                            GSPlay.setMode(C.MODE_MAINMENU);
                            return;

                        case -6:
                        case 12:
                        case 23://确认
                            gs.clearConfirm();
                            if (gs.iSelConfirm == 0)
                                InitData(true);
                            else
                                GSPlay.setMode(C.MODE_MAINMENU);
                            return;

                        case GSPlay.ConfirmBtnY:
                        case GSPlay.ConfirmBtnN:
                            gs.clearConfirm();
                            if (GCanvas.iKeyPress - GSPlay.ConfirmBtnY == 0)
                                InitData(true);
                            else
                                GSPlay.setMode(C.MODE_MAINMENU);
                            return;

                        default:
                            return;
                    }
                }
            }
            break;


        }

        if (mode != MODE_USER_MOVE)
        {
            gs.point();
        }
    }

    /**
     * Converts a tick count to seconds at 70 ms per tick; 100 ticks give 7.
     */
    public int getSecondFromeTicker(int offsetTicker)
    {
        return offsetTicker * 70 / 1000;
    }

    //胜利特效
    private void drawEndEffect(Graphics g)
    {

        //五彩烟花
        paintFlower(g, 2, EndEffectCount, 97, 94);
        paintFlower(g, 1, EndEffectCount + 3, 148, 94);
        paintFlower(g, 0, EndEffectCount + 1, 68, 131);
        paintFlower(g, 2, EndEffectCount + 1, 125, 136);
        paintFlower(g, 1, EndEffectCount + 1, 177, 131);
        paintFlower(g, 0, EndEffectCount + 1, 97, 183);
        paintFlower(g, 2, EndEffectCount + 1, 148, 183);

        // Advancing the counter flashes the screen black and white on frames 2, 3, 5 and 6 of
        // every 20.
        EndEffectCount++;
        //光开：
        if (EndEffectCount % 20 == 2)
            GCanvas.clearScreen(0x000000);
        if (EndEffectCount % 20 == 3)
            GCanvas.clearScreen(0xffffff);
        if (EndEffectCount % 20 == 5)
            GCanvas.clearScreen(0x000000);
        if (EndEffectCount % 20 == 6)
            GCanvas.clearScreen(0xffffff);
    }

    /**
     * Plays the result flash in four two-frame phases chosen by EndEffectCount / 2: image 20 with
     * a 5-pixel board shake, a white screen, images 19 and 21, then image 20 again. From the ninth
     * frame on it shows the win (result 4) or lose (result 5) panel. The full-screen button 3000
     * added then is what lets _keyPress leave MODE_END.
     */
    private void drawEndEffect(Graphics g, int result)
    {
        int x = UI.cw >> 1;
        // Reset every frame, so the shake lasts only on the frames that set it.
        MapOffsetY = 0;

        switch (EndEffectCount / 2)
        {
            case 0:
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
                MapOffsetY = 5;
                break;
            case 1:
                GCanvas.clearScreen(0xffffff);
                break;
            case 2:
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(19), x, 240, 3);
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(21), x, 242, 3);
                break;
            case 3:
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
                MapOffsetY = 5;
                break;
            default:
                break;
        }

        if (EndEffectCount > 8)
        {
            if (result == 4)
            {
                //提示信息
                g.drawImage(imgWinBg, UI.cw / 2, UI.ch / 2 - 50, 3);
                if (UI.ch > D.CH_MIDDLE)
                    g.drawImage(imgWinFont, UI.cw / 2, UI.ch / 2 - 50 - 30, 3);
                else
                    g.drawImage(imgWinFont, UI.cw / 2, UI.ch / 2 - 50, 3);
            }
            if (result == 5)
            {
                g.drawImage(imgWinBg, UI.cw / 2, UI.ch / 2 - 50, 3);
                if (UI.ch > D.CH_MIDDLE)
                    g.drawImage(imgLoseFont, UI.cw / 2, UI.ch / 2 - 50 - 30, 3);
                else
                    g.drawImage(imgLoseFont, UI.cw / 2, UI.ch / 2 - 50, 3);
            }

            GCanvas.AddBtnAndRemoveOld(3000, 0, 0, UI.cw, UI.ch);
        }

        EndEffectCount++;
    }

    //五彩烟花：图片类型、动画帧、X、y
    private void paintFlower(Graphics g, int num, int count, int x, int y)
    {
        if (count >= 4)
            count = count % 4;
        g.drawImage(GSPlay.binEffect.imgImageTemp, x, y, 3);
    }

    private void drawEnd(Graphics g)
    {
        //结束特效
        switch (ResultID)
        {
            // ResultIDs 0 and 2 show the win text and 1 and 3 the lose text. 4 and 5 reset the
            // error offset and take a tap anywhere, and -1 draws nothing.
            case RESULT_WIN:
            case RESULT_LONG_WIN:
                drawEndEffect(g, 4);
                break;
            case RESULT_LOST:
            case RESULT_LONG_LOST:
                drawEndEffect(g, 5);
                break;
            case RESULT_LONG_PEACE:
            case RESULT_MAX_PEACE:
                gs.setErrorOffsetY(0);
                GCanvas.AddBtnAndRemoveOld(3000, 0, 0, UI.cw, UI.ch);
                break;
        }
    }


    /**
     * Draws the bottom action buttons from the right (three in free play: engine move, undo and
     * swap; two otherwise) and handles their presses here. A pressed button is drawn 3 pixels
     * lower using the pressed half of its sprite.
     */
    private void drawMenuInPlayMode(Graphics g)
    {
        for (int i = 0; i < (GSPlay.GameMode == 0 ? 3 : 2); i++)
        {

            if (UI.ch > D.CH_MIDDLE)
            {
                GSPlay.drawPartImage(g, imgMenuBg, UI.cw - (i) * 80, UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0), 0, 0, imgMenuBg.getWidth() / 2, imgMenuBg.getHeight(), 40);
                if (GCanvas.iKeyPress == 0x2000 + i)
                    GSPlay.drawPartImage(g, imgMenuBg, UI.cw - (i) * 80, UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0), imgMenuBg.getWidth() / 2, 0, imgMenuBg.getWidth() / 2, imgMenuBg.getHeight(), 40);
                GSPlay.drawPartImage(g, imgMenuFont, UI.cw - 35 - (i) * 80, UI.ch + 3 - imgMenuBg.getHeight() + 19
                        + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0), (2 - i) * (imgMenuFont.getWidth() / 4), 0, imgMenuFont.getWidth() / 4, imgMenuFont.getHeight(), 17);

                GCanvas.AddBtnAndRemoveOld(0x2000 + i, UI.cw - imgMenuBg.getWidth() / 2 - (i) * 80 - 5, UI.ch
                        - imgMenuBg.getHeight(), imgMenuBg.getWidth() / 2 + 5, imgMenuBg.getHeight());
            } else
            {

                int spaceX = imgMenuBg.getWidth() - 5;
                GSPlay.drawPartImage(
                        g,
                        imgMenuBg,
                        UI.cw + 5 - i * spaceX,
                        UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0),
                        0,
                        0,
                        imgMenuBg.getWidth(),
                        imgMenuBg.getHeight() / 2,
                        40);
                if (GCanvas.iKeyPress == 0x2000 + i)
                    GSPlay.drawPartImage(
                            g,
                            imgMenuBg,
                            UI.cw + 5 - i * spaceX,
                            UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0),
                            0,
                            imgMenuBg.getHeight() / 2,
                            imgMenuBg.getWidth(),
                            imgMenuBg.getHeight() / 2,
                            40);

                GSPlay.drawPartImage(
                        g,
                        imgMenuFont,
                        UI.cw - 16 + 5 - i * spaceX,
                        UI.ch + 3 - imgMenuBg.getHeight() / 2 + 4
                                + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0),
                        0,
                        (2 - i + 1) * (imgMenuFont.getHeight() / 4), imgMenuFont.getWidth(),
                        imgMenuFont.getHeight() / 4, 24);
                GCanvas.AddBtnAndRemoveOld(0x2000 + i, UI.cw + 5 - i * spaceX
                        - imgMenuBg.getWidth(), UI.ch - imgMenuBg.getHeight() / 2,
                        imgMenuBg.getWidth() - 6, imgMenuBg.getHeight() / 2);
            }
        }

        if (!gs.ShowPayConfirm)
        {
            switch (GCanvas.iKeyPress - 0x2000)
            {
                case 0:
                case 1:
                case 2:
                    // For the engine-move and undo buttons, a buyer who lacks item 002 gets that
                    // billing request instead of the action. Swap is never blocked.
                    if (gs.hasBuy && gs.hasBuyZB == false && (GCanvas.iKeyPress - 0x2000 != 2))
                        GameInterface.doBilling(STA.sta, true, false, "002", UCCallback002);
                    else
                    {
                        boolean playOK = true;
                        if (GSPlay.GameMode == 0)
                            switch (GCanvas.iKeyPress - 0x2000)
                            {
                                case 0:
                                    setMode(MODE_PC_FOR_USER_READY);
                                    break;

                                case 1://悔棋
                                    if (canHuiQi == true)
                                    {
                                        s_Retract();
                                        setMode(MODE_USER_THINK);
                                    } else
                                    {
                                        setMode(MODE_USER_THINK);
                                        gs.setError("现在不能悔棋！", 10);
                                        gs.playSoundPool(GSPlay.SND_ID_ERROR);
                                        playOK = false;
                                    }
                                    break;

                                case 2:
                                    setMode(MODE_SWAP);
                                    break;
                            }
                        else if (GSPlay.GameMode == 1)
                            switch (GCanvas.iKeyPress - 0x2000)
                            {
                                case 0:
                                    setMode(MODE_PC_FOR_USER_READY);
                                    break;
                                case 1://悔棋
                                    if (canHuiQi == true)
                                    {
                                        s_Retract();
                                        setMode(MODE_USER_THINK);
                                    } else
                                    {
                                        setMode(MODE_USER_THINK);
                                        gs.setError("现在不能悔棋！", 10);
                                        gs.playSoundPool(GSPlay.SND_ID_ERROR);
                                        playOK = false;
                                    }
                                    break;
                            }
                        else if (GSPlay.GameMode == 2)
                            switch (GCanvas.iKeyPress - 0x2000)
                            {
                                case 0:
                                    setMode(MODE_PC_FOR_USER_READY);
                                    break;
                                case 1://悔棋
                                    if (canHuiQi == true)
                                    {
                                        s_Retract();
                                        setMode(MODE_USER_THINK);
                                    } else
                                    {
                                        setMode(MODE_USER_THINK);
                                        gs.setError("现在不能悔棋！", 10);
                                        gs.playSoundPool(GSPlay.SND_ID_ERROR);
                                        playOK = false;
                                    }
                                    break;
                            }


                        // The confirm sound plays only when the action went ahead.
                        if (playOK)
                            gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
                    }
                    break;
            }
        }
    }

    /**
     * Menu button at the bottom left with code -6, which _keyPress treats as opening the game
     * menu.
     */
    private void drawGameMenuIcon(Graphics g)
    {
        if (UI.ch > D.CH_MIDDLE)
        {
            GSPlay.drawPartImage(
                    g,
                    imgIconMenu,
                    5,
                    UI.ch + 3 + (GCanvas.iKeyPress == -6 ? 3 : 0),
                    0,
                    0,
                    imgIconMenu.getWidth() / 2,
                    imgIconMenu.getHeight(),
                    36);

            if (GCanvas.iKeyPress == -6)
                GSPlay.drawPartImage(g, imgIconMenu, 5, UI.ch + 3
                        + (GCanvas.iKeyPress == -6 ? 3 : 0),
                        imgIconMenu.getWidth() / 2, 0, imgIconMenu.getWidth() / 2,
                        imgIconMenu.getHeight(), 36);

            GSPlay.drawPartImage(g, imgMenuFont, 35, UI.ch + 3 - imgIconMenu.getHeight()
                    + 19 + (GCanvas.iKeyPress == -6 ? 3 : 0), imgMenuFont.getWidth() * 3 / 4, 0, imgMenuFont.getWidth() / 4, imgMenuFont.getHeight(), 17);


            GCanvas.AddBtn(-6, 0, UI.ch - imgIconMenu.getHeight(),
                    5 + imgIconMenu.getWidth() / 2 + imgIconMenu.getWidth() / 4,
                    imgIconMenu.getHeight());
        } else
        {
            GSPlay.drawPartImage(
                    g,
                    imgIconMenu,
                    0,
                    UI.ch + 3 + (GCanvas.iKeyPress == -6 ? 3 : 0),
                    0,
                    0,
                    imgIconMenu.getWidth(),
                    imgIconMenu.getHeight() / 2,
                    36);

            if (GCanvas.iKeyPress == -6)
                GSPlay.drawPartImage(g, imgIconMenu, 0, UI.ch + 3
                        + (GCanvas.iKeyPress == -6 ? 3 : 0), 0,
                        imgIconMenu.getHeight() / 2, imgIconMenu.getWidth(),
                        imgIconMenu.getHeight() / 2, 36);

            GSPlay.drawPartImage(g, imgMenuFont, 15, UI.ch + 3 - imgIconMenu.getHeight()
                    / 2 + 4 + (GCanvas.iKeyPress == -6 ? 3 : 0), 0, 0, imgMenuFont.getWidth(), imgMenuFont.getHeight() / 4, 20);
            GCanvas.AddBtn(-6, 0, UI.ch - imgIconMenu.getHeight() / 2,
                    imgIconMenu.getWidth() - 5, imgIconMenu.getHeight() / 2);

        }

    }

    /**
     * Handles menu keys before drawing, and draws nothing in a frame where a confirm opened or
     * another mode was queued. Each item's sprite row comes from a 4-bit nibble of the per-mode
     * layout word, using the left half of the sprite normally and the right half when selected.
     */
    private void drawGameMenu(Graphics g)
    {

        if (C.Simple)
        {
            g.setColor(0);
            g.fillRect(0, 0, UI.cw, UI.ch);
        }
        // 每种模式的菜单项数，每4位一个模式
        int count = ((C.GM_ItemsCount >> (GSPlay.GameMode << 2)) & 0xf);

        //process key
        keyPressGameMenu();

        if (gs.ShowConfirm | (this.nextmode >= 0 && this.nextmode != MODE_GameMenu))
            return;

        // 菜单项在图片中的序号，每4位一项
        int c = 0;
        if (GSPlay.GameMode == 0)
            c = C.GM_ItemsQieCuo;
        else if (GSPlay.GameMode == 1)
            c = C.GM_ItemsDuanWei;
        else
            c = C.GM_ItemsCanJu;
        int blank = 0;
        int spaceY = 0;
        if (UI.ch > D.CH_MIDDLE)
            spaceY = 85;
        else
            spaceY = 60;

        GSPlay.binSmall.loadRawTemp(30);

        // Total list height is the gaps between items plus one item; it is used to centre the
        // list.
        int height = (count - 1) * spaceY + GSPlay.binSmall.imgImageTemp.getHeight() / 6;
        int offY = 0;
        if (UI.ch > D.CH_MIDDLE)
            offY = 50;
        int y = ((UI.ch - height) / 2) - offY;
        if ((C.Simple) == false)
            g.drawImage(imgGameMenuBg, (UI.cw) / 2, UI.ch / 2 - offY, 3);
        else
            gs.drawMsgBg(g, UI.ch, UI.ch / 2);
        //繪制選項
        for (int i = 0; i < count; i++)
        {
            GSPlay.drawPartImage(
                    g,
                    GSPlay.binSmall.imgImageTemp,
                    (UI.cw) >> 1,
                    i * spaceY + (y + blank),
                    iSelGameMenu == i ? GSPlay.binSmall.imgImageTemp.getWidth() / 2 : 0,
                    ((c >> (i << 2)) & 0x0f) * GSPlay.binSmall.imgImageTemp.getHeight() / 6,
                    GSPlay.binSmall.imgImageTemp.getWidth() / 2,
                    GSPlay.binSmall.imgImageTemp.getHeight() / 6,
                    17);

            // Item buttons use 0x1000 + index, and the first one is extended 15 pixels upward.
            GCanvas.AddBtn(
                    0x1000 + i,
                    ((UI.cw) >> 1) - imgGameMenuBg.getWidth() / 2,
                    y + blank + i * spaceY - 15 - (i == 0 ? 15 : 0),
                    imgGameMenuBg.getWidth(),
                    30 + (GSPlay.binSmall.imgImageTemp.getHeight() / 6 + (i == 0 ? 15 : 0)));
        }
    }

    //-------------------------------------------------------------------------

    private void drawBase(Graphics g)
    {
        drawKuang(g);
        drawChess(g);
    }

    /**
     * Draws the thinking prefix and 0 to 3 dots, cycling one per frame. pcThinkTime counts frames
     * while the engine works.
     */
    private void drawPCThinking(Graphics g)
    {
        //前缀
        GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(65), UI.cw / 2, C.ThinkY, 0, 0,
                UI.ch > D.CH_MIDDLE ? 91 : 64, UI.ch > D.CH_MIDDLE ? 85 : 60, 33);

        for (int i = 0; i < thinkCount; i++)
        {
            GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1) + (UI.ch > D.CH_MIDDLE ? 46 : 30) + 5 + (UI.ch > D.CH_MIDDLE ? 24 : 18) * i, C.ThinkY, UI.ch > D.CH_MIDDLE ? 91 : 64, UI.ch > D.CH_MIDDLE ? 66 : 46,
                    UI.ch > D.CH_MIDDLE ? 18 : 13, UI.ch > D.CH_MIDDLE ? 19 : 14, 36);
        }
        thinkCount ++;
        thinkCount %= 4;

        pcThinkTime++;
    }

    /**
     * After a swap the board is refilled from pos two rows at a time from the middle outward: rows
     * 4 and 5 at frame 4, out to 0 and 9 at frame 12. At frame 15 the engine moves.
     */
    private void drawSwap(Graphics g)
    {
        drawLiZi(g);
        switch (liziJiShuQi)
        {
            case 4:
                UpdatePos(4);
                UpdatePos(5);
                break;
            case 6:
                UpdatePos(3);
                UpdatePos(6);
                break;
            case 8:
                UpdatePos(2);
                UpdatePos(7);
                break;
            case 10:
                UpdatePos(1);
                UpdatePos(8);
                break;
            case 12:
                UpdatePos(0);
                UpdatePos(9);
                break;
        }


        if (liziJiShuQi >= 15)
            setMode(MODE_PC_READY);
    }

    /**
     * Waits until the banner has left, then refills squares the same way as drawSwap and starts
     * the game at frame 15 with background music.
     */
    private void drawBegin(Graphics g)
    {
        if (drawRedFontW(g, beginType))
        {
            drawLiZi(g);
            //棋子排列
            switch (liziJiShuQi)
            {
                case 4:
                    UpdatePos(4);
                    UpdatePos(5);
                    break;
                case 6:
                    UpdatePos(3);
                    UpdatePos(6);
                    break;
                case 8:
                    UpdatePos(2);
                    UpdatePos(7);
                    break;
                case 10:
                    UpdatePos(1);
                    UpdatePos(8);
                    break;
                case 12:
                    UpdatePos(0);
                    UpdatePos(9);
                    break;
            }


            if (liziJiShuQi >= 15)
            {
                GSPlay.SoundLoop(R.raw.snd_bg);

                Begin();
            }
        }
    }

    /*
     * 绘制将军或吃子特效
     */
    private void drawEffect(Graphics g)
    {
        //将军效果
        if (pos.checked())
            drawEffect_Jiang(g);
        else if (beEating)
            drawEffect_Eat(g);
    }


	/**
	 * Blink phase of the cursor frame, 0 to 3. KuangCount / 2 picks one of two images.
	 */
	private int KuangCount = 0;
	private int KuangMoveCount = 0;
	
	/**
	 * Phase of the score screen: below 10 a short delay, 10 moving points, 12 promotion, 13
	 * demotion, 14 done. jiesuanCount times the promotion and demotion pauses.
	 */
	private int StaticCount=0;
	private int jiesuanCount=0;
	
	/**
	 * Nine-frame check effect. Frames 0 to 3 show images 10 to 13, frame 4 image 22 and frames 5
	 * to 8 image 23, nudged up on 6 and 8, and the board shifts 5 pixels on frames 2 and 4. The
	 * turn then passes to the other side.
	 */
	private void drawEffect_Jiang(Graphics g){
		MapOffsetY = 0;
		if(EffectCount==2||EffectCount==4)MapOffsetY += 5;

		if(EffectCount<4){
			GSPlay.binEffect.loadRawTemp(EffectCount+10);
			g.drawImage(GSPlay.binEffect.imgImageTemp,UI.cw>>1,(UI.ch>>1)-160,17);
		}
		else if(EffectCount>=4){
			if(EffectCount==4){
				GSPlay.binEffect.loadRawTemp(22);
				g.drawImage(GSPlay.binEffect.imgImageTemp,UI.cw>>1,(UI.ch>>1)-80,3);
			}
			else{
				GSPlay.binEffect.loadRawTemp(23);
				g.drawImage(GSPlay.binEffect.imgImageTemp,UI.cw>>1,(UI.ch>>1)-80-(EffectCount==6||EffectCount==8?5:0),3);
			}
		}

		EffectCount ++;
		if(EffectCount >=9){
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
		}
		
	}
	/**
	 * Capture flash over the destination on every other frame; after 17 frames the turn passes.
	 */
	private void drawEffect_Eat(Graphics g){
		
		if(EffectCount%2==0){
			g.drawImage(GSPlay.binEffect.loadRawTemp(7), DstX + 15,DstY-10, 3);
		}
		
		EffectCount++;
		if(EffectCount>16){
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
		}
	}
	
	/**
	 * Moves the piece from Src to Dst over ChessMoveMaxCount frames, then shows a ring on the
	 * destination for three frames and holds. squares still holds the old board, so squares[sqSrc]
	 * is the moving piece. The landing sound plays two frames after arrival, and twelve frames
	 * after arrival the snapshot is refreshed and the mover's effect mode starts (reType 0 the
	 * human, 1 the engine).
	 */
	private void drawQiZiMove(Graphics g,boolean MoveEnable,int reType){
		if(ChessMoveCount>ChessMoveMaxCount){
			int i = ChessMoveCount - ChessMoveMaxCount;
			// i from 1 to 3 picks ring frames 0 to 2, and the ring row differs for the human and
			// the engine.
			if(i>0&&i<4){
				i--;
				GSPlay.binEffect.loadRawTemp(6);
				GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, DstX, DstY, C.CirCleWH*i,reType==0?C.CirCleWH:0, C.CirCleWH, C.CirCleWH, 3);
			}
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX + (DstX-SrcX),SrcY + (DstY-SrcY));
			if(MoveEnable){ 
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp,SrcX + (DstX-SrcX), SrcY+ (DstY-SrcY) + HandOffsetY, 3);
			}
		}
		else{
			// Linear interpolation, so at frame 2 of 4 the piece is halfway.
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX + ((DstX-SrcX) * ChessMoveCount / ChessMoveMaxCount),SrcY + ((DstY-SrcY) * ChessMoveCount / ChessMoveMaxCount));
			if(MoveEnable){
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp,SrcX + ((DstX-SrcX) * ChessMoveCount / ChessMoveMaxCount), SrcY+ ((DstY-SrcY) * ChessMoveCount / ChessMoveMaxCount) + HandOffsetY, 3);
			}
		}
		
		ChessMoveCount++;
		if(ChessMoveCount==ChessMoveMaxCount+2){
			gs.playSoundPool(GSPlay.SND_ID_LUO);
		}
		if(ChessMoveCount>ChessMoveMaxCount+12){
			UpdatePos();
			if(GCanvas.ispointer)GCanvas.ispointer = false;
			GSPlay.time = 0;
			switch (reType) {
			case 0:
				setMode(MODE_USER_EFFECT);
				break;
			case 1:
				setMode(MODE_PC_EFFECT);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Slides the hand sprite to the piece over the frame count set by changeToBeforeMove, waits 12
	 * frames, then queues the move animation. Type 0 is the engine-played move for the human and 1
	 * the engine's own move.
	 */
	private void drawHandMove(Graphics g, int type){
		int handx=0,handy=0,targetMode=0;
		switch (type) {
		case 0:
			handx = selfHandX;
			handy = selfHandY;
			targetMode = MODE_PC_FOR_USER_TO_MOVE;
			break;
		case 1:
			handx = pcHandX;
			handy = pcHandY;
			targetMode = MODE_PC_MOVE;
			break;
		default:
			break;
		}
		GSPlay.binSmall.loadRawTemp(53);
		if(ChessMoveCount>ChessMoveMaxCount){
			g.drawImage(GSPlay.binSmall.imgImageTemp, HandToX - handx + handx, HandToY - handy + handy+ HandOffsetY, 3);
		}else{
			g.drawImage(GSPlay.binSmall.imgImageTemp, handx + ((HandToX - handx) * ChessMoveCount / ChessMoveMaxCount), handy + ((HandToY - handy) * ChessMoveCount / ChessMoveMaxCount) + HandOffsetY, 3);
		}
		ChessMoveCount++;
		if(ChessMoveCount>ChessMoveMaxCount+12){
			setMode(targetMode);
		}
	}
	
	
	/**
	 * With a piece selected, draws its highlight, shows it large for three of every six frames and
	 * marks every legal destination: a ring where it would capture, an animated dot on empty
	 * points. It also draws the cursor frame, sliding it during a cursor move and snapping it onto
	 * the cell after three frames.
	 */
	private void drawUserSelectedQiZi(Graphics g){
		if(sqSelected>0){
			int p;
			p = getXY(sqSelected);
			g.drawImage(GSPlay.binSmall.loadRawTemp(10),0xffff&p,p>>16,3);
			
			drawQiZi(sqSelected,cntBinChess<3,squares[sqSelected]<16);
			
			for (int i = 0; i < 256; i++) {
				if (Position.IN_BOARD[i] != 1||!pos.legalMove(Position.MOVE(sqSelected,i))) continue;
				if(pos.squares[i]>0){
					GSPlay.binEffect.loadRawTemp(6);
					GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, (0xffff&getXY(i)), getXY(i)>>16, C.CirCleWH*0,C.CirCleWH, C.CirCleWH, C.CirCleWH, 3);
				}
				else GSPlay.drawPartImage(g, imgEffect,(0xffff&getXY(i)),getXY(i)>>16, cntEffect/2*imgEffect.getWidth()/2, 0, 
						imgEffect.getWidth()/2, imgEffect.getHeight(),3);
			}
			cntEffect = (cntEffect+1)%4;
			if(movingChess>=0){
				// Image 11, plus 2 when a piece is selected, plus 1 while sliding.
				GSPlay.binSmall.loadRawTemp((sqSelected>0?2:0) + 11 + (movingChess>=0?1:KuangCount/2));
				//3个循环用来画移动框
				switch (movingChess) {
				case 0:
					KuangX += KuangMoveMax; break;
				case 1:
					KuangY += KuangMoveMax; break;
				case 2:
					KuangX -= KuangMoveMax; break;
				case 3:
					KuangY -= KuangMoveMax; break;
				default:
					break;
				}
				KuangMoveCount++;
				if(KuangMoveCount>2){
						resetKunagAxis();
						movingChess = -1;
						KuangMoveCount = 0;
				}
			}else
			{
				int sq = resetKunagAxis();
				//不动的时候判断框子下需不需要画子
				int pc = squares[sq];
				// The frame is drawn over the piece under the cursor, so that piece is drawn first
				// with the same size pulse.
				if(pc>0) drawQiZi(sq,cntBinChess<3,pc<16);//画移动框下的子
			}
				//2个循环用来画框
			g.drawImage(GSPlay.binSmall.imgImageTemp, KuangX,KuangY, 3);	
			
			cntBinChess ++;
			cntBinChess %= 6;
		}
	}

	/**
	 * Puts the cursor frame on the cursor's cell and picks its image: 11, plus 2 with a selection,
	 * plus the blink phase only over one of the human's pieces (codes below 16 unflipped, 16 or
	 * above flipped) while not sliding. An empty cell uses the second image. Returns the square
	 * under the cursor.
	 */
	private int resetKunagAxis() {
		boolean blink=false;
		int sq = Position.COORD_XY(cursorX + 3,cursorY + 3);
		if(flipped) sq = Position.SQUARE_FLIP(sq);
		if(squares[sq]>0 ){
			if( (flipped&&squares[sq]>=16)||(!flipped&&squares[sq]<16)) {
				//画移动框
				if(movingChess<0)blink=true;
			}
			GSPlay.binSmall.loadRawTemp((sqSelected>0?2:0) + 11 + (blink?KuangCount/2:0));
		}else{
			GSPlay.binSmall.loadRawTemp((sqSelected>0?2:0) + 11 + 1);
		}
		int p = getXY(sq);
		KuangX = 0xffff&p;
		KuangY = p>>16;
		KuangCount ++;
		KuangCount %= 4;
		return sq;
	}
	
	/**
	 * Slides banner row redfont in from the right, 50 pixels on frames where count1 is 0 or 2,
	 * pins it at UI.cw / 2 for 21 frames, then slides it out to the left. With UI.cw 480 and
	 * C.RedFontW 200 it starts at 595, is pinned on the 8th frame and is gone 8 frames after the
	 * hold. Returns true once gone, which is at once when winX already starts past the left edge.
	 */
	private boolean drawRedFontW(Graphics g,int redfont){
		boolean flag = false;
		if(winX<-(C.RedFontW+30)/2){
			flag = true;
		}else{
			if(count1==0||count1==2){
				winX -= 50;
			}
			g.drawImage(gs.imgSelSetting,UI.cw/2, UI.ch/2-50, 3);
			GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), winX, UI.ch/2-50, 0,C.RedFontH*redfont, C.RedFontW, C.RedFontH, 3);
			if((count1==0||count1==1)&&winX<=UI.cw>>1){
				winX = UI.cw>>1;	
				count2++;
				count1 = 1;
				if(count2>20){
					count2 = 0;
					count1 = 2;
				}
			}	
			if(winX<-(C.RedFontW+30)/2){
				flag = true;
			}
		}
		
		return flag;
	}

	/**
	 * Vertical variant: drops 21 pixels per frame, holds at UI.ch / 2 for 21 frames, and returns
	 * true once below UI.ch + 20.
	 */
	private boolean drawRedFontH(Graphics g,int redfont){
		boolean flag = false;
		if(count1==0 || count1==2) winY +=21;	
		GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), UI.cw>>1,winY , 0,C.RedFontH*redfont, C.RedFontW, C.RedFontH, 17);
		if((count1==0 || count1==1)&&winY>=UI.ch>>1){
			winY = UI.ch>>1;	
			count2++;
			count1 = 1;
			if(count2>20){
				count2 = 0;
				count1 = 2;
			}
		}	
		if (winY>UI.ch+20){
			flag = true;
		}
		return flag;
	}
	
	
	/**
	 * Shows the result panel for 30 frames, then ends the game.
	 */
	private void drawWin(Graphics g){
		g.drawImage(imgWinBg,UI.cw/2, UI.ch/2-50, 3);
		g.drawImage(imgWinFont,UI.cw/2, UI.ch/2-50, 3);
		
		winCnt++;
		if(winCnt>=30){
			winCnt=0;
			End();
		}
	}
	private void drawLost(Graphics g){
		
		g.drawImage(imgWinBg,UI.cw/2, UI.ch/2-50, 3);
		g.drawImage(imgWinFont,UI.cw/2, UI.ch/2-50, 3);
		
		loseCnt++;
		if(loseCnt>=30){
			loseCnt=0;
			End();
		}
	}
	
	/**
	 * Score screen. From StaticCount 10 on, one point per frame moves from nowScores into
	 * allScores, so +44 takes 44 frames. When a gain makes allScores equal the next threshold, or
	 * a loss leaves it one below the current one, the screen enters phase 12 or 13, moving stops
	 * while the rank changes, and the rank achievement is unlocked. The whole screen is button
	 * 4000, which _keyPress accepts only when nowScores is 0.
	 */
	private void drawStatic(Graphics g){
		GCanvas.AddBtn(4000, 0, 0, UI.cw, UI.ch);
		if(StaticCount<10){
			StaticCount++;
			if(StaticCount==9){
				if(nowScores>0){
					nowScores--;
					allScores++;
					
				}
				else if(nowScores<0){
					nowScores++;
					allScores--;
				}
			}
		}
		if(StaticCount>=10&&StaticCount<11){
			// For example, at rank 4, the frame after allScores reaches 1500 enters phase 12.
			// After ShengjiStep * 5 = 10 frames nowDuanWei becomes 5, and moving resumes if points
			// remain.
			if(nowDuanWei < 12 && LevelScores[nowDuanWei+1] - allScores == 0&&shengji){
				StaticCount = 12;
				gs.playSoundPool(GSPlay.SND_ID_UP);
				jiesuanCount = 0;
			}
			if(nowDuanWei>0 && LevelScores[nowDuanWei] == allScores+1&&jiangji){
				StaticCount = 13;
				jiesuanCount = 0;
				gs.playSoundPool(GSPlay.SND_ID_DOWN);
			}
			if(nowScores>0){
				nowScores--;
				allScores++;
			}
			else if(nowScores<0){
				nowScores++;
				allScores--;
			}
		}
	

		// allScores is never allowed below zero.
		if(allScores<0)allScores=0;
		if(!C.Simple){
			drawBase(g);
		}else{
			g.setColor(0);
			g.fillRect(0, 0, UI.cw, UI.ch);
		}
		int h = C.Static_Font_H + C.Static_Blank;
		int totalH = h * 4 + C.Static_Blank;//底框高度
		int Y ;
		if(UI.ch > D.CH_MIDDLE)Y = 215;
		else Y = 160;
		g.drawImage(imgEndBg, UI.cw/2,Y, 17);
		int y ; 
		if(UI.ch > D.CH_MIDDLE)y = Y + 45;
		else y = Y + 25;
		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				drawScores(C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :4), nowScores);break;
			case 1:
				drawScores(C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :4), allScores);break;
			case 2:
				GSPlay.binSmall.loadRawTemp(25);
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :10) ,
						0, (12-nowDuanWei)*GSPlay.binSmall.imgImageTemp.getHeight()/13,
						GSPlay.binSmall.imgImageTemp.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight()/13, 20);
				break;
			case 3:
				// Points still needed for the next rank, shown as 0 at the top rank or when
				// already past the threshold.
				int pointsToNext = nowDuanWei < 12 ? LevelScores[nowDuanWei+1] - allScores : 0;
				if(pointsToNext<0)pointsToNext = 0;
				drawScores(C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :10),pointsToNext);
				break;
			default:
				break;
			}
		}
		if(StaticCount==12){
			if(jiesuanCount>=ShengjiStep*5){
				nowDuanWei++;
				StaticCount = nowScores==0?14:10;
				// Rank achievements are kept at index rank + 7, so reaching rank 5 sets slot 12,
				// uploaded only the first time.
				if(!gs.hasAchievement[nowDuanWei+7]){
					gs.hasAchievement[nowDuanWei+7] = true;
					gs.upload2Center();
				}
			}
			drawShengji(g);
		}
		if(StaticCount==13){
			if(jiesuanCount>=12){
				nowDuanWei--;
				StaticCount = nowScores==0?14:10;
				if(!gs.hasAchievement[nowDuanWei+7]){
					gs.hasAchievement[nowDuanWei+7] = true;
					gs.upload2Center();
				}
			}
			drawJiangJi(g);
		}
		
	}

	/**
	 * Only advances the demotion timer, which drawStatic waits on for 12 frames.
	 */
	private void drawJiangJi(Graphics g){
		int h = C.Static_Font_H + C.Static_Blank;
		int totalH = h * 4 + C.Static_Blank;//底框高度
		int  y = (UI.ch - totalH)/2 + C.Static_Blank + h*2;
		jiesuanCount++;
	}

	/**
	 * Advances the promotion timer until it reaches ShengjiStep * 5.
	 */
	private void drawShengji(Graphics g){
		if(jiesuanCount / ShengjiStep<5){
			int h = C.Static_Font_H + C.Static_Blank;
			int totalH = h * 4 + C.Static_Blank;//底框高度
			int  y = (UI.ch - totalH)/2 + C.Static_Blank + h*2;
			jiesuanCount++;
		}
	}

	/**
	 * Draws the digits right to left in 27-pixel cells, with a minus glyph (source x 260) before a
	 * negative value and image 23 after the number. For -35 the width is 81: the 5 goes at x + 54,
	 * the 3 at x + 27 and the minus at x.
	 */
	private void drawScores(int x,int y,int scores){
		boolean negative = false;
		if(scores<0)negative = true;
		int val = Math.abs(scores);
		String t = ""+val;
		GSPlay.binSmall.loadRawTemp(34);
		int tt = (t.length()*27) + (negative?27:0);
		x+=tt;
		for (int i = 0; i < t.length(); i++) {
			GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp,x-(i+1)*27,y+2,val%10*26,0,26,29);
			val /= 10;
		}
		if(negative)GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp,x-t.length()*27-27,y+2,260,0,26,29);
		GCanvas.g.drawImage(GSPlay.binSmall.loadRawTemp(23), x, y-(UI.ch > D.CH_MIDDLE ? 3 :0), 20);
	}


	/**
	 * Board theme 0 to 3. It picks the background colour, the board images, the piece sheets and
	 * the bottom bar.
	 */
	public int Theme = 0;

	/**
	 * Draws the board background and frame for the theme, the two portraits and labels, the move
	 * counter and the bottom bar. MapOffsetY shifts most of it to shake the board during effects.
	 */
	private void drawKuang(Graphics g) {
		if (!C.Simple) {
			g.setColor(Theme == 0 ? 0xb48d65 : Theme == 1 ? 0x010100
					: Theme == 2 ? 0xffffff : 0xb9d758);
			g.fillRect(0, 0, UsableWidth, UsableHeight);

			g.drawImage(GSPlay.binRaw.loadRawTemp(4 + Theme), UsableWidth / 2,
					MapOffsetY, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(GSPlay.binRaw.loadRawTemp(0 + Theme), UsableWidth / 2,
					(UI.ch > D.CH_MIDDLE ? 68 : 44) + MapOffsetY,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			g.setColor(0xf0cf9a);
			g.fillRect(0, 0, UsableWidth, UsableHeight);

			g.drawImage(GSPlay.binRaw.loadRawTemp(0), 0, UI.ch,
					Graphics.BOTTOM | Graphics.LEFT);
			GCanvas.drawFlipVERTICAL(GSPlay.binRaw.loadRawTemp(0), 0, 12, 20);

			g.drawImage(GSPlay.binRaw.loadRawTemp(4), UI.cw >> 1, 99,
					Graphics.TOP | Graphics.HCENTER);
		}

		// Level
		if (Config.DrawPort) {
			int offX = UI.ch > D.CH_MIDDLE ? 20 : 0;
			int offY = UI.ch > D.CH_MIDDLE ? 10 : 0;
			GSPlay.binPort
					.loadRawTemp(UI.ch > D.CH_MIDDLE ? 10 : 30);
			g.drawImage(GSPlay.binPort.imgImageTemp, offX,
					MapOffsetY + offY, Graphics.TOP | Graphics.LEFT);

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

				GSPlay.binPort.loadRawTemp((UI.ch > D.CH_MIDDLE ? 0
						: 20) + tmpIndex);
				g.drawImage(GSPlay.binPort.imgImageTemp, UI.cw - offX, MapOffsetY
						+ offY, Graphics.TOP | Graphics.RIGHT);
			} else {
				GSPlay.binPort.loadRawTemp((UI.ch > D.CH_MIDDLE ? 0
						: 20) + Level);
				g.drawImage(GSPlay.binPort.imgImageTemp, UI.cw - offX, MapOffsetY
						+ offY, Graphics.TOP | Graphics.RIGHT);
			}
		}

		// Level Player
		boolean flipTmp = flipped;

		// In the hint modes flipped is temporarily inverted, so flipTmp inverts it back and the
		// side label keeps showing the human's side.
		if (mode == MODE_PC_FOR_USER_READY || mode == MODE_PC_FOR_USER_THINK)
			flipTmp = flipTmp ? false : true;

		if (Config.DrawPort) {
			GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,
					(UI.cw >> 1) - C.LevelOffsetX, C.LevelOffsetY, 0, 0,
					C.Font_Level_W, C.Font_Level_H,
					Graphics.TOP | Graphics.RIGHT);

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

				// In puzzles the opponent label is chosen by address, three addresses per label
				// frame (tmpIndex / 3), and 9 is used for the famous games.
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1)
						+ C.LevelOffsetX, C.LevelOffsetY,
						C.Font_Level_W + tmpIndex / 3 * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.LEFT);
			} else {
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1)
						+ C.LevelOffsetX, C.LevelOffsetY,
						C.Font_Level_W + Level * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.LEFT);
			}
		} else {
			GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 2, C.LevelOffsetY,
					0, 0, C.Font_Level_W, C.Font_Level_H,
					Graphics.TOP | Graphics.LEFT);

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

				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, UI.cw - 2,
						C.LevelOffsetY, C.Font_Level_W
								+ tmpIndex / 3 * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.RIGHT);
			} else {
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, UI.cw - 2,
						C.LevelOffsetY, C.Font_Level_W
								+ Level * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.RIGHT);
			}
		}

		// Shows the engine's count while it is moving and the human's count otherwise.
		switch (mode) {
		case MODE_PC_READY:
		case MODE_PC_THINK:
		case MODE_PC_MOVE:
		case MODE_PC_EFFECT:
		case MODE_PC_BEFORE_MOVE:
			if (GSPlay.GameMode == 1)
				drawNumber(Number_PC[Level], flipTmp);
			else
				drawNumber(NumberPC, flipTmp);

			break;
		default:
			if (GSPlay.GameMode == 1)
				drawNumber(Number_Self[Level], !flipTmp);
			else
				drawNumber(NumberSelf,!flipTmp);
		}

		// Skipped while disImage has released the bar images.
		if (imgPlayBottom != null) {
			if (UI.ch > D.CH_MIDDLE) {
				g
						.drawImage(imgPlayBottom[Theme], UI.cw / 2, 854
								+ MapOffsetY,
								Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				g.drawImage(imgPlayBottom[Theme], UI.cw / 2,
						UI.ch + MapOffsetY, Graphics.BOTTOM
								| Graphics.HCENTER);
			}

		}
	}

	/**
	 * Draws a count clamped to 0..999 as three digits, zero-padded on the left; self picks the
	 * human or engine glyph row. For 7, the two leading zeros go at the centre minus 1.5 and 0.5
	 * glyph widths and the 7 at the centre plus 0.5.
	 */
	private void drawNumber(int num, boolean self) {
		if (num > 999)
			num = 999;

		if (num < 0)
			num = 0;

		int length = ("" + num).length();
		int x = (UI.cw >> 1) - C.Font_HandNumber_W * 3 / 2;
		int y = C.HandNumY;

		GSPlay.binSmall.loadRawTemp(35);

		for (int i = 0; i < 3 - length; i++) {
			GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x
					+ C.Font_HandNumber_W * i, y, 0, self ? 0 : C.Font_HandNumber_H,
					C.Font_HandNumber_W, C.Font_HandNumber_H, Graphics.TOP
							| Graphics.LEFT);
		}

		for (int i = 0, x1 = (UI.cw >> 1) + C.Font_HandNumber_W / 2; i < length; i++) {
			GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x1, y, num % 10
					* C.Font_HandNumber_W, self ? 0 : C.Font_HandNumber_H,
					C.Font_HandNumber_W, C.Font_HandNumber_H, Graphics.TOP
							| Graphics.LEFT);
			num /= 10;
			x1 -= C.Font_HandNumber_W;
		}

		GSPlay.binSmall.loadRawTemp(54);
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1) + 45, y
				+ C.HandNumOffsetY, 0, self ? 0
				: GSPlay.binSmall.imgImageTemp.getHeight() / 2, GSPlay.binSmall.imgImageTemp
				.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight() / 2, Graphics.TOP
				| Graphics.LEFT);
	}

	/**
	 * Marks the engine's last move with a rotating marker at the start (transform frames 0, 5, 3,
	 * 6 in turn) and a line three pixels wide to the end.
	 */
	private void drawPCLine(int x, int y, int x1, int y1) {
		int lineFrame = 0;
		GSPlay.binEffect.loadRawTemp(18);
		Image imgImageTemp = GSPlay.binEffect.imgImageTemp;

		if (cntWay != 0) {
			if (cntWay == 1)
				lineFrame = 5;
			else if (cntWay == 2)
				lineFrame = 3;
			else if (cntWay == 3)
				lineFrame = 6;
		}

		GCanvas.drawRoteFlip(imgImageTemp, x, y,
				Graphics.HCENTER | Graphics.VCENTER, lineFrame);
		cntWay = ++cntWay % 4;

		GCanvas.g.setColor(0x757dd4);
		GCanvas.g.drawLine(x, y, x1, y1);
		GCanvas.g.drawLine(x - 1, y, x1 - 1, y1);
		GCanvas.g.drawLine(x + 1, y, x1 + 1, y1);
	}

	/**
	 * The move line is drawn in turn modes and on the end screen, except in MODE_PC_MOVE (72) and
	 * MODE_PC_BEFORE_MOVE (74), while the new engine move is still on its way. pcForm and pcTo
	 * hold the row in the low 16 bits and the column in the high 16, the order getXY(row, col)
	 * takes.
	 */
	private void drawChess(Graphics g) {
		if (pcForm != -1
				&& pcTo != -1
				&& ((mode >= 49 && mode <= 75) || mode == 2)
				&& mode != 72
				&& mode != 74) {

			int from = getXY(pcForm & 0xffff, pcForm >> 16);
			int to = getXY(pcTo & 0xffff, pcTo >> 16);

			g.setColor(0xff0000);
			drawPCLine(from & 0xffff, from >> 16, to & 0xffff, to >> 16);
		}

		for (int sq = 0; sq < 256; sq++) {
			if (Position.IN_BOARD(sq)) {
				int pc = squares[sq];
				// The source square is skipped while drawSqSrc is false, because that piece is
				// being drawn in motion.
				if (pc > 0 && (drawSqSrc || sq != sqSrc)) {
					drawQiZi(sq, false, pc < 16 ? true : false);
				}
			}
		}
	}

	/**
	 * Picks the frame by piece type (pc % 8) and colour row (codes below 16 are red) from the big
	 * or small sheet of the current theme. Simple layouts always use the small sheet.
	 */
	private void drawQiZi(int sq, boolean big, boolean red) {
		int pc = squares[sq] % 8;

		int xy = getXY(sq);

		int wh;
		if (big) {
			wh = C.Chess_Big_WH;
		} else {
			wh = C.Chess_Small_WH;
		}

		if (C.Simple) {
			wh = C.Chess_Small_WH;
		}

		if (!C.Simple) {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw
							.loadRawTemp((big ? 4 : 0) + (Theme + 8)),
					xy & 0xffff, xy >> 16, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw.loadRawTemp(8),
					xy & 0xffff, xy >> 16, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Same as the three-argument drawQiZi, but at a given pixel; used for pieces in motion.
	 */
	private void drawQiZi(int sq, boolean big, boolean red, int x, int y) {
		int pc = squares[sq] % 8;

		int wh;
		if (big) {
			wh = C.Chess_Big_WH;
		} else {
			wh = C.Chess_Small_WH;
		}

		if (C.Simple) {
			wh = C.Chess_Small_WH;
		}

		if (!C.Simple) {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw
							.loadRawTemp((big ? 4 : 0) + (Theme + 8)),
					x, y, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw.loadRawTemp(8),
					x, y, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Returns the display cell of a square as column << 16 | row, using the same flip rules as
	 * getXY.
	 */
	private int getCell(int sq) {
		int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;
		if (PC_FOR_USER)
			sqFlipped = !flipped ? Position.SQUARE_FLIP(sq) : sq;

		int col = Position.FILE_X(sqFlipped) - 3;
		int row = Position.RANK_Y(sqFlipped) - 3;

		return (col << 16) + row;
	}

	/**
	 * Converts a square to the pixel centre of its point, packed as y << 16 | x. Files and ranks
	 * start at 3, hence the -3. For example, column 2 with ChessManSize 52 and ChessBoardLeft 10
	 * gives x = 10 + 104 + 11 + C.ChessOffsetX.
	 */
	private int getXY(int sq) {
		int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;

		if (PC_FOR_USER)
			sqFlipped = !flipped ? Position.SQUARE_FLIP(sq) : sq;

		int col = Position.FILE_X(sqFlipped) - 3;
		int row = Position.RANK_Y(sqFlipped) - 3;

		int x = ChessBoardLeft + ChessManSize * col + 2 + 9
				+ C.ChessOffsetX;

		int y = ChessBoardTop + 2 + ChessManSize * row + 2 + 10
				+ C.ChessOffsetY + C.BoardOffsetY;

		// Per-layout pixel fixes: the upper half moves up 2 when C.be176 is set, and everything
		// moves down 3 when UI.ch is 204 or 205.
		if (C.be176 && row <= 4) {
			y -= 2;
		}

		if (UI.ch == 204 || UI.ch == 205) {
			y += 3;
		}

		return (y << 16) + x;
	}

	/**
	 * Same layout from a display row and column with no flipping; rows past 4 sit 2 pixels lower.
	 */
	private int getXY(int row, int col) {
		int x = ChessBoardLeft + ChessManSize * col + 2 + 9
				+ C.ChessOffsetX;

		int y = ChessBoardTop + 2 + (row > 4 ? 2 : 0) + ChessManSize * row
				+ 10 + C.ChessOffsetY + C.BoardOffsetY;

		if (C.be176 && row <= 4) {
			y -= 2;
		}

		if (UI.ch == 204 || UI.ch == 205) {
			y += 3;
		}

		return (y << 16) + x;
	}

	/**
	 * Horizontal variant: each column of particles sits on a band 40 pixels high around the
	 * middle, starting at UI.cw / 2. drawLiZiOther moves them sideways.
	 */
	public void initLiZi(int count, int type, int y1, int y2) {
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

		liziX = new int[count * liziMaxCount];
		liziY = new int[count * liziMaxCount];
		liziStatus = new int[count * liziMaxCount];
		liziFX = new int[count * liziMaxCount];
		liziBaseX = new int[count * liziMaxCount];
		liziJiShuQi = 0;

		for (int i = 0; i < count; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[i + j * count] = GCanvas.NextInt(0, liziMaxCount - 1);
				liziX[i + j * count] = UI.cw >> 1;
				liziY[i + j * count] = (UI.ch - 40) / 2 + 10 + i * 40 / count;

				liziBaseX[i + j * count] = (UI.ch - 40) / 2 + 10 + i * 40 / count;
				liziFX[i + j * count] = (i + j * count) % 2 == 0 ? 1 : -1;
			}
		}
	}

	/**
	 * Group g (index / count) starts moving once liziJiShuQi reaches g, 15 to 20 pixels per frame
	 * left or right. y jitters 10 pixels about its base.
	 */
	public void drawLiZiOther(Graphics g) {
		GSPlay.binEffect.loadRawTemp(14 + liziType);

		for (int i = 0; i < liziX.length; i++) {
			GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i],
					liziY[i],

					liziStatus[i]
							* (liziSize[liziType] & 0x0000ffff),

					0,

					liziSize[liziType] & 0x0000ffff,
					liziSize[liziType] >> 16,

					Graphics.HCENTER | Graphics.VCENTER);

			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			liziY[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);

			// liziX.length / liziMaxCount equals count, so this divides the index into its group.
			if (liziJiShuQi >= i / (liziX.length / liziMaxCount)) {
				liziX[i] += liziFX[i] * GCanvas.NextInt(15, 20);
			}
		}

		liziJiShuQi++;
	}

	/**
	 * Allocates count * liziMaxCount particles (6 per column for type 0, so 10 columns give 60),
	 * stored as column + group * count. Columns spread from 10 to UI.cw - 10, all start at UI.ch /
	 * 2, and even indices head one way and odd ones the other. Resets liziJiShuQi, the clock the
	 * begin and swap effects use.
	 */
	public void initLiZi(int count, int type) {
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

		liziX = new int[count * liziMaxCount];
		liziY = new int[count * liziMaxCount];
		liziStatus = new int[count * liziMaxCount];
		liziFX = new int[count * liziMaxCount];
		liziBaseX = new int[count * liziMaxCount];
		liziJiShuQi = 0;

		for (int i = 0; i < count; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[i + j * count] = GCanvas.NextInt(0, liziMaxCount - 1);
				liziX[i + j * count] = (UI.cw - 20) * i / count + 10;
				liziBaseX[i + j * count] = (UI.cw - 20) * i / count + 10;
				liziFX[i + j * count] = (i + j * count) % 2 == 0 ? 1 : -1;
				liziY[i + j * count] = UI.ch >> 1;
			}
		}
	}

	/**
	 * Particles still exactly at UI.ch / 2 are not drawn. Each frame x jitters 10 pixels about its
	 * column, and group g moves 10 to 15 pixels vertically once liziJiShuQi reaches g, so groups
	 * set off one frame apart.
	 */
	public void drawLiZi(Graphics g) {
		GSPlay.binEffect.loadRawTemp(14 + liziType);

		for (int i = 0; i < liziX.length; i++) {
			if (liziY[i] != UI.ch >> 1) {
				GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i],
						liziY[i],

						liziStatus[i]
								* (liziSize[liziType] & 0x0000ffff),

						0,

						liziSize[liziType] & 0x0000ffff,
						liziSize[liziType] >> 16,

						Graphics.HCENTER | Graphics.VCENTER);

			}

			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			liziX[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);

			if (liziJiShuQi >= i / (liziX.length / liziMaxCount)) {
				liziY[i] += liziFX[i] * GCanvas.NextInt(10, 15);
			}
		}

		liziJiShuQi++;
	}

	private void A_LiZi() {
	}

	private void A_Init() {
	}

	/**
	 * Free play takes the level, handicap and side from the new-game settings; level 4 draws a
	 * random level with nextInt(3), giving 0 to 2. Handicap setting 0 maps to the custom FEN (4),
	 * 1 to STARTUP_FEN[0] and 2 to STARTUP_FEN[3]. flipped is set here for every game type, and
	 * ranked and puzzle setup overwrite it later.
	 */
	private void setParams() {
		if (GSPlay.GameMode == 0) {
			Level = gs.NewChess_NewLevel;
			if (Level == 4) {
				Random rd = new Random();

				Level = rd.nextInt(3);
			}

			time = LevelTimes[Level];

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

		flipped = gs.NewChess_First == 1 ? true : false;
	}

	/**
	 * Empties only the display snapshot; pos is untouched.
	 */
	private void clearBoard() {
		for (int i = 0; i < 256; i++) {
			squares[i] = 0;
		}
	}

	/**
	 * Resets per-game animation, turn, undo and result state. The board, the sizes and the
	 * counters are set up afterwards by InitData.
	 */
	private void resetData() {
		// count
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

    private boolean beMoving = false;
    private int MapX = 0;
    private int MapY = 0;
    private int focusX = 0;
    private int focusY = 0;

    /**
     * Prepares the ranked map. Every node starts locked-looking until focus reveals one, the map
     * is centred when it does not scroll, BookCount starts at -1 so drawBook unrolls from the
     * start, and the last chosen level is read back from the record store.
     */
    public void InitMapDW() {
        for (int i = 0; i < addrStatus.length; i++) {
            addrStatus[i] = 99;
        }

        iSelMapAddrForEffect = -1;

        beMoving = false;

        CloudCount = 0;
        CloudFX = 1;

        MapX = 0;
        MapY = 0;

        if (!MAP_SCROLL) {
            MapX = (UI.cw - MAP_WIDTH) / 2;
            MapY = (UI.ch - MAP_HEIGHT) / 2 - (UI.ch > D.CH_MIDDLE ? 0 : 40);
        }

        focusX = 0;
        focusY = 0;

        BookCount = -1;
        PenCount = 0;
        RoleCount = 0;

        ReMarkCount = 0;

        RoleStatus = 0;

        drawLevelSelStep = 0;

        // 记住上次选择的游戏难度
        iSelLevel = GCanvas.readRMSValue(18337, 0);

        MarqueenCount = 0;

        initCloud();
    }

    /**
     * Prepares the puzzle map from saved progress. The hub node is shown open and each address
     * node open or locked from haveAddrOpened, and nowAddr becomes the first open address, which
     * the map then focuses. On the first visit, with address 0 never opened, the hub is shown
     * locked and either the intro dialog starts (Simple) or the first address is opened and saved
     * at once.
     */
    public void InitMapCJ() {
        loadCanJu();

        addrStatus[addrIndexCJ[0]] = 100;
        int nowAddr = 0;
        for (int i = 1; i < addrStatus.length; i++) {
            if (haveAddrOpened[i - 1]) {
                if (nowAddr == 0) {
                    nowAddr = i;
                }
                addrStatus[addrIndexCJ[i]] = haveAddrOpened[i - 1] ? 100 : 99;
            } else {
                addrStatus[addrIndexCJ[i]] = 99;
            }
        }

        // The first address's node is shown open whatever its flag says.
        addrStatus[addrIndexCJ[1]] = 100;

        iSelMapAddrForEffect = -1;

        beMoving = false;

        CloudCount = 0;
        CloudFX = 1;

        MapX = 0;
        MapY = 0;

        if (!MAP_SCROLL) {
            MapX = (UI.cw - MAP_WIDTH) / 2;
            MapY = (UI.ch - MAP_HEIGHT) / 2 - (UI.ch > D.CH_MIDDLE ? 0 : 40);
        }

        focusX = 0;
        focusY = 0;

        MarqueenCount = 0;

        initCloud();

        if (!haveAddrOpened[0]) {
            addrStatus[addrIndexCJ[0]] = 99;
            whenChangeCJAddr(0);
            if (C.Simple) {
                GSPlay.setMode(C.MODE_DLG);
                gs._changeMode();
            } else {
                haveAddrOpened[0] = true;
                haveOpened[0] = true;
                iSelAddr = 1;
                iSelCJTen = 0;
                saveCanJu();
                GCanvas.SaveRMS();
            }
        } else {
            whenChangeCJAddr(nowAddr);
        }

    }

    /**
     * Loads ranked records and restores the level's unfinished board with its move counts if one
     * was saved; otherwise it starts from STARTUP_FEN[0]. s_ChangeSide puts the side to move in
     * line with the view. Both undo snapshots start as the loaded board, so nothing can be undone
     * yet.
     */
    private void initDuanWei() {
        loadData();
        Level = iSelLevel;
        time = LevelTimes[Level];
        flipped = Flip[iSelLevel];
        // DuanWeiData holds only squares, so the position is rebuilt piece by piece, and setIrrev
        // is called on the result.
        if (haveQiJu[iSelLevel]) {
            clearBoard();
            pos.clearBoard();
            for (int sq = 0; sq < 256; sq++) {
                int pc = DuanWeiData[iSelLevel * 256 + sq];
                if (pc > 0) {
                    pos.addPiece(sq, pc);
                }
            }
            pos.setIrrev();
            Number_PC[iSelLevel] = GCanvas.readRMSValue(18356, iSelLevel);
            Number_Self[iSelLevel] = GCanvas.readRMSValue(18612, iSelLevel);
            s_ChangeSide();
        } else {
            s_ChangeSide();
            clearBoard();
            pos.fromFen(Position.STARTUP_FEN[0]);
        }
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
    }

    /**
     * Loads the puzzle FEN, always unflipped with s_ChangeSide aligning the side to move, resets
     * the counts and thinks for LevelTimes[3].
     */
    private void initCanJu() {
        clearBoard();
        String fen = getCanJuFen();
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

    /**
     * Reads the puzzle FEN from the cj bundle: map puzzles from entry 11 at (address - 1) * 10 +
     * puzzle (address 3, puzzle 4 reads string 24), book puzzles from entry address - 1, and
     * famous games from entry 10. Any exception yields an empty string.
     */
    private String getCanJuFen() {
        String s = null;
        try {
            Bin bincj = new Bin("cj", 0, 0);
            s = "";
            switch (CanjuBeginType) {
                case 0: {
                    DataInputStream dis = bincj.open(11);
                    Text txt = new Text(dis);
                    dis.close();
                    s = txt.getString((iSelAddr - 1) * 10 + iSelCJTen);
                }
                break;
                case 1: {
                    Text txt = new Text(bincj.open(iSelBook - 1));
                    bincj.close();
                    s = txt.getString(iSelCJHundred);
                }
                break;
                case 2: {
                    Text txt = new Text(bincj.open(10));
                    bincj.close();
                    s = txt.getString(iSelCJFour);
                }
                break;
            }
        } catch (Exception e) {
            Debug.print("error to get fen for canju!");
            s = "";
        }
        return s;
    }

    /**
     * A resumed ranked board always starts with the human. Otherwise the human moves first when
     * side 0 is on move and the board is not flipped, or the other side is on move and it is
     * flipped.
     */
    private void Begin() { 
        UpdatePos();
        if (GSPlay.GameMode == 1 && haveQiJu[iSelLevel]) {
            setMode(MODE_USER_READY);
        } else {
            if ((pos.sdPlayer == 0 ? !flipped : flipped)) {
                setMode(MODE_USER_READY);
            } else {
                setMode(MODE_PC_READY);
            }
        }
    }

    private void A_Setting() {

    }

    private String getFen() {
        String rankLeft = "";
        String rankRight = "";
        // Each NewChess_Rang entry is 0 to keep both pieces, 1 to remove one and 2 to remove both.
        // Entry 0 is the chariots, 1 the horses and 2 the cannon row. rankLeft builds the left end of
        // the back rank and rankRight the right end, so removing one chariot empties the right one and
        // removing one horse empties the left one. For example, 1 and 1 give "R1BAKABN1".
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
            default:
                break;
        }
        switch (gs.NewChess_Rang[1]) {
            case 0:
                rankLeft += "N";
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
            default:
                break;
        }

        // Cannon row: 0 keeps both cannons, 1 keeps only the left one and 2 removes both.
        String cannonRank = "";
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
            default:
                break;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/");
        sb.append(cannonRank);
        sb.append("/9/");

        Debug.print("tmp1", rankLeft);
        // FEN writes adjacent empties as one digit, so two removed pieces become 2; with both
        // chariots and both horses removed, the back rank is 2BAKAB2.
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
        sb.append(" w - - 0 1");
        return sb.toString();
    }

    private void A_Sys() {

    }

    /**
     * 提供了初始化棋阵的数据和方法
     */
    protected void InitData(boolean showbegin) {
        // Sets up a new game of the current type: resets state, sizes the board, builds the
        // position, queues MODE_BEGIN and picks the banner row and theme.
        showBegin = showbegin;

        resetData();

        cursorX = 7;
        cursorY = 7;
        sqSelected = 0;
        mvLast = 0;
        int axis = getXY(cursorX, cursorY);
        KuangX = 0x0000ffff & axis;
        KuangY = axis >> 16;

        Number_PC[iSelLevel] = 0;
        Number_Self[iSelLevel] = 0;
        NumberPC = 0;
        NumberSelf = 0;

        int boardWidth = GSPlay.binRaw.getWidthInt(0);
        int boardHeight = GSPlay.binRaw.getHeightInt(0);
        if (UI.ch > D.CH_MIDDLE) {
            UsableWidth = boardWidth;
            UsableHeight = boardHeight;
        } else {
            UsableWidth = UI.cw;
            UsableHeight = UI.ch;
        }
        if (C.Simple) {
            boardWidth = 176;
            boardHeight = 204;
        }
        ChessBoardLeft = (UsableWidth - boardWidth) / 2;
        ChessBoardTop = UsableHeight - boardHeight + 7;
        // ChessManSize is snapped to a sprite size. A 480 by 800 area gives min(53, 80) = 53,
        // which becomes 52 when UI.ch > D.CH_MIDDLE.
        ChessManSize = Math.min(UsableWidth / 9, UsableHeight / 10);
        if (UI.ch > D.CH_MIDDLE) {
            if (ChessManSize >= 52) {
                ChessManSize = 52;
            } else if (ChessManSize >= 26) {
                ChessManSize = 26;
            } else if (ChessManSize >= 19) {
                ChessManSize = 19;
            } else {
                ChessManSize = 13;
            }
        } else {
            if (ChessManSize >= 35) {
                ChessManSize = 35;
            } else if (ChessManSize >= 26) {
                ChessManSize = 26;
            } else if (ChessManSize >= 19) {
                ChessManSize = 19;
            } else {
                ChessManSize = 13;
            }
        }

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

        // Banner row 0 or 1 depending on flipped.
        beginType = flipped ? 1 : 0;

        // Theme setting 5 takes gs.getThemeByTime and 0 picks one at random; other settings keep
        // the current theme.
        if (gs.Setting_Theme == 5) {
            Theme = gs.getThemeByTime();
        } else if (gs.Setting_Theme == 0) {
            Theme = GCanvas.NextInt(0, 3);
        }

        TishiCount = 0;
    }

    /**
     * Builds the free-play position from the handicap and seeds both undo snapshots with it.
     */
    private void initQieCuo() {
        setParams();
        clearBoard();
        if (handicap < 4) {
            pos.fromFen(Position.STARTUP_FEN[handicap]);
        } else {
            String fen = getFen();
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

    /**
     * Called after the engine's reply when play continues: the previous snapshot becomes the undo
     * target and the current board the new snapshot. Undo is allowed once the human has moved.
     */
    private void EndOneHand_QieCuo() {
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);
        if (haveDoneOne) {
            canHuiQi = true;
        }
    }

    /**
     * Ranked version: it also copies the board into the level's slot of DuanWeiData and marks the
     * level as having a board to resume.
     */
    private void EndOneHand_DuanWei() {
        System.arraycopy(pos.squares, 0, DuanWeiData, iSelLevel * 256, 256);
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);
        haveQiJu[iSelLevel] = true;
        if (haveDoneOne) {
            canHuiQi = true;
        }
    }

    /**
     * Puzzle version, with the same snapshot shift as free play.
     */
    private void EndOneHand_CanJu() {
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);
        if (haveDoneOne) {
            canHuiQi = true;
        }
    }

    /**
     * Acts on the cursor cell. A piece of the side to move becomes the selection and mvLast is
     * cleared. Any other cell, when a piece is already selected, is tried as its destination, and
     * a legal move starts the human's move animation with endUser set.
     */
    private void clickSquare() {

        System.out.println("cursorX : " + cursorX);
        System.out.println("cursorY : " + cursorY);
        int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);
        if (flipped) {
            sq = Position.SQUARE_FLIP(sq);
        }
        int pc = squares[sq];
        endUser = false;
        Debug.print("pos.sdPlayer", pos.sdPlayer);
        Debug.print("pc", pc);
        // SIDE_TAG of the side to move masks the piece code, so a nonzero result means the piece
        // belongs to the player on move.
        if ((Position.SIDE_TAG(pos.sdPlayer) & pc) != 0) {
            mvLast = 0;
            sqSelected = sq;
            Debug.print("selected");
        } else if (sqSelected > 0) {
            if (s_AddMove(Position.MOVE(sqSelected, sq))) {
                endUser = true;
                setMode(MODE_USER_MOVE);
            }
        }
    }

    private boolean getResult() {
        return getResult(-1);
    }

    /**
     * Judges the position after a move; a negative response means the human just moved. Mate of
     * the side to move is a human win after a human move and a loss otherwise. A repetition value
     * is negated after an engine move, and above 9800 gives RESULT_LONG_LOST, below -9800
     * RESULT_LONG_WIN, anything else a repetition draw. moveNum above 100 is a draw by limit. If
     * play continues after an engine move, the undo snapshot is taken. Returns whether the game is
     * over.
     */
    private boolean getResult(int response) {

        boolean gameOver = true;
        if (pos.isMate()) {
            ResultID = (response >= 0 ? RESULT_LOST
                    : RESULT_WIN);
        } else {
            int vlRep = pos.repStatus(3);
            if (vlRep > 0) {
                vlRep = (response < 0 ? pos.repValue(vlRep) : -pos.repValue(vlRep));
                ResultID = (vlRep > 9800 ? RESULT_LONG_LOST
                        : vlRep < -9800 ? RESULT_LONG_WIN
                        : RESULT_LONG_PEACE);
            } else if (pos.moveNum > 100) {
                ResultID = RESULT_MAX_PEACE;
            } else {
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
        return gameOver;
    }

    /**
     * Applies a human move to pos. An illegal move and a move pos.makeMove refuses show different
     * errors and keep the selection. On success, a capture sets beEating and calls pos.setIrrev,
     * and haveDoneOne enables undo for the next snapshot.
     */
    private boolean s_AddMove(int mv) {
        if (pos.legalMove(mv)) {
            if (pos.makeMove(mv)) {
                if (pos.captured()) {
                    beEating = true;
                    pos.setIrrev();
                }
                sqSelected = 0;
                mvLast = mv;
                haveDoneOne = true;
                return true;
            } else {
                gs.setError("对方将军，请斟酌！", 10);
                gs.playSoundPool(GSPlay.SND_ID_ERROR);
                return false;
            }
        } else {
            gs.setError("不能这么走棋！", 10);
            gs.playSoundPool(GSPlay.SND_ID_ERROR);
            return false;
        }
    }

    /**
     * True while the game goes on after the human's move.
     */
    private boolean s_ResponseMove_1() {
        return !getResult();
    }

    /**
     * Runs the search for time and stores the chosen move in mvLast; the think modes wait for
     * PubCode.getBeEnd before using it.
     */
    public void s_ResponseMove_2() {
        mvLast = search.searchMain(time);
    }

    public void s_ResponseMove_3() {
        pos.makeMove(mvLast);

        // getResult looks only at the sign of resultCode, which is always positive here, so the result is
        // judged as following the computer's reply.
        int resultCode = (pos.inCheck() ? RESP_CHECK2
                : pos.captured() ? RESP_CAPTURE2 : RESP_MOVE2);
        if (pos.captured()) {
            beEating = true;
            pos.setIrrev();
        }
        // endPC records that this reply ended the game. The move is still animated, and
        // MODE_USER_THINK then switches to the end screen.
        endPC = getResult(resultCode);
        setMode(MODE_PC_BEFORE_MOVE);

    }

    /**
     * Applies the engine's move for the human and starts the hand animation from below. If the
     * source square is 0, no mode is queued.
     */
    public void s_ResponseMove_4() {
        pos.makeMove(mvLast);
        if (pos.inCheck() || pos.captured()) {

        }

        if (pos.captured()) {
            beEating = true;
            pos.setIrrev();
        }

        sqSrc = Position.SRC(mvLast);
        sqSelected = sqSrc;
        endUser = false;
        if (sqSelected > 0) {
            endUser = true;
            setMode(MODE_PC_FORUSER_BEFORE_MOVE);
        }
    }

    /**
     * Forces the side to move to match the view: side 0 when not flipped, the other side when
     * flipped.
     */
    private void s_ChangeSide() {
        if (!flipped && pos.sdPlayer != 0) {
            pos.changeSide();
        }
        if (flipped && pos.sdPlayer == 0) {
            pos.changeSide();
        }
    }

    // 悔棋
    private void s_Retract() {
        // Undoes one turn pair by rebuilding pos from the older snapshot, putting the human back
        // on move and making both snapshots equal, so another undo needs another completed pair.
        // Both move counts drop by one and the engine move marker is hidden.
        System.arraycopy(huiqiDatabak, 0, huiqiData, 0, 256);
        pos.clearBoard();
        for (int sq = 0; sq < 256; sq++) {
            int pc = huiqiData[sq];
            if (pc > 0) {
                pos.addPiece(sq, pc);
            }
        }
        s_ChangeSide();
        pos.setIrrev();
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);

        UpdatePos();
        canHuiQi = false;
        haveDoneOne = false;
        if (GSPlay.GameMode == 1) {
            Number_PC[iSelLevel]--;
            Number_Self[iSelLevel]--;
        } else {
            NumberPC--;
            NumberSelf--;
        }

        pcForm = -1;
        pcTo = -1;
    }

    private void A_Map() {

    }

    /**
     * Builds the intro dialog from binRaw entry 16 and sets its first part. A failure only prints
     * a message.
     */
    public void initDlg() {
        try {
            dlg = new Dialog(GSPlay.binRaw.open(16),
                    gs);
            GSPlay.binRaw.close();
            dlg.setDlg(0);
        } catch (Exception e) {
            Debug.print("create dlg error");
        }
    }

    /**
     * Releases the dialog and asks for a garbage collection; it does nothing when no dialog
     * exists.
     */
    public void closeDlg() {
        if (dlg != null) {
            dlg.close();
            dlg = null;
            System.gc();
        }
    }

    /**
     * Marks a puzzle passed. For type 0, passing slot 9 for the first time completes the address
     * through finishAddr, and the slot after the passed one is opened while below 108. For
     * example, address 2, slot 9 marks 229 and opens 230, the first puzzle of that book. Type 1
     * marks famous game 1100 + cjindex. Every path saves.
     */
    public void havePassedCJ(int type, int addrindex, int cjindex) {
        if (type == 0) {
            if (cjindex == 9 && !havePassed[addrindex * 110 + cjindex]) {
                havePassed[addrindex * 110 + cjindex] = true;
                finishAddr(addrindex);
            } else {
                havePassed[addrindex * 110 + cjindex] = true;
            }
            if (cjindex < 108) {
                openCJ(addrindex, cjindex + 1);
            } else {
                saveCanJu();
                GCanvas.SaveRMS();
            }
        } else {
            havePassed[1100 + cjindex] = true;
            saveCanJu();
            GCanvas.SaveRMS();
        }
    }

    /**
     * Rewards a completed address with its book, and for addresses 0, 3, 6 and 9 also haveBook[10
     * + index / 3], so address 6 gives slot 12. Addresses before the last also open the next one.
     * The messages list what was gained.
     */
    private void finishAddr(int index) {
        haveBook[index] = true;
        if (index % 3 == 0) {
            haveBook[index / 3 + 10] = true;
        }
        if (C.Simple) {
            String tmp2 = "新场景开启!";
            if (index < 9) {
                gs.setGet(new String[]{tmp2});
                gs.playSoundPool(GSPlay.SND_ID_TIP);
            } else {
                gs.setGet(new String[]{"恭喜你,破解了所有残局!"});
                gs.playSoundPool(GSPlay.SND_ID_TIP);
            }
            if (index < 9) {
                openAddr(index + 1);
            }
            iSelItem = 0;
        } else {
            if (BookNamePlus[index] != "") {
                String tmp0 = "获得棋书：" + BookName[index];
                String tmp1 = "获得四大名局残页之" + BookNamePlus[index];
                String tmp2 = "新场景开启!";
                if (index < 9) {
                    gs.setGet(new String[]{tmp2, tmp0, tmp1});
                    gs.playSoundPool(GSPlay.SND_ID_TIP);
                } else {
                    gs.setGet(new String[]{tmp0, tmp1, "恭喜你,集齐了四大名局!"});
                    gs.playSoundPool(GSPlay.SND_ID_TIP);
                }
            } else {
                String tmp0 = "获得棋书：" + BookName[index];
                String tmp2 = "新场景开启!";
                if (index < 9) {
                    gs.setGet(new String[]{tmp2, tmp0});
                    gs.playSoundPool(GSPlay.SND_ID_TIP);
                } else {
                    gs.setGet(new String[]{tmp0, "恭喜你,集齐了四大名局!"});
                    gs.playSoundPool(GSPlay.SND_ID_TIP);
                }
            }

            if (index < 9) {
                openAddr(index + 1);
            }
        }
    }

    /**
     * Unlocks address index and opens its first puzzle. It selects the address (iSelAddr is index
     * + 1 because 0 is the hub), starts its node reveal on the map and saves.
     */
    private void openAddr(int index) {
        haveAddrOpened[index] = true;
        haveOpened[index * 110] = true;
        iSelAddr = index + 1;
        iSelBook = index + 1;
        iSelCJTen = 0;
        addrStatus[addrIndexCJ[index + 1]] = 1;
        whenChangeCJAddr(index + 1);
        saveCanJu();
        GCanvas.SaveRMS();
    }

    /**
     * Opens one puzzle slot and saves immediately.
     */
    private void openCJ(int index, int cj) {
        haveOpened[index * 110 + cj] = true;
        saveCanJu();
        GCanvas.SaveRMS();
    }

    /**
     * Unlocks every puzzle, address and book, sets addrStatus entries 0 to 9 to open, saves and
     * uploads.
     */
    public void openAllCJ() {
        for (int i = 0; i < haveOpened.length; i++) {
            haveOpened[i] = true;
        }
        for (int i = 0; i < haveAddrOpened.length; i++) {
            haveAddrOpened[i] = true;
            addrStatus[i] = 100;
        }
        for (int i = 0; i < haveBook.length; i++) {
            haveBook[i] = true;
        }
        saveCanJu();
        GCanvas.SaveRMS();
        gs.upload2Center();
    }

    /**
     * Draws the map: background colour, map image, nodes, clouds and, when UI.ch > D.CH_MIDDLE,
     * the top and bottom frames. It then moves the map one step toward its focus.
     */
    private void drawMap(Graphics g) {
        g.setColor(0x6888A7);
        g.fillRect(0, 0, UI.cw, UI.ch);
        GSPlay.binMap.loadRawTemp(13);
        g.drawImage(GSPlay.binMap.imgImageTemp, MapX, MapY, 0x14);

        drawAddr(g);
        drawClound(g);

        if (UI.ch > D.CH_MIDDLE) {
            g.drawImage(gs.imgTopBottom, UI.cw / 2, 0, 0x11);
            GCanvas.drawFlipVERTICAL(gs.imgTopBottom, UI.cw / 2, UI.ch,
                    0x21);
        }

        onTimerMap();
    }


	// Portrait sliding in from the left
	private void drawPortCanJuLeft(int index,int y){
		// A new index restarts the slide. The portrait then advances 10 pixels per frame until its
		// full width is in view.
		if(index!=portIndex){
			portX=0;
			portIndex=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndex]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portX+22,y, 40);
		portX+=10;
		if(portX>=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0)){
			portX=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		}
	}
	// Portrait sliding in from the right
	private void drawPortCanJuRight(int index,int y){
		// Mirror of the left slide, starting from UI.cw and moving left.
		if(index!=portIndexR){
			portXR=UI.cw;
			portIndexR=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndexR]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portXR,y, 36);
		portXR-=10;
		if(portXR<=UI.cw-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0)){
			portXR=UI.cw-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0);
		}
	}
	
	/**
	 * Intro dialog over the map. The hub portrait is on the left and, from the second line on,
	 * portrait 11 on the right, and the whole dialog strip is a -6 button. When the dialog ends,
	 * the first address opens and the puzzle map returns.
	 */
	public void drawMapDlg(Graphics g){
	   drawMap(g);
	   drawPortCanJuLeft(0, UI.ch - C.Tip_H_Dialog - 5);
	   if (dlg.lineIndex >= 1) {
		   drawPortCanJuRight(11, UI.ch - C.Tip_H_Dialog - 5);
	   }
	   dlg.drawDlg1();
	   dlg.keyPressDlg1(GCanvas.iKeyPress);
	   GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch - C.Tip_H_Dialog, UI.cw, C.Tip_H_Dialog);
	   
	   if(dlg.beEndDlg()){
		   openAddr(0);//只开第一关
		   GSPlay.setMode(C.MODE_MAP_CJ,false);
	   }
	   gs.point();
   }

	/**
	 * Selection ring cycling through four rotations, one per frame. Callers reset circleCount when
	 * the selection changes so the ring restarts.
	 */
	private void drawCirCle(int x,int y){
		x-=16;
		y-=(UI.ch>D.CH_MIDDLE?16:9);
		GSPlay.binSmall.loadRawTemp(16);
		switch(circleCount){
		case 0:
			GCanvas.g.drawImage(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20);
			break;
		case 1:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20,5);
			break;
		case 2:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20,3);
			break;
		case 3:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20,6);
			break;
		}
		circleCount=(circleCount+1)%4;
	}
	
	/**
	 * Bottom panel of the puzzle map: portrait, address name plate, book strip and the up and down
	 * arrows. The arrows' touch areas send 19 and 20, the codes keyPressMapCJ uses to change
	 * address.
	 */
	private void drawCJ_Bottom(Graphics g,int h){
		GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		int y=D.Y_MAP_BOTTOM-15;
    	drawPortCanJuLeft(iSelAddr,y+15);
    	
		int offX=UI.ch>D.CH_MIDDLE?176:126;
		int offY=15;
    	g.drawImage(gs.imgBgMap, 100, y-offY, 36);
    	GSPlay.drawPartImage(g, gs.imgMapName,100+offX,y-14-offY,
					 				0,
					 				addrIndexCJ[iSelAddr]*gs.imgMapName.getHeight()/11,
					 				gs.imgMapName.getWidth(),
					 				gs.imgMapName.getHeight()/11,
					 				33);
    	drawBookDH(g,UI.cw); 

    	int btnOffY=UI.ch>D.CH_MIDDLE?30:0;
    	// up button
    	GCanvas.AddBtn(19, 100+offX-100,
    			y-110-30+28-offY-20-btnOffY
    				+(UI.ch>D.CH_MIDDLE?0:30),
    			200,
    			btnOffY+80-(UI.ch>D.CH_MIDDLE?0:15));
    	// down button
    	GCanvas.AddBtn(20, 100+offX-100,
    			(y-6-30-offY-5)
    				+(UI.ch>D.CH_MIDDLE?0:15),
    			200,
    			80-(UI.ch>D.CH_MIDDLE?0:15));

       GSPlay.binSmall.loadRawTemp(4);
       GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 100+offX, (UI.ch>D.CH_MIDDLE?0:30)+y-offY-110+28-STEP[cntArrow/2]*2, 33,5);
       GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 100+offX, y-6-offY+STEP[cntArrow/2]*2, 17,6);
       // cntArrow runs 0 to 7 and reads STEP[0..3], so the arrows shift 0, 2, 4, 2 pixels.
       cntArrow=(cntArrow+1)%8;
       gs.drawBackBtnAndroid(g,UI.ch);
       gs.drawOKBtnAndroid(g,UI.ch);
	}
	/**
	 * Hub row of eleven cells: cell 0 opens the famous games, and cells 1 to 10 the address books,
	 * shown as a lock glyph until that book is earned. Taps send 4096 + cell.
	 */
	private void drawQiShengFu(Graphics g){
		drawCJ_Bottom(g, 70);
		int count=11;
		int w=(UI.ch>D.CH_MIDDLE?39:26);
		int X=(UI.cw-w*count)/2;
		int y=D.Y_MAP_BOTTOM+(UI.ch>D.CH_MIDDLE?14:12);
		if(X<0)X=0;
		
		CJTen_OffsetX=0;
		// Shifts the row in 21-pixel steps until the selected cell lies within 0 to UI.cw - 21.
		while(CJTen_OffsetX+0+iSelBook*21<0){
			CJTen_OffsetX+=21;
		}
		while(CJTen_OffsetX+0+iSelBook*21>UI.cw-21){
			CJTen_OffsetX-=21;
		}
			
		for(int i=0;i<count;++i){
			GSPlay.binEffect.loadRawTemp(1);
			GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, CJTen_OffsetX+(i*w+X),y,
					(iSelBook==i?(GSPlay.binEffect.imgImageTemp.getWidth()/2):
											0),
											0,
											GSPlay.binEffect.imgImageTemp.getWidth()/2,
											GSPlay.binEffect.imgImageTemp.getHeight(),
										   20);
			GCanvas.AddBtnAndRemoveOld(i+4096, (i)*w+X+CJTen_OffsetX, y, w-1, GSPlay.binEffect.imgImageTemp.getHeight());
			
			GSPlay.binSmall.loadRawTemp(21); //number big
			int fontW = GSPlay.binSmall.imgImageTemp.getWidth()/12;
			int fontH = GSPlay.binSmall.imgImageTemp.getHeight();
			if(i==0){
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, CJTen_OffsetX+(i)*w+X+w/2,y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
						fontW*addrIndexCJ[i],0,fontW,fontH,3);
			}else{
				if(!haveBook[i-1]){
					//未解锁
					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, CJTen_OffsetX+(i)*w+X+w/2,y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
							fontW*(11),0,fontW,fontH,3);
				}else{
					//文字
					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, CJTen_OffsetX+(i)*w+X+w/2,y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
							fontW*addrIndexCJ[i],0,fontW,fontH,3);
				}
			}

		}
	}
	/**
	 * Row of ten puzzle circles for the selected address. A passed puzzle uses the second circle
	 * frame and any other the third, and an unopened one shows glyph 10 instead of its number.
	 * Taps send 4096 + index.
	 */
	private void drawOtherAddr(Graphics g){
		drawCJ_Bottom(g, 27);
		// keep the selected circle on screen
		CJTen_OffsetX=0;
		if(UI.ch>D.CH_MIDDLE){
			while(C.CJ_OtherAddr_CirCleX+CJTen_OffsetX+iSelCJTen*C.CJ_OtherAddr_CirCleW<C.CJ_OtherAddr_CirCleX){
				CJTen_OffsetX+=C.CJ_OtherAddr_CirCleW;
			}
			while(C.CJ_OtherAddr_CirCleX+CJTen_OffsetX+iSelCJTen*C.CJ_OtherAddr_CirCleW>UI.cw-C.CJ_OtherAddr_CirCleW-5){
				CJTen_OffsetX-=C.CJ_OtherAddr_CirCleW;
			}
		}
		cntCjSel++;
		cntCjSel%=4;
		GSPlay.binSmall.loadRawTemp(15);
		for(int i=0;i<10;++i){
			int cellX = C.CJ_OtherAddr_CirCleX + C.CJ_OtherAddr_CirCleW * i;
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,CJTen_OffsetX+cellX ,C.CJ_OtherAddr_CirCleY      ,
					haveOpened[(iSelAddr-1)*110+i]&& havePassed[(iSelAddr-1)*110+i]?
						(UI.ch>D.CH_MIDDLE?44:28):
						(UI.ch>D.CH_MIDDLE?88:56),
					0                          ,UI.ch>D.CH_MIDDLE?44:28,
					C.CJ_OtherAddr_CirCleH   ,6);
			GCanvas.AddBtnAndRemoveOld(i+4096, C.CJ_OtherAddr_CirCleX+C.CJ_OtherAddr_CirCleW*i+CJTen_OffsetX-5,
					C.CJ_OtherAddr_CirCleY -10, C.CJ_OtherAddr_CirCleW  ,
					C.CJ_OtherAddr_CirCleH);
		}

		GSPlay.binSmall.loadRawTemp(33);
		int numOffX=UI.ch>D.CH_MIDDLE?1:0;
		for(int i=0;i<10;++i){
			if(!haveOpened[(iSelAddr-1)*110+i]){
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,C.CJ_OtherAddr_CirCleX+C.CJ_OtherAddr_CirCleW*i+
						(C.CJ_OtherAddr_CirCleW-GSPlay.binSmall.imgImageTemp.getWidth()/11)/2+CJTen_OffsetX+numOffX,
						C.CJ_OtherAddr_CirCleY,
						GSPlay.binSmall.imgImageTemp.getWidth()*10/11,
						0, GSPlay.binSmall.imgImageTemp.getWidth()/11,
						     GSPlay.binSmall.imgImageTemp.getHeight(), 6);
			}else{
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,C.CJ_OtherAddr_CirCleX+C.CJ_OtherAddr_CirCleW*i+
						(C.CJ_OtherAddr_CirCleW-GSPlay.binSmall.imgImageTemp.getWidth()/11)/2+CJTen_OffsetX+numOffX,
						C.CJ_OtherAddr_CirCleY,
						GSPlay.binSmall.imgImageTemp.getWidth()*i/11,
						0, GSPlay.binSmall.imgImageTemp.getWidth()/11,
						     GSPlay.binSmall.imgImageTemp.getHeight(), 6);
			}
		}
		drawCirCle(C.CJ_OtherAddr_CirCleX+iSelCJTen*C.CJ_OtherAddr_CirCleW+CJTen_OffsetX+10+12, C.CJ_OtherAddr_CirCleY);
   
	}

	/**
	 * Simple layout of the puzzle map in three rows: address name, puzzles 0 to 4, puzzles 5 to 9.
	 * Up and down change row. Left and right change address on row 0, skipping the hub and locked
	 * addresses, or step through the ten puzzles while keeping the row in step, so right from
	 * puzzle 4 gives puzzle 5 on row 2.
	 */
	public void drawMapCJ_Simple(Graphics g){
		int w=115;
		gs.drawMsgBg(g,UI.ch,UI.ch/2);

		g.setColor(0xefdba4);
		switch(iSelItem){
			case 0:
				g.fillRect(0, 30, UI.cw, 20);
				break;
			case 1:
				g.fillRect(0, 85, UI.cw, 30);
				break;
			case 2:
				g.fillRect(0, 125, UI.cw, 30);
				break;

		}
		if(UI.ch==204){
			g.setColor(0);
			g.drawString(addrIndexCJName[iSelAddr], (UI.cw>>1), 33, 17);
		}else {
			GSPlay.binSmall.loadRawTemp(29);
			Image nameImage = GSPlay.binSmall.imgImageTemp;
			int centerX = UI.cw >> 1;
			int nameY = 33;
			int nameIndex = addrIndexCJ[iSelAddr];
			GSPlay.drawPartImage(g, nameImage, centerX, nameY, 0, C.Map_AddrName_H * nameIndex, C.Map_AddrName_W, C.Map_AddrName_H, 17);
		}
		if(iSelItem==0)gs.drawArrowLR(g,UI.cw/2-30,UI.cw/2+30,33,24,20);

		int x=(UI.cw-w)/6;
		w=x+25-2;
		GSPlay.binSmall.loadRawTemp(15);
		for(int i=0;i<10;++i){
			int cellX = i % 5 * w + x;
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,CJTen_OffsetX+cellX ,100+(i/5)*40                                      ,
					haveOpened[(iSelAddr-1)*110+i]&& havePassed[(iSelAddr-1)*110+i]? 0:C.CJ_OtherAddr_CirCleW,
					0, C.CJ_OtherAddr_CirCleW,
					C.CJ_OtherAddr_CirCleH   ,6);

		}


			GSPlay.binSmall.loadRawTemp(33);
			for(int i=0;i<10;++i){
				if(!haveOpened[(iSelAddr-1)*110+i]){
					int cellX = (i % 5) * w + x+(C.CJ_OtherAddr_CirCleW-18)/2;
					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, CJTen_OffsetX + cellX, 100+(i/5)*40, 180, 0, 18, 15, 6);
				}else{
					int cellX = (i % 5) * w + x+(C.CJ_OtherAddr_CirCleW-18)/2;
					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, CJTen_OffsetX + cellX, 100+(i/5)*40, i*18,                  0, 18, 15, 6);
				}
			}
drawCirCle(w*(iSelCJTen%5)+x+11+CJTen_OffsetX, (iSelCJTen/5)*40+100);

		g.setColor(0xffffff);
		drawMarquee(g,"残局总数：100局，达到条件，自动开启。挑战你的极限！",0,0,UI.cw,25,1);
		switch (GCanvas.iKeyPress) {
			case -7:
				GSPlay.setMode(C.MODE_MAINMENU);
				break;

			case -6:
			case 12:
			case 23:
				beginCanJu(0);
				break;
			case 9:
			case 19:
				this.iSelItem = GCanvas.prevOption(this.iSelItem, 3, true);
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				this.circleCount = 0;
				break;
			case 11:
			case 21:
				this.circleCount = 0;
				if (iSelItem == 0) {
					do {
						this.iSelAddr = GCanvas.prevOption(this.iSelAddr, 11, true);
					}while(iSelAddr>0&&!haveAddrOpened[iSelAddr-1]||iSelAddr==0);
					this.iSelCJTen = 0;
				} else {
					this.iSelCJTen = GCanvas.prevOption(this.iSelCJTen, 10, true);
					iSelItem=iSelCJTen/5+1;
				}
				break;
			case 13:
			case 22:
				this.circleCount = 0;
				if (iSelItem == 0) {
					do {
						this.iSelAddr = GCanvas.nextOption(this.iSelAddr, 11, true);
					}while(iSelAddr>0&&!haveAddrOpened[iSelAddr-1]||iSelAddr==0);
					this.iSelCJTen = 0;
				} else {
					this.iSelCJTen = GCanvas.nextOption(this.iSelCJTen, 10, true);
					iSelItem=iSelCJTen/5+1;
				}
				break;
			case 15:
			case 20:
				this.iSelItem = GCanvas.nextOption(this.iSelItem, 3, true);
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				this.circleCount = 0;
				break;
		}
		gs.drawOKBtn(2);
		gs.drawBackBtn(2);
	}

   /*
    * 地图界面
    */
   public void drawMapCJ(Graphics g){
	   // Puzzle map. Once the second puzzle of the first address is open, the first visit requests
	   // billing item 000 and skips drawing in that frame. Otherwise it draws the hub or address
	   // panel, a bobbing purchase icon for buyers without the puzzle pack, and the marquee, then
	   // handles keys.
	   if(C.Simple){
		   drawMapCJ_Simple(g);
		   return;
	   }
    if(!gs.hasBuyCJ&& gs.hasBuy){
    	GCanvas.AddBtnAndRemoveOld(8193, 10,UI.ch-280, 70,70); 
    }
	   drawMap(g);
	   
       if(!gs.hasTest&&haveOpened[1]){
    	   gs.hasTest=true;
    	   isStartCJSMS=true;
    		GameInterface.doBilling(STA.sta, true, false, "000", UCCallback000);
       }else{
		   if (iSelAddr == 0) {
			   drawQiShengFu(g);
		   } else if (iSelAddr > 0) {
			   drawOtherAddr(g);
		   }
	    	if(!gs.hasBuyCJ&& gs.hasBuy){
	    		// bobbing icon
	    		if(dpCnt<4){
	    			GCanvas.g.drawImage(gs.imgP[8], 15,UI.ch-290,0);
	    			GCanvas.g.drawImage(gs.imgP[9], 25,UI.ch-280,0);
	    		}else{
	    			GCanvas.g.drawImage(gs.imgP[8], 15,UI.ch-292,0);
	    			GCanvas.g.drawImage(gs.imgP[9], 25,UI.ch-282,0);
	    		}
	    		// dpCnt runs 0 to 7, and the icon sits 2 pixels higher on the last four frames.
	    		dpCnt++;
	    		dpCnt&=7;
	    	}
			int y=(UI.ch>D.CH_MIDDLE?gs.imgTopBottom.getHeight():0);
	       	int barHeight;
	       	if(UI.ch>D.CH_MIDDLE){
	       		barHeight=UI.LineHeight+6;
	       	}else{
	       		barHeight=UI.LineHeight+2;
	       	}
	       	g.setColor(0xffffff);
	       	GSPlay.fillRect(0,y,UI.cw,barHeight,0,220);
	       	drawMarquee(g,"\u6b8b\u5c40\u603b\u6570\uff1a1094\u5c40\uff0c\u8fbe\u5230\u6761\u4ef6\uff0c\u81ea\u52a8\u5f00\u542f\u3002\u6311\u6218\u4f60\u7684\u6781\u9650\uff01",0,y,UI.cw,barHeight,1);
	       	keyPressMapCJ();
	       	gs.point();
       }
   }


	/**
	 * With a pay confirm up, only 0x9000 and 0x9001 are taken, and for request type 1 they set
	 * isCJCancel. Otherwise back goes to the main menu, up and down cycle addresses skipping
	 * locked ones, left and right move within the hub's books or an address's puzzles, and a
	 * second tap on a selected cell confirms it.
	 */
	private void keyPressMapCJ() {
		if (gs.ShowPayConfirm) {
			if (GCanvas.iKeyPress == 0x9000 || GCanvas.iKeyPress == 0x9001) {

				switch (gs.iPayf) {
				case 0x01:
					if (GCanvas.iKeyPress == 0x9000)
						isCJCancel = false;
					else
						isCJCancel = true;

					gs.clearPayConfirm();
					break;
				case 0x02:
					int iTmpKey = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x03:
					int iTmpKey1 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				}

			}
		} else {
			switch (GCanvas.iKeyPress) {
			case -7:
				gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
				GSPlay.setMode(C.MODE_MAINMENU);
				break;

			case -6:
			case 12:
			case 23:
				// In the hub, book 0 opens the famous games, and the other books must be earned
				// first.
				if (this.iSelAddr == 0) {
					if (iSelBook == 0)
					{
						GSPlay.setMode(C.MODE_FOUR);
						gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
					} else {
						if (!haveBook[iSelBook - 1]) {
							gs.setError("尚未获得这本棋书！", 0x14);
							gs.playSoundPool(GSPlay.SND_ID_ERROR);
						} else {
							GSPlay.setMode(C.MODE_BOOK);
							gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
						}
					}
				} else {
					beginCanJu(0);
					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
				}
				break;

			case 9:
			case 19:
				// Address 0, the hub, is never skipped, so this loop always ends.
				do {
					this.iSelAddr = GCanvas.prevOption(this.iSelAddr, 11, true);
				} while (this.iSelAddr > 0 && !haveAddrOpened[this.iSelAddr - 1]);

				whenChangeiSelCanJu(iSelAddr);
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				break;

			case 15:
			case 20:
				do {
					this.iSelAddr = GCanvas.nextOption(this.iSelAddr, 11, true);
				} while (this.iSelAddr > 0 && !haveAddrOpened[this.iSelAddr - 1]);

				whenChangeiSelCanJu(iSelAddr);
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				break;

			case 11:
			case 21:
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				if (this.iSelAddr == 0) {
					iSelBook = GCanvas.prevOption(iSelBook, 11, true);
				} else {
					iSelCJTen = GCanvas.prevOption(iSelCJTen, 10, true);
					circleCount = 0;
				}
				break;

			case 13:
			case 22:
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				if (this.iSelAddr == 0) {
					iSelBook = GCanvas.nextOption(iSelBook, 11, true);
				} else {
					iSelCJTen = GCanvas.nextOption(iSelCJTen, 10, true);
					circleCount = 0;
				}
				break;
			}

			// 8193 is the purchase icon button added in drawMapCJ.
			if (!gs.hasBuyCJ && gs.hasBuy && GCanvas.iKeyPress == 8193) {
				GameInterface.doBilling(STA.sta, true, false, "001", UCCallback001);
			}

			// touch buttons report 4096 + their index
			if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
				int isel = GCanvas.iKeyPress - 4096;

				if (this.iSelAddr != 0) {
					if (iSelCJTen == isel) {
						beginCanJu(0);
					} else {
						iSelCJTen = isel;
						circleCount = 0;
						gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
					}
				} else {
					if (iSelBook == isel) {
						if (iSelBook == 0)
						{
							GSPlay.setMode(C.MODE_FOUR);
							gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
						} else {
							if (!haveBook[iSelBook - 1]) {
								gs.setError("尚未获得这本棋书！", 0x14);
								gs.playSoundPool(GSPlay.SND_ID_ERROR);
							} else {
								GSPlay.setMode(C.MODE_BOOK);
								gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
							}
						}
					} else {
						iSelBook = isel;
						gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
					}
				}
			}

		}
	}

	/**
	 * Decides whether a puzzle may start. From the map, a buyer is sent to billing item 001 for an
	 * unopened puzzle. A non-buyer is refused unopened puzzles and sent to item 000 for any opened
	 * puzzle after the first of an address. Book puzzles start without a check here, and famous
	 * games need their fragment. On success play starts as game type 2.
	 */
	private void beginCanJu(int type) {
		CanjuBeginType = type;

		switch (CanjuBeginType) {
		case 0:
			if (gs.hasBuy) {
				if (haveOpened[(iSelAddr - 1) * 110 + iSelCJTen
				]) {
					break;
				} else {
					GameInterface.doBilling(STA.sta, true, false, "001", UCCallback001);
					return;
				}
			} else {
				if (!haveOpened[(iSelAddr - 1) * 110 + iSelCJTen]) {
					gs.setError("该残局尚未开启!", 0x14);
					gs.playSoundPool(GSPlay.SND_ID_ERROR);
					return;
				}

				if (iSelCJTen > 0) {
					isStartCJSMS = true;
					GameInterface.doBilling(STA.sta, true, false, "000", UCCallback000);
					return;
				} else {
					break;
				}
			}
		case 1:
			break;
		case 2:
			if (haveBook[iSelCJFour + 10])
				break;
			else {
				gs.setError("尚未获得该残局！", 0x14);
				gs.playSoundPool(GSPlay.SND_ID_ERROR);
				return;
			}
		}

		gs.beginGame(2);
		gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
	}

	/**
	 * Level choice on the ranked map. Left and right cycle levels 0 to 3, and confirm saves the
	 * choice and starts ranked play. A tap on a level card selects it and a second tap starts; a
	 * new selection first sets every node to 0x63 (99) so only the newly focused one is revealed.
	 */
	private void keyPressMapDW() {

		if (gs.ShowPayConfirm) {
			if (GCanvas.iKeyPress == 0x9000 || GCanvas.iKeyPress == 0x9001) {

				switch (gs.iPayf) {
				case 0x01:
					int iTmpKey = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x02:
					int iTmpKey1 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x03:
					int iTmpKey2 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				}

			}
		} else {
			switch (GCanvas.iKeyPress) {
			case -7:
				gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
				GSPlay.setMode(C.MODE_MAINMENU);
				break;

			case 23:
			case 12:
			case -6:
				Level = iSelLevel;

				gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
				GCanvas.writeRMSValue(iSelLevel, 18337, 0);
				GCanvas.SaveRMS();
				gs.beginGame(1);
				break;

			case 13:
			case 22:
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				iSelLevel = GCanvas.nextOption(iSelLevel, 4, true);
				whenChangeiSelLevel(iSelLevel);
				break;

			case 11:
			case 21:
				iSelLevel = GCanvas.prevOption(iSelLevel, 4, true);
				whenChangeiSelLevel(iSelLevel);
				gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				break;

			case 4096:
			case 4097:
			case 4098:
			case 4099:
				int prevLevel = iSelLevel;
				iSelLevel = GCanvas.iKeyPress - 4096;

				if (prevLevel == iSelLevel) {

					Level = iSelLevel;

					gs.playSoundPool(GSPlay.SND_ID_MENU_CONFIRM);
					GCanvas.writeRMSValue(iSelLevel, 18337, 0);
					GCanvas.SaveRMS();
					gs.beginGame(1);
				} else {
					for (int i = 0; i < addrStatus.length; i++) {
						addrStatus[i] = 0x63;
					}
					whenChangeiSelLevel(iSelLevel);
					gs.playSoundPool(GSPlay.SND_ID_MENU_MOVE);
				}

				break;
			}
		}
	}

	/**
	 * Simple layout: only the status marquee and the back and OK buttons.
	 */
	public void drawMapDW_Simple(Graphics g) {

		gs.drawMsgBg(g, UI.ch, UI.ch / 2);
		int fillHeight = 25;
		g.setColor(0xffffff);

		String str = LevelName[nowDuanWei] + " 当前积分：" + allScores + " 升级还差：";
		if (nowDuanWei == 12)
			str += "0分";
		else
			str += (LevelScores[nowDuanWei + 1] - allScores);

		g.setColor(0xffffff);
		drawMarquee(g, str, 0, 0, UI.cw, fillHeight, 1);

		gs.drawBackBtn(2);
		gs.drawOKBtn(2);

		keyPressMapDW();
	}

	public void drawMapDW(Graphics g) {

		if (C.Simple) {
			drawMapDW_Simple(g);
			return;
		}

		drawMap(g);

		g.setColor(0xffffff);

		// Status line with rank name, score and points to the next rank, or 0 at the top rank. At
		// rank 4 with 1450 points it shows 1500 - 1450 = 50.
		String str = LevelName[nowDuanWei] + " 当前积分：" + allScores + " 升级还差：";
		if (nowDuanWei == 12)
			str += "0分";
		else
			str += (LevelScores[nowDuanWei + 1] - allScores);

		int startY = 0;
		if (UI.ch > D.CH_MIDDLE) {
			startY = gs.imgTopBottom.getHeight();
		}
		int fillHeight = 0;
		if (UI.ch > D.CH_MIDDLE) {
			fillHeight = UI.LineHeight + 6;
		} else {
			fillHeight = UI.LineHeight + 2;
		}
		GSPlay.fillRect(0, startY, UI.cw, fillHeight, 0, 220);
		drawMarquee(g, str, 0, startY, UI.cw, fillHeight, 1);

		keyPressMapDW();

		gs.point();
	}

	/**
	 * List of the four famous games. Keys and taps are handled first, and a second tap on a row
	 * starts it. Each row shows a passed or unpassed circle from havePassed[1100 + i] and the name
	 * once haveBook[10 + i] is earned.
	 */
	protected void drawCJ_Four(Graphics g) {
		switch (GCanvas.iKeyPress) {
		case -7:
			GSPlay.setMode(C.MODE_MAP_CJ, false);
			break;

		case 23:
		case 12:
		case -6:
			this.beginCanJu(2);
			break;
		}

		if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
			int prevSel = iSelCJFour;
			iSelCJFour = GCanvas.iKeyPress - 4096;

			if (prevSel == iSelCJFour)
				this.beginCanJu(2);
			else
				circleCount = 0;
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

		int fp = 10;
		int w = UI.ch - fp - fp;
		gs.drawMsgBg(g, w, (UI.ch >> 1) + 1);

		int startY = C.CJ_FOUR_OffsetY + 10;

		int xPos = UI.cw >> 1;
		GSPlay.binSmall.loadRawTemp(22);
		GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, xPos, startY, 0, 200, 79, 20, 17);
		startY += 30;

		startY += C.CJ_FOUR_OffsetY;

		startY += 50;

		int sub = UI.ch - fp - startY - 50 - C.CJ_FOUR_OffsetY - 20;

		for (int i = 0; i < 4; i++) {
			GSPlay.binSmall.loadRawTemp(15);
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, C.FourX, startY,
					(havePassed[i + 1100] ? (UI.ch > D.CH_MIDDLE ? 44 : 28) : (UI.ch > D.CH_MIDDLE ? 44 : 28) * 2), 0,
							(UI.ch > D.CH_MIDDLE ? 44 : 28),
							C.CJ_OtherAddr_CirCleH, 20);

			GCanvas.AddBtn(4096 + i, 0, startY, UI.cw, C.FourSpaceY
			);

			if (iSelCJFour == i) {
				drawCirCle(C.FourX + 11 + 11, startY + 12 + 10 - (UI.ch > D.CH_MIDDLE ? 0 : 6));
			}

			g.setColor(0x000000);
			g.drawString(haveBook[i + 10] ? FourCJ[i] : "尚未获得", C.FourX + (UI.ch > D.CH_MIDDLE ? 100 : 80),
					startY + (C.CJ_OtherAddr_CirCleH - UI.LineHeight) / 2 + 0 - (UI.ch > D.CH_MIDDLE ? 0 : 2),
					20);

			startY += C.FourSpaceY;
		}

		gs.drawOKBtnAndroid(g, UI.ch);
		gs.drawBackBtnAndroid(g, UI.ch);

		gs.point();
	}

	/**
	 * Resets the book grid to the first puzzle and the top line.
	 */
	protected void initBook() {

		iLineStart = 0;
		linesAll = 0;

		iSelCJHundred = 0;
	}

	private void changeLine() {
		int nowLine = iSelCJHundred / showCountPerLine;
		if (nowLine < iLineStart)
			iLineStart = nowLine;

		if (nowLine >= iLineStart + showCountPerPage)
			iLineStart++;

		circleCount = 0;
	}

	/**
	 * Grid of the 99 puzzles of the selected book, showCountPerLine per line with showCountPerPage
	 * lines visible. Puzzle k of address a uses slot a * 110 + 10 + k and is labelled k + 1. Taps
	 * send 4096 + k, and a second tap on the selection starts it.
	 */
	protected void drawCJ_Book(Graphics g) {
		// Rounds 99 / showCountPerLine up, so 7 per line gives 14 full lines plus one, 15 in all.
		linesAll = 99 / showCountPerLine;
		if (99 % showCountPerLine != 0)
			linesAll++;

		if (gs.ShowPayConfirm) {
			if (GCanvas.iKeyPress == 0x9000 || GCanvas.iKeyPress == 0x9001) {

				switch (gs.iPayf) {
				case 0x01:
					int iTmpKey = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x02:
					int iTmpKey1 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x03:
					int iTmpKey2 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				}

			}
		}

		if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
			int prevSel = iSelCJHundred;
			iSelCJHundred = GCanvas.iKeyPress - 4096;

			if (prevSel == iSelCJHundred)
				this.beginCanJu(1);
			else
				circleCount = 0;
		}

		switch (GCanvas.iKeyPress) {
		case 9:
		case 19:
			// Up and down move by one line but never past puzzle 0 or puzzle 98.
			if (iSelCJHundred - showCountPerLine >= 0) {
				iSelCJHundred -= showCountPerLine;
				changeLine();
			}
			break;
		case 15:
		case 20:
			circleCount = 0;
			if (iSelCJHundred + showCountPerLine <= 98) {
				iSelCJHundred += showCountPerLine;
				changeLine();
			}
			break;
		case 11:
		case 21:
			if (iSelCJHundred > 0) {
				iSelCJHundred--;
				changeLine();
			}
			break;
		case 13:
		case 22:
			if (iSelCJHundred < 98) {
				iSelCJHundred++;
				changeLine();
			}
			break;
		}

		int fp = 10;
		int w = UI.ch - fp - fp;
		gs.drawMsgBg(g, w, (UI.ch >> 1) + 1);

		int startY = C.CJ_FOUR_OffsetY + 10;
		int xPos = UI.cw >> 1;
		GSPlay.binSmall.loadRawTemp(22);
		GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, xPos, startY, 0, addrIndexCJ[iSelBook] * 20, 79, 20, 17);
		startY += 30;

		startY += C.CJ_FOUR_OffsetY;

		startY -= (UI.ch > D.CH_MIDDLE ? 0 : 8);

		int sy = UI.cw - 10;
		int h1 = UI.ch - fp - startY - 30 - C.CJ_FOUR_OffsetY - 30;

		gs.drawOKBtnAndroid(g, UI.ch);
		gs.drawBackBtnAndroid(g, UI.ch);
		switch (GCanvas.iKeyPress) {
		case -7:
			GSPlay.setMode(C.MODE_MAP_CJ, false);
			break;

		case 12:
		case -6:
		case 23:
			this.beginCanJu(1);
			break;
		}

		int btnW = UI.ch > D.CH_MIDDLE ? 44 : 28;
		int spaceX = UI.ch > D.CH_MIDDLE ? (btnW + 10) : (btnW + 3);
		int spaceY = UI.ch > D.CH_MIDDLE ? 45 : 35;

		g.setColor(0x7D502D);

		for (int i = iLineStart; i < (iLineStart + showCountPerPage) && i < linesAll; i++) {
			for (int j = 0; j < showCountPerLine; j++) {
				if (showCountPerLine * i + j < 99) {

					int index = (iSelBook - 1) * 110 + 10 + showCountPerLine * i + j;
					GSPlay.binSmall.loadRawTemp(15);

					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, C.CJ_OtherAddr_CirCleX + cjbookOffsetX + j * spaceX, startY,
							(havePassed[index] ? btnW : btnW * 2), 0,
							btnW, C.CJ_OtherAddr_CirCleH, 20);

					GCanvas.AddBtn(4096 + showCountPerLine * i + j, C.CJ_OtherAddr_CirCleX + cjbookOffsetX + j * spaceX,
							startY, btnW, C.CJ_OtherAddr_CirCleH);

					drawNumber((index) % 110 - 10 + 1, C.CJ_OtherAddr_CirCleX + cjbookOffsetX + j * spaceX + 11, startY + 10);
				}
			}
			startY += spaceY;
		}

		startY = C.CJ_FOUR_OffsetY + 10;
		startY += 30;

		startY += C.CJ_FOUR_OffsetY;

		// The ring follows the selection's column and its line relative to the first visible line.
		drawCirCle(C.CJ_OtherAddr_CirCleX + cjbookOffsetX + (iSelCJHundred % (showCountPerLine)) * spaceX + 11 + 11, (iSelCJHundred
				/ (showCountPerLine) - iLineStart)
				* spaceY + startY + 12 + 10 - (UI.ch > D.CH_MIDDLE ? 0 : 15));

		gs.point();
	}

	/**
	 * Two-digit label from a ten-glyph strip; values below 10 still show a 0 in the tens place.
	 */
	private void drawNumber(int num, int cx, int cy) {
		GSPlay.binSmall.loadRawTemp(32);

		int w = GSPlay.binSmall.imgImageTemp.getWidth() / 10;
		int h = GSPlay.binSmall.imgImageTemp.getHeight();

		int ox = UI.ch > D.CH_MIDDLE ? 0 : 8;
		int oy = UI.ch > D.CH_MIDDLE ? 0 : 7;

		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, cx + 12 - ox, cy + 12 - oy,
				(num / 10 > 0 ? ((num / 10) * w) : 0), 0, w, h, 10);
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, cx + 11 - ox, cy + 12 - oy,
				((num % 10) * w), 0, w, h, 6);
	}

	public int getStringWidth(String str) {
		return GCanvas.font.stringWidth(str);
	}

	/**
	 * Text with a shadow one pixel toward each diagonal, then the foreground drawn on top.
	 */
	public static void drawColorfulStr1(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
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

	/**
	 * Text outlined by copies one pixel left, right, up and down, then the foreground drawn on
	 * top.
	 */
	public static void drawColorfulStr(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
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
	 * Text that fits is drawn still, left-aligned for type 1 and centred otherwise. Longer text
	 * scrolls left 4 pixels per frame from the right edge inside a clip and restarts once fully
	 * past; 600-pixel text in a 480 box restarts after 271 frames.
	 */
	public void drawMarquee(Graphics g, String txt, int x, int y, int width, int height, int type) {
		if (getStringWidth(txt) < width) {
			if (type == 1)
				drawColorfulStr(g, txt, x + 5, (height - UI.LineHeight) / 2 + y + 0, 20, 0xffffff, 0x000000);
			else
				drawColorfulStr(g, txt, x + (width / 2), (height - UI.LineHeight) / 2 + y + 0, 17, 0xffffff, 0x000000);
		} else {
			g.save();
			g.setClip1(x, y, width, height);
			g.drawString(txt, x + width - MarqueenCount * 4, (height - UI.LineHeight) / 2 + y + 0, 20);
			MarqueenCount++;

			if (MarqueenCount * 4 > getStringWidth(txt) + width)
				MarqueenCount = 0;

			g.restore();
		}
	}

	// MapAxis packs x in the low 16 bits and y in the high 16 bits
	private void focusTo(int addr) {
		// Sets the map offset that brings node addr to ScreenX, ScreenY. With ScreenX 240, a node
		// at x 300 gives focusX -60, and onTimerMap then scrolls toward it.
		iSelMapAddrForEffect = addr;
		focusX = ScreenX - (MapAxis[iSelMapAddrForEffect] & 0xffff);
		focusY = ScreenY - (MapAxis[iSelMapAddrForEffect] >> 16);
	}


    /**
     * Simple layout: the book and, from step 2, the remark; there is no role animation.
     */
    public void drawLevelSel_Simple(Graphics g) {
        if ( drawLevelSelStep >= 0 ) {
            drawBook(g);
        }
        if ( drawLevelSelStep >= 2 ) {
            drawReMark(g);
        }
    }

    /**
     * Ranked level-select intro: the book unrolls, the role slides in, then the remark grows. The
     * level buttons and back button are live only once the remark is fully shown; before that
     * their touch areas are removed so early taps do nothing.
     */
    public void drawLevelSel(Graphics g) {
        if ( C.Simple ) {
            drawLevelSel_Simple(g);
        } else {
            if ( drawLevelSelStep >= 1 ) {
                drawRole(g);
            }

            if ( drawLevelSelStep >= 0 ) {
                drawBook(g);
            }

            if ( drawLevelSelStep >= 2 ) {
                drawReMark(g);
            }

            if ( drawLevelSelStep >= 2 && ReMarkCount >= 80 ) {
                gs.drawBackBtnAndroid(g, UI.ch);
                gs.drawOKBtnAndroid(g, UI.ch);

                int y = D.Y_MAP_BOTTOM;

                for ( int i = 0; i < 4; i++ ) {
                    int x = ( UI.cw - C.Map_Bottom_Width ) / 2 + C.Map_Bottom_Width * i / 4;
                    GCanvas.AddBtnAndRemoveOld( 0x1000 + i, x, y, C.Map_Bottom_Width / 4, 140 );
                }
            } else {
                for ( int i = 0; i < 4; i++ ) {
                    GCanvas.ClearBtn( 0x1000 + i );
                }
                GCanvas.ClearBtn( -7 );
            }

            gs.point();
        }
    }

    /**
     * Selects a puzzle address, focuses the map on its node and drops the touch buttons of the
     * previous panel.
     */
    public void whenChangeiSelCanJu(int index) {
        iSelAddr = index;
        focusTo( addrIndexCJ[ iSelAddr ] );
        GCanvas.ClearBtn();
    }

    /**
     * Selects a ranked level, restarts the role and remark animations and focuses the map on that
     * level's node (levels 0 to 3 use nodes 5, 4, 7 and 3). Re-arming once lets fixed maps reveal
     * it again.
     */
    public void whenChangeiSelLevel(int index) {
        once = true;
        iSelLevel = index;
        RoleCount = 0;
        RoleStatus = 0;
        ReMarkCount = 0;
        drawLevelSelStep = C.Simple ? 2 : 1;
        switch ( index ) {
            case 0:
                focusTo( 5 );
                break;
            case 1:
                focusTo( 4 );
                break;
            case 2:
                focusTo( 7 );
                break;
            case 3:
                focusTo( 3 );
                break;
        }
    }

    public void whenChangeCJAddr(int index) {
        iSelAddr = index;
        focusTo( addrIndexCJ[ index ] );
    }

    /**
     * Draws the book strip at width. On full layouts the middle of the sprite, from x to x + w, is
     * tiled, the left end is drawn once and the sprite is mirrored at the right end, all clipped.
     * On Simple layouts it is a plain panel with the two ends.
     */
    private void drawBookDH(Graphics g, int width) {
        // Draw map book
        if ( !C.Simple ) {
            GSPlay.binEffect.loadRawTemp( 0x02 );
            int y = D.Y_MAP_BOTTOM;
            g.save();
            g.setClip1( UI.cw / 2 - width / 2, y, width, UI.ch - y );

            int x, w;
            if ( UI.ch > D.CH_MIDDLE ) {
                x = 23;
            } else {
                x = 16;
            }
            if ( UI.ch > D.CH_MIDDLE ) {
                w = 93;
            } else {
                w = 64;
            }
            for ( int i = 0; i < Math.min( width, UI.cw ) / w + 1; i++ ) {
                GSPlay.drawPartImage( g, GSPlay.binEffect.imgImageTemp, i * w + ( UI.cw / 2 - width / 2 ), y, x, 0, w,
                        GSPlay.binEffect.imgImageTemp.getHeight(), 20 );
            }
            GSPlay.drawPartImage( g, GSPlay.binEffect.imgImageTemp, UI.cw / 2 - width / 2, y, 0, 0, x,
                    GSPlay.binEffect.imgImageTemp.getHeight(), 20 );
            GCanvas.drawFlipHORIZONTAL( GSPlay.binEffect.imgImageTemp, UI.cw / 2 + width / 2, y, 24 );
            g.restore();
        } else {
            g.setColor( 0xf4eccc );
            g.fillRect( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, width, 62 );
            g.setColor( 0xb3af9d );
            g.drawLine( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 + 1 - SimpleBookOffsetY, ( UI.cw >> 1 ) + width / 2, UI.ch - 62 + 1 - SimpleBookOffsetY );
            g.drawLine( ( UI.cw >> 1 ) - width / 2, UI.ch - 2 - SimpleBookOffsetY, ( UI.cw >> 1 ) + width / 2, UI.ch - 2 - SimpleBookOffsetY );
            GSPlay.binEffect.loadRawTemp( 0x02 );
            g.save();
            g.setClip1( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, width / 2, 62 );
            g.drawImage( GSPlay.binEffect.imgImageTemp, ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, 20 );
            g.restore();
            g.save();
            g.setClip1( ( UI.cw >> 1 ), UI.ch - 62 - SimpleBookOffsetY, width / 2, 62 );
            GCanvas.drawFlipHORIZONTAL( GSPlay.binEffect.imgImageTemp, ( UI.cw >> 1 ) + width / 2, UI.ch - 62 - SimpleBookOffsetY, 24 );
            g.restore();
            g.setColor( 0x0 );
            g.drawRect( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, width, 61 );
        }
    }

    /**
     * Unrolls the book by 30 pixels per frame from 100. Once wider than UI.cw it is fully open,
     * the map focuses and the saved level is selected; with UI.cw 480 that happens on the 14th
     * frame (BookCount 13, width 490). Once open, it shows the four level cards with iSelLevel
     * highlighted.
     */
    private void drawBook(Graphics g) {
        if ( BookCount < 100 ) {
            BookCount ++;
            this.drawBookDH( g, BookCount * 30 + 100 );

            if ( BookCount * 30 + 100 > UI.cw ) {
                BookCount = 100;
                focusTo( 5 );
                whenChangeiSelLevel( Level );
            }
        } else {
            this.drawBookDH( g, UI.cw );

            int y = D.Y_MAP_BOTTOM + ( UI.ch > D.CH_MIDDLE ? 45 : 35 );

            for ( int i = 0; i < 4; i++ ) {
                int x = ( UI.cw - C.Map_Bottom_Width ) / 2 + C.Map_Bottom_Width * i / 4;
                GSPlay.binPort.loadRawTemp( ( UI.ch > D.CH_MIDDLE ? 0 : 16 ) + i );
                g.drawImage( GSPlay.binPort.imgImageTemp, ( UI.ch > D.CH_MIDDLE ? 0x20 : 0x17 ) + x, y, 0x14 );

                GSPlay.binSmall.loadRawTemp( 0x1B +( iSelLevel == i ? 1 : 0 ) );
                GSPlay.drawPartImage( g, GSPlay.binSmall.imgImageTemp, x, y, C.DW_LevelFont_W * ( i + 1 ), 0, C.DW_LevelFont_W, C.DW_LevelFont_H, 20 );
            }
        }
    }

    /**
     * Slides the level's role in 20 pixels per frame until RoleCount passes 110, then settles it
     * with one overshoot: drawn at +10, then -10, then 0, after which drawLevelSelStep becomes 2.
     */
    private void drawRole(Graphics g) {
        // draw main role
        if ( RoleStatus == 0 ) {
            if ( RoleCount < 110 ) {
                RoleCount += 20;
            }
            GCanvas.drawFlipHORIZONTAL( GSPlay.binPort.loadRawTemp( 0x0C + iSelLevel ), RoleCount - 110, C.Map_RoleBig_Y, 0x24 );

            if ( RoleCount > 110 ) {
                RoleStatus ++;
            }
        } else {
            switch ( RoleStatus ) {
                case 1:
                    RoleCount = 100;
                    RoleStatus ++;
                    break;
                case 2:
                    RoleCount = 110;
                    drawLevelSelStep = 2;
                    break;
            }

            GCanvas.drawFlipHORIZONTAL( GSPlay.binPort.loadRawTemp( 0x0C + iSelLevel ), RoleCount - 110, C.Map_RoleBig_Y, 0x24 );
        }
    }

    /**
     * Draws the level's remark and counts up 10 per frame to 80, which drawLevelSel waits for
     * before activating the buttons; that takes eight frames.
     */
    private void drawReMark(Graphics g) {
        // DrawRemark
        g.drawImage( gs.imgBgMap, 100, D.Y_MAP_BOTTOM, 36 );

        GSPlay.binSmall.loadRawTemp( 0x2E );
        GSPlay.drawPartImage( g, GSPlay.binSmall.imgImageTemp,
                ( UI.ch > D.CH_MIDDLE ? 71 : 57 ) + 100, D.Y_MAP_BOTTOM - ( UI.ch > D.CH_MIDDLE ? 26 : 18 ),
                0, iSelLevel * GSPlay.binSmall.imgImageTemp.getHeight() / 4, GSPlay.binSmall.imgImageTemp.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight() / 4, 0x24 );

        ReMarkCount += 10;

        if ( ReMarkCount >= 80 ) {
            ReMarkCount = 80;
        }
    }

    /**
     * Draws each map node by its addrStatus. States 1 to 6 play the reveal: effect image 3, 3, 4,
     * 4, 5, 5 centred on the focused node, with the node loaded using 100 as the second argument,
     * as locked nodes are, until state 6 uses 0xFF; then the state becomes 100. State 99 is drawn
     * locked and 100 open with its name plate, which on the puzzle map is highlighted for the
     * focused node.
     */
    private void drawAddr(Graphics g) {
        // draw map
        for ( int i = 0; i < MapAxis.length; i++ ) {
            switch ( addrStatus[ i ] ) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    GSPlay.binEffect.loadRawTemp( ( addrStatus[ i ] - 1 ) / 2 + 0x03 );
                    g.drawImage( GSPlay.binEffect.imgImageTemp, MapX + ( MapAxis[ iSelMapAddrForEffect ] & 0xFFFF ),
                            MapY + ( MapAxis[ iSelMapAddrForEffect ] >> 0x10 ), 0x03 );

                    GSPlay.binMap.loadRawTemp( i + 0, addrStatus[ i ] == 6 ? (byte) 0xFF : (byte) 100 );
                    g.drawImage( GSPlay.binMap.imgImageTemp, MapX + ( MapAxis[ i ] & 0xFFFF ), MapY + ( MapAxis[ i ] >> 0x10 ), 0x03 );

                    addrStatus[ i ] ++;

                    if ( addrStatus[ i ] > 6 ) {
                        addrStatus[ i ] = 100;
                    }
                    break;
                case 99:
                case 100:
                    GSPlay.binMap.loadRawTemp( i + 0, addrStatus[ i ] == 100 ? (byte) 0xFF : (byte) 100 );
                    g.drawImage( GSPlay.binMap.imgImageTemp, MapX + ( MapAxis[ i ] & 0xFFFF ), MapY + ( MapAxis[ i ] >> 0x10 ), 0x03 );

                    if ( addrStatus[ i ] == 100 ) {
                        GSPlay.binSmall.loadRawTemp( 0x1D,
                                (byte) ( ( GSPlay.mode == C.MODE_MAP_CJ ) && ( i == iSelMapAddrForEffect ) ? 5 : -1 ), 100 );
                        GSPlay.drawPartImage( g, GSPlay.binSmall.imgImageTemp, MapX + ( MapAxis[ i ] & 0xFFFF ),
                                MapY + ( MapAxis[ i ] >> 0x10 ) - 0x0F - STEP[ cntAddr ], 0, i * C.Map_AddrName_H, C.Map_AddrName_W, C.Map_AddrName_H, 0x21 );
                    }
                    break;
            }
        }
    }

    /**
     * Allocates the cloud arrays once and places every cloud to the right of the map view.
     */
    private void initCloud() {
        if ( cloudX == null ) {
            cloudT = new int[ CoundAxis.length ];
            cloudX = new int[ CoundAxis.length ];
            cloudY = new int[ CoundAxis.length ];
        }
        for ( int i = 0; i < CoundAxis.length; i++ ) {
            resetCloud( i );
        }
    }

    /**
     * Gives a cloud a random type and a position between UI.cw and 2 * UI.cw across, within 200
     * pixels of UI.ch / 2.
     */
    private void resetCloud(int index) {
        cloudT[ index ] = GCanvas.NextInt( 0, 1 );
        cloudX[ index ] = GCanvas.NextInt( UI.cw, UI.cw + UI.cw );
        cloudY[ index ] = GCanvas.NextInt( UI.ch / 2 - 200, UI.ch / 2 + 200 );
    }

    /**
     * Clouds drift 3 pixels left per frame and are placed again once past x = -45.
     */
    private void drawClound(Graphics g) {
        for ( int i = 0; i < CoundAxis.length; i++ ) {
            GSPlay.binMap.loadRawTemp( cloudT[ i ] == 0 ? 0x0B : 0x0C );
            g.drawImage( GSPlay.binMap.imgImageTemp, cloudX[ i ], cloudY[ i ], 0x03 );
            cloudX[ i ] -= 3;

            if ( cloudX[ i ] < - 45 ) {
                resetCloud( i );
            }
        }
    }

    /**
     * Moves the map toward focusX and focusY by up to 5 pixels per axis per frame, snapping the
     * last few pixels. On a scrolling map the focused node's reveal starts when the map arrives
     * after moving; on a fixed map it starts once each time once is armed.
     */
    private void onTimerMap() {
        int speed = 5;
        if ( MAP_SCROLL && MapX == focusX && MapY == focusY ) {
            // arrived at the focus point: start the node effect once
            if ( beMoving ) {
                beMoving = false;
                addrStatus[ iSelMapAddrForEffect ] = 1;
            }
            return;
        }
        // A fixed map never arrives anywhere, so the reveal is started directly, guarded by once.
        if ( !MAP_SCROLL && ( iSelMapAddrForEffect >= 0 && iSelMapAddrForEffect <= addrStatus.length - 1 ) ) {
            if ( once ) {
                once = false;
                addrStatus[ iSelMapAddrForEffect ] = 1;
                System.out.println( "iSelAdd = " + iSelMapAddrForEffect );
            }
        }

        if ( MAP_SCROLL && ( MapX != focusX ) ) {
            beMoving = true;

            if ( Math.abs( focusX - MapX ) > 5 ) {
                MapX += ( focusX > MapX ? 5 : - 5 );
            } else {
                MapX += ( focusX - MapX );
            }
        }

        if ( MAP_SCROLL && ( MapY != focusY ) ) {
            beMoving = true;

            if ( Math.abs( focusY - MapY ) > 5 ) {
                MapY += ( focusY > MapY ? speed : - speed );
            } else {
                MapY += ( focusY - MapY );
            }
        }

    }

    private void A_Save() {
    }

    /**
     * Loads ranked progress and shared purchase flags. A zero in the first-run record means a new
     * game: 1400 points at rank 4 are written and theme setting 1 is used, while later runs use
     * theme setting 5. Ranked boards, sides, scores, resume flags and move counts are read only
     * when the game is not new.
     */
    public void loadData() {
        boolean newGame = false;

        if ( GCanvas.readRMSValue( 18193, 0 ) == 0 ) {
            // newGame
            newGame = true;
            GCanvas.writeRMSValue( 1, 18193, 0 );

            allScores = 1400;
            nowDuanWei = 4;
            GCanvas.writeRMSValue( allScores, 4, 0 );
            GCanvas.writeRMSValue( nowDuanWei, 18113, 0 );
            GCanvas.SaveRMS();
            gs.Setting_Theme = 1;
            Theme = gs.Setting_Theme - 1;
        } else {
            gs.Setting_Theme = 5;
            Theme = gs.getThemeByTime();
        }

        if ( !newGame ) {
            // Load RecordStatues
            for ( int i = 0; i < 16 * 64; i++ ) {
                DuanWeiData[ i ] = (byte) GCanvas.readRMSValue( 18865, i );
            }

            // Load Section4
            for ( int i = 0; i < 4; i++ ) {
                Flip[ i ] = ( GCanvas.readRMSValue( 18209, i ) == 1 );
            }
            allScores = GCanvas.readRMSValue( 4, 0 );
            nowDuanWei = GCanvas.readRMSValue( 18113, 0 );
            Level = GCanvas.readRMSValue( 18337, 0 );

            // Load Level _ HaveQiJu
            haveQiJu = new boolean[ 4 ];
            for ( int i = 0; i < 4; i++ ) {
                haveQiJu[ i ] = ( GCanvas.readRMSValue( 18273, i ) == 1 );
                Number_PC[ i ] = GCanvas.readRMSValue( 18356, i );
                Number_Self[ i ] = GCanvas.readRMSValue( 18612, i );
            }
        }

        // Purchase flags and billing cancel flags are read as single bytes, followed by the
        // achievements and opened addresses.
        gs.hasBuy = GCanvas.readRMSByte( 0x89C1 ) == 1;
        gs.hasBuyCJ = GCanvas.readRMSByte( 0x89D1 ) == 1;
        gs.hasBuyZB = GCanvas.readRMSByte( 0x89E1 ) == 1;
        gs.hasTest = GCanvas.readRMSByte( 0x89F1 ) == 1;
        isQCCancel = GCanvas.readRMSByte( 0x8C84 ) == 1;
        isCJCancel = GCanvas.readRMSByte( 0x8D84 ) == 1;

        gs.totalAch = 0;
        gs.totalAddr = 0;
        for ( int i = 0; i < 24; i++ ) {
            gs.hasAchievement[ i ] = GCanvas.readRMSValue( 0x8A01, i ) == 1;
            gs.totalAch ++;
        }
        if ( haveAddrOpened == null ) {
            haveAddrOpened = new boolean[ 10 ];
        }
        for ( int i = 0; i < 10; i++ ) {
            haveAddrOpened[ i ] = GCanvas.readRMSValue( 65, i ) == 1;
            gs.totalAddr ++;
        }
        gs.totalWinDW = GCanvas.readRMSValue( 0x8B84, 0 );
    }

    /**
     * Writes all ranked state back under the same keys loadData reads, then commits the store.
     */
    public void saveData() {
        // Save RecordStatues
        for ( int i = 0; i < 16 * 64; i++ ) {
            GCanvas.writeRMSValue( DuanWeiData[ i ], 18865, i );
        }

        // Save Section4
        GCanvas.writeRMSValue( allScores, 4, 0 );
        GCanvas.writeRMSValue( nowDuanWei, 18113, 0 );
        GCanvas.writeRMSValue( Level, 18337, 0 );
        for ( int i = 0; i < 4; i++ ) {
            GCanvas.writeRMSValue( Number_PC[ i ], 18356, i );
            GCanvas.writeRMSValue( Number_Self[ i ], 18612, i );
        }

        // Save Level _ Flip[4]
        for ( int i = 0; i < 4; i++ ) {
            GCanvas.writeRMSValue( Flip[ i ] ? 1 : 0, 18209, i );
        }

        // Save Level _ HaveQiJu
        for ( int i = 0; i < 4; i++ ) {
            GCanvas.writeRMSValue( haveQiJu[ i ] ? 1 : 0, 18273, i );
        }

        // Save and Sync RMS
        GCanvas.SaveRMS();
    }

    /**
     * Writes puzzle progress. Each slot packs opened in bit 0 and passed in bit 1, so an opened
     * and passed puzzle stores 3. Nothing happens until loadCanJu has allocated the arrays.
     */
    public void saveCanJu() {
        if ( haveBook == null || havePassed == null ) {
            return;
        }

        for ( int i = 0; i < haveBook.length; i++ ) {
            GCanvas.writeRMSValue( haveBook[ i ] ? 1 : 0, 225, i );
        }

        for ( int i = 0; i < havePassed.length; i++ ) {
            GCanvas.writeRMSValue( ( haveOpened[ i ] ? 1 : 0 ) | ( ( havePassed[ i ] ? 1 : 0 ) << 1 ), 449, i );
        }

        for ( int i = 0; i < 10; i++ ) {
            GCanvas.writeRMSValue( haveAddrOpened[ i ] ? 1 : 0, 65, i );
        }
        GCanvas.SaveRMS();
    }

    /**
     * Clears puzzle progress in memory only; saving is left to the caller.
     */
    public void clearCanJu() {
        if ( haveBook == null || havePassed == null ) {
            return;
        }

        for ( int i = 0; i < haveBook.length; i++ ) {
            haveBook[ i ] = false;
        }

        for ( int i = 0; i < havePassed.length; i++ ) {
            havePassed[ i ] = false;
        }

        for ( int i = 0; i < haveOpened.length; i++ ) {
            haveOpened[ i ] = false;
        }

        for ( int i = 0; i < haveAddrOpened.length; i++ ) {
            haveAddrOpened[ i ] = false;
        }
    }

    /**
     * Allocates the puzzle arrays on first use and reads them back. 16 * 69 = 1104 slots cover ten
     * addresses of 110 plus the famous games at 1100 to 1103.
     */
    public void loadCanJu() {
        if ( haveBook == null ) {
            haveBook = new boolean[ 14 ];
        }

        if ( havePassed == null ) {
            havePassed = new boolean[ 16 * 69 ];
        }

        if ( haveOpened == null ) {
            haveOpened = new boolean[ 16 * 69 ];
        }

        if ( haveAddrOpened == null ) {
            haveAddrOpened = new boolean[ 10 ];
        }

        for ( int i = 0; i < haveBook.length; i++ ) {
            haveBook[ i ] = GCanvas.readRMSValue( 225, i ) == 1;
        }

        for ( int i = 0; i < havePassed.length; i++ ) {
            havePassed[ i ] = ( ( GCanvas.readRMSValue( 449, i ) >> 1 ) & 1 ) == 1;
        }

        for ( int i = 0; i < haveOpened.length; i++ ) {
            haveOpened[ i ] = ( GCanvas.readRMSValue( 449, i ) & 1 ) == 1;
        }

        for ( int i = 0; i < 10; i++ ) {
            haveAddrOpened[ i ] = GCanvas.readRMSValue( 65, i ) == 1;
        }
    }

    /**
     * Clears one level's saved board and resets the counts, resume flag and side of iSelLevel,
     * then saves.
     */
    public void clearRecord(int index) {
        // Clear RecordStatues
        for ( int i = index * 16 * 16; i < index * 16 * 16 + 16 * 16; i++ ) {
            DuanWeiData[ i ] = 0;
        }

        // Clear Section4
        Number_PC[ iSelLevel ] = 0;
        Number_Self[ iSelLevel ] = 0;

        // Clear Level _ HaveQiJu
        haveQiJu[ iSelLevel ] = false;

        // Clear Level _ Flip[4]
        Flip[ iSelLevel ] = false;
        saveData();
    }

    /**
     * Resets ranked progress in memory to a new record (1400 points, rank 4, no saved boards,
     * unflipped sides, zero counts) without writing it.
     */
    public void clearRecord() {
        // Clear Qiju
        clearQiJu();

        // Clear Section3
        allScores = 1400;
        nowDuanWei = 4;

        // Clear Section4
        Level = 0;
        flipped = false;

        // Clear Level _ Flip[4]
        for ( int i = 0; i < 4; i++ ) {
            Flip[ i ] = false;
        }

        // Clear Level _ HaveQiJu
        for ( int i = 0; i < 4; i++ ) {
            haveQiJu[ i ] = false;
        }

        // Clear Section4
        for ( int i = 0; i < 4; i++ ) {
            Number_PC[ i ] = 0;
            Number_Self[ i ] = 0;
        }
    }

    /**
     * Clears every saved ranked board and resume flag in memory, and the move counts of iSelLevel.
     */
    public void clearQiJu() {
        // Clear Qiju
        for ( int i = 0; i < 16 * 64; i++ ) {
            DuanWeiData[ i ] = 0;
        }

        // Clear Section4
        Number_PC[ iSelLevel ] = 0;
        Number_Self[ iSelLevel ] = 0;

        // Clear Level _ HaveQiJu
        for ( int i = 0; i < 4; i++ ) {
            haveQiJu[ i ] = false;
        }
    }

    private void A_Var() {
    }
}
