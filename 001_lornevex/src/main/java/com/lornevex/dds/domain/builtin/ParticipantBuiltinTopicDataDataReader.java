package com.lornevex.dds.domain.builtin;

import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * The reader of the built-in participant topic: ParticipantBuiltinTopicData samples. Samples are
 * read and taken through the untyped operations of {@link
 * com.lornevex.dds.subscription.DataReader}.
 */
public class ParticipantBuiltinTopicDataDataReader extends DataReaderImpl {

    /**
     * Package-private, so only code in this package creates it; all arguments go straight to
     * DataReaderImpl.
     */
    ParticipantBuiltinTopicDataDataReader(long native_reader,
            DataReaderListener listener,
            int mask,
            TypeSupportImpl data_type) {
        super(native_reader, listener, mask, data_type);
    }
}
