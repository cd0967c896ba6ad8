package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.AsynchronousPublisherQosPolicy;
import com.lornevex.dds.infrastructure.EntityFactoryQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.ExclusiveAreaQosPolicy;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;

/**
 * DDS QoS policies supported by a Publisher (an Entity implementation).
 */
public final class PublisherQos extends Qos {

    /**
     * Specifies how the samples representing changes to data instances are
     * presented to a subscribing application.
     * 
     * @see com.lornevex.dds.infrastructure.PresentationQosPolicy
     */
    public final PresentationQosPolicy presentation = create_presentation_policyI();

    /**
     * Allows application to attach a group of Partition names to a Publisher
     * object.
     * 
     * @see com.lornevex.dds.infrastructure.PartitionQosPolicy
     */
    public final PartitionQosPolicy partition;

    /**
     * Allows application to attach additional information to the created
     * Publisher. 
     * 
     * @see com.lornevex.dds.infrastructure.GroupDataQosPolicy
     */
    public final GroupDataQosPolicy group_data;

    /**
     * Controls the behavior of the Publisher as a factory for the DataWriter
     * entities it creates.
     * 
     * @see com.lornevex.dds.infrastructure.EntityFactoryQosPolicy
     */
    public final EntityFactoryQosPolicy entity_factory;

    /**
     * Controls the asynchronous publishing behavior of the Publisher.
     * 
     * @see com.lornevex.dds.infrastructure.AsynchronousPublisherQosPolicy
     */
    public final AsynchronousPublisherQosPolicy asynchronous_publisher;
    public final ExclusiveAreaQosPolicy exclusive_area;
    public final EntityNameQosPolicy publisher_name;

    /**
     * Equals the number of add() calls in the constructor. Adding or removing a policy field means
     * changing this value and keeping the create, add, push and pull steps in step with it.
     */
    private static final int POLICY_COUNT = 7;

    /**
     * Returns a string representation of the values stored in this QoS structure.
     * 
     * @return The string representing this QoS.
     */
    public String toString() {
        // Compares against a freshly constructed PublisherQos, so only values that differ from
        // what the constructor produces are printed.
        QosPrintFormat format = new QosPrintFormat();
        PublisherQos base_qos = new PublisherQos();
        return toString(base_qos,format);
    }

    /**
     * Returns a string representation of the values stored in this QoS
     * structure. Only the values that are different from the base_qos values
     * will be printed.
     * 
     * @return The string representing this QoS.
     */
    public String toString(PublisherQos base_qos, QosPrintFormat format) {
        // Store the result in a local variable instead of returning it while
        // in the `finally'-block.
        long this_scratchpad = get_scratchpad_publisher_qosI();
        // Every scratchpad obtained here is handed back in the finally block, even when a push or
        // the native formatting throws.
        long format_scratchpad = QosPrintFormat.get_scratchpad_qos_print_formatI();
        // Zero means no base scratchpad was taken. The finally block relies on this to skip
        // returning one.
        long base_qos_scratchpad = 0;
        String result;

        try {
            push_to_nativeI(this_scratchpad);

            format.push_to_nativeI(format_scratchpad);
            // The print-all sentinel is matched by identity, not equals. An equal but separate
            // PublisherQos is still pushed as an ordinary base and takes a scratchpad.
            if (  base_qos != DomainParticipant.PUBLISHER_QOS_PRINT_ALL ) {
                base_qos_scratchpad = get_scratchpad_publisher_qosI();
                base_qos.push_to_nativeI(base_qos_scratchpad);
            }
            // When the sentinel was passed, zero is handed over as the base scratchpad.
            result = to_string_w_params(this_scratchpad, base_qos_scratchpad, format_scratchpad);
        } finally {
            return_scratchpad_publisher_qosI(this_scratchpad);

            if(base_qos_scratchpad != 0) {
                return_scratchpad_publisher_qosI(base_qos_scratchpad);
            }
            QosPrintFormat.return_scratchpad_qos_print_formatI(format_scratchpad);
        }
        return result;
    }

    /**
     * Returns a string representation of the values stored in this QoS structure
     * 
     * @return The string representing this QoS.
     */
    public String toString(QosPrintFormat format) {
        PublisherQos base_qos = new PublisherQos();
        return toString(base_qos, format);

    }

    /**
     * Returns a string representation of the values stored in this QoS structure
     * 
     * @return The string representing this QoS.
     */
    public String toString(PublisherQos base_qos) {
        QosPrintFormat format = new QosPrintFormat();
        return toString(base_qos, format);
    }

    public PublisherQos() {
        // The superclass receives the policy count before the policies are added one by one.
        super(POLICY_COUNT);
        // presentation is already set by its field initializer. Each remaining final field must be
        // assigned before it is added, or add would receive null.
        add(this.presentation);
        this.partition = create_partition_policyI();
        add(this.partition);
        this.group_data = create_group_data_policyI();
        add(this.group_data);
        this.entity_factory = create_entity_factory_policyI();
        add(this.entity_factory);
        this.asynchronous_publisher = create_asynchronous_publisher_policyI();
        add(this.asynchronous_publisher);
        this.exclusive_area = create_exclusive_area_policyI();
        add(this.exclusive_area);
        this.publisher_name = create_entity_name_policyI();
        add(this.publisher_name);
    }

    /**
     * native_qos must address a native publisher QoS. Each policy writes into its own member,
     * reached through the matching pointer getter.
     */
    public void push_to_nativeI(long native_qos) {

        presentation.push_to_nativeI(get_presentation_pointerI(native_qos));
        partition.push_to_nativeI(get_partition_pointerI(native_qos));
        group_data.push_to_nativeI(get_group_data_pointerI(native_qos));
        entity_factory.push_to_nativeI(get_entity_factory_pointerI(native_qos));
        exclusive_area.push_to_nativeI(get_exclusive_area_pointerI(native_qos));
        asynchronous_publisher.push_to_nativeI(get_asynchronous_publisher_pointerI(native_qos));
        publisher_name.push_to_nativeI(get_publisher_name_pointerI(native_qos));
    }

    /**
     * Overwrites each policy object in place from the native structure. The final fields keep
     * their identity, so references held elsewhere see the new values.
     */
    public void pull_from_nativeI(long native_qos) {

        presentation.pull_from_nativeI(get_presentation_pointerI(native_qos));
        partition.pull_from_nativeI(get_partition_pointerI(native_qos));
        group_data.pull_from_nativeI(get_group_data_pointerI(native_qos));
        entity_factory.pull_from_nativeI(get_entity_factory_pointerI(native_qos));
        exclusive_area.pull_from_nativeI(get_exclusive_area_pointerI(native_qos));
        asynchronous_publisher.pull_from_nativeI(get_asynchronous_publisher_pointerI(native_qos));
        publisher_name.pull_from_nativeI(get_publisher_name_pointerI(native_qos));
    }

    private static native long get_partition_pointerI(
            long native_qos
    );
    private static native long get_presentation_pointerI(
            long native_qos
    );
    private static native long get_group_data_pointerI(
            long native_qos
    );
    private static native long get_entity_factory_pointerI(
            long native_qos
    );
    private static native long get_exclusive_area_pointerI(
            long native_qos
    );
    private static native long get_asynchronous_publisher_pointerI(
            long native_qos
    );
    private static native long get_publisher_name_pointerI(
            long native_qos
    );
    private static native long get_scratchpad_publisher_qosI();
    private static native void return_scratchpad_publisher_qosI(long qos_scratchpad);

    private static native String to_string_w_params(
      long    this_qos_scratchpad,
      long    base_qos_scratchpad,
      long    format_scratchpad
    );
}
