package hdpi.st;

import android.util.Log;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import hdpi.chess.Position;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.UI;

import main.STA;

public class GameMain {
	/** 电脑思考画面的绘制次数 */
	public static int pcThinkTime;
	/** 游戏主控 */
	static GSPlay gs;
	/** 当前游戏状态模式 */
	public int mode;
	/** 需要切换的游戏模式 */
	private int nextmode = -1;

	/** 结束效果 */
	private int EndEffectCount = 0;
	/** 粒子计数器 */
	private int liziJiShuQi = 0;
	/** 效果计数 */
	private int EffectCount = 0;
	/** 是否有吃子 */
	private boolean beEating = false;
	/** 是否可以悔棋 */
	private boolean canHuiQi = false;
	/** 确定提示的ID*/
	private int confirmID = 0;
	/** PC思考动画计数*/
	private int thinkCount = 0;
	/**开局文字效果的类型*/
	private int beginType = 0;
	/**Y的偏移*/
	private int MapOffsetY = 0;
	/** 棋子移动的Count */
	private int ChessMoveCount = 0;
	/** 移动的最大长度 */
	private int ChessMoveMaxCount;
	/**全局Src和Dst坐标*/
	private int SrcX,SrcY,DstX,DstY;
	
	/**游戏结果，0、2为胜，1、3为负*/
	private byte ResultID=-1;
	private int sqSrc = 0;

	/**选中的开局菜单*/
	protected int iSelGameMenu=0;
	/**棋盘格子数据*/
	private byte[] squares = new byte[256];
	private Position pos = new Position();
	/**第二个菜单的背景图，背景高度相同*/
	private Image imgMenuBg;
	/**第二个菜单的字，字高度相同*/
	private Image  imgMenuFont;
	/**第二个菜单的游戏大头*/
	private Image imgIconMenu;

	/**获胜的背景*/
	private Image imgWinBg;
	/**获胜的字*/
    private Image imgWinFont;
	/**失败的字*/
	private Image imgLoseFont;
	/**游戏菜单的背景*/
	private Image imgGameMenuBg;

	public void _onTimerTick(){
		switch (mode) {
		case 61:
			// Modes 61 and 71 wait until PubCode reports the end before answering the move.
			if (!PubCode.getBeEnd())return;
			s_ResponseMove_4();
			break;
		case 71:
			if (!PubCode.getBeEnd())return;
			s_ResponseMove_3();
			break;
		}
	}
	
