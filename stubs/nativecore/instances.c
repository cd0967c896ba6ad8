/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Instances (register, dispose, unregister, lookup, key values), reads and takes by instance
 * or read condition, and the communication statuses of writers, readers and topics. The stand-in
 * has no discovery: no remote entity is ever matched, so those statuses keep their counts at
 * zero unless set through their set_ operations.
 */
#include "core.h"
#include <stdlib.h>
#include <string.h>

static void hexkey(char *k, const unsigned char *key) {
    int i;
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", key[i]);
}

/* the key of an instance handle given as its parts, or of the instance data */
static int key_from(JNIEnv *env, entity *e, jobject data, jbyteArray hv, jint hl, jint valid, unsigned char *key) {
    if (hv && valid && hl > 0) {
        memset(key, 0, 16);
        (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)key);
        return RC_OK;
    }
    if (!data) return RC_BAD_PARAMETER;
    return nc_key_of(env, e, data, key);
}

static void handle_out(jlong node, const unsigned char *key) {
    nc_setb(NC_NODE(node), "value", key, 16);
    nc_seti(NC_NODE(node), "length", 16);
    nc_seti(NC_NODE(node), "is_valid", 1);
}

/* ---- writers ---- */

static jboolean register_instance(JNIEnv *env, jlong w, jobject data, jlong handle) {
    unsigned char key[16];
    if (!w || !data || nc_key_of(env, ENT(w), data, key) != RC_OK) return JNI_FALSE;
    char k[40];
    hexkey(k, key);
    nc_seti(nc_child(&ENT(w)->node, "instances"), k, 1);
    if (handle) handle_out(handle, key);
    return JNI_TRUE;
}

jboolean NC(DataWriterImpl, DDS_DataWriter_register_instance_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jlong h) {
    (void)c;
    return register_instance(env, w, data, h);
}
jboolean NC(DataWriterImpl, DDS_DataWriter_register_instance_w_timestamp_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jlong h, jlong sec, jint nsec) {
    (void)c; (void)sec; (void)nsec;
    return register_instance(env, w, data, h);
}
jboolean NC(DataWriterImpl, DDS_DataWriter_register_instance_w_params_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jlong h, jlong params) {
    (void)c; (void)params;
    return register_instance(env, w, data, h);
}

static jint change_instance(JNIEnv *env, jlong w, jobject data, jbyteArray hv, jint hl, jint valid, int state) {
    unsigned char key[16];
    if (!w) return RC_BAD_PARAMETER;
    if (!ENT(w)->type->has_key) {
        nc_set_error("the type has no key");
        return RC_PRECONDITION_NOT_MET;
    }
    int rc = key_from(env, ENT(w), data, hv, hl, valid, key);
    if (rc != RC_OK) return rc;
    return nc_write_state(env, ENT(w), data, key, state);
}

static jint params_handle(JNIEnv *env, jlong params, jbyteArray *hv, jint *hl, jint *valid) {
    nc_node *h = nc_child(NC_NODE(params), "handle");
    size_t len;
    const void *v = nc_getb(h, "value", &len);
    *valid = v && nc_geti(h, "is_valid");
    *hl = (jint)len;
    *hv = NULL;
    if (*valid) {
        *hv = (*env)->NewByteArray(env, (jsize)len);
        (*env)->SetByteArrayRegion(env, *hv, 0, (jsize)len, v);
    }
    return RC_OK;
}

