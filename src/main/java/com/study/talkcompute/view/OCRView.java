package com.study.talkcompute.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardanex.ocrapi.NumberLanguage;
import com.gardanex.ocrapi.TextLanguage;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToolUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handwriting answer pad. The pupil writes the answer with a finger; once the pen has been lifted
 * for a short pause the writing is drawn on a white bitmap, the pad is cleared, and the bitmap is
 * sent to the recognition service (the digits recogniser in number mode, the text recogniser
 * otherwise). The answer is reported on the main thread through OnOcrResultListener.
 */
public class OCRView extends View {
    /**
     * Pause after the last stroke before the writing counts as finished, so answers of several
     * strokes or digits are recognised as one.
     */
    private static final long RECOGNISE_DELAY = 800;
    /**
     * One background thread for every pad, so results come back in the order they were written.
     */
    private static final ExecutorService RECOGNISER = Executors.newSingleThreadExecutor();

    private Paint paint;
    private Path path = new Path();
    private boolean isNumber;
    private OnOcrResultListener ocrResultListener;
    /**
     * Main-thread handler: the recognise step reads the path and the view size, and results are
     * delivered here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public OCRView(Context context) {
        this(context, null);
    }

    public OCRView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 6dp wide, so strokes have the same thickness on every screen density.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOcrResultListener(OnOcrResultListener ocrResultListener) {
        this.ocrResultListener = ocrResultListener;
    }

    /**
     * true when the current question's answer is a number, so only digits are recognised.
     */
    public void setIsNumber(boolean isNumber) {
        this.isNumber = isNumber;
    }

    /**
     * Called from the screen's onResume: starts with an empty pad and drops writing that was
     * waiting to be recognised.
     */
    public void onResume() {
        handler.removeCallbacks(recognise);
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so a second finger's down and up events match no case and draw
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke means the answer is not finished yet.
                handler.removeCallbacks(recognise);
                path.moveTo(event.getX(), event.getY());
                // A dot also counts as writing.
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched since the last event keep fast strokes curved instead of cut into
                // straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Each lifted stroke restarts the wait; a new touch within RECOGNISE_DELAY cancels
                // it.
                handler.postDelayed(recognise, RECOGNISE_DELAY);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Runs on the main thread after RECOGNISE_DELAY with no new touch.
     */
    private Runnable recognise = new Runnable() {
        @Override
        public void run() {
            // The view may not be sized yet, and createBitmap throws on a zero width or height.
            if (path.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            // The service reads dark writing on a white page.
            final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            // The pad is cleared as soon as the writing is captured, so the next answer can be
            // written while this one is recognised.
            path.reset();
            invalidate();
            // The mode is copied now, so a setIsNumber call during recognition does not change
            // this request.
            final boolean number = isNumber;
            RECOGNISER.execute(new Runnable() {
                @Override
                public void run() {
                    String answer;
                    try {
                        answer = number
                                ? NumberLanguage.numberDiscern(bitmap, ContantParmer.HANWANG_KEY, "")
                                : TextLanguage.textDiscern("chns", bitmap, ContantParmer.HANWANG_KEY, "");
                    } catch (Exception e) {
                        // These entry points let runtime failures through; they count as no answer.
                        answer = null;
                    }
                    // The bitmap was made only for the recogniser, so it is recycled once the call
                    // returns.
                    bitmap.recycle();
                    final String result = answer;
                    // Back to the main thread, where the listener may update views.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showResult(result);
                        }
                    });
                }
            });
        }
    };

    /**
     * A null answer means the service could not be reached; otherwise the first recognised line
     * is the answer.
     */
    private void showResult(String result) {
        // With no listener the result is dropped.
        if (ocrResultListener == null) {
            return;
        }
        if (result == null) {
            ocrResultListener.OnOcrError();
        } else {
            String text = ToolUtils.getOCRText(result);
            // isInteger is true only for digits alone: "12" is true, while "1.5", "-3" and "" are
            // false.
            ocrResultListener.OnOcrResult(text.matches("\\d+"), text);
        }
    }

    public interface OnOcrResultListener {
        void OnOcrResult(boolean isInteger, String text);

        void OnOcrError();
    }
}
