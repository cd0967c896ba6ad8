/*
 * Lists the kinds of IDL construct a tree node can be, each paired with a lower-case label.
 */
package com.lornevex.ndds.nddsgen.antlr;

public enum IdlConstructKind {
    ROOT            ("root"),
    MODULE          ("module"),
    CONST           ("const"),
    STRUCT          ("struct"),
    UNION           ("union"),
    ENUM            ("enum"),
    ENUMERATOR    ("enumerator"),
    EXCEPTION       ("exception"),
    ALIAS           ("typedef"),
    VALUE           ("valuetype"),
    INTERFACE       ("interface"),
    SEQUENCE        ("sequence"),
    ARRAY        ("array"),
    MEMBER          ("member"), 
    ATTRIBUTE       ("attribute"),
    DIRECTIVE       ("directive"),
    ANNOTATION       ("annotation"),
    INCLUDE         ("include"),
    DEPRECATED      ("deprecated"),
    OPERATION       ("operation"),
    PARAMETER       ("parameter")
    ;
    private final String name;
    private IdlConstructKind(String name) {
        this.name = name; 
    }
    /**
     * Returns the label rather than the constant name, so ALIAS prints as "typedef" and VALUE as
     * "valuetype", while name() still gives "ALIAS".
     */
    public String toString() {
        return this.name;
    }
}
