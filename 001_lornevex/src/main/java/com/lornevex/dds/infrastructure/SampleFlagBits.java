package com.lornevex.dds.infrastructure;

/**
 * @ingroup DDSInfoModule
 * 
 * Bits for the flags in SampleFlag.
 */
public final class SampleFlagBits {
    
    /**
     * @ingroup DDSInfoModule
     * 
     * This sample has been previously delivered but was redelivered (due to
     * durability or history.)
     * 
     * <p>
     * This flag is initialized to 0.  It is set to 1 when the sample is
     * redelivered from a TRANSIENT or PERSISTENT  
     * DataWriter (see \ref DDS_DurabilityQosPolicyKind) within an 
     * intermediate reply sequence after a new DataReader
     * is matched.
     */
    public static final int REDELIVERED_SAMPLE = 0x01;

    /**
     * @ingroup DDSInfoModule
     * 
     * This sample is part of the intermediate reply sequence.
     * 
     * <p>
     * This flag comes initialized to 0.  It is set to 1 when the sample is
     * redelivered from a TRANSIENT or PERSISTENT DataWriter (see DDS_DurabilityQosPolicyKind)
     * within an intermediate reply sequence after a new DataReader is matched.
     */
    public static final int INTERMEDIATE_REPLY_SEQUENCE_SAMPLE = 0x02;

    /**
     * @ingroup DDSInfoModule
     * 
     * Indicates that a sample represents a state that is in the process of being replicated. 
     * <p>
     * This flag is not intended for external use by applications. It is 
     * state information used internally by RTI Data Distribution Service when resolving certain 
     * data distribution states. Specifically, this flag is used internally 
     * to resolve a discovered initial state for a local DataWriter that is 
     * matched with multiple DataReaders that are local (within the same 
     * process/domain participant) and that reside on different transport 
     * planes.
     */
    public static final int REPLICATE_SAMPLE = 0x04;

    /**
     * @ingroup DDSInfoModule
     * 
     * Indicates that a underlying dependencies between DataReaders sharing 
     * a dashed queue are resolved for this sample in the domain participant.
     * 
     * <p>
     * This flag is not intended for external use by applications. It is 
     * state information used internally by RTI Data Distribution Service when resolving certain 
     * data distribution states. Specifically, this flag is used internally 
     * to support DataWriter matching with a sharedReader. 
     * A single sharedReader object exists for each <topic, filter 
     * expression, filter parameters> tuple in the domain participant. 
     * This flag is used to help controlled the dispatch of underlying 
     * samples in order to match a DataWriter that publishes the same topic 
     * expression and filter, to a sharedReader.
     */
    public static final int LAST_SHARED_READER_QUEUE_SAMPLE = 0x08;

    /**
     * @ingroup DDSInfoModule
     * 
     * This sample is marked as the end of an intermediate reply sequence in 
     * response to a topic query.
     * <p>
     * This flag comes initialized to 0.  It is set to 1 by RTI Data Distribution Service when the 
     * sample sent back to a TopicQueryPublication is the end of an 
     * intermediate reply sequence in response to a topic query.
     */
    public static final int INTERMEDIATE_TOPIC_QUERY_SAMPLE = 0x10;

    /**
     * @ingroup DDSInfoModule
     * 
     * This sample accompanies a batch associated to a removed writer.
     * <p>
     * This flag is initialized to 0.  When the clear_batches_by_writer 
     * method returns it will set this flag for all invalid data samples 
     * dispatched to listeners. Those samples will contain data from a 
     * removed writer previously owning a batch.
     */
    public static final int WRITER_REMOVED_BATCH_SAMPLE = 0x20;

    /**
     * @ingroup DDSInfoModule
     * 
     * This sample accompanies a built-in DataReader associated with endpoint
     * discovery mechanism
     * <p>
     * This flag is initialized to 0.  The discovery entities/discovery service
     * uses this flag to differentiate built-in DataReader samples from its
     * internal entities and third party, such as a Recording Service.
     */
    public static final int DISCOVERY_SERVICE_SAMPLE = 0x40;




    /**
     * Each flag is a distinct single bit from 0x01 to 0x40, so flags can be combined with | and
     * tested with &. A new flag needs an unused bit, 0x80 or higher, or it will mask an existing
     * one. The class only holds constants, and the private constructor keeps it from being
     * created.
     */
    private SampleFlagBits() {
    }

}
