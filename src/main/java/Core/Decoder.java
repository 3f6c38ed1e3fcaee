package Core;

/**
 * Stand-in for the decoder Toast.decodeString() calls. It does not decode: it hands back the
 * bytes it is given, so the hidden string stays hidden.
 */
public final class Decoder {
   /**
    * Returns the same array it is given, unchanged.
    */
   public byte[] decode(byte[] data) {
      return data;
   }
}
