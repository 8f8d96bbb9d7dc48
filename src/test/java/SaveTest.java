/*
 * System item 1 sets the save notice and writes exactly one non-empty record to the RMS store
 * named jier.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.rms.RecordStore;
import org.junit.jupiter.api.Test;

class SaveTest {
    @Test
    void writesRecordOne() throws Exception {
        FarmCanvas c = Play.map(0);
        Play.system(1);
        assertTrue(c.saveNotice);
        RecordStore rs = RecordStore.openRecordStore("jier", false);
        assertEquals(1, rs.getNumRecords());
        assertTrue(rs.getRecord(1).length > 0);
        rs.closeRecordStore();
    }
}
