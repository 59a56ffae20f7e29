/*
 * Holds one activity record as five strings: its id, name, state, description and creation time
 * already rendered as text. Each field has a plain getter and setter, and nothing is validated,
 * parsed or converted, so a missing value stays null.
 */
package com.mellaro.wealth.model;

/**
 * 活动信息
 */
public class ActivityMange {
    private String activityID;
    private String activityName;
    /**
     * State is kept as text, so any check against it compares strings.
     */
    private String activityState;
    private String activityDesc;
    private String createTimeStr;

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
