/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Versions, diagnostics (timing, heap monitoring over the stand-in's own memory, network
 * capture of the samples this process sends) and QoS printing.
 */
#include "core.h"
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* ---- versions: the stand-in goes with the Java library of this repository (7.3.0.0) ---- */

#define NC_VERSION_MAJOR 7
#define NC_VERSION_MINOR 3
#define NC_VERSION_RELEASE 0
#define NC_VERSION_REVISION 0
#define NC_VERSION_STRING "7.3.0.0"

static void put_version(JNIEnv *env, jintArray out) {
    jint v[4] = { NC_VERSION_MAJOR, NC_VERSION_MINOR, NC_VERSION_RELEASE, NC_VERSION_REVISION };
    if (out) (*env)->SetIntArrayRegion(env, out, 0, 4, v);
}

void NC(Version, get_core_library_versions)(JNIEnv *env, jobject self, jintArray out) { (void)self; put_version(env, out); }
void NC(Version, get_c_library_versions)(JNIEnv *env, jobject self, jintArray out) { (void)self; put_version(env, out); }
void NC(Version, get_java_library_versions)(JNIEnv *env, jobject self, jintArray out) { (void)self; put_version(env, out); }
void NC(Version, get_product_versions)(JNIEnv *env, jobject self, jintArray out) { (void)self; put_version(env, out); }
jstring NC(Version, get_jni_library_build_number_string)(JNIEnv *env, jobject self) {
    (void)self;
    return (*env)->NewStringUTF(env, "NDDSJNI_" NC_VERSION_STRING " (native stand-in, built " __DATE__ ")");
}
jstring NC(Version, get_core_library_build_number_string)(JNIEnv *env, jobject self) {
    (void)self;
    return (*env)->NewStringUTF(env, "NDDSCORE_" NC_VERSION_STRING " (native stand-in, built " __DATE__ ")");
}
jstring NC(Version, get_c_library_build_number_string)(JNIEnv *env, jobject self) {
    (void)self;
    return (*env)->NewStringUTF(env, "NDDSC_" NC_VERSION_STRING " (native stand-in, built " __DATE__ ")");
}

/* ---- timing ---- */

static volatile long spin_sink;

void NC(Utility, spinI)(JNIEnv *env, jclass c, jlong count) {
    (void)env; (void)c;
    jlong i;
    for (i = 0; i < count; i++) spin_sink++;
}

/* spins of spinI in one microsecond, measured over 10 ms */
jlong NC(Utility, get_spin_per_microsecond)(JNIEnv *env, jclass c) {
    struct timespec a, b;
    jlong spins = 1000;
    double us;
    for (;;) {
        clock_gettime(CLOCK_MONOTONIC, &a);
        NC(Utility, spinI)(env, c, spins);
        clock_gettime(CLOCK_MONOTONIC, &b);
        us = (b.tv_sec - a.tv_sec) * 1e6 + (b.tv_nsec - a.tv_nsec) / 1e3;
        if (us >= 10000 || spins > ((jlong)1 << 40)) break;
        spins *= 2;
    }
    jlong r = (jlong)(spins / us);
    return r > 0 ? r : 1;
}

/* ---- heap monitoring: the field-store memory of the stand-in ---- */

static int heap_enabled, heap_paused;
static nc_node *heap_params;

