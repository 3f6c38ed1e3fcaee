/*
 * Runs HTTP GET requests queued on a ScoreSubmitter, whose urls, codes, ids and types arrays form
 * a two-slot queue: slot 0 current, slot 1 waiting. Each pass opens slot 0, checks the status and
 * reads the body; the finally block closes the connection, hands the body to the OnlineScreen as
 * UTF-8 text or raw bytes by request type, and moves slot 1 forward. Since every continue and
 * return inside the try passes through finally, each such ending advances the queue and clears the
 * busy and stopped flags.
 */
package unnamed;

import Core.GameController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetchThread extends Thread 
{
   private final ScoreSubmitter owner;

   HttpFetchThread(ScoreSubmitter owner) 
   {
      this.owner = owner;
   }

   public final synchronized void run() 
   {
      // An empty url in slot 0 means the queue is empty and ends the thread.
      while(ScoreSubmitter.getUrls(this.owner)[0].length() > 0) 
      {

         // If the current screen is not state 9 the thread returns before the try, so the request
         // stays queued and busy is not changed; the cast below relies on state 9 being an
         // OnlineScreen.
         if(GameController.instance.currentState.stateId != 9) 
         {
            return;
         }

         OnlineScreen screen = (OnlineScreen)GameController.instance.currentState;
         byte[] data = null;
         this.owner.busy = true;

         try 
         {
            (new StringBuffer()).append("------> connect 0 - request ").append(ScoreSubmitter.getCodes(this.owner)[0]).toString();
            // Mode 1 is Connector.READ; the connection and stream are kept on the owner and are
            // closed and nulled in finally.
            ScoreSubmitter.setConnection(this.owner, (HttpConnection)Connector.open(ScoreSubmitter.getUrls(this.owner)[0], 1));
            ScoreSubmitter.getConnection(this.owner).setRequestProperty("User-Agent", "J2ME;" + ScoreSubmitScreen.serviceCode + "-" + GameController.instance.version);
            (new StringBuffer()).append("-------> connect 1 :J2ME;").append(ScoreSubmitScreen.serviceCode).append("-").append(GameController.instance.version).append(":").toString();
            // The stopped flag is polled here, after opening the stream and after reading; a stop
            // drops the current request, since finally still shifts the queue, and data is still
            // null so nothing is delivered.
            if(ScoreSubmitter.getConnection(this.owner) == null || ScoreSubmitter.isStopped(this.owner)) 
            {	
               this.owner.busy = false;
               ScoreSubmitter.clearStopped(this.owner, false);
               return;
            }

            // Any status other than 200 reports a failure, 404 with its own message, and continue
            // goes through finally with no data, so the next queued request runs.
            if(ScoreSubmitter.getConnection(this.owner).getResponseCode() != 200) 
            {
               if(ScoreSubmitter.getConnection(this.owner).getResponseCode() == 404) 
               {
                  ScoreSubmitter.reportFailure(this.owner, Messages.requestNotAuthenticated);
                  continue;
               }

               ScoreSubmitter.reportFailure(this.owner, Messages.serverBusy);
               continue;
            }

            ScoreSubmitter.setInput(this.owner, ScoreSubmitter.getConnection(this.owner).openInputStream());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if(ScoreSubmitter.getInput(this.owner) == null || ScoreSubmitter.isStopped(this.owner)) 
            {
               this.owner.busy = false;
               ScoreSubmitter.clearStopped(this.owner, false);
               return;
            }

            int read;
            while((read = ScoreSubmitter.getInput(this.owner).read()) != -1) 
            {
               buffer.write(read);
            }

            if(ScoreSubmitter.getInput(this.owner) == null || ScoreSubmitter.isStopped(this.owner)) 
            {
               this.owner.busy = false;
               ScoreSubmitter.clearStopped(this.owner, false);
               return;
            }

            data = buffer.toByteArray();
            buffer.close();
            // On the normal path this continue runs finally, which delivers data and shifts the
            // queue, then the loop tests slot 0 again; the return after the try is reached only
            // when this test fails.
            if(ScoreSubmitter.getInput(this.owner) != null && !ScoreSubmitter.isStopped(this.owner)) {
               continue;
            }

            this.owner.busy = false;
            ScoreSubmitter.clearStopped(this.owner, false);
         } catch (SecurityException e) 
         {
            ScoreSubmitter.reportFailure(this.owner, Messages.connectError);
            continue;
         } catch (IOException e) 
         {
            ScoreSubmitter.reportFailure(this.owner, Messages.accessError);
            continue;
         } catch (Exception e) 
         {
            this.owner.busy = false;
            ScoreSubmitter.clearStopped(this.owner, false);
            (new StringBuffer()).append("HTTP Trigger Error: ").append(e.toString()).toString();
            continue;
         } finally 
         {
            try {
               if(ScoreSubmitter.getInput(this.owner) != null) {
                  ScoreSubmitter.getInput(this.owner).close();
               }

               if(ScoreSubmitter.getConnection(this.owner) != null) {
                  ScoreSubmitter.getConnection(this.owner).close();
               }
            } catch (IOException e) 
            {
				System.out.println("HTTTP Error: Huy khong duoc!");
            }

            ScoreSubmitter.setInput(this.owner, null);
            ScoreSubmitter.setConnection(this.owner, null);

            // deliver the response, then move the queued request to the front
            if(data != null) 
            {
               if(ScoreSubmitter.getRequestType(this.owner) == 0) 
               {
                  try 
                  {
                     // Callbacks receive slot 0's code before the shift below, and run after the
                     // connection is closed.
                     screen.onTextResponse(ScoreSubmitter.getCodes(this.owner)[0], new String(data, "UTF-8"));
                  } 
                  catch (UnsupportedEncodingException e1) 
                  {
                     e1.printStackTrace();
                  }
               } else if(ScoreSubmitter.getRequestType(this.owner) == 1) 
               {
                  screen.onDataResponse(ScoreSubmitter.getCodes(this.owner)[0], data);
               }
            }

            // Slot 1 moves into slot 0 and is emptied; with nothing waiting, slot 0 is cleared,
            // which ends the loop.
            if(ScoreSubmitter.getUrls(this.owner)[1].length() > 0) 
            {
               ScoreSubmitter.getCodes(this.owner)[0] = ScoreSubmitter.getCodes(this.owner)[1];
               this.owner.ids[0] = this.owner.ids[1];
               this.owner.types[0] = this.owner.types[1];
               ScoreSubmitter.getUrls(this.owner)[0] = ScoreSubmitter.getUrls(this.owner)[1];
               ScoreSubmitter.getUrls(this.owner)[1] = "";
            } else 
            {
               ScoreSubmitter.getUrls(this.owner)[0] = "";
            }

            this.owner.busy = false;
            ScoreSubmitter.clearStopped(this.owner, false);
         }

         return;
      }

   }
}
