package hdpi.st;

import hdpi.chess.Position;
import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.Graphics;
import hdpi.com.dig.pub.Image;
import hdpi.com.dig.pub.UI;

// This file is one part of the GameMain class. This part holds the drawing code for the
// selection cursor, the hand animation, the win and lose banners, the score and rank screen,
// the side panels, the piece images and the digit display.
// Members used here but declared elsewhere in the class:
//   public void setMode(int imode)
//   private void End()
//   private void drawBase(Graphics g)
//   private int getXY(int sq)
//   private int getXY(int row, int col)
public class GameMain {
    public int mode;

    private static final int selfHandY;
    private boolean shengji = false;
    private boolean jiangji = false;

    static GSPlay gs;
    private int CanjuBeginType = 0;
    private static final int[] portIndexCJ;
    private boolean PC_FOR_USER = false;
    private boolean drawSqSrc = true;
    private boolean flipped = false;
    private int HandToX = 0;
    private int HandToY = 0;
    private int movingChess = -1;
    private int MapOffsetY = 0;

    private int cursorX;
    private int cursorY;
    private int KuangX;
    private int KuangY;
    private int KuangCount = 0;
    private int KuangMoveCount = 0;

    private int ChessMoveCount = 0;
    private int ChessMoveMaxCount;

    private int sqSelected;
    private int sqSrc = 0;
    private int pcForm;
    private int pcTo;
    /**
     * One piece code per slot, with 0 for empty. Codes below 16 are drawn red.
     */
    private byte[] squares = new byte[256];
    private Position pos = new Position();
    private int NumberSelf;
    private int NumberPC;
    private int count1;
    private int count2;
    private int winCnt;
    private int loseCnt;

    private int UsableWidth;
    private int UsableHeight;
    private static final int LevelScores[];
    private int allScores = 1400;
    private int nowScores;
    private int nowDuanWei = 4;
    private int jiesuanCount;
    private int ShengjiStep = 2;
    private int StaticCount = 0;

    private int cntWay;
    private int winX = 0;
    private int winY = -20;
    private int cntEffect;

    private Image imgEffect;
    private Image[] imgPlayBottom;
    public int Theme = 0;
    private int cntBinChess;
    private Image imgWinBg;
    private Image imgWinFont;
    private Image imgEndBg;

    protected int iSelAddr = 0;
    protected int iSelBook = 0;

    private int Level = 0;
    private int[] Number_Self = new int[4];
    private int[] Number_PC = new int[4];

    private void drawHandMove(Graphics g, int num) {
        int tX = 0, tY = 0, first = 0;
        switch (num) {
            case 0:
                tX = 240;
                tY = selfHandY;
                first = 62;
                break;
            case 1:
                tX = 240;
                tY = -10;
                first = 72;
                break;
        }

        GSPlay.binSmall.loadRawTemp(53);
        if (ChessMoveCount > ChessMoveMaxCount) {
            g.drawImage(GSPlay.binSmall.imgImageTemp, HandToX - tX + tX, HandToY - tY + tY + 25, 3);
        } else {
            // Linear slide from (tX, tY) to (HandToX, HandToY). Multiplying before dividing keeps
            // integer precision: with ChessMoveMaxCount 10 and a count of 5 the hand is halfway.
            // ChessMoveMaxCount must be above zero here.
            g.drawImage(GSPlay.binSmall.imgImageTemp, (HandToX - tX) * ChessMoveCount / ChessMoveMaxCount + tX, (HandToY - tY) * ChessMoveCount / ChessMoveMaxCount + tY + 25, 3);
        }

        ChessMoveCount++;
        // The hand rests 12 frames on the target before the mode changes. Any num other than 0 or
        // 1 leaves first at 0.
        if (ChessMoveCount > ChessMoveMaxCount + 12) {
            setMode(first);
        }
    }

