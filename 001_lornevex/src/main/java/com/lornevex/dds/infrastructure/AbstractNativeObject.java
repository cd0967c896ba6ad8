package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * <p>
 * The base class for all native objects, a class that defines the
 * methods common to RTI Data Distribution Service entities
 * </p>
 * <p>
 * Typically, an entity's {@link #get_native_pointer()} method returns a
 * <em>non-zero</em> value.
 * </p>
 */
public abstract class AbstractNativeObject implements NativeObject {
    
    /**
     * These exception instances are created once and shared; every failing check rethrows the same
     * object, so its stack trace comes from class initialization, not from the failing call.
     */
    private static final RuntimeException NULL_ARGUMENT =
    new RETCODE_BAD_PARAMETER("null argument");
    private static final RuntimeException ALREADY_DELETED =
    new RETCODE_ALREADY_DELETED("already deleted");
    protected static final RuntimeException FAILED_ALLOCATION =
    new RETCODE_OUT_OF_RESOURCES("unable to allocate native object");
    private long _nativePointer;

    /**
     * <p>
     * Throw an exception if the given native pointer is zero.
     * </p>
     * @param native_pointer native pointer to check
     */
    public static void check_for_zeroI(long native_pointer) {
        // Zero is the marker for "no native object", so it can never be stored as a live pointer
        // through set_native_pointer.
        if (native_pointer == 0) {
            throw new IllegalStateException("no native object");
        }
    }
    
    /**
     * <p> Throw an exception if the native object is null or not alive (see
     * {@link #is_alive()}).
     * </p>
     * 
     * @param obj native object to check
     */
    public static final void check_aliveI(NativeObject obj) {
        // A null reference and an object whose pointer has been cleared both report as already
        // deleted.
        if ((obj == null) || (!obj.is_alive())) {
            Utilities.rethrow(ALREADY_DELETED);
        }
    }
    
    /**
     * <p> Is the native pointer different from zero?
     * </p>
     * 
     * @param obj native object to check
     * @return false if the native pointer for the native object is equal to 
     *         zero, true otherwise
     */
    public static final boolean is_aliveI(NativeObject obj) {
        // Unlike check_aliveI, this does not guard against null and throws NullPointerException on
        // a null argument.
        return (obj.get_native_pointer() != 0);
    }

    /**
     * <p> Get a native object's native pointer.
     * </p>
     * 
     * @return native pointer
     */
    @Override
    public final long get_native_pointer() {
        return _nativePointer;
    }

    /**
     * Called before the native object associated with this is deleted.
     */
    @Override
    public void before_delete_native() {
    }

    /**
     * Called after the native object associated with this Java object has been 
     * deleted.
     */
    @Override
    public void after_delete_native() {
    }

    /** 
     * Clear the native pointer.
     */
    @Override
    public void clear_native_pointer() {
        // After this, is_alive returns false and check_aliveI throws ALREADY_DELETED for this
        // object.
        _nativePointer = 0;
    }

    /**
     * Is this native object alive?
     *
     * @return <code>true</code>, <code>false</code>
     */
    @Override
    public final boolean is_alive() {
        return is_aliveI(this);
    }

    /**
     * <p> Initialize the native object with a given native pointer.
     * </p>
     * 
     * @param native_pointer native pointer
     */
    protected void set_native_pointer(long native_pointer) {
        // Rejects zero with IllegalStateException, so a subclass cannot mark itself deleted
        // through this method; clear_native_pointer is the only way back to zero.
        check_for_zeroI(native_pointer);
        _nativePointer = native_pointer;
    }

    /**
     * <p> Create a native object with a given native pointer.
     * </p>
     * 
     * @param native_pointer native pointer
     */
    protected AbstractNativeObject(long native_pointer) {
        set_native_pointer(native_pointer);
    }
    /** 
     * <p> Create a null native object.
     * </p>
     * <p> A null native object has a native pointer equal to zero.
     * </p>
     */
    protected AbstractNativeObject() {
        // Objects built here start out not alive until a nonzero pointer is set.
        _nativePointer = 0;
    }
    
    
    /**
     * Throw an exception if the this object's native object is not alive (see 
     * {@link #is_aliveI(NativeObject)}).
     */
    public final void check_aliveI() {
        // Reads the field directly rather than going through is_alive, and has the same effect.
        if (_nativePointer == 0) {
            Utilities.rethrow(ALREADY_DELETED);
        }
    }
    
    /**
     * <p> Check this object for null argument
     * </p>
     * @param arg argument
     */
    protected final void check_for_null_argumentI(Object arg) {
        if (arg == null) {
            Utilities.rethrow(NULL_ARGUMENT);
        }
    }
    
    /**
     * <p>
     * Check this array for minimum length
     * </p>
     * @param argArray argument array to be checked
     * @param minimumLength minimu length of the array
     */
    protected final void check_for_array_minimum_length(Object[] argArray,
                                                        int minimumLength) {
        // A null array fails with the shared bad-parameter exception before its length is read.
        check_for_null_argumentI(argArray);
        // An array longer than minimumLength is accepted; only a shorter one fails.
        if (argArray.length < minimumLength) {
            throw new IllegalArgumentException("array length too small");
        }
    }
}
