/*
 * At each month end the crown goes to exactly one holder. With 1 cash the player gets none and one
 * rival gets it. With 900000 cash and 9 crowns the player reaches 10 and screen 888, and FIRE then
 * returns to the menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CrownTest {
    @Test
    void tenCrownsWin() {
        FarmCanvas c = Play.map(0);
        c.currentDay = c.daysInMonth[c.currentMonth - 1];
        c.cash = 1;
        c.dayTicks = 55;
        Play.waitFor(() -> c.currentDay == 1);
        assertEquals(0, c.playerCrowns);
        assertEquals(1, c.rivalCrowns[0] + c.rivalCrowns[1] + c.rivalCrowns[2]);
        c.currentDay = c.daysInMonth[c.currentMonth - 1];
        c.cash = 900000;
        c.playerCrowns = 9;
        c.dayTicks = 55;
        Play.waitFor(() -> c.screenMode == 888);
        assertEquals(10, c.playerCrowns);
        Play.press(Play.FIRE);
        assertEquals(1, c.gameState);
        Play.frames(3);
        assertEquals(0, c.screenMode);
    }
}
