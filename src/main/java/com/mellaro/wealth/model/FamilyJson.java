/*
 * Holds one family-member entry: an order flag, the member's customer id, name, a membership
 * status and a relation id, all plain fields with getters and setters.
 */
package com.mellaro.wealth.model;

public class FamilyJson {
    private boolean order;
    private String custId;
    private String name;
    // 1 家族成员，2 加入审核中
    private String status;
    private String relaId;

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelaId() {
        return relaId;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }
}
