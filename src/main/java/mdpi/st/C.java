/*
 * Holds the game's shared constants: mode numbers, main-menu item indices and many layout sizes
 * and offsets. The layout fields are static finals computed once, when the class initializes, from
 * UI.cw, UI.ch and UI.LineHeight and from D's threshold and positions, so those must already hold
 * their final values when C is first touched. Most sizes pick a large or small set by comparing
 * UI.ch with D.CH_MIDDLE; others key on the width flags be176, be240 and be320.
 */
package mdpi.st;

import mdpi.com.dig.pub.UI;

public class C {

    /**
     * Every MODE_ code below is distinct and the value 7 is not used, so a new mode needs a value
     * outside this list; declaration order does not follow the values, as MODE_NEWCHESS (9) comes
     * before MODE_SETTING (8).
     */
    public static final byte MODE_START = 0;
    public static final byte MODE_SPLASH = 1;
    public static final byte MODE_MAINMENU = 2;
    public static final byte MODE_HELP = 3;
    public static final byte MODE_SOUND = 4;
    public static final byte MODE_LOADING = 5;
    public static final byte MODE_PLAY = 6;
    public static final byte MODE_NEWCHESS = 9;
    public static final byte MODE_SETTING = 8;
    public static final byte MODE_MAP_DW = 10;
    public static final byte MODE_MAP_CJ = 12;
    public static final byte MODE_COVER = 11;
    public static final byte MODE_DLG = 13;
    public static final byte MODE_FOUR = 14;
    public static final byte MODE_BOOK = 15;
    public final static byte MODE_GAME_REC = 119;

    /**
     * Main-menu indices run 0 through 6, which is why MM_Count is 7.
     */
    public final static int MM_QieCuo = 0;
    public final static int MM_DuanWei = 1;
    public final static int MM_CanJu = 2;
    public final static int MM_MoreGame = 3;
    public final static int MM_Setting = 4;
    /**
     * Has the same value 4 as MM_Setting, so the two cannot be told apart by value.
     */
    public final static int MM_NumCharperOpt = 4;
    public final static int MM_Help = 5;
    public final static int MM_QuitGame = 6;


    public static final int MM_Count = 7;
    public static final int MM_Y = 215;
    public final static int Option_Count = 3;
    public final static int Set_Count = 3;

    public final static int Font_Head = 0;


    public static final int Tishi_Recommend = 1;
    public static final int Tishi_Huiqi = 3;
    public static final int Tishi_ChangeBoard = 5;

    public static final boolean beE398 = false;
    /**
     * True when UI.ch is 205 or less; it selects the smaller BinCache_ counts at the end of this
     * class and forces Config.DrawPort off.
     */
    public static final boolean Simple = UI.ch <= 205;

    public static final int MM_Items = 88302096;
    public static final int ColorBackGround = 16777185;
    public static final int ColorFrame = 14803455;
    public static final int ColorButton = 0;
    public static final int ColorChar = 0;
    public static final int MM_NumOptions = 4;
    public static final int MM_ItemHeight = 35;

    /**
     * Most sizes come in two sets, chosen by whether the height exceeds D.CH_MIDDLE.
     * CH_MIDDLE is read once here, so assigning it later does not change these fields.
     */
    public static final int Help_Title_Font_Width = UI.ch > D.CH_MIDDLE ? 242 : 161;
    public static final int Help_Title_Font_Height = UI.ch > D.CH_MIDDLE ? 48 : 32;
    public static final int Set_ItemName_Width = UI.ch > D.CH_MIDDLE ? 196 : 122;
    public static final int Set_ItemName_Height = UI.ch > D.CH_MIDDLE ? 53 : 33;
    public static final int Set_ItemName_X = UI.ch > D.CH_MIDDLE ? 42 : 30;
    public static final int Set_ItemHeight = 45;

    public static final int Set_ItemSel_X = 0;
    public static final int Set_ItemSel_Length = UI.cw;
    /**
     * The content column starts right of the screen centre: cw 480 above CH_MIDDLE gives 240 + 60
     * = 300, and cw 240 at or below it gives 120 + 50 = 170.
     */
    public static final int Set_ItemContentX = UI.cw / 2 + (UI.ch > D.CH_MIDDLE ? 60 : 50);
    public static final int Option_ItemHeight = UI.ch > D.CH_MIDDLE ? 100 : 60;
    public static final int Option_ItemName_Height = UI.ch > D.CH_MIDDLE ? 44 : 31;
    public static final int Option_ItemName_Width = UI.ch > D.CH_MIDDLE ? 144 : 101;
    public static final int Option_ItemContentX = UI.cw / 2 + (UI.ch > D.CH_MIDDLE ? 100 : 75);
    public static final int Option_RangziWidth = UI.ch > D.CH_MIDDLE ? 166 : 150;
    public static final int Option_RangziItemHeight = UI.ch > D.CH_MIDDLE ? 55 : 33;

