/*
 * Each of four building cells opens a pop-up whose actionType matches the cell. UP from row 0
 * wraps to the last option, DOWN wraps back to 0, and SOFT_R closes the pop-up.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PopupTest {
    @Test
    void buildingsOpenTheirPopups() {
        FarmCanvas c = Play.map(0);
        // FIRE on the starting cell, which has no building, stays on the map.
        Play.press(Play.FIRE);
        assertEquals(0, c.screenMode);
        int[][] cells = {{4, 3, 1}, {2, 3, 2}, {2, 5, 3}, {4, 5, 5}};
        for (int[] cell : cells) {
            Play.walkTo(cell[0], cell[1]);
            Play.press(Play.FIRE);
            assertEquals(1, c.screenMode);
            assertEquals(cell[2], c.actionType);
            Play.press(Play.UP);
            assertEquals(c.popupOptions[cell[2] - 1].length - 1, c.popupRow);
            Play.press(Play.DOWN);
            assertEquals(0, c.popupRow);
            Play.press(Play.SOFT_R);
            assertEquals(0, c.screenMode);
        }
    }
}
