/*
 * Checks three ToolUtils helpers under Robolectric. formatAnswer is expected to turn wide or small
 * operator, bracket and point forms into ASCII, show * as ×, and drop every space, so a typed
 * answer and a stored one compare equal. getMonthDate is expected to label a yyyy-MM-dd date as
 * today or as month and day. The grade-label methods are expected to fall back to the first grade
 * when the input is out of range.
 */
package com.study.talkcompute.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * Answer normalisation, date labels and grade labels that the question and list screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolUtilsTest {

    @Test
    public void formatAnswerMapsFullWidthSymbolsAndDropsSpaces() {
        assertEquals("3+4=7", ToolUtils.formatAnswer(" 3 ＋ 4 ＝ 7 "));
        assertEquals("2×(5-1)<9>1.5", ToolUtils.formatAnswer("2*（5－1）﹤9＞1．5"));
        // A typed answer and the stored one compare equal once both are formatted.
        assertEquals(ToolUtils.formatAnswer("1/2＋1/2"), ToolUtils.formatAnswer("1/2 + 1/2"));
    }

    @Test
    public void monthDateShowsTodayOrMonthAndDay() {
        // Formatted with the same yyyy-MM-dd pattern that getMonthDate reads, so the first
        // assertion sees exactly today's date string.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals("今天", ToolUtils.getMonthDate(today));
        assertEquals("07月30日", ToolUtils.getMonthDate("2019-07-30"));
        assertEquals("", ToolUtils.getMonthDate(null));
    }

    @Test
    public void gradeLabelsFallBackToTheFirstGrade() {
        assertEquals("一年级上", ToolUtils.getNianjiText(1));
        assertEquals("六年级下", ToolUtils.getNianjiText(12));
        // 0 is below the 1..12 term range (1 gives 一年级上, 12 gives 六年级下), so the label of term 1 is
        // expected.
        assertEquals("一年级上", ToolUtils.getNianjiText(0));
        assertEquals("三年级", ToolUtils.getNianText(3));
        // getNianText takes a school year 1..6; 7 is out of that range and falls back to 一年级.
        assertEquals("一年级", ToolUtils.getNianText(7));
    }
}
