/*
 * Holds an employee's position as a code and a description, two strings set independently, so
 * nothing here keeps them matched.
 */
package com.mellaro.wealth.model;

public class EmployeeJson {
    private String positionCode;
    private String positionDesc;

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }
}
