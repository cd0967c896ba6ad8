/*
 * Lists the basic IDL types plus NON_BASIC and VOID. Each constant carries its classic IDL
 * spelling and converts between that spelling and IDL sized names, XML names, XSD names and lexer
 * token words. For every constant, fromIdl(toIdl()) and fromXml(toXML()) give back the same
 * constant, so a name can be written and read back without loss. A name that matches no basic type
 * falls back to NON_BASIC.
 */
package com.lornevex.ndds.nddsgen.antlr;

public enum IdlTypeKind {

    CHAR("char"), OCTET("octet"), BOOLEAN("boolean"), INT8("int8"), UINT8(
	    "uint8"), SHORT("short"), UNSIGNED_SHORT("unsigned short"), WCHAR(
	    "wchar"), LONG("long"), UNSIGNED_LONG("unsigned long"), FLOAT(
	    "float"), LONG_LONG("long long"), UNSIGNED_LONG_LONG(
	    "unsigned long long"), DOUBLE("double"), LONG_DOUBLE("long double"), 
	    STRING(
	    "string"), WSTRING("wstring"), NON_BASIC("non basic"), VOID("void");

    /**
     * Classic multi-word IDL spelling, e.g. "unsigned long long"; toString returns it too.
     */
    private final String name;

    String getName() {
	return name;
    }

    private IdlTypeKind(String name) {
	this.name = name;
    }

    /**
     * Sized aliases are checked first because no constant has them as its name. Example: "uint32"
     * -> UNSIGNED_LONG, "unsigned long" -> UNSIGNED_LONG through the loop, "MyStruct" ->
     * NON_BASIC.
     */
    public static IdlTypeKind fromIdl(String s) {
	if (s.equals("int16")) {
	    return SHORT;
	}
	if (s.equals("uint16")) {
	    return UNSIGNED_SHORT;
	}
	if (s.equals("int32")) {
	    return LONG;
	}
	if (s.equals("uint32")) {
	    return UNSIGNED_LONG;
	}
	if (s.equals("int64")) {
	    return LONG_LONG;
	}
	if (s.equals("uint64")) {
	    return UNSIGNED_LONG_LONG;
	}
	// The match is exact and case-sensitive against the classic spelling, so "Long" is NON_BASIC.
	for (IdlTypeKind typeKind: values())  
    	if (typeKind.name.equals(s)) {
	    return typeKind;
    	}
	return NON_BASIC;
    }

	/**
	 * Takes the XML spellings as well as the sized ones. Example: "byte" and "unsignedByte" ->
	 * OCTET, "char16" and "char32" -> WCHAR, "float64" -> DOUBLE; "nonBasic" matches no name and
	 * falls through to NON_BASIC.
	 */
	public static IdlTypeKind fromXml(String s) {
		if (s.equals("int16")) {
			return SHORT;
		}
		if (s.equals("unsignedShort") || s.equals("uint16")) {
			return UNSIGNED_SHORT;
		}
		if (s.equals("int32")) {
			return LONG;
		}
		if (s.equals("unsignedLong") || s.equals("uint32")) {
			return UNSIGNED_LONG;
		}
		if (s.equals("longLong") || s.equals("int64")) {
			return LONG_LONG;
		}
		if (s.equals("unsignedLongLong") || s.equals("uint64")) {
			return UNSIGNED_LONG_LONG;
		}
		if (s.equals("float32")) {
			return FLOAT;
		}
		if (s.equals("float64")) {
			return DOUBLE;
		}
		if (s.equals("longDouble") || s.equals("float128")) {
			return LONG_DOUBLE;
		}
		
		if (s.equals("unsignedByte") || s.equals("byte")) {
			return OCTET;
		}
		if(s.equals("char8")) {
			return CHAR;
		}
		if(s.equals("char32") || s.equals("char16")) {
			return WCHAR;
		}
		// The last chance for names the explicit checks skip, such as "int8", "boolean", "string"
		// or "void".
		for (IdlTypeKind typeKind : values())
			if (typeKind.name.equals(s)) {
				return typeKind;
			}
		return NON_BASIC;
	}

    @Override
    public String toString() {
	return name;
    }

    /**
     * Exactly twelve kinds are numeric; CHAR, WCHAR and BOOLEAN are not, even though they are
     * fixed-size.
     */
    public boolean isNumeric() {
	switch (this) {
	case OCTET:
	case INT8:
	case UINT8:
	case SHORT:
	case UNSIGNED_SHORT:
	case LONG:
	case UNSIGNED_LONG:
	case LONG_LONG:
	case UNSIGNED_LONG_LONG:
	case FLOAT:
	case DOUBLE:
	case LONG_DOUBLE:
	    return true;
	default:
	    return false;
	}
    }
    
    /**
     * Only the six integer kinds of short, long and long long width get a sized name; the rest
     * keep their classic spelling, e.g. LONG_DOUBLE stays "long double".
     */
    public String toIdl() {
	switch (this) {
	case SHORT:
	    return "int16";
	case UNSIGNED_SHORT:
	    return "uint16";
	case LONG:
	    return "int32";
	case UNSIGNED_LONG:
	    return "uint32";
	case LONG_LONG:
	    return "int64";
	case UNSIGNED_LONG_LONG:
	    return "uint64";
	default:
	    return toString();
	}
    }
    
