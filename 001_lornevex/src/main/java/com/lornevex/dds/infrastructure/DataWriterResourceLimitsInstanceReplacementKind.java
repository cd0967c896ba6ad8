/*
 * Fixed set of six instance-replacement choices, ordinals 0 to 5, built on the library's Enum base
 * class. valueOf turns an ordinal from native code back into the shared constant. readResolve
 * makes deserialization return that same constant, so comparisons with ==, as in the
 * resource-limits policy, keep working.
 */
package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/*e \dref_DataWriterResourceLimitsInstanceReplacementKind
 */
public class  DataWriterResourceLimitsInstanceReplacementKind extends com.lornevex.dds.util.Enum {
    /**
     * Default kind.
     * \dref_DataWriterResourceLimitsInstanceReplacementKind_UNREGISTERED_INSTANCE_REPLACEMENT
     */

    public static final DataWriterResourceLimitsInstanceReplacementKind UNREGISTERED_INSTANCE_REPLACEMENT=
        new DataWriterResourceLimitsInstanceReplacementKind(
            "UNREGISTERED_INSTANCE_REPLACEMENT", 0);

    /*i \dref_DataWriterResourceLimitsInstanceReplacementKind_ALIVE_INSTANCE_REPLACEMENT */
    public static final DataWriterResourceLimitsInstanceReplacementKind ALIVE_INSTANCE_REPLACEMENT = 
        new DataWriterResourceLimitsInstanceReplacementKind(
            "ALIVE_INSTANCE_REPLACEMENT", 1);

    /*e \dref_DataWriterResourceLimitsInstanceReplacementKind_DISPOSED_INSTANCE_REPLACEMENT */
    public static final DataWriterResourceLimitsInstanceReplacementKind DISPOSED_INSTANCE_REPLACEMENT = 
        new DataWriterResourceLimitsInstanceReplacementKind(
            "DISPOSED_INSTANCE_REPLACEMENT", 2);

    /*i \dref_DataWriterResourceLimitsInstanceReplacementKind_ALIVE_THEN_DISPOSED_INSTANCE_REPLACEMENT */
    public static final DataWriterResourceLimitsInstanceReplacementKind ALIVE_THEN_DISPOSED_INSTANCE_REPLACEMENT = 
        new DataWriterResourceLimitsInstanceReplacementKind(
            "ALIVE_THEN_DISPOSED_INSTANCE_REPLACEMENT", 3);

    /*i \dref_DataWriterResourceLimitsInstanceReplacementKind_DISPOSED_THEN_ALIVE_INSTANCE_REPLACEMENT */
    public static final DataWriterResourceLimitsInstanceReplacementKind DISPOSED_THEN_ALIVE_INSTANCE_REPLACEMENT = 
        new DataWriterResourceLimitsInstanceReplacementKind(
            "DISPOSED_THEN_ALIVE_INSTANCE_REPLACEMENT", 4);

    /*i \dref_DataWriterResourceLimitsInstanceReplacementKind_ALIVE_OR_DISPOSED_INSTANCE_REPLACEMENT */
    public static final DataWriterResourceLimitsInstanceReplacementKind ALIVE_OR_DISPOSED_INSTANCE_REPLACEMENT = 
        new DataWriterResourceLimitsInstanceReplacementKind(
            "ALIVE_OR_DISPOSED_INSTANCE_REPLACEMENT", 5);

    // ---------------------------------------------------------------------
    // Package Methods: 
    // ---------------------------------------------------------------------
    static DataWriterResourceLimitsInstanceReplacementKind valueOf (int ordinal) {

        // Looks up this class's constants by ordinal; for example, 3 yields
        // ALIVE_THEN_DISPOSED_INSTANCE_REPLACEMENT. What an ordinal outside 0 to 5 yields depends
        // on findByOrdinal.
        return (DataWriterResourceLimitsInstanceReplacementKind) findByOrdinal(DataWriterResourceLimitsInstanceReplacementKind.class, ordinal);
    }

    protected Object readResolve() throws ObjectStreamException {
        // Swaps the freshly deserialized copy for the canonical constant with the same stored
        // ordinal, so no second instance survives deserialization.
        return valueOf(_ordinal);
    }
    
    /**
     * Private, so the six static constants are the only instances that can be built.
     */
    private DataWriterResourceLimitsInstanceReplacementKind(String name, int ordinal) {
	super(name, ordinal);
    }
}
