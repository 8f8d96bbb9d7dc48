import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CrownTest {
    @Test
    void tenCrownsWin() {
        FarmCanvas c = Play.map(0);
        c.currentTurnIndex = c.daysInMonth[c.currentPeriod - 1];
        c.cash = 1;
        c.dayNumber = 55;
        Play.waitFor(() -> c.currentTurnIndex == 1);
        assertEquals(0, c.dayPhase);
        assertEquals(1, c.cardCounts[0] + c.cardCounts[1] + c.cardCounts[2]);
        c.currentTurnIndex = c.daysInMonth[c.currentPeriod - 1];
        c.cash = 900000;
        c.dayPhase = 9;
        c.dayNumber = 55;
        Play.waitFor(() -> c.screenMode == 888);
        assertEquals(10, c.dayPhase);
        Play.press(Play.FIRE);
        assertEquals(1, c.gameState);
        Play.frames(3);
        assertEquals(0, c.screenMode);
    }
}
