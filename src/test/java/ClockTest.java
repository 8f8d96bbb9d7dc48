/*
 * Checks the month rollover. Opening the system menu freezes the clock. Crossing into day 1 pays
 * wages and changes rival cash. It also records each village's stock in the supply history, and
 * each crop price becomes 100 times its base price divided by that stock.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ClockTest {
    @Test
    void firstOfMonthPaysAndMovesMarkets() {
        FarmCanvas c = Play.map(0);
        c.staffCounts[0] = 2;
        Play.press(Play.SOFT_L);
        byte tick = c.dayTicks;
        Play.frames(3);
        assertEquals(tick, c.dayTicks);
        Play.press(Play.SOFT_R);
        long rival = c.rivalCash[0];
        c.currentDay = c.daysInMonth[c.currentMonth - 1];
        c.dayTicks = 55;
        Play.waitFor(() -> c.currentDay == 1);
        Play.frames(1);
        // Two staff of kind 0 at 800 each: 50000 - 1600 = 48400.
        assertEquals(50000 - 2 * 800, c.cash);
        assertNotEquals(rival, c.rivalCash[0]);
        for (int v = 0; v < 4; v++) {
            for (int j = 0; j < 10; j++) {
                assertEquals(c.localStock[v][j], c.supplyHistory[j][c.currentMonth - 1][v]);
                assertEquals(100 * FarmCanvas.basePrices[j] / c.localStock[v][j], c.cropPrices[v][j]);
            }
        }
    }
}
