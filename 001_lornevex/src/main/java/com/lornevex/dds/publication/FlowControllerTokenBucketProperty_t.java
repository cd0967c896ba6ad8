/*
 * Holds mutable token-bucket settings for a flow controller: token limit, tokens added and leaked
 * each period, the period, and bytes per token. The class supports value-style copying, equality
 * and hashing. pull_from_nativeI fills the fields from a native structure addressed by a long
 * handle, and push_to_nativeI writes them back. In both directions the period is handled as a
 * nested struct, reached through its own handle from get_native_periodI. The period object is
 * created once at declaration and is only ever updated in place by these methods.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.util.Utilities;

public final class FlowControllerTokenBucketProperty_t extends Struct {

    public int max_tokens;

    public int tokens_added_per_period;

    public int tokens_leaked_per_period;

    /**
     * Initialised here so the constructor and copy_from always have an existing Duration_t to copy
     * into.
     */
    public Duration_t period = new Duration_t();

    public int bytes_per_token;


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------


    public FlowControllerTokenBucketProperty_t() {

        // Defaults are -1 for max_tokens, tokens_added_per_period and bytes_per_token, 0 for
        // tokens_leaked_per_period, and a period of Duration_t(1, 0).
        this(-1,
             -1,
             0,
             new Duration_t(1, 0),
             -1);

    }


    public FlowControllerTokenBucketProperty_t(int max_tokens,
                                               int tokens_added_per_period,
                                               int tokens_leaked_per_period,
                                               Duration_t period,
                                               int bytes_per_token) {

        this.max_tokens = max_tokens;
        this.tokens_added_per_period = tokens_added_per_period;
        this.tokens_leaked_per_period = tokens_leaked_per_period;
        // The argument is passed to the field's own copy_from rather than assigned, so this struct
        // never holds the caller's Duration_t object.
        this.period.copy_from(period);
        this.bytes_per_token = bytes_per_token;

    }


    /**
     * Overwrites every field from other, which must be non-null because its fields are read
     * directly. The period is again copied into the existing object, not shared.
     */
    public void copy_from(FlowControllerTokenBucketProperty_t other) {

        max_tokens = other.max_tokens;
        tokens_added_per_period = other.tokens_added_per_period;
        tokens_leaked_per_period = other.tokens_leaked_per_period;
        period.copy_from(other.period);
        bytes_per_token = other.bytes_per_token;

    }


    public boolean equals(Object obj) {

        if(this == obj) {
            return true;
        } else if(obj instanceof FlowControllerTokenBucketProperty_t) {
            FlowControllerTokenBucketProperty_t m =
                (FlowControllerTokenBucketProperty_t) obj;
            // All five fields must match. The period is compared through Utilities.equalsNullSafe,
            // not by reference.
            return 
                (max_tokens == m.max_tokens) &&
                (tokens_added_per_period == m.tokens_added_per_period) &&
                (tokens_leaked_per_period == m.tokens_leaked_per_period) &&
                Utilities.equalsNullSafe(period, m.period) &&
                (bytes_per_token == m.bytes_per_token);
        } else {
            return false;
        }

    }


    public int hashCode() {

        // Plain sum of the fields, with int overflow wrapping silently. For example, 10 max
        // tokens, 5 added, 0 leaked and 1024 bytes give 1039 plus the period's hash. Equal objects
        // get equal hashes, though swapped values collide.
        int hash = 0;
        hash += max_tokens;
        hash += tokens_added_per_period;
        hash += tokens_leaked_per_period;
        hash += period.hashCode();
        hash += bytes_per_token;
        return hash;

    }

    protected void pull_from_nativeI(long native_settings) {

        // Each scalar is read by its own native getter from the same native_settings handle.
        this.max_tokens = get_native_max_tokensI(native_settings);
        this.tokens_added_per_period = get_native_tokens_added_per_periodI(native_settings);
        this.tokens_leaked_per_period = get_native_tokens_leaked_per_periodI(native_settings);
        this.bytes_per_token = get_native_bytes_per_tokenI(native_settings);

        // ref0 is the native address of the period nested inside native_settings, and it is handed
        // to Duration_t to fill the period field.
        long ref0 = get_native_periodI(native_settings);
        this.period.pull_from_nativeI(ref0);
    }

    protected void push_to_nativeI(long native_settings) {

        // All four scalars are written in one native call. Its argument order must match the
        // signature of the native push_to_nativeI below.
        push_to_nativeI(native_settings, this.max_tokens, this.tokens_added_per_period, this.tokens_leaked_per_period, this.bytes_per_token);

        // The period is written separately, through the nested handle, after the scalars.
        long ref0 = get_native_periodI(native_settings);
        this.period.push_to_nativeI(ref0);
    }

    /**
     * Native accessors take the address of the native property structure and return one field
     * each.
     */
    private native static int get_native_max_tokensI(long native_property);
    private native static int get_native_tokens_added_per_periodI(long native_property);
    private native static int get_native_tokens_leaked_per_periodI(long native_property);
    private native static int get_native_bytes_per_tokenI(long native_property);

    private native static void push_to_nativeI(long native_property, int max_tokens, int tokens_added_per_period, int tokens_leaked_per_period, int bytes_per_token);

    /**
     * Returns a native address rather than a value, which the Duration_t pull and push methods
     * then use.
     */
    private native static long get_native_periodI(long native_property);

}
