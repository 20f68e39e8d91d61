package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import mdpi.chess.Position;
import mdpi.chess.Search;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.UI;

public class GameMain
{
	public static final byte	MODE_START			= 0;
	public static final byte	MODE_PLAY			= 1;
	public static final byte	MODE_END			= 2;
	public static final byte	MODE_STATIC			= 3;
	public static final byte	MODE_WIN			= 4;
	public static final byte	MODE_LOST			= 5;
	public static final byte	MODE_GameMenu		= 6;
	public static final byte	MODE_BEGIN			= 7;
	public static final byte	MODE_SWAP			= 8;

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
	private static final byte	MODE_AGAINQieCuo	= 90;

	private int                 prevmode            = -1;
	private int					nextmode			= -1;
	private boolean initWhenChange = true;
	
	private static final byte RESULT_WIN		= 0;				// 本方胜利
	private static final byte RESULT_LOST		= 1;				// 本方失败
	private static final byte RESULT_LONG_WIN	= 2;				// 电脑长打作负
	private static final byte RESULT_LONG_LOST	= 3;				// 本方长打作负
	private static final byte RESULT_LONG_PEACE	= 4;				// 双方都不变化
	private static final byte RESULT_MAX_PEACE	= 5;				// 超过限着

	private int totalFailCJ = 0;
	private boolean bFirstChangeTheme = false;
	private int EndEffectCount = 0;
	public int MarqueenCount = 0;
	private int menuCount = 0;
	private boolean shengji = false;
	private boolean jiangji = false;
	private int liziX[];
	private int liziY[];
	private int liziBaseX[];
	private int liziStatus[];
	private int liziMaxCount = 4;
	private int liziType = 0;
	private int liziFX[];
	private int liziSize[] = {0x190000 + 23, 0x140000 + 20, 0x3C0000 + 66, 0xF0000 + 14};
	private int liziJiShuQi = 0;

	private int portIndex = 0;
	private int portX = 0;
	private int portIndexR = 0;
	private int portXR = 0;

	private Dialog dlg = null;
	private int circleCount = 0;

	private int CJTen_OffsetX = 0;

	private int iSelItem = 0;
	private int dpCnt = 0;
	private int CanjuBeginType = 0;
	private int drawLevelSelStep = 0;
	private int ReMarkCount = 0;
	public int Theme;
	
	private static final int offsety=3;

	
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

	private static final int[] CoundAxis = {
			131285,
			524358,
			9699379,
			7143699,
			14483675
	};

	private static final int MAP_WIDTH = UI.cw;
	private static final int MAP_HEIGHT = UI.ch > D.CH_MIDDLE ? 539 : 359;
	
	private static final boolean MAP_SCROLL = UI.cw < MAP_WIDTH || UI.ch < MAP_HEIGHT;

	public static int[] STEP = {0, 1, 2, 1};

	private int[] cloudX;
	private int[] cloudY;
	private int[] cloudT;
	private static final int SimpleBookOffsetY = C.Simple ? 70 : 0;
	protected static final int ScreenX = UI.cw >> 1;
	protected static final int ScreenY = UI.ch >> 2;
	private static final int selfHandX = UI.cw >> 1;
	private static final int selfHandY = UI.ch + 10;
	private static final int pcHandX = UI.cw >> 1;
	private static final int KuangMoveMax = C.be240 ? 8 : (C.be176 ? 4 : (C.be320 ? 12 : 8));
	private static final int HandOffsetY = 10 + (UI.ch > D.CH_MIDDLE ? 15 : 0);
	public static int time = 5000;
	private static final String[] LevelName = {
		"九级棋士", "八级棋士", "七级棋士", "六级棋士", "五级棋士",
		"四级棋士", "三级棋士", "二级棋士", "一级棋士", "三级大师", 
		"二级大师", "一级大师", "特级大师"};
	private static final int[] LevelScores = { 0, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 2000, 2200, 2400, 2600 };
	private int allScores = 1400;
	private int nowDuanWei = 4;
	private int nowScores = 0;
	private static final String[] reMark = {
		"恭喜你,胜利!", "很遗憾,你输了!", "恭喜你,电脑长打作负!",
		"很遗憾,长打作负!", "双方都不变化,辛苦了!", "超过限着,辛苦了!"};
	private byte[] DuanWeiData = new byte[1024];

	public static int TishiValue[];
	public static int TishiCount = 0;

