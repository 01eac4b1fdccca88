/*
 * Carries a visit total with a list of VisitWeek entries; the list is null until setWeeks is
 * called, so callers iterating it need a null check.
 */
package com.selraro.android.merchant.model.activity;

import java.util.List;

public class VisitSummary {

    private int visits;
    private List<VisitWeek> weeks;

    public VisitSummary() {
        //default
    }

    public int getVisits() {
        return visits;
    }

    public List<VisitWeek> getWeeks() {
        return weeks;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public void setWeeks(List<VisitWeek> weeks) {
        this.weeks = weeks;
    }
}
