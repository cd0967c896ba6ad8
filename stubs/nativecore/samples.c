/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. The sample path: a writer has its Java type plugin serialize the sample (serializeI) into
 * native memory; the bytes go to every reader of the same domain, topic and type in this process
 * (at once) and in other processes of this machine (through a spool folder that each process's
 * receive thread reads); take/read hand the bytes back to the reader's Java type plugin
 * (deserializeI). The receive thread also calls the readers' listeners. Every sample is kept
 * until taken (reliable, keep-all); there is no discovery and no network. A reader of a
 * content-filtered topic gets only the samples that the topic's Java filter passes.
 */
#include "core.h"
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <dirent.h>
#include <errno.h>
#include <sys/stat.h>
#include <time.h>

static pthread_mutex_t readers_lock = PTHREAD_MUTEX_INITIALIZER;
static entity *readers;
static pthread_mutex_t wake_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static pthread_t receiver;
static int receiver_started;
static pthread_mutex_t dispatch_lock;
static int64_t spool_counter;

static int64_t now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (int64_t)ts.tv_sec * 1000000000 + ts.tv_nsec;
}

/* ---- Java calls ---- */

static jmethodID m_serialize, m_deserialize, m_size, m_keyhash, m_create_data;
static jmethodID m_participant_attached, m_endpoint_attached, m_participant_detached, m_endpoint_detached;
static jclass c_holder, c_out, c_in, c_info;
static jmethodID m_info_ctor;
static jfieldID f_holder_value;

static int look_up_ids(JNIEnv *env) {
    jclass ts = nc_class(env, "com/lornevex/dds/topic/TypeSupportImpl");
    c_holder = nc_class(env, "com/lornevex/dds/infrastructure/ObjectHolder");
    c_out = nc_class(env, "com/lornevex/dds/cdr/CdrOutputStream");
    c_in = nc_class(env, "com/lornevex/dds/cdr/CdrInputStream");
    c_info = nc_class(env, "com/lornevex/dds/subscription/SampleInfo");
    if (!ts || !c_holder || !c_out || !c_in || !c_info) return 0;
    m_info_ctor = (*env)->GetMethodID(env, c_info, "<init>", "()V");
    f_holder_value = (*env)->GetFieldID(env, c_holder, "value", "Ljava/lang/Object;");
    m_serialize = (*env)->GetMethodID(env, ts, "serializeI",
        "(Ljava/lang/Object;Ljava/lang/Object;Lcom/lornevex/dds/cdr/CdrOutputStream;ZSZLjava/lang/Object;ZJII)I");
    m_size = (*env)->GetMethodID(env, ts, "get_serialized_sample_sizeI",
        "(Ljava/lang/Object;ZSILjava/lang/Object;)I");
    m_keyhash = (*env)->GetMethodID(env, ts, "instance_to_keyhashI",
        "(Ljava/lang/Object;JLcom/lornevex/dds/topic/KeyHash_t;Ljava/lang/Object;S)V");
    m_create_data = (*env)->GetMethodID(env, ts, "create_dataI", "(Ljava/lang/Object;)Ljava/lang/Object;");
    m_deserialize = (*env)->GetMethodID(env, ts, "deserializeI",
        "(Ljava/lang/Object;Ljava/lang/Object;ILcom/lornevex/dds/cdr/CdrInputStream;ZZLjava/lang/Object;JISZ)I");
    m_participant_attached = (*env)->GetMethodID(env, ts, "on_participant_attachedI",
        "(Ljava/lang/Object;JZ)Ljava/lang/Object;");
    m_endpoint_attached = (*env)->GetMethodID(env, ts, "on_endpoint_attachedI",
        "(Ljava/lang/Object;JJZ)Ljava/lang/Object;");
    m_participant_detached = (*env)->GetMethodID(env, ts, "on_participant_detached", "(Ljava/lang/Object;)V");
    m_endpoint_detached = (*env)->GetMethodID(env, ts, "on_endpoint_detached", "(Ljava/lang/Object;)V");
    return m_deserialize && m_serialize && m_size && m_keyhash && f_holder_value && m_create_data && m_info_ctor
        && m_participant_attached && m_endpoint_attached && m_participant_detached && m_endpoint_detached;
}

/* the ids are looked up once, by one thread while the others wait */
static int java_ids(JNIEnv *env) {
    static pthread_mutex_t m = PTHREAD_MUTEX_INITIALIZER;
    static int ok;
    pthread_mutex_lock(&m);
    if (!ok) ok = look_up_ids(env);
    pthread_mutex_unlock(&m);
    return ok;
}

/* The Java plugin's data for this writer or reader: made once, from the participant and
   endpoint infos, as the plugin's on_participant_attached and on_endpoint_attached make it. */
static jobject endpoint_data(JNIEnv *env, entity *e) {
    if (e->endpoint_data) return e->endpoint_data;
    nc_node *pi = nc_child(e->scratch, "participant_info");
    jobject pd = (*env)->CallObjectMethod(env, e->type->ts, m_participant_attached, NULL, NC_PTR(pi), JNI_TRUE);
    if ((*env)->ExceptionCheck(env)) return NULL;
    e->participant_data = pd ? (*env)->NewGlobalRef(env, pd) : NULL;
    nc_node *ei = nc_child(e->scratch, "endpoint_info");
    nc_node *limits = nc_child(e->qos, "resource_limits");
    nc_seti(ei, "endpoint_kind", e->kind == E_WRITER ? 2 : 1);
    nc_seti(ei, "is_keyed", e->type->has_key);
    nc_seti(ei, "initial_samples", nc_geti(limits, "initial_samples"));
    nc_seti(ei, "max_samples", nc_geti(limits, "max_samples"));
    nc_seti(ei, "initial_instances", nc_geti(limits, "initial_instances"));
    nc_seti(ei, "max_instances", nc_geti(limits, "max_instances"));
    nc_node *h = nc_child(ei, "endpoint_handle");
    nc_setb(h, "value", e->guid, 16);
    nc_seti(h, "length", 16);
    nc_seti(h, "is_valid", 1);
    /* the built-in String, KeyedString, Octets and KeyedOctets types, under any registered name,
       get their size settings: 1024 bytes allocated at first (octets: as a sample needs), no maximum */
    nc_node *bt = NULL;
    const char *tn = e->type->type_name;
    if (tn && strncmp(tn, "DDS::", 5) == 0) {
        static const char *builtin[] = { "String", "KeyedString", "Octets", "KeyedOctets", 0 };
        int i;
        for (i = 0; builtin[i]; i++)
            if (strcmp(tn + 5, builtin[i]) == 0) bt = nc_child(e->scratch, "builtin_type_config");
    }
    if (bt) {
        nc_seti(bt, "alloc_size", strstr(tn, "Octets") ? 0x7fffffff : 1024);
        nc_seti(bt, "max_size", 0x7fffffff);
        nc_seti(bt, "alloc_key_size", 1024);
        nc_seti(bt, "max_key_size", 0x7fffffff);
    }
    jobject ed = (*env)->CallObjectMethod(env, e->type->ts, m_endpoint_attached, pd, NC_PTR(ei), NC_PTR(bt), JNI_TRUE);
    if ((*env)->ExceptionCheck(env)) return NULL;
    e->endpoint_data = ed ? (*env)->NewGlobalRef(env, ed) : NULL;
    return e->endpoint_data;
}

