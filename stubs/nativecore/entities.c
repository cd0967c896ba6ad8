/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Entities in memory: the participant factory, participants with their registered types,
 * topics, content-filtered topics, publishers, subscribers, writers and readers; their QoS as
 * plain field-store nodes; listeners and the links between native entities and their Java
 * wrappers. No discovery: entities of other processes are reached only through the sample spool
 * (samples.c).
 */
#define _GNU_SOURCE
#include "core.h"
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <time.h>

JavaVM *nc_vm;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void)reserved;
    nc_vm = vm;
    return JNI_VERSION_1_8;
}

JNIEnv *nc_env(void) {
    JNIEnv *env = NULL;
    if ((*nc_vm)->GetEnv(nc_vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
        (*nc_vm)->AttachCurrentThreadAsDaemon(nc_vm, (void **)&env, NULL);
    return env;
}

/* classes are looked up from Java threads (the library's class loader) and kept */
jclass nc_class(JNIEnv *env, const char *name) {
    static struct { const char *name; jclass c; } cache[32];
    static pthread_mutex_t m = PTHREAD_MUTEX_INITIALIZER;
    int i;
    pthread_mutex_lock(&m);
    for (i = 0; i < 32 && cache[i].name; i++)
        if (strcmp(cache[i].name, name) == 0) { pthread_mutex_unlock(&m); return cache[i].c; }
    pthread_mutex_unlock(&m);
    jclass c = (*env)->FindClass(env, name);
    if (!c) return NULL;
    c = (*env)->NewGlobalRef(env, c);
    pthread_mutex_lock(&m);
    for (i = 0; i < 32 && cache[i].name; i++) {}
    if (i < 32) { cache[i].name = name; cache[i].c = c; }
    pthread_mutex_unlock(&m);
    return c;
}

nc_node *nc_globals(void) {
    static nc_node *g;
    static pthread_mutex_t m = PTHREAD_MUTEX_INITIALIZER;
    pthread_mutex_lock(&m);
    if (!g) g = nc_node_new();
    pthread_mutex_unlock(&m);
    return g;
}

/* ---- last error message, read by RETCODE_ERROR.get_last_error_messages_and_clearI ---- */

static __thread char last_error[512];

void nc_set_error(const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(last_error, sizeof last_error, fmt, ap);
    va_end(ap);
}

jstring NC(RETCODE_ERROR, get_last_error_messages_and_clearI)(JNIEnv *env, jclass c) {
    (void)c;
    jstring s = (*env)->NewStringUTF(env, last_error);
    last_error[0] = 0;
    return s;
}

/* ---- entities ---- */

static pthread_mutex_t tree_lock = PTHREAD_MUTEX_INITIALIZER;
static entity *factory;
static uint32_t entity_counter;

static void make_guid(unsigned char *g, int kind) {
    uint32_t v[4];
    v[0] = (uint32_t)gethostid();
    v[1] = (uint32_t)getpid();
    v[2] = __sync_add_and_fetch(&entity_counter, 1);
    v[3] = (uint32_t)kind;
    memcpy(g, v, 16);
}

/* The defaults of every QoS kind: plain nodes holding what a new Java QoS object of that kind
   holds (its class's initial values, pushed as the Java side pushes any QoS). */
static const char *qos_classes[][2] = {
    { "factory", "com/lornevex/dds/domain/DomainParticipantFactoryQos" },
    { "participant", "com/lornevex/dds/domain/DomainParticipantQos" },
    { "topic", "com/lornevex/dds/topic/TopicQos" },
    { "publisher", "com/lornevex/dds/publication/PublisherQos" },
    { "subscriber", "com/lornevex/dds/subscription/SubscriberQos" },
    { "datawriter", "com/lornevex/dds/publication/DataWriterQos" },
    { "datareader", "com/lornevex/dds/subscription/DataReaderQos" },
};

/* held while defaults are made, so that no thread sees them half made */
static pthread_mutex_t defaults_lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;

static nc_node *default_qos(const char *kind) {
    nc_node *g = nc_child(nc_globals(), "default_qos");
    pthread_mutex_lock(&defaults_lock);
    if (nc_has(g, kind)) { pthread_mutex_unlock(&defaults_lock); return nc_child(g, kind); }
    nc_node *q = nc_child(g, kind);
    JNIEnv *env = nc_env();
    size_t i;
    for (i = 0; i < sizeof qos_classes / sizeof qos_classes[0]; i++) {
        if (strcmp(qos_classes[i][0], kind) != 0) continue;
        jclass c = nc_class(env, qos_classes[i][1]);
        jmethodID ctor = c ? (*env)->GetMethodID(env, c, "<init>", "()V") : NULL;
        jmethodID push = c ? (*env)->GetMethodID(env, c, "push_to_nativeI", "(J)V") : NULL;
        jobject o = ctor && push ? (*env)->NewObject(env, c, ctor) : NULL;
        if (o) (*env)->CallVoidMethod(env, o, push, NC_PTR(q));
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        if (o) (*env)->DeleteLocalRef(env, o);
    }
    pthread_mutex_unlock(&defaults_lock);
    return q;
}

static entity *entity_new(int kind, entity *parent) {
    entity *e = calloc(1, sizeof(entity));
    pthread_mutexattr_t a;
    pthread_mutexattr_init(&a);
    pthread_mutexattr_settype(&a, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&e->lock, &a);
    e->kind = kind;
    e->parent = parent;
    e->qos = nc_node_new();
    e->scratch = nc_node_new();
    e->cond = calloc(1, sizeof(condition));
    e->cond->owner = e;
    make_guid(e->guid, kind);
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    e->created_ns = (int64_t)ts.tv_sec * 1000000000 + ts.tv_nsec;
    if (parent) {
        e->domain_id = parent->domain_id;
        pthread_mutex_lock(&tree_lock);
        e->next_sibling = parent->children;
        parent->children = e;
        pthread_mutex_unlock(&tree_lock);
    }
    return e;
}

/* tells the Java wrapper of a deleted entity that its native entity is gone */
static void java_finalized(JNIEnv *env, entity *e, int clear_pointer) {
    if (!e->java) return;
    jclass c = (*env)->GetObjectClass(env, e->java);
    jmethodID m = (*env)->GetMethodID(env, c, "on_native_entity_finalized", "()V");
    if (m) (*env)->CallVoidMethod(env, e->java, m);
    (*env)->ExceptionClear(env);
    if (clear_pointer) {
        m = (*env)->GetMethodID(env, c, "clear_native_pointer", "()V");
        if (m) (*env)->CallVoidMethod(env, e->java, m);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, c);
}

static int user_children(entity *e) {
    entity *c;
    for (c = e->children; c; c = c->next_sibling)
        if (!c->builtin) return 1;
    return 0;
}

static int entity_delete(JNIEnv *env, entity *parent, entity *e) {
    entity **p;
    if (!e) return RC_BAD_PARAMETER;
    if (user_children(e)) {
        nc_set_error("entity still has contained entities");
        return RC_PRECONDITION_NOT_MET;
    }
    while (e->children) entity_delete(env, e, e->children); /* built-in topics */
    if (e->kind == E_READER) nc_reader_removed(e);
    pthread_mutex_lock(&tree_lock);
    for (p = &parent->children; *p; p = &(*p)->next_sibling)
        if (*p == e) { *p = e->next_sibling; break; }
    pthread_mutex_unlock(&tree_lock);
    pthread_mutex_lock(&e->lock);
    while (e->queue) { sample *s = e->queue; e->queue = s->next; free(s->data); free(s); }
    e->enabled = 0;
    pthread_mutex_unlock(&e->lock);
    java_finalized(env, e, e->builtin);
    if (e->java) { (*env)->DeleteGlobalRef(env, e->java); e->java = NULL; }
    if (e->listener) { (*env)->DeleteGlobalRef(env, e->listener); e->listener = NULL; }
    if (e->stream) { (*env)->DeleteGlobalRef(env, e->stream); e->stream = NULL; }
    if (e->filter) {
        /* the filter lets go of what its compile made */
        jclass k = (*env)->GetObjectClass(env, e->filter);
        jmethodID m = (*env)->GetMethodID(env, k, "finalize", "(Ljava/lang/Object;)V");
        pthread_mutex_lock(&e->lock);
        if (m) (*env)->CallVoidMethod(env, e->filter, m, e->filter_data);
        (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, e->filter);
        if (e->filter_data) (*env)->DeleteGlobalRef(env, e->filter_data);
        e->filter = e->filter_data = NULL;
        pthread_mutex_unlock(&e->lock);
        (*env)->DeleteLocalRef(env, k);
    }
    nc_endpoint_detached(env, e);
    /* the entity's memory stays: Java wrappers may still hold its pointer */
    return RC_OK;
}

static int contains(entity *parent, entity *e) {
    entity *c;
    for (c = parent ? parent->children : NULL; c; c = c->next_sibling)
        if (c == e) return 1;
    return 0;
}

static void set_needs_enable(JNIEnv *env, jbooleanArray out, entity *parent) {
    /* entities are enabled by the Java side when the factory's qos says so and the factory is
       enabled; else they are enabled with their factory */
    jboolean v = (jboolean)(parent->enabled && nc_geti(nc_child(parent->qos, "entity_factory"), "autoenable") != 0);
    if (out) (*env)->SetBooleanArrayRegion(env, out, 0, 1, &v);
}

static nc_node *defaults_of(entity *e, const char *kind) {
    nc_node *d = nc_child(e->scratch, "defaults");
    pthread_mutex_lock(&defaults_lock);
    if (!nc_has(d, kind)) {
        nc_node *from = e->parent ? defaults_of(e->parent, kind) : default_qos(kind);
        nc_copy(nc_child(d, kind), from);
    }
    pthread_mutex_unlock(&defaults_lock);
    return nc_child(d, kind);
}

static int get_default(entity *e, const char *kind, jlong qos) {
    if (!e || !qos) return RC_BAD_PARAMETER;
    nc_copy(NC_NODE(qos), defaults_of(e, kind));
    return RC_OK;
}

static int set_default(entity *e, const char *kind, jlong qos, jboolean use_default) {
    if (!e) return RC_BAD_PARAMETER;
    nc_node *d = defaults_of(e, kind);
    if (use_default || !qos)
        nc_copy(d, e->parent ? defaults_of(e->parent, kind) : default_qos(kind));
    else
        nc_copy(d, NC_NODE(qos));
    return RC_OK;
}

static int get_qos(entity *e, jlong qos) {
    if (!e || !qos) return RC_BAD_PARAMETER;
    nc_copy(NC_NODE(qos), e->qos);
    return RC_OK;
}

static int set_qos(entity *e, jlong qos, jboolean use_default, const char *kind) {
    if (!e) return RC_BAD_PARAMETER;
    nc_copy(e->qos, use_default || !qos ? defaults_of(e->parent, kind) : NC_NODE(qos));
    return RC_OK;
}

/* scratchpads: nodes of an entity (or the process) handed to the Java side; each thread has its
   own, as threads may use the same entity's at once */
static pthread_key_t scratch_key;
static pthread_once_t scratch_once = PTHREAD_ONCE_INIT;
static void scratch_free(void *n) { nc_node_free(n); }
static void scratch_init(void) { pthread_key_create(&scratch_key, scratch_free); }

jlong nc_scratchpad(jlong owner, const char *name) {
    char k[40];
    pthread_once(&scratch_once, scratch_init);
    nc_node *s = pthread_getspecific(scratch_key);
    if (!s) pthread_setspecific(scratch_key, s = nc_node_new());
    snprintf(k, sizeof k, "scratchpads/%llx", (unsigned long long)owner);
    return NC_PTR(nc_child(nc_child(s, k), name));
}

static jstring jstr(JNIEnv *env, const char *s) { return s ? (*env)->NewStringUTF(env, s) : NULL; }

static char *cstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static jobject java_of(JNIEnv *env, jlong p) {
    return p && ENT(p)->java ? (*env)->NewLocalRef(env, ENT(p)->java) : NULL;
}

static int set_java(JNIEnv *env, jlong p, jobject o) {
    if (!p) return RC_BAD_PARAMETER;
    if (ENT(p)->java) (*env)->DeleteGlobalRef(env, ENT(p)->java);
    ENT(p)->java = o ? (*env)->NewGlobalRef(env, o) : NULL;
    return RC_OK;
}

/* ---- DomainParticipantFactory ---- */

jlong NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_get_instance)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    pthread_mutex_lock(&tree_lock);
    if (!factory) {
        factory = entity_new(E_FACTORY, NULL);
        factory->enabled = 1;
        nc_copy(factory->qos, default_qos("factory"));
    }
    pthread_mutex_unlock(&tree_lock);
    return PTR(factory);
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_finalize_instance)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    if (factory && factory->children) {
        nc_set_error("participants still exist");
        return RC_PRECONDITION_NOT_MET;
    }
    return RC_OK;
}

