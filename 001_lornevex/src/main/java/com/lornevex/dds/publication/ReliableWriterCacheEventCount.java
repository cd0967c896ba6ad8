package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.PackageReflectionUtil;
import com.lornevex.dds.infrastructure.Struct;

/**
 * Container for counts of events for a single type of event since the
 * beginning.
 */
public final class ReliableWriterCacheEventCount extends Struct {

    /**
     * Total number of times the event whose status is being monitored has been
     * detected.
     */
    public int total_count = 0;

    /**
     * Increment since last status access.
     */
    public int total_count_change = 0;

    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if (other instanceof ReliableWriterCacheEventCount) {
            ReliableWriterCacheEventCount otherCount = (ReliableWriterCacheEventCount) other;
            equals = total_count == otherCount.total_count && total_count_change == otherCount.total_count_change;
        }
        return equals;
    }

    public int hashCode() {
        return total_count + total_count_change;
    }

    /**
     * Prints the class name without its package, for example
     * ReliableWriterCacheEventCount[total_count=3, total_count_change=1].
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(128);
        String fullyQualifiedName = getClass().getName();
        String packageName = PackageReflectionUtil.getPackageNameFromClass(getClass());
        // The +1 also drops the dot after the package. For com.lornevex.dds.publication that is 23
        // characters plus one.
        String simpleName = fullyQualifiedName.substring(packageName.length() + 1);
        buf.append(simpleName).append('[');
        buf.append("total_count=").append(this.total_count).append(", ");
        buf.append("total_count_change=").append(this.total_count_change);
        buf.append(']');
        return buf.toString();
    }

    protected void pull_from_nativeI(long native_count) {
        this.total_count = get_native_total_countI(native_count);
        this.total_count_change = get_native_total_count_changeI(native_count);
    }

    protected void push_to_nativeI(long native_count) {
        push_to_nativeI(native_count, total_count, total_count_change);
    }

    /**
     * Package-private, so instances come only from classes in this package, which hold them in
     * final fields.
     */
    ReliableWriterCacheEventCount() {
    }

    /**
     * Copies values into this existing instance. It serves owners whose field is final and cannot
     * be reassigned.
     */
    void copy_from(ReliableWriterCacheEventCount src) {
        this.total_count = src.total_count;
        this.total_count_change = src.total_count_change;
    }

    private static native int get_native_total_countI(long native_count);

    private static native int get_native_total_count_changeI(long native_count);

    private static native void push_to_nativeI(long native_count, int total_count, int total_count_change);
}
