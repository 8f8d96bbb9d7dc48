/*
 * With rival 2 out of business, the query list in row 1 at (4,3) opens the page for rival 1, but
 * picking rival 2 leaves the page closed.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QueryTest {
    @Test
    void opensLiveRivalsOnly() {
        FarmCanvas c = Play.map(0);
        c.alive[2] = false;
        Play.open(4, 3, 1);
        Play.press(Play.DOWN, Play.FIRE);
        assertEquals(1, c.opponentPage);
        assertEquals(1, c.selectedOpponent);
        Play.press(Play.FIRE);
        assertEquals(0, c.opponentPage);
        Play.press(Play.DOWN, Play.FIRE);
        assertEquals(0, c.opponentPage);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
