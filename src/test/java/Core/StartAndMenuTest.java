package Core;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AboutScreen;
import unnamed.HighScoreScreen;
import unnamed.HistoryScreen;
import unnamed.MenuScreen;
import unnamed.ScoreSubmitScreen;
import unnamed.StoryScreen;

import static Core.Phone.*;
import static org.junit.Assert.*;

/** Start-up, the sound prompt, the intro story and the main menu, played with keys and touch. */
public class StartAndMenuTest {
   @BeforeClass
   public static void start() {
      // Unlike the other test classes, this one starts from a fresh boot rather than the menu.
      boot();
   }

   private static Object field(Object screen, String name) throws Exception {
      Field f = screen.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(screen);
   }

   /**
    * This local method shadows Phone.toMenu. It only waits for the menu that is already coming.
    */
   private static void toMenu() {
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      frames(30);
   }

   @Test
   public void playsFromStartUpToTheMenuAndItsScreens() throws Exception {
      // start-up read /code.dat; the game server did not answer, so there is no "Game khác"
      assertEquals("8100", ScoreSubmitScreen.phoneNumber);
      assertFalse(MenuScreen.serverAvailable);
      assertEquals(0, MenuScreen.state);
      // a phone that names no platform is of the plain family
      GameController.instance.detectPlatform(GameController.hasPointerEvents, null, 0, GameController.useLegacyDraw);
      assertEquals(0, GameController.platform);

      // the sound prompt: "yes" on the right soft key, once its buttons are in
      frames(20);
      key(SOFT_RIGHT);
      until("the intro story", () -> screen() instanceof HistoryScreen);
      assertTrue(GameController.instance.currentState.audio.isEnabled());

      // the story pauses on the left soft key, and is skipped on the right one
      key(SOFT_LEFT);
      Object story = screen();
      int y = ((Integer)field(story, "textY")).intValue();
      frames(10);
      // An unchanged textY after 10 frames shows that the story is paused.
      assertEquals(y, ((Integer)field(story, "textY")).intValue());
      key(SOFT_RIGHT);
      until("the second story", () -> screen() instanceof StoryScreen);
      key(SOFT_RIGHT);
      toMenu();

      // items: Chơi, Tùy chọn, Giới thiệu, Thoát; Options, then "Âm thanh" turns sound off
      key(DOWN);
      key(FIRE);
      until("the options", () -> MenuScreen.state == 3);
      // "Âm thanh" toggles, and the second press leaves sound on for the later tests.
      key(FIRE);
      assertFalse(GameController.instance.currentState.audio.isEnabled());
      key(FIRE);
      assertTrue(GameController.instance.currentState.audio.isEnabled());

      // "Điểm cao", and back
      key(DOWN);
      key(FIRE);
      until("the high scores", () -> screen() instanceof HighScoreScreen);
      key(SOFT_RIGHT);
      toMenu();

      // "Giới thiệu" by touch: a tap selects the row, a second tap opens it
      tap(110, 160 + 2 * 30 - 10);
      tap(110, 160 + 2 * 30 - 10);
      until("About", () -> screen() instanceof AboutScreen);
      tap(230, 310);
      toMenu();

      // "Thoát" ends the MIDlet
      for(int i = 0; i < 3; ++i) {
         key(DOWN);
      }
      key(FIRE);
      // The save record is gone once the MIDlet has ended.
      until("the end", () -> GameController.instance.saveRecord == null);
   }
}
