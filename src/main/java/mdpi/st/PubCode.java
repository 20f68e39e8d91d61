/*
 * Drives the pre-game screens and background loading. _changeMode, _paint and _leaveMode switch on
 * GSPlay.mode or GSPlay.prevmode to load, draw and free each screen's images, so a mode's
 * resources exist between entering and leaving it. On the loading screen paintLoad calls _loading
 * each frame, which starts numbered load steps on new threads and waits on loadByThread_beEnd
 * between steps. The drawLogo_ animations keep their phase in the shared static iLoading, which
 * loadByThread also reads to choose between loading and GSPlay.runThread.
 */
package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import mdpi.com.dig.pub.Debug;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.Load;
import mdpi.com.dig.pub.UI;
import mdpi.com.digitalcolor.bin.Bin;

public class PubCode {
    private static GSPlay gs;
    private static final int loadingW = 124;
    private static final int loadingH = 124;
    private static Bin binLoading = null;
    /**
     * Gives -2 on 128-pixel-wide screens and 0 otherwise; added to 8 it becomes the second
     * argument of the loading Bin.
     */
    public static final int ImageOffset = (UI.cw==128 ? -2 : 0);
    public static int iLoading = 0;
    public static final int LoadingStep = 3;
    private static Image imgLogo1;
    private static Image imgLogo2;
    public static String content = "";
    private static int loadByThread_FuncID = 0;//以线程的方式读取时的方法编号
    /**
     * True when no threaded load is pending: startLoadByThread clears it, stopLoadByThread sets it
     * again, and _loading waits on it between steps.
     */
    private static boolean loadByThread_beEnd = true;
    public static Thread thread;
    private static Load loadfunc;
    public static boolean running = false;
    public static boolean beQuit = false;
	
	private int count;
	private Image imgLoading0;
	private Image imgLoading1;
	private Image imgNo;
	private Image imgSound;
	private Image imgSoundAsk;
	private Image imgYes;
	
    public PubCode(GSPlay g) {
		gs=g;
	}
    public void _changeMode(){
        switch (GSPlay.mode) {
        case C.MODE_LOADING://Loading
        	count1=0;count2=0;
        	try{
	        	// The Bin is closed right after creation and any failure is swallowed, leaving
	        	// binLoading as it was.
	        	binLoading = new Bin("la", ImageOffset+8, 5);
	        	binLoading.close();
    		}catch(Exception e){
    		}
    		if(UI.cw>128)GSPlay.count1=-2;
    		else GSPlay.count1=22;
            // Starting at -1 makes the first _loading frame neither start nor wait, since -1 % 2
            // is -1 in Java.
            cntLoading = -1;
    		imgLoading0 = Image.createImage(R.drawable.qqlogo);
    		imgLoading1 = Image.createImage(R.drawable.sjklogo);
            break;
        case C.MODE_SOUND:      	
        	imgSoundAsk = Image.createImage(R.drawable.soundask);
        	imgYes = Image.createImage(R.drawable.yes);
        	imgNo = Image.createImage(R.drawable.no);
        	break;
        }
    }
    private int count1=0, count2=0;
    private int loading_axis_0[] = {5898289, 2293861, 1835040, 4259920};
	private int loading_axis_1[] = {5374004, 2424927, 2293796, 4259913};
    private int loading_ctrl[] = {360449, 360451, 372755, 340019, 340023, 340031, 602367, 1048575};
    private int loading_other[] = {3801145, 3932220, 5111869, 2752585, 2490440};
    private int loading_Color = 0x3210;

