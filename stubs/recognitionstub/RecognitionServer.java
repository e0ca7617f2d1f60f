/*
 * Stands in for the cloud recognition service that com.gardanex posts to (OCR, handwriting, face
 * and verification paths under /rt/ws/v1/), which can't be reached here. It is a small HTTP
 * server on a loopback port; the library keeps its own service addresses and reaches it through
 * the JVM's proxy settings (http.proxyHost, http.proxyPort). Text is read by Debian's tesseract.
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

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

    private final HttpServer server;

    private RecognitionServer(HttpServer server) {
        this.server = server;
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
        return new RecognitionServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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
