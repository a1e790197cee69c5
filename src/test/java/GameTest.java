/*
 * Plays the shared ArkanoidBlack instance through the Emulator helpers: each test first calls
 * Emulator.play for a fresh game on level 0. It then presses keys, chooses commands, or sets
 * fields of the canvas c while the game is frozen. Results come from the game's own threads, so
 * most checks poll with waitFor rather than assert at once. The MIDlet lives for the whole JVM, so
 * no test relies on state left by another, only on what play resets.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.*;

/** What the game does, each part through the MIDlet as MicroEmulator runs it, with the rules they rest on. */
public class GameTest {

    /** A bonus of this type falls onto the paddle; the game timer takes its effect. */
    private static void catchBonus(cnv c, int type, Emulator.Condition effect) {
        // The bonus is placed while the game is paused, so the timer cannot move it between
        // assignments: centred on the paddle, rad above its top edge at he - h.
        Emulator.frozen(c, () -> {
            c.bns.type = type;
            c.bns.x = c.ck.x;
            c.bns.y = c.he - c.ck.h - c.bns.rad;
            c.bns.visible = true;
        });
        // The effect is polled rather than asserted, since the game applies it only after devam
        // resumes play.
        Emulator.waitFor(effect);
        // A caught bonus is hidden once taken.
        assertFalse(c.bns.visible);
    }

    /**
     * Every line of these forms is a StringItem, so any other item would fail the cast.
     */
    private static String line(Form form, int i) {
        return ((StringItem) form.get(i)).getText();
    }

