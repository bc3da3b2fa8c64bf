/*
 * Holds the shared preference file name and keys, plus a random-float helper.
 */
package com.rennolix.lw.flag3d;

import java.util.Random;

public class Util {
	static final Random RANDOM = new Random();
	final static String PREFERENCES_NAME = "rennolix_flag_preferences";
	final static String LAST_FLAG = "__last_flag";
	final static String LAST_SPEED = "__last_speed";

	private Util() {
	}


    /**
     * Scales nextFloat's [0,1) into [min,max), e.g. 0.5 with 2 and 6 gives 4.
     */
    public static float getRandom(float min, float max) {
		return RANDOM.nextFloat() * (max - min) + min;
    }

}
