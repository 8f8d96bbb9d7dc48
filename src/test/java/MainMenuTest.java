/*
 * The main menu starts at item 0. UP wraps to the last item, 5, and DOWN steps forward and wraps
 * past it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MainMenuTest {
    @Test
    void selectionMovesAndWraps() {
        FarmCanvas c = Play.menu();
        assertEquals(1, c.gameState);
        assertEquals(0, c.mainMenuIndex);
        Play.press(Play.UP);
        assertEquals(5, c.mainMenuIndex);
        Play.press(Play.DOWN);
        Play.press(Play.DOWN);
        assertEquals(1, c.mainMenuIndex);
    }
}
