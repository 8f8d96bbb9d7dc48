import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One canvas holds all game state. Each screen's draw method also reads and then consumes
 * keyPressed, so drawing and input handling happen in the same call.
 */
public class GameCanvas extends Canvas implements Runnable {
    public boolean musicOn = true; //声音开关
    public static int screenWidth;
    public static int screenHeight;
    public static int gridCols; //屏幕可显示的列数
    public static int gridRows; //屏幕可显示的行数
    public static int scrollMarginX;
    public static int scrollMarginY;
    int menuLine;
    /**
     * Only February is written in the shown code and is redone each tick for leap years. Entries
     * are indexed by curMonth-1.
     */
    byte[] daysInMonth = new byte[12];
    int cash = 50000;
    Image groundTiles;//地面平铺块
    Image avatarImage;
    Image imgGrass;
    Image overlayImage;
    Image cursorImage;
    Image buttomImage; //招工屏的按钮图片
    Image coinIcon;//金钱
    Image backdropImage;
    Image debtIcon;//负钱的负号
    Image farmerImage;
    Image imgMarket;
    Image buildSprite;
    Image skySheet;
    Image girlSprite;
    Image fontImage;//字库
    Image cardIcon;//卡牌
    Image arrowDownImage;//箭头
    int gameState = 0;
    int screenMode = 0;
    boolean paused = false;
    int keyPressed = 0;
    public static final byte KEY_FIRE_CODE = -6;
    short grassCols = 0; //地图的格子数
    short grassRows = 0; //地图的格子数
    byte[][] grassMap = null; //地面图块
    byte[][] grassData = null; //地块属性，2表示可以建造
    byte[][] grassOther = null; //覆盖图块
    int picPerRow; //图片每行的图块数
    short cursorCol = 0;
    short cursorRow = 0;
    byte moveX = 0; //移动中的像素偏移
    byte moveY = 0;
    byte moveState = 1; //1：静止 2：移动中
    byte moveDir = 4; //1下 2上 3右 4左
    byte subStep = 0; //行走过程中的子步
    int charWidth;
    int lineHeight;
    String[] popupItems;
    String[] popupHelpMenu;
    byte popupNum;
    byte actBehavior;
    boolean canBuild = false;
    int mapAreaIndex;
    byte hireStage;
    byte hireStep;
    int helpX;
    int helpY;
    byte displayMode;
    byte cardCount;
    byte umbrellaFrame;
    private boolean loaded;
    byte curEvent;
    byte exitFlag;
    byte buildType;
    byte[] pendingItems;
    byte[] plotCols; //建筑所在的列
    byte[] plotRows; //建筑所在的行
    int[] plotProgress;
    short[] plotLifetime;
    byte[] plotTypes; //建筑的种类，-1表示空
    byte[] plotHealth;
    byte[][] plotItems;
    int actionDuration;
    int actionDelay;
    private boolean hasNextStage;
    byte eventIndex;
    int[] hiredCounts;
    String[] itemLabels;
    String[] farmerDescs;
    int[] farmerSalary;
    byte selectedItem;
    /**
     * Progress through one game day, 0..59. 0 marks the day boundary.
     */
    byte dayNumber; //游戏单位日的进度
    int curYear;
    int curMonth;
    int curDay;
    boolean marketOpen;
    byte speedOption;
    byte gameSpeed;
    int glyphWidth;
    int glyphGap;
    byte saveState;
    byte loadMsgTicks;
    byte loadFlag;
    boolean savedOk;
    byte optionItem;
    String[] menuItems;
    int scrollCols; //屏幕左上角所在的列
    int scrollRows; //屏幕左上角所在的行
    short tileCol;
    short tileRow;
    short drawX;
    short drawY;
    int srcCol;
    int srcRow;
    short startCol;
    short startRow;
    short endCol;
    short endRow;
    short startDrawX;
    short startDrawY;
    short plotCount;
    byte popupTicks;
    public static Random random = new Random();
    int spriteX;
    int spriteY;
    byte cursorFrame;
    byte animFrame;
    short loadPos;
    public int flags;

