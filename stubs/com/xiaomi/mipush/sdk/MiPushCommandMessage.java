package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for MiPush's command result (not served by any registry): the register result, whose
 * first argument is the registration id.
 */
public class MiPushCommandMessage implements Serializable {

    private final List<String> commandArguments;

    MiPushCommandMessage(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
