/*
 * Draws a horizontal row of selectable question counts and lets the user tap one. The view's width
 * is split into maxNum equal cells. onDraw joins their centres with a line, draws a dot bitmap in
 * each cell (a different one for the selected cell) and a label from numTexts above it.
 * onTouchEvent maps a short tap to a cell and redraws, and getCurrentNum returns the selected
 * label.
 */
package com.study.talkcompute.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.utils.ScreenUtil;

/**
 * 题数据选择
 */
public class TiNumView extends View {
    private Paint linePaint, imgPaint, textPaint;
    /**
     * Number of cells drawn and hit-tested. It must not exceed numTexts.length, since onDraw
     * indexes that array with every value below it; with 5, only the first five labels are used.
     */
    private int maxNum = 5;
    /**
     * Captured in onDraw and reused by onTouchEvent. A tap before the first draw sees a width of 0
     * and selects nothing.
     */
    private int mWidth, mHeight;
    private long downTime, upTime;
    private float upX;
    /**
     * Index of the selected cell, starting at the first one.
     */
    private int currentNum = 0;
    private String[] numTexts = new String[]{"20", "30", "50", "100", "150", "200", "300", "500"};
    private Context context;

    public TiNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TiNumView(Context context) {
        this(context, null);
    }

    public TiNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#0099ff"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2f));
        imgPaint = new Paint();
        imgPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(ScreenUtil.dip2px(context, 14f));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = this.getWidth();
        mHeight = this.getHeight();
        // For example, a width of 500 gives cells 100 wide with centres at 50, 150, 250, 350 and
        // 450. Everything is centred vertically.
        int indexWidth = mWidth / maxNum;
        int indexHeight = mHeight / 2;
        for (int i = 0; i < maxNum; i++) {
            // The first and last cells draw only the half-segment toward their neighbour, so the
            // line runs from the first centre to the last centre.
            if (i == 0) {//第一个点
                canvas.drawLine(indexWidth / 2, indexHeight, indexWidth, indexHeight, linePaint);
            } else if (i == maxNum - 1) {
                canvas.drawLine(indexWidth * (maxNum - 1), indexHeight, indexWidth * (maxNum - 1) + indexWidth / 2, indexHeight, linePaint);
            } else {
                canvas.drawLine(indexWidth * i, indexHeight, indexWidth * (i + 1), indexHeight, linePaint);
            }
            //圆点，选中项使用另一张图
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tinum1);
            if (i == currentNum) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tinum2);
            }
            // Half the bitmap size, used to centre the dot on the cell centre and on the line.
            float imgWidth = bitmap.getWidth() / 2;
            float imgHeight = bitmap.getHeight() / 2;
            float imgLeft = indexWidth * i + indexWidth / 2 - imgWidth;
            canvas.drawBitmap(bitmap, imgLeft, indexHeight - imgHeight, imgPaint);
            //文字绘制
            String textpro =numTexts[i];
            float textWidth = textPaint.measureText(textpro);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Half of ascent minus descent. The baseline is raised by this amount plus 10dp, so
            // the label sits above the dot.
            float textHeight = (Math.abs(fontMetrics.ascent)  - fontMetrics.descent) / 2;
            float drawTextWith=indexWidth * i + indexWidth / 2 - textWidth / 2;
            float drawTextHight=indexHeight - textHeight-ScreenUtil.dip2px(context,10f);
            canvas.drawText(textpro, drawTextWith,drawTextHight,  textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upTime = System.currentTimeMillis();
                // Only a press released within 1500 ms counts as a tap; longer presses are
                // ignored.
                if ((upTime - downTime) < 1500) {
                    int indexWith = mWidth / maxNum;
                    for (int i = 0; i < maxNum; i++) {
                        // The bounds are strict. A tap exactly on a cell border selects nothing,
                        // and so does a tap in the leftover pixels past the last cell (a width of
                        // 503 leaves x from 500 to 503).
                        if ((upX > indexWith * i) && (upX < indexWith * (i + 1))) {
                            // Redraws only when the selection actually changes.
                            if (currentNum != i) {
                                currentNum = i;
                                invalidate();
                            }
                            break;
                        }
                    }
                }
                break;
        }
        // Returns true for every event, so the view keeps receiving the later events after
        // ACTION_DOWN, including ACTION_UP.
        return true;
    }

    /**
     * Returns the label text, not the index; the value is "20" until the user picks another cell.
     */
    public String getCurrentNum() {
       return numTexts[currentNum];
    }
}