	private int UsableWidth;
	private int UsableHeight;
	private int ChessBoardLeft;
	private int ChessBoardTop;
	private int ChessManSize;
	public int mode;

	private int DstX;
	private int DstY;

	private int count2;

	private int NumberSelf;
	private int NumberPC;

	private int KuangX;
	private int KuangY;

	private int SrcX;
	private int SrcY;

	private int cursorX;
	private int cursorY;
	private int winCnt;
	private int loseCnt;
	private int sqSelected;
	private int mvLast;
	private int pcForm;
	private int pcTo;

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

	private int ChessMoveMaxCount;
	private int count1;
	private byte ResultID = -1;

	private int sqSrc;
	private int sqDst;

	private int winX;
	private int winY = -20;
	private int StaticCount;
	private int jiesuanCount;

	public static final int btnDianPo = 0x2001;

	private static final int Simple_CJ_CirCle_Y = 100;
	private static final int Simple_CJ_Title_Y = 30;
	private static final int Simple_CJ_SpaceY = 40;

	private int ChessMoveCount;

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
	
	static GSPlay gs;

	public GameMain(GSPlay DCMain)
	{
		gs = DCMain;
	}
	
	static boolean isStartQCSMS = false;
	static boolean isQCCancel=false;
	static boolean isStartCJSMS = false;
	static boolean isCJCancel=false;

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

	private boolean drawSqSrc = true;
	private boolean endPC;
	private boolean endUser;
	private boolean once = true;
	private boolean canHuiQi;
	private boolean haveDoneOne;
	private boolean beMoving;
	private boolean flipped;
	
	private int HandToX;
	private int HandToY;
	private int movingChess = -1;

	private boolean showBegin = true;

	private boolean beEating;

	private int confirmID;
	private int thinkCount;
	
	protected boolean haveBook[];
	
	protected boolean haveAddrOpened[];
	protected boolean haveOpened[];
	protected boolean havePassed[];

	private boolean PC_FOR_USER = false;

	private int beginType;
	private int MapX;
	private int MapY;
	private int focusX;
	private int focusY;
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
	
	private int KuangCount;
	private int KuangMoveCount;

	private byte[] squares = new byte[256];

	private int Level = 0;
	private int[] addrStatus = new int[11];
	protected int iSelGameMenu = 0, iSelLevel = 0, iSelAddr = 0, iSelCJFour = 0, iSelCJTen = 0, iSelCJHundred = 0;
	protected int iSelBook = 0;
	private int BookCount = 0;

	private int PenCount = 0;
	private int RoleCount = 0;
	private int RoleStatus = 0;

	private byte huiqiDatabak[] = new byte[256];
	private byte huiqiData[] = new byte[256];

	private static final int[] addrIndexCJ = new int[]{
		10, 5, 1, 2, 4, 9, 0, 7, 6, 8, 3
	};

	private static final String[] addrIndexCJName = new String[]{
			"棋圣府", "衡山派", "菜刀门", "芙蓉帮", "关中府", "祝家庄", "六扇门", "龙门镖局", "葵花派", "公孙派"
	}; 

	private static final int[] portIndexCJ = new int[]{
		Port_qisheng, Port_hengshan, Port_caidao,
		Port_furong, Port_gaunzhong, Port_zhujia,
		Port_6shan, Port_longmen, Port_kueihua,
		Port_qixia, Port_gongsun, Port_LouLuo
	};
	
	private Position pos = new Position();
	private Search search = new Search(pos, 13);

	private int EffectCount = 0;

	public static int pcThinkTime;

	private static final int[] LevelTimes = {200, 1000, 3000, 5000};

	private int Number_Self[] = new int[4];
	private int Number_PC[] = new int[4];
	private int handicap = 0;
	private boolean Flip[] = new boolean[4];
	private boolean haveQiJu[] = new boolean[4];

	private int iLineStart = 0, linesAll = 0;
	private int showCountPerPage = C.be240 ? 8 : (C.be176 ? 4 : 20);
	private int showCountPerLine = UI.ch > D.CH_MIDDLE ? 7 : 9;
	private int cjbookOffsetX = UI.ch > D.CH_MIDDLE ? 15 : 2;

	private void UpdatePos()
	{
		for(int i = 0; i < 256; i++)
		{
			squares[i] = pos.squares[i];
		}
	}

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

}
