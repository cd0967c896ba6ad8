package com.lornevex.dds.infrastructure;

/**
 * Settings of a thread the middleware creates: option mask, priority and stack size. The
 * priority is handed to the ThreadFactory that creates the Java thread.
 */
public final class ThreadSettings_t extends Struct {

    private static final long serialVersionUID = 1L;

    public static final int THREAD_SETTINGS_KIND_MASK_DEFAULT = 0;

    /** Lets the middleware choose the priority. */
    public static final int THREAD_PRIORITY_DEFAULT = -9999999;

    /** Lets the middleware choose the stack size. */
    public static final int THREAD_STACK_SIZE_DEFAULT = -1;

    /**
     * Built once and rethrown on every failed check, so its stack trace comes from class
     * initialization, not from the failing call.
     */
    private static final RuntimeException BAD_PRIORITY =
            new RETCODE_INCONSISTENT_POLICY("thread priority out of range");

    /** Bit mask of thread options. */
    public int mask = THREAD_SETTINGS_KIND_MASK_DEFAULT;

    /** Thread priority: THREAD_PRIORITY_DEFAULT or a Java thread priority. */
    public int priority = THREAD_PRIORITY_DEFAULT;

    /** Stack size in bytes, or THREAD_STACK_SIZE_DEFAULT. */
    public int stack_size = THREAD_STACK_SIZE_DEFAULT;

    public void copy_from(ThreadSettings_t src) {
        mask = src.mask;
        priority = src.priority;
        stack_size = src.stack_size;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadSettings_t)) {
            return false;
        }
        ThreadSettings_t src = (ThreadSettings_t) other;
        return mask == src.mask && priority == src.priority && stack_size == src.stack_size;
    }

    public int hashCode() {
        // Sums the fields equals compares, so equal settings hash alike.
        return mask + priority + stack_size;
    }

    /** The priority must be the default or one that a Java thread accepts. */
    void check_consistentI() {
        // Valid values are THREAD_PRIORITY_DEFAULT, or Thread.MIN_PRIORITY (1) to
        // Thread.MAX_PRIORITY (10). For example, 5 passes while 0 and 11 fail.
        if (priority != THREAD_PRIORITY_DEFAULT
                && (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY)) {
            com.lornevex.dds.util.Utilities.rethrow(BAD_PRIORITY);
        }
    }

    public void pull_from_nativeI(long native_settings) {
        mask = get_native_maskI(native_settings);
        priority = get_native_priorityI(native_settings);
        stack_size = get_native_stack_sizeI(native_settings);
    }

    public void push_to_nativeI(long native_settings) {
        // All three fields go to the native struct in one call.
        push_to_nativeI(native_settings, mask, priority, stack_size);
    }

    private static native int get_native_maskI(long native_settings);

    private static native int get_native_priorityI(long native_settings);

    private static native int get_native_stack_sizeI(long native_settings);

    private static native void push_to_nativeI(long native_settings, int mask, int priority,
            int stack_size);
}
