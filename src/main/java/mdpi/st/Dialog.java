/*
 * Splits a text resource into dialogs at lines reading "split" and plays one at a time: setDlg
 * picks a line range, setLine breaks a line into pieces, drawDlg1 draws them in a two-row clipped
 * window, and keyPressDlg1 scrolls or moves on. One MoveCount timer, advanced by drawDlg1 each
 * frame, drives both animations: 1 to 99 is a scroll, and 100 to 108 is the box opening and colour
 * fade. Keys are ignored until MoveCount returns to 0.
 */
package mdpi.st;

import java.io.DataInputStream;

import mdpi.com.dig.pub.Debug;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Text;
import mdpi.com.dig.pub.UI;

public class Dialog {
	
	private static final int linesPerPage = 3;
	private static String SplitSymbol = "split";
	
	private Text txt;	
	private byte[] bytes;
	private int DlgCounts = 0;
	private int bytesIndex = 0;
	public int  lineIndex = 0;
	private int dlgIndex = 0;
	private int startLine = 0;
	private int endLine = 0;
	private int Start = 0;
	private int OffsetY = C.Dialog_OffsetY;
	private int MoveCount = 0;
	private int DlgOffset[];
	private GSPlay gs;
	private int newColor[] = new int[]{0x3D2B10, 0x715A3B, 0xAF8140, 0xCAA064, 0xDAAD6D, 0xDCB876};
	private int nowColor = 0;
	private int drawDlgOffsetY = (UI.LineHeight + 2) / 2;
	
	public Dialog(DataInputStream dis, GSPlay gs){
		this.gs = gs;
		try{
			txt = new Text(dis);
    	    dis.close();
    	    int index=0;
			for(int i=0;i<txt.lines;i++){
				if(txt.getString(i).equals(SplitSymbol)) index++;
			}
			DlgCounts = index + 1;
			// Entry k is where dialog k begins and entry k+1 is where it ends; lines A, B, split,
			// C give DlgCounts 2 and DlgOffset {0, 2, 4}.
			DlgOffset = new int[DlgCounts+1];
			DlgOffset[0]=0;
			DlgOffset[DlgCounts]=txt.lines;
			index=0;
			for(int i=0;i<txt.lines;i++){
				if(txt.getString(i).equals(SplitSymbol)){
					DlgOffset[index+1] = i;
					index++;
				}
			}
    	}catch(Exception e){
    		Debug.print("create Text failed!",e.getClass().getName());
    	}  
    }
    public void close() {
    	DlgOffset = null;
    	bytes = null;
    	txt.dispose();
    	txt = null;
    }
    public void drawDlg1(){
    	if(!beEndDlg()){			
			onTimerDlg();
			if(MoveCount == 101){
				GCanvas.g.save();
				GCanvas.g.setClip1(UI.cw/2-(UI.cw>>4), UI.ch-C.Tip_H_Dialog/4, UI.cw >> 2, C.Tip_H_Dialog/4); 
			}
			if(MoveCount == 102){
				GCanvas.g.save();
				GCanvas.g.setClip1(UI.cw >> 2, UI.ch-C.Tip_H_Dialog/2, UI.cw >> 1, C.Tip_H_Dialog/2);
			}
    		gs.drawMsgBg(GCanvas.g, C.Tip_H_Dialog, UI.ch-C.Tip_H_Dialog/2);
    		if(MoveCount == 101 || MoveCount == 102){
    			GCanvas.g.restore();
    			return;
    		}
			int start= 0;
			int end;
			int lineLength = txt.getString(lineIndex).length();
			// bytes[0] is read as the piece count and bytes[i+1] as the length of piece i, with
			// the last piece running to the line end: a 25-character line with bytes {3, 10, 10}
			// draws [0,10), [10,20) and [20,25) on successive rows.
			for(int i=0;i<bytes[0];i++){
				if(i==0) start = Start;
				else start += bytes[i];
				
				if(i+1>=bytes[0])
					end =  lineLength;
				else end = start+bytes[i+1];
				
				GCanvas.g.setColor(nowColor);
				GCanvas.g.save();
				GCanvas.g.setClip1(0, C.Dialog_OffsetY, UI.cw, (UI.LineHeight+2)*2);
				GCanvas.g.drawString(txt.getString(lineIndex).substring(start, end),
									 (UI.cw - C.Dialog_Width)/2 - 60, 
									 OffsetY + (UI.LineHeight+2)*i + 0,
									 20);
				GCanvas.g.restore();
			}
		}
    }
    public void onTimerDlg(){
    	if(MoveCount > 0 && MoveCount < 100){
    			OffsetY -= 2;
    			MoveCount++;
    			// With LineHeight 20 this limit is 11, so the text rises 22 pixels, exactly one
    			// row, before MoveCount resets.
    			if(MoveCount>drawDlgOffsetY){
    				MoveCount =(UI.LineHeight+2);
    				MoveCount = 0;
    			}
    	}
    	if(MoveCount >= 100){
    		MoveCount++;
    		if(MoveCount < 103){    			
    			return;
    		}
    		// MoveCount 103 picks newColor[5] and 108 picks newColor[0], so the colour steps back
    		// through the palette.
    		nowColor = newColor[108-MoveCount];
    		if(MoveCount > 107){
    			MoveCount = 0;
    		}
    	}
    }
    public void keyPressDlg1(int key){
    	switch(key){
		case -6:
		case 12:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			if(beEndDlg()) return;
			if(MoveCount!=0) break;
			// Incrementing first means a 2-piece line ends on one press, while a 3-piece line
			// takes one scroll press and then a line change.
			bytesIndex++;
			if(beEndLine()){
				lineIndex++;
				if(!beEndDlg()) setLine(lineIndex);	
			}else{
				MoveCount = 1;
			}
			break;
		}
	}
    public boolean beEndDlg(){
    	return lineIndex >= endLine;
    }
    public boolean beEndLine(){
    	return bytesIndex+1 >= bytes[0];
    }
    public void setDlg(int index){
    	dlgIndex = index;
    	// endLine is exclusive; for later dialogs the start entry is the split line itself, hence
    	// the skip below.
    	startLine = DlgOffset[dlgIndex];
    	endLine = DlgOffset[dlgIndex+1];
    	if(startLine!=0) startLine++;
    	setLine(startLine);
    }
    private void setLine(int index){
    	lineIndex = index;
    	bytesIndex = 0;
    	bytes = Text.splitLines(txt.getString(lineIndex),C.Dialog_Width, 6);
    	Start = 0;
    	OffsetY = C.Dialog_OffsetY;
    	MoveCount = 100;
    }
}
