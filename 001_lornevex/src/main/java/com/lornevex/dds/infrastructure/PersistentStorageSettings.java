package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Mirrors a native persistence settings struct. copy_from, equals, hashCode, pull_from_nativeI and
 * push_to_nativeI each cover all eleven fields, so a new field must be added to all five.
 */
public final class PersistentStorageSettings extends Struct {

    // PUBLIC VARIABLES
    /**
     * Settable 
    * Enable or disable persistence storage or persistence 
       service <p>

     */
    public boolean enable = false;

    /**
     * Settable 
    * Controls the name of the file, which stores data of 
       the persistence storage of persistence service. The name can contain 
       additional path and file name of the output file <p>

     */
    public String file_name = null;

    /**
     * Settable 
    * Specifies the location of the trace file. The name can 
       contain additional path and file name of the trace file <p>

     */
    public String trace_file_name = null;

    /**
     * Settable 
    * Specifies the journal kind 
       (see {@link PersistentJournalKind}.) <p>

     */
    public PersistentJournalKind journal_kind = PersistentJournalKind.WAL_PERSISTENT_JOURNAL;

    /**
     * Settable 
    * Specifies the behavior, when the persistent store is 
       synchronized with your memory or the journal file is written on your hard 
       disk. See {@link PersistentSynchronizationKind}.  <p>

     */
    public PersistentSynchronizationKind synchronization_kind = PersistentSynchronizationKind.NORMAL_PERSISTENT_SYNCHRONIZATION;

    /**
     * Settable 
    * Enable or disable vacuuming of samples in the 
       persistence storage. If it is enabled, samples being acknowledged by all 
       compatible datareaders will be purged from the storage in a background 
       thread. <p>

     */
    public boolean vacuum = true;

    /**
     * Settable 
    * Enable or disable restore of data from the persistence 
       storage. If it is disabled, all stored data will be purged prior to use. 
       <p>

     */
    public boolean restore = true;

    /**
     * Settable 
    * Specify initial, maximum amount and increment of 
       instances for dynamic instance cache  <p>

     */
    public AllocationSettings_t writer_instance_cache_allocation = new AllocationSettings_t(
        -2,
        -2,
        -1);

    /**
     * Settable 
    * Specify initial, maximum amount and increment of 
       samples for dynamic sample cache (per instance) <p>

     */
    public AllocationSettings_t writer_sample_cache_allocation = new AllocationSettings_t(
        32,
        32,
        -2);

    /**
     * Settable 
    * Specify whether current state of the cache (instances 
       and samples) should be kept in memory and updated immediately as 
       datawriter's stream of written instances and samples gets processed. This 
       setting also affects the behavior of the datareaders with read only 
       access to persistence storage (commissioner mode). <p>

     */
    public boolean writer_memory_state = true;

    /**
     * Settable 
    * Specify the frequency (in seconds) of checkpoints to 
       read from persistence storage.  <p>

     */
    public int reader_checkpoint_frequency = 1;

    /**
     * <p>Does not allocate memory
     */
    public PersistentStorageSettings() {
        // Leaves every field at its initializer: enable false, both names null, WAL journal,
        // NORMAL synchronization, vacuum and restore true, writer memory state true, and
        // checkpoint frequency 1.
        super();
    }

    /**
     * <p>Allocates memory
     */
    public PersistentStorageSettings(PersistentStorageSettings src) {
        super();
        // Field initializers run before this body, so both allocation objects already exist when
        // copy_from writes into them. src must be non-null.
        copy_from(src);
    }

