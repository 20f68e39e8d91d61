/*
 * Splash tile counts and logo positions are fixed once, when the class is initialized, from the
 * screen height ch that UI inherits from PUI.
 */
package mdpi.com.dig.pub;

/**
 * 大小界面布局相关
 *
 */
public class UI extends PUI {

	/******************************************************************************************************/
	/* 通用 */
	public final static int Splash_W = (ch > 160 ? 16 : 10);
	public final static int Splash_H = (ch > 160 ? 16 : 10);

	/**
	 * A partial tile adds a column. For example, ch 240 gives tiles of 16 and 120 / 16 = 7, plus
	 * 1, so 8 columns.
	 */
	public static final int Splash_Cols = (ch < 320 ? 120 : 170) / Splash_W
			+ ((((ch < 320 ? 120 : 170) / Splash_W) == 0) ? 0 : 1);
	public static final int Splash_Rows = (ch < 320 ? 50 : 110) / Splash_H
			+ ((((ch < 320 ? 110 : 50) / Splash_H) != 0) ? 1 : 0);

	/******************************************************************************************************/
	/* LOGO */
	public static final int LOGO_StepX  = 0;
	/**
	 * Since this is false, the logo widths are 116 and 61.
	 */
	private static final boolean LOGO_SMALL = false;

	// 1
	public static final int LOGO1_X = 182, LOGO1_Y = (ch-77-64)/3, LOGO1_W = (LOGO_SMALL ? 29 : 116);
	// 2
	public static final int LOGO12_H = 77;
	/**
	 * For example, ch 320 gives LOGO1_Y = (320 - 141) / 3 = 59, so LOGO2_Y = 118 + 77 = 195 and
	 * LOGO3_Y = 233.
	 */
	public static final int LOGO2_X = 0, LOGO2_Y = LOGO1_Y*2  +LOGO12_H, LOGO2_W = (LOGO_SMALL ? 16 : 61);
	// 3
	public static final int LOGO3_X = 0, LOGO3_Y = LOGO2_Y+38;
}
