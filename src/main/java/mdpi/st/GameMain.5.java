package mdpi.st;

import java.util.Random;

import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.UI;

public class GameMain {

	// from GSPlay
	static GSPlay gs;

	private static final int[] LevelTimes;

	private static final int[] portIndexCJ;

	public static int time;

	// each entry packs the frame width in the low 16 bits and the height in the high 16 bits
	private int[] liziSize = new int[] { 23 | (25 << 16), 20 | (20 << 16),
			66 | (60 << 16), 14 | (15 << 16) };

	private int liziJiShuQi = 0;

	private int ChessBoardLeft;

	private int ChessBoardTop;

	private int ChessManSize;

	private int CanjuBeginType = 0;

	private int NumberPC;

	private int NumberSelf;

	private int drawLevelSelStep = 0;

	private boolean beEating = false;

	private boolean PC_FOR_USER = false;

	private boolean drawSqSrc = true;

	private boolean endPC = false;

	private boolean endUser = false;

	private boolean flipped = false;

	private int HandToX = 0;

	private int HandToY = 0;

	private int movingChess = -1;

	private int confirmID = 0;

	private int thinkCount = 0;

	private int beginType = 0;

	private int MapOffsetY = 0;

	private int KuangMoveCount = 0;

	private int ChessMoveCount = 0;

	private int SrcX;

	private int SrcY;

	private int DstX;

	private int DstY;

	private int ChessMoveMaxCount;

	private byte ResultID = -1;

	private int sqSrc = 0;

	private int sqDst = 0;

	private int winX = 0;

	private int winY = -20;

	private int jiesuanCount = 0;

	private int ShengjiStep = 2;

	private boolean canHuiQi = false;

	private boolean haveDoneOne = false;

	private int cntWay;

	protected int iSelAddr = 0;

	protected int iSelBook = 0;

	private int[] liziBaseX;

	private Image[] imgPlayBottom;

	private int KuangX;

	private int KuangY;

	private int UsableHeight;

	private int UsableWidth;

	private int count1;

	private int count2;

	public int mode;

	private boolean initWhenChange = true;

	private int EffectCount = 0;

	private int StaticCount = 0;

	private int handicap = 0;

	private int nowScores = 0;

	protected int iSelGameMenu = 0;

	private byte[] squares = new byte[256];

	public int Theme = 0;

	private int Level = 0;

	private int[] Number_Self = new int[4];

	private int[] Number_PC = new int[4];

