// Stand-in for the jPCT-AE 3D engine's Logger (the engine cannot be had here): prints each line.
package com.threed.jpct;

public class Logger {
	public static volatile int logLevel;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	/**
	 * Prints regardless of logLevel, unlike jPCT-AE, which filters by it.
	 */
	public static void log(String msg) {
		System.out.println("[jPCT] " + msg);
	}
}
