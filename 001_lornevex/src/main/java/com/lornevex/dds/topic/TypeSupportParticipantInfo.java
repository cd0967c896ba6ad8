package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.PropertySeq;

/**
 * Type support information associated with a particular participant 
 * (des)attachment request.
 * 
 * The operation DDS_TypeSupportImpl_on_participant_attached() in the TypeSupport
 * will take known information about the participant being created
 * through the participant_properties and serve as an output data
 * to inform about the plugin_data that will needed by all the endpoints that
 * reside inside this participant.
 *
 *
 */
public class TypeSupportParticipantInfo 
{
    public final PropertySeq participant_properties = new PropertySeq();
    public Object plugin_data = null;
    
    /**
     * Fills properties and plugin_data from the native participant info; plugin_data replaces
     * whatever the Java side held.
     */
    protected void pull_from_nativeI(long native_participant_info)
    {
        long native_property = 
            get_native_property_pointerI(native_participant_info);
        
        this.participant_properties.get_native_presentation_propertiesI(
                                                           native_property);
        
        this.plugin_data = get_native_plugin_dataI(native_participant_info);
    }

    /**
     * Unlike the endpoint info, plugin_data is pushed to native here so endpoints in this
     * participant can reach it.
     */
    protected void push_to_nativeI(long native_participant_info)
    {
        long native_property = 
                get_native_property_pointerI(native_participant_info);
        
        this.participant_properties.set_native_presentation_propertiesI(native_property);
        set_native_plugin_dataI(native_participant_info, this.plugin_data);
    }
    
    private native static long get_native_property_pointerI(long native_participant_info);
    private native static Object get_native_plugin_dataI(long native_participant_info);
    private native static void set_native_plugin_dataI(long native_participant_info, Object plugin_data);
}