void nc_endpoint_detached(JNIEnv *env, entity *e) {
    if (!e->type || !e->type->ts) return;
    if (e->endpoint_data) {
        (*env)->CallVoidMethod(env, e->type->ts, m_endpoint_detached, e->endpoint_data);
        (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, e->endpoint_data);
        e->endpoint_data = NULL;
    }
    if (e->participant_data) {
        (*env)->CallVoidMethod(env, e->type->ts, m_participant_detached, e->participant_data);
        (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, e->participant_data);
        e->participant_data = NULL;
    }
}

static jobject stream_of(JNIEnv *env, entity *e) {
    if (!e->stream) {
        jclass c = e->kind == E_WRITER ? c_out : c_in;
        jmethodID ctor = (*env)->GetMethodID(env, c, "<init>", "(IZZ)V");
        jobject s = (*env)->NewObject(env, c, ctor, 1024, JNI_TRUE, JNI_FALSE);
        if (!s) return NULL;
        e->stream = (*env)->NewGlobalRef(env, s);
    }
    return e->stream;
}

/* ---- readers ---- */

static void start_receiver(void);

void nc_reader_added(entity *r) {
    pthread_mutex_lock(&readers_lock);
    r->next_reader = readers;
    readers = r;
    pthread_mutex_unlock(&readers_lock);
    start_receiver();
}

void nc_reader_removed(entity *r) {
    entity **p;
    pthread_mutex_lock(&dispatch_lock);
    pthread_mutex_lock(&readers_lock);
    for (p = &readers; *p; p = &(*p)->next_reader)
        if (*p == r) { *p = r->next_reader; break; }
    pthread_mutex_unlock(&readers_lock);
    pthread_mutex_unlock(&dispatch_lock);
}

void nc_notify_conditions(void) {
    pthread_mutex_lock(&wake_lock);
    pthread_cond_broadcast(&wake);
    pthread_mutex_unlock(&wake_lock);
}

static int matches(entity *r, int domain, const char *topic, const char *type) {
    return r->domain_id == domain && strcmp(r->name, topic) == 0 && strcmp(r->type_name, type) == 0;
}

static int deserialize(JNIEnv *env, entity *r, jobject holder, sample *s);

/* whether the filter passes a sample of reader r: the reader's Java plugin deserializes the sample
   and ContentFilterImpl.evaluate calls the filter on it */
static int sample_passes(entity *r, jobject filter, jobject filter_data, const sample *s) {
    if (!filter || !s->valid) return 1;
    JNIEnv *env = nc_env();
    jclass impl = nc_class(env, "com/lornevex/dds/topic/ContentFilterImpl");
    jmethodID evaluate = (*env)->GetStaticMethodID(env, impl, "evaluate",
        "(Lcom/lornevex/dds/topic/ContentFilter;Ljava/lang/Object;Ljava/lang/Object;J)Z");
    int pass = 1;
    (*env)->PushLocalFrame(env, 16);
    pthread_mutex_lock(&r->lock);
    if (r->type->ts && java_ids(env)) {
        jobject ed = endpoint_data(env, r);
        jobject holder = (*env)->ExceptionCheck(env) ? NULL
            : (*env)->CallObjectMethod(env, r->type->ts, m_create_data, ed);
        pass = holder && deserialize(env, r, holder, (sample *)s) == RC_OK
            && (*env)->CallStaticBooleanMethod(env, impl, evaluate, filter, filter_data,
                   (*env)->GetObjectField(env, holder, f_holder_value),
                   NC_PTR(nc_child(r->scratch, "filter_sample_info")));
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
            pass = 0;
        }
    }
    pthread_mutex_unlock(&r->lock);
    (*env)->PopLocalFrame(env, NULL);
    return pass;
}

/* a reader of a content-filtered topic keeps the samples that the topic's filter passes */
static int filter_passes(entity *r, const sample *s) {
    entity *t = r->topic;
    if (!t || t->kind != E_CFT) return 1;
    pthread_mutex_lock(&t->lock);
    int pass = sample_passes(r, t->filter, t->filter_data, s);
    pthread_mutex_unlock(&t->lock);
    return pass;
}

/* a query condition selects the samples that its SQL filter passes */
static int query_passes(entity *r, condition *k, const sample *s) {
    return !k || sample_passes(r, k->filter, k->filter_data, s);
}

static void enqueue(entity *r, const sample *src) {
    entity *p = r->parent ? r->parent->parent : NULL;   /* what the reader's participant ignores */
    if (p && (nc_ignores(p, src->participant_guid) || nc_ignores(p, src->topic_guid) || nc_ignores(p, src->writer_guid)))
        return;
    char w[40];
    int i;
    for (i = 0; i < 16; i++) sprintf(w + 2 * i, "%02x", src->writer_guid[i]);
    if (src->seq <= nc_geti(nc_child(&r->node, "last_seq"), w)) return;   /* taken as received */
    if (!filter_passes(r, src)) return;
    sample *s = malloc(sizeof *s), **q;
    *s = *src;
    s->data = malloc((size_t)src->len + 1);
    memcpy(s->data, src->data, (size_t)src->len);
    s->next = NULL;
    s->read = 0;
    int64_t t = now_ns();
    s->rcv_sec = t / 1000000000;
    s->rcv_nsec = (int32_t)(t % 1000000000);
    pthread_mutex_lock(&r->lock);
    /* an instance is new to the reader until a sample of it has been read */
    char k[40];
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", s->key[i]);
    nc_node *inst = nc_child(&r->node, "instances");
    for (q = &r->queue; *q; q = &(*q)->next) {}
    if (!nc_has(inst, k)) nc_seti(inst, k, 0);
    nc_setb(nc_child(r->scratch, "instance_data"), k, s->data, (size_t)s->len);
    *q = s;
    r->status_changes |= DATA_AVAILABLE_STATUS;
    pthread_mutex_unlock(&r->lock);
}

static void deliver_local(entity *w, const sample *s) {
    entity *r;
    pthread_mutex_lock(&readers_lock);
    for (r = readers; r; r = r->next_reader)
        if (r->enabled && matches(r, w->domain_id, w->name, w->type_name) && !nc_ignores(w->parent->parent, r->guid))
            enqueue(r, s);
    pthread_mutex_unlock(&readers_lock);
    nc_notify_conditions();
}

/* ---- spool: one folder per domain, topic and type; one file per sample ---- */

static void hex(char *out, const char *s) {
    for (; *s; s++, out += 2) sprintf(out, "%02x", (unsigned char)*s);
    *out = 0;
}

static void spool_dir(char *buf, size_t n, int domain, const char *topic, const char *type) {
    const char *base = getenv("NDDS_SPOOL_DIR");
    char t[520], y[520], d[64];
    if (strlen(topic) > 250 || strlen(type) > 250) { buf[0] = 0; return; }
    hex(t, topic);
    hex(y, type);
    if (base) snprintf(buf, n, "%s", base);
    else snprintf(buf, n, "/tmp/nativecore-spool-%u", (unsigned)getuid());
    mkdir(buf, 0700);
    snprintf(d, sizeof d, "/%d", domain);
    strncat(buf, d, n - strlen(buf) - 1);
    mkdir(buf, 0700);
    strncat(buf, "/", n - strlen(buf) - 1);
    strncat(buf, t, n - strlen(buf) - 1);
    strncat(buf, "-", n - strlen(buf) - 1);
    strncat(buf, y, n - strlen(buf) - 1);
    mkdir(buf, 0700);
}

typedef struct spool_head {
    char magic[4];
    int32_t len, state, valid;
    unsigned char key[16], guid[16], pguid[16], tguid[16];
    int64_t seq, sec;
    int32_t nsec;
} spool_head;

#define SPOOL_KEEP_NS (10LL * 1000000000)

