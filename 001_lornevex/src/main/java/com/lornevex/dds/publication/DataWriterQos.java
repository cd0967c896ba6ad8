/*
 * Holds the thirty-one policies that configure a DataWriter as public Java objects and copies them
 * to and from a native QoS structure. The constructor creates each policy with a create_*_policyI
 * helper and registers it with add, under a capacity of POLICY_COUNT. push_to_nativeI and
 * pull_from_nativeI walk every policy, pairing it with the address of its counterpart that a
 * get_*_pointerI native call finds in the struct handle. The toString overloads push this object,
 * an optional base and a print format into borrowed native scratchpads. Native code then renders
 * the text, and a finally block hands the scratchpads back.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.AvailabilityQosPolicy;
import com.lornevex.dds.infrastructure.BatchQosPolicy;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DataWriterProtocolQosPolicy;
import com.lornevex.dds.infrastructure.DataWriterResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.HistoryQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.MultiChannelQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.PublishModeQosPolicy;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TopicQueryDispatchQosPolicy;
import com.lornevex.dds.infrastructure.TransportEncapsulationQosPolicy;
import com.lornevex.dds.infrastructure.TransportPriorityQosPolicy;
import com.lornevex.dds.infrastructure.TransportSelectionQosPolicy;
import com.lornevex.dds.infrastructure.TransportUnicastQosPolicy;
import com.lornevex.dds.infrastructure.TypeSupportQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.WriterDataLifecycleQosPolicy;

/***************************************************************
 * The full set of QoS policies of a DataWriter.
 ***************************************************************/
public final class DataWriterQos extends Qos {
    /**
     * Initialized at its declaration rather than in the constructor; Java runs this initializer
     * after super(POLICY_COUNT) and before the constructor body, so the first add call already
     * sees a created policy.
     */
    public final DurabilityQosPolicy durability
    = create_durability_policyI();
    /**
     * Each remaining policy field is final and is assigned once in the constructor, right before
     * it is passed to add, so the registration order matches the field order.
     */
    public final DurabilityServiceQosPolicy durability_service;
    public final DeadlineQosPolicy deadline;
    public final LatencyBudgetQosPolicy latency_budget;
    public final LivelinessQosPolicy liveliness;
    public final ReliabilityQosPolicy reliability;
    public final DestinationOrderQosPolicy destination_order;
    public final HistoryQosPolicy history;
    public final ResourceLimitsQosPolicy resource_limits;
    public final TransportPriorityQosPolicy transport_priority;
    public final LifespanQosPolicy lifespan;
    public final UserDataQosPolicy user_data;
    public final OwnershipQosPolicy ownership;
    public final OwnershipStrengthQosPolicy ownership_strength;
    public final WriterDataLifecycleQosPolicy writer_data_lifecycle;
    public final DataWriterResourceLimitsQosPolicy writer_resource_limits;
    public final DataWriterProtocolQosPolicy protocol;
    public final TransportSelectionQosPolicy transport_selection;
    public final TransportUnicastQosPolicy unicast;
    public final TransportEncapsulationQosPolicy encapsulation;
    public final PublishModeQosPolicy publish_mode;
    public final PropertyQosPolicy property;
    public final DataTagQosPolicy data_tags;
    public final ServiceQosPolicy service;
    public final BatchQosPolicy batch;
    public final MultiChannelQosPolicy multi_channel;
    public final AvailabilityQosPolicy availability;
    /**
     * Created as an entity-name policy; on the native side its counterpart is found through
     * get_publication_name_pointerI.
     */
    public final EntityNameQosPolicy publication_name;
    public final TopicQueryDispatchQosPolicy topic_query_dispatch;
    public final DataRepresentationQosPolicy representation;
    public final TypeSupportQosPolicy type_support;
    
    /**
     * Capacity handed to the Qos superclass; it equals the 31 policies registered by add in the
     * constructor, so adding or removing a policy means changing this count as well.
     */
    private static final int POLICY_COUNT = 31 ;
    
    /***************************************************
     * Prints out the QoS in human-readable form.
     * <p>
     ***************************************************/
    public String toString() {
        // Renders against a freshly built default DataWriterQos, so only policies whose values
        // differ from the defaults are listed; a writer that changed only its history would print
        // only history.
        QosPrintFormat print_format = new QosPrintFormat();
        DataWriterQos base_qos = new DataWriterQos();
        return toString(base_qos, print_format);
    }
    
