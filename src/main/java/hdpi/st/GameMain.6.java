package hdpi.st;

import hdpi.chess.Position;
import hdpi.com.dig.pub.Debug;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.UI;

/**
*
* 游戏主类
*
*/

public class GameMain {

	static GSPlay gs;
	private final static boolean MAP_SCROLL=UI.ch<539;
	public static int[] STEP;
	private final static String []BookName;
	private final static String []BookNamePlus;
	private final static int []addrIndexCJ;
	private final static String []addrIndexCJName;
	private final static int []portIndexCJ;

	private int NumberPC;
	private int NumberSelf;
	private int cntArrow;				//箭头次数
	private int cntCjSel;				//残局选中次数
	protected boolean[] haveAddrOpened;
	protected boolean[] haveBook;
	protected boolean[] haveOpened;
	protected boolean[] havePassed;
	private int pcForm;
	private int pcTo;
	private int portIndex=0;
	private int portX=0;
	private int portIndexR=0;
	private int portXR=0;
	
	private Dialog dlg=null;

	private int circleCount=0 ;
	private int CJTen_OffsetX=0;
	private int iSelItem=0;					//当前玩法选中ITEM ID
	public int MarqueenCount=0;
	private int drawLevelSelStep=0;
	private int ReMarkCount=0;
	private boolean canHuiQi=false;
	private boolean haveDoneOne=false;
	private boolean beMoving=false;
	private int MapX=0;
	private int MapY=0;
	private int focusX=0;
	private int focusY=0;
	private int iSelMapAddrForEffect=-1;
	private int CloudCount=0;
	private int CloudFX=1;
	protected int iSelLevel=0;
	protected int iSelAddr=0;
	protected int iSelCJTen=0;
	protected int iSelBook=0;
	private int BookCount=0;
	private int PenCount=0;
	private int RoleCount=0;
	private int RoleStatus=0;
	private int[] addrStatus=new int[11];
	private byte[] huiqiDatabak=new byte[256];
	private byte[] huiqiData=new byte[256];
	private Position pos=new Position();
	
	private void s_Retract(){//悔棋
			System.arraycopy(huiqiDatabak, 0, huiqiData, 0, 256);
			pos.clearBoard();
			// Squares with a value above zero get a piece; zero or negative bytes leave the square
			// empty.
			for(int j=0; j<256; j++){
				int pc = huiqiData[j];
				if (pc > 0) {
					pos.addPiece(j, pc);
				}
			}
			
			s_ChangeSide();
			pos.setIrrev();
			// Copying back makes the backup equal the restored position, so only one step can be
			// taken back; canHuiQi is also cleared below.
			System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
			UpdatePos();	//显示
			canHuiQi=false;
			haveDoneOne=false;
			NumberPC--;
			NumberSelf--;
			pcForm=-1;pcTo=-1;
	}

	private void A_Map(){
	}

	private void drawMap(Graphics g){
		{
			g.setColor(0x6888a7);
			g.fillRect(0,0, 480, UI.ch);
		}

		GSPlay.binMap.loadRawTemp(13);
		g.drawImage(GSPlay.binMap.imgImageTemp, MapX, MapY,20);			//画主地图底图
		
		 drawAddr(g);
		 
		 drawClound(g);
		g.drawImage(gs.imgTopBottom,240,0, 17);
		GCanvas.drawFlipVERTICAL(gs.imgTopBottom, 240, UI.ch     ,33);
		
		onTimerMap();
	}	
		