    private void drawUserSelectedQiZi(Graphics g) {
        // An sqSelected of 0 or below means nothing is selected.
        if (sqSelected > 0) {
            int tu = 2;
            // getXY packs x into the low 16 bits and y into the high bits.
            int axis = getXY(sqSelected);
            int u = 0xFFFF & axis;
            int v = axis >> 16;
            g.drawImage(GSPlay.binSmall.loadRawTemp(10), u, v, 3);     //mark the selected square
            //draw the selected piece
            drawQiZi(sqSelected, cntBinChess < 3, squares[sqSelected] < 16);
            for (int sq = 0; sq < 256; sq++) {     //draw the effect of source piece: the square that the piece could move
                if (Position.IN_BOARD[sq] == 1) {
                    if (pos.legalMove(Position.MOVE(sqSelected, sq))) {
                        if (pos.squares[sq] > 0) {
                            GSPlay.binEffect.loadRawTemp(6);
                            GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, 0xFFFF & getXY(sq), getXY(sq) >> 16, 0, 100, 100, 100, 3);
                        } else {
                            // cntEffect / 2 gives frame 0 or 1, each held for two calls, 45 px
                            // apart in the strip. Occupied legal targets use a separate effect.
                            GSPlay.drawPartImage(g, imgEffect, 0xFFFF & getXY(sq), getXY(sq) >> 16, 45 * (cntEffect / 2), 0, 45, 45, 3);
                        }
                    }
                }
            }
            cntEffect = (cntEffect + 1) % 4;

            if (movingChess >= 0) {
                GSPlay.binSmall.loadRawTemp(11 + tu + (movingChess >= 0 ? 1 : KuangCount / 2));
                switch (movingChess) {
                    case 0:
                        KuangX += 8;
                        break;
                    case 1:
                        KuangY += 8;
                        break;
                    case 2:
                        KuangX -= 8;
                        break;
                    case 3:
                        KuangY -= 8;
                        break;
                }
                KuangMoveCount++;
                // The box slides 8 px per frame in direction movingChess (0 right, 1 down, 2 left,
                // 3 up) for three frames, 24 px in all, then snaps to the square under the cursor.
                if (KuangMoveCount > 2) {
                    resetKunagAxis();
                    movingChess = -1;
                    KuangMoveCount = 0;
                }
            } else {
                int sq = resetKunagAxis();
                int pc = squares[sq];
                if (pc > 0) //draw piece under the target box
                {
                    drawQiZi(sq, cntBinChess < 3, pc < 16);
                }
            }

            // The cursor image drawn here is whatever binSmall last loaded, normally in
            // resetKunagAxis. drawQiZi loads from binRaw, so it leaves that choice alone, but any
            // other binSmall load placed before this line would change the cursor.
            g.drawImage(GSPlay.binSmall.imgImageTemp, KuangX, KuangY, 3);
            cntBinChess++;
            cntBinChess %= 6;
            return;
        }
    }

    /**
     * Finds the square under the cursor, loads the matching box frame into binSmall, moves KuangX
     * and KuangY onto that square and steps the blink counter. Frames start at 11, with 2 added
     * when a piece is selected. Empty squares use the pair's second frame. The blink (KuangCount /
     * 2, each value held two frames) applies only to the mover's own piece while the box is not
     * sliding: red when not flipped, black when flipped.
     */
    private int resetKunagAxis() {
        int tu = 2;
        // Cursor coordinates are zero-based. Adding 3 gives the board file and rank, the inverse
        // of the minus 3 in getCell.
        int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);     //get cursor axis
        if (flipped) {
            sq = Position.SQUARE_FLIP(sq);
        }

        if (squares[sq] > 0) {
            boolean msg = false;
            if ((flipped && squares[sq] >= 16 || !flipped && squares[sq] < 16) && movingChess < 0) {
                msg = true;
            }
            if (sqSelected <= 0) {
                tu = 0;
            }
            GSPlay.binSmall.loadRawTemp(11 + tu + (msg ? KuangCount / 2 : 0));
        } else {
            GSPlay.binSmall.loadRawTemp(11 + (sqSelected > 0 ? 2 : 0) + 1);
        }

        int axis = getXY(sq);
        int u = 0xFFFF & axis;
        int v = axis >> 16;
        KuangX = u;
        KuangY = v;
        KuangCount++;
        KuangCount %= 4;
        return sq;
    }

    private boolean drawRedFontW(Graphics g, int redfont)        //draw red words
    {
        boolean FinishAni = false;
        if (winX < -149) {
            FinishAni = true;
        } else {
            // count1 is the phase: 0 slides in 50 px a frame, 1 holds at x 240 for 21 frames, and
            // 2 slides out. From 240 it takes 8 frames to reach -160 and finish. winX, count1 and
            // count2 are not reset here, so they must be reset before the next banner.
            if (count1 == 0 || count1 == 2) {
                winX -= 50;
            }
            g.drawImage(gs.imgSelSetting, 240, UI.ch / 2 - 50, 3);
            GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), winX, UI.ch / 2 - 50, 0, 49 * redfont, 268, 49, 3);
            if (count1 == 0 || count1 == 1) {
                if (winX <= 240) {     //pause here
                    winX = 240;
                    count2++;
                    count1 = 1;
                    if (count2 > 20) {
                        count2 = 0;
                        count1 = 2;
                    }
                }
            }

            if (winX < -149) {
                FinishAni = true;
            }
        }
        return FinishAni;
    }

    private boolean drawRedFontH(Graphics g, int redfont)        //draw red words
    {
        boolean FinishAni = false;
        // Same phases as drawRedFontW, but the banner falls 21 px a frame, holds at half the
        // screen height and ends once winY passes UI.ch + 20.
        if (count1 == 0 || count1 == 2) {
            winY += 21;
        }
        GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(37), 240, winY, 0, 49 * redfont, 268, 49, 17);
        if (count1 == 0 || count1 == 1) {
            if (winY >= UI.ch >> 1) {     //pause here
                winY = UI.ch >> 1;
                count2++;
                count1 = 1;
                if (count2 > 20) {
                    count2 = 0;
                    count1 = 2;
                }
            }
        }
        if (winY > UI.ch + 20) {
            FinishAni = true;
        }
        return FinishAni;
    }

    private void drawWin(Graphics g) {
        g.drawImage(imgWinBg, 240, UI.ch / 2 - 50, 3);
        g.drawImage(imgWinFont, 240, UI.ch / 2 - 50, 3);
        winCnt++;
        // Shown for 30 frames. The counter is reset before End so the next banner starts from
        // zero.
        if (winCnt >= 30) {
            winCnt = 0;
            End();
        }
    }

    private void drawLost(Graphics g) {
        g.drawImage(imgWinBg, 240, UI.ch / 2 - 50, 3);
        g.drawImage(imgWinFont, 240, UI.ch / 2 - 50, 3);
        loseCnt++;
        if (loseCnt >= 30) {
            loseCnt = 0;
            End();
        }
    }

    private void drawStatic(Graphics g) {
        GCanvas.AddBtn(4000, 0, 0 + 30, 480, UI.ch - 60);
        //calculate score
        if (StaticCount < 10) {
            StaticCount++;
            if (StaticCount == 9) {
                // The first point moves only after a nine-frame delay.
                if (nowScores > 0) {
                    nowScores--;
                    allScores++;
                } else if (nowScores < 0) {
                    nowScores++;
                    allScores--;
                }
            }
        }

        if (StaticCount >= 10 && StaticCount < 11) {
            // Points move one per frame, so exact equality with the next rank's threshold marks
            // the frame the total crosses it. The check runs before this frame's transfer, so if
            // points remain, one more still moves on the frame the promotion starts.
            if (nowDuanWei < 12 && LevelScores[nowDuanWei + 1] - allScores == 0 && shengji) {
                StaticCount = 12;
                gs.playSoundPool(6);
                jiesuanCount = 0;
            }
            // Demotion fires when the total sits one below the current rank's threshold, e.g. 1499
            // when LevelScores[nowDuanWei] is 1500.
            if (nowDuanWei > 0 && LevelScores[nowDuanWei] == allScores + 1 && jiangji) {
                StaticCount = 13;
                jiesuanCount = 0;
                gs.playSoundPool(7);
            }
            if (nowScores > 0) {
                nowScores--;
                allScores++;
            } else if (nowScores < 0) {
                nowScores++;
                allScores--;
            }
        }

        // The total score never drops below zero.
        if (allScores < 0) {
            allScores = 0;
        }

        if (!C.Simple) {
            drawBase(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, 480, UI.ch);
        }
        int y0 = 62;
        int y = 248 + 30;
        g.drawImage(imgEndBg, 240, 215, 17);
        y = 260;
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0: {
                    drawScores(265, y0 * i + y, nowScores);
                }
                break;
                case 1: {
                    drawScores(265, y0 * i + y, allScores);
                }
                break;
                case 2: {
                    // Rank rows are stacked from rank 12 down, 47 px each, so rank 4 uses source y
                    // 376.
                    GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(25), 265, y0 * i + y, 0, (12 - nowDuanWei) * 47, 164, 47, 20);
                }
                break;
                case 3: {
                    // This reads index nowDuanWei + 1, which is 13 at the top rank of 12, so
                    // LevelScores needs at least 14 entries. The points left are clamped at zero
                    // once the total has passed the threshold.
                    int a = LevelScores[nowDuanWei + 1] - allScores;
                    if (a < 0) {
                        a = 0;
                    }
                    drawScores(265, y0 * i + y, a);
                }
                break;
            }
        }
        if (StaticCount == 12) {
            // Promotion waits ShengjiStep * 5 = 10 frames, the same count at which drawShengji
            // stops incrementing jiesuanCount.
            if (jiesuanCount >= ShengjiStep * 5) {
                nowDuanWei++;
                // StaticCount states: below 10 is the opening delay, 10 moves one point per frame,
                // 12 plays the promotion, 13 the demotion, and 14 stops the transfer because no
                // branch handles it.
                StaticCount = nowScores == 0 ? 14 : 10;
                // Achievement slot nowDuanWei + 7 is set for the rank just reached, after either a
                // promotion or a demotion.
                if (!gs.hasAchievement[nowDuanWei + 7]) {
                    gs.hasAchievement[nowDuanWei + 7] = true;
                }
            }
            drawShengji(g);
        }
        if (StaticCount == 13) {
            if (jiesuanCount >= 12) {
                nowDuanWei--;
                StaticCount = nowScores == 0 ? 14 : 10;
                if (!gs.hasAchievement[nowDuanWei + 7]) {
                    gs.hasAchievement[nowDuanWei + 7] = true;
                }
            }
            drawJiangJi(g);
        }
    }

    private void drawJiangJi(Graphics g) {
        int y = 248 + 30;
        int index = (UI.ch - 278) / 2 + 30 + 124;
        jiesuanCount++;
    }

    private void drawShengji(Graphics g) {
        if (jiesuanCount / ShengjiStep < 5) {
            int y = 248 + 30;
            int index = (UI.ch - 278) / 2 + 30 + 124;
            jiesuanCount++;
        }
    }

    private void drawScores(int x, int y, int num) {
        boolean negative;
        if (num < 0) {
            negative = true;
        } else {
            negative = false;
        }
        num = Math.abs(num);
        // Digits are drawn right to left from nx. Each glyph is 26 px wide and spaced 27 apart,
        // and the minus glyph sits at source x 260, after the ten digits. x stays the left edge:
        // for -45, nx = x + 81, 5 is at x + 54, 4 at x + 27 and the sign at x. The image at nx
        // follows the number.
        int rem = ("" + num).length();

        GSPlay.binSmall.loadRawTemp(34);
        int step = 27;
        int h = 29;
        int nx = x + (negative ? 27 + (rem * step) : (rem * step));
        for (int i = 0; i < rem; i++) {
            GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp, nx - (step * (i + 1)), y + 2, (num % 10) * 26, 0, 26, h);
            num /= 10;
        }
        if (negative) {
            GCanvas.drawPartImage(GSPlay.binSmall.imgImageTemp, nx - (step * rem) - step, y + 2, 260, 0, 26, h);
        }
        GCanvas.g.drawImage(GSPlay.binSmall.loadRawTemp(23), nx, y - 3, 20);
    }

    private void drawKuang(Graphics g) {
        if (!C.Simple) {
            g.setColor(0);
            g.fillRect(0, 0, UsableWidth, UsableHeight);
            g.drawImage(GSPlay.binRaw.loadRawTemp(4 + Theme), UsableWidth / 2, MapOffsetY, 17);
            g.drawImage(GSPlay.binRaw.loadRawTemp(Theme), UsableWidth / 2, MapOffsetY + 68, 17);
        } else {
            g.setColor(0xF0CF9A);
            g.fillRect(0, 0, UsableWidth, UsableHeight);
            g.drawImage(GSPlay.binRaw.loadRawTemp(0), 0, UI.ch, 36);
            GCanvas.drawFlipVERTICAL(GSPlay.binRaw.loadRawTemp(0), 0, 12, 20);
            g.drawImage(GSPlay.binRaw.loadRawTemp(4), 240, 99, 17);
        }

        if (Config.DrawPort) {                //draw port
            GSPlay.binPort.loadRawTemp(10);
            g.drawImage(GSPlay.binPort.imgImageTemp, 20, MapOffsetY + 10, 20);
            if (GSPlay.GameMode == 2) {
                int tmpIndex = 0;
                switch (CanjuBeginType) {
                    case 0:
                        tmpIndex = portIndexCJ[iSelAddr];
                        break;
                    case 1:
                        tmpIndex = portIndexCJ[iSelBook];
                        break;
                    case 2:
                        // Type 2 reads entry 10, so portIndexCJ needs at least 11 entries.
                        tmpIndex = portIndexCJ[10];
                        break;
                }
                GSPlay.binPort.loadRawTemp(0 + tmpIndex);
                g.drawImage(GSPlay.binPort.imgImageTemp, 460, MapOffsetY + 10, 24);
            } else {
                GSPlay.binPort.loadRawTemp(0 + Level);
                g.drawImage(GSPlay.binPort.imgImageTemp, 460, MapOffsetY + 10, 24);
            }
        }

        boolean flipTmp = flipped;
        // In modes 60 and 61 the side indicators show the opposite side.
        if (mode == 60 || mode == 61) {
            if (flipTmp) {
                flipTmp = false;
            } else {
                flipTmp = true;
            }
        }

        //draw the small pic below port
        if (Config.DrawPort) {
            GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
            GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 130, 15, 0, 0, 30, 59, 24);

            if (GSPlay.GameMode == 2) {
                int tmpIndex = 0;
                switch (CanjuBeginType) {
                    case 0:
                        tmpIndex = iSelAddr - 1;
                        break;
                    case 1:
                        tmpIndex = iSelBook - 1;
                        break;
                    case 2:
                        tmpIndex = 9;
                        break;
                }
                // Entries count from 1, and each group of three shares one 30 px column after the
                // first. Entry 4 gives index 3 and source x 60, and type 2 uses index 9, source x
                // 120.
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 350, 15, (tmpIndex / 3) * 30 + 30, 0, 30, 59, 20);
            } else {
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 350, 15, Level * 30 + 30, 0, 30, 59, 20);
            }
        } else {
            GSPlay.binSmall.loadRawTemp(27 + (flipTmp ? 1 : 0));
            GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 2, 15, 0, 0, 30, 59, 20);

            if (GSPlay.GameMode == 2) {
                int tmpIndex = 0;
                switch (CanjuBeginType) {
                    case 0:
                        tmpIndex = iSelAddr - 1;
                        break;
                    case 1:
                        tmpIndex = iSelBook - 1;
                        break;
                    case 2:
                        tmpIndex = 9;
                        break;
                }
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 478, 15, (tmpIndex / 3) * 30 + 30, 0, 30, 59, 24);
            } else {
                GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, 478, 15, Level * 30 + 30, 0, 30, 59, 24);
            }
        }

        //draw number
        switch (mode) {
            // Modes 70 to 74 show the computer's count and all others the player's. GameMode 1
            // reads per-Level arrays of 4 entries, so Level must be 0..3 there.
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
                if (GSPlay.GameMode == 1) {
                    drawNumber(Number_PC[Level], flipTmp);
                } else {
                    drawNumber(NumberPC, flipTmp);
                }
                break;
            default:
                if (GSPlay.GameMode == 1) {
                    drawNumber(Number_Self[Level], !flipTmp);
                } else {
                    drawNumber(NumberSelf, !flipTmp);
                }
                break;
        }

        if (imgPlayBottom != null) {
            // UI.ch cancels out, so the bottom image sits at y 854 plus MapOffsetY whatever the
            // screen height.
            g.drawImage(imgPlayBottom[Theme], 240, (UI.ch + (854 - UI.ch)) + MapOffsetY, 33);
        }
    }

    private void drawNumber(int num, boolean self) {
        // Clamped to 0..999 so the number fits the three slots.
        if (num > 999) {
            num = 999;
        }
        if (num < 0) {
            num = 0;
        }
        int rem = ("" + num).length();
        int by = 25;
        int xfor = 201;
        int step = 26;
        GSPlay.binSmall.loadRawTemp(35);
        //draw The surplus number
        for (int i = 0; i < 3 - rem; i++) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, xfor + i * step, by, 0, (self ? 0 : 29), 26, 29, 20);
        }

        int nx = 253;
        for (int i = 0; i < rem; i++) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, nx, by, (num % 10) * 26, (self ? 0 : 29), 26, 29, 20);
            num /= 10;
            nx -= step;
        }

        GSPlay.binSmall.loadRawTemp(54);
        GSPlay.drawPartImage(GCanvas.g, GSPlay.binSmall.imgImageTemp, 285, 19, 0, (self ? 0 : 40), 31, 40, 20);
    }

    private void drawPCLine(int x, int y, int xp, int yp) {
        int a;
        int b;

        int frame = 0;
        GSPlay.binEffect.loadRawTemp(18);
        Image imgImageTemp = GSPlay.binEffect.imgImageTemp;
        if (cntWay == 0) {
            frame = 0;
        } else if (cntWay == 1) {
            frame = 5;
        } else if (cntWay == 2) {
            frame = 3;
        } else if (cntWay == 3) {
            frame = 6;
        }


        GCanvas.drawRoteFlip(imgImageTemp, x, y, 3, frame);
        // cntWay cycles 0..3 through rotation frames 0, 5, 3 and 6.
        cntWay = (cntWay + 1) % 4;

        GCanvas.g.setColor(0x757DD4);
        a = x;
        b = y;
        // Three lines one pixel apart give a 3 px wide stroke.
        GCanvas.g.drawLine(a, b, xp, yp);
        GCanvas.g.drawLine(a - 1, b, xp - 1, yp);
        GCanvas.g.drawLine(a + 1, b, xp + 1, yp);
    }

    private void drawChess(Graphics g) {
        // A pcForm or pcTo of -1 means there is no arrow. The arrow shows in mode 2 and in modes
        // 49 to 75 except 72 and 74.
        if (pcForm != -1 && pcTo != -1 && (mode >= 49 && mode <= 75 || mode == 2) && mode != 72 && mode != 74) //draw the arrow of source piece to target
        {
            // The low half then the high half become getXY's two arguments. getCell packs the rank
            // offset low and the file offset high.
            int form = getXY(0xFFFF & pcForm, pcForm >> 16);
            int to = getXY(0xFFFF & pcTo, pcTo >> 16);
            g.setColor(0xFF0000);
            drawPCLine(0xFFFF & form, form >> 16, 0xFFFF & to, to >> 16);
        }

        for (int sq = 0; sq < 256; sq++) {
            if (Position.IN_BOARD(sq)) {
                int pc = squares[sq];
                if (pc > 0) {
                    // With drawSqSrc false, the piece on sqSrc is left out.
                    if (drawSqSrc || sq != sqSrc) {
                        drawQiZi(sq, false, pc < 16);
                    }
                }
            }
        }
    }

    private void drawQiZi(int sq, boolean big, boolean red) {
        int SqrTmpX = 0;
        // The low 3 bits of the piece code pick the column. Codes below 16 are red and use row 0,
        // and the others use the next row. Code 19 gives column 3, black, at source (165, 55) in
        // the small sheet.
        int pc = squares[sq] % 8;
        int u = getXY(sq);

        // Cells are 62 px for big pieces and 55 for small. The simple look always uses 55 and
        // sheet 8.
        int SquareRRelativeCentralRSmall = big ? 62 : 55;
        if (C.Simple) {
            SquareRRelativeCentralRSmall = 55;
        }
        if (!C.Simple) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp((big ? 4 : 0) + (Theme + 8)), u & 0xFFFF, u >> 16, pc * SquareRRelativeCentralRSmall, !red ? SquareRRelativeCentralRSmall : SqrTmpX, SquareRRelativeCentralRSmall, SquareRRelativeCentralRSmall, 3);
        } else {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp(8), u & 0xFFFF, u >> 16, pc * SquareRRelativeCentralRSmall, !red ? SquareRRelativeCentralRSmall : SqrTmpX, SquareRRelativeCentralRSmall, SquareRRelativeCentralRSmall, 3);
        }
    }

    /**
     * Same as drawQiZi, but drawn at the given pixel position instead of the square's.
     */
    private void drawQiZi(int sq, boolean big, boolean red, int x, int y) {
        int SqrTmpX = 0;
        int pc = squares[sq] % 8;

        int SquareRRelativeCentralRSmall = big ? 62 : 55;
        if (C.Simple) {
            SquareRRelativeCentralRSmall = 55;
        }
        if (!C.Simple) {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp((big ? 4 : 0) + (Theme + 8)), x, y, pc * SquareRRelativeCentralRSmall, !red ? SquareRRelativeCentralRSmall : SqrTmpX, SquareRRelativeCentralRSmall, SquareRRelativeCentralRSmall, 3);
        } else {
            GSPlay.drawPartImage(GCanvas.g, GSPlay.binRaw.loadRawTemp(8), x, y, pc * SquareRRelativeCentralRSmall, !red ? SquareRRelativeCentralRSmall : SqrTmpX, SquareRRelativeCentralRSmall, SquareRRelativeCentralRSmall, 3);
        }
    }

    /**
     * The board is flipped when exactly one of flipped and PC_FOR_USER is set. The result is (file
     * - 3) << 16 plus (rank - 3), so file 3, rank 3 gives 0.
     */
    private int getCell(int sq) {
        int a = flipped ? Position.SQUARE_FLIP(sq) : sq;
        if (PC_FOR_USER) {//user and pc
            a = !flipped ? Position.SQUARE_FLIP(sq) : sq;
        }

        int u = Position.FILE_X(a);
        int v = Position.RANK_Y(a);
        u -= 3;
        v -= 3;
        return (u << 16) + v;
    }
}
