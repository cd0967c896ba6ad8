/*
 * Carries the expiration time reported by an invalid-local-identity advance notice, and compares
 * and hashes by that time alone. It copies the time to or from a native status by locating the
 * native time inside it and letting Time_t do the copy.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.Status;
import com.lornevex.dds.infrastructure.Time_t;

public final class InvalidLocalIdentityAdvanceNoticeStatus extends Status {

    /**
     * Starts as a new Time_t built from TIME_INVALID, so in-place pulls never change the shared
     * constant.
     */
    public Time_t expiration_time = new Time_t(Time_t.TIME_INVALID);

    public boolean equals(Object other) {
        return (this == other) ||
               ((other instanceof InvalidLocalIdentityAdvanceNoticeStatus) &&
                ((InvalidLocalIdentityAdvanceNoticeStatus) other).expiration_time.equals(expiration_time));
    }    

    public int hashCode() {
        return expiration_time.hashCode();
    }    

    protected void pull_from_nativeI(long native_status) {
        final long nativeTime = get_native_expiration_timeI(native_status);        
        expiration_time.pull_from_nativeI(nativeTime);
    }

    protected void push_to_nativeI(long native_status) {
        final long nativeTime = get_native_expiration_timeI(native_status);        
        expiration_time.push_to_nativeI(nativeTime);
    }

    static private native long get_native_expiration_timeI(long native_status);

    private static final long  serialVersionUID = 968304080157908430L;
}
