package hdpi.st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.emagsoftware.gamebilling.api.GameInterface;
import com.chesscn.all_oas.R;

import hdpi.com.dig.pub.GCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4, 11 and 13 on 480x800: the 段位 ladder after purchase "000" (bought the game's way, see
 * Steps). A level is started from the map, played by taps, saved and left; after a restart of STA it
 * resumes the stored board; it is then resigned and the score screen demotes; score and rank are
 * kept after another restart. From saved progress, a won game promotes and the top rank's score screen is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class RankedJobTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	static int score() {
		return Hd.get(Hd.gm(), "allScores");
	}

	static int rank() {
		return Hd.get(Hd.gm(), "nowDuanWei");
	}

	static int[] count(String name) {
		return Hd.get(Hd.gm(), name);
	}

	/** From the main menu to the ladder map, with its level buttons up. */
	static void toMap(Hd h) throws Exception {
		h.run("tap 240 395; tap 240 395; wait 500");
		assertEquals(10, GSPlay.mode);
		h.until(() -> Steps.hasBtn(4096), 5000);
	}

	@Test
	public void levelPlayedSavedResumedResignedDemotedKept() throws Exception {
		Hd h = Steps.start000("ranked");
		h.tapBtn(-7);
		h.until(() -> GSPlay.mode == 2, 3000);
		toMap(h);
		h.run("shot map");
		assertEquals(R.raw.snd_bg, (int) Hd.get(GSPlay.class, "curSoundFile"));
		assertEquals(1400, score());
		assertEquals(4, rank());
		// a tap on another level only selects it; a tap on the selected level starts it
		h.tapBtn(4097);
		assertEquals(1, (int) Hd.get(Hd.gm(), "iSelLevel"));
		h.until(() -> Steps.hasBtn(4096), 5000);
		h.tapBtn(4096);
		h.until(() -> Steps.hasBtn(4096), 5000);
		assertEquals(10, GSPlay.mode);
		h.tapBtn(4096);
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		assertEquals(1, GSPlay.GameMode);
		assertEquals(0, (int) Hd.get(Hd.gm(), "Level"));
		assertFalse(Hd.get(Hd.gm(), "flipped"));
		assertEquals(R.raw.snd_bg, (int) Hd.get(GSPlay.class, "curSoundFile"));
		for (int i = 0; i < 2; i++) {
			Steps.engineMove(h, 200);
		}
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		assertEquals(2, count("Number_Self")[0]);
		assertEquals(2, count("Number_PC")[0]);
		h.run("shot played");

		// save and leave (menu row 3, confirmed)
		h.tapBtn(-6);
		Steps.gameMenu(h, 3);
		assertTrue(Hd.gs().ShowConfirm);
		h.tapBtn(36864);
		h.run("wait 300");
		assertEquals(10, GSPlay.mode);
		assertEquals(1, GCanvas.readRMSValue(18273, 0));
		byte[] board = Hd.pos().squares.clone();

		// a new process: the purchase and the stored game are read back; the level resumes
		h.run("restart");
		Steps.toMenu(h);
		assertTrue(Hd.gs().hasBuy);
		toMap(h);
		assertEquals(2, count("Number_Self")[0]); // read back with the rest, so a save before the resume keeps it
		h.tapBtn(4096);
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		h.run("shot resumed");
		assertArrayEquals(board, Hd.pos().squares);
		assertEquals(2, count("Number_Self")[0]);

		// resign (menu row 1, confirmed): 32 points lost at level 0, 1400 -> 1368, rank 4 -> 3
		h.tapBtn(-6);
		Steps.gameMenu(h, 1);
		h.tapBtn(36864);
		h.until(() -> Hd.mode() == GameMain.MODE_STATIC, 3000);
		h.until(() -> rank() == 3, 5000);
		h.until(() -> (int) Hd.get(Hd.gm(), "nowScores") == 0, 5000);
		h.run("shot demoted");
		assertEquals(1368, score());
		h.tapBtn(4000);
		h.run("wait 300");
		assertEquals(10, GSPlay.mode);
		assertEquals(1368, GCanvas.readRMSValue(4, 0));
		assertEquals(3, GCanvas.readRMSValue(18113, 0));
		assertEquals(0, GCanvas.readRMSValue(18273, 0));

		// kept after a restart; the next game of the level starts afresh with the sides swapped
		h.run("restart");
		Steps.toMenu(h);
		toMap(h);
		h.run("shot kept");
		assertEquals(1368, score());
		assertEquals(3, rank());
		h.tapBtn(4096);
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		assertTrue(Hd.get(Hd.gm(), "flipped"));
		assertEquals(1, count("Number_PC")[0]);
	}

	/** Progress as a saved record holds it (score and rank), read by a new process of STA. */
	static void saved(Hd h, int score, int rank) throws Exception {
		GCanvas.writeRMSValue(score, 4, 0);
		GCanvas.writeRMSValue(rank, 18113, 0);
		GCanvas.SaveRMS();
		h.run("restart");
		Steps.toMenu(h);
		toMap(h);
		assertEquals(score, score());
		assertEquals(rank, rank());
	}

	/** Waits until the score screen has moved all points and played any promotion or demotion. */
	static void counted(Hd h) throws Exception {
		h.until(() -> Hd.mode() == GameMain.MODE_STATIC, 3000);
		h.until(() -> (int) Hd.get(Hd.gm(), "nowScores") == 0 && (int) Hd.get(Hd.gm(), "StaticCount") != 12
				&& (int) Hd.get(Hd.gm(), "StaticCount") != 13, 10000);
	}

	@Test
	public void gameWonOrDrawnAt1499PromotesTopRankScreenDrawn() throws Exception {
		Hd h = Steps.start000("promotion");
		// a game won (32 points at level 0) or drawn (16) from 1499 promotes: rank 4 -> 5 at 1500
		for (int games = 0; rank() < 5; games++) {
			assertTrue("a game not lost within 3", games < 3);
			saved(h, 1499, 4);
			h.tapBtn(4096);
			h.until(() -> GSPlay.mode == 6, 3000);
			h.playToEnd(1000);
			int result = (byte) Hd.get(Hd.gm(), "ResultID");
			h.run("wait 1500");
			h.tapBtn(3000);
			h.until(() -> Hd.mode() == GameMain.MODE_STATIC, 3000);
			if (result != 1 && result != 3) {
				h.until(() -> (int) Hd.get(Hd.gm(), "StaticCount") == 12, 3000);
				h.run("shot promoted");
			}
			counted(h);
			assertEquals(1499 + (result == 0 || result == 2 ? 32 : result >= 4 ? 16 : -32), score());
			h.tapBtn(4000);
			h.until(() -> GSPlay.mode == 10, 3000);
		}
		assertTrue(Hd.gs().hasAchievement[12]);
		assertEquals(score(), GCanvas.readRMSValue(4, 0));
		assertEquals(5, GCanvas.readRMSValue(18113, 0));

		// the top rank (12, 2600) has no next rank: its score screen shows 0 to go; a resignation
		// loses 16 (k 16 from 2400) and demotes at 2599
		saved(h, 2600, 12);
		h.tapBtn(4096);
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		h.tapBtn(-6);
		Steps.gameMenu(h, 1);
		h.tapBtn(36864);
		h.until(() -> Hd.mode() == GameMain.MODE_STATIC, 3000);
		h.run("wait 100; shot top");
		assertEquals(12, rank());
		counted(h);
		assertEquals(2584, score());
		assertEquals(11, rank());
	}
}
