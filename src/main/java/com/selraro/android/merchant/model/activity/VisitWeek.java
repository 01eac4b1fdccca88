/*
 * Stores one week's visit count beside its date string; defaults are a null date and zero visits
 * before the setters run.
 */
package com.selraro.android.merchant.model.activity;

public class VisitWeek {

    private String date;
    private int visits;

    public VisitWeek() {
        //default
    }

    public String getDate() {
        return date;
    }

    public int getVisits() {
        return visits;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }
}
