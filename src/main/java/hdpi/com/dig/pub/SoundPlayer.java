/*
 * Wraps a MediaPlayer for one raw resource id. play and loop each build a new MediaPlayer from the
 * id and start it, and stop or dispose stop and release it. It extends Service, but Sound
 * constructs it directly as a plain object.
 */
package hdpi.com.dig.pub;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import hdpi.com.digitalcolor.bin.Bin;

import main.STA;

public class SoundPlayer extends Service implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {
	public int id = -1;
	private int loopTimes;

	public MediaPlayer player=null;

	public SoundPlayer(int id) throws Exception {
		this.id = id;
	}

	public SoundPlayer(Bin bin) {
	};

	public SoundPlayer(String fileName) {

		// The name must be the decimal resource id; anything else throws NumberFormatException.
		id = Integer.parseInt(fileName);

	}

	public AudioManager mAudioManager = null;

	public void playMedia() {
		// MediaPlayer.create returns a prepared player, so start can follow at once; loopTimes
		// above 1 turns on looping.
		player = MediaPlayer.create(STA.sta, id);
		player.setVolume(1, 1);
		player.setLooping(loopTimes > 1);

		// 开启，开始流操作
		player.start();
	}

	public int volume = 3;

	public void volume(int v) {

	}

	public boolean isPlaying() {

		return (player == null) ? false : player.isPlaying();
	}

	public boolean init() throws Exception {
		return true;
	}

	public void stop() throws Exception {
		// Needs a prior play or loop, since player stays null until then.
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
		// Any count above 1 only switches on endless looping in playMedia.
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
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("Media", "finished.");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("Media", "prepared.");
		// 开始播放

		player.start();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
