/*
 * Groups the detail view of one product: descriptive and advantage text, HTML and PDF links with a
 * Boolean flag, risk and period fields, one ProductCustHome summary and two lists of rows.
 * ProductItem rows carry only a description and a value. ProductItemDynamic rows add their own PDF
 * flag, both links and a date string. The three nested classes are inner, not static, so each
 * instance is bound to an enclosing ProductDetail and can only be created through an existing
 * outer object. All state is set and read through setters and getters with no checks.
 */
package com.mellaro.wealth.model;

import java.util.List;

/**
 * Unlike Product, this class does not implement Serializable, and neither do its nested classes,
 * so a ProductDetail cannot go through Java object serialization the way a Product can.
 */
public class ProductDetail {
    private String produceInfo;
    private String productAdvantage;
    private String productAdvantageKey;
    private String productInfoHtmlUrl;
    private String productInfoPDFUrl;
    /**
     * Boolean wrapper rather than primitive, so it stays null until set, and unboxing it while
     * null, as in an if test on getPDF(), throws NullPointerException. Its accessors are named
     * getPDF and setPDF, which JavaBeans introspection maps to a property named PDF with the
     * capitals kept.
     */
    private Boolean PDF;
    private String riskValue;
    private String riskDesc;
    private String productPeriodDesc;
    private String productRiskLevelCode;
    private ProductCustHome productCustHome;
    /**
     * Both lists are stored and returned as the same reference with no copy or null check. A
     * caller that adds to the list returned by getItems therefore changes this object, and an
     * unset list comes back as null rather than empty.
     */
    private List<ProductItem> items;
    private List<ProductItemDynamic> itemsDynamic;

    public Boolean getPDF() {
        return PDF;
    }

    public void setPDF(Boolean PDF) {
        this.PDF = PDF;
    }


    public String getProduceInfo() {
        return produceInfo;
    }

    public void setProduceInfo(String produceInfo) {
        this.produceInfo = produceInfo;
    }

    public String getProductAdvantage() {
        return productAdvantage;
    }

    public void setProductAdvantage(String productAdvantage) {
        this.productAdvantage = productAdvantage;
    }

    public String getProductInfoHtmlUrl() {
        return productInfoHtmlUrl;
    }

    public String getProductAdvantageKey() {
        return productAdvantageKey;
    }

    public void setProductAdvantageKey(String productAdvantageKey) {
        this.productAdvantageKey = productAdvantageKey;
    }

    public void setProductInfoHtmlUrl(String productInfoHtmlUrl) {
        this.productInfoHtmlUrl = productInfoHtmlUrl;
    }

    public String getProductInfoPDFUrl() {
        return productInfoPDFUrl;
    }

    public void setProductInfoPDFUrl(String productInfoPDFUrl) {
        this.productInfoPDFUrl = productInfoPDFUrl;
    }

    public String getRiskValue() {
        return riskValue;
    }

    public void setRiskValue(String riskValue) {
        this.riskValue = riskValue;
    }

    public String getRiskDesc() {
        return riskDesc;
    }

    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }

    public String getProductPeriodDesc() {
        return productPeriodDesc;
    }

    public void setProductPeriodDesc(String productPeriodDesc) {
        this.productPeriodDesc = productPeriodDesc;
    }

    public String getProductRiskLevelCode() {
        return productRiskLevelCode;
    }

    public void setProductRiskLevelCode(String productRiskLevelCode) {
        this.productRiskLevelCode = productRiskLevelCode;
    }

    public ProductCustHome getProductCustHome() {
        return productCustHome;
    }

    public void setProductCustHome(ProductCustHome productCustHome) {
        this.productCustHome = productCustHome;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    public void setItems(List<ProductItem> items) {
        this.items = items;
    }

    public List<ProductItemDynamic> getItemsDynamic() {
        return itemsDynamic;
    }

    public void setItemsDynamic(List<ProductItemDynamic> itemsDynamic) {
        this.itemsDynamic = itemsDynamic;
    }

    /**
     * Holds the same product identity, type and four value slots as WealthList.Existence, but the
     * two classes share no type, so moving data between them means copying each field one by one.
     * Only the fourth slot carries a date string beside its value and description.
     */
    public class ProductCustHome {
        private String productId;
        private String productName;
        private String productTypeCode;
        private String productTypeDesc;
        private String value1;
        private String value1Desc;
        private String value2;
        private String value2Desc;
        private String value3;
        private String value3Desc;
        private String value4;
        private String value4Date;
        private String value4Desc;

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
    }

    /**
     * Field and accessor names use the spelling vlaue, so getVlaue and setVlaue are the only way
     * to reach it. This differs from ProductItemDynamic, which spells its field value.
     */
    public class ProductItem {
        private String desc;
        private String vlaue;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getVlaue() {
            return vlaue;
        }

        public void setVlaue(String vlaue) {
            this.vlaue = vlaue;
        }
    }

    public class ProductItemDynamic {
        private String desc;
        /**
         * Like the outer PDF flag, this is a nullable Boolean. It is read with getIspdf rather
         * than an is-prefixed getter and must be null-checked before unboxing.
         */
        private Boolean ispdf;
        private String value;
        private String htmlurl;
        private String pdfurl;
        /**
         * Kept as a raw String with no date parsing or format check, so the text is whatever the
         * setter received.
         */
        private String date;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Boolean getIspdf() {
            return ispdf;
        }

        public void setIspdf(Boolean ispdf) {
            this.ispdf = ispdf;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getHtmlurl() {
            return htmlurl;
        }

        public void setHtmlurl(String htmlurl) {
            this.htmlurl = htmlurl;
        }

        public String getPdfurl() {
            return pdfurl;
        }

        public void setPdfurl(String pdfurl) {
            this.pdfurl = pdfurl;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
