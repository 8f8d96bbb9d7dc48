/*
 * From the main menu, items 3 and 4 open screens 4 and 5, and SOFT_R returns to the menu. When
 * screen 5 is opened from system item 3 in a game, SOFT_R returns to the system menu instead.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenuScreensTest {
    @Test
    void helpAndAboutReturnWhereTheyCameFrom() {
        FarmCanvas c = Play.menu();
        Play.press(Play.UP, Play.UP, Play.UP, Play.FIRE);
        assertEquals(4, c.screenMode);
        Play.press(Play.SOFT_R);
        assertEquals(0, c.screenMode);
        Play.press(Play.DOWN, Play.FIRE);
        assertEquals(5, c.screenMode);
        Play.press(Play.SOFT_R);
        assertEquals(0, c.screenMode);
        Play.newGame(0);
        Play.closeTip();
        Play.system(3);
        assertEquals(5, c.screenMode);
        Play.press(Play.SOFT_R);
        assertEquals(2, c.screenMode);
    }
}
