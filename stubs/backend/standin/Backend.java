/*
 * STAND-IN for the app's backend (Constants.BASE_URL), which cannot be had here. A small HTTP
 * server on loopback that serves, from its own data file backend-data.json, the four endpoints the
 * app calls: login (a fresh token per good login), live categories, live content and the XMLTV
 * guide, whose programmes it lays out around the current time. Requests without a token it handed
 * out are refused with 401. It also serves the logos the data names as solid-colour PNGs.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class Backend {
  private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

  private final JsonObject data;
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final HttpServer server;

  /** Starts the server on a free loopback port. */
  public Backend() throws IOException {
    data = new Gson().fromJson(new InputStreamReader(
        Backend.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8),
        JsonObject.class);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/play/b2c/v1/auth", this::auth);
    server.createContext("/play/b2c/v1/categories/live", exchange -> {
      if (authorized(exchange)) {
        JsonArray content = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
          JsonObject item = category.getAsJsonObject().deepCopy();
          item.addProperty("icon", baseUrl() + item.get("icon").getAsString());
          content.add(item);
        }
        sendContent(exchange, content);
      }
    });
    server.createContext("/play/b2c/v1/content/live", exchange -> {
      if (authorized(exchange)) {
        JsonArray content = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("channels")) {
          content.add(content(element.getAsJsonObject()));
        }
        sendContent(exchange, content);
      }
    });
    server.createContext("/play/b2c/v1/xml-epg", exchange -> {
      if (authorized(exchange)) {
        send(exchange, 200, "application/xml", epg(System.currentTimeMillis()));
      }
    });
    server.createContext("/logos/", this::logo);
    server.start();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void auth(HttpExchange exchange) throws IOException {
    JsonObject request = new Gson().fromJson(
        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    JsonObject reply = new JsonObject();
    if (request != null && knownUser(request)) {
      String token = UUID.randomUUID().toString();
      tokens.add(token);
      reply.addProperty("auth_token", token);
      reply.addProperty("exp", String.valueOf((System.currentTimeMillis() + DAY_MILLIS) / 1000));
    } else {
      reply.add("errors", errors("Usuario o contraseña inválidos"));
    }
    send(exchange, 200, "application/json", reply.toString());
  }

  private boolean knownUser(JsonObject request) {
    for (JsonElement user : data.getAsJsonArray("users")) {
      JsonObject known = user.getAsJsonObject();
      if (known.get("username").equals(request.get("username"))
          && known.get("password").equals(request.get("password"))) {
        return true;
      }
    }
    return false;
  }

  private boolean authorized(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getRawQuery();
    if (query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith("token=")
            && tokens.contains(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8))) {
          return true;
        }
      }
    }
    JsonObject reply = new JsonObject();
    reply.add("errors", errors("Token inválido"));
    send(exchange, 401, "application/json", reply.toString());
    return false;
  }

  private static JsonObject errors(String message) {
    JsonObject errors = new JsonObject();
    errors.addProperty("status_code", "401");
    errors.addProperty("message", message);
    return errors;
  }

  private JsonObject content(JsonObject channel) {
    int num = channel.get("num").getAsInt();
    JsonObject links = new JsonObject();
    links.addProperty("m3u8", baseUrl() + "/live/" + num + "/index.m3u8");
    links.addProperty("ts", baseUrl() + "/live/" + num + "/index.ts");
    JsonArray categories = new JsonArray();
    categories.add(channel.get("category").getAsString());
    JsonObject content = new JsonObject();
    content.addProperty("num", num);
    content.add("name", channel.get("name"));
    content.add("epg_channel_id", channel.get("epg"));
    content.addProperty("stream_icon", baseUrl() + "/logos/" + num + ".png");
    content.add("links", links);
    content.add("categories", categories);
    return content;
  }

  /**
   * Each channel's programmes follow one another from one slot before the slot that holds now,
   * so the second is on now and the third comes next.
   */
  String epg(long now) {
    long slot = data.get("programmeMinutes").getAsLong() * 60 * 1000;
    long first = now - now % slot - slot;
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    StringBuilder channels = new StringBuilder();
    StringBuilder programmes = new StringBuilder();
    for (JsonElement element : data.getAsJsonArray("channels")) {
      JsonObject channel = element.getAsJsonObject();
      String id = xml(channel.get("epg").getAsString());
      channels.append("  <channel id=\"").append(id).append("\"><display-name>")
          .append(xml(channel.get("name").getAsString())).append("</display-name></channel>\n");
      long start = first;
      for (JsonElement title : channel.getAsJsonArray("programmes")) {
        programmes.append("  <programme start=\"").append(format.format(new Date(start)))
            .append("\" stop=\"").append(format.format(new Date(start + slot)))
            .append("\" channel=\"").append(id).append("\"><title>")
            .append(xml(title.getAsString())).append("</title></programme>\n");
        start += slot;
      }
    }
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" + channels + programmes + "</tv>\n";
  }

  private static String xml(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }

  /** A solid square whose colour follows the logo's name. */
  private void logo(HttpExchange exchange) throws IOException {
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    Color color = Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.6f, 0.9f);
    for (int x = 0; x < 64; x++) {
      for (int y = 0; y < 64; y++) {
        image.setRGB(x, y, color.getRGB());
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    send(exchange, 200, "image/png", png.toByteArray());
  }

  private void sendContent(HttpExchange exchange, JsonArray content) throws IOException {
    JsonObject reply = new JsonObject();
    reply.add("content", content);
    send(exchange, 200, "application/json", reply.toString());
  }

  private static void send(HttpExchange exchange, int status, String type, String body)
      throws IOException {
    send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
