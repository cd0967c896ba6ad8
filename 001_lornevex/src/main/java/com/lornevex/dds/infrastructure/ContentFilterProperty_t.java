/*
 * Holds the names, filter expression and parameter strings of a content filter as a Java struct,
 * and moves them to and from a native structure whose address is passed in. pull_from_nativeI
 * overwrites every field from the native side, and push_to_nativeI writes every field back. equals
 * and hashCode compare the Java copies only. The same StringSeq instance stays in place across
 * pulls and pushes, so anyone holding a reference to expression_parameters sees it refilled.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class ContentFilterProperty_t extends Struct {
    public ContentFilterProperty_t(){}

    /**
     * The strings start empty rather than null. Because they are public they can still be set to
     * null, which is why equals and hashCode go through the null-safe helpers.
     */
    public String content_filter_topic_name = "";
    public String related_topic_name = "";
    public String filter_class_name = "";
    public String filter_expression = "";
    /**
     * This field is final and is never replaced; pull and push copy elements into and out of this
     * one object.
     */
    public final StringSeq expression_parameters = new StringSeq();

    public boolean equals(Object other) {
        final boolean result;

        if (this == other) {
            result = true;
        } else if (other instanceof ContentFilterProperty_t) {
            final ContentFilterProperty_t that = (ContentFilterProperty_t)other;
            result = Utilities.equalsNullSafe(this.content_filter_topic_name, that.content_filter_topic_name)
                  && Utilities.equalsNullSafe(this.related_topic_name, that.related_topic_name)
                  && Utilities.equalsNullSafe(this.filter_class_name, that.filter_class_name)
                  && Utilities.equalsNullSafe(this.filter_expression, that.filter_expression)
                  && this.expression_parameters.equals(that.expression_parameters);
        } else {
            result = false;
        }

        return result;
    }
    
    public int hashCode() {
        // The sequence size is added on top of its hash. Equal objects have equal sizes, so the
        // sum stays consistent with equals.
        return Utilities.hashCodeNullSafe(this.content_filter_topic_name)
                + Utilities.hashCodeNullSafe(this.related_topic_name)
                + Utilities.hashCodeNullSafe(this.filter_class_name)
                + Utilities.hashCodeNullSafe(this.filter_expression)
                + this.expression_parameters.hashCode()
                + this.expression_parameters.size();
    }   

    // --- From Struct: ------------------------------------------

    /**
     * @hidden
     */
    public void pull_from_nativeI(long native_status) {
        // Each native getter returns the address of a string slot inside the native struct, and
        // the helper builds the Java string from that address.
        content_filter_topic_name = StringHelper.dup_native_stringI(get_native_content_filter_topic_nameI(native_status));
        related_topic_name = StringHelper.dup_native_stringI(get_native_related_topic_nameI(native_status));
        filter_class_name = StringHelper.dup_native_stringI(get_native_filter_class_nameI(native_status));
        filter_expression = StringHelper.dup_native_stringI(get_native_filter_expressionI(native_status));
        expression_parameters.pull_from_nativeI(
            get_native_expression_parametersI(native_status));
    }

    /**
     * @hidden
     */
    public void push_to_nativeI(long native_status) {
        int retcode;
        // The four strings are written in a fixed order. Each return code is checked right after
        // its write, before the next field is touched.
        retcode = StringHelper.replace_native_stringI(
            get_native_content_filter_topic_nameI(native_status), 
            content_filter_topic_name);
        RETCODE_ERROR.check_return_codeI(retcode);
        retcode = StringHelper.replace_native_stringI(
            get_native_related_topic_nameI(native_status), 
            related_topic_name);
        RETCODE_ERROR.check_return_codeI(retcode);
        retcode = StringHelper.replace_native_stringI(
            get_native_filter_class_nameI(native_status), 
            filter_class_name);
        RETCODE_ERROR.check_return_codeI(retcode);
        retcode = StringHelper.replace_native_stringI(
            get_native_filter_expressionI(native_status), 
            filter_expression);
        RETCODE_ERROR.check_return_codeI(retcode);

        // The parameter sequence is written last, only once all four string writes have passed
        // their checks.
        expression_parameters.push_to_nativeI(
            get_native_expression_parametersI(native_status));
    }

    // --- Native methods: ------------------------------------------------>

    private native static long get_native_content_filter_topic_nameI(
        long native_status);
    private native static long get_native_related_topic_nameI(
        long native_status);
    private native static long get_native_filter_class_nameI(
        long native_status);
    private native static long get_native_filter_expressionI(
        long native_status);
    private native static long get_native_expression_parametersI(
        long native_status);

} /* ContentFilterProperty_t */
