/*
 * Starts the MIDlet and checks its first screen: the canvas on the logo in state 1, offering its
 * five commands, and a key that builds level 0 with 60 bricks.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {
    @Test
    public void startShowsTheLogoWithItsCommandsAndAKeyBuildsTheFirstLevel() {
        ArkanoidBlack m = Emulator.midlet();
        cnv c = m.c;
        assertSame(c, Emulator.current());
        assertEquals(1, c.gamestate);
        for (Command command : new Command[] { ArkanoidBlack.exitCommand, ArkanoidBlack.startCommand1,
                ArkanoidBlack.pauseCommand, ArkanoidBlack.helpCommand, ArkanoidBlack.commandShowTopTen }) {
            assertTrue(command.getLabel(), Emulator.offers(command));
        }
        Emulator.display().keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.gamestate == 2);
        assertEquals(60, c.brick_count);
    }
}
