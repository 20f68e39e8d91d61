package hdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import hdpi.chess.Position;
import hdpi.chess.Search;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.UI;

/**
 * 游戏逻辑
 */

public class GameMain{

	protected static final int ScreenX = 240;
	protected static final int ScreenY = (UI.ch >> 2);
	protected boolean[] haveOpened;
	protected boolean[] haveAddrOpened;
	protected boolean[] havePassed;
	protected boolean[] haveBook;
	// 棋局信息
	public final static byte MODE_START = 0, MODE_PLAY = 1, MODE_END = 2, MODE_STATIC = 3, 
	MODE_WIN = 4, MODE_LOST = 5, MODE_GameMenu=6, MODE_BEGIN = 7, MODE_SWAP=8,
	MODE_USER_READY = 49, MODE_USER_THINK = 50;
	private final static byte MODE_USER_MOVE = 51, MODE_USER_EFFECT = 52, 
	MODE_PC_READY = 70, MODE_PC_THINK = 71,
	MODE_PC_BEFORE_MOVE = 74, 
	MODE_PC_FOR_USER_READY = 60;
	public  int mode = MODE_START;
	private int prevmode = -1;
	private int nextmode = -1;
	private boolean initWhenChange = true;
	//屏幕高度小于地图高度时滚动地图
	private static final boolean MAP_SCROLL=UI.ch<539;
	
	private static final int MAP_WIDTH=480;
	private static final int MAP_HEIGHT=539;
	private int totalFailCJ = 0;
	private boolean bFirstChangeTheme = false;
	private int EndEffectCount = 0;
	private int menuCount = 0;
	private boolean shengji = false;
	private boolean jiangji = false;
	private int liziMaxCount = 4;
	private int liziType = 0;
	private int[] liziSize = new int[]{1638423, 1310740, 3932226, 983054};
	private int liziJiShuQi = 0;
	private static final int offsety = 3;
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
	private static final int pcHandX = 240;
	private static final int pcHandY = -10;
	private static final int selfHandX = 240;
	private static final int selfHandY = UI.ch + 10;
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
	private static final int KuangMoveMax = 8;
	protected static final int MapMoveMax = 5;
	private static final int CANJU_Level = 3;
	private static final int Simple_CJ_CirCle_Y = 100;
	private static final int Simple_CJ_SpaceY = 40;
	private static final int Simple_CJ_Title_Y = 30;
	private static final int SimpleBookOffsetY = C.Simple ? 70 : 0;
	private int Level = 0;
	private boolean[] Flip = new boolean[4];
	private int[] Number_Self = new int[4];
	private int[] Number_PC = new int[4];
	private boolean[] haveQiJu = new boolean[4];
	
	private Image[] imgPlayBottom;
	private Image imgMenuBg;
	private Image imgMenuFont;
	private Image imgGameMenuBg;
	private Image imgWinBg;
	private Image imgWinFont;
	private Image imgLoseFont;
	private Image imgEndBg;
	private Image imgEffect;
	private int winCnt;
	private int loseCnt;
	private Image imgIconMenu;
	
	private int portIndex = 0;
	private int portX = 0;
	private int portIndexR = 0;
	private int portXR = 0;
	
	private Dialog dlg = null;
	private int circleCount = 0;
	private int CJTen_OffsetX = 0;
	private int iSelItem = 0;
	private int dpCnt = 0;
	
	//残局
	private int CanjuBeginType = 0;
	//跑马灯
	public int MarqueenCount = 0;
	
	private int drawLevelSelStep = 0;
	/*****************游戏初始化*************************/
	private int ReMarkCount = 0;
	private boolean once = true;
	private int EffectCount = 0;
	private boolean beEating = false;
	private boolean PC_FOR_USER = false;
	//棋局信息
	private final static int Type_User = 0, Type_PC = 1;
	private boolean drawSqSrc = true;
	private boolean endPC = false;
	private boolean endUser = false;
	private boolean canHuiQi = false;
	private boolean haveDoneOne = false;
	private boolean beMoving = false;
	private boolean flipped = false;
	private boolean showBegin = true;
	private int HandToX = 0;
	private int HandToY = 0;
	private int ChessBoardLeft = 0;
	private int ChessBoardTop = 0;
	private int ChessManSize = 0;
	private int movingChess = -1;
	private int ChessMoveMaxCount;
	private int confirmID = 0;
	private int thinkCount = 0;
	private int beginType = 0;
	public static int pcThinkTime;
	public static int time = 5000;
	private int MapOffsetY = 0;
	private int KuangCount = 0;
	private int KuangMoveCount = 0;
	private int ChessMoveCount = 0;
	//棋局信息
	private static final byte RESULT_WIN = 0, RESULT_LOST = 1,
	RESULT_LONG_WIN = 2, RESULT_LONG_LOST = 3, 
	RESULT_LONG_PEACE = 4, RESULT_MAX_PEACE = 5;
	private byte ResultID = -1;
	private int mvLast;
	private int sqSelected, sqSrc, sqDst;
	private byte[]  squares = new byte[256];
	private int NumberSelf, NumberPC;
	private int SrcX, SrcY, DstX, DstY, cursorX, cursorY, KuangX, KuangY;
	private int UsableHeight, UsableWidth;
	private int winX = 0, winY = -20;
	private int StaticCount = 0;
	private int jiesuanCount = 0;
	private int ShengjiStep = 2;
	private int MapX = 0, MapY = 0;
	private int focusX = 0, focusY = 0;
	private int iSelMapAddrForEffect = -1;
	private int cloudX[];
	private int cloudY[];
	private int cloudT[];
	private int CloudCount = 0;
	private int CloudFX = 1;
	private int handicap = 0;
	private int nowScores = 0;
	public static int[] STEP=new int[]{0,1,2,1};

