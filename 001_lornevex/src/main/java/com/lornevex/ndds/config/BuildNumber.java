/*
 * Returns a fixed build identifier string kept in a private constant.
 */
package com.lornevex.ndds.config;

class BuildNumber {

    private static final String BUILD_NUMBER = "NDDSJAVA_7.3.0.0";

    public static String get_build_number() {
        return BUILD_NUMBER;
    }

}
