/*
 * Holds layout, color, screen-mode and menu constants for the game screens, plus a few values set
 * at class initialization from UI.ch and from D's map positions. The be320, be176, be240 and
 * beE398 flags are all false, so every ternary keyed on them takes its second branch. Simple marks
 * screens whose UI.ch is at most 205 and picks the smaller BinCache values.
 */
package hdpi.st;

import hdpi.com.dig.pub.UI;

public class C {
	/**
	 * Colors are packed as 0xRRGGBB.
	 */
	public static final int ColorBackGround = 0xffffe1;
	public static final int ColorChar = 0x000000;
	public static final int ColorButton = 0x000000;
	public static final int ColorFrame = 0xe1e1ff;
	public static final boolean be320 = false;
	public static final boolean be176 = false;
	public static final boolean be240 = false;
	public static final boolean beE398 = false;
	/**
	 * True on screens 205 pixels tall or less; Config.DrawPort and the BinCache values below
	 * branch on it.
	 */
	public static final boolean Simple = UI.ch <= 205;
	
	public static final int HandNumY = 25;
	public static final int HandNumOffsetY = -6;

	public static final int MM_FontW = 207;
	public static final int MM_FontH = 35;
	/**
	 * Boxed sizes built from the font cell: 207 + 44 = 251 wide and 35 + 9 = 44 high.
	 */
	public static final int MM_FontWB = MM_FontW + 44;
	public static final int MM_FontHB = MM_FontH + 9;
	public static final int MM_QieCuo=0;
	public static final int MM_DuanWei=1;
	public static final int MM_CanJu=2;
	/**
	 * Width in bits of each packed item id in MM_Items, so every id must stay below 16.
	 */
	public static final int MM_NumCharperOpt=4;
	public static final int MM_NumOptions=4;
	public static final int MM_MoreGame=3;
	public static final int MM_Setting=4;
	public static final int MM_Help=5;
	/**
	 * C.MM_Count is read through the class name, which Java allows ahead of its declaration
	 * because it is a constant; this resolves to 7 - 1 = 6, the last id.
	 */
	public static final int MM_QuitGame=C.MM_Count-1;
	/**
	 * With seven ids of four bits, MM_Items fills 28 bits; slot k sits at bits 4k to 4k + 3, and
	 * the slots hold 0, 1, 2, 3, 6, 4, 5, giving 0x5463210.
	 */
	public static final int MM_Count = 7;
	public static final int MM_ItemHeight = 35;
	// Main menu item ids in display order, four bits each
	public static final int MM_Items =
	    (MM_QieCuo << (MM_NumCharperOpt * 0)) |
	    (MM_DuanWei << (MM_NumCharperOpt * 1)) |
	    (MM_CanJu << (MM_NumCharperOpt * 2)) |
	    (MM_MoreGame << (MM_NumCharperOpt * 3)) |
	    (MM_QuitGame << (MM_NumCharperOpt * 4)) |
	    (MM_Setting << (MM_NumCharperOpt * 5)) |
	    (MM_Help << (MM_NumCharperOpt * 6));
	public static final int MM_Y = 320;
	public static final int MM_OffsetY = -75;
    
	/**
	 * Screen mode ids; no mode here takes 7, and MODE_GAME_REC sits apart at 119.
	 */
	public static final byte MODE_START = 0;
	public static final byte MODE_SPLASH = 1;
	public static final byte MODE_MAINMENU = 2;
	public static final byte MODE_HELP = 3;
	public static final byte MODE_SOUND = 4;
	public static final byte MODE_LOADING = 5;
	public static final byte MODE_PLAY = 6;

	public static final byte MODE_SETTING = 8;
	public static final byte MODE_NEWCHESS = 9;
	public static final byte MODE_MAP_DW = 10;
	public static final byte MODE_COVER = 11;
	public static final byte MODE_MAP_CJ = 12;
	public static final byte MODE_DLG = 13;
	public static final byte MODE_FOUR = 14;
	public static final byte MODE_BOOK = 15;

	public static final byte MODE_GAME_REC = 119;
	// Settings Panel

	public static final int Set_ItemContentX = 300;
	public static final int Set_ItemName_Width = 196;
	public static final int Set_ItemName_Height = 53;

