package hdpi.st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.emagsoftware.gamebilling.api.GameInterface;
import hdpi.com.dig.pub.GCanvas;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.IntSupplier;

import mdpi.chess.HelpMate;
import mdpi.chess.Position;
import mdpi.chess.Search;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 3 (切磋, free play) and 10 (paid purchases) on 480x800, by taps: each test starts STA, wins
 * the first puzzle with billing answering paid (the game then asks for "000"), then plays 切磋.
 * Games are against level 0 or 1, with the setup's piece odds where a quick end is wanted, and each
 * is bounded in moves and time.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePlayJobTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	/** The computer's longest think (game mode 71) seen while waiting, in ms. */
	private long longestThink;

	static GSPlay gs() {
		return Hd.gs();
	}

	static int mode() {
		return Hd.mode();
	}

	static boolean shown(int id) {
		for (int i : (int[]) Hd.get(GCanvas.class, "btnID")) {
			if (i == id) {
				return true;
			}
		}
		return false;
	}

	static long billed(String code) {
		return ShadowLog.getLogsForTag("GameInterface").stream()
				.filter(l -> l.msg.startsWith("doBilling " + code)).count();
	}

	/** Starts STA, wins puzzle 1 by taps with billing answering paid ("000" bought), back to the menu. */
	static Hd bought(String name) throws Exception {
		GameInterface.setAnswerPaid(true);
		Hd h = new Hd(name).menu();
		h.run("tap 240 450; tap 240 450; wait 800");
		assertEquals(12, GSPlay.mode);
		h.tapBtn(4096);
		if (GSPlay.mode == 12) {
			h.tapBtn(4096);
		}
		h.until(() -> GSPlay.mode == 6, 3000);
		h.playToEnd(500);
		h.until(() -> shown(3000), 5000);
		h.tapBtn(3000);
		h.until(() -> GSPlay.mode == 12 && gs().hasBuy, 5000);
		assertEquals(1, billed("000: paid"));
		h.tapBtn(-7);
		h.until(() -> GSPlay.mode == 2, 3000);
		return h;
	}

	/** Main menu row (0 切磋, 1 段位): a tap selects it, a second runs it. */
	static void menuRow(Hd h, int row) throws Exception {
		int y = 340 + 55 * row;
		h.run("tap 240 " + y + "; wait 200");
		if (GSPlay.mode == 2) {
			h.run("tap 240 " + y + "; wait 300");
		}
	}

	static int setupValue(int row) {
		GSPlay g = gs();
		return row == 0 ? g.NewChess_First : row == 1 ? g.NewChess_NewLevel
				: row == 2 ? g.NewChess_Handicap : g.NewChess_Rang[row - 3];
	}

	/** On the setup screen, selects row (0 first, 1 level, 2 handicap, 3-5 odds) by its tap and steps it right to v. */
	static void setup(Hd h, int row, int v) throws Exception {
		for (int i = 0; i < 8 && setupValue(row) != v; i++) {
			h.tapBtn((int) Hd.get(gs(), "iSelSettingTitle") == row ? 22 : 4096 + row);
		}
		assertEquals(v, setupValue(row));
	}

	/** 切磋 from the menu, the setup made by taps, OK; waits for the player's turn. */
	Hd newGame(Hd h, int first, int level, int handicap, int... odds) throws Exception {
		menuRow(h, 0);
		assertEquals(9, GSPlay.mode);
		setup(h, 0, first);
		setup(h, 1, level);
		setup(h, 2, handicap);
		for (int j = 0; j < odds.length; j++) {
			setup(h, 3 + j, odds[j]);
		}
		h.run("shot setup");
		h.tapBtn(-6);
		turn(h, 15000);
		assertEquals(level, (int) Hd.get(Hd.gm(), "Level"));
		assertEquals(first == 1, Hd.get(Hd.gm(), "flipped"));
		return h;
	}

	/**
	 * Waits until the player may move (game mode 50, no dialog) or the game ends (mode 2); answers
	 * "no" to the one-time theme offer after the 5th move. Notes the computer's longest think.
	 */
	void turn(Hd h, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms, think = 0;
		while (true) {
			if (mode() == 71 && think == 0) {
				think = System.currentTimeMillis();
			} else if (mode() != 71 && think != 0) {
				longestThink = Math.max(longestThink, System.currentTimeMillis() - think);
				think = 0;
			}
			if (gs().bShowSpecial2 && shown(GSPlay.ConfirmBtnN)) {
				h.run("tap 430 515"); // its "no" (36865) at (387, 465, 239, 100) runs past the edge: tap its visible part
			} else if (mode() == 2 || mode() == 50 && !gs().bShowSpecial2) {
				return;
			}
			assertTrue("timed out in game mode " + mode(), System.currentTimeMillis() < end);
			h.r.pass(40);
		}
	}

	/** Plays moves picked by the test until the game ends; fails past maxMoves or ms. */
	void playToEnd(Hd h, IntSupplier pick, int maxMoves, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		for (int n = 0; n < maxMoves; n++) {
			turn(h, end - System.currentTimeMillis());
			if (mode() == 2) {
				h.until(() -> shown(3000), 5000);
				return;
			}
			int mv = pick.getAsInt();
			h.tapSq(Position.SRC(mv));
			h.tapSq(Position.DST(mv));
			assertNotEquals("move not taken", 50, mode());
		}
		throw new AssertionError("no end after " + maxMoves + " moves");
	}

	/** A copy of the game's position with its move history (so repetitions count as in the game). */
	static Position copy(Position p) {
		try {
			Position c = new Position();
			for (Field f : Position.class.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					Object v = f.get(p);
					if (v != null && v.getClass().isArray()) {
						Object a = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
						System.arraycopy(v, 0, a, 0, Array.getLength(v));
						v = a;
					}
					f.set(c, v);
				}
			}
			return c;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The engine's move for the side to move, on a copy of the game's position. */
	static int best(int ms) {
		return new Search(copy(Hd.pos()), 14).searchMain(ms);
	}

	static int moved(byte[] a, byte[] b) {
		int n = 0;
		for (int i = 0; i < a.length; i++) {
			n += a[i] != b[i] ? 1 : 0;
		}
		return n;
	}

	static String error() {
		return Hd.get(gs(), "errorTxt");
	}

	/** Taps in-game menu row i of the open menu (a first tap selects, a second runs). */
	static void gameMenu(Hd h, int i) throws Exception {
		h.tapBtn(-6);
		assertEquals(6, mode());
		h.tapBtn(4096 + i);
		if (mode() == 6 && !gs().ShowConfirm && GSPlay.mode == 6) {
			h.tapBtn(4096 + i);
		}
	}

	/**
	 * Setup, moves by taps, the reply in its level's time, refusal, undo (which first buys "002"),
	 * hint, swap and the in-game menu; then "000" and "002" are kept after a restart.
	 */
	@Test
	public void setupMovesUndoHintSwapMenuPurchasesKept() throws Exception {
		Hd h = bought("freeplay");
		menuRow(h, 0);
		assertEquals(9, GSPlay.mode);
		setup(h, 0, 1); // computer first
		setup(h, 0, 0); // the arrow wraps back: player first
		for (int level = 1; level <= 4; level++) { // 4 is 随机 (random)
			setup(h, 1, level);
		}
		setup(h, 1, 0); // wraps
		setup(h, 1, 1);
		setup(h, 2, 2); // 让马 (no left horse)
		setup(h, 2, 0); // piece odds: the odds rows open, the first one selected
		assertEquals(3, (int) Hd.get(gs(), "iSelSettingTitle"));
		setup(h, 3, 1);
		setup(h, 5, 2);
		setup(h, 2, 1); // standard: the odds go back to 0
		assertArrayEquals(new int[3], gs().NewChess_Rang);
		h.run("shot setup");
		h.tapBtn(-6);
		turn(h, 15000);
		assertEquals(1, (int) Hd.get(Hd.gm(), "Level"));
		assertEquals(1000, (int) Hd.get(Hd.gm(), "time"));
		Position pos = Hd.pos();
		byte[] start = pos.squares.clone();
		assertEquals(32, moved(start, new byte[256]));

		// a rook may not move diagonally: refused with its message, board unchanged
		h.tapSq(Position.COORD_XY(3, 12));
		h.tapSq(Position.COORD_XY(4, 11));
		assertEquals("不能这么走棋！", error());
		assertEquals(0, moved(start, pos.squares));
		assertEquals(50, mode());

		// a legal move by taps (cannon to the centre), then the computer's reply within its second
		h.tapSq(Position.COORD_XY(4, 10));
		h.tapSq(Position.COORD_XY(7, 10));
		turn(h, 15000);
		h.run("shot replied");
		assertEquals(0, pos.sdPlayer);
		assertEquals(4, moved(start, pos.squares));
		assertTrue("thought " + longestThink + " ms", longestThink > 0 && longestThink < 1000 + 800);

		// undo: the first press buys "002" (paid), the next takes the turn back, a third is refused
		h.tapBtn(8193);
		h.until(() -> gs().hasBuyZB, 2000);
		assertEquals(1, billed("002: paid"));
		assertEquals(4, moved(start, pos.squares));
		h.tapBtn(8193);
		turn(h, 3000);
		assertEquals(0, moved(start, pos.squares));
		h.tapBtn(8193);
		assertEquals("现在不能悔棋！", error());

		// hint: the computer moves for the player, then replies
		h.tapBtn(8192);
		h.until(() -> mode() != 50, 2000);
		turn(h, 15000);
		assertEquals(0, pos.sdPlayer);
		assertEquals(4, moved(start, pos.squares));

		// swap sides: the computer takes red and moves; the player now has black
		h.tapBtn(8194);
		h.until(() -> mode() != 50, 2000);
		turn(h, 15000);
		assertEquals(1, pos.sdPlayer);
		assertTrue((boolean) Hd.get(Hd.gm(), "flipped"));
		assertTrue(moved(start, pos.squares) > 4);

		// the in-game menu: resume
		gameMenu(h, 0);
		assertEquals(50, mode());
		// settings, and back into the game
		gameMenu(h, 2);
		assertEquals(8, GSPlay.mode);
		h.tapBtn(-7);
		h.until(() -> GSPlay.mode == 6, 2000);
		turn(h, 2000);
		// restart (confirmed): a new game as set up (the player red, to move)
		gameMenu(h, 1);
		assertTrue(gs().ShowConfirm);
		h.tapBtn(GSPlay.ConfirmBtnY);
		turn(h, 15000);
		assertEquals(-1, (int) (byte) Hd.get(Hd.gm(), "ResultID"));
		assertEquals(0, moved(start, pos.squares));
		assertEquals(0, pos.sdPlayer);
		assertFalse((boolean) Hd.get(Hd.gm(), "flipped"));
		// quit (confirmed): back to the main menu
		gameMenu(h, 3);
		assertTrue(gs().ShowConfirm);
		h.tapBtn(GSPlay.ConfirmBtnY);
		h.until(() -> GSPlay.mode == 2, 3000);

		// both purchases are saved and kept after a restart: no billing asked again
		assertEquals(1, GCanvas.readRMSByte(35265)); // hasBuy
		assertEquals(1, GCanvas.readRMSByte(35297)); // hasBuyZB
		GameInterface.setAnswerPaid(false);
		h.run("restart");
		h.until(() -> GSPlay.mode == 0 || GSPlay.mode == 2, 20000);
		if (GSPlay.mode == 0) {
			h.menu();
		}
		assertTrue(gs().hasBuy);
		assertTrue(gs().hasBuyZB);
		newGame(h, 0, 0, 1);
		h.tapBtn(8193); // undo now acts at once: nothing to take back yet
		assertEquals("现在不能悔棋！", error());
		gameMenu(h, 3);
		h.tapBtn(GSPlay.ConfirmBtnY);
		h.until(() -> GSPlay.mode == 2, 3000);
		menuRow(h, 1); // 段位 opens its level map
		assertEquals(10, GSPlay.mode);
		h.run("wait 500; shot ranked");
		assertEquals(1, billed("000"));
		assertEquals(1, billed("002"));
	}

	/**
	 * A win against level 0 (the computer first, without its chariots, horses and cannons), then
	 * 再来一局 starts the same game again, which ends in a draw by repetition (the player shuffles a
	 * chariot, the losing computer repeats); the draw's end screen is left by a tap.
	 */
	@Test
	public void winThenPlayAgainToDraw() throws Exception {
		Hd h = newGame(bought("freeplay-win"), 1, 0, 0, 2, 2, 2);
		byte[] start = Hd.pos().squares.clone();
		assertEquals(26, moved(start, new byte[256])); // red has only king, advisors, bishops and pawns
		playToEnd(h, () -> best(2500), 30, 150000);
		h.run("shot won");
		assertEquals(0, (int) (byte) Hd.get(Hd.gm(), "ResultID")); // the player mated
		assertTrue("thought " + longestThink + " ms", longestThink < 200 + 800);
		h.tapBtn(3000);
		h.until(() -> mode() == 90 && gs().ShowConfirm, 3000);
		h.run("shot again");
		h.tapBtn(GSPlay.ConfirmBtnY);
		turn(h, 15000);
		assertEquals(-1, (int) (byte) Hd.get(Hd.gm(), "ResultID"));
		assertEquals(6, GSPlay.mode);
		assertEquals(26, moved(Hd.pos().squares, new byte[256]));
		assertTrue(moved(start, Hd.pos().squares) <= 4); // from the same setup, after the computer's first move

		int a = Position.COORD_XY(3, 3), b = Position.COORD_XY(3, 4);
		playToEnd(h, () -> Hd.pos().squares[a] != 0 ? Position.MOVE(a, b) : Position.MOVE(b, a), 20, 60000);
		h.run("shot draw");
		assertEquals(4, (int) (byte) Hd.get(Hd.gm(), "ResultID"));
		h.tapBtn(3000);
		h.until(() -> mode() == 90 && gs().ShowConfirm, 3000);
		h.tapBtn(GSPlay.ConfirmBtnN);
		h.until(() -> GSPlay.mode == 2, 3000);
	}

	/** A loss: the player (red, without chariots, horses and cannons) walks into mate; then 再来一局? no. */
	@Test
	public void lossThenMenu() throws Exception {
		Hd h = newGame(bought("freeplay-loss"), 0, 0, 0, 2, 2, 2);
		playToEnd(h, () -> HelpMate.move(Hd.pos()), 30, 60000);
		h.run("shot lost");
		assertEquals(1, (int) (byte) Hd.get(Hd.gm(), "ResultID")); // the computer mated
		h.tapBtn(3000);
		h.until(() -> mode() == 90 && gs().ShowConfirm, 3000);
		h.tapBtn(GSPlay.ConfirmBtnN);
		h.until(() -> GSPlay.mode == 2, 3000);
	}
}
