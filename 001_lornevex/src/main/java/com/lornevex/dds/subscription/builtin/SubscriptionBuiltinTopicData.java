package com.lornevex.dds.subscription.builtin;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.TimeBasedFilterQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.dds.util.Utilities;

/**
 * Builtin topic data describing a discovered subscription (DataReader),
 * kept in sync with its native counterpart.
 * 
 * @see com.lornevex.dds.subscription.DataReader
 * @see com.lornevex.dds.topic.Topic
 */

public final class SubscriptionBuiltinTopicData extends AbstractBuiltinTopicData
{
    /**
     * Created in the field initializer rather than in the constructor body; Java runs field
     * initializers after super(MEMBER_COUNT) returns and before the first body statement, so key
     * already exists when add(this.key) runs as the first registration.
     */
    public final BuiltinTopicKey_t key = create_keyI();
    /**
     * Final like the other member objects because pull_from_nativeI only fills it in place from
     * get_native_participant_keyI and never replaces it.
     */
    public final BuiltinTopicKey_t participant_key;
    /**
     * Name of the topic
     * <p>
     * This name must match the topic name on the publication side.
     */
    public String topic_name = "";
    /**
     * Name of the type attached to the topic
     * <p>
     * This is the name that was used to register the type; it must match the name used
     * on the publications side. 
     */
    public String type_name = "";
    /**
     * The policy objects below are created once in the constructor and only have values copied
     * into and out of them by the pull and push methods, so references a caller holds stay
     * attached to this instance across pulls.
     */
    public final DurabilityQosPolicy durability;
    public final DeadlineQosPolicy deadline;
    public final LatencyBudgetQosPolicy latency_budget;
    public final LivelinessQosPolicy liveliness;
    public final ReliabilityQosPolicy reliability;
    public final OwnershipQosPolicy ownership;
    public final DestinationOrderQosPolicy destination_order;
    public final UserDataQosPolicy user_data;
    public final TimeBasedFilterQosPolicy time_based_filter;
    public final PresentationQosPolicy presentation;
    public final PartitionQosPolicy partition;
    public final TypeConsistencyEnforcementQosPolicy type_consistency;
    public final TopicDataQosPolicy topic_data;
    public final GroupDataQosPolicy group_data;
    /**
     * Not passed to add, so equals compares it on its own with TypeCode.equal; it stays null until
     * a pull succeeds, and returns to null when the native address is 0 or conversion throws.
     */
    public TypeCode type_code;
    /**
     * The value of the key for the associated Subscriber.
     */
    public final BuiltinTopicKey_t subscriber_key;	
    public final PropertyQosPolicy property;
    /**
     * Unicast and multicast locators are separate LocatorSeq objects from the same
     * create_locatorSeqI factory, each bound to its own native getter.
     */
    public final LocatorSeq unicast_locators;
    public final LocatorSeq multicast_locators;
    public final ContentFilterProperty_t content_filter_property;
    public final GUID_t virtual_guid;
    public final ServiceQosPolicy service;
    public final ProtocolVersion_t rtps_protocol_version;
    public final VendorId_t rtps_vendor_id;
    public final ProductVersion_t product_version;
    public final DataRepresentationQosPolicy representation;
    /**
     * The four primitives below are not passed to add; equals compares all four explicitly, while
     * hashCode adds only the three booleans.
     */
    public boolean disable_positive_acks;
    public boolean expects_inline_qos;
    /**
     * Defaults to 1 in the constructor; equals compares it but hashCode leaves it out, which only
     * weakens the hash and cannot make equal objects hash differently.
     */
    public int receive_queue_size;
    public boolean is_incompatible;
    public final EntityNameQosPolicy subscription_name;
    public final EndpointTrustProtectionInfo trust_protection_info;
    public final EndpointTrustAlgorithmInfo trust_algorithm_info;
    /**
     * Replaced by a fresh TypeObject on every pull whose native address is non-zero and set to
     * null when it is 0; push_to_nativeI never writes it back.
     */
    public TypeObject type;
    public final DataTagQosPolicy data_tags;

    /**
     * Passed to the base constructor before any add call; it matches the 31 add calls in the
     * constructor, one per member object created there.
     */
    private static final int MEMBER_COUNT = 31;	
	
