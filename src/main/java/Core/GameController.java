/*
 * Sits between the host canvas and the active screen object, passing paint, update, key, pointer,
 * focus and resize events to currentState. setState builds a screen from a numeric id, either
 * releasing the old one or stacking the new one on top as its child. It then resets input through
 * finishSwitch and calls init and show. While the switching flag is set, paint and updateGame do
 * nothing, and hideNotify does not request the pause screen. Drag and release events are dropped
 * if the screen changed since the matching press. detectPlatform fills the static device flags;
 * initSize records the starting size, which sizeChanged compares against, and enters state 0.
 */
package Core;

import javax.microedition.lcdui.Graphics;

import unnamed.AboutScreen;
import unnamed.CodeScreen;
import unnamed.HighScoreScreen;
import unnamed.HighscoreLoader;
import unnamed.HistoryScreen;
import unnamed.HitTest;
import unnamed.LevelSelectScreen;
import unnamed.MenuScreen;
import unnamed.OnlineScreen;
import unnamed.PauseMenuScreen;
import unnamed.ScoreSubmitScreen;
import unnamed.SeaLandScreen;
import unnamed.SkillShop;
import unnamed.StoryScreen;
import unnamed.GameFlow;
import unnamed.GameScreen;
import unnamed.SmsCodec;
import unnamed.TimedMessageScreen;

public final class GameController {
   /**
    * Device family code chosen by detectPlatform; it stays 0 when the platform name is empty.
    */
   public static int platform = 0;
   public static int screenWidth;
   public static int screenHeight;
   public static boolean hasPointerEvents = false;
   public static boolean useLegacyDraw = false;
   public static GameController instance = null;
   /**
    * Cleared by finishSwitch and clearPending; nothing in this class sets it.
    */
   public boolean pending = false;
   public String version = "1.0";
   public GameCanvas currentState = null;
   public GameCanvas previousState = null;
   public SaveRecord saveRecord = new SaveRecord("Ship");
   public PakFont mediumFont = new PakFont("/font/medium.pak");
   public PakFont bigFont = new PakFont("/font/big.pak");
   /**
    * Screen id captured on each key or pointer press; a later release or drag is ignored if the
    * current screen's id differs.
    */
   private short lastStateId = -3;
   /**
    * True while a screen is being built or torn down; paint and updateGame return early while it
    * is set.
    */
   private boolean switching = false;
   private long lastTouchTime = 0L;
   private int initialWidth;
   private int initialHeight;
   /**
    * True whenever the current size differs from the size given to initSize.
    */
   public static boolean resized = false;

   public GameController() {
      instance = this;
      // Audio starts disabled; it plays only after something enables it.
      AudioManager.instance = new AudioManager();
      AudioManager.instance.setEnabled(false);
      this.bigFont.loaded = true;
   }

   protected final void destroy() {
      // Setting switching first stops paint and update from reaching the screens while they are
      // being released.
      this.switching = true;
      SmsCodec.release();
      ButtonBar.release();
      cleanupState();
      AudioManager.instance.release();
      // hideNotify and showNotify check for this null before they touch audio.
      AudioManager.instance = null;
      this.saveRecord.release();
      this.saveRecord = null;
   }

   /**
    * A stacked child is released before its parent, the current state.
    */
   private static void cleanupState() {
      if(instance != null) {
         if(instance.currentState != null) {
            if(instance.currentState.child != null) {
               instance.currentState.child.release();
            }

            instance.currentState.release();
            System.gc();
         }
      }
   }

