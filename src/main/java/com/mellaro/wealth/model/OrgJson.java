/*
 * Holds one entry of the org JSON array. SessionManager.checkHaveOrg sets haveOrg when any entry's
 * order is true, and orgId is only stored.
 */
package com.mellaro.wealth.model;

public class OrgJson {
    private boolean order;
    private String orgId;

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
