// Stand-in for haibin CalendarView (no registry serves that library): a working month view with
// marked days, written for this app.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month as a grid of days, Sunday first, with the week-day names on top. Today is
 * coloured and the marked days (setSchemeDate) are drawn on a filled circle. scrollToPre and
 * scrollToNext change the month and tell the OnMonthChangeListener.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Colours and text size are fixed here; the library's CalendarView takes them from XML
     * attributes, which this stub ignores.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;
    private static final int TODAY_COLOR = 0xFF4A90E2;
    private static final int MARK_COLOR = 0xFFF77450;

    private final int curYear, curMonth, curDay;
    /**
     * The month shown; month is 1..12.
     */
    private int year, month;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        markPaint.setColor(MARK_COLOR);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * The marked days, keyed by Calendar.toString().
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        invalidate();
    }

    public void scrollToPre() {
        // The month moves with no lower or upper year bound here, whereas the library keeps the
        // shown month within its min_year and max_year range.
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    private void showMonth(int newYear, int newMonth) {
        year = newYear;
        month = newMonth;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A row of week-day names and six rows of days, each as high as a seventh of the width.
        int height = width / 7 * 7;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (cellH - fm.ascent - fm.descent) / 2;
        textPaint.setColor(WEEK_COLOR);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, baseline, textPaint);
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        Calendar key = new Calendar();
        key.setYear(year);
        key.setMonth(month);
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = cellW * (cell % 7) + cellW / 2;
            float top = cellH * (cell / 7 + 1);
            key.setDay(d);
            boolean marked = schemes.containsKey(key.toString());
            if (marked) {
                canvas.drawCircle(cx, top + cellH / 2, Math.min(cellW, cellH) * 0.4f, markPaint);
                textPaint.setColor(0xFFFFFFFF);
            } else if (year == curYear && month == curMonth && d == curDay) {
                textPaint.setColor(TODAY_COLOR);
            } else {
                textPaint.setColor(TEXT_COLOR);
            }
            canvas.drawText(String.valueOf(d), cx, top + baseline, textPaint);
        }
    }
}
