/*
 * Runs the game's outer shell: staged resource loading, a screen-mode state machine, and per-frame
 * painting with input handling for the cover, menus, settings, new-game options, help and a
 * recommendation page, handing board play, maps and dialogs to the shared GameMain. setMode only
 * records nextmode; the next _changeMode swaps modes, runs _leaveMode, the new mode's setup and
 * the PubCode hooks. _paint dispatches on mode; each painter reads GCanvas.iKeyPress and registers
 * touch areas in the same frame, then shared overlays draw on top. The _loading stages create the
 * bins, images, sound pool and fill tile that painting needs, so they must run first.
 */
package mdpi.st;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.Toast;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import java.util.Calendar;
import java.util.Date;

import main.STA;

import mdpi.chess.Position;
import mdpi.com.dig.pub.Debug;
import mdpi.com.dig.pub.Font;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.PUI;
import mdpi.com.dig.pub.SoundPlayer;
import mdpi.com.dig.pub.Text;
import mdpi.com.dig.pub.UI;
import mdpi.com.digitalcolor.bin.Bin;
import mdpi.com.digitalcolor.bin.PalettedParam;

public class GSPlay
{	
	/**
	 * Scroll state for drawBaseCover. bg1Count drops 2 px per pass and wraps to 0 once it passes
	 * -UI.cw, so the two copies of the strip drawn side by side always cover the width without a
	 * gap.
	 */
	private int bg1Count, bg2Count;
	/**
	 * Shared GameMain built in loading stage 0; it stays null until then, so runThread, the map
	 * modes and the play mode must not run before _loading(0).
	 */
	public static GameMain gmain;


	/**
	 * Values stored in GameMode by beginGame; paintNewChess starts a game with GameMode_QieCuo.
	 */
	public static final int GameMode_QieCuo = 0;	
	public static final int GameMode_DuanWei = 1;
	public static final int GameMode_CanJu = 2;
	/**
	 * Thread id handled by runThread, which forwards it to gmain.s_ResponseMove_2.
	 */
	public static final int ThreadID_PC_THINK = 1;

	public static final int LoadingColorOffset = 0;
	/**
	 * Sound ids are indexes into sndRID, so their order must match that array; playSoundPool turns
	 * id into pool sample id + 1.
	 */
	public static final int SND_ID_MENU_MOVE = 0;
	public static final int SND_ID_MENU_CONFIRM = 1;
	public static final int SND_ID_KAI_JU = 2;
	public static final int SND_ID_WIN = 3;
	public static final int SND_ID_LOSE = 4;
	public static final int SND_ID_TIP = 5;
	public static final int SND_ID_UP = 6;
	public static final int SND_ID_DOWN = 7;
	public static final int SND_ID_ERROR = 8;
	public static final int SND_ID_JIANG0 = 9;
	public static final int SND_ID_JIANG1 = 10;
	public static final int SND_ID_EAT0 = 11;
	public static final int SND_ID_EAT1 = 12;
	public static final int SND_ID_LUO = 13;

	/**
	 * Pseudo key codes: AddBtn registers touch areas under these ids, and the painters compare
	 * GCanvas.iKeyPress against them to see which dialog button was hit.
	 */
	public static final int ConfirmBtnY = 36864;
	public static final int ConfirmBtnN = 36865;
	public static final int ErrorBtn = 36866;

	/**
	 * Each Bin is constructed and closed in _loading and later read through loadRawTemp;
	 * clearCache releases their cached images on most mode changes.
	 */
	public static Bin binRaw;
	public static Bin binMap;
	public static Bin binSmall;
	public static Bin binEffect;
	public static Bin binCover;
	public static Bin binPort;
	public static Bin binMoregame;

	public static final int LOOP_ID_COVER = 0;
	public static final int LOOP_ID_PLAY_BG = 1;
	/**
	 * Font used by the confirm box and for the row height of the error box.
	 */
	public static Font fontInfo = new Font(25);
	public static int loopSoundID = -1;

	/**
	 * nextmode of -1 means no change is pending; prevmode keeps the mode just left so settings and
	 * help can return to it.
	 */
	public static int nextmode = -1, prevmode = -1;
	static int mode;
	/**
	 * When false, the next _changeMode swaps mode without running _leaveMode, the setup switch or
	 * the PubCode hooks, then sets it back to true so the skip applies once only.
	 */
	private static boolean initWhenChange = true;
	/**
	 * Y of the title image: 178 on screens taller than D.CH_MIDDLE, 128 otherwise.
	 */
	private static final int TITLE_S_OFFY = 178 - ((UI.ch > D.CH_MIDDLE) ? 0 : 50);
	private static final int TITLE_B_OFFY = 46;

	public static int GameMode = 0;

	public GCanvas cv;

	/**
	 * Cached fill tile for fillRect. initAlpha makes it opaque black, which matches the starting
	 * fillColor 0 and fillAlpha 255, so the first black full-alpha fill needs no rebuild.
	 */
	private static Image imgAlpha = null;
	private static int[] rgbArray = null;
	private static int fillColor = 0;
	private static int fillAlpha = 255;

	/**
	 * Frame counters cleared on every full mode change; the cover and start screens step count1,
	 * while the recommendation page and the block reveal use count2.
	 */
	public static int count1;
	public static int count2;

	public static final String payStr1 = "\u5f00\u542f\u5168\u90e83\u5927\u6a21\u5f0f\uff0c\u4f53\u9a8c\u9876\u7ea7\u8c61\u68cb\u7ade\u6280\uff014\u5927\u5207\u78cb\u96be\u5ea6\u300113\u7ea7\u6bb5\u4f4d\u7814\u4e60\u30011094\u5c40\u7ecf\u5178\u6b8b\u5c40\uff0c\u8d85\u5f3a\u667a\u80fd\u7b97\u6cd5\u6253\u9020\u6700\u4e13\u4e1a\u8c61\u68cb\u5bf9\u5f08\uff01\u53ea\u9700\u652f\u4ed8\u4fe1\u606f\u8d394\u5143\uff0c\u9700\u53d1\u90011\u6761\u77ed\u4fe1\uff0c4\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002";
	public static final String payStr2 = "\u5f00\u653e\u6240\u6709\u6b8b\u5c40\uff0c11\u5927\u95e8\u6d3e1094\u76d8\u6b8b\u5c40\u7acb\u5373\u4f9b\u4f60\u81ea\u7531\u9009\u62e9\uff0c\u968f\u610f\u6311\u6218\u3002\u53ea\u9700\u652f\u4ed8\u4fe1\u606f\u8d392\u5143\uff0c\u9700\u53d1\u90011\u6761\u77ed\u4fe1\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002";
	public static final String payStr3 = "\u4e00\u952e\u5f00\u542f\u6700\u9ad8\u68cb\u529b\u8350\u5b50\u4e0e\u6094\u68cb\u529f\u80fd\uff0c\u53ea\u9700\u5f00\u901a\u4e00\u6b21\uff0c\u5373\u53ef\u63e3\u6469\u68cb\u5c40\u5bf9\u5f08\u9ad8\u624b\u8d70\u6cd5\uff0c\u83b7\u53d6\u6b8b\u5c40\u7834\u89e3\u4e4b\u9053\u3001\u6311\u6218\u5404\u5927\u95e8\u6d3e\u5fc5\u5907\u4e4b\u5b9d\uff0c\u53ea\u9700\u652f\u4ed8\u4fe1\u606f\u8d392\u5143\uff0c\u9700\u53d1\u90011\u6761\u77ed\u4fe1\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002";


	/**
	 * Alpha values for fillRect overlays; the dialogs and banners use Alpha_Low.
	 */
	public static final int Alpha_Deep = 220;
	public static final int Alpha_Low = 200;

	/**
	 * Twenty-four flags allocated in loading stage 0; stage 8 sets index 11.
	 */
	public boolean[] hasAchievement;

	/**
	 * Marker state shared by point and drawpoint: time counts frames of the marker, which is drawn
	 * at x, y.
	 */
	public static int time = 0;
	public static int x = 0;
	public static int y = 0;

	/**
	 * Both this method and drawpoint add 1 to time, so the marker shows for three frames: time
	 * goes 0 to 2, 2 to 4, 4 to 6, and on the next frame 6 fails the test and GCanvas.ispointer
	 * and time are reset.
	 */
	public void point()
	{
		if(GCanvas.ispointer)
		{
			if(time < 5) {
				drawpoint();
				time ++ ;
			} else {
				GCanvas.ispointer = false;
				time = 0;
			}
		}
	}

	public static PalettedParam[] PalettedParams = new PalettedParam[]
			{
			new PalettedParam(new int[]{10812, 4892}, new int[]{4194424, 1900854}),
			new PalettedParam(new int[]{10812, 4892}, new int[]{7209472, 2098176}),
			new PalettedParam(new int[]{10812, 4892}, new int[]{5719296, 2233344}),
			new PalettedParam(new int[]{10812, 4892}, new int[]{10812, 4892}),
			new PalettedParam(new int[]{3699636, 4226239, 4752840, 13556460, 14214649}, new int[]{14378272, 14378272, 15890737, 16773854, 16777194}),
			new PalettedParam(new int[]{16777215}, new int[]{65535})

	};

	/**
	 * Number of bit positions used in the key bit lists; getKeyID maps every key code into 0 to
	 * 19.
	 */
	public static final int KeyListCount = 20;



	/**
	 * Sound pool built by initSoundPool with room for 15 streams on the music stream.
	 */
	public SoundPool sp;
	/**
	 * Load order of this array fixes the SND_ID_* numbering used by playSoundPool.
	 */
	public int sndRID []={
			R.raw.s_b,R.raw.s_c,R.raw.s_d,
			R.raw.s_e,R.raw.s_f,R.raw.s_g,
			R.raw.s_h,R.raw.s_i,R.raw.s_j,
			R.raw.s_k,R.raw.s_l,R.raw.s_m,
			R.raw.s_n,R.raw.s_o
	};		
	/**
	 * Holds the sample id that SoundPool.load returned for each sndRID entry, in the same order.
	 */
	public int []sndPoolStreamID;

	/**
	 * mode starts at -1, so _paint matches no screen until the first setMode is applied; PubCode
	 * receives this instance.
	 */
	public GSPlay(GCanvas cv){this.cv = cv;mode = -1;code = new PubCode(this);}
	public PubCode code;

	/**
	 * Three values edited on option rows 3 to 5; applyOptionItem zeroes them all whenever the
	 * handicap choice is not 0.
	 */
	public int []NewChess_Rang = new int[3];

	/**
	 * Purchase and trial flags; savePayment writes them to the record store as single bytes.
	 */
	public boolean hasBuy = false;
	public boolean hasTest = false;
	public boolean hasBuyCJ = false;
	public boolean hasBuyZB = false;
	public int totalWinDW = 0;
	public int totalAch = 0;
	public int totalAddr = 0;

	/**
	 * Loads every sndRID entry into a fresh pool. Loading stage 10 calls it inside a try block
	 * that ignores failures.
	 */
	public void initSoundPool()
	{
		sndPoolStreamID = new int[sndRID.length];
		// At most 15 sounds can play at once, on AudioManager.STREAM_MUSIC, with source quality 0.
		sp=new SoundPool(15, AudioManager.STREAM_MUSIC, 0); 
		for(int i=0;i<sndPoolStreamID.length;i++)
		{
			// Loads with priority 0 from the activity held in STA.sta.
			sndPoolStreamID[i]=sp.load(STA.sta, sndRID[i], 0);
			System.out.println("sndPoolStreamID["+i+"] = "+sndPoolStreamID[i]);
		}
	}
	/**
	 * Silent while GCanvas.soundGain is 0.
	 */
	public void playSoundPool(int id)
	{
		if(GCanvas.soundGain!=0)
		{
			// Plays sample id + 1 at full left and right volume, priority 0, no looping and rate
			// 1; this matches sndRID index id when the pool numbered its samples from 1 in load
			// order.
			sp.play(id+1, 1, 1, 0, 0, 1); 
			System.out.println("play sound : "+id);
		}
	}

	/**
	 * Requests a full mode change with leave and setup work.
	 */
	public static void setMode(int _mode)
	{
		setMode(_mode, true);
	}

	/**
	 * Only records the request; the mode actually changes at the next _changeMode, so the rest of
	 * the current frame still runs in the old mode.
	 */
	public static void setMode(int _mode, boolean initWhenChange)
	{
		GSPlay.initWhenChange = initWhenChange;
		nextmode = _mode;
	}

