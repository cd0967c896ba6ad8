package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 *  This QoS policy specifies whether or not data is stored and
 *  delivered to DataReaders that are discovered after it was sent.
 *
 * <p>
 *  Volatile durability is the default kind.
 * </p>
 * The following DurabilityQosPolicy fields are described:
 * <pre>
 * direct_communication
 * writer_depth
 * storage_settings (PersistentStorageSettings)
 * </pre>
 */
public final class DurabilityQosPolicy extends QosPolicy {

    /**
     *  Specifies the kind of Durability.  The default is
     *  VOLATILE_DURABILITY_QOS.
     *
     **/
    public DurabilityQosPolicyKind kind =
    DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS;
    
    /**
     * [DDS Extension] Whether the DataWriter communicates directly with
     * the DataReaders. The default is true.
     */
    public boolean direct_communication = true;
    
    /**
     * [DDS Extension] Defines the size of the DataWriter queue that
     * holds samples to be sent to late joining DataReaders.
     * 
     * <p>
     *  Can be set to AUTO_WRITER_DEPTH.
     * </p>
     **/
    public int writer_depth = AUTO_WRITER_DEPTH;

    /**
     * [DDS Extension] PERSISTENT and TRANSIENT durability-specific
     * storage settings.
     */
    public PersistentStorageSettings storage_settings;

    /**
     * Writer depth 0 is the automatic setting and is also the default.
     */
    public static final int AUTO_WRITER_DEPTH = 0;
    

    /**
     * storage_settings is always built here, so copy_from, equals and hashCode can dereference it
     * without a null check.
     */
    DurabilityQosPolicy() {
        super(QosPolicyId_t.DURABILITY_QOS_POLICY_ID);
        storage_settings = new PersistentStorageSettings();
    }
    
    /**
     * Copies storage settings into the existing object instead of sharing src's, so later changes
     * to src do not leak in.
     */
    public void copy_from(DurabilityQosPolicy src) {
        this.kind = src.kind;
        this.direct_communication = src.direct_communication;
        this.writer_depth = src.writer_depth;
        this.storage_settings.copy_from(src.storage_settings);
    }

    public void pull_from_nativeI(long native_policy) {
        {
            int nativeOrdinal =
                get_native_kindI(native_policy);
            // An ordinal with no declared kind gives whatever findByOrdinal returns for unknown
            // values.
            DurabilityQosPolicyKind t = DurabilityQosPolicyKind.valueOf(nativeOrdinal);
            this.kind = t;
        }
        this.direct_communication =
            get_native_direct_communicationI(native_policy);

        this.writer_depth =
            get_native_writer_depthI(native_policy);

        // The persistent settings are a sub-struct of the native policy; their address is fetched
        // and filled in place.
        long psPolicy = get_persistent_storage_settingsI(native_policy);
        storage_settings.pull_from_nativeI(psPolicy);
    }
    
    public void push_to_nativeI(long native_policy) {

        // A null kind cannot be turned into an ordinal, so it is reported before anything is
        // written to native memory.
        if(kind==null) {
            throw_cant_push_nullI();
        }

        set_native_kindI(native_policy,kind.ordinal());

        set_native_direct_communicationI(native_policy, direct_communication);

        set_native_writer_depthI(native_policy, writer_depth);
    
        long psPolicy = get_persistent_storage_settingsI(native_policy);
        storage_settings.push_to_nativeI(psPolicy);
    }

    public boolean equals(Object obj) {
        boolean eq = false;
        if (this == obj) {
            eq = true;
        } else if (obj instanceof DurabilityQosPolicy) {
            DurabilityQosPolicy o = (DurabilityQosPolicy) obj;
            // Kinds are shared singletons, so == compares them correctly.
            eq = this.kind == o.kind &&
            this.direct_communication == o.direct_communication &&
            this.writer_depth == o.writer_depth &&
            this.storage_settings.equals(o.storage_settings);
        }
        return eq;
    }

    public int hashCode() {
        return Utilities.hashCodeNullSafe(kind) +
                (direct_communication?1:0) +
                writer_depth + storage_settings.hashCode();
    }

    private static native int get_native_kindI(long native_policy);
    private static native void set_native_kindI(long native_policy, int b);

    private static native boolean get_native_direct_communicationI(long native_policy);
    private static native void set_native_direct_communicationI(long native_policy, boolean b);

    private static native int get_native_writer_depthI(long native_policy);
    private static native void set_native_writer_depthI(long native_policy, int b);

    private static native long get_persistent_storage_settingsI(long native_policy);
}
