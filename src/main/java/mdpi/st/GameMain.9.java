package mdpi.st;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.UI;

public class GameMain{
    static GSPlay gs;
    static boolean isQCCancel = false, isCJCancel = false;

    /**
     * Computed once when the class is initialised, so later changes to UI.cw or UI.ch do not
     * switch scrolling on or off. It is true when the canvas is smaller than the map in either
     * direction.
     */
    private static final boolean MAP_SCROLL = UI.cw < GameMain.MAP_WIDTH || UI.ch < GameMain.MAP_HEIGHT;
    public static int STEP[];
    private static final int SimpleBookOffsetY;

    private static final int[] MapAxis;
    private static final int[] CoundAxis;
    private static final int addrIndexCJ[];
    private int cloudT[], cloudX[], cloudY[], cntAddr;
    private int drawLevelSelStep = 0, ReMarkCount = 0;
    protected boolean haveBook[], haveOpened[], havePassed[];
    protected boolean haveAddrOpened[];
    private boolean once = true, beMoving = false, flipped = false;
    private int MapX = 0, MapY = 0, focusX = 0, focusY = 0, iSelMapAddrForEffect = -1;
    protected int iSelLevel = 0, iSelAddr = 0;
    private int BookCount = 0, RoleCount = 0, RoleStatus = 0, addrStatus[] = new int[11];
    /**
     * 16 * 64 = 1024 entries, stored at key 18865 in slots 0 to 1023.
     */
    private byte DuanWeiData[] = new byte[ 16 * 64 ];
    private int allScores = 1400, nowDuanWei = 4, Level = 0;
    public int Theme = 0;
    private boolean Flip[] = new boolean[ 4 ], haveQiJu[] = new boolean[ 4 ];
    private int Number_Self[] = new int[ 4 ], Number_PC[] = new int[ 4 ];

    public void drawLevelSel_Simple(Graphics g) {
        if ( drawLevelSelStep >= 0 ) {
            drawBook(g);
        }
        if ( drawLevelSelStep >= 2 ) {
            drawReMark(g);
        }
    }

    public void drawLevelSel(Graphics g) {
        if ( C.Simple ) {
            drawLevelSel_Simple(g);
        } else {
            if ( drawLevelSelStep >= 1 ) {
                drawRole(g);
            }

            if ( drawLevelSelStep >= 0 ) {
                drawBook(g);
            }

            if ( drawLevelSelStep >= 2 ) {
                drawReMark(g);
            }

            if ( drawLevelSelStep >= 2 && ReMarkCount >= 80 ) {
                gs.drawBackBtnAndroid(g, UI.ch);
                gs.drawOKBtnAndroid(g, UI.ch);

                int y = D.Y_MAP_BOTTOM;

                for ( int i = 0; i < 4; i++ ) {
                    int x = ( UI.cw - C.Map_Bottom_Width ) / 2 + C.Map_Bottom_Width * i / 4;
                    // Button ids 0x1000 to 0x1003 split Map_Bottom_Width into four equal hit areas
                    // under the book.
                    GCanvas.AddBtnAndRemoveOld( 0x1000 + i, x, y, C.Map_Bottom_Width / 4, 140 );
                }
            } else {
                // The buttons are removed while hidden so they cannot be pressed during the
                // animation.
                for ( int i = 0; i < 4; i++ ) {
                    GCanvas.ClearBtn( 0x1000 + i );
                }
                GCanvas.ClearBtn( -7 );
            }

            gs.point();
        }
    }

    public void whenChangeiSelCanJu(int index) {
        iSelAddr = index;
        focusTo( addrIndexCJ[ iSelAddr ] );
        // Unlike whenChangeCJAddr, this also removes every registered button.
        GCanvas.ClearBtn();
    }

    public void whenChangeiSelLevel(int index) {
        once = true;
        iSelLevel = index;
        RoleCount = 0;
        RoleStatus = 0;
        ReMarkCount = 0;
        // Simple mode never draws the role, and drawRole is the only place that moves the step
        // from 1 to 2. So in simple mode the step starts at 2.
        drawLevelSelStep = C.Simple ? 2 : 1;
        // Only levels 0 to 3 move the focus. Any other index keeps the current focus.
        switch ( index ) {
            case 0:
                focusTo( 5 );
                break;
            case 1:
                focusTo( 4 );
                break;
            case 2:
                focusTo( 7 );
                break;
            case 3:
                focusTo( 3 );
                break;
        }
    }