    @Test
    public void playALevel() {
        cnv c = Emulator.play();
        // Level 0 is built with 60 bricks.
        assertEquals(60, c.brick_count);
        // The paddle is steered toward the wider side, left with KEY_NUM4 when it sits right of
        // centre and otherwise right with KEY_NUM6, so there is room for it to move.
        int x = c.ck.x, key = x > c.wd / 2 ? Canvas.KEY_NUM4 : Canvas.KEY_NUM6;
        Emulator.display().keyPressed(key);
        Emulator.waitFor(() -> c.ck.x != x);
        Emulator.display().keyReleased(key);
        // After the key is released, cd is polled until it falls to 0.
        Emulator.waitFor(() -> c.ck.cd == 0);
        // KEY_NUM5 launches ball 0, and rising 20 pixels above the paddle's top shows that it is
        // really in flight.
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.balls[0].moving && c.balls[0].y < c.he - c.ck.h - 20);
        Emulator.waitFor(() -> c.brick_count < 60);
        // Each removed brick scores, so the score is at least the number removed; hits on bricks
        // that stay also score and can push it higher.
        assertTrue(c.score >= 60 - c.brick_count);
    }

    @Test
    public void paddleKeysStartStopAndSlowDownInsideTheScreenAndFireLaunchesOnlyVisibleBalls() {
        cnv c = Emulator.play();
        // Both the keys the canvas maps to LEFT and RIGHT and the number keys steer the paddle.
        int left = c.getKeyCode(Canvas.LEFT), right = c.getKeyCode(Canvas.RIGHT);
        // Each press steps cd by 5 toward its side, so an opposite key cancels a move: 0 to 5,
        // then back to 0, then -5.
        c.keyPressed(Canvas.KEY_NUM6);
        assertEquals(5, c.ck.cd);
        c.keyPressed(Canvas.KEY_NUM4);
        assertEquals(0, c.ck.cd);
        c.keyPressed(Canvas.KEY_NUM4);
        assertEquals(-5, c.ck.cd);
        c.keyPressed(right);
        assertEquals(0, c.ck.cd);
        c.keyPressed(left);
        assertEquals(-5, c.ck.cd);
        // Moving left, the paddle stops with its centre at w / 2, its left edge on the wall.
        Emulator.waitFor(() -> c.ck.x == c.ck.w / 2);
        c.keyPressed(right);
        c.keyPressed(right);
        assertEquals(5, c.ck.cd);
        // On the right it stops at wd - w / 2.
        Emulator.waitFor(() -> c.ck.x == c.wd - c.ck.w / 2);
        c.keyReleased(right);
        Emulator.waitFor(() -> c.ck.cd == 0);

        // In a fresh game balls 1 and 2 are hidden, so fire moves ball 0 alone.
        c.keyPressed(c.getKeyCode(Canvas.FIRE));
        assertTrue(c.balls[0].moving);
        assertFalse(c.balls[1].moving || c.balls[2].moving);
    }

    @Test
    public void hitsScoreOneEachAndTypeThreeBricksNeverCount() {
        cnv c = Emulator.play();
        // Every brick is made a shown type 3 brick, so any brick the ball strikes scores without
        // being removed.
        Emulator.frozen(c, () -> {
            for (brick b : c.bricks) { b.type = 3; b.visible = true; }
        });
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.score > 0);
        // The point was scored, yet the count is still 60.
        assertEquals(60, c.brick_count);
    }

    @Test
    public void eachCaughtBonusTakesEffect() {
        cnv c = Emulator.play();
        // Type 0 adds a life, from the starting 2 to 3.
        catchBonus(c, 0, () -> c.lives == 3);
        // With 3 lives, a second type 0 gives 10 points instead of a life.
        catchBonus(c, 0, () -> c.score == 10);
        assertEquals(3, c.lives);
        // Type 2 takes a life away.
        catchBonus(c, 2, () -> c.lives == 2);
        // Type 1 shows ball 1 at rest and leaves ball 2 hidden.
        catchBonus(c, 1, () -> c.balls[1].visible);
        assertFalse(c.balls[1].moving || c.balls[2].visible);
        // Type 3 makes ball 0 sticky, but not the visible ball 1.
        catchBonus(c, 3, () -> c.balls[0].sticky == 1);
        assertEquals(0, c.balls[1].sticky);
        // Type 4 gives a charge of 5 to both visible balls and none to the hidden ball 2.
        catchBonus(c, 4, () -> c.balls[0].destroyer == 5 && c.balls[1].destroyer == 5);
        assertEquals(0, c.balls[2].destroyer);
        // Types 5, 7 and 6 set tp to 1, -1 and 0, and set the paddle's width to that of cbk1,
        // cbk_1 and cbk0.
        catchBonus(c, 5, () -> c.ck.tp == 1 && c.ck.w == ArkanoidBlack.cbk1.getWidth());
        catchBonus(c, 7, () -> c.ck.tp == -1 && c.ck.w == ArkanoidBlack.cbk_1.getWidth());
        catchBonus(c, 6, () -> c.ck.tp == 0 && c.ck.w == ArkanoidBlack.cbk0.getWidth());

        // A type 2 bonus reaching the bottom at x 10 while the paddle sits far right is missed, so
        // it vanishes without costing a life.
        Emulator.frozen(c, () -> {
            c.ck.x = c.wd - c.ck.w / 2;
            c.bns.type = 2; c.bns.x = 10; c.bns.y = c.he - c.bns.rad; c.bns.visible = true;
        });
        Emulator.waitFor(() -> !c.bns.visible);
        assertEquals(2, c.lives);
    }

    @Test
    public void aLostBallCostsALifeAndTheThirdEndsTheGame() {
        cnv c = Emulator.play();
        // A fresh game has 2 lives, with ball 0 resting on the paddle and following its x.
        assertEquals(2, c.lives);
        assertTrue(c.balls[0].visible && !c.balls[0].moving);
        Emulator.waitFor(() -> c.balls[0].x == c.ck.x);
        // The paddle is widened first, so the checks after the miss show that a lost ball also
        // restores tp 0 and cbk0's width.
        catchBonus(c, 5, () -> c.ck.tp == 1);
        Emulator.miss(c);
        // State 12 follows a lost ball, with one life fewer.
        Emulator.waitFor(() -> c.gamestate == 12);
        assertEquals(1, c.lives);
        assertEquals(0, c.ck.tp);
        assertEquals(ArkanoidBlack.cbk0.getWidth(), c.ck.w);
        // KEY_NUM5 resumes play in state 2 with ball 0 shown again.
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.gamestate == 2);
        assertTrue(c.balls[0].visible);
        Emulator.miss(c);
        Emulator.waitFor(() -> c.gamestate == 12);
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.gamestate == 2);
        // The third ball is in play with no lives left, so losing it ends the game.
        assertEquals(0, c.lives);
        Emulator.gameOver(c);

        // clevel is set away from 0 so the reset can be seen: KEY_NUM5 after game over returns to
        // the logo in state 1 with level 0 and 2 lives.
        c.clevel = 3;
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.gamestate == 1 && c.clevel == 0);
        assertEquals(2, c.lives);
    }

    @Test
    public void aClearedLevelLeadsToTheNextOnItsBackgroundAndTheLastToCongratulations() {
        cnv c = Emulator.play();
        // Zeroing the count while frozen clears the level, leading to state 13 with clevel 1 and
        // lives raised from 2 to 3.
        Emulator.frozen(c, () -> c.brick_count = 0);
        Emulator.waitFor(() -> c.gamestate == 13);
        assertEquals(1, c.clevel);
        assertEquals(3, c.lives);
        // A release straight after the level ends is not taken, so the game stays in state 13.
        c.keyReleased(Canvas.KEY_NUM5);
        assertEquals(13, c.gamestate);
        // Releasing KEY_NUM5 on each poll lets the key be taken as soon as the game accepts it.
        Emulator.waitFor(() -> { c.keyReleased(Canvas.KEY_NUM5); return c.gamestate == 2; });
        assertEquals(3, c.lives);
        int[] pixel = new int[1];
        // Level 1 draws its own background, read at the centre pixel with alpha masked off.
        ArkanoidBlack.back.getRGB(pixel, 0, 1, c.wd / 2, c.he / 2, 1, 1);
        assertEquals(0x103010, pixel[0] & 0xffffff);
        // Level 1 has 77 bricks.
        assertEquals(77, c.brick_count);

        // Clearing level 19 leads to state 6 rather than state 13.
        Emulator.frozen(c, () -> { c.clevel = 19; c.brick_count = 0; });
        Emulator.waitFor(() -> c.gamestate == 6);
    }

    @Test
    public void pauseAndResumeByStarKeyAndCommand() throws InterruptedException {
        cnv c = Emulator.play();
        // The ball is launched first, so a frozen position can be shown.
        Emulator.press(Canvas.KEY_NUM5);
        // The star key toggles pause, giving state 3 with the paused flag set.
        Emulator.press(Canvas.KEY_STAR);
        Emulator.waitFor(() -> c.gamestate == 3 && ArkanoidBlack.paused);
        int y = c.balls[0].y;
        // Over 200 ms of pause, the ball's y is unchanged.
        Thread.sleep(200);
        assertEquals(y, c.balls[0].y);
        // A second star resumes state 2, and the ball moves again.
        Emulator.press(Canvas.KEY_STAR);
        Emulator.waitFor(() -> c.gamestate == 2 && !ArkanoidBlack.paused);
        Emulator.waitFor(() -> c.balls[0].y != y);

        Emulator.miss(c);
        Emulator.waitFor(() -> c.gamestate == 12);
        // choose returns only after the command has run on the event thread, so the new state can
        // be asserted at once; Pause keeps the state 12 it left in ogs.
        Emulator.choose(ArkanoidBlack.pauseCommand);
        assertEquals(3, c.gamestate);
        assertEquals(12, ArkanoidBlack.ogs);
        // Choosing Pause again restores state 12 from ogs.
        Emulator.choose(ArkanoidBlack.pauseCommand);
        assertEquals(12, c.gamestate);
    }

    @Test
    public void startCommandBeginsAFreshGame() {
        cnv c = Emulator.play();
        // Score, lives and level are set as at a game's end, to show that Start resets them.
        Emulator.frozen(c, () -> { c.score = 40; c.lives = 0; c.clevel = 4; });
        // Start during play goes back to the logo in state 1, with score 0 and 2 lives.
        Emulator.choose(ArkanoidBlack.startCommand1);
        assertEquals(1, c.gamestate);
        assertEquals(0, c.score);
        assertEquals(2, c.lives);
        // Start on the logo begins level 0 with its 60 bricks.
        Emulator.choose(ArkanoidBlack.startCommand1);
        Emulator.waitFor(() -> c.gamestate == 2);
        assertEquals(0, c.clevel);
        assertEquals(60, c.brick_count);
    }

    @Test
    public void topTenShowsTheSeededTableAndOkReturns() {
        cnv c = Emulator.play();
        // The table has ten lines of the form "rank. score - name", best first, from the seeded
        // records.
        Emulator.choose(ArkanoidBlack.commandShowTopTen);
        Form table = c.h.toptenScreen;
        Emulator.shows(table);
        assertEquals(10, table.size());
        assertEquals("1. 6000 - ACE\n", line(table, 0));
        assertEquals("2. 4500 - BLAZE\n", line(table, 1));
        Emulator.choose(ArkanoidBlack.okCommand);
        Emulator.shows(c);
    }

    @Test
    public void aQualifyingScoreIsFiledByNameAndANewGameRuns() {
        cnv c = Emulator.play();
        // A score of 779 beats the tenth seeded score of 500 but not the ninth, 1500, so it takes
        // rank 10.
        c.score = 779;
        c.clevel = 3;
        Emulator.gameOver(c);
        // KEY_NUM5 after game over sets gameover, which brings OK for filing the name.
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.gameover);
        Emulator.choose(ArkanoidBlack.okCommand);
        // OK opens the name form with an empty field.
        Emulator.shows(c.h.toptenForm);
        assertEquals("", c.h.nickInput.getString());
        c.h.nickInput.setString("TESTER");
        Emulator.choose(ArkanoidBlack.okCommand);
        Form table = c.h.toptenScreen;
        Emulator.shows(table);
        assertEquals("9. 1500 - IslandOne\n", line(table, 8));
        assertEquals("10. 779 - TESTER\n", line(table, 9));
        // After the table, OK returns to the logo in state 1, and the canvas no longer offers OK.
        Emulator.choose(ArkanoidBlack.okCommand);
        Emulator.shows(c);
        assertEquals(1, c.gamestate);
        assertFalse(Emulator.offers(ArkanoidBlack.okCommand));

        // A new game then plays normally: score 0, 60 bricks, the paddle moves, and the ball
        // launches.
        Emulator.press(Canvas.KEY_NUM2);
        Emulator.waitFor(() -> c.gamestate == 2);
        assertEquals(0, c.score);
        assertEquals(60, c.brick_count);
        int x = c.ck.x;
        Emulator.display().keyPressed(Canvas.KEY_NUM4);
        Emulator.waitFor(() -> c.ck.x < x);
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.balls[0].y < c.he - c.ck.h - 20);
    }

    @Test
    public void aboutShowsTheKeysAndOkGoesBackToTheGame() {
        cnv c = Emulator.play();
        // The About form lists the keys, including 5 or fire for launching.
        Emulator.choose(ArkanoidBlack.helpCommand);
        Form about = c.h.helpScreen;
        Emulator.shows(about);
        assertEquals("About", about.getTitle());
        assertTrue(line(about, 0).contains("5 or fire"));
        // OK goes back to the canvas with play still in state 2, so the ball can still be
        // launched.
        Emulator.choose(ArkanoidBlack.okCommand);
        Emulator.shows(c);
        assertEquals(2, c.gamestate);
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> c.balls[0].y < c.he - c.ck.h - 20);
    }
}
