/*
 * Models one page of messages: a total count and current page number, both kept as strings, plus
 * the item list. Each MessageItem carries display text, a link, a read flag and an optional nested
 * other object; MessageItemConference can in turn hold a ProductPrivate wrapping a Product, so the
 * full path is item.other.productPrivate.productHome. Any link in that chain is null when its key
 * is absent from the JSON.
 */
package com.mellaro.wealth.model;

import java.util.List;

/**
 * 消息列表，用 Gson 解析，字段名与 JSON 键一致
 */
public class Message {
    /**
     * Integer.parseInt(currentPage) gives the page number and throws NumberFormatException on null
     * or non-digit text.
     */
    private String totalCount;
    private String currentPage;
    /**
     * Gson leaves array null, not empty, when the key is missing, so check it before iterating;
     * renaming the field away from its JSON key has the same effect silently.
     */
    private List<MessageItem> array;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<MessageItem> getArray() {
        return array;
    }

    public void setArray(List<MessageItem> array) {
        this.array = array;
    }

    /**
     * One message row; every field is a string, including the timestamp and read flag, so no date
     * or number conversion happens here.
     */
    public static class MessageItem {
        private String messageId;
        private String title;
        private String type;
        private String desc;
        private String amContent;
        private String url;
        private String createTime;
        // 1 已读
        private String isRead;
        /**
         * other stays null when the message JSON has no nested object under that key, so check it
         * before reading through it.
         */
        private MessageItemConference other;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAmContent() {
            return amContent;
        }

        public void setAmContent(String amContent) {
            this.amContent = amContent;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public MessageItemConference getOther() {
            return other;
        }

        public void setOther(MessageItemConference other) {
            this.other = other;
        }
    }

    public static class MessageItemConference {
        // 1 会见已结束
        private String end;
        private String articleType;
        private String articleIsShare;
        private String productId;
        private String salesId;
        private String b;
        private ProductPrivate productPrivate;

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getArticleIsShare() {
            return articleIsShare;
        }

        public void setArticleIsShare(String articleIsShare) {
            this.articleIsShare = articleIsShare;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSalesId() {
            return salesId;
        }

        public void setSalesId(String salesId) {
            this.salesId = salesId;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public ProductPrivate getProductPrivate() {
            return productPrivate;
        }

        public void setProductPrivate(ProductPrivate productPrivate) {
            this.productPrivate = productPrivate;
        }
    }

    /**
     * Only wraps the productHome object one level deeper, matching the nesting of the JSON.
     */
    public static class ProductPrivate {
        private Product productHome;

        public Product getProductHome() {
            return productHome;
        }

        public void setProductHome(Product productHome) {
            this.productHome = productHome;
        }
    }
}
