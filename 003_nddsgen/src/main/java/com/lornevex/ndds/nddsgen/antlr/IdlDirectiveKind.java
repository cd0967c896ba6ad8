/*
 * Lists the directive kinds recognized after "//@" in IDL text and converts each between three
 * spellings: the hyphenated IDL name held in the constant, a camelCase XML name and an
 * "@"-prefixed XSD form. IdlDirectiveTree parses a name with fromString, uses isCopyDirective to
 * decide how the value text is cleaned, and prints with toString, toXML or toXSD. fromString
 * accepts both the camelCase names that toXML produces and the constants' own names, so printed
 * output parses back to the same constant.
 */
package com.lornevex.ndds.nddsgen.antlr;

/**
 * Kind of IDL Directive
 */
public enum IdlDirectiveKind {

    /**
     * Hyphen and underscore spellings are separate constants; fromString returns whichever one the
     * text matches exactly, and the camelCase "topLevel" gives TOP_LEVEL.
     */
    TOP_LEVEL("top-level"),
    TOP_LEVEL_UNDERSCORE("top_level"),

    EXTENSIBILITY("Extensibility"),
    
    /**
     * Matching on the stored name is case-sensitive, so "key" gives KEY, "Key" gives KEY_UPPER,
     * and "KEY" is rejected.
     */
    KEY("key"), 
    KEY_UPPER("Key"), 

    ID("ID"), 
    
    /**
     * As with the top-level pair, "resolveName" gives RESOLVE_NAME while "resolve_name" gives only
     * the underscore constant.
     */
    RESOLVE_NAME ("resolve-name"),
    RESOLVE_NAME_UNDERSCORE ("resolve_name"),
    
    /**
     * isCopyDirective accepts every COPY_* constant, and toXML has a case for each of them.
     */
    COPY("copy"),

    COPY_DECLARATION("copy-declaration"),

    COPY_C("copy-c"),

    COPY_C_DECLARATION("copy-c-declaration"),

    COPY_JAVA("copy-java"),

    COPY_JAVA_BEGIN("copy-java-begin"),

    COPY_JAVA_DECLARATION("copy-java-declaration"),

    COPY_JAVA_DECLARATION_BEGIN("copy-java-declaration-begin"),

    COPY_ADA("copy-ada"),

    COPY_ADA_BEGIN("copy-ada-begin"),

    COPY_ADA_DECLARATION("copy-ada-declaration"),

    COPY_ADA_DECLARATION_BEGIN("copy-ada-declaration-begin"),

    COPY_CSHARP("copy-cs"),

    COPY_CSHARP_DECLARATION("copy-cs-declaration"),

    COPY_PYTHON("copy-py"),

    COPY_PYTHON_DECLARATION("copy-py-declaration"),

    /**
     * Stored with a capital O, yet fromString also maps lowercase "optional" here, and toXML
     * returns the capitalized form.
     */
    OPTIONAL("Optional"),

    USE_VECTOR ("use_vector"),
    
    INTERPRETED ("interpreted")

    ;

    private final String name;

    IdlDirectiveKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Helper method to check if the directiveKind refers to a Copy directive
     * 
     * @param directive the directive to be checked
     * 
     * @return true if the directive is a copy related directive
     */
    public static boolean isCopyDirective(IdlDirectiveKind directive) {
        // Every COPY_* constant must be listed here, or its value gets comment stripping and
        // becomes null when empty.
        if (!directive.equals(IdlDirectiveKind.COPY)
                && !directive.equals(IdlDirectiveKind.COPY_DECLARATION)
                && !directive.equals(IdlDirectiveKind.COPY_C)
                && !directive.equals(IdlDirectiveKind.COPY_C_DECLARATION)
                && !directive.equals(IdlDirectiveKind.COPY_JAVA)
                && !directive.equals(IdlDirectiveKind.COPY_JAVA_BEGIN)
                && !directive.equals(IdlDirectiveKind.COPY_JAVA_DECLARATION)
                && !directive.equals(IdlDirectiveKind.COPY_JAVA_DECLARATION_BEGIN)
                && !directive.equals(IdlDirectiveKind.COPY_ADA)
                && !directive.equals(IdlDirectiveKind.COPY_ADA_BEGIN)
                && !directive.equals(IdlDirectiveKind.COPY_ADA_DECLARATION)
                && !directive.equals(IdlDirectiveKind.COPY_ADA_DECLARATION_BEGIN)
                && !directive.equals(IdlDirectiveKind.COPY_CSHARP)
                && !directive.equals(IdlDirectiveKind.COPY_CSHARP_DECLARATION)
                && !directive.equals(IdlDirectiveKind.COPY_PYTHON)
                && !directive.equals(IdlDirectiveKind.COPY_PYTHON_DECLARATION)) {
            return false;
        }
        return true;
    }

