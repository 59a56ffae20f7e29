/*
 * Carries six independent role flags, each paired by name with a string field whose name ends in
 * Json, plus a separate familyUi string with no flag of its own. Each setter writes only its own
 * field, so a true flag does not mean the matching string is set. Every flag starts false and
 * every string starts null.
 */
package com.mellaro.wealth.model;

public class User {
    private boolean employee;
    private boolean sales;
    /**
     * A field named user inside User, accessed through isUser and setUser. It is a primitive
     * boolean like the other five flags, so it cannot be null.
     */
    private boolean user;
    private boolean org;
    private boolean family;
    private boolean cust;
    /**
     * These strings are stored as given with no parsing, so whatever text is set is returned
     * unchanged and nothing checks its form.
     */
    private String custJson;
    private String employeeJson;
    private String userJson;
    private String salesJson;
    private String orgJson;
    private String familyJson;
    private String familyUi;

    public boolean isEmployee() {

        return employee;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }

    public boolean isSales() {
        return sales;
    }

    public void setSales(boolean sales) {
        this.sales = sales;
    }

    public boolean isCust() {
        return cust;
    }

    public void setCust(boolean cust) {
        this.cust = cust;
    }

    public String getCustJson() {
        return custJson;
    }

    public void setCustJson(String custJson) {
        this.custJson = custJson;
    }

    public String getEmployeeJson() {
        return employeeJson;
    }

    public void setEmployeeJson(String employeeJson) {
        this.employeeJson = employeeJson;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public String getSalesJson() {
        return salesJson;
    }

    public void setSalesJson(String salesJson) {
        this.salesJson = salesJson;
    }

    public boolean isOrg() {
        return org;
    }

    public void setOrg(boolean org) {
        this.org = org;
    }

    public boolean isFamily() {
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }

    public String getFamilyJson() {
        return familyJson;
    }

    public void setFamilyJson(String familyJson) {
        this.familyJson = familyJson;
    }

    public String getOrgJson() {
        return orgJson;
    }

    public void setOrgJson(String orgJson) {
        this.orgJson = orgJson;
    }

    public String getFamilyUi() {
        return familyUi;
    }

    public void setFamilyUi(String familyUi) {
        this.familyUi = familyUi;
    }
}
