/*
 * Holds the permission name string the app declares for receiving Mi push messages.
 */
package com.mellaro.wealth;

public final class Manifest {
	public static final class permission {
		public static final String MIPUSH_RECEIVE = "com.mellaro.wealth.permission.MIPUSH_RECEIVE";
	}
}
