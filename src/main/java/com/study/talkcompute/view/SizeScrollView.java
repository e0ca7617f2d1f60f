/*
 * A scroll view that reports its vertical scroll offset to one optional listener on every scroll
 * change.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SizeScrollView extends ScrollView {
       /**
        * Null until setlistener is called; a later call replaces the earlier listener.
        */
       OnMoveListener onMoveListener;
       public SizeScrollView(Context context) {
               super(context);
           }
       public SizeScrollView(Context context, AttributeSet attrs) {
               super(context, attrs);
           }
       public SizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
               super(context, attrs, defStyleAttr);
           }
       public void setlistener(OnMoveListener l){
           this.onMoveListener=l;
           }
       @Override
       protected void onScrollChanged(int l, int t, int oldl, int oldt) {
               // Only the new vertical offset t is passed on; the horizontal and old offsets are
               // dropped. Nothing happens without a listener.
               if (onMoveListener!=null) {
                      onMoveListener.onMove(t);
                   }
           }
       /**
        * Callback that receives the scroll view's current vertical offset in pixels.
        */
       public interface OnMoveListener {
               void onMove(int scrollY);
           }
   }
