/*
 * Keeps one media player per sound file, created on first use and reused until reloaded or
 * released. playBackground records which track to play and how often to loop it, so resumeCurrent
 * can restart that track after a stop or a return to the foreground. loadPlayer disposes of any
 * old player in the slot, then builds a new one from the file's resource. It realizes and
 * prefetches it, sets its volume and sets its loop count. The enabled flag gates every start, and
 * switching it off through toggleEnabled stops all players. release closes and drops every player.
 */
package Core;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import unnamed.SoundFiles;

public final class AudioManager {
   public static AudioManager instance = null;
   /**
    * Starts false, so nothing plays until setEnabled(true) or toggleEnabled turns audio on.
    */
   private boolean enabled = false;
   /**
    * Sized to SoundFiles.fileCount with one slot per file index; a null slot means the player is
    * not loaded, or that its resource was not found.
    */
   private Player[] players = null;
   /**
    * Read only in loadPlayer, where it is applied to each new player's VolumeControl.
    */
   private int volume = 100;
   /**
    * -1 means no background track has been requested yet, and resumeCurrent skips it.
    */
   private int currentTrack = -1;
   private int loopCount = 1;

   public AudioManager() {
      this.players = new Player[SoundFiles.fileCount];
   }

   /**
    * The argument is never read. Turning audio off stops the players but keeps them loaded;
    * turning it on starts nothing, so a caller must play or resume a track.
    */
   public final boolean toggleEnabled(boolean unused) {
      this.enabled = !this.enabled;
      if(this.enabled) {
         return this.enabled;
      } else {
         this.stopAll();
         return this.enabled;
      }
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Unlike toggleEnabled, this only sets the flag and does not stop players that are already
    * playing.
    */
   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   private void loadPlayer(int index, int loops) {
      try {
         if(this.players[index] != null) {
            // release the old player by state
            try {
               if(this.players[index].getState() == Player.STARTED) {
                  this.players[index].stop();
               }

               if(this.players[index].getState() == Player.PREFETCHED) {
                  this.players[index].deallocate();
               }

               // After the stop and deallocate above, a player reached here realized or unrealized is
               // closed.
               if(this.players[index].getState() == Player.REALIZED || this.players[index].getState() == Player.UNREALIZED) {
                  this.players[index].close();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Clearing the slot first means that if the new resource is missing, the slot stays
            // null instead of holding a closed player.
            this.players[index] = null;
            System.gc();
         }

         String fileName = SoundFiles.fileNames[index];
         String contentType = "audio/x-wav";
         String extension;
         // The last three characters pick the type, so "theme.MID" becomes "mid" and audio/midi.
         // An unknown extension keeps audio/x-wav. A name shorter than three characters throws,
         // and the RuntimeException handler below catches it.
         if((extension = fileName.substring(fileName.length() - 3).toLowerCase()).equals("mid")) {
            contentType = "audio/midi";
         } else if(extension.equals("mmf")) {
            contentType = "audio/x-smaf";
         } else if(extension.equals("wav")) {
            contentType = "audio/x-wav";
         } else if(extension.equals("mp3")) {
            contentType = "audio/mpeg";
         }

         InputStream stream;
         // A missing resource leaves the slot null, and startPlayer then skips the start.
         if((stream = this.getClass().getResourceAsStream(new StringBuffer().append("/sound/").append(fileName).toString())) == null) {
            return;
         }

         this.players[index] = Manager.createPlayer(stream, contentType);
         if(this.players[index].getState() != Player.REALIZED) {
            this.players[index].realize();
         }

         if(this.players[index].getState() != Player.PREFETCHED) {
            this.players[index].prefetch();
         }

         VolumeControl control = (VolumeControl)this.players[index].getControl("VolumeControl");
         if(control != null) {
            control.setLevel(this.volume);
         }
         // The loop count is set after prefetch, while the player is stopped.
         this.players[index].setLoopCount(loops);
      } catch (MediaException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (RuntimeException e) {
         // a host with no audio line refuses the player this way
         e.printStackTrace();
      }

   }

   /**
    * The track and loop count are stored even while audio is disabled, so a later resumeCurrent
    * plays this track. A player that is already loaded keeps the loop count it was given when it
    * was created.
    */
   public final void playBackground(int track, int loops) {
      this.currentTrack = track;
      this.loopCount = loops;
      if(!this.enabled) {
         return;
      } else if(this.players[track] != null && this.players[track].getState() == Player.STARTED) {
         return;
      } else {
         if(this.players[track] == null) {
            this.loadPlayer(track, loops);
            System.out.println(">>> load sound Background");
         }

         this.startPlayer(track);
      }
   }

   public final void resumeCurrent() {
      if(this.enabled) {
         if(this.currentTrack >= 0) {
            if(this.currentTrack < SoundFiles.fileCount) {
               if(this.players[this.currentTrack] == null) {
                  // If the slot is empty, the track is reloaded through playBackground with the
                  // stored loop count. Otherwise the loaded player is restarted.
                  this.playBackground(this.currentTrack, this.loopCount);
               } else {
                  this.startPlayer(this.currentTrack);
               }

            }
         }
      }
   }

   /**
    * Loads a missing player with a single loop before starting it.
    */
   public final void startPlayer(int index) {
      if(!this.enabled) {
         return;
      } else {
         try {
            if(this.players[index] != null) {
               this.players[index].start();
               return;
            }

            this.loadPlayer(index, 1);
            if(this.players[index] != null) {
               this.players[index].start();
            }
         } catch (MediaException e) {
            e.printStackTrace();
         }

      }
   }

   public final void stopPlayer(int index) {
      try {
         if(this.players[index] != null) {
            // A stopped player stays loaded, so startPlayer can restart it without reloading.
            this.players[index].stop();
         }

      } catch (MediaException e) {
         e.printStackTrace();
      }
   }

   public final void stopAll() {
      for(int i = 0; i < SoundFiles.fileCount; ++i) {
         this.stopPlayer(i);
      }

   }

   /**
    * After this call every slot is null, so playing again loads the files anew.
    */
   public final void release() {
      try {
         for(int i = 0; i < SoundFiles.fileCount; ++i) {
            if(this.players[i] != null) {
               this.players[i].stop();
               this.players[i].close();
               this.players[i] = null;
            }
         }

         System.gc();
      } catch (MediaException e) {
         System.out.println(new StringBuffer().append("ERROR=").append(e).toString());
      }
   }
}
