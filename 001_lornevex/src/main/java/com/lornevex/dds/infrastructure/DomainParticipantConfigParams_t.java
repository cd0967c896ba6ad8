package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Specifies a location from which to load a DomainParticipant,
 * including the domain ID, the DomainParticipant's name and its QoS.
 * 
 */
public final class DomainParticipantConfigParams_t extends Struct {
    /**
     * sentinel value, meaning use the value from the XML profile
     */
    public static final int DOMAIN_ID_USE_XML_CONFIG = -1;
    
    /**
     * sentinel value, meaning use the value from the XML profile
     */
    public static final String ENTITY_NAME_USE_XML_CONFIG =
        "com.lornevex.dds.domain.entity_name_use_xml_config";
    
    /**
     * sentinel value, meaning use the value from the XML profile
     */
    public static final String QOS_ELEMENT_NAME_USE_XML_CONFIG =
        "com.lornevex.dds.domain.qos_element_name_use_xml_config";
    
    /** 
     * <p>
     *  The domain ID of the participant to create
     * </p>
     * <p>
     *  A value of ::DOMAIN_ID_USE_XML_CONFIG (-1) causes the
     *  value to be read from the XML profile.
     * </p>
     */
    public int domain_id = DOMAIN_ID_USE_XML_CONFIG;

    /**
     * <p>
     *  The name to assign to the DomainParticipant.
     * </p>
     * <p>
     *  A value of ::ENTITY_NAME_USE_XML_CONFIG causes the
     *  value to be taken from the XML profile.
     * </p>
     */
    public String participant_name = new String
            (ENTITY_NAME_USE_XML_CONFIG);

    /**
     * The QoS library to use for the DomainParticipant.
     * 
     * A value of \ref QOS_ELEMENT_NAME_USE_XML_CONFIG causes the
     * value to be taken from the XML profile.
     */
    public String participant_qos_library_name = new String
            (QOS_ELEMENT_NAME_USE_XML_CONFIG);

    /**
     * The QoS profile to use for the DomainParticipant.
     * 
     * A value of \ref QOS_ELEMENT_NAME_USE_XML_CONFIG  causes the
     * value to be taken from the XML profile.
     */
    public String participant_qos_profile_name = new String
            (QOS_ELEMENT_NAME_USE_XML_CONFIG);

    /**
     * The QoS library to use for the domain entities.
     * 
     * A value of \ref QOS_ELEMENT_NAME_USE_XML_CONFIG  causes the
     * value to be taken from the XML profile.
     */
    public String domain_entity_qos_library_name = new String
            (QOS_ELEMENT_NAME_USE_XML_CONFIG);

    /**
     * The QoS profile to use for the domain entities.
     * 
     * A value of \ref QOS_ELEMENT_NAME_USE_XML_CONFIG  causes the
     * value to be taken from the XML profile.
     */
    public String domain_entity_qos_profile_name = new String
            (QOS_ELEMENT_NAME_USE_XML_CONFIG);

    /**
     * Strings are compared null-safely, so null fields match each other without throwing.
     */
    public boolean equals(Object obj) {
        boolean eq = false;
        if (this == obj) {
            eq = true;
        } else if (obj instanceof DomainParticipantConfigParams_t) {
            DomainParticipantConfigParams_t o = (DomainParticipantConfigParams_t) obj;
            eq = (domain_id == o.domain_id)
                 && Utilities.equalsNullSafe(participant_name, o.participant_name)
                 && Utilities.equalsNullSafe(participant_qos_library_name, 
                         o.participant_qos_library_name)
                 && Utilities.equalsNullSafe(participant_qos_profile_name, 
                         o.participant_qos_profile_name)
                 && Utilities.equalsNullSafe(domain_entity_qos_library_name, 
                         o.domain_entity_qos_library_name)
                 && Utilities.equalsNullSafe(domain_entity_qos_profile_name, 
                         o.domain_entity_qos_profile_name);
        }

        return eq;
    }

    /**
     * Sum of the domain ID and null-safe string hashes. With the defaults the -1 domain ID is
     * added to five equal sentinel hashes.
     */
    public int hashCode() {
        int hash = domain_id 
                   + Utilities.hashCodeNullSafe(participant_name)
                   + Utilities.hashCodeNullSafe(participant_qos_library_name)
                   + Utilities.hashCodeNullSafe(participant_qos_profile_name)
                   + Utilities.hashCodeNullSafe(domain_entity_qos_library_name)
                   + Utilities.hashCodeNullSafe(domain_entity_qos_profile_name);
                   
        return hash;
    }
    
    /**
     * Sentinel values are pushed unchanged; reading them as "use the XML profile" happens on the
     * native side.
     */
    public void push_to_nativeI(long native_params) {
        set_native_domain_idI(native_params, domain_id);
        set_native_participant_nameI(native_params, participant_name);
        set_native_participant_qos_library_nameI(native_params, 
                participant_qos_library_name);
        set_native_participant_qos_profile_nameI(native_params, 
                participant_qos_profile_name);
        set_native_domain_entity_qos_library_nameI(native_params,
                domain_entity_qos_library_name);
        set_native_domain_entity_qos_profile_nameI(native_params,
                domain_entity_qos_profile_name);
    }

    /**
     * This struct can only be written to native memory; reading it back always throws.
     */
    public void pull_from_nativeI(long native_params) {
        throw new UnsupportedOperationException("not implemented");
    }
    
    /**
     * The parameter name aside, this sets whatever domain_id holds, sentinel or not.
     */
    private static native void set_native_domain_idI(long native_params,
            int domainIdUseXmlConfig);
    
    private static native void set_native_participant_nameI
    (long native_params, String string);
    
    private static native void set_native_participant_qos_library_nameI
    (long native_params, String string);
    
    private static native void set_native_participant_qos_profile_nameI
    (long native_params, String string);
    
    private static native void set_native_domain_entity_qos_library_nameI
    (long native_params, String string);
    
    private static native void set_native_domain_entity_qos_profile_nameI
    (long native_params, String string);

}
