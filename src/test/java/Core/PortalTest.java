/*
 * Drives the menu's portal item and its request queue against local HTTP servers that the game
 * reaches through the JVM-wide http.proxyHost and http.proxyPort properties, so changing servers
 * only means repointing the proxy. One answering GameServer is started and made the proxy before
 * the class boots to the menu; tests that swap in a refusing GameServer or a SlowServer point the
 * proxy back in finally blocks, because every later request depends on that shared setting. The
 * portal's private state is read and its methods invoked by reflection through get, call, list,
 * flag and titles. Each test opens the portal from the settled menu and leaves through backToMenu,
 * so it needs to start at that menu.
 */
package Core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AboutScreen;
import unnamed.MenuScreen;
import unnamed.Messages;
import unnamed.OnlineScreen;
import unnamed.ScoreSubmitScreen;

import static Core.Phone.*;
import static org.junit.Assert.*;

/**
 * "Game khác" (state 9) against the game server's stand-in (stubs/server/GameServer), which the
 * game reaches as its HTTP proxy; and the portal's request queue.
 */
public class PortalTest {
   /**
    * The answering server, kept running for the whole class and made the proxy again after each
    * swap.
    */
   static HttpServer server;

   @BeforeClass
   public static void start() throws Exception {
      server = standIn(false);
      proxy(server);
      toMenu();
   }

   /**
    * Loads GameServer by name and calls its static start(port, refuse); port 0 lets the system
    * pick a free port, which proxy reads back through getAddress.
    */
   static HttpServer standIn(boolean refuse) throws Exception {
      return (HttpServer)Class.forName("GameServer").getMethod("start", int.class, boolean.class).invoke(null, 0, refuse);
   }

