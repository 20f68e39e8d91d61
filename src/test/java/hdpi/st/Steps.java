package hdpi.st;

import static org.junit.Assert.assertTrue;

import cn.emagsoftware.gamebilling.api.GameInterface;

import hdpi.com.dig.pub.GCanvas;

/** Steps on 480x800 shared by the ranked, books and sound job tests. */
class Steps {

	/**
	 * Starts STA and buys "000" the game's own way: the first puzzle won by taps (engine moves);
	 * back on the puzzle map the game asks for "000" once, and the billing stand-in answers paid.
	 * Ends on the puzzle map (screen 12).
	 */
	static Hd start000(String name) throws Exception {
		GameInterface.setAnswerPaid(true);
		Hd h = new Hd(name).menu();
		h.run("tap 240 450; tap 240 450; wait 800");
		h.tapBtn(4096);
		h.until(() -> GSPlay.mode == 6, 3000);
		h.playToEnd(300);
		h.run("wait 1500");
		h.tapBtn(3000);
		h.until(() -> GSPlay.mode == 12, 5000);
		h.until(() -> Hd.gs().hasBuy, 3000);
		assertTrue(Hd.gs().hasTest);
		return h;
	}

	/** Whether an on-screen button with this id is registered. */
	static boolean hasBtn(int id) {
		for (int b : (int[]) Hd.get(GCanvas.class, "btnID")) {
			if (b == id) {
				return true;
			}
		}
		return false;
	}

	/** After a restart: waits for "press any key" or the menu, then goes on to the menu. */
	static void toMenu(Hd h) throws Exception {
		h.until(() -> GSPlay.mode == 2 || GSPlay.mode == 0, 20000);
		if (GSPlay.mode == 0) {
			h.menu();
		}
	}

	/** In a game's menu (game mode 6), runs row: a first tap selects it unless already selected. */
	static void gameMenu(Hd h, int row) throws Exception {
		if ((int) Hd.get(Hd.gm(), "iSelGameMenu") != row) {
			h.tapBtn(4096 + row);
		}
		h.tapBtn(4096 + row);
	}

	/** Waits for the player's turn, then plays the engine's move (ms to think) by taps. */
	static void engineMove(Hd h, int ms) throws Exception {
		h.until(() -> Hd.mode() == GameMain.MODE_USER_THINK, 20000);
		h.move(Hd.best(ms));
	}
}
