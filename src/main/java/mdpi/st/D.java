/*
 * Screen positions for cover, map, loading, pause, help and button layouts, each computed once
 * from UI.cw, UI.ch and UI.LineHeight when D initializes. CH_MIDDLE, the only mutable field, is
 * the height threshold that both D and C compare UI.ch against.
 */
package mdpi.st;

import mdpi.com.dig.pub.UI;

public class D {
	public static int CH_MIDDLE = 480;
	public static final int COVER_VER_OFFY_BOTTOM = UI.ch > CH_MIDDLE ? 5 : 1;
	public static final int COVER_KEY_OFFY_BOTTOM = UI.ch > CH_MIDDLE ? 200 : 135;
	public static final int Y_MAP_BOTTOM = UI.ch > CH_MIDDLE ? UI.ch - 156 - 65 : UI.ch - 45 - 110;
	public static final int Y_HUAWEN = UI.ch > CH_MIDDLE ? 90 : 60;


	public final static int MM_Y = 50;
	public final static int LD_BarY = UI.LineHeight + 40 + 5;
	public final static int LD_InfoY = 40;
	public final static int LD_X = (UI.cw - 100) / 2;
	public final static int LD_Count = 0;

	public final static int Pause_Y = (UI.ch >> 1) - UI.LineHeight;

	final static int Help_ArrXL = 2;
	final static int Help_ArrXR = UI.cw - Help_ArrXL - 1;
	final static int Help_ArrY = (UI.ch >> 1);

	final static int Help_PageY = UI.ch - UI.LineHeight;
	public final static int Sound_Y = (UI.ch >> 1) - UI.LineHeight;

	public final static int PushStartY = UI.ch - 50;
	public static final int CopyRightY = UI.ch - 13;

	final static int Btn_X = 6;
	final static int Btn_Y = UI.ch - UI.LineHeight - 6;

	public final static int Y_TITLE_II = 0;
	final static int Help_X = C.be176 ? 10 : 30;
	final static int Help_Y = 7;
	/**
	 * Works although Help_ArrSize is declared below: it is a constant, so its value 3 is used
	 * here, giving Btn_Y - 10.
	 */
	final static int Help_Height = Btn_Y - Help_Y - D.Help_ArrSize;
	final static int Help_ArrSize = 3;
	final static int Help_LinesPage = (UI.ch - 120) / UI.LineHeight;
}
