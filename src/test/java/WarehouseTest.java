/*
 * In the warehouse list at (2,3), twelve DOWNs stop at row 9, the last of the ten crops, and
 * closing the list resets listRow to 0.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WarehouseTest {
    @Test
    void pointerScrollsThroughTenCrops() {
        FarmCanvas c = Play.map(0);
        Play.open(2, 3, 0);
        for (int i = 0; i < 12; i++) Play.press(Play.DOWN);
        assertEquals(9, c.listRow);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
        assertEquals(0, c.listRow);
    }
}
