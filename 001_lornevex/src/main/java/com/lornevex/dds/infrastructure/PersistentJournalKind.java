package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Specifies the type of persistent journal. 
 * <table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b><i>Values:</i></b>
 * </td>
 * <td valign="top" width="90%">
 * <br>{@link #DELETE_PERSISTENT_JOURNAL}
 * <br>{@link #TRUNCATE_PERSISTENT_JOURNAL}
 * <br>{@link #PERSIST_PERSISTENT_JOURNAL}
 * <br>{@link #MEMORY_PERSISTENT_JOURNAL}
 * <br>{@link #WAL_PERSISTENT_JOURNAL}
 * <br>{@link #OFF_PERSISTENT_JOURNAL}
 * </td>
 * </tr>
 * </table>
 * <br><br><table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b><i>See:</i></b>
 * </td>
 * <td valign="top" width="90%">
 * <br>{@link PersistentStorageSettings}
 * <br>{@link PersistentStorageSettings.journal_kind}
 * <br>{@link PersistentStorageSettings.synchronization_kind}
 * </td>
 * </tr>
 * </table>
 */
public class PersistentJournalKind extends com.lornevex.dds.util.Enum {
    /**
     * @see #DELETE_PERSISTENT_JOURNAL
     */
    final private static int _DELETE_PERSISTENT_JOURNAL = 0;

    /**
     * The data store journal file is deleted after the online data
       store has been created (during persistent store alive period). It is
       deleted before restoring the online data store (during persistent
       store recovery process).
       <p>
       For description see:
       {@link TRUNCATE_PERSISTENT_JOURNAL}.
     */
    final public static PersistentJournalKind DELETE_PERSISTENT_JOURNAL = new PersistentJournalKind("DELETE_PERSISTENT_JOURNAL", _DELETE_PERSISTENT_JOURNAL);

    /**
     * @see #TRUNCATE_PERSISTENT_JOURNAL
     */
    final private static int _TRUNCATE_PERSISTENT_JOURNAL = 1;

    /**
     * The data store journal file is always truncated after 
       the online data store has been created (during persistent store alive 
       period). It is truncated before restoring the online data store 
       (during persistent store recovery process). In case the journal file 
       that should be truncated is in use or if there is no read \ write 
       permissions for the file an error will occur. <p>

     */
    final public static PersistentJournalKind TRUNCATE_PERSISTENT_JOURNAL = new PersistentJournalKind("TRUNCATE_PERSISTENT_JOURNAL", _TRUNCATE_PERSISTENT_JOURNAL);

    /**
     * @see #PERSIST_PERSISTENT_JOURNAL
     */
    final private static int _PERSIST_PERSISTENT_JOURNAL = 2;

    /**
     * The data store journal file is never truncated and 
       therefore can grow without bound. It is treated the same way as all 
       the other persistency store files. If the file exists and it configured 
       to be restored the online data store will be restored from it. If the 
       file doesn't exist and it configured to be restored it is simply ignored.<p>
       All other aspects are the same as the settings for 
       {@link TRUNCATE_PERSISTENT_JOURNAL}.

     */
    final public static PersistentJournalKind PERSIST_PERSISTENT_JOURNAL = new PersistentJournalKind("PERSIST_PERSISTENT_JOURNAL", _PERSIST_PERSISTENT_JOURNAL);

    /**
     * @see #MEMORY_PERSISTENT_JOURNAL
     */
    final private static int _MEMORY_PERSISTENT_JOURNAL = 3;

    /**
     * A dynamically allocated block in memory is used 
       instead of writing to disk a new journal file. The block contains the 
       metadata of the journal file and therefore allows grow-ability without 
       bound. Since it is a memory block it is less reliant when the disk it 
       used gets full.<p>
 A handler to the block is maintained by the storage.  Even
       though it means one less file to manage, the process is very similar to 
       {@link TRUNCATE_PERSISTENT_JOURNAL} since the block is truncated and deleted 
       exactly in the same way as the journal file.<p>
 When OS runs out of disk space, it does not affect run
       time performance. <p>
       <i>Note: Memory Journal is currently not supported</i><p>


     */
    final public static PersistentJournalKind MEMORY_PERSISTENT_JOURNAL = new PersistentJournalKind("MEMORY_PERSISTENT_JOURNAL", _MEMORY_PERSISTENT_JOURNAL);

    /**
     * @see #WAL_PERSISTENT_JOURNAL
     */
    final private static int _WAL_PERSISTENT_JOURNAL = 4;

    /**
     * <i>Write Ahead Logging</i> ensures that the 
       information is written in a fail safe way. No transactions will be lost. 
       A word about: "transactions are not lost". In essence, they are not lost
       in the same way that they are not lost in DDS without persistence. If
       the DataWriter writes the data faster than it can be propagated, and
       the user hasn't configured resource limits appropriately, the DataWriter
       can run out of memory (HeapMemoryExhausted error) or lose data (max_samples_exceeded
       error). Similarly, if the user is writing data faster than the
       disk can write it to storage, the same type of problems can arise. <p>
 The planned usage would be to have one WAL file for each storage
       type.  Some storage types might also opt to use {@link TRUNCATE_PERSISTENT_JOURNAL} 
       in order to keep some historical data for reader initialization. <p>

     */
    final public static PersistentJournalKind WAL_PERSISTENT_JOURNAL = new PersistentJournalKind("WAL_PERSISTENT_JOURNAL", _WAL_PERSISTENT_JOURNAL);

    /**
     * @see #OFF_PERSISTENT_JOURNAL
     */
    final private static int _OFF_PERSISTENT_JOURNAL = 5;

    /**
     * No journal file is used.<p>

     */
    final public static PersistentJournalKind OFF_PERSISTENT_JOURNAL = new PersistentJournalKind("OFF_PERSISTENT_JOURNAL", _OFF_PERSISTENT_JOURNAL);

    /**
     * Returns the enum constant of this type with the specified ordinal.
     * 
     * @param ord
     *            The ordinal number.
     */
    static PersistentJournalKind valueOf(int ord) {
        // The ordinals 0 to 5 above are the integers exchanged with native code through this
        // method and ordinal(). Renumbering or reordering them changes which journal kind a native
        // value means.
        return (PersistentJournalKind) findByOrdinal(
          PersistentJournalKind.class, ord);
    }

    /**
     * Java deserialization creates a fresh object. Returning the shared constant for the same
     * ordinal keeps each kind a single instance, which the == comparisons in
     * PersistentStorageSettings.equals depend on.
     */
    protected Object readResolve()
    throws ObjectStreamException {

        // _ordinal comes from the deserialized object. A value with no matching constant gets
        // whatever findByOrdinal gives for an unknown ordinal.
        return valueOf(_ordinal);
    } 

    /**
     * The private constructor makes the six constants above the only instances, apart from those
     * made by deserialization, which readResolve replaces.
     */
    private PersistentJournalKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
