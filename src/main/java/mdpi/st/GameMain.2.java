package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import main.STA;

import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.UI;

/**
 * Drives the in-game play screen. setMode only queues a mode, and _changeMode later applies it and
 * runs that mode's entry setup.
 */
public class GameMain {

	static GSPlay gs;
	private static final int[] portIndexCJ;

	private static final int selfHandX; // 己方手的x坐标
	private static final int selfHandY; // 己方手的y坐标
	private static final int pcHandX; // 电脑手的x坐标

	private int SrcX;
	private int SrcY;
	private int DstX;
	private int DstY;
	private int HandToX = 0;
	private int HandToY = 0;
	private int ChessMoveCount = 0;
	private int ChessManSize;
	private int count1;
	private int count2;
	private int pcForm;
	private int pcTo;
	private int sqSelected;
	private int sqSrc = 0;
	private int sqDst = 0;
	private int confirmID = 0;
	private int beginType = 0;
	private byte ResultID = -1;
	private int CanjuBeginType = 0;
	private boolean bFirstChangeTheme = false;
	private boolean jiangji = false;
	private boolean PC_FOR_USER = false;
	private boolean drawSqSrc = true;
	private boolean endPC = false;
	private boolean endUser = false;
	private boolean canHuiQi = false;
	protected int iSelLevel = 0;
	protected int iSelAddr = 0;
	protected int iSelCJFour = 0;
	protected int iSelCJTen = 0;
	protected int iSelCJHundred = 0;
	protected int iSelBook = 0;
	private Position pos = new Position();
	private int allScores = 1400;

	public int mode;
	private int prevmode = -1;
	private int nextmode = -1;
	private boolean initWhenChange = true;
	private int thinkCount = 0;
	public static int pcThinkTime = 0;
	private int ChessMoveMaxCount = 0;
	private int EffectCount = 0;

	private boolean beEating = false;
	private int mvLast;

	public static int[] TishiValue;
	public static int TishiCount = 0;
	private int EndEffectCount = 0;

	private int winX = 0;
	private int winY = -20;
	private boolean shengji = false;

	/**
	 * Mode 0 or 1 checks Level 0 or 2. Other modes map the endgame selection through portIndexCJ.
	 * If CanjuBeginType is outside 0 to 2, tmpIndex stays 0 and the result is true.
	 */
	private boolean beGirl() {
		boolean re = false;
		if (GSPlay.GameMode == 1 || GSPlay.GameMode == 0) {
			if (Level == 0 || Level == 2)
				re = true;
		} else {
			int tmpIndex = 0;
			switch (CanjuBeginType) {
			case 0:
				tmpIndex = portIndexCJ[iSelAddr];
				break;
			case 1:
				tmpIndex = portIndexCJ[iSelBook];
				break;
			case 2:
				tmpIndex = portIndexCJ[10];
				break;
			}
			if (tmpIndex == 0 || tmpIndex == 2 || tmpIndex == 7 || tmpIndex == 9)
				re = true;
		}
		return re;
	}

	/**
	 * The hints appear on calls 1, 3 and 5 only. Each TishiValue flag makes its hint show at most
	 * once, even if TishiCount is reset.
	 */
	private void tishi() {
		switch (TishiCount) {
		case 1:
			if (TishiValue[0] == 0) {
				gs.setError("按3键可让电脑荐子", -1);
				TishiValue[0] = 1;
			}
			break;
		case 3:
			if (TishiValue[1] == 0) {
				gs.setError("按1键可直接悔棋哦", -1);
				TishiValue[1] = 1;
			}
			break;
		case 5:
			if (TishiValue[2] == 0) {
				gs.setError("更多棋盘主题可在设置中更换哦", -1);
				TishiValue[2] = 1;
			}
			break;
		}
		TishiCount++;
	}

