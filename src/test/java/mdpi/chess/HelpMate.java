package mdpi.chess;

/** For tests that need a quick loss: a move that lets the other side force mate soon. */
public class HelpMate {

	/**
	 * A move for the side to move in pos (left as it was) after which the other side can force mate
	 * within 1, 2 or 3 of its moves (the fewest found); without one, the first king, advisor or bishop
	 * move, else the first legal move (0 if there is none).
	 */
	public static int move(Position pos) {
		Position p = new Position();
		p.clearBoard();
		for (int sq = 0; sq < 256; sq++) {
			if (pos.squares[sq] != 0) {
				p.addPiece(sq, pos.squares[sq]);
			}
		}
		if (p.sdPlayer != pos.sdPlayer) {
			p.changeSide();
		}
		int[] mvs = new int[Position.MAX_GEN_MOVES];
		int n = p.generateMoves(mvs, false), any = 0, guard = 0;
		for (int k = 1; k <= 3; k++) {
			for (int i = 0; i < n; i++) {
				if (p.tryMove(mvs[i])) {
					boolean mate = forcesMate(p, k);
					p.undoMove();
					if (mate) {
						return mvs[i];
					}
					any = any == 0 ? mvs[i] : any;
					boolean kab = (p.squares[Position.SRC(mvs[i])] & 7) <= Position.PIECE_BISHOP;
					guard = guard == 0 && kab ? mvs[i] : guard;
				}
			}
		}
		return guard != 0 ? guard : any;
	}

	/** Whether the side to move can mate within k of its moves, whatever the other side replies. */
	static boolean forcesMate(Position p, int k) {
		int[] mvs = new int[Position.MAX_GEN_MOVES], replies = new int[Position.MAX_GEN_MOVES];
		int n = p.generateMoves(mvs, false);
		for (int i = 0; i < n; i++) {
			if (!p.tryMove(mvs[i])) {
				continue;
			}
			boolean mate = p.isMate();
			if (!mate && k > 1) {
				mate = true;
				int rn = p.generateMoves(replies, false);
				for (int j = 0; j < rn && mate; j++) {
					if (p.tryMove(replies[j])) {
						mate = forcesMate(p, k - 1);
						p.undoMove();
					}
				}
			}
			p.undoMove();
			if (mate) {
				return true;
			}
		}
		return false;
	}
}
