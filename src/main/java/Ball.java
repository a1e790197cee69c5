/**
 * Moves one ball and bounces it off the walls and off the paddle bound through set_cubuk, which
 * must be called before advance because both advance and check read cbk. Each advance either steps
 * by the velocity and checks collisions or, while moving is false, pins the ball on top of the
 * paddle centre. The paddle's hit point and motion steer the horizontal speed, a sticky count lets
 * the paddle catch the ball, and missing the paddle hides the ball. check keeps vx within -4 to 4.
 */
public class Ball {
    public int x, y, vx, vy, rad;
    /**
     * sticky counts the paddle catches left; destroyer counts the type 1 bricks the ball may pass
     * through without bouncing.
     */
    public int sticky, destroyer;
    public boolean visible, moving;
    public cubuk cbk;
    /**
     * Starts at -1 and is set to 0 whenever the paddle or random_direction changes vx.
     */
    public int lsh;

    public Ball(int X, int Y, int VX, int VY, int RAD, boolean vs) {
        x = X; y = Y; vx = VX; vy = VY;
        visible = vs;
        rad = RAD;
        moving = false;
        sticky = 0;
        destroyer = 0;
        lsh = -1;
    }

    public void advance(int wd, int he, int cx, int cy) {
        if ( moving ) {
            x += vx;
            y += vy;
            check(wd, he, cx, cy);
        } else {
            // A resting ball sits centred on the paddle, its bottom touching the paddle's top
            // edge.
            x = cbk.x;
            y = cbk.y - cbk.h/2 - rad;
        }
    }

    public void check(int wd, int he, int cx, int cy) {
        if (visible) {
            if (x + rad > wd) {
                // Side walls flip the sign and clamp the centre back inside, so a fast ball cannot
                // stay beyond the edge and flip back on the next step.
                vx = abs( vx ) * -1;
                x = wd - rad;
            }
            if (x - rad < 0) {
                vx = abs( vx );
                x = rad;
            }
            // The top wall only forces vy downward, without clamping y.
            if (y - rad < 0) {
                vy = abs( vy );
            }
            // The paddle row is reached when the ball's bottom touches it, and a horizontal
            // overlap with the paddle counts as a hit.
            if ( y + rad >= he - cbk.h ) {
                if (x + rad > cbk.x - cbk.w/2 && x - rad < cbk.x + cbk.w/2) {
                    vy = abs( vy ) * -1;
                    cbk.glow = 4;


                    // A still paddle steers by the contact point. With w 30 the middle band runs
                    // from cbk.x-5 to cbk.x+5: left of it vx drops by 1, right of it vx rises by
                    // 1, and inside it vx is kept.
                    if ( cbk.cd == 0 ) {
                        if ( x < cbk.x - cbk.w/6 ) {
                            vx--;
                            lsh = 0;
                        }
                        if ( x > cbk.x + cbk.w/6 ) {
                            vx++;
                            lsh = 0;
                        }
                    } else {
                        // If the paddle's push cd opposes vx, the ball is sent back the way the
                        // paddle moves; otherwise the same steering as for a still paddle applies.
                        if ( (cbk.cd * vx) < 0 ) {
                            vx *= -1;
                            lsh = 0;
                        } else {
                            if ( x < cbk.x - cbk.w/6 ) {
                                vx--;
                                lsh = 0;
                            }
                            if ( x > cbk.x + cbk.w/6 ) {
                                vx++;
                                lsh = 0;
                            }
                        }
                    }

                    // A sticky ball stops, spends one catch and is placed at the paddle end
                    // nearest it with vx 2 pointing that way. A ball exactly at the paddle centre
                    // keeps its position and vx.
                    if (sticky > 0) {
                        moving = false;
                        sticky--;
                        if ( x < cbk.x ) {
                            vx = -2;
                            x = cbk.x - cbk.w/2 + rad;
                        }
                        if ( x > cbk.x ) {
                            vx = 2;
                            x = cbk.x + cbk.w/2 - rad;
                        }
                    }
                } else if (y > he) {
                    // Below the bottom edge the ball gets a wider catch margin of rad*3/2 (6 for
                    // rad 4) and is put back on top of the paddle; without that overlap the ball
                    // is lost.
                    if ((x + (rad * 3/ 2)) > cbk.x - cbk.w/2 && (x - ( rad * 3/ 2) < cbk.x + cbk.w/2)) {
                        vy = abs( vy ) * -1;
                        cbk.glow = 4;
                        y = he - cbk.h - rad;

                        if ( x < cbk.x - cbk.w/6 ) {
                            vx--;
                            lsh = 0;
                        }
                        if ( x > cbk.x + cbk.w/6 ) {
                            vx++;
                            lsh = 0;
                        }

                        if ( sticky > 0 ) {
                            moving = false;
                            sticky--;
                            if ( x < cbk.x ) {
                                vx = -2;
                                x = cbk.x - cbk.w/6;
                            }
                            if ( x > cbk.x ) {
                                vx = 2;
                                x = cbk.x + cbk.w/6;
                            }
                        }
                    } else {
                       visible = false;
                       moving = false;
                    }
                }
            }
        }

        // The clamp limits the paddle's steering: for example, vx 4 nudged up to 5 returns to 4.
        if ( vx > 4 ) {
            vx = 4;
        }
        if ( vx < -4 ) {
            vx = -4;
        }

    }

    public void set_cubuk( cubuk cb ) {
        cbk = cb;
    }

    private int abs(int v ) {
        if ( v < 0 ) {
            v *= -1;
        }
        return v;
    }

    /**
     * Maps rd 0 to 9 to a horizontal speed that is never 0. Other rd values leave vx unchanged,
     * but lsh is reset either way.
     */
    public void random_direction(int rd) {
        if (rd == 0) {vx = -4;}
        if (rd == 1) {vx = -3;}
        if (rd == 2) {vx = -2;}
        if (rd == 3) {vx = -1;}
        if (rd == 4) {vx = -4;}
        if (rd == 5) {vx = 1;}
        if (rd == 6) {vx =  2;}
        if (rd == 7) {vx =  3;}
        if (rd == 8) {vx =  4;}
        if (rd == 9) {vx =  4;}
        lsh=0;
    }
}
