/*
 * Runs a farm-management game on a MIDP Canvas. The constructor starts a thread that repaints
 * about every 139 ms, and each paint dispatches on gameState (0 loading, 1 main menu, 2 in game)
 * and then on screenMode to a method that both draws a screen and reacts to the stored key.
 * keyPressed only records keyCode; each screen reads it and usually overwrites it with a sentinel
 * such as 888 or 8888, so a press acts once. Cash, the calendar date, the parallel build* plot
 * arrays, staff counts and salaries, four markets of ten crops, fifteen random events and three
 * rival farms are all fields shared by these screens. Drawing the HUD advances the game clock, and
 * each new day runs salaries, events, rivals and the win or lose checks, while progress is written
 * to a RecordStore record and maps come from /mapN.dat resources.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * 农场游戏主画布类
 */

        public class FarmCanvas extends Canvas implements Runnable {

    /** 滚动箭头图片 */
    Image scrollArrows;
    /** 滚动文本 Y 偏移 */
    int scrollY;
    /** 音乐开关 */
    public boolean musicOn = true;

    /** 音乐播放器 */
    public Player musicPlayer;

    /**
     * When true, drawDialogButtons draws the back icon and the two soft-key labels on the opposite
     * sides of the screen.
     */
    public boolean leftRightSwapped;

    /** 单例实例 */
    public static FarmCanvas instance = null;

    /** 屏幕宽度 */
    public static int screenWidth;
    /** 屏幕高度 */
    public static int screenHeight;
    /** 屏幕宽度按 16 像素划分的格数 */
    public static int gridColumns;
    /** 屏幕高度按 16 像素划分的格数 */
    public static int gridRows;
    /**
     * Cell distance from the view's edge that getMoveCheck uses to decide between moving the
     * cursor on a still map and scrolling the map; anchorY below plays the same part vertically.
     */
    public static int anchorX;
    public static int anchorY;
    /**
     * The run loop keeps going while this is true; choosing quit in the main menu clears it, and
     * run then asks MainMidlet to destroy the app.
     */
    public static boolean gameStarted;

    int lineHeight2;
    int charWidth2;
    int rowSpacing;
    int charIndex;
    int lastSeason;
    int selectedIndex;



    /** 每月天数表 */
    byte[] daysInMonth = new byte[12];

    /**
     * Player funds as an int. It may go negative: the money displays then draw debtIcon before the
     * absolute value, checkDebts counts the negative days, and the daily win checks treat negative
     * cash as a loss.
     */
    int cash = 50000;

    /** 日历实例 */
    Calendar calendar = Calendar.getInstance();

    /**
     * 16x16 ground tile sheet, loaded once by loadStage. Its width divided by 16 becomes
     * picMapColumns, which is also used to locate overlay tiles.
     */
    Image groundTiles;

    /**
     * Drawn at the cursor while a crop waits to be placed; its two frames sit 17 pixels apart and
     * drawSprite alternates them every three draws.
     */
    Image avatarImage;

    /**
     * Sheet for the overlay layer, cut into 16-pixel cells in the same way as groundTiles.
     */
    Image overlayTiles;

    /**
     * Held only while the loading screens show a logo, and set to null afterwards so the memory
     * can be collected.
     */
    Image logoImage;

    Image topBarImage;

    Image backImage;

    Image headImage;

    Image cursorImage;

    /**
     * Button background; drawButton centres its label on this image's width and 2 pixels below its
     * top.
     */
    Image buttomImage;

    Image dialogImage;

    Image titleImage;

    Image coinIcon;

    Image tipImage;

    Image backdropImage;

    /**
     * Drawn in place of a minus sign, followed by the absolute value, whenever cash is below zero.
     */
    Image debtIcon;

    /**
     * Strip of 16-pixel crop pictures in crop index order, shown on the sell screen through a
     * 15x15 clip.
     */
    Image cropSprite;

    Image marketMapImage;

    /**
     * Strip of 36-pixel-wide faces, one per staff type 0..3. Screens clip a 36x56 window and shift
     * the image left by type*36 so only one face shows.
     */
    Image farmerImage;

    Image peopleIcon;

    Image gobackIcon;

    /**
     * One 16-pixel icon per crop, used in the seed picker and as the young-plant picture of a
     * growing plot.
     */
    Image seedlingImage;

    /**
     * Second growth stage of a plot, laid out by crop index like seedlingImage.
     */
    Image ripeImage;

    /**
     * Two 15-pixel animation frames shown over empty farmland under the cursor.
     */
    Image buildSprite;

    Image scoldImage;

    /**
     * Two cells about 51 pixels apart, alternated by encourageFrame on the encourage screen.
     */
    Image encourageImage;

    /**
     * Bitmap digits glyphWidth pixels wide, cut out one at a time by drawDigits.
     */
    Image digitsImage;

    /**
     * Row of 30-pixel opponent portraits; the query screen clips one by rival index.
     */
    Image portraitsImage;

    Image iconJImage;

    Image loseImage;

    Image mailIcon;

    /**
     * Loaded lazily and only for the crown mode (playMode 0), where the HUD and query screen draw
     * it.
     */
    Image crownIcon;

    Image greadImage;

    /**
     * Two 9-pixel-wide arrows side by side; callers clip a 9x5 window and shift the image to show
     * one of them.
     */
    Image upDownArrows;

    /**
     * Two arrows stacked vertically; a 5x9 clip shows the first, and drawing the image 9 pixels
     * higher shows the second.
     */
    Image leftRightArrows;

    /**
     * Top-level state read by paintScene: 0 loading, 1 main menu, 2 in game.
     */
    int gameState = 0;

    /**
     * Sub-state whose meaning depends on gameState. In the menu: 0 list, 1-2 mode intro, 3 save
     * check, 4 story, 5 about, 6 quit, 88 press-any-key, 99 start. In game: 0 map, 1 popup, 2
     * system menu, 3-4 map loading, 5 help, 6 tips, 50 speed menu, 100 sell screen, 888 win, 999
     * lose.
     */
    int screenMode = 0;

    /**
     * Set by addDialog. While true, paintScene hides the key from the current screen and draws the
     * message dialog on top, and the clock, plot growth and harvesting all stop.
     */
    boolean paused = false;

    /** 当前按键码 */
    int keyCode = 0;

    /**
     * Raw negative key codes as delivered to keyPressed; every screen compares keyCode against
     * these values directly.
     */
    public static final byte KEY_UP = -1;

    public static final byte KEY_DOWN = -2;

    public static final byte KEY_LEFT = -3;

    public static final byte KEY_RIGHT = -4;

    /**
     * On the map, soft left opens the system menu and soft right opens the speed menu; on most
     * other screens soft right backs out.
     */
    public static final byte KEY_SOFT_LEFT = -6;

    public static final byte KEY_SOFT_RIGHT = -7;

    public static final byte KEY_FIRE = -5;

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

    /**
     * Number N of the /mapN.dat resource that loadStage reads; set by loadMap before the loading
     * screens run.
     */
    public int mapNumber;

    /**
     * Map size in cells, read as two shorts at the start of the map file; both loops over the
     * layers and inBounds use it.
     */
    short mapWidth = 0;

    short mapHeight = 0;

    /**
     * Ground tile index per [column][row]; negative values are drawn as a black cell.
     */
    byte[][] groundLayer = null;


    /**
     * Cell attribute per [column][row]: 1 marks building cells whose popup depends on the overlay
     * value, 2 marks farmland where crops can be planted.
     */
    byte[][] attrLayer = null;

    /**
     * Overlay tile per [column][row], -1 for none; classifyCell also reads it to tell the kinds of
     * building apart.
     */
    byte[][] overlayLayer = null;

    /**
     * Tiles per row in the ground sheet; tile t sits at sheet row t / picMapColumns and column t %
     * picMapColumns.
     */
    int picMapColumns;

    /**
     * Map cell under the player's cursor; it changes only when a two-frame step completes.
     */
    short cursorCol = 0;


    short cursorRow = 0;


    /**
     * Pixel offset of the step in progress, changed by 8 per frame and cleared when the step
     * completes.
     */
    byte offsetX = 0;


    byte offsetY = 0;


    /**
     * Soft keys on the map are handled only while this is 1, so no menu can open in the middle of
     * a step.
     */
    byte moveState = 1; //1：静止 2：移动中

    /**
     * Walking direction: 1 down, 2 up, 3 right, 4 left. It changes on a direction key even when
     * the step is blocked.
     */
    byte moveDir = 4;

    /**
     * Frames spent in the current step; a cell takes two frames, and new input is read only while
     * this is 0.
     */
    byte stepFrame = 0;

    /**
     * Width of one CJK glyph in the medium system font, refreshed every frame by setFont and used
     * as the unit for most text layout.
     */
    int charWidth;

    int lineHeight;

    /**
     * Date the game started, taken from the device clock. updateRivals and armEvents compare
     * against it, resetGame returns the calendar to it, and it is saved.
     */
    int startYear;

    int startMonth;

    int startDay;

    /**
     * Time at the end of the previous sleep; run subtracts it from the current time to measure how
     * long the paint took.
     */
    long frameStartTime;

    long sleepTime = 0L;

    boolean idleMode = false;

    /**
     * Holds the real keyCode while paintScene hides it from the screen under a message dialog.
     */
    int savedKey;

    /**
     * True while any effect slot is live; effectControl recomputes it at the start of every effect
     * frame.
     */
    boolean effectsActive = false;

    /**
     * Capacity of the effect pool; addEffect and both effect loops use a literal 10, which matches
     * it.
     */
    final byte maxEffects;

    byte[] effectPhase;

    /**
     * Effect kind: 2 is a falling menu bar, 5 is text that rises and disappears.
     */
    byte[] effectType;

    int[] effectFromY;


    /**
     * Target y at which a falling bar stops.
     */
    int[] effectToY;
    int[] effectX;

    int[] effectY;

    /**
     * Frames since the effect started; it sets both the fall speed of bars and the lifetime of
     * text.
     */
    int[] effectFrame;


    int[] effectDuration;
    /**
     * Text shown by kind-5 effects.
     */
    String[] effectTexts;

    boolean[] effectActive;

    /**
     * Message store of up to 20 entries; titles, bodies and speakers share an index, and
     * removeDialog shifts all three arrays together.
     */
    String[] dialogTitles;

    String[] dialogBodies;

    String[] dialogSpeakers;


    /**
     * 0..5 counter that bobs the mail indicator by one pixel every three frames.
     */
    byte mailBobTick;


    /**
     * Message dialog view: 0 the mail indicator after a new message, 1 the message list, 2 one
     * message opened.
     */
    byte dialogMode;

    /**
     * Selected message in the list, moved by up and down and clamped to the stored messages.
     */
    byte dialogSelection;

    /**
     * Selected action under the list: 0 view, 1 delete, 2 back, in the order of actionNames.
     */
    byte actionSelection;

    String[] actionNames;

    /**
     * Number of stored messages, 0..20; it is also the next free slot.
     */
    byte dialogCount;

    /**
     * When the current logo appeared; the loading stages sleep until 1500 ms have passed since
     * then.
     */
    long logoTime;

    /**
     * [0] is the highlighted menu bar, [1] the normal bar, which is also what the falling effect
     * draws.
     */
    Image[] menuBarImages;

    /**
     * Highlighted main menu item, 0..5, wrapping at both ends.
     */
    byte mainMenuIndex;

    byte blinkFrame;

    /**
     * Frames since the main menu first appeared; item i is queued as a falling bar when this
     * reaches i*3.
     */
    int animTick;

    /**
     * Order matters: paintMenu turns the chosen index i into screenMode i+1.
     */
    String[] mainMenuItems;

    String[] modeNames;

    String[] modeHints;

    byte pointFrame;

    /**
     * Page of the text that drawText is showing. Every caller shares it, and drawText resets it to
     * 0 when the last page is left.
     */
    int currentPage;


    /**
     * Tip i can still be unlocked while tipArmed[i] is true; tipShowing[i] queues it, and any
     * queued tip switches the map to screenMode 6.
     */
    boolean[] tipArmed;
    boolean[] tipShowing;
    String[] tipTexts;

    int textPage;

    /**
     * 0..5 counter that bobs the back icon by one pixel.
     */
    byte gobackTick;

    byte eventCounter;

    /**
     * Frames since map loading began; the map is read on frame 0 and play resumes after frame 9.
     */
    byte loadFrame;

    /**
     * Set by classifyCell: 1-3 building popups, 4 a planted plot, 5 empty farmland. It selects
     * popupOptions[actionType - 1] and the screen opened by drawPopup.
     */
    byte actionType;

    /**
     * Whether the cursor cell offers an action, refreshed by classifyCell on every idle frame.
     */
    boolean canBuild;

    /**
     * Plot index under the cursor when actionType is 4; rollScold reads that plot's farmers.
     */
    int currentPlot;

    /**
     * Opening animation frame of the popup menu; 10 means fully open.
     */
    byte popupFrame;

    /**
     * Popup rows per actionType; their order must match the popupRow cases in drawPopup.
     */
    String[][] popupOptions;

    byte popupRow;

    /**
     * Screen position of the sprite when the popup opened; the popup menu is drawn from there.
     */
    int popupX;

    int popupY;

    /**
     * 0 is the crown mode, won with ten monthly crowns; 1 is the asset mode, won at 100000 cash.
     */
    byte playMode;

    /**
     * Crowns won by the player; rivalCrowns holds the three rivals' counts.
     */
    byte playerCrowns;

    byte[] rivalCrowns;

    Image winImage;

    /**
     * Consecutive days the player has ended with negative cash; fourteen lose the game.
     */
    byte debtTurns;

    /**
     * Consecutive negative days per rival; ten bankrupt that rival.
     */
    byte[] rivalDebtTurns;

    String[] opponentNames;

    String[] farmNames;

    /**
     * Per rival, the quote for low cash [0] and high cash [1]; the query screen picks by cash
     * above 30000.
     */
    String[][] eventTexts;
    /**
     * Per rival, a random -9..9 that the query screen adds to 20 to show its farmland count.
     */
    int[] eventResults;

    /**
     * Rival funds as long values, compared with the int cash in the win and crown checks.
     */
    long[] rivalCash;
    /**
     * Rivals still in play; bankrupt rivals are shaded in the list, cannot be opened and get no
     * random gains or losses.
     */
    boolean[] alive;

    /**
     * Month and day of the next random rival income event, rescheduled each time one fires.
     */
    int rivalEventMonth;


    int rivalEventDay;
    /**
     * 0..5 counter that blinks the red selection frame in the opponent list.
     */
    byte queryBlink;

    /**
     * Opponent index 0..2 in the query screen, wrapping both ways.
     */
    byte selectedOpponent;

    /**
     * 0 shows the opponent list, 1 the chosen opponent's details.
     */
    byte opponentPage;

    /**
     * Crop shown in the supply chart, changed by up and down.
     */
    byte chartCrop;





    /**
     * Supply per [crop][month 0..11][market 0..3], filled by fillSupplyHistory and each monthly
     * reprice and drawn by drawSupplyChart.
     */
    int[][][] supplyHistory;
    /**
     * Staff type 0..3 shown in the staff screen.
     */
    byte staffType;


    /**
     * Chosen staff action: 0 dismiss, 1 change salary.
     */
    byte staffAction;
    /**
     * 0 while picking type and action, 1 while entering the amount.
     */
    byte staffEditing;

    /**
     * Number of staff to dismiss, or the salary change; a change may go down to minus the current
     * salary.
     */
    int amount;

    String fireNotice;
    /**
     * Set by rollScold when the plot view opens; true shows the scold screen, false the encourage
     * screen.
     */
    private boolean mustScold;

    byte animTimer;

    /**
     * 0..5 counter alternating the two encourage cells.
     */
    byte encourageFrame;


    /**
     * Message that rises after the player scolds [0] or encourages [1].
     */
    String[] moraleTexts;
    byte moraleIndex;

    byte cursorIndex;

    static final byte STAGE_ONE = 1;

    static final byte STAGE_TWO = 2;

    /**
     * 1 shows the popup list, 2 the screen for the chosen row.
     */
    byte popupState;

    /**
     * Crop waiting to be placed on the map after its farmers are assigned, or -1. While set, the
     * fire key on the map plants instead of opening the popup.
     */
    byte pendingCrop;

    /**
     * Seed index offered by the planting screen, or -1 when no seed is in stock.
     */
    byte selectedSeed;

    /**
     * When true, the planting screen searches for its first in-stock seed on the next draw.
     */
    boolean seedSearchDue;

    /**
     * 0 picks a seed, 1 assigns the four farmers.
     */
    byte plantPhase;

    /**
     * Farmer slot 0..3 being filled; slots are 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right.
     */
    byte farmerSlot;
    byte blinkTick;

    /**
     * Staff type offered for the current slot, or -1 when no idle staff remain.
     */
    byte farmerIndex;
    /**
     * Copy of staffCounts taken when the seed is chosen, restored if planting is cancelled.
     */
    int[] savedStaff;

    /**
     * When true, the planting screen picks again the first staff type that has idle people.
     */
    boolean farmersDirty;
    /**
     * Staff type chosen for each of the four slots, -1 when empty; copied into buildSlots when the
     * crop is placed and then emptied.
     */
    byte[] assignments;

    /**
     * Number of farmland cells (attribute 2) on the map, and the length of every build* array.
     */
    int plotCount;
    /**
     * Parallel per-plot arrays of length plotCount: cell column and row, growth progress, harvest
     * amount, crop (buildKinds, -1 when empty), grow time, and in buildSlots the four farmer
     * types.
     */
    byte[] buildCols;


    byte[] buildRows;
    int[] buildProgress;

    short[] buildHarvest;

    byte[] buildKinds;

    byte[] buildGrowTime;
    byte[][] buildSlots;


    /**
     * Pixel scroll of drawMarquee, reset when the popup opens.
     */
    int marqueeX;

    /**
     * Upward pixel scroll of the hire description, reset when the type or popup changes.
     */
    int descScrollY;

    /**
     * Seed prices as decimal strings, parsed when a seed is bought.
     */
    String[] seedPriceTexts;
    /**
     * Seeds in stock per crop; planting takes one, cancelling returns it.
     */
    int[] seedCounts;
    int[] costTable;

    byte cursorBobTick;

    /**
     * Selected row shared by the scrolling lists of the warehouse and seed shop, moved by
     * drawScrollList.
     */
    byte listRow;

    byte spinnerTick;

    /**
     * Market 0..3 chosen on the village map; it indexes cropPrices, localStock and freightRates.
     */
    byte villageIndex;

    String[] villageNames;
    /**
     * The ten crops. Its length bounds most crop loops, and the crop index is shared with the
     * price, stock, seed and sprite arrays.
     */
    String[] cropNames;

    /**
     * Row labels of the sell screen, drawn 20 pixels apart.
     */
    String[] sellLabels;

    /**
     * Price per [market][crop], recomputed each month from supply by repriceMarkets.
     */
    int[][] cropPrices;
    /**
     * Supply per [market][crop]; sales add to it, which lowers that crop's price at the next
     * reprice.
     */
    int[][] localStock;


    /**
     * Harvested crops the player holds, per crop; harvests add to it and sales take from it.
     */
    int[] cropStock;
    /**
     * Freight percent per market, taken off the value of each sale.
     */
    int[] freightRates;


    /** 基础价格数组 */
    static final int[] basePrices = { 256, 230, 263, 278, 250, 282, 290, 233, 290, 200 };

    /**
     * Set by checkSave. While true, the next map load also restores the saved game, after which
     * loading clears it.
     */
    private boolean saveAvailable;
    /**
     * Starting salary per staff type; resetGame copies these back into farmerSalary.
     */
    final int[] baseSalaries;
    /**
     * The fifteen random events, created and reset by initEvents and checked once per game day by
     * updateEvents.
     */
    HitArea[] events;
    /**
     * Per event, whether it may become active; cleared for all events whenever fewer than five
     * plots are planted.
     */
    boolean[] eventReady;
    byte eventIndex;
    /**
     * 0..5 counter that blinks the sell-screen arrows.
     */
    byte sellArrowTick;
    /**
     * Crop shown on the sell screen, wrapping through all ten.
     */
    byte sellCrop;
    int plotYield;
    /**
     * Units chosen for sale, kept within 0 and the held stock.
     */
    int sellQuantity;
    /**
     * Idle staff per type. Assigning farmers to a plot takes them out, and clearPlot puts them
     * back after harvest.
     */
    int[] staffCounts;
    /** 工人类型名称 */
    String[] farmerTypes;
    /** 工人效率 */
    byte[] farmerRates;
    /** 工人描述 */
    String[] farmerDescs;
    /** 工人工资 */
    int[] farmerSalary;



    /**
     * Staff type shown in the hire market.
     */
    byte hireIndex;
    /**
     * Ticks into the current game day, 0..59; the day changes when it wraps back to 0.
     */
    byte dayTicks;


    /**
     * Current game date, starting at the device date and advanced by advanceClock.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    /**
     * Set on the first day of each month; the next drawHud then reprices every market.
     */
    boolean repriceDue;

    /**
     * Highlighted row in the speed menu: 0 normal, 1 double, 2 quadruple.
     */
    byte speedOption;
    /**
     * Ticks added per frame to the day clock and to plot growth: 1, 2 or 4. It is used as a
     * divisor, so it must stay nonzero.
     */
    byte gameSpeed;
    /**
     * Pixel width of one digit glyph; glyphSpacing adds a gap between glyphs.
     */
    int glyphWidth;
    int glyphSpacing;
    /**
     * Frames the save confirmation has been shown; it disappears after three.
     */
    byte saveNoticeTicks;

    byte noSaveTicks;
    /**
     * 0 asks the main or system menu to show the no-save notice for three frames; they then set it
     * back to 1.
     */
    byte saveFound;
    boolean saveNotice;

    /**
     * Highlighted system menu item, 0..5.
     */
    byte menuCursor;

    /**
     * Item 4 is rebuilt on every draw to show whether sound is on.
     */
    String[] systemMenuItems;
    /**
     * View origin in cells. Column scrollCol is drawn just off the left edge at x -16, so the
     * value may be -1 near the map edge.
     */
    int scrollCol;
    int scrollRow;
    short drawCol;
    short drawRow;
    /**
     * Pixel position of the tile being drawn in drawTiles.
     */
    short tileX;

    short tileY;

    int sheetCol;
    int sheetRow;
    /**
     * Copies of scrollCol and scrollRow taken in drawScene, so one frame uses one view origin
     * throughout.
     */
    short cameraX;
    short cameraY;
    /**
     * One past the last drawn column (and row below); getMoveCheck compares them with the map
     * size.
     */
    short drawEndCol;

    short drawEndRow;
    /**
     * Pixel position of the first drawn tile: -16 minus the step offset while the map scrolls.
     */
    short firstTileX;
    short firstTileY;
    /**
     * Saved and restored with the game; resetGame sets it to 0.
     */
    short originY;
    /**
     * Shared random source for markets, rivals, harvests, planting and rollChance.
     */
    public static Random random = new Random();

    /**
     * Frame count for drawPopupMessage; 11 or more keeps it hidden.
     */
    byte messageTicks;
    /**
     * Pixel position of the cursor sprite from the last drawSprite; the popup opens there.
     */
    int spriteX;
    int spriteY;
    byte cursorBlinkTick;
    byte buildAnimFrame;
    byte fieldLevel;
    byte monthLevel;
    short loadSlot;


    byte[] fertilizerLevels;


    /**
     * 0..8 curtain frame used by drawTransition; 8 means fully open.
     */
    byte curtainStep;
    Image[] cropImages;


    String statusText;
    int pageTotal;

    int pageCurrent;
    public int score;

	public static int imgW;
	public static int imgH;
	public static boolean isRun;
	int gCount5;
	Image gImage;
	Image gImage2;
	Image shadow;
	Image mimgGroundGLOW;
	Image mimgHelpTop;
	Image mimgHead;
	Image mimgHand;
	Image mimgGroundGLOW2;
	Image dialogFrame;
	Image mimgBG;
	Image imgMoney;
	Image mimgHelpBottom;
	Image mimgGround;
	Image mimgGradeIcon;
	Image imgItem;
	Image imgNPC;
	Image imgNpc1;
	Image imgReturn;
	Image imgBlick;
	Image imganima2;
	Image imganima;
	Image mimgNum;
	Image imgHHH;
	Image imgTipBottom;
	Image imgMail;
	Image imgFarmer;
	Image imgGread;
	Image mimgIndicator;
	Image mimgIndicator2;
	int gCount = 0;
	String timesText = "gogogogo";
	short mapState = 0;
	short gCount2 = 0;
	short gCount3 = 0;
	long startTime;
	long timeDiff = 0L;
	boolean hide = false;
	int keyCodeSave;
	boolean effectNeedRun = false;
	byte[] effectIndex;// 各个效果的序号,类型
	int[] effectFrom, effectTo, effectStep, effectCount;
	String[] effectString;
	boolean[] effectIsActive;
	String[] dialogTitle;
	String[] dialogText;
	String[] dialogData;
	byte flashCount4;
	byte dialogIndex;
	byte dialogBot;
	byte dialogIndex4;
	String[] dialogOptions;
	byte dialogNum;
	long endTime;
	Image[] imgSmallMenu;
	byte animateIndex;
	byte flashCount;
	int animPlayCount;
	String[] menuString;
	String[] menuStringToMap;
	String[] menuStringTaskHelp;
	byte flashCount2;
	int gCount6;
	boolean[] cropNum5;
	String[] cropInfoLong;
	int textRange;
	byte gCount7;
	int countNum1;
	int countNum2;
	byte drawState;
	String[][] textTable;
	byte subState;
	byte flashCount5;
	byte gCount4;
	byte dialogIndex2;
	int[] seedCount;
	int[][] plotData;
	static final int[] BASE_VALUES = {256, 230, 263, 278, 250, 282, 290, 233, 290, 200};
	private boolean hasSave;
	byte selectIndex;
	int[] farmCounts;
	byte bounceCount;
	byte dialogIndex3;
	int playTime;

	public static int sharedState;
	byte dayCounter=1;
	int maxStock;
	private boolean stateFlag;
	byte animFrame3;
	byte actionPhase;

    /**
     * Second random source, used only by rollScold.
     */
    public static Random rnd = new Random();

	Image cardImage;
	Image titleBarImage;
	Image buttonImage;
	Image coinImage;
	Image backgroundImage;
	Image minusImage;
	Image marketImage;
	Image plantImage;
	Image ripePlantImage;
	Image cropImage;
	Image hornImage;
	byte[][] tiles = null;
	byte scrollOffsetX = 0;
	byte scrollOffsetY = 0;
	int fontWidth;
	int initialTurnCounter;
	int initialDayCounter;
	boolean[] flags;
	String[] dialogLines;
	boolean[] unlocked;
	int frameCounter;
	int frameTimer;
	int frameDelay;
	byte hornState;
	byte[] playerStates;
	long[] playerMoney;
	boolean[] playerActive;
	int lastMonth;
	int[][][] priceHistory;
	private boolean initialized;
	byte effectState;
	byte exitRequest;
	byte selectedEvent;
	byte[] selectedFarmers;
	byte[] plotX;
	byte[] plotY;
	int[] plotGrowth;
	byte[] plotCrop;
	byte[] plotGrowTime;
	byte[][] plotFarmers;
	int marqueeOffset;
	int scrollTextOffset;
	String[] seedPrices;
	int[] seedStock;
	byte cursorFrame;
	byte selectedRow;
	byte spinnerFrame;
	byte marketSelection;
	String[] seedNames;
	int[][] marketPrices;
	int[][] marketSupply;
	int[] harvestStock;
	int[] marketRates;
	static final int[] pBasicPrice = {256, 230, 263, 278, 250, 282, 290, 233, 290, 200};
	private boolean saveExists;
	HitArea[] areas;
	byte areaIndex;
	int[] idleFarmers;
	byte[] farmerRisk;
	int[] farmerLevels;
	byte gameMode;
	int turnCounter;
	int month;
	boolean pricesChanged;
	byte growthStep;
	short viewX;
	short viewY;
	byte marketTab;

    public static int gridCols; //屏幕可显示的列数
    public static int scrollMarginX;
    public static int scrollMarginY;
    int menuLine;
    Image skySheet;
    Image girlSprite;
    Image fontImage;//字库
    int keyPressed = 0;
    short grassCols = 0; //地图的格子数
    short grassRows = 0; //地图的格子数
    byte[][] grassMap = null; //地面图块
    byte[][] grassData = null; //地块属性，2表示可以建造
    byte[][] grassOther = null; //覆盖图块
    int picPerRow; //图片每行的图块数
    byte moveX = 0; //移动中的像素偏移
    byte moveY = 0;
    byte subStep = 0; //行走过程中的子步
    String[] popupItems;
    String[] popupHelpMenu;
    byte popupNum;
    byte actBehavior;
    int mapAreaIndex;
    int helpX;
    int helpY;
    byte cardCount;
    byte umbrellaFrame;
    byte curEvent;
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
    int[] hiredCounts;
    String[] itemLabels;
    int curYear;
    int curMonth;
    int curDay;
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
    short drawX;
    int srcCol;
    int srcRow;
    short startCol;
    short startRow;
    short endCol;
    short endRow;
    short startDrawX;
    short startDrawY;
    byte popupTicks;
    short loadPos;

    /**
     * 在画布上绘制可滚动的文本区域
     */
    boolean drawScrollText(Graphics graphics, String text) {
        // The clip is reset first so the full-screen black fill is not cut short by a clip left
        // over from the previous screen.
        resetClip(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        String line = "";
        // Characters with codes 0..255 advance lineX by the width of "a"; every other character
        // except a newline advances it by charWidth.
        int asciiWidth = graphics.getFont().stringWidth("a");
        int lineX = 0;
        int lineIndex = 0;
        // Loaded on first use and kept for later calls.
        if (scrollArrows == null) {
            try {
                scrollArrows = Image.createImage("/updown1.png");
            } catch (Exception ex) {
            }
        }
        int arrowWidth = scrollArrows.getWidth();
        // The arrow image stacks two arrows; the top indicator clips its lower half and the bottom
        // indicator its upper half.
        int arrowHalf = scrollArrows.getHeight() / 2;
        int clipWidth = screenWidth - 8;
        // Visible lines between the arrows, minus one. On a 320-pixel screen with arrowHalf 5 and
        // lineHeight 16: (320-4-5-5-4)/16 - 1 = 18 - 1 = 17.
        int maxLines = (screenHeight - 4 - arrowHalf - arrowHalf - 4) / lineHeight - 1;
        // A negative scrollY means the text has been moved up, so there is text above and the up
        // arrow appears.
        if (scrollY < 0) {
            graphics.setClip(screenWidth / 2 - arrowWidth / 2, 2, arrowWidth, arrowHalf);
            graphics.drawImage(scrollArrows, screenWidth / 2 - arrowWidth / 2, 2 - arrowHalf, 20);
        }
        // Text is clipped to the band between the arrows, 4 pixels in from each side.
        graphics.setClip(4, 4 + arrowHalf, clipWidth, (maxLines + 1) * lineHeight);
        graphics.setColor(16777215);
        for (int charPos = 0; charPos < text.length(); charPos++) {
            // A one-character String's hashCode equals its character code, so this tests for codes
            // 0..255.
            if (String.valueOf(text.charAt(charPos)).hashCode() <= 255 && String.valueOf(text.charAt(charPos)).hashCode() >= 0) {
                lineX += asciiWidth;
            } else {
                if (text.charAt(charPos) != '\n') {
                    lineX += charWidth;
                }
            }
            // While the width fits, the character joins the line; a newline instead flushes the
            // line and starts the next one at width 0.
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
                graphics.drawString(line, 4, 4 + arrowHalf + lineIndex * (lineHeight + 2) + scrollY, 20);
                line = String.valueOf(text.charAt(charPos));
                lineIndex++;
                lineX = charWidth;
            }
        }
        // The last, unfinished line is flushed after the loop; lines are drawn lineHeight + 2
        // pixels apart.
        graphics.drawString(line, 4, 4 + arrowHalf + lineIndex * (lineHeight + 2) + scrollY, 20);
        // When the text runs below the visible band, the down arrow shows; the same test gates
        // scrolling down.
        if (4 + lineIndex * (lineHeight + 2) + scrollY > 4 + maxLines * lineHeight) {
            graphics.setClip(screenWidth / 2 - arrowWidth / 2, screenHeight - 2 - arrowHalf, arrowWidth, arrowHalf);
            graphics.drawImage(scrollArrows, screenWidth / 2 - arrowWidth / 2, screenHeight - 2 - arrowHalf, 20);
        }
        // Down scrolls one line only while text remains below, up scrolls back but never past 0,
        // and soft right resets the scroll and returns true so the caller can leave.
        if (keyCode == KEY_DOWN) {
            if (4 + lineIndex * (lineHeight + 2) + scrollY > 4 + maxLines * lineHeight) {
                scrollY -= lineHeight;
            }
        } else if (keyCode == KEY_UP) {
            scrollY += lineHeight;
            if (scrollY > 0) {
                scrollY = 0;
            }
        } else if (keyCode == KEY_SOFT_RIGHT) {
            scrollY = 0;
            keyCode = 8888;
            return true;
        }
        // The key is consumed, so one press scrolls one line.
        keyCode = 8888;
        return false;
    }

    /**
     * 加载并准备背景音乐播放器
     * 使用 JSR-135 MIDI 音频规范播放循环背景音乐
     */
    public void loadMusic() {
        try {
            // The MIDI player is realized and prefetched at once so later start calls begin
            // quickly, and a loop count of -1 repeats the tune forever. Any failure leaves
            // musicPlayer null, and playMusic and stopMusic then catch the resulting exception.
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            musicPlayer.realize();
            musicPlayer.prefetch();
            musicPlayer.setLoopCount(-1);
        } catch (Exception e) {
        }
    }

    /**
     * 开始或重启背景音乐播放
     * 由 musicOn 标志控制
     */
    public void playMusic() {
        // Called on every map frame. With musicOn false it does nothing, so turning sound off
        // takes hold because stopMusic already ran on entering the system menu.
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
            // Exceptions are caught here, including when no player was created.
            musicPlayer.stop();
        } catch (Exception e) {}
    }

    /** 按下：各画面按原始键码比较 */
    protected void keyPressed(int key) {
        // The code stays until a screen consumes it or the key is released, so screens that do not
        // overwrite it react on every frame the key is held.
        keyCode = key;
    }

    /** 松开：回到“无按键”，行走和数量调整随之停止 */
    protected void keyReleased(int key) {
        // 888 is the no-key value most screens test; after release a walking step still finishes
        // but no new one starts.
        keyCode = 888;
    }

    /** 每帧先设置字体、汉字宽度和行高 */
    void setFont(Graphics g) {
        // The width of one CJK character becomes charWidth, the unit most text layout is built on.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(font);
        charWidth = font.charWidth('字');
        lineHeight = font.getHeight();
    }

    /** 新游戏或读取进度：切到游戏状态，由 runStateMachine 3 → 4 载入地图 */
    void loadMap(int n) {
        // screenMode 3 blanks the screen for one frame, and runStateMachine's mode 4 then loads
        // map n.
        mapNumber = n;
        gameState = 2;
        screenMode = 3;
    }

    /**
     * 读取地图 /mapN.dat：宽、高（short），然后按列依次是地面图块、属性（1 建筑，2 农田）
     * 和覆盖图块（-1 无），每格一个字节。
     */
    void loadStage(int n) {
        // The ground sheet is loaded once and reused for later maps.
        try {
            if (groundTiles == null) {
                groundTiles = Image.createImage("/tile.png");
            }
            picMapColumns = groundTiles.getWidth() / 16;
            // Layout: width and height as shorts, then width*height bytes each for ground,
            // attribute and overlay layers, stored column by column. A 20x15 map takes 4 + 3*300 =
            // 904 bytes.
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/map" + n + ".dat"));
            mapWidth = in.readShort();
            mapHeight = in.readShort();
            groundLayer = new byte[mapWidth][mapHeight];
            attrLayer = new byte[mapWidth][mapHeight];
            overlayLayer = new byte[mapWidth][mapHeight];
            // Each column array of each layer is filled in turn by readFully, which reads exactly
            // mapHeight bytes into it.
            byte[][][] layers = {groundLayer, attrLayer, overlayLayer};
            for (int k = 0; k < 3; k++) {
                for (int x = 0; x < mapWidth; x++) {
                    in.readFully(layers[k][x]);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initPlots must run after the attribute layer is read, because plots are counted from its
        // value-2 cells.
        initPlots();
        // 视野以光标为中心，并停在地图边界内
        scrollCol = Math.max(-1, Math.min(cursorCol - gridColumns / 2, mapWidth - gridColumns - 1));
        scrollRow = Math.max(-1, Math.min(cursorRow - gridRows / 2, mapHeight - gridRows - 1));
    }

    /** 圆角边框，只画线不填充 */
    void drawRoundedFrame(Graphics g, int color, int x, int y, int w, int h) {
        // Two outlines one pixel apart give a 2-pixel frame.
        g.setColor(color);
        g.drawRoundRect(x, y, w, h, 6, 6);
        g.drawRoundRect(x + 1, y + 1, w - 2, h - 2, 5, 5);
    }

    /** 按钮图片，文字居中、下移 2 像素 */
    void drawButton(Graphics g, int x, int y, String s) {
        g.drawImage(buttomImage, x, y, Graphics.LEFT | Graphics.TOP);
        g.drawString(s, x + buttomImage.getWidth() / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
    }

    /** mode 0：弹出框或选中项的底色；mode 2：半透明灰色网点 */
    void fillPattern(Graphics g, int x, int y, int w, int h, int mode) {
        if (mode == 2) {
            g.setColor(0x808080);
            for (int j = 0; j < h; j++) {
                // Starting each row at j % 2 gives a checkerboard, so half the pixels of the
                // covered area still show through.
                for (int i = j % 2; i < w; i += 2) {
                    g.drawLine(x + i, y + j, x + i, y + j);
                }
            }
        } else {
            g.setColor(0xffffcc);
            g.fillRect(x, y, w, h);
        }
    }

    /** 开幕：上下两块黑幕随 curtainStep 向外打开，打开后不再绘制 */
    void drawTransition(Graphics g, int mode) {
        if (curtainStep < 8) {
            // The covered height shrinks from half the screen to 0 over eight frames: with height
            // 320, step 0 covers 160 pixels top and bottom, step 4 covers 80, and step 8 draws
            // nothing.
            int h = screenHeight / 2 * (8 - curtainStep) / 8;
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, h);
            g.fillRect(0, screenHeight - h, screenWidth, h);
            curtainStep++;
        }
    }

    /**
     * 构造函数：初始化游戏数据，加载音乐并启动游戏线程
     */
    public FarmCanvas() {
        // maxEffects sizes all the effect* arrays below. They are parallel, so one index describes
        // one effect across every array.
        this.maxEffects = 10;
        this.effectPhase = new byte[this.maxEffects];
        this.effectType = new byte[this.maxEffects];
        this.effectFromY = new int[this.maxEffects];
        this.effectToY = new int[this.maxEffects];
        this.effectX = new int[this.maxEffects];
        this.effectY = new int[this.maxEffects];
        this.effectFrame = new int[this.maxEffects];
        this.effectDuration = new int[this.maxEffects];
        this.effectTexts = new String[this.maxEffects];
        this.effectActive = new boolean[this.maxEffects];
        // Room for 20 messages, the cap addDialog enforces.
        dialogTitles = new String[20];
        dialogBodies = new String[20];
        dialogSpeakers = new String[20];
        dialogMode = 1;
        // Order matches actionSelection 0..2 in drawDialog.
        actionNames = new String[]{"察看", "删除", "返回"};
        menuBarImages = new Image[2];
        mainMenuIndex = 0;
        // Indices 0..5 become screenModes 1..6: the two game modes, continue, help, about and
        // quit.
        mainMenuItems = new String[]{"月冠模式", "资产模式", "继续游戏", "游戏帮助", "关于游戏", "退出游戏"};
        modeNames = new String[]{"月冠模式", "资产模式"};
        modeHints = new String[]{"这里您将开始在一块荒地上建立一所农场，然后努力开始经营它。游戏中并非只有您一家农场，还有别的农场主也积极的生产！每个月的资产是首位的话，您将获得一枚月冠标志。谁先累计到10个，谁将获得游戏的胜利！", "这里您将开始在一块荒地上建立一所农场，然后努力开始经营它。游戏中并非只有您一家农场，还有别的农场主也积极的生产！谁先获得100000的资产，谁将获得胜利！把握时间，合理建造一定能获得收获！最后祝您好运！"};
        tipArmed = new boolean[3];
        tipShowing = new boolean[3];
        // Tip 0 appears after a new game loads, tip 1 once some staff and seeds exist, tip 2 once
        // a crop is planted.
        tipTexts = new String[]{"首先，您可以去市场察看当前的市场需求，然后选择购买您要种植的农作物。当然您还需要雇佣员工来为您工作。", "很好，在种植区域按5键，开始种植。在已种植上的植物上按5键，可以察看当前土地的工作状态。", "太好了，您开始经营农场的第一步，作物成熟后，您可以到市场中销售，获得收入！以后农场就靠你的努力了！"};
        textPage = 0;
        loadFrame = 0;
        // Rows per actionType 1..5, in the order drawPopup maps popupRow to screens.
        popupOptions = new String[][]{{"信箱", "查询", "人员管理"}, {"仓库"}, {"出售市场", "雇佣市场", "种子交易", "市场比较"}, {"察看"}, {"种植"}};
        rivalCrowns = new byte[3];
        rivalDebtTurns = new byte[3];
        opponentNames = new String[]{"戴维.班德拉斯", "亨利.奥伦", "罗迪.克雷波"};
        farmNames = new String[]{"莱恩农场", "波多亚农场", "维拉多尔农场"};
        eventTexts = new String[][]{{"唉！~~最近真倒霉！", "好运气一直伴随我！"}, {"明天需要加倍努力工作！", "勤劳积累财富！"}, {"这点损失小意思！", "这点收入实在太少了！"}};
        eventResults = new int[3];
        // Rivals start with the same 50000 as the player; resetGame restores this.
        rivalCash = new long[]{50000L, 50000L, 50000L};
        alive = new boolean[3];
        // Ten crops, twelve months, four markets.
        supplyHistory = new int[10][12][4];
        fireNotice = "没工作满一个月的员工被解雇，也会获得当月的全部工资解雇之前要考虑好哦！";
        animTimer = 11;
        moraleTexts = new String[]{"工作，工作", "我们会好好努力的！"};
        popupState = (byte) 1;
        pendingCrop = -1;
        seedSearchDue = true;
        savedStaff = new int[4];
        farmersDirty = true;
        assignments = new byte[4];
        buildCols = null;
        buildRows = null;
        buildProgress = null;
        buildHarvest = null;
        buildKinds = null;
        buildGrowTime = null;
        buildSlots = null;
        // Parsed with Long.parseLong when a seed is bought, so each entry must be a decimal
        // string.
        seedPriceTexts = new String[]{"2", "3", "3", "3", "4", "5", "3", "2", "1", "3"};
        seedCounts = new int[10];
        costTable = new int[10];
        villageNames = new String[]{"罗东村", "巴提村", "范西村", "挪亚村"};
        cropNames = new String[]{"西瓜", "土豆", "茄子", "葡萄", "蘑菇", "橘子", "萝卜", "柿子", "草莓", "白菜"};
        sellLabels = new String[]{"物品", "收购价", "当地库存", "持有量", "运输费", "交易", "利润"};
        cropPrices = new int[4][10];
        localStock = new int[4][10];
        cropStock = new int[10];
        freightRates = new int[10];
        baseSalaries = new int[]{800, 1200, 1500, 2000};
        // Filled by initEvents. saveGame, loadGame and updateEvents walk all fifteen slots, so
        // every slot must hold an object before any of them runs.
        events = new HitArea[15];
        eventReady = new boolean[15];
        sellQuantity = 0;
        staffCounts = new int[4];
        farmerTypes = new String[]{"懒惰的农民", "愚笨的农民", "勤劳的农民", "聪明的农民"};
        // Summed over a plot's four farmers as a chance out of 500: 60, 30, 4 and 20 per farmer of
        // types 0..3.
        farmerRates = new byte[]{60, 30, 4, 20};
        farmerDescs = new String[]{"懒惰的农民，生产效率较低，但是雇佣所付的工资也会较低！", "愚笨的农民，初期生产效率会较低，随着工作时间变长，会逐渐提高！", "勤劳的农民，生产效率较高，但是雇佣所付的工资也较高！", "聪明的农民，生产效率一般，但是在研发新的种植方式上很强！"};
        farmerSalary = new int[]{800, 1200, 1500, 2000};
        gameSpeed = (byte) 1;
        glyphWidth = 5;
        glyphSpacing = 0;
        saveNoticeTicks = 0;
        noSaveTicks = 0;
        // 1 means no "no save" notice is pending.
        saveFound = 1;
        saveNotice = false;
        menuCursor = 0;
        systemMenuItems = new String[]{"返回游戏", "保存进度", "读取进度", "游戏帮助", "声音", "回主菜单"};
        scrollCol = 0;
        scrollRow = 0;
        tileX = 0;
        tileY = 0;
        // 11 keeps drawPopupMessage hidden until something lowers it.
        messageTicks = (byte) 11;
        loadSlot = 0;
        fertilizerLevels = new byte[3];
        cropImages = new Image[3];
        statusText = "";
        score = 7;

        instance = this;
        loadMusic();
        setFullScreenMode(true);
        Date date = new Date();
        // The calendar is set to the current time, so a new game starts on today's date.
        calendar.setTime(date);
        // MONTH counts from 0, hence the +1.
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        startYear = currentYear;
        startMonth = currentMonth;
        startDay = currentDay;
        // Month lengths for a common year; advanceClock resets February to 28 or 29 each day.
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
        // Set before the thread starts, so run's loop begins at once.
        gameStarted = true;
        // 8888 serves as "no key" until the first press.
        this.keyCode = 8888;
        this.mapWidth = (short) 0;
        this.mapHeight = (short) 0;
        this.offsetX = (byte) 0;
        this.offsetY = (byte) 0;
        this.moveState = (byte) 1;
        this.moveDir = (byte) 1;
        this.stepFrame = (byte) 0;
        // The layout is fixed to 240x320 here rather than read from the canvas, and many screens
        // place things with literal coordinates inside that area.
        screenHeight = 320;
        screenWidth = 240;
        // Gives 16-pixel cells: 320 / 16 = 20 rows, and 240 / 16 = 15 columns in gridColumns.
        gridRows = screenHeight / 16;
        gridColumns = screenWidth / 16;
        // The cursor must be anchorX or anchorY + 1 cells from the view edge before getMoveCheck
        // lets the map scroll.
        anchorX = 5;
        anchorY = 6;
        // The thread starts last, so every field above is set before the first frame.
        new Thread(this).start();
    }

	protected void paint(Graphics g)
	{
		paintScene(g);
	}

	public void run()
	{
		// Loading starts at its first stage.
		gameState = 0;
		screenMode = 0;// AI状态，图画状态
		while (gameStarted)
		{
			try
			{
				// repaint followed by serviceRepaints blocks until paint has run, so the frame's
				// work is done before the sleep is measured.
				advanceOneStep();
				// Aims for one frame per 139 ms: a 40 ms paint leaves 99 ms of sleep, and a paint
				// of 139 ms or more still sleeps 20 ms. On the first frame frameStartTime is 0, so
				// the result is negative and 20 ms is used.
				sleepTime = 139L - (System.currentTimeMillis() - frameStartTime);
				if (sleepTime <= 0L)
					sleepTime = 20L;
				if (idleMode)
				{ // 挂起
					Thread.sleep(80L);
				} else
				{
					Thread.sleep(sleepTime);
				}
				// frameStartTime is taken after the sleep, so the next difference measures only the
				// repaint work.
				frameStartTime = System.currentTimeMillis();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// The loop ends when gameStarted is cleared by the quit menu item; the MIDlet is then told
		// to shut down.
		if (MainMidlet.instance != null)
		{
			MainMidlet.instance.destroyApp(true);
		}
	}

	protected void hideNotify() {
		// Only in-game (state 2) does hiding also reset screenMode, to 2.
		stopMusic();
		// screenMode 2 is the system menu, so coming back to the game lands there, with the clock
		// stopped.
		if(gameState==2)
			screenMode = 2;
		
	}	

	private void advanceOneStep()
	{
		repaint();
		serviceRepaints();
	}	

	private void paintScene(Graphics g)
	{
		// Font and glyph metrics are refreshed before anything is measured.
		setFont(g);
		if (paused)
		{
			// The screen under the dialog sees 888 and ignores the press; the real key is restored
			// afterwards for drawDialog.
			savedKey = keyCode;
			keyCode = 888;
		}
		switch (gameState)
		{
			case 0:
				paintLoading(g);
				break;
			case 1:
				paintMenu(g);
				break;
			case 2:
				runStateMachine(g);
				break;
		}
		if (paused)
		{
			keyCode = savedKey;
			drawDialog(g, true);
		}
		// Effects are drawn last so they sit on top of every screen.
		if (effectsActive)
		{
			effectRun(g);
		}
	}

	void addEffect(int argType, int headX, int headY, int fromPos, int toY, int argCount, String argString)
	{

		int insertIndex;
		// Takes the first free slot of ten; when all are busy the effect is dropped.
		for (insertIndex = 0; insertIndex < 10; insertIndex++)
		{
			if (!effectActive[insertIndex])
			{
				effectsActive = true;
				effectActive[insertIndex] = true;
				effectType[insertIndex] = (byte) argType;// 效果类型
				effectPhase[insertIndex] = (byte) 0;// 运作格数索引
				effectFromY[insertIndex] = fromPos;// 起点
				effectToY[insertIndex] = toY;// 终点Y
				effectX[insertIndex] = headX; // x
				effectY[insertIndex] = headY; // y
				effectFrame[insertIndex] = 0;
				effectDuration[insertIndex] = argCount;
				effectTexts[insertIndex] = argString;
				break;
			}
		}
	}


	void effectRun(Graphics g)
	{
		effectControl();
		effectDraw(g);
	}

	/**
	 * 更新各个效果的位置
	 */
	void effectControl()
	{
		effectsActive = false;
		for (int i = 0; i < 10; i++)
		{
			if (effectActive[i])
			{
				effectsActive = true;
				switch (effectType[i])
				{
					case 2:// 起降
						// Each frame adds 10*frame pixels, so the fall speeds up: after k frames a
						// bar has moved 10*k*(k-1)/2 pixels, 150 after six.
						effectY[i] += scaleTen(effectFrame[i]);
						break;
					case 5:// 向上滚动消失
						effectY[i] -= 3;
						break;
				}
			}
		}
	}

	/**
	 * 弹出各种事件效果<br>
	 * 大于比较是为越界考虑
	 */
	void effectDraw(Graphics g)
	{
		// Full-screen clip so effects can draw anywhere.
		g.setClip(0, 0, screenWidth, screenHeight);
		if (effectsActive)
		{// 有状态开启才执行循环
			for (int i = 0; i < 10; i++)
			{
				if (effectActive[i])
				{
					switch (effectType[i])
					{
						case 2:// 起降
							// Greater-or-equal also catches a bar that jumps past its stop in one
							// frame; it is snapped back to the target.
							if (effectY[i] >= effectToY[i])
							{
								effectY[i] = effectToY[i];// 到达终点
								// When slot 5 lands, slots 0 to 5 are all switched off and drawing
								// stops. This matches the six menu items queued by paintMenu.
								if (i==5)
								{
									for(int j=0;j<6;j++)
									{
										effectActive[j] = false;
										effectsActive = false;
									}
								}
							}
							g.drawImage(menuBarImages[1], effectX[i], effectY[i], 17);// 绘制图片
							break;
						case 5:// 输出文字
							g.setColor(0);
							g.drawString(effectTexts[i], effectX[i], effectY[i], 17);
							// Text is removed on the draw where its frame reaches 8, after nine
							// draws in all, by which time it has risen 27 pixels.
							if (effectFrame[i] >= 8)
							{// 达到8步后消失
								effectActive[i] = false;
							}
							break;
					}
					effectFrame[i]++;// 运作步数加1
				}
			}
		}
	}

	/**
	 * 乘以10
	 */
	private int scaleTen(int argNum)
	{
		return 10 * argNum;
	}

	/**
	 * 添加对话信息
	 * 
	 * @param argTitle 标题
	 * @param argText 内容
	 */
	void addDialog(String argTitle, String argText)
	{
		// A new message pauses play and shows the mail indicator until the player looks at it.
		paused = true;
		dialogMode = 0;
		// When all 20 slots are used, the newest message overwrites slot 19.
		if (dialogCount == 20)
		{
			dialogCount--;
		}
		dialogTitles[dialogCount] = argTitle;
		dialogBodies[dialogCount] = argText;
		dialogCount++;
	}

	/**
	 * 绘制对话框
	 * 
	 * @param g
	 * @param isEvent
	 *            是否为事件对话框
	 */
	void drawDialog(Graphics g, boolean isEvent)
	{
		int i;

		g.setClip(0, 0, screenWidth, screenHeight);
		switch (dialogMode)
		{
			case 0:// 事件对话框显示闪烁
				// 用于闪烁
				mailBobTick = (byte) (++mailBobTick % 6);
				if (mailBobTick < 3)
				{
					g.drawImage(mailIcon, screenWidth, screenHeight, 40);
				} else
				{
					g.drawImage(mailIcon, screenWidth, screenHeight - 1, 40);
				}
				// 确定事件对话框
				if (keyCode == KEY_SOFT_RIGHT && isEvent)
				{
					dialogMode = 2;
				}
				keyCode = 888;
				break;
			case 1:// 对话框选择信息显示
				drawRoundedFrame(g, 0xea9352, screenWidth / 2 - 70, screenHeight / 2 - 80, 140, 160);
				g.setColor(0x5b0406);
				g.fillRoundRect(screenWidth / 2 - 68, screenHeight / 2 - 78, 136, 156, 4, 4);
				g.setColor(0xea9352);
				g.drawString("信息", screenWidth >> 1, screenHeight / 2 - 76, 17);
				int listPos = 0;
				// Shows up to six rows. Once the selection passes row 5, the window scrolls so the
				// selection stays in the last row. For example, dialogSelection 8 gives rows 3 to 8.
				if (dialogSelection > 5)// 超过5列，就滚动显示
				{
					listPos = dialogSelection - 5;
				} else
				{
					listPos = 0;
				}
				for (i = listPos; i < dialogCount; i++)
				{
					if (i > 5 + listPos)
					{
						break;
					}
					// Slots blanked by removeDialog hold the literal "" and are skipped.
					if (dialogTitles[i] != "")
					{
						g.drawImage(mailIcon, screenWidth / 2 - 66, screenHeight / 2 - 76 + 2 + lineHeight + lineHeight * (i - listPos), 20);
						g.setColor(0xea9352);
						if (i == dialogSelection)
						{
							g.setColor(0xff0000);
						}


						// 对话框显示文字
						g.drawString(dialogTitles[i], screenWidth / 2 - 66 + 20, screenHeight / 2 - 76 + 2 + lineHeight + lineHeight * (i - listPos), 20);

					}
				}
				if (dialogCount > 0)
				{
					for (i = 0; i < 3; i++)
					{
						g.setColor(0xea9352);
						if (i == actionSelection)
						{
							g.setColor(0xff0000);
						}
						// Actions are spaced two glyphs plus 4 pixels apart and bottom-aligned at
						// the frame's lower edge.
						g.drawString(actionNames[i], screenWidth / 2 - 47 + (charWidth + 2) * 2 * i, screenHeight / 2 + 78, 36);
					}
				} else
				{
					// With no messages only a back label shows, and only soft right acts.
					g.drawString("返回", screenWidth / 2 + 68, screenHeight / 2 + 78, 40);
				}
				if (dialogCount > 0)
				{
					switch (keyCode)
					{
						case KEY_RIGHT: //selection Page 右移
							actionSelection++;
							if (actionSelection > 2)
							{
								actionSelection = 0;
							}
							break;
						case KEY_LEFT: //selection Page 左移
							actionSelection--;
							if (actionSelection < 0)
							{
								actionSelection = 2;
							}
							break;
						case KEY_DOWN: //Dialogue Page 下移
							dialogSelection++;
							// Clamped at the last message rather than wrapped.
							if (dialogSelection > dialogCount - 1)
							{
								dialogSelection = (byte) (dialogCount - 1);
							}
							break;
						case KEY_UP: //Dialogue Page 上移
							dialogSelection--;
							if (dialogSelection < 0)
							{
								dialogSelection = 0;
							}
							break;
						case KEY_NUM5: // KEY_NUM5/fire
							switch (actionSelection)
							{
								// View opens the selected message in mode 2; back returns the
								// popup to its list, restores the list view and unpauses.
								case 0: // 查看单个对话框
									dialogMode = 2;
									break;
								case 1: // 去除对话框信息
									removeDialog();
									break;
								case 2:
									popupState = 1;
									dialogMode = 1;
									paused = false;
									break;
							}
							break;
					}
				} else if (keyCode == KEY_SOFT_RIGHT)
				{
					// With an empty list, soft right returns the popup to its list.
					popupState = 1;
				}
				keyCode = 888;
				break;
			case 2://单个对话框
				drawRoundedFrame(g, 0xea9352, screenWidth / 2 - 50, screenHeight / 2 - 60, 100, 120);
				g.setColor(0x5b0406);
				g.fillRoundRect(screenWidth / 2 - 48, screenHeight / 2 - 61, 96, 125, 4, 4);
				g.setColor(0xffffff);
				if (isEvent)
				{
					// Event mode always shows the newest entry, at dialogCount - 1. Both branches
					// need dialogCount > 0.
					g.drawString(dialogTitles[dialogCount - 1], screenWidth >> 1, screenHeight / 2 - 56, 17);// 只输出倒数第1个对话框，也是最新对话框信息
					// No key is read in mode 2; drawText handles it. On the last page, in game and
					// paused, it sets screenMode 0, dialogMode 1 and clears paused; when not
					// paused, as from the mailbox, it sets dialogMode 1 and the list shows again.
					drawText(g, dialogBodies[dialogCount - 1], screenWidth / 2 - 46, screenHeight / 2 - 56 + 20, 5, 5, 0xffffff);
				} else
				{
					g.drawString(dialogTitles[dialogSelection], screenWidth >> 1, screenHeight / 2 - 56, 17);
					drawText(g, dialogBodies[dialogSelection], screenWidth / 2 - 46, screenHeight / 2 - 56 + 20, 5, 5, 0xffffff);
				}
				break;
		}
	}

	/**
	 * 删除当前选中的对话框信息
	 */
	private void removeDialog()
	{
		int i;
		// Entries after the selected one move up one slot, and the freed last slot is blanked.
		// This must only run while dialogCount > 0.
		for (i = dialogSelection; i < dialogCount - 1; i++)
		{// 后面的信息前移
			dialogSpeakers[i] = dialogSpeakers[i + 1];
			dialogBodies[i] = dialogBodies[i + 1];
			dialogTitles[i] = dialogTitles[i + 1];
		}

		dialogSpeakers[dialogCount - 1] = "";
		dialogBodies[dialogCount - 1] = "";
		dialogTitles[dialogCount - 1] = "";
		dialogCount--;
	}

	private void paintLoading(Graphics g)
	{

		// screenMode advances one stage per frame: 0 loads and shows the first logo, 1 shows the
		// second, 2 enters the menu. A failed load still ends its stage.
		switch (screenMode++)
		{
			case 0:
				try
				{
					// 绘制第1个LOGO
					g.setClip(0, 0, screenWidth, screenHeight);
					g.setColor(0xffffff);
					g.fillRect(0, 0, screenWidth, screenHeight);
					logoImage = Image.createImage("/logo1.png");
					// The shift binds looser than the minus, so this is (screenWidth - width) >> 1. For
					// example, 176 and 100 give 38, centring the image.
					g.drawImage(logoImage, screenWidth - logoImage.getWidth() >> 1, screenHeight - logoImage.getHeight() >> 1, 20);

					// 等待后换屏
					logoTime = System.currentTimeMillis();
					// The remaining shared images load while the first logo is on screen.
					backdropImage = Image.createImage("/bg.png");
					topBarImage = Image.createImage("/mapname.png");
					backImage = Image.createImage("/back.png");
					headImage = Image.createImage("/head.png");
					cursorImage = Image.createImage("/point.png");
					buttomImage = Image.createImage("/buttom.png");
					dialogImage = Image.createImage("/dialog.png");
					upDownArrows = Image.createImage("/updown.png");
					digitsImage = Image.createImage("/number.png");
					coinIcon = Image.createImage("/money.png");
					tipImage = Image.createImage("/tip.png");
					debtIcon = Image.createImage("/l.png");
					cropSprite = Image.createImage("/item.png");
					marketMapImage = Image.createImage("/market.png");
					seedlingImage = Image.createImage("/plant.png");
					ripeImage = Image.createImage("/plant_0.png");
					greadImage = Image.createImage("/gread.png");
					break;
				} catch (Exception e)
				{
					break;
				}
			case 1:
				try
				{
					logoImage = null;

					avatarImage = Image.createImage("/role.png");
					overlayTiles = Image.createImage("/npc.png");
					titleImage = Image.createImage("/title.png");
					leftRightArrows = Image.createImage("/rightleft.png");
					farmerImage = Image.createImage("/famer.png");
					peopleIcon = Image.createImage("/peopleico.png");
					gobackIcon = Image.createImage("/goback.png");
					mailIcon = Image.createImage("/mail.png");
					buildSprite = Image.createImage("/work.png");
					try
					{
						// Waits out what is left of 1500 ms since the first logo appeared: if
						// loading took 600 ms, it sleeps 900.
						if (1500L - (System.currentTimeMillis() - logoTime) > 0L)// 等待直到1500毫秒
						{
							Thread.sleep(1500L - (System.currentTimeMillis() - logoTime));
						}
					} catch (Exception e)
					{
					}


					// 重新绘制LOGO，第2次LOGO
					g.setColor(0xffffff);
					g.fillRect(0, 0, screenWidth, screenHeight);
					logoImage = Image.createImage("/logo2.png");
					g.drawImage(logoImage, screenWidth - logoImage.getWidth() >> 1, screenHeight - logoImage.getHeight() >> 1, 20);
					logoTime = System.currentTimeMillis();// 重新记时

					System.gc();
					break;
				} catch (Exception e)
				{
					e.printStackTrace();
					break;
				}
			case 2:
				try
				{
					logoImage = null;
					System.gc();
					encourageImage = Image.createImage("/w_work.png");
					scoldImage = Image.createImage("/w_rest.png");
					portraitsImage = Image.createImage("/h.png");
					iconJImage = Image.createImage("/j.png");
					
					menuBarImages[0] = Image.createImage("/s1.png");// 菜单选中图
					menuBarImages[1] = Image.createImage("/s2.png");// 菜单普通图
					// The switch already incremented screenMode, so assigning 88 here replaces
					// that increment and opens the press-any-key screen.
					gameState = 1;// LOAD画面退出
					screenMode = 88;// 跳到临时画面
					mainMenuIndex = 0;
					if (1500L - (System.currentTimeMillis() - logoTime) > 0L)
					{// 等待直到1500毫秒
						Thread.sleep(1500L - (System.currentTimeMillis() - logoTime));
					}
				} catch (Exception e)
				{
				}
				// Discards any press made during loading.
				keyCode = 888;
				break;
		}

	}

	private void drawMainMenu(Graphics g)
	{

		// Reloaded if the images were dropped.
		if (menuBarImages[0] == null)
		{
			try
			{
				menuBarImages[0] = Image.createImage("/s1.png");
				menuBarImages[1] = Image.createImage("/s2.png");
			} catch (Exception e)
			{
			}
		}
		int listSpace = 5;// 文字间空间距离
		int evenFlag;
		// With an odd item count the block moves up by half an item, so the middle item is
		// centred. For example, with item height 20 and 5 items the top is screenHeight/2 - 62 and items
		// are 25 px apart.
		if (mainMenuItems.length % 2 == 0)
			evenFlag = 1;
		else
			evenFlag = 0;

		for (int i = 0; i < mainMenuItems.length; i++)
		{
			if (evenFlag == 0)
			{
				if (mainMenuIndex == i)
				{// 选中图
					// The selected item uses the highlighted bar, 4 pixels left of centre; labels
					// sit 2 pixels below the bar top.
					g.drawImage(menuBarImages[0], (screenWidth >> 1) - 4, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - menuBarImages[1].getHeight() / 2 - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace), 17);
					g.drawString(mainMenuItems[i], (screenWidth >> 1) - 4, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - menuBarImages[1].getHeight() / 2 - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace) + 2, 17);
				} else
				{
					g.drawImage(menuBarImages[1], screenWidth >> 1, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - menuBarImages[1].getHeight() / 2 - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace), 17);
					g.drawString(mainMenuItems[i], screenWidth >> 1, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - menuBarImages[1].getHeight() / 2 - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace) + 2, 17);
				}
			} else
			{
				if (mainMenuIndex == i)
				{
					// With six items of height 20, the first bar top is screenHeight/2 - 60 - 15
					// and bars are 25 pixels apart.
					g.drawImage(menuBarImages[0], (screenWidth >> 1) - 4, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace), 17);
					g.drawString(mainMenuItems[i], (screenWidth >> 1) - 4, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace) + 2, 17);
				} else
				{
					g.drawImage(menuBarImages[1], screenWidth >> 1, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace), 17);
					g.drawString(mainMenuItems[i], screenWidth >> 1, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() - listSpace * mainMenuItems.length / 2 + i * (menuBarImages[1].getHeight() + listSpace) + 2, 17);
				}

			}
		}
	}

	private void paintMenu(Graphics g)
	{
		int i;
		switch (screenMode)
		{
			case 0:
				// 主菜单背景图片输出
				g.setClip(0, 0, screenWidth, screenHeight);
				g.setColor(0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.drawImage(titleImage, 0, 0, 20);

				// 输出主菜单,特效是先输出组织好图像，后弹出
				for (i = 0; i < mainMenuItems.length; i++)
				{
					if (animTick == i * 3)
					{// 延时输出，每小项延时3格单位时间
						// Bar i falls from just above the screen to screenHeight/2 - 3h + (5 -
						// i)h, so with height 20 bar 0 stops 40 pixels below centre and bar 5 60
						// pixels above it.
						addEffect(2, screenWidth >> 1, -menuBarImages[1].getHeight(), screenWidth >> 1, screenHeight / 2 - mainMenuItems.length / 2 * menuBarImages[1].getHeight() + (5 - i) * menuBarImages[1].getHeight(), 0, "");
					}

				}
				animTick++;

				if (!effectsActive)
				{// 输出在下层，不影响效果显示
					drawMainMenu(g);// 输出菜单
				}

				// 启动页面提示对话框
				if (saveFound == 0 && noSaveTicks < 3)
				{// 显示3次后关闭
					drawPanel(g, 4, 155, 167, 47, 0, true);
					drawPanel(g, 7, 158, 161, 41, 0, true);

					g.setColor(0xffffff);
					g.drawString("没有进度", 17, 163, 20);
					noSaveTicks++;
				} else
				{
					saveFound = 1;
					noSaveTicks = 0;
				}

				// Keys are ignored until the drop animation has finished and the real menu is
				// drawn.
				if (!effectsActive)
				{// 不输出在上层，防止效果影响
					switch (keyCode)
					{// 菜单控制
						case KEY_SOFT_LEFT:
						case KEY_NUM5: // point direction to item
							// 处理游戏状态及状态
							screenMode = mainMenuIndex + 1;
							keyCode = 8888;
							break;
						case KEY_DOWN: // menu moves down
							// Wraps at both ends of the six items.
							if (mainMenuIndex < 5)
							{
								mainMenuIndex++;
							} else
							{
								mainMenuIndex = 0;
							}
							keyCode = 8888;
							break;
						case KEY_UP: // menu moves up
							if (mainMenuIndex > 0)
							{
								mainMenuIndex--;
							} else
							{
								mainMenuIndex = 5;
							}
							keyCode = 8888;
							break;
					}
				}
				break;
			case 1:
			case 2:
				// Mode 1 gives playMode 0 (crowns) and mode 2 gives 1 (assets); the last page of
				// the intro text then moves to mode 99.
				playMode = (byte) (screenMode - 1);
				drawModeIntro(g);
				break;
			case 3:// 打开存档
				// With no save the menu returns with the notice armed; with one, saveAvailable
				// stays true, so the map load after mode 99 also calls loadGame.
				checkSave();
				if (saveAvailable == false)
				{
					screenMode = 0;
					saveFound = 0;
					noSaveTicks = 0;
				} else
				{
					screenMode = 99;
				}
				break;
			case 4:
				// Soft right in the scrolling text returns to the menu list.
				if (drawScrollText(g, storyText))
				{
					screenMode = 0;// 输出结尾显示，并置回主菜单首项
				}
				break;
			case 5:
				if (drawScrollText(g, aboutText))
				{
					screenMode = 0;
				}
				break;
			case 6:
				gameStarted = false;// 主菜单退出游戏
				break;
			case 88:
				g.setClip(0, 0, screenWidth, screenHeight);
				g.setColor(0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.drawImage(titleImage, 0, 0, 20);
				g.setColor(0xfef072);
				// The prompt shows on three of every five frames.
				blinkFrame = (byte) (++blinkFrame % 5);
				if (blinkFrame < 3)
				{
					g.drawString("按任意键开始", screenWidth >> 1, screenHeight - 10, 33);
				}
				// Any stored key other than 888 opens the menu list.
				if (keyCode != 888)
				{
					screenMode = 0;
				}
				keyCode = 888;
				break;
			case 99:
				cursorCol = 3;
				cursorRow = 3;
				// resetGame runs before loadMap, so a save restored during map loading overwrites
				// these fresh values.
				resetGame();
				loadMap(1);// 加载地图信息
				moveDir = 1;
				break;
		}
	}

	/**
	 * 绘制农场系统
	 * 
	 * @param g
	 */
	void drawModeIntro(Graphics g)
	{

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (playMode == 0)
		{
			// The crown image is loaded lazily, and only for playMode 0.
			if (crownIcon == null)
			{
				try
				{
					crownIcon = Image.createImage("/horner.png");
				} catch (Exception e)
				{
				}
			}
		}

		g.drawImage(backImage, 0, 20, 20);// 加载各界面基图
		g.drawImage(topBarImage, 0, 0, 20);
		g.setColor(0xffffff);
		g.drawString(modeNames[playMode], screenWidth >> 1, 2, 17);

		g.drawImage(headImage, 4, 179, 20);

		g.setClip(0, 0, screenWidth, screenHeight);
		// pointFrame cycles 0..5 and lifts the pointer two pixels for half the cycle.
		pointFrame = (byte) (++pointFrame % 6);
		if (pointFrame < 3)
		{
			g.drawImage(cursorImage, screenWidth - 2, screenHeight - 2, 40);
		} else
		{
			g.drawImage(cursorImage, screenWidth - 2, screenHeight - 4, 40);
		}
		g.drawImage(dialogImage, 0, 115, 20);
		// Six characters per row and two rows make twelve characters per page.
		drawText(g, modeHints[playMode], 15, 115 + 10, 6, 2, 0x621c01);
	}

	void drawText(Graphics g, String argText, int textLeft, int textTop, int charW, int rowNum, int textColor)
	{// 显示详细说明
		String dealText;
		int charNum;


		dealText = "";
		charNum = 0;
		g.setColor(textColor);

		// 按字处理，并确定第几行，字顶满一页就停
		for (charIndex = currentPage * rowNum * charW; (charIndex < argText.length() && ((charIndex - currentPage * rowNum * charW) < (rowNum * charW))); charIndex++)
		{
			// A page holds rowNum*charW characters, and row charNum ends after charW*(charNum+1)
			// of them. With charW 6 and rowNum 2, page 1 covers characters 12..23, and character
			// 18 starts its second row.
			if (charIndex < (currentPage * rowNum * charW + charW) + charW * charNum)
			{
				dealText = dealText + argText.charAt(charIndex);
			} else
			{// 换行
				dealText = "";
				charNum++;// 换行
				dealText = dealText + argText.charAt(charIndex);
			}


			// 输出文字
			g.drawString(dealText, textLeft, textTop + (lineHeight + 1) * charNum, 20);// 显示文字并增行

		}
		// Confirm, down or fire goes to the next page while characters remain. On the last page it
		// resets to page 0 and leaves according to gameState, paused and screenMode.
		switch (keyCode)
		{
			case KEY_SOFT_RIGHT:
			case KEY_DOWN:
			case KEY_NUM5:
				if ((currentPage + 1) * rowNum * charW < argText.length())
				{// 字总数超出显示,翻页
					currentPage++;
				} else
				{// 字总数没文字溢出，功能回归
					currentPage = 0;	// 滚动文字初始化
					if (gameState == 1)
					{// 成功载入游戏
						screenMode = 99;// 自动到游戏主界面
					} else if (gameState == 2)
					{// 弹出菜单式
						if (paused)
						{// 弹出对话框
							screenMode = 0;
							dialogMode = 1;
							paused = false;
						} else if (screenMode == 6)
						{// 弹出关闭按钮
							screenMode = 0;
							for (int i = 0; i < 3; i++)
							{
								tipShowing[i] = false;
							}
						} else
						{
							if (screenMode == 1)
							{
								opponentPage = 0;
							}
							dialogMode = 1;
						}
					}
				}
				break;
			case KEY_UP: // 向前翻滚文字
				currentPage--;// 逻辑序号向前翻页
				if (currentPage < 0)
				{
					currentPage = 0;
				}
				break;
		}
		keyCode = 888;   // 锁定按键，防止重复判断
	}

	/**
	 * 检查解锁对应板块
	 */
	private void checkTips()
	{
		// Each unlock happens only once: the matching tipArmed flag is cleared when the tip is
		// turned on. Tip 1 needs a positive count in one of the first four staffCounts plus some seed in
		// stock.
		if (tipArmed[1])
		{// 检查部分
			for (int i = 0; i < 4; i++)
			{
				if (staffCounts[i] > 0)
				{
					for (int j = 0; j < cropNames.length; j++)
					{
						if (seedCounts[j] > 0)
						{// 种子库存>0
							tipShowing[1] = true;
							tipArmed[1] = false;
							break;
						}

					}

				}
			}

		}
		if (tipArmed[2] && countPlanted() > 0)
		{
			tipShowing[2] = true;
			tipArmed[2] = false;

		}

	}

	/**
	 * 显示任务提示
	 */
	void drawTip(Graphics g)
	{

		g.setClip(0, 0, screenWidth, screenHeight);
		for (int i = 0; i < 3; i++)
		{
			if (tipShowing[i])
			{

				g.drawImage(headImage, 4, 179, 20);
				g.drawImage(tipImage, 4, 87, 20);

				// Seven characters per row and four rows. drawText consumes the key, so only the
				// first showing tip reacts; its last page in screenMode 6 clears every tip and
				// returns to the map.
				drawText(g, tipTexts[i], 8, 91, 7, 4, 0x621c01);
			}
		}

	}

	void drawDialogButtons(Graphics g, String LeftCmd, String RightCmd, boolean arrow) {
		// gobackTick cycles 0..5 to bob the icon by one pixel.
		gobackTick = (byte) (++gobackTick % 6);
		// With arrow true only the back icon is drawn; the labels are used only when arrow is
		// false.
		if (arrow) {
			if (leftRightSwapped) {
				if (gobackTick < 3) {
					g.drawImage(gobackIcon, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
				} else {
					g.drawImage(gobackIcon, 0, screenHeight - 1, Graphics.BOTTOM|Graphics.LEFT);
				}
			} else {
				if (gobackTick < 3) {
					g.drawImage(gobackIcon, screenWidth, screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
				} else {
					g.drawImage(gobackIcon, screenWidth, screenHeight - 1, Graphics.BOTTOM|Graphics.RIGHT);
				}
			}
		} else {
			// Labels sit at x 3 and 144 over 20-pixel panels, and trade sides when
			// leftRightSwapped is true.
			if (leftRightSwapped) {
				if (RightCmd.length() != 0) {
					drawPanel(g, -1, screenHeight - 20, 37, 20 + 1, 0x621c01, true);
				}
				if (LeftCmd.length() != 0) {
					drawPanel(g, screenWidth - 35, screenHeight - 20, 36, 20 + 1, 0x621c01, true);
				}
				g.setColor(0xffffff);
				g.drawString(RightCmd, 3, screenHeight - 17, Graphics.TOP|Graphics.LEFT);
				g.drawString(LeftCmd, 144, screenHeight - 17, Graphics.TOP|Graphics.LEFT);
			} else {
				if (LeftCmd.length() != 0) {
					drawPanel(g, -1, screenHeight - 20, 37, 20 + 1, 0x621c01, true);
				}
				if (RightCmd.length() != 0) {
					drawPanel(g, screenWidth - 35, screenHeight - 20, 36, 20 + 1, 0x621c01, true);
				}
				g.setColor(0xffffff);
				g.drawString(LeftCmd, 3, screenHeight - 17, Graphics.TOP|Graphics.LEFT);
				g.drawString(RightCmd, 144, screenHeight - 17, Graphics.TOP|Graphics.LEFT);
			}
		}
	}

	
	private void showPendingTip() {
		for (int i = 0; i < 3; i++) {
			// Any of the first three marks switches to the tips screen, so tipShowing needs at
			// least 3 entries.
			if (tipShowing[i]) {
				screenMode = 6;
				return;
			}
		}
	}
	


	private void runStateMachine(Graphics g) {
		
		
		switch (screenMode) {
		case 0:
			playMusic();
			//接收按键
			updateMove();
			showPendingTip();
			// Soft keys open the game menu or the system menu only when moveState is 1. The
			// keyCode overwrite stops the same press being handled again.
			if (moveState == 1) {
				switch (keyCode) {
				case KEY_SOFT_RIGHT:
					screenMode = 50;
					// 99 keeps the speed menu from seeing this same press.
					keyCode = 99;
					break;
				case KEY_SOFT_LEFT:
					// Music stops while the system menu is open.
					stopMusic();
					screenMode = 2;
					keyCode = 8888;
					break;
				}
			}
			drawScene(g);
			break;
		case 1:
			// The map stays visible under the popup.
			drawScene(g);
			drawPopup(g);
			break;
		case 2:
			drawSystemMenu(g);
			break;
		case 3:
			// One black frame, then loading starts in mode 4 with the curtain closed.
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			screenMode = 4;
			loadFrame = 0;
			curtainStep = 0;
			break;
		case 4:
			// The map and, when a save was found, the saved game are read once, on the first
			// loading frame.
			if (loadFrame == 0) {
				loadStage(mapNumber);
				if (saveAvailable) {
					loadGame();
				}
			}
			// The curtain stays fully shut for the first two frames, shrinks over frames 2 to 8
			// and is gone by frame 9.
			if (loadFrame < 2) {
				curtainStep = 0;
			}
			drawScene(g);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0);
			drawTransition(g, 0);
			loadFrame++;
			// After ten frames play resumes. A new game queues tip 0, while a loaded game skips it
			// and clears saveAvailable so later loads check again.
			if (loadFrame >= 10) {
				screenMode = 0;
				if (saveAvailable) {
					tipShowing[0] = false;
					saveAvailable = false;
				} else {
					tipShowing[0] = true;
				}
			}
			break;
		case 5:
			// Help opened from the system menu returns there.
			if (drawScrollText(g, storyText)) {
				screenMode = 2;
			}
			break;
		case 6:
			drawScene(g);
			drawTip(g);
			break;
		case 50:
			drawScene(g);
			drawSpeedMenu(g);
			break;
		case 100:
			paintSellScreen(g);
			break;
		case 888:
			drawWinScreen(g);
			break;
		case 999:
			drawLoseScreen(g);
			break;
		}
	}
	
	
	

	/**
	 * Returns false when the cell has no action. For buildings, overlay values outside the three
	 * groups leave actionType as it was.
	 */
	private boolean classifyCell() {
		// Building cells: overlay 2..4 or 10..12 give the mail/query/staff popup, 0, 1, 8 or 9 the
		// warehouse, and 5, 6, 13, 14 or 22 the market. The cell counts as actionable even when no
		// value matches.
		if (attrLayer[cursorCol][cursorRow] == 1) {
			//==============农田================ 
			if ((overlayLayer[cursorCol][cursorRow]>=2 && overlayLayer[cursorCol][cursorRow]<=4)
					||(overlayLayer[cursorCol][cursorRow]>=10 && overlayLayer[cursorCol][cursorRow]<=12)) {
				actionType = 1;
			}
			if ( overlayLayer[cursorCol][cursorRow]==0||overlayLayer[cursorCol][cursorRow]==1||overlayLayer[cursorCol][cursorRow]==8||overlayLayer[cursorCol][cursorRow]==9) {
				actionType = 2;
			}
			if ( overlayLayer[cursorCol][cursorRow]==5||overlayLayer[cursorCol][cursorRow]==6||overlayLayer[cursorCol][cursorRow]==13||overlayLayer[cursorCol][cursorRow]==14||overlayLayer[cursorCol][cursorRow]==22) {
				actionType = 3;
			}
			return true;
		} else if (attrLayer[cursorCol][cursorRow] == 2) {
			
			//==========农场内部===============

			for (int i = 0; i < plotCount; i++) {
				// A farmland cell holding a crop gives the plot view (4); an empty one gives
				// planting (5).
				if (buildCols [i] == cursorCol&&buildRows [i] == cursorRow ) {
					if ( buildKinds [i] != -1) {
						actionType = 4;
						currentPlot = i;
						return true;
					}
				}
			}
			actionType = 5;
			return true;
		}
		//=========无动作===================
		return false;
	}

	
	
	private void drawPopupMenu(Graphics g, int x, int y, String[] items) {
		int maxLen = items[0].length();
		for (int j = 1; j < items.length; j++) {
			if (items[j].length() > maxLen) {
				maxLen = items[j].length();
			}
		}
		// Width fits the longest item plus 3 pixels per side, height all rows plus 4 per side.
		// Three items with charWidth 16 and lineHeight 18 give 4*16+6 = 70 by 3*18+8 = 62.
		int menuWidth = maxLen * charWidth + 3 * 2;
	
		int menuHeight = items.length * lineHeight + 4 * 2;

		int stepWidth=menuWidth / 6;
		int stepHeight=menuHeight / 6;
		
		// The menu is pushed back on screen with a 2-pixel margin: at x 200 with width 70 on a 240
		// screen it moves to 168.
		if (x + menuWidth > screenWidth) {
			x -= x + menuWidth - screenWidth + 2;
		}
		if (y + menuHeight > screenHeight) {
			y -= y + menuHeight - screenHeight + 2;
		}

		// 菜单展开动画，6帧后固定为完整大小
		popupFrame++;
		// Once the 6 opening frames are shown, popupFrame parks at 10 so the full menu is drawn
		// from then on.
		if (popupFrame > 6) {
			popupFrame = 10;
		}	
		if (popupFrame <= 6) {
			// Each opening frame grows the box by a sixth of its full size.
			fillPattern(g, x, y,stepWidth * popupFrame, stepHeight * popupFrame, 0);
			drawGrid(g, x, y,  1, 1, stepWidth * popupFrame, stepHeight * popupFrame);
		} else {
			fillPattern(g, x, y, menuWidth, menuHeight, 0);
			drawGrid(g, x, y, 1, 1, menuWidth, menuHeight);
		
			
			g.setColor(0x94bdc6);
			// The selected row is highlighted in light blue under the text.
			g.fillRect(x + 1, y + 2 + 1 + popupRow * lineHeight, menuWidth - 2, lineHeight);
			drawStringList(g, items, x + 3, y + 2 + 1, lineHeight);
		}
	}
	
	void drawPopup(Graphics g) {// 地图
		switch (popupState) {
		case 1:
			// actionType must be 1..5 here, as classifyCell set it.
			drawPopupMenu(g, popupX, popupY, popupOptions[actionType - 1]);
			switch (keyCode) {
			case KEY_SOFT_RIGHT:
				// Closing the popup also checks whether a tip should unlock.
				screenMode = 0;
                checkTips();
				break;
			case KEY_DOWN:
				popupRow++;
				if (popupRow > popupOptions[actionType - 1].length - 1) {
					popupRow = 0;
				}
				break;
			case KEY_UP:
				popupRow--;
				if (popupRow < 0) {
					popupRow = (byte) (popupOptions[actionType - 1].length - 1);
				}
				break;
			case KEY_NUM5:
				// Opening a row resets the shared list row; the plot view first rolls scold or
				// encourage, and planting searches again for a seed.
				listRow = 0;
				popupState = 2;
				if (actionType == 4) {
					rollScold();
				
				}
				if (actionType == 5) {
					seedSearchDue=true;
				
				}
				break;
			}
			keyCode = 888;
			break;
		case 2:
			// Rows map to screens in the same order as popupOptions.
			switch (actionType) {
			case 1:
				switch (popupRow) {
				case 0:
					drawMailbox(g);
					break;
				case 1:
					drawOpponentQuery(g);
					break;
				case 2:
					drawStaffMenu(g);
					break;
				}
				break;
			case 2:
				drawWarehouse(g);
				break;
			case 3:
				switch (popupRow) {
				case 0:
					drawVillagePicker(g);
					break;
				case 1:
					drawHireMarket(g);
					break;
				case 2:
					drawSeedShop(g);
					break;
				case 3:
					drawSupplyChart(g, 20, screenHeight - 40, 150, 30, 0xff3575);
					break;
				}
				break;
			case 4:
				drawScoldEncourageScreen(g);
				break;
			case 5:
				drawPlantingScreen(g);
				break;
			}
			break;
	
		}
	}
	
	
	private void checkCrowns() {
		byte maxIdx = 0;
		// Runs daily but awards only on day 1, after a month rollover. The richest rival is found
		// with ties keeping the lower index, and the player takes the crown only with strictly
		// more cash.
		if (currentDay  == 1) {
			//遍历排名
			for (byte i = 1; i < 3; i++) {
				if (rivalCash[i] > rivalCash[maxIdx]) {
					maxIdx = i;
				}
			}
			if (cash > rivalCash[maxIdx]) {
				playerCrowns++;
			} else {
				rivalCrowns[maxIdx]++;
			}
		}
		
	
		// Ten crops win; ten for any rival, or negative cash, loses, and since the loss check runs
		// second it overrides a win on the same day.
		if (playerCrowns >= 10) {
			gameState = 2;
			screenMode = 888;
		}
		for (byte i = 0; i < 3; i++) {
			if (rivalCrowns[i] >= 10||cash<0) {
				gameState = 2;
				screenMode = 999;
				break;
			}
		}
	}

	private void checkCashThresholds() {
		// Asset mode: 100000 wins; a rival above 100000 or negative cash loses, and the loss,
		// checked second, takes precedence.
		if (cash >= 100000) {
			gameState = 2;
			screenMode = 888;
		}
		for (int i = 0; i < 3; i++) {
			if (rivalCash[i] > 100000||cash<0) {
				gameState = 2;
				screenMode = 999;
				break;
			}
		}
	}

	void drawWinScreen(Graphics g) {
		resetClip(g);
		// Loaded only when shown and released again on leaving.
		if (winImage == null) {
			try {
				winImage = Image.createImage("/endwin.png");
			} catch (Exception e) {
			}
		}
		g.drawImage(winImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER|Graphics.VCENTER);
		switch (keyCode) {
		case KEY_SOFT_RIGHT:
		case KEY_NUM5:
			// Either key drops the map and returns to the main menu list.
			clearMaps();
			winImage = null;
			System.gc();
			gameState = 1;
			screenMode = 0;
			break;
		}
		keyCode = 888;
	}
	
	
	private void checkDebts() {
		// 连续计数资金为负的回合
		if (cash < 0) {
			// Counts consecutive days with negative cash. The game is lost at 14, so the byte
			// never nears overflow.
			debtTurns++;
		} else {
			debtTurns = 0;
		}
		
		// Fourteen negative days in a row lose the game.
		if (debtTurns >= 14) {
			gameState = 2;
	
			
			screenMode = 999;
		}

		for (int i = 0; i < 3; i++) {
			if (rivalCash[i] < 0) {
				rivalDebtTurns[i]++;
			} else {
				rivalDebtTurns[i] = 0;
			}
			// Ten negative days in a row bankrupt an opponent. Only one is announced per call,
			// and the alive check keeps it from being announced again.
			if (alive[i] && rivalDebtTurns[i] >= 10) {
				addDialog("倒闭", new StringBuffer()
					.append(opponentNames[i])
					.append("由于长期负载，已经宣布倒闭！")
					.toString());
				alive[i] = false;
				break;
			}
		}
	}

	
	void drawLoseScreen(Graphics g) {
		resetClip(g);
		if (loseImage == null) {
			try {
				loseImage = Image.createImage("/endlost.png");
			} catch (Exception e) {
			}
		}
		g.drawImage(loseImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER|Graphics.VCENTER);
		g.setColor(0xffffff);
		// The message depends on the sign of cash at the time it is drawn.
		if (cash < 0) {
			g.drawString("资金不足，游戏失败！", 40, 80, 0);
		} else {
			g.drawString("其他对手战胜您，游戏失败！", 40, 80, 0);
		}
		switch (keyCode) {
		case KEY_SOFT_RIGHT:
		case KEY_NUM5:
			clearMaps();
			loseImage = null;
			System.gc();
			gameState = 1;
			screenMode = 0;
			break;
		}
		keyCode = 888;
	}
	


	private void updateRivals() {
		int previousMonth = 0;
		
		
		// True on day startDay+1 of the start month, and on day 1 of the next month (or of January
		// the next year) when startDay is above 1. Each alive rival then loses 20000 + 0..4999, so
		// 50000 falls to 25001..30000.
		if (((currentDay  == startDay + 1) && (currentMonth == startMonth) && (currentYear == startYear)) || ((currentDay  == 1) && (currentMonth == startMonth + 1) && (currentDay  < startDay) && (currentYear == startYear)) || ((currentDay  == 1) && (currentMonth == 1) && (currentYear == startYear + 1) && (currentDay  < startDay))) {
			//出现，损失
			for (int i = 0; i < 3; i++) {
				if (alive[i]) {
					rivalCash[i] = rivalCash[i] - 20000 - Math.abs((int) (random.nextInt() % 5000));
					// Not passed through abs, so it ranges -9..9; the query screen shows 20 plus
					// this.
					eventResults[i] = random.nextInt() % 10;
				}
			}
			previousMonth = rivalEventMonth;
			// Month advances by 0 or 1. If it stays the same, rivalEventDay moves forward by 0..(29 -
			// rivalEventDay), so a count below 30 stays at most 29.
			rivalEventMonth += Math.abs((int) (random.nextInt() % 2));
			if (previousMonth == rivalEventMonth) {
				rivalEventDay += Math.abs((int) (random.nextInt() % (30 - rivalEventDay)));
			} else {
				rivalEventDay = 1 + Math.abs((int) (random.nextInt() % 15));
			}
			// Month 13 wraps to 1.
			if (rivalEventMonth > 12) {
				rivalEventMonth = 1;
			}
		}
		
		if ((rivalEventMonth == currentMonth) && (rivalEventDay == currentDay)) {
			//出现，收益
			for (int i = 0; i < 3; i++) {
				if (alive[i]) {
					// Not passed through abs, so the change is -4999..4999.
					rivalCash[i] = rivalCash[i] + (int) (random.nextInt() % 5000);
					eventResults[i] = random.nextInt() % 10;
				}
			}
			
			previousMonth = rivalEventMonth;
			rivalEventMonth += Math.abs((int) (random.nextInt() % 2));
			if (rivalEventMonth > 12) {
				rivalEventMonth = 1;
			}
			if (previousMonth == rivalEventMonth) {
				rivalEventDay += Math.abs((int) (random.nextInt() % (30 - rivalEventDay)));
			} else {
				// A new month gets a day of 1..29.
				rivalEventDay = 1 + Math.abs((int) (random.nextInt() % 29));
			}
		}
		
		// Past the month or year limits, every opponent gets 400 + (-49..49), whether alive or
		// not.
		if((currentMonth > startMonth)||(currentYear > startYear)||(currentDay  > startDay + 20)){
			for(int i=0;i<3;i++){
				rivalCash[i] += 400 + (int)(random.nextInt() % 50);
			}
		}
	}
	

	void drawOpponentQuery(Graphics g) {
		resetClip(g);
		g.drawImage(backdropImage, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.drawImage(topBarImage, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.setColor(0xffffff);
		g.drawString("查询对手信息", 3, 2, Graphics.TOP|Graphics.LEFT);
		switch (opponentPage) {
		case 0:
			int tx1 = 8;
			int ty1 = 24;
			// Each entry is two text lines plus 8 pixels of frame and gap.
			int rowStride=4+2*lineHeight+4;
			for (int i = 0; i < 3; i++) {
				drawRoundedFrame(g, 0x621c01, tx1, ty1+rowStride*i, screenWidth - 2 * tx1, lineHeight * 2 + 4);
				g.setColor(0xffffff);
				g.drawString(opponentNames[i], tx1 + 2, ty1 + 2+rowStride*i, Graphics.TOP|Graphics.LEFT);
				g.drawString(farmNames[i], tx1 + 2, ty1 + 2 + lineHeight+rowStride*i, Graphics.TOP|Graphics.LEFT);
				if (!alive[i]) {
					// Bankrupt rivals are shaded over their first line.
					fillPattern(g, tx1, ty1+rowStride*i, screenWidth - 2 * tx1, lineHeight + 2, 2);
				}
			}
			queryBlink =(byte)(++queryBlink % 6);
			if (queryBlink < 3) {
				drawRoundedFrame(g, 0xff0000, tx1,  ty1+rowStride*selectedOpponent , screenWidth - 2 * tx1, lineHeight * 2 + 4);
			}
			drawDialogButtons(g, "", "", true);
			switch (keyCode) {
			case KEY_SOFT_RIGHT:
				popupState = 1;
				break;
			case KEY_SOFT_LEFT:
			case KEY_NUM5:
				// Details open only for a rival still in play.
				if (alive[selectedOpponent] ) {
					opponentPage = 1;
				}
				break;
			case KEY_DOWN:
				selectedOpponent++;
				if (selectedOpponent > 2) {
					selectedOpponent = 0;
				}
				break;
			case KEY_UP:
				selectedOpponent--;
				if (selectedOpponent < 0) {
					selectedOpponent = 2;
				}
				break;
			
			}
			keyCode = 888;
			break; 
		case 1:
			// The details page reads no keys itself; drawText's last-page press, seen with
			// screenMode 1, sets opponentPage back to 0 and the list shows again.
			tx1 = 8;
			ty1 = 24;
			g.setColor(0xffffff);
			g.drawString(opponentNames[selectedOpponent], tx1, ty1, Graphics.TOP|Graphics.LEFT);
			g.drawString(farmNames[selectedOpponent], tx1, ty1 + (lineHeight + 2), Graphics.TOP|Graphics.LEFT);
			g.drawString(new StringBuffer()
				.append("资金：")
				.append(rivalCash[selectedOpponent])
				.toString(), tx1, ty1 + (lineHeight + 2) * 2, Graphics.TOP|Graphics.LEFT);
			g.drawString(new StringBuffer()
				.append("农田数目：")
				.append(20 + eventResults[selectedOpponent])
				.toString(), tx1, ty1 + (lineHeight + 2) * 3, Graphics.TOP|Graphics.LEFT);
			if (playMode == 0) {
				g.drawImage(crownIcon, tx1+114, ty1, Graphics.TOP|Graphics.LEFT);
				g.drawString(String.valueOf(rivalCrowns[selectedOpponent]), tx1+125, ty1, Graphics.TOP|Graphics.LEFT);
			}
			// portraitsImage is a strip of 30-px portraits; the clip shows the one for
			// selectedOpponent.
			g.setClip(tx1, screenHeight - 30 - 15, 30, 30);
			g.drawImage(portraitsImage, tx1 - selectedOpponent * 30, screenHeight - 30 - 15, Graphics.TOP|Graphics.LEFT);
			resetClip(g);
			g.drawImage(iconJImage, 30 + 8, screenHeight - 30 - 15 - 10, Graphics.TOP|Graphics.LEFT);
			tx1 += 15;
			drawRoundedFrame(g, 0x621c01, tx1, screenHeight - 45 - 10 - lineHeight * 2 - 4 + 2+4, screenWidth - 2 * tx1, lineHeight * 2 + 4);
			// The cheerful quote is used above 30000.
			if (rivalCash[selectedOpponent] > 30000) {
				drawText(g, eventTexts[selectedOpponent][1], tx1 + 2, screenHeight - 45 - 10 - lineHeight * 2 - 4 + 2 + 2+4, 7, 2, 0xffffff);
			} else {
				drawText(g, eventTexts[selectedOpponent][0], tx1 + 2, screenHeight - 45 - 10 - lineHeight * 2 - 4 + 2 + 2+4, 7, 2, 0xffffff);
			}
			drawDialogButtons(g, "", "", true);
			break;
		}
	}


	
	
	void drawSupplyChart(Graphics g, int startX, int startY, int endX, int endY, int arrowColor) {
		resetClip(g);
		g.drawImage(backdropImage, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.setColor(0x000000);
		// (startX, startY) is the origin; the supply axis rises to endY and the month axis runs to
		// endX.
		drawArrowLine(g, startX, startY, startX, endY, arrowColor);
		drawArrowLine(g, startX, startY, endX, startY, arrowColor);
		// The legend colours match the line colours below, one per market.
		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				g.setColor(0xff0000);
				break;
			case 1:
				g.setColor(0xFFEE00);
				break;
			case 2:
				g.setColor(0xFFEEEE);
				break;
			case 3:
				g.setColor(0x0000ff);
				break;
			}
			g.drawString(villageNames[i], screenWidth - 2, 4 + i * lineHeight, Graphics.TOP|Graphics.RIGHT);
		}
		g.setColor(0);
		g.drawString("月份", endX, startY + 4, Graphics.TOP|Graphics.LEFT);
		g.drawString("库存", startX + 4, endY, Graphics.TOP|Graphics.LEFT);
		drawArrows(g, true, screenWidth >> 1, 30 + lineHeight / 2, Graphics.TOP|Graphics.RIGHT);
		g.drawString(cropNames[chartCrop],screenWidth >> 1, 30, Graphics.HCENTER|Graphics.TOP );
		
		int scaleX = 10;
		int scaleY = 5;
		int valX = 0;
		int valY = 0;

		int maxX = 12;

		int maxY = 20;

		// Eleven month ticks 10 pixels apart and nineteen supply ticks 5 pixels apart.
		for (int z = 1; z < maxX; z++) {
			g.drawLine(startX + scaleX * z, startY, startX + scaleX * z, startY - 2);
		}
		for (int z = 1; z < maxY; z++) {
			g.drawLine(startX, startY - scaleY * z, startX + 2, startY - scaleY * z);
		}

		
		// Up to currentMonth - 1 segments are drawn, at most eleven within the twelve stored
		// months.
		for (int z = 1; z < currentMonth; z++) {
			for (int j = 0; j < 4; j++) {
				switch (j) {
				case 0:
					g.setColor(0xff0000);
					break;
				case 1:
					g.setColor(0xFFEE00);
					break;
				case 2:
					g.setColor(0xFFEEEE);
					break;
				case 3:
					g.setColor(0x0000ff);
					break;
				}
				// Values are halved for the 5-px tick scale, so 40 plots 20 px above the baseline.
				// Segments join months z-1 and z, so currentMonth - 1 segments are drawn.
				g.drawLine(scaleX * (z - 1) + startX, startY - supplyHistory[chartCrop][z - 1][j] / 2, scaleX * z + startX, startY - supplyHistory[chartCrop][z][j] / 2);
			}
		}
		drawDialogButtons(g, "", "", true);
		switch (keyCode) {
		case KEY_SOFT_RIGHT:
			popupState = 1;
			break;
		case KEY_DOWN:
			chartCrop++;
			if (chartCrop > cropNames.length - 1) {
				chartCrop = 0;
			}
			break;
		case KEY_UP:
			chartCrop--;
			if (chartCrop < 0) {
				chartCrop = (byte) (cropNames.length - 1);
			}
			break;
		}
		// 8888 consumes the key.
		keyCode = 8888;
	}
	

	private void fillSupplyHistory() {
		for (int z = 0; z < cropNames.length; z++) {
			for (int j = 0; j < currentMonth; j++) {
				for (int p = 0; p < 4; p++) {
					// Every month up to currentMonth gets the same current values, so each line
					// starts flat.
					supplyHistory[z][j][p] = localStock[p][z];
				}
			}
		}
	}
	/**
	 * Equal x1 and x2 draw a vertical line, equal y1 and y2 a horizontal one. Each line is thickened to
	 * three pixels by drawing one pixel to either side.
	 */
	private void drawArrowLine(Graphics g, int x1, int y1, int x2, int y2, int color) {
		g.setColor(color);
		if (x1 == x2) {
			g.drawLine(x1, y1, x2, y2);
			g.drawLine(x1 + 1, y1, x2 + 1, y2);
			g.drawLine(x1 - 1, y1, x2 - 1, y2);
			// Only an upward vertical line gets an arrowhead image, clipped 9x5 from the second
			// column of upDownArrows.
			if (y2 < y1) {//向上画箭头
				g.setClip(x2 - 4, y2 - 5, 9, 5);
				g.drawImage(upDownArrows, x2 - 4 - 9, y2 - 5, Graphics.TOP|Graphics.LEFT);
				resetClip(g);
			}
		}
		if (y1 == y2) {
			g.drawLine(x1, y1, x2, y2);
			g.drawLine(x1, y1 + 1, x2, y2 + 1);
			g.drawLine(x1, y1 - 1, x2, y2 - 1);
			// A rightward line gets the right arrow from leftRightArrows; a leftward one gets a
			// small filled arc instead.
			if (x2 > x1) {
				g.setClip(x2, y2 - 4, 5, 9);
				g.drawImage(leftRightArrows, x2, y2 - 4 - 9, Graphics.TOP|Graphics.LEFT);
				resetClip(g);
			} else {
				g.fillArc(x2 - 8, y2 - 1, 8, 4, 45, 135);
			}
		}
	}

    /**
     * 员工管理
     */
    void drawStaffMenu(Graphics g2){
        resetClip(g2);
        g2.drawImage(backdropImage,0,0,Graphics.TOP|Graphics.LEFT);
        g2.drawImage(topBarImage,0,0,Graphics.TOP|Graphics.LEFT);
        g2.setColor(16777215);
        g2.drawString("员工管理",screenWidth>>1,3,Graphics.TOP|Graphics.HCENTER);
        // Arrows 120 pixels apart, one on each side of the face frame.
        drawArrows(g2,false,screenWidth/2,screenHeight/2-30,120); //人脸选择两边的箭头
        //画一个框
        drawGrid(g2,screenWidth/2-20,screenHeight/2-60,1,1,40,60);
        //画人

        g2.setClip(screenWidth/2-20+2,screenHeight/2-30-28,36,56);
        // farmerImage is a strip of 36-pixel-wide faces. With the 36-pixel clip, moving the image
        // left by staffType*36 shows only face staffType (0..3).
        g2.drawImage(farmerImage,screenWidth/2-20+2-staffType*36,screenHeight/2-30-28,Graphics.TOP|Graphics.LEFT);
        if(staffEditing==1){//状态
            if(staffAction==0){//解雇
                g2.setColor(0);
                resetClip(g2);
                // Dismiss mode shows the current count and, between arrows, the number to dismiss,
                // which the keys below keep within 0 and that count.
                g2.drawString("当前员工数量："+staffCounts[staffType],screenWidth/2,screenHeight/2+6,Graphics.TOP|Graphics.HCENTER);
                //箭头
                byte settingPos = 2;

                drawArrows(g2,false,screenWidth/2,screenHeight/2+6+lineHeight*settingPos,charWidth*settingPos);
                g2.drawString(String.valueOf(amount),screenWidth/2,screenHeight/2+6+lineHeight*settingPos-lineHeight/2,Graphics.TOP|Graphics.HCENTER);
                //确定
                drawButton(g2,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+6+3*lineHeight,"确定");
                drawMarquee(g2,fireNotice,0,screenHeight-30,screenWidth,30);
            }
            else
            {//分配薪水
                g2.setColor(0);
                resetClip(g2);
                // Salary mode: amount is the change to the monthly salary of this type.
                g2.drawString("当前员工薪水："+farmerSalary[staffType],screenWidth/2,screenHeight/2+6,Graphics.TOP|Graphics.HCENTER);
                //箭头
                drawArrows(g2,false,screenWidth/2,screenHeight/2+6+lineHeight*2,charWidth*4);
                g2.drawString(String.valueOf(amount),screenWidth/2,screenHeight/2+6+lineHeight*2-lineHeight/2,Graphics.TOP|Graphics.HCENTER);
                drawButton(g2,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+6+3*lineHeight,"确定");
            }
        }
        else if(staffEditing==0)//沒有选择
        {
            resetClip(g2);
            // Highlights the chosen action row.
            fillPattern(g2,screenWidth/2-charWidth*2,screenHeight/2+6+lineHeight*staffAction,charWidth*4,lineHeight,0);
            g2.setColor(0);
            g2.drawString("解雇",screenWidth/2,screenHeight/2+6,Graphics.TOP|Graphics.HCENTER);
            g2.drawString("薪水",screenWidth/2,screenHeight/2+6+lineHeight,Graphics.TOP|Graphics.HCENTER);
            drawDialogButtons(g2,"","",true);
        }
        if(staffEditing==0){
            //处理状态
            switch (keyCode){
                case KEY_SOFT_RIGHT:
                    popupState=1;
                    keyCode=999;
                    break;
                case KEY_RIGHT://
                    // Right and left cycle the face through the four types.
                    staffType++;
                    // staffType cycles through the four staff types.
                    if(staffType>3)staffType=0;
                    break;
                case KEY_DOWN:
                    staffAction--;
                    // staffAction has two choices: 0 fires, 1 changes salary.
                    if(staffAction<0)staffAction=1;
                    keyCode=999;
                    break;
                case KEY_UP:
                    staffAction++;
                    if(staffAction>1)staffAction=0;
                    keyCode=999;//
                    break;
                case KEY_NUM5:
                    //状态切换
                    staffEditing=1;
                    keyCode=999;
                    break;
                case KEY_LEFT://
                    staffType--;
                    if(staffType<0)staffType=3;
                    break;
            }
            // Every key is consumed while picking.
            keyCode=999;
        }
        else if(staffEditing==1){
            //金额数量加减
            switch (keyCode){
                case KEY_SOFT_RIGHT:
                    // Soft right abandons the entry and returns to picking.
                    amount=0;
                    staffEditing=0;
                    keyCode=999;
                    break;
                case KEY_RIGHT://加
                    // Right and left do not consume the key, so holding one changes amount on
                    // every frame until release.
                    amount++;
                    if(staffAction==0)
                        if(amount>staffCounts[staffType])
                            amount=staffCounts[staffType];
                    break;
                case KEY_LEFT://减
                    amount--;
                    if(staffAction==0) {
                        if (amount < 0) amount = 0;
                    }
                    else
                    {
                        // In salary mode a cut is limited to the whole salary, so the salary
                        // cannot go below zero.
                        if(Math.abs(amount)>farmerSalary[staffType])
                            amount = -farmerSalary[staffType];
                    }
                    break;
                case KEY_NUM5://确定
                    if (staffAction==0) {
                        // Dismissing charges one month's salary per person: dismissing 2 at 1200
                        // takes 2400 from cash.
                        staffCounts[staffType]=staffCounts[staffType]-amount;
                        deductPay(staffType,amount);
                    }
                    else
                    {//调整薪水
                        // Integer division sets the threshold: a salary of 400 gives 10, so a
                        // raise of 11 or more calls events[0].postpone. Any salary below 40 gives a
                        // threshold of 0, so every positive raise calls it.
                        if(amount>(farmerSalary[staffType]/40)){
                            events[0].postpone(currentMonth);
                        }
                        // The change applies to every person of this type, idle or on a plot, from
                        // the next payroll.
                        farmerSalary[staffType]+=amount;
                    }
                    amount=0;
                    staffEditing=0;
                    keyCode=999;
                    break;
            }
        }
    }
    private void deductPay(int farmer,int periods){
        // Can push cash below zero.
        cash=cash-farmerSalary[farmer]*periods;//扣钱
    }
    void paySalaries(){
        // Runs on the first day of each month. Idle staff are paid by count, and each planted plot
        // pays its four farmers by type: two idle workers at 800 and one plot of four at 1200 cost
        // 1600 + 4800 = 6400.
        for (int i = 0; i < 4; i++)
        {
            cash-=farmerSalary[i]*staffCounts[i];
        }
        for (int i = 0; i < plotCount; i++) {
            if(buildKinds[i]!=-1){
                for (int j=0;j<4;j++){
                    cash-=farmerSalary[buildSlots[i][j]];
                }
            }
        }
    }

    private void drawArrows(Graphics g2,boolean isSide,int centerX,int centerY,int range){
        if(isSide) {//上下箭头
            g2.setClip(centerX-4, centerY-range/2-5, 9, 5);
            // Drawing 9 pixels left of the clip shows the second 9-pixel column of upDownArrows.
            g2.drawImage(upDownArrows, centerX-4-9, centerY-range/2-5, Graphics.TOP|Graphics.LEFT);
            g2.setClip(centerX-4, centerY+range/2,9, 5);
            g2.drawImage(upDownArrows, centerX-4, centerY+range/2, Graphics.TOP | Graphics.LEFT);
        }
        else//左右箭头
        {
            // The left arrow is the top half of leftRightArrows, placed range/2 + 5 left of
            // centre; the right arrow uses the lower half, drawn 9 pixels up.
            g2.setClip(centerX-range/2-5, centerY-4, 5, 9);
            g2.drawImage(leftRightArrows, centerX-range/2-5, centerY-4, Graphics.TOP|Graphics.LEFT);
            g2.setClip(centerX+range/2, centerY-4, 5, 9);
            g2.drawImage(leftRightArrows, centerX+range/2, centerY-4-9, Graphics.TOP | Graphics.LEFT);
        }
        resetClip(g2);
    }
    /**
     * 训斥和鼓励
     */
    void drawScoldEncourageScreen(Graphics g){
        resetClip(g);
        animTimer++;
        if(animTimer>10)
            animTimer=11;
        // mustScold comes from rollScold: true shows the scold screen, false shows the encourage
        // screen.
        if(mustScold){
            g.drawImage(scoldImage, screenWidth>>1, screenHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
            drawButton(g,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+scoldImage.getHeight()/2,"训斥");
        }
        else
        {
            // encourageFrame cycles 0..5. Frames 0-2 show the first 50-pixel cell of encourageImage,
            // and frames 3-5 shift the image 51 pixels left so the clip shows the second cell.
            encourageFrame = (byte)(++encourageFrame%6);
            g.setClip(screenWidth/2-encourageImage.getWidth()/4, screenHeight/2-encourageImage.getHeight()/2,
                    50, 56);
            if(encourageFrame <3)
                g.drawImage(encourageImage ,screenWidth/2-encourageImage.getWidth()/4,
                        screenHeight/2-encourageImage.getHeight()/2,
                        Graphics.TOP|Graphics.LEFT);
            else
                g.drawImage(encourageImage ,screenWidth/2-encourageImage.getWidth()/4-51,
                        screenHeight/2-encourageImage.getHeight()/2,
                        Graphics.TOP|Graphics.LEFT);

            resetClip(g);
            drawButton(g,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+encourageImage.getHeight()/2,"鼓励");
        }
        if(mustScold) {
            if (keyCode == KEY_NUM5) {
                mustScold = false;
                // moraleIndex picks the message: 0 after scolding, 1 after encouraging. Both
                // branches clear mustScold.
                moraleIndex = 0;
                animTimer = 0;
                // The chosen message rises from the screen centre as a kind-5 effect.
                addEffect(5, screenWidth/2, screenHeight>>1, 0, 0, 0, moraleTexts[moraleIndex]);
            }
        }
        else {
            if (keyCode == KEY_NUM5) {
                mustScold = false;
                moraleIndex = 1;
                animTimer = 0;
                addEffect(5, screenWidth/2, screenHeight>>1, 0, 0, 0, moraleTexts[moraleIndex]);
            }
        }
        // Soft right returns to the popup list.
        if(keyCode==KEY_SOFT_RIGHT){
            popupState=1;
            animTimer = 11;
        }
        keyCode=888;
    }
    private void rollScold(){
        int riskSum = 0 ;
        // Sums the rates of the four farmers assigned to currentPlot. Every slot must hold a type
        // 0..3.
        for (int f=0;f<4;f++)
            riskSum+=farmerRates[buildSlots[currentPlot][f]];
        // Math.abs is needed because Java's % keeps the sign of nextInt, giving a draw of 0..499.
        // A rate sum of 250 gives mustScold=true 250 times in 500, and a sum of 500 or more always
        // does.
        if(riskSum>Math.abs(rnd.nextInt()%500))
            mustScold=true;
        else
            mustScold=false;
    }
    void drawWarehouse(Graphics g){
        int firstCol, firstValueCol, headerCols, rows, gridLeft, gridTop,columnWidth,rowHeight;
        resetClip(g);
        g.drawImage(backdropImage,0,0,Graphics.TOP|Graphics.LEFT);
        g.drawImage(topBarImage,0,0,Graphics.TOP|Graphics.LEFT);
        g.setColor(16777215);
        g.drawString("仓库",screenWidth>>1,3,Graphics.TOP|Graphics.HCENTER);

        gridLeft=screenWidth/2-50;
        gridTop=24;
        // Six rows of two 50x20 cells: a header row and five visible data rows.
        rows=6;
        headerCols=2;
        columnWidth =50;
        rowHeight =20;
        drawGrid(g,gridLeft,gridTop,rows,headerCols,columnWidth,rowHeight);
        g.drawString("种子",gridLeft+25,gridTop+2,Graphics.TOP|Graphics.HCENTER);
        g.drawString("数量",gridLeft+78,gridTop+2,Graphics.TOP|Graphics.HCENTER);
        drawDialogButtons(g,"","",true);
        int y=gridTop+rowHeight;
        firstCol = gridLeft;
        // From here headerCols holds the table width in pixels and rows the data height, 100.
        headerCols = headerCols*columnWidth;
        rows=(rows-1)*rowHeight;

        // drawScrollList clips to the data rows and returns their top, moved up so the selected
        // row stays visible.
        firstValueCol = drawScrollList(g,y,cropNames.length,rows/rowHeight,firstCol,y,headerCols,rows,rowHeight);
        drawStringList(g,cropNames,gridLeft+2,firstValueCol+2,rowHeight);
        // Stock figures line up with the crop names in the second column.
        drawStringList(g,toStringArray(cropStock),gridLeft+columnWidth+2,firstValueCol+2,rowHeight);
        g.setClip(0,0,screenWidth,screenHeight);
        //rows 此时为数据行的总高度，rows/rowHeight+1 即表格的行数
        if(listRow<rows/rowHeight-1)

            g.drawImage(cursorImage,10,gridTop+rowHeight+rowHeight*listRow,Graphics.TOP|Graphics.LEFT);
        else
            drawBlinkingCursor(g,10,gridTop+rowHeight+rowHeight*(rows/rowHeight-1));
        //处理按键
        if(keyCode==KEY_SOFT_RIGHT){
            listRow=0;
            popupState=1;
        }
        keyCode=888;
    }
    void drawMailbox(Graphics g){
        g.setClip(0,0,screenWidth,screenHeight);
        g.drawImage(backdropImage,0,0,Graphics.TOP|Graphics.LEFT);
        g.drawImage(topBarImage,0,0,Graphics.TOP|Graphics.LEFT);
        // drawDialog, not in event mode, runs the message list; its back action, or soft right on
        // an empty list, sets popupState 1 to leave.
        drawDialog(g,false);
        switch (keyCode){
            case KEY_SOFT_RIGHT:
                popupState=1;
                break;
        }
        keyCode=888;
    }
    private void findFirstSeed(){
        // Picks the lowest seed index with stock and sets messageTicks to 11. If no seed has stock,
        // selectedSeed is -1 and messageTicks is 0. If cropNames is empty, selectedSeed is left as it
        // was.
        for (byte i=0;i< cropNames.length;i++)
        {
             if(seedCounts[i]>0){
                 selectedSeed=i;
                 messageTicks=11;
                 break;
             }
            else
             {
                 selectedSeed=-1;
                 messageTicks=0;
             }
        }
         // Clearing seedSearchDue means the seed search runs only once each time the screen is entered.
         seedSearchDue=false;
    }
    /**
     * 种植
     */
    void drawPlantingScreen(Graphics g){
        g.setClip(0,0,screenWidth,screenHeight);

        switch (plantPhase){
            case 0:
                // The first in-stock seed is chosen once per visit.
                if(seedSearchDue){
                   findFirstSeed();
                }
                //没有足够的种子
                if(selectedSeed==-1){
                    addEffect(5, screenWidth>>1,screenHeight>>1,0, 0, 0,"没有足够的种子！");
                    popupState = 1;
                    pendingCrop = -1;
                    screenMode = 0;
                    keyCode=8888;
                    return;
                }
                int boxWidth = screenWidth - 40;
                int x = 20;
                int y = 20;
                int arrowSize = 5;
                int boxHeight = screenHeight - y - 60;
                drawPanel(g , x , y , boxWidth , boxHeight , 16777164,true);
                g.setColor(6429697);
                y = y + 14;
                // Shows the crop name and how many seeds are left.
                g.drawString(cropNames[selectedSeed]+"("+seedCounts[selectedSeed]+")", screenWidth>>1, y, Graphics.TOP|Graphics.HCENTER);



                //左右箭头
                g.setClip(20+15, y+lineHeight+14, arrowSize, 9);
                g.drawImage(leftRightArrows, 20+15, y+lineHeight+14, Graphics.TOP|Graphics.LEFT);

                g.setClip(screenWidth-20-15-arrowSize, y+lineHeight+14, arrowSize, 9);
                g.drawImage(leftRightArrows, screenWidth-20-15-arrowSize, y+lineHeight+14-9, Graphics.TOP|Graphics.LEFT);
                g.setClip(screenWidth/2-15/2, y+lineHeight+12, 15,15);
                // seedlingImage holds one seed icon every 16 pixels, and the 15-pixel clip shows only
                // icon selectedSeed.
                g.drawImage(seedlingImage, screenWidth/2-15/2-selectedSeed*16, y+lineHeight+12, Graphics.TOP|Graphics.LEFT);

                g.setClip(0,0,screenWidth,screenHeight);
                y = y+12+lineHeight*2+15;
                // Every crop needs four farmers, assigned in phase 1.
                g.drawString("需要4个农民",screenWidth>>1,46+lineHeight+15+10,Graphics.TOP|Graphics.HCENTER);
                g.drawImage(buttomImage,screenWidth>>1,y+16,Graphics.TOP|Graphics.HCENTER);
                g.drawString("下一步",screenWidth>>1,y+18,Graphics.TOP|Graphics.HCENTER);
                drawDialogButtons(g,"","",true);
                switch (keyCode){//
                    // Cancelling leaves no crop pending.
                    case KEY_SOFT_RIGHT:
                        popupState = 1;
                        pendingCrop = -1;
                        messageTicks = 11;
                        break;
                    case KEY_RIGHT:
                         if(selectedSeed!=-1){
                             selectedSeed++;
                             if(selectedSeed>cropNames.length-1){
                                 selectedSeed=0;
                             }
                             for (int i=0;i<cropNames.length;i++)
                                 if(seedCounts[selectedSeed]<=0){
                                     selectedSeed++;
                                     // The surrounding loop stops after cropNames.length tries, so
                                     // it cannot spin forever when stock is empty.
                                     if(selectedSeed>cropNames.length-1){
                                         selectedSeed=0;
                                     }}
                         }
                        break;
                    case KEY_LEFT:
                        if(selectedSeed!=-1){
                            selectedSeed--;
                            if(selectedSeed<0){
                                selectedSeed=(byte)(cropNames.length-1);
                            }
                            // This skips back past seeds with no stock, trying at most nine times
                            // and wrapping to the last seed.
                            for (int i=0;i<9;i++) {
                                if(seedCounts[selectedSeed]<=0)
                                    selectedSeed--;
                                if(selectedSeed<0){
                                    selectedSeed=(byte)(cropNames.length-1);
                                }
                            }
                        }
                        break;
                    case KEY_NUM5:
                        if(selectedSeed!=-1){
                            pendingCrop = selectedSeed;
                            plantPhase = 1;
                            // The seed is taken here. Both ways out of phase 1 (cancel, or no
                            // farmers) add it back through selectedSeed.
                            seedCounts[selectedSeed]--;
                            for (int i=0;i<4;i++){
                                // Saves the free staff counts before assignment, so a cancel in
                                // phase 1 can restore staffCounts exactly.
                                savedStaff[i]=staffCounts[i];
                            }

                            farmersDirty=true;
                        }
                        else
                        {
                            popupState = 1;
                            messageTicks = 11;
                        }
                        break;
                }
                break;
            case 1:
                y = 25;
                boxWidth = screenWidth - 40;
                boxHeight = screenHeight - 20 - 30;
                drawPanel(g , 20 , 20 , boxWidth , boxHeight , 16777164,true);
                g.setColor(6429697);
                g.drawString("请设置四位农民", screenWidth>>1, y, Graphics.TOP|Graphics.HCENTER);
                // The four 36x56 frames form a 2x2 grid either side of the centre line, one frame
                // row below the title.
                int off[]={36,0};
                for(int i=0;i<2;i++){
                    drawRoundedFrame(g,6429697,screenWidth/2-36+off[i],y+lineHeight,36,56);
                    drawRoundedFrame(g,6429697,screenWidth/2-36+off[i],y+lineHeight+57,36,56);
                }
                // arrowInsets[0] and arrowInsets[1] are the arrow insets from the left and right frame edges, 1
                // and 6 pixels.
                int arrowInsets[]={1,6,1,6,0,0};
  if(farmersDirty==true){
      // Chooses the lowest type with a free farmer, or -1 if none is left. On -1 the message is
      // shown once, and messageTicks is set to 0 further down.
      for (byte f=0;f<4;f++)
      {
          if(staffCounts[f]>0){
              farmerIndex = (byte)f;
              break;}
          else farmerIndex=-1;
      }
      farmersDirty=false;
      if(farmerIndex==-1){
          addEffect(5, screenWidth>>1,screenHeight>>1,0, 0, 0,"没有足够的农民！");
      }
  }
                // 0..5 counter that blinks the frame of the current slot.
                blinkTick= (byte)(++blinkTick%6);
                int left;
                int top;
            // Draws the offered type's face in the current slot; on blink-on frames its red frame
            // and both arrows show, otherwise the arrows sit one step inward.
            switch (farmerSlot){
                case 0:
                  left=screenWidth/2-36;
                  top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-farmerIndex*36,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,screenWidth/2-36,y+lineHeight,36,56);
                        g.setClip(left+arrowInsets[0],top+56-10,5,9);
                        g.drawImage(leftRightArrows, left+arrowInsets[0], top+56-10,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-arrowInsets[1],top+56-10,5,9);
                        g.drawImage(leftRightArrows, left+36-arrowInsets[1], top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        left=left+arrowInsets[0]+arrowInsets[0];
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(leftRightArrows, left, top+56-10,Graphics.TOP | Graphics.LEFT);
                        left=screenWidth/2-arrowInsets[1]-1;
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(leftRightArrows, left, top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                     break;
                case 1:
                  left=screenWidth/2;
                  top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*farmerIndex,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,screenWidth/2,y+lineHeight,36,56);
                        g.setClip(left+arrowInsets[0],top+56-10,5,9);
                        g.drawImage(leftRightArrows, left+arrowInsets[0], top+56-10,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-arrowInsets[1],top+56-10,5,9);
                        g.drawImage(leftRightArrows, left+36-arrowInsets[1], top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        left=left+arrowInsets[0]+arrowInsets[0];
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(leftRightArrows, left, top+56-10,Graphics.TOP | Graphics.LEFT);
                        left=screenWidth/2+36-arrowInsets[1]-1;
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(leftRightArrows, left, top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 2:
                    left=screenWidth/2-36;
                    top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-farmerIndex*36,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    left=screenWidth/2-36;//位置
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,left,y+lineHeight+57,36,56);
                        g.setClip(left+arrowInsets[0],top-10+56,5,9);//位置
                        g.drawImage(leftRightArrows, left+arrowInsets[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(screenWidth/2-arrowInsets[1],top-10+56,5,9);
                        g.drawImage(leftRightArrows, screenWidth/2-arrowInsets[1], top-10-9+56,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        g.setClip(left+arrowInsets[0]+arrowInsets[0],top-10+56,5,9);//位置
                        g.drawImage(leftRightArrows, left+arrowInsets[0]+arrowInsets[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-6-1,top-10+56,5,9);
                        g.drawImage(leftRightArrows, left+36-6-1, top-10-9+56,Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 3:
                    left=screenWidth/2;
                    top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*farmerIndex,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    left=screenWidth/2;//位置
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,left,y+lineHeight+57,36,56);
                        g.setClip(left+arrowInsets[0],top-10+56,5,9);//位置
                        g.drawImage(leftRightArrows, left+arrowInsets[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-arrowInsets[1],top-10+56,5,9);
                        g.drawImage(leftRightArrows, left+36-arrowInsets[1], top-10+56-9,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        g.setClip(left+arrowInsets[0]+arrowInsets[0],top-10+56,5,9);//位置
                        g.drawImage(leftRightArrows, left+arrowInsets[0]+arrowInsets[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-6-1,top-10+56,5,9);
                        g.drawImage(leftRightArrows, left+36-6-1, top-10+56-9,Graphics.TOP | Graphics.LEFT);
                    }
                    break;
            }
            //已分配的农民，依次向前画出
            switch (farmerSlot){
                 // The cases fall through on purpose, so every slot from farmerSlot down to 0 is
                 // drawn with its assigned face.
                 case 3:
                    left=screenWidth/2;
                    top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*assignments[3],top,Graphics.TOP|Graphics.LEFT);
                case 2:
                      left=screenWidth/2-36;
                      top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-assignments[2]*36,top,Graphics.TOP|Graphics.LEFT);
                case 1:
                    left=screenWidth/2;
                        top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*assignments[1],top,Graphics.TOP|Graphics.LEFT);
                case 0:
                    left=screenWidth/2-36;
                    top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-assignments[0]*36,top,Graphics.TOP|Graphics.LEFT);
                    break;
            }

                g.setClip(0,0,screenWidth,screenHeight);

                // With no farmer left, this sets messageTicks to 0.
                if(farmerIndex==-1)
                    messageTicks=0;
                g.setColor(6429697);
                y = 140+24;
                drawButton(g,screenWidth/2-buttomImage.getWidth()/2,y,"确定");

                switch (keyCode){//
                    case KEY_SOFT_RIGHT:
                        // Cancel returns every slot's staff and the seed, and goes back to
                        // choosing a seed.
                        for(int f=0;f<4;f++) {
                            assignments[f]=-1;
                            staffCounts[f]=savedStaff[f];
                        }
                        plantPhase=0;
                        farmerSlot=0;
                        seedCounts[selectedSeed]++;
                        break;
                    case KEY_RIGHT:
                        // Moves to the next type, skipping types with no idle staff; after four
                        // tries it stops even if none is free.
                        if(farmerIndex!=-1){
                         farmerIndex++;
                         if(farmerIndex>3){
                             farmerIndex=0;
                         }
                            for (int f = 0; f < 4; f++)
                            {
                            if (staffCounts[farmerIndex] < 1) farmerIndex++;
                            if(farmerIndex>3){
                            farmerIndex=0;
                              }
                            }
                     }
                    break;
                    case KEY_LEFT:
                        // The same skipping, backwards.
                        if(farmerIndex!=-1) {
                            farmerIndex--;
                            if (farmerIndex < 0) {
                                farmerIndex = 3;
                            }
                            for (int f = 0; f < 4; f++)
                            {
                             if (staffCounts[farmerIndex] < 1) farmerIndex--;
                             if (farmerIndex < 0) farmerIndex = 3;
                            }
                        }
                        break;
                    case KEY_NUM5:
                        // With no staff to offer, selecting cancels exactly like soft right.
                        if(farmerIndex==-1)
                        {
                            for(int f=0;f<4;f++) {
                                assignments[f]=-1;
                                staffCounts[f]=savedStaff[f];
                            }
                            plantPhase=0;
                            farmerSlot=0;
                            seedCounts[selectedSeed]++;
                           break;
                        }
                        // The offered type fills this slot and leaves the idle pool; farmersDirty
                        // makes the next frame offer the first type that still has idle staff.
                        assignments[farmerSlot]=farmerIndex;
                        staffCounts[farmerIndex]--;
                        farmerSlot++;
                        blinkTick= 0;
                        farmersDirty=true;
                        // After the fourth farmer is placed, the screen closes and farmerSlot
                        // resets for the next planting.
                        if(farmerSlot>3){
                            // pendingCrop stays set, so the next fire press on a farmland cell
                            // plants it.
                            screenMode=0;
                            plantPhase=0;
                            popupState=1;
                            farmerSlot=0;

                        }
                        break;
                        }

                    break;
        }
        // Every key is consumed, arrows included.
        keyCode=999;
    }

    int findFreePlot(){
        // Returns the lowest plot index with no crop, or -1.
        for (int t=0;t<plotCount;t++)
        {
            if(buildKinds[t]==-1)
                return t;
        }
        return -1;
    }

	/**
	 * Counts plots holding a crop, that is, buildKinds not -1.
	 */
	int countPlanted() {
		int count = 0;
		for (int i = 0; i < plotCount; i++) {
			if (buildKinds[i] != -1) {
				count++;
			}
		}
		return count;
	}

	void initPlots() {
		buildCols = null;
		buildRows = null;
		buildProgress = null;
		buildHarvest = null;
		buildKinds = null;
		buildGrowTime = null;
		buildSlots = null;

		// every tile of type 2 is a plot that can be planted
		int num = 0;
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				if (attrLayer[x][y] == 2) {
					num++;
				}
			}
		}
		plotCount = num;

		// Every plot array is rebuilt to plotCount entries and marked empty with no farmers, so
		// plots from a previous map are gone.
		buildCols = new byte[num];
		buildRows = new byte[num];
		buildProgress = new int[num];
		buildHarvest = new short[num];
		buildKinds = new byte[num];
		buildGrowTime = new byte[num];
		buildSlots = new byte[num][4];

		for (int j = 0; j < num; j++) {
			buildCols[j] = 0;
			buildRows[j] = 0;
			buildProgress[j] = 0;
			buildHarvest[j] = 0;
			buildKinds[j] = -1;
			buildGrowTime[j] = 0;
			for (int k = 0; k < 4; k++) {
				buildSlots[j][k] = -1;
			}
		}
		for (int i = 0; i < 4; i++) {
			// assignments needs at least 4 entries.
			assignments[i] = -1;
		}
	}

	void harvest(int plot) {
		int riskSum = 0;
		// Sums the four farmer rates; like rollScold, four workers rated 60 lose 8 units 240 times
		// in 500.
		for (int i = 0; i < 4; i++) {
			riskSum += farmerRates[buildSlots[plot][i]];
		}
		if (riskSum > Math.abs(random.nextInt() % 500)) {
			buildHarvest[plot] -= 8;
		}

		// A harvest cut below zero is replaced by a random 0..9.
		if (buildHarvest[plot] < 0) {
			buildHarvest[plot] = (short) Math.abs(random.nextInt() % 10);
		}

		// buildKinds is used as an index into cropStock, so it must still hold the crop when this
		// runs.
		cropStock[buildKinds[plot]] += buildHarvest[plot];
		System.out.println("shou huo le ..............");
	}

	void drawYield(Graphics g, int x, int y, int index) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xff0000);
		g.drawString("+" + String.valueOf(buildHarvest[index]), x, y, Graphics.LEFT | Graphics.TOP);
	}

	// scrolls the text from right to left inside the given box
	void drawMarquee(Graphics g, String str, int x, int y, int w, int h) {
		g.setColor(0x000000);
		g.setClip(x, y, w, h);
		this.marqueeX += 2;

		g.drawString(str, x + w - this.marqueeX, y + 2, Graphics.LEFT | Graphics.TOP);
		// The offset wraps once the text has fully left the box. With 10 characters, charWidth 12
		// and w 240, it resets past 360.
		if (this.marqueeX > str.length() * charWidth + w) {
			this.marqueeX = 0;
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	void drawTextLines(Graphics g, String str, int w, int x, int y, int n, int h) {
		String temp = "";
		int count = 1;
		// Each call scrolls the text up one pixel; callers reset descScrollY to start it over.
		descScrollY++;
		// The clip is the h-high box ending at y, n pixels wide.
		g.setClip(x, y - h, n, h);

		for (int i = 0; i < str.length(); i++) {
			// Lines hold w characters, and the line count starts at 1, so the first line is drawn
			// at y + 2 and rises into the box from below.
			if (i < w * count) {
				temp += str.charAt(i);
			} else {
				temp = "" + str.charAt(i);
				count++;
			}
			g.drawString(temp, x, y - 16 + count * 18 - descScrollY * 1, Graphics.LEFT | Graphics.TOP);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	private void clearPlot(int index) {
		buildKinds[index] = -1;
		buildCols[index] = 0;
		buildRows[index] = 0;
		buildProgress[index] = 0;
		buildHarvest[index] = 0;
		buildGrowTime[index] = 0;

		// The four farmers return to the idle pool by type, so each slot must hold 0..3 here.
		for (int i = 0; i < 4; i++) {
			staffCounts[buildSlots[index][i]]++;
			buildSlots[index][i] = -1;
		}
		for (int i = 0; i < 4; i++) {
		}
	}

	void drawPlants(Graphics g) {
		int plantX = 0;
		int plantY = 0;
		for (int i = 0; i < plotCount; i++) {
			if (buildKinds[i] != -1) {

				// When the map scrolls with the step (check 1 or 3) plants shift by the step
				// offset like the tiles; otherwise only the cursor moves.
				if (getMoveCheck() != 0 && getMoveCheck() != 2) {
					// The minus 1 matches drawTiles, which puts column cameraX at x -16.
					plantX = (buildCols[i] - cameraX - 1) * 16 - offsetX;
					plantY = (buildRows[i] - cameraY - 1) * 16 - offsetY;
				} else {
					plantX = (buildCols[i] - cameraX - 1) * 16;
					plantY = (buildRows[i] - cameraY - 1) * 16;
				}

				// Stages: below growTime*30 a seedling, below growTime*60 the ripe picture, then
				// harvest. With growTime 25, harvest comes at 1500, about 1500 map frames at speed
				// 1.
				if (buildProgress[i] < buildGrowTime[i] * 30) {
					g.setClip(plantX, plantY, 16, 16);
					g.drawImage(seedlingImage, plantX - 16 * buildKinds[i], plantY, Graphics.LEFT | Graphics.TOP);
				} else if (buildProgress[i] < buildGrowTime[i] * 60) {
					g.setClip(plantX, plantY, 16, 16);
					g.drawImage(ripeImage, plantX - 16 * buildKinds[i], plantY, Graphics.LEFT | Graphics.TOP);
				} else if (buildProgress[i] >= buildGrowTime[i] * 60 && !paused && screenMode == 0 && buildKinds[i] != -1) {
					// This order matters. harvest reads buildKinds, and the effect text reads
					// buildHarvest, before clearPlot clears both and frees the farmers.
					harvest(i);
					addEffect(5, plantX, plantY, 0, 0, 0, "+" + buildHarvest[i]);
					buildKinds[i] = -1;
					clearPlot(i);
				}

				// growth advances in whole steps of gameSpeed
				if (!paused && gameState == 2 && (screenMode == 0 || screenMode == 3 || screenMode == 4)) {
					// gameSpeed is used as a divisor, so it must be nonzero. Growth is rounded up
					// to a multiple of it. With step 3, growth 10 becomes 13 and then 15.
					buildProgress[i] += gameSpeed;
					if (buildProgress[i] % gameSpeed != 0) {
						buildProgress[i] += gameSpeed - buildProgress[i] % gameSpeed;
					}
				}
			}
		}
	}

	void drawSeedShop(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);

		g.drawImage(backdropImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(topBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);

		g.drawImage(coinIcon, screenWidth - 50, 4, Graphics.LEFT | Graphics.TOP);

		// Negative cash draws debtIcon followed by the absolute value.
		if (cash >= 0) {
			drawDigits(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
		} else {
			g.drawImage(debtIcon, screenWidth - 50 + 11, 6, Graphics.LEFT | Graphics.TOP);
			drawDigits(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 17, 4);
		}

		g.setColor(0xffffff);
		g.drawString("种子交易所", 4, 2, Graphics.LEFT | Graphics.TOP);
		drawDialogButtons(g, "", "", true);
		drawMarquee(g, "每一把种子，只能播种一块地！", 0, screenHeight - 40, screenWidth, 20);
		int tableX = 50;
		int tableY = 34;

		int SCREEN_ROWS = 9;
		int SCREEN_COLS = 3;

		int ITEM_SIZE = 40;
		int ITEM_SIZE_H = 20;

		// Nine rows of three 40x20 cells: a header and eight visible data rows for the ten crops.
		drawGrid(g, tableX, tableY, SCREEN_ROWS, SCREEN_COLS, ITEM_SIZE, ITEM_SIZE_H);

		g.drawString("种子", 70, tableY + 2, Graphics.TOP | Graphics.HCENTER);

		g.drawString("价格", 110, tableY + 2, Graphics.TOP | Graphics.HCENTER);

		// The third column heading is an image rather than text.
		g.drawImage(greadImage, 152, tableY + 2, Graphics.TOP | Graphics.HCENTER);

		int listY = 0;

		listY = drawScrollList(g, tableY + ITEM_SIZE_H, cropNames.length, SCREEN_ROWS - 1, tableX, tableY + ITEM_SIZE_H, ITEM_SIZE * 3, ITEM_SIZE_H * (SCREEN_ROWS - 1), ITEM_SIZE_H);

		drawStringList(g, cropNames, tableX + 2, listY + 2, ITEM_SIZE_H);

		drawStringList(g, seedPriceTexts, tableX + ITEM_SIZE + 2, listY + 2, ITEM_SIZE_H);

		drawStringList(g, toStringArray(seedCounts), tableX + ITEM_SIZE * 2 + 2, listY + 2, ITEM_SIZE_H);

		g.setClip(0, 0, screenWidth, screenHeight);

		drawButton(g, (screenWidth >> 1) - buttomImage.getWidth() / 2, screenHeight - 23, "购买");

		// Rows 0..6 get a plain pointer; from row 7 on the list scrolls and a bobbing pointer
		// stays on the last visible row.
		if (listRow < SCREEN_ROWS - 2) {
			g.drawImage(cursorImage, 10, tableY + 20 + 20 * listRow, Graphics.LEFT | Graphics.TOP);
		} else {
			drawBlinkingCursor(g, 10, tableY + 20 + 20 * (SCREEN_ROWS - 2));
		}

		switch (keyCode) {
		case KEY_SOFT_RIGHT:
			popupState = 1;
			break;
		case KEY_NUM5:
			// One press buys one seed of the selected row at its listed price of 1 to 5.
			seedCounts[listRow]++;
			// seedPriceTexts must hold decimal strings. Cash can go negative here, and it is then
			// drawn with the minus image.
			cash = (int) (cash - Long.parseLong(seedPriceTexts[listRow]));
			break;
		default:
			break;
		}
		// 88 consumes the key.
		keyCode = 88;
	}

	private String[] toStringArray(int[] values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	private void drawBlinkingCursor(Graphics g, int x, int y) {
		g.setClip(0, 0, screenWidth, screenHeight);
		// 0..3 counter; the pointer drops one pixel on two of every four frames.
		cursorBobTick = (byte) (++cursorBobTick % 4);
		if (cursorBobTick < 2) {
			g.drawImage(cursorImage, x, y, Graphics.LEFT | Graphics.TOP);
		} else {
			g.drawImage(cursorImage, x, y + 1, Graphics.LEFT | Graphics.TOP);
		}
	}

	private void resetClip(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	private void drawGrid(Graphics g, int left, int top, int rows, int cols, int cellWidth, int cellHeight) {
		int w, h;
		g.setColor(0x621C01);
		w = cellWidth * cols;
		h = cellHeight * rows;
		// A doubled outer rectangle, 2x2 squares at the corners, then the inner row and column
		// lines, giving rows by cols cells.
		g.drawRect(left, top, w, h);
		g.drawRect(left - 1, top - 1, w + 2, h + 2);
		g.drawRect(left - 2, top - 2, 2, 2);
		g.drawRect(left - 1 + w + 1, top - 2, 2, 2);
		g.drawRect(left - 2, top - 1 + h + 2, 2, 2);
		g.drawRect(left - 1 + w + 1, top - 1 + h + 2, 2, 2);

		for (int y = 1; y < rows; y++) {
			g.drawLine(left, top + cellHeight * y, left + w, top + cellHeight
					* y);
		}

		for (int x = 1; x < cols; x++) {
			g.drawLine(left + cellWidth * x, top, left + cellWidth * x, top + h);
		}
	}

	private void drawStringList(Graphics g, String[] text, int left, int top,
			int lineHeight) {

		g.setColor(0x000000);
		// Draws every entry; the caller's clip hides rows outside the visible area.
		for (int i = 0; i < text.length; i++) {
			g.drawString(text[i], left, top + i * lineHeight, Graphics.LEFT | Graphics.TOP);
		}
	}

	private int drawScrollList(Graphics g, int yctr, int size, int rows,
			int left, int top, int w, int h, int lineHeight) {
		g.setClip(left, top, w, h);

		// shift the list up so the selected row stays visible
		if (listRow > rows - 1) {
			// The list is shifted so the selected row lands on the last visible row. With rows 8,
			// listRow 9 and lineHeight 20, it moves up 40.
			yctr -= lineHeight * (listRow - rows + 1);
		}

		// Up and down move listRow within 0..size-1 and are consumed, so the caller sees 888.
		switch (keyCode) {
		case KEY_DOWN:
			listRow++;
			if (listRow > size - 1)
				listRow = (byte) (size - 1);
			keyCode = 888;
			break;
		case KEY_UP:
			listRow--;
			if (listRow < 0)
				listRow = 0;
			keyCode = 888;
			break;
		default:
			break;
		}

		// The returned y is where row 0 is drawn.
		return yctr;
	}

	private void drawSpinner(Graphics g, int x, int y, int w,
			int h, boolean paused) {
		g.setColor(0xffea25);
		g.drawArc(x, y, w, h, 0, 360);
		g.drawArc(x + 1, y + 1, w - 2, h - 2, 0, 360);
		g.setColor(0xa86508);
		g.drawArc(x + 2, y + 2, w - 4, h - 4, 0, 360);

		spinnerTick = (byte) (++spinnerTick % 6);

		if (!paused) {
			g.setColor(0x0000ff);
			if (spinnerTick < 3) {
				for (int i = 0; i < 6; i++) {
					g.drawArc(x + 1, y + 1, w - 2, h - 2,
							0 + i * 60, 30);
				}
			} else {
				for (int i = 0; i < 6; i++) {
					g.drawArc(x + 1, y + 1, w - 2, h - 2,
							30 + i * 60, 30);
				}
			}
		}
	}

	void drawVillagePicker(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(topBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0xffffcc);
		g.drawString("市场", screenWidth >> 1, 3, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(marketMapImage, 0, 20, Graphics.LEFT | Graphics.TOP);
		drawDialogButtons(g, "", "", true);
		// Pointer positions are fixed pixel spots on the market map image for villages 0..3.
		switch (villageIndex) {
		case 0:
			g.drawImage(cursorImage, 13, 51, Graphics.LEFT | Graphics.TOP);
			break;
		case 1:
			g.drawImage(cursorImage, 26, 229, Graphics.LEFT | Graphics.TOP);
			break;
		case 2:
			g.drawImage(cursorImage, 158, 32, Graphics.LEFT | Graphics.TOP);
			break;
		case 3:
			g.drawImage(cursorImage, 184, 179, Graphics.LEFT | Graphics.TOP);
			break;
		default:
			break;
		}

		switch (keyCode) {
		case KEY_SOFT_RIGHT:
			popupState = 1;
			villageIndex = 0;
			break;
		case KEY_RIGHT:
			villageIndex++;
			if (villageIndex > 3) {
				villageIndex = 0;
			}
			break;
		case KEY_LEFT:
			villageIndex--;
			if (villageIndex < 0) {
				villageIndex = 3;
			}
			break;
		case KEY_NUM5:
			// Opens the sell screen for the chosen market with the curtain closed again.
			screenMode = 100;
			curtainStep = 0;
			break;
		default:
			break;
		}

		// 99 consumes the key.
		keyCode = 99;
	}

	void initMarkets() {
		for (int i = 0; i < 4; i++) {

			// Each of the four markets starts at base prices with supply 100. By the formula in
			// repriceMarkets, 100 * base / 100, that gives base price again.
			cropPrices[i][0] = basePrices[0];
			cropPrices[i][1] = basePrices[1];
			cropPrices[i][2] = basePrices[2];
			cropPrices[i][3] = basePrices[3];
			cropPrices[i][4] = basePrices[4];
			cropPrices[i][5] = basePrices[5];
			cropPrices[i][6] = basePrices[6];
			cropPrices[i][7] = basePrices[7];
			cropPrices[i][8] = basePrices[8];
			cropPrices[i][9] = basePrices[9];

			for (int j = 0; j < cropNames.length; j++) {
				localStock[i][j] = 100;
			}

			// 9, 11, 13 and 15 percent for markets 0..3.
			freightRates[i] = 9 + i * 2;
		}
	}

	void resetGame() {
		initMarkets();
		initEvents();
		// Must follow initMarkets, since it copies localStock into the history.
		fillSupplyHistory();

		for (int i = 0; i < 3; i++) {
			tipArmed[i] = true;
			rivalCash[i] = 50000L;

			alive[i] = true;
			rivalCrowns[i] = 0;
		}
		// The date returns to the start date, which is the device date at launch.
		currentMonth = startMonth;
		currentDay = startDay;
		currentYear = startYear;
		dayTicks = 0;
		rivalEventMonth = currentMonth;
		playerCrowns = 0;
		this.cash = 50000;
		dialogCount = 0;
		originY = 0;

		pendingCrop = -1;

		for (int i = 0; i < cropNames.length; i++) {
			cropStock[i] = 0;
			seedCounts[i] = 0;
		}
		for (int j = 0; j < 4; j++) {
			staffCounts[j] = 0;
			farmerSalary[j] = baseSalaries[j];
		}
	}

	private boolean saveGame() {
		boolean saveOk = false;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// The order of writes is the record format; loadGame must read the same fields in the
			// same order and with the same widths.
			dos.writeByte(dayTicks);
			dos.writeInt(cash);

			dos.writeByte(startDay);
			dos.writeByte(currentDay);
			dos.writeByte(startMonth);

			dos.writeByte(currentMonth);
			dos.writeInt(startYear);
			dos.writeInt(currentYear);

			dos.writeBoolean(tipArmed[1]);
			dos.writeBoolean(tipArmed[2]);

			dos.writeByte(playMode);
			for (int i = 0; i < 4; i++) {
				dos.writeInt(staffCounts[i]);
			}

			for (int i = 0; i < cropNames.length; i++) {
				dos.writeInt(cropStock[i]);
				dos.writeInt(seedCounts[i]);
			}

			dos.writeShort(originY);

			// One block per plot; the plot count itself is not written, so loadGame must run on
			// the map the save was made on.
			for (int i = 0; i < plotCount; i++) {
				dos.writeByte(buildSlots[i][0]);
				dos.writeByte(buildSlots[i][1]);
				dos.writeByte(buildSlots[i][2]);
				dos.writeByte(buildSlots[i][3]);
				dos.writeInt(buildProgress[i]);
				dos.writeByte(buildGrowTime[i]);
				// Harvest is stored as a single byte.
				dos.writeByte(buildHarvest[i]);
				dos.writeByte(buildKinds[i]);
				dos.writeByte(buildCols[i]);
				dos.writeByte(buildRows[i]);
			}
			for (int x = 0; x < 4; x++) {
				for (int i = 0; i < cropNames.length; i++) {
					dos.writeInt(localStock[x][i]);
					dos.writeInt(cropPrices[x][i]);
				}
			}

			for (int i = 0; i < events.length; i++) {
				dos.writeByte(events[i].firstMonth);
				dos.writeByte(events[i].fired);
				dos.writeByte(events[i].maxFires);
				dos.writeBoolean(events[i].postponed);
			}

			for (int i = 0; i < cropNames.length; i++) {
				for (int x = 0; x < 12; x++) {
					for (int y = 0; y < 4; y++) {
						dos.writeInt(supplyHistory[i][x][y]);
					}
				}
			}

			// The bytes are taken before the streams are closed.
			byte[] data = baos.toByteArray();

			dos.close();

			baos.close();

			RecordStore RS = RecordStore.openRecordStore("jier", true);

			// The first save adds record 1; later saves overwrite it.
			if (RS.getNumRecords() <= 0) {
				RS.addRecord(data, 0, data.length);
			} else {
				RS.setRecord(1, data, 0, data.length);
			}

			RS.closeRecordStore();
			RS = null;
			saveOk = true;
			data = null;
			baos = null;
			dos = null;
			System.gc();
		} catch (Exception e) {
			// Any failure returns false, and the system menu then shows no confirmation.
			saveOk = false;
		}

		return saveOk;
	}

	public void checkSave() {
		RecordStore RS;
		try {
			// Opening with create set to true leaves an empty store behind if none existed, so
			// saveAvailable is then false.
			RS = RecordStore.openRecordStore("jier", true);
			if (RS.getNumRecords() <= 0) {
				saveAvailable = false;
			} else {
				saveAvailable = true;
			}
			RS.closeRecordStore();
			RS = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	public byte loadGame() {
		try {

			RecordStore RS = RecordStore.openRecordStore("jier", true);

			// A record exists: it is read, the store is closed and the bytes are parsed. This must
			// run after loadStage, so the plot arrays already have the saved map's size.
			if (RS.getNumRecords() > 0) {
				byte[] data = RS.getRecord(1);
				RS.closeRecordStore();
				RS = null;
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				dayTicks = dis.readByte();
				cash = dis.readInt();
				startDay = dis.readByte();
				currentDay = dis.readByte();
				startMonth = dis.readByte();
				currentMonth = dis.readByte();
				startYear = dis.readInt();
				currentYear = dis.readInt();
				tipArmed[1] = dis.readBoolean();
				tipArmed[2] = dis.readBoolean();
				playMode = dis.readByte();
				// The crown image is loaded only when playMode is 0 and the image isn't already
				// loaded. A failed load leaves it null.
				if (playMode == 0 && crownIcon == null) {
					try {
						crownIcon = Image.createImage("/horner.png");
					} catch (Exception e) {
					}
				}
				for (int i = 0; i < 4; i++) {
					staffCounts[i] = dis.readInt();
				}
				for (int i = 0; i < cropNames.length; i++) {
					cropStock[i] = dis.readInt();
					seedCounts[i] = dis.readInt();
				}

				originY = dis.readShort();
				// plotCount comes from the map just loaded, not from the record.
				for (int i = 0; i < plotCount; i++) {
					buildSlots[i][0] = dis.readByte();
					buildSlots[i][1] = dis.readByte();
					buildSlots[i][2] = dis.readByte();
					buildSlots[i][3] = dis.readByte();
					buildProgress[i] = dis.readInt();
					buildGrowTime[i] = dis.readByte();
					// Read back as a signed byte, as it was written.
					buildHarvest[i] = (short) dis.readByte();
					buildKinds[i] = dis.readByte();
					buildCols[i] = dis.readByte();
					buildRows[i] = dis.readByte();
				}
				for (int x = 0; x < 4; x++) {
					for (int i = 0; i < cropNames.length; i++) {
						localStock[x][i] = dis.readInt();
						cropPrices[x][i] = dis.readInt();
					}
				}

				for (int i = 0; i < events.length; i++) {
					events[i].firstMonth = dis.readByte();
					events[i].fired = dis.readByte();
					events[i].maxFires = dis.readByte();
					events[i].postponed = dis.readBoolean();
				}

				for (int i = 0; i < cropNames.length; i++) {
					for (int x = 0; x < 12; x++) {
						for (int y = 0; y < 4; y++) {
							supplyHistory[i][x][y] = dis.readInt();
						}
					}
				}

				dis.close();
				bais.close();
				data = null;
				bais = null;
				dis = null;
				System.gc();

				// Returns 1 after a full read, 0 for an empty store, and 1 as well when an
				// exception occurs.
				return 1;
			}
			RS.closeRecordStore();
			RS = null;
			return 0;
		} catch (Exception e) {
			System.out.println("bbbbbbbbbbb");
			return 1;
		}
	}

	// shifts the supply of every market; one random seed per market gets a fresh low supply
	void repriceMarkets() {
		int picks[] = new int[4];
		int tempNum = 0;
		for (int i = 0; i < 4; i++) {
			// abs of nextInt % 9 gives 0..8.
			picks[i] = Math.abs(random.nextInt() % 9);

			for (int j = 0; j < cropNames.length; j++) {
				if (j == picks[i]) {
					// The picked crop's supply drops to 10..29; the others drift by -49..49 and
					// are made positive, with 1 as the floor.
					tempNum = 10 + Math.abs(random.nextInt() % 20);
					localStock[i][j] = tempNum;
				} else {
					int temp = random.nextInt() % 50;
					localStock[i][j] += temp;
					localStock[i][j] = Math.abs(localStock[i][j]);
				}
				if (localStock[i][j] <= 0)
					localStock[i][j] = 1;
				// Price falls as supply rises: base 256 at supply 20 gives 1280, at supply 160
				// gives 160.
				cropPrices[i][j] = 100 * basePrices[j] / localStock[i][j];
			}
		}

		for (int j = 0; j < cropNames.length; j++) {
			for (int i = 0; i < 4; i++) {
				// This month's supplies go into history slot currentMonth - 1 for every crop and
				// market.
				supplyHistory[j][currentMonth - 1][i] = localStock[i][j];
			}
		}
		repriceDue = false;
	}

    /**
     * This fills event slots 0 to 14 and reuses existing objects. It resets fired, active,
     * postponed and chance, so chance shifts made by applyStaffMood are lost.
     */
    private void initEvents()
    {
        int strikeEvent = 0;
        if (this.events[strikeEvent] == null)
        {
            this.events[strikeEvent] = new HitArea();
        }

        this.events[strikeEvent].firstDay = 1;
        this.events[strikeEvent].chance = 100;
        this.events[strikeEvent].firstMonth = 1;
        this.events[strikeEvent].lastDay = 30;
        this.events[strikeEvent].active = false;
        this.events[strikeEvent].fired = 0;
        this.events[strikeEvent].text = "农民要求涨工资";
        this.events[strikeEvent].postponed = false;
        this.events[strikeEvent].lastMonth = 12;
        this.events[strikeEvent].maxFires = 3;
        this.events[strikeEvent].title = "罢工";
        this.events[strikeEvent].monthGap = 3;
        // Kind 3: when it fires, updateEvents cuts every harvest by amount percent, 10 here, and
        // clears postponed, leaving firstMonth alone.
        this.events[strikeEvent].kind = 3;
        this.events[strikeEvent].amount = 10;
        int floodEvent = 1;
        if (this.events[floodEvent] == null)
        {
            this.events[floodEvent] = new HitArea();
        }

        this.events[floodEvent].firstDay = 1;
        this.events[floodEvent].chance = 50;
        this.events[floodEvent].firstMonth = 6;
        this.events[floodEvent].lastDay = 30;
        this.events[floodEvent].active = false;
        this.events[floodEvent].fired = 0;
        this.events[floodEvent].text = "天降大雨，洪水泛滥，作物受损％20";
        this.events[floodEvent].postponed = false;
        this.events[floodEvent].lastMonth = 9;
        this.events[floodEvent].maxFires = 2;
        this.events[floodEvent].title = "受灾";
        this.events[floodEvent].monthGap = 2;
        // Kind 0: a firing cuts harvests by 20 percent and moves firstMonth monthGap, here 2,
        // months past the current month.
        this.events[floodEvent].kind = 0;
        this.events[floodEvent].amount = 20;
        int boarEvent = 2;
        if (this.events[boarEvent] == null)
        {
            this.events[boarEvent] = new HitArea();
        }

        this.events[boarEvent].firstDay = 1;
        this.events[boarEvent].chance = 50;
        this.events[boarEvent].firstMonth = 6;
        this.events[boarEvent].lastDay = 30;
        this.events[boarEvent].active = false;
        this.events[boarEvent].fired = 0;
        this.events[boarEvent].text = "野猪啃食农田作物，作物受损％10";
        this.events[boarEvent].postponed = false;
        this.events[boarEvent].lastMonth = 9;
        this.events[boarEvent].maxFires = 2;
        this.events[boarEvent].title = "野猪袭击";
        this.events[boarEvent].monthGap = 2;
        this.events[boarEvent].kind = 0;
        this.events[boarEvent].amount = 10;
        int pestEvent = 3;
        if (this.events[pestEvent] == null)
        {
            this.events[pestEvent] = new HitArea();
        }

        this.events[pestEvent].firstDay = 1;
        this.events[pestEvent].chance = 50;
        this.events[pestEvent].firstMonth = 3;
        this.events[pestEvent].lastDay = 30;
        this.events[pestEvent].active = false;
        this.events[pestEvent].fired = 0;
        this.events[pestEvent].text = "发生虫害，作物受损％30";
        this.events[pestEvent].postponed = false;
        this.events[pestEvent].lastMonth = 10;
        this.events[pestEvent].maxFires = 2;
        this.events[pestEvent].title = "虫害";
        this.events[pestEvent].monthGap = 2;
        this.events[pestEvent].kind = 0;
        this.events[pestEvent].amount = 30;
        int droughtEvent = 4;
        if (this.events[droughtEvent] == null)
        {
            this.events[droughtEvent] = new HitArea();
        }

        this.events[droughtEvent].firstDay = 1;
        this.events[droughtEvent].chance = 50;
        this.events[droughtEvent].firstMonth = 6;
        this.events[droughtEvent].lastDay = 30;
        this.events[droughtEvent].active = false;
        this.events[droughtEvent].fired = 0;
        this.events[droughtEvent].text = "干旱，农田缺水灌溉，部分作物枯萎";
        this.events[droughtEvent].postponed = false;
        this.events[droughtEvent].lastMonth = 10;
        this.events[droughtEvent].maxFires = 2;
        this.events[droughtEvent].title = "旱灾";
        this.events[droughtEvent].monthGap = 2;
        this.events[droughtEvent].kind = 0;
        this.events[droughtEvent].amount = 5;
        int hailEvent = 5;
        if (this.events[hailEvent] == null)
        {
            this.events[hailEvent] = new HitArea();
        }

        this.events[hailEvent].firstDay = 1;
        this.events[hailEvent].chance = 50;
        this.events[hailEvent].firstMonth = 1;
        this.events[hailEvent].lastDay = 30;
        this.events[hailEvent].active = false;
        this.events[hailEvent].fired = 0;
        this.events[hailEvent].text = "冰雹，打坏成熟作物，作物损坏％50";
        this.events[hailEvent].postponed = false;
        this.events[hailEvent].lastMonth = 2;
        this.events[hailEvent].maxFires = 2;
        this.events[hailEvent].title = "冰雹";
        this.events[hailEvent].monthGap = 2;
        this.events[hailEvent].kind = 0;
        this.events[hailEvent].amount = 50;
        int herbicideEvent = 7;
        if (this.events[herbicideEvent] == null)
        {
            this.events[herbicideEvent] = new HitArea();
        }

        this.events[herbicideEvent].firstDay = 1;
        this.events[herbicideEvent].chance = 50;
        this.events[herbicideEvent].firstMonth = 1;
        this.events[herbicideEvent].lastDay = 30;
        this.events[herbicideEvent].active = false;
        this.events[herbicideEvent].fired = 0;
        this.events[herbicideEvent].text = "错误使用除草剂，毁坏作物，作物损坏％30";
        this.events[herbicideEvent].postponed = false;
        this.events[herbicideEvent].lastMonth = 2;
        this.events[herbicideEvent].maxFires = 2;
        this.events[herbicideEvent].title = "农民误操作";
        this.events[herbicideEvent].monthGap = 2;
        // Kind 30 also shifts chance through applyStaffMood on every active pass; for slot 7, type
        // 1 staff raise it and type 3 staff lower it.
        this.events[herbicideEvent].kind = 30;
        this.events[herbicideEvent].amount = 30;
        int newTechEvent = 9;
        if (this.events[newTechEvent] == null)
        {
            this.events[newTechEvent] = new HitArea();
        }

        this.events[newTechEvent].firstDay = 1;
        this.events[newTechEvent].chance = 50;
        this.events[newTechEvent].firstMonth = 1;
        this.events[newTechEvent].lastDay = 30;
        this.events[newTechEvent].active = false;
        this.events[newTechEvent].fired = 0;
        this.events[newTechEvent].text = "农场主采用新科技种植作物，作物产量上升（同样土地收获作物量比平时增加5%）";
        this.events[newTechEvent].postponed = false;
        this.events[newTechEvent].lastMonth = 12;
        this.events[newTechEvent].maxFires = 2;
        this.events[newTechEvent].title = "绿色食品";
        this.events[newTechEvent].monthGap = 1;
        // Slot 9: type 3 staff raise its chance and type 1 staff lower it, and its negative amount
        // raises harvests.
        this.events[newTechEvent].kind = 30;
        // A negative amount passed to cutHarvests raises harvests by 5% instead of
        // cutting them.
        this.events[newTechEvent].amount = -5;
        int idleFarmersEvent = 6;
        if (this.events[idleFarmersEvent] == null)
        {
            this.events[idleFarmersEvent] = new HitArea();
        }

        this.events[idleFarmersEvent].firstDay = 1;
        this.events[idleFarmersEvent].chance = 50;
        this.events[idleFarmersEvent].firstMonth = 1;
        this.events[idleFarmersEvent].lastDay = 30;
        this.events[idleFarmersEvent].active = false;
        this.events[idleFarmersEvent].fired = 0;
        this.events[idleFarmersEvent].text = "农民无心耕作，产量降低％4";
        this.events[idleFarmersEvent].postponed = false;
        this.events[idleFarmersEvent].lastMonth = 12;
        this.events[idleFarmersEvent].maxFires = 2;
        this.events[idleFarmersEvent].title = "无心工作";
        this.events[idleFarmersEvent].monthGap = 1;
        // Slot 6: type 0 staff raise its chance and type 2 staff lower it.
        this.events[idleFarmersEvent].kind = 30;
        this.events[idleFarmersEvent].amount = 4;
        int diligentFarmersEvent = 8;
        if (this.events[diligentFarmersEvent] == null)
        {
            this.events[diligentFarmersEvent] = new HitArea();
        }

        this.events[diligentFarmersEvent].firstDay = 1;
        this.events[diligentFarmersEvent].chance = 50;
        this.events[diligentFarmersEvent].firstMonth = 1;
        this.events[diligentFarmersEvent].lastDay = 30;
        this.events[diligentFarmersEvent].active = false;
        this.events[diligentFarmersEvent].fired = 0;
        this.events[diligentFarmersEvent].text = "农民勤劳耕作，产量增加％5";
        this.events[diligentFarmersEvent].postponed = false;
        this.events[diligentFarmersEvent].lastMonth = 12;
        this.events[diligentFarmersEvent].maxFires = 2;
        this.events[diligentFarmersEvent].title = "绿色食品";
        this.events[diligentFarmersEvent].monthGap = 1;
        // Slot 8 moves opposite to slot 6.
        this.events[diligentFarmersEvent].kind = 30;
        this.events[diligentFarmersEvent].amount = -5;
        int theftEvent = 10;
        if (this.events[theftEvent] == null)
        {
            this.events[theftEvent] = new HitArea();
        }

        this.events[theftEvent].firstDay = 1;
        this.events[theftEvent].chance = 50;
        this.events[theftEvent].firstMonth = 1;
        this.events[theftEvent].lastDay = 30;
        this.events[theftEvent].active = false;
        this.events[theftEvent].fired = 0;
        this.events[theftEvent].text = "小偷偷盗，损失部分作物产品（库存产品损失5%）";
        this.events[theftEvent].postponed = false;
        this.events[theftEvent].lastMonth = 12;
        this.events[theftEvent].maxFires = 2;
        this.events[theftEvent].title = "被盗";
        this.events[theftEvent].monthGap = 5;
        // Kind 10 cuts the stock of every crop, and monthGap 5 moves firstMonth five months on.
        this.events[theftEvent].kind = 10;
        // As the kind-10 event, slot 10's amount is the percentage that decayStock removes for
        // every kind-10 event.
        this.events[theftEvent].amount = 5;
        int greenFoodEvent = 11;
        if (this.events[greenFoodEvent] == null)
        {
            this.events[greenFoodEvent] = new HitArea();
        }

        this.events[greenFoodEvent].firstDay = 1;
        this.events[greenFoodEvent].chance = 50;
        this.events[greenFoodEvent].firstMonth = 1;
        this.events[greenFoodEvent].lastDay = 30;
        this.events[greenFoodEvent].active = false;
        this.events[greenFoodEvent].fired = 0;
        this.events[greenFoodEvent].text = "种植产品受封“绿色食品”，受到奖励-----得到（5000金币）";
        this.events[greenFoodEvent].postponed = false;
        this.events[greenFoodEvent].lastMonth = 12;
        this.events[greenFoodEvent].maxFires = 2;
        this.events[greenFoodEvent].title = "绿色食品";
        this.events[greenFoodEvent].monthGap = 5;
        this.events[greenFoodEvent].kind = 20;
        // As a kind-20 event, amount 5 adds 5 * 1000 = 5000 to cash.
        this.events[greenFoodEvent].amount = 5;
        int bestFarmerEvent = 12;
        if (this.events[bestFarmerEvent] == null)
        {
            this.events[bestFarmerEvent] = new HitArea();
        }

        this.events[bestFarmerEvent].firstDay = 1;
        this.events[bestFarmerEvent].chance = 10;
        this.events[bestFarmerEvent].firstMonth = 1;
        this.events[bestFarmerEvent].lastDay = 30;
        this.events[bestFarmerEvent].active = false;
        this.events[bestFarmerEvent].fired = 0;
        this.events[bestFarmerEvent].text = "成为优秀农场主，获得金币1000";
        this.events[bestFarmerEvent].postponed = false;
        this.events[bestFarmerEvent].lastMonth = 12;
        this.events[bestFarmerEvent].maxFires = 1;
        this.events[bestFarmerEvent].title = "优秀农场主";
        this.events[bestFarmerEvent].monthGap = 1;
        // Amount 1 with kind 20 adds 1000 to cash.
        this.events[bestFarmerEvent].kind = 20;
        this.events[bestFarmerEvent].amount = 1;
        int subsidyEvent = 13;
        if (this.events[subsidyEvent] == null)
        {
            this.events[subsidyEvent] = new HitArea();
        }

        this.events[subsidyEvent].firstDay = 1;
        this.events[subsidyEvent].chance = 10;
        this.events[subsidyEvent].firstMonth = 1;
        this.events[subsidyEvent].lastDay = 30;
        this.events[subsidyEvent].active = false;
        this.events[subsidyEvent].fired = 0;
        this.events[subsidyEvent].text = "得到政府资金扶持，每个农场得到资金1000金币。";
        this.events[subsidyEvent].postponed = false;
        this.events[subsidyEvent].lastMonth = 12;
        this.events[subsidyEvent].maxFires = 3;
        this.events[subsidyEvent].title = "优秀农场主";
        this.events[subsidyEvent].monthGap = 3;
        // Same 1000 payment as slot 12.
        this.events[subsidyEvent].kind = 20;
        this.events[subsidyEvent].amount = 1;
        int taxEvent = 14;
        if (this.events[taxEvent] == null)
        {
            this.events[taxEvent] = new HitArea();
        }

        this.events[taxEvent].firstDay = 1;
        this.events[taxEvent].chance = 10;
        this.events[taxEvent].firstMonth = 1;
        this.events[taxEvent].lastDay = 30;
        this.events[taxEvent].active = false;
        this.events[taxEvent].fired = 0;
        this.events[taxEvent].text = "支付政府税收，失去金币2000";
        this.events[taxEvent].postponed = false;
        this.events[taxEvent].lastMonth = 12;
        this.events[taxEvent].maxFires = 3;
        this.events[taxEvent].title = "缴税";
        this.events[taxEvent].monthGap = 4;
        this.events[taxEvent].kind = 20;
        // amount -2 with kind 20 takes 2000 from cash.
        this.events[taxEvent].amount = -2;

    }

    //根据staffCounts调整第6至9号事件的chance值
    private void applyStaffMood(int index)
    {
        switch (index)
        {

            case 6:
                // Each step of staffCounts is worth 4 chance. With staffCounts[0] = 3 and staffCounts[2]
                // = 1, slot 6 gains 8 and slot 8 loses 8. Slots 6/8 and 7/9 always move by equal
                // and opposite amounts.
                this.events[index].chance = this.events[index].chance + ((this.staffCounts[0] * 4) - (this.staffCounts[2] * 4));
                break;
            case 7:
                this.events[index].chance = this.events[index].chance + ((this.staffCounts[1] * 4) - (this.staffCounts[3] * 4));
                break;

            case 8:
                this.events[index].chance = this.events[index].chance + ((this.staffCounts[2] * 4) - (this.staffCounts[0] * 4));
                break;

            case 9:
                this.events[index].chance = this.events[index].chance + ((this.staffCounts[3] * 4) - (this.staffCounts[1] * 4));
                break;
        }
    }

    private void decayStock()
    {
        int i = 0;

        while (i < this.cropNames.length)
        {
            // Every kind-10 event cuts stock by the amount of event 10, whichever event fired. With
            // amount 5, 200 units become 190. Integer division rounds down, so 19 units become 18.
            this.cropStock[i] = this.cropStock[i] * (100 - this.events[10].amount) / 100;
            ++i;
        }
    }

    private void applyEventMoney(int index)
    {
        // amount is scaled by 1000. Amount 5 adds 5000, amount 1 adds 1000, and amount -2 takes 2000 away.
        // Cash may go below zero; paintSellScreen draws that case with debtIcon.
        this.cash += this.events[index].amount * 1000;
    }

    private void updateEvents()
    {
        int i;
        i = 0;

        // Scans the fifteen slots in order, so lower slots get the first chance to fire each day.
        while (i < 15)
        {
            // updateActive runs before updateEventVisibility, so an event that is not ready loses
            // its active state in the same pass.
            this.events[i].updateActive(this.currentMonth, this.currentDay);
            this.updateEventVisibility(i);  //随机事件
            if (this.events[i].active)
            {
                // This runs on every pass in which a kind-30 event is active, so chance shifts
                // add up until initEvents resets them.
                if (this.events[i].kind == 30)
                {
                    this.applyStaffMood(i);
                }

                // fires() decides; on firing the fired counter rises and kind picks the effect.
                if (this.events[i].fires())
                {
                    ++this.events[i].fired;
                    // kind picks the effect. 0 and 30 shrink harvests by amount percent and
                    // move firstMonth. 3 shrinks harvests and clears postponed without moving
                    // firstMonth. 10 cuts stock. 20 pays amount * 1000 into cash.
                    switch (this.events[i].kind)
                    {
                        case 0:
                            // firstMonth is set monthGap months after the current one, then
                            // clamped.
                            this.events[i].firstMonth = this.events[i].monthGap + this.currentMonth;
                            this.events[i].clampMonth();
                            this.cutHarvests(this.events[i].amount);
                            break;
                        case 3:
                            this.cutHarvests(this.events[i].amount);
                            this.events[i].postponed = false;
                            break;
                        case 10:
                            this.decayStock();
                            this.events[i].firstMonth = this.events[i].monthGap + this.currentMonth;
                            this.events[i].clampMonth();
                            break;
                        case 20:
                            this.applyEventMoney(i);
                            this.events[i].firstMonth = this.events[i].monthGap + this.currentMonth;
                            this.events[i].clampMonth();
                            break;
                        case 30:
                            this.events[i].firstMonth = this.events[i].monthGap + this.currentMonth;
                            this.events[i].clampMonth();
                            this.cutHarvests(this.events[i].amount);
                            break;
                        default:
                            break;
                    }

                    // Each fired event becomes a message, which pauses play until it is read.
                    this.addDialog(this.events[i].title, this.events[i].text);
                    this.events[i].active = false;
                    // At most one event fires per call. Slots after it do not get updateActive
                    // until the next call.
                    return;
                }
            }

            ++i;
        }

    }

    /**
     * 按百分比缩减每个已使用地块的buildHarvest
     * @param percent 缩减的百分比．如果是20代表20%
     */
    private void cutHarvests(byte percent)
    {
        for (int i = 0; i < plotCount; i++)
        {
            if (buildKinds[i] != -1)
            {
                // A negative percent raises the harvest. With -5, 200 becomes 200 * 105 / 100
                // = 210. With 20, 250 becomes 200.
                buildHarvest[i] = (short) (buildHarvest[i] * (100 - percent) / 100);
            }
        }
    }

    private void checkNewYear()
    {
        // Events are rebuilt only at month 1, day 1, and only once currentYear exceeds startYear.
        if (currentYear > startYear && currentMonth == 1 && currentDay == 1)
        {
            initEvents();
        }
    }

    private void armEvents()
    {
        // Events become ready again in the month after startMonth (January after a December start).
        if (currentMonth == startMonth % 12 + 1)
        {
            for (int i = 0; i < 15; i++)
            {
                eventReady[i] = true;
            }
        }
    }

    //eventReady为true:说明可以触发该随机事件
    private void updateEventVisibility(int index)
    {
        //获取当前农作物总数有多少？
        //如果少于5个，所有随机事件都不会触发
        if (countPlanted() < 5)
        {
            // With fewer than five crops planted every event loses readiness, and only armEvents
            // restores it, in the month after the start month.
            for (int i = 0; i < 15; i++)
            {
                eventReady[i] = false;
            }
        }

        //该随机事件不允许触发时，取消其激活状态
        if (!eventReady[index])
        {
            events[index].active = false;
        }
    }

    void paintSellScreen(Graphics g)
    {
        int canSell = 0;
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(backdropImage, 0, 0, 20);
        g.drawImage(topBarImage, 0, 0, 20);
        g.drawImage(coinIcon, screenWidth - 50, 4, 20);
        drawDialogButtons(g, "", "", true);
        if (cash >= 0)
        {
            drawDigits(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
        }
        else
        {
            g.drawImage(debtIcon, screenWidth - 50 + 11, 6, 20);
            drawDigits(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 17, 4);
        }

        g.setColor(16777164);
        g.drawString(this.villageNames[this.villageIndex], screenWidth >> 1, 3, 17);
        int pY = 24;
        g.setColor(6429697);
        // Double frame around the table.
        g.drawRoundRect(10, pY, screenWidth - 20, screenHeight - 54, 6, 6);
        g.drawRoundRect(11, pY + 1, screenWidth - 22, screenHeight - 56, 5, 5);

        for (int ii = 0; ii < 7; ii++)
        {
            if (ii == 0)
            {
                g.drawString(this.sellLabels[ii], 25, pY + 1 + 2, 20);
            }
            else
            {
                // Labels from row 1 on sit 20 pixels apart at x 14.
                g.drawString(this.sellLabels[ii], 14, pY + 3 + 20*ii, 20);
            }

        }

       
        g.drawString(this.cropNames[this.sellCrop], 82, pY + 3, 20);
        g.drawString(String.valueOf(this.cropPrices[this.villageIndex][this.sellCrop]), 82, pY + 3 + 20, 20);
        // The supply figure sits further right than the other values.
        g.drawString(String.valueOf(this.localStock[this.villageIndex][this.sellCrop]), 95, pY + 3 + 40, 20);
        g.drawString(String.valueOf(this.cropStock[this.sellCrop]), 82, pY + 3 + 60, 20);
        // Freight is shown as a percent.
        g.drawString(new StringBuffer().append(String.valueOf(this.freightRates[this.villageIndex])).append('%').toString(), 82, pY + 3 + 80, 20);
        g.drawString(String.valueOf(this.sellQuantity), 118, pY + 3 + 100, 17);
        // Value after freight: 10 units at 256 with 11 percent freight gives 2560 - 281 = 2279,
        // since 2560*11/100 rounds down to 281.
        int grossAmount = this.sellQuantity * this.cropPrices[this.villageIndex][this.sellCrop];
        int saleAmount = grossAmount - grossAmount * this.freightRates[this.villageIndex] / 100;
        g.drawString(String.valueOf(saleAmount), 82, pY + 3 + 120, 20);
        int buttonX = FarmCanvas.screenWidth / 2 - this.buttomImage.getWidth() / 2;
        int posY = pY + screenHeight - 55 - 2;
        drawButton(g, buttonX, posY, "确定");

        // With nothing to sell, the button label is struck through and the confirm key does
        // nothing.
        if (this.sellQuantity == 0)
        {
            canSell = 0;//0:出售数量为0，不能确认出售
            int lineX1 = FarmCanvas.screenWidth / 2 - this.charWidth * 2;
            int lineY = posY + 2 + this.lineHeight / 2;
            g.drawLine(lineX1, lineY, FarmCanvas.screenWidth / 2 + this.charWidth * 2, lineY);
        }
        else
        {
            canSell = 1;//1:可以确认出售
        }

        // sellArrowTick cycles 0 to 5. The arrows shift by one pixel every three frames to blink.
        ++this.sellArrowTick;
        this.sellArrowTick = ((byte) (this.sellArrowTick % 6));
        if (this.sellArrowTick < 3)
        {
            g.setClip(14, pY + 2, 9, 5);
            // The up arrow is the second 9-pixel column of upDownArrows, reached by drawing the
            // image 9 pixels left of the clip.
            g.drawImage(this.upDownArrows, 5, pY + 2, 20);
            g.setClip(14, pY + 20 - 2 - 5, 9, 5);
            g.drawImage(this.upDownArrows, 14, pY + 20 - 2 - 5, 20);
        }
        else
        {
            g.setClip(14, pY + 3, 9, 5);
            g.drawImage(this.upDownArrows, 5, pY + 3, 20);
            g.setClip(14, pY + 20 - 3 - 5, 9, 5);
            g.drawImage(this.upDownArrows, 14, pY + 20 - 3 - 5, 20);
        }

        // The quantity arrows move one pixel inward on alternate three-frame halves.
        if (this.sellArrowTick < 3)
        {
            g.setClip(82, pY + 5 + 100, 5, 9);
            g.drawImage(this.leftRightArrows, 82, pY + 105, 20);
            g.setClip(155, pY + 5 + 100, 5, 9);
            g.drawImage(this.leftRightArrows, 155, pY + 105 - 9, 20);
        }
        else
        {
            g.setClip(83, pY + 5 + 100, 5, 9);
            g.drawImage(this.leftRightArrows, 83, pY + 105, 20);
            g.setClip(154, pY + 5 + 100, 5, 9);
            g.drawImage(this.leftRightArrows, 154, pY + 105 - 9, 20);
        }

        g.setClip(65, pY + 4, 15, 15);
        // The crop sprite is a strip of 16-pixel frames seen through a 15x15 clip. With sellCrop
        // 2 the strip is drawn at x 33, so the frame starting at 32 shows.
        g.drawImage(this.cropSprite, 65 - this.sellCrop * 16, pY + 4, 20);
        g.setClip(0, 0, FarmCanvas.screenWidth, screenHeight);
        // The curtain reset by drawVillagePicker opens over the sell screen.
        drawTransition(g, 0);

        switch (this.keyCode)
        {
            case KEY_SOFT_RIGHT:
                // Back to screenMode 1 with popupState still 2, so the village map shows again.
                this.screenMode = 1;
                this.keyCode = 8888;
                break;
            case KEY_RIGHT:
                // Right and left are not consumed, so holding one keeps changing the quantity,
                // which stays within 0 and the held stock.
                ++this.sellQuantity;
                if (this.sellQuantity > this.cropStock[this.sellCrop])
                {
                    this.sellQuantity = this.cropStock[this.sellCrop];
                }

                break;
            case KEY_LEFT:
                --this.sellQuantity;
                if (this.sellQuantity < 0)
                {
                    this.sellQuantity = 0;
                }

                break;
            case KEY_DOWN:
                // Changing crop resets the quantity to 0.
                this.sellQuantity = 0;
                ++this.sellCrop;
                if (this.sellCrop > this.cropNames.length - 1)
                {
                    this.sellCrop = 0;
                }

                this.keyCode = 888;
                break;
            case KEY_UP:
                this.sellQuantity = 0;
                --this.sellCrop;
                if (this.sellCrop < 0)
                {
                    this.sellCrop = ((byte) (this.cropNames.length - 1));
                }

                this.keyCode = 888;
                break;
            case KEY_NUM5:
                if (canSell != 0)
                {
                    // saleAmount was computed above from the same sellQuantity, so the cash added
                    // matches the figure shown. localStock counts units sold for the month.
                    this.cropStock[this.sellCrop] -= this.sellQuantity;
                    this.localStock[this.villageIndex][this.sellCrop] += this.sellQuantity;
                    this.sellQuantity = 0;
                    this.cash += saleAmount;
                }

                this.keyCode = 888;
                break;
        }
    }

    /**
     * 招工屏幕，有方向键移动
     */
    void drawHireMarket(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(backdropImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(topBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(16777164);
        g.drawString("雇佣市场", 4, 4, Graphics.LEFT | Graphics.TOP);

        g.drawImage(coinIcon, screenWidth - 50, 4, Graphics.LEFT | Graphics.TOP);
        if ((cash >= 0)) {
            drawDigits(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
        } else {    // 负现钱
            g.drawImage(debtIcon, screenWidth - 50 + 11, 6, Graphics.LEFT | Graphics.TOP);
            drawDigits(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 11 + 6, 4);
        }
        // 上部的多个长条框
        drawRoundedFrame(g, 6429697, 10, 24, 100, 82);
        drawRoundedFrame(g, 6429697, 105, 24, 68, 82);
        drawRoundedFrame(g, 6429697, 10, 108, screenWidth - 20, 66);
        // The description wraps at nine characters and scrolls up inside the lower frame.
        drawTextLines(g, farmerDescs[hireIndex], 9, 13, 174, screenWidth - 20, 66);
        //雇佣品
        g.drawImage(peopleIcon, 14, 176, Graphics.LEFT | Graphics.TOP);
        g.drawString("已有数量：" + staffCounts[hireIndex], 31, 176, Graphics.LEFT | Graphics.TOP);
        // 招工按钮图片
        g.drawImage(buttomImage, screenWidth >> 1, 176 + lineHeight + 2, Graphics.HCENTER | Graphics.TOP);
        g.drawString("雇佣", screenWidth >> 1, 178 + lineHeight + 2, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < farmerTypes.length; i++) {
            g.drawString(farmerTypes[i], 13, 26 + i * 20, Graphics.LEFT | Graphics.TOP);
        }
        // The arrow marks the selected type's row, 20 pixels per row.
        g.setClip(89, 29 + hireIndex * 20, 5, 9);
        g.drawImage(leftRightArrows, 89, 29 + hireIndex * 20, Graphics.LEFT | Graphics.TOP);
        g.setClip(121, 26, 36, 56);
        g.drawImage(farmerImage, 121 - hireIndex * 36, 26, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, screenWidth, screenHeight);
        //工资
        g.drawString("月薪", 112, 86, Graphics.LEFT | Graphics.TOP);
        // The salary is drawn just right of its label.
        drawDigits(g, 1, String.valueOf(farmerSalary[hireIndex]), 115 + charWidth * 2, 88);
        drawDialogButtons(g, "", "", true);
        switch (keyCode) {
            case KEY_SOFT_RIGHT:
                popupState = 1;
                hireIndex = 0;
                break;
            case KEY_DOWN: {
                descScrollY = 0;
                // Up and down clamp at the ends rather than wrap.
                hireIndex++;
                if (hireIndex > farmerTypes.length - 1) {
                    hireIndex = (byte) (farmerTypes.length - 1);
                }
                break;
            }
            case KEY_UP:
                descScrollY = 0;
                hireIndex--;
                if (hireIndex < 0) {
                    hireIndex = 0;
                }
                break;
            case KEY_NUM5:
                // Hiring needs cash of at least one month's salary and pays it at once: with 1400
                // cash, a type costing 1500 cannot be hired.
                if (cash < farmerSalary[hireIndex]) {
                    // 钱不够，不雇佣
                } else {
                    staffCounts[hireIndex]++;
                    cash -= farmerSalary[hireIndex];
                }
                break;
        }
        // Overwriting keyCode consumes the key, so one press acts only once even though this
        // runs every frame.
        keyCode = 888;

    }

    void drawHud(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(topBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(coinIcon, screenWidth - 50, 4, Graphics.LEFT | Graphics.TOP);
        if ((cash >= 0)) {
            drawDigits(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
        } else {    // 负现钱
            g.drawImage(debtIcon, screenWidth - 50 + 11, 6, Graphics.LEFT | Graphics.TOP);
            drawDigits(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 11 + 6, 4);
        }
        // The game clock advances only as a side effect of drawing the HUD, and advanceClock
        // itself ticks only in screenModes 0, 3 and 4.
        advanceClock();    // 时钟运转
        g.setColor(3368601);
        // 时间进度条
        g.drawRoundRect(0, 15, screenWidth, 5, 2, 2);
        // The bar fills in proportion to the day's progress, e.g. dayTicks 30 on a 240-wide
        // screen fills 120 pixels.
        g.fillRoundRect(0, 15, dayTicks * screenWidth / 60, 5, 2, 2);
        // 年月日的显示
        drawDigits(g, 1, String.valueOf(currentYear), 2, 4);
        if (currentMonth < 10) {
            // 0 + String concatenates, so month 5 shows as 05.
            drawDigits(g, 1, 0 + String.valueOf(currentMonth), 24, 4);
        } else {
            drawDigits(g, 1, String.valueOf(currentMonth), 24, 4);
        }
        if (currentDay < 10) {
            drawDigits(g, 1, 0 + String.valueOf(currentDay), 36, 4);
        } else {
            drawDigits(g, 1, String.valueOf(currentDay), 36, 4);
        }
        if (playMode == 0) {
            // Crowns show only in crown mode, so crownIcon must have been loaded by then.
            g.drawImage(crownIcon, screenWidth / 2 - 10, 4, Graphics.LEFT | Graphics.TOP);
            drawDigits(g, 1, String.valueOf(playerCrowns), screenWidth / 2 + 2, 4);
        }
        if (repriceDue) {
            // Repricing happens on the next HUD draw after a month starts.
            repriceMarkets();
        }
    }

    void advanceClock() {
        // 游戏运行中且处于可走时的屏幕时，时钟运转
        if (!paused && gameState == 2
                && (screenMode == 0 || screenMode == 3 || screenMode == 4)) {
            // dayTicks is rounded down to a multiple of gameSpeed and then wrapped to 0..59. Since
            // 60 divides by 1, 2 and 4, it comes back to exactly 0 once per game day: 60 calls at
            // speed 1, 15 at speed 4. Switching speed from 1 to 2 at 5 gives 7, rounded to 6;
            // from 1 to 4 at 57 gives 61, rounded to 60, which wraps to 0 and ends the day.
            dayTicks = (byte) (gameSpeed + dayTicks); // 游戏单位日循环，根据游戏速度来变化
            if ((dayTicks % gameSpeed) != 0) {
                dayTicks -= dayTicks % gameSpeed;
            }
            dayTicks = (byte) (dayTicks % 60);
        }
        // 日，月循环
        if (!paused && gameState == 2
                && (screenMode == 0 || screenMode == 3 || screenMode == 4)) {
            // 闰年的二月
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
                daysInMonth[1] = 29;
            } else {
                daysInMonth[1] = 28;
            }
            // 一个游戏单位日结束，所有时间参数相应更新
            if (dayTicks == 0) {
                currentDay++;
                //月份的处理
                if (currentDay > daysInMonth[currentMonth - 1]) {
                    currentMonth++;
                    currentDay = 1;
                }
                if (currentMonth > 12) {
                    currentYear++;
                    currentMonth = 1;
                }
                // currentDay is 1 here only right after a month rollover, so the market opens and
                // costs are totalled once per month.
                if (currentDay == 1) {
                    repriceDue = true;
                    paySalaries();
                }
                // Daily order: events, the yearly rebuild, re-arming, rivals, then debts and this
                // mode's win or lose check.
                updateEvents();
                checkNewYear();
                armEvents();
                updateRivals();
                // addDialog from updateEvents may set paused just before, and debts are then not
                // counted that day.
                if (!paused) {
                    checkDebts();
                }
                if (playMode == 0) {
                    checkCrowns();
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
        // The highlight moves 20 pixels per option.
        drawPanel(g, screenWidth - 72, screenHeight - 60 + speedOption * 20, 72, 20, 9747910, false);
        g.drawString("正常", screenWidth - 34, screenHeight - 60 + 3, Graphics.HCENTER | Graphics.TOP);
        g.drawString("2 X", screenWidth - 34, screenHeight - 40 + 3, Graphics.HCENTER | Graphics.TOP);
        g.drawString("4 X", screenWidth - 34, screenHeight - 20 + 3, Graphics.HCENTER | Graphics.TOP);
        switch (keyCode) {
            case KEY_SOFT_RIGHT:
                screenMode = 0;
                // Soft right closes without changing speed and resets the highlight.
                speedOption = 0;
                break;
            case KEY_DOWN:
                speedOption++;
                if (speedOption > 2) {
                    speedOption = 0;
                }
                break;
            case KEY_UP:
                speedOption--;
                if (speedOption < 0) {
                    speedOption = 2;
                }
                break;
            case KEY_NUM5:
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
                // Confirming sets speed 1, 2 or 4 and returns to the map.
                screenMode = 0;
                break;
        }
        keyCode = 888;
    }

    /**
     * 用位图字库显示文字
     */
    private void drawDigits(Graphics g, int imgIndex, String strText, int nX, int nY) {
        String strTmp;
        int sqrOrPicID = 0, nLeft = 0, nTop = 0;
        for (int i = 0; i < strText.length(); i++) {
            strTmp = strText.substring(i, i + 1);
            // A one-character String's hashCode is its character code; minus 32 and minus 16 gives
            // the glyph number, so '0' (48) is glyph 0 and '9' glyph 9.
            sqrOrPicID = strTmp.hashCode();
            // Glyphs are glyphWidth + glyphSpacing apart, 5 pixels with the defaults.
            nLeft = i * (glyphWidth + glyphSpacing) + nX;
            nTop = nY;
            sqrOrPicID -= 32;    // 对位图索引ID减32
            if (imgIndex == 1) {
                g.setClip(nLeft, nTop, glyphWidth, digitsImage.getHeight());
                // Only imgIndex 1 draws anything.
                g.drawImage(digitsImage, nLeft - (sqrOrPicID - 16) * glyphWidth, nTop, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    void drawSystemMenu(Graphics g) {        // 游戏选项菜单
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (menuLine = 0; menuLine < 6; menuLine++) {

            if (menuLine == 4) {
                systemMenuItems[menuLine] = "声音" + (musicOn ? "开" : "关");
            }
            g.setColor(16777215);
            if (menuLine == menuCursor) {
                g.setColor(16711680);
            }
            // Rows are 25 pixels apart from y 50, and the selected row is red.
            g.drawString(systemMenuItems[menuLine], screenWidth / 2, 50 + menuLine * 25, Graphics.HCENTER | Graphics.TOP);
        }
        // The save notice stays up for three draws, counted by saveNoticeTicks, and then both flags
        // reset.
        if (saveNotice && saveNoticeTicks < 3) {
            drawPanel(g, 4, 155, 167, 47, 5327165, true);
            drawPanel(g, 7, 158, 161, 41, 10053324, true);
            g.setColor(16777215);
            g.drawString("保存成功", 17, 163, Graphics.LEFT | Graphics.TOP);
            saveNoticeTicks++;
        } else {
            saveNotice = false;
            saveNoticeTicks = 0;
        }
        // saveFound 0 shows the "no save" notice for three draws. After that it is set back to 1
        // and the notice stops.
        if (saveFound == 0 && noSaveTicks < 3) {
            drawPanel(g, 4, 155, 167, 47, 5327165, true);
            drawPanel(g, 7, 158, 161, 41, 10053324, true);
            g.setColor(16777215);
            g.drawString("没有进度", 17, 163, Graphics.LEFT | Graphics.TOP);
            noSaveTicks++;
        } else {
            saveFound = 1;
            noSaveTicks = 0;
        }
        switch (keyCode) {
            case KEY_SOFT_RIGHT:
                screenMode = 0;
                break;
            case KEY_SOFT_LEFT:
            case KEY_NUM5:
                switch (menuCursor) {
                    case 0:
                        screenMode = 0;
                        break;
                    case 1: //保存
                        // A failed save shows nothing.
                        if (saveGame()) {
                            saveNotice = true;
                        }
                        break;
                    case 2: //读取进度
                        // Loading goes ahead only when saveAvailable is true after checkSave().
                        // Otherwise the no-save notice is armed.
                        checkSave();
                        if (saveAvailable == false) {
                            saveFound = 0;
                            noSaveTicks = 0;
                            break;
                        }
                        loadSlot = 0;
                        // loadMap goes through the loading screens, which read the map and then,
                        // because saveAvailable is now true, the save.
                        loadMap(1);
                        break;
                    case 3:
                        screenMode = 5;
                        break;
                    case 4:
                        // Only the flag changes here; back on the map playMusic starts the music
                        // again if it is on.
                        musicOn = !musicOn;
                        break;
                    case 5:
                        // Drops the map and returns to the main menu list.
                        clearMaps();
                        gameState = 1;
                        this.screenMode = 0;
                        break;
                }
                break;
            case KEY_DOWN:
                // Wraps through the six items both ways.
                menuCursor = (byte) ((menuCursor + 1) % 6);
                break;
            case KEY_UP:
                menuCursor = (menuCursor == 0) ? (byte) 5 : (byte) (menuCursor - 1);
                break;
        }
        keyCode = 8888;
    }

    /** 游戏主面板 */
    void drawScene(Graphics g) {
        // offsetX/offsetY stay within -16..16 (two half-steps of 8), so -move-16 lies in -32..0 and
        // fits the byte cast. offsetX 8 gives tileX -24.
        tileX = (short) (byte) (-offsetX - 16);
        tileY = (short) (byte) (-offsetY - 16);
        firstTileX = tileX;
        firstTileY = tileY;
        // The view origin is copied once so drawTiles, drawPlants and drawSprite share one origin
        // in this frame.
        cameraX = (short) scrollCol;
        cameraY = (short) scrollRow;
        // gridColumns + 2 columns are drawn, 17 on a 15-column screen, starting one cell off the
        // left edge so a scrolling step never shows a gap.
        drawEndCol = (short) (cameraX + gridColumns + 2);
        drawEndRow = (short) (cameraY + gridRows + 2);
        drawTiles(g);
        // Order: tiles, plants, sprite, then the HUD on top.
        drawPlants(g);
        drawSprite(g); // 绘制游戏主角人物
        drawHud(g);    // 绘制玩家状态面板
    }

    void drawPanel(Graphics g, int nX, int nY, int nWidth, int nHeight, int fillColor, boolean fill) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(fillColor);
        g.fillRect(nX, nY, nWidth, nHeight);

        // The decorated style adds short light ticks at each corner; the plain style draws one
        // light outline.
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
        // Vertical steps return 3 when the map should scroll with the step and 2 when only the
        // cursor moves; horizontal steps return 1 and 0 likewise. It reads drawEndRow and
        // drawEndCol from the last drawScene.
        switch (moveDir) {
            case 1: {
                // Down scrolls while the view's bottom edge is inside the map and either the view
                // is not at -1 or the cursor is already anchorY + 1 rows below the top.
                if (drawEndRow <= mapHeight && ((scrollRow >= 0)
                        || ((cursorRow - scrollRow) >= anchorY + 1))) {
                    return 3;
                }
                return 2;
            }
            case 2: {
                // Up scrolls only while scrollRow is not negative and the cursor is within anchorY
                // + 1 rows of the top.
                if (scrollRow >= 0 && (cursorRow - scrollRow) <= anchorY + 1) {
                    return 3;
                }
                return 2;
            }
            case 3: {
                // Right does not scroll when the view is at -1 with the cursor still left of the
                // anchor, or when the view's far edge is past the map.
                if ((scrollCol < 0 && (cursorCol - scrollCol) < anchorX + 1)
                        || drawEndCol > mapWidth) {
                    return 0;
                }
                return 1;
            }
            case 4: {
                // Left mirrors up, using columns and anchorX.
                if (scrollCol >= 0 && (cursorCol - scrollCol) <= anchorX + 1) {
                    return 1;
                }
                return 0;
            }
            default:
                return -1;
        }
    }

    void drawTiles(Graphics g) {
        // When the cursor moves on a still map, the step offset is dropped on that axis so the
        // tiles stay in place.
        if (getMoveCheck() == 0) {
            firstTileX = -16;
        }
        if (getMoveCheck() == 2) {
            firstTileY = -16;
        }
        tileX = firstTileX;
        tileY = firstTileY;
        for (drawRow = cameraY; drawRow < drawEndRow; ++drawRow) {
            for (drawCol = cameraX; drawCol < drawEndCol; ++drawCol) {
                g.setClip(tileX, tileY, 16, 16);
                if (drawCol >= 0 && drawRow >= 0 && drawCol < mapWidth && drawRow < mapHeight) {
                    //行
                    sheetRow = groundLayer[drawCol][drawRow] / picMapColumns;
                    //列
                    sheetCol = groundLayer[drawCol][drawRow] - sheetRow * picMapColumns;
                    if (groundLayer[drawCol][drawRow] >= 0) {
                        // The 16x16 clip shows one cell of the sheet: with picMapColumns 8, tile
                        // 19 is row 2, column 3, so the sheet is drawn at (x - 48, y - 32).
                        g.drawImage(groundTiles, tileX - (sheetCol << 4), tileY - (sheetRow << 4), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.setColor(0);
                        g.fillRect(tileX, tileY, 16, 16);
                    }
                    // 属性为2的地块不画覆盖图块
                    if (overlayLayer[drawCol][drawRow] >= 0 && attrLayer[drawCol][drawRow] != 2) {
                        // Overlay indices are split with the ground sheet's column count.
                        sheetRow = overlayLayer[drawCol][drawRow] / picMapColumns;
                        sheetCol = overlayLayer[drawCol][drawRow] - sheetRow
                                * picMapColumns;
                        g.drawImage(overlayTiles, tileX - (sheetCol << 4), tileY - (sheetRow << 4), Graphics.LEFT | Graphics.TOP);
                    }
                    tileX += 16;
                } else {
                    // Cells outside the map are filled black.
                    g.setColor(0);
                    g.fillRect(tileX, tileY, 16, 16);
                    tileX += 16;
                }
            }
            //重置移动坐标
            tileX = firstTileX;
            tileY += 16;
        }
    }

    // 角色的移动与建造操作
    void updateMove() {
        if (moveState == 2) {   // 移动中
            // A step moves 8 pixels per frame for two frames.
            stepFrame++;
            switch (moveDir) {
                case 1:
                    offsetY += 8;
                    break;
                case 2:
                    offsetY -= 8;
                    break;
                case 3:
                    offsetX += 8;
                    break;
                case 4:
                    offsetX -= 8;
                    break;
            }
            // 一格走完
            if (stepFrame >= 2) {
                stepFrame = 0;
                moveState = 1;
                offsetX = 0;
                switch (moveDir) {
                    case 1:
                        // The scroll test runs before the cursor changes, against the view of the
                        // last drawn frame.
                        if (getMoveCheck() == 3) {
                            scrollRow++;
                        }
                        cursorRow++;
                        offsetY = 0;
                        break;
                    case 2:
                        if (getMoveCheck() == 3) {
                            scrollRow--;
                        }
                        cursorRow--;
                        offsetY = 0;
                        break;
                    case 3:
                        if (getMoveCheck() == 1) {
                            scrollCol++;
                        }
                        cursorCol++;
                        offsetX = 0;
                        break;
                    case 4:
                        if (getMoveCheck() == 1) {
                            scrollCol--;
                        }
                        cursorCol--;
                        offsetX = 0;
                        break;
                }
            }
        }
        // New input is read only between steps, and classifyCell runs then too.
        if (stepFrame == 0) {
            if (classifyCell()) {
                canBuild = true;
            } else {
                canBuild = false;
            }
            switch (keyCode) {

                case KEY_RIGHT: {
                    // The direction turns even when the target is off the map; only an in-bounds
                    // target starts a step. The key stays stored until release, so holding it
                    // walks cell after cell.
                    if (inBounds(cursorCol + 1, cursorRow)) {
                        offsetX = 0;
                        moveState = 2;
                    }
                    moveDir = 3;
                    break;
                }
                case KEY_LEFT: {
                    if (inBounds(cursorCol - 1, cursorRow)) {
                        offsetX = 0;
                        moveState = 2;
                    }
                    moveDir = 4;
                    break;
                }
                case KEY_DOWN: {
                    if (inBounds(cursorCol, cursorRow + 1)) {
                        offsetY = 0;
                        moveState = 2;
                    }
                    moveDir = 1;
                    break;
                }
                case KEY_UP: {
                    if (inBounds(cursorCol, cursorRow - 1)) {
                        offsetY = 0;
                        moveState = 2;
                    }
                    moveDir = 2;
                    break;
                }
                // With pendingCrop -1 nothing is being placed, so the key opens the popup menu on a
                // buildable cell. Otherwise it tries to place the pending crop at the cursor.
                case KEY_NUM5:
                    if (pendingCrop == -1) {
                        if (canBuild) {
                            screenMode = 1;
                            popupFrame = 0;
                            marqueeX = 0;
                            descScrollY = 0;
                            popupRow = 0;
                            // 记住当前的位置
                            rememberSpritePos();
                        }
                    } else if (!isBuildable()) {
                        // Warns when the cell is not empty farmland.
                        addEffect(5, screenWidth >> 1,
                                screenHeight >> 1, 0, 0, 0, "无法在此建造！");
                    } else {
                        // isBuildable just passed, so a free plot exists: each crop sits on its
                        // own farmland cell and plotCount equals the number of those cells.
                        int i = findFreePlot();
                        // 记录建筑物的建造坐标
                        buildCols[i] = (byte) cursorCol;
                        buildRows[i] = (byte) cursorRow;
                        // 记录建筑物的种类
                        buildKinds[i] = pendingCrop;
                        for (int idx = 0; idx < 4; idx++) {
                            // The assigned farmers move onto the plot, and the assignment slots
                            // empty.
                            buildSlots[i][idx] = assignments[idx];
                            assignments[idx] = -1;
                        }
                        buildProgress[i] = 0;
                        // Grow time 20..29 and a base harvest of 30..39 units.
                        buildGrowTime[i] = (byte) (20 + Math.abs(random.nextInt() % 10));
                        buildHarvest[i] = (short) (30 + Math.abs(random.nextInt() % 10));
                        pendingCrop = -1;
                        // Planting may unlock tip 2.
                        checkTips();
                    }
                    keyCode = 8888;
                    break;

            }
        }
    }

    private void rememberSpritePos() {
        popupX = spriteX;
        popupY = spriteY;
    }

    boolean isBuildable() {
        // Only farmland cells without a crop qualify.
        if (attrLayer[cursorCol][cursorRow] == 2) {
            for (int i = 0; i < plotCount; i++) {        // 判断是否已经有重叠的建筑
                if (buildCols[i] == cursorCol
                        && buildRows[i] == cursorRow
                        && buildKinds[i] != -1) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    void drawPopupMessage(Graphics g, String strTip) {
        // The popup is drawn on at most 11 calls and then stays hidden until messageTicks is set
        // below 11 again.
        if (messageTicks > 10) {   // 显示超过10次后不再显示
            messageTicks = 11;
            return;
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        int iXPos = screenWidth / 2 - strTip.length() * charWidth / 2 - 3;
        int iYPos = screenHeight >> 1;
        drawPanel(g, iXPos, iYPos, strTip.length() * charWidth + 6, 20, 16777164, true);
        g.setColor(6429697);
        g.drawString(strTip, screenWidth / 2 - strTip.length() * charWidth / 2 + 3, screenHeight / 2 + 3, Graphics.LEFT | Graphics.TOP);
        messageTicks++;
    }

    //生成一个0-999的随机数，x/1000几率为真
    public static boolean rollChance(int x) {
        // abs of nextInt % 1000 is 0..999, so x = 50 is true 50 times in 1000.
        if (Math.abs(random.nextInt() % 1000) < x) {
            return true;
        }
        return false;
    }

    boolean inBounds(int cx, int cy) {
        if (cx >= 0 && cx < mapWidth && cy >= 0 && cy < mapHeight) {
            return true;
        } else {
            return false;
        }

    }

    void drawSprite(Graphics g) {
        cursorBlinkTick = (byte) (++cursorBlinkTick % 6); // 0～5循环的闪烁帧
        // The minus 1 matches drawTiles, which places column cameraX at x=-16: cursorCol 5 with
        // cameraX 2 gives x 32.
        spriteX = (cursorCol - cameraX - 1) << 4;
        spriteY = (cursorRow - cameraY - 1) << 4;
        // The sprite takes the step offset only on an axis where the map stays still.
        if (getMoveCheck() == 0) {    // 地图X方向滚动中
            spriteX += offsetX;
        }
        if (getMoveCheck() == 2) {    // 地图Y方向滚动中
            spriteY += offsetY;
        }
        // While a crop waits to be placed, the avatar alternates two frames every three draws.
        if (pendingCrop != -1) {
            // 待建造的建筑，两帧交替显示
            if (cursorBlinkTick < 3) {
                g.setClip(spriteX, spriteY, 16, 16);
                g.drawImage(avatarImage, spriteX, spriteY, Graphics.LEFT | Graphics.TOP);
            } else {
                g.setClip(spriteX - 1, spriteY - 1, 18, 18);
                g.drawImage(avatarImage, spriteX - 17 - 1, spriteY - 1, Graphics.LEFT | Graphics.TOP);
            }
        } else if (canBuild) {
            // Empty farmland shows the planting animation; other actionable cells get the bobbing
            // pointer.
            if (actionType == 5) {
                drawBuildAnim(g, spriteX, spriteY);
            } else {
                drawBlinkingCursor(g, spriteX, spriteY);
            }
        } else {
            // Cells with no action show a still pointer.
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(cursorImage, spriteX, spriteY, Graphics.LEFT | Graphics.TOP);
        }
    }

    private void drawBuildAnim(Graphics g, int cx, int cy) {
        // buildAnimFrame cycles 0..3, so each half of the two-frame sheet, 15 pixels apart, shows for
        // two draws.
        buildAnimFrame = (byte) (++buildAnimFrame % 4);
        if (buildAnimFrame < 2) {
            g.setClip(cx, cy, 15, 15);
            g.drawImage(buildSprite, cx, cy, Graphics.LEFT | Graphics.TOP);

        } else {
            g.setClip(cx, cy, 17, 15);
            g.drawImage(buildSprite, cx - 15, cy, Graphics.LEFT | Graphics.TOP);
        }
        resetClip(g);
    }

    void clearMaps() {
        // Drops the map layers; the plot arrays stay until the next initPlots rebuilds them.
        groundLayer = null;
        attrLayer = null;
        overlayLayer = null;
        tileX = 0;
        tileY = 0;
        System.gc();
    }

}
