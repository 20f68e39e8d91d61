/*
 * Runs the cover, menu, settings, new-game, help and promotion screens of a chess game, and hands
 * board play and the map screens to GameMain. Callers queue a screen with setMode; _changeMode
 * applies it later, tearing down the previous screen in _leaveMode, loading images and starting
 * looped music. Each frame _paint picks a paint method by mode; that method both draws and reacts
 * to GCanvas.iKeyPress, and the shared overlays (confirm, error, slide-in message, payment,
 * special pop-ups) are drawn on top. The _loading stages must run first, since they create the Bin
 * archives, GameMain and sound pool that everything else uses.
 */
package hdpi.st;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.Toast;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import mdpi.chess.Position;
import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.Font;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.SoundPlayer;
import hdpi.com.dig.pub.Text;
import hdpi.com.dig.pub.UI;
import hdpi.com.digitalcolor.bin.Bin;
import hdpi.com.digitalcolor.bin.PalettedParam;

import java.util.Calendar;
import java.util.Date;

import main.STA;

/**
 * Much of the state is static: the mode, the Bin archives, the current music player and the
 * overlay fill cache. That lets helpers such as setMode, fillRect and SoundLoop be called without
 * a reference. Per-screen selection, images and overlay state live on the instance, which GameMain
 * receives in loading stage 0.
 */
public class GSPlay {
	/**
	 * Alpha values on the 0–255 scale; fillRect shifts them into the top byte of each ARGB pixel,
	 * so 200 becomes 0xC8 over the colour.
	 */
	public static final int Alpha_Deep = 220;
	public static final int Alpha_Low = 200;
	/**
	 * Button ids for the yes/no halves of dialogs and for the error box. They are above 4112, the
	 * highest row id the menus accept, so a switch on iKeyPress can tell a dialog tap apart from a
	 * key or row tap.
	 */
	public static final int ConfirmBtnY = 0x9000;
	public static final int ConfirmBtnN = 0x9001;
	public static final int ErrorBtn = 0x9002;
	/**
	 * Values for GameMode; beginGame stores one before starting play, and the new-game screen
	 * always passes GameMode_QieCuo.
	 */
	public static final int GameMode_CanJu = 2;
	public static final int GameMode_DuanWei = 1;
	public static final int GameMode_QieCuo = 0;
	/**
	 * getKeyID maps key codes onto bit positions 0–19, which is twenty positions, the same as this
	 * count.
	 */
	public static final int KeyListCount = 20;
	public static final int LOOP_ID_COVER = 0;
	public static final int LOOP_ID_PLAY_BG = 1;
	public static final int LoadingColorOffset = 0;
	/**
	 * Indexes into sndRID. playSoundPool adds 1 to turn an index into a SoundPool sample id, so
	 * SND_ID_MENU_MOVE (0) plays sample 1, the first one loaded.
	 */
	public static final int SND_ID_MENU_MOVE = 0;
	public static final int SND_ID_MENU_CONFIRM = 1;
	public static final int SND_ID_KAI_JU = 2;
	public static final int SND_ID_WIN = 3;
	public static final int SND_ID_LOSE = 4;
	public static final int SND_ID_TIP = 5;
	public static final int SND_ID_UP = 6; 
	public static final int SND_ID_DOWN = 7;
	public static final int SND_ID_ERROR = 8;
	public static final int SND_ID_JIANG0 = 9;
	public static final int SND_ID_JIANG1 = 10;
	public static final int SND_ID_EAT0 = 11;
	public static final int SND_ID_EAT1 = 12;
	public static final int SND_ID_LUO = 13;
	private static final int TITLE_S_OFFY = 178, TITLE_B_OFFY = 46;
	public static final int ThreadID_PC_THINK = 1;

	/**
	 * Set when SoundLoop starts a looping player; SoundStop clears it.
	 */
	private static boolean bLoop; //循环标记
	public static Bin binPort, binMap, binRaw, binEffect, binMoregame,
			binSmall, binCover;
	public static int count1, count2;
	private static SoundPlayer curPlayer;
	public static GameMain gmain;
	public static boolean isMainMenu;
	static int mode;

	public static final String payStr1 = "开启全部3大模式，体验顶级象棋竞技！4大切磋难度、13级段位研习、1094局经典残局，超强智能算法打造最专业象棋对弈！！"
	+"价格400点（4元），点击“确认”按钮发送短信确认购买。";
	public static final String payStr2 = "开放所有残局，11大门派1094盘残局立即供你自由选择，随意挑战！"
	+"价格200点（2元），点击“确认”按钮发送短信确认购买。";
	public static final String payStr3 = "一键开启最高棋力荐子与悔棋功能，只需开通一次，即可揣摩棋局对弈高手走法，获取残局破解之道、挑战各大门派必备之宝，"
	+"价格200点（2元），点击“确认”按钮发送短信确认购买。";

	public static SoundPlayer sndCover;
	public static SoundPlayer sndDown;
	public static SoundPlayer sndEat0;
	public static SoundPlayer sndEat1;
	public static SoundPlayer sndError;
	public static SoundPlayer sndJiang0;
	public static SoundPlayer sndJiang1;
	public static SoundPlayer sndKaiju;
	public static SoundPlayer sndLost;
	public static SoundPlayer sndLuo;
	public static SoundPlayer sndMenuConfirm;
	public static SoundPlayer sndMenuMove;
	public static SoundPlayer sndPlayBG;
	public static SoundPlayer sndQi;
	public static SoundPlayer sndTip;
	public static SoundPlayer sndUP;
	public static SoundPlayer sndWin;

	public static int loopSoundID = -1;
	public static Font fontInfo = new Font(32);
	public static int nextmode = -1;
	public static int prevmode = -1;
	/**
	 * When setMode is called with init false, this makes the next _changeMode switch mode without
	 * running _leaveMode or any per-mode setup. It is then reset to true.
	 */
	private static boolean initWhenChange = true;
	
	public static int GameMode = 0;
	
	/**
	 * Cache for fillRect: one 30×30 ARGB tile, rebuilt only when the requested colour or alpha
	 * differs from fillColor/fillAlpha.
	 */
	private static Image imgAlpha = null;
	private static int[] rgbArray = null;
	private static int fillColor = 0;
	private static int fillAlpha = 0xff;
	/**
	 * Touch-feedback state: x and y are where the marker image is drawn, and time counts the
	 * frames it has shown (see point).
	 */
	public static int time = 0;
	public static int x = 0;
	public static int y = 0;
	public static PalettedParam[] PalettedParams = {
		new PalettedParam(new int[] {10812, 4892}, new int[] {4194424, 1900854}),
		new PalettedParam(new int[] {10812, 4892}, new int[] {7209472, 2098176}),
		new PalettedParam(new int[] {10812, 4892}, new int[] {5719296, 2233344}),
		new PalettedParam(new int[] {10812, 4892}, new int[] {10812, 4892}),
		new PalettedParam(new int[] {3699636, 4226239, 4752840, 13556460, 14214649},
				new int[] {14378272, 14378272, 15890737, 16773854, 16777194}),
		new PalettedParam(new int[] {16777215}, new int[] {65535})
	};
	/**
	 * hideNotify copies curSoundFile into curLoopSound before stopping playback, and showNotify
	 * restarts that resource. curSoundFile is -1 whenever nothing loops.
	 */
	private static int curLoopSound = -1;
	private static int curSoundFile = -1;

	private int bg1Count, bg2Count;
	private int cntArrowHelp;
	private int errorOffsetY1;
	private String errorTxt1;
	private byte[] errorTxtBytes, errorTxtBytes1;
	/**
	 * 24 achievement flags, allocated in loading stage 0. upload2Center sets some of them from
	 * progress and writes all 24 to the record store.
	 */
	public boolean[] hasAchievement;
	int iCountGameRec1, iCountGameRec2;
	/**
	 * iLineStart is the first visible help line and iLineAll the line count of the shown text;
	 * iSelSettingTitle is the selected row and iSelSettingItem the value shown on it.
	 */
	private int iSel, iSelHelp, iSelSettingTitle, iSelSettingItem,
			iSelBGCount = 0, iLineStart, iLineAll;
	
	public Image imgSelSetting;
	public Image imgTopBottom;
	private Image imgBtnBg;
	private Image imgBtnBg1;
	private Image imgBtnFont;
	private Image imgHuaWen;
	public Image imgHelpArrow;
	private Image imgBgHelp;
	private Image imgBtnQueren;
	private Image imgBtnFanhui;
	public Image imgBgMap, imgMapName;
	public Image imgGameRecommend;
	private Image imgSMS001, imgSMS002, imgSMS003;
	private Image imgSMSBackground;
	public Image[] imgP, imgQ;
	public Image imgNo;
	public Image imgYes;

	int[][] rect;
	private int selCnt;
	public int[] sndPoolStreamID;
	public SoundPool sp;
	private Text txt;
	//帮助
	private Text[] txtHelp;
	/**
	 * The order of this table fixes the sample ids: initSoundPool loads it front to back, and the
	 * SND_ID_* constants index it.
	 */
	public int sndRID[] = new int[] {
		R.raw.s_b,
		R.raw.s_c,
		R.raw.s_d,
		R.raw.s_e,
		R.raw.s_f,
		R.raw.s_g,
		R.raw.s_h,
		R.raw.s_i,
		R.raw.s_j,
		R.raw.s_k,
		R.raw.s_l,
		R.raw.s_m,
		R.raw.s_n,
		R.raw.s_o
	};

	/**
	 * True until the start screen has been entered once. The cover animation ends on the start
	 * screen while it is true, and on the main menu after that.
	 */
	private boolean firstCover = true;
	private int HelpMaxCount = 5;
	private int coverCount = 0;
	private Calendar date = Calendar.getInstance();
	/**
	 * Arrow nudge offset and its direction. drawArrowLR bounces it between -1 and 6. The promotion
	 * screen reuses it as a 0/1/2 flag that says which arrow to nudge.
	 */
	private int ArrowLRCount = 0, ArrowLRFX = 1;
	private String[] MM = {"切磋研习", "段位认证", "系统设置", "帮助关于", "退出游戏"};
	private int MM_OffsetX = 120;
	private int OKBtnCount = 0, BtnCount = 0, BackBtnCount = 0;
	/**
	 * Fill colours for drawTailBG, indexed by tail type 0–3. The same type picks the end-cap
	 * image, type + 61, in binSmall.
	 */
	private int[] TailColor = {
		15855318, 16775624, 15719332, 15855318
	};
	/**
	 * iSelConfirm is 0 for yes and 1 for no; the keyboard confirm paths quit or reset only when it
	 * is 0.
	 */
	public boolean ShowConfirm = false;
	public int iSelConfirm = 0;
	private String ConfirmTxt = "";
	/**
	 * errorCount is 0 while no error shows and counts frames while one does. errorCountMax is the
	 * frame at which the error closes, or -1 to keep it until clearError.
	 */
	private int errorCount = 0;
	private String errorTxt = "";
	private int errorCountMax = 10;
	public boolean ShowError = false;
	private int errorOffsetY = 0;
	/**
	 * Queue of slide-in messages: clearGet moves getTxtIndex on and shows the next string until
	 * the array ends.
	 */
	private int getTxtIndex = 0;
	private String[] getTxts = null;
	private int getCount = 0;
	public boolean showGet = false;

	/**
	 * Setting_Sound mirrors whether soundGain is nonzero. Setting_Theme 0 means random, 5 means by
	 * time of day, and 1–4 pick theme 0–3.
	 */
	public int Setting_Sound = 1;
	public int Setting_Theme = 3;
	public int NewChess_First = 0;
	public int NewChess_NewLevel = 0;
	/**
	 * When NewChess_Handicap is 0 the three NewChess_Rang rows become editable. Any other value
	 * zeroes them and hides them from row navigation.
	 */
	public int NewChess_Handicap = 1; //回座
	public int[] NewChess_Rang = new int[3]; //让子
	/**
	 * Purchase and trial flags, written to the record store one byte each by savePayment.
	 */
	public boolean hasBuy = false, hasTest = false;
	public boolean hasBuyCJ = false;
	public boolean hasBuyZB = false;
	public int totalWinDW = 0;
	public int totalAch = 0, totalAddr = 0;
	public boolean bShowSpecial1 = false, bShowSpecial2 = false;
	public int iSpecCnt = 0, iSpecCnt1 = 0;
	public boolean ShowPayConfirm = false;
	public int iPayf = -1;
	boolean toRecommandFromQuit = false;

	/**
	 * Which of the three promoted entries is shown, from 1 to 3; it indexes str_moregame after
	 * subtracting 1.
	 */
	private int iRecommendIndex = 1;//推荐游戏的初始序号
	private final int iTitleHeight = 22;//游戏标题的高度
	private String [][] str_moregame ={
			{"唯美中国风主题","配合甜美真人","语音！"},
			{"2012人气热捧连连","看巨作再次疯狂","来袭！"},
			{"风靡全球经典","FLASH神作","王者归来！"}
		};
 
	private String MOREGAME_URL1 = "http://wap.9game.cn/games/76031?P=OTHER_9WAP2_GAME_GAMECATES&TM=2&from=ninegamesymbian_solocates_solocatetopweeks_&uc_param_str=dnfrpfbivessosminieisi&gcchannelid=4884&sid=YOUR_SID"; 
	private String MOREGAME_URL2 = "http://wap.9game.cn/games/105581?TM=1&from=ninegamesymbian_ninegamesymbian_searchgame_&uc_param_str=dnfrpfbivessosminieisi";
	private String MOREGAME_URL3 = "http://wap.9game.cn/games/105077?TM=1&from=ninegamesymbian_ninegamesymbian_searchgame_&uc_param_str=dnfrpfbivessosminieisi"; 
	String recommendTitle0 = "安卓-";
	String recommendTitle1 = "中华麻将-美女语音";
	String recommendTitle2 = "哆啦A梦连连看";
	String recommendTitle3 = "是男人就下100层";
	boolean use_Image_GameRec = true;

	/**
	 * Frame corners (rrx1, rry1)–(rrx2, rry2) and the current step of the dot trail that runs
	 * around the promoted image. The head moves steps pixels per move, speed moves per frame.
	 */
	int rrx1 = 0, rry1 = 0, rrx2 = 0, rry2 = 0;
	int rstepx = 0, rstepy = 0; 
	final int steps = 2;
	final int speed = 3;
	/**
	 * X position of the scrolling title image in drawMarquee. It wraps back to 480 once the image
	 * is fully off the left edge.
	 */
	public int marqueenX = 446;
	public GCanvas cv;
	public PubCode code;
	
	/**
	 * Sets mode to -1 so no paint branch matches until the first queued mode is applied.
	 */
	public GSPlay(GCanvas cv) {
		this.cv = cv;
		mode = -1;
		code = new PubCode(this);
	}

	/**
	 * Loads every sndRID entry into a SoundPool of up to 15 streams on the music stream and keeps
	 * the returned sample ids.
	 */
	public void initSoundPool() {
		sndPoolStreamID = new int[sndRID.length];
		sp = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
		for(int i=0; i<sndPoolStreamID.length; i++) {
			sndPoolStreamID[i] = sp.load( STA.sta, sndRID[i], 0);
			System.out.println("sndPoolStreamID["+i+"] = "+sndPoolStreamID[i]);
		}
	}
	
