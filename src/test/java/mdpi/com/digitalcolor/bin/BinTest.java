package mdpi.com.digitalcolor.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import main.STA;
import mdpi.chess.Position;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.Text;

@RunWith(RobolectricTestRunner.class)
public class BinTest {
	@Before
	public void assets() {
		STA.am = RuntimeEnvironment.getApplication().getAssets();
	}

	@Test
	public void readsEntriesByIndexAndInSequence() throws Exception {
		Bin rsr = new Bin("rsr", 17, 5);
		// without open, the stream starts at entry 0, a PNG
		assertEquals(0x89504E47, rsr.getStream().readInt());
		// open(17) and then getStream() read the help pages 17..21 in turn, as GSPlay does
		rsr.open(17);
		Text[] seq = new Text[5];
		for (int i = 0; i < 5; i++)
			seq[i] = new Text(rsr.getStream());
		rsr.close();
		for (int i = 0; i < 5; i++) {
			Text t = new Text(rsr.open(17 + i));
			assertTrue(t.lines > 2);
			assertEquals(t.getString(t.lines - 1), seq[i].getString(seq[i].lines - 1));
		}
		// the dialog: the source lines come back as they are
		List<String> src = Files.readAllLines(Paths.get("src/main/assets-src/text/dialog.txt"), StandardCharsets.UTF_8);
		Text dlg = new Text(rsr.open(16));
		assertEquals(src.size(), dlg.lines);
		for (int i = 0; i < src.size(); i++)
			assertEquals(src.get(i), dlg.getString(i));
		// images one after another, as the logo code reads them
		Bin lg = new Bin("lg", 0, 0);
		assertEquals(177, lg.loadImageFromStream().getWidth());
		assertEquals(77, lg.loadImageFromStream().getHeight());
	}

	@Test
	public void cachesPlainGreyAndSwappedImagesApart() throws Exception {
		Bin sml = new Bin("sml", 69, 20);
		sml.close();
		assertEquals(53, sml.getWidthInt(29));
		assertEquals(143, sml.getHeightInt(29));
		Image plain = sml.loadRawTemp(29);
		assertSame(plain, sml.imgImageTemp);
		assertSame(plain, sml.loadRawTemp(29, (byte) -1));
		Image swapped = sml.loadRawTemp(29, (byte) 5, 100);
		Image grey = sml.loadRawTemp(29, (byte) 100);
		assertNotSame(plain, swapped);
		assertSame(swapped, sml.loadRawTemp(29, (byte) 5));
		assertSame(grey, sml.loadRawTemp(29, (byte) 100, 100));
		// the white name plates turn cyan (GSPlay.PalettedParams[5]); grey has r == g == b
		int w = plain.getWidth(), h = plain.getHeight(), cyan = 0, coloured = 0;
		int[] a = new int[w * h], b = new int[w * h], c = new int[w * h];
		plain.getRGB(a, 0, w, 0, 0, w, h);
		swapped.getRGB(b, 0, w, 0, 0, w, h);
		grey.getRGB(c, 0, w, 0, 0, w, h);
		for (int i = 0; i < a.length; i++) {
			if (a[i] == 0xFFFFFFFF && b[i] == 0xFF00FFFF)
				cyan++;
			assertEquals(c[i] & 0xff, (c[i] >> 8) & 0xff);
			if ((a[i] & 0xff) != ((a[i] >> 8) & 0xff))
				coloured++;
		}
		assertTrue(cyan > 100 && coloured > 10);
		// grey map nodes differ from the plain ones
		Bin mp = new Bin("mp", 14, 20);
		int[] p = new int[1], q = new int[1];
		Image node = mp.loadRawTemp(0), locked = mp.loadRawTemp(0, (byte) 100);
		node.getRGB(p, 0, 1, node.getWidth() / 2, node.getHeight() / 4, 1, 1);
		locked.getRGB(q, 0, 1, node.getWidth() / 2, node.getHeight() / 4, 1, 1);
		assertNotEquals(p[0], q[0]);
		// clearCache decodes anew and leaves handed-out images usable; bad indexes give a 1x1 image
		sml.clearCache();
		assertNotSame(plain, sml.loadRawTemp(29));
		assertEquals(w, plain.getWidth());
		assertEquals(1, sml.loadRawTemp(99).getWidth());
	}

	@Test
	public void everyPuzzleIsALegalPositionWithRedToMove() throws Exception {
		Bin cj = new Bin("cj", 0, 0);
		int total = 0;
		for (int e = 0; e < 12; e++) {
			Text t = new Text(cj.open(e));
			assertEquals(e < 10 ? 99 : e == 10 ? 4 : 100, t.lines);
			for (int i = 0; i < t.lines; i++, total++) {
				String fen = t.getString(i);
				Position p = new Position();
				p.fromFen(fen);
				assertEquals(fen, 0, p.sdPlayer);
				assertFalse(fen, p.inCheck() || p.isMate());
				p.changeSide();
				assertFalse(fen, p.inCheck());
				int kings = 0;
				for (int sq = 0; sq < 256; sq++)
					if (p.squares[sq] != 0)
						kings += onLegalPoint(fen, sq, p.squares[sq]);
				assertEquals(fen, 2, kings);
				// the first puzzle of each even book and address is a win in one move
				if (e < 10 && i == 0 && e % 2 == 0 || e == 11 && i % 20 == 0)
					assertTrue(fen, winsInOne(fen));
			}
		}
		assertEquals(1094, total);
	}

	/** Red has a move after which black has none. */
	private static boolean winsInOne(String fen) {
		Position base = new Position();
		base.fromFen(fen);
		for (int src = 0; src < 256; src++)
			for (int dst = 0; dst < 256; dst++) {
				int mv = Position.MOVE(src, dst);
				if (!Position.IN_BOARD(src) || !Position.IN_BOARD(dst) || !base.legalMove(mv))
					continue;
				Position p = new Position();
				p.fromFen(fen);
				if (p.makeMove(mv) && p.isMate())
					return true;
			}
		return false;
	}

	/** Fails unless piece pc may stand on sq; 1 for a king. */
	private static int onLegalPoint(String fen, int sq, int pc) {
		int x = Position.FILE_X(sq) - 3, y = Position.RANK_Y(sq) - 3, own = pc < 16 ? 9 - y : y;
		boolean palace = own <= 2 && x >= 3 && x <= 5;
		switch (pc & 7) {
		case 0:
			assertTrue(fen, palace);
			return 1;
		case 1:
			assertTrue(fen, palace && (own + x) % 2 == 1);
			break;
		case 2:
			assertTrue(fen, (own == 0 || own == 4) && x % 4 == 2 || own == 2 && x % 4 == 0);
			break;
		case 6:
			assertTrue(fen, own >= 5 || (own == 3 || own == 4) && x % 2 == 0);
			break;
		}
		return 0;
	}
}
