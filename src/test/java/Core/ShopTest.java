package Core;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.BattleBoard;
import unnamed.BattleScreen;
import unnamed.GameScreen;
import unnamed.HitTest;
import unnamed.MenuScreen;
import unnamed.PauseMenuScreen;
import unnamed.SeaLandScreen;
import unnamed.SkillShop;
import unnamed.SkillSlot;
import unnamed.Tile;

import static Core.Battles.*;
import static Core.Phone.*;
import static org.junit.Assert.*;

/**
 * The skill shop over a battle (state 25): its slots, prices, upgrades and SMS purchase, and the
 * eight weapons it sells as the battle uses them. One level-1 sea battle serves the tests in order;
 * the shop reads the level only when it opens, so a test that needs more slots sets the level for
 * that opening and the battle goes on as level 1. The last test plays a land battle.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
   /**
    * These are the shop's exact messages, compared as whole strings.
    */
   private static final String BOUGHT = "Mua thành công!", FAILED = "Mua thất bại!";
   private static final String UPGRADED = "Bạn đã nâng cấp thành công!", NOT_UPGRADED = "Bạn nâng cấp không thành công!";
   private static GameScreen game;
   private static BattleScreen b;

   @BeforeClass
   public static void start() {
      toMenu();
      battleOn(false);
   }

   /** "Chơi" from the menu, the terrain, level 1, Auto deployment, and the briefing played through. */
   private static void battleOn(boolean land) {
      if(((Integer)get(screen(), "menuOffset")).intValue() == 0) {
         // "Chơi tiếp" stands first once a game is saved
         key(DOWN);
         frames(10);
      }
      toLevelSelect(land);
      key(FIRE);
      until("deployment", () -> screen() instanceof HitTest);
      deployAndStart(1);
      game = (GameScreen)screen();
      b = GameScreen.board;
      // 0 is the sea and 1 is the land.
      assertEquals(land ? 1 : 0, SeaLandScreen.selectedIndex);
   }

   private static Object get(Object o, String name) {
      try {
         Field f = o.getClass().getDeclaredField(name);
         f.setAccessible(true);
         return f.get(o);
      } catch (ReflectiveOperationException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Each row is cloned so that later shots don't alter the snapshot; the board is 10 by 10.
    */
   private static int[][] copy(int[][] grid) {
      int[][] c = new int[10][];
      for(int r = 0; r < 10; ++r) {
         c[r] = grid[r].clone();
      }
      return c;
   }

   /** The cells whose state differs from before, as {row, col, before, after}. */
   private static List<int[]> changes(int[][] before, int[][] after) {
      List<int[]> list = new ArrayList<int[]>();
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            if(before[r][c] != after[r][c]) {
               list.add(new int[]{r, c, before[r][c], after[r][c]});
            }
         }
      }
      return list;
   }

   /** A shot turns 0 into a miss (2), 1 into a hit (3) and a mine (4) into an exploded one (5). */
   private static void assertShot(int[] change) {
      assertEquals("cell " + change[0] + "," + change[1], change[2] == 0 ? 2 : change[2] == 1 ? 3 : 5, change[3]);
   }

   // --- the shop

   /** Opens the shop with the left soft key or its touch region, as read at the given level. */
   private static SkillShop open(int level, boolean touch) {
      // The level is set before the shop opens so that it reads it. It is put back to 1 at once,
      // and the battle goes on as level 1.
      act(() -> GameScreen.currentLevel = level);
      if(touch) {
         tap(25, 275);
      } else {
         key(SOFT_LEFT);
      }
      until("the shop", () -> screen() instanceof SkillShop);
      act(() -> GameScreen.currentLevel = 1);
      return (SkillShop)screen();
   }

   private static void closed() {
      play("the battle again", () -> screen() == game);
      assertFalse(game.shopOpen);
   }

   private static int selected(SkillShop shop) {
      return ((Integer)get(shop, "selected")).intValue();
   }

   /** The slots that can be bought, by index. */
   private static String unlocked(SkillShop shop) {
      String s = "";
      SkillSlot[] slots = (SkillSlot[])get(shop, "slots");
      for(int i = 0; i < 8; ++i) {
         // An imageIndex above 7 marks an unlocked slot; at level 5 this gives "012".
         s += slots[i].imageIndex > 7 ? i : "";
      }
      return s;
   }

   /** Slot i's icon: the left column holds 0-3, the right 4-7, 35 px apart. */
   private static void tapSlot(int i) {
      // For example, slot 6 is at (144, 222) and slot 1 is at (104, 187).
      tap(i < 4 ? 104 : 144, 152 + 35 * (i % 4));
   }

   /** From slot 0, by keys. */
   private static void choose(int slot) {
      if(slot > 3) {
         key(RIGHT);
      }
      // Slot 5, for example, takes RIGHT and then one DOWN.
      for(int i = 0; i < slot % 4; ++i) {
         key(DOWN);
      }
   }

   /** The message shown once the purchase or upgrade is decided, SMS included. */
   private static String message(SkillShop shop) {
      // This waits for both the SMS to finish and the message to show, since an SMS purchase
      // decides later than a money one.
      until("the shop's answer", () -> !Engine.busy && ((Integer)get(shop, "messageVisible")).intValue() == 1);
      return (String)get(shop, "messageText");
   }

   private static void messageGone(SkillShop shop) {
      play("the message to go", () -> ((Integer)get(shop, "messageVisible")).intValue() == 0);
   }

   /** Buys the slot at its exact price at level 15, and closes on the message. */
   private static void arm(int slot, int price) {
      // Paying the exact price means money falls to 0, which proves the price.
      act(() -> GameScreen.money = price);
      SkillShop shop = open(15, false);
      choose(slot);
      // The first OK leaves slot choosing for the slot's actions. The second takes the first
      // action, "Mua".
      key(FIRE);
      key(FIRE);
      assertEquals(BOUGHT, message(shop));
      assertEquals("the price of slot " + slot, 0, GameScreen.money);
      closed();
      // pendingAction returns to -1 once the weapon has been handed to the battle.
      play("the weapon", () -> b.pendingAction == -1);
   }

   // --- the battle

   /** Fires (or lets the armed weapon fire) and plays until the shot and the computer's reply are over. */
   private static List<int[]> fire(boolean byKey) {
      int[][] before = copy(BattleBoard.enemyState);
      if(byKey) {
         key(FIRE);
      }
      // First this waits for a cell of the enemy's board to change or for the turn to pass. Then
      // it waits until no weapon mode or busy flag is left.
      play("the shot", () -> !b.playerTurn || changes(before, BattleBoard.enemyState).size() > 0);
      play("the shot to resolve", () -> !b.playerTurn || b.canAct && !b.busy && !b.useRocket && !b.spreadStrike && !b.multiStrike && !b.torpedoMode && !b.findMode);
      List<int[]> changed = changes(before, BattleBoard.enemyState);
      // A passed turn is played out here, so the next shot starts on the player's turn.
      if(!b.playerTurn) {
         computerPlays(b);
      }
      return changed;
   }

   /**
    * This finds the first unshot cell in the square from..to on both axes. It returns null if
    * there is none, and callers index the result directly.
    */
   private static int[] openCell(int from, int to) {
      for(int r = from; r <= to; ++r) {
         for(int c = from; c <= to; ++c) {
            if(BattleBoard.enemyState[r][c] == 0) {
               return new int[]{r, c};
            }
         }
      }
      return null;
   }

   private static Tile enemyShip(int span) {
      for(Tile t : b.board.enemyShips) {
         if(t.spanY == span) {
            return t;
         }
      }
      return null;
   }

   /**
    * This counts threads that have Core.Engine.run on their stack, one for each SMS under way.
    */
   private static int engineThreads() {
      int n = 0;
      for(StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
         for(StackTraceElement e : stack) {
            n += e.getClassName().equals("Core.Engine") && e.getMethodName().equals("run") ? 1 : 0;
         }
      }
      return n;
   }

   // --- the jobs

   @Test
   public void a_opensOverTheBattleWithTheSlotsOfItsLevelAndMovesByKeysAndTouch() {
      // level 1: the mine alone, painted over the battle; the keys stay on it
      SkillShop shop = open(1, false);
      assertEquals(25, shop.stateId);
      assertSame(game, shop.parent);
      assertTrue(game.shopOpen);
      // Level 1 unlocks one slot, and every two levels add another: 1 + (level - 1) / 2, so 5
      // gives 3, 9 gives 5 and 15 gives 8.
      assertEquals("0", unlocked(shop));
      key(DOWN);
      key(UP);
      key(RIGHT);
      // With only slot 0 unlocked, every key leaves the selection on 0.
      assertEquals(0, selected(shop));
      shot();
      key(SOFT_LEFT);
      closed();

      // one slot more every two levels; the keys wrap within the unlocked ones, a column at a time
      shop = open(5, true);
      assertEquals("012", unlocked(shop));
      // Three DOWNs in a column of three unlocked slots wrap back to 0. RIGHT finds nothing
      // unlocked in the right column.
      key(DOWN);
      key(DOWN);
      key(DOWN);
      key(RIGHT);
      assertEquals(0, selected(shop));
      tap(25, 275);
      closed();
      shop = open(9, false);
      assertEquals("01234", unlocked(shop));
      key(RIGHT);
      // Only slot 4 is unlocked in the right column, so DOWN stays there.
      key(DOWN);
      assertEquals(4, selected(shop));
      key(LEFT);
      key(DOWN);
      key(RIGHT);
      assertEquals("slot 5 is locked", 1, selected(shop));
      key(SOFT_LEFT);
      closed();

      // level 15: all eight; keys down a column and across, touch anywhere, and keys go on from there
      shop = open(15, false);
      assertEquals("01234567", unlocked(shop));
      choose(3);
      // DOWN from 3 wraps to 0.
      key(DOWN);
      assertEquals(0, selected(shop));
      // UP from 0 wraps to 3, RIGHT goes to 7, and DOWN wraps to 4.
      key(UP);
      key(RIGHT);
      key(DOWN);
      assertEquals(4, selected(shop));
      tapSlot(1);
      assertEquals(1, selected(shop));
      key(RIGHT);
      assertEquals(5, selected(shop));
      tapSlot(6);
      // From 6, UP goes to 5 and LEFT goes to 1.
      key(UP);
      key(LEFT);
      assertEquals(1, selected(shop));
      tapSlot(4);
      // From 4, DOWN goes to 5.
      key(DOWN);
      assertEquals(5, selected(shop));
      // a second tap on the chosen slot goes on to its actions, as OK does
      assertTrue((Boolean)get(shop, "selecting"));
      tapSlot(5);
      assertFalse((Boolean)get(shop, "selecting"));
      assertEquals(5, selected(shop));
      shot();
      // The touch region that opens the shop also closes it.
      tap(25, 275);
      closed();
      assertSame(game, screen());
      assertSame(b, GameScreen.board);
   }

   @Test
   public void b_buysWithTheMoneyOfTheBattleAndOffersTheSmsWhenItIsShort() {
      // sinking the one-cell ship pays 100: with the 100 the game starts with, 200
      Tile one = enemyShip(1);
      aim(b, one.row, one.column);
      fire(true);
      assertTrue(one.locked);
      assertTrue("a hit keeps the turn", b.playerTurn);
      assertEquals(200, GameScreen.money);

      // 200 is short of the rocket's upgrade (400): the SMS purchase is sent instead, refused here, and nothing changes
      SkillShop shop = open(5, false);
      choose(2);
      // These values are kept to show that a refused upgrade changes neither of them.
      int reach = BattleScreen.gridLimit, level = MenuScreen.upgradeLevels[0];
      key(FIRE);
      // LEFT moves from the purchase to the upgrade, and RIGHT below moves back.
      key(LEFT);
      // The key is pressed inside act so busy is read before the refused SMS answers.
      act(() -> {
         GameController.instance.keyPressed(FIRE);
         assertTrue("on its way", Engine.busy);
      });
      assertEquals(NOT_UPGRADED, message(shop));
      assertEquals(reach, BattleScreen.gridLimit);
      assertEquals(level, MenuScreen.upgradeLevels[0]);
      messageGone(shop);
      assertSame("an upgrade keeps the shop open", shop, screen());

      // and of its price (250): refused the same way, the shop closes and no weapon is armed
      key(RIGHT);
      act(() -> {
         GameController.instance.keyPressed(FIRE);
         assertTrue("on its way", Engine.busy);
      });
      assertEquals(FAILED, message(shop));
      closed();
      assertEquals(-1, b.pendingAction);
      assertFalse(b.useRocket);
      assertEquals(200, GameScreen.money);

      // with no number for the slot, the failure shows at once and nothing is sent
      String number = SkillShop.confirmMessages[2];
      // This field is static and outlives the test, so the number is put back below for the later
      // SMS tests.
      act(() -> SkillShop.confirmMessages[2] = "");
      SkillShop empty = open(5, false);
      choose(2);
      key(FIRE);
      act(() -> {
         GameController.instance.keyPressed(FIRE);
         assertFalse(Engine.busy);
         assertEquals(FAILED, get(empty, "messageText"));
      });
      act(() -> SkillShop.confirmMessages[2] = number);
      closed();
      assertFalse(b.useRocket);

      // the money buys the mine (100): laid on an empty cell of the player's board once the shop has closed
      int mines = count(BattleBoard.playerState, 4);
      shop = open(5, false);
      key(FIRE);
      key(FIRE);
      assertEquals(BOUGHT, message(shop));
      // 200 less the mine's 100 leaves 100.
      assertEquals(100, GameScreen.money);
      closed();
      play("the mine", () -> b.pendingAction == -1);
      assertEquals(mines + 1, count(BattleBoard.playerState, 4));
   }

   @Test
   public void c_closingGoesBackToTheBattleWhoseNextShotTakesTheWeapon() {
      int[][] enemy = copy(BattleBoard.enemyState);
      act(() -> GameScreen.money = 200);
      // Level 3 unlocks slots 0 and 1. The torpedo costs the whole 200.
      SkillShop shop = open(3, false);
      choose(1);
      key(FIRE);
      key(FIRE);
      assertEquals(BOUGHT, message(shop));
      assertEquals(0, GameScreen.money);
      closed();
      // the same battle, untouched, drawn again without the shop; the torpedo is armed and the shop stays shut
      assertSame(game, screen());
      assertSame(b, GameScreen.board);
      assertNull(game.child);
      assertEquals(0, changes(enemy, BattleBoard.enemyState).size());
      play("the torpedo", () -> b.torpedoMode);
      shot();
      // With the torpedo armed, the soft key doesn't reopen the shop.
      key(SOFT_LEFT);
      assertSame(game, screen());

      // the next shot: the torpedo on one cell of the two-cell ship sinks all of it
      Tile two = enemyShip(2);
      int sunk = b.enemyShipsSunk;
      // This is the ship's second cell, one row down from the ship's row, since the ship spans
      // rows.
      aim(b, two.row + 1, two.column);
      List<int[]> changed = fire(true);
      assertEquals(2, changed.size());
      assertEquals(3, BattleBoard.enemyState[two.row][two.column]);
      assertEquals(3, BattleBoard.enemyState[two.row + 1][two.column]);
      assertTrue(two.locked);
      assertEquals(sunk + 1, b.enemyShipsSunk);
      // Money was 0 after the torpedo, so sinking the two-cell ship paid 80.
      assertEquals(80, GameScreen.money);
      assertFalse(b.torpedoMode);

      // and the shot after it is an ordinary one
      int[] cell = openCell(0, 9);
      aim(b, cell[0], cell[1]);
      // One cell changing shows that the torpedo mode has ended.
      assertEquals(1, fire(true).size());
   }

   @Test
   public void d_eachWeaponDoesWhatTheBattleMakesOfIt() {
      // find (400): fires by itself once the shop has closed, at one cell of the enemy's board
      arm(4, 400);
      List<int[]> changed = fire(false);
      assertEquals(1, changed.size());
      assertShot(changed.get(0));

      // rocket (250): down the cursor's column, every open cell of its first gridLimit rows, wherever the cursor stands
      arm(2, 250);
      int col = 0;
      // This needs a column whose rows 0 and 1 are open and whose row 6 holds no shot. The cursor
      // stands on row 6, yet at gridLimit 2 exactly rows 0 and 1 change.
      while(BattleBoard.enemyState[0][col] != 0 || BattleBoard.enemyState[1][col] != 0 || BattleBoard.enemyState[6][col] > 1) {
         ++col;
      }
      aim(b, 6, col);
      assertEquals(2, BattleScreen.gridLimit);
      changed = fire(true);
      assertEquals(2, changed.size());
      for(int[] c : changed) {
         assertEquals(col, c[1]);
         assertTrue(c[0] < 2);
         assertShot(c);
      }

      // spread (350): up to spreadCount shells, each within two cells of the cursor
      arm(3, 350);
      int[] cell = openCell(2, 7);
      aim(b, cell[0], cell[1]);
      changed = fire(true);
      assertTrue(changed.size() <= BattleScreen.spreadCount);
      for(int[] c : changed) {
         assertTrue(Math.abs(c[0] - cell[0]) <= 2 && Math.abs(c[1] - cell[1]) <= 2);
         assertShot(c);
      }

      // radar (400), at its first level: the four diagonal neighbours, empty ones shown as misses, the
      // others marked; no shot, and the turn passes
      arm(5, 400);
      // The cell is kept within 1..8 so all four diagonal neighbours lie on the board.
      cell = openCell(1, 8);
      aim(b, cell[0], cell[1]);
      int[][] before = copy(BattleBoard.enemyState);
      key(FIRE);
      play("the radar", () -> !b.playerTurn);
      for(int[] c : changes(before, BattleBoard.enemyState)) {
         assertTrue(Math.abs(c[0] - cell[0]) == 1 && Math.abs(c[1] - cell[1]) == 1);
         assertEquals(0, c[2]);
         assertEquals(2, c[3]);
      }
      for(int dr = -1; dr <= 1; dr += 2) {
         for(int dc = -1; dc <= 1; dc += 2) {
            int s = before[cell[0] + dr][cell[1] + dc];
            // Ship (1) and mine (4) neighbours keep their state but are marked by result 4.
            if(s == 1 || s == 4) {
               assertEquals(4, b.board.enemyCells[cell[0] + dr][cell[1] + dc].result);
            }
         }
      }
      // The turn has already passed, so this only plays the computer's reply.
      fire(false);

      // bombers (450): bomberCount shells fall on one 5x5 square
      arm(6, 450);
      cell = openCell(0, 9);
      aim(b, cell[0], cell[1]);
      changed = fire(true);
      assertTrue(changed.size() <= BattleScreen.bomberCount);
      int top = 9, bottom = 0, left = 9, right = 0;
      for(int[] c : changed) {
         top = Math.min(top, c[0]);
         bottom = Math.max(bottom, c[0]);
         left = Math.min(left, c[1]);
         right = Math.max(right, c[1]);
         assertShot(c);
      }
      assertTrue(bottom - top <= 4 && right - left <= 4);

      // mine (100), then shield (1000): a miss keeps the turn once, the next passes it; the computer,
      // aimed at the mine, sets it off, and a cell of the enemy's fleet shows
      arm(0, 100);
      // arm(0, 100) has just laid one, so a mine is found. The last one in row order is kept.
      int[] mine = null;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            mine = BattleBoard.playerState[r][c] == 4 ? new int[]{r, c} : mine;
         }
      }
      arm(7, 1000);
      assertTrue(b.shieldOn);
      cell = openCell(0, 9);
      aim(b, cell[0], cell[1]);
      fire(true);
      assertTrue("the shield keeps the turn", b.playerTurn);
      assertEquals(0, BattleScreen.shieldCount);
      ArrayDeque<Integer> aims = new ArrayDeque<Integer>();
      aims.add(mine[0]);
      aims.add(mine[1]);
      // The computer's next two draws return the mine's row and then its column, so its shot lands
      // on the mine. Later draws are random again.
      act(() -> b.board.random = new Random() {
         public int nextInt(int n) {
            return aims.isEmpty() ? super.nextInt(n) : aims.poll().intValue();
         }
      });
      // These are enemy ship cells already shown before the mine goes off.
      int shown = 0;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            shown += BattleBoard.enemyState[r][c] == 1 && b.board.enemyCells[r][c].pieceType == 4 ? 1 : 0;
         }
      }
      cell = openCell(0, 9);
      aim(b, cell[0], cell[1]);
      fire(true);
      assertFalse(b.shieldOn);
      assertEquals("the mine went off", 5, BattleBoard.playerState[mine[0]][mine[1]]);
      int now = 0;
      for(int r = 0; r < 10; ++r) {
         for(int c = 0; c < 10; ++c) {
            now += BattleBoard.enemyState[r][c] == 1 && b.board.enemyCells[r][c].pieceType == 4 ? 1 : 0;
         }
      }
      assertEquals(shown + 1, now);
   }

   @Test
   public void e_upgradesRaiseEachWeaponAtItsPriceUpToItsCap() {
      // by touch, each upgradable slot at its exact price: the stat, its "Lv", and the shop stays open
      int[] price = {400, 600, 700, 700, 800, 1500};
      int[] step = {2, 1, 1, 1, 2, 1};
      SkillShop shop = open(15, true);
      for(int slot = 2; slot < 8; ++slot) {
         int p = price[slot - 2];
         act(() -> GameScreen.money = p);
         int stat = stat(slot), level = MenuScreen.upgradeLevels[slot - 2];
         tapSlot(slot);
         // This is the "Nâng cấp" button; (16, 85) is "Mua".
         tap(100, 85);
         assertEquals(UPGRADED, message(shop));
         assertEquals("upgrade " + slot, stat + step[slot - 2], stat(slot));
         assertEquals(level + 1, MenuScreen.upgradeLevels[slot - 2]);
         assertEquals(0, GameScreen.money);
         messageGone(shop);
         assertSame(shop, screen());
      }

      // the rocket up to its cap (gridLimit 10): then "Nâng cấp" is no longer offered, its button only cancels
      act(() -> GameScreen.money = 1200);
      tapSlot(2);
      for(int i = 0; i < 3; ++i) {
         tap(100, 85);
         assertEquals(UPGRADED, message(shop));
         messageGone(shop);
      }
      assertEquals(10, BattleScreen.gridLimit);
      assertEquals(5, MenuScreen.upgradeLevels[0]);
      act(() -> GameScreen.money = 400);
      // At the cap the button only cancels: the message is FAILED, the money is kept, and the shop
      // closes.
      tap(100, 85);
      assertEquals(FAILED, message(shop));
      assertEquals(10, BattleScreen.gridLimit);
      assertEquals(400, GameScreen.money);
      closed();

      // and a rocket fired now shoots every open cell of the column, here one with no ship left in it
      arm(2, 250);
      int col = 0;
      // This needs a column with no unhit ship cell and an open bottom row. At gridLimit 10 every
      // open cell of it is shot.
      while(inColumn(col, 1) > 0 || BattleBoard.enemyState[9][col] != 0) {
         ++col;
      }
      int open = inColumn(col, 0);
      aim(b, 9, col);
      assertEquals(open, fire(true).size());
      assertEquals(0, inColumn(col, 0));
   }

   private static int inColumn(int col, int state) {
      int n = 0;
      for(int r = 0; r < 10; ++r) {
         n += BattleBoard.enemyState[r][col] == state ? 1 : 0;
      }
      return n;
   }

   private static int stat(int slot) {
      // Index slot - 2 matches price and step above.
      return new int[]{BattleScreen.gridLimit, BattleScreen.spreadCount, BattleScreen.findLevel, BattleScreen.radarLevel, BattleScreen.bomberCount, BattleScreen.shieldCount}[slot - 2];
   }

   @Test
   public void f_aPaidSmsGrantsThePurchaseOrTheUpgradeOnce() {
      // This switches the test's SMS transport to delivering, so the sends below are paid.
      org.microemu.cldc.sms.Connection.deliver();

      // a purchase paid by SMS: the torpedo, armed as if bought, the money untouched
      act(() -> GameScreen.money = 0);
      SkillShop shop = open(15, false);
      choose(1);
      key(FIRE);
      key(FIRE);
      assertEquals(BOUGHT, message(shop));
      // The SMS body and number are checked exactly as sent.
      assertEquals("GAME KH HS0025 ", org.microemu.cldc.sms.Connection.lastBody);
      assertEquals("8300", org.microemu.cldc.sms.Connection.lastNumber);
      closed();
      play("the torpedo", () -> b.torpedoMode);
      assertEquals(0, GameScreen.money);
      int[] cell = openCell(0, 9);
      aim(b, cell[0], cell[1]);
      fire(true);

      // an upgrade paid by SMS: the spread gets one shell more, and no weapon is armed
      shop = open(15, false);
      choose(3);
      int shells = BattleScreen.spreadCount, level = MenuScreen.upgradeLevels[1];
      key(FIRE);
      key(LEFT);
      key(FIRE);
      assertEquals(UPGRADED, message(shop));
      assertEquals(shells + 1, BattleScreen.spreadCount);
      assertEquals(level + 1, MenuScreen.upgradeLevels[1]);
      assertEquals(0, GameScreen.money);
      messageGone(shop);
      key(SOFT_LEFT);
      closed();
      frames(5);
      assertEquals(-1, b.pendingAction);
      assertFalse(b.spreadStrike);

      // while the SMS is on its way, neither OK again, the soft key, nor a tap sends another or changes the slot
      SkillShop radar = open(15, false);
      choose(5);
      key(FIRE);
      // Everything is done in one act, with the sleeps, so the SMS is still on its way when the
      // later presses and taps arrive.
      act(() -> {
         GameController.instance.keyPressed(FIRE);
         try {
            Thread.sleep(300);
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
         GameController.instance.keyPressed(FIRE);
         GameController.instance.keyPressed(SOFT_LEFT);
         GameController.instance.pointerPressed(104, 152);
         GameController.instance.pointerReleased(104, 152);
         GameController.instance.pointerPressed(25, 275);
         GameController.instance.pointerReleased(25, 275);
         try {
            Thread.sleep(200);
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
         // Exactly one Engine thread means one SMS, however many presses came.
         assertEquals("one SMS", 1, engineThreads());
         assertEquals(5, selected(radar));
      });
      assertEquals(BOUGHT, message(radar));
      closed();
      play("the radar", () -> b.useRadar);
   }

   @Test
   public void z_aLandPlayerCannotBuyTheSeaWeaponsByTouchEither() {
      key(SOFT_RIGHT);
      until("the pause menu", () -> screen() instanceof PauseMenuScreen);
      key(DOWN);
      key(DOWN);
      key(FIRE);
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      frames(30);
      battleOn(true);

      // rocket (2) and bombers (6) stay locked on land: keys and taps on "Mua" and "Nâng cấp" do nothing
      act(() -> GameScreen.money = 1000);
      SkillShop shop = open(15, false);
      // On land, slots 2 and 6 stay locked.
      assertEquals("013457", unlocked(shop));
      choose(2);
      key(FIRE);
      key(FIRE);
      assertEquals(0, ((Integer)get(shop, "messageVisible")).intValue());
      // This checks slot 2 and then slot 6.
      for(int slot = 2; slot <= 6; slot += 4) {
         tapSlot(slot);
         assertEquals(slot, selected(shop));
         tap(16, 85);
         tap(100, 85);
         assertEquals(0, ((Integer)get(shop, "messageVisible")).intValue());
      }
      assertEquals(1000, GameScreen.money);
      // while an unlocked one sells by touch as by keys
      tapSlot(3);
      tap(16, 85);
      assertEquals(BOUGHT, message(shop));
      // 1000 less the spread's 350 leaves 650.
      assertEquals(650, GameScreen.money);
      closed();
      play("the spread", () -> b.spreadStrike);
      assertFalse(b.useRocket || b.multiStrike);
   }
}