    /**
     * Each value here is read back by fromXml to the same constant, e.g. WCHAR -> "char16" ->
     * WCHAR.
     */
    public String toXML() {
	switch (this) {
	case OCTET:		return "byte";
	case INT8:		return "int8";
	case UINT8:		return "uint8";
	case SHORT:		return "int16";
	case UNSIGNED_SHORT:	return "uint16";
	case LONG:		return "int32";
	case UNSIGNED_LONG:	return "uint32";
	case LONG_LONG:		return "int64";
	case UNSIGNED_LONG_LONG:return "uint64";
	case FLOAT:		return "float32";
	case DOUBLE:		return "float64";
	case LONG_DOUBLE:	return "float128";
	case BOOLEAN:		return "boolean";
	case CHAR:		return "char8";
	case WCHAR:		return "char16";
	case STRING:		return "string";
	case WSTRING:		return "wstring";
	case NON_BASIC:		return "nonBasic";
	default:		return name;
	}
    }
    
    /**
     * Standard XSD types get the "xsd:" prefix; the kinds with no XSD counterpart here get "dds:".
     */
    public String toXSD() {
	switch (this) {
	case OCTET:		return "xsd:unsignedByte";
	case INT8:		return "dds:int8";
	case UINT8:		return "dds:uint8";
	case SHORT:		return "xsd:short";
	case UNSIGNED_SHORT:	return "xsd:unsignedShort";
	case LONG:		return "xsd:int";
	case UNSIGNED_LONG:	return "xsd:unsignedInt";
	case LONG_LONG:		return "xsd:long";
	case UNSIGNED_LONG_LONG:return "xsd:unsignedLong";
	case FLOAT:		return "xsd:float";
	case DOUBLE:		return "xsd:double";
	case LONG_DOUBLE:	return "dds:longDouble";
	case BOOLEAN:		return "xsd:boolean";
	case CHAR:		return "dds:char";
	case WCHAR:		return "dds:wchar";
	case STRING:		return "xsd:string";
	case WSTRING:		return "dds:wstring";
	case NON_BASIC:		return "nonBasic";
	default:		return name;
	}
    }
    
    /**
     * Multi-word types are split into their keyword tokens, e.g. UNSIGNED_LONG_LONG ->
     * {"unsigned", "long", "long"}.
     */
    public String[] getTokenIds() {
	switch (this) {
	case OCTET:
	    return new String[] { "octet" };
	case INT8:
		return new String[] { "int8" };
	case UINT8:
		return new String[] { "uint8" };
	case SHORT:
	    return new String[] { "short" };
	case UNSIGNED_SHORT:
	    return new String[] { "unsigned", "short" };
	case LONG:
	    return new String[] { "long" };
	case UNSIGNED_LONG:
	    return new String[] { "unsigned", "long" };
	case LONG_LONG:
	    return new String[] { "long", "long" };
	case UNSIGNED_LONG_LONG:
	    return new String[] { "unsigned", "long", "long" };
	case FLOAT:
	    return new String[] { "float" };
	case DOUBLE:
	    return new String[] { "double" };
	case LONG_DOUBLE:
	    return new String[] { "long", "double" };
	case BOOLEAN:
	    return new String[] { "boolean" };
	case CHAR:
	    return new String[] { "char" };
	case WCHAR:
	    return new String[] { "wchar" };
	case STRING:
	    return new String[] { "string" };
	case WSTRING:
	    return new String[] { "wstring" };
	// NON_BASIC and VOID have no token words and give null, so callers must check for it.
	default:
	    return null;
	}
    }

    /**
     * Groups kinds as given: one-byte-style kinds 0, SHORT/UNSIGNED_SHORT/WCHAR 1,
     * LONG/UNSIGNED_LONG/FLOAT 2, LONG_LONG/UNSIGNED_LONG_LONG/DOUBLE 3, STRING 5, and all others,
     * LONG_DOUBLE included, 4.
     */
    public int getLC() {
	switch (this) {
	case OCTET:
	case INT8:
	case UINT8:
	case BOOLEAN:
	case CHAR:
	    return 0;
	case SHORT:
	case UNSIGNED_SHORT:
	case WCHAR:
	    return 1;
	case LONG:
	case UNSIGNED_LONG:
	case FLOAT:
	    return 2;
	case LONG_LONG:
	case UNSIGNED_LONG_LONG:
	case DOUBLE:
	    return 3;
	case STRING:
	    return 5;
	default:
	    return 4;
	}
    }

    /**
     * Unlike getLC, SHORT, UNSIGNED_SHORT and WCHAR fall to the default 4 here, as do STRING and
     * every non-numeric kind left.
     */
    public int getLCSeq() {
	switch (this) {
	case OCTET:
	case INT8:
	case UINT8:
	case BOOLEAN:
	case CHAR:
	    return 5;
	case LONG:
	case UNSIGNED_LONG:
	case FLOAT:
	    return 6;
	case LONG_LONG:
	case UNSIGNED_LONG_LONG:
	case DOUBLE:
	    return 7;
	default:
	    return 4;
	}
    }
}
