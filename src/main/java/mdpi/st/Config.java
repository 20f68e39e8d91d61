/*
 * Build switches and tuning values for the game: vendor choice, timing, sound, memory, display and
 * test flags. Nearly all are constant expressions, so Java copies their values into every class
 * that reads them, and those classes must be rebuilt after a change. Several flags derive from
 * others here, such as Use_QQSMS and UseBlueTooth from VENDOR, and only DrawPort depends on screen
 * size at run time.
 */
package mdpi.st;

import mdpi.com.dig.pub.UI;

public class Config {
    private static final boolean _N = false;
    private static final boolean _Y = true;

    public static final boolean ShowDebug = true;//查看控制台消息

    public final static boolean VisitWap = false;
    public final static byte VENDOR_NULL = 0;
    public final static byte VENDOR_CMCC_MOSUN = 1;
    public final static byte VENDOR_CMCC_FLD = 2;
    public final static byte VENDOR_CUTC_MOSUN = 3;
    public final static byte VENDOR_CUTC_FLD = 4;
    public final static byte VENDOR_SamSung = 5;
    public final static byte VENDOR_TEST = 6;
	/**
	 * With VENDOR_NULL chosen, Use_QQSMS and UseBlueTooth both come out false; choosing
	 * VENDOR_CMCC_FLD or VENDOR_CMCC_MOSUN turns on UseBlueTooth, and VENDOR_TEST turns on
	 * Use_QQSMS.
	 */
	public final static byte VENDOR = VENDOR_NULL;

    public final static boolean NewTextClass = true;
    public final static boolean ReleaseKeyImmediatly = true;

    public final static boolean UseTimer = false;
    public final static int TouchScreenMaxButtons = 0x0069;
    public final static int WAV_AMR_MID = 200;

    public final static int ThreadType = 0;//线程状态
    public final static int KaiJuType_Original = 0;
    public final static int KaiJuType_CovertInt = 1;
    public final static int KaiJuType_CovertRaoMa = 2;
    public final static int KaiJuType = KaiJuType_CovertRaoMa;

    /**
     * ThreadType 0 gives a tick of 70 and a GC tick of 0; any other ThreadType gives 110 and 20.
     */
    public final static int TimerTick = ThreadType == 0 ? 70 : 110;
    public final static int TimerTick_GC = ThreadType == 0 ? 0 : 20;

    public final static boolean ReplaceSendSMSWithDebug = true;
    public final static boolean TestForEVE = false;

    public final static boolean Use_QQSMS = VENDOR == VENDOR_TEST ? true : false;
    public final static int QQ_FOR_TYPE = 0;
    public final static int Start_Mode = C.MODE_COVER;

    public static final boolean DefaultEnableLight = false;
    public static final boolean DefaultEnableVibra = false;

    public static final int DefaultSound = 3;

    public final static int SND_Type_Full = 0;
    public final static int SND_Type_Little = 1;
    public final static int SND_Type_Less = 2;
    /**
     * Reads LowMemory, which is declared further down; that forward reference works because
     * LowMemory is a constant, so Snd_Type is SND_Type_Full (0) while LowMemory stays false.
     */
    public final static byte Snd_Type = Config.LowMemory ? SND_Type_Little : SND_Type_Full;
    public final static boolean UseWav = true;

    public final static byte Bin_GrayPicIndex = 100;

    public final static int LOGO_TICKS = 10;
    public final static int Logo1Time = 10;
    public final static int Logo2Time = 5;

    public final static boolean ShowBookContent = false;

    public static final boolean UseSizeableFontSize = true;
    public static final int SizeAbleFontSize = 18;
    public final static boolean UseRoteFlip = true;
    public final static boolean UseAlpha = true;

    public final static boolean SMS_USE_IMAGE = true;
    public final static boolean UseSound = true;
    public final static boolean UseMultiSound = true;

    public final static boolean UseBlueTooth = VENDOR == VENDOR_CMCC_FLD || VENDOR == VENDOR_CMCC_MOSUN;
    public final static boolean UseCustomPhoneNumber =  true;
    public final static boolean UseCustomSMS = false;

    public final static boolean UseRandom = true;
    public final static boolean UsePallete = true;
    public final static boolean UseMultiBoard = true;
    public final static boolean UseMid = true;
    public final static int MAXSOUND = 8;

    public final static int SoundSplit = 5;
    public final static int SoundMax = 10;
    public final static int SoundStep = 1;
    public final static boolean SoundNoise = true;

    public final static int SHORTSOUND_GAIN = 50;
    public final static boolean SHORTSOUNDS_PLAY_BY_THREADS = false;
    public final static boolean SHORTSOUNDS_INIT_EVERYTIME = false;

    public final static int Cover_Type_Full = 0;
    public final static int Cover_Type_Little = 1;
    public final static int Cover_Type_Less = 2;
    public final static boolean LowMemory = false;
    public final static boolean LowSize60 = false;
    public final static boolean LowSize95 = false;
    public final static boolean LowSize120 = false;

    public final static byte RaoMaKey = 58;

    public final static boolean KeyList = false;
    public final static boolean FullCache = false;

    public final static boolean ShowMoveByStep = false;

    public final static int EnableTishFreq = 2;

    public final static int Cover_Type = Cover_Type_Full;

    public final static boolean EnableTiShi = true;
    /**
     * These copy the defaults above, so both are false and follow any change to DefaultEnableVibra
     * or DefaultEnableLight.
     */
    public final static boolean EnableVibra = DefaultEnableVibra;
    public final static boolean EnableLight = DefaultEnableLight;

    public final static boolean SHOW_TOUCH_RECT = false;

    /**
     * True only when UI.ch is at least 220; because it reads UI and C, it is set when Config
     * initializes rather than fixed at build time like its neighbours.
     */
    public final static boolean DrawPort = UI.ch >= 220 && !C.Simple;

    public final static boolean showMemory = false;

    public final static int index_Sound = 0;
    public final static int index_Theme = 1;
    public final static int index_ClearRecord = 2;

    public final static int endEffect = 3;


    public static final boolean isUseAotuFitScreen = true;//自动适应屏宽
    public static final boolean needClear = true;

    public final static boolean BinTypeNew = true;

    public final static boolean testCanJu = false;
    public final static boolean testStatis = false;
    public final static boolean testOpenCJ = false;
}
