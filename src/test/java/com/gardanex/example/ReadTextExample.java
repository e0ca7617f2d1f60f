package com.gardanex.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gardanex.ocrapi.TextLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import recognitionstub.RecognitionServer;

/**
 * Example: reads a text image through TextLanguage, with the recognition stand-in as the
 * service. Give an image with -Dexample.image=PATH, or it draws one. Not part of the test
 * suite; run it with: mvn -B test -Dtest=ReadTextExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ReadTextExample {

    @Test
    public void readText() throws Exception {
        // Without -Dexample.image, the example draws its own picture.
        String path = System.getProperty("example.image");
        if (path == null) {
            Bitmap bitmap = Bitmap.createBitmap(800, 160, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The text is drawn in Paint's default colour, black, on white.
            paint.setTextSize(48);
            canvas.drawText("Read me, please", 40, 100, paint);
            // The drawn picture is deleted only when the JVM exits.
            File file = File.createTempFile("example", ".png");
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            path = file.getPath();
        }

        // The library keeps its service address; the JVM's proxy settings send it to the stand-in,
        // and its trust store settings trust the stand-in's certificate for the https variants.
        RecognitionServer server = RecognitionServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getHttpsPort()));
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", RecognitionServer.TRUST_STORE_PASSWORD);
        try {
            // The answer is only printed, so the example passes whatever the service answers.
            String answer = TextLanguage.textDiscern("en", path, "demo-key", "");
            System.out.println("TextLanguage answered: " + answer);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            server.stop();
        }
    }
}
