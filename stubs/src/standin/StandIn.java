package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the portal's and the payment provider's servers, which can't be had here.
 * It serves HTTPS for the host names the app names (mapped to 127.0.0.1 by the hosts file
 * stubs/hosts): the portal on port 7071 and the payment server on 443. Each module of this
 * folder registers the endpoints of one area and keeps what the app sends in memory; records
 * that only the police side creates come from the files in stubs/data.
 * Run: see the README (mvn -Pstandin, or the start profile, which starts it with the app).
 */
public final class StandIn {

    public static final Gson GSON = new Gson();
    private static final Map<String, Handler> PORTAL = new TreeMap<>();
    private static final Map<String, Handler> PAY = new TreeMap<>();
    private static boolean started;

    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** One request: the query string, a url-encoded body and multipart text parts all land in params. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter's value, or "" when it was not sent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(String s) {
            return new Reply(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(Object o) {
            String s = o instanceof String ? (String) o : GSON.toJson(o);
            return new Reply(200, "application/json; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply pdf(byte[] b) {
            return new Reply(200, "application/pdf", b);
        }

        public static Reply error(int status, String s) {
            return new Reply(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Registers a portal path (app.portal-host.example:7071); a path ending in "*" matches by prefix. */
    public static void portal(String path, Handler h) {
        PORTAL.put(path, h);
    }

    /** Registers a payment-server path (pay.portal-host.example:443); "*" as in portal. */
    public static void pay(String path, Handler h) {
        PAY.put(path, h);
    }

    public static void log(String format, Object... args) {
        System.out.println("[stand-in] " + String.format(format, args));
    }

    /** A file of stubs/data (folder set by -Dstandin.data), read as UTF-8 text. */
    public static String data(String name) throws IOException {
        Path dir = Paths.get(System.getProperty("standin.data", "stubs/data"));
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Modules.installAll();
        SSLContext ssl = sslContext();
        serve(ssl, "app.portal-host.example", Integer.getInteger("standin.portalPort", 7071), PORTAL);
        serve(ssl, "pay.portal-host.example", Integer.getInteger("standin.payPort", 443), PAY);
        started = true;
        log("serving the portal on %d and payments on %d", Integer.getInteger("standin.portalPort", 7071),
                Integer.getInteger("standin.payPort", 443));
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("standin.keystore", "target/stub-tls/server.p12");
        char[] pass = System.getProperty("standin.keystorePassword", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Listens on the address the host name resolves to (stubs/hosts: this machine). */
    private static void serve(SSLContext ssl, String host, int port, Map<String, Handler> routes) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> exchange(ex, routes));
        server.start();
    }

    private static void exchange(HttpExchange ex, Map<String, Handler> routes) throws IOException {
        Reply reply;
        try {
            Request r = read(ex);
            Handler h = route(routes, r.path);
            log("%s %s %s", r.method, r.path, r.params);
            reply = h == null ? Reply.error(404, "no such endpoint: " + r.path) : h.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Handler route(Map<String, Handler> routes, String path) {
        Handler h = routes.get(path);
        String best = null;
        for (String k : routes.keySet()) {
            if (h == null && k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        return h != null ? h : best == null ? null : routes.get(best);
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), String.join(",", v)));
        decodeInto(ex.getRequestURI().getRawQuery(), r.params);
        r.body = readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeInto(r.bodyText(), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return r;
    }

    static void decodeInto(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v); // the app sends some values unencoded; keep them as they came
            }
        }
    }

    private static void multipart(Request r, String boundary) {
        byte[] b = r.body;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + sep.length <= b.length; i++) {
            int j = 0;
            while (j < sep.length && b[i + j] == sep[j]) {
                j++;
            }
            if (j == sep.length) {
                marks.add(i);
                i += sep.length - 1;
            }
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + sep.length + 2;
            int end = marks.get(m + 1) - 2;
            String part = new String(b, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (file == null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                r.files.put(name, content);
                r.fileNames.put(name, file);
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A real one-page PDF (Helvetica text) with a title and one line per entry. */
    public static byte[] pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 780 Td (" + esc(title) + ") Tj /F1 11 Tf");
        for (String l : lines) {
            text.append(" 0 -18 Td (").append(esc(l)).append(") Tj");
        }
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            pdf.append(String.format("%010d 00000 n \n", o));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String esc(String s) {
        return String.valueOf(s).replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                .replace("(", "\\(").replace(")", "\\)");
    }
}
