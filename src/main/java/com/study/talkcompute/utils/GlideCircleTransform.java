/*
 * Clips a Glide-loaded picture into a circle or a rounded rectangle and can stroke a border around
 * it. A negative radius selects the circle, which takes the centred square of the picture.
 * Otherwise the whole picture keeps its size. The picture is painted through a shader into a round
 * rect, and the border is stroked along the same rect.
 */
package com.study.talkcompute.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation for GlideUtils: a circle, or with a radius (in dp) rounded corners, and with
 * a colour a 1 dp frame of that colour around them.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private final float radius;
    private final int borderColor;
    private final float borderWidth;

    public GlideCircleTransform(Context context) {
        this(context, -1, 0);
    }

    public GlideCircleTransform(Context context, int round) {
        this(context, round, 0);
    }

    public GlideCircleTransform(Context context, int round, int borderColor) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // A negative round keeps -1 as the circle marker; otherwise dp becomes pixels, so round 4
        // at density 2 gives an 8 px radius.
        this.radius = round < 0 ? -1 : round * density;
        this.borderColor = borderColor;
        // Colour 0 means no border; otherwise the stroke is 1 dp in pixels.
        this.borderWidth = borderColor == 0 ? 0 : density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (radius < 0) {
            // A circle: the centred square of the picture.
            width = height = Math.min(width, height);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (radius < 0) {
            Matrix matrix = new Matrix();
            // Shifts the shader so the square comes from the middle: a 200x100 picture gives width
            // 100 and moves left by 50.
            matrix.setTranslate(-(toTransform.getWidth() - width) / 2f, -(toTransform.getHeight() - height) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Inset by half the stroke so the border's outer edge stays inside the bitmap.
        RectF rect = new RectF(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2);
        float r = radius < 0 ? width / 2f : radius;
        canvas.drawRoundRect(rect, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawRoundRect(rect, r, r, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // Radius and colour are part of the id, so differently shaped results are not mixed up in
        // Glide's cache.
        return getClass().getName() + radius + "_" + borderColor;
    }
}
