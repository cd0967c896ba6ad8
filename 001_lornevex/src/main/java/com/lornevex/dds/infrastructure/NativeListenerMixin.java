package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Binds a Java Listener to a native listener on a native entity. _nativeListener is 0 before
 * initialization and after destroy or cleanup.
 */
public abstract class NativeListenerMixin {
    
    public final Listener get_untyped_listenerI() {
        return _javaListener;
    }
    
    /**
     * Clears all references held by this object and destroys the
     * native listener.
     */
    public void cleanup() {
        // The fields are zeroed before the native destroy, so this object holds no native pointers
        // even if that call throws.
        long cacheNativeObject = _nativeObject;
        _nativeObject = 0;
        _nativeEntity = 0;
        _nativeListener = 0;
        _javaListener = null;
        
        destroy_native_listenerI(cacheNativeObject);
    }
    
    /**
     * @postcondition {@linkplain #get_untyped_listenerI() get_untyped_listenerI()}
     *   == listener
     */
    protected NativeListenerMixin(
            Listener listener, int mask, long native_object, long native_entity) {

        // set these first in case the caller needs to cleanup later
        _nativeObject = native_object;
        _nativeEntity = native_entity;
        AbstractNativeObject.check_for_zeroI(native_entity);

        AbstractNativeObject.check_for_zeroI(native_object);

        _nativeListener = initialize_native_listenerI(native_object);

        // A native listener of 0 means initialization failed. The native listener state is
        // destroyed before the error is thrown.
        if (_nativeListener == 0) {
            destroy_native_listenerI(native_object);
            Utilities.rethrow(NO_NATIVE_LISTENER);
        }

        set_untyped_listenerI(listener, mask);
    }
    
    /**
     * @precondition nativeEntity != 0
     */
    protected final void set_untyped_listenerI(
            Listener listener, int status_kind_mask) {

        AbstractNativeObject.check_for_zeroI(_nativeObject);
        AbstractNativeObject.check_for_zeroI(_nativeEntity);
        
        // Lock the native entity so that a listener change is applied atomically.
        EntityImpl.lock_native_entityI(_nativeEntity);
        try {
            int retCode;
            // A null listener detaches by passing 0 as the native listener; the mask is still
            // applied.
            if (listener != null) {
                retCode = set_native_listenerI(
                        _nativeObject, _nativeListener, status_kind_mask);
                RETCODE_ERROR.check_return_codeI(retCode);
            } else {
                retCode = set_native_listenerI(
                        _nativeObject, 0, status_kind_mask);
                RETCODE_ERROR.check_return_codeI(retCode);
            }
            
            // The Java listener is updated only after the native call is accepted, so a failed set
            // keeps the previous one.
            _javaListener = listener;
        } finally {
            EntityImpl.unlock_native_entityI(_nativeEntity);
        }
    }

    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     * Detaches and destroys the native listener.
     */
    protected final void destroy() {
        // The guard makes a second call a no-op. The detach runs while _nativeObject and
        // _nativeEntity are still set, because set_untyped_listenerI rejects zero pointers.
        if (_nativeListener != 0) {
            set_untyped_listenerI(null, 0);
            _nativeListener = 0;
            destroy_native_listenerI(_nativeObject);
            _nativeObject = 0;
            _nativeEntity = 0;
        }
    }
    
    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    protected abstract int set_native_listenerI(
                long native_entity, long native_listener, int mask);
    
    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    protected abstract long initialize_native_listenerI(long native_entity);
    
    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     * @precondition native_entity != null
     */
    protected abstract void destroy_native_listenerI(long native_entity);
    
    private long _nativeObject;
    private long _nativeEntity;
    private long _nativeListener;
    private Listener _javaListener;
    
    /**
     * Thrown when the native listener could not be initialized.
     */
    private static final RuntimeException NO_NATIVE_LISTENER =
        new RETCODE_ERROR("failed to initialize native listener"); 
    
    // Intended for a null Java listener combined with a non-empty mask.
    private static final RuntimeException NO_JAVA_LISTENER =
        new RETCODE_BAD_PARAMETER("null listener with non-empty mask");

}