    /***************************************************
     * Prints out the QoS in human-readable form, and only prints out
     * policies that have values different from the given base QoS.
     * <p>
     ***************************************************/
    public String toString(DataWriterQos base_qos, QosPrintFormat print_format) {
        // Native scratchpad copies of this QoS and of the print format are borrowed here and must
        // be returned, which the finally block does whether rendering succeeds or throws.
        String the_string = null;
        long native_qos = get_scratchpad_datawriter_qosI();
        long native_print_format =
            QosPrintFormat.get_scratchpad_qos_print_formatI();
        // Stays 0 in the print-all case; to_string_w_params then gets no base to compare against,
        // and the finally block knows no second scratchpad was borrowed.
        long base_qos_pointer = 0l;

        try {
            push_to_nativeI(native_qos);
            print_format.push_to_nativeI(native_print_format);
            // Identity comparison with the print-all sentinel: only that exact object skips the
            // base copy, while a distinct object holding the same values is still pushed and
            // compared.
            if(base_qos != Publisher.DATAWRITER_QOS_PRINT_ALL) {
                // A second scratchpad is needed because the base and this QoS must both sit in
                // native memory at the same time for the comparison.
                base_qos_pointer = get_scratchpad_datawriter_qosI();
                base_qos.push_to_nativeI(base_qos_pointer);
            }
            
            the_string = to_string_w_params(native_qos,
                                            base_qos_pointer,
                                            native_print_format);

            return the_string;
        } finally {
            // Each borrowed scratchpad goes back even if a push or the native rendering throws;
            // the base one only when it was actually taken, which a non-zero pointer marks.
            return_scratchpad_datawriter_qosI(native_qos);
            if (base_qos_pointer != 0l) {
                return_scratchpad_datawriter_qosI(base_qos_pointer);
            }
            QosPrintFormat.return_scratchpad_qos_print_formatI(
              native_print_format);
        }

    }

    /***************************************************
     * Prints out the QoS in human-readable form, using the given
     * print format.
     * <p>
     ***************************************************/
    public String toString(QosPrintFormat print_format) {
        // Uses a default-valued base, so the given format applies to a listing of only the
        // non-default policies.
        DataWriterQos base_qos = new DataWriterQos();
        return toString(base_qos, print_format);
    }

    /***************************************************
     * Prints out the QoS in human-readable form, and only prints out
     * policies that have values different from the given base QoS.
     * <p>
     ***************************************************/
    public String toString(DataWriterQos base_qos) {
        // Pairs the caller's base with a default print format.
        QosPrintFormat print_format = new QosPrintFormat();
        return toString(base_qos, print_format);
    }

    /**
     * Creates a new instance with the default QoS values for 
     * a DataWriter.
     */
    public DataWriterQos() {
        // Sizes the superclass for POLICY_COUNT entries before the add calls below fill it.
        super(POLICY_COUNT);
        
        // durability was already created by its field initializer, so only registration is left
        // here.
        add(durability);
        this.durability_service = create_durability_service_policyI();
        add(durability_service);
        this.deadline = create_deadline_policyI();
        add(deadline);
        this.latency_budget = create_latency_budget_policyI();
        add(latency_budget);
        this.liveliness = create_liveliness_policyI();
        add(liveliness);
        this.reliability = create_reliability_policyI();
        add(reliability);
        this.destination_order = create_destination_order_policyI();
        add(destination_order);
        this.history = create_history_policyI();
        add(history);
        this.resource_limits = create_resource_limits_policyI();
        add(resource_limits);
        this.transport_priority = create_transport_priority_policyI();
        add(transport_priority);
        this.lifespan = create_lifespan_policyI();
        add(lifespan);
        this.user_data = create_user_data_policyI();
        add(user_data);
        this.ownership = create_ownership_policyI();
        add(ownership);
        this.ownership_strength = create_ownership_strength_policyI();
        add(ownership_strength);
        this.writer_data_lifecycle = create_writer_data_lifecycle_policyI();
        add(writer_data_lifecycle);
        this.writer_resource_limits = create_writer_resource_limits_policyI();
        add(writer_resource_limits);
        this.protocol = create_writer_protocol_policyI();
        add(protocol);
        this.transport_selection = create_transport_selection_policyI();
        add(transport_selection);
        this.unicast = create_transport_unicast_policyI();
        add(unicast);
        this.encapsulation = create_transport_encapsulation_policyI();
        add(encapsulation);
        this.publish_mode = create_publish_mode_policyI();
        add(publish_mode);
        this.property = create_property_policyI();
        add(property);
        this.data_tags = create_data_tag_policyI();
        add(data_tags);
        this.service = create_service_policyI();
        add(service);
        this.batch = create_batch_policyI();
        add(batch);
        this.multi_channel = create_multi_channel_policyI();
        add(multi_channel);
        this.availability = create_availability_policyI();
        add(availability);
        this.publication_name = create_entity_name_policyI();
        add(publication_name);
        this.topic_query_dispatch = create_topic_query_dispatch_policyI();
        add(topic_query_dispatch);
        this.representation = create_data_representation_policyI();
        add(representation);
        this.type_support = create_type_support_policyI();
        add(type_support);
    }

