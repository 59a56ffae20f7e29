/*
 * Wraps a list of article entries under a single data field. Each TasteItem holds the article's
 * title, resource, text and link, a small and a big list image link, a set of forward fields and
 * an isShare value. TasteItem is an inner class, so every instance is tied to an enclosing Taste
 * object. The list getter hands back the stored reference itself, which is null until setData
 * runs.
 */
package com.mellaro.wealth.model;

import java.util.List;

public class Taste {
    private List<TasteItem> data;

    public List<TasteItem> getData() {
        return data;
    }

    public void setData(List<TasteItem> data) {
        this.data = data;
    }

    /**
     * Vision.VisionItem has the same article and forward fields but only one list image link. The
     * two item types are therefore not interchangeable, and code handling both has to treat the
     * image fields separately.
     */
    public class TasteItem {
        private String articleTitle;
        private String resource;
        private String listSmallImgUrl;
        private String listBigImgUrl;
        private String articleDesc;
        private String articleUrl;
        private String forwardTitle;
        private String forwardDesc;
        private String forwardImgUrl;
        private String forwardUrl;
        private String forwardType;
        /**
         * Kept as a String rather than a boolean, so no true or false conversion happens here and
         * a caller has to compare against the text it expects.
         */
        private String isShare;

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getForwardTitle() {
            return forwardTitle;
        }

        public void setForwardTitle(String forwardTitle) {
            this.forwardTitle = forwardTitle;
        }

        public String getForwardDesc() {
            return forwardDesc;
        }

        public void setForwardDesc(String forwardDesc) {
            this.forwardDesc = forwardDesc;
        }

        public String getForwardImgUrl() {
            return forwardImgUrl;
        }

        public void setForwardImgUrl(String forwardImgUrl) {
            this.forwardImgUrl = forwardImgUrl;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getForwardType() {
            return forwardType;
        }

        public void setForwardType(String forwardType) {
            this.forwardType = forwardType;
        }

        public String getListBigImgUrl() {
            return listBigImgUrl;
        }

        public void setListBigImgUrl(String listBigImgUrl) {
            this.listBigImgUrl = listBigImgUrl;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getListSmallImgUrl() {
            return listSmallImgUrl;
        }

        public void setListSmallImgUrl(String listSmallImgUrl) {
            this.listSmallImgUrl = listSmallImgUrl;
        }

        public String getArticleDesc() {
            return articleDesc;
        }

        public void setArticleDesc(String articleDesc) {
            this.articleDesc = articleDesc;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }
    }
}