jint NC(DataWriterImpl, DDS_DataWriter_unregister_instance_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return change_instance(env, w, data, hv, hl, valid, 4);
}
jint NC(DataWriterImpl, DDS_DataWriter_unregister_instance_w_timestamp_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jbyteArray hv, jint hl, jint valid, jlong sec, jint nsec) {
    (void)c; (void)sec; (void)nsec;
    return change_instance(env, w, data, hv, hl, valid, 4);
}
jint NC(DataWriterImpl, DDS_DataWriter_unregister_instance_w_params_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jlong params) {
    (void)c;
    jbyteArray hv; jint hl, valid;
    params_handle(env, params, &hv, &hl, &valid);
    return change_instance(env, w, data, hv, hl, valid, 4);
}
jint NC(DataWriterImpl, DDS_DataWriter_dispose_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return change_instance(env, w, data, hv, hl, valid, 2);
}
jint NC(DataWriterImpl, DDS_DataWriter_dispose_w_timestamp_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jbyteArray hv, jint hl, jint valid, jlong sec, jint nsec) {
    (void)c; (void)sec; (void)nsec;
    return change_instance(env, w, data, hv, hl, valid, 2);
}
jint NC(DataWriterImpl, DDS_DataWriter_dispose_w_params_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jlong params) {
    (void)c;
    jbyteArray hv; jint hl, valid;
    params_handle(env, params, &hv, &hl, &valid);
    return change_instance(env, w, data, hv, hl, valid, 2);
}
jint NC(DataWriterImpl, DDS_DataWriter_write_w_params_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jlong params) {
    (void)c; (void)params;
    return nc_write(env, ENT(w), data);
}

/* every sample is in the readers' queues or the spool once write returns */
jint NC(DataWriterImpl, DDS_DataWriter_wait_for_acknowledgments)(JNIEnv *env, jclass c, jlong w, jlong timeout) { (void)env; (void)c; (void)timeout; return w ? RC_OK : RC_BAD_PARAMETER; }
jint NC(DataWriterImpl, DDS_DataWriter_wait_for_asynchronous_publishing)(JNIEnv *env, jclass c, jlong w, jlong timeout) { (void)env; (void)c; (void)timeout; return w ? RC_OK : RC_BAD_PARAMETER; }
jint NC(DataWriterImpl, DDS_DataWriter_assert_liveliness)(JNIEnv *env, jclass c, jlong w) { (void)env; (void)c; return w ? RC_OK : RC_BAD_PARAMETER; }
jint NC(DataWriterImpl, DDS_DataWriter_flush)(JNIEnv *env, jclass c, jlong w) { (void)env; (void)c; return w ? RC_OK : RC_BAD_PARAMETER; }
jint NC(PublisherImpl, DDS_Publisher_wait_for_acknowledgments)(JNIEnv *env, jclass c, jlong p, jlong timeout) { (void)env; (void)c; (void)timeout; return p ? RC_OK : RC_BAD_PARAMETER; }
jint NC(PublisherImpl, DDS_Publisher_wait_for_asynchronous_publishing)(JNIEnv *env, jclass c, jlong p, jlong timeout) { (void)env; (void)c; (void)timeout; return p ? RC_OK : RC_BAD_PARAMETER; }
jint NC(DataReaderImpl, DDS_DataReader_wait_for_historical_data)(JNIEnv *env, jclass c, jlong r, jint sec, jint nsec) { (void)env; (void)c; (void)sec; (void)nsec; return r ? RC_OK : RC_BAD_PARAMETER; }

jboolean NC(DataWriterImpl, DDS_DataWriter_lookup_instance_untypedI)(JNIEnv *env, jclass c, jlong w, jobject key_value, jlong handle) {
    (void)c;
    unsigned char key[16];
    char k[40];
    if (!w || !key_value || nc_key_of(env, ENT(w), key_value, key) != RC_OK) return JNI_FALSE;
    hexkey(k, key);
    if (!nc_has(nc_child(&ENT(w)->node, "instances"), k) && !nc_has(nc_child(ENT(w)->scratch, "instance_data"), k))
        return JNI_FALSE;
    handle_out(handle, key);
    return JNI_TRUE;
}

static jint key_value(JNIEnv *env, entity *e, jobject key_holder, jbyteArray hv, jint hl, jint valid) {
    unsigned char key[16];
    char k[40];
    size_t len;
    if (!e || !key_holder || !hv || !valid) return RC_BAD_PARAMETER;
    memset(key, 0, 16);
    (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)key);
    hexkey(k, key);
    const void *b = nc_getb(nc_child(e->scratch, "instance_data"), k, &len);
    if (!b) return RC_BAD_PARAMETER;
    return nc_deserialize_into(env, e, key_holder, b, (int)len);
}

