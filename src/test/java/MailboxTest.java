/*
 * Opens the mailbox from row 0 of the pop-up at (4,3) and seeds two messages. It opens the second
 * message, returns to the list, then deletes the first, so the second shifts down into slot 0.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MailboxTest {
    @Test
    void listsShowsAndDeletesMessages() {
        FarmCanvas c = Play.map(0);
        Play.open(4, 3, 0);
        assertEquals(0, c.dialogCount);
        Play.press(Play.SOFT_R);
        assertEquals(1, c.popupState);
        c.dialogTitles[0] = "A";
        c.dialogBodies[0] = "a";
        c.dialogTitles[1] = "B";
        c.dialogBodies[1] = "b";
        c.dialogCount = 2;
        // FIRE on an empty mailbox shows nothing, so the list is reopened after the messages are
        // seeded.
        Play.press(Play.FIRE, Play.DOWN, Play.FIRE);
        assertEquals(2, c.dialogMode);
        Play.press(Play.FIRE);
        assertEquals(1, c.dialogMode);
        // UP back to the first message, then RIGHT and FIRE remove it.
        Play.press(Play.UP, Play.RIGHT, Play.FIRE);
        assertEquals(1, c.dialogCount);
        assertEquals("B", c.dialogTitles[0]);
        Play.press(Play.RIGHT, Play.FIRE);
        assertEquals(1, c.popupState);
    }
}
