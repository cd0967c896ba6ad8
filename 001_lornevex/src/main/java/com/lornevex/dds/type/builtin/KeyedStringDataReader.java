/*
 * Gives KeyedString readers typed methods that delegate every call, argument for argument, to the
 * untyped methods inherited from DataReaderImpl. The typed signatures only narrow what callers may
 * pass; the filling, loaning and key handling happen in the base class.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * A reader of the built-in KeyedString type. The typed calls forward to the untyped ones of
 * DataReaderImpl, since KeyedString samples are read in place.
 */
public class KeyedStringDataReader extends com.lornevex.dds.subscription.DataReaderImpl
implements com.lornevex.dds.subscription.DataReader {

    public void read(KeyedStringSeq received_data, SampleInfoSeq info_seq, int max_samples,
            int sample_states, int view_states, int instance_states) {
        // Passes max_samples and the sample, view and instance state masks through unchanged, so
        // which samples are read is decided by read_untyped.
        read_untyped(received_data, info_seq, max_samples, sample_states, view_states,
                instance_states);
    }

    public void take(KeyedStringSeq received_data, SampleInfoSeq info_seq, int max_samples,
            int sample_states, int view_states, int instance_states) {
        // Like read, but goes to take_untyped, which the base class uses to take rather than just
        // read the selected samples.
        take_untyped(received_data, info_seq, max_samples, sample_states, view_states,
                instance_states);
    }

    public void read_next_sample(KeyedString received_data, SampleInfo sample_info) {
        // Fills the caller's own KeyedString and SampleInfo through the base class.
        read_next_sample_untyped(received_data, sample_info);
    }

    public void take_next_sample(KeyedString received_data, SampleInfo sample_info) {
        take_next_sample_untyped(received_data, sample_info);
    }

    public void return_loan(KeyedStringSeq received_data, SampleInfoSeq info_seq) {
        // Releases, in the base class, the loan made into this pair of sequences by read or take.
        return_loan_untyped(received_data, info_seq);
    }

    public void get_key_value(KeyedString key_holder,
            com.lornevex.dds.infrastructure.InstanceHandle_t handle) {
        // handle names the instance whose key fields are copied into key_holder.
        get_key_value_untyped(key_holder, handle);
    }

    public com.lornevex.dds.infrastructure.InstanceHandle_t lookup_instance(KeyedString key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    KeyedStringDataReader(long native_reader, DataReaderListener listener, int mask,
            TypeSupportImpl data_type) {
        // Every reader field lives in DataReaderImpl; the constructor only forwards the native
        // handle, listener, mask and type support.
        super(native_reader, listener, mask, data_type);
    }
}
