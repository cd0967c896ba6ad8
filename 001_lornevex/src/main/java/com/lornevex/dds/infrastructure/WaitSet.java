/*
 * Wraps a native wait set in a Java object that holds its native pointer. A constructor creates
 * the native object, either plainly or from a WaitSetProperty_t copied into a borrowed native
 * scratchpad, and stores the pointer. Every later operation checks that this object is alive and
 * that its arguments are non-null. It then passes the native pointer and the native form of its
 * arguments to a JNI call, and hands the integer return code to RETCODE_ERROR.check_return_codeI.
 * delete() and close() release the native object and clear the pointer, so a second delete()
 * returns at once.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.NativeInterface;
import com.lornevex.dds.util.Utilities;

/**
 * Allows an application to wait for one or more of a
 * list of conditions to be true.
 * 
 * \xmlonly <
 * keywords> <keyword>WaitSet</keyword> </keywords> \endxmlonly
 *
 * \ingroup dds
 * \brief Allows an application to wait for one or more of a
 * list of conditions to be true.
 * 
 *
 * This class allows an application to wait until one or
 * more of the attached Conditions has a trigger value of
 * true or else until a timeout has elapsed.
 *
 *
 * @see Condition
 * <p>
 *  Your code should delete this object by calling \ref delete()
 * .
 */
