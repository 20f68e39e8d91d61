package hdpi.st;

import hdpi.chess.Position;
import hdpi.chess.Search;
import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.Text;
import hdpi.com.dig.pub.UI;
import hdpi.com.digitalcolor.bin.Bin;

import java.io.DataInputStream;
import java.util.Random;

public class GameMain {
	static GSPlay gs;
	public static int time; 
	private static final int[] LevelTimes;
	public static int TishiCount = 0;
	// /////////////////////////////////////////////////////////////////////////////
	// 通用常量(不分模式)
	// /////////////////////////////////////////////////////////////////////////////
	private boolean initWhenChange = true;
	private int liziMaxCount = 4;
	private int liziType = 0;
	// 高 << 16 | 单帧宽
	private int liziSize[] = { (25 << 16) + 23, (20 << 16) + 20,
			(60 << 16) + 66, (15 << 16) + 14 };

	private int ChessBoardLeft;
	private int ChessBoardTop;
	private int ChessManSize;
	private int UsableHeight, UsableWidth;

	private int KuangX, KuangY;
	private int cursorX, cursorY;
	private int sqSelected, mvLast;
	private int SrcX, SrcY, DstX, DstY;
	private int ChessMoveMaxCount;
	private int ChessMoveCount = 0;
	private int count1, count2, NumberPC, NumberSelf;
	private int pcForm, pcTo;

	protected int iSelGameMenu = 0;
	protected int iSelLevel = 0;
	protected int iSelAddr = 0;
	protected int iSelCJFour;
	protected int iSelCJTen;
	protected int iSelCJHundred;
	protected int iSelBook = 0;

	private boolean PC_FOR_USER = false;// 是否是对着来

	private int liziJiShuQi = 0;

	private int CanjuBeginType = 0;// 开局类型

	private int drawLevelSelStep = 0;

	private int EffectCount = 0;

	private boolean beEating = false;
	private boolean drawSqSrc = true;// 是否作用了方框

	private boolean endPC, endUser;

	private boolean canHuiQi = false;// 是否可以悔棋

	private boolean haveDoneOne = false;// 是否下过至少一步棋

	private boolean flipped = false;// 生成新局参数，是否己方先手

	private boolean showBegin = true;// 是否显示开局提示

	private int HandToX = 0;
	private int HandToY = 0;

	private int movingChess = -1;// 作用的棋子

	private int confirmID = 0, thinkCount = 0;

	private int beginType = 0;// 开局所用出将步骤

	private int MapOffsetY = 0;// 地图的Y坐标偏移
	private int KuangMoveCount = 0;

	private byte ResultID = -1;

	private int sqSrc, sqDst;

	private int winX = 0;

	private int winY = -20;

	private int StaticCount = 0;

	private int jiesuanCount = 0;

	private int ShengjiStep = 2;

	private int handicap = 0;

	private int nowScores = 0;

	private byte[] squares = new byte[256];
	private byte[] huiqiDatabak = new byte[256];
	private byte[] huiqiData = new byte[256];
	private Position pos = new Position();
	private Search search = new Search(pos, 13);// 哈希范围，2^n


	private byte[] DuanWeiData = new byte[256 * 4];
	public int Theme = 0;
	private int Level = 0;
	private boolean[] Flip = new boolean[4];
	private int[] Number_Self = new int[4];
	private int[] Number_PC = new int[4];
	private boolean[] haveQiJu = new boolean[4];

	private int getXY(int sq) {
		int sqFlipped = flipped ? Position.SQUARE_FLIP(sq) : sq;
		if (PC_FOR_USER == true) {
			// 对着来时按相反方向翻转
			sqFlipped = flipped == false ? Position.SQUARE_FLIP(sq) : sq;
		}
		int x = Position.FILE_X(sqFlipped) - 3;
		int y = Position.RANK_Y(sqFlipped) - 3;
		x = ChessBoardLeft + (ChessManSize * x + 2) + 9 + 20;
		y = ChessBoardTop + (ChessManSize * y + 2) + 2;
		y = y + 10 + 120;
		y += 0;
		if (UI.ch == 204 || UI.ch == 205) {
			y = y + 3;
		}

		// Packs y into the high 16 bits and x into the low 16, and callers split it with >> 16 and
		// & 0xffff. Both values must stay between 0 and 65535 or they bleed into each other.
		return (y << 16) + x;
	}

