package com.telrilin.bikes.model;

/**
 * Receives a boolean flag for a string key.
 */
public interface FlagListener {
	/**
	 * @param key key of the flag
	 * @param flag value of the flag
	 */
	void setFlag(String key, boolean flag);
}
