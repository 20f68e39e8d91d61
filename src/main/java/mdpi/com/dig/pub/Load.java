/*
 * Runs PubCode.loadByThread and then PubCode.stopLoadByThread, in that order, on whichever thread
 * executes it.
 */
package mdpi.com.dig.pub;

import mdpi.st.PubCode;

public class Load implements Runnable {
	public final void run() {
		PubCode.loadByThread();
		PubCode.stopLoadByThread();
	}
}
