/*
 * Draws a message box over an OnlineScreen: setMessage wraps the text and starts a 50-tick
 * countdown that tick lowers once per call, show keeps it up with a timer of -1 that tick never
 * changes, and hide sets the timer to 0. render draws the box and lines only while the timer is
 * nonzero.
 */
package unnamed;

import Core.Decoder;
import Core.GameController;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;

public class Toast {
   private OnlineScreen owner;
   private String message;
   private int posX;
   private int posY;
   private int width;
   private int height;
   private String[] lines;
   public int timer;

   public Toast() {
   }

   /**
    * Runs a fixed string through Decoder and reads the result as UTF-8, returning null on an
    * encoding error.
    */
   public static String decodeString () { 
       try {
           String result = new String(new Decoder().decode("AAAAEEbS92pF5Vhc19dl06ffHIA=".getBytes("UTF-8") )  , "UTF-8");
           return result;
       }     catch (UnsupportedEncodingException e1) {
           e1.printStackTrace();

       return null;
    }
   }
   
   Toast(OnlineScreen owner) {
      this.owner = owner;
      this.timer = 0;
   }

   public void setMessage(String message) {
      this.message = message;
      this.timer = 50;
      this.layout();
   }

   // shows the message until hide() is called
   public void show(String message) {
      this.setMessage(message);
      this.timer = -1;
   }

   public void hide() {
      this.timer = 0;
   }

   public void tick() {
      if(this.timer > 0) {
         --this.timer;
      }

   }

   public void render(Graphics graphics) {
      if(this.timer != 0 && this.lines != null) {
         graphics.setClip(this.owner.areaX, this.owner.areaY, this.owner.areaWidth, this.owner.areaHeight);
         // Geometry is read through owner.toast, so it matches this object's layout only when this
         // is the owner's toast; lines are spaced 18 pixels apart, starting 13 below the top.
         OnlineScreen.drawPanel(this.owner, graphics, this.owner.toast.posX, this.owner.toast.posY, this.owner.toast.width, this.owner.toast.height, OnlineScreen.getPanelImage(this.owner), 18, 16, 11, 9, 20, 70, 16, 20, true);

         for(int i = 0; i < this.lines.length; ++i) {
            OnlineScreen.drawPanelText(this.owner, graphics, this.lines[i], GameController.screenWidth >> 1, this.owner.toast.posY + 13 + i * 18, 2, 13056);
         }

      }
   }

   public void layout() {
      if(this.timer != 0 && this.message != null && this.message.length() != 0) {
         this.width = this.owner.areaWidth - 50;
         this.lines = GameController.instance.mediumFont.wrapText(this.message, this.width - 10);
         this.height = this.lines.length * 18 + 20;
         // Subtraction binds before the shift, so this centres the box: a 320-wide screen with a
         // 300-wide area gives width 250 and posX 35.
         this.posX = GameController.screenWidth - this.width >> 1;
         this.posY = GameController.screenHeight - this.owner.areaY - this.height - 70;
      }

   }
}
