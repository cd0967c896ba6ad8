/*
 * Base for QoS structures whose members are kept in one fixed-size array that subclasses fill
 * through add, in a set order, while they are being built. Equality, hashing and consistency
 * checks all walk that array, so a subclass mainly registers its members and implements the two
 * native transfer methods declared at the end. The many protected create_*_policyI helpers each
 * return a new, default-constructed policy object that a subclass can keep as a member and
 * register with add.
 */
package com.lornevex.dds.infrastructure;

public abstract class AbstractQosPolicyContainer extends Struct {

    @Override
    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if ((other != null) && (other.getClass() == this.getClass())) {
            // An exact class match is required, so a subclass instance never equals its parent or
            // a sibling class even when their members agree. The loop below then pairs slot i with
            // slot i, which relies on each class always passing the same member_count and
            // registering its members in the same order.
            equals = true;
            // The cast cannot fail because the two classes were just found to be identical.
            AbstractQosPolicyContainer otherStruct =
            (AbstractQosPolicyContainer) other;
            // The loop condition also tests equals, so the walk stops at the first mismatch; with
            // three members where the second differs, only two equals calls are made. Every slot
            // must have been filled by add, because a null slot here throws NullPointerException.
            for (int i = 0; (i < _members.length) && equals; ++i) {
                equals = _members[i].equals(otherStruct._members[i]);
            }
        } else {
            equals = false;
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Sums the member hash codes and lets int overflow wrap; members hashing to 3 and 5 give
        // 8. Equal containers hold pairwise equal members, so they always get equal sums, as the
        // equals contract requires, and member order does not change the result.
        int total = 0;
        for (int i = 0; i < _members.length; ++i) {
            total += _members[i].hashCode();
        }
        return total;
    }
    

    /**
     * member_count fixes the array length for the life of the object, and every slot stays null
     * until add fills it.
     */
    protected AbstractQosPolicyContainer(int member_count) {
        _members = new Object[member_count];
    }

    /**
     * Writes the next free slot and then advances the index, so members land in the order they are
     * added. Adding more than member_count members throws ArrayIndexOutOfBoundsException, and the
     * index is never reset.
     */
    protected final void add(Object member) {
        _members[_nextMemberIndex++] = member;
    }

    /**
     * Delegates to each member that is a QosPolicy and skips every other kind of member; whatever
     * one member's check throws ends the walk before the later members.
     */
    protected final void check_consistentI() {

        for (int i = 0; i < _members.length; ++i) {

            Object member = _members[i];
            if (member instanceof QosPolicy) {
                ((QosPolicy) member).check_consistentI();
            }
        }
    }

    /**
     * Each create_*_policyI factory from here on returns a new default-constructed policy. Policy
     * constructors such as AsynchronousPublisherQosPolicy() are package-private, so these
     * protected helpers are how a subclass outside this package can obtain the objects.
     */
    protected static DeadlineQosPolicy create_deadline_policyI() {
        return new DeadlineQosPolicy();
    }

    protected static DestinationOrderQosPolicy
            create_destination_order_policyI() {

        return new DestinationOrderQosPolicy();
    }

    protected static DiscoveryQosPolicy create_discovery_policyI() {
        return new DiscoveryQosPolicy();
    }

    protected static DurabilityQosPolicy create_durability_policyI() {
        return new DurabilityQosPolicy();
    }

    protected static DurabilityServiceQosPolicy
            create_durability_service_policyI() {

        return new DurabilityServiceQosPolicy();
    }

    protected static HistoryQosPolicy create_history_policyI() {
        return new HistoryQosPolicy();
    }

    protected static LatencyBudgetQosPolicy create_latency_budget_policyI() {
        return new LatencyBudgetQosPolicy();
    }

    protected static LivelinessQosPolicy create_liveliness_policyI() {
        return new LivelinessQosPolicy();
    }
    