    /**
     * Copies each Java policy into the native QoS struct named by native_qos, which must already
     * exist, as the scratchpads from get_scratchpad_datawriter_qosI do. Each policy writes through
     * the address its get_*_pointerI helper returns for that struct.
     */
    public void push_to_nativeI(long native_qos) {
        
        durability.push_to_nativeI(get_durability_pointerI(native_qos));
        durability_service.push_to_nativeI(get_durability_service_pointerI(native_qos));
        
        deadline.push_to_nativeI(get_deadline_pointerI(native_qos));
        latency_budget.push_to_nativeI(get_latency_budget_pointerI(native_qos));
        liveliness.push_to_nativeI(get_liveliness_pointerI(native_qos));
        reliability.push_to_nativeI(get_reliability_pointerI(native_qos));
        
        destination_order.push_to_nativeI(get_destination_order_pointerI(native_qos));
        history.push_to_nativeI(get_history_pointerI(native_qos));
        resource_limits.push_to_nativeI(get_resource_limits_pointerI(native_qos));
        transport_priority.push_to_nativeI(get_transport_priority_pointerI(native_qos));
        lifespan.push_to_nativeI(get_lifespan_pointerI(native_qos));
        user_data.push_to_nativeI(get_user_data_pointerI(native_qos));
        // publish_mode is pushed here, between user_data and ownership, rather than in declaration
        // order; the walk still touches each of the 31 policies exactly once.
        publish_mode.push_to_nativeI(get_publish_mode_pointerI(native_qos));
        
        ownership.push_to_nativeI(get_ownership_pointerI(native_qos));
        ownership_strength.push_to_nativeI(get_ownership_strength_pointerI(native_qos));
        
        writer_data_lifecycle.push_to_nativeI(get_writer_data_lifecycle_pointerI(native_qos));
        writer_resource_limits.push_to_nativeI(get_writer_resource_limits_pointerI(native_qos));
        protocol.push_to_nativeI(get_protocol_pointerI(native_qos));
        transport_selection.push_to_nativeI(get_transport_selection_pointerI(native_qos));
        unicast.push_to_nativeI(get_transport_unicast_pointerI(native_qos));
        encapsulation.push_to_nativeI(get_transport_encapsulation_pointerI(native_qos));
        property.push_to_nativeI(get_property_pointerI(native_qos));
        data_tags.push_to_nativeI(get_data_tags_pointerI(native_qos));
        
        // type_support, last in the constructor, is pushed before batch here; pull_from_nativeI
        // keeps it at the same position.
        type_support.push_to_nativeI(get_type_support_pointerI(native_qos));
        
        batch.push_to_nativeI(get_batch_pointerI(native_qos));
        service.push_to_nativeI(get_service_pointerI(native_qos));
        multi_channel.push_to_nativeI(get_multi_channel_pointerI(native_qos));
        
        availability.push_to_nativeI(get_availability_pointerI(native_qos));
        publication_name.push_to_nativeI(get_publication_name_pointerI(native_qos));
        
        topic_query_dispatch.push_to_nativeI(get_topic_query_dispatch_pointerI(native_qos));
        
        representation.push_to_nativeI(get_data_representation_pointerI(native_qos));
        
    }
    