    public void whenChangeCJAddr(int index) {
        iSelAddr = index;
        focusTo( addrIndexCJ[ index ] );
    }

    private void drawBookDH(Graphics g, int width) {
        // Draw map book
        if ( !C.Simple ) {
            GSPlay.binEffect.loadRawTemp( 0x02 );
            int y = D.Y_MAP_BOTTOM;
            g.save();
            g.setClip1( UI.cw / 2 - width / 2, y, width, UI.ch - y );

            int x, w;
            if ( UI.ch > D.CH_MIDDLE ) {
                x = 23;
            } else {
                x = 16;
            }
            if ( UI.ch > D.CH_MIDDLE ) {
                w = 93;
            } else {
                w = 64;
            }
            // The extra tile covers the remainder, and the clip trims any overflow. For width 480
            // and w 93 this draws 6 tiles (558 px). The tiles start at source x, so the left edge
            // is drawn only by the next call.
            for ( int i = 0; i < Math.min( width, UI.cw ) / w + 1; i++ ) {
                GSPlay.drawPartImage( g, GSPlay.binEffect.imgImageTemp, i * w + ( UI.cw / 2 - width / 2 ), y, x, 0, w,
                        GSPlay.binEffect.imgImageTemp.getHeight(), 20 );
            }
            GSPlay.drawPartImage( g, GSPlay.binEffect.imgImageTemp, UI.cw / 2 - width / 2, y, 0, 0, x,
                    GSPlay.binEffect.imgImageTemp.getHeight(), 20 );
            GCanvas.drawFlipHORIZONTAL( GSPlay.binEffect.imgImageTemp, UI.cw / 2 + width / 2, y, 24 );
            g.restore();
        } else {
            g.setColor( 0xf4eccc );
            // Simple mode draws a plain 62 px strip, raised by SimpleBookOffsetY. The left half
            // shows the image and the right half shows its mirror, each clipped to width / 2.
            g.fillRect( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, width, 62 );
            g.setColor( 0xb3af9d );
            g.drawLine( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 + 1 - SimpleBookOffsetY, ( UI.cw >> 1 ) + width / 2, UI.ch - 62 + 1 - SimpleBookOffsetY );
            g.drawLine( ( UI.cw >> 1 ) - width / 2, UI.ch - 2 - SimpleBookOffsetY, ( UI.cw >> 1 ) + width / 2, UI.ch - 2 - SimpleBookOffsetY );
            GSPlay.binEffect.loadRawTemp( 0x02 );
            g.save();
            g.setClip1( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, width / 2, 62 );
            g.drawImage( GSPlay.binEffect.imgImageTemp, ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, 20 );
            g.restore();
            g.save();
            g.setClip1( ( UI.cw >> 1 ), UI.ch - 62 - SimpleBookOffsetY, width / 2, 62 );
            GCanvas.drawFlipHORIZONTAL( GSPlay.binEffect.imgImageTemp, ( UI.cw >> 1 ) + width / 2, UI.ch - 62 - SimpleBookOffsetY, 24 );
            g.restore();
            g.setColor( 0x0 );
            g.drawRect( ( UI.cw >> 1 ) - width / 2, UI.ch - 62 - SimpleBookOffsetY, width, 61 );
        }
    }

    private void drawBook(Graphics g) {
        if ( BookCount < 100 ) {
            BookCount ++;
            this.drawBookDH( g, BookCount * 30 + 100 );

            // The width grows by 30 px per frame, starting at 130. On a 480 px canvas BookCount 13
            // gives 490, so the book stops opening after 13 frames. It then restarts the role and
            // remark animations for the saved Level.
            if ( BookCount * 30 + 100 > UI.cw ) {
                BookCount = 100;
                focusTo( 5 );
                whenChangeiSelLevel( Level );
            }
        } else {
            this.drawBookDH( g, UI.cw );

            int y = D.Y_MAP_BOTTOM + ( UI.ch > D.CH_MIDDLE ? 45 : 35 );

            for ( int i = 0; i < 4; i++ ) {
                int x = ( UI.cw - C.Map_Bottom_Width ) / 2 + C.Map_Bottom_Width * i / 4;
                GSPlay.binPort.loadRawTemp( ( UI.ch > D.CH_MIDDLE ? 0 : 16 ) + i );
                g.drawImage( GSPlay.binPort.imgImageTemp, ( UI.ch > D.CH_MIDDLE ? 0x20 : 0x17 ) + x, y, 0x14 );

                GSPlay.binSmall.loadRawTemp( 0x1B +( iSelLevel == i ? 1 : 0 ) );
                GSPlay.drawPartImage( g, GSPlay.binSmall.imgImageTemp, x, y, C.DW_LevelFont_W * ( i + 1 ), 0, C.DW_LevelFont_W, C.DW_LevelFont_H, 20 );
            }
        }
    }

