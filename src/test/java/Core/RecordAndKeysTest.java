/*
 * Checks that SaveRecord rewrites an int at a byte offset without disturbing the rest of the
 * record, and that KeyMap holds a key for exactly one frame after clear. The phone is booted first
 * so the record store and the game's static state exist.
 */
package Core;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The save record's layout and the key latch that every screen's input rests on. */
public class RecordAndKeysTest {
   @BeforeClass
   public static void start() {
      Phone.boot();
   }

   @Test
   public void writesAtAnOffsetKeepingTheRestOfTheRecord() throws Exception {
      // A separate record store, deleted at the end, so the game's own save is untouched.
      SaveRecord record = new SaveRecord("RecordTest");
      assertFalse("no record yet", record.open(false));

      assertTrue(record.open(true));
      record.writeBoolean(false);
      for(int i = 0; i < 7 + 16; ++i) {
         record.writeInt(100 + i);
      }
      record.writeInt(4);
      record.writeInt(3);
      record.close();

      // a later save from offset 93 changes only the unlocked level
      assertTrue(record.open(true));
      // Offset 93 is the one-byte boolean plus 23 ints of four bytes (1 + 92), so this write
      // replaces the int that held 4.
      record.writeHeader(93, (byte)7);
      record.writeInt(9);
      record.close();

      assertTrue(record.open(false));
      assertFalse(record.isFinished());
      // The byte written with the header is read back as the status.
      assertEquals(7, record.getStatus());
      record.rewind();
      for(int i = 0; i < 7 + 16; ++i) {
         assertEquals(100 + i, record.readInt());
      }
      assertEquals(9, record.readInt());
      assertEquals(3, record.readInt());
      RecordStore.deleteRecordStore("RecordTest");
   }

   @Test
   public void aKeyIsSeenByOneUpdateUntilConsumed() {
      Phone.act(() -> {
         KeyMap.reset();
         // FIRE, code -5, maps to 18.
         assertEquals(18, KeyMap.map(-5, (short)-2));
         assertFalse("not before the next frame", KeyMap.isPressed((short)18));
         // clear ends a frame: a mapped key becomes visible after one clear and is gone after the
         // next.
         KeyMap.clear();
         assertTrue(KeyMap.isPressed((short)18));
         KeyMap.clear();
         assertFalse("only one frame", KeyMap.isPressed((short)18));

         KeyMap.press(20);
         KeyMap.clear();
         assertTrue("a posted key reaches the next frame", KeyMap.isPressed((short)20));
         KeyMap.clearKeys();
         assertFalse(KeyMap.isPressed((short)20));
         // A code with no mapping returns -1.
         assertEquals(-1, KeyMap.map(-20, (short)-2));
      });
   }
}
