package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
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
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TransportPriorityQosPolicy;

/**
 * Field order, constructor add order and push/pull order all list the same 14 policies; adding one
 * means updating all three and POLICY_COUNT.
 */
public final class TopicQos extends Qos {

	// Instance members

	public final TopicDataQosPolicy topic_data =
		create_topic_data_policyI();

	/**
	 * Durability
	 */
	public final DurabilityQosPolicy durability;

	/**
	 * Durability Service
	 */
	public final DurabilityServiceQosPolicy durability_service;

	public final DeadlineQosPolicy deadline;

	public final LatencyBudgetQosPolicy latency_budget;

	/**
	 * Liveliness
	 */
	public final LivelinessQosPolicy liveliness;

	public final ReliabilityQosPolicy reliability;

	public final DestinationOrderQosPolicy destination_order;

	public final HistoryQosPolicy history;

	public final ResourceLimitsQosPolicy resource_limits;

	public final TransportPriorityQosPolicy transport_priority;

	/**
	 * Lifespan
	 */
	public final LifespanQosPolicy lifespan;

	public final OwnershipQosPolicy ownership;

	public final DataRepresentationQosPolicy representation;

	// Number of policies added in the constructor
	private static final int POLICY_COUNT = 14;

	/**
	 * Converts this Topic Qos settings to a readable string.
	 * 
	 * @param baseTopicQos QoS Settings for a Topic as the base; only settings
	 *                 of this Topic Qos that differ from the base are printed,
	 *                 unless it is <code>TOPIC_QOS_PRINT_ALL</code>
	 * @param formater print format to use
	 * <P>
	 *  @return the readable Topic QoS String
	 */
	public String toString(TopicQos baseTopicQos,
		QosPrintFormat formater) {

		String theString;
		long nativeQos = get_scratchpad_topic_qosI();
		long nativeFormat =
			QosPrintFormat.get_scratchpad_qos_print_formatI();
		// Zero means no base, so TOPIC_QOS_PRINT_ALL prints every setting.
		long nativeBaseQos = 0;

		try {
			push_to_nativeI(nativeQos);
			formater.push_to_nativeI(nativeFormat);
			// Identity comparison: only the PRINT_ALL instance itself prints everything.
			if (baseTopicQos != DomainParticipant.TOPIC_QOS_PRINT_ALL) {
				// A second scratchpad is taken only when a base is given, and it is returned only
				// in that case.
				nativeBaseQos = get_scratchpad_topic_qosI();
				baseTopicQos.push_to_nativeI(nativeBaseQos);
			}
			theString = to_string_w_params(
				nativeQos, nativeBaseQos, nativeFormat);
		} finally {
			// All scratchpads are returned even if a push or the native formatting throws. If the
			// base push throws, the base scratchpad is still returned, because nativeBaseQos was
			// already set.
			return_scratchpad_topic_qosI(nativeQos);
			if (nativeBaseQos != 0) {
				return_scratchpad_topic_qosI(nativeBaseQos);
			}
			QosPrintFormat.return_scratchpad_qos_print_formatI(
				nativeFormat);
		}

		return theString;
	}

	/**
	 * Converts this Topic Qos settings to a readable string, using a
	 * default Topic Qos as the base.
	 * 
	 * @param formater print format to use
	 * <P>
	 * @return the readable Topic QoS String
	 */
	public String toString(QosPrintFormat formater) {
		// A freshly built TopicQos serves as the base, so only values changed from the
		// constructor's defaults are printed.
		TopicQos baseTopicQos = new TopicQos();		
		return toString(baseTopicQos, formater);
	}

	/**
	 * Converts this Topic Qos settings to a readable string, using the
	 * default print format.
	 * 
	 * @param baseTopicQos Qos of Topic to use as the base; only settings
	 * 					   of this Topic Qos that differ from the base are printed
	 * @return the readable Topic QoS String
	 */
	public String toString(TopicQos baseTopicQos) {
		QosPrintFormat formater = new QosPrintFormat();
		return toString(baseTopicQos, formater);
	}

	/**
	 * Converts this Topic Qos settings to a readable string, using a
	 * default Topic Qos as the base and the default print format.
	 * <P>
	 * @return the readable Topic QoS String
	 */
	public String toString() {
		QosPrintFormat formater = new QosPrintFormat();
		TopicQos baseTopicQos = new TopicQos();
		return toString(baseTopicQos, formater);
	}

	// Constructor