    /**
     * 招工屏幕，有方向键移动
     */
    void drawMarket(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(backdropImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(overlayImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(16777164);
        g.drawString("雇佣市场", 4, 4, Graphics.LEFT | Graphics.TOP);

        g.drawImage(coinIcon, screenWidth - 50, 4, Graphics.LEFT | Graphics.TOP);
        if ((cash >= 0)) {
            drawText(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
        } else {    // 负现钱
            g.drawImage(debtIcon, screenWidth - 50 + 11, 6, Graphics.LEFT | Graphics.TOP);
            drawText(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 11 + 6, 4);
        }
        // 上部的多个长条框
        drawRoundedFrame(g, 6429697, 10, 24, 100, 82);
        drawRoundedFrame(g, 6429697, 105, 24, 68, 82);
        drawRoundedFrame(g, 6429697, 10, 108, screenWidth - 20, 66);
        drawTextLines(g, farmerDescs[selectedItem], 9, 13, 174, screenWidth - 20, 66);
        //雇佣品
        g.drawImage(imgMarket, 14, 176, Graphics.LEFT | Graphics.TOP);
        g.drawString("已有数量：" + hiredCounts[selectedItem], 31, 176, Graphics.LEFT | Graphics.TOP);
        // 招工按钮图片
        g.drawImage(buttomImage, screenWidth >> 1, 176 + lineHeight + 2, Graphics.HCENTER | Graphics.TOP);
        g.drawString("雇佣", screenWidth >> 1, 178 + lineHeight + 2, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < itemLabels.length; i++) {
            g.drawString(itemLabels[i], 13, 26 + i * 20, Graphics.LEFT | Graphics.TOP);
        }
        // The arrow's y, 29+20*i, follows the label rows drawn at 26+20*i.
        g.setClip(89, 29 + selectedItem * 20, 5, 9);
        g.drawImage(arrowDownImage, 89, 29 + selectedItem * 20, Graphics.LEFT | Graphics.TOP);
        g.setClip(121, 26, 36, 56);
        // farmerImage is a horizontal strip, 36 pixels per item. The clip shows only the selected
        // one.
        g.drawImage(farmerImage, 121 - selectedItem * 36, 26, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, screenWidth, screenHeight);
        //工资
        g.drawString("月薪", 112, 86, Graphics.LEFT | Graphics.TOP);
        drawText(g, 1, String.valueOf(farmerSalary[selectedItem]), 115 + charWidth * 2, 88);
        drawDialogButtons(g, "", "", true);
        switch (keyPressed) {
            case -7:
                exitFlag = 1;
                selectedItem = 0;
                break;
            // Moving down and up stops at the ends of the list instead of wrapping.
            case -2: {
                actionDelay = 0;
                selectedItem++;
                if (selectedItem > itemLabels.length - 1) {
                    selectedItem = (byte) (itemLabels.length - 1);
                }
                break;
            }
            case -1:
                actionDelay = 0;
                selectedItem--;
                if (selectedItem < 0) {
                    selectedItem = 0;
                }
                break;
            case '5':
                // Hiring happens only when cash covers one month's salary, and that salary is
                // charged at once.
                if (cash < farmerSalary[selectedItem]) {
                    // 钱不够，不雇佣
                } else {
                    hiredCounts[selectedItem]++;
                    cash -= farmerSalary[selectedItem];
                }
                break;
        }
        // Overwriting keyPressed consumes the key, so one press acts only once even though this
        // runs every frame.
        keyPressed = 888;

    }

    void drawHud(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(overlayImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(coinIcon, screenWidth - 50, 4, Graphics.LEFT | Graphics.TOP);
        if ((cash >= 0)) {
            drawText(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
        } else {    // 负现钱
            g.drawImage(debtIcon, screenWidth - 50 + 11, 6, Graphics.LEFT | Graphics.TOP);
            drawText(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 11 + 6, 4);
        }
        // The clock advances once per HUD draw, so game time is tied to the repaint rate rather
        // than to wall time.
        advanceClock();    // 时钟运转
        g.setColor(3368601);
        // 时间进度条
        g.drawRoundRect(0, 15, screenWidth, 5, 2, 2);
        // The bar fills in proportion to the day's progress, e.g. dayNumber 30 on a 240-wide
        // screen fills 120 pixels.
        g.fillRoundRect(0, 15, dayNumber * screenWidth / 60, 5, 2, 2);
        // 年月日的显示
        drawText(g, 1, String.valueOf(curYear), 2, 4);
        if (curMonth < 10) {
            // int 0 plus a String concatenates, so month 5 is shown as "05" and keeps the day
            // field aligned.
            drawText(g, 1, 0 + String.valueOf(curMonth), 24, 4);
        } else {
            drawText(g, 1, String.valueOf(curMonth), 24, 4);
        }
        if (curDay < 10) {
            drawText(g, 1, 0 + String.valueOf(curDay), 36, 4);
        } else {
            drawText(g, 1, String.valueOf(curDay), 36, 4);
        }
        if (displayMode == 0) {
            g.drawImage(cardIcon, screenWidth / 2 - 10, 4, Graphics.LEFT | Graphics.TOP);
            drawText(g, 1, String.valueOf(cardCount), screenWidth / 2 + 2, 4);
        }
        if (marketOpen) {
            randomizeMarket();
        }
    }

    void advanceClock() {
        // 游戏运行中且处于可走时的屏幕时，时钟运转
        if (!paused && gameState == 2
                && (screenMode == 0 || screenMode == 3 || screenMode == 4)) {
            // dayNumber runs 0..59 and is then rounded up to a multiple of gameSpeed. Since 60
            // divides by 1, 2 and 4, an aligned value comes back to exactly 0 once per game day:
            // 60 calls at speed 1, 15 at speed 4. Switching speed from 1 to 2 at 5 gives 7,
            // rounded to 8.
            dayNumber = (byte) ((gameSpeed + dayNumber) % 60); // 游戏单位日循环，根据游戏速度来变化
            if ((dayNumber % gameSpeed) != 0) {
                dayNumber += gameSpeed - dayNumber % gameSpeed;
            }
        }
        // 日，月循环
        if (!paused && gameState == 2
                && (screenMode == 0 || screenMode == 3 || screenMode == 4)) {
            // 闰年的二月
            if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
                daysInMonth[1] = 29;
            } else {
                daysInMonth[1] = 28;
            }
            // 一个游戏单位日结束，所有时间参数相应更新
            if (dayNumber == 0) {
                curDay++;
                //月份的处理
                if (curDay > daysInMonth[curMonth - 1]) {
                    curMonth++;
                    curDay = 1;
                }
                if (curMonth > 12) {
                    curYear++;
                    curMonth = 1;
                }
                // curDay is 1 here only right after a month rollover, so the market opens and
                // costs are totalled once per month.
                if (curDay == 1) {
                    marketOpen = true;
                    computeTotalCost();
                }
                updateEvents();
                checkTriggerEvent();
                resetEventFlags();
                updateMarketPrices();
                if (!paused) {
                    checkLoans();
                }
                if (displayMode == 0) {
                    processTurnOutcome();
                } else {
                    checkCashThresholds();
                }
            }
        }
    }

    void drawSpeedMenu(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        drawPanel(g, screenWidth - 72, screenHeight - 80, 72, 80, 11036979, false);
        drawPanel(g, screenWidth - 72, screenHeight - 80, 72, 20, 6298375, false);
        g.drawString("时间加速", screenWidth - 35, screenHeight - 80 + 3, Graphics.HCENTER | Graphics.TOP);
        drawPanel(g, screenWidth - 72, screenHeight - 60 + speedOption * 20, 72, 20, 9747910, false);
        g.drawString("正常", screenWidth - 34, screenHeight - 60 + 3, Graphics.HCENTER | Graphics.TOP);
        g.drawString("2 X", screenWidth - 34, screenHeight - 40 + 3, Graphics.HCENTER | Graphics.TOP);
        g.drawString("4 X", screenWidth - 34, screenHeight - 20 + 3, Graphics.HCENTER | Graphics.TOP);
        switch (keyPressed) {
            case -7:
                screenMode = 0;
                speedOption = 0;
                break;
            case -2:
                speedOption++;
                if (speedOption > 2) {
                    speedOption = 0;
                }
                break;
            case -1:
                speedOption--;
                if (speedOption < 0) {
                    speedOption = 2;
                }
                break;
            case '5':
                // Option index maps to speed 1, 2 or 4. Each of these divides 60, as
                // advanceClock's day cycle requires.
                switch (speedOption) {
                    case 0:
                        gameSpeed = 1;
                        break;
                    case 1:
                        gameSpeed = 2;
                        break;
                    case 2:
                        gameSpeed = 4;
                        break;
                }
                screenMode = 0;
                break;
        }
        keyPressed = 888;
    }

    /**
     * 用位图字库显示文字
     */
    private void drawText(Graphics g, int imgIndex, String strText, int nX, int nY) {
        String strTmp;
        int sqrOrPicID = 0, nLeft = 0, nTop = 0;
        for (int i = 0; i < strText.length(); i++) {
            strTmp = strText.substring(i, i + 1);
            // A one-character string's hashCode() equals its char code, so 32 and then 16 are
            // taken off and the strip starts at '0': '7' gives 55-32-16=7, shifting the image
            // 7*glyphWidth left. Only imgIndex 1 draws, and callers pass the absolute value
            // because the minus sign is drawn as debtIcon.
            sqrOrPicID = strTmp.hashCode();
            nLeft = i * (glyphWidth + glyphGap) + nX;
            nTop = nY;
            sqrOrPicID -= 32;    // 对位图索引ID减32
            if (imgIndex == 1) {
                g.setClip(nLeft, nTop, glyphWidth, fontImage.getHeight());
                g.drawImage(fontImage, nLeft - (sqrOrPicID - 16) * glyphWidth, nTop, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    void drawOptionsMenu(Graphics g) {        // 游戏选项菜单
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (menuLine = 0; menuLine < 6; menuLine++) {

            if (menuLine == 4) {
                // The sound label is rebuilt every frame so it follows musicOn.
                menuItems[menuLine] = "声音" + (musicOn ? "开" : "关");
            }
            g.setColor(16777215);
            if (menuLine == optionItem) {
                g.setColor(16711680);
            }
            g.drawString(menuItems[menuLine], screenWidth / 2, 50 + menuLine * 25, Graphics.HCENTER | Graphics.TOP);
        }
        // The save notice stays up for three draws, counted by saveState, and then both flags
        // reset.
        if (savedOk && saveState < 3) {
            drawPanel(g, 4, 155, 167, 47, 5327165, true);
            drawPanel(g, 7, 158, 161, 41, 10053324, true);
            g.setColor(16777215);
            g.drawString("保存成功", 17, 163, Graphics.LEFT | Graphics.TOP);
            saveState++;
        } else {
            savedOk = false;
            saveState = 0;
        }
        // loadFlag 0 shows the "no save" notice for three draws. After that it is set back to 1
        // and the notice stops.
        if (loadFlag == 0 && loadMsgTicks < 3) {
            drawPanel(g, 4, 155, 167, 47, 5327165, true);
            drawPanel(g, 7, 158, 161, 41, 10053324, true);
            g.setColor(16777215);
            g.drawString("没有进度", 17, 163, Graphics.LEFT | Graphics.TOP);
            loadMsgTicks++;
        } else {
            loadFlag = 1;
            loadMsgTicks = 0;
        }
        switch (keyPressed) {
            case -7:
                screenMode = 0;
                break;
            case KEY_FIRE_CODE:
            case '5':
                switch (optionItem) {
                    case 0:
                        screenMode = 0;
                        break;
                    case 1: //保存
                        if (saveGame()) {
                            savedOk = true;
                        }
                        break;
                    case 2: //读取进度
                        // Loading goes ahead only when hasNextStage is true after hasSaveData().
                        // Otherwise the no-save notice is armed.
                        hasSaveData();
                        if (hasNextStage == false) {
                            loadFlag = 0;
                            loadMsgTicks = 0;
                            break;
                        }
                        loadPos = 0;
                        loadMap(1);
                        break;
                    case 3:
                        screenMode = 5;
                        break;
                    case 4:
                        musicOn = !musicOn;
                        break;
                    case 5:
                        // The map arrays are dropped before going back to game state 1, so nothing
                        // may draw tiles until a map is loaded again.
                        clearMaps();
                        gameState = 1;
                        this.screenMode = 0;
                        break;
                }
                break;
            case -2:
                // Both directions wrap over the six entries: 5 goes to 0 on down and 0 goes to 5
                // on up.
                optionItem = (byte) ((optionItem + 1) % 6);
                break;
            case -1:
                optionItem = (optionItem == 0) ? (byte) 5 : (byte) (optionItem - 1);
                break;
        }
        keyPressed = 8888;
    }

    /** 游戏主面板 */
    void drawScene(Graphics g) {
        // moveX/moveY stay within -16..16 (two half-steps of 8), so -move-16 lies in -32..0 and
        // fits the byte cast. moveX 8 gives drawX -24.
        drawX = (short) (byte) (-moveX - 16);
        drawY = (short) (byte) (-moveY - 16);
        startDrawX = drawX;
        startDrawY = drawY;
        startCol = (short) scrollCols;
        startRow = (short) scrollRows;
        // The loop starts one tile left/up of the scroll origin at pixel -16 and draws two extra
        // columns and rows, so the half-step offset never shows an empty edge.
        endCol = (short) (startCol + gridCols + 2);
        endRow = (short) (startRow + gridRows + 2);
        drawTiles(g);
        drawCrops(g);
        drawSprite(g); // 绘制游戏主角人物
        drawHud(g);    // 绘制玩家状态面板
    }

    void drawPanel(Graphics g, int nX, int nY, int nWidth, int nHeight, int fillColor, boolean fill) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(fillColor);
        g.fillRect(nX, nY, nWidth, nHeight);

        // The border is always drawn. fill only chooses between the plain border and the
        // corner-decorated one.
        if (fill) {    // 边框加四角装饰
            g.setColor(184, 174, 149);
            g.drawRect(nX, nY, nWidth, nHeight);
            g.setColor(255, 255, 231);
            g.drawLine(nX, nY, nX + 4, nY);
            g.drawLine(nX, nY, nX, nY + 4);
            g.drawLine(nX, nY + nHeight, nX + 4, nY + nHeight);
            g.drawLine(nX, nY + nHeight, nX, nY + nHeight - 4);
            g.drawLine(nX + nWidth, nY, nX + nWidth - 4, nY);
            g.drawLine(nX + nWidth, nY, nX + nWidth, nY + 4);
            g.drawLine(nX + nWidth, nY + nHeight, nX + nWidth - 4, nY + nHeight);
            g.drawLine(nX + nWidth, nY + nHeight, nX + nWidth, nY + nHeight - 4);
        } else {    // 简单边框
            g.setColor(255, 255, 231);
            g.drawRect(nX, nY, nWidth, nHeight);
        }
    }

    // 判断移动时是地图滚动还是光标移动：0/2 表示地图滚动，1/3 表示光标移动
    int getMoveCheck() {
        switch (moveDir) {
            case 1: {
                if (endRow <= grassRows && ((scrollRows >= 0)
                        || ((cursorRow - scrollRows) >= scrollMarginY + 1))) {
                    return 3;
                }
                return 2;
            }
            case 2: {
                if (scrollRows >= 0 && (cursorRow - scrollRows) <= scrollMarginY + 1) {
                    return 3;
                }
                return 2;
            }
            case 3: {
                if ((scrollCols < 0 && (cursorCol - scrollCols) < scrollMarginX + 1)
                        || endCol > grassCols) {
                    return 0;
                }
                return 1;
            }
            case 4: {
                if (scrollCols >= 0 && (cursorCol - scrollCols) <= scrollMarginX + 1) {
                    return 1;
                }
                return 0;
            }
            default:
                return -1;
        }
    }

    void drawTiles(Graphics g) {
        if (getMoveCheck() == 0) {
            startDrawX = -16;
        }
        if (getMoveCheck() == 2) {
            startDrawY = -16;
        }
        drawX = startDrawX;
        drawY = startDrawY;
        for (tileRow = startRow; tileRow < endRow; ++tileRow) {
            for (tileCol = startCol; tileCol < endCol; ++tileCol) {
                g.setClip(drawX, drawY, 16, 16);
                if (tileCol >= 0 && tileRow >= 0 && tileCol < grassCols && tileRow < grassRows) {
                    //行
                    srcRow = grassMap[tileCol][tileRow] / picPerRow;
                    //列
                    srcCol = grassMap[tileCol][tileRow] - srcRow * picPerRow;
                    // A negative tile number, or a cell outside the map below, is painted solid
                    // black.
                    if (grassMap[tileCol][tileRow] >= 0) {
                        g.drawImage(groundTiles, drawX - (srcCol << 4), drawY - (srcRow << 4), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.setColor(0);
                        g.fillRect(drawX, drawY, 16, 16);
                    }
                    // 属性为2的地块不画覆盖图块
                    if (grassOther[tileCol][tileRow] >= 0 && grassData[tileCol][tileRow] != 2) {
                        srcRow = grassOther[tileCol][tileRow] / picPerRow;
                        srcCol = grassOther[tileCol][tileRow] - srcRow
                                * picPerRow;
                        g.drawImage(imgGrass, drawX - (srcCol << 4), drawY - (srcRow << 4), Graphics.LEFT | Graphics.TOP);
                    }
                    drawX += 16;
                } else {
                    g.setColor(0);
                    g.fillRect(drawX, drawY, 16, 16);
                    drawX += 16;
                }
            }
            //重置移动坐标
            drawX = startDrawX;
            drawY += 16;
        }
    }

    // 角色的移动与建造操作
    void updateMove() {
        if (moveState == 2) {   // 移动中
            subStep++;
            switch (moveDir) {
                case 1:
                    moveY += 8;
                    break;
                case 2:
                    moveY -= 8;
                    break;
                case 3:
                    moveX += 8;
                    break;
                case 4:
                    moveX -= 8;
                    break;
            }
            // 一格走完
            if (subStep >= 2) {
                subStep = 0;
                moveState = 1;
                moveX = 0;
                switch (moveDir) {
                    case 1:
                        if (getMoveCheck() == 3) {
                            scrollRows++;
                        }
                        cursorRow++;
                        moveY = 0;
                        break;
                    case 2:
                        if (getMoveCheck() == 3) {
                            scrollRows--;
                        }
                        cursorRow--;
                        moveY = 0;
                        break;
                    case 3:
                        if (getMoveCheck() == 1) {
                            scrollCols++;
                        }
                        cursorCol++;
                        moveX = 0;
                        break;
                    case 4:
                        if (getMoveCheck() == 1) {
                            scrollCols--;
                        }
                        cursorCol--;
                        moveX = 0;
                        break;
                }
            }
        }
        // Keys are read only between steps. The direction is always updated, but movement starts
        // only when the target cell lies on the map.
        if (subStep == 0) {
            if (classifyCell()) {
                canBuild = true;
            } else {
                canBuild = false;
            }
            switch (keyPressed) {

                case -4: {
                    if (inBounds(cursorCol + 1, cursorRow)) {
                        moveX = 0;
                        moveState = 2;
                    }
                    moveDir = 3;
                    break;
                }
                case -3: {
                    if (inBounds(cursorCol - 1, cursorRow)) {
                        moveX = 0;
                        moveState = 2;
                    }
                    moveDir = 4;
                    break;
                }
                case -2: {
                    if (inBounds(cursorCol, cursorRow + 1)) {
                        moveY = 0;
                        moveState = 2;
                    }
                    moveDir = 1;
                    break;
                }
                case -1: {
                    if (inBounds(cursorCol, cursorRow - 1)) {
                        moveY = 0;
                        moveState = 2;
                    }
                    moveDir = 2;
                    break;
                }
                // With buildType -1 nothing is being placed, so the key opens the hire screen on a
                // buildable cell. Otherwise it tries to place the pending building at the cursor.
                case '5':
                    if (buildType == -1) {
                        if (canBuild) {
                            screenMode = 1;
                            hireStage = 0;
                            actionDuration = 0;
                            actionDelay = 0;
                            hireStep = 0;
                            // 记住当前的位置
                            rememberSpritePos();
                        }
                    } else if (!isBuildable()) {
                        addEffect(5, screenWidth >> 1,
                                screenHeight >> 1, 0, 0, 0, "无法在此建造！");
                    } else {
                        int i = findFreePlot();
                        // 记录建筑物的建造坐标
                        plotCols[i] = (byte) cursorCol;
                        plotRows[i] = (byte) cursorRow;
                        // 记录建筑物的种类
                        plotTypes[i] = buildType;
                        // The four pending items move into the plot, and each slot is set back to
                        // -1 for the next building.
                        for (int idx = 0; idx < 4; idx++) {
                            plotItems[i][idx] = pendingItems[idx];
                            pendingItems[idx] = -1;
                        }
                        plotProgress[i] = 0;
                        // Math.abs of a remainder by 10 lies in 0..9, so health is 20..29 and
                        // lifetime is 30..39.
                        plotHealth[i] = (byte) (20 + Math.abs(random.nextInt() % 10));
                        plotLifetime[i] = (short) (30 + Math.abs(random.nextInt() % 10));
                        buildType = -1;
                        checkUnlocks();
                    }
                    // The key is consumed so the same press cannot place a second building on the
                    // next frame.
                    keyPressed = 8888;
                    break;

            }
        }
    }

    private void rememberSpritePos() {
        helpX = spriteX;
        helpY = spriteY;
    }

    /**
     * A cell is buildable only when its attribute is 2 and none of the first plotCount plots with
     * a non-negative type sits on it.
     */
    boolean isBuildable() {
        if (grassData[cursorCol][cursorRow] == 2) {
            for (int i = 0; i < plotCount; i++) {        // 判断是否已经有重叠的建筑
                if (plotCols[i] == cursorCol
                        && plotRows[i] == cursorRow
                        && plotTypes[i] != -1) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    void drawPopupMessage(Graphics g, String strTip) {
        // The popup is drawn on at most 11 calls and then stays hidden until popupTicks is set
        // below 11 again.
        if (popupTicks > 10) {   // 显示超过10次后不再显示
            popupTicks = 11;
            return;
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        // The box is 6 pixels wider than the estimated text width and centred, with the text inset
        // 3 pixels.
        int iXPos = screenWidth / 2 - strTip.length() * charWidth / 2 - 3;
        int iYPos = screenHeight >> 1;
        drawPanel(g, iXPos, iYPos, strTip.length() * charWidth + 6, 20, 16777164, true);
        g.setColor(6429697);
        g.drawString(strTip, screenWidth / 2 - strTip.length() * charWidth / 2 + 3, screenHeight / 2 + 3, Graphics.LEFT | Graphics.TOP);
        popupTicks++;
    }

    //生成一个0-999的随机数，x/1000几率为真
    public static boolean rollChance(int x) {
        // The abs of a remainder by 1000 lies in 0..999, so x/1000 is the chance: x≤0 never passes
        // and x≥1000 always does.
        if (Math.abs(random.nextInt() % 1000) < x) {
            return true;
        }
        return false;
    }

    boolean inBounds(int cx, int cy) {
        if (cx >= 0 && cx < grassCols && cy >= 0 && cy < grassRows) {
            return true;
        } else {
            return false;
        }

    }

    void drawSprite(Graphics g) {
        cursorFrame = (byte) (++cursorFrame % 6); // 0～5循环的闪烁帧
        // The minus 1 matches drawTiles, which places column startCol at x=-16: cursorCol 5 with
        // startCol 2 gives x 32.
        spriteX = (cursorCol - startCol - 1) << 4;
        spriteY = (cursorRow - startRow - 1) << 4;
        if (getMoveCheck() == 0) {    // 地图X方向滚动中
            spriteX += moveX;
        }
        if (getMoveCheck() == 2) {    // 地图Y方向滚动中
            spriteY += moveY;
        }
        if (buildType != -1) {
            // 待建造的建筑，两帧交替显示
            if (cursorFrame < 3) {
                g.setClip(spriteX, spriteY, 16, 16);
                g.drawImage(avatarImage, spriteX, spriteY, Graphics.LEFT | Graphics.TOP);
            } else {
                g.setClip(spriteX - 1, spriteY - 1, 18, 18);
                g.drawImage(avatarImage, spriteX - 17 - 1, spriteY - 1, Graphics.LEFT | Graphics.TOP);
            }
        } else if (canBuild) {
            if (actBehavior == 5) {
                drawBuildAnim(g, spriteX, spriteY);
            } else {
                drawBlinkingCursor(g, spriteX, spriteY);
            }
        } else {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(cursorImage, spriteX, spriteY, Graphics.LEFT | Graphics.TOP);
        }
    }

    private void drawBuildAnim(Graphics g, int cx, int cy) {
        // animFrame cycles 0..3, so each half of the two-frame sheet, 15 pixels apart, shows for
        // two draws.
        animFrame = (byte) (++animFrame % 4);
        if (animFrame < 2) {
            g.setClip(cx, cy, 15, 15);
            g.drawImage(buildSprite, cx, cy, Graphics.LEFT | Graphics.TOP);

        } else {
            g.setClip(cx, cy, 17, 15);
            g.drawImage(buildSprite, cx - 15, cy, Graphics.LEFT | Graphics.TOP);
        }
        resetClip(g);
    }

    void clearMaps() {
        grassMap = null;
        grassData = null;
        grassOther = null;
        drawX = 0;
        drawY = 0;
        System.gc();
    }

}
