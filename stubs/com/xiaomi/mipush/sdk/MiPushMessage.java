package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for MiPush's message (not served by any registry): the notification a tap came from;
 * the app reads none of its content.
 */
public class MiPushMessage implements Serializable {
}
