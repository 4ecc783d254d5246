/*
 * Stand-in for the app's web service, which can't be had here: a small working server on
 * 127.0.0.1 with the endpoints that the app calls under ApiLink.SERVER_LINK. It takes form fields
 * from the body or the query string, keeps users, points, history and bank details in memory while
 * it runs, serves the videos listed in videos.tsv beside this file, and replies JSON.
 * Start from the project's root: java stubs/server/webservice/StubWebService.java [port, 8089]
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubWebService {
    static final String VIDEOS = "stubs/server/webservice/videos.tsv";

    static class User {
        String id, name, password;
        int points;
        List<String[]> history = new ArrayList<>();
    }

    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByContact = new HashMap<>();
    private final Map<String, Map<String, String>> accounts = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        final StubWebService service = new StubWebService();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> service.handle(exchange));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stub web service on http://127.0.0.1:" + port + "/webservice/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = fields(exchange);
        String path = exchange.getRequestURI().getPath();
        String reply;
        if (path.endsWith("/user/registration")) {
            reply = register(fields);
        } else if (path.endsWith("/user/login")) {
            reply = login(fields);
        } else if (path.endsWith("/play/video")) {
            reply = "{\"message_code\":\"1000\",\"data_text\":" + videos() + "}";
        } else if (path.endsWith("/add/video/points")) {
            reply = addPoints(fields);
        } else if (path.endsWith("/user/history")) {
            reply = history(fields);
        } else if (path.endsWith("/customer/add/account/details")) {
            accounts.put(fields.get("CustomerId"), fields);
            reply = "{\"message_code\":\"1000\",\"data_text\":\"Account details saved\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String register(Map<String, String> fields) {
        if (usersByContact.containsKey(fields.get("UserContact"))) {
            return "{\"message_code\":\"1001\",\"data_text\":\"This number is already registered\"}";
        }
        User user = new User();
        user.id = String.valueOf(usersById.size() + 1);
        user.name = fields.get("UserName");
        user.password = fields.get("Password");
        usersById.put(user.id, user);
        usersByContact.put(fields.get("UserContact"), user);
        return "{\"message_code\":\"1000\",\"data_text\":{\"UserId\":" + user.id + "}}";
    }

    private String login(Map<String, String> fields) {
        User user = usersByContact.get(fields.get("Contact"));
        if (user == null || !user.password.equals(fields.get("Password"))) {
            return "{\"MSG\":\"false\"}";
        }
        return "{\"MSG\":\"true\",\"data_text\":{\"UserId\":" + user.id + ",\"UserName\":" + quote(user.name)
                + ",\"pointcount\":" + user.points + "}}";
    }

    private String addPoints(Map<String, String> fields) throws IOException {
        User user = usersById.get(fields.get("UserId"));
        String[] video = null;
        for (String[] row : rows()) {
            if (row[0].equals(fields.get("VideoId"))) {
                video = row;
            }
        }
        if (user == null || video == null) {
            return "{\"message_code\":\"1001\",\"data_text\":\"Unknown user or video\"}";
        }
        int points = Integer.parseInt(fields.get("Points"));
        user.points += points;
        user.history.add(new String[]{video[1], String.valueOf(points)});
        return "{\"message_code\":\"1000\",\"data_text\":" + user.points + "}";
    }

    private String history(Map<String, String> fields) {
        User user = usersById.get(fields.get("UserId"));
        if (user == null) {
            return "{\"message_code\":\"1001\",\"data_text\":\"Unknown user\"}";
        }
        StringBuilder list = new StringBuilder();
        for (String[] entry : user.history) {
            list.append(list.length() == 0 ? "" : ",").append("{\"VideoTitle\":").append(quote(entry[0]))
                    .append(",\"Point\":").append(quote(entry[1])).append('}');
        }
        return "{\"message_code\":\"1000\",\"data_text\":[" + list + "]}";
    }

    private static List<String[]> rows() throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(VIDEOS), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static String videos() throws IOException {
        StringBuilder list = new StringBuilder();
        for (String[] row : rows()) {
            list.append(list.length() == 0 ? "" : ",").append("{\"VideoId\":").append(quote(row[0]))
                    .append(",\"VideoTitle\":").append(quote(row[1])).append(",\"VideoUrl\":").append(quote(row[2]))
                    .append(",\"PosterImg\":").append(quote(row[3])).append('}');
        }
        return "[" + list + "]";
    }

    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