jboolean NC(HeapMonitoring, enable)(JNIEnv *env, jclass c) { (void)env; (void)c; heap_enabled = 1; heap_paused = 0; return JNI_TRUE; }
jboolean NC(HeapMonitoring, enable_w_paramsI)(JNIEnv *env, jclass c, jlong params) {
    if (params) {
        if (!heap_params) heap_params = nc_node_new();
        nc_copy(heap_params, NC_NODE(params));
    }
    return NC(HeapMonitoring, enable)(env, c);
}
void NC(HeapMonitoring, disable)(JNIEnv *env, jclass c) { (void)env; (void)c; heap_enabled = 0; }
jboolean NC(HeapMonitoring, pause)(JNIEnv *env, jclass c) { (void)env; (void)c; if (!heap_enabled) return JNI_FALSE; heap_paused = 1; return JNI_TRUE; }
jboolean NC(HeapMonitoring, resume)(JNIEnv *env, jclass c) { (void)env; (void)c; if (!heap_enabled) return JNI_FALSE; heap_paused = 0; return JNI_TRUE; }
jboolean NC(HeapMonitoring, enable_function_history)(JNIEnv *env, jclass c) { (void)env; (void)c; return JNI_FALSE; }

jboolean NC(HeapMonitoring, take_heap_snapshot)(JNIEnv *env, jclass c, jstring file, jboolean history) {
    (void)c; (void)history;
    if (!heap_enabled || !file) return JNI_FALSE;
    const char *name = (*env)->GetStringUTFChars(env, file, NULL);
    FILE *f = fopen(name, "w");
    (*env)->ReleaseStringUTFChars(env, file, name);
    if (!f) return JNI_FALSE;
    nc_stats st;
    nc_store_stats(&st);
    fprintf(f, "native stand-in heap snapshot\nnodes: %ld\nfields: %ld\nbytes: %ld\n",
            st.nodes, st.fields, st.bytes);
    return fclose(f) == 0;
}

jboolean NC(Utility, enable_heap_monitoring)(JNIEnv *env, jclass c) { return NC(HeapMonitoring, enable)(env, c); }
void NC(Utility, disable_heap_monitoring)(JNIEnv *env, jclass c) { NC(HeapMonitoring, disable)(env, c); }
jboolean NC(Utility, pause_heap_monitoring)(JNIEnv *env, jclass c) { return NC(HeapMonitoring, pause)(env, c); }
jboolean NC(Utility, resume_heap_monitoring)(JNIEnv *env, jclass c) { return NC(HeapMonitoring, resume)(env, c); }
jboolean NC(Utility, take_heap_snapshot)(JNIEnv *env, jclass c, jstring file, jboolean selective) { return NC(HeapMonitoring, take_heap_snapshot)(env, c, file, selective); }
jboolean NC(Utility, enable_function_history)(JNIEnv *env, jclass c) { return NC(HeapMonitoring, enable_function_history)(env, c); }

/* ---- network capture: the samples this process sends, one line each ---- */

typedef struct capture { entity *participant; FILE *f; char *name; int paused; struct capture *next; } capture;
static pthread_mutex_t capture_lock = PTHREAD_MUTEX_INITIALIZER;
static int capture_enabled;
static capture *captures;

static capture **find_capture(entity *p) {
    capture **c;
    for (c = &captures; *c; c = &(*c)->next)
        if ((*c)->participant == p) return c;
    return c;
}

static jboolean capture_start(JNIEnv *env, entity *p, jstring file) {
    if (!capture_enabled || !file) return JNI_FALSE;
    const char *name = (*env)->GetStringUTFChars(env, file, NULL);
    pthread_mutex_lock(&capture_lock);
    capture **c = find_capture(p);
    jboolean ok = JNI_FALSE;
    if (!*c) {
        FILE *f = fopen(name, "w");
        if (f) {
            *c = calloc(1, sizeof(capture));
            (*c)->participant = p;
            (*c)->f = f;
            (*c)->name = strdup(name);
            ok = JNI_TRUE;
        }
    }
    pthread_mutex_unlock(&capture_lock);
    (*env)->ReleaseStringUTFChars(env, file, name);
    return ok;
}

static jboolean capture_stop(entity *p) {
    pthread_mutex_lock(&capture_lock);
    capture **c = find_capture(p), *x = *c;
    if (x) { *c = x->next; fclose(x->f); free(x->name); free(x); }
    pthread_mutex_unlock(&capture_lock);
    return x ? JNI_TRUE : JNI_FALSE;
}

