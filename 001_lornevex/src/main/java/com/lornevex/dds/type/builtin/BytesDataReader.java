/*
 * Gives the Bytes reader typed read, take and loan-return signatures. Each passes its arguments
 * unchanged to the matching untyped operation of DataReaderImpl, so the base class does all the
 * reading. The package-private constructor only forwards the native reader, listener, status mask
 * and type support to the base class.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * A reader of the built-in Bytes type. The typed calls forward to the untyped ones of
 * DataReaderImpl, since Bytes samples are read in place.
 */
public class BytesDataReader extends com.lornevex.dds.subscription.DataReaderImpl
implements com.lornevex.dds.subscription.DataReader {

    public void read(BytesSeq received_data, SampleInfoSeq info_seq, int max_samples,
            int sample_states, int view_states, int instance_states) {
        // The caller's BytesSeq and SampleInfoSeq are handed on as they are, and max_samples and
        // the three state masks are passed through without any checks.
        read_untyped(received_data, info_seq, max_samples, sample_states, view_states,
                instance_states);
    }

    public void take(BytesSeq received_data, SampleInfoSeq info_seq, int max_samples,
            int sample_states, int view_states, int instance_states) {
        take_untyped(received_data, info_seq, max_samples, sample_states, view_states,
                instance_states);
    }

    public void read_next_sample(Bytes received_data, SampleInfo sample_info) {
        read_next_sample_untyped(received_data, sample_info);
    }

    public void take_next_sample(Bytes received_data, SampleInfo sample_info) {
        take_next_sample_untyped(received_data, sample_info);
    }

    /**
     * Pass the same pair of sequences that a read or take filled, so that the base class can
     * return that loan.
     */
    public void return_loan(BytesSeq received_data, SampleInfoSeq info_seq) {
        return_loan_untyped(received_data, info_seq);
    }

    BytesDataReader(long native_reader, DataReaderListener listener, int mask,
            TypeSupportImpl data_type) {
        super(native_reader, listener, mask, data_type);
    }
}
