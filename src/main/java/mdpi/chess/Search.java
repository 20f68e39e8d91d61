/*
 * Picks a move for the side to move in the shared Position by iterative-deepening alpha-beta
 * search. searchMain keeps only the moves that tryMove accepts as root moves, orders them by
 * capture value, and returns a book move or the only move when there is one. Otherwise think calls
 * searchRoot at rising depths, and searchRoot uses searchFull, which ends in searchQuiesc. Every
 * tryMove, nullMove and undoMove is paired, so pos returns to its start state, and the per-ply
 * tables are indexed by pos.moveNum - rootNum. If anything is thrown, pos is restored and a
 * fallback move is returned.
 */
package mdpi.chess;

import java.util.Arrays;
import java.util.Random;

public class Search {
	/**
	 * Bounds both the iteration depth and the ply, so the per-ply tables below each hold
	 * LIMIT_DEPTH rows.
	 */
	private static final int LIMIT_DEPTH = 64;
	/**
	 * A null-move search looks 1 + NULL_DEPTH plies shallower, so depth 5 becomes 2, and it is
	 * only tried above depth 2.
	 */
	private static final int NULL_DEPTH = 2;
	/**
	 * ALPHA marks an upper bound where no move raised alpha, BETA a lower bound from a cutoff, and
	 * PV an exact score.
	 */
	private static final int HASH_ALPHA = 1;
	private static final int HASH_BETA = 2;
	private static final int HASH_PV = 3;
	/**
	 * Capture ordering weight of each piece type (K A B N R C P).
	 */
	private static final int[] MVV_LVA = {5, 1, 1, 3, 4, 3, 2};

	private final Position pos;
	private final HashItem[] hashTable;
	private final int hashMask;
	/**
	 * Indexed by the move itself, since MOVE packs two squares below 256 into 16 bits.
	 */
	private final int[] historyTable = new int[65536];
	private final int[][] killerTable = new int[LIMIT_DEPTH][2];
	private final int[][] mvsTable = new int[LIMIT_DEPTH][Position.MAX_GEN_MOVES];
	private final int[][] vlsTable = new int[LIMIT_DEPTH][Position.MAX_GEN_MOVES];
	private final int[] rootMvs = new int[Position.MAX_GEN_MOVES];
	private final Random random = new Random();
	/**
	 * rootNum is pos.moveNum when think starts, so ply = moveNum - rootNum.
	 */
	private int rootCount, rootNum, nodes, mvResult;
	private long deadline;
	private boolean stop, allowStop;

	/**
	 * @param hashLevel the hash table holds 2^hashLevel entries
	 */
	public Search(Position pos, int hashLevel) {
		this.pos = pos;
		// hashLevel is clamped to 4..20, so 25 gives 2^20 entries; the size is a power of two, so
		// masking the key picks an entry.
		int size = 1 << Util.MIN_MAX(4, hashLevel, 20);
		hashTable = new HashItem[size];
		for (int i = 0; i < size; i ++) {
			hashTable[i] = new HashItem();
		}
		hashMask = size - 1;
	}

	/**
	 * Returns a move for the side to move, found within about ms milliseconds (one ply is always
	 * finished), or 0 if there is none; pos is left as it was.
	 */
	public int searchMain(int ms) {
		// Snapshot that restore uses if the search throws.
		int num = pos.moveNum, sd = pos.sdPlayer;
		byte[] saved = pos.squares.clone();
		mvResult = 0;
		try {
			rootCount = 0;
			int[] mvs = mvsTable[0], vls = vlsTable[0];
			int n = pos.generateMoves(mvs, false);
			for (int i = 0; i < n; i ++) {
				if (pos.tryMove(mvs[i])) {
					pos.undoMove();
					vls[rootCount] = captureValue(mvs[i]);
					rootMvs[rootCount ++] = mvs[i];
				}
			}
			if (rootCount == 0) {
				return 0;
			}
			Util.shellSort(rootMvs, vls, 0, rootCount);
			// Preset so that a stopped or failed search still has a move to return.
			mvResult = rootMvs[0];
			int mv = bookMove();
			if (mv > 0 || rootCount == 1) {
				return mv > 0 ? mv : mvResult;
			}
			think(ms);
			return mvResult;
		} catch (Throwable e) {
			restore(num, sd, saved);
			// The kept result is used only if the restored position still accepts it; otherwise
			// firstMove scans for one.
			return accepted(mvResult) ? mvResult : firstMove();
		}
	}

