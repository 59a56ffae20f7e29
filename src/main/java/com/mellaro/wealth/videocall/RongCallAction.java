/*
 * Lists call actions; each constant carries a name string equal to its constant name.
 */
package com.mellaro.wealth.videocall;

/**
 * 音视频通话的动作, 以名称放入Intent的 "callAction"
 */
public enum RongCallAction {

    ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

    private final String name;

    RongCallAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
