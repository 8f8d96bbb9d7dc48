import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScoldTest {
    @Test
    void messageFollowsTheRoll() throws Exception {
        FarmCanvas c = Play.map(0);
        c.itemCounts[0] = 1;
        c.adjacency[0] = 4;
        Play.plant(4, 5);
        Play.open(4, 5, 0);
        assertEquals(4, c.actionType);
        java.lang.reflect.Field loaded = FarmCanvas.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        boolean scold = loaded.getBoolean(c);
        Play.press(Play.FIRE);
        assertEquals(scold ? 0 : 1, c.harvestLevel);
        assertTrue(Play.shows(c.messages[c.harvestLevel]));
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
    }
}
