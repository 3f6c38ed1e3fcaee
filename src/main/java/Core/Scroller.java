package Core;

/**
 * Scrolls content behind a viewport: a drag moves it with the pointer, a swipe flings it on at the
 * swipe's speed, slowing down step by step, and it never goes past its edges. Mode 0 scrolls up
 * and down only; any other mode also sideways.
 */
public final class Scroller {
   /** True from a press in the content until a swipe ends it or a press elsewhere clears it. */
   public boolean dragging = false;
   private final int contentWidth;
   private final int contentHeight;
   private final int mode;
   private int viewY;
   private int viewWidth;
   private int viewHeight;
   /** How far the content is scrolled; 0, 0 shows its top-left corner. */
   private int offsetX = 0;
   private int offsetY = 0;
   private int lastX;
   private int lastY;
   /** Fling speed of the offset, in 1/256 pixel per millisecond. */
   private int speedX = 0;
   private int speedY = 0;
   private long lastStep;

   public Scroller(int contentWidth, int contentHeight, int mode) {
      this.contentWidth = contentWidth;
      this.contentHeight = contentHeight;
      this.mode = mode;
   }

   public void setViewport(int x, int y, int width, int height) {
      this.viewY = y;
      this.viewWidth = width;
      this.viewHeight = height;
      // Clamps the current offset again to fit the new viewport size.
      this.moveTo(this.offsetX, this.offsetY);
   }

   /** Shows the content from x, y at the viewport's corner, as far as the edges allow, ending a fling. */
   public void scrollTo(int x, int y) {
      this.speedX = 0;
      this.speedY = 0;
      this.moveTo(x, y);
   }

   /** Sets the offset within the edges; an axis that meets an edge stops its fling. */
   private void moveTo(int x, int y) {
      // Mode 0 holds x at 0. When the content is smaller than the view, the maximum is 0 and the
      // axis cannot move; content 400 high in a view 300 high scrolls y from 0 to 100.
      int maxX = this.mode == 0 ? 0 : Math.max(0, this.contentWidth - this.viewWidth);
      int maxY = Math.max(0, this.contentHeight - this.viewHeight);
      this.offsetX = Math.max(0, Math.min(x, maxX));
      this.offsetY = Math.max(0, Math.min(y, maxY));
      // If the clamp changed the value, that axis hit an edge.
      if(this.offsetX != x) {
         this.speedX = 0;
      }

      if(this.offsetY != y) {
         this.speedY = 0;
      }
   }

   /** The horizontal offset. */
   public int getOffset() {
      return this.offsetX;
   }

   /** The screen y of the content's top. */
   public int getScrollY() {
      // With viewY 50 and offset 30, the content's top is at y 20.
      return this.viewY - this.offsetY;
   }

   /** The screen y of the viewport's top, where the content is held. */
   public int getGrabOffset() {
      return this.viewY;
   }

   /** How far the content's top sits from the viewport's top, 0 or less. */
   public int getGrabBase() {
      return -this.offsetY;
   }

   /** Starts a drag at x, y, catching the content if it is flying. */
   public void pressAt(int x, int y) {
      this.dragging = true;
      this.lastX = x;
      this.lastY = y;
      this.speedX = 0;
      this.speedY = 0;
   }

   /** Moves the content as far as the pointer has gone since the press or the last drag. */
   public void dragTo(int x, int y) {
      if(!this.dragging) {
         return;
      }

      // Dragging the pointer right or down moves the content with it, which lowers the offset.
      this.moveTo(this.offsetX - (x - this.lastX), this.offsetY - (y - this.lastY));
      this.lastX = x;
      this.lastY = y;
   }

   /**
    * Ends a drag with a swipe from downX, downY to x, y that took ms milliseconds: the content
    * flies on at the swipe's average speed.
    */
   public void fling(int x, int y, int ms, int downX, int downY) {
      if(!this.dragging) {
         return;
      }

      this.dragging = false;
      // A swipe that took no time counts as 1 ms, which avoids a division by zero.
      ms = Math.max(ms, 1);
      // Shifting the distance left by 8 gives 1/256 pixel per ms. A swipe 100 pixels upward in 200
      // ms gives (100 << 8) / 200 = 128, half a pixel per ms, and the offset grows.
      this.speedX = this.mode == 0 ? 0 : ((downX - x) << 8) / ms;
      this.speedY = ((downY - y) << 8) / ms;
      this.lastStep = System.currentTimeMillis();
   }

   /** One step of a fling, called every frame: moves for the time since the last step, then slows down. */
   public void step() {
      if(this.speedX == 0 && this.speedY == 0) {
         return;
      }

      long now = System.currentTimeMillis();
      // A gap longer than 200 ms counts as 200 ms, so one stalled frame cannot throw the content
      // far.
      int ms = (int)Math.min(now - this.lastStep, 200L);
      this.lastStep = now;
      // Speed 128 over 50 ms moves 128 * 50 / 256 = 25 pixels.
      this.moveTo(this.offsetX + this.speedX * ms / 256, this.offsetY + this.speedY * ms / 256);
      // The speed keeps 7/8 each step, not each ms, so frame rate sets how fast it slows. Integer
      // division rounds toward zero, so every speed reaches 0 in the end and step() stops.
      this.speedX = this.speedX * 7 / 8;
      this.speedY = this.speedY * 7 / 8;
   }
}
