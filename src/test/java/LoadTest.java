/*
 * Saves an asset-mode game and scrambles the live state, then loads. It checks that cash, date,
 * mode, seeds, staff, stock, the planted plot, village supply and its history, and event flags all
 * come back as saved.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void restoresTheSavedGame() {
        FarmCanvas c = Play.map(1);
        // Loading before any save leaves saveFound at 0 and stays on the system menu, screen 2.
        Play.system(2);
        assertEquals(0, c.saveFound);
        assertEquals(2, c.screenMode);
        Play.press(Play.SOFT_R);
        c.seedCounts[6] = 2;
        c.staffCounts[1] = 5;
        c.cropStock[8] = 17;
        c.events[3].fired = 1;
        // Planting takes one of the two kind-6 seeds and some of the kind-1 staff, which is why 1
        // of each is expected after the load.
        Play.plant(4, 5);
        c.cash = 12345;
        int day = c.currentDay;
        int supply = c.localStock[2][6];
        Play.system(1);
        Play.press(Play.SOFT_R);
        c.cash = 1;
        c.currentDay = day + 1;
        c.seedCounts[6] = 0;
        c.staffCounts[1] = 0;
        c.cropStock[8] = 0;
        c.localStock[2][6] = 0;
        // -1 can't come from the supply history, so any other value shows it was reloaded.
        c.supplyHistory[6][0][2] = -1;
        c.playMode = 0;
        c.events[3].fired = 0;
        Play.system(2);
        Play.waitFor(() -> c.screenMode == 0);
        assertEquals(12345, c.cash);
        assertEquals(day, c.currentDay);
        assertEquals(1, c.playMode);
        assertEquals(1, c.seedCounts[6]);
        assertEquals(1, c.staffCounts[1]);
        assertEquals(17, c.cropStock[8]);
        assertEquals(6, c.buildKinds[0]);
        assertEquals(1, c.buildSlots[0][0]);
        assertEquals(supply, c.localStock[2][6]);
        assertNotEquals(-1, c.supplyHistory[6][0][2]);
        assertEquals(1, c.events[3].fired);
    }
}
