package mdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import main.STA;
import main.StartRunner;
import mdpi.chess.Position;
import mdpi.chess.Search;
import mdpi.com.dig.pub.GCanvas;

/** A player at the mdpi canvas: taps buttons where the game shows them, reads state to check outcomes. */
class Player {
	final StartRunner r;

	/** STA on a screen of this size, through loading and the cover, up to the main menu. */
	Player(String size) throws Exception {
		r = new StartRunner(size, null);
		toMenu();
	}

	private void toMenu() throws Exception {
		waitFor(() -> GSPlay.mode == 0 || GSPlay.mode == 2, 20000);
		r.pass(500);
		tap(GSPlay.mode == 0 ? -6 : 4096);
		waitFor(() -> GSPlay.mode == 2, 3000);
	}

	static Object get(Object o, String name) throws Exception {
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o instanceof Class ? null : o);
	}

	GameMain gm() {
		return GSPlay.gmain;
	}

	int gmode() {
		return GSPlay.gmain.mode;
	}

	/** The screen rectangle {x, y, w, h} of the button with this id, or null when not shown. */
	static int[] rect(int id) throws Exception {
		int[] ids = (int[]) get(GCanvas.class, "btnID");
		short[][] v = { (short[]) get(GCanvas.class, "btnX"), (short[]) get(GCanvas.class, "btnY"),
				(short[]) get(GCanvas.class, "btnW"), (short[]) get(GCanvas.class, "btnH") };
		for (int b = 1; b < ids.length; b++) {
			if (ids[b] == id) {
				return new int[] { v[0][b], v[1][b], v[2][b], v[3][b] };
			}
		}
		return null;
	}

	/** Restarts STA (saved progress stays) up to the main menu. */
	void restart() throws Exception {
		r.restart();
		toMenu();
	}

	static boolean shown(int id) {
		try {
			return rect(id) != null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the middle of the button with this id as shown on the screen. */
	void tap(int id) throws Exception {
		int[] b = rect(id);
		assertTrue("button " + id + " shown (S" + GSPlay.mode + ")", b != null);
		r.tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
		r.pass(100);
	}

	/** Taps the button with this id nearest its middle where a press reaches it (buttons overlap). */
	void reach(int id) throws Exception {
		int[] b = rect(id);
		assertTrue("button " + id + " shown (S" + GSPlay.mode + ")", b != null);
		int x = b[0] + b[2] / 2;
		for (int d = 0; d <= b[3] / 2; d++) {
			for (int y : new int[] { b[1] + b[3] / 2 - d, b[1] + b[3] / 2 + d }) {
				if (hits(id, x, y)) {
					r.tap(x, y);
					r.pass(100);
					return;
				}
			}
		}
		throw new AssertionError("button " + id + " covered");
	}

	/** Whether a press at this screen point reaches this button (the first slot that holds the point). */
	private static boolean hits(int id, int x, int y) throws Exception {
		int[] ids = (int[]) get(GCanvas.class, "btnID");
		for (int b = 1; b < ids.length; b++) {
			int[] q = ids[b] == 0xfffffff ? null : rect(ids[b]);
			if (q != null && x >= q[0] && y >= q[1] && x <= q[0] + q[2] && y <= q[1] + q[3]) {
				return ids[b] == id;
			}
		}
		return false;
	}

	/** Taps a game-unit point (320x480 canvas), scaled to the screen. */
	void tapAt(int x, int y) throws Exception {
		r.tap((int) (x * STA.scaleX), (int) (y * STA.scaleY));
		r.pass(100);
	}

	void waitFor(BooleanSupplier c, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!c.getAsBoolean()) {
			assertTrue("timed out: S" + GSPlay.mode + (GSPlay.gmain != null ? " G" + GSPlay.gmain.mode : ""),
					System.currentTimeMillis() < end);
			r.pass(50);
		}
	}

	/** Taps the button; a second tap runs it if the first only selected it (no screen change, no message). */
	void pick(int id) throws Exception {
		int mode = GSPlay.mode;
		tap(id);
		if (GSPlay.mode == mode && !shown(36866)) {
			tap(id);
		}
		r.pass(300);
	}

	/** Main menu row i: a first tap selects it, a second runs it. */
	void menu(int row) throws Exception {
		tap(4096 + row);
		if (GSPlay.mode == 2 && !shown(36866)) {
			tap(4096 + row);
		}
		r.pass(600);
	}

	/** Plays mv by tapping its two squares on the board. */
	void move(int mv) throws Exception {
		if (gm().gs.bShowSpecial2) {
			waitFor(() -> shown(GSPlay.ConfirmBtnY + 1), 3000);
			tap(GSPlay.ConfirmBtnY + 1); // the theme offer after the fifth move in 切磋: no
		}
		for (int sq : new int[] { Position.SRC(mv), Position.DST(mv) }) {
			if ((Boolean) get(gm(), "flipped")) {
				sq = Position.SQUARE_FLIP(sq);
			}
			int id = 4096 + 9 * (Position.RANK_Y(sq) - 3) + Position.FILE_X(sq) - 3;
			waitFor(() -> shown(id), 3000);
			reach(id);
		}
	}

	/**
	 * The move the engine picks for the side to move, searched on the game's own position (restored
	 * after), so that its move history counts: the engine then avoids a perpetual check, which loses.
	 */
	int best(int ms) throws Exception {
		return new Search((Position) get(gm(), "pos"), 13).searchMain(ms);
	}

	/** A copy of the game's position (board and side to move). */
	Position copy() throws Exception {
		Position g = (Position) get(gm(), "pos"), p = new Position();
		p.clearBoard();
		for (int sq = 0; sq < 256; sq++) {
			if (g.squares[sq] > 0) {
				p.addPiece(sq, g.squares[sq]);
			}
		}
		if (p.sdPlayer != g.sdPlayer) {
			p.changeSide();
		}
		return p;
	}

	/** A legal move for the side to move, picked at random. */
	int anyMove(java.util.Random rnd) throws Exception {
		java.util.List<Integer> mvs = new java.util.ArrayList<>();
		Position g = copy();
		for (int src = 0; src < 256; src++) {
			for (int dst = 0; dst < 256; dst++) {
				int mv = Position.MOVE(src, dst);
				if (Position.IN_BOARD(src) && Position.IN_BOARD(dst) && g.legalMove(mv) && copy().makeMove(mv)) {
					mvs.add(mv);
				}
			}
		}
		return mvs.get(rnd.nextInt(mvs.size()));
	}

	/** Plays engine moves until the game ends (mode 2 end effect); false if maxMoves pass first. */
	boolean playToEnd(int maxMoves, int ms) throws Exception {
		for (int i = 0; i < maxMoves; i++) {
			waitFor(() -> gmode() == 50 || gmode() == 2, 30000);
			if (gmode() == 2) {
				return true;
			}
			move(best(ms));
			r.pass(300);
		}
		waitFor(() -> gmode() == 50 || gmode() == 2, 30000);
		return gmode() == 2;
	}

	/** 残局 from the menu: the map, then puzzle slot n of the shown address. */
	void puzzle(int n) throws Exception {
		menu(2);
		waitFor(() -> GSPlay.mode == 12, 3000);
		r.pass(500);
		pick(4096 + n);
		r.pass(1200);
	}

	/** Whether the game's music loop is playing. */
	static boolean music() throws Exception {
		mdpi.com.dig.pub.SoundPlayer m = (mdpi.com.dig.pub.SoundPlayer) get(GSPlay.class, "curPlayer");
		return m != null && m.isPlaying();
	}

	static int opened() {
		int n = 0;
		for (boolean b : GSPlay.gmain.haveOpened) {
			n += b ? 1 : 0;
		}
		return n;
	}

	/** Wins the first puzzle of the first address by engine moves and leaves its end screen. */
	static int winFirstPuzzle(Player p) throws Exception {
		p.puzzle(0);
		int before = opened();
		assertEquals(6, GSPlay.mode);
		assertTrue(p.playToEnd(8, 1000));
		p.waitFor(() -> Player.shown(3000), 5000);
		p.tap(3000);
		p.waitFor(() -> GSPlay.mode == 12, 5000);
		p.r.pass(500);
		return before;
	}

	static int moved(byte[] a, byte[] b) {
		int n = 0;
		for (int i = 0; i < a.length; i++) {
			n += a[i] != b[i] ? 1 : 0;
		}
		return n;
	}

}
