/*
 * Pairs one week's customer count with its date; the date stays a plain string, so no format is
 * checked or parsed here.
 */
package com.selraro.android.merchant.model.activity;

public class CustomerWeek {

    private int customers;
    private String date;

    public CustomerWeek() {
        //default
    }

    public int getCustomers() {
        return customers;
    }

    public String getDate() {
        return date;
    }

    public void setCustomers(int customers) {
        this.customers = customers;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
