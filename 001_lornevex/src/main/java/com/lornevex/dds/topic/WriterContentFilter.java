package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.CookieSeq;
import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.typecode.TypeCode;

/**
 * A content filter that a writer evaluates once per sample for all its matched readers, each
 * reader's expression being identified by a cookie.
 */
public interface WriterContentFilter extends ContentFilter {

    /**
     * @param writer_filter_data receives the writer's filter state.
     */
    void writer_attach(ObjectHolder writer_filter_data);

    /**
     * Compile the expression of the reader identified by cookie into the writer's state.
     */
    void writer_compile(Object writer_filter_data, ExpressionProperty prop, String expression,
                        StringSeq parameters, TypeCode type_code, String type_class_name,
                        Cookie_t cookie);

    /**
     * @return the cookies of the readers the sample passes for, or null for none.
     */
    CookieSeq writer_evaluate(Object writer_filter_data, Object sample,
                              FilterSampleInfo meta_data);

    /**
     * Remove the expression of the reader identified by cookie.
     */
    void writer_finalize(Object writer_filter_data, Cookie_t cookie);
}
