/*
 * Runs the startup screens: a block-wipe splash, a loading screen that steps background loads, a
 * sound check, and several logo sequences. GSPlay calls _changeMode on entering a mode, _paint
 * each frame and _leaveMode after leaving, each switching on GSPlay.mode or GSPlay.prevmode.
 * Loading progress lives in static fields shared with the load thread: cntLoading sets which step
 * to start, loadByThread_beEnd says whether that step is still running, and iLoading decides where
 * loadByThread sends work. The GSPlay passed to the constructor is kept in a static field, so one
 * PubCode must be built before loadByThread runs.
 */
package hdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.Load;
import hdpi.com.dig.pub.UI;
import hdpi.com.digitalcolor.bin.Bin;

public class PubCode{
	public static final int ImageOffset = 0;
	
	public static final int LoadingStep = 3;
	private static Image imgLogo1;
	private static Image imgLogo2;
	
	private static Load loadfunc;
	
	public static Thread thread;
	
	/**
	 * Phase counter. drawLogo sets it to -1 and finished loading sets it to -100, and loadByThread
	 * routes work by whether it is at least -1; the logo methods also use it as their frame state.
	 */
	public static int iLoading = 0;
	public static String content = "";
	
	/**
	 * Step id handed to the background load; stopLoadByThread sets it to -1.
	 */
	private static int loadByThread_FuncID = 0;
	
	/**
	 * False while a started load step is running; _loading will not advance past an odd step until
	 * this is true again.
	 */
	private static boolean loadByThread_beEnd = true;
	
	public static boolean running = false;
	public static boolean beQuit = false;
	
	/**
	 * Loading progress: -1 when the loading mode is entered, plus 5 per advance, finishing at 120
	 * or more.
	 */
	private static int cntLoading = 0;
	private static GSPlay gs;
	public static String testValues = "" ;
	/**
	 * Writes the static gs field, so the last PubCode built decides which GSPlay loadByThread
	 * calls.
	 */
	public PubCode (GSPlay gs) {
		this.gs = gs;
	}
	/**
	 * Loads the images for the mode just entered; the loading mode also opens and closes the "la"
	 * bin, ignoring any error.
	 */
	public void _changeMode(){
		switch(GSPlay.mode){
		case C.MODE_LOADING :
			count1 = 0; count2 = 0;  
			try {
				binLoading = new Bin("la", 8, 5);
				binLoading.close();
			} catch(Exception err) {
			}
			 
			// Resets the counters _loading and paintLoad depend on, so each entry to the loading
			// mode starts from step -1.
			GSPlay.count1 = -2;
			cntLoading = -1;
			
			imgLoading0 = Image.createImage(R.drawable.qqlogo);
			imgLoading1 = Image.createImage(R.drawable.sjklogo);
			break;
		case C.MODE_SOUND :
			imgSoundAsk = Image.createImage(R.drawable.soundask);
			imgYes = Image.createImage(R.drawable.yes);
			imgNo = Image.createImage(R.drawable.no);
			break;
		}
	}
	public void _paint(){	
		switch(GSPlay.mode){
		case C.MODE_LOADING :
			paintLoad(GCanvas.g);
			break;
		case C.MODE_SPLASH :
			paintSplash ();
			break;
		case C.MODE_SOUND :
			paintSound(GCanvas.g);
			break;
		}
	}
	/**
	 * Switches on prevmode, so GSPlay must already hold the mode being left; it drops images so
	 * the collector can reclaim them.
	 */
	public void _leaveMode(){
		switch(GSPlay.prevmode){
		case C.MODE_LOADING :
			binLoading.clearCache();
			binLoading = null; 
			 imgLoading0 = null;
			 imgLoading1 = null;
			System.gc();
			break;
		case C.MODE_SOUND :
			imgSound = null;
			imgSoundAsk = null;
			imgYes = null;
			imgNo = null;
			break;
		}
	}
	 private  int count,count1 = 0 , count2 = 0;
	
