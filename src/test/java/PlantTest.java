/*
 * Follows planting from row 0 of the pop-up at (4,5). With no seeds it refuses; otherwise the
 * first stocked seed is selected and FIRE takes it. Too few staff refunds the seed, SOFT_R gives
 * back both seed and staff, and the plot is placed only on a buildable cell.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PlantTest {
    @Test
    void picksSeedAndFarmersThenPlaces() {
        FarmCanvas c = Play.map(0);
        Play.open(4, 5, 0);
        assertTrue(Play.shows("没有足够的种子！"));
        assertEquals(0, c.screenMode);
        c.seedCounts[3] = 1;
        c.seedCounts[9] = 1;
        Play.open(4, 5, 0);
        assertEquals(3, c.selectedSeed);
        Play.press(Play.RIGHT);
        assertEquals(9, c.selectedSeed);
        Play.press(Play.LEFT, Play.FIRE);
        assertEquals(0, c.seedCounts[3]);
        // No kind-2 staff are free, so the seed goes back into stock.
        Play.press(Play.FIRE);
        assertTrue(Play.shows("没有足够的农民！"));
        assertEquals(1, c.seedCounts[3]);
        c.staffCounts[2] = 4;
        Play.press(Play.FIRE, Play.FIRE, Play.FIRE);
        assertEquals(2, c.staffCounts[2]);
        Play.press(Play.SOFT_R);
        assertEquals(4, c.staffCounts[2]);
        assertEquals(1, c.seedCounts[3]);
        Play.press(Play.FIRE, Play.FIRE, Play.FIRE, Play.FIRE, Play.FIRE);
        assertEquals(0, c.screenMode);
        // The cell one left of (4,5) is not buildable.
        Play.step(Play.LEFT);
        Play.press(Play.FIRE);
        assertTrue(Play.shows("无法在此建造！"));
        Play.step(Play.RIGHT);
        Play.press(Play.FIRE);
        assertEquals(3, c.buildKinds[0]);
        assertEquals(4, c.buildCols[0]);
        assertEquals(5, c.buildRows[0]);
        // All four kind-2 staff go into the plot, leaving none free.
        assertEquals(2, c.buildSlots[0][3]);
        assertEquals(0, c.staffCounts[2]);
    }
}
