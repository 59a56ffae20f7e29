/*
 * Wraps a single investor type item as a String, with a getter and a setter.
 */
package com.mellaro.wealth.model;

/**
 * 投资者类型
 */
public class InvestorType {
    private String investorTypeItem;

    public String getInvestorTypeItem() {
        return this.investorTypeItem;
    }

    public void setInvestorTypeItem(String investorTypeItem) {
        this.investorTypeItem = investorTypeItem;
    }
}
