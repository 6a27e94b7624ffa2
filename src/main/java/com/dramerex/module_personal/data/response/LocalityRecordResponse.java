/*
 * Pairs a date string with the RecordEntity rows grouped under that date, so locally stored
 * records can be listed day by day. The date and the list are both null until their setters run.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.lib_coremodel.bean.db.RecordEntity;

import java.util.List;

/**
 * The locally recorded visits of one day (the records' addTime).
 */
public class LocalityRecordResponse {

    private String date;
    private List<RecordEntity> data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<RecordEntity> getData() {
        return data;
    }

    public void setData(List<RecordEntity> data) {
        this.data = data;
    }
}