    public static final int Map_Bottom_Height = 62;//个人信息栏的高度
    /**
     * Sits 18 below D.Y_MAP_BOTTOM, so it moves with that field: with CH_MIDDLE at 480 and ch 800,
     * 800 - 221 + 18 = 597.
     */
    public static final int Map_RoleBig_Y = D.Y_MAP_BOTTOM + 18;
    public static final int Map_Bottom_Width = UI.ch > D.CH_MIDDLE ? UI.cw - 80 : UI.cw - 50;
    public static final int Map_AddrName_W = UI.ch > D.CH_MIDDLE ? 106 : 53;
    public static final int Map_AddrName_H = UI.ch > D.CH_MIDDLE ? 26 : 13;
    public static final int Map_Cloud_Shadow_OffsetY = 45;
    public static final int Map_Think_W = 73;
    public static final int Map_Think_H = 13;

    public static final int Static_Blank = UI.ch > D.CH_MIDDLE ? 30 : 22;
    public static final int Static_Font_H = UI.ch > D.CH_MIDDLE ? 32 : 25;
    public static final boolean be240 = UI.cw == 240;
    public static final boolean be320 = UI.cw == 320;
    /**
     * be176 is true for widths 176 and 208 alike, so a chain that needs a separate 208 value tests
     * UI.cw == 208 before be176, as Static_Font_L_X does; be240 and be320 are exact matches, and
     * any other width leaves all three false.
     */
    public static final boolean be176 = UI.cw == 176 || UI.cw == 208;

    /**
     * cw 208 gives 64, 176 gives 48, 240 or 320 gives 78, and any other width falls through to 48.
     */
    public static final int Static_Font_L_X = UI.cw == 208 ? 64 : C.be176 ? 48 : C.be240 ? 78 : C.be320 ? 78 : 48;
    public static final int Static_Font_R_X = UI.cw / 2 + (UI.ch > D.CH_MIDDLE ? 25 : 20);

    /**
     * The chess sizes and offsets use three sets rather than two, for ch above, equal to or below
     * CH_MIDDLE; with CH_MIDDLE at 480, ch 480 gives small and big pieces of 30 and 38, while ch
     * 320 gives 25 and 30.
     */
    public static final int Chess_Small_WH = UI.ch > D.CH_MIDDLE ? 55 : (UI.ch == D.CH_MIDDLE ? 30 : 25);
    public static final int Chess_Big_WH = UI.ch > D.CH_MIDDLE ? 62 : (UI.ch == D.CH_MIDDLE ? 38 : 30);
    public static final int ChessOffsetX = UI.ch > D.CH_MIDDLE ? 20 : (UI.ch == D.CH_MIDDLE ? 8 : 4);
    public static final int ChessOffsetY = UI.ch > D.CH_MIDDLE ? 120 : (UI.ch == D.CH_MIDDLE ? 23 : 16);

    /**
     * Any height other than 204, 205 or 208 without a be flag falls back to ch / 2 - 50.
     */
    public static final int RedFontY = UI.ch == 208 ? 100 : UI.ch == 205 || UI.ch == 204 ? 100 : (C.be176 ? 109 : (C.be240 ? 162 : C.be320 ? 220 : UI.ch / 2 - 50));
    public static final int WordBackW = C.be176 ? 41 : (C.be240 ? 90 : (C.be320 ? 140 : 41));
    public static final int WordBackH = C.be176 ? 11 : (C.be240 ? 16 : (C.be320 ? 16 : 11));

