package Core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The soft keys of a touch screen: up to three icons, left, middle and right, across a box at the
 * bottom of the screen. A tap on the left or middle icon runs the ok command, on the right icon
 * the cancel command.
 */
public final class SoftMenu {
   private Image[] icons = new Image[3];
   private Command ok;
   private Command cancel;
   private boolean shown;
   private int keyWidth;
   private int keyHeight;
   private int x;
   private int y;
   private int width;
   private int height;
   /**
    * -1 when no icon is held.
    */
   private int pressed = -1;

   /**
    * Each icon's tap box is keyWidth by keyHeight, centred on it; -1 takes the icon's own size.
    */
   public void setup(int keyWidth, int keyHeight, boolean shown) {
      this.keyWidth = keyWidth;
      this.keyHeight = keyHeight;
      this.shown = shown;
   }

   public void setIcons(Image left, Image middle, Image right) {
      this.icons[0] = left;
      this.icons[1] = middle;
      this.icons[2] = right;
   }

   public void setListeners(Command ok, Command cancel) {
      this.ok = ok;
      this.cancel = cancel;
   }

   /**
    * Places the box; -1 gives x 0, the screen's width, the tallest icon plus 10 for the height and
    * a y that puts the box at the bottom. The icons sit across its middle. mode is not used.
    */
   public void setLayout(int x, int y, int width, int height, byte mode) {
      if(height == -1) {
         // Only icons already set count, so call setIcons first. With no icons the height is 0.
         height = 0;
         for(int i = 0; i < 3; ++i) {
            if(this.icons[i] != null) {
               height = Math.max(height, this.icons[i].getHeight() + 10);
            }
         }
      }

      this.width = width == -1 ? GameController.screenWidth : width;
      this.height = height;
      this.x = x == -1 ? 0 : x;
      // The y uses the height just worked out: a 30 pixel icon on a 320 high screen gives height
      // 40 at y 280.
      this.y = y == -1 ? GameController.screenHeight - height : y;
   }

   public boolean isShown() {
      return this.shown;
   }

   public int getHeight() {
      return this.height;
   }

   public void hide() {
      this.shown = false;
      this.pressed = -1;
   }

   /** Remembers the icon under x, y, if any. */
   public void pointerPressed(int x, int y) {
      this.pressed = -1;
      // A press is recorded even while hidden; pointerReleased checks shown.
      for(int i = 0; i < 3; ++i) {
         Image icon = this.icons[i];
         if(icon != null) {
            int w = this.keyWidth == -1 ? icon.getWidth() : this.keyWidth;
            int h = this.keyHeight == -1 ? icon.getHeight() : this.keyHeight;
            // The tap box is centred across the icon, and down on the bar's middle rather than on
            // the icon.
            int left = this.iconX(i) + icon.getWidth() / 2 - w / 2;
            int top = this.y + this.height / 2 - h / 2;
            if(x >= left && y >= top && x < left + w && y < top + h) {
               // The loop does not stop at a hit, so where tap boxes overlap the higher index
               // wins.
               this.pressed = i;
            }
         }
      }
   }

   /** Runs the command of the icon pressed last. */
   public void pointerReleased() {
      int i = this.pressed;
      // Cleared before the command runs, so a second release with no new press runs nothing.
      this.pressed = -1;
      if(this.shown && i != -1) {
         // The middle icon runs ok, the same as the left one.
         Command command = i == 2 ? this.cancel : this.ok;
         if(command != null) {
            command.execute();
         }
      }
   }

   public void paint(Graphics g) {
      if(this.shown) {
         for(int i = 0; i < 3; ++i) {
            if(this.icons[i] != null) {
               g.drawImage(this.icons[i], this.iconX(i), this.y + (this.height - this.icons[i].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            }
         }
      }
   }

   /** Left edge of icon i: 5 inside the box's left edge, centred, or 5 inside its right edge. */
   private int iconX(int i) {
      int w = this.icons[i].getWidth();
      return i == 0 ? this.x + 5 : i == 1 ? this.x + (this.width - w) / 2 : this.x + this.width - 5 - w;
   }
}
