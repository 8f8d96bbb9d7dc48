import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EventMailTest {
    @Test
    void bankruptcyMailPausesPlay() {
        FarmCanvas c = Play.map(0);
        c.balanceHistory[1] = -99999;
        c.fertilizerTypes[1] = 9;
        c.dayNumber = 55;
        Play.waitFor(() -> c.paused);
        assertFalse(c.alive[1]);
        assertEquals("倒闭", c.dialogTitles[c.dialogCount - 1]);
        byte tick = c.dayNumber;
        Play.press(Play.SOFT_R);
        assertEquals(2, c.currentField);
        assertEquals(tick, c.dayNumber);
        Play.press(Play.FIRE);
        assertFalse(c.paused);
        Play.waitFor(() -> c.dayNumber != tick);
    }
}
