/*
 * A crown-mode game opens on tip 0 (screen 6) with 50000 cash, no crowns, and the month from the
 * system calendar. Quitting and starting again resets cash and crowns instead of keeping the old
 * game's values.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import org.junit.jupiter.api.Test;

class NewGameTest {
    @Test
    void crownModeStartsFromFiftyThousandTwice() {
        FarmCanvas c = Play.menu();
        Play.newGame(0);
        assertEquals(6, c.screenMode);
        assertTrue(c.tipShowing[0]);
        assertEquals(0, c.playMode);
        assertEquals(50000, c.cash);
        assertEquals(0, c.playerCrowns);
        // Calendar.MONTH counts from 0, hence the +1.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, c.currentMonth);
        Play.closeTip();
        c.cash = 777;
        c.playerCrowns = 4;
        Play.system(5);
        Play.waitFor(() -> c.gameState == 1 && c.screenMode == 0);
        Play.newGame(0);
        assertEquals(50000, c.cash);
        assertEquals(0, c.playerCrowns);
    }
}
