package Core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A game font. Its .pak resource holds three bytes, the face, style and size of the phone's font
 * it is drawn with (the values of javax.microedition.lcdui.Font).
 */
public final class PakFont {
   public boolean loaded = false;
   public int height;
   public int lineHeight;
   private Font font;

   public PakFont(String resource) {
      // These values are used when the resource is missing.
      int face = Font.FACE_SYSTEM;
      int style = Font.STYLE_PLAIN;
      int size = Font.SIZE_MEDIUM;
      try {
         InputStream in = this.getClass().getResourceAsStream(resource);
         if(in != null) {
            face = in.read();
            style = in.read();
            size = in.read();
            in.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.font = Font.getFont(face, style, size);
      this.height = this.font.getHeight();
      // Adds two pixels of space between lines.
      this.lineHeight = this.height + 2;
   }

   public int stringWidth(String s) {
      return this.font.stringWidth(s);
   }

   /** Breaks s at spaces into lines no wider than maxWidth; a longer word stands alone. */
   public String[] wrapText(String s, int maxWidth) {
      Vector lines = new Vector();
      String line = "";
      int start = 0;
      // The test is <= so the word after the last space is taken too. For "a b" it takes "a", then
      // "b", then ends at start 4. An empty s gives one empty line.
      while(start <= s.length()) {
         int end = s.indexOf(' ', start);
         if(end < 0) {
            end = s.length();
         }

         String word = s.substring(start, end);
         String joined = line.length() == 0 ? word : line + " " + word;
         // A word never moves down from an empty line, so a word wider than maxWidth gets a line
         // of its own and runs past the edge.
         if(line.length() > 0 && this.font.stringWidth(joined) > maxWidth) {
            lines.addElement(line);
            line = word;
         } else {
            line = joined;
         }

         // One step past the space. Two spaces in a row give an empty word, which is joined with
         // an extra space.
         start = end + 1;
      }

      lines.addElement(line);
      String[] result = new String[lines.size()];
      lines.copyInto(result);
      return result;
   }

   /** Draws s with its top at y; align 0 left of x, 1 right of x, 2 centred on x. */
   public void drawString(Graphics g, String s, int x, int y, int align, int rgb) {
      g.setFont(this.font);
      g.setColor(rgb);
      // Always anchored at the top; any align other than 1 or 2 draws left of x.
      g.drawString(s, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
   }
}
