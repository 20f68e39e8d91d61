/*
 * Runs the engine through searchMain on small positions and checks the move it returns for mates
 * in one, a free chariot capture, and opening-book replies. think() wraps every search, asserting
 * that it stays within its time budget plus slack and leaves the position exactly as it found it.
 */
package mdpi.chess;

import static mdpi.chess.PositionTest.fen;
import static mdpi.chess.PositionTest.mv;
import static mdpi.chess.PositionTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class SearchTest {
	/**
	 * searchMain within its budget, leaving pos as it was.
	 */
	static int think(Position pos, int ms) {
		String before = state(pos);
		long start = System.currentTimeMillis();
		int mv = new Search(pos, 13).searchMain(ms);
		// Allows 250 ms beyond the budget for the search to wind down.
		assertTrue(System.currentTimeMillis() - start < ms + 250);
		assertEquals(before, state(pos));
		return mv;
	}

	@Test
	public void matesInOneForEitherSide() {
		for (String f : new String[] {"3k5/1R7/9/9/9/9/9/9/9/R3K4 w", "4k3r/9/9/9/9/9/9/9/7r1/5K3 b"}) {
			Position pos = fen(f);
			assertTrue(f, pos.makeMove(think(pos, 1000)));
			assertTrue(f, pos.isMate());
			// In a mated position there is no move to return, so the search gives 0.
			assertEquals(0, think(pos, 100));
		}
	}

	@Test
	public void takesFreeChariotForEitherSide() {
		assertEquals(mv("e1e4"), think(fen("3aka3/9/9/9/9/4r4/9/9/4R4/3K5 w"), 300));
		assertEquals(mv("e8e5"), think(fen("5k3/4r4/9/9/4R4/9/9/9/9/3AKA3 b"), 300));
	}

	@Test
	public void playsBookMovesFromStart() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		String line = "h2e2 h9g7";
		// Builds a one-entry book in memory: a short count, a length byte, a length int, the move
		// text, then a trailing int.
		out.writeShort(1);
		out.writeByte(line.length());
		out.writeInt(line.length());
		out.write(line.getBytes("UTF-8"));
		out.writeInt(0x5A5A);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		try {
			Position.Init(in);
			// The trailing int must still be unread, which shows Init consumed exactly the book's
			// bytes.
			assertEquals(0x5A5A, in.readInt());
			Position pos = fen(PositionTest.START);
			assertEquals(mv("h2e2"), think(pos, 200));
			pos.makeMove(mv("h2e2"));
			assertEquals(mv("h9g7"), think(pos, 200));
		} finally {
			// Runs even when an assertion fails, resetting the book through Init(null).
			Position.Init(null);
		}
	}
}
