/*
 * Defines a closed set of nine service kinds as singleton instances of a typesafe enum, each with
 * a name and an ordinal from 0 to 8. The private constructor prevents other instances, valueOf
 * maps an integer back to the matching constant, and readResolve makes deserialization return that
 * same constant. The ordinals are the integers ServiceQosPolicy exchanges with native code, so
 * renumbering a constant changes which native value it matches.
 */
package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * @ingroup DDSDurabilityServiceQosPolicyModule
 * 
 * \dref_ServiceQosPolicyKind_type
 *  
 * @see		    com.lornevex.dds.infrastructure.ServiceQosPolicy
 * @see		    NO_SERVICE_QOS
 * @see		    PERSISTENCE_SERVICE_QOS
 * @see		    QUEUING_SERVICE_QOS
 * @see		    ROUTING_SERVICE_QOS
 * @see		    RECORDING_SERVICE_QOS
 * @see		    REPLAY_SERVICE_QOS
 * @see		    DATABASE_INTEGRATION_SERVICE_QOS
 * @see		    WEB_INTEGRATION_SERVICE_QOS
 * @see		    OBSERVABILITY_COLLECTOR_SERVICE_QOS
 */
public final class ServiceQosPolicyKind extends com.lornevex.dds.util.Enum {

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_NO_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind NO_SERVICE_QOS = 
        new ServiceQosPolicyKind("NO_SERVICE_QOS", 0);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_PERSISTENCE_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind PERSISTENCE_SERVICE_QOS = 
        new ServiceQosPolicyKind("PERSISTENCE_SERVICE_QOS", 1);

    /**
     * @ingroup DDSDurabilityServiceQosPolicyModule
     * 
     * \dref_ServiceQosPolicyKind_QUEUING_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind QUEUING_SERVICE_QOS = 
        new ServiceQosPolicyKind("QUEUING_SERVICE_QOS", 2);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_ROUTING_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind ROUTING_SERVICE_QOS = 
        new ServiceQosPolicyKind("ROUTING_SERVICE_QOS", 3);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_RECORDING_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind RECORDING_SERVICE_QOS = 
        new ServiceQosPolicyKind("RECORDING_SERVICE_QOS", 4);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_REPLAY_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind REPLAY_SERVICE_QOS = 
        new ServiceQosPolicyKind("REPLAY_SERVICE_QOS", 5);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_DATABASE_INTEGRATION_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind DATABASE_INTEGRATION_SERVICE_QOS = 
        new ServiceQosPolicyKind("DATABASE_INTEGRATION_SERVICE_QOS", 6);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_WEB_INTEGRATION_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind WEB_INTEGRATION_SERVICE_QOS = 
        new ServiceQosPolicyKind("WEB_INTEGRATION_SERVICE_QOS", 7);

    /**
     * @ingroup RtiServiceQosPolicyDialect
     * 
     * \dref_ServiceQosPolicyKind_OBSERVABILITY_COLLECTOR_SERVICE_QOS
     */
    public static final ServiceQosPolicyKind OBSERVABILITY_COLLECTOR_SERVICE_QOS = 
        new ServiceQosPolicyKind("OBSERVABILITY_COLLECTOR_SERVICE_QOS", 8);

    // --- Object methods: -------------------------------------------------- //

    /**
     * @hideconstructor
     */
    static ServiceQosPolicyKind valueOf(int ord) {
        // Looks up the constant with ordinal ord through findByOrdinal in the base Enum class;
        // ServiceQosPolicy uses it when pulling from native memory, so 3 gives
        // ROUTING_SERVICE_QOS.
        return (ServiceQosPolicyKind)findByOrdinal(ServiceQosPolicyKind.class, ord);
    }

    /**
     * @hidemember
     */
    protected Object readResolve()
        throws ObjectStreamException
    {
        // Deserialization creates a fresh object, so this swaps it for the constant with the same
        // _ordinal; without it, the == comparison in ServiceQosPolicy.equals would fail for
        // deserialized kinds.
        return valueOf(_ordinal);
    }

    // --- Constructors: ---------------------------------------------------- //

    private ServiceQosPolicyKind(String name,int ordinal) {
        // Passes name and ordinal to the base Enum; since it is private, only the constants above
        // call it.
        super(name,ordinal);
    }
}
