package hdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.emagsoftware.gamebilling.api.GameInterface;

import hdpi.com.dig.pub.GCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5 on 480x800: the ten puzzles of the first address won in turn by taps ("000" bought the
 * game's way, see Steps) award its book and the first famous puzzle, open the next address, and
 * the book's grid then opens from 棋圣府.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	/** Taps the button; a second tap runs it if the first only selected it. */
	static void pick(Hd h, int id) throws Exception {
		int mode = GSPlay.mode;
		h.tapBtn(id);
		h.run("wait 100");
		if (GSPlay.mode == mode) {
			h.tapBtn(id);
		}
	}

	@Test
	public void tenPuzzlesWonAwardBookAndOpenNextAddress() throws Exception {
		Hd h = Steps.start000("address");
		for (int n = 1; n < 10; n++) {
			assertFalse(BooksJobTest.flags("haveBook")[0]);
			pick(h, 4096 + n);
			h.until(() -> GSPlay.mode == 6, 3000);
			h.playToEnd(300);
			assertEquals(0, (byte) Hd.get(Hd.gm(), "ResultID"));
			h.run("wait 1500");
			h.tapBtn(3000);
			h.until(() -> GSPlay.mode == 12, 5000);
		}
		h.run("wait 500; shot awarded");
		String[] said = new String[3];
		for (int i = 0; i < 3; i++) {
			assertTrue(Hd.gs().showGet);
			said[i] = Hd.get(Hd.gs(), "errorTxt");
			h.tapBtn(-6);
			h.run("wait 100");
		}
		assertFalse(Hd.gs().showGet);
		assertEquals("新场景开启!", said[0]);
		assertEquals("获得棋书：衡山棋经", said[1]);
		assertEquals("获得四大名局残页之七星聚会", said[2]);
		boolean[] book = BooksJobTest.flags("haveBook");
		assertTrue(book[0] && book[10]);
		assertFalse(book[1] || book[11]);
		assertTrue(BooksJobTest.flags("haveAddrOpened")[1] && BooksJobTest.flags("haveOpened")[110]);
		assertEquals(2, (int) Hd.get(Hd.gm(), "iSelAddr"));
		assertEquals(1, GCanvas.readRMSValue(225, 0));
		assertEquals(1, GCanvas.readRMSValue(225, 10));

		// up to 棋圣府: book 1's grid opens; book 2 is still refused
		h.tapBtn(19);
		h.run("wait 300");
		h.tapBtn(19);
		h.run("wait 300; shot hall");
		assertEquals(0, (int) Hd.get(Hd.gm(), "iSelAddr"));
		pick(h, 4098);
		assertEquals("尚未获得这本棋书！", Hd.get(Hd.gs(), "errorTxt"));
		h.run("wait 1500");
		pick(h, 4097);
		h.run("wait 300; shot book");
		assertEquals(15, GSPlay.mode);
	}
}
