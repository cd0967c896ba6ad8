package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.GUID_t;

/**
 * The implementation class of the TopicQuery interface.
 * 
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
public final class TopicQueryImpl extends AbstractNativeObject 
implements TopicQuery {   

    /**
     * Filled once in the constructor. get_guid returns this same instance every time, so a
     * caller's changes are seen by later callers.
     */
    private GUID_t _guid = new GUID_t();    
    
    /**
     * This constructor is only used internally.
     */
    public TopicQueryImpl(long nativeTopicQuery) {
        super(nativeTopicQuery);
        create_jni_global_ref(get_native_pointer());
        // The GUID bytes are copied into _guid.value once, so later reads do not go to native.
        cache_topic_query_guidI(get_native_pointer(), _guid.value);    
    }

   /** 
     * {@inheritDoc}
     */
    public GUID_t get_guid() {
        // The liveness check runs even though the GUID is cached.
        check_aliveI();
        return _guid;
    }
    
    /**
     * Drops the native pointer so later liveness checks see the object as gone.
     */
    public void on_native_finalized() {
        clear_native_pointer();
    }
    
    private native void create_jni_global_ref(long nativeTopicQuery);
       
    private native void cache_topic_query_guidI(long nativeTopicQuery, byte[] guidBytes);
    
    /**
     * Internal (Do not use directly) - Get TopicQuery object from the pool corresponding
     * to the given native pointer.
     * 
     * @param native_pointer  Native pointer corresponding to the TopicQuery object
     * @return TopicQuery object.
     */
    public native static Object get_topicqueryI(long native_pointer);
}