    /**
     * Maps a directive name to its constant: the explicit checks handle camelCase XML names and a
     * few aliases first, then the loop matches the stored IDL names exactly. Unknown text throws
     * IllegalArgumentException, and a null argument throws NullPointerException at the first
     * equals call.
     */
    public static IdlDirectiveKind fromString(String n) {
        
        if (n.equals("optional")) return IdlDirectiveKind.OPTIONAL;
        
        if (n.equals("copy")) return IdlDirectiveKind.COPY;
        if (n.equals("copyDeclaration")) return IdlDirectiveKind.COPY_DECLARATION;
        if (n.equals("copyC")) return IdlDirectiveKind.COPY_C;
        if (n.equals("copyCDeclaration")) return IdlDirectiveKind.COPY_C_DECLARATION;
        if (n.equals("copyJava")) return IdlDirectiveKind.COPY_JAVA;
        if (n.equals("copyJavaBegin")) return IdlDirectiveKind.COPY_JAVA_BEGIN;
        if (n.equals("copyJavaDeclaration")) return IdlDirectiveKind.COPY_JAVA_DECLARATION;
        if (n.equals("copyJavaDeclarationBegin")) return IdlDirectiveKind.COPY_JAVA_DECLARATION_BEGIN;
        if (n.equals("copyAda")) return IdlDirectiveKind.COPY_ADA;
        if (n.equals("copyAdaBegin")) return IdlDirectiveKind.COPY_ADA_BEGIN;
        if (n.equals("copyAdaDeclaration")) return IdlDirectiveKind.COPY_ADA_DECLARATION;
        if (n.equals("copyAdaDeclarationBegin")) return IdlDirectiveKind.COPY_ADA_DECLARATION_BEGIN;
        if (n.equals("copyCs")) return IdlDirectiveKind.COPY_CSHARP;
        if (n.equals("copyCsDeclaration")) return IdlDirectiveKind.COPY_CSHARP_DECLARATION;
        if (n.equals("copyPy")) return IdlDirectiveKind.COPY_PYTHON;
        if (n.equals("copyPyDeclaration")) return IdlDirectiveKind.COPY_PYTHON_DECLARATION;
        
        if (n.equals("resolveName")) return IdlDirectiveKind.RESOLVE_NAME;
        
        if (n.equals("topLevel")) return IdlDirectiveKind.TOP_LEVEL;
        if (n.equals("id")) return IdlDirectiveKind.ID;
        
        // Fallback for names not caught above, such as "copy-c" or "use_vector"; the first
        // constant whose stored name equals the input wins.
        for (IdlDirectiveKind kind : IdlDirectiveKind.values()) {
            if (kind.name.equals(n)) {
                return kind;
            }
        }
        throw new IllegalArgumentException("Invalid 'Directive Kind' name: " + n );
    }
    
    /**
     * Returns the camelCase name for the XML "kind" attribute; only OPTIONAL and the copy kinds
     * have one, and any other kind, such as KEY or ID, throws IllegalArgumentException.
     */
    public String toXML(){
        switch (this) {
            case OPTIONAL: return "Optional";
            case COPY: return "copy";
            case COPY_DECLARATION: return "copyDeclaration";
            case COPY_C: return "copyC";
            case COPY_C_DECLARATION: return "copyCDeclaration";
            case COPY_JAVA: return "copyJava";
            case COPY_JAVA_BEGIN: return "copyJavaBegin";
            case COPY_JAVA_DECLARATION: return "copyJavaDeclaration";
            case COPY_JAVA_DECLARATION_BEGIN: return "copyJavaDeclarationBegin";
            case COPY_ADA: return "copyAda";
            case COPY_ADA_BEGIN: return "copyAdaBegin";
            case COPY_ADA_DECLARATION: return "copyAdaDeclaration";
            case COPY_ADA_DECLARATION_BEGIN: return "copyAdaDeclarationBegin";
            case COPY_CSHARP: return "copyCs";
            case COPY_CSHARP_DECLARATION: return "copyCsDeclaration";
            case COPY_PYTHON: return "copyPy";
            case COPY_PYTHON_DECLARATION: return "copyPyDeclaration";
            default:
                throw new IllegalArgumentException("Invalid 'Directive Kind' name");  
        }
    }
    
    public String toXSD(){
        switch (this) {
            case COPY: return "@copy";
            case COPY_DECLARATION: return "@copyDeclaration";
            case COPY_C: return "@copyC";
            case COPY_C_DECLARATION: return "@copyCDeclaration";
            case COPY_JAVA: return "@copyJava";
            case COPY_JAVA_BEGIN: return "@copyJavaBegin";
            case COPY_JAVA_DECLARATION: return "@copyJavaDeclaration";
            case COPY_JAVA_DECLARATION_BEGIN: return "@copyJavaDeclarationBegin";
            case COPY_ADA: return "@copyAda";
            case COPY_ADA_DECLARATION: return "@copyAdaDeclaration";
            case COPY_ADA_DECLARATION_BEGIN: return "@copyAdaDeclarationBegin";
            case COPY_CSHARP: return "@copyCs";
            case COPY_CSHARP_DECLARATION: return "@copyCsDeclaration";
            case COPY_PYTHON: return "@copyPy";
            case COPY_PYTHON_DECLARATION: return "@copyPyDeclaration";
            default:
                throw new IllegalArgumentException("Invalid 'Directive Kind' name");  
        }
    }
}
