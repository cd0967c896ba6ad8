package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.GUID_t;

/**
 * A TopicQuery instance is used by a service to represent a client's request
 * for information from a DataReader.
 * 
 * There can be one-to-many client and service relationships. In other words, 
 * multiple clients can use the same service. Each client needs a separate 
 * TopicQuery in order to control their data queries.
 *
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
public interface TopicQuery {

    /**
     * Gets the GUID associated with the TopicQuery.
     * 
     * @return The GUID_t representing the associated TopicQuery.
     */
    public GUID_t get_guid();    
    
}
