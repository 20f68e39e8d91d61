package mdpi.st;

import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.UI;

/**
 * Per-frame game screen logic: each draw method advances its own counters and calls setMode when
 * its animation ends, so every method must run once per frame.
 */
public class GameMain {
	public int mode;
	private boolean shengji = false;
	private boolean jiangji = false;
	static GSPlay gs;
	private int EffectCount = 0;
	private static final int selfHandX;
	private static final int selfHandY;
	private static final int pcHandX;
	private boolean flipped = false;
	private int DstX,DstY;
	private int HandToX=0,HandToY=0;
	private int movingChess = -1;
	private static final int KuangMoveMax;
	private int MapOffsetY =0 ;
	private int KuangX,KuangY;
	private int KuangCount = 0;
	private int KuangMoveCount = 0;
	private int ChessMoveCount = 0;
	private int ChessMoveMaxCount;
	private int cursorX,cursorY;
	private int sqSelected;
	private static final int HandOffsetY;
	private Image imgEffect;
	
	private int sqSrc=0;
	private int SrcX,SrcY;
	private int cntBinChess;
	private int cntEffect;
	private Image imgWinBg;
	private Image imgWinFont;
	private int winX=0,winY=-20;
	private Image imgEndBg;
	
	//计数器
	private int count1,count2,winCnt,StaticCount=0,loseCnt;
	private int jiesuanCount=0;
	private int ShengjiStep = 2;
	private int nowScores = 0;
	private byte[] squares = new byte[256];
	private Position pos = new Position();
	
	private static final int[] LevelScores;
	
	private int allScores = 1400;
	private int nowDuanWei = 4;
	
	/**
	 * Runs 9 frames (0 to 8): frames 0-3 show images 10-13, frame 4 shows image 22, frames 5-8
	 * show image 23 lifted 5 px on frames 6 and 8.
	 */
	private void drawEffect_Jiang(Graphics g){
		MapOffsetY = 0;
		if(EffectCount==2||EffectCount==4)MapOffsetY += 5;

		if(EffectCount<4){
			GSPlay.binEffect.loadRawTemp(EffectCount+10);
			g.drawImage(GSPlay.binEffect.imgImageTemp,UI.cw>>1,(UI.ch>>1)-160,17);
		}
		else if(EffectCount>=4){
			if(EffectCount==4){
				GSPlay.binEffect.loadRawTemp(22);
				g.drawImage(GSPlay.binEffect.imgImageTemp,UI.cw>>1,(UI.ch>>1)-80,3);
			}
			else{
				GSPlay.binEffect.loadRawTemp(23);
				g.drawImage(GSPlay.binEffect.imgImageTemp,UI.cw>>1,(UI.ch>>1)-80-(EffectCount==6||EffectCount==8?5:0),3);
			}
		}

		EffectCount ++;
		if(EffectCount >=9){
			// Mode 73 goes back to 49; every other mode goes on to 70.
			setMode(mode==73?49:70);
		}
		
	}
	private void drawEffect_Eat(Graphics g){
		
		// Drawing only on even frames makes the capture sprite blink; the effect ends once
		// EffectCount reaches 17.
		if(EffectCount%2==0){
			g.drawImage(GSPlay.binEffect.loadRawTemp(7), DstX + 15,DstY-10, 3);
		}
		
		EffectCount++;
		if(EffectCount>16){
			setMode(mode==73?49:70);
		}
	}
	