    private void drawRole(Graphics g) {
        // draw main role
        if ( RoleStatus == 0 ) {
            // RoleCount steps 20, 40 … 120, so the role slides in from x = -90 to x = 10.
            if ( RoleCount < 110 ) {
                RoleCount += 20;
            }
            GCanvas.drawFlipHORIZONTAL( GSPlay.binPort.loadRawTemp( 0x0C + iSelLevel ), RoleCount - 110, C.Map_RoleBig_Y, 0x24 );

            if ( RoleCount > 110 ) {
                RoleStatus ++;
            }
        } else {
            // The role overshoots to 10, snaps back to -10 (status 1), then settles at 0 (status
            // 2). Only status 2 moves the screen on to the remark step.
            switch ( RoleStatus ) {
                case 1:
                    RoleCount = 100;
                    RoleStatus ++;
                    break;
                case 2:
                    RoleCount = 110;
                    drawLevelSelStep = 2;
                    break;
            }

            GCanvas.drawFlipHORIZONTAL( GSPlay.binPort.loadRawTemp( 0x0C + iSelLevel ), RoleCount - 110, C.Map_RoleBig_Y, 0x24 );
        }
    }

    private void drawReMark(Graphics g) {
        // DrawRemark
        g.drawImage( gs.imgBgMap, 100, D.Y_MAP_BOTTOM, 36 );

        GSPlay.binSmall.loadRawTemp( 0x2E );
        GSPlay.drawPartImage( g, GSPlay.binSmall.imgImageTemp,
                ( UI.ch > D.CH_MIDDLE ? 71 : 57 ) + 100, D.Y_MAP_BOTTOM - ( UI.ch > D.CH_MIDDLE ? 26 : 18 ),
                0, iSelLevel * GSPlay.binSmall.imgImageTemp.getHeight() / 4, GSPlay.binSmall.imgImageTemp.getWidth(), GSPlay.binSmall.imgImageTemp.getHeight() / 4, 0x24 );

        // The remark counter reaches its cap of 80 after 8 frames. The bottom buttons appear only
        // once it gets there.
        ReMarkCount += 10;

        if ( ReMarkCount >= 80 ) {
            ReMarkCount = 80;
        }
    }

