// Stand-in for the app's HTTP server (login, account, meetings, rooms, contacts, organisations,
// settings), which can't be had here: a JDK HttpServer on this machine with its state in memory,
// seeded from stubs/server-data.json. Test class path only; the endpoints are in Api.java.
package com.norveto.alvitra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP server (the api.*.example hosts of the code: login, account,
 * meetings, rooms, contacts, organisations, settings), which can't be had. A JDK HttpServer on
 * 127.0.0.1 that keeps its state in memory, seeded from stubs/server-data.json (or the file named
 * by the system property alvitra.server.data). It routes on the path after "/v1/" whatever the
 * host prefix; other paths are files (client config, uploads). The app is pointed at it with
 * -Dalvitra.server=http://127.0.0.1:PORT (LoginManager.init).
 * In a test: {@code StubServer s = StubServer.start(0); System.setProperty("alvitra.server", s.baseUrl());}
 * From a shell: main [port] (or -Dalvitra.server.port; default 8090).
 */
public final class StubServer {
    private final HttpServer http;
    private final Api api;
    private boolean verbose;

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Starts on the given port of 127.0.0.1; 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        String data = System.getProperty("alvitra.server.data", "stubs/server-data.json");
        Api api = new Api(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8)).getAsJsonObject());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, api);
        http.createContext("/", server::exchange);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS or email code the server sent to this phone or email, null if none. */
    public String lastCode(String phoneOrEmail) {
        synchronized (api) {
            return api.codes.get(phoneOrEmail);
        }
    }

    /** What the server was told so far (logs, feedback, invitations, ad statistics), one line each. */
    public List<String> received() {
        synchronized (api) {
            return new ArrayList<>(api.received);
        }
    }

    /**
     * Changes the live state (the tree of server-data.json: users, organisations, rooms, ...) as the
     * service's own administration would, e.g. an account's organisation memberships.
     */
    public void change(Consumer<JsonObject> state) {
        synchronized (api) {
            state.accept(api.seed);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("alvitra.server.port", 8090));
        server.verbose = true;
        System.out.println("[stub-server] serving on " + server.baseUrl() + "; start the app with -Dalvitra.server=" + server.baseUrl());
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            int status = 200;
            byte[] out;
            String type = "application/json; charset=utf-8";
            int v1 = req.path.indexOf("/v1/");
            synchronized (api) {
                if (v1 >= 0) {
                    JsonObject reply = api.handle(req, req.path.substring(v1 + 4));
                    out = reply.toString().getBytes(StandardCharsets.UTF_8);
                    if (verbose) System.out.println("[stub-server] " + req.method + " " + req.path + " -> " + reply.get("code"));
                } else if ("PUT".equals(req.method)) {
                    api.files.put(req.path, req.body);
                    ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(req.body)) + "\"");
                    out = "{}".getBytes(StandardCharsets.UTF_8);
                } else if (api.shortLinks.containsKey(req.path)) {
                    ex.getResponseHeaders().add("Location", api.shortLinks.get(req.path));
                    status = 302;
                    out = new byte[0];
                } else {
                    out = api.files.get(req.path);
                    type = req.path.endsWith(".json") ? type : "application/octet-stream";
                    if (out == null) {
                        status = 404;
                        out = "{\"code\":\"404\",\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** One request: query, form or multipart fields in params, a JSON body in json, uploaded files. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final String base;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            base = "http://" + headers.getFirst("Host");
            body = readAll(ex.getRequestBody());
            form(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && boundary.find()) {
                multipart(boundary.group(1));
            } else if (text.startsWith("{") || text.startsWith("[")) {
                json = JsonParser.parseString(text);
            } else {
                form(text);
            }
        }

        /** A field of the query, the form or the top level of a JSON object body; "" when absent. */
        String p(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = json.getAsJsonObject().get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null ? "" : v;
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String h = part.substring(0, head);
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
                if (!name.find()) continue;
                if (file.find()) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    params.put(name.group(1), file.group(1));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