    /**
     * Unlike the neighbouring factories this is an instance method, so a subclass calls it on a
     * container instance; it still returns a fresh LocatorFilterQosPolicy on each call.
     */
    protected final LocatorFilterQosPolicy create_locator_filterI() {
        return new LocatorFilterQosPolicy();
    }

    protected static OwnershipQosPolicy create_ownership_policyI() {
        return new OwnershipQosPolicy();
    }

    protected static OwnershipStrengthQosPolicy
            create_ownership_strength_policyI() {

        return new OwnershipStrengthQosPolicy();
    }

    protected static PartitionQosPolicy create_partition_policyI() {
        return new PartitionQosPolicy();
    }

    protected static PresentationQosPolicy create_presentation_policyI() {
        return new PresentationQosPolicy();
    }

    protected static ReliabilityQosPolicy create_reliability_policyI() {
        return new ReliabilityQosPolicy();
    }

    protected static ResourceLimitsQosPolicy
            create_resource_limits_policyI() {

        return new ResourceLimitsQosPolicy();
    }

    protected static LifespanQosPolicy create_lifespan_policyI() {
        return new LifespanQosPolicy();
    }

    protected static TransportPriorityQosPolicy
            create_transport_priority_policyI() {

        return new TransportPriorityQosPolicy();
    }

    protected static EntityFactoryQosPolicy create_entity_factory_policyI() {
        return new EntityFactoryQosPolicy();
    }

    protected static WriterDataLifecycleQosPolicy
            create_writer_data_lifecycle_policyI() {

        return new WriterDataLifecycleQosPolicy();
    }

    protected static ReaderDataLifecycleQosPolicy
            create_reader_data_lifecycle_policyI() {

        return new ReaderDataLifecycleQosPolicy();
    }

    protected static TopicDataQosPolicy create_topic_data_policyI() {
        return new TopicDataQosPolicy();
    }

    protected static GroupDataQosPolicy create_group_data_policyI() {
        return new GroupDataQosPolicy();
    }

    protected static DataReaderResourceLimitsQosPolicy
            create_reader_resource_limits_policyI() {

        return new DataReaderResourceLimitsQosPolicy();
    }

    protected static DataWriterResourceLimitsQosPolicy
            create_writer_resource_limits_policyI() {

        return new DataWriterResourceLimitsQosPolicy();
    }

    protected static TimeBasedFilterQosPolicy
            create_time_based_filter_policyI() {

        return new TimeBasedFilterQosPolicy();
    }

    protected static UserDataQosPolicy create_user_data_policyI() {
        return new UserDataQosPolicy();
    }

    protected static WireProtocolQosPolicy create_wire_protocol_policyI() {
        return new WireProtocolQosPolicy();
    }

    protected static ExclusiveAreaQosPolicy create_exclusive_area_policyI() {
        return new ExclusiveAreaQosPolicy();
    }

    protected static DataWriterProtocolQosPolicy
            create_writer_protocol_policyI() {

        return new DataWriterProtocolQosPolicy();
    }

    protected static DataReaderProtocolQosPolicy
            create_reader_protocol_policyI() {

        return new DataReaderProtocolQosPolicy();
    }

    protected static DomainParticipantResourceLimitsQosPolicy
            create_domain_participant_resource_limits_policyI() {

        return new DomainParticipantResourceLimitsQosPolicy();
    }
    
    protected static EventQosPolicy create_event_policyI() {
        return new EventQosPolicy();
    }

    protected static ReceiverPoolQosPolicy create_receiver_pool_policyI() {
        return new ReceiverPoolQosPolicy();
    }

    protected static DatabaseQosPolicy create_database_policyI() {
        return new DatabaseQosPolicy();
    }

    protected static DiscoveryConfigQosPolicy
            create_discovery_config_policyI() {

        return new DiscoveryConfigQosPolicy();
    }

    protected static SystemResourceLimitsQosPolicy
            create_system_resource_limits_policyI() {

        return new SystemResourceLimitsQosPolicy();
    }

