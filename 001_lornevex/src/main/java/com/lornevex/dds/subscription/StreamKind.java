package com.lornevex.dds.subscription;

/**
 * Enumeration for stream kind.
 */
public final class StreamKind {

    /**
     * Live stream kind. 
     */
    public static final int LIVE_STREAM = 1;

    /**
     * Topic query stream kind.
     */
    public static final int TOPIC_QUERY_STREAM = 2;

    /**
     * Any stream kind. 
     */
    public static final int ANY_STREAM = 65535;

    /**
     * Holds only int constants and is never instantiated.
     */
    private StreamKind() {}
}
