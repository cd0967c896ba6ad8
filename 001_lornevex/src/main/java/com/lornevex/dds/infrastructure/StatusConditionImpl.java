/*
 * Wraps a native status condition pointer together with the Java entity that owns it. The
 * constructor creates a JNI global reference for this object, each of the four public accessors
 * checks liveness before calling native code with the stored pointer, and cleanup releases the
 * owner, the pointer and the global reference.
 */
package com.lornevex.dds.infrastructure;

public class StatusConditionImpl extends AbstractNativeObject implements StatusCondition, NativeCondition {
    
    private Entity owner = null;
    
    
    public StatusConditionImpl(Entity owner, long nativeStatusCondition) {
	super(nativeStatusCondition);
	// The global reference is created right after the base class stores the pointer, and it is
	// deleted in cleanup.
	this.create_jni_global_ref(this.get_native_pointer());
	this.owner = owner;
    }
    
    private native void create_jni_global_ref(long native_pointer);
    private native void delete_jni_global_ref(long native_pointer);
    
    // --- From StatusCondition -------------------------------------------- //
    
    public int get_enabled_statuses() {
	this.check_aliveI();
        return DDS_StatusCondition_get_enabled_statuses(
	    this.get_native_pointer());
    }

    public void set_enabled_statuses(int mask) {
	this.check_aliveI();
        int retcode = DDS_StatusCondition_set_enabled_statuses(
	    this.get_native_pointer(), mask);
        RETCODE_ERROR.check_return_codeI(retcode);
    }

    public Entity get_entity() {
	this.check_aliveI();
        // Returns the owner given at construction, with no native lookup.
        return this.owner;
    }

    // --- From Condition -------------------------------------------------- //

    public boolean get_trigger_value() {
	this.check_aliveI();
        return DDS_StatusCondition_get_trigger_value(
	    this.get_native_pointer());
    }

    // --- From AbstractNativeObject       -------------------------------- //
    
    public void cleanup() {
        // The pointer is saved first because clear_native_pointer runs before
        // delete_jni_global_ref, which still needs the address.
        long cacheNativePointer = this.get_native_pointer();
	this.owner = null;
	this.clear_native_pointer();
	this.delete_jni_global_ref(cacheNativePointer);
    }
    
    
    // --- Native accessors: ---------------------------------------------  //

    private native int DDS_StatusCondition_get_enabled_statuses(
	long native_pointer);
    private native int DDS_StatusCondition_set_enabled_statuses(
	long native_pointer, int mask);
    private native boolean DDS_StatusCondition_get_trigger_value(
	long native_pointer);

}