    /**
     * Default constructor.
     */
    public SubscriptionBuiltinTopicData()
    {
        super(MEMBER_COUNT);
        
        add(this.key);
        
        this.participant_key = create_keyI();
        add(this.participant_key);
        
        this.topic_name = "";
        
        this.type_name = "";
        
        this.durability = create_durability_policyI();
        add(this.durability);
        
        this.deadline = create_deadline_policyI();
        add(this.deadline); 
        
        this.latency_budget = create_latency_budget_policyI();
        add(this.latency_budget);

        this.liveliness = create_liveliness_policyI();
        add(this.liveliness);

        this.reliability = create_reliability_policyI();
        add(this.reliability);

        this.ownership = create_ownership_policyI();
        add(this.ownership);

        this.destination_order = create_destination_order_policyI();
        add(this.destination_order);

        this.user_data = create_user_data_policyI();
        add(this.user_data); 
    	   
        this.time_based_filter = create_time_based_filter_policyI();
        add(this.time_based_filter); 

        this.presentation = create_presentation_policyI();
        add(this.presentation); 
    	 
        this.partition = create_partition_policyI();
        add(this.partition); 

        this.type_consistency = create_type_consistency_enforcement_policyI();
        add(this.type_consistency);
               
        this.topic_data = create_topic_data_policyI();
        add(this.topic_data);
                 
        this.group_data = create_group_data_policyI();
        add(this.group_data);
	      
        // type_code and type start as null; the null tests in equals treat two nulls as a match,
        // so two fresh instances agree on these fields.
        this.type_code = null;        
        
        this.subscriber_key = create_keyI();
        add(this.subscriber_key);
        
        this.property = create_property_policyI();
        add(this.property);
        
        this.unicast_locators = create_locatorSeqI();
        add(this.unicast_locators);
        
        this.multicast_locators = create_locatorSeqI();
        add(this.multicast_locators);
        
        this.content_filter_property = create_content_filter_propertyI();
        add(this.content_filter_property);
        
        this.virtual_guid = create_guidI();
        add(this.virtual_guid);

        this.service = create_service_policyI();
        add(this.service);
        
        this.rtps_protocol_version = create_protocol_versionI();
        add(this.rtps_protocol_version);
        
        this.rtps_vendor_id = create_vendorIdI();
        add(this.rtps_vendor_id);

        this.product_version = create_product_versionI();
        add(this.product_version);
        

        /*** data_representation ***/
        this.representation = create_data_representation_policyI();
        add(this.representation);

        /*** boolean disable_positive_acks ***/
        this.disable_positive_acks = false;

        /*** boolean expects_inline_qos ***/
        this.expects_inline_qos = false;        

        /*** receive_queue_size ***/
        this.receive_queue_size = 1;

        /*** is_incompatible ***/
        this.is_incompatible = false;
        
        this.subscription_name = create_entity_name_policyI();
        add(this.subscription_name);

        this.trust_protection_info = create_endpoint_trust_protection_infoI();
        add(this.trust_protection_info);
        
        this.trust_algorithm_info = create_endpoint_trust_algorithm_infoI();
        add(this.trust_algorithm_info);
        
        this.type = null;        
        
        this.data_tags = create_data_tag_policyI();
        add(this.data_tags);
        
    }			
	
