/*
 * Provides Java type support for the subscription built-in topic type. Static methods forward to
 * one private instance, which names the type, creates Java and native samples and native plugins,
 * and copies keys between samples. The topic and type names come from native calls made during
 * class initialization, before that instance is built. Readers it creates get a delegate that
 * moves each sample's fields between the Java object and native memory.
 */
package com.lornevex.dds.subscription.builtin;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.builtin.AbstractBuiltinTopicDataTypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

/**
 * com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport is supporting class for
 * SubscriptionBuiltinTopicData.
 * <p>
 * Refer to {@link com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData} for details on the
 * types handled by this class.
 * <p>
 * See the constant fields in this class for built-in type names and topic names.
 * @see com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataDataReader
 * @see com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData
 * @see com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataSeq
 */
public final class SubscriptionBuiltinTopicDataTypeSupport
extends AbstractBuiltinTopicDataTypeSupport {

  /**
   * Builtin topic name for SubscriptionBuiltinTopicDatas.
   * 
   * @dds.field
   */
  public static final String SUBSCRIPTION_TOPIC_NAME
  = DDS_SUBSCRIPTION_TOPIC_NAME();

  /**
   * Builtin type name for SubscriptionBuiltinTopicDatas.
   * 
   * @dds.field
   */
  public static final String SUBSCRIPTION_TYPE_NAME
  = DDS_SUBSCRIPTION_TYPE_NAME();

  
  /**
   * Return the concrete type name for this TypeSupport class. The name
   * can also be obtained using the class constant
   * {@link #SUBSCRIPTION_TYPE_NAME}.
   * @return Type name.
   */
  public static String get_type_name() {
    return _singleton.get_type_nameI();
  }
  
  
  /**
   * @dds.method
   */
  public static void register_type(DomainParticipant participant,
                                   String type_name) {
    _singleton.register_typeI(participant, type_name);
  }

  
  /**
   * @dds.method
   */
  public static void unregister_type(DomainParticipant participant,
                                     String type_name) {
    _singleton.unregister_typeI(participant, type_name);
  }
  
  
  /**
   * Same as {@link #register_type_global()}; the type name is ignored.
   */
  public static void register_type_global(String type_name){
      register_type_global();
  }
  
  /**
   * Registers our type support with the type map for the duration of
   * the application.
   */
  public static void register_type_global() {
    // The global registration is keyed by the singleton's own supported type rather than by a
    // caller-given name, and no participant is involved.
    register_type_map_globalI(_singleton.get_supportedTypeI(),_singleton);
  }

  public Object create_data() {
    return new SubscriptionBuiltinTopicData();
  }

  public void destroy_data(Object data) {

  }

  public long create_native_objectI() {
    long buffer = DDS_SubscriptionBuiltinTopicDataTypeSupport_create_data();

    // A zero handle means the native allocation failed, so an exception is raised instead of
    // returning a buffer that cannot be used.
    if (buffer == 0) {
      Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
    }

    return buffer;
  }

  public void destroy_native_objectI(long buffer) {
    DDS_SubscriptionBuiltinTopicDataTypeSupport_delete_data(buffer);
  }

  public Class get_type() {
    return SubscriptionBuiltinTopicData.class;
  }

  /**
   * The name, key flag and type code are not used; each call asks the native side for a new plugin
   * of this one type, released later through destroy_native_data_typeI.
   */
  protected long create_native_data_typeI(String type_name,
                                         boolean has_key,
                                         TypeCode type_code) {
    return DDS_SubscriptionBuiltinTopicDataPlugin_new();
  }

  protected void destroy_native_data_typeI(long nativeDataType) {
    DDS_SubscriptionBuiltinTopicDataPlugin_delete(nativeDataType);
  }
  
  /**
   * Readers for this topic are built as SubscriptionBuiltinTopicDataDataReader, which wraps the
   * native reader handle together with this type support.
   */
  protected DataReader create_datareader(long native_reader,
                                         DataReaderListener listener,
                                         int mask) {
    return new
        SubscriptionBuiltinTopicDataDataReader(native_reader, listener, mask, this);
  }

  /**
   * Only the key field is copied from key to instance, and every other field of instance keeps its
   * value. endpoint_data is unused. Both objects must be SubscriptionBuiltinTopicData, or the cast
   * throws ClassCastException.
   */
  protected void key_to_instance(Object endpoint_data,
                                 Object instance,
                                 Object key) {
    ((SubscriptionBuiltinTopicData) instance).key
        .copy_from(((SubscriptionBuiltinTopicData) key).key);
  }

  protected void instance_to_key(Object endpoint_data,
                                 Object key,
                                 Object instance) {

    ((SubscriptionBuiltinTopicData) key).key
        .copy_from(((SubscriptionBuiltinTopicData) instance).key);
  }

  /**
   * The key hash is filled from the instance's key field alone, so no other field affects it.
   */
  public void instance_to_keyhash(Object endpoint_data,
                                  KeyHash_t keyhash,
                                  Object instance) {
    keyhash
        .copy_from(((SubscriptionBuiltinTopicData) instance).key);
  }

  /**
   * Private, so _singleton is the only instance. The super call reads SUBSCRIPTION_TYPE_NAME,
   * which is set only because the constants are declared, and so initialized, above _singleton;
   * moving _singleton higher would pass null.
   */
  private SubscriptionBuiltinTopicDataTypeSupport() {
    super(SUBSCRIPTION_TYPE_NAME, SubscriptionBuiltinTopicData.class);

    // The delegate is an inner object bound to this instance; it is handed to the base class so
    // that reader code can convert samples through it.
    super.initialize_delegateI(
      new SubscriptionBuiltinTopicDataDataReaderDelegate());
  }

  private static final SubscriptionBuiltinTopicDataTypeSupport 
      _singleton = new SubscriptionBuiltinTopicDataTypeSupport();

  private static native String DDS_SUBSCRIPTION_TOPIC_NAME();

  private static native String DDS_SUBSCRIPTION_TYPE_NAME();

  private static native long
  DDS_SubscriptionBuiltinTopicDataPlugin_new();

  private static native void
  DDS_SubscriptionBuiltinTopicDataPlugin_delete(long native_data_type);

  private static native long
  DDS_SubscriptionBuiltinTopicDataTypeSupport_create_data();

  private static native void
  DDS_SubscriptionBuiltinTopicDataTypeSupport_delete_data(long native_data);

  /**
   * Inner class, so each delegate belongs to one type support instance, which it also passes to
   * its base as _dataType. AbstractDataReaderDelegate.pull_data_sequence_from_native calls
   * pull_data_sample_from_native only for samples marked valid.
   */
  private final class SubscriptionBuiltinTopicDataDataReaderDelegate
      extends AbstractDataReaderDelegate {

    public SubscriptionBuiltinTopicDataDataReaderDelegate() {
      super(SubscriptionBuiltinTopicDataTypeSupport.this);
    }

    public void pull_data_sample_from_native(Object received_data, long native_data) {

      ((SubscriptionBuiltinTopicData) received_data).pull_from_nativeI(native_data);
    }
    
    /**
     * The reverse direction: it writes the Java sample's fields into the native structure at
     * native_data.
     */
    public void push_data_sample_to_native(Object received_data, long native_data) {
        ((SubscriptionBuiltinTopicData) received_data).push_to_nativeI(native_data);
      }

  }

}