jboolean NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_initialize_scratchpadsI)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    return JNI_TRUE;
}

void NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_set_product_JMS)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_set_thread_factoriesI)(JNIEnv *env, jclass c, jobject a, jobject b, jobject d, jobject e) {
    /* the stand-in runs one receive thread of its own; it makes no other threads */
    (void)env; (void)c; (void)a; (void)b; (void)d; (void)e;
    return RC_OK;
}

jlong NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_create_participant_disabledI)(JNIEnv *env, jclass c, jlong f, jbooleanArray needs_enable, jint domain_id, jlong qos, jboolean use_default, jlong listener, jint mask, jobject plugin_data) {
    (void)c; (void)listener; (void)mask; (void)plugin_data;
    entity *fa = ENT(f);
    if (!fa) return 0;
    if (domain_id < 0 || domain_id > 232) {
        nc_set_error("domain id %d out of range", domain_id);
        return 0;
    }
    entity *p = entity_new(E_PARTICIPANT, fa);
    p->domain_id = domain_id;
    nc_copy(p->qos, use_default || !qos ? defaults_of(fa, "participant") : NC_NODE(qos));
    set_needs_enable(env, needs_enable, fa);
    return PTR(p);
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_delete_participant)(JNIEnv *env, jclass c, jlong f, jlong p) {
    (void)c;
    if (!contains(ENT(f), ENT(p))) return RC_PRECONDITION_NOT_MET;
    return entity_delete(env, ENT(f), ENT(p));
}

/* the type supports registered with the factory are registered with each participant made later */
jint NC(DomainParticipantFactoryImpl, initialize_native_to_java_participant_pointerI)(JNIEnv *env, jclass c, jlong p, jobject o) {
    (void)c;
    int rc = set_java(env, p, o);
    struct field *t;
    if (rc != RC_OK) return rc;
    pthread_mutex_lock(&ENT(p)->parent->lock);
    for (t = nc_child(&ENT(p)->parent->node, "type_supports")->fields; t && !(*env)->ExceptionCheck(env); t = t->next) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, t->p), "register_typeI",
                                          "(Lcom/lornevex/dds/domain/DomainParticipant;Ljava/lang/String;)V");
        if (m) (*env)->CallVoidMethod(env, t->p, m, o, (*env)->NewStringUTF(env, t->name));
    }
    pthread_mutex_unlock(&ENT(p)->parent->lock);
    return rc;
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_register_type_support)(JNIEnv *env, jclass c, jlong f, jobject ts, jstring type_name) {
    (void)c;
    if (!f || !ts || !type_name) return RC_BAD_PARAMETER;
    char *n = cstr(env, type_name);
    nc_node *supports = nc_child(&ENT(f)->node, "type_supports");
    pthread_mutex_lock(&ENT(f)->lock);
    jobject old = nc_geto(supports, n);
    if (old) (*env)->DeleteGlobalRef(env, old);
    nc_seto(supports, n, (*env)->NewGlobalRef(env, ts));
    pthread_mutex_unlock(&ENT(f)->lock);
    free(n);
    return RC_OK;
}

/* the calling thread's scratchpads go; it gets new ones if it uses the library again */
jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_unregister_threadI)(JNIEnv *env, jclass c, jlong f) {
    (void)env; (void)c; (void)f;
    pthread_once(&scratch_once, scratch_init);
    nc_node_free(pthread_getspecific(scratch_key));
    pthread_setspecific(scratch_key, NULL);
    return RC_OK;
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_get_default_participant_qos)(JNIEnv *env, jclass c, jlong f, jlong q) {
    (void)env; (void)c;
    return get_default(ENT(f), "participant", q);
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_set_default_participant_qos)(JNIEnv *env, jclass c, jlong f, jlong q, jboolean use_default, jobject prev, jobject pd) {
    (void)env; (void)c; (void)prev; (void)pd;
    return set_default(ENT(f), "participant", q, use_default);
}

jlong NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_lookup_participant)(JNIEnv *env, jclass c, jlong f, jint domain_id) {
    (void)env; (void)c;
    entity *e;
    for (e = ENT(f)->children; e; e = e->next_sibling)
        if (e->domain_id == domain_id) return PTR(e);
    return 0;
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_get_qos)(JNIEnv *env, jclass c, jlong f, jlong q) {
    (void)env; (void)c;
    return get_qos(ENT(f), q);
}

jint NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_set_qos)(JNIEnv *env, jclass c, jlong f, jlong q) {
    (void)env; (void)c;
    if (!f || !q) return RC_BAD_PARAMETER;
    nc_copy(ENT(f)->qos, NC_NODE(q));
    return RC_OK;
}

/* ---- DomainParticipant ---- */

#define PARTICIPANT_CHILD(Kind, kindname, ekind)                                                  \
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_create_##Kind##_disabledI)(JNIEnv *env, jclass c, jlong p, jbooleanArray needs_enable, jlong qos, jboolean use_default, jlong listener, jint mask) { \
    (void)c; (void)listener; (void)mask;                                                          \
    if (!p) return 0;                                                                             \
    entity *e = entity_new(ekind, ENT(p));                                                        \
    nc_copy(e->qos, use_default || !qos ? defaults_of(ENT(p), kindname) : NC_NODE(qos));        \
    set_needs_enable(env, needs_enable, ENT(p));                                                  \
    return PTR(e);                                                                                \
}                                                                                                 \
jint NC(DomainParticipantImpl, DDS_DomainParticipant_delete_##Kind)(JNIEnv *env, jclass c, jlong p, jlong e) { \
    (void)c;                                                                                      \
    if (!contains(ENT(p), ENT(e))) return RC_PRECONDITION_NOT_MET;                                \
    return entity_delete(env, ENT(p), ENT(e));                                                    \
}                                                                                                 \
jint NC(DomainParticipantImpl, initialize_native_to_java_##Kind##_pointer)(JNIEnv *env, jclass c, jlong p, jlong e, jobject o) { \
    (void)c; (void)p;                                                                             \
    return set_java(env, e, o);                                                                   \
}                                                                                                 \
jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_default_##Kind##_qos)(JNIEnv *env, jclass c, jlong p, jlong q) { \
    (void)env; (void)c;                                                                           \
    return get_default(ENT(p), kindname, q);                                                      \
}                                                                                                 \
jint NC(DomainParticipantImpl, DDS_DomainParticipant_set_default_##Kind##_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean use_default) { \
    (void)env; (void)c;                                                                           \
    return set_default(ENT(p), kindname, q, use_default);                                         \
}

PARTICIPANT_CHILD(publisher, "publisher", E_PUBLISHER)
PARTICIPANT_CHILD(subscriber, "subscriber", E_SUBSCRIBER)

static entity *find_topic(entity *p, const char *name) {
    entity *e;
    for (e = p->children; e; e = e->next_sibling)
        if (e->kind == E_TOPIC && e->name && strcmp(e->name, name) == 0) return e;
    return NULL;
}

static struct regtype *find_type(entity *p, const char *name) {
    struct regtype *t;
    for (t = p ? p->types : NULL; t; t = t->next)
        if (strcmp(t->name, name) == 0) return t;
    return NULL;
}

