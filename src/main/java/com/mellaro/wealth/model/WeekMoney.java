/*
 * Holds a single string amount, money, with no numeric parsing.
 */
package com.mellaro.wealth.model;

public class WeekMoney {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
