/*
 * Holds one invitee id as a String and serves as the element type of Conference's invitee list.
 */
package com.mellaro.wealth.model;

public class Invitee {
    private String inviteeId;

    public String getInviteeId() {
        return this.inviteeId;
    }

    public void setInviteeId(String inviteeId) {
        this.inviteeId = inviteeId;
    }
}
