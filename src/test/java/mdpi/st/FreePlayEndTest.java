package mdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.emagsoftware.gamebilling.api.GameInterface;
import mdpi.chess.Position;

/** The ends of 切磋 games on the LDPI path (240x320, the mdpi canvas scaled down), played by taps. */
@RunWith(RobolectricTestRunner.class)
public class FreePlayEndTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	private static int result(Player p) throws Exception {
		return (Byte) Player.get(p.gm(), "ResultID");
	}

	/** Selects a setup row (the selected one shows no button). */
	private static void row(Player p, int id) throws Exception {
		if (Player.shown(id)) {
			p.reach(id);
		}
	}

	/** Leaves the end screen by a tap: the "play again" question follows. */
	private static void leaveEnd(Player p) throws Exception {
		p.waitFor(() -> Player.shown(3000), 5000);
		p.tap(3000);
		p.waitFor(() -> p.gmode() == 90 && Player.shown(GSPlay.ConfirmBtnY), 3000);
	}

	/** 切磋 with odds: a draw by repetition, "play again", a win, then a loss as red without chariots, horses, cannons. */
	@Test
	public void drawWinLossAndPlayAgain() throws Exception {
		GameInterface.setAnswerPaid(true);
		Player p = new Player("240x320");
		Player.winFirstPuzzle(p);
		p.tap(-7);
		p.menu(0);
		assertEquals(9, GSPlay.mode);
		row(p, 4096);
		p.tap(22); // the computer moves first: the player is black
		p.tap(4098);
		p.tap(21); // handicap 0: red gives odds, its first odds row selected
		p.tap(22);
		p.tap(22);
		for (int row = 4100; row <= 4101; row++) {
			row(p, row);
			p.reach(22); // the last odds row's arrow is partly under the back button
			p.reach(22);
		}
		p.tap(-6);
		for (int i = 0; i < 16; i++) { // a black chariot goes back and forth; red, behind, repeats
			p.waitFor(() -> p.gmode() == 50 || p.gmode() == 2, 15000);
			if (p.gmode() == 2) {
				break;
			}
			p.move(Position.MOVE(Position.COORD_XY(3, 3 + i % 2), Position.COORD_XY(3, 4 - i % 2)));
		}
		assertEquals(4, result(p));
		leaveEnd(p);
		p.tap(GSPlay.ConfirmBtnY); // play again, same setup
		assertTrue(p.playToEnd(80, 300));
		int win = result(p);
		assertTrue("win " + win, win == 0 || win == 2);
		leaveEnd(p);
		p.tap(GSPlay.ConfirmBtnY + 1); // no: the main menu
		assertEquals(2, GSPlay.mode);
		p.menu(0);
		row(p, 4096);
		p.tap(21); // the player moves first, as red with the odds given
		p.tap(-6);
		Random rnd = new Random(1);
		for (int i = 0; i < 80 && p.gmode() != 2; i++) {
			p.waitFor(() -> p.gmode() == 50 || p.gmode() == 2, 15000);
			if (p.gmode() != 2) {
				p.move(p.anyMove(rnd));
				p.r.pass(300);
			}
		}
		int loss = result(p);
		assertTrue("loss " + loss, loss == 1 || loss == 3);
		leaveEnd(p);
	}
}
