/*
 * Carries a banner's type plus three link fields (an HTML page, a PDF and bImsUrl) as plain
 * strings with accessors.
 */
package com.mellaro.wealth.model;

/**
 *   type, htmlUrl, pdfUrl，imsUrl
 */
public class BannerEvent {
    private String bType;
    private String bHtmlUrl;
    private String bPdfUrl;
    private String bImsUrl;

    /**
     * Accessor names keep the lowercase b after get and set, as in getbType, so callers must use
     * these exact names.
     */
    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public String getbHtmlUrl() {
        return bHtmlUrl;
    }

    public void setbHtmlUrl(String bHtmlUrl) {
        this.bHtmlUrl = bHtmlUrl;
    }

    public String getbPdfUrl() {
        return bPdfUrl;
    }

    public void setbPdfUrl(String bPdfUrl) {
        this.bPdfUrl = bPdfUrl;
    }

    public String getbImsUrl() {
        return bImsUrl;
    }

    public void setbImsUrl(String bImsUrl) {
        this.bImsUrl = bImsUrl;
    }
}
