/*
 * Declares one method that receives an android.os.Message for implementers to handle.
 */
package com.mellaro.wealth.handler.interfaces;

import android.os.Message;

public interface IHandler {
	public void handleMessage(Message msg);
}
