import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LoseTest {
    @Test
    void rivalsCrownsOrDebtLose() {
        FarmCanvas c = Play.map(0);
        c.cardCounts[2] = 10;
        c.dayNumber = 55;
        Play.waitFor(() -> c.screenMode == 999);
        Play.press(Play.SOFT_R);
        Play.frames(3);
        assertEquals(1, c.gameState);
        assertEquals(0, c.screenMode);
        Play.newGame(1);
        Play.closeTip();
        c.balanceHistory[1] = 150000;
        c.dayNumber = 55;
        Play.waitFor(() -> c.screenMode == 999);
        Play.press(Play.FIRE);
        Play.newGame(1);
        Play.closeTip();
        c.cash = -1;
        c.dayNumber = 55;
        Play.waitFor(() -> c.screenMode == 999);
    }
}