	public void _paint(Graphics g){
		Log.v("GameMain=========================",""+mode);
		switch(mode){
		case 74:drawBase(g);
			   drawHandMove(g,1);
			   break;
		case 75:drawBase(g);
			drawHandMove(g,0);
			break;
		case 90:
			drawBase(g);
			if(gs.ShowConfirm){
				switch(GCanvas.iKeyPress){
				case -6:
				case 12:
				case 23:
					gs.clearConfirm();
					if(gs.iSelConfirm==0)
						InitData(true);
					else 
						GSPlay.setMode(2);
					return;
				case 36864:
				case 36865:
					gs.clearConfirm();
					// 36864 selects the first choice (restart) and 36865 the second, as with
					// iSelConfirm 0 and 1 above.
					if(GCanvas.iKeyPress-36864==0)
						InitData(true);
					else 
						GSPlay.setMode(2);
					return;
				case -7://取消
					gs.clearConfirm();
					GSPlay.setMode(2);
					return;
				}
				// Any other key keeps the confirm open, and returning here also skips gs.point()
				// for this frame.
				return;
			}
			break;
	    case 52:
	    case 73:
	    	drawBase(g);
			drawEffect(g);
			break;
	    case 61:
	    case 71:
			drawBase(g);
			drawPCThinking(g);
	    	break;
		case 51:
			drawBase(g);
			drawQiZiMove(g,false,0);
			break;
		case 62:
			drawBase(g);
			drawQiZiMove(g,true,0);
			break;
		case 72:
			drawBase(g);
			drawQiZiMove(g,true,1);
			break;
		case 6:
		{
			if(!C.Simple)
					drawBase(g);
			drawGameMenu(g);
		}
			break;
		case 8:
			drawBase(g);
			drawSwap(g);
			break;
		case 7:
			drawBase(g);
			drawBegin(g);
            break;
		case 3:
		{
			if(!C.Simple ) 
				drawBase(g);
			drawStatic(g);
		}
		    break;	
		case 4:
		{
			drawBase(g);
			drawWin(g);	
		}
		    break;
		case 5:
		{
			drawBase(g);
			drawLost(g);
		}
	    break;
		case 49:
		case 60:
		case 70:
			drawBase(g);
			break;
	  	case 2:
			drawBase(g);
			drawEnd(g);
			break;
		case 50:
		{
			drawBase(g);
			drawGameMenuIcon(g);
			drawMenuInPlayMode(g);
			drawUserSelectedQiZi(g);
			int y=23+2;
			// Buttons 8 and 10 exist only outside GameMode 1.
			if(GSPlay.GameMode!=1){
				GSPlay.binRaw.loadRawTemp(2);
			    GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, 230, y, 0, 0, 13, 13, 24);
			    GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, 250, y, 13, 0, 13, 13, 20);
				GCanvas.AddBtn(8, 230-33, y-10, 13+10+20, 25);
				GCanvas.AddBtn(10, 250, y-10, 13+10+20, 25);
			}
			for( int i = 0; i<10;i++)
			for(int j = 0; j<9;j++){
                int t=getXY(i,j);
                // getXY packs x in the low 16 bits and y in the high bits. Row i (0..9) and column
                // j (0..8) map to ids 4096..4185. For example, i=2, j=3 gives 4117.
                GCanvas.AddBtn(4096 + i*9+j ,(t&0xFFFF)-10-15,(t>>16)-10-14, 50, 49);
			}
		}
			break;
	   }
	   // The moving-piece mode 51 never calls gs.point().
	   if(mode!=51)
			gs.point();
	}

	/** 将计时次数换算为秒（每次70毫秒） */
	public int getSecondFromeTicker(int param) {
		// 70 ms per tick, truncated. For example, 100 ticks give 7000/1000 = 7 seconds.
		return param*70/1000;
	}
	
	/**绘制结束游戏的效果*/
	private void drawEndEffect(Graphics g){
		paintFlower(g, 2, EndEffectCount, 97, 94);
		paintFlower(g, 1, EndEffectCount + 3, 148, 94);
		paintFlower(g,0, EndEffectCount + 1, 68, 131);
		paintFlower(g, 2, EndEffectCount + 1, 125, 136);
		paintFlower(g, 1, EndEffectCount + 1, 177, 131);
		paintFlower(g,0, EndEffectCount + 1, 97, 183);
		paintFlower(g, 2, EndEffectCount + 1, 148, 183);
		EndEffectCount++;
		// The screen flashes black and white on frames 2, 3, 5 and 6 of every 20.
		if(EndEffectCount%20==2)
			GCanvas.clearScreen(0);
		if(EndEffectCount%20==3)
			GCanvas.clearScreen(0x00FFFFFF);
		if(EndEffectCount%20==5)
			GCanvas.clearScreen(0x0);
		if(EndEffectCount%20==6)
			GCanvas.clearScreen(0x00FFFFFF);
	}
	
	
	//新的绘制结束效果
	private void drawEndEffect(Graphics g,int count) {
		final int x=240;
		MapOffsetY=0;
        // Each phase lasts two frames, so phases 0 to 3 cover counts 0 to 7. Phases 0 and 3 shake
        // the board by 5.
        switch(EndEffectCount/2){
        case 0:
			GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
        	MapOffsetY=5;
        	break;
        case 1:
			GCanvas.clearScreen(0x00FFFFFF);
			break;
        case 2:
			GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(19), x, 240, 3);
        	GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(21), x, 242, 3);
            break;
        case 3:
			GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
        	MapOffsetY=5;
        	break;
			
        }
		// The result panel starts at count 9. count 4 means win and 5 means lose, and the
		// full-screen button 3000 then takes any tap.
		if(EndEffectCount>8){
			//draw Result
			if (count==4) {
				//win
				 g.drawImage(imgWinBg, 240, UI.ch/2-50, 3);
				 g.drawImage(imgWinFont,240, UI.ch/2-50-30, 3);
			}
			if (count==5) {
				//lose
				g.drawImage(imgWinBg, 240, UI.ch/2-50, 3);
				g.drawImage(imgLoseFont,240, UI.ch/2-50-30, 3);
			}
			GCanvas.AddBtnAndRemoveOld(3000, 0, 0, 480, UI.ch);
		}
		EndEffectCount++;
	}
	
	/** 绘鲜花 */
	private void paintFlower(Graphics g,int colorIndex,int offset,int Dx,int Dy){
		if (offset >= 4)
			offset = offset % 4;
		g.drawImage(GSPlay.binEffect.imgImageTemp , Dx, Dy, 3);
	}

	/**绘制标题*/
	private void drawEnd(Graphics g){
		// ResultID 0 and 2 count as wins, and 1 and 3 as losses.
		switch(ResultID){
		case 0://赢
		case 2:
			drawEndEffect(g, 4);
			break;
		case 1://输
		case 3:
			drawEndEffect(g,5);
			break;
		case 4://胜利
		case 5://失败
			gs.setErrorOffsetY(0);
			break;
		}
	}
	
	/**绘画底下的菜单画面*/
	private void drawMenuInPlayMode(Graphics g) {
		// GameMode 0 shows three buttons, spaced 80 px leftward from the right edge. Other modes
		// show two.
		for (int i = 0; i < (GSPlay.GameMode==0?3:2); i++) {
			GSPlay.drawPartImage(g, imgMenuBg, 480-i*80, UI.ch+3+(GCanvas.iKeyPress==8192+i ? 3:0), 0,0, imgMenuBg.getWidth()/2, imgMenuBg.getHeight(), 40);
			if(GCanvas.iKeyPress==8192+i)
				GSPlay.drawPartImage(g, imgMenuBg, 480-i*80, UI.ch+3+(GCanvas.iKeyPress==8192+i ? 3:0), imgMenuBg.getWidth()/2,0, imgMenuBg.getWidth()/2, imgMenuBg.getHeight(), 40);
			GSPlay.drawPartImage(g, imgMenuFont, 445-i*80, UI.ch+3-imgMenuBg.getHeight()+19+(GCanvas.iKeyPress==8192+i ? 3:0), (2-i)*(imgMenuFont.getWidth()/4), 0, imgMenuFont.getWidth()/4, imgMenuFont.getHeight(), 17);
			//1是悔棋
			GCanvas.AddBtnAndRemoveOld(8192+i,480-imgMenuBg.getWidth()/2-i*80-5,UI.ch-imgMenuBg.getHeight(),imgMenuBg.getWidth()/2+5,imgMenuBg.getHeight());
		}
		if(!gs.ShowPayConfirm){
			int key=GCanvas.iKeyPress-8192;
			if(0<=key && key<=2){
				// While bought without the hasBuyZB purchase, keys 0 and 1 request billing instead
				// of acting. Key 2 still acts.
				if (gs.hasBuy&&!gs.hasBuyZB&&key!=2) {
					GameInterface.doBilling(STA.sta, true, false,"002", UCCallback002);
					//请求计费
				}else{
					boolean playOK = true;
					if(GSPlay.GameMode == 0)
					{
						switch (key) {
						case 0:setMode(60);break;
						case 1://悔棋
							if (canHuiQi) {
								s_Retract();
								setMode(50);
							} else {
								setMode(50);
								playOK = false;
								gs.setError("现在不能悔棋！",10);
								gs.playSoundPool(8);
							}
							break;
						// Only GameMode 0 has a third button, so swap is reached only here.
						case 2:
							setMode(8);
							break;
						}
					}
					else if(GSPlay.GameMode == 1)
					{
						switch (key) {
						case 0:setMode(60);break;
						case 1://悔棋
							if (canHuiQi) {
								s_Retract();
								setMode(50);
							} else {
								setMode(50);
								playOK = false;
								gs.setError("现在不能悔棋！",10);
								gs.playSoundPool(8);
							}
							break;
						}
					}
					else if(GSPlay.GameMode == 2)
					{
						switch (key) {
						case 0:setMode(60);break;
						case 1://悔棋
							if (canHuiQi) {
								s_Retract();
								setMode(50);
							} else {
								setMode(50);
								playOK = false;
								gs.setError("现在不能悔棋！",10);
								gs.playSoundPool(8);
							}
							break;
						}
					}
					if(playOK)
					     gs.playSoundPool(1);
				}
			}
		}
	}

	/**绘画菜单键的图标*/
	private void drawGameMenuIcon(Graphics g) {
		GSPlay.drawPartImage(g, imgIconMenu,5, UI.ch+3+(GCanvas.iKeyPress==-6 ? 3:0), 0,0, imgIconMenu.getWidth()/2, imgIconMenu.getHeight(), 36);
		if(GCanvas.iKeyPress==-6)
			GSPlay.drawPartImage(g, imgIconMenu, 5, UI.ch+3+(GCanvas.iKeyPress==-6 ? 3:0), imgIconMenu.getWidth()/2,0, imgIconMenu.getWidth()/2, imgIconMenu.getHeight(), 36);
		GSPlay.drawPartImage(g, imgMenuFont, 35, UI.ch+3-imgIconMenu.getHeight()+19+(GCanvas.iKeyPress==-6 ? 3:0), imgMenuFont.getWidth()*3/4, 0, imgMenuFont.getWidth()/4, imgMenuFont.getHeight(), 17);
		GCanvas.AddBtn(-6,0,UI.ch-imgIconMenu.getHeight(),imgIconMenu.getWidth()/2+5+imgIconMenu.getWidth()/4,imgIconMenu.getHeight());
	}
	/**绘画菜单画面*/
	private void drawGameMenu(Graphics g){
		if(C.Simple)
		{
			g.setColor(0);
			g.fillRect(0,0,480,UI.ch);
		}
		// 每种游戏模式的菜单项数，4位一组
		int count = (1092) >>(GSPlay.GameMode << 2) &0xf;
		// count above comes from 1092 = 0x444, one 4-bit field per GameMode. GameModes 0, 1 and 2
		// each get 4 items, and any GameMode from 3 up gets 0, so no item is drawn.
		keyPressGameMenu();
		if(!gs.ShowConfirm&& (nextmode<0||nextmode==6)){
			// 每项在图中的行号，4位一组
			int msg = 0;
			int itemHeight=85;
			// msg is read lowest field first. 0x4250 gives strip rows 0, 5, 2 and 4 for items 0 to
			// 3, each row being one sixth of the image height.
			if(GSPlay.GameMode == 0)msg=0x4250;else if(GSPlay.GameMode == 1)msg=0x3210;else msg=0x3250;
			GSPlay.binSmall.loadRawTemp(30);
			// Total height is one item plus (count-1) gaps of 85. With count 4 that is height/6 +
			// 255.
			int mentHeight = GSPlay.binSmall.imgImageTemp.getHeight() / 6+(count - 1) * itemHeight;
			int itemY=0;
			int y = (UI.ch-mentHeight)/2-50;
			if(!C.Simple )
			g.drawImage(imgGameMenuBg, 240,UI.ch/2-50, 3);
			else 
			{
			    gs.drawMsgBg(g,UI.ch,UI.ch/2  );
			}
			for (int i = 0; i < count; i++) {
				GSPlay.drawPartImage(g,  GSPlay.binSmall.imgImageTemp, 240, y+itemY + i * itemHeight,  iSelGameMenu==i ?GSPlay.binSmall.imgImageTemp.getWidth() / 2:0, (msg >> (i << 2) & 0xf) * GSPlay.binSmall.imgImageTemp.getHeight() / 6, GSPlay.binSmall.imgImageTemp.getWidth() / 2, GSPlay.binSmall.imgImageTemp.getHeight() / 6, 17);
				GCanvas.AddBtn(4096+i,240-imgGameMenuBg.getWidth()/2, y+itemY + i * itemHeight-15-(i==0?15:0),imgGameMenuBg.getWidth(),GSPlay.binSmall.imgImageTemp.getHeight() / 6+(i==0?15:0)+15+15);
			}
		}
	}
	
	/**
	 * 绘画基础画面
	 */
	private void drawBase(Graphics g) {
		drawKuang(g);
		drawChess(g);
	}
	
	/**绘画思考画面*/
	private void drawPCThinking(Graphics g) {
		GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(65), 240, C.ThinkY, 0, 0, 91, 85, 33);
		for(int i=0;i<thinkCount;i++)
			GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 240+51+i*24, C.ThinkY, 91, 66, 18, 19, 36);
		// Cycles 0 to 3 dots, each 24 px apart.
		thinkCount++;
		thinkCount%=4;
		pcThinkTime++;
	}

	/**
	 * 绘画交换效果
	 */
	private void drawSwap(Graphics g){
		drawLiZi(g);
		//制造粒子
		switch(liziJiShuQi){
		case 4:UpdatePos(4);UpdatePos(5);break;
		case 6:UpdatePos(3);UpdatePos(6);break;
		case 8:UpdatePos(2);UpdatePos(7);break;
		case 10:UpdatePos(1);UpdatePos(8);break;
		case 12:UpdatePos(0);UpdatePos(9);break;
		}
		if(liziJiShuQi>=15)
			 setMode(70);
	}

	/**
	 * 绘画初始画面
	 */
	private void drawBegin(Graphics g){
		// Particles start only after the opening text reports it is finished.
		if (!drawRedFontW(g,beginType))
			return;
		drawLiZi(g);
		//制造粒子
		switch (liziJiShuQi) {
		case 4:UpdatePos(4);UpdatePos(5);break;
		case 6:UpdatePos(3);UpdatePos(6);break;
		case 8:UpdatePos(2);UpdatePos(7);break;
		case 10:UpdatePos(1);UpdatePos(8);break;
		case 12:UpdatePos(0);UpdatePos(9);break;
		}
		if (liziJiShuQi>=15) {
			GSPlay.SoundLoop(R.raw.snd_bg);
			Begin();
		}
	}
	
	/**绘画效果*/
	private void drawEffect(Graphics g) {
		if( pos.checked())
			drawEffect_Jiang(g);
		else if( beEating )
			drawEffect_Eat( g );
	}
	
	/**绘画被将军效果*/
	private void drawEffect_Jiang(Graphics g) {
		MapOffsetY=0;
		// The board shakes by 5 px on frames 2 and 4.
		if(EffectCount==2||EffectCount==4)
			MapOffsetY=5;
		// Frames 0 to 3 show images 10 to 13. Frame 4 shows image 22, and frames 5 to 8 show image
		// 23 bouncing on 6 and 8.
		if (EffectCount < 4) {
				GSPlay.binEffect.loadRawTemp(EffectCount+10);
				g.drawImage(GSPlay.binEffect.imgImageTemp, 240
					, (UI.ch >> 1)-160, 17);
		} else if(EffectCount >= 4) {
			if (EffectCount == 4) {// 中间的一个
				GSPlay.binEffect.loadRawTemp(22);
				g.drawImage(GSPlay.binEffect.imgImageTemp, 240
					, (UI.ch >> 1)-80, 3);
			} else {// 加闪动效果
				GSPlay.binEffect.loadRawTemp(23);
				g.drawImage(GSPlay.binEffect.imgImageTemp, 240
						, (UI.ch >> 1)-80-(EffectCount == 6||EffectCount==8?5:0), 3);
			}
		}
		EffectCount++;
		if (EffectCount >= 9) {
			// Nine frames in all. Mode 73 returns to 49, and every other mode goes to 70.
			setMode(mode==73?49:70);
		}
	}

	/**绘画吃子效果*/
	private void drawEffect_Eat(Graphics g) {
		// 吃子的闪动
		if (EffectCount % 2 == 0)
			g.drawImage(GSPlay.binEffect.loadRawTemp(7), DstX + 15, DstY - 10, 3);
		EffectCount++;
		// Blinks on even frames and ends after 17 frames.
		if (EffectCount > 16) 
			setMode(mode==73?49:70);
	}

	/**
	 * 绘画选中的棋子的移动
	 * reType决定移动结束后切换的模式，isPC是否显示手
	 */
	private void drawQiZiMove(Graphics g,boolean isPC,int reType){
		// Past the last step the piece stays on Dst. Frames max+1 to max+3 show landing cells 0 to
		// 2, each 100 px wide, with the row chosen by reType.
		if (ChessMoveCount > ChessMoveMaxCount) {
			//{棋子画面处理1
			int num = ChessMoveCount - ChessMoveMaxCount;
			if (num > 0 && num < 4) {
				num-- ;
				GSPlay.binEffect.loadRawTemp(6);
				GSPlay.drawPartImage(g,GSPlay.binEffect.imgImageTemp, DstX, DstY,num*100,reType==0?100:0, 100, 100,3);
			}
				//棋子画面处理1}
			//{棋子画面处理
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX+(DstX-SrcX),SrcY+(DstY-SrcY));
			//棋子画面处理}
			//{手的位置
			if(isPC)
			{		
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp, SrcX+(DstX-SrcX), SrcY+(DstY-SrcY)+25, 3);
			}
			//手的位置}
		} else {
			//{棋子画面处理
			drawQiZi(sqSrc,true,squares[sqSrc]<16,SrcX+(DstX-SrcX)*ChessMoveCount/ChessMoveMaxCount,SrcY+(DstY-SrcY)*ChessMoveCount/ChessMoveMaxCount);
			//棋子画面处理}
			//{手的位置
			if(isPC)
			{
				GSPlay.binSmall.loadRawTemp(53);
				g.drawImage(GSPlay.binSmall.imgImageTemp, SrcX+(DstX-SrcX)*ChessMoveCount/ChessMoveMaxCount, SrcY+(DstY-SrcY)*ChessMoveCount/ChessMoveMaxCount+25, 3);
			}
			//手的位置}
		}
		ChessMoveCount++;
		// The landing sound plays once, two frames after arrival.
		if(ChessMoveCount==ChessMoveMaxCount+2)
			gs.playSoundPool(13);
		// The move finishes 13 frames after arrival. The board is updated first, and then reType 0
		// goes to 52 and 1 goes to 73.
		if (ChessMoveCount > ChessMoveMaxCount + 12) {
			UpdatePos();
			GCanvas.ispointer = false;
			GSPlay.time=0;
			switch(reType){
			case 0:
				setMode(52);
				break;
			case 1:
				setMode(73);
				break;
			}
		}
	}
	
	private void keyPress5_GameMenu_CanJu() {
		switch (iSelGameMenu) {
		case 0:
			setMode(50);
			break;
		case 1:
			// confirmID is set before the prompt, so the answer can tell which question was shown.
			confirmID = 31;
			gs.setConfirm("重新开始残局，继续？",false);
			break;
		case 2:
			setMode(50);
			// The local mode is reset to 50 before switching the outer mode to 8.
			GSPlay.setMode(8);
			break;
		case 3:
			confirmID=32;
			gs.setConfirm("残局不存盘，继续？",false);
			break;
		}
	}

	private void keyPress5_GameMenu_DuanWei() {
		switch (iSelGameMenu) {
		case 0:
			setMode(50);
			break;
		case 1:
			confirmID=0;
			gs.setConfirm("放弃判负，继续？",false);
			break;
		case 2:
			setMode(50);
			GSPlay.setMode(8);
			break;
		case 3:
			confirmID=1;
			gs.setConfirm("棋局已存储，继续？",false);
			break;
		}
	}
}
