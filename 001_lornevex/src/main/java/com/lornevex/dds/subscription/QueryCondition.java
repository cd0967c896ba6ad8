package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.StringSeq;

/**
 * A read condition that also selects samples by a query expression over their content.
 */
public interface QueryCondition extends ReadCondition {

    /**
     * @return the query expression the condition was created with.
     */
    String get_query_expression();

    /**
     * @param query_parameters receives the current values of the query's parameters.
     */
    void get_query_parameters(StringSeq query_parameters);

    /**
     * @param query_parameters new values of the query's parameters.
     */
    void set_query_parameters(StringSeq query_parameters);
}
