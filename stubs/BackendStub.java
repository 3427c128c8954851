/*
 * Stand-in for the app's backend (Constants.MainUrl), on 127.0.0.1, for the tests and the start.
 * Form-encoded POSTs in, JSON out; only the calls that the app makes:
 *   Android/AddBonus (user_unique_id): a user's bonus, once a day;
 *   Android/GetWhatsApp (user_unique_id): the support number that the server was started with;
 *   Android/More_Apps_Download (user_unique_id, download, package_name): a download, once for each
 *   user and package.
 * A GET gives the file of that name from the folder that the server was started with (apps' logos).
 * Alone: java stubs/BackendStub.java PORT [WHATSAPP_NUMBER] [FOLDER]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves every path through one HttpServer context on the loopback address, started in the
 * constructor, so start returns a live server and stop closes its listener. Each request first
 * appends its path, less the leading slash, to calls. A POST then has its form body decoded and
 * answered as JSON by answer, with 404 for paths it does not know. Any other method reads that
 * path as a file under folder. With port 0, url reports the port the system chose.
 */
public class BackendStub {
    /* The paths asked for, in order */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /* user|package of each download recorded */
    public final Set<String> downloads = ConcurrentHashMap.newKeySet();
    private final Map<String, LocalDate> bonuses = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String whatsAppNo;
    private final File folder;

    private BackendStub(int port, String whatsAppNo, File folder) throws IOException {
        this.whatsAppNo = whatsAppNo;
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port, String whatsAppNo, File folder) throws IOException {
        return new BackendStub(port, whatsAppNo, folder);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            calls.add(path);
            if (exchange.getRequestMethod().equals("POST")) {
                String answer = answer(path, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? "{}" : answer);
            } else {
                File file = new File(folder, path);
                if (file.isFile()) {
                    send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
            }
        } finally {
            exchange.close();
        }
    }

    private String answer(String path, Map<String, String> form) {
        String user = form.getOrDefault("user_unique_id", "");
        switch (path) {
            case "Android/AddBonus":
                if (user.isEmpty()) {
                    return json(false, "message", "No user given.");
                }
                LocalDate today = LocalDate.now();
                if (today.equals(bonuses.put(user, today))) {
                    return json(false, "message", "Bonus already taken today.");
                }
                return json(true, "message", "Bonus added to your wallet.");
            case "Android/GetWhatsApp":
                return whatsAppNo.isEmpty() ? json(false, "message", "No support number.") : json(true, "data", whatsAppNo);
            case "Android/More_Apps_Download":
                if (downloads.add(user + "|" + form.getOrDefault("package_name", ""))) {
                    return json(true, "message", "Download recorded.");
                }
                return json(false, "message", "Download already recorded.");
            default:
                return null;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(boolean flag, String key, String value) {
        return "{\"flag\":" + flag + ",\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub backend = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "", new File(args.length > 2 ? args[2] : "."));
        System.out.println("Backend stand-in at " + backend.url());
    }
}
