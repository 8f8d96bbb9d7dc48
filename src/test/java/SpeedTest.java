/*
 * SOFT_R on the map opens the speed menu (screen 50); its three options wrap, and FIRE applies one
 * and closes the menu. The second test checks that speeding up late in a day still rolls the day
 * over.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SpeedTest {
    @Test
    void menuSetsOneTwoOrFour() {
        FarmCanvas c = Play.map(0);
        Play.press(Play.SOFT_R);
        assertEquals(50, c.screenMode);
        Play.press(Play.UP);
        assertEquals(2, c.speedOption);
        Play.press(Play.DOWN, Play.DOWN);
        assertEquals(1, c.speedOption);
        Play.press(Play.FIRE);
        // Option 1 sets gameSpeed to 2.
        assertEquals(2, c.gameSpeed);
        assertEquals(0, c.screenMode);
        Play.press(Play.SOFT_R, Play.SOFT_R);
        assertEquals(0, c.screenMode);
        assertEquals(2, c.gameSpeed);
    }

    @Test
    void fasterLateInTheDayStillEndsTheDay() {
        FarmCanvas c = Play.map(0);
        Play.press(Play.SOFT_R);
        // With 57 ticks, larger steps still have to cross the day end and not run past it.
        c.dayTicks = 57;
        int day = c.currentDay;
        Play.press(Play.UP, Play.FIRE);
        Play.waitFor(() -> c.dayTicks >= 8);
        assertNotEquals(day, c.currentDay);
    }
}