	private boolean accepted(int mv) {
		// legalMove comes first because tryMove skips the piece rules.
		if (mv > 0 && pos.legalMove(mv) && pos.tryMove(mv)) {
			pos.undoMove();
			return true;
		}
		return false;
	}

	private int firstMove() {
		try {
			// Tries every source and destination pair in square order and returns the first
			// accepted move.
			for (int sqSrc = 0; sqSrc < 256; sqSrc ++) {
				for (int sqDst = 0; sqDst < 256; sqDst ++) {
					if (accepted(Position.MOVE(sqSrc, sqDst))) {
						return Position.MOVE(sqSrc, sqDst);
					}
				}
			}
		} catch (Throwable e) {
		}
		return 0;
	}

	private void restore(int num, int sd, byte[] saved) {
		try {
			while (pos.moveNum > num) {
				pos.undoMove();
			}
		} catch (Throwable e) {
		}
		// Undoing did not reproduce the snapshot, so the board is rebuilt from the saved squares,
		// which leaves a fresh history with moveNum 0.
		if (pos.moveNum != num || pos.sdPlayer != sd || !Arrays.equals(saved, pos.squares)) {
			pos.clearBoard();
			for (int sq = 0; sq < 256; sq ++) {
				if (saved[sq] > 0) {
					pos.addPiece(sq, saved[sq]);
				}
			}
			if (sd != 0) {
				pos.changeSide();
			}
		}
	}

	/**
	 * A book move for the current position that makeMove accepts, picked at random, or 0.
	 */
	private int bookMove() {
		int size = Position.bookSize, lock = pos.zobristLock;
		int[] locks = Position.bookLock, mvs = new int[Position.MAX_GEN_MOVES];
		// A negative i is taken as no entry. Locks repeat, one per book move, so the loop steps
		// back to the first match.
		int i = Util.binarySearch(lock, locks, 0, size), n = 0;
		if (i < 0) {
			return 0;
		}
		while (i > 0 && locks[i - 1] == lock) {
			i --;
		}
		for (; i < size && locks[i] == lock && n < mvs.length; i ++) {
			int mv = Position.bookMv[i];
			if (pos.legalMove(mv) && pos.tryMove(mv)) {
				pos.undoMove();
				mvs[n ++] = mv;
			}
		}
		return n == 0 ? 0 : mvs[random.nextInt(n)];
	}

	private void think(int ms) {
		long start = System.currentTimeMillis();
		// The deadline lies at least 1 ms after start.
		deadline = start + Math.max(ms, 1);
		stop = false;
		nodes = 0;
		rootNum = pos.moveNum;
		for (int i = 0; i < hashTable.length; i ++) {
			hashTable[i].zobristLock = 0;
			hashTable[i].depth = 0;
			hashTable[i].mv = 0;
		}
		Arrays.fill(historyTable, 0);
		for (int i = 0; i < LIMIT_DEPTH; i ++) {
			killerTable[i][0] = killerTable[i][1] = 0;
		}
		for (int depth = 1; depth < LIMIT_DEPTH; depth ++) {
			// At depth 1 timeUp never sets stop, so the first ply is always finished.
			allowStop = depth > 1;
			int vl = searchRoot(depth);
			// No new depth starts after half of ms has passed. For example, with ms 2000 and 1100
			// elapsed the loop ends, and it also ends on a decisive score.
			if (stop || System.currentTimeMillis() - start > ms / 2
					|| vl > Position.WIN_VALUE || vl < -Position.WIN_VALUE) {
				break;
			}
		}
	}

	private int searchRoot(int depth) {
		int vlBest = -Position.MATE_VALUE;
		for (int i = 0; i < rootCount; i ++) {
			int mv = rootMvs[i], vl;
			if (!pos.tryMove(mv)) {
				continue;
			}
			// A move that gives check keeps the full depth.
			int newDepth = pos.lastCheck() ? depth : depth - 1;
			if (vlBest == -Position.MATE_VALUE) {
				vl = -searchFull(-Position.MATE_VALUE, Position.MATE_VALUE, newDepth, false);
			} else {
				// A null window around vlBest, re-searched with a full window only when this move
				// beats it.
				vl = -searchFull(-vlBest - 1, -vlBest, newDepth, false);
				if (vl > vlBest && !stop) {
					vl = -searchFull(-Position.MATE_VALUE, -vlBest, newDepth, false);
				}
			}
			pos.undoMove();
			// Scores from a stopped iteration are discarded; mvResult keeps the last improvement.
			if (stop) {
				break;
			}
			if (vl > vlBest) {
				vlBest = vl;
				mvResult = mv;
				// The best move so far goes first in the next iteration.
				System.arraycopy(rootMvs, 0, rootMvs, 1, i);
				rootMvs[0] = mv;
			}
		}
		return vlBest;
	}