	private void changeToEnd() {
		// ResultID 0 and 2 play the win sound, and 1 and 3 play the loss sound. Any other value
		// leaves winX and winY unchanged.
		switch (ResultID) {
		case 0: // 胜利
		case 2:
			GSPlay.SoundPlay(R.raw.s_e);
			winX = UI.cw + (C.RedFontW + 30) / 2;
			break;
		case 1: // 失败
		case 3:
			GSPlay.SoundPlay(R.raw.s_f);
			winY = C.WinY;
			break;
		default:
			break;
		}
		EndEffectCount = 0;
	}

	private void changeToBeforeMove(int type) {
		int SrcX0 = 0;
		int SrcY0 = 0;

		switch (type) {
		case 0:
			SrcX0 = selfHandX;
			SrcY0 = selfHandY;
			break;
		case 1:
			SrcX0 = pcHandX;
			SrcY0 = -10;
			break;
		}
		// The hand starts at the mover's side and animates toward the piece's source square.
		sqSrc = Position.SRC(mvLast);
		int d = getXY(sqSrc);
		// getXY packs x into the low 16 bits and y into the bits above.
		HandToX = d & 0xffff;
		HandToY = d >> 16;
		// The step count is the longer axis distance in piece sizes. For example, dx 120 and dy 40
		// with ChessManSize 40 give 3 steps.
		ChessMoveMaxCount = Math.max(Math.abs(HandToX - SrcX0) / ChessManSize,
				Math.abs(HandToY - SrcY0) / ChessManSize);
		// This keeps a move shorter than one piece size at one step rather than zero.
		if (ChessMoveMaxCount < 1) {
			ChessMoveMaxCount = 1;
		}
		ChessMoveCount = 0;
	}

	private void playEffectSound(int type, int snd) {
		if (type == 1 && beGirl())
			gs.playSoundPool(snd == 0 ? 10 : 12);
		else
			gs.playSoundPool(snd == 0 ? 9 : 11);
	}

	private void changeToEffect(int type) {
		int mode;
		if (type == 1)
			// 如果是电脑走棋
			mode = 49;
		else
			// 如果是玩家走棋
			mode = 70;
		// Check takes priority over capture for the sound. The mode is set here only when neither
		// applies.
		if (pos.checked()) { // 检查将军状态
			playEffectSound(type, 0);
		} else if (beEating) {
			playEffectSound(type, 1);
		} else
			setMode(mode);
		EffectCount = 0;
	}

	private boolean haveDoneOne = false; // 标志是否已走了一步
	private boolean flipped = false; // 标志是否翻转
	private boolean showBegin = true; // 开局动画标志
	private int Level = 0; // 难度级别
	private boolean[] Flip = new boolean[] { false, false, false, false }; // 记录各难度级别是否翻盘
	private int[] Number_Self = new int[4];
	private int[] Number_PC = new int[4];
	private int NumberPC;
	private int NumberSelf;

