/*
 * Shows scripted conversation text from a Text resource, where lines equal to "split" separate the
 * dialogs. setDlg must run before drawing or key handling, since it fills bytes. MoveCount drives
 * the animations: from 100 the box opens and the color fades in, 1 to 13 scroll the text, and 0
 * means idle and ready for input.
 */
package hdpi.st;

import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Text;
import hdpi.com.dig.pub.UI;

import java.io.DataInputStream;

public class Dialog {

	private GSPlay gs;
	
    private byte[] bytes;

	private int DlgCounts = 0;

	private int bytesIndex = 0;
	public int lineIndex = 0;
	private int dlgIndex = 0;
	private int startLine = 0;
	private int endLine = 0;
	private int Start = 0;
	private int OffsetY = C.Dialog_OffsetY;
	private int MoveCount = 0;
	
	private int[] newColor = new int[] {
	    4008720, 7428667, 11501888, 13279332, 14331245, 14465142};
	private int nowColor = 0;

	private static final int linesPerPage = 3;
	 private int drawDlgOffsetY=13;

	    private static String SplitSymbol="split";

	private Text txt;
    private int[] DlgOffset;

	
	/**
	 * 创建dialog对象
	 */
	public Dialog(DataInputStream dis,GSPlay gs) {
		this.gs=gs;
		try
		{
		    txt=new Text(dis);
            dis.close();
	        
	        int index=0;
	        for(int i=0;i<txt.lines;i++)	        {
	            if(txt.getString(i).equals(SplitSymbol))	                index++;
	        }
	        // For lines A, B, split, C, D there is one split, giving two dialogs and DlgOffset {0,
	        // 2, 5}; the last entry is the end bound of the final dialog.
	        DlgCounts=index+1;
            DlgOffset = new int[DlgCounts+1];       
	        DlgOffset[0]=0;
	        DlgOffset[DlgCounts]=txt.lines;

	        index=0;
            for(int i=0;i<txt.lines;i++)	        {
                if(txt.getString(i).equals(SplitSymbol)) {
                    DlgOffset[index+1]=i;
                    index++;
                }
            }
		}
		catch (Exception e){
		    Debug.print("create Text failed!",e.getClass().getName());
		}
	}
		
	public void close(){
	    DlgOffset=null;
	    bytes=null;
	    txt.dispose();txt=null;
	}

	public void drawDlg1() {

		if (beEndDlg()) {
			return;
		}

		onTimerDlg();
		if (MoveCount==(101)) {
			GCanvas.g.save();
			GCanvas.g.setClip1(210, UI.ch-15, 120, 15);
		}
		if (MoveCount==(102)) {
			GCanvas.g.save();
			GCanvas.g.setClip1(120, UI.ch-30, 240, 30);
		}
			gs.drawMsgBg(GCanvas.g,C.Tip_H_Dialog,UI.ch-30);
		
		
		if (MoveCount==(101)||MoveCount==(102)) {
			GCanvas.g.restore();
			return;
		}
		
		int len = txt.getString(lineIndex).length();
		int start=0;
		int end;
		// bytes[0] is read as the segment count and bytes[i + 1] as the length of segment i; each
		// segment is drawn 27 pixels below the previous one inside a 54-pixel clip, so two rows
		// show at once.
		for (int i = 0; i < bytes[0]; i++) {
			if(i==0) start=Start;
			else start+=bytes[i];
			if(i+1>=bytes[0]) end=len;
			else end=start+bytes[i+1];
			
			GCanvas.g.setColor(nowColor);
			GCanvas.g.save();
			GCanvas.g.setClip1(0, C.Dialog_OffsetY,
			              UI.cw,
			              54);
			GCanvas.g.drawString(txt.getString(lineIndex).substring(start,end)
			    , 75, OffsetY +
			    i * 27 + 0, 20);
			GCanvas.g.restore();
		}
	}
	
	public void onTimerDlg() { 
		if (MoveCount>0&&MoveCount<100) {
			OffsetY-=2;
			MoveCount++;

			// drawDlgOffsetY is 13, so a scroll lasts 13 frames and lifts the text 26 pixels,
			// about one 27-pixel row.
			if (MoveCount>drawDlgOffsetY) {
				MoveCount=0;
			};
		}
		
		if(MoveCount>=100) {
			MoveCount++;
			
			if(MoveCount>=(103)) {
			    // Frames 103 to 108 pick indices 5 down to 0, stepping through newColor backwards
			    // and ending on newColor[0] as MoveCount returns to 0.
			    nowColor=newColor[108-MoveCount];
				if(MoveCount>107) MoveCount=0;
			}
		}
	}
	
	public void keyPressDlg1(int key) {
		switch (key) {
		case UI.KEY_NUM5:
		case UI.KEY_UP_ARROW:
		case UI.KEY_DOWN_ARROW:
		case UI.KEY_LEFT_ARROW:
		case UI.KEY_RIGHT_ARROW:
		case UI.KEY_SOFTKEY3:
		case UI.KEY_SOFTKEY1:
			if (beEndDlg()) {
				return;
			}
			// Keys count only while idle; with three segments, the first press scrolls to the
			// third and the second moves to the next line.
			if (MoveCount==0) {

				bytesIndex++;

				if (beEndLine()) { //下一对话
					lineIndex++;
					if (beEndDlg()) {
						return;
					}
					setLine(lineIndex);
				} else {
					MoveCount=1;
				}

			}
			break;
		default:
			return;
		}
	}

	
	public boolean beEndDlg() {
		return lineIndex >= endLine;
		
	}
	
	
	public boolean beEndLine() {
		return bytesIndex + 1 >= bytes[0];
		
	}
	
	public void setDlg(int index) {
		dlgIndex = index;

		startLine = DlgOffset[dlgIndex];
		endLine = DlgOffset[dlgIndex + 1];
		//先跳过讨论的第一句
		if(startLine!=0)	startLine += 1;
		setLine(startLine);
	}
	
	private void setLine(int index) {
		lineIndex = index;

		bytesIndex = 0;
		bytes = Text.splitLines(txt.getString(lineIndex),C.Dialog_Width,6);

		Start = 0;

		OffsetY = C.Dialog_OffsetY;

		MoveCount=100;
	}
}
