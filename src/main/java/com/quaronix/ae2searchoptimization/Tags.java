/*
 * Holds the mod's id, display name and version string as constants; the class is never
 * instantiated.
 */
package com.quaronix.ae2searchoptimization;

public class Tags {
	public static final String MOD_ID = "ae2searchoptimization";
	public static final String MOD_NAME = "AE2 Search Optimization";
	public static final String VERSION = "1.0.6";

	private Tags() {}
}
