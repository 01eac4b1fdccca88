/*
 * Holds a redemption total and its weekly RedemptionWeek breakdown; nothing here checks that the
 * total matches the sum of the weekly counts.
 */
package com.selraro.android.merchant.model.activity;

import java.util.List;

public class RedemptionSummary {

    private int redemptions;
    private List<RedemptionWeek> weeks;

    public RedemptionSummary() {
        //default
    }

    public int getRedemptions() {
        return redemptions;
    }

    public List<RedemptionWeek> getWeeks() {
        return weeks;
    }

    public void setRedemptions(int redemptions) {
        this.redemptions = redemptions;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setWeeks(List<RedemptionWeek> weeks) {
        this.weeks = weeks;
    }
}
