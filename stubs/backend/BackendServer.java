// Stand-in for the app's backend server (base_url_live of Firestore's app_data and RetrofitClient's
// base URL), which cannot be had: a small HTTP server on this machine answering
//   GET  <base><packageName>                              the app/ads config (ResponseAds) of the package,
//                                                         read per request from the data file;
//   POST RestApiController.php?api_call=add_email        records the package's recovery e-mail;
//   POST RestApiController.php?api_call=forgot_password  records the password mail it would send;
//   GET  <base>images/<name>                              a plain placeholder logo (PNG) from stubs/backend/images,
//                                                         one per logo config.json names: the update dialog's
//                                                         (base_url of stubs/firestore.json) and the more-apps
//                                                         rows' (the system property "backend.logo_url").
// Run by hand from the project folder: java -cp <classes and gson> backend.BackendServer [port [data file]]
// (defaults 8080 and stubs/backend/config.json, which stubs/firestore.json's base_url_live names);
// StartApp starts it so.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /** A password mail the server would send. */
    public static class Mail {
        public final String to;
        public final String text;

        Mail(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    private static final Gson GSON = new Gson();
    private static final File IMAGES = new File("stubs/backend/images");
    public final File dataFile;
    /** Recovery e-mail by package name. */
    public final Map<String, String> emails = new ConcurrentHashMap<>();
    public final List<Mail> sentMails = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public BackendServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's clients take: the config is at baseUrl() + packageName. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/RestApiController.php")) {
                JsonObject request;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    request = JsonParser.parseReader(reader).getAsJsonObject();
                }
                if (query.contains("api_call=add_email")) {
                    reply(exchange, 200, addEmail(request));
                } else if (query.contains("api_call=forgot_password")) {
                    reply(exchange, 200, forgotPassword(request));
                } else {
                    reply(exchange, 404, answer("false", null, "Unknown api_call"));
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/images/")) {
                File image = new File(IMAGES, path.substring(path.lastIndexOf('/') + 1));
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    reply(exchange, 404, answer("false", null, "No such image"));
                }
            } else if ("GET".equals(exchange.getRequestMethod())) {
                String packageName = path.substring(path.lastIndexOf('/') + 1);
                JsonElement config;
                try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                    config = JsonParser.parseReader(reader).getAsJsonObject().get(packageName);
                }
                if (config != null) {
                    reply(exchange, 200, config);
                } else {
                    JsonObject notFound = new JsonObject();
                    notFound.addProperty("status", false);
                    reply(exchange, 404, notFound);
                }
            } else {
                reply(exchange, 405, answer("false", null, "Method not allowed"));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, answer("false", null, "Bad request: " + e.getMessage()));
        }
    }

    private JsonObject addEmail(JsonObject request) {
        String email = text(request, "new_email");
        if (email == null || email.isEmpty()) {
            email = text(request, "email");
        }
        if (email == null || email.isEmpty()) {
            return answer("false", null, "E-mail is required");
        }
        emails.put(packageKey(request), email);
        return answer("true", email, "E-mail saved");
    }

    private JsonObject forgotPassword(JsonObject request) {
        String email = text(request, "email");
        // an e-mail recorded without a package name (the app's add_email sends none) counts for any package
        String recorded = emails.getOrDefault(packageKey(request), emails.get(""));
        if (email == null || !email.equalsIgnoreCase(recorded)) {
            return answer("false", null, "This e-mail is not registered for recovery");
        }
        String type = text(request, "password_type");
        sentMails.add(new Mail(recorded, "Your " + (type == null ? "password" : type) + " is: " + text(request, "password")));
        return answer("true", recorded, "Your password has been sent to " + recorded);
    }

    private static String packageKey(JsonObject request) {
        String packageName = text(request, "package_name");
        return packageName == null ? "" : packageName;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject answer(String status, String email, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("email", email);
        o.addProperty("message", message);
        return o;
    }

    private static void reply(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/config.json");
        BackendServer server = new BackendServer(port, data);
        System.out.println("Backend stand-in at " + server.baseUrl() + " serving " + data);
    }
}