	public void InitMapDW(){
		{
			//地图初始化
		for(int i=0;i<addrStatus.length;i++){
			addrStatus[i]=99;
		}
		iSelMapAddrForEffect=-1;
		
		beMoving=false;
		
		CloudCount=0;
		CloudFX=1;

		MapX=0;
		MapY=0;
		// When the screen is at least 539 tall the map does not scroll and is centred vertically.
		// For example, ch 800 gives MapY (800-539)/2=130.
		if(!MAP_SCROLL)	{
			MapX=0;
			MapY=(UI.ch-539)/2;
		}
		
		focusX=0;
		focusY=0;
		
		BookCount=-1;
		PenCount=0;
		RoleCount=0;
		ReMarkCount=0;
		
		RoleStatus=0;
		drawLevelSelStep=0;
		iSelLevel=GCanvas.readRMSValue(18337,0);
		MarqueenCount=0;
		initCloud();
		
		}
	}
	public void InitMapCJ(){
		//地图初始化
			{
				
			loadCanJu();
			addrStatus[addrIndexCJ[0]]=100;
			
				int nowAddr=0;
				for(int i=1;i<addrStatus.length;i++){
					if (haveAddrOpened[i-1]){
						// nowAddr keeps the first opened address (1-based) and stays 0 when none
						// is open.
						if(nowAddr==0)nowAddr=i;
						addrStatus[addrIndexCJ[i]]=haveAddrOpened[i-1]?100:99;
					}
					else{
						addrStatus[addrIndexCJ[i]]=99;
						
					}
				}
				// Address slot 1 is always set to 100, whatever haveAddrOpened holds.
				addrStatus[addrIndexCJ[1]]=100;
				
				iSelMapAddrForEffect=-1;
				
				beMoving=false;
				
				CloudCount=0;
				CloudFX=1;
				MapX=0;
				MapY=0;
				if(!MAP_SCROLL){
					MapX=0;
					MapY=(UI.ch-539)/2;
				}
				
				focusX=0;
				focusY=0;
				
				MarqueenCount=0;
				initCloud();
	
				// Address 0 has not been opened yet. Simple mode hands off to mode 13; otherwise
				// address 0 is opened and saved at once.
				if (!haveAddrOpened[0]){
					addrStatus[addrIndexCJ[0]]=99;
					whenChangeCJAddr(0);
					if(C.Simple){
						GSPlay.setMode(13);
						gs._changeMode();
					}
					else{
						haveAddrOpened[0]=true;
						haveOpened[0]=true;
						iSelAddr=1;
						iSelCJTen=0;
						saveCanJu();
				    	GCanvas.SaveRMS();
						
					}
				}
				else{
					whenChangeCJAddr(nowAddr);
				}
			}
		
	}

	public void initDlg(){
		try{
			// The resource stream is open only while the Dialog is built; if anything throws, dlg
			// stays null.
			dlg=new Dialog(GSPlay.binRaw.open(16),gs);
			GSPlay.binRaw.close();
			dlg.setDlg(0);
		}
		catch(Exception e){
			Debug.print("create dlg error");
		}
	}
	public void closeDlg(){
		if (dlg!=null){
			dlg.close();
			dlg=null;
			System.gc();
		}
	}
	
	public void havePassedCJ(int type,int addrindex,int cjindex){
		//开启残局通道
		if(type==0){
			// Each address owns a block of 110 entries starting at addrindex*110. Entry 9 is the
			// last of the ten shown per address, so only its first pass finishes the address, and
			// later wins on it do not repeat the reward.
			if(cjindex==9 && havePassed[addrindex*110+cjindex]==false){
				havePassed[addrindex*110+cjindex]=true;
				finishAddr(addrindex);
			}
			else{
				havePassed[addrindex*110+cjindex]=true;
	    	}
			// The next puzzle is opened only while cjindex is below 108, so this path opens at
			// most entry 108 of the block.
			if(cjindex<108){
				openCJ(addrindex, cjindex+1);
			}
		}
		else{
			// Entries from 1100 upward lie past the ten address blocks (10*110), offset by one
			// from cjindex.
			havePassed[cjindex+1100]=true;
			saveCanJu();
	    	GCanvas.SaveRMS();
		}
	}


	
	private void finishAddr(int index){
		haveBook[index]=true;
		// Every third address also grants an extra book: index 0, 3, 6 and 9 set haveBook[10],
		// [11], [12] and [13].
		if(index%3==0){
			haveBook[10+index/3]=true;
		}
		if(C.Simple){
			String msg0="新场景开启!";
			if(index<9){
				gs.setGet(new String[]{msg0});
				gs.playSoundPool(5);
			}
			else{
				gs.setGet(new String[]{("恭喜你,破解了所有残局!")});
				gs.playSoundPool(5);
			}
			// Index 9 is the last address, so no further one is opened.
			if(index<9){
			openAddr(index+1);
			}
			iSelItem=0;
		}
		else{
			if(BookNamePlus[index]!=""){
			String msg0="获得棋书："+BookName[index];
			String msg1="获得四大名局残页之"+BookNamePlus[index];
			String msg2="新场景开启!";
			if(index<9){
				gs.setGet(new String[]{msg2,msg0,msg1});
				gs.playSoundPool(5);
			}
			else{
				gs.setGet(new String[]{msg0,msg1,"恭喜你,集齐了四大名局!",});
				gs.playSoundPool(5);
			}
			}
			else{
			String msg0="获得棋书："+BookName[index];
			String msg2="新场景开启!";
			if(index<9){
				gs.setGet(new String[]{msg2,msg0});
				gs.playSoundPool(5);
			}
			else{
				gs.setGet(new String[]{msg0,"恭喜你,集齐了四大名局!",});
				gs.playSoundPool(5);
			}
				
			}

			if(index<9){
			openAddr(index+1);
			}
		}
	}
	