/* the TypeCode of the type registered under that name (0 when none or it has none) */
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_get_typecode)(JNIEnv *env, jclass c, jlong p, jstring type_name) {
    (void)c;
    char *n = cstr(env, type_name);
    struct regtype *t = n ? find_type(ENT(p), n) : NULL;
    free(n);
    return !t ? 0 : NC_PTR(t->p->native_type ? t->p->native_type : t->p->type_code);
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_create_topic_disabledI)(JNIEnv *env, jclass c, jlong p, jbooleanArray needs_enable, jstring topic_name, jstring type_name, jlong qos, jboolean use_default, jlong listener, jint mask) {
    (void)c; (void)listener; (void)mask;
    if (!p || !topic_name || !type_name) return 0;
    char *name = cstr(env, topic_name), *type = cstr(env, type_name);
    if (find_topic(ENT(p), name)) {
        nc_set_error("topic %s already exists", name);
        free(name); free(type);
        return 0;
    }
    if (!find_type(ENT(p), type)) {
        nc_set_error("type %s is not registered", type);
        free(name); free(type);
        return 0;
    }
    entity *e = entity_new(E_TOPIC, ENT(p));
    e->name = name;
    e->type_name = type;
    nc_copy(e->qos, use_default || !qos ? defaults_of(ENT(p), "topic") : NC_NODE(qos));
    set_needs_enable(env, needs_enable, ENT(p));
    return PTR(e);
}

/* whether a writer, a reader or a content-filtered topic of participant p uses topic t */
static int in_use(entity *p, entity *t) {
    entity *e, *x;
    for (e = p->children; e; e = e->next_sibling) {
        if (e->related == t) return 1;
        for (x = e->children; x; x = x->next_sibling)
            if (x->topic == t) return 1;
    }
    return 0;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_delete_topic)(JNIEnv *env, jclass c, jlong p, jlong t) {
    (void)c;
    if (!contains(ENT(p), ENT(t))) return RC_PRECONDITION_NOT_MET;
    if (in_use(ENT(p), ENT(t))) {
        nc_set_error("topic still in use by a writer, reader or content-filtered topic");
        return RC_PRECONDITION_NOT_MET;
    }
    return entity_delete(env, ENT(p), ENT(t));
}

jint NC(DomainParticipantImpl, initialize_native_to_java_topic_pointer)(JNIEnv *env, jclass c, jlong p, jlong t, jobject o) {
    (void)c; (void)p;
    return set_java(env, t, o);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_default_topic_qos_w_topic_name)(JNIEnv *env, jclass c, jlong p, jlong q, jstring topic) {
    (void)env; (void)c; (void)topic;
    return get_default(ENT(p), "topic", q);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_set_default_topic_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean use_default) {
    (void)env; (void)c;
    return set_default(ENT(p), "topic", q, use_default);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_default_datawriter_qos_w_topic_name)(JNIEnv *env, jclass c, jlong p, jlong q, jstring topic) {
    (void)env; (void)c; (void)topic;
    return get_default(ENT(p), "datawriter", q);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_set_default_datawriter_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean use_default, jobject pd) {
    (void)env; (void)c; (void)pd;
    return set_default(ENT(p), "datawriter", q, use_default);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_default_datareader_qos_w_topic_name)(JNIEnv *env, jclass c, jlong p, jlong q, jstring topic) {
    (void)env; (void)c; (void)topic;
    return get_default(ENT(p), "datareader", q);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_set_default_datareader_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean use_default, jobject pd) {
    (void)env; (void)c; (void)pd;
    return set_default(ENT(p), "datareader", q, use_default);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_qos)(JNIEnv *env, jclass c, jlong p, jlong q) {
    (void)env; (void)c;
    return get_qos(ENT(p), q);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_set_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean use_default, jobject pd) {
    (void)env; (void)c; (void)pd;
    return set_qos(ENT(p), q, use_default, "participant");
}

/* the built-in topics of a participant, made when first looked up once their type is registered */
static const char *builtin_topics[][2] = {
    { "DCPSParticipant", "DDS::ParticipantBuiltinTopicData" },
    { "DCPSTopic", "DDS::TopicBuiltinTopicData" },
    { "DCPSPublication", "DDS::PublicationBuiltinTopicData" },
    { "DCPSSubscription", "DDS::SubscriptionBuiltinTopicData" },
    { "DCPSServiceRequest", "DDS::ServiceRequest" },
};

static entity *builtin_topic(entity *p, const char *name) {
    size_t i;
    for (i = 0; i < sizeof builtin_topics / sizeof builtin_topics[0]; i++) {
        if (strcmp(builtin_topics[i][0], name) != 0 || !find_type(p, builtin_topics[i][1])) continue;
        entity *t = entity_new(E_TOPIC, p);
        t->builtin = 1;
        t->enabled = 1;
        t->name = strdup(name);
        t->type_name = strdup(builtin_topics[i][1]);
        nc_copy(t->qos, defaults_of(p, "topic"));
        return t;
    }
    return NULL;
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_topicdescriptionI)(JNIEnv *env, jclass c, jlong p, jbooleanArray needs_enable, jboolean create, jstring name) {
    (void)c; (void)create;
    if (!p || !name) return 0;
    char *n = cstr(env, name);
    entity *t = find_topic(ENT(p), n);
    if (!t && create) t = builtin_topic(ENT(p), n);
    free(n);
    if (needs_enable) {
        jboolean f = JNI_FALSE;
        (*env)->SetBooleanArrayRegion(env, needs_enable, 0, 1, &f);
    }
    return PTR(t);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_domain_id)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    return p ? ENT(p)->domain_id : -1;
}

/* deletes what an entity contains, innermost first; the Java wrappers are told and let go */
static int delete_contents(JNIEnv *env, entity *e) {
    for (;;) {
        entity *c;
        for (c = e->children; c && c->builtin; c = c->next_sibling) {}
        if (!c) return RC_OK;
        if (delete_contents(env, c) != RC_OK) return RC_ERROR;
        jobject j = c->java ? (*env)->NewLocalRef(env, c->java) : NULL;
        int rc = entity_delete(env, e, c);
        if (j) {
            jclass k = (*env)->GetObjectClass(env, j);
            jmethodID m = (*env)->GetMethodID(env, k, "clear_native_pointer", "()V");
            if (m) (*env)->CallVoidMethod(env, j, m);
            (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, k);
            (*env)->DeleteLocalRef(env, j);
        }
        if (rc != RC_OK) return rc;
    }
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_delete_contained_entities)(JNIEnv *env, jclass c, jlong p) {
    (void)c;
    return p ? delete_contents(env, ENT(p)) : RC_BAD_PARAMETER;
}

jint NC(PublisherImpl, DDS_Publisher_delete_contained_entities)(JNIEnv *env, jclass c, jlong p) {
    (void)c;
    return p ? delete_contents(env, ENT(p)) : RC_BAD_PARAMETER;
}

jint NC(SubscriberImpl, DDS_Subscriber_delete_contained_entities)(JNIEnv *env, jclass c, jlong s) {
    (void)c;
    return s ? delete_contents(env, ENT(s)) : RC_BAD_PARAMETER;
}

static void disable_tree(entity *e) {
    entity *c;
    pthread_mutex_lock(&e->lock);
    e->enabled = 0;
    pthread_mutex_unlock(&e->lock);
    for (c = e->children; c; c = c->next_sibling) disable_tree(c);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_disableI)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    if (!p) return RC_BAD_PARAMETER;
    if (user_children(ENT(p))) {
        nc_set_error("participant still has contained entities");
        return RC_PRECONDITION_NOT_MET;
    }
    disable_tree(ENT(p));
    return RC_OK;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_assert_liveliness)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c; (void)p;
    return RC_OK;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_current_time)(JNIEnv *env, jclass c, jlong p, jlong t) {
    (void)env; (void)c; (void)p;
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    nc_seti(NC_NODE(t), "sec", ts.tv_sec);
    nc_seti(NC_NODE(t), "nanosec", ts.tv_nsec);
    return RC_OK;
}

jobject NC(DomainParticipantImpl, get_participantI)(JNIEnv *env, jclass c, jlong p) {
    (void)c;
    return java_of(env, p);
}

/* ---- Topic and TopicDescription: one native entity ---- */

jlong NC(TopicImpl, DDS_Topic_narrow)(JNIEnv *env, jclass c, jlong t) {
    (void)env; (void)c;
    return t && ENT(t)->kind == E_TOPIC ? t : 0;
}
jlong NC(TopicImpl, DDS_Topic_as_topicdescription)(JNIEnv *env, jclass c, jlong t) { (void)env; (void)c; return t; }
jlong NC(TopicImpl, DDS_Topic_as_Entity)(JNIEnv *env, jclass c, jlong t) { (void)env; (void)c; return t; }
jobject NC(TopicImpl, get_topicI)(JNIEnv *env, jclass c, jlong t) { (void)c; return java_of(env, t); }

jint NC(TopicImpl, DDS_Topic_get_qos)(JNIEnv *env, jclass c, jlong t, jlong q) {
    (void)env; (void)c;
    return get_qos(ENT(t), q);
}

jint NC(TopicImpl, DDS_Topic_set_qos)(JNIEnv *env, jclass c, jlong t, jlong q, jboolean use_default) {
    (void)env; (void)c;
    return set_qos(ENT(t), q, use_default, "topic");
}

jobject NC(TopicDescriptionImpl, get_topicdescriptionI)(JNIEnv *env, jclass c, jlong t) { (void)c; return java_of(env, t); }
jstring NC(TopicDescriptionImpl, DDS_TopicDescription_get_type_name)(JNIEnv *env, jclass c, jlong t) {
    (void)c;
    return t ? jstr(env, ENT(t)->type_name) : NULL;
}
jstring NC(TopicDescriptionImpl, DDS_TopicDescription_get_name)(JNIEnv *env, jclass c, jlong t) {
    (void)c;
    return t ? jstr(env, ENT(t)->name) : NULL;
}
jlong NC(TopicDescriptionImpl, DDS_TopicDescription_get_participant)(JNIEnv *env, jclass c, jlong t) {
    (void)env; (void)c;
    return t ? PTR(ENT(t)->parent) : 0;
}

/* ---- content-filtered topics: a related topic and a Java filter (ContentFilter), compiled
   once; the readers of one get the samples of the related topic that the filter passes
   (samples.c). The filters are the built-in ones (the library's SQL and string-match filters) and
   those the caller registers. ---- */

static jobject builtin_filter(JNIEnv *env, const char *name) {
    const char *cls = strcmp(name, "DDSSQL") == 0 ? "com/lornevex/dds/sqlfilter/SqlFilter"
        : strcmp(name, "DDSSTRINGMATCH") == 0 ? "com/lornevex/dds/stringmatchfilter/StringMatchFilter" : NULL;
    jclass c = cls ? nc_class(env, cls) : NULL;
    jmethodID ctor = c ? (*env)->GetMethodID(env, c, "<init>", "()V") : NULL;
    return ctor ? (*env)->NewObject(env, c, ctor) : NULL;
}

