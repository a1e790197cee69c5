/*
 * Runs a brick-breaking game on a MIDP Canvas, with two threads sharing this object's fields.
 * GameTimer steps the paddle, the bonus and the balls and scores brick hits every DELAY ms, but
 * only while gamestate is 2, and GamePainter asks for a repaint every paintDelay ms. paint both
 * draws the screen and drives the gamestate machine: state 21 builds a level from a digit string,
 * 22 draws its bricks off-screen, 2 is play, and lost balls, cleared levels and the end of a game
 * lead to states 12, 13, 5, 6 and 7. The key handlers move the paddle, release the balls and
 * answer the waiting states, and the star key switches the pause state 3 on and off. Both thread
 * loops end once gameover is set, and hazir starts fresh ones.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cnv extends Canvas
{
    /**
     * Feeds getarandomval, which picks bonus drops and the random bounce of a ball that keeps
     * hitting type-3 bricks.
     */
    public Random Rnd = new Random();
    /**
     * Gets the final score in states 5 and 6, and keyReleased asks it whether that score makes the
     * list.
     */
    public HighScoreManager h;
    public boolean gameover;
    /**
     * Canvas width and height in pixels, read once in resimler and used for every full-screen fill
     * and for centering.
     */
    public int wd;
    public int he;
    /**
     * Width of one brick cell, one ninth of the screen width.
     */
    public int bwd;
    /**
     * Height of one brick cell, at most half of bwd, so bricks are never taller than half their
     * width.
     */
    public int bhe;
    /**
     * Left margin that centers the 9-column grid, and the x origin of the off-screen Bricks image
     * on screen.
     */
    public int remleft;
    /**
     * Top of the brick grid, one cell height down, which leaves the top row free for the score
     * line.
     */
    public int remtop;
    /**
     * Screen and logic state read by paint, both threads and the key handlers: 0 error, 1 logo, 2
     * play, 3 pause, 5 and 6 game end, 7 high score, 12 ready after a lost ball, 13 level cleared,
     * 21 build level, 22 draw bricks.
     */
    public int gamestate;
    
    /**
     * Sum of the glow steps still left on all bricks, rebuilt on each paint in state 2; a level
     * counts as cleared only once it falls to zero.
     */
    private int totalglow=0;
    /**
     * The brick_count a level started with, kept as the full-scale value of the progress bar.
     */
    private int tbrcks=0;
    /**
     * Counts paints in state 13, so a key release can move on only after more than 10 of them.
     */
    private int frame=0;
    
    /**
     * Fixed pool of three balls. Ball 0 is the one put back in play after a reset, and the other
     * two appear only through bonus type 1.
     */
    public Ball[] balls=new Ball[3];
    public bonus bns;
    public cubuk ck;
    
    public int clevel;
    /**
     * Hits still needed to clear the level: 1 for a type-1 brick, 2 for type 2 and 3 for any type
     * above 3. Type 0 and type 3 bricks add nothing.
     */
    public int brick_count;
    public int lives;
    public int score;
    
    /**
     * Draws into ArkanoidBlack.Bricks, whose origin sits at (remleft, remtop) on screen, so each
     * brick is drawn at its own x and y minus those margins.
     */
    public Graphics gr_Bricks;
    public Graphics gr_Back;
    /**
     * A 9 by 6 grid in row-major order, so the cell in column x and row y is bricks[y*9+x]. It is
     * filled by state 21 before play starts.
     */
    public brick[] bricks=new brick[54];
       
    public GameTimer gameTimer;
    public GamePainter gamePainter;
    
    /**
     * Target length in ms of one GameTimer step; resimler lowers it to 20 on wide screens.
     */
    public int DELAY=60;
    /**
     * Target period in ms between repaint requests.
     */
    public int paintDelay=80;
    
    /**
     * Starting ball velocity, set in resimler and given back to balls by ballreset and by bonus
     * type 1.
     */
    private int bsx;
    private int bsy;
    
    /**
     * resimler has to run first, because it creates the threads that hazir checks with isAlive.
     */
    public cnv()
    {
        resimler();
        hazir(); 
    }
    /**
     * Resets lives and score for a new game, makes sure both loops are running and loads the ready
     * image into the shared go slot.
     */
    public void hazir()
    {
        this.gameover=false;
        this.lives=2;
        this.score=0;
        // Both loops end on gameover (state 7), so a new game after it starts them again, without
        // the Ok that state 7 asks for.
        if(!gameTimer.isAlive()) { gameTimer=new GameTimer(this); gameTimer.start(); }
        if(!gamePainter.isAlive()) { gamePainter=new GamePainter(this); gamePainter.start(); }
        // The Ok command is added only by the high-score screen, state 7, so a new game takes it
        // off again.
        removeCommand(ArkanoidBlack.okCommand);
        try
        {
           ArkanoidBlack.go=Image.createImage("/ready.png");
        } 
        catch(IOException ex) 
        {
           // A failed load leaves the path in conts, which is the text the error screen in state 0
           // shows.
           ArkanoidBlack.conts="/ready.png";
        }
    }
    /**
     * Builds everything that depends on the screen size: the background image, the brick cell
     * size, the ball pool, the bonus, the paddle, the first background picture and both threads.
     */
    public void resimler()
    {
        gamestate=1;ArkanoidBlack.conts="ok";
        h = new HighScoreManager();
        wd=this.getWidth(); he=this.getHeight();
        ArkanoidBlack.back = Image.createImage(wd, he);
        gr_Back = ArkanoidBlack.back.getGraphics();
        // Example: on a 176 by 208 screen, bwd=19 and bhe starts at 20 before the clamp below.
        bwd=wd/9; bhe=he/10;
        ArkanoidBlack.ld(bwd);
        
        // Continuing the example, 19/2=9 is less than 20, so bhe becomes 9, and remleft is
        // (176-171)/2=2.
        if(bwd/2 < bhe) { bhe=bwd/2; }
        remleft=(wd-(bwd*9))/2;
        
        ArkanoidBlack.Bricks = Image.createImage(bwd*9, bhe*6);
        gr_Bricks= ArkanoidBlack.Bricks.getGraphics();
        
        // conts was set to the "ok" literal above; if it now holds something else, such as the
        // path of a failed load, play is replaced by the error screen.
        if (ArkanoidBlack.conts != "ok") { gamestate=0; }
        // The ball image width serves as the ball size for the balls and the bonus, and as the
        // spacing of the lives icons.
        int rad = ArkanoidBlack.bll.getWidth();
        remtop=bhe;
        bsx=1; bsy=-1;
        
        // On screens wider than 130 px the ball moves 2 pixels per step in place of 1, and the
        // step time drops from 60 to 20 ms.
        if(wd > 130) {bsx=2; bsy=-2;DELAY=20;}
        balls[0]= new Ball(wd/2, 10, bsx, bsy, rad, true);
        balls[1]= new Ball(wd/2, 10, bsx, bsy, rad, false);
        balls[2]= new Ball(wd/2, 10, bsx, bsy, rad, false);
        bns= new bonus(0, 0, 1, rad, false, 0);
        // The paddle starts centered on the bottom edge, with its size taken from the normal
        // paddle image, tp 0.
        ck=new cubuk(wd/2, he, ArkanoidBlack.cbk0.getWidth(), ArkanoidBlack.cbk0.getHeight());
        ck.wd=wd;
        balls[0].set_cubuk(ck);
        balls[1].set_cubuk(ck);
        balls[2].set_cubuk(ck);
        bns.set_cubuk(ck);
        // Draws background picture 1 for the first level; later levels get theirs in keyReleased.
        crt_back( 1);
            
        
        System.gc();
        
        gameTimer=new GameTimer(this);
        gameTimer.start();
        
        
        gamePainter=new GamePainter(this);
        gamePainter.start();
    }
    /**
     * Repaint loop. It holds no state of its own and stops once owner.gameover becomes true.
     */
    static class GamePainter extends Thread
    {
        private final cnv owner;
        GamePainter(cnv owner)
        {
            this.owner=owner;
        }
        public void run()
        {
            long start=0;
            while (!owner.gameover)
            {
                start=System.currentTimeMillis();
                // repaint only queues a paint, so the time measured below covers the request and
                // not the drawing.
                owner.repaint();
                start=System.currentTimeMillis()-start;
              try 
              {               
                  // When the step has already used up paintDelay, it logs the delay and loops at
                  // once without sleeping.
                  if(!(start<owner.paintDelay))
                  {
                      System.out.println(owner.paintDelay);
                  }
                  else
                  {
                       Thread.sleep(owner.paintDelay-start);
                  }
              } 
              catch (InterruptedException e) 
              { e.printStackTrace(); }
            }
        }
    }
    /**
     * Game logic loop, paced to DELAY ms per step. It changes the balls, the bonus, the bricks,
     * lives and score, which paint reads from the other thread.
     */
    static class GameTimer extends Thread
    {
        private final cnv owner;
        
        GameTimer(cnv owner)
        {
            this.owner=owner;
        }
        public void run()
        {
     
        long start=0;
            while (!owner.gameover)
            {
                start=System.currentTimeMillis();
        // Every other state, pause included, leaves the world frozen while the loop keeps its
        // timing.
        if(owner.gamestate==2)
        {
            owner.ck.update();
            if(owner.bns.visible==true)
            {  
                // A true result from advance is taken as the paddle having caught the bonus; the
                // bonus is then hidden and its type applied.
                if(owner.bns.advance(owner.wd, owner.he, owner.ck.w, owner.ck.h))
                {
                    owner.bns.visible=false;
                    int i;
                    switch(owner.bns.type)
                    {
                        case 0:
                            // Type 0 gives a life up to 3; at 3 lives it gives 10 points.
                            if(owner.lives < 3) 
                            {
                                owner.lives=owner.lives+1;
                            }
                            else 
                            {
                                owner.score=owner.score+10;
                            }
                            break;
                        case 1:
                            // Type 1 shows the first hidden ball at rest with the starting
                            // velocity; setting i to 4 ends the search after one ball.
                            for(i=0;i<3;i++)
                            {
                                if(owner.balls[i].visible==false)
                                {
                                    owner.balls[i].visible=true;
                                    owner.balls[i].moving=false;
                                    owner.balls[i].vx=owner.bsx; owner.balls[i].vy=owner.bsy;
                                    i=4;
                                }
                            }
                            break;
                        case 2:
                            if(owner.lives > 0) { owner.lives=owner.lives-1; }
                            break;
                        case 3:
                            // Type 3 sets sticky only on the first visible ball, while type 4
                            // below gives destroyer 5 to every visible ball.
                            for(i=0;i<3;i++)
                            {
                                if(owner.balls[i].visible==true){ owner.balls[i].sticky=1; i=4; }
                            }
                            break;
                        case 4:
                            for(i=0;i<3;i++)
                            {
                                if(owner.balls[i].visible==true){ owner.balls[i].destroyer=5; }
                            }
                            break;
                        case 5:
                            // Types 5, 6 and 7 set paddle tp to 1, 0 and -1 and take the width
                            // from the matching image, which is the image paint draws for that tp.
                            if(owner.ck.tp!=1){ owner.ck.w=ArkanoidBlack.cbk1.getWidth();
                            owner.ck.tp=1; }
                            break;
                        case 6:
                            if(owner.ck.tp!=0){ owner.ck.w=ArkanoidBlack.cbk0.getWidth();
                            owner.ck.tp=0; } break;
                        case 7:
                            if(owner.ck.tp!=-1){ owner.ck.w=ArkanoidBlack.cbk_1.getWidth();
                            owner.ck.tp=-1; } break;
                    }
                }
            }
            // Only balls above bhe*8 are tested. The grid ends at remtop+6*bhe, which is 7*bhe, so
            // the test band reaches one row below it.
            for(int i=0; i<3; i++)
            {
                if(owner.balls[i].visible==true)
                {
                    owner.balls[i].advance(owner.wd, owner.he, owner.ck.w, owner.ck.h);
                    if(owner.balls[i].y < owner.bhe*8)
                    {
                        //---------------------- collision detection ----------------------
                        int x_pntr=owner.balls[i].x / owner.bwd;
                        // Turns the ball position into a grid cell, then shifts the row up to
                        // allow for remtop. Example: with bwd=19 and bhe=9, a ball at (50, 30)
                        // gives x_pntr=2, y_pntr=3, then 2.
                        int y_pntr=owner.balls[i].y / owner.bhe;
                        if(y_pntr > 1) { y_pntr--; }
                        if(y_pntr > 5) { y_pntr--; }
                        int x; int y; int pntr;
                        boolean t_hit=true;
                        // Scans the 3 by 3 cells around that cell and scans them again while any
                        // brick reports a hit, so several bricks can be hit in one step.
                        while(t_hit==true)
                        {
                            t_hit=false;
                            for(x=x_pntr-1; x<x_pntr+2; x++)
                            {
                                for(y=y_pntr-1; y<y_pntr+2; y++)
                                {
                                    // Example: column 1, row 1 gives index 10. Indexes outside
                                    // 0..53 are skipped.
                                    pntr=y*9+x;
                                    if( pntr >= 0 && pntr < 54)
                                    {
                                        if( owner.bricks[pntr].chk(owner.balls[i]) )
                                        {
                                            // lsh counts hits on type-3 bricks, which never lower
                                            // brick_count. Past 30 hits, each further type-3 hit
                                            // costs 30 points and sends the ball in a random
                                            // direction.
                                            if(owner.bricks[pntr].type == 3)
                                            {
                                                owner.balls[i].lsh++;                                                
                                            }
                                            if(owner.balls[i].lsh > 30) 
                                            { owner.score=owner.score-30;
                                            
                                            owner.balls[i].random_direction(owner.getarandomval(9) ); }
                                            t_hit=true;
                                            owner.score=owner.score+1;
                                            // Only bricks that count toward clearing lower
                                            // brick_count, and the hit that brings it to 0 drops
                                            // no bonus.
                                            if(owner.bricks[pntr].type != 3)
                                            {
                                                owner.brick_count--;
                                                
                                                if(owner.brick_count!=0)
                                                {
                                                    if(owner.bns.visible==false)
                                                    {
                                                        // A draw in 0..29 while no bonus is falling. Values
                                                        // 0 to 7 drop that bonus type, and 9 or 10 drop type
                                                        // 1 as well. Example: 5 drops a type-5 bonus, and 8
                                                        // drops nothing.
                                                        int trand=owner.getarandomval(30);
                                                        if( trand < 8 )
                                                        {
                                                            owner.bns.visible=true;
                                                            owner.bns.x=owner.balls[i].x;
                                                            owner.bns.y=owner.balls[i].y;
                                                            owner.bns.type=trand;
                                                        }
                                                        if( trand == 9 || trand == 10)
                                                        {
                                                            owner.bns.visible=true;
                                                            owner.bns.x=owner.balls[i].x;
                                                            owner.bns.y=owner.balls[i].y;
                                                            owner.bns.type=1;                                                            
                                                        }
                                                    }
        
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
       
        // The time spent on this step is subtracted, so a full step takes about DELAY ms.
        start=System.currentTimeMillis()-start;   
              try {               
                  if(!(start<owner.DELAY))
                  {
                      System.out.println(owner.DELAY);
                  }
                  else{
                  Thread.sleep(owner.DELAY-start);
                  }
              } 
              catch (InterruptedException e) 
              { e.printStackTrace(); }
            }
        }
    }
    /**
     * Draws the current state and, in states 2, 13, 21 and 22, also moves the game on.
     */
    public void paint(Graphics g) 
    {
        boolean flg_BallVisible=false;
      

        switch(gamestate)
        {
          case 0://--- hata mesajı ---
            g.setColor(255, 0, 0);
            g.drawString(ArkanoidBlack.conts+" Does not mean anything to me", 20, 80, Graphics.LEFT|Graphics.TOP);
            break;
          case 1://--- logo ekranı ---
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, wd, he);
            g.drawImage(ArkanoidBlack.splash, wd/2, 0, Graphics.HCENTER|Graphics.TOP);
            break;
          case 2://--- normal oyun ekranı ---
            g.setColor(0 , 0 , 0);
            g.fillRect( 0 , 0 , wd , he);
            g.drawImage(ArkanoidBlack.back, 0, 0, Graphics.LEFT|Graphics.TOP);
            
            // Progress bar height, scaled by the hits still needed. Example: with he=208 and bhe=9
            // the range is 145 px, so 30 of 60 left gives a 72 px black band rising from the
            // bottom over the background.
            int th=( he-(bhe*7) )*brick_count/tbrcks;
            g.fillRect( 0  , he-th , wd , th);
            
            flg_BallVisible=false;
            totalglow=0;
            
            // Brings each live brick up to date in the off-screen image before that image is drawn
            // to the screen.
            for(int i=0; i<54; i++)
            {
              if( bricks[i].type>=0)
              {
                 // A glowing brick is filled white and loses one glow step per paint; what is left
                 // is added to totalglow, which holds off the end of the level.
                 if( bricks[i].glow>0)
                 {                   
                     gr_Bricks.setColor(255,255,255);
                     gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w, bricks[i].h);
                     bricks[i].glow=bricks[i].glow-1;
                     totalglow=totalglow+bricks[i].glow;
                 }
                 else
                 {
                   // redraw is set just before the test, so every brick that is not glowing is
                   // redrawn on every paint.
                   bricks[i].redraw=true;
                   if(true || bricks[i].redraw)
                   {
                     if(bricks[i].visible)
                     {
                         // Three layers make a bevel: a dark full rectangle, a light one 1 px
                         // shorter at the right and bottom, and the main color inset 1 px on each
                         // side.
                         gr_Bricks.setColor( bricks[i].dred, bricks[i].dgreen, bricks[i].dblue  );
                         gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w, bricks[i].h);
                         gr_Bricks.setColor( bricks[i].lred, bricks[i].lgreen, bricks[i].lblue  );
                         gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w-1, bricks[i].h-1);
                         gr_Bricks.setColor( bricks[i].red, bricks[i].green, bricks[i].blue  );
                         gr_Bricks.fillRect(bricks[i].x+1-remleft, bricks[i].y+1-remtop,bricks[i].w-2, bricks[i].h-2 );
                     }
                     else
                     {
                         // A brick that is no longer visible has its area painted over with the
                         // background under a clip. type -1 keeps it out of this loop from then
                         // on.
                         gr_Bricks.setClip(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w, bricks[i].h);
                         gr_Bricks.drawImage(ArkanoidBlack.back, -remleft, -remtop, Graphics.LEFT|Graphics.TOP);
                         gr_Bricks.setClip(0, 0, wd, he);
                         bricks[i].type=-1;
                     }
                    bricks[i].redraw=false;
                   }
               }
             }
            }
            // Placed at the grid margins, so the off-screen coordinates line up with the brick
            // positions.
            g.drawImage(ArkanoidBlack.Bricks, remleft, remtop, Graphics.LEFT|Graphics.TOP);
            
            
            for(int i=0; i<3; i++)
            {
                if(balls[i].visible==true)
                {
                    flg_BallVisible=true;
                    g.drawImage(ArkanoidBlack.bll, balls[i].x, balls[i].y, Graphics.HCENTER|Graphics.VCENTER);
                }
            }
            if(bns.visible==true)
            {
                g.drawImage(ArkanoidBlack.bonus_pic[bns.type], bns.x, bns.y, Graphics.HCENTER|Graphics.VCENTER);
            }
            
            // While the paddle glows it is drawn with the glow image that matches its tp, and the
            // glow drops by one per paint.
            if(ck.glow>0)
            {
                 if(ck.tp==-1)
                 {
                     g.drawImage(ArkanoidBlack.cbk_glw_1, ck.x, ck.y, Graphics.HCENTER|Graphics.BOTTOM);
                 }
                else if(ck.tp==0)
                 {
                    g.drawImage(ArkanoidBlack.cbk_glw0, ck.x, ck.y, Graphics.HCENTER|Graphics.BOTTOM);
                 }
                else if(ck.tp==1)
                 {
                    g.drawImage(ArkanoidBlack.cbk_glw1, ck.x, ck.y, Graphics.HCENTER|Graphics.BOTTOM);
                 }
                ck.glow=ck.glow-1;
            }
            else
            {
                if(ck.tp==-1) { g.drawImage(ArkanoidBlack.cbk_1, ck.x, ck.y, Graphics.HCENTER|Graphics.BOTTOM); }
                if(ck.tp==0) { g.drawImage(ArkanoidBlack.cbk0, ck.x, ck.y, Graphics.HCENTER|Graphics.BOTTOM); }
                if(ck.tp==1) { g.drawImage(ArkanoidBlack.cbk1, ck.x, ck.y, Graphics.HCENTER|Graphics.BOTTOM); }
            }
            
            g.drawImage(ArkanoidBlack.bant, wd/2, balls[0].rad+2, Graphics.HCENTER|Graphics.BOTTOM);
            
            g.setColor(0, 0, 0);
                    
                    // The score is centered as if it were as wide as the sample with 1500, so its
                    // position stays the same as the digits change. Example: 9 glyphs 6 px wide on
                    // a 176 px screen put it at x=61.
                    pngstring(g, "PUAN:"+String.valueOf(score) , 
                    (wd-pngstringwidth( "PUAN:"+String.valueOf(1500) )
                    )/2
            
                    , 2 );
                    
            // Right-aligned using the width of a three-digit level sample.
            pngstring(g, "BoLUM:"+String.valueOf( clevel ) , wd-pngstringwidth("BoLUM:"+String.valueOf(100) ) , 2 );

            
            // One ball icon per remaining life, spaced one ball width apart from x=2.
            for(int i=0; i<lives; i++)
            {
                g.drawImage(ArkanoidBlack.bll, i*balls[0].rad+2, 2, Graphics.LEFT|Graphics.TOP);
            }
            
            
            // The level ends only when no hits are left and every glow has finished. It gives one
            // extra life.
            if(brick_count==0 && totalglow==0)
            {
                lives=lives+1;
                clevel=clevel+1;
                
                balls[0].moving=false;
                balls[1].visible=false; balls[1].moving=false;
                balls[2].visible=false; balls[2].moving=false;
                
                // After level index 19 the game ends in state 6; otherwise the balls are reset and
                // state 13 waits for a key.
                if(clevel>19)
                {
                    gamestate=6;
                }
                else
                {
                    ballreset();
                    gamestate=13;
                    frame=0;
                }
            }
            // No visible ball was drawn in this paint: the ball is lost. The game goes to the
            // ready screen with ball 0 back in place, one life less and the normal paddle.
            if(flg_BallVisible==false)
            {
                gamestate=12; 
                ballreset();
                balls[0].visible=true;
                lives=lives-1;
                if(ck.tp!=0)
                {
                    ck.tp=0;
                    ck.w=ArkanoidBlack.cbk0.getWidth();
                }
                // Losing a ball at 0 lives ends the game in state 5; ballreset has already clamped
                // lives for the display.
                if(lives<0)
                {
                    gamestate=5;
                }
            }
            break;
          case 3://--- pause ekranı ---
             g.setColor(0, 0, 0);
             g.fillRect(0, 0, wd, he);
             g.drawImage(ArkanoidBlack.Bricks, remleft, remtop, Graphics.LEFT|Graphics.TOP);
             g.drawImage(ArkanoidBlack.go, wd/2, he/2, Graphics.HCENTER|Graphics.VCENTER);
            break;
          // Loads the game-over image into the shared go slot on every paint of this state.
          case 5://--- Oyun Bitti ekranı ---
              g.setColor(0, 0, 0);
              g.fillRect(0, 0, wd, he);
              h.score = score;
              try 
              { 
                  ArkanoidBlack.go=Image.createImage("/gameover.png"); 
              }
              catch(IOException ex) 
              { 
                  ArkanoidBlack.conts="/gameover.png"; 
              }
              g.drawImage(ArkanoidBlack.go, wd/2, he/2, Graphics.HCENTER|Graphics.VCENTER);
              break;
          // Draws whatever image go holds at that moment, with no image loaded here.
          case 6://--- Oyun Bitti ekranı ---
              h.score = score;
              g.drawImage(ArkanoidBlack.go, wd/2, he/2, Graphics.HCENTER|Graphics.VCENTER);
              g.setColor(255, 255, 255);
              g.drawString("Tebrikler!!." , 0, he-2, Graphics.LEFT|Graphics.BOTTOM);
              
              break;
          // Setting gameover ends both thread loops after their current pass; hazir starts them
          // again for the next game.
          case 7://--- puanın listeye girmesi halinde ---
              g.setColor(0, 0, 0);
              g.fillRect(0, 0, wd, he);
              g.setColor(43, 203, 0);
              g.fillRect(0, he-63, wd, 63);
              g.setColor(255, 255, 255);
              g.drawString("Good Scor!!" , 0, he-42, Graphics.LEFT|Graphics.BOTTOM);
              g.drawString("To see list." , 0, he-22, Graphics.LEFT|Graphics.BOTTOM);
              g.drawString("Select Ok." , 0, he-2, Graphics.LEFT|Graphics.BOTTOM);
              addCommand(ArkanoidBlack.okCommand);
              this.gameover=true;
              break;
          // go holds the ready image here; a key release moves to state 22.
          case 12://--- Hazır ol ekranı ---
              g.setColor(0, 0, 0);
              g.fillRect(0, 0, wd, he);
              g.drawImage(ArkanoidBlack.Bricks, remleft, remtop, Graphics.LEFT|Graphics.TOP);
              g.drawImage(ArkanoidBlack.go, wd/2, he/2, Graphics.HCENTER|Graphics.VCENTER);
              break;
          case 13:
              g.setColor(0, 0, 0);
              g.fillRect(0, 0, wd, he);
              g.drawImage(ArkanoidBlack.back, 0, 0, Graphics.LEFT|Graphics.TOP);
              // Counts paints so keyReleased can hold this screen for more than 10 of them.
              frame++;
              break;
          // Builds the level from one digit per cell of ArkanoidBlack.levels[clevel], read in
          // row-major order. The string needs at least 54 characters, and each one has to parse as
          // a digit.
          case 21:
            ballreset();
            brick_count=0;
            for(int x=0; x<9; x++)
            {
                for(int y=0; y<6; y++)
                {
                    int i=x+(y*9);
                    String s=ArkanoidBlack.levels[clevel].substring(i, i+1);
                    int t_type=Integer.parseInt(s);
                    if(t_type==0||t_type==3){}
                    else
                    {
                        if(t_type==1) { brick_count++; }
                        if(t_type==2) { brick_count=brick_count+2; }
                        // Example: the digits 1, 2 and 4 add 1+2+3=6 hits needed.
                        if(t_type>3) { brick_count=brick_count+3; }
                    }
                    bricks[i]=new brick(x*bwd+remleft, y*bhe+remtop, bwd, bhe, t_type, true);
                }
            }
            // Stored as the full-scale value of the progress bar in state 2.
            tbrcks=brick_count;
            System.gc();
            gamestate=22;
            break;
          // Draws the whole grid once, then starts play.
          case 22:
            draw_Bricks();    
            gamestate=2;
        }
    }
    /**
     * Called when a ball is lost, when a level is cleared and when a level is built.
     */
    public void ballreset()
    {
        bns.visible=false;
        for(int i=0; i<3; i++)
        {
            balls[i].moving=false;
            balls[i].visible=false;
            // Every ball is parked, hidden and stripped of sticky and destroyer, then ball 0 rides
            // the paddle again. lives is clamped to 0 for the display loop.
            balls[i].vx=bsx; balls[i].vy=bsy;
            balls[i].sticky=0;
            balls[i].destroyer=0;
        }
        balls[0].visible=true;
        if(lives<0) { lives=0; }
    }
    /**
     * Any key on the logo screen starts the level build. During play, direction keys set paddle
     * speed cd to -5, 0 or 5, and fire or 5 releases every visible ball.
     */
    protected void keyPressed(int keyCode)
    {
        boolean rp=ck.accl;
    	if(gamestate==1) { gamestate=21; }
        
        if(gamestate==2)
        {
          switch(getGameAction(keyCode))
          {
          case Canvas.LEFT:
            // Pressing against the current direction stops the paddle rather than reversing it.
            if(ck.cd==5){ ck.cd=0; ck.accl=false; } 
            else
            { ck.cd=-5; ck.accl=true; }
            rp=true;
            break;
          case Canvas.RIGHT:
            if(ck.cd==-5) { ck.cd=0; ck.accl=false; rp=true; }
            else { ck.cd=5; ck.accl=true; }
            rp=true;
            break;
            case Canvas.FIRE:
                if(gamestate==2)
                {
                    for(int i=0; i<3; i++) { balls[i].moving=balls[i].visible; }
                }
                break;
          }
          // Number keys act on their own as well. When a device maps 4 or 6 to LEFT or RIGHT, both
          // switches run, so from cd 5 a press of 4 first stops the paddle and then sets -5.
          switch(keyCode)
          {
              case KEY_NUM4:
                  if(ck.cd==5){ ck.cd=0; ck.accl=false; } 
                  else { ck.cd=-5; ck.accl=true; }
                  rp=true;
                  break;
              case KEY_NUM5:
                  if(gamestate==2)
                  {
                      for(int i=0; i<3; i++) { balls[i].moving=balls[i].visible; }
                  }
                  break;
              case KEY_NUM6:
                  if(ck.cd==-5) { ck.cd=0; ck.accl=false; }
                  else { ck.cd=5; ck.accl=true; }
                  rp=true;
                  break;
          }
        }
    }
    /**
     * Key releases move the waiting states on; each test is a separate if, so a state set by one
     * test can be picked up by a later one in the same call.
     */
    protected void keyReleased(int keyCode)
    {
       
    	// From the ready screen to a redraw of the bricks and play, with the ball waiting on the
    	// paddle.
    	if(gamestate==12) { gamestate=22;}
        if (gamestate==13 && frame>10) 
        { 
            // Picks the background by level. Example: clevel 12 gives 12%10+1=3, so picture 3.
            crt_back( (clevel%10)+1 ); 
            gamestate=21; 
        }
        // At game end a qualifying score goes to state 7; otherwise the game restarts at the logo
        // screen from level 0.
        if(gamestate==5) { 
            if(h.checkIfTopTenScore()==true) 
            {
                gamestate=7; 
            }
            else 
            {
                gamestate=1; 
                hazir();
                clevel=0;
            } 
        }
        if(gamestate==6) { 
            if(h.checkIfTopTenScore()==true) 
            {
                gamestate=7; 
            }
            else 
            {
                gamestate=1; 
                hazir();
                clevel=0;
            } 
        }
        // Releasing any key during play clears paddle acceleration.
        if(gamestate==2)
        {
        	ck.accl=false;
        }
        
       
        
        switch(keyCode)
        {
            // Star switches pause on and off, saving or restoring the state it interrupted.
            case KEY_STAR:
                if(ArkanoidBlack.paused==false)
                {
                   dondur();
                }
                else
                {
                   devam();
                }
                break;
        }
    }
    /**
     * Returns a pseudo-random value below ul, worked out from the product of two random ints.
     */
    public int getarandomval(int ul)
    {
        boolean fault=true;
        
        int val=0;
        int val1=0;
        int val2=0;
        
        while(fault)
        {
            try
            {
                val1=Rnd.nextInt();
                val2=Rnd.nextInt();
                // The product overflows as an int and is negated when negative.
                val=val1*val2;
                
                if(val<0)
                { val=val*-1; }
                
                fault=false;
            }
            catch(ArithmeticException I)
            {
                fault=true;
            }
        }
        // Example: ul=30 and a product of 1234567 give 7.
        return (val%ul);
    }
     
    /**
     * Puts the ready image in the shared go slot, which states 3 and 12 draw at the center of the
     * screen.
     */
    public void loadready()
    {
        try
        {
           ArkanoidBlack.go=Image.createImage("/ready.png");
        } catch(IOException ex) {
           ArkanoidBlack.conts="/ready.png";
        }
        System.gc();
    }
    /**
     * Puts the paused image in the shared go slot that state 3 draws.
     */
    public void loadpaused()
    {
        try
        {
           ArkanoidBlack.go=Image.createImage("/paused.png");
        } catch(IOException ex) {
           ArkanoidBlack.conts="/paused.png";
        }
        System.gc();
    }
    /**
     * Draws text from the Alpha1 glyph strip, one glyph-wide clip window per character, and puts
     * the clip back to full screen at the end.
     */
    public void pngstring(Graphics g, String Str, int x, int y) 
    {
        byte[] bites=Str.getBytes();
        // Alpha1 holds 41 glyphs of equal width side by side, in the order returncharpos gives.
        int clipw=ArkanoidBlack.Alpha1.getWidth()/41;
        
        
        int kayma=0;
        
        for (int i=0; i<bites.length; i++)
        {
            char ca=Str.charAt(i);            
            drawchar(g, returncharpos(ca), x+(i*clipw)+kayma, y);
            // Each N pushes the following characters 1 px to the right; pngstringwidth leaves this
            // out.
            if ( ca == 'N' ) { kayma++; }
        }
        g.setClip(0, 0, wd, he);
    }
    
    /**
     * Width as glyph width times character count. Example: 6 px glyphs and "PUAN:1500" give 54.
     */
    public int pngstringwidth(String Str)
    {
        int clipw=ArkanoidBlack.Alpha1.getWidth()/41;
        return (clipw * Str.length());
    }
    
    /**
     * Maps a character to its glyph index in Alpha1, from 0 to 40.
     */
    public int returncharpos(char thischar)
    {
        if(thischar=='A') { return 0; }
        if(thischar=='B') { return 1; }
        if(thischar=='C') { return 2; }
        if(thischar=='c') { return 3; }
        if(thischar=='D') { return 4; }        
        if(thischar=='E') { return 5; } 
        if(thischar=='F') { return 6; }            
        if(thischar=='G') { return 7; }
        if(thischar=='H') { return 8; }
        if(thischar=='I') { return 9; }
        if(thischar=='i') { return 10; }
        if(thischar=='J') { return 11; }            
        if(thischar=='K') { return 12; }
        if(thischar=='L') { return 13; }
        if(thischar=='M') { return 14; }
        if(thischar=='N') { return 15; }
        if(thischar=='O') { return 16; }            
        if(thischar=='o') { return 17; }
        if(thischar=='P') { return 18; }
        if(thischar=='R') { return 19; }
        if(thischar=='S') { return 20; }
        if(thischar=='T') { return 21; }            
        if(thischar=='U') { return 22; }
        if(thischar=='u') { return 23; }
        if(thischar=='V') { return 24; }
        if(thischar=='Y') { return 25; }
        if(thischar=='Z') { return 26; }            
        if(thischar == '0') { return 27; }
        if(thischar == '1') { return 28; }
        if(thischar == '2') { return 29; }
        if(thischar == '3') { return 30; }
        if(thischar == '4') { return 31; }            
        if(thischar == '5') { return 32; }
        if(thischar == '6') { return 33; }
        if(thischar == '7') { return 34; }
        if(thischar == '8') { return 35; }
        if(thischar == '9') { return 36; }            
        if(thischar == '.') { return 37; }
        if(thischar == ':') { return 38; }
        if(thischar == '-') { return 39; }
        if(thischar == '%') { return 40; }
        
        // Any character not listed gives -5; drawchar then places the strip 5 glyphs to the right
        // of the clip window, so that position stays blank.
        return -5;
    }
    
    /**
     * Sets the clip to one glyph cell and shifts the strip left by the glyph index so that glyph
     * falls inside it.
     */
    public void drawchar( Graphics g, int character, int x, int y )
    {
        int cliph=ArkanoidBlack.Alpha1.getHeight();
        int charloc=ArkanoidBlack.Alpha1.getWidth()/41;
        
        g.setClip(x, y, charloc, cliph);
        g.drawImage(ArkanoidBlack.Alpha1, x-(character*charloc), y, Graphics.LEFT|Graphics.TOP);
    }
    /**
     * Rebuilds the off-screen brick image: a black fill, the matching part of the background, then
     * a bevel for each brick of type above 0.
     */
    private void draw_Bricks()
    {
        gr_Bricks.setColor( 0, 0, 0);
        gr_Bricks.fillRect( 0, 0, wd, he);
        // Offset by the margins so the background under the bricks matches the one drawn on
        // screen.
        gr_Bricks.drawImage(ArkanoidBlack.back, -remleft, -remtop, Graphics.LEFT|Graphics.TOP);
        
        for(int i=0; i<54; i++){
            if( bricks[i].type>0)
            {
                gr_Bricks.setColor( bricks[i].dred, bricks[i].dgreen, bricks[i].dblue  );
                gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w, bricks[i].h);
                gr_Bricks.setColor( bricks[i].lred, bricks[i].lgreen, bricks[i].lblue  );
                gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w-1, bricks[i].h-1);
                gr_Bricks.setColor( bricks[i].red, bricks[i].green, bricks[i].blue  );
                gr_Bricks.fillRect(bricks[i].x+1-remleft, bricks[i].y+1-remtop,bricks[i].w-2, bricks[i].h-2 );
           }
        }
    }
    
    /**
     * Does one glow step for a brick: a white fill with glow lowered and redraw set, or, when
     * white is false, background restored under a clip and type set to -1.
     */
    private void br_glow(int id, boolean white)
    {
        if(white==true)
        {
            gr_Bricks.setColor(255,255,255);
            gr_Bricks.fillRect(bricks[id].x-remleft, bricks[id].y-remtop, bricks[id].w, bricks[id].h);
            bricks[id].glow=bricks[id].glow-1;
            bricks[id].redraw=true;
        }
        else
        {
            gr_Bricks.setClip(bricks[id].x, bricks[id].y, bricks[id].w, bricks[id].h);
            gr_Bricks.drawImage(ArkanoidBlack.back, -remleft, -remtop, Graphics.LEFT|Graphics.TOP);
            gr_Bricks.setClip(0, 0, wd, he);
            bricks[id].type=-1;
        }
    }
    
    /**
     * Draws a single brick like the loop in paint: a bevel if it is visible, otherwise its area is
     * cleared through br_glow.
     */
    private void br_draw(int i)
    {
        bricks[i].redraw=true;
        if(true || bricks[i].redraw)
        {
            if(bricks[i].visible)
            {
                gr_Bricks.setColor( bricks[i].dred, bricks[i].dgreen, bricks[i].dblue  );
                gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w, bricks[i].h);
                gr_Bricks.setColor( bricks[i].lred, bricks[i].lgreen, bricks[i].lblue  );
                gr_Bricks.fillRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w-1, bricks[i].h-1);
                gr_Bricks.setColor( bricks[i].red, bricks[i].green, bricks[i].blue  );
                gr_Bricks.fillRect(bricks[i].x+1-remleft, bricks[i].y+1-remtop,bricks[i].w-2, bricks[i].h-2 );
            }
            else
            {
                br_glow(i, false);
                bricks[i].type=-1;
            }
            bricks[i].redraw=false;
        }
    }
 
    
    /**
     * Outlines one brick cell in green in the off-screen image.
     */
    private void br_debug(int i)
    {
        gr_Bricks.setColor(0, 255, 0);
        gr_Bricks.drawRect(bricks[i].x-remleft, bricks[i].y-remtop, bricks[i].w, bricks[i].h);
    }
    
    /**
     * Clears the background image to black and centers picture i, from 1 to 10, on it.
     */
    private void crt_back( int i)
    {
        gr_Back.setColor(0, 0, 0);
        gr_Back.fillRect(0 , 0 , wd, he);
        // A failed load, or an i outside 1..10, leaves temp holding the image it had before, and
        // that image is drawn again.
        if(i==1) { 
            try { ArkanoidBlack.temp=Image.createImage("/01.png"); }
            catch(IOException ex){ System.out.println("/01.png"); } }
        if(i==2) { 
            try { ArkanoidBlack.temp=Image.createImage("/02.png"); }
            catch(IOException ex){ System.out.println("/02.png"); } }
        if(i==3) { 
            try { ArkanoidBlack.temp=Image.createImage("/03.png"); }
            catch(IOException ex){ System.out.println("/03.png"); } }
        if(i==4) { 
            try { ArkanoidBlack.temp=Image.createImage("/04.png"); }
            catch(IOException ex){ System.out.println("/04.png"); } }
        if(i==5) { 
            try { ArkanoidBlack.temp=Image.createImage("/05.png"); }
            catch(IOException ex){ System.out.println("/05.png"); } }
        if(i==6) { 
            try { ArkanoidBlack.temp=Image.createImage("/06.png"); }
            catch(IOException ex){ System.out.println("/02.png"); } }
        if(i==7) { 
            try { ArkanoidBlack.temp=Image.createImage("/07.png"); }
            catch(IOException ex){ System.out.println("/03.png"); } }
        if(i==8) { 
            try { ArkanoidBlack.temp=Image.createImage("/08.png"); }
            catch(IOException ex){ System.out.println("/04.png"); } }
        if(i==9) { 
            try { ArkanoidBlack.temp=Image.createImage("/09.png"); }
            catch(IOException ex){ System.out.println("/05.png"); } }
        if(i==10) { 
            try { ArkanoidBlack.temp=Image.createImage("/10.png"); }
            catch(IOException ex){ System.out.println("/05.png"); } }
        
        gr_Back.drawImage(ArkanoidBlack.temp, wd/2, he/2, Graphics.HCENTER|Graphics.VCENTER);
    }
    /**
     * Saves the state being paused in ogs, which devam puts back.
     */
    public void dondur()
    {
        ArkanoidBlack.paused=true;
        ArkanoidBlack.ogs=gamestate;
        loadpaused();
        gamestate=3;
    }
    /**
     * Goes back to the saved state and leaves the ready image in go for states 3 and 12.
     */
    public void devam()
    {
        ArkanoidBlack.paused=false;
        gamestate=ArkanoidBlack.ogs;
        loadready();
        ArkanoidBlack.ogs=0;
    }
}