	private void openAddr(int index){
		haveAddrOpened[index]=true;
		haveOpened[index*110+0]=true;
		// Selection indices are one above haveAddrOpened indices; iSelAddr 0 is skipped by the
		// address loop in drawMapCJ_Simple.
		iSelAddr=index+1;
		iSelBook=index+1;
		iSelCJTen=0;
		addrStatus[index]=1;
		whenChangeCJAddr(index+1);
		saveCanJu();
    	GCanvas.SaveRMS();
		
	}
	private void openCJ(int index,int cj){
		haveOpened[index*110+cj]=true;
		
		saveCanJu();
    	GCanvas.SaveRMS();
	}
	public void openAllCJ(){
		for(int i=0;i<haveOpened.length;i++){
			haveOpened[i]=true;
		}
		for(int i=0;i<haveAddrOpened.length;i++){
			haveAddrOpened[i]=true;
			addrStatus[i]=100;
		}
		for(int i=0;i<haveBook.length;i++){
			haveBook[i]=true;
		}

		saveCanJu();
		GCanvas.SaveRMS();
		
	}	
	private void drawPortCanJuLeft(int index,int y){
		if(index!=portIndex){
			portX=0;
			portIndex=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndex]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portX+22, y,40);
		
		// Slides the portrait in 10px per frame and stops once it is fully shown; a new index
		// restarts the slide.
		portX+=10;
		if(portX>=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0)){
			portX=GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		}
	}
	private void drawPortCanJuRight(int index,int y){
		if(index!=portIndexR){
			portXR=480;
			portIndexR=index;
		}
		GSPlay.binPort.loadRawTemp(portIndexCJ[portIndexR]+0);
		GCanvas.g.drawImage(GSPlay.binPort.imgImageTemp, portXR,y,36);
		// Mirror of the left slide, moving in from the right edge at 480.
		portXR-=10;
		if(portXR<=480-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0)){
			portXR=480-GSPlay.binPort.getWidthInt(portIndexCJ[portIndexR]+0);
		}

	}
	
	public void drawMapDlg(Graphics g){
		{
			drawMap(g);
			drawPortCanJuLeft(0  ,UI.ch-60                    	                         -2-3);
			// The right portrait appears only once the dialog has reached its second line.
			if(dlg.lineIndex>=1)
			drawPortCanJuRight(11,UI.ch-60                                 -2-3);
			dlg.drawDlg1();
			dlg.keyPressDlg1(GCanvas.iKeyPress);
			GCanvas.AddBtnAndRemoveOld(-6, 0, UI.ch-60, 480,60);
			
			
			if (dlg.beEndDlg()){
				openAddr(0);
				GSPlay.setMode(12, false);
			}
			gs.point();
		}
	}
	
	private void drawCirCle(int x,int y){

		int xx=x-16;
		int yy=y-16;
	GSPlay.binSmall.loadRawTemp(16);
			switch(circleCount){
				case 0:
			GCanvas.g.drawImage(GSPlay.binSmall.imgImageTemp	, xx+6-13    	, yy-7,20);
			break;
			case 1:			
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, xx+6-13    	, yy-7,20, 5);			
			break;
			case 2:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, xx+6-13    	, yy-7,20, 3);
			break;
			case 3:
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, xx+6-13   	, yy-7, 20,6);
			break;
			}
			// Cycles through four orientations, one per frame; the key handlers reset it to 0 so
			// the animation restarts on each move.
			circleCount++;
			circleCount%=4;

	}
	
	private void drawCJ_Bottom(Graphics g,int height){
		GSPlay.binPort.getWidthInt(portIndexCJ[portIndex]+0);
		int y=D.Y_MAP_BOTTOM-15;
		drawPortCanJuLeft(iSelAddr,y+15);
		int offY=15;
		g.drawImage(gs.imgBgMap, 100, y-offY, 36);
		
		{
			GSPlay.drawPartImage(g, gs.imgMapName, 276, y-14-offY, 0, addrIndexCJ[iSelAddr]*gs.imgMapName.getHeight()/11, gs.imgMapName.getWidth(), gs.imgMapName.getHeight()/11, 33);
		}
			drawBookDH(g,480);
			
			//上下箭头的按钮区域
			GCanvas.AddBtn(19,176,y-110-30+28-offY-20-30, 200, 110);
			GCanvas.AddBtn(20,176,y-6-30-offY-5, 200, 80);

			GSPlay.binSmall.loadRawTemp(4);
			// cntArrow runs 0-7 and is halved, so STEP needs at least four entries; the two arrows
			// move apart by twice the step value.
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 276, y-offY-110+28-STEP[cntArrow/2]*2 					,33, 5);
			GCanvas.drawRoteFlip(GSPlay.binSmall.imgImageTemp, 276, y-6-offY+STEP[cntArrow/2]*2                         ,17, 6);
			cntArrow=(cntArrow+1)%8;
			gs.drawBackBtnAndroid(g, UI.ch);
			gs.drawOKBtnAndroid(g, UI.ch);
	}
	private void drawQiShengFu(Graphics g){
			drawCJ_Bottom(g,70);
		
		{
		int w=39;
		int X=(51)/2;
		int y=D.Y_MAP_BOTTOM+14;
		
		if (X<0)X=0;
		CJTen_OffsetX=0;
		while (CJTen_OffsetX+0+iSelBook*21<0)CJTen_OffsetX+=21;
		while (CJTen_OffsetX+0+iSelBook*21>459)CJTen_OffsetX-=21;
		for(int i=0;i<11;i++){
			GSPlay.binEffect.loadRawTemp(1);
			GSPlay.drawPartImage(g,GSPlay.binEffect.imgImageTemp,CJTen_OffsetX+(i*w+X),y,
					(iSelBook==i)?GSPlay.binEffect.imgImageTemp.getWidth()/2:0,0,GSPlay.binEffect.imgImageTemp.getWidth()/2, GSPlay.binEffect.imgImageTemp.getHeight(), 20);
    		GCanvas.AddBtnAndRemoveOld(i+4096, i*w+X+CJTen_OffsetX, y, 38, GSPlay.binEffect.imgImageTemp.getHeight());
			GSPlay.binSmall.loadRawTemp(21);
			if(i==0){
			GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp, i*w+X+19,
					y+GSPlay.binEffect.imgImageTemp.getHeight()/2,addrIndexCJ[i]*30,0, 30, 94,3);
			}
			else{
			// Slot 0 always shows its own art. Slots 1-10 show book i-1, using the frame at x 330
			// while that book is not owned.
			if(!haveBook[i-1]){
			//未获得的书籍
			GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp,i*w+X+19,
					y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
					330,0, 30, 94,3);
			}
			//普通书籍
			else{
				GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp, i*w+X+19,
						y+GSPlay.binEffect.imgImageTemp.getHeight()/2,
						addrIndexCJ[i]*30,0, 30, 94,3);
			}
			}
		}
		}
	}
	
	private void drawOtherAddr(Graphics g){
		{
			drawCJ_Bottom(g,27);
			

			CJTen_OffsetX=0;
			while (CJTen_OffsetX+42*0+30+iSelCJTen*42<30)CJTen_OffsetX+=42;
			while (CJTen_OffsetX+42*0+30+iSelCJTen*42>433)CJTen_OffsetX-=42;
		
			cntCjSel=(cntCjSel+1)%4;
				GSPlay.binSmall.loadRawTemp(15);
				for(int i=0;i<10;i++){
					GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp    ,
							CJTen_OffsetX+((i*42+30)) 						,C.CJ_OtherAddr_CirCleY,
							((haveOpened[(iSelAddr-1 )*110+i] && havePassed[(iSelAddr-1 )*110+i])?44:88)
							    ,0,44,45,6);
					GCanvas.AddBtnAndRemoveOld(i+4096, i*42+30 	+CJTen_OffsetX-5, C.CJ_OtherAddr_CirCleY-10, 42, 45);
				}
				GSPlay.binSmall.loadRawTemp(33);
				for(int i=0;i<10;i++){
				{
					// The locked frame at x 350 follows the ten 35px number frames (10*35).
					if (!haveOpened[(iSelAddr-1 )*110+i]){
						GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp , 42*0+i*42+30+3+(CJTen_OffsetX+1)        ,C.CJ_OtherAddr_CirCleY, 350,0, 35, 29, 6);
					}
					else{
						GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp , 42*0+i*42+30+3+CJTen_OffsetX+1,C.CJ_OtherAddr_CirCleY, i*35,0, 35, 29, 6);
					}
					}
				}
				drawCirCle(iSelCJTen*42+30+CJTen_OffsetX+10+12,   C.CJ_OtherAddr_CirCleY);
		}
	}
	
	
	public void drawMapCJ_Simple(Graphics g){
		gs.drawMsgBg(g, UI.ch, UI.ch/2);
		g.setColor(0xefdba4);
		int h;
		switch(iSelItem){
		case 0:h=20;g.fillRect(0,30, 480,h);break;
		case 1:h=30;g.fillRect(0,85, 480,h);break;
		case 2:h=30;g.fillRect(0,125, 480,h);break;
		}
		// At height 204 the name is drawn as text; otherwise it comes from a sprite with one 26px
		// row per address.
		if(UI.ch==204){
			g.setColor(0);
			g.drawString(addrIndexCJName[iSelAddr],240+0,33+0-0+0, 17);
		}
		else{
			GSPlay.binSmall.loadRawTemp(29);
			GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp,
					240,33,
					0,addrIndexCJ[iSelAddr]*26,106, 26,17);
		}
		if(iSelItem==0){
			gs.drawArrowLR(g, 210, 270, 33, 24,20);
			
		}
			int x=60;
			int textX=x+23;
			GSPlay.binSmall.loadRawTemp(15);
			for(int i=0;i<10;i++){
				GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp    ,
						CJTen_OffsetX+((i%5*83+x)), 100+(i/5)*40,
						((haveOpened[(iSelAddr-1 )*110+i] && havePassed[(iSelAddr-1 )*110+i])?0:42)
						    ,0,42     ,45,6);
		}

			GSPlay.binSmall.loadRawTemp(33);
			for(int i=0;i<10;i++){
		{
				// The locked frame sits at x 180, right after the ten 18px number frames (10*18).
				if (!haveOpened[(iSelAddr-1 )*110+i]){
					GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp
						,
						CJTen_OffsetX+ (i%5*83+x+12) ,
						100+i/5*40, 180,0, 18, 15, 6);
				}
				else{
					GSPlay.drawPartImage(g,GSPlay.binSmall.imgImageTemp ,
							CJTen_OffsetX+ (i%5*83+x+12) ,
							100+i/5*40	,
							i*18,0, 18, 15, 6);
				}
			}}

		// Five puzzles per row, 83px apart, with rows 40px apart. For example, iSelCJTen 7 gives x
		// 60+2*83+11=237 and y 140, before the offset.
		drawCirCle(iSelCJTen%5*83+x+11+CJTen_OffsetX,  100+iSelCJTen/5*40);
		g.setColor(0xffffff);
		drawMarquee(g, "残局总数：100局，达到条件，自动开启。挑战你的极限！", 0, 0, 480, 25,  1);
		switch(GCanvas.iKeyPress){
		case -7:GSPlay.setMode(2);
		break;
		case -6:
		case 12:
		case 23:
		{
			beginCanJu(0);
		}
		break;
			case 9:
			case 19:iSelItem=GCanvas.prevOption(iSelItem, 3, true);gs.playSoundPool(0);circleCount=0;break;
			case 11:
			case 21:
				circleCount=0;
				if(iSelItem==0){
					do{
						iSelAddr=GCanvas.prevOption(iSelAddr, 11, true);
					}while(iSelAddr>0?!haveAddrOpened[iSelAddr-1]:false || iSelAddr==0);
					iSelCJTen=0;
				}
				else{
					iSelCJTen=GCanvas.prevOption(iSelCJTen, 10, true);
					// Keeps the row highlight in step with the selected puzzle: puzzles 0-4 are
					// row 1, 5-9 row 2.
					iSelItem=iSelCJTen/5+1;
				}
				
				break;
			case 13:
			case 22:
				circleCount=0;
				if(iSelItem==0){
					do{
						iSelAddr=GCanvas.nextOption(iSelAddr, 11, true);
					}while(iSelAddr>0?!haveAddrOpened[iSelAddr-1]:false || iSelAddr==0);
					iSelCJTen=0;
				}
				else{
					iSelCJTen=GCanvas.nextOption(iSelCJTen, 10, true);
					iSelItem=iSelCJTen/5+1;
				}
				break;
			case 15:
			case 20:
			iSelItem=GCanvas.nextOption(iSelItem, 3, true);
			gs.playSoundPool(0);
			circleCount=0;
			break;
		}
		gs.drawOKBtn(2);	
		gs.drawBackBtn(2);
	}
	
}
