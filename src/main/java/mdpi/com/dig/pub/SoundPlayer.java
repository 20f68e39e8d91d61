/*
 * Plays an app raw resource with Android's MediaPlayer, taking the integer resource id from the
 * name passed in. play and loop each create a new MediaPlayer through MediaPlayer.create with the
 * STA.sta context and start it. stop and dispose stop and release that player, so one of play or
 * loop must come before them.
 */
package mdpi.com.dig.pub;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import main.STA;

import mdpi.com.digitalcolor.bin.Bin;

public class SoundPlayer extends Service implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private int loopTimes;
	public MediaPlayer player = null;
	public AudioManager mAudioManager = null;
	public int id = -1;
	public int volume = 3;


	public SoundPlayer(String fileName) {
		id = Integer.parseInt(fileName);
	}

	public SoundPlayer(int id) throws Exception {
		this.id = id;
	}

	public SoundPlayer(Bin bin) {
	}

	public void playMedia() {
		player = MediaPlayer.create(STA.sta, id);
		player.setVolume(1f, 1f);
		// Looping is on when loopTimes exceeds 1: loop() sets 5000, so the track repeats until
		// stopped, and play() sets 1, so it plays once.
		player.setLooping(loopTimes > 1);
		player.start();
	}

	public void volume(int v) {
	}

	public boolean isPlaying() {
		// Returns false before the first play or loop, while player is still null.
		return player == null ? false : player.isPlaying();
	}

	public boolean init() throws Exception {

		return true;
	}

	public void stop() throws Exception {
		// After release this MediaPlayer cannot be used again; the next play or loop creates a new
		// one.
		player.stop();
		player.release();
	}

	public void dispose() throws Exception {
		player.stop();
		player.release();
	}

	public void setSoundGain() {
	}

	public boolean loop() throws Exception {
		loopTimes = 5000;
		playMedia();
		return true;
	}

	public boolean play() throws Exception {

		loopTimes = 1;
		playMedia();
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("Media", "finished.");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("Media", "prepared.");
		player.start();
	}
}
