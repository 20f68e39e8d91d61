/*
 * Decodes a text stream into an array of lines and wraps strings to a pixel width. The constructor
 * reads a u16 line count, one length byte per line, an s32 byte count and the text bytes, then
 * cuts the UTF-8 decoded string at running sums of the lengths.
 */
package mdpi.com.dig.pub;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;

public class Text {

    private String[] strs;

    public Text(DataInputStream dis) throws Exception {
        lines = dis.readUnsignedShort();

        Debug.print("lines", lines);

        // offset[l] is the sum of the first l lengths, so line s spans offset[s] up to offset[s +
        // 1]; offset[0] stays 0.
        short offset[] = new short[lines + 1];
        for (int l = 1; l <= lines; l++) {
            offset[l] = (short) (dis.readUnsignedByte() + offset[l - 1]);
        }

        int bytes = dis.readInt();
        byte[] strbytes = new byte[bytes];

        dis.readFully(strbytes, 0, bytes);

        String strbuf = "";
        try {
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

    public String getString(int s) {
        // An index outside 0..lines-1 gives an empty string instead of throwing.
        return s >= 0 && s < lines ? strs[s] : "";
    }

    // Result: [0] = number of lines, [1..n] = characters per line
    public static byte[] splitLines(String str, int LinesWidth,
                                     int minCharsPerLine) {

        int tl = str.length();
        int nc = minCharsPerLine;
        int sc = 0;
        int lines = 0;
        // Slot 0 holds the count, and every line but the last has at least minCharsPerLine
        // characters, which bounds the array size.
        byte[] charsperline = new byte[(tl / minCharsPerLine + 2)];

        while (tl > sc + nc) {
            // Checks whether one more character still fits; if it does not, the line ends at nc
            // characters and the next one starts there.
            if (GCanvas.font.substringWidth(str, sc, nc + 1) > LinesWidth) {
                lines++;
                charsperline[lines] = (byte) nc;
                sc += nc;
                nc = minCharsPerLine;
            } else {
                nc++;
            }
        }

        lines++;
        charsperline[lines] = (byte) (tl - sc);

        charsperline[0] = (byte) lines;

        return charsperline;
    }

    public int lines;
}
