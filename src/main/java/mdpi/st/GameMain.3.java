package mdpi.st;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import main.STA;

import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;
import mdpi.com.dig.pub.Graphics;
import mdpi.com.dig.pub.Image;
import mdpi.com.dig.pub.UI;

/**
 * Per-game screen driven by the integer mode: _paint draws each mode, _onTimerTick polls while the
 * computer thinks, and the menu and confirm handlers switch modes.
 */
public class GameMain
{
    public int mode;//游戏状态
    static GSPlay gs;

    //动画
    private int nextmode = -1;
    private int EndEffectCount = 0;

    //图片数据
    private Image imgMenuBg;
    private Image imgMenuFont;
    private Image imgIconMenu;
    private Image imgGameMenuBg;
    private Image imgWinBg;
    private Image imgWinFont;
    private Image imgLoseFont;

    //里子计数器
    private int liziJiShuQi = 0;
    private boolean beEating = false;

    //是否能够悔棋
    private boolean canHuiQi = false;

    //提示确认框
    private int confirmID = 0;

    //PC摇旗
    private int thinkCount = 0;
    public static int pcThinkTime;	//PC思考时间

    //局面参数
    private int beginType = 0;

    //棋子移动
    private int MapOffsetY = 0;

    //游戏结束标志
    private byte ResultID = -1;

    //游戏主界面菜单
    protected int iSelGameMenu = 0;

    private Position pos = new Position();



    /**
     * 按键确认处理,游戏菜单
     */
    private void keyPress5_GameMenu_DuanWei()
    {
        // Case 0 resumes play in mode 50. Exit first puts this screen back in mode 50, then
        // switches GSPlay to mode 8. confirmID marks the pending prompt: 0 is resign and 1 is
        // save.
        switch (iSelGameMenu)
        {
            case 0:
                setMode(50);
                break;
            case 1://认负
                confirmID = 0;
                gs.setConfirm("放弃判负，继续？", false);
                break;
            case 2://退出
                setMode(50);
                GSPlay.setMode(8);
                break;
            case 3://保存棋谱
                confirmID = 1;
                gs.setConfirm("棋局已存储，继续？", false);
                break;
        }
    }

    /**
     * 按键确认处理,游戏菜单
     */
    private void keyPress5_GameMenu_CanJu()
    {
        switch (iSelGameMenu)
        {
            case 0:
                setMode(50);
                break;
            case 1://重新开始
                // For endgames, confirmID 31 marks restart and 32 marks leaving without saving.
                confirmID = 31;
                gs.setConfirm("重新开始残局，继续？", false);
                break;
            case 2://退出
                setMode(50);
                GSPlay.setMode(8);
                break;
            case 3:
                confirmID = 32;
                gs.setConfirm("残局不存盘，继续？", false);
                break;
        }
    }


    /*
     * 计时器回调，等待电脑走子结束
     */
    public void _onTimerTick()
    {
        switch (mode)
        {
            // Modes 61 and 71 wait for the engine: PubCode.getBeEnd() is polled every tick, and
            // the reply is applied only once it reports the search finished.
            case 61:
                if (PubCode.getBeEnd())
                    s_ResponseMove_4();
                break;
            case 71:
                if (PubCode.getBeEnd())
                    s_ResponseMove_3();
                break;
        }
    }

