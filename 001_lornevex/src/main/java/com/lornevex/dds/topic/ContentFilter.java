package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.typecode.TypeCode;

/**
 * A filter plugin registered with a participant under a name, used by the content-filtered
 * topics and query conditions that name it.
 */
public interface ContentFilter {

    /**
     * Compile an expression with its parameters.
     *
     * @param new_compile_data receives the compiled filter, passed to evaluate and finalize.
     * @param expression the filter expression.
     * @param parameters the values of the expression's parameters.
     * @param type_code the type code of the samples, or null.
     * @param type_class_name the class name of the samples.
     * @param old_compile_data the filter compiled before, or null.
     */
    void compile(ObjectHolder new_compile_data, String expression, StringSeq parameters,
                 TypeCode type_code, String type_class_name, Object old_compile_data);

    /**
     * @return true if the sample passes the compiled filter.
     */
    boolean evaluate(Object compile_data, Object sample, FilterSampleInfo meta_data);

    /**
     * Release a compiled filter.
     */
    void finalize(Object compile_data);
}