    /**
     * Reverse direction of push_to_nativeI: each policy object updates itself from the matching
     * part of the native struct, while the final field references stay the same objects.
     */
    public void pull_from_nativeI(long native_qos) {
        
        durability.pull_from_nativeI(get_durability_pointerI(native_qos));
        durability_service.pull_from_nativeI(get_durability_service_pointerI(native_qos));
        
        deadline.pull_from_nativeI(get_deadline_pointerI(native_qos));
        latency_budget.pull_from_nativeI(get_latency_budget_pointerI(native_qos));
        liveliness.pull_from_nativeI(get_liveliness_pointerI(native_qos));
        reliability.pull_from_nativeI(get_reliability_pointerI(native_qos));
        
        destination_order.pull_from_nativeI(get_destination_order_pointerI(native_qos));
        history.pull_from_nativeI(get_history_pointerI(native_qos));
        resource_limits.pull_from_nativeI(get_resource_limits_pointerI(native_qos));
        transport_priority.pull_from_nativeI(get_transport_priority_pointerI(native_qos));
        lifespan.pull_from_nativeI(get_lifespan_pointerI(native_qos));
        user_data.pull_from_nativeI(get_user_data_pointerI(native_qos));
        publish_mode.pull_from_nativeI(get_publish_mode_pointerI(native_qos));
        
        ownership.pull_from_nativeI(get_ownership_pointerI(native_qos));
        ownership_strength.pull_from_nativeI(get_ownership_strength_pointerI(native_qos));
        
        writer_data_lifecycle.pull_from_nativeI(get_writer_data_lifecycle_pointerI(native_qos));
        writer_resource_limits.pull_from_nativeI(get_writer_resource_limits_pointerI(native_qos));
        protocol.pull_from_nativeI(get_protocol_pointerI(native_qos));
        
        transport_selection.pull_from_nativeI(get_transport_selection_pointerI(native_qos));
        unicast.pull_from_nativeI(get_transport_unicast_pointerI(native_qos));
        encapsulation.pull_from_nativeI(get_transport_encapsulation_pointerI(native_qos));
        
        property.pull_from_nativeI(get_property_pointerI(native_qos));
        data_tags.pull_from_nativeI(get_data_tags_pointerI(native_qos));
        type_support.pull_from_nativeI(get_type_support_pointerI(native_qos));
        
        batch.pull_from_nativeI(get_batch_pointerI(native_qos));
        service.pull_from_nativeI(get_service_pointerI(native_qos));
        multi_channel.pull_from_nativeI(get_multi_channel_pointerI(native_qos));
        availability.pull_from_nativeI(get_availability_pointerI(native_qos));
        publication_name.pull_from_nativeI(get_publication_name_pointerI(native_qos));
        topic_query_dispatch.pull_from_nativeI(get_topic_query_dispatch_pointerI(native_qos));
        representation.pull_from_nativeI(get_data_representation_pointerI(native_qos));
    }
    
    /**
     * Each accessor maps a native DataWriter QoS handle to the address of one policy inside it;
     * push_to_nativeI and pull_from_nativeI call one accessor per policy.
     */
    private static native long get_deadline_pointerI(long native_qos);
    private static native long get_durability_pointerI(long native_qos);
    private static native long get_durability_service_pointerI(long native_qos);
    private static native long get_history_pointerI(long native_qos);
    private static native long get_latency_budget_pointerI(long native_qos);
    private static native long get_liveliness_pointerI(long native_qos);
    private static native long get_publish_mode_pointerI(long native_qos);
    private static native long get_ownership_pointerI(long native_qos);
    private static native long get_ownership_strength_pointerI(long native_qos);
    private static native long get_reliability_pointerI(long native_qos);
    private static native long get_destination_order_pointerI(long native_qos);
    private static native long get_resource_limits_pointerI(long native_qos);
    private static native long get_writer_resource_limits_pointerI(long native_qos);
    private static native long get_user_data_pointerI(long native_qos);
    private static native long get_lifespan_pointerI(long native_qos);
    private static native long get_transport_priority_pointerI(long native_qos);
    private static native long get_writer_data_lifecycle_pointerI(long native_qos);
    private static native long get_protocol_pointerI(long native_qos);
    private static native long get_transport_selection_pointerI(long native_qos);
    private static native long get_transport_unicast_pointerI(long native_qos);
    private static native long get_transport_encapsulation_pointerI(long native_qos);
    private static native long get_property_pointerI(long native_qos);
    private static native long get_data_tags_pointerI(long native_qos);
    private static native long get_type_support_pointerI(long native_qos);
    private static native long get_batch_pointerI(long native_qos);
    private static native long get_service_pointerI(long native_qos);
    private static native long get_multi_channel_pointerI(long native_qos);
    private static native long get_availability_pointerI(long native_qos);
    private static native long get_publication_name_pointerI(long native_qos);
    private static native long get_topic_query_dispatch_pointerI(long native_qos);
    private static native long get_data_representation_pointerI(long native_qos);
    
    /**
     * Lends a native DataWriter QoS struct for temporary use; every handle taken is meant to go
     * back through return_scratchpad_datawriter_qosI, as toString does in its finally block.
     */
    private static native long get_scratchpad_datawriter_qosI();
    
    private static native void return_scratchpad_datawriter_qosI(
      long native_qos);
    
    /**
     * Renders native_qos as text using native_format; toString passes native_base as 0 in the
     * print-all case and a pushed base struct otherwise.
     */
    private static native String to_string_w_params(long native_qos,
                                                    long native_base,
                                                    long native_format);
}