   /**
    * With keepPrevious false, the current screen and its child are released before the next one is
    * built. With true, the old screen stays alive and becomes the new screen's parent, so paint
    * draws both.
    */
   public final void setState(short stateId, boolean keepPrevious) {
      this.switching =  true;
      this.previousState = this.currentState;
      if(!keepPrevious) {
         cleanupState();
      }

      GameCanvas next;
      switch(stateId) {
      case 0:
         next = new HighscoreLoader();
         break;
      case 1:
         next = new MenuScreen();
         break;
      case 2:
         next = new LevelSelectScreen();
         break;
      case 3:
         next = new PauseMenuScreen();
         break;
      case 4:
      case 5:
      case 6:
         next = new GameScreen(stateId);
         break;
      case 7:
      case 11:
      case 14:
         next = new TimedMessageScreen();
         break;
      case 8:
         next = new HighScoreScreen();
         break;
      case 9:
         next = new OnlineScreen();
         break;
      case 10:
         next = new AboutScreen();
         break;
      case 12:
         next = new ScoreSubmitScreen();
         break;
      case 13:
      case 15:
      case 16:
      case 22:
      default:
         next = null;
         break;
      case 17:
         next = new HitTest();
         break;
      case 18:
         next = new GameFlow();
         break;
      case 19:
         next = new HistoryScreen();
         break;
      case 20:
         next = new SeaLandScreen();
         break;
      case 21:
         next = new StoryScreen();
         break;
      case 23:
         next = new CodeScreen();
         break;
      case 24:
         next = null;
         break;
      case 25:
         next = new SkillShop();
      }

      this.currentState = next;
      // For an unmapped id, currentState is left null and switching stays true, so paint and
      // updateGame keep returning early.
      if(this.currentState == null) {
         System.out.println("INVALID STATE!");
      } else {
         // the game variants 5 and 6 share the id of the game state
         if(stateId == 6 || stateId == 5) {
            stateId = 4;
         }

         // Because of the remap, a screen opened with id 5 or 6 reports 4, and the checks for
         // state 4 in hideNotify cover all three.
         this.currentState.stateId = stateId;
         if(keepPrevious) {
            this.previousState.child = this.currentState;
            this.currentState.parent = this.previousState;
         }

         // Input and screen state are reset before init, and show runs only after init.
         this.finishSwitch();
         this.currentState.init();
         this.currentState.show();
         this.switching = false;
      }
   }

   /**
    * The current screen is always released, whatever keepPrevious says, and no parent link is
    * made. Only ids 4, 5, 6 and 24 build a screen, and 24 keeps its own id.
    */
   public final void setStateWithParam(short stateId, boolean keepPrevious, int param) {
      this.switching = true;
      this.previousState = this.currentState;
      cleanupState();
      GameScreen screen;
      switch(stateId) {
      case 4:
      case 5:
      case 6:
         screen = new GameScreen(stateId, param);
         break;
      case 24:
         screen = new GameScreen(stateId, param);
         break;
      default:
         screen = null;
      }

      this.currentState = screen;
      if(this.currentState == null) {
         System.out.println("INVALID STATE!");
      } else {
         if(stateId == 6 || stateId == 5) {
            stateId = 4;
         }

         this.currentState.stateId = stateId;
         this.finishSwitch();
         this.currentState.init();
         this.currentState.show();
         this.switching = false;
      }
   }

   /**
    * The given screen is neither initialized nor given a state id here. The previous screen is
    * neither released nor linked as its parent.
    */
   public final void setStateObject(GameCanvas state, boolean keepPrevious) {
      this.switching = true;
      this.previousState = this.currentState;
      this.currentState = state;
      this.finishSwitch();
      this.currentState.show();
      this.switching = false;
   }

   private void finishSwitch() {
      KeyMap.reset();
      ButtonBar.reset();
      this.currentState.reset();
      this.pending = false;
   }

