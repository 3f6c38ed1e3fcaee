package unnamed;

import Core.GameCanvas;
import Core.GameController;
import Core.TextField;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * State 9, "Game khác": the publisher's other games, read from the server page by page, with a
 * search field and an SMS to download the chosen game or to give it to a friend.
 *
 * Server. Every request is a GET of http://HOST/highscore/?ctrl=games&from=N (HOST is
 * HighscoreLoader.host), with &q=TEXT added for a search (TEXT percent-encoded UTF-8); N is
 * the number of games already shown, so the first page asks from=0 and the server decides how
 * many games a page holds. The reply is UTF-8 text, one record per line (a trailing \r is
 * ignored): the first line is the total number of games in the list, or matching the search, in
 * decimal; each further line is one game, three fields separated by '|':
 * <pre>
 * 12
 * Ban Ca|GAME BANCA|8x00
 * Co Tuong|GAME COTUONG|8x00
 * </pre>
 * the name shown, the SMS body that downloads it, the number to send that SMS to. Lines with
 * fewer than three fields are skipped.
 *
 * SMS. Download: the game's body to its number. Gift: the body, a space and the friend's phone
 * number (10 or 11 digits) to the same number.
 *
 * Keys. List: 12/13 move (up from the first game enters the search field, down past the last game
 * asks for the next page), 14/15 page, 18 opens the game, 17/19/20 go back (from search results
 * to the whole list, else to the menu). Search field: keys type, 18 searches, 13 leaves it, 19
 * back to the menu. Game: digits type the friend's number, 17/20 delete, 18 sends, 19 back to
 * the list. Waiting for the server: 17/19/20 back to the menu.
 *
 * Images, read by an AnimationThread: /main_splash/backmenu.png (background), /IGP/back.png (the
 * back mark), /main_splash/Bubble0-2.png (the waiting mark). The toast is a plain box.
 */
public class OnlineScreen extends GameCanvas {
   /** Error texts of failed requests, the last one shown in the toast. */
   final Vector messages = new Vector();
   /**
    * Shows the last failure text, and the error for a bad reply.
    */
   Toast toast = new Toast(this);
   /** The search results are the list shown. */
   boolean showingResults = false;
   /**
    * The search holds up to 20 letters and the phone field up to 11, the longest number a gift
    * accepts.
    */
   TextField searchInput = new TextField("", 20, 0);
   TextField phoneInput = new TextField("", 11, 0);
   /** The game opened with 18. */
   ListEntry recipient;
   Board board = new Board();
   /** Its text is the search the results belong to. */
   ItemList query = new ItemList(this);
   String waitText = Messages.pleaseWait;
   /** 0 the list, 1 one game, 2 waiting for the server. */
   int stage;
   /** Left x of the waiting mark in the area. */
   int markX;
   /**
    * AnimationThread loads these images; paint skips any that are still null.
    */
   Picture[] pictures = new Picture[]{new Picture("/main_splash/backmenu.png"), new Picture("/IGP/back.png")};
   Picture[] bubbles = new Picture[]{new Picture("/main_splash/Bubble0.png"), new Picture("/main_splash/Bubble1.png"), new Picture("/main_splash/Bubble2.png"), new Picture("/main_splash/Bubble1.png"), new Picture("/main_splash/Bubble0.png")};
   private final ScoreSubmitter submitter = new ScoreSubmitter(this);
   /**
    * Pages of the whole list build up here, and pages of the search results in altList, in server
    * order.
    */
   private final Vector list = new Vector();
   private final Vector altList = new Vector();
   /** Totals on the server, for the whole list and for the search. */
   private int limit;
   private int altLimit;
   /** The search field has the keys. */
   private boolean searchFocused;
   /** A search has been started and its first page not yet received. */
   private boolean busy;
   private int rows;
   private int tick;

   public OnlineScreen() {
   }

   public void init() {
      new AnimationThread(this).start();
      this.refresh();
      // paint adds 5 back, so the mark is centred in the area.
      this.markX = (this.areaWidth >> 1) - 5;
      // Starts waiting and asks for the whole list from=0, since nothing is held yet.
      setState(this, (short) 2, 1);
   }

   public void release() {
      // Resets the submitter when the screen is left.
      this.submitter.reset();
   }

