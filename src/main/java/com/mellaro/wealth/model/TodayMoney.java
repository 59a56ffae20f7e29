/*
 * Holds a single string amount, all, with no numeric parsing.
 */
package com.mellaro.wealth.model;

public class TodayMoney {
    private String all;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }
}
