package Core;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.HitTest;
import unnamed.LevelSelectScreen;
import unnamed.MenuScreen;

import static Core.Phone.*;
import static org.junit.Assert.*;

/** Level select over a saved record: scrolling, tapping, opening a level, and back. */
public class LevelSelectTest {
   @BeforeClass
   public static void start() {
      toMenu();
   }

   @Test
   public void levelSelectOpensTheLevelsTheRecordUnlocked() throws Exception {
      SaveRecord record = GameController.instance.saveRecord;
      // Written before level select opens, so the grid reads level 5 as unlocked.
      act(() -> {
         record.open(true);
         record.writeBoolean(true);
         record.writeHeader(93, (byte)7);
         record.writeInt(5);
         record.close();
      });
      toLevelSelect(false);

      // a drag scrolls the grid of five rows, four at a time
      Field f = LevelSelectScreen.class.getDeclaredField("scroller");
      f.setAccessible(true);
      Scroller scroller = (Scroller)f.get(screen());
      int top = scroller.getScrollY();
      act(() -> {
         // A 70-pixel drag upward, pressed, dragged and released in one step between frames.
         GameController.instance.pointerPressed(130, 270);
         GameController.instance.pointerDragged(130, 200);
         GameController.instance.pointerReleased(130, 200);
      });
      frames(10);
      assertTrue("scrolled up", scroller.getScrollY() < top);

      // back to the menu, and in again: a tap selects level 4, a second tap opens it
      tap(230, 310);
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      frames(30);
      toLevelSelect(false);
      // The first tap only selects level 4; the second, on the same cell, opens it.
      tap(62, 142);
      tap(62, 142);
      until("deployment", () -> screen() instanceof HitTest);
      assertEquals(4, HitTest.deployLevel);

      // leaving deployment rebuilds the menu
      key(SOFT_RIGHT);
      key(SOFT_RIGHT);
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
   }
}
