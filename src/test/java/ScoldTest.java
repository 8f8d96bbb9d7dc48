/*
 * Opening a planted plot's pop-up gives actionType 4. The private mustScold flag, read by
 * reflection before FIRE, decides whether moraleIndex becomes 0 or 1, and the text for that index
 * must be showing.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScoldTest {
    @Test
    void messageFollowsTheRoll() throws Exception {
        FarmCanvas c = Play.map(0);
        c.seedCounts[0] = 1;
        c.staffCounts[0] = 4;
        Play.plant(4, 5);
        Play.open(4, 5, 0);
        assertEquals(4, c.actionType);
        java.lang.reflect.Field mustScold = FarmCanvas.class.getDeclaredField("mustScold");
        mustScold.setAccessible(true);
        boolean scold = mustScold.getBoolean(c);
        Play.press(Play.FIRE);
        assertEquals(scold ? 0 : 1, c.moraleIndex);
        assertTrue(Play.shows(c.moraleTexts[c.moraleIndex]));
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
