/*
 * Holds the logging settings as three enums and an output file name, and mirrors them to and from
 * a native policy addressed by a long. The enums cross the native boundary as ints: pull maps each
 * int back through the enum's int-taking valueOf, and push writes ordinal(). The file name is a
 * native string, handled through a StringHelper pointer field like the other string-bearing
 * policies here.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.ndds.config.LogCategory;
import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.dds.util.Utilities;

/**
 * Logging settings of the participant factory: verbosity, category, format and output file.
 */
public final class LoggingQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Verbosity of the logged messages. */
    public LogVerbosity verbosity = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR;

    /** Category the verbosity applies to. */
    public LogCategory category = LogCategory.NDDS_CONFIG_LOG_CATEGORY_ALL;

    /** Format of the logged messages. */
    public LogPrintFormat print_format = LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;

    /** File the messages go to; null for the console. */
    public String output_file = null;

    public void copy_from(LoggingQosPolicy src) {
        verbosity = src.verbosity;
        category = src.category;
        print_format = src.print_format;
        output_file = src.output_file;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoggingQosPolicy)) {
            return false;
        }
        LoggingQosPolicy src = (LoggingQosPolicy) other;
        // Each enum constant is a single instance, so the enums compare by reference. Only the
        // file name needs the null-safe equals.
        return verbosity == src.verbosity
            && category == src.category
            && print_format == src.print_format
            && Utilities.equalsNullSafe(output_file, src.output_file);
    }

    /**
     * Every term is null-safe because the public fields can be set to null, even though
     * push_to_nativeI does not accept such values.
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(verbosity)
            + Utilities.hashCodeNullSafe(category)
            + Utilities.hashCodeNullSafe(print_format)
            + Utilities.hashCodeNullSafe(output_file);
    }

    public void pull_from_nativeI(long native_policy) {
        // valueOf here takes the int from the native getter, so it is the enum's own lookup and
        // not the String-based Enum.valueOf. It must map the same ints that push writes through
        // ordinal().
        verbosity = LogVerbosity.valueOf(get_native_verbosityI(native_policy));
        category = LogCategory.valueOf(get_native_categoryI(native_policy));
        print_format = LogPrintFormat.valueOf(get_native_print_formatI(native_policy));
        output_file = StringHelper.dup_native_stringI(get_native_output_file_ptrI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        // Each enum is checked just before its setter. A null field therefore stops the push only
        // after the earlier fields are written; for example, a null category leaves the new
        // verbosity already in the native policy.
        if (verbosity == null) {
            throw_cant_push_nullI();
        }
        // ordinal() follows the order in which the enum constants are declared, so reordering
        // LogVerbosity changes the int sent to the native side.
        set_native_verbosityI(native_policy, verbosity.ordinal());
        if (category == null) {
            throw_cant_push_nullI();
        }
        set_native_categoryI(native_policy, category.ordinal());
        if (print_format == null) {
            throw_cant_push_nullI();
        }
        set_native_print_formatI(native_policy, print_format.ordinal());
        // A null string frees the native string.
        if (output_file != null) {
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_output_file_ptrI(native_policy), output_file));
        } else {
            StringHelper.free_native_stringI(get_native_output_file_ptrI(native_policy));
        }
    }

    LoggingQosPolicy() {
        super(QosPolicyId_t.LOGGING_QOS_POLICY_ID);
    }

    private static native int get_native_verbosityI(long native_policy);
    private static native int get_native_categoryI(long native_policy);
    private static native int get_native_print_formatI(long native_policy);
    private static native long get_native_output_file_ptrI(long native_policy);
    private static native void set_native_verbosityI(long native_policy, int value);
    private static native void set_native_categoryI(long native_policy, int value);
    private static native void set_native_print_formatI(long native_policy, int value);
}
