package com.lornevex.dds.dynamicdata;

/**
 * Internal private class: the slot a native DynamicData call returns its return code in, next to
 * its value.
 */
final class DynamicDataRetcode {

    /**
     * A one-element array, so native code can store the code in it.
     */
    final int[] returnCode = new int[1];
}
