// Stand-in for the Tapjoy ad and virtual-goods SDK's log switch (the SDK cannot be had here).
package com.tapjoy;

public class TapjoyLog {
	public static volatile boolean loggingEnabled;

	public static void enableLogging(boolean enable) {
		loggingEnabled = enable;
	}
}
