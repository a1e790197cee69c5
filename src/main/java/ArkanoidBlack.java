/*
 * Runs a brick-breaking game as a MIDlet. startApp puts a new cnv canvas on screen with five
 * commands, and commands from the canvas and the screens it opens all reach commandAction. The
 * static ld method loads the image resources, paints six paddle pictures through crtCbkPic and
 * stores twenty level strings in static fields, so other classes can read them without an
 * instance. The Ok command drives the game-over sequence across the canvas, a name-entry form and
 * a top-ten list held by c.h. Whenever Ok returns to the canvas, it clears the references to those
 * screens.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ArkanoidBlack extends MIDlet implements CommandListener {
    /**
     * The game canvas. startApp replaces it on every call, and commandAction reads and changes all
     * game state through it.
     */
    public cnv c;
    public static Command helpCommand = new Command("About", Command.HELP , 3);
    public static Command exitCommand = new Command("Exit", Command.EXIT, 2);
    public static Command startCommand1 = new Command("Start", Command.OK, 1);
    public static Command pauseCommand = new Command("Pause/Resume", Command.OK, 1);
    public static Command okCommand = new Command("Ok", Command.OK, 1);
    public static Command commandShowTopTen = new Command("Top 10", Command.SCREEN , 2);
    /**
     * The pause command reads this flag to choose between pausing and resuming; nothing in this
     * class writes it after start-up.
     */
    public static boolean paused=false;
    public static int ogs=0;
    public int L_level;
    public static Image splash;
    public static Image Alpha1;
    public static Image bll;
    public static Image cbk0;
    public static Image cbk_glw0;
    public static Image cbk_1;
    public static Image cbk_glw_1;
    public static Image cbk1;
    public static Image cbk_glw1;
    /**
     * Eight bonus pictures, filled by ld from bns00 to bns07.
     */
    public static Image[] bonus_pic = new Image[8];
    public static Image Bricks;
    public static Image go;
    public static Image back;
    public static Image temp;
    public static Image bant;
    /**
     * Twenty layouts, each a string of 54 digits, filled by ld and looked up by index.
     */
    public static String[] levels = new String[20];
    public static String conts;
    public String url;

    public void startApp() {

        // A fresh canvas is built on every call, so when the platform resumes the MIDlet after
        // pauseApp it starts from a new canvas rather than the old one.
        c=new cnv();
        c.addCommand(exitCommand);
        c.addCommand(startCommand1);
        c.addCommand(pauseCommand);
        c.addCommand(helpCommand);
        c.addCommand(commandShowTopTen);
        Display.getDisplay(this).setCurrent(c);
        c.setCommandListener(this);
    }

    public void pauseApp() {
    }

    /**
     * This must run before anything draws these images, and bwd sets the base paddle width. Each
     * resource load has its own try, so a missing file only prints a message and leaves that field
     * as it was (null on the first call) while loading continues.
     */
    public static void ld(int bwd){
            try {
            Alpha1 = Image.createImage("/alphabet.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }
            try {
            splash = Image.createImage("/acilis.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }
            try {
            bll = Image.createImage("/ball.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        // Paddle pictures come in three widths, each 8 pixels high: bwd, bwd*3/2 and bwd*2. With
        // bwd 24 these are 24, 36 and 48; with an odd bwd such as 25 the middle one rounds down to
        // 37. Each width gets a plain and a glowing version.
        cbk_1 = Image.createImage(bwd, 8);
        crtCbkPic(cbk_1, false);
        cbk_glw_1 = Image.createImage(bwd, 8);
        crtCbkPic(cbk_glw_1, true);
        cbk0 = Image.createImage(bwd*3/2, 8);
        crtCbkPic(cbk0, false);
        cbk_glw0 = Image.createImage(bwd*3/2, 8);
        crtCbkPic(cbk_glw0, true);
        cbk1 = Image.createImage(bwd*2, 8);
        crtCbkPic(cbk1, false);
        cbk_glw1 = Image.createImage(bwd*2, 8);
        crtCbkPic(cbk_glw1, true);

        try {
            bonus_pic[0] = Image.createImage("/bns00.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[1] = Image.createImage("/bns01.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[2] = Image.createImage("/bns02.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[3] = Image.createImage("/bns03.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[4] = Image.createImage("/bns04.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[5] = Image.createImage("/bns05.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[6] = Image.createImage("/bns06.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bonus_pic[7] = Image.createImage("/bns07.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        try {
            bant = Image.createImage("/bant.png");
        } catch (IOException e) {
            System.out.println("/alphabet.png");
        }

        levels[0]= "066070660055060660044050440033040330000030000400404004" ;
        levels[1]= "808080808070707070606060606050505050404040404020202020" ;
        levels[2]= "993993993388388388773773773366366366553553553344344344";
        levels[3]= "100565001410444014441111144441111144410000014100000001";
        levels[4]= "011323110201323102220000022220000022201323102011323110";
        levels[5]= "151353151101303101101303101101303101101303101111303111";
        levels[6]= "304050403000000000303333303000000000304040403000000000";
        levels[7]= "111111111000000000111111111331333133111111111313131313";
        levels[8]= "221000122210000012132222231133333331010000010001000100";
        levels[9]= "012131210132131231132131231132131231132131231012131210";
        levels[10]="124567891124567891124567891124567891124567891124567892";
        levels[11]="600060006000606660060000000030060606600630306300300003";
        levels[12]="442332444003113000000000000003113000442332444000000000";
        levels[13]="124022042012422421001244210000122100000011000000011000";
        levels[14]="100011011011001122022000022100010011122012200011011011";
        levels[15]="000133100111233211133211233133211233111233211000133100";
        levels[16]="331333133311131113120212021300030003330333033300030003";
        levels[17]="000000000444444444111111111222222222111111111000000000";
        levels[18]="222221222111111111222221222333321233000321230000321230";
        levels[19]="543212345543222345543303345544404445555505555222202222";
    }

    /**
     * Paints into the given mutable image in place. The row offsets assume a height of 8, and the
     * end caps need a width of at least 12 because the middle bands span twd-12.
     */
    public static void crtCbkPic(Image Cbk, boolean glow){
        Graphics tgr = Cbk.getGraphics();
        int twd=Cbk.getWidth();
        int the=Cbk.getHeight();
        // The plain style fills the image black, lays an orange rounded body with corner radius
        // the/2 over it and adds dark red end marks; the glowing style just fills it yellow.
        if (!glow) {
            tgr.setColor(0, 0, 0);
            tgr.fillRect(0, 0, twd, the);
            tgr.setColor(0xff, 0x51, 0x0);
            tgr.fillRoundRect(0, 0, twd, the, the/2, the/2);
            tgr.setColor(188, 21, 0);
            tgr.fillRect(1, 0, 4, 1);
            tgr.fillRect(1, 6, 4, 2);
            tgr.fillRect(twd-5, 0, 4, 1);
            tgr.fillRect(twd-5, 6, 4, 2);
            tgr.fillRect(twd-1, 1, 1, 6);

        } else {
            tgr.setColor(0xff, 0xec, 0x1b);
            tgr.fillRect(0, 0, twd, the);
        }
        // Both styles share these steps: a white highlight on row 2, black dividers at columns 5
        // and twd-6 that fence off the end caps, a black bottom row, then gray bands between the
        // dividers.
        tgr.setColor(0xff, 0xff, 0xff);
        tgr.fillRect(1, 2, twd-2, 1);

        tgr.setColor(0, 0, 0);
        tgr.fillRect(5, 0, 1, 8);
        tgr.fillRect(twd-6, 0, 1, 8);
        tgr.fillRect(6, 7, twd-12, 1);

        tgr.setColor(98, 98, 98);
        tgr.fillRect(6, 0, twd-12, 1);
        tgr.fillRect(6, 5, twd-12, 2);

        tgr.setColor(143, 143, 143);
        tgr.fillRect(6, 1, twd-12, 1);
        tgr.fillRect(6, 3, twd-12, 2);
    }

    /**
     * Asks the platform to open a fixed web address before leaving. Any failure of that request is
     * swallowed, so the display is still cleared and notifyDestroyed is still called.
     */
    public void destroyApp(boolean unconditional) {
        url = "http://portal.example/adz.php";

        try{
                this.platformRequest(url);
	}
        catch(Exception e){
        }

        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }

    public void commandAction(Command com, Displayable d) {
        if( com == exitCommand) {
            destroyApp(true);
            notifyDestroyed();
        }

        // Start returns to the first level and clears gameover. gamestate becomes 21 when it is
        // already 1 and becomes 1 otherwise, and then hazir is called on the canvas.
        if( com == startCommand1) {
            c.gameover = false;
            c.clevel = 0;

            if( c.gamestate == 1 )
                c.gamestate = 21;
            else
                c.gamestate = 1;
            c.hazir();
        }

        // Pause and resume share one command, and the static paused flag, which this method only
        // reads, decides which call is made.
        if( com == pauseCommand) {
            if (!paused)
                c.dondur();
            else
                c.devam();
        }

        // c.h builds the list screen first; it then gets Ok and this listener so that Ok can lead
        // back to the canvas.
        if( com == commandShowTopTen ) {
            c.h.showTopTenScreen();
            c.h.toptenScreen.addCommand( okCommand );
            c.h.toptenScreen.setCommandListener( this );
            Display.getDisplay( this ).setCurrent( c.h.toptenScreen );
        }

        if( com == helpCommand) {
            // A new Form is built on every request, and Ok later drops the reference to it.
            c.h.helpScreen = new Form( "About" );
            c.h.helpScreen.append( "ArkanoidBlack\n4 or left, 6 or right: move the paddle\n5 or fire: launch the ball\n*: pause or resume" );
            c.h.helpScreen.addCommand( okCommand );
            c.h.helpScreen.setCommandListener( this );
            Display.getDisplay( this ).setCurrent( c.h.helpScreen );
        }

        // With gameover set, the displayable the command came from decides the step (the phone's
        // menu may be current meanwhile). The canvas leads to the name form if the score qualifies,
        // the form leads to the list, and the list leads back to the canvas.
        if( com == okCommand ) {
            if ( c.gameover ) {
                if( d == c ) {
                    // When the score does not qualify, the canvas stays current and gameover stays
                    // set, so the next Ok on the canvas repeats this check.
                    if( c.h.checkIfTopTenScore() ) {
                        c.h.showTopTenForm();
                        c.h.toptenForm.addCommand( okCommand );
                        c.h.toptenForm.setCommandListener( this );
                        Display.getDisplay( this ).setCurrent( c.h.toptenForm );
                    }else{
                        Display.getDisplay( this ).setCurrent( c );
                    }
                } else if( d == c.h.toptenForm ) {
                    // The typed name is stored before the list is rebuilt, so the list shown next
                    // can include the new entry.
                    c.h.setRecord( c.h.nickInput.getString() );
                    c.h.showTopTenScreen();
                    c.h.toptenScreen.addCommand( okCommand );
                    c.h.toptenScreen.setCommandListener( this );
                    Display.getDisplay( this ).setCurrent( c.h.toptenScreen );
                } else if( d == c.h.toptenScreen ) {
                    // gamestate leaves 7 first, so no later paint sets gameover again.
                    c.gamestate = 1;
                    c.clevel = 0;
                    Display.getDisplay( this ).setCurrent( c );
                    c.h.helpScreen = null;
                    c.h.toptenForm = null;
                    c.h.toptenScreen = null;
                    c.gameover = false;
                    c.hazir();
                    c.setCommandListener( this );
                }
            }else{
                // Outside game over, Ok from any screen returns to the canvas and drops all three
                // screen references, so the help and list screens are built afresh next time.
                Display.getDisplay( this ).setCurrent( c );
                c.h.helpScreen = null;
                c.h.toptenForm = null;
                c.h.toptenScreen = null;
            }
        }
    }
}
