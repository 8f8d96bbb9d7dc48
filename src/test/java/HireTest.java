/*
 * Hiring from row 1 of the pop-up at (2,5) takes one kind-1 worker for 1200. With only 1000 cash
 * the hire is refused and cash stays unchanged.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HireTest {
    @Test
    void hiresWhenCashCoversAMonth() {
        FarmCanvas c = Play.map(0);
        Play.open(2, 5, 1);
        Play.press(Play.DOWN, Play.FIRE);
        assertEquals(1, c.staffCounts[1]);
        assertEquals(50000 - 1200, c.cash);
        c.cash = 1000;
        Play.press(Play.FIRE);
        assertEquals(1, c.staffCounts[1]);
        assertEquals(1000, c.cash);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