    /**
     * Compares its contents with another SubscriptionBuiltinTopicData to
     * determine if they are equivalent.
     * 
     * @return true if they are equivalent, false otherwise.
     */
    public boolean equals(Object other)
    {
        // Starts false and is then set by the identity test or by the base result; later steps
        // either return false early or overwrite it with the outcome of the name comparison.
        boolean equals = false;
        
        if (this == other) {
            equals = true;
        }
        else {
            // The base comparison runs first; only when it returns true are the fields kept in
            // this class checked, so a false from the base ends the method with false.
            equals = super.equals(other);
            if (equals){

                // This cast  is safe since BuiltinTopicData is final; cannot be subclassed.
                SubscriptionBuiltinTopicData otherData = (SubscriptionBuiltinTopicData) other;

                // Each mismatch among the four primitives returns false at once, so the type and
                // name comparisons run only when all four agree.
                if (this.disable_positive_acks != otherData.disable_positive_acks) {
                    return false;
                }
                if (this.expects_inline_qos != otherData.expects_inline_qos) {
                    return false;
                }
                if (this.receive_queue_size != otherData.receive_queue_size) {
                    return false;
                }
                if (this.is_incompatible != otherData.is_incompatible) {
                    return false;
                }

                if (!this.type_consistency.equals(otherData.type_consistency)) {
                    return false;
                }
                // The two one-sided null tests make null match only null; after them both type
                // fields are null or both are non-null, so the equals call below is reached only
                // with a non-null receiver. Example: both null passes all three tests and leaves
                // the decision to the names.
                if (otherData.type != null && this.type == null) {
                    return false;
                }
                if (otherData.type == null && this.type != null) {
                    return false;
                }
                if (this.type != null && !this.type.equals(otherData.type)) {
                    return false;
                } 
                
                    
                // Both names must match; the type_code comparison below runs only when they do,
                // otherwise equals stays false.
                equals = (Utilities.equalsNullSafe(this.topic_name, otherData.topic_name) &&
                          Utilities.equalsNullSafe(this.type_name, otherData.type_name)); 
                if (equals){
                    // Same rule as for type: one null means not equal, two nulls leave equals
                    // true, and two non-null codes are decided by TypeCode.equal.
                    if (otherData.type_code != null && this.type_code == null) {
                        equals = false;
                    }
                    else if (otherData.type_code == null && this.type_code != null) {
                        equals = false;
                    }
                    else if (this.type_code != null) {
                        equals = this.type_code.equal(otherData.type_code);
                    }
                }
            }
                
        }
        
        return equals;
    }
    
