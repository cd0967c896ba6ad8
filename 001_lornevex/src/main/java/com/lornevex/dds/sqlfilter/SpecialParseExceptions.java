/*
 * Holds ready-made ParseException instances for filter errors that are about types, fields or
 * parameters rather than syntax. Each constant is created once, when the class loads. Every throw
 * of that error uses the same object, so code can tell which error occurred by comparing identity
 * or message. The private constructor keeps the class from being instantiated.
 */
package com.lornevex.dds.sqlfilter;

/**
 * The errors found while building a filter that are not syntax errors of the
 * expression. Shared instances, thrown by the classes of this package.
 */
public final class SpecialParseExceptions {

    /**
     * Raised when the two operand types of a comparison cannot be compared with each other.
     */
    public static final ParseException TYPE_COMB_NOT_ALLOWED =
        new ParseException("The types of the operands cannot be compared");
    /**
     * For enums, the message allows only the same enum, an integer, or one of its value names as
     * the other operand.
     */
    public static final ParseException ENUM_TYPE_COMB_NOT_ALLOWED =
        new ParseException("An enum can only be compared with the same enum, an integer or the name of one of its values");
    public static final ParseException OPERATOR_NOT_SUPPORTED_FOR_BOOLEANS =
        new ParseException("Booleans can only be compared with = and <>");
    public static final ParseException MATCH_OPERATOR_ONLY_SUPPORTED_FOR_STRINGS =
        new ParseException("MATCH can only be used with strings");
    public static final ParseException NO_SUCH_FIELD_EXCEPTION =
        new ParseException("No such field in the data type");
    /**
     * Raised when the number of indexes given does not match the dimensions of the array or
     * sequence being indexed.
     */
    public static final ParseException WRONG_DIMENSION_COUNT_ON_ARRAY =
        new ParseException("The number of indexes does not match the dimensions of the array or sequence");
    public static final ParseException NO_SUCH_PARAMETER =
        new ParseException("No such parameter");
    /**
     * The limit of 100 is stated only in this message text.
     */
    public static final ParseException PARAMETER_COUNT_OUT_OF_BOUNDS =
        new ParseException("Too many parameters (at most 100)");
    public static final ParseException MULTIPLE_TOKENS_IN_PARAMETER =
        new ParseException("A parameter must be a single value");
    public static final ParseException PARAMETER_PARSE_ERROR =
        new ParseException("A parameter could not be parsed");

    /**
     * The class holds only shared constants, so it has no instances.
     */
    private SpecialParseExceptions() {
    }
}