    public void _paint(){
        switch (GSPlay.mode) {
        case C.MODE_LOADING:
        	paintLoad(GCanvas.g);
        	break;
        case C.MODE_SPLASH:
        	paintSplash();
        	break;
        case C.MODE_SOUND:
        	paintSound(GCanvas.g);
        	break;
        }
    }
    /**
     * Keyed on prevmode so it frees what the mode just left had loaded; the Bin's cache is cleared
     * before the reference is dropped and garbage collection is requested.
     */
    public void _leaveMode(){
        switch (GSPlay.prevmode) {
        case C.MODE_LOADING:
        	binLoading.clearCache();
        	binLoading=null;
        	imgLoading0 = null;
        	imgLoading1 = null;
        	System.gc();
        	break;
	    case C.MODE_SOUND:
	    	imgSound = null;
	    	imgSoundAsk = null;
	    	imgYes = null;
	    	imgNo = null;
			break;
        }
    }
    private void paintLoad(Graphics g){
    	int x = (UI.cw-loadingW)>>1,y = (UI.ch>>1) - 16 - loadingH/2;
    	
    	// A negative count1 shows plain black frames, counting up to 0 before the logo is drawn.
    	if (count1 < 0) {
			GCanvas.clearScreen(0x000000);
			count1++;
			return;
		} else {
			count2 = 1;
		}
    	GCanvas.clearScreen(0x000000);
    	g.drawImage(imgLoading0, UI.cw>>1, UI.ch>>1, 3);
    	count = (count+1)%12;
    	_loading();
    }
    public static void paintSysPause(){
		GCanvas.g.setColor(0x000000);
		GCanvas.g.fillRect(0, 0, UI.cw, UI.ch);
		GCanvas.g.setColor(0xffffff);
		GCanvas.g.drawString("游戏暂停中...", UI.cw>>1, UI.ch/2-UI.LineHeight/2 + 0, 17);
        GSPlay.drawOKBtn("继续游戏", 1048575, UI.cw/2, 200);
    }
    private void paintSplash(){
    	GCanvas.clearScreen(0xffffff);
        GCanvas.g.setColor(0x000000);
        int w, h, x, y;
        boolean bend = true;
        // Each cell shrinks by one per frame as count2 grows, later for cells further down and
        // right, so the grid clears diagonally from the top-left. With Splash_W 16, cell (0,0) has
        // w = 19 - count2: full size up to count2 3, shrinking from 4 and skipped from 20.
        for(int c=0;c<UI.Splash_Cols;c++){
        	for(int r=0;r<UI.Splash_Rows;r++){
        		w = c+r+UI.Splash_W - count2+3;
        		h = c+r+UI.Splash_H - count2+3;
        		if(w<0||h<0) continue;
        		if(w>UI.Splash_W) w=UI.Splash_W;
        		if(h>UI.Splash_H) h=UI.Splash_H;
        		x = (UI.Splash_W*c) + ((UI.Splash_W-w)>>1);
        		y = (UI.Splash_H*r) + ((UI.Splash_H-h)>>1);
        		GCanvas.g.fillRect(x, y, w, h);
        		bend=false;
        	}
        }
        count2++;
        // bend stays true only when every cell was skipped, so the mode changes on the first fully
        // white frame.
        if(bend) GSPlay.setMode(C.MODE_START);
    }
    private void paintSound(Graphics g){
    	GCanvas.clearScreen(0x000000);//清屏
    	// Mutes by zeroing soundGain when the billing library reports music off, then moves
    	// straight on to the cover mode.
    	if(!GameInterface.isMusicEnabled())
    		GCanvas.soundGain=0;
    	GSPlay.setMode(C.MODE_COVER);
    }
    public static void StopThread(){
    	if (thread != null)
			beQuit = true;
    }
    public static void startLoadByThread(int funcID) {
    	loadByThread_FuncID = funcID;
    	loadByThread_beEnd = false;
    	loadfunc = new Load();
    	new Thread(loadfunc).start();
    }
    public static void stopLoadByThread() {
    	// Resets the step ID to -1 and drops the Load reference; a thread already running is left
    	// to finish.
    	loadByThread_beEnd = true;
    	loadByThread_FuncID = -1;
    	loadfunc = null;
    }
    public static boolean getBeEnd(){
    	return loadByThread_beEnd;
    }
    /**
     * Being static synchronized, it holds the class lock, so overlapping load threads run their
     * steps one after another. While iLoading is -1 or above it runs the loading step and logs any
     * exception; after _loading sets iLoading to -100 it hands the ID to GSPlay.runThread instead,
     * with no catch.
     */
    public static final synchronized void loadByThread() {
        if (iLoading>=-1) {
        	try{
	        	gs._loading(loadByThread_FuncID); //进行异步加载
	        }catch(Exception err){
	        	Debug.print("loading err in loadByThread!!!"+err.getMessage());
	        }
        }else{
        	GSPlay.runThread(loadByThread_FuncID);
        }
    }
    private static int cntLoading = 0;
    /**
     * With GSPlay.count1 even, cntLoading runs -1, 4 (start step 4), 9 (wait for it), 14 (start
     * step 14) and so on, so steps 4, 14, …, 114 and 124 are started, and the switch to the sound
     * mode comes on the frame that starts 124. On frames with odd GSPlay.count1 nothing starts,
     * waits or advances.
     */
    private static void _loading() {
    	if (GSPlay.count1 % 2 == 0) {
    		try{
			    if (cntLoading % 2 == 0) {
			    	startLoadByThread(cntLoading);
			    } else if (!loadByThread_beEnd) {
			            return;//返回,继续动画
			    }
    		}catch(Exception e){
    			Debug.print("loading err:", e.getMessage());
    		}
    	}
    	if(cntLoading>=120){
        	GSPlay.setMode(C.MODE_SOUND);
        	// -100 moves later loadByThread calls onto the runThread branch.
        	iLoading=-100;
        }
    	if (GSPlay.count1 % 2 == 0) {
    		cntLoading+=5;
    	}
    }