	public void _changeMode() {
		// Nothing happens unless a mode was queued. With initWhenChange false, the entry setup is
		// skipped once and the flag is set back to true.
		if (nextmode >= 0) {
			GCanvas.ClearBtn();
			prevmode = mode;
			mode = nextmode;
			nextmode = -1;
			if (!initWhenChange) {
				initWhenChange = true;
			} else {
				count1 = 0;
				count2 = 0;
				_leaveMode();
				PC_FOR_USER = false;
				switch (mode) {
				case 2:
					UpdatePos();
					changeToEnd();
					break;
				case 3:
					gs.clearCache();
					shengji = nowScores > 0 ? true : false;
					jiangji = nowScores < 0 ? true : false;
					break;
				case 6:
					gs.clearCache();
					GSPlay.isMainMenu = false;
					break;
				case 7:
					GSPlay.SoundPlay(R.raw.s_d);
					if (showBegin)
						winX = UI.cw + (C.RedFontW + 30) / 2;
					else
						winX = -(C.RedFontW + 30) / 2 - 1;

					initLiZi(C.LiZiMaxCount, 0);
					break;
				case 8: // 翻盘
					flipped = !flipped;
					// Toggles this level's flip flag to match flipped.
					Flip[Level] = Flip[Level] ? false : true;

					// The move counters swap along with the sides.
					int nn = NumberPC;
					NumberPC = NumberSelf;
					NumberSelf = nn;
					haveDoneOne = false;
					canHuiQi = false;
					initLiZi(C.LiZiMaxCount, 0);
					clearBoard();
					pcForm = -1;
					pcTo = -1;
					break;
				case 49:
					setMode(50);
					break;
				case 50:
					// Once both sides have finished, this enters mode 2 at once instead of waiting
					// for the next call.
					if (endPC && endUser) {
						changeToMove(1);
						setMode(2);
						_changeMode();
						break;
					}
					beEating = false;
					sqSelected = 0;
					if (GSPlay.GameMode == 0 && NumberSelf == 5 && !bFirstChangeTheme) {
						bFirstChangeTheme = true;
						gs.showSpecial2();
					}
					break;
				case 51:
					GSPlay.binEffect.clearCache();
					changeToMove(0);
					break;
				case 52:
					changeToEffect(0);
					break;
				case 60:
					PC_FOR_USER = true;
					// Same as flipped = !flipped.
					flipped = !flipped ? true : false;
					setMode(61);
					break;
				case 61: // 思考
					pcThinkTime = 0;
					beEating = false;
					PC_FOR_USER = true;
					thinkCount = 0;
					PubCode.startLoadByThread(1);
					break;
				case 62:
					haveDoneOne = true;
					changeToMove(0);
					break;
				case 70:
					// When s_ResponseMove_1 returns false, the game goes to the end screen instead
					// of the computer's thinking step.
					if (!s_ResponseMove_1()) {
						setMode(2);
						break;
					}
					setMode(71);
					break;
				case 71: // 思考
					pcThinkTime = 0;
					beEating = false;
					thinkCount = 0;
					PubCode.startLoadByThread(1);
					break;
				case 72:
					changeToMove(1);
					break;
				case 73:
					changeToEffect(1);
					break;
				case 74:
					changeToBeforeMove(1);
					break;
				case 75:
					flipped = !flipped ? true : false;
					changeToBeforeMove(0);
					break;
				case 90:
					gs.setConfirm("再来一局？", true);
					break;
				}
			}
		}
	}

	public void setMode(int imode) {
		setMode(imode, true);
	}

	public void setMode(int imode, boolean bInit) {
		initWhenChange = bInit;
		nextmode = imode;
	}

	private void changeToMove(int type) {
		drawSqSrc = false;
		// mvLast of 0 or less means there is no move to animate, so the counters and coordinates
		// stay as they were.
		if (mvLast > 0) { // 有棋才需要移动
			if (type == 0) {
				// Mode 1 counts moves per selected level, and other modes use the shared totals.
				if (GSPlay.GameMode == 1)
					Number_Self[iSelLevel] += 1;
				else
					NumberSelf += 1;
			} else if (type == 1) {
				if (GSPlay.GameMode == 1)
					Number_PC[iSelLevel] += 1;
				else
					NumberPC += 1;
			}

			this.sqSrc = Position.SRC(mvLast);
			this.sqDst = Position.DST(mvLast);
			int pc1 = getCell(sqSrc);
			int pc2 = getCell(sqDst);
			// Only the computer's move records the pieces it moved, in pcForm and pcTo.
			if (type == 1) {
				pcForm = pc1;
				pcTo = pc2;
			}

			int d = getXY(sqSrc);
			SrcX = d & 0xffff;
			SrcY = d >> 16;

			d = getXY(sqDst);
			DstX = d & 0xffff;
			DstY = d >> 16;

			ChessMoveMaxCount = Math
					.max(Math.abs(DstX - SrcX) / ChessManSize, Math.abs(DstY
							- SrcY)
							/ ChessManSize);
			if (ChessMoveMaxCount < 1) {
				ChessMoveMaxCount = 1;
			}
			ChessMoveCount = 0;
		}
	}

	private void _leaveMode() { // 离开模式
		switch (prevmode) {
		case 3:

			gs.clearCache();
			break;
		case 6:

			gs.clearCache();
			break;
		case 51:

			drawSqSrc = true;
			break;
		case 62:

			drawSqSrc = true;
			break;
		case 72:

			drawSqSrc = true;
			break;
		}
	}

