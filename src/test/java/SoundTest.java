/*
 * System item 4 shows the off label while music is off; FIRE turns music on and switches the item
 * to the on label.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SoundTest {
    @Test
    void toggleFollowsTheLabel() {
        FarmCanvas c = Play.map(0);
        Play.system(4);
        Play.frames(1);
        assertFalse(c.musicOn);
        assertEquals("声音关", c.systemMenuItems[4]);
        Play.press(Play.FIRE);
        Play.frames(1);
        assertTrue(c.musicOn);
        assertEquals("声音开", c.systemMenuItems[4]);
    }
}
