package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import main.STA;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.UI;

public class GameMain {
	static GSPlay gs;
	static boolean isStartCJSMS = false;
	static boolean isCJCancel = false;
	protected static final int ScreenX;
	protected static final int ScreenY;

	private int circleCount = 0;
	private int CanjuBeginType = 0;

	private static final String[] LevelName;

	private static final int[] LevelScores;

	public int MarqueenCount = 0;

	private int focusX = 0;
	private int focusY = 0;
	private int iSelMapAddrForEffect = -1;

	private static final String[] FourCJ;

	private static final int[] MapAxis;

	private static final int[] addrIndexCJ;

	private int iLineStart = 0;
	private int linesAll = 0;
	private int showCountPerPage = C.be240 ? 8 : C.be176 ? 4 : 20;
	private int showCountPerLine = UI.ch > D.CH_MIDDLE ? 7 : 9;
	private int cjbookOffsetX = UI.ch > D.CH_MIDDLE ? 15 : 2;

	protected boolean[] haveOpened;
	protected boolean[] haveAddrOpened;
	protected boolean[] haveBook;
	protected boolean[] havePassed;

	protected int iSelLevel = 0;

	protected int iSelAddr = 0;
	protected int iSelCJFour = 0;
	protected int iSelCJTen = 0;
	protected int iSelCJHundred = 0;
	protected int iSelBook = 0;

	private int[] addrStatus = new int[11];

	private int allScores = 1400;

	private int nowDuanWei = 4;
	private int Level = 0;