jint NC(DataWriterImpl, DDS_DataWriter_get_key_value_untypedI)(JNIEnv *env, jclass c, jlong w, jobject key, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return key_value(env, ENT(w), key, hv, hl, valid);
}

/* ---- readers ---- */

jboolean NC(DataReaderImpl, DDS_DataReader_lookup_instance_untypedI)(JNIEnv *env, jclass c, jlong r, jobject key_value, jboolean is_native, jlong handle) {
    (void)c; (void)is_native;
    unsigned char key[16];
    char k[40];
    if (!r || !key_value || nc_key_of(env, ENT(r), key_value, key) != RC_OK) return JNI_FALSE;
    hexkey(k, key);
    if (!nc_has(nc_child(&ENT(r)->node, "instances"), k)) return JNI_FALSE;
    handle_out(handle, key);
    return JNI_TRUE;
}

jint NC(DataReaderImpl, DDS_DataReader_get_key_value_untypedI)(JNIEnv *env, jclass c, jlong r, jobject key, jboolean is_native, jbyteArray hv, jint hl, jint valid) {
    (void)c; (void)is_native;
    return key_value(env, ENT(r), key, hv, hl, valid);
}

static const unsigned char *instance_key(JNIEnv *env, jbyteArray hv, jint hl, jint valid, unsigned char *key) {
    if (!hv || !valid) return NULL;
    memset(key, 0, 16);
    (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)key);
    return key;
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_instance_untypedI)(JNIEnv *env, jclass c, jlong r, jlongArray results, jint max, jbyteArray hv, jint hl, jint valid, jint ss, jint vs, jint is, jint take) {
    (void)c;
    unsigned char key[16];
    const unsigned char *k = instance_key(env, hv, hl, valid, key);
    if (!k) return RC_BAD_PARAMETER;
    return nc_read_or_take(env, ENT(r), results, max, ss, vs, is, k, 0, take, NULL);
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_next_instance_untypedI)(JNIEnv *env, jclass c, jlong r, jlongArray results, jint max, jbyteArray hv, jint hl, jint valid, jint ss, jint vs, jint is, jint take) {
    (void)c;
    unsigned char key[16];
    return nc_read_or_take(env, ENT(r), results, max, ss, vs, is, instance_key(env, hv, hl, valid, key), 1, take, NULL);
}

/* ---- read conditions: a condition with state masks on a reader ---- */

static condition *new_read_condition(entity *r, int ss, int vs, int is) {
    condition *k = calloc(1, sizeof(condition));
    k->kind = 1;
    k->owner = r;
    k->sample_states = ss;
    k->view_states = vs;
    k->instance_states = is;
    char name[32];
    snprintf(name, sizeof name, "%p", (void *)k);   /* the reader's conditions, by address */
    pthread_mutex_lock(&r->lock);
    nc_seti(nc_child(&r->node, "conditions"), name, (int64_t)(intptr_t)k);
    pthread_mutex_unlock(&r->lock);
    return k;
}

jlong NC(DataReaderImpl, DDS_DataReader_create_readcondition)(JNIEnv *env, jclass c, jlong r, jint ss, jint vs, jint is) {
    (void)env; (void)c;
    return r ? (jlong)(intptr_t)new_read_condition(ENT(r), ss, vs, is) : 0;
}

jlong NC(DataReaderImpl, DDS_DataReader_create_readcondition_w_params)(JNIEnv *env, jclass c, jlong r, jlong params) {
    (void)env; (void)c;
    if (!r || !params) return 0;
    nc_node *p = NC_NODE(params);
    return (jlong)(intptr_t)new_read_condition(ENT(r), (int)nc_geti(p, "sample_states"),
                                               (int)nc_geti(p, "view_states"), (int)nc_geti(p, "instance_states"));
}

