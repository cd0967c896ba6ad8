/*
 * Holds the discovery record of a remote publication as Java fields and copies it to and from a
 * native structure whose address is passed in as a long. The constructor creates each nested key,
 * policy, locator and version object once and registers it with the base class through add.
 * pull_from_nativeI then refills those same objects in place and replaces the plain fields;
 * push_to_nativeI writes them back in nearly the same order. Most members are reached through a
 * static native getter that turns the structure address into the address of that member. The type
 * code is written back by CDR serialization rather than by a member push.
 */
package com.lornevex.dds.publication.builtin;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.dds.util.Utilities;

/**
 * The data type used to store properties of a new discovered Publication.
 * <p>The data that is propagated relates to the QoS of the publication.  This
 * works in the same way as for the TopicBuiltinTopicData.</p>
 * @see com.lornevex.dds.topic.builtin.TopicBuiltinTopicData
 * 
 */

public final class PublicationBuiltinTopicData extends AbstractBuiltinTopicData {
    /**
     * Created in the field initializer, which runs after the base constructor and before the
     * constructor body, so it already exists when the body calls add(key) first.
     */
    public final BuiltinTopicKey_t key = create_keyI();
    /**
     * The final members are fixed for the object's lifetime because the base class holds them
     * through add; pulls overwrite their contents rather than replacing them.
     */
    public final BuiltinTopicKey_t participant_key;
    /**
     * Plain value fields are not registered with add; pull_from_nativeI replaces them and
     * push_to_nativeI writes them out explicitly.
     */
    public String topic_name;
    public String type_name;
    public int max_sample_serialized_size;
    public final DurabilityQosPolicy durability;
    public final DurabilityServiceQosPolicy durability_service;
    public final DeadlineQosPolicy deadline;
    public final LatencyBudgetQosPolicy latency_budget;
    public final LivelinessQosPolicy liveliness;
    public final ReliabilityQosPolicy reliability;
    public final LifespanQosPolicy lifespan;
    public final UserDataQosPolicy user_data;
    public final OwnershipQosPolicy ownership;
    public final OwnershipStrengthQosPolicy ownership_strength;
    public final DestinationOrderQosPolicy destination_order;
    public final PresentationQosPolicy presentation;
    public final PartitionQosPolicy partition;
    public final TopicDataQosPolicy topic_data;
    public final GroupDataQosPolicy group_data;
    /**
     * Stays null until a pull finds a non-zero native type code that can be read.
     */
    public TypeCode type_code;
    public final BuiltinTopicKey_t publisher_key;
    public final PropertyQosPolicy property;
    public final LocatorSeq unicast_locators;
    public final GUID_t virtual_guid;
    public final ServiceQosPolicy service;
    public final ProtocolVersion_t rtps_protocol_version;
    public final VendorId_t rtps_vendor_id;
    public final ProductVersion_t product_version;
    public final DataRepresentationQosPolicy representation;
    public final LocatorFilterQosPolicy locator_filter;
    public boolean disable_positive_acks;
    public int send_queue_size;
    public boolean is_incompatible;
    public final EntityNameQosPolicy publication_name;
    public final EndpointTrustProtectionInfo trust_protection_info;
    public final EndpointTrustAlgorithmInfo trust_algorithm_info;
    /**
     * Null when the native structure reports no type object (address 0); otherwise each pull
     * builds a new TypeObject.
     */
    public TypeObject type;
    public final DataTagQosPolicy data_tags;

