/*
 * Shows centred toasts: showShort, showLong and showNoData all go through showToast, which builds
 * a new system toast on each call, while showToastView reuses one shared Toast and swaps in an
 * inflated custom layout. A null context or empty text shows nothing.
 */
package com.study.talkcompute.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.study.talkcompute.R;

/**
 * desc: 自定义toast
 */
public class ToastUtils {

    /**
     * Created on the first showToastView call and reused afterwards, so each later call replaces
     * its view, duration and gravity and then shows it again.
     */
    private static Toast toast;


    public static void showToast(Context context,String data, int toastType){
        if(context==null || TextUtils.isEmpty(data)){
            return;
        }
        Toast toast=Toast.makeText(context,data==null?"":data,toastType);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

    }
   public static void showShort(Context context, String data){
       showToast(context,data,Toast.LENGTH_SHORT);
    }
    public static void showLong(Context context, String data){
        showToast(context,data,Toast.LENGTH_LONG);
    }


    public static void showToastView(Context context,String data, int toastType){
        if(context==null || TextUtils.isEmpty(data)){
            return;
        }
        if (toast==null){
            toast=new Toast(context);
        }
        View view= LayoutInflater.from(context).inflate(R.layout.toast_view,null);
        TextView mTextView=view.findViewById(R.id.toast_text);
        mTextView.setText(data);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(toastType);
        toast.setView(view);
        toast.show();
    }



    public static void showNoData(Context context){
        showShort(context,"到底了呦～");
    }


}
