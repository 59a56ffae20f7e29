/*
 * Pairs a certificate type code with the text shown for it. Both are plain strings, with no checks
 * in the accessors.
 */
package com.mellaro.wealth.model;

public class Certificate {
    // 证书编码（证书类别）
    private String certificateTypeCode;
    // 证书类别显示字段
    private String certificateTypeDesc;

    public String getCertificateTypeCode() {
        return certificateTypeCode;
    }

    public void setCertificateTypeCode(String certificateTypeCode) {
        this.certificateTypeCode = certificateTypeCode;
    }

    public String getCertificateTypeDesc() {
        return certificateTypeDesc;
    }

    public void setCertificateTypeDesc(String certificateTypeDesc) {
        this.certificateTypeDesc = certificateTypeDesc;
    }

}
