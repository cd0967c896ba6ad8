package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.AvailabilityQosPolicy;
import com.lornevex.dds.infrastructure.DataReaderProtocolQosPolicy;
import com.lornevex.dds.infrastructure.DataReaderResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.HistoryQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;
import com.lornevex.dds.infrastructure.ReaderDataLifecycleQosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TimeBasedFilterQosPolicy;
import com.lornevex.dds.infrastructure.TransportEncapsulationQosPolicy;
import com.lornevex.dds.infrastructure.TransportMulticastQosPolicy;
import com.lornevex.dds.infrastructure.TransportPriorityQosPolicy;
import com.lornevex.dds.infrastructure.TransportSelectionQosPolicy;
import com.lornevex.dds.infrastructure.TransportUnicastQosPolicy;
import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.TypeSupportQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;

/**
 * <p>QoS policies supported by a <code>DataReader</code> entity. 
 * 
 * Also refer to {@link com.lornevex.dds.infrastructure.Qos Qos} and 
 * {@link com.lornevex.dds.infrastructure.QosPolicy QosPolicy} for an overview of 
 * Quality of Service policies and how to use them to configure DDS Entities.
 */
final public class DataReaderQos extends Qos {
    /**
     * Durability, the first of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final DurabilityQosPolicy durability = 
        create_durability_policyI();

    /**
     * Deadline, the second of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final DeadlineQosPolicy  deadline;

    /**
     * LatencyBudget, the third of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final LatencyBudgetQosPolicy latency_budget;

    /**
     * Liveliness, the fourth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final LivelinessQosPolicy liveliness;

    /**
     * Reliability, the fifth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final ReliabilityQosPolicy reliability;

    /**
     * DestinationOrder, the sixth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final DestinationOrderQosPolicy destination_order;

    /**
     * History, the seventh of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final HistoryQosPolicy history;

    /**
     * ResourceLimits, the eighth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final ResourceLimitsQosPolicy resource_limits;

    /**
     * UserData, the ninth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final UserDataQosPolicy user_data;

    /**
     * Ownership, the tenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final OwnershipQosPolicy ownership;

    /**
     * TimeBasedFilter, the eleventh of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final TimeBasedFilterQosPolicy time_based_filter;

    /**
     * ReaderDataLifecycle, the twelfth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final ReaderDataLifecycleQosPolicy reader_data_lifecycle;

    /**
     * ReaderResourceLimits, the thirteenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     *
     * <p>
     * This QoS policy provides configurable resource limit values
     * that are specific to a <code>DataReader</code>.
     */
    public final DataReaderResourceLimitsQosPolicy reader_resource_limits;

    /**
     * DataReaderProtocol, the fourteenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final DataReaderProtocolQosPolicy protocol;

    /**
     * TransportSelection, the fifteenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final TransportSelectionQosPolicy transport_selection;
	
    /**
     * TransportUnicast, the sixteenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final TransportUnicastQosPolicy unicast;
	
    /**
     * TransportMulticast, the seventeenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */
    public final TransportMulticastQosPolicy multicast;
	
    /**
     * TransportEncapsulation, the eighteenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */ 
    public final TransportEncapsulationQosPolicy encapsulation;
	
    /**
     * Property, the nineteenth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */ 
    public final PropertyQosPolicy property;

    /**
     * DataTags, the twentieth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     */ 
    public final DataTagQosPolicy data_tags;
    
    /**
     * Service, the twenty-first of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}
     */
    public final ServiceQosPolicy service;
    
    /**
     * Availability, the twenty-second of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}
     */
    public final AvailabilityQosPolicy availability;
    
    /**
     * EntityName, the twenty-third of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}
     */
    public final EntityNameQosPolicy subscription_name;

    /**
     * TransportPriority, the twenty-fourth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}
     */
    public final TransportPriorityQosPolicy transport_priority;

    /**
     * TypeConsistencyEnforcement, the twenty-fifth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     *
     * Type consistency between the reader and writer.
     *
     */
    public final TypeConsistencyEnforcementQosPolicy type_consistency;

    /**
     * DataRepresentation, the twenty-sixth of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     *
     * data encoding to use.
     *
     */
    public final DataRepresentationQosPolicy representation;

    /**
     * TypeSupport, the twenty-seventh of 27 QoS policies in
     * {@link com.lornevex.dds.subscription.DataReaderQos DataReaderQos}.
     *
     * Data type support (type plugin) for type-specific properties.
     *
     */
    public final TypeSupportQosPolicy type_support;

