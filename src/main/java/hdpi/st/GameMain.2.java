package hdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import hdpi.chess.Position;
import hdpi.com.dig.pub.GCanvas;

import main.STA;

/**
 * Runs a mode machine: setMode only records a pending mode, and _changeMode applies it and runs
 * that mode's entry actions.
 */
public class GameMain{
	public static int[] TishiValue;
	static GSPlay gs;
	
	public int mode;
	private int prevmode=-1;
	private int nextmode=-1;
	private boolean initWhenChange=true;
	
	public static int TishiCount; 
	private int totalFailCJ=0;
	static boolean isQCCancel=false;
	private boolean bFirstChangeTheme=false;
	private int EndEffectCount=0;
	public static int pcThinkTime;
	private boolean shengji = false;
	private boolean jiangji = false;
	private int CanjuBeginType=0;
	private int EffectCount=0;
	private boolean beEating=false;
	private boolean PC_FOR_USER=false;
	private int mvLast;
	private int sqSelected;
	public void _changeMode(){
		// A negative nextmode means no change is pending, so repeated calls do nothing until
		// setMode is called again.
		if(nextmode>=0){
			GCanvas.ClearBtn();
			// prevmode must be set before _leaveMode runs, because _leaveMode decides what to undo
			// from it.
			prevmode=mode;
			mode=nextmode;
			nextmode=-1;
			// With init false the mode changes but no entry actions run, and the flag is reset so
			// the next change initialises normally.
			if(!initWhenChange){
				initWhenChange = true;
				return;
			}
			count1=0;
			count2=0;
			_leaveMode();
			PC_FOR_USER=false;
			switch(mode){
				case 2:
					UpdatePos();
					changeToEnd();
					break;
					
				case 3:
					gs.clearCache();
					shengji = nowScores>0;
					jiangji = nowScores<0;
					break;
					
				case 6:
					gs.clearCache();
					GSPlay.isMainMenu = false;
					break;
				case 7:
					GSPlay.SoundPlay(R.raw.s_d);
					if(showBegin)
						winX=629;
					else
						winX=-150;
					initLiZi(20,0);
					break;
				case 8:
					// Swapping sides also swaps the two move counters so each count stays with its
					// player.
					flipped=!flipped;
					Flip[Level]=!Flip[Level];
					
					int t=NumberPC;
					NumberPC=NumberSelf;
					NumberSelf=t;
					
					haveDoneOne=false;
					canHuiQi=false;
					initLiZi(20,0);
					clearBoard();
					pcForm=-1;
					pcTo=-1;
					break;
					
				case 49:
					// Mode 49 is only a pass-through: mode 50 takes effect on the next _changeMode
					// call.
					setMode(50);
					break;
				case 50:
						// When both sides are done, mode 2 is entered in this same call through
						// the recursive _changeMode, not on the next one.
						if(endPC&&endUser){
							changeToMove(1);
							setMode(2);
							_changeMode();
							break;
						}
						beEating=false;
						sqSelected=0;
						
						if(GSPlay.GameMode == 0 && NumberSelf == 5 && !bFirstChangeTheme){
							bFirstChangeTheme = true;
							gs.showSpecial2();
						}
					break;
					
				case 61:
					pcThinkTime=0;
					beEating=false;
					PC_FOR_USER=true;
					thinkCount=0;
					PubCode.startLoadByThread(1);
					break;
				case 60:
					PC_FOR_USER=true;
					flipped=!flipped;
					setMode(61);
					break;
					
				case 62:
					haveDoneOne=true;
					changeToMove(0);
					break;
				case 72:
					changeToMove(1);
					break;
					
				case 73:
					changeToEffect(1);
					break;
					
				case 71:
					pcThinkTime=0;
					beEating=false;
					thinkCount=0;
					PubCode.startLoadByThread(1);
					break;
				case 70:
					// Mode 2 follows when s_ResponseMove_1 returns false; otherwise the thinking
					// mode 71 starts.
					if(!s_ResponseMove_1()){
						setMode(2);
					}else{
						setMode(71);
					}
					break;
					
				case 51:
					GSPlay.binEffect.clearCache();
					changeToMove(0);
					break;
					
				case 52:
					changeToEffect(0);
					break;
					
				case 74:
					changeToBeforeMove(1);
					break;
					
				case 75:
					flipped=!flipped;
					changeToBeforeMove(0);
					break;
					
				case 90:
					gs.setConfirm("再来一局？",true);
					break;
			}
		}
	}