    /**
     * Generates a hash code for this object.
     * 
     * @return A hash code for the object.
     */
    public int hashCode()
    {
        // Sums the base hash with a subset of the fields that equals requires to match; each
        // boolean adds 0 or 1, e.g. true, true, false adds 2. receive_queue_size, type and
        // type_code are left out, and int addition wraps silently on overflow.
        return super.hashCode() +
        Utilities.hashCodeNullSafe(this.topic_name) +
        Utilities.hashCodeNullSafe(this.type_name) +
        (this.disable_positive_acks?1:0) +
        (this.expects_inline_qos?1:0) +
        (this.is_incompatible?1:0) +
        this.type_consistency.hashCode();

    }

    
    /**
     * Copies every member out of the native structure addressed by native_status: topic_name,
     * type_name and the primitives are replaced, the final member objects are filled in place.
     * Only type-code conversion errors are caught here; a failure in any other call propagates and
     * leaves the members after it unchanged.
     */
    public void pull_from_nativeI(long native_status) 
    {                  
        this.key.pull_from_nativeI(
                get_native_keyI(native_status));
        this.participant_key.pull_from_nativeI(
                get_native_participant_keyI(native_status));        
        this.subscriber_key.pull_from_nativeI(
                get_native_subscriber_keyI(native_status));
        // dup_native_stringI produces a Java String from the native string's address, and the
        // result replaces the field outright.
        this.topic_name = StringHelper.dup_native_stringI(
                get_native_topic_nameI(native_status));
        this.type_name = StringHelper.dup_native_stringI(
                get_native_type_nameI(native_status));
        
        // The primitive is read by value from the structure handle, whereas the policies below are
        // given the address of their own native member.
        this.disable_positive_acks = get_native_disable_positive_acksI(native_status);
        
        this.durability.pull_from_nativeI(
                get_native_durabilityI(native_status));
        this.deadline.pull_from_nativeI(
                get_native_deadlineI(native_status));
        this.latency_budget.pull_from_nativeI(
                get_native_latency_budgetI(native_status));      
        this.liveliness.pull_from_nativeI(
                get_native_livelinessI(native_status));
        this.reliability.pull_from_nativeI(
                get_native_reliabilityI(native_status));        
        this.ownership.pull_from_nativeI(
                get_native_ownershipI(native_status));
        this.destination_order.pull_from_nativeI(
                get_native_destination_orderI(native_status));
        this.user_data.pull_from_nativeI(
                get_native_user_dataI(native_status));
        this.time_based_filter.pull_from_nativeI(
                get_native_time_based_filterI(native_status));        
        this.presentation.pull_from_nativeI(
                get_native_presentationI(native_status));

        this.partition.pull_from_nativeI(
                get_native_partitionI(native_status));        
               
        this.topic_data.pull_from_nativeI(
                get_native_topic_dataI(native_status));
           
        this.group_data.pull_from_nativeI(
                get_native_group_dataI(native_status));         
            
        // Any Exception from reading or converting the native type code leaves type_code null
        // instead of propagating, so every member pulled after this point is still updated.
        try {
            this.type_code =
                get_type_codeI(get_native_type_codeI(native_status));
        } catch (Exception e) {        
            this.type_code = null;
        }
        
        // A 0 address marks no type object and type becomes null; otherwise a new TypeObject is
        // built and filled each time, so an earlier TypeObject a caller still holds is not
        // changed.
        long native_type = get_native_typeI(native_status);
        if (native_type == 0) {
            this.type = null;
        } else {
            this.type = new TypeObject();
            this.type.pull_from_nativeI(native_type);
        }

        long native_property = get_native_property_pointerI(native_status);
        this.property.pull_from_nativeI(native_property);

        long native_data_tag = get_native_data_tag_pointerI(native_status);
        this.data_tags.pull_from_nativeI(native_data_tag);

        // Locator sequences are filled in place through their own pull methods, so their contents
        // reflect the native sequences as of this call.
        this.unicast_locators.pull_from_nativeI(
                get_native_unicast_locatorsI(native_status));
        
        this.multicast_locators.pull_from_nativeI(
                get_native_multicast_locatorsI(native_status));

        this.content_filter_property.pull_from_nativeI(
                get_native_content_filter_propertyI(native_status));
        
        this.virtual_guid.pull_from_nativeI(
                get_native_virtual_guidI(native_status));

        this.service.pull_from_nativeI(
                get_native_serviceI(native_status));
        
        long native_rtps_protocol_version = get_native_rtps_protocol_versionI(native_status);
        this.rtps_protocol_version.pull_from_nativeI(native_rtps_protocol_version);
        
        long native_rtps_vendor_id = get_native_rtps_vendor_idI(native_status);
        this.rtps_vendor_id.pull_from_nativeI(native_rtps_vendor_id);
        
        long native_product_version = get_native_product_versionI(native_status);
        this.product_version.pull_from_nativeI(native_product_version);

        this.expects_inline_qos = get_native_expects_inline_qosI(native_status);
        this.receive_queue_size = get_native_receive_queue_sizeI(native_status);        
        this.is_incompatible = get_native_is_incompatibleI(native_status);

        long native_subscription_name = get_native_subscription_name_pointerI(native_status);
        this.subscription_name.pull_from_nativeI(native_subscription_name);        

        this.type_consistency.pull_from_nativeI(
                get_native_type_consistencyI(native_status));

        this.representation.pull_from_nativeI(
                get_native_data_representation(native_status));

        long native_info = get_native_trust_protection_infoI(native_status);
        this.trust_protection_info.pull_from_nativeI(native_info);

        long native_algorithms = get_native_trust_algorithm_infoI(native_status);
        this.trust_algorithm_info.pull_from_nativeI(native_algorithms);

    }

