package mdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.emagsoftware.gamebilling.api.GameInterface;

/** 残局 beyond the first puzzle on the mdpi canvas (issue #6): the locked ones, "001", the famous four, a book. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleRestTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	private static void refused(Player p, String msg) throws Exception {
		assertTrue(Player.shown(36866));
		assertEquals(msg, Player.get(GSPlay.gmain.gs, "errorTxt"));
		p.tap(36866);
	}

	/** Books and famous puzzles refused; "001" opens all, kept after a restart; a famous and a book puzzle start. */
	@Test
	public void lockedPaidFamousBook() throws Exception {
		GameInterface.setAnswerPaid(true);
		Player p = new Player("320x480");
		Player.winFirstPuzzle(p); // "000" bought
		GameInterface.setAnswerPaid(false);
		int opened = Player.opened();
		p.pick(4098); // not open: "001" asked, unpaid, nothing opens
		assertEquals(12, GSPlay.mode);
		assertEquals(opened, Player.opened());
		p.tap(19); // up to 棋圣府, the books
		p.pick(4097);
		refused(p, "尚未获得这本棋书！");
		p.pick(4096);
		assertEquals(14, GSPlay.mode);
		p.pick(4096);
		refused(p, "尚未获得该残局！");
		p.tap(-7);
		GameInterface.setAnswerPaid(true);
		p.tap(8193); // "001": all puzzles
		GameInterface.setAnswerPaid(false);
		p.restart();
		assertTrue(GSPlay.gmain.gs.hasBuyCJ);
		p.menu(2);
		assertEquals(GSPlay.gmain.haveOpened.length, Player.opened());
		p.tap(19);
		p.pick(4096);
		p.pick(4097); // the second famous puzzle
		p.waitFor(() -> GSPlay.mode == 6 && p.gmode() == 50, 5000);
		p.tap(-6);
		p.pick(4099); // back without saving
		p.tap(GSPlay.ConfirmBtnY);
		p.waitFor(() -> GSPlay.mode == 14, 3000);
		p.tap(-7);
		p.pick(4097); // book 1: its grid, 9 a row
		assertEquals(15, GSPlay.mode);
		p.pick(4096 + 9 + 2);
		p.waitFor(() -> GSPlay.mode == 6, 3000);
		assertEquals(11, Player.get(p.gm(), "iSelCJHundred"));
	}
}
