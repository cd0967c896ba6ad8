package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * QoS policy IDs.
 *
 * This enum values represent all QoS policy Ids.
 *
 *
 */
public final class QosPolicyId_t
        extends com.lornevex.dds.util.Enum {

    /**
     * Invalid QoS policy Id
     */
    public static final QosPolicyId_t INVALID_QOS_POLICY_ID
         =  new QosPolicyId_t("Invalid",0);

    /**
     * USERDATA QoS policy Id
     */
    public static final QosPolicyId_t USERDATA_QOS_POLICY_ID
         =  new QosPolicyId_t("UserData",1);

    /**
     * DURABILITY QoS policy Id
     */
    public static final QosPolicyId_t DURABILITY_QOS_POLICY_ID
         =  new QosPolicyId_t("Durability",2);

    /**
     * PRESENTATION QoS policy Id
     */
    public static final QosPolicyId_t PRESENTATION_QOS_POLICY_ID
         =  new QosPolicyId_t("Presentation",3);

    /**
     * DEADLINE QoS policy Id
     */
    public static final QosPolicyId_t DEADLINE_QOS_POLICY_ID
         =  new QosPolicyId_t("Deadline",4);

    /**
     * LATENCYBUDGET QoS policy Id
     */
    public static final QosPolicyId_t LATENCYBUDGET_QOS_POLICY_ID
         =  new QosPolicyId_t("LatencyBudget",5);

    /**
     * OWNERSHIP QoS policy Id
     */
    public static final QosPolicyId_t OWNERSHIP_QOS_POLICY_ID
         =  new QosPolicyId_t("Ownership",6);

    /**
     * OWNERSHIPSTRENGTH QoS policy Id
     */
    public static final QosPolicyId_t OWNERSHIPSTRENGTH_QOS_POLICY_ID
         =  new QosPolicyId_t("OwnershipStrength",7);

    /**
     * LIVELINESS Qos policy Id
     */
    public static final QosPolicyId_t LIVELINESS_QOS_POLICY_ID
         =  new QosPolicyId_t("Liveliness",8);

    /**
     * TIMEBASEDFILTER QoS policy Id
     */
    public static final QosPolicyId_t TIMEBASEDFILTER_QOS_POLICY_ID
         =  new QosPolicyId_t("TimeBasedFilter",9);

    /**
     * PARTITION QoS policy Id
     */
    public static final QosPolicyId_t PARTITION_QOS_POLICY_ID
         =  new QosPolicyId_t("Partition",10);

    /**
     * RELIABILITY QoS policy Id
     */
    public static final QosPolicyId_t RELIABILITY_QOS_POLICY_ID
         =  new QosPolicyId_t("Reliability",11);

    /**
     * DESTINATIONORDER QoS policy Id
     */
    public static final QosPolicyId_t DESTINATIONORDER_QOS_POLICY_ID
         =  new QosPolicyId_t("DestinationOrder",12);

    /**
     * HISTORY QoS policy Id
     */
    public static final QosPolicyId_t HISTORY_QOS_POLICY_ID
         =  new QosPolicyId_t("History",13);

    /**
     * RESOURCELIMITS QoS policy Id
     */
    public static final QosPolicyId_t RESOURCELIMITS_QOS_POLICY_ID
         =  new QosPolicyId_t("ResourceLimits",14);

    /**
     * ENTITYFACTORY QoS policy Id
     */
    public static final QosPolicyId_t ENTITYFACTORY_QOS_POLICY_ID
         =  new QosPolicyId_t("EntityFactory",15);

    /**
     * WRITERDATALIFECYCLE QoS policy Id
     */
    public static final QosPolicyId_t WRITERDATALIFECYCLE_QOS_POLICY_ID
         =  new QosPolicyId_t("WriterDataLifecycle",16);

    /**
     * READERDATALIFECYCLE QoS policy Id
     */
    public static final QosPolicyId_t READERDATALIFECYCLE_QOS_POLICY_ID
         =  new QosPolicyId_t("ReaderDataLifecycle",17);

    /**
     * TOPICDATA QoS policy Id
     */
    public static final QosPolicyId_t TOPICDATA_QOS_POLICY_ID
         =  new QosPolicyId_t("TopicData",18);

    /**
     * GROUPDATA QoS policy Id
     */
    public static final QosPolicyId_t GROUPDATA_QOS_POLICY_ID
         =  new QosPolicyId_t("GroupData",19);

    /**
     * TRANSPORTPRIORITY QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTPRIORITY_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportPriority",20);

    /**
     * LIFESPAN QoS policy Id
     */
    public static final QosPolicyId_t LIFESPAN_QOS_POLICY_ID
         =  new QosPolicyId_t("Lifespan",21);

    /**
     * DURABILITYSERVICE QoS policy Id
     */
    public static final QosPolicyId_t DURABILITY_SERVICE_QOS_POLICY_ID
         =  new QosPolicyId_t("DurabilityService",22);

    /**
     * DATA_REPRESENTATION QoS policy Id
     */
    public static final QosPolicyId_t DATA_REPRESENTATION_QOS_POLICY_ID
         =  new QosPolicyId_t("DataRepresentation",23);

    /**
     * TYPE_CONSISTENCY_ENFORCEMENT QoS policy Id
     */
    public static final QosPolicyId_t TYPE_CONSISTENCY_ENFORCEMENT_QOS_POLICY_ID
         =  new QosPolicyId_t("TypeConsistencyEnforcement",24);

    /**
     * DATATAG QoS policy Id
     */
    public static final QosPolicyId_t DATATAG_QOS_POLICY_ID
         =  new QosPolicyId_t("DataTag",25);

    /**
     * WIREPROTOCOL Qos policy id
     *
     */
    public static final QosPolicyId_t WIREPROTOCOL_QOS_POLICY_ID
         =  new QosPolicyId_t("WireProtocol",1000);

    /**
     * DISCOVERY QoS policy Id
     */
    public static final QosPolicyId_t DISCOVERY_QOS_POLICY_ID
         =  new QosPolicyId_t("Discovery",1001);

    /**
     * DATAREADERRESOURCELIMITS QoS policy Id
     */
    public static final QosPolicyId_t DATAREADERRESOURCELIMITS_QOS_POLICY_ID
         =  new QosPolicyId_t("DataReaderResourceLimits",1003);

    /**
     * DATA_WRITER_RESOURCE_LIMITS_QOS_POLICY_ID
     */
    public static final QosPolicyId_t DATA_WRITER_RESOURCE_LIMITS_QOS_POLICY_ID
         =  new QosPolicyId_t("DataWriterResourceLimits",1004);

    /**
     * DATAREADERPROTOCOL QoS policy Id
     */
    public static final QosPolicyId_t DATAREADERPROTOCOL_QOS_POLICY_ID
         =  new QosPolicyId_t("DataReaderProtocol",1005);

    /**
     * DATAWRITERPROTOCOL QoS policy Id
     */
    public static final QosPolicyId_t DATAWRITERPROTOCOL_QOS_POLICY_ID
         =  new QosPolicyId_t("DataWriterProtocol",1006);

    /**
     * DOMAINPARTICIPANTRESOURCELIMITS QoS policy Id
     */
    public static final QosPolicyId_t DOMAINPARTICIPANTRESOURCELIMITS_QOS_POLICY_ID
         =  new QosPolicyId_t("DomainParticipantResourceLimits",1007);

    /**
     * EVENT QoS policy Id
     */
    public static final QosPolicyId_t EVENT_QOS_POLICY_ID
         =  new QosPolicyId_t("Event",1008);

    /**
     * DATABASE QoS policy Id
     */
    public static final QosPolicyId_t DATABASE_QOS_POLICY_ID
         =  new QosPolicyId_t("Database",1009);

    /**
     * RECEIVERPOOL QoS policy Id
     */
    public static final QosPolicyId_t RECEIVERPOOL_QOS_POLICY_ID
         =  new QosPolicyId_t("ReceiverPool",1010);

    /**
     * DISCOVERYCONFIG QoS policy Id
     */
    public static final QosPolicyId_t DISCOVERYCONFIG_QOS_POLICY_ID
         =  new QosPolicyId_t("DiscoveryConfig",1011);

    /**
     * EXCLUSIVEAREA QoS policy Id
     */
    public static final QosPolicyId_t EXCLUSIVEAREA_QOS_POLICY_ID
         =  new QosPolicyId_t("ExclusiveArea",1012);

    /**
     * USEROBJECT QoS policy Id
     */
    public static final QosPolicyId_t USEROBJECT_QOS_POLICY_ID
         =  new QosPolicyId_t("UserObject",1013);

    /**
     * SYSTEMRESOURCELIMITS QoS policy Id
     */
    public static final QosPolicyId_t SYSTEMRESOURCELIMITS_QOS_POLICY_ID
         =  new QosPolicyId_t("SystemResourceLimits",1014);

    /**
     * TRANSPORTSELECTION QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTSELECTION_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportSelection",1015);

    /**
     * TRANSPORTUNICAST QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTUNICAST_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportUnicast",1016);

    /**
     * TRANSPORTMULTICAST QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTMULTICAST_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportMulticast",1017);

    /**
     * TRANSPORTBUILTIN QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTBUILTIN_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportBuiltin",1018);

    /**
     * PROPERTY QoS policy Id
     */
    public static final QosPolicyId_t PROPERTY_QOS_POLICY_ID
         =  new QosPolicyId_t("Property",1020);

    /**
     * PUBLISHMODE QoS policy Id
     */
    public static final QosPolicyId_t PUBLISHMODE_QOS_POLICY_ID
         =  new QosPolicyId_t("PublishMode",1021);

    /**
     * ASYNCHRONOUSPUBLISHER QoS policy Id
     */
    public static final QosPolicyId_t ASYNCHRONOUSPUBLISHER_QOS_POLICY_ID
         =  new QosPolicyId_t("AsynchronousPublisher",1022);

    /**
     * TYPESUPPORT QoS policy Id
     */
    public static final QosPolicyId_t TYPESUPPORT_QOS_POLICY_ID
         =  new QosPolicyId_t("TypeSupport",1019);

    /**
     * ENTITYNAME QoS policy Id
     */
    public static final QosPolicyId_t ENTITYNAME_QOS_POLICY_ID
         =  new QosPolicyId_t("EntityName",1023);

    /**
     * SERVICE QoS policy Id
     */
    public static final QosPolicyId_t SERVICE_QOS_POLICY_ID
         =  new QosPolicyId_t("Service",1025);

    /**
     * BATCH QoS policy Id
     */
    public static final QosPolicyId_t BATCH_QOS_POLICY_ID
         =  new QosPolicyId_t("Batch",1026);

    /**
     * PROFILE QoS policy Id
     */
    public static final QosPolicyId_t PROFILE_QOS_POLICY_ID
         =  new QosPolicyId_t("Profile",1027);

    /**
     * LOCATORFILTER QoS policy Id
     */
    public static final QosPolicyId_t LOCATORFILTER_QOS_POLICY_ID
         =  new QosPolicyId_t("LocatorFilter",1028);

    /**
     * MULTICHANNEL QoS policy Id
     */
    public static final QosPolicyId_t MULTICHANNEL_QOS_POLICY_ID
         =  new QosPolicyId_t("MultiChannel",1029);

    /**
     * TRANSPORTENCAPSULATION QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTENCAPSULATION_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportEncapsulation",1030);

    /**
     * AVAILABILITY QoS policy Id
     */
    public static final QosPolicyId_t AVAILABILITY_QOS_POLICY_ID
         =  new QosPolicyId_t("Availability",1035);

    /**
     * TRANSPORTMULTICASTMAPPING QoS policy Id
     */
    public static final QosPolicyId_t TRANSPORTMULTICASTMAPPING_QOS_POLICY_ID
         =  new QosPolicyId_t("TransportMulticastMapping",1036);

   /**
    * LOGGING QoS policy Id
    */
    public static final QosPolicyId_t LOGGING_QOS_POLICY_ID
         =  new QosPolicyId_t("Logging",1037);


   /**
    * TOPICQUERYDISPATCH QoS policy Id
    */
    public static final QosPolicyId_t TOPICQUERYDISPATCH_QOS_POLICY_ID
         =  new QosPolicyId_t("TopicQueryDispatch",1038);


   /**
    * MONITORING QoS policy Id
    */
    public static final QosPolicyId_t MONITORING_QOS_POLICY_ID
         =  new QosPolicyId_t("Monitoring",1040);



    /**
     * Utility method.
     *
     * Convert an int to a QosPolicyId_t
     */
    public static QosPolicyId_t valueOf(int ord) {
        // Returns null or fails when the code is not declared, depending on findByOrdinal; the
        // codes have gaps, such as 1002, 1024 and 1039.
        return (QosPolicyId_t)findByOrdinal(QosPolicyId_t.class,ord);
    }

    /**
     * @hidden
     */
    protected Object readResolve() throws ObjectStreamException {
        // Swaps a deserialized copy for the shared constant so that the == comparisons elsewhere
        // still hold.
        return valueOf(_ordinal);
    }

    private
    QosPolicyId_t(java.lang.String name, int ordinal) {
        // The private constructor means only the constants above exist, and each ordinal must stay
        // unique for valueOf to find the right one.
        super(name, ordinal);
   }
}
