/*
 * Holds one participant's discovery record as a Java mirror of a native record and moves it across
 * the native boundary. The constructor builds seventeen member objects through inherited factory
 * methods and passes each to add. Four primitive fields sit outside that list. pull_from_nativeI
 * and push_to_nativeI walk the same members: a static native getter gives each member's address
 * inside the native record, and the member then reads or writes there, while the primitives go
 * through direct native get and set calls. copy_from, equals and hashCode give value semantics on
 * the Java side.
 */
package com.lornevex.dds.domain.builtin;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

public final class ParticipantBuiltinTopicData extends AbstractBuiltinTopicData {
   public final BuiltinTopicKey_t key;
   public final UserDataQosPolicy user_data;
   public final PropertyQosPolicy property;
   public final ProtocolVersion_t rtps_protocol_version;
   public final VendorId_t rtps_vendor_id;
   /**
    * A mutable primitive, unlike the final member objects. It is never passed to add, so equals,
    * hashCode, copy_from and both native transfers each handle it by name; the same holds for
    * domain_id, vendor_builtin_endpoints and partial_configuration.
    */
   public int dds_builtin_endpoints;
   public final LocatorSeq metatraffic_unicast_locators;
   public final LocatorSeq metatraffic_multicast_locators;
   public final LocatorSeq default_unicast_locators;
   public final Duration_t lease_duration;
   public final ProductVersion_t product_version;
   public final EntityNameQosPolicy participant_name;
   public final PartitionQosPolicy partition;
   public final ParticipantTrustProtectionInfo trust_protection_info;
   public final ParticipantTrustAlgorithmInfo trust_algorithm_info;
   public final ServiceQosPolicy service;
   public int domain_id;
   /**
    * Not final, yet the constructor registers the object first created for it. copy_from and the
    * native transfers fill whatever object the field holds when they run.
    */
   public TransportInfoSeq transport_info;
   public boolean partial_configuration;
   public final Duration_t reachability_lease_duration;
   public int vendor_builtin_endpoints;
   /**
    * Equals the number of add calls in the constructor. The constructor passes the literal 17 to
    * super rather than this constant, so both must change together when a member is added or
    * removed.
    */
   private static final int MEMBER_COUNT = 17;

   /**
    * Each of the seventeen members is created by an inherited factory and passed to add straight
    * away, in a fixed order. The final fields must all be assigned here.
    */
   public ParticipantBuiltinTopicData() {
      super(17);
      this.key = this.create_keyI();
      this.add(this.key);
      this.user_data = this.create_user_data_policyI();
      this.add(this.user_data);
      this.property = this.create_property_policyI();
      this.add(this.property);
      this.rtps_protocol_version = this.create_protocol_versionI();
      this.add(this.rtps_protocol_version);
      this.rtps_vendor_id = this.create_vendorIdI();
      this.add(this.rtps_vendor_id);
      this.metatraffic_unicast_locators = this.create_locatorSeqI();
      this.add(this.metatraffic_unicast_locators);
      this.metatraffic_multicast_locators = this.create_locatorSeqI();
      this.add(this.metatraffic_multicast_locators);
      this.default_unicast_locators = this.create_locatorSeqI();
      this.add(this.default_unicast_locators);
      this.lease_duration = this.create_durationI();
      this.add(this.lease_duration);
      this.product_version = this.create_product_versionI();
      this.add(this.product_version);
      this.participant_name = this.create_entity_name_policyI();
      this.add(this.participant_name);
      this.partition = this.create_partition_policyI();
      this.add(this.partition);
      this.trust_protection_info = this.create_participant_trust_protection_infoI();
      this.add(this.trust_protection_info);
      this.trust_algorithm_info = this.create_participant_trust_algorithm_infoI();
      this.add(this.trust_algorithm_info);
      this.service = this.create_service_policyI();
      this.add(this.service);
      this.transport_info = this.create_transportInfoSeqI();
      this.add(this.transport_info);
      this.reachability_lease_duration = this.create_durationI();
      this.add(this.reachability_lease_duration);
   }

   /**
    * Copies all twenty-one fields from srcData into this object's existing members instead of
    * replacing them, so references already held to those members see the new values. A null
    * srcData throws NullPointerException at the first statement.
    */
   public void copy_from(ParticipantBuiltinTopicData srcData) {
      this.reachability_lease_duration.copy_from(srcData.reachability_lease_duration);
      // Clearing before addAll leaves the sequence with exactly the source's elements. Without it,
      // a target holding 2 entries copied from a source with 3 would end with 5; the three locator
      // sequences below follow the same pattern.
      this.transport_info.clear();
      this.transport_info.addAll(srcData.transport_info);
      this.domain_id = srcData.domain_id;
      this.dds_builtin_endpoints = srcData.dds_builtin_endpoints;
      this.default_unicast_locators.clear();
      this.default_unicast_locators.addAll(srcData.default_unicast_locators);
      this.key.copy_from(srcData.key);
      this.lease_duration.copy_from(srcData.lease_duration);
      this.metatraffic_multicast_locators.clear();
      this.metatraffic_multicast_locators.addAll(srcData.metatraffic_multicast_locators);
      this.metatraffic_unicast_locators.clear();
      this.metatraffic_unicast_locators.addAll(srcData.metatraffic_unicast_locators);
      this.partition.copy_from(srcData.partition);
      this.participant_name.copy_from(srcData.participant_name);
      this.service.copy_from(srcData.service);
      this.product_version.copy_from(srcData.product_version);
      this.property.copy_from(srcData.property);
      this.rtps_protocol_version.copy_from(srcData.rtps_protocol_version);
      this.rtps_vendor_id.copy_from(srcData.rtps_vendor_id);
      this.user_data.copy_from(srcData.user_data);
      this.vendor_builtin_endpoints = srcData.vendor_builtin_endpoints;
      this.partial_configuration = srcData.partial_configuration;
      this.trust_protection_info.copy_from(srcData.trust_protection_info);
      this.trust_algorithm_info.copy_from(srcData.trust_algorithm_info);
   }

