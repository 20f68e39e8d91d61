/*
 * Polls every 100 ms for a requested short sound, plays it through Sound.playShortSoundForCall and
 * clears the request. If several requests arrive within one poll, only the latest name plays.
 */
package hdpi.com.dig.pub;

public class SoundThread implements Runnable {

	private boolean bPlay= false;
	private boolean bRunning = true;  // 线程运行

	private String snd = "";
	
	public void play(String soundname) { // 请求播放音效

		// The name is stored before the flag, so when run sees the flag the new name is already in
		// place.
		setSound(soundname);
		setPlay(true);
	}

	public synchronized String getSound() {
		return snd;
	}

	public synchronized void setSound(String soundname) {
		snd = soundname;
	}

	public synchronized boolean getPlay() {
		return bPlay;
	}

	public synchronized void setPlay(boolean b) {
		bPlay = b;
	}

	public void quit() { // 停止线程
		bRunning = false;
	}

	@Override
	public void run() {

		while (bRunning) {

			if (getPlay()) {
				Debug.print("running...");
				Sound.playShortSoundForCall( getSound() );
				setPlay(false);
			}
			
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
