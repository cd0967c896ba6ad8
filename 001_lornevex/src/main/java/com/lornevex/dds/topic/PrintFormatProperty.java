package com.lornevex.dds.topic;

/**
 * How a sample is printed by data_to_string.
 */
public class PrintFormatProperty {

    /**
     * Defaults: the default format, pretty printed, enumerators by name, root element included.
     */
    public PrintFormatKind kind = PrintFormatKind.DEFAULT_PRINT_FORMAT;

    /**
     * Indent and break lines.
     */
    public boolean pretty_print = true;

    /**
     * Print enumerators by value instead of by name.
     */
    public boolean enum_as_int = false;

    /**
     * Print the enclosing element of the sample (its type name) around its members.
     */
    public boolean include_root_elements = true;
}