    /**
     * Uses a default-constructed DataReaderQos as the base, so the output is limited to policies
     * that differ from the defaults, printed with the default format.
     */
    public String toString() {
        QosPrintFormat format = new QosPrintFormat();
        DataReaderQos baseQos = new DataReaderQos();

        return toString(baseQos, format);
    }
    
    /**
     * Returns a string representation of this QoS.
     * 
     * @param baseQos The base QoS to compare to.
     * @param format Custom format parameters, such as the indentation
     * @return A string representation of this QoS.
     */
    public String toString(DataReaderQos baseQos, QosPrintFormat format) {
        // Both scratchpads are taken before the try block. The finally block hands them back on
        // every path, including when a push or the native print throws.
        long nativeQos = get_scratchpad_datareader_qosI();
        long nativeFormat = QosPrintFormat.get_scratchpad_qos_print_formatI();
        // A value of 0 means no base structure was taken. It is passed to the native printer as 0
        // and tells the finally block not to return a base scratchpad.
        long nativeBase = 0;

        String theString;
        
        try {
            this.push_to_nativeI(nativeQos);
            format.push_to_nativeI(nativeFormat);
            // This is an identity comparison. Only the exact DATAREADER_QOS_PRINT_ALL instance
            // skips the base; an equal but separate DataReaderQos is still pushed and compared
            // against.
            if (baseQos != Subscriber.DATAREADER_QOS_PRINT_ALL) {
                nativeBase = get_scratchpad_datareader_qosI();
                baseQos.push_to_nativeI(nativeBase);
            }
            
            // theString is only assigned here. If anything above throws, the exception propagates
            // after cleanup and the return below is never reached.
            theString = to_string_w_params(nativeQos, nativeBase, nativeFormat);
        } finally {
            return_scratchpad_datareader_qosI(nativeQos);
            // Only return the base scratchpad when one was actually taken, so the no-base case
            // never hands back a 0 pointer.
            if (nativeBase != 0) {
                return_scratchpad_datareader_qosI(nativeBase);
            }
            
            QosPrintFormat.return_scratchpad_qos_print_formatI(nativeFormat);
        }
        
        return theString;
    }
    
    /**
     * Returns a string representation of this QoS.
     * 
     * @param format Custom format parameters, such as the indentation
     * @return A string representation of this QoS.
     */
    public String toString(QosPrintFormat format) {
        // Like toString(), this compares against a default-constructed DataReaderQos, so only
        // values changed from the defaults appear.
        DataReaderQos baseQos = new DataReaderQos();
        
        return toString(baseQos, format);
    }
        
    /**
     * Returns a string representation of this QoS limited to
     * differences from baseQos. This method allows the developer 
     * to quickly see which QoS parameters have been changed.
     * 
     * @param baseQos The base QoS to compare to. 
     * @return A string representation of this QoS limited to
     * differences from baseQos.
     */
    public String toString(DataReaderQos baseQos) {
        // Uses a default QosPrintFormat with the caller's base.
        QosPrintFormat format = new QosPrintFormat();
        
        return toString(baseQos, format);
    }

    
    /** 
     * Instantiates a new Qos with references to all the Java QoS policies
     * making up a native DDS_DataReaderQos
     */
    public DataReaderQos() {
        // POLICY_COUNT sizes the policy list and must equal the number of add calls below, which
        // is 27. Adding or removing a policy field means changing both.
        super(POLICY_COUNT);

        // The durability field initializer runs right after super(POLICY_COUNT) returns, so
        // durability is already non-null here. The add order below gives each policy its position,
        // matching the first-to-twenty-seventh numbering in the field docs.
        add(durability);
        deadline = 
            create_deadline_policyI();
        add(deadline);
        latency_budget = 
            create_latency_budget_policyI();
        add(latency_budget);
        liveliness = 
            create_liveliness_policyI();
        add(liveliness);
        reliability = 
            create_reliability_policyI();
        add(reliability);
        destination_order = 
            create_destination_order_policyI();
        add(destination_order);
        history = 
            create_history_policyI();
        add(history);
        resource_limits =
            create_resource_limits_policyI();
        add(resource_limits);
        user_data =
            create_user_data_policyI();
        add(user_data);
        ownership =
            create_ownership_policyI();
        add(ownership);
        time_based_filter = 
            create_time_based_filter_policyI();
        add(time_based_filter);
        reader_data_lifecycle = 
            create_reader_data_lifecycle_policyI();
        add(reader_data_lifecycle);
        reader_resource_limits = 
            create_reader_resource_limits_policyI();
        add(reader_resource_limits);
        protocol = 
         create_reader_protocol_policyI();
        add(protocol);
       
        transport_selection =
            create_transport_selection_policyI();
        add(transport_selection);       
        unicast = 
            create_transport_unicast_policyI();
        add(unicast);
        multicast = 
            create_transport_multicast_policyI();
        add(multicast);
        encapsulation = 
            create_transport_encapsulation_policyI();
        add(encapsulation);
        property = 
        create_property_policyI();
        add(property);
        data_tags = 
            create_data_tag_policyI();
        add(data_tags);
        service = 
            create_service_policyI();
        add(service);
        availability = 
            create_availability_policyI();
        add(availability);
        subscription_name = 
            create_entity_name_policyI();
        add(subscription_name);
        transport_priority =
            create_transport_priority_policyI();
        add(transport_priority);
    
        type_consistency = create_type_consistency_enforcement_policyI();
        add(type_consistency);

        representation = create_data_representation_policyI();
        add(representation);

        type_support = create_type_support_policyI();
        add(type_support);
    }
    
