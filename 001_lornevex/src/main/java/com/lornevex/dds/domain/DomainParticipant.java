/*
 * Declares the operations of a participant entity. It creates and deletes publishers, subscribers,
 * writers, readers, topics, filtered topics, multitopics and flow controllers, keeps default QoS
 * values per entity kind, and exposes discovery, ignore, peer and lookup-by-name operations. Most
 * creation methods come in two forms: one takes a QoS object and the other names a library and a
 * profile by string. Getters that return void can only hand back their result through an object
 * the caller passes in, so callers allocate the QoS, sequence or status first. Shared QoS
 * instances are interface fields, so every implementation and caller sees the same objects.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EndpointGroup_t;
import com.lornevex.dds.infrastructure.Entity;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.FlowController;
import com.lornevex.dds.publication.FlowControllerProperty_t;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherListener;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.publication.PublisherSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberListener;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.subscription.SubscriberSeq;
import com.lornevex.dds.topic.ContentFilter;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.MultiTopic;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TopicListener;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.builtin.TopicBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;

public interface DomainParticipant extends Entity {

    /**
     * TOPIC_QOS_DEFAULT and TOPIC_QOS_PRINT_ALL are two separately constructed objects, so code
     * can tell them apart by reference even where their contents match; the same holds for each
     * DEFAULT and PRINT_ALL pair below.
     */
    public static final TopicQos TOPIC_QOS_DEFAULT = new TopicQos();
    public static final TopicQos TOPIC_QOS_PRINT_ALL = new TopicQos();
    public static final PublisherQos PUBLISHER_QOS_DEFAULT = new PublisherQos();
    public static final PublisherQos PUBLISHER_QOS_PRINT_ALL = new PublisherQos();

    public static final SubscriberQos SUBSCRIBER_QOS_PRINT_ALL
            = new SubscriberQos();

    public static final SubscriberQos SUBSCRIBER_QOS_DEFAULT
            = new SubscriberQos();

    /**
     * DomainParticipantFactoryQos.toString compares its base argument to this exact instance with
     * != and, on a match, sends no base QoS to native code, passing 0 instead; an equal but
     * different instance does not take that path.
     */
    public static final DomainParticipantQos DOMAINPARTICIPANT_QOS_PRINT_ALL
            = new DomainParticipantQos();

    public static final DomainParticipantFactoryQos 
            DOMAINPARTICIPANTFACTORY_QOS_PRINT_ALL
            = new DomainParticipantFactoryQos();

    /**
     * Interface fields are implicitly static and final, so this reference can never be reassigned
     * and all callers share the one object.
     */
    public static final FlowControllerProperty_t 
            FLOW_CONTROLLER_PROPERTY_DEFAULT
            = new FlowControllerProperty_t();

    /**
     * Filter names kept as constants; elsewhere in this interface filter names are plain String
     * parameters, such as filter_name and the name taken by register_contentfilter and
     * lookup_contentfilter.
     */
    public static final String SQLFILTER_NAME = "DDSSQL";
    public static final String STRINGMATCHFILTER_NAME = "DDSSTRINGMATCH";

    /* ------------------------------------------------------------------ */
    /* Get/set the default flow controller property                       */
    /* ------------------------------------------------------------------ */

    public void get_default_flowcontroller_property(
        FlowControllerProperty_t propertyIn);

    /**
     * Setter counterpart of the getter above; that getter returns void, so its propertyIn argument
     * is the only way it can hand a value back.
     */
    public void set_default_flowcontroller_property(
        FlowControllerProperty_t property);

    /* ------------------------------------------------------------------ */
    /* Get/set the default Qos for Topic's created from this factory.     */
    /* ------------------------------------------------------------------ */

    public void get_default_topic_qos(TopicQos qos);

    /**
     * Differs from get_default_topic_qos only by the extra topicName argument.
     */
    public void get_default_topic_qos_w_topic_name(
        TopicQos qos,
        String       topicName);

    public void set_default_topic_qos(
        TopicQos qos);

    /**
     * Each *_with_profile method in this interface takes the same library_name and profile_name
     * pair in place of a QoS object.
     */
    public void set_default_topic_qos_with_profile(
        String library_name,
        String profile_name);

    /* ------------------------------------------------------------------ */
    /* Get/set the default Qos for Publisher's created from this factory. */
    /* ------------------------------------------------------------------ */

    public void get_default_publisher_qos(
        PublisherQos qos);

    /**
     * The publisher default has both forms: a PublisherQos object here, and a library and profile
     * pair below.
     */
    public void set_default_publisher_qos(
        PublisherQos qos);

    public void set_default_publisher_qos_with_profile(
        String library_name,
        String profile_name);

    /* ---------------------------------------------------------------- */
    /* Get/set the default Qos for DataWriter's created from this       */
    /* factory.                                                         */
    /* ---------------------------------------------------------------- */

    public void get_default_datawriter_qos(
        DataWriterQos qos);

    /**
     * Declared without public, but interface methods are implicitly public, so this is as visible
     * as the other getters.
     */
    void get_default_datawriter_qos_w_topic_name(
        DataWriterQos qos,
        String               topicName);

    public void set_default_datawriter_qos(
        DataWriterQos qos);

    public void set_default_datawriter_qos_with_profile(
        String library_name,
        String profile_name);

    /* ---------------------------------------------------------------- */
    /* Get/set the default Qos for DataReader's and Subscriber's        */
    /* created from this factory.                                       */
    /* ---------------------------------------------------------------- */

    public void get_default_datareader_qos(
        DataReaderQos qos);

    /**
     * Also implicitly public despite the missing modifier; the extra topicName argument is all
     * that sets it apart from get_default_datareader_qos.
     */
    void get_default_datareader_qos_w_topic_name(
        DataReaderQos qos,
        String               topicName);

    /**
     * The subscriber defaults sit inside the DataReader block, with the setter declared before its
     * getter; the order has no effect in an interface.
     */
    public void set_default_subscriber_qos(
        SubscriberQos qos);

    public void set_default_subscriber_qos_with_profile(
        String library_name,
        String profile_name);

    public void get_default_subscriber_qos(
        SubscriberQos defaultSubscriberQos);

    public void set_default_datareader_qos(
        DataReaderQos qos);

    public void set_default_datareader_qos_with_profile(
        String library_name,
        String profile_name);

    /* ----------------------------------------------------------------- */
    /*                         Flow Controller                           */
    /* ----------------------------------------------------------------- */

    public FlowController create_flowcontroller(
        String name,
        FlowControllerProperty_t property);

    /**
     * Removes a controller obtained from create_flowcontroller. Flow controllers have no
     * profile-based creation form, unlike publishers and subscribers.
     */
    public void delete_flowcontroller(
        FlowController flowController);

    /* ----------------------------------------------------------------- */
    /*                             Publisher                             */
    /* ----------------------------------------------------------------- */

    public Publisher create_publisher(
        PublisherQos qos,
        PublisherListener listener,
        int mask);

    /**
     * Profile-based counterpart of create_publisher: library_name and profile_name replace the
     * PublisherQos, and listener and mask are passed the same way.
     */
    public Publisher create_publisher_with_profile(
        String library_name,
        String profile_name,
        PublisherListener listener,
        int mask);

    public void delete_publisher(
        Publisher p);

    /* ----------------------------------------------------------------- */
    /*                            Subscriber                             */
    /* ----------------------------------------------------------------- */

    public Subscriber create_subscriber(
        SubscriberQos qos,
        SubscriberListener listener,
        int mask);

    /**
     * Profile-based counterpart of create_subscriber, with the same listener and mask parameters.
     */
    public Subscriber create_subscriber_with_profile(
        String library_name,
        String profile_name,
        SubscriberListener listener,
        int mask);

    public void delete_subscriber(
        Subscriber s);

    /* ----------------------------------------------------------------- */
    /*                             DataWriter                            */
    /* ----------------------------------------------------------------- */

    public DataWriter create_datawriter(
        Topic t,
        DataWriterQos qos,
        DataWriterListener listener,
        int mask);

    /**
     * Writers are created from a Topic, while create_datareader accepts the wider TopicDescription
     * type. Only the reader side can therefore take the result of lookup_topicdescription
     * directly.
     */
    public DataWriter create_datawriter_with_profile(
        Topic t,
        String library_name,
        String profile_name,
        DataWriterListener listener,
        int mask);

    public void delete_datawriter(
        DataWriter w);

    /* ----------------------------------------------------------------- */
    /*                             DataReader                            */
    /* ----------------------------------------------------------------- */

    public DataReader create_datareader(
        TopicDescription t,
        DataReaderQos qos,
        DataReaderListener listener,
        int mask);

    /**
     * Profile-based counterpart of create_datareader, also accepting any TopicDescription.
     */
    public DataReader create_datareader_with_profile(
        TopicDescription t,
        String library_name,
        String profile_name,
        DataReaderListener listener,
        int mask);

    public void delete_datareader(
        DataReader r);

    /* ----------------------------------------------------------------- */
    /*                                Topic                              */
    /* ----------------------------------------------------------------- */

    public Topic create_topic(
        String topicName,
        String typeName,
        TopicQos qos,
        TopicListener listener,
        int mask);

    /**
     * Profile-based counterpart of create_topic; topicName and typeName are required in both
     * forms.
     */
    public Topic create_topic_with_profile(
        String topicName,
        String typeName,
        String library_name,
        String profile_name,
        TopicListener listener,
        int mask);

    public void delete_topic(
        Topic a_Topic);

    /* ----------------------------------------------------------------- */
    /*                          ContentFilteredTopic                     */
    /* ----------------------------------------------------------------- */

    public ContentFilteredTopic create_contentfilteredtopic(
        String name,
        Topic related_topic,
        String filter_expression,
        StringSeq expression_parameters);

    /**
     * The only difference from create_contentfilteredtopic is the trailing filter_name string.
     */
    public ContentFilteredTopic create_contentfilteredtopic_with_filter(
        String name,
        Topic related_topic,
        String filter_expression,
        StringSeq expression_parameters,
        String filter_name);

    public void delete_contentfilteredtopic(
        ContentFilteredTopic a_ContentFilteredTopic);
    
    /* ----------------------------------------------------------------- */
    /*                             Multitopic                            */
    /* ----------------------------------------------------------------- */

    public MultiTopic create_multitopic(
        String name,
        String type_name,
        String subscription_expression,
        StringSeq expression_parameters);

    /**
     * Multitopics have one creation form, with no profile or filter variant.
     */
    public void delete_multitopic(
        MultiTopic a_MultiTopic);

    /* ----------------------------------------------------------------- */
    /*                      Participant Qos and listener                 */
    /* ----------------------------------------------------------------- */

    public void set_qos(
        DomainParticipantQos qos);

    /**
     * Sets this participant's own QoS from a named profile rather than from a DomainParticipantQos
     * object.
     */
    public void set_qos_with_profile(
        String library_name,
        String profile_name);

    /**
     * Returns void, so the caller's DomainParticipantQos carries the result back.
     */
    public void get_qos(
        DomainParticipantQos qos);

    public String get_default_library();

    public void set_default_library(
        String libraryName);

    /**
     * Returns a single String, while set_default_profile takes both a library and a profile name;
     * the library half is read separately through get_default_profile_library.
     */
    public String get_default_profile();

    public void set_default_profile(
        String library_name,
        String profile_name);

    public String get_default_profile_library();

    /**
     * Listener and mask are set together, but get_listener returns only the listener; this
     * interface has no getter for the mask.
     */
    public void set_listener(
        DomainParticipantListener listener,
        int mask);

    public DomainParticipantListener get_listener();

    /* ----------------------------------------------------------------- */
    /*                           Entity Operations                       */
    /* ----------------------------------------------------------------- */

    public void get_publishers(
        PublisherSeq publishers);

    public void get_subscribers(
        SubscriberSeq subscribers);

    /**
     * Takes no arguments, unlike get_implicit_subscriber and lookup_subscriber_by_name, which also
     * return a Subscriber.
     */
    public Subscriber get_builtin_subscriber();

    public FlowController lookup_flowcontroller(
        String name);

    /**
     * Takes a Duration_t timeout, unlike lookup_topicdescription, which takes only a name.
     */
    public Topic find_topic(
        String name,
        Duration_t timeout);

    public TopicDescription lookup_topicdescription(
        String name);

    /**
     * The four ignore operations each take a single InstanceHandle_t; banish_ignored_participants
     * takes none.
     */
    public void ignore_participant(
        InstanceHandle_t handle);

    public void banish_ignored_participants();

    public void ignore_topic(
        InstanceHandle_t handle);

    public void ignore_publication(
        InstanceHandle_t handle);

    public void ignore_subscription(
        InstanceHandle_t handle);

    /**
     * Returns the domain as an int, the same type as the domainId given to
     * DomainParticipantFactory.create_participant.
     */
    public int get_domain_id();

    public void assert_liveliness();

    public void delete_contained_entities();

    /**
     * Peers are added and removed by free-form description strings, not by handles.
     */
    public void add_peer(
        String peerDescription);

    public void remove_peer(
        String peerDescription);

    /**
     * The getter fills the caller's Duration_t; the setter below takes the same type.
     */
    public void get_dns_tracker_polling_period(
        Duration_t pollingPeriod);

    public void set_dns_tracker_polling_period(
        Duration_t pollingPeriod);

    /**
     * Returns void, so the time is written into the caller's Time_t.
     */
    public void get_current_time(
        Time_t currentTime);

    public void get_discovered_participants(
        InstanceHandleSeq participantHandles);
    
    /**
     * Like get_discovered_participants, but also takes a subjectName string.
     */
    public void get_discovered_participants_from_subject_name(
        InstanceHandleSeq participantHandles,
        String subjectName);

    public void get_discovered_participant_data(
        ParticipantBuiltinTopicData participantData,
        InstanceHandle_t handle);

    /**
     * Despite the parameter name, it takes an instance handle and returns a String.
     */
    public String get_discovered_participant_subject_name(
        InstanceHandle_t subjectId);

    /**
     * Topic discovery mirrors participant discovery: handles fill an InstanceHandleSeq, and
     * per-handle data fills a TopicBuiltinTopicData.
     */
    public void get_discovered_topics(
        InstanceHandleSeq topicHandles);

    public void get_discovered_topic_data(
        TopicBuiltinTopicData topicData,
        InstanceHandle_t handle);

    /**
     * The only query here that answers with a boolean for a handle.
     */
    public boolean contains_entity(
        InstanceHandle_t a_handle);

    public void register_durable_subscription(
        EndpointGroup_t group,
        String subscriptionName);

    /**
     * Deletion takes only the EndpointGroup_t, without the subscriptionName that registration
     * needs.
     */
    public void delete_durable_subscription(
        EndpointGroup_t group);

    public void resume_endpoint_discovery(
        InstanceHandle_t remoteParticipantHandle);
    
    /**
     * Content filters are registered, looked up and unregistered by the same name string.
     */
    public void register_contentfilter(
        String name,
        ContentFilter contentFilter);
    
    public ContentFilter lookup_contentfilter(String name);
    
    public void unregister_contentfilter(String name);

    /**
     * typeCode is declared as Object, so the compiler checks nothing about its type, while
     * get_typecode returns a TypeCode.
     */
    public void register_type(
        String typeName,
        TypeSupport typeSupport,
        Object typeCode);

    public void unregister_type(
        String typeName);

    public TypeCode get_typecode(
        String typeName);

    public void get_participant_protocol_status(
        DomainParticipantProtocolStatus status);

    /**
     * Neither implicit getter takes arguments; unlike create_publisher and create_subscriber, they
     * need no QoS, listener or mask.
     */
    public Publisher get_implicit_publisher();

    public Subscriber get_implicit_subscriber();

    /**
     * The four lookup_*_by_name methods each take one name String and return the matching entity
     * type.
     */
    public Publisher lookup_publisher_by_name(
        String name);

    public Subscriber lookup_subscriber_by_name(
        String name);

    public DataWriter lookup_datawriter_by_name(
        String name);

    public DataReader lookup_datareader_by_name(
        String name);

    public void take_discovery_snapshot();

    /**
     * Overload of the no-argument form that also takes a directory path.
     */
    public void take_discovery_snapshot(String dirPath);
}
