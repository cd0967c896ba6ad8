package com.lornevex.dds.subscription;

import java.io.ObjectStreamException;

/**
 * Indicates the reason why a sample was rejected by a local DataReader.
 */
public final class SampleRejectedStatusKind  extends com.lornevex.dds.util.Enum {
    /**
     * Indicates that no sample has been rejected.
     */
    public static final SampleRejectedStatusKind NOT_REJECTED = new SampleRejectedStatusKind(
                                                                                             "NOT_REJECTED", 0);

    /**
     * Indicates that a sample has been rejected because acceptance would
     * exceed the instances limit.
     */
    public static final SampleRejectedStatusKind REJECTED_BY_INSTANCES_LIMIT = new SampleRejectedStatusKind(
                                                                                                              "REJECTED_BY_INSTANCES_LIMIT", 1);
    /**
     * Indicates that a sample has been rejected because acceptance would
     * exceed the samples limit.
     */
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_LIMIT = new SampleRejectedStatusKind(
                                                                                                           "REJECTED_BY_SAMPLES_LIMIT", 2);

    /**
     * Indicates that a sample has been rejected because acceptance would
     * exceed the samples per instance limit.
     */
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT = new SampleRejectedStatusKind(
                                                                                                                          "REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT", 3);

    /**
     * Indicates that a sample has been rejected because acceptance would
     * exceed the samples per remote writer limit.
     */
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_PER_REMOTE_WRITER_LIMIT = new SampleRejectedStatusKind(
                                                                                                                             "REJECTED_BY_SAMPLES_PER_REMOTE_WRITER_LIMIT", 6);
    
    /**
     * Indicates that a sample has been rejected because acceptance would
     * exceed the remote writer samples per virtual queue limit.
     */
    public static final SampleRejectedStatusKind REJECTED_BY_REMOTE_WRITER_SAMPLES_PER_VIRTUAL_QUEUE_LIMIT = new SampleRejectedStatusKind(
                                                                                                                                          "REJECTED_BY_REMOTE_WRITER_SAMPLES_PER_VIRTUAL_QUEUE_LIMIT", 9);
    
    /**
     * Indicates that a sample has been rejected because decoding it failed.
     */
    public static final SampleRejectedStatusKind REJECTED_BY_DECODE_FAILURE = new SampleRejectedStatusKind(
                                                                                                          "REJECTED_BY_DECODE_FAILURE", 10);    
    

    /**
     * Looks up the SampleRejectedStatusKind with the given ordinal.
     * 
     * @return The SampleRejectedStatusKind with the given ordinal
     */
    static SampleRejectedStatusKind valueOf(int ord) {
        // Ordinals have gaps (0 to 3, 6, 9, 10); only these values map to a constant, and they
        // must match the native kind codes.
        return (SampleRejectedStatusKind) findByOrdinal(SampleRejectedStatusKind.class,
                ord);
    }    

    /**
     * For correct singleton behavior when serializing/deserializing. 
     * This method returns the correct object after deserialization.
     * 
     * @return The SampleRejectedStatusKind object corresponding to this 
     * _ordinal value
     * 
     * @throws ObjectStreamException when the serialized object data is
     * malformed
     */
    protected Object readResolve() throws ObjectStreamException {
       // Keeps one instance per kind after deserialization so identity comparison in
       // SampleRejectedStatus still holds.
       return valueOf(_ordinal);
    }

    /** The private constructor is called from the static declarations of SampleRejectedStatusKind */
    private SampleRejectedStatusKind(String name, int ordinal) {
        // Registers name and ordinal with the superclass for findByOrdinal.
        super(name, ordinal);
    }
}
