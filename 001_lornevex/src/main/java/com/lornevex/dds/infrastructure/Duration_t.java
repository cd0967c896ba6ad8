package com.lornevex.dds.infrastructure;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A duration is the property of a time interval: how long the time interval
 * lasts without regard to when it starts.
 * <p>
 * PROPERTY
 * <ul>
 * <li><code>sec</code> is the number of seconds in the time interval
 * 
 * <li><code>nanosec</code> is the number of nanoseconds in addition to
 * <code>sec</code>
 * 
 * <li>the time interval's duration in seconds is <code>sec</code> + (
 * <code>nanosec</code> * 10**-9 )
 * 
 * <li>infinite durations are represented as <code>sec</code> ==
 * DURATION_INFINITY_SEC and <code>nanosec</code> == DURATION_INFINITY_NSEC
 * 
 * <li>e.g. <br>
 * a duration of 10 seconds would have <code>sec</code> == 10 and
 * <code>nanosec</code> == 0 <br>
 * a duration of 100 milliseconds would have <code>sec</code> == 0 and
 * <code>nanosec</code> == 100000000 <br>
 * <code>sec</code> ==
 * DDS_DURATION_INFINITY_SEC and <code>nanosec</code> ==
 * DDS_DURATION_INFINITY_NSEC <br>
 * represents an infinite duration.
 * </ul>
 */
