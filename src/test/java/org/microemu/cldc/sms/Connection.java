package org.microemu.cldc.sms;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * The test's own "sms://" transport, found by MicroEmulator's Connector by this name. Like the
 * host it has none until a test opens it with {@link #deliver}; then it takes the messages sent.
 */
public class Connection implements ClosedConnection, MessageConnection {
   /**
    * Static: shared by all instances and tests; nothing here resets it.
    */
   private static boolean open = false;
   public static String lastNumber;
   public static String lastBody;
   private String number;

   /** A test's own call: from now on messages are delivered. */
   public static void deliver() {
      open = true;
   }

   public javax.microedition.io.Connection open(String name) throws IOException {
      if(!open) {
         throw new ConnectionNotFoundException(name);
      }
      Connection c = new Connection();
      c.number = name.substring("sms://".length());
      return c;
   }

   public Message newMessage(String type) {
      return new TextMessage() {
         String text;

         public void setPayloadText(String text) {
            this.text = text;
         }

         // send reads the body through this: the payload, or null if none was set.
         public String toString() {
            return this.text;
         }
      };
   }

   public void send(Message message) {
      // Each send overwrites both; only the last message remains.
      lastNumber = this.number;
      lastBody = message.toString();
   }

   public void close() {
   }
}
