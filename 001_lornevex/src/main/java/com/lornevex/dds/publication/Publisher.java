package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.DomainEntity;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicQos;

/**
 * The <code>Publisher</code> is the creator of one or more <code>DataWriter</code> objects.
 */
public interface Publisher extends DomainEntity {
    /**
     * A marker instance that callers pass to request the publisher's default writer QoS.
     */
    public final static DataWriterQos DATAWRITER_QOS_DEFAULT =
        new DataWriterQos();
    
    /**
     * A marker instance that asks for the writer QoS to be taken from the topic's QoS.
     */
    public final static DataWriterQos DATAWRITER_QOS_USE_TOPIC_QOS =
        new DataWriterQos();
            
    /**
     * A separate marker instance. All three markers are distinct objects, so they can be told
     * apart by reference even though their contents start the same.
     */
    public final static DataWriterQos DATAWRITER_QOS_PRINT_ALL =
        new DataWriterQos();

    /**
     * Get a copy of the default <code>DataWriter</code> QoS.
     *
     * @param qos the <code>DataWriterQos</code> that will be modified
     * to return the default datawriter qos.
     *
     * @see #set_default_datawriter_qos(DataWriterQos)
     * @see DataWriterQos
     */    
    void get_default_datawriter_qos(DataWriterQos qos);
    
    /**
     * Get the default qos for a datawriter belonging to this publisher
     * that has a topic-name <code>topic_name</code>.
     * 
     * @param qos The datawriter qos that will be modified to return
     * the default qos.
     * @param topic_name The default qos will be retrieved for a
     * datawriter with this topic-name.
     */    
    void get_default_datawriter_qos_w_topic_name(DataWriterQos qos, String topic_name);

    /**
     * Set the default <code>DataWriter</code> qos.
     * 
     * @param qos New default qos.
     */    
    void set_default_datawriter_qos(DataWriterQos qos);

    /**
     * Set the default datawriter qos from a profile.
     * 
     * @param library_name Name of the library containing the profile.
     * @param profile_name Name of the datawriter profile.
     */    
    void set_default_datawriter_qos_with_profile(
        String library_name,
        String profile_name);
    
    /**
     * Create a <code>DataWriter</code> with a listener, a listener mask
     * and qos.
     *
     * @param topic The <code>Topic</code> the new <code>DataWriter</code> is associated
     * with.<br>
     * @param qos The specified qos
     * @param listener The <code>DataWriterListener</code> to be attached to
     * the <code>DataWriter</code>
     * @param mask Only the events specified in the mask will be delivered
     * to the given <code>DataWriterListener</code>
     *
     * @return The <code>DataWriter</code>.
     *
     * @see DataWriter
     * @see DataWriterListener
     * @see DataWriterQos
     */    
    DataWriter create_datawriter(
        Topic topic,
        DataWriterQos qos,
        DataWriterListener listener,
        int mask);

    /**
     * Create a <code>DataWriter</code> with the specified profile in the
     * specified library and assign a listener and listener mask to the
     * created <code>DataWriter</code>.
     *
     * @param topic The <code>Topic</code> the new <code>DataWriter</code> is associated with.<br>
     * @param library_name The name of the library in which the <code>profile</code> resides.<br>
     * @param profile_name The name of the <code>DataWriterQos</code> <code>profile</code>.<br>
     * @param listener The <code>DataWriterListener</code> to be attached to the <code>DataWriter</code>
     * @param mask Only the events specified in the mask will be delivered to the given
     * <code>DataWriterListener</code>
     *
     * @return The <code>DataWriter</code>.
     *
     * @see #create_datawriter(Topic,DataWriterQos,DataWriterListener,int)
     */    
    DataWriter create_datawriter_with_profile(
        Topic topic,
        String library_name,
        String profile_name,
        DataWriterListener listener,
        int mask);
    

    /**
     * Delete a <code>DataWriter</code>.
     *
     * @param writer The <code>DataWriter</code> to delete.<br>
     */
    void delete_datawriter(DataWriter writer);

    /**
     * Lookup a previously created <code>DataWriter</code> bound to the
     * <code>Topic</code> with name <code>topic_name</code>.
     *
     * @param topic_name The name of the topic associated with the
     * DataWriter we are looking for.
     *
     * @return The <code>DataWriter</code>.
     */
    DataWriter lookup_datawriter(String topic_name);

    /**
     * Set qos on a <code>Publisher</code>.
     *
     * @param qos The qos to set to.
     */
    void set_qos(PublisherQos qos);
    
