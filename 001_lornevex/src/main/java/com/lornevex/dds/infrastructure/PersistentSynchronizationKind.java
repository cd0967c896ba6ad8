package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Specifies synchronization kinds of persistent journal. 
 * <table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b><i>Values:</i></b>
 * </td>
 * <td valign="top" width="90%">
 * <br>{@link #NORMAL_PERSISTENT_SYNCHRONIZATION}
 * <br>{@link #FULL_PERSISTENT_SYNCHRONIZATION}
 * <br>{@link #OFF_PERSISTENT_SYNCHRONIZATION}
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
public class PersistentSynchronizationKind extends com.lornevex.dds.util.Enum {
    /**
     * @see #NORMAL_PERSISTENT_SYNCHRONIZATION
     */
    final private static int _NORMAL_PERSISTENT_SYNCHRONIZATION = 0;

    /**
     * Data is written to memory mapped file only.  <p>

     */
    final public static PersistentSynchronizationKind NORMAL_PERSISTENT_SYNCHRONIZATION = new PersistentSynchronizationKind("NORMAL_PERSISTENT_SYNCHRONIZATION", _NORMAL_PERSISTENT_SYNCHRONIZATION);

    /**
     * @see #FULL_PERSISTENT_SYNCHRONIZATION
     */
    final private static int _FULL_PERSISTENT_SYNCHRONIZATION = 1;

    /**
     * Data is written to memory mapped file and 
       synchronized to disk. <p>

     */
    final public static PersistentSynchronizationKind FULL_PERSISTENT_SYNCHRONIZATION = new PersistentSynchronizationKind("FULL_PERSISTENT_SYNCHRONIZATION", _FULL_PERSISTENT_SYNCHRONIZATION);

    /**
     * @see #OFF_PERSISTENT_SYNCHRONIZATION
     */
    final private static int _OFF_PERSISTENT_SYNCHRONIZATION = 2;

    /**
     * Synchronization to disk of journal file is 
       disabled. <p>

     */
    final public static PersistentSynchronizationKind OFF_PERSISTENT_SYNCHRONIZATION = new PersistentSynchronizationKind("OFF_PERSISTENT_SYNCHRONIZATION", _OFF_PERSISTENT_SYNCHRONIZATION);

    /**
     * Returns the enum constant of this type with the specified ordinal.
     * 
     * @param ord
     *            The ordinal number.
     */
    static PersistentSynchronizationKind valueOf(int ord) {
        // The ordinals 0 to 2 above are the integers exchanged with native code, so they must keep
        // their numbering.
        return (PersistentSynchronizationKind) findByOrdinal(
          PersistentSynchronizationKind.class, ord);
    }

    /**
     * Swaps a deserialized copy for the shared constant, so identity comparisons of kinds stay
     * valid.
     */
    protected Object readResolve()
    throws ObjectStreamException {

        return valueOf(_ordinal);
    } 

    /**
     * Private, so the three constants above are the only instances created in code.
     */
    private PersistentSynchronizationKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
