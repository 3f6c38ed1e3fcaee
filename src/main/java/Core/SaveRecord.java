package Core;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's save, one record in a record store, read and written at a position like a file.
 * Offsets: 0 the finished flag, 1 seven top scores, 29 sixteen level scores, 93 the highest
 * unlocked level, 97 the level to continue; byte 101 keeps the tag of the last writeHeader.
 */
public final class SaveRecord {
   /**
    * 102 bytes: the continue level at 97 takes four bytes, ending at 100, and byte 101 holds the
    * tag. That gives 1 + 7 * 4 = 29 and 29 + 16 * 4 = 93.
    */
   private static final int SIZE = 102;
   private static final int TAG = 101;
   private final String name;
   private byte[] data = null;
   private int position = 0;

   public SaveRecord(String name) {
      this.name = name;
   }

   /**
    * Reads the record into memory at position 0. For reading, false when there is none; for
    * writing, a missing record starts as zeros, and what is not written keeps its bytes.
    */
   public boolean open(boolean forWrite) {
      this.position = 0;
      // Each open starts from a new zeroed buffer, so writes not yet closed are lost.
      this.data = new byte[SIZE];
      try {
         RecordStore store = RecordStore.openRecordStore(this.name, forWrite);
         try {
            if(store.getNumRecords() > 0) {
               // Record 1 is taken as the save. A shorter record leaves the rest zero; a longer
               // one is cut to 102 bytes.
               byte[] saved = store.getRecord(1);
               System.arraycopy(saved, 0, this.data, 0, Math.min(saved.length, SIZE));
               return true;
            }
         } finally {
            store.closeRecordStore();
         }
      } catch (RecordStoreException e) {
         // A store error returns false even for writing. The zeroed buffer stays, so later reads
         // and writes still work on it.
         return false;
      }

      // The store exists but has no record: true for writing, false for reading.
      return forWrite;
   }

   public boolean hasRecord(boolean forWrite) {
      return this.open(forWrite);
   }

   /** Writes the record back to the store. */
   public void close() {
      try {
         // Needs open() first; after release() there is no buffer. All 102 bytes are written every
         // time.
         RecordStore store = RecordStore.openRecordStore(this.name, true);
         try {
            if(store.getNumRecords() > 0) {
               store.setRecord(1, this.data, 0, SIZE);
            } else {
               store.addRecord(this.data, 0, SIZE);
            }
         } finally {
            store.closeRecordStore();
         }
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
   }

   /** Moves to offset, marking the record with tag. */
   public void writeHeader(int offset, byte tag) {
      // The tag is stored whatever offset is given.
      this.data[TAG] = tag;
      this.position = offset;
   }

   /** Moves to the first top score. */
   public void rewind() {
      this.position = 1;
   }

   public boolean isFinished() {
      return this.data[0] != 0;
   }

   public byte getStatus() {
      return this.data[TAG];
   }

   public int readInt() {
      int value = 0;
      for(int i = 0; i < 4; ++i) {
         // High byte first. The & 255 keeps a byte's sign from spreading, so bytes 00 00 01 2C
         // read as 300.
         value = value << 8 | this.data[this.position++] & 255;
      }

      return value;
   }

   public boolean readBoolean() {
      return this.data[this.position++] != 0;
   }

   public void writeInt(int value) {
      for(int i = 3; i >= 0; --i) {
         // High byte first, matching readInt. A position past byte 101 throws
         // ArrayIndexOutOfBoundsException.
         this.data[this.position++] = (byte)(value >> i * 8);
      }
   }

   public void writeBoolean(boolean value) {
      this.data[this.position++] = (byte)(value ? 1 : 0);
   }

   public void release() {
      this.data = null;
   }
}
