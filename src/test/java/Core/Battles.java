package Core;

import unnamed.BattleBoard;
import unnamed.BattleScreen;
import unnamed.GameFlow;
import unnamed.GameScreen;
import unnamed.HitTest;
import unnamed.LevelSelectScreen;
import unnamed.MenuScreen;
import unnamed.SeaLandScreen;

import static Core.Phone.*;
import static org.junit.Assert.*;

/** Plays battles for the tests: into one from the menu, aiming, shooting, and fast frames. */
final class Battles {
   /**
    * The menu's first item ("Chơi", or "Chơi tiếp" once a game is saved), terrain and level select,
    * deployment with Auto at the given level, then the briefing.
    */
   static BattleScreen battle(int level) {
      key(FIRE);
      until("the terrain choice or deployment", () -> screen() instanceof SeaLandScreen || screen() instanceof HitTest);
      if(screen() instanceof SeaLandScreen) {
         frames(5);
         key(FIRE);
         until("level select", () -> screen() instanceof LevelSelectScreen);
         frames(5);
         key(FIRE);
         until("deployment", () -> screen() instanceof HitTest);
      }
      deployAndStart(level);
      return GameScreen.board;
   }

   /**
    * From deployment: Auto, the given level, start. It then plays through the briefing until the
    * board is active with at least one enemy cell in state 1.
    */
   static void deployAndStart(int level) {
      // Until the tutorial is done, deployment opens with its dialogue, which the right soft key
      // skips.
      if(!MenuScreen.tutorialDone) {
         key(SOFT_RIGHT);
      }
      tap(120, 10);
      // Set under the game's lock between Auto and start, so the start tap deploys this level.
      act(() -> HitTest.deployLevel = level);
      tap(30, 300);
      // the loop may push the briefing before this thread looks
      until("the battle", () -> screen() instanceof GameScreen || screen() instanceof GameFlow);
      assertEquals(level, GameScreen.currentLevel);
      play("the briefing", () -> screen() instanceof GameFlow);
      assertEquals(18, ((GameCanvas)screen()).stateId);
      assertEquals(0, GameFlow.mode);
      play("the battle to begin", () -> screen() instanceof GameScreen && GameScreen.board.active && count(BattleBoard.enemyState, 1) > 0);
   }

   /** Runs the game's frames back to back (update only, as the loop does) until the check holds. */
   static void play(String what, Check check) {
      boolean[] held = {false};
      // Each batch holds the lock for 40 updates and then lets the game's own thread run. 150 × 40
      // gives at most 6000 frames.
      for(int batch = 0; batch < 150 && !held[0]; ++batch) {
         act(() -> {
            // The check runs before every update, so a check that already holds costs no frame,
            // and held keeps its last result.
            for(int i = 0; i < 40 && !(held[0] = check.holds()); ++i) {
               GameController.instance.updateGame();
            }
         });
      }
      assertTrue("no " + what + " in 6000 frames", held[0]);
   }

   static void aim(BattleScreen b, int row, int col) {
      // One key per step, waiting until the cursor has left its cell, so no press is counted twice
      // or lost between frames.
      while(b.col != col) {
         int from = b.col;
         key(col < from ? LEFT : RIGHT);
         until("the cursor to move", () -> b.col != from);
      }
      while(b.row != row) {
         int from = b.row;
         key(row < from ? UP : DOWN);
         until("the cursor to move", () -> b.row != from);
      }
   }

   /** Aims, fires with the key and plays until the shot has resolved or the level is over. */
   static void shoot(BattleScreen b, int row, int col) {
      aim(b, row, col);
      int before = BattleBoard.enemyState[row][col];
      key(FIRE);
      // Leaving the battle screen also counts. Otherwise the cell's state must change, its
      // animation must stop, and either the turn has passed or the player may act again.
      play("the shot to resolve", () -> !(screen() instanceof GameScreen) || BattleBoard.enemyState[row][col] != before
            && !b.board.enemyCells[row][col].moving && (!b.playerTurn || b.canAct && !b.busy));
   }

   /** Plays the computer's turn until the player may act again or the game is over. */
   static void computerPlays(BattleScreen b) {
      play("the end of the computer's turn", () -> GameScreen.gameLost || !(screen() instanceof GameScreen) || b.playerTurn && b.canAct && !b.busy);
   }

   /** The enemy cell in the given state nearest to the cursor, or null. */
   static int[] nearest(BattleScreen b, int state) {
      // Distance is rows plus columns: a cursor at (2,3) and a cell at (4,1) are 4 apart. On a tie
      // the earlier cell in row order stays.
      int[] best = null;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            if(BattleBoard.enemyState[r][c] == state && (best == null || Math.abs(r - b.row) + Math.abs(c - b.col) < Math.abs(best[0] - b.row) + Math.abs(best[1] - b.col))) {
               best = new int[]{r, c};
            }
         }
      }
      return best;
   }

   static void miss(BattleScreen b) {
      // The nearest cell still in state 0 is shot, and the turn must then pass.
      int[] cell = nearest(b, 0);
      shoot(b, cell[0], cell[1]);
      assertFalse("a miss passes the turn", b.playerTurn);
   }

   static int count(int[][] grid, int state) {
      int n = 0;
      for(int[] row : grid) {
         for(int s : row) {
            n += s == state ? 1 : 0;
         }
      }
      return n;
   }
}
