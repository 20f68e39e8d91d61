/*
 * Plain data holder with package-visible lock, value, move, depth and flag fields.
 */
package mdpi.chess;

public class HashItem {
	int zobristLock;
	short vl;
	int mv;
	byte depth;
	byte flag;
}
