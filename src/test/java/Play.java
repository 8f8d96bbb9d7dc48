import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

/** Starts MainMidlet in MicroEmulator's Headless host and presses keys as a player would. */
class Play {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_L = -6, SOFT_R = -7, FIRE = 53;
    static FarmCanvas c;

    /** Starts the MIDlet and waits for the title screen. */
    static FarmCanvas start() {
        new Thread(() -> org.microemu.app.Headless.main(new String[] {"--resizableDevice", "240", "320",
                "--appclassloader", "system", "--rms", "memory", "MainMidlet"})).start();
        waitFor(() -> FarmCanvas.instance != null && FarmCanvas.instance.gameState == 1
                && FarmCanvas.instance.screenMode == 88);
        c = FarmCanvas.instance;
        return c;
    }

    /** Title, then the main menu once its items have dropped in. */
    static FarmCanvas menu() {
        start();
        press(FIRE);
        waitFor(() -> c.screenMode == 0 && c.animTick > 16 && !c.effectsActive);
        return c;
    }

    /** A new game in mode 0 (crowns) or 1 (assets), paged through to the map. */
    static FarmCanvas newGame(int mode) {
        while (c.mainMenuIndex != mode) press(DOWN);
        press(FIRE);
        while (c.gameState != 2) press(FIRE);
        waitFor(() -> c.screenMode == 6);
        return c;
    }

    /** A new game on the map with its first tip closed. */
    static FarmCanvas map(int mode) {
        menu();
        newGame(mode);
        closeTip();
        return c;
    }

    /** Pages a tip to its end. */
    static void closeTip() {
        while (c.screenMode == 6) press(FIRE);
    }

    /** One cell: holds the arrow until the step starts, then lets go. */
    static void step(int k) {
        hold(k);
        waitFor(() -> c.moveState == 2);
        c.keyReleased(k);
        waitFor(() -> c.moveState == 1);
    }

    /** Walks the cursor to a cell (cursorCol is the column, cursorRow the row). */
    static void walkTo(int col, int row) {
        while (c.cursorCol != col) step(c.cursorCol < col ? RIGHT : LEFT);
        while (c.cursorRow != row) step(c.cursorRow < row ? DOWN : UP);
    }

    /** Opens row `item` of the pop-up on a building. */
    static void open(int col, int row, int item) {
        walkTo(col, row);
        press(FIRE);
        for (int i = 0; i < item; i++) press(DOWN);
        press(FIRE);
    }

    /** Plants the first seed in stock with the first free farmers and places it on the plot. */
    static void plant(int col, int row) {
        open(col, row, 0);
        press(FIRE, FIRE, FIRE, FIRE, FIRE);
        waitFor(() -> c.screenMode == 0);
        press(FIRE);
        closeTip();
    }

    /** Whether a pop-up text (addEffect type 5) with this text is showing. */
    static boolean shows(String text) {
        for (int i = 0; i < c.effectTexts.length; i++) {
            if (c.effectActive[i] && text.equals(c.effectTexts[i])) return true;
        }
        return false;
    }

    /** Opens the system menu and picks an item. */
    static void system(int item) {
        if (c.screenMode != 2) press(SOFT_L);
        while (c.menuCursor != item) press(DOWN);
        press(FIRE);
    }

    /** Holds an arrow until the value it changes reaches `to`, then lets go. */
    static void holdUntil(int k, BooleanSupplier to) {
        hold(k);
        waitFor(to);
        c.keyReleased(k);
        frames(1);
    }

    /** Waits for n frames to be painted: a frame starts when frameStartTime moves, then paints. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            long t = c.frameStartTime;
            waitFor(() -> c.frameStartTime != t);
            sleep(60);
        }
    }

    /** Presses between two frames and lets go once the frame has used the key. */
    static void press(int... keys) {
        for (int k : keys) {
            hold(k);
            for (int i = 0; i < 3 && c.keyCode == k; i++) frames(1);
            c.keyReleased(k);
            frames(1);
        }
    }

    static void hold(int k) {
        frames(1);
        c.keyPressed(k);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(BooleanSupplier ok) {
        long end = System.currentTimeMillis() + 30000;
        while (!ok.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            sleep(10);
        }
    }
}
