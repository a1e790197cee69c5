import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.impl.ui.CommandManager;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertTrue;

/** Runs ArkanoidBlack in MicroEmulator's headless host, once per test JVM, as the phone runs it. */
public class Emulator {
    interface Condition { boolean holds(); }

    static ArkanoidBlack midlet() {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof ArkanoidBlack)) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ArkanoidBlack" });
            waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof ArkanoidBlack
                    && display().getCurrent() != null);
        }
        return (ArkanoidBlack) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Waits for the phone to show this screen: setCurrent takes effect through the event queue. */
    static void shows(Displayable screen) {
        waitFor(() -> current() == screen);
    }

    /** Whether the phone shows this command on the current screen, for the player to choose. */
    static boolean offers(Command command) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            if (((CommandUI) ui).getCommand() == command) return true;
        }
        return false;
    }

    /** The player presses the soft key that holds this command, or opens the Menu and selects it there. */
    static void choose(Command command) {
        assertTrue(command.getLabel() + " is on the screen", offers(command));
        boolean[] viaMenu = { false };
        onEventThread(() -> {
            Command key = softKey(command.getLabel());
            if (key != null) {
                display().commandAction(key, current());
            } else {
                viaMenu[0] = true;
                CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
            }
        });
        if (viaMenu[0]) {
            waitFor(() -> current() instanceof List);
            onEventThread(() -> {
                List menu = (List) current();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getString(i).equals(command.getLabel())) menu.setSelectedIndex(i, true);
                }
                display().commandAction(softKey("Select"), menu);
            });
            waitFor(() -> !(current() instanceof List));
        }
    }

    private static Command softKey(String label) {
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            Command command = ((SoftButton) button).getCommand();
            if (command != null && command.getLabel().equals(label)) return command;
        }
        return null;
    }

    private static void onEventThread(Runnable step) {
        boolean[] done = { false };
        Display.getDisplay(midlet()).callSerially(() -> {
            step.run();
            done[0] = true;
        });
        waitFor(() -> done[0]);
    }

    static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** A key pressed and released on the phone, through the emulator's event queue. */
    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    /** Pauses the game with its own dondur, so its threads leave the play state alone while a test sets it up. */
    static void frozen(cnv c, Runnable setup) {
        c.dondur();
        try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
        setup.run();
        c.devam();
    }

    /** Ball 0 falls past the paddle's far side and is lost, as a player's miss. */
    static void miss(cnv c) {
        frozen(c, () -> {
            c.ck.x = c.wd - c.ck.w / 2;
            Ball b = c.balls[0];
            b.x = b.rad + 1; b.y = c.he; b.vx = 0; b.vy = 2; b.moving = true;
        });
    }

    /** The last ball is lost, and the game-over screen has filed the score for the top-10 check. */
    static void gameOver(cnv c) {
        c.lives = 0;
        miss(c);
        waitFor(() -> c.gamestate == 5 && c.h.score == c.score);
    }

    /** A fresh game in play on level 0: the Start command from any state, then a key on the logo. */
    static cnv play() {
        cnv c = midlet().c;
        if (ArkanoidBlack.paused) c.devam();
        display().setCurrent(c);
        shows(c);
        if (c.gamestate != 1) choose(ArkanoidBlack.startCommand1);
        press(cnv.KEY_NUM2);
        waitFor(() -> c.gamestate == 2);
        return c;
    }
}