/* removes the samples older than SPOOL_KEEP_NS: every reader has read them by then */
static void spool_clean(const char *dir) {
    DIR *d = opendir(dir);
    struct dirent *de;
    char path[2400];
    int64_t now = now_ns();
    long long t;
    if (!d) return;
    while ((de = readdir(d))) {
        if (de->d_name[0] != '.' && sscanf(de->d_name, "%lld-", &t) == 1 && now - t > SPOOL_KEEP_NS) {
            snprintf(path, sizeof path, "%s/%s", dir, de->d_name);
            unlink(path);
        }
    }
    closedir(d);
}

static void spool_write(int domain, const char *topic, const char *type, const sample *s) {
    char dir[2048], tmp[2200], fin[2200];
    spool_dir(dir, sizeof dir, domain, topic, type);
    if (!dir[0]) return;
    int64_t t = now_ns();
    long long k = __sync_add_and_fetch(&spool_counter, 1);
    snprintf(fin, sizeof fin, "%s/%020lld-%08d-%010lld", dir, (long long)t, (int)getpid(), k);
    snprintf(tmp, sizeof tmp, "%s/.%020lld-%08d-%010lld", dir, (long long)t, (int)getpid(), k);
    FILE *f = fopen(tmp, "wb");
    if (!f) return;
    spool_head h;
    memset(&h, 0, sizeof h);
    memcpy(h.magic, "NCS2", 4);
    h.len = s->len;
    h.state = s->state;
    h.valid = s->valid;
    memcpy(h.key, s->key, 16);
    memcpy(h.guid, s->writer_guid, 16);
    memcpy(h.pguid, s->participant_guid, 16);
    memcpy(h.tguid, s->topic_guid, 16);
    h.seq = s->seq;
    h.sec = s->src_sec;
    h.nsec = s->src_nsec;
    int ok = fwrite(&h, sizeof h, 1, f) == 1 && fwrite(s->data, 1, (size_t)s->len, f) == (size_t)s->len;
    ok = fclose(f) == 0 && ok;
    if (ok) rename(tmp, fin);
    else unlink(tmp);
    if (k % 64 == 1) spool_clean(dir);
}



static void spool_poll(entity *r) {
    char dir[2048], path[2400];
    spool_dir(dir, sizeof dir, r->domain_id, r->name, r->type_name);
    DIR *d = dir[0] ? opendir(dir) : NULL;
    if (!d) return;
    struct dirent *de;
    int64_t now = now_ns();
    /* the names already read; those of removed files are dropped by rebuilding the set */
    nc_node *old = r->spool_seen, *mark = nc_node_new();
    char (*names)[64] = NULL;
    size_t n = 0, cap = 0, i;
    int got = 0;
    while ((de = readdir(d))) {
        if (de->d_name[0] == '.' || strlen(de->d_name) >= 64) continue;
        if (n == cap) names = realloc(names, sizeof *names * (cap = cap ? cap * 2 : 64));
        strcpy(names[n++], de->d_name);
    }
    closedir(d);
    /* in the order written: the names begin with the time of writing */
    qsort(names, n, sizeof *names, (int (*)(const void *, const void *))strcmp);
    for (i = 0; i < n; i++) {
        long long t, k;
        int pid;
        const char *name = names[i];
        if (sscanf(name, "%lld-%d-%lld", &t, &pid, &k) != 3) continue;
        snprintf(path, sizeof path, "%s/%s", dir, name);
        if (now - t > SPOOL_KEEP_NS) { unlink(path); continue; }
        if (pid == (int)getpid() || t < r->created_ns) continue;
        nc_seti(mark, name, t);
        if (nc_has(old, name)) continue;
        FILE *f = fopen(path, "rb");
        if (!f) continue;
        spool_head h;
        sample s;
        memset(&s, 0, sizeof s);
        if (fread(&h, sizeof h, 1, f) == 1 && memcmp(h.magic, "NCS2", 4) == 0 && h.len >= 0 && h.len < (1 << 28)) {
            s.data = malloc((size_t)h.len + 1);
            if (fread(s.data, 1, (size_t)h.len, f) == (size_t)h.len) {
                s.len = h.len;
                s.state = h.state;
                s.valid = h.valid;
                memcpy(s.key, h.key, 16);
                memcpy(s.writer_guid, h.guid, 16);
                memcpy(s.participant_guid, h.pguid, 16);
                memcpy(s.topic_guid, h.tguid, 16);
                s.seq = h.seq;
                s.src_sec = h.sec;
                s.src_nsec = h.nsec;
                if (r->enabled) { enqueue(r, &s); got = 1; }
            }
            free(s.data);
        }
        fclose(f);
    }
    free(names);
    r->spool_seen = mark;
    nc_node_free(old);
    if (got) nc_notify_conditions();   /* wait sets waiting on this reader */
}

/* ---- the receive thread: reads the spool and calls the readers' listeners ---- */

static void call_data_available(JNIEnv *env, entity *r) {
    jobject l = (*env)->NewLocalRef(env, r->listener);
    jobject j = (*env)->NewLocalRef(env, r->java);
    if (l && j) {
        jclass lc = (*env)->GetObjectClass(env, l);
        jmethodID m = (*env)->GetMethodID(env, lc, "on_data_available",
                                          "(Lcom/lornevex/dds/subscription/DataReader;)V");
        if (m) (*env)->CallVoidMethod(env, l, m, j);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, lc);
    }
    if (l) (*env)->DeleteLocalRef(env, l);
    if (j) (*env)->DeleteLocalRef(env, j);
}

static void call_listeners(JNIEnv *env) {
    entity *r;
    for (;;) {
        entity *hit = NULL;
        pthread_mutex_lock(&readers_lock);
        for (r = readers; r; r = r->next_reader) {
            pthread_mutex_lock(&r->lock);
            int pending = r->enabled && (r->status_changes & DATA_AVAILABLE_STATUS);
            if (pending && r->listener && (r->listener_mask & DATA_AVAILABLE_STATUS) && r->java) {
                r->status_changes &= ~DATA_AVAILABLE_STATUS; /* the call resets it; new samples set it again */
                hit = r;
            }
            pthread_mutex_unlock(&r->lock);
            if (hit) break;
        }
        pthread_mutex_unlock(&readers_lock);
        if (!hit) return;
        call_data_available(env, hit);
    }
}

/* the subscriber's readers that have data available have their listeners called, in this thread */
jint NC(SubscriberImpl, DDS_Subscriber_notify_datareaders)(JNIEnv *env, jclass c, jlong s) {
    (void)c;
    entity *r;
    if (!s) return RC_BAD_PARAMETER;
    pthread_mutex_lock(&dispatch_lock);
    for (r = ENT(s)->children; r; r = r->next_sibling) {
        if (r->kind != E_READER) continue;
        pthread_mutex_lock(&r->lock);
        int pending = r->enabled && (r->status_changes & DATA_AVAILABLE_STATUS) && r->listener
            && (r->listener_mask & DATA_AVAILABLE_STATUS) && r->java;
        if (pending) r->status_changes &= ~DATA_AVAILABLE_STATUS;
        pthread_mutex_unlock(&r->lock);
        if (pending) call_data_available(env, r);
    }
    pthread_mutex_unlock(&dispatch_lock);
    return RC_OK;
}

