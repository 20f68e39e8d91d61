package mdpi.chess;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Random;

public class Position {
	/**
	 * Scores: a mate is worth MATE_VALUE less its distance, a perpetual check loses BAN_VALUE,
	 * and any score beyond WIN_VALUE is decisive.
	 */
	static final int MATE_VALUE = 10000;
	static final int BAN_VALUE = 9900;
	static final int WIN_VALUE = 9800;
	static final int ADVANCED_VALUE = 3;
	static final int MAX_GEN_MOVES = 128;

	/**
	 * Piece types: the code of a piece is SIDE_TAG(sd) + type.
	 */
	static final int PIECE_KING = 0;
	static final int PIECE_ADVISOR = 1;
	static final int PIECE_BISHOP = 2;
	static final int PIECE_KNIGHT = 3;
	static final int PIECE_ROOK = 4;
	static final int PIECE_CANNON = 5;
	static final int PIECE_PAWN = 6;

	/**
	 * [0] the standard start; [1]..[3] red gives odds: the left chariot, both horses, the left horse.
	 */
	public static final String[] STARTUP_FEN = {
		"rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1",
		"rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/1NBAKABNR w - - 0 1",
		"rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/R1BAKAB1R w - - 0 1",
		"rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/R1BAKABNR w - - 0 1",
	};

	/**
	 * 1 on the 90 squares of the board (files 3..11, ranks 3..12), 0 elsewhere.
	 */
	public static final byte[] IN_BOARD = new byte[256];
	static final byte[] IN_FORT = new byte[256];
	static final int[] KING_DELTA = {-16, -1, 1, 16};
	static final int[] ADVISOR_DELTA = {-17, -15, 15, 17};
	static final int[] BISHOP_DELTA = {-34, -30, 30, 34};
	/**
	 * A knight moving by KNIGHT_DELTA[i] needs KNIGHT_PIN[i] (relative to its square) empty.
	 */
	static final int[] KNIGHT_DELTA = {-33, -31, -18, 14, -14, 18, 31, 33};
	static final int[] KNIGHT_PIN = {-16, -16, -1, -1, 1, 1, 16, 16};
	/**
	 * Value of each piece type on each square, seen from red (black uses SQUARE_FLIP).
	 */
	static final int[][] PIECE_VALUE = new int[7][256];
	static final int[][] ZOBRIST_KEY = new int[23][256];
	static final int[][] ZOBRIST_LOCK = new int[23][256];
	static final int ZOBRIST_KEY_PLAYER;
	static final int ZOBRIST_LOCK_PLAYER;

	static {
		for (int sq = 0; sq < 256; sq ++) {
			int x = FILE_X(sq), y = RANK_Y(sq);
			if (x < 3 || x > 11 || y < 3 || y > 12) {
				continue;
			}
			IN_BOARD[sq] = 1;
			if (x >= 6 && x <= 8 && (y <= 5 || y >= 10)) {
				IN_FORT[sq] = 1;
			}
			// r counts ranks from red's back rank, c the distance from the middle file.
			int r = 12 - y, c = Math.abs(x - 7);
			PIECE_VALUE[PIECE_KING][sq] = -2 * r;
			PIECE_VALUE[PIECE_ADVISOR][sq] = 20 + (c == 0 && r == 1 ? 2 : 0);
			PIECE_VALUE[PIECE_BISHOP][sq] = 20 + (c == 0 && r == 2 ? 3 : 0);
			PIECE_VALUE[PIECE_KNIGHT][sq] = 88 + 2 * (4 - c) + (r >= 3 && r <= 7 ? 2 * (r - 2) : 0) - (r == 9 ? 8 : 0) - (c == 4 ? 4 : 0);
			PIECE_VALUE[PIECE_ROOK][sq] = 200 + (r >= 4 ? 6 : 0) + (c == 0 ? 2 : 0) - (r == 0 && c == 4 ? 2 : 0);
			PIECE_VALUE[PIECE_CANNON][sq] = 96 + (c == 0 ? 4 : 0) + (r == 9 ? 2 : 0);
			PIECE_VALUE[PIECE_PAWN][sq] = r < 5 ? 9 + (r == 4 ? 1 : 0)
					: 20 + 2 * (4 - c) + (r >= 6 && r <= 8 && c <= 2 ? 6 : 0) - (r == 9 ? 10 : 0);
		}
		// A fixed seed keeps the keys (and so the book) the same on every run.
		Random rnd = new Random(0x2C5A17E3L);
		for (int pc = 8; pc < 23; pc ++) {
			for (int sq = 0; sq < 256; sq ++) {
				ZOBRIST_KEY[pc][sq] = rnd.nextInt();
				ZOBRIST_LOCK[pc][sq] = rnd.nextInt();
			}
		}
		ZOBRIST_KEY_PLAYER = rnd.nextInt();
		ZOBRIST_LOCK_PLAYER = rnd.nextInt();
	}