jint NC(DataReaderImpl, DDS_DataReader_delete_readcondition)(JNIEnv *env, jclass c, jlong r, jlong cond) {
    (void)c;
    condition *k = (condition *)(intptr_t)cond;
    if (!r || !k || k->owner != ENT(r)) return RC_PRECONDITION_NOT_MET;
    char name[32];
    snprintf(name, sizeof name, "%p", (void *)k);
    pthread_mutex_lock(&ENT(r)->lock);
    nc_seti(nc_child(&ENT(r)->node, "conditions"), name, 0);
    pthread_mutex_unlock(&ENT(r)->lock);
    if (k->java) (*env)->DeleteGlobalRef(env, k->java);
    if (k->filter) (*env)->DeleteGlobalRef(env, k->filter);
    if (k->filter_data) (*env)->DeleteGlobalRef(env, k->filter_data);
    k->java = k->filter = k->filter_data = NULL;
    k->owner = NULL;   /* the Java wrapper may still hold the pointer */
    return RC_OK;
}

/* deletes the reader's read and query conditions; their Java wrappers let go of them */
jint NC(DataReaderImpl, DDS_DataReader_delete_contained_entities)(JNIEnv *env, jclass c, jlong r) {
    struct field *f;
    if (!r) return RC_BAD_PARAMETER;
    pthread_mutex_lock(&ENT(r)->lock);
    for (f = nc_child(&ENT(r)->node, "conditions")->fields; f; f = f->next) {
        condition *k = (condition *)(intptr_t)f->i;
        if (!k) continue;
        if (k->java) {
            jclass jc = (*env)->GetObjectClass(env, k->java);
            jmethodID m = (*env)->GetMethodID(env, jc, "on_native_finalized", "()V");
            if (m) (*env)->CallVoidMethod(env, k->java, m);
            (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, jc);
        }
        NC(DataReaderImpl, DDS_DataReader_delete_readcondition)(env, c, r, PTR(k));
    }
    pthread_mutex_unlock(&ENT(r)->lock);
    return RC_OK;
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_w_condition_untypedI)(JNIEnv *env, jclass c, jlong r, jlongArray results, jint max, jlong cond, jint take) {
    (void)c;
    condition *k = (condition *)(intptr_t)cond;
    if (!k || k->owner != ENT(r)) return RC_PRECONDITION_NOT_MET;
    return nc_read_or_take(env, ENT(r), results, max, k->sample_states, k->view_states, k->instance_states, NULL, 0, take, k);
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_instance_w_condition_untypedI)(JNIEnv *env, jclass c, jlong r, jlongArray results, jint max, jbyteArray hv, jint hl, jint valid, jlong cond, jint take) {
    (void)c;
    condition *k = (condition *)(intptr_t)cond;
    unsigned char key[16];
    const unsigned char *ik = instance_key(env, hv, hl, valid, key);
    if (!k || k->owner != ENT(r)) return RC_PRECONDITION_NOT_MET;
    if (!ik) return RC_BAD_PARAMETER;
    return nc_read_or_take(env, ENT(r), results, max, k->sample_states, k->view_states, k->instance_states, ik, 0, take, k);
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_next_instance_w_condition_untypedI)(JNIEnv *env, jclass c, jlong r, jlongArray results, jint max, jbyteArray hv, jint hl, jint valid, jlong cond, jint take) {
    (void)c;
    condition *k = (condition *)(intptr_t)cond;
    unsigned char key[16];
    if (!k || k->owner != ENT(r)) return RC_PRECONDITION_NOT_MET;
    return nc_read_or_take(env, ENT(r), results, max, k->sample_states, k->view_states, k->instance_states,
                           instance_key(env, hv, hl, valid, key), 1, take, k);
}