    /**
     * Builds an empty record with default values; the result holds nothing discovered until
     * pull_from_nativeI is called with a native structure.
     */
    public PublicationBuiltinTopicData() {

        // MEMBER_COUNT is 31, the same as the number of add calls below.
        super(MEMBER_COUNT);

        add(key);

        participant_key = create_keyI();
        add(participant_key);

        // Empty strings rather than null, so hashCode and equals start from defined values.
        topic_name = "";
        type_name = "";
        max_sample_serialized_size = 0;

        durability = create_durability_policyI();
        add(durability);

        durability_service = create_durability_service_policyI();
        add(durability_service);

        deadline = create_deadline_policyI();
        add(deadline);

        latency_budget = create_latency_budget_policyI();
        add(latency_budget);

        liveliness = create_liveliness_policyI();
        add(liveliness);

        reliability = create_reliability_policyI();
        add(reliability);

        lifespan = create_lifespan_policyI();
        add(lifespan);

        user_data = create_user_data_policyI();
        add(user_data);

        ownership = create_ownership_policyI();
        add(ownership);

        ownership_strength = create_ownership_strength_policyI();
        add(ownership_strength);

        destination_order = create_destination_order_policyI();
        add(destination_order);

        presentation = create_presentation_policyI();
        add(presentation);

        partition = create_partition_policyI();
        add(partition);

        topic_data = create_topic_data_policyI();
        add(topic_data);

        group_data = create_group_data_policyI();
        add(group_data);

        // Left null because there is no type code to describe yet; push_type_code_to_nativeI skips
        // null.
        type_code = null;

        publisher_key = create_keyI();
        add(publisher_key);

        property = create_property_policyI();
        add(property);

        unicast_locators = create_locatorSeqI();
        add(unicast_locators);

        virtual_guid = create_guidI();
        add(virtual_guid);

        service = create_service_policyI();
        add(service);

        rtps_protocol_version = create_protocol_versionI();
        add(rtps_protocol_version);

        rtps_vendor_id = create_vendorIdI();
        add(rtps_vendor_id);

        product_version = create_product_versionI();
        add(product_version);

        representation = create_data_representation_policyI();
        add(representation);

        locator_filter = create_locator_filterI();
        add(locator_filter);

        disable_positive_acks = false;

        // Default of 1, unlike the other numeric default, which is 0.
        send_queue_size = 1;

        is_incompatible = false;

        publication_name = create_entity_name_policyI();
        add(publication_name);

        trust_protection_info = create_endpoint_trust_protection_infoI();
        add(trust_protection_info);

        trust_algorithm_info = create_endpoint_trust_algorithm_infoI();
        add(trust_algorithm_info);

        // Null means no type object, the same convention pull_from_nativeI uses when the native
        // address is 0.
        type = null;

        data_tags = create_data_tag_policyI();
        add(data_tags);
    }

    /**
     * Compares in stages and returns false at the first difference: base members through
     * super.equals, then the int and boolean fields, the type object, the two names and last the
     * type code.
     */
    public boolean equals(Object other) {

        boolean equals = false;

        if (this == other) {
            equals = true;
        } else {

            // The later cast is only reached when super.equals has returned true for other.
            equals = super.equals(other);

            if (equals) {

                PublicationBuiltinTopicData otherData = (PublicationBuiltinTopicData) other;

                // Plain fields are checked before the costlier object comparisons so a mismatch
                // returns early.
                if(max_sample_serialized_size != otherData.max_sample_serialized_size) {
                    return false;
                }
                if(disable_positive_acks != otherData.disable_positive_acks) {
                    return false;
                }
                if(send_queue_size != otherData.send_queue_size) {
                    return false;
                }
                if(is_incompatible != otherData.is_incompatible) {
                    return false;
                }

                // Two null type objects count as equal; exactly one null makes the records
                // unequal; otherwise TypeObject.equals decides.
                if (otherData.type != null && type == null) {
                    return false;
                } else if (otherData.type == null && type != null) {
                    return false;
                } else if (type != null) {
                    if (!type.equals(otherData.type)) {
                        return false;
                    }
                }

                // Both names are compared null-safely, so two null names are equal.
                equals = Utilities.equalsNullSafe(topic_name,otherData.topic_name) &&
                         Utilities.equalsNullSafe(type_name,otherData.type_name);

                if (equals) {
                    // Same null rules as for type, but two present type codes are compared with
                    // TypeCode.equal rather than equals.
                    if (otherData.type_code != null && type_code == null) {
                        equals = false;
                    } else if (otherData.type_code == null && type_code != null) {
                        equals = false;
                    } else if (type_code != null) {
                        equals = type_code.equal(otherData.type_code);
                    }
                }
            }
        }
        return equals;

    }

