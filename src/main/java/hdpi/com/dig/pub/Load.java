/*
 * Runs PubCode.loadByThread and then PubCode.stopLoadByThread on one thread.
 */
package hdpi.com.dig.pub;

import hdpi.st.PubCode;

public class Load implements Runnable {
	
	public Load() {
	}
	
	@Override
	public final void run() {
		PubCode.loadByThread();
		PubCode.stopLoadByThread();
	}
}
