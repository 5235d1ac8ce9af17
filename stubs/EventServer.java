/*
 * Stand-in for the SDK's server on localhost: `java stubs/EventServer.java [port]`. /events and
 * /test/events print and keep posts; /deeplink answers app_open_url's query and a new cookie.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventServer {

    private static final Pattern APP_OPEN_URL = Pattern.compile("\"app_open_url\":\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** Each post answered 200: its path, a space, its body. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public EventServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new EventServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = exchange.getRequestMethod().equals("POST");
        String answer = "";
        int status = 404;
        if (post && (path.equals("/events") || path.equals("/test/events"))) {
            answer = "{}";
            status = 200;
        } else if (post && path.equals("/deeplink")) {
            Matcher url = APP_OPEN_URL.matcher(body);
            status = url.find() ? 200 : 400;
            if (status == 200) answer = deepLinkData(url.group(1).replaceAll("\\\\(.)", "$1"));
        }
        if (status == 200) {
            System.out.println("EventServer: " + path + " " + body);
            received.add(path + " " + body);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String deepLinkData(String url) {
        StringBuilder json = new StringBuilder("{");
        String query = URI.create(url).getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            json.append(quote(parts[0])).append(':').append(quote(parts.length > 1 ? parts[1] : "")).append(',');
        }
        return json.append("\"cookie\":\"").append(UUID.randomUUID()).append("\"}").toString();
    }

    private static String quote(String encoded) {
        return '"' + URLDecoder.decode(encoded, StandardCharsets.UTF_8).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
