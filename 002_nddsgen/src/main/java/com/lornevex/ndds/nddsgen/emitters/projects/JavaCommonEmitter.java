package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.Map;

public abstract class JavaCommonEmitter extends ProjectfilesEmitter {

    /**
     * Obtain the package of the top level class in the last %module% defined in the IDL file
     * @param arguments IDL file arguments
     * @return string representing the package
     */
    protected String getExampleTypeClassPackage(Map<String, Object> arguments) {
        // Stays empty when no lastToplevel is given. With Package "com.acme" and lastToplevel
        // "A::B" this gives "com.acme.A.B"; without Package it gives "A.B".
        String exampleTypeClassPackage = "";
        if (arguments.get("lastToplevel") != null) {
            String lastTopLevelFQName = (String) arguments.get("lastToplevel");
            String basePackage = (String) arguments.get("Package");
            if (basePackage == null || basePackage.isEmpty()) {
                exampleTypeClassPackage = lastTopLevelFQName.replace("::", ".");
            } else {
                exampleTypeClassPackage = (basePackage + "::" + lastTopLevelFQName).replace("::", ".");
            }
        }
        return exampleTypeClassPackage;
    }

    /**
     * Obtain the path where the example type is located
     * @param arguments IDL file arguments
     * @param exampleTypeClassPackage String representing the package
     * @return string representing the path
     */
    protected String getExampleTypeClassPath(Map<String, Object> arguments, String exampleTypeClassPackage) {
        // For package "A.B" this returns "./A/B". With no lastToplevel it returns "" whatever
        // package is passed.
        if (arguments.get("lastToplevel") != null) {
            return "./" + exampleTypeClassPackage.replace('.', '/');
        } else {
            return "";
        }
    }

    /**
     * Obtain the path of the directory that contains the example type
     * @param arguments IDL file arguments
     * @param exampleTypeClassPackage String representing the package
     * @return string representing the path
     */
    protected String getExampleClassPath(Map<String, Object> arguments, String exampleTypeClassPackage) {

        String exampleTypeClassPath = getExampleTypeClassPath(
                arguments, exampleTypeClassPackage);

        // Keeps everything up to and including the last slash, so "./A/B" gives "./A/". An empty
        // path has no slash, lastIndexOf gives -1, and the result is "".
        return exampleTypeClassPath.substring(0,
                exampleTypeClassPath.lastIndexOf("/") + 1);
    }

    /**
     * Obtain path variable depending on the operating system
     * @param os operating system of the architecture
     * @return string representing the path variable name
     */
    public String getPathVariable(Architecture.OS os) {
        // LYNX shares LD_LIBRARY_PATH with UNIX. A null or any other OS gives "".
        if (os == Architecture.OS.WIN) {
            return "Path";
        } else if (os == Architecture.OS.UNIX || os == Architecture.OS.LYNX) {
            return "LD_LIBRARY_PATH";
        } else if (os == Architecture.OS.DARWIN) {
            return "DYLD_LIBRARY_PATH";
        } else if (os == Architecture.OS.AIX) {
            return "LIBPATH";
        } else {
            return "";
        }
    }
}
