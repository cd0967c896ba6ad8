/*
 * Enumerates the basic IDL types and converts each one between several spellings: the IDL keyword
 * text held in name, the fixed-width IDL aliases, XML type names, XSD type names and keyword token
 * lists. fromIdl and fromXml turn a spelling into a constant. Each first checks its own alias
 * table, then looks for an exact match against the stored names, and returns NON_BASIC for
 * anything else. toIdl, toXML and toXSD convert in the other direction. getLC and getLCSeq sort
 * each kind into small integer length codes, one set for single values and one for sequences.
 */
package com.lornevex.ndds.nddsgen.antlr;

/**
 * Class that represents the basic type
 */
public enum IdlTypeKind {

	/**
	 * Character type
	 */
	CHAR("char"),

	/**
	 * Octet type
	 */
	OCTET("octet"),

	/**
	 * Boolean type
	 */
	BOOLEAN("boolean"),

	INT8("int8"),

	UINT8("uint8"),

	/**
	 * Signed Short type
	 */
	SHORT("short"),

	/**
	 * Unsigned Short type
	 */
	UNSIGNED_SHORT("unsigned short"),

	WCHAR("wchar"),

	/**
	 * Signed Long type
	 */
	LONG("long"),

	/**
	 * Unsigned Long type
	 */
	UNSIGNED_LONG("unsigned long"),

	/**
	 * Float type
	 */
	FLOAT("float"),

	/**
	 * Long Long type
	 */
	LONG_LONG("long long"),

	/**
	 * Unsigned Long Long type
	 */
	UNSIGNED_LONG_LONG("unsigned long long"),

	/**
	 * Double type
	 */
	DOUBLE("double"),

	LONG_DOUBLE("long double"),

	/**
	 * String type
	 */
	STRING("string"),

	WSTRING("wstring"),

	/**
	 * Type that is not a basic type
	 */
	NON_BASIC("non basic"),

	/**
	 * No switch below names VOID, so it always takes the default branch. toIdl, toXML and toXSD
	 * return "void", getTokenIds returns null, getLC and getLCSeq return 4, and isNumeric returns
	 * false.
	 */
	VOID("void");

	/**
	 * Keyword text as written in IDL source, which may contain a space for multi-word types.
	 * toString returns it, and the fallback loops in fromIdl and fromXml compare input against it.
	 */
	private final String name;

	String getName() {
		return name;
	}

	private IdlTypeKind(String n) {
		name = n;
	}

	/**
	 * Checks the six fixed-width integer aliases first, because no stored name matches them. It
	 * then compares the input with every constant's name, exactly and case-sensitively. For
	 * example, "int32" gives LONG, "unsigned long" gives UNSIGNED_LONG through the loop, and
	 * "MyStruct" gives NON_BASIC. A null argument throws NullPointerException at the first equals
	 * call.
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

		for (IdlTypeKind tk : values()) {
			if (tk.name.equals(s)) {
				return tk;
			}
		}

		return NON_BASIC;
	}

	/**
	 * Accepts both the camel-case XML names and the fixed-width names before the name loop. For
	 * example, "unsignedShort" and "uint16" both give UNSIGNED_SHORT, "float64" gives DOUBLE and
	 * "byte" gives OCTET. Every string that toXML produces maps back to the constant that produced
	 * it. "nonBasic" matches no stored name, so it reaches NON_BASIC through the final return.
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

		if (s.equals("char8")) {
			return CHAR;
		}
		if (s.equals("char32") || s.equals("char16")) {
			return WCHAR;
		}

		for (IdlTypeKind tk : values()) {
			if (tk.name.equals(s)) {
				return tk;
			}
		}

		return NON_BASIC;

	}

	public String toString() {
		return name;
	}

	/**
	 * Indicates if this object represents a numeric type
	 * 
	 * @return true if this object represents a numeric type false
	 *         otherwise
	 */
	public boolean isNumeric() {

		// Covers the integer and floating kinds, including OCTET. CHAR, WCHAR, BOOLEAN, STRING,
		// WSTRING, NON_BASIC and VOID return false.
		switch (this) {
		case LONG:
		case SHORT:
		case INT8:
		case UINT8:
		case OCTET:
		case FLOAT:
		case DOUBLE:
		case LONG_LONG:
		case LONG_DOUBLE:
		case UNSIGNED_LONG:
		case UNSIGNED_SHORT:
		case UNSIGNED_LONG_LONG:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Only the six short and long integer kinds get fixed-width names, so LONG_LONG gives "int64"
	 * while DOUBLE stays "double". Every result is accepted by fromIdl and maps back to the same
	 * constant.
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
			return this.toString();
		}
	}

