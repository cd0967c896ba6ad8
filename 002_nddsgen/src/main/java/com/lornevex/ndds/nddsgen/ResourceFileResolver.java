package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;

/**
 * This class is to find resources needed by the tool in the file system. The
 * methods on this class handle the many special cases needed to work in various
 * flavors of user environment.
 */
public class ResourceFileResolver {
    /** Ye ole loggger */
    public static final Logger logger = LoggerCreator.createLogger(ResourceFileResolver.class.getName());

    /** The template directory name */
    public static final String DEFAULT_TEMPLATES_DIR_NAME = "templates";

    /** The resource directory. */
    public static final String RESOURCE_DIRECTORY_NAME = "resource";

    public static final String SCHEMA_DIRECTORY_PATH = "schema";

    /** The default resource directory. */
    public static final String DEFAULT_RESOURCE_DIR = "./resource/app/app_support/rtiddsgen";

    public static final String NDDS_RESOURCE_DIR_PROPERTY_NAME = "NDDS_RESOURCE_DIR";

    /** The keyword file */
    public static final String KEYWORD_FILE = "reservedKeyword.xml";

    /**
     * Searches NDDSHOME/resource, then the schema directories three and one levels above
     * NDDS_RESOURCE_DIR, and returns the first match as an absolute path with forward slashes.
     */
    public static String findQosResource(String fileName) throws FileNotFoundException {
        File resource = null;

        String versionNumber = System.getProperty("NDDS_VERSION");
        // Requires NDDS_VERSION, which Main sets from Versions before any lookup.
        if (versionNumber == null || versionNumber.length() == 0) {
            throw new FileNotFoundException("The DDS version number is not set...cannot continue");
        }

        List<File> directoriesToTry = new ArrayList<File>();

        // Get the ndds.x.y.z directory from the environment
        String nddshome = System.getenv("NDDSHOME");
        if (nddshome != null && nddshome.length() > 0) {

            File nddshomeDir = new File(nddshome);
            if (nddshomeDir.exists()) {
                // Directories that do not exist are logged and skipped instead of failing; a file
                // not found in any of them throws FileNotFoundException.
                directoriesToTry.add(new File(nddshomeDir, File.separator + RESOURCE_DIRECTORY_NAME));
            } else {
                logger.warn("NDDSHOME directory does not exist : '" + nddshome + "'");
            }
        }

        String nddsResourceDirName = System.getProperty(NDDS_RESOURCE_DIR_PROPERTY_NAME);

        if (nddsResourceDirName != null && nddsResourceDirName.length() > 0) {
            // Fall back to the schema directories three levels and one level
            // above the resource directory
            File nddsResourceDir = new File(nddsResourceDirName);
            if (nddsResourceDir.exists()) {
                directoriesToTry.add(new File(nddsResourceDir + "/../../..", "/" + SCHEMA_DIRECTORY_PATH));
                directoriesToTry.add(new File(nddsResourceDir + "/..", "/" + SCHEMA_DIRECTORY_PATH));
            } else {
                logger.warn(NDDS_RESOURCE_DIR_PROPERTY_NAME + " directory does not exist : '" + nddsResourceDirName
                        + "'");
            }
        }

        int i = 0;
        // Stops at the first directory that yields the file, so earlier entries take priority.
        while (i < directoriesToTry.size() && resource == null) {
            resource = findFileRecursive(directoriesToTry.get(i), fileName);
            i++;
        }

        if (resource == null) {
            throw new FileNotFoundException("Unable to locate file : " + fileName);
        }

        resource = resource.getAbsoluteFile();
        // return the path, make sure to replace '\\' with '/'
        return resource.toString().replaceAll("\\\\", "/");

    }

    /**
     * Attempt to find a schema file under the NDDSHOME resource/schema directory
     * and the schema directory of the resource directory. If the file is not
     * found, a FileNotFoundException is thrown.
     */
    public static String findSchemaResource(String fileName) throws FileNotFoundException {
        File resource = null;

        List<File> directoriesToTry = new ArrayList<File>();

        // Get the ndds.x.y.z directory from the environment
        String nddshome = System.getenv("NDDSHOME");
        if (nddshome != null && nddshome.length() > 0) {

            File nddshomeDir = new File(nddshome);
            if (nddshomeDir.exists()) {
                // Only NDDSHOME/resource/schema is searched here, unlike findQosResource, which
                // searches the whole of NDDSHOME/resource.
                directoriesToTry.add(new File(nddshomeDir,
                                              File.separator + RESOURCE_DIRECTORY_NAME + File.separator + SCHEMA_DIRECTORY_PATH + File.separator));
            } else {
                logger.warn("NDDSHOME directory does not exist : '" + nddshome + "'");
            }
        }

        String nddsResourceDirName = System.getProperty(NDDS_RESOURCE_DIR_PROPERTY_NAME);

        if (nddsResourceDirName != null && nddsResourceDirName.length() > 0) {
            // Fall back to the schema directory inside the resource directory
            File nddsResourceDir = new File(nddsResourceDirName);
            if (nddsResourceDir.exists()) {
                directoriesToTry.add(new File(nddsResourceDir, File.separator + SCHEMA_DIRECTORY_PATH + File.separator));
            } else {
                logger.warn(NDDS_RESOURCE_DIR_PROPERTY_NAME + " directory does not exist : '" + nddsResourceDirName
                        + "'");
            }
        }

        int i = 0;
        while (i < directoriesToTry.size() && resource == null) {
            resource = findFileRecursive(directoriesToTry.get(i), fileName);
            i++;
        }

        if (resource == null) {
            throw new FileNotFoundException("Unable to locate file : " + fileName);
        }

        resource = resource.getAbsoluteFile();
        // return the path, make sure to replace '\\' with '/'
        return resource.toString().replaceAll("\\\\", "/");

    }

