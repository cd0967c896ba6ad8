/*
 * Builds threads that are already running when returned, and wraps a pair of native function and
 * parameter handles as a Runnable.
 */
package com.lornevex.dds.domain;

/**
 * Default thread factory
 */
public class DefaultThreadFactory implements ThreadFactory {

    public Thread create_thread(String name, Runnable main, int priority) {
        Thread thread = new Thread(main, name);
        // A priority outside Thread.MIN_PRIORITY to Thread.MAX_PRIORITY makes setPriority throw
        // IllegalArgumentException, so the thread is never started.
        thread.setPriority(priority);
        thread.start();
        return thread;
    }

    public Runnable create_runnable(long nativeFunction, long params) {
        return new NativeRunnable(nativeFunction, params);
    }

}
