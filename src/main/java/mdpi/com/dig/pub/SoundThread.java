/*
 * Polls every 100 ms. When play has set a name and the flag, it plays that sound through
 * Sound.playShortSoundForCall and clears the flag; quit ends the loop. Two play calls within one
 * interval play only the last name, because setSound overwrites it.
 */
package mdpi.com.dig.pub;

public class SoundThread implements Runnable {

	public void play(String fileName) {
		setSound(fileName);
		setPlay(true);
	}

	private String snd = "";

	public synchronized String getSound() {
		return snd;
	}

	public synchronized void setSound(String soundname) {
		this.snd = soundname;
	}

	private boolean bPlay = false;

	public synchronized boolean getPlay() {
		return bPlay;
	}

	public synchronized void setPlay(boolean play) {
		this.bPlay = play;
	}

	private boolean bRunning = true;

	public void quit() {
		this.bRunning = false;
	}

	public void run() {

		while (bRunning) {
			if (getPlay()) {
				Debug.print("running...");
				Sound.playShortSoundForCall(getSound());
				setPlay(false);
			}
			try {
				Thread.sleep(100);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}
}