/* a filter of the caller's, registered with the participant under that name */
static jobject registered_filter(JNIEnv *env, entity *p, const char *name) {
    jobject o = nc_geto(nc_child(&p->node, "contentfilters"), name);
    return o ? (*env)->NewLocalRef(env, o) : NULL;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_register_contentfilter)(JNIEnv *env, jclass c, jlong p, jstring name, jobject filter) {
    (void)c;
    if (!p || !name || !filter) return RC_BAD_PARAMETER;
    char *n = cstr(env, name);
    jobject known = builtin_filter(env, n);
    int rc = known || nc_geto(nc_child(&ENT(p)->node, "contentfilters"), n) ? RC_PRECONDITION_NOT_MET : RC_OK;
    if (known) (*env)->DeleteLocalRef(env, known);
    if (rc == RC_OK) nc_seto(nc_child(&ENT(p)->node, "contentfilters"), n, (*env)->NewGlobalRef(env, filter));
    else nc_set_error("a content filter named %s is already registered", n);
    free(n);
    return rc;
}

jobject NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_contentfilter)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    char *n = cstr(env, name);
    jobject o = p && n ? registered_filter(env, ENT(p), n) : NULL;
    free(n);
    return o;
}

/* a filter still used by a content-filtered topic stays */
jint NC(DomainParticipantImpl, DDS_DomainParticipant_unregister_contentfilter)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    if (!p || !name) return RC_BAD_PARAMETER;
    char *n = cstr(env, name);
    nc_node *fs = nc_child(&ENT(p)->node, "contentfilters");
    jobject o = nc_geto(fs, n);
    entity *t;
    int rc = o ? RC_OK : RC_BAD_PARAMETER;
    for (t = ENT(p)->children; t && rc == RC_OK; t = t->next_sibling)
        if (t->kind == E_CFT && t->filter && (*env)->IsSameObject(env, t->filter, o)) rc = RC_PRECONDITION_NOT_MET;
    if (rc == RC_OK) {
        (*env)->DeleteGlobalRef(env, o);
        nc_seto(fs, n, NULL);
    }
    free(n);
    return rc;
}

/* the name of the Java class of a type's samples, as its plugin holds it */
static jstring sample_class_name(JNIEnv *env, plugin *pl) {
    if (!pl || !pl->ts) return NULL;
    jclass ts = (*env)->GetObjectClass(env, pl->ts);
    jmethodID m = (*env)->GetMethodID(env, ts, "get_supportedTypeI", "()Ljava/lang/Class;");
    jobject k = m ? (*env)->CallObjectMethod(env, pl->ts, m) : NULL;
    jmethodID name = k ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, k), "getName", "()Ljava/lang/String;") : NULL;
    return name ? (*env)->CallObjectMethod(env, k, name) : NULL;
}

/* what a filter's compile makes of an expression and its parameters for samples of the type; an
   exception of the filter stays pending */
jobject nc_filter_compile(JNIEnv *env, jobject filter, jstring expression, jlong params, plugin *type, jobject old) {
    jclass impl = nc_class(env, "com/lornevex/dds/topic/ContentFilterImpl");
    jmethodID compile = (*env)->GetStaticMethodID(env, impl, "compile",
        "(Lcom/lornevex/dds/topic/ContentFilter;Ljava/lang/String;JLjava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;");
    return (*env)->CallStaticObjectMethod(env, impl, compile, filter, expression, params, sample_class_name(env, type), old);
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_create_contentfilteredtopic_with_filter)(JNIEnv *env, jclass c, jlong p, jstring name, jlong topic, jstring expression, jlong params, jstring filter_name) {
    (void)c;
    if (!contains(ENT(p), ENT(topic)) || ENT(topic)->kind != E_TOPIC || !name || !filter_name) return 0;
    char *fname = cstr(env, filter_name);
    jobject filter = builtin_filter(env, fname);
    if (!filter) filter = registered_filter(env, ENT(p), fname);
    if (!filter) nc_set_error("no content filter named %s", fname);
    free(fname);
    if (!filter) return 0;
    jobject data = nc_filter_compile(env, filter, expression, params, nc_registered_type(ENT(p), ENT(topic)->type_name), NULL);
    if ((*env)->ExceptionCheck(env)) return 0;   /* the Java caller logs the filter's exception */
    entity *t = entity_new(E_CFT, ENT(p));
    t->name = cstr(env, name);
    t->type_name = strdup(ENT(topic)->type_name);
    t->related = ENT(topic);
    t->filter = (*env)->NewGlobalRef(env, filter);
    t->filter_data = data ? (*env)->NewGlobalRef(env, data) : NULL;
    return PTR(t);
}

jint NC(DomainParticipantImpl, initialize_native_to_java_contentfilteredtopic_pointer)(JNIEnv *env, jclass c, jlong p, jlong t, jobject o) {
    (void)c; (void)p;
    return set_java(env, t, o);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_delete_contentfilteredtopic)(JNIEnv *env, jclass c, jlong p, jlong t) {
    (void)c;
    if (!contains(ENT(p), ENT(t)) || ENT(t)->kind != E_CFT) return RC_PRECONDITION_NOT_MET;
    if (in_use(ENT(p), ENT(t))) {
        nc_set_error("content-filtered topic still in use by a reader");
        return RC_PRECONDITION_NOT_MET;
    }
    return entity_delete(env, ENT(p), ENT(t));
}

jlong NC(ContentFilteredTopicImpl, DDS_ContentFilteredTopic_as_topicdescription)(JNIEnv *env, jclass c, jlong t) { (void)env; (void)c; return t; }

/* ---- Publisher and Subscriber ---- */

jobject NC(PublisherImpl, get_publisherI)(JNIEnv *env, jclass c, jlong p) { (void)c; return java_of(env, p); }
jobject NC(SubscriberImpl, get_subscriberI)(JNIEnv *env, jclass c, jlong p) { (void)c; return java_of(env, p); }
jobject NC(PublisherImpl, get_datawriter)(JNIEnv *env, jclass c, jlong w) { (void)c; return java_of(env, w); }
jobject NC(DataReaderImpl, get_datareaderI)(JNIEnv *env, jclass c, jlong r) { (void)c; return java_of(env, r); }
jobject NC(DataWriterImpl, get_datawriterI)(JNIEnv *env, jclass c, jlong w) { (void)c; return java_of(env, w); }

jint NC(PublisherImpl, DDS_Publisher_get_default_datawriter_qos_w_topic_name)(JNIEnv *env, jclass c, jlong p, jlong q, jstring t) {
    (void)env; (void)c; (void)t;
    return get_default(ENT(p), "datawriter", q);
}
jint NC(PublisherImpl, DDS_Publisher_set_default_datawriter_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean use_default, jobject so) {
    (void)env; (void)c; (void)so;
    return set_default(ENT(p), "datawriter", q, use_default);
}
jint NC(SubscriberImpl, DDS_Subscriber_get_default_datareader_qos)(JNIEnv *env, jclass c, jlong s, jlong q) {
    (void)env; (void)c;
    return get_default(ENT(s), "datareader", q);
}
jint NC(SubscriberImpl, DDS_Subscriber_get_default_datareader_qos_w_topic_name)(JNIEnv *env, jclass c, jlong s, jlong q, jstring t) {
    (void)env; (void)c; (void)t;
    return get_default(ENT(s), "datareader", q);
}
jint NC(SubscriberImpl, DDS_Subscriber_set_default_datareader_qos)(JNIEnv *env, jclass c, jlong s, jlong q, jboolean use_default, jobject so) {
    (void)env; (void)c; (void)so;
    return set_default(ENT(s), "datareader", q, use_default);
}
jint NC(PublisherImpl, DDS_Publisher_get_qos)(JNIEnv *env, jclass c, jlong p, jlong q) { (void)env; (void)c; return get_qos(ENT(p), q); }
jint NC(PublisherImpl, DDS_Publisher_set_qos)(JNIEnv *env, jclass c, jlong p, jlong q, jboolean d) { (void)env; (void)c; return set_qos(ENT(p), q, d, "publisher"); }
jint NC(SubscriberImpl, DDS_Subscriber_get_qos)(JNIEnv *env, jclass c, jlong s, jlong q) { (void)env; (void)c; return get_qos(ENT(s), q); }
jint NC(SubscriberImpl, DDS_Subscriber_set_qos)(JNIEnv *env, jclass c, jlong s, jlong q, jboolean d) { (void)env; (void)c; return set_qos(ENT(s), q, d, "subscriber"); }
jlong NC(PublisherImpl, DDS_Publisher_get_participant)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? PTR(ENT(p)->parent) : 0; }
jlong NC(SubscriberImpl, DDS_Subscriber_get_participant)(JNIEnv *env, jclass c, jlong s) { (void)env; (void)c; return s ? PTR(ENT(s)->parent) : 0; }

static entity *endpoint_new(JNIEnv *env, int kind, jlong parent, jlong type_plugin, jbooleanArray needs_enable, jlong topic, jlong qos, jboolean use_default, jboolean use_topic_qos, const char *kindname) {
    if (!parent || !topic || !type_plugin) return NULL;
    /* on a content-filtered topic: the samples and QoS of its related topic */
    entity *t = ENT(topic)->related ? ENT(topic)->related : ENT(topic);
    entity *e = entity_new(kind, ENT(parent));
    e->topic = ENT(topic);
    e->type = (plugin *)(intptr_t)type_plugin;
    e->name = strdup(t->name);
    e->type_name = strdup(t->type_name);
    nc_copy(e->qos, use_default || !qos ? defaults_of(ENT(parent), kindname) : NC_NODE(qos));
    if (use_topic_qos) {
        /* the topic's policies that writers and readers share */
        static const char *shared[] = { "durability", "deadline", "latency_budget", "liveliness",
            "reliability", "destination_order", "history", "resource_limits", "ownership", 0 };
        int i;
        for (i = 0; shared[i]; i++)
            if (nc_has(t->qos, shared[i])) nc_copy(nc_child(e->qos, shared[i]), nc_child(t->qos, shared[i]));
    }
    set_needs_enable(env, needs_enable, ENT(parent));
    return e;
}

