import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeedsTest {
    @Test
    void buysOneSeed() {
        FarmCanvas c = Play.menu();
        Play.newGame(0);
        Play.closeTip();
        Play.open(2, 5, 2);
        Play.press(Play.DOWN, Play.FIRE);
        assertEquals(1, c.itemCounts[1]);
        assertEquals(50000 - 3, c.cash);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.exitFlag);
    }
}
