package com.lornevex.dds.subscription;

/**
 * A read condition over the samples that an index of the reader selects.
 */
public interface IndexCondition extends ReadCondition {
}