jlong NC(PublisherImpl, DDS_Publisher_create_datawriter_disabledI)(JNIEnv *env, jclass c, jlong p, jlong type_plugin, jbooleanArray needs_enable, jlong topic, jlong qos, jboolean use_default, jboolean use_topic_qos, jlong listener, jint mask, jobject so) {
    (void)c; (void)listener; (void)mask; (void)so;
    return PTR(endpoint_new(env, E_WRITER, p, type_plugin, needs_enable, topic, qos, use_default, use_topic_qos, "datawriter"));
}

jint NC(PublisherImpl, DDS_Publisher_delete_datawriter)(JNIEnv *env, jclass c, jlong p, jlong w) {
    (void)c;
    if (!contains(ENT(p), ENT(w))) return RC_PRECONDITION_NOT_MET;
    return entity_delete(env, ENT(p), ENT(w));
}

jint NC(PublisherImpl, initialize_native_to_java_datawriter_pointer)(JNIEnv *env, jclass c, jlong w, jobject o, jobject key_hash) {
    (void)c; (void)key_hash;
    return set_java(env, w, o);
}

jlong NC(PublisherImpl, DDS_Publisher_lookup_datawriter)(JNIEnv *env, jclass c, jlong p, jstring topic) {
    (void)c;
    char *n = cstr(env, topic);
    entity *e;
    for (e = p ? ENT(p)->children : NULL; e; e = e->next_sibling)
        if (n && strcmp(e->name, n) == 0) break;
    free(n);
    return PTR(e);
}

jlong NC(SubscriberImpl, DDS_Subscriber_create_datareader_disabledI)(JNIEnv *env, jclass c, jlong s, jlong type_plugin, jbooleanArray needs_enable, jlong topic, jlong qos, jboolean use_default, jboolean use_topic_qos, jlong listener, jint mask, jobject so) {
    (void)c; (void)listener; (void)mask; (void)so;
    entity *r = endpoint_new(env, E_READER, s, type_plugin, needs_enable, topic, qos, use_default, use_topic_qos, "datareader");
    if (r) nc_reader_added(r);
    return PTR(r);
}

jint NC(SubscriberImpl, DDS_Subscriber_delete_datareader)(JNIEnv *env, jclass c, jlong s, jlong r) {
    (void)c;
    if (!contains(ENT(s), ENT(r))) return RC_PRECONDITION_NOT_MET;
    return entity_delete(env, ENT(s), ENT(r));
}

jint NC(SubscriberImpl, initialize_native_to_java_datareader_pointer)(JNIEnv *env, jclass c, jlong r, jobject o, jobject key_hash) {
    (void)c; (void)key_hash;
    return set_java(env, r, o);
}

jlong NC(SubscriberImpl, DDS_Subscriber_lookup_datareaderI)(JNIEnv *env, jclass c, jlong s, jbooleanArray needs_enable, jlong td, jstring topic) {
    (void)c; (void)needs_enable; (void)td;
    char *n = cstr(env, topic);
    entity *e;
    for (e = s ? ENT(s)->children : NULL; e; e = e->next_sibling)
        if (n && strcmp(e->name, n) == 0) break;
    free(n);
    return PTR(e);
}

jint NC(DataWriterImpl, DDS_DataWriter_get_qos)(JNIEnv *env, jclass c, jlong w, jlong q) { (void)env; (void)c; return get_qos(ENT(w), q); }
jint NC(DataWriterImpl, DDS_DataWriter_set_qos)(JNIEnv *env, jclass c, jlong w, jlong q, jboolean d, jobject so) { (void)env; (void)c; (void)so; return set_qos(ENT(w), q, d, "datawriter"); }
jint NC(DataReaderImpl, DDS_DataReader_get_qos)(JNIEnv *env, jclass c, jlong r, jlong q) { (void)env; (void)c; return get_qos(ENT(r), q); }
jint NC(DataReaderImpl, DDS_DataReader_set_qos)(JNIEnv *env, jclass c, jlong r, jlong q, jboolean d, jobject so) { (void)env; (void)c; (void)so; return set_qos(ENT(r), q, d, "datareader"); }
jlong NC(DataWriterImpl, DDS_DataWriter_get_topic)(JNIEnv *env, jclass c, jlong w) { (void)env; (void)c; return w ? PTR(ENT(w)->topic) : 0; }
jlong NC(DataWriterImpl, DDS_DataWriter_get_publisher)(JNIEnv *env, jclass c, jlong w) { (void)env; (void)c; return w ? PTR(ENT(w)->parent) : 0; }
jlong NC(DataReaderImpl, DDS_DataReader_get_topicdescription)(JNIEnv *env, jclass c, jlong r) { (void)env; (void)c; return r ? PTR(ENT(r)->topic) : 0; }
jlong NC(DataReaderImpl, DDS_DataReader_get_subscriber)(JNIEnv *env, jclass c, jlong r) { (void)env; (void)c; return r ? PTR(ENT(r)->parent) : 0; }

/* ---- Entity ---- */

/* an entity and, when its qos says so, what it made while it was disabled */
static void enable_tree(entity *e) {
    entity *c;
    e->enabled = 1;
    if (nc_geti(nc_child(e->qos, "entity_factory"), "autoenable"))
        for (c = e->children; c; c = c->next_sibling)
            if (!c->enabled) enable_tree(c);
}

jint NC(EntityImpl, DDS_Entity_enable)(JNIEnv *env, jclass c, jlong e) {
    (void)env; (void)c;
    if (!e) return RC_BAD_PARAMETER;
    if (ENT(e)->parent && !ENT(e)->parent->enabled && ENT(e)->parent->kind != E_FACTORY) {
        nc_set_error("the factory of this entity is not enabled");
        return RC_PRECONDITION_NOT_MET;
    }
    enable_tree(ENT(e));
    return RC_OK;
}

jlong NC(EntityImpl, DDS_Entity_get_statuscondition)(JNIEnv *env, jclass c, jlong e) {
    (void)env; (void)c;
    return e ? (jlong)(intptr_t)ENT(e)->cond : 0;
}

jint NC(EntityImpl, DDS_Entity_get_status_changes)(JNIEnv *env, jclass c, jlong e) {
    (void)env; (void)c;
    if (!e) return 0;
    pthread_mutex_lock(&ENT(e)->lock);
    int s = ENT(e)->status_changes;
    pthread_mutex_unlock(&ENT(e)->lock);
    return s;
}

jint NC(EntityImpl, DDS_Entity_get_instance_handle)(JNIEnv *env, jclass c, jlong e, jbyteArray handle) {
    (void)c;
    if (!e || !handle) return 0;
    (*env)->SetByteArrayRegion(env, handle, 0, 16, (const jbyte *)ENT(e)->guid);
    return (1 << 16) | 16;
}

jint NC(EntityImpl, DDS_Entity_lockI)(JNIEnv *env, jclass c, jlong e) {
    (void)env; (void)c;
    if (!e) return RC_BAD_PARAMETER;
    pthread_mutex_lock(&ENT(e)->lock);
    return RC_OK;
}

jint NC(EntityImpl, DDS_Entity_unlockI)(JNIEnv *env, jclass c, jlong e) {
    (void)env; (void)c;
    if (!e) return RC_BAD_PARAMETER;
    pthread_mutex_unlock(&ENT(e)->lock);
    return RC_OK;
}

/* ---- listeners: the native listener is the Java *ListenerImpl itself ---- */

#define LISTENER(Cls)                                                                             \
jlong NC(Cls, initialize_native_listenerI)(JNIEnv *env, jobject self, jlong e) {                 \
    (void)e;                                                                                      \
    return (jlong)(intptr_t)(*env)->NewGlobalRef(env, self);                                      \
}                                                                                                 \
void NC(Cls, destroy_native_listenerI)(JNIEnv *env, jobject self, jlong e) {                     \
    (void)env; (void)self; (void)e;                                                               \
}                                                                                                 \
jint NC(Cls, set_native_listenerI)(JNIEnv *env, jobject self, jlong e, jlong l, jint mask) {     \
    (void)self;                                                                                   \
    if (!e) return RC_BAD_PARAMETER;                                                              \
    pthread_mutex_lock(&ENT(e)->lock);                                                            \
    if (ENT(e)->listener) (*env)->DeleteGlobalRef(env, ENT(e)->listener);                         \
    ENT(e)->listener = l ? (*env)->NewGlobalRef(env, (jobject)(intptr_t)l) : NULL;                \
    ENT(e)->listener_mask = l ? mask : 0;                                                         \
    pthread_mutex_unlock(&ENT(e)->lock);                                                          \
    return RC_OK;                                                                                 \
}

LISTENER(DomainParticipantListenerImpl)
LISTENER(TopicListenerImpl)
LISTENER(PublisherListenerImpl)
LISTENER(SubscriberListenerImpl)
LISTENER(DataWriterListenerImpl)
LISTENER(DataReaderListenerImpl)

/* ---- status conditions ---- */

void NC(StatusConditionImpl, create_jni_global_ref)(JNIEnv *env, jobject self, jlong c) {
    if (c) ((condition *)(intptr_t)c)->java = (*env)->NewGlobalRef(env, self);
}
void NC(StatusConditionImpl, delete_jni_global_ref)(JNIEnv *env, jobject self, jlong c) {
    (void)self;
    condition *k = (condition *)(intptr_t)c;
    if (k && k->java) { (*env)->DeleteGlobalRef(env, k->java); k->java = NULL; }
}
jint NC(StatusConditionImpl, DDS_StatusCondition_get_enabled_statuses)(JNIEnv *env, jobject self, jlong c) {
    (void)env; (void)self;
    return c ? ((condition *)(intptr_t)c)->enabled_statuses : 0;
}
jint NC(StatusConditionImpl, DDS_StatusCondition_set_enabled_statuses)(JNIEnv *env, jobject self, jlong c, jint mask) {
    (void)env; (void)self;
    if (!c) return RC_BAD_PARAMETER;
    ((condition *)(intptr_t)c)->enabled_statuses = mask;
    nc_notify_conditions();
    return RC_OK;
}
jboolean NC(StatusConditionImpl, DDS_StatusCondition_get_trigger_value)(JNIEnv *env, jobject self, jlong c) {
    (void)self;
    condition *k = (condition *)(intptr_t)c;
    if (!k) return JNI_FALSE;
    return (NC(EntityImpl, DDS_Entity_get_status_changes)(env, NULL, PTR(k->owner)) & k->enabled_statuses) != 0;
}

/* ---- type plugins and registration ---- */

