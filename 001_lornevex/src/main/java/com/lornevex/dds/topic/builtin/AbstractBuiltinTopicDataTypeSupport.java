/*
 * Adapts TypeSupportImpl to built-in topic types, whose samples are serialized, sized and copied
 * only in native code. Every serialization, sizing, copy and buffer hook here is final and throws,
 * so a subclass cannot turn them back on, and create_datawriter refuses to build a writer. A
 * subclass supplies native sample allocation, the native plugin factory and its DataReader, and
 * must call initialize_delegateI from its constructor. After that, create_delegateI returns that
 * same cached delegate on every call instead of building a new one.
 */
package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.RETCODE_UNSUPPORTED;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.DataReaderDelegate;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

/**
 * An abstract superclass for Type Supports for builtin data types.
 * <p>
 *
 */
public abstract class AbstractBuiltinTopicDataTypeSupport extends TypeSupportImpl
{
    // -----------------------------------------------------------------------
    // Disabled methods
    // -----------------------------------------------------------------------

    // Built-in types don't support native serialized buffers
    public final DataReaderDelegate create_delegateI() {
        // Null here means the subclass constructor never reached initialize_delegateI, so the call
        // fails at once rather than returning null to the caller.
        if(_cachedDelegate == null) {
            throw new IllegalStateException("subclass failed to call initialize_delegateI");
        }
        return _cachedDelegate;
    }
    public final long create_native_bufferI() {
        throw new UnsupportedOperationException("Can't create native buffer for built-in type");
    }
    public final void destroy_native_bufferI(long buffer) {
        throw new UnsupportedOperationException("Can't destroy native buffer for built-in type");
    }

    // The Java API doesn't allow direct access to native sample memory
    public abstract long      create_native_objectI();
    /**
     * Subclasses allocate and free the native sample through their own native calls;
     * ServiceRequestTypeSupport, for example, treats a zero address from create_native_objectI as
     * a failed allocation.
     */
    public abstract void      destroy_native_objectI(long buffer);

    // Built-in objects don't support Serialization
    public final CdrBuffer create_cdr_bufferI() {
        throw new UnsupportedOperationException("Can't create CDR buffer for built-in type");
    }

    /**
     * Throws regardless of its arguments; neither the source nor the destination sample is
     * touched.
     */
    public final Object copy_data(Object destination, Object source) {
        throw new UnsupportedOperationException("Copying samples is not supported for a built-in type.");
    }

    // Built-in types are not (de)serialized in Java; the (de)serialized
    // objects only exist in the native C reader code.
    public final long get_serialized_sample_max_size(Object endpoint_data,
                                                     boolean include_encapsulation,
                                                     short encapsulation_id,
                                                     long orig_alignment) {
        // The size queries, serialize, deserialize_sample and skip all throw IllegalStateException
        // rather than UnsupportedOperationException, because reaching any of them means a call
        // left the native path where this work is done.
        throw new IllegalStateException("(de)serialization of built-in types should take place in native code");
    }
    public final long get_serialized_sample_min_size(Object endpoint_data,
                                                     boolean include_encapsulation,
                                                     short encapsulation_id,
                                                     long orig_alignment) {
        throw new IllegalStateException("(de)serialization of built-in types should take place in native code");
    }
    public final void serialize(Object endpoint_data,
                                Object src,
                                CdrOutputStream dst,
                                boolean serialize_encapsulation,
                                short encapsulation_id,
                                boolean serialize_sample,
                                Object endpoint_plugin_qos) {
        throw new IllegalStateException("serialization of built-in types should take place in native code");
    }
    public final Object deserialize_sample(Object endpoint_data,
                                           Object dst,
                                           CdrInputStream src,
                                           boolean deserialize_encapsulation,
                                           boolean deserialize_sample,
                                           Object endpoint_plugin_qos) {
        throw new IllegalStateException("deserialization of built-in types should take place in native code");
    }
    public final void  skip(Object endpoint_data,
                            CdrInputStream src,
                            boolean skip_encapsulation,
                            boolean skip_sample,
                            Object endpoint_plugin_qos) {
        throw new IllegalStateException("skip of built-in types should take place in native code");
    }

    // Data readers for built-in types are created by subclasses; data writers
    // for built-in types can't be created
    protected abstract DataReader
    create_datareader(long                nativeReader,
                      DataReaderListener  listener,
                      int                 mask);
    /**
     * Final so that no subclass can make built-in data writable; every writer request ends in the
     * shared CANT_WRITE_BUILTIN exception.
     */
    protected final DataWriter
    create_datawriter(long                nativeWriter,
                      DataWriterListener  listener,
                      int                 mask) {
        Utilities.rethrow(CANT_WRITE_BUILTIN);
        // Reached only if Utilities.rethrow returns without throwing, in which case the caller
        // receives a null writer.
        return null;
    }
    /**
     * A single instance is created when the class loads and is reused for every refused writer
     * request.
     */
    private static RuntimeException CANT_WRITE_BUILTIN =
        new RETCODE_UNSUPPORTED("can't explicitly write built-in data");

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    private DataReaderDelegate _cachedDelegate;

    // -----------------------------------------------------------------------
    // Protected Methods
    // -----------------------------------------------------------------------

    /**
     * Protected constructor to be called by subclass constructors.
     */
    protected AbstractBuiltinTopicDataTypeSupport(String            typeName,
                                       Class             supportedType) {
        // Each built-in type is registered under its given name and class as a struct type
        // (TST_STRUCT) at the PLUGIN_VERSION_2_0 plugin level; the remaining two arguments are
        // fixed to true and null for every built-in type.
        super(typeName,
              true,
              null,
              supportedType,
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION_2_0);
    }

    /**
     * Protected initializer to be called by subclasses with their reader delegate
     */
    protected final void initialize_delegateI(DataReaderDelegate delegate) {
        // Rejecting null here means the null check in create_delegateI can only mean "never
        // initialized"; a second call replaces the cached delegate.
        if(delegate == null) {
            throw new NullPointerException("null reader delegate");
        }
        _cachedDelegate = delegate;
    }

    /*
     * Create a native data type (plugin) for the specified type.
     */
    protected abstract long
    create_native_data_typeI(String   typeName,
                             boolean  hasKey,
                             TypeCode typeCodeProperty);
    /**
     * Pairs with create_native_data_typeI: the handle that method returns is the one released
     * here.
     */
    protected abstract void
    destroy_native_data_typeI(long nativeDataType);
}
