/*
 * Wraps a list of StudyReportBean entries and keeps readers from seeing a null list.
 */
package com.study.talkcompute.bean;

import java.util.ArrayList;
import java.util.List;

public class StudyListBean {
    private List<StudyReportBean> reportList;

    public List<StudyReportBean> getReportList() {
        // While the field is null, each call builds a fresh empty list that is not stored, so
        // items added to it are lost.
        if (reportList == null) {
            return new ArrayList<>();
        }
        return reportList;
    }

    public void setReportList(List<StudyReportBean> reportList) {
        this.reportList = reportList;
    }
}