	private boolean timeUp() {
		nodes ++;
		// The clock is read only once every 1024 nodes.
		if (allowStop && !stop && (nodes & 1023) == 0 && System.currentTimeMillis() > deadline) {
			stop = true;
		}
		return stop;
	}

	private int searchFull(int vlAlpha, int vlBeta, int depth, boolean noNull) {
		if (depth <= 0) {
			return searchQuiesc(vlAlpha, vlBeta);
		}
		if (timeUp()) {
			return 0;
		}
		int ply = pos.moveNum - rootNum;
		// Even being mated here scores -MATE_VALUE + ply, for example -9997 at ply 3, so if that
		// already reaches beta the node is cut.
		int vl = -Position.MATE_VALUE + ply;
		if (vl >= vlBeta) {
			return vl;
		}
		// The position occurred at least once before. repValue gives 0 or ±BAN_VALUE, and fromMate
		// turns 9900 into 9900 - ply.
		int rep = pos.repStatus(2);
		if (rep > 0) {
			return fromMate(pos.repValue(rep), ply);
		}
		if (ply >= LIMIT_DEPTH - 1) {
			return pos.evaluate();
		}
		// The key picks the entry and the lock confirms that it is this position.
		HashItem hsh = hashTable[pos.zobristKey & hashMask];
		int mvHash = 0;
		if (hsh.zobristLock == pos.zobristLock) {
			mvHash = hsh.mv;
			if (hsh.depth >= depth) {
				vl = fromMate(hsh.vl, ply);
				if (hsh.flag == HASH_PV || (hsh.flag == HASH_BETA && vl >= vlBeta) || (hsh.flag == HASH_ALPHA && vl <= vlAlpha)) {
					return vl;
				}
			}
		}
		boolean inCheck = pos.lastCheck();
		// No null move when in check, right after another null move, when beta is decisive, or
		// when the side has no knight, rook or cannon.
		if (!noNull && !inCheck && depth > NULL_DEPTH && pos.nullOkay() && vlBeta < Position.WIN_VALUE) {
			pos.nullMove();
			vl = -searchFull(-vlBeta, 1 - vlBeta, depth - 1 - NULL_DEPTH, true);
			pos.undoMove();
			if (stop) {
				return 0;
			}
			if (vl >= vlBeta) {
				return vlBeta;
			}
		}
		int[] mvs = mvsTable[ply], vls = vlsTable[ply], killers = killerTable[ply];
		int n = pos.generateMoves(mvs, false);
		for (int i = 0; i < n; i ++) {
			int mv = mvs[i];
			// Order: the hash move at 2^30, then captures at 2^24 + captureValue, then the two
			// killers at 2^23 and 2^23 - 1, then the history score.
			vls[i] = mv == mvHash ? 1 << 30 : pos.squares[Position.DST(mv)] != 0 ? (1 << 24) + captureValue(mv)
					: mv == killers[0] ? 1 << 23 : mv == killers[1] ? (1 << 23) - 1 : historyTable[mv];
		}
		Util.shellSort(mvs, vls, 0, n);
		int vlBest = -Position.MATE_VALUE, mvBest = 0, flag = HASH_ALPHA;
		for (int i = 0; i < n; i ++) {
			int mv = mvs[i];
			if (!pos.tryMove(mv)) {
				continue;
			}
			int newDepth = pos.lastCheck() ? depth : depth - 1;
			if (vlBest == -Position.MATE_VALUE) {
				vl = -searchFull(-vlBeta, -vlAlpha, newDepth, false);
			} else {
				vl = -searchFull(-vlAlpha - 1, -vlAlpha, newDepth, false);
				if (vl > vlAlpha && vl < vlBeta && !stop) {
					vl = -searchFull(-vlBeta, -vlAlpha, newDepth, false);
				}
			}
			pos.undoMove();
			if (stop) {
				return 0;
			}
			if (vl > vlBest) {
				vlBest = vl;
				if (vl >= vlBeta) {
					flag = HASH_BETA;
					mvBest = mv;
					break;
				}
				if (vl > vlAlpha) {
					vlAlpha = vl;
					flag = HASH_PV;
					mvBest = mv;
				}
			}
		}
		// No move was accepted, so this side is mated at this ply.
		if (vlBest == -Position.MATE_VALUE) {
			return -Position.MATE_VALUE + ply;
		}
		// Replaces an entry for another position, or one that is not deeper than this search.
		if (hsh.zobristLock != pos.zobristLock || hsh.depth <= depth) {
			hsh.zobristLock = pos.zobristLock;
			hsh.vl = (short) toMate(vlBest, ply);
			hsh.mv = mvBest;
			hsh.depth = (byte) depth;
			hsh.flag = (byte) flag;
		}
		// After undoMove the destination holds what it held before the move, so only a quiet best
		// move gains depth², for example 16 at depth 4. All counts are halved once one passes
		// 2^20.
		if (mvBest > 0 && pos.squares[Position.DST(mvBest)] == 0) {
			historyTable[mvBest] += depth * depth;
			if (historyTable[mvBest] > (1 << 20)) {
				for (int i = 0; i < historyTable.length; i ++) {
					historyTable[i] >>= 1;
				}
			}
			if (killers[0] != mvBest) {
				killers[1] = killers[0];
				killers[0] = mvBest;
			}
		}
		return vlBest;
	}