	private void End() {
		switch (GSPlay.GameMode) {
		case 0:
			setMode(90);
			break;
		case 1:
			EndDuanWei();
			break;
		case 2:
			EndCanJu();
			GSPlay.SoundLoop(R.raw.snd_bg);
			break;
		}
	}

	private void EndCanJu() {
		switch (CanjuBeginType) {
		case 0:
			GSPlay.setMode(12, false);
			break;
		case 1:
			GSPlay.setMode(15, false);
			break;
		case 2:
			GSPlay.setMode(14, false);
			break;

		}
		// The endgame pass is recorded only for win results 0 and 2.
		switch (ResultID) {
		case 0:
		case 2: {
			switch (CanjuBeginType) {
			case 0:
				havePassedCJ(0, iSelAddr - 1, iSelCJTen);
				break;
			case 1:
				havePassedCJ(0, iSelBook - 1, iSelCJHundred + 10);
				break;
			case 2:
				havePassedCJ(1, -1, iSelCJFour);
				gs.hasAchievement[23] = true;
				break;
			}
			gs.upload2Center();
			break;
		}
		case 1:
		case 3:
			// The first loss only bumps the counter. Billing is offered from the second loss on,
			// and only when hasBuy is set and hasBuyZB is not.
			if (totalFailCJ == 0)
				totalFailCJ++;
			else if (gs.hasBuy && !gs.hasBuyZB)
				GameInterface.doBilling(STA.sta, true, false, "002",
						UCCallback002);
			break;
		}

	}

	private int nowScores = 0;
	private int totalFailCJ = 0;

	private void EndDuanWei() {
		int n = 10;
		switch (Level) {
		case 0:
			n = 10;
			break;
		case 1:
			n = 11;
			break;
		case 2:
			n = 14;
			break;
		case 3:
			n = 16;
			break;
		}
		int w = 0;
		switch (ResultID) {
		case 0:
		case 2:
			w = 10;
			gs.totalWinDW += 1;
			break;
		case 1:
		case 3:
			w = -10;
			break;
		case 4:
		case 5:
			w = 5;
			break;
		}
		// This is a rating-style change, k times n times w divided by 100. At 1400 points (k 32),
		// Level 2 (n 14) and a win (w 10), it gives 4480 / 100 = 44. A loss gives -44, and a
		// result of 4 or 5 gives 22. Integer division truncates toward zero.
		int k;
		if (allScores < 2000)
			k = 32;
		else if (allScores < 2400)
			k = 24;
		else if (allScores < 2800)
			k = 16;
		else
			k = 8;
		nowScores = k * n * w / 100;
		setMode(3);
		gs.upload2Center();
	}

