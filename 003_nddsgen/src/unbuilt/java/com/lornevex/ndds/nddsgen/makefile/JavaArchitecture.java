/*
 * Produces the example makefile for Java architectures. It turns the architecture name into a
 * platform tag, fills the shared replacements map with package, source-list and example-type
 * values, and renders makefile_<platform>_java_template through the TemplateProcessor.
 * getExamplePlatform must yield a tag before anything is written; a null tag ends generation with
 * only its error logged. The replacements map is changed in place, so keys added here stay visible
 * to the caller and to any subclass that adds its own keys before delegating here.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.ErrorMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/** 
 * Build file utilities used for java architectures.
 *
 */
class JavaArchitecture extends Architecture {
    
    /** A logger for this class */
    private static final Logger logger = 
	Logger.getLogger( JavaArchitecture.class ) ;

    public JavaArchitecture( String archName ) {
	super( archName ) ;
    }

    @Override
    public void generateBuildFiles(Map arguments, Map replacements,
                                   TemplateProcessor processor) throws IOException {
        
        // The target path comes from the "makeFile" argument; when it is absent nothing is
        // written, though the platform check below still runs and may log an error.
        File makeFile = (File)arguments.get("makeFile") ;
        String examplePlatform = getExamplePlatform() ;
        
        if (examplePlatform == null)
            return ;
        
        if (makeFile != null) {
            // An existing makefile is kept unless the inherited overwriting flag is set; in that
            // case only a warning is logged and the replacements map is left untouched.
            if (!overwriting && makeFile.exists()) {
                logger.warn(
                    ErrorMessages.getFileExistenceMessage(
                        makeFile));
            } else {
                
                String javaPackage = (String) arguments.get("Package") ;
                String pkg = "" ;
                String jpd = "";
                // A package such as " com.acme " yields pkg "com.acme." and jpd "com/acme/"; a
                // null or blank package leaves both empty, so their template markers collapse to
                // nothing.
                if ((javaPackage != null) && (javaPackage.trim().length() > 0)) {
                    pkg = javaPackage.trim() + "." ;
                    javaPackage = javaPackage.trim();
                    javaPackage = javaPackage.replaceAll("\\.", "/");
                    jpd = javaPackage + "/";
                }
                replacements.put("JAVA_PACKAGE", pkg) ;
                replacements.put("JAVA_PACKAGE_DIR", jpd);

                String baseName = (String) arguments.get("IDLFileBaseName");

                // Set source files
                List srcs = (List)arguments.get("TypesListFile") ;
                String fileList = "" ;
                // Only entries whose path ends in .java are listed; each entry must be a File, and
                // OutDir must be present as a File once a .java entry is met.
                if (srcs != null) {
                    for (int i = 0; i < srcs.size(); i++) {
                        String fn = ((File) srcs.get(i)).toString() ;
                        if (fn.endsWith(".java")) {
                            // With OutDir "gen" and entry "gen/com/acme/Foo.java", the prefixed
                            // string ".gen/com/acme/Foo.java" has every "gen" removed, giving
                            // "./com/acme/Foo.java"; backslashes then become slashes and each name
                            // is followed by one space.
                            String file = "." + ((File) srcs.get(i)).toString();
                            
                            if (file.contains(((File) arguments.get("OutDir")).toString())) {
                                file = file.replace(((File) arguments.get("OutDir")).toString(), "");
                            }
                            
                            file = file.replace('\\', '/');
                            fileList = fileList.concat(file + " " );
                        }
                    }
                } else {
                    logger.info( "No java files were generated" );
                }

                String pValue = "";
                if (arguments.get("Package") != null) {
                    pValue = (String) arguments.get("Package");
                }


                // lastToplevel holds a scoped name with "::" separators: with Package "p" and
                // lastToplevel "M::T" the package becomes "p.M.T", the class path "./p/M/T" and
                // ExampleType "T". Without lastToplevel all three keys are set to empty.
                if (arguments.get("lastToplevel") != null) {
                    String ExampleTypeClassPackage = "";
                    String ExampleType = "";
                    String LastTopLevel = (String) arguments.get("lastToplevel");
                    if (!pValue.equals("")){
                       ExampleTypeClassPackage = (pValue + "::" + LastTopLevel).replace("::", ".");
                    } else {
                       ExampleTypeClassPackage = LastTopLevel.replace("::", ".");
                    }
                    replacements.put("ExampleTypeClassPath", 
                       "./" + (ExampleTypeClassPackage.replace('.', '/')));
                    replacements.put("ExampleTypeClassPackage", ExampleTypeClassPackage);
                    int pos = LastTopLevel.lastIndexOf("::");
                    if (pos != -1) {
                        // The "::" separator is skipped, so "M::T" yields "T" here.
                        ExampleType = LastTopLevel.substring(pos + 2);
                        replacements.put("ExampleType", ExampleType);
                    } else {
                        replacements.put("ExampleType", LastTopLevel);
                    }                    
                } else {
                    replacements.put("ExampleTypeClassPath", "");
                    replacements.put("ExampleTypeClassPackage", "");
                    replacements.put("ExampleType", "");
                }
                
                // CorbaClassPath and CorbaProperties are always blanked here, so their markers are
                // removed from the output.
                replacements.put("JavaSourceFiles", fileList) ;
                replacements.put("CorbaClassPath", "");
                replacements.put("CorbaProperties", "");
                
                // The template is looked up by platform tag in the makefile directory, e.g.
                // "unix64" gives makefile_unix64_java_template.
                String templateName = "makefile_" + examplePlatform +
                    "_java_template" ;
                File templateInputStream =
                        new File(getMakefileDirectory(), templateName);

                // A missing template or an output that cannot be opened surfaces as
                // FileNotFoundException and is only logged; other I/O errors propagate to the
                // caller.
                try {
                    processor.process(templateInputStream, makeFile, replacements );
                }
                catch ( FileNotFoundException e ) {
                    logger.warn(
                        ErrorMessages.getFileIsNotUpdatedMessage( e ) ) ;
                }
                
            }
        }
    }

