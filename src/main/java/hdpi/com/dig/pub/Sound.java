/*
 * Static front for all game audio: one music player at a time in curPlayer, and short sounds
 * looked up by the names given to initShortSounds, with one cached player per name and at most one
 * playing. Levels reach players through GCanvas.soundGain, set just before a player is made.
 * hideNotify remembers the looping track and stops everything, and showNotify starts that track
 * looping again. initShortSounds must run before any short sound plays, since the name lookup
 * reads its arrays.
 */
package hdpi.com.dig.pub;

public class Sound {
	/**
	 * Music level, kept in 0–8 by setMusicSoundGain; 0 turns music off.
	 */
	private static int musicGain = 8;
	private static int shortSoundGain = 50;

	private static String[] shortSoundNames = null;
	private static SoundPlayer[] shortSoundPlayers;

	public static void hideNotify() {
		// Copied before stop(), because stopMusic resets curSoundFile to an empty string.
		curLoopSound = curSoundFile;
		Debug.print("hideNotify : curSoundFile = " + curLoopSound);

		stop();
	}

	public static void showNotify() {

		// An empty name left by hideNotify makes loopMusic return without playing.
		loopMusic(curLoopSound);
		Debug.print("showNotify : curLoopSound = " + curLoopSound);
	}

	public static int getMusicGain() {
		return musicGain;
	}

	public static int getShortSoundGain() {
		return shortSoundGain;
	}

	private static SoundPlayer curPlayer;
	private static SoundPlayer curPlayerWav;
	private static boolean bLoop;
	/**
	 * Set only when loopMusic succeeds, so a track started by playMusic isn't resumed by
	 * showNotify.
	 */
	private static String curSoundFile = "";

	public static void playMusic(String soundName) {
		if (musicGain == 0)
			return;

		stopMusic();

		try {
			curPlayer = getPlayer(soundName, 0);
			if (curPlayer != null)
				curPlayer.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static SoundPlayer getPlayer(String soundFile, int type) {
		if (type != 0) {
			// 根据名称获取索引
			int index = -1;
			// Linear search by name; a name that isn't registered returns null, and nothing plays.
			for (int i = 0; i < shortSoundNames.length; i++) {
				if (shortSoundNames[i].equals(soundFile)) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				return null;
			}

			// A slot whose preload failed is built again here on demand.
			if (shortSoundPlayers[index] == null) {
				shortSoundPlayers[index] = getSoundPlayer(soundFile, type);
			}
			Debug.print("get sound:" + index);
			return shortSoundPlayers[index];
		} else {
			Debug.print("into getPlayer");
			// Music players aren't cached; each call builds a new one.
			return getSoundPlayer(soundFile, type);
		}
	}
	
	private static SoundPlayer getSoundPlayer(String soundFile, int type) {
		SoundPlayer result = null;
		try {
			result = new SoundPlayer(soundFile);
			// Publishes the level for the kind of sound being made: musicGain for type 0,
			// shortSoundGain otherwise.
			GCanvas.soundGain = (type == 0 ? musicGain : shortSoundGain);
			if (result.init()) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void loopMusic(String soundName) {
		if (musicGain == 0)
			return;
		// Asking again for the track that is already looping returns early, so it keeps playing
		// without a restart.
		if (soundName == null || soundName.equals("")
				|| curSoundFile.equals(soundName))
			return;

		stopMusic();

		try {
			curPlayer = getPlayer(soundName, 0);
			if (curPlayer != null && curPlayer.loop()) {
				bLoop = true;
				curSoundFile = soundName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void stop() {
		stopMusic();
		stopShortSound();
	}
	
	public static void setSoundGain(int newGainMusic, int newGainSound) {
		setMusicSoundGain(newGainMusic);
		setShortSoundGain(newGainSound);
	}

	public static void stopMusic() {
		if (curPlayer != null) {
			try {
				curPlayer.dispose();
			} catch (Exception e) {
			}
			curPlayer = null;
		}
		bLoop = false;
		curSoundFile = "";
	}

	private static void setMusicSoundGain(int newGain) {
		// Clamped to 0–8: 12 becomes 8 and -3 becomes 0.
		if (newGain < 0)
			newGain = 0;

		if (newGain > 8)
			newGain = 8;

		if (curPlayer == null) {
			musicGain = newGain;
			return;
		}

		// Dropping from a non-zero level to 0 stops the music; any other change passes the new
		// level to the current player.
		if (musicGain != 0 && newGain == 0) {
			musicGain = newGain;
			stopMusic();
		} else {
			musicGain = newGain;
			GCanvas.soundGain = musicGain;
			curPlayer.setSoundGain();
		}
	}

	public static void initShortSounds(String[] sounds) {
		shortSoundNames = sounds;
		shortSoundPlayers = new SoundPlayer[sounds.length];
		
		// preload every sounds
		int oldGain = GCanvas.soundGain;
		for (int i = 0; i < shortSoundPlayers.length; i++) {
			try {
				GCanvas.soundGain = shortSoundGain;
				shortSoundPlayers[i] = new SoundPlayer(shortSoundNames[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Restores the level saved before the preload, so the short-sound level doesn't stay in
		// GCanvas.soundGain.
		GCanvas.soundGain= oldGain;
	
	}

	public static void init() {
	}

	public static void playShortSound(final String soundName) {
		playShortSoundForCall(soundName); 
	}

	
	/**
	 * Synchronized because SoundThread calls this from its own thread as well as direct callers;
	 * stopping first keeps at most one short sound playing.
	 */
	protected static synchronized void playShortSoundForCall(String soundName) {
		if (shortSoundGain == 0 || soundName == null || soundName.equals(""))
			return;
		
		stopShortSound();

		try {
			curPlayerWav = getPlayer(soundName, 1);
			if (curPlayerWav != null)
				curPlayerWav.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopShortSound() {
		if (shortSoundGain == 0)
			return;
		
		if (curPlayerWav != null) {
			try{
				// The cached SoundPlayer can play again after this, since each play builds a fresh
				// MediaPlayer.
				curPlayerWav.stop();
			}catch (Exception e){
				e.printStackTrace();
			}
			curPlayerWav = null;
		}
	}

	private static void setShortSoundGain(int newGain) {
		shortSoundGain = newGain;
		if (shortSoundGain<=0)
			stopShortSound();
	}
	
	private static String curLoopSound = "";
	
	private static SoundThread soundthread = null;
}