	public static int COORD_XY(int x, int y) { return x + (y << 4); }
	public static int FILE_X(int sq) { return sq & 15; }
	public static int RANK_Y(int sq) { return sq >> 4; }
	public static int SQUARE_FLIP(int sq) { return 254 - sq; }
	public static boolean IN_BOARD(int sq) { return sq >= 0 && sq < 256 && IN_BOARD[sq] != 0; }
	public static int SIDE_TAG(int sd) { return 8 + (sd << 3); }
	public static int MOVE(int sqSrc, int sqDst) { return sqSrc + (sqDst << 8); }
	public static int SRC(int mv) { return mv & 255; }
	public static int DST(int mv) { return (mv >> 8) & 255; }
	static int OPP_SIDE_TAG(int sd) { return 16 - (sd << 3); }
	static int SQUARE_FORWARD(int sq, int sd) { return sq - 16 + (sd << 5); }
	static boolean SAME_HALF(int sqSrc, int sqDst) { return ((sqSrc ^ sqDst) & 0x80) == 0; }
	static boolean AWAY_HALF(int sq, int sd) { return (sq & 0x80) == (sd << 7); }

	/**
	 * The book: locks ascending, each with one move; filled by Init.
	 */
	static int[] bookLock = new int[0];
	static int[] bookMv = new int[0];
	static int bookSize = 0;

	public byte[] squares = new byte[256];
	public int sdPlayer;
	/**
	 * Moves since the last irreversible point; also the top of the history below.
	 */
	public int moveNum;
	int zobristKey, zobristLock;
	int vlRed, vlBlack;
	private final int[] kingSq = new int[2];
	private final int[] strong = new int[2];
	/**
	 * History: entry i is the position after move i (0 = the base position); mvList[i] made it
	 * (0 = null move), pcList[i] is what that move took, chkList[i] whether its side to move is in check.
	 */
	private int[] mvList = new int[256];
	private int[] pcList = new int[256];
	private int[] keyList = new int[256];
	private int[] lockList = new int[256];
	private boolean[] chkList = new boolean[256];

	public Position() {
		clearBoard();
	}

	/**
	 * Loads the opening book: a Text entry (u16 line count, one length byte per line, s32 byte count,
	 * UTF-8 lines joined) of move lines such as "h2e2 h9g7", replayed from STARTUP_FEN[0]. A line
	 * starting with '#' is skipped; an illegal move ends its line. null or a bad stream leaves no book.
	 */
	public static void Init(DataInputStream in) {
		bookSize = 0;
		bookLock = new int[0];
		bookMv = new int[0];
		if (in == null) {
			return;
		}
		try {
			int lines = in.readUnsignedShort();
			int[] lens = new int[lines];
			for (int i = 0; i < lines; i ++) {
				lens[i] = in.readUnsignedByte();
			}
			int len = in.readInt();
			if (len < 0 || len > (1 << 20)) {
				return;
			}
			byte[] buf = new byte[len];
			in.readFully(buf);
			String text = new String(buf, "UTF-8");
			long[] pairs = new long[256];
			int n = 0;
			Position pos = new Position();
			for (int i = 0, start = 0; i < lines && start + lens[i] <= text.length(); start += lens[i], i ++) {
				String line = text.substring(start, start + lens[i]).trim();
				if (line.startsWith("#")) {
					continue;
				}
				pos.fromFen(STARTUP_FEN[0]);
				String[] tokens = line.split("\\s+");
				for (int j = 0; j < tokens.length; j ++) {
					int mv = parseMove(tokens[j]);
					int lock = pos.zobristLock;
					if (mv == 0 || !pos.makeMove(mv)) {
						break;
					}
					if (n == pairs.length) {
						pairs = Arrays.copyOf(pairs, n * 2);
					}
					pairs[n ++] = ((long) lock << 32) | mv;
				}
			}
			Arrays.sort(pairs, 0, n);
			int[] locks = new int[n], mvs = new int[n];
			int size = 0;
			for (int i = 0; i < n; i ++) {
				if (i == 0 || pairs[i] != pairs[i - 1]) {
					locks[size] = (int) (pairs[i] >> 32);
					mvs[size] = (int) pairs[i];
					size ++;
				}
			}
			bookLock = locks;
			bookMv = mvs;
			bookSize = size;
		} catch (Exception e) {
			bookSize = 0;
		}
	}

