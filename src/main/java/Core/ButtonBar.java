package Core;

/**
 * The touch regions of the current screen. A screen registers them in show(); GameController
 * asks which region a pointer event falls in and records the press.
 */
public final class ButtonBar {
   public static boolean pressed = false;
   public static int downX;
   public static int downY;
   public static int downRegion = -1;
   public static int region = -1;
   public static int elapsed;
   private static int count = 0;
   private static int[] ids = new int[32];
   private static int[] rects = new int[32 * 4];

   /** Registers region id over the rectangle x, y, w, h; a later region wins where they overlap. */
   public static void add(int id, int x, int y, int w, int h) {
      // When the arrays are full, both double together so rects keeps four ints per id; the 33rd
      // add grows ids to 64 and rects to 256.
      if(count == ids.length) {
         int[] moreIds = new int[count * 2];
         int[] moreRects = new int[count * 8];
         System.arraycopy(ids, 0, moreIds, 0, count);
         System.arraycopy(rects, 0, moreRects, 0, count * 4);
         ids = moreIds;
         rects = moreRects;
      }

      // Region i keeps its rectangle at rects[i * 4] to rects[i * 4 + 3]: x, y, w, h.
      ids[count] = id;
      rects[count * 4] = x;
      rects[count * 4 + 1] = y;
      rects[count * 4 + 2] = w;
      rects[count * 4 + 3] = h;
      ++count;
   }

   /** The id of the region at x, y, or -1. */
   public static int regionAt(int x, int y) {
      // The scan runs from the last region added, so the later one wins where regions overlap.
      for(int i = count - 1; i >= 0; --i) {
         int r = i * 4;
         // The left and top edges are inside; the right and bottom edges are not.
         if(x >= rects[r] && y >= rects[r + 1] && x < rects[r] + rects[r + 2] && y < rects[r + 1] + rects[r + 3]) {
            return ids[i];
         }
      }

      return -1;
   }

   /** Removes every region. */
   public static void clear() {
      // Only the count is reset; later adds write over the old entries.
      count = 0;
   }

   public static void reset() {
      clear();
      pressed = false;
      downRegion = -1;
      region = -1;
   }

   public static void release() {
      reset();
   }
}