jlong NC(TypeSupportImpl, TypeSupportNativePeer_new)(JNIEnv *env, jclass c, jobject ts, jboolean has_key, jlong tc, jint tc_size, jstring type_name, jstring tc_name, jchar v0, jchar v1, jchar v2, jchar v3) {
    (void)c; (void)tc_name; (void)v0; (void)v1; (void)v2; (void)v3;
    plugin *p = calloc(1, sizeof(plugin));
    p->ts = ts ? (*env)->NewGlobalRef(env, ts) : NULL;
    p->type_code = NC_NODE(tc);
    p->has_key = has_key;
    p->type_name = cstr(env, type_name);
    p->tc_size = tc_size;
    if (tc_size > 0) p->tc_buffer = calloc(1, (size_t)tc_size);
    return (jlong)(intptr_t)p;
}

void NC(TypeSupportImpl, TypeSupportNativePeer_delete)(JNIEnv *env, jclass c, jlong pl) {
    (void)c;
    plugin *p = (plugin *)(intptr_t)pl;
    if (!p) return;
    if (p->ts) (*env)->DeleteGlobalRef(env, p->ts);
    if (p->user_data) (*env)->DeleteGlobalRef(env, p->user_data);
    free(p->type_name);
    free(p->tc_buffer);
    free(p);
}

jlong NC(TypeSupportImpl, TypeSupportNativePeer_get_type_code_native_buffer)(JNIEnv *env, jclass c, jlong pl) {
    (void)env; (void)c;
    return pl ? (jlong)(intptr_t)((plugin *)(intptr_t)pl)->tc_buffer : 0;
}

jlong NC(TypeSupportImpl, TypeSupportNativePeer_create_native_buffer)(JNIEnv *env, jclass c, jlong pl, jint size) {
    (void)env; (void)c; (void)pl;
    return (jlong)(intptr_t)calloc(1, size > 0 ? (size_t)size : 1);
}

void NC(TypeSupportImpl, TypeSupportNativePeer_destroy_native_buffer)(JNIEnv *env, jclass c, jlong pl, jlong b) {
    (void)env; (void)c; (void)pl;
    free((void *)(intptr_t)b);
}

jint NC(TypeSupportImpl, DDS_DataType_register_typeI)(JNIEnv *env, jclass c, jlong p, jstring type_name, jlong pl, jobject registration_data) {
    (void)c; (void)registration_data;
    if (!p || !type_name || !pl) return RC_BAD_PARAMETER;
    char *n = cstr(env, type_name);
    int rc = nc_register_type(ENT(p), n, (plugin *)(intptr_t)pl);
    free(n);
    return rc;
}

jint NC(TypeSupportImpl, DDS_DataType_unregister_typeI)(JNIEnv *env, jclass c, jlong p, jstring type_name) {
    (void)c;
    if (!p || !type_name) return RC_BAD_PARAMETER;
    char *n = cstr(env, type_name);
    struct regtype **t;
    int rc = RC_BAD_PARAMETER;
    entity *e;
    for (e = ENT(p)->children; e; e = e->next_sibling)
        if (e->kind == E_TOPIC && strcmp(e->type_name, n) == 0) {
            free(n);
            nc_set_error("type still in use by a topic");
            return RC_PRECONDITION_NOT_MET;
        }
    pthread_mutex_lock(&ENT(p)->lock);
    for (t = &ENT(p)->types; *t; t = &(*t)->next)
        if (strcmp((*t)->name, n) == 0) {
            struct regtype *x = *t;
            *t = x->next;
            free(x->name);
            free(x);
            rc = RC_OK;
            break;
        }
    pthread_mutex_unlock(&ENT(p)->lock);
    free(n);
    return rc;
}

jboolean NC(TypeSupportImpl, DDS_DataType_is_type_registeredI)(JNIEnv *env, jclass c, jlong p, jstring type_name) {
    (void)c;
    char *n = cstr(env, type_name);
    int r = n && find_type(ENT(p), n) != NULL;
    free(n);
    return (jboolean)r;
}

jobject NC(TypeSupportImpl, TypeSupportNativePeer_get_user_dataI)(JNIEnv *env, jclass c, jlong p, jstring type_name) {
    (void)c;
    char *n = cstr(env, type_name);
    struct regtype *t = n ? find_type(ENT(p), n) : NULL;
    free(n);
    return t && t->p->user_data ? (*env)->NewLocalRef(env, t->p->user_data) : NULL;
}

jboolean NC(TypeSupportImpl, DDS_DataType_set_user_dataI)(JNIEnv *env, jclass c, jlong pl, jobject o) {
    (void)c;
    plugin *p = (plugin *)(intptr_t)pl;
    if (!p) return JNI_FALSE;
    if (p->user_data) (*env)->DeleteGlobalRef(env, p->user_data);
    p->user_data = o ? (*env)->NewGlobalRef(env, o) : NULL;
    return JNI_TRUE;
}

/* the built-in topic types: their data is made by the native core, so their plugins carry no
   Java type support; the names are the standard built-in topic names */