    /**
     * <p>
     * <i>WARNING: This operation is not allocation-free; it may allocate from the heap.</i>
     */
    public void copy_from(PersistentStorageSettings src) {
        enable = src.enable;
        // Strings are immutable and the kinds are shared constants, so copying the reference
        // copies the value.
        file_name = src.file_name;
        trace_file_name = src.trace_file_name;
        journal_kind = src.journal_kind;
        synchronization_kind = src.synchronization_kind;
        vacuum = src.vacuum;
        restore = src.restore;
        // The allocation settings are mutable, so their values are copied into this object's own
        // instances. This keeps the two settings objects from sharing them.
        writer_instance_cache_allocation.copy_from(src.writer_instance_cache_allocation);
        writer_sample_cache_allocation.copy_from(src.writer_sample_cache_allocation);
        writer_memory_state = src.writer_memory_state;
        reader_checkpoint_frequency = src.reader_checkpoint_frequency;
    }

    public boolean equals(Object other) {

        // Null is handled first. Every other input then passes the type check before any field is
        // read.
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }

        if (!(other instanceof PersistentStorageSettings)) {
            return false;
        }

        PersistentStorageSettings o = (PersistentStorageSettings) other;

        if (enable != o.enable) {
            return false;
        }
        if (!(Utilities.equalsNullSafe(file_name, o.file_name))) {
            return false;
        }
        if (!(Utilities.equalsNullSafe(trace_file_name, o.trace_file_name))) {
            return false;
        }
        // Kinds are compared by identity. Each kind value has only one instance, because of the
        // private constructors and readResolve.
        if (journal_kind != o.journal_kind) {
            return false;
        }
        if (synchronization_kind != o.synchronization_kind) {
            return false;
        }
        if (vacuum != o.vacuum) {
            return false;
        }
        if (restore != o.restore) {
            return false;
        }
        if (!(writer_instance_cache_allocation.equals(o.writer_instance_cache_allocation))) {
            return false;
        }
        if (!(writer_sample_cache_allocation.equals(o.writer_sample_cache_allocation))) {
            return false;
        }
        if (writer_memory_state != o.writer_memory_state) {
            return false;
        }
        if (reader_checkpoint_frequency != o.reader_checkpoint_frequency) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the contribution of each field, with booleans counted as 0 or 1. Equal objects give
        // equal sums, and int overflow only wraps.
        int result = 0;

        result += (enable ? 1 : 0);

        result += Utilities.hashCodeNullSafe(file_name);

        result += Utilities.hashCodeNullSafe(trace_file_name);

        result += Utilities.hashCodeNullSafe(journal_kind);

        result += Utilities.hashCodeNullSafe(synchronization_kind);

        result += (vacuum ? 1 : 0);

        result += (restore ? 1 : 0);

        result += writer_instance_cache_allocation.hashCode();

        result += writer_sample_cache_allocation.hashCode();

        result += (writer_memory_state ? 1 : 0);

        result += reader_checkpoint_frequency;