static void *receive_loop(void *arg) {
    (void)arg;
    JNIEnv *env = NULL;
    JavaVMAttachArgs a = { JNI_VERSION_1_8, "nativecore-receive", NULL };
    (*nc_vm)->AttachCurrentThreadAsDaemon(nc_vm, (void **)&env, &a);
    for (;;) {
        entity *r;
        pthread_mutex_lock(&dispatch_lock);
        pthread_mutex_lock(&readers_lock);
        for (r = readers; r; r = r->next_reader) spool_poll(r);
        pthread_mutex_unlock(&readers_lock);
        call_listeners(env);
        pthread_mutex_unlock(&dispatch_lock);
        struct timespec ts;
        clock_gettime(CLOCK_REALTIME, &ts);
        ts.tv_nsec += 20000000;
        if (ts.tv_nsec >= 1000000000) { ts.tv_sec++; ts.tv_nsec -= 1000000000; }
        pthread_mutex_lock(&wake_lock);
        pthread_cond_timedwait(&wake, &wake_lock, &ts);
        pthread_mutex_unlock(&wake_lock);
    }
    return NULL;
}

static void start_receiver(void) {
    static pthread_mutex_t m = PTHREAD_MUTEX_INITIALIZER;
    pthread_mutex_lock(&m);
    if (!receiver_started) {
        pthread_mutexattr_t a;
        pthread_mutexattr_init(&a);
        pthread_mutexattr_settype(&a, PTHREAD_MUTEX_RECURSIVE);
        pthread_mutex_init(&dispatch_lock, &a);
        receiver_started = pthread_create(&receiver, NULL, receive_loop, NULL) == 0;
        if (receiver_started) pthread_detach(receiver);
    }
    pthread_mutex_unlock(&m);
}

/* ---- write ---- */

int nc_key_of(JNIEnv *env, entity *w, jobject data, unsigned char *key) {
    memset(key, 0, 16);
    if (!w->type->has_key) return RC_OK;
    if (!java_ids(env)) return RC_ERROR;
    jobject ed = endpoint_data(env, w);
    if ((*env)->ExceptionCheck(env)) return RC_ERROR;
    nc_node *kh = nc_child(w->scratch, "keyhash");
    (*env)->CallVoidMethod(env, w->type->ts, m_keyhash, ed, NC_PTR(kh), NULL, data, (jshort)1);
    if ((*env)->ExceptionCheck(env)) return RC_ERROR;
    size_t len;
    const void *v = nc_getb(kh, "value", &len);
    if (v) memcpy(key, v, len < 16 ? len : 16);
    return RC_OK;
}

/* sends a sample of writer w: to the readers of this process, to the spool, to captures */
int nc_publish(entity *w, const unsigned char *data, int len, const unsigned char *key, int state) {
    if (!w->enabled) return RC_NOT_ENABLED;
    sample s;
    char k[40];
    int i;
    memset(&s, 0, sizeof s);
    s.data = (unsigned char *)data;
    s.len = len;
    memcpy(s.key, key, 16);
    memcpy(s.writer_guid, w->guid, 16);
    memcpy(s.participant_guid, w->parent->parent->guid, 16);
    memcpy(s.topic_guid, w->topic->guid, 16);
    pthread_mutex_lock(&w->lock);
    s.seq = ++w->seq;
    pthread_mutex_unlock(&w->lock);
    int64_t t = now_ns();
    s.src_sec = t / 1000000000;
    s.src_nsec = (int32_t)(t % 1000000000);
    s.state = state;
    s.valid = state == 1;
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", key[i]);
    if (state == 1) nc_setb(nc_child(w->scratch, "instance_data"), k, data, (size_t)len);
    deliver_local(w, &s);
    spool_write(w->domain_id, w->name, w->type_name, &s);
    nc_capture(w, &s);
    return RC_OK;
}

int nc_write(JNIEnv *env, entity *w, jobject data) {
    return nc_write_state(env, w, data, NULL, 1);
}

int nc_write_state(JNIEnv *env, entity *w, jobject data, const unsigned char *given_key, int state) {
    if (!w || !w->type) return RC_BAD_PARAMETER;
    if (!data) {
        /* a dispose or unregister by instance handle: the bytes last written for it */
        char k[40];
        int i;
        size_t len;
        if (!given_key) return RC_BAD_PARAMETER;
        for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", given_key[i]);
        const void *b = nc_getb(nc_child(w->scratch, "instance_data"), k, &len);
        if (!b) return RC_BAD_PARAMETER;
        return nc_publish(w, b, (int)len, given_key, state);
    }
    if (!w->enabled) return RC_NOT_ENABLED;
    if (!w->type->ts) {
        nc_set_error("this type has no Java plugin");
        return RC_UNSUPPORTED;
    }
    if (!java_ids(env)) return RC_ERROR;
    pthread_mutex_lock(&w->lock);
    int rc = RC_ERROR;
    jobject out = stream_of(env, w);
    jobject ed = out ? endpoint_data(env, w) : NULL;
    jint size = out && !(*env)->ExceptionCheck(env)
        ? (*env)->CallIntMethod(env, w->type->ts, m_size, ed, JNI_TRUE, (jshort)1, 0, data) : -1;
    if (size > 0 && !(*env)->ExceptionCheck(env)) {
        unsigned char *buf = malloc((size_t)size), key[16];
        jint n = (*env)->CallIntMethod(env, w->type->ts, m_serialize, ed, data, out, JNI_TRUE,
                                       (jshort)1, JNI_TRUE, NULL, JNI_FALSE,
                                       (jlong)(intptr_t)buf, size, size);
        if (!(*env)->ExceptionCheck(env) && n > 0) {
            rc = nc_key_of(env, w, data, key);
            if (rc == RC_OK) rc = nc_publish(w, buf, n, key, state);
        } else if (n <= 0 && !(*env)->ExceptionCheck(env)) {
            nc_set_error("the sample did not fit its serialized size");
        }
        free(buf);
    }
    pthread_mutex_unlock(&w->lock);
    return rc;
}

jint NC(DataWriterImpl, DDS_DataWriter_write_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jbyteArray hv, jint hl, jint hvalid) {
    (void)c; (void)hv; (void)hl; (void)hvalid;
    return nc_write(env, ENT(w), data);
}

jint NC(DataWriterImpl, DDS_DataWriter_write_w_timestamp_untypedI)(JNIEnv *env, jclass c, jlong w, jobject data, jbyteArray hv, jint hl, jint hvalid, jlong sec, jint nsec) {
    (void)c; (void)hv; (void)hl; (void)hvalid; (void)sec; (void)nsec;
    return nc_write(env, ENT(w), data);
}

/* ---- read and take ---- */

static void mark_seen(entity *r, sample *s);
static int view_new(entity *r, sample *s);
static int matches_states(entity *r, sample *s, int sample_states, int view_states, int instance_states);

/* ---- application acknowledgment: a reader whose QoS asks for it acknowledges the samples it was
   given, and those samples of the writer are then app-acknowledged. Samples are delivered at
   write, so the protocol's acknowledgment is never waited for. ---- */

static pthread_mutex_t acks_lock = PTHREAD_MUTEX_INITIALIZER;

static void ack_key(char *k, const unsigned char *guid, int64_t seq) {
    int i;
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", guid[i]);
    sprintf(k + 32, ":%lld", (long long)seq);
}

/* the key of a sample identity or sample info: its writer's GUID and sequence number */
static void ack_key_of(char *k, nc_node *guid, nc_node *sn) {
    unsigned char g[16] = { 0 };
    size_t l;
    const void *v = nc_getb(guid, "value", &l);
    if (v) memcpy(g, v, l < 16 ? l : 16);
    ack_key(k, g, (nc_geti(sn, "high") << 32) | (uint32_t)nc_geti(sn, "low"));
}

