/*
 * Gathers build switches and tuning numbers for sound, SMS, vendor, start-up and display behavior
 * as static constants. Most are literals, but ReplaceSendSMSWithDebug, DrawPort, Start_Mode and
 * the selector fields are derived from other constants here or in C, and DrawPort is fixed from
 * UI.ch when the class is initialized.
 */
package hdpi.st;

import hdpi.com.dig.pub.UI;

public class Config {

    public static final boolean VisitWap = false;
    public static final boolean UseTimer = false;
    public static final boolean UseCustomPhoneNumber = true;
    public static final boolean UseCustomSMS = false;
    public static final boolean SHORTSOUNDS_PLAY_BY_THREADS = false;
    public static final int LOGO_TICKS = 10;
    public static final int Logo1Time = 10;
    public static final int Logo2Time = 5;
	public static final boolean ShowMoveByStep = false;
	public static final boolean SHORTSOUNDS_INIT_EVERYTIME = false;
	public static final boolean ShowDebug = true; 
    public static final int TouchScreenMaxButtons=(105);
    public static final int SoundStep=1;
    public static final int SoundMax=10;//最大声音个数
    public static final int MAXSOUND=8;
    public static final boolean UseWav=true;
    public static final boolean UseMid=true;

    public static final boolean NewTextClass=true;

    public static final boolean ShowBookContent=false;

    public static final boolean UseSizeableFontSize=true;
    public static final int SizeAbleFontSize=18;

    public static final boolean Use_QQSMS = false;
    /**
     * UseCustomPhoneNumber is true and Use_QQSMS is false, so this evaluates to true.
     */
    public static final boolean ReplaceSendSMSWithDebug = UseCustomPhoneNumber&&!Use_QQSMS;
    /**
     * Refers to VENDOR_NULL through the class name, the form Java allows ahead of a constant's
     * declaration; it resolves to 0.
     */
    public static final byte VENDOR = Config.VENDOR_NULL;

    public static final byte VENDOR_NULL = 0;
    public static final byte VENDOR_CMCC_MOSUN = 1;
    public static final byte VENDOR_CMCC_FLD = 2;
    public static final byte VENDOR_CUTC_MOSUN = 3;
    public static final byte VENDOR_CUTC_FLD = 4;
    public static final byte VENDOR_SamSung = 5;
    public static final byte VENDOR_TEST = 6;

    public static final boolean ReleaseKeyImmediatly=true;
    public static final boolean TestForEVE=false;
    public static final boolean KeyList=false;
    public static final boolean BinTypeNew=true;
    public static final byte Bin_GrayPicIndex=100;

    public static final int ThreadType=0;

    public static final boolean UseAlpha=true;
    public static final boolean UsePallete=true;
    public static final boolean UseRandom=true;

	public final static int QQ_FOR_TYPE = 0 ;

    public static final boolean UseSound=true;
    public static final boolean UseMultiSound=true;
    public static final boolean UseMultiBoard=true;

    public static final int DefaultSound=3;
    /**
     * Same forward form; the int constant 0 fits in a byte, so no cast is needed.
     */
    public static final byte Snd_Type=Config.SND_Type_Full;
    public static final int SND_Type_Full=0;//完整音效
    public static final int Cover_Type_Full=0;
    public static final int SND_Type_Little=1;//小音
    public static final int Cover_Type_Little=1;
    public static final int SND_Type_Less=2;//简音
    public static final int Cover_Type_Less=2;

    /**
     * Picks 0; the Cover_Type values share the numbers 0 to 2 with the SND_Type values.
     */
    public static final int Cover_Type=Cover_Type_Full;

    public static final boolean SoundNoise=true;
    public static final boolean LowMemory=false;
    public static final boolean FullCache=false;

    public static final int SoundSplit=5;

    public static final boolean UseBlueTooth=false;//开关蓝牙
    public static final boolean LowSize60=false;
    public static final boolean LowSize120=false;
    public static final boolean LowSize95=false;
	public static final int WAV_AMR_MID=200;

	public static final boolean EnableTiShi = true;
    public static final int SHORTSOUND_GAIN = 50;//短音效音量
    public static final int EnableTishFreq = 2;//提示语提示频繁度
    public static final boolean EnableLight = false;//开关灯
    public static final boolean EnableVibra = false;
    public static final boolean DefaultEnableLight = false;
    public static final boolean DefaultEnableVibra = false;
    public static final int endEffect=3;
    /**
     * C.Simple is true only up to 205 pixels, so at 220 or more it is already false and this
     * reduces to UI.ch >= 220.
     */
    public static final boolean DrawPort=(UI.ch>=220)&&!C.Simple;
    /** 开局类型*/
    public static final int KaiJuType=Config.KaiJuType_CovertRaoMa;
    /**
     * KaiJuType above resolves to KaiJuType_CovertRaoMa, which is 2.
     */
    public static final int KaiJuType_Original=0;
    public static final int KaiJuType_CovertInt=1;
    public static final int KaiJuType_CovertRaoMa=2;
    /** 测试开启残局*/
    public static final boolean testOpenCJ=false;
    public static final boolean testStatis=false;
	public static final boolean SMS_USE_IMAGE = true;
    public static final boolean testCanJu=false;
    public static final boolean UseRoteFlip=true;
    public static final byte RaoMaKey=0x3a;
    /**
     * Resolves to C.MODE_COVER, which is 11.
     */
    public static final int Start_Mode=C.MODE_COVER;
    public static final int TimerTick_GC = 0;
    
    public static final int TimerTick = 70;
    public static final boolean isUseAotuFitScreen = true;
 
    public static final boolean showMemory=false;
    public static final boolean needClear=true;
    
    private static final boolean _N = false;
	private static final boolean _Y = true;
    
	/**
	 * Indices 0 to 2; C.Set_Count and C.Option_Count are also 3.
	 */
	public static final int index_Sound=0;
	public static final int index_Theme=1;
	public static final int index_ClearRecord=2;
}
