package Core;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BattleBoard;
import unnamed.CodeScreen;
import unnamed.GameScreen;
import unnamed.HitTest;
import unnamed.LevelSelectScreen;
import unnamed.SeaLandScreen;
import unnamed.Tile;

import static Core.Phone.*;
import static org.junit.Assert.*;

/** "Chơi": terrain, level select, deployment and loading, up to a battle that starts. */
public class NewGameTest {
   @BeforeClass
   public static void start() {
      toMenu();
   }

   /**
    * Reads a private boolean field of the object's own class, not an inherited one.
    */
   static boolean privateBoolean(Object o, String name) throws Exception {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.getBoolean(o);
   }

   @Test
   public void playsFromTheMenuToABattleOnTheDeployedFleet() throws Exception {
      key(FIRE);
      until("the terrain choice", () -> screen() instanceof SeaLandScreen);
      // a tap on the frame below both rows chooses nothing
      tap(120, 318);
      frames(5);
      assertTrue(screen() instanceof SeaLandScreen);
      // Down picks land, the second row. The 25 frames let the screen settle before OK, as
      // toLevelSelect does.
      key(DOWN);
      frames(25);
      key(FIRE);
      until("level select", () -> screen() instanceof LevelSelectScreen);
      assertEquals("land", 1, SeaLandScreen.selectedIndex);

      // the first locked level opens the unlock prompt over the grid; cancel leaves it locked
      key(RIGHT);
      key(FIRE);
      until("the unlock prompt", () -> screen() instanceof CodeScreen);
      assertEquals(2, ((CodeScreen)screen()).selectedLevel);
      key(SOFT_LEFT);
      until("level select again", () -> screen() instanceof LevelSelectScreen);

      key(LEFT);
      key(FIRE);
      until("deployment", () -> screen() instanceof HitTest);
      assertEquals(1, HitTest.deployLevel);

      // skip the dialogue; key 1 takes the first ship out and OK places it where it stands
      key(SOFT_RIGHT);
      // Character keys go in as their char values.
      key('1');
      assertNotNull(HitTest.placedShips[0]);
      assertFalse(privateBoolean(screen(), "isChoosingShip"));
      key(FIRE);
      assertTrue(privateBoolean(screen(), "isChoosingShip"));
      // Auto (a tap at the top) deploys the whole fleet, and a tap on the left soft key starts;
      // a ship may end on the last column or row
      boolean edge = false;
      // Auto is random, so up to 40 deployments are tried for one that ends on column or row 9.
      // For example, spanX 3 at column 7 covers 7 to 9.
      for(int n = 0; n < 40 && !edge; ++n) {
         tap(120, 10);
         for(Tile ship : HitTest.placedShips) {
            edge |= ship.spanX > 1 && ship.column + ship.spanX == 10 || ship.spanY > 1 && ship.row + ship.spanY == 10;
         }
      }
      assertTrue("a ship on the last column or row", edge);
      // key 5 takes the first ship deployed up again; at the board's edges it stays, as does the last one
      Tile first = HitTest.placedShips[0], last = HitTest.placedShips[4];
      int[] at = {last.row, last.column};
      key('5');
      assertFalse(privateBoolean(screen(), "isChoosingShip"));
      // Ten presses each way push the ship past both edges. It must stop with its far end at 10,
      // e.g. a 4-wide ship at column 6.
      for(int n = 0; n < 10; ++n) {
         key(RIGHT);
         key(DOWN);
      }
      assertArrayEquals(new int[]{10, 10}, new int[]{first.row + first.spanY, first.column + first.spanX});
      // Keys move only the ship taken up; the last one keeps its cell.
      assertArrayEquals(at, new int[]{last.row, last.column});
      // Auto again before the fleet is recorded, so the record matches what the battle receives.
      tap(120, 10);
      int[][] cells = new int[5][];
      for(int i = 0; i < 5; ++i) {
         Tile ship = HitTest.placedShips[i];
         assertNotNull(ship);
         cells[i] = new int[]{ship.row, ship.column, ship.spanX, ship.spanY};
      }
      tap(30, 300);
      // The loop may show the briefing before this thread looks.
      until("the battle", () -> screen() instanceof GameScreen || screen() instanceof unnamed.GameFlow);
      assertEquals(1, GameScreen.currentLevel);
      frames(10);

      // the player's board holds the deployed fleet, and both boards are drawn
      for(int i = 0; i < 5; ++i) {
         Tile ship = GameScreen.board.board.playerShips[i];
         assertArrayEquals(cells[i], new int[]{ship.row, ship.column, ship.spanX, ship.spanY});
      }
      // Paints one frame, which must not throw with both boards set.
      shot();

      // the enemy's fleet, drawn anew for each board, may reach the last row too
      boolean[] bottom = {false};
      act(() -> {
         for(int n = 0; n < 40 && !bottom[0]; ++n) {
            // Each new BattleBoard places the enemy fleet anew; up to 40 are tried.
            for(Tile ship : new BattleBoard().enemyShips) {
               bottom[0] |= ship.row + ship.spanY == 10;
            }
         }
      });
      assertTrue("an enemy ship on the last row", bottom[0]);
   }

   @Test
   public void aShipMayNotBePlacedOverOrAgainstAnother() {
      Tile[] fleet = new Tile[5];
      fleet[0] = new Tile(2, 2, 1, 3, 4);
      // a horizontal candidate of three cells
      assertTrue("over it", BattleBoard.touchesShip(0, 2, 3, 1, 3, 0, fleet, -1));
      assertTrue("at its end", BattleBoard.touchesShip(0, 2, 5, 1, 3, 0, fleet, -1));
      assertTrue("along its side", BattleBoard.touchesShip(0, 3, 3, 1, 3, 0, fleet, -1));
      assertFalse("a row apart", BattleBoard.touchesShip(0, 4, 2, 1, 3, 0, fleet, -1));
      assertFalse("a column apart", BattleBoard.touchesShip(0, 2, 6, 1, 3, 0, fleet, -1));
      assertFalse("the ship being moved is not in its own way", BattleBoard.touchesShip(0, 2, 3, 1, 3, 0, fleet, 0));
   }
}
