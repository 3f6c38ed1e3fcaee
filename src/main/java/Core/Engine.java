package Core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text SMS in the background. While it is on its way busy is true; then exactly one of
 * the two commands runs, ok only when the message was really sent, in the game loop's order.
 */
public final class Engine implements Runnable {
   public static boolean busy = false;
   private final String body;
   private final String number;
   private final Command ok;
   private final Command fail;

   private Engine(String body, String number, Command ok, Command fail) {
      this.body = body;
      this.number = number;
      this.ok = ok;
      this.fail = fail;
   }

   public static void send(String body, String number, Command ok, Command fail) {
      // busy is set before the thread starts, so the caller sees it at once; only run() clears it.
      busy = true;
      new Thread(new Engine(body, number, ok, fail)).start();
   }

   public void run() {
      boolean sent = false;
      try {
         // Any failure to open or send, of any kind, ends in the catch below and runs fail.
         MessageConnection connection = (MessageConnection)Connector.open("sms://" + this.number);
         try {
            TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(this.body);
            connection.send(message);
            sent = true;
         } finally {
            connection.close();
         }
      } catch (Throwable e) {
         System.out.println("SMS not sent: " + e);
      }

      // GMain runs update, paint and input under the controller's lock, so the command runs
      // between them; with no controller this object is locked, which keeps nothing apart.
      Object loop = GameController.instance == null ? (Object)this : GameController.instance;
      synchronized(loop) {
         busy = false;
         (sent ? this.ok : this.fail).execute();
      }
   }
}
