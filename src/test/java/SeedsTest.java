/*
 * Buying from row 2 at (2,5) adds one kind-1 seed for 3 cash.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeedsTest {
    @Test
    void buysOneSeed() {
        FarmCanvas c = Play.map(0);
        Play.open(2, 5, 2);
        Play.press(Play.DOWN, Play.FIRE);
        assertEquals(1, c.seedCounts[1]);
        assertEquals(50000 - 3, c.cash);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
