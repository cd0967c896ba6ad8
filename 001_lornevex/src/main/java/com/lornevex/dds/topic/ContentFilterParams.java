package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.StringSeq;

/**
 * Internal private class: the objects one thread reuses to hand native filter arguments to a
 * content filter.
 */
final class ContentFilterParams {

    /**
     * The same objects are reused on every call from one thread, so a filter that keeps one sees
     * it overwritten.
     */
    final StringSeq string_seq = new StringSeq();
    final FilterSampleInfo filter_sample_info = new FilterSampleInfo();
    final Cookie_t cookie = new Cookie_t();
    final ExpressionProperty property = new ExpressionProperty();
}
