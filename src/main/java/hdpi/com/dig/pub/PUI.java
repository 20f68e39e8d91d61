/*
 * Compile-time settings read by the rest of the program. All are final except ch, so only ch can
 * change at run time.
 */
package hdpi.com.dig.pub;

/**
 * UI数据<br>
 * 标记为final的参数其值将编译进字节码中(即它是──定义为值的常数)<br>
 * 不加final的参数↓<br>
 * ch
 * 
 */
public class PUI {
	public static final int SoftKeyType = 65536;
	public static final int FontSize = 20;//字体大小
	public static final int DeviceType = 131079;
	public static final int PhoneName = 7209075;
	public static final int CldcVersion = 1 * 10;
	public static final int MidpVersion = 1 * 20;
	public static final boolean HELP_NO_RECT = false;
	public static final boolean SWAP_SOFT_KEY = false;
	public static final boolean COMMAND_BTN = false;
	public static final boolean SERVICE_REPAINTS = true;
	public static final boolean RELOOP = true;
	public static final boolean VISIT_WAP_PAUSE = false;
	public static final boolean SHOW_PAUSE = true;
	/**
	 * FontSize 20 differs from _FONT_SIZE_SMALL, which is 18, so this is true.
	 */
	public static final boolean USE_BLUETOOTH = PUI.FontSize != Phone._FONT_SIZE_SMALL;
	public static final boolean ENABLE_VISIT_WAP = true;
	public static final boolean TOUCH_SCREEN = true;
	public static final int cw = 480;
	public static int ch = 800;

	/**
	 * FontSize plus 5, so 25.
	 */
	public static final int LineHeight = FontSize + 5;
	

}