/* a Java SampleInfo handed back (to acknowledge it): the fields that fill_info sets and the ranks */
void NC(SampleInfo, DDS_SampleInfo_push_to_nativeI)(JNIEnv *env, jclass c, jlong info, jint ss, jint vs, jint is, jint dgc, jint nwgc, jint sr, jint gr, jint agr, jboolean valid, jint flag) {
    (void)env; (void)c;
    nc_node *n = NC_NODE(info);
    nc_seti(n, "sample_state", ss);
    nc_seti(n, "view_state", vs);
    nc_seti(n, "instance_state", is);
    nc_seti(n, "disposed_generation_count", dgc);
    nc_seti(n, "no_writers_generation_count", nwgc);
    nc_seti(n, "sample_rank", sr);
    nc_seti(n, "generation_rank", gr);
    nc_seti(n, "absolute_generation_rank", agr);
    nc_seti(n, "valid_data", valid);
    nc_seti(n, "flag", flag);
}

static void acknowledge(const char *k) {
    pthread_mutex_lock(&acks_lock);
    nc_seti(nc_child(nc_globals(), "app_acks"), k, 1);
    pthread_mutex_unlock(&acks_lock);
}

jint NC(DataReaderImpl, DDS_DataReader_acknowledge_sample)(JNIEnv *env, jclass c, jlong r, jlong info, jlong response) {
    (void)env; (void)c; (void)response;
    char k[64];
    if (!r || !info) return RC_BAD_PARAMETER;
    ack_key_of(k, nc_child(NC_NODE(info), "source_guid"), nc_child(NC_NODE(info), "publication_sequence_number"));
    pthread_mutex_lock(&ENT(r)->lock);
    nc_seti(nc_child(&ENT(r)->node, "delivered"), k, 0);
    pthread_mutex_unlock(&ENT(r)->lock);
    acknowledge(k);
    return RC_OK;
}

jint NC(DataReaderImpl, DDS_DataReader_acknowledge_all)(JNIEnv *env, jclass c, jlong r, jlong response) {
    (void)env; (void)c; (void)response;
    struct field *f;
    if (!r) return RC_BAD_PARAMETER;
    pthread_mutex_lock(&ENT(r)->lock);
    for (f = nc_child(&ENT(r)->node, "delivered")->fields; f; f = f->next)
        if (f->i) { acknowledge(f->name); f->i = 0; }
    pthread_mutex_unlock(&ENT(r)->lock);
    return RC_OK;
}

jint NC(DataWriterImpl, DDS_DataWriter_is_sample_app_acknowledged)(JNIEnv *env, jclass c, jlong w, jlong result, jlong identity) {
    (void)env; (void)c;
    char k[64];
    if (!w || !result || !identity) return RC_BAD_PARAMETER;
    ack_key_of(k, nc_child(NC_NODE(identity), "writer_guid"), nc_child(NC_NODE(identity), "sequence_number"));
    pthread_mutex_lock(&acks_lock);
    nc_seti(NC_NODE(result), "value", nc_geti(nc_child(nc_globals(), "app_acks"), k));
    pthread_mutex_unlock(&acks_lock);
    return RC_OK;
}

jint NC(DataWriterImpl, DDS_DataWriter_wait_for_sample_acknowledgment)(JNIEnv *env, jclass c, jlong w, jlong identity, jlong timeout) {
    (void)env; (void)c; (void)timeout;
    return w && identity ? RC_OK : RC_BAD_PARAMETER;
}

/* the last sequence number received from a writer, as the caller sets it: the reader takes that
   writer's samples up to it as received, and enqueue drops them */
jint NC(DataReaderImpl, DDS_DataReader_set_last_publication_sequence_number)(JNIEnv *env, jclass c, jlong r, jbyteArray hv, jint hl, jint valid, jint mode, jint high, jlong low) {
    (void)c; (void)mode;
    unsigned char guid[16] = { 0 };
    char k[40];
    int i;
    if (!r || !hv || !valid) return RC_BAD_PARAMETER;
    (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)guid);
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", guid[i]);
    nc_seti(nc_child(&ENT(r)->node, "last_seq"), k, ((int64_t)high << 32) | (uint32_t)low);
    return RC_OK;
}

static void fill_info(entity *r, nc_node *info, sample *s) {
    nc_seti(info, "sample_state", s->read ? 1 : 2);        /* READ / NOT_READ */
    nc_seti(info, "view_state", view_new(r, s) ? 1 : 2);   /* NEW / NOT_NEW */
    nc_seti(info, "instance_state", s->state);
    nc_seti(info, "valid_data", s->valid);
    nc_seti(info, "flag", 0);
    nc_node *ih = nc_child(info, "instance_handle");
    nc_setb(ih, "value", s->key, 16);
    nc_seti(ih, "length", 16);
    nc_seti(ih, "is_valid", r->type->has_key ? 1 : 0);
    nc_node *ph = nc_child(info, "publication_handle");
    nc_setb(ph, "value", s->writer_guid, 16);
    nc_seti(ph, "length", 16);
    nc_seti(ph, "is_valid", 1);
    nc_setb(nc_child(info, "source_guid"), "value", s->writer_guid, 16);
    nc_setb(nc_child(info, "publication_virtual_guid"), "value", s->writer_guid, 16);
    nc_node *st = nc_child(info, "source_timestamp");
    nc_seti(st, "sec", s->src_sec);
    nc_seti(st, "nanosec", s->src_nsec);
    nc_node *rt = nc_child(info, "reception_timestamp");
    nc_seti(rt, "sec", s->rcv_sec);
    nc_seti(rt, "nanosec", s->rcv_nsec);
    nc_node *sn = nc_child(info, "publication_sequence_number");
    nc_seti(sn, "high", (int32_t)(s->seq >> 32));
    nc_seti(sn, "low", (uint32_t)s->seq);
    nc_copy(nc_child(info, "publication_virtual_sequence_number"), sn);
    if (nc_geti(nc_child(r->qos, "reliability"), "acknowledgment_kind") != 0) {
        char k[64];   /* given to a reader that acknowledges: to be acknowledged */
        ack_key(k, s->writer_guid, s->seq);
        nc_seti(nc_child(&r->node, "delivered"), k, 1);
    }
}

/* the Java plugin fills `holder` (an ObjectHolder) from the sample's bytes */
static int deserialize(JNIEnv *env, entity *r, jobject holder, sample *s) {
    jobject in = stream_of(env, r);
    jobject ed = in ? endpoint_data(env, r) : NULL;
    if (!in || (*env)->ExceptionCheck(env)) return RC_ERROR;
    jshort encap = (jshort)((s->data[0] << 8) | s->data[1]);
    (*env)->CallIntMethod(env, r->type->ts, m_deserialize, ed, holder, -1, in, JNI_TRUE, JNI_TRUE,
                          NULL, (jlong)(intptr_t)s->data, s->len, encap, JNI_FALSE);
    return (*env)->ExceptionCheck(env) ? RC_ERROR : RC_OK;
}

