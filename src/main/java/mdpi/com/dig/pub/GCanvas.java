/*
 * Hosts the game on an Android view: a handler reschedules run() every 70 ms and invalidates the
 * view, and onDraw renders a frame into a shared offscreen image through _paint, then draws it
 * scaled by STA.scaleX and STA.scaleY. Key and touch events become static key fields (iKey,
 * iKeyDown, iKeyUp, iKeyPress), which _paint latches once per frame before handing control to
 * GSPlay, a pause screen or the loading logo. Touches are matched against a fixed table of button
 * rectangles stored in scaled view coordinates. Static helpers cover rotated and flipped sprites,
 * a single current sound player, random numbers, and a fixed-size save buffer kept in
 * SharedPreferences; LoadRMS must run before any RMS read or write.
 */
package mdpi.com.dig.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.util.Random;

import main.STA;

import mdpi.st.GSPlay;
import mdpi.st.PubCode;

public class GCanvas extends View {

	public static final String phoneBrand = "Google";
	public static final String phoneType = "GPhone";

	public static boolean bPause; // 游戏是否暂停
	private static boolean bSysPause, // 允许在系统级暂停
			bSelfPause, // 游戏内部需要暂停
			bLoop;

	private static int cntGC;

	public static int iKeyPress, iKeyDown, iKeyUp, PointerX,
			PointerY, iKeyRepeat, KeyUpList, KeyPressedList, KeyDownList,
			KeyList;

	private static int iKey;

	public static GSPlay gs;

	private static boolean bQuit;

	public static String sbtnBack, sbtnOK; // 屏幕按钮

	public static long time1 = 0, time2 = 0, time = 2;

	private static Random rand;

	public static Font font = new Font(UI.LineHeight);

	public static Canvas ca = new Canvas();

	public static boolean ispointer = false;

	public static int iKeyList = 0;
	private static int cmdKey = 0xfffffff;

	// 记分相关变量
	private static SharedPreferences prefs;
	/**
	 * Save buffer of 2236 bytes, allocated by LoadRMS and dropped by CloseRMS; the read and write
	 * helpers index it directly, so it is null until LoadRMS runs.
	 */
	private static byte[] rms;
	private static Resources res;
	private static Activity activity;

	private int w = 0;
	private int h = 0;
	private RefreshHandler mRedrawHandler = new RefreshHandler();
	/**
	 * Offscreen frame shared by every instance, created once at UI.cw by UI.ch; the game draws
	 * into it through g.
	 */
	private static Image image = null;

