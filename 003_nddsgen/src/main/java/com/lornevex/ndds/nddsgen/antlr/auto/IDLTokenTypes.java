package com.lornevex.ndds.nddsgen.antlr.auto;

/**
 * Token type numbers shared by the IDL lexer and parser; every value must stay unique and the
 * lexer and parser must agree on each one, or the parser would match the wrong token kinds.
 */
public interface IDLTokenTypes {
    /**
     * End of input is 1 and 2 is not used, so the numbering here starts at 1 and then resumes at
     * 3.
     */
    int EOF = 1;

    /**
     * Lookahead placeholder used by tree walking, not a token the lexer produces.
     */
    int NULL_TREE_LOOKAHEAD = 3;

    int SEMI = 4;

    /**
     * Each LITERAL_ constant is a reserved word of the grammar, named after its exact spelling;
     * LITERAL_TRUE and LITERAL_FALSE keep the upper case of their keywords.
     */
    int LITERAL_abstract = 5;

    int LITERAL_local = 6;

    int LITERAL_pseudo = 7;

    int LITERAL_interface = 8;

    int LITERAL_custom = 9;

    int LITERAL_valuetype = 10;

    int LITERAL_eventtype = 11;

    int DIRECTIVE_COMMENT = 12;

    int INCLUDE = 13;

    int LINE_DIRECTIVE = 14;

    int LITERAL_module = 15;

    int LCURLY = 16;

    int RCURLY = 17;

    int COLON = 18;

    int COMMA = 19;

    int SCOPEOP = 20;

    int LITERAL_truncatable = 21;

    int LITERAL_supports = 22;

    int LITERAL_public = 23;

    int LITERAL_private = 24;

    int LITERAL_factory = 25;

    int LPAREN = 26;

    int RPAREN = 27;

    int LITERAL_in = 28;

    int LITERAL_const = 29;

    int ASSIGN = 30;

    int OR = 31;

    int XOR = 32;

    int AND = 33;

    int LSHIFT = 34;

    int RSHIFT = 35;

    int PLUS = 36;

    int MINUS = 37;

    int STAR = 38;

    int DIV = 39;

    int MOD = 40;

    int TILDE = 41;

    int LITERAL_TRUE = 42;

    int LITERAL_FALSE = 43;

    int LITERAL_typedef = 44;

    int LITERAL_native = 45;

    int LITERAL_float = 46;

    int LITERAL_double = 47;

    int LITERAL_long = 48;

    int LITERAL_short = 49;

    int LITERAL_unsigned = 50;

    int LITERAL_char = 51;

    int LITERAL_wchar = 52;

    int LITERAL_boolean = 53;

    int LITERAL_octet = 54;

    int LITERAL_any = 55;

    int LITERAL_Object = 56;

    int LITERAL_struct = 57;

    int LITERAL_union = 58;

    int LITERAL_switch = 59;

    int LITERAL_case = 60;

    int LITERAL_default = 61;

    int LITERAL_enum = 62;

    int LITERAL_sequence = 63;

    int LT = 64;

    int GT = 65;

    int LITERAL_string = 66;

    int LITERAL_wstring = 67;

    int LBRACK = 68;

    int RBRACK = 69;

    int LITERAL_exception = 70;

    int LITERAL_oneway = 71;

    int LITERAL_void = 72;

    int LITERAL_out = 73;

    int LITERAL_inout = 74;

    int LITERAL_raises = 75;

    int LITERAL_context = 76;

    int LITERAL_fixed = 77;

    int LITERAL_ValueBase = 78;

    int LITERAL_import = 79;

    int LITERAL_typeid = 80;

    int LITERAL_typeprefix = 81;

    int LITERAL_readonly = 82;

    int LITERAL_attribute = 83;

    int LITERAL_getraises = 84;

    int LITERAL_setraises = 85;

    int LITERAL_component = 86;

    int LITERAL_provides = 87;

    int LITERAL_uses = 88;

    int LITERAL_multiple = 89;

    int LITERAL_emits = 90;

    int LITERAL_publishes = 91;

    int LITERAL_consumes = 92;

    int LITERAL_home = 93;

    int LITERAL_manages = 94;

    int LITERAL_primarykey = 95;

    int LITERAL_finder = 96;

    int LITERAL_porttype = 97;

    int LITERAL_port = 98;

    int LITERAL_mirrorport = 99;

    int LITERAL_connector = 100;

    int LITERAL_typename = 101;

    int LITERAL_alias = 102;

    /**
     * From INT up to FLOAT, the constants are the literal token kinds produced by the lexer.
     */
    int INT = 103;

    int OCTAL = 104;

    int HEX = 105;

    int STRING_LITERAL = 106;

    int WIDE_STRING_LITERAL = 107;

    int CHAR_LITERAL = 108;

    int WIDE_CHAR_LITERAL = 109;

    int FIXED = 110;

    int FLOAT = 111;

    int IDENT = 112;

    int QUESTION = 113;

    int DOT = 114;

    int NOT = 115;

    /**
     * From WS on, these values name lexer-only rules such as whitespace, comments, escapes and
     * digit classes, which the parser should not expect to see as tokens.
     */
    int WS = 116;

    int NON_SUPPORTED_PREPROC_DIRECTIVE = 117;

    int EMPTY_SL_COMMENT = 118;

    int SL_COMMENT = 119;

    int ML_COMMENT = 120;

    int ESC = 121;

    int VOCAB = 122;

    int DIGIT = 123;

    int NONZERODIGIT = 124;

    int OCTDIGIT = 125;

    int HEXDIGIT = 126;

}
