package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

/**
 * TypeSupport for a builtin reader on the built-in topic for topics.
 */
public final class TopicBuiltinTopicDataTypeSupport extends AbstractBuiltinTopicDataTypeSupport
{
    /**
     * The name of the builtin topic for topic endpoints.
     */
    public static final String TOPIC_TOPIC_NAME = DDS_TOPIC_TOPIC_NAME();

    /**
     * The name of the type used for topic endpoints.
     */
    public static final String TOPIC_TYPE_NAME = DDS_TOPIC_TYPE_NAME();
    
    /**
     * Get the default data type name for this concrete type.
     *
     * @return The default data type name
     */
    public static String get_type_name()
    {
        // All static entry points delegate to the single instance created when the class is
        // initialized.
        return _singleton.get_type_nameI();
    }

    /**
     * Register this type supported for a DomainParticipant
     *
     * @param participant The DomainParticipant this type will be registered for
     * @param type_name The registered name
     */
    public static void register_type(DomainParticipant participant,
                                     String type_name)
    {
        _singleton.register_typeI(participant,type_name);
    }

    /**
     * UnRegister this type from a DomainParticipant
     *
     * @param participant The DomainParticipant this type is registered for
     * @param type_name The registered name
     */
    public static void unregister_type(DomainParticipant participant,
                                       String type_name)
    {
        _singleton.unregister_typeI(participant,type_name);
    }

    /**
     * Register type information for all DDS domains
     *
     * @param type_name Not used
     */
    public static void register_type_global(String type_name)
    {
        // The type_name argument is ignored; registration always uses the supported type of the
        // singleton.
        TopicBuiltinTopicDataTypeSupport.register_type_global();
    }

    /**
     * Register this type supported for all future DomainParticipants
     */
    public static void register_type_global()
    {
        register_type_map_globalI(_singleton.get_supportedTypeI(),
                                  _singleton);
    }
    
    // Implementation

    public Object create_data()
    {
        return new TopicBuiltinTopicData();
    }


    /**
     * Nothing is released here because the Java sample holds no native resources of its own.
     */
    public void destroy_data(Object an_instance)
    {

    }

    public long create_native_objectI()
    {
        // A zero handle means native allocation failed and is turned into an exception instead of
        // being returned.
        long buffer = DDS_TopicBuiltinTopicDataTypeSupport_create_data();
        if(buffer == 0)
            Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
        return buffer;
    }

    public void destroy_native_objectI(long buffer)
    {
        // Pairs with create_native_objectI; each buffer from there must be deleted exactly once
        // here.
        DDS_TopicBuiltinTopicDataTypeSupport_delete_data(buffer);
    }

    public Class get_type()
    {
        return TopicBuiltinTopicData.class;
    }

    protected long create_native_data_typeI(String type_name,
                                            boolean has_key,
                                            TypeCode type_code)
    {
        // The type name, key flag and type code are ignored; the native plugin for this built-in
        // type is fixed.
        return DDS_TopicBuiltinTopicDataPlugin_new();
    }

    protected void destroy_native_data_typeI(long nativeDataType)
    {
        DDS_TopicBuiltinTopicDataPlugin_delete(nativeDataType);
    }

    protected DataReader create_datareader(long native_reader,
                                           DataReaderListener listener,
                                           int mask)
    {
        return new TopicBuiltinTopicDataDataReader(native_reader,
                                                  listener,
                                                  mask,
                                                  this);
    }

    /**
     * Only the key field is copied; all other fields of the instance are left unchanged.
     */
    protected void key_to_instance(Object endpoint_data,
                                   Object instance,
                                   Object key)
    {
        TopicBuiltinTopicData _key = (TopicBuiltinTopicData)key;
        TopicBuiltinTopicData _instance = (TopicBuiltinTopicData)instance; 
        _instance.key.copy_from(_key.key);
    }

    protected void instance_to_key(Object endpoint_data,
                                   Object key,
                                   Object instance)
    {
        TopicBuiltinTopicData _key = (TopicBuiltinTopicData)key;
        TopicBuiltinTopicData _instance = (TopicBuiltinTopicData)instance; 

        _key.key.copy_from(_instance.key);
    }

    public void instance_to_keyhash(Object endpoint_data,
                                    KeyHash_t keyhash,
                                    Object instance)
    {
        TopicBuiltinTopicData _instance = (TopicBuiltinTopicData)instance;
        // The key hash comes straight from the built-in key, with no serialization step.
        keyhash.copy_from(_instance.key);
    }

    // Private Constructor
    private TopicBuiltinTopicDataTypeSupport()
    {
        // Registers under the native built-in type name, so that name must be available when this
        // class is initialized.
        super(TOPIC_TYPE_NAME,
              TopicBuiltinTopicData.class);

        // The delegate converts samples between Java and native form through pull_from_nativeI and
        // push_to_nativeI.
        initialize_delegateI(new TopicBuiltinTopicDataDataReaderDelegate()); 
    }


    // Native methods

    private static native String DDS_TOPIC_TOPIC_NAME();

    private static native String DDS_TOPIC_TYPE_NAME();

    private static native long DDS_TopicBuiltinTopicDataPlugin_new();

    private static native void DDS_TopicBuiltinTopicDataPlugin_delete(long nativeDataType);

    private static native long DDS_TopicBuiltinTopicDataTypeSupport_create_data();

    private static native void DDS_TopicBuiltinTopicDataTypeSupport_delete_data(long buffer);

    private final class TopicBuiltinTopicDataDataReaderDelegate
        extends AbstractDataReaderDelegate
    {
        public TopicBuiltinTopicDataDataReaderDelegate()
        {
            // The delegate is an inner class bound to this type support instance.
            super(TopicBuiltinTopicDataTypeSupport.this);
        }

        public void pull_data_sample_from_native(Object received_data, long native_data)
        {
            ((TopicBuiltinTopicData)(received_data)).pull_from_nativeI(native_data);
        }

        public void push_data_sample_to_native(Object received_data, long native_data)
        {
            ((TopicBuiltinTopicData)(received_data)).push_to_nativeI(native_data);
        }
    }

    /**
     * The single instance used by the static methods of this class
     */
    private static final TopicBuiltinTopicDataTypeSupport _singleton
        = new TopicBuiltinTopicDataTypeSupport();
}