    public static final int LevelOffsetX = UI.ch > D.CH_MIDDLE ? 110 : 76;
    public static final int LevelOffsetY = UI.ch > D.CH_MIDDLE ? 15 : 8;
    public static final int HandNumY = UI.ch > D.CH_MIDDLE ? 25 : 13;
    public static final int HandNumOffsetY = UI.ch > D.CH_MIDDLE ? -6 : 0;
    /**
     * Width 208 gets 16 here and 176 gets 0 because the 208 test runs first; ShengjiOffsetY has no
     * such test, so both get 0.
     */
    public static final int ShengjiOffsetX = UI.cw == 208 ? 16 : C.be176 ? 0 : C.be240 ? 25 : C.be320 ? 25 : 0;
    public static final int ShengjiOffsetY = C.be176 ? 0 : C.be240 ? 50 : C.be320 ? 50 : 0;
    public static final int JiangjiOffsetX = UI.cw == 208 ? 16 : C.be176 ? 0 : C.be240 ? 30 : C.be320 ? 30 : 0;
    public static final int JiangjiOffsetY = C.be176 ? 0 : C.be240 ? 50 : C.be320 ? 50 : 0;



    public static final int LiZiMaxCount = 20;
    /**
     * Negative 20 for widths 176, 208, 240 and 320, positive 20 for any other width.
     */
    public static final int WinY = C.be176 ? -20 : (C.be240 ? -20 : C.be320 ? -20 : 20);
    public static final int CirCleWH = UI.ch > D.CH_MIDDLE ? 100 : 64;

    public static final int ThinkY = UI.ch / 2;
    public static final int MM_FontW = UI.ch > D.CH_MIDDLE ? 207 : 90;
    public static final int MM_FontH = UI.ch > D.CH_MIDDLE ? 35 : 18;
    public static final int MM_FontWB = UI.ch > D.CH_MIDDLE ? 251 : 115;

    public static final int MM_FontHB = UI.ch > D.CH_MIDDLE ? 44 : 25;

    public static final int Help_Title_BG_OffsetY = 0;
    public static final int Help_Title_BG_Height = 60;

    public static final int CoverKuang_Y = 96 + (UI.ch > D.CH_MIDDLE ? 30 : 0);  //cover menu kuang y
    public static final int CoverKuang_Y_UP = 49;
    public static final int CoverKuang_Y_Offset = 7;
    public static final int CoverKuang_Y_DOWN = 187 + (UI.ch > D.CH_MIDDLE ? 30 : 0);  //cover menu kuang y

    public static final int CJ_OtherAddr_CirCleW = UI.ch > D.CH_MIDDLE ? 42 : 28;
    public static final int CJ_OtherAddr_CirCleH = UI.ch > D.CH_MIDDLE ? 45 : 28;
    public static final int CJ_OtherAddr_Height = 27;
    /**
     * Centres a row of ten circles: cw 480 with circle width 42 gives (480 - 420) / 2 = 30, and
     * the value turns negative once ten circles are wider than cw.
     */
    public static final int CJ_OtherAddr_CirCleX = (UI.cw - CJ_OtherAddr_CirCleW * 10) / 2;
    /**
     * Like Map_RoleBig_Y this follows D.Y_MAP_BOTTOM, 77 below it when ch exceeds CH_MIDDLE and 51
     * below it otherwise.
     */
    public static final int CJ_OtherAddr_CirCleY = UI.ch > D.CH_MIDDLE ? D.Y_MAP_BOTTOM + 77 : D.Y_MAP_BOTTOM + 51;

    public static final int CJ_OtherAddr_CirCleCenterY = 23;


    public final static int CJ_FOUR_Title_H = 30;

    public final static int CJ_AddrNameOffsetY = 3;
    public final static int CJ_AddrNameY = 50;

    public final static int CJ_Qisheng_Height = 70;
    public final static int CJ_BookName_OffsetX = 6;
    public final static int CJ_BookName_OffsetY = 8;
    public final static int CJ_TailBG_OffsetX = 10;
    public final static int ConfirmTitleHeight = 10;
    public final static int ConfirmLoopHeight = 29;
    public final static int ConfirmBottomHeight = 10;
    public final static int PCLine_SX = 35;
    public final static int PCLine_SW = 9;
    public final static int PCLine_BW = 32;
    public final static int PCLine_SY = 22;



    public static final int Tip_H_Dialog = be240 ? 60 : (be176 ? 42 : (be320 ? 60 : 60));
    /**
     * Centres two text lines, each LineHeight + 2 high, inside a Tip_H_Dialog-high strip that ends
     * at UI.ch: with ch 320, cw 240 and LineHeight 16, 260 + (60 - 36) / 2 = 272; the division
     * rounds down.
     */
    public static final int Dialog_OffsetY = (UI.ch - Tip_H_Dialog) + (Tip_H_Dialog - (UI.LineHeight + 2) * 2) / 2;

