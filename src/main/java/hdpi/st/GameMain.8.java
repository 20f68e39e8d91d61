package hdpi.st;

import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.UI;

public class GameMain {
    static GSPlay gs;
    static boolean isQCCancel = false;
    static boolean isCJCancel = false;
	/**
	 * Screens shorter than 539 px scroll the map toward the focus point. Taller ones start the
	 * address effect at once without scrolling.
	 */
	private static final boolean MAP_SCROLL = UI.ch < 539;

    public static int[] STEP;

    private int drawLevelSelStep = 0;

    private int ReMarkCount = 0;
    private boolean once = true;
    private boolean beMoving = false;
    private boolean flipped = false;

    private int MapX = 0;
    private int MapY = 0;
    private int focusX = 0;
    private int focusY = 0;

    private int iSelMapAddrForEffect = -1;

    protected int iSelLevel = 0;
    protected int iSelAddr = 0;

    private int BookCount = 0;
    private int RoleCount = 0;
    private int RoleStatus = 0;

    private int[] addrStatus = new int[11];

    private byte[] DuanWeiData = new byte[1024];
    private int allScores = 1400;
    private int nowDuanWei = 4;

    public int Theme = 0;

    private int Level = 0;

    private boolean[] Flip = new boolean[4];
    private int Number_Self[] = new int[4];
    private int Number_PC[] = new int[4];

    protected boolean[] haveBook;//是否有残局
    protected boolean[] havePassed;//残局是否通过
    protected boolean[] haveOpened;//残局是否记录
    protected boolean[] haveAddrOpened;//局谱是否完成过
    private boolean[] haveQiJu = new boolean[4]; // 默认没有残局

    private static final int[] MapAxis;
    private static final int SimpleBookOffsetY;

    private static final int[] CoundAxis;

    private int cloudT[];
    private int cloudX[];
    private int cloudY[];
    private static final int[] addrIndexCJ;
    private int cntAddr;



    public void drawLevelSel(Graphics g) {
        if(C.Simple){
            drawLevelSel_Simple(g);
        }else{
            // 人
            if (drawLevelSelStep >= 1)
                drawRole(g);

            if (drawLevelSelStep >= 0)
                drawBook(g);

            if (drawLevelSelStep >= 2)
                drawReMark(g);

            // 按钮
            if (drawLevelSelStep >= 2 && ReMarkCount >= 80) {
                gs.drawBackBtnAndroid(g, UI.ch);
                gs.drawOKBtnAndroid(g, UI.ch);
                // 书下
                int y = D.Y_MAP_BOTTOM;
                int w=100,h=140;

                for (int i = 0; i < 4; i++) {
                    // Slots sit 100 px apart at x 40, 140, 240, 340. The button ids 4096..4099
                    // must match the ones cleared below.
                    int x = (400 * i / (4 ) + 40);
                    GCanvas.AddBtnAndRemoveOld(4096 + i, x, y, w, h);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    GCanvas.ClearBtn(4096 + i);
                }
                GCanvas.ClearBtn(-7);
            }

            gs.point();
        }

    }

    public void whenChangeiSelCanJu(int index) {
        iSelAddr = index;
        focusTo(addrIndexCJ[iSelAddr]);
        // Clears every registered button. They are added again when the level screen draws them.
        GCanvas.ClearBtn();

    }

    public void whenChangeiSelLevel(int index) {
        once = true;
        iSelLevel = index;
        RoleCount = 0;
        RoleStatus = 0;
        ReMarkCount = 0;
       
    	    // Simple mode skips the role slide-in and starts at the remark step. Non-simple mode
    	    // starts at step 1 so drawRole runs.
    	    drawLevelSelStep = C.Simple?2:1;
        switch (index) {
            case 0:

                    focusTo(5);
                break;
            case 1:

                    focusTo(4);
                break;
            case 2:

                    focusTo(7);
                break;
            case 3:

                    focusTo(3);

                break;
        }

    }

    public void whenChangeCJAddr(int index) {
        iSelAddr = index;
        focusTo(addrIndexCJ[iSelAddr]);
    }

