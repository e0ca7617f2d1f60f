/*
 * Stands in for the cloud recognition service that com.gardanex posts to (OCR, handwriting, face
 * and verification paths under /rt/ws/v1/), which can't be reached here. It is a small HTTP
 * server on a loopback port; the library keeps its own service addresses and reaches it through
 * the JVM's proxy settings (http.proxyHost, http.proxyPort). For https it is also the JVM's https
 * proxy on a second port (https.proxyHost, https.proxyPort): it answers the CONNECT, speaks TLS
 * in the tunnel with a certificate for the service's hosts that it makes with the JDK's keytool,
 * and passes the requests on to the http server. Runs trust that certificate through the trust
 * store it writes (javax.net.ssl.trustStore, javax.net.ssl.trustStorePassword). Text is read by
 * Debian's tesseract.
 */
package recognitionstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The recognition service stand-in. Every path checks that key and code are in the query.
 * Image paths decode the posted Base64 image and answer the text tesseract reads in it as
 * {"code":"0","result":"success","words_result_num":n,"words_result":[{"words":line},...]}.
 * Handwriting paths draw the posted strokes ("x,y,x,y,...", a -1,0 pair ends a stroke, -1,-1
 * ends the data) into an image and read that; hand/line and hand/single answer the same JSON
 * Base64-encoded. Face paths and faceidcard/verify check their images and answer plainly.
 * A whitelist in the query limits the characters tesseract may read.
 */
public class RecognitionServer {

    private static final String PREFIX = "/rt/ws/v1/";
    // tesseract page segmentation modes: a block of text, one line, one character
    private static final String BLOCK = "6", LINE = "7", CHAR = "10";
    // the service's hosts, named in the certificate of the https tunnels
    private static final String HOSTS = "dns:api.gardanex.com,dns:api.facecloud.example";
    public static final String TRUST_STORE_PASSWORD = "recognitionstub";
    private static KeyManager[] keys;
    private static File trustStore;

    private final HttpServer server;
    private final ServerSocket proxy;
    private final ExecutorService tunnels = Executors.newCachedThreadPool();

    private RecognitionServer(HttpServer server, ServerSocket proxy) {
        this.server = server;
        this.proxy = proxy;
    }

    /**
     * Starts the stand-in on a free loopback port.
     */
    public static RecognitionServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.start();
        makeCertificate();
        final RecognitionServer standIn = new RecognitionServer(server,
                new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        standIn.tunnels.execute(() -> {
            while (!standIn.proxy.isClosed()) {
                try {
                    Socket client = standIn.proxy.accept();
                    standIn.tunnels.execute(() -> standIn.tunnel(client));
                } catch (IOException e) {
                    // stop closed the socket
                }
            }
        });
        return standIn;
    }

    /** The port of the http proxy. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The port of the https proxy. */
    public int getHttpsPort() {
        return proxy.getLocalPort();
    }

    /** The trust store (PKCS12, password TRUST_STORE_PASSWORD) that holds the certificate of the tunnels. */
    public String getTrustStore() {
        return trustStore.getPath();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        tunnels.shutdownNow();
    }

