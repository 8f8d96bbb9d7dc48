/*
 * With four kind-2 staff assigned through the pop-up, a crop grows more than three times faster.
 * Once progress reaches growTime*60 the plot clears, the harvest goes into stock, and
 * staffCounts[2] is back at 4.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GrowTest {
    @Test
    void cropRipensAndIsHarvested() {
        FarmCanvas c = Play.map(0);
        c.seedCounts[4] = 1;
        c.staffCounts[2] = 4;
        Play.plant(4, 5);
        int p = c.buildProgress[0];
        Play.frames(5);
        int slow = c.buildProgress[0] - p;
        Play.press(Play.SOFT_R, Play.DOWN, Play.DOWN, Play.FIRE);
        p = c.buildProgress[0];
        Play.frames(5);
        assertTrue(c.buildProgress[0] - p > 3 * slow);
        int yield = c.buildHarvest[0];
        // Twenty short of ripe, so the harvest lands within a few frames.
        c.buildProgress[0] = c.buildGrowTime[0] * 60 - 20;
        Play.waitFor(() -> c.buildKinds[0] == -1);
        // Either the full yield or 8 less is accepted.
        assertTrue(c.cropStock[4] == yield || c.cropStock[4] == yield - 8);
        assertTrue(Play.shows("+" + c.cropStock[4]));
        assertEquals(4, c.staffCounts[2]);
    }
}