void NC(ReadConditionImpl, create_jni_global_ref)(JNIEnv *env, jobject self, jlong cond) {
    if (cond) ((condition *)(intptr_t)cond)->java = (*env)->NewGlobalRef(env, self);
}
jint NC(ReadConditionImpl, DDS_ReadCondition_get_sample_state_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? ((condition *)(intptr_t)cond)->sample_states : 0; }
jint NC(ReadConditionImpl, DDS_ReadCondition_get_view_state_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? ((condition *)(intptr_t)cond)->view_states : 0; }
jint NC(ReadConditionImpl, DDS_ReadCondition_get_instance_state_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? ((condition *)(intptr_t)cond)->instance_states : 0; }
jint NC(ReadConditionImpl, DDS_ReadCondition_get_stream_kind_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; (void)cond; return 1; /* the live stream */ }
jlong NC(ReadConditionImpl, DDS_ReadCondition_get_datareader)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? PTR(((condition *)(intptr_t)cond)->owner) : 0; }
jboolean NC(ReadConditionImpl, DDS_ReadCondition_get_trigger_value)(JNIEnv *env, jobject self, jlong cond) {
    (void)env; (void)self;
    return cond && nc_condition_triggered((condition *)(intptr_t)cond);
}

/* ---- statuses: kept by their entity; a get resets the *_change counts ---- */

static void reset_changes(nc_node *n) {
    struct field *f;
    for (f = n->fields; f; f = f->next) {
        size_t l = strlen(f->name);
        if (f->kind == 0 && l > 7 && strcmp(f->name + l - 7, "_change") == 0) f->i = 0;
        else if (f->kind == 5) reset_changes(f->p);
    }
}

static jint get_status(jlong e, const char *name, jlong out) {
    if (!e || !out) return RC_BAD_PARAMETER;
    pthread_mutex_lock(&ENT(e)->lock);
    nc_node *s = nc_child(nc_child(&ENT(e)->node, "statuses"), name);
    nc_copy(NC_NODE(out), s);
    reset_changes(s);
    pthread_mutex_unlock(&ENT(e)->lock);
    return RC_OK;
}

static jint set_status(jlong e, const char *name, jlong in) {
    if (!e || !in) return RC_BAD_PARAMETER;
    pthread_mutex_lock(&ENT(e)->lock);
    nc_copy(nc_child(nc_child(&ENT(e)->node, "statuses"), name), NC_NODE(in));
    pthread_mutex_unlock(&ENT(e)->lock);
    return RC_OK;
}

