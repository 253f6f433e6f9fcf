package com.alritra.framework.util;

/**
 * Checks the strings that come from the engine, intents and resources before they are used.
 */
public class Validator {

	/**
	 * True for a string that holds more than white space; null and blank strings are not valid.
	 */
	public static boolean isValidString(String str) {
		return str != null && str.trim().length() > 0;
	}
}
