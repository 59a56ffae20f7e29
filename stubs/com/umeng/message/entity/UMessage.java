package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK's message (not served by any registry): the notification a tap
 * came from; the app reads none of its content.
 */
public class UMessage {
}
