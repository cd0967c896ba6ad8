package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.HistoryQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TransportPriorityQosPolicy;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.util.Utilities;

/**
 * This class is the type of data kept by the built-in Topic. Built-in readers on
 * the built-in topic for topics will be of this class.
 */
public final class TopicBuiltinTopicData extends AbstractBuiltinTopicData
{
    /**
     * The "native key" of the Topic object.
     */
    public final BuiltinTopicKey_t key = create_keyI();

    /**
     * The name defined for the Topic. This field is of type String.
     */
    public String name;

    /**
     * The name of the associated type. This field is of type String.
     */
    public String type_name;
    

    /**
     * The QoS setting for the Durability used by the Topic
     */
    public final DurabilityQosPolicy durability;
    
    /**
     * The QoS setting for the Durability Service used by the Topic
     */
    public final DurabilityServiceQosPolicy durability_service;
    

    /**
     * The QoS setting for the Deadline used by the Topic
     */
    public final DeadlineQosPolicy deadline;
    
    
    /**
     * The QoS setting for the Latency Budget used by the Topic
     */
    public final LatencyBudgetQosPolicy latency_budget;
    

    /**
     * The QoS setting for the Liveliness used by the Topic
     */
    public final LivelinessQosPolicy liveliness;

    /**
     * The QoS setting for the Reliability used by the Topic
     */
    public final ReliabilityQosPolicy reliability;
    

    /**
     * The QoS setting for the Transport Priority used by the Topic
     */
    public final TransportPriorityQosPolicy transport_priority;
    
    /**
     * The QoS setting for the Lifespan used by the Topic
     */
    public final LifespanQosPolicy lifespan;

    /**
     * The QoS setting for the Destination Order used by the Topic
     */
    public final DestinationOrderQosPolicy destination_order;
    
    /**
     * The QoS setting for the History used by the Topic
     */
    public final HistoryQosPolicy history;
    
    /**
     * The QoS setting for the Resource Limits used by the Topic
     */
    public final ResourceLimitsQosPolicy resource_limits;

    /**
     * The QoS setting for the Ownership used by the Topic
     */
    public final OwnershipQosPolicy ownership;
    
    /**
     * The QoS setting for the Topic Data used by the Topic
     */
    public final TopicDataQosPolicy topic_data;
    

    /**
     * The QoS setting for the Data Representation used by the Topic
     */
    public final DataRepresentationQosPolicy representation;

    /**
     * Constant indicating the number of members of TopicBuiltinTopicData. This is
     * particularly useful chaining to the super class with the number of
     * members of the concrete class.
     */
    private static final int MEMBER_COUNT = 15;

    /**
     * Instantiates a TopicBuiltinTopicData.
     * All of the basic types fields, including the key ones have the default
     * values, all of the String fields are empty (non-null), and all 
     * user-available QoS fields have the default QoS value for their QoS 
     * policy.
     */
    public TopicBuiltinTopicData()
    {
        // The superclass is sized for MEMBER_COUNT members, and the key plus the fourteen QoS
        // policies added below make exactly fifteen; adding or removing a member means updating
        // MEMBER_COUNT to match.
        super(MEMBER_COUNT);

        // The key is added first so that it holds the first slot in the member list that the
        // superclass uses for equality and hashing.
        add(key);

        // Strings start empty rather than null so a freshly created sample can be pushed to native
        // code without a null name or type name.
        name = "";
        type_name = "";

        // Each policy is created and then registered with add, in a fixed order; the superclass's
        // equals and hashCode cover only what was added, so a policy left unadded would be ignored
        // in comparisons.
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

        transport_priority = create_transport_priority_policyI();
        add(transport_priority);

        lifespan = create_lifespan_policyI();
        add(lifespan);        

        destination_order = create_destination_order_policyI();
        add(destination_order);
        
        history = create_history_policyI();
        add(history);

        resource_limits = create_resource_limits_policyI();
        add(resource_limits);
        
        ownership = create_ownership_policyI();
        add(ownership);        

        topic_data = create_topic_data_policyI();
        add(topic_data);

        representation = create_data_representation_policyI();
        add(representation);        
    }

    /**
     * Compares two TopicBuiltinTopicData objects.
     *
     * @param   other The object we want to compare.
     *
     * @return  <code>true</code> if the other object has the same content
     *          of this object (all the fields have equal values). Else return
     *          <code>false</code>.
     */
    public boolean equals(Object other)
    {
        boolean equals = false;

        if (this == other)
        {
            equals = true;
        }
        else
        {
            // The superclass compares the added members (key and policies); name and type_name are
            // not added and so must be compared here as well.
            equals = super.equals(other);
            if (equals)
            {
                // This cast is only reached after super.equals returned true, which is relied on
                // to rule out other types.
                TopicBuiltinTopicData otherData = (TopicBuiltinTopicData) other;
                // Null-safe comparison keeps equality working if a caller sets name or type_name
                // to null after construction.
                equals = (Utilities.equalsNullSafe(name, otherData.name)
                        && Utilities.equalsNullSafe(type_name, otherData.type_name));
            }
        }

        return equals;
    }

