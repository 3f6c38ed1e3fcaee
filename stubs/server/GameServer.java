/*
 * GameServer: a stand-in for the game's server "scores.example", which is not part of this
 * project. It is a small HTTP server on this machine (JDK only), reached as the JVM's HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests arrive with absolute URIs.
 *
 *   GET http://scores.example/highscore/?ctrl=gameinfo           start-up game info, in the
 *       format of code.dat (HighscoreLoader); with --refuse an "R:" refusal instead
 *   GET http://scores.example/highscore/?ctrl=games&from=N[&q=T]  the "Game khác" portal's list
 *       (OnlineScreen): the total, then up to PAGE games from N, "name|SMS body|number" a line;
 *       q keeps the games whose name holds T, ignoring case and Vietnamese accents
 *
 * Other paths or ctrl values: 404; a bad from: 400; with --refuse the portal gets 503. The games
 * below are the stand-in's own data. Each request is logged with its User-Agent.
 *
 * Usage: java GameServer [PORT] [--refuse]   (PORT 0 or none: a free port; it prints
 * "listening on 127.0.0.1:PORT" once it is up)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {
   static final String HOST = "scores.example";
   static final int PAGE = 5;
   static final String GAME_INFO = "NAVAL#8100:NAVAL#8200:standin:8300:8300:8300:8300:8300:8300:8300:8300";
   public static final String[][] GAMES = {
      {"Bắn Cá", "GAME BANCA", "8200"},
      {"Cờ Tướng", "GAME COTUONG", "8200"},
      {"Tiến Lên", "GAME TIENLEN", "8200"},
      {"Đua Xe", "GAME DUAXE", "8200"},
      {"Cờ Caro", "GAME CARO", "8200"},
      {"Pikachu", "GAME PIKACHU", "8200"},
      {"Xếp Hình", "GAME XEPHINH", "8200"},
      {"Bida", "GAME BIDA", "8200"},
      {"Ai Là Triệu Phú", "GAME ALTP", "8200"},
      {"Rắn Săn Mồi", "GAME RAN", "8200"},
      {"Chiến Binh Rồng", "GAME RONG", "8200"},
      {"Cờ Vua", "GAME COVUA", "8200"},
   };

   public static void main(String[] args) throws IOException {
      int port = 0;
      boolean refuse = false;
      for (String arg : args) {
         if (arg.equals("--refuse")) {
            refuse = true;
         } else {
            port = Integer.parseInt(arg);
         }
      }
      HttpServer server = start(port, refuse);
      System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort() + (refuse ? " (refusing)" : ""));
   }

   /** Starts a server on 127.0.0.1:port (0: a free one); stop it with stop(0). */
   public static HttpServer start(int port, boolean refuse) throws IOException {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", exchange -> {
         try {
            answer(exchange, refuse);
         } finally {
            exchange.close();
         }
      });
      server.start();
      return server;
   }

   static void answer(HttpExchange exchange, boolean refuse) throws IOException {
      String host = exchange.getRequestURI().getHost();
      if (host == null) {
         host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
      }
      Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
      String ctrl = query.get("ctrl");
      int status = 200;
      String body;
      if (!exchange.getRequestMethod().equals("GET") || !host.equals(HOST) || !exchange.getRequestURI().getPath().equals("/highscore/")) {
         status = 404;
         body = "not found";
      } else if ("gameinfo".equals(ctrl)) {
         body = refuse ? "R:the server refuses this game" : GAME_INFO;
      } else if (!"games".equals(ctrl)) {
         status = 404;
         body = "not found";
      } else if (refuse) {
         status = 503;
         body = "refused";
      } else {
         try {
            body = games(Integer.parseInt(query.getOrDefault("from", "0")), query.getOrDefault("q", ""));
         } catch (NumberFormatException e) {
            status = 400;
            body = "bad from";
         }
      }
      System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " [User-Agent: " + exchange.getRequestHeaders().getFirst("User-Agent") + "] -> " + status);
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(bytes);
      }
   }

   /** The count of games matching search, then the page of them from index from. */
   static String games(int from, String search) {
      if (from < 0) {
         throw new NumberFormatException("negative");
      }
      List<String[]> found = new ArrayList<>();
      for (String[] game : GAMES) {
         if (fold(game[0]).contains(fold(search))) {
            found.add(game);
         }
      }
      StringBuilder out = new StringBuilder().append(found.size()).append('\n');
      for (int i = from; i < found.size() && i < from + PAGE; i++) {
         out.append(String.join("|", found.get(i))).append('\n');
      }
      return out.toString();
   }

   /** Lower case without accents, so "CO" finds "Cờ Tướng". */
   static String fold(String s) {
      return Normalizer.normalize(s.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'd').toLowerCase();
   }

   static Map<String, String> parse(String rawQuery) throws IOException {
      Map<String, String> query = new HashMap<>();
      if (rawQuery != null) {
         for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
               query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
         }
      }
      return query;
   }
}
