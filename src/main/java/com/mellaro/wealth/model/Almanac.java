/*
 * Holds one day's almanac entry as four strings: the solar date, the lunar date and the yi and ji
 * fields, each with a plain getter and setter and no parsing.
 */
package com.mellaro.wealth.model;

/**
 * 黄历
 */
public class Almanac {
    // 阳历 y-m-d
    private String yangli;
    // 阴历
    private String yinli;
    private String yi;
    private String ji;

    public String getYangli() {
        return yangli;
    }

    public void setYangli(String yangli) {
        this.yangli = yangli;
    }

    public String getYinli() {
        return yinli;
    }

    public void setYinli(String yinli) {
        this.yinli = yinli;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }
}
