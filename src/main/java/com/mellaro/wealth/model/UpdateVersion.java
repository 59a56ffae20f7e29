/*
 * Holds the latest app version details, a force-update flag and a list of key-to-URL pairs for web
 * pages.
 */
package com.mellaro.wealth.model;

import java.util.List;

/**
 * 版本信息和H5地址表
 */
public class UpdateVersion {
    private String versionUrl;
    /**
     * versionCode is text, so compare it as a number: as strings "10" sorts before "9", and
     * Integer.parseInt throws on null or non-digits.
     */
    private String versionCode;
    // 1 强制更新
    private String isNewUpdate;
    /**
     * Finding a URL by key means a linear scan of this list; it may be null, and nothing here
     * stops two entries from sharing a key.
     */
    private List<HtmlUrl> htmlUrl;

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getIsNewUpdate() {
        return isNewUpdate;
    }

    public void setIsNewUpdate(String isNewUpdate) {
        this.isNewUpdate = isNewUpdate;
    }

    public List<HtmlUrl> getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(List<HtmlUrl> htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public static class HtmlUrl {
        private String key;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