    /**
     * Sums the base hash, both name hashes and 1 for each true flag; for example
     * disable_positive_acks true and is_incompatible false add 1. Every field used here is also
     * compared in equals, so equal records give equal hashes as long as the base class keeps the
     * same rule.
     */
    public int hashCode() {

        return (super.hashCode() +
                Utilities.hashCodeNullSafe(topic_name) +
                Utilities.hashCodeNullSafe(type_name) +
                (disable_positive_acks ? 1 : 0) +
                (is_incompatible ? 1 : 0));
    }

    
    /**
     * Reads the native structure at native_status into this object. Registered members are updated
     * in place; strings are duplicated into new Java strings, and the int and boolean fields are
     * copied by value.
     */
    public void pull_from_nativeI(long native_status) {

        // The three keys are read first, so the record's identity is set before its QoS.
        key.pull_from_nativeI(get_native_keyI(native_status));
        participant_key.pull_from_nativeI(get_native_participant_keyI(native_status));
        publisher_key.pull_from_nativeI(get_native_publisher_keyI(native_status));
        // The native string is duplicated, so the Java field does not depend on the native memory
        // after the call.
        topic_name = StringHelper.dup_native_stringI(get_native_topic_nameI(native_status));
        type_name = StringHelper.dup_native_stringI(get_native_type_nameI(native_status));
        max_sample_serialized_size = get_native_max_sample_serialized_sizeI(native_status);
        durability.pull_from_nativeI(get_native_durabilityI(native_status));
        durability_service.pull_from_nativeI(get_native_durability_serviceI(native_status));
        deadline.pull_from_nativeI(get_native_deadlineI(native_status));
        latency_budget.pull_from_nativeI(get_native_latency_budgetI(native_status));
        liveliness.pull_from_nativeI(get_native_livelinessI(native_status));
        reliability.pull_from_nativeI(get_native_reliabilityI(native_status));
        lifespan.pull_from_nativeI(get_native_lifespanI(native_status));
        user_data.pull_from_nativeI(get_native_user_dataI(native_status));
        ownership.pull_from_nativeI(get_native_ownershipI(native_status));
        ownership_strength.pull_from_nativeI(get_native_ownership_strengthI(native_status));
        destination_order.pull_from_nativeI(get_native_destination_orderI(native_status));
        presentation.pull_from_nativeI(get_native_presentationI(native_status));
        partition.pull_from_nativeI(get_native_partitionI(native_status));
        topic_data.pull_from_nativeI(get_native_topic_dataI(native_status));
        group_data.pull_from_nativeI(get_native_group_dataI(native_status));
        
        // type_code
        try {
            // Address 0 gives null through get_type_codeI; a failure while building the type code
            // also leaves null rather than stopping the rest of the pull.
            type_code = get_type_codeI(get_native_type_codeI(native_status));
        } catch (Exception e) {
            // A type code that cannot be read is left unset.
            type_code = null;
        }

        // A zero address means the native structure carries no type object.
        long __native_type = get_native_typeI(native_status);
        if (__native_type == 0) {
            type = null;
        } else {
            // A fresh TypeObject is made on every pull, so a reference taken from an earlier pull
            // is not changed.
            type = new TypeObject();
            type.pull_from_nativeI(__native_type);
        }

        // Property, data tag, locator filter and publication name are reached through pointer
        // getters, and each result is passed straight to that member's pull.
        long __native_property = get_native_property_pointerI(native_status);
        property.pull_from_nativeI(__native_property);

        long __native_data_tag = get_native_data_tag_pointerI(native_status);
        data_tags.pull_from_nativeI(__native_data_tag);

        unicast_locators.pull_from_nativeI(get_native_unicast_locatorsI(native_status));
        virtual_guid.pull_from_nativeI(get_native_virtual_guidI(native_status));
        service.pull_from_nativeI(get_native_serviceI(native_status));

        long __native_rtps_protocol_version = get_native_rtps_protocol_versionI(native_status);
        rtps_protocol_version.pull_from_nativeI(__native_rtps_protocol_version);

        long __native_rtps_vendor_id = get_native_rtps_vendor_idI(native_status);
        rtps_vendor_id.pull_from_nativeI(__native_rtps_vendor_id);

        long __native_product_version = get_native_product_versionI(native_status);
        product_version.pull_from_nativeI(__native_product_version);

        long __native_locator_filter = get_native_locator_filter_pointerI(native_status);
        locator_filter.pull_from_nativeI(__native_locator_filter);

        // These three scalars come back by value from their getters instead of as addresses.
        disable_positive_acks = get_native_disable_positive_acksI(native_status);
        send_queue_size = get_native_send_queue_sizeI(native_status);
        is_incompatible = get_native_is_incompatibleI(native_status);

        long __native_publication_name = get_native_publication_name_pointerI(native_status);
        publication_name.pull_from_nativeI(__native_publication_name);

        representation.pull_from_nativeI(get_native_data_representation(native_status));

        long __native_trust_protection_info = get_native_trust_protection_infoI(native_status);
        trust_protection_info.pull_from_nativeI(__native_trust_protection_info);

        long __native_trust_algorithm_info = get_native_trust_algorithm_infoI(native_status);
        trust_algorithm_info.pull_from_nativeI(__native_trust_algorithm_info);

    } 

