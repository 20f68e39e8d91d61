package hdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import hdpi.com.dig.pub.GCanvas;

import main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 2, 6, 7, 8, 9, 12 and 13 on 480x800, by taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	/** Whether the game holds a music player (MediaPlayer.create gives none under the runner). */
	static boolean musicOn() {
		return Hd.get(GSPlay.class, "curPlayer") != null;
	}

	/** Job 1 and 13: loading, cover with its music, "press any key" by a key, then the main menu and its recommend key. */
	@Test
	public void startsToMainMenuByKeys() throws Exception {
		Hd h = new Hd("start");
		h.run("key center");
		h.until(() -> GSPlay.mode == 2, 3000);
		assertTrue(musicOn());
		h.run("wait 500; key down; key down; wait 200");
		assertEquals(2, (int) Hd.get(Hd.gs(), "iSel"));
		h.run("key 350; wait 300; shot recommend");
		assertEquals(119, GSPlay.mode);
		Object pack = GSPlay.binMoregame;
		h.run("wait 300");
		assertTrue(pack != null && pack == GSPlay.binMoregame); // opened once, not each frame
	}

	/** Job 2, 8 and 9: each row selected by a tap and run by a second tap; quit finishes the activity. */
	@Test
	public void mainMenuRowsRun() throws Exception {
		Hd h = new Hd("menu").menu();
		for (String taps : new String[] { "tap 240 340", "tap 240 395; tap 240 395" }) {
			h.run(taps + "; wait 200");
			assertEquals(2, GSPlay.mode);
			assertTrue((int) Hd.get(Hd.gs(), "errorCount") > 0);
			h.run("wait 1500");
		}
		int[][] rows = { { 450, 12 }, { 560, 8 }, { 615, 3 } };
		for (int[] row : rows) {
			h.run("tap 240 " + row[0] + "; tap 240 " + row[0] + "; wait 500");
			assertEquals(row[1], GSPlay.mode);
			h.tapBtn(-7);
			h.run("wait 500");
			assertEquals(2, GSPlay.mode);
		}
		h.run("tap 240 505; tap 240 505; wait 200");
		assertTrue(ShadowLog.getLogsForTag("GameInterface").stream().anyMatch(l -> l.msg.startsWith("viewMoreGames")));
		h.run("tap 240 670; tap 240 670; wait 500");
		assertTrue(h.r.activity.isFinishing());
	}

	/** Job 6 and 13: sound off stops the music and on restarts it; theme; score already at its start. */
	@Test
	public void settingsSoundThemeReset() throws Exception {
		Hd h = new Hd("settings").menu();
		h.run("tap 240 560; tap 240 560; wait 300; shot settings");
		assertEquals(8, GSPlay.mode);
		h.tapBtn(11);
		assertEquals(0, GCanvas.soundGain);
		assertFalse(musicOn());
		h.tapBtn(11);
		assertEquals(8, GCanvas.soundGain);
		assertTrue(musicOn());
		h.tapBtn(4097);
		while ((int) Hd.get(Hd.gs(), "Setting_Theme") != 2) {
			h.tapBtn(22);
		}
		assertEquals(1, Hd.gm().Theme);
		h.run("key down; key center; wait 200; shot reset");
		if (Hd.gs().ShowConfirm) {
			h.tapBtn(36864);
		}
		assertEquals(1400, GCanvas.readRMSValue(4, 0));
		h.run("wait 1500");
		h.tapBtn(-7);
		h.run("wait 300");
		assertEquals(2, GSPlay.mode);
	}

	/** Job 7: five pages turned both ways by taps, and scrolled. */
	@Test
	public void helpPagesAndScroll() throws Exception {
		Hd h = new Hd("help").menu();
		h.run("tap 240 615; tap 240 615; wait 300");
		assertEquals(3, GSPlay.mode);
		for (int i = 1; i <= 5; i++) {
			h.run("tap 360 80; wait 100");
			assertEquals(i % 5, (int) Hd.get(Hd.gs(), "iSelHelp"));
		}
		h.tapBtn(20);
		h.run("shot scrolled");
		assertEquals(1, (int) Hd.get(Hd.gs(), "iLineStart"));
		h.run("key up; wait 100");
		assertEquals(0, (int) Hd.get(Hd.gs(), "iLineStart"));
		h.run("tap 120 80; wait 100");
		assertEquals(4, (int) Hd.get(Hd.gs(), "iSelHelp"));
	}

	/** Job 12: focus loss pauses (music stops), the pause screen's button resumes; back asks before exit. */
	@Test
	public void pauseResumeAndBackKey() throws Exception {
		Hd h = new Hd("pause").menu();
		h.run("focus off; wait 200; shot paused");
		assertTrue(GCanvas.bPause);
		h.run("focus on; tap 120 700; wait 300");
		assertFalse(GCanvas.bPause);
		assertEquals(2, GSPlay.mode);
		h.run("key back; wait 200; dialog no");
		assertFalse(h.r.activity.isFinishing());
		h.run("key back; wait 200; dialog yes");
		assertTrue(h.r.activity.isFinishing());
	}

	/** Job 1: the activity made anew in the same process (a configuration change) shows the game on its new view. */
	@Test
	public void recreatedActivityShowsTheGame() throws Exception {
		Hd h = new Hd("recreate").menu();
		h.r.recreate();
		h.run("wait 3000");
		Bitmap b = h.r.shot("recreated");
		assertTrue(StartRunner.drawn(b) > 1000);
	}
}