static jboolean capture_pause(entity *p, int paused) {
    pthread_mutex_lock(&capture_lock);
    capture *c = *find_capture(p);
    if (c) c->paused = paused;
    pthread_mutex_unlock(&capture_lock);
    return c ? JNI_TRUE : JNI_FALSE;
}

void nc_capture(entity *w, const sample *s) {
    capture *c;
    entity *p = w->parent ? w->parent->parent : NULL;
    pthread_mutex_lock(&capture_lock);
    for (c = captures; c; c = c->next) {
        int i;
        if (c->paused || (c->participant && c->participant != p)) continue;
        fprintf(c->f, "%lld.%09d domain=%d topic=%s type=%s writer=", (long long)s->src_sec,
                (int)s->src_nsec, w->domain_id, w->name, w->type_name);
        for (i = 0; i < 16; i++) fprintf(c->f, "%02x", s->writer_guid[i]);
        fprintf(c->f, " seq=%lld bytes=%d ", (long long)s->seq, s->len);
        for (i = 0; i < s->len; i++) fprintf(c->f, "%02x", s->data[i]);
        fputc('\n', c->f);
        fflush(c->f);
    }
    pthread_mutex_unlock(&capture_lock);
}

jboolean NC(NetworkCapture, enable)(JNIEnv *env, jclass c) { (void)env; (void)c; capture_enabled = 1; return JNI_TRUE; }
jboolean NC(NetworkCapture, disable)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    if (captures) return JNI_FALSE; /* captures still running */
    capture_enabled = 0;
    return JNI_TRUE;
}
jboolean NC(NetworkCapture, set_default_paramsI)(JNIEnv *env, jclass c, jlong params) {
    (void)env; (void)c;
    if (params) nc_copy(nc_child(nc_globals(), "capture_params"), NC_NODE(params));
    return JNI_TRUE;
}
jboolean NC(NetworkCapture, start)(JNIEnv *env, jclass c, jstring file) { (void)c; return capture_start(env, NULL, file); }
jboolean NC(NetworkCapture, start_w_paramsI)(JNIEnv *env, jclass c, jstring file, jlong params) { (void)c; (void)params; return capture_start(env, NULL, file); }
jboolean NC(NetworkCapture, start_for_participantI)(JNIEnv *env, jclass c, jlong p, jstring file) { (void)c; return capture_start(env, ENT(p), file); }
jboolean NC(NetworkCapture, start_w_params_for_participantI)(JNIEnv *env, jclass c, jlong p, jstring file, jlong params) { (void)c; (void)params; return capture_start(env, ENT(p), file); }
jboolean NC(NetworkCapture, stop)(JNIEnv *env, jclass c) { (void)env; (void)c; return capture_stop(NULL); }
jboolean NC(NetworkCapture, stop_for_participantI)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return capture_stop(ENT(p)); }
jboolean NC(NetworkCapture, pause)(JNIEnv *env, jclass c) { (void)env; (void)c; return capture_pause(NULL, 1); }
jboolean NC(NetworkCapture, resume)(JNIEnv *env, jclass c) { (void)env; (void)c; return capture_pause(NULL, 0); }
jboolean NC(NetworkCapture, pause_for_participantI)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return capture_pause(ENT(p), 1); }
jboolean NC(NetworkCapture, resume_for_participantI)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return capture_pause(ENT(p), 0); }
jstring NC(NetworkCapture, get_filenameI)(JNIEnv *env, jclass c, jlong p) {
    (void)c;
    pthread_mutex_lock(&capture_lock);
    capture *x = *find_capture(ENT(p));
    if (!x) x = *find_capture(NULL);
    jstring s = x ? (*env)->NewStringUTF(env, x->name) : NULL;
    pthread_mutex_unlock(&capture_lock);
    return s;
}

/* ---- QoS printing: the fields of a QoS node as XML elements, only those that differ from the
   base QoS when one is given ---- */