#define BUILTIN_TYPE(Cls, Prefix, Plugin, topic, type)                                           \
jstring NC(Cls, DDS_##Prefix##_TOPIC_NAME)(JNIEnv *env, jclass c) { (void)c; return jstr(env, topic); } \
jstring NC(Cls, DDS_##Prefix##_TYPE_NAME)(JNIEnv *env, jclass c) { (void)c; return jstr(env, type); }  \
jlong NC(Cls, DDS_##Plugin##Plugin_new)(JNIEnv *env, jclass c) {                                 \
    (void)env; (void)c;                                                                           \
    plugin *p = calloc(1, sizeof(plugin));                                                        \
    p->has_key = 1;                                                                               \
    p->type_name = strdup(type);                                                                  \
    return (jlong)(intptr_t)p;                                                                    \
}                                                                                                 \
void NC(Cls, DDS_##Plugin##Plugin_delete)(JNIEnv *env, jclass c, jlong p) {                      \
    (void)env; (void)c;                                                                           \
    if (p) { free(((plugin *)(intptr_t)p)->type_name); free((void *)(intptr_t)p); }               \
}

BUILTIN_TYPE(ParticipantBuiltinTopicDataTypeSupport, PARTICIPANT, ParticipantBuiltinTopicData, "DCPSParticipant", "DDS::ParticipantBuiltinTopicData")
BUILTIN_TYPE(TopicBuiltinTopicDataTypeSupport, TOPIC, TopicBuiltinTopicData, "DCPSTopic", "DDS::TopicBuiltinTopicData")
BUILTIN_TYPE(PublicationBuiltinTopicDataTypeSupport, PUBLICATION, PublicationBuiltinTopicData, "DCPSPublication", "DDS::PublicationBuiltinTopicData")
BUILTIN_TYPE(SubscriptionBuiltinTopicDataTypeSupport, SUBSCRIPTION, SubscriptionBuiltinTopicData, "DCPSSubscription", "DDS::SubscriptionBuiltinTopicData")
BUILTIN_TYPE(ServiceRequestTypeSupport, SERVICE_REQUEST, ServiceRequest, "DCPSServiceRequest", "DDS::ServiceRequest")

/* ---- built-in transport properties: one struct per participant and transport kind, holding at
   first what a new Java property object of that kind holds ---- */

static nc_node *transport_property(JNIEnv *env, entity *p, int kind) {
    char k[32];
    snprintf(k, sizeof k, "transport_property[%d]", kind);
    if (nc_has(&p->node, k)) return nc_child(&p->node, k);
    nc_node *n = nc_child(&p->node, k);
    const char *cls = kind == 1 ? "com/lornevex/ndds/transport/UDPv4Transport$Property_t"
                    : kind == 2 ? "com/lornevex/ndds/transport/ShmemTransport$Property_t"
                    : kind == 8 ? "com/lornevex/ndds/transport/UDPv6Transport$Property_t"
                    : kind == 16 ? "com/lornevex/ndds/transport/UDPv4WanTransport$Property_t" : NULL;
    jclass c = cls ? nc_class(env, cls) : NULL;
    jmethodID ctor = c ? (*env)->GetMethodID(env, c, "<init>", "()V") : NULL;
    jmethodID push = c ? (*env)->GetMethodID(env, c, "push_to_nativeI", "(J)V") : NULL;
    jobject o = ctor && push ? (*env)->NewObject(env, c, ctor) : NULL;
    if (o) {
        (*env)->CallVoidMethod(env, o, push, NC_PTR(n));
        (*env)->DeleteLocalRef(env, o);
    }
    (*env)->ExceptionClear(env);
    return n;
}

jint NC(TransportSupport, NDDS_Transport_Support_get_builtin_transport_property)(JNIEnv *env, jclass c, jlong p, jint kind, jlong holder) {
    (void)c;
    if (!p || !holder) return RC_BAD_PARAMETER;
    nc_copy(NC_NODE(holder), transport_property(env, ENT(p), kind));
    return RC_OK;
}

jint NC(TransportSupport, NDDS_Transport_Support_set_builtin_transport_property)(JNIEnv *env, jclass c, jlong p, jint kind, jlong holder) {
    (void)c;
    if (!p || !holder) return RC_BAD_PARAMETER;
    nc_copy(transport_property(env, ENT(p), kind), NC_NODE(holder));
    return RC_OK;
}

int nc_register_type(entity *p, const char *name, plugin *pl) {
    struct regtype *t = find_type(p, name);
    if (t) {
        if (t->p != pl) nc_set_error("another type is registered under this name");
        return t->p == pl ? RC_OK : RC_PRECONDITION_NOT_MET;
    }
    t = calloc(1, sizeof *t);
    t->name = strdup(name);
    t->p = pl;
    pthread_mutex_lock(&p->lock);
    t->next = p->types;
    p->types = t;
    pthread_mutex_unlock(&p->lock);
    return RC_OK;
}

plugin *nc_registered_type(entity *p, const char *name) {
    struct regtype *t = find_type(p, name);
    return t ? t->p : NULL;
}

/* ---- the participant's implicit publisher and subscriber, and its built-in subscriber (which,
   like the built-in topics, goes with the participant) ---- */

static jlong special_child(JNIEnv *env, jlong p, jbooleanArray needs_enable, jboolean create, int kind, const char *mark) {
    entity *e;
    if (!p) return 0;
    pthread_mutex_lock(&ENT(p)->lock);
    for (e = ENT(p)->children; e; e = e->next_sibling)
        if (e->kind == kind && nc_geti(&e->node, mark)) break;
    if (!e && create) {
        e = entity_new(kind, ENT(p));
        nc_copy(e->qos, defaults_of(ENT(p), kind == E_PUBLISHER ? "publisher" : "subscriber"));
        nc_seti(&e->node, mark, 1);
        e->builtin = strcmp(mark, "builtin") == 0;
    }
    pthread_mutex_unlock(&ENT(p)->lock);
    set_needs_enable(env, needs_enable, ENT(p));
    return PTR(e);
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_get_implicit_publisherI)(JNIEnv *env, jclass c, jlong p, jbooleanArray ne, jboolean create) {
    (void)c;
    return special_child(env, p, ne, create, E_PUBLISHER, "implicit");
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_get_implicit_subscriberI)(JNIEnv *env, jclass c, jlong p, jbooleanArray ne, jboolean create) {
    (void)c;
    return special_child(env, p, ne, create, E_SUBSCRIBER, "implicit");
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_get_builtin_subscriberI)(JNIEnv *env, jclass c, jlong p, jbooleanArray ne, jboolean create) {
    (void)c;
    return special_child(env, p, ne, create, E_SUBSCRIBER, "builtin");
}

/* a topic of this participant; with no discovery, only those made here are ever found */
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_find_topic)(JNIEnv *env, jclass c, jlong p, jstring name, jlong timeout) {
    (void)c;
    if (!p || !name) return 0;
    char *n = cstr(env, name);
    int64_t wait_ns = timeout ? nc_geti(NC_NODE(timeout), "sec") * 1000000000LL + nc_geti(NC_NODE(timeout), "nanosec") : 0;
    struct timespec start, now;
    clock_gettime(CLOCK_MONOTONIC, &start);
    entity *t;
    for (;;) {
        pthread_mutex_lock(&tree_lock);
        t = find_topic(ENT(p), n);
        pthread_mutex_unlock(&tree_lock);
        clock_gettime(CLOCK_MONOTONIC, &now);
        if (t || (now.tv_sec - start.tv_sec) * 1000000000LL + (now.tv_nsec - start.tv_nsec) >= wait_ns) break;
        struct timespec pause = { 0, 10000000 };
        nanosleep(&pause, NULL);
    }
    free(n);
    return PTR(t);
}

/* ---- sequences of entities (PublisherSeq, SubscriberSeq, DataWriterSeq, DataReaderSeq): native
   arrays of entity pointers, filled by the get_* calls below ---- */

typedef struct entseq { entity **items; int len, max; } entseq;

static int entseq_add(entseq *q, entity *e) {
    if (q->len == q->max) {
        entity **n = realloc(q->items, sizeof(entity *) * (size_t)(q->max ? q->max * 2 : 8));
        if (!n) return RC_OUT_OF_RESOURCES;
        q->items = n;
        q->max = q->max ? q->max * 2 : 8;
    }
    q->items[q->len++] = e;
    return RC_OK;
}

#define ENTITY_SEQ(Cls, getter)                                                                   \
jlong NC(Cls, DDS_new_empty_sequence)(JNIEnv *env, jclass c) {                                    \
    (void)env; (void)c;                                                                           \
    return (jlong)(intptr_t)calloc(1, sizeof(entseq));                                            \
}                                                                                                 \
void NC(Cls, destroyNativeSequence)(JNIEnv *env, jobject self, jlong p) {                         \
    (void)env; (void)self;                                                                        \
    entseq *q = (entseq *)(intptr_t)p;                                                            \
    if (q) { free(q->items); free(q); }                                                           \
}                                                                                                 \
jint NC(Cls, DDS_##Cls##_get_maximum)(JNIEnv *env, jclass c, jlong p) {                           \
    (void)env; (void)c;                                                                           \
    return p ? ((entseq *)(intptr_t)p)->max : 0;                                                  \
}                                                                                                 \
jint NC(Cls, DDS_##Cls##_get_length)(JNIEnv *env, jclass c, jlong p) {                            \
    (void)env; (void)c;                                                                           \
    return p ? ((entseq *)(intptr_t)p)->len : 0;                                                  \
}                                                                                                 \
jint NC(Cls, DDS_##Cls##_set_maximum)(JNIEnv *env, jclass c, jlong p, jint max) {                 \
    (void)env; (void)c;                                                                           \
    entseq *q = (entseq *)(intptr_t)p;                                                            \
    if (!q || max < q->len) return 0;                                                             \
    q->items = realloc(q->items, sizeof(entity *) * (size_t)(max ? max : 1));                     \
    q->max = max;                                                                                 \
    return 1;                                                                                     \
}                                                                                                 \
jint NC(Cls, DDS_##Cls##_set_length)(JNIEnv *env, jclass c, jlong p, jint len) {                  \
    (void)env; (void)c;                                                                           \
    entseq *q = (entseq *)(intptr_t)p;                                                            \
    if (!q || len > q->max) return 0;                                                             \
    if (len > q->len) memset(q->items + q->len, 0, sizeof(entity *) * (size_t)(len - q->len));    \
    q->len = len;                                                                                 \
    return 1;                                                                                     \
}                                                                                                 \
jlong NC(Cls, DDS_##Cls##_get_reference)(JNIEnv *env, jclass c, jlong p, jint i) {                \
    (void)env; (void)c;                                                                           \
    entseq *q = (entseq *)(intptr_t)p;                                                            \
    return q && i >= 0 && i < q->len ? (jlong)(intptr_t)&q->items[i] : 0;                         \
}                                                                                                 \
jlong NC(Cls, DDS_##Cls##_get)(JNIEnv *env, jclass c, jlong p, jint i) {                          \
    (void)env; (void)c;                                                                           \
    entseq *q = (entseq *)(intptr_t)p;                                                            \
    return q && i >= 0 && i < q->len ? PTR(q->items[i]) : 0;                                      \
}                                                                                                 \
void NC(Cls, DDS_##Cls##_set)(JNIEnv *env, jclass c, jlong ref, jlong e) {                        \
    (void)env; (void)c;                                                                           \
    if (ref) *(entity **)(intptr_t)ref = ENT(e);                                                  \
}                                                                                                 \
jobject NC(Cls, getter)(JNIEnv *env, jclass c, jlong e) {                                         \
    (void)c;                                                                                      \
    return java_of(env, e);                                                                       \
}

ENTITY_SEQ(PublisherSeq, get_publisher)
ENTITY_SEQ(SubscriberSeq, get_subscriber)
ENTITY_SEQ(DataWriterSeq, get_datawriter)
ENTITY_SEQ(DataReaderSeq, get_datareader)

/* the children of kind `kind` that the user made (readers: those with samples the masks select) */
static int children_of(entity *e, int kind, jlong seq, condition *masks) {
    entseq *q = (entseq *)(intptr_t)seq;
    entity *c;
    int rc = RC_OK;
    if (!e || !q) return RC_BAD_PARAMETER;
    q->len = 0;
    pthread_mutex_lock(&tree_lock);
    for (c = e->children; c && rc == RC_OK; c = c->next_sibling) {
        if (c->kind != kind || c->builtin) continue;
        if (masks) masks->owner = c;
        if (!masks || nc_condition_triggered(masks)) rc = entseq_add(q, c);
    }
    pthread_mutex_unlock(&tree_lock);
    return rc;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_publishers)(JNIEnv *env, jclass c, jlong p, jlong seq) {
    (void)env; (void)c;
    return children_of(ENT(p), E_PUBLISHER, seq, NULL);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_subscribers)(JNIEnv *env, jclass c, jlong p, jlong seq) {
    (void)env; (void)c;
    return children_of(ENT(p), E_SUBSCRIBER, seq, NULL);
}

jint NC(PublisherImpl, DDS_Publisher_get_all_datawriters)(JNIEnv *env, jclass c, jlong p, jlong seq) {
    (void)env; (void)c;
    return children_of(ENT(p), E_WRITER, seq, NULL);
}

jint NC(SubscriberImpl, DDS_Subscriber_get_all_datareaders)(JNIEnv *env, jclass c, jlong s, jlong seq) {
    (void)env; (void)c;
    return children_of(ENT(s), E_READER, seq, NULL);
}

jint NC(SubscriberImpl, DDS_Subscriber_get_datareaders)(JNIEnv *env, jclass c, jlong s, jlong seq, jint ss, jint vs, jint is) {
    (void)env; (void)c;
    condition masks = { .kind = 1, .sample_states = ss, .view_states = vs, .instance_states = is };
    return children_of(ENT(s), E_READER, seq, &masks);
}

/* ---- look-ups by name: the name of an entity is the one its EntityName QoS policy holds ---- */

static int named(entity *e, const char *name, size_t len) {
    const char *policy = e->kind == E_PARTICIPANT ? "participant_name" : e->kind == E_PUBLISHER ? "publisher_name"
        : e->kind == E_SUBSCRIBER ? "subscriber_name" : e->kind == E_WRITER ? "publication_name" : "subscription_name";
    const char *n = nc_gets(nc_child(nc_child(e->qos, policy), "name_ptr"), "value");
    return n && strlen(n) == len && strncmp(n, name, len) == 0;
}

static entity *child_named(entity *e, int kind, const char *name, size_t len) {
    entity *c;
    for (c = e ? e->children : NULL; c; c = c->next_sibling)
        if (c->kind == kind && named(c, name, len)) return c;
    return NULL;
}

/* the child of e of that kind and name; with a parent kind, a writer or reader named
   "<publisher or subscriber name>::<name>", or <name> in any publisher or subscriber */
static jlong lookup_by_name(JNIEnv *env, entity *e, int kind, int parent_kind, jstring name) {
    char *n = cstr(env, name);
    const char *sep = n && parent_kind ? strstr(n, "::") : NULL;
    entity *c, *found = NULL;
    if (!n) return 0;
    pthread_mutex_lock(&tree_lock);
    if (sep)
        found = child_named(child_named(e, parent_kind, n, (size_t)(sep - n)), kind, sep + 2, strlen(sep + 2));
    else if (parent_kind) {
        for (c = e->children; c && !found; c = c->next_sibling)
            if (c->kind == parent_kind) found = child_named(c, kind, n, strlen(n));
    } else
        found = child_named(e, kind, n, strlen(n));
    pthread_mutex_unlock(&tree_lock);
    free(n);
    return PTR(found);
}

jlong NC(DomainParticipantFactoryImpl, DDS_DomainParticipantFactory_lookup_participant_by_name)(JNIEnv *env, jclass c, jlong f, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(f), E_PARTICIPANT, 0, name);
}
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_publisher_by_name)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(p), E_PUBLISHER, 0, name);
}
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_subscriber_by_name)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(p), E_SUBSCRIBER, 0, name);
}
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_datawriter_by_name)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(p), E_WRITER, E_PUBLISHER, name);
}
jlong NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_datareader_by_name)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(p), E_READER, E_SUBSCRIBER, name);
}
jlong NC(PublisherImpl, DDS_Publisher_lookup_datawriter_by_name)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(p), E_WRITER, 0, name);
}
jlong NC(SubscriberImpl, DDS_Subscriber_lookup_datareader_by_name)(JNIEnv *env, jclass c, jlong s, jstring name) {
    (void)c;
    return lookup_by_name(env, ENT(s), E_READER, 0, name);
}

