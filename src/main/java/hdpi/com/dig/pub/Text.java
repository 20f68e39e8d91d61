/*
 * Loads an indexed table of strings from a stream and splits text into display lines. The
 * constructor reads a count, length deltas and one UTF-8 block, then cuts the block into strs for
 * getString and setString, bounded by lines. splitLines and splitLinesBD return per-line character
 * counts measured with GCanvas.font, while splitString returns the pieces themselves.
 */
package hdpi.com.dig.pub;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Text {

    public int maxLength;

    private String[] strs;

    /**
     * Stream layout: an unsigned short count, then one unsigned byte per string added to the
     * previous offset, then an int byte length, then the bytes. For example, deltas 3 and 5 give
     * offsets 0, 3 and 8, cutting characters 0 to 3 and 3 to 8.
     */
    public Text(DataInputStream dis) throws Exception {
        lines = dis.readUnsignedShort();

        Debug.print("lines", lines);

        short offset[] = new short[lines + 1];
        for (int l = 1; l <= lines; l++) {
            offset[l] = (short) (dis.readUnsignedByte() + offset[l - 1]);
        }

        int bytes = dis.readInt();
        byte[] strbytes = new byte[bytes];

        dis.readFully(strbytes, 0, bytes);

        String strbuf = "";
        try {
            // Decoding failures are swallowed, leaving strbuf empty.
            strbuf = new String(strbytes,0,bytes,"UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
        }

        strs = new String[lines];
        for (int s = 0; s < lines; s++) {
            strs[s] = strbuf.substring(offset[s], offset[s + 1]);
        }

        offset = null;
        strbytes = null;

        Debug.print("Load", "Text File End, Lines = " + lines);
    }

    public void dispose() {
        for (int s = 0; s < lines; s++) {
            strs[s] = null;
        }
        strs = null;
    }

    /**
     * Out-of-range indices return an empty string instead of throwing.
     */
    public String getString(int s) {
        return s >= 0 && s < lines ? strs[s] : "";
    }

    public void setString(int s, String newstr) {
        if (s >= 0 && s < lines) {
            strs[s] = newstr;
        }
    }

    // Result: [0] = number of lines, [1..n] = characters per line
    public static byte[] splitLines(String str, int LinesWidth,
                                     int minCharsPerLine) {

        // Widens each line from minCharsPerLine until one more character would exceed LinesWidth.
        // For example, ten 10-wide characters with width 45 and minimum 3 give [3, 4, 4, 2]. A
        // zero minimum throws on the division below.
        int tl = str.length();
        int nc = minCharsPerLine;
        int sc = 0;
        int lines = 0;
        byte[] charsperline = new byte[(tl / minCharsPerLine + 2)];

        while (tl > sc + nc) {
            if (GCanvas.font.substringWidth(str, sc, nc + 1) > LinesWidth) {
                lines++;
                charsperline[lines] = (byte) nc;
                sc += nc;
                nc = minCharsPerLine;
            } else {
                nc++;
            }
        }

        // The remainder always forms the last line, so an empty str gives [1, 0].
        lines++;
        charsperline[lines] = (byte) (tl - sc);

        charsperline[0] = (byte) lines;

        return charsperline;
    }

    /**
     * Scratch list for splitString, which creates it when null and sets it back to null before
     * returning.
     */
    static public Vector v = null;

    /**
     * Cuts at separ or a newline, dropping that character, and also before any character that
     * pushes the running width past width. For example, "ab cdef" with separ ' ', 10-wide
     * characters and width 30 gives "ab", "cde" and "f".
     */
    public static String[] splitString(String str, char separ, int width) {
        int curIndex = 0;
        int preIndex = 0;
        int curWidth = 0;
        int strCount = str.length();

        if (v == null)
            v = new Vector();
        v.removeAllElements();

        while (curIndex < strCount) {
            char c = str.charAt(curIndex);
            curWidth += GCanvas.font.charWidth(c);
            if (c == separ || c == '\n') {
                v.addElement(str.substring(preIndex, curIndex));
                curWidth = 0;
                curIndex++;
                preIndex = curIndex;
            } else {
                if (curWidth > width) {
                    v.addElement(str.substring(preIndex, curIndex));
                    curWidth = GCanvas.font.charWidth(c);
                    curIndex++;
                    // curIndex has already passed the overflowing character, so minus one starts
                    // the next piece with it.
                    preIndex = curIndex - 1;
                } else {
                    curIndex++;
                }
            }
        }
        v.addElement(str.substring(preIndex, curIndex));
        String[] divStr = new String[v.size()];
        for (int i = 0, n = divStr.length; i < n; i++)
            divStr[i] = (String) v.elementAt(i);
        v.removeAllElements();
        v = null;
        return divStr;
    }

    // 依照标点符号拆分排版
    private static String strBiaoDian = ".,;。，；？！?!、)]}>）'`”";

    /**
     * Works like splitLines, but a character from strBiaoDian that does not fit stays on the
     * current line, which may then exceed LinesWidth. For example, "abcd,ef" with 10-wide
     * characters, width 45 and minimum 3 gives [2, 5, 2].
     */
    public static byte[] splitLinesBD(String str, int LinesWidth,
                                       int minCharsPerLine) {

        int tl = str.length();
        int nc = minCharsPerLine;
        int sc = 0;
        int lines = 0;
        byte[] charsperline = new byte[(tl / minCharsPerLine + 2)];

        while (tl > sc + nc) {
            if (GCanvas.font.substringWidth(str, sc, nc + 1) > LinesWidth) {
                if (sc + nc < tl) {
                    if (strBiaoDian.indexOf(str.charAt(sc + nc)) >= 0) {
                        nc++;
                    }
                }
                lines++;
                charsperline[lines] = (byte) nc;
                sc += nc;
                nc = minCharsPerLine;
            } else {
                nc++;
            }
        }

        // Pulling punctuation forward can use up the whole string, leaving no remainder line.
        if (tl - sc != 0) {
            lines++;
            charsperline[lines] = (byte) (tl - sc);
        }

        charsperline[0] = (byte) lines;

        return charsperline;
    }

    /**
     * Decodes with the platform default charset; any exception, such as a bad range or a null src,
     * yields an empty string.
     */
    public static String ByteToString(byte[] src, int off, int len) {
        String str = "";
        try {
            str = new String(src, off, len);
        } catch (Exception e) {
        }
        return str;
    }

    public static String ByteToString(byte[] src) {
        String str = "";
        try {
            str = new String(src, 0, src.length);
        } catch (Exception e) {
        }
        return str;
    }

    public int lines;
}
