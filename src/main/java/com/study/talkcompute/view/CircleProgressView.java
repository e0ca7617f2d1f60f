/*
 * Circular percentage indicator: a grey full ring, a blue arc that starts at the top and is sized
 * by progress, and the percentage text centred inside. setProgress stores the value and asks for a
 * redraw. onDraw clamps the value to 0..100 and draws using mWidth and mHeight, which onMeasure
 * sets.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.study.talkcompute.utils.ScreenUtil;

public class CircleProgressView extends View {
    private Paint botPaint;
    private Paint progressPaint;
    private Paint texPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Percent value; it may be set out of range, and onDraw writes the clamped value back into
     * this field.
     */
    int progress = 0;
    private Context context;
    public CircleProgressView(Context context) {
        this(context,null);

    }
    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init() {
        botPaint=new Paint();
        botPaint.setColor(Color.parseColor("#e1e1e1"));
        botPaint.setStyle(Paint.Style.STROKE);
        botPaint.setAntiAlias(true);
        botPaint.setStrokeWidth(ScreenUtil.dip2px(context,2));

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#0099ff"));
        progressPaint.setStyle(Paint.Style.STROKE);//空心
        progressPaint.setAntiAlias(true);
        progressPaint .setStrokeWidth(ScreenUtil.dip2px(context,2));

        texPaint = new Paint();
        texPaint.setColor(Color.BLACK);
        texPaint.setAntiAlias(true);
        texPaint.setTypeface(Typeface.DEFAULT);
        texPaint.setTextSize(ScreenUtil.dip2px(context,12));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each side falls back to 100 raw pixels only when the parent gives no limit.
        mWidth=getViewSize(100,widthMeasureSpec);
        mHeight=getViewSize(100,heightMeasureSpec);
        setMeasuredDimension(mWidth,mHeight);
    }

    /**
     * AT_MOST and EXACTLY both take the spec's size, so wrap_content fills all the space offered;
     * UNSPECIFIED falls back to defaultSize.
     */
    private int getViewSize(int defaultSize, int measures) {
        int mSize = defaultSize;
        int mode = MeasureSpec.getMode(measures);
        int size = MeasureSpec.getSize(measures);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                mSize = size;
                break;
            case MeasureSpec.EXACTLY:
                mSize = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                mSize = defaultSize;
                break;
            default:
                break;
        }
        return mSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            progress = 0;
        }
        if (progress >= 100) {
            progress = 100;
        }

        int x = mWidth / 2; //中心点的x坐标
        int y = mHeight / 2;

        // Inset 10 px on each side so the stroke stays inside the view; a view that is not square
        // gets an oval ring.
        RectF rectF = new RectF(10, 10, mWidth - 10, mHeight - 10); //指定一个用来画圆环的矩形区域
        // The base ring is drawn first so the progress arc paints over it; the sweep uses integer
        // maths, so progress 33 gives 11880 / 100 = 118 degrees.
        canvas.drawArc(rectF, 0, 360, false, botPaint); //指定圆环划线。
        //进度圆弧，从顶部(-90度)开始，100代表整圆360度
        canvas.drawArc(rectF, -90, progress * 360 / 100, false, progressPaint); //指定圆环划线。
        //画进度文本Progress
        String textpro = String.valueOf(progress) + "%";
        //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        float progressWidth = texPaint.measureText(textpro);
        //文字baseLine即底线与矩形中线的差距
        Paint.FontMetrics fm = texPaint.getFontMetrics();
        // Centres the glyphs vertically: with ascent -28, descent 7 and y 50, the baseline is 50 +
        // (28 - 7) / 2 = 60.5.
        float textBaseline = y + (Math.abs(fm.ascent) - fm.descent) / 2;

        canvas.drawText(textpro, x - progressWidth / 2, textBaseline, texPaint);

    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
