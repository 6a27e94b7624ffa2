/*
 * Holds one date's history entries: a date string and its list of HistoryData. Both fields stay
 * null until their setters run.
 */
package com.dramerex.module_personal.data.response;

import java.util.List;

/**
 * The pages the user visited on one day.
 */
public class HistoryResponse {

    private String date;
    private List<HistoryData> data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryData> getData() {
        return data;
    }

    public void setData(List<HistoryData> data) {
        this.data = data;
    }
}