	public String toXML() {
		switch (this) {
		case CHAR:
			return "char8";
		case OCTET:
			return "byte";
		case BOOLEAN:
			return "boolean";
		case INT8:
			return "int8";
		case UINT8:
			return "uint8";
		case SHORT:
			return "int16";
		case UNSIGNED_SHORT:
			return "uint16";
		case WCHAR:
			return "char16";
		case LONG:
			return "int32";
		case UNSIGNED_LONG:
			return "uint32";
		case FLOAT:
			return "float32";
		case LONG_LONG:
			return "int64";
		case UNSIGNED_LONG_LONG:
			return "uint64";
		case DOUBLE:
			return "float64";
		case LONG_DOUBLE:
			return "float128";
		case STRING:
			return "string";
		case WSTRING:
			return "wstring";
		case NON_BASIC:
			return "nonBasic";
		default:
			return name;
		}
	}

	/**
	 * Returns "xsd:" built-in schema types where one fits and "dds:" names for char, int8, uint8,
	 * wchar, long double and wstring. NON_BASIC gives "nonBasic" with no prefix.
	 */
	public String toXSD() {
		switch (this) {
		case CHAR:
			return "dds:char";
		case OCTET:
			return "xsd:unsignedByte";
		case BOOLEAN:
			return "xsd:boolean";
		case INT8:
			return "dds:int8";
		case UINT8:
			return "dds:uint8";
		case SHORT:
			return "xsd:short";
		case UNSIGNED_SHORT:
			return "xsd:unsignedShort";
		case WCHAR:
			return "dds:wchar";
		case LONG:
			return "xsd:int";
		case UNSIGNED_LONG:
			return "xsd:unsignedInt";
		case FLOAT:
			return "xsd:float";
		case LONG_LONG:
			return "xsd:long";
		case UNSIGNED_LONG_LONG:
			return "xsd:unsignedLong";
		case DOUBLE:
			return "xsd:double";
		case LONG_DOUBLE:
			return "dds:longDouble";
		case STRING:
			return "xsd:string";
		case WSTRING:
			return "dds:wstring";
		case NON_BASIC:
			return "nonBasic";
		default:
			return name;
		}
	}

	/**
	 * Splits each basic type's keyword text into the separate words it is written with, so
	 * UNSIGNED_LONG_LONG gives three tokens. Each call allocates a new array. NON_BASIC and VOID
	 * return null, so callers must check for null.
	 */
	public String[] getTokenIds() {
		switch (this) {
		case CHAR:
			return new String[] { "char" };
		case OCTET:
			return new String[] { "octet" };
		case BOOLEAN:
			return new String[] { "boolean" };
		case INT8:
			return new String[] { "int8" };
		case UINT8:
			return new String[] { "uint8" };
		case SHORT:
			return new String[] { "short" };
		case UNSIGNED_SHORT:
			return new String[] { "unsigned", "short" };
		case WCHAR:
			return new String[] { "wchar" };
		case LONG:
			return new String[] { "long" };
		case UNSIGNED_LONG:
			return new String[] { "unsigned", "long" };
		case FLOAT:
			return new String[] { "float" };
		case LONG_LONG:
			return new String[] { "long", "long" };
		case UNSIGNED_LONG_LONG:
			return new String[] { "unsigned", "long", "long" };
		case DOUBLE:
			return new String[] { "double" };
		case LONG_DOUBLE:
			return new String[] { "long", "double" };
		case STRING:
			return new String[] { "string" };
		case WSTRING:
			return new String[] { "wstring" };
		default:
			return null;
		}
	}

	/**
	 * Groups kinds by the widths named in the inline labels: 0 for char, octet, boolean, int8 and
	 * uint8; 1 for the short kinds and wchar; 2 for the long kinds and float; 3 for the long long
	 * kinds and double; 5 for STRING. Everything else returns 4, including LONG_DOUBLE, WSTRING,
	 * NON_BASIC and VOID.
	 */
	public int getLC() {
		switch (this) {
		case CHAR:
		case OCTET:
		case BOOLEAN:
		case INT8:
		case UINT8:
			return 0; // Byte
		case SHORT:
		case UNSIGNED_SHORT:
		case WCHAR:
			return 1; // Word
		case LONG:
		case UNSIGNED_LONG:
		case FLOAT:
			return 2; // DWord
		case LONG_LONG:
		case UNSIGNED_LONG_LONG:
		case DOUBLE:
			return 3; // DLong
		case STRING:
			return 5; // String
		default:
			return 4; // Not Constant Length
		}
	}

	/**
	 * Sequence counterpart of getLC. Only the byte, four-byte and eight-byte groups get codes 5, 6
	 * and 7. SHORT, UNSIGNED_SHORT and WCHAR fall to 4 along with every other kind. Code 5 means
	 * ByteSeq here but STRING in getLC, so a caller must know which method produced a value before
	 * reading it.
	 */
	public int getLCSeq() {
		switch (this) {
		case CHAR:
		case OCTET:
		case BOOLEAN:
		case INT8:
		case UINT8:
			return 5; // ByteSeq
		case LONG:
		case UNSIGNED_LONG:
		case FLOAT:
			return 6; // DWordSeq
		case LONG_LONG:
		case UNSIGNED_LONG_LONG:
		case DOUBLE:
			return 7; // DLongSeq
		default:
			return 4; // Not Constant Length
		}
	}
}
