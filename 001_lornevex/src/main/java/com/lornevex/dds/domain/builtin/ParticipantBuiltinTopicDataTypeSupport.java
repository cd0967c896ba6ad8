/*
 * Registers and serves the participant discovery type for the Java binding through one instance
 * created when the class loads. Static methods forward registration and type-name queries to that
 * instance. Its instance methods create Java samples, allocate and free native samples and plugins
 * through natives, build the typed data reader and move keys between samples. A nested delegate,
 * installed in the constructor, converts each sample between its Java and native form by calling
 * the sample's own pull and push methods.
 */
package com.lornevex.dds.domain.builtin;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.builtin.AbstractBuiltinTopicDataTypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

public final class ParticipantBuiltinTopicDataTypeSupport extends AbstractBuiltinTopicDataTypeSupport {
   public static final String PARTICIPANT_TOPIC_NAME;
   public static final String PARTICIPANT_TYPE_NAME;
   private static final ParticipantBuiltinTopicDataTypeSupport _singleton;

   public static String get_type_name() {
      return _singleton.get_type_nameI();
   }

   public static void register_type(DomainParticipant participant, String type_name) {
      _singleton.register_typeI(participant, type_name);
   }

   public static void unregister_type(DomainParticipant participant, String type_name) {
      _singleton.unregister_typeI(participant, type_name);
   }

   /**
    * Delegates to the no-argument form, so registration uses the singleton's supported type.
    */
   public static void register_type_global(String type_name) {
      register_type_global();
   }

   public static void register_type_global() {
      register_type_map_globalI(_singleton.get_supportedTypeI(), _singleton);
   }

   public Object create_data() {
      return new ParticipantBuiltinTopicData();
   }

   public void destroy_data(Object data) {
   }

   /**
    * Allocates a native sample. A zero handle is treated as failure and passed to
    * Utilities.rethrow with CANT_CREATE_NATIVE_TYPE_PLUGIN.
    */
   public long create_native_objectI() {
      long buffer = DDS_ParticipantBuiltinTopicDataTypeSupport_create_data();
      if (buffer == 0L) {
         Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
      }

      return buffer;
   }

   public void destroy_native_objectI(long buffer) {
      DDS_ParticipantBuiltinTopicDataTypeSupport_delete_data(buffer);
   }

   public Class get_type() {
      return ParticipantBuiltinTopicData.class;
   }

   protected long create_native_data_typeI(String type_name, boolean has_key, TypeCode type_code) {
      return DDS_ParticipantBuiltinTopicDataPlugin_new();
   }

   protected void destroy_native_data_typeI(long nativeDataType) {
      DDS_ParticipantBuiltinTopicDataPlugin_delete(nativeDataType);
   }

   protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
      return new ParticipantBuiltinTopicDataDataReader(native_reader, listener, mask, this);
   }

   /**
    * Copies only the key member from key into instance; every other field of instance keeps its
    * value.
    */
   protected void key_to_instance(Object endpoint_data, Object instance, Object key) {
      ((ParticipantBuiltinTopicData)instance).key.copy_from(((ParticipantBuiltinTopicData)key).key);
   }

   /**
    * The reverse direction of key_to_instance, again touching only the key member.
    */
   protected void instance_to_key(Object endpoint_data, Object key, Object instance) {
      ((ParticipantBuiltinTopicData)key).key.copy_from(((ParticipantBuiltinTopicData)instance).key);
   }

   public void instance_to_keyhash(Object endpoint_data, KeyHash_t keyhash, Object instance) {
      keyhash.copy_from(((ParticipantBuiltinTopicData)instance).key);
   }

   /**
    * Private, so the instance built in the static block is the only one. It needs
    * PARTICIPANT_TYPE_NAME to be assigned already.
    */
   private ParticipantBuiltinTopicDataTypeSupport() {
      super(PARTICIPANT_TYPE_NAME, ParticipantBuiltinTopicData.class);
      this.initialize_delegateI(new ParticipantBuiltinTopicDataDataReaderDelegate());
   }

   private static native String DDS_PARTICIPANT_TOPIC_NAME();

   private static native String DDS_PARTICIPANT_TYPE_NAME();

   private static native long DDS_ParticipantBuiltinTopicDataPlugin_new();

   private static native void DDS_ParticipantBuiltinTopicDataPlugin_delete(long nativeDataType);

   private static native long DDS_ParticipantBuiltinTopicDataTypeSupport_create_data();

   private static native void DDS_ParticipantBuiltinTopicDataTypeSupport_delete_data(long buffer);

   static {
      // Both names come from native code and must be set before _singleton is built. The
      // constructor reads PARTICIPANT_TYPE_NAME, which would still be null if these lines moved
      // below it.
      PARTICIPANT_TOPIC_NAME = DDS_PARTICIPANT_TOPIC_NAME();
      PARTICIPANT_TYPE_NAME = DDS_PARTICIPANT_TYPE_NAME();
      _singleton = new ParticipantBuiltinTopicDataTypeSupport();
   }

   /**
    * An inner, not static, class, so each delegate is bound to the enclosing type-support instance
    * it passes to super.
    */
   private final class ParticipantBuiltinTopicDataDataReaderDelegate extends AbstractDataReaderDelegate {
      public ParticipantBuiltinTopicDataDataReaderDelegate() {
         super(ParticipantBuiltinTopicDataTypeSupport.this);
      }

      public void pull_data_sample_from_native(Object received_data, long native_data) {
         ((ParticipantBuiltinTopicData)received_data).pull_from_nativeI(native_data);
      }

      public void push_data_sample_to_native(Object received_data, long native_data) {
         ((ParticipantBuiltinTopicData)received_data).push_to_nativeI(native_data);
      }
   }
}
