/*
 * Keeps two wait-set tuning values, an event count and an event delay, on the Java side and copies
 * them to and from a native property struct at the address the caller supplies. push_to_nativeI
 * writes the count directly and hands the delay to Duration_t through a pointer to the nested
 * native field; pull_from_nativeI reverses both steps. equals and hashCode use the same two
 * fields, so equal objects hash alike.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
* \dref_WaitSetProperty_t
*/
public final class WaitSetProperty_t extends Struct  
{
    /*****************************************************
     * INSTANCE
     *****************************************************/
    
    /**
     * \dref_WaitSetProperty_t_max_event_count
     * <p>\default 1
     */
    public int max_event_count = 1;
    
    /**
     * \dref_WaitSetProperty_t_max_event_delay
     * \dref_Duration_t_default
     */
    public final Duration_t max_event_delay = new Duration_t();
    
    // Java Only ================================
    
    public WaitSetProperty_t() {
        
    }

    public boolean equals(Object obj) {
        boolean equals = false;
        
        if (this == obj) {
            equals = true;
        } else if (obj instanceof WaitSetProperty_t) {
            equals = 
                this.max_event_count == ((WaitSetProperty_t)obj).max_event_count &&
                Utilities.equalsNullSafe(this.max_event_delay, ((WaitSetProperty_t)obj).max_event_delay);
        }
        
        return equals;
    }
    
    /**
     * A plain sum of the count and the delay's hash; for example, count 1 with a delay hashing to
     * 10 gives 11.
     */
    public int hashCode() {
        return
            this.max_event_count + 
            Utilities.hashCodeNullSafe(this.max_event_delay);
    }
    
    // --- from Struct: ---------------------------------------------------
   
    public void push_to_nativeI(long native_settings) {
        
        
        set_native_max_event_countI(
            native_settings,
            this.max_event_count);
        
        // max_event_delay is final, so it is written and read in place through the nested native
        // field's pointer rather than being replaced.
        this.max_event_delay.push_to_nativeI(
            get_native_max_event_delay_pointerI(
                native_settings));
    }
    
    public void pull_from_nativeI(long native_settings) {
        this.max_event_count = get_native_max_event_countI(native_settings);
        this.max_event_delay.pull_from_nativeI(get_native_max_event_delay_pointerI(native_settings));
    }
    
    /*****************************************************
     * JNI NATIVE METHODS
     *****************************************************/
    
    private static native int get_native_max_event_countI(long native_settings);
    private static native void set_native_max_event_countI(long native_settings, int max_event_count);
    
    private static native long get_native_max_event_delay_pointerI(long native_settings);
}
