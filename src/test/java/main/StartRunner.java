package main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.chesscn.all_oas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a phone for main.STA, run under Robolectric: a screen of the given size, the
 * raw sounds made known to the media player, time that passes as on a phone (the main looper is
 * kept level with the wall clock, so the loading thread and the computer's thinking finish as they
 * would), the window drawn each frame, and a script of user input. It holds no game logic.
 *
 * Script: commands separated by ';' or new lines:
 * tap X Y | key NAME (up, down, left, right, center, menu, back or a key code) | wait MS |
 * shot NAME | focus off | focus on | restart | dialog yes | dialog no (a tap on the shown dialog's
 * positive or negative button).
 */
public class StartRunner {

	private static final int[] RAW = { R.raw.s_a, R.raw.s_b, R.raw.s_c, R.raw.s_d, R.raw.s_e, R.raw.s_f,
			R.raw.s_g, R.raw.s_h, R.raw.s_i, R.raw.s_j, R.raw.s_k, R.raw.s_l, R.raw.s_m, R.raw.s_n,
			R.raw.s_o, R.raw.snd_bg };

	public ActivityController<STA> controller;
	public STA activity;
	private final File outDir;
	private int shots;
	private long lastTick;

	/** Size is WIDTHxHEIGHT in pixels; screenshots go to outDir (none when null). */
	public StartRunner(String size, File outDir) throws Exception {
		this.outDir = outDir;
		ShadowLog.stream = System.out;
		String[] wh = size.split("x");
		RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp-port-mdpi");
		for (int id : RAW) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		if (outDir != null) {
			outDir.mkdirs();
		}
		newProcess();
		launch();
	}

	/** First values of the game's static fields (arrays copied), taken once per class loader. */
	private static Map<Field, Object> firstStatics;

	/**
	 * A start in a new process: the game's classes (hdpi, mdpi, main) get their static fields back
	 * as class initialisation left them, as a process death does (STA.onDestroy kills the process).
	 */
	private static void newProcess() throws Exception {
		boolean first = firstStatics == null;
		if (first) {
			firstStatics = new HashMap<>();
			Path root = Paths.get(StartRunner.class.getClassLoader().getResource("main/STA.class").toURI())
					.getParent().getParent();
			List<Path> files;
			try (Stream<Path> s = Files.walk(root)) {
				files = s.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
			}
			for (Path f : files) {
				String name = root.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
				if (!name.matches("(hdpi|mdpi|main)\\..*")) {
					continue;
				}
				Class<?> c = Class.forName(name, true, StartRunner.class.getClassLoader());
				for (Field fd : c.getDeclaredFields()) {
					if (Modifier.isStatic(fd.getModifiers()) && !fd.isSynthetic()
							&& (!Modifier.isFinal(fd.getModifiers()) || fd.getType().isArray())) {
						fd.setAccessible(true);
						firstStatics.put(fd, copy(fd.get(null)));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> e : firstStatics.entrySet()) {
			Field fd = e.getKey();
			Object v = copy(e.getValue());
			if (!Modifier.isFinal(fd.getModifiers())) {
				fd.set(null, v);
			} else if (v != null && !first) {
				System.arraycopy(v, 0, fd.get(null), 0, Array.getLength(v));
			}
		}
	}

	private static Object copy(Object v) {
		if (v == null || !v.getClass().isArray()) {
			return v;
		}
		Object c = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
		System.arraycopy(v, 0, c, 0, Array.getLength(v));
		return c;
	}

	private void launch() {
		controller = Robolectric.buildActivity(STA.class).setup();
		activity = controller.get();
		lastTick = System.currentTimeMillis();
	}

	/** Runs each command of the script in turn. */
	public void run(String script) throws Exception {
		for (String line : script.split("[;\n]")) {
			String[] a = line.trim().split("\\s+");
			switch (a[0]) {
			case "":
				break;
			case "tap":
				tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "key":
				key(a[1]);
				break;
			case "wait":
				pass(Integer.parseInt(a[1]));
				break;
			case "shot":
				shot(a.length > 1 ? a[1] : "shot");
				break;
			case "focus":
				activity.getWindow().getDecorView().dispatchWindowFocusChanged("on".equals(a[1]));
				pass(100);
				break;
			case "restart":
				restart();
				break;
			case "dialog":
				dialog("yes".equals(a[1]));
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
		}
	}

	/** Lets ms of real time pass, the main looper and the screen keeping pace. */
	public void pass(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(Math.min(20, Math.max(0, end - System.currentTimeMillis())));
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - lastTick)));
			lastTick = now;
			frame(null);
		} while (System.currentTimeMillis() < end);
	}

	/** Draws the window, as the display does when the view has been invalidated. */
	private void frame(Canvas canvas) {
		View decor = activity.getWindow().getDecorView();
		if (canvas != null || decor.isDirty()) {
			if (canvas == null) {
				canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()),
						Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
			}
			decor.draw(canvas);
		}
	}

	public void tap(int x, int y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pass(150);
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
		pass(150);
	}

	public void key(String name) throws Exception {
		int code;
		if (name.matches("-?\\d+")) {
			code = Integer.parseInt(name);
		} else if (name.equalsIgnoreCase("center")) {
			code = KeyEvent.KEYCODE_DPAD_CENTER;
		} else if (name.matches("(?i)up|down|left|right")) {
			code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name.toUpperCase());
		} else {
			code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		pass(150);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		pass(150);
	}

	/** Saves the window as NN-name.png and returns the bitmap. */
	public Bitmap shot(String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		frame(new Canvas(b));
		if (outDir != null) {
			File f = new File(outDir, String.format("%02d-%s.png", ++shots, name));
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot " + f);
		}
		return b;
	}

	/** How many of the screenshot's samples (one in 8 x 8 pixels) the game drew: the bare window is near black. */
	public static int drawn(Bitmap b) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y += 8) {
			for (int x = 0; x < b.getWidth(); x += 8) {
				n += Color.red(b.getPixel(x, y)) > 0x50 ? 1 : 0;
			}
		}
		return n;
	}

	/** Taps the positive (yes) or negative button of the dialog on show. */
	public void dialog(boolean yes) throws InterruptedException {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			throw new IllegalStateException("no dialog on show");
		}
		d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		pass(150);
	}

	/** Makes the activity anew in the same process, as a configuration change does. */
	public void recreate() throws InterruptedException {
		controller.recreate();
		activity = controller.get();
		pass(150);
	}

	/** Ends the activity as the system does and starts STA again (saved progress stays). */
	public void restart() throws Exception {
		controller.pause().stop().destroy();
		newProcess();
		launch();
	}
}
