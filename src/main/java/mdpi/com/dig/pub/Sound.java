/*
 * Plays music and short sound effects through SoundPlayer, keeping at most one music player
 * (curPlayer) and one effect player (curPlayerWav) active. Music gets a fresh player for each
 * request, while effects are looked up by name in the list given to initShortSounds and cached in
 * shortSoundPlayers; a gain of 0 turns either kind off. GCanvas.soundGain is set to the matching
 * gain before players are made. hideNotify and showNotify pair up to stop everything and later
 * resume the music that was looping.
 */
package mdpi.com.dig.pub;

public class Sound {
	private static SoundPlayer curPlayerWav;
	private static SoundPlayer curPlayer;
	private static boolean bLoop = false;

	public static void hideNotify() {
		// Copied before stop(), because stopMusic resets curSoundFile to the empty string.
		curLoopSound = curSoundFile;
		Debug.print("hideNotify : curSoundFile = " + curLoopSound);
		stop();

	}

	public static void showNotify() {
		// Resumes only a loop started by loopMusic: playMusic never sets curSoundFile, so its
		// music stays stopped, and an empty name returns at once.
		loopMusic(curLoopSound);
		Debug.print("showNotify : curLoopSound = " + curLoopSound);
	}

	public static int getMusicGain() {
		return musicGain;
	}

	public static int getShortSoundGain() {
		return shortSoundGain;
	}

	private static SoundPlayer[] shortSoundPlayers;

	public static void playMusic(String soundFileName) {

		if (musicGain == 0) {
			return;
		}

		stopMusic();

		try {
			curPlayer = getPlayer(soundFileName, 0);

			if (curPlayer != null) {
				curPlayer.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static SoundPlayer getPlayer(String fileName, int type) {

		// A nonzero type means a short sound: the name must appear in shortSoundNames, which needs
		// initShortSounds first, or null is returned, and the player is built once per index and
		// then reused. Type 0 always builds a new player.
		if (type != 0) {
			int index = -1;
			for (int i = 0; i < shortSoundNames.length; i++) {
				if (shortSoundNames[i].equals(fileName)) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				return null;
			}

			if (shortSoundPlayers[index] == null) {
				shortSoundPlayers[index] = getSoundPlayer(fileName, type);
			}
			Debug.print("get sound:" + index);

			return shortSoundPlayers[index];
		} else {
			Debug.print("into getPlayer");
			return getSoundPlayer(fileName, type);
		}
	}

	private static SoundPlayer getSoundPlayer(String fileName, int type) {
		SoundPlayer p = null;

		try {

			// The name is parsed as an integer id, so a non-numeric name throws and null is
			// returned.
			p = new SoundPlayer(fileName);

			GCanvas.soundGain = (type == 0 ? musicGain : shortSoundGain);

			if (p.init()) {
				return p;
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return null;
	}

	/** current sound file name */
	private static String curSoundFile = "";

	/** current loop sound to recovery */
	private static String curLoopSound = "";

	public static void loopMusic(String fileName) {
		if (musicGain == 0) {
			return;
		}
		if (fileName == null || fileName.equals("")) {
			return;
		}

		// Asking for the track already looping leaves it playing instead of restarting it.
		if (curSoundFile.equals(fileName)) {
			return;
		}

		stopMusic();

		try {
			curPlayer = getPlayer(fileName, 0);

			if (curPlayer != null) {
				if (curPlayer.loop()) {
					bLoop = true;
					// Recorded only after loop() reports success, so a failed start leaves
					// curSoundFile empty.
					curSoundFile = fileName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stop() {
		stopMusic();
		stopShortSound();
	}

	public static void setSoundGain(int musicGain, int shortSoundGain) {
		setMusicSoundGain(musicGain);
		setShortSoundGain(shortSoundGain);
	}

	public static void stopMusic() {
		if (curPlayer != null) {
			try {
				// Exceptions from disposing, e.g. for a player whose media never started, are
				// ignored so that the state below is still reset.
				curPlayer.dispose();
			} catch (Exception e) {
			}
			curPlayer = null;
		}

		bLoop = false;
		curSoundFile = "";
	}

	private static int musicGain = 8;

	/**
	 * Adjusts the volume of the music, clamped to 0..8.
	 */
	private static void setMusicSoundGain(int gain) {
		// Clamps to 0..8; e.g. -3 becomes 0 and 12 becomes 8.
		if (gain < 0) {
			gain = 0;
		}

		if (gain > 8) {
			gain = 8;
		}

		if (curPlayer == null) {
			musicGain = gain;
		} else {
			// Dropping from a nonzero gain to 0 stops the music; any other change passes the new
			// gain to the playing player.
			if (musicGain != 0 && gain == 0) {
				musicGain = gain;
				stopMusic();
			} else {
				musicGain = gain;
				GCanvas.soundGain = musicGain;

				curPlayer.setSoundGain();
			}
		}
	}

	private static String[] shortSoundNames = null;

	private static int shortSoundGain = 50;

	public static void initShortSounds(String[] soundFileNames) {

		shortSoundNames = soundFileNames;
		shortSoundPlayers = new SoundPlayer[shortSoundNames.length];
		// The previous GCanvas.soundGain is restored after the loop, so creating effect players
		// does not change the value set for music.
		int gain_backup = GCanvas.soundGain;
		for (int i = 0; i < shortSoundPlayers.length; i++) {
			try {
				GCanvas.soundGain = shortSoundGain;
				// A failed construction leaves a null entry, which getPlayer fills later on
				// demand.
				shortSoundPlayers[i] = new SoundPlayer(shortSoundNames[i]);
			} catch (Exception err) {

				err.printStackTrace();
			}
		}
		GCanvas.soundGain = gain_backup;
	}

	public static void init() {
	}

	public static void playShortSound(String soundFileName) {
		playShortSoundForCall(soundFileName);
	}

	private static SoundThread soundthread = null;

	/**
	 * Synchronized on the Sound class so SoundThread and direct callers cannot start effects at
	 * the same time; the earlier effect is stopped first, so only one plays at a time.
	 */
	protected synchronized static void playShortSoundForCall(
			String soundFileName) {

		if (shortSoundGain == 0) {
			return;
		}

		if (soundFileName == null) {
			return;
		}

		if (soundFileName.equals("")) {
			return;
		}

		stopShortSound();

		try {
			curPlayerWav = getPlayer(soundFileName, 1);
			if (curPlayerWav != null) {
				curPlayerWav.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopShortSound() {

		if (shortSoundGain == 0)
			return;

		if (curPlayerWav == null) {
			return;
		}

		try {
			curPlayerWav.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		curPlayerWav = null;

		return;
	}

	private static void setShortSoundGain(int gain) {
		// Unlike the music gain, this value is not clamped.
		shortSoundGain = gain;
		if (shortSoundGain <= 0) {
			stopShortSound();
		}
	}

}
