/*
 * A lazily created singleton that stores and finds downloaded files. saveResource writes the bytes
 * to a temporary file and renames it into place. Only then does it write the JSON record holding
 * the local path, which initLocalResourceList and deleteResource both read to find files.
 * LocalResourceList changes only when initLocalResourceList runs, so saving or deleting a file
 * does not update it.
 */
package com.study.talkcompute.download;

import android.content.Context;

import com.google.gson.Gson;
import com.study.talkcompute.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded lecture files on the device. Each lives in the app's download folder as
 * "<resourceId><extension>", beside "<resourceId>.json", the ResourceBean it was downloaded
 * for; LocalResourceList lists those whose file is there.
 */
public class FileManager {

    private static final String JSON = ".json";

    /**
     * Replaced as a whole by initLocalResourceList rather than filled in place, so a reference
     * taken earlier keeps the old contents.
     */
    public static List<ResourceBean> LocalResourceList = new ArrayList<>();

    private static FileManager instance;
    private final Gson gson = new Gson();

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * Reads the folder again into LocalResourceList.
     */
    public void initLocalResourceList() {
        List<ResourceBean> list = new ArrayList<>();
        File[] files = getResourceDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().endsWith(JSON)) {
                    continue;
                }
                ResourceBean bean = readRecord(file);
                // A record whose file is gone, or whose JSON cannot be read, is left out; the
                // record itself stays on disk.
                if (bean != null && bean.getLocalPathDirFile() != null && new File(bean.getLocalPathDirFile()).exists()) {
                    list.add(bean);
                }
            }
        }
        LocalResourceList = list;
    }

    /**
     * Writes the downloaded bytes to the resource's file (through a temporary file, so a broken
     * download never looks finished), records it, and sets its local path.
     */
    File saveResource(ResourceBean bean, InputStream in) throws IOException {
        File dir = getResourceDir();
        // Example: id 42 with an address ending /notes.pdf?v=3 gives 42.pdf, which is written
        // first as 42.pdf.tmp.
        File file = new File(dir, bean.getResourceId() + extension(bean.getResourceUrl()));
        File temp = new File(dir, file.getName() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
        // && binds tighter than ||, so if an old file exists and cannot be deleted, the rename is
        // never tried. Either failure deletes the temporary file and throws.
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
        // Set before the record is written, so the JSON carries the path that the other methods
        // read back.
        bean.setLocalPathDirFile(file.getAbsolutePath());
        Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, bean.getResourceId() + JSON)), "UTF-8");
        try {
            gson.toJson(bean, writer);
        } finally {
            writer.close();
        }
        return file;
    }

    /**
     * Removes the resource's file and its record.
     */
    void deleteResource(long resourceId) {
        // Without a record nothing is removed, even if a data file with this id exists; the
        // results of delete are ignored.
        File record = new File(getResourceDir(), resourceId + JSON);
        if (record.exists()) {
            ResourceBean bean = readRecord(record);
            if (bean != null && bean.getLocalPathDirFile() != null) {
                new File(bean.getLocalPathDirFile()).delete();
            }
            record.delete();
        }
    }

    /**
     * Any read or parse error yields null, which both callers treat as no record.
     */
    private ResourceBean readRecord(File record) {
        try {
            Reader reader = new InputStreamReader(new FileInputStream(record), "UTF-8");
            try {
                return gson.fromJson(reader, ResourceBean.class);
            } finally {
                reader.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private File getResourceDir() {
        // App.mContext has to be set before the first call. getExternalFilesDir returns null when
        // external storage is unavailable, and the internal files folder is used instead.
        Context context = App.mContext;
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The extension of the address's last path segment (".mp4"), or "" when it has none.
     */
    private static String extension(String url) {
        // Example: a path ending /a/lesson.mp4?t=1 loses its query, leaves lesson.mp4 and gives
        // .mp4. Because dot > 0 is required, a name like .hidden, or one with no dot, gives an
        // empty extension.
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }
}
