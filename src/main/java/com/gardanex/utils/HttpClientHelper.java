package com.gardanex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the JSON requests of the recognition classes to the service and returns its answer.
 */
public class HttpClientHelper {

    /**
     * Milliseconds: 15 s to connect, 60 s to wait on each read.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 60000;

    /**
     * POSTs json to an http url; returns the response body, or null on failure.
     */
    public static String postData(String url, String json) {
        return post(url, json);
    }

    /**
     * POSTs json to an https url (the connection then runs over TLS); returns the response
     * body, or null on failure.
     */
    public static String postData4Https(String url, String json) {
        // Same code as postData; the url's scheme alone decides whether TLS is used.
        return post(url, json);
    }

    private static String post(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                // json must not be null: getBytes would throw a NullPointerException, which is not
                // caught here.
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // Any status but 200, other 2xx included, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // Decoded as UTF-8 whatever charset the response names.
                return new String(FileUtil.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
