/*
 * Records one week's redemption count under a date string, which is stored unparsed; a fresh
 * instance has a null date and zero redemptions.
 */
package com.selraro.android.merchant.model.activity;

public class RedemptionWeek {

    private String date;
    private int redemptions;

    public RedemptionWeek() {
        //default
    }

    public String getDate() {
        return date;
    }

    public int getRedemptions() {
        return redemptions;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRedemptions(int redemptions) {
        this.redemptions = redemptions;
    }
}
