package com.lornevex.dds.sqlfilter;

/**
 * A node of the parsed filter expression: tells whether a sample satisfies it.
 */
public interface BoolExpression {

    /**
     * @param typeInstance the sample to test
     * @return <code>true</code> if the sample satisfies this expression
     */
    public boolean evaluate(Object typeInstance);
}
