package Core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the game in MicroEmulator without a window, on a 240x320 touch device with an in-memory
 * record store, and acts on it as a player would: keys and taps go in between frames.
 */
public final class Phone {
   /**
    * Key codes as the game receives them; digit keys are sent as their chars instead.
    */
   public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;

   public interface Check {
      boolean holds();
   }

   /** Starts the MIDlet once for this test JVM and waits for the sound prompt. */
   public static GameController boot() {
      if(GameController.instance == null) {
         // Runs once per JVM; the system class loader lets the test read the same static
         // GameController.instance the game sets.
         Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "240", "320", "Core.GMain"});
         until("the game starts", () -> GameController.instance != null && GameController.instance.currentState instanceof unnamed.MenuScreen);
      }

      return GameController.instance;
   }

   /** Boots, answers the sound prompt with "no", skips the story and waits for the menu. */
   public static void toMenu() {
      boot();
      frames(20);
      key(SOFT_LEFT);
      until("the story", () -> screen() instanceof unnamed.HistoryScreen);
      key(SOFT_RIGHT);
      until("the second story", () -> screen() instanceof unnamed.StoryScreen);
      key(SOFT_RIGHT);
      until("the menu", () -> screen() instanceof unnamed.MenuScreen && unnamed.MenuScreen.state == 2);
      frames(30);
   }

   /** From the menu's "Chơi": the terrain (land, the second row, or sea), then level select. */
   public static void toLevelSelect(boolean land) {
      key(FIRE);
      until("the terrain choice", () -> screen() instanceof unnamed.SeaLandScreen);
      frames(5);
      if(land) {
         key(DOWN);
         frames(25);
      }
      key(FIRE);
      until("level select", () -> screen() instanceof unnamed.LevelSelectScreen);
      frames(5);
   }

   public static Object screen() {
      return GameController.instance.currentState;
   }

   public static void until(String what, Check check) {
      // Each wait gets 20 seconds and polls every 20 ms.
      long end = System.currentTimeMillis() + 20000;
      while(System.currentTimeMillis() < end) {
         // The check runs under the game's lock, so it never sees a frame half done. Before boot
         // there is no instance, so the class is locked instead.
         synchronized(GameController.instance == null ? Phone.class : (Object)GameController.instance) {
            if(check.holds()) {
               return;
            }
         }
         sleep(20);
      }

      fail("timed out waiting for " + what);
   }

   public static void frames(int n) {
      // Assumes about 60 ms per frame; these are wall-clock waits, not counted updates.
      sleep(n * 60L);
   }

   public static void key(int code) {
      // Press and release under one lock, so no frame sees the key held over, then two frames for
      // the game to act on it.
      synchronized(GameController.instance) {
         GameController.instance.keyPressed(code);
         GameController.instance.keyReleased(code);
      }
      frames(2);
   }

   public static void tap(int x, int y) {
      synchronized(GameController.instance) {
         GameController.instance.pointerPressed(x, y);
         GameController.instance.pointerReleased(x, y);
      }
      frames(2);
   }

   /** Runs code between frames. */
   public static void act(Runnable code) {
      synchronized(GameController.instance) {
         code.run();
      }
   }

   /** Paints the current frame into an image, as the canvas would. */
   public static Image shot() {
      Image image = Image.createImage(240, 320);
      Graphics g = image.getGraphics();
      synchronized(GameController.instance) {
         GameController.instance.paint(g);
      }
      return image;
   }

   private static void sleep(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         // Keeps the interrupt flag set for the caller.
         Thread.currentThread().interrupt();
      }
   }
}
