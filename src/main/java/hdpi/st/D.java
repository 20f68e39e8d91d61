/*
 * Computes screen Y positions and help-page layout once, at class initialization, from UI.ch and
 * UI.LineHeight, alongside a few fixed offsets.
 */
package hdpi.st;

import hdpi.com.dig.pub.UI;

public class D {

    public static final int Y_TITLE_II=0;

    public static final int MM_Y =50;

    public static final int Y_HUAWEN =90;

    public static final int LD_X = 190;
    public static final int LD_BarY =70;
    public static final int LD_InfoY =40;
    public static final int LD_Count =0;

    public static final int Y_MAP_BOTTOM=UI.ch-156-65;
    public static final int PushStartY=
        UI.ch-50;
    public static final int CopyRightY=
        (UI.ch-13);
    static final int Help_X = 30;
    static final int Help_Y = 7;


    static final int Btn_X = 6;
    static final int Btn_Y = UI.ch - UI.LineHeight - 6;
    /**
     * Space from Help_Y down to the buttons less 3, which is UI.ch - LineHeight - 16.
     */
    static final int Help_Height = (Btn_Y - Help_Y-3) ;
    /**
     * Integer division drops partial rows; for UI.ch 800 and a LineHeight of 20, (800 - 120) / 20
     * gives 34 lines.
     */
    static final int Help_LinesPage = (UI.ch - 120) / UI.LineHeight;

    static final int Help_ArrSize = 3;
    static final int Help_ArrXL = 2;
    static final int Help_ArrXR = 477;
    static final int Help_ArrY = (UI.ch) >> 1;

    static final int Help_PageY = UI.ch - UI.LineHeight;

    public static final int Pause_Y = (UI.ch >> 1) - UI.LineHeight;

    public static final int Sound_Y = (UI.ch >> 1) - UI.LineHeight;
}
