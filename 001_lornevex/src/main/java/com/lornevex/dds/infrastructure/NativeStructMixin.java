package com.lornevex.dds.infrastructure;

/**
 * Reads and writes a Struct through a native scratchpad obtained for the entity this object was
 * created on. Each public operation first checks that the entity is still alive.
 */
public abstract class NativeStructMixin
extends com.lornevex.dds.infrastructure.AbstractNativeObject {

    // =======================================================================
    // get_untyped
    // =======================================================================
    
    public final void get_untypedI(Struct struct) {
        check_entity_aliveI();
        
        check_for_null_argumentI(struct);
        
        // A scratchpad is borrowed for each call and handed back through return_scratchpadI once
        // the struct has been pulled.
        long nativeScratchpad = get_scratchpadI(get_native_entity());
        
        int retCode = get_native_structI(
            _entity.get_native_pointer(), nativeScratchpad, null);
        
        RETCODE_ERROR.check_return_codeI(retCode);
        
        struct.pull_from_nativeI(nativeScratchpad);
        
        return_scratchpadI(get_native_entity(), nativeScratchpad);
    }
    
    /**
     * Same as get_untypedI(Struct), except that other_arg is passed through to get_native_structI.
     */
    public final void get_untypedI(Struct struct, Object other_arg) {
        check_entity_aliveI();

        check_for_null_argumentI(struct);

        long nativeScratchpad = get_scratchpadI(get_native_entity());

        int retCode = get_native_structI(_entity.get_native_pointer(),
            nativeScratchpad, (Object)other_arg);
        RETCODE_ERROR.check_return_codeI(retCode);

        struct.pull_from_nativeI(nativeScratchpad);

        return_scratchpadI(get_native_entity(), nativeScratchpad);

    }
    
    // =======================================================================
    // set_untyped
    // =======================================================================
    
    public final void set_untypedI(
                                Struct struct, boolean use_default,
                                boolean use_profile, Object[] other_args) {

        check_entity_aliveI();
        
        // Perform local checks
        if (!use_default) {
            // With use_default the struct argument is never read, so it may be null.
            check_for_null_argumentI(struct);
            if (struct instanceof Qos) {
                ((Qos)struct).check_consistentI();
                
                // note that any structure needing to freeze its members
                // must do so in set_native_structI()
            }
        }
        
        long nativeEntity = get_native_entity();
        long nativeScratchpad = get_scratchpadI(nativeEntity);
        
        // Get the existing native structure to push the new policies onto...
        int retCode = get_native_structI(
                            nativeEntity, nativeScratchpad, null);
        RETCODE_ERROR.check_return_codeI(retCode);
        
        // Only the fields this struct pushes overwrite the native values read above. All other
        // fields keep the entity's current settings.
        if (!use_default) {
            struct.push_to_nativeI(nativeScratchpad);
        }
        
        // Now write the new native structure to the native entity
        retCode = set_native_structI(
                        nativeEntity, nativeScratchpad,
                        use_default, use_profile, other_args);
        RETCODE_ERROR.check_return_codeI(retCode);
        
        return_scratchpadI(nativeEntity, nativeScratchpad);
    }
    
    /**
     * INTERNAL
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     * Throws if <code>entity</code> has been deleted.
     * @precondition entity != null
     */
    protected NativeStructMixin(NativeObject entity) {
        super();
        AbstractNativeObject.check_aliveI(entity);
        _entity = entity;
    }
    
    /**
     * Returns a native scratchpad structure for the given native entity.
     */
    protected abstract long get_scratchpadI(long native_entity);
    
    /**
     * The default does nothing; subclasses may override it to release the scratchpad.
     */
    protected void return_scratchpadI(long nativeEntity, long scratchpad) {}

    protected abstract int get_native_structI(
            long nativeEntity, long nativeStruct, Object arg);

    protected abstract int set_native_structI(
            long nativeEntity, long nativeStruct,
            boolean use_default, boolean use_profile, Object[] other_args);
    
    /**
     * Drops the entity reference. get_native_entity requires _entity to be non-null.
     */
    public final void cleanup() {
        _entity = null;
    }
    
    // No other methods should be public!

    // =======================================================================
    // Safety
    // =======================================================================
    
    /**
     * @precondition this != null 
     */
    final void check_entity_aliveI() {
        AbstractNativeObject.check_aliveI(_entity); 
    }
    
    /**
     * Returns the native pointer of the entity on which the receiver was created
     * @precondition _entity != null
     */
    final long get_native_entity () {
        return _entity.get_native_pointer();
    }
    
    //
    // Data
    //
    private NativeObject _entity;
    
}