	/**
	 * Does nothing while soundGain is 0. It plays at full volume on both channels, priority 0,
	 * without looping and at normal rate.
	 */
	public void playSoundPool(int soundID) {
		if(GCanvas.soundGain == 0)
			return;
		sp.play(soundID+1, 1, 1, 0, 0, 1);
		System.out.println("play sound : "+soundID);
	}

	/**
	 * Creates each image only if its field is still null, so calling this again after loading does
	 * not reload anything.
	 */
	private void initImage() {
		if (imgSelSetting == null) {
			imgSelSetting = Image.createImage(R.drawable.sel_setting);
		}
		if (imgTopBottom == null) {
			imgTopBottom = Image.createImage(R.drawable.topbottom);
		}
		
		if(imgBtnFont == null){
			imgBtnFont = Image.createImage(R.drawable.btn_font);
		}
		
		if(imgBtnBg == null){
			imgBtnBg = Image.createImage(R.drawable.btn_bg);
		}
		
		if(imgBtnBg1 == null){
			imgBtnBg1 = Image.createImage(R.drawable.btn_bg_1);
		}
		
		if(imgHuaWen == null){
			imgHuaWen = Image.createImage(R.drawable.huawen);
		}
		
		if(imgHelpArrow == null){
			imgHelpArrow = Image.createImage(R.drawable.arrow);
		}
		
		if(imgBtnQueren == null){
			imgBtnQueren = Image.createImage(R.drawable.btn_queren);
		}
		
		if(imgBtnFanhui == null){
			imgBtnFanhui = Image.createImage(R.drawable.btn_fanhui);
		}
		if(imgSMS001 == null){
			imgSMS001 = Image.createImage(R.drawable.s001);
		}
		if(imgSMS002 == null){
			imgSMS002 = Image.createImage(R.drawable.s002);
		}
		if(imgSMS003 == null){
			imgSMS003 = Image.createImage(R.drawable.s003);
		}
		if(imgSMSBackground == null){
			imgSMSBackground = Image.createImage(R.drawable.p04);
		}
		if(imgP == null)
			imgP = new Image[10];
		int i;
		// imgP and imgQ take consecutive resource ids counted up from a fixed base id, ten and
		// three images respectively.
		for(i = 0; i<10; i++){
			if(imgP[i] == null)
				imgP[i] = Image.createImage(2130837543+i);
		}
		if(imgQ == null)
			imgQ = new Image[3];
		for(i = 0; i<3; i++){
			if(imgQ[i] == null)
				imgQ[i] = Image.createImage(2130837553+i);
		}
		
		// Unlike the images around it, this one is recreated on every call.
		imgGameRecommend = Image.createImage(R.drawable.game_recommend);
		
		if(imgYes == null)
			imgYes = Image.createImage(R.drawable.yes);
		if(imgNo == null)
			imgNo = Image.createImage(R.drawable.no);
	}


	/**
	 * The map background and map-name images are loaded on entering either map mode. disposeBinMap
	 * drops them so they can be collected.
	 */
	public void initBigMap() {
		if (imgBgMap == null) {
			imgBgMap = Image.createImage(R.drawable.bg_map);
		}
		if (imgMapName == null) {
			imgMapName = Image.createImage(R.drawable.mapname_font);
		}
	}

	public void disposeBinMap() {
		imgBgMap = null;
		imgMapName = null;
	}
	
	/**
	 * Draws the left soft button and registers it as key -6. While -6 is the pressed key it draws
	 * the pressed background 3 px lower. The label is the top half of imgBtnFont, and the tap area
	 * is the background's size, ending at y.
	 */
	public void drawOKBtnAndroid(Graphics g,int y) {
		g.drawImage((GCanvas.iKeyPress==-6?imgBtnBg1:imgBtnBg), 0, y + (GCanvas.iKeyPress==-6?3:0), 36);
		drawPartImage(g, imgBtnFont, 15, y-21+(GCanvas.iKeyPress==-6?3:0), 0, 0, imgBtnFont.getWidth(), imgBtnFont.getHeight()/2, 36);
		GCanvas.AddBtnAndRemoveOld(-6, 0, y-imgBtnBg.getHeight(), imgBtnBg.getWidth(), imgBtnBg.getHeight());
	}
	
	/**
	 * Mirror of drawOKBtnAndroid for key -7. The background is flipped and anchored to the right
	 * edge at 480, and the label is the bottom half of imgBtnFont.
	 */
	public void drawBackBtnAndroid(Graphics g,int y) {
		GCanvas.drawFlipHORIZONTAL((GCanvas.iKeyPress==-7?imgBtnBg1:imgBtnBg), 480, y + (GCanvas.iKeyPress==-7?3:0), 40);
		drawPartImage(g, imgBtnFont, 465, y-21+(GCanvas.iKeyPress==-7?3:0), 0, imgBtnFont.getHeight()/2, imgBtnFont.getWidth(), imgBtnFont.getHeight()/2, 40);
		GCanvas.AddBtnAndRemoveOld(-7, 480-imgBtnBg.getWidth(), y-imgBtnBg.getHeight(), imgBtnBg.getWidth(), imgBtnBg.getHeight());
	}
	
	/**
	 * Runs one loading stage chosen by cntLoading / 10: for example 25 runs stage 2 and 85 runs
	 * stage 8. Tens digits 3, 5, 7 and 9 and values of 110 and up do nothing. Later stages rely on
	 * earlier ones, because stage 8 calls gmain, which stage 0 creates.
	 */
	public void _loading(int cntLoading) throws Exception {
		switch (cntLoading / 10) {
		case 0:
			// Each Bin is opened on construction and closed right away; later code reopens an
			// entry when needed, as loadHelp does with binRaw.
			hasAchievement = new boolean[24];
			Debug.print("loading0 start");
			gmain = new GameMain(this);
			binRaw = new Bin("rsr", 17, C.BinCache_Rsr);
			binRaw.close();
			break;
		case 1:
			// The opening data is read from the "dt" archive unless C.Simple is set, in which case
			// Position.Init gets null.
			if (!C.Simple) {
				Bin binBook = new Bin("dt", 0, 0);
				Position.Init(binBook.getStream());
				binBook.close();
			} else {
				Position.Init(null);
			}
			break;
		case 2:
			// binMap is only created when C.Simple is off. clearCache guards it the same way,
			// because it stays null otherwise.
			binSmall = new Bin("sml", 69,
					C.Simple ? 12 : 20);
			binSmall.close();
			
			if (!C.Simple) {
				binMap = new Bin("mp", 14,
						C.BinCache_Mp); 
				binMap.close();
			}
			break;
		case 4:
			binEffect = new Bin("ee", 24, 5);
			binEffect.close();
			binPort = new Bin("pt", 31, 5);
			binPort.close();
			break;
		case 6:
			binCover = new Bin("cv", 19,
					C.BinCache_Cv);
			binCover.close();
			Debug.print("loading0 end");
			break;
		case 8:
			// LoadRMS comes before gmain.loadData and the readRMSValue calls in this stage. The
			// three TishiValue slots are read only if no earlier call filled them.
			GCanvas.LoadRMS();
			gmain.loadData();
			hasAchievement[11] = true;
			if (GameMain.TishiValue == null) {
				GameMain.TishiValue = new int[3];
				for (int i = 0; i < 3; i++) {
					GameMain.TishiValue[i] = GCanvas.readRMSValue(18129, i);
				}
			}
			// initAlpha has to run before the first fillRect, which writes into rgbArray.
			initAlpha();
			gmain.initImage();
			initImage();
			break;
		case 10:
			// Any exception from building the sound pool is swallowed, so loading still finishes
			// without effects.
			try{
				initSoundPool();				
			}catch(Exception e){
				
			}
			break;
		}
	}

	/**
	 * Restarts the music saved by hideNotify; SoundStop has cleared curSoundFile, so SoundLoop
	 * does not skip it as already playing.
	 */
	public void showNotify() {
		if (curLoopSound != -1) {
			SoundLoop(curLoopSound);
		}
	}

	/**
	 * The order matters: curSoundFile must be copied before SoundStop resets it to -1, or
	 * showNotify would have nothing to resume.
	 */
	public void hideNotify() {
		curLoopSound = curSoundFile;
		SoundStop();
		GCanvas.ClearBtn();
	}
	
	/**
	 * Drops the decoded-image caches of every Bin and asks for garbage collection. binMap is
	 * skipped when C.Simple is set because it was never created.
	 */
	public void clearCache() {
		binCover.clearCache();
		binEffect.clearCache();
		binPort.clearCache();
		if (!C.Simple) {
			binMap.clearCache();
		}
		binRaw.clearCache();
		binSmall.clearCache();
		System.gc();
	}

	/**
	 * Applies the mode queued by setMode; with nothing queued (nextmode < 0) it returns at once.
	 * It clears all touch buttons and records prevmode, which is what the Back key on help and
	 * settings returns to. Then it resets the shared frame counters, tears down the old screen and
	 * sets up the new one.
	 */
	public void _changeMode() {
		if (nextmode < 0)
			return;
		GCanvas.ClearBtn();
		prevmode = mode;
		mode = nextmode;
		nextmode = -1;
		// Deferred switch without setup: the mode changes but counters, _leaveMode and the
		// per-mode work below are skipped.
		if (!initWhenChange) {
			initWhenChange = true;
			return;
		}
		count1 = 0;
		count2 = 0;
		// Teardown runs before setup, so a screen that uses imgBgHelp (help, settings, new game)
		// has it nulled by _leaveMode and then loaded again in the switch below.
		_leaveMode();
		switch (mode) {
		case C.MODE_START:
			GCanvas.ispointer = false;
			clearCache();
			firstCover = false;
			break;
		// SoundLoop returns early when s_a is already looping, so going back to the menu from the
		// cover does not restart the music.
		case C.MODE_MAINMENU:
			SoundLoop(R.raw.s_a);
			isMainMenu = true;
			selCnt = 0;
			clearCache();
			iSel = 0; 
			break;
		// loadHelp must run before iLineAll is read, since txtHelp is created there.
		case C.MODE_HELP:
			clearCache();
			initBackBtn();
			initOKBtn();
			iLineStart = 0;
			iSelHelp = 0;
			loadHelp();
			iLineAll = txtHelp[iSelHelp].lines;
			if (imgBgHelp == null) {
				imgBgHelp = Image.createImage(R.drawable.bg_help);
			}
			break;
		case C.MODE_PLAY:
			clearCache();
			SoundLoop(R.raw.snd_bg);
			break;
		case C.MODE_SETTING:
			clearCache();
			iSelSettingTitle = 0;
			// Keeps the sound row in step with a gain that was set to 0 elsewhere.
			if (GCanvas.soundGain == 0) {
				Setting_Sound = 0;
			}
			loadSettingItem();
			initBackBtn();
			if (imgBgHelp == null) {
				imgBgHelp = Image.createImage(R.drawable.bg_help);
			}
			break;
		case C.MODE_NEWCHESS:
			clearCache();
			iSelSettingTitle = 0;
			loadOptionItem();
			initBackBtn();
			initOKBtn();
			if (imgBgHelp == null) {
				imgBgHelp = Image.createImage(R.drawable.bg_help);
			}
			SoundLoop(R.raw.snd_bg);
			// The special pop-up is shown each time this screen is entered while hasTest is false.
			if (!hasTest)
				showSpecial1();
			break;
		case C.MODE_MAP_DW:
			clearCache();
			gmain.InitMapDW();
			initBigMap(); 
			SoundLoop(R.raw.snd_bg);
			break;
		case C.MODE_COVER:
			clearCache();
			SoundLoop(R.raw.s_a);
			coverCount = 0;
			break;
		case C.MODE_MAP_CJ:
			clearCache();
			gmain.InitMapCJ();
			initBigMap();
			SoundLoop(R.raw.snd_bg);
			break;
		case C.MODE_DLG:
			gmain.initDlg();
			break;
		case C.MODE_FOUR:
			SoundLoop(R.raw.snd_bg);
			break;
		case C.MODE_BOOK:
			gmain.initBook();
			SoundLoop(R.raw.snd_bg);
			break;
		case C.MODE_GAME_REC:
			SoundStop();
			init_GameRecommend();
			break;
		}
		// The PubCode helper gets its own change and leave hooks after this class has done its
		// part.
		code._changeMode();
	}

	/**
	 * Releases what the previous mode held: help text and background, map caches, or the map
	 * dialog. _changeMode calls it after prevmode has been updated.
	 */
	private void _leaveMode() {
		switch (prevmode) {
		case C.MODE_HELP:
			clearHelp();
			imgBgHelp = null;
			break;
		case C.MODE_SETTING:
			imgBgHelp = null;
			break;
		case C.MODE_NEWCHESS:
			imgBgHelp = null;
			break;
		case C.MODE_MAP_DW:
		case C.MODE_MAP_CJ:
			clearCache();
			break;
		case C.MODE_DLG:
			gmain.closeDlg();
			break;
		}
		code._leaveMode();
	}

	/**
	 * Reads HelpMaxCount Text records one after another from a single stream of binRaw entry 17. A
	 * failure only logs, leaving txtHelp partly filled.
	 */
	private void loadHelp() {
		try {
			txtHelp = new Text[HelpMaxCount];
			binRaw.open(17);
			for (int i = 0; i < HelpMaxCount; i++) {
				txtHelp[i] = new Text(binRaw.getStream());
			}
			binRaw.close();
			Debug.print("load help data end");
		} catch (Exception err) {
			Debug.print("load txt err @:" + err.getMessage());
		}
	}

	/**
	 * Drops every help page; paintHelp must not run after this until loadHelp has run again.
	 */
	private void clearHelp() {
		for (int i = 0; i < HelpMaxCount; i++) {
			txtHelp[i] = null;
		}
		txtHelp = null;
	}

	/**
	 * Replaces txt with one text entry and updates iLineAll. On failure txt and iLineAll keep
	 * their old values.
	 */
	public void loadTxt(int index) {
		try {
			txt = new Text(binRaw.open(index));
			binRaw.close();
			iLineAll = txt.lines;
		} catch (Exception e) {
			Debug.print("load txt err @:" + index);
		}
	}

	public static void setMode(int imode) {
		setMode(imode, true);
	}

	/**
	 * Only queues the request. The switch happens when _changeMode next runs, so code after
	 * setMode in the same frame still runs under the old mode.
	 */
	public static void setMode(int imode, boolean init) {
		initWhenChange = init;
		nextmode = imode;
	}

