/*
 * Provides the type support for PublicationBuiltinTopicData through one private singleton. The
 * static methods forward registration and type name lookup to that instance. The instance creates
 * and deletes both the native sample and the native type plugin, makes data readers, and copies
 * keys. Its inner delegate moves each sample between Java and native memory by calling the data
 * object's pull_from_nativeI and push_to_nativeI.
 */
package com.lornevex.dds.publication.builtin;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.builtin.AbstractBuiltinTopicDataTypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

/**
 * The public "transparent" data type support wrapper for the builtin datatype 
 * <code>PublicationBuiltinTopicData</code>.
 * 
 */

public final class PublicationBuiltinTopicDataTypeSupport
    extends AbstractBuiltinTopicDataTypeSupport {

    /**
     * The name used by the builtin publications topic; equivalent to
     * <code>DDS_PUBLICATION_TOPIC_NAME</code>.
     */
    public static final String PUBLICATION_TOPIC_NAME = 
        DDS_PUBLICATION_TOPIC_NAME();

    /**
     * The name used by the builtin publications type; equivalent to
     * <code>DDS_PUBLICATION_TYPE_NAME</code>.
     */
    public static final String PUBLICATION_TYPE_NAME = 
        DDS_PUBLICATION_TYPE_NAME();

    /**
     * Declared after the two name constants on purpose: static fields are initialized in source
     * order, and the constructor reads PUBLICATION_TYPE_NAME, which would still be null if this
     * line came first.
     */
    private static final PublicationBuiltinTopicDataTypeSupport _singleton =
        new PublicationBuiltinTopicDataTypeSupport();

    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    public static void register_type(
            DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(
            DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static void register_type_global(String type_name) {
        register_type_global();
    }

    public static void register_type_global() {
        // Registers the singleton under its supported type in the global map, so that type
        // resolves to this instance.
        register_type_map_globalI(_singleton.get_supportedTypeI(), _singleton);
    }

    public Object create_data(){
        return (Object) new PublicationBuiltinTopicData();
    }

    public void destroy_data(Object data){
    }

    /**
     * Allocates a native sample; a 0 address means allocation failed and is reported through
     * Utilities.rethrow with CANT_CREATE_NATIVE_TYPE_PLUGIN.
     */
    public long create_native_objectI() {
        long s = DDS_PublicationBuiltinTopicDataTypeSupport_create_data();
        if (s == 0) {
            Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
        }
        return s;
    }

    /**
     * Frees a sample that came from create_native_objectI; the address must not be used
     * afterwards.
     */
    public void destroy_native_objectI(long s){
        DDS_PublicationBuiltinTopicDataTypeSupport_delete_data(s);
    }

    public Class get_type() {
        return  PublicationBuiltinTopicData.class;
    }

    /**
     * Always builds the same native publication plugin.
     */
    protected long create_native_data_typeI(
        String type_name, boolean has_key, TypeCode type_code) {
        return DDS_PublicationBuiltinTopicDataPlugin_new();
    }

    protected void destroy_native_data_typeI(long nativeDataType) {
        DDS_PublicationBuiltinTopicDataPlugin_delete(nativeDataType);
    }

    /**
     * Readers created here share this type support, which gives them the delegate set in the
     * constructor.
     */
    protected DataReader create_datareader(long native_reader,
                                            DataReaderListener listener,
                                            int mask) {
        return new PublicationBuiltinTopicDataDataReader(
            native_reader, listener, mask, this);
    }

    /**
     * Only the key member is copied between key and instance; every other field of the target
     * keeps its value.
     */
    protected void key_to_instance(Object endpoint_data, Object instance, Object key) {
        (( PublicationBuiltinTopicData) instance).key.copy_from((( PublicationBuiltinTopicData) key).key);
    }

    protected void instance_to_key(Object endpoint_data, Object key, Object instance) {
        (( PublicationBuiltinTopicData) key).key.copy_from((( PublicationBuiltinTopicData) instance).key);
    }

    /**
     * The key hash is filled from the instance's key alone.
     */
    public void instance_to_keyhash(Object endpoint_data, KeyHash_t keyhash, Object instance) {
        keyhash.copy_from((( PublicationBuiltinTopicData) instance).key);
    }

    /**
     * Private so that _singleton is the only instance; the delegate is installed here, before any
     * reader can be created.
     */
    private PublicationBuiltinTopicDataTypeSupport() {
        super(PUBLICATION_TYPE_NAME, PublicationBuiltinTopicData.class);
        initialize_delegateI(new PublicationBuiltinTopicDataDataReaderDelegate());
    }

    /**
     * A non-static inner class, so each delegate is bound to the type support instance that
     * created it.
     */
    private final class PublicationBuiltinTopicDataDataReaderDelegate
            extends AbstractDataReaderDelegate {

        public PublicationBuiltinTopicDataDataReaderDelegate() {
            super(PublicationBuiltinTopicDataTypeSupport.this);
        }

        /**
         * Fills receivedData in place from the native sample at nativeData.
         */
        public void pull_data_sample_from_native(Object receivedData, long nativeData) {
            (( PublicationBuiltinTopicData) receivedData).pull_from_nativeI(nativeData);
        }

        /**
         * Writes receivedData into the native sample, including the name checks done in
         * push_to_nativeI.
         */
        public void push_data_sample_to_native(Object receivedData, long nativeData) {
            (( PublicationBuiltinTopicData) receivedData).push_to_nativeI(nativeData);
        }
    }

    private static native String DDS_PUBLICATION_TOPIC_NAME();

    private static native String DDS_PUBLICATION_TYPE_NAME();

    private static native long DDS_PublicationBuiltinTopicDataPlugin_new();

    private static native void DDS_PublicationBuiltinTopicDataPlugin_delete(
        long native_data_type);

    private static native long DDS_PublicationBuiltinTopicDataTypeSupport_create_data();

    private static native void DDS_PublicationBuiltinTopicDataTypeSupport_delete_data(long native_data);

}
