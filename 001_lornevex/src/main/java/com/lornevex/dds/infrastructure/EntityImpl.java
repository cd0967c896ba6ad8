package com.lornevex.dds.infrastructure;

/**
 * Provides methods to manage generic entities. 
 */
public class EntityImpl
extends AbstractNativeObject
implements Entity
{
    /**
     * Stays null until initializeQosMixin runs. QoS accessors and cleanup_entity_objects
     * dereference it, so it must be set first.
     */
    private NativeStructMixin _qosMixin = null;
    private final NativeListenerMixin _listenerMixin;
    private StatusConditionImpl _statusCondition;    

    /**
     * Create the object, initialize the mixins, and wire up the handles
     * appropriately.
     * 
     * @param native_entity
     *            Native entity pointer.
     * @param qos_wrapper
     *            Object for pulling/pushing entity QoS.
     * @param listener_wrapper
     *            Object for pulling/pushing entity Listeners.
     */
    public EntityImpl(
            long native_entity,
            NativeStructMixin qos_wrapper,
            NativeListenerMixin listener_wrapper) {

        // Native pointer, listener mixin and status condition are set up before the QoS mixin is
        // attached.
        this(native_entity, listener_wrapper);
        initializeQosMixin(qos_wrapper);
    }

    // -----------------------------------------------------------------------
    // Accessors for properties exposed in QoS
    // -----------------------------------------------------------------------
    
    public final void get_untyped_qos(Qos qos) {
        // Delegates directly to the mixin, which must already be set.
        _qosMixin.get_untypedI(qos);
    }
    
    public final void set_untyped_qos(Qos qos, boolean use_default, java.lang.Object[] other_args) {    
        // The third argument is always false on this path.
        _qosMixin.set_untypedI(qos, use_default, false, other_args);
    }

    // -----------------------------------------------------------------------
    // Accessors for listener
    // -----------------------------------------------------------------------

    // @hidden
    public final Listener get_untyped_listenerI() {
        check_aliveI();
        return _listenerMixin.get_untyped_listenerI();
    }

    // @hidden
    public final void set_untyped_listenerI(
            Listener listener , int mask) {
        check_aliveI();
        _listenerMixin.set_untyped_listenerI(listener, mask);
    }

    /**
     * Provides common cleanup for native entities.
     */
    public void cleanup() {
        // The native pointer is cleared before the wrapper objects are cleaned up.
        clear_native_pointer();
        cleanup_entity_objects();
    }

    /**
     * \detailsFormat
     * 
     * ::RETCODE_ERROR is thrown if enabling the entity failed due to some
     * unexpected error.
     */
    public final void enable() {
        check_aliveI();

        // The native return code is passed to check_return_codeI below.
        int retCode = DDS_Entity_enable(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public StatusCondition get_statuscondition(){
        check_aliveI();
        return _statusCondition;
    }

    public int get_status_changes(){
        check_aliveI();
        return DDS_Entity_get_status_changes(get_native_pointer());
    }

    /**
     * \detailsFormat
     * 
     * Retrieves the instance handle of this active entity.
     * 
     */
    public InstanceHandle_t get_instance_handle() {
        check_aliveI();

        InstanceHandle_t handle = new InstanceHandle_t();
        // The native call fills the handle's byte array and packs two values into the int:
        // validity in the upper 16 bits, byte length in the lower 16. Example: 0x00010010 gives
        // is_valid 1 and length 16.
        int isValidAndLength = DDS_Entity_get_instance_handle(
                get_native_pointer(),
                handle.get_valuesI());
        handle.is_valid = isValidAndLength >> 16;
        handle.set_lengthI(isValidAndLength & 0xFFFF);
        return handle;
    }

    /**
     * Must be paired with unlock(). Neither method calls check_aliveI first.
     */
    public void lock() {          
        lock_native_entityI(get_native_pointer());        
    }

    public void unlock() {
        unlock_native_entityI(get_native_pointer());
    }

    // -----------------------------------------------------------------------
    // Internal
    // -----------------------------------------------------------------------

    /**
     * Intended for internal use only.  Create the object, initialize low-level
     * state, but do not set up the mixins.  You must call
     * {@link #initializeQosMixin(NativeStructMixin)} before the object is
     * ready for use.
     * 
     * @param native_entity
     *            Native entity pointer.
     * @param listener_mixin
     *            Object for pulling/pushing entity Listeners.
     */
    protected EntityImpl(
            long native_entity,
            NativeListenerMixin listener_mixin) {

        super(native_entity);

        // The listener mixin is final, so this constructor is the only place it can be set.
        if (listener_mixin == null)
            throw new NullPointerException("null listener wrapper");

        _listenerMixin = listener_mixin;
        // Created once from the native entity, so get_statuscondition returns the same object on
        // every call.
        _statusCondition = new StatusConditionImpl(this, DDS_Entity_get_statuscondition(native_entity));
    }

    /**
     * Cleans up entity objects when {@link #cleanup()} is called by a
     * subclass. Those include the QoS wrapper, listener wrapper and the status
     * condition.
     */
    protected final void cleanup_entity_objects() {
        // Cleans up the listener mixin, then the status condition, then the QoS mixin. _qosMixin
        // must be non-null at this point.
        _listenerMixin.cleanup();
        _statusCondition.cleanup();
        _qosMixin.cleanup();
    }

    // @hidden
    protected final void initializeQosMixin(NativeStructMixin qos_mixin) {
        // Rejected here so a missing QoS wrapper fails at construction rather than on first use or
        // during cleanup.
        if (qos_mixin == null)
            throw new NullPointerException("null QoS wrapper");

        _qosMixin = qos_mixin;
    }
    
    public static final void lock_native_entityI(long native_entity){
        // Static so it works on a raw native pointer without an EntityImpl instance. A failing
        // return code is checked here.
        int retCode = DDS_Entity_lockI(native_entity);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public static final void unlock_native_entityI(long native_entity){
        int retCode =DDS_Entity_unlockI(native_entity);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    private static native int DDS_Entity_enable(
            long native_entity);

    private static native long DDS_Entity_get_statuscondition(
            long native_entity);

    private static native int DDS_Entity_get_status_changes(
            long native_entity);

    private static native int DDS_Entity_get_instance_handle(
            long native_entity,
            byte[] handle_values);
    
    public static native int DDS_Entity_lockI(long native_entity);
    
    public static native int DDS_Entity_unlockI(long native_entity);
}