    /**
     * Maps the architecture name to a template platform tag by ordered substring tests. It returns
     * null after logging an error when the name lacks "jdk" or matches no known family. Order
     * matters: "ppc64Linux" and "cell64" are taken before the "64Linux" test so they map to unix
     * rather than unix64, and "64Sol", "64Linux" and "64Suse" must precede "Sol", "Linux" and
     * "Suse".
     */
    private String getExamplePlatform() {
	String examplePlatform = null ;
	if (name.indexOf( "jdk" ) == -1) {
	    logger.error(
		 "Unknown java platform " + name +
		 ". Makefile will not be generated." ) ;
	} else {
	    if (name.indexOf( "Win32" ) != -1) {
		examplePlatform = "win32" ;
	    } else {
                if (name.indexOf( "Win64" ) != -1) {
                    examplePlatform = "win64" ;
                } else {
                    if ((name.indexOf("ppc64Linux") != -1) || (name.indexOf("cell64") != -1)) {
                        examplePlatform = "unix" ;
                    } else {
                        if ((name.indexOf( "64Sol" ) != -1)   ||
                                (name.indexOf( "64Linux" ) != -1) ||
                                (name.indexOf( "64Suse" ) != -1)) {
                            examplePlatform = "unix64" ;
                        } else {
                            if ((name.indexOf( "Sol" ) != -1)    ||
                                    (name.indexOf( "Linux" ) != -1)  ||
                                    (name.indexOf( "Suse" )  != -1)  ||
                                    (name.indexOf( "AIX" )   != -1) ||
                                    (name.indexOf( "RedHawk" ) != -1)) {
                                examplePlatform = "unix" ;
                            } else {
                                // x64Darwin must be tested before Darwin, which it also contains.
                                if (name.indexOf( "x64Darwin" ) != -1) {
                                    examplePlatform = "darwin64" ;
                                } else {
                                    if (name.indexOf( "Darwin" ) != -1) {
                                        examplePlatform = "darwin" ;
                                    } else {
                                        // Lynx names split by CPU: ppc with Lynx4.0 gives ppclynx,
                                        // any other ppc Lynx gives ppclynx5, i86 gives i86lynx,
                                        // and anything else is rejected with null.
                                        if (name.indexOf( "Lynx" ) != -1) {
                                            if (name.indexOf( "ppc" ) != -1) {
                                                if (name.indexOf( "Lynx4.0" ) != -1) {
                                                    examplePlatform = "ppclynx" ;
                                                } else {
                                                    examplePlatform = "ppclynx5" ;
                                                }
                                            } else {
                                                if (name.indexOf( "i86" ) != -1) {
                                                    examplePlatform = "i86lynx" ;
                                                } else {
                                                    logger.error(
                                                        "Unknown java platform " + name +
                                                        ". Makefile will not be generated." ) ;
                                                }
                                            }
                                        } else {
                                            if (name.indexOf( "Vx" ) != -1) {
                                                examplePlatform = "vx" ;
                                            } else {
                                                logger.error(
                                                    "Unknown java platform " + name +
                                                    ". Makefile will not be generated." ) ;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return examplePlatform;
    }
}