    /**
     * Writes every Java field except type into the native structure at native_status, starting
     * with the keys. Each name string replacement returns a code that is checked right away, so a
     * failed replacement is raised before any QoS member is written.
     */
    public void push_to_nativeI(long native_status) {

        key.push_to_nativeI(get_native_keyI(native_status));
        participant_key.push_to_nativeI(get_native_participant_keyI(native_status));
        publisher_key.push_to_nativeI(get_native_publisher_keyI(native_status));

        // Replaces the native topic name with the Java value; the return code reports whether the
        // replacement worked.
        int retcode = StringHelper.replace_native_stringI(
            get_native_topic_nameI(native_status), topic_name);
        // Checked before the type name is touched, so a topic name failure leaves the type name
        // unchanged.
        RETCODE_ERROR.check_return_codeI(retcode);

        retcode = StringHelper.replace_native_stringI(
            get_native_type_nameI(native_status), type_name);
        RETCODE_ERROR.check_return_codeI(retcode);

        // Scalar fields go through push setters that take the structure address and the value, not
        // a member address.
        push_max_sample_serialized_size_to_nativeI(native_status, max_sample_serialized_size);
        durability.push_to_nativeI(get_native_durabilityI(native_status));
        durability_service.push_to_nativeI(get_native_durability_serviceI(native_status));
        deadline.push_to_nativeI(get_native_deadlineI(native_status));
        latency_budget.push_to_nativeI(get_native_latency_budgetI(native_status));
        liveliness.push_to_nativeI(get_native_livelinessI(native_status));
        reliability.push_to_nativeI(get_native_reliabilityI(native_status));
        lifespan.push_to_nativeI(get_native_lifespanI(native_status));
        user_data.push_to_nativeI(get_native_user_dataI(native_status));
        ownership.push_to_nativeI(get_native_ownershipI(native_status));
        ownership_strength.push_to_nativeI(get_native_ownership_strengthI(native_status));
        destination_order.push_to_nativeI(get_native_destination_orderI(native_status));
        presentation.push_to_nativeI(get_native_presentationI(native_status));
        partition.push_to_nativeI(get_native_partitionI(native_status));
        topic_data.push_to_nativeI(get_native_topic_dataI(native_status));
        group_data.push_to_nativeI(get_native_group_dataI(native_status));
        
        // type_code
        // type_code can be null; nothing is pushed then.
        push_type_code_to_nativeI(get_native_type_codeI(native_status));

        long __native_property = get_native_property_pointerI(native_status);
        property.push_to_nativeI(__native_property);

        long __native_data_tag = get_native_data_tag_pointerI(native_status);
        data_tags.push_to_nativeI(__native_data_tag);

        unicast_locators.push_to_nativeI(get_native_unicast_locatorsI(native_status));
        virtual_guid.push_to_nativeI(get_native_virtual_guidI(native_status));
        service.push_to_nativeI(get_native_serviceI(native_status));

        long __native_rtps_protocol_version = get_native_rtps_protocol_versionI(native_status);
        rtps_protocol_version.push_to_nativeI(__native_rtps_protocol_version);

        long __native_rtps_vendor_id = get_native_rtps_vendor_idI(native_status);
        rtps_vendor_id.push_to_nativeI(__native_rtps_vendor_id);

        long __native_product_version = get_native_product_versionI(native_status);
        product_version.push_to_nativeI(__native_product_version);

        long __native_locator_filter = get_native_locator_filter_pointerI(native_status);
        locator_filter.push_to_nativeI(__native_locator_filter);

        // The three scalar setters take the values read back by pull_from_nativeI, so a pull
        // followed by a push writes the same values.
        push_disable_positive_acks_to_nativeI(native_status, disable_positive_acks);
        push_send_queue_size_to_nativeI(native_status, send_queue_size);
        push_is_incompatible_to_nativeI(native_status, is_incompatible);

        long __native_publication_name = get_native_publication_name_pointerI(native_status);
        publication_name.push_to_nativeI(__native_publication_name);

        representation.push_to_nativeI(get_native_data_representation(native_status));

        long __native_trust_protection_info = get_native_trust_protection_infoI(native_status);
        trust_protection_info.push_to_nativeI(__native_trust_protection_info);

        long __native_trust_algorithm_info = get_native_trust_algorithm_infoI(native_status);
        trust_algorithm_info.push_to_nativeI(__native_trust_algorithm_info);

    }

    /**
     * Turns a native type code address into a Java TypeCode through the shared factory; 0 means
     * absent and gives null.
     */
    private TypeCode get_type_codeI(long native_type_code) {
        if (native_type_code == 0) {
            return null;
        } else {
            return TypeCodeFactory.TheTypeCodeFactory.create_tc_from_native(native_type_code);
        }
    }
    
