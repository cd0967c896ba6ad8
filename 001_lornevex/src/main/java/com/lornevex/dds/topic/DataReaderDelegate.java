package com.lornevex.dds.topic;

import com.lornevex.dds.subscription.SampleInfoSeq;

import java.util.List;

/**
 * Internal private interface: moves samples between a reader's Java collections and the native
 * samples of its type.
 */
public interface DataReaderDelegate {

    /**
     * @return true if samples are copied field by field from native samples, false if they are
     * kept as Java objects on the native side.
     */
    boolean is_sample_native();

    /**
     * Fills received_data from the native sample at native_data.
     */
    void pull_data_sample_from_native(Object received_data, long native_data);

    /**
     * The opposite direction: received_data is written into the native sample.
     */
    void push_data_sample_to_native(Object received_data, long native_data);

    /**
     * info_seq is filled alongside received_data, from native_data_array_length native samples.
     */
    void pull_data_sequence_from_native(List received_data, SampleInfoSeq info_seq,
                                        long native_data_array, int native_data_array_length,
                                        boolean is_loan);
}
