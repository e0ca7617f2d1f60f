package com.gardanex;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.gardanex.face.FaceLanguage;
import com.gardanex.handapi.FormulaLanguage;
import com.gardanex.handapi.HandLineLanguage;
import com.gardanex.handapi.HandRepeatLanguage;
import com.gardanex.handapi.HandSingleLanguage;
import com.gardanex.ocrapi.CardLanguage;
import com.gardanex.ocrapi.FormulaOCRLanguage;
import com.gardanex.ocrapi.IDCardLanguage;
import com.gardanex.ocrapi.NumberLanguage;
import com.gardanex.ocrapi.TableLanguage;
import com.gardanex.ocrapi.TextLanguage;
import com.gardanex.ocrverify.FaceIdCardOcrVerifyLanguage;
import com.gardanex.ocrverify.IdCardOcrVerifyLanguage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import recognitionstub.RecognitionServer;

/**
 * Each recognition job through the library's public methods, against the service stand-in
 * reached through the JVM's http and https proxy settings; then the library's own input checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class GardanexLibraryTest {

    private static final String KEY = "test-key";
    private static RecognitionServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = RecognitionServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getHttpsPort()));
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", RecognitionServer.TRUST_STORE_PASSWORD);
    }

    @AfterClass
    public static void stopStandIn() {
        // Cleared so that later test classes in the same JVM connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        server.stop();
    }

    @Test
    public void textReadsPrintedLinesFromAPath() throws Exception {
        String path = save(textBitmap(800, 240, "Hello World", "Practice makes perfect"));
        String answer = TextLanguage.textDiscern("en", path, KEY, "");
        assertEquals("Hello World\nPractice makes perfect", words(answer));
    }

    @Test
    public void numberReadsDigits() throws Exception {
        // The Bitmap overload, with no file in between.
        String answer = NumberLanguage.numberDiscern(textBitmap(600, 160, "31415926"), KEY, "");
        assertEquals("31415926", words(answer));
    }

    @Test
    public void tableReadsRows() throws Exception {
        String answer = TableLanguage.tableDiscern("superjson",
                textBitmap(700, 300, "Name Score", "Tom 98", "Ann 87"), KEY, "");
        assertEquals("Name Score\nTom 98\nAnn 87", words(answer));
    }

    @Test
    public void cardReadsA960x640Picture() throws Exception {
        // 960x640 scales by exactly 1 in PicConvert.convertSize
        String path = save(textBitmap(960, 640, "John Smith", "Engineer", "Tel 5550199"));
        String answer = CardLanguage.cardDiscern("en", path, KEY, "");
        assertEquals("John Smith\nEngineer\nTel 5550199", words(answer));
    }

    @Test
    public void formulaReadsAnEquation() throws Exception {
        String answer = FormulaOCRLanguage.formulaOCRDiscern(textBitmap(600, 160, "12+30=42"),
                KEY, "0123456789+-=");
        assertEquals("12+30=42", words(answer));
    }

    @Test
    public void handLineReadsStrokes() throws Exception {
        // Stroke data comes from strokes(), so the expected text must use only characters that
        // GLYPHS holds.
        String answer = HandLineLanguage.lineDiscern("en", strokes("LIFT"), KEY, "");
        assertEquals("LIFT", words(answer));
    }

    @Test
    public void handSingleReadsOneCharacter() throws Exception {
        String answer = HandSingleLanguage.singleDiscern("1", "en", strokes("H"), KEY, "");
        assertEquals("H", words(answer));
    }

    @Test
    public void handRepeatReadsStrokes() throws Exception {
        String answer = HandRepeatLanguage.repeatDiscern("en", strokes("THE"), KEY, "");
        assertEquals("THE", words(answer));
    }

    @Test
    public void handFormulaReadsStrokes() throws Exception {
        String answer = FormulaLanguage.formulaDiscern(strokes("4+7=11"), KEY, "0123456789+=");
        assertEquals("4+7=11", words(answer));
    }

    @Test
    public void faceAgeIsAnswered() throws Exception {
        // Only the answer's code is checked, since this job returns no words_result.
        String answer = FaceLanguage.faceAgeDiscern(textBitmap(300, 300, "face"), KEY, "");
        assertEquals("0", new JSONObject(answer).getString("code"));
    }

    @Test
    public void faceIdCardVerificationReadsTheIdCard() throws Exception {
        // Two separate files: the ID card image carries the text and the face image is the second
        // argument; the expected words are the card's.
        String idCard = save(textBitmap(800, 200, "ID 110101"));
        String face = save(textBitmap(300, 300, "face"));
        String answer = FaceIdCardOcrVerifyLanguage.faceIdCardOcrVerifyDiscern(idCard, face, KEY, "");
        assertEquals("ID 110101", words(answer));
    }

    @Test
    public void idCardOcrVerificationReadsTheCardOverHttps() throws Exception {
        String card = save(textBitmap(800, 200, "Li Ming", "ID 320102"));
        // Over https, which works only because of the trust store properties set in startStandIn.
        String answer = IdCardOcrVerifyLanguage.idCardOcrVerifyDiscern(card, KEY, "");
        assertEquals("Li Ming\nID 320102", words(answer));
    }

    @Test
    public void nullArgumentsAndUnreadableImages() throws Exception {
        // Each call leaves one argument null (a path, bitmap, key, language or last argument), and
        // every call is made while the array is built, so one that throws fails the test before
        // any code is checked.
        String[] nulls = {
                TextLanguage.textDiscern("en", (String) null, KEY, ""),
                NumberLanguage.numberDiscern((Bitmap) null, KEY, ""),
                IDCardLanguage.idCardDiscern("/tmp/x.png", null, ""),
                CardLanguage.cardDiscern("en", "/tmp/x.png", KEY, null),
                HandLineLanguage.lineDiscern(null, "0,0,-1,-1", KEY, ""),
                FaceLanguage.faceAgeDiscern((String) null, KEY, ""),
        };
        for (String answer : nulls) {
            assertEquals("100100", new JSONObject(answer).getString("code"));
        }
        // Built under the temp directory but never created.
        String missing = new File(System.getProperty("java.io.tmpdir"), "gardanex-no-such.png").getPath();
        // A path that does not exist gives code 100103 for the text, number and table jobs.
        assertEquals("100103", new JSONObject(TextLanguage.textDiscern("en", missing, KEY, "")).getString("code"));
        assertEquals("100103", new JSONObject(NumberLanguage.numberDiscern(missing, KEY, "")).getString("code"));
        assertEquals("100103", new JSONObject(TableLanguage.tableDiscern("text", missing, KEY, "")).getString("code"));
        // the face jobs check the file size first
        assertEquals("101001", new JSONObject(FaceLanguage.faceAgeDiscern(missing, KEY, "")).getString("code"));
    }

    /** The recognized lines of an answer, Base64-decoded first when it is not JSON. */
    private static String words(String answer) throws Exception {
        // Answers that do not begin with a JSON object are read as Base64 of UTF-8 JSON.
        if (!answer.startsWith("{")) {
            answer = new String(Base64.decode(answer, Base64.DEFAULT), "UTF-8");
        }
        // Joins each entry's words with newlines and no trailing newline; entries "Tom 98" and
        // "Ann 87" give "Tom 98\nAnn 87".
        JSONArray lines = new JSONObject(answer).getJSONArray("words_result");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            text.append(i == 0 ? "" : "\n").append(lines.getJSONObject(i).getString("words"));
        }
        return text.toString();
    }

    static Bitmap textBitmap(int width, int height, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black 48-pixel text on white, with every line starting at x 40.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        for (int i = 0; i < lines.length; i++) {
            // Baselines step 70 pixels from 80, so three lines sit at 80, 150 and 220, inside even
            // the 300-pixel-high table image.
            canvas.drawText(lines[i], 40, 80 + 70 * i, paint);
        }
        return bitmap;
    }

    static String save(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("gardanex", ".png");
        // Removed when the JVM exits, so the files do not pile up between runs.
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 with lossless PNG, so the saved pixels match the drawn bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    // Pen strokes of a few capitals, digits and signs on a 6x10 grid: x,y,x,y,... per stroke.
    private static final Map<Character, int[][]> GLYPHS = new HashMap<>();

    static {
        // Each inner array is one stroke; E is drawn as (6,0) to (0,0) to (0,10) to (6,10), then
        // the middle bar from (0,5) to (5,5).
        GLYPHS.put('E', new int[][]{{6, 0, 0, 0, 0, 10, 6, 10}, {0, 5, 5, 5}});
        GLYPHS.put('F', new int[][]{{6, 0, 0, 0, 0, 10}, {0, 5, 5, 5}});
        GLYPHS.put('H', new int[][]{{0, 0, 0, 10}, {6, 0, 6, 10}, {0, 5, 6, 5}});
        GLYPHS.put('I', new int[][]{{3, 0, 3, 10}, {1, 0, 5, 0}, {1, 10, 5, 10}});
        GLYPHS.put('L', new int[][]{{0, 0, 0, 10, 6, 10}});
        GLYPHS.put('T', new int[][]{{0, 0, 6, 0}, {3, 0, 3, 10}});
        GLYPHS.put('1', new int[][]{{1, 2, 3, 0, 3, 10}});
        GLYPHS.put('4', new int[][]{{4, 0, 0, 7, 6, 7}, {4, 0, 4, 10}});
        GLYPHS.put('7', new int[][]{{0, 0, 6, 0, 2, 10}});
        GLYPHS.put('+', new int[][]{{0, 5, 6, 5}, {3, 2, 3, 8}});
        GLYPHS.put('=', new int[][]{{0, 3, 6, 3}, {0, 7, 6, 7}});
    }

    /** Stroke data as the handwriting service takes it: -1,0 ends a stroke, -1,-1 the data. */
    private static String strokes(String text) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // GLYPHS.get gives null for a character it lacks, so text may use only the characters
            // in the table.
            for (int[] stroke : GLYPHS.get(text.charAt(i))) {
                for (int k = 0; k < stroke.length; k += 2) {
                    // x moves 9 grid units per character (6 for the glyph, 3 for the gap) and both
                    // axes scale by 10; the '+' at index 1 of "4+7=11" starts its first stroke at
                    // 90,50 and ends it at 150,50.
                    data.append((stroke[k] + 9 * i) * 10).append(',').append(stroke[k + 1] * 10).append(',');
                }
                // Every stroke, even the last of a character, gets its own end marker.
                data.append("-1,0,");
            }
        }
        // The final marker takes no comma after it, so the data ends cleanly on -1,-1.
        return data.append("-1,-1").toString();
    }
}
