package com.study.talkcompute.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts. getLimit takes seconds; every other duration is in milliseconds.
 */
public class TimeUtil {

    /**
     * Server dates come as "yyyy-MM-dd HH:mm:ss" or a shorter leading part of it.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * The current time in the given pattern, for example getTime("yyyy-MM-dd") gives today.
     */
    public static String getTime(String pattern) {
        return getTime(System.currentTimeMillis(), pattern);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getTime(long millis) {
        return getTime(millis, "yyyy-MM-dd HH:mm");
    }

    public static String getTime(long millis, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.CHINA
        // gives the same output whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Re-formats a server date text in the given pattern. Empty text gives "", and text that is no
     * date is returned as it is.
     */
    public static String getTime(String date, String pattern) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        // Longest pattern first: parse ignores trailing text, so "yyyy-MM-dd" would also accept a
        // full date-time and drop its time.
        for (String p : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over into the next year.
            format.setLenient(false);
            try {
                Date d = format.parse(date.trim());
                return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return date;
    }

    /**
     * A time in seconds as hours, minutes and seconds, leaving out zero parts: 65 gives "1分5秒",
     * 600 gives "10分" (callers add "钟" to limits), 0 gives "0秒".
     */
    public static String getLimit(long seconds) {
        // For example 3725 seconds gives h 1, m 2, s 5, so "1小时2分5秒"; 3600 gives "1小时".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("小时");
        }
        if (m > 0) {
            sb.append(m).append("分");
        }
        // Seconds are left out when zero, unless nothing else was written.
        if (s > 0 || sb.length() == 0) {
            sb.append(s).append("秒");
        }
        return sb.toString();
    }

    /**
     * A clock text for timers: "mm:ss", or "HH:mm:ss" from one hour on. Zero or less gives "".
     */
    public static String getJiTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        // Leftover milliseconds are dropped: 59999 shows "00:59", and 3600000 shows "01:00:00".
        long total = millis / 1000;
        long h = total / 3600;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, total % 3600 / 60, total % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * A used time as minutes and seconds, "mm:ss"; the minutes go past 59.
     */
    public static String getTimeShort(long millis) {
        // For example 3725000 ms gives "62:05".
        long total = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * A play position of a recording in whole seconds, for example 12000 gives "12s", as the task card shows durations.
     */
    public static String getTimeReord(long millis) {
        // Truncates, so 1999 gives "1s".
        return millis / 1000 + "s";
    }

    /**
     * Time left as "HH:mm:ss", with the days in front once it is a day or more: "2天03:04:05".
     */
    public static String longToString(long millis) {
        long total = millis / 1000;
        // For example 183845 seconds is 2 days, 3 h, 4 min, 5 s, so "2天03:04:05".
        long d = total / 86400;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", total % 86400 / 3600, total % 3600 / 60, total % 60);
        return d > 0 ? d + "天" + clock : clock;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
