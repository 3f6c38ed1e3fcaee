package Core;

import javax.microedition.lcdui.Canvas;

/**
 * Turns device key codes into the game-key indices the screens use: 0-9 the digits, 10 star,
 * 11 pound, 12 up, 13 down, 14 left, 15 right, 17 clear, 18 fire, 19 left soft key, 20 right soft
 * key, -1 none. A press is latched until a screen consumes it with clearKeys() or it has been seen
 * by one update.
 */
public final class KeyMap {
   public static int[] slots = new int[10];
   /** Keys pressed since the last frame started. */
   private static int fresh = 0;
   /** Keys the current update may see. */
   private static int latched = 0;

   /**
    * mode -2 records a press, -3 a release; both return the game key.
    */
   public static int map(int keyCode, short mode) {
      int key = toGameKey(keyCode);
      if(mode == -2 && key >= 0) {
         // Only a press sets a bit; a release is mapped but changes nothing. Keys that map to -1
         // set no bit.
         fresh |= 1 << key;
      }

      return key;
   }

   private static int toGameKey(int keyCode) {
      if(keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         return keyCode - Canvas.KEY_NUM0;
      }

      switch(keyCode) {
      case Canvas.KEY_STAR:
         return 10;
      case Canvas.KEY_POUND:
         return 11;
      // The negative codes are device key codes, not Canvas constants; -20 to -22 count only on
      // platform 5.
      case -1:
         return 12;
      case -2:
         return 13;
      case -3:
         return 14;
      case -4:
         return 15;
      case -8:
         return 17;
      case -5:
         return 18;
      case -6:
         return 19;
      case -7:
         return 20;
      case -20:
         // Platform 5 maps -20, -21 and -22 to fire and the two soft keys; on other platforms they
         // are ignored.
         return GameController.platform == 5 ? 18 : -1;
      case -21:
         return GameController.platform == 5 ? 19 : -1;
      case -22:
         return GameController.platform == 5 ? 20 : -1;
      default:
         return -1;
      }
   }

   /** Called before each update: the keys pressed since the last frame become visible to it. */
   public static void clear() {
      // A press that comes in during an update waits for the next frame. Because fresh is then
      // cleared, each press is seen by exactly one update.
      latched = fresh;
      fresh = 0;
   }

   public static void reset() {
      fresh = 0;
      latched = 0;
   }

   public static boolean isPressed(short key) {
      // key must be below 32. Key -1 tests bit 31, which map never sets, so it reads as not
      // pressed.
      return (latched & 1 << key) != 0;
   }

   /** Posts a game key as if it had been pressed. */
   public static void press(int key) {
      // The key must be 0 to 31. Like a real press, it shows up in the next update.
      fresh |= 1 << key;
   }

   /** Consumes the keys the screen has just handled. */
   public static void clearKeys() {
      latched = 0;
   }
}
