/*
 * A rival with deeply negative cash and nine debt turns goes under at the day's end. This posts a
 * mail and pauses the clock until the mail has been opened and closed.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EventMailTest {
    @Test
    void bankruptcyMailPausesPlay() {
        FarmCanvas c = Play.map(0);
        c.rivalCash[1] = -99999;
        c.rivalDebtTurns[1] = 9;
        c.dayTicks = 55;
        Play.waitFor(() -> c.paused);
        assertFalse(c.alive[1]);
        assertEquals("倒闭", c.dialogTitles[c.dialogCount - 1]);
        byte tick = c.dayTicks;
        Play.press(Play.SOFT_R);
        assertEquals(2, c.dialogMode);
        // The clock did not move while the mail was shown.
        assertEquals(tick, c.dayTicks);
        Play.press(Play.FIRE);
        assertFalse(c.paused);
        Play.waitFor(() -> c.dayTicks != tick);
    }
}