	private void keyPressMapCJ() {
		if (gs.ShowPayConfirm) {
			// 0x9000 and 0x9001 are the two answers to the payment dialog. For purchase type 1,
			// 0x9001 marks the endgame purchase as cancelled.
			if (GCanvas.iKeyPress == 0x9000 || GCanvas.iKeyPress == 0x9001) {

				switch (gs.iPayf) {
				case 0x01:
					if (GCanvas.iKeyPress == 0x9000)
						isCJCancel = false;
					else
						isCJCancel = true;

					gs.clearPayConfirm();
					break;
				case 0x02:
					int iTmpKey = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x03:
					int iTmpKey1 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				}

			}
		} else {
			switch ((int) GCanvas.iKeyPress) {
			case -7:
				gs.playSoundPool(1);
				GSPlay.setMode(2);
				break;

			case -6:
			case 12:
			case 23:
				if (this.iSelAddr == 0) {
					if (iSelBook == 0)
					{
						GSPlay.setMode(14);
						gs.playSoundPool(1);
					} else {
						if (!haveBook[iSelBook - 1]) {
							gs.setError("尚未获得这本棋书！", 0x14);
							gs.playSoundPool(8);
						} else {
							GSPlay.setMode(15);
							gs.playSoundPool(1);
						}
					}
				} else {
					beginCanJu(0);
					gs.playSoundPool(1);
				}
				break;

			case 9:
			case 19:
				// Address 0 is the book list and is always reachable, so the loop stops even when
				// no other address is open. Unopened addresses are skipped.
				do {
					this.iSelAddr = GCanvas.prevOption(this.iSelAddr, 11, true);
				} while (this.iSelAddr > 0 && !haveAddrOpened[this.iSelAddr - 1]);

				whenChangeiSelCanJu(iSelAddr);
				gs.playSoundPool(0);
				break;

			case 15:
			case 20:
				do {
					this.iSelAddr = GCanvas.nextOption(this.iSelAddr, 11, true);
				} while (this.iSelAddr > 0 && !haveAddrOpened[this.iSelAddr - 1]);

				whenChangeiSelCanJu(iSelAddr);
				gs.playSoundPool(0);
				break;

			case 11:
			case 21:
				gs.playSoundPool(0);
				if (this.iSelAddr == 0) {
					iSelBook = GCanvas.prevOption(iSelBook, 11, true);
				} else {
					iSelCJTen = GCanvas.prevOption(iSelCJTen, 10, true);
					circleCount = 0;
				}
				break;

			case 13:
			case 22:
				gs.playSoundPool(0);
				if (this.iSelAddr == 0) {
					iSelBook = GCanvas.nextOption(iSelBook, 11, true);
				} else {
					iSelCJTen = GCanvas.nextOption(iSelCJTen, 10, true);
					circleCount = 0;
				}
				break;
			}

			// Key 8193 offers billing "001" only when hasBuy is set but hasBuyCJ is not.
			if (!gs.hasBuyCJ && gs.hasBuy && GCanvas.iKeyPress == 8193) {
				GameInterface.doBilling(STA.sta, true, false, "001", UCCallback001);
			}

			// touch buttons report 4096 + their index
			if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
				int isel = GCanvas.iKeyPress - 4096;

				// Touching the already selected item starts it. Touching a different item only
				// selects it.
				if (this.iSelAddr != 0) {
					if (iSelCJTen == isel) {
						beginCanJu(0);
					} else {
						iSelCJTen = isel;
						circleCount = 0;
						gs.playSoundPool(0);
					}
				} else {
					if (iSelBook == isel) {
						if (iSelBook == 0)
						{
							GSPlay.setMode(14);
							gs.playSoundPool(1);
						} else {
							if (!haveBook[iSelBook - 1]) {
								gs.setError("尚未获得这本棋书！", 0x14);
								gs.playSoundPool(8);
							} else {
								GSPlay.setMode(15);
								gs.playSoundPool(1);
							}
						}
					} else {
						iSelBook = isel;
						gs.playSoundPool(0);
					}
				}
			}

		}
	}

	private void beginCanJu(int type) {
		CanjuBeginType = type;

		// Every branch of case 0 either breaks or returns, so control never falls through into
		// case 1.
		switch (CanjuBeginType) {
		case 0:
			if (gs.hasBuy) {
				// Each address owns a block of 110 flags, and the first 10 are its ten endgames.
				// For example, address 3 with endgame 4 reads flag (3-1)*110+4 = 224.
				if (haveOpened[(iSelAddr - 1) * 110 + iSelCJTen
				]) {
					break;
				} else {
					GameInterface.doBilling(STA.sta, true, false, "001", UCCallback001);
					return;
				}
			} else {
				if (!haveOpened[(iSelAddr - 1) * 110 + iSelCJTen]) {
					gs.setError("该残局尚未开启!", 0x14);
					gs.playSoundPool(8);
					return;
				}

				// For a player who has not bought, the first endgame of an opened address starts
				// directly. Any later one goes through billing "000" first.
				if (iSelCJTen > 0) {
					isStartCJSMS = true;
					GameInterface.doBilling(STA.sta, true, false, "000", UCCallback000);
					return;
				} else {
					break;
				}
			}
		case 1:
			break;
		case 2:
			// The four special endgames use book flags 10 to 13. Their pass flags sit at 1100 to
			// 1103, just after the ten 110-flag address blocks.
			if (haveBook[iSelCJFour + 10])
				break;
			else {
				gs.setError("尚未获得该残局！", 0x14);
				gs.playSoundPool(8);
				return;
			}
		}

		gs.beginGame(2);
		gs.playSoundPool(1);
	}

	private void keyPressMapDW() {

		if (gs.ShowPayConfirm) {
			if (GCanvas.iKeyPress == 0x9000 || GCanvas.iKeyPress == 0x9001) {

				switch (gs.iPayf) {
				case 0x01:
					int iTmpKey = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x02:
					int iTmpKey1 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x03:
					int iTmpKey2 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				}

			}
		} else {
			switch ((int) GCanvas.iKeyPress) {
			case -7:
				gs.playSoundPool(1);
				GSPlay.setMode(2);
				break;

			case 23:
			case 12:
			case -6:
				Level = iSelLevel;

				gs.playSoundPool(1);
				// The chosen level is written to RMS slot 18337 and saved before the game starts.
				GCanvas.writeRMSValue(iSelLevel, 18337, 0);
				GCanvas.SaveRMS();
				gs.beginGame(1);
				break;

			case 13:
			case 22:
				gs.playSoundPool(0);
				iSelLevel = GCanvas.nextOption(iSelLevel, 4, true);
				whenChangeiSelLevel(iSelLevel);
				break;

			case 11:
			case 21:
				iSelLevel = GCanvas.prevOption(iSelLevel, 4, true);
				whenChangeiSelLevel(iSelLevel);
				gs.playSoundPool(0);
				break;

			case 4096:
			case 4097:
			case 4098:
			case 4099:
				int tmp = iSelLevel;
				// Touch codes 4096..4099 map straight to levels 0..3.
				iSelLevel = GCanvas.iKeyPress - 4096;

				if (tmp == iSelLevel) {

					Level = iSelLevel;

					gs.playSoundPool(1);
					GCanvas.writeRMSValue(iSelLevel, 18337, 0);
					GCanvas.SaveRMS();
					gs.beginGame(1);
				} else {
					// Changing level by touch resets every address status to 0x63 before the
					// level-change handler runs.
					for (int i = 0; i < addrStatus.length; i++) {
						addrStatus[i] = 0x63;
					}
					whenChangeiSelLevel(iSelLevel);
					gs.playSoundPool(0);
				}

				break;
			}
		}
	}

	public void drawMapDW_Simple(Graphics g) {

		gs.drawMsgBg(g, UI.ch, UI.ch / 2);
		int fillHeight = 25;
		g.setColor(0xffffff);

		String str = LevelName[nowDuanWei] + " 当前积分：" + allScores + " 升级还差：";
		// Rank 12 reads no next threshold, so the remaining score is shown as 0.
		if (nowDuanWei == 12)
			str += "0分";
		else
			str += (LevelScores[nowDuanWei + 1] - allScores);

		g.setColor(0xffffff);
		drawMarquee(g, str, 0, 0, UI.cw, fillHeight, 1);

		gs.drawBackBtn(2);
		gs.drawOKBtn(2);

		keyPressMapDW();
	}

	public void drawMapDW(Graphics g) {

		if (C.Simple) {
			drawMapDW_Simple(g);
			return;
		}

		drawMap(g);

		g.setColor(0xffffff);

		String str = LevelName[nowDuanWei] + " 当前积分：" + allScores + " 升级还差：";
		if (nowDuanWei == 12)
			str += "0分";
		else
			str += (LevelScores[nowDuanWei + 1] - allScores);

		int startY = 0;
		if (UI.ch > D.CH_MIDDLE) {
			startY = gs.imgTopBottom.getHeight();
		}
		int fillHeight = 0;
		if (UI.ch > D.CH_MIDDLE) {
			fillHeight = UI.LineHeight + 6;
		} else {
			fillHeight = UI.LineHeight + 2;
		}
		GSPlay.fillRect(0, startY, UI.cw, fillHeight, 0, 220);
		drawMarquee(g, str, 0, startY, UI.cw, fillHeight, 1);

		keyPressMapDW();

		gs.point();
	}

	protected void drawCJ_Four(Graphics g) {
		switch ((int) GCanvas.iKeyPress) {
		case -7:
			GSPlay.setMode(12, false);
			break;

		case 23:
		case 12:
		case -6:
			this.beginCanJu(2);
			break;
		}

		// The touch code range is wider than the four items, so an index above 3 can still be
		// stored here.
		if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
			int tmp = iSelCJFour;
			iSelCJFour = GCanvas.iKeyPress - 4096;

			if (tmp == iSelCJFour)
				this.beginCanJu(2);
			else
				circleCount = 0;
		}

		switch ((int) GCanvas.iKeyPress) {
		case 9:
		case 19:
			iSelCJFour = GCanvas.prevOption(iSelCJFour, 4, true);
			circleCount = 0;
			break;
		case 15:
		case 20:
			circleCount = 0;
			iSelCJFour = GCanvas.nextOption(iSelCJFour, 4, true);
			break;
		}

		int fp = 10;
		int w = UI.ch - fp - fp;
		gs.drawMsgBg(g, w, (UI.ch >> 1) + 1);

		int startY = C.CJ_FOUR_OffsetY + 10;

		int xPos = UI.cw >> 1;
		GSPlay.binSmall.loadRawTemp(22);
		GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, xPos, startY, 0, 200, 79, 20, 17);
		startY += 30;

		startY += C.CJ_FOUR_OffsetY;

		startY += 50;

		int sub = UI.ch - fp - startY - 50 - C.CJ_FOUR_OffsetY - 20;

		for (int i = 0; i < 4; i++) {
			GSPlay.binSmall.loadRawTemp(15);
			// The image strip holds tiles of btnW width. The first tile marks a passed entry and
			// the second an unpassed one.
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, C.FourX, startY,
					(havePassed[i + 1100] ? (UI.ch > D.CH_MIDDLE ? 44 : 28) : (UI.ch > D.CH_MIDDLE ? 44 : 28) * 2), 0,
							(UI.ch > D.CH_MIDDLE ? 44 : 28),
							C.CJ_OtherAddr_CirCleH, 20);

			GCanvas.AddBtn(4096 + i, 0, startY, UI.cw, C.FourSpaceY
			);

			if (iSelCJFour == i) {
				drawCirCle(C.FourX + 11 + 11, startY + 12 + 10 - (UI.ch > D.CH_MIDDLE ? 0 : 6));
			}

			g.setColor(0x000000);
			g.drawString(haveBook[i + 10] ? FourCJ[i] : "尚未获得", C.FourX + (UI.ch > D.CH_MIDDLE ? 100 : 80),
					startY + (C.CJ_OtherAddr_CirCleH - UI.LineHeight) / 2 + 0 - (UI.ch > D.CH_MIDDLE ? 0 : 2),
					20);

			startY += C.FourSpaceY;
		}

		gs.drawOKBtnAndroid(g, UI.ch);
		gs.drawBackBtnAndroid(g, UI.ch);

		gs.point();
	}

	protected void initBook() {

		iLineStart = 0;
		linesAll = 0;

		iSelCJHundred = 0;
	}

	private void changeLine() {
		// This keeps the selected line inside the visible window of showCountPerPage lines. Moving
		// up snaps the window to that line, and moving down scrolls by one line.
		int nowLine = iSelCJHundred / showCountPerLine;
		if (nowLine < iLineStart)
			iLineStart = nowLine;

		if (nowLine >= iLineStart + showCountPerPage)
			iLineStart++;

		circleCount = 0;
	}

	protected void drawCJ_Book(Graphics g) {
		// There are 99 book entries, so the line count rounds up. With 7 per line, 99/7 = 14 plus
		// a remainder gives 15 lines. With 9 per line it is exactly 11.
		linesAll = 99 / showCountPerLine;
		if (99 % showCountPerLine != 0)
			linesAll++;

		if (gs.ShowPayConfirm) {
			if (GCanvas.iKeyPress == 0x9000 || GCanvas.iKeyPress == 0x9001) {

				switch (gs.iPayf) {
				case 0x01:
					int iTmpKey = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x02:
					int iTmpKey1 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				case 0x03:
					int iTmpKey2 = GCanvas.iKeyPress;
					gs.clearPayConfirm();
					break;
				}

			}
		}

		if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
			int tmp = iSelCJHundred;
			iSelCJHundred = GCanvas.iKeyPress - 4096;

			if (tmp == iSelCJHundred)
				this.beginCanJu(1);
			else
				circleCount = 0;
		}

		switch ((int) GCanvas.iKeyPress) {
		case 9:
		case 19:
			if (iSelCJHundred - showCountPerLine >= 0) {
				iSelCJHundred -= showCountPerLine;
				changeLine();
			}
			break;
		case 15:
		case 20:
			circleCount = 0;
			// The selection index stays within 0..98, matching the 99 entries.
			if (iSelCJHundred + showCountPerLine <= 98) {
				iSelCJHundred += showCountPerLine;
				changeLine();
			}
			break;
		case 11:
		case 21:
			if (iSelCJHundred > 0) {
				iSelCJHundred--;
				changeLine();
			}
			break;
		case 13:
		case 22:
			if (iSelCJHundred < 98) {
				iSelCJHundred++;
				changeLine();
			}
			break;
		}

		int fp = 10;
		int w = UI.ch - fp - fp;
		gs.drawMsgBg(g, w, (UI.ch >> 1) + 1);

		int startY = C.CJ_FOUR_OffsetY + 10;
		int xPos = UI.cw >> 1;
		GSPlay.binSmall.loadRawTemp(22);
		GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, xPos, startY, 0, addrIndexCJ[iSelBook] * 20, 79, 20, 17);
		startY += 30;

		startY += C.CJ_FOUR_OffsetY;

		startY -= (UI.ch > D.CH_MIDDLE ? 0 : 8);

		int sy = UI.cw - 10;
		int h1 = UI.ch - fp - startY - 30 - C.CJ_FOUR_OffsetY - 30;

		gs.drawOKBtnAndroid(g, UI.ch);
		gs.drawBackBtnAndroid(g, UI.ch);
		switch ((int) GCanvas.iKeyPress) {
		case -7:
			GSPlay.setMode(12, false);
			break;

		case 12:
		case -6:
		case 23:
			this.beginCanJu(1);
			break;
		}

		int btnW = UI.ch > D.CH_MIDDLE ? 44 : 28;
		int spaceX = UI.ch > D.CH_MIDDLE ? (btnW + 10) : (btnW + 3);
		// spaceX and spaceY set the grid pitch used both for the buttons and for the selection
		// circle.
		int spaceY = UI.ch > D.CH_MIDDLE ? 45 : 35;

		g.setColor(0x7D502D);

		for (int i = iLineStart; i < (iLineStart + showCountPerPage) && i < linesAll; i++) {
			for (int j = 0; j < showCountPerLine; j++) {
				if (showCountPerLine * i + j < 99) {

					// Book endgames sit at offset 10 and beyond in the address's 110-flag block,
					// after its ten regular endgames.
					int index = (iSelBook - 1) * 110 + 10 + showCountPerLine * i + j;
					GSPlay.binSmall.loadRawTemp(15);

					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, C.CJ_OtherAddr_CirCleX + cjbookOffsetX + j * spaceX, startY,
							(havePassed[index] ? btnW : btnW * 2), 0,
							btnW, C.CJ_OtherAddr_CirCleH, 20);

					GCanvas.AddBtn(4096 + showCountPerLine * i + j, C.CJ_OtherAddr_CirCleX + cjbookOffsetX + j * spaceX,
							startY, btnW, C.CJ_OtherAddr_CirCleH);

					// This turns the flag index back into a 1-based label. For example, index 125
					// gives 125 % 110 = 15, then 15 - 10 + 1 = 6.
					drawNumber((index) % 110 - 10 + 1, C.CJ_OtherAddr_CirCleX + cjbookOffsetX + j * spaceX + 11, startY + 10);
				}
			}
			startY += spaceY;
		}

		startY = C.CJ_FOUR_OffsetY + 10;
		startY += 30;

		startY += C.CJ_FOUR_OffsetY;

		// The selection circle's row is measured from iLineStart, so it stays aligned with the
		// scrolled grid.
		drawCirCle(C.CJ_OtherAddr_CirCleX + cjbookOffsetX + (iSelCJHundred % (showCountPerLine)) * spaceX + 11 + 11, (iSelCJHundred
				/ (showCountPerLine) - iLineStart)
				* spaceY + startY + 12 + 10 - (UI.ch > D.CH_MIDDLE ? 0 : 15));

		gs.point();
	}

	private void drawNumber(int num, int cx, int cy) {
		GSPlay.binSmall.loadRawTemp(32);

		// The digit strip holds ten equal-width glyphs. For example, 37 draws glyph 3 and then
		// glyph 7.
		int w = GSPlay.binSmall.imgImageTemp.getWidth() / 10;
		int h = GSPlay.binSmall.imgImageTemp.getHeight();

		int ox = UI.ch > D.CH_MIDDLE ? 0 : 8;
		int oy = UI.ch > D.CH_MIDDLE ? 0 : 7;

		// When the number is below 10, the tens position draws glyph 0.
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, cx + 12 - ox, cy + 12 - oy,
				(num / 10 > 0 ? ((num / 10) * w) : 0), 0, w, h, 10);
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, cx + 11 - ox, cy + 12 - oy,
				((num % 10) * w), 0, w, h, 6);
	}

	public int getStringWidth(String str) {
		return GCanvas.font.stringWidth(str);
	}

	/**
	 * This variant offsets the shadow copies diagonally by 1 px on each corner.
	 */
	public static void drawColorfulStr1(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y - 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y - 1, anchor);

		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}

	/**
	 * The four shadow copies, offset 1 px in a cross, outline the text before the foreground is
	 * drawn on top.
	 */
	public static void drawColorfulStr(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y - 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y, anchor);

		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}

	public void drawMarquee(Graphics g, String txt, int x, int y, int width, int height, int type) {
		if (getStringWidth(txt) >= width) {
			if (type == 1)
				drawColorfulStr(g, txt, x + 5, (height - UI.LineHeight) / 2 + y + 0, 20, 0xffffff, 0x000000);
			else
				drawColorfulStr(g, txt, x + (width / 2), (height - UI.LineHeight) / 2 + y + 0, 17, 0xffffff, 0x000000);
		} else {
			g.save();
			g.setClip1(x, y, width, height);
			// Each call moves the text 4 px left from the box's right edge.
			g.drawString(txt, x + width - MarqueenCount * 4, (height - UI.LineHeight) / 2 + y + 0, 20);
			MarqueenCount++;

			// Once the text has travelled the box width plus its own width, it restarts from the
			// right edge.
			if (MarqueenCount * 4 > getStringWidth(txt) + width)
				MarqueenCount = 0;

			g.restore();
		}
	}

	// MapAxis packs x in the low 16 bits and y in the high 16 bits
	private void focusTo(int addr) {
		iSelMapAddrForEffect = addr;
		// The focus is the screen point minus the map point, so it is the offset that brings the
		// map point to the screen point.
		focusX = ScreenX - (MapAxis[iSelMapAddrForEffect] & 0xffff);
		// The y value uses a signed shift, so the packed y must stay below 0x8000 to come out
		// non-negative.
		focusY = ScreenY - (MapAxis[iSelMapAddrForEffect] >> 16);
	}
}
