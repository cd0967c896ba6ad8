package com.lornevex.dds.dynamicdata;

/**
 * @hidden - @nodoc
 * This utility class provides access to otherwise <b>restricted</b>
 * <code>(default level Java)</code> functionality, intended for use
 * within implementations of this interface.
 */
public final class DynamicDataHelper {
	/**
	 * Both methods only forward the call; dest and src are native sample addresses, not Java
	 * objects.
	 */
	public static void push_to_nativeI(DynamicData src, long dest) {
		src.push_to_nativeI(dest);
	}
	public static void pull_from_nativeI(DynamicData dest, long src) {
		dest.pull_from_nativeI(src);
	}
} // DynamicDataHelper
