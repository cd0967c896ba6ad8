/*
 * Holds fixed version numbers for the generator and for the NDDS and MICRO components, plus three
 * security library version strings, and formats them as dotted text. Each getter passes its four
 * parts to versionToString, which adds the build part only when it is above zero and requested;
 * getNddsMainVersion never requests it and getNddsMajorVersion returns the major number alone.
 */
package com.lornevex.ndds.nddsgen;

public class Versions {

    /**
     * Parsed from string literals when the class initialises, so a literal that is not a number
     * makes that initialisation throw NumberFormatException.
     */
    private static int NDDSGEN_VERSION_MAJOR = Integer.parseInt("4");
    private static int NDDSGEN_VERSION_MINOR = Integer.parseInt("3");
    private static int NDDSGEN_VERSION_RELEASE = Integer.parseInt("0");
    private static int NDDSGEN_VERSION_BUILD = Integer.parseInt("0");

    private static int NDDS_VERSION_MAJOR = Integer.parseInt("7");
    private static int NDDS_VERSION_MINOR = Integer.parseInt("3");
    private static int NDDS_VERSION_RELEASE = Integer.parseInt("0");
    private static int NDDS_VERSION_BUILD = Integer.parseInt("0");

    private static int MICRO_VERSION_MAJOR = Integer.parseInt("2");
    private static int MICRO_VERSION_MINOR = Integer.parseInt("4");
    private static int MICRO_VERSION_RELEASE = Integer.parseInt("10");
    private static int MICRO_VERSION_BUILD = Integer.parseInt("0");

    /**
     * Plain strings, used as they stand and not passed through versionToString.
     */
    public static String OPENSSL_VERSION = "1.1.1t";
    public static String OPENSSL3_VERSION = "3.0.12";
    public static String WOLFSSL_VERSION = "5.5.1";

    public static String versionToString(
            int major,
            int minor,
            int release,
            int build, boolean includeBuild) {

        String versionString = major + "." + minor + "." + release;
        if (build > 0 && includeBuild) {
            versionString = versionString + "." + build;
        }

        return versionString;
    }

    public static String getNddsgenVersion() {
        return versionToString(
                NDDSGEN_VERSION_MAJOR,
                NDDSGEN_VERSION_MINOR,
                NDDSGEN_VERSION_RELEASE,
                NDDSGEN_VERSION_BUILD, true);
    }

    public static String getNddsVersion() {
        return versionToString(
                NDDS_VERSION_MAJOR,
                NDDS_VERSION_MINOR,
                NDDS_VERSION_RELEASE,
                NDDS_VERSION_BUILD, true);
    }

    /**
     * Same numbers as getNddsVersion but with the build always left out, so the result always has
     * three parts.
     */
    public static String getNddsMainVersion() {
        return versionToString(
                NDDS_VERSION_MAJOR,
                NDDS_VERSION_MINOR,
                NDDS_VERSION_RELEASE,
                NDDS_VERSION_BUILD, false);
    }

    public static String getMicroVersion() {
        return versionToString(
                MICRO_VERSION_MAJOR,
                MICRO_VERSION_MINOR,
                MICRO_VERSION_RELEASE,
                MICRO_VERSION_BUILD, true);
    }

    /**
     * Only the major number, such as "7", with no dots.
     */
    public static String getNddsMajorVersion() {
        return String.valueOf(NDDS_VERSION_MAJOR);
    }

}