   protected final void detectPlatform(boolean pointerEvents, String platformName, int keyCode, boolean legacyDraw) {
      hasPointerEvents = pointerEvents;
      useLegacyDraw = legacyDraw;
      String name = platformName == null ? "" : platformName.toUpperCase();

      // Code -20 selects family 5, but the name checks below override it. An empty name resets it
      // to 0, and a name matching none of the checks keeps 5.
      if(keyCode == -20) {
         platform = 5;
      }

      // pick the device family from the platform name
      if(name == null || name.length() == 0) {
         platform = 0;
      } else if(name.indexOf("NOKIA") != -1) {
         platform = 1;
      } else if(name.indexOf("SAMSUNG") != -1 || name.indexOf("S8300") != -1) {
         platform = 7;
      } else if(name.indexOf("SONY") != -1) {
         platform = 2;
      } else if(name.indexOf("RIM") != -1) {
         platform = 3;
      } else if(name.indexOf("LG") != -1) {
         platform = 45;
      } else if(name.indexOf("SIE-EL71") != -1) {
         platform = 6;
      } else if(name.indexOf("MAUI") != -1) {
         platform = 4;
         useLegacyDraw = true;
      }

      // Names containing NOKIAE61 also switch to legacy drawing, while NOKIAE63 names are
      // excluded.
      if(name.indexOf("NOKIAE63") == -1 && platform != 4 && name.indexOf("NOKIAE61") != -1) {
         useLegacyDraw = true;
      }

      SmsCodec.init();
   }

   protected final void initSize(int width, int height) {
      screenWidth = width;
      screenHeight = height;
      this.initialWidth = width;
      this.initialHeight = height;
      // The first screen is always state 0, entered with nothing kept behind it.
      this.setState((short)0, false);
   }

   public final void clearPending() {
      this.pending = false;
   }

   protected final void keyPressed(int keyCode) {
      this.lastStateId = this.currentState.stateId;
      // The screen gets the translated key before the slot bookkeeping below.
      this.currentState.onKey(KeyMap.map(keyCode, (short)-2));
      // For each of ten specific key codes, slot i is set to i; the release handler repeats the
      // same assignment.
      if(keyCode == 109) {
         KeyMap.slots[0] = 0;
      } else if(keyCode == 114) {
         KeyMap.slots[1] = 1;
      } else if(keyCode == 116) {
         KeyMap.slots[2] = 2;
      } else if(keyCode == 121) {
         KeyMap.slots[3] = 3;
      } else if(keyCode == 102) {
         KeyMap.slots[4] = 4;
      } else if(keyCode == 103) {
         KeyMap.slots[5] = 5;
      } else if(keyCode == 104) {
         KeyMap.slots[6] = 6;
      } else if(keyCode == 118) {
         KeyMap.slots[7] = 7;
      } else if(keyCode == 98) {
         KeyMap.slots[8] = 8;
      } else if(keyCode == 110) {
         KeyMap.slots[9] = 9;
      }

      System.out.println(new StringBuffer().append(".............................KEY: ").append(keyCode).toString());
   }

   protected final void keyReleased(int keyCode) {
      // A release that belongs to a press on an earlier screen is ignored, so a new screen does
      // not see half a key stroke.
      if(this.lastStateId != this.currentState.stateId) {
         return;
      }

      KeyMap.map(keyCode, (short)-3);
      if(keyCode == 109) {
         KeyMap.slots[0] = 0;
      } else if(keyCode == 114) {
         KeyMap.slots[1] = 1;
      } else if(keyCode == 116) {
         KeyMap.slots[2] = 2;
      } else if(keyCode == 121) {
         KeyMap.slots[3] = 3;
      } else if(keyCode == 102) {
         KeyMap.slots[4] = 4;
      } else if(keyCode == 103) {
         KeyMap.slots[5] = 5;
      } else if(keyCode == 104) {
         KeyMap.slots[6] = 6;
      } else if(keyCode == 118) {
         KeyMap.slots[7] = 7;
      } else if(keyCode == 98) {
         KeyMap.slots[8] = 8;
      } else if(keyCode == 110) {
         KeyMap.slots[9] = 9;
      }
   }