    /**
     * Mirrors pull_from_nativeI in the other direction, writing each member to the address its
     * native getter returns. If a step throws, members pushed before it stay written because
     * nothing is rolled back. type is never written, and type_code only when it is non-null.
     */
    public void push_to_nativeI(long native_status) 
    {
        this.key.push_to_nativeI(
            get_native_keyI(native_status));
        this.participant_key.push_to_nativeI(
            get_native_participant_keyI(native_status));
        this.subscriber_key.push_to_nativeI(
            get_native_subscriber_keyI(native_status));
       
        // replace_native_stringI reports its outcome as an int code that is checked before the
        // next string, so if check_return_codeI raises on a failed code, type_name and every later
        // member stay unwritten while the three keys above are already pushed.
        int retcode = StringHelper.replace_native_stringI(
                get_native_topic_nameI(native_status), this.topic_name);
        RETCODE_ERROR.check_return_codeI(retcode);
       
        retcode = StringHelper.replace_native_stringI(
                get_native_type_nameI(native_status), this.type_name);
        RETCODE_ERROR.check_return_codeI(retcode);

        this.durability.push_to_nativeI(
            get_native_durabilityI(native_status));  
        this.deadline.push_to_nativeI(
            get_native_deadlineI(native_status));  
        this.latency_budget.push_to_nativeI(
            get_native_latency_budgetI(native_status));  
        this.liveliness.push_to_nativeI(
            get_native_livelinessI(native_status));  
        this.reliability.push_to_nativeI(
            get_native_reliabilityI(native_status));  
        this.ownership.push_to_nativeI(
            get_native_ownershipI(native_status));  
        this.destination_order.push_to_nativeI(
            get_native_destination_orderI(native_status));  
        this.user_data.push_to_nativeI(
            get_native_user_dataI(native_status));  
        this.time_based_filter.push_to_nativeI(
            get_native_time_based_filterI(native_status));  
        this.presentation.push_to_nativeI(
            get_native_presentationI(native_status));  
        this.partition.push_to_nativeI(
            get_native_partitionI(native_status));  
        this.topic_data.push_to_nativeI(
            get_native_topic_dataI(native_status));  
        this.group_data.push_to_nativeI(
            get_native_group_dataI(native_status));  

        // disable_positive_acks goes through a dedicated native setter that takes the whole
        // structure handle, unlike the policies, which get a member address.
        push_disable_positive_acks_to_nativeI(
            native_status, this.disable_positive_acks);
        // The type code address is fetched even when type_code is null, but the helper then
        // returns at once, so a null Java value leaves the native type code as it was rather than
        // clearing it.
        push_type_code_to_nativeI(
                get_native_type_codeI(native_status));

        long native_property = get_native_property_pointerI(native_status);
        this.property.push_to_nativeI(native_property);

        long native_data_tag = get_native_data_tag_pointerI(native_status);
        this.data_tags.push_to_nativeI(native_data_tag);

        
        this.unicast_locators.push_to_nativeI(
            get_native_unicast_locatorsI(native_status));
        
        this.multicast_locators.push_to_nativeI(
            get_native_multicast_locatorsI(native_status));
           
        this.content_filter_property.push_to_nativeI(
            get_native_content_filter_propertyI(native_status));
        
        this.virtual_guid.push_to_nativeI(
            get_native_virtual_guidI(native_status));

        this.service.push_to_nativeI(
                get_native_serviceI(native_status));
        
        long native_rtps_protocol_version = get_native_rtps_protocol_versionI(native_status);
        this.rtps_protocol_version.push_to_nativeI(
                native_rtps_protocol_version);
        
        long native_rtps_vendor_id = get_native_rtps_vendor_idI(native_status);
        this.rtps_vendor_id.push_to_nativeI(
                native_rtps_vendor_id);
        
        long native_product_version = get_native_product_versionI(native_status);
        this.product_version.push_to_nativeI(
                native_product_version);
                
        // The remaining primitives are written through per-field native setters that take
        // native_status and the value.
        push_expects_inline_qos_to_nativeI(
                native_status, this.expects_inline_qos);
        push_receive_queue_size_to_nativeI(
                native_status, this.receive_queue_size);
        push_is_incompatible_to_nativeI(
                native_status, this.is_incompatible);

        long native_subscription_name = get_native_subscription_name_pointerI(native_status);
        this.subscription_name.push_to_nativeI(native_subscription_name);        
        
        this.type_consistency.push_to_nativeI(
            get_native_type_consistencyI(native_status));  
        
        this.representation.push_to_nativeI(
            get_native_data_representation(native_status));

        long native_info = get_native_trust_protection_infoI(native_status);
        this.trust_protection_info.push_to_nativeI(native_info);        

        long native_algorithms = get_native_trust_algorithm_infoI(native_status);
        this.trust_algorithm_info.push_to_nativeI(native_algorithms);        
    }
    
    /**
     * Maps a native address to a TypeCode: 0 means absent and gives null, and any other value goes
     * to the shared TypeCodeFactory instance's create_tc_from_native. Exceptions from that call
     * reach pull_from_nativeI, which catches them and stores null.
     */
    private TypeCode get_type_codeI(long nativeTypeCode) {
        if (nativeTypeCode == 0L) {
            return null;
        } else {
            return TypeCodeFactory.TheTypeCodeFactory.
                create_tc_from_native(nativeTypeCode);
        }
    }

