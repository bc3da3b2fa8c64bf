/*
 * Holds the wallpaper's shared settings, an animation speed starting at 3 and a flag name, in one
 * process-wide instance. Each setter stores a changed value and then calls every registered
 * listener in registration order. Setting the speed to its current value notifies no listener.
 */
package com.rennolix.lw.flag3d;

import java.util.ArrayList;

public class Config {

	public interface IConfigListener {
		public void onAnimationSpeedValueChanged(int value);

		public void onFlagNameChanged(String flagName);
	}

	private static final Config INSTANCE = new Config();
	public static Config getInstance() {
		return INSTANCE;
	}

	ArrayList<IConfigListener> configListeners = new ArrayList<IConfigListener>();
	/**
	 * The default of 3 is the speed that the engine's listener maps to its unscaled base step.
	 */
	int animationSpeed = 3;

	String flagName;

	private Config() {

	}

	public void addConfigListener(IConfigListener l) {
		configListeners.add(l);
	}

	public void removeConfigListener(IConfigListener l) {
		configListeners.remove(l);
	}

	public void clearConfigListeners() {
		configListeners.clear();
	}

	public int getAnimationSpeed() {
		return animationSpeed;
	}

	public void setAnimationSpeed(int value) {
		if (this.animationSpeed != value) {
			this.animationSpeed = value;
			for (IConfigListener l : configListeners) {
				l.onAnimationSpeedValueChanged(value);
			}
		}
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagName(String name) {
		if (this.flagName != name) {
			this.flagName = name;
			for (IConfigListener l : configListeners) {
				l.onFlagNameChanged(name);
			}
		}
	}
}