	private int iLineStart = 0;
	private int linesAll = 0;
	private int showCountPerPage = 20;
	private int showCountPerLine = 7;
	private int cjbookOffsetX = 15;
	
	//菜单
	protected int iSelGameMenu = 0;
	protected int iSelLevel = 0;
	protected int iSelAddr = 0;
	protected int iSelCJFour = 0;
	protected int iSelCJTen = 0;
	protected int iSelCJHundred = 0;
	protected int iSelBook = 0;
	private int BookCount = 0;
	private int PenCount = 0;
	private int RoleCount = 0;
	private int RoleStatus = 0;
	private int[] addrStatus = new int[11];
	//悔棋数据
	private byte[] huiqiDatabak = new byte[256];
	private byte[] huiqiData = new byte[256];
	private Position pos = new Position();
	private Search search = new Search(pos, 13);
	private byte[] DuanWeiData = new byte[1024];
	private int allScores = 1400;
	private int nowDuanWei = 4;
	public int Theme = 0;
	
	private static final String[] LevelName = new String[]{
		"九级棋士", "八级棋士", "七级棋士","六级棋士",   "五级棋士",          //1-5
		"四级棋士", "三级棋士", "二级棋士","一级棋士",    "三级大师",         //6-10
		"二级大师", "一级大师", "特级大师",                                    //11-13
	};
	
	private static final int[] LevelScores = new int[]{
		0, 1100, 1200,1300,1400,      //1-5
		1500, 1600, 1700,1800,2000,    //6-10
		2200, 2400, 2600 ,                 //11-13
	};
	
	private static final String[] reMark = new String[]{
		"恭喜你,胜利!", "很遗憾,你输了!", "恭喜你,电脑长打作负!", "很遗憾,长打作负!", "双方都不变化,辛苦了!", "超过限着,辛苦了!",
	};
	
	public static final int btnDianPo = 0x2001;
	/*****************残局*************************/
	public static int[] TishiValue = null;
	private static final String[] BookName = new String[]{
		"衡山棋经","厨中秘","倒海神机","吕语","无双谱",
		"大明律","老账本", "盗德经", "洗冤录","灭门棋阵",
	};
	private static final String[] BookNamePlus = new String[]{
		"七星聚会","","","蚯蚓降龙","","","野马操田","","","千里独行",
	};
	private static final String[] FourCJ = new String[]{
		"七星聚会","蚯蚓降龙","野马操田","千里独行",
		
	};
	private static final int[] MapAxis = new int[]{
		6160499,18284795,12779913,14942535,9109821,13566190,20906131,3932452,4915384,9830478,8650964,
	};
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
	
	private static final int[] addrIndexCJ = new int[]{
		10,5,1,2,4,9,0,7,6,8,3,
	};
	private static final String[] addrIndexCJName = new String[]{
		"棋圣府", "衡山派","菜刀门", "芙蓉帮", "关中府","祝家庄","六扇门","龙门镖局","葵花派","公孙派",
	};
	private static final int[] portIndexCJ = new int[]{
		10,0,8,7,1,9,5,2,4,6,3,11,
	};
	private static final int[] LevelTimes = new int[]{200,1000, 3000,5000};
	private static final byte MODE_PC_FOR_USER_THINK= 61;
	private static final byte MODE_PC_FOR_USER_TO_MOVE= 62;
	private static final byte MODE_PC_MOVE= 72;
	private static final byte MODE_PC_FORUSER_BEFORE_MOVE= 75;
	private static final byte MODE_PC_EFFECT= 73;
	
	
	private static final byte MODE_AGAINQieCuo= 90;
	static GSPlay gs;
	public static int TishiCount=0;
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
	static boolean isStartQCSMS = false;
	static boolean isQCCancel = false;
	static boolean isStartCJSMS = false;
	static boolean isCJCancel = false;
	static GameInterface.BillingCallback UCCallback000 = new GameInterface.BillingCallback() {
		
		@Override
		public void onBillingSuccess(String code) {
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
	public GameMain(GSPlay DCMain) {
		
		gs = DCMain;
	}
	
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
	
	
	public void disImage(){
		if(imgPlayBottom != null){
			for(int i = 0;i < imgPlayBottom.length;i++){
				imgPlayBottom[i] = null;
			}
			imgPlayBottom = null;
		}
	}
	private int pcForm, pcTo;
	private int count1, count2;
	private int cntBinChess, cntArrow;
	private int[] liziX, liziY, liziStatus, liziFX, liziBaseX;
	private int cntEffect;
	private int cntWay;
	private int cntAddr;
	private int cntCjSel;
	private void UpdatePos() {
		//从局面同步整个棋盘
		System.arraycopy(pos.squares, 0, squares, 0, 256);
	}
	
	private void UpdatePos(int row) {
		//从局面同步第 row+3 行的16个格子
		System.arraycopy(pos.squares, (row + 3) * 16, squares, (row + 3) * 16, 16);
	}
}