/* whether the handle is that of an entity the participant holds, at any depth */
static int holds(entity *e, const unsigned char *guid) {
    entity *c;
    for (c = e->children; c; c = c->next_sibling)
        if (memcmp(c->guid, guid, 16) == 0 || holds(c, guid)) return 1;
    return 0;
}

jboolean NC(DomainParticipantImpl, DDS_DomainParticipant_contains_entity)(JNIEnv *env, jclass c, jlong p, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    unsigned char guid[16];
    if (!p || !hv || !valid) return JNI_FALSE;
    memset(guid, 0, 16);
    (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)guid);
    pthread_mutex_lock(&tree_lock);
    int r = holds(ENT(p), guid);
    pthread_mutex_unlock(&tree_lock);
    return (jboolean)r;
}

/* ---- flow controllers: named entities of a participant that keep their property; samples are
   sent at write, so there is no flow to shape. The three built-in ones are made when first looked
   up. ---- */

static const char *builtin_flows[] = { "DefaultFlowController", "FixedRateFlowController", "OnDemandFlowController" };

jstring NC(FlowControllerImpl, DDS_DEFAULT_FLOW_CONTROLLER_NAME)(JNIEnv *env, jclass c) { (void)c; return jstr(env, builtin_flows[0]); }
jstring NC(FlowControllerImpl, DDS_FIXED_RATE_FLOW_CONTROLLER_NAME)(JNIEnv *env, jclass c) { (void)c; return jstr(env, builtin_flows[1]); }
jstring NC(FlowControllerImpl, DDS_ON_DEMAND_FLOW_CONTROLLER_NAME)(JNIEnv *env, jclass c) { (void)c; return jstr(env, builtin_flows[2]); }

/* the participant's default property: at first what a new FlowControllerProperty_t holds */
static nc_node *default_flow_property(JNIEnv *env, entity *p, int reset) {
    nc_node *n = nc_child(&p->node, "default_flowcontroller_property");
    if (nc_has(&p->node, "default_flowcontroller_set") && !reset) return n;
    nc_seti(&p->node, "default_flowcontroller_set", 1);
    jclass c = nc_class(env, "com/lornevex/dds/publication/FlowControllerProperty_t");
    jmethodID ctor = c ? (*env)->GetMethodID(env, c, "<init>", "()V") : NULL;
    jmethodID push = c ? (*env)->GetMethodID(env, c, "push_to_nativeI", "(J)V") : NULL;
    jobject o = ctor && push ? (*env)->NewObject(env, c, ctor) : NULL;
    if (o) {
        (*env)->CallVoidMethod(env, o, push, NC_PTR(n));
        (*env)->DeleteLocalRef(env, o);
    }
    (*env)->ExceptionClear(env);
    return n;
}

static entity *find_flow(entity *p, const char *name) {
    entity *e;
    for (e = p->children; e; e = e->next_sibling)
        if (e->kind == E_FLOW && strcmp(e->name, name) == 0) return e;
    return NULL;
}

static entity *flow_new(JNIEnv *env, entity *p, const char *name, jlong prop, jboolean use_default) {
    entity *e = entity_new(E_FLOW, p);
    e->name = strdup(name);
    e->enabled = 1;
    nc_copy(e->qos, use_default || !prop ? default_flow_property(env, p, 0) : NC_NODE(prop));
    return e;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_get_default_flowcontroller_propertyI)(JNIEnv *env, jclass c, jlong p, jlong prop) {
    (void)c;
    if (!p || !prop) return RC_BAD_PARAMETER;
    nc_copy(NC_NODE(prop), default_flow_property(env, ENT(p), 0));
    return RC_OK;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_set_default_flowcontroller_propertyI)(JNIEnv *env, jclass c, jlong p, jlong prop, jboolean use_default) {
    (void)c;
    if (!p) return RC_BAD_PARAMETER;
    nc_node *d = default_flow_property(env, ENT(p), use_default || !prop);
    if (!use_default && prop) nc_copy(d, NC_NODE(prop));
    return RC_OK;
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_create_flowcontrollerI)(JNIEnv *env, jclass c, jlong p, jstring name, jlong prop, jboolean use_default) {
    (void)c;
    char *n = cstr(env, name);
    entity *e = NULL;
    if (p && n) {
        pthread_mutex_lock(&ENT(p)->lock);
        if (find_flow(ENT(p), n)) nc_set_error("a flow controller named %s exists", n);
        else e = flow_new(env, ENT(p), n, prop, use_default);
        pthread_mutex_unlock(&ENT(p)->lock);
    }
    free(n);
    return PTR(e);
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_delete_flowcontrollerI)(JNIEnv *env, jclass c, jlong p, jlong fc) {
    (void)c;
    if (!contains(ENT(p), ENT(fc)) || ENT(fc)->kind != E_FLOW) return RC_PRECONDITION_NOT_MET;
    return entity_delete(env, ENT(p), ENT(fc));
}

jlong NC(DomainParticipantImpl, DDS_DomainParticipant_lookup_flowcontrollerI)(JNIEnv *env, jclass c, jlong p, jstring name) {
    (void)c;
    char *n = cstr(env, name);
    entity *e = NULL;
    size_t i;
    if (p && n) {
        pthread_mutex_lock(&ENT(p)->lock);
        e = find_flow(ENT(p), n);
        for (i = 0; !e && i < sizeof builtin_flows / sizeof builtin_flows[0]; i++)
            if (strcmp(n, builtin_flows[i]) == 0) {
                e = flow_new(env, ENT(p), n, 0, JNI_TRUE);
                e->builtin = 1;
            }
        pthread_mutex_unlock(&ENT(p)->lock);
    }
    free(n);
    return PTR(e);
}

jint NC(DomainParticipantImpl, initialize_native_to_java_flowcontroller_pointerI)(JNIEnv *env, jclass c, jlong p, jlong fc, jobject o) {
    (void)c; (void)p;
    return set_java(env, fc, o);
}

jobject NC(DomainParticipantImpl, get_native_to_java_flowcontroller_pointerI)(JNIEnv *env, jclass c, jlong p, jlong fc) {
    (void)c; (void)p;
    return java_of(env, fc);
}

jlong NC(FlowControllerImpl, DDS_FlowController_get_participantI)(JNIEnv *env, jclass c, jlong fc) {
    (void)env; (void)c;
    return fc ? PTR(ENT(fc)->parent) : 0;
}

jstring NC(FlowControllerImpl, DDS_FlowController_get_nameI)(JNIEnv *env, jclass c, jlong fc) {
    (void)c;
    return fc ? jstr(env, ENT(fc)->name) : NULL;
}

jint NC(FlowControllerImpl, DDS_FlowController_get_propertyI)(JNIEnv *env, jclass c, jlong fc, jlong prop) {
    (void)env; (void)c;
    return get_qos(ENT(fc), prop);
}

jint NC(FlowControllerImpl, DDS_FlowController_set_propertyI)(JNIEnv *env, jclass c, jlong fc, jlong prop, jboolean use_default) {
    (void)c;
    if (!fc) return RC_BAD_PARAMETER;
    nc_copy(ENT(fc)->qos, use_default || !prop ? default_flow_property(env, ENT(fc)->parent, 0) : NC_NODE(prop));
    return RC_OK;
}

jint NC(FlowControllerImpl, DDS_FlowController_trigger_flowI)(JNIEnv *env, jclass c, jlong fc) {
    (void)env; (void)c;
    return fc ? RC_OK : RC_BAD_PARAMETER;
}

/* ---- ignored entities: a participant's readers get no samples of an ignored participant, topic or
   writer, and its writers send none to an ignored reader (samples.c) ---- */

static pthread_mutex_t ignore_lock = PTHREAD_MUTEX_INITIALIZER;

int nc_ignores(entity *p, const unsigned char *guid) {
    char k[40];
    int i;
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", guid[i]);
    pthread_mutex_lock(&ignore_lock);
    int r = nc_has(&p->node, "ignored") && nc_geti(nc_child(&p->node, "ignored"), k) != 0;
    pthread_mutex_unlock(&ignore_lock);
    return r;
}

static jint ignore(JNIEnv *env, jlong p, jbyteArray hv, jint hl, jint valid) {
    unsigned char guid[16];
    char k[40];
    int i;
    if (!p || !hv || !valid) return RC_BAD_PARAMETER;
    memset(guid, 0, 16);
    (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)guid);
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", guid[i]);
    pthread_mutex_lock(&ignore_lock);
    nc_seti(nc_child(&ENT(p)->node, "ignored"), k, 1);
    pthread_mutex_unlock(&ignore_lock);
    return RC_OK;
}

jint NC(DomainParticipantImpl, DDS_DomainParticipant_ignore_participant)(JNIEnv *env, jclass c, jlong p, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return ignore(env, p, hv, hl, valid);
}
jint NC(DomainParticipantImpl, DDS_DomainParticipant_ignore_topic)(JNIEnv *env, jclass c, jlong p, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return ignore(env, p, hv, hl, valid);
}
jint NC(DomainParticipantImpl, DDS_DomainParticipant_ignore_publication)(JNIEnv *env, jclass c, jlong p, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return ignore(env, p, hv, hl, valid);
}
jint NC(DomainParticipantImpl, DDS_DomainParticipant_ignore_subscription)(JNIEnv *env, jclass c, jlong p, jbyteArray hv, jint hl, jint valid) {
    (void)c;
    return ignore(env, p, hv, hl, valid);
}