#define STATUS(Cls, Prefix, name, setname)                                                        \
jint NC(Cls, DDS_##Prefix##_get_##name)(JNIEnv *env, jclass c, jlong e, jlong out) { (void)env; (void)c; return get_status(e, #name, out); } \
jint NC(Cls, DDS_##Prefix##_set_##setname)(JNIEnv *env, jclass c, jlong e, jlong in) { (void)env; (void)c; return set_status(e, #name, in); }

STATUS(DataWriterImpl, DataWriter, liveliness_lost_status, liveliness_lost_status)
STATUS(DataWriterImpl, DataWriter, offered_deadline_missed_status, offered_deadline_missed_status)
STATUS(DataWriterImpl, DataWriter, offered_incompatible_qos_status, offered_incompatible_qos_status)
STATUS(DataWriterImpl, DataWriter, publication_matched_status, publication_matched_statusT)
STATUS(DataWriterImpl, DataWriter, reliable_writer_cache_changed_status, reliable_writer_cache_changed_statusT)
STATUS(DataWriterImpl, DataWriter, reliable_reader_activity_changed_status, reliable_reader_activity_changed_statusT)
STATUS(DataWriterImpl, DataWriter, datawriter_cache_status, datawriter_cache_statusT)
STATUS(DataWriterImpl, DataWriter, datawriter_protocol_status, datawriter_protocol_statusT)
STATUS(DataWriterImpl, DataWriter, service_request_accepted_status, service_request_accepted_statusT)
STATUS(DataReaderImpl, DataReader, liveliness_changed_status, liveliness_changed_status)
STATUS(DataReaderImpl, DataReader, sample_lost_status, sample_lost_statusT)
STATUS(DataReaderImpl, DataReader, subscription_matched_status, subscription_matched_statusT)
STATUS(DataReaderImpl, DataReader, requested_deadline_missed_status, requested_deadline_missed_status)
STATUS(DataReaderImpl, DataReader, requested_incompatible_qos_status, requested_incompatible_qos_status)
STATUS(DataReaderImpl, DataReader, sample_rejected_status, sample_rejected_status)
STATUS(DataReaderImpl, DataReader, datareader_cache_status, datareader_cache_statusT)
STATUS(DataReaderImpl, DataReader, datareader_protocol_status, datareader_protocol_statusT)
STATUS(TopicImpl, Topic, inconsistent_topic_status, inconsistent_topic_status)

/* no remote endpoint is ever matched */
jint NC(DataWriterImpl, DDS_DataWriter_get_matched_subscriptions)(JNIEnv *env, jclass c, jlong w, jlong seq) {
    (void)env; (void)c;
    if (!w || !seq) return RC_BAD_PARAMETER;
    nc_seti(NC_NODE(seq), "length", 0);
    return RC_OK;
}
jint NC(DataReaderImpl, DDS_DataReader_get_matched_publications)(JNIEnv *env, jclass c, jlong r, jlong seq) {
    (void)env; (void)c;
    if (!r || !seq) return RC_BAD_PARAMETER;
    nc_seti(NC_NODE(seq), "length", 0);
    return RC_OK;
}

/* publishers and subscribers: suspension, coherent sets and access scopes change nothing here,
   since every write is delivered at once */
jint NC(PublisherImpl, DDS_Publisher_suspend_publications)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? RC_OK : RC_BAD_PARAMETER; }
jint NC(PublisherImpl, DDS_Publisher_resume_publications)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? RC_OK : RC_BAD_PARAMETER; }
jint NC(PublisherImpl, DDS_Publisher_begin_coherent_changes)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? RC_OK : RC_BAD_PARAMETER; }
jint NC(PublisherImpl, DDS_Publisher_end_coherent_changes)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? RC_OK : RC_BAD_PARAMETER; }
jint NC(SubscriberImpl, DDS_Subscriber_begin_access)(JNIEnv *env, jclass c, jlong s) { (void)env; (void)c; return s ? RC_OK : RC_BAD_PARAMETER; }
jint NC(SubscriberImpl, DDS_Subscriber_end_access)(JNIEnv *env, jclass c, jlong s) { (void)env; (void)c; return s ? RC_OK : RC_BAD_PARAMETER; }

/* ---- query conditions: read conditions whose samples also pass an SQL filter expression (the
   library's SqlFilter) on the reader's type ---- */

/* compiles the condition's expression with its parameters; RC_OK when the filter took them, else
   the filter's exception stays pending for the Java caller */
static int query_compile(JNIEnv *env, condition *k) {
    jstring expression = (*env)->NewStringUTF(env, nc_gets(k->query, "expression"));
    jobject data = nc_filter_compile(env, k->filter, expression, NC_PTR(nc_child(k->query, "parameters")),
                                     k->owner->type, k->filter_data);
    (*env)->DeleteLocalRef(env, expression);
    if ((*env)->ExceptionCheck(env)) return RC_BAD_PARAMETER;
    if (k->filter_data) (*env)->DeleteGlobalRef(env, k->filter_data);
    k->filter_data = data ? (*env)->NewGlobalRef(env, data) : NULL;
    return RC_OK;
}

static jlong new_query_condition(JNIEnv *env, jlong r, int ss, int vs, int is, const char *expression, jlong params) {
    if (!r || !expression) return 0;
    jclass sql = nc_class(env, "com/lornevex/dds/sqlfilter/SqlFilter");
    jobject filter = sql ? (*env)->NewObject(env, sql, (*env)->GetMethodID(env, sql, "<init>", "()V")) : NULL;
    if (!filter) return 0;
    condition *k = new_read_condition(ENT(r), ss, vs, is);
    k->query = nc_node_new();
    nc_sets(k->query, "expression", expression);
    if (params) nc_copy(nc_child(k->query, "parameters"), NC_NODE(params));
    k->filter = (*env)->NewGlobalRef(env, filter);
    if (query_compile(env, k) != RC_OK) {
        NC(DataReaderImpl, DDS_DataReader_delete_readcondition)(env, NULL, r, PTR(k));
        return 0;
    }
    return PTR(k);
}