    /**
     * Makes the key and the self-signed certificate for the service's hosts with keytool, and
     * writes the trust store that holds the certificate. Once in a JVM: the JVM takes its default
     * trust store once, so later starts keep the same certificate.
     */
    private static synchronized void makeCertificate() throws IOException {
        if (keys == null) {
            File dir = Files.createTempDirectory("recognitionstub").toFile();
            File keyFile = new File(dir, "keys.p12");
            File log = new File(dir, "keytool.txt");
            File trusted = new File(dir, "truststore.p12");
            dir.deleteOnExit();
            trusted.deleteOnExit();
            char[] password = TRUST_STORE_PASSWORD.toCharArray();
            try {
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-keystore", keyFile.getPath(), "-storetype", "PKCS12",
                        "-storepass", TRUST_STORE_PASSWORD, "-alias", "service", "-keyalg", "EC",
                        "-dname", "CN=api.gardanex.com", "-ext", "SAN=" + HOSTS, "-validity", "2")
                        .redirectErrorStream(true).redirectOutput(log).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
                }
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keyFile)) {
                    keyStore.load(in, password);
                }
                KeyStore certificates = KeyStore.getInstance("PKCS12");
                certificates.load(null, null);
                certificates.setCertificateEntry("service", keyStore.getCertificate("service"));
                try (OutputStream out = new FileOutputStream(trusted)) {
                    certificates.store(out, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keyStore, password);
                trustStore = trusted;
                keys = keyManagers.getKeyManagers();
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            } finally {
                keyFile.delete();
                log.delete();
            }
        }
    }

    /**
     * Answers a CONNECT, speaks TLS in the tunnel, and passes what the client sends in it to
     * the http server and its answers back, so they are answered as the http requests are.
     * The TLS is made for each tunnel by the JVM's first provider at the time: under Robolectric
     * that is Conscrypt, and the JDK's own TLS cannot start once Conscrypt is first.
     */
    private void tunnel(Socket client) {
        try (Socket plain = client) {
            InputStream in = client.getInputStream();
            // the request head up to its blank line, a byte at a time so the TLS bytes stay unread
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys, null, null);
            SSLSocket secure = (SSLSocket) context.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            Socket service = new Socket(InetAddress.getLoopbackAddress(), getPort());
            tunnels.execute(() -> relay(secure, service));
            relay(service, secure);
        } catch (IOException | GeneralSecurityException e) {
            // the client went away, or the handshake failed
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void relay(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if (!"POST".equals(exchange.getRequestMethod()) || path == null || !path.startsWith(PREFIX)) {
                status = 404;
                answer = error("404", "no such service");
            } else if (isEmpty(query.get("key")) || isEmpty(query.get("code"))) {
                status = 403;
                answer = error("100101", "key or code is missing");
            } else {
                JsonObject body = new Gson().fromJson(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                answer = recognize(path.substring(PREFIX.length()), body, query.get("whitelist"));
                if (answer == null) {
                    status = 404;
                    answer = error("404", "no such service");
                }
            }
        } catch (BadRequest e) {
            status = 400;
            answer = error("100103", e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error("500", String.valueOf(e));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Answers one service path, or null when the path is unknown.
     */
    private static String recognize(String service, JsonObject body, String whitelist) throws Exception {
        if (service.equals("hand/line")) {
            return base64(words(ocr(drawStrokes(field(body, "data")), LINE, whitelist)));
        } else if (service.equals("hand/single")) {
            return base64(words(ocr(drawStrokes(field(body, "data")), CHAR, whitelist)));
        } else if (service.equals("formula/hand/recg")) {
            return words(ocr(drawStrokes(field(body, "data")), LINE, whitelist));
        } else if (service.equals("ocr/number/recg")) {
            return words(ocr(image(body, "image"), BLOCK, isEmpty(whitelist) ? "0123456789" : whitelist));
        } else if (service.startsWith("ocr/") && service.endsWith("/recg")) {
            // text, table, business card, the ID and other cards, passport, licence, formula
            return words(ocr(image(body, "image"), BLOCK, whitelist));
        } else if (service.equals("ocrverify/idcard/recgverify")) {
            return words(ocr(image(body, "image"), BLOCK, whitelist));
        } else if (service.equals("ocrverify/faceidcard/recgverify")) {
            image(body, "faceImage");
            return words(ocr(image(body, "idcardImage"), BLOCK, whitelist));
        } else if (service.equals("ocrverify/faceidcard/verify") || service.equals("face/faceid/recg")) {
            image(body, "idcardImage");
            image(body, "faceImage");
            return success();
        } else if (service.equals("face/121/recg")) {
            image(body, "templateImage");
            image(body, "targetImage");
            return success();
        } else if (service.equals("face/age/recg") || service.equals("face/kpl/recg")
                || service.equals("face/pose/recg")) {
            image(body, "data");
            return success();
        }
        return null;
    }

    private static String field(JsonObject body, String name) throws BadRequest {
        JsonElement value = body == null ? null : body.get(name);
        if (value == null || value.isJsonNull()) {
            throw new BadRequest("missing " + name);
        }
        return value.getAsString();
    }

    /**
     * Decodes the Base64 image in the named field.
     */
    private static BufferedImage image(JsonObject body, String name) throws IOException, BadRequest {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(field(body, name));
        } catch (IllegalArgumentException e) {
            throw new BadRequest(name + " is not Base64");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new BadRequest(name + " is not an image");
        }
        return image;
    }

    /**
     * Draws strokes given as "x,y,x,y,...", where -1,0 ends a stroke and -1,-1 ends the data,
     * black on white, scaled so the writing is 64 pixels high.
     */
    private static BufferedImage drawStrokes(String data) throws BadRequest {
        List<List<int[]>> strokes = new ArrayList<>();
        List<int[]> stroke = new ArrayList<>();
        String[] parts = data.split(",");
        try {
            for (int i = 0; i + 1 < parts.length; i += 2) {
                int x = Integer.parseInt(parts[i].trim());
                int y = Integer.parseInt(parts[i + 1].trim());
                if (x == -1 && (y == 0 || y == -1)) {
                    if (!stroke.isEmpty()) {
                        strokes.add(stroke);
                    }
                    stroke = new ArrayList<>();
                    if (y == -1) {
                        break;
                    }
                } else {
                    stroke.add(new int[]{x, y});
                }
            }
        } catch (NumberFormatException e) {
            throw new BadRequest("data is not stroke points");
        }
        if (!stroke.isEmpty()) {
            strokes.add(stroke);
        }
        if (strokes.isEmpty()) {
            throw new BadRequest("data has no strokes");
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (List<int[]> s : strokes) {
            for (int[] p : s) {
                minX = Math.min(minX, p[0]);
                maxX = Math.max(maxX, p[0]);
                minY = Math.min(minY, p[1]);
                maxY = Math.max(maxY, p[1]);
            }
        }
        double scale = 64.0 / Math.max(maxY - minY, 1);
        int margin = 32;
        int width = (int) Math.ceil((maxX - minX) * scale) + 2 * margin;
        int height = (int) Math.ceil((maxY - minY) * scale) + 2 * margin;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (List<int[]> s : strokes) {
            for (int i = 0; i < s.size(); i++) {
                int[] a = s.get(i == 0 ? 0 : i - 1);
                int[] b = s.get(i);
                g.drawLine(margin + (int) Math.round((a[0] - minX) * scale), margin + (int) Math.round((a[1] - minY) * scale),
                        margin + (int) Math.round((b[0] - minX) * scale), margin + (int) Math.round((b[1] - minY) * scale));
            }
        }
        g.dispose();
        return image;
    }

    /**
     * Runs tesseract (English) over the image and returns the text it reads.
     */
    private static String ocr(BufferedImage image, String psm, String whitelist) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("recognitionstub").toFile();
        File png = new File(dir, "in.png");
        File log = new File(dir, "log.txt");
        File txt = new File(dir, "out.txt");
        try {
            ImageIO.write(image, "png", png);
            List<String> command = new ArrayList<>();
            command.add("tesseract");
            command.add(png.getPath());
            command.add(new File(dir, "out").getPath());
            command.add("-l");
            command.add("eng");
            command.add("--psm");
            command.add(psm);
            if (!isEmpty(whitelist)) {
                command.add("-c");
                command.add("tessedit_char_whitelist=" + whitelist);
            }
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(log).start();
            if (!process.waitFor(60, TimeUnit.SECONDS)) {
                process.destroy();
                throw new IOException("tesseract timed out");
            }
            if (process.exitValue() != 0) {
                throw new IOException("tesseract failed: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        } finally {
            png.delete();
            log.delete();
            txt.delete();
            dir.delete();
        }
    }

    private static String words(String text) {
        JsonArray lines = new JsonArray();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                JsonObject words = new JsonObject();
                words.addProperty("words", line.trim());
                lines.add(words);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("result", "success");
        answer.addProperty("words_result_num", lines.size());
        answer.add("words_result", lines);
        return answer.toString();
    }

    private static String success() {
        return error("0", "success");
    }

    private static String error(String code, String result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("result", result);
        return answer.toString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }
}