    /**
     * Does nothing when type_code is null, so the native type code keeps whatever it held before.
     * Otherwise it serializes the Java type code into a CDR buffer and copies that buffer into the
     * native type code.
     */
    private void push_type_code_to_nativeI(long native_type_code) {

        if (type_code == null) {
            return;
        }

        // Prepares the type code's native side before it is serialized.
        type_code.push_to_nativeI();

        // The buffer is sized to TypeCode.RTI_CDR_TYPE_CODE_MAX_SERIALIZED_SIZE, the largest
        // serialized type code.
        CdrBuffer buffer = new CdrBuffer(TypeCode.RTI_CDR_TYPE_CODE_MAX_SERIALIZED_SIZE);
        CdrOutputStream ostream = new CdrOutputStream(buffer);

        // The native size is read before serializing and passed to flushToNative as the limit of
        // the destination.
        int native_buffer_size = get_native_type_code_sizeI(native_type_code);
        // Reset puts the stream at the start of the new buffer before serialize writes into it.
        ostream.reset();
        type_code.serialize(ostream);
        ostream.flushToNative(native_type_code, native_buffer_size);

    }

    /**
     * Passed to the base constructor; matches the 31 members the constructor registers with add.
     */
    private static final int MEMBER_COUNT = 31;

    /**** JNI GETTER METHODS ****/

    private static native long get_native_keyI(long native_status);
    /**
     * Each getter maps the address of the whole native structure to the address of one member, or
     * returns a scalar value for the int and boolean fields.
     */
    private static native long get_native_participant_keyI(long native_status);
    private static native long get_native_publisher_keyI(long native_status);
    private static native long get_native_topic_nameI(long native_status);
    private static native long get_native_type_nameI(long native_status);
    private static native int  get_native_max_sample_serialized_sizeI(long native_status);
    private static native boolean get_native_disable_positive_acksI(long native_status);
    private static native long get_native_durabilityI(long native_status);
    private static native long get_native_durability_serviceI(long native_status);
    private static native long get_native_deadlineI(long native_status);
    private static native long get_native_latency_budgetI(long native_status);
    private static native long get_native_livelinessI(long native_status);
    private static native long get_native_reliabilityI(long native_status);
    private static native long get_native_lifespanI(long native_status);
    private static native long get_native_user_dataI(long native_status);
    private static native long get_native_ownershipI(long native_status);
    private static native long get_native_ownership_strengthI(long native_status);
    private static native long get_native_destination_orderI(long native_status);
    private static native long get_native_presentationI(long native_status);
    private static native long get_native_partitionI(long native_status);
    private static native long get_native_topic_dataI(long native_status);
    private static native long get_native_group_dataI(long native_status);
    private static native long get_native_type_codeI(long native_status);
    /**
     * Takes the type code address from get_native_type_codeI, not the structure address.
     */
    private static native int  get_native_type_code_sizeI(long native_type_code);
    private static native long get_native_property_pointerI(long native_status);
    private static native long get_native_data_tag_pointerI(long native_status);
    private static native long get_native_unicast_locatorsI(long native_status);
    private static native long get_native_virtual_guidI(long native_status);
    private static native long get_native_serviceI(long native_status);

    /**** JNI PUSH/FLUSH METHODS ****/
    private static native boolean flush_type_code_stream_to_javaI(
        byte[] byte_array, long native_type_code);
    /**
     * Setters write one scalar value into the native structure at native_status.
     */
    private static native void push_max_sample_serialized_size_to_nativeI(
            long native_status, int max_sample_serialized_size);
    private static native void push_disable_positive_acks_to_nativeI(
            long native_status, boolean disable_positive_acks);
    private static native long get_native_rtps_protocol_versionI(long native_status);
    private static native long get_native_rtps_vendor_idI(long native_status);
    private static native long get_native_product_versionI(long native_status);
    
    private static native long get_native_locator_filter_pointerI(long native_status);
    private static native int get_native_send_queue_sizeI(long native_status);
    private static native boolean get_native_is_incompatibleI(long native_status);
    private static native void push_send_queue_size_to_nativeI(
            long native_status, int send_queue_size);
    private static native void push_is_incompatible_to_nativeI(
            long native_status, boolean is_incompatible);
    private static native long get_native_publication_name_pointerI(long native_status);

    /**
     * Returns 0 when no type object is present, which pull_from_nativeI turns into a null type.
     */
    private static native long get_native_typeI(long native_status);
    /**
     * Used by both pull and push to reach the data representation policy.
     */
    private static native long get_native_data_representation(long native_status);

    private static native long get_native_trust_protection_infoI(long native_status);
    private static native long get_native_trust_algorithm_infoI(long native_status);

}
