/*
 * Uses row 2 of the staff pop-up at (4,3): fires 3 kind-1 staff at 1200 each, and the amount stops
 * at -1200. A raise adds to the salary and postpones event 0 to no later than month 13.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StaffTest {
    @Test
    void firesAndRaisesSalary() {
        FarmCanvas c = Play.map(0);
        c.staffCounts[1] = 3;
        c.events[0].fired = 1;
        Play.open(4, 3, 2);
        Play.press(Play.RIGHT, Play.FIRE);
        Play.holdUntil(Play.RIGHT, () -> c.amount == 3);
        Play.frames(2);
        assertEquals(3, c.amount);
        Play.press(Play.FIRE);
        assertEquals(0, c.staffCounts[1]);
        assertEquals(50000 - 3 * 1200, c.cash);
        Play.press(Play.DOWN, Play.FIRE);
        c.amount = -1199;
        Play.press(Play.LEFT, Play.LEFT);
        assertEquals(-1200, c.amount);
        Play.press(Play.SOFT_R, Play.FIRE);
        Play.holdUntil(Play.RIGHT, () -> c.amount > 30);
        int raise = c.amount;
        Play.press(Play.FIRE);
        assertEquals(1200 + raise, c.farmerSalary[1]);
        assertTrue(c.events[0].postponed);
        // For example, month 11 gives 13 and month 4 gives 7.
        assertEquals(Math.min(13, 3 + c.currentMonth), c.events[0].firstMonth);
    }
}