typedef struct buf { char *s; size_t len, cap; } buf;

static void put(buf *b, const char *s) {
    size_t n = strlen(s);
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
    memcpy(b->s + b->len, s, n + 1);
    b->len += n;
}

static void indent(buf *b, int n) { while (n-- > 0) put(b, "    "); }

static void tag(char *out, size_t n, const char *name) {
    size_t i;
    for (i = 0; name[i] && name[i] != '[' && i + 1 < n; i++) out[i] = name[i];
    out[i] = 0;
}

/* returns whether anything was printed */
static int print_node(buf *b, const nc_node *q, const nc_node *base, int depth) {
    const struct field *f;
    const struct field *order[512];
    int n = 0, i, printed = 0;
    for (f = q->fields; f && n < 512; f = f->next) order[n++] = f;
    for (i = n - 1; i >= 0; i--) {  /* in the order the fields were first set */
        char t[128], v[64];
        f = order[i];
        if (f->name[0] == '[' || f->kind == 4 /* object */) continue;
        tag(t, sizeof t, f->name);
        if (f->kind == 5) {
            buf inner = { 0 };
            const nc_node *bc = base && nc_has((nc_node *)base, f->name) ? nc_child((nc_node *)base, f->name) : NULL;
            if (print_node(&inner, f->p, bc, depth + 1)) {
                indent(b, depth); put(b, "<"); put(b, t); put(b, ">\n");
                put(b, inner.s);
                indent(b, depth); put(b, "</"); put(b, t); put(b, ">\n");
                printed = 1;
            }
            free(inner.s);
            continue;
        }
        if (base && nc_field_equal(f, (nc_node *)base)) continue;
        indent(b, depth); put(b, "<"); put(b, t); put(b, ">");
        if (f->kind == 0) { snprintf(v, sizeof v, "%lld", (long long)f->i); put(b, v); }
        else if (f->kind == 1) { snprintf(v, sizeof v, "%g", f->d); put(b, v); }
        else if (f->kind == 2 && f->p) put(b, f->p);
        else if (f->kind == 3) {
            size_t k;
            for (k = 0; k < f->len; k++) { snprintf(v, sizeof v, "%02x", ((unsigned char *)f->p)[k]); put(b, v); }
        }
        put(b, "</"); put(b, t); put(b, ">\n");
        printed = 1;
    }
    return printed;
}

static jstring qos_to_string(JNIEnv *env, const char *root, jlong qos, jlong base, jlong format) {
    buf b = { 0 };
    int standalone = format ? (int)nc_geti(NC_NODE(format), "is_standalone") : 1;
    int depth = format ? (int)nc_geti(NC_NODE(format), "indent") : 0;
    put(&b, "");
    if (standalone) { indent(&b, depth); put(&b, "<"); put(&b, root); put(&b, ">\n"); }
    print_node(&b, NC_NODE(qos), base ? NC_NODE(base) : NULL, depth + (standalone ? 1 : 0));
    if (standalone) { indent(&b, depth); put(&b, "</"); put(&b, root); put(&b, ">\n"); }
    jstring s = (*env)->NewStringUTF(env, b.s);
    free(b.s);
    return s;
}

#define QOS_PRINT(Cls, root) \
jstring NC(Cls, to_string_w_params)(JNIEnv *env, jclass c, jlong q, jlong b, jlong f) { (void)c; return qos_to_string(env, root, q, b, f); }
QOS_PRINT(DomainParticipantFactoryQos, "participant_factory_qos")
QOS_PRINT(DomainParticipantQos, "participant_qos")
QOS_PRINT(TopicQos, "topic_qos")
QOS_PRINT(PublisherQos, "publisher_qos")
QOS_PRINT(SubscriberQos, "subscriber_qos")
QOS_PRINT(DataWriterQos, "datawriter_qos")
QOS_PRINT(DataReaderQos, "datareader_qos")
