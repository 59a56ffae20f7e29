/*
 * Holds a sales person's id and a job flag; the flag reads false until set, since it is a
 * primitive boolean.
 */
package com.mellaro.wealth.model;

public class SalesJson {
    private String salesId;
    private boolean job;

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public boolean isJob() {
        return job;
    }

    public void setJob(boolean job) {
        this.job = job;
    }
}