static void unlink_sample(entity *r, sample *s) {
    sample **q;
    for (q = &r->queue; *q; q = &(*q)->next)
        if (*q == s) { *q = s->next; break; }
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_next_sample_untypedI)(JNIEnv *env, jclass c, jlong rp, jlongArray results, jobject received, jboolean is_native, jint take) {
    (void)c;
    entity *r = ENT(rp);
    if (!r || !received) return RC_BAD_PARAMETER;
    if (!r->enabled) return RC_NOT_ENABLED;
    if (is_native != (r->type->native_type != NULL) || (!is_native && !r->type->ts)) {
        nc_set_error("samples of this type are not read this way");
        return RC_UNSUPPORTED;
    }
    if (!is_native && !java_ids(env)) return RC_ERROR;
    pthread_mutex_lock(&r->lock);
    r->status_changes &= ~DATA_AVAILABLE_STATUS;   /* read and take reset it */
    sample *s;
    for (s = r->queue; s && s->read; s = s->next) {}
    if (!s) {
        pthread_mutex_unlock(&r->lock);
        return RC_NO_DATA;
    }
    if (is_native) {
        /* into the reader's scratch sample, from which the Java side copies */
        long scratch = (long)nc_geti(&r->node, "scratchpad_data");
        int rc = scratch && s->len > 0 ? nc_native_decode(r->type, scratch, s->data, s->len) : RC_OK;
        if (rc == RC_OK) {
            nc_node *info = nc_child(r->scratch, "next_sample_info");
            fill_info(r, info, s);
            mark_seen(r, s);
            jlong v[4] = { scratch, 1, 0, NC_PTR(info) };
            (*env)->SetLongArrayRegion(env, results, 0, 4, v);
            if (take) { unlink_sample(r, s); free(s->data); free(s); }
            else s->read = 1;
        }
        pthread_mutex_unlock(&r->lock);
        return rc;
    }
    jobject holder = (*env)->AllocObject(env, c_holder);
    (*env)->SetObjectField(env, holder, f_holder_value, received);
    int rc = s->len > 0 ? deserialize(env, r, holder, s) : RC_OK;
    if (rc == RC_OK) {
        nc_node *info = nc_child(r->scratch, "next_sample_info");
        fill_info(r, info, s);
        mark_seen(r, s);
        jlong v[4] = { 0, 1, 0, NC_PTR(info) };
        (*env)->SetLongArrayRegion(env, results, 0, 4, v);
        if (take) {
            unlink_sample(r, s);
            free(s->data);
            free(s);
        } else {
            s->read = 1;
        }
    }
    pthread_mutex_unlock(&r->lock);
    return rc;
}

/* A loan: the samples taken, each deserialized into its own holder made by the Java plugin, and
   the sample infos; freed by return_loan. */
typedef struct loan {
    jobject *holders;        /* samples of Java types */
    long *natives;           /* samples of native types (DynamicData) */
    nc_node **infos;
    int n;
    nc_node *info_seq;
} loan;

static void free_loaned(JNIEnv *env, loan *l, int i) {
    jobject info = nc_geto(l->infos[i], "user_object");
    if (info) (*env)->DeleteGlobalRef(env, info);
    if (l->holders[i]) (*env)->DeleteGlobalRef(env, l->holders[i]);
    if (l->natives[i]) nc_native_delete(l->natives[i]);
    nc_node_free(l->infos[i]);
}

jlong NC(AbstractDataReaderDelegate, get_native_type_instanceI)(JNIEnv *env, jclass c, jlong array, jint i) {
    (void)env; (void)c;
    loan *l = (loan *)(intptr_t)array;
    return l && i >= 0 && i < l->n ? (jlong)l->natives[i] : 0;
}

void NC(DataReaderImpl, initialize_scratchpad_data)(JNIEnv *env, jclass c, jlong r, jlong data) {
    (void)env; (void)c;
    if (r) nc_seti(&ENT(r)->node, "scratchpad_data", data);
}

jobject NC(SampleInfo, DDS_SampleInfo_get_loaned_sampleinfo_user_objectI)(JNIEnv *env, jclass c, jlong info) {
    (void)c;
    jobject o = info ? nc_geto(NC_NODE(info), "user_object") : NULL;
    return o ? (*env)->NewLocalRef(env, o) : NULL;
}

static void mark_seen(entity *r, sample *s) {
    char k[40];
    int i;
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", s->key[i]);
    nc_seti(nc_child(&r->node, "instances"), k, 1);
}

/* an instance is NEW until a sample of it has been read or taken */
static int view_new(entity *r, sample *s) {
    char k[40];
    int i;
    for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", s->key[i]);
    return nc_geti(nc_child(&r->node, "instances"), k) == 0;
}

static int matches_states(entity *r, sample *s, int sample_states, int view_states, int instance_states) {
    int ss = s->read ? 1 : 2, vs = view_new(r, s) ? 1 : 2;
    return (sample_states & ss) && (view_states & vs) && (instance_states & s->state);
}

int nc_read_or_take(JNIEnv *env, entity *r, jlongArray results, int max_samples, int sample_states,
                    int view_states, int instance_states, const unsigned char *key, int next, int take,
                    condition *query) {
    if (!r) return RC_BAD_PARAMETER;
    if (!r->enabled) return RC_NOT_ENABLED;
    int native = r->type->native_type != NULL;
    if (!native && !r->type->ts) return RC_UNSUPPORTED;
    if (!native && !java_ids(env)) return RC_ERROR;
    if (native && !java_ids(env)) return RC_ERROR;   /* SampleInfo objects are made either way */
    pthread_mutex_lock(&r->lock);
    r->status_changes &= ~DATA_AVAILABLE_STATUS;   /* read and take reset it */
    int n = 0, cap = 0, rc = RC_OK;
    sample *s, *next_s;
    unsigned char inst[16];
    const unsigned char *want = key;
    if (next) {
        /* the instance after the one given: the smallest key above it that has samples */
        int found = 0;
        for (s = r->queue; s; s = s->next)
            if ((!key || memcmp(s->key, key, 16) > 0) && matches_states(r, s, sample_states, view_states, instance_states)
                && (!found || memcmp(s->key, inst, 16) < 0) && query_passes(r, query, s)) {
                memcpy(inst, s->key, 16);
                found = 1;
            }
        if (!found) { pthread_mutex_unlock(&r->lock); return RC_NO_DATA; }
        want = inst;
    }
    loan *l = calloc(1, sizeof *l);
    unsigned char *keys = NULL;   /* of the samples returned: their instances are then seen */
    for (s = r->queue; s && (max_samples < 0 || n < max_samples); s = next_s) {
        next_s = s->next;
        if (!matches_states(r, s, sample_states, view_states, instance_states)) continue;
        if (want && memcmp(s->key, want, 16) != 0) continue;
        if (!query_passes(r, query, s)) continue;
        if (n == cap) {
            cap = cap ? cap * 2 : 8;
            l->holders = realloc(l->holders, sizeof(jobject) * (size_t)cap);
            l->infos = realloc(l->infos, sizeof(nc_node *) * (size_t)cap);
            keys = realloc(keys, 16 * (size_t)cap);
            l->natives = realloc(l->natives, sizeof(long) * (size_t)cap);
        }
        if (native) {
            l->natives[n] = nc_native_new(r->type);
            l->holders[n] = NULL;
            if (s->len > 0 && nc_native_decode(r->type, l->natives[n], s->data, s->len) != RC_OK) {
                nc_native_delete(l->natives[n]);
                rc = RC_ERROR;
                break;
            }
        } else {
            jobject holder = (*env)->CallObjectMethod(env, r->type->ts, m_create_data, endpoint_data(env, r));
            if ((*env)->ExceptionCheck(env) || !holder || (s->len > 0 && deserialize(env, r, holder, s) != RC_OK)) {
                rc = RC_ERROR;
                break;
            }
            l->holders[n] = (*env)->NewGlobalRef(env, holder);
            l->natives[n] = 0;
            (*env)->DeleteLocalRef(env, holder);
        }
        l->infos[n] = nc_node_new();
        fill_info(r, l->infos[n], s);
        /* the Java SampleInfo that stands for this loaned info */
        jobject info = (*env)->NewObject(env, c_info, m_info_ctor);
        if (!info) {
            nc_node_free(l->infos[n]);
            if (l->holders[n]) (*env)->DeleteGlobalRef(env, l->holders[n]);
            if (l->natives[n]) nc_native_delete(l->natives[n]);
            rc = RC_ERROR;
            break;
        }
        nc_seto(l->infos[n], "user_object", (*env)->NewGlobalRef(env, info));
        (*env)->DeleteLocalRef(env, info);
        memcpy(keys + 16 * n, s->key, 16);
        n++;
        if (take) {
            unlink_sample(r, s);
            free(s->data);
            free(s);
        } else {
            s->read = 1;
        }
    }
    for (int i = 0; i < n; i++) {
        sample k;
        memcpy(k.key, keys + 16 * i, 16);
        mark_seen(r, &k);
    }
    free(keys);
    pthread_mutex_unlock(&r->lock);
    l->n = n;
    if (rc == RC_OK && n == 0) rc = RC_NO_DATA;
    if (rc != RC_OK) {
        int i;
        for (i = 0; i < n; i++) free_loaned(env, l, i);
        free(l->holders); free(l->natives); free(l->infos); free(l);
        return rc;
    }
    l->info_seq = nc_node_new();
    nc_seti(l->info_seq, "loan", (int64_t)(intptr_t)l);
    jlong v[4] = { (jlong)(intptr_t)l, n, NC_PTR(l->info_seq), (jlong)(intptr_t)l };
    (*env)->SetLongArrayRegion(env, results, 0, 4, v);
    return RC_OK;
}

