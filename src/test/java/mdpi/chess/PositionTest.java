/*
 * Checks the xiangqi Position class on boards built from FEN strings: piece movement, check
 * including facing kings, refused moves, mate, repetition and FEN parsing. The helpers turn
 * algebraic squares such as "e0" into board squares, take a state snapshot to prove a refused move
 * changes nothing, and compare legalMove against generateMoves.
 */
package mdpi.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PositionTest {
	static final String START = Position.STARTUP_FEN[0];

	/**
	 * "e0": file a..i from red's left, rank 0 = red's back rank.
	 */
	static int sq(String s) {
		// The file letter maps to x = 3..11 and the rank to y = 12 down to 3. For example, "e0"
		// gives x 7, y 12 and "a9" gives x 3, y 3.
		return Position.COORD_XY(3 + s.charAt(0) - 'a', 12 - (s.charAt(1) - '0'));
	}

	static int mv(String s) {
		return Position.MOVE(sq(s.substring(0, 2)), sq(s.substring(2)));
	}

	static Position fen(String fen) {
		Position pos = new Position();
		pos.fromFen(fen);
		return pos;
	}

	static String state(Position pos) {
		// Joins board, side, move count, Zobrist key and red's material into one string, so a
		// single assertEquals shows that no field changed.
		return Arrays.toString(pos.squares) + pos.sdPlayer + "/" + pos.moveNum + "/" + pos.zobristKey + "/" + pos.vlRed;
	}

	static void play(Position pos, String moves) {
		for (String m : moves.split(" ")) {
			assertTrue(m, pos.makeMove(mv(m)));
		}
	}

	static int count(Position pos) {
		int n = 0;
		for (int i = 0; i < 256; i ++) {
			n += pos.squares[i] != 0 ? 1 : 0;
		}
		return n;
	}

	static void moves(Position pos, String legal, String illegal) {
		for (String m : legal.split(" ")) {
			assertTrue(m, pos.legalMove(mv(m)));
		}
		for (String m : illegal.split(" ")) {
			assertFalse(m, pos.legalMove(mv(m)));
		}
		// The generator yields exactly the moves legalMove accepts.
		Set<Integer> all = new HashSet<Integer>(), gen = new HashSet<Integer>();
		// Tries every 16-bit move value, so legalMove must reject all values the generator does
		// not produce.
		for (int mv = 0; mv < 65536; mv ++) {
			if (pos.legalMove(mv)) {
				all.add(mv);
			}
		}
		int[] mvs = new int[Position.MAX_GEN_MOVES];
		// generateMoves returns the count, and only that many leading slots are read.
		for (int i = pos.generateMoves(mvs, false) - 1; i >= 0; i --) {
			gen.add(mvs[i]);
		}
		assertEquals(all, gen);
	}

	@Test
	public void pieceRules() {
		Position pos = fen(START);
		// In the start position, b2b9 lands on b9 by jumping the black cannon at b7, while b2b7
		// fails because there is no screen.
		moves(pos, "b0c2 b0a2 h0i2 a0a2 b2b9 b2b6 b2e2 a3a4 e0e1 d0e1 c0e2 c0a2",
				"b0d1 h0f1 a0a3 a0b0 b2b7 b2c3 a3b3 a3a2 d0c1 e0f1 a6a5");
		pos.changeSide();
		moves(pos, "a6a5 b7b0 h9g7", "a6b6 a6a7 b7b2 h2e2");
		// Crossed pawn, elephant at the river with its eye d3 blocked, king and advisor in the palace.
		pos = fen("3k5/9/9/2P6/9/2B6/3p5/9/4A4/5K3 w");
		// c4e2 fails because d3 is occupied, c4e6 and c4a6 would cross the river, and f0g0 would
		// leave the palace.
		moves(pos, "c6b6 c6d6 c6c7 c4a2 f0f1 f0e0 e1d0 e1d2 e1f2", "c6c5 c4e6 c4a6 c4e2 f0g0 e1e2");
		pos.changeSide();
		moves(pos, "d3d2 d3c3 d3e3 d9d8 d9e9", "d3d4 d9c9 d9d7");
	}

	@Test
	public void checkAndFlyingGeneral() {
		assertTrue(fen("4k4/9/9/9/4R4/9/9/9/9/3K5 b").inCheck());
		assertTrue(fen("4k4/9/4p4/9/4C4/9/9/9/9/3K5 b").inCheck());
		assertFalse(fen("4k4/9/9/9/4C4/9/9/9/9/3K5 b").inCheck());
		assertTrue(fen("4k4/9/3N5/9/9/9/9/9/9/3K5 b").inCheck());
		assertFalse(fen("4k4/3p5/3N5/9/9/9/9/9/9/3K5 b").inCheck());
		// checked() reports the side to move under attack, here by a pawn and, on the next line,
		// by the opposing king on an open file.
		assertTrue(fen("4k4/4P4/9/9/9/9/9/9/9/3K5 b").checked());
		assertTrue(fen("4k4/9/9/9/9/9/9/9/9/4K4 w").checked());
		// The screening chariot may not leave the file; moving along it gives check.
		Position pos = fen("4k4/9/9/9/9/9/9/9/4R4/4K4 w");
		String before = state(pos);
		// e1a1 would leave the two kings facing on the e-file, so makeMove refuses it and restores
		// the state.
		assertFalse(pos.makeMove(mv("e1a1")));
		assertEquals(before, state(pos));
		assertTrue(pos.makeMove(mv("e1e5")));
		assertTrue(pos.inCheck() && pos.checked() && pos.sdPlayer == 1);
		pos = fen("3k5/9/9/9/9/9/9/9/9/4K4 w");
		// d0 would put the red king on an open file with the black king at d9.
		assertFalse(pos.makeMove(mv("e0d0")));
	}

	@Test
	public void makeMoveRefusesSelfCheckAndBadMoves() {
		Position pos = fen("4k4/9/4r4/9/9/9/9/9/4N4/4K4 w");
		String before = state(pos);
		// A knight that screens the king from the rook, an empty source square, and a black piece
		// moved on red's turn.
		for (String m : new String[] {"e1d3", "e1f3", "a0a1", "e7e6"}) {
			assertFalse(m, pos.makeMove(mv(m)));
		}
		assertFalse(pos.makeMove(0));
		assertEquals(before, state(pos));
		assertTrue(pos.makeMove(mv("e0d0")) && !pos.captured());
	}

	@Test
	public void mateAndStalemate() {
		Position pos = fen("R2k5/1R7/9/9/9/9/9/9/9/4K4 b");
		String before = state(pos);
		assertTrue(pos.inCheck() && pos.isMate());
		assertEquals(before, state(pos));
		// Black is not in check but has no legal move, and isMate still reports true.
		pos = fen("3k5/R8/9/9/9/9/9/9/9/4K4 b");
		assertFalse(pos.inCheck());
		assertTrue(pos.isMate());
		assertFalse(fen(START).isMate());
	}

	@Test
	public void repetitionDrawAndPerpetualCheck() {
		Position pos = fen("3k5/9/9/9/9/9/9/9/9/4K4 w");
		play(pos, "e0e1 d9d8 e1e0 d8d9");
		// After one full cycle the position has recurred once, which is enough for repStatus(2)
		// but not repStatus(3).
		assertTrue(pos.repStatus(3) == 0 && pos.repStatus(2) > 0);
		play(pos, "e0e1 d9d8 e1e0 d8d9");
		assertTrue(pos.repStatus(3) > 0);
		assertEquals(0, pos.repValue(pos.repStatus(3)));
		// Red checks on every move: red loses, seen from either side.
		pos = fen("3k5/R8/9/9/9/9/9/9/9/4K4 w");
		play(pos, "a8a9 d9d8 a9a8 d8d9 a8a9 d9d8 a9a8 d8d9");
		// After eight plies red is to move, and red gave every check, so the value is a loss
		// beyond -9800 for the side to move.
		assertTrue(pos.repValue(pos.repStatus(3)) < -9800);
		play(pos, "a8a9");
		// After one more ply black is to move and sees the same outcome as a win.
		assertTrue(pos.repValue(pos.repStatus(3)) > 9800);
		pos.setIrrev();
		// setIrrev clears the history that repStatus looks back through.
		assertEquals(0, pos.repStatus(2));
	}

	@Test
	public void fenInput() {
		Position pos = fen(START);
		String[] pieces = {"e0", "d0", "c0", "b0", "a0", "b2", "a3", "e9", "i9", "h7", "a6"};
		int[] codes = {8, 9, 10, 11, 12, 13, 14, 16, 20, 21, 22};
		for (int i = 0; i < pieces.length; i ++) {
			assertEquals(pieces[i], codes[i], pos.squares[sq(pieces[i])]);
		}
		assertEquals(32, count(pos));
		assertEquals(0, pos.sdPlayer);
		// A black pawn rank written with ten files reads the same.
		assertEquals(state(pos), state(fen("rnbakabnr/9/1c5c1/p1p1p1p1p1/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1")));
		pos = fen("3k5/R8/9/9/9/9/9/9/9/4K4 b - - 0 1");
		assertTrue(pos.sdPlayer == 1 && count(pos) == 3);
		assertTrue(pos.squares[sq("d9")] == 16 && pos.squares[sq("a8")] == 12 && pos.squares[sq("e0")] == 8);
		// An empty FEN gives an empty board with red to move.
		pos = fen("");
		assertTrue(pos.sdPlayer == 0 && count(pos) == 0);
	}
}
