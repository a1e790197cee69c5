/*
 * Chooses Exit on the emulated phone, then checks that another MIDlet is now current and that the
 * closed MIDlet's url field was set.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        ArkanoidBlack m = Emulator.midlet();
        Emulator.choose(ArkanoidBlack.exitCommand);
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
        assertEquals("http://portal.example/adz.php", m.url);
    }
}
