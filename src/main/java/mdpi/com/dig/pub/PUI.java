/*
 * Holds static screen-size and line-height defaults, which stay mutable, plus fixed device and
 * feature settings.
 */
package mdpi.com.dig.pub;

public class PUI {
	/**
	 * Screen width and height default to 320 by 480 and are not final, so other code may reassign
	 * them.
	 */
	public static int cw = 320;
	public static int ch = 480;
	public static int LineHeight = 25;
	
	/**
	 * SoftKeyType, DeviceType and PhoneName hold the same values as Phone._SOFT_KEY_TYPE_SE,
	 * Phone._DEVICE_TYPE_SEv7 and Phone.PT_N73.
	 */
	public static final int SoftKeyType = 0x10000;
	public static final int DeviceType = 0x20007;
	public static final int PhoneName = 0x6E0073;
	public static final int FontSize = 20;
	public static final int MidpVersion = 20;
	public static final int CldcVersion = 10;

	public static final boolean RELOOP = true;
	public static final boolean SWAP_SOFT_KEY = false;
	public static final boolean HELP_NO_RECT = false;

	public static final boolean USE_BLUETOOTH = true;
	public static final boolean ENABLE_VISIT_WAP = true;
	public static final boolean VISIT_WAP_PAUSE = false;

	public static final boolean COMMAND_BTN = false;
	public static final boolean TOUCH_SCREEN = true;
	public static final boolean SHOW_PAUSE = true;
	public static final boolean SERVICE_REPAINTS = true;
}
