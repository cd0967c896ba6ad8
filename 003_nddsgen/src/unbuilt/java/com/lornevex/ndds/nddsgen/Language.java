/*
 * Defines the target languages as fixed singletons, each carrying its name and its source and
 * header extensions, and looks them up by name. Subclasses pass a map from each file to generate
 * to its stylesheet into the protected helper. The helper turns that map into
 * output-and-stylesheet pairs, leaves out files that already exist unless replacing is allowed,
 * and appends a QoS profile pair when one is requested.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.stream.StreamResult;

abstract class Language {
    
    public static boolean _CORBA = false;
    
    public static final Language C = new CLanguage();
    public static final Language CPP = new CppLanguage();
    public static final Language JAVA = new JavaLanguage();
    public static final Language CPPCLI = new CppCliLanguage();
    public static final Language CSHARP = new CSharpLanguage();
    public static final Language ADA = new AdaLanguage();
    
    public static final String IDL_EXTENSION_WITH_DOT
    = ".idl";
    public static final String XML_EXTENSION_WITH_DOT
    = ".xml";
    public static final String XSD_EXTENSION_WITH_DOT
    = ".xsd";
    public static final String WSDL_EXTENSION_WITH_DOT
    = ".wsdl";
    
    /**
     * Matches case-insensitively in the order C, CPP, JAVA, CPPCLI, CSHARP, ADA; an unknown or
     * null name returns null, since equalsIgnoreCase(null) is false.
     */
    public static Language get(String name) {
        
        if (C.name.equalsIgnoreCase(name)) {
            return C;
        }
        
        if (CPP.name.equalsIgnoreCase(name)) {
            return CPP;
        }
        
        if (JAVA.name.equalsIgnoreCase(name)) {
            return JAVA;
        }
        
        if (CPPCLI.name.equalsIgnoreCase(name)) {
            return CPPCLI;
        }
        
        if (CSHARP.name.equalsIgnoreCase(name)) {
            return CSHARP;
        }
        
        if (ADA.name.equalsIgnoreCase(name)) {
            return ADA;
        }
        
        return null;
    }
    
    public abstract List obtainResultStylesheetPairs(Map arguments,
    boolean isPrintlnEnabled);
    
    public String toString() {
        return name;
    }
    
    public final String name;
    public final String sourceExtensionWithoutDot;
    public final String sourceExtensionWithDot;
    public final String headerExtensionWithDot;
    
    /**
     * The header extension arrives without a dot and is stored with one: arguments cxx and h give
     * .cxx and .h, while sourceExtensionWithoutDot keeps cxx for building template names.
     */
    protected Language(
    String name, String sourceExtensionWithoutDot, String headerExtensionWithoutDot) {
        this.name = name;
        this.sourceExtensionWithoutDot = sourceExtensionWithoutDot;
        this.sourceExtensionWithDot
        = '.' + sourceExtensionWithoutDot;
        this.headerExtensionWithDot
        = '.' + headerExtensionWithoutDot;
    }
    
    /**
     * Resolved once, at class load, against Main's resource directory, and used for each QoS
     * profile output.
     */
    protected static final File _qosProfileStylesheet
    = new File(
    Main.getResourceDirectory(),
    "xml/qosProfile.xsl");
    
    /**
     * Pairs follow the iteration order of the map's key set, then the QoS profile pair if any;
     * existing files are reported and left out unless REPLACE is present.
     */
    protected List obtainResultStylesheetPairs(
    Map arguments, Map generatedFileToStylesheetMap) {
        File generatedFile = null;
        ResultStylesheetPair resultStylesheetPair = null;
        File stylesheet = null;
        
        boolean allowReplacing = arguments.get(ArgumentKeys.REPLACE_KEY) != null;
        String version = System.getProperty("java.version");
        List resultStylesheetPairs = new ArrayList();
        
        // Loop over the files to generate
        Iterator iter = generatedFileToStylesheetMap.keySet().iterator();
        while (iter.hasNext()) {
            generatedFile = (File)iter.next();
            
            if (!allowReplacing && generatedFile.exists()) {
                ErrorMessages.printFileExistenceMessage(generatedFile);
                continue;
            }
            
            stylesheet = (File)generatedFileToStylesheetMap.get(generatedFile);
            
            // Java 1.4 runtimes get the File itself, later ones the file's URI path
            if (version.indexOf("1.4") == 0) {
                // indexOf equal to 0 means the version starts with 1.4: 1.4.2 gets the File
                // itself, while 1.8.0 gets the path string taken from the file's URI.
                resultStylesheetPair
                = new ResultStylesheetPair(new StreamResult(generatedFile), stylesheet);
            } else {
                resultStylesheetPair
                = new ResultStylesheetPair(new StreamResult(generatedFile.toURI()
                .getPath()),
                stylesheet);
            }
            
            resultStylesheetPairs.add(resultStylesheetPair);
        }
        
        // The QoS profile target comes from the arguments rather than the map and uses the QoS
        // stylesheet in both branches; a null entry adds no pair.
        generatedFile
        = (File)arguments.get(ArgumentKeys.QOS_PROFILE_FILE_KEY);
        if (generatedFile != null) {
            if (!allowReplacing && generatedFile.exists()) {
                ErrorMessages.printFileExistenceMessage(generatedFile);
            }
            else {
                if (version.indexOf("1.4") == 0) {
                    resultStylesheetPair
                    = new ResultStylesheetPair(new StreamResult(generatedFile),
                    _qosProfileStylesheet);
                } else {
                    resultStylesheetPair
                    = new ResultStylesheetPair(new StreamResult(generatedFile.toURI()
                    .getPath()),
                    _qosProfileStylesheet);
                }
                
                resultStylesheetPairs.add(resultStylesheetPair);
            }
        }
        return resultStylesheetPairs;
    }
}
