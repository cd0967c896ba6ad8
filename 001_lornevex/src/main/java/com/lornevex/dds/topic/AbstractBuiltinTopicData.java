/*
 * Serves as the base for built-in topic data classes. Each protected factory method returns a new,
 * default-constructed member object (keys, locator and transport sequences, versions, GUIDs,
 * durations, trust info) for subclasses to fill. The class also keeps one static list of the
 * built-in topic names, filled once when the class loads.
 */
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.AbstractQosPolicyContainer;
import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.builtin.ServiceRequestTypeSupport;
import com.lornevex.dds.topic.builtin.TopicBuiltinTopicDataTypeSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The base class for the built-in topic data objects.
 */
public abstract class AbstractBuiltinTopicData
extends AbstractQosPolicyContainer {
  
  /**
   * Fixed so that serialized built-in topic data stays readable across builds of this class.
   */
  private static final long serialVersionUID = 3209749065242162961L;

  /**
   * Returns an iterator over the topic names for the built-in topics.
   * @return an iterator over the topic name strings.
   */
  public static Iterator topic_name_iteratorI() {
    // The iterator walks the single static list in insertion order: the participant, topic,
    // publication, subscription and service request names.
    return _topicNames.iterator();
  }
  
  
  protected AbstractBuiltinTopicData(int member_count) {
    super(member_count);
  }

  /**
   * Each call returns a fresh key, so separate callers never receive the same key object.
   */
  protected final BuiltinTopicKey_t create_keyI() {
    return new BuiltinTopicKey_t();
  }

  protected final LocatorSeq create_locatorSeqI() {
    return new LocatorSeq();
  }

  protected final TransportInfoSeq create_transportInfoSeqI() {
    return new TransportInfoSeq();
  }

  protected final ContentFilterProperty_t create_content_filter_propertyI() {
    return new ContentFilterProperty_t();
  }
  
  protected final ProtocolVersion_t
  create_protocol_versionI() {
    return new ProtocolVersion_t();
  }

  protected final VendorId_t create_vendorIdI() {
    return new VendorId_t();
  }
  
  protected final ProductVersion_t
  create_product_versionI() {
    return new ProductVersion_t();
  }
  
  protected final GUID_t create_guidI() {
    return new GUID_t();
  }

  protected final Duration_t create_durationI() {
    return new Duration_t();
  }

  protected final ParticipantTrustProtectionInfo create_participant_trust_protection_infoI() {
      return new ParticipantTrustProtectionInfo();
  }

  protected final ParticipantTrustAlgorithmInfo create_participant_trust_algorithm_infoI() {
      return new ParticipantTrustAlgorithmInfo();
  }

  protected final EndpointTrustProtectionInfo create_endpoint_trust_protection_infoI() {
      return new EndpointTrustProtectionInfo();
  }

  protected final EndpointTrustAlgorithmInfo create_endpoint_trust_algorithm_infoI() {
      return new EndpointTrustAlgorithmInfo();
  }
  
  /**
   * The capacity of 5 matches the five names added below; the raw Collection holds Strings.
   */
  private static final Collection _topicNames
      = new ArrayList(5);
  
  static {
    // The order of these adds fixes the order that topic_name_iteratorI returns. Reading each
    // constant runs that class's static initialization, which for
    // SubscriptionBuiltinTopicDataTypeSupport includes its native name lookups and the creation of
    // its singleton.
    _topicNames.add(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME);
    _topicNames.add(TopicBuiltinTopicDataTypeSupport.TOPIC_TOPIC_NAME);
    _topicNames.add(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
    _topicNames.add(SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME);
    _topicNames.add(ServiceRequestTypeSupport.SERVICE_REQUEST_TOPIC_NAME);
  }
  

}
