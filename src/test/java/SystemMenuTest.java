/*
 * The system menu (screen 2) wraps its cursor between 0 and 5, and returns to the map on SOFT_L,
 * on FIRE at item 0, and on SOFT_R.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SystemMenuTest {
    @Test
    void wrapsAndReturnsToTheMap() {
        FarmCanvas c = Play.map(0);
        Play.press(Play.SOFT_L);
        assertEquals(2, c.screenMode);
        Play.press(Play.UP);
        assertEquals(5, c.menuCursor);
        Play.press(Play.DOWN);
        assertEquals(0, c.menuCursor);
        Play.press(Play.SOFT_L);
        assertEquals(0, c.screenMode);
        Play.press(Play.SOFT_L, Play.FIRE);
        assertEquals(0, c.screenMode);
        Play.press(Play.SOFT_L, Play.SOFT_R);
        assertEquals(0, c.screenMode);
    }
}