	public static void drawLogo(){
		try{ 
			GSPlay.setMode(C.MODE_LOADING);
			iLoading=-1; 
		} catch (Exception ex) { 
			Debug.print("Loading Err @ " + iLoading);
		    Debug.print(ex);
		}
	}
	/**
	 * iLoading is a state code: 0 goes to 10, 10 sets count1 to 5 and goes to 1, 1 slides imgLogo2
	 * in by count1 * LOGO_StepX for six frames until count1 goes negative, 20 draws it at rest,
	 * and 2 holds it until GSPlay.count2 reaches 10, then frees both images and returns to
	 * loading.
	 */
	private static void drawLogo_CMCC_MOSUN() throws Exception { 
		if (imgLogo1 == null){ 
			Bin binLogo = new Bin("lg", 0, 0); 
			imgLogo1 = binLogo.loadImageFromStream(); 
			imgLogo2 = binLogo.loadImageFromStream(); 
			binLogo.close(); 
		} 
		GCanvas.clearScreen(0xffffff); 
		GCanvas.drawPartImage(imgLogo1, UI.LOGO1_X, UI.LOGO1_Y, 0, 0, UI.LOGO1_W, UI.LOGO12_H); //Draw UP 
		GCanvas.drawPartImage(imgLogo1, UI.LOGO2_X, UI.LOGO2_Y, UI.LOGO1_W, 0, UI.LOGO2_W, UI.LOGO12_H); //Draw Down 
		switch (iLoading){ 
			case 0: 
		        iLoading =10; 
		        break; 
		    case 1: 
		        GCanvas.g.drawImage(imgLogo2, UI.LOGO3_X + GSPlay.count1 * UI.LOGO_StepX, UI.LOGO3_Y, 20); 
		        GSPlay.count1--; 
		        if (GSPlay.count1 < 0){ 
		            iLoading = 20;
		        } 
		        break; 
		    case 2: 
		        GCanvas.g.drawImage(imgLogo2, UI.LOGO3_X, UI.LOGO3_Y, 20); 
		        GSPlay.count2++; 
		        if (GSPlay.count2 == 10){ 
		            imgLogo1 = null; 
			        imgLogo2 = null; 
			        System.gc(); 
			        GSPlay.setMode(C.MODE_LOADING); 
			        iLoading=-1;//开始异步读取 
		        } 
		        break; 
		    case 10: 
		    	GSPlay.count1 = 5; 
		    	iLoading =1; 
		        break; 
		    case 20: 
		        GCanvas.g.drawImage(imgLogo2, UI.LOGO3_X, UI.LOGO3_Y, 20); 
		        iLoading = 2; 
		        } 
		}
	/**
	 * Here iLoading is a frame counter: below 10 shows imgLogo1, 10 to 14 slides imgLogo2 in from
	 * the right, 15 to 19 holds it centred, and from 20 it waits for GSPlay.count2 to reach 10.
	 * With cw 240 and count1 set to 5 at frame 4, x runs 240, 216, 192, 168, 144.
	 */
	private static void drawLogo_CUTC_MOSUN() throws Exception{
		if (imgLogo1 == null) {
			Bin binLogo = new Bin("lg", 0, 0);
		    imgLogo1 = binLogo.loadImageFromStream();
		    imgLogo2 = binLogo.loadImageFromStream();
		    binLogo.close();
	    }
		GCanvas.clearScreen(0xffffff);
	    if (iLoading < 10){
	        GCanvas.g.drawImage(imgLogo1, UI.cw>>1, UI.ch>>1, 3);
	    } else if (iLoading < 15){
	        GCanvas.g.drawImage(imgLogo2, (UI.cw/2) + GSPlay.count1 * (UI.cw/2) /5, UI.ch>>1, 3);
	        GSPlay.count1--;
	    } else if (iLoading < 20){
	        GCanvas.g.drawImage(imgLogo2, UI.cw>>1, UI.ch>>1, 3);
	    } else {
	        GCanvas.g.drawImage(imgLogo2, UI.cw>>1, UI.ch>>1, 3);
	        GSPlay.count2++;
	        if (GSPlay.count2 == 10){	
		        imgLogo1 = null;
		        imgLogo2 = null;
		        System.gc();
		        GSPlay.setMode(C.MODE_LOADING);
		        iLoading = -1;
	        }
	    }
	    // After the hand-off sets iLoading to -1, this increment leaves it at 0, still within
	    // loadByThread's loading range.
	    iLoading++;
	    if (iLoading == 4){
	    	GSPlay.count1 = 5;
	    }
	}
	private static void drawLogo_CMCC_FLD()throws Exception{
		if (imgLogo1 == null){
			Bin binLogo = new Bin("lg", 0, 0);
			imgLogo1 = binLogo.loadImageFromStream();
			imgLogo2 = binLogo.loadImageFromStream();
			binLogo.close();
		}
		
		GCanvas.clearScreen(0xffffff);
		GCanvas.drawPartImage(imgLogo1, UI.LOGO1_X, UI.LOGO1_Y, 0, 0, UI.LOGO1_W, UI.LOGO12_H); //Draw UP
		GCanvas.drawPartImage(imgLogo1, UI.LOGO2_X, UI.LOGO2_Y, UI.LOGO1_W, 0, UI.LOGO2_W, UI.LOGO12_H); //Draw Down
		switch (iLoading) {
		    case 0:
		        iLoading = 10;
		        break;
		    case 1:
		        // Drawing only on even count1 blinks the logo: with count1 from 5 down to 0 it
		        // shows on 4, 2 and 0.
		        if ((GSPlay.count1 & 1)==0) {
		        	GCanvas.g.drawImage(imgLogo2, UI.LOGO3_X, UI.LOGO3_Y, 20);
		        }
		        GSPlay.count1--;
		        if (GSPlay.count1 < 0) {
		            iLoading = 20;
		        }
		        break;
		    case 2:
		        GCanvas.g.drawImage(imgLogo2, UI.LOGO3_X, UI.LOGO3_Y, 20);
		        GSPlay.count2++;
		        if (GSPlay.count2 == 10) {
		            imgLogo1 = null;
		            imgLogo2 = null;
		            System.gc();
		            GSPlay.setMode(C.MODE_LOADING);
		            iLoading=-1;//开始异步读取
		        }
		        break;
		    case 10:
		    	GSPlay.count1 = 5;
		    	iLoading = 1;
		        break;
		    case 20:
		        GCanvas.g.drawImage(imgLogo2, UI.LOGO3_X, UI.LOGO3_Y, 20);
		        iLoading = 2;
		        }
		}
	private static void drawLogo_CUTC_FLD() throws Exception{
		if (imgLogo1 == null){
			Bin binLogo = new Bin("lg", 0, 0);
			imgLogo1 = binLogo.loadImageFromStream();
			imgLogo2 = binLogo.loadImageFromStream();
			binLogo.close();
		}
		GCanvas.clearScreen(0xffffff);
		
		if (iLoading < 10) {
			GCanvas.g.drawImage(imgLogo1, UI.cw>>1, UI.ch>>1, 3);
		} else if (iLoading < 15) {
			if ((GSPlay.count1 & 1)==0) {
				GCanvas.g.drawImage(imgLogo2, UI.cw/2, UI.ch>>1, 3);
			}
		    GSPlay.count1--;
		} else if (iLoading < 20) {
			GCanvas.g.drawImage(imgLogo2, UI.cw>>1, UI.ch>>1, 3);
		} else {
			GCanvas.g.drawImage(imgLogo2, UI.cw>>1, UI.ch>>1, 3);
		    GSPlay.count2++;
		    if (GSPlay.count2 == 10){
		        imgLogo1 = null;
		        imgLogo2 = null;
		        System.gc();
		        GSPlay.setMode(C.MODE_LOADING);
		        iLoading=-1;//开始异步读取
		    }
		}
		iLoading++;
		if (iLoading == 4){
			GSPlay.count1 = 5;
		}
	}
	private static void drawLogo_SamSung() throws Exception{
		// Keyed on imgLogo2 because imgLogo1 is read and then dropped at once; only the second
		// image is kept.
		if (imgLogo2 == null) {
			Bin binLogo = new Bin("lg", 0, 0);
		    imgLogo1 = binLogo.loadImageFromStream();
		    imgLogo2 = binLogo.loadImageFromStream();
		    imgLogo1 = null;
		    binLogo.close();
	    }
		GCanvas.clearScreen(0xffffff);
		switch (iLoading){
		case 0:
            iLoading = 10;
            break;
        case 1:
            // count1 from 5 down to 0 slides the logo from the right edge to the centre; with cw
            // 240 that is x 240 down to 120.
            GCanvas.g.drawImage(imgLogo2, (UI.cw/2) + GSPlay.count1 * (UI.cw/2) /5, UI.ch>>1, 3);
            GSPlay.count1--;
            if (GSPlay.count1 < 0){
                iLoading = 20;
            }
            break;
        case 2:
            GCanvas.g.drawImage(imgLogo2, UI.cw>>1, UI.ch>>1, 3);
            GSPlay.count2++;
            if (GSPlay.count2 == 10){	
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
            GCanvas.g.drawImage(imgLogo2, UI.cw>>1, UI.ch>>1, 3);
            iLoading = 2;
            break;
		}
	}
	/**
	 * Outlines four 50-pixel bands and registers them as buttons 8 to 11, and the label shows 1 to
	 * 4 for whichever of them GCanvas.iKeyDown reports.
	 */
	public static void drawLogo_Test()throws Exception{
		GCanvas.clearScreen(0xffff00);
		GCanvas.g.setColor(0xff0000);
		GCanvas.g.drawRect(0, 0, UI.cw, 50);
		GCanvas.g.drawRect(0, 50, UI.cw, 50);
		GCanvas.g.drawRect(0, 100, UI.cw, 50);
		GCanvas.g.drawRect(0, 150, UI.cw, 50);
		GCanvas.AddBtn(8, 0, 0, UI.cw, 50);
		GCanvas.AddBtn(9, 0, 50, UI.cw, 50);
		GCanvas.AddBtn(10, 0, 100, UI.cw, 50);
		GCanvas.AddBtn(11, 0, 150, UI.cw, 50);
		String key = "";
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
		GCanvas.g.drawString("testValues:"+key, UI.cw>>1, 300, 17);
	}
	public static String testValues = "";
}
