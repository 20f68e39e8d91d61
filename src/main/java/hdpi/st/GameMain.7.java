package hdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.UI;

import main.STA;

public class GameMain {

    static GSPlay gs;

    static boolean isStartCJSMS = false;
    static boolean isCJCancel = false;

    protected static final int ScreenY;
    /** 段位描述 */
    private static final String[] LevelName;
    private static final int[] LevelScores;
    private int circleCount = 0;
	private int dpCnt = 0;
    private static final String[] FourCJ;
    private static final int[] MapAxis;
    
    private static final int[] addrIndexCJ;
    
    private int CanjuBeginType = 0; //0:地址 1:书 2:四参

    protected boolean[] haveOpened;
    protected boolean[] haveBook;
    protected boolean[] haveAddrOpened;
    protected boolean[] havePassed;
    public int MarqueenCount = 0;
    
    private int drawLevelSelStep = 0;

    private int focusX = 0, focusY = 0;
    
    private int iSelMapAddrForEffect = -1;

    private int iLineStart = 0, linesAll = 0; // 开始的那一行，全部的行
    private int showCountPerPage = 20;
    private int showCountPerLine = 7;

    private int cjbookOffsetX = 15;

    /** 分类 */
    protected int iSelLevel = 0;

    /** 选择-地址 */
    protected int iSelAddr = 0;

    /** 选择-四参 */
    protected int iSelCJFour = 0;
    
    /** 选择-十参 */
    protected int iSelCJTen = 0;
    
    /** 选择-百参 */
    protected int iSelCJHundred = 0;

    /** 选择-棋书 */
    protected int iSelBook = 0;
    
    /** 地址状态 */
    private int[] addrStatus = new int[11];
    
    private int allScores = 1400;
    private int nowDuanWei = 4;
    private int Level = 0;

