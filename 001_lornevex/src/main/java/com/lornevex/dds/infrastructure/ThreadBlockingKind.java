package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * How a thread waits for work.
 */
public final class ThreadBlockingKind extends com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = 1L;

    /** The thread blocks on a semaphore. */
    public static final ThreadBlockingKind SEMAPHORE_BLOCKING_KIND =
        new ThreadBlockingKind("SEMAPHORE_BLOCKING_KIND", 0);

    /** The thread spins. */
    public static final ThreadBlockingKind SPIN_BLOCKING_KIND =
        new ThreadBlockingKind("SPIN_BLOCKING_KIND", 1);

    /** The constant with the given ordinal, or null. */
    static ThreadBlockingKind valueOf(int ord) {
        return (ThreadBlockingKind) findByOrdinal(ThreadBlockingKind.class, ord);
    }

    /**
     * Deserialization returns the shared constant, so == comparisons keep working; an unknown
     * ordinal gives null.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    private ThreadBlockingKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
