package com.lornevex.dds.topic;

/**
 * The data a type plugin keeps for one participant it is registered with.
 */
public class DefaultParticipantData {

    private TypeSupportParticipantInfo _participantInfo;
    private TypeSupportImpl _typeSupport;

    public DefaultParticipantData(
            TypeSupportParticipantInfo participant_info, TypeSupportImpl type_support) {
        _participantInfo = participant_info;
        _typeSupport = type_support;
    }

    /**
     * Called when the participant is detached from the type plugin.
     */
    public void finalize() {
        // Only drops both references; nothing native is released here.
        _participantInfo = null;
        _typeSupport = null;
    }
}
