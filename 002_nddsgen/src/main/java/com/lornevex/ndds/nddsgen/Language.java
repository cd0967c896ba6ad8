/*
 * Describes a target language by an internal name, an external name and source and header
 * extensions. It holds one instance per supported language, created when the class is initialized.
 * get maps a user-supplied name to one of these instances.
 */
package com.lornevex.ndds.nddsgen;

/**
 * Allows nddsgen developers to add functionalities to handle specifics of a
 * language.
 *
 */
public abstract class Language {
    private final String internalName;
    private final String externalName;
    public final String sourceExtensionWithoutDot;
    public final String sourceExtensionWithDot;
    public final String headerExtensionWithDot;

    public static final Language C = new CLanguage();
    public static final Language CPP = new CppLanguage();
    public static final Language CPP98 = new CppLanguage98();
    public static final Language MicroC = new MicroCLanguage();
    public static final Language MicroCPP = new MicroCppLanguage();
    public static final Language FACECPP = new FACECPPLanguage();
    public static final Language FACEC = new FACECLanguage();
    public static final Language JAVA = new JavaLanguage();
    public static final Language ADA = new AdaLanguage();
    public static final Language CSHARP = new CSharpLanguage();
    public static final Language CPP11 = new Cpp11StlLanguage();
    public static final Language PYTHON = new PythonLanguage();

    /** Format extensions **/

    public static final String IDL_EXTENSION_WITH_DOT = ".idl";
    public static final String XML_EXTENSION_WITH_DOT = ".xml";
    public static final String XSD_EXTENSION_WITH_DOT = ".xsd";
    public static final String PROTOC_EXTENSION_WITH_DOT = ".proto";

    /**
     * Matching ignores case and runs in the order below, first match winning. C, Java, Ada, Python
     * and the FACE entries match their internal name only, MicroC and MicroCPP their external name
     * only, the rest either; unknown names return null.
     */
    public static Language get(String name) {
        if (C.internalName.equalsIgnoreCase(name)) {
            return C;
        } else if (CPP98.internalName.equalsIgnoreCase(name)
                || CPP98.externalName.equalsIgnoreCase(name)) {
            return CPP98;
        } else if (CPP.internalName.equalsIgnoreCase(name)
                || CPP.externalName.equalsIgnoreCase(name)) {
            return CPP;
        } else if (MicroC.externalName.equalsIgnoreCase(name)) {
            return MicroC;
        } else if (MicroCPP.externalName.equalsIgnoreCase(name)) {
            return MicroCPP;
        } else if (FACECPP.internalName.equalsIgnoreCase(name)) {
            return FACECPP;
        } else if (FACEC.internalName.equalsIgnoreCase(name)) {
            return FACEC;
        } else if (JAVA.internalName.equalsIgnoreCase(name)) {
            return JAVA;
        } else if (CSHARP.internalName.equalsIgnoreCase(name)
                || CSHARP.externalName.equalsIgnoreCase(name)) {
            return CSHARP;
        } else if (ADA.internalName.equalsIgnoreCase(name)) {
            return ADA;
        } else if (CPP11.internalName.equalsIgnoreCase(name)
                || CPP11.externalName.equalsIgnoreCase(name)) {
            return CPP11;
        } else if (PYTHON.internalName.equalsIgnoreCase(name)) {
            return PYTHON;
        } else {
            return null;
        }
    }

    /**
     * Returns the internal name, not the external one.
     */
    @Override
    public String toString() {
        return internalName;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getExternalName() {
        return externalName;
    }

    /**
     * Prefixes '.' to derive the dotted extensions, e.g. "java" gives ".java"; the header value is
     * built the same way.
     */
    protected Language(String name, String externalName, String sourceExt,
            String headerExt) {
        this.internalName = name;
        this.externalName = externalName;
        this.sourceExtensionWithoutDot = sourceExt;
        this.sourceExtensionWithDot = '.' + sourceExt;
        this.headerExtensionWithDot = '.' + headerExt;
    }

}
