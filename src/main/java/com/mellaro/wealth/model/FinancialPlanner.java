/*
 * Extends BaseResponse with a planner's statistics: customer ids, conference and new-customer
 * counts, order totals and the customer total, all as Strings. It also holds a nested SalesPublic
 * object whose only field is a certificate list string.
 */
package com.mellaro.wealth.model;

import com.mellaro.wealth.network.BaseResponse;

/**
 * 理财师相关数据
 */
public class FinancialPlanner extends BaseResponse {
    //公共数据
    private SalesPublic salesPublic;
    //客户ID
    private String custIds;
    //本期会见人数
    private String thisYearConferenceCustNumber;
    //本期新增客户数
    private String thisYearAddCustNumber;
    //订单总金额
    private String totalOrder;
    //本月达标订单金额
    private String marchOrder;
    //客户总数
    private String totalCustNumber;

    public SalesPublic getSalesPublic() {
        return this.salesPublic;
    }

    public void setSalesPublic(SalesPublic salesPublic) {
        this.salesPublic = salesPublic;
    }

    /**
     * custIds is one String, so splitting it into separate ids is left to callers.
     */
    public String getCustIds() {
        return this.custIds;
    }

    public void setCustIds(String custIds) {
        this.custIds = custIds;
    }

    public String getThisYearConferenceCustNumber() {
        return this.thisYearConferenceCustNumber;
    }

    public void setThisYearConferenceCustNumber(String thisYearConferenceCustNumber) {
        this.thisYearConferenceCustNumber = thisYearConferenceCustNumber;
    }

    public String getThisYearAddCustNumber() {
        return this.thisYearAddCustNumber;
    }

    public void setThisYearAddCustNumber(String thisYearAddCustNumber) {
        this.thisYearAddCustNumber = thisYearAddCustNumber;
    }

    /**
     * Totals and counts are returned exactly as stored, as text, with no numeric conversion.
     */
    public String getTotalOrder() {
        return this.totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getMarchOrder() {
        return this.marchOrder;
    }

    public void setMarchOrder(String marchOrder) {
        this.marchOrder = marchOrder;
    }

    public String getTotalCustNumber() {
        return this.totalCustNumber;
    }

    public void setTotalCustNumber(String totalCustNumber) {
        this.totalCustNumber = totalCustNumber;
    }

    /**
     * SalesPublic is a non-static inner class, so each instance belongs to an enclosing
     * FinancialPlanner. Its certificateList is a single String, not a parsed list.
     */
    public class SalesPublic {
        private String certificateList;

        public String getCertificateList() {
            return this.certificateList;
        }

        public void setCertificateList(String certificateList) {
            this.certificateList = certificateList;
        }
    }
}
