/*
 * Adapts the superclass's untyped reader calls so callers can read and take samples as Java
 * Strings. Each sequence method follows the same steps. It fetches a per-thread StringWrapperSeq
 * and seeds it from the caller's StringSeq. It runs the matching untyped call on that wrapper
 * sequence, then copies each wrapper's string back into the caller's StringSeq. When the wrapper
 * sequence reports native elements, it records the caller's sequence in the SampleInfoSeq and
 * unloans the wrapper sequence. The single-sample and key methods instead use a per-thread
 * StringWrapper whose value field carries the string in or out.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.StringSeq;

/**
 * A type-specific data reader for string data values.  It adds methods
 * that read and take samples as plain strings.
 */
public class StringDataReader extends com.lornevex.dds.subscription.DataReaderImpl
implements com.lornevex.dds.subscription.DataReader {
    /**
     * The thread local StringWrapper that holds the string.
     */
    private static ThreadLocal ThreadStrWrapper = new ThreadLocal()
    {
        // Runs once per thread on that thread's first get(). Because the field is static, every
        // StringDataReader used on one thread shares this one wrapper, and each thread has its
        // own.
        protected synchronized Object initialValue()
        {
            return new StringWrapper();
        }
    };
    
    /**
     * The thread local StringWrapperSeq.
     */
    private static ThreadLocal ThreadStrWrapperSeq = new ThreadLocal()
    {
        // Same per-thread rule as the single wrapper. Every sequence method on a thread reuses
        // this one StringWrapperSeq, so each call overwrites whatever the previous call left in
        // it.
        protected synchronized Object initialValue()
        {
            return new StringWrapperSeq();
        }
    };
    
    /**
     * Copies the contents of a StringWrapperSeq to a StringSeq.
     * 
     * @param dst StringSeq copy contents into
     * @param src StringWrapperSeq copy contents from
     */
    private void
    stringWrapperSeqToStringSeq(StringSeq dst, StringWrapperSeq src)
    {
        // The size is read once and used as the loop bound, so dst ends with exactly srcSize
        // entries.
        int srcSize = src.size();
        
        // Clearing first makes the copy replace dst's old contents rather than append to them.
        dst.clear();
        
        // Capacity only grows here, never shrinks: with maximum 4 and srcSize 10 the maximum
        // becomes 10, while with maximum 20 and srcSize 10 it stays 20.
        if (dst.getMaximum() < src.size()) {
            dst.setMaximum(src.size());
        }
        
        for (int i = 0; i < srcSize; ++i) {
            StringWrapper strWrapper = (StringWrapper)src.get(i);
            // A null wrapper becomes a null string instead of being skipped, so entry i of dst
            // always comes from entry i of src and both have the same length.
            if (strWrapper == null) {
                dst.add(null);
            } else {
                dst.add(strWrapper.value);
            }
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    read(StringSeq received_data,
         com.lornevex.dds.subscription.SampleInfoSeq info_seq,
         int max_samples,
         int sample_states,
         int view_states,
         int instance_states)
    {
        // Taken from ThreadStrWrapperSeq, so this scratch sequence is never shared with another
        // thread.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // The untyped call fills the wrapper sequence with StringWrapper samples and fills
        // info_seq; max_samples and the three state masks pass through unchanged.
        read_untyped(
            strWrapperSeq, info_seq, max_samples, sample_states, view_states, instance_states);
        
        // The strings are copied out of the wrappers before the loan check below, so received_data
        // already holds the results when it is recorded in info_seq.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            // A non-zero getNativeElements marks loaned results. received_data is recorded in
            // info_seq as the loaned data sequence, and the scratch sequence is unloaned before
            // this thread uses it again.
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    take(StringSeq received_data,
         com.lornevex.dds.subscription.SampleInfoSeq info_seq,
         int max_samples,
         int sample_states,
         int view_states,
         int instance_states)
    {
        // Same steps as read, but the untyped take call below is used. Under the DDS read/take
        // model, take removes the returned samples from the reader instead of leaving them there.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // The state masks filter which samples are taken, just as they filter read.
        take_untyped(
            strWrapperSeq, info_seq, max_samples, sample_states, view_states, instance_states);
        
        // The copy runs whether or not the results are loaned, so received_data always reflects
        // what was taken.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            // Same loan hand-off as in read: received_data is recorded before the wrapper sequence
            // is unloaned.
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void 
    read_w_condition(StringSeq received_data,
                     com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                     int max_samples,
                     com.lornevex.dds.subscription.ReadCondition condition)
    {
        // Same flow as read, but a ReadCondition replaces the three state masks as the sample
        // filter.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // The condition is passed through unchanged to the untyped call.
        read_w_condition_untyped(strWrapperSeq, info_seq, max_samples, condition);
        
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            // The loan hand-off is identical to the mask-based methods.
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void 
    take_w_condition(StringSeq received_data,
                     com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                     int max_samples,
                     com.lornevex.dds.subscription.ReadCondition condition)
    {
        // Same flow as take, filtered by a ReadCondition instead of state masks.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // The condition is passed through unchanged to the untyped call.
        take_w_condition_untyped(strWrapperSeq, info_seq, max_samples, condition);
        
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            // The loan hand-off is identical to the other methods.
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public String
    read_next_sample(com.lornevex.dds.subscription.SampleInfo sample_info)
    {
        // Uses the per-thread single wrapper rather than a sequence, so no loan bookkeeping is
        // needed here.
        StringWrapper strWrapper = (StringWrapper)ThreadStrWrapper.get();
        
        // The untyped call stores the sample's string in strWrapper.value and fills sample_info.
        read_next_sample_untyped(strWrapper, sample_info);
        
        // The String itself is returned, not the wrapper. Java Strings are immutable, so a later
        // call that reuses the wrapper cannot change a value already returned.
        return strWrapper.value;
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public String
    take_next_sample(com.lornevex.dds.subscription.SampleInfo sample_info)
    {
        // Same as read_next_sample, but through the untyped take call.
        StringWrapper strWrapper = (StringWrapper)ThreadStrWrapper.get();
        
        // The string lands in the shared per-thread wrapper; only its value is handed back.
        take_next_sample_untyped(strWrapper, sample_info);
        
        return strWrapper.value;
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    read_instance(StringSeq received_data,
                  com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                  int max_samples,
                  com.lornevex.dds.infrastructure.InstanceHandle_t a_handle,
                  int sample_states,
                  int view_states,
                  int instance_states)
    {
        // Same sequence flow as read, limited to the instance identified by a_handle.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // a_handle and the state masks are passed through unchanged.
        read_instance_untyped(strWrapperSeq, 
                              info_seq,
                              max_samples,
                              a_handle,
                              sample_states,
                              view_states,
                              instance_states);
        
        // The copy back and the loan hand-off below match every other sequence method.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    take_instance(StringSeq received_data,
                  com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                  int max_samples,
                  com.lornevex.dds.infrastructure.InstanceHandle_t a_handle,
                  int sample_states,
                  int view_states,
                  int instance_states)
    {
        // Same as read_instance, but it takes the samples instead of reading them.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // a_handle and the state masks are passed through unchanged.
        take_instance_untyped(strWrapperSeq, 
                              info_seq,
                              max_samples,
                              a_handle,
                              sample_states,
                              view_states,
                              instance_states);
        
        // The copy back runs before the loan check, as in the other methods.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    read_instance_w_condition(StringSeq received_data,
                              com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                              int max_samples,
                              com.lornevex.dds.infrastructure.InstanceHandle_t a_handle,
                              com.lornevex.dds.subscription.ReadCondition condition)
    {
        // Combines the per-instance handle with a ReadCondition filter; the flow is otherwise that
        // of read.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // Both a_handle and condition go straight to the untyped call.
        read_instance_w_condition_untyped(strWrapperSeq,
                                          info_seq,
                                          max_samples,
                                          a_handle,
                                          condition);
        
        // The results are converted to strings and any loan is transferred exactly as elsewhere.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    take_instance_w_condition(StringSeq received_data,
                              com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                              int max_samples,
                              com.lornevex.dds.infrastructure.InstanceHandle_t a_handle,
                              com.lornevex.dds.subscription.ReadCondition condition)
    {
        // The take counterpart of read_instance_w_condition.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // Both a_handle and condition go straight to the untyped call.
        take_instance_w_condition_untyped(strWrapperSeq,
                                          info_seq,
                                          max_samples,
                                          a_handle,
                                          condition);
        
        // The results are converted and any loan is transferred exactly as elsewhere.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    read_next_instance(StringSeq received_data,
                       com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                       int max_samples,
                       com.lornevex.dds.infrastructure.InstanceHandle_t previous_handle,
                       int sample_states,
                       int view_states,
                       int instance_states)
    {
        // Same sequence flow, with the instance chosen relative to previous_handle rather than
        // named directly.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // previous_handle and the state masks are passed through unchanged.
        read_next_instance_untyped(strWrapperSeq,
                                   info_seq,
                                   max_samples,
                                   previous_handle,
                                   sample_states,
                                   view_states,
                                   instance_states);
        
        // The copy back and loan hand-off are unchanged from read.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    take_next_instance(StringSeq received_data,
                       com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                       int max_samples,
                       com.lornevex.dds.infrastructure.InstanceHandle_t previous_handle,
                       int sample_states,
                       int view_states,
                       int instance_states)
    {
        // The take counterpart of read_next_instance.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // previous_handle and the state masks are passed through unchanged.
        take_next_instance_untyped(strWrapperSeq,
                                   info_seq,
                                   max_samples,
                                   previous_handle,
                                   sample_states,
                                   view_states,
                                   instance_states);
        
        // The copy back and loan hand-off are unchanged from take.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    read_next_instance_w_condition(StringSeq received_data,
                                   com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                                   int max_samples,
                                   com.lornevex.dds.infrastructure.InstanceHandle_t previous_handle,
                                   com.lornevex.dds.subscription.ReadCondition condition)
    {
        // Combines previous_handle with a ReadCondition filter.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // Both previous_handle and condition go straight to the untyped call.
        read_next_instance_w_condition_untyped(strWrapperSeq,
                                               info_seq,
                                               max_samples,
                                               previous_handle,
                                               condition);

        // Results are converted and any loan is transferred as in the other methods.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    take_next_instance_w_condition(StringSeq received_data,
                                   com.lornevex.dds.subscription.SampleInfoSeq info_seq,
                                   int max_samples,
                                   com.lornevex.dds.infrastructure.InstanceHandle_t previous_handle,
                                   com.lornevex.dds.subscription.ReadCondition condition)
    {
        // The take counterpart of read_next_instance_w_condition.
        StringWrapperSeq strWrapperSeq = (StringWrapperSeq)ThreadStrWrapperSeq.get();
        
        /* Start from the caller's sequence */
        strWrapperSeq.copy_from(received_data);
        
        // Both previous_handle and condition go straight to the untyped call.
        take_next_instance_w_condition_untyped(strWrapperSeq,
                                               info_seq,
                                               max_samples,
                                               previous_handle,
                                               condition);

        // Results are converted and any loan is transferred as in the other methods.
        stringWrapperSeqToStringSeq(received_data, strWrapperSeq);
        
        /* Transfer loan mapping */
        if (strWrapperSeq.getNativeElements() != 0) {
            info_seq.remember_loaned_data_sequenceI(received_data);
            strWrapperSeq.unloan();
        }
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public void
    return_loan(StringSeq received_data,
                com.lornevex.dds.subscription.SampleInfoSeq info_seq)
    {
        // The caller's StringSeq is passed directly, without going through a wrapper. That is the
        // same sequence the read and take methods recorded in info_seq when they transferred a
        // loan.
        return_loan_untyped(received_data,
                info_seq);
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public String
    get_key_value(com.lornevex.dds.infrastructure.InstanceHandle_t handle)
    {
        // The key is written into the per-thread wrapper rather than a new object.
        StringWrapper strWrapper = (StringWrapper)ThreadStrWrapper.get();
        
        // The untyped call fills strWrapper.value with the key stored for handle.
        get_key_value_untyped(strWrapper, handle);
        
        // The immutable String is returned, so it is safe from later reuse of the wrapper.
        return strWrapper.value;
    }

    /**
     * See generic versions in com.lornevex.dds.subscription.DataReader
     */
    public
    com.lornevex.dds.infrastructure.InstanceHandle_t lookup_instance(String key_holder)
    {
        // The per-thread wrapper carries the key into the untyped lookup.
        StringWrapper strWrapper = (StringWrapper)ThreadStrWrapper.get();
        
        // This overwrites whatever the wrapper held from an earlier call on this thread; the
        // wrapper keeps key_holder until that thread's next use.
        strWrapper.value = key_holder;
        
        // The handle comes back unchanged from the untyped lookup on the wrapped key.
        return lookup_instance_untyped(strWrapper);
    }

    /**
     * Package-private, so only code in this package can construct a reader. All four arguments go
     * unchanged to DataReaderImpl.
     */
    StringDataReader(long native_reader, 
                        com.lornevex.dds.subscription.DataReaderListener listener, 
                        int mask,
                        com.lornevex.dds.topic.TypeSupportImpl data_type) {
        super(native_reader, listener, mask, data_type);    
    }
}
