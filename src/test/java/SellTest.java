/*
 * Sells 4 of crop 2 to village 1. Cash rises by the gross price minus freight, taken as an integer
 * percent, and the village stock goes from 100 to 104.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SellTest {
    @Test
    void sellsAtTheVillagePriceLessTransport() {
        FarmCanvas c = Play.map(0);
        c.cropStock[2] = 4;
        Play.open(2, 5, 0);
        Play.press(Play.RIGHT, Play.FIRE);
        assertEquals(100, c.screenMode);
        Play.press(Play.DOWN, Play.DOWN, Play.FIRE);
        // Choosing the crop alone sells nothing yet.
        assertEquals(50000, c.cash);
        Play.holdUntil(Play.RIGHT, () -> c.sellQuantity == 4);
        Play.frames(2);
        assertEquals(4, c.sellQuantity);
        int gross = 4 * c.cropPrices[1][2];
        Play.press(Play.FIRE);
        // For example, a price of 20 gives a gross of 80, and a freight rate of 10 takes off 8.
        assertEquals(50000 + gross - gross * c.freightRates[1] / 100, c.cash);
        assertEquals(0, c.cropStock[2]);
        assertEquals(104, c.localStock[1][2]);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.screenMode);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