   /**
    * System properties are shared by the whole JVM, so this redirects the game's HTTP connections
    * opened after the call, not just this test's.
    */
   static void proxy(HttpServer to) {
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(to.getAddress().getPort()));
   }

   /**
    * getDeclaredField looks only at the object's runtime class, so a field declared in a
    * superclass throws NoSuchFieldException.
    */
   static Object get(Object o, String name) throws Exception {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   /**
    * The method is found by its exact parameter types; an exception it throws comes back wrapped
    * in InvocationTargetException.
    */
   static Object call(Object o, String name, Class<?>[] types, Object... args) throws Exception {
      Method m = o.getClass().getDeclaredMethod(name, types);
      m.setAccessible(true);
      return m.invoke(o, args);
   }

   /** Starts the game over: the start-up request, then the splash, the sound prompt and the story. */
   static void restart() {
      // Both writes run under the controller lock, so no frame runs between resetting the menu's
      // static state and switching to state 0.
      act(() -> {
         MenuScreen.state = 0;
         GameController.instance.setState((short)0, false);
      });
   }

   static void restartToMenu() {
      restart();
      // restart returns at once; the sound prompt is a MenuScreen, so this waits for it before
      // toMenu answers the prompt and the stories again.
      until("the menu screen", () -> screen() instanceof MenuScreen);
      toMenu();
   }

   /** "Game khác" is the third item: Chơi, Tùy chọn, Game khác, Giới thiệu, Thoát. */
   static OnlineScreen openPortal() throws Exception {
      // Two DOWNs reach the third item only while the server answers; with serverAvailable false
      // the same keys open About, as the first test shows.
      key(DOWN);
      key(DOWN);
      key(FIRE);
      until("the portal", () -> screen() instanceof OnlineScreen);
      OnlineScreen portal = (OnlineScreen)screen();
      // The portal appears before its first page arrives, so the list is empty until the request
      // answers.
      until("the first page", () -> list(portal, "list").size() > 0);
      return portal;
   }

   /**
    * Reflection failures become AssertionError so the helper can run inside a Check, whose holds()
    * declares no checked exception.
    */
   static Vector<?> list(OnlineScreen portal, String name) {
      try {
         return (Vector<?>)get(portal, name);
      } catch (Exception e) {
         throw new AssertionError(e);
      }
   }

   static boolean flag(Object o, String name) {
      try {
         return ((Boolean)get(o, name)).booleanValue();
      } catch (Exception e) {
         throw new AssertionError(e);
      }
   }

   static List<String> titles(OnlineScreen portal, String name) throws Exception {
      List<String> titles = new ArrayList<>();
      for (Object entry : list(portal, name)) {
         titles.add((String)get(entry, "title"));
      }
      return titles;
   }

   /**
    * The toast object stays on the screen after it fades; a nonzero timer marks it as showing, so
    * null means nothing is visible, not that no message was set.
    */
   static String toast(OnlineScreen portal) throws Exception {
      Object toast = get(portal, "toast");
      return ((Integer)get(toast, "timer")).intValue() != 0 ? (String)get(toast, "message") : null;
   }

   static void untilToast(OnlineScreen portal, String text) {
      until("the toast " + text, () -> {
         try {
            return text.equals(toast(portal));
         } catch (Exception e) {
            throw new AssertionError(e);
         }
      });
   }

   static void backToMenu() {
      // Waiting for state 2 matches toMenu's settled menu, and frames(30) sleeps 30 × 60 = 1800 ms
      // before the next key.
      key(SOFT_RIGHT);
      until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      frames(30);
   }

   @Test
   public void gameKhacIsInTheMenuOnlyWhileTheServerAnswers() throws Exception {
      // start-up read the stand-in's game info
      assertTrue(MenuScreen.serverAvailable);
      // The prefix comes from the game info read by the start-up request.
      assertEquals("NAVAL", ScoreSubmitScreen.cupHapPrefix);
      openPortal();
      backToMenu();

      // A second server on its own port; the proxy is switched before restartToMenu so the
      // start-up request reaches it.
      HttpServer refusing = standIn(true);
      try {
         proxy(refusing);
         restartToMenu();
         assertFalse("a refusal", MenuScreen.serverAvailable);
         key(DOWN);
         key(DOWN);
         key(FIRE);
         until("About, the third item now", () -> screen() instanceof AboutScreen);
         tap(230, 310);
         until("the menu", () -> screen() instanceof MenuScreen && MenuScreen.state == 2);
      } finally {
         // Stopped in finally so a failed assertion still frees it; the proxy keeps pointing at
         // its now closed port.
         refusing.stop(0);
      }

      // nothing listens on that port any more
      restart();
      assertFalse("no server", MenuScreen.serverAvailable);

      // The answering server is made the proxy again before the start-up request, which brings the
      // portal item back.
      proxy(server);
      restartToMenu();
      assertTrue(MenuScreen.serverAvailable);
   }

   @Test
   public void listsPagesAndSearchesTheServersGames() throws Exception {
      // The server's catalogue; the first element of each row is the title the portal lists.
      String[][] games = (String[][])Class.forName("GameServer").getDeclaredField("GAMES").get(null);
      OnlineScreen portal = openPortal();
      assertEquals(12, get(portal, "limit"));
      assertEquals(games[0][0], titles(portal, "list").get(0));
      // A page holds five games, though the limit read above is 12.
      assertEquals(5, list(portal, "list").size());
      Object board = get(portal, "board");

      // down through the first page; past its last game the next page comes
      for (int i = 0; i < 5; ++i) {
         key(DOWN);
      }
      // Five DOWNs from index 0 pass the fifth game, index 4, which fetches the next page; the
      // list grows to 10 rather than being replaced.
      until("the second page", () -> list(portal, "list").size() == 10);
      assertEquals(games[9][0], titles(portal, "list").get(9));
      key(DOWN);
      // One more DOWN lands on index 5, the first game of the second page.
      assertEquals(5, get(board, "index"));

      // up from the first game into the search field; 2 2 2 6 6 6 types "CO"
      for (int i = 0; i < 6; ++i) {
         // Six UPs from index 5: five to reach index 0 and one more into the search field.
         key(UP);
      }
      assertTrue(flag(portal, "searchFocused"));
      for (char c : "222666".toCharArray()) {
         key(c);
      }
      assertEquals("CO", ((TextField)get(portal, "searchInput")).getText());
      key(FIRE);
      // Results go to altList, leaving list unchanged; altLimit holds their count, 3, and the
      // selection starts again at index 0.
      until("the results", () -> flag(portal, "showingResults"));
      assertEquals(java.util.Arrays.asList("Cờ Tướng", "Cờ Caro", "Cờ Vua"), titles(portal, "altList"));
      assertEquals(3, get(portal, "altLimit"));
      assertEquals(0, get(board, "index"));

      // back: the whole list, then the menu
      key(SOFT_RIGHT);
      // The first SOFT_RIGHT only drops the results; backToMenu's SOFT_RIGHT then leaves the
      // portal.
      assertFalse(flag(portal, "showingResults"));
      backToMenu();
   }

   @Test
   public void showsTheServersErrorsAsTheCodesMessages() throws Exception {
      OnlineScreen portal = openPortal();
      Object submitter = get(portal, "submitter");

      // 404
      call(submitter, "submit", new Class<?>[]{int.class, short.class, String.class}, 0, (short)0, "/nothing");
      // The 404 for an unknown path shows as Messages.requestNotAuthenticated.
      untilToast(portal, Messages.requestNotAuthenticated);

      // busy: a refusing server answers the next page with 503
      HttpServer refusing = standIn(true);
      try {
         proxy(refusing);
         for (int i = 0; i < 5; ++i) {
            // Five DOWNs from the first game pass the page's end, so the next page is asked of the
            // refusing server.
            key(DOWN);
         }
         untilToast(portal, Messages.serverBusy);
      } finally {
         refusing.stop(0);
      }

      // no connection: nothing listens on the proxy's port
      Object toast = get(portal, "toast");
      // Hiding zeroes the timer, so the busy toast cannot linger while the next one is awaited.
      act(() -> ((unnamed.Toast)toast).hide());
      key(DOWN);
      untilToast(portal, Messages.accessError);
      // The failed fetch leaves the list at its first page of five.
      assertEquals(5, list(portal, "list").size());
      proxy(server);
      backToMenu();
   }

   @Test
   public void smsActionsEndInTheFailureToasts() throws Exception {
      OnlineScreen portal = openPortal();
      // FIRE on the selected game moves the portal to stage 1, where OK and a number choose
      // between the two SMS actions.
      key(FIRE);
      assertEquals(1, get(portal, "stage"));

      // OK alone: the download SMS, which this host cannot send
      key(FIRE);
      untilToast(portal, Messages.downloadSmsFailed);

      // a friend's number: the gift SMS
      for (char c : "0912345678".toCharArray()) {
         // Each digit goes in as its character code, as the search keys do.
         key(c);
      }
      key(FIRE);
      untilToast(portal, Messages.smsSendFailed);

      // back to the list, and to the menu
      key(SOFT_LEFT);
      // SOFT_LEFT returns to stage 0, the list.
      assertEquals(0, get(portal, "stage"));
      backToMenu();
   }

   /** A server that holds each answer until the test lets it go, and records what it was asked. */
   static final class SlowServer {
      /**
       * Synchronized because handler threads add to it while the test thread reads its size.
       */
      final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
      /**
       * No permits at first, so every handler blocks until the test releases one, and each release
       * lets exactly one answer through.
       */
      final Semaphore go = new Semaphore(0);
      final HttpServer http;

      SlowServer() throws Exception {
         http = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
         // A cached pool runs each exchange on its own thread, so a second request is recorded
         // while the first is still held.
         http.setExecutor(Executors.newCachedThreadPool());
         http.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            go.acquireUninterruptibly();
            // Every answer is the same short body with status 200.
            byte[] body = "0\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
         });
         http.start();
      }
   }

   @Test
   public void theQueueRunsOneRequestAndHoldsOneWaiting() throws Exception {
      OnlineScreen portal = openPortal();
      Object submitter = get(portal, "submitter");
      // Two slots, the running request and the waiting one; an empty string marks a free slot,
      // which the final waits rely on.
      String[] urls = (String[])get(submitter, "urls");
      SlowServer slow = new SlowServer();
      try {
         proxy(slow.http);
         call(submitter, "submit", new Class<?>[]{int.class, short.class, String.class}, 0, (short)0, "/?ctrl=games&from=5");
         until("the first request", () -> slow.asked.size() == 1);
         // With slot 0 held by the server, request puts a full URL into slot 1 instead of sending
         // it.
         call(submitter, "request", new Class<?>[]{short.class, String.class}, (short)1, "http://scores.example/icon");
         assertEquals("http://scores.example/icon", urls[1]);
         frames(10);
         // After 10 frames, 600 ms, the server has still seen only the first request.
         assertEquals("one at a time", 1, slow.asked.size());

         // One permit answers the first request, and only then does the waiting one go out.
         slow.go.release();
         until("the waiting request", () -> slow.asked.size() == 2);
         assertEquals("http://scores.example/icon", slow.asked.get(1));
         slow.go.release();
         // The second permit answers it, freeing both slots.
         until("an empty queue", () -> urls[0].length() == 0 && urls[1].length() == 0);
      } finally {
         // Spare permits let any handler still blocked on the semaphore finish before the server
         // stops.
         slow.go.release(10);
         slow.http.stop(0);
         proxy(server);
      }
      backToMenu();
   }

   @Test
   public void theQueueIgnoresARepeatedRequest() throws Exception {
      OnlineScreen portal = openPortal();
      Object submitter = get(portal, "submitter");
      String[] urls = (String[])get(submitter, "urls");
      SlowServer slow = new SlowServer();
      try {
         proxy(slow.http);
         call(submitter, "submit", new Class<?>[]{int.class, short.class, String.class}, 0, (short)0, "/?ctrl=games&from=5");
         until("the first request", () -> slow.asked.size() == 1);
         call(submitter, "submit", new Class<?>[]{int.class, short.class, String.class}, 0, (short)0, "/?ctrl=games&from=5");
         // The same type and path while it is running leaves the waiting slot empty.
         assertEquals("", urls[1]);
         slow.go.release();
         until("an empty queue", () -> urls[0].length() == 0);
         frames(10);
         // Ten frames after the queue empties, the repeat still has not reached the server.
         assertEquals(1, slow.asked.size());
      } finally {
         slow.go.release(10);
         slow.http.stop(0);
         proxy(server);
      }
      backToMenu();
   }

   @Test
   public void anotherRequestStopsTheRunningOneAndRunsNext() throws Exception {
      OnlineScreen portal = openPortal();
      Object submitter = get(portal, "submitter");
      String[] urls = (String[])get(submitter, "urls");
      SlowServer slow = new SlowServer();
      try {
         proxy(slow.http);
         call(submitter, "submit", new Class<?>[]{int.class, short.class, String.class}, 0, (short)0, "/?ctrl=games&from=5");
         until("the first request", () -> slow.asked.size() == 1);
         // A submit of another type while the first runs sends its request without waiting for the
         // held one to be answered.
         call(submitter, "submit", new Class<?>[]{int.class, short.class, String.class}, 0, (short)1, "/?ctrl=games&from=0&q=X");
         until("the second request", () -> slow.asked.size() == 2);
         // submit prefixes the path with the queue's base address, as the recorded URI shows.
         assertEquals("http://scores.example/highscore/?ctrl=games&from=0&q=X", slow.asked.get(1));
         // stopping is no error
         assertNull(toast(portal));
         // Two permits, one for each handler thread, including the stopped request's, which is
         // still blocked on the semaphore.
         slow.go.release(2);
         until("an empty queue", () -> urls[0].length() == 0);
         assertNull(toast(portal));
      } finally {
         slow.go.release(10);
         slow.http.stop(0);
         proxy(server);
      }
      backToMenu();
   }
}
