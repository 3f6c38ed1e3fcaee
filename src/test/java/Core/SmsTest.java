/*
 * Takes the menu to level select, opens the unlock prompt for the level to the right, and checks
 * two things. A refused SMS leaves that level locked, and so does a code emptied by reflection,
 * which sends nothing. Once the test transport delivers, a paid unlock writes level 2 and goes on
 * to deployment. The unlocked level is read back from the save record, and the two tests run in
 * name order on the same screens.
 */
package Core;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.CodeScreen;
import unnamed.HitTest;
import unnamed.LevelSelectScreen;

import static Core.Phone.*;
import static org.junit.Assert.*;

/** The SMS level unlock, refused by the host and paid through the test's own transport. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsTest {
   @BeforeClass
   public static void start() {
      toMenu();
      toLevelSelect(false);
   }

   private static int unlockedLevel() {
      SaveRecord record = GameController.instance.saveRecord;
      // A record that cannot be opened counts as nothing unlocked.
      if(!record.open(false)) {
         return 0;
      }
      // The int read after writeHeader is taken as the highest unlocked level.
      record.writeHeader(93, (byte)7);
      return record.readInt();
   }

   private static void openUnlockPrompt() {
      key(RIGHT);
      key(FIRE);
      until("the unlock prompt", () -> screen() instanceof CodeScreen);
   }

   @Test
   public void a_aRefusedUnlockLeavesTheLevelLocked() throws Exception {
      openUnlockPrompt();
      key(SOFT_RIGHT);
      until("level select after the failure", () -> screen() instanceof LevelSelectScreen);
      // Level 2 is the one the paid unlock later writes.
      assertTrue("locked", unlockedLevel() < 2);

      // an empty code in /code.dat fails the same way, without sending
      openUnlockPrompt();
      Field code = CodeScreen.class.getDeclaredField("ruleCode");
      code.setAccessible(true);
      act(() -> {
         try {
            code.set(screen(), "");
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         }
         // Calling onKey directly inside act lets Engine.busy be checked at once, before any frame
         // could start a send.
         GameController.instance.currentState.onKey(20);
         assertFalse("nothing sent", Engine.busy);
      });
      until("level select after the failure", () -> screen() instanceof LevelSelectScreen);
      assertTrue("locked", unlockedLevel() < 2);
   }

   @Test
   public void b_aPaidUnlockOpensTheLevelForDeployment() {
      // From here the test transport delivers messages instead of refusing them.
      org.microemu.cldc.sms.Connection.deliver();
      // LEFT offsets one of the two RIGHT presses the previous test made, so the prompt opens on
      // the same level.
      key(LEFT);
      openUnlockPrompt();
      tap(150, 300);
      // once paid, Cancel and OK no longer act: the level is written, and no second SMS goes
      until("the success message", () -> org.microemu.cldc.sms.Connection.lastBody != null && !Engine.busy);
      // Clearing the body means any further send would set it again, which the assertNull below
      // rules out.
      org.microemu.cldc.sms.Connection.lastBody = null;
      key(SOFT_LEFT);
      key(SOFT_RIGHT);
      assertNull(org.microemu.cldc.sms.Connection.lastBody);
      until("deployment for level 2", () -> screen() instanceof HitTest);
      assertEquals("8200", org.microemu.cldc.sms.Connection.lastNumber);
      assertEquals(2, HitTest.deployLevel);
      assertEquals(2, unlockedLevel());
   }
}