	/**
	 * Every call advances TishiCount, but hints appear only at counts 1, 3 and 5, and each one
	 * only once because its TishiValue flag is set. TishiValue needs at least three entries.
	 */
	private void tishi(){
		switch(TishiCount){
			case 1:
				if(TishiValue[0]==0){
					gs.setError("按3键可让电脑荐子", -1);
					TishiValue[0]=1;
				}
				break;
				
			case 3:
				if(TishiValue[1]==0){
					gs.setError("按1键可直接悔棋哦", -1);
					TishiValue[1]=1;
				}
				break;
				
			case 5:
				if(TishiValue[2]==0){
					gs.setError("更多棋盘主题可在设置中更换哦", -1);
					TishiValue[2]=1;
				}
				break;
		}
			TishiCount++;
	}
	
	private void changeToEnd(){
		switch(ResultID){
			case 0:
			case 2:
				GSPlay.SoundPlay(R.raw.s_e);
				winX=629;
				break;
				
			case 1:
			case 3:
				GSPlay.SoundPlay(R.raw.s_f);
				winY = 20;
				break;
		}
		EndEffectCount=0;
	}
		
	private void changeToBeforeMove(int type){
		int xx = 0, yy = 0;
		switch(type){
			case 0:
				xx=240;
				yy=selfHandY; 
				break;
				
			case 1:
				xx=240;
				yy=-10; 
				break;
		}
		sqSrc = hdpi.chess.Position.SRC(mvLast);
		int t=getXY(sqSrc);
		// getXY packs x in the low 16 bits and y in the high bits.
		HandToX=t&0xffff;
		HandToY=t>>16;
		// Steps are the larger of the x and y distances in piece sizes, at least 1. For example,
		// dx 150 and dy 40 with a size of 50 give max(3, 0) = 3.
		ChessMoveMaxCount=Math.max(Math.abs(HandToX-xx)/ChessManSize,Math.abs(HandToY-yy)/ChessManSize);
		if(ChessMoveMaxCount<1)
			ChessMoveMaxCount=1;
		ChessMoveCount=0;
	}
	