	private int getXY(int row, int col) {

		int x = ChessBoardLeft + (ChessManSize * col + 2) + 9 + 20;

		int y = ChessBoardTop + (ChessManSize * row + 2) + (row > 4 ? 2 : 0);
		y = y + 10 + 120;
		y += 0;
		if (UI.ch == 204 || UI.ch == 205) {
			y = y + 3;
		}

		return (y << 16) + x;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //粒子效果

	private void A_LiZi() {
	}

	private int liziX[];
	private int liziY[];
	private int liziStatus[];
	private int liziFX[];
	private int liziBaseX[];

	public void initLiZi(int number, int type) {
		liziType = type;
		// A type outside 0..3 keeps the previous liziMaxCount, and the later liziSize[liziType]
		// lookup would then be out of range.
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
		liziX = new int[liziMaxCount * number];
		liziY = new int[liziMaxCount * number];
		liziStatus = new int[liziMaxCount * number];
		liziFX = new int[liziMaxCount * number];
		liziBaseX = new int[liziMaxCount * number];
		liziJiShuQi = 0;
		for (int i = 0; i < number; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[number * j + i] = GCanvas.NextInt(0,
						liziMaxCount - 1);
				// Spreads the columns from x = 10. With number 4 they start at 10, 125, 240 and
				// 355.
				liziX[number * j + i] = i * 460 / number + 10;
				liziBaseX[number * j + i] = i * 460 / number + 10;
				liziFX[i + number * j] = (number * j + i) % 2 == 0 ? 1 : -1;
				liziY[number * j + i] = UI.ch >> 1;
			}
		}
	}

