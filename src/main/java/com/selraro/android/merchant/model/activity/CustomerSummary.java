/*
 * Holds a customer total plus a list of weekly CustomerWeek entries; fields start at 0 and null
 * until the setters fill them.
 */
package com.selraro.android.merchant.model.activity;

import java.util.List;

public class CustomerSummary {

    private int customers;
    private List<CustomerWeek> weeks;

    public CustomerSummary() {
        //default
    }

    public int getCustomers() {
        return customers;
    }

    public List<CustomerWeek> getWeeks() {
        return weeks;
    }

    public void setCustomers(int customers) {
        this.customers = customers;
    }

    /**
     * Stores the list as given, not a copy.
     */
    public void setWeeks(List<CustomerWeek> weeks) {
        this.weeks = weeks;
    }
}
