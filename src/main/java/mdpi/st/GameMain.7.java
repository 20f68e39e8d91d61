package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import main.STA;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.UI;

public class GameMain {
   static GSPlay gs;
   static boolean isStartCJSMS=false;
   public static int[] STEP;
	private final static int addrIndexCJ[];
	private final static String addrIndexCJName[];
	private final static int portIndexCJ[];
	private int cntArrow;
	private int cntCjSel;
	//左侧
	private int portIndex=0;
	private int portX=0;
	//右侧
	private int portIndexR=0;
	private int portXR=0;
	private Dialog dlg = null;
	private int  circleCount=0;
	private int  CJTen_OffsetX=0;
	private int iSelItem=0;
	private int dpCnt=0;

	protected boolean havePassed[];
	protected boolean haveOpened[];
	protected boolean haveAddrOpened[];
	protected boolean haveBook[];
	protected int iSelAddr=0;
	protected int iSelCJTen=0;
	protected int iSelBook=0;

	// Portrait sliding in from the left
	private void drawPortCanJuLeft(int index,int y){
		if(index!=portIndex){
			portX=0;
			portIndex=index;
		}
		// The portrait is reloaded into the shared temp image every frame, since other draws
		// overwrite it.
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndex]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portX+22,y, 40);
		// Slides right 10 px per frame and stops once the offset equals the image width, so the
		// whole portrait ends up in view.
		portX+=10;
		if(portX>=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0)){
			portX=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		}
	}
	// Portrait sliding in from the right
	private void drawPortCanJuRight(int index,int y){
		// Switching portraits restarts the slide from the right screen edge.
		if(index!=portIndexR){
			portXR=UI.cw;
			portIndexR=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndexR]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portXR,y, 36);
		// Moves left 10 px per frame until the full image width is on screen, then holds.
		portXR-=10;
		if(portXR<=UI.cw-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0)){
			portXR=UI.cw-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0);
		}
	}
	
	public void drawMapDlg(Graphics g){
	   drawMap(g);
	   drawPortCanJuLeft(0, UI.ch - C.Tip_H_Dialog - 5);
	   if (dlg.lineIndex >= 1) {
		   drawPortCanJuRight(11, UI.ch - C.Tip_H_Dialog - 5);
	   }
	   dlg.drawDlg1();
	   dlg.keyPressDlg1(GCanvas.iKeyPress);
	   GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch - C.Tip_H_Dialog, UI.cw, C.Tip_H_Dialog);
	   
	   // When the dialog ends, only the first address is opened before switching to mode 12.
	   if(dlg.beEndDlg()){
		   openAddr(0);//只开第一关
		   GSPlay.setMode(12,false);
	   }
	   gs.point();
   }

	private void drawCirCle(int x,int y){
		x-=16;
		y-=(UI.ch>D.CH_MIDDLE?16:9);
		GSPlay.binSmall.loadRawTemp(16);
		switch(circleCount){
		case 0:
			GCanvas.g.drawImage(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20);
			break;
		case 1:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20,5);
			break;
		case 2:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20,3);
			break;
		case 3:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, x+6-13,y-7, 20,6);
			break;
		}
		// Cycles 0 to 3, one step per call: case 0 draws the image as is and the others use
		// transforms 5, 3 and 6. Callers reset it to 0 so the animation restarts on a new
		// selection.
		circleCount=(circleCount+1)%4;
	}
	
	private void drawCJ_Bottom(Graphics g,int h){
		GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		int y=D.Y_MAP_BOTTOM-15;
    	drawPortCanJuLeft(iSelAddr,y+15);
    	
		int offX=UI.ch>D.CH_MIDDLE?176:126;
		int offY=15;
    	g.drawImage(gs.imgBgMap, 100, y-offY, 36);
    	// The name image is a vertical strip of 11 equal rows, picked by addrIndexCJ. For example,
    	// with a height of 330 and index 3, the source row starts at y 90 and is 30 px high.
    	GSPlay.drawPartImage(g, gs.imgMapName,100+offX,y-14-offY,
					 				0,
					 				addrIndexCJ[iSelAddr]*gs.imgMapName.getHeight()/11,
					 				gs.imgMapName.getWidth(),
					 				gs.imgMapName.getHeight()/11,
					 				33);
    	drawBookDH(g,UI.cw); 

    	int btnOffY=UI.ch>D.CH_MIDDLE?30:0;
    	// up button
    	GCanvas.AddBtn(19, 100+offX-100,
    			y-110-30+28-offY-20-btnOffY
    				+(UI.ch>D.CH_MIDDLE?0:30),
    			200,
    			btnOffY+80-(UI.ch>D.CH_MIDDLE?0:15));
    	// down button
    	GCanvas.AddBtn(20, 100+offX-100,
    			(y-6-30-offY-5)
    				+(UI.ch>D.CH_MIDDLE?0:15),
    			200,
    			80-(UI.ch>D.CH_MIDDLE?0:15));

       GSPlay.binSmall.loadRawTemp(4);
       Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
       GCanvas.drawRoteFlip(imgImageTemp, 100+offX, (UI.ch>D.CH_MIDDLE?0:30)+y-offY-110+28-STEP[cntArrow/2]*2, 33,5);
       GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 100+offX, y-6-offY+STEP[cntArrow/2]*2, 17,6);
       // Cycles 0 to 7, and STEP is read at cntArrow/2, so STEP needs at least 4 entries. Both
       // arrows move by STEP*2 px in opposite directions.
       cntArrow=(cntArrow+1)%8;
       gs.drawBackBtnAndroid(g,UI.ch);
       gs.drawOKBtnAndroid(g,UI.ch);
	}
	private void drawQiShengFu(Graphics g){
		drawCJ_Bottom(g, 70);
		int count=11;
		int w=(UI.ch>D.CH_MIDDLE?39:26);
		int X=(UI.cw-w*count)/2;
		int y=D.Y_MAP_BOTTOM+(UI.ch>D.CH_MIDDLE?14:12);
		if(X<0)X=0;
		
		// The offset is recomputed from 0 every frame in 21 px steps until the selected book lies
		// within cw-21.
		CJTen_OffsetX=0;
		while(CJTen_OffsetX+0+iSelBook*21<0){
			CJTen_OffsetX+=21;
		}
		while(CJTen_OffsetX+0+iSelBook*21>UI.cw-21){
			CJTen_OffsetX-=21;
		}
			
		for(int i=0;i<count;++i){
			GSPlay.binEffect.loadRawTemp(1);
			GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, CJTen_OffsetX+(i*w+X),y,
					(iSelBook==i?(GSPlay.binEffect.imgImageTemp.getWidth()/2):
											0),
											0,
											GSPlay.binEffect.imgImageTemp.getWidth()/2,
											GSPlay.binEffect.imgImageTemp.getHeight(),
										   20);
			GCanvas.AddBtnAndRemoveOld(i+4096, (i)*w+X+CJTen_OffsetX, y, w-1, GSPlay.binEffect.imgImageTemp.getHeight());
			
			GSPlay.binSmall.loadRawTemp(21); //number big
			// The digit image holds 12 equal glyphs. Glyph 11 marks a locked cell, and cell i
			// shows its number only if haveBook[i-1] is set.
			int fontW = GSPlay.binSmall.imgImageTemp.getWidth()/12;
			int fontH = GSPlay.binSmall.imgImageTemp.getHeight();
			if(i==0){
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (i)*w+X+w/2,y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
						fontW*addrIndexCJ[i],0,fontW,fontH,3);
			}else{
				if(!haveBook[i-1]){
					//未解锁
					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (i)*w+X+w/2,y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
							fontW*(11),0,fontW,fontH,3);
				}else{
					//文字
					GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (i)*w+X+w/2,y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
							fontW*addrIndexCJ[i],0,fontW,fontH,3);
				}
			}

		}
	}
	private void drawOtherAddr(Graphics g){
		drawCJ_Bottom(g, 27);
		// keep the selected circle on screen
		CJTen_OffsetX=0;
		// Only the larger layout scrolls the row. On smaller screens the offset stays 0.
		if(UI.ch>D.CH_MIDDLE){
			while(C.CJ_OtherAddr_CirCleX+CJTen_OffsetX+iSelCJTen*C.CJ_OtherAddr_CirCleW<C.CJ_OtherAddr_CirCleX){
				CJTen_OffsetX+=C.CJ_OtherAddr_CirCleW;
			}
			while(C.CJ_OtherAddr_CirCleX+CJTen_OffsetX+iSelCJTen*C.CJ_OtherAddr_CirCleW>UI.cw-C.CJ_OtherAddr_CirCleW-5){
				CJTen_OffsetX-=C.CJ_OtherAddr_CirCleW;
			}
		}
		cntCjSel++;
		cntCjSel%=4;
		GSPlay.binSmall.loadRawTemp(15);
		for(int i=0;i<10;++i){
			Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
			int cellX = C.CJ_OtherAddr_CirCleX + C.CJ_OtherAddr_CirCleW * i;
			GSPlay.drawPartImage(g, imgImageTemp,CJTen_OffsetX+cellX ,C.CJ_OtherAddr_CirCleY      ,
					haveOpened[(iSelAddr-1)*110+i]&& havePassed[(iSelAddr-1)*110+i]?
						(UI.ch>D.CH_MIDDLE?44:28):
						(UI.ch>D.CH_MIDDLE?88:56),
					0                          ,UI.ch>D.CH_MIDDLE?44:28,
					C.CJ_OtherAddr_CirCleH   ,6);
			GCanvas.AddBtnAndRemoveOld(i+4096, C.CJ_OtherAddr_CirCleX+C.CJ_OtherAddr_CirCleW*i+CJTen_OffsetX-5,
					C.CJ_OtherAddr_CirCleY -10, C.CJ_OtherAddr_CirCleW  ,
					C.CJ_OtherAddr_CirCleH);
		}

		GSPlay.binSmall.loadRawTemp(33);
		int numOffX=UI.ch>D.CH_MIDDLE?1:0;
		for(int i=0;i<10;++i){
			if(!haveOpened[(iSelAddr-1)*110+i]){
				// This strip holds 11 glyphs: glyph 10 marks an unopened cell and glyph i is the
				// cell's own number.
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,C.CJ_OtherAddr_CirCleX+C.CJ_OtherAddr_CirCleW*i+
						(C.CJ_OtherAddr_CirCleW-GSPlay.binSmall.imgImageTemp.getWidth()/11)/2+CJTen_OffsetX+numOffX,
						C.CJ_OtherAddr_CirCleY,
						GSPlay.binSmall.imgImageTemp.getWidth()*10/11,
						0, GSPlay.binSmall.imgImageTemp.getWidth()/11,
						     GSPlay.binSmall.imgImageTemp.getHeight(), 6);
			}else{
				GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp,C.CJ_OtherAddr_CirCleX+C.CJ_OtherAddr_CirCleW*i+
						(C.CJ_OtherAddr_CirCleW-GSPlay.binSmall.imgImageTemp.getWidth()/11)/2+CJTen_OffsetX+numOffX,
						C.CJ_OtherAddr_CirCleY,
						GSPlay.binSmall.imgImageTemp.getWidth()*i/11,
						0, GSPlay.binSmall.imgImageTemp.getWidth()/11,
						     GSPlay.binSmall.imgImageTemp.getHeight(), 6);
			}
		}
		drawCirCle(C.CJ_OtherAddr_CirCleX+iSelCJTen*C.CJ_OtherAddr_CirCleW+CJTen_OffsetX+10+12, C.CJ_OtherAddr_CirCleY);
   
	}

	public void drawMapCJ_Simple(Graphics g){
		int w=115;
		gs.drawMsgBg(g,UI.ch,UI.ch/2);

		g.setColor(0xefdba4);
		switch(iSelItem){
			case 0:
				g.fillRect(0, 30, UI.cw, 20);
				break;
			case 1:
				g.fillRect(0, 85, UI.cw, 30);
				break;
			case 2:
				g.fillRect(0, 125, UI.cw, 30);
				break;

		}
		// At a screen height of exactly 204 the name is drawn as text. Otherwise it comes from the
		// name image strip.
		if(UI.ch==204){
			g.setColor(0);
			g.drawString(addrIndexCJName[iSelAddr], (UI.cw>>1), 33, 17);
		}else {
			GSPlay.binSmall.loadRawTemp(29);
			Image nameImage = GSPlay.binSmall.imgImageTemp;
			int centerX = UI.cw >> 1;
			int nameY = 33;
			int nameIndex = addrIndexCJ[iSelAddr];
			GSPlay.drawPartImage(g, nameImage, centerX, nameY, 0, C.Map_AddrName_H * nameIndex, C.Map_AddrName_W, C.Map_AddrName_H, 17);
		}
		if(iSelItem==0)gs.drawArrowLR(g,UI.cw/2-30,UI.cw/2+30,33,24,20);

		// Five cells per row, rows 40 px apart starting at y 100. For example, cw 240 gives x 20
		// and w 43.
		int x=(UI.cw-w)/6;
		w=x+25-2;
		GSPlay.binSmall.loadRawTemp(15);
		for(int i=0;i<10;++i){
			Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
			int cellX = i % 5 * w + x;
			GSPlay.drawPartImage(g, imgImageTemp,CJTen_OffsetX+cellX ,100+(i/5)*40                                      ,
					haveOpened[(iSelAddr-1)*110+i]&& havePassed[(iSelAddr-1)*110+i]? 0:C.CJ_OtherAddr_CirCleW,
					0, C.CJ_OtherAddr_CirCleW,
					C.CJ_OtherAddr_CirCleH   ,6);

		}


			GSPlay.binSmall.loadRawTemp(33);
			for(int i=0;i<10;++i){
				if(!haveOpened[(iSelAddr-1)*110+i]){
					Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
					int cellX = (i % 5) * w + x+(C.CJ_OtherAddr_CirCleW-18)/2;
					// The glyphs are 18 px wide, so 180 selects the eleventh glyph, the unopened
					// marker.
					GSPlay.drawPartImage(g, imgImageTemp, CJTen_OffsetX + cellX, 100+(i/5)*40, 180, 0, 18, 15, 6);
				}else{
					Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
					int cellX = (i % 5) * w + x+(C.CJ_OtherAddr_CirCleW-18)/2;
					GSPlay.drawPartImage(g, imgImageTemp, CJTen_OffsetX + cellX, 100+(i/5)*40, i*18,                  0, 18, 15, 6);
				}
			}
drawCirCle(w*(iSelCJTen%5)+x+11+CJTen_OffsetX, (iSelCJTen/5)*40+100);

		g.setColor(0xffffff);
		drawMarquee(g,"残局总数：100局，达到条件，自动开启。挑战你的极限！",0,0,UI.cw,25,1);
		switch (GCanvas.iKeyPress) {
			case -7:
				GSPlay.setMode(2);
				break;

			case -6:
			case 12:
			case 23:
				beginCanJu(0);
				break;
			case 9:
			case 19:
				this.iSelItem = GCanvas.prevOption(this.iSelItem, 3, true);
				gs.playSoundPool(0);
				this.circleCount = 0;
				break;
			case 11:
			case 21:
				this.circleCount = 0;
				if (iSelItem == 0) {
					do {
						this.iSelAddr = GCanvas.prevOption(this.iSelAddr, 11, true);
					}while(iSelAddr>0&&!haveAddrOpened[iSelAddr-1]||iSelAddr==0);
					this.iSelCJTen = 0;
				} else {
					this.iSelCJTen = GCanvas.prevOption(this.iSelCJTen, 10, true);
					// Cells 0 to 4 map to row item 1 and cells 5 to 9 to item 2. For example, cell
					// 7 gives item 2.
					iSelItem=iSelCJTen/5+1;
				}
				break;
			case 13:
			case 22:
				this.circleCount = 0;
				if (iSelItem == 0) {
					do {
						this.iSelAddr = GCanvas.nextOption(this.iSelAddr, 11, true);
					}while(iSelAddr>0&&!haveAddrOpened[iSelAddr-1]||iSelAddr==0);
					this.iSelCJTen = 0;
				} else {
					this.iSelCJTen = GCanvas.nextOption(this.iSelCJTen, 10, true);
					iSelItem=iSelCJTen/5+1;
				}
				break;
			case 15:
			case 20:
				this.iSelItem = GCanvas.nextOption(this.iSelItem, 3, true);
				gs.playSoundPool(0);
				this.circleCount = 0;
				break;
		}
		gs.drawOKBtn(2);
		gs.drawBackBtn(2);
	}

   /*
    * 地图界面
    */
   public void drawMapCJ(Graphics g){
	   if(C.Simple){
		   drawMapCJ_Simple(g);
		   return;
	   }
    if(!gs.hasBuyCJ&& gs.hasBuy){
    	GCanvas.AddBtnAndRemoveOld(8193, 10,UI.ch-280, 70,70); 
    }
	   drawMap(g);
	   
       // hasTest is set before billing starts, so the request fires once. On that frame nothing
       // else of the map is drawn.
       if(!gs.hasTest&&haveOpened[1]){
    	   gs.hasTest=true;
    	   isStartCJSMS=true;
    		GameInterface.doBilling(STA.sta, true, false, "000", UCCallback000);
       }else{
		   if (iSelAddr == 0) {
			   drawQiShengFu(g);
		   } else if (iSelAddr > 0) {
			   drawOtherAddr(g);
		   }
	    	if(!gs.hasBuyCJ&& gs.hasBuy){
	    		// bobbing icon
	    		if(dpCnt<4){
	    			GCanvas.g.drawImage(gs.imgP[8], 15,UI.ch-290,0);
	    			GCanvas.g.drawImage(gs.imgP[9], 25,UI.ch-280,0);
	    		}else{
	    			GCanvas.g.drawImage(gs.imgP[8], 15,UI.ch-292,0);
	    			GCanvas.g.drawImage(gs.imgP[9], 25,UI.ch-282,0);
	    		}
	    		dpCnt++;
	    		// Counts 0 to 7, and the icon sits 2 px higher for the last four frames of each
	    		// cycle.
	    		dpCnt&=7;
	    	}
			int y=(UI.ch>D.CH_MIDDLE?gs.imgTopBottom.getHeight():0);
	       	int barHeight;
	       	if(UI.ch>D.CH_MIDDLE){
	       		barHeight=UI.LineHeight+6;
	       	}else{
	       		barHeight=UI.LineHeight+2;
	       	}
	       	g.setColor(0xffffff);
	       	GSPlay.fillRect(0,y,UI.cw,barHeight,0,220);
	       	drawMarquee(g,"\u6b8b\u5c40\u603b\u6570\uff1a1094\u5c40\uff0c\u8fbe\u5230\u6761\u4ef6\uff0c\u81ea\u52a8\u5f00\u542f\u3002\u6311\u6218\u4f60\u7684\u6781\u9650\uff01",0,y,UI.cw,barHeight,1);
	       	keyPressMapCJ();
	       	gs.point();
       }
   }

}
