package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.topic.builtin.ServiceRequest;

/**
 * Utility class for TopicQuery operations.
 * 
 * A TopicQuery is a request for history or future data of a particular 
 * data-centric Topic. 
 * 
 * TopicQueryHelper is used to convert TopicQuery requests received by service 
 * participants from the Topic Query Dispatcher Service into TopicQueryData, 
 * which is the body type for a TopicQuery.
 * 
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
public class TopicQueryHelper {

    /*
     * TopicQueryHelper should be used directly via its static methods.
     */
    static {
        // Initialize the native library
        DomainParticipantFactory.get_instance();
    }
    /**
     * Not instantiable. The static block above loads the native library before any native method
     * here runs.
     */
    private TopicQueryHelper() {

    }

    /**
     * Transforms a TopicQuery request delivered by the Topic Query Dispatcher 
     * Service into a TopicQueryData (which is the body type for a TopicQuery).
     * 
     * This methods will convert the ByteSeq in the request_body field of the 
     * serviceRequest argument into a TopicQueryData suitable for consumption.
     * The transformation is performed on a scratch pad, so contents of 
     * serviceRequest will not be modified.
     * 
     * @param dst
     *              The TopicQueryData of the request
     * @param serviceRequest
     *              The service request to convert
     */
    public static void topic_query_data_from_service_request(
        TopicQueryData dst, ServiceRequest serviceRequest) 
    {
        
        // request_body is deserialized into the native scratchpad, and dst is then filled from it.
        long scratchpadTopicQueryData = get_scratchpad_topic_query_dataI();
        
        topic_query_data_from_service_request_bodyI(
            scratchpadTopicQueryData, serviceRequest.request_body); 
        
        // dst's selection, sequence number and GUID objects are filled in place. Its topic_name is
        // replaced.
        dst.pull_from_nativeI(scratchpadTopicQueryData);
    }
    
    private static native long get_scratchpad_topic_query_dataI();
    private static native void topic_query_data_from_service_request_bodyI(
        long scratchpad_topic_query_data, 
        ByteSeq request_body);
}