	/**
	 * "h2e2": files a..i left to right from red's side, ranks 0..9 from red's back rank.
	 */
	static int parseMove(String s) {
		if (s.length() != 4) {
			return 0;
		}
		int[] sq = new int[2];
		for (int i = 0; i < 2; i ++) {
			int f = s.charAt(i * 2) - 'a', r = s.charAt(i * 2 + 1) - '0';
			if (f < 0 || f > 8 || r < 0 || r > 9) {
				return 0;
			}
			sq[i] = COORD_XY(3 + f, 12 - r);
		}
		return MOVE(sq[0], sq[1]);
	}

	public void clearBoard() {
		Arrays.fill(squares, (byte) 0);
		sdPlayer = 0;
		zobristKey = zobristLock = 0;
		vlRed = vlBlack = 0;
		kingSq[0] = kingSq[1] = 0;
		strong[0] = strong[1] = 0;
		moveNum = 0;
		pcList[0] = 0;
		setIrrev();
	}

	/**
	 * Current position becomes the base of the history; the capture flag is kept.
	 */
	public void setIrrev() {
		pcList[0] = pcList[moveNum];
		moveNum = 0;
		mvList[0] = 0;
		keyList[0] = zobristKey;
		lockList[0] = zobristLock;
		chkList[0] = attacked(sdPlayer);
	}

	public void changeSide() {
		switchSide();
		setIrrev();
	}

	/**
	 * Places a piece (8..14 red, 16..22 black) on a board square; anything else is ignored.
	 */
	public void addPiece(int sq, int pc) {
		if (!IN_BOARD(sq) || pc < 8 || pc > 22 || (pc & 7) == 7) {
			return;
		}
		if (squares[sq] != 0) {
			setPiece(sq, squares[sq], false);
		}
		setPiece(sq, pc, true);
	}

	private void setPiece(int sq, int pc, boolean add) {
		squares[sq] = (byte) (add ? pc : 0);
		zobristKey ^= ZOBRIST_KEY[pc][sq];
		zobristLock ^= ZOBRIST_LOCK[pc][sq];
		int pt = pc & 7, sd = pc >> 4, delta = add ? 1 : -1;
		if (sd == 0) {
			vlRed += delta * PIECE_VALUE[pt][sq];
		} else {
			vlBlack += delta * PIECE_VALUE[pt][SQUARE_FLIP(sq)];
		}
		if (pt == PIECE_KING) {
			kingSq[sd] = add ? sq : 0;
		} else if (pt >= PIECE_KNIGHT && pt <= PIECE_CANNON) {
			strong[sd] += delta;
		}
	}

	private void switchSide() {
		sdPlayer ^= 1;
		zobristKey ^= ZOBRIST_KEY_PLAYER;
		zobristLock ^= ZOBRIST_LOCK_PLAYER;
	}