	/**
	 * Draws a text label at the left of the button row and registers key -6 over the bottom-left
	 * btnw×btnh area.
	 */
	public static void drawOKBtn(String txt, int color, int btnw, int btnh) {
		GCanvas.g.setColor(color);
		GCanvas.g.drawString(txt, 3 * 2, D.Btn_Y + 0, 20);
		int i = 3 * 2 + GCanvas.font.stringWidth(txt);
		GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch - btnh , btnw, btnh);
	}

	public static void drawBackBtn(String txt, int color, int btnw, int btnh) {
		GCanvas.g.setColor(color);
		GCanvas.g.drawString(txt, 474, D.Btn_Y + 0, 24);
		int i = 3 * 2 + GCanvas.font.stringWidth(txt) + 10;
		GCanvas.AddBtnAndRemoveOld(-7, 240, UI.ch - btnh,
				btnw, btnh);
	}

	/**
	 * KeyDownList and KeyPressedList are bit masks; the key's getKeyID gives the bit to test. Key
	 * 7 tests bit 0.
	 */
	public boolean haveDownKey(int key) {
		return (((GCanvas.KeyDownList >> getKeyID(key)) & 1) > 0);
	}

	public boolean havePressedKey(int key) {
		return (((GCanvas.KeyPressedList >> getKeyID(key)) & 1) > 0);
	}

	public boolean haveKey() {
		if (GCanvas.KeyDownList != 0)
			return true;
		return false;
	}

	/**
	 * Digit keys 7–16 map to bits 0–9, for example 10 → 3. The soft keys and other codes get fixed
	 * bits 10–18. Code 22 keeps the starting value 16, and any other code falls to 19.
	 */
	public int getKeyID(int keyCode) {
		int keyID = 16;
		if (keyCode >= 7 && keyCode <= 16) {
			keyID = keyCode - 7;
		} else {
			switch (keyCode) {
			case -7:
				keyID = 13;
				break;
			case -6:
				keyID = 12;
				break;
			case 19:
				keyID = 17;
				break;
			case 20:
				keyID = 18;
				break;
			case 21:
				keyID = 15;
				break;
			case 22:
				break;
			case 23:
				keyID = 14;
				break;
			case 35:
				keyID = 11;
				break;
			case 42:
				keyID = 10;
				break;
			default:
				keyID = 19;
				break;
			}
		}
		return keyID;
	}

	public void _keyPressed(int key) {
	}

	public void _keyReleased(int key) {
		
	}

	public void paintPauseBySelf() {
	}

	/**
	 * Shows the touch marker while GCanvas.ispointer is set. drawpoint also increments time, so
	 * time goes 0→2→4→6 and the marker shows for three frames before ispointer is cleared.
	 */
	public void point(){
		if(GCanvas.ispointer){
			if(time<5){
				drawpoint();
				time++;
			}else{
				GCanvas.ispointer=false;
				time=0;
			}
		}
	}

	/**
	 * Called once per frame. A mode's paint method both draws and handles GCanvas.iKeyPress;
	 * overlays are painted afterwards so they sit on top.
	 */
	public void _paint(Graphics g) {	
		// While a slide-in message shows, any key (iKeyPress is not the 0xfffffff no-key value)
		// advances it. The key is then overwritten so the screen below does not also act on it.
		if(showGet && GCanvas.iKeyPress!=0xfffffff){
			clearGet();
			GCanvas.iKeyPress= 0xfffffff;
		}
		
		switch (mode) {
		case C.MODE_START:
			paintStart(g);
			GCanvas.AddBtnAndRemoveOld(-6, 0, 30, 480, UI.ch-60);
			point();
			break;
		case C.MODE_MAINMENU:
			paintMainMenu(g);
			break;
		case C.MODE_HELP:
			paintHelp(g);
			break;
		// Board play: GameMain applies its own mode change, reads keys and advances timers before
		// painting, all in the same frame.
		case C.MODE_PLAY:
			gmain._changeMode();
			gmain._keyPress();
			gmain._onTimerTick();
			gmain._paint(g);
			break;
		case C.MODE_SETTING:
			paintSetting(g);
			break; 
		case C.MODE_NEWCHESS:
			paintNewChess(g);
			break;
		case C.MODE_MAP_DW:
			gmain.drawMapDW(g);
			gmain.drawLevelSel(g);
			break;
		case C.MODE_COVER:
			paintCover(g);
			break;
		case C.MODE_MAP_CJ:
			gmain.drawMapCJ(g);
			break;
		case C.MODE_DLG:
			gmain.drawMapDlg(g);
			break;
		case C.MODE_FOUR:
			gmain.drawCJ_Four(g);
			break;
		case C.MODE_BOOK:
			gmain.drawCJ_Book(g);
			break;
		case C.MODE_GAME_REC:
			paint_GameRecommend(g, 480, UI.ch);
			break;
		default:
		}
		// The slide-in message replaces the confirm, error and payment overlays for that frame.
		// The special pop-ups are drawn last of all.
		code._paint();
		if (showGet) {
			paintGet(g);
		}else{
			paintConfirm(g);
			paintError(g);
			paintPayConfirm(g);
		}
		
		if(bShowSpecial1)
			paintSpecial1();
		if(bShowSpecial2)
			paintSpecial2();
	}

	/**
	 * Four-stage intro, with coverCount as the stage and count1 as the frame within it. Stage 0
	 * fades in from black, stage 1 slides the two halves of the art together, stage 2 flashes the
	 * title frames, and stage 3 moves a highlight and then leaves the cover.
	 */
	private void paintCover(Graphics g) {
		final int pianyi = 50;
		// The black overlay's alpha drops by 40 every two frames: 250, 250, 210, 210, … 50. Stage
		// 1 begins once count1 / 2 exceeds 5, at count1 = 12.
		if(coverCount==0){
			drawBaseCover(g);
			fillRect(0, 0, 480, UI.ch, 0, 250-(count1/2)*40);
			count1++;
			if(count1/2>5){
				coverCount = 1;
				count1 = 0;
			}
			
		}else if(coverCount==1){
			// The two images move towards each other by count1 × 84/8 and count1 × 98/8 px
			// (integer maths). The stage ends at count1 = 10.
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(12), 240, 49 + (count1*84/8) + pianyi, 33); 
			g.drawImage(binCover.loadRawTemp(11), 240, 217-(count1*98/8) + pianyi, 17); 
			
			count1++;
			if(count1/2>4){
				coverCount = 2;
				count1 = 0;
			}
		}else if(coverCount==2){
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(12), 240, 176, 33);
			g.drawImage(binCover.loadRawTemp(11), 240, 176, 17);
			g.drawImage(binCover.loadRawTemp(16), 240, 228, 17);
			// count1 / 2 picks the title frame. Frame 1 also dims the screen with alpha 150, and
			// from 3 on the final frame 1 stays. count1 only advances while count1 / 2 ≤ 4.
			switch(count1/2){
			case 0:
				binCover.loadRawTemp(6);
				g.drawImage(binCover.imgImageTemp, 240, 143, 17);
				break;
			case 1:
				binCover.loadRawTemp(7);
				g.drawImage(binCover.imgImageTemp, 240, 133, 17);
				fillRect(0, 0, 480, UI.ch, 0, 150);
				break;
			case 2:
				binCover.loadRawTemp(3);
				g.drawImage(binCover.imgImageTemp, 240, 106, 17);
				break;
			case 3:
			default:
				binCover.loadRawTemp(1);
				g.drawImage(binCover.imgImageTemp, 240, 96, 17);
				break;
			}
			if(count1/2>4){
				coverCount = 3;
				count1 = 0;
			}else{
				count1++;
			}
				
		}else{
			// Image 17 moves right by count1 × 180/12 px, for example to x = 240 at count1 = 6,
			// until image 15 replaces it for count1 12–15. After 16 frames the cover ends.
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(12), 240, 176, 33);
			g.drawImage(binCover.loadRawTemp(11), 240, 176, 17);
			g.drawImage(binCover.loadRawTemp(16), 240, 228, 17);
			
			binCover.loadRawTemp(1);
			g.drawImage(binCover.imgImageTemp, 240, 96, 17);
			
			switch(count1/2){
			case 6:
			case 7:
				binCover.loadRawTemp(15);
				g.drawImage(binCover.imgImageTemp, 240, 228, 17);
				break;
				default:
					binCover.loadRawTemp(17);
					g.drawImage(binCover.imgImageTemp, 150+count1*180/12, 238, 20);
					break;
			}
			count1++;
			
			if(count1>15){
				if(firstCover)
					setMode(C.MODE_START);
				else
					setMode(C.MODE_MAINMENU);
				count1 = 0;
			}
		}
	}
	
	/**
	 * Draws the static cover art shifted down by offy; drawii adds image 16 under the main art.
	 */
	private void drawCover(Graphics g, int offy, boolean drawii) {
		drawBaseCover(GCanvas.g);
		g.drawImage(binCover.loadRawTemp(12), 240, offy + 126, 33);
		g.drawImage(binCover.loadRawTemp(11), 240, offy + 126, 17);
		if (drawii) {
			g.drawImage(binCover.loadRawTemp(16), 240, offy + 178, 17);
		}
		
		binCover.loadRawTemp(1);
		g.drawImage(binCover.imgImageTemp, 240, offy + 46, 17);
	}
	
	/**
	 * Fills the screen with the cover colour, then draws the background art unless C.Simple is
	 * set. The bottom strip and image 18 are drawn in both cases.
	 */
	private void drawBaseCover(Graphics g) {
		g.setColor(0x382612);
		g.fillRect(0, 0, 480, UI.ch);
		if (!C.Simple) {
			g.drawImage(binCover.loadRawTemp(0), 240, 0, 17);
			for (int i = 0; i < 2; i++) {
				final int offY = 50;
				binCover.loadRawTemp(4); 
				g.drawImage(binCover.imgImageTemp, bg1Count, UI.ch
						- offY, 36);
				g.drawImage(binCover.imgImageTemp, bg1Count + 480, UI.ch
						- offY, 36);
				// The loop runs twice per frame, so the strip scrolls 4 px left per frame. It is
				// drawn at bg1Count and bg1Count + 480, so it tiles without a gap until the reset
				// at -480.
				bg2Count += 4;
				bg1Count -= 2;
				if (bg2Count > 400) {
					bg2Count = 80;
				}
				if (bg1Count < -480) {
					bg1Count = 0;
				}
			}
			g.drawImage(imgTopBottom, 240, 0, 17);
			GCanvas.drawFlipVERTICAL(imgTopBottom,
					240, UI.ch, 33);
			binCover.loadRawTemp(18);
			g.drawImage(binCover.imgImageTemp, 240, UI.ch - 5, 33);
		} else {
			binCover.loadRawTemp(18);
			g.drawImage(binCover.imgImageTemp, 240, UI.ch - 5, 33);
		}
	}
	
	/**
	 * Any key leaves for the main menu. The prompt (image 10) is drawn when count1 is 0–3 and
	 * count1 cycles 0–7, so it blinks on for 4 frames out of 8.
	 */
	private void paintStart(Graphics g) {
		if(GCanvas.iKeyPress!=0xfffffff){
			setMode(C.MODE_MAINMENU);
		}
		
		drawCover(g, 50, true);
		if (count1 < 4) {
			binCover.loadRawTemp(10);
			GCanvas.g.drawImage(binCover.imgImageTemp,
					240, UI.ch-200, 17);
		}
		count1++;
		count1 &= 7;
	}

	/**
	 * Left and right (keys 11/21, 13/22) switch among HelpMaxCount pages with wrap-around and
	 * scroll back to the top. Back returns to prevmode.
	 */
	private void paintHelp(Graphics g) {
		switch (GCanvas.iKeyPress) {
		case -7:
			playSoundPool(SND_ID_MENU_CONFIRM);
			setMode(prevmode);
			break;
		case 11:
		case 21:
			playSoundPool(SND_ID_MENU_MOVE);
			iSelHelp = GCanvas.prevOption(iSelHelp, HelpMaxCount, true);
			iLineStart = 0;
			iLineAll = txtHelp[iSelHelp].lines;
			initBackBtn();
			break;
		case 13:
		case 22:
			playSoundPool(SND_ID_MENU_MOVE);
			iSelHelp = GCanvas.nextOption(iSelHelp, HelpMaxCount, true);
			iLineStart = 0;
			iLineAll = txtHelp[iSelHelp].lines;
			initBackBtn();
			break;
		}
		
		g.drawImage(imgBgHelp, 240, UI.ch / 2, 3);
		g.drawImage(imgTopBottom, 240, 0, 17);
		GCanvas.drawFlipVERTICAL(imgTopBottom, 240, UI.ch, 33);
		
		g.drawImage(imgHuaWen, 0, 90, 20);
		GCanvas.drawFlipHORIZONTAL(imgHuaWen, 480, 90, 24);

		int TextH = UI.ch - 10 - 10;
		
		int y = 115;
		// binSmall image 24 is a vertical strip of 48-px page titles, and iSelHelp picks the band.
		drawPartImage(g, binSmall.loadRawTemp(24), 240, y, 0,
				iSelHelp * 48, 242, 48, 17);

		// The top 165 px split into two halves: a tap on the left sends key 21 (previous page), a
		// tap on the right sends 22 (next page).
		GCanvas.AddBtnAndRemoveOld(21, 0, 0, 239, 165);
		GCanvas.AddBtnAndRemoveOld(22, 241, 0, 240, 165);

		// GameMain.STEP is indexed by cntArrowHelp / 2, with cntArrowHelp cycling 0–7, so it takes
		// entries 0–3.
		g.drawImage(imgHelpArrow, 110 - GameMain.STEP[cntArrowHelp/2]*2, 113, 24);
		GCanvas.drawFlipHORIZONTAL(imgHelpArrow, 370 + GameMain.STEP[cntArrowHelp/2]*2, 113, 20);
		cntArrowHelp = (cntArrowHelp + 1) % 8;
		int ListH = UI.ch - 10 - y - 60 + 0 - 50;
		int offY_arrow = 20;
		int sy = offY_arrow + 175, scrollX = 459;
		// Text area height after the header, bottom button and bars. LineCount is how many 27-px
		// lines fit; for example H = 270 gives 10 lines.
		int H = UI.ch - 195 - imgBtnBg.getHeight() - imgTopBottom.getHeight() - 10 - 20;
		int LineCount = H / 27;
		
		// 文字超出一屏时画滚动条
		if(LineCount<txtHelp[iSelHelp].lines){ 
			// Keys 19 and 20 get tap areas above and below the text for scrolling.
			GCanvas.AddBtnAndRemoveOld(19, 420, 170, 60, 125);
			GCanvas.AddBtnAndRemoveOld(20, 420, H+195-50-50, 60, 125);
			binSmall.loadRawTemp(0);
			g.drawImage(binSmall.imgImageTemp, 480, 193, 40);
			GCanvas.drawFlipVERTICAL(binSmall.imgImageTemp, 480, H+195+2, 24);

			g.setColor(11501077);
			g.drawRect(scrollX, sy, 12, H);
			
			g.setColor(11501077);
			// Scroll thumb: its top is iLineStart × H / lines + 195 and its height min(LineCount,
			// lines) × H / lines. With H = 270, 10 visible of 30 lines, and iLineStart = 5, it
			// starts at 240 and is 90 px tall.
			g.fillRect(462, iLineStart*H/txtHelp[iSelHelp].lines + 195, 6, (LineCount>txtHelp[iSelHelp].lines?txtHelp[iSelHelp].lines:LineCount)*H/txtHelp[iSelHelp].lines);
		}

		g.setColor(8212525);
		final int x = 90;
		// Draws at most LineCount lines from iLineStart, stopping at iLineAll.
		for(int i=iLineStart; i <iLineStart+LineCount && i < iLineAll;i++){
			g.drawString(txtHelp[iSelHelp].getString(i), x, sy+0, 20);
			sy += 27;
		}
		drawBackBtnAndroid(g, UI.ch - imgTopBottom.getHeight());
		int key;
		// For the first frames of a hold only a fresh press scrolls; from iKeyRepeat 3 on the held
		// key scrolls every frame.
		if (GCanvas.iKeyRepeat < 3) {
			key = GCanvas.iKeyPress;
		} else {
			key = GCanvas.iKeyDown;
		}
		switch(key){
		case 9:
		case 19:
			if (iLineStart > 0) {
				iLineStart = GCanvas.prevOption(iLineStart, iLineAll, false);
			}
			break;
		case 15:
		case 20:
			// Scrolling down stops once the last line is visible, so iLineStart never goes past
			// iLineAll − LineCount.
			if (iLineStart+LineCount < iLineAll) {
				iLineStart = GCanvas.nextOption(iLineStart, iLineAll, false);
			}
			break;
		}
		
		point();
	}
	
	/**
	 * Row 0 flips soundGain between 0 and 8 whatever the item value is, then stops the music or
	 * restarts the menu or in-game loop based on isMainMenu. Row 1 maps the item to gmain.Theme:
	 * Setting_Theme 3 gives theme 2.
	 */
	private void applySettingItem() {
		switch (iSelSettingTitle) {
		case 0:
			Setting_Sound = iSelSettingItem;
			GCanvas.soundGain = GCanvas.soundGain == 0?8:0;
			if(GCanvas.soundGain == 0){
				SoundStop();
			}else{
				if(isMainMenu){
					SoundLoop(R.raw.s_a);
				}else{
					SoundLoop(R.raw.snd_bg);
				}
			}
			break;
		case 1:
			Setting_Theme = iSelSettingItem;
			switch (Setting_Theme) {
			case 0:
				gmain.Theme = GCanvas.NextInt(0, 3);
				break;
			case 5:
				gmain.Theme = getThemeByTime();
				break;
			default:
				gmain.Theme = Setting_Theme - 1;
				break;
			}
			System.out.println("Setting_Theme = "+Setting_Theme);
			break;
		}
	}

	/**
	 * Maps the hour of day to a theme: 0–7 and 19–23 give 1, 8–11 give 0, 12–14 give 2, 15–18 give
	 * 3. At 13:00 it returns 2.
	 */
	public int getThemeByTime() {
		date.setTime(new Date());
		int hour = date.get(Calendar.HOUR_OF_DAY);
		int theme = 1;
		 
		if (hour >= 0 & hour <= 7) {
			theme = 1;
		} else if (hour >= 8 & hour <= 11) {
			theme = 0;
		} else if (hour >= 12 & hour <= 14) {
			theme = 2;
		} else if (hour >= 15 & hour <= 18) {
			theme = 3;
		} else if (hour >= 19 & hour <= 23) {
			theme = 1;
		} else {
			theme = 0;
		}
		return theme; 
	}
	
	/**
	 * Loads the stored value of the newly selected row into iSelSettingItem and restarts the
	 * OK-button slide. Row 2 has no stored value, so the item keeps its last value.
	 */
	private void loadSettingItem() {
		switch (iSelSettingTitle) {
		case 0:
			iSelSettingItem = Setting_Sound;
			break;
		case 1:
			iSelSettingItem = Setting_Theme;
			break;
		}
		initSelBGCount();
		initOKBtn();
	}

	private void initSelBGCount() {
		iSelBGCount = 0;
	}
	
	/**
	 * Rows are sound, theme and reset. Touch and keys both move the selection, and the reset row
	 * can open a confirm dialog whose answers are handled in this method.
	 */
	private void paintSetting(Graphics g) {
		int TextH = UI.ch - 10 - 10;
		g.drawImage(imgBgHelp, 240, UI.ch / 2, 3);
		g.drawImage(imgTopBottom, 240, 0, 17);
		GCanvas.drawFlipVERTICAL(imgTopBottom, 240, UI.ch, 33);
		
		g.drawImage(imgHuaWen, 0, 90, 20);
		GCanvas.drawFlipHORIZONTAL(imgHuaWen, 480, 90, 24);

		int TextOffY = 10;
		
		binSmall.loadRawTemp(47);  
		drawPartImage(g, binSmall.imgImageTemp, 240, 115, 0, 0,
				binSmall.imgImageTemp.getWidth(),
				 binSmall.imgImageTemp.getHeight()/2, 17);
		
		int ListH = UI.ch - 10 - TextOffY - 60 + 0 - 20;
		
		int mm_offy = 70 + 0;
		// Row spacing comes from the screen height. With UI.ch = 800, ListH = 700, offY = 565 / 4
		// = 141, sy = 211, and rows are 186 px apart.
		int offY = (ListH - 135) / 4;
		int sy = offY + 70;
		offY += 45;
		g.drawImage(imgSelSetting, 240, iSelSettingTitle*offY+sy+26, 3);

		iSelBGCount++;
		if (iSelBGCount > 3) {
			iSelBGCount = 3;
		}
		// Only the selected row registers action ids: 11 on the sound row, left/right halves 21/22
		// on the theme row, 12 on reset.
		for (int i = 0; i < 3; i++) {
			if (iSelSettingTitle == i) {
				switch (i){
				case 0:
					GCanvas.AddBtnAndRemoveOld(11, 0, offY*i+sy-20, 480, 85);
					break;
				case 1:
					GCanvas.AddBtnAndRemoveOld(21, 0, offY*i+sy-20, 299, 93);
					GCanvas.AddBtnAndRemoveOld(22, 301, offY*i+sy-20, 180, 93);
					break;
				case 2:
					GCanvas.AddBtnAndRemoveOld(12, 0, offY*i+sy-20, 480, 85);
					break;
				}
				
			}else{
				// Unselected rows get ids 4096 + row. Tapping one only selects it (see tappedRow
				// below).
				GCanvas.AddBtnAndRemoveOld(i + 4096, 0, offY*i+sy-20, 480, 85);
			}
			
		}
		
		// The range check is needed because iKeyPress may be any code; -7 minus 4096, for example,
		// is negative. ClearBtn drops the old row ids so the next frame registers them for the new
		// selection.
		int tappedRow = GCanvas.iKeyPress-4096;
		
		if (tappedRow>=0 && tappedRow<=2) {
			iSelSettingTitle = tappedRow;
			loadSettingItem();
			playSoundPool(SND_ID_MENU_MOVE);
			GCanvas.ClearBtn();
		}
		
		for (int i = 0; i < 3; i++) {
			if(i == 2)
				drawPartImage(g, binSmall.loadRawTemp(38), 42, sy+offY*i, 0, 106, 196, 53, 20);
			else
				drawPartImage(g, binSmall.loadRawTemp(38), 42, sy+offY*i, 0, i * 53, 196, 53, 20);
			switch(i){
			case 0:
				binSmall.loadRawTemp(66);
				// Image 66 holds on and off side by side, and the half is chosen from the live
				// soundGain, not Setting_Sound.
				drawPartImage(g, binSmall.imgImageTemp, 300, sy + 26, (GCanvas.soundGain!=0?0:1) * binSmall.imgImageTemp.getWidth()/2, 0,
						binSmall.imgImageTemp.getWidth()/2, binSmall.imgImageTemp.getHeight(), 3);
				if (iSelSettingTitle == i) {
					drawArrowLR(g, 260, 340, sy + 26, 10, 6);
				}
				break;
			case 1:
				binSmall.loadRawTemp(Setting_Theme + 40);
				g.drawImage(binSmall.imgImageTemp, 300, sy + 26 + offY*i, 3);
				if (iSelSettingTitle == 1) {
					drawArrowLR(g, 300-binSmall.getWidthInt(Setting_Theme + 40)/2-5,
							binSmall.getWidthInt(Setting_Theme + 40)/2+300+5, sy + 26 + offY*i, 10, 6);
				}
				break;
			case 2:
				binSmall.loadRawTemp(38);
				drawPartImage(g, binSmall.imgImageTemp, 345, offY*i + (sy+26), 0,
						159, 196, 53, 3);
				break;
			}
		}

		// The OK button shows only on the reset row, and only while the stored value at record 4
		// is not 1400. When it is 1400 the code reports the score as already at its initial value.
		if (iSelSettingTitle == 2 && GCanvas.readRMSValue(4, 0) != 1400) {
			drawOKBtnAndroid(g, UI.ch - imgTopBottom.getHeight());
		}
		drawBackBtnAndroid(g, UI.ch - imgTopBottom.getHeight());
		// 弹出对话框
		if(ShowConfirm){
			// Keyboard OK on the dialog acts only when iSelConfirm is 0. Touch uses the yes/no
			// button ids instead, so the yes half resets whatever iSelConfirm holds.
			switch(GCanvas.iKeyPress){
			case -7:
				clearConfirm();
				break;
			case -6:
			case 12:
			case 23:
				clearConfirm();
				if(iSelConfirm==0)
					{
					gmain.clearRecord();
					gmain.saveData();
					}
				clearConfirm();
				break; 
			case (ConfirmBtnY):
			case (ConfirmBtnN):
				clearConfirm();
				if(GCanvas.iKeyPress-ConfirmBtnY==0) {
					gmain.clearRecord();
					gmain.saveData();
				}
				break;
			}
		}else{
			// Number of values on the selected row, used to wrap left/right changes: 2 for sound,
			// 6 for theme, 1 for reset.
			int Count = 0;
			switch (iSelSettingTitle) {
			case 0:
				Count = 2;
				break;
			case 1:
				Count = 6;
				break;
			case 2:
				Count = 1;
				break; 
			}
			switch (GCanvas.iKeyPress) {
			case -7:
				playSoundPool(SND_ID_MENU_CONFIRM);
				setMode(prevmode);
				break;
			case -6:
			case 12:
			case 23:
				// Reset is refused during a game in progress (prevmode is play). Otherwise it asks
				// for confirmation, or, when the value is already 1400, shows a 10-frame notice
				// and still clears and saves the record.
				if (iSelSettingTitle == 2) {
					if (prevmode == C.MODE_PLAY) {
						 setError("请先退出棋局！");
						 playSoundPool(SND_ID_ERROR);
					}else if(GCanvas.readRMSValue(4, 0) != 1400){
						 setConfirm("确定复位段位积分？", false);
					}else{ 
						setError("积分已经是初始值了！", 10);
						gmain.clearRecord();
						gmain.saveData();
						playSoundPool(SND_ID_ERROR);
					}
					GCanvas.ClearBtn();
				}else{
					playSoundPool(SND_ID_MENU_CONFIRM);
					setMode(prevmode);
				}
				break;
			case 9:
			case 19:
				iSelSettingTitle = GCanvas.prevOption(iSelSettingTitle, C.Set_Count, true);
				loadSettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				break;
			case 11:
			case 21:
				iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count, true);
				applySettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				GCanvas.ClearBtn();
				break;
			case 13:
			case 22:
				iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count, true);
				System.out.println("iSelSettingItem = "+iSelSettingItem);
				applySettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				GCanvas.ClearBtn();
				break; 
			case 15:
			case 20:
				iSelSettingTitle = GCanvas.nextOption(iSelSettingTitle, C.Set_Count, true);
				loadSettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				break;
			}
			point();
		}
	}
	
	/**
	 * Writes the shown value into the field of the selected row. Setting the handicap to 0 also
	 * moves the selection to the first rang row and writes the same value there. Any other
	 * handicap zeroes all three rang values.
	 */
	private void applyOptionItem() {
		switch (iSelSettingTitle) {
		case 0:
			NewChess_First = iSelSettingItem;
			break;
		case 1:
			NewChess_NewLevel = iSelSettingItem;
			break;
		case 2:
			NewChess_Handicap = iSelSettingItem;
			if (NewChess_Handicap == 0) {
				iSelSettingTitle = 3;
				applyOptionItem();
			} else {
				for (int i = 0; i < NewChess_Rang.length; i++) {
					NewChess_Rang[i] = 0;
				}
			}
			break;
		case 3:
		case 4: 
		case 5:
			NewChess_Rang[iSelSettingTitle-3] = iSelSettingItem;
			break;
		}
	}

	/**
	 * Rows 3–5 can only be selected while the handicap is 0; otherwise the selection jumps back to
	 * row 0 and loads that row.
	 */
	private void loadOptionItem() {
		switch (iSelSettingTitle) {
		case 0: 
			iSelSettingItem = NewChess_First;
			break;
		case 1:
			iSelSettingItem = NewChess_NewLevel;
			break;
		case 2: 
			iSelSettingItem = NewChess_Handicap;
			break;
		case 3:
		case 4:
		case 5:
			if (NewChess_Handicap != 0) {
				iSelSettingTitle = 0;
				loadOptionItem();
			} else {
				iSelSettingItem = NewChess_Rang[iSelSettingTitle-3];
			}
			break;
		}
		initSelBGCount();
	}
	
	/**
	 * Six logical rows: who moves first, level, handicap, and three rang counts under the handicap
	 * row. Count is the number of values of the selected row, used to wrap left and right.
	 */
	public void paintNewChess(Graphics g) {
		int Count = 0;
		int cntTitle = 6;
		switch (iSelSettingTitle) {
		case 0:
			 Count = 2;
			 break;
		case 1:
			 Count = 5;
			 break;
		case 2:
			 Count = 3;
			break;
		case 3:
		case 4:
		case 5:
			Count = 3;
			break;
		}
		switch (GCanvas.iKeyPress) {
		case -7:
			playSoundPool(SND_ID_MENU_CONFIRM);
			setMode(C.MODE_MAINMENU);
			break;
		case -6:
		case 12:
		case 23:
			playSoundPool(SND_ID_MENU_CONFIRM);
			beginGame(GameMode_QieCuo);
			break;
		case 9:
		case 19:
			iSelSettingTitle = GCanvas.prevOption(iSelSettingTitle, cntTitle, true);
			loadOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 11:
		case 21:
			iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count, true);
			applyOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 13:
		case 22:
			iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count, true);
			applyOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 15:
		case 20:
			iSelSettingTitle = GCanvas.nextOption(iSelSettingTitle, cntTitle, true);
			loadOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 4096:
		case 4097:
		case 4098:
		case 4099:
		case 4100:
		case 4101:
			// Ids 4096–4098 are the three main rows and 4099–4101 the rang rows, so subtracting
			// 4096 gives the row number directly.
			iSelSettingTitle = GCanvas.iKeyPress-4096;
			loadOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		}

		g.drawImage(imgBgHelp, 240, UI.ch / 2, 3);
		g.drawImage(imgTopBottom, 240, 0, 17);
		GCanvas.drawFlipVERTICAL(imgTopBottom, 240, UI.ch, 33);
		
		g.drawImage(imgHuaWen, 0, 90, 20);
		GCanvas.drawFlipHORIZONTAL(imgHuaWen, 480, 90, 24);

		binSmall.loadRawTemp(47);  
		drawPartImage(g, binSmall.imgImageTemp, 240, 115, 0, binSmall.imgImageTemp.getHeight()/2,
				binSmall.imgImageTemp.getWidth(),
				 binSmall.imgImageTemp.getHeight()/2, 17);
		
		int TextH = UI.ch - 10 - 10;  
		int y = 168;
		int ListH = UI.ch - 10 - y - 60 + 0 - 20;
		int sy = 168 + 55;
		int spaceY = 100;
	
		iSelBGCount++;
		if (iSelBGCount > 3) {
			iSelBGCount = 3;
		}
		// All row and arrow ids are removed first, so rows that are not selectable this frame,
		// such as rang rows with a nonzero handicap, leave no stale tap areas.
		for (int i = 0; i < 6; i++) {
			GCanvas.ClearBtn(i + 4096);
		}
		GCanvas.ClearBtn(21);
		GCanvas.ClearBtn(22);
		for(int i = 0; i < 3; i++){
			// binSmall image 38 stacks 53-px row labels; rows 0–2 of this screen use bands 5–7.
			drawPartImage(g, binSmall.loadRawTemp(38), 24, spaceY*i+223, 0, (i+5)*53, 196, 53, 20);
			if(i != iSelSettingTitle){
				GCanvas.AddBtnAndRemoveOld(i + 4096, 0, spaceY*i+223, 480, 53);
			}
		}
		
		for (int i = 0; i < 3; i++) { 
			switch(i){
			case 0:
				// Image 36 stacks 44-px value labels: bands 0–1 for who moves first, 2–6 for the
				// level, 7–9 for the handicap.
				drawPartImage(g, binSmall.loadRawTemp(36), 340, spaceY*i + 223 + 26, 0, (NewChess_First+0)*44, 144, 44, 3);
				break;
			case 1:
				drawPartImage(g, binSmall.loadRawTemp(36), 340, spaceY*i + 223 + 26, 0, (NewChess_NewLevel+2)*44, 144, 44, 3);
				break;
			case 2:
				drawPartImage(g, binSmall.loadRawTemp(36), 340, spaceY*i + 223 + 26, 0, (NewChess_Handicap+7)*44, 144, 44, 3);
				int x = 107;
				for(int j = 0; j < NewChess_Rang.length; j++){
					// Each rang row is 55 px below the previous one. The label strip's left half
					// is the active look and its right half the inactive one, chosen by whether
					// the rows are editable.
					int rangRowY = spaceY*i + 223 + j*55 + 55;
					binSmall.loadRawTemp(59);
					drawPartImage(g, binSmall.imgImageTemp, x, rangRowY,
							(iSelSettingTitle>=2&&NewChess_Handicap==0?0:166), j * 55, 166, 55, 20);
					if(iSelSettingTitle >= 2 && iSelSettingTitle != j + 3 && NewChess_Handicap == 0)
						GCanvas.AddBtnAndRemoveOld(j + 4099, 0, rangRowY-20+22, 480, 40);
					if(iSelSettingTitle == j + 3){
						drawArrowLR(g, 285, 385, rangRowY, 17, 17);
						GCanvas.AddBtnAndRemoveOld(21, 0, rangRowY, 332, 50);
						GCanvas.AddBtnAndRemoveOld(22, 334, rangRowY, 146, 50);
					}
					// Numbers are drawn greyed unless a rang row could be selected, which needs
					// the handicap at 0 and the selection at row 2 or lower down.
					drawNumber(NewChess_Rang[j], 320, rangRowY+3+10, iSelSettingTitle<2||NewChess_Handicap!=0);
				}
				break;
			}
		}
			
		// Rows 0–2 show the bouncing arrows and split the row into a left area (key 21) and a
		// right area (key 22) for changing the value.
		if(iSelSettingTitle <= 2){
			drawArrowLR(g, 268, 412, iSelSettingTitle*spaceY + 223 + 26, 10, 6);
			GCanvas.AddBtnAndRemoveOld(21, 0, iSelSettingTitle*spaceY + 223, 339, 53);
			GCanvas.AddBtnAndRemoveOld(22, 341, iSelSettingTitle*spaceY + 223, 139, 53);
		}

		drawOKBtnAndroid(g, UI.ch - imgTopBottom.getHeight());
		drawBackBtnAndroid(g, UI.ch - imgTopBottom.getHeight());
		point();
	}
	
	/**
	 * Each call moves ArrowLRCount one step, and it turns round once it passes 5 or drops below 0,
	 * so it runs 0…6, 5…-1, 0…. Two calls in one frame move it twice.
	 */
	public void drawArrowLR(Graphics g, int x1, int x2, int y, int anchor1, int anchor2) {
		g.drawImage(imgHelpArrow, x1 - ArrowLRCount, y, anchor1);
		GCanvas.drawFlipHORIZONTAL(imgHelpArrow, x2 + ArrowLRCount, y, anchor2);
		ArrowLRCount+=ArrowLRFX;
		if(ArrowLRCount>5 || ArrowLRCount<0){
			ArrowLRFX = -ArrowLRFX;
		}
	}

	/**
	 * Digit strip 34 holds 26×29 glyphs. Digits are drawn right to left, each 9 px left of the
	 * previous one, so 12 draws "2" at x and "1" at x − 9. Zero draws a single 0. gray changes the
	 * argument passed when the strip is loaded.
	 */
	private void drawNumber(int num, final int x, int y, boolean gray) {
		binSmall.loadRawTemp(34, gray?(byte)100:(byte)0xff, 100);
		int x1 = x;
		if(num!=0){
			while(num>0){
				drawPartImage(GCanvas.g, binSmall.imgImageTemp, x1, y,
						(num%10) * 26 , 0, 26, 29, 20);
				num /= 10;
				x1-=9;
			}
		}else{
			drawPartImage(GCanvas.g, binSmall.imgImageTemp, x1, y,
					0 , 0, 26, 29, 20);
		}
	}
	
	/**
	 * Stores the mode, resets GameMain's data and queues play mode, which starts the background
	 * loop when applied.
	 */
	public void beginGame(int gameMode) {
		GameMode = gameMode;
		gmain.InitData(true);
		setMode(C.MODE_PLAY);
	}

	/**
	 * Main menu used when C.Simple is set. Rows are 35 px apart and only keys are read here; OK
	 * activates the highlighted row.
	 */
	private void paintMainMenuSimple(Graphics g) {
		int i;
		for (i = 0; i < C.MM_Count; i++) {
			binCover.loadRawTemp(13);
			g.drawImage(binCover.imgImageTemp, 240, i * 35 + 320, 17);
			binCover.loadRawTemp(8);
			// The packed constant is read as a table of 4-bit entries: shifting right by i × 4 and
			// masking with 0xf gives row i's band in the label strip.
			drawPartImage(g, binCover.imgImageTemp, 240, i * 35 + 320 + 5, 0,
					((0x05436210) >> ((i) << 2) & 0xf) * 35, 207, 35, 17);

			if (iSel == i) {
				binCover.loadRawTemp(14);
				GCanvas
						.drawFlipHORIZONTAL(binCover.imgImageTemp, 240
								+ MM_OffsetX, i * 35 + 320 - 1, 20);
				g.drawImage(binCover.imgImageTemp, 240 - MM_OffsetX, i * 35 + 320
						- 1, 24);
				if (MM_OffsetX == 0) {
					binCover.loadRawTemp(9);
					drawPartImage(g, binCover.imgImageTemp, 240, i * 35 + 320 + 2, 0,
							((0x05436210) >> ((i) << 2) & 0xf) * 44, 251, 44, 17);
				}
				// The highlight bars slide in from 120 px out at 60 px per frame (120, 60, 0). The
				// bright label appears only on the frame the offset reaches 0.
				MM_OffsetX -= 60;
				if (MM_OffsetX < 0)
					MM_OffsetX = 0;
			}
		}
		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case -7:
				playSoundPool(SND_ID_MENU_CONFIRM);clearConfirm();
				break;
			case -6:
			case 12:
			case 23:
				playSoundPool(SND_ID_MENU_CONFIRM);
				clearConfirm();
				if (iSelConfirm == 0) {
					GCanvas.Quit();
				} else {
					clearConfirm();
				}
				break;
			case (ConfirmBtnY):
			case (ConfirmBtnN):
				playSoundPool(SND_ID_MENU_CONFIRM);
				clearConfirm();
				if(GCanvas.iKeyPress-ConfirmBtnY==0){
					GCanvas.Quit();
				}
				break;
			}
		} else {
			int cmd = -1;
			switch (GCanvas.iKeyPress) {
			case -6:
			case 12:
			case 23:
				playSoundPool(SND_ID_MENU_CONFIRM);
				cmd = iSel;
				break;
			case 9:
			case 19:
				playSoundPool(SND_ID_MENU_MOVE);
				iSel = GCanvas.prevOption(iSel, C.MM_Count, true);
				MM_OffsetX = 120;
				break;
			case 15:
			case 20:
				playSoundPool(SND_ID_MENU_MOVE);
				iSel = GCanvas.nextOption(iSel, C.MM_Count, true);
				MM_OffsetX = 120;
				break;
			}
			switch (cmd) {
			case 0:
				setMode(C.MODE_NEWCHESS);
				break;
			case 1:
				setMode(C.MODE_MAP_DW);
				break;
			case 2:
				setMode(C.MODE_MAP_CJ, true);
				break;
			case 4:
				setMode(C.MODE_SETTING);
				break;
			case 5:
				setMode(C.MODE_HELP);
				break;
			case 6:
				// Quit
				playSoundPool(SND_ID_MENU_CONFIRM);
				setConfirm("确定退出？", false);
				break;
			}
		}
	}
	
	/**
	 * Full main menu: cover art, tappable rows, a purchase hint animation, and the quit dialog. A
	 * payment overlay, when shown, takes all input.
	 */
	private void paintMainMenu(Graphics g) { 
		drawCover(g, 50, true);
		if (!C.Simple) {
			final int spaceY = 55;
			for (int i = 0; i < C.MM_Count; i++) {
				// Rows register ids 4096 + row, which the tap handling below turns back into a row
				// index.
				GCanvas.AddBtnAndRemoveOld(i + 4096, 120, i*spaceY+320-5, 240, 50);
				binCover.loadRawTemp(13);
				g.drawImage(binCover.imgImageTemp, 240, i * spaceY + 320, 17);
				binCover.loadRawTemp(8);
				drawPartImage(g, binCover.imgImageTemp, 240, i * spaceY + 320 + 5, 0,
						((0x05436210) >> ((i) << 2) & 0xf) * 35, 207, 35, 17);

				if (iSel == i) {
					binCover.loadRawTemp(14);
					GCanvas
							.drawFlipHORIZONTAL(binCover.imgImageTemp, 240
									+ MM_OffsetX, i * spaceY + 320 - 6, 20);
					g.drawImage(binCover.imgImageTemp, 240 - MM_OffsetX, i * spaceY
							+ 320 - 6, 24);
					if (MM_OffsetX == 0) {
						binCover.loadRawTemp(9);
						drawPartImage(g, binCover.imgImageTemp, 240, i * spaceY + 320 + 2,
								0,
								((0x05436210) >> ((i) << 2) & 0xf) * 44, 251,
								44, 17);
					}
					MM_OffsetX -= 60;
					if (MM_OffsetX < 0)
						MM_OffsetX = 0;
				}
			}
			// While the payment overlay is up, only its yes/no ids get through; either one closes
			// it for kinds 1–3. The menu takes no other input in that frame.
			if(GameMain.gs.ShowPayConfirm)
			{
				if (GCanvas.iKeyPress != ConfirmBtnY && GCanvas.iKeyPress != ConfirmBtnN)
					return;
				switch (GameMain.gs.iPayf) {
					case 1:
					case 2:
					case 3:
						GameMain.gs.clearPayConfirm();
						break;
				}
				return ;
			}
			// Until purchase, imgP[0] is drawn with a transform chosen by selCnt (cycling 0–3 → 0,
			// 5, 3, 6), under the fixed images imgP[2] and imgP[1].
			if(!hasBuy){ 
				int rf = 0;
				switch(selCnt){
				case 0:
					rf = 0;
				break;
				case 1:
					rf = 5;
				break;
				case 2:
					rf = 3;
				break;
				case 3:
					rf = 6;
				break;
				}
				GCanvas.drawRoteFlip(imgP[0], 360, 430, rf);
				selCnt++;
				if(selCnt>3)
					selCnt = 0;
				GCanvas.g.drawImage(imgP[2], 370, 435, 0);
				GCanvas.g.drawImage(imgP[1], 370, 435, 0);
			}
				
			if(ShowConfirm){
				switch(GCanvas.iKeyPress){
				case -7:
					clearConfirm();
					break;
				case -6:
				case 12:
				case 23:
					clearConfirm();
					if(iSelConfirm==0)
						GCanvas.Quit();
					else
						clearConfirm();
					break;
				case (ConfirmBtnY):
				case (ConfirmBtnN):
					clearConfirm();
					if(GCanvas.iKeyPress-ConfirmBtnY==0) {
						STA.ucsms.openUrl("baidu");
						GCanvas.Quit();
					}
					break;
				}
			}else{
				int cmd = -1;
				// The first tap on a row only selects it and restarts the highlight slide; a tap
				// on the row already selected activates it.
				if (GCanvas.iKeyPress >= 4096
						&& GCanvas.iKeyPress <= 4112) {
					int prevSel = iSel;
					iSel = GCanvas.iKeyPress - 4096;
					if (iSel == prevSel)
						cmd = iSel;
					else {
						MM_OffsetX = 120;
						selCnt = 0;
						playSoundPool(SND_ID_MENU_MOVE);
					}
				}
				switch (GCanvas.iKeyPress) {
				
				case -6:
				case 12:
				case 23:
					cmd = iSel;
					break;
					
				case 9:
				case 19:
					iSel = GCanvas.prevOption(iSel, C.MM_Count, true);
					MM_OffsetX = 120;
					selCnt = 0;
					break;
					
				case 15:
				case 20:
					iSel = GCanvas.nextOption(iSel, C.MM_Count, true);
					MM_OffsetX = 120;
					selCnt = 0;
					break;
					
				// Key 350 opens the game-promotion screen and returns at once, skipping the point
				// marker for that frame.
				case 350:
					setMode(C.MODE_GAME_REC);
					return;
				}
				switch (cmd) {
				case 0:
					// The first two rows need hasBuy. Without a finished trial (hasTest) a
					// 20-frame notice is shown; after the trial the billing call starts with code
					// "000" and GameMain's callback.
					if(!GameMain.gs.hasBuy){
						if(!GameMain.gs.hasTest)
							GameMain.gs.setError("请在体验“残机神局”模式过后，再体验该模式。", 20);
						else
							GameInterface.doBilling(STA.sta, true, false, "000", GameMain.UCCallback000);
					}else
						setMode(C.MODE_NEWCHESS);
					break;
				case 1:
					if(!GameMain.gs.hasBuy){
						if(!GameMain.gs.hasTest)
							GameMain.gs.setError("请在体验“残机神局”模式过后，再体验该模式。", 20);
						else
							GameInterface.doBilling(STA.sta, true, false, "000", GameMain.UCCallback000);
					}else
						setMode(C.MODE_MAP_DW);
					break;
				case 2:
					setMode(C.MODE_MAP_CJ, true); //残机神局
					break;
				case 3:
					GameInterface.viewMoreGames(STA.sta);
					break;
				case 4:
					setMode(C.MODE_SETTING);
					break;
				case 5:
					setMode(C.MODE_HELP);
					break;
				case 6:
					// Quit
					playSoundPool(SND_ID_MENU_CONFIRM);
					// Quitting goes through the billing library's exit dialog; GCanvas.Quit runs
					// only from its confirm callback, and cancel does nothing.
					GameInterface.exit(STA.sta, new GameInterface.GameExitCallback(){
				        @Override
				        public void onConfirmExit() {
				        	GCanvas.Quit();
				        }
				        @Override
				        public void onCancelExit() {
				        	
				        }
				    });
					break;
				}
				point();
			}
		}else{
			paintMainMenuSimple(g);
		}
	}

	/**
	 * A start offset below 40 makes drawOKBtn slide the button in again.
	 */
	private void initOKBtn() {
		OKBtnCount = -30;
	}
	
	/**
	 * OKBtnCount moves up 15 per frame from -30 (−30, −15, 0, 15, 30, then clamped to 40). The
	 * tail spans OKBtnCount − 40 to OKBtnCount. A tail type outside 0–3 snaps it straight to 40.
	 */
	public void drawOKBtn(int tail) { 
		drawTailBG(OKBtnCount-40,40, UI.ch-22, tail, false);
		if(tail>=0 &&  tail<=3){
			OKBtnCount += 15;
			if(OKBtnCount>=40)
				OKBtnCount = 40;
			
		}else{
			OKBtnCount = 40;
		}
		binSmall.loadRawTemp(31);
		drawPartImage(GCanvas.g, binSmall.imgImageTemp,
				OKBtnCount-40+5, UI.ch-5,
				0, 0, 35, 17, 36);
		GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch-40, 240, 40);
	}
	
	private void initBackBtn() {
		BackBtnCount = -30;
	}
	
	/**
	 * Draws a back button of image 3 with label image 2 at (x, y), mirrored when left is false,
	 * and registers a 108×40 tap area as key -7.
	 */
	public void drawBackBtn(int x, int y,boolean left) {
		binSmall.loadRawTemp(3);
		if(left){
			drawPartImage(GCanvas.g, binSmall.imgImageTemp,
				x, y, 0, 0, 108, 37, 20);
			binSmall.loadRawTemp(2);
			drawPartImage(GCanvas.g, binSmall.imgImageTemp,
				x+35, y+8, 0, 0, 68, 21, 20);
		}else{ 
			binSmall.loadRawTemp(3);
			GCanvas.drawFlipHORIZONTAL(binSmall.imgImageTemp, x, y, 20);
			
			binSmall.loadRawTemp(2);
			drawPartImage(GCanvas.g, binSmall.imgImageTemp,
				x+5, y+8, 0, 0, 68, 21, 20);
		}
		BtnCount++;
		BtnCount%=4;
		GCanvas.AddBtnAndRemoveOld(-7, x, y,
				108, 40);
	}
	
	/**
	 * Mirror of drawOKBtn: the tail runs leftwards from the right edge and the tap area is the
	 * right half of the bottom 40 px.
	 */
	public void drawBackBtn(int tail){
		drawTailBG(480-BackBtnCount+40,-40, UI.ch-22, tail, false);
		
		if(tail>=0 &&  tail<=3){
			BackBtnCount += 15;
			if(BackBtnCount>=40)
				BackBtnCount = 40;
		}else{
			BackBtnCount = 40;
		}
		binSmall.loadRawTemp(31);
		drawPartImage(GCanvas.g, binSmall.imgImageTemp,
				480-BackBtnCount+40-5, UI.ch-5,
				35, 0, 35, 17, 40);
		GCanvas.AddBtnAndRemoveOld(-7, 240, UI.ch-40, 240, 40);
	}
	
	/**
	 * A negative length draws the bar to the left of xRect and flips the end cap. doub adds a
	 * second cap at xRect. Types outside TailColor draw nothing.
	 */
	public void drawTailBG(int xRect,int length, int y, int type, boolean doub){
		if(type>=0 &&  type<TailColor.length){
			int color = TailColor[type];
			boolean flip;
			if(length<0){
				flip = true;
			}else{
				flip = false;
			}
			
			GCanvas.g.setColor(color);
			GCanvas.g.fillRect(flip ? xRect + length : xRect, y, Math.abs(length), 20);
			if(flip){
				GCanvas.drawFlipHORIZONTAL(binSmall.loadRawTemp(type+61), xRect+length, y, 24);
				if(doub)
					GCanvas.g.drawImage(binSmall.loadRawTemp(type+61), xRect, y, 20);
				
			}else{
				GCanvas.g.drawImage(binSmall.loadRawTemp(type+61), xRect+length, y, 20);
				if(doub)
					GCanvas.drawFlipHORIZONTAL(binSmall.loadRawTemp(type+61), xRect, y, 24);
			}
		}
	}
	
	// 按锚点裁剪绘制图片的一部分
	public static void drawPartImage(Graphics g, Image img, int posx, int posy, int srcx, int srcy, int srcw, int srch, int anchor){
		// Anchor bits: 8 aligns the right edge, 0x20 the bottom, 1 centres horizontally, 2 centres
		// vertically. For posx 240, srcw 242 and anchor 17 (bit 1 set), the left edge becomes 240
		// − 121 = 119.
		int x = posx, y = posy;
		if((anchor&8)==8){
			x -= srcw;
		}
		if((anchor&0x20)==0x20){
			y -= srch;
		}
		if((anchor&1)==1){
			x -= srcw>>1;
		}
		if((anchor&2)==2){
			y -= srch>>1;
		}
		// The clip is set to the destination rectangle and the whole image is drawn shifted by
		// (srcx, srcy), so only the source region shows. save and restore keep the clip change
		// local.
		g.save();
		g.setClip1(x, y, srcw, srch);
		g.drawImage(img, x - srcx, y - srcy, 20);
		g.restore();
	}
	
	/**
	 * Shows the dialog on the next paint with yes or no preselected. The screen that opened it
	 * handles the answer in its own paint method.
	 */
	public void setConfirm(String txt, boolean YesAsDefault) {
		ShowConfirm = true;
		iSelConfirm = (YesAsDefault ? 0 : 1);
		ConfirmTxt = txt;
	}
	
	/**
	 * Hides the dialog, removes its two button ids and plays the confirm sound. Callers that clear
	 * it twice play that sound twice.
	 */
	public void clearConfirm() {
		ShowConfirm = false;
		ConfirmTxt = "";
		GCanvas.ClearBtn(ConfirmBtnY);
		GCanvas.ClearBtn(ConfirmBtnN);
		playSoundPool(SND_ID_MENU_CONFIRM);
	}
	
	/**
	 * Left/right keys toggle yes/no. A dim band four font-heights tall sits at mid-screen; its
	 * left half is the yes button and its right half the no button.
	 */
	private void paintConfirm(Graphics g) {
		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case 11:
			case 13:
			case 21:
			case 22:
				iSelConfirm = (iSelConfirm == 0 ? 1 : 0);
				break;
			}

			fillRect(0, (UI.ch >> 1) - fontInfo.getHeight()*2, 480, fontInfo.getHeight()*4, 0x000000, Alpha_Low);
			
			g.setColor(16181684);
			
			GCanvas.AddBtn(1, ConfirmBtnY, 0, UI.ch / 2 - fontInfo.getHeight()*2, 239, fontInfo.getHeight()*4);
			GCanvas.AddBtn(2, ConfirmBtnN, 241, UI.ch / 2 - fontInfo.getHeight()*2, 239, fontInfo.getHeight()*4);

			g.setColor(0xffffff);
			g.setFont(fontInfo);
			GameMain.drawColorfulStr1(g, ConfirmTxt, 240, UI.ch/2-fontInfo.getHeight()*3/2, 17, 0xffffff, 2039583);
			
			int yesNoY = UI.ch / 2 + fontInfo.getHeight()/2;
			
			g.drawString("是", 20, yesNoY, 20);
			g.drawString("否", 460, yesNoY, 24);
		}
	}
	
	/**
	 * Builds a message panel from 29-px tiles, height / 29 + 1 of them (a height of 100 gives 4),
	 * with top and bottom caps. When UI.ch is 204 it draws a flat filled rectangle instead.
	 */
	public void drawMsgBg(Graphics g, int height, int hCenter) {
		if (UI.ch != 204) {
			int y = hCenter - height / 2 - 10;
			for (int i = 0; i < height / 29 + 1; i++) {
				g.drawImage(binSmall.loadRawTemp(7), 240, y
						+ 10 + i * 29, 17);
			}
			binSmall.loadRawTemp(9);
			g.drawImage(binSmall.imgImageTemp, 240, y, 17);
			binSmall.loadRawTemp(5);
			g.drawImage(binSmall.imgImageTemp, 240, height / 2 + hCenter
					+ 1, 17);
		} else {
			g.setColor(14268019);
			g.fillRect(0, hCenter - height / 2 - 10, 480, height + 20);
			g.setColor(8213513);
			g.drawRect(0, hCenter - height / 2 - 10, 480, height + 20);
		}
	}
	
	public void setErrorOffsetY(int off){
		this.errorOffsetY = off;
	}
	
	/**
	 * The maximum must be stored before setError(txt) runs, because that method reads
	 * errorCountMax to decide whether the box is sticky (-1).
	 */
	public void setError(String txt,int maxcount){
		errorCountMax = maxcount;
		setError(txt);
		errorOffsetY = 0;
	}
	
	/**
	 * Starts the box at frame 1. Text.splitLines yields the line count in element 0 and line
	 * lengths after it, which paintError uses. Without an explicit maximum the last one stays, 10
	 * after clearError.
	 */
	public void setError(String txt) {
		errorOffsetY = 0;
		errorCount = 1; 
		errorTxt = txt;
		errorTxtBytes = Text.splitLines(errorTxt, 200, 6);
		if(errorCountMax==-1){
			ShowError = true;
		}
	}

	/**
	 * Puts the maximum back to 10, so a later one-argument setError shows for 9 frames unless a
	 * maximum is given again.
	 */
	public void clearError() {
		errorCount = 0;
		errorTxtBytes = null;
		errorCountMax = 10;
		ShowError = false;
		GCanvas.ClearBtn(ErrorBtn);
	}
	
	/**
	 * Closes the current message and shows the next one from getTxts if any remain; it also drops
	 * the full-screen -6 button paintGet added.
	 */
	public void clearGet(){
		showGet = false;
		getCount = 240;
		getTxtIndex ++;
		if(getTxtIndex<getTxts.length){
			setGet(getTxts[getTxtIndex]);
		}
		GCanvas.ClearBtn(-6);
	}
	
	public void setGet(String[] txt){
		getTxts = txt;
		getTxtIndex = 0;
		setGet(txt[getTxtIndex]);
	}
	
	public void setGet(String txt){
		errorTxt = txt;
		errorTxtBytes = Text.splitLines(errorTxt, 200, 6);
		getCount = 240;
		showGet = true;
	}
	
	/**
	 * The text starts getCount = 240 px right of centre and moves 10 px left per frame, reaching
	 * the centre after 24 frames. Every other button is cleared so any tap hits the full-screen -6
	 * area.
	 */
	private void paintGet(Graphics g) {
		if(showGet){
			int OffsetX = getCount, spaceY = 2;
			int height = errorTxtBytes[0]*27+spaceY;

			fillRect(0, UI.ch/2-20, 480, 50, 0x000000, Alpha_Low);
			GCanvas.ClearBtn();
			GCanvas.AddBtnAndRemoveOld(-6, 0, 0, 480, UI.ch);
			int y = (UI.ch>>1) - height / 2;

			if(errorTxtBytes[0]==1){
				g.setColor(0xffffff);
				g.drawString(errorTxt, 240+OffsetX, y + spaceY + 0, 17);
			}else
				for (int j = 0,offsetline = 0; j < 2 && j<errorTxtBytes[0]; j++) {
					
					if (j == 0) {
						offsetline = 0;
					} else {
						offsetline += errorTxtBytes[j];
					}
					
					int endline;
					if(j+1>=errorTxtBytes[0])
						endline = errorTxt.length();
					else 
						endline = offsetline+errorTxtBytes[j+1];
					if (endline >= errorTxt.length()) {
						endline = errorTxt.length();
					}
					g.setColor(0xffffff);
					g.drawString(errorTxt.substring(offsetline,
							endline), 240+OffsetX, y + spaceY
							+ j * 27 + 0, 17);
				}
			
			getCount -= 10;
			if(getCount<0)
				getCount = 0;
		}
		
	}
	
	/**
	 * Draws the error box centred and shifted by errorOffsetY, with a tap area as ErrorBtn, then
	 * counts the frame. With a maximum of 20 it shows on 19 frames (count 1–19) before clearError.
	 */
	private void paintError(Graphics g) {
		if (errorCount > 0) {
			int spaceY = 2;
			int height = (fontInfo.getHeight()+spaceY)*errorTxtBytes[0] + spaceY;

			fillRect(0, (UI.ch>>1)-height/2-5 + errorOffsetY, 480, height+10+5, 0x000000, Alpha_Low);
			GCanvas.AddBtn(2, ErrorBtn, 0, (UI.ch>>1) - height / 2 - 10 + errorOffsetY, 480, height + 10);
			int y = (UI.ch>>1) - height / 2 + errorOffsetY;

			g.setFont(GCanvas.font);
			
			if(errorTxtBytes[0]==1){
				GameMain.drawColorfulStr(g, errorTxt, 240, y + spaceY + 0, 17, 0xffffff, 0);
				
			}else
				for (int j = 0,offsetline = 0; j < 2 && j<errorTxtBytes[0]; j++) {
					
					if (j == 0) {
						offsetline = 0;
					} else {
						offsetline += errorTxtBytes[j];
					}
					
					int endline;
					if(j+1>=errorTxtBytes[0])
						endline = errorTxt.length();
					else 
						endline = offsetline+errorTxtBytes[j+1];
					if (endline >= errorTxt.length()) {
						endline = errorTxt.length();
					}

					GameMain.drawColorfulStr(g, errorTxt.substring(offsetline,
							endline), 240, y + spaceY
							+ j * (fontInfo.getHeight()+spaceY) + 0, 17, 0xffffff, 0);
				}
			
			errorCount++;
			if(errorCountMax!=-1&&errorCount>=errorCountMax)
				clearError();
		}
		
	}

	/**
	 * Draws the string four times in colorBack at the diagonal 1-px offsets, then once in colorUP
	 * on top, which gives an outlined look.
	 */
	public static void drawColorfulStr1(Graphics g, String str, int x, int y, int anchor, int colorUP, int colorBack) {
		g.setColor(colorBack);
		g.drawString(str, x + 1, y + 1, anchor); 
		g.setColor(colorBack); 
		g.drawString(str, x - 1, y + 1, anchor);
		g.setColor(colorBack);
		g.drawString(str, x + 1, y - 1, anchor);
		g.setColor(colorBack);
		g.drawString(str, x - 1, y - 1, anchor);
		g.setColor(colorUP);
		g.drawString(str, x, y, anchor);
	}
	
	// AI相关
	public static void runThread(int threadID) {
		// Entry point for background work by thread id. Id 1 asks GameMain for its computed move
		// reply.
		switch (threadID) {
		case ThreadID_PC_THINK:
			gmain.s_ResponseMove_2();
			break;
		}
	}
	
	/**
	 * Allocates the 30×30 pixel buffer and an opaque black tile once; fillRect replaces the tile
	 * when the colour or alpha changes.
	 */
	private static void initAlpha() {
		if (rgbArray == null) {
			rgbArray = new int[30 * 30];
		}
		if(imgAlpha == null) {
			imgAlpha = Image.createImage(30, 30);
			imgAlpha.getGraphics().setColor(0x000000);
			imgAlpha.getGraphics().fillRect(0, 0, 30, 30);
		}
	}

	/**
	 * Increments time as well, so point advances it by two per frame.
	 */
	public void drawpoint(){//触屏点击效果
		time++;
		binSmall.loadRawTemp(68);
		GCanvas.g.drawImage(binSmall.imgImageTemp, x, y, 3);
	}
	
	/**
	 * Any rectangle is covered by repeating the 30×30 translucent tile under a clip. A new tile is
	 * built only when colour or alpha change: black at alpha 200 gives 0xC8000000 pixels.
	 */
	public static void fillRect(int x, int y, int w, int h, int rgb, int alpha) {
		if(fillColor != rgb || fillAlpha != alpha) {
			fillColor = rgb;
			fillAlpha = alpha;
			
			for(int i=0; i<rgbArray.length; i++) {
				rgbArray[i] = fillColor | (alpha<<24);
			}
			
			try {
				imgAlpha = Image.createRGBImage(rgbArray, 30, 30, true);
			}catch(Exception err) {
				Debug.print("create rgb img error : "+err.getMessage());
			}
		}
		GCanvas.g.save();
		GCanvas.g.setClip1(x, y, w, h);
		
		// Counts are rounded up whenever the quotient is not a multiple of 30, so w = 480 gives 17
		// columns and h = 50 gives 2 rows. The clip cuts off what lies outside.
		int cols = w / 30;
		if(cols%30!=0) cols++;
		int rows = h / 30;
		if(rows%30!=0) rows++;
		if(cols<=0) cols = 1;
		if(rows<=0) rows = 1;
		
		for(int i=0; i<cols; i++) {
			for (int j = 0; j < rows; j++) { 
				GCanvas.g.drawImage(imgAlpha, x+i*30, y+j*30, 20);
			}
		}
		
		GCanvas.g.restore();
	}

	public static void setSoundGain() {
		if (curPlayer != null) {
			curPlayer.setSoundGain();
		}
	}
	
	/**
	 * Skips when sound is off, when resID is -1, or when the same resource is already looping, so
	 * repeated mode switches do not restart the track. curSoundFile is set only after init and
	 * loop both succeed.
	 */
	public static void SoundLoop(int resID) {
		if(GCanvas.soundGain == 0) return;
		
		if (resID == -1)
			return;
		if (curSoundFile == resID) {
			return;
		}
		SoundStop();
		try {
			curPlayer = new SoundPlayer(resID);
			if (curPlayer.init() && curPlayer.loop()) {
				bLoop = true;
				curSoundFile = resID;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stops any current player and plays resID once. curSoundFile stays -1, so a later SoundLoop
	 * of any track starts fresh.
	 */
	public static void SoundPlay(int resID) {
		if(GCanvas.soundGain == 0) return;

		SoundStop();
		try {
			curPlayer = new SoundPlayer(resID);
			if (curPlayer.init()) {
				curPlayer.play();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Disposal errors are ignored. The player reference and the loop markers are always reset, so
	 * the next SoundLoop never sees stale state.
	 */
	public static void SoundStop() {
		if (curPlayer != null) {
			try {
				curPlayer.dispose();
			} catch (Exception e) {
			}

			curPlayer = null;
		}
		bLoop = false;
		curSoundFile = -1;
	}

	/**
	 * Shows a short toast using the application context of STA.sta.
	 */
	public static void showTip(String str)
	{
		Toast toast=Toast.makeText(STA.sta.getApplicationContext(), str, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Both pop-ups restart their counters; paintSpecial1 then runs on every frame until it clears
	 * the flag.
	 */
	public void showSpecial1(){
		bShowSpecial1 = true;
		iSpecCnt = 0;
		iSpecCnt1 = 0;
	}
	
	public void showSpecial2(){
		bShowSpecial2 = true;
		iSpecCnt = 0;
		iSpecCnt1 = 0;
	}
	
	/**
	 * Plays imgP[5], imgP[4], imgP[3] on three frames, then keeps imgP[3] with imgP[7] on top for
	 * 28 more frames. Buttons are cleared each frame so taps do not reach the screen below.
	 */
	public void paintSpecial1(){
		GCanvas.ClearBtn();
		GCanvas.g.drawImage(imgP[5 - iSpecCnt],
				240, UI.ch >> 1, 3);
		if(iSpecCnt < 2){
			iSpecCnt++;
		}else{
			GCanvas.g.drawImage(imgP[7],
					240, UI.ch >> 1, 3);
			iSpecCnt1++;
			if(iSpecCnt1 > 27){
				bShowSpecial1 = false;
			}
		}
	}
	
	/**
	 * Same opening frames as paintSpecial1, then shows imgP[6] with yes/no images and the
	 * ConfirmBtnY/N areas. This method never clears bShowSpecial2 itself.
	 */
	public void paintSpecial2(){
		GCanvas.ClearBtn();
		GCanvas.g.drawImage(imgP[5 - iSpecCnt],
				240, UI.ch >> 1, 3);
		if(iSpecCnt < 2){
			iSpecCnt++;
		}else{
			GCanvas.g.drawImage(imgP[6],
					240, (UI.ch >> 1) - 20, 3);
			GCanvas.g.drawImage(imgYes,
					20, (UI.ch >> 1) + 90, 0);
			GCanvas.g.drawImage(imgNo,
					387, (UI.ch >> 1) + 90, 0);
			
			GCanvas.AddBtn(1, ConfirmBtnY, 0, (UI.ch >> 1) + 65, 239, 100);
			GCanvas.AddBtn(2, ConfirmBtnN, 387, (UI.ch >> 1) + 65, 239, 100);
		}
	}
	
	/**
	 * Stores the payment kind and splits the text into lines; paintPayConfirm picks the image from
	 * the kind, 1–3.
	 */
	public void setPayConfirm(int func, String txt, boolean YesAsDefault) {
		iPayf = func;
		ShowPayConfirm = true;
		errorOffsetY1 = 0;
		errorTxt1 = txt;
		errorTxtBytes1 = Text.splitLines(errorTxt1, 200, 6);
	}
	
	public void clearPayConfirm() {
		ShowPayConfirm = false;
		iPayf = -1;
		errorTxt1 = "";
		errorTxtBytes1 = null;
		GCanvas.ClearBtn(ConfirmBtnY);
		GCanvas.ClearBtn(ConfirmBtnN);
		playSoundPool(SND_ID_MENU_CONFIRM);
	}
	
	/**
	 * Dims the whole screen, clears every other button, and places yes bottom-left and back
	 * bottom-right at the size of imgBtnQueren. The background is vertically centred.
	 */
	private void paintPayConfirm(Graphics g) {
		
		if (ShowPayConfirm) {
			int spaceY = 2;
			int height = (GCanvas.font.getHeight()+spaceY)*errorTxtBytes1[0] + spaceY;

			fillRect(0, 0, 480, UI.ch, 0x000000, 200);

			int btnW = imgBtnQueren.getWidth(), btnH = imgBtnQueren.getHeight();
			int btnX = 480 - btnW, btnY = UI.ch - btnH;
			GCanvas.ClearBtn();
			GCanvas.AddBtn(1, ConfirmBtnY, 0, btnY, btnW, btnH);
			GCanvas.AddBtn(2, ConfirmBtnN, btnX, btnY, btnW, btnH);
			
			int bgHeight = imgSMSBackground.getHeight();
			int bgY = (UI.ch - bgHeight) / 2;
			g.drawImage(imgSMSBackground, 0, bgY, 0);
			switch(iPayf){
			case 1: 
				g.drawImage(imgSMS001, 0, bgY, 0);
				break;
			case 2:
				g.drawImage(imgSMS002, 0, bgY, 0);
				break;
			case 3: 
				g.drawImage(imgSMS003, 0, bgY, 0);
				break;
			}
			
			g.drawImage(imgBtnQueren, 0, btnY, 0);
			g.drawImage(imgBtnFanhui, btnX, btnY, 0);
		}
	}
	
	/**
	 * Each flag goes to its own record as one byte (1 or 0), and SaveRMS then commits them all.
	 */
	public void savePayment() {
		GCanvas.writeRMSByte((byte)(hasBuy? 1: 0), 35265); 
		GCanvas.writeRMSByte((byte)(hasBuyCJ? 1: 0), 35281);
		GCanvas.writeRMSByte((byte)(hasBuyZB? 1: 0), 35297);
		GCanvas.writeRMSByte((byte)(hasTest? 1: 0), 35313);
		GCanvas.writeRMSByte((byte)(GameMain.isQCCancel? 1: 0), 35972);
		GCanvas.writeRMSByte((byte)(GameMain.isCJCancel? 1: 0), 36228);
		GCanvas.SaveRMS(); 

	}

	/**
	 * Derives the achievement flags from progress counters and writes all 24 to the record store.
	 * totalAch counts the set flags.
	 */
	public void upload2Center() {
		int totalPassed = 0;
		totalAch = 0;
		totalAddr = 0;
		for(int i=0; i<gmain.haveAddrOpened.length; i++) {
			if(gmain.haveAddrOpened[i])
				totalAddr++;
		}
		// Thresholds are nested, so five opened entries set flags 20 and 21, and ten or more also
		// set 22.
		if(totalAddr>0) {
			hasAchievement[20] = true;
			if(totalAddr>4) {
				hasAchievement[21] = true;
				if(totalAddr>9) {
					hasAchievement[22] = true;
				}
			}
		}
		for(int i=0; i<gmain.havePassed.length; i++) {
			if(gmain.havePassed[i])
				totalPassed++;
		}
		// Each level needs the one before it: 60 passed sets flags 0–2, and 1090 or more sets all
		// of 0–6.
		if(totalPassed>2) {
			hasAchievement[0] = true;
			if(totalPassed>19) {
				hasAchievement[1] = true;
				if(totalPassed>49) {
					hasAchievement[2] = true;
					if(totalPassed>199) {
						hasAchievement[3] = true;
						if(totalPassed>399) {
							hasAchievement[4] = true;
							if(totalPassed>799) {
								hasAchievement[5] = true;
								if(totalPassed>1089) {
									hasAchievement[6] = true; 
								} 
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < hasAchievement.length; i++) {
			if(hasAchievement[i])
				totalAch++;
		}
		// Each flag is written as 1 or 0 into slot r of the same record, followed by totalWinDW,
		// before a single save.
		for (int r = 0; r < 24; r++) {
			if(hasAchievement[r]) {
				GCanvas.writeRMSValue(1, 35329, r);
			} else {
				GCanvas.writeRMSValue(0, 35329, r);
			}
		}
		GCanvas.writeRMSValue(totalWinDW, 35716, 0);
		GCanvas.SaveRMS();
	}
	
	protected void init_GameRecommend() {

	}

	/**
	 * Promotion screen for three entries. It draws the frame, a scrolling title, the current entry
	 * with a diagonal reveal and a dot trail around it, then handles keys to switch, open or
	 * leave. The archive is created on first use.
	 */
	protected void paint_GameRecommend(Graphics g, int Width, int Height) {
		g.setColor(0);
		g.fillRect(0, 0, Width, Height);
		if (binMoregame == null) try {
			binMoregame = new Bin("moregame", 20, 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//上提示栏
		g.drawImage(binMoregame.loadRawTemp(3), 0, 0, 20);
			
		//底下的框
		g.drawImage(binMoregame.loadRawTemp(2), 0, Height, 36);
				
		if(Height >= 320){
		
			g.drawImage(  binMoregame.loadRawTemp(5), Width-1, Height - binMoregame.loadRawTemp(2).getHeight(), 40);
			g.drawRegion(  binMoregame.loadRawTemp(5), 0, 0, binMoregame.loadRawTemp(5).getWidth(), binMoregame.loadRawTemp(5).getHeight(),
					2, 1, Height-binMoregame.loadRawTemp(2).getHeight(), 36);
			
			//画两边
			g.drawImage(binMoregame.loadRawTemp(11), 1, 22, 17);
			
			g.drawImage(binMoregame.loadRawTemp(11), Width-1, 22, 24);
			
		}
		drawMarquee(g, binMoregame.loadRawTemp(19), 0, iTitleHeight / 4, Width);
		
		// iCountGameRec2 stops at 20. From frame 10 on, image 16 is drawn except at counts 12 and
		// 15, which makes it flicker twice.
		if(iCountGameRec2 < 20){
			iCountGameRec2++;
		}
		if(iCountGameRec2 < 5){
			g.drawImage( binMoregame.loadRawTemp(15), -30, -24, 20);
		}else if(iCountGameRec2 < 10){
			g.drawImage( binMoregame.loadRawTemp(15), -30,  -24, 20);
		}else {
			g.drawImage( binMoregame.loadRawTemp(15), -30, -24, 20);
			
			if(iCountGameRec2 != 12 && iCountGameRec2 != 15)
			{
				g.drawImage(  binMoregame.loadRawTemp(16), 12, 10, 20);
				g.drawImage(  binMoregame.loadRawTemp(16), 12, 10, 20);
			}
		}
			
		// iCountGameRec1 cycles 0–3; values 2–3 pick the lower half of image 8 and shift the
		// bottom images 2 px, and drawMarquee moves only when it is 0.
		iCountGameRec1++;
		iCountGameRec1 &= 3;
		g.drawRegion(  binMoregame.loadRawTemp(8), 0, iCountGameRec1 < 2 ? 0 : binMoregame.loadRawTemp(8).getHeight()/2 , binMoregame.loadRawTemp(8).getWidth(), binMoregame.loadRawTemp(8).getHeight()/2,
					0, 0, Height, 36);
		if(Height >160){
			g.drawImage( binMoregame.loadRawTemp(7), 1+ (iCountGameRec1 < 2 ? 0 : 2), Height - 7, 36);
			g.drawImage( binMoregame.loadRawTemp(9), 40, Height - 6 + (iCountGameRec1 < 2 ? 0 : 2), 36);
			drawDCStr(g, "返回", Width - 40, Height-40,
					17, 0x999999, 0x999999);
		}else{
			g.drawImage( binMoregame.loadRawTemp(9), 2, Height - 6 + (iCountGameRec1 < 2 ? 0 : 2), 36);
		}
		// The bottom corners act as soft keys: the left area sends -6, the right area -7.
		GCanvas.AddBtnAndRemoveOld(-6, 0, Height - 20, 100, 50);
		GCanvas.AddBtnAndRemoveOld(-7, Width-80, Height - 20, 100, 50);
		
		g.drawRegion(  binMoregame.loadRawTemp(17), (toRecommandFromQuit?binMoregame.loadRawTemp(17).getWidth()/2:0), 0, binMoregame.loadRawTemp(17).getWidth()/2, binMoregame.loadRawTemp(17).getHeight(),
				0, Width - 4,     Height - 4, 40);

		int y = 72;
		
		String strRecommendTitle = "";
		if (iRecommendIndex == 1) {
			strRecommendTitle = recommendTitle0 + recommendTitle1;
		} else if (iRecommendIndex == 2) {
			strRecommendTitle = recommendTitle0 + recommendTitle2;
		} else if (iRecommendIndex == 3) {
			strRecommendTitle = recommendTitle3;
		}
		
		drawDCStr(g, strRecommendTitle, Width / 2, y,
				17, 0x999999, 0x999999);
	
		y = 97 + 40;
		
		Image show = null;

		if(Height >160){
			show = binMoregame.loadRawTemp(11 + iRecommendIndex);
			
			g.drawImage(show
					, Width / 2, y, 17);
			
			g.setColor(0);
			// Black cells cover the image and shrink as count2 grows. A cell's size is i + j +
			// Splash_W − count2 + 3, clamped, so with Splash_W 20 cell (0,0) stays full until
			// count2 3 and vanishes after 23. Cells further right or down clear later, revealing
			// the image diagonally.
			for (int i = 0; i < UI.Splash_Cols; i++) {
				for (int j = 0; j < UI.Splash_Rows; j++) {
					int w = i + j + UI.Splash_W - count2 + 3;
					int h = i + j + UI.Splash_H - count2 + 3;
					if (w < 0 || h < 0) {
						continue;
					}
					if (w > UI.Splash_W) {
						w = UI.Splash_W;
					}
					if (h > UI.Splash_H) {
						h = UI.Splash_H;
					}
					int x = (Width - show.getWidth()) / 2 + UI.Splash_W * i
							+ ((UI.Splash_W - w) >> 1);
					int y1 = (UI.Splash_H * j) + 137 + ((UI.Splash_H - h) >> 1);					
					g.fillRect(x, y1, w, h);
				}
			}
			if(Width>208)
				count2+=1;
			else		
				count2+=2;
			
			// 沿图片边框移动的小方块
			if(rect == null)
			{
				// The 16 trail points all start at the top-left corner of the frame, and the
				// corner bounds are fixed from the first image's size.
				rect = new int[16][2];
				rstepx = 0;
				rstepy = 2;
				rrx1 = (Width - show.getWidth()) / 2-3;
				rry1 = 134;
				rrx2 = (show.getWidth() + Width)/2;
				rry2 = show.getHeight()+137;
				
				for(int i = 0; i < rect.length; i++){
					rect[i][0] = (Width - show.getWidth()) / 2-3;
					rect[i][1] = 134;
				}
			}
			
			for(int j = 0; j < speed; j++)
			{
				// The head's direction is picked from where it is relative to the frame corners,
				// then it moves one step.
				if(rect[0][0] < rrx1+steps && rect[0][1] < rry1+steps*5){
					rstepx = 0;
					rstepy = steps;
				}else if(rect[0][1] <= rry1  && rect[0][0] < rrx2 + steps*5){
					rstepx = -steps;
					rstepy = 0;
				}
				if(rect[0][0] >= rrx2 && rect[0][1] > rry2 - steps*5){
					rstepx = 0;
					rstepy = -steps;
				}else if(rect[0][1] >= rry2  && rect[0][0] > rrx1 -  steps*5){
					rstepx = steps;
					rstepy = 0;
				}
				rect[0][0] += rstepx;
				rect[0][1] += rstepy;
				// Each point takes the previous one's position, so the trail follows the head one
				// step behind per point.
				for(int i = rect.length-1; i >= 1; i--)
				{
					rect[i][0] = rect[i-1][0];
					rect[i][1] = rect[i-1][1];
				}	
				
				// The edge the last point is on decides how much of the border is filled solid
				// behind the trail.
				if(rect[rect.length-1][0] == rrx1)
				{
					g.setColor(0xff6633);
					g.fillRect(rrx1, rry1, steps,  rect[rect.length-1][1] - rry1 );
				}else if(rect[rect.length-1][1] ==rry2+1)
				{
					g.setColor(0xff6633);
					g.fillRect(rrx1, rry1, steps,  rry2+1 - rry1 );
					g.fillRect(rrx1,rry2+1,  rect[rect.length-1][0] - rrx1, steps);
				}else if(rect[rect.length-1][0] ==rrx2+1)
				{
					g.setColor(0xff6633);
				    g.fillRect(rrx1, rry1, steps,  rry2+1 - rry1 );
					g.fillRect(rrx1,rry2+1,  rrx2+3 - rrx1, steps);
					g.fillRect(rrx2+1,rect[rect.length-1][1],  steps, rry2+1 - rect[rect.length-1][1] );
				}else if(rect[rect.length-1][1] ==rry1)
				{
					g.setColor(0xff6633);
				    g.fillRect(rrx1, rry1, steps,  rry2+1 - rry1 );
					g.fillRect(rrx1,rry2+1,  rrx2+3 - rrx1, steps);
					g.fillRect(rrx2+1,rry1,  steps, rry2+1 - rry1 );
					g.fillRect(rect[rect.length-1][0],rry1, rrx2+3 - rect[rect.length-1][0], steps);
				}
				
				for(int i = 0; i < rect.length;i++)
				{
					// Colour brightens toward the head: point 0 adds 8 × 0x1300 to 0xff6633,
					// giving 0xfffe33, and the last point adds nothing.
					g.setColor(0xff6633+(rect.length-i)/2*0x1300);
					g.fillRect(rect[i][0], rect[i][1], steps, steps);
				}
				if(rect[0][0] >=rrx1+steps && rect[0][0] <= rrx1+20 && rect[0][1] < rry1+steps*5){
					g.setColor(0xffffff);
					g.drawRect((Width - show.getWidth()) / 2-2, 135, show.getWidth()+1+2, show.getHeight()+1+2);
					g.drawRect((Width - show.getWidth()) / 2 - 3, 134, show.getWidth() + 5, show.getHeight() + 5);
					
				}
				// When the head reaches rrx1 + steps near the top-left corner the next entry is
				// shown and its reveal restarts.
				if(rect[0][0] == rrx1+steps && rect[0][1] < rry1+steps*5){
					iRecommendIndex = iRecommendIndex == 3 ? 1 : iRecommendIndex + 1;
					count2 = 0;
				}
			}
			
			//下面的那些小点
			g.setColor(0xffffff);
			g.fillRect(rrx1+2, rry2-10, 56, 10);
			Image num = binMoregame.loadRawTemp(10);
			// Three page dots; the current one is red and gets image 18, and each carries a 4-px
			// digit from image 10.
			for (int i = 0; i < 3; i++) {
				if(iRecommendIndex-1 == i)
					g.setColor(0xff0000);
				else
					g.setColor(0x333333);
				g.fillRect(rrx1+i*18+4, rry2 - 9, 17, 8);
				if (iRecommendIndex -1== i) {
					g.drawImage( binMoregame.loadRawTemp(18), rrx1+i*18+10, rry2 - 9, 36);
				}
				drawPartImage(g, num, rrx1+i*18+10, rry2 - 7, 
						i*4, 0, 4, 5, 20);
			}
			
			g.setColor(0xffffff);

			g.drawRect((Width - show.getWidth()) / 2-1, 136, show.getWidth()+1, show.getHeight()+1);
			g.drawRect((Width - show.getWidth()) / 2 - 4, 133, show.getWidth() + 7, show.getHeight() + 7);
			drawArrLR(g, (Width - show.getWidth()) / 2 - 5, (show.getWidth()+Width) / 2 + 5, show.getHeight()/2 +137, 10, 6);
			// The areas left and right of the image send keys 21 and 22, which switch entries.
			GCanvas.AddBtnAndRemoveOld(21, 0, show.getHeight()/2 +137 - 20, (Width - show.getWidth()) / 2, 40);
			
			GCanvas.AddBtnAndRemoveOld(22, (show.getWidth() + Width) / 2, show.getHeight()/2 +137 - 20, (Width - show.getWidth()) / 2, 40);
			
			y = binMoregame.loadRawTemp(12).getHeight()+137+(Height>=220?15:5);
		}else if(UI.ch>128){
			g.drawRegion(  binMoregame.loadRawTemp(10), 20, 0, 4, 5,
					0, Width >> 1, Height - 30 - 2, 33);
			g.drawRegion(  binMoregame.loadRawTemp(10), 8, 0, 4, 5,
					0, (Width >> 1) + 8, Height - 30 - 2, 33);
			g.drawRegion(  binMoregame.loadRawTemp(10), (iRecommendIndex-1) * 4, 0, 4, 5,
					0,  (Width >> 1) - 8, Height - 30 - 2, 33);
			drawArrLR(g,  (Width - 15) / 2 - 20, (Width + 15) / 2 + 20, Height - 30 - 5, 10, 6);
		}

		else
			drawArrLR(g, 16, 479 - 15, UI.ch / 2, 10, 6);
		
		//画所有的文字
		//游戏简介
		for (int i = 0; i < 3; i++) {
			drawDCStr(g, str_moregame[iRecommendIndex-1][i], Width / 2, y,
					17, 0xffffff, 0xffffff);
			y+=25+(Height>220?5:2);
		}
		// Reset after drawing, so a nudge set by a key below shows for exactly one frame.
		ArrowLRCount = 0;
		//逻辑部分
		//接收按键
		switch (GCanvas.iKeyPress) {
		
		// Back leaves for the main menu and drops the archive's cache, unless the screen was
		// opened from quitting.
		case -7:
			if(!toRecommandFromQuit){
				setMode(C.MODE_MAINMENU);
				binMoregame.clearCache();
			}
			break;
		// Opens the link for the current entry through STA.ucsms and returns before the rest of
		// the switch.
		case -6:
			setDownGift();
			switch (iRecommendIndex) {
				case 1:
					STA.ucsms.openUrl("http://wap.9game.cn/games/75925?P=OTHER_9WAP2_GAME_GAMECATES&TM=2&from=ninegamesymbian_solocates_solocates_&uc_param_str=dnfrpfbivessosminieisi&gcchannelid=4884&sid=YOUR_SID");
					return;
				case 2:
					STA.ucsms.openUrl("http://wap.9game.cn/games/76031?P=OTHER_9WAP2_GAME_GAMECATES&TM=2&from=ninegamesymbian_solocates_solocatetopweeks_&uc_param_str=dnfrpfbivessosminieisi&gcchannelid=4884&sid=YOUR_SID");
					return;
				case 3:
					STA.ucsms.openUrl("http://wap.9game.cn/games/105581?TM=1&from=ninegamesymbian_ninegamesymbian_searchgame_&uc_param_str=dnfrpfbivessosminieisi");
					return;
				default:
					return;
			}
			case 11:
			case 21:
			case 102:
				// Previous entry, wrapping from 1 to 3; the trail head and the reveal restart at
				// the top-left corner.
				iRecommendIndex = iRecommendIndex == 1 ? 3 : iRecommendIndex - 1;
				ArrowLRCount = 1;
				if(Height>160){
				
				rect[0][0] = (Width - show.getWidth()) / 2-3;
				rect[0][1] = rry1;
				rstepx = 0;
				rstepy = steps;
				count2 = 0;
				}
				break;
			// Opens the stored link for the current entry; an index outside 1–3 would pass an
			// empty string.
			case 12:
			case 23:
			case 103:
				// 下载游戏
				setDownGift();
				String url = "";
				switch (iRecommendIndex) {
					case 1:
					url = MOREGAME_URL1;
					break;
					case 2:
					url= MOREGAME_URL2;
					break;
					case 3:
					url = MOREGAME_URL3;
					break;
				}
			
				STA.ucsms.openUrl(url);
				break;
			case 13:
			case 22:
			case 104:
			// Next entry, wrapping from 3 to 1, with the same restart of trail and reveal as the
			// previous-entry keys.
			iRecommendIndex = iRecommendIndex == 3 ? 1 : iRecommendIndex + 1;
			ArrowLRCount = 2;
			if(Height>160){
				
				rect[0][0] = (Width - show.getWidth()) / 2-3;
				rect[0][1] = rry1;
				rstepx = 0;
				rstepy = steps;
				count2 = 0;
			}
				break;
		}
	}
	
	/**
	 * Clips to the title band, draws the image at marqueenX, and moves it 6 px left every fourth
	 * frame. The full-screen clip is restored afterwards.
	 */
	public void drawMarquee(Graphics g, Image imgTitle, int font_x, int font_y,
			int font_w) {
		
		g.setClip(font_x, font_y, font_w, imgTitle.getHeight());
		g.setColor(0xffffff);
		
		g.drawImage(imgTitle, marqueenX, font_y, 20);
		
		if(iCountGameRec1==0){
			marqueenX-=6;
		}
		
		if(marqueenX < -imgTitle.getWidth()){
			marqueenX = 480;
		}

		g.setClip(0, 0, 480, UI.ch);
	}
	
	/**
	 * Image 1 is the left arrow; the right one is the same image drawn with transform 3.
	 * ArrowLRCount 1 or 2 pushes the matching arrow 5 px outward.
	 */
	protected void drawArrLR(Graphics g, int x1, int x2, int y, int anchor1, int anchor2) {
		g.drawImage( binMoregame.loadRawTemp(1), x1 - (ArrowLRCount == 1 ? 5 : 0), y, anchor1);
		g.drawRegion(  binMoregame.loadRawTemp(1), 0, 0, binMoregame.loadRawTemp(1).getWidth(), binMoregame.loadRawTemp(1).getHeight(),
				3, x2 + (ArrowLRCount == 2 ? 5 : 0), y, anchor2);
	}
	
	private void setDownGift(){
	}
	
	/**
	 * When the two colours differ, the text gets a 1-px outline in four straight directions; with
	 * equal colours only the top text is drawn.
	 */
	public static void drawDCStr(Graphics g, String strTemp, int x, int y,
			int align, int colorUP, int colorBack) {
		if (colorBack != colorUP) {
			g.setColor(colorBack);
			g.drawString(strTemp, x - 1, y, align);
			g.drawString(strTemp, x + 1, y, align);
			g.drawString(strTemp, x, y - 1, align);
			g.drawString(strTemp, x, y + 1, align);
		}
		g.setColor(colorUP);
		g.drawString(strTemp, x, y, align);
	}
}
