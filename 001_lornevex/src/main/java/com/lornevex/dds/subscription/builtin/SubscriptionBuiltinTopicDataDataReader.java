package com.lornevex.dds.subscription.builtin;

import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * The reader of the built-in subscription topic: SubscriptionBuiltinTopicData samples. Samples
 * are read and taken through the untyped operations of {@link
 * com.lornevex.dds.subscription.DataReader}.
 */
public class SubscriptionBuiltinTopicDataDataReader extends DataReaderImpl {

    /**
     * Package-private, so only code in this package creates the reader, around a native reader
     * that already exists.
     */
    SubscriptionBuiltinTopicDataDataReader(long native_reader,
            DataReaderListener listener,
            int mask,
            TypeSupportImpl data_type) {
        // The listener, mask and type are passed to DataReaderImpl unchanged.
        super(native_reader, listener, mask, data_type);
    }
}
