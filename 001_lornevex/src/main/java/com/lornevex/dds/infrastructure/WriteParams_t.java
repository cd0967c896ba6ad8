/*
 * Holds parameters for a write: sample identities, a source timestamp, a cookie, an instance
 * handle, priority, flag bits, a replace flag and three GUIDs. Nested structs are kept as field
 * objects that the constructors, copy_from and reset fill in place. push_to_nativeI and
 * pull_from_nativeI walk the fields in the same order: each gets a pointer to a nested native
 * struct and lets that struct copy itself, while scalars go through setter and getter calls.
 * equals compares all eleven fields, and hashCode sums their hashes.
 */
package com.lornevex.dds.infrastructure;

/**
 * \dref_WriteParams_t
 */
public final class WriteParams_t extends Struct
implements Copyable, PublicationPriority {

    /*****************************************************
     * INSTANCE
     *****************************************************/  

    /**
     * \dref_WriteParams_t_replace_auto
     * \default `DDS_BOOLEAN_FALSE`
     */
    public boolean replace_auto = false;

    /**
     * \dref_WriteParams_t_identity
     * \default \ref SAMPLE_IDENTITY_AUTO
     */
    public SampleIdentity_t identity =
        new SampleIdentity_t(SampleIdentity_t.AUTO_SAMPLE_IDENTITY);

    /**
     * \dref_WriteParams_t_related_sample_identity
     * \default \ref RELATED_SAMPLE_IDENTITY_UNKNOWN
     */
    public final SampleIdentity_t related_sample_identity =
        new SampleIdentity_t(SampleIdentity_t.UNKNOWN_SAMPLE_IDENTITY);

    /**
     * \dref_WriteParams_t_source_timestamp
     * \default {@link Time_t#TIME_INVALID Time_t.TIME_INVALID}
     */
    public Time_t source_timestamp =
        new Time_t(Time_t.TIME_INVALID);

    /**
     * \dref_WriteParams_t_cookie
     * \dref_Cookie_t_default
     */
    public final Cookie_t cookie = new Cookie_t();

    /**
     * \dref_WriteParams_t_handle
     * \default \ref InstanceHandle_t.HANDLE_NIL
     */
    public InstanceHandle_t handle = new InstanceHandle_t();

    /**
     * \dref_WriteParams_t_priority
     * \defaulted \ref DDS_PRIORITY_DEFAULT
     */
    public int priority = 0;

    /**
     * \dref_WriteParams_t_flag
     * \defaulted #DDS_WRITE_PARAMS_NO_FLAG
     */    
    public int flag = 0;

    /**
     * \dref_WriteParams_t_source_guid
     * \default \ref GUID_AUTO
     */
    public GUID_t source_guid =
        new GUID_t(GUID_t.GUID_AUTO);

    /**
     * \dref_WriteParams_t_related_source_guid
     * \default \ref GUID_UNKNOWN
     */
    public GUID_t related_source_guid = new GUID_t();

    /**
     * \dref_WriteParams_t_related_reader_guid
     * \default \ref GUID_UNKNOWN
     */
    public GUID_t related_reader_guid = new GUID_t();



    // Java Only ================================

    /**
     * Creates a new WriteParams_t with a handle equal to InstanceHandle_t.HANDLE_NIL.
     */
    public WriteParams_t() {
        // Runs only when the JVM has assertions enabled. It confirms that a freshly built handle
        // starts as HANDLE_NIL.
        assert InstanceHandle_t.HANDLE_NIL.equals(handle);
    }  

    public WriteParams_t(
        boolean replace_auto,
        SampleIdentity_t identity,
        SampleIdentity_t related_sample_identity,
        Time_t source_timestamp,
        Cookie_t cookie,
        InstanceHandle_t handle,
        int priority,
        int flag,
        GUID_t source_guid,
        GUID_t related_source_guid,
        GUID_t related_reader_guid) {

        // Values are copied into this object's own nested instances; no argument reference is
        // stored. A null source_timestamp or cookie throws NullPointerException when its fields
        // are read.
        this.replace_auto = replace_auto;
        this.identity.copy_from(identity);
        this.related_sample_identity.copy_from(related_sample_identity);
        // Time_t is copied through its sec and nanosec fields rather than with copy_from.
        this.source_timestamp.sec = source_timestamp.sec;
        this.source_timestamp.nanosec = source_timestamp.nanosec;
        // cookie is final, so only its value is copied into the existing object.
        this.cookie.value.copy_from(cookie.value);
        this.handle.copy_from(handle);
        this.priority = priority;
        this.flag = flag;
        this.source_guid.copy_from(source_guid);
        this.related_source_guid.copy_from(related_source_guid);
        this.related_reader_guid.copy_from(related_reader_guid);
    }

    public Object copy_from(Object src) {

        // src must be a WriteParams_t. Any other type throws ClassCastException, and null throws
        // NullPointerException at the first field read.
        WriteParams_t typedSrc = (WriteParams_t)src;

        this.replace_auto = typedSrc.replace_auto;
        this.identity.copy_from(typedSrc.identity);
        this.related_sample_identity.copy_from(typedSrc.related_sample_identity);
        this.source_timestamp.sec = typedSrc.source_timestamp.sec;
        this.source_timestamp.nanosec = typedSrc.source_timestamp.nanosec;
        this.cookie.value.copy_from(typedSrc.cookie.value);
        this.handle.copy_from(typedSrc.handle);
        this.priority = typedSrc.priority;
        this.flag = typedSrc.flag;
        this.source_guid.copy_from(typedSrc.source_guid);
        this.related_source_guid.copy_from(typedSrc.related_source_guid);
        this.related_reader_guid.copy_from(typedSrc.related_reader_guid);

        // Returns this, so callers can use the result of the copy directly.
        return this;
    }    

    public boolean equals(Object other) {

        // && binds tighter than ||, so the instanceof test and every field test form one
        // conjunction that is tried only when this and other are different references. An object
        // of another type stops at instanceof, before any cast.
        return
        this == other ||
        ( other instanceof WriteParams_t ) &&
        ( ((WriteParams_t) other).identity.equals(this.identity) ) &&
        ( ((WriteParams_t) other).source_timestamp.equals(this.source_timestamp) ) &&
        ( ((WriteParams_t) other).cookie.equals(this.cookie) ) &&
        ( ((WriteParams_t) other).handle.equals(this.handle) )  &&
        ( ((WriteParams_t) other).priority == this.priority) &&
        ( ((WriteParams_t) other).flag == this.flag) &&
        ( ((WriteParams_t) other).source_guid.equals(this.source_guid) ) &&
        ( ((WriteParams_t) other).related_source_guid.equals(this.related_source_guid) )&&
        ( ((WriteParams_t) other).related_reader_guid.equals(this.related_reader_guid) )&&
        ( ((WriteParams_t) other).related_sample_identity.equals(this.related_sample_identity) )&&
        ( ((WriteParams_t) other).replace_auto == this.replace_auto );
    }

    /**
     * replace_auto adds 1231 for true or 1237 for false, the values Boolean.hashCode uses. A
     * default object hashes to the sum of its nested hashes plus priority 0, flag 0 and 1237.
     */
    public int hashCode() {
        return
            this.identity.hashCode() +
            this.source_timestamp.hashCode() +
            this.cookie.hashCode() +
            this.handle.hashCode() +
            this.priority +
            this.related_sample_identity.hashCode() +
            this.source_guid.hashCode() +
            this.related_source_guid.hashCode() +
            this.related_reader_guid.hashCode() +
            this.flag +
            ((replace_auto)?1231:1237);
    }

    /**
     * Restores only identity, the timestamp and the three GUIDs, and all three GUIDs become
     * GUID_UNKNOWN. replace_auto, related_sample_identity, cookie, handle, priority and flag keep
     * their current values.
     */
    public void reset(){
   	 identity.copy_from(SampleIdentity_t.AUTO_SAMPLE_IDENTITY);
   	 source_timestamp.copy_from(Time_t.TIME_INVALID);
   	 source_guid.copy_from(GUID_t.GUID_UNKNOWN);
   	 related_source_guid.copy_from(GUID_t.GUID_UNKNOWN);
   	 related_reader_guid.copy_from(GUID_t.GUID_UNKNOWN);
   }    
    
    
    
    public void pull_from_nativeI(long native_peer) {
      // Each nested struct is reached by asking for a pointer into native_peer and letting the
      // field read itself from that address.
      long nativeIdentity = get_native_identityI(native_peer);
      identity.pull_from_nativeI(nativeIdentity);

      long nativeTimestamp = get_native_source_timestampI(native_peer);
      source_timestamp.pull_from_nativeI(nativeTimestamp);

      long nativeCookie = get_native_cookieI(native_peer);
      cookie.pull_from_nativeI(nativeCookie);

      long nativeHandle = get_native_handleI(native_peer);
      handle.pull_from_nativeI(nativeHandle);

      long nativeRelatedSampleIdentity = get_native_related_sample_identityI(native_peer);
      related_sample_identity.pull_from_nativeI(nativeRelatedSampleIdentity);

      // The native getter returns a long, and any non-zero value becomes true.
      replace_auto = get_native_replace_autoI(native_peer) != 0L;

      // Scalars are read straight from native_peer, with no nested pointer.
      priority = get_native_priorityI(native_peer) ; 
      flag = get_native_flagI(native_peer) ; 

      long nativeSourceGuid = get_native_source_guidI(native_peer);
      source_guid.pull_from_nativeI(nativeSourceGuid);

      long nativeRelatedSourceGuid = get_native_related_source_guidI(native_peer);
      related_source_guid.pull_from_nativeI(nativeRelatedSourceGuid);

      long nativeRelatedReaderGuid = get_native_related_reader_guidI(native_peer);
      related_reader_guid.pull_from_nativeI(nativeRelatedReaderGuid);

    }

    public void push_to_nativeI(long native_peer) {
        // Mirrors pull_from_nativeI field for field, writing each nested struct through its
        // pointer into native_peer.
        long nativeIdentity = get_native_identityI(native_peer);
        identity.push_to_nativeI(nativeIdentity);

        long nativeTimestamp = get_native_source_timestampI(native_peer);
        source_timestamp.push_to_nativeI(nativeTimestamp);

        long nativeCookie = get_native_cookieI(native_peer);
        cookie.push_to_nativeI(nativeCookie);

        long nativeHandle = get_native_handleI(native_peer);
        handle.push_to_nativeI(nativeHandle);

        long nativeRelatedSampleIdentity = get_native_related_sample_identityI(native_peer);
        related_sample_identity.push_to_nativeI(nativeRelatedSampleIdentity);

        // replace_auto crosses as a boolean when written but comes back as a long when read.
        set_native_replace_autoI(native_peer, replace_auto);

        set_native_priorityI(native_peer, this.priority);
        set_native_flagI(native_peer, this.flag);

        long nativeSourceGuid = get_native_source_guidI(native_peer);
        source_guid.push_to_nativeI(nativeSourceGuid);

        long nativeRelatedSourceGuid = get_native_related_source_guidI(native_peer);
        related_source_guid.push_to_nativeI(nativeRelatedSourceGuid);

        long nativeRelatedReaderGuid = get_native_related_reader_guidI(native_peer);
        related_reader_guid.push_to_nativeI(nativeRelatedReaderGuid);
    }

    /*****************************************************
     * JNI NATIVE METHODS
     *****************************************************/  
    private static native long get_native_identityI(long native_peer);
    private static native long get_native_source_timestampI(long native_peer);
    private static native long get_native_cookieI(long native_peer);
    private static native long get_native_handleI(long native_peer);
    private static native long get_native_related_sample_identityI(long native_peer);
    /**
     * Returns the flag as a long, which pull_from_nativeI tests against zero.
     */
    private static native long get_native_replace_autoI(long native_peer);
    private static native void set_native_replace_autoI(long native_peer, boolean replace_auto);
    private static native int get_native_priorityI(long native_peer);
    private static native void set_native_priorityI(long native_peer, int priority);
    private static native int get_native_flagI(long native_peer);
    private static native void set_native_flagI(long native_peer, int flag);
    private static native long get_native_source_guidI(long native_peer);
    private static native long get_native_related_source_guidI(long native_peer); 
    private static native long get_native_related_reader_guidI(long native_peer); 
}
