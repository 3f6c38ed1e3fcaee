/*
 * Plays a level-1 battle and forces it to end as a loss with a chosen score, then waits for the
 * result screen and checks it through reflection on its private fields and through the save
 * record. The tests share one game and run in name order. Each starts from the menu the previous
 * one waited for. The second test expects the 1500 that the first one saved.
 */
package Core;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameScreen;
import unnamed.MenuScreen;
import unnamed.ScoreSubmitScreen;

import static Core.Phone.*;
import static org.junit.Assert.*;

/** The result and score screen at the end of a game, by keys and by touch. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest {
   @BeforeClass
   public static void start() {
      toMenu();
   }

   /** Plays into a battle and ends the game there with the given score, as a lost fleet does. */
   private static ScoreSubmitScreen endGameWith(int score) {
      Battles.battle(1);
      act(() -> {
         GameScreen.currentScore = score;
         GameScreen.gameLost = true;
      });
      until("the result", () -> screen() instanceof ScoreSubmitScreen);
      return (ScoreSubmitScreen)screen();
   }

   private static Object field(Object o, String name) throws Exception {
      // getDeclaredField looks only at the runtime class itself, so a field inherited from a
      // superclass would throw NoSuchFieldException.
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   private static int topScore() {
      SaveRecord record = GameController.instance.saveRecord;
      record.open(false);
      // Rewinding makes the read take the record's first int, which these tests treat as the top
      // score.
      record.rewind();
      return record.readInt();
   }

   private static void backToMenu() {
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      frames(30);
   }

   @Test
   public void a_savesTheNamedScoreThenReportsTheRefusedSms() throws Exception {
      ScoreSubmitScreen result = endGameWith(1500);
      assertNotNull("the lose picture", field(result, "result"));
      until("the score counted up", () -> {
         try {
            // field throws a checked Exception, so inside the predicate it is rethrown unchecked.
            return ((Integer)field(result, "counter")).intValue() == 1500;
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      // The keys come before FIRE, and the record holds 1500 right after FIRE, before the SMS
      // attempt has finished.
      key('6');
      key('6');
      key(FIRE);
      assertEquals(1500, topScore());
      // Engine.busy drops once the refused SMS has been answered, and only then is the message
      // set.
      until("the refused SMS", () -> !Engine.busy);
      assertEquals("Lưu điểm không thành công!", field(result, "message"));
      backToMenu();
   }

   @Test
   public void b_backLeavesWithoutSaving() {
      endGameWith(2500);
      key(SOFT_LEFT);
      backToMenu();
      // Still 1500 from the first test, because leaving with the soft key writes nothing.
      assertEquals(1500, topScore());
   }

   @Test
   public void c_touchSavesWithTheSoftKeyBar() throws Exception {
      ScoreSubmitScreen result = endGameWith(3000);
      frames(5);
      tap(28, 227);
      // The save is written by the tap itself, with no key involved.
      assertEquals(3000, topScore());
      until("the refused SMS", () -> !Engine.busy);
      backToMenu();
   }

   @Test
   public void d_aZeroScoreGoesBackToTheMenuByItself() {
      // No key is pressed here: with a score of 0 the result screen leaves on its own.
      endGameWith(0);
      backToMenu();
   }
}
