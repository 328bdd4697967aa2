/*
 * Plain data holder for one error log entry: an id, the error text and its date as a string.
 */
package com.dallero.sdk.errorlog;

import com.dallero.sdk.storage.BaseModel;

public class ErrorLogItem extends BaseModel {
    private int id;
    private String error;
    private String date;

    public ErrorLogItem() {
    }

    /**
     * Leaves id at 0 until setId is called; the date is kept as given, with no parsing or format
     * check.
     */
    public ErrorLogItem(String error, String date) {
        this.error = error;
        this.date = date;
    }

    public String getError() {
        return error;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {

        return id;
    }

    @Override
    public String toString() {
        return "ErrorLogItem{" +
                "id=" + id +
                ", error='" + error + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
