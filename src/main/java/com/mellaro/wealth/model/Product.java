/*
 * Holds one product record as a flat Serializable bean with these parts: identity and text fields,
 * a type code with its description, three value slots each carried as a value, description and
 * unit string, a fiery flag, and advantage text with a key. The class has only plain getters and
 * setters, so nothing ties the fields together. For example, setting value1 leaves value1Desc and
 * value1Unit untouched. Every field starts out null except fiery, which starts false.
 */
package com.mellaro.wealth.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and objects serialized before the change then fail to
 * read back with an InvalidClassException.
 */
public class Product implements Serializable {
    private String productId;
    private String productName;
    private String productDesc;
    private String productVideo;
    /**
     * Stored and exposed as a plain String under this exact name. The getter and setter keep the
     * same spelling, so any name-based mapping of this field has to match timeSate exactly.
     */
    private String timeSate;
    private String productTypeCode;
    private String productTypeDesc;
    /**
     * Each of the three value slots is made of strings only, including the value itself. No
     * numeric parsing or range check happens here, so callers receive exactly what was set.
     */
    private String value1;
    private String value1Desc;
    private String value1Unit;
    private String value2;
    private String value2Desc;
    private String value2Unit;
    private String value3;
    private String value3Desc;
    private String value3Unit;
    /**
     * Primitive boolean, so it can never be null and reads false until set. Its accessor follows
     * the is-prefix convention as isFiery rather than getFiery.
     */
    private boolean fiery;
    private String productAdvantage;
    private String productAdvantageKey;

    public String getProductAdvantageKey() {
        return productAdvantageKey;
    }

    public void setProductAdvantageKey(String productAdvantageKey) {
        this.productAdvantageKey = productAdvantageKey;
    }

    public String getProductAdvantage() {
        return productAdvantage;
    }

    public void setProductAdvantage(String productAdvantage) {
        this.productAdvantage = productAdvantage;
    }

    public boolean isFiery() {
        return fiery;
    }

    public void setFiery(boolean fiery) {
        this.fiery = fiery;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductVideo() {
        return productVideo;
    }

    public void setProductVideo(String productVideo) {
        this.productVideo = productVideo;
    }

    public String getTimeSate() {
        return timeSate;
    }

    public void setTimeSate(String timeSate) {
        this.timeSate = timeSate;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue1Desc() {
        return value1Desc;
    }

    public void setValue1Desc(String value1Desc) {
        this.value1Desc = value1Desc;
    }

    public String getValue1Unit() {
        return value1Unit;
    }

    public void setValue1Unit(String value1Unit) {
        this.value1Unit = value1Unit;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue2Desc() {
        return value2Desc;
    }

    public void setValue2Desc(String value2Desc) {
        this.value2Desc = value2Desc;
    }

    public String getValue2Unit() {
        return value2Unit;
    }

    public void setValue2Unit(String value2Unit) {
        this.value2Unit = value2Unit;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue3Desc() {
        return value3Desc;
    }

    public void setValue3Desc(String value3Desc) {
        this.value3Desc = value3Desc;
    }

    public String getValue3Unit() {
        return value3Unit;
    }

    public void setValue3Unit(String value3Unit) {
        this.value3Unit = value3Unit;
    }
}