	private void drawQiZiMove(Graphics g,boolean MoveEnable,int reType){
		// Past the travel frames the piece stays on the destination, and frames Max+1 to Max+3
		// show circle frames 0 to 2.
		if(ChessMoveCount>ChessMoveMaxCount){
			int i = ChessMoveCount - ChessMoveMaxCount;
			if(i>0&&i<4){
				i--;
				GSPlay.binEffect.loadRawTemp(6);
				GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, DstX, DstY, C.CirCleWH*i,reType==0?C.CirCleWH:0, C.CirCleWH, C.CirCleWH, 3);
			}
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX + (DstX-SrcX),SrcY + (DstY-SrcY));
			if(MoveEnable){ 
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp,SrcX + (DstX-SrcX), SrcY+ (DstY-SrcY) + HandOffsetY, 3);
			}
		}
		else{
			// Linear interpolation, for example Max=10, count=5 and a 100 px gap gives SrcX+50.
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX + ((DstX-SrcX) * ChessMoveCount / ChessMoveMaxCount),SrcY + ((DstY-SrcY) * ChessMoveCount / ChessMoveMaxCount));
			if(MoveEnable){
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp,SrcX + ((DstX-SrcX) * ChessMoveCount / ChessMoveMaxCount), SrcY+ ((DstY-SrcY) * ChessMoveCount / ChessMoveMaxCount) + HandOffsetY, 3);
			}
		}
		
		ChessMoveCount++;
		// The landing sound plays once, on the second frame after arrival.
		if(ChessMoveCount==ChessMoveMaxCount+2){
			gs.playSoundPool(13);
		}
		// The position is updated only after 13 frames past arrival, so squares still hold the old
		// board while the move is animated.
		if(ChessMoveCount>ChessMoveMaxCount+12){
			UpdatePos();
			if(GCanvas.ispointer)GCanvas.ispointer = false;
			GSPlay.time = 0;
			switch (reType) {
			case 0:
				setMode(52);
				break;
			case 1:
				setMode(73);
				break;
			default:
				break;
			}
		}
	}
	
	private void drawHandMove(Graphics g, int type){
		// This local mode is the next mode handed to setMode and hides the field of the same name.
		int handx=0,handy=0,mode=0;
		switch (type) {
		case 0:
			handx = selfHandX;
			handy = selfHandY;
			mode = 62;
			break;
		case 1:
			handx = pcHandX;
			handy = -10;
			mode = 72;
			break;
		default:
			break;
		}
		GSPlay.binSmall.loadRawTemp(53);
		if(ChessMoveCount>ChessMoveMaxCount){
			g.drawImage(GSPlay.binSmall.imgImageTemp, HandToX - handx + handx, HandToY - handy + handy+ HandOffsetY, 3);
		}else{
			g.drawImage(GSPlay.binSmall.imgImageTemp, handx + ((HandToX - handx) * ChessMoveCount / ChessMoveMaxCount), handy + ((HandToY - handy) * ChessMoveCount / ChessMoveMaxCount) + HandOffsetY, 3);
		}
		ChessMoveCount++;
		if(ChessMoveCount>ChessMoveMaxCount+12){
			setMode(mode);
		}
	}
	
	
	private void drawUserSelectedQiZi(Graphics g){
		// A sqSelected of 0 means nothing is selected.
		if(sqSelected>0){
			int p;
			// getXY packs a square's screen position as x in the low 16 bits and y in the high 16
			// bits.
			p = getXY(sqSelected);
			g.drawImage(GSPlay.binSmall.loadRawTemp(10),0xffff&p,p>>16,3);
			
			// cntBinChess cycles 0 to 5, so the selected piece is drawn with its first argument
			// true for 3 frames and false for 3.
			drawQiZi(sqSelected,cntBinChess<3,squares[sqSelected]<16);
			
			for (int i = 0; i < 256; i++) {
				if (Position.IN_BOARD[i] != 1||!pos.legalMove(Position.MOVE(sqSelected,i))) continue;
				// Legal captures get circle frame 0; legal moves to empty squares get one half of
				// imgEffect, switching every 2 frames.
				if(pos.squares[i]>0){
					GSPlay.binEffect.loadRawTemp(6);
					GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, (0xffff&getXY(i)), getXY(i)>>16, C.CirCleWH*0,C.CirCleWH, C.CirCleWH, C.CirCleWH, 3);
				}
				else GSPlay.drawPartImage(g, imgEffect,(0xffff&getXY(i)),getXY(i)>>16, cntEffect/2*imgEffect.getWidth()/2, 0, 
						imgEffect.getWidth()/2, imgEffect.getHeight(),3);
			}
			cntEffect = (cntEffect+1)%4;
			if(movingChess>=0){
				GSPlay.binSmall.loadRawTemp((sqSelected>0?2:0) + 11 + (movingChess>=0?1:KuangCount/2));
				//3个循环用来画移动框
				switch (movingChess) {
				case 0:
					KuangX += KuangMoveMax; break;
				case 1:
					KuangY += KuangMoveMax; break;
				case 2:
					KuangX -= KuangMoveMax; break;
				case 3:
					KuangY -= KuangMoveMax; break;
				default:
					break;
				}
				KuangMoveCount++;
				if(KuangMoveCount>2){
						resetKunagAxis();
						movingChess = -1;
						KuangMoveCount = 0;
				}
			}else
			{
				int sq = resetKunagAxis();
				//不动的时候判断框子下需不需要画子
				int pc = squares[sq];
				if(pc>0) drawQiZi(sq,cntBinChess<3,pc<16);//画移动框下的子
			}
				//2个循环用来画框
			g.drawImage(GSPlay.binSmall.imgImageTemp, KuangX,KuangY, 3);	
			
			cntBinChess ++;
			cntBinChess %= 6;
		}
	}

	private int resetKunagAxis() {
		boolean flag=false;
		// The cursor is offset by 3 on both axes to land on the board inside the 16x16 square
		// array, then mirrored when the board is flipped.
		int sq = Position.COORD_XY(cursorX + 3,cursorY + 3);
		if(flipped) sq = Position.SQUARE_FLIP(sq);
		if(squares[sq]>0 ){
			// Own pieces are below 16 unflipped and 16 or more flipped; only those make the frame
			// alternate between two images, every 2 frames.
			if( (flipped&&squares[sq]>=16)||(!flipped&&squares[sq]<16)) {
				//画移动框
				if(movingChess<0)flag=true;
			}
			GSPlay.binSmall.loadRawTemp((sqSelected>0?2:0) + 11 + (flag?KuangCount/2:0));
		}else{
			GSPlay.binSmall.loadRawTemp((sqSelected>0?2:0) + 11 + 1);
		}
		int p = getXY(sq);
		KuangX = 0xffff&p;
		KuangY = p>>16;
		KuangCount ++;
		KuangCount %= 4;
		return sq;
	}
	
	private boolean drawRedFontW(Graphics g,int redfont){
		boolean flag = false;
		// count1 state: 0 slides in 50 px per frame, 1 holds at centre for 21 frames, 2 slides
		// out. Returns true once the text is fully off the left edge.
		if(winX<-(C.RedFontW+30)/2){
			flag = true;
		}else{
			if(count1==0||count1==2){
				winX -= 50;
			}
			g.drawImage(gs.imgSelSetting,UI.cw/2, UI.ch/2-50, 3);
			GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), winX, UI.ch/2-50, 0,C.RedFontH*redfont, C.RedFontW, C.RedFontH, 3);
			if((count1==0||count1==1)&&winX<=UI.cw>>1){
				winX = UI.cw>>1;	
				count2++;
				count1 = 1;
				if(count2>20){
					count2 = 0;
					count1 = 2;
				}
			}	
			if(winX<-(C.RedFontW+30)/2){
				flag = true;
			}
		}
		
		return flag;
	}

	private boolean drawRedFontH(Graphics g,int redfont){
		boolean flag = false;
		// Same three states as drawRedFontW, moving down 21 px per frame; done once past UI.ch+20.
		if(count1==0 || count1==2) winY +=21;	
		GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), UI.cw>>1,winY , 0,C.RedFontH*redfont, C.RedFontW, C.RedFontH, 17);
		if((count1==0 || count1==1)&&winY>=UI.ch>>1){
			winY = UI.ch>>1;	
			count2++;
			count1 = 1;
			if(count2>20){
				count2 = 0;
				count1 = 2;
			}
		}	
		if (winY>UI.ch+20){
			flag = true;
		}
		return flag;
	}
	
	
	private void drawWin(Graphics g){
		g.drawImage(imgWinBg,UI.cw/2, UI.ch/2-50, 3);
		g.drawImage(imgWinFont,UI.cw/2, UI.ch/2-50, 3);
		
		winCnt++;
		if(winCnt>=30){
			winCnt=0;
			End();
		}
	}
	private void drawLost(Graphics g){
		
		g.drawImage(imgWinBg,UI.cw/2, UI.ch/2-50, 3);
		g.drawImage(imgWinFont,UI.cw/2, UI.ch/2-50, 3);
		
		loseCnt++;
		if(loseCnt>=30){
			loseCnt=0;
			End();
		}
	}
	
	private void drawStatic(Graphics g){
		// A full-screen button with id 4000 catches taps anywhere on the result screen.
		GCanvas.AddBtn(4000, 0, 0, UI.cw, UI.ch);
		if(StaticCount<10){
			StaticCount++;
			if(StaticCount==9){
				if(nowScores>0){
					nowScores--;
					allScores++;
					
				}
				else if(nowScores<0){
					nowScores++;
					allScores--;
				}
			}
		}
		// One point per frame moves from nowScores to allScores. The rank checks need exact
		// equality, so they depend on that step of 1.
		if(StaticCount>=10&&StaticCount<11){
			if(nowDuanWei < 12 && LevelScores[nowDuanWei+1] - allScores == 0&&shengji){
				StaticCount = 12;
				gs.playSoundPool(6);
				jiesuanCount = 0;
			}
			// Demotion fires when allScores is one below the current rank's threshold.
			if(nowDuanWei>0 && LevelScores[nowDuanWei] == allScores+1&&jiangji){
				StaticCount = 13;
				jiesuanCount = 0;
				gs.playSoundPool(7);
			}
			if(nowScores>0){
				nowScores--;
				allScores++;
			}
			else if(nowScores<0){
				nowScores++;
				allScores--;
			}
		}
	

		if(allScores<0)allScores=0;
		if(!C.Simple){
			drawBase(g);
		}else{
			g.setColor(0);
			g.fillRect(0, 0, UI.cw, UI.ch);
		}
		int h = C.Static_Font_H + C.Static_Blank;
		int totalH = h * 4 + C.Static_Blank;//底框高度
		int Y ;
		if(UI.ch > D.CH_MIDDLE)Y = 215;
		else Y = 160;
		g.drawImage(imgEndBg, UI.cw/2,Y, 17);
		int y ; 
		if(UI.ch > D.CH_MIDDLE)y = Y + 45;
		else y = Y + 25;
		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				drawScores(C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :4), nowScores);break;
			case 1:
				drawScores(C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :4), allScores);break;
			case 2:
				GSPlay.binSmall.loadRawTemp(25);
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :10) ,
						0, (12-nowDuanWei)*GSPlay.binSmall.imgImageTemp.getHeight()/13,
						GSPlay.binSmall.imgImageTemp.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight()/13, 20);
				break;
			case 3:
				int tmp = LevelScores[nowDuanWei+1] - allScores;
				if(tmp<0)tmp = 0;
				drawScores(C.Static_Font_R_X, y + h*i - (UI.ch > D.CH_MIDDLE ? 0 :10),tmp);
				break;
			default:
				break;
			}
		}
		// 12 is promotion and 13 is demotion. Each returns to 10 while points remain, otherwise
		// goes to 14.
		if(StaticCount==12){
			// With ShengjiStep 2 this waits 10 frames, the same count at which drawShengji stops
			// advancing.
			if(jiesuanCount>=ShengjiStep*5){
				nowDuanWei++;
				StaticCount = nowScores==0?14:10;
				if(!gs.hasAchievement[nowDuanWei+7]){
					gs.hasAchievement[nowDuanWei+7] = true;
					gs.upload2Center();
				}
			}
			drawShengji(g);
		}
		if(StaticCount==13){
			if(jiesuanCount>=12){
				nowDuanWei--;
				StaticCount = nowScores==0?14:10;
				if(!gs.hasAchievement[nowDuanWei+7]){
					gs.hasAchievement[nowDuanWei+7] = true;
					gs.upload2Center();
				}
			}
			drawJiangJi(g);
		}
		
	}

	private void drawJiangJi(Graphics g){
		int h = C.Static_Font_H + C.Static_Blank;
		int totalH = h * 4 + C.Static_Blank;//底框高度
		int  y = (UI.ch - totalH)/2 + C.Static_Blank + h*2;
		jiesuanCount++;
	}

	private void drawShengji(Graphics g){
		if(jiesuanCount / ShengjiStep<5){
			int h = C.Static_Font_H + C.Static_Blank;
			int totalH = h * 4 + C.Static_Blank;//底框高度
			int  y = (UI.ch - totalH)/2 + C.Static_Blank + h*2;
			jiesuanCount++;
		}
	}

	private void drawScores(int x,int y,int scores){
		boolean flag = false;
		if(scores<0)flag = true;
		int val = Math.abs(scores);
		String t = ""+val;
		GSPlay.binSmall.loadRawTemp(34);
		// Digits are right-aligned from x+tt at a 27 px pitch. For -45, tt=81: '5' at x-27, '4' at
		// x-54, the minus glyph (strip offset 260) at x-81.
		int tt = (t.length()*27) + (flag?27:0);
		x+=tt;
		for (int i = 0; i < t.length(); i++) {
			GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp,x-(i+1)*27,y+2,val%10*26,0,26,29);
			val /= 10;
		}
		if(flag)GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp,x-t.length()*27-27,y+2,260,0,26,29);
		GCanvas.g.drawImage(GSPlay.binSmall.loadRawTemp(23), x, y-(UI.ch > D.CH_MIDDLE ? 3 :0), 20);
	}
}
