/*
 * The cursor starts at column 3 with scrollCol at -1. Holding an arrow repeats steps up to the map
 * edge, where the cursor stops on the last cell and the view ends 16 columns and 21 rows before
 * it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WalkTest {
    @Test
    void cursorStepsScrollsAndStopsAtTheEdge() {
        FarmCanvas c = Play.map(0);
        assertEquals(3, c.cursorCol);
        assertEquals(-1, c.scrollCol);
        Play.step(Play.RIGHT);
        Play.frames(3);
        assertEquals(4, c.cursorCol);
        Play.hold(Play.RIGHT);
        Play.waitFor(() -> c.cursorCol == c.mapWidth - 1);
        // Six more frames show the cursor stays at the edge while the key is still held.
        Play.frames(6);
        c.keyReleased(Play.RIGHT);
        assertEquals(c.mapWidth - 1, c.cursorCol);
        assertEquals(c.mapWidth - 16, c.scrollCol);
        Play.hold(Play.DOWN);
        Play.waitFor(() -> c.cursorRow == c.mapHeight - 1);
        Play.frames(6);
        c.keyReleased(Play.DOWN);
        assertEquals(c.mapHeight - 1, c.cursorRow);
        assertEquals(c.mapHeight - 21, c.scrollRow);
    }
}
