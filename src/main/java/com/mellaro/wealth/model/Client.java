/*
 * Describes one customer row: id, name, ID-card number, phone, investor types, order total and a
 * check value. All are stored as Strings with plain getters and setters.
 */
package com.mellaro.wealth.model;

public class Client {
    //客户ID
    private String custId;
    //客户姓名
    private String custName;
    //客户证件号
    private String custIdCard;
    //客户电话
    private String custPhone;
    //投资者类型
    private String investorTypeList;
    //金额
    private String orderTotal;
    /**
     * Kept as a String rather than a boolean. Its values are set by callers and are not
     * interpreted here.
     */
    private String check;

    public String getCheck() {
        return this.check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getCustId() {
        return this.custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustIdCard() {
        return this.custIdCard;
    }

    public void setCustIdCard(String custIdCard) {
        this.custIdCard = custIdCard;
    }

    public String getCustName() {
        return this.custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }


    public String getCustPhone() {
        return this.custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    /**
     * Returns a single String, so any list structure inside it is for the caller to parse.
     */
    public String getInvestorTypeList() {
        return this.investorTypeList;
    }

    public void setInvestorTypeList(String investorTypeList) {
        this.investorTypeList = investorTypeList;
    }

    /**
     * The order total is text, so no numeric formatting or summing happens here.
     */
    public String getOrderTotal() {
        return this.orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
}