	/**
	 * Draws a grid of black cells that shrink from the top-left corner toward the bottom-right as
	 * count2 grows, then enters MODE_START once every cell is gone.
	 */
	private void paintSplash () {
		Graphics g = GCanvas.g;
		GCanvas.clearScreen(0xffffff);		
		g.setColor(0x0);
		boolean bend = true;
		for( int c = 0; c < UI.Splash_Cols; c++ ) {
			for( int r = 0; r < UI.Splash_Rows; r++ ) {
				// Cell size falls by 1 per frame and is capped at the full cell size. Cell (0,0)
				// stays full until count2 passes 3, then vanishes once count2 exceeds Splash_W +
				// 3; cell (c,r) vanishes c + r frames later.
				int w = c + r + UI.Splash_W - count2 + 3;
				int h = c + r + UI.Splash_H - count2 + 3;
				if( w >= 0 && h >= 0 ) {
					if( w > UI.Splash_W ) w = UI.Splash_W;
					if( h > UI.Splash_H ) h = UI.Splash_H;
					// Centres the shrunken rectangle inside its cell.
					int x = UI.Splash_W * c + ( ( UI.Splash_W - w ) >> 1 );
					int y = UI.Splash_H * r + ( ( UI.Splash_H - h ) >> 1 );
					g.fillRect( x, y, w, h );
					bend = false;
				}
			}
		}
		count2 ++;
		// True only when no cell was drawn this frame, which means the wipe has finished.
		if( bend ) {
			GSPlay.setMode(C.MODE_START); 
		}
	}	
	
	// Waits a couple of frames on a black screen, then shows the logo and drives the loading steps
	private void paintLoad (Graphics g) {
		int loadingY = (UI.ch >> 1) - 16 - 62;
		if (count1 < 0) {
			GCanvas.clearScreen(0);
			count1++;
		} else {
			count2 = 1;
			GCanvas.clearScreen(0);
			g.drawImage(imgLoading0, 240, UI.ch >> 1, 3);
			// Cycles 0 to 11, one step per frame.
			count = (count + 1) % 12;
			_loading();
		}
	}
	
	private Image imgSound, imgSoundAsk, imgYes, imgNo,imgLoading0,imgLoading1;
	
	/**
	 * Makes no choice on screen: it only mutes the game when GameInterface reports music off, then
	 * moves to the cover mode.
	 */
	private void paintSound (Graphics g) {
		GCanvas.clearScreen( 0 );

		if(!GameInterface.isMusicEnabled()){
			GCanvas.soundGain = 0;
		}
		GSPlay.setMode(C.MODE_COVER);
	}	

	private static Bin binLoading = null;
	
	private int[] loading_axis_0 = {5898289, 2293861, 1835040, 4259920};
	private int[] loading_axis_1 = {5374004, 2424927, 2293796, 4259913};
	private int[] loading_ctrl = {360449, 360451, 372755, 340019, 340023, 340031, 602367, 1048575};
	private int[] loading_other = {3801145, 3932220, 5111869, 2752585, 2490440};

	private int loading_Color = 0x3210;

	/**
	 * Paints a full black screen with the pause text and a resume button at fixed positions.
	 */
	public static void paintSysPause() {
		GCanvas.g.setColor(0);
		GCanvas.g.fillRect(0, 0, UI.cw, UI.ch);
		GCanvas.g.setColor(0xFFFFFF);

		GCanvas.g.drawString("游戏暂停中...", 240, UI.ch / 2 - 12 + 0, 17);
		GSPlay.drawOKBtn("继续游戏", 0x0FFFFF, 240, 200);
	}

