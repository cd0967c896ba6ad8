package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Type-safe enum whose ordinals 0 to 3 are exchanged with native code through ordinal() and
 * valueOf(int). The numbers must stay in step with the native enumeration.
 */
public class DataReaderInstanceRemovalKind extends
                                             com.lornevex.dds.util.Enum {

    /**
     * Never remove instances when the instance resource limit is reached,
     * even if there are instances in the not alive or empty states.
     */
    public static final DataReaderInstanceRemovalKind NO_INSTANCE_REMOVAL = 
        new DataReaderInstanceRemovalKind("NO_INSTANCE_REMOVAL", 0);

    /**
     * Only remove instances which are considered empty when the instance
     * resource limit is reached.
     */
    public static final DataReaderInstanceRemovalKind EMPTY_INSTANCE_REMOVAL = 
        new DataReaderInstanceRemovalKind("EMPTY_INSTANCE_REMOVAL", 1);

    /**
     * Only remove instances which are considered empty if, in addition,
     * they have been fully processed when the instance resource limit is
     * reached.
     */
    public static final DataReaderInstanceRemovalKind FULLY_PROCESSED_INSTANCE_REMOVAL = 
        new DataReaderInstanceRemovalKind("FULLY_PROCESSED_INSTANCE_REMOVAL", 2);

    /**
     * Remove any instances when the instance resource limit is reached,
     * no matter whether they are considered empty or not.
     */
    public static final DataReaderInstanceRemovalKind ANY_INSTANCE_REMOVAL = 
        new DataReaderInstanceRemovalKind("ANY_INSTANCE_REMOVAL", 3);
                                      
    // --- From Enum: ------------------------------------------------------->

    /** @hidden */
    static DataReaderInstanceRemovalKind valueOf(int ordinal) {
        return (DataReaderInstanceRemovalKind)findByOrdinal(
            DataReaderInstanceRemovalKind.class, ordinal);
    }

    /** @hidden */
    protected Object readResolve() throws ObjectStreamException {
        // Deserialization returns the shared constant for the ordinal, so identity comparisons
        // keep working.
        return valueOf(_ordinal);
    }

    // --- DataReaderInstanceRemovalKind: --------------------------------------------------->

    private DataReaderInstanceRemovalKind(String name, int ordinal) {
        // Private, so the four constants above are the only instances.
        super(name, ordinal);
    }
    
} /* DataReaderInstanceRemovalKind */
