package mdpi.st;

import java.io.DataInputStream;

import mdpi.chess.Position;
import mdpi.chess.Search;
import mdpi.com.dig.pub.Debug;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Text;
import mdpi.com.dig.pub.UI;
import mdpi.com.digitalcolor.bin.Bin;

public class GameMain {

    static GSPlay gs;
    public static int time;
    public static int TishiCount = 0;
    private int NumberPC;
    private int NumberSelf;
    private byte ResultID = -1;
    private boolean endPC = false;
    private boolean endUser = false;
    public int MarqueenCount = 0;
    private int mvLast;
    private int sqSelected;
    private byte[] huiqiData = new byte[256];
    private byte[] huiqiDatabak = new byte[256];
    private boolean canHuiQi = false;
    private boolean flipped = false;
    private boolean haveDoneOne = false;
    private int[] Number_PC = new int[4], Number_Self = new int[4], addrStatus = new int[11];
    protected int iSelLevel = 0, iSelAddr = 0, iSelCJFour = 0, iSelCJTen = 0, iSelCJHundred = 0, iSelBook = 0;
    private int pcForm, pcTo;
    private int cursorX, cursorY, KuangX, KuangY;
    private boolean[] haveQiJu = new boolean[4];
    private int ChessManSize;
    private int ChessBoardLeft, ChessBoardTop;
    private int UsableWidth, UsableHeight;
    private int iSelItem = 0;
    private int drawLevelSelStep = 0;
    private int ReMarkCount = 0;
    private boolean beEating = false;
    private boolean beMoving = false;
    private boolean showBegin = true;
    private int beginType = 0;
    private int sqSrc = 0;
    private int MapX = 0;
    private int MapY = 0;
    private int focusX = 0;
    private int focusY = 0;
    private int iSelMapAddrForEffect = -1;
    private int CloudCount = 0;
    private int CloudFX = 1;
    private int BookCount = 0;
    private int PenCount = 0;
    private int RoleCount = 0;
    private int RoleStatus = 0;
    private byte[] squares = new byte[256];
    private Position pos = new Position();
    private Search search = new Search(pos, 13);
    public int Theme = 0;
    private int Level = 0;
    private boolean[] Flip = new boolean[4];

    private static final String[] BookName;
    private static final String[] BookNamePlus;

    private static final int MAP_WIDTH = UI.cw;
    /**
     * MAP_WIDTH equals the screen width, so the map scrolls only when the screen is shorter than
     * MAP_HEIGHT.
     */
    private static final int MAP_HEIGHT = UI.ch > D.CH_MIDDLE ? 539 : 359;
    private static final boolean MAP_SCROLL = UI.cw < MAP_WIDTH || UI.ch < MAP_HEIGHT;

    private static final int[] addrIndexCJ;
    private static final int[] LevelTimes;

    protected boolean[] haveAddrOpened;
    protected boolean[] haveOpened;
    protected boolean[] havePassed;
    protected boolean[] haveBook;
    private Dialog dlg = null;

    public void InitMapDW() {
        for (int i = 0; i < addrStatus.length; i++) {
            addrStatus[i] = 99;
        }

        iSelMapAddrForEffect = -1;

        beMoving = false;

        CloudCount = 0;
        CloudFX = 1;

        MapX = 0;
        MapY = 0;

        if (!MAP_SCROLL) {
            MapX = (UI.cw - MAP_WIDTH) / 2;
            // Without scrolling, MapX is always 0 and the map is centred vertically, raised a
            // further 40 pixels on short screens.
            MapY = (UI.ch - MAP_HEIGHT) / 2 - (UI.ch > D.CH_MIDDLE ? 0 : 40);
        }

        focusX = 0;
        focusY = 0;

        BookCount = -1;
        PenCount = 0;
        RoleCount = 0;

        ReMarkCount = 0;

        RoleStatus = 0;

        drawLevelSelStep = 0;

        // 记住上次选择的游戏难度
        iSelLevel = GCanvas.readRMSValue(18337, 0);

        MarqueenCount = 0;

        initCloud();
    }

