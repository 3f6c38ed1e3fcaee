package Core;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BattleBoard;
import unnamed.BattleScreen;
import unnamed.GameFlow;
import unnamed.GameScreen;
import unnamed.HitTest;
import unnamed.MenuScreen;
import unnamed.PauseMenuScreen;
import unnamed.ScoreSubmitScreen;
import unnamed.SkillShop;
import unnamed.Tile;

import static Core.Battles.*;
import static Core.Phone.*;
import static org.junit.Assert.*;

/**
 * The battle, played from the menu as NewGameTest does: the player's shots, the computer's, a won
 * level, a lost game, the soft keys, and the rules they rest on. Where only the outcome matters the
 * game's own frames are run back to back (play), so a battle takes seconds instead of minutes.
 */
public class BattleTest {
   @BeforeClass
   public static void start() {
      toMenu();
   }

   private static Object field(Object o, Class<?> c, String name) throws Exception {
      Field f = c.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   /** Leaves whatever a test ended on for the menu: the pause menu's "Thoát", or the result screen. */
   @After
   public void backToTheMenu() {
      // In mode 0, the game's frames run until the battle screen returns.
      if(screen() instanceof GameFlow && GameFlow.mode == 0) {
         play("the battle", () -> screen() instanceof GameScreen);
      }
      if(screen() instanceof GameScreen && GameScreen.board.board != null) {
         // The right soft key opens the pause menu. Two downs and fire pick its third entry,
         // "Thoát".
         key(SOFT_RIGHT);
         until("the pause menu", () -> screen() instanceof PauseMenuScreen);
         key(DOWN);
         key(DOWN);
         key(FIRE);
      } else if(screen() instanceof ScoreSubmitScreen && GameScreen.currentScore != 0) {
         key(SOFT_LEFT);
      }
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      frames(30);
   }

   @Test(timeout = 60000)
   public void thePlayerAimsByKeysAndTouchAndFires() {
      BattleScreen b = battle(1);
      BattleBoard board = b.board;
      assertTrue(b.playerTurn);
      // keys and the touch arrows (left, right, up, down, fire along the top) move the cursor
      assertArrayEquals(new int[]{5, 5}, new int[]{b.row, b.col});
      key(LEFT);
      key(UP);
      until("the cursor at 4,4", () -> b.row == 4 && b.col == 4);
      // The top arrows sit 45 apart: x 30 left, 75 right, 120 fire, 165 up, 210 down. From 4,4,
      // one right and two down give 6,5.
      tap(75, 20);
      tap(210, 20);
      tap(210, 20);
      assertArrayEquals(new int[]{6, 5}, new int[]{b.row, b.col});
      tap(30, 20);
      tap(165, 20);
      assertArrayEquals(new int[]{5, 4}, new int[]{b.row, b.col});

      // the shortest enemy ship: a hit shows, scores 5 and keeps the turn
      Tile ship = board.enemyShips[0];
      // Ships run down a column from row over spanY rows, so the shortest one needs the fewest
      // shots.
      for(Tile t : board.enemyShips) {
         ship = t.spanY < ship.spanY ? t : ship;
      }
      int score = GameScreen.currentScore, money = GameScreen.money;
      aim(b, ship.row, ship.column);
      tap(120, 20);
      int r0 = ship.row, c0 = ship.column;
      // Enemy state 3 marks a hit cell, and piece type 2 is its picture.
      play("the hit", () -> BattleBoard.enemyState[r0][c0] == 3 && b.canAct && !b.busy);
      assertEquals(2, board.enemyCells[r0][c0].pieceType);
      assertEquals(score + 5, GameScreen.currentScore);
      assertTrue("a hit keeps the turn", b.playerTurn);
      shot();

      // a cell already shot takes no shot
      key(FIRE);
      frames(3);
      assertFalse(b.busy);
      assertTrue(b.canAct && b.playerTurn);

      // its last cell sinks it: marked (drawn from then on) and paid by its length
      for(int r = ship.row + 1; r < ship.row + ship.spanY; ++r) {
         shoot(b, r, ship.column);
      }
      assertTrue(ship.locked);
      assertEquals(1, b.enemyShipsSunk);
      // That is 5 points per cell and (6 - length) * 20 in money. A ship of length 2 gives 10 and
      // 80.
      assertEquals(score + 5 * ship.spanY, GameScreen.currentScore);
      assertEquals(money + (6 - ship.spanY) * 20, GameScreen.money);
      assertTrue(b.playerTurn);

      // an empty cell: the miss shows and the turn passes
      int[] cell = nearest(b, 0);
      miss(b);
      // State 2 marks a miss.
      assertEquals(2, BattleBoard.enemyState[cell[0]][cell[1]]);
      assertNotEquals(-1, board.enemyCells[cell[0]][cell[1]].pieceType);
      shot();
   }

   @Test(timeout = 60000)
   public void theComputerFiresBackWithTheWeaponsOfItsLevel() throws Exception {
      BattleScreen b = battle(12);
      // the weapon draw (one in seven each) falls on the air strike, which level 12 brings, of 7 shells
      Random weapons = new Random() {
         int step = 0;

         public int nextInt(int n) {
            // weapon 4, then (2 << 1) + 3 shells
            if(n == 7 && this.step == 0 || n == 3 && this.step == 1) {
               return ++this.step == 1 ? 4 : 2;
            }
            return super.nextInt(n);
         }
      };
      Field random = BattleScreen.class.getDeclaredField("random"), landed = BattleScreen.class.getDeclaredField("hitsLanded");
      random.setAccessible(true);
      landed.setAccessible(true);
      act(() -> {
         try {
            random.set(b, weapons);
            // the count a finished spread strike of the player's (three shells) leaves behind
            landed.setInt(b, 3);
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         }
      });
      // The player's board is copied before the computer's turn. The enemy board is copied after
      // the player's miss, so the computer's turn can be checked for leaving it unchanged.
      int[][] player = new int[10][10], enemy = new int[10][10];
      for(int r = 0; r < 10; ++r) {
         player[r] = BattleBoard.playerState[r].clone();
      }
      miss(b);
      for(int r = 0; r < 10; ++r) {
         enemy[r] = BattleBoard.enemyState[r].clone();
      }
      play("the air strike", () -> b.airStrikeActive);
      assertEquals("the strike counts its own shells only", 0, landed.getInt(b));
      int shells = ((Integer)field(b, BattleScreen.class, "airStrikeCount")).intValue();
      assertEquals(7, shells);
      play("the shells to land", () -> {
         shot();
         return !b.airStrikeActive;
      });

      // its shells fall on one 5x5 square of the player's board and shoot each cell once
      int top = 9, bottom = 0, left = 9, right = 0, struck = 0;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            if(BattleBoard.playerState[r][c] != player[r][c]) {
               // Each struck cell moves one step: 0 to 2, 1 to 3, 4 to 5.
               assertEquals("0 miss, 1 hit, 4 mine", player[r][c] == 0 ? 2 : player[r][c] == 1 ? 3 : 5, BattleBoard.playerState[r][c]);
               top = Math.min(top, r);
               bottom = Math.max(bottom, r);
               left = Math.min(left, c);
               right = Math.max(right, c);
               ++struck;
            }
         }
      }
      // Cells are counted once, however many shells fall on them, so there can be fewer cells than
      // shells.
      assertTrue(struck + " cells", struck >= 1 && struck <= shells);
      // Inside a 5x5 square, the largest minus the smallest row or column is at most 4.
      assertTrue(bottom - top <= 4 && right - left <= 4);

