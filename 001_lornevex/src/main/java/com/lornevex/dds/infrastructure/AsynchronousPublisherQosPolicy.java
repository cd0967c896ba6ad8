/*
 * Holds publisher settings for asynchronous writing, asynchronous batch flushing and topic-query
 * publication: one disable flag and one ThreadSettings_t for each activity, plus the blocking kind
 * used for batching. pull_from_nativeI and push_to_nativeI copy these values between the Java
 * fields and a native policy. They reach each thread-settings block through a native address
 * returned by a getter and delegate to that block's own pull or push. equals and hashCode cover
 * all seven fields, and check_consistentI covers the three thread blocks.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class AsynchronousPublisherQosPolicy extends QosPolicy {

    public boolean disable_asynchronous_write = false;
    /**
     * The three ThreadSettings_t fields are final and never null, so pulls and pushes update them
     * in place and hashCode can call them without a null check.
     */
    public final ThreadSettings_t thread = new ThreadSettings_t();

    public boolean disable_asynchronous_batch = false;
    public final ThreadSettings_t asynchronous_batch_thread =
        new ThreadSettings_t();

    public ThreadBlockingKind asynchronous_batch_blocking_kind =
        ThreadBlockingKind.SEMAPHORE_BLOCKING_KIND;

    public boolean disable_topic_query_publication = false;
    public final ThreadSettings_t topic_query_publication_thread =
        new ThreadSettings_t();

    // --- From QosPolicy: --------------------------------------------------

    @Override
    public void pull_from_nativeI(long native_policy) {
        
        int nativeDisableAsynchronousWrite = 
            get_native_disable_asynchronous_writeI(native_policy);
        // Native flags come back as an int, and any nonzero value reads as true, so both 1 and 2
        // become true.
        disable_asynchronous_write = (nativeDisableAsynchronousWrite != 0);
        
        int nativeDisableAsynchronousBatch = 
            get_native_disable_asynchronous_batchI(native_policy);
        disable_asynchronous_batch = (nativeDisableAsynchronousBatch != 0);
        
        int batchBlockingKind = 
            get_native_batch_blocking_kindI(native_policy);
        // Maps the native integer back to a Java blocking kind. Push sends ordinal(), so a value
        // survives a round trip only while valueOf(int) and ordinal() use the same numbering.
        ThreadBlockingKind javaBlockingKind =
            ThreadBlockingKind.valueOf(batchBlockingKind);
        asynchronous_batch_blocking_kind = javaBlockingKind;

        // Gets the address of the write-thread settings inside native_policy and fills thread from
        // it; the same local is reused below for the batch and topic-query blocks.
        long nativeThread = get_native_write_threadI(native_policy);
        thread.pull_from_nativeI(nativeThread);

        nativeThread = get_native_batch_threadI(native_policy);
        asynchronous_batch_thread.pull_from_nativeI(nativeThread);
        
        int nativeDisableTopicQueryPublication = 
            get_native_disable_topic_query_publicationI(native_policy);
        disable_topic_query_publication = 
            (nativeDisableTopicQueryPublication != 0);
        
        nativeThread = get_native_topic_query_threadI(
            native_policy);
        topic_query_publication_thread.pull_from_nativeI(nativeThread);
    }

    @Override
    public void push_to_nativeI(long native_policy) {
        long nativeThread;

        set_native_disable_asynchronous_writeI(
            native_policy, disable_asynchronous_write);
        set_native_disable_asynchronous_batchI(
            native_policy, disable_asynchronous_batch);
        
        set_native_disable_topic_query_publicationI(
            native_policy, disable_topic_query_publication);

        // Thread settings are written through the native addresses returned by the same getters
        // the pull uses, mirroring the pull.
        nativeThread = get_native_write_threadI(native_policy);
        thread.push_to_nativeI(nativeThread);

        nativeThread = get_native_batch_threadI(native_policy);
        asynchronous_batch_thread.push_to_nativeI(nativeThread);

        nativeThread = get_native_topic_query_threadI(
            native_policy);
        topic_query_publication_thread.push_to_nativeI(nativeThread);

        set_native_batch_blocking_kindI(
            native_policy, asynchronous_batch_blocking_kind.ordinal());

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AsynchronousPublisherQosPolicy) {
            AsynchronousPublisherQosPolicy qp =
            (AsynchronousPublisherQosPolicy) obj;

            // Compares the flags first, then the thread blocks, then the blocking kind, returning
            // false at the first difference; the blocking kind is compared by identity with !=.
            if (disable_asynchronous_write != qp.disable_asynchronous_write) {
                return false;
            }

            if (disable_asynchronous_batch != qp.disable_asynchronous_batch) {
                return false;
            }
            
            if (disable_topic_query_publication 
                != qp.disable_topic_query_publication) {
                return false;
            }

            if (!Utilities.equalsNullSafe(thread, qp.thread)) {
                return false;
            }

            if (!Utilities.equalsNullSafe(
                asynchronous_batch_thread,
                qp.asynchronous_batch_thread)) {
                return false;
            }

            if (asynchronous_batch_blocking_kind !=
                qp.asynchronous_batch_blocking_kind) {
                return false;
            }
            
            if (!Utilities.equalsNullSafe(
                topic_query_publication_thread,
                qp.topic_query_publication_thread)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Adds the three thread hashes, 1 for each true flag and the blocking kind's hash; all
        // flags true contribute 3 and all false contribute 0. Equal policies agree on every term,
        // so they always hash alike.
        return
        thread.hashCode() +
        asynchronous_batch_thread.hashCode() +
        topic_query_publication_thread.hashCode() +
        (disable_asynchronous_write ? 1 : 0) +
        (disable_asynchronous_batch ? 1 : 0) +
        (disable_topic_query_publication ? 1 : 0) +
        asynchronous_batch_blocking_kind.hashCode();
    }

    @Override
    protected void check_consistentI() {
        // Runs the base QosPolicy check first and then each thread block's check; whatever any
        // check throws stops the checks after it.
        super.check_consistentI();

        thread.check_consistentI();
        asynchronous_batch_thread.check_consistentI();
        topic_query_publication_thread.check_consistentI();
    }

    // --- init: ------------------------------------------------------------

    AsynchronousPublisherQosPolicy() {
        // Passes the asynchronous-publisher policy id to QosPolicy. The constructor is
        // package-private, so code outside this package obtains instances through the container
        // factories.
        super(QosPolicyId_t.ASYNCHRONOUSPUBLISHER_QOS_POLICY_ID);
    }

    // --- Native methods: --------------------------------------------------

    private static native long get_native_write_threadI(long native_policy);

    /**
     * Like the other get_native_*_threadI methods, returns a native address that is used as the
     * argument of a ThreadSettings_t pull or push.
     */
    private static native long get_native_batch_threadI(long native_policy);

    private static native long get_native_topic_query_threadI(long native_policy);

    private static native int get_native_disable_asynchronous_writeI(long native_policy);

    private static native int get_native_disable_asynchronous_batchI(long native_policy);

    private static native int get_native_disable_topic_query_publicationI(long native_policy);

    /**
     * Returns the blocking kind as a plain int, which pull_from_nativeI passes to
     * ThreadBlockingKind.valueOf.
     */
    private static native int get_native_batch_blocking_kindI(long native_policy);

    private static native void set_native_disable_asynchronous_writeI(
        long native_policy, boolean disable_asynchronous_write);

    private static native void set_native_disable_asynchronous_batchI(
        long native_policy, boolean disable_asynchronous_batch);

    private static native void set_native_disable_topic_query_publicationI(
        long native_policy, boolean disable_topic_query_publication);

    private static native void set_native_batch_blocking_kindI(
        long native_policy, int batch_blocking_kind);

}