	// 按键事件处理
	public void _keyPress() {
		if (gs.bShowSpecial2) {
			if (GCanvas.iKeyPress == 36864) {
				GSPlay.setMode(8);
				gs.bShowSpecial2 = false;
			} else if (GCanvas.iKeyPress == 36865) {
				gs.bShowSpecial2 = false;
				GCanvas.ClearBtn();
			}
		} else {
			if (gs.ShowPayConfirm) {
				if (GCanvas.iKeyPress == 36864
						|| GCanvas.iKeyPress == 36865) {
					switch (gs.iPayf) {
					case 1:
						if (GCanvas.iKeyPress == 36864) {
							isQCCancel = false;
						} else {
							isQCCancel = true;
						}
						gs.clearPayConfirm();
						break;
					case 2:
						gs.clearPayConfirm();
						break;
					case 3:
						gs.clearPayConfirm();
						break;
					}
				}
			} else {
				switch (mode) {
				case 2:
					switch (GCanvas.iKeyPress) {
					case 12:
					case 23:
					case 3000:
					case 36866:
						GCanvas.ClearBtn();
						gs.clearError();
						End();
						break;
					}
					break;
				case 3:
					switch (GCanvas.iKeyPress) {
					case -6:
					case 12:
					case 23:
					case 4000:
						// This only acts when the score did not change. flipped is inverted,
						// stored in Flip and saved, then inverted back. The saved flip state is
						// the opposite of the current one.
						if (nowScores == 0) {
							clearRecord(iSelLevel);
							flipped = !flipped;
							Flip[iSelLevel] = flipped;
							saveData();
							flipped = !flipped ? true : false;
							Flip[iSelLevel] = flipped;
							GSPlay.setMode(10);
						}
						break;
					case 82:
						setMode(6);
						break;
					}
					break;
				case 50:
					// Any real key press dismisses a shown error. 268435455 does not count.
					if (GCanvas.iKeyPress != 268435455
							&& gs.ShowError) {
						gs.clearError();
					}
					switch (GCanvas.iKeyPress) {
					case -6:
					case 82:
						gs.playSoundPool(1);
						setMode(6);
						break;
					case 8:
						if (GSPlay.GameMode != 0 && GSPlay.GameMode != 2
								&& GSPlay.GameMode != 1)
							break;
						if (canHuiQi) {
							s_Retract();
							setMode(50);
						} else {
							gs.setError("现在不能悔棋！", 10);
							gs.playSoundPool(8);
						}
						break;
					case 10:
						if (GSPlay.GameMode != 0 && GSPlay.GameMode != 2
								&& GSPlay.GameMode != 1)
							break;
						setMode(60);
						break;
					case 12:
					case 23:
						clickSquare();
						break;
					}
					// Runs every frame in mode 50 so that held direction keys and board taps are
					// handled.
					keyPressMove();
					break;
				}
			}
		}
	}

	private int cursorX, cursorY;
	private int movingChess = -1;

