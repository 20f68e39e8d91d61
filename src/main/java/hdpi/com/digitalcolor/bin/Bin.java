package hdpi.com.digitalcolor.bin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.Image;
import hdpi.st.Config;
import hdpi.st.GSPlay;
import main.STA;

/**
 * A resource pack, read from the app's assets through STA.am: assets/hdpi/NAME.bin, or
 * assets/common/NAME.bin for the text packs cj and dt. tools/MakePacks.java writes them.
 * <p>
 * Pack format (this project's own, big-endian): the 4 bytes "XQPK"; u16 N, the entry count;
 * N + 1 s32 offsets from the start of the file, entry i being the bytes offset[i] up to
 * offset[i + 1]; then the entries in index order. An entry is a PNG image or a Text stream
 * (u16 line count, one length byte per line, s32 byte count, UTF-8 text).
 * <p>
 * The whole file is read once, so every entry stays readable after close(). n is not used:
 * each pack carries its own entry table. cache is how many decoded images are kept.
 */
public class Bin {
	private static final int MAGIC = 0x5851504B; // "XQPK"

	/** The image the last loadRawTemp returned. */
	public Image imgImageTemp;

	private final byte[] data;
	private final int[] off;
	private final int cacheMax;
	// 键：entry << 8 | 效果字节，按访问顺序排列，最久未用的在前
	private final LinkedHashMap<Integer, Image> cache = new LinkedHashMap<Integer, Image>(16, 0.75f, true);

	// 顺序读取的流：open/getStream 共用，close 后为 null
	private Cursor cur;
	private DataInputStream dis;

	public Bin(String name, int n, int cache) throws IOException {
		String path = (name.equals("cj") || name.equals("dt") ? "common/" : "hdpi/") + name + ".bin";
		InputStream in = STA.am.open(path);
		try {
			data = readAll(in);
		} finally {
			in.close();
		}
		DataInputStream h = new DataInputStream(new ByteArrayInputStream(data));
		if (h.readInt() != MAGIC)
			throw new IOException("not a pack: " + path);
		off = new int[h.readUnsignedShort() + 1];
		for (int i = 0; i < off.length; i++)
			off[i] = h.readInt();
		if (off[off.length - 1] != data.length)
			throw new IOException("truncated pack: " + path);
		cacheMax = cache;
	}

	private int count() {
		return off.length - 1;
	}

	/**
	 * Positions the pack's stream at entry i and returns it. Reading an entry to its end leaves
	 * the stream at the next one, which getStream() then returns.
	 */
	public synchronized DataInputStream open(int i) throws IOException {
		if (i < 0 || i >= count())
			throw new IOException("no entry " + i);
		cur = new Cursor(data, off[i]);
		return dis = new DataInputStream(cur);
	}

	/**
	 * The pack's stream at the next entry: entry 0 before any open(), the entry open(i) chose
	 * while nothing is read, else the first entry starting at or after what was read.
	 */
	public synchronized DataInputStream getStream() throws IOException {
		if (cur == null)
			return open(0);
		cur.seek(off[next(cur.pos())]);
		return dis;
	}

	/** Decodes the image at getStream()'s entry and moves the stream past it. */
	public synchronized Image loadImageFromStream() throws IOException {
		getStream();
		int i = next(cur.pos());
		if (i >= count())
			throw new EOFException();
		cur.seek(off[i + 1]);
		Image img = Image.createImage(data, off[i], off[i + 1] - off[i]);
		if (img.getBitMap() == null)
			throw new IOException("entry " + i + " is no image");
		return img;
	}

	public Image loadRawTemp(int i) {
		return loadRawTemp(i, (byte) -1, 100);
	}

	public Image loadRawTemp(int i, byte look) {
		return loadRawTemp(i, look, 100);
	}

	/**
	 * Entry i as an image, also left in imgImageTemp. look: -1 as stored, 100
	 * (Config.Bin_GrayPicIndex) grey, 0..5 the colours of GSPlay.PalettedParams[look] swapped.
	 * The last argument is not used. Never null: a missing or broken entry gives a 1x1 image.
	 */
	public synchronized Image loadRawTemp(int i, byte look, int unused) {
		Integer key = Integer.valueOf(i << 8 | (look & 0xff));
		Image img = cache.get(key);
		if (img == null) {
			img = decode(i, look);
			if (cacheMax > 0) {
				cache.put(key, img);
				if (cache.size() > cacheMax)
					cache.remove(cache.keySet().iterator().next());
			}
		}
		return imgImageTemp = img;
	}

	/** Width of image entry i, read from its PNG header without decoding it; 0 if none. */
	public int getWidthInt(int i) {
		return pngInt(i, 16);
	}

	public int getHeightInt(int i) {
		return pngInt(i, 20);
	}

	/** Forgets the decoded images; images handed out stay valid. */
	public synchronized void clearCache() {
		cache.clear();
	}

	/** Releases the stream; the Bin can still be read. */
	public synchronized void close() {
		cur = null;
		dis = null;
	}

	private Image decode(int i, byte look) {
		Image img = i >= 0 && i < count() ? Image.createImage(data, off[i], off[i + 1] - off[i]) : null;
		if (img == null || img.getBitMap() == null) {
			Debug.print("Bin", "no image " + i);
			return Image.createImage(1, 1);
		}
		boolean grey = look == Config.Bin_GrayPicIndex;
		if (!grey && (look < 0 || look >= GSPlay.PalettedParams.length))
			return img;
		int w = img.getWidth(), h = img.getHeight();
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, 0, 0, w, h);
		if (grey) {
			for (int k = 0; k < px.length; k++) {
				int c = px[k];
				int y = (((c >> 16) & 255) * 77 + ((c >> 8) & 255) * 150 + (c & 255) * 29) >> 8;
				px[k] = (c & 0xff000000) | y * 0x010101;
			}
		} else {
			GSPlay.PalettedParams[look].apply(px);
		}
		return Image.createRGBImage(px, w, h, true);
	}

	private int pngInt(int i, int at) {
		if (i < 0 || i >= count() || off[i + 1] - off[i] < 24)
			return 0;
		int p = off[i] + at;
		return (data[p] & 255) << 24 | (data[p + 1] & 255) << 16 | (data[p + 2] & 255) << 8 | (data[p + 3] & 255);
	}

	// 第一个起点不早于 pos 的条目，没有则为 count()
	private int next(int pos) {
		int i = 0;
		while (i < count() && off[i] < pos)
			i++;
		return i;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(in.available(), 4096));
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** A stream over the whole pack whose position can be read and set. */
	private static final class Cursor extends ByteArrayInputStream {
		Cursor(byte[] b, int pos) {
			super(b, pos, b.length - pos);
		}

		int pos() {
			return pos;
		}

		void seek(int p) {
			pos = p;
		}
	}
}