    /**
     * Serializes type_code into a newly allocated CDR buffer sized by the TypeCode maximum
     * serialized size constant, then flushes it into the native type code at nativeTypeCode; a
     * null type_code writes nothing.
     */
    private void push_type_code_to_nativeI(long nativeTypeCode) {
        if (type_code == null) {
            return;
        }

        CdrBuffer buffer = new CdrBuffer(TypeCode.RTI_CDR_TYPE_CODE_MAX_SERIALIZED_SIZE);
        CdrOutputStream cdrOutput = new CdrOutputStream(buffer);        

        // The native side's buffer size is read before serializing and passed to flushToNative
        // with the target address, so the flush is told how much room the native type code has.
        int nativeBufferSize = get_native_type_code_sizeI(nativeTypeCode);

        // reset places the stream at its start before serialize writes the CDR form of the type
        // code into the buffer.
        cdrOutput.reset();
        this.type_code.serialize(cdrOutput);
        cdrOutput.flushToNative(nativeTypeCode, nativeBufferSize);         

    }    

    /**
     * Each getter turns the structure handle into the address of one member; the Java member
     * objects receive these addresses in their own pull and push methods.
     */
    private static native long get_native_keyI(long native_status);
    private static native long get_native_participant_keyI(long native_status);
    private static native long get_native_subscriber_keyI(long native_status);
    private static native long get_native_topic_nameI(long native_status);
    private static native long get_native_type_nameI(long native_status);
    
    private static native long get_native_durabilityI(long native_status);
    private static native long get_native_deadlineI(long native_status);
    private static native long get_native_latency_budgetI(long native_status);
    private static native long get_native_livelinessI(long native_status);
    private static native long get_native_reliabilityI(long native_status);
    private static native long get_native_ownershipI(long native_status);
    private static native long get_native_destination_orderI(long native_status);
    private static native long get_native_user_dataI(long native_status);
    private static native long get_native_time_based_filterI(long native_status);
    private static native long get_native_presentationI(long native_status);
    private static native long get_native_partitionI(long native_status);    
    private static native long get_native_topic_dataI(long native_status);
    private static native long get_native_group_dataI(long native_status);
    private static native long get_native_type_codeI(long native_status);   
    private static native long get_native_unicast_locatorsI(long native_status);
    private static native long get_native_multicast_locatorsI(long native_status);
    private static native long get_native_content_filter_propertyI(long native_status);
    
    private static native long get_native_virtual_guidI(long native_status);
    private static native long get_native_serviceI(long native_status);
    private static native long get_native_type_consistencyI(long native_status);
    /**
     * Unlike the other getters this one takes a type code address rather than the structure
     * handle; push_type_code_to_nativeI uses its result as the flush size.
     */
    private static native int get_native_type_code_sizeI(long native_type_code);
    private static native long get_native_property_pointerI(long native_status);
    private static native long get_native_data_tag_pointerI(long native_status);
    private static native boolean flush_type_code_stream_to_javaI(
        byte[] cdrBuffer, long native_stream);
    
    private static native long get_native_rtps_protocol_versionI(long native_status);
    private static native long get_native_rtps_vendor_idI(long native_status);    
    private static native long get_native_product_versionI(long native_status);

    /**
     * Primitive members are read and written by value through getter and setter pairs on the
     * structure handle instead of through member addresses.
     */
    private static native boolean get_native_disable_positive_acksI(long native_status);
    private static native void push_disable_positive_acks_to_nativeI(
            long native_status, boolean disable_positive_acks);
    private static native boolean get_native_expects_inline_qosI(long native_status);
    private static native void push_expects_inline_qos_to_nativeI(
            long native_status, boolean expects_inline_qos);
    private static native int get_native_receive_queue_sizeI(long native_status);
    private static native boolean get_native_is_incompatibleI(long native_status);
    private static native void push_receive_queue_size_to_nativeI(
            long native_status, int receive_queue_size);
    private static native void push_is_incompatible_to_nativeI(
            long native_status, boolean is_incompatible);
    private static native long get_native_subscription_name_pointerI(long native_status);

    /**
     * pull_from_nativeI reads a 0 result as no type object and sets type to null.
     */
    private static native long get_native_typeI(long native_status);
    private static native long get_native_data_representation(long native_status);
    private static native long get_native_trust_protection_infoI(
            long native_status);
    private static native long get_native_trust_algorithm_infoI(
            long native_status);

}
