/*
 * Reads a whole file or stream into memory: readFileBytes opens the file and hands the stream to
 * readAll, which HttpClientHelper also uses for response bodies.
 */
package com.gardanex.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers used by the face recognition methods.
 */
public class FileUtil {

    /**
     * Reads the whole file at path.
     */
    public static byte[] readFileBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; an empty stream gives an empty array, and
     * the stream stays open for the caller to close.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