    /** Do a depth first search for a file */
    public static File findFileRecursive(File dir, String fileName) {
        // Returns null when called with a regular file instead of a directory.
        if (dir.isFile()) {
            /* we are done */
            return null;
        }

        File f = new File(dir, fileName);

        boolean exists = false, isDirectory = false;
        try {
            // A SecurityException leaves the flags false, so the entry is treated as missing and
            // the search goes on.
            exists = f.exists();
        } catch (SecurityException se) {
            logger.info("could not check existence of : " + f, se);
        }
        
        try {
            isDirectory = f.isDirectory();
        } catch (SecurityException se) {
            logger.info("could not check if directory : " + f, se);
        }
        
        if (!exists) {
            f = null;
        }
        
        /* search the subdirectories unless a regular file was found */
        if (!exists || isDirectory) {
            String[] childFiles = new String [0];
            try {                
                childFiles = dir.list();
            } catch (SecurityException se) {
                logger.info("could not list directory : " + dir, se);
            }
            
            if (childFiles != null) {
                // Children are visited in the order dir.list gives, and the search stops at the
                // first hit, so which match is returned depends on that order.
                for (int i = 0; i < childFiles.length && f == null; i++) {
                    File possibleChildDir = new File(dir, childFiles[i]);               
                    isDirectory = false;
                    
                    try {
                        isDirectory = possibleChildDir.isDirectory();
                    } catch (SecurityException se) {
                        logger.info("could not check if directory : " + f, se);
                    }
                    
                    if (isDirectory) {
                        f = findFileRecursive(possibleChildDir, fileName);
                    }
                }
            }           
        }

        return f;
    }

    /**
     * Returns the resource directory from the system properties.
     * @return The resource directory.
     */
    public static String getResourceDirectory() {
        // Prefers the NDDS_RESOURCE_DIR property and falls back to the NDDSHOME property plus
        // DEFAULT_RESOURCE_DIR; it returns "" when neither is set.
        String resourceDirectory = "";
        String nddsResourceDir = System.getProperty(NDDS_RESOURCE_DIR_PROPERTY_NAME);
        if ((nddsResourceDir != null) && !nddsResourceDir.equals("")) {
            resourceDirectory = nddsResourceDir;
        } else {
            // Create the resource directory using NDDSHOME.
            String nddsHome = System.getProperty("NDDSHOME");

            if ((nddsHome != null) && !nddsHome.equals("")) {
                resourceDirectory = nddsHome + "/" + DEFAULT_RESOURCE_DIR;
            }
        }
        // Convert windows backslashes to slash.
        if (resourceDirectory != null) {
            // Backslashes are replaced first so that doubled separators they produce are collapsed
            // next, for example a\\b becomes a//b, then a/b.
            resourceDirectory = replaceSubstring(resourceDirectory, "\\", "/");
            // One pass only: "///" becomes "//", not "/".
            resourceDirectory = replaceSubstring(resourceDirectory, "//", "/");
        }
        return resourceDirectory;
    }

    /**
     * Gets the template directory. The template directory is "/templates" under
     * the resource directory.
     * @return The template directory.
     */
    public static File getTemplatesDir() {
        File resourceDir = new File(getResourceDirectory());
        File templatesDir = new File(resourceDir, DEFAULT_TEMPLATES_DIR_NAME);
        return templatesDir;
    }

    /**
     * Gets the keyword file. The keyword file is "reservedKeyword.xml" under the
     * templates directory.
     * @return The keyword file.
     */
    public static File getKeywordFile() throws FileNotFoundException {
        // Use the system property to determine which resource directory.
        return new File(getTemplatesDir(), KEYWORD_FILE);
    }

    /**
     * Returns a string that is modifiedInputString.
     * modifiedInputString is a string where the target string is replaced with the replacement string.
     */
    private static String replaceSubstring(String inputString, String targetString, String replacementString) {
        int nextStartIndexNumber = 0;
        int targetStringIndexNumber = 0;
        String modifiedInputString = new String();

        // Matches do not overlap; scanning resumes after each replaced occurrence.
        while ((targetStringIndexNumber = inputString.indexOf(targetString, nextStartIndexNumber)) >= 0) {
            modifiedInputString = modifiedInputString + inputString.substring(nextStartIndexNumber, targetStringIndexNumber);
            modifiedInputString = modifiedInputString + replacementString;
            nextStartIndexNumber = targetStringIndexNumber + targetString.length();
        }
        modifiedInputString = modifiedInputString + inputString.substring(nextStartIndexNumber);
        return modifiedInputString;
    }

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
}
