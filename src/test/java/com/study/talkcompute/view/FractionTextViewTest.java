/*
 * Builds a FractionTextView with an empty attribute set and checks the child views that setText
 * lays out. Plain runs become TextViews, with operators padded by spaces and * shown as ×. Each
 * a/b becomes a nested group whose tvNumerator and tvDenominator hold the two numbers. Empty text
 * is expected to leave a single child holding one space.
 */
package com.study.talkcompute.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Question text: "a/b" is drawn as a stacked fraction, the rest as plain text with spaced
 * operators, and full-width symbols are normalised first.
 */
@RunWith(RobolectricTestRunner.class)
public class FractionTextViewTest {

    private FractionTextView view() {
        return new FractionTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
    }

    /**
     * Plain runs are read as TextViews; the cast fails if a fraction group sits at that index.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void fractionsAreStackedBetweenPlainParts() {
        FractionTextView v = view();
        v.setText("1＋1/2＝");
        // 1＋1/2＝ splits into three children: the run before the fraction, the fraction group, and
        // the run after it.
        assertEquals(3, v.getChildCount());
        assertEquals("1 + ", text(v.getChildAt(0)));
        ViewGroup fraction = (ViewGroup) v.getChildAt(1);
        assertEquals("1", text(fraction.findViewById(R.id.tvNumerator)));
        assertEquals("2", text(fraction.findViewById(R.id.tvDenominator)));
        assertEquals(" = ", text(v.getChildAt(2)));

        // Two equal fractions in a row are both placed, in order.
        v.setText("1/2+1/2");
        // Three children again, not six, shows that setText replaces the earlier children instead
        // of appending to them.
        assertEquals(3, v.getChildCount());
        assertEquals(" + ", text(v.getChildAt(1)));
    }

    @Test
    public void plainTextAndEmptyText() {
        FractionTextView v = view();
        v.setText("3 * 4");
        assertEquals(1, v.getChildCount());
        assertEquals("3 × 4", text(v.getChildAt(0)));

        v.setText("");
        assertEquals(1, v.getChildCount());
        assertEquals(" ", text(v.getChildAt(0)));
    }
}