	public void drawLiZi(Graphics g) {
		GSPlay.binEffect.loadRawTemp(liziType + 14);
		for (int i = 0; i < liziX.length; i++) {
			// A particle still at the start height has not moved yet and is skipped, so each group
			// appears only when its turn comes.
			if (liziY[i] != UI.ch >> 1)
				GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp,
						liziX[i], liziY[i], liziStatus[i]
								* (liziSize[liziType] & 0xffff), 0,
								(liziSize[liziType]) & 0xffff,
								(liziSize[liziType]) >> 16, 3);// 居中
			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			liziX[i] = liziBaseX[i]
					+ (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);
			// Slots are laid out as number * j + i, so i / number is the group j. Group j starts
			// moving only from the j-th frame on. With number 5 and type 1 there are 20 slots, and
			// slot 12 is in group 2, so it moves from the third call.
			if (liziJiShuQi >= (i / (liziX.length / liziMaxCount))) {

				liziY[i] += liziFX[i] * GCanvas.NextInt(10, 15);
			}
		}
		liziJiShuQi++;
	}

	public void initLiZi(int number, int type, int x, int x1) {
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
		liziX = new int[liziMaxCount * number];
		liziY = new int[liziMaxCount * number];
		liziStatus = new int[liziMaxCount * number];
		liziFX = new int[liziMaxCount * number];
		liziBaseX = new int[liziMaxCount * number];
		liziJiShuQi = 0;
		for (int i = 0; i < number; i++) {
			for (int j = 0; j < liziMaxCount; j++) {
				liziStatus[number * j + i] = GCanvas.NextInt(0,
						liziMaxCount - 1);
				liziX[number * j + i] = 240;
				// In this variant particles drift sideways, so liziBaseX holds the base Y that
				// drawLiZiOther jitters around.
				liziY[number * j + i] = ((UI.ch - 40) / 2) + 10 + (40 * i)
						/ number;
				liziBaseX[number * j + i] = ((UI.ch - 40) / 2) + 10
						+ (40 * i) / number;
				liziFX[i + number * j] = (number * j + i) % 2 == 0 ? 1 : -1;
			}
		}

	}

	public void drawLiZiOther(Graphics g) {
		GSPlay.binEffect.loadRawTemp(liziType + 14);
		for (int i = 0; i < liziX.length; i++) {

			GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i],
					liziY[i], liziStatus[i]
							* (liziSize[liziType] & 0xffff), 0,
							(liziSize[liziType]) & 0xffff,
							(liziSize[liziType]) >> 16, 3);// 居中
			liziStatus[i]++;
			liziStatus[i] %= liziMaxCount;
			// Re-centres Y within 10 of its base each frame, so only X accumulates movement.
			liziY[i] = liziBaseX[i]
					+ (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);
			if (liziJiShuQi >= (i / (liziX.length / liziMaxCount))) {

				liziX[i] += liziFX[i] * GCanvas.NextInt(15, 20);
			}
		}
		liziJiShuQi++;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //初始化部分

	private void A_Init() {
	}

	private void setParams() {
		// ==== 设置初始参数

		if (GSPlay.GameMode == 0) {
			// 游戏级别
			Level = gs.NewChess_NewLevel;
			if (Level == 4) {
				Random rd = new Random();
				// Level 4 picks a random level from 0 to 2 before it is used as an index into
				// LevelTimes.
				Level = rd.nextInt(3);
			}
			time = LevelTimes[Level];

			// ==== 游戏风格
			switch (gs.NewChess_Handicap) {
			// Handicap 4 builds the position from getFen. Other values are indexes into
			// STARTUP_FEN. Any unlisted NewChess_Handicap keeps the previous value.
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

		// ==== 设置己方或对方先动
		flipped = gs.NewChess_First == 1 ? true : false;
	}

	private void clearBoard() {
		int i;

		// ==== 清空棋盘
		for (i = 0; i < 256; i++) {
			squares[i] = 0;
		}
	}

	private void resetData() {
		// ==== 清空数据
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

		// ==== 结算相关（胜利时的上升动画）
		winX = 0;
		winY = -20;
		StaticCount = 0;
		jiesuanCount = 0;
		ShengjiStep = 2;

		drawLevelSelStep = 0;
		canHuiQi = false;
		haveDoneOne = false;

		nowScores = 0;

		pcForm = -1;
		pcTo = -1;
	}

	protected void InitData(boolean showbegin) {
		// ==== 初始化

		showBegin = showbegin;

		resetData();

		cursorX = 7;
		cursorY = 7;
		sqSelected = 0;
		mvLast = 0;

		int axis = getXY(cursorX, cursorY);

		KuangX = axis & 0xffff;
		KuangY = axis >> 16;

		Number_PC[iSelLevel] = 0;
		Number_Self[iSelLevel] = 0;
		NumberPC = 0;
		NumberSelf = 0;

		int boardWidth = GSPlay.binRaw.getWidthInt(0);
		int boardHeight = GSPlay.binRaw.getHeightInt(0);

		UsableWidth = boardWidth;
		UsableHeight = boardHeight;

		if (C.Simple) {
			boardWidth = 160 + 16;
			boardHeight = 192 + 12;
		}

		{
			ChessBoardLeft = ((UsableWidth - boardWidth) / 2);
			// Aligns the board to the bottom of the usable area and then shifts it down by 7.
			ChessBoardTop = (UsableHeight - boardHeight) + 7;
		}
		// Snaps the piece size to 52, 26, 19 or 13. For a 480 x 600 area, min(53, 60) = 53 gives
		// 52.
		ChessManSize = Math.min(UsableWidth / 9, UsableHeight / 10);

		if (ChessManSize >= 52) {
			ChessManSize = 52;
		} else if (ChessManSize >= 26) {
			ChessManSize = 26;
		} else if (ChessManSize >= 19) {
			ChessManSize = 19;
		} else {
			ChessManSize = 13;
		}

		switch (GSPlay.GameMode) {
		case 0:
			initQieCuo();
			break;

		case 1:
			initDuanWei();
			break;

		case 2:
			initCanJu();
			break;
		}

		ResultID = -1;

		setMode(7);

		// ====
		beginType = flipped ? 1 : 0;

		// Setting_Theme 5 follows the clock, 0 picks at random, and any other value keeps the
		// current Theme.
		if (gs.Setting_Theme == 5) {
			Theme = gs.getThemeByTime();
		} else if (gs.Setting_Theme == 0) {
			Theme = GCanvas.NextInt(0, 3);
		}
		TishiCount = 0;
	}

	private void initQieCuo() {
		String fen;

		setParams();

		clearBoard();

		if (handicap < 4) {
			pos.fromFen(Position.STARTUP_FEN[handicap]);
		} else {
			fen = getFen();

			Debug.print("fen:", fen);
			pos.fromFen(fen);
		}
		// Both undo snapshots start as the opening board, so an undo before any move has something
		// to restore.
		for (int i = 0; i < 256; i++) {
			huiqiData[i] = pos.squares[i];
			huiqiDatabak[i] = pos.squares[i];
		}
		NumberPC = 0;
		NumberSelf = 0;
	}

	private void initDuanWei() {

		loadData();
		Level = iSelLevel;
		time = LevelTimes[Level];

		flipped = Flip[iSelLevel];

		if (haveQiJu[iSelLevel]) {
			// 如果有棋局，则读取棋局
			clearBoard();
			pos.clearBoard();

			for (int sq = 0; sq < 256; sq++) {
				// Each level owns a 256-byte slice of DuanWeiData, so iSelLevel must be 0..3. Only
				// positive bytes are placed as pieces.
				int pc = DuanWeiData[iSelLevel * 256 + sq];
				if (pc > 0) {
					pos.addPiece(sq, pc);
				}
			}

			pos.setIrrev();
			Number_PC[iSelLevel] = GCanvas.readRMSValue(18356,
					iSelLevel);
			Number_Self[iSelLevel] = GCanvas.readRMSValue(18356 + 0x100,
					iSelLevel);
			s_ChangeSide();
		} else {
			s_ChangeSide();
			clearBoard();
			// 如果没有棋局，则生成新棋局
			pos.fromFen(Position.STARTUP_FEN[0]);
		}

		for (int i = 0; i < 256; i++) {
			huiqiData[i] = pos.squares[i];
			huiqiDatabak[i] = pos.squares[i];
		}

	}

	private void initCanJu() {
		clearBoard();

		String fen = "";

		fen = getCanJuFen();
		Debug.print("fen:" + fen);
		pos.fromFen(fen);

		flipped = false;
		s_ChangeSide();

		for (int i = 0; i < 256; i++) {
			huiqiData[i] = pos.squares[i];
			huiqiDatabak[i] = pos.squares[i];
		}
		Number_Self[Level] = 0;
		Number_PC[Level] = 0;
		time = LevelTimes[3];
		NumberPC = 0;
		NumberSelf = 0;
	}

	private String getCanJuFen() {
		String s = "";
		Bin bincj;

		try {
			DataInputStream dis;
			Text txt;

			bincj = new Bin("cj", 12, 0);

			switch (CanjuBeginType) {
			case 0:
				dis = bincj.open(11);
				txt = new Text(dis);
				dis.close();

				// iSelAddr counts from 1 with ten entries per group. iSelAddr 3 with iSelCJTen 4
				// reads entry 24.
				s = txt.getString((iSelAddr - 1) * 10 + iSelCJTen);

				break;
			case 1:
				dis = bincj.open(iSelBook - 1 + 0);
				txt = new Text(dis);
				bincj.close();
				s = txt.getString(iSelCJHundred);
				break;
			case 2:
				dis = bincj.open(10);
				txt = new Text(dis);
				bincj.close();
				s = txt.getString(iSelCJFour);
				break;
			}

		} catch (Exception e) {
			Debug.print("error to get fen for canju!");
			s = "";
		}

		return (s);
	}

	private void Begin() {
		UpdatePos();

		if (GSPlay.GameMode == 1 && haveQiJu[iSelLevel]) {
			setMode(49);
		} else if (pos.sdPlayer == 0 ? !flipped : flipped) {
			setMode(49);
		} else {
			setMode(70);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //设置

	private void A_Setting() {
	}

	private String getFen() {
		String tmp1, tmp2, tmp3;

		tmp1 = "";
		tmp2 = "";

		// ==== 左上角车
		switch (gs.NewChess_Rang[0]) {
		case 0:
			tmp1 = "R";
			tmp2 = "R";
			break;
		case 1:
			tmp1 = "R";
			tmp2 = "1";
			break;
		case 2:
			tmp1 = "1";
			tmp2 = "1";
			break;
		}

		// ==== 左侧马
		switch (gs.NewChess_Rang[1]) {
		case 0:
			tmp1 += "N";
			tmp2 = "N" + tmp2;
			break;
		case 1:
			tmp1 += "1";
			tmp2 = "N" + tmp2;
			break;
		case 2:
			tmp1 += "1";
			tmp2 = "1" + tmp2;
			break;
		}

		// ==== 炮
		tmp3 = "";

		switch (gs.NewChess_Rang[2]) {
		case 0:
			tmp3 = "1C5C1";
			break;
		case 1:
			tmp3 = "1C7";
			break;
		case 2:
			tmp3 = "9";
			break;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("rnbakabnr");
		sb.append("/9");
		sb.append("/1c5c1");
		sb.append("/p1p1p1p1p1");
		sb.append("/9/9");
		sb.append("/P1P1P1P1P");
		sb.append("/");
		sb.append(tmp3);
		sb.append("/9");
		sb.append("/");

		Debug.print("tmp1", tmp1);

		// A rank in FEN must give two neighbouring empty files as "2", never "11". Only this exact
		// case can arise: tmp1 is "11" when Rang[0] is 2 and Rang[1] is not 0, and tmp2 is "11"
		// when Rang[0] is not 0 and Rang[1] is 2.
		if (tmp1.equals("11")) {
			tmp1 = "2";
		}
		sb.append(tmp1);

		sb.append("BAKAB");

		Debug.print("tmp2", tmp2);
		if (tmp2.equals("11")) {
			tmp2 = "2";
		}
		sb.append(tmp2);

		// Red moves first.
		sb.append(" w - - 0 1");

		return (sb.toString());
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////
	// //系统

	private void A_Sys() {
	}

	private void EndOneHand_QieCuo() {
		// Keep this order: the old snapshot moves to the backup before the current board
		// overwrites it.
		System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
		System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

		if (haveDoneOne)
			canHuiQi = true;
	}

	private void EndOneHand_DuanWei() {
		// Also stores the board in this level's slot and marks the level as having a game in
		// progress.
		System.arraycopy(pos.squares, 0, DuanWeiData, iSelLevel * 256, 256);
		System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
		System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

		haveQiJu[iSelLevel] = true;
		if (haveDoneOne)
			canHuiQi = true;
	}

	private void EndOneHand_CanJu() {
		System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
		System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

		if (haveDoneOne)
			canHuiQi = true;
	}

	private void clickSquare() {
		System.out.println("cursorX : " + cursorX);
		System.out.println("cursorY : " + cursorY);

		// The cursor counts from 0, and Position coordinates start 3 files and ranks in, matching
		// the - 3 in getXY.
		int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);
		if (flipped) {
			sq = Position.SQUARE_FLIP(sq);
		}
		final int pc = squares[sq];

		endUser = false;

		// ==== 选择棋子（仅针对己方）
		Debug.print("pos.sdPlayer", pos.sdPlayer);
		Debug.print("pc", pc);
		// A click on one of the mover's own pieces only selects it. sqSelected 0 means nothing is
		// selected, so any other click does nothing until a piece is chosen.
		if ((Position.SIDE_TAG(pos.sdPlayer) & pc) != 0) {
			mvLast = 0;
			sqSelected = sq;
			Debug.print("selected");
		} else {
			if (sqSelected > 0) {
				// ==== 已经选了棋子，可以走棋了
				int mv = Position.MOVE(sqSelected, sq);
				if (s_AddMove(mv)) {
					endUser = true;

				}
				if (endUser) {
					setMode(51);
				}
			}
		}

	}

	private boolean getResult() {
		return (getResult(-1));
	}

	private boolean getResult(int response) {
		boolean gameOver;
		int vlRep;

		gameOver = true;
		if (pos.isMate()) {
			// response is -1 after the user's move and at least 0 after the computer's, so mate
			// gives 1 when the computer delivered it and 0 otherwise.
			ResultID = (byte) (response >= 0 ? 1 : 0);
		} else {
			vlRep = pos.repStatus(3);
			if (vlRep > 0) {
				vlRep = (response < 0 ? pos.repValue(vlRep)
						: -pos.repValue(vlRep));
				// The repetition value is taken from the side to move and negated after a computer
				// reply. Above 9800 gives 3, below -9800 gives 2, and anything else gives 4.
				ResultID = (byte) (vlRep > 9800 ? 3
						: vlRep < -9800 ? 2 : 4);
			} else if (pos.moveNum > 100) {
				ResultID = 5;
			} else {
				// Undo snapshots are saved only after a computer reply that does not end the game,
				// so one undo step covers a full turn.
				if (response >= 0) {
					switch (GSPlay.GameMode) {
					case 0:
						EndOneHand_QieCuo();
						break;

					case 1:
						EndOneHand_DuanWei();
						break;

					case 2:
						EndOneHand_CanJu();
						break;
					}
				}
				gameOver = false;
			}
		}
		return (gameOver);
	}

	// ==== 走一步棋
	private boolean s_AddMove(int mv) {
		// A legal move that makeMove refuses leaves one's own king in check.
		if (pos.legalMove(mv)) {
			if (pos.makeMove(mv)) {
				if (pos.captured()) {
					beEating = true;
					pos.setIrrev();
				}

				sqSelected = 0;
				mvLast = mv;

				haveDoneOne = true;

				return (true);
			}
			// ==== 走棋后己方被将军
			gs.setError("对方将军，请斟酌！", 10);
			gs.playSoundPool(8);
		} else {
			gs.setError("不能这么走棋！", 10);
			gs.playSoundPool(8);
		}
		return (false);
	}

	// ==== 电脑应着
	private boolean s_ResponseMove_1() {
		// 判断是否分出胜负
		return (!getResult());
	}

	public void s_ResponseMove_2() {
		mvLast = search.searchMain(time);
	}

	public void s_ResponseMove_3() {
		int resultCode;
		pos.makeMove(mvLast);
		// All these codes are at least 0, so getResult treats the move as the computer's reply.
		resultCode = pos.inCheck() ? 7 : pos.captured() ? 5 : 3;
		if (pos.captured()) {
			beEating = true;
			pos.setIrrev();
		}
		endPC = getResult(resultCode);
		setMode(74);
	}

	public void s_ResponseMove_4() {
		pos.makeMove(mvLast);

		if (pos.inCheck() || pos.captured()) {
		}
		if (pos.captured()) {
			beEating = true;
			pos.setIrrev();
		}

		// ==== 初始化选择棋子
		sqSrc = Position.SRC(mvLast);

		sqSelected = sqSrc;
		endUser = false;
		if (sqSelected > 0) {
			endUser = true;
			setMode(75);
		}
	}

	private void s_ChangeSide() {
		// Makes the side to move agree with flipped. Side 0 moves when not flipped, and the other
		// side moves when flipped.
		if (!flipped && pos.sdPlayer != 0) {
			// ==== 交换走棋方
			pos.changeSide();
		}
		if (flipped && pos.sdPlayer == 0) {
			pos.changeSide();

		}
	}
}