	private void drawKuang(Graphics g) {
		if (!C.Simple) {
			g.setColor(Theme == 0 ? 0xb48d65 : Theme == 1 ? 0x010100
					: Theme == 2 ? 0xffffff : 0xb9d758);
			g.fillRect(0, 0, UsableWidth, UsableHeight);

			g.drawImage(GSPlay.binRaw.loadRawTemp(4 + Theme), UsableWidth / 2,
					MapOffsetY, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(GSPlay.binRaw.loadRawTemp(0 + Theme), UsableWidth / 2,
					(UI.ch > D.CH_MIDDLE ? 68 : 44) + MapOffsetY,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			g.setColor(0xf0cf9a);
			g.fillRect(0, 0, UsableWidth, UsableHeight);

			g.drawImage(GSPlay.binRaw.loadRawTemp(0), 0, UI.ch,
					Graphics.BOTTOM | Graphics.LEFT);
			// In simple mode the bottom image is also drawn flipped vertically at the top.
			GCanvas.drawFlipVERTICAL(GSPlay.binRaw.loadRawTemp(0), 0, 12, 20);

			g.drawImage(GSPlay.binRaw.loadRawTemp(4), UI.cw >> 1, 99,
					Graphics.TOP | Graphics.HCENTER);
		}

		// Level
		if (Config.DrawPort) {
			int offX = UI.ch > D.CH_MIDDLE ? 20 : 0;
			int offY = UI.ch > D.CH_MIDDLE ? 10 : 0;
			GSPlay.binPort
					.loadRawTemp(UI.ch > D.CH_MIDDLE ? 10 : 30);
			g.drawImage(GSPlay.binPort.imgImageTemp, offX,
					MapOffsetY + offY, Graphics.TOP | Graphics.LEFT);

			if (GSPlay.GameMode == 2) {
				int tmpIndex = 0;

				switch (CanjuBeginType) {
				case 0:
					// Case 2 always uses entry 10 of portIndexCJ.
					tmpIndex = portIndexCJ[iSelAddr];
					break;
				case 1:
					tmpIndex = portIndexCJ[iSelBook];
					break;
				case 2:
					tmpIndex = portIndexCJ[10];
					break;
				}

				// Tall screens use portraits from index 0; others use the set starting at 20.
				GSPlay.binPort.loadRawTemp((UI.ch > D.CH_MIDDLE ? 0
						: 20) + tmpIndex);
				g.drawImage(GSPlay.binPort.imgImageTemp, UI.cw - offX, MapOffsetY
						+ offY, Graphics.TOP | Graphics.RIGHT);
			} else {
				GSPlay.binPort.loadRawTemp((UI.ch > D.CH_MIDDLE ? 0
						: 20) + Level);
				g.drawImage(GSPlay.binPort.imgImageTemp, UI.cw - offX, MapOffsetY
						+ offY, Graphics.TOP | Graphics.RIGHT);
			}
		}

		// Level Player
		boolean flipTmp = flipped;

		// In modes 60 and 61 the side shown is inverted.
		if (mode == 60 || mode == 61)
			flipTmp = flipTmp ? false : true;

		if (Config.DrawPort) {
			GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,
					(UI.cw >> 1) - C.LevelOffsetX, C.LevelOffsetY, 0, 0,
					C.Font_Level_W, C.Font_Level_H,
					Graphics.TOP | Graphics.RIGHT);

			if (GSPlay.GameMode == 2) {
				int tmpIndex = 0;

				switch (CanjuBeginType) {
				case 0:
					tmpIndex = iSelAddr - 1;
					break;
				case 1:
					tmpIndex = iSelBook - 1;
					break;
				case 2:
					tmpIndex = 9;
					break;
				}

				// Selections are grouped three to a glyph; case 2 (index 9) uses glyph 3. Column 0
				// of the strip is the label drawn above, so glyphs start one width in.
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1)
						+ C.LevelOffsetX, C.LevelOffsetY,
						C.Font_Level_W + tmpIndex / 3 * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.LEFT);
			} else {
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1)
						+ C.LevelOffsetX, C.LevelOffsetY,
						C.Font_Level_W + Level * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.LEFT);
			}
		} else {
			GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 2, C.LevelOffsetY,
					0, 0, C.Font_Level_W, C.Font_Level_H,
					Graphics.TOP | Graphics.LEFT);

			if (GSPlay.GameMode == 2) {
				int tmpIndex = 0;

				switch (CanjuBeginType) {
				case 0:
					tmpIndex = iSelAddr - 1;
					break;
				case 1:
					tmpIndex = iSelBook - 1;
					break;
				case 2:
					tmpIndex = 9;
					break;
				}

				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, UI.cw - 2,
						C.LevelOffsetY, C.Font_Level_W
								+ tmpIndex / 3 * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.RIGHT);
			} else {
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, UI.cw - 2,
						C.LevelOffsetY, C.Font_Level_W
								+ Level * C.Font_Level_W, 0,
						C.Font_Level_W, C.Font_Level_H,
						Graphics.TOP | Graphics.RIGHT);
			}
		}

		// Modes 70..74 show the PC's count. All other modes show the player's count on the
		// opposite side.
		switch (mode) {
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
			if (GSPlay.GameMode == 1)
				drawNumber(Number_PC[Level], flipTmp);
			else
				drawNumber(NumberPC, flipTmp);

			break;
		default:
			if (GSPlay.GameMode == 1)
				drawNumber(Number_Self[Level], !flipTmp);
			else
				drawNumber(NumberSelf,!flipTmp);
		}

		if (imgPlayBottom != null) {
			if (UI.ch > D.CH_MIDDLE) {
				// On tall screens the bottom image is anchored at 854 rather than the screen
				// height.
				g
						.drawImage(imgPlayBottom[Theme], UI.cw / 2, 854
								+ MapOffsetY,
								Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				g.drawImage(imgPlayBottom[Theme], UI.cw / 2,
						UI.ch + MapOffsetY, Graphics.BOTTOM
								| Graphics.HCENTER);
			}

		}
	}

	private void drawNumber(int num, boolean self) {
		if (num > 999)
			num = 999;

		if (num < 0)
			num = 0;

		int length = ("" + num).length();
		// Three digit cells are centred on the screen. With num = 7, two zero cells are drawn at x
		// and x+W, and the 7 goes at centre + W/2 = x + 2W.
		int x = (UI.cw >> 1) - C.Font_HandNumber_W * 3 / 2;
		int y = C.HandNumY;

		GSPlay.binSmall.loadRawTemp(35);

		for (int i = 0; i < 3 - length; i++) {
			// Source column 0 is the zero glyph, so short numbers get leading zeros. The top row
			// of the strip is used for self and the second row otherwise.
			GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x
					+ C.Font_HandNumber_W * i, y, 0, self ? 0 : C.Font_HandNumber_H,
					C.Font_HandNumber_W, C.Font_HandNumber_H, Graphics.TOP
							| Graphics.LEFT);
		}

		// Digits are drawn right to left from the last cell, taking the lowest digit each pass.
		for (int i = 0, x1 = (UI.cw >> 1) + C.Font_HandNumber_W / 2; i < length; i++) {
			GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x1, y, num % 10
					* C.Font_HandNumber_W, self ? 0 : C.Font_HandNumber_H,
					C.Font_HandNumber_W, C.Font_HandNumber_H, Graphics.TOP
							| Graphics.LEFT);
			num /= 10;
			x1 -= C.Font_HandNumber_W;
		}

		GSPlay.binSmall.loadRawTemp(54);
		// This image holds two stacked halves. The top half is used for self and the bottom half
		// otherwise.
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1) + 45, y
				+ C.HandNumOffsetY, 0, self ? 0
				: GSPlay.binSmall.imgImageTemp.getHeight() / 2, GSPlay.binSmall.imgImageTemp
				.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight() / 2, Graphics.TOP
				| Graphics.LEFT);
	}

	private int pcForm;

	private int pcTo;

	private void drawPCLine(int x, int y, int x1, int y1) {
		int lineFrame = 0;
		GSPlay.binEffect.loadRawTemp(18);
		Image imgImageTemp = GSPlay.binEffect.imgImageTemp;

		if (cntWay != 0) {
			if (cntWay == 1)
				lineFrame = 5;
			else if (cntWay == 2)
				lineFrame = 3;
			else if (cntWay == 3)
				lineFrame = 6;
		}

		GCanvas.drawRoteFlip(imgImageTemp, x, y,
				Graphics.HCENTER | Graphics.VCENTER, lineFrame);
		// cntWay cycles 0..3, giving frames 0, 5, 3 and 6 on successive calls.
		cntWay = ++cntWay % 4;

		GCanvas.g.setColor(0x757dd4);
		GCanvas.g.drawLine(x, y, x1, y1);
		GCanvas.g.drawLine(x - 1, y, x1 - 1, y1);
		GCanvas.g.drawLine(x + 1, y, x1 + 1, y1);
	}

	private void drawChess(Graphics g) {
		if (pcForm != -1
				&& pcTo != -1
				&& ((mode >= 49 && mode <= 75) || mode == 2)
				&& mode != 72
				&& mode != 74) {

			// Hint endpoints are packed with the row in the low 16 bits and the column in the high
			// 16 bits, matching getXY(row, col). A value of -1 means no hint line.
			int from = getXY(pcForm & 0xffff, pcForm >> 16);
			int to = getXY(pcTo & 0xffff, pcTo >> 16);

			g.setColor(0xff0000);
			drawPCLine(from & 0xffff, from >> 16, to & 0xffff, to >> 16);
		}

		for (int sq = 0; sq < 256; sq++) {
			if (Position.IN_BOARD(sq)) {
				int pc = squares[sq];
				// A value above 0 marks an occupied square, and values below 16 are red. With
				// drawSqSrc false, the piece on sqSrc is skipped.
				if (pc > 0 && (drawSqSrc || sq != sqSrc)) {
					drawQiZi(sq, false, pc < 16 ? true : false);
				}
			}
		}
	}

	private void drawQiZi(int sq, boolean big, boolean red) {
		// The piece value mod 8 picks the sprite column. Row 0 of the sheet is red and row 1 is
		// black.
		int pc = squares[sq] % 8;

		int xy = getXY(sq);

		int wh;
		if (big) {
			wh = C.Chess_Big_WH;
		} else {
			wh = C.Chess_Small_WH;
		}

		// In simple mode, pieces are always small and always come from sheet 8, whatever the
		// theme.
		if (C.Simple) {
			wh = C.Chess_Small_WH;
		}

		if (!C.Simple) {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw
							.loadRawTemp((big ? 4 : 0) + (Theme + 8)),
					xy & 0xffff, xy >> 16, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw.loadRawTemp(8),
					xy & 0xffff, xy >> 16, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	private void drawQiZi(int sq, boolean big, boolean red, int x, int y) {
		int pc = squares[sq] % 8;

		int wh;
		if (big) {
			wh = C.Chess_Big_WH;
		} else {
			wh = C.Chess_Small_WH;
		}

		if (C.Simple) {
			wh = C.Chess_Small_WH;
		}

		if (!C.Simple) {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw
							.loadRawTemp((big ? 4 : 0) + (Theme + 8)),
					x, y, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			GSPlay.drawPartImage(
					GCanvas.g,
					GSPlay.binRaw.loadRawTemp(8),
					x, y, pc * wh, !red ? wh : 0, wh, wh,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	private int getCell(int sq) {
		int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;
		// When PC_FOR_USER is set, the flip sense is inverted, so the board is seen from the other
		// side.
		if (PC_FOR_USER)
			sqFlipped = !flipped ? Position.SQUARE_FLIP(sq) : sq;

		// Board squares sit in a 16x16 array with a 3-cell margin, so subtracting 3 gives a
		// 0-based file and rank.
		int col = Position.FILE_X(sqFlipped) - 3;
		int row = Position.RANK_Y(sqFlipped) - 3;

		// The column goes in the high half and the row in the low half, which is the opposite
		// order to getXY's (y, x) packing.
		return (col << 16) + row;
	}

	private int getXY(int sq) {
		int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;

		if (PC_FOR_USER)
			sqFlipped = !flipped ? Position.SQUARE_FLIP(sq) : sq;

		int col = Position.FILE_X(sqFlipped) - 3;
		int row = Position.RANK_Y(sqFlipped) - 3;

		int x = ChessBoardLeft + ChessManSize * col + 2 + 9
				+ C.ChessOffsetX;

		int y = ChessBoardTop + 2 + ChessManSize * row + 2 + 10
				+ C.ChessOffsetY + C.BoardOffsetY;

		if (C.be176 && row <= 4) {
			y -= 2;
		}

		if (UI.ch == 204 || UI.ch == 205) {
			y += 3;
		}

		// Packed as y in the high 16 bits and x in the low 16 bits. Callers unpack with & 0xffff
		// and >> 16, so both values must stay within 0..65535.
		return (y << 16) + x;
	}

	private int getXY(int row, int col) {
		int x = ChessBoardLeft + ChessManSize * col + 2 + 9
				+ C.ChessOffsetX;

		// Rows past 4 get an extra 2 pixels. For rows 0..4 this is 2 pixels higher than getXY(sq).
		int y = ChessBoardTop + 2 + (row > 4 ? 2 : 0) + ChessManSize * row
				+ 10 + C.ChessOffsetY + C.BoardOffsetY;

		if (C.be176 && row <= 4) {
			y -= 2;
		}

		if (UI.ch == 204 || UI.ch == 205) {
			y += 3;
		}

		return (y << 16) + x;
	}

	private int liziX[], liziY[], liziStatus[], liziFX[], liziMaxCount = 4, liziType = 0;

	/**
	 * The last two parameters are not read here. Particles start at the horizontal centre, spread
	 * across a 40-pixel band around the middle. liziBaseX holds each particle's base y.
	 */
	public void initLiZi(int count, int type, int y1, int y2) {
		liziType = type;

		// An unknown type keeps the previous liziMaxCount. Type must be 0..3 to index liziSize.
		switch (type) {
		case 0:
			liziMaxCount = 6;
			break;
		case 1:
			liziMaxCount = 4;
			break;
		case 2:
			liziMaxCount = 6;
			break;
		case 3:
			liziMaxCount = 5;
			break;
		}

		liziX = new int[count * liziMaxCount];
		liziY = new int[count * liziMaxCount];
		liziStatus = new int[count * liziMaxCount];
		liziFX = new int[count * liziMaxCount];
		liziBaseX = new int[count * liziMaxCount];
		liziJiShuQi = 0;

		for (int i = 0; i < count; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				// Particles are stored layer by layer at i + j*count. liziMaxCount is both the
				// number of layers and the number of animation frames, and each particle starts on
				// a random frame.
				liziStatus[i + j * count] = GCanvas.NextInt(0, liziMaxCount - 1);
				liziX[i + j * count] = UI.cw >> 1;
				liziY[i + j * count] = (UI.ch - 40) / 2 + 10 + i * 40 / count;

				liziBaseX[i + j * count] = (UI.ch - 40) / 2 + 10 + i * 40 / count;
				liziFX[i + j * count] = (i + j * count) % 2 == 0 ? 1 : -1;
			}
		}
	}

	public void drawLiZiOther(Graphics g) {
		GSPlay.binEffect.loadRawTemp(14 + liziType);

		for (int i = 0; i < liziX.length; i++) {
			GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i],
					liziY[i],

					liziStatus[i]
							* (liziSize[liziType] & 0x0000ffff),

					0,

					liziSize[liziType] & 0x0000ffff,
					liziSize[liziType] >> 16,

					Graphics.HCENTER | Graphics.VCENTER);

			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			// Y jitters 10 pixels either side of its base while x drifts in the particle's
			// direction.
			liziY[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);

			// Layer j of the particles (indices j*count to j*count+count-1) starts moving only
			// once liziJiShuQi reaches j, so the layers set off one frame apart. The right-hand
			// side reduces to i / count.
			if (liziJiShuQi >= i / (liziX.length / liziMaxCount)) {
				liziX[i] += liziFX[i] * GCanvas.NextInt(15, 20);
			}
		}

		liziJiShuQi++;
	}

	public void initLiZi(int count, int type) {
		liziType = type;

		switch (type) {
		case 0:
			liziMaxCount = 6;
			break;
		case 1:
			liziMaxCount = 4;
			break;
		case 2:
			liziMaxCount = 6;
			break;
		case 3:
			liziMaxCount = 5;
			break;
		}

		liziX = new int[count * liziMaxCount];
		liziY = new int[count * liziMaxCount];
		liziStatus = new int[count * liziMaxCount];
		liziFX = new int[count * liziMaxCount];
		liziBaseX = new int[count * liziMaxCount];
		liziJiShuQi = 0;

		for (int i = 0; i < count; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[i + j * count] = GCanvas.NextInt(0, liziMaxCount - 1);
				// Particles are spread across the width with a 10-pixel margin, and all start on
				// the vertical midline.
				liziX[i + j * count] = (UI.cw - 20) * i / count + 10;
				liziBaseX[i + j * count] = (UI.cw - 20) * i / count + 10;
				// Neighbouring indices move in opposite directions.
				liziFX[i + j * count] = (i + j * count) % 2 == 0 ? 1 : -1;
				liziY[i + j * count] = UI.ch >> 1;
			}
		}
	}

	public void drawLiZi(Graphics g) {
		GSPlay.binEffect.loadRawTemp(14 + liziType);

		for (int i = 0; i < liziX.length; i++) {
			// Particles start exactly on the vertical midline and leave it only once their layer
			// moves, so this hides each layer until it starts.
			if (liziY[i] != UI.ch >> 1) {
				GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i],
						liziY[i],

						liziStatus[i]
								* (liziSize[liziType] & 0x0000ffff),

						0,

						liziSize[liziType] & 0x0000ffff,
						liziSize[liziType] >> 16,

						Graphics.HCENTER | Graphics.VCENTER);

			}

			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			liziX[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);

			if (liziJiShuQi >= i / (liziX.length / liziMaxCount)) {
				liziY[i] += liziFX[i] * GCanvas.NextInt(10, 15);
			}
		}

		liziJiShuQi++;
	}

	private void A_LiZi() {
	}

	private void A_Init() {
	}

	private void setParams() {
		if (GSPlay.GameMode == 0) {
			Level = gs.NewChess_NewLevel;
			if (Level == 4) {
				Random rd = new Random();

				// Level 4 stands for a random level from 0 to 2.
				Level = rd.nextInt(3);
			}

			time = LevelTimes[Level];

			// Any other handicap selection leaves handicap at its previous value.
			switch (gs.NewChess_Handicap) {
			case 0:
				handicap = 4;
				break;
			case 1:
				handicap = 0;
				break;
			case 2:
				handicap = 3;
				break;
			}

		}

		// This is applied in every game mode, not only mode 0.
		flipped = gs.NewChess_First == 1 ? true : false;
	}

	private void clearBoard() {
		for (int i = 0; i < 256; i++) {
			// 0 marks an empty square.
			squares[i] = 0;
		}
	}

	private void resetData() {
		// count
		count1 = 0;
		count2 = 0;

		PC_FOR_USER = false;
		initWhenChange = true;
		EffectCount = 0;
		HandToX = 0;
		HandToY = 0;
		beEating = false;
		movingChess = -1;
		confirmID = 0;
		thinkCount = 0;
		beginType = 0;
		iSelGameMenu = 0;
		MapOffsetY = 0;

		KuangMoveCount = 0;
		KuangX = 0;
		KuangY = 0;
		KuangMoveCount = 0;

		SrcX = 0;
		SrcY = 0;
		DstX = 0;
		DstY = 0;
		ChessMoveMaxCount = 0;
		ChessMoveCount = 0;

		drawSqSrc = true;

		ResultID = -1;

		sqSrc = 0;
		sqDst = 0;

		endPC = false;
		endUser = false;

		winX = 0;
		winY = -20;

		StaticCount = 0;
		jiesuanCount = 0;
		ShengjiStep = 2;

		drawLevelSelStep = 0;

		canHuiQi = false;
		haveDoneOne = false;

		nowScores = 0;

		// -1 turns off the hint line in drawChess.
		pcForm = -1;
		pcTo = -1;
	}
}