    private void drawAddr(Graphics g) {
        // draw map
        for ( int i = 0; i < MapAxis.length; i++ ) {
            switch ( addrStatus[ i ] ) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Status 1 to 6 picks effect frames 3,3,4,4,5,5, so each frame is shown for
                    // two ticks.
                    GSPlay.binEffect.loadRawTemp( ( addrStatus[ i ] - 1 ) / 2 + 0x03 );
                    // MapAxis packs each point with x in the low 16 bits and y in the high bits,
                    // for example 0x00C80064 gives x 100 and y 200. The glow is drawn at the
                    // selected node, not at node i.
                    g.drawImage( GSPlay.binEffect.imgImageTemp, MapX + ( MapAxis[ iSelMapAddrForEffect ] & 0xFFFF ),
                            MapY + ( MapAxis[ iSelMapAddrForEffect ] >> 0x10 ), 0x03 );

                    // The last effect frame loads the node with the same 0xFF argument as the
                    // settled status 100. Earlier frames use 100.
                    GSPlay.binMap.loadRawTemp( i + 0, addrStatus[ i ] == 6 ? (byte) 0xFF : (byte) 100 );
                    g.drawImage( GSPlay.binMap.imgImageTemp, MapX + ( MapAxis[ i ] & 0xFFFF ), MapY + ( MapAxis[ i ] >> 0x10 ), 0x03 );

                    addrStatus[ i ] ++;

                    // After frame 6 the node jumps to 100, its settled state. Status 99 draws the
                    // node with the 100 argument and no name label.
                    if ( addrStatus[ i ] > 6 ) {
                        addrStatus[ i ] = 100;
                    }
                    break;
                case 99:
                case 100:
                    GSPlay.binMap.loadRawTemp( i + 0, addrStatus[ i ] == 100 ? (byte) 0xFF : (byte) 100 );
                    g.drawImage( GSPlay.binMap.imgImageTemp, MapX + ( MapAxis[ i ] & 0xFFFF ), MapY + ( MapAxis[ i ] >> 0x10 ), 0x03 );

                    if ( addrStatus[ i ] == 100 ) {
                        GSPlay.binSmall.loadRawTemp( 0x1D,
                                (byte) ( ( GSPlay.mode == 12 ) && ( i == iSelMapAddrForEffect ) ? 5 : -1 ), 100 );
                        // The name label is raised 15 px above the node, plus the current STEP
                        // offset.
                        GSPlay.drawPartImage( g, GSPlay.binSmall.imgImageTemp, MapX + ( MapAxis[ i ] & 0xFFFF ),
                                MapY + ( MapAxis[ i ] >> 0x10 ) - 0x0F - STEP[ cntAddr ], 0, i * C.Map_AddrName_H, C.Map_AddrName_W, C.Map_AddrName_H, 0x21 );
                    }
                    break;
            }
        }
    }

    private void initCloud() {
        // The arrays are created once. Later calls only give every cloud a new random start.
        if ( cloudX == null ) {
            cloudT = new int[ CoundAxis.length ];
            cloudX = new int[ CoundAxis.length ];
            cloudY = new int[ CoundAxis.length ];
        }
        for ( int i = 0; i < CoundAxis.length; i++ ) {
            resetCloud( i );
        }
    }

    private void resetCloud(int index) {
        cloudT[ index ] = GCanvas.NextInt( 0, 1 );
        // Clouds start off the right edge, between one and two canvas widths across. They drift 3
        // px per tick and are reset once past x = -45.
        cloudX[ index ] = GCanvas.NextInt( UI.cw, UI.cw + UI.cw );
        cloudY[ index ] = GCanvas.NextInt( UI.ch / 2 - 200, UI.ch / 2 + 200 );
    }

    private void drawClound(Graphics g) {
        for ( int i = 0; i < CoundAxis.length; i++ ) {
            GSPlay.binMap.loadRawTemp( cloudT[ i ] == 0 ? 0x0B : 0x0C );
            g.drawImage( GSPlay.binMap.imgImageTemp, cloudX[ i ], cloudY[ i ], 0x03 );
            cloudX[ i ] -= 3;

            if ( cloudX[ i ] < - 45 ) {
                resetCloud( i );
            }
        }
    }

    private void onTimerMap() {
        int speed = 5;
        // beMoving is set only while the map is actually moving. Because of this the node effect
        // starts once on arrival, not on every tick spent at rest.
        if ( MAP_SCROLL && MapX == focusX && MapY == focusY ) {
            // arrived at the focus point: start the node effect once
            if ( beMoving ) {
                beMoving = false;
                addrStatus[ iSelMapAddrForEffect ] = 1;
            }
            return;
        }
        // Without scrolling there is no arrival to wait for. The once flag starts the effect a
        // single time until whenChangeiSelLevel sets it again.
        if ( !MAP_SCROLL && ( iSelMapAddrForEffect >= 0 && iSelMapAddrForEffect <= addrStatus.length - 1 ) ) {
            if ( once ) {
                once = false;
                addrStatus[ iSelMapAddrForEffect ] = 1;
                System.out.println( "iSelAdd = " + iSelMapAddrForEffect );
            }
        }

        // The map moves 5 px per tick on each axis and covers the last gap of 5 px or less in one
        // step, so it lands exactly on the focus point.
        if ( MAP_SCROLL && ( MapX != focusX ) ) {
            beMoving = true;

            if ( Math.abs( focusX - MapX ) > 5 ) {
                MapX += ( focusX > MapX ? 5 : - 5 );
            } else {
                MapX += ( focusX - MapX );
            }
        }

        if ( MAP_SCROLL && ( MapY != focusY ) ) {
            beMoving = true;

            if ( Math.abs( focusY - MapY ) > 5 ) {
                MapY += ( focusY > MapY ? speed : - speed );
            } else {
                MapY += ( focusY - MapY );
            }
        }

    }

    private void A_Save() {
    }

    public void loadData() {
        boolean newGame = false;

        // A zero at key 18193 means first run. Writing 1 there sends every later load to the else
        // branch.
        if ( GCanvas.readRMSValue( 18193, 0 ) == 0 ) {
            // newGame
            newGame = true;
            GCanvas.writeRMSValue( 1, 18193, 0 );

            allScores = 1400;
            nowDuanWei = 4;
            GCanvas.writeRMSValue( allScores, 4, 0 );
            GCanvas.writeRMSValue( nowDuanWei, 18113, 0 );
            // The defaults are saved at once, so the first-run marker and the starting score are
            // stored together.
            GCanvas.SaveRMS();
            gs.Setting_Theme = 1;
            Theme = gs.Setting_Theme - 1;
        } else {
            gs.Setting_Theme = 5;
            Theme = gs.getThemeByTime();
        }

        // On a new game the saved sections are not read, and the fields keep their initial values.
        if ( !newGame ) {
            // Load RecordStatues
            for ( int i = 0; i < 16 * 64; i++ ) {
                DuanWeiData[ i ] = (byte) GCanvas.readRMSValue( 18865, i );
            }

            // Load Section4
            for ( int i = 0; i < 4; i++ ) {
                Flip[ i ] = ( GCanvas.readRMSValue( 18209, i ) == 1 );
            }
            allScores = GCanvas.readRMSValue( 4, 0 );
            nowDuanWei = GCanvas.readRMSValue( 18113, 0 );
            Level = GCanvas.readRMSValue( 18337, 0 );

            // Load Level _ HaveQiJu
            haveQiJu = new boolean[ 4 ];
            for ( int i = 0; i < 4; i++ ) {
                haveQiJu[ i ] = ( GCanvas.readRMSValue( 18273, i ) == 1 );
            }
        }

        // Purchase and cancel flags are read on every load, new game or not.
        gs.hasBuy = GCanvas.readRMSByte( 0x89C1 ) == 1;
        gs.hasBuyCJ = GCanvas.readRMSByte( 0x89D1 ) == 1;
        gs.hasBuyZB = GCanvas.readRMSByte( 0x89E1 ) == 1;
        gs.hasTest = GCanvas.readRMSByte( 0x89F1 ) == 1;
        isQCCancel = GCanvas.readRMSByte( 0x8C84 ) == 1;
        isCJCancel = GCanvas.readRMSByte( 0x8D84 ) == 1;

        gs.totalAch = 0;
        gs.totalAddr = 0;
        for ( int i = 0; i < 24; i++ ) {
            gs.hasAchievement[ i ] = GCanvas.readRMSValue( 0x8A01, i ) == 1;
            gs.totalAch ++;
        }
        if ( haveAddrOpened == null ) {
            haveAddrOpened = new boolean[ 10 ];
        }
        for ( int i = 0; i < 10; i++ ) {
            haveAddrOpened[ i ] = GCanvas.readRMSValue( 65, i ) == 1;
            gs.totalAddr ++;
        }
        gs.totalWinDW = GCanvas.readRMSValue( 0x8B84, 0 );
    }

    public void saveData() {
        // Save RecordStatues
        for ( int i = 0; i < 16 * 64; i++ ) {
            GCanvas.writeRMSValue( DuanWeiData[ i ], 18865, i );
        }

        // Save Section4
        GCanvas.writeRMSValue( allScores, 4, 0 );
        GCanvas.writeRMSValue( nowDuanWei, 18113, 0 );
        GCanvas.writeRMSValue( Level, 18337, 0 );
        for ( int i = 0; i < 4; i++ ) {
            GCanvas.writeRMSValue( Number_PC[ i ], 18356, i );
            GCanvas.writeRMSValue( Number_Self[ i ], 18612, i );
        }

        // Save Level _ Flip[4]
        for ( int i = 0; i < 4; i++ ) {
            GCanvas.writeRMSValue( Flip[ i ] ? 1 : 0, 18209, i );
        }

        // Save Level _ HaveQiJu
        for ( int i = 0; i < 4; i++ ) {
            GCanvas.writeRMSValue( haveQiJu[ i ] ? 1 : 0, 18273, i );
        }

        // Save and Sync RMS
        GCanvas.SaveRMS();
    }

    public void saveCanJu() {
        // Only haveBook and havePassed are checked. haveOpened (at least as long as havePassed)
        // and haveAddrOpened are expected from loadCanJu.
        if ( haveBook == null || havePassed == null ) {
            return;
        }

        for ( int i = 0; i < haveBook.length; i++ ) {
            GCanvas.writeRMSValue( haveBook[ i ] ? 1 : 0, 225, i );
        }

        for ( int i = 0; i < havePassed.length; i++ ) {
            // Each entry packs two flags: bit 0 is opened and bit 1 is passed. Opened and passed
            // gives 3. loadCanJu reads this key twice to split it.
            GCanvas.writeRMSValue( ( haveOpened[ i ] ? 1 : 0 ) | ( ( havePassed[ i ] ? 1 : 0 ) << 1 ), 449, i );
        }

        for ( int i = 0; i < 10; i++ ) {
            GCanvas.writeRMSValue( haveAddrOpened[ i ] ? 1 : 0, 65, i );
        }
        GCanvas.SaveRMS();
    }

    /**
     * Clears memory only. Nothing is stored until saveCanJu runs.
     */
    public void clearCanJu() {
        if ( haveBook == null || havePassed == null ) {
            return;
        }

        for ( int i = 0; i < haveBook.length; i++ ) {
            haveBook[ i ] = false;
        }

        for ( int i = 0; i < havePassed.length; i++ ) {
            havePassed[ i ] = false;
        }

        for ( int i = 0; i < haveOpened.length; i++ ) {
            haveOpened[ i ] = false;
        }

        for ( int i = 0; i < haveAddrOpened.length; i++ ) {
            haveAddrOpened[ i ] = false;
        }
    }

    public void loadCanJu() {
        // Arrays are allocated only on the first call. Later calls refill the same arrays from
        // storage.
        if ( haveBook == null ) {
            haveBook = new boolean[ 14 ];
        }

        if ( havePassed == null ) {
            havePassed = new boolean[ 16 * 69 ];
        }

        if ( haveOpened == null ) {
            haveOpened = new boolean[ 16 * 69 ];
        }

        if ( haveAddrOpened == null ) {
            haveAddrOpened = new boolean[ 10 ];
        }

        for ( int i = 0; i < haveBook.length; i++ ) {
            haveBook[ i ] = GCanvas.readRMSValue( 225, i ) == 1;
        }

        for ( int i = 0; i < havePassed.length; i++ ) {
            havePassed[ i ] = ( ( GCanvas.readRMSValue( 449, i ) >> 1 ) & 1 ) == 1;
        }

        for ( int i = 0; i < haveOpened.length; i++ ) {
            haveOpened[ i ] = ( GCanvas.readRMSValue( 449, i ) & 1 ) == 1;
        }

        for ( int i = 0; i < 10; i++ ) {
            haveAddrOpened[ i ] = GCanvas.readRMSValue( 65, i ) == 1;
        }
    }

    /**
     * Clears one 256-entry block of DuanWeiData, so index 2 covers entries 512 to 767. The
     * per-level counters and flags use iSelLevel, not index. The result is saved straight away.
     */
    public void clearRecord(int index) {
        // Clear RecordStatues
        for ( int i = index * 16 * 16; i < index * 16 * 16 + 16 * 16; i++ ) {
            DuanWeiData[ i ] = 0;
        }

        // Clear Section4
        Number_PC[ iSelLevel ] = 0;
        Number_Self[ iSelLevel ] = 0;

        // Clear Level _ HaveQiJu
        haveQiJu[ iSelLevel ] = false;

        // Clear Level _ Flip[4]
        Flip[ iSelLevel ] = false;
        saveData();
    }

    /**
     * Resets everything in memory but does not save. Call saveData to keep the result.
     */
    public void clearRecord() {
        // Clear Qiju
        clearQiJu();

        // Clear Section3
        allScores = 1400;
        nowDuanWei = 4;

        // Clear Section4
        Level = 0;
        flipped = false;

        // Clear Level _ Flip[4]
        for ( int i = 0; i < 4; i++ ) {
            Flip[ i ] = false;
        }

        // Clear Level _ HaveQiJu
        for ( int i = 0; i < 4; i++ ) {
            haveQiJu[ i ] = false;
        }

        // Clear Section4
        for ( int i = 0; i < 4; i++ ) {
            Number_PC[ i ] = 0;
            Number_Self[ i ] = 0;
        }
    }

    /**
     * Clears all of DuanWeiData and every haveQiJu flag, but only the counters of the selected
     * level.
     */
    public void clearQiJu() {
        // Clear Qiju
        for ( int i = 0; i < 16 * 64; i++ ) {
            DuanWeiData[ i ] = 0;
        }

        // Clear Section4
        Number_PC[ iSelLevel ] = 0;
        Number_Self[ iSelLevel ] = 0;

        // Clear Level _ HaveQiJu
        for ( int i = 0; i < 4; i++ ) {
            haveQiJu[ i ] = false;
        }
    }

    private void A_Var() {
    }
}
