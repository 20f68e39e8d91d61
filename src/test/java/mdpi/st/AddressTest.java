package mdpi.st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.emagsoftware.gamebilling.api.GameInterface;
import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;

/**
 * 残局 on the mdpi canvas (issue #6): the ten puzzles of the first address won in turn award its
 * book and open the next address; a puzzle of that book is then lost.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/** Book 1, puzzle 13: the red rook checks from f3 and e3 in turn for ever (长打作负). */
	static final String BOOK1_13 = "C2a1a3/9/4k4/9/9/9/5R3/3K5/9/8N w - - 0 1";

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	/** The rook's move between files f and e on rank 3, as the board squares hold it. */
	private static int rook(char from, char to) {
		return Position.MOVE(Position.COORD_XY(from - 'a' + 3, 9), Position.COORD_XY(to - 'a' + 3, 9));
	}

	@Test
	public void tenWonAwardBookThenBookPuzzleLost() throws Exception {
		GameInterface.setAnswerPaid(true);
		Player p = new Player("320x480");
		Player.winFirstPuzzle(p); // "000" bought
		GameMain gm = p.gm();
		for (int n = 1; n < 10; n++) {
			assertFalse(gm.haveBook[0]);
			p.pick(4096 + n);
			p.waitFor(() -> GSPlay.mode == 6, 3000);
			assertTrue(p.playToEnd(8, 300));
			assertEquals(0, (byte) Player.get(gm, "ResultID"));
			p.waitFor(() -> Player.shown(3000), 5000);
			p.tap(3000);
			p.waitFor(() -> GSPlay.mode == 12, 5000);
		}
		p.r.pass(500);
		List<String> said = new ArrayList<>();
		while (gm.gs.showGet) {
			said.add((String) Player.get(gm.gs, "errorTxt"));
			p.tap(-6);
		}
		assertEquals(Arrays.asList("新场景开启!", "获得棋书：衡山棋经", "获得四大名局残页之七星聚会"), said);
		assertTrue(gm.haveBook[0] && gm.haveBook[10] && !gm.haveBook[1]);
		assertTrue(gm.haveAddrOpened[1] && gm.haveOpened[110]);
		assertEquals(1, GCanvas.readRMSValue(225, 0));

		// up to 棋圣府, book 1's grid (9 a row), its 13th puzzle lost by checking for ever
		p.tap(19);
		p.r.pass(300);
		p.tap(19);
		p.r.pass(300);
		p.pick(4097);
		assertEquals(15, GSPlay.mode);
		p.pick(4096 + 12);
		p.waitFor(() -> GSPlay.mode == 6 && p.gmode() == 50, 5000);
		Position start = new Position();
		start.fromFen(BOOK1_13);
		assertArrayEquals(start.squares, ((Position) Player.get(gm, "pos")).squares);
		for (int i = 0; i < 2; i++) {
			p.move(rook('f', 'e'));
			p.waitFor(() -> p.gmode() == 50, 20000);
			p.move(rook('e', 'f'));
			p.waitFor(() -> p.gmode() == 50 || p.gmode() == 2, 20000);
		}
		assertEquals(2, p.gmode());
		assertEquals(3, (byte) Player.get(gm, "ResultID"));
		p.waitFor(() -> Player.shown(3000), 5000);
		p.tap(3000);
		p.waitFor(() -> GSPlay.mode == 15, 5000);
		assertFalse(gm.havePassed[10 + 12]);
		assertEquals(1, (int) Player.get(gm, "totalFailCJ"));
	}
}
