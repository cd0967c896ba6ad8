package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.DomainEntity;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TopicQos;

/**
 * Entry point to create, delete and access instances of DataReader.
 */
public interface Subscriber extends DomainEntity  {
    /**
     * Special DataReaderQos value that stands for the default DataReaderQos.
     */
    public static final DataReaderQos DATAREADER_QOS_DEFAULT = new DataReaderQos();    
    
    /**
     * Special DataReaderQos value that, when used to create a DataReader,
     * stands for the default DataReaderQos combined with the TopicQos values.
     */
    public static final DataReaderQos DATAREADER_QOS_USE_TOPIC_QOS = new DataReaderQos();    

    /**
     * Special DataReaderQos value used for printing all QoS values.
     */
    public static final DataReaderQos DATAREADER_QOS_PRINT_ALL = new DataReaderQos();    

    /**
     * Retrieves the default DataReaderQos.
     *
     * @param qos the result parameter
     */
    void get_default_datareader_qos(DataReaderQos qos);

    /**
     * Retrieves the default DataReaderQos for the given topic name.
     *
     * @param qos the result parameter
     * @param topic_name the topic name
     */
    void get_default_datareader_qos_w_topic_name(DataReaderQos qos, String topic_name);
    
    /**
     * Sets the default DataReaderQos.
     *
     * @param qos The new default QoS for newly created DataReaders.
     */
    void set_default_datareader_qos(DataReaderQos qos);

    /**
     * Sets the default DataReaderQos to the named QoS Profile in the
     * specified Library.
     * 
     * @param library_name This parameter is the identity of a Library 
     *                     containing the QoS Profile.
     * @param profile_name This parameter is the identity (name) of the QoS 
     *                     Profile.
     */ 
    void set_default_datareader_qos_with_profile(String library_name, String profile_name);

    /**
     * Creates a DataReader on the Subscriber.
     *
     * @param topic_description topic description
     * 
     * @param qos QoS for the newly created DataReader
     * 
     * @param listener the DataReaderListener
     *
     * @param mask the statuses enabled
     *
     * @return the DataReader
     */
    DataReader create_datareader(TopicDescription topic_description, DataReaderQos qos,
            DataReaderListener listener, int mask);

    /**
     * Creates a DataReader on the Subscriber with Qos from a QoS Profile.
     *
     * @param topic_description topic description
     * 
     * @param library_name This parameter is the identity of a Library 
     *                     containing the QoS Profile.
     * @param profile_name This parameter is the identity (name) of the QoS 
     *                     Profile.
     * 
     * @param the_listener the DataReaderListener
     *
     * @param mask the statuses enabled
     * 
     * @return the DataReader object
     */ 
    DataReader create_datareader_with_profile(TopicDescription topic_description,
                                                     String library_name,
                                                     String profile_name,
                                                     DataReaderListener the_listener,
                                                     int mask);
    /**
     * Deletes a DataReader.
     *
     * @param datareader the DataReader to be deleted
     */
    void delete_datareader(DataReader datareader);

    /**
     * Retrieves a DataReader with a given topic name.
     * 
     * @param topic_name the name of the Topic
     *
     * @return the DataReader found
     */
    DataReader lookup_datareader(String topic_name);

    /**
     * Retrieves the DataReaders of the Subscriber that match the given
     * states.
     * 
     * @param subscription_handles the sequence that receives the DataReaders
     * 
     * @param sample_states the sample states to get.
     * 
     * @param view_states the view states to get.
     * 
     * @param instance_states the instance states to get.
     */
    void get_datareaders( DataReaderSeq subscription_handles,
                                       int sample_states,
                                       int view_states,
                                       int instance_states);

    /** 
     * Retrieves all DataReaders of the Subscriber.
     * 
     * @param subscription_handles the sequence that receives the DataReaders
     */
    void get_all_datareaders(DataReaderSeq subscription_handles);
    
    /**
     * Notifies all the DataReaders.
     */
    void notify_datareaders( );

    /**
     * Sets the Subscriber's QoS.
     * 
     * @param qos the SubscriberQos containing the new QoS values
     */
    void set_qos(SubscriberQos qos);

    /**
     * Sets the Subscriber's QoS from the named QoS Profile in the specified
     * Library.
     * 
     * @param library_name the identity of a Library containing the QoS Profile
     * @param profile_name the identity (name) of the QoS Profile
     * 
     * @see set_default_library
     * @see set_default_profile
     */
    void set_qos_with_profile(String library_name, String profile_name);

    /**
     * Gets the Subscriber's current Qos setting.
     * 
     * @param qos attribute into which the values are copied
     */
    void get_qos(SubscriberQos qos);
    
    /**
     * Returns the name of the default QoS Profile Library.
     * 
     * @return the default library name
     */
    String get_default_library();

    /**
     * Sets the default QoS Profile Library.
     * 
     * @param library_name the library name
     */
    void set_default_library(String library_name);
    
    /**
     * Returns the name of the default QoS Profile.
     * 
     * @return the default profile name
     */
    String get_default_profile();

    /**
     * Sets the default QoS Profile.
     * 
     * @param library_name the library name
     * @param profile_name the profile name
     */
    void set_default_profile(String library_name, String profile_name);
    
    /**
     * Returns the name of the library of the default QoS Profile.
     * 
     * @return the default profile library name
     */
    String get_default_profile_library();
    
    /**
     * Sets the subscriber's listener.
     * 
     * @param listener the SubscriberListener 
     * 
     * @param mask the statuses enabled.
     */    
    void set_listener(SubscriberListener listener, int mask);

    /**
     * Obtains the currently installed listener.
     *  
     * @return the currently installed listener
     */
    SubscriberListener get_listener();

    /**
     * Invokes the listener for the given status.
     * 
     * @param status the status kind
     */
    void call_listenerT(int status);

    /**
     * Indicates that the application is about to access the data samples in
     * the DataReaders belonging to the Subscriber.
     */
    void begin_access();

    /**
     * Indicates that the application has finished accessing the data samples
     * in the DataReaders belonging to the Subscriber.
     */
    void end_access();

    /**
     * Copies the policies common to TopicQos and DataReaderQos from the
     * TopicQos into the DataReaderQos.
     * 
     * @param datareader_qos the destination DataReaderQos
     * 
     * @param topic_qos the source TopicQos
     */
    void copy_from_topic_qos(DataReaderQos datareader_qos, TopicQos topic_qos);
    
    /**
     * Gets the DomainParticipant the Subscriber belongs to.
     * 
     * @return the DomainParticipant
     */
    DomainParticipant get_participant( );
    
    /**
     * Deletes all the entities that were created by means of the "create"
     * operations on the Subscriber.
     */
    void delete_contained_entities( );

    /**
     * Retrieves a DataReader belonging to the Subscriber by its name.
     *             
     * @param name The name of the DataReader to look up.
     * 
     * @return the DataReader found
     */
    DataReader lookup_datareader_by_name(String name);

}