	/**
	 * Constructs a new TopicQos and creates all of its policies.
	 */
	public TopicQos() {
		super(POLICY_COUNT);

		add(topic_data);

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

		destination_order = create_destination_order_policyI();
		add(destination_order);

		history = create_history_policyI();
		add(history);

		resource_limits = create_resource_limits_policyI();
		add(resource_limits);

		transport_priority = create_transport_priority_policyI();
		add(transport_priority);

		lifespan = create_lifespan_policyI();
		add(lifespan);

		ownership = create_ownership_policyI();
		add(ownership);

		representation = create_data_representation_policyI();
		add(representation);
	}

	// Implement Qos abstract methods

	public void push_to_nativeI(long nativeTopicQos) {
		// Each policy is written to its own sub-struct inside the same native QoS, located by the
		// per-policy pointer getters.
		topic_data.push_to_nativeI(get_topic_data_pointerI(nativeTopicQos));
		durability.push_to_nativeI(get_durability_pointerI(nativeTopicQos));
		durability_service.push_to_nativeI(
				get_durability_service_pointerI(nativeTopicQos));
		deadline.push_to_nativeI(get_deadline_pointerI(nativeTopicQos));
		latency_budget.push_to_nativeI(
				get_latency_budget_pointerI(nativeTopicQos));
		liveliness.push_to_nativeI(get_liveliness_pointerI(nativeTopicQos));
		reliability.push_to_nativeI(get_reliability_pointerI(nativeTopicQos));
		destination_order.push_to_nativeI(
				get_destination_order_pointerI(nativeTopicQos));
		history.push_to_nativeI(get_history_pointerI(nativeTopicQos));
		resource_limits.push_to_nativeI(
				get_resource_limits_pointerI(nativeTopicQos));
		transport_priority.push_to_nativeI(
				get_transport_priority_pointerI(nativeTopicQos));
		lifespan.push_to_nativeI(get_lifespan_pointerI(nativeTopicQos));
		ownership.push_to_nativeI(get_ownership_pointerI(nativeTopicQos));
		representation.push_to_nativeI(
				get_data_representation_pointerI(nativeTopicQos));
	}

	/**
	 * This is the mirror of push_to_nativeI and must cover the same 14 policies.
	 */
	public void pull_from_nativeI(long nativeTopicQos) {
		topic_data.pull_from_nativeI(get_topic_data_pointerI(nativeTopicQos));
		durability.pull_from_nativeI(get_durability_pointerI(nativeTopicQos));
		durability_service.pull_from_nativeI(
				get_durability_service_pointerI(nativeTopicQos));
		deadline.pull_from_nativeI(get_deadline_pointerI(nativeTopicQos));
		latency_budget.pull_from_nativeI(
				get_latency_budget_pointerI(nativeTopicQos));
		liveliness.pull_from_nativeI(get_liveliness_pointerI(nativeTopicQos));
		reliability.pull_from_nativeI(get_reliability_pointerI(nativeTopicQos));
		destination_order.pull_from_nativeI(
				get_destination_order_pointerI(nativeTopicQos));
		history.pull_from_nativeI(get_history_pointerI(nativeTopicQos));
		resource_limits.pull_from_nativeI(
				get_resource_limits_pointerI(nativeTopicQos));
		transport_priority.pull_from_nativeI(
				get_transport_priority_pointerI(nativeTopicQos));
		lifespan.pull_from_nativeI(get_lifespan_pointerI(nativeTopicQos));
		ownership.pull_from_nativeI(get_ownership_pointerI(nativeTopicQos));
		representation.pull_from_nativeI(
				get_data_representation_pointerI(nativeTopicQos));
	}

	// Native method declarations

	private static native long get_deadline_pointerI(long nativeTopicQos);

	private static native long get_destination_order_pointerI(long nativeTopicQos);

	private static native long get_durability_pointerI(long nativeTopicQos);

	private static native long get_durability_service_pointerI(long nativeTopicQos);

	private static native long get_history_pointerI(long nativeTopicQos);

	private static native long get_latency_budget_pointerI(long nativeTopicQos);

	private static native long get_liveliness_pointerI(long nativeTopicQos);

	private static native long get_ownership_pointerI(long nativeTopicQos);

	private static native long get_reliability_pointerI(long nativeTopicQos);

	private static native long get_resource_limits_pointerI(long nativeTopicQos);

	private static native long get_topic_data_pointerI(long nativeTopicQos);
	
	private static native long get_lifespan_pointerI(long nativeTopicQos);
	
	private static native long get_transport_priority_pointerI(long nativeTopicQos);
	
	private static native long get_data_representation_pointerI(long nativeTopicQos);

	private static native long get_scratchpad_topic_qosI();

	/**
	 * Every scratchpad taken from get_scratchpad_topic_qosI must be passed back here exactly once.
	 */
	private static native void return_scratchpad_topic_qosI(long nativeTopicQos);

	private static native String to_string_w_params(
		long nativeQos, long nativeBaseQos, long nativeFormat);

}
