package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Console messages shared by the generators; all are written to standard output, not to the error
 * stream.
 */
public final class ErrorMessages {

    private ErrorMessages() {
        // Explicit no-op constructor: This prevents instantiation
        // because the entire class
        // consists of static utility methods.
    }

    public static void printFileExistenceMessage(File file) {
        System.out.println("File " + file.getAbsolutePath() +
                           " already exists and will not be replaced with updated content." +
                           " If you would like to get a new file with the new content," +
                           " either remove this file or supply -replace option.");
    }

    public static void printFileNonExistenceMessage(File file) {
        System.out.println("File " + file.getAbsolutePath() +
                           " doesn't exist. Please make sure that you have specified the " +
                           "correct path.");
    }

    /**
     * Prints the cause's message followed by a fixed line. A cause with no message prints "null".
     */
    public static void printFileIsNotUpdatedMessage(Throwable cause) {
        System.out.println(cause.getMessage());
        System.out.println("File is not replaced with updated content.");
    }

    public static String getStackTraceToString(Throwable cause) {
        StringWriter writer = new StringWriter();
        cause.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Ends the warnings given for IDL that the specification does not allow. */
    public static String getWarningXtypeMsg() {
        return "Use -strict to make this an error, or -ignoreSpecWarnings to hide this warning.";
    }

    /** Ends the errors that -strict raises instead of those warnings. */
    public static String getStrictXtypeMsg() {
        return "This is an error because -strict is set.";
    }
}
