/*
 * Covers three ways to lose, each ending on screen 999: a rival holding 10 crowns, a rival
 * reaching 150000 cash in asset mode, and the player's cash falling below zero.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LoseTest {
    @Test
    void rivalsCrownsOrDebtLose() {
        FarmCanvas c = Play.map(0);
        c.rivalCrowns[2] = 10;
        c.dayTicks = 55;
        Play.waitFor(() -> c.screenMode == 999);
        // SOFT_R on the loss screen goes back to the main menu.
        Play.press(Play.SOFT_R);
        Play.frames(3);
        assertEquals(1, c.gameState);
        assertEquals(0, c.screenMode);
        Play.newGame(1);
        Play.closeTip();
        c.rivalCash[1] = 150000;
        c.dayTicks = 55;
        Play.waitFor(() -> c.screenMode == 999);
        Play.press(Play.FIRE);
        Play.newGame(1);
        Play.closeTip();
        c.cash = -1;
        c.dayTicks = 55;
        Play.waitFor(() -> c.screenMode == 999);
    }
}
