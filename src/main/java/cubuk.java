/**
 * Holds the paddle and its push cd, which update adds to x. Until accl is set, cd decays by one
 * per call toward 0, after which accl ends the decay. x is kept within w/2 of both edges, so wd
 * must be set first.
 */
public class cubuk {

    public int x, w, h, y, cd, wd, glow, tp;
    public boolean accl;

    public cubuk(int X, int Y, int W, int H) {
        x = X; y = Y; w = W; h = H;
        cd = 0; glow = 0;
        accl = false; wd = 0;
        tp = 0;
    }

    public void update() {
        x += cd;
        if ( !accl ) {
            if (cd > 0) {
                cd--;
            }
            else if (cd < 0){
                cd++;
            }
            if (cd == 0) {
                accl = true;
            }
        }
        if ( x - (w / 2) < 0 ) {
            x = w/2;
        }
        if ( x + (w / 2) > wd ) {
            x = wd - (w/2);
        }
    }
}