    public void InitMapCJ() {
        loadCanJu();

        // 100 marks an open address and 99 a locked one, and addrIndexCJ maps an address number to
        // its slot. nowAddr ends as the first opened address, counted from 1, or 0 if none is
        // open.
        addrStatus[addrIndexCJ[0]] = 100;
        int nowAddr = 0;
        for (int i = 1; i < addrStatus.length; i++) {
            if (haveAddrOpened[i - 1]) {
                if (nowAddr == 0) {
                    nowAddr = i;
                }
                addrStatus[addrIndexCJ[i]] = haveAddrOpened[i - 1] ? 100 : 99;
            } else {
                addrStatus[addrIndexCJ[i]] = 99;
            }
        }

        addrStatus[addrIndexCJ[1]] = 100;

        iSelMapAddrForEffect = -1;

        beMoving = false;

        CloudCount = 0;
        CloudFX = 1;

        MapX = 0;
        MapY = 0;

        if (!MAP_SCROLL) {
            MapX = (UI.cw - MAP_WIDTH) / 2;
            MapY = (UI.ch - MAP_HEIGHT) / 2 - (UI.ch > D.CH_MIDDLE ? 0 : 40);
        }

        focusX = 0;
        focusY = 0;

        MarqueenCount = 0;

        initCloud();

        // When nothing is opened yet, the simple build switches to mode 13 and the other build
        // opens the first address and saves at once.
        if (!haveAddrOpened[0]) {
            addrStatus[addrIndexCJ[0]] = 99;
            whenChangeCJAddr(0);
            if (C.Simple) {
                GSPlay.setMode(13);
                gs._changeMode();
            } else {
                haveAddrOpened[0] = true;
                haveOpened[0] = true;
                iSelAddr = 1;
                iSelCJTen = 0;
                saveCanJu();
                GCanvas.SaveRMS();
            }
        } else {
            whenChangeCJAddr(nowAddr);
        }

    }
    
	private byte[] DuanWeiData = new byte[256 * 4];

    private void initDuanWei() {
        loadData();
        Level = iSelLevel;
        // LevelTimes gives the search time passed to searchMain.
        time = LevelTimes[Level];
        flipped = Flip[iSelLevel];
        if (haveQiJu[iSelLevel]) {
            clearBoard();
            pos.clearBoard();
            // This restores the saved board for the level, where only positive bytes are pieces.
            // The move counters come from RMS records indexed by level.
            for (int sq = 0; sq < 256; sq++) {
                int pc = DuanWeiData[iSelLevel * 256 + sq];
                if (pc > 0) {
                    pos.addPiece(sq, pc);
                }
            }
            pos.setIrrev();
            Number_PC[iSelLevel] = GCanvas.readRMSValue(18356, iSelLevel);
            Number_Self[iSelLevel] = GCanvas.readRMSValue(18612, iSelLevel);
            s_ChangeSide();
        } else {
            s_ChangeSide();
            clearBoard();
            pos.fromFen(Position.STARTUP_FEN[0]);
        }
        // Both undo buffers start as the initial board, so an early undo returns here.
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
    }

    private int CanjuBeginType = 0;

    private void initCanJu() {
        clearBoard();
        String fen = getCanJuFen();
        Debug.print("fen:" + fen);
        pos.fromFen(fen);
        flipped = false;
        s_ChangeSide();
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
        Number_Self[Level] = 0;
        Number_PC[Level] = 0;
        // Puzzles always use the level-3 search time and start unflipped.
        time = LevelTimes[3];
        NumberPC = 0;
        NumberSelf = 0;
    }

    private String getCanJuFen() {
        String s = null;
        try {
            Bin bincj = new Bin("cj", 0, 0);
            s = "";
            switch (CanjuBeginType) {
                case 0: {
                    DataInputStream dis = bincj.open(11);
                    Text txt = new Text(dis);
                    dis.close();
                    // The entry index is (iSelAddr - 1) * 10 + iSelCJTen, so address 2, puzzle 3
                    // gives 13. A read failure or an unknown CanjuBeginType returns an empty FEN.
                    s = txt.getString((iSelAddr - 1) * 10 + iSelCJTen);
                }
                break;
                case 1: {
                    Text txt = new Text(bincj.open(iSelBook - 1));
                    bincj.close();
                    s = txt.getString(iSelCJHundred);
                }
                break;
                case 2: {
                    Text txt = new Text(bincj.open(10));
                    bincj.close();
                    s = txt.getString(iSelCJFour);
                }
                break;
            }
        } catch (Exception e) {
            Debug.print("error to get fen for canju!");
            s = "";
        }
        return s;
    }