    /*
     * 显示函数
     */
    public void _paint(Graphics g)
    {
        switch (mode)
        {
            case 2:
                drawBase(g);
                drawEnd(g);
                break;
            case 3:
                // In the C.Simple layout the board is not drawn under this screen.
                if (!C.Simple)
                {
                    drawBase(g);
                }
                drawStatic(g);
                break;
            case 4:
                drawBase(g);
                drawWin(g);
                break;
            case 5:
                drawBase(g);
                drawLost(g);
                break;

            case 6:
                if (!C.Simple)
                    drawBase(g);
                drawGameMenu(g);
                break;

            case 7:
                drawBase(g);
                drawBegin(g);
                break;
            case 8:
                drawBase(g);
                drawSwap(g);
                break;
            case 49:
            case 60:
            case 70:
                drawBase(g);
                break;

            case 50://显示工具条
                drawBase(g);
                drawGameMenuIcon(g);
                drawMenuInPlayMode(g);
                drawUserSelectedQiZi(g);
                {
                    int y = 25;
                    if (GSPlay.GameMode != 1)
                    {
                        GSPlay.binRaw.loadRawTemp(2);
                        GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, (UI.cw / 2) - 10, y, 0, 0, 13, 13, 24);
                        GSPlay.drawPartImage(g, GSPlay.binRaw.imgImageTemp, (UI.cw / 2) + 10, y, 13, 0, 13, 13, 20);

                        // The two extra toolbar buttons, ids 8 and 10, exist only outside GameMode
                        // 1.
                        GCanvas.AddBtn(8, (UI.cw / 2) - 13 - 30, 15, 43, 25);
                        GCanvas.AddBtn(10, (UI.cw / 2) + 10, 15, 43, 25);
                    }
                }

                // 棋盘每个交叉点一个按钮
                for (int i = 0; i < 10; i++)
                    for (int j = 0; j < 9; j++)
                    {
                        int t = getXY(i, j);
                        // Ids run from 0x1000 to 0x1059, row-major (i * 9 + j). getXY packs x into
                        // the low 16 bits and y into the high 16 bits; the 50x49 box starts 25 px
                        // left of and 24 px above the point.
                        GCanvas.AddBtn((0x1000 + (i * 9 + j)), (0xffff & t) - 10 - 15, (t >> 16) - 10 - 14, 50, 49);
                    }
                break;

            case 51:
                drawBase(g);
                drawQiZiMove(g, false, 0);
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
            case 62:
                drawBase(g);
                drawQiZiMove(g, true, 0);
                break;
            case 72:
                drawBase(g);
                drawQiZiMove(g, true, 1);
                break;
            case 74:
                drawBase(g);
                drawHandMove(g, 1);
                break;
            case 75:
                drawBase(g);
                drawHandMove(g, 0);
                break;

            case 90:
            {
                drawBase(g);

                if (gs.ShowConfirm)
                {
                    // In this confirm, key -7 leaves through GSPlay mode 2, and the keys -6, 12
                    // and 23 act on iSelConfirm, where 0 restarts with InitData(true). Every path
                    // returns, so gs.point() is skipped.
                    switch (GCanvas.iKeyPress)
                    {
                        case -7: //取消键
                            gs.clearConfirm();
                            GSPlay.setMode(2);
                            return;

                        case -6:
                        case 12:
                        case 23://确认
                            gs.clearConfirm();
                            if (gs.iSelConfirm == 0)
                                InitData(true);
                            else
                                GSPlay.setMode(2);
                            return;

                        // Touch answers: 36864 is the first choice (restart) and 36865 the second
                        // (GSPlay mode 2).
                        case 36864:
                        case 36865:
                            gs.clearConfirm();
                            if (GCanvas.iKeyPress - 36864 == 0)
                                InitData(true);
                            else
                                GSPlay.setMode(2);
                            return;

                        default:
                            return;
                    }
                }
            }
            break;


        }