   /** Lays the two fields and the rows out in the area. */
   void refresh() {
      int lineHeight = GameController.instance.mediumFont.lineHeight;
      this.searchInput.setBounds(this.areaX + 20, this.areaY + 35, this.areaWidth - 40, lineHeight + 8, 0);
      this.phoneInput.setBounds(this.areaX + 20, this.areaY + 150, this.areaWidth - 40, lineHeight + 8, 0);
      this.searchInput.refresh();
      this.phoneInput.refresh();
      // Rows that fit below the list's top at 70, with room left for the back line. An area 320
      // high with line height 16 gives (320 - 110) / 22 = 9 rows.
      this.rows = (this.areaHeight - 110) / (lineHeight + 6);
   }

   /** Shows stage; load 1 also asks for the next page of the list shown, or of the search being started. */
   static void setState(OnlineScreen screen, short stage, int load) {
      screen.stage = stage;
      if (load == 1) {
         // busy means a search is being started: its text is taken from the field, trimmed, and
         // its first page counts from altList.
         boolean search = screen.busy || screen.showingResults;
         if (screen.busy) {
            screen.query.text = screen.searchInput.getText().trim();
         }

         // from is the number of games already held, so each request gets the next page; holding
         // 10 asks from=10.
         String path = "/?ctrl=games&from=" + (search ? screen.altList : screen.list).size();
         if (search) {
            path = path + "&q=" + encode(screen.query.text);
         }

         // The code, 1 for the search and 0 for the whole list, comes back in onTextResponse and
         // picks the list to fill.
         screen.submitter.submit(0, (short) (search ? 1 : 0), path);
      }
   }

   private static String encode(String text) {
      byte[] bytes;
      try {
         bytes = text.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         bytes = text.getBytes();
      }

      StringBuffer out = new StringBuffer();
      for (int i = 0; i < bytes.length; ++i) {
         int c = bytes[i] & 0xff;
         // Only ASCII letters and digits pass as they are. Every other byte becomes %XX, so "a b"
         // becomes "a%20b" and a two-byte UTF-8 letter gives two escapes.
         if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            out.append((char) c);
         } else {
            out.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
         }
      }