jint NC(DataReaderImpl, DDS_DataReader_read_or_take_untypedI)(JNIEnv *env, jclass c, jlong rp, jlongArray results, jint max_samples, jint sample_states, jint view_states, jint instance_states, jint take) {
    (void)c;
    return nc_read_or_take(env, ENT(rp), results, max_samples, sample_states, view_states, instance_states, NULL, 0, take, NULL);
}

jint NC(DataReaderImpl, DDS_DataReader_return_loan_untypedI)(JNIEnv *env, jclass c, jlong rp, jlong data, jlong length, jlong infos) {
    (void)c; (void)rp; (void)length; (void)infos;
    loan *l = (loan *)(intptr_t)data;
    int i;
    if (!l) return RC_OK;
    for (i = 0; i < l->n; i++) free_loaned(env, l, i);
    free(l->holders); free(l->natives); free(l->infos);
    /* the info sequence node stays: the Java side may still hold its pointer */
    nc_seti(l->info_seq, "loan", 0);
    free(l);
    return RC_OK;
}

/* native data arrays and sample-info arrays are loans (see above) */
jobject NC(LoanableSequence, getSampleHolder)(JNIEnv *env, jclass c, jlong array, jint i) {
    (void)c;
    loan *l = (loan *)(intptr_t)array;
    return l && i >= 0 && i < l->n ? (*env)->NewLocalRef(env, l->holders[i]) : NULL;
}

static loan *loan_of_seq(jlong seq) {
    return seq ? (loan *)(intptr_t)nc_geti(NC_NODE(seq), "loan") : NULL;
}

jint NC(SampleInfoSeq, DDS_SampleInfoSeq_get_length)(JNIEnv *env, jclass c, jlong seq) {
    (void)env; (void)c;
    loan *l = loan_of_seq(seq);
    return l ? l->n : 0;
}

jlong NC(SampleInfoSeq, DDS_SampleInfoSeq_get_reference)(JNIEnv *env, jclass c, jlong seq, jint i) {
    (void)env; (void)c;
    loan *l = loan_of_seq(seq);
    return l && i >= 0 && i < l->n ? NC_PTR(l->infos[i]) : 0;
}

jlong NC(SampleInfoSeq, get_reference_from_array)(JNIEnv *env, jclass c, jlong array, jint i) {
    (void)env; (void)c;
    loan *l = (loan *)(intptr_t)array;
    return l && i >= 0 && i < l->n ? NC_PTR(l->infos[i]) : 0;
}

jboolean NC(SampleInfoSeq, DDS_SampleInfoSeq_unloan)(JNIEnv *env, jclass c, jlong seq) {
    (void)env; (void)c; (void)seq;
    return JNI_TRUE;
}

/* ---- WaitSet: conditions are checked when woken by new samples or status changes ---- */

static int triggered(JNIEnv *env, condition *k);

typedef struct waitset { condition **conds; int n; nc_node *property; } waitset;

typedef struct condseq { condition **items; int len, max; } condseq;

int nc_condition_triggered(condition *k) {
    if (k->kind == 2) return k->trigger;
    if (!k->owner) return 0;
    if (k->kind == 1) {
        /* a read condition: a sample in the reader that its masks select */
        sample *s;
        int hit = 0;
        pthread_mutex_lock(&k->owner->lock);
        for (s = k->owner->queue; s && !hit; s = s->next)
            hit = matches_states(k->owner, s, k->sample_states, k->view_states, k->instance_states)
                && query_passes(k->owner, k, s);
        pthread_mutex_unlock(&k->owner->lock);
        return hit;
    }
    return triggered(NULL, k);
}

static int triggered(JNIEnv *env, condition *k) {
    if (k->kind != 0) return nc_condition_triggered(k);
    if (!k->owner) return 0;
    int changes;
    pthread_mutex_lock(&k->owner->lock);
    changes = k->owner->status_changes;
    pthread_mutex_unlock(&k->owner->lock);
    (void)env;
    return (changes & k->enabled_statuses) != 0;
}

jlong NC(WaitSet, DDS_WaitSet_new)(JNIEnv *env, jobject self) {
    (void)env; (void)self;
    waitset *w = calloc(1, sizeof(waitset));
    w->property = nc_node_new();
    nc_seti(w->property, "max_event_count", 1);   /* as a new WaitSetProperty_t holds */
    return (jlong)(intptr_t)w;
}

jlong NC(WaitSet, DDS_WaitSet_new_ex)(JNIEnv *env, jobject self, jlong prop) {
    jlong w = NC(WaitSet, DDS_WaitSet_new)(env, self);
    if (prop) nc_copy(((waitset *)(intptr_t)w)->property, NC_NODE(prop));
    return w;
}

jint NC(WaitSet, DDS_WaitSet_delete)(JNIEnv *env, jobject self, jlong ws) {
    (void)env; (void)self;
    waitset *w = (waitset *)(intptr_t)ws;
    if (w) { free(w->conds); nc_node_free(w->property); free(w); }
    return RC_OK;
}

jint NC(WaitSet, DDS_WaitSet_attach_condition)(JNIEnv *env, jobject self, jlong ws, jlong cond) {
    (void)env; (void)self;
    waitset *w = (waitset *)(intptr_t)ws;
    int i;
    if (!w || !cond) return RC_BAD_PARAMETER;
    for (i = 0; i < w->n; i++) if (w->conds[i] == (condition *)(intptr_t)cond) return RC_OK;
    w->conds = realloc(w->conds, sizeof(condition *) * (size_t)(w->n + 1));
    w->conds[w->n++] = (condition *)(intptr_t)cond;
    return RC_OK;
}

