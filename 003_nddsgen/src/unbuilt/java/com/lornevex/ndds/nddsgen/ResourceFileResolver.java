package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * This class is used to resolve paths to files in the NDDS resource directory.
 *
 * <p>The files in the NDDS resource directory are resolved in a order.</p>
 *
 * <ul>
 *   <li>Use NDDS_RESOURCE_DIR system property if it's defined.</li>
 *   <li>Use NDDSHOME system property to find resource directory
 *       automatically. </li>
 * </ul>
 */
public class ResourceFileResolver {

    /**
     * This method is used to resolve paths to files in the NDDS resource
     * directory.
     *
     * <p>The files in the NDDS resource directory are resolved in a order.</p>
     *
     * <ul>
     *   <li>Use NDDS_RESOURCE_DIR system property if it's defined.</li>
     *   <li>Use NDDSHOME system property to find resource directory
     *       automatically. </li>
     * </ul>
     *
     * @param relativePath The path of the resource file relative to the
     * rtiddsgen resource directory.
     * @return The fully-qualified path to a resource file.
     * @throws java.io.FileNotFoundException If the resource is not found.
     */
    public static String getAbsolutePath(String relativePath)
        throws FileNotFoundException {

        // Stays empty when neither property is set, so the lookup below then checks a relative
        // path built only from cleanup of "".
        String absolutePath = "";
        /**
         * Uses NDDS_RESOURCE_DIR to find NDDS resource directory first.
         */
        String nddsResourceDir = System.getProperty("NDDS_RESOURCE_DIR");
        if (nddsResourceDir != null && !nddsResourceDir.equals("")) {
            absolutePath = nddsResourceDir + "/rtiddsgen/" + relativePath;
        }
        /**
         * If NDDS_RESOURCE_DIR is not defined, it tries use NDDSHOME to find
         * NDDS resource directory.
         */
        else {
            String nddsHome = System.getProperty("NDDSHOME");
            if (nddsHome != null && !nddsHome.equals("")) {
                absolutePath = nddsHome + "/resource/rtiddsgen/" + relativePath;
            }
        }

        // Always true here, since absolutePath starts as "" and is only ever assigned strings.
        if (absolutePath != null) {
            // Replaces each \ with /. Then replaces each pair of slashes
            // with one slash.
            absolutePath = replaceSubstring(absolutePath, "\\", "/");
            // One pass removes non-overlapping pairs only, so "///" becomes "//" and "a////b"
            // becomes "a//b".
            absolutePath = replaceSubstring(absolutePath, "//", "/");

            File file = new File(absolutePath);
            if (!file.exists()) {
                throw new FileNotFoundException(
                    "The file " + relativePath + " is not in the resource folder. "
                        + "Try to set NDDSHOME environment variable or reinstall "
                        + "RTI DDS");
            }

            // Ensure the retrieved path uses "/" as separator
            absolutePath = file.getAbsolutePath();
            absolutePath = replaceSubstring(absolutePath, "\\", "/");
            absolutePath = replaceSubstring(absolutePath, "//", "/");
        }

        return absolutePath;
    }

    /**
     * This method is used to resolve the <code><nddshome>/resource/rtiddsgen/</code>
     * directory.
     *
     * <p>The value of resource directory is resolved in the following order.</p>
     *
     * <ul>
     *   <li>Use NDDS_RESOURCE_DIR system property if it's defined.</li>
     *   <li>Use NDDSHOME system property to find resource directory. </li>
     * </ul>
     * @return The fully qualified path to the <code><nddshome>/resource/rtiddsgen/</code> directory
     *      or <code>""</code> if a valid resource directory cannot be resolved. Trailing slash ("/") in the path
     *      is present.
     */
    public static String getResourceDirectory() {

        // Returns "" when neither property is set; otherwise the result ends with "/".
        String resourceDirectory = "";
        /**
         * First use NDDS_RESOURCE_DIR to get the resource directory.
         */
        String nddsResourceDir = System.getProperty("NDDS_RESOURCE_DIR");
        if (nddsResourceDir != null && !nddsResourceDir.equals("")) {
        	resourceDirectory = nddsResourceDir + "/rtiddsgen/";
        }
        /**
         * If NDDS_RESOURCE_DIR is not defined, try to use NDDSHOME to find
         * resource directory.
         */
        else {
            String nddsHome = System.getProperty("NDDSHOME");
            if (nddsHome != null && !nddsHome.equals("")) {
            	resourceDirectory = nddsHome + "/resource/rtiddsgen/";
            }
        }

        if (resourceDirectory != null) {
            // Replace each backslash with a forward slash.
            resourceDirectory = replaceSubstring(resourceDirectory, "\\", "/");
            // Replace each pair of forward slashes with a single forward slash.
            resourceDirectory = replaceSubstring(resourceDirectory, "//", "/");
        }
        
        return resourceDirectory;
    }

    /**
     * Replaces every non-overlapping occurrence scanning left to right; pattern must be non-empty
     * or the loop never ends. E.g. ("a\\b\\c", "\\", "/") gives "a/b/c".
     */
    private static String replaceSubstring(
        String str, String pattern, String replace) {
        int start = 0;
        int end = 0;
        String result = new String();

        while ((end = str.indexOf(pattern, start)) >= 0) {
            result += str.substring(start, end);
            result += replace;
            start = end + pattern.length();
        }
        result += str.substring(start);
        return result;
    }
}
