/*
 * Groups five factory-level policies, each created and registered with the Qos base in the
 * constructor, and copies them to or from a native QoS structure one policy at a time. Printing
 * borrows native scratchpad structures for this QoS, an optional base QoS and the print format,
 * asks native code for the text, and returns the borrowed structures in a finally block. The
 * shorter toString overloads supply a new default format or a freshly constructed base, then
 * delegate to the two-argument form.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.EntityFactoryQosPolicy;
import com.lornevex.dds.infrastructure.LoggingQosPolicy;
import com.lornevex.dds.infrastructure.MonitoringQosPolicy;
import com.lornevex.dds.infrastructure.ProfileQosPolicy;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;
import com.lornevex.dds.infrastructure.SystemResourceLimitsQosPolicy;

public class DomainParticipantFactoryQos extends Qos {

    public final EntityFactoryQosPolicy                 entity_factory;
    public final SystemResourceLimitsQosPolicy          resource_limits;
    public final ProfileQosPolicy                       profile;
    public final LoggingQosPolicy                       logging;
    public final MonitoringQosPolicy                    monitoring;

    public DomainParticipantFactoryQos() {
        // POLICY_COUNT is a compile-time constant, so it can be used here even though it is
        // declared at the end of the class.
        super(POLICY_COUNT);

        entity_factory =
            create_entity_factory_policyI();
        // Each policy is assigned to its final field and then added, in the same order
        // push_to_nativeI and pull_from_nativeI visit them.
        add(entity_factory);

        resource_limits =
            create_system_resource_limits_policyI();
        add(resource_limits);

        profile =
            create_profile_policyI();
        add(profile);

        logging =
            create_logging_policyI();
        add(logging);

        monitoring =
            create_monitoring_policyI();
        add(monitoring);
    }

    public String toString() {
        QosPrintFormat format = new QosPrintFormat();
        // The base is a freshly constructed qos, not DOMAINPARTICIPANTFACTORY_QOS_PRINT_ALL, so
        // the two-argument toString takes its base-push branch.
        DomainParticipantFactoryQos baseQos = new DomainParticipantFactoryQos();

        return toString(baseQos, format);
    }

    public String toString(
        DomainParticipantFactoryQos baseQos, QosPrintFormat format) {

        long nativeQos = get_scratchpad_domain_participant_factory_qosI();
        long nativeFormat = QosPrintFormat.get_scratchpad_qos_print_formatI();
        // Zero marks that no base scratchpad was borrowed; the finally block relies on it to skip
        // returning one.
        long nativeBaseQos = 0;

        try {
            push_to_nativeI(nativeQos);
            format.push_to_nativeI(nativeFormat);

            // Reference comparison: only that exact constant skips the base push and leaves 0 for
            // native code, while an equal copy is still pushed. A null baseQos other than that
            // constant fails in the push below.
            if (baseQos != DomainParticipant.DOMAINPARTICIPANTFACTORY_QOS_PRINT_ALL) {
                // Assigned before the push, so if the push throws, the finally block still returns
                // this scratchpad.
                nativeBaseQos = get_scratchpad_domain_participant_factory_qosI();
                baseQos.push_to_nativeI(nativeBaseQos);
            }

            return to_string_w_params(
                nativeQos, nativeBaseQos, nativeFormat);
        } finally {
            // Runs on success and on any exception from the pushes or the native call, so each
            // scratchpad borrowed before the try is returned.
            return_scratchpad_domain_participant_factory_qosI(nativeQos);

            if (nativeBaseQos != 0) {
                return_scratchpad_domain_participant_factory_qosI(
                    nativeBaseQos);
            }

            QosPrintFormat.return_scratchpad_qos_print_formatI(nativeFormat);
        }
    }

    public String toString(QosPrintFormat format) {
        DomainParticipantFactoryQos baseQos = new DomainParticipantFactoryQos();

        return toString(baseQos, format);
    }

    public String toString(DomainParticipantFactoryQos baseQos) {
        QosPrintFormat format = new QosPrintFormat();

        return toString(baseQos, format);
    }

    /**
     * Each policy is written into its own slot of the native structure, located through the
     * matching pointer getter; pull_from_nativeI reads back in the same order.
     */
    protected void push_to_nativeI(long native_qos) {
        long p;

        p = get_entity_factory_pointerI(native_qos);
        entity_factory.push_to_nativeI(p);

        p = get_resource_limits_pointerI(native_qos);
        resource_limits.push_to_nativeI(p);

        p = get_profile_pointerI(native_qos);
        profile.push_to_nativeI(p);

        p = get_logging_pointerI(native_qos);
        logging.push_to_nativeI(p);

        p = get_monitoring_pointerI(native_qos);
        monitoring.push_to_nativeI(p);
    }

    protected void pull_from_nativeI(long native_qos) {
        long p;

        p = get_entity_factory_pointerI(native_qos);
        entity_factory.pull_from_nativeI(p);

        p = get_resource_limits_pointerI(native_qos);
        resource_limits.pull_from_nativeI(p);

        p = get_profile_pointerI(native_qos);
        profile.pull_from_nativeI(p);

        p = get_logging_pointerI(native_qos);
        logging.pull_from_nativeI(p);

        p = get_monitoring_pointerI(native_qos);
        monitoring.pull_from_nativeI(p);
    }

    private static native long get_entity_factory_pointerI(long native_qos);

    private static native long get_resource_limits_pointerI(long native_qos);

    private static native long get_profile_pointerI(long native_qos);

    private static native long get_logging_pointerI(long native_qos);

    private static native long get_monitoring_pointerI(long native_qos);

    private static native long
        get_scratchpad_domain_participant_factory_qosI();

    private static native void 
        return_scratchpad_domain_participant_factory_qosI(long native_qos);

    private static native String to_string_w_params(
        long native_qos, long native_base_qos, long native_format);

    /**
     * Equals the number of policies the constructor adds.
     */
    private static final int POLICY_COUNT    =  5;
}
