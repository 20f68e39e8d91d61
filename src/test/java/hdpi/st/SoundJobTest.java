package hdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.chesscn.all_oas.R;

import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Job 13 on 480x800, in a puzzle game (no purchase needed): the menu's music, the map's and the
 * game's (snd_bg); sound off in the settings opened from the game stops the music and silences the
 * SoundPool effects, sound on restarts the game's music and the effects.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundJobTest {

	/** The music playing now (a raw resource id), or -1. */
	static int music() {
		SoundPlayer p = Hd.get(GSPlay.class, "curPlayer");
		return p != null && p.isPlaying() ? (int) Hd.get(GSPlay.class, "curSoundFile") : -1;
	}

	static ShadowSoundPool pool() {
		return shadowOf(Hd.gs().sp);
	}

	/** Whether effect SND_ID_x was played since the pool's record was cleared. */
	static boolean played(int id) {
		return pool().wasResourcePlayed(Hd.gs().sndRID[id]);
	}

	@Test
	public void musicAndEffectsFollowSoundSetting() throws Exception {
		Hd h = new Hd("sound").menu();
		assertEquals(R.raw.s_a, music());
		h.run("tap 240 450; tap 240 450; wait 500");
		assertEquals(12, GSPlay.mode);
		assertEquals(R.raw.snd_bg, music());
		h.tapBtn(4096);
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		assertEquals(R.raw.snd_bg, music());

		// the game's menu key plays the confirm effect; settings from the game's menu (row 2)
		pool().clearPlayed();
		h.tapBtn(-6);
		assertTrue(played(GSPlay.SND_ID_MENU_CONFIRM));
		Steps.gameMenu(h, 2);
		h.run("wait 300");
		assertEquals(8, GSPlay.mode);
		MediaPlayer mp = ((SoundPlayer) Hd.get(GSPlay.class, "curPlayer")).player;
		h.tapBtn(11);
		assertEquals(0, GCanvas.soundGain);
		assertEquals(-1, music());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());

		// back in the game: no music, and no effects for keys that play one when sound is on
		pool().clearPlayed();
		h.tapBtn(-7);
		h.run("wait 300");
		assertEquals(6, GSPlay.mode);
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 3000);
		h.tapBtn(-6);
		Steps.gameMenu(h, 2);
		h.run("wait 300");
		assertEquals(8, GSPlay.mode);
		assertNull(Hd.get(GSPlay.class, "curPlayer"));
		assertFalse(played(GSPlay.SND_ID_MENU_CONFIRM) || played(GSPlay.SND_ID_MENU_MOVE));

		// sound on: the game's music again, and the effects
		h.tapBtn(11);
		assertEquals(8, GCanvas.soundGain);
		assertEquals(R.raw.snd_bg, music());
		h.tapBtn(-7);
		h.run("wait 300");
		assertTrue(played(GSPlay.SND_ID_MENU_CONFIRM));
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 3000);
		assertEquals(R.raw.snd_bg, music());

		// leave the puzzle (menu row 3, confirmed) to the map, then the main menu's music
		h.tapBtn(-6);
		Steps.gameMenu(h, 3);
		h.tapBtn(36864);
		h.run("wait 300");
		assertEquals(12, GSPlay.mode);
		assertEquals(R.raw.snd_bg, music());
		h.tapBtn(-7);
		h.run("wait 300");
		assertEquals(2, GSPlay.mode);
		assertEquals(R.raw.s_a, music());
	}
}