	/**
	 * Reads the board field of a FEN (top rank first, digits for empty runs, K A B N R C P upper
	 * case red, lower case black) and the side ("b" = black, else red).
	 */
	public void fromFen(String fen) {
		clearBoard();
		if (fen == null) {
			return;
		}
		int i = 0, len = fen.length(), x = 3, y = 3;
		while (i < len && fen.charAt(i) == ' ') {
			i ++;
		}
		for (; i < len; i ++) {
			char c = fen.charAt(i);
			if (c == ' ') {
				break;
			} else if (c == '/') {
				x = 3;
				y ++;
			} else if (c >= '1' && c <= '9') {
				x += c - '0';
			} else {
				char upper = Character.toUpperCase(c);
				// E (elephant) and H (horse) are accepted for B and N.
				int pt = upper == 'E' ? PIECE_BISHOP : upper == 'H' ? PIECE_KNIGHT : "KABNRCP".indexOf(upper);
				if (pt >= 0) {
					if (x <= 11 && y <= 12) {
						addPiece(COORD_XY(x, y), pt + (c >= 'a' ? 16 : 8));
					}
					x ++;
				}
			}
		}
		while (i < len && fen.charAt(i) == ' ') {
			i ++;
		}
		if (i < len && fen.charAt(i) == 'b') {
			changeSide();
		} else {
			setIrrev();
		}
	}

	/**
	 * Whether the piece of the side to move on SRC(mv) may go to DST(mv) by its own rules; king
	 * safety is left to makeMove.
	 */
	public boolean legalMove(int mv) {
		int sqSrc = SRC(mv), sqDst = DST(mv);
		int tag = SIDE_TAG(sdPlayer), pcSrc = squares[sqSrc];
		if ((pcSrc & tag) == 0 || IN_BOARD[sqDst] == 0 || (squares[sqDst] & tag) != 0) {
			return false;
		}
		int delta = sqDst - sqSrc;
		switch (pcSrc - tag) {
		case PIECE_KING:
			return IN_FORT[sqDst] != 0 && (delta == 1 || delta == -1 || delta == 16 || delta == -16);
		case PIECE_ADVISOR:
			return IN_FORT[sqDst] != 0 && (delta == 15 || delta == -15 || delta == 17 || delta == -17);
		case PIECE_BISHOP:
			return SAME_HALF(sqSrc, sqDst) && (delta == 30 || delta == -30 || delta == 34 || delta == -34)
					&& squares[(sqSrc + sqDst) >> 1] == 0;
		case PIECE_KNIGHT:
			for (int i = 0; i < 8; i ++) {
				if (delta == KNIGHT_DELTA[i]) {
					return squares[sqSrc + KNIGHT_PIN[i]] == 0;
				}
			}
			return false;
		case PIECE_ROOK:
		case PIECE_CANNON:
			int step;
			if (RANK_Y(sqSrc) == RANK_Y(sqDst)) {
				step = delta < 0 ? -1 : 1;
			} else if (FILE_X(sqSrc) == FILE_X(sqDst)) {
				step = delta < 0 ? -16 : 16;
			} else {
				return false;
			}
			int between = 0;
			for (int sq = sqSrc + step; sq != sqDst; sq += step) {
				if (squares[sq] != 0) {
					between ++;
				}
			}
			return pcSrc - tag == PIECE_ROOK || squares[sqDst] == 0 ? between == 0 : between == 1;
		case PIECE_PAWN:
			return sqDst == SQUARE_FORWARD(sqSrc, sdPlayer)
					|| (AWAY_HALF(sqSrc, sdPlayer) && (delta == 1 || delta == -1));
		}
		return false;
	}

	/**
	 * Plays a legal move; refuses (pos unchanged) one that leaves the mover's king attacked.
	 */
	public boolean makeMove(int mv) {
		return legalMove(mv) && tryMove(mv);
	}

	/**
	 * makeMove without the piece rules, for generated moves.
	 */
	boolean tryMove(int mv) {
		int sqSrc = SRC(mv), sqDst = DST(mv);
		int pc = squares[sqSrc], pcCap = squares[sqDst];
		if (pcCap != 0) {
			setPiece(sqDst, pcCap, false);
		}
		setPiece(sqSrc, pc, false);
		setPiece(sqDst, pc, true);
		if (attacked(sdPlayer)) {
			setPiece(sqDst, pc, false);
			setPiece(sqSrc, pc, true);
			if (pcCap != 0) {
				setPiece(sqDst, pcCap, true);
			}
			return false;
		}
		switchSide();
		push(mv, pcCap);
		return true;
	}

	void nullMove() {
		switchSide();
		push(0, 0);
	}