	private void changeToEffect(int type){
		int mode2change;
		if(type==1)
			mode2change=49;
		else{
			mode2change=70;
		}
		// Check takes priority over capture. Only a move with neither advances the mode here;
		// otherwise the mode stays while the effect plays.
		if(pos.checked())
			playEffectSound(type,0);
		else{
			if(beEating)
				playEffectSound(type,1);
			else
				setMode(mode2change);
		}
		EffectCount=0;
	}
	
	
	private boolean beGirl(){
		boolean ret=false;
		// In modes 0 and 1 the Level decides; otherwise the puzzle's portIndexCJ entry, chosen by
		// how the puzzle was started, decides.
		if(GSPlay.GameMode==1||GSPlay.GameMode==0){
			if(Level==0||Level==2)
				ret=true;
		}else{
			int tmpIndex=0;
			switch(CanjuBeginType){
				case 0:
					tmpIndex=portIndexCJ[iSelAddr];
					break;
				case 1:
					tmpIndex=portIndexCJ[iSelBook];
					break;
				case 2:
					tmpIndex=portIndexCJ[10];
					break;
			}
			if(tmpIndex==0||tmpIndex==2||tmpIndex==7||tmpIndex==9)
				ret=true;
		}
		return ret;
	}
	private void playEffectSound(int type,int snd){
		if((type==1)&&beGirl()){
			// snd 0 is the check sound and 1 the capture sound. Only type 1 can pick ids 10 and 12
			// instead of 9 and 11.
			gs.playSoundPool(snd==0?10:12);
		}else{
			gs.playSoundPool(snd==0?9:11);
		}
	}
	private void changeToMove(int type){
		int t;
		drawSqSrc=false;
		// A non-positive mvLast leaves counters and positions unchanged; only drawSqSrc is
		// cleared.
		if (mvLast>0) {
			if(type==0){
				// Mode 1 keeps separate counts per selected level.
				if(GSPlay.GameMode==1)
					Number_Self[iSelLevel]++;
				else
					NumberSelf++;
			}else if(type==1){
				if(GSPlay.GameMode==1)
					Number_PC[iSelLevel]++;
				else
					NumberPC++;
			}
			sqSrc=hdpi.chess.Position.SRC(mvLast);
			sqDst=hdpi.chess.Position.DST(mvLast);
			
			int cellSrc = getCell(sqSrc), cellDst = getCell(sqDst);
			// Only type 1 moves are recorded in pcForm and pcTo.
			if(type==1){
				pcForm = cellSrc;
				pcTo = cellDst;
			}
			
			
			t=getXY(sqSrc);
			SrcX=t&0xffff;
			SrcY=t>>16;
			
			t=getXY(sqDst);
			DstX=t&0xffff;
			DstY=t>>16;
			ChessMoveMaxCount=Math.max(Math.abs(DstX-SrcX)/ChessManSize,Math.abs(DstY-SrcY)/ChessManSize);
			if(ChessMoveMaxCount<1)
				ChessMoveMaxCount=1;
			ChessMoveCount=0;
		}
	}
	
	private void _leaveMode(){
		switch(prevmode){
			case 3:
				gs.clearCache();
				break;
			
			case 62:
				// Leaving a move mode turns the source-square mark back on, which changeToMove
				// switched off.
				drawSqSrc=true;
				break;
			case 72:
				drawSqSrc=true;
				break;
			case 51:
				drawSqSrc=true;
				break;
			case 6:
				gs.clearCache();
				break;
		}
	}
	
	public void setMode(int imode){
		setMode(imode,true);
	}
	public void setMode(int imode,boolean init){
		initWhenChange=init;
		nextmode=imode;
	}
	
	private void End(){
		switch(GSPlay.GameMode){
			case 0:
				setMode(90);
				break;
				
			case 1:
				EndDuanWei();
				break;
				
			case 2:
				EndCanJu();
				GSPlay.SoundLoop(R.raw.snd_bg);
				break;
		}
	}
	
	private void EndCanJu(){
		switch(CanjuBeginType){
			case 0:
				GSPlay.setMode(12,false);
				break;
			case 1:
				GSPlay.setMode(15,false);
				break;
			case 2:
				GSPlay.setMode(14,false);
				break;
		}
		switch(ResultID){
			case 0:
			case 2:
				switch (CanjuBeginType) {
				case 0:
						havePassedCJ(0,iSelAddr-1,iSelCJTen);
					break;
				case 1:
					havePassedCJ(0,iSelBook-1,iSelCJHundred+10);
					break;
				case 2:
					havePassedCJ(1,-1,iSelCJFour);
					gs.hasAchievement[23]=true;
					break;
				}

				break;
			case 1:
			case 3:
				// The first puzzle failure is only counted. totalFailCJ then stays at 1, so every
				// later failure reaches the billing check.
				if(totalFailCJ==0)totalFailCJ++;
				else{
						if(gs.hasBuy&&!gs.hasBuyZB)
							GameInterface.doBilling(STA.sta, true, false, "002", UCCallback002);
				}
				break;
		}
	}
	
