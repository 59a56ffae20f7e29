/*
 * Describes one conference: group id, conference id, sponsor, platform state, creation time and
 * the invitees. All of these are Strings except the invitee list.
 */
package com.mellaro.wealth.model;

import java.util.List;

/**
 * 会见信息
 */
public class Conference {
    //群id
    private String groupId;
    private String sdkConferenceId;//会见标识id
    private String sponsor;//发起人
    private String conferenceState;//平台状态
    /**
     * The creation time is kept as text, with no date parsing.
     */
    private String createTime;
    /**
     * Each Invitee holds only an id. The getter returns the same list reference that was set,
     * without copying it.
     */
    private List<Invitee> array;

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSdkConferenceId() {
        return this.sdkConferenceId;
    }

    public void setSdkConferenceId(String sdkConferenceId) {
        this.sdkConferenceId = sdkConferenceId;
    }

    public String getSponsor() {
        return this.sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getConferenceState() {
        return this.conferenceState;
    }

    public void setConferenceState(String conferenceState) {
        this.conferenceState = conferenceState;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<Invitee> getArray() {
        return this.array;
    }

    public void setArray(List<Invitee> array) {
        this.array = array;
    }


}
