/*
 * Tests HighScoreManager against the emulator's RMS, each test starting from an empty store. The
 * first check seeds ten records of the form "score:name", ranked 1 to 10, plus record 11, which
 * holds the last name filed. setRecord inserts a score at its rank and drops the old tenth.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** The top-10 table's rules, on the RMS of MicroEmulator's phone. */
public class HighScoreManagerTest {
    private HighScoreManager h;

    @Before
    public void emptyTable() throws Exception {
        // The store is opened and closed by a throwaway manager, because RMS refuses to delete an
        // open store; the next manager then starts empty.
        Emulator.midlet();
        new HighScoreManager().toptenScores.closeRecordStore();
        RecordStore.deleteRecordStore("TOPTEN_ESLESTIRMECE");
        h = new HighScoreManager();
    }

    private String record(int id) throws Exception {
        // Records are decoded with the default charset.
        return new String(h.toptenScores.getRecord(id));
    }

    @Test
    public void theTableIsSeededOnFirstUseAndTheTenthIsTheLowestScoreThatQualifies() throws Exception {
        // The seeded tenth is 500, so 499 fails and a tie at 500 qualifies.
        h.score = 499;
        assertFalse(h.checkIfTopTenScore());
        assertEquals(11, h.toptenScores.getNumRecords());
        assertEquals("6000:ACE", record(1));
        assertEquals("500:JuniperTreeWind", record(10));
        h.score = 500;
        assertTrue(h.checkIfTopTenScore());
        // With no name filed yet, the last name reads "---", but the form's field starts empty.
        assertEquals("---", h.lastNameEntered);
        h.showTopTenForm();
        assertEquals("", h.nickInput.getString());
    }

    @Test
    public void setRecordFilesAScoreAtItsRankAndKeepsTheName() throws Exception {
        h.score = 500;
        h.checkIfTopTenScore();
        // A tie replaces the tenth and leaves the ninth, 1500, in place.
        h.setRecord("Tie");
        assertEquals("500:Tie", record(10));
        assertEquals("1500:IslandOne", record(9));

        h.score = 2200;
        // An empty name is filed as PLAYER; 2200 goes between 2500 and 2000, and each lower rank
        // moves down one.
        h.setRecord("");
        assertEquals("2500:FOX", record(6));
        assertEquals("2200:PLAYER", record(7));
        assertEquals("2000:GlacierRun", record(8));
        assertEquals("1500:IslandOne", record(10));

        h.score = 7000;
        // Names are cut to 15 characters, and the cut name is kept in record 11.
        h.setRecord("ABCDEFGHIJKLMNOPQRST");
        assertEquals("7000:ABCDEFGHIJKLMNO", record(1));
        assertEquals("6000:ACE", record(2));
        assertEquals("1700:HarborLight", record(10));
        assertEquals("ABCDEFGHIJKLMNO", record(11));

        h.score = 5000;
        // 5000 falls between 6000 and 4500, at rank 3.
        h.setRecord("Second");
        assertEquals("6000:ACE", record(2));
        assertEquals("5000:Second", record(3));
        assertEquals("4500:BLAZE", record(4));

        h.score = 4200;
        // Non-ASCII names survive the round trip, and a later insert above moves this line from
        // rank 5 to 6 unchanged.
        h.setRecord("Jos\u00e9 \u00c7a\u011flar");
        assertEquals("Jos\u00e9 \u00c7a\u011flar", record(11));
        h.score = 6500;
        h.setRecord("X");
        assertEquals("4200:Jos\u00e9 \u00c7a\u011flar", record(6));
    }
}
