import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Builds every resource pack the game reads (assets/hdpi/*.bin, assets/mdpi/*.bin and
 * assets/common/{cj,dt}.bin) and is the only thing that writes them. Run from the repo root:
 * java tools/MakePacks.java
 * <p>
 * Sources: placeholder art is drawn here from the tables below (one solid shape per frame or
 * cell, a word where the game shows a caption); help pages and the dialog are UTF-8 files in
 * src/main/assets-src/text; the opening book is src/main/assets-src/dt/book.txt (an empty book
 * while it is missing); the 1094 endgame puzzles are generated here from a fixed seed.
 * <p>
 * Pack format (read by com.digitalcolor.bin.Bin): "XQPK", u16 entry count N, N + 1 s32 offsets
 * from the start of the file, then the entries. Text entries: u16 line count, one length byte
 * (in characters) per line, s32 byte count, the UTF-8 of all lines joined.
 */
public class MakePacks {
	static final Path SRC = Paths.get("src/main/assets-src"), OUT = Paths.get("assets");

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		for (boolean h : new boolean[] { true, false }) {
			Art a = new Art(h);
			String d = h ? "hdpi" : "mdpi";
			write(d, "rsr", a.rsr());
			write(d, "sml", a.sml());
			write(d, "mp", a.mp());
			write(d, "ee", a.ee());
			write(d, "pt", a.pt());
			write(d, "cv", a.cv());
			write(d, "moregame", a.moregame());
			write(d, "la", a.tinies(8));
			write(d, "lg", List.of(a.img(177, 77, 1, 1, 'r', new int[] { 0x1565C0 }, "Logo"),
					a.img(177, 77, 1, 1, 'r', new int[] { 0x2E7D32 }, "Logo")));
		}
		write("common", "cj", Puzzles.make());
		Path book = SRC.resolve("dt/book.txt");
		write("common", "dt", List.of(text(Files.exists(book) ? Files.readAllLines(book) : List.of())));
	}

	// ---------------------------------------------------------------- packs and texts

	static void write(String dir, String name, List<byte[]> entries) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		o.writeInt(0x5851504B); // "XQPK"
		o.writeShort(entries.size());
		int at = 4 + 2 + 4 * (entries.size() + 1);
		for (byte[] e : entries) {
			o.writeInt(at);
			at += e.length;
		}
		o.writeInt(at);
		for (byte[] e : entries)
			o.write(e);
		Path p = OUT.resolve(dir).resolve(name + ".bin");
		Files.createDirectories(p.getParent());
		Files.write(p, bo.toByteArray());
		System.out.printf("%-22s %3d entries %8d bytes%n", p, entries.size(), bo.size());
	}

	/** A Text entry; lines are stored as they are. */
	static byte[] text(List<String> lines) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		String all = String.join("", lines);
		if (lines.size() > 65535 || all.length() >= 32768)
			throw new IOException("text too long: " + lines.size() + " lines, " + all.length() + " chars");
		o.writeShort(lines.size());
		for (String l : lines) {
			if (l.length() > 255)
				throw new IOException("line over 255 characters: " + l);
			o.writeByte(l.length());
		}
		byte[] b = all.getBytes(StandardCharsets.UTF_8);
		o.writeInt(b.length);
		o.write(b);
		return bo.toByteArray();
	}

	/**
	 * A source text file wrapped to 21 columns, CJK characters counting 2 and a closing mark
	 * hanging up to 23: help lines are drawn as they are, at 25 px a character on mdpi from x 10
	 * to the scroll bar at 299.
	 */
	static byte[] wrapped(String file) throws IOException {
		List<String> out = new ArrayList<>();
		for (String para : Files.readAllLines(SRC.resolve("text").resolve(file))) {
			StringBuilder line = new StringBuilder();
			int w = 0;
			for (int i = 0; i < para.length(); i++) {
				char c = para.charAt(i);
				int cw = c < 0x2E80 ? 1 : 2;
				// a closing mark stays at the end of its line
				if (w + cw > ("，。；：、）！？”".indexOf(c) < 0 ? 21 : 23)) {
					out.add(line.toString());
					line.setLength(0);
					w = 0;
				}
				line.append(c);
				w += cw;
			}
			out.add(line.toString());
		}
		return text(out);
	}

	// ---------------------------------------------------------------- placeholder art

	static final int RED = 0xC62828, DARK = 0x263238, BROWN = 0x8B5A2B, GOLD = 0xE0B040, CREAM = 0xF4ECCC,
			GREEN = 0x2E7D32, GREY = 0x9E9E9E, WHITE = 0xFFFFFF, ORANGE = 0xEF6C00, YELLOW = 0xFFD600, INK = 0x3E2723;

	/** One pack layout: hdpi (480 wide) or mdpi (320 wide, smaller cells). */
	static class Art {
		final boolean h;

		Art(boolean h) {
			this.h = h;
		}

		int s(int hdpi, int mdpi) {
			return h ? hdpi : mdpi;
		}

		/**
		 * A w x h sheet of cols x rows cells, each one shape with a word. shape: r rounded rect,
		 * o oval, k ring, f filled rect, t triangle, n word only. colours and words ("|" between)
		 * go per cell, per row or per column, by their count.
		 */
		byte[] img(int w, int h, int cols, int rows, char shape, int[] colours, String words) {
			Sheet p = new Sheet(w, h);
			String[] ws = words.split("\\|", -1);
			for (int r = 0; r < rows; r++)
				for (int c = 0; c < cols; c++)
					p.cell(c * w / cols, r * h / rows, w / cols, h / rows, shape, pick(colours, r, c, rows, cols),
							pick(ws, r, c, rows, cols));
			return p.png();
		}

		byte[] tiny() {
			return img(8, 8, 1, 1, 'f', new int[] { GREY }, "");
		}

		List<byte[]> tinies(int n) {
			List<byte[]> l = new ArrayList<>();
			for (int i = 0; i < n; i++)
				l.add(tiny());
			return l;
		}

		List<byte[]> fill(byte[][] e) {
			List<byte[]> l = new ArrayList<>();
			for (byte[] b : e)
				l.add(b != null ? b : tiny());
			return l;
		}

		// rsr: boards 0-3 (the grid where GameMain puts the pieces), tops 4-7, piece sheets 8-15, texts 16-21
		List<byte[]> rsr() throws IOException {
			int[] board = { 0xDEB887, 0x78909C, 0xF5F0E1, 0xAED581 }, top = { 0x6D4C41, 0x37474F, 0xBCAAA4, 0x558B2F },
					rim = { 0xF5DEB3, 0xB0BEC5, 0xFFFFFF, 0xDCEDC8 };
			List<byte[]> l = new ArrayList<>();
			for (int t = 0; t < 4; t++)
				l.add(board(s(480, 320), s(600, 400), s(31, 19), s(71, 50), s(52, 35), board[t], t == 1 ? 0xECEFF1 : INK));
			for (int t = 0; t < 4; t++)
				l.add(img(s(480, 320), s(68, 44), 1, 1, 'f', new int[] { top[t] }, ""));
			for (int big = 0; big < 2; big++)
				for (int t = 0; t < 4; t++)
					l.add(pieces(big == 0 ? s(55, 30) : s(62, 38), rim[t]));
			l.add(text(Files.readAllLines(SRC.resolve("text/dialog.txt")))); // lines as written, "split" between sections
			for (int i = 1; i <= 5; i++)
				l.add(wrapped("help" + i + ".txt"));
			return l;
		}

		byte[] board(int w, int h, int x0, int y0, int d, int bg, int ink) {
			Sheet p = new Sheet(w, h);
			Graphics2D g = p.g;
			p.cell(0, 0, w, h, 'f', bg, "");
			g.setColor(new Color(ink));
			g.setStroke(new BasicStroke(h > 500 ? 2 : 1));
			for (int r = 0; r < 10; r++)
				g.drawLine(x0, y0 + r * d, x0 + 8 * d, y0 + r * d);
			for (int c = 0; c < 9; c++) {
				boolean edge = c == 0 || c == 8;
				g.drawLine(x0 + c * d, y0, x0 + c * d, y0 + (edge ? 9 : 4) * d);
				if (!edge)
					g.drawLine(x0 + c * d, y0 + 5 * d, x0 + c * d, y0 + 9 * d);
			}
			for (int y : new int[] { y0, y0 + 7 * d }) {
				g.drawLine(x0 + 3 * d, y, x0 + 5 * d, y + 2 * d);
				g.drawLine(x0 + 5 * d, y, x0 + 3 * d, y + 2 * d);
			}
			return p.png();
		}

		/** 7 columns (K A B N R C P = piece % 8), row 0 red, row 1 black. */
		byte[] pieces(int cell, int rim) {
			Sheet p = new Sheet(7 * cell, 2 * cell);
			for (int r = 0; r < 2; r++)
				for (int c = 0; c < 7; c++) {
					p.cell(c * cell, r * cell, cell, cell, 'o', rim, "");
					p.cell(c * cell + 2, r * cell + 2, cell - 4, cell - 4, 'o', r == 0 ? RED : DARK, "KABNRCP".substring(c, c + 1));
				}
			return p.png();
		}

		// sml: small pieces of the screens; unused entries are tiny
		List<byte[]> sml() {
			byte[][] e = new byte[69][];
			e[0] = img(s(20, 14), s(12, 9), 1, 1, 't', new int[] { 0xAF7E15 }, "");
			e[2] = img(68, 21, 1, 1, 'n', new int[] { WHITE }, "Back");
			e[3] = img(108, 37, 1, 1, 'r', new int[] { BROWN }, "");
			e[4] = img(s(24, 18), s(16, 12), 1, 1, 't', new int[] { ORANGE }, "");
			e[5] = e[9] = img(s(440, 300), 10, 1, 1, 'f', new int[] { BROWN }, "");
			e[7] = img(s(440, 300), 29, 1, 1, 'f', new int[] { CREAM }, "");
			e[10] = img(s(56, 36), s(56, 36), 1, 1, 'k', new int[] { YELLOW }, "");
			int[] cursor = { 0x42A5F5, 0x1565C0, 0x66BB6A, 0x2E7D32 };
			for (int i = 0; i < 4; i++)
				e[11 + i] = img(s(60, 40), s(60, 40), 1, 1, 'k', new int[] { cursor[i] }, "");
			e[15] = img(s(132, 84), s(45, 28), 3, 1, 'o', new int[] { 0x81C784, 0x81C784, 0xBDBDBD }, "");
			e[16] = img(s(48, 34), s(48, 34), 1, 1, 'k', new int[] { ORANGE }, "");
			// book spines: cell addrIndexCJ[i] for book i (0 the famous four), 11 locked
			e[21] = img(s(360, 240), s(94, 62), 12, 1, 'r', new int[] { BROWN }, "8|2|3|10|4|1|7|6|9|5|F|X");
			// book titles, row addrIndexCJ[book]; row 10 the famous four
			e[22] = img(79, 220, 1, 11, 'r', new int[] { GOLD }, "Book 6|Book 2|Book 3|Book 10|Book 4|Book 1|Book 8|Book 7|Book 9|Book 5|Famous");
			e[23] = img(s(34, 30), s(32, 29), 1, 1, 'n', new int[] { RED }, "pts");
			e[24] = img(s(242, 161), s(240, 160), 1, 5, 'r', new int[] { BROWN }, "Intro|Pieces|Rules|Modes|Controls");
			// rank names, row 12 - rank
			e[25] = img(s(164, 110), s(611, 416), 1, 13, 'r', new int[] { GOLD },
					"Grandmaster|Master 1|Master 2|Master 3|Class 1|Class 2|Class 3|Class 4|Class 5|Class 6|Class 7|Class 8|Class 9");
			e[27] = img(s(150, 100), s(59, 39), 5, 1, 'r', new int[] { BROWN }, "Lv|1|2|3|4");
			e[28] = img(s(150, 100), s(59, 39), 5, 1, 'r', new int[] { GOLD }, "Lv|1|2|3|4");
			// map names, row = map node; white plates turn cyan when selected (GSPlay.PalettedParams[5])
			e[29] = img(s(106, 53), s(286, 143), 1, 11, 'r', new int[] { WHITE },
					"Liushan|Caidao|Furong|Gongsun|Guanzhong|Hengshan|Kuihua|Longmen|Qixia|Zhujia|Qisheng");
			e[30] = img(s(400, 260), s(300, 204), 2, 6, 'r', new int[] { BROWN, GOLD }, "Resume|Resign|Settings|Leave|Quit|Restart");
			e[31] = img(70, 17, 2, 1, 'r', new int[] { GREEN, RED }, "OK|Back");
			e[32] = img(s(170, 120), s(19, 14), 10, 1, 'n', new int[] { 0x212121 }, "0|1|2|3|4|5|6|7|8|9");
			e[33] = img(s(385, 198), s(29, 20), 11, 1, 'n', new int[] { 0x212121 }, "1|2|3|4|5|6|7|8|9|10|?");
			e[34] = img(286, 29, 11, 1, 'n', new int[] { RED }, "0|1|2|3|4|5|6|7|8|9|-");
			e[35] = img(s(260, 190), s(58, 42), 10, 2, 'n', new int[] { RED, DARK }, "0|1|2|3|4|5|6|7|8|9");
			e[36] = img(s(144, 101), s(440, 310), 1, 10, 'r', new int[] { CREAM },
					"You first|AI first|Novice|Amateur|Expert|Master|Random|Odds|Standard|Variant");
			e[37] = img(s(268, 186), s(147, 102), 1, 3, 'n', new int[] { RED }, "You start|AI starts|Restart");
			e[38] = img(s(196, 122), s(424, 264), 1, 8, 'r', new int[] { BROWN }, "Sound|Theme|Score|Reset||First|Level|Handicap");
			String[] themes = { "Wood", "Slate", "Paper", "Jade", "Theme 5", "Theme 6" };
			for (int i = 0; i < 6; i++)
				e[40 + i] = img(s(120, 80), s(36, 24), 1, 1, 'r', new int[] { CREAM }, themes[i]);
			e[46] = img(s(160, 110), s(160, 104), 1, 4, 'r', new int[] { GOLD }, "Novice|Amateur|Expert|Master");
			e[47] = img(s(240, 160), s(100, 64), 1, 2, 'n', new int[] { BROWN }, "Settings|New game");
			e[53] = img(s(40, 26), s(50, 32), 1, 1, 'o', new int[] { 0xFFCC80 }, "");
			e[54] = img(s(31, 11), s(80, 24), 1, 2, 'o', new int[] { RED, DARK }, "");
			e[59] = img(s(332, 300), s(165, 99), 2, 3, 'r', new int[] { BROWN, GREY }, "Chariot|Horse|Cannon");
			int[] tail = { 15855318, 16775624, 15719332, 15855318 };
			for (int i = 0; i < 4; i++)
				e[61 + i] = img(12, 20, 1, 1, 'f', new int[] { tail[i] }, "");
			// the thinking bubble, then one dot for the animation
			Sheet think = new Sheet(s(109, 77), s(85, 60));
			think.cell(0, 0, s(91, 64), s(85, 60), 'o', WHITE, "Thinking");
			think.cell(s(91, 64), s(66, 46), s(18, 13), s(19, 14), 'o', GREY, "");
			e[65] = think.png();
			e[66] = img(s(120, 80), s(40, 26), 2, 1, 'r', new int[] { GREEN, GREY }, "On|Off");
			e[68] = img(s(30, 24), s(30, 24), 1, 1, 'k', new int[] { 0xFF5252 }, "");
			return fill(e);
		}

		// mp: map nodes 0-10 (also drawn grey), clouds 11-12, the map 13
		List<byte[]> mp() {
			String[] names = { "Ls", "Cd", "Fr", "Gs", "Gz", "Hs", "Kh", "Lm", "Qx", "Zj", "Qs" };
			List<byte[]> l = new ArrayList<>();
			for (int i = 0; i < 11; i++)
				l.add(img(s(56, 36), s(44, 28), 1, 1, 'o', new int[] { Color.HSBtoRGB(i / 11f, 0.7f, 0.8f) & 0xffffff }, names[i]));
			l.add(img(s(90, 60), s(40, 28), 1, 1, 'o', new int[] { WHITE }, ""));
			l.add(img(s(90, 60), s(40, 28), 1, 1, 'o', new int[] { 0xECEFF1 }, ""));
			l.add(img(s(480, 320), s(539, 359), 1, 1, 'f', new int[] { 0xC5E1A5 }, ""));
			return l;
		}

		// ee: effects
		List<byte[]> ee() {
			byte[][] e = new byte[24][];
			e[1] = img(s(76, 52), s(110, 72), 2, 1, 'r', new int[] { BROWN, GOLD }, "");
			e[2] = img(s(116, 96), s(221, 155), 1, 1, 'f', new int[] { 0xE8D9A8 }, "");
			int[] flash = { YELLOW, 0xFFE082, 0xFFF59D };
			for (int i = 0; i < 3; i++)
				e[3 + i] = img(s(80, 54), s(80, 54), 1, 1, 'k', new int[] { flash[i] }, "");
			e[6] = img(s(300, 192), s(200, 128), 3, 2, 'k', new int[] { 0x43A047, 0xE53935 }, "");
			e[7] = img(s(70, 46), s(70, 46), 1, 1, 'o', new int[] { ORANGE }, "");
			int[] check = { 0xFFCDD2, 0xEF9A9A, 0xE57373, 0xEF5350 };
			for (int i = 0; i < 4; i++)
				e[10 + i] = img(s(240, 160), s(100, 66), 1, 1, 'o', new int[] { check[i] }, "Check");
			e[14] = img(138, 25, 6, 1, 'o', new int[] { YELLOW }, "");
			e[15] = img(80, 20, 4, 1, 'o', new int[] { 0xFFAB40 }, "");
			e[16] = img(396, 60, 6, 1, 'o', new int[] { 0xFFE57F }, "");
			e[17] = img(70, 15, 5, 1, 'o', new int[] { WHITE }, "");
			e[18] = img(s(40, 28), s(40, 28), 1, 1, 't', new int[] { 0x43A047 }, "");
			e[19] = img(s(420, 280), s(140, 94), 1, 1, 'o', new int[] { 0xFFF8E1 }, "");
			e[20] = img(s(360, 240), s(110, 74), 1, 1, 'o', new int[] { GOLD }, "");
			e[21] = img(s(300, 200), s(80, 54), 1, 1, 'o', new int[] { WHITE }, "");
			e[22] = img(s(160, 106), s(160, 106), 1, 1, 'o', new int[] { RED }, "Check");
			e[23] = img(s(160, 106), s(160, 106), 1, 1, 'o', new int[] { 0xFF8A80 }, "Check");
			return fill(e);
		}

		// pt: portraits 0-11 (10 the player), level figures 12-15; small ones for mdpi 16-19, 20-30
		List<byte[]> pt() {
			String[] who = { "Hengshan", "Guanzhong", "Longmen", "Gongsun", "Kuihua", "Liushan", "Qixia", "Furong", "Caidao",
					"Zhujia", "You", "Bandit" };
			String[] level = { "Novice", "Amateur", "Expert", "Master" };
			List<byte[]> l = new ArrayList<>();
			for (int i = 0; i < 12; i++)
				l.add(img(s(64, 56), s(64, 56), 1, 1, 'o', new int[] { hue(i) }, who[i]));
			for (int i = 0; i < 4; i++)
				l.add(img(s(110, 80), s(150, 110), 1, 1, 'r', new int[] { hue(i) }, level[i]));
			for (int i = 0; i < 4; i++)
				l.add(img(s(59, 39), s(59, 39), 1, 1, 'o', new int[] { hue(i) }, "Lv" + (i + 1)));
			for (int i = 0; i < 11; i++)
				l.add(img(s(56, 40), s(56, 40), 1, 1, 'o', new int[] { hue(i) }, who[i]));
			return l;
		}

		static int hue(int i) {
			return Color.HSBtoRGB(i * 0.29f, 0.55f, 0.75f) & 0xffffff;
		}

		// cv: the cover and the main menu
		List<byte[]> cv() {
			byte[][] e = new byte[19][];
			String menu = "Free play|Ranked|Puzzles|Settings|Help|Quit|More games";
			e[0] = img(s(480, 320), s(800, 480), 1, 1, 'f', new int[] { 0x5D4037 }, "");
			e[1] = img(s(400, 280), s(130, 90), 1, 1, 'r', new int[] { RED }, "Xiangqi");
			e[3] = img(s(360, 252), s(110, 78), 1, 1, 'r', new int[] { 0xD32F2F }, "Xiangqi");
			e[4] = img(s(480, 320), s(60, 40), 1, 1, 'f', new int[] { INK }, "");
			e[6] = img(s(200, 140), s(60, 42), 1, 1, 'r', new int[] { 0xEF5350 }, "Xiangqi");
			e[7] = img(s(300, 210), s(90, 63), 1, 1, 'r', new int[] { 0xE53935 }, "Xiangqi");
			// main-menu labels, row = nibble i of 0x05436210
			e[8] = img(s(207, 90), s(245, 126), 1, 7, 'n', new int[] { CREAM }, menu);
			e[9] = img(s(251, 115), s(308, 175), 1, 7, 'n', new int[] { INK }, menu);
			e[10] = img(s(240, 160), s(40, 28), 1, 1, 'n', new int[] { WHITE }, "Tap to start");
			e[11] = e[12] = img(s(440, 300), s(120, 80), 1, 1, 'f', new int[] { 0x8D6E63 }, "");
			e[13] = img(s(300, 200), s(35, 30), 1, 1, 'r', new int[] { 0x6D4C41 }, "");
			e[14] = img(s(150, 100), s(44, 26), 1, 1, 'f', new int[] { GOLD }, "");
			e[15] = img(s(300, 200), s(50, 34), 1, 1, 'o', new int[] { WHITE }, "");
			e[16] = img(s(300, 200), s(50, 34), 1, 1, 'n', new int[] { GOLD }, "Endgames");
			e[17] = img(s(120, 80), s(30, 20), 1, 1, 'o', new int[] { 0xFFF9C4 }, "");
			e[18] = img(s(120, 90), s(20, 16), 1, 1, 'n', new int[] { CREAM }, "v1.0");
			return fill(e);
		}

		// moregame: the recommend screen (mode 119)
		List<byte[]> moregame() {
			byte[][] e = new byte[20][];
			int w = s(480, 320);
			e[1] = img(14, 14, 1, 1, 't', new int[] { GOLD }, "");
			e[2] = img(w, 40, 1, 1, 'f', new int[] { BROWN }, "");
			e[3] = img(w, 60, 1, 1, 'f', new int[] { BROWN }, "More games");
			e[5] = img(30, 30, 1, 1, 'r', new int[] { GOLD }, "");
			e[7] = img(40, 20, 1, 1, 'r', new int[] { GREEN }, "OK");
			e[8] = img(80, 40, 1, 2, 'r', new int[] { GREEN, 0x66BB6A }, "Play");
			e[9] = img(40, 20, 1, 1, 'n', new int[] { WHITE }, "Go");
			e[10] = img(24, 5, 6, 1, 'f', new int[] { WHITE, RED }, "");
			for (int i = 11; i < 15; i++)
				e[i] = img(s(300, 200), s(200, 140), 1, 1, 'r', new int[] { hue(i) }, "Game " + (i - 10));
			e[15] = img(60, 60, 1, 1, 'o', new int[] { GOLD }, "New");
			e[16] = img(40, 20, 1, 1, 'r', new int[] { RED }, "Hot");
			e[17] = img(120, 40, 2, 1, 'r', new int[] { BROWN }, "Back|Quit");
			e[18] = img(16, 16, 1, 1, 'o', new int[] { RED }, "");
			e[19] = img(w - 40, 20, 1, 1, 'n', new int[] { CREAM }, "More great games");
			return fill(e);
		}
	}

	static <T> T pick(T[] a, int r, int c, int rows, int cols) {
		return a[a.length == rows * cols ? r * cols + c : a.length == rows ? r : c % a.length];
	}

	static int pick(int[] a, int r, int c, int rows, int cols) {
		return a[a.length == rows * cols ? r * cols + c : a.length == rows ? r : c % a.length];
	}

	/** A transparent ARGB canvas that draws placeholder cells. */
	static class Sheet {
		final BufferedImage img;
		final Graphics2D g;

		Sheet(int w, int h) {
			img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}

		/** One shape filling the cell and its word centred, light on dark and dark on light. */
		void cell(int x, int y, int w, int h, char shape, int rgb, String word) {
			Color col = new Color(rgb);
			g.setColor(col);
			int m = shape == 'f' || Math.min(w, h) < 12 ? 0 : 1;
			int x1 = x + m, y1 = y + m, w1 = w - 2 * m, h1 = h - 2 * m;
			switch (shape) {
			case 'r':
				g.fillRoundRect(x1, y1, w1, h1, Math.min(w1, h1) / 3, Math.min(w1, h1) / 3);
				break;
			case 'o':
				g.fillOval(x1, y1, w1, h1);
				break;
			case 'k':
				int t = Math.max(2, Math.min(w, h) / 10);
				g.setStroke(new BasicStroke(t));
				g.drawOval(x1 + t / 2, y1 + t / 2, w1 - t, h1 - t);
				break;
			case 'f':
				g.fillRect(x1, y1, w1, h1);
				break;
			case 't':
				g.fillPolygon(new int[] { x1 + w1 / 2, x1 + w1, x1 }, new int[] { y1, y1 + h1, y1 + h1 }, 3);
				break;
			}
			if (word.isEmpty())
				return;
			boolean light = (col.getRed() * 3 + col.getGreen() * 6 + col.getBlue()) > 1500;
			g.setColor(shape == 'n' ? col : light ? new Color(INK) : Color.WHITE);
			int size = Math.max(6, Math.min(h * 3 / 5, 40));
			FontMetrics fm;
			do
				g.setFont(new Font("DejaVu Sans", Font.BOLD, size));
			while ((fm = g.getFontMetrics()).stringWidth(word) > w - 4 && --size > 6);
			g.drawString(word, x + (w - fm.stringWidth(word)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
		}

		byte[] png() {
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bo);
				return bo.toByteArray();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	// ---------------------------------------------------------------- endgame puzzles

	/**
	 * Generates the 1094 puzzles of pack cj: entries 0-9 the books (99 each), 10 the famous four,
	 * 11 the map (100, line (address - 1) * 10 + n). Each is a random legal position from a few
	 * winning material patterns: red to move, neither side in check, kings not facing. The first
	 * of every book and address, the famous four and all map puzzles are checked forced wins in
	 * one or two moves (the opponent left without a legal move, which loses); the other book
	 * puzzles are overwhelming material (two chariots, or chariot with two more pieces).
	 */
	static class Puzzles {
		// board b[row][file], row 0 black's back rank; red upper case K A B N R C P, black lower case
		static final int[][] ORTH = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }, DIAG = { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };
		static final String[][] EASY = { { "RR", "aa" }, { "RR", "a" }, { "RN", "aa" }, { "RC", "aa" }, { "RRA", "aab" } },
				RICH = { { "RR", "aabb" }, { "RRP", "aab" }, { "RNC", "aa" }, { "RRN", "aabbp" }, { "RRC", "aabbn" },
						{ "RNPP", "a" }, { "RCP", "aa" }, { "RRAB", "aabbc" }, { "RR", "" }, { "RNC", "aabb" } };
		static final Random rnd = new Random(1094);
		static final Set<String> seen = new HashSet<>();

		static List<byte[]> make() throws IOException {
			List<byte[]> l = new ArrayList<>();
			for (int book = 0; book < 10; book++) {
				List<String> lines = new ArrayList<>();
				for (int i = 0; i < 99; i++)
					lines.add(i == 0 ? gen(EASY[book % 5], 1 + book % 2) : gen(RICH[(book + i) % RICH.length], 0));
				l.add(text(lines));
			}
			List<String> famous = new ArrayList<>();
			for (int i = 0; i < 4; i++)
				famous.add(gen(RICH[i], 2));
			l.add(text(famous));
			List<String> map = new ArrayList<>();
			for (int i = 0; i < 100; i++)
				map.add(i % 10 == 0 ? gen(EASY[i / 10 % 5], 1 + i / 10 % 2) : gen(i % 2 == 0 ? RICH[i % 3] : EASY[i % 5], 2));
			l.add(text(map));
			return l;
		}

		/** A position of the pattern; win: 1 = in one move, 2 = in two and not one, 0 = not in one. */
		static String gen(String[] pattern, int win) {
			while (true) {
				char[][] b = new char[10][9];
				if (!put(b, 'k') || !put(b, 'K'))
					continue;
				boolean ok = true;
				for (char p : pattern[0].toCharArray())
					ok &= put(b, p);
				for (char p : pattern[1].toCharArray())
					ok &= put(b, p);
				if (!ok || checks(b, true) || checks(b, false) || legal(b, true).isEmpty() || legal(b, false).isEmpty())
					continue;
				boolean one = winIn1(b);
				if (win == 1 ? !one : one || win == 2 && !winIn2(b))
					continue;
				String fen = fen(b);
				if (seen.add(fen))
					return fen + " w - - 0 1";
			}
		}

		/** Puts piece p on a random empty square it may stand on. */
		static boolean put(char[][] b, char p) {
			boolean red = Character.isUpperCase(p);
			for (int tries = 0; tries < 50; tries++) {
				int r = rnd.nextInt(10), c = rnd.nextInt(9), rr = red ? 9 - r : r; // rr: row seen from its own side
				boolean fits = switch (Character.toUpperCase(p)) {
				case 'K' -> rr <= 2 && c >= 3 && c <= 5;
				case 'A' -> rr <= 2 && c >= 3 && c <= 5 && (rr + c) % 2 == 1;
				case 'B' -> (rr == 0 || rr == 4) && c % 4 == 2 || rr == 2 && c % 4 == 0;
				case 'P' -> red ? rr >= 5 : (rr == 3 || rr == 4) && c % 2 == 0; // red across the river, black at home
				default -> red || rr <= 4; // black horse and cannon stay home
				};
				if (fits && b[r][c] == 0) {
					b[r][c] = p;
					return true;
				}
			}
			return false;
		}

		static boolean isRed(char p) {
			return Character.isUpperCase(p);
		}

		static boolean on(int r, int c) {
			return r >= 0 && r < 10 && c >= 0 && c < 9;
		}

		/** Moves {r1, c1, r2, c2} of a side by the piece rules, the flying general as a capture. */
		static List<int[]> pseudo(char[][] b, boolean red) {
			List<int[]> l = new ArrayList<>();
			for (int r = 0; r < 10; r++)
				for (int c = 0; c < 9; c++) {
					char p = b[r][c];
					if (p == 0 || isRed(p) != red)
						continue;
					switch (Character.toUpperCase(p)) {
					case 'K':
						for (int[] d : ORTH)
							if (c + d[1] >= 3 && c + d[1] <= 5 && (red ? r + d[0] >= 7 && r + d[0] <= 9 : r + d[0] >= 0 && r + d[0] <= 2))
								add(b, l, r, c, r + d[0], c + d[1]);
						for (int y = r + (red ? -1 : 1); y >= 0 && y < 10; y += red ? -1 : 1)
							if (b[y][c] != 0) {
								if (Character.toUpperCase(b[y][c]) == 'K')
									add(b, l, r, c, y, c);
								break;
							}
						break;
					case 'A':
						for (int[] d : DIAG)
							if (c + d[1] >= 3 && c + d[1] <= 5 && (red ? r + d[0] >= 7 && r + d[0] <= 9 : r + d[0] >= 0 && r + d[0] <= 2))
								add(b, l, r, c, r + d[0], c + d[1]);
						break;
					case 'B':
						for (int[] d : DIAG)
							if (on(r + 2 * d[0], c + 2 * d[1]) && b[r + d[0]][c + d[1]] == 0 && (red ? r + 2 * d[0] >= 5 : r + 2 * d[0] <= 4))
								add(b, l, r, c, r + 2 * d[0], c + 2 * d[1]);
						break;
					case 'N':
						for (int[] d : ORTH)
							if (on(r + d[0], c + d[1]) && b[r + d[0]][c + d[1]] == 0)
								for (int s = -1; s <= 1; s += 2)
									add(b, l, r, c, r + 2 * d[0] + (d[0] == 0 ? s : 0), c + 2 * d[1] + (d[1] == 0 ? s : 0));
						break;
					case 'R':
					case 'C':
						boolean cannon = Character.toUpperCase(p) == 'C';
						for (int[] d : ORTH) {
							int y = r + d[0], x = c + d[1];
							for (; on(y, x) && b[y][x] == 0; y += d[0], x += d[1])
								add(b, l, r, c, y, x);
							if (cannon)
								for (y += d[0], x += d[1]; on(y, x) && b[y][x] == 0; y += d[0], x += d[1])
									;
							if (on(y, x))
								add(b, l, r, c, y, x);
						}
						break;
					case 'P':
						add(b, l, r, c, r + (red ? -1 : 1), c);
						if (red ? r <= 4 : r >= 5) {
							add(b, l, r, c, r, c - 1);
							add(b, l, r, c, r, c + 1);
						}
						break;
					}
				}
			return l;
		}

		static void add(char[][] b, List<int[]> l, int r, int c, int y, int x) {
			if (on(y, x) && (b[y][x] == 0 || isRed(b[y][x]) != isRed(b[r][c])))
				l.add(new int[] { r, c, y, x });
		}

		/** Whether side byRed attacks the other side's king. */
		static boolean checks(char[][] b, boolean byRed) {
			for (int[] m : pseudo(b, byRed))
				if (Character.toUpperCase(b[m[2]][m[3]]) == 'K')
					return true;
			return false;
		}

		static List<int[]> legal(char[][] b, boolean red) {
			List<int[]> l = new ArrayList<>();
			for (int[] m : pseudo(b, red)) {
				char cap = play(b, m);
				if (!checks(b, !red))
					l.add(m);
				undo(b, m, cap);
			}
			return l;
		}

		static char play(char[][] b, int[] m) {
			char cap = b[m[2]][m[3]];
			b[m[2]][m[3]] = b[m[0]][m[1]];
			b[m[0]][m[1]] = 0;
			return cap;
		}

		static void undo(char[][] b, int[] m, char cap) {
			b[m[0]][m[1]] = b[m[2]][m[3]];
			b[m[2]][m[3]] = cap;
		}

		/** Red has a move after which black has none (mate or stalemate, both lose). */
		static boolean winIn1(char[][] b) {
			for (int[] m : legal(b, true)) {
				char cap = play(b, m);
				boolean won = legal(b, false).isEmpty();
				undo(b, m, cap);
				if (won)
					return true;
			}
			return false;
		}

		/** Red has a move after which every black reply allows winIn1. */
		static boolean winIn2(char[][] b) {
			for (int[] m : legal(b, true)) {
				char cap = play(b, m);
				boolean won = true;
				for (int[] reply : legal(b, false)) {
					char cap2 = play(b, reply);
					won = winIn1(b);
					undo(b, reply, cap2);
					if (!won)
						break;
				}
				undo(b, m, cap);
				if (won)
					return true;
			}
			return false;
		}

		static String fen(char[][] b) {
			StringBuilder s = new StringBuilder();
			for (int r = 0; r < 10; r++) {
				int run = 0;
				for (char p : b[r]) {
					if (p == 0) {
						run++;
						continue;
					}
					if (run > 0)
						s.append(run);
					run = 0;
					s.append(p);
				}
				if (run > 0)
					s.append(run);
				if (r < 9)
					s.append('/');
			}
			return s.toString();
		}
	}
}
