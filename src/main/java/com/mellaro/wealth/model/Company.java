/*
 * Holds three strings about a company: the company value itself, its license and its legal
 * representative, each behind a plain getter and setter with no checks, so absent values stay
 * null.
 */
package com.mellaro.wealth.model;

public class Company {
    private String company;
    private String license;
    // 法人代表
    private String representative;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }
}
