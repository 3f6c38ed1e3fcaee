package Core;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.BattleScreen;
import unnamed.GameFlow;
import unnamed.GameScreen;
import unnamed.HitTest;
import unnamed.MenuScreen;
import unnamed.PauseMenuScreen;
import unnamed.ScoreSubmitScreen;
import unnamed.Tile;

import static Core.Battles.*;
import static Core.Phone.*;
import static org.junit.Assert.*;

/** Across levels: pause, quitting with a save, continuing it, the next level, the campaign's end. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CampaignTest {
   @BeforeClass
   public static void start() {
      toMenu();
   }

   private static void sinkAll(BattleScreen b) {
      for(Tile ship : b.board.enemyShips) {
         // Stops once the battle screen is left, since the last hit ends the level.
         for(int r = ship.row; r < ship.row + ship.spanY && screen() instanceof GameScreen; ++r) {
            shoot(b, r, ship.column);
         }
      }
   }

   /**
    * Reads the int at a byte offset of the save record. Offset 93 is 1 boolean byte + 23 ints × 4,
    * and 97 is the int after it.
    */
   private static int recordInt(int offset) {
      SaveRecord record = GameController.instance.saveRecord;
      record.open(false);
      record.writeHeader(offset, (byte)7);
      return record.readInt();
   }

   /**
    * Tests run in name order on one game. a leaves a save at level 3, b continues it into level 4,
    * and c wins that battle.
    */
   @Test(timeout = 90000)
   public void a_pausesResumesTogglesSoundAndQuitsWithASave() {
      BattleScreen b = battle(3);
      GameScreen game = (GameScreen)screen();
      // Sound starts on, so the two toggles below end where they began.
      act(() -> game.audio.setEnabled(true));

      // the right soft key pauses; "Chơi tiếp" returns to the same battle
      key(SOFT_RIGHT);
      until("the pause menu", () -> screen() instanceof PauseMenuScreen);
      frames(10);
      key(FIRE);
      // The same instance, so resuming keeps the battle rather than building a new one.
      until("the same battle", () -> screen() == game && !game.menuOpen);

      // losing focus pauses too
      act(() -> GameController.instance.hideNotify());
      until("the pause menu", () -> screen() instanceof PauseMenuScreen);
      frames(10);

      // "Âm thanh" switches sound off, and on again
      key(DOWN);
      key(FIRE);
      assertFalse(game.audio.isEnabled());
      key(FIRE);
      assertTrue(game.audio.isEnabled());

      // "Thoát" saves the level being played and goes to the menu, which now offers "Chơi tiếp"
      key(DOWN);
      key(FIRE);
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      // Offset 97 holds the level being played, after the unlocked level at 93.
      assertEquals(3, recordInt(97));
      assertTrue(MenuScreen.tutorialDone);
      frames(30);
   }

   @Test(timeout = 90000)
   public void b_continuesTheSavedLevelAndMovesOnFromIt() {
      // as after a restart, nothing remembers the level but the record
      act(() -> HitTest.deployLevel = 0);
      // With a save, the menu's first item goes straight to deployment, with no terrain or level
      // select.
      key(FIRE);
      until("deployment", () -> screen() instanceof HitTest);
      tap(120, 10);
      tap(30, 300);
      until("the battle", () -> screen() instanceof GameScreen || screen() instanceof GameFlow);
      assertEquals(3, GameScreen.currentLevel);
      play("the briefing to end", () -> screen() instanceof GameScreen && GameScreen.board.active);

      // the debrief, then deployment for level 4, which level select now opens
      sinkAll(GameScreen.board);
      assertTrue(screen() instanceof GameFlow);
      assertEquals(1, GameFlow.mode);
      play("the next deployment", () -> screen() instanceof HitTest);
      assertEquals(4, HitTest.deployLevel);
      tap(120, 10);
      tap(30, 300);
      until("the battle", () -> screen() instanceof GameScreen || screen() instanceof GameFlow);
      assertEquals(4, GameScreen.currentLevel);
      // Winning level 3 stores 4 as the unlocked level.
      assertEquals(4, recordInt(93));
   }

   @Test(timeout = 90000)
   public void c_winningTheLastLevelEndsTheCampaign() throws Exception {
      play("the briefing to end", () -> screen() instanceof GameScreen && GameScreen.board.active);
      // Made the last level just before its ships are sunk, so this win ends the campaign.
      act(() -> GameScreen.currentLevel = 15);
      sinkAll(GameScreen.board);
      play("the result", () -> screen() instanceof ScoreSubmitScreen);
      // The field is private; a non-null result is the win picture.
      Field result = ScoreSubmitScreen.class.getDeclaredField("result");
      result.setAccessible(true);
      assertNotNull("the win picture", result.get(screen()));
      assertTrue(GameScreen.campaignFinished);
   }
}
