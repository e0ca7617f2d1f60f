package com.study.talkcompute.bean;

import java.util.List;

/**
 * The reply of the handwriting recognition service: the recognised words.
 */
public class OCRBean {
    /**
     * May be null or empty, so check it before reading the first line.
     */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    /**
     * One recognised line.
     */
    public static class WordsResultBean {
        /**
         * One line's text. It may be null if absent.
         */
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
