package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * The reader of the built-in topic topic: TopicBuiltinTopicData samples. Samples are read and
 * taken through the untyped operations of {@link com.lornevex.dds.subscription.DataReader}.
 */
public class TopicBuiltinTopicDataDataReader extends DataReaderImpl {

    /**
     * Package-private, so only this package creates it, around a native reader that already
     * exists.
     */
    TopicBuiltinTopicDataDataReader(long native_reader,
            DataReaderListener listener,
            int mask,
            TypeSupportImpl data_type) {
        super(native_reader, listener, mask, data_type);
    }
}