    /**
     * Set qos on a <code>Publisher</code> using a profile.
     *
     * @param library_name The name of the library in which the
     * Publisher Qos profile resides.
     * @param profile_name The name of the Publisher Qos profile.
     *
     * @see #set_qos(PublisherQos)
     */
    void set_qos_with_profile(
        String library_name, String profile_name);

    /**
     * Retrieve the current qos settings for a <code>Publisher</code>.
     *
     * @param qos Receives the qos of the <code>Publisher</code>.
     */
    void get_qos(PublisherQos qos);

    /**
     * Return the default library previously set with <code>set_default_library</code>.
     *
     * @return The name of the default library.
     *
     * @see #set_default_library(String)
     */
    String get_default_library();

    /**
     * Specify a default library name.
     *
     * @param library_name The name of the default library.
     *
     * @see #get_default_library()
     */
    void set_default_library(String library_name);

    /**
     * Return the default profile name previously set using set_default_profile.
     *
     * @return The name of the default profile.
     *
     * @see #set_default_profile(String,String)
     */
    String get_default_profile();

    /**
     * Return the library of the default profile.
     *
     * @return The name of the default profile library.
     *
     * @see #set_default_profile(String,String)
     */
    String get_default_profile_library();

    /**
     * Specify a default profile and a library to be used by this
     * <code>Publisher</code>.
     *
     * @param library_name The name of the library in which the default profile resides.
     * @param profile_name The name of the profile that will be used as a default.
     *
     * @see #get_default_profile()
     * @see #get_default_profile_library()
     */
    void set_default_profile(
        String library_name, String profile_name);

    /**
     * Set the <code>PublisherListener</code> of a <code>Publisher</code>.
     *
     * @param listener The <code>PublisherListener</code>.
     * @param mask The status mask associated to the listener.
     *
     * @see PublisherListener
     */
    void set_listener(PublisherListener listener,
                        int mask);

    /**
     * Get the <code>PublisherListener</code> attached to a <code>Publisher</code>.
     *
     * @return The <code>PublisherListener</code>.
     *
     * @see #set_listener(PublisherListener,int)
     * @see PublisherListener
     */
    PublisherListener get_listener();

    /**
     * Suspends the publications of the <code>Publisher</code>.
     *
     * @see #resume_publications()
     */ 
    void suspend_publications();

    /**
     * Indicate the changes should now be sent to the subscribers.
     *
     * @see #suspend_publications()
     */ 
    void resume_publications();

    /**
     * Indicate that a set of coherent changes is about to start.
     *
     * This call must be followed by a call to
     * <code>end_coherent_changes</code>.
     *
     * @see #end_coherent_changes()
     */
    void begin_coherent_changes();

    /**
     * Indicate that the set of coherent changes has completed.
     *
     * @see #begin_coherent_changes()
     */ 
    void end_coherent_changes();

    /**
     * Modify a given <code>DataWriterQos</code> to have its property values set
     * from those of a <code>TopicQos</code>.
     *
     * @param writer_qos The converted qos will be put in here.
     * @param topic_qos The qos that will be used to fill in the
     * data writer qos.
     */    
    void copy_from_topic_qos(
        DataWriterQos writer_qos,
        TopicQos topic_qos);

    /**
     * Fill a sequence with the set of <code>DataWriter</code> objects
     * belonging to a <code>Publisher</code>.
     *
     * @param writers The collection of <code>DataWriter</code> objects that will be returned.
     */    
    void get_all_datawriters(DataWriterSeq writers);

    /**
     * Return the <code>DomainParticipant</code> to which the <code>Publisher</code> belongs.
     *
     * @return the <code>DomainParticipant</code> to which the <code>Publisher</code> belongs.
     */
    DomainParticipant get_participant();

    /**
     * Delete all the entities that were created by means of the "create" operations on the <code>Publisher</code>.
     */ 
    void delete_contained_entities();

    /**
     * Wait for all reliable <code>DataWriter</code> objects of this
     * <code>Publisher</code> to have their data acknowledged.
     *
     * @see DataWriter#wait_for_acknowledgments(Duration_t)
     *
     * @param max_wait The maximum time to wait.
     */     
    void wait_for_acknowledgments(Duration_t max_wait);

    /**
     * Wait for asynchronous publishing of this <code>Publisher</code>'s
     * <code>DataWriter</code> objects to complete.
     *
     * @param max_wait The maximum time to wait.
     */     
    void wait_for_asynchronous_publishing(Duration_t max_wait);


    /**
     * Look up a datawriter by name. 
     * 
     * @param name The name of the datawriter.
     * 
     * @return DataWriter with the specified name.
     */
    
    DataWriter lookup_datawriter_by_name(String name);

}
