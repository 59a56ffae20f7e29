/*
 * Wraps a list of VisionItem article entries under one data field. Each entry holds the article's
 * title, resource, description and link, a single list image link, forward fields and an isShare
 * value. VisionItem is a non-static inner class, so each instance belongs to an enclosing Vision
 * object. getData returns the stored list itself, which is null until setData is called.
 */
package com.mellaro.wealth.model;

import java.util.List;

public class Vision {
    private List<VisionItem> data;

    public List<VisionItem> getData() {
        return data;
    }

    public void setData(List<VisionItem> data) {
        this.data = data;
    }

    /**
     * Its fields match Taste.TasteItem except that one listImgUrl replaces the small and big image
     * links, so the two types cannot be swapped without mapping the image field.
     */
    public class VisionItem {
        private String articleTitle;
        private String resource;
        private String articleDesc;
        private String articleUrl;
        private String forwardTitle;
        private String forwardDesc;
        private String forwardImgUrl;
        private String forwardUrl;
        private String forwardType;
        private String listImgUrl;
        /**
         * A String, not a boolean, so the value comes back exactly as set and any yes or no test
         * is left to the caller's string comparison.
         */
        private String isShare;

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getListImgUrl() {
            return listImgUrl;
        }

        public void setListImgUrl(String listImgUrl) {
            this.listImgUrl = listImgUrl;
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
    }
}
