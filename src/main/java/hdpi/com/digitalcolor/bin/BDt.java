/*
 * Declares index 0 for the single book data resource, and _NumFile is 1.
 */
package hdpi.com.digitalcolor.bin;

// file count = 1

public class BDt {
    public static final int TXT_BOOK_BOOK_DAT = 0;

    public static final int _NumFile = 1;
}