    protected static TransportSelectionQosPolicy
            create_transport_selection_policyI() {

        return new TransportSelectionQosPolicy();
    }

    protected static TransportUnicastQosPolicy
            create_transport_unicast_policyI() {

        return new TransportUnicastQosPolicy();
    }

    protected static TransportMulticastQosPolicy
            create_transport_multicast_policyI() {

        return new TransportMulticastQosPolicy();
    }

    protected static TransportMulticastMappingQosPolicy
            create_tranposrt_multicast_mapping_policyI() {

        return new TransportMulticastMappingQosPolicy();
    }

    protected static TransportEncapsulationQosPolicy
            create_transport_encapsulation_policyI() {

        return new TransportEncapsulationQosPolicy();
    }

    protected static TransportBuiltinQosPolicy
            create_transport_builtin_policyI() {

        return new TransportBuiltinQosPolicy();
    }

    protected static PropertyQosPolicy create_property_policyI() {
        return new PropertyQosPolicy();
    }

    protected static DataTagQosPolicy create_data_tag_policyI() {
        return new DataTagQosPolicy();
    }

    protected static PublishModeQosPolicy create_publish_mode_policyI() {
        return new PublishModeQosPolicy();
    }

    protected static AsynchronousPublisherQosPolicy
            create_asynchronous_publisher_policyI() {

        return new AsynchronousPublisherQosPolicy();
    }
    
    protected static TypeSupportQosPolicy create_type_support_policyI() {
        return new TypeSupportQosPolicy();
    }
    
    protected static EntityNameQosPolicy create_entity_name_policyI() {
        return new EntityNameQosPolicy();
    }

    protected static BatchQosPolicy create_batch_policyI() {
        return new BatchQosPolicy();
    }

    protected static ServiceQosPolicy create_service_policyI() {
        return new ServiceQosPolicy();
    }

    protected static ProfileQosPolicy create_profile_policyI() {
        return new ProfileQosPolicy();
    }
    
    protected static MultiChannelQosPolicy create_multi_channel_policyI() {
    return new MultiChannelQosPolicy();
    }

	protected static LoggingQosPolicy
	        create_logging_policyI() {

		return new LoggingQosPolicy();
	}
       
        protected static MonitoringQosPolicy
	        create_monitoring_policyI() {

		return new MonitoringQosPolicy();
	} 
        protected static AvailabilityQosPolicy
	        create_availability_policyI() {

		return new AvailabilityQosPolicy();
	}

        protected static TypeConsistencyEnforcementQosPolicy
                create_type_consistency_enforcement_policyI() {

                return new TypeConsistencyEnforcementQosPolicy();
        }

        protected static TopicQueryDispatchQosPolicy
                create_topic_query_dispatch_policyI() {

                return new TopicQueryDispatchQosPolicy();
        }

        /**
         * Like every factory above, it builds a new object on each call, so two containers never
         * end up sharing one policy instance through these helpers.
         */
        protected static DataRepresentationQosPolicy
                create_data_representation_policyI() {

                return new DataRepresentationQosPolicy();
        }

    // Methods required to be implemented by all concrete implementations
    // ------------------------------------------------------------------
    /**
     * For internal use only. Can be ignored by application code.
     *
     * @exclude
     *
     * @hidden
     * @param native_policy
     *            Native QosPolicy
     */
    @Override
    protected abstract void pull_from_nativeI(long native_policy);

    /**
     * For internal use only. Can be ignore by application code.
     *
     * @exclude
     *
     * @hidden
     * @param native_policy
     *            Native QosPolicy
     */
    @Override
    protected abstract void push_to_nativeI(long native_policy);
    // ------------------------------------------------------------------

    private final Object[] _members;
    /**
     * The index of the next slot that add will fill; it equals the number of members registered so
     * far and runs from 0 up to _members.length.
     */
    private int _nextMemberIndex = 0;

}