	private void EndDuanWei(){
		int w;
		int n = 10, k;
		
			// Level 3 falls through into default, which is harmless because n is already set.
			// Other levels keep n = 10.
			switch(Level)
			{
			case 0:
				n = 10;
				break;
			case 1:
				n = 11;
				break;
			case 2:
				n = 14;
				break;
			case 3:
				n = 16;
			default:
				break;
			}
			w = 0;
			// A ResultID outside 0 to 5 leaves w at 0, so nowScores becomes 0.
			switch(ResultID)
			{
			case 0:
			case 2:
				w = 10;
				gs.totalWinDW++;
				break;
			case 1:
			case 3:
				w = -10;
				break;
			case 4:
			case 5:
				w = 5;
				break;
			}
			
			if(allScores < 2000)
				k = 32;
			else if(allScores < 2400)
				k = 24;
			else if(allScores < 2800)
				k  =16;
			else
				k = 8;
			
			// Integer division truncates. At 1400 points, Level 0 and a win: 32 * 10 * 10 / 100 =
			// 32. With k 8, n 11 and a draw: 440 / 100 = 4.
			nowScores = k * n * w / 100;
			setMode(3);
	}
	
	public void _keyPress(){
		if(gs.bShowSpecial2){
			// 36864 takes the same path as confirming and 36865 the same as declining.
			if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865){
				if(GCanvas.iKeyPress == 36864){
					GSPlay.setMode(8);
					gs.bShowSpecial2 = false;
				}else{
					gs.bShowSpecial2 = false;
					GCanvas.ClearBtn();
				}
			}
		}else if(gs.ShowPayConfirm) {
			if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865){
				switch(gs.iPayf){
				case 1:
					if(GCanvas.iKeyPress == 36864)
					isQCCancel = false;
				else
					isQCCancel = true;
				gs.clearPayConfirm();
					break;
				case 2:
				gs.clearPayConfirm();
					break;
				case 3:
					gs.clearPayConfirm();
					break;
				}
			}
		}else {
			switch(mode){
				case 2:
					switch (GCanvas.iKeyPress) {
						case 12:
						case 23:
						case 3000:
						case 36866:
							GCanvas.ClearBtn();
							gs.clearError();
							End();
							break;
					}
					
					break;
					
				case 3:
					switch(GCanvas.iKeyPress){
						case -6:
						case 12:
						case 23:
						case 4000:
							// Only a zero score result is acted on here.
							if(nowScores==0){
								clearRecord(iSelLevel);
								// Flip is saved with the side inverted, then flipped and Flip are
								// restored in memory.
								flipped=!flipped;
								Flip[iSelLevel]=flipped;
								saveData();
								flipped=!flipped;
								Flip[iSelLevel]=flipped;
								GSPlay.setMode(10);
							}
							break;
						case 82:
							setMode(6);
							break;
					}
					
					break;
					
				case 50:
					// Any key other than 268435455 dismisses a shown error.
					if(GCanvas.iKeyPress!=268435455
					&&(gs.ShowError))
						gs.clearError();
					switch(GCanvas.iKeyPress){
						case -6:
						case 82:
							gs.playSoundPool(1);
							setMode(6);
							break;
						case 8:
							if(GSPlay.GameMode==0||GSPlay.GameMode==2||GSPlay.GameMode==1){
								if(canHuiQi){
									s_Retract();
									setMode(50);
								}else{
									gs.setError("现在不能悔棋！",10);
									gs.playSoundPool(8);
								}
							}
							break;
						case 10:
							if(GSPlay.GameMode==0||GSPlay.GameMode==2||GSPlay.GameMode==1){
								setMode(60);
							}
							break;
						case 12:
						case 23:
							clickSquare();
							break;
					}
					keyPressMove();
			}
		}
	}	
	
	private void keyPressMove(){
		int temp,temx=0,temy=0;
		switch(GCanvas.iKeyDown){
		
			case 9:
			case 19:
				// Direction keys move the cursor only while no move animation is set; movingChess
				// records the direction.
				if(movingChess<0){
					movingChess=3;
					temy=-1;
					// Adding 9 before the modulo keeps the result non-negative, so 0 - 1 wraps to
					// 8. Rows wrap over 10 the same way.
					cursorX=(cursorX+temx+9)%9;
					cursorY=(cursorY+temy+10)%10;
				}
				break;
				
			case 11:
			case 21:
				if(movingChess<0){
					movingChess=2;
					temx=-1;
					cursorX=(cursorX+temx+9)%9;
					cursorY=(cursorY+temy+10)%10;
				}
				break;
				
			case 13:
			case 22:
				if(movingChess<0){
					movingChess=0;
					temx=1;
					cursorX=(cursorX+temx+9)%9;
					cursorY=(cursorY+temy+10)%10;
				}
				break;
				
			case 15:
			case 20:
				if(movingChess<0){
					movingChess=1;
					temy=1;
					cursorX=(cursorX+temx+9)%9;
					cursorY=(cursorY+temy+10)%10;
				}
				break;
		}
		// a touch on the board arrives as 4096 plus the square index
		if(GCanvas.iKeyPress>=4096
					&&GCanvas.iKeyPress<=4096+0x100){
			temp=GCanvas.iKeyPress-4096;
			// The board is 9 columns wide, so index 20 gives row 2, column 2.
			cursorY=temp/9;
			cursorX=temp%9;
			clickSquare();
			GSPlay.x = getXY(cursorY,cursorX)&0xffff;
			GSPlay.y = getXY(cursorY,cursorX)>>16;
			GCanvas.ispointer = true;
			GSPlay.time = 0;
			gs.playSoundPool(0);
			System.out.println("ispointer ====== "+GCanvas.ispointer);
		}
	}
	
	//处理游戏主菜单的按键
	private void keyPressGameMenu(){
		int tmp;
		if(gs.ShowConfirm){
			switch(GCanvas.iKeyPress){
				case -7:
					gs.clearConfirm();
					setMode(50);
					break;
					
				case -6:
				case 12:
				case 23:
					gs.clearConfirm();
					// Only the first confirm option runs the action for confirmID; any other
					// choice returns to mode 50.
					if(gs.iSelConfirm == 0){
						switch(confirmID){
							case 0:
								ResultID=1;
								End();
								break;
								
							case 1:
								saveData();
								GSPlay.setMode(10);
								break;
								
							case 2:
								saveData();
								GCanvas.Quit();
								break;
								
							case 3:
								GSPlay.setMode(2);
								break;
								
							case 4:
								InitData(false);
								beginType=2;
								break;
								
							case 31:
								InitData(false);
								break;
								
							case 32:
								switch(CanjuBeginType){
									case 0:
										GSPlay.setMode(12,false);
										break;
									case 1:
										GSPlay.setMode(15,false);
										break;
									case 2:
										GSPlay.setMode(14,false);
										break;
										
								}
								break;
							case 33:
								saveCanJu();
								GCanvas.Quit();
								break;
						}	
					}else{
						setMode(50);
					}
					break;
					
				case 36864:
				case 36865:
					gs.clearConfirm();
					if(GCanvas.iKeyPress - 36864 == 0){
						switch(confirmID){
							case 0:
								ResultID=1;
								End();
								break;
								
							case 1:
								saveData();
								GSPlay.setMode(10);
								break;
								
							case 2:
								saveData();
								GCanvas.Quit();
								break;
								
							case 3:
								GSPlay.setMode(2);
								break;
								
							case 4:
								InitData(false);
								beginType=2;
								break;
								
							case 31:
								InitData(false);
								break;
								
							case 32:
								switch(CanjuBeginType){
									case 0:
										GSPlay.setMode(12,false);
										break;
									case 1:
										GSPlay.setMode(15,false);
										break;
									case 2:
										GSPlay.setMode(14,false);
										break;
										
								}
								break;
							case 33:
								saveCanJu();
								GCanvas.Quit();
								break;
						}	
					}else{
						setMode(50);
					}
					break;
			}
		}else{
			switch(GCanvas.iKeyPress){
				case -7:
					gs.playSoundPool(1);
					setMode(50);
					break;
					
				case -6:
				case 12:
				case 23:
					switch(GSPlay.GameMode){
						case 0:
							keyPress5_GameMenu_QieCuo();
							break;
							
						case 1:
							keyPress5_GameMenu_DuanWei();
							break;
						case 2:
							keyPress5_GameMenu_CanJu();
							break;
						}
					break;
				case 9:
				case 19:
					gs.playSoundPool(0);
					// The nibble for each GameMode gives the item count. For mode 1: 0x444 >> 4 =
					// 0x44, and & 0xf gives 4.
					iSelGameMenu = GCanvas.prevOption(iSelGameMenu,(0x444>>(GSPlay.GameMode<<2))&0xf,true);
					break;
					
				case 15:
				case 20:
					iSelGameMenu = GCanvas.nextOption(iSelGameMenu,(0x444>>(GSPlay.GameMode<<2))&0xf,true);
					gs.playSoundPool(0);
					break;
			}
			if(GCanvas.iKeyPress>=4096&&GCanvas.iKeyPress <=4096+0x100)
			{
				tmp=iSelGameMenu; 
				iSelGameMenu=GCanvas.iKeyPress-4096;
				// The first touch on an item selects it, and a second touch on the same item
				// activates it.
				if(tmp==iSelGameMenu){
					gs.playSoundPool(1);
					switch(GSPlay.GameMode){
					case 0:
						keyPress5_GameMenu_QieCuo();
						break;
						
					case 1:
						keyPress5_GameMenu_DuanWei();
						break;
					case 2:
						keyPress5_GameMenu_CanJu();
						break;
					}
				}else gs.playSoundPool(0);
			}
		}
	}
	
	private void keyPress5_GameMenu_QieCuo(){
		switch(iSelGameMenu){
			case 0:
				setMode(50);
				break;
				
			case 1:
				confirmID=4;
				gs.setConfirm("重新开局，继续？",false);
				
				break;
				
			case 2:
				setMode(50);
				// Two machines change here: this object's mode goes to 50 and GSPlay's mode goes
				// to 8.
				GSPlay.setMode(8);
				break;
				
			case 3:
				confirmID=3;
				gs.setConfirm("切磋棋局不保存，继续？",false);
				
				break;
		}
	}
		
	private int ChessManSize;
	private int pcForm;
	private int pcTo;
	private int Number_Self[]=new int[4];
	private int Number_PC[]=new int[4];
	private int NumberSelf,NumberPC;
	private int allScores=1400,Level=0;
	private boolean[] Flip=new boolean[4];
	private int nowScores=0;
	private int SrcX,SrcY,DstX,DstY;
	private int ChessMoveMaxCount;
	private int count1,count2;
	private static final int[] portIndexCJ;
	protected int iSelAddr=0,iSelCJFour=0,iSelCJTen=0,iSelCJHundred=0,iSelBook=0;
	private int HandToX=0,HandToY=0,movingChess=-1;
	private static final int selfHandY;
	
	private int cursorX;
	private int cursorY;
	private boolean drawSqSrc=true;
	private int confirmID=0;
	
	private boolean endPC=false;
	private boolean endUser=false; 
	
	private boolean canHuiQi=false;
	private boolean haveDoneOne=false;
	
	private boolean flipped=false;
	private int thinkCount=0;
	
	private boolean showBegin=true;
	
	private int beginType=0;
	private int ChessMoveCount=0;
	private byte ResultID=-1;
	
	private int sqSrc=0,sqDst=0;
	private int winX=0,winY=-20;
	
	protected int iSelGameMenu=0;
	protected int iSelLevel=0;
	
	private Position pos=new Position();
}