        return result;
    }

    // Implementation
    protected void pull_from_nativeI(long native_peer) {

        int nativeEnable = get_native_enableI(native_peer);
        // Native flags come back as int, and any non-zero value means true.
        enable = (nativeEnable != 0);

        // Each name is read through the address of the native string field and turned into a Java
        // String.
        file_name = StringHelper.dup_native_stringI(get_native_file_name_ptrI(native_peer));

        trace_file_name = StringHelper.dup_native_stringI(get_native_trace_file_name_ptrI(native_peer));

        int nativeJournalKind = get_native_journal_kindI(native_peer);
        // The native integer is mapped back to a constant by ordinal, so it must be one of the
        // ordinals PersistentJournalKind defines.
        journal_kind = PersistentJournalKind.valueOf(nativeJournalKind);

        int nativeSynchronizationKind = get_native_synchronization_kindI(native_peer);
        synchronization_kind = PersistentSynchronizationKind.valueOf(nativeSynchronizationKind);

        int nativeVacuum = get_native_vacuumI(native_peer);
        vacuum = (nativeVacuum != 0);

        int nativeRestore = get_native_restoreI(native_peer);
        restore = (nativeRestore != 0);

        writer_instance_cache_allocation.pull_from_nativeI(
          get_native_writer_instance_cache_allocationI(native_peer));

        writer_sample_cache_allocation.pull_from_nativeI(
          get_native_writer_sample_cache_allocationI(native_peer));

        int nativeWriterMemoryState = get_native_writer_memory_stateI(native_peer);
        writer_memory_state = (nativeWriterMemoryState != 0);

        reader_checkpoint_frequency = get_native_reader_checkpoint_frequencyI(native_peer);
    }

    private static native int get_native_enableI(long native_peer);

    protected void push_to_nativeI(long native_peer) {

        PersistentStorageSettings.set_native_enableI(native_peer, enable);

        // A non-null name replaces the native string, and the return code is passed on for
        // checking. A null name releases the native string instead, so null also reaches the
        // native side.
        if (file_name != null) {
            int retCode = StringHelper.replace_native_stringI(
              PersistentStorageSettings.get_native_file_name_ptrI(native_peer),
              file_name);
            RETCODE_ERROR.check_return_codeI(retCode);
        } else {
            StringHelper.free_native_stringI(
              PersistentStorageSettings.get_native_file_name_ptrI(native_peer));
        }

        if (trace_file_name != null) {
            int retCode = StringHelper.replace_native_stringI(
              PersistentStorageSettings.get_native_trace_file_name_ptrI(native_peer),
              trace_file_name);
            RETCODE_ERROR.check_return_codeI(retCode);
        } else {
            StringHelper.free_native_stringI(
              PersistentStorageSettings.get_native_trace_file_name_ptrI(native_peer));
        }

        // Kinds are sent as their ordinals, so journal_kind and synchronization_kind must be
        // non-null here.
        PersistentStorageSettings.set_native_journal_kindI(native_peer,
        journal_kind.ordinal());

        PersistentStorageSettings.set_native_synchronization_kindI(
        native_peer, synchronization_kind.ordinal());

        PersistentStorageSettings.set_native_vacuumI(native_peer, vacuum);

        PersistentStorageSettings.set_native_restoreI(native_peer, restore);

        // Each allocation object pushes itself into its own nested native struct, found through
        // the accessor for that field.
        writer_instance_cache_allocation.push_to_nativeI(
          PersistentStorageSettings.get_native_writer_instance_cache_allocationI(native_peer));

        writer_sample_cache_allocation.push_to_nativeI(
          PersistentStorageSettings.get_native_writer_sample_cache_allocationI(native_peer));

        PersistentStorageSettings.set_native_writer_memory_stateI(native_peer, writer_memory_state);

        PersistentStorageSettings.set_native_reader_checkpoint_frequencyI(native_peer, reader_checkpoint_frequency);
    }

    private static native void set_native_enableI(long native_peer, boolean enable);

    private static native long get_native_file_name_ptrI(long native_peer);

    private static native long get_native_trace_file_name_ptrI(long native_peer);

    private static native int get_native_journal_kindI(long native_peer);

    private static native void set_native_journal_kindI(
      long native_peer, int journal_kind);

    private static native int get_native_synchronization_kindI(long native_peer);

    private static native void set_native_synchronization_kindI(
      long native_peer, int synchronization_kind);

    private static native int get_native_vacuumI(long native_peer);

    private static native void set_native_vacuumI(long native_peer, boolean vacuum);

    private static native int get_native_restoreI(long native_peer);

    private static native void set_native_restoreI(long native_peer, boolean restore);

    private static native long get_native_writer_instance_cache_allocationI(long native_peer);

    private static native long get_native_writer_sample_cache_allocationI(long native_peer);

    private static native int get_native_writer_memory_stateI(long native_peer);

    private static native void set_native_writer_memory_stateI(
      long native_peer, boolean writer_memory_state);

    private static native int get_native_reader_checkpoint_frequencyI(long native_peer);

    private static native void set_native_reader_checkpoint_frequencyI(
      long native_peer, int reader_checkpoint_frequency);
}
