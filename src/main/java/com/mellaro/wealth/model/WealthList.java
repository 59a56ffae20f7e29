/*
 * Models a list of product entries headed by one title block. ProductCustTitle carries three value
 * and description pairs. Each Existence in the array carries product identity and type, four value
 * slots, an order id, a validity state string, a customer id, a pdf flag, and HTML and PDF links.
 * Both nested classes are inner, not static, so instances are created through an existing
 * WealthList. Getters return the stored objects themselves, so the array is shared with callers
 * and stays null until setArray runs.
 */
package com.mellaro.wealth.model;

import java.util.List;

public class WealthList {
    /**
     * A single title object for the whole list. Unlike the entries, it has no fourth value slot
     * and no product or date fields.
     */
    private ProductCustTitle productCustTitle;
    private List<Existence> array;

    public ProductCustTitle getProductCustTitle() {
        return productCustTitle;
    }

    public void setProductCustTitle(ProductCustTitle productCustTitle) {
        this.productCustTitle = productCustTitle;
    }

    public List<Existence> getArray() {
        return array;
    }

    public void setArray(List<Existence> array) {
        this.array = array;
    }

    public class Existence {
        private String value1;
        private String value1Desc;
        private String value2;
        private String value2Desc;
        private String value3;
        private String value3Desc;
        private String value4;
        private String value4Date;
        private String value4Desc;
        private String productId;
        private String productName;
        private String productTypeCode;
        private String productTypeDesc;
        /**
         * The only field with a starting value: a new Existence reports type "0" until setType is
         * called. Every other String field starts null and pdf starts false.
         */
        private String type = "0";
        private String orderId;
        /**
         * Kept as a free-form String with no check against allowed values, so any text set is
         * returned as is.
         */
        private String validState;
        /**
         * Primitive boolean with an is-prefixed getter, unlike ProductDetail's Boolean PDF flag.
         * It never reads null, so a value that was never set cannot be told apart from false.
         */
        private boolean pdf;
        /**
         * Both links are plain strings and nothing here chooses between them. The pdf flag is a
         * separate field, and no setter keeps it in step with which link is filled.
         */
        private String newsDynamicHTMLUrl;
        private String newsDynamicPDFUrl;
        /**
         * Sits on each entry rather than on the list, so entries in one WealthList can carry
         * different custId values.
         */
        private String custId;

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getValidState() {
            return validState;
        }

        public void setValidState(String validState) {
            this.validState = validState;
        }

        public boolean isPdf() {
            return pdf;
        }

        public void setPdf(boolean pdf) {
            this.pdf = pdf;
        }

        public String getNewsDynamicHTMLUrl() {
            return newsDynamicHTMLUrl;
        }

        public void setNewsDynamicHTMLUrl(String newsDynamicHTMLUrl) {
            this.newsDynamicHTMLUrl = newsDynamicHTMLUrl;
        }

        public String getNewsDynamicPDFUrl() {
            return newsDynamicPDFUrl;
        }

        public void setNewsDynamicPDFUrl(String newsDynamicPDFUrl) {
            this.newsDynamicPDFUrl = newsDynamicPDFUrl;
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

        public String getValue4() {
            return value4;
        }

        public void setValue4(String value4) {
            this.value4 = value4;
        }

        public String getValue4Desc() {
            return value4Desc;
        }

        public void setValue4Desc(String value4Desc) {
            this.value4Desc = value4Desc;
        }

        public String getValue4Date() {
            return value4Date;
        }

        public void setValue4Date(String value4Date) {
            this.value4Date = value4Date;
        }
    }

    /**
     * Shares field names with the first three value slots of Existence, but the two classes are
     * separate types. A title cannot be built from an entry, or passed where one is expected,
     * without copying each field.
     */
    public class ProductCustTitle {
        private String value1;
        private String value1Desc;
        private String value2;
        private String value2Desc;
        private String value3;
        private String value3Desc;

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
    }
}
