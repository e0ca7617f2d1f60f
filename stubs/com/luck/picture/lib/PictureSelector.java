// Stand-in for PictureSelector (the served builds need androidx, which clashes with the support
// library this app uses): picks images with the system's picker or camera and shows images.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * create(activity) opens the gallery or the camera (see PictureSelectionModel) or shows images
 * full screen; obtainMultipleResult turns the picker's answer into LocalMedia with file paths.
 */
public class PictureSelector {

    /**
     * The most images the last pick allows.
     */
    static int maxResults = Integer.MAX_VALUE;
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The system's image picker; mimeType is PictureMimeType.ofImage().
     */
    public PictureSelectionModel openGallery(int mimeType) {
        // mimeType is ignored and only images are offered, whereas the library also opens video or
        // audio for other types.
        return new PictureSelectionModel(activity, false);
    }

    /**
     * The system's camera; mimeType is PictureMimeType.ofImage().
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The images picked, each copied to a file in the app's cache so that its path can be read
     * and uploaded. Empty when nothing was picked.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(appContext.getCacheDir(), "picked");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // The system picker sets no limit, so picks past the last maxSelectNum are dropped here;
        // the library's own screen stops the user at the limit.
        for (int i = 0; i < uris.size() && result.size() < maxResults; i++) {
            Uri uri = uris.get(i);
            String path;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                File file = new File(dir, now + "_" + i + ".jpg");
                path = copy(uri, file) ? file.getAbsolutePath() : null;
            }
            if (path != null) {
                result.add(media(path));
            }
        }
        Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uris.isEmpty() && bitmap instanceof Bitmap) {
            // A camera picture returned in the intent.
            File file = new File(dir, now + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(media(file.getAbsolutePath()));
            } catch (Exception ignored) {
                // nothing to return
            }
        }
        return result;
    }

    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        return media;
    }

    private static boolean copy(Uri uri, File file) {
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the images full screen, starting at position; swipe between them, tap to close.
     */
    public void externalPicturePreview(int position, final List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias == null ? 0 : medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(activity).load(medias.get(i).getPath()).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