    /**
     * Copies every Java policy into its own member of the native DataReaderQos at native_qos,
     * which must be a valid native DataReaderQos. A policy field missing from this list or from
     * pull_from_nativeI is silently not transferred in that direction.
     */
    public final void push_to_nativeI(long native_qos) {
        durability.push_to_nativeI(get_durability_pointerI(native_qos));
        deadline.push_to_nativeI(get_deadline_pointerI(native_qos));
        latency_budget.push_to_nativeI(get_latency_budget_pointerI(native_qos));
        liveliness.push_to_nativeI(get_liveliness_pointerI(native_qos));
        reliability.push_to_nativeI(get_reliability_pointerI(native_qos));
        destination_order.push_to_nativeI(get_destination_order_pointerI(native_qos));
        history.push_to_nativeI(get_history_pointerI(native_qos));
        resource_limits.push_to_nativeI(get_resource_limits_pointerI(native_qos));
        user_data.push_to_nativeI(get_user_data_pointerI(native_qos));
        ownership.push_to_nativeI(get_ownership_pointerI(native_qos));
        time_based_filter.push_to_nativeI(get_time_based_filter_pointerI(native_qos));
        reader_data_lifecycle.push_to_nativeI(get_reader_data_lifecycle_pointerI(native_qos));
        reader_resource_limits.push_to_nativeI(get_reader_resource_limits_pointerI(native_qos));
        protocol.push_to_nativeI(get_protocol_pointerI(native_qos));
        transport_selection.push_to_nativeI(get_transport_selection_pointerI(native_qos));
        unicast.push_to_nativeI(get_transport_unicast_pointerI(native_qos));
        multicast.push_to_nativeI(get_transport_multicast_pointerI(native_qos));
        encapsulation.push_to_nativeI(get_transport_encapsulation_pointerI(native_qos));
        property.push_to_nativeI(get_property_pointerI(native_qos));
        data_tags.push_to_nativeI(get_data_tags_pointerI(native_qos));
        // type_support is pushed here, not last as in the constructor's add order. Each policy
        // writes through its own member pointer, so this list does not have to follow the add
        // order.
        type_support.push_to_nativeI(get_type_support_pointerI(native_qos));
        service.push_to_nativeI(get_service_pointerI(native_qos));
        availability.push_to_nativeI(get_availability_pointerI(native_qos));
        subscription_name.push_to_nativeI(get_subscription_name_pointerI(native_qos));
        transport_priority.push_to_nativeI(get_transport_priority_pointerI(native_qos));
        type_consistency.push_to_nativeI(get_type_consistency_pointerI(native_qos));
        representation.push_to_nativeI(get_data_representation_pointerI(native_qos));
    }