	/**
	 * Only sets the quit flag, and only when a thread has been stored; nothing in this class reads
	 * beQuit.
	 */
	public static void StopThread() {
		if (thread != null) {
			beQuit = true;
		}
	}	
	private static final int loadingH   = 124;
	private static final int loadingW    = 124;
	/**
	 * Marks the step as running before the thread starts, so _loading sees it as busy at once.
	 */
	public static void startLoadByThread(int funcID) { 
		loadByThread_FuncID = funcID;
		loadByThread_beEnd = false;
		loadfunc = new Load();
		new Thread(loadfunc).start();
	}
	/**
	 * Marks the step as ended, the only place in this class that lets _loading move past an odd
	 * step.
	 */
	public static void stopLoadByThread() {
		loadByThread_beEnd = true;
		loadByThread_FuncID = -1;
		loadfunc = null;
	}
	public static boolean getBeEnd(){
		return loadByThread_beEnd;
	}
	/**
	 * Synchronized so two threads run at most one step at a time. While iLoading is -1 or higher
	 * it runs gs._loading for the step; after loading sets it to -100 it passes the id to
	 * GSPlay.runThread.
	 */
	public synchronized static final void loadByThread() {
		if (iLoading >= -1) {
			try {
				gs._loading(loadByThread_FuncID);
			} catch(Exception err) {
				Debug.print("loading err in loadByThread!!!"+err.getMessage());
			}
		} else {
			GSPlay.runThread(loadByThread_FuncID);
		}
	}
	/**
	 * Works only on frames where GSPlay.count1 is even. From -1 the count goes to 4, which starts
	 * step 4, then to 9; at 9 it waits until that step ends, then goes to 14, and so on. This
	 * starts steps 4, 14, ..., 114.
	 */
	private static void _loading() {
		if (GSPlay.count1 % 2 == 0) {
		try {
			if (cntLoading % 2 == 0) {
				startLoadByThread(cntLoading);
			} else if(!loadByThread_beEnd) {
				return;
			}
		} catch(Exception err) {
			Debug.print("loading err:", err.getMessage());
		}
		}
		// The count then reaches 124, which is even, so one more step starts in the same call
		// before the switch to the sound mode.
		if( cntLoading >= 120 ) {
			GSPlay.setMode(C.MODE_SOUND);
			iLoading = -100;
		}
		if (GSPlay.count1 % 2 == 0) {
			cntLoading += 5;
		}
	}
		
		/**
		 * Enters the loading mode with iLoading at -1, so loadByThread sends steps to gs._loading.
		 */
		public static void drawLogo() {
		try {
				GSPlay.setMode(C.MODE_LOADING);
				iLoading = -1;
		}catch(Exception ex){
			Debug.print("Loading Err @ " + iLoading);
			Debug.print(ex);
		}
		}

		/**
		 * Frame state machine: 0 goes to 10, which sets count1 to 5 and moves to 1. Phase 1 draws
		 * the bar for six frames (count1 from 5 down to -1), then 20 moves to 2. Phase 2 waits
		 * until GSPlay.count2 reaches 10, frees both images and enters the loading mode.
		 */
		private static void drawLogo_CMCC_MOSUN() throws Exception {
			if (imgLogo1 == null) {
				Bin binLogo = new Bin("lg", 0,0);
				imgLogo1 = binLogo.loadImageFromStream();
				imgLogo2 = binLogo.loadImageFromStream();
				binLogo.close();
			}
			GCanvas.clearScreen(0xffffff);
			GCanvas.drawPartImage(imgLogo1, UI.LOGO1_X, UI.LOGO1_Y, 0, 0, UI.LOGO1_W, UI.LOGO12_H);
			GCanvas.drawPartImage(imgLogo1, UI.LOGO2_X, UI.LOGO2_Y, UI.LOGO1_W, 0, UI.LOGO2_W, UI.LOGO12_H);

			switch (iLoading) {
			case 0 :
				iLoading = 10;
				break;
			case 1 ://绘制右半边公司条
				GCanvas.g.drawImage(imgLogo2, 0, UI.LOGO3_Y, 20);
				GSPlay.count1--;
				if (GSPlay.count1 < (0)) {
					iLoading = 20;
				}
				break;
			case 2 ://等待动画结束
				GCanvas.g.drawImage(imgLogo2, 0, UI.LOGO3_Y, 20);
				GSPlay.count2++;
				if (GSPlay.count2 == 10) {
					imgLogo1 = null;
					imgLogo2 = null;
					System.gc();
					GSPlay.setMode(C.MODE_LOADING);
					iLoading = -1;
				}
				break;
			case 10:
				GSPlay.count1 = 5;
				iLoading = 1;
				break;
			case 20:
				GCanvas.g.drawImage(imgLogo2, 0, UI.LOGO3_Y, 20);
				iLoading = 2;
				break;
			}
		}