	/**
	 * Draws the label at the left of the bottom bar and registers key -6 over the bottom-left w by
	 * h area.
	 */
	public static void drawOKBtn(String str, int color, int w, int h)
	{		
		GCanvas.g.setColor(color);
		GCanvas.g.drawString(str, 6, D.Btn_Y+0, 20);
		int fw = GCanvas.font.stringWidth(str) + 6;
		// Replaces any earlier -6 area, so repeated calls leave a single button.
		GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch - h, w, h);		
	}

	/**
	 * Right-aligned twin of drawOKBtn; registers key -7 starting at the horizontal middle of the
	 * bottom bar.
	 */
	public static void drawBackBtn(String str, int color, int w, int h)
	{
		GCanvas.g.setColor(color);
		GCanvas.g.drawString(str, UI.cw-6, D.Btn_Y+0, 24);
		int fw = GCanvas.font.stringWidth(str) + 6 + 10;
		GCanvas.AddBtnAndRemoveOld(-7, UI.cw/2, UI.ch - h, w, h);		
	}	

	/**
	 * True when the bit that getKeyID picks for keyId is set in GCanvas.KeyDownList.
	 */
	public boolean haveDownKey(int keyId)
	{
		return (GCanvas.KeyDownList>>getKeyID(keyId) & 0x1)>0;
	}

	public boolean havePressedKey(int keyId)
	{
		return (GCanvas.KeyPressedList>>getKeyID(keyId) & 0x1)>0;
	}

	/**
	 * True when any key bit is set.
	 */
	public boolean haveKey()
	{
		return GCanvas.KeyDownList != 0;
	}

	/**
	 * Maps a key code to its bit position. Codes 7 to 16 map to bits 0 to 9; 42, 35, -6, -7, 23,
	 * 21, 22, 19 and 20 map to bits 10 to 18; every other code shares bit 19. Example: 21 gives 20
	 * - 5 = 15.
	 */
	public int getKeyID(int keyId)
	{
		int result = (KeyListCount - 4);
		// This branch and the switch below assign result on every path, so the starting value of
		// 16 is always replaced.
		if (keyId >= 7 && keyId <= 16)
		{
			result = keyId - 7;
		}
		else
		{
			switch(keyId)
			{
			case 42:
				result = (KeyListCount - 10);
				break;
			case 35:
				result = (KeyListCount - 9);
				break;
			case -7:
				result = (KeyListCount - 7);
				break;
			case -6:
				result = (KeyListCount - 8);
				break;
			case 21:
				result = (KeyListCount - 5);
				break;
			case 22:
				result = (KeyListCount - 4);
				break;
			case 23:
				result = (KeyListCount - 6);
				break;
			case 19:
				result = (KeyListCount - 3);
				break;
			case 20:
				result = (KeyListCount - 2);
				break;
			default:
				result = (KeyListCount - 1);
				break;
			}
		}

		return result;
	}

	public void _keyPressed(int keyId)
	{

	}

	public void _keyReleased(int keyId)
	{

	}

	public void paintPauseBySelf()
	{

	}

	/**
	 * Loads in stages picked by progress / 10. Decades 3, 5, 7, 9 and anything above 10 do
	 * nothing, and a second call within the same decade repeats that stage's work.
	 */
	public void _loading(int progress) throws Exception
	{
		// Example: progress 47 selects stage 4, which opens the effect and portrait bins.
		switch(progress / 10)
		{
		case 0:
			hasAchievement = new boolean[24];
			Debug.print("loading0 start");
			gmain = new GameMain(this);
			// Stage 0 also creates gmain and the achievement flags, which the later stages use.
			binRaw = new Bin("rsr", 17, C.BinCache_Rsr);
			binRaw.close();
			break;
		case 1:
			// C.Simple builds skip the opening-book data and the map bin; Position.Init is then
			// given null.
			if (!C.Simple)
			{
				Bin binBook = new Bin("dt", 0, 0);
				Position.Init(binBook.getStream());
				binBook.close();
			}
			else
			{
				Position.Init(null);
			}
			break;
		case 2:
			// The small-image bin's last argument is 12 in simple builds and 20 otherwise.
			binSmall = new Bin("sml", 69, C.Simple ? 12 : 20);
			binSmall.close();
			if (!C.Simple)
			{
				binMap = new Bin("mp", 14, C.BinCache_Mp);
				binMap.close();		
			}
			break;
		case 4:
			binEffect = new Bin("ee", 24, 5);
			binEffect.close();
			binPort = new Bin("pt", 31, 5);
			binPort.close();
			break;
		case 6:
			binCover = new Bin("cv", 19, C.BinCache_Cv);
			binCover.close();
			Debug.print("loading0 end");
			break;
		case 8:
			// The record store must be loaded before gmain.loadData and readRMSValue read from it.
			GCanvas.LoadRMS();

			gmain.loadData();
			this.hasAchievement[11] = true;


			// The hint values are read only once; three slots of record 18129 are copied when the
			// array is still null.
			if(GameMain.TishiValue == null)
			{
				GameMain.TishiValue = new int[3];
				for (int i = 0; i < 3; i++)
				{
					GameMain.TishiValue[i] = GCanvas.readRMSValue(18129, i);
				}
			}



			// initAlpha has to run before any fillRect, because fillRect writes into rgbArray.
			initAlpha();

			gmain.initImage();
			initImage();
			break;
		case 10:
			// A failure to set up sound is ignored, so loading still completes.
			try
			{
				initSoundPool();
			}
			catch(Exception ex)
			{}
			break;
		default:
			break;
		}
	}

	/**
	 * curLoopSound holds the loop resumed by showNotify; curSoundFile is the resource now looping,
	 * or -1 when nothing loops.
	 */
	private static int curLoopSound = -1;
	private static int curSoundFile = -1;

	/**
	 * Restarts the loop saved by hideNotify; since SoundStop cleared curSoundFile, SoundLoop does
	 * not see it as already playing.
	 */
	public void showNotify()
	{
		if (curLoopSound != -1)
		{
			SoundLoop(curLoopSound);
		}
	}

	/**
	 * Captures the looping resource before SoundStop resets curSoundFile to -1, then drops all
	 * touch areas.
	 */
	public void hideNotify()
	{
		// Must come before SoundStop, or the value saved would already be -1.
		curLoopSound = curSoundFile;
		SoundStop();
		GCanvas.ClearBtn();
	}

	/**
	 * Releases the cached images of every bin that exists, then hints the collector.
	 */
	public void clearCache()
	{
		if (binCover != null) binCover.clearCache();
		if (binEffect != null) binEffect.clearCache();
		if (binPort != null) binPort.clearCache();
		// binMap is only created in builds where C.Simple is false.
		if (!C.Simple && binMap != null) binMap.clearCache();
		if (binRaw != null) binRaw.clearCache();
		if (binSmall != null) binSmall.clearCache();
		System.gc();
	}

	/**
	 * Applies a pending setMode. The old mode is moved to prevmode and nextmode is reset to -1
	 * before any setup, so a setMode called during setup is kept for the next call.
	 */
	public void _changeMode()
	{
		if(nextmode >= 0)
		{
			// Touch areas of the old screen are dropped so they cannot fire on the new one.
			GCanvas.ClearBtn();
			prevmode = mode;
			mode = nextmode;
			nextmode = -1;
			// The skip path leaves counters, images and music exactly as they were.
			if(!initWhenChange)
			{
				initWhenChange = true;
			}
			else
			{
				// Each screen's animation restarts from frame 0.
				count1 = 0;
				count2 = 0;
				// Runs while prevmode already names the mode being left, which is the mode
				// _leaveMode inspects.
				_leaveMode();
				switch (mode)
				{
				case C.MODE_START:
					GCanvas.ispointer = false;
					clearCache();
					// After the first pass through the start screen, the cover animation ends at
					// the main menu instead of the start screen.
					firstCover = false;
					break;
				case C.MODE_MAINMENU:
					SoundLoop(R.raw.s_a);
					// applySettingItem reads this flag to choose which music to start when sound
					// is switched back on.
					isMainMenu = true;
					selCnt = 0;
					clearCache();
					iSel = 0;
					break;
				case C.MODE_HELP:
					clearCache();
					initBackBtn();
					initOKBtn();
					iLineStart = 0;
					iSelHelp = 0;
					// If loading fails, txtHelp entries stay null and the next line throws.
					loadHelp();
					iLineAll = txtHelp[iSelHelp].lines;
					if (imgBgHelp == null)
					{
						imgBgHelp = Image.createImage(R.drawable.bg_help);						
					}
					break;
				case C.MODE_PLAY:
					clearCache();
					SoundLoop(R.raw.snd_bg);
					break;			
				case C.MODE_SETTING:
					clearCache();
					iSelSettingTitle = 0;
					// The sound row is shown as off when sound is muted globally.
					if (GCanvas.soundGain == 0)
					{
						Setting_Sound = 0;
					}

					loadSettingItem();
					initBackBtn();
					if (imgBgHelp == null)
					{
						imgBgHelp = Image.createImage(R.drawable.bg_help);						
					}
					break;

				case C.MODE_NEWCHESS:
					clearCache();
					iSelSettingTitle = 0;
					loadOptionItem();
					initBackBtn();
					initOKBtn();
					if (imgBgHelp == null)
					{
						imgBgHelp = Image.createImage(R.drawable.bg_help);						
					}
					SoundLoop(R.raw.snd_bg);
					// The special animation plays on every entry to this screen until hasTest
					// becomes true.
					if(!hasTest)showSpecial1();
					break;

				case C.MODE_MAP_DW:
					clearCache();
					gmain.InitMapDW();
					initBigMap();
					SoundLoop(R.raw.snd_bg);
					break;
				case C.MODE_COVER:
					clearCache();
					SoundLoop(R.raw.s_a);
					coverCount = 0;
					break;
				case C.MODE_MAP_CJ:
					clearCache();
					gmain.InitMapCJ();
					initBigMap();
					SoundLoop(R.raw.snd_bg);
					break;
				case C.MODE_DLG:
					gmain.initDlg();
					break;
				case C.MODE_FOUR:
					SoundLoop(R.raw.snd_bg);
					break;
				case C.MODE_BOOK:
					gmain.initBook();
					SoundLoop(R.raw.snd_bg);
					break;
				case C.MODE_GAME_REC:
					SoundStop();
					init_GameRecommend();
					break;
				default:
					break;
				}
				// The PubCode hook runs only on the full setup path, after this class's setup.
				code._changeMode();					
			}			
		}
	}

	/**
	 * Frees what the previous screen owned. imgBgHelp is shared by help, settings and new-game
	 * options, so each of them reloads it on entry when it is null.
	 */
	private void _leaveMode()
	{

		// Runs before the new mode's setup, so an image dropped here and needed again is recreated
		// right after.
		switch(prevmode)
		{
		case C.MODE_HELP:
			clearHelp();
			// The help text pages are dropped as well as the background.
			imgBgHelp = null;
			break;

		case C.MODE_SETTING:
			imgBgHelp = null;
			break;
		case C.MODE_NEWCHESS:
			imgBgHelp = null;
			break;
		case C.MODE_MAP_DW:
		case C.MODE_MAP_CJ:
			clearCache();
			break;
		case C.MODE_DLG:
			gmain.closeDlg();
			break;
		default:
			break;
		}
		code._leaveMode();
	}

	/**
	 * Paints one frame for the current mode and lets that mode's painter read this frame's key,
	 * then draws the overlays in a fixed order on top.
	 */
	public void _paint(Graphics g)
	{
		// A key press while the scrolling banner shows only dismisses it; iKeyPress is set to the
		// value the painters treat as no key, so the screen below does not act on the same press.
		if (showGet && GCanvas.iKeyPress != 268435455)
		{
			clearGet();
			GCanvas.iKeyPress = 268435455;
		}
		// An unknown mode draws nothing here, but the overlays below are still painted.
		switch (mode)
		{
		case C.MODE_START:
			paintStart(g);
			GCanvas.AddBtnAndRemoveOld(-6, 0, 30, UI.cw, UI.ch - 60);
			point();
			break;
		case C.MODE_MAINMENU:
			paintMainMenu(g);
			break;
		case C.MODE_HELP:
			paintHelp(g);
			break;
		// In play mode gmain gets its mode change, key handling, timer tick and paint in that
		// order each frame.
		case C.MODE_PLAY:
			gmain._changeMode();
			gmain._keyPress();
			gmain._onTimerTick();
			gmain._paint(g);
			break;
		case C.MODE_SETTING:
			paintSetting(g);
			break;
		case C.MODE_NEWCHESS:
			paintNewChess(g);
			break;
		case C.MODE_MAP_DW:
			gmain.drawMapDW(g);
			gmain.drawLevelSel(g);
			break;
		case C.MODE_COVER:
			paintCover(g);
			break;
		case C.MODE_MAP_CJ:
			gmain.drawMapCJ(g);
			break;
		case C.MODE_DLG:
			gmain.drawMapDlg(g);
			break;
		case C.MODE_FOUR:
			gmain.drawCJ_Four(g);
			break;
		case C.MODE_BOOK:
			gmain.drawCJ_Book(g);
			break;
		case C.MODE_GAME_REC:
			paint_GameRecommend(g, UI.cw, UI.ch);
			break;
		default:
			break;
		}
		// PubCode paints after the screen and before the overlays.
		code._paint();
		// While the banner shows, the confirm, error and payment overlays are neither drawn nor
		// given touch areas.
		if (showGet)
		{
			paintGet(g);
		}
		else
		{
			paintConfirm(g);
			paintError(g);
			paintPayConfirm(g);
		}
		// The special animations are drawn last and paintSpecial1/2 clear the touch areas, so they
		// sit above everything.
		if (bShowSpecial1)
		{
			paintSpecial1();
		}
		if (bShowSpecial2)
		{
			paintSpecial2();
		}
	}

	/**
	 * Four-phase intro chosen by coverCount: fade in, frame halves sliding together, title frames,
	 * then a sweep across the title before leaving the cover.
	 */
	private void paintCover(Graphics g)
	{
		int pianyi = 50;
		// Fade from black: alpha 250 - (count1 / 2) * 40 gives 250, 250, 210, 210 and so on down
		// to 50 at count1 10 and 11; at count1 12, 12 / 2 = 6 > 5 moves to phase 1.
		if (coverCount == 0)
		{
			drawBaseCover(g);
			fillRect(0, 0, UI.cw, UI.ch, 0, 250 - count1 / 2 * 40);
			count1++;
			if (count1 / 2 > 5)
			{
				coverCount = 1;
				count1 = 0;
			}
		}
		else if (coverCount == 1)
		{
			// The top half (bottom-anchored) and bottom half (top-anchored) move toward
			// C.CoverKuang_Y + 7 in eighths of the distance, reaching it at count1 8; the phase
			// ends when count1 reaches 10.
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(12), UI.cw >> 1, (C.CoverKuang_Y + 7 - 49) * count1 / 8 + 49 + pianyi, 33);
			g.drawImage(binCover.loadRawTemp(11), UI.cw >> 1, C.CoverKuang_Y_DOWN - (C.CoverKuang_Y_DOWN - C.CoverKuang_Y + 7) * count1 / 8 + pianyi, 17);
			count1++;
			if (count1 / 2 > 4)
			{
				coverCount = 2;
				count1 = 0;
			}
		}
		else if (coverCount == 2)
		{
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(12), UI.cw >> 1, C.CoverKuang_Y + pianyi, 33);
			g.drawImage(binCover.loadRawTemp(11), UI.cw >> 1, C.CoverKuang_Y + pianyi, 17);
			g.drawImage(binCover.loadRawTemp(16), UI.cw >> 1, TITLE_S_OFFY + pianyi, 17);
			// count1 / 2 selects the title frame, so each frame shows for two paints; frame 1 also
			// darkens the screen at alpha 150.
			switch (count1 / 2)
			{
			case 0:
				binCover.loadRawTemp(6);
				g.drawImage(binCover.imgImageTemp, UI.cw >> 1, 143, 17);
				break;
			case 1:
				binCover.loadRawTemp(7);
				g.drawImage(binCover.imgImageTemp, UI.cw >> 1, 133, 17);
				fillRect(0, 0, UI.cw, UI.ch, 0, 150);
				break;
			case 2:
				binCover.loadRawTemp(3);
				g.drawImage(binCover.imgImageTemp, UI.cw >> 1, 106, 17);
				break;
			case 3:
				binCover.loadRawTemp(1);
				g.drawImage(binCover.imgImageTemp, UI.cw >> 1, 96, 17);
				break;
			default:
				binCover.loadRawTemp(1);
				g.drawImage(binCover.imgImageTemp, UI.cw >> 1, 96, 17);
				break;
			}
			// count1 stops at 10 instead of growing, and the phase ends there.
			if (count1 / 2 > 4)
			{
				coverCount = 3;
				count1 = 0;
			}
			else
			{
				count1++;
			}
		}
		else
		{
			// Last phase: image 17 slides right by 180 / 12 = 15 px per frame from (UI.cw - 180) /
			// 2; for count1 12 to 15, image 15 is drawn instead.
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(12), UI.cw >> 1, C.CoverKuang_Y + pianyi, 33);
			g.drawImage(binCover.loadRawTemp(11), UI.cw >> 1, C.CoverKuang_Y + pianyi, 17);
			g.drawImage(binCover.loadRawTemp(16), UI.cw >> 1, TITLE_S_OFFY + pianyi, 17);
			binCover.loadRawTemp(1);
			g.drawImage(binCover.imgImageTemp, UI.cw >> 1, 96, 17);
			switch (count1 / 2)
			{
			case 6:
			case 7:
				binCover.loadRawTemp(15);
				g.drawImage(binCover.imgImageTemp, UI.cw >> 1, TITLE_S_OFFY + pianyi, 17);
				break;
			default:
				binCover.loadRawTemp(17);
				g.drawImage(binCover.imgImageTemp, (UI.cw - 180) / 2 + count1 * 180 / 12, TITLE_S_OFFY + 10 + pianyi, 20);
				break;
			}
			count1++;
			// After 16 frames the cover leaves, to the start screen on the first run and to the
			// main menu afterwards.
			if (count1 > 15)
			{
				if (firstCover)
				{
					setMode(C.MODE_START);
				}
				else
				{
					setMode(C.MODE_MAINMENU);
				}
				count1 = 0;
			}
		}
	}

	/**
	 * Draws the finished cover at vertical offset y; drawii adds the title image.
	 */
	private void drawCover(Graphics g, int y, boolean drawii)
	{
		drawBaseCover(GCanvas.g);
		g.drawImage(binCover.loadRawTemp(12), UI.cw >> 1, C.CoverKuang_Y + y, 33);
		g.drawImage(binCover.loadRawTemp(11), UI.cw >> 1, C.CoverKuang_Y + y, 17);
		if (drawii)
		{
			g.drawImage(binCover.loadRawTemp(16), UI.cw >> 1, TITLE_S_OFFY + y, 17);
		}
		binCover.loadRawTemp(1);
		g.drawImage(binCover.imgImageTemp, UI.cw >> 1, y + 46, 17);
	}

	/**
	 * Solid background plus either the single simple-build picture or the full cover with a
	 * scrolling strip and mirrored top and bottom borders.
	 */
	private void drawBaseCover(Graphics g)
	{
		g.setColor(3679762);
		g.fillRect(0, 0, UI.cw, UI.ch);
		// Simple builds draw no scrolling strip, so bg1Count and bg2Count stay unchanged.
		if (C.Simple)
		{
			binCover.loadRawTemp(18);
			g.drawImage(binCover.imgImageTemp, UI.cw / 2, UI.ch - D.COVER_VER_OFFY_BOTTOM, 33);
		}
		else
		{
			g.drawImage(binCover.loadRawTemp(0), UI.cw >> 1, 0, 17);
			// The scrolling strip is only drawn on widths of 240 or more.
			if (UI.cw >= 240)
			{
				for (int i = 0; i < 2; i++)
				{
					int offY = 50;
					binCover.loadRawTemp(4);
					// The loop runs twice per call, so the strip moves 4 px per frame.
					g.drawImage(binCover.imgImageTemp, bg1Count, UI.ch - offY, 36);
					g.drawImage(binCover.imgImageTemp, bg1Count + UI.cw, UI.ch - offY, 36);
					bg2Count += 4;
					bg1Count -= 2;
					if (bg2Count > UI.cw - 80)
					{
						bg2Count = 80;
					}
					// Wrapping at -UI.cw keeps the second copy, drawn at bg1Count + UI.cw,
					// covering the screen.
					if (bg1Count < -UI.cw)
					{
						bg1Count = 0;
					}
				}
				// The same border image is drawn at the top and mirrored vertically at the bottom.
				g.drawImage(imgTopBottom, UI.cw / 2, 0, 17);
				GCanvas.drawFlipVERTICAL(imgTopBottom, UI.cw / 2, UI.ch, 33);
				binCover.loadRawTemp(18);
				g.drawImage(binCover.imgImageTemp, UI.cw / 2, UI.ch - D.COVER_VER_OFFY_BOTTOM, 33);
			}
		}
	}

	/**
	 * Start screen: any key requests the main menu, which takes effect at the next _changeMode.
	 */
	private void paintStart(Graphics g)
	{
		// The pressed key is only compared against the no-key value, so every key and touch
		// counts.
		if (GCanvas.iKeyPress != 268435455)
		{
			setMode(C.MODE_MAINMENU);
		}
		drawCover(g, 50, true);
		// On widths of 176 and up an image prompt is used, otherwise a drawn string.
		if (UI.cw >= 176)
		{
			if (count1 < 6)
			{
				binCover.loadRawTemp(10);
				GCanvas.g.drawImage(binCover.imgImageTemp, UI.cw >> 1, UI.ch - D.COVER_KEY_OFFY_BOTTOM, 17);
			}
		}
		else if (count1 < 4)
		{
			g.setColor(16777215);
			g.drawString("\u6309\u4efb\u610f\u952e\u5f00\u59cb", UI.cw >> 1, UI.ch - 100, 17);
		}
		// count1 cycles 0 to 10, so the prompt shows for 6 of every 11 frames on wide screens and
		// 4 of 11 on narrow ones.
		count1++;
		count1 %= 11;
	}
	
	public Image imgGameRecommend;
	public Image imgHelpArrow;
	private Image imgHuaWen;
	private Image imgBtnBg;
	private Image imgBtnBg1;
	private Image imgBtnFont;
	/**
	 * Label offsets inside the Android-style buttons, larger on screens taller than D.CH_MIDDLE.
	 */
	private final int BTN_OFFX = (UI.ch > D.CH_MIDDLE) ? 15 : 6;
	private final int BTN_OFFY = (UI.ch > D.CH_MIDDLE) ? 21 : 9;
	/**
	 * Cleared on entering the start screen, so only the first cover run ends there.
	 */
	private boolean firstCover = true;

	/**
	 * Help scrolling: iLineStart is the first visible line and iLineAll the line count of the
	 * current page.
	 */
	private int iLineStart;
	private int iLineAll;
	private int iSel;
	private int iSelSettingTitle, iSelSettingItem;
	private int iSelHelp;
	private int cntArrowHelp;
	/**
	 * Number of help pages loadHelp reads and paintHelp cycles through.
	 */
	private int HelpMaxCount = 5;

	/**
	 * Current phase of paintCover, reset to 0 each time the cover mode is entered.
	 */
	private int coverCount = 0;
	/**
	 * Background shared by help, settings and new-game options; _leaveMode drops it and each of
	 * those modes recreates it.
	 */
	private Image imgBgHelp;
	public Image[] imgP;
	public Image[] imgQ;
	public Image imgTopBottom;
	public Image imgYes;
	public Image imgNo;
	public Image imgSelSetting;
	private Image imgBtnFanhui;
	private Image imgBtnQueren;
	public Image imgBgMap;
	public Image imgMapName;
	private Image imgSMS001;
	private Image imgSMS002;
	private Image imgSMS003;	
	private Image imgSMSBackground;
	
	/**
	 * Creates each shared image only when its field is still null, so a repeated call keeps the
	 * existing images.
	 */
	private void initImage()
	{
		// The drawable ids are read from R; all of these must exist before the menus and dialogs
		// paint.
		if (imgSelSetting == null)
		{
			imgSelSetting = Image.createImage(R.drawable.sel_setting);
		}
		if (imgTopBottom == null)
		{
			imgTopBottom = Image.createImage(R.drawable.topbottom);
		}
		if (imgBtnFont == null)
		{
			imgBtnFont = Image.createImage(R.drawable.btn_font);
		}	
		if (imgBtnBg == null)
		{
			imgBtnBg = Image.createImage(R.drawable.btn_bg);
		}
		if (imgBtnBg1 == null)
		{
			imgBtnBg1 = Image.createImage(R.drawable.btn_bg_1);
		}
		if (imgHuaWen == null)
		{
			imgHuaWen = Image.createImage(R.drawable.huawen);
		}
		if (imgHelpArrow == null)
		{
			imgHelpArrow = Image.createImage(R.drawable.arrow);
		}
		if(imgGameRecommend == null)
		{
			imgGameRecommend = Image.createImage(R.drawable.game_recommend);
		}
		if(imgBtnQueren == null)
		{
			imgBtnQueren = Image.createImage(R.drawable.btn_queren);
		}
		if(imgBtnFanhui == null)
		{
			imgBtnFanhui = Image.createImage(R.drawable.btn_fanhui);
		}
		if(imgSMS001 == null)
		{
			imgSMS001 = Image.createImage(R.drawable.s001);
		}
		if(imgSMS002 == null)
		{
			imgSMS002 = Image.createImage(R.drawable.s002);
		}
		if(imgSMS003 == null)
		{
			imgSMS003 = Image.createImage(R.drawable.s003);
		}
		if(imgSMSBackground == null)
		{
			imgSMSBackground = Image.createImage(R.drawable.p04);
		}
		// imgP holds 10 images and imgQ 3, taken from consecutive drawable ids starting at fixed
		// numbers.
		if(imgP == null)
		{
			imgP = new Image[10];
		}
		// promotion images are consecutive drawable resource ids
		for (int i = 0; i < 10; i++)
		{
			// Only missing slots are filled, so an array that was already created keeps its loaded
			// images.
			if(imgP[i] == null)
			{
				imgP[i] = Image.createImage(2130837543+i);
			}
		}
		if(imgQ == null)
		{
			imgQ = new Image[3];
		}
		for (int i = 0; i < 3; i++)
		{
			if(imgQ[i] == null)
			{
				imgQ[i] = Image.createImage(2130837553+i);
			}
		}
		if(imgYes == null)
		{
			imgYes = Image.createImage(R.drawable.yes);
		}
		if(imgNo == null)
		{
			imgNo = Image.createImage(R.drawable.no);
		}

	}
	
	/**
	 * Loads the map background and title images when absent; both map modes call this on entry.
	 */
	public void initBigMap()
	{
		if(imgBgMap == null)
		{
			imgBgMap = Image.createImage(R.drawable.bg_map);
		}
		if(imgMapName == null)
		{
			imgMapName = Image.createImage(R.drawable.mapname_font);
		}
	}
	
	/**
	 * Dropping both references makes the next initBigMap load them again.
	 */
	public void disposeBinMap()
	{
		imgBgMap = null;
		imgMapName = null;
	}

	/**
	 * Allocates the 900-int buffer for a 30x30 tile and an opaque black tile to match the starting
	 * fillColor and fillAlpha.
	 */
	private static void initAlpha()
	{
		if (rgbArray == null)
		{
			rgbArray = new int[30*30];
		}
		if (imgAlpha == null)
		{
			// The tile is 30x30 because fillRect steps its grid in units of 30.
			imgAlpha = Image.createImage(30, 30);
			imgAlpha.getGraphics().setColor(0);
			imgAlpha.getGraphics().fillRect(0, 0, 30, 30);
		}
	}

	/**
	 * Draws small image 68 centred on x, y; it also adds 1 to time, which shortens the marker
	 * shown by point.
	 */
	public void drawpoint()
	{
		time ++;
		// binSmall is opened in loading stage 2, so this must not run before then.
		binSmall.loadRawTemp(68);
		GCanvas.g.drawImage(binSmall.imgImageTemp, x, y, 3);
	}

	// fills the area by tiling a 30x30 translucent image
	public static void fillRect(int x, int y, int width, int height, int color, int alpha)
	{
		// The tile is rebuilt only when colour or alpha differ from the last call, so repeated
		// overlays of the same shade cost no image creation.
		if (fillColor != color || fillAlpha != alpha)
		{
			fillColor = color;
			fillAlpha = alpha;

			for (int i=0; i<rgbArray.length; i++)
			{
				// Each pixel becomes ARGB with alpha in the top byte; for example color 0 with
				// alpha 200 gives 0xC8000000.
				rgbArray[i] = (fillColor | (fillAlpha << 24));
			}

			try
			{
				imgAlpha = Image.createRGBImage(rgbArray, 30, 30, true);
			}
			catch (Exception err)
			{
				Debug.print("create rgb img error : " + err.getMessage());
			}
		}

		// The clip limits the tiles to the requested rectangle, and restore returns the previous
		// clip afterwards.
		GCanvas.g.save();
		GCanvas.g.setClip1(x, y, width, height);
		// Example: width 480 gives 16 columns, one more is added, and 17 tiles cover 510 px, with
		// the clip trimming the excess.
		int cols=width / 30;
		if(cols%30 != 0)
			cols++;
		int rows=height / 30;
		if(rows%30 != 0)
			rows++;
		if(cols <= 0)
			cols=1;
		if(rows <= 0)
			rows=1;
		for (int i=0; i<cols; i++)
		{
			for (int j=0; j<rows; j++)
			{
				GCanvas.g.drawImage(imgAlpha, i*30+x, j*30+y, 20);
			}
		}
		GCanvas.g.restore();
	}

	public static SoundPlayer sndPlayBG;
	public static SoundPlayer sndKaiju;
	public static SoundPlayer sndCover;
	public static SoundPlayer sndWin;
	public static SoundPlayer sndLost;
	public static SoundPlayer sndTip;
	public static SoundPlayer sndUP;
	public static SoundPlayer sndDown;
	public static SoundPlayer sndError;
	public static SoundPlayer sndMenuConfirm;
	public static SoundPlayer sndMenuMove;
	public static SoundPlayer sndEat0;
	public static SoundPlayer sndEat1;
	public static SoundPlayer sndQi;
	public static SoundPlayer sndLuo;
	public static SoundPlayer sndJiang0;
	public static SoundPlayer sndJiang1;
	/**
	 * The one player currently alive; SoundLoop and SoundPlay dispose of it before creating
	 * another.
	 */
	private static SoundPlayer curPlayer;
	private static boolean bLoop;

	/**
	 * Passes the current gain to the active player only.
	 */
	public static void setSoundGain()
	{
		if (curPlayer != null)
		{
			curPlayer.setSoundGain();
		}
	}

	/**
	 * Starts looping music. It returns early when muted, when index is -1, or when the same file
	 * already loops, so moving between screens with the same music does not restart it.
	 */
	public static void SoundLoop(int index)
	{
		// Example: entering play from new-game options, both using snd_bg, keeps the track
		// running.
		if (GCanvas.soundGain == 0 || index == -1 || curSoundFile == index) return;
		SoundStop();
		try
		{
			curPlayer = new SoundPlayer(index);
			if (curPlayer.init())
			{
				// curSoundFile is set only when loop() succeeds, so a failed start lets the next
				// call retry.
				if(curPlayer.loop())
				{
					bLoop = true;
					curSoundFile = index;	
				}
			}
		}
		catch(Exception err)
		{

		}
	}

	/**
	 * Plays a one-shot sound through the same single player, which stops any loop and leaves
	 * curSoundFile at -1.
	 */
	public static void SoundPlay(int index)
	{
		if (GCanvas.soundGain == 0) return;
		// After this, a SoundLoop call for the previous music starts it again.
		SoundStop();
		try
		{
			curPlayer = new SoundPlayer(index);
			if (curPlayer.init())
			{
				curPlayer.play();
			}
		}
		catch(Exception err)
		{}
	}

	/**
	 * Disposes of the player and clears the looping state even when no player exists.
	 */
	public static void SoundStop()
	{
		if (curPlayer != null)
		{
			try
			{
				curPlayer.dispose();
			}
			catch(Exception err)
			{}
			curPlayer = null;
		}
		// Clearing curSoundFile here is why hideNotify saves it first.
		bLoop = false;
		curSoundFile = -1;
	}

	/**
	 * Shows msg as a short Android Toast on the application context held by STA.sta.
	 */
	public static void showTip(String msg)
	{
		Toast.makeText(STA.sta.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the special animation from its first frame; _paint draws it while the flag stays
	 * true.
	 */
	public void showSpecial1()
	{		
		bShowSpecial1 = true;
		iSpecCnt = 0;
		iSpecCnt1 = 0;
	}
	
	public void showSpecial2()
	{
		bShowSpecial2 = true;
		iSpecCnt = 0;
		iSpecCnt1 = 0;
	}
	
	/**
	 * Flags and frame counters for the two special animations; both animations share iSpecCnt and
	 * iSpecCnt1.
	 */
	public boolean bShowSpecial1 = false;
	public boolean bShowSpecial2 = false;
	public int iSpecCnt = 0;
	public int iSpecCnt1 = 0;
	/**
	 * Draws imgP[5], imgP[4] and imgP[3] on the first three frames, then imgP[3] with imgP[7] on
	 * top until iSpecCnt1 passes 27, which ends the overlay after 28 such frames.
	 */
	public void paintSpecial1()
	{
		// Clearing all touch areas every frame keeps the screen underneath from reacting while the
		// overlay shows.
		GCanvas.ClearBtn();
		GCanvas.g.drawImage(imgP[5-iSpecCnt], UI.cw>>1, UI.ch>>1, 3);
		// iSpecCnt stops at 2, so 5 - iSpecCnt indexes imgP 5, 4 and then 3.
		if (iSpecCnt < 2)
		{
			iSpecCnt ++;			
		}
		else
		{
			GCanvas.g.drawImage(imgP[7], UI.cw>>1, UI.ch>>1, 3);
			iSpecCnt1 ++;
			// With the first three frames this gives 30 frames in all.
			if (iSpecCnt1 > 27)
			{
				bShowSpecial1 = false;
			}
		}
	}
	
	/**
	 * Same opening frames, then a prompt with yes and no images and two touch areas; this method
	 * never clears bShowSpecial2, so the prompt stays until other code resets the flag.
	 */
	public void paintSpecial2()
	{
		GCanvas.ClearBtn();
		GCanvas.g.drawImage(imgP[5-iSpecCnt], UI.cw>>1, UI.ch>>1, 3);
		if (iSpecCnt < 2)
		{
			iSpecCnt ++;
		}
		else
		{
			// imgP[6] is raised 20 px and the buttons sit 50 px below the centre.
			GCanvas.g.drawImage(imgP[6], UI.cw>>1, (UI.ch>>1)-20, 3);
			GCanvas.g.drawImage(imgYes, (UI.cw>>1)-140, (UI.ch>>1)+50, 0);
			GCanvas.g.drawImage(imgNo, (UI.cw>>1)+140-45, (UI.ch>>1)+50, 0);			
			// The left area answers as ConfirmBtnY and the right as ConfirmBtnN.
			GCanvas.AddBtn(1, ConfirmBtnY, 0, (UI.ch >> 1) + 45, UI.cw / 2 - 1, 100);
			GCanvas.AddBtn(2, ConfirmBtnN, (UI.cw >> 1) + 120-73, (UI.ch >> 1) + 45, UI.cw / 2 - 1, 100);
		}
	}

	/**
	 * Stored option values: Setting_Sound has 2 choices, Setting_Theme 6, NewChess_First 2,
	 * NewChess_NewLevel 5 and NewChess_Handicap 3, the counts used when stepping items.
	 */
	public int Setting_Sound = 1;
	public int Setting_Theme = 3;
	public int NewChess_First = 0;
	public int NewChess_NewLevel = 0;
	public int NewChess_Handicap = 1;

	/**
	 * iSelBGCount counts up to 3 after a row change; ArrowLRCount is the bounce offset of the side
	 * arrows.
	 */
	private int iSelBGCount = 0;
	private int ArrowLRCount = 0;

	/**
	 * Reads HelpMaxCount Text records one after another from the stream of raw entry 17. Errors
	 * are only logged, leaving any unread pages null.
	 */
	private void loadHelp()
	{
		try
		{
			txtHelp = new Text[HelpMaxCount];
			// The stream must stay open until every page is read, so it is closed after the loop.
			binRaw.open(17);
			for (int i=0; i<HelpMaxCount; i++)
			{
				txtHelp[i] = new Text(binRaw.getStream());
			}
			binRaw.close();
			Debug.print("load help data end");			
		}
		catch(Exception err)
		{
			Debug.print("load txt err @:" + err.getMessage());
		}
	}

	/**
	 * Drops every help page so the memory can be freed when leaving help.
	 */
	private void clearHelp()
	{
		for (int i=0; i<HelpMaxCount; i++)
		{
			txtHelp[i] = null;
		}
		txtHelp = null;
	}

	/**
	 * Loads one Text from raw entry txtID and sets iLineAll to its line count; on failure txt and
	 * iLineAll stay unchanged.
	 */
	public void loadTxt(int txtID)
	{
		try
		{
			txt = new Text(binRaw.open(txtID));
			binRaw.close();
			iLineAll = txt.lines;
		}
		catch(Exception err)
		{
			Debug.print("load txt err @:" + txtID);
		}
	}

	private Text txt;
	private Text[] txtHelp;

	/**
	 * Writes iSelSettingItem into the value of the selected option row.
	 */
	private void applyOptionItem()
	{
		switch (iSelSettingTitle)
		{
		case 0:
			NewChess_First = iSelSettingItem;
			break;
		case 1:
			NewChess_NewLevel = iSelSettingItem;
			break;
		case 2:
			NewChess_Handicap = iSelSettingItem;
			// Choosing handicap 0 recurses with row 3, which also stores the same item 0 into
			// NewChess_Rang[0] and moves the selection to the first of the three value rows.
			if (NewChess_Handicap == 0)
			{
				iSelSettingTitle = 3;
				applyOptionItem();
			}
			else
			{
				// Any other handicap choice zeroes all three values, so stale entries are not
				// kept.
				for (int i=0; i<NewChess_Rang.length; i++)
				{
					NewChess_Rang[i] = 0;
				}
			}
			break;

		case 3:
		case 4:
		case 5:
			// Rows 3 to 5 map to NewChess_Rang indexes 0 to 2.
			NewChess_Rang[iSelSettingTitle-3] = iSelSettingItem;
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the stored value of the selected row into iSelSettingItem and restarts the selection
	 * highlight.
	 */
	private void loadOptionItem()
	{
		switch (iSelSettingTitle)
		{
		case 0:
			iSelSettingItem = NewChess_First;			
			break;
		case 1:
			iSelSettingItem = NewChess_NewLevel;
			break;
		case 2:
			iSelSettingItem = NewChess_Handicap;
			break;

		case 3:
		case 4:
		case 5:
			// Rows 3 to 5 can be selected only with handicap 0; otherwise the selection jumps to
			// row 0. Example: handicap 1, stepping down from row 2 gives row 3, which is
			// redirected to row 0.
			if  (NewChess_Handicap != 0)
			{
				iSelSettingTitle = 0;
				loadOptionItem();
			}
			else
			{
				iSelSettingItem = NewChess_Rang[iSelSettingTitle-3];
			}
			break;
		default:
			break;
		}
		// Restarting the counter makes the highlight grow again for the new row.
		initSelBGCount();
	}

	/**
	 * New-game options: handles this frame's key first, then draws the rows, so the frame already
	 * shows the new state.
	 */
	public void paintNewChess(Graphics g)
	{
		// Count is the number of choices of the selected row, used to wrap left and right
		// stepping.
		int Count = 0;
		switch(iSelSettingTitle)
		{
		case 0:
			Count = 2;
			break;
		case 1:
			Count = 5;
			break;
		case 2:
			Count = 3;
			break;
		case 3:
		case 4:
		case 5:
			Count = 3;
			break;
		default:
			break;
		}

		// -7 goes back, -6/12/23 start a game, 9/19 and 15/20 move between the six rows, 11/21 and
		// 13/22 step the choice, and 4096 to 4101 select a touched row.
		switch (GCanvas.iKeyPress)
		{
		case -7:
			playSoundPool(SND_ID_MENU_CONFIRM);
			setMode(C.MODE_MAINMENU);
			break;
		case -6:
		case 12:
		case 23:
			playSoundPool(SND_ID_MENU_CONFIRM);
			beginGame(GameMode_QieCuo);
			break;
		case 9:
		case 19:
			// Rows wrap: stepping up from row 0 gives row 5, which loadOptionItem may redirect to
			// row 0.
			iSelSettingTitle = GCanvas.prevOption(iSelSettingTitle, 6, true);
			loadOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 11:
		case 21:
			iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count, true);
			applyOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 13:
		case 22:
			iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count, true);
			applyOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 15:
		case 20:
			iSelSettingTitle = GCanvas.nextOption(iSelSettingTitle, 6, true);
			loadOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		case 4096:
		case 4097:
		case 4098:
		case 4099:
		case 4100:
		case 4101:
			// Touch codes 4096 to 4101 map straight to rows 0 to 5.
			iSelSettingTitle = GCanvas.iKeyPress - 4096;
			loadOptionItem();
			playSoundPool(SND_ID_MENU_MOVE);
			break;
		default:
			break;
		}
		
		// The background, borders and ornaments are the same as in the settings and help screens.
		g.drawImage(imgBgHelp, UI.cw/2, UI.ch/2, 3);
		g.drawImage(imgTopBottom, UI.cw/2, 0, 17);
		GCanvas.drawFlipVERTICAL(imgTopBottom, UI.cw/2, UI.ch, 33);
		g.drawImage(imgHuaWen, 0, D.Y_HUAWEN, 20);
		GCanvas.drawFlipHORIZONTAL(imgHuaWen, UI.cw, D.Y_HUAWEN, 24);
		
		binSmall.loadRawTemp(47);
		// Draws the lower half of small image 47 as the page title.
		drawPartImage(g, binSmall.imgImageTemp, UI.cw>>1, D.Y_HUAWEN+25, 0, binSmall.imgImageTemp.getHeight()/2, binSmall.imgImageTemp.getWidth(), binSmall.imgImageTemp.getHeight()/2, 17);

		int sy = D.Y_HUAWEN+25+C.Set_ItemName_Height;
		int spaceY = C.Option_ItemHeight;

		// Counts up to 3 and stays there until a row change resets it.
		iSelBGCount++;
		if(iSelBGCount>3)
			iSelBGCount = 3;

		// All row and arrow areas are cleared and only the ones valid this frame are added again.
		for(int i=0;i<6;i++)
		{
			GCanvas.ClearBtn(i + 4096);
		}

		GCanvas.ClearBtn(21);
		GCanvas.ClearBtn(22);
		for (int i=0; i<3; i++)
		{
			drawPartImage(g, binSmall.loadRawTemp(38), C.Set_ItemName_X-18, sy + spaceY * i, 0, (i+5) * C.Set_ItemName_Height, C.Set_ItemName_Width, C.Set_ItemName_Height, 20);
			// Only unselected rows get a touch area, so tapping the selected row does nothing.
			if (i != iSelSettingTitle)
				GCanvas.AddBtnAndRemoveOld(i + 4096, 0, spaceY * i + sy, UI.cw, C.Set_ItemName_Height);
		}	
		for (int i=0; i<3; i++)
		{
			int itemY = spaceY * i + sy + C.Set_ItemName_Height / 2;
			switch (i)
			{
			case 0:
				// The three rows share strip image 36: the first option uses pictures 0 to 1, the
				// level 2 to 6 and the handicap 7 to 9.
				drawPartImage(g, binSmall.loadRawTemp(36), C.Option_ItemContentX, itemY, 0, (NewChess_First + 0) * C.Option_ItemName_Height, C.Option_ItemName_Width, C.Option_ItemName_Height, 3);
				break;
			case 1:
				drawPartImage(g, binSmall.loadRawTemp(36), C.Option_ItemContentX, itemY, 0, (NewChess_NewLevel + 2) * C.Option_ItemName_Height, C.Option_ItemName_Width, C.Option_ItemName_Height, 3);
				break;
			case 2:
				drawPartImage(g, binSmall.loadRawTemp(36), C.Option_ItemContentX, itemY, 0, (NewChess_Handicap + 7) * C.Option_ItemName_Height, C.Option_ItemName_Width, C.Option_ItemName_Height, 3);

				// x is pulled 50 px left on tall screens and 20 px on others.
				int x = (UI.cw - C.Option_RangziWidth) / 2 - (UI.ch > D.CH_MIDDLE ? 50 : 20);
				int spaceChessY = C.Option_RangziItemHeight + 5;

				for (int j=0; j<NewChess_Rang.length; j++)
				{
					int rangRowY = spaceY * i + sy + 5 + j * spaceChessY + C.Option_RangziItemHeight;
					binSmall.loadRawTemp(59);
					// Picks which half of image 59 is shown, according to whether the three value
					// rows can be edited.
					drawPartImage(g, binSmall.imgImageTemp, x, rangRowY, ((iSelSettingTitle >= 2) && (NewChess_Handicap == 0))?0:(C.Option_RangziWidth), C.Option_RangziItemHeight * j, C.Option_RangziWidth, C.Option_RangziItemHeight, 20);


					// Value rows get touch areas only while editable and not selected, with codes
					// 4099 to 4101.
					if ((iSelSettingTitle >= 2) && (iSelSettingTitle != (j + 3)) && (NewChess_Handicap == 0))
						GCanvas.AddBtnAndRemoveOld(j + 4099, 0, rangRowY - spaceChessY / 2 - 5 + 22, UI.cw, spaceChessY - 2);

					int offsetX = (UI.ch > D.CH_MIDDLE) ? 0 : 60;

					// The selected value row gets arrows and left and right halves answering as
					// keys 21 and 22, split at the number.
					if (iSelSettingTitle == (j + 3))
					{
						drawArrowLR(g, x + 133 + 80 - 50 + 15 - offsetX, x + 133 + 50 + 80 + 15 - offsetX, rangRowY, 17, 17);
						GCanvas.AddBtnAndRemoveOld(21, 0, rangRowY, x + 133 + 80 + 13 - 1 - offsetX, spaceChessY - 2);
						GCanvas.AddBtnAndRemoveOld(22, x + 133 + 80 + 13 + 1 - offsetX, rangRowY, UI.cw - (x + 133 + 80 + 13 - offsetX) - 1, spaceChessY - 2);
					}
					// Values are drawn dimmed when the rows are not editable, the inverse of the
					// image choice above.
					drawNumber(NewChess_Rang[j], x + 133 + 80 - offsetX, rangRowY + ((UI.ch > D.CH_MIDDLE) ? 13 : 1), (iSelSettingTitle < 2) || (NewChess_Handicap != 0));
				}
				break;
			default:
				break;
			}
		}

		// For rows 0 to 2 the arrows and left and right halves sit on the selected row.
		if (iSelSettingTitle <= 2)
		{
			drawArrowLR(g, C.Option_ItemContentX - C.Option_ItemName_Width/2, C.Option_ItemContentX + C.Option_ItemName_Width/2, iSelSettingTitle*spaceY + sy + C.Set_ItemName_Height/2, 10, 6);
			GCanvas.AddBtnAndRemoveOld(21, 0, iSelSettingTitle * spaceY + sy, C.Option_ItemContentX - 1, C.Set_ItemName_Height);
			GCanvas.AddBtnAndRemoveOld(22, C.Option_ItemContentX + 1, iSelSettingTitle * spaceY + sy, UI.cw - C.Option_ItemContentX - 1, C.Set_ItemName_Height);
		}
		
		// Both Android-style buttons are placed on the top edge of the bottom border.
		drawOKBtnAndroid(g,
				UI.ch-imgTopBottom.getHeight());
		drawBackBtnAndroid(g,
				UI.ch-imgTopBottom.getHeight());
		point();
	}

	/**
	 * Draws a pair of arrows that drift apart and back: the left arrow is drawn as is and the
	 * right one mirrored.
	 */
	public void drawArrowLR(Graphics g, int x1, int x2, int y, int anchor1, int anchor2)
	{

		g.drawImage(imgHelpArrow, x1 - ArrowLRCount, y, anchor1);
		GCanvas.drawFlipHORIZONTAL(imgHelpArrow, ArrowLRCount + x2, y, anchor2);

		// Starting from 0 with step 1 the offset climbs to 6, reverses down to -1, then reverses
		// again, so the arrows move within a 7 px band.
		ArrowLRCount += ArrowLRFX;
		if (ArrowLRCount > 5 || ArrowLRCount < 0)
		{
			ArrowLRFX = -ArrowLRFX;
		}
	}

	/**
	 * Direction of the arrow drift, flipped at each end of the band.
	 */
	private int ArrowLRFX = 1;

	/**
	 * Draws num right to left from a strip of 26x29 digit glyphs, moving 9 px left per digit.
	 */
	private void drawNumber(int num, int x, int y, boolean gray)
	{
		binSmall.loadRawTemp(34, gray?(byte)100:(byte)-1, 100);
		if (num != 0)
		{
			// Example: 12 draws glyph 2 at x, then glyph 1 at x - 9; a negative value draws
			// nothing, because it neither equals 0 nor passes the loop test.
			for (;num > 0;)
			{
				drawPartImage(GCanvas.g, binSmall.imgImageTemp, x, y, 26*(num % 10), 0, 26, 29, 20);
				num /= 10;
				x = x - 9;
			}
		}
		else
		{
			// Zero is drawn as the first glyph.
			drawPartImage(GCanvas.g, binSmall.imgImageTemp, x, y, 0, 0, 26, 29, 20);
		}
	}

	private int OKBtnCount = 0;
	private int BtnCount = 0;
	private int BackBtnCount = 0;
	/**
	 * Records the game type and prepares the board data before requesting play mode, which starts
	 * at the next _changeMode.
	 */
	public void beginGame(int type)
	{
		// GameMode must be set before gmain.InitData runs.
		GameMode = type;
		gmain.InitData(true);
		setMode(C.MODE_PLAY);			
	}

	private String[] MM = {"\u5207\u78cb\u7814\u4e60", "\u6bb5\u4f4d\u8ba4\u8bc1", "\u7cfb\u7edf\u8bbe\u7f6e", "\u5e2e\u52a9\u5173\u4e8e", "\u9000\u51fa\u6e38\u620f"};
	private int MM_OffsetX = 120;
	/**
	 * Simple-build main menu: draws the buttons, slides the selection marks in, then handles the
	 * quit confirmation or the menu keys.
	 */
	private void paintMainMenuSimple(Graphics g)
	{
		int y = 215;
		int InteValue = 35;
		for (int i=0; i<C.MM_Count; i++)
		{
			binCover.loadRawTemp(13);
			g.drawImage(binCover.imgImageTemp, UI.cw>>1, y, 17);
			binCover.loadRawTemp(8);
			// The label row for item i is the i-th 4-bit group of the packed constant, lowest
			// group first; for example i = 2 shifts right by 8 bits and keeps 4 bits.
			drawPartImage(g, binCover.imgImageTemp, UI.cw>>1, y + 5, 0, (88302096>>(i<<2)&0xf) * C.MM_FontH, C.MM_FontW, C.MM_FontH, 17);
			if (iSel == i)
			{				
				binCover.loadRawTemp(14);
				GCanvas.drawFlipHORIZONTAL(binCover.imgImageTemp, (UI.cw>>1) + MM_OffsetX, y - 1, 20);
				g.drawImage(binCover.imgImageTemp, (UI.cw>>1) - MM_OffsetX, y - 1, 24);
				// The large label appears only once the side marks have slid fully in.
				if (MM_OffsetX == 0)
				{
					binCover.loadRawTemp(9);
					drawPartImage(g, binCover.imgImageTemp, UI.cw>>1, y + 2, 0, (88302096>>(i<<2)&0xf) * C.MM_FontHB, C.MM_FontWB, C.MM_FontHB, 17);
				}
				// The marks move 60 px per frame: 120, 60, then 0, where they stay.
				MM_OffsetX = MM_OffsetX - 60;
				if (MM_OffsetX < 0)
				{
					MM_OffsetX = 0;
				}
			}
			y = y + InteValue;
		}		
		// While the quit box is open, -6/12/23 quit when yes is selected, and ConfirmBtnY quits
		// while ConfirmBtnN only closes it.
		if(ShowConfirm)
		{			
			switch (GCanvas.iKeyPress)
			{
			case -7:
				playSoundPool(SND_ID_MENU_CONFIRM);
				clearConfirm();
				break;
			case -6:
			case 12:
			case 23:
				playSoundPool(SND_ID_MENU_CONFIRM);
				clearConfirm();
				if(iSelConfirm == 0)
				{
					GCanvas.Quit();
				}
				else
					clearConfirm();
				break;
			case ConfirmBtnY:
			case ConfirmBtnN:
				playSoundPool(SND_ID_MENU_CONFIRM);
				clearConfirm();
				if((GCanvas.iKeyPress - ConfirmBtnY) == 0)
				{
					GCanvas.Quit();
				}
				break;
			default:
				break;
			}
		}
		else
		{
			// cmd_Confirm stays -1 unless a confirm key was pressed, so the second switch acts
			// only on confirmation.
			int cmd_Confirm = -1;
			switch (GCanvas.iKeyPress)
			{
			case -6:
			case 12:
			case 23:
				playSoundPool(SND_ID_MENU_CONFIRM);
				cmd_Confirm = iSel;
				break;
			case 9:
			case 19:
				playSoundPool(SND_ID_MENU_MOVE);
				iSel = GCanvas.prevOption(iSel, C.MM_Count, true);
				MM_OffsetX = 120;
				break;
			case 15:
			case 20:
				playSoundPool(SND_ID_MENU_MOVE);
				iSel = GCanvas.nextOption(iSel, C.MM_Count, true);
				MM_OffsetX = 120;
				break;
			default:
				break;
			}


			// Items 3 and 5 have no action in this menu.
			switch (cmd_Confirm)
			{
			case 0:
				setMode(C.MODE_NEWCHESS);
				break;
			case 1:
				setMode(C.MODE_MAP_DW);
				break;
			case 2:
				setMode(C.MODE_MAP_CJ, true);
				break;
			case 4:
				setMode(C.MODE_SETTING);
				break;
			case 6:
				playSoundPool(SND_ID_MENU_CONFIRM);
				setConfirm("\u786e\u5b9a\u9000\u51fa\uff1f", false);				
				break;
			default:
				break;
			}
		}
		
	}

	private int selCnt;
	/**
	 * Full main menu: cover background, menu buttons with touch areas, a promotion badge when not
	 * bought, then the payment prompt, quit box or menu input, in that order of priority.
	 */
	private void paintMainMenu(Graphics g)
	{
		drawCover(g, 50, true);
		// Simple builds use their own menu and skip the rest of this method.
		if (C.Simple)
		{
			paintMainMenuSimple(g);
		}
		else
		{		
			int y = 215;
			int InteValue = 35;
			for (int i=0; i<C.MM_Count; i++)
			{
				int tempW = UI.cw / 4;
				// Each item's touch area spans the middle half of the screen and sends 4096 + i.
				GCanvas.AddBtnAndRemoveOld(i + 4096, tempW+0, y - ((UI.ch > D.CH_MIDDLE) ? 5:0), UI.cw-tempW*2, ((UI.ch > D.CH_MIDDLE) ? 15:0) + InteValue);
				binCover.loadRawTemp(13);
				g.drawImage(binCover.imgImageTemp, UI.cw>>1, y, 17);
				binCover.loadRawTemp(8);
				drawPartImage(g, binCover.imgImageTemp, UI.cw>>1, y + 5, 0, (88302096>>(i<<2)&0xf) * C.MM_FontH, C.MM_FontW, C.MM_FontH, 17);
				if (iSel == i)
				{					
					binCover.loadRawTemp(14);
					GCanvas.drawFlipHORIZONTAL(binCover.imgImageTemp, MM_OffsetX + (UI.cw>>1), y - ((UI.ch > D.CH_MIDDLE) ? 6:2), 20);
					g.drawImage(binCover.imgImageTemp, (UI.cw>>1) - MM_OffsetX, y - ((UI.ch > D.CH_MIDDLE) ? 6:2), 24);
					if (MM_OffsetX == 0)
					{
						binCover.loadRawTemp(9);
						drawPartImage(g, binCover.imgImageTemp, UI.cw>>1, y + 2, 0, (88302096>>(i<<2)&0xf) * C.MM_FontHB, C.MM_FontWB, C.MM_FontHB, 17);
					}
					MM_OffsetX = MM_OffsetX - 60;
					if (MM_OffsetX < 0)
					{
						MM_OffsetX = 0;
					}
				}
				y = y + InteValue;
			}
			
			// The badge turns through the rf values 0, 5, 3, 6, one per frame, while the game is
			// not bought.
			if(!hasBuy)
			{
				int rf = 0;
				switch (selCnt)
				{
				case 0:
					rf = 0;
					break;
				case 1:
					rf = 5;
					break;
				case 2:
					rf = 3;
					break;
				case 3:
					rf = 6;
					break;
				default:
					break;
				}
				 
				GCanvas.drawRoteFlip(imgP[0], (UI.cw+180)>>1, 280, rf);
				selCnt++;
				if(selCnt > 3)
				{
					selCnt = 0;
				}				
				GCanvas.g.drawImage(imgP[2], ((UI.cw+174)>>1) + 10, 285, 0);
				GCanvas.g.drawImage(imgP[1], ((UI.cw+174)>>1) + 10, 285, 0);
			}
			
			// With the payment prompt open the rest of the menu input is skipped; Y or N closes it
			// when iPayf is 1 to 3.
			if(GameMain.gs.ShowPayConfirm)
			{
				// Only the switch is guarded by this test; the return below runs every frame while
				// the prompt shows.
				if(GCanvas.iKeyPress == ConfirmBtnY || GCanvas.iKeyPress == ConfirmBtnN)
				switch (GameMain.gs.iPayf)
				{
				case 1:
				case 2:
				case 3:
					GameMain.gs.clearPayConfirm();
					break;
				default:
					break;
				}
				return;
			}
			// In this quit box ConfirmBtnY also calls STA.ucsms.openUrl before quitting.
			if(ShowConfirm)
			{			
				switch (GCanvas.iKeyPress)
				{
				case -7:
					clearConfirm();
					break;
				case -6:
				case 12:
				case 23:
					clearConfirm();
					if(iSelConfirm == 0)
					{
						GCanvas.Quit();
					}
					else
						clearConfirm();
					break;
				case ConfirmBtnY:
				case ConfirmBtnN:
					clearConfirm();
					if((GCanvas.iKeyPress - ConfirmBtnY) == 0)
					{
						STA.ucsms.openUrl("baidu");
						GCanvas.Quit();
					}
					break;
				default:
					break;
				}
			}
			else
			{
				// Bottom-left and bottom-right areas answer as keys -6 and -7.
				GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch - 20, 100, 50);		
				GCanvas.AddBtnAndRemoveOld(-7, UI.cw - 80, UI.ch - 20, 100, 50);
				int cmd_Confirm = -1;
				
				// The first tap on an item selects it; a second tap on the same item confirms it.
				if(GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4096 + 16)
				{
					int prevSel = iSel;
					iSel = GCanvas.iKeyPress - 4096;
					// prevSel is read before iSel changes, so the comparison sees the earlier
					// selection.
					if(iSel == prevSel)
					{
						cmd_Confirm = iSel;
					}
					else
					{
						MM_OffsetX = 120;
						selCnt = 0;
						playSoundPool(SND_ID_MENU_MOVE);
					}
				}
				
				switch (GCanvas.iKeyPress)
				{
				case -6:
				case 12:
				case 23:
					cmd_Confirm = iSel;
					break;
				case 9:
				case 19:
					iSel = GCanvas.prevOption(iSel, C.MM_Count, true);
					MM_OffsetX = 120;
					selCnt = 0;
					break;
				case 15:
				case 20:
					iSel = GCanvas.nextOption(iSel, C.MM_Count, true);
					MM_OffsetX = 120;
					selCnt = 0;
					break;
				// Key 350 opens the recommendation page and ends the frame's menu handling.
				case 350:
					setMode(C.MODE_GAME_REC);
					return;
				default:
					break;
				}


				// Item 0 opens options and 1 the ranking map when bought, 2 the endgame map, 3
				// more games, 4 settings, 5 help, and 6 the exit prompt.
				switch (cmd_Confirm)
				{
				case 0:
					// Without a purchase, items 0 and 1 show a 20-frame error until hasTest is
					// true, and after that start the payment flow instead.
					if(!GameMain.gs.hasBuy)
					{
						if(!GameMain.gs.hasTest)
						{
							GameMain.gs.setError("\u8bf7\u5728\u4f53\u9a8c\u201c\u6b8b\u673a\u795e\u5c40\u201d\u6a21\u5f0f\u8fc7\u540e\uff0c\u518d\u4f53\u9a8c\u8be5\u6a21\u5f0f\u3002",20);
							break;
						}
						// Payment goes through GameInterface.doBilling with GameMain.UCCallback000
						// as the callback.
						GameInterface.doBilling(STA.sta, true, false, "000", GameMain.UCCallback000);
					}
					else
						setMode(C.MODE_NEWCHESS);
					break;
				case 1:
					if(!GameMain.gs.hasBuy)
					{
						if(!GameMain.gs.hasTest)
						{
							GameMain.gs.setError("\u8bf7\u5728\u4f53\u9a8c\u201c\u6b8b\u673a\u795e\u5c40\u201d\u6a21\u5f0f\u8fc7\u540e\uff0c\u518d\u4f53\u9a8c\u8be5\u6a21\u5f0f\u3002",20);
							break;
						}
						GameInterface.doBilling(STA.sta, true, false, "000", GameMain.UCCallback000);
					}
					else
						setMode(C.MODE_MAP_DW);
					break;
				case 2:
					setMode(C.MODE_MAP_CJ, true);
					break;
				// Opens the library's more-games page with the activity in STA.sta.
				case 3:
					GameInterface.viewMoreGames(STA.sta);
					break;
				case 4:
					setMode(C.MODE_SETTING);
					break;
				case 5:
					setMode(C.MODE_HELP);
					break;
				case 6:
					playSoundPool(SND_ID_MENU_CONFIRM);
					// The library asks about exiting; only its confirm callback quits, and
					// cancelling leaves the menu as it was.
					GameInterface.exit(STA.sta, new GameInterface.GameExitCallback() {
						
						@Override
						public void onConfirmExit() {
							GCanvas.Quit();							
						}
						
						@Override
						public void onCancelExit() {
							
						}
					});
					break;
				default:
					break;
				}
				point();
			}
		}
	}

	/**
	 * Starting at -30 makes the OK bar slide in from off screen.
	 */
	private void initOKBtn()
	{
		OKBtnCount = -30;
	}

	/**
	 * Draws the OK bar sliding in from the left and its label, and registers -6 over the
	 * bottom-left half.
	 */
	public void drawOKBtn(int TailType)
	{
		drawTailBG(OKBtnCount- C.Btn_Length, C.Btn_Length, UI.ch - 22, TailType, false);
		// Types 0 to 3 animate at 15 px per frame, for example -30, -15, 0 and so on up to
		// C.Btn_Length; any other type shows the bar at its end place at once.
		if ((TailType >= 0)&&(TailType <= 3))
		{
			OKBtnCount += 15;
			if (OKBtnCount >= C.Btn_Length)
			{
				OKBtnCount = C.Btn_Length;
			}
		}
		else
		{
			OKBtnCount = C.Btn_Length;
		}
		binSmall.loadRawTemp(31);
		drawPartImage(GCanvas.g, binSmall.imgImageTemp, OKBtnCount-C.Btn_Length+5, UI.ch-5, 0, 0, C.Btn_W, C.Btn_H, 36);
		GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch - 40, UI.cw/2, 40);		
	}

	/**
	 * Draws the OK button: while iKeyPress is -6 the pressed background is used and both layers
	 * drop 3 px.
	 */
	public void drawOKBtnAndroid(Graphics g, int y)
	{
		// Anchor 36 puts the image's bottom-left corner at 0, y.
		g.drawImage(((GCanvas.iKeyPress == -6) ? imgBtnBg1 : imgBtnBg), 0, y + ((GCanvas.iKeyPress == -6) ? 3 : 0), 36);
		drawPartImage(g, imgBtnFont, BTN_OFFX, y - BTN_OFFY + ((GCanvas.iKeyPress == -6) ? 3 : 0), 0, 0, imgBtnFont.getWidth(), imgBtnFont.getHeight() / 2, 36);
		// The touch area is the background image's size, directly above y.
		GCanvas.AddBtnAndRemoveOld(-6, 0, y - imgBtnBg.getHeight(), imgBtnBg.getWidth(), imgBtnBg.getHeight());
	}

	/**
	 * Mirror of the OK button at the right edge, using the lower half of the label image and key
	 * -7.
	 */
	public void drawBackBtnAndroid(Graphics g, int y)
	{
		GCanvas.drawFlipHORIZONTAL(((GCanvas.iKeyPress == -7) ? imgBtnBg1 : imgBtnBg), UI.cw, y + ((GCanvas.iKeyPress == -7) ? 3 : 0), 40);
		drawPartImage(g, imgBtnFont, UI.cw - BTN_OFFX, y - BTN_OFFY + ((GCanvas.iKeyPress == -7) ? 3 : 0), 0, imgBtnFont.getHeight() / 2, imgBtnFont.getWidth(), imgBtnFont.getHeight() / 2, 40);
		GCanvas.AddBtnAndRemoveOld(-7, UI.cw - imgBtnBg.getWidth(), y - imgBtnBg.getHeight(), imgBtnBg.getWidth(), imgBtnBg.getHeight());
	}

	/**
	 * Starting at -30 makes the back bar slide in from off screen.
	 */
	private void initBackBtn()
	{
		BackBtnCount = -30;
	}

	/**
	 * Draws a fixed back button at x, y; Left selects the plain or mirrored background and label
	 * offset 35 or 5 px.
	 */
	public void drawBackBtn(int x, int y, boolean Left)
	{
		binSmall.loadRawTemp(3);
		if (Left)
		{
			drawPartImage(GCanvas.g, binSmall.imgImageTemp, x, y, 0, 0, 108, 37, 20);
			binSmall.loadRawTemp(2);
			drawPartImage(GCanvas.g, binSmall.imgImageTemp, x + 35, y + 8, 0, 0, 68, 21, 20);
		}
		else
		{
			binSmall.loadRawTemp(3);
			GCanvas.drawFlipHORIZONTAL(binSmall.imgImageTemp, x, y, 20);
			binSmall.loadRawTemp(2);
			drawPartImage(GCanvas.g, binSmall.imgImageTemp, x + 5, y + 8, 0, 0, 68, 21, 20);
		}
		// BtnCount cycles 0 to 3.
		BtnCount++;
		BtnCount %= 4;

		GCanvas.AddBtnAndRemoveOld(-7, x, y, 108, 40);
	}

	/**
	 * Right-hand twin of drawOKBtn(int): the bar slides in from the right by passing a negative
	 * width to drawTailBG.
	 */
	public void drawBackBtn(int TailType)
	{		
		// Example: BackBtnCount 0 puts the bar's right end at UI.cw + C.Btn_Length, just off
		// screen.
		drawTailBG(UI.cw-BackBtnCount+C.Btn_Length, -C.Btn_Length, UI.ch - 22, TailType, false);
		if ((TailType >= 0)&&(TailType <= 3))
		{
			BackBtnCount += 15;
			if (BackBtnCount >= C.Btn_Length)
			{
				BackBtnCount = C.Btn_Length;
			}
		}
		else
		{
			BackBtnCount = C.Btn_Length;
		}

		binSmall.loadRawTemp(31);
		drawPartImage(GCanvas.g, binSmall.imgImageTemp, UI.cw-BackBtnCount+C.Btn_Length-5, UI.ch-5, C.Btn_W, 0, C.Btn_W, C.Btn_H, 40);
		GCanvas.AddBtnAndRemoveOld(-7, UI.cw/2, UI.ch - 40, UI.cw/2, 40);		
	}

	/**
	 * Four bar colours indexed by the bar type 0 to 3.
	 */
	private int[] TailColor = {15855318, 16775624, 15719332, 15855318};

	/**
	 * A negative w extends the bar leftward from x. type must be 0 to 3, else nothing is drawn;
	 * it picks both the fill colour and the end image 61 + type.
	 */
	public void drawTailBG(int x, int w, int y, int type, boolean reflip)
	{
		if (type >= 0 && type < TailColor.length)
		{
			int color = TailColor[type];
			boolean flip = false;
			if (w < 0)
			{
				flip = true;
			}
			GCanvas.g.setColor(color);
			// Example: x 300 with w -50 fills from 250 to 300 and draws the mirrored end image
			// right-aligned at 250.
			GCanvas.g.fillRect(flip?(x+w):x, y, Math.abs(w), 20);

			// reflip adds a second end image at x, so the bar is capped at both ends.
			if (flip)
			{
				GCanvas.drawFlipHORIZONTAL(binSmall.loadRawTemp(61+type), x+w, y, 24);
				if (reflip)
				{
					GCanvas.g.drawImage(binSmall.loadRawTemp(61+type), x, y, 20);
				}
			}
			else
			{
				GCanvas.g.drawImage(binSmall.loadRawTemp(61+type), x+w, y, 20);
				if (reflip)
				{
					GCanvas.drawFlipHORIZONTAL(binSmall.loadRawTemp(61+type), x, y, 24);
				}
			}
		}
	}

	// draws the (srcx, srcy, srcw, srch) part of img, clipped, at the anchored position
	public static void drawPartImage(Graphics g, Image img, int posx, int posy, int srcx, int srcy, int srcw, int srch, int anchor)
	{
		int x = posx;
		int y = posy;
		// The anchor bits follow the MIDP values RIGHT 8, BOTTOM 32, HCENTER 1 and VCENTER 2 and
		// are converted to a top-left corner; for example anchor 17 with srcw 100 at posx 240
		// gives x 190.
		if ((anchor & 8) == 8)
		{
			x -= srcw;
		}
		if ((anchor & 0x20) == 32)
		{
			y -= srch;
		}
		if ((anchor & 1) == 1)
		{
			x -= srcw >> 1;
		}
		if ((anchor & 2) == 2)
		{
			y -= srch >> 1;
		}
		// Saving the state first lets restore drop the narrow clip after drawing.
		g.save();
		g.setClip1(x, y, srcw, srch);
		// Shifting the whole image by -srcx, -srcy puts the wanted region exactly inside the clip.
		g.drawImage(img, x - srcx, y - srcy, 20);
		g.restore();
	}

	/**
	 * iSelConfirm 0 is the yes choice and 1 the no choice.
	 */
	public int iSelConfirm = 0;
	public boolean ShowConfirm = false;
	private String ConfirmTxt = "";
	/**
	 * Opens the yes/no box; DefaultYes preselects yes.
	 */
	public void setConfirm(String txt, boolean DefaultYes)
	{
		ShowConfirm = true;
			iSelConfirm = DefaultYes?0:1;
		ConfirmTxt = txt;
	}

	/**
	 * Closes the box, removes its two touch areas and plays the confirm sound.
	 */
	public void clearConfirm()
	{
		ShowConfirm = false;
		ConfirmTxt = "";
		GCanvas.ClearBtn(ConfirmBtnY);
		GCanvas.ClearBtn(ConfirmBtnN);
		playSoundPool(SND_ID_MENU_CONFIRM);
	}

	/**
	 * Draws the open box and lets left and right keys switch the choice; the action itself is
	 * taken by the screen painters, which read the same key.
	 */
	private void paintConfirm(Graphics g)
	{
		if(ShowConfirm)
		{
			// Keys 11, 13, 21 and 22 toggle the choice.
			switch(GCanvas.iKeyPress)
			{
				case 11:
				case 13:
				case 21:
				case 22:
					iSelConfirm=(iSelConfirm==0)?1:0;
					break;
				default:
					break;
			}
			// The dark band is four font heights tall and centred vertically.
			fillRect(0, (UI.ch>>1) - fontInfo.getHeight() * 2, UI.cw, fontInfo.getHeight() * 4, 0, Alpha_Low);
			g.setColor(16181684);
			// The left half of the band answers yes and the right half no.
			GCanvas.AddBtn(1, ConfirmBtnY, 0, UI.ch / 2 - fontInfo.getHeight()*2, UI.cw / 2 - 1, fontInfo.getHeight() * 4);
			GCanvas.AddBtn(2, ConfirmBtnN, UI.cw / 2 + 1, UI.ch / 2 - fontInfo.getHeight()*2, UI.cw / 2 - 1, fontInfo.getHeight() * 4);
			g.setColor(16777215);
			g.setFont(fontInfo);
			GameMain.drawColorfulStr1(g, ConfirmTxt, UI.cw >> 1, UI.ch / 2 - fontInfo.getHeight() * 3 / 2, 17, 16777215, 2039583);
			g.drawString("\u662f", 20, UI.ch / 2 + fontInfo.getHeight() / 2, 20);
			g.drawString("\u5426", UI.cw - 20, UI.ch / 2 + fontInfo.getHeight() / 2, 24);
		}
	}

	/**
	 * Draws a message background of height around hCenter, as a plain rectangle when UI.ch is 204.
	 */
	public void drawMsgBg(Graphics g, int height, int hCenter)
	{
		// Example: height 60 gives 60 / 29 + 1 = 3 tiles of image 7, 29 px apart, between the top
		// and bottom caps.
		if (UI.ch != 204)
		{
			int top = hCenter - height / 2 - 10;
			for (int i = 0; i < height / 29 + 1; i++)
			{
				g.drawImage(binSmall.loadRawTemp(7), UI.cw/2, top + 10 + i * 29, 17);
			}
			binSmall.loadRawTemp(9);
			g.drawImage(binSmall.imgImageTemp, UI.cw/2, top, 17);
			binSmall.loadRawTemp(5);
			g.drawImage(binSmall.imgImageTemp, UI.cw/2, height / 2 + hCenter + 1, 17);
		}
		else
		{
			g.setColor(14268019);
			g.fillRect(0, hCenter - height / 2 - 10, UI.cw, height + 20);
			g.setColor(8213513);
			g.drawRect(0, hCenter - height / 2 - 10, UI.cw, height + 20);
		}
	}
	/**
	 * Vertical shift of the error box; each setError call resets it to 0.
	 */
	private int errorOffsetY = 0;
	public void setErrorOffsetY(int y)
	{
		errorOffsetY = y;
	}
	
	/**
	 * Never set by the shown code except for the reset in setPayConfirm.
	 */
	private int errorOffsetY1;
	
	/**
	 * errorCount 0 hides the error box; paintError counts it up to errorCountMax.
	 */
	private int errorCount = 0;
	private int errorCountMax = 10;
	public boolean ShowError = false;
	/**
	 * errorCountMax must be set before setError(txt), which tests it for -1; -1 keeps the box up
	 * until clearError.
	 */
	public void setError(String txt, int nmax)
	{
		errorCountMax = nmax;
		setError(txt);
		errorOffsetY = 0;
	}
	private String errorTxt = "";
	private String errorTxt1;
	private byte[] errorTxtBytes;
	private byte[] errorTxtBytes1;

	/**
	 * Shows txt in the error box from the next overlay paint, counting frames from 1.
	 */
	public void setError(String txt)
	{
		errorOffsetY = 0;
		// Starting at 1 makes paintError draw the box.
		errorCount = 1;
		errorTxt = txt;
		// paintError reads element 0 of the result as the row count and the next elements as line
		// lengths.
		errorTxtBytes = Text.splitLines(errorTxt, C.Error_Width, 6);
		if(errorCountMax == -1)
		{
			ShowError = true;
		}
	}

	/**
	 * Hides the box and restores the default duration of 10.
	 */
	public void clearError()
	{
		errorCount = 0;
		errorTxtBytes = null;
		// A following setError(txt) without a duration therefore lasts the default time.
		errorCountMax = 10;
		ShowError = false;
		GCanvas.ClearBtn(ErrorBtn);
	}
	
	/**
	 * Queue of banner texts and the index of the one showing.
	 */
	private int getTxtIndex = 0;
	private String[] getTxts = null;
	
	/**
	 * Dismisses the banner and shows the next queued text if there is one; getTxts must have been
	 * set by setGet(String[]) first.
	 */
	public void clearGet()
	{
		showGet = false;
		getCount = UI.cw>>1;
		getTxtIndex ++;
		// Once the last text has been dismissed, showGet stays false.
		if(getTxtIndex < getTxts.length)
		{
			setGet(getTxts[getTxtIndex]);			
		}
		GCanvas.ClearBtn(-6);
	}
	
	/**
	 * Shows txts[0]; each dismissal advances to the next text.
	 */
	public void setGet(String[] txts)
	{
		getTxts = txts;
		getTxtIndex = 0;
		setGet(txts[getTxtIndex]);
	}
	
	/**
	 * Shows one banner text; it shares errorTxt and errorTxtBytes with the error box, so a
	 * setError meanwhile replaces the banner text.
	 */
	public void setGet(String txt)
	{
		// Both fields are rewritten here, so the error box and banner never show different texts
		// at once.
		errorTxt = txt;
		errorTxtBytes = Text.splitLines(errorTxt, C.Error_Width, 6);
		// The text starts UI.cw / 2 to the right and slides in at 10 px per frame; on a 480 px
		// width that takes 24 frames.
		getCount = UI.cw>>1;
		showGet = true;
	}
	
	private int getCount = 0;
	public boolean showGet = false;	
	
	/**
	 * Draws the sliding banner text over a dark band and makes the whole screen one -6 area, so
	 * any tap dismisses it through _paint.
	 */
	private void paintGet(Graphics g)
	{
		if(showGet)				
		{
			
			int OffsetX = getCount;
			int Row = errorTxtBytes[0];
			int spaceY = 2;
			// height is used only to centre the text vertically.
			int height = (UI.LineHeight + spaceY) * Row + spaceY;
			fillRect(0, UI.ch/2-20, UI.cw, 50, 0, Alpha_Low);
			// All other touch areas are removed so nothing underneath reacts.
			GCanvas.ClearBtn();
			GCanvas.AddBtnAndRemoveOld(-6, 0, 0, UI.cw, UI.ch);
			int y = (UI.ch >> 1) - height / 2;
			if (Row == 1)
			{
				g.setColor(16777215);
				g.drawString(errorTxt, (UI.cw >> 1)+OffsetX, y + spaceY + 0, 17);
			}
			else
			{
				int nS = 0, nE = 0;
				for (int i=0; (i<2)&&(i<Row); i++)
				{
					if (i == 0)
					{
						nS = 0;
					}
					else
					{
						nS = nS + errorTxtBytes[i];
					}
					if(i+1>=Row)
					{
						nE = errorTxt.length();
					}
					else
					{
						nE = nS + errorTxtBytes[i + 1];
					}
					if(nE>=errorTxt.length())
					{
						nE = errorTxt.length();
					}
					g.setColor(16777215);
					g.drawString(errorTxt.substring(nS,nE), (UI.cw >> 1)+OffsetX, y + spaceY + (UI.LineHeight + spaceY) * i + 0, 17);
				}
			}
			// getCount stops at 0, where the text stays centred.
			getCount = getCount - 10;
			if(getCount < 0)
			{
				getCount = 0;
			}
		}
	}
		
	/**
	 * Draws the error box while errorCount is positive and counts frames; with the default 10 it
	 * shows for 9 frames, counts 1 to 9, and clears when the count reaches 10.
	 */
	private void paintError(Graphics g)
	{
		if (errorCount > 0)
		{
			int Row = errorTxtBytes[0];
			int spaceY = 2;
			int height = (fontInfo.getHeight() + spaceY) * Row + spaceY;
			// The band is 15 px taller than the text block and follows errorOffsetY.
			fillRect(0, (UI.ch >> 1) - height / 2 - 5 + errorOffsetY, UI.cw, height + 10+5, 0, Alpha_Low);
			GCanvas.AddBtn(2, ErrorBtn, 0, (UI.ch >> 1) - height / 2 - 10 + errorOffsetY, UI.cw, height + 10);
			int y = (UI.ch >> 1) - height / 2 + errorOffsetY;
			g.setFont(GCanvas.font);
			if (Row == 1)
			{
				GameMain.drawColorfulStr(g, errorTxt, UI.cw >> 1, y + spaceY + 0, 17, 16777215, 0);
			}
			else
			{
				int nS = 0, nE = 0;
				for (int i=0; (i<2)&&(i<Row); i++)
				{
					if (i == 0)
					{
						nS = 0;
					}
					else
					{
						nS = nS + errorTxtBytes[i];
					}
					if(i+1>=Row)
					{
						nE = errorTxt.length();
					}
					else
					{
						nE = nS + errorTxtBytes[i + 1];
					}
					if(nE>=errorTxt.length())
					{
						nE = errorTxt.length();
					}
					GameMain.drawColorfulStr(g, errorTxt.substring(nS,nE), UI.cw >> 1, y + spaceY + (fontInfo.getHeight() + spaceY) * i + 0, 17, 16777215, 0);
				}
			}
			// With errorCountMax -1 the count still rises but the box only closes through
			// clearError.
			errorCount++;
			if(errorCountMax != -1)
			{
				if(errorCount >= errorCountMax)
				{
					clearError();
				}
			}
		}
	}



	/**
	 * Draws four diagonal shadow copies one pixel off, then the main text on top.
	 */
	public static void drawColorfulStr1(Graphics g, String str, int x, int y, int anchor, int mainColor, int shadowColor)
	{
		g.setColor(shadowColor);
		g.drawString(str, x + 1, y + 1, anchor);
		g.setColor(shadowColor);
		g.drawString(str, x - 1, y + 1, anchor);
		g.setColor(shadowColor);
		g.drawString(str, x + 1, y - 1, anchor);
		g.setColor(shadowColor);
		g.drawString(str, x - 1, y - 1, anchor);
		g.setColor(mainColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * Runs the work of a thread id; unknown ids are ignored.
	 */
	public static void runThread(int threadID)
	{
		switch (threadID)
		{
		case ThreadID_PC_THINK:
			gmain.s_ResponseMove_2();
			break;
		default:
			break;
		}		
	}

	/**
	 * Payment prompt state: iPayf 1 to 3 picks the picture, and -1 means no prompt.
	 */
	public boolean ShowPayConfirm = false;
	public int iPayf = -1;

	/**
	 * Opens the payment prompt for func; the main menu blocks its input while it shows.
	 */
	public void setPayConfirm(int func, String txt, boolean DefaultYes)
	{
		iPayf = func;
		ShowPayConfirm = true;
		errorOffsetY1 = 0;
		errorTxt1 = txt;
		errorTxtBytes1 = Text.splitLines(errorTxt1, C.Error_Width, 6);
	}

	/**
	 * Closes the prompt, removes its two touch areas and plays the confirm sound.
	 */
	public void clearPayConfirm()
	{
		ShowPayConfirm = false;
		iPayf = -1;
		errorTxt1 = "";
		errorTxtBytes1 = null;
		GCanvas.ClearBtn(ConfirmBtnY);
		GCanvas.ClearBtn(ConfirmBtnN);
		playSoundPool(SND_ID_MENU_CONFIRM);
	}

	/**
	 * Draws the payment prompt: full dark overlay, centred background, the picture for iPayf and
	 * the confirm and back images at the bottom corners.
	 */
	private void paintPayConfirm(Graphics g)
	{
		if (ShowPayConfirm)
		{
			int col = 2;
			int height = (GCanvas.font.getHeight() + col) * errorTxtBytes1[0] + col;
			fillRect(0, 0, UI.cw, UI.ch, 0, Alpha_Low);
			int btnW = imgBtnQueren.getWidth();
			int btnH = imgBtnQueren.getHeight();
			int btnX = UI.cw - btnW;
			int btnY = UI.ch - btnH;
			// All other touch areas are cleared every frame, so only the two buttons work.
			GCanvas.ClearBtn();
			GCanvas.AddBtn(1, ConfirmBtnY, 0, btnY, btnW, btnH);
			GCanvas.AddBtn(2, ConfirmBtnN, btnX, btnY, btnW, btnH);
			int backgroundH = imgSMSBackground.getHeight();
			int tempY = (UI.ch - backgroundH) / 2;
			g.drawImage(imgSMSBackground, 0, tempY, 0);
			switch (iPayf)
			{
			case 1:
				g.drawImage(imgSMS001, 0, tempY, 0);
				break;
			case 2:
				g.drawImage(imgSMS002, 0, tempY, 0);
				break;
			case 3:
				g.drawImage(imgSMS003, 0, tempY, 0);
				break;
			default:
				break;
			}
			g.drawImage(imgBtnQueren, 0, btnY, 0);
			g.drawImage(imgBtnFanhui, btnX, btnY, 0);
		}
	}

	/**
	 * Writes each flag as one byte at its fixed record address, then saves the store.
	 */
	public void savePayment()
	{
		GCanvas.writeRMSByte((byte) (hasBuy ? 1 : 0), 35265);
		GCanvas.writeRMSByte((byte) (hasBuyCJ ? 1 : 0), 35281);
		GCanvas.writeRMSByte((byte) (hasBuyZB ? 1 : 0), 35297);
		GCanvas.writeRMSByte((byte) (hasTest ? 1 : 0), 35313);
		GCanvas.writeRMSByte((byte) (GameMain.isQCCancel ? 1 : 0), 35972);
		GCanvas.writeRMSByte((byte) (GameMain.isCJCancel ? 1 : 0), 36228);
		// Only this save makes the bytes written above persist.
		GCanvas.SaveRMS();
	}
	
	/**
	 * Recommendation page state: iCountGameRec1 is a 0 to 3 blink cycle, iCountGameRec2 an intro
	 * counter that stops at 20, and iRecommendIndex the shown entry, 1 to 3.
	 */
	private int iCountGameRec1;
	private int iCountGameRec2;
	boolean toRecommandFromQuit = false;
	private int iRecommendIndex = 1; 
	private final int iTitleHeight = 22;
	/**
	 * Pixels the marquee moves on each step.
	 */
	private final static int MARQUEE_INC = 6; 
	private String[][] str_moregame = {{"\u552f\u7f8e\u4e2d\u56fd\u98ce\u4e3b\u9898","\u914d\u5408\u751c\u7f8e\u771f\u4eba","\u8bed\u97f3\uff01"},
										{"2012\u4eba\u6c14\u70ed\u6367\u8fde\u8fde","\u770b\u5de8\u4f5c\u518d\u6b21\u75af\u72c2","\u6765\u88ad\uff01"},
										 {"\u98ce\u9761\u5168\u7403\u7ecf\u5178","FLASH\u795e\u4f5c", "\u738b\u8005\u5f52\u6765\uff01"}};
	private String MOREGAME_URL1 = "http://wap.9game.cn/games/76031?P=OTHER_9WAP2_GAME_GAMECATES&TM=2&from=ninegamesymbian_solocates_solocatetopweeks_&uc_param_str=dnfrpfbivessosminieisi&gcchannelid=YOUR_CHANNEL_ID&sid=YOUR_SID";	
	private String MOREGAME_URL2 = "http://wap.9game.cn/games/105581?TM=1&from=ninegamesymbian_ninegamesymbian_searchgame_&uc_param_str=dnfrpfbivessosminieisi";	
	private String MOREGAME_URL3 = "http://wap.9game.cn/games/105077?TM=1&from=ninegamesymbian_ninegamesymbian_searchgame_&uc_param_str=dnfrpfbivessosminieisi";	

	String recommendTitle0 = "\u5b89\u5353-";
	String recommendTitle1 = "\u4e2d\u534e\u9ebb\u5c06-\u7f8e\u5973\u8bed\u97f3";
	String recommendTitle2 = "\u54c6\u5566A\u68a6\u8fde\u8fde\u770b";	
	String recommendTitle3 = "\u662f\u7537\u4eba\u5c31\u4e0b100\u5c42";
	
	boolean use_Image_GameRec = true;
	
	/**
	 * Corners of the preview frame and the step of the trail running round it, set when rect is
	 * first built.
	 */
	int rrx1 = 0;
    int rry1 = 0;
    int rrx2 = 0;
    int rry2 = 0;
    int rstepx = 0;
    int rstepy = 0;

    final int steps = 2;
    final int speed = 3;
        
    /**
     * Current x of the scrolling title; it restarts at UI.cw after leaving on the left.
     */
    public int marqueenX = UI.cw-34;
	
	private void setDownGift()
	{
	}
	
	public void upload2Center()
	{
	}
	
	protected void init_GameRecommend()
	{
	}
	
	/**
	 * Draws the title clipped to a strip of width w and moves it only when iCountGameRec1 is 0,
	 * one frame in four, then resets the clip to the full screen.
	 */
	public void drawMarquee(Graphics g, Image title, int x, int y, int w)
	{
		
		g.setClip(x, y, w, title.getHeight());
		g.setColor(16777215);
		g.drawImage(title, marqueenX, y, 20);
		
		if (iCountGameRec1 == 0)
		{
			marqueenX -= MARQUEE_INC;
		}
		
		// Once the image is fully off the left edge it reappears at the right edge.
		if (marqueenX < -title.getWidth())
		{
			marqueenX = UI.cw;
		}
		
		g.setClip(0, 0, UI.cw, UI.ch);
	}
	
	/**
	 * Draws the page arrows; the left one moves out 5 px when ArrowLRCount is 1 and the right one
	 * when it is 2, giving one frame of press feedback.
	 */
	protected void drawArrLR(Graphics g, int x1, int x2, int y, int anchor1, int anchor2)
	{
		
		g.drawImage(binMoregame.loadRawTemp(1), x1 - ((ArrowLRCount == 1)?5:0), y, anchor1);
		// The right arrow is the same image drawn with transform 3, a 180-degree rotation in the
		// MIDP transform set.
		g.drawRegion(binMoregame.loadRawTemp(1), 0,0,binMoregame.loadRawTemp(1).getWidth(), binMoregame.loadRawTemp(1).getHeight(), 3, x2 + ((ArrowLRCount == 2)?5:0), y, anchor2);
	}

	/**
	 * Draws an outline by offsetting one pixel in four directions, skipped when both colours
	 * match, then the main text.
	 */
	public static void drawDCStr(Graphics g, String str, int x, int y, int anchor, int colorUP, int colorBack)
	{
		if (colorBack != colorUP)
		{
			g.setColor(colorBack);
			g.drawString(str, x - 1, y, anchor);
			g.drawString(str, x + 1, y, anchor);
			g.drawString(str, x, y - 1, anchor);
			g.drawString(str, x, y + 1, anchor);
		}
		g.setColor(colorUP);
		g.drawString(str, x, y, anchor);
	}
	
	/**
	 * Recommendation page: opens its bin on first use, draws the decorations, an animated preview
	 * with a block reveal and a trail running round its frame, then handles keys that change
	 * entry, open its page or leave.
	 */
	protected void paint_GameRecommend(Graphics g, int w, int h)
	{
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		
		// A failure is only printed, and binMoregame stays null.
		if (binMoregame == null) try
		{
			binMoregame = new Bin("moregame", 20, 20);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		g.drawImage(binMoregame.loadRawTemp(3), 0, 0, 20);
		
		g.drawImage(binMoregame.loadRawTemp(2), 0, h, 36);
		
		
		// Side frames and corner pieces are drawn only on heights of 320 or more.
		if (h>= 320)
		{
			g.drawImage(binMoregame.loadRawTemp(5), w - 1, h - binMoregame.loadRawTemp(2).getHeight(), 40);
			g.drawRegion(binMoregame.loadRawTemp(5), 0,0,binMoregame.loadRawTemp(5).getWidth(), binMoregame.loadRawTemp(5).getHeight(), 2, 1, h  - binMoregame.loadRawTemp(2).getHeight(), 36);
			
			g.drawImage(binMoregame.loadRawTemp(11), 1, iTitleHeight, 17);
			g.drawImage(binMoregame.loadRawTemp(11), w - 1, iTitleHeight, 24);
		}
		
		drawMarquee(g, binMoregame.loadRawTemp(19), 0, 5, w);
		
		// The counter stops at 20; image 16 is skipped when it equals 12 or 15, making it blink
		// twice.
		if (iCountGameRec2 < 20)
		{
			iCountGameRec2++;
		}
		
		if (iCountGameRec2 < 5)
		{
			g.drawImage(binMoregame.loadRawTemp(15), -30, -24, 20);						
		}
		else if (iCountGameRec2 < 10)
		{
			g.drawImage(binMoregame.loadRawTemp(15), -30, -24, 20);
		}
		else
		{
			g.drawImage(binMoregame.loadRawTemp(15), -30, -24, 20);
		
			if (iCountGameRec2 != 12 && iCountGameRec2 != 15)
			{
				g.drawImage(binMoregame.loadRawTemp(16), 12,10, 20);
				g.drawImage(binMoregame.loadRawTemp(16), 12,10, 20);
			}
		}
		
		
		
		// Cycles 0 to 3; values 0 and 1 show the first half of image 8 and 2 and 3 the second, so
		// the bottom bar alternates every two frames.
		iCountGameRec1++;
		iCountGameRec1&=3;
		// Anchor 36 with y = h puts the bar on the bottom edge.
		g.drawRegion(binMoregame.loadRawTemp(8), 0, (iCountGameRec1 < 2)?0:((binMoregame.loadRawTemp(8).getHeight() / 2)), binMoregame.loadRawTemp(8).getWidth(), binMoregame.loadRawTemp(8).getHeight() / 2, 0, 0, h , 36);
		if (h>160)
		{
			g.drawImage(binMoregame.loadRawTemp(7), ((iCountGameRec1 < 2)?0:2) + 1, h  - 7, 36);
		
			g.drawImage(binMoregame.loadRawTemp(9), 40, h - 6 + ((iCountGameRec1 < 2)?0:2), 36);
			
			drawDCStr(g, "\u8fd4\u56de", w-40, h - 40, 17, 10066329, 10066329);
		}
		else
			g.drawImage(binMoregame.loadRawTemp(9), 2, h - 6 + ((iCountGameRec1 < 2)?0:2), 36);
		
		GCanvas.AddBtnAndRemoveOld(-6, 0, h - 20, 100, 50);				
		GCanvas.AddBtnAndRemoveOld(-7, w - 80, h - 20, 100, 50);				
		
		g.drawRegion(binMoregame.loadRawTemp(17), toRecommandFromQuit?(binMoregame.loadRawTemp(17).getWidth()/2):0, 0, binMoregame.loadRawTemp(17).getWidth()/2, binMoregame.loadRawTemp(17).getHeight(), 0, w-4, h-4, 40);			
		
		int y = 72;
		String strRecommendTitle;
		// Widths over 128 get a prefix on entries 1 and 2; entry 3 uses the same title on every
		// width.
		if (iRecommendIndex == 1)
		{
			strRecommendTitle = (UI.cw>128)?(recommendTitle0+recommendTitle1):recommendTitle1;	
		}
		else if (iRecommendIndex == 2)
		{
			strRecommendTitle = (UI.cw>128)?(recommendTitle0+recommendTitle2):recommendTitle2;	
		}
		else if (iRecommendIndex == 3)
		{
			strRecommendTitle = (UI.cw>128)?(recommendTitle3):recommendTitle3;	
		}
		else
			strRecommendTitle = "";
		
		drawDCStr(g, strRecommendTitle, w/2, y, 17, 10066329, 10066329);
		
		y += (UI.LineHeight + 40);
		
		Image show = null;
		
		// The preview, trail and indicators appear only on heights over 160, so show stays null on
		// shorter screens.
		if (h>160)
		{
			
			// Entries 1 to 3 use preview images 12 to 14.
			show = binMoregame.loadRawTemp(iRecommendIndex + 12 - 1);
			g.drawImage(show, w / 2, y, 17);
			
			// block-reveal effect over the preview image
			g.setColor(0);
			int blockW, blockH;
			

			// Block reveal: each grid cell is covered by a black block shrinking as count2 grows,
			// and cells nearer the top-left shrink first.
			for (int i = 0; i < UI.Splash_Cols; i++)
			{
				for (int j = 0; j < UI.Splash_Rows; j++)
				{
					
					// Example: Splash_W 10 and count2 5 give cell (0,0) an 8 px block and cell
					// (2,3) 13, clamped to 10, still fully covered.
					blockW = i + j + UI.Splash_W - count2 + 3;
					blockH = i + j + UI.Splash_H - count2 + 3;
					
					// A cell whose block would have negative size is fully revealed and skipped.
					if (blockW < 0 || blockH < 0)
					{
						continue;
					}
	
					if (blockW > UI.Splash_W)
					{
						blockW = UI.Splash_W;
					}
					if (blockH > UI.Splash_H)
					{
						blockH = UI.Splash_H;
					}
					
					g.fillRect((w- show.getWidth()) / 2 + UI.Splash_W * i + ((UI.Splash_W - blockW) >> 1), y + UI.Splash_H * j + ((UI.Splash_H - blockH) >> 1), blockW, blockH);
				}
			}

			// Wider screens reveal at 1 step per frame, others at 2.
			if (w>208)
				count2 += 1;
			else
				count2 += 2;
			
			// The 16-point trail is built on first paint with every point at the frame's top-left
			// corner and an initial downward step.
			if (rect == null)
			{
				rect = new int[16][2];
				rstepx = 0;
				rstepy = 2;
				
				
				// The corners depend on the preview size; all previews are assumed to match the
				// first one used here.
				rrx1 = (w - show.getWidth()) / 2 - 3;
				rry1 = y - 3;
				rrx2 = (show.getWidth()+w)/2;
				rry2 = show.getHeight()+y;
				
				for (int i = 0; i < rect.length; i++)
				{
					rect[i][0] = (w - show.getWidth()) / 2 - 3;
					rect[i][1] = y - 3;
				}
			}
			
			// a short trail runs around the preview frame
			for (int i = 0; i < 3; i++)
			{
				// Three 2 px steps per frame, 6 px in all. Near each corner the head turns so it
				// runs round the frame.
				if (rect[0][0] < rrx1 + 2 && rect[0][1] < rry1 + 10)
				{
					rstepx = 0;
					rstepy = 2;
				}
				else if (rect[0][1] <= rry1 && rect[0][0] < rrx2 + 10)
				{
					rstepx = -2;
					rstepy = 0;
				}
				
				if (rect[0][0] >= rrx2 && rect[0][1] > rry2 - 10)
				{
					rstepx = 0;
					rstepy = -2;
				}
				else if (rect[0][1] >= rry2 && rect[0][0] > rrx1 - 10)
				{
					rstepx = 2;
					rstepy = 0;
				}
				
				// The head moves, then every point takes the position of the one ahead of it, so
				// the tail follows 15 steps behind.
				rect[0][0] += rstepx;
				rect[0][1] += rstepy;
				
				// Copying from the end down keeps each point from being overwritten before it is
				// copied.
				for (int k = rect.length - 1; k >= 1;k--)
				{
					rect[k][0] = rect[k - 1][0];
					rect[k][1] = rect[k - 1][1];															
				}
				
				// Sides the tail has already passed are filled in, so a solid line grows round the
				// frame behind the trail.
				if (rect[rect.length-1][0] == rrx1)
				{
					g.setColor(16737843);
					g.fillRect(rrx1,rry1, 2, rect[rect.length-1][1] - rry1);
				}
				else if (rect[rect.length-1][1] == rry2+1)
				{
					g.setColor(16737843);
					g.fillRect(rrx1,rry1, 2, rry2 + 1 - rry1);
					g.fillRect(rrx1, rry2 + 1, rect[rect.length-1][0] - rrx1, 2);
				}
				else if (rect[rect.length-1][0] == rrx2+1)
				{
					g.setColor(16737843);
					g.fillRect(rrx1,rry1, 2, rry2 + 1 - rry1);
					g.fillRect(rrx1, rry2 + 1,  rrx2+3 - rrx1, 2);
					
					g.fillRect(rrx2+1,rect[rect.length-1][1], 2,  rry2+1-rect[rect.length-1][1]);
				}
				else if (rect[rect.length-1][1] == rry1)
				{
					g.setColor(16737843);
					g.fillRect(rrx1,rry1, 2, rry2 + 1 - rry1);
					g.fillRect(rrx1, rry2 + 1,  rrx2+3 - rrx1, 2);
					
					g.fillRect(rrx2+1,rry1, 2,  rry2+1-rry1);
					g.fillRect(rect[rect.length-1][0] ,rry1,  rrx2+3- rect[rect.length-1][0], 2);
				}
				
				
				// Each point's colour is shifted by (16 - k) / 2 steps of 0x1300, so the colour
				// changes along the trail.
				for (int k = 0; k < rect.length; k++)
				{
					g.setColor(16737843 + ((rect.length - k)/2)*0x1300);
					g.fillRect(rect[k][0], rect[k][1], 2, 2);
				}
				
				// Just after the head clears the top-left corner, a white double frame flashes.
				if (rect[0][0] >= rrx1 + 2 && rect[0][0]  <= rrx1 + 20  && rect[0][1] < rry1 + 10)
				{
					g.setColor(16777215);
					g.drawRect((w - show.getWidth()) / 2 - 2, y - 2, show.getWidth() + 1 + 2, show.getHeight() + 1 + 2);
					g.drawRect((w - show.getWidth()) / 2 - 3, y - 3, show.getWidth() + 5, show.getHeight() + 5);
				}
				
				
				// When the head returns to two pixels right of the corner, the next entry is
				// shown, 3 wrapping to 1, and the reveal restarts.
				if (rect[0][0] == rrx1 + 2 && rect[0][1] < rry1 + 10)
				{
					iRecommendIndex = (iRecommendIndex == 3)?1:iRecommendIndex + 1;
					count2 = 0;
				}
			}
			
			
			g.setColor(16777215);
			g.fillRect(rrx1 + 2, rry2 - 10, 56, 10);
			
			Image num = binMoregame.loadRawTemp(10);
			
			// Three indicator cells; the current entry is red with a marker above it, and each
			// cell shows its number from image 10.
			for (int i = 0; i < 3; i++)
			{
				if (iRecommendIndex-1 == i)
		    	{				    		
		    		g.setColor(16711680);				    			
		    	}
		    	else
		    		g.setColor(3355443);
				
				g.fillRect(rrx1 + i*18+4,rry2-9, 17, 8);
				
				if (iRecommendIndex-1 == i)
		    	{
					g.drawImage(binMoregame.loadRawTemp(18), rrx1 + i*18+10, rry2-9, 36);				    		
		    	}
				
				drawPartImage(g, num, rrx1+ i*18+10, rry2-7, i*4, 0, 4, 5, 20);
			}
			g.setColor(16777215);
			g.drawRect((w - show.getWidth()) / 2 - 1, y - 1, show.getWidth() + 1, show.getHeight() + 1);
			g.drawRect((w - show.getWidth()) / 2 - 4, y - 4, show.getWidth() + 7, show.getHeight() + 7);
			
			// The arrows sit 5 px outside the preview at its vertical middle.
			drawArrLR(g, (w - show.getWidth()) / 2 - 5, (show.getWidth()+w) / 2 + 5, y + show.getHeight()/2, 10, 6);					
			
			
			
			// The areas beside the preview answer as keys 21 and 22.
			GCanvas.AddBtnAndRemoveOld(21, 0, y + show.getHeight()/2 - 20, (w - show.getWidth()) / 2, 40);
			GCanvas.AddBtnAndRemoveOld(22, (show.getWidth()+w) / 2, y + show.getHeight()/2 - 20, (w - show.getWidth()) / 2, 40);
			
			y += binMoregame.loadRawTemp(12).getHeight() + ((h >= 220) ? 15:5);
		}
		else if (UI.ch> 128)
		{
			// Mid-height screens show only indicator digits and arrows near the bottom.
			g.drawRegion(binMoregame.loadRawTemp(10), 20, 0, 4, 5, 0, (w>>1), h - 30 - 2, 33);
			g.drawRegion(binMoregame.loadRawTemp(10), 8, 0, 4, 5, 0, (w>>1)+8, h - 30 - 2, 33);
			g.drawRegion(binMoregame.loadRawTemp(10), (iRecommendIndex-1)*4, 0, 4, 5, 0, (w>>1)-8, h - 30 - 2, 33);
			
			drawArrLR(g, (w-15)/2 - 20, (w+15)/2 + 20, h - 35, 10, 6);					
			
		}
		else {
			drawArrLR(g, 16, UI.cw-16, UI.ch/2, 10, 6);
		}
		
		
		// Three description lines of the current entry; iRecommendIndex must stay within 1 to 3 to
		// index this table.
		for (int j = 0; j < 3; j++)
		{
			drawDCStr(g, str_moregame[iRecommendIndex-1][j], w / 2, y, 17, 16777215, 16777215); 	
			y += PUI.LineHeight + ((h>220)?5:2);
		}			
		
		// Resetting here makes the arrow nudge from a key last one frame.
		ArrowLRCount = 0;
		
		String url;
		// Keys: -7 leaves, -6 and 12/23/103 open the current entry's page, 11/21/102 step back and
		// 13/22/104 step forward, wrapping between 1 and 3.
		switch (GCanvas.iKeyPress)
		{
		// Leaving is blocked when the page was reached from quitting; otherwise the bin's image
		// cache is also freed.
		case -7:
													
			if (!toRecommandFromQuit)
			{
				setMode(C.MODE_MAINMENU);
				binMoregame.clearCache();					
			}					
			break;
		// The -6 key and the centre keys open the current entry's page through STA.ucsms.openUrl.
		case -6:
			setDownGift();
			
			switch (iRecommendIndex)
			{
			case 1:
				STA.ucsms.openUrl("http://wap.9game.cn/games/75925?P=OTHER_9WAP2_GAME_GAMECATES&TM=2&from=ninegamesymbian_solocates_solocates_&uc_param_str=dnfrpfbivessosminieisi&gcchannelid=YOUR_CHANNEL_ID&sid=YOUR_SID");
				break;

			case 2:
				STA.ucsms.openUrl("http://wap.9game.cn/games/76031?P=OTHER_9WAP2_GAME_GAMECATES&TM=2&from=ninegamesymbian_solocates_solocatetopweeks_&uc_param_str=dnfrpfbivessosminieisi&gcchannelid=YOUR_CHANNEL_ID&sid=YOUR_SID");
				break;
				
			case 3:
				STA.ucsms.openUrl("http://wap.9game.cn/games/105581?TM=1&from=ninegamesymbian_ninegamesymbian_searchgame_&uc_param_str=dnfrpfbivessosminieisi");
				break;
			default:
				break;
			}
			break;
		
		// On tall screens the trail head and reveal restart from the corner; show is only non-null
		// there, which the h > 160 test ensures.
		case 11:
		case 21:
		case 102:
			iRecommendIndex = (iRecommendIndex==1)?3:iRecommendIndex - 1;				
			ArrowLRCount = 1;
			if (h > 160)
			{
				rect[0][0] = (w - show.getWidth()) / 2 - 3;
				rect[0][1] = rry1;
				rstepx = 0;
				rstepy = 2;
				count2 = 0;
			}				
			break;

		// The address comes from the MOREGAME_URL field matching the entry, or an empty string for
		// any other index.
		case 12:
		case 23:
		case 103:

			setDownGift();
			switch (iRecommendIndex)
			{
			case 1:
				url = MOREGAME_URL1;
				break;

			case 2:
				url = MOREGAME_URL2;
				break;

			case 3:
				url = MOREGAME_URL3;
				break;
				
			default:
				url = "";
			}
			
				STA.ucsms.openUrl(url);				
			break;

		// Same reset as stepping back, moving forward instead.
		case 13:
		case 22:
		case 104:
			iRecommendIndex = (iRecommendIndex==3)?1:iRecommendIndex + 1;
			ArrowLRCount = 2;
			if (h>160)
			{
				rect[0][0] = (w - show.getWidth()) / 2 - 3;
				rect[0][1] = rry1;
				rstepx = 0;
				rstepy = 2;
				count2 = 0;
			}				
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Reused by getThemeByTime instead of fetching a new calendar each call.
	 */
	private Calendar date = Calendar.getInstance();
	/**
	 * Trail points as [x, y] pairs, built on the first recommendation paint that has a preview.
	 */
	int[][] rect;

	/**
	 * Set on entering the main menu; applySettingItem reads it to choose which music to restart.
	 */
	public static boolean isMainMenu;

	/**
	 * Settings screen with three rows: sound, theme and score reset. Draws the rows, registers
	 * touch areas for them, then handles the reset confirm box or the row keys.
	 */
	private void paintSetting(Graphics g)
	{
		g.drawImage(imgBgHelp, UI.cw/2, UI.ch/2, 3);
		g.drawImage(imgTopBottom, UI.cw/2, 0, 17);
		GCanvas.drawFlipVERTICAL(imgTopBottom, UI.cw/2, UI.ch, 33);
		g.drawImage(imgHuaWen, 0, D.Y_HUAWEN, 20);
		GCanvas.drawFlipHORIZONTAL(imgHuaWen, UI.cw, D.Y_HUAWEN, 24);
		// On short screens everything moves down 30 px.
		int offY = (UI.ch > D.CH_MIDDLE) ? 0 : 30;
		int y = offY + 10;
		binSmall.loadRawTemp(47);
		drawPartImage(g, binSmall.imgImageTemp, UI.cw>>1, D.Y_HUAWEN+25, 0, 0, binSmall.imgImageTemp.getWidth(), binSmall.imgImageTemp.getHeight()/2, 17);
		// Example: UI.ch 800 on a tall screen gives y 10 and height 800 - 10 - 10 - 60 - 20 = 700.
		int height = UI.ch - 10 - y - 60 + 0 - 20 - offY;
		int currentY = y + 60 + 0;

		// Continuing the example: (700 - 135) / 4 = 141, so the first row sits at 70 + 141 = 211
		// and rows are 186 px apart.
		int inteval = (height - 135) / 4;

		currentY = currentY + inteval;
		inteval = inteval + 45;
		
		// The highlight image is centred on the selected row.
		g.drawImage(imgSelSetting, UI.cw/2, iSelSettingTitle*inteval + currentY + C.Set_ItemName_Height/2, 3);

		// Counts up to 3 and stays there until a row change resets it.
		iSelBGCount++;
		if(iSelBGCount>3)
			iSelBGCount = 3;

		// The selected sound row sends 11 to toggle, the theme row is split into 21 and 22, the
		// reset row sends 12 to confirm, and each unselected row sends 4096 + i to select it.
		for (int i=0; i<3; i++)
		{
			if(iSelSettingTitle == i)
			{
				switch (i)
				{
					case 0:
						GCanvas.AddBtnAndRemoveOld(11, 0, inteval * i + currentY - 20, UI.cw, 85);
						break;
					case 1:
						GCanvas.AddBtnAndRemoveOld(21, 0, inteval * i + currentY - 20, C.Set_ItemContentX - 1, C.Set_ItemName_Height + 40);
						GCanvas.AddBtnAndRemoveOld(22, C.Set_ItemContentX + 1, inteval * i + currentY - 20, UI.cw - C.Set_ItemContentX, C.Set_ItemName_Height + 40);
						break;
					case 2:
						GCanvas.AddBtnAndRemoveOld(12, 0, inteval * i + currentY - 20, UI.cw, 85);												
						break;
					default:
						break;
				}
			}
			else
			{
				GCanvas.AddBtnAndRemoveOld(i + 4096, 0, inteval * i + currentY - 20, UI.cw, 85);
			}
		}

		// A tapped row is handled here, before the keys below; the touch areas are then cleared so
		// they are rebuilt next frame for the new selection.
		int tappedRow = GCanvas.iKeyPress - 4096;
		if (tappedRow >= 0 && tappedRow <= 2)
		{
			iSelSettingTitle = tappedRow;
			loadSettingItem();
			playSoundPool(SND_ID_MENU_MOVE);
			GCanvas.ClearBtn();
		}

		for (int i=0; i<3; i++)
		{
			drawPartImage(g, binSmall.loadRawTemp(38), C.Set_ItemName_X, currentY + inteval * i, 0, C.Set_ItemName_Height * i, C.Set_ItemName_Width, C.Set_ItemName_Height, 20);
			switch (i)
			{
			case 0:
				binSmall.loadRawTemp(66);
				// The sound picture shows the left half of image 66 when sound is on and the right
				// half when muted.
				drawPartImage(g, binSmall.imgImageTemp, C.Set_ItemContentX, currentY + C.Set_ItemName_Height / 2, (GCanvas.soundGain != 0 ? 0 : 1) * binSmall.imgImageTemp.getWidth() / 2, 0, binSmall.imgImageTemp.getWidth() / 2, binSmall.imgImageTemp.getHeight(), 3);
				if (iSelSettingTitle == i)
				{
					drawArrowLR(g, C.Set_ItemContentX - 40, C.Set_ItemContentX + 40, currentY + C.Set_ItemName_Height / 2, 10, 6);
				}
				break;
			case 1:
				// Theme pictures are small images 40 to 45, one per Setting_Theme value.
				binSmall.loadRawTemp(Setting_Theme + 40);
				g.drawImage(binSmall.imgImageTemp, C.Set_ItemContentX, C.Set_ItemName_Height / 2 + currentY + inteval * i, 3);
				if (iSelSettingTitle == 1)
				{
					drawArrowLR(g, C.Set_ItemContentX - binSmall.getWidthInt(Setting_Theme + 40) / 2 - 5, C.Set_ItemContentX + binSmall.getWidthInt(Setting_Theme + 40) / 2 + 5, C.Set_ItemName_Height / 2 + currentY + inteval * i, 10, 6);
				}
				break;
			case 2:
				binSmall.loadRawTemp(38);
				drawPartImage(g, binSmall.imgImageTemp, C.Set_ItemContentX + 45, inteval * i + (C.Set_ItemName_Height / 2 + currentY), 0, C.Set_ItemName_Height * 3, 196, C.Set_ItemName_Height, 3);
				break;
			default:
				break;
			}
		}

		// The OK button shows on the reset row only while the stored value at (4, 0) is not 1400;
		// the same test below decides whether a confirm box opens.
		if (iSelSettingTitle == 2 && GCanvas.readRMSValue(4, 0) != 1400)
		{
			drawOKBtnAndroid(g, UI.ch - imgTopBottom.getHeight());
		}
		drawBackBtnAndroid(g, UI.ch - imgTopBottom.getHeight());

		// With the confirm box open, yes clears and saves the record; every branch closes the box.
		if(ShowConfirm)
		{
			switch (GCanvas.iKeyPress)
			{
			case -7:
				clearConfirm();
				break;
			case -6:
			case 12:
			case 23:
				clearConfirm();
				if(iSelConfirm == 0)
				{
					gmain.clearRecord();
					gmain.saveData();
				}				
				clearConfirm();
				break;
			case ConfirmBtnY:
			case ConfirmBtnN:
				clearConfirm();
				if((GCanvas.iKeyPress - ConfirmBtnY) == 0)
				{
					gmain.clearRecord();
					gmain.saveData();
				}				
				break;
			default:
				break;
			}
			
		}
		else
		{
			// Choices per row for wrapping: 2 for sound, 6 for theme, 1 for reset.
			int Count = 0;

			switch(iSelSettingTitle)
			{
			case 0:
				Count = 2;
				break;
			case 1:
				Count = 6;
				break;
			case 2:
				Count = 1;
				break;
			default:
				break;
			}

			switch (GCanvas.iKeyPress)
			{
			case -7:
				playSoundPool(SND_ID_MENU_CONFIRM);
				setMode(prevmode);
				break;
			case -6:
			case 12:
			case 23:
				// Reset is refused during a game, asks for confirmation with no preselected when
				// the stored value differs from 1400, and otherwise shows a 10-frame error while
				// still clearing and saving the record.
				if(iSelSettingTitle == 2)
				{
					// prevmode is the screen that opened settings.
					if(prevmode == C.MODE_PLAY)
					{
						setError("\u8bf7\u5148\u9000\u51fa\u68cb\u5c40\uff01");
						playSoundPool(SND_ID_ERROR);
					}
					else if(GCanvas.readRMSValue(4, 0) != 1400)
					{
						setConfirm("\u786e\u5b9a\u590d\u4f4d\u6bb5\u4f4d\u79ef\u5206\uff1f",false);
					}
					else
					{
						setError("\u79ef\u5206\u5df2\u7ecf\u662f\u521d\u59cb\u503c\u4e86\uff01",10);
						gmain.clearRecord();
						gmain.saveData();
						playSoundPool(SND_ID_ERROR);
					}
					// Touch areas are cleared so the same tap is not read again by the rebuilt
					// areas.
					GCanvas.ClearBtn();
					break;
				}
				playSoundPool(SND_ID_MENU_CONFIRM);
				setMode(prevmode);
				break;
			case 9:
			case 19:
				iSelSettingTitle = GCanvas.prevOption(iSelSettingTitle, C.Set_Count, true);
				loadSettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				break;
			case 11:
			case 21:
				// Changing an item applies it at once, plays the move sound and clears the touch
				// areas for rebuilding.
				iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count, true);
				applySettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				GCanvas.ClearBtn();
				break;
			case 13:
			case 22:
				iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count, true);
				System.out.println("iSelSettingItem = "+iSelSettingItem);
				applySettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				GCanvas.ClearBtn();
				break;
			case 15:
			case 20:
				iSelSettingTitle = GCanvas.nextOption(iSelSettingTitle, C.Set_Count, true);
				loadSettingItem();
				playSoundPool(SND_ID_MENU_MOVE);
				break;
			default:
				break;
			}
			point();
		}

	}


	/**
	 * Copies the stored value of the selected row into iSelSettingItem; the reset row keeps the
	 * previous item.
	 */
	private void loadSettingItem()
	{
		switch (iSelSettingTitle)
		{
		case 0:
			iSelSettingItem = Setting_Sound;			
			break;
		case 1:
			iSelSettingItem = Setting_Theme;
			break;
		default:
			break;
		}
		// Restarts the highlight counter and the OK bar slide.
		initSelBGCount();
		initOKBtn();
	}

	private void initSelBGCount()
	{
		iSelBGCount = 0;
	}

	/**
	 * Applies the choice of the selected row to the game.
	 */
	private void applySettingItem()
	{

		switch (iSelSettingTitle)
		{
		case 0:
			Setting_Sound = iSelSettingItem;
			// Each change toggles the gain between 0 and 8 whatever the chosen item, so the sound
			// row works as an on/off switch.
			GCanvas.soundGain = (GCanvas.soundGain==0)?8:0;
			if (GCanvas.soundGain == 0)
			{
				SoundStop();
			}
			else
			{
				// Turning sound on restarts the menu or board music depending on isMainMenu.
				SoundLoop((isMainMenu)?R.raw.s_a : R.raw.snd_bg);
			}
			break;
		case 1:
			Setting_Theme = iSelSettingItem;
			switch(Setting_Theme)
			{
			case 0:
				// Choice 0 picks a random theme through GCanvas.NextInt(0, 3).
				gmain.Theme = GCanvas.NextInt(0,3);
				break;
			case 5:
				// Choice 5 follows the time of day.
				gmain.Theme = getThemeByTime();
				break;
			default:
				// Choices 1 to 4 map to themes 0 to 3.
				gmain.Theme = Setting_Theme-1;
				break;
			}	
			System.out.println("Setting_Theme = "+Setting_Theme);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps the hour to a theme: 0 to 7 gives 1, 8 to 11 gives 0, 12 to 14 gives 2, 15 to 18 gives
	 * 3, and 19 to 23 gives 1; for example 13:00 gives 2.
	 */
	public int getThemeByTime()
	{
		// The shared calendar is set to the current time on each call.
		date.setTime(new Date());
		int hour = date.get(Calendar.HOUR_OF_DAY);
		int theme = 1;
		
		if(hour>=0 && hour<=7)
		{
		theme = 1;	
		}else
		if(hour>=8 && hour<=11)
		{
		theme = 0;	
		}else
		if(hour>=12 && hour<=14)
		{
		theme = 2;	
		}else
		if(hour>=15 && hour<=18)
		{
		theme = 3;	
		}else
		if(hour>=19 && hour<=23)
		{
		theme = 1;	
		}else
		{
		theme = 0;	
		}
		return theme;
	}

	/**
	 * Help screen: left and right switch pages, up and down scroll the text of the current page.
	 */
	private void paintHelp(Graphics g)
	{
		// Switching pages wraps among the HelpMaxCount pages and resets scrolling to the first
		// line.
		switch(GCanvas.iKeyPress)
		{
		case -7:
			playSoundPool(SND_ID_MENU_CONFIRM);
			setMode(prevmode);
			break;
		case 11:
		case 21:
			playSoundPool(SND_ID_MENU_MOVE);
			// iLineAll must follow the page change, as the drawing loop and scroll limits below
			// use it.
			iSelHelp = GCanvas.prevOption(iSelHelp, HelpMaxCount, true);
			iLineStart = 0;
			iLineAll = txtHelp[iSelHelp].lines;
			initBackBtn();
			break;
		case 13:
		case 22:
			playSoundPool(SND_ID_MENU_MOVE);
			iSelHelp = GCanvas.nextOption(iSelHelp, HelpMaxCount, true);
			iLineStart = 0;
			iLineAll = txtHelp[iSelHelp].lines;
			initBackBtn();
			break;
		default:
			break;
		}

		g.drawImage(imgBgHelp, UI.cw/2, UI.ch/2, 3);
		g.drawImage(imgTopBottom, UI.cw/2, 0, 17);
		GCanvas.drawFlipVERTICAL(imgTopBottom, UI.cw/2, UI.ch, 33);
		g.drawImage(imgHuaWen, 0, D.Y_HUAWEN, 20);
		GCanvas.drawFlipHORIZONTAL(imgHuaWen, UI.cw, D.Y_HUAWEN, 24);

		int y = D.Y_HUAWEN+25;
		drawPartImage(g, binSmall.loadRawTemp(24), UI.cw>>1, y, 0, C.Help_Title_Font_Height * iSelHelp, C.Help_Title_Font_Width, C.Help_Title_Font_Height, 17);

		// The top half of the screen is split into left and right areas sending 21 and 22.
		GCanvas.AddBtnAndRemoveOld(21, 0, 0, UI.cw / 2 - 1, y + 50);
		GCanvas.AddBtnAndRemoveOld(22, UI.cw / 2 + 1, 0, UI.cw / 2, y + 50);

		// cntArrowHelp cycles 0 to 7, so GameMain.STEP is read at indexes 0 to 3, each for two
		// frames, and the arrows move by twice that value.
		g.drawImage(imgHelpArrow, UI.cw / 2 - (UI.ch > D.CH_MIDDLE ? 130 : 100) - GameMain.STEP[cntArrowHelp / 2] * 2, y - 2, 24);
		GCanvas.drawFlipHORIZONTAL(imgHelpArrow, (UI.ch > D.CH_MIDDLE ? 130 : 100) + UI.cw / 2 + GameMain.STEP[cntArrowHelp / 2] * 2, y - 2, 20);
		cntArrowHelp = (cntArrowHelp + 1) % 8;

		int offY_arrow = 20;
		int sy = y + 60 + 0 + offY_arrow;
		int scrollX = UI.cw - 15 - 6;
		// The text area height leaves room for the back button, the bottom border and 30 px of
		// margin.
		int scroll_h = UI.ch - sy - imgBtnBg.getHeight() - imgTopBottom.getHeight() - 10 - 20;
		// Number of whole lines that fit, at UI.LineHeight + 2 px per line.
		int lines = scroll_h / (UI.LineHeight + 2);
		// The scroll bar and its up and down touch areas appear only when the page has more lines
		// than fit.
		if (lines < txtHelp[iSelHelp].lines)
		{
			GCanvas.AddBtnAndRemoveOld(19, UI.cw - 60, sy - 30 + 5, 60, 125);
			GCanvas.AddBtnAndRemoveOld(20, UI.cw - 60, sy + scroll_h - 50 - 50, 60, 125);
			binSmall.loadRawTemp(0);
			g.drawImage(binSmall.imgImageTemp, UI.cw, sy - 2, 40);
			GCanvas.drawFlipVERTICAL(binSmall.imgImageTemp, UI.cw, sy + scroll_h + 2, 24);
			g.setColor(11501077);
			g.drawRect(scrollX, sy, 12, scroll_h);
			g.setColor(11501077);
			// Example: 40 lines with 10 visible, scroll_h 300 and iLineStart 5 put the thumb 37 px
			// down with a height of 75.
			g.fillRect(scrollX + 3, sy + iLineStart * scroll_h / txtHelp[iSelHelp].lines, 6, (lines > txtHelp[iSelHelp].lines ? txtHelp[iSelHelp].lines : lines) * scroll_h / txtHelp[iSelHelp].lines);
		}
		g.setColor(8212525);
		// The text block is centred as if it were 12 line heights wide.
		int x = (UI.cw - UI.LineHeight * 12) / 2;
		for (int l = iLineStart; l < iLineStart + lines && l < iLineAll; l++)
		{
			g.drawString(txtHelp[iSelHelp].getString(l), x, sy + 0, 20);
			sy += UI.LineHeight + 2;
		}
		drawBackBtnAndroid(g, UI.ch - imgTopBottom.getHeight());

		int nKeyValue;
		// For the first presses the single press is used; after three repeats the held key is
		// read, so holding scrolls every frame.
		if (GCanvas.iKeyRepeat < 3)
		{
			nKeyValue = GCanvas.iKeyPress;
		}
		else
		{
			nKeyValue = GCanvas.iKeyDown;
		}
		switch (nKeyValue)
		{
		case 9:
		case 19:
			// Scrolling stops at the first line, and prevOption is called without wrapping.
			if (iLineStart > 0)
			{
				iLineStart = GCanvas.prevOption(iLineStart, iLineAll, false);
			}
			break;
		case 15:
		case 20:
			// Scrolling down stops once the last line is visible.
			if (iLineStart + lines < iLineAll)
			{
				iLineStart = GCanvas.nextOption(iLineStart, iLineAll, false);
			}
			break;
		default:
			break;
		}
		// The pointer marker is drawn last so it sits above the help text.
		point();
	}

}
