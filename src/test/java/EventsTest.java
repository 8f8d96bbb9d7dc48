/*
 * Five planted plots, with event 11 given a chance of 1000 and every other event 0, are expected
 * to fire that event at a day end, which posts its mail and adds 5000 cash.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EventsTest {
    @Test
    void fivePlantedPlotsBringEvents() {
        FarmCanvas c = Play.map(0);
        for (int i = 0; i < 5; i++) {
            c.buildCols[i] = (byte) (4 + i);
            c.buildRows[i] = 5;
            c.buildGrowTime[i] = 29;
            c.buildHarvest[i] = 30;
            c.buildSlots[i] = new byte[] {0, 0, 0, 0};
            c.buildKinds[i] = 0;
        }
        for (int i = 0; i < 15; i++) c.events[i].chance = i == 11 ? 1000 : 0;
        // Start month 12 with the current date in month 1 of the next year moves the game one
        // month past its start.
        c.startMonth = 12;
        c.currentMonth = 1;
        c.currentYear = c.startYear + 1;
        c.currentDay = 10;
        int cash = c.cash;
        c.dayTicks = 55;
        Play.waitFor(() -> c.paused);
        assertEquals("绿色食品", c.dialogTitles[c.dialogCount - 1]);
        assertEquals(cash + 5000, c.cash);
    }
}