      return out.toString();
   }

   /**
    * The reply to the request sent with code (0 the whole list, 1 the search); body null: it failed,
    * or it was stopped for another request, which is no error.
    */
   public void onTextResponse(short code, String body) {
      // The reply comes on another thread. Holding the controller's lock keeps it apart from
      // update, paint and keys.
      synchronized (GameController.instance) {
         // A null reply from a stopped request changes nothing, not even the waiting stage.
         if (body == null && ScoreSubmitter.isStopped(this.submitter)) {
            return;
         }

         this.stage = 0;
         if (body == null) {
            this.busy = false;
            // Expects the failure's text to be in messages already.
            this.toast.setMessage((String) this.messages.lastElement());
            return;
         }

         Vector into = code == 1 ? this.altList : this.list;
         String[] lines = Bubble.split(body, "\n");
         try {
            // If the first line is not a number, the error is shown, no game of this page is added
            // and the total is kept.
            int total = Integer.parseInt(lines[0].trim());
            for (int i = 1; i < lines.length; ++i) {
               String[] fields = Bubble.split(lines[i].trim(), "|");
               // Blank and short lines fail this test and are skipped.
               if (fields.length >= 3) {
                  ListEntry entry = new ListEntry(this);
                  // The position in its own list, shown as the game's number.
                  entry.index = into.size();
                  entry.title = fields[0];
                  entry.detail = fields[1];
                  entry.phoneNumber = fields[2];
                  into.addElement(entry);
               }
            }

            if (code == 1) {
               this.altLimit = total;
            } else {
               this.limit = total;
            }
         } catch (NumberFormatException e) {
            this.toast.setMessage(Messages.accessError);
         }

         // Only the first page of a new search switches to the results and takes the keys from the
         // field. Later pages are only appended.
         if (code == 1) {
            if (this.busy) {
               this.showingResults = true;
               this.searchFocused = false;
            }

            // Cleared after any search reply, so later pages reuse the stored query instead of
            // reading the field.
            this.busy = false;
         }
      }
   }

   /** The screen sends no binary request, so no reply comes here. */
   public void onDataResponse(short code, byte[] data) {
   }

   public void update() {
      ++this.tick;
      this.toast.tick();
      // Tapped letters are fixed only while their field gets updates.
      if (this.searchFocused) {
         this.searchInput.update();
      }

      if (this.stage == 1) {
         this.phoneInput.update();
      }
   }

   public void onKey(int key) {
      // While waiting, only leaving works; other keys are dropped.
      if (this.stage == 2) {
         if (key == 17 || key == 19 || key == 20) {
            this.backToMenu();
         }
      } else if (this.stage == 1) {
         if (key == 19) {
            this.stage = 0;
         } else if (key == 18) {
            this.sendSms();
         } else if (key >= 0 && key <= 9) {
            // Digits are added straight, not by multi-tap, up to 11.
            if (this.phoneInput.getText().length() < 11) {
               this.phoneInput.setText(this.phoneInput.getText() + key);
            }
         } else {
            // Other keys go to the field, where 17 and 20 delete the last digit.
            this.phoneInput.keyPressed(key);
         }
      } else if (this.searchFocused) {
         if (key == 18) {
            new ResetCallback(this).execute();
         } else if (key == 13) {
            new ClearCallback(this).execute();
         } else if (key == 19) {
            this.backToMenu();
         } else {
            this.searchInput.keyPressed(key);
         }
      } else {
         Vector shown = this.showingResults ? this.altList : this.list;
         switch (key) {
         case 12:
            // Up from the first game enters the search field instead of moving.
            if (this.board.index == 0) {
               this.searchFocused = true;
            } else {
               this.move(-1);
            }
            break;
         case 13:
            this.move(1);
            break;
         case 14:
            this.move(-this.rows);
            break;
         case 15:
            this.move(this.rows);
            break;
         case 17:
         case 19:
         case 20:
            if (this.showingResults) {
               this.showingResults = false;
               // Back from the results shows the whole list again from its top; both lists keep
               // their pages.
               this.board.setPosition(0, 0);
            } else {
               this.backToMenu();
            }
            break;
         case 18:
            // Nothing opens on an empty list.
            if (this.board.index < shown.size()) {
               this.recipient = (ListEntry) shown.elementAt(this.board.index);
               this.phoneInput.setText("");
               this.stage = 1;
            }
         }
      }
   }

   private void move(int step) {
      Vector shown = this.showingResults ? this.altList : this.list;
      int index = this.board.index + step;
      // Past the last game, more are asked for and the cursor stays on the last one. On an empty
      // list the index drops to -1 and is lifted to 0 below.
      if (index >= shown.size()) {
         new CheckLimitCallback(this).execute();
         index = shown.size() - 1;
      }

      if (index < 0) {
         index = 0;
      }

      this.board.index = index;
      // top follows the cursor so it stays among the rows drawn: with 9 rows, index 9 with top 0
      // makes top 1.
      if (index < this.board.top) {
         this.board.top = index;
      } else if (index >= this.board.top + this.rows) {
         this.board.top = index - this.rows + 1;
      }
   }

   private void sendSms() {
      String phone = this.phoneInput.getText();
      // An empty number sends the download SMS. Fewer than 10 digits is refused. 10 or 11 digits
      // send the gift, which is the body, a space and the number.
      if (phone.length() == 0) {
         Core.Engine.send(this.recipient.detail, this.recipient.phoneNumber, new SendMessageCallback(this), new ShowInfoCallback(this));
      } else if (phone.length() < 10) {
         this.toast.setMessage(Messages.invalidPhoneNumber);
      } else {
         Core.Engine.send(this.recipient.detail + " " + phone, this.recipient.phoneNumber, new SendAppCallback(this), new SendNoticeCallback(this));
      }
   }

   private void backToMenu() {
      // The cast below needs switchState to have made a MenuScreen the current state.
      this.switchState((short) 1);
      ((MenuScreen) GameController.instance.currentState).initMenu();
      MenuScreen.state = 2;
   }

   public void paint(Graphics g) {
      // The clip is reset first so the black fill covers the whole screen.
      this.drawOverlay(g);
      g.setColor(0);
      g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
      if (this.pictures[0].image != null) {
         g.drawImage(this.pictures[0].image, this.areaX, this.areaY, Graphics.TOP | Graphics.LEFT);
      }

      int center = this.areaX + (this.areaWidth >> 1);
      int lineHeight = GameController.instance.mediumFont.lineHeight;
      String back = Messages.backToMenu;
      this.drawBigText(g, "Game khác", center, this.areaY + 5, 2, 0xffffff);
      if (this.stage == 2) {
         // The mark changes every 4 updates, going 0, 1, 2, 1, 0 so it swells and shrinks.
         Image mark = this.bubbles[(this.tick >> 2) % 5].image;
         if (mark != null) {
            g.drawImage(mark, this.areaX + this.markX + 5, this.areaY + (this.areaHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
         }

         this.drawText(g, this.waitText, center, this.areaY + (this.areaHeight >> 1) + 10, 2, 0xffffff);
      } else if (this.stage == 1) {
         back = "Quay lại";
         this.drawText(g, this.recipient.title, center, this.areaY + 40, 2, 0xffff00);
         this.drawText(g, "Soạn tin: " + this.recipient.detail, this.areaX + 10, this.areaY + 70, 0, 0xffffff);
         this.drawText(g, "Gửi đến: " + this.recipient.phoneNumber, this.areaX + 10, this.areaY + 70 + lineHeight, 0, 0xffffff);
         this.drawText(g, "OK: tải game. Tặng bạn: nhập số", this.areaX + 10, this.areaY + 150 - lineHeight, 0, 0xffffff);
         this.drawField(g, this.phoneInput, true);
      } else {
         if (this.showingResults) {
            back = "Quay lại";
         }

         this.drawField(g, this.searchInput, this.searchFocused);
         if (!this.searchFocused && this.searchInput.getText().length() == 0) {
            this.drawText(g, "Tìm game...", this.searchInput.x + 5, this.searchInput.y + 4, 0, 0x808080);
         }

         Vector shown = this.showingResults ? this.altList : this.list;
         if (shown.size() == 0) {
            this.drawText(g, "Không có game nào", center, this.areaY + 70, 2, 0xffffff);
         }

         // At most rows games are drawn, starting at top.
         for (int i = this.board.top; i < shown.size() && i < this.board.top + this.rows; ++i) {
            ListEntry entry = (ListEntry) shown.elementAt(i);
            int y = this.areaY + 70 + (i - this.board.top) * (lineHeight + 6);
            if (i == this.board.index && !this.searchFocused) {
               g.setColor(0x005080);
               g.fillRect(this.areaX + 5, y, this.areaWidth - 10, lineHeight + 4);
            }

            this.drawText(g, (entry.index + 1) + ". " + entry.title, this.areaX + 10, y + 2, 0, 0xffffff);
         }
      }

      this.drawText(g, back, this.areaX + 5, this.areaY + this.areaHeight - lineHeight - 5, 0, 0xffffff);
      if (this.pictures[1].image != null) {
         g.drawImage(this.pictures[1].image, this.areaX + this.areaWidth - 10, this.areaY + this.areaHeight - 5, Graphics.RIGHT | Graphics.BOTTOM);
      }

      this.toast.render(g);
   }

   private void drawField(Graphics g, TextField field, boolean focused) {
      g.setColor(0xffffff);
      // Width is areaWidth - 40, the width setBounds gave the field. The outline is one pixel
      // narrower so it falls on the fill.
      g.fillRect(field.x, field.y, this.areaWidth - 40, field.height);
      g.setColor(focused ? 0xffaa00 : 0x808080);
      g.drawRect(field.x, field.y, this.areaWidth - 41, field.height - 1);
      field.paint(g);
   }

   static Vector getList(OnlineScreen screen) {
      return screen.list;
   }

   static Vector getAltList(OnlineScreen screen) {
      return screen.altList;
   }

   static int getLimit(OnlineScreen screen) {
      return screen.limit;
   }

   static int getAltLimit(OnlineScreen screen) {
      return screen.altLimit;
   }

   static void setSearchFocused(OnlineScreen screen, boolean focused) {
      screen.searchFocused = focused;
   }

   static void setBusy(OnlineScreen screen, boolean busy) {
      screen.busy = busy;
   }

   /** The toast has no skin. */
   static Image getPanelImage(OnlineScreen screen) {
      return null;
   }

   static void drawPanelText(OnlineScreen screen, Graphics g, String s, int x, int y, int anchor, int rgb) {
      screen.drawText(g, s, x, y, anchor, rgb);
   }

   /** Draws the toast's w by h box; the skin and the rest, for a skinned panel, are not used. */
   static void drawPanel(OnlineScreen screen, Graphics g, int x, int y, int w, int h, Image skin, int left, int top, int right, int bottom, int srcX, int srcY, int srcW, int srcH, boolean fill) {
      g.setColor(0xeeffee);
      g.fillRect(x, y, w, h);
      g.setColor(0x003300);
      // With w - 1 and h - 1 the outline covers the box's last pixel row and column, not the
      // pixels past it.
      g.drawRect(x, y, w - 1, h - 1);
   }

   /** The list's cursor: the game selected and the first game drawn. */
   static final class Board {
      int index;
      int top;

      void setPosition(int index, int top) {
         this.index = index;
         this.top = top;
      }
   }

   /** An image of the screen, read from its resource by load(); null until then, or when missing. */
   static final class Picture {
      private final String path;
      Image image;

      Picture(String path) {
         this.path = path;
      }

      void load() {
         try {
            this.image = Image.createImage(this.path);
         } catch (IOException e) {
            // A missing image stays null, and paint draws nothing for it.
            this.image = null;
         }
      }
   }
}
