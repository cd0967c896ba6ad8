/*
 * Gathers the eighteen QoS policies of a domain participant and moves their values to and from a
 * native participant QoS structure. The constructor creates each policy and registers it with the
 * Qos base. push_to_nativeI and pull_from_nativeI walk every policy: a static native getter
 * returns the address of that policy's sub-structure inside the native QoS, and the policy copies
 * itself there or back. The toString overloads stage this QoS, an optional base QoS and a print
 * format in native scratch structures. Native code then renders the text, and every scratch
 * structure is returned afterwards.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.DatabaseQosPolicy;
import com.lornevex.dds.infrastructure.DiscoveryConfigQosPolicy;
import com.lornevex.dds.infrastructure.DiscoveryQosPolicy;
import com.lornevex.dds.infrastructure.DomainParticipantResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.EntityFactoryQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.EventQosPolicy;
import com.lornevex.dds.infrastructure.ExclusiveAreaQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;
import com.lornevex.dds.infrastructure.ReceiverPoolQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TransportBuiltinQosPolicy;
import com.lornevex.dds.infrastructure.TransportMulticastMappingQosPolicy;
import com.lornevex.dds.infrastructure.TransportUnicastQosPolicy;
import com.lornevex.dds.infrastructure.TypeSupportQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.WireProtocolQosPolicy;

public final class DomainParticipantQos
    extends Qos {

    public final TransportBuiltinQosPolicy transport_builtin;
    public final TransportUnicastQosPolicy  default_unicast;
    /**
     * Set by its field initializer, which runs after the Qos base constructor and before the
     * constructor body, so it is ready for the first add call.
     */
    public final UserDataQosPolicy          user_data        = create_user_data_policyI();
    public final EntityFactoryQosPolicy     entity_factory;
    public final WireProtocolQosPolicy      wire_protocol;
    public final DiscoveryQosPolicy         discovery;
    public final DomainParticipantResourceLimitsQosPolicy resource_limits;
    public final EventQosPolicy             event;
    public final ReceiverPoolQosPolicy      receiver_pool;
    public final DatabaseQosPolicy          database;
    public final DiscoveryConfigQosPolicy   discovery_config;
    public final ExclusiveAreaQosPolicy     exclusive_area;
    public final PropertyQosPolicy property;
    public final EntityNameQosPolicy participant_name;
    public final ServiceQosPolicy service;
    public final TypeSupportQosPolicy type_support;
    public final TransportMulticastMappingQosPolicy multicast_mapping;
    public final PartitionQosPolicy partition;

    /**
     * Passed to the Qos base constructor; it matches the eighteen policies that the constructor
     * creates and adds, one for each field above.
     */
    private static final int POLICY_COUNT = 18;

    public DomainParticipantQos() {
        // Apart from user_data, each final policy field is assigned here from its create method
        // and then added, so every field is set exactly once before the constructor ends.
        super(POLICY_COUNT);

        add(user_data);

        entity_factory = create_entity_factory_policyI();
        add(entity_factory);

        wire_protocol  = create_wire_protocol_policyI();
        add(wire_protocol);

        transport_builtin = create_transport_builtin_policyI();
        add(transport_builtin);

        default_unicast = create_transport_unicast_policyI();
        add(default_unicast);

        discovery = create_discovery_policyI();
        add(discovery);

        resource_limits = create_domain_participant_resource_limits_policyI();
        add(resource_limits);

        event = create_event_policyI();
        add(event);

        receiver_pool = create_receiver_pool_policyI();
        add(receiver_pool);

        database = create_database_policyI();
        add(database);

        discovery_config = create_discovery_config_policyI();
        add(discovery_config);

        exclusive_area = create_exclusive_area_policyI();
        add(exclusive_area);        

        property = create_property_policyI();
        add(property);

        participant_name = create_entity_name_policyI();
        add(participant_name);

        service = create_service_policyI();
        add(service);

        type_support = create_type_support_policyI();
        add(type_support);

        multicast_mapping = create_tranposrt_multicast_mapping_policyI();
        add(multicast_mapping);

        partition = create_partition_policyI();
        add(partition);
    }

    public String toString() {
        QosPrintFormat printFormat = new QosPrintFormat();
        // Uses a freshly built default DomainParticipantQos as the base, together with a default
        // print format.
        DomainParticipantQos baseQos = new DomainParticipantQos();

        return toString(baseQos, printFormat);
    }

    public String toString(DomainParticipantQos baseQos, QosPrintFormat printFormat) {
        // Two scratch structures are taken up front, one for this QoS and one for the print
        // format; both are handed back in the finally block.
        long nativeQos = get_scratchpad_domain_participant_qosI();
        long nativePrintFormat = QosPrintFormat.get_scratchpad_qos_print_formatI();
        // Stays 0 unless a base QoS is staged; the finally block tests it to decide whether a
        // second participant scratch structure must be returned.
        long nativeBaseQos = 0;
        String theString;
        
        try {
            push_to_nativeI(nativeQos);
            printFormat.push_to_nativeI(nativePrintFormat);
            // The sentinel is compared by reference, so only that exact object skips the base; any
            // other baseQos, even one with identical values, is pushed into its own scratch
            // structure.
            if (baseQos != DomainParticipant.DOMAINPARTICIPANT_QOS_PRINT_ALL) {
                nativeBaseQos = get_scratchpad_domain_participant_qosI();
                baseQos.push_to_nativeI(nativeBaseQos);
            }
            // The native formatter receives this QoS, the base handle (0 when none was staged) and
            // the print format.
            theString = to_string_w_params(nativeQos, nativeBaseQos, nativePrintFormat);
        } finally {
            // Runs whether or not a push or the formatting threw, so the scratch structures are
            // always handed back.
            return_scratchpad_domain_participant_qosI(nativeQos);
            if (nativeBaseQos != 0) {
                return_scratchpad_domain_participant_qosI(nativeBaseQos);
            }
            QosPrintFormat.return_scratchpad_qos_print_formatI(nativePrintFormat);
        }

        return theString;
    }

    public String toString(QosPrintFormat printFormat) {
        // Compares against a new default QoS, as the no-argument form does, but uses the caller's
        // print format.
        DomainParticipantQos baseQos = new DomainParticipantQos();

        return toString(baseQos, printFormat);
    }

    public String toString(DomainParticipantQos baseQos) {
        // Uses a default print format with the caller's base QoS.
        QosPrintFormat printFormat = new QosPrintFormat();

        return toString(baseQos, printFormat);
    }

    protected void push_to_nativeI(long native_qos) {

        // Each policy copies itself into the sub-structure whose address the matching native
        // getter returns for native_qos; a policy added to this class needs a line here and one in
        // pull_from_nativeI.
        user_data.push_to_nativeI(get_user_data_pointerI(native_qos));
        entity_factory.push_to_nativeI(get_entity_factory_pointerI(native_qos));
        wire_protocol.push_to_nativeI(get_wire_protocol_pointerI(native_qos));
        transport_builtin.push_to_nativeI(get_transport_builtin_pointerI(native_qos));
        default_unicast.push_to_nativeI(get_transport_default_unicast_pointerI(native_qos));
        discovery.push_to_nativeI(get_discovery_pointerI(native_qos));    
        resource_limits.push_to_nativeI(get_resource_limits_pointerI(native_qos));
        event.push_to_nativeI(get_event_pointerI(native_qos));
        receiver_pool.push_to_nativeI(get_receiver_pool_pointerI(native_qos));
        database.push_to_nativeI(get_database_pointerI(native_qos));
        discovery_config.push_to_nativeI(get_discovery_config_pointerI(native_qos));
        exclusive_area.push_to_nativeI(get_exclusive_area_pointerI(native_qos));
        property.push_to_nativeI(get_property_pointerI(native_qos));
        participant_name.push_to_nativeI(get_participant_name_pointerI(native_qos));
        service.push_to_nativeI(get_service_pointerI(native_qos));
        partition.push_to_nativeI(get_partition_pointerI(native_qos));
	type_support.push_to_nativeI(get_type_support_pointerI(native_qos));
        multicast_mapping.push_to_nativeI(get_multicast_mapping_pointerI(native_qos));
    }

    protected void pull_from_nativeI(long native_qos) {

        // The reverse of push_to_nativeI: each policy overwrites its Java values from the same
        // native sub-structure, updating the existing final policy objects in place.
        user_data.pull_from_nativeI(get_user_data_pointerI(native_qos));
        entity_factory.pull_from_nativeI(get_entity_factory_pointerI(native_qos));
        wire_protocol.pull_from_nativeI(get_wire_protocol_pointerI(native_qos));
        transport_builtin.pull_from_nativeI(get_transport_builtin_pointerI(native_qos));
        default_unicast.pull_from_nativeI(get_transport_default_unicast_pointerI(native_qos));
        discovery.pull_from_nativeI(get_discovery_pointerI(native_qos));   
        resource_limits.pull_from_nativeI(get_resource_limits_pointerI(native_qos));
        event.pull_from_nativeI(get_event_pointerI(native_qos));
        receiver_pool.pull_from_nativeI(get_receiver_pool_pointerI(native_qos));
        database.pull_from_nativeI(get_database_pointerI(native_qos));
        discovery_config.pull_from_nativeI(get_discovery_config_pointerI(native_qos));
        exclusive_area.pull_from_nativeI(get_exclusive_area_pointerI(native_qos));
        property.pull_from_nativeI(get_property_pointerI(native_qos));
        participant_name.pull_from_nativeI(get_participant_name_pointerI(native_qos));
        service.pull_from_nativeI(get_service_pointerI(native_qos));
        partition.pull_from_nativeI(get_partition_pointerI(native_qos));
	type_support.pull_from_nativeI(get_type_support_pointerI(native_qos));        
        multicast_mapping.pull_from_nativeI(get_multicast_mapping_pointerI(native_qos));        
    }

    /**
     * Each getter maps the address of a native participant QoS to the address of one policy inside
     * it.
     */
    private static native long get_transport_builtin_pointerI(long native_qos);

    private static native long get_transport_default_unicast_pointerI(long native_qos);

    private static native long get_user_data_pointerI(long native_qos);

    private static native long get_wire_protocol_pointerI(long native_qos);

    private static native long get_entity_factory_pointerI(long native_qos);

    private static native long get_exclusive_area_pointerI(long native_qos);

    private static native long get_resource_limits_pointerI(long native_qos);

    private static native long get_event_pointerI(long native_qos);

    private static native long get_receiver_pool_pointerI(long native_qos);    

    private static native long get_database_pointerI(long native_qos);    

    private static native long get_discovery_config_pointerI(long native_qos);        

    private static native long get_discovery_pointerI(long native_qos);    
    
    private static native long get_property_pointerI(long native_qos);

    private static native long get_participant_name_pointerI(long native_qos);

    private static native long get_service_pointerI(long native_qos);

    private static native long get_type_support_pointerI(long native_qos);

    private static native long get_multicast_mapping_pointerI(long native_qos);

    private static native long get_partition_pointerI(long native_qos);

    /**
     * Scratch participant QoS structures are borrowed here and must be handed back through
     * return_scratchpad_domain_participant_qosI, as toString does in its finally block.
     */
    private static native long get_scratchpad_domain_participant_qosI();

    private static native void return_scratchpad_domain_participant_qosI(long native_qos);

    /**
     * Renders native_qos as text; native_base_qos is 0 when no base was staged.
     */
    private static native String to_string_w_params(long native_qos, long native_base_qos, long nativePrintFormat); 
}
