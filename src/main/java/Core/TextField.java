package Core;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field typed with the phone keys. The digit keys 0-9 give letters by multi-tap:
 * the same key again, before the letter is fixed, changes the letter just typed. Keys 17 (clear)
 * and 20 (the right soft key, labelled "delete" by its screen) remove the last letter.
 */
public final class TextField {
   /** The letters of each digit key, in tap order. */
   private static final String[] LETTERS = new String[]{" 0", ".,1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};
   /** Updates after which the letter being tapped is fixed, about a second. */
   private static final int TAP_TIME = 20;
   public int x;
   public int y;
   public int width;
   public int height;
   /** Set by the screen once a key has been typed. */
   public boolean edited = false;
   private String text;
   private final int maxLength;
   private int color;
   private int lastKey = -1;
   private int tapIndex;
   private int tapTimer;
   private int blink;
   /** Index of the first character shown, so that the end of the text always fits. */
   private int first;

   /**
    * mode 0, the only one used, types letters.
    */
   public TextField(String text, int maxLength, int mode) {
      // mode is not stored. The bounds and colour stay unset until setBounds.
      this.text = text;
      this.maxLength = maxLength;
   }

   public void setBounds(int x, int y, int width, int height, int rgb) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.color = rgb;
   }

   /** Scrolls the text so that its end fits the field. */
   public void refresh() {
      PakFont font = GameController.instance.mediumFont;
      this.first = 0;
      // Drops leading characters until the rest fits the width less 10, the 5 pixel margin on each
      // side.
      while(this.first < this.text.length() && font.stringWidth(this.text.substring(this.first)) > this.width - 10) {
         ++this.first;
      }
   }

   public void keyPressed(int key) {
      if(key >= 0 && key <= 9) {
         String letters = LETTERS[key];
         // The same key again while the timer runs replaces the last letter with the next one and
         // wraps. Key 2 tapped three times gives "C", a fourth tap "2", a fifth "A".
         if(key == this.lastKey && this.tapTimer > 0 && this.text.length() > 0) {
            this.tapIndex = (this.tapIndex + 1) % letters.length();
            this.text = this.text.substring(0, this.text.length() - 1) + letters.charAt(this.tapIndex);
         } else if(this.text.length() < this.maxLength) {
            this.tapIndex = 0;
            this.text = this.text + letters.charAt(0);
         } else {
            // A full field drops the letter. lastKey -1 keeps the next tap from changing the
            // letter already there.
            key = -1;
         }

         this.lastKey = key;
         // The timer restarts even when the letter was dropped.
         this.tapTimer = TAP_TIME;
      } else {
         if((key == 17 || key == 20) && this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
         }

         // Any other key fixes the letter, so the next digit adds a new one.
         this.lastKey = -1;
      }

      this.refresh();
   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.text = text;
      // A new text fixes any letter being tapped.
      this.lastKey = -1;
      this.refresh();
   }

   /** A tap on the field fixes the letter being tapped. */
   public void pointerReleased(int x, int y) {
      if(x >= this.x && y >= this.y && x < this.x + this.width && y < this.y + this.height) {
         this.lastKey = -1;
      }
   }

   /** Counts down the letter being tapped and blinks the cursor. */
   public void update() {
      // The letter is fixed after 20 updates with no new tap; the count only runs while update()
      // is called.
      if(this.tapTimer > 0 && --this.tapTimer == 0) {
         this.lastKey = -1;
      }

      // The cursor shows for 5 of every 10 updates.
      this.blink = (this.blink + 1) % 10;
   }

   public void paint(Graphics g) {
      PakFont font = GameController.instance.mediumFont;
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      // Narrows the current clip to the field. It is restored at the end so the drawing that
      // follows is not cut.
      g.clipRect(this.x, this.y, this.width, this.height);
      String shown = this.text.substring(this.first);
      int textY = this.y + (this.height - font.height) / 2;
      font.drawString(g, shown, this.x + 5, textY, 0, this.color);
      if(this.blink < 5) {
         int cursorX = this.x + 5 + font.stringWidth(shown);
         g.setColor(this.color);
         g.drawLine(cursorX, textY, cursorX, textY + font.height - 1);
      }

      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }
}
