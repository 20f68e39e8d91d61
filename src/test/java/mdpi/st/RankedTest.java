package mdpi.st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.emagsoftware.gamebilling.api.GameInterface;
import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;

/** 段位 on the mdpi canvas (issue #6), and the progress a restart keeps, played through STA. */
@RunWith(RobolectricTestRunner.class)
public class RankedTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	private static int field(String name) throws Exception {
		return (Integer) Player.get(GSPlay.gmain, name);
	}

	/** Level n from the level map: the selected level starts on a tap, another takes two;
	 * then the player's turn. */
	private static Position level(Player p, int n) throws Exception {
		for (int i = 0; i < 2 && GSPlay.mode == 10; i++) { // the levels take taps once the map has settled
			p.waitFor(() -> Player.shown(4096 + n), 10000);
			p.tap(4096 + n);
		}
		p.waitFor(() -> GSPlay.mode == 6 && p.gmode() == 50, 15000);
		return (Position) Player.get(p.gm(), "pos");
	}

	/** In-game menu row i: a first tap selects, a second runs; then "yes" on its question. */
	private static void gameMenu(Player p, int i) throws Exception {
		p.tap(-6);
		p.tap(4096 + i);
		if (!Player.shown(GSPlay.ConfirmBtnY)) {
			p.tap(4096 + i);
		}
		p.tap(GSPlay.ConfirmBtnY);
	}

	/** 段位 paid: a level resigned (score screen, demotion), a game saved and left; a restart keeps all; resumed from the map. */
	@Test
	public void resignDemotesSavedGameResumesAfterRestart() throws Exception {
		GameInterface.setAnswerPaid(true);
		Player p = new Player("320x480");
		Player.winFirstPuzzle(p);
		GameInterface.setAnswerPaid(false);
		p.tap(-7);
		p.menu(1);
		assertEquals(10, GSPlay.mode);
		Position pos = level(p, 0);
		assertTrue(Player.music());
		p.move(p.best(200));
		p.waitFor(() -> p.gmode() == 50 && pos.sdPlayer == 0, 10000);
		gameMenu(p, 1); // resign
		p.waitFor(() -> p.gmode() == 3, 5000);
		assertEquals(-32, field("nowScores")); // level 0 loss at 1400: -32
		p.waitFor(() -> {
			try {
				return field("nowScores") == 0 && field("StaticCount") < 12;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000);
		assertEquals(1368, field("allScores"));
		assertEquals(3, field("nowDuanWei")); // below 1400: down one rank
		p.tap(4000);
		assertEquals(10, GSPlay.mode);
		Position pos2 = level(p, 0);
		assertEquals(1, pos2.moveNum); // the sides change: the computer opens
		p.move(p.best(200));
		p.waitFor(() -> p.gmode() == 50 && pos2.moveNum == 3, 10000);
		byte[] board = pos2.squares.clone();
		gameMenu(p, 3); // save and leave
		p.waitFor(() -> GSPlay.mode == 10, 3000);
		int self = ((int[]) Player.get(p.gm(), "Number_Self"))[0];
		assertTrue(self > 0);
		p.restart();
		assertEquals(self, ((int[]) Player.get(p.gm(), "Number_Self"))[0]); // read back, so the next save keeps it
		assertTrue(GSPlay.gmain.gs.hasBuy);
		p.menu(1);
		assertEquals(10, GSPlay.mode);
		assertEquals(1368, field("allScores"));
		assertEquals(3, field("nowDuanWei"));
		assertArrayEquals(board, level(p, 0).squares); // the saved game resumes
	}

	/** Progress as a saved record holds it (score and rank), read by a new process; then the level map. */
	private static void saved(Player p, int score, int rank) throws Exception {
		GCanvas.writeRMSValue(score, 4, 0);
		GCanvas.writeRMSValue(rank, 18113, 0);
		GCanvas.SaveRMS();
		p.restart();
		p.menu(1);
		assertEquals(score, field("allScores"));
		assertEquals(rank, field("nowDuanWei"));
	}

	/** Waits until the score screen has moved all points and played any promotion or demotion. */
	private static void counted(Player p) throws Exception {
		p.waitFor(() -> {
			try {
				return field("nowScores") == 0 && field("StaticCount") != 12 && field("StaticCount") != 13;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000);
	}

	/** 段位 paid, from saved progress: a game won or drawn at 1499 promotes; the top rank's score screen. */
	@Test
	public void gameWonOrDrawnAt1499PromotesTopRankScreenDrawn() throws Exception {
		GameInterface.setAnswerPaid(true);
		Player p = new Player("320x480");
		Player.winFirstPuzzle(p);
		for (int games = 0; field("nowDuanWei") < 5; games++) {
			assertTrue("a game not lost within 3", games < 3);
			saved(p, 1499, 4);
			level(p, 0);
			assertTrue(p.playToEnd(300, 1000));
			int result = (Byte) Player.get(p.gm(), "ResultID");
			p.waitFor(() -> Player.shown(3000), 5000);
			p.tap(3000);
			p.waitFor(() -> p.gmode() == 3, 5000);
			if (result != 1 && result != 3) {
				p.waitFor(() -> {
					try {
						return field("StaticCount") == 12;
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				}, 3000);
			}
			counted(p);
			// win 32, draw 16, loss -32 at level 0 (1400 <= score < 2000)
			assertEquals(1499 + (result == 0 || result == 2 ? 32 : result >= 4 ? 16 : -32), field("allScores"));
			p.tap(4000);
			assertEquals(10, GSPlay.mode);
		}
		assertEquals(field("allScores"), GCanvas.readRMSValue(4, 0));
		assertEquals(5, GCanvas.readRMSValue(18113, 0));

		// the top rank (12, 2600): no next rank; a resignation loses 16 (k 16 from 2400), demoted at 2599
		saved(p, 2600, 12);
		level(p, 0);
		gameMenu(p, 1);
		p.waitFor(() -> p.gmode() == 3, 5000);
		p.r.pass(100);
		assertEquals(12, field("nowDuanWei"));
		counted(p);
		assertEquals(2584, field("allScores"));
		assertEquals(11, field("nowDuanWei"));
	}
}
