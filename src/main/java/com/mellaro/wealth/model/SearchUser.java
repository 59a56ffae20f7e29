/*
 * Holds one user found by a search, with id, name, icon, description and a selection flag; being
 * Serializable, it can travel in Intent extras or a Bundle.
 */
package com.mellaro.wealth.model;

import java.io.Serializable;

public class SearchUser implements Serializable {
    private String userId;
    private String name;
    private String icon;
    private String desc;
    // 列表中是否选中
    private boolean checkStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }
}