public final class Duration_t
extends Struct
implements Externalizable {

    public static final int DURATION_ZERO_SEC       = 0;
    public static final int DURATION_ZERO_NSEC      = 0;
    /**
     * INFINITE and INFINITY are aliases with the same value. Infinity uses Integer.MAX_VALUE for
     * both seconds and nanoseconds.
     */
    public static final int DURATION_INFINITE_SEC   = Integer.MAX_VALUE;
    public static final int DURATION_INFINITY_SEC   = Integer.MAX_VALUE;
    public static final int DURATION_INFINITE_NSEC  = Integer.MAX_VALUE;
    public static final int DURATION_INFINITY_NSEC  = Integer.MAX_VALUE;
    /**
     * AUTO is (-1, 0). The from_* factories reject negative input, so they never produce this
     * value.
     */
    public static final int DURATION_AUTO_SEC = -1;
    public static final int DURATION_AUTO_NSEC = 0;

    /**
     * Fields are public and non-final, so the methods here return copies such as new
     * Duration_t(DURATION_INFINITE) rather than these shared instances.
     */
    public static final Duration_t DURATION_ZERO     = new Duration_t();
    public static final Duration_t DURATION_INFINITE = new Duration_t(DURATION_INFINITE_SEC, DURATION_INFINITE_NSEC);
    public static final Duration_t DURATION_AUTO     = new Duration_t(DURATION_AUTO_SEC, DURATION_AUTO_NSEC);

    public int sec = DURATION_ZERO_SEC;
    public int nanosec = DURATION_ZERO_NSEC;

    public Duration_t() {
        this(DURATION_ZERO_SEC, DURATION_ZERO_NSEC);
    }

    /**
     * Copies the two ints; the source object is not retained.
     */
    public Duration_t(Duration_t duration) {
        this(duration.sec, duration.nanosec);
    }

    public Duration_t(int sec, int nanosec) {
        this.sec = sec;
        this.nanosec = nanosec;
    }

    /**
     * Returns a duration from the given {@code micros}.
     * 
     * @param micros
     *            Time resolution in microseconds.
     * 
     * @return Duration based on the given time resolution, in microseconds.
     * 
     * @throws RETCODE_BAD_PARAMETER
     *             There is a bad parameter.
     */
    public static Duration_t from_micros(long micros) {

        if (micros < 0)
            throw new RETCODE_BAD_PARAMETER("micros");

        // The largest finite value is MAX_VALUE seconds plus 999999 microseconds; anything above
        // saturates to infinite. Example: 1500000 micros gives sec 1, nanosec 500000000.
        if (micros > (((long)Duration_t.DURATION_INFINITE_SEC) *
                1000000L + 999999L)) {
            // too big for Duration_t so returning infinity
            return new Duration_t(DURATION_INFINITE);
        } else {
            // The remainder is at most 999999, so multiplying it by 1000 gives at most 999999000,
            // which fits in an int.
            return new Duration_t(
                    (int)(micros / 1000000L),
                    (int)(micros % 1000000L) * 1000);
        }
    }

    /**
     * Returns a duration from the given {@code nanos}.
     * 
     * @param nanos
     *            Time resolution in nanoseconds.
     * 
     * @return Duration based on the given time resolution, in nanoseconds.
     * 
     * @throws RETCODE_BAD_PARAMETER
     *             There is a bad parameter.
     */
    public static Duration_t from_nanos(long nanos) {

        if (nanos < 0)
            throw new RETCODE_BAD_PARAMETER("nanos");

        if (nanos > (((long)Duration_t.DURATION_INFINITE_SEC) *
                1000000000L + 999999999L)) {
            // too big for Duration_t so returning infinity
            return new Duration_t(DURATION_INFINITE);
        } else {
            // Example: 2500000001 nanos gives sec 2, nanosec 500000001.
            return new Duration_t(
                    (int)(nanos / 1000000000L),
                    (int)(nanos % 1000000000L));
        }
    }

    /**
     * Returns a duration from the given {@code millis}.
     * 
     * @param millis
     *            Time resolution in milliseconds.
     * 
     * @return Duration based on the given time resolution, in milliseconds.
     * 
     * @throws RETCODE_BAD_PARAMETER
     *             There is a bad parameter.
     */
    public static Duration_t from_millis(long millis) {

        if (millis < 0)
            throw new RETCODE_BAD_PARAMETER("millis");

        if (millis > (((long)Duration_t.DURATION_INFINITE_SEC) *
                        1000L + 999L)) {
            // too big for Duration_t so returning infinity
            return new Duration_t(DURATION_INFINITE);
        } else {
            // Example: 1500 millis gives sec 1, nanosec 500000000.
            return new Duration_t(
                    (int)(millis / 1000L),
                    (int)(millis % 1000L) * 1000000);
        }
    }

    /*
     * @hidden
     */
    public static Duration_t from_seconds(int seconds) {

        // Whole seconds only. Zero is accepted; negative values are rejected.
        if (seconds < 0)
            throw new RETCODE_BAD_PARAMETER("seconds");

        return new Duration_t(seconds, 0);
    }

    /**
     * Copy the given Duration_t to this duration.
     * 
     * @param duration The Duration_t to copy
     */
    public void copy_from(Duration_t duration) {
        this.sec = duration.sec;
        this.nanosec = duration.nanosec;
    }

    /**
     * Checks whether a duration is zero.
     *
     * @return {@code true} if this duration is zero. Otherwise {@code false}.
     *
     */
    public boolean is_zero() {
        return (sec == DURATION_ZERO_SEC) &&
                (nanosec == DURATION_ZERO_NSEC);
    }

    /**
     * Checks whether a duration is infinite.
     *
     * @return {@code true} if this duration is infinite. Otherwise
     *         {@code false}.
     *
     */
    public boolean is_infinite() {
        // Either field at MAX_VALUE counts as infinite, so (5, MAX_VALUE) reports true.
        return (sec == DURATION_INFINITE_SEC) ||
                (nanosec == DURATION_INFINITE_NSEC);
    }

    /**
     * Checks whether a duration is {@code DURATION_AUTO}.
     *
     * @return {@code true} if this duration is {@code DURATION_AUTO}.
     *         Otherwise {@code false}.
     */
    public boolean is_auto() {
        return ((sec == DURATION_AUTO_SEC) &&
                (nanosec == DURATION_AUTO_NSEC));
    }

    /**
     * Adds one duration to this duration.
     *
     * @return New sum of this duration and {@code src}.
     *
     * @param src Duration to be added to this duration.
     *
     */
    public Duration_t add(Duration_t src) {

        // Infinity absorbs the other operand. This check runs first so the sentinel values never
        // reach the arithmetic below.
        if (is_infinite() || src.is_infinite()) {
            return new Duration_t(DURATION_INFINITE);
        }

        // Summed as a long so two large second counts cannot wrap before the comparison. A total
        // reaching MAX_VALUE seconds saturates to infinite.
        long sum = ((long)sec) + src.sec;
        if (sum >= (long)DURATION_INFINITE_SEC) {
            return new Duration_t(DURATION_INFINITE);
        }

        Duration_t result = new Duration_t(
                sec + src.sec,
                nanosec + src.nanosec);

        // With both nanosec values below 1000000000, the sum stays below 2000000000, which fits in
        // an int, and one carry normalizes it. Example: (1, 700000000) + (0, 600000000) gives (1,
        // 1300000000), which becomes (2, 300000000).
        if (result.nanosec >= 1000000000) {
            result.sec++;
            result.nanosec -= 1000000000;
        }

        return result;
    }

    /**
     * Subtracts one duration from another.
     * 
     * @return {@code this} - {@code src}
     *         <p>
     *         <ul>
     *           <li> if {@code src} is greater than {@code this}, 0 is returned
     *           <li> if {@code src} is DURATION_INFINITY and {@code this} is DURATION_INFINITY, DURATION_INFINITY is returned  
     *           <li> if {@code src} is 0 and {@code this} is 0, 0 is returned  
     *           <li> if {@code src} is not 0 and {@code this} is DURATION_ZERO, 0 is returned  
     *           <li> if {@code src} is not 0 and {@code this} is DURATION_INFINITY, DURATION_INFINITY is returned  
     *           <li> if neither {@code src} nor {@code this} is 0 or DURATION_INFINITY and 
     *           {@code src} is less than this, then the difference is returned 
     *         </ul>
     * 
     * @param src Subtrahend.
     * 
     */
    public Duration_t subtract(Duration_t src) {

        // Infinite minus anything returns a copy of this. Finite minus infinite clamps to zero.
        if (is_infinite() || src.is_infinite()) {

            if (is_infinite()) {
                return new Duration_t(this);
            } else {
                return new Duration_t(DURATION_ZERO);
            }
        }

        Duration_t result = new Duration_t(
                sec - src.sec,
                nanosec - src.nanosec);

        // Borrow example: (2, 100000000) - (0, 300000000) gives (2, -200000000), which becomes (1,
        // 800000000).
        if (result.nanosec < 0) {
            result.sec--;
            result.nanosec += 1000000000;
        }

        // A negative difference clamps to zero instead of going below zero.
        if (result.sec < 0) {
            result.sec = 0;
            result.nanosec = 0;
        }

        return result;
    }

    // @hidden
    public void push_to_nativeI(long native_duration) {
        push_to_nativeI(native_duration, sec, nanosec);
    }

    // -----------------------------------------------------------------------
    // java.io.Externalizable Interface
    // -----------------------------------------------------------------------

    public void writeExternal(ObjectOutput out)
    throws IOException {
        // Serialized form is sec then nanosec as two ints. readExternal must read them in the same
        // order.
        out.writeInt(sec);
        out.writeInt(nanosec);
    }

    public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
        sec = in.readInt();
        nanosec = in.readInt();
    }

    /**
     * Tests whether this duration equals another object.
     * <p>
     * Two time objects are equal if they store the same sec and nanosec.
     *
     * @param other Another object with which to compare this object for
     * equality.
     *
     * @return {@code true} if this object and {@code other} are equal.
     * Otherwise {@code false}.
     */
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if ((other == null) || (other.getClass() != getClass())) {
            return false;
        }

        Duration_t time = (Duration_t)other;
        return (time.sec == sec &&
                time.nanosec == nanosec);
    }
    
    /**
     * Calculates the hash code of a time object, which is the sum of sec and 
     * nanosec.
     *
     * @return Hash code.
     */
    public final int hashCode() {
        // Overflow wraps, which still yields a usable hash. Equal sec and nanosec give equal
        // hashes.
        return (sec + nanosec);
    }
    
    // @hidden
    public void pull_from_nativeI(long native_duration) {
        sec = get_native_secI(native_duration);
        nanosec = get_native_nanosecI(native_duration);
    }

    private static native void push_to_nativeI(long native_duration, int sec,
    int nanosec);

    private static native int get_native_secI(long native_duration);

    private static native int get_native_nanosecI(long native_duration);
}