jlong NC(DataReaderImpl, DDS_DataReader_create_querycondition)(JNIEnv *env, jclass c, jlong r, jint ss, jint vs, jint is, jstring query, jlong params) {
    (void)c;
    const char *q = query ? (*env)->GetStringUTFChars(env, query, NULL) : NULL;
    jlong k = new_query_condition(env, r, ss, vs, is, q, params);
    if (q) (*env)->ReleaseStringUTFChars(env, query, q);
    return k;
}

jlong NC(DataReaderImpl, DDS_DataReader_create_querycondition_w_params)(JNIEnv *env, jclass c, jlong r, jlong params) {
    (void)c;
    if (!params) return 0;
    nc_node *p = NC_NODE(params);
    return new_query_condition(env, r, (int)nc_geti(p, "sample_states"), (int)nc_geti(p, "view_states"),
                               (int)nc_geti(p, "instance_states"), nc_gets(p, "query_expression"),
                               NC_PTR(nc_child(p, "query_paremeters")));
}

#define QUERY(k) ((condition *)(intptr_t)(k))
void NC(QueryConditionImpl, create_jni_global_ref)(JNIEnv *env, jobject self, jlong cond) {
    if (cond) QUERY(cond)->java = (*env)->NewGlobalRef(env, self);
}
jstring NC(QueryConditionImpl, DDS_QueryCondition_get_query_expression)(JNIEnv *env, jclass c, jlong cond) {
    (void)c;
    return cond ? (*env)->NewStringUTF(env, nc_gets(QUERY(cond)->query, "expression")) : NULL;
}
jint NC(QueryConditionImpl, DDS_QueryCondition_get_query_parameters)(JNIEnv *env, jclass c, jlong cond, jlong seq) {
    (void)env; (void)c;
    if (!cond || !seq) return RC_BAD_PARAMETER;
    nc_copy(NC_NODE(seq), nc_child(QUERY(cond)->query, "parameters"));
    return RC_OK;
}
jint NC(QueryConditionImpl, DDS_QueryCondition_set_query_parameters)(JNIEnv *env, jclass c, jlong cond, jlong seq) {
    (void)c;
    if (!cond || !seq || !QUERY(cond)->owner) return RC_BAD_PARAMETER;
    nc_node *old = nc_node_new();
    nc_copy(old, nc_child(QUERY(cond)->query, "parameters"));
    nc_copy(nc_child(QUERY(cond)->query, "parameters"), NC_NODE(seq));
    int rc = query_compile(env, QUERY(cond));
    if (rc != RC_OK) nc_copy(nc_child(QUERY(cond)->query, "parameters"), old);
    nc_node_free(old);
    nc_notify_conditions();
    return rc;
}
jint NC(QueryConditionImpl, DDS_QueryCondition_get_sample_state_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? QUERY(cond)->sample_states : 0; }
jint NC(QueryConditionImpl, DDS_QueryCondition_get_view_state_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? QUERY(cond)->view_states : 0; }
jint NC(QueryConditionImpl, DDS_QueryCondition_get_instance_state_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? QUERY(cond)->instance_states : 0; }
jint NC(QueryConditionImpl, DDS_QueryCondition_get_stream_kind_mask)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; (void)cond; return 1; /* the live stream */ }
jlong NC(QueryConditionImpl, DDS_QueryCondition_get_datareader)(JNIEnv *env, jobject self, jlong cond) { (void)env; (void)self; return cond ? PTR(QUERY(cond)->owner) : 0; }
jboolean NC(QueryConditionImpl, DDS_QueryCondition_get_trigger_value)(JNIEnv *env, jobject self, jlong cond) {
    (void)env; (void)self;
    return cond && nc_condition_triggered(QUERY(cond));
}
