/*
 * Checks the rules of Ball and brick directly, without the emulator. Each ball comes from ball(),
 * a moving ball of radius 4 tied to the paddle, after one check step on a 100 by 100 field. Brick
 * hits go through brick.chk, which reports a hit and changes the brick and the ball.
 */
import org.junit.Test;

import static org.junit.Assert.*;

/** The play rules of the ball and the bricks, on a 100 by 100 field with a 36-pixel paddle at x 50. */
public class RulesTest {
    /**
     * JUnit makes a new instance for each test, so setting cd on this paddle stays within one
     * test.
     */
    private final cubuk paddle = new cubuk(50, 100, 36, 8);

    private Ball ball(int x, int y, int vx, int vy) {
        Ball b = new Ball(x, y, vx, vy, 4, true);
        b.set_cubuk(paddle);
        b.moving = true;
        // The ball is stepped once here, so callers see it after any bounce.
        b.check(100, 100, 0, 0);
        return b;
    }

    @Test
    public void theBallBouncesOffTheWallsAndThePaddle() {
        // Wall bounces also move the ball: from x 98 with vx 2 it turns back to 96, and from x 2
        // with vx -2 it lands on 4.
        Ball b = ball(98, 50, 2, 2);
        assertEquals(-2, b.vx);
        assertEquals(96, b.x);
        b = ball(2, 50, -2, 2);
        assertEquals(2, b.vx);
        assertEquals(4, b.x);
        assertEquals(2, ball(50, 2, 2, -2).vy);

        // A hit at the paddle's centre reverses vy, keeps vx and sets glow to 4.
        b = ball(50, 90, 2, 2);
        assertEquals(-2, b.vy);
        assertEquals(2, b.vx);
        assertEquals(4, paddle.glow);
        // Off-centre hits bend vx: 10 left of centre gives 1, 10 right gives 3, and vx 4 stays at
        // 4.
        assertEquals(1, ball(40, 90, 2, 2).vx);
        assertEquals(3, ball(60, 90, 2, 2).vx);
        assertEquals(4, ball(60, 90, 4, 2).vx);

        // With the paddle moving right at cd 5, a leftward ball at the centre leaves with vx 2.
        paddle.cd = 5;
        assertEquals(2, ball(50, 90, -2, 2).vx);
        assertEquals(3, ball(60, 90, 2, 2).vx);
    }

    @Test
    public void aStickyBallStopsOnThePaddleAndALateOneGetsALastCatchOrIsLost() {
        Ball b = new Ball(60, 90, 2, 2, 4, true);
        b.set_cubuk(paddle);
        b.sticky = 1;
        b.moving = true;
        // A sticky ball stops on the paddle, uses up its sticky, keeps vx 2, and rests at x 64.
        b.check(100, 100, 0, 0);
        assertFalse(b.moving);
        assertEquals(0, b.sticky);
        assertEquals(2, b.vx);
        assertEquals(64, b.x);

        // Below the field at y 101, x 72 is still within reach: half the width, 18, plus the
        // radius, 4, from the centre at 50. The ball is bounced back to y 88.
        b = ball(72, 101, 2, 2);
        assertEquals(-2, b.vy);
        assertEquals(88, b.y);
        assertTrue(b.visible);

        // At x 10, out of reach, the ball is hidden and stopped.
        b = ball(10, 101, 2, 2);
        assertFalse(b.visible);
        assertFalse(b.moving);
    }

    @Test
    public void aBrickIsHitOnTheFaceTheBallMovesTowardAndDropsByType() {
        // A ball moving up into a type 1 brick bounces down, and the brick drops to type 0 and
        // vanishes; a hidden brick gives no further hit.
        brick k = new brick(0, 40, 19, 9, 1, true);
        Ball up = new Ball(9, 53, 2, -3, 4, true);
        assertTrue(k.chk(up));
        assertEquals(3, up.vy);
        assertEquals(0, k.type);
        assertFalse(k.visible);
        assertFalse(k.chk(new Ball(9, 53, 2, -3, 4, true)));

        // Only the face the ball moves toward counts, so a ball below moving down passes, while
        // from above it bounces and type 2 drops to 1.
        k = new brick(0, 40, 19, 9, 2, true);
        assertFalse(k.chk(new Ball(9, 53, 2, 3, 4, true)));
        Ball down = new Ball(9, 36, 2, 3, 4, true);
        assertTrue(k.chk(down));
        assertEquals(-3, down.vy);
        assertEquals(1, k.type);

        // A side hit reverses vx, and type 7 drops to 2.
        k = new brick(20, 40, 19, 9, 7, true);
        Ball right = new Ball(17, 44, 2, 1, 4, true);
        assertTrue(k.chk(right));
        assertEquals(-2, right.vx);
        assertEquals(2, k.type);

        // Type 3 bricks register a hit yet keep their type and stay shown.
        k = new brick(0, 40, 19, 9, 3, true);
        assertTrue(k.chk(new Ball(9, 53, 2, -3, 4, true)));
        assertEquals(3, k.type);
        assertTrue(k.visible);
    }

    @Test
    public void aDestroyerChargePassesOnlyTypeOneBricks() {
        // A destroyer charge passes through a type 1 brick without a bounce and uses one charge.
        Ball b = new Ball(9, 53, 2, -3, 4, true);
        b.destroyer = 2;
        brick k = new brick(0, 40, 19, 9, 1, true);
        assertTrue(k.chk(b));
        assertEquals(-3, b.vy);
        assertEquals(1, b.destroyer);
        assertFalse(k.visible);

        // A type 2 brick still bounces the ball and leaves the charge at 1.
        assertTrue(new brick(0, 40, 19, 9, 2, true).chk(b));
        assertEquals(3, b.vy);
        assertEquals(1, b.destroyer);
    }
}