	public static final int Set_ItemName_X = 42;
	public static final int Set_ItemHeight = 45;

	public static final int Set_Count = 3;
	public static final int Set_ItemSel_X = 0;
	public static final int Set_ItemSel_Length = 480;
	//Help
	public static final int Help_Title_BG_Height = 60;
	public static final int Help_Title_BG_OffsetY = 0;
	public static final int Help_Title_Font_Width = 242;
	public static final int Help_Title_Font_Height = 48;

	public static final int LinkStatus_Error = -1;
	public static final int LinkStatus_Ing = 0;
	public static final int LinkStatus_OK = 1;

	public static final int LinkDO_SendSMS = 1;
	public static final int LinkDO_PlatformRequest = 2;

	// Game menu item lists, four bits per item
	public static final int GM_ItemsQieCuo = 0x4250;
	public static final int GM_ItemsDuanWei = 0x3210;
	public static final int GM_ItemsCanJu = 0x3250;

	/**
	 * Holds 4 in each of its three nibbles; each of the three lists above has four nibbles.
	 */
	public static final int GM_ItemsCount = 0x444;
	/**
	 * Chosen by screen height: 320 gives 220, any other height of 204 or more gives UI.ch - 50
	 * (480 gives 430), and smaller heights give UI.ch - 20 (176 gives 156).
	 */
	public static final int Key_Y = ( (UI.ch == 320) ? (UI.ch - 100) : ( (UI.ch >= 204) ? (UI.ch - 50) : ( (UI.ch == 455) ? (UI.ch - 150) : UI.ch - 20)));

	public static final int Btn_W = 35;
	public static final int Btn_H = 17;
	public static final int Btn_Length = 40;

	public static final int Static_Font_H = 32;
	public static final int Static_Blank = 30;
	public static final int Static_Font_L_X = 48;
	public static final int Static_Font_R_X = 265;

	/**
	 * Command_MASK keeps bits 8 to 15 of a value; CmdMask_MM has 0x88 in that byte and zero below
	 * it.
	 */
	public static final int Command_MASK = 0xff00;
	public static final int CmdMask_MM = 0x8800;

	/**
	 * Heights 204, 205 and 208 use a fixed 100; other heights work from the middle, so 800 gives
	 * 800 / 2 - 50 = 350.
	 */
	public static final int RedFontY = (UI.ch == 208) ? 100 : ( (UI.ch == 204||UI.ch == 205) ? 100 : (UI.ch / 2 - 50));
	public static final int RedFontW = 268;
	public static final int RedFontH = 49;
	/**
	 * Same height split as RedFontY: 208 gives 123, 204 or 205 give 119, otherwise half the
	 * height.
	 */
	public static final int ThinkY = (UI.ch == 208) ? 123 : ( (UI.ch == 204||UI.ch == 205) ? 119 : (UI.ch / 2));

	public static final int LevelOffsetX = 122 - 12;
	public static final int LevelOffsetY = 15;

	public static final int JiangjiOffsetX = 0;
	public static final int JiangjiOffsetY = 0;
	public static final int ShengjiOffsetX = 0;
	public static final int ShengjiOffsetY = 0;
	public static final int SJOffsetX = 0;
	public static final int ConfirmTitleHeight = 10;
	public static final int ConfirmBottomHeight = 10;
	public static final int ConfirmLoopHeight = 29;

	public static final int Font_Hand_W = 31;
	public static final int Font_Hand_H = 40;

	public static final int Font_HandNumber_W = 26;
	public static final int Font_HandNumber_H = 29;

	public static final int Chess_Big_WH = 62;
	public static final int WinY = 20;

	public static final int Chess_Small_WH = 55;

	public static final int CirCleWH = 100;
	public static final int LiZiMaxCount = 20;
	//QiShi
	public static final int FourX = 100;
	public static final int FourSpaceY = 80;
	public static final int Font_Level_W = 30;
	public static final int Font_Level_H = 59;

