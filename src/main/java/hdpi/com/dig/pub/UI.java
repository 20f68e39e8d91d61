/*
 * Collects layout and key constants for the screens. Key codes are fixed literals. The splash grid
 * and logo positions are derived from ch, reached through PUI, and are fixed once UI is
 * initialized.
 */
package hdpi.com.dig.pub;

/**
 * 大小界面布局相关
 *
 */
public class UI extends PUI {



	// 菜单图片索引
	public static final int Font_Head       = 0; // 标题


	/**
	 * Differs from every other KEY_ code declared here.
	 */
	public static final int KEY_NONE        = 0x0fffffff;

	public static final int KEY_NUM0        = 7;
	public static final int KEY_NUM1        = 8;
	public static final int KEY_NUM2        = 9;
	public static final int KEY_NUM3        = 10;
	public static final int KEY_NUM4        = 11;
	public static final int KEY_NUM5        = 12;
	public static final int KEY_NUM6        = 13;
	public static final int KEY_NUM7        = 14;
	public static final int KEY_NUM8        = 15;
	public static final int KEY_NUM9        = 16;
	public static final int KEY_POUND       = 35;
	public static final int KEY_STAR        = 42;
	public static final int KEY_UP_ARROW    = 19;
	public static final int KEY_DOWN_ARROW  = 20;
	public static final int KEY_LEFT_ARROW  = 21;
	public static final int KEY_RIGHT_ARROW = 22;
	public static final int KEY_SOFTKEY1    = -6;
	public static final int KEY_SOFTKEY2    = -7;
	public static final int KEY_SOFTKEY3    = 23;
	public static final int KEY_MENU        = 82;

	/**
	 * Alternate codes for pound, star and the digits, named with a _2 suffix beside the primary
	 * set.
	 */
	public static final int KEY_POUND_2     = 106;
	public static final int KEY_STAR_2      = 117;
	public static final int KEY_NUM2_2      = 116;
	public static final int KEY_NUM4_2      = 102;
	public static final int KEY_NUM6_2      = 104;
	public static final int KEY_NUM8_2      = 98;

	public static final int KEY_NUM1_2      = 114;
	public static final int KEY_NUM3_2      = 121;
	public static final int KEY_NUM5_2      = 103;
	public static final int KEY_NUM7_2      = 118;
	public static final int KEY_NUM9_2      = 110;
	public static final int KEY_NUM0_2      = 109;

	public static final int KEY_GAME_REC    = 350;

	public static final int RoteFlipType    = 2;

	/******************************************************************************************************/
	/* 通用 */
	public final static int Splash_W = (ch > 160 ? 16 : 10);
	/**
	 * The splash cell size is 16 when ch exceeds 160 and 10 otherwise, for both width and height.
	 */
	public final static int Splash_H = (ch > 160 ? 16 : 10);

	/**
	 * Each count is a span chosen by ch, divided by the cell size, plus one when its conditional
	 * term is nonzero. With ch = 240, Cols = 120 / 16 + 1 = 8 and Rows = 50 / 16 + 1 = 4.
	 */
	public static final int Splash_Cols = (ch < 320 ? 120 : 170) / Splash_W
			+ ((((ch < 320 ? 120 : 170) / Splash_W) == 0) ? 0 : 1);
	public static final int Splash_Rows = (ch < 320 ? 50 : 110) / Splash_H
			+ ((((ch < 320 ? 110 : 50) / Splash_H) != 0) ? 1 : 0);

	/******************************************************************************************************/
	/* LOGO */
	public static final int LOGO_Steps  = 5;
	public static final int LOGO_StepX  = 0;
	/**
	 * Selects between the two literal size sets below. False gives LOGO1_W 116, LOGO2_W 61, and 0
	 * for both LOGO3_W and LOGO3_H.
	 */
	private static final boolean LOGO_SMALL = false;

	// 1
	public static final int LOGO1_X = 182, LOGO1_Y = (ch-77-64)/3, LOGO1_W = (LOGO_SMALL ? 29 : 116);
	// 2
	public static final int LOGO12_H = 77;
	/**
	 * The vertical positions chain. LOGO1_Y = (ch - 77 - 64) / 3, LOGO2_Y adds another LOGO1_Y
	 * plus LOGO12_H, and LOGO3_Y adds 38. With ch = 320 they are 59, 195 and 233.
	 */
	public static final int LOGO2_X = 0, LOGO2_Y = LOGO1_Y*2  +LOGO12_H, LOGO2_W = (LOGO_SMALL ? 16 : 61);
	// 3
	public static final int LOGO3_X = 0, LOGO3_Y = LOGO2_Y+38, LOGO3_W = (LOGO_SMALL ? 27 : 0);
	public static final int LOGO3_H = (LOGO_SMALL ? 27 : 0);
}