        // Mode 51 never reaches gs.point().
        if (mode != 51)
        {
            gs.point();
        }
    }

    public int getSecondFromeTicker(int offsetTicker)
    {
        // Treats one tick as 70 ms, with integer truncation. For example, 100 ticks gives 7
        // seconds and 14 ticks gives 0. offsetTicker * 70 overflows int above about 30.6 million
        // ticks.
        return offsetTicker * 70 / 1000;
    }

    //胜利特效
    private void drawEndEffect(Graphics g)
    {

        //五彩烟花
        paintFlower(g, 2, EndEffectCount, 97, 94);
        paintFlower(g, 1, EndEffectCount + 3, 148, 94);
        paintFlower(g, 0, EndEffectCount + 1, 68, 131);
        paintFlower(g, 2, EndEffectCount + 1, 125, 136);
        paintFlower(g, 1, EndEffectCount + 1, 177, 131);
        paintFlower(g, 0, EndEffectCount + 1, 97, 183);
        paintFlower(g, 2, EndEffectCount + 1, 148, 183);

        EndEffectCount++;
        //光开：
        if (EndEffectCount % 20 == 2)
            GCanvas.clearScreen(0x000000);
        if (EndEffectCount % 20 == 3)
            GCanvas.clearScreen(0xffffff);
        if (EndEffectCount % 20 == 5)
            GCanvas.clearScreen(0x000000);
        if (EndEffectCount % 20 == 6)
            GCanvas.clearScreen(0xffffff);
    }

    private void drawEndEffect(Graphics g, int count)
    {
        int x = UI.cw >> 1;
        MapOffsetY = 0;

        // Each phase lasts two frames: counts 0 to 7 give phases 0 to 3, and later counts draw
        // nothing here. MapOffsetY is reset every frame and is 5 only in phases 0 and 3.
        switch (EndEffectCount / 2)
        {
            case 0:
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
                MapOffsetY = 5;
                break;
            case 1:
                GCanvas.clearScreen(0xffffff);
                break;
            case 2:
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(19), x, 240, 3);
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(21), x, 242, 3);
                break;
            case 3:
                GCanvas.g.drawImage(GSPlay.binEffect.loadRawTemp(20), x, 235, 3);
                MapOffsetY = 5;
                break;
            default:
                break;
        }

        // The result panel and its full-screen button 3000 appear only after the 8-frame
        // animation. The counter keeps rising every frame after that.
        if (EndEffectCount > 8)
        {
            if (count == 4)
            {
                //提示信息
                g.drawImage(imgWinBg, UI.cw / 2, UI.ch / 2 - 50, 3);
                // On screens taller than D.CH_MIDDLE the text sits 30 px above the panel centre.
                if (UI.ch > D.CH_MIDDLE)
                    g.drawImage(imgWinFont, UI.cw / 2, UI.ch / 2 - 50 - 30, 3);
                else
                    g.drawImage(imgWinFont, UI.cw / 2, UI.ch / 2 - 50, 3);
            }
            if (count == 5)
            {
                g.drawImage(imgWinBg, UI.cw / 2, UI.ch / 2 - 50, 3);
                if (UI.ch > D.CH_MIDDLE)
                    g.drawImage(imgLoseFont, UI.cw / 2, UI.ch / 2 - 50 - 30, 3);
                else
                    g.drawImage(imgLoseFont, UI.cw / 2, UI.ch / 2 - 50, 3);
            }

            GCanvas.AddBtnAndRemoveOld(3000, 0, 0, UI.cw, UI.ch);
        }

        EndEffectCount++;
    }

    //五彩烟花：图片类型、动画帧、X、y
    private void paintFlower(Graphics g, int num, int count, int x, int y)
    {
        if (count >= 4)
            count = count % 4;
        // Draws whichever image binEffect last loaded into imgImageTemp.
        g.drawImage(GSPlay.binEffect.imgImageTemp, x, y, 3);
    }

    private void drawEnd(Graphics g)
    {
        //结束特效
        switch (ResultID)
        {
            // ResultIDs 0 and 2 show the win text and 1 and 3 the lose text. 4 and 5 only reset
            // the error offset, and -1 draws nothing.
            case 0:
            case 2:
                drawEndEffect(g, 4);
                break;
            case 1:
            case 3:
                drawEndEffect(g, 5);
                break;
            case 4:
            case 5:
                gs.setErrorOffsetY(0);
                break;
        }
    }


    private void drawMenuInPlayMode(Graphics g)
    {
        // GameMode 0 shows three buttons and other modes show two. Button i uses id 0x2000 + i and
        // is laid out leftward from the right edge.
        for (int i = 0; i < (GSPlay.GameMode == 0 ? 3 : 2); i++)
        {

            if (UI.ch > D.CH_MIDDLE)
            {
                // On tall screens the sprite holds the normal and pressed faces side by side; on
                // short screens they are stacked. A pressed button is drawn 3 px lower.
                GSPlay.drawPartImage(g, imgMenuBg, UI.cw - (i) * 80, UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0), 0, 0, imgMenuBg.getWidth() / 2, imgMenuBg.getHeight(), 40);
                if (GCanvas.iKeyPress == 0x2000 + i)
                    GSPlay.drawPartImage(g, imgMenuBg, UI.cw - (i) * 80, UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0), imgMenuBg.getWidth() / 2, 0, imgMenuBg.getWidth() / 2, imgMenuBg.getHeight(), 40);
                // Label frames are the quarters 2 - i across, on tall screens, or rows 3 - i down,
                // on short ones. The menu icon uses quarter 3 or row 0 of the same image.
                GSPlay.drawPartImage(g, imgMenuFont, UI.cw - 35 - (i) * 80, UI.ch + 3 - imgMenuBg.getHeight() + 19
                        + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0), (2 - i) * (imgMenuFont.getWidth() / 4), 0, imgMenuFont.getWidth() / 4, imgMenuFont.getHeight(), 17);

                GCanvas.AddBtnAndRemoveOld(0x2000 + i, UI.cw - imgMenuBg.getWidth() / 2 - (i) * 80 - 5, UI.ch
                        - imgMenuBg.getHeight(), imgMenuBg.getWidth() / 2 + 5, imgMenuBg.getHeight());
            } else
            {

                int spaceX = imgMenuBg.getWidth() - 5;
                GSPlay.drawPartImage(
                        g,
                        imgMenuBg,
                        UI.cw + 5 - i * spaceX,
                        UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0),
                        0,
                        0,
                        imgMenuBg.getWidth(),
                        imgMenuBg.getHeight() / 2,
                        40);
                if (GCanvas.iKeyPress == 0x2000 + i)
                    GSPlay.drawPartImage(
                            g,
                            imgMenuBg,
                            UI.cw + 5 - i * spaceX,
                            UI.ch + 3 + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0),
                            0,
                            imgMenuBg.getHeight() / 2,
                            imgMenuBg.getWidth(),
                            imgMenuBg.getHeight() / 2,
                            40);

                GSPlay.drawPartImage(
                        g,
                        imgMenuFont,
                        UI.cw - 16 + 5 - i * spaceX,
                        UI.ch + 3 - imgMenuBg.getHeight() / 2 + 4
                                + (GCanvas.iKeyPress == 0x2000 + i ? 3 : 0),
                        0,
                        (2 - i + 1) * (imgMenuFont.getHeight() / 4), imgMenuFont.getWidth(),
                        imgMenuFont.getHeight() / 4, 24);
                GCanvas.AddBtnAndRemoveOld(0x2000 + i, UI.cw + 5 - i * spaceX
                        - imgMenuBg.getWidth(), UI.ch - imgMenuBg.getHeight() / 2,
                        imgMenuBg.getWidth() - 6, imgMenuBg.getHeight() / 2);
            }
        }

        // Toolbar presses are ignored while the payment confirm is up.
        if (!gs.ShowPayConfirm)
        {
            switch (GCanvas.iKeyPress - 0x2000)
            {
                case 0:
                case 1:
                case 2:
                    // When hasBuy is set but hasBuyZB is not, buttons 0 and 1 start billing
                    // instead of acting. Button 2, present only in GameMode 0, bypasses this
                    // check.
                    if (gs.hasBuy && gs.hasBuyZB == false && (GCanvas.iKeyPress - 0x2000 != 2))
                        GameInterface.doBilling(STA.sta, true, false, "002", UCCallback002);
                    else
                    {
                        boolean playOK = true;
                        if (GSPlay.GameMode == 0)
                            switch (GCanvas.iKeyPress - 0x2000)
                            {
                                case 0:
                                    setMode(60);
                                    break;

                                case 1://悔棋
                                    if (canHuiQi == true)
                                    {
                                        s_Retract();
                                        setMode(50);
                                    } else
                                    {
                                        setMode(50);
                                        gs.setError("现在不能悔棋！", 10);
                                        gs.playSoundPool(8);
                                        playOK = false;
                                    }
                                    break;

                                case 2:
                                    setMode(8);
                                    break;
                            }
                        else if (GSPlay.GameMode == 1)
                            switch (GCanvas.iKeyPress - 0x2000)
                            {
                                case 0:
                                    setMode(60);
                                    break;
                                case 1://悔棋
                                    if (canHuiQi == true)
                                    {
                                        s_Retract();
                                        setMode(50);
                                    } else
                                    {
                                        setMode(50);
                                        gs.setError("现在不能悔棋！", 10);
                                        gs.playSoundPool(8);
                                        playOK = false;
                                    }
                                    break;
                            }
                        else if (GSPlay.GameMode == 2)
                            switch (GCanvas.iKeyPress - 0x2000)
                            {
                                case 0:
                                    setMode(60);
                                    break;
                                case 1://悔棋
                                    if (canHuiQi == true)
                                    {
                                        s_Retract();
                                        setMode(50);
                                    } else
                                    {
                                        setMode(50);
                                        gs.setError("现在不能悔棋！", 10);
                                        gs.playSoundPool(8);
                                        playOK = false;
                                    }
                                    break;
                            }


                        // The click sound plays only when the action went ahead; a refused retract
                        // plays sound 8 instead.
                        if (playOK)
                            gs.playSoundPool(1);
                    }
                    break;
            }
        }
    }

    private void drawGameMenuIcon(Graphics g)
    {
        if (UI.ch > D.CH_MIDDLE)
        {
            GSPlay.drawPartImage(
                    g,
                    imgIconMenu,
                    5,
                    UI.ch + 3 + (GCanvas.iKeyPress == -6 ? 3 : 0),
                    0,
                    0,
                    imgIconMenu.getWidth() / 2,
                    imgIconMenu.getHeight(),
                    36);

            if (GCanvas.iKeyPress == -6)
                GSPlay.drawPartImage(g, imgIconMenu, 5, UI.ch + 3
                        + (GCanvas.iKeyPress == -6 ? 3 : 0),
                        imgIconMenu.getWidth() / 2, 0, imgIconMenu.getWidth() / 2,
                        imgIconMenu.getHeight(), 36);

            GSPlay.drawPartImage(g, imgMenuFont, 35, UI.ch + 3 - imgIconMenu.getHeight()
                    + 19 + (GCanvas.iKeyPress == -6 ? 3 : 0), imgMenuFont.getWidth() * 3 / 4, 0, imgMenuFont.getWidth() / 4, imgMenuFont.getHeight(), 17);


            // The icon's hit box uses id -6, the same code tested above for the pressed look.
            GCanvas.AddBtn(-6, 0, UI.ch - imgIconMenu.getHeight(),
                    5 + imgIconMenu.getWidth() / 2 + imgIconMenu.getWidth() / 4,
                    imgIconMenu.getHeight());
        } else
        {
            GSPlay.drawPartImage(
                    g,
                    imgIconMenu,
                    0,
                    UI.ch + 3 + (GCanvas.iKeyPress == -6 ? 3 : 0),
                    0,
                    0,
                    imgIconMenu.getWidth(),
                    imgIconMenu.getHeight() / 2,
                    36);

            if (GCanvas.iKeyPress == -6)
                GSPlay.drawPartImage(g, imgIconMenu, 0, UI.ch + 3
                        + (GCanvas.iKeyPress == -6 ? 3 : 0), 0,
                        imgIconMenu.getHeight() / 2, imgIconMenu.getWidth(),
                        imgIconMenu.getHeight() / 2, 36);

            GSPlay.drawPartImage(g, imgMenuFont, 15, UI.ch + 3 - imgIconMenu.getHeight()
                    / 2 + 4 + (GCanvas.iKeyPress == -6 ? 3 : 0), 0, 0, imgMenuFont.getWidth(), imgMenuFont.getHeight() / 4, 20);
            GCanvas.AddBtn(-6, 0, UI.ch - imgIconMenu.getHeight() / 2,
                    imgIconMenu.getWidth() - 5, imgIconMenu.getHeight() / 2);

        }

    }

    private void drawGameMenu(Graphics g)
    {

        if (C.Simple)
        {
            // C.Simple replaces the board with a black fill under the menu.
            g.setColor(0);
            g.fillRect(0, 0, UI.cw, UI.ch);
        }
        // 每种模式的菜单项数，每4位一个模式
        int count = ((0x444 >> (GSPlay.GameMode << 2)) & 0xf);

        //process key
        keyPressGameMenu();

        // keyPressGameMenu has already run, so input is handled even on frames where drawing stops
        // here, that is while a confirm shows or a move to a mode other than 6 is pending.
        if (gs.ShowConfirm | (this.nextmode >= 0 && this.nextmode != 6))
            return;

        // 菜单项在图片中的序号，每4位一项
        int c = 0;
        // Nibble i is the sprite row for item i. For GameMode 0, 0x4250 gives rows 0, 5, 2, 4 from
        // top to bottom; the same item index means a different action in each mode.
        if (GSPlay.GameMode == 0)
            c = 0x4250;
        else if (GSPlay.GameMode == 1)
            c = 0x3210;
        else
            c = 0x3250;
        int blank = 0;
        int spaceY = 0;
        if (UI.ch > D.CH_MIDDLE)
            spaceY = 85;
        else
            spaceY = 60;

        GSPlay.binSmall.loadRawTemp(30);

        // The sprite sheet holds 6 rows, so one item is height / 6 tall. For example, 4 items at
        // spaceY 85 span 255 px plus one row.
        int height = (count - 1) * spaceY + GSPlay.binSmall.imgImageTemp.getHeight() / 6;
        int offY = 0;
        if (UI.ch > D.CH_MIDDLE)
            offY = 50;
        // Centres the column vertically; on tall screens offY lifts both the column and the
        // background 50 px.
        int y = ((UI.ch - height) / 2) - offY;
        if ((C.Simple) == false)
            g.drawImage(imgGameMenuBg, (UI.cw) / 2, UI.ch / 2 - offY, 3);
        else
            gs.drawMsgBg(g, UI.ch, UI.ch / 2);
        //繪制選項
        for (int i = 0; i < count; i++)
        {
            // The selected item takes its frame from the right half of the sheet and the others
            // from the left half.
            GSPlay.drawPartImage(
                    g,
                    GSPlay.binSmall.imgImageTemp,
                    (UI.cw) >> 1,
                    i * spaceY + (y + blank),
                    iSelGameMenu == i ? GSPlay.binSmall.imgImageTemp.getWidth() / 2 : 0,
                    ((c >> (i << 2)) & 0x0f) * GSPlay.binSmall.imgImageTemp.getHeight() / 6,
                    GSPlay.binSmall.imgImageTemp.getWidth() / 2,
                    GSPlay.binSmall.imgImageTemp.getHeight() / 6,
                    17);

            // Item buttons use ids 0x1000 + i. The first item's hit box also reaches 15 px higher.
            GCanvas.AddBtn(
                    0x1000 + i,
                    ((UI.cw) >> 1) - imgGameMenuBg.getWidth() / 2,
                    y + blank + i * spaceY - 15 - (i == 0 ? 15 : 0),
                    imgGameMenuBg.getWidth(),
                    30 + (GSPlay.binSmall.imgImageTemp.getHeight() / 6 + (i == 0 ? 15 : 0)));
        }
    }

    //-------------------------------------------------------------------------

    private void drawBase(Graphics g)
    {
        drawKuang(g);
        drawChess(g);
    }

    private void drawPCThinking(Graphics g)
    {
        //前缀
        GSPlay.drawPartImage(g, GSPlay.binSmall.loadRawTemp(65), UI.cw / 2, C.ThinkY, 0, 0,
                UI.ch > D.CH_MIDDLE ? 91 : 64, UI.ch > D.CH_MIDDLE ? 85 : 60, 33);

        // thinkCount cycles 0 to 3, so 0 to 3 dots are drawn in turn. pcThinkTime counts the
        // frames painted while thinking.
        for (int i = 0; i < thinkCount; i++)
        {
            GSPlay.drawPartImage(g, GSPlay.binSmall.imgImageTemp, (UI.cw >> 1) + (UI.ch > D.CH_MIDDLE ? 46 : 30) + 5 + (UI.ch > D.CH_MIDDLE ? 24 : 18) * i, C.ThinkY, UI.ch > D.CH_MIDDLE ? 91 : 64, UI.ch > D.CH_MIDDLE ? 66 : 46,
                    UI.ch > D.CH_MIDDLE ? 18 : 13, UI.ch > D.CH_MIDDLE ? 19 : 14, 36);
        }
        thinkCount ++;
        thinkCount %= 4;

        pcThinkTime++;
    }

    private void drawSwap(Graphics g)
    {
        drawLiZi(g);
        // Indices 0 to 9 are updated in pairs mirrored about the middle, 4 and 5 first and 0 and 9
        // last, on even counts 4 to 12. At 15 the game moves to mode 70.
        switch (liziJiShuQi)
        {
            case 4:
                UpdatePos(4);
                UpdatePos(5);
                break;
            case 6:
                UpdatePos(3);
                UpdatePos(6);
                break;
            case 8:
                UpdatePos(2);
                UpdatePos(7);
                break;
            case 10:
                UpdatePos(1);
                UpdatePos(8);
                break;
            case 12:
                UpdatePos(0);
                UpdatePos(9);
                break;
        }


        if (liziJiShuQi >= 15)
            setMode(70);
    }

    private void drawBegin(Graphics g)
    {
        // Nothing is laid out until drawRedFontW returns true.
        if (drawRedFontW(g, beginType))
        {
            drawLiZi(g);
            //棋子排列
            switch (liziJiShuQi)
            {
                case 4:
                    UpdatePos(4);
                    UpdatePos(5);
                    break;
                case 6:
                    UpdatePos(3);
                    UpdatePos(6);
                    break;
                case 8:
                    UpdatePos(2);
                    UpdatePos(7);
                    break;
                case 10:
                    UpdatePos(1);
                    UpdatePos(8);
                    break;
                case 12:
                    UpdatePos(0);
                    UpdatePos(9);
                    break;
            }


            // From count 15 onward the background music loop starts and Begin() is called.
            if (liziJiShuQi >= 15)
            {
                GSPlay.SoundLoop(R.raw.snd_bg);

                Begin();
            }
        }
    }

    /*
     * 绘制将军或吃子特效
     */
    private void drawEffect(Graphics g)
    {
        //将军效果
        if (pos.checked())
            drawEffect_Jiang(g);
        else if (beEating)
            drawEffect_Eat(g);
    }
}