	public static final int DW_LevelFont_W = 30;
	public static final int DW_LevelFont_H = 59;
	public static final int Tip_H_Dialog = 60;
	/**
	 * Equals UI.ch - 57, three pixels below the top of a Tip_H_Dialog-high box at the screen
	 * bottom; Dialog resets its text offset to this value.
	 */
	public static final int Dialog_OffsetY = (UI.ch - Tip_H_Dialog + 3);
	public static final int CJ_TailBG_OffsetX = 10;

	public static final int Map_Cloud_Shadow_OffsetY = 45;
	public static final int Map_AddrName_W = 106;
	public static final int Map_AddrName_H = 26;

	public static final int Map_Bottom_Width = 400;
	public static final int Map_Bottom_Height = 62;
	public static final int CoverKuang_Y = 126;
	public static final int CoverKuang_Y_UP = 49;
	public static final int CoverKuang_Y_Offset = 7;
	public static final int CoverKuang_Y_DOWN = 217;

	/**
	 * D.Y_MAP_BOTTOM is UI.ch - 221, so this is UI.ch - 203 and CJ_OtherAddr_CirCleY below is
	 * UI.ch - 144.
	 */
	public static final int Map_RoleBig_Y = D.Y_MAP_BOTTOM + 18;
	public static final int CJ_OtherAddr_CirCleX = 30;
	public static final int CJ_OtherAddr_CirCleH = 45;
	public static final int CJ_OtherAddr_CirCleW = 42;
	public static final int CJ_OtherAddr_CirCleY = D.Y_MAP_BOTTOM + 77;
	public static final int CJ_OtherAddr_CirCleCenterY = 23;
	public static final int CJ_OtherAddr_Height = 27;
    
	public static final int CJ_FOUR_Title_H = 30;
	public static final int CJ_AddrNameOffsetY = 3;
	public static final int CJ_AddrNameWidth = 50;
	public static final int CJ_AddrNameY = 50;
	public static final int CJ_FOUR_OffsetY = 0;
	public static final int BoardOffsetY = 0;

	public static final int CJ_Qisheng_Height = 70;

	/**
	 * be176 is false, so these take 8 and 6.
	 */
	public static final int CJ_BookName_OffsetY = be176 ? 6 : 8;
	public static final int CJ_BookName_OffsetX = be176 ? 3 : 6;

	//qiju
	public static final int ChessOffsetX = be176 ? 6 : 20;
	public static final int ChessOffsetY = 120;

	//huaqi
	public static final int PCLine_SX = be320 ? 50 : be176 ? 26 : 35;
	/**
	 * With be320 and be176 both false, PCLine_SX above is 35 and this is 22.
	 */
	public static final int PCLine_SY = be320 ? 38 : 22;
	public static final int PCLine_BW = 32;
	public static final int PCLine_SW = 9;

	public static final int WordBackW = 41;
	public static final int WordBackH = 11;

	//menu
	public static final int GameMenuIconOffset = 2;
	//Error
	public static final int Error_Width = be240 ? 166 : 200;

	//Dialog

	public static final int Map_Think_W = 73;
	public static final int Map_Think_H = 13;
	public static final int Dialog_Width = (be176) ? 205 : 210 ;
	//book
	public static final int DW_BookOffsetY = -10;

	public static final int Font_Head=0;

	/**
	 * Both branches give 340, as both give 100 for Option_ItemHeight, so beE398 changes nothing
	 * here.
	 */
	public static final int Option_ItemContentX = beE398 ? 340 : 340 ;
	public static final int Option_ItemHeight = beE398 ? 100 : 100;
	public static final int Option_Count = 3;

	public static final int Option_RangziWidth = be176 ? 144 : 166;
	public static final int Option_RangziItemHeight = be176 ? 47 : 55;
	public static final int Option_ItemName_Width = be176 ? 115 : 144;
	public static final int Option_ItemName_Height = be176 ? 46 : 44;

	/**
	 * Simple screens get 4, 6 and 5 for these three values; taller screens get 5, 15 and 20.
	 */
	public static final int BinCache_Rsr=Simple?4:5;
	public static final int BinCache_Cv=Simple?6:15;
	public static final int BinCache_Mp=Simple?5:20;

	//提示语提示间隔
	public static final int Tishi_Huiqi=3;
	public static final int Tishi_Recommend=1;
	public static final int Tishi_ChangeBoard=5;
}
