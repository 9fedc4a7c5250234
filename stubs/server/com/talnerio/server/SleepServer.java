/*
 * The constructor binds and starts both listeners at once, so it throws if either port is taken or
 * the PKCS12 keystore named by the server.keystore property (default target/server.p12) won't
 * load. The https "/" context gets every path that "/sleep/" doesn't prefix, because the JDK
 * server routes each request to the longest matching context; config still answers 404 for deeper
 * /sleep/ paths. Every reply goes through send, which labels it JSON, gives -1 as the length of an
 * empty body and closes the exchange. feedback() rereads the file line by line with Gson, and
 * close stops both listeners without waiting.
 */
package com.talnerio.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own server, for runs on this machine only (never part of the app).
 * http on 127.0.0.1:51702: POST /func/suggestion keeps each feedback (uid, keywords, spare) as one
 * JSON line in the feedback file and answers {"return_code":66}, another code when keywords are
 * missing or it can't be kept.
 * https on 127.0.0.1:443: GET /sleep/ answers the operator's config file, read on each request;
 * GET /video/N.mp4 for N from 1 to 16 answers the video file, else 404.
 * Runs alone (see the README) with: mvn -B test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.talnerio.server.SleepServer [-Dexec.args="config.json feedback.jsonl"]
 */
public final class SleepServer implements AutoCloseable {
    public static final int STORED = 66;
    public static final int REFUSED = 1;
    public static final Path DEFAULT_CONFIG = Paths.get("stubs/server/sleep-config.json");
    public static final Path VIDEO = Paths.get("src/main/assets/1.mp4");
    private static final Pattern VIDEO_PATH = Pattern.compile("/video/([1-9]|1[0-6])\\.mp4");

    /** The operator's data file; a run may point it at its own. */
    public volatile Path config = DEFAULT_CONFIG;
    /** Where the feedback is kept, one JSON object a line. */
    public volatile Path feedback;
    private final HttpServer http;
    private final HttpsServer https;

    public SleepServer(Path feedback) throws Exception {
        this.feedback = feedback;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 51702), 0);
        http.createContext("/func/suggestion", this::suggestion);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::video);
        https.createContext("/sleep/", this::config);
        https.start();
    }

    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("server.password", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "target/server.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void config(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/sleep/")) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(config));
    }

    private void suggestion(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        int code = REFUSED;
        String keywords = params.get("keywords");
        if ("POST".equals(exchange.getRequestMethod()) && keywords != null && !keywords.isEmpty()) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("uid", params.getOrDefault("uid", ""));
            entry.put("keywords", keywords);
            entry.put("spare", params.getOrDefault("spare", ""));
            try {
                Files.write(feedback, (new Gson().toJson(entry) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                code = STORED;
            } catch (IOException notKept) {
                code = REFUSED;
            }
        }
        send(exchange, 200, ("{\"return_code\":" + code + "}").getBytes(StandardCharsets.UTF_8));
    }

    private void video(HttpExchange exchange) throws IOException {
        Matcher matcher = VIDEO_PATH.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(VIDEO));
    }

    /** The feedback kept so far, in order. */
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> feedback() throws IOException {
        List<Map<String, String>> kept = new ArrayList<>();
        if (Files.exists(feedback)) {
            for (String line : Files.readAllLines(feedback, StandardCharsets.UTF_8)) {
                kept.add(new Gson().fromJson(line, Map.class));
            }
        }
        return kept;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SleepServer server = new SleepServer(Paths.get(args.length > 1 ? args[1] : "target/feedback.jsonl"));
        if (args.length > 0) {
            server.config = Paths.get(args[0]);
        }
        System.out.println("serving http://127.0.0.1:51702 and https://127.0.0.1:443; feedback in " + server.feedback);
        Thread.currentThread().join();
    }
}
