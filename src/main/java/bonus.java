/**
 * Holds a falling bonus that moves down by vy on each advance and reports whether the paddle bound
 * by set_cubuk caught it. advance returns true while the bonus overlaps the paddle in the paddle
 * row or below the bottom edge, leaving visible set for the caller to handle. A bonus that passes
 * the bottom without overlapping is hidden and returns false.
 */
public class bonus {
    public int x, y, vy, rad;
    public boolean visible;
    public cubuk cbk;
    public int type;

    public bonus(int X, int Y, int VY, int RAD, boolean vs, int TYPE) {
        x = X; y = Y; vy = VY;
        visible = vs;
        rad = RAD;
        type=TYPE;
    }

    public boolean advance(int wd, int he, int cx, int cy) {
        y += vy;
        return check(wd, he, cx, cy);
    }

    public boolean check(int wd, int he, int cx, int cy) {
        if (visible) {
            if ( y + rad > he - cbk.h ) {
                if (x + rad > cbk.x - cbk.w/2 && x - rad < cbk.x + cbk.w/2){
                    return true;
                } else if (y + rad > he) {
                    if (x + rad > cbk.x - cbk.w/2 && x - rad < cbk.x + cbk.w/2){
                        return true;
                    } else {
                       visible = false;
                       return false;
                    }
                }
            }
        }
        return false;
    }

    public void set_cubuk(cubuk cb) {
        cbk = cb;
    }
}
