/*
 * Declares the operations of a sound player, with init, play, stop and loop each allowed to throw,
 * plus a set of audio format codes.
 */
package mdpi.com.dig.pub;

public interface BasePlayer {

    public final static int FORMAT_NONE = 0x00;
    /**
     * Each format code is a distinct single bit, so codes can be OR'ed into a mask; FORMAT_NONE
     * sets no bit.
     */
    public final static int FORMAT_WAVE = 0x01;
    public final static int FORMAT_MIDI = 0x02;
    public final static int FORMAT_OTT = 0x04;
    public final static int FORMAT_MMF = 0x08;
    public final static int FORMAT_AMR = 0x10;
    public final static int FORMAT_MP3 = 0x20;
	
    /**    Prepares the player. */
    public boolean init() throws Exception;
	
    /**    Plays a sound. */
    public boolean play() throws Exception;
    
    /**    Stops the sound. */
    public void stop() throws Exception;
    
    public boolean loop() throws Exception;
}