    private void Begin() { 
        UpdatePos();
        if (GSPlay.GameMode == 1 && haveQiJu[iSelLevel]) {
            setMode(49);
        } else {
            // True when the side to move is the user's for this board orientation. A resumed
            // ranked game always enters mode 49.
            if ((pos.sdPlayer == 0 ? !flipped : flipped)) {
                setMode(49);
            } else {
                setMode(70);
            }
        }
    }

    private void A_Setting() {

    }

    private int handicap = 0;

    private String getFen() {
        String tmp1 = "";
        String tmp2 = "";
        // Each NewChess_Rang entry is 0 to keep both pieces, 1 to remove one and 2 to remove both.
        // Entry 0 is the chariots, 1 the horses and 2 the cannon row. tmp1 builds the left end of
        // the back rank and tmp2 the right end, so removing one chariot empties the right one and
        // removing one horse empties the left one. For example, 1 and 1 give "R1BAKABN1".
        switch (gs.NewChess_Rang[0]) {
            case 0:
                tmp1 = "R";
                tmp2 = "R";
                break;
            case 1:
                tmp1 = "R";
                tmp2 = "1";
                break;
            case 2:
                tmp1 = "1";
                tmp2 = "1";
                break;
            default:
                break;
        }
        switch (gs.NewChess_Rang[1]) {
            case 0:
                tmp1 += "N";
                tmp2 = "N" + tmp2;
                break;
            case 1:
                tmp1 += "1";
                tmp2 = "N" + tmp2;
                break;
            case 2:
                tmp1 += "1";
                tmp2 = "1" + tmp2;
                break;
            default:
                break;
        }

        String tmp3 = "";
        switch (gs.NewChess_Rang[2]) {
            case 0:
                tmp3 = "1C5C1";
                break;
            case 1:
                tmp3 = "1C7";
                break;
            case 2:
                tmp3 = "9";
                break;
            default:
                break;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("rnbakabnr/9/1c5c1/p1p1p1p1p1/9/9/P1P1P1P1P/");
        sb.append(tmp3);
        sb.append("/9/");

        Debug.print("tmp1", tmp1);
        // FEN writes adjacent empty files as one digit, so "11" must become "2". For example,
        // removing both chariots and both horses gives the rank "2BAKAB2".
        if (tmp1.equals("11")) {
            tmp1 = "2";
        }
        sb.append(tmp1);
        sb.append("BAKAB");

        Debug.print("tmp2", tmp2);
        if (tmp2.equals("11")) {
            tmp2 = "2";
        }
        sb.append(tmp2);
        sb.append(" w - - 0 1");
        return sb.toString();
    }

    private void A_Sys() {

    }

    /**
     * 提供了初始化棋阵的数据和方法
     */
    protected void InitData(boolean showbegin) {
        showBegin = showbegin;

        resetData();

        cursorX = 7;
        cursorY = 7;
        sqSelected = 0;
        mvLast = 0;
        int axis = getXY(cursorX, cursorY);
        // getXY packs x into the low 16 bits and y into the high 16 bits.
        KuangX = 0x0000ffff & axis;
        KuangY = axis >> 16;

        Number_PC[iSelLevel] = 0;
        Number_Self[iSelLevel] = 0;
        NumberPC = 0;
        NumberSelf = 0;

        int boardWidth = GSPlay.binRaw.getWidthInt(0);
        int boardHeight = GSPlay.binRaw.getHeightInt(0);
        if (UI.ch > D.CH_MIDDLE) {
            UsableWidth = boardWidth;
            UsableHeight = boardHeight;
        } else {
            UsableWidth = UI.cw;
            UsableHeight = UI.ch;
        }
        // The simple build changes only the board size used for placement; the usable area is
        // already fixed above.
        if (C.Simple) {
            boardWidth = 176;
            boardHeight = 204;
        }
        ChessBoardLeft = (UsableWidth - boardWidth) / 2;
        // The board sits on the bottom of the usable area, shifted 7 pixels down.
        ChessBoardTop = UsableHeight - boardHeight + 7;
        // Piece size snaps down to a fixed set: 52/26/19/13 on tall screens and 35/26/19/13
        // otherwise. For example, a 240x320 area gives min(26, 32) = 26.
        ChessManSize = Math.min(UsableWidth / 9, UsableHeight / 10);
        if (UI.ch > D.CH_MIDDLE) {
            if (ChessManSize >= 52) {
                ChessManSize = 52;
            } else if (ChessManSize >= 26) {
                ChessManSize = 26;
            } else if (ChessManSize >= 19) {
                ChessManSize = 19;
            } else {
                ChessManSize = 13;
            }
        } else {
            if (ChessManSize >= 35) {
                ChessManSize = 35;
            } else if (ChessManSize >= 26) {
                ChessManSize = 26;
            } else if (ChessManSize >= 19) {
                ChessManSize = 19;
            } else {
                ChessManSize = 13;
            }
        }

        switch (GSPlay.GameMode) {
            case 0:
                initQieCuo();
                break;
            case 1:
                initDuanWei();
                break;
            case 2:
                initCanJu();
                break;
        }

        ResultID = -1;
        setMode(7);

        beginType = flipped ? 1 : 0;

        // Setting 5 picks the theme by time and setting 0 picks one at random; other settings keep
        // the current Theme.
        if (gs.Setting_Theme == 5) {
            Theme = gs.getThemeByTime();
        } else if (gs.Setting_Theme == 0) {
            Theme = GCanvas.NextInt(0, 3);
        }

        TishiCount = 0;
    }

    private void initQieCuo() {
        setParams();
        clearBoard();
        if (handicap < 4) {
            pos.fromFen(Position.STARTUP_FEN[handicap]);
        } else {
            String fen = getFen();
            Debug.print("fen:", fen);
            pos.fromFen(fen);
        }
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
        NumberPC = 0;
        NumberSelf = 0;
    }

    private void EndOneHand_QieCuo() {
        // This rotates the undo buffers: the backup takes the previous snapshot and the current
        // buffer takes the board as it is now. Undo is enabled only once the user has moved since
        // the start or since the last undo.
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);
        if (haveDoneOne) {
            canHuiQi = true;
        }
    }

