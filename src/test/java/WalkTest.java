import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WalkTest {
    @Test
    void cursorStepsScrollsAndStopsAtTheEdge() {
        FarmCanvas c = Play.map(0);
        assertEquals(3, c.cursorCol2);
        assertEquals(-1, c.scrollIndex);
        Play.step(Play.RIGHT);
        Play.frames(3);
        assertEquals(4, c.cursorCol2);
        Play.hold(Play.RIGHT);
        Play.waitFor(() -> c.cursorCol2 == c.cropCount - 1);
        Play.frames(6);
        c.keyReleased(Play.RIGHT);
        assertEquals(c.cropCount - 1, c.cursorCol2);
        assertEquals(c.cropCount - 16, c.scrollIndex);
        Play.hold(Play.DOWN);
        Play.waitFor(() -> c.cursorCol == c.mapHeight - 1);
        Play.frames(6);
        c.keyReleased(Play.DOWN);
        assertEquals(c.mapHeight - 1, c.cursorCol);
        assertEquals(c.mapHeight - 21, c.lastIndex);
    }
}