   /**
    * The same reference returns true at once. Otherwise super.equals decides first, and other is
    * cast and the four primitive fields compared only when that returned true.
    */
   public boolean equals(Object other) {
      boolean equals = false;
      if (this == other) {
         equals = true;
      } else {
         ParticipantBuiltinTopicData otherData = null;
         equals = super.equals(other);
         if (equals) {
            otherData = (ParticipantBuiltinTopicData)other;
            // All four comparisons must hold; the && chain stops at the first mismatch and leaves
            // the result false.
            equals = this.dds_builtin_endpoints == otherData.dds_builtin_endpoints && this.domain_id == otherData.domain_id && this.vendor_builtin_endpoints == otherData.vendor_builtin_endpoints && this.partial_configuration == otherData.partial_configuration;
         }
      }

      return equals;
   }

   /**
    * Adds the same four primitives that equals compares to the base hash. Example: base 100,
    * dds_builtin_endpoints 3, domain_id 0, vendor_builtin_endpoints 0 and partial_configuration
    * true give 104. Sums past Integer.MAX_VALUE wrap around silently.
    */
   public int hashCode() {
      return super.hashCode() + this.dds_builtin_endpoints + this.domain_id + this.vendor_builtin_endpoints + (this.partial_configuration ? 1 : 0);
   }

   /**
    * native_data is the handle of a native participant record, and this method overwrites every
    * field of this object from it. For each object member, a native getter returns the address of
    * the matching sub-structure and the member reads itself from there. domain_id,
    * dds_builtin_endpoints, vendor_builtin_endpoints and partial_configuration come back directly
    * by value.
    */
   public void pull_from_nativeI(long native_data) {
      long native_key = get_native_key_pointerI(native_data);
      this.key.pull_from_nativeI(native_key);
      long native_user_data = get_native_user_data_pointerI(native_data);
      this.user_data.pull_from_nativeI(native_user_data);
      long native_property = get_native_property_pointerI(native_data);
      this.property.pull_from_nativeI(native_property);
      long native_rtps_protocol_version = get_native_rtps_protocol_versionI(native_data);
      this.rtps_protocol_version.pull_from_nativeI(native_rtps_protocol_version);
      long native_rtps_vendor_id = get_native_rtps_vendor_idI(native_data);
      this.rtps_vendor_id.pull_from_nativeI(native_rtps_vendor_id);
      this.domain_id = get_native_domain_idI(native_data);
      this.dds_builtin_endpoints = get_native_dds_builtin_endpointsI(native_data);
      long native_metatraffic_unicast_locators = get_native_metatraffic_unicast_locatorsI(native_data);
      this.metatraffic_unicast_locators.pull_from_nativeI(native_metatraffic_unicast_locators);
      long native_metatraffic_multicast_locators = get_native_metatraffic_multicast_locatorsI(native_data);
      this.metatraffic_multicast_locators.pull_from_nativeI(native_metatraffic_multicast_locators);
      long native_default_unicast_locators = get_native_default_unicast_locatorsI(native_data);
      this.default_unicast_locators.pull_from_nativeI(native_default_unicast_locators);
      long native_lease_duration = get_native_lease_durationI(native_data);
      this.lease_duration.pull_from_nativeI(native_lease_duration);
      long native_product_version = get_native_product_versionI(native_data);
      this.product_version.pull_from_nativeI(native_product_version);
      long native_participant_name = get_native_participant_name_pointerI(native_data);
      this.participant_name.pull_from_nativeI(native_participant_name);
      long native_service = get_native_service_pointerI(native_data);
      this.service.pull_from_nativeI(native_service);
      long native_transport_info = get_native_transport_infoI(native_data);
      this.transport_info.pull_from_nativeI(native_transport_info);
      long native_reachability_lease_duration = get_native_reachability_lease_durationI(native_data);
      this.reachability_lease_duration.pull_from_nativeI(native_reachability_lease_duration);
      this.vendor_builtin_endpoints = get_native_vendor_builtin_endpointsI(native_data);
      this.partition.pull_from_nativeI(get_native_partitionI(native_data));
      this.partial_configuration = get_native_partial_configurationI(native_data);
      long native_trust_protection_info = get_native_trust_protection_infoI(native_data);
      this.trust_protection_info.pull_from_nativeI(native_trust_protection_info);
      long native_trust_algorithm_info = get_native_trust_algorithm_infoI(native_data);
      this.trust_algorithm_info.pull_from_nativeI(native_trust_algorithm_info);
   }

