import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 农场游戏主画布类
 */

        public class FarmCanvas extends Canvas implements Runnable {

    /** 滚动箭头图片 */
    Image arrowImage3;
    /** 滚动文本 Y 偏移 */
    int scrollY;
    /** 音乐开关 */
    public boolean musicOn = true;

    /** 音乐播放器 */
    public Player musicPlayer;

    public boolean leftRightSwapped;

    /** 单例实例 */
    public static FarmCanvas instance = null;

    /** 屏幕宽度 */
    public static int screenWidth;
    /** 屏幕高度 */
    public static int screenHeight;
    /** 屏幕宽度按 16 像素划分的格数 */
    public static int currentTurn;
    /** 屏幕高度按 16 像素划分的格数 */
    public static int gridRows;
    public static int anchorX;
    public static int anchorY;
    public static boolean gameStarted;

    int lineHeight2;
    int charWidth2;
    int rowSpacing;
    int charIndex;
    int lastSeason;
    int selectedIndex;



    /** 每月天数表 */
    byte[] daysInMonth = new byte[12];

    int cash = 50000;

    /** 日历实例 */
    Calendar calendar = Calendar.getInstance();

    Image groundTiles;

    Image avatarImage;

    Image imgGrass;

    Image imgSeedIcon;

    Image overlayImage;

    Image backImage;

    Image headImage;

    Image cursorImage;

    Image buttomImage;

    Image dialogImage;

    Image imgCrop3;

    Image coinIcon;

    Image headerImage;

    Image backdropImage;

    Image debtIcon;

    Image cropSprite;

    Image imgMarketTitle;

    Image farmerImage;

    Image imgMarket;

    Image arrowImage;

    Image imgIcon1;

    Image imgGrowing;

    Image buildSprite;

    Image cloudImage;

    Image encourageImage;

    Image spriteSheet;

    Image iconHImage;

    Image iconJImage;

    Image imgLeaf;

    Image tileSheet;

    Image cardIcon;

    Image greadImage;

    Image arrowImage2;

    Image arrowDownImage;

    int gameState = 0;

    int screenMode = 0;

    boolean paused = false;

    /** 当前按键码 */
    int keyCode = 0;

    public static final byte KEY_UP = -1;

    public static final byte KEY_DOWN_CODE = -2;

    public static final byte KEY_LEFT_CODE = -3;

    public static final byte KEY_RIGHT_CODE = -4;

    public static final byte KEY_FIRE_CODE = -6;

    public static final byte KEY_SOFT_LEFT = -7;

    public static final byte KEY_SOFT_RIGHT = -5;

    public static final byte NO_KEY = -1;

    public static final byte TILE_WIDTH_CODE = 53;

    public static final byte SEED_TYPE = 2;

    public static final byte MAX_STAGE = 8;

    public static final byte COIN_VALUE = 20;

    public static final byte PRICE_STEP = 36;

    public static final byte DAY_LENGTH = 24;

    static final int STATE_MENU = 0;

    static final int STATE_FARM = 1;

    static final int STATE_MARKET = 2;

    static final int STATE_HELP = 3;

    /** 关于文本 */
    String aboutText = "[关于]\n发行商：示例游戏公司\n客服电话：\n010-12345678\n客服手机：\n13900000000\n客服邮箱：\nservice@publisher.example\n";

    /** 故事文本 */
    String storyText = "约翰.布莱德在城市工作，几年后他带着积蓄回到家乡道林格城，购置了一块农场，命名为：加西亚农场。他要为了从小的目标拥有道林格城最好的农场，成为道林格城最棒的农场主而奋斗.\n操作说明：5键 确定 \n右软键 返回/游戏加速 \n左软键 系统菜单 \n";

    String cheatCode = "gogogogo";

    public int cheatIndex;

    short cropCount = 0;

    short mapHeight = 0;

    byte[][] cropStages = (byte[][]) null;


    byte[][] attrLayer = (byte[][]) null;

    byte[][] cropYields = (byte[][]) null;

    int picMapColumns;

    short cursorCol2 = 0;


    short cursorCol = 0;


    byte offsetX = 0;


    byte offsetY = 0;


    byte moveSpeed = 1;

    byte moveDir = 4;

    byte difficulty = 0;

    int charWidth;

    int lineHeight;

    int startYear;

    int startMonth;

    int maxTurns;

    long frameStartTime;

    long elapsedTime = 0L;

    boolean idleMode = false;

    int savedKey;

    boolean effectsActive = false;

    final byte maxItems;

    byte[] effectPhase;

    byte[] effectType;

    int[] effectFromY;


    int[] effectToY;
    int[] effectX;

    int[] effectY;

    int[] effectFrame;


    int[] effectDuration;
    String[] effectTexts;

    boolean[] effectActive;

    String[] dialogTitles;

    String[] dialogBodies;

    String[] dialogSpeakers;


    byte cropTypeCount;


    byte currentField;

    byte dialogSelection;

    byte menuSelection;

    String[] actionNames;

    byte dialogCount;

    long lastUpdateTime;

    Image[] fieldImages;

    byte fieldIndex;

    byte blinkFrame;

    int animTick;

    String[] marketMenu;

    String[] assetMenu;

    String[] hints;

    byte pointFrame;

    int currentStory;


    boolean[] hasVisited;
    boolean[] markedFields;
    String[] tipTexts;

    int textPage;

    byte blinkTick2;

    byte eventCounter;

    byte phaseCounter;

    byte actionType;

    boolean canBuild;

    int currentFarm;

    byte hireStage;

    String[][] popupOptions;

    byte hireStep;

    int anchorX2;

    int anchorY2;

    byte displayMode;

    byte dayPhase;

    byte[] cardCounts;

    Image imgCustom;

    byte cropKind;

    byte[] fertilizerTypes;

    String[] opponentNames;

    String[] farmNames;

    String[][] eventTexts;
    int[] eventResults;

    long[] balanceHistory;
    boolean[] alive;

    int currentMonth;


    int eventCount;
    byte cropSeason;

    byte selectedOpponent;

    byte dialogFlag;

    byte chartIndex;





    int[][][] chartData;
    byte menuIndex;


    byte actionIndex;
    byte fieldSize;

    int amount;

    String message;
    private boolean loaded;

    byte animTimer;

    byte eventStage;


    String[] messages;
    byte harvestLevel;

    byte cursorIndex;

    static final byte STAGE_ONE = 1;

    static final byte STAGE_TWO = 2;

    byte exitFlag;

    byte lastSelection;

    byte cropGrowth;

    boolean gameOver;

    byte phase;

    byte plantCount;
    byte blinkTick;

    byte farmerIndex;
    int[] incomeHistory;

    boolean farmersDirty;
    byte[] assignments;

    int plotCount;
    byte[] buildCols;


    byte[] buildRows;
    int[] buildProgress;

    short[] buildDuration;

    byte[] buildKinds;

    byte[] buildYield;
    byte[][] buildSlots;


    int harvestTicks;

    int actionDelay;

    String[] farmerNames;
    int[] itemCounts;
    int[] costTable;

    byte tradeVillage;

    byte tradeRow;

    byte tradeColumn;

    byte tradeStep;

    String[] monthNames;
    String[] cropNames;

    String[] menuLabels;

    int[][] marketRate;
    int[][] chartValues;


    int[] growthTable;
    int[] discountRates;


    /** 基础价格数组 */
    static final int[] basePrices = { 256, 230, 263, 278, 250, 282, 290, 233, 290, 200 };

    private boolean hasNextStage;
    final int[] plotCosts;
    HitArea[] plots;
    boolean[] eventReady;
    byte eventIndex;
    byte animFrame;
    byte plotOwner;
    int plotYield;
    int plotIndex;
    int[] adjacency;
    /** 工人类型名称 */
    String[] farmerTypes;
    /** 工人效率 */
    byte[] farmerRates;
    /** 工人描述 */
    String[] farmerDescs;
    /** 工人工资 */
    int[] farmerSalary;



    byte selectedItem;
    byte dayNumber;


    int currentStock;
    int currentPeriod;
    int currentTurnIndex;
    boolean marketOpen;

    byte speedOption;
    byte gameSpeed;
    int glyphWidth;
    int glyphSpacing;
    byte pendingAction;

    byte introTicks;
    byte difficultyLevel2;
    boolean isPaused;

    byte menuCursor;

    String[] helpMenu;
    int scrollIndex;
    int lastIndex;
    short drawCol;
    short drawY;
    short dayCount;

    short drawY2;

    int tickCount;
    int tileRow;
    short cameraX;
    short cameraY;
    short cropSlots2;

    short drawX2;
    short cropLimit;
    short originX;
    short originY;
    public static Random random = new Random();

    byte nextState;
    int spriteX;
    int emptySlots;
    byte animFrame2;
    byte buildAnimFrame;
    byte fieldLevel;
    byte monthLevel;
    short loadSlot;


    byte[] fertilizerLevels;


    byte actionResult;
    Image[] cropImages;


    String statusText;
    int pageTotal;

    int pageCurrent;
    public int score;

    /**
     * 在画布上绘制可滚动的文本区域
     */
    boolean drawScrollText(Graphics graphics, String text) {
        resetClip(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        String line = "";
        int asciiWidth = graphics.getFont().stringWidth("a");
        int lineX = 0;
        int lineIndex = 0;
        if (arrowImage3 == null) {
            try {
                arrowImage3 = Image.createImage("/updown1.png");
            } catch (Exception ex) {
            }
        }
        int arrowWidth = arrowImage3.getWidth();
        int arrowHalf = arrowImage3.getHeight() / 2;
        int clipWidth = screenWidth - 8;
        // Number of lines that fit between the two arrow strips, minus one. For example, with a
        // 16-pixel arrow image (arrowHalf 8) and a lineHeight of 16: (320 - 4 - 8 - 8 - 4) / 16 -
        // 1 = 17.
        int maxLines = (screenHeight - 4 - arrowHalf - arrowHalf - 4) / lineHeight - 1;
        if (scrollY < 0) {
            // The up arrow shows only after the text has been scrolled down (scrollY below zero).
            // The image is drawn half above the clip, so only its lower half appears in the top
            // strip.
            graphics.setClip(screenWidth / 2 - arrowWidth / 2, 2, arrowWidth, arrowHalf);
            graphics.drawImage(arrowImage3, screenWidth / 2 - arrowWidth / 2, 2 - arrowHalf, 20);
        }
        // Text is clipped to the band between the arrow strips, so lines moved by scrollY
        // disappear at the edges instead of covering the arrows.
        graphics.setClip(4, 4 + arrowHalf, clipWidth, (maxLines + 1) * lineHeight);
        graphics.setColor(16777215);
        for (int charPos = 0; charPos < text.length(); charPos++) {
            // The hash of a one-character String is that character's code, so this tests for a
            // code of 0 to 255. Such characters, including '\n', advance by the measured width of
            // "a". All others advance by charWidth.
            if (String.valueOf(text.charAt(charPos)).hashCode() <= 255 && String.valueOf(text.charAt(charPos)).hashCode() >= 0) {
                lineX += asciiWidth;
            } else {
                if (text.charAt(charPos) != '\n') {
                    lineX += charWidth;
                }
            }
            // A character that still fits is added to the current line. A newline flushes the line
            // and starts the next row at x = 0.
            if (lineX <= clipWidth) {
                if (text.charAt(charPos) != '\n') {
                    line = new StringBuffer().append(line).append(text.charAt(charPos)).toString();
                } else {
                    graphics.drawString(line, 4, 4 + arrowHalf + lineIndex * (lineHeight + 2) + scrollY, 20);
                    line = "";
                    lineX = 0;
                    lineIndex++;
                }
            } else {
                // On overflow the finished line is drawn, and the character that did not fit opens
                // the next line. The new line's width starts at charWidth.
                graphics.drawString(line, 4, 4 + arrowHalf + lineIndex * (lineHeight + 2) + scrollY, 20);
                line = String.valueOf(text.charAt(charPos));
                lineIndex++;
                lineX = charWidth;
            }
        }
        // Draws the last line, which has no trailing newline to flush it.
        graphics.drawString(line, 4, 4 + arrowHalf + lineIndex * lineHeight + scrollY, 20);
        if (4 + lineIndex * lineHeight + scrollY > 4 + maxLines * lineHeight) {
            // The down arrow uses the same image, shifted so only its upper half falls inside the
            // bottom strip. It shows while lines remain below the visible area.
            graphics.setClip(screenWidth / 2 - arrowWidth / 2, screenHeight - 2 - arrowHalf, arrowWidth, arrowHalf);
            graphics.drawImage(arrowImage3, screenWidth / 2 - arrowWidth / 2, screenHeight - 2 - arrowHalf, 20);
        }
        // Down scrolls by one line only while text still extends past the last visible row, so
        // scrolling stops at the end of the text.
        if (keyCode == -2) {
            if (4 + lineIndex * lineHeight + scrollY > 4 + maxLines * lineHeight) {
                scrollY -= lineHeight;
            }
        } else if (keyCode == -1) {
            // Up scrolls back one line, clamped at 0 so the first line never moves below its
            // starting place.
            scrollY += lineHeight;
            if (scrollY > 0) {
                scrollY = 0;
            }
        } else if (keyCode == -7) {
            scrollY = 0;
            return true;
        }
        // The key is consumed, so a held key scrolls one line per call rather than on every
        // repaint.
        keyCode = 8888;
        return false;
    }

    /**
     * 加载并准备背景音乐播放器
     * 使用 JSR-135 MIDI 音频规范播放循环背景音乐
     */
    public void loadMusic() {
        try {
            // A failure anywhere in this chain is swallowed. musicPlayer then stays null or
            // unprepared, and later start or stop calls fail inside their own catch blocks,
            // leaving the game silent.
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            musicPlayer.realize();
            // realize then prefetch acquires the resources up front, so start can begin playback
            // without loading delay.
            musicPlayer.prefetch();
            // A loop count of -1 repeats the MIDI indefinitely. It is set before the player is
            // ever started.
            musicPlayer.setLoopCount(-1);
        } catch (Exception e) {
        }
    }

    /**
     * 开始或重启背景音乐播放
     * 由 musicOn 标志控制
     */
    public void playMusic() {
        // With music switched off this does nothing. Playback is not started here even if the
        // player is ready.
        if (musicOn) {
            try {
                musicPlayer.start();
            } catch (Exception e) {}
        }
    }

    /**
     * 停止背景音乐播放
     */
    public void stopMusic() {
        try {
            musicPlayer.stop();
        } catch (Exception e) {}
    }

    /**
     * 构造函数：初始化游戏数据，加载音乐并启动游戏线程
     */
    public FarmCanvas() {
        // maxItems sizes all the effect* arrays below. They are parallel, so one index describes
        // one effect across every array.
        this.maxItems = 10;
        this.effectPhase = new byte[this.maxItems];
        this.effectType = new byte[this.maxItems];
        this.effectFromY = new int[this.maxItems];
        this.effectToY = new int[this.maxItems];
        this.effectX = new int[this.maxItems];
        this.effectY = new int[this.maxItems];
        this.effectFrame = new int[this.maxItems];
        this.effectDuration = new int[this.maxItems];
        this.effectTexts = new String[this.maxItems];
        this.effectActive = new boolean[this.maxItems];
        dialogTitles = new String[20];
        dialogBodies = new String[20];
        dialogSpeakers = new String[20];
        currentField = 1;
        actionNames = new String[]{"察看", "删除", "返回"};
        fieldImages = new Image[2];
        fieldIndex = 0;
        marketMenu = new String[]{"月冠模式", "资产模式", "继续游戏", "游戏帮助", "关于游戏", "退出游戏"};
        assetMenu = new String[]{"月冠模式", "资产模式"};
        hints = new String[]{"这里您将开始在一块荒地上建立一所农场，然后努力开始经营它。游戏中并非只有您一家农场，还有别的农场主也积极的生产！每个月的资产是首位的话，您将获得一枚月冠标志。谁先累计到10个，谁将获得游戏的胜利！", "这里您将开始在一块荒地上建立一所农场，然后努力开始经营它。游戏中并非只有您一家农场，还有别的农场主也积极的生产！谁先获得100000的资产，谁将获得胜利！把握时间，合理建造一定能获得收获！最后祝您好运！"};
        hasVisited = new boolean[3];
        markedFields = new boolean[3];
        tipTexts = new String[]{"首先，您可以去市场察看当前的市场需求，然后选择购买您要种植的农作物。当然您还需要雇佣员工来为您工作。", "很好，在种植区域按5键，开始种植。在已种植上的植物上按5键，可以察看当前土地的工作状态。", "太好了，您开始经营农场的第一步，作物成熟后，您可以到市场中销售，获得收入！以后农场就靠你的努力了！"};
        textPage = 0;
        phaseCounter = 0;
        popupOptions = new String[][]{{"信箱", "查询", "人员管理"}, {"仓库"}, {"出售市场", "雇佣市场", "种子交易", "市场比较"}, {"察看"}, {"种植"}};
        cardCounts = new byte[3];
        fertilizerTypes = new byte[3];
        opponentNames = new String[]{"戴维.班德拉斯", "亨利.奥伦", "罗迪.克雷波"};
        farmNames = new String[]{"莱恩农场", "波多亚农场", "维拉多尔农场"};
        eventTexts = new String[][]{{"唉！~~最近真倒霉！", "好运气一直伴随我！"}, {"明天需要加倍努力工作！", "勤劳积累财富！"}, {"这点损失小意思！", "这点收入实在太少了！"}};
        eventResults = new int[3];
        // Three rival balances start at 50000, the same as the player's starting cash.
        balanceHistory = new long[]{50000L, 50000L, 50000L};
        alive = new boolean[3];
        chartData = new int[10][12][4];
        message = "没工作满一个月的员工被解雇，也会获得当月的全部工资解雇之前要考虑好哦！";
        animTimer = 11;
        messages = new String[]{"工作，工作", "我们会好好努力的！"};
        exitFlag = (byte) 1;
        lastSelection = -1;
        gameOver = true;
        incomeHistory = new int[4];
        farmersDirty = true;
        assignments = new byte[4];
        buildCols = (byte[]) null;
        buildRows = (byte[]) null;
        buildProgress = (int[]) null;
        buildDuration = null;
        buildKinds = (byte[]) null;
        buildYield = (byte[]) null;
        buildSlots = (byte[][]) null;
        farmerNames = new String[]{"2", "3", "3", "3", "4", "5", "3", "2", "1", "3"};
        itemCounts = new int[10];
        costTable = new int[10];
        monthNames = new String[]{"罗东村", "巴提村", "范西村", "挪亚村"};
        cropNames = new String[]{"西瓜", "土豆", "茄子", "葡萄", "蘑菇", "橘子", "萝卜", "柿子", "草莓", "白菜"};
        menuLabels = new String[]{"物品", "收购价", "当地库存", "持有量", "运输费", "交易", "利润"};
        marketRate = new int[4][10];
        chartValues = new int[4][10];
        growthTable = new int[10];
        discountRates = new int[10];
        plotCosts = new int[]{800, 1200, 1500, 2000};
        plots = new HitArea[15];
        eventReady = new boolean[15];
        plotIndex = 0;
        adjacency = new int[4];
        farmerTypes = new String[]{"懒惰的农民", "愚笨的农民", "勤劳的农民", "聪明的农民"};
        farmerRates = new byte[]{60, 30, 4, 20};
        farmerDescs = new String[]{"懒惰的农民，生产效率较低，但是雇佣所付的工资也会较低！", "愚笨的农民，初期生产效率会较低，随着工作时间变长，会逐渐提高！", "勤劳的农民，生产效率较高，但是雇佣所付的工资也较高！", "聪明的农民，生产效率一般，但是在研发新的种植方式上很强！"};
        farmerSalary = new int[]{800, 1200, 1500, 2000};
        gameSpeed = (byte) 1;
        glyphWidth = 5;
        glyphSpacing = 0;
        pendingAction = 0;
        introTicks = 0;
        difficultyLevel2 = 1;
        isPaused = false;
        menuCursor = 0;
        helpMenu = new String[]{"返回游戏", "保存进度", "读取进度", "游戏帮助", "声音", "回主菜单"};
        scrollIndex = 0;
        lastIndex = 0;
        dayCount = 0;
        drawY2 = 0;
        nextState = (byte) 11;
        loadSlot = 0;
        fertilizerLevels = new byte[3];
        cropImages = new Image[3];
        statusText = "";
        score = 7;

        // The singleton is published before anything else in the constructor runs, so code reached
        // from here can already use instance.
        instance = this;
        loadMusic();
        setFullScreenMode(true);
        Date date = new Date();
        calendar.setTime(date);
        // Calendar field 1 is YEAR and field 5 is DAY_OF_MONTH. Field 2 is MONTH, which counts
        // from 0, hence the +1.
        currentStock = calendar.get(1);
        currentPeriod = calendar.get(2) + 1;
        currentTurnIndex = calendar.get(5);
        // The real date at launch is kept as the starting date, separate from the current-date
        // fields that the game advances.
        startYear = currentStock;
        startMonth = currentPeriod;
        maxTurns = currentTurnIndex;
        // February is always 28 days. This table has no leap-year entry.
        daysInMonth[0] = (byte) 31;
        daysInMonth[1] = (byte) 28;
        daysInMonth[2] = (byte) 31;
        daysInMonth[3] = (byte) 30;
        daysInMonth[4] = (byte) 31;
        daysInMonth[5] = (byte) 30;
        daysInMonth[6] = (byte) 31;
        daysInMonth[7] = (byte) 31;
        daysInMonth[8] = (byte) 30;
        daysInMonth[9] = (byte) 31;
        daysInMonth[10] = (byte) 30;
        daysInMonth[11] = (byte) 31;
        gameStarted = true;
        this.keyCode = 8888;
        this.cropCount = (short) 0;
        this.mapHeight = (short) 0;
        this.offsetX = (byte) 0;
        this.offsetY = (byte) 0;
        this.moveSpeed = (byte) 1;
        this.moveDir = (byte) 1;
        this.difficulty = (byte) 0;
        // The screen size is fixed at 240x320 here rather than read from the canvas.
        screenHeight = 320;
        screenWidth = 240;
        // Gives 16-pixel cells: 320 / 16 = 20 rows, and 240 / 16 = 15 columns in currentTurn.
        gridRows = screenHeight / 16;
        currentTurn = screenWidth / 16;
        anchorX = 5;
        anchorY = 6;
        // The game thread starts last, after every field above has been set, so run() never sees
        // an uninitialised constructor field.
        new Thread(this).start();
    }

}
