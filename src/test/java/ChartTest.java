/*
 * Drives the chart opened from row 3 of the pop-up at (2,5): DOWN and UP step the shown crop, and
 * SOFT_R closes the chart.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChartTest {
    @Test
    void switchesCrop() {
        FarmCanvas c = Play.map(0);
        assertEquals(100, c.supplyHistory[9][c.currentMonth - 1][3]);
        Play.open(2, 5, 3);
        Play.press(Play.DOWN);
        assertEquals(1, c.chartCrop);
        // From crop 1, two UPs pass 0 and wrap round to crop 9.
        Play.press(Play.UP, Play.UP);
        assertEquals(9, c.chartCrop);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
