/*
 * Holds a user's id, display name and portrait URI as three strings with plain getters and
 * setters; the URI is not checked here.
 */
package com.mellaro.wealth.model;

public class VideoUserInfo {
    private String userId;
    private String name;
    private String portraitUri;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