    /**
     * be240 is tested before width 208, and 208 before be176, so 208 gets 180 and 176 gets 145;
     * Error_Width follows the same order, giving 180 and 120.
     */
    public static final int Dialog_Width = be240 ? 210 : (UI.cw == 208 ? 180 : (be176 ? 145 : (be320 ? 180 : 210)));
    public static final int Error_Width = be240 ? 200 : (UI.cw == 208 ? 180 : (be176 ? 120 : (be320 ? 160 : 160)));

    public static final int MM_OffsetY = be240 ? -75 : (be176 ? -45 : (be320 ? -75 : -75));


    public static final int CJ_AddrNameWidth = 50;
    public static final int CJ_FOUR_OffsetY = be240 ? 10 : (be176 ? 5 : (be320 ? 10 : 0));

    public static final int Font_Level_W = UI.ch > D.CH_MIDDLE ? 30 : 20;

    public static final int Font_Level_H = UI.ch > D.CH_MIDDLE ? 59 : 39;

    public static final int Font_HandNumber_W = UI.ch > D.CH_MIDDLE ? 26 : 19;

    public static final int Font_HandNumber_H = UI.ch > D.CH_MIDDLE ? 29 : 21;

    /**
     * Widths outside the three flags get a much larger 31 by 40 than the flagged widths do.
     */
    public static final int Font_Hand_W = be176 ? 8 : (be240 ? 11 : (be320 ? 11 : 31));
    public static final int Font_Hand_H = be176 ? 9 : (be240 ? 12 : (be320 ? 12 : 40));

    public static final int Btn_W = be176 ? 23 : (be240 ? 35 : (be320 ? 35 : 35));
    public static final int Btn_H = be176 ? 11 : (be240 ? 17 : (be320 ? 17 : 17));
    public static final int Btn_Length = be176 ? 30 : (be240 ? 40 : (be320 ? 50 : 40));

    public static final int RedFontW = UI.ch > D.CH_MIDDLE ? 268 : 186;
    public static final int RedFontH = UI.ch > D.CH_MIDDLE ? 49 : 34;


    public static final int DW_LevelFont_W = UI.ch > D.CH_MIDDLE ? 30 : 20;
    public static final int DW_LevelFont_H = UI.ch > D.CH_MIDDLE ? 59 : 39;
    public static final int DW_BookOffsetY = be176 ? 0 : (be240 ? -10 : (be320 ? -10 : -10));

    public static final int FourX = UI.ch > D.CH_MIDDLE ? 100 : 80;
    public static final int FourSpaceY = UI.ch > D.CH_MIDDLE ? 80 : 45;

    public static final int SJOffsetX = be240 ? 35 : (be176 ? 5 : (be320 ? 35 : 0));
    public static final int GameMenuIconOffset = be240 ? 5 : (be176 ? 2 : (be320 ? 2 : 2));
    public static final int BoardOffsetY = be320 ? -30 : 0;

    /**
     * ch 320 gives 220, any other ch of 204 or more gives ch - 50 (480 gives 430), and lower
     * heights give ch - 20 (176 gives 156).
     */
    public static final int Key_Y = UI.ch == 320 ? (UI.ch - 100) : (UI.ch >= 204 ? (UI.ch - 50) : (UI.ch == 455 ? UI.ch - 150 : UI.ch - 20));
    public static final int LinkStatus_Error = -1;
    public static final int LinkStatus_Ing = 0;
    public static final int LinkStatus_OK = 1;
    public static final int LinkDO_SendSMS = 1;
    public static final int LinkDO_PlatformRequest = 2;

    /**
     * CmdMask_MM sets no bit outside Command_MASK, which covers bits 8 to 15.
     */
    public static final int Command_MASK = 0xFF00;
    public static final int CmdMask_MM = 0x8800;

    public static final int GM_ItemsCount = 1092;
    public static final int GM_ItemsQieCuo = 16976;
    public static final int GM_ItemsDuanWei = 12816;
    public static final int GM_ItemsCanJu = 12880;

    /**
     * Simple heights keep 4, 5 and 6 entries for these caches; other heights keep 5, 20 and 15.
     */
    public static final int BinCache_Rsr = Simple ? 4 : 5;
    public static final int BinCache_Mp = Simple ? 5 : 20;
    public static final int BinCache_Cv = Simple ? 6 : 15;

}
