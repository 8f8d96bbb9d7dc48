import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GrowTest {
    @Test
    void cropRipensAndIsHarvested() {
        FarmCanvas c = Play.map(0);
        c.itemCounts[4] = 1;
        c.adjacency[2] = 4;
        Play.plant(4, 5);
        int p = c.buildProgress[0];
        Play.frames(5);
        int slow = c.buildProgress[0] - p;
        Play.press(Play.SOFT_R, Play.DOWN, Play.DOWN, Play.FIRE);
        p = c.buildProgress[0];
        Play.frames(5);
        assertTrue(c.buildProgress[0] - p > 3 * slow);
        int yield = c.buildDuration[0];
        c.buildProgress[0] = c.buildYield[0] * 60 - 20;
        Play.waitFor(() -> c.buildKinds[0] == -1);
        assertTrue(c.growthTable[4] == yield || c.growthTable[4] == yield - 8);
        assertTrue(Play.shows("+" + c.growthTable[4]));
        assertEquals(4, c.adjacency[2]);
    }
}