	private void push(int mv, int pcCap) {
		if (moveNum + 1 >= mvList.length) {
			int len = mvList.length * 2;
			mvList = Arrays.copyOf(mvList, len);
			pcList = Arrays.copyOf(pcList, len);
			keyList = Arrays.copyOf(keyList, len);
			lockList = Arrays.copyOf(lockList, len);
			chkList = Arrays.copyOf(chkList, len);
		}
		moveNum ++;
		mvList[moveNum] = mv;
		pcList[moveNum] = pcCap;
		keyList[moveNum] = zobristKey;
		lockList[moveNum] = zobristLock;
		chkList[moveNum] = mv != 0 && attacked(sdPlayer);
	}

	/**
	 * Takes back the last tryMove or nullMove.
	 */
	void undoMove() {
		int mv = mvList[moveNum], pcCap = pcList[moveNum];
		moveNum --;
		switchSide();
		if (mv != 0) {
			int sqSrc = SRC(mv), sqDst = DST(mv), pc = squares[sqDst];
			setPiece(sqDst, pc, false);
			setPiece(sqSrc, pc, true);
			if (pcCap != 0) {
				setPiece(sqDst, pcCap, true);
			}
		}
	}

	public boolean captured() {
		return pcList[moveNum] != 0;
	}

	public boolean inCheck() {
		return attacked(sdPlayer);
	}

	public boolean checked() {
		return attacked(sdPlayer);
	}

	/**
	 * Check status stored by the last tryMove.
	 */
	boolean lastCheck() {
		return chkList[moveNum];
	}

	boolean nullOkay() {
		return strong[sdPlayer] > 0;
	}

	int evaluate() {
		return (sdPlayer == 0 ? vlRed - vlBlack : vlBlack - vlRed) + ADVANCED_VALUE;
	}