	private void keyPressMove() { // 棋盘位置移动
		int dx = 0, dy = 0;
		switch (GCanvas.iKeyDown) {
		case 9:
		case 19:
			// A direction key moves the cursor only while movingChess is negative, and then
			// records the direction in it.
			if (movingChess < 0) {
				movingChess = 3;
				dy = -1;
				// Adding 9 and 10 before the modulo keeps the result from going negative when
				// stepping left or up from 0. The cursor wraps across 9 columns and 10 rows.
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;
		case 15:
		case 20:
			if (movingChess < 0) {
				movingChess = 1;
				dy = 1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;
		case 11:
		case 21:
			if (movingChess < 0) {
				movingChess = 2;
				dx = -1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;
		case 13:
		case 22:
			if (movingChess < 0) {
				movingChess = 0;
				dx = 1;
				cursorX = (cursorX + dx + 9) % 9;
				cursorY = (cursorY + dy + 10) % 10;
			}
			break;

		}
		// Board taps arrive as 4096 plus a square index. For example, 4096 + 20 gives row 2,
		// column 2.
		if (GCanvas.iKeyPress >= 4096
				&& GCanvas.iKeyPress <= 4096 + 256) { // 按到棋盘上的位置
			int t = GCanvas.iKeyPress - 4096;

			cursorY = t / 9;
			cursorX = t % 9;
			clickSquare();

			// Moves the pointer to the pixel position of the tapped square.
			GSPlay.x = getXY(cursorY, cursorX) & 0xffff;
			GSPlay.y = getXY(cursorY, cursorX) >> 16;
			GCanvas.ispointer = true;
			GSPlay.time = 0;
			gs.playSoundPool(0);
			System.out.println("ispointer ====== " + GCanvas.ispointer);
		}
	}

	protected int iSelGameMenu = 0;

	private void keyPressGameMenu() {
		if (gs.ShowConfirm) { // 确认
			// -7 cancels. In the key branch, iSelConfirm 0 means yes.
			switch (GCanvas.iKeyPress) {
			case -7:
				gs.clearConfirm();
				setMode(50);
				break;
			case -6:
			case 12:
			case 23:
				gs.clearConfirm();
				if (gs.iSelConfirm == 0) {
					switch (confirmID) {
					case 0:
						ResultID = 1;
						End();
						break;
					case 1:
						saveData();
						GSPlay.setMode(10);
						break;
					case 2:
						saveData();
						GCanvas.Quit();
						break;
					case 3:
						GSPlay.setMode(2);
						break;
					case 4:
						InitData(false);
						beginType = 2;
						break;

					case 31:
						InitData(false);
						break;
					case 32:
						switch (CanjuBeginType) {
						case 0:
							GSPlay.setMode(12, false);
							break;
						case 1:
							GSPlay.setMode(15, false);
							break;
						case 2:
							GSPlay.setMode(14, false);
							break;

						}
						break;
					case 33:
						saveCanJu();
						GCanvas.Quit();
						break;
					}
				} else {
					setMode(50);
				}
				break;
			case 36864:
			case 36865:
				gs.clearConfirm();

				// 36864 is yes and 36865 is no.
				if (GCanvas.iKeyPress - 36864 == 0) {
					switch (confirmID) {
					case 0:
						ResultID = 1;
						End();
						break;
					case 1:
						saveData();
						GSPlay.setMode(10);
						break;
					case 2:
						saveData();
						GCanvas.Quit();
						break;
					case 3:
						GSPlay.setMode(2);
						break;
					case 4:
						InitData(false);
						beginType = 2;
						break;

					case 31:
						InitData(false);
						break;
					case 32:
						switch (CanjuBeginType) {
						case 0:
							GSPlay.setMode(12, false);
							break;
						case 1:
							GSPlay.setMode(15, false);
							break;
						case 2:
							GSPlay.setMode(14, false);
							break;

						}
						break;
					case 33:
						saveCanJu();
						GCanvas.Quit();
						break;
					}
				} else {
					setMode(50);
				}

				break;
			}
		} else {
			switch (GCanvas.iKeyPress) {
			case -7:
				gs.playSoundPool(1);
				setMode(50);
				break;
			case -6:
			case 12:
			case 23:
				switch (GSPlay.GameMode) {
				case 0:
					keyPress5_GameMenu_QieCuo();
					break;
				case 1:
					keyPress5_GameMenu_DuanWei();
					break;
				case 2:
					keyPress5_GameMenu_CanJu();
					break;
				}
				break;
			case 9:
			case 19:
				gs.playSoundPool(0);
				// 1092 is 0x444, so every 4-bit group is 4. Modes 0, 1 and 2 each get a 4-item
				// menu, e.g. mode 1 shifts by 4 to give 0x44 & 15 = 4.
				iSelGameMenu = GCanvas.prevOption(iSelGameMenu,
						(1092 >> (GSPlay.GameMode << 2)) & 15, true);
				break;
			case 15:
			case 20:

				iSelGameMenu = GCanvas.nextOption(iSelGameMenu,
						(1092 >> (GSPlay.GameMode << 2)) & 15, true);
				gs.playSoundPool(0);
				break;
			}

			if (GCanvas.iKeyPress >= 4096
					&& GCanvas.iKeyPress <= 4096 + 256) {
				int ss = iSelGameMenu;
				iSelGameMenu = GCanvas.iKeyPress - 4096;
				// A first tap on an item only selects it, and a second tap on the same item
				// activates it.
				if (ss == iSelGameMenu) {
					gs.playSoundPool(1);
					switch (GSPlay.GameMode) {
					case 0:
						keyPress5_GameMenu_QieCuo();
						break;
					case 1:
						keyPress5_GameMenu_DuanWei();
						break;
					case 2:
						keyPress5_GameMenu_CanJu();
						break;
					}
				} else {
					gs.playSoundPool(0);

				}
			}
		}
	}

	private void keyPress5_GameMenu_QieCuo() {
		switch (iSelGameMenu) {
		case 0: // 继续
			setMode(50);
			break;
		case 1: // 重新开局
			confirmID = 4;
			gs.setConfirm("重新开局，继续？", false);
			break;
		case 2: // 设置
			setMode(50);
			GSPlay.setMode(8);
			break;
		case 3: // 退出本次切磋
			confirmID = 3;
			gs.setConfirm("切磋棋局不保存，继续？", false);
			break;
		}
	}

	static boolean isQCCancel = false;

}
