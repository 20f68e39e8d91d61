package hdpi.com.dig.pub;

/**
 * 播放器接口
 */
public abstract interface BasePlayer {

    /**
     * 播放器准备开始
     * 
     * @throws Exception
     */
    public boolean init() throws Exception;

    /**
     * 播放器正式开始
     * 
     * @throws Exception
     */
    public boolean play() throws Exception;

    /**
     * 播放器循环
     * 
     * @throws Exception
     */
    public boolean loop() throws Exception;

    /**
     * 播放器停止
     * 
     * @throws Exception
     */
    public void stop() throws Exception;
  
    /** Undetermined format. */
	public final static int FORMAT_NONE  = 0x0000;
	/** A WAVE audio file. */	  
	public final static int FORMAT_WAVE  = 0x0001;
	/** A MIDI file. */
	public final static int FORMAT_MIDI  = 0x0002;
	/** OTT audio. */
	public final static int FORMAT_OTT   = 0x0004;
	/** MMF audio. */
	public final static int FORMAT_MMF   = 0x0008;
	/** AMR audio. */
	public final static int FORMAT_AMR   = 0x0010;
	/** MP3 audio. */
	public final static int FORMAT_MP3   = 0x0020;
}