    /**
     * This is the reverse of push_to_nativeI. The final policy objects are kept and their contents
     * are overwritten from the native structure, so references held by callers see the new values.
     */
    public void pull_from_nativeI(long native_qos) {
        durability.pull_from_nativeI(get_durability_pointerI(native_qos));
        deadline.pull_from_nativeI(get_deadline_pointerI(native_qos));
        latency_budget.pull_from_nativeI(get_latency_budget_pointerI(native_qos));
        liveliness.pull_from_nativeI(get_liveliness_pointerI(native_qos));
        reliability.pull_from_nativeI(get_reliability_pointerI(native_qos));
        destination_order.pull_from_nativeI(get_destination_order_pointerI(native_qos));
        history.pull_from_nativeI(get_history_pointerI(native_qos));
        resource_limits.pull_from_nativeI(get_resource_limits_pointerI(native_qos));
        user_data.pull_from_nativeI(get_user_data_pointerI(native_qos));
        ownership.pull_from_nativeI(get_ownership_pointerI(native_qos));
        time_based_filter.pull_from_nativeI(get_time_based_filter_pointerI(native_qos));
        reader_data_lifecycle.pull_from_nativeI(get_reader_data_lifecycle_pointerI(native_qos));
        reader_resource_limits.pull_from_nativeI(get_reader_resource_limits_pointerI(native_qos));
        protocol.pull_from_nativeI(get_protocol_pointerI(native_qos));
        transport_selection.pull_from_nativeI(get_transport_selection_pointerI(native_qos));
        unicast.pull_from_nativeI(get_transport_unicast_pointerI(native_qos));
        multicast.pull_from_nativeI(get_transport_multicast_pointerI(native_qos));
        encapsulation.pull_from_nativeI(get_transport_encapsulation_pointerI(native_qos));
        property.pull_from_nativeI(get_property_pointerI(native_qos));
        data_tags.pull_from_nativeI(get_data_tags_pointerI(native_qos));
        type_support.pull_from_nativeI(get_type_support_pointerI(native_qos));
        service.pull_from_nativeI(get_service_pointerI(native_qos));
        availability.pull_from_nativeI(get_availability_pointerI(native_qos));
        subscription_name.pull_from_nativeI(get_subscription_name_pointerI(native_qos));
        transport_priority.pull_from_nativeI(get_transport_priority_pointerI(native_qos));
        type_consistency.pull_from_nativeI(get_type_consistency_pointerI(native_qos));
        representation.pull_from_nativeI(get_data_representation_pointerI(native_qos));
    }    
    
    /**
     * Each accessor gives the native address of one policy inside native_qos. The matching policy
     * object reads from or writes to that address.
     */
    private static native long get_deadline_pointerI(long native_qos);
    private static native long get_destination_order_pointerI(long native_qos);
    private static native long get_durability_pointerI(long native_qos);
    private static native long get_history_pointerI(long native_qos);
    private static native long get_latency_budget_pointerI(long native_qos);
    private static native long get_liveliness_pointerI(long native_qos);
    private static native long get_reliability_pointerI(long native_qos);
    private static native long get_resource_limits_pointerI(long native_qos);
    private static native long get_reader_resource_limits_pointerI(long native_qos);
    private static native long get_time_based_filter_pointerI(long native_qos);
    private static native long get_user_data_pointerI(long native_qos);
    private static native long get_ownership_pointerI(long native_qos);
    private static native long get_reader_data_lifecycle_pointerI(long native_qos);
    private static native long get_protocol_pointerI(long native_qos);
    private static native long get_transport_selection_pointerI(long native_qos);
    private static native long get_transport_unicast_pointerI(long native_qos);
    private static native long get_transport_multicast_pointerI(long native_qos);
    private static native long get_transport_encapsulation_pointerI(long native_qos);
    private static native long get_property_pointerI(long native_qos);
    private static native long get_data_tags_pointerI(long native_qos);
    private static native long get_type_support_pointerI(long native_qos);
    private static native long get_service_pointerI(long native_qos);
    private static native long get_availability_pointerI(long native_qos);
    private static native long get_subscription_name_pointerI(long native_qos);
    private static native long get_transport_priority_pointerI(long native_qos);
    private static native long get_type_consistency_pointerI(long native_qos);
    private static native long get_data_representation_pointerI(long native_qos);

    /**
     * Every scratchpad taken here must be handed back through return_scratchpad_datareader_qosI,
     * as toString(DataReaderQos, QosPrintFormat) does in its finally block.
     */
    private static native long get_scratchpad_datareader_qosI();
    private static native void return_scratchpad_datareader_qosI(long native_qos);
    private static native String to_string_w_params(long native_qos,
            long native_base_qos, long native_qos_print_format);        

    /**
     * This must match the number of add calls in the constructor and the "of 27" count in the
     * field docs.
     */
    private static final int POLICY_COUNT =
        27;
}
