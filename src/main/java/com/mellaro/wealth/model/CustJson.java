/*
 * Holds one customer's profile as strings plus a single boolean: ids for the customer, its user
 * and its sales contact, personal and certificate details, a trading record, and the assigned
 * sales person's name, phone and user id. Accessors only store and return values; nothing is
 * parsed, so birthday and certificate data stay exactly as received and anything never set stays
 * null.
 */
package com.mellaro.wealth.model;

public class CustJson {
    private String custId;
    private String userId;
    private String salesId;
    private String custName;
    private String custSex;
    /**
     * The certificate type comes as a description and a code, each set on its own; nothing here
     * keeps the two in agreement.
     */
    private String certificateTypeDesc;
    private String certificateTypeCode;
    private String certificate;
    /**
     * birthday is raw text, so any date arithmetic must parse it first and handle null.
     */
    private String birthday;
    private String address;
    private String tradingRecord;
    private String custPhone;
    private String salesName;
    private String salesPhone;
    private String salesUserId;
    // 是否有专属理财师
    private boolean sales;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustSex() {
        return custSex;
    }

    public void setCustSex(String custSex) {
        this.custSex = custSex;
    }

    public String getCertificateTypeDesc() {
        return certificateTypeDesc;
    }

    public void setCertificateTypeDesc(String certificateTypeDesc) {
        this.certificateTypeDesc = certificateTypeDesc;
    }

    public String getCertificateTypeCode() {
        return certificateTypeCode;
    }

    public void setCertificateTypeCode(String certificateTypeCode) {
        this.certificateTypeCode = certificateTypeCode;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTradingRecord() {
        return tradingRecord;
    }

    public void setTradingRecord(String tradingRecord) {
        this.tradingRecord = tradingRecord;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getSalesPhone() {
        return salesPhone;
    }

    public void setSalesPhone(String salesPhone) {
        this.salesPhone = salesPhone;
    }

    public String getSalesUserId() {
        return salesUserId;
    }

    public void setSalesUserId(String salesUserId) {
        this.salesUserId = salesUserId;
    }

    public boolean isSales() {
        return sales;
    }

    public void setSales(boolean sales) {
        this.sales = sales;
    }
}