   protected final void pointerPressed(int x, int y) {
      // Start position, time and region are stored so that pointerReleased can tell a tap from a
      // swipe and measure its duration.
      ButtonBar.pressed = true;
      this.lastStateId = this.currentState.stateId;
      this.lastTouchTime = System.currentTimeMillis();
      ButtonBar.downX = x;
      ButtonBar.downY = y;
      ButtonBar.downRegion = ButtonBar.regionAt(x, y);
      this.currentState.onPress(ButtonBar.downRegion, x, y);
   }

   protected final void pointerDragged(int x, int y) {
      if(this.lastStateId != this.currentState.stateId) {
         return;
      }

      this.currentState.onDrag(x, y);
   }

   protected final void pointerReleased(int x, int y) {
      // pressed is cleared before the guard, so it is reset even when the release is dropped.
      ButtonBar.pressed = false;
      if(this.lastStateId != this.currentState.stateId) {
         return;
      }

      ButtonBar.region = ButtonBar.regionAt(x, y);
      int dx;
      if((dx = x - ButtonBar.downX) < 0) {
         dx = -dx;
      }

      int dy;
      if((dy = y - ButtonBar.downY) < 0) {
         dy = -dy;
      }

      ButtonBar.elapsed = (int)(System.currentTimeMillis() - this.lastTouchTime);
      // same region counts as a tap; a move of more than one pixel elsewhere counts as a swipe
      if(ButtonBar.region == ButtonBar.downRegion && (ButtonBar.region != -1 || ButtonBar.region == -1 && dx <= 1 && dy <= 1)) {
         this.currentState.onRelease(ButtonBar.region, x, y);
      } else if(dx > 1 || dy > 1) {
         this.currentState.onSwipe(ButtonBar.region, x, y, ButtonBar.elapsed, ButtonBar.downX, ButtonBar.downY);
      }

      // This positional release is always sent once the guard above has passed, whether or not a
      // tap or swipe was sent.
      this.currentState.onRelease(x, y);
   }

   protected final void hideNotify() {
      if(AudioManager.instance != null) {
         // All sounds stop on every loss of focus, even during a switch.
         AudioManager.instance.stopAll();
      }

      // Losing focus during play (state 4, or 24 for a battle started from the loading screen)
      // opens the pause screen (3). During a switch, hiding is ignored.
      if(!this.switching && (this.currentState.stateId == 4 || this.currentState.stateId == 24)) {
         GameCanvas.requestState((short)3);
      }
   }

   protected final void showNotify() {
      // Music resumes everywhere except on the pause screen (3) and state 9, which setState builds
      // as OnlineScreen.
      if(this.currentState.stateId != 3) {
         if(this.currentState.stateId != 9) {
            if(AudioManager.instance != null) {
               AudioManager.instance.resumeCurrent();
            }
         }
      }
   }

   protected final void sizeChanged(int width, int height) {
      System.out.println("---RESIZE");
      screenWidth = width;
      screenHeight = height;
      if(height == this.initialHeight && screenWidth == this.initialWidth) {
         resized = false;
      } else {
         resized = true;
      }

      if(this.currentState != null) {
         // A stacked parent is laid out again first, because paint draws it beneath the current
         // screen.
         if(this.currentState.parent != null) {
            this.currentState.parent.reset();
            this.currentState.parent.relayout();
         }

         ButtonBar.reset();
         this.currentState.reset();
         this.currentState.relayout();
         // The button bar is reset once more after the screen's relayout, before show runs.
         ButtonBar.reset();
         this.currentState.show();
      }
   }

   protected final void paint(Graphics g) {
      if(this.switching) {
         return;
      } else {
         if(this.currentState.parent != null) {
            // The parent is drawn first so the stacked child appears on top of it.
            this.currentState.parent.paint(g);
         }

         this.currentState.paint(g);
      }
   }

   protected final void updateGame() {
      if(this.switching) {
         return;
      } else {
         // Called once per game tick: KeyMap.clear runs before the screen's update.
         KeyMap.clear();
         this.currentState.update();
      }
   }
}