   /**
    * Mirrors pull_from_nativeI in the same member order. Each object member writes itself into the
    * sub-structure whose address the native getter returns, and the four primitives are written
    * through their native setters.
    */
   public void push_to_nativeI(long native_data) {
      long native_key = get_native_key_pointerI(native_data);
      this.key.push_to_nativeI(native_key);
      long native_user_data = get_native_user_data_pointerI(native_data);
      this.user_data.push_to_nativeI(native_user_data);
      long native_property = get_native_property_pointerI(native_data);
      this.property.push_to_nativeI(native_property);
      long native_rtps_protocol_version = get_native_rtps_protocol_versionI(native_data);
      this.rtps_protocol_version.push_to_nativeI(native_rtps_protocol_version);
      long native_rtps_vendor_id = get_native_rtps_vendor_idI(native_data);
      this.rtps_vendor_id.push_to_nativeI(native_rtps_vendor_id);
      set_native_domain_idI(native_data, this.domain_id);
      set_native_dds_builtin_endpointsI(native_data, this.dds_builtin_endpoints);
      long native_metatraffic_unicast_locators = get_native_metatraffic_unicast_locatorsI(native_data);
      this.metatraffic_unicast_locators.push_to_nativeI(native_metatraffic_unicast_locators);
      long native_metatraffic_multicast_locators = get_native_metatraffic_multicast_locatorsI(native_data);
      this.metatraffic_multicast_locators.push_to_nativeI(native_metatraffic_multicast_locators);
      long native_default_unicast_locators = get_native_default_unicast_locatorsI(native_data);
      this.default_unicast_locators.push_to_nativeI(native_default_unicast_locators);
      long native_lease_duration = get_native_lease_durationI(native_data);
      this.lease_duration.push_to_nativeI(native_lease_duration);
      long native_product_version = get_native_product_versionI(native_data);
      this.product_version.push_to_nativeI(native_product_version);
      long native_participant_name = get_native_participant_name_pointerI(native_data);
      this.participant_name.push_to_nativeI(native_participant_name);
      long native_service = get_native_service_pointerI(native_data);
      this.service.push_to_nativeI(native_service);
      long native_transport_info = get_native_transport_infoI(native_data);
      this.transport_info.push_to_nativeI(native_transport_info);
      long native_reachability_lease_duration = get_native_reachability_lease_durationI(native_data);
      this.reachability_lease_duration.push_to_nativeI(native_reachability_lease_duration);
      set_native_vendor_builtin_endpointsI(native_data, this.vendor_builtin_endpoints);
      this.partition.push_to_nativeI(get_native_partitionI(native_data));
      set_native_partial_configurationI(native_data, this.partial_configuration);
      this.trust_protection_info.push_to_nativeI(get_native_trust_protection_infoI(native_data));
      this.trust_algorithm_info.push_to_nativeI(get_native_trust_algorithm_infoI(native_data));
   }

   /**
    * Each static native accessor takes the handle of the native record. The long-returning ones
    * give the address of one embedded member, which is then handed to that member's own pull or
    * push.
    */
   private static native long get_native_key_pointerI(long native_data);

   private static native long get_native_user_data_pointerI(long native_data);

   private static native long get_native_property_pointerI(long native_data);

   private static native long get_native_rtps_protocol_versionI(long native_data);

   private static native long get_native_rtps_vendor_idI(long native_data);

   /**
    * Primitive fields have paired get and set natives because they are copied by value rather than
    * through a member object.
    */
   private static native int get_native_domain_idI(long native_data);

   private static native void set_native_domain_idI(long native_data, int value);

   private static native int get_native_dds_builtin_endpointsI(long native_data);

   private static native void set_native_dds_builtin_endpointsI(long native_data, int value);

   private static native long get_native_metatraffic_unicast_locatorsI(long native_data);

   private static native long get_native_metatraffic_multicast_locatorsI(long native_data);

   private static native long get_native_default_unicast_locatorsI(long native_data);

   private static native long get_native_lease_durationI(long native_data);

   private static native long get_native_product_versionI(long native_data);

   private static native long get_native_participant_name_pointerI(long native_data);

   private static native long get_native_service_pointerI(long native_data);

   private static native long get_native_transport_infoI(long native_data);

   private static native long get_native_reachability_lease_durationI(long native_data);

   private static native int get_native_vendor_builtin_endpointsI(long native_data);

   private static native void set_native_vendor_builtin_endpointsI(long native_data, int value);

   private static native long get_native_partitionI(long native_data);

   private static native boolean get_native_partial_configurationI(long native_data);

   private static native void set_native_partial_configurationI(long native_data, boolean value);

   private static native long get_native_trust_protection_infoI(long native_data);

   private static native long get_native_trust_algorithm_infoI(long native_data);
}
