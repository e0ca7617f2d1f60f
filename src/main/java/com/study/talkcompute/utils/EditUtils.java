package com.study.talkcompute.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input filters for text boxes.
 */
public class EditUtils {

    /**
     * Keeps emoji out of the box. The filter is added to those already set, so a maxLength from
     * the layout stays.
     */
    public static void showEditNoEmoji(EditText editText) {
        InputFilter noEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                // Walks by code point, not char, so an emoji made of a surrogate pair is removed
                // whole, never half.
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    int len = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        changed = true;
                    } else {
                        sb.append(source, i, i + len);
                    }
                    i += len;
                }
                // null tells the framework to keep the input as typed, with its spans. A new
                // string is returned only when something was dropped.
                return changed ? sb.toString() : null;
            }
        };
        // setFilters replaces the whole array, so the existing filters are copied in front of the
        // new one.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noEmoji;
        editText.setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        // Every code point from 0x1F000 up counts as emoji, whatever its block.
        return cp >= 0x1F000                       // pictographs, emoticons, flags
                || (cp >= 0x2600 && cp <= 0x27BF)  // symbols and dingbats
                || (cp >= 0xFE00 && cp <= 0xFE0F)  // variation selectors
                || cp == 0x200D;                   // joiner between emoji
    }
}
