package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;

/**
 * Internal private class: the native side shared by topics and topic descriptions. Publishers
 * and subscribers reach the native topic description and the type plugin through it.
 */
public abstract class NativeTopicDescription extends AbstractNativeObject {

    /**
     * For a content-filtered topic this pointer is the topic itself, not its description.
     */
    protected NativeTopicDescription(long native_pointer) {
        super(native_pointer);
    }

    /**
     * The native topic description pointer, which can differ from the pointer this object holds.
     */
    public abstract long get_native_topic_description_pointerI();

    /**
     * Builds the Java reader for native_reader, with the listener and mask it is created with.
     */
    public abstract DataReader create_datareaderI(
            long native_reader, DataReaderListener listener, int mask);

    public abstract TypeSupportImpl get_data_type();

    /**
     * The native type plugin of the data type registered under this description's type name.
     */
    public long get_type_support_native_peer() {
        // Needs a data type: if get_data_type() returns null this throws.
        return get_data_type().get_type_support_native_peer();
    }
}
