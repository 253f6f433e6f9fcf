/*
 * Stand-in for the vendor's servers (login now; pay, customer service, profile and the others add
 * their handlers by path). One small HTTP server on 127.0.0.1; the app reaches it through the JVM
 * proxy settings (http.proxyHost/Port), so no URL in the code changes and no address the code names
 * is ever called. HTTPS comes as CONNECT to a small front on loopback, answered with a certificate
 * made at start with the JDK's keytool and trusted through javax.net.ssl.trustStore; the request
 * inside goes on to the same server. Answers are computed by the handlers from the requests; every
 * request is kept, so a test can read what the server received.
 */
package com.alritra.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONObject;

public class VendorServer {
    /** HTTPS host names the code names; the certificate made at start covers these. */
    public static final String[] HTTPS_HOSTS = {"cs.gamesdk.example", "support.example"};
    private static final String PASS = "stand-in";

    /** One request as the server got it. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }
    }

    /** Answers one path: the JSON text sent back, or null for a 404. */
    public interface Handler {
        String answer(Request request) throws Exception;
    }

    private static VendorServer ins = null;

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Requests being answered, and when the last one came or went (for Host.settle). */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    public volatile long lastActive = 0;
    /** Paths the server fails on (404) while they are listed, for a test of a failed request. */
    public final java.util.Set<String> down = ConcurrentHashMap.newKeySet();
    /** Files served as they are, by path (pictures the servers link to). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    /** Starts the server once for this JVM and points the proxy settings at it. */
    public static synchronized VendorServer get() {
        if (ins == null) {
            try {
                ins = new VendorServer();
            } catch (Exception e) {
                throw new IllegalStateException("vendor server stand-in", e);
            }
        }
        return ins;
    }

    private VendorServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        startTlsFront(port);
    }

    /** Sets the handler of a path (the URL path without the query). */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The requests received on a path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private void serve(HttpExchange ex) throws java.io.IOException {
        busy.incrementAndGet();
        lastActive = System.currentTimeMillis();
        try {
            answer(ex);
        } finally {
            lastActive = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws java.io.IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        Map<String, String> params = parse(uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        Request request = new Request(host, uri.getPath(), params);
        received.add(request);
        Handler handler = down.contains(uri.getPath()) ? null : handlers.get(uri.getPath());
        String answer = null;
        try {
            answer = handler == null ? null : handler.answer(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] file = files.get(uri.getPath());
        byte[] out = file != null ? file : (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null && file == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> parse(String query) throws java.io.UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Makes the certificate with keytool, trusts it, and answers CONNECT on a loopback port: the
     * tunnel is opened as TLS with that certificate and its requests go on to the HTTP server.
     */
    private void startTlsFront(final int httpPort) throws Exception {
        File dir = Files.createTempDirectory("vendor-server").toFile();
        File keys = new File(dir, "keys.p12");
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        for (String h : HTTPS_HOSTS) {
            san.append(",dns:").append(h);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "vendor", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=vendor-stand-in", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASS.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("vendor", keyStore.getCertificate("vendor"));
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASS.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS.toCharArray());
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        final ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(front.getLocalPort()));
        daemon(() -> {
            while (true) {
                final Socket client = front.accept();
                daemon(() -> tunnel(client, tls, httpPort));
            }
        });
    }

    private static void tunnel(Socket client, SSLContext tls, int httpPort) throws Exception {
        InputStream in = client.getInputStream();
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                client.close();
                return;
            }
            head.append((char) c);
        }
        if (!head.toString().startsWith("CONNECT ")) {
            client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes());
            client.close();
            return;
        }
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
        client.getOutputStream().flush();
        final SSLSocket inner = (SSLSocket) tls.getSocketFactory().createSocket(client, "localhost", client.getPort(), true);
        inner.setUseClientMode(false);
        final Socket server = new Socket(InetAddress.getLoopbackAddress(), httpPort);
        daemon(() -> copy(inner.getInputStream(), server.getOutputStream(), server));
        copy(server.getInputStream(), inner.getOutputStream(), inner);
    }

    private static void copy(InputStream in, OutputStream out, Socket closeAfter) throws Exception {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } finally {
            closeAfter.close();
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(final Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // a closed connection ends its tunnel
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** A success answer in the envelope the SDK reads: {"message":..,"body":{"cmd":..,"result":{"code":0,..}}}. */
    static String ok(String cmd, JSONObject result) throws Exception {
        return envelope(new JSONObject().put("cmd", cmd).put("result", result.put("code", 0)));
    }

    static String fail(String cmd, int code, String info) throws Exception {
        return envelope(new JSONObject().put("cmd", cmd)
                .put("result", new JSONObject().put("code", code).put("info", info)));
    }

    static String envelope(JSONObject body) throws Exception {
        return new JSONObject().put("message", new JSONObject().put("msg_open", true).put("msg_string", ""))
                .put("body", body).toString();
    }
}
