/*
 * A custom Android View that runs a frame loop. It paints game content into one shared offscreen
 * image, scales that image onto the view, and turns key and touch input into static key-state
 * fields that GSPlay reads. Once run is called, a RefreshHandler calls run and invalidates the
 * view roughly every 70 ms, so each onDraw goes through _paint, which picks the pause screen,
 * self-pause painting, the loading logo, or the normal mode change and paint. Touches are
 * hit-tested against a table of rectangles registered in scaled coordinates. Static helpers keep
 * one current SoundPlayer and a 2236-byte record array that is saved to SharedPreferences as
 * comma-separated text.
 */
package hdpi.com.dig.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import hdpi.st.GSPlay;
import hdpi.st.PubCode;

import java.io.DataInputStream;
import java.util.Random;

import main.STA;

public class GCanvas extends View {
    // 渲染区
    public static Font font = new Font(25);
    public static Canvas ca = new Canvas();
    public static boolean ispointer = false;
    public static int pTime;
    public static int KeyList;
    public static int KeyPressedList;
    public static int KeyDownList;
    public static int KeyUpList;
    public static int PointerX;
    public static int PointerY;
    public static int iKeyList = 0;
    public static int iKeyRepeat;
    /**
     * Sentinel meaning "no key". It also marks an empty slot in the button table, so a button id
     * equal to it can never be registered.
     */
    private static int cmdKey = UI.KEY_NONE;
    public static int iKeyPress;
    public static int iKeyDown;
    public static int iKeyUp;
    private static int iKey;
    public static int soundGain = 8;
    public static String str = "";
    public static Graphics g = null;
    public static Paint p = null;
    public static long time1 = 0L;
    public static long time2 = 0L;
    public static long time = 2;
    // 运行/处理区
    private final static long TimerTick = 70;
    private static boolean bQuit;
    /**
     * Set when the window loses focus. It is cleared only by continueGame.
     */
    public static boolean bPause;
    private static boolean bSelfPause; // 自身暂停
    /**
     * When this and bPause are both true, _paint shows only the system pause screen and discards
     * all other input.
     */
    public static boolean bSysPause; // 系统暂停是否启用
    /**
     * Recreated by each GCanvas constructor. The static key fields written here are the only input
     * it gets besides _keyPressed and _keyReleased.
     */
    public static GSPlay gs;
    public static SoundPlayer curPlayer;

    private int w = 0;
    private int h = 0;

    private static long mLastMove;

    private static Activity activity;

    public static Matrix mMatrix;

    private static int cntGC;
    private static Random rand;

    public static String sbtnBack, sbtnOK;

    private static boolean bLoop;
    public static final String phoneType = "GPhone";
    public static final String phoneBrand = "Google";

    private RefreshHandler mRedrawHandler = new RefreshHandler();

    public void init() {
    }

