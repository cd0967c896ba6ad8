package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * The reader of DynamicData samples. Samples are read and taken through the untyped operations
 * of {@link com.lornevex.dds.subscription.DataReader}.
 */
public class DynamicDataReader extends DataReaderImpl {

    /**
     * Package-private; the native reader, listener, mask and type support go straight to
     * DataReaderImpl.
     */
    DynamicDataReader(long native_reader,
            DataReaderListener listener,
            int mask,
            TypeSupportImpl data_type) {
        super(native_reader, listener, mask, data_type);
    }
}