jint NC(WaitSet, DDS_WaitSet_detach_condition)(JNIEnv *env, jobject self, jlong ws, jlong cond) {
    (void)env; (void)self;
    waitset *w = (waitset *)(intptr_t)ws;
    int i;
    if (!w) return RC_BAD_PARAMETER;
    for (i = 0; i < w->n; i++)
        if (w->conds[i] == (condition *)(intptr_t)cond) {
            w->conds[i] = w->conds[--w->n];
            return RC_OK;
        }
    return RC_PRECONDITION_NOT_MET;
}

static void seq_put(condseq *q, condition **items, int n) {
    if (n > q->max) {
        q->items = realloc(q->items, sizeof(condition *) * (size_t)n);
        q->max = n;
    }
    if (n) memcpy(q->items, items, sizeof(condition *) * (size_t)n);
    q->len = n;
}

jint NC(WaitSet, DDS_WaitSet_get_conditions)(JNIEnv *env, jobject self, jlong ws, jlong seq) {
    (void)env; (void)self;
    waitset *w = (waitset *)(intptr_t)ws;
    if (!w || !seq) return RC_BAD_PARAMETER;
    seq_put((condseq *)(intptr_t)seq, w->conds, w->n);
    return RC_OK;
}

jint NC(WaitSet, DDS_WaitSet_wait)(JNIEnv *env, jobject self, jlong ws, jlong seq, jint sec, jint nsec) {
    (void)self;
    waitset *w = (waitset *)(intptr_t)ws;
    if (!w || !seq) return RC_BAD_PARAMETER;
    struct timespec end;
    clock_gettime(CLOCK_REALTIME, &end);
    end.tv_sec += sec;
    end.tv_nsec += nsec;
    while (end.tv_nsec >= 1000000000) { end.tv_sec++; end.tv_nsec -= 1000000000; }
    condition **hit = malloc(sizeof(condition *) * (size_t)(w->n + 1));
    for (;;) {
        int i, n = 0;
        for (i = 0; i < w->n; i++) if (triggered(env, w->conds[i])) hit[n++] = w->conds[i];
        if (n) {
            seq_put((condseq *)(intptr_t)seq, hit, n);
            free(hit);
            return RC_OK;
        }
        struct timespec now;
        clock_gettime(CLOCK_REALTIME, &now);
        if (now.tv_sec > end.tv_sec || (now.tv_sec == end.tv_sec && now.tv_nsec >= end.tv_nsec)) break;
        pthread_mutex_lock(&wake_lock);
        pthread_cond_timedwait(&wake, &wake_lock, &end);
        pthread_mutex_unlock(&wake_lock);
    }
    free(hit);
    seq_put((condseq *)(intptr_t)seq, NULL, 0);
    return RC_TIMEOUT;
}

/* the property is kept as set; waits end on the first trigger whatever it holds */
jint NC(WaitSet, DDS_WaitSet_set_property)(JNIEnv *env, jobject self, jlong ws, jlong p) {
    (void)env; (void)self;
    if (!ws || !p) return RC_BAD_PARAMETER;
    nc_copy(((waitset *)(intptr_t)ws)->property, NC_NODE(p));
    return RC_OK;
}

jint NC(WaitSet, DDS_WaitSet_get_property)(JNIEnv *env, jobject self, jlong ws, jlong p) {
    (void)env; (void)self;
    if (!ws || !p) return RC_BAD_PARAMETER;
    nc_copy(NC_NODE(p), ((waitset *)(intptr_t)ws)->property);
    return RC_OK;
}

jlong NC(WaitSet, get_scratchpad_waitset_propertyI)(JNIEnv *env, jobject self) {
    (void)env; (void)self;
    return NC_PTR(nc_node_new());
}

void NC(WaitSet, return_scratchpad_waitset_propertyI)(JNIEnv *env, jobject self, jlong p) {
    (void)env; (void)self;
    nc_node_free(NC_NODE(p));
}

jlong NC(ConditionSeq, DDS_new_empty_sequence)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    return (jlong)(intptr_t)calloc(1, sizeof(condseq));
}
void NC(ConditionSeq, destroyNativeSequence)(JNIEnv *env, jobject self, jlong p) {
    (void)env; (void)self;
    condseq *q = (condseq *)(intptr_t)p;
    if (q) { free(q->items); free(q); }
}
jint NC(ConditionSeq, DDS_ConditionSeq_get_maximum)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? ((condseq *)(intptr_t)p)->max : 0; }
jint NC(ConditionSeq, DDS_ConditionSeq_get_length)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? ((condseq *)(intptr_t)p)->len : 0; }
jint NC(ConditionSeq, DDS_ConditionSeq_set_maximum)(JNIEnv *env, jclass c, jlong p, jint max) {
    (void)env; (void)c;
    condseq *q = (condseq *)(intptr_t)p;
    if (!q || max < q->len) return 0;
    q->items = realloc(q->items, sizeof(condition *) * (size_t)(max ? max : 1));
    q->max = max;
    return 1;
}
jint NC(ConditionSeq, DDS_ConditionSeq_set_length)(JNIEnv *env, jclass c, jlong p, jint len) {
    (void)env; (void)c;
    condseq *q = (condseq *)(intptr_t)p;
    if (!q || len > q->max) return 0;
    if (len > q->len) memset(q->items + q->len, 0, sizeof(condition *) * (size_t)(len - q->len));
    q->len = len;
    return 1;
}
jlong NC(ConditionSeq, DDS_ConditionSeq_get_reference)(JNIEnv *env, jclass c, jlong p, jint i) {
    (void)env; (void)c;
    condseq *q = (condseq *)(intptr_t)p;
    return q && i >= 0 && i < q->len ? (jlong)(intptr_t)&q->items[i] : 0;
}
jlong NC(ConditionSeq, DDS_ConditionSeq_get)(JNIEnv *env, jclass c, jlong p, jint i) {
    (void)env; (void)c;
    condseq *q = (condseq *)(intptr_t)p;
    return q && i >= 0 && i < q->len ? (jlong)(intptr_t)q->items[i] : 0;
}
void NC(ConditionSeq, DDS_ConditionSeq_set)(JNIEnv *env, jclass c, jlong ref, jlong cond) {
    (void)env; (void)c;
    if (ref) *(condition **)(intptr_t)ref = (condition *)(intptr_t)cond;
}
jobject NC(ConditionSeq, get_condition)(JNIEnv *env, jclass c, jlong cond) {
    (void)c;
    condition *k = (condition *)(intptr_t)cond;
    return k && k->java ? (*env)->NewLocalRef(env, k->java) : NULL;
}

/* the bytes of a sample of this reader's or writer's type into target */
int nc_deserialize_into(JNIEnv *env, entity *e, jobject target, const unsigned char *data, int len) {
    if (!e->type || !e->type->ts || len <= 0) return RC_BAD_PARAMETER;
    if (!java_ids(env)) return RC_ERROR;
    jobject ed = endpoint_data(env, e);
    if ((*env)->ExceptionCheck(env)) return RC_ERROR;
    jobject in = (*env)->NewObject(env, c_in, (*env)->GetMethodID(env, c_in, "<init>", "(IZZ)V"), 1024, JNI_TRUE, JNI_FALSE);
    jobject holder = (*env)->AllocObject(env, c_holder);
    if (!in || !holder) return RC_ERROR;
    (*env)->SetObjectField(env, holder, f_holder_value, target);
    jshort encap = (jshort)((data[0] << 8) | data[1]);
    (*env)->CallIntMethod(env, e->type->ts, m_deserialize, ed, holder, -1, in, JNI_TRUE, JNI_TRUE,
                          NULL, (jlong)(intptr_t)data, len, encap, JNI_FALSE);
    return (*env)->ExceptionCheck(env) ? RC_ERROR : RC_OK;
}
