/*
 * Tip 1 shows the first time the plot pop-up at (4,5) is opened and closed, and never again in
 * that game. Tip 2 shows after the first plot is placed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TipsTest {
    @Test
    void eachTipShowsOnceAGame() {
        FarmCanvas c = Play.map(0);
        assertEquals(0, c.screenMode);
        c.staffCounts[0] = 4;
        c.seedCounts[0] = 1;
        Play.walkTo(4, 5);
        Play.press(Play.FIRE, Play.SOFT_R);
        Play.waitFor(() -> c.screenMode == 6);
        assertTrue(c.tipShowing[1]);
        Play.closeTip();
        Play.press(Play.FIRE, Play.SOFT_R);
        // Two frames give a repeat tip time to appear, so its absence counts.
        Play.frames(2);
        assertEquals(0, c.screenMode);
        Play.press(Play.FIRE, Play.FIRE, Play.FIRE, Play.FIRE, Play.FIRE, Play.FIRE, Play.FIRE);
        Play.waitFor(() -> c.screenMode == 0);
        Play.press(Play.FIRE);
        Play.waitFor(() -> c.screenMode == 6);
        assertTrue(c.tipShowing[2]);
        Play.closeTip();
        assertEquals(0, c.screenMode);
    }
}
