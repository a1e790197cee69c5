/**
 * Represents one brick whose type is both its remaining strength and its colour. chk tests a ball
 * against the brick and bounces the ball on contact. A hit lowers the type, and colorize turns the
 * new type into three RGB shades or hides the brick at type 0, flagging redraw each time.
 */
public class brick {

    public boolean visible, redraw, chdir;
    public int type;
    public int x, y, w, h, glow;
    public int dred, dgreen, dblue, red, green, blue, lred, lgreen, lblue;

    public brick( int X, int Y, int W, int H, int TYPE, boolean VS ) {
        x = X; y = Y; w = W; h = H;
        visible = VS;
        type=TYPE;
        chdir = true;
        glow = 0;
        redraw = false;
        colorize(type);
    }

    public boolean chk( Ball bl ) {

        boolean carp=false;
        // Collision uses half the radius, so the ball can overlap a brick slightly before a hit
        // counts.
        int rd2 = bl.rad / 2;


            if (type>0) {
                if (x-rd2< bl.x && bl.x<x+w+rd2) {
                    if ( bl.vy < 0 ) {
                        // A rising ball hits when the gap from its top to the brick bottom lies
                        // between -2 and its upward speed, meaning the face is reached within this
                        // step. With a brick bottom at 16, ball y 20, rad 4 and vy -3, the gap is
                        // 18-16=2, which is at most 3, so it hits.
                        if ( (-2 <= (bl.y - rd2) - y - h) && ((bl.y - rd2) - y - h<= (bl.vy * -1)) ) {
                            // A ball with destroyer charges passes through a type 1 brick without
                            // bouncing and spends one charge; the brick still takes the hit.
                            if (bl.destroyer > 0 && type == 1) {
                                bl.destroyer--;
                            } else {
                                bl.vy *= -1;
                                glow = 2;
                            }
                            carp = true;
                        }
                    } else {
                        if ( (-2 <= y - bl.y - rd2) && (y - bl.y - rd2 <= (bl.vy)) ) {
                            if (bl.destroyer > 0 && type == 1) {
                                bl.destroyer--;
                            } else {
                                bl.vy *= -1;
                                glow = 2;
                            }
                            carp = true;
                        }
                    }
                }

                // Side faces are tested only when no top or bottom hit was found and the ball
                // overlaps the brick's rows, so one call flips at most one velocity component.
                if (!carp && ( y <= bl.y + rd2 && bl.y - rd2<= y + h) ) {
                    // A vx of 0 takes the left-face branch.
                    if (bl.vx>=0) {
                        if ((-2 <= x - bl.x - rd2) && (x - bl.x - rd2 <= bl.vx)) {
                            if (bl.destroyer > 0 && type == 1) {
                                bl.destroyer--;
                            } else {
                                bl.vx *= -1;
                                glow = 2;
                            }
                            carp = true;
                        }
                    }else{
                        if ((-2 <= bl.x - rd2 - x - w) && (bl.x - rd2 - x - w <= (bl.vx * -1) )){
                            if (bl.destroyer > 0 && type == 1) {
                                bl.destroyer--;
                            } else {
                                bl.vx *= -1;
                                glow = 2;
                            }
                            carp = true;
                        }
                    }
                }
                // Types 1 and 2 drop by one, type 3 stays as it is, and any type above 3 falls to
                // 2. So a type 7 brick takes three hits (7 to 2, 2 to 1, 1 to 0), and at 0
                // colorize hides it.
                if (carp) {
                    if (type < 3) {
                        type--;
                    }
                    if (type > 3) {
                        type = 2;
                    }
                    if (type < 0) {
                        type = 0;
                    }
                    colorize(type);
                }
            }
                return carp;
    }

    private int abs(int a) {
        if ( a < 0 ) {
            a *= -1;
        }
        return a;
    }

    /**
     * Each case sets the dark, base and light shades. Kind 0 hides the brick, and kinds outside 0
     * to 10 keep the previous shades.
     */
    public void colorize( int kind ) {
        switch (kind) {
        case 0: visible = false;
                            break;
        case 1:
            dred=135; dgreen=92; dblue=35; red=202; green=141; blue=52; lred=221; lgreen=179; lblue=122;
            break;
        case 2:
            lred=202; lgreen=221; lblue=122; red=170; green=202; blue=52;  dred=116; dgreen=135; dblue=35;
            break;
        case 3:
            dred=85; dgreen=85; dblue=85; red=127; green=127; blue=127; lred=171; lgreen=171; lblue=171;
            break;
        case 4:
            lred=122; lgreen=221; lblue=141; red=52; green=202; blue=84; dred=35; dgreen=135; dblue=54;
            break;
        case 5:
            lred=122; lgreen=182; lblue=221; red=52; green=140; blue=202; dred=35; dgreen=96; dblue=135;
            break;
        case 6:
            lred=135; lgreen=122; lblue=221; red=73; green=52; blue=202; dred=47; dgreen=35; dblue=135;
            break;
        case 7:
            lred=188; lgreen=122; lblue=221; red=153; green=52; blue=202; dred=101; dgreen=35; dblue=135;
            break;
        case 8:
            lred=221; lgreen=122; lblue=191; red=202; green=52; blue=156; dred=135; dgreen=35; dblue=105;
            break;
        case 9:
            lred=221; lgreen=122; lblue=153; red=202; green=52; blue=99; dred=135; dgreen=35; dblue=67;
            break;
        case 10:
            lred=221; lgreen=122; lblue=122; red=202; green=52; blue=52; dred=135; dgreen=35; dblue=35;
            break;
        default:
            break;
        }
    redraw = true;
    }
}
