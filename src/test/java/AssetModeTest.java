/*
 * Asset mode (play mode 1) is expected to end in a win on cash alone, so the game reaches screen
 * 888 with no crowns held.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AssetModeTest {
    @Test
    void assetModeIsWonOnCashWithoutCrowns() {
        FarmCanvas c = Play.menu();
        Play.newGame(1);
        assertEquals(1, c.playMode);
        Play.closeTip();
        c.cash = 150000;
        // A dayTicks of 55 puts the clock at the end of a day, so the day-end checks run soon.
        c.dayTicks = 55;
        Play.waitFor(() -> c.screenMode == 888);
        assertEquals(2, c.gameState);
        assertEquals(0, c.playerCrowns);
    }
}