	/**
	 * Drives the frame loop: each message runs one tick and requests a redraw, and run() posts the
	 * next message unless the game is quitting.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			GCanvas.this.run();
			GCanvas.this.invalidate();
		}

		public void sleep(long delayMillis) {
			// Dropping any pending message first keeps at most one tick queued, so repeated calls
			// never stack up extra frames.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};

	public GCanvas(Context context) {
		super(context);
		initGCanvas();
	}

	public GCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGCanvas();
	}

	public GCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGCanvas();
	}

	public void init() {

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.w = w;
		this.h = h;

	}

	public void setActivity(Activity a) {
		activity = a;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The frame is drawn at logical size and then stretched to the view by the scale factors;
		// button rectangles are stored in the same scaled space.
		_paint();
		mMatrix.reset();
		mMatrix.postScale(STA.scaleX, STA.scaleY);
		canvas.drawBitmap(image.getBitMap(), mMatrix, p);
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(STA.sta);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(
							android.content.DialogInterface dialog, int which) {
						dialog.dismiss();
						STA.sta.finish();

					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(
							android.content.DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		// Back is consumed here and is not forwarded to the game or to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			keyDown(keyCode);
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyRelease(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing focus pauses the game; resuming is left to continueGame.
		if (!hasWindowFocus) {
			hideNotify();
		}

		System.out.println("onWindowFocusChanged :::: " + hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			pointerPressed((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			pointerDragged((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			// A cancelled gesture is handled like a lift, so the held-key state is still cleared.
			pointerReleased((int) event.getX(), (int) event.getY());
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	private void keyDown(int keyCode) {

		iKey = keyCode; // 供游戏设置使用
		iKeyDown = keyCode;
		iKeyRepeat = 0;

		gs._keyPressed(keyCode);
	}

	private void keyRelease(int keyCode) {

		iKeyUp = keyCode;
		gs._keyReleased(keyCode);

		// 0xfffffff is the no-key value used throughout; clearing here ends the hold even if the
		// game ignores the release.
		iKeyPress = 0xfffffff;
		iKeyDown = 0xfffffff;

	}

	public static void ClearBtn() {

		// Frees every slot, including slot 0, which the Add methods never fill.
		for (int b = 0; b < MaxNumberButton; b++) {
			btnID[b] = 0xfffffff;
		}
		iKeyDown = 0xfffffff;
		iKeyPress = 0xfffffff;
		KeyDownList = 0;
		KeyPressedList = 0;

	}

	public static void ClearBtn(int id) {
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] == id) {
				btnID[b] = 0xfffffff;
				break;
			}
		}
	}

	protected void pointerPressed(int px, int py) {
		iKeyRepeat = 0;

		PointerX = px;
		PointerY = py;
		// A touch outside every button leaves iKey at the no-key value, so a stray tap cancels any
		// key still pending.
		iKey = 0xfffffff;
		iKeyDown = 0xfffffff;
		int b;
		// When rectangles overlap, the first matching slot in index order wins. Edges are
		// inclusive, so a button at x 0 with width 10 accepts 0 to 10.
		for (b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] != 0xfffffff
					&& (px >= btnX[b] && py >= btnY[b])
					&& (px <= btnX[b] + btnW[b] && py <= btnY[b] + btnH[b])) {
				iKey = btnID[b];
				iKeyDown = btnID[b];
				break;
			}
		}
		Debug.print(iKey);
	}

	protected void pointerDragged(int px, int py) {
		PointerX = px;
		PointerY = py;
	}

	protected void pointerReleased(int px, int py) {
		int b;
		// There is no break here, unlike the press case, so with overlapping buttons the last
		// matching slot sets iKeyUp.
		for (b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] != 0xfffffff && px >= btnX[b]
					&& py >= btnY[b] && px <= btnX[b] + btnW[b]
					&& py <= btnY[b] + btnH[b]) {
				iKeyUp = btnID[b];
			}
		}

		iKeyPress = 0xfffffff;
		iKeyDown = 0xfffffff;
	}

	/**
	 * Parallel arrays indexed by slot; an id of 0xfffffff marks a free slot.
	 */
	private static int[] btnID;
	private static short[] btnX, btnY, btnW, btnH;

	private static final int MaxNumberButton = 105;

	public static int pTime;
	public static Matrix mMatrix;
	public static Paint p = null;

	/**
	 * Coordinates are scaled to view pixels before they are stored, so they compare directly with
	 * raw touch positions. Returns the slot used, updating the rectangle if the id already exists,
	 * or -2 when slots 1 to 104 are all taken.
	 */
	public static int AddBtnAndRemoveOld(int id, int x, int y, int w, int h) {

		x *= STA.scaleX;
		y *= STA.scaleY;
		w *= STA.scaleX;
		h *= STA.scaleY;
		int b;
		for (b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == id) {
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}
		for (b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == 0xfffffff) {
				btnID[b] = id;
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}

		Debug.print("Warning", "按钮数量已经超过最大量。");

		return -2;
	}

	/**
	 * Puts id in a fixed slot and overwrites whatever was there. Returns -2 for an index outside 1
	 * to 104, or -1 if the slot already holds this id, in which case the old rectangle stays.
	 */
	public static int AddBtn(int index, int id, int x, int y, int w, int h) {
		x *= STA.scaleX;
		y *= STA.scaleY;
		w *= STA.scaleX;
		h *= STA.scaleY;
		if (index < 1 || index >= MaxNumberButton) {
			return -2;
		}
		if (btnID[index] == id) {
			return -1;
		}
		btnID[index] = id;
		btnX[index] = (short) x;
		btnY[index] = (short) y;
		btnW[index] = (short) w;
		btnH[index] = (short) h;
		return index;
	}

