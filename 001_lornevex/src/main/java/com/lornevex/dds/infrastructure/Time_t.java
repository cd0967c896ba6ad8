/*
 * A pair of seconds and nanoseconds that is copied field by field, compared by value and moved to
 * and from a native time struct. The Object overload of copy_from lets the type serve as a
 * Copyable.
 */
package com.lornevex.dds.infrastructure;

/**
 * A point in time: seconds and nanoseconds since the epoch. TIME_INVALID marks "no time".
 */
public final class Time_t extends Struct implements Copyable {

    private static final long serialVersionUID = 1L;

    /**
     * is_invalid returns true for this instance, because its seconds are -1.
     */
    public static final Time_t TIME_INVALID = new Time_t(-1L, -1);

    public long sec;

    public int nanosec;

    public Time_t(long sec, int nanosec) {
        this.sec = sec;
        this.nanosec = nanosec;
    }

    public Time_t(Time_t src) {
        this(src.sec, src.nanosec);
    }

    /** A time with negative seconds is invalid. */
    public boolean is_invalid() {
        // Only the sign of sec matters, so (-5, 0) is invalid while (0, -1) is not.
        return sec < 0;
    }

    public Time_t copy_from(Time_t src) {
        sec = src.sec;
        nanosec = src.nanosec;
        return this;
    }

    /**
     * Casts src, so any object other than a Time_t throws ClassCastException.
     */
    public Object copy_from(Object src) {
        return copy_from((Time_t) src);
    }

    public boolean equals(Object other) {
        return (this == other) || ((other instanceof Time_t)
                && ((Time_t) other).sec == sec && ((Time_t) other).nanosec == nanosec);
    }

    public int hashCode() {
        // The cast keeps only the low 32 bits of sec; for example, sec 5 with nanosec 3 gives 8.
        return (int) sec + nanosec;
    }

    public String toString() {
        return "sec: " + sec + ", nanosec: " + nanosec;
    }

    public void pull_from_nativeI(long native_time) {
        sec = get_native_secI(native_time);
        nanosec = get_native_nanosecI(native_time);
    }

    public void push_to_nativeI(long native_time) {
        push_to_nativeI(native_time, sec, nanosec);
    }

    private static native void push_to_nativeI(long native_time, long sec, int nanosec);

    private static native long get_native_secI(long native_time);

    private static native int get_native_nanosecI(long native_time);
}
