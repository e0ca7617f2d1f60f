/*
 * Static wrappers around Glide that load an image into an ImageView as a circle, a rounded or
 * framed crop, or a plain center crop. Every wrapper does nothing when the context or source is
 * null, shows an error drawable on load failure, and catches and prints any exception instead of
 * passing it on. The Activity overloads also skip loading once the activity is finishing.
 * Overloads are picked by static type, so an Activity held as a Context gets the Context version
 * and no finishing check.
 */
package com.study.talkcompute.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.study.talkcompute.R;

public class GlideUtils {

    //*******************圆形*圆角*方形****************//
    public static void loadImageRound(Context contexts, Object object, ImageView imageView, int round) {
        try {
            // With a null source nothing is loaded or cleared, so the view keeps whatever image it
            // had, which matters for reused list rows.
            if (contexts != null && object != null) {
                Glide.with(contexts)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(contexts), new GlideCircleTransform(contexts, round)})
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same as the overload above, except that error replaces the default morentu2 drawable on
     * failure.
     */
    public static void loadImageRound(Context contexts, Object object, ImageView imageView, int error, int round) {
        try {
            if (contexts != null && object != null) {
                Glide.with(contexts)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(contexts), new GlideCircleTransform(contexts, round)})
                        .error(error)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void loadImageRound(Activity activity, Object object, ImageView imageView, int round) {
        try {

            // isFinishing keeps a request from starting for an activity that is going away; Glide
            // rejects loads for destroyed activities, and the catch below would only print that.
            if (activity != null && !activity.isFinishing() && object != null) {
                Glide.with(activity)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(activity), new GlideCircleTransform(activity, round)})
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //*******************图片框*****************//

    public static void loadImageKuan(Context contexts, Object object, ImageView imageView, int round, int color) {
        try {

            if (contexts != null && object != null) {
                Glide.with(contexts)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(contexts), new GlideCircleTransform(contexts, round, color)})
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageKuan(Activity activity, Object object, ImageView imageView, int round, int color) {
        try {

            if (activity != null && !activity.isFinishing() && object != null) {
                Glide.with(activity)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(activity), new GlideCircleTransform(activity, round, color)})
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*******************圆形图片不带框******************
    public static void loadImageCircle(Context contexts, Object object, ImageView imageView) {
        try {

            if (contexts != null && object != null) {
                Glide.with(contexts)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(contexts), new GlideCircleTransform(contexts)})
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * defult comes before imageView here and serves as both the placeholder while loading and the
     * image on failure; this variant never falls back to morentu2.
     */
    public static void loadImageCircle(Context contexts, Object object, int defult, ImageView imageView) {
        try {

            if (contexts != null && object != null) {
                Glide.with(contexts)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(contexts), new GlideCircleTransform(contexts)})
                        .placeholder(defult)
                        .error(defult)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void loadImageCircle(Activity activity, Object object, ImageView imageView) {
        try {

            if (activity != null && !activity.isFinishing() && object != null) {
                Glide.with(activity)
                        .load(object)
                        .transform(new BitmapTransformation[]{new CenterCrop(activity), new GlideCircleTransform(activity)})
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //******************图片加载************************

    public static void loadImage(Context context, Object object, ImageView imageView) {
        try {

            if (context != null && object != null) {
                Glide.with(context)
                        .load(object)
                        .centerCrop()
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Activity overload of loadImage with the same finishing check as the other Activity variants.
     */
    public static void loadImage(Activity activity, Object object, ImageView imageView) {
        try {

            if (activity != null && !activity.isFinishing() && object != null) {
                Glide.with(activity)
                        .load(object)
                        .centerCrop()
                        .error(R.mipmap.morentu2)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