	/**
	 * Refuses duplicates: an existing button with this id is left unmoved and -1 is returned;
	 * otherwise returns the first free slot, or -2 when none is free.
	 */
	public static int AddBtn(int id, int x, int y, int w, int h) {
		x *= STA.scaleX;
		y *= STA.scaleY;
		w *= STA.scaleX;
		h *= STA.scaleY;
		int b;
		for (b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == id) {
				return -1;
			}
		}
		for (b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == 0xfffffff) {
				btnID[b] = id;
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}
		Debug.print("Warning", "按钮数量已经超过最大量。");
		return -2;
	}

	public static void ClearCommand() {
	}

	// 绘图相关函数

	public static Graphics g = null;

	/**
	 * Clips to the destination rectangle and offsets the whole image so that the source region
	 * lands at posx, posy; with srcx 32 the image is drawn at posx - 32.
	 */
	public static void drawPartImage(Image img, int posx, int posy, int srcx,
			int srcy, int srcw, int srch) {
		g.save();
		g.setClip1(posx, posy, srcw, srch);
		g.drawImage(img, posx - srcx, posy - srcy, 20);
		g.restore();
	}

	public static void clearScreen(int bgcolor) {
		g.setColor(bgcolor);
		g.fillRect(0, 0, UI.cw, UI.ch);
	}

	// 图像相关函数
	private static BitmapDrawable drawable = null;

	/**
	 * dx, dy start at the image centre, taking x, y as the top-left corner, and anchor bits then
	 * shift it: bit 1 pulls dx back by half the width and bit 8 by the full width, and bits 2 and
	 * 32 do the same vertically. With anchor 20 neither switch matches; for a 10-wide image at x 0
	 * the centre is 5, and with anchor 1 it becomes 0.
	 */
	public static void drawRoteFlip(Image img, int x, int y, int anchor, int rf) {

		int w = img.getWidth();
		int h = img.getHeight();
		int degree = 0;
		int scaleX = 1;
		int dx = x + w / 2;
		int dy = y + h / 2;
		switch (anchor & 0xd) {
		case 1:
			dx -= (w >> 1);
			break;
		case 8:
			dx -= w;
			break;
		default:
			break;
		}
		switch (anchor & 0x32) {
		case 2:
			dy -= (h >> 1);
			break;
		case 32:
			dy -= h;
			break;
		default:
			break;
		}

		// 1, 2, 4 and 7 are mirrored transforms
		switch (rf) {
		case 1:
			scaleX = -1;
			degree = 180;
			break;
		case 2:
			scaleX = -1;
			break;
		case 3:
			degree = 180;
			break;
		case 4:
			scaleX = -1;
			degree = 270;
			break;
		case 5:
			degree = 90;
			break;
		case 6:
			degree = 270;
			break;
		case 7:
			scaleX = -1;
			degree = 90;
			break;
		default:
			break;
		}

		drawable = img.getDrawable();
		g.getCanvas().save();
		// Both transforms pivot on dx, dy, so the image mirrors and turns in place.
		g.getCanvas().scale(scaleX, 1, dx, dy);
		g.getCanvas().rotate(degree, dx, dy);
		// Adding w % 2 keeps odd sizes exact: for w 11 the bounds run from dx - 5 to dx + 6, which
		// is 11 pixels.
		drawable.setBounds(dx - w / 2, dy - h / 2, dx + w / 2 + w % 2, dy + h
				/ 2 + h % 2);
		drawable.draw(g.getCanvas());
		g.getCanvas().restore();
		drawable = null;
	}

	public static void drawRoteFlip(Image img, int x, int y, int rf) {
		drawRoteFlip(img, x, y, 20, rf);
	}

	public static void drawFlipHORIZONTAL(Image img, int x, int y, int anchor) {
		drawRoteFlip(img, x, y, anchor, 2);
	}

	public static void drawFlipVERTICAL(Image img, int x, int y, int anchor) {
		drawRoteFlip(img, x, y, anchor, 1);
	}

	// 声音相关
	public static int soundGain = 8;
	/**
	 * The one current player; starting any sound stops it first, so only one plays at a time.
	 */
	public static SoundPlayer curPlayer;

	public static void SoundLoop(SoundPlayer snd) {

		// A gain of 0 means sound is off, and the request is ignored.
		if (soundGain != 0) {
			SoundStop();
			if (snd != null) {
				try {
					if (snd.init()) {
						if (snd.loop()) {
							// curPlayer and bLoop change only when init and loop both succeed; on
							// failure the old sound is already stopped and nothing replaces it.
							curPlayer = snd;
							bLoop = true;
						}
					}
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Restarts the looping track after a pause; SoundStop clears bLoop, so one-shot sounds are not
	 * replayed.
	 */
	private static void SoundReLoop() {

		if (soundGain != 0 && curPlayer != null
				&& bLoop) {
			SoundLoop(curPlayer);
		}
	}

	public static String str = "";

	public static void SoundPlay(SoundPlayer snd, boolean waitForOtherSnd) {

		if (soundGain != 0) {
			try {
				// Volume is set even when the call then returns early; any failure, including a
				// null snd, is caught and its text kept in str.
				snd.volume(soundGain);
			} catch (Exception e) {
				str = e.toString();
			}
			// With waitForOtherSnd, a current player whose player object is still set blocks the
			// new sound instead of being cut off.
			if (waitForOtherSnd && curPlayer != null && curPlayer.player != null) {
				return;
			}

			SoundStop();
			if (snd != null) {
				try {
					if (snd.init()) {
						if (snd.play()) {
							curPlayer = snd;
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public static boolean isSoundPlaying() {
		if (curPlayer == null) {
			return false;
		} else {
			return curPlayer.isPlaying();
		}
	}

	public static void SoundStop() {

		if (curPlayer != null) {
			try {
				System.out.println("GCanvas.SoundStop()!");
				curPlayer.stop();
			} catch (Exception e) {
			}
			curPlayer = null;
		}
		bLoop = false;
	}

	/**
	 * Toggles between off (0) and the default gain 8; turning sound on plays sndon if one is
	 * given.
	 */
	public static void SoundSwitch(SoundPlayer sndon, boolean waitforothersnd) {
		if (soundGain != 0) {
			soundGain = 0;
		} else {
			soundGain = 8;
		}

		if (soundGain == 0) {
			SoundStop();
		} else if (sndon != null) {
			SoundPlay(sndon, waitforothersnd);
		}

	}

	/**
	 * Inclusive range: NextInt(3, 5) takes the absolute value modulo 3, giving 3, 4 or 5. When max
	 * is min - 1 the divisor would be zero, so a warning is logged and min is returned.
	 */
	public static int NextInt(int min, int max) {

		if (max - min + 1 == 0) {
			Debug.print("Warning", "NextInt max - min + 1 == 0");
		} else {
			return min + Math.abs(rand.nextInt()) % (max - min + 1);
		}
		return min;
	}

	public static int NextInt() {

		return Math.abs(rand.nextInt());
	}

	/**
	 * Masks instead of taking a modulo, so only bits set in max survive: max 7 gives 0 to 7, and
	 * max 6 gives 0, 2, 4 or 6.
	 */
	public static int NextInt(int max) {

		return Math.abs(rand.nextInt()) & max;
	}

	/**
	 * With numopt 3 and cursel 2, looping wraps to 0 and non-looping stays at 2; prevOption
	 * mirrors this at 0.
	 */
	public static int nextOption(int cursel, int numopt, boolean bloop) {
		int i = cursel + 1;
		if (i >= numopt) {
			if (bloop) {
				i = 0;
			} else {
				i = numopt - 1;
			}
		}
		return i;
	}

	public static int prevOption(int cursel, int numopt, boolean bloop) {
		int i = cursel - 1;
		if (i < 0) {
			if (bloop) {
				i = numopt - 1;
			} else {
				i = 0;
			}
		}
		return i;
	}

	/**
	 * image, g and p are static and built once, then shared by later instances; everything else,
	 * including a new GSPlay and fresh button tables, is reset on every construction.
	 */
	private void initGCanvas() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		
		if(image==null)
		{
			image = Image.createImage(UI.cw, UI.ch);
		}
		
		if(g==null)
		{
			g = image.getGraphics();	
		}
		
		if(p==null)
		{
			p = new Paint();
		}

		res = this.getResources();
		mMatrix = new Matrix();
		gs = new GSPlay(this);

		iKeyPress = 0xfffffff;
		iKeyDown = 0xfffffff;
		iKeyUp = 0xfffffff;
		iKey = 0xfffffff;
		iKeyRepeat = 0;
		bQuit = false;


		btnID = new int[MaxNumberButton];
		btnX = new short[MaxNumberButton];
		btnY = new short[MaxNumberButton];
		btnW = new short[MaxNumberButton];
		btnH = new short[MaxNumberButton];
		ClearBtn();
		rand = new Random(System.currentTimeMillis());
		enableSysPause(true);
	}

	public static void Quit() {

		bQuit = true;
	}

	public static void continueGame() {

		// The looping track is restarted only when coming out of a pause.
		if (bPause) {
			SoundReLoop();
		}
		bPause = false;
		if (gs != null) {
			gs.showNotify();
		}
	}

	public static void enableSysPause(boolean value) {

		bSysPause = value;
		// Turning the system pause on or off also ends any pause already in effect.
		if (bPause) {
			continueGame();
		}
	}

	public static void enableSelfPause(boolean value) {

		bSelfPause = value;
	}

	public void hideNotify() {
		// While bSysPause is on, this flag makes _paint show the system pause screen instead of
		// the game.
		bPause = true;
		if (gs != null) {
			gs.hideNotify();
		}
		Debug.print("hideNotify");
	}

	private static long mLastMove;

	private static final long TimerTick = 70L;

	/**
	 * Runs once per handler message and posts the next tick 70 ms later; once Quit has set bQuit,
	 * it finishes the activity and stops rescheduling.
	 */
	public void run() {

		long now = System.currentTimeMillis();

		if (now - mLastMove > TimerTick) {
			mLastMove = now;
		}

		if (bQuit == false) {
			mRedrawHandler.sleep(TimerTick);
		} else {
			// Quit Game;
			activity.finish();

		}
	}

	/**
	 * Picks one of four frame modes in priority order: system pause, self pause, the running game
	 * once PubCode.iLoading is negative, and otherwise the loading logo.
	 */
	private void _paint() {
		g.setFont(font);
		if (bPause && bSysPause) {
			PubCode.paintSysPause();
			// Key -6 on the pause screen resumes, and its button is removed so it does not linger.
			if (iKey == -6)
			{
				ClearBtn(-6);
				continueGame();
			}
			// All key state is discarded while paused, so presses do not reach the game
			// afterwards.
			iKey = 0xfffffff;
			iKeyUp = 0xfffffff;
			iKeyDown = 0xfffffff;
			return;
		}

		if (bSelfPause) {
			// iKey is copied into iKeyPress and cleared, so each press shows in iKeyPress for one
			// frame, while iKeyRepeat counts frames.
			iKeyPress = iKey;
			iKey = 0xfffffff;
			gs.paintPauseBySelf();
			iKeyRepeat++;
			// A release stays visible in iKeyUp for one frame, after which the up and down keys
			// are both cleared.
			if (iKeyUp != 0xfffffff) {
				iKeyUp = 0xfffffff;
				iKeyDown = 0xfffffff;
			}
			return;
		}

		if (PubCode.iLoading < 0) {
			gs._changeMode();
			iKeyPress = iKey;
			iKey = 0xfffffff;
			gs._paint(g);
			iKeyRepeat++;
			if (iKeyUp != 0xfffffff) {
				iKeyUp = 0xfffffff;
				iKeyDown = 0xfffffff;
			}
			return;
		} else {
			try {
				PubCode.drawLogo();
			} catch (Exception ex) {
				Debug.print("Loading Err @ " + PubCode.iLoading);
				Debug.print(ex);
			}
			iKey = 0xfffffff;
			return;
		}
	}

	// 绘图相关
	public static Bitmap getPicFromRes(int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public static DataInputStream getDataInputStream(int id) {
		return new DataInputStream(res.openRawResource(id));
	}

	public static void CloseRMS(boolean bsave) {
		if (bsave) {
			SaveRMS();
		}
		rms = null;
	}

	/**
	 * Stores the buffer as comma-separated signed byte values in one string under key v; the bytes
	 * 1 and -2 become the string 1,-2. Errors are logged, and the copy saved before stays.
	 */
	public static void SaveRMS() {
		try {
			prefs = activity.getSharedPreferences(
					"ChessII_v2",
					Context.MODE_PRIVATE);
			String v = "";
			for (int i = 0; i < rms.length; i++) {
				v += rms[i] + ",";
			}
			if (v.endsWith(",")) {
				v = v.substring(0, v.length() - 1);
			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("v", v);
			editor.commit();
		} catch (Exception err) {
			Debug.print("save record error." + err);
		}
	}

	public static void LoadRMS() {
		try {
			prefs = activity.getSharedPreferences(
					"ChessII_v2",
					Context.MODE_PRIVATE);

			rms = null;
			// A fresh zero-filled buffer is made on each call, so on a first run, or when the
			// stored record has the wrong length, every value reads as 0.
			rms = new byte[2236];

			String v = prefs.getString("v", "");
			String[] t = null;
			if (v.equals("")) {
				Debug.print("RMS ---- LoadData: FirstRun");
				t = null;
			} else {
				t = v.split(",");
				if (t.length != 2236) {
					Debug.print("RMS ---- LoadData: not compatible");
					t = null;
				}
			}
			if (t != null) {
				Debug.print("begin to analyze data...");
				// A parse failure partway leaves the earlier bytes filled and the rest 0; the
				// exception is only logged.
				for (int i = 0; i < t.length; i++) {
					rms[i] = Byte.parseByte(t[i]);
				}
				Debug.print("analyze data end.");
			}
		} catch (Exception err) {
			Debug.print("get record error. " + err);
			return;
		}
	}

	/**
	 * A key packs a byte offset in its upper bits and a length in its low four bits; offsets past
	 * the buffer read as 0.
	 */
	public static byte readRMSByte(int key) {
		int off = key >> 4;
		return (off < 2236) ? rms[off] : 0;
	}

	/**
	 * Reads len bytes, little-endian, from offset + index * len. For key 0x123 and index 2 the
	 * offset is 18 + 6 = 24, so bytes 24 to 26 form the value with byte 24 lowest. A record that
	 * runs past the end is cut short.
	 */
	public static int readRMSValue(int key, int index) {
		int v = 0;
		int len = key & 0xf;
		int off = key >> 4;
		off += index * len;
		if (off >= 2236) {
			return 0;
		}
		for (int b = off, cnt = 0; b < 2236 && cnt < len; ++cnt, ++b) {
			v |= (rms[b] & 0xff) << (cnt << 3);
		}
		return v;
	}

	public static void writeRMSByte(byte value, int key) {
		int off = key >> 4;
		if (off < 2236) {
			rms[off] = value;
		}
	}

	/**
	 * Writes the low len bytes of value, little-endian, as the inverse of readRMSValue; bytes
	 * beyond the buffer are dropped without notice.
	 */
	public static void writeRMSValue(int value, int key, int index) {
		int len = key & 0xf;
		int off = key >> 4;
		off += index * len;
		if (off >= 2236) {
			return;
		}
		for (int b = off, cnt = 0; b < 2236 && cnt < len; ++cnt, ++b) {
			rms[b] = (byte) (value & 0xff);
			value >>= 8;
		}
	}

}