    public GCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGCanvas();
    }

    public GCanvas(Context context) {
        super(context);
        initGCanvas();
    }

    public GCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGCanvas();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.w = w;
        this.h = h;
    }

    public void setActivity(Activity a) {
        GCanvas.activity = a;
    }

    private static Image image = null;

    /**
     * The frame is built in the offscreen image first, then stretched by STA.scaleX and
     * STA.scaleY, so game code always draws in unscaled coordinates.
     */
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        _paint();
        mMatrix.reset();
        mMatrix.postScale(STA.scaleX, STA.scaleY);
        canvas.drawBitmap(image.getBitMap(), mMatrix, p);

    }

    /**
     * Shown for the Back key. Confirming finishes STA.sta; cancelling only dismisses the dialog,
     * and the game keeps running.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(STA.sta);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        STA.sta.finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and never reaches keyDown, so GSPlay never sees it.
        if (keyCode == (KeyEvent.KEYCODE_BACK)) {
            dialog();
            return true;
        } else {
            keyDown(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyRelease(keyCode);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            hideNotify();
        }
        System.out.println("onWindowFocusChanged :::: " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The action is compared without masking, so multi-touch pointer-down and pointer-up actions
     * do not match any branch and go to the default handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pointerPressed((int) event.getX(), (int) event.getY());
            handled = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pointerDragged((int) event.getX(), (int) event.getY());
            handled = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pointerReleased((int) event.getX(), (int) event.getY());
            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Sets iKey, which _paint copies into iKeyPress for exactly one frame. Resetting iKeyRepeat
     * makes the frame count restart from this press.
     */
    private void keyDown(int keyCode) {
        iKey = keyCode;
        iKeyDown = keyCode;
        iKeyRepeat = 0;
        gs._keyPressed(keyCode);
    }

    /**
     * Clears both the press and held state, so a held key ends when it is released. iKeyUp stays
     * set until the next frame clears it.
     */
    private void keyRelease(int keyCode) {
        iKeyUp = keyCode;
        gs._keyReleased(keyCode);
        iKeyPress = cmdKey;
        iKeyDown = cmdKey;
    }

    // --- JButton
    private static final int MaxNumberButton = 105;

    /**
     * Empties every slot, including slot 0, which the AddBtn variants never fill. It also drops
     * any current press and zeroes both bit lists.
     */
    public static void ClearBtn() {
        for (int b = 0; b < MaxNumberButton; b++) {
            btnID[b] = cmdKey;
        }
        iKeyDown = cmdKey;
        iKeyPress = cmdKey;
        KeyDownList = 0x00000000;
        KeyPressedList = 0x00000000;
    }

    public static void ClearBtn(int id) {

        for (int b = 0; b < MaxNumberButton; b++) {
            if (btnID[b] == id) {
                btnID[b] = cmdKey;
                break;
            }
        }
    }

    /**
     * Only the first matching slot, in index order, becomes the pressed key. Edges are inclusive,
     * so a 10-wide button at x=100 also accepts x=110.
     */
    protected void pointerPressed(int px, int py) {
        iKeyRepeat = 0;
        PointerX = px;
        PointerY = py;
        iKey = cmdKey;
        iKeyDown = cmdKey;
        // px and py are raw view coordinates. They can be compared directly because AddBtn stores
        // rectangles already multiplied by the scale.
        for (int b = 0; b < MaxNumberButton; b++) {
            if (btnID[b] != cmdKey) {
                if (px >= btnX[b] && py >= btnY[b]
                        && px <= btnX[b] + btnW[b] && py <= btnY[b] + btnH[b]) {
                    iKey = btnID[b];
                    iKeyDown = btnID[b];
                    break;
                }
            }
        }
        Debug.print(iKey);

    }

    protected void pointerDragged(int px, int py) {
        PointerX = px;
        PointerY = py;
    }

    /**
     * Unlike the press loop there is no break here, so when rectangles overlap, the highest-index
     * match sets iKeyUp. A release outside every button leaves iKeyUp unchanged.
     */
    protected void pointerReleased(int px, int py) {
        for (int b = 0; b < MaxNumberButton; b++) {
            if (btnID[b] != cmdKey) {
                if (px >= btnX[b] && py >= btnY[b]
                        && px <= btnX[b] + btnW[b] && py <= btnY[b] + btnH[b]) {
                    iKeyUp = btnID[b];
                }
            }
        }
        iKeyPress = cmdKey;
        iKeyDown = cmdKey;
    }

    /**
     * Parallel arrays indexed by slot. Coordinates are stored as short, so scaled values beyond
     * the short range wrap.
     */
    private static int[] btnID;
    private static short[] btnX;
    private static short[] btnY;
    private static short[] btnW;
    private static short[] btnH;

    /**
     * Updates the rectangle of an existing button id in place, or else takes the first empty slot
     * from 1 upward. Returns the slot, or -2 when slots 1 to 104 are all in use.
     */
    public static int AddBtnAndRemoveOld(int id, int x, int y, int w, int h) {
        // The compound assignment narrows the product back to int, so fractional scaled positions
        // are truncated toward zero.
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
            if (btnID[b] == cmdKey) {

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
     * Writes into a fixed slot and overwrites whatever button was there. Returns -1 without
     * updating the rectangle if that slot already holds the same id, and -2 for an index outside 1
     * to 104.
     */
    public static int AddBtn(int index, int id, int x, int y, int w, int h) {
        x *= STA.scaleX;
        y *= STA.scaleY;
        w *= STA.scaleX;
        h *= STA.scaleY;
        if (index >= 1 && index < MaxNumberButton) {
            if (btnID[index] == id) {
                return -1;
            }
            btnID[index] = id;
            btnX[index] = (short) x;
            btnY[index] = (short) y;
            btnW[index] = (short) w;
            btnH[index] = (short) h;
            return index;
        } else {
            return -2;
        }
    }

    /**
     * Returns -1 if the id is already registered anywhere, leaving its old rectangle in place. To
     * move a button, use AddBtnAndRemoveOld instead.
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
            if (btnID[b] == cmdKey) {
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

    // -- GRAPHIC
    public static void drawPartImage(Image img, int posx, int posy, int srcx,
                                     int srcy, int srcw, int srch) {
        // The clip limits drawing to an srcw by srch window at (posx, posy). The whole image is
        // shifted so that source point (srcx, srcy) lands on that window's corner, which draws
        // just the sub-rectangle.
        g.save();
        g.setClip1(posx, posy, srcw, srch);
        g.drawImage(img, posx - srcx, posy - srcy, 20);
        g.restore();
    }

    /**
     * Covers the full 480 by UI.ch area, the same size as the offscreen image created in
     * initGCanvas.
     */
    public static void clearScreen(int bgcolor) {
        g.setColor(bgcolor);
        g.fillRect(0, 0, 480, UI.ch);
    }

    private static BitmapDrawable drawable = null;

    /**
     * Draws around the image centre: it mirrors the canvas about that point, then rotates it. The
     * image is placed with bounds centred on (dx, dy).
     */
    public static void drawRoteFlip(Image img, int x, int y, int anchor, int rf) {
        int w = img.getWidth();
        int h = img.getHeight();

        // Starts from the centre that a top-left anchor would give. For a 40x20 image at (100,50)
        // that is (120,60).
        int dx = x + (w / 2);
        int dy = y + (h / 2);

        // With anchor 3, 3&0x0D=1 moves the 40-wide example left by 20 and 3&0x32=2 moves it up by
        // 10, giving centre (100,50), so x,y become the centre point. Anchor 20 matches neither
        // case and stays top-left.
        switch (anchor & 0x000D) {
            case 1:
                dx -= w >> 1;
                break;
            case 8:
                dx -= w;
                break;
        }

        switch (anchor & 0x0032) {
            case 2:
                dy -= h >> 1;
                break;

            case 32:
                dy -= h;
                break;
        }

        // Codes 1, 2, 4 and 7 mirror horizontally. The second switch then adds 0, 90, 180 or 270
        // degrees.
        int mx = 1;// 水平
        switch (rf) {
            case 2:
            case 1:
            case 4:
            case 7:
                mx = -1;
                break;
            case 0:
            case 3:
            case 5:
            case 6:
        }

        int angle = 0;
        switch (rf) {
            case 5:
            case 7:
                angle = 90;
                break;
            case 6:
            case 4:
                angle = 270;
                break;
            case 3:
            case 1:
                angle = 180;
                break;
            case 2:
            case 0:
                angle = 0;
                break;
        }

        drawable = img.getDrawable();
        g.getCanvas().save();
        // Scale is applied before rotate, so the mirror happens in the image's own frame before it
        // is rotated. Code 1 (mirror plus 180 degrees) therefore gives a vertical flip.
        g.getCanvas().scale(mx, 1, dx, dy);
        g.getCanvas().rotate(angle, dx, dy);
        drawable.setBounds(dx - (w / 2), dy - (h / 2), dx + (w / 2), dy
                + (h / 2));
        drawable.draw(g.getCanvas());
        g.getCanvas().restore();
        drawable = null;
    }

    /**
     * Anchor 20 falls in neither anchor case, so x,y is the top-left corner.
     */
    public static void drawRoteFlip(Image img, int x, int y, int rf) {
        drawRoteFlip(img, x, y, 20, rf);
    }

    public static void drawFlipHORIZONTAL(Image img, int x, int y, int anchor) {
        drawRoteFlip(img, x, y, anchor, 2);
    }

    /**
     * Code 1 is a horizontal mirror combined with a 180 degree turn, which together flip the image
     * top to bottom.
     */
    public static void drawFlipVERTICAL(Image img, int x, int y, int anchor) {
        drawRoteFlip(img, x, y, anchor, 1);
    }

    /**
     * A soundGain of 0 means muted, and then nothing is started. Any playing sound is stopped
     * first, and the new one becomes current only if both init and loop succeed.
     */
    public static void SoundLoop(SoundPlayer snd) {
        if (soundGain == 0) {
            return;
        }
        SoundStop();
        if (snd != null) {
            try {
                if (snd.init()) {
                    if (snd.loop()) {
                        curPlayer = snd;
                        bLoop = true;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Restarts the remembered looping sound after a pause. It does nothing if the last sound was a
     * one-shot, because SoundPlay never sets bLoop.
     */
    private static void SoundReLoop() {
        if (soundGain == 0) {
            return;
        }
        if (curPlayer != null && bLoop) {
            SoundLoop(curPlayer);
        }
    }

    /**
     * The volume is applied before the play decision, so it changes even when the sound is not
     * started.
     */
    public static void SoundPlay(SoundPlayer snd, boolean waitForOtherSnd) {

        if (soundGain == 0) {
            return;
        }
        try {
            snd.volume(soundGain);
        } catch (Exception e) {
            str = e.toString();
        }
        // With waitForOtherSnd true, the new sound is dropped while a current player exists; it is
        // not queued.
        if (!waitForOtherSnd || curPlayer == null || curPlayer.player == null) {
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
        }
        return curPlayer.isPlaying();
    }

    /**
     * Also clears bLoop, so after a stop SoundReLoop has nothing to resume.
     */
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
     * Toggles between 8 and 0. Switching on plays sndon through SoundPlay, so waitforothersnd
     * applies as usual.
     */
    public static void SoundSwitch(SoundPlayer sndon, boolean waitforothersnd) {
        soundGain = (soundGain == 0) ? 8 : 0;
        if (soundGain == 0) {
            SoundStop();
        } else {
            if (sndon != null) {
                SoundPlay(sndon, waitforothersnd);
            }
        }
    }

    /**
     * The range is inclusive. For min 3 and max 7 the width is 5, the offset is 0 to 4, and the
     * result is 3 to 7. When max is one less than min, min is returned unchanged.
     */
    public static int NextInt(int min, int max) {
        if (max - min + 1 == 0) {
            Debug.print("Warning", "NextInt max - min + 1 == 0");
        } else {
            int offset = java.lang.Math.abs(rand.nextInt());
            offset = offset % (max - min + 1);
            min += offset;
        }
        return min;
    }

    public static int NextInt() {
        return java.lang.Math.abs(rand.nextInt());
    }

    /**
     * max is used as a bit mask, not an upper bound. The result can only have bits that are also
     * set in max, so max 5 yields only 0, 1, 4 or 5.
     */
    public static int NextInt(int max) {
        return java.lang.Math.abs(rand.nextInt()) & max;
    }

    /**
     * When the index passes the end, it wraps to 0 or stays at the last option. For example,
     * cursel 2 with 3 options gives 0 when looping and 2 when not.
     */
    public static int nextOption(int cursel, int numopt, boolean bloop) {
        int next = 0;
        next = cursel + 1;
        if (next >= numopt) {
            if (bloop) {
                next = 0;
            } else {
                next = numopt - 1;
            }
        }
        return next;
    }

    /**
     * The mirror of nextOption: going below 0 either wraps to numopt-1 or stays at 0.
     */
    public static int prevOption(int cursel, int numopt, boolean bloop) {
        int prev = 0;
        prev = cursel - 1;
        if (prev < 0) {
            if (bloop) {
                prev = numopt - 1;
            } else {
                prev = 0;
            }
        }
        return prev;
    }

    private static Resources res;

    /**
     * The image, Graphics and Paint are static and made once, so every GCanvas instance draws into
     * the same buffer. gs, the button table and the random source are replaced on each
     * construction.
     */
    private void initGCanvas() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();


        if (this.image == null) {
            image = Image.createImage(480, UI.ch);
        }
        if (this.g == null) {
            g = image.getGraphics();
        }
        if (this.p == null) {
            p = new Paint();
        }
        res = this.getResources();
        gs = new GSPlay(this);
        mMatrix = new Matrix();

        iKeyPress = cmdKey;
        iKeyDown = cmdKey;
        iKeyUp = cmdKey;
        iKey = cmdKey;
        iKeyRepeat = 0;
        bQuit = false;

        // Reallocating the button arrays drops all buttons registered by an earlier instance.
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

    /**
     * The looping sound is restarted only when leaving an actual pause, so calling this while not
     * paused does not restart music.
     */
    protected static void continueGame() {
        if (bPause) {
            SoundReLoop();
        }
        bPause = false;
        if (gs != null) {
            gs.showNotify();
        }
    }

    /**
     * Enabling or disabling also ends any current pause immediately through continueGame.
     */
    public static void enableSysPause(boolean value) {
        bSysPause = value;
        if (bPause) {
            continueGame();
        }
    }

    public static void enableSelfPause(boolean value) {
        bSelfPause = value;
    }

    /**
     * Only sets the flag and informs gs; sound is not stopped here.
     */
    public void hideNotify() {

        bPause = true;

        if (gs != null) {
            gs.hideNotify();
        }
        Debug.print("hideNotify");

    }


    /**
     * Schedules the next tick unless Quit has been called. In that case the activity is finished
     * and no further tick is posted, which stops the loop.
     */
    public void run() {
        long now = System.currentTimeMillis();
        if ((now - mLastMove) > TimerTick) {
            mLastMove = now;
        }

        if (!bQuit) {
            mRedrawHandler.sleep(TimerTick);
        } else {
            activity.finish();
        }
    }


    /**
     * iKey holds a press until a frame consumes it. The non-pause branches copy it into iKeyPress
     * for one frame, and iKeyRepeat then counts the frames since that press.
     */
    private void _paint() {
        g.setFont(this.font);
        // While paused, only a button with id -6 resumes play. That button is removed first, and
        // all other input in this frame is thrown away.
        if (bPause && bSysPause) {
            PubCode.paintSysPause();
            if (iKey == -6) {
                ClearBtn(-6);
                continueGame();
            }

            iKey = cmdKey;
            iKeyUp = cmdKey;
            iKeyDown = cmdKey;
        } else if (bSelfPause) {
            iKeyPress = iKey;
            iKey = cmdKey;
            gs.paintPauseBySelf();
            iKeyRepeat++;
            if (iKeyUp != cmdKey) {
                iKeyUp = cmdKey;
                iKeyDown = cmdKey;
            }
        } else {
            // While PubCode.iLoading is non-negative, only the logo is drawn and presses are
            // dropped, so no input reaches gs during loading.
            if (PubCode.iLoading >= 0) {
                try {
                    PubCode.drawLogo();
                } catch (Exception ex) {
                    Debug.print("Loading Err @ " + PubCode.iLoading);
                    Debug.print(ex);
                }
                iKey = cmdKey;
            } else {
                gs._changeMode();
                // _changeMode runs before the key is published, so a mode switch takes effect
                // before the new mode sees this frame's press.
                iKeyPress = iKey;
                iKey = cmdKey;
                gs._paint(g);
                iKeyRepeat++;
                // A release is visible to gs for exactly one frame, then both the up and down
                // states are cleared.
                if (iKeyUp != cmdKey) {
                    iKeyUp = cmdKey;
                    iKeyDown = cmdKey;
                }
            }
        }
    }

    // --- rms



    public static Bitmap getPicFromRes(int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * Depends on res, which is set in initGCanvas, so a GCanvas must have been constructed first.
     * The caller owns and must close the stream.
     */
    public static DataInputStream getDataInputStream(int id) {
        return new DataInputStream(res.openRawResource(id));
    }

    private static SharedPreferences prefs;
    private static byte[] rms;

    /**
     * Drops the array, so LoadRMS must run again before any read or write.
     */
    public static void CloseRMS(boolean bsave) {
        if (bsave) {
            SaveRMS();
        }
        rms = null;
    }

    /**
     * Stores every byte as signed decimal text joined with commas under the key "v". commit writes
     * synchronously, and errors are only logged.
     */
    public static void SaveRMS() {
        try {
            prefs = activity.getSharedPreferences(
                    "ChessII_v2", Context.MODE_PRIVATE);
            String v = "";
            for (int i = 0; i < rms.length; i++) {
                v += rms[i] + ",";
            }
            if (v.endsWith(",")) {
                v = v.substring(0, v.length() - 1);
            }
            SharedPreferences.Editor editor = prefs
                    .edit();
            editor.putString("v", v);
            editor.commit();
        } catch (Exception err) {
            Debug.print("save record error." + err);
        }
    }

    /**
     * Always starts from a fresh zeroed 2236-byte array, so any unsaved changes are discarded.
     */
    public static void LoadRMS() {
        try {
            prefs = activity.getSharedPreferences(
                    "ChessII_v2", Context.MODE_PRIVATE);

            rms = null;
            rms = new byte[2236];
            String v = prefs.getString("v", "");
            String[] t = null;
            // When nothing is stored yet, the array is left all zeros.
            if (v.equals("")) {
                Debug.print("RMS ---- LoadData: FirstRun");
            } else {
                t = v.split(",");
                // Stored data with any other element count is ignored entirely rather than partly
                // loaded. A parse error partway through leaves the bytes read so far in place.
                if (t.length != 2236) {
                    t = null;
                    Debug.print("RMS ---- LoadData: not compatible");
                }
            }
            if (t != null) {
                Debug.print("begin to analyze data...");
                for (int i = 0; i < t.length; i++) {
                    rms[i] = Byte.parseByte(t[i]);
                }
                Debug.print("analyze data end.");
            }

        } catch (Exception err) {
            Debug.print("get record error. " + err);
        }
    }

    /**
     * The key packs an offset in bits 4 and up, with a byte length in the low four bits. Offsets
     * past the array read as 0.
     */
    public static byte readRMSByte(int key) {
        int off = (key >> 4);
        return (off < 2236) ? rms[off] : 0;
    }

    /**
     * Reads len bytes, little-endian and unsigned, starting at element index of that size. For key
     * (10<<4)|2 = 162 and index 3, the offset is 10+6=16, and the value is rms[16] | rms[17]<<8.
     */
    public static int readRMSValue(int key, int index) {
        int off;
        int cnt, b;
        int v = 0;
        int len = (key & 0x000F);
        off = ((key >> 4));
        off += index * len;
        if (off >= 2236) {
            v = 0;
        } else {
            // The loop also stops at the array end, so a value crossing the end is read only
            // partly.
            for (b = off, cnt = 0; b < 2236 && cnt < len; cnt++, b++) {
                v |= (rms[b] & 0x00FF) << (cnt << 3);
            }
        }
        return v;
    }

    public static void writeRMSByte(byte value, int key) {
        int off;
        off = (key >> 4);
        if (off < 2236) {
            rms[off] = value;
        }
    }

    /**
     * Writes the lowest byte first, matching readRMSValue. Bytes past the length or past the array
     * end are not written.
     */
    public static void writeRMSValue(int value, int key, int index) {
        int off;
        int cnt, b;
        int len = (key & 0x000F);
        off = ((key >> 4));
        off += index * len;
        if (off < 2236) {
            for (b = off, cnt = 0; b < 2236 && cnt < len; cnt++, b++) {
                rms[b] = (byte) (value & 0x00FF);
                value >>= 8;
            }
        }
    }


    /**
     * Calls run and then invalidates the view, so each posted message produces one tick and one
     * redraw.
     */
    class RefreshHandler extends Handler {

        public void handleMessage(Message msg) {
            GCanvas.this.run();
            GCanvas.this.invalidate();
        }

        /**
         * Removing any pending message first keeps at most one tick queued, even if run is called
         * from elsewhere.
         */
        public void sleep(long delayMillis) {
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }


}
