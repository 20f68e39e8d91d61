package hdpi.st;

import static org.junit.Assert.assertTrue;

import hdpi.com.dig.pub.GCanvas;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import main.StartRunner;
import mdpi.chess.Position;
import mdpi.chess.Search;

/** A phone of 480x800 running STA, driven by taps and keys, with reads of the game's state. */
class Hd {
	final StartRunner r;

	/** Starts STA and waits past the cover ("press any key", screen mode 0). */
	Hd(String name) throws Exception {
		r = new StartRunner("480x800", new File("target/shots/" + name));
		until(() -> GSPlay.mode == 0, 20000);
	}

	/** From "press any key" to the main menu by a tap. */
	Hd menu() throws Exception {
		r.tap(240, 400);
		until(() -> GSPlay.mode == 2, 3000);
		return this;
	}

	static GameMain gm() {
		return GSPlay.gmain;
	}

	static GSPlay gs() {
		return GameMain.gs;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o instanceof Class ? null : o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int mode() {
		return gm().mode;
	}

	void until(BooleanSupplier c, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!c.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			r.pass(50);
		}
	}

	void run(String script) throws Exception {
		r.run(script);
	}

	/** Taps the middle of the on-screen button with this id. */
	void tapBtn(int id) throws Exception {
		int[] ids = get(GCanvas.class, "btnID");
		short[] x = get(GCanvas.class, "btnX"), y = get(GCanvas.class, "btnY"), w = get(GCanvas.class, "btnW"),
				h = get(GCanvas.class, "btnH");
		for (int b = 0; b < ids.length; b++) {
			if (ids[b] == id) {
				r.tap(x[b] + w[b] / 2, y[b] + h[b] / 2);
				return;
			}
		}
		throw new AssertionError("no button " + id);
	}

	static Position pos() {
		return get(gm(), "pos");
	}

	/** Taps the piece on square sq, where it is drawn. */
	void tapSq(int sq) throws Exception {
		try {
			Method m = GameMain.class.getDeclaredMethod("getXY", int.class);
			m.setAccessible(true);
			int xy = (Integer) m.invoke(gm(), sq);
			r.tap(xy & 0xffff, xy >> 16);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the player's turn, then moves by two taps. */
	void move(int mv) throws Exception {
		until(() -> mode() == GameMain.MODE_USER_THINK, 20000);
		tapSq(Position.SRC(mv));
		tapSq(Position.DST(mv));
	}

	/**
	 * The engine's move for the side to move, searched on the game's own position (restored after),
	 * so that its move history counts: the engine then avoids a perpetual check, which loses.
	 */
	static int best(int ms) {
		return new Search(pos(), 12).searchMain(ms);
	}

	/** Plays engine moves until the game ends (game mode 2). */
	void playToEnd(int ms) throws Exception {
		while (true) {
			until(() -> mode() == GameMain.MODE_USER_THINK || mode() == GameMain.MODE_END, 30000);
			if (mode() == GameMain.MODE_END) {
				return;
			}
			move(best(ms));
			r.pass(300);
		}
	}
}