      // the rest of its turn follows its rules for the level, on the player's board only
      computerPlays(b);
      assertTrue(GameScreen.gameLost || b.playerTurn);
      for(int r = 0; r < 10; ++r) {
         assertArrayEquals(enemy[r], BattleBoard.enemyState[r]);
      }
   }

   @Test(timeout = 60000)
   public void sinkingTheWholeFleetWinsTheLevel() {
      BattleScreen b = battle(2);
      Tile[] fleet = b.board.enemyShips;
      Tile last = fleet[fleet.length - 1];
      for(Tile ship : fleet) {
         // The last ship keeps its final cell, so the winning shot is fired on its own below.
         for(int r = ship.row; r < ship.row + ship.spanY - (ship == last ? 1 : 0); ++r) {
            shoot(b, r, ship.column);
            assertTrue("a hit keeps the turn", b.playerTurn);
         }
      }
      assertEquals(4, b.enemyShipsSunk);
      int score = GameScreen.currentScore, money = GameScreen.money;
      GameScreen game = (GameScreen)screen();
      shoot(b, last.row + last.spanY - 1, last.column);

      // the hit, the level's 50 per level past the first; the ship's pay and 20 more
      assertEquals(score + 5 + 50, GameScreen.currentScore);
      assertEquals(money + (6 - last.spanY) * 20 + 20, GameScreen.money);
      assertTrue(screen() instanceof GameFlow);
      // State 18 with mode 1 is the dialogue between levels, opened over the same game screen.
      assertEquals(18, ((GameCanvas)screen()).stateId);
      assertEquals(1, GameFlow.mode);
      assertSame(game, ((GameCanvas)screen()).parent);
      score = GameScreen.currentScore;

      // after the dialogue, the next level's deployment; its battle saves the progress and carries the score
      play("the next deployment", () -> screen() instanceof HitTest);
      assertEquals(3, HitTest.deployLevel);
      deployAndStart(3);
      assertEquals(score, GameScreen.currentScore);
      SaveRecord record = GameController.instance.saveRecord;
      int saved = score;
      act(() -> {
         assertTrue(record.open(false));
         record.rewind();
         // The record is read as ints: 8 are skipped, the level 2 score is at index 8, 14 more are
         // skipped, and the level reached is at index 23.
         for(int i = 0; i < 7 + 1; ++i) {
            record.readInt();
         }
         assertEquals("level 2's score", saved, record.readInt());
         for(int i = 2; i < 16; ++i) {
            record.readInt();
         }
         assertEquals("the level reached, which level select opens", 3, record.readInt());
      });
   }

   @Test(timeout = 60000)
   public void losingTheWholeFleetEndsTheGame() throws Exception {
      BattleScreen b = battle(12);
      BattleBoard board = b.board;
      // The loop runs at most 40 rounds of a player miss and a computer turn, and stops once the
      // game is lost or the screen changes.
      for(int turn = 0; turn < 40 && screen() instanceof GameScreen && !GameScreen.gameLost; ++turn) {
         miss(b);
         computerPlays(b);
      }
      play("the result", () -> screen() instanceof ScoreSubmitScreen);

      // every ship of the player's is sunk, and the game ends on the result screen with the lose picture
      assertEquals(5, b.shipsSunk);
      for(Tile ship : board.playerShips) {
         assertTrue(ship.locked);
      }
      // No intact ship cell is left on the player's board.
      assertEquals(0, count(BattleBoard.playerState, 1));
      assertTrue("lost", GameScreen.gameLost);
      assertFalse(GameScreen.campaignFinished);
      // State 12 is the result screen.
      assertEquals(12, ((GameCanvas)screen()).stateId);
      assertNotNull(field(screen(), ScoreSubmitScreen.class, "result"));
   }

   @Test(timeout = 60000)
   public void theSoftKeysOpenThePauseMenuAndTheShop() {
      BattleScreen b = battle(1);
      GameScreen game = (GameScreen)screen();

      // right soft key, by key or touch: the pause menu over the battle, left with "clear"
      for(int i = 0; i < 2; ++i) {
         if(i == 0) {
            key(SOFT_RIGHT);
         } else {
            tap(215, 275);
         }
         until("the pause menu", () -> screen() instanceof PauseMenuScreen);
         assertEquals(3, ((GameCanvas)screen()).stateId);
         assertSame(game, ((GameCanvas)screen()).parent);
         assertTrue(game.menuOpen);
         key(CLEAR);
         until("the battle again", () -> screen() == game);
         assertFalse(game.menuOpen);
      }

      // left soft key, by key or touch, on the player's idle turn: the skill shop, left with the same key
      for(int i = 0; i < 2; ++i) {
         if(i == 0) {
            key(SOFT_LEFT);
         } else {
            tap(25, 275);
         }
         until("the shop", () -> screen() instanceof SkillShop);
         assertEquals(25, ((GameCanvas)screen()).stateId);
         assertSame(game, ((GameCanvas)screen()).parent);
         assertTrue(game.shopOpen);
         key(SOFT_LEFT);
         until("the battle again", () -> screen() == game);
         assertFalse(game.shopOpen);
      }

      // while a shot flies the shop stays shut; the pause menu still opens
      aim(b, nearest(b, 0)[0], nearest(b, 0)[1]);
      key(FIRE);
      until("the shot", () -> b.busy);
      key(SOFT_LEFT);
      frames(3);
      assertSame(game, screen());
      key(SOFT_RIGHT);
      until("the pause menu", () -> screen() instanceof PauseMenuScreen);
      key(CLEAR);
      until("the battle again", () -> screen() == game);
   }

   /** Draws the computer's cells from a list before it goes on at random. */
   private static final class Scripted extends Random {
      final java.util.ArrayDeque<Integer> next = new java.util.ArrayDeque<Integer>();

      public int nextInt(int n) {
         return this.next.isEmpty() ? super.nextInt(n) : this.next.poll().intValue();
      }
   }

   @Test(timeout = 60000)
   public void theComputerNeverAimsAtACellItHasShotAnExplodedMineIncluded() {
      BattleScreen b = battle(1);
      // a mine laid on the player's board as the shop's mine does (action 1), and the computer's first aim on it
      act(() -> b.pendingAction = 1);
      play("the mine", () -> b.pendingAction == -1);
      int[] mine = null;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            mine = BattleBoard.playerState[r][c] == 4 ? new int[]{r, c} : mine;
         }
      }
      assertTrue(b.board.playerCells[mine[0]][mine[1]].hasFlag);
      Scripted aims = new Scripted();
      aims.next.add(mine[0]);
      aims.next.add(mine[1]);
      act(() -> b.board.random = aims);
      miss(b);
      computerPlays(b);
      assertEquals("the mine explodes", 5, BattleBoard.playerState[mine[0]][mine[1]]);
      assertEquals(5, b.board.playerCells[mine[0]][mine[1]].pieceType);
      assertTrue(b.playerTurn);

      // aimed at the exploded mine again, it looks for another cell, and its turn ends
      int shotBefore = 100 - count(BattleBoard.playerState, 0) - count(BattleBoard.playerState, 1);
      aims.next.add(mine[0]);
      aims.next.add(mine[1]);
      miss(b);
      computerPlays(b);
      assertTrue(b.playerTurn);
      assertTrue(100 - count(BattleBoard.playerState, 0) - count(BattleBoard.playerState, 1) > shotBefore);
   }

   @Test(timeout = 60000)
   public void eachEnemyMineRevealsAnotherCellOfThePlayersFleet() {
      BattleScreen b = battle(12);
      // a shield, as the shop's gives it (action 8), keeps the turn after the first mine
      act(() -> b.pendingAction = 8);
      play("the shield", () -> b.pendingAction == -1);
      assertTrue(b.shieldOn);
      for(int n = 1; n <= 2; ++n) {
         int[] mine = nearest(b, 4);
         shoot(b, mine[0], mine[1]);
         assertEquals("the mine explodes", 5, BattleBoard.enemyState[mine[0]][mine[1]]);
         assertEquals(5, b.board.enemyCells[mine[0]][mine[1]].pieceType);
         assertEquals("the shield is spent on the first", n == 1, b.playerTurn);
         // Each mine set off adds one charge and reveals one intact cell.
         assertEquals(n, b.mineCharges);
         assertEquals(n, revealed(b));
         shot();
      }

      // the computer spends its charges on revealed cells, never on one that is gone
      computerPlays(b);
      // Charges never exceed the intact revealed cells, because a cell that was shot no longer
      // counts.
      assertTrue(GameScreen.gameLost || b.mineCharges <= revealed(b));
   }

   /** Intact cells of the player's fleet revealed to the computer by the mines the player set off. */
   private static int revealed(BattleScreen b) {
      int n = 0;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            // Revealed means an intact ship cell (state 1) drawn as piece type 4.
            n += BattleBoard.playerState[r][c] == 1 && b.board.playerCells[r][c].pieceType == 4 ? 1 : 0;
         }
      }
      return n;
   }
}