    /**
     * Calculates the hash code for this object.
     *
     * @return The int that corresponds to the hash code of this TopicBuiltinTopicData.
     */
    public int hashCode()
    {
        // Hash code combines the superclass hash with the two strings so that objects equal under
        // equals produce equal hashes.
        return (super.hashCode()
                + Utilities.hashCodeNullSafe(name)
                + Utilities.hashCodeNullSafe(type_name));
    }

    @Override
    public void pull_from_nativeI(long native_struct)
    {
        // Every member is overwritten from the native struct; the Java strings are replaced by
        // fresh copies of the native strings, so the sample does not refer to native memory
        // afterwards.
        key.pull_from_nativeI(get_native_keyI(native_struct));
        name = StringHelper.dup_native_stringI(get_native_nameI(native_struct));
        type_name = StringHelper.dup_native_stringI(get_native_type_nameI(native_struct));
        
        durability.pull_from_nativeI(get_native_durabilityI(native_struct));
        
        durability_service.pull_from_nativeI(get_native_durability_serviceI(native_struct));
        
        deadline .pull_from_nativeI(get_native_deadlineI(native_struct));
        
        latency_budget.pull_from_nativeI(get_native_latency_budgetI(native_struct));
        
        liveliness.pull_from_nativeI(get_native_livelinessI(native_struct));

        reliability.pull_from_nativeI(get_native_reliabilityI(native_struct));
        
        transport_priority.pull_from_nativeI(get_native_transport_priorityI(native_struct));
        
        lifespan.pull_from_nativeI(get_native_lifespanI(native_struct));

        destination_order.pull_from_nativeI(get_native_destination_orderI(native_struct));        
        
        history.pull_from_nativeI(get_native_historyI(native_struct));
        
        resource_limits.pull_from_nativeI(get_native_resource_limitsI(native_struct));
        
        ownership.pull_from_nativeI(get_native_ownershipI(native_struct));
        
        topic_data.pull_from_nativeI(get_native_topic_dataI(native_struct));
        
        representation.pull_from_nativeI(get_native_data_representation(native_struct));
    }

    @Override
    public void push_to_nativeI(long native_struct)
    {
        key.push_to_nativeI(get_native_keyI(native_struct));
        // Replacing a native string can fail, for example on allocation; each return code is
        // checked right away so a failure throws before any later field is written.
        int retcode = StringHelper.replace_native_stringI(get_native_nameI(native_struct),name);
        RETCODE_ERROR.check_return_codeI(retcode);
        retcode = StringHelper.replace_native_stringI(get_native_type_nameI(native_struct),type_name);
        RETCODE_ERROR.check_return_codeI(retcode);

        durability.push_to_nativeI(get_native_durabilityI(native_struct));
        
        durability_service.push_to_nativeI(get_native_durability_serviceI(native_struct));
        
        deadline.push_to_nativeI(get_native_deadlineI(native_struct));
        
        latency_budget.push_to_nativeI(get_native_latency_budgetI(native_struct));

        liveliness.push_to_nativeI(get_native_livelinessI(native_struct));
        
        reliability.push_to_nativeI(get_native_reliabilityI(native_struct));
        
        transport_priority.push_to_nativeI(get_native_transport_priorityI(native_struct));
        
        lifespan.push_to_nativeI(get_native_lifespanI(native_struct));

        destination_order.push_to_nativeI(get_native_destination_orderI(native_struct));
        
        history.push_to_nativeI(get_native_historyI(native_struct));
        
        resource_limits.push_to_nativeI(get_native_resource_limitsI(native_struct));

        ownership.push_to_nativeI(get_native_ownershipI(native_struct));
        
        topic_data.push_to_nativeI(get_native_topic_dataI(native_struct));
        
        // The push order mirrors pull_from_nativeI field for field; a new member has to be added
        // to both methods and to the constructor.
        representation.push_to_nativeI(get_native_data_representation(native_struct));
    }

    // Native methods

    private static native long get_native_keyI(long nativeTopicBuiltinTopicData);

    private static native long get_native_nameI(long nativeTopicBuiltinTopicData);

    private static native long get_native_type_nameI(long nativeTopicBuiltinTopicData);

    // QoS policies

    private static native long get_native_durabilityI(long nativeTopicBuiltinTopicData);

    private static native long get_native_durability_serviceI(long nativeTopicBuiltinTopicData);

    private static native long get_native_deadlineI(long nativeTopicBuiltinTopicData);

    private static native long get_native_latency_budgetI(long nativeTopicBuiltinTopicData);

    
    private static native long get_native_livelinessI(long nativeTopicBuiltinTopicData);

    private static native long get_native_reliabilityI(long nativeTopicBuiltinTopicData);

    private static native long get_native_transport_priorityI(long nativeTopicBuiltinTopicData);

    private static native long get_native_lifespanI(long nativeTopicBuiltinTopicData);

    private static native long get_native_destination_orderI(long nativeTopicBuiltinTopicData);
    
    private static native long get_native_historyI(long nativeTopicBuiltinTopicData);

    private static native long get_native_resource_limitsI(long nativeTopicBuiltinTopicData);

    private static native long get_native_ownershipI(long nativeTopicBuiltinTopicData);

    private static native long get_native_topic_dataI(long nativeTopicBuiltinTopicData);

    private static native long get_native_data_representation(long nativeTopicBuiltinTopicData);

}