	/**
	 * Whether the king of side sd is attacked (kings facing on an open file included).
	 */
	private boolean attacked(int sd) {
		int sqKing = kingSq[sd];
		if (sqKing == 0) {
			return false;
		}
		int opp = OPP_SIDE_TAG(sd);
		int pawn = opp + PIECE_PAWN;
		if (squares[SQUARE_FORWARD(sqKing, sd)] == pawn || squares[sqKing - 1] == pawn || squares[sqKing + 1] == pawn) {
			return true;
		}
		for (int i = 0; i < 8; i ++) {
			int sq = sqKing - KNIGHT_DELTA[i];
			if (squares[sq] == opp + PIECE_KNIGHT && squares[sq + KNIGHT_PIN[i]] == 0) {
				return true;
			}
		}
		for (int i = 0; i < 4; i ++) {
			int delta = KING_DELTA[i], sq = sqKing + delta;
			while (IN_BOARD[sq] != 0 && squares[sq] == 0) {
				sq += delta;
			}
			if (IN_BOARD[sq] == 0) {
				continue;
			}
			int pc = squares[sq];
			if (pc == opp + PIECE_ROOK || pc == opp + PIECE_KING) {
				return true;
			}
			sq += delta;
			while (IN_BOARD[sq] != 0 && squares[sq] == 0) {
				sq += delta;
			}
			if (IN_BOARD[sq] != 0 && squares[sq] == opp + PIECE_CANNON) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores in mvs the moves legalMove accepts (only captures if capOnly); returns their count.
	 */
	int generateMoves(int[] mvs, boolean capOnly) {
		int n = 0, tag = SIDE_TAG(sdPlayer), opp = OPP_SIDE_TAG(sdPlayer);
		for (int sqSrc = 0x33; sqSrc <= 0xcb; sqSrc ++) {
			int pcSrc = squares[sqSrc];
			if ((pcSrc & tag) == 0) {
				continue;
			}
			switch (pcSrc - tag) {
			case PIECE_KING:
			case PIECE_ADVISOR:
				int[] deltas = pcSrc - tag == PIECE_KING ? KING_DELTA : ADVISOR_DELTA;
				for (int i = 0; i < 4; i ++) {
					int sqDst = sqSrc + deltas[i];
					if (IN_FORT[sqDst] != 0) {
						n = addMove(mvs, n, sqSrc, sqDst, capOnly);
					}
				}
				break;
			case PIECE_BISHOP:
				for (int i = 0; i < 4; i ++) {
					int sqDst = sqSrc + BISHOP_DELTA[i];
					if (IN_BOARD[sqDst] != 0 && SAME_HALF(sqSrc, sqDst) && squares[(sqSrc + sqDst) >> 1] == 0) {
						n = addMove(mvs, n, sqSrc, sqDst, capOnly);
					}
				}
				break;
			case PIECE_KNIGHT:
				for (int i = 0; i < 8; i ++) {
					int sqDst = sqSrc + KNIGHT_DELTA[i];
					if (IN_BOARD[sqDst] != 0 && squares[sqSrc + KNIGHT_PIN[i]] == 0) {
						n = addMove(mvs, n, sqSrc, sqDst, capOnly);
					}
				}
				break;
			case PIECE_ROOK:
			case PIECE_CANNON:
				boolean rook = pcSrc - tag == PIECE_ROOK;
				for (int i = 0; i < 4; i ++) {
					int delta = KING_DELTA[i], sqDst = sqSrc + delta;
					while (IN_BOARD[sqDst] != 0 && squares[sqDst] == 0) {
						if (!capOnly) {
							mvs[n ++] = MOVE(sqSrc, sqDst);
						}
						sqDst += delta;
					}
					if (!rook && IN_BOARD[sqDst] != 0) {
						sqDst += delta;
						while (IN_BOARD[sqDst] != 0 && squares[sqDst] == 0) {
							sqDst += delta;
						}
					}
					if (IN_BOARD[sqDst] != 0 && (squares[sqDst] & opp) != 0) {
						mvs[n ++] = MOVE(sqSrc, sqDst);
					}
				}
				break;
			case PIECE_PAWN:
				int sqDst = SQUARE_FORWARD(sqSrc, sdPlayer);
				if (IN_BOARD[sqDst] != 0) {
					n = addMove(mvs, n, sqSrc, sqDst, capOnly);
				}
				if (AWAY_HALF(sqSrc, sdPlayer)) {
					for (int delta = -1; delta <= 1; delta += 2) {
						if (IN_BOARD[sqSrc + delta] != 0) {
							n = addMove(mvs, n, sqSrc, sqSrc + delta, capOnly);
						}
					}
				}
				break;
			}
		}
		return n;
	}

	private int addMove(int[] mvs, int n, int sqSrc, int sqDst, boolean capOnly) {
		int pcDst = squares[sqDst];
		if (capOnly ? (pcDst & OPP_SIDE_TAG(sdPlayer)) != 0 : (pcDst & SIDE_TAG(sdPlayer)) == 0) {
			mvs[n ++] = MOVE(sqSrc, sqDst);
		}
		return n;
	}

	/**
	 * The side to move has no move that legalMove and makeMove accept (checkmate or stalemate).
	 */
	public boolean isMate() {
		int[] mvs = new int[MAX_GEN_MOVES];
		int n = generateMoves(mvs, false);
		for (int i = 0; i < n; i ++) {
			if (tryMove(mvs[i])) {
				undoMove();
				return false;
			}
		}
		return true;
	}

	/**
	 * 0 unless the current position (board and side) has occurred n times, this one included, since
	 * the last irreversible point; then 1 + 2 if the side to move checked on each of its moves since
	 * the first of them + 4 if the other side did.
	 */
	public int repStatus(int n) {
		boolean selfMove = false, selfChecks = true, oppChecks = true;
		int count = 1;
		for (int i = moveNum; i > 0 && mvList[i] != 0 && pcList[i] == 0; i --) {
			if (selfMove) {
				selfChecks &= chkList[i];
			} else {
				oppChecks &= chkList[i];
			}
			selfMove = !selfMove;
			if (!selfMove && keyList[i - 1] == zobristKey && lockList[i - 1] == zobristLock) {
				count ++;
				if (count >= n) {
					return 1 + (selfChecks ? 2 : 0) + (oppChecks ? 4 : 0);
				}
			}
		}
		return 0;
	}

	/**
	 * Value of a repetition for the side to move: above WIN_VALUE if only the other side gave
	 * perpetual check, below -WIN_VALUE if only this side did, else 0 (a draw).
	 */
	public int repValue(int status) {
		return ((status & 2) != 0 ? -BAN_VALUE : 0) + ((status & 4) != 0 ? BAN_VALUE : 0);
	}
}