    public void drawMapCJ(Graphics g) {
        if (C.Simple) {
        	drawMapCJ_Simple(g);
		} else {
			// The 8193 button exists only while hasBuy is set and hasBuyCJ is not, and the press
			// is checked under the same condition.
			if(!gs.hasBuyCJ && gs.hasBuy){
	            GCanvas.AddBtnAndRemoveOld(8193,10,430,100,100);
	    	}
	        drawMap(g);
	        if(!gs.hasTest&&haveOpened[1])
	        {
	            gs.hasTest=true;
	            isStartCJSMS=true;
	            // hasTest is set before the billing call, so this fires only once, the first frame
	            // haveOpened[1] is true. That frame skips the rest of the map drawing and all key
	            // handling.
	            GameInterface.doBilling(STA.sta, true,false, "000",UCCallback000);
	        }
	        else
	        {
	        	if(iSelAddr == 0)
	        	{
	        		drawQiShengFu(g);
	        	}
	        	else if(iSelAddr>0)
	        	{
	        		drawOtherAddr(g);
	        	}
	            
	            if(!gs.hasBuyCJ && gs.hasBuy)
	            {
	            	if(dpCnt<4)
	            	{
	            		GCanvas.g.drawImage(gs.imgP[8], 15, 435, 0);
	            		GCanvas.g.drawImage(gs.imgP[9], 35, 460, 0);
	            	}
	            	else
	            	{
	            		GCanvas.g.drawImage(gs.imgP[8], 15, 437, 0);
	            		GCanvas.g.drawImage(gs.imgP[9], 35, 462, 0);
	            	}
	            	dpCnt++;
	            	// dpCnt cycles 0 to 7. The buy prompt sits 2 px higher for four frames and
	            	// lower for the next four.
	            	dpCnt &=7;
	            }
	            g.setColor(0xffffff);
	            GSPlay.fillRect(0, gs.imgTopBottom.getHeight(), 480, 31, 0, 220);
	            drawMarquee(g,"残局总数：1094局，达到条件，自动开启。挑战你的极限！", 0, gs.imgTopBottom.getHeight(), 480, 31 ,1);
	            keyPressMapCJ();
	            gs.point();
	        }
		}
    }
    private void keyPressMapCJ(){
        	if (gs.ShowPayConfirm) {//**功能开通选择开始**
			    if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865)
			    {
				    switch(gs.iPayf)
				    {
				    	case 1://开通残局
					    {
					    	// 36864 clears isCJCancel and 36865 sets it, then the confirm box
					    	// closes.
					    	if(GCanvas.iKeyPress == 36864)
					    	{
					    		isCJCancel = false;
					    	}
					    	else
					    	{
					    		isCJCancel = true;
					    	}
					    	gs.clearPayConfirm();
				        	break;
				    	}
				    	case 2:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    	case 3:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    }	            
			    }           			            	
    		}
        	else {
        		switch (GCanvas.iKeyPress) {
        		case -7:
        			gs.playSoundPool(1);
        			GSPlay.setMode(2);
        			break;
		    	case -6:
		    	case 12:
		    	case 23:// 确认
		    	{
		    		if(iSelAddr == 0)//****起胜负****
		    		{
		    			if(iSelBook == 0){
		    				GSPlay.setMode(14);
		    				gs.playSoundPool(1);
		    			}
		    			else{
		    				if(haveBook[iSelBook-1]){
		    					GSPlay.setMode(15);
		    					gs.playSoundPool(1);
		    				}
		    				else{
		    					gs.setError("尚未获得这本棋书！",20);
		    					gs.playSoundPool(8);
		    				}
		    			}
		    		}
		    		else{
		    			beginCanJu(0);
		    			gs.playSoundPool(1);
		    		}
		    	}
		    	break;
		    	}
        		// 选择各地
                switch (GCanvas.iKeyPress) {
			        case 9:
			        case 19:
                    	// The loop skips addresses whose haveAddrOpened slot (iSelAddr - 1) is
                    	// false. It always ends, because address 0 is accepted unconditionally and
                    	// the wrap brings the selection back to it.
                    	do {
                    		iSelAddr = GCanvas.prevOption(iSelAddr, 11, true);
                    		// 直到有效
                    	} while (iSelAddr > 0 ? !haveAddrOpened[iSelAddr - 1] : false);
                    	whenChangeiSelCanJu(iSelAddr);
                    	gs.playSoundPool(0);
        				break;
        			
        			case 11:
        	        case 21:
        	        	gs.playSoundPool(0);
        	        	if(iSelAddr == 0){
        	        		iSelBook = GCanvas.prevOption(iSelBook, 11, true);
        	        	}
        	        	else{
        	        		iSelCJTen = GCanvas.prevOption(iSelCJTen, 10, true);
        	        		// circleCount is reset on every selection change.
        	        		circleCount = 0;
        	        	}
        				break;
        		    case 13:
        	        case 22:
        	        	gs.playSoundPool(0);
        	        	if(iSelAddr == 0){
        	        		iSelBook = GCanvas.nextOption(iSelBook, 11, true);
        	        	}
        	        	else{
        	        		iSelCJTen = GCanvas.nextOption(iSelCJTen, 10, true);
        	        		circleCount = 0;
        	        	}
        				break;
        		    case 15:
        		    case 20:
        		    	do {
        		    		iSelAddr = GCanvas.nextOption(iSelAddr, 11, true);
                    		// 直到有效
                    	} while (iSelAddr > 0 ? !haveAddrOpened[iSelAddr - 1] : false);
        		    	whenChangeiSelCanJu(iSelAddr);
        		    	gs.playSoundPool(0);
        				break;
        	    }
        	    if (!gs.hasBuyCJ && gs.hasBuy) {
			    	if (GCanvas.iKeyPress == 8193) {
			    		GameInterface.doBilling(STA.sta, true,false, "001",UCCallback001);//购买后续章节
					}
				}
              
	            // Button ids 4096 to 4352 carry an item index as id - 4096.
	            if(GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352)
	            {
	            	int isel = GCanvas.iKeyPress-4096;
	            	// On address 0 the index picks a book, otherwise it picks an entry. Pressing
	            	// the already-selected item confirms it, and any other item only moves the
	            	// selection.
	            	if(iSelAddr != 0){
	            		if(iSelCJTen == isel){
	            			beginCanJu(0);
	    				}
	    				else{
	    					iSelCJTen = isel;
	    					circleCount = 0;
	    					gs.playSoundPool(0);
	    				}
	            	}
	            	else{
	            		if(iSelBook == isel){
	            			if(iSelBook == 0){
			    				GSPlay.setMode(14);
			    				gs.playSoundPool(1);
			    			}
	            			else{
			    				if(haveBook[iSelBook-1]){
			    					GSPlay.setMode(15);
			    					gs.playSoundPool(1);
			    				}
			    				else{
			    					gs.setError("尚未获得这本棋书！",20);
			    					gs.playSoundPool(8);
			    				}
	            			}
						}
	    				else{
	    					iSelBook = isel;
	    					gs.playSoundPool(0);
	    				}
	            	}
	            }
        	}
    }
    /** 开始参悟(各种) */
	private void beginCanJu(int type) {
		CanjuBeginType = type;
		switch (CanjuBeginType) {
		case 0:
			if(!gs.hasBuy){
				// Each address owns a block of 110 slots in haveOpened, and iSelAddr is 1-based
				// here because address 0 is handled by the book path. For example, iSelAddr 3 with
				// iSelCJTen 4 reads slot 224.
				if(haveOpened[(iSelAddr-1)*110+iSelCJTen]){
					// Without a purchase, only entry 0 of an opened address starts directly. Any
					// other opened entry goes to billing "000" and returns before beginGame.
					if(iSelCJTen>0){
	    				isStartCJSMS=true;
	    				GameInterface.doBilling(STA.sta, true,false, "000",UCCallback000);
	    				return;
	    			}
	    		}
	    		else{
	    			gs.setError("该残局尚未开启!", 20);
	    			gs.playSoundPool(8);
	    			return;
	    		}
			}
			else{
					// After a purchase, an entry that is not yet opened goes to billing "001"
					// instead of starting.
					if(!haveOpened[(iSelAddr-1)*110+iSelCJTen]){
	    				GameInterface.doBilling(STA.sta, true,false, "001",UCCallback001);
	    				return;
					}
			}
			break;
		case 2:
			// haveBook slots 0 to 9 hold the books and slots 10 to 13 hold the four-puzzle
			// entries, matching drawCJ_Four.
			if(!haveBook[iSelCJFour+10]){
				gs.setError("尚未获得该残局！",20);
				gs.playSoundPool(8);
				return;
			}
			break;
		default:
			break;
		}
		gs.beginGame(2);
		gs.playSoundPool(1);
	}

    
    private void keyPressMapDW() {
        if (gs.ShowPayConfirm) {//**功能开通选择开始**
			    if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865)
			    {
				    switch(gs.iPayf)
				    {
				    	case 1:
					    {
					    	gs.clearPayConfirm();
				        	break;
				    	}
				    	case 2:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    	case 3:
				    	{
				    		gs.clearPayConfirm();
				    		break;
				    	}
				    }	            
			    }           			            	
    		}
        else {
        	switch (GCanvas.iKeyPress) {
        		case -7:
        			gs.playSoundPool(1);
        			GSPlay.setMode(2);
        			break;
        		case -6:
		    	case 12:
		    	case 23:// 确认
		    	{
		    		Level = iSelLevel;
	    			gs.playSoundPool(1);
	    			// The chosen level is written and saved before beginGame, so it is kept across
	    			// sessions.
	    			GCanvas.writeRMSValue(iSelLevel, 18337, 0);
	                GCanvas.SaveRMS();
					gs.beginGame(1);
		    	}
		    	break;
		    }
        	switch (GCanvas.iKeyPress) {
                case 11:
                case 21:
                	iSelLevel = GCanvas.prevOption(iSelLevel, 4, true);
                	whenChangeiSelLevel(iSelLevel);
                	gs.playSoundPool(0);
    				break;
                case 13:
		        case 22:
		        	gs.playSoundPool(0);
		        	iSelLevel = GCanvas.nextOption(iSelLevel, 4, true);
		        	whenChangeiSelLevel(iSelLevel);	     
					break;
				case 4096:
				case 4097:
				case 4098:
				case 4099:
					// Tapping the current level starts it. Tapping another level selects it and
					// resets every addrStatus to 99 first.
					int tmp  = iSelLevel;
					iSelLevel = GCanvas.iKeyPress-4096;
					if(tmp == iSelLevel){
						Level = iSelLevel;
		    			gs.playSoundPool(1);
		    			GCanvas.writeRMSValue(iSelLevel, 18337, 0);
		                GCanvas.SaveRMS();
						gs.beginGame(1);
					}
					else{
						for(int i=0;i<addrStatus.length;i++)
				        {
				            addrStatus[i] = 99;
				        }
						whenChangeiSelLevel(iSelLevel);	
						gs.playSoundPool(0);
					}
					break;
	    	 }
        }
    }
    
    public void drawMapDW_Simple(Graphics g) {
    	gs.drawMsgBg(g, UI.ch, UI.ch/2);
        g.setColor(0xffffff);
        String str = LevelName[nowDuanWei] + " 当前积分："+allScores+" 升级还差：";
        // Rank 12 has no next threshold, so the shortfall is shown as 0 and LevelScores[nowDuanWei
        // + 1] is not read.
        if(nowDuanWei == 12){
        	str += "0分";
        }
        else{
        	str += LevelScores[nowDuanWei+1]-allScores;
        }
    	g.setColor(0xffffff);
    	drawMarquee(g, str, 0, 0, 480, 25 ,1);
    	gs.drawBackBtn(2);
    	gs.drawOKBtn(2);
    	keyPressMapDW();
    }
    public void drawMapDW(Graphics g) {
        if (C.Simple) {
        	drawMapDW_Simple(g);
		} else {
	        drawMap(g);
	        g.setColor(0xffffff);
	        String str = LevelName[nowDuanWei] + " 当前积分："+allScores+" 升级还差：";
	        if(nowDuanWei == 12){
	        	str += "0分";
	        }
	        else{
	        	str += LevelScores[nowDuanWei+1]-allScores;
	        }
	        GSPlay.fillRect(0, gs.imgTopBottom.getHeight(), 480, 31, 0, 220);
	        drawMarquee(g, str, 0, gs.imgTopBottom.getHeight(), 480, 31,1);
	        keyPressMapDW();
	        gs.point();
		}
    }
    //////////////////////四参参悟/////////////////////////////////
    
    /**
     * 选择四参参悟
     */
    protected void drawCJ_Four(Graphics g) {
    	switch (GCanvas.iKeyPress) {
		case -7:
			GSPlay.setMode(12,false);
			break;
    	case -6:
    	case 12:
    	case 23:// 确认
    	{
    		beginCanJu(2);
    	}
    	break;
    	
    	}
		if (GCanvas.iKeyPress >= 4096
				&& GCanvas.iKeyPress <= 4352) {
			int temp = iSelCJFour;
			// As in the other lists, tapping the selected item starts it and tapping another only
			// selects it.
			iSelCJFour = GCanvas.iKeyPress - 4096;
			if (temp == iSelCJFour) {
				beginCanJu(2);
			} else {
				circleCount = 0;
			}
		}
        switch (GCanvas.iKeyPress) {
                case 9:
                case 19:
                	iSelCJFour = GCanvas.prevOption(iSelCJFour, 4, true);
                	circleCount = 0;
                    break;
                case 15:
	            case 20:
	            	circleCount = 0;
                	iSelCJFour = GCanvas.nextOption(iSelCJFour, 4, true);
                    break;
        }
    	int cbH = UI.ch - 10 - 10;// 底图高度
        gs.drawMsgBg(g, cbH, (UI.ch >> 1)+1);
        // 标题
        int titleY = 10, titleH = 30, titleTopH = 0;
        GSPlay.binSmall.loadRawTemp(22);
        GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 240, titleY, 0, 200, 79, 20, 17);
        int entryH = UI.ch - 10 - titleY - titleH + titleTopH - 20;
        // 选项
        int hEntryH = 80;
        int bx = 0, by = titleY + titleH;
        bx = 100;
        by+=50;
        for (int i = 0; i < 4; i++) {
        	GSPlay.binSmall.loadRawTemp(15);
        	// The four-puzzle entries sit after ten 110-slot blocks, so they start at 1100.
        	int xx = havePassed[i+1100]?44:88;
        	GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, bx, by, xx, 0, 44, 45, 20);
        	GCanvas.AddBtn(4096+i, 0, by, 480, 80);
        	if(iSelCJFour == i){
        		drawCirCle(bx+22,by+12+10);
        	}
        	g.setColor(0);
        	g.drawString(haveBook[i+10]?FourCJ[i]:"尚未获得", bx + 100, by+10, 20);
            by += hEntryH;
        }
        gs.drawOKBtnAndroid(g, UI.ch);
        gs.drawBackBtnAndroid(g, UI.ch);
        gs.point();
    }
    
    //////////////////////////参悟经典////////////////////////////////
    protected void initBook(){
    	iLineStart = 0; // 开始的那一行，全部的行
    	linesAll = 0;
    	iSelCJHundred = 0;
    }
    private void changeLine(){
    	int nowLine = iSelCJHundred/showCountPerLine;
    	if(nowLine<iLineStart){
			iLineStart = nowLine;
		}
		// The window scrolls one row at a time once the selected row passes the last visible row.
		// With 15 rows and 20 per page, every row fits.
		if(nowLine>=iLineStart+showCountPerPage){
			iLineStart++;
		}
		circleCount = 0;
    }
    /**
     * 选择参悟经典
     */
    protected void drawCJ_Book(Graphics g) {
        // This computes the row count by rounding up. With 99 entries and 7 per row, 99 / 7 = 14
        // with a remainder, so linesAll is 15.
        linesAll = 99 / showCountPerLine;
	    if(99%showCountPerLine!=0){
	    	linesAll++;
	    }
	    if (gs.ShowPayConfirm) {//**功能开通选择开始**
		    if(GCanvas.iKeyPress == 36864 || GCanvas.iKeyPress == 36865)
		    {
			    switch(gs.iPayf)
			    {
			    	case 1:
				    {
				    	gs.clearPayConfirm();
			        	break;
			    	}
			    	case 2:
			    	{
			    		gs.clearPayConfirm();
		    			break;
		    		}
			    	case 3:
			    	{
			    		gs.clearPayConfirm();
			    		break;
			    	}
			    }	            
		    }           			            	
		}
	    if(GCanvas.iKeyPress >= 4096
				&& GCanvas.iKeyPress <= 4352) {
			int temp = iSelCJHundred;
			iSelCJHundred = GCanvas.iKeyPress - 4096;
			if (temp == iSelCJHundred) {
				beginCanJu(1);
			} else {
				circleCount = 0;
			}
		}
	    switch (GCanvas.iKeyPress) {
            case 9:
            case 19:
            	// Vertical moves go by a whole row and are ignored if they would leave the range 0
            	// to 98.
            	if(iSelCJHundred-showCountPerLine>=0){
            		iSelCJHundred-=showCountPerLine;
            		changeLine();
            	}
                break;
            case 11:
            case 21:
            	if(iSelCJHundred>0){
            		iSelCJHundred--;
            		changeLine();
            	}
            	break;
            case 13:
            case 22:
            	if(iSelCJHundred<98){
            		iSelCJHundred++;
            		changeLine();
            	}
            	break;
            case 15:
            case 20:
            	circleCount = 0;
            	if(iSelCJHundred+showCountPerLine<=98){
            		iSelCJHundred+=showCountPerLine;
            		changeLine();
            	}
                break;
	    }
        int cbH = UI.ch - 10 - 10;// 底图高度
        gs.drawMsgBg(g, cbH, (UI.ch >> 1)+1);
        // 标题
        int titleY = 10, titleH = 30, titleTopH = 0;
        GSPlay.binSmall.loadRawTemp(22);
        GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 240, titleY, 0, addrIndexCJ[iSelBook]*20, 79, 20, 17);
        int entryH = UI.ch - 10 - titleY - titleH + titleTopH - 30;
        // 选项
        int by = titleY + titleH + titleTopH;
        gs.drawOKBtnAndroid(g, UI.ch);
        gs.drawBackBtnAndroid(g, UI.ch);
        switch (GCanvas.iKeyPress) {
			case -7:
				GSPlay.setMode(12,false);
				break;
        	case -6:
        	case 12:
        	case 23:// 确认
        	{
        		beginCanJu(1);
        	}
        	break;
	    }
        g.setColor(0x7D502D);
        for (int j = iLineStart; j < iLineStart+showCountPerPage; j++) {
        	if(j>=linesAll){
        		break;
        	}
        	for (int k = 0; k < showCountPerLine; k++) {
        		if(showCountPerLine*j+k >= 99)
        			break;
        		// Book entries use the same 110-slot blocks and start 10 slots into the block. For
        		// example, iSelBook 2, row 1, column 3 gives 110 + 10 + 7 + 3 = 130.
        		int i = (iSelBook-1)*110+10+showCountPerLine*j+k;
        		GSPlay.binSmall.loadRawTemp(15);
        		int xx = havePassed[i]?44:88;
        		GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, cjbookOffsetX+30+k*54, by, xx, 0, 44, 45, 20);
        		GCanvas.AddBtn(4096+showCountPerLine*j+k, cjbookOffsetX+30+k*54, by, 44, 45);
        		g.setColor(0xff00ff);
        		g.drawRect(cjbookOffsetX+30+k*54, by, 44, 45);
        		// This maps the slot back to a 1-based label. For example, 130 % 110 = 20, then 20
        		// - 10 + 1 = 11, which is the 11th entry of that book.
        		drawNumber(i%110 - 10+1, cjbookOffsetX+30+k*54+11, by+10);
			}
        	by += 45;
		}
        by = titleY + titleH;
        // The selection circle uses column iSelCJHundred % 7 and the row relative to iLineStart.
        // For example, index 10 falls at column 3, row 1.
        drawCirCle(cjbookOffsetX+30+iSelCJHundred%showCountPerLine*54+11+11,by+12+(iSelCJHundred/showCountPerLine-iLineStart)*45+10);
        gs.point();
    }
    private void drawNumber(int num,int x,int y){
    	int w = 17;
    	GSPlay.binSmall.loadRawTemp(32);
    	
		// The digits are 17 px wide side by side, so a digit's source x is digit * 17. The tens
		// image uses the tens digit only when num is 10 or more.
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x+12, y+12, num/10>0?(num/10*w):0, 0, w, 19, 10);
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, x+11, y+12, (num%10)*w, 0, w, 19, 6);
    }
    public int getStringWidth(String str){
    	return GCanvas.font.stringWidth(str);
    }
    
    public static void drawColorfulStr1(Graphics g, String txt, int x, int y,
			int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x + 1, y - 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y - 1, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
    public static void drawColorfulStr(Graphics g, String txt, int x, int y,
			int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		// This draws the background colour at four 1 px offsets and then the foreground on top,
		// giving an outline. drawColorfulStr1 does the same with diagonal offsets.
		g.drawString(txt, x + 1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y + 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y - 1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x - 1, y, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
	/**
	 * drawMarquee(描绘走马灯)
	 * 
	 * @param g
	 *            Graphics
	 * @param txt
	 *            String：走马灯描绘文字
	 * @param x
	 *            int：区域X轴
	 * @param y
	 *            int：区域Y轴
	 * @param width
	 *            int：区域宽幅
	 * @param height
	 *            int：区域高幅
	 * @param type
	 *            int：描绘类型 1左 2中
	 */
	public void drawMarquee(Graphics g, String txt, int x, int y, int width,
			int height, int type) {
		// Text at least as wide as the area is drawn still and is not scrolled. Only narrower text
		// runs as a marquee.
		if (getStringWidth(txt) >= width) {
			if (type == 1) {

				drawColorfulStr(g, txt, x + 5, y
						+ (height - 25) / 2 + 0,
						20, 0xffffff, 0x000000);
			} else {

				drawColorfulStr(g, txt, x + width / 2, y
						+ (height - 25) / 2 + 0,
						17, 0xffffff, 0x000000);

			}

			return;

		}
		// The clip is set inside save/restore so it does not affect later drawing.
		g.save();
		g.setClip1(x, y, width, height);
		// 绘制描述文字
		g.drawString(txt, x+ width-MarqueenCount*4,
				y + (height - 25) / 2 + 0, 20);
		MarqueenCount++;
		// 滚动结束
		if ((MarqueenCount << 2) > getStringWidth(txt) + width) {
			MarqueenCount = 0;
		}

		g.restore();
	}
	private void focusTo(int addr) {
        iSelMapAddrForEffect = addr;
        // MapAxis packs x in the low 16 bits and y above them. The focus shifts that point to x
        // 240 and y ScreenY. For example, (300 << 16) | 100 gives focusX 140.
        focusX = 240 - (MapAxis[addr]  & 0xFFFF);
        focusY = ScreenY -(MapAxis[addr]>>16);
    }

    // //////////////////////////////////////////////////////
    // ++++++++++++++++++++ 分类选择 ++++++++++++++++++++
    // //////////////////////////////////////////////////////

    /** 选择分类 */
    public void drawLevelSel_Simple(Graphics g) {
        // Step 0 and above draws the book, and step 2 and above also draws the remark.
        if (drawLevelSelStep >= 0) {
        	drawBook(g);
        }
        if (drawLevelSelStep >= 2) {
        	drawReMark(g);
        }
    }


}
