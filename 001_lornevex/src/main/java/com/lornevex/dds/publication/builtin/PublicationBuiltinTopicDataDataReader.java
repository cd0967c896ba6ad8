package com.lornevex.dds.publication.builtin;

import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * The reader of the built-in publication topic: PublicationBuiltinTopicData samples. Samples are
 * read and taken through the untyped operations of {@link
 * com.lornevex.dds.subscription.DataReader}.
 */
public class PublicationBuiltinTopicDataDataReader extends DataReaderImpl {

    /**
     * Package-private, so only this package creates these readers. All state lives in
     * DataReaderImpl.
     */
    PublicationBuiltinTopicDataDataReader(long native_reader,
            DataReaderListener listener,
            int mask,
            TypeSupportImpl data_type) {
        super(native_reader, listener, mask, data_type);
    }
}
