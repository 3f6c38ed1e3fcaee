package Core;

import javax.microedition.lcdui.Graphics;

/**
 * Base class of every screen. GameController calls the hooks below on the current screen; each
 * does nothing unless the screen overrides it. The area is a 240 by 320 design box centred on the
 * screen, set before the subclass's own fields are initialised.
 */
public class GameCanvas {
   public short stateId;
   public GameCanvas parent = null;
   public GameCanvas child = null;
   /**
    * Takes the value AudioManager.instance has when the screen is built; a later instance is not
    * seen here.
    */
   public AudioManager audio = AudioManager.instance;
   public int areaX;
   public int areaY;
   public int areaWidth;
   public int areaHeight;

   public GameCanvas() {
      // Runs in the base constructor, before the subclass's field initialisers, so they can use
      // the area. The screen size must be known by then.
      this.reset();
   }

   public void init() {
   }

   public void show() {
   }

   /**
    * Restores the default area for the current screen size.
    */
   public void reset() {
      this.areaWidth = Math.min(240, GameController.screenWidth);
      this.areaHeight = Math.min(320, GameController.screenHeight);
      // Centred: a 320 by 480 screen gives a 240 by 320 area at 40, 80.
      this.areaX = (GameController.screenWidth - this.areaWidth) / 2;
      this.areaY = (GameController.screenHeight - this.areaHeight) / 2;
   }

   public void relayout() {
   }

   public void release() {
   }

   public void paint(Graphics g) {
   }

   public void update() {
   }

   public void onKey(int key) {
   }

   public void onPress(int region, int x, int y) {
   }

   public void onDrag(int x, int y) {
   }

   public void onRelease(int region, int x, int y) {
   }

   public void onSwipe(int region, int x, int y, int elapsedMs, int downX, int downY) {
   }

   public void onRelease(int x, int y) {
   }

   /**
    * Narrows the area to at most width by height, centred across, from top down.
    */
   public final void setScreenArea(int width, int height, int top) {
      this.areaWidth = Math.min(width, GameController.screenWidth);
      // The height is cut to the room below top: top 20 on a 320 high screen allows at most 300.
      this.areaHeight = Math.min(height, GameController.screenHeight - top);
      this.areaX = (GameController.screenWidth - this.areaWidth) / 2;
      this.areaY = top;
   }

   /** Replaces this screen with a new one of the given state. */
   public final void switchState(short id) {
      GameController.instance.setState(id, false);
   }

   /** Shows the given state over this screen, which stays alive underneath as its parent. */
   public final void pushState(short id) {
      GameController.instance.setState(id, true);
   }

   /** Pushes the given state over the current screen. */
   public static void requestState(short id) {
      GameController.instance.setState(id, true);
   }

   /** Closes this overlay, releasing it, and shows its parent again as it was. */
   public final void onClosed() {
      // Needs a parent. The parent's link is cut before this screen is released, so the parent
      // never points at a released child.
      this.parent.child = null;
      this.release();
      GameController.instance.setStateObject(this.parent, false);
   }

   /** Medium font text; anchor 0 left, 1 right, 2 centred; y is the top of the text. */
   public final void drawText(Graphics g, String s, int x, int y, int anchor, int rgb) {
      GameController.instance.mediumFont.drawString(g, s, x, y, anchor, rgb);
   }

   /** Big font text, anchored as drawText. */
   public final void drawBigText(Graphics g, String s, int x, int y, int anchor, int rgb) {
      GameController.instance.bigFont.drawString(g, s, x, y, anchor, rgb);
   }

   /** Dims everything drawn so far, behind a prompt or a dialog. */
   public final void drawBackground(Graphics g) {
      // A new row is made each call. 0x99 alpha darkens each pixel by about 60% through drawRGB's
      // alpha blend, one screen line at a time.
      int[] shade = new int[GameController.screenWidth];
      for(int i = 0; i < shade.length; ++i) {
         shade[i] = 0x99000000;
      }

      for(int y = 0; y < GameController.screenHeight; ++y) {
         g.drawRGB(shade, 0, shade.length, 0, y, shade.length, 1, true);
      }
   }

   /** Drawn over a clipped scrolling box: gives the whole screen back to what follows. */
   public final void drawOverlay(Graphics g) {
      // Only the clip is reset; nothing is drawn.
      g.setClip(0, 0, GameController.screenWidth, GameController.screenHeight);
   }
}
