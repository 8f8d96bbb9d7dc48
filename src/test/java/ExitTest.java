/*
 * System item 5 leaves to the menu and frees groundLayer; UP wraps the menu to its last item,
 * whose FIRE shuts the MIDlet and clears gameStarted.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ExitTest {
    @Test
    void backToMenuThenExit() {
        FarmCanvas c = Play.map(0);
        Play.system(5);
        Play.waitFor(() -> c.gameState == 1 && c.screenMode == 0);
        assertNull(c.groundLayer);
        Play.press(Play.UP, Play.FIRE);
        Play.waitFor(() -> MainMidlet.instance == null);
        assertFalse(FarmCanvas.gameStarted);
    }
}
