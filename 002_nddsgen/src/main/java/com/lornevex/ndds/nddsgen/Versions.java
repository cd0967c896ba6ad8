/*
 * Holds fixed version numbers for the generator, the main product and its micro component, plus
 * version strings for the bundled security libraries. Every numeric getter goes through
 * versionToString. The getters differ only in which four numbers they pass and whether a nonzero
 * build number may appear.
 */
package com.lornevex.ndds.nddsgen;

public class Versions {
    /* This represents the version of the ddsgen tool.*/
    private static int NDDSGEN_VERSION_MAJOR = Integer.parseInt("4");
    private static int NDDSGEN_VERSION_MINOR = Integer.parseInt("7");
    private static int NDDSGEN_VERSION_RELEASE = Integer.parseInt("0");
    private static int NDDSGEN_VERSION_BUILD = Integer.parseInt("0");

    /* This represents the main version of the Connext DDS product */
    private static int NDDS_VERSION_MAJOR = Integer.parseInt("7");
    private static int NDDS_VERSION_MINOR = Integer.parseInt("7");
    private static int NDDS_VERSION_RELEASE = Integer.parseInt("0");
    private static int NDDS_VERSION_BUILD = Integer.parseInt("0");

    /* This represents the version of the Micro part used by ddsgen */
    private static int MICRO_VERSION_MAJOR = Integer.parseInt("2");
    private static int MICRO_VERSION_MINOR = Integer.parseInt("4");
    private static int MICRO_VERSION_RELEASE = Integer.parseInt("10");
    private static int MICRO_VERSION_BUILD = Integer.parseInt("0");

    /* Versions of the bundled security libraries */
    public static String OPENSSL3_VERSION = "3.5.5";
    public static String WOLFSSL_VERSION = "5.8.2";

    public static String WOLFSSL_LIBRARY_DIRECTORY = "";

    /**
     * Builds major.minor.release and appends .build only when build is positive and includeBuild
     * is set. With the values above, getNddsgenVersion gives 4.7.0 because its build is 0; a build
     * of 3 would give 4.7.0.3.
     */
    public static String versionToString(int major, int minor, int release, int build, boolean includeBuild) {
        String versionString = major + "." + minor + "." + release;
        if (build > 0 && includeBuild) {
            versionString = versionString + "." + build;
        }
        return versionString;
    }

    public static String getNddsgenVersion() {
        return versionToString(NDDSGEN_VERSION_MAJOR, NDDSGEN_VERSION_MINOR, NDDSGEN_VERSION_RELEASE, NDDSGEN_VERSION_BUILD, true);
    }

    public static String getNddsVersion() {
        return versionToString(NDDS_VERSION_MAJOR, NDDS_VERSION_MINOR, NDDS_VERSION_RELEASE, NDDS_VERSION_BUILD, true);
    }

    /**
     * Uses the same numbers as getNddsVersion, but the build part is always left off, even when it
     * is nonzero.
     */
    public static String getNddsMainVersion() {
        return versionToString(NDDS_VERSION_MAJOR, NDDS_VERSION_MINOR, NDDS_VERSION_RELEASE, NDDS_VERSION_BUILD, false);
    }

    public static String getMicroVersion() {
        return versionToString(MICRO_VERSION_MAJOR, MICRO_VERSION_MINOR, MICRO_VERSION_RELEASE, MICRO_VERSION_BUILD, true);
    }

    /**
     * Returns only the major number, with no dots.
     */
    public static String getNddsMajorVersion() {
        return String.valueOf(NDDS_VERSION_MAJOR);
    }
}
