/*
 * Holds one home-page article entry. It has a title, description, URL and small and big list
 * images, plus a second set of forward fields: title, description, URL, image and type. It also
 * holds a resource value and a share flag. Every field is a String with a plain getter and setter,
 * so values such as isShare and forwardType stay as text for callers to interpret.
 */
package com.mellaro.wealth.model;

/**
 * 首页 品味
 */

public class IndexTaste {
    private String articleTitle;  //标题
    /**
     * Two list image sizes are kept here, unlike IndexVision, which holds a single listImgUrl.
     */
    private String listSmallImgUrl;
    private String articleDesc;
    private String articleUrl;
    private String forwardTitle;
    private String forwardDesc;
    private String forwardUrl;
    private String forwardImgUrl;
    private String resource;
    private String listBigImgUrl;
    /**
     * The jump type is text, and deciding what each value does is left to the code that reads it.
     */
    private String forwardType; //跳转类型
    private String isShare; //是否可以分享

    /**
     * isShare is a String, so this getter returns text rather than a boolean, and callers must
     * compare the value themselves.
     */
    public String getIsShare() {
        return this.isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getListBigImgUrl() {
        return this.listBigImgUrl;
    }

    public void setListBigImgUrl(String listBigImgUrl) {
        this.listBigImgUrl = listBigImgUrl;
    }

    public String getArticleTitle() {
        return this.articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getResource() {
        return this.resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getListSmallImgUrl() {
        return this.listSmallImgUrl;
    }

    public void setListSmallImgUrl(String listSmallImgUrl) {
        this.listSmallImgUrl = listSmallImgUrl;
    }

    public String getArticleDesc() {
        return this.articleDesc;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public String getForwardImgUrl() {
        return this.forwardImgUrl;
    }

    public void setForwardImgUrl(String forwardImgUrl) {
        this.forwardImgUrl = forwardImgUrl;
    }

    public String getArticleUrl() {
        return this.articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getForwardTitle() {
        return this.forwardTitle;
    }

    public void setForwardTitle(String forwardTitle) {
        this.forwardTitle = forwardTitle;
    }

    public String getForwardDesc() {
        return this.forwardDesc;
    }

    public void setForwardDesc(String forwardDesc) {
        this.forwardDesc = forwardDesc;
    }

    public String getForwardUrl() {
        return this.forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getForwardType() {
        return this.forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }
}
