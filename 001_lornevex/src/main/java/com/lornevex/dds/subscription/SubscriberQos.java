package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.EntityFactoryQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.ExclusiveAreaQosPolicy;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.QosPrintFormat;

/**
 * QoS for a Subscriber; contains Qos Policies that can be configured for DataReaders and
 * Subscribers.
 *
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 * @see com.lornevex.dds.subscription.DataReaderQos
 */
public final class SubscriberQos extends Qos {

  // --- Qos Policies: -----------------------------------------------------

  /**
   * Configures the Subscriber's presentation policy; this Qos policy
   * controls coherent reception and ordered access behavior.
   */
  public final PresentationQosPolicy presentation =
    create_presentation_policyI();

  /**
   * Configures the Subscriber's partition policy.
   */
  public final PartitionQosPolicy partition =
    create_partition_policyI();

  /**
   * Configures the Subscriber's group data policy.
   */
  public final GroupDataQosPolicy group_data =
    create_group_data_policyI();

  /**
   * Configures how a Subscriber acts as a factory for DataReaders.
   */
  public final EntityFactoryQosPolicy entity_factory =
    create_entity_factory_policyI();

  /**
   * Registered in the constructor like the other policies, so it is copied to and from native with
   * them.
   */
  public final ExclusiveAreaQosPolicy exclusive_area =
    create_exclusive_area_policyI();
	  
  /**
   * The name of the subscriber.
   */
  public final EntityNameQosPolicy subscriber_name = create_entity_name_policyI();

  /**
  * Allows a QoS value to be converted to a formatted string.
  *
  * @param format the format of the QoS in the string
  *
  * @return formatted string representation
  */
  public String toString(QosPrintFormat format) {
      // A freshly constructed SubscriberQos is the base, so the native printer compares against
      // default policy values.
      SubscriberQos baseQos = new SubscriberQos();
      return toString(baseQos, format);
  }
  
  /**
   * Allows one QoS value to be converted to a formatted string while ignoring
   * the set QoS policies of another QoS.
   *
   * @param baseQos the base QoS values to use
   * @return formatted string representation
   */
  public String toString(SubscriberQos baseQos) {
      QosPrintFormat format = new QosPrintFormat();
      return toString(baseQos, format);
  }    
    
  /**
   * Allows one QoS value to be converted to a formatted string while ignoring
   * the set QoS policies of another QoS and formating of the resulting string.
   *
   * @param baseQos the base QoS values to use
   * @param format the format of the QoS in the string
   *
   * @return formatted string representation
   */
  public String toString(SubscriberQos baseQos, QosPrintFormat format) {
      // nativeBaseQos stays 0 when baseQos is the print-all sentinel. The native printer then gets
      // 0 as its base, and the finally block uses the same 0 to tell that no second scratchpad was
      // taken.
      long scratchPadQos, scratchPadFormat, nativeBaseQos = 0;
      String theString;

      // Both scratchpads are taken before the try, so the finally block can return them even when
      // a push or the native print throws.
      scratchPadQos = get_scratchpad_subscriber_qosI();
      scratchPadFormat = QosPrintFormat.get_scratchpad_qos_print_formatI();
      try {
          this.push_to_nativeI(scratchPadQos);
          format.push_to_nativeI(scratchPadFormat);
          // This is an identity check against the sentinel, not equals(). A different QoS with
          // identical values is still pushed as a real base.
          if (baseQos != DomainParticipant.SUBSCRIBER_QOS_PRINT_ALL) {
             nativeBaseQos = get_scratchpad_subscriber_qosI();
             baseQos.push_to_nativeI(nativeBaseQos);
          }
          theString = to_string_w_params(scratchPadQos, nativeBaseQos, scratchPadFormat);
      } finally {
          // The scratchpads for this QoS and for the format are returned on every path. The base
          // scratchpad is returned only if it was obtained.
          return_scratchpad_subscriber_qosI(scratchPadQos);
          if (nativeBaseQos != 0) {
              return_scratchpad_subscriber_qosI(nativeBaseQos);     
          }
          QosPrintFormat.return_scratchpad_qos_print_formatI(scratchPadFormat);
      }  
      return theString;
  }

  /**
   * Uses both a default print format and a default base QoS.
   */
  public String toString() {
      QosPrintFormat format = new QosPrintFormat();
      return toString(format);
  }

  /**
   * POLICY_COUNT is 6, one for each add() below. A new policy field needs its own add() here, a
   * count update, and lines in push_to_nativeI and pull_from_nativeI.
   */
  public SubscriberQos() {
    super(POLICY_COUNT);

    add(presentation);
    add(partition);
    add(group_data);
    add(entity_factory);
    add(exclusive_area);
    add(subscriber_name);
  }

    /**
     * native_qos must be a native SubscriberQos handle. Each policy writes into its own slot,
     * which the matching pointer getter locates.
     */
    public void push_to_nativeI(long native_qos) {
        presentation.push_to_nativeI
            (get_presentation_pointerI(native_qos));
        partition.push_to_nativeI
            (get_partition_pointerI(native_qos));
        group_data.push_to_nativeI
            (get_group_data_pointerI(native_qos));
        entity_factory.push_to_nativeI
            (get_entity_factory_pointerI(native_qos));
        exclusive_area.push_to_nativeI
            (get_exclusive_area_pointerI(native_qos));
        subscriber_name.push_to_nativeI
            (get_subscriber_name_pointerI(native_qos));
    }

    /**
     * This mirrors push_to_nativeI and overwrites every policy field from the native struct.
     */
    public void pull_from_nativeI(long native_qos) {
        presentation.pull_from_nativeI
            (get_presentation_pointerI(native_qos));
        partition.pull_from_nativeI
            (get_partition_pointerI(native_qos));
        group_data.pull_from_nativeI
            (get_group_data_pointerI(native_qos));
        entity_factory.pull_from_nativeI
            (get_entity_factory_pointerI(native_qos));
        exclusive_area.pull_from_nativeI
            (get_exclusive_area_pointerI(native_qos));
        subscriber_name.pull_from_nativeI
            (get_subscriber_name_pointerI(native_qos));
    }


    // --- Native methods: ---------------------------------------------------

    private static native long get_group_data_pointerI(long native_qos);
    private static native long get_presentation_pointerI(long native_qos);
    private static native long get_partition_pointerI(long native_qos);
    private static native long get_entity_factory_pointerI(long native_qos);
    private static native long get_exclusive_area_pointerI(long native_qos);
    private static native long get_subscriber_name_pointerI(long native_qos);
    private static native long get_scratchpad_subscriber_qosI();
    private static native void return_scratchpad_subscriber_qosI(long native_qos);
    private static native String to_string_w_params(long native_qos, long native_base, long native_format);

    private static final int POLICY_COUNT = 6;
}
