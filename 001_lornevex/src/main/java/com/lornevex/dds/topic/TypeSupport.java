package com.lornevex.dds.topic;

/**
 * A data type that can be registered with a participant or with the participant factory.
 */
public interface TypeSupport {
}
