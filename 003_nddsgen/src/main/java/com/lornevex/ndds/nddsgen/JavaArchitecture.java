/*
 * Produces the Java makefile for one architecture by filling a template. generateBuildFiles first
 * maps the architecture name to an example platform through getExamplePlatform and stops if there
 * is none. It then reads the types list file that JavaLanguage's typesList stylesheet writes, to
 * build the source file list and find the example type, and deletes that file afterwards. The
 * package, source, example and CORBA values all go into archSpecificProps, which the
 * TemplateProcessor merges into the platform's template. The types list must exist before this
 * call, because a missing list only leaves the source list empty.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

/**
 * Java specific architecture.
 */
class JavaArchitecture extends Architecture {
    /**
     * This constructor is used for all java-related architectures
     */
    public JavaArchitecture(String name) {
        super(name);
    }
    /**
     * Generate Java makefile.
     * @param arguments arguments map
     * @param archSpecificProps Architecture specific properties
     * @param makefileProcessor template processor to generate the
     * Makefile.
     * @throws IOException if the makefile cannot be generated
     */
    public void generateBuildFiles(Map arguments,
    Map archSpecificProps, TemplateProcessor makefileProcessor) throws IOException {

        // Makefile
        File makefile = (File)arguments.get(ArgumentKeys.MAKE_FILE_KEY);

        // File with a list of all types defined in a idl file
        File typeListFile = (File)arguments.get(ArgumentKeys.TYPES_LIST_FILE_KEY);

        // Convert the architecture into the platform name for examples.
        String examplePlatform = getExamplePlatform();

        // Invalid platform -- do not generate the makefile
        if (examplePlatform == null) {
            // getExamplePlatform has already printed why, so nothing is written and no error is
            // raised.
            return;
        }

        // Generate the makefile
        if ( makefile != null ) {

            // Check if the output file already exists.
            if ( ( arguments.get(ArgumentKeys.REPLACE_KEY) != null)
            || ! makefile.exists() ) {

                // Java package name.
                String packagePrefixName =
                (String)arguments.get(ArgumentKeys.PACKAGE_KEY);

                // Empty defaults give the template blank values when no package is set or the
                // package is only whitespace.
                String javaPackage = "";
                String javaPackageDir = "";
                // With package "a.b.c", JAVA_PACKAGE becomes "a.b.c." and JAVA_PACKAGE_DIR becomes
                // "a/b/c/".
                if ( packagePrefixName != null ) {
                    String trimmedPackagePrefixname = packagePrefixName.trim();
                    if ( trimmedPackagePrefixname.length() > 0) {
                        javaPackage =  trimmedPackagePrefixname+".";
                        javaPackageDir = trimmedPackagePrefixname.replaceAll("\\.","/");
                        javaPackageDir =  javaPackageDir +"/";
                    }
                }
                archSpecificProps.put("JAVA_PACKAGE",javaPackage);
                archSpecificProps.put("JAVA_PACKAGE_DIR",javaPackageDir);
                String s = (String)arguments.get(ArgumentKeys.IDL_BASENAME_KEY);

                BufferedReader typeListReader  = null;
                String exampleType             = "";
                String exampleTypeClassPath    = "";
                String exampleTypeClassPackage = "";
                // Every tenth entry is followed by two backslashes and a newline. With 25 listed
                // files, breaks are inserted before the 11th and 21st names.
                int filesPerLine = 10;
                int file = 0;
                File sourceFile = null;
                String javaSourceFiles;
                try {


                    // Any failure while reading clears javaSourceFiles, including a null or
                    // missing list file, which FileReader rejects. Example values taken from lines
                    // read before the failure are kept.
                    typeListReader =
                    new BufferedReader(new FileReader(typeListFile));
                    String line    = null;
                    javaSourceFiles = "";
                    do {
                        line = typeListReader.readLine();
                        if ( line != null ) {
                            if(file == filesPerLine) {
                                javaSourceFiles += "\\\\\n";
                                file = 0;
                            }
                            // For "./x/FooPublisher.java" the suffix length is 14, so exampleType
                            // is "Foo" and the class path is "./x/Foo". The package drops the
                            // first two characters and swaps '/' for '.', giving "x.Foo". If
                            // several Publisher lines appear, the last one wins.
                            int index = line.indexOf("Publisher.java");
                            if (index != -1) {
                                int publisherLength = new String("Publisher.java").length();
                                sourceFile = new File(line);
                                exampleType = sourceFile.getName();
                                exampleType = exampleType.substring(
                                    0,exampleType.length()-publisherLength);
                                exampleTypeClassPath =
                                    line.substring(0, line.length()-publisherLength);
                                exampleTypeClassPackage =
                                    (exampleTypeClassPath.substring(2)).replace(
                                        '/', '.');
                            }
                            // Each line in the list, the publisher included, is added with a
                            // leading space.
                            javaSourceFiles += " " + line;
                            file++;
                        }
                    } while ( line != null);
                } catch ( Exception e ) {
                    // No-op
                    javaSourceFiles = "";
                } finally {
                    try {
                        if ( typeListReader != null ) {
                            typeListReader.close();
                        }
                    } catch ( Exception e ) {
                        // No-op
                    }
                }

                try {
                    // The list is deleted whether or not it was read, so a second call finds no
                    // file and produces an empty source list.
                    typeListFile.delete();
                } catch (Exception e0) {
                    // No-op
                }
                archSpecificProps.put("ExampleType",exampleType);
                archSpecificProps.put("ExampleTypeClassPath",exampleTypeClassPath);
                archSpecificProps.put("ExampleTypeClassPackage",exampleTypeClassPackage);
                archSpecificProps.put("JavaSourceFiles",javaSourceFiles);
                if (arguments.get(ArgumentKeys.CORBA_KEY) != null) {
                    // The separator follows the architecture stored under MAKEFILE_ARCH_KEY, not
                    // this instance. A name containing "Win" gets ';', and any other name gets
                    // ':'.
                    String arch = ((Architecture)arguments.get(
                        ArgumentKeys.MAKEFILE_ARCH_KEY)).name;
                    String separator = ":";
                    if ( arch != null && arch.indexOf("Win") != -1 ) {
                        separator = ";";
                    }
                    archSpecificProps.put("CorbaClassPath",
                        separator + "\\$(JAC_ORB)/lib/jacorb.jar"+
                        separator + "\\$(JAC_ORB)/lib/avalon-framework-4.1.5.jar"+
                        separator + "\\$(JAC_ORB)/lib/logkit-1.2.jar");
                    archSpecificProps.put("CorbaProperties",
                        "-Dorg.omg.CORBA.ORBClass=org.jacorb.orb.ORB" +
                        " -Dorg.omg.CORBA.ORBSingletonClass=org.jacorb.orb.ORBSingleton");
                } else {
                    // Without CORBA, both keys are still set to empty strings so the template
                    // always finds them.
                    archSpecificProps.put("CorbaClassPath","");
                    archSpecificProps.put("CorbaProperties","");
                }

                // The example platform picks the template. For "win64" the file is
                // makefile_win64_java_template in the makefile directory.
                String fileName =
                "makefile_"+examplePlatform+"_java_template";

                File makefileTemplateFile =
                new File(Architecture.getMakefileDirectory(), fileName);
                try {
                    makefileProcessor.process(
                        makefileTemplateFile, makefile, archSpecificProps);
                } catch (FileNotFoundException e) {
                    // Only a FileNotFoundException is reported here. Other IOExceptions from the
                    // processor reach the caller.
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                // An existing makefile is kept unless REPLACE_KEY is present, whatever its value.
                ErrorMessages.printFileExistenceMessage(makefile);
            }
        }
    }
    /**
     * Get the current platform. This platform is on the format to be parsed
     * for building the example.
     * @return platform name; null if the platform is unknown or not valid.
     */
    private String getExamplePlatform () {

        // Null stays the result for names without "jdk" and for Lynx names that match neither ppc
        // nor i86.
        String examplePlatform = null;

        // The order of the tests matters. "ppc64Linux" is tested before "64Linux" so it maps to
        // unix, "64Linux" is tested before "Linux", and "x64Darwin" before "Darwin". For example,
        // "x64Linux2.6gcc4.1.1jdk" has "jdk" and "64Linux" and gives "unix64".
        if (name.indexOf("jdk") == -1) {
            System.out.println("Unknown java platform " + name +
            ". Makefile will not be generated.");
        } else if (name.indexOf("Win32") != -1) {
            examplePlatform = "win32";
        } else if (name.indexOf("Win64") != -1) {
            examplePlatform = "win64";
        } else if (name.indexOf("ppc64Linux") != -1 ||
        name.indexOf("cell64") != -1) {
            examplePlatform = "unix";
        } else if (name.indexOf("64Sol") != -1 ||
        name.indexOf("64Linux") != -1 ||
        name.indexOf("64Suse") != -1) {
            examplePlatform = "unix64";
        } else if (name.indexOf("Sol") != -1 ||
        name.indexOf("Linux") != -1 ||
        name.indexOf("Suse") != -1 ||
        name.indexOf("AIX") != -1 ||
        name.indexOf("RedHawk") != -1 ) {
            examplePlatform = "unix";
        } else if (name.indexOf("x64Darwin") != -1 ) {
            examplePlatform = "darwin64";
        } else if (name.indexOf("Darwin") != -1 ) {
            examplePlatform = "darwin";
        } else if (name.indexOf("Lynx") != -1) {
            // A ppc Lynx name gives "ppclynx" only when it contains "Lynx4.0", and any other ppc
            // Lynx name gives "ppclynx5".
            if (name.indexOf("ppc") != -1) {
                if (name.indexOf("Lynx4.0") != -1) {
                    examplePlatform = "ppclynx";
                } else {
                    examplePlatform = "ppclynx5";
                }
            } else if (name.indexOf("i86") != -1) {
                examplePlatform = "i86lynx";
            } else {
                System.out.println("Unknown java platform " + name +
                ". Makefile will not be generated.");
            }
        } else {
            System.out.println("Unknown java platform " + name +
            ". Makefile will not be generated.");
        }
        return examplePlatform;
    }
}
