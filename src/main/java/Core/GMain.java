/*
 * Start-up runs through one View, a canvas that is also its loop's Runnable: its thread waits
 * until the canvas is shown, detects the platform and sizes the game, then updates and repaints
 * about every 50 ms. Every call into the controller (setup, update, paint, each phone event and
 * destroy) holds the controller object's lock. The started and running flags, read under that
 * lock, make events and paints before setup or after stop do nothing to the game.
 */
package Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Its full-screen canvas passes the phone's events to GameController and runs the
 * game loop: one update, then one paint, with input handled in between, never at the same time.
 */
public final class GMain extends MIDlet {
   public static GMain gMidlet;
   private View view = null;

   public GMain() {
      gMidlet = this;
   }

   protected void startApp() {
      // startApp can run again after pauseApp; this check keeps a second view and loop thread from
      // starting.
      if(this.view == null) {
         this.view = new View();
         Display.getDisplay(this).setCurrent(this.view);
         new Thread(this.view).start();
      }
   }

   protected void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
      if(this.view != null) {
         this.view.stop();
      }

      this.notifyDestroyed();
   }

   private static final class View extends Canvas implements Runnable {
      private static final int FRAME_MS = 50;
      private final GameController controller = new GameController();
      private boolean started = false;
      private boolean running = true;

      View() {
         this.setFullScreenMode(true);
      }

      public void run() {
         // Polls until the canvas is on screen, so the size read below is that of the shown
         // full-screen canvas; a stop before then skips the wait.
         while(this.running && !this.isShown()) {
            pause(FRAME_MS);
         }

         pause(FRAME_MS);
         synchronized(this.controller) {
            this.controller.detectPlatform(this.hasPointerEvents(), System.getProperty("microedition.platform"), this.getKeyCode(FIRE), false);
            this.controller.initSize(this.getWidth(), this.getHeight());
            // Set under the lock, so no event or paint reaches the controller before platform and
            // size are set.
            this.started = true;
         }

         while(this.running) {
            long start = System.currentTimeMillis();
            synchronized(this.controller) {
               // Checked again inside the lock: stop may have run after the loop test, and
               // updateGame must not follow destroy.
               if(this.running) {
                  this.controller.updateGame();
               }
            }

            this.repaint();
            // Waits for paint to finish, so the next update never overlaps it.
            this.serviceRepaints();
            // Sleeps for what is left of the frame: a frame that took 30 ms sleeps 20, one that
            // took 70 ms gives -20 and sleeps 1.
            pause(FRAME_MS - (System.currentTimeMillis() - start));
         }
      }

      void stop() {
         synchronized(this.controller) {
            if(this.running) {
               this.running = false;
               // destroy runs only on a controller that was set up.
               if(this.started) {
                  this.controller.destroy();
               }
            }
         }
      }

      private static void pause(long ms) {
         try {
            // At least 1 ms, so the thread still yields after an overlong frame.
            Thread.sleep(Math.max(ms, 1));
         } catch (InterruptedException e) {
         }
      }

      protected void paint(Graphics g) {
         synchronized(this.controller) {
            if(this.started && this.running) {
               this.controller.paint(g);
            } else {
               g.setColor(0);
               g.fillRect(0, 0, this.getWidth(), this.getHeight());
            }
         }
      }

      protected void keyPressed(int keyCode) {
         this.dispatch(0, keyCode, 0);
      }

      protected void keyReleased(int keyCode) {
         this.dispatch(1, keyCode, 0);
      }

      protected void pointerPressed(int x, int y) {
         this.dispatch(2, x, y);
      }

      protected void pointerDragged(int x, int y) {
         this.dispatch(3, x, y);
      }

      protected void pointerReleased(int x, int y) {
         this.dispatch(4, x, y);
      }

      protected void showNotify() {
         this.dispatch(5, 0, 0);
      }

      protected void hideNotify() {
         this.dispatch(6, 0, 0);
      }

      protected void sizeChanged(int w, int h) {
         this.dispatch(7, w, h);
      }

      /** Hands one event to the game once it has started, between frames. */
      private void dispatch(int event, int a, int b) {
         synchronized(this.controller) {
            if(!this.started || !this.running) {
               return;
            }

            // Codes 0 to 7 come from the overriding handlers above; 7, a size change, is the
            // default case.
            switch(event) {
            case 0:
               this.controller.keyPressed(a);
               break;
            case 1:
               this.controller.keyReleased(a);
               break;
            case 2:
               this.controller.pointerPressed(a, b);
               break;
            case 3:
               this.controller.pointerDragged(a, b);
               break;
            case 4:
               this.controller.pointerReleased(a, b);
               break;
            case 5:
               this.controller.showNotify();
               break;
            case 6:
               this.controller.hideNotify();
               break;
            default:
               this.controller.sizeChanged(a, b);
            }
         }
      }
   }
}
