/* Stand-in for the app's backend, a server that can't be had: a JDK HttpServer on 127.0.0.1 with
   its data in memory. Each area (NewsRoutes, ...) registers its endpoints and pages and seeds its
   data from its own JSON file. An endpoint takes form fields (url-encoded in the POST body) and
   answers {"code":0,"msg":"","data":...}; a code other than 0 is an error answer. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {

    /** One endpoint: the request's form fields give the answer's data (never null). */
    public interface Route {
        Object answer(Map<String, String> params);
    }

    /** One HTML page: the query gives the page, or null when there is none. */
    public interface Page {
        String html(Map<String, String> query);
    }

    /** Thrown by a route for an error answer. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Backend running;

    private final int port;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Routes> areas = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Served> files = new HashMap<>();
    private Refusal refusal;

    private Backend(int port) throws IOException {
        this.port = port;
        add(new NewsRoutes());
        add(new UserRoutes());
        add(new MyRoutes());
        add(new QuestionRoutes());
        add(new CommentRoutes());
        add(new HomeRoutes());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void add(Routes area) {
        areas.add(area);
        area.register(this);
        area.seed(this);
    }

    /** Starts the backend on this port, or returns the one already running. */
    public static synchronized Backend start(int port) {
        if (running == null) {
            try {
                running = new Backend(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** Stops it: the app then finds no backend (connection refused). */
    public void stop() {
        synchronized (Backend.class) {
            server.stop(0);
            running = null;
        }
    }

    /** Every area's data as seeded, and normal answers again. */
    public synchronized void reset() {
        refusal = null;
        for (Routes area : areas) {
            area.seed(this);
        }
    }

    /** The area of this class, for a test's own call to its data. */
    public <T> T area(Class<T> type) {
        for (Routes area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** From now on every endpoint gives this error answer, until reset. */
    public synchronized void answerErrors(int code, String msg) {
        refusal = new Refusal(code, msg);
    }

    void route(String path, Route route) {
        routes.put("/" + path, route);
    }

    void page(String path, Page page) {
        pages.put("/" + path, page);
    }

    /** A file served as it is (e.g. a question's media): its content type and bytes. */
    private static class Served {
        final String type;
        final byte[] body;

        Served(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    void file(String path, String type, byte[] body) {
        files.put("/" + path, new Served(type, body));
    }

    /** The address of a path on this backend. */
    String url(String path) {
        return "http://127.0.0.1:" + port + "/" + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        try {
            Route route = routes.get(path);
            Page page = pages.get(path);
            if (route != null) {
                send(exchange, 200, "application/json; charset=utf-8", answer(route, params).getBytes(StandardCharsets.UTF_8));
            } else if (page != null) {
                String html = answerPage(page, params);
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (files.containsKey(path)) {
                send(exchange, 200, files.get(path).type, files.get(path).body);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized String answer(Route route, Map<String, String> params) {
        int code = 0;
        String msg = "";
        Object data;
        try {
            if (refusal != null) {
                throw refusal;
            }
            data = route.answer(params);
        } catch (Refusal e) {
            code = e.code;
            msg = e.getMessage();
            data = new JsonObject();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", gson.toJsonTree(data));
        return gson.toJson(answer);
    }

    private synchronized String answerPage(Page page, Map<String, String> query) {
        return page.html(query);
    }

    /** A picture for any img/....png path: one colour, taken from the path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 84, BufferedImage.TYPE_INT_RGB);
        int colour = 0x406080 + (path.hashCode() & 0x3F3F3F);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