public final class WaitSet extends AbstractNativeObject
implements AutoCloseable {
    
    /*****************************************************
     * STATIC
     *****************************************************/
    
    static {
        // Be sure the native libraries used by this object are loaded
        NativeInterface.getInstance().loadNativeLibraries();
    }
    
    /*****************************************************
     * INSTANCE
     *****************************************************/
        
    /**
     * \dref_WaitSet_new
     */
    public WaitSet() 
    {
        long myNativePointer;
        myNativePointer = DDS_WaitSet_new();
        // Zero from the native constructor is taken as a failed allocation and is reported through
        // Utilities.rethrow with FAILED_ALLOCATION instead of being stored.
        if (myNativePointer == 0L) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
        set_native_pointer(myNativePointer);
    }      
    
    /**
     * \dref_WaitSet_new_ex
     */
    public WaitSet(WaitSetProperty_t prop) 
    {
        long nativeProperty;
        long myNativePointer;
        
        // The null check comes before push_to_nativeI, so a null prop is reported by the argument
        // check rather than by a dereference.
        check_for_null_argumentI(prop);
        // The scratchpad must go back through return_scratchpad_waitset_propertyI. It is returned
        // right after the native constructor has used it and before the pointer is tested, so it
        // is handed back even when creation fails.
        nativeProperty = get_scratchpad_waitset_propertyI();
        prop.push_to_nativeI(nativeProperty);
        myNativePointer = DDS_WaitSet_new_ex(nativeProperty);
        return_scratchpad_waitset_propertyI(nativeProperty);
        if (myNativePointer == 0L) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
        set_native_pointer(myNativePointer);
    }

    /**
     * \dref_WaitSet_wait
     */
    public void wait(ConditionSeq active_conditions, Duration_t timeout)
    {
        int retCode;
        long native_condition_seq;

        // The alive check runs before any argument is touched, so a deleted WaitSet is rejected
        // first.
        check_aliveI();
        
        check_for_null_argumentI(active_conditions);
        check_for_null_argumentI(timeout);
        
        // The Java sequence supplies its native sequence, which the native wait works on directly.
        // The timeout crosses as its separate seconds and nanoseconds fields.
        native_condition_seq = active_conditions.getNativeSequence();
        
        retCode = DDS_WaitSet_wait(get_native_pointer(),
                native_condition_seq,
                timeout.sec, 
                timeout.nanosec);
        
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * \dref_WaitSet_attach_condition
     */
    public void attach_condition(Condition cond)
    {
        int retCode;
        long native_condition;

        check_aliveI();
        
        check_for_null_argumentI(cond);
        // Both this WaitSet and the condition must be alive. The cast means a Condition that is
        // not also a NativeObject fails with ClassCastException, and null has already been
        // rejected above it.
        AbstractNativeObject.check_aliveI((NativeObject)cond);
        
        native_condition = ((NativeObject)cond).get_native_pointer();
        
        retCode = DDS_WaitSet_attach_condition(get_native_pointer(),
                native_condition);
        
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * \dref_WaitSet_detach_condition
     */
    public void detach_condition(Condition cond)
    {
        int retCode;
        long native_condition;

        check_aliveI();
        
        check_for_null_argumentI(cond);
        // Same order of checks and same NativeObject cast as attach_condition.
        AbstractNativeObject.check_aliveI((NativeObject)cond);
        
        native_condition = ((NativeObject)cond).get_native_pointer();
        
        retCode = DDS_WaitSet_detach_condition(get_native_pointer(),
                native_condition);
        
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * \dref_WaitSet_get_conditions
     */
    public void get_conditions(ConditionSeq attached_conditions)
    {
        int retCode;
        long native_condition_seq;

        check_aliveI();
        
        check_for_null_argumentI(attached_conditions);
        
        native_condition_seq = attached_conditions.getNativeSequence();
        
        retCode = DDS_WaitSet_get_conditions(get_native_pointer(),
                native_condition_seq);
        
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * \dref_WaitSet_set_property
     */
    public void set_property(WaitSetProperty_t prop)
    {
        long nativeProperty;
        int retCode;

        check_aliveI();
        
        check_for_null_argumentI(prop);
        // prop is copied into a borrowed scratchpad. The scratchpad is returned after the native
        // call but before retCode is checked, so a failing call does not keep it.
        nativeProperty = get_scratchpad_waitset_propertyI();
        prop.push_to_nativeI(nativeProperty);
        
        retCode = DDS_WaitSet_set_property(get_native_pointer(),
                nativeProperty);
        
        return_scratchpad_waitset_propertyI(nativeProperty);
        RETCODE_ERROR.check_return_codeI(retCode);
    }    

    /**
     * \dref_WaitSet_get_property
     */
    public void get_property(WaitSetProperty_t prop)
    {
        long nativeProperty;
        int retCode;

        check_aliveI();
        
        check_for_null_argumentI(prop);
        // prop is filled from the scratchpad before the scratchpad is given back, since it must
        // not be read after return. retCode is checked only after both steps.
        nativeProperty = get_scratchpad_waitset_propertyI();
        
        retCode = DDS_WaitSet_get_property(get_native_pointer(),
                nativeProperty);
        
        prop.pull_from_nativeI(nativeProperty);
        return_scratchpad_waitset_propertyI(nativeProperty);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * \dref_WaitSet_delete
     */
    public void delete() 
    {
        long nativeWaitSet;
        int retCode;
        
        // Deleting an already deleted WaitSet does nothing
        nativeWaitSet = this.get_native_pointer();
        if (nativeWaitSet == 0L) {
            return;
        }
        
        // The pointer is cleared by after_delete_native only once the native delete's return code
        // has passed the check. If that check throws, the pointer is kept.
        before_delete_native();
        retCode = DDS_WaitSet_delete(nativeWaitSet);
        RETCODE_ERROR.check_return_codeI(retCode);
        
        after_delete_native();
    }
    
    /**
     * Lets a WaitSet be used in try-with-resources. It only delegates to delete(), so after a
     * successful first close a second one returns at once.
     */
    public void close() 
    {
        delete();
    }

    /**
     * Internal use only
     */
    public void after_delete_native() 
    {
        // Dropping the native pointer here is what makes later delete() calls see zero and return
        // immediately.
        clear_native_pointer();
    }
 
    /*****************************************************
     * JNI NATIVE METHODS
     *****************************************************/
    
    private native long DDS_WaitSet_new();
    private native long DDS_WaitSet_new_ex(long nativeProperty);
    /**
     * Borrow and give back a native property buffer. Each borrow in this class is paired with a
     * return in the same method.
     */
    private native long get_scratchpad_waitset_propertyI();
    private native void return_scratchpad_waitset_propertyI(long nativeProperty);
    /**
     * The timeout crosses as two ints that match Duration_t's sec and nanosec fields.
     */
    private native int DDS_WaitSet_wait(long nativeWaitSet, long nativeConditionSeq, int sec, int nanosec);
    private native int DDS_WaitSet_attach_condition(long nativeWaitSet, long nativeCondition);
    private native int DDS_WaitSet_detach_condition(long nativeWaitSet, long nativeCondition);
    private native int DDS_WaitSet_get_conditions(long nativeWaitSet, long nativeConditionSeq);
    private native int DDS_WaitSet_delete(long nativeWaitSet);
    private native int DDS_WaitSet_set_property(long nativeWaitSet, long nativeProperty);
    private native int DDS_WaitSet_get_property(long nativeWaitSet, long nativeProperty);
    
}
