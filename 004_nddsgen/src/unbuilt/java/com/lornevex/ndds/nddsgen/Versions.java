/*
 * Holds fixed version numbers for the generator, NDDS and Micro, along with SSL library version
 * strings. Every numeric getter formats its numbers through versionToString.
 */
package com.lornevex.ndds.nddsgen;

public class Versions {

    /**
     * Each number is parsed from a string literal at class load, so a non-numeric literal would
     * throw NumberFormatException and stop the class from initializing.
     */
    private static int NDDSGEN_VERSION_MAJOR = Integer.parseInt("4");
    private static int NDDSGEN_VERSION_MINOR = Integer.parseInt("7");
    private static int NDDSGEN_VERSION_RELEASE = Integer.parseInt("0");
    private static int NDDSGEN_VERSION_BUILD = Integer.parseInt("0");

    private static int NDDS_VERSION_MAJOR = Integer.parseInt("5");
    private static int NDDS_VERSION_MINOR = Integer.parseInt("3");
    private static int NDDS_VERSION_RELEASE = Integer.parseInt("0");
    private static int NDDS_VERSION_BUILD = Integer.parseInt("0");

    private static int MICRO_VERSION_MAJOR = Integer.parseInt("2");
    private static int MICRO_VERSION_MINOR = Integer.parseInt("4");
    private static int MICRO_VERSION_RELEASE = Integer.parseInt("10");
    private static int MICRO_VERSION_BUILD = Integer.parseInt("0");

    /**
     * These stay strings and are never parsed; WOLFSSL_LIBRARY_DIRECTORY repeats the
     * WOLFSSL_VERSION number in a separate field, so the two must be changed together.
     */
    public static String OPENSSL3_VERSION = "3.5.5";
    public static String WOLFSSL_VERSION = "5.8.2";
    public static String WOLFSSL_LIBRARY_DIRECTORY = "wolfssl-5.8.2";

    public static String versionToString(int major, int minor, int release, int build, boolean includeBuild) {
        String versionString = major + "." + minor + "." + release;

        // A zero build number is left out even when includeBuild is true, so with build 0 both
        // getNddsVersion and getNddsMainVersion return 5.3.0.
        if (build > 0 && includeBuild) {
            versionString += "." + build;
        }

        return versionString;
    }

    public static String getNddsgenVersion() {
        return Versions.versionToString(NDDSGEN_VERSION_MAJOR, NDDSGEN_VERSION_MINOR, NDDSGEN_VERSION_RELEASE, NDDSGEN_VERSION_BUILD, true);
    }

    public static String getNddsVersion() {
        return Versions.versionToString(NDDS_VERSION_MAJOR, NDDS_VERSION_MINOR, NDDS_VERSION_RELEASE, NDDS_VERSION_BUILD, true);
    }

    /**
     * Passes false, so the build number is left out whatever its value.
     */
    public static String getNddsMainVersion() {return Versions.versionToString(NDDS_VERSION_MAJOR, NDDS_VERSION_MINOR, NDDS_VERSION_RELEASE, NDDS_VERSION_BUILD, false);}

    public static String getMicroVersion() {
        return Versions.versionToString(MICRO_VERSION_MAJOR, MICRO_VERSION_MINOR, MICRO_VERSION_RELEASE, MICRO_VERSION_BUILD, true);
    }

    /**
     * Returns only the major number as text, for example 5.
     */
    public static String getNddsMajorVersion() {
        return String.valueOf(NDDS_VERSION_MAJOR);
    }

}