		/**
		 * Timeline by iLoading: frames 0 to 9 show the first image, and count1 is set to 5 at 4.
		 * Frames 10 to 14 slide the second image in, to x = 480, 432, 384, 336, 288 as count1
		 * counts down from 5 to 1. After that it stays at x 240 until count2 reaches 10.
		 */
		private static void drawLogo_CUTC_MOSUN() throws Exception {
			if (imgLogo1 == null) {
				Bin binLogo = new Bin("lg", 0,0);
				imgLogo1 = binLogo.loadImageFromStream();
				imgLogo2 = binLogo.loadImageFromStream();
				binLogo.close();
			}

			GCanvas.clearScreen(0xffffff);

			if (iLoading < 10) {
				GCanvas.g.drawImage(imgLogo1, 240 , UI.ch >> 1, 3);
			} else if (iLoading < 15) {
				GCanvas.g.drawImage(imgLogo2, GSPlay.count1 * 240 / 5 + 240, UI.ch >> 1, 3);
				GSPlay.count1--;
			} else if (iLoading < 20) {
				GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
			} else {
				GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
				GSPlay.count2++;
				if (GSPlay.count2 == 10) {
					imgLogo1 = null;
					imgLogo2 = null;
					System.gc();
					GSPlay.setMode(C.MODE_LOADING);
					iLoading = -1;
				}
			}
			// Runs after the finish branch as well, so that frame leaves iLoading at 0 rather than
			// -1.
			iLoading++;
			if (iLoading == 4) {
				GSPlay.count1 = 5;
			}
		}

		/**
		 * Same state machine as the first two-image sequence, except that phase 1 draws the bar
		 * only when count1 is even, so it blinks.
		 */
		private static void drawLogo_CMCC_FLD() throws Exception {
			if (imgLogo1 == null) {
				Bin binLogo = new Bin("lg", 0, 0);
				imgLogo1 = binLogo.loadImageFromStream();
				imgLogo2 = binLogo.loadImageFromStream();
				binLogo.close();
			}
			GCanvas.clearScreen(0xffffff);
			GCanvas.drawPartImage(imgLogo1, UI.LOGO1_X, UI.LOGO1_Y, 0, 0, UI.LOGO1_W, UI.LOGO12_H);
			GCanvas.drawPartImage(imgLogo1, UI.LOGO2_X, UI.LOGO2_Y, UI.LOGO1_W, 0, UI.LOGO2_W, UI.LOGO12_H);

			switch (iLoading) {
			case 0 :
				iLoading = 10;
				break;
			case 1 ://绘制右半边公司条
				if ((GSPlay.count1 & 1) == 0)
					GCanvas.g.drawImage(imgLogo2, 0, UI.LOGO3_Y, 20);
				GSPlay.count1--;
				if (GSPlay.count1 < (0)) {
					iLoading = 20;
				}
				break;
			case 2 ://等待动画结束
				GCanvas.g.drawImage(imgLogo2, 0, UI.LOGO3_Y, 20);
				GSPlay.count2++;
				if (GSPlay.count2 == 10) {
					imgLogo1 = null;
					imgLogo2 = null;
					System.gc();
					GSPlay.setMode(C.MODE_LOADING);
					iLoading = -1;
				}
				break;
			case 10:
				GSPlay.count1 = 5;
				iLoading = 1;
				break;
			case 20:
				GCanvas.g.drawImage(imgLogo2, 0, UI.LOGO3_Y, 20);
				iLoading = 2;
				break;
			}
		}

