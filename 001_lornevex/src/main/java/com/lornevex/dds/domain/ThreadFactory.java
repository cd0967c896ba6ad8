package com.lornevex.dds.domain;

/**
 * Creates the threads the native core runs its receive, event, database and asynchronous
 * publishing work on.
 */
public interface ThreadFactory {

    /**
     * Create and start a thread.
     *
     * @param name the name of the thread.
     * @param main what the thread runs.
     * @param priority the Java priority of the thread.
     * @return the started thread.
     */
    Thread create_thread(String name, Runnable main, int priority);

    /**
     * Wrap a native thread function and its parameters as a Runnable.
     */
    Runnable create_runnable(long nativeFunction, long params);
}