    private void EndOneHand_DuanWei() {
        // Each level keeps its own 256-byte board at offset level * 256, so level 2 starts at 512.
        // haveQiJu tells initDuanWei to resume that board.
        System.arraycopy(pos.squares, 0, DuanWeiData, iSelLevel * 256, 256);
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);
        haveQiJu[iSelLevel] = true;
        if (haveDoneOne) {
            canHuiQi = true;
        }
    }

    private void EndOneHand_CanJu() {
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);
        if (haveDoneOne) {
            canHuiQi = true;
        }
    }

    private void clickSquare() {

        System.out.println("cursorX : " + cursorX);
        System.out.println("cursorY : " + cursorY);
        // Cursor coordinates are offset by 3 on each axis into the 256-square board, so cursor
        // (0,0) becomes COORD_XY(3,3). On a flipped view the square is mirrored back to the
        // engine's orientation.
        int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);
        if (flipped) {
            sq = Position.SQUARE_FLIP(sq);
        }
        int pc = squares[sq];
        endUser = false;
        Debug.print("pos.sdPlayer", pos.sdPlayer);
        Debug.print("pc", pc);
        // Clicking one of the mover's own pieces only selects it. Any other square is a move
        // target, used only if a piece is already selected; 0 means none is selected.
        if ((Position.SIDE_TAG(pos.sdPlayer) & pc) != 0) {
            mvLast = 0;
            sqSelected = sq;
            Debug.print("selected");
        } else if (sqSelected > 0) {
            if (s_AddMove(Position.MOVE(sqSelected, sq))) {
                endUser = true;
                setMode(51);
            }
        }
    }

    private boolean getResult() {
        return getResult(-1);
    }

    /**
     * A negative response means the check follows the user's move, and a non-negative one means it
     * follows the computer's reply. The undo snapshot is rotated only after a reply that leaves
     * the game going, so one undo step covers a user move plus the reply. Mate gives result 1
     * after a reply and 0 after the user's move. More than 100 moves gives 5.
     */
    private boolean getResult(int response) {

        boolean Over = true;
        if (pos.isMate()) {
            ResultID = (response >= 0 ? (byte) 1
                    : (byte) 0);
        } else {
            int vlRep = pos.repStatus(3);
            if (vlRep > 0) {
                // The sign of the repetition score is flipped when the check follows the
                // computer's reply, so both calls read it from the same side. Above 9800 gives
                // result 3, below -9800 gives 2, and anything else gives 4.
                vlRep = (response < 0 ? pos.repValue(vlRep) : -pos.repValue(vlRep));
                ResultID = (vlRep > 9800 ? (byte) 3
                        : vlRep < -9800 ? (byte) 2
                        : (byte) 4);
            } else if (pos.moveNum > 100) {
                ResultID = (5);
            } else {
                if (response >= 0) {
                    switch (GSPlay.GameMode) {
                        case 0:
                            EndOneHand_QieCuo();
                            break;
                        case 1:
                            EndOneHand_DuanWei();
                            break;
                        case 2:
                            EndOneHand_CanJu();
                            break;
                    }
                }
                Over = false;
            }
        }
        return Over;
    }

    private boolean s_AddMove(int mv) {
        if (pos.legalMove(mv)) {
            if (pos.makeMove(mv)) {
                if (pos.captured()) {
                    beEating = true;
                    // A capture cannot be undone by later moves, so this position becomes the new
                    // irreversible point for repetition checks.
                    pos.setIrrev();
                }
                sqSelected = 0;
                mvLast = mv;
                haveDoneOne = true;
                return true;
            } else {
                gs.setError("对方将军，请斟酌！", 10);
                gs.playSoundPool(8);
                return false;
            }
        } else {
            gs.setError("不能这么走棋！", 10);
            gs.playSoundPool(8);
            return false;
        }
    }

    private boolean s_ResponseMove_1() {
        return !getResult();
    }

    public void s_ResponseMove_2() {
        mvLast = search.searchMain(time);
    }

    public void s_ResponseMove_3() {
        pos.makeMove(mvLast);

        // getResult looks only at the sign of i, which is always positive here, so the result is
        // judged as following the computer's reply.
        int i = (pos.inCheck() ? 7
                : pos.captured() ? 5 : 3);
        if (pos.captured()) {
            beEating = true;
            pos.setIrrev();
        }
        endPC = getResult(i);
        setMode(74);

    }

    public void s_ResponseMove_4() {
        pos.makeMove(mvLast);
        if (pos.inCheck() || pos.captured()) {

        }

        if (pos.captured()) {
            beEating = true;
            pos.setIrrev();
        }

        sqSrc = Position.SRC(mvLast);
        sqSelected = sqSrc;
        endUser = false;
        if (sqSelected > 0) {
            endUser = true;
            setMode(75);
        }
    }

    private void s_ChangeSide() {
        // This puts the user's side on move: side 0 when not flipped, the other side when flipped.
        if (!flipped && pos.sdPlayer != 0) {
            pos.changeSide();
        }
        if (flipped && pos.sdPlayer == 0) {
            pos.changeSide();
        }
    }

    // 悔棋
    private void s_Retract() {
        // After this, both buffers equal the restored board, so a second undo would change
        // nothing. canHuiQi is cleared to block it until the user moves again.
        System.arraycopy(huiqiDatabak, 0, huiqiData, 0, 256);
        pos.clearBoard();
        for (int sq = 0; sq < 256; sq++) {
            int pc = huiqiData[sq];
            if (pc > 0) {
                pos.addPiece(sq, pc);
            }
        }
        s_ChangeSide();
        pos.setIrrev();
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);

        UpdatePos();
        canHuiQi = false;
        haveDoneOne = false;
        NumberPC--;
        NumberSelf--;

        pcForm = -1;
        pcTo = -1;
    }

    private void A_Map() {

    }

    public void initDlg() {
        try {
            dlg = new Dialog(GSPlay.binRaw.open(16),
                    gs);
            GSPlay.binRaw.close();
            dlg.setDlg(0);
        } catch (Exception e) {
            Debug.print("create dlg error");
        }
    }

    public void closeDlg() {
        // The reference is dropped before requesting collection so the dialog's data can be
        // reclaimed.
        if (dlg != null) {
            dlg.close();
            dlg = null;
            System.gc();
        }
    }

    /**
     * Type 0 flags live at addrindex * 110 + cjindex, so address 2, puzzle 9 is slot 229. Other
     * types start at 1100, after ten blocks of 110. Passing puzzle 9 finishes the address only the
     * first time.
     */
    public void havePassedCJ(int type, int addrindex, int cjindex) {
        if (type == 0) {
            if (cjindex == 9 && !havePassed[addrindex * 110 + cjindex]) {
                havePassed[addrindex * 110 + cjindex] = true;
                finishAddr(addrindex);
            } else {
                havePassed[addrindex * 110 + cjindex] = true;
            }
            if (cjindex < 108) {
                openCJ(addrindex, cjindex + 1);
            }
        } else {
            havePassed[1100 + cjindex] = true;
            saveCanJu();
            GCanvas.SaveRMS();
        }
    }

    private void finishAddr(int index) {
        haveBook[index] = true;
        // Addresses 0, 3, 6 and 9 also grant books 10 to 13.
        if (index % 3 == 0) {
            haveBook[index / 3 + 10] = true;
        }
        if (C.Simple) {
            String tmp2 = "新场景开启!";
            if (index < 9) {
                gs.setGet(new String[]{tmp2});
                gs.playSoundPool(5);
            } else {
                gs.setGet(new String[]{"恭喜你,破解了所有残局!"});
                gs.playSoundPool(5);
            }
            // Index 9 is the last address, so no further one opens.
            if (index < 9) {
                openAddr(index + 1);
            }
            iSelItem = 0;
        } else {
            if (BookNamePlus[index] != "") {
                String tmp0 = "获得棋书：" + BookName[index];
                String tmp1 = "获得四大名局残页之" + BookNamePlus[index];
                String tmp2 = "新场景开启!";
                if (index < 9) {
                    gs.setGet(new String[]{tmp2, tmp0, tmp1});
                    gs.playSoundPool(5);
                } else {
                    gs.setGet(new String[]{tmp0, tmp1, "恭喜你,集齐了四大名局!"});
                    gs.playSoundPool(5);
                }
            } else {
                String tmp0 = "获得棋书：" + BookName[index];
                String tmp2 = "新场景开启!";
                if (index < 9) {
                    gs.setGet(new String[]{tmp2, tmp0});
                    gs.playSoundPool(5);
                } else {
                    gs.setGet(new String[]{tmp0, "恭喜你,集齐了四大名局!"});
                    gs.playSoundPool(5);
                }
            }

            if (index < 9) {
                openAddr(index + 1);
            }
        }
    }

    private void openAddr(int index) {
        haveAddrOpened[index] = true;
        haveOpened[index * 110] = true;
        iSelAddr = index + 1;
        iSelBook = index + 1;
        iSelCJTen = 0;
        addrStatus[index] = 1;
        whenChangeCJAddr(index + 1);
        saveCanJu();
        GCanvas.SaveRMS();
    }

    private void openCJ(int index, int cj) {
        haveOpened[index * 110 + cj] = true;
        saveCanJu();
        GCanvas.SaveRMS();
    }

    public void openAllCJ() {
        for (int i = 0; i < haveOpened.length; i++) {
            haveOpened[i] = true;
        }
        for (int i = 0; i < haveAddrOpened.length; i++) {
            haveAddrOpened[i] = true;
            addrStatus[i] = 100;
        }
        for (int i = 0; i < haveBook.length; i++) {
            haveBook[i] = true;
        }
        saveCanJu();
        GCanvas.SaveRMS();
        gs.upload2Center();
    }

    private void drawMap(Graphics g) {
        g.setColor(0x6888A7);
        g.fillRect(0, 0, UI.cw, UI.ch);
        GSPlay.binMap.loadRawTemp(13);
        g.drawImage(GSPlay.binMap.imgImageTemp, MapX, MapY, 0x14);

        drawAddr(g);
        drawClound(g);

        if (UI.ch > D.CH_MIDDLE) {
            g.drawImage(gs.imgTopBottom, UI.cw / 2, 0, 0x11);
            // On tall screens the same strip is drawn at the top and mirrored at the bottom.
            GCanvas.drawFlipVERTICAL(gs.imgTopBottom, UI.cw / 2, UI.ch,
                    0x21);
        }

        // The map animation advances once per drawn frame.
        onTimerMap();
    }

}