	/**
	 * Captures only, or every evasion when in check.
	 */
	private int searchQuiesc(int vlAlpha, int vlBeta) {
		if (timeUp()) {
			return 0;
		}
		int ply = pos.moveNum - rootNum;
		int vl = -Position.MATE_VALUE + ply;
		if (vl >= vlBeta) {
			return vl;
		}
		if (ply >= LIMIT_DEPTH - 1) {
			return pos.evaluate();
		}
		int[] mvs = mvsTable[ply], vls = vlsTable[ply];
		int vlBest = -Position.MATE_VALUE, n;
		// In check every evasion is searched without standing pat. Otherwise the static evaluation
		// is a floor and only captures follow.
		if (pos.lastCheck()) {
			n = pos.generateMoves(mvs, false);
			for (int i = 0; i < n; i ++) {
				vls[i] = pos.squares[Position.DST(mvs[i])] != 0 ? (1 << 24) + captureValue(mvs[i]) : historyTable[mvs[i]];
			}
		} else {
			vl = pos.evaluate();
			if (vl >= vlBeta) {
				return vl;
			}
			vlBest = vl;
			if (vl > vlAlpha) {
				vlAlpha = vl;
			}
			n = pos.generateMoves(mvs, true);
			for (int i = 0; i < n; i ++) {
				vls[i] = captureValue(mvs[i]);
			}
		}
		Util.shellSort(mvs, vls, 0, n);
		for (int i = 0; i < n; i ++) {
			if (!pos.tryMove(mvs[i])) {
				continue;
			}
			vl = -searchQuiesc(-vlBeta, -vlAlpha);
			pos.undoMove();
			if (stop) {
				return 0;
			}
			if (vl > vlBest) {
				if (vl >= vlBeta) {
					return vl;
				}
				vlBest = vl;
				if (vl > vlAlpha) {
					vlAlpha = vl;
				}
			}
		}
		return vlBest == -Position.MATE_VALUE ? -Position.MATE_VALUE + ply : vlBest;
	}

	/**
	 * Most valuable victim first, then least valuable attacker; 0 for a quiet move.
	 */
	private int captureValue(int mv) {
		int pcDst = pos.squares[Position.DST(mv)];
		// Rook takes knight scores 3*8 + 8 - 4 = 28, and pawn takes rook scores 4*8 + 8 - 2 = 38.
		return pcDst == 0 ? 0 : MVV_LVA[pcDst & 7] * 8 + 8 - MVV_LVA[pos.squares[Position.SRC(mv)] & 7];
	}

	/**
	 * Decisive scores are kept in the hash table as seen from the node, not the root.
	 */
	private static int toMate(int vl, int ply) {
		// toMate turns a root-relative score into one relative to the node. For example, 9995 at
		// ply 3 is stored as 9998, and fromMate at ply 5 reads it back as 9993.
		return vl > Position.WIN_VALUE ? vl + ply : vl < -Position.WIN_VALUE ? vl - ply : vl;
	}

	private static int fromMate(int vl, int ply) {
		return vl > Position.WIN_VALUE ? vl - ply : vl < -Position.WIN_VALUE ? vl + ply : vl;
	}
}