    private void drawBookDH(Graphics g, int width) {
        if(!C.Simple){
            GSPlay.binEffect.loadRawTemp(2);
            int y = D.Y_MAP_BOTTOM;
            g.save();
            g.setClip1(240 - width / 2, y, width, UI.ch - y);
            // 93 px middle tiles start at source x 23, after the 23 px left cap. A width of 480
            // gives 6 tiles (558 px), and the clip trims them to the width. The right cap is the
            // image drawn mirrored.
            for (int i = 0; i < (Math.min(width, 480) / 93) + 1; i++)
                GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, i * 93
                        + (240 - width / 2), y, 23, 0, 93, GSPlay.binEffect.imgImageTemp.getHeight(), 20);
            GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, 240
                    - width / 2, y, 0, 0, 23, GSPlay.binEffect.imgImageTemp
                    .getHeight(), 20);
            GCanvas.drawFlipHORIZONTAL(GSPlay.binEffect.imgImageTemp, width / 2 + 240, y, 24);
            g.restore();
        }else{
            g.setColor(0xf4eccc);
            g.fillRect(240 - width / 2, UI.ch - 62 - SimpleBookOffsetY, width, 62);
            g.setColor(0xb3af9d);
            g.drawLine(240 - width / 2, UI.ch - 62 +1- SimpleBookOffsetY, width / 2 + 240, UI.ch - 62 +1 - SimpleBookOffsetY);
            g.drawLine(240 - width / 2, UI.ch - 2 - SimpleBookOffsetY, width / 2 + 240, UI.ch - 2 - SimpleBookOffsetY);

        	GSPlay.binEffect.loadRawTemp(2);
            g.save();
            // Left half shows the image as is and the right half shows it mirrored. Each is
            // clipped to its half so the two meet at x 240.
            g.setClip1(240 - width / 2, UI.ch - 62 - SimpleBookOffsetY, width/2, 62);
            g.drawImage(GSPlay.binEffect.imgImageTemp, 240 - width / 2, UI.ch - 62
                    - SimpleBookOffsetY, 20);
            g.restore();
            g.save();
            g.setClip1(240, UI.ch - 62 - SimpleBookOffsetY, width/2, 62);
            GCanvas.drawFlipHORIZONTAL(GSPlay.binEffect.imgImageTemp, width / 2 + 240, UI.ch - 62
                    - SimpleBookOffsetY, 24);

            g.restore();

            // 框
            g.setColor(0x000000);
            g.drawRect(240 - width / 2, UI.ch - 62 - SimpleBookOffsetY,
                    width, 61);
        }
    }

    private void drawBook(Graphics g) {
        if (BookCount < 100) {
            BookCount++;
            drawBookDH(g, (BookCount * 30) + 100);

            // Width starts at 130 and grows 30 per frame. At BookCount 13 it reaches 490, which is
            // past the full 480. The counter then jumps to 100 and the level is reselected, which
            // restarts the role and remark animation.
            if (BookCount * 30 + 100 > 480 ) {
            	BookCount = 100;
            	focusTo(5);
            	whenChangeiSelLevel(Level);
            }

        } else {
            drawBookDH(g, 480); //全部展开的范围
            int y = (D.Y_MAP_BOTTOM + 45);
            for (int i = 0; i < 4; i++) {
                int x = (400 * i / (4 ) + 40);
                GSPlay.binPort.loadRawTemp(0 + i);
                g.drawImage(GSPlay.binPort.imgImageTemp, x + 32, y, 20);
            	GSPlay.binSmall.loadRawTemp(27
                        + ((iSelLevel == i)? 1 : 0));
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, x,
                        y, (i + 1) * 30, 0, 30, 59, 20);
            }
        }
    }

    private void drawRole(Graphics g) {
        if (RoleStatus == 0) {
            if (RoleCount < 110) {
                // RoleCount goes 20, 40 ... 120 while the portrait slides in from x -110. Reaching
                // 120 passes 110 and moves to the next status. The settle steps then set 100 and
                // 110, a small bounce that ends at x 0.
                RoleCount+=20;
            }
            GCanvas.drawFlipHORIZONTAL(GSPlay.binPort.loadRawTemp(12
                    + iSelLevel), RoleCount - 110, C.Map_RoleBig_Y, 36);

            if (RoleCount > 110)
                RoleStatus++;

        } else {
            switch (RoleStatus) {
                case 1:
                    RoleCount = 100;
                    RoleStatus++;
                    break;
                case 2:
                    RoleCount = 110;
                    // Step 2 turns on drawReMark in drawLevelSel. Until then the buttons stay
                    // cleared.
                    drawLevelSelStep = 2;
                    break;
            }

            GCanvas.drawFlipHORIZONTAL(GSPlay.binPort.loadRawTemp(12
                    + iSelLevel), RoleCount - 110, C.Map_RoleBig_Y, 36);
        }
    }

    private void drawReMark(Graphics g) {

        g.drawImage(gs.imgBgMap, 100, D.Y_MAP_BOTTOM, 36);

        GSPlay.binSmall.loadRawTemp(46);
        // The remark sheet holds four equal rows, one per level, picked by iSelLevel.
        GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 171, D.Y_MAP_BOTTOM-26, 0, iSelLevel * GSPlay.binSmall.imgImageTemp.getHeight() / 4,
                GSPlay.binSmall.imgImageTemp.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight()/4, 36);
        // Rises 10 per frame and stops at 80. The buttons in drawLevelSel appear once it reaches
        // 80, eight frames after the remark starts.
        ReMarkCount += 10;
        if (ReMarkCount >= 80)
            ReMarkCount = 80;
    }

    private void drawAddr(Graphics g) {

        for (int i = 0; i < MapAxis.length; i++) {
            switch (addrStatus[i]) {
                // States 1 to 6 are the entry animation, two frames per image: 1-2 use effect
                // image 3, 3-4 image 4, 5-6 image 5. After state 6 the address moves to the
                // resting state 100.
                case 1://上
                case 2:
                case 3://中
                case 4:
                case 5://下
                case 6:
                    GSPlay.binEffect.loadRawTemp(3
                            + (addrStatus[i] - 1) / 2);
                    // Each address coordinate packs x in the low 16 bits and y in the high 16
                    // bits, so 0x00C80064 gives x 100, y 200. Here the afterimage is drawn at the
                    // selected address, not at address i.
                    g.drawImage(GSPlay.binEffect.imgImageTemp,
                            MapX
                                    + (MapAxis[iSelMapAddrForEffect] & 0x0FFFF),
                            MapY
                                    + (MapAxis[iSelMapAddrForEffect] & 0xFFFF0000) /* 加一个残影 */
                            / 65536, 3);

                    GSPlay.binMap.loadRawTemp(0 + i, (byte) ((addrStatus[i] == 6) ? -1 : 100));
                    g.drawImage(GSPlay.binMap.imgImageTemp, MapX
                            + (MapAxis[i] & 0x0FFFF), MapY
                            + (MapAxis[i] & 0xFFFF0000) / 65536, 3);

                    addrStatus[i]++;
                    if (addrStatus[i] > 6)
                        addrStatus[i] = 100;
                    break;
                // State 99 draws the address with load argument 100; state 100 passes -1 and also
                // draws the step label above it.
                case 99:
                case 100:
                	GSPlay.binMap.loadRawTemp(0 + i, (byte) ((addrStatus[i] == 100) ? -1 : 100));
                	
                	g.drawImage(GSPlay.binMap.imgImageTemp, MapX
                            + (MapAxis[i] & 0x0FFFF), MapY
                            + (MapAxis[i] & 0xFFFF0000) / 65536, 3);
                    if (addrStatus[i] == 100) {

                        GSPlay.binSmall.loadRawTemp(29, (byte)((GSPlay.mode == 12 && i==iSelMapAddrForEffect)? 5 : -1),100);

                        // 步数
                        Image imgImageTemp = GSPlay.binSmall.imgImageTemp;
                        int i1 = MapX + (MapAxis[i] & 0x0FFFF);
                        int i2 = MapY
                                + (MapAxis[i] & 0xFFFF0000) / 65536 - 15 - STEP[cntAddr];
                        GSPlay.drawPartImage(g, imgImageTemp, i1,
                                i2, 0, i * 26, 106, 26, 33);

                    }break;
            }
        }
    }

    private void initCloud() {
        // The arrays are created on the first call only. Later calls only re-randomise the clouds.
        if (cloudX == null) {
            cloudT = new int[CoundAxis.length];
            cloudX = new int[CoundAxis.length];
            cloudY = new int[CoundAxis.length];
        }
        for (int i = 0; i < CoundAxis.length; i++)
            resetCloud(i);
    }

    private void resetCloud(int i) {
        cloudT[i] = GCanvas.NextInt(0, 1);
        // Clouds start at x 480-960, which on the 480 px layout is off the right edge. They drift
        // in from there.
        cloudX[i] = GCanvas.NextInt(480, 960);
        cloudY[i] = GCanvas.NextInt(UI.ch / 2 - 200, UI.ch / 2 + 200);
    }

    private void drawClound(Graphics g) {
        for (int i = 0; i < CoundAxis.length; i++) {
            GSPlay.binMap.loadRawTemp((cloudT[i] == 0) ? 11
                    : 12);
            g.drawImage(GSPlay.binMap.imgImageTemp, cloudX[i],
                    cloudY[i], 3);
            cloudX[i] -= 3;
            // Moves 3 px per frame. Once fully past the left edge at -45 it gets a new random
            // position.
            if (cloudX[i] < -45)
                resetCloud(i);
        }
    }

    private void onTimerMap() {

        if (MAP_SCROLL) {
            // The effect starts only on the tick the scroll arrives. beMoving makes sure this
            // happens once per move and not every idle tick.
            if (MapX == focusX && MapY == focusY) {
                if (beMoving) {
                    beMoving = false;

                    addrStatus[iSelMapAddrForEffect] = 1;//0->1
                }

                return;
            }
        } else {
            if (iSelMapAddrForEffect < 0 || iSelMapAddrForEffect > addrStatus.length - 1)
                return;
            // once is set again by whenChangeiSelLevel, so without scrolling the effect starts
            // once per level change.
            if (once) {
                once = false;
                addrStatus[iSelMapAddrForEffect] = 1;
                System.out.println("iSelAdd = " + iSelMapAddrForEffect);
            }
        }
        if (MAP_SCROLL) {
            if (MapX != focusX) {
                beMoving = true;
                // Moves at most 5 px per tick on each axis. Within 5 px it snaps to the focus, so
                // it never overshoots.
                if (Math.abs(focusX - MapX) > 5)
                    MapX += (focusX > MapX) ? 5 : -5;
                else
                    MapX += (focusX - MapX);
            }
            if (MapY != focusY) {
                beMoving = true;
                if (Math.abs(focusY - MapY) > 5)
                    MapY += (focusY > MapY) ? 5 : -5;
                else
                    MapY += (focusY - MapY);
            }
        }
    }

    private void A_Save() {
    }

    //读取archive
    public void loadData() {
        boolean newGame = false;
        // A zero at this key marks a first run. Defaults are written and saved at once, so later
        // launches take the else branch.
        if (GCanvas.readRMSValue(18193, 0) == 0) {
            newGame = true;
            GCanvas.writeRMSValue(1, 18193, 0);
            allScores = 1400;
            nowDuanWei = 4;
            GCanvas.writeRMSValue(allScores, 4,
                    0);
            GCanvas.writeRMSValue(nowDuanWei, 18113, 0);
            GCanvas.SaveRMS();

            gs.Setting_Theme = 1;
            Theme = gs.Setting_Theme - 1;
        } else {
            gs.Setting_Theme = 5;//设置默认或者 恢复默认
            Theme = gs.getThemeByTime();
        }
        if (!newGame)//读取上次进度数据
        {
            for (int m = 0; m < 1024; m++) {
                DuanWeiData[m] = (byte) GCanvas.readRMSValue(18865, m);
            }
            for (int i = 0; i < 4; i++) {
                Flip[i] = GCanvas.readRMSValue(18209, i) == 1;
            }
            allScores = GCanvas.readRMSValue(
                    4, 0);
            nowDuanWei = GCanvas.readRMSValue(18113, 0);
            Level =  (GCanvas.readRMSValue(18337, 0));

            // The array is replaced here, so saveData must run only after loadData or after
            // clearRecord.
            haveQiJu = new boolean[4];
            for (int i = 0; i < 4; i++) {
                haveQiJu[i] = GCanvas.readRMSValue(18273, i) == 1;
            }
        }
        gs.hasBuy = GCanvas.readRMSByte(35265)==1;
        gs.hasBuyCJ = GCanvas.readRMSByte(35281)==1;
        gs.hasBuyZB = GCanvas.readRMSByte(35297)==1;
        gs.hasTest = GCanvas.readRMSByte(35313)==1;
        isQCCancel = GCanvas.readRMSByte(35972)==1;
        isCJCancel = GCanvas.readRMSByte(36228)==1;
        gs.totalAch =0;
        gs.totalAddr = 0;
        for(int i =0;i<24;i++){
            gs.hasAchievement[i] = GCanvas.readRMSValue(35329, i)==1;
            // Counts every slot, so totalAch always ends at 24 whatever is stored. The same
            // applies to totalAddr, which ends at 10.
            gs.totalAch++;
        }
        if(haveAddrOpened==null)
            haveAddrOpened = new boolean[10];
        for(int i = 0;i<10;i++){
            haveAddrOpened[i] = (GCanvas.readRMSValue(65,  i)==1);
            gs.totalAddr++;
        }
        gs.totalWinDW = GCanvas.readRMSValue(35716, 0);
    }

    public void saveData() {
        for (int i = 0; i < 1024; i++) {
            GCanvas.writeRMSValue(DuanWeiData[i] , 18865, i);
        }
        GCanvas.writeRMSValue(allScores,
                4, 0);
        GCanvas.writeRMSValue(nowDuanWei,
                18113, 0);
        GCanvas.writeRMSValue(Level, 18337,
                0);
            for (int i = 0; i < 4; i++) {
                GCanvas.writeRMSValue(Number_PC[i], 18356, i);
                GCanvas.writeRMSValue(Number_Self[i], 18612, i);
            }
            for (int i = 0; i < 4; i++) {
                GCanvas.writeRMSValue(Flip[i] ? 1 : 0, 18209, i);
            }

            for (int i = 0; i < 4; i++) {
                GCanvas.writeRMSValue((haveQiJu[i]) ? 1 : 0,
                        18273, i);
            }
        GCanvas.SaveRMS();
        
        
    }

    /**
     * 保存残局是否开启过，是否通过
     */
    public void saveCanJu() {
        if (haveBook == null || havePassed == null)
            return;
        for (int i = 0; i < haveBook.length; i++) {
            GCanvas.writeRMSValue(haveBook[i] ? 1 : 0,
                    225, i);
        }
        for (int i = 0; i < havePassed.length; i++) {
            // Both flags share one value per entry: bit 1 is passed and bit 0 is opened, so passed
            // but not opened is stored as 2. loadCanJu splits it with the same bits. haveOpened
            // must be at least as long as havePassed.
            GCanvas.writeRMSValue(((havePassed[i] ? 1 : 0) << 1)
                    + (haveOpened[i] ? 1 : 0), 449, i);
        }
        for (int i = 0; i < 10; i++)
            GCanvas.writeRMSValue((haveAddrOpened[i] ? 1 : 0),
                    65, i);
        GCanvas.SaveRMS();
    }

    public void clearCanJu() {
        // Only haveBook and havePassed are checked. haveOpened and haveAddrOpened are assumed to
        // exist whenever those two do, as loadCanJu creates all four. The data changes only in
        // memory.
        if (haveBook == null || havePassed == null)
            return;
        for (int i = 0; i < haveBook.length; i++) {
            haveBook[i] = false;
        }
        for (int i = 0; i < havePassed.length; i++) {
            havePassed[i] = false;
        }
        for (int i = 0; i < haveOpened.length; i++) {
            haveOpened[i] = false;
        }
        for (int i = 0; i < haveAddrOpened.length; i++) {
            haveAddrOpened[i] = false;
        }
    }

    public void loadCanJu() {
        if (haveBook == null)
            haveBook = new boolean[14];
        if (havePassed == null)
            havePassed = new boolean[1104];
        if (haveOpened == null)
            haveOpened = new boolean[1104];
        if(haveAddrOpened==null)
            haveAddrOpened = new boolean[10];
        for (int i = 0; i < haveBook.length; i++) {
            haveBook[i] = GCanvas.readRMSValue(225, i) == 1;
        }
        for (int i = 0; i < havePassed.length; i++) {
            havePassed[i] = ((GCanvas.readRMSValue(
                    449, i) >> 1) & 1) == 1;
        }
        for (int i = 0; i < haveOpened.length; i++) {
            haveOpened[i] = ((GCanvas.readRMSValue(
                    449, i)) & 1) == 1;
        }
        for (int i = 0; i < 10; i++) {
            haveAddrOpened[i] = GCanvas.readRMSValue(65,  i) == 1;
        }
    }

    public void clearRecord(int nowselline) {
        // Each line owns a 256-byte slice of DuanWeiData, so nowselline must be 0..3. The
        // per-level counters and flags are reset for iSelLevel.
        int index = nowselline * 256;

        for (int m = index; m < (index + 256); m++) {
            DuanWeiData[m] = 0;
        }
            Number_PC[iSelLevel] = 0;
            Number_Self[iSelLevel] = 0;
            haveQiJu[iSelLevel] = false;
            Flip[iSelLevel] = false;
        saveData();

    }

    /**
     * Changes memory only. Nothing is stored until saveData runs.
     */
    public void clearRecord() {
        int i;
        clearQiJu();
            allScores = 1400;
            nowDuanWei = 4;
            Level = 0;
            flipped = false;
            for (i = 0; i < 4; i++)
                Flip[i] = false;
            for (i = 0; i < 4; i++)
                haveQiJu[i] = false;
            for (i = 0; i < 4; i++) {
                Number_PC[i] = 0;
                Number_Self[i] = 0;
            }

    }

    public void clearQiJu() {
        int i;
        for (i = 0; i < 1024; i++)
            DuanWeiData[i] = 0;
            Number_PC[iSelLevel] = 0;
            Number_Self[iSelLevel] = 0;
            for (i = 0; i < 4; i++)
                haveQiJu[i] = false;
    }

    private void A_Var() {
    }
}
