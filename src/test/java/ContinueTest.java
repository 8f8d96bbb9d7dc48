/*
 * Menu item 2 does nothing until a save exists; after a save it restores the saved cash and puts
 * the cursor inside the restored scroll window.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContinueTest {
    @Test
    void continuesOnlyFromASave() {
        FarmCanvas c = Play.menu();
        Play.press(Play.DOWN, Play.DOWN, Play.FIRE);
        Play.frames(1);
        assertEquals(1, c.gameState);
        assertEquals(0, c.saveFound);
        Play.newGame(0);
        Play.closeTip();
        c.cash = 4321;
        // System item 1 saves, and item 5 leaves to the main menu.
        Play.system(1);
        Play.system(5);
        Play.waitFor(() -> c.gameState == 1);
        c.scrollCol = 4;
        Play.press(Play.DOWN, Play.DOWN, Play.FIRE);
        Play.waitFor(() -> c.gameState == 2 && c.screenMode == 0);
        assertEquals(4321, c.cash);
        // scrollCol was set to 4 after the save, so this holds only if loading reset the scroll
        // around the cursor.
        assertTrue(c.scrollCol < c.cursorCol && c.cursorCol <= c.scrollCol + 15);
    }
}