		/**
		 * Same timeline as the sliding sequence, but frames 10 to 14 blink the centred second
		 * image, drawing it when count1 is 4 or 2.
		 */
		private static void drawLogo_CUTC_FLD() throws Exception {
			if (imgLogo1 == null) {
				Bin binLogo = new Bin("lg", 0,0);
				imgLogo1 = binLogo.loadImageFromStream();
				imgLogo2 = binLogo.loadImageFromStream();
				binLogo.close();
			}

			GCanvas.clearScreen(0xffffff);

			if (iLoading < 10) {
				GCanvas.g.drawImage(imgLogo1, 240 , UI.ch >> 1, 3);
			} else if (iLoading < 15) {
				if (GSPlay.count1 % 2 == 0)
					GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
				GSPlay.count1--;
			} else if (iLoading < 20) {
				GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
			} else {
				GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
				GSPlay.count2++;
				if (GSPlay.count2 == 10) {
					imgLogo1 = null;
					imgLogo2 = null;
					System.gc();
					GSPlay.setMode(C.MODE_LOADING);
					iLoading = -1;
				}
			}
			iLoading++;
			if (iLoading == 4) {
				GSPlay.count1 = 5;
			}
		}

		/**
		 * Reads both images but keeps only the second; the null check is on imgLogo2 for that
		 * reason. Phase 1 slides it from x 480 to 240 as count1 falls from 5 to 0.
		 */
		private static void drawLogo_SamSung() throws Exception {
			if (imgLogo2 == null) {
				Bin binLogo = new Bin("lg", 0,0);
				imgLogo1 = binLogo.loadImageFromStream();
				imgLogo2 = binLogo.loadImageFromStream();
				imgLogo1 = null;
				binLogo.close();
			}
			GCanvas.clearScreen(0xffffff);
			switch (iLoading) {
			case 0 :
				iLoading = 10;
				break;
			case 1 ://绘制右半边公司条
				GCanvas.g.drawImage(imgLogo2, GSPlay.count1 * 240 / 5 + 240, UI.ch >> 1, 3);
				GSPlay.count1--;
				if (GSPlay.count1 < 0) {
					iLoading = 20;
				}
				break;
			case 2 ://等待动画结束
				GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
				GSPlay.count2++;
				if (GSPlay.count2 == 10) {
					imgLogo1 = null;
					imgLogo2 = null;
					System.gc();
					GSPlay.setMode(C.MODE_LOADING);
					iLoading = -1;
				}
				break;
			case 10:
				GSPlay.count1 = 5;
				iLoading = 1;
				break;
			case 20:
				GCanvas.g.drawImage(imgLogo2, 240, UI.ch >> 1, 3);
				iLoading = 2;
				break;
			}
		}
		/**
		 * Draws four 50-pixel bands, registers them as buttons 8 to 11 and shows which one is
		 * pressed.
		 */
		public static void drawLogo_Test() throws Exception {
			GCanvas.clearScreen(0xFFFF00);
			GCanvas.g.setColor(0xFF0000);
			GCanvas.g.drawRect(0, 0, UI.cw, 50);
			GCanvas.g.drawRect(0, 50, UI.cw, 50);
			GCanvas.g.drawRect(0, 100, UI.cw, 50);
			GCanvas.g.drawRect(0, 150, UI.cw, 50);
			
			GCanvas.AddBtn(8, 0, 0, UI.cw, 50);
			GCanvas.AddBtn(9, 0, 50, UI.cw, 50);
			GCanvas.AddBtn(10, 0, 100, UI.cw, 50);
			GCanvas.AddBtn(11, 0, 150, UI.cw, 50);
			
			String key = "";
			// Maps button ids 8 to 11 to "1" to "4"; any other key leaves the text empty.
			switch(GCanvas.iKeyDown){
			
			case 8:
				key = "1";
				break;
			case 9:
				key = "2";
				break;
			case 10:
				key = "3";
				break;
			case 11:
				key = "4";
				break;
			
			}
			
		 
		
			 GCanvas.g.drawString("testValues:"+key, 240, 300, 17);
		}

	}
