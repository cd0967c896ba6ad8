package com.lornevex.dds.subscription;

import java.io.ObjectStreamException;

/**
 * Indicates the reason why a sample was lost.
 */
public final class SampleLostStatusKind extends com.lornevex.dds.util.Enum {
    /**
     * Indicates that no sample has been lost.
     */
    public static final SampleLostStatusKind NOT_LOST = 
        new SampleLostStatusKind("NOT_LOST", 0);    
    
    /**
     * Indicates that a sample has been lost by the writer.
     */
    public static final SampleLostStatusKind LOST_BY_WRITER = 
        new SampleLostStatusKind("LOST_BY_WRITER", 1);
    
    /**
     * Indicates that a sample has been lost because of the instances limit.
     */
    public static final SampleLostStatusKind LOST_BY_INSTANCES_LIMIT =
        new SampleLostStatusKind("LOST_BY_INSTANCES_LIMIT", 2);

    /**
     * Indicates that a sample has been lost because of the limit on remote
     * writers per instance.
     */
    public static final SampleLostStatusKind LOST_BY_REMOTE_WRITERS_PER_INSTANCE_LIMIT =
        new SampleLostStatusKind("LOST_BY_REMOTE_WRITERS_PER_INSTANCE_LIMIT", 3);

    /**
     * Indicates that a sample has been lost because it has been part of
     * an incomplete coherent set.
     */
    public static final SampleLostStatusKind LOST_BY_INCOMPLETE_COHERENT_SET =
        new SampleLostStatusKind("LOST_BY_INCOMPLETE_COHERENT_SET", 4);

    /**
     * Indicates that a sample has been lost because it has been part of
     * a coherent set that was too large.
     */
    public static final SampleLostStatusKind LOST_BY_LARGE_COHERENT_SET =
        new SampleLostStatusKind("LOST_BY_LARGE_COHERENT_SET", 5);

    /**
     * Indicates that a sample has been lost because of the limit on samples
     * per remote writer.
     */
    public static final SampleLostStatusKind LOST_BY_SAMPLES_PER_REMOTE_WRITER_LIMIT =
        new SampleLostStatusKind("LOST_BY_SAMPLES_PER_REMOTE_WRITER_LIMIT", 6);
    /**
     * The name string carries a DDS_ prefix that the other kinds do not have, so name-based output
     * differs for this kind.
     */
    public static final SampleLostStatusKind LOST_BY_VIRTUAL_WRITERS_LIMIT =
        new SampleLostStatusKind("DDS_LOST_BY_VIRTUAL_WRITERS_LIMIT", 7);
    public static final SampleLostStatusKind LOST_BY_REMOTE_WRITERS_PER_SAMPLE_LIMIT =
        new SampleLostStatusKind("LOST_BY_REMOTE_WRITERS_PER_SAMPLE_LIMIT", 8);
    public static final SampleLostStatusKind LOST_BY_AVAILABILITY_WAITING_TIME =
        new SampleLostStatusKind("LOST_BY_AVAILABILITY_WAITING_TIME", 9);
    public static final SampleLostStatusKind LOST_BY_REMOTE_WRITER_SAMPLES_PER_VIRTUAL_QUEUE_LIMIT =
        new SampleLostStatusKind("LOST_BY_REMOTE_WRITER_SAMPLES_PER_VIRTUAL_QUEUE_LIMIT", 10);

    /**
     * Ordinals 0 to 16 run without gaps, so any ordinal in that range maps to a constant.
     */
    public static final SampleLostStatusKind LOST_BY_OUT_OF_MEMORY =
        new SampleLostStatusKind("LOST_BY_OUT_OF_MEMORY", 11);
    public static final SampleLostStatusKind LOST_BY_UNKNOWN_INSTANCE =
        new SampleLostStatusKind("LOST_BY_UNKNOWN_INSTANCE", 12);
    public static final SampleLostStatusKind LOST_BY_DESERIALIZATION_FAILURE =
        new SampleLostStatusKind("LOST_BY_DESERIALIZATION_FAILURE", 13);
    public static final SampleLostStatusKind LOST_BY_DECODE_FAILURE =
        new SampleLostStatusKind("LOST_BY_DECODE_FAILURE", 14);

    public static final SampleLostStatusKind LOST_BY_SAMPLES_PER_INSTANCE_LIMIT =
        new SampleLostStatusKind("LOST_BY_SAMPLES_PER_INSTANCE_LIMIT", 15);
    public static final SampleLostStatusKind LOST_BY_SAMPLES_LIMIT =
        new SampleLostStatusKind("LOST_BY_SAMPLES_LIMIT", 16);

    /**
     * Looks up the SampleLostStatusKind with the given ordinal.
     * 
     * @return The SampleLostStatusKind with the given ordinal
     */
    static SampleLostStatusKind valueOf(int ord) {
        // Relies on each constant having a distinct ordinal; the ordinal is what crosses the
        // native boundary, so changing one breaks round-trips with native code.
        return (SampleLostStatusKind) findByOrdinal(SampleLostStatusKind.class,
                ord);
    }    

    /**
     * For correct singleton behavior when serializing/deserializing. 
     * This method returns the correct object after deserialization.
     * 
     * @return The SampleLostStatusKind object corresponding to this 
     * _ordinal value
     * 
     * @throws ObjectStreamException when the serialized object data is
     * malformed
     */
    protected Object readResolve() throws ObjectStreamException {
       // Deserialization would otherwise produce a second instance, and the == comparisons in the
       // status classes would then fail.
       return valueOf(_ordinal);
    }

    /** The private constructor is called from the static declarations of SampleLostStatusKind */
    private SampleLostStatusKind(String name, int ordinal) {
        // Constants register through the superclass, which is what findByOrdinal searches.
        super(name, ordinal);
    }
}
