/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Natives of the library's other jobs as their use calls them: copying between Java and
 * native buffers, octet sequences, the logger's settings and output, the RTPS well-known ports.
 */
#include "core.h"
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>
#include <time.h>

/* ---- string sequences ---- */

void nc_set_strings(JNIEnv *env, nc_node *n, const char *name, jobjectArray a) {
    nc_node *q = nc_child(n, name);
    jsize i, len = a ? (*env)->GetArrayLength(env, a) : 0;
    nc_seti(q, "length", len);
    for (i = 0; i < len; i++) {
        char k[32];
        jstring s = (*env)->GetObjectArrayElement(env, a, i);
        const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
        snprintf(k, sizeof k, "[%d]", (int)i);
        nc_sets(q, k, c);
        if (s) { (*env)->ReleaseStringUTFChars(env, s, c); (*env)->DeleteLocalRef(env, s); }
    }
}

jobjectArray nc_get_strings(JNIEnv *env, nc_node *n, const char *name) {
    nc_node *q = nc_child(n, name);
    jsize i, len = (jsize)nc_geti(q, "length");
    jobjectArray a = (*env)->NewObjectArray(env, len, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (i = 0; i < len && a; i++) {
        char k[32];
        snprintf(k, sizeof k, "[%d]", (int)i);
        const char *c = nc_gets(q, k);
        if (c) {
            jstring s = (*env)->NewStringUTF(env, c);
            (*env)->SetObjectArrayElement(env, a, i, s);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    return a;
}

/* ---- CDR buffers ---- */

void NC(CdrBuffer, flushToNative)(JNIEnv *env, jclass c, jlong dst, jbyteArray src, jint n) {
    (void)c;
    if (dst && src && n > 0) (*env)->GetByteArrayRegion(env, src, 0, n, (jbyte *)(intptr_t)dst);
}

void NC(CdrBuffer, flushToJava)(JNIEnv *env, jclass c, jbyteArray dst, jlong src, jint n) {
    (void)c;
    if (dst && src && n > 0) (*env)->SetByteArrayRegion(env, dst, 0, n, (const jbyte *)(intptr_t)src);
}

/* ---- octet sequences (user data, topic data, group data): the bytes of a policy node ---- */

static jfieldID byteseq_field(JNIEnv *env, jobject seq, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, seq);
    jfieldID f = NULL;
    while (c && !f) {
        f = (*env)->GetFieldID(env, c, name, sig);
        if (!f) { (*env)->ExceptionClear(env); c = (*env)->GetSuperclass(env, c); }
    }
    return f;
}

jint NC(ByteSeq, push_bytes_to_nativeI)(JNIEnv *env, jobject self, jlong node) {
    jclass c = (*env)->GetObjectClass(env, self);
    jmethodID size = (*env)->GetMethodID(env, c, "size", "()I");
    jmethodID arr = (*env)->GetMethodID(env, c, "toArrayByte", "([B)[B");
    if (!size || !arr) { (*env)->ExceptionClear(env); return RC_UNSUPPORTED; }
    jint n = (*env)->CallIntMethod(env, self, size);
    jbyteArray a = (*env)->CallObjectMethod(env, self, arr, NULL);
    if ((*env)->ExceptionCheck(env) || !a) return RC_ERROR;
    jbyte *b = (*env)->GetByteArrayElements(env, a, NULL);
    nc_setb(NC_NODE(node), "value", b, (size_t)n);
    (*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
    return RC_OK;
}

jint NC(ByteSeq, pull_bytes_from_nativeI)(JNIEnv *env, jobject self, jlong node) {
    size_t n;
    const void *b = nc_getb(NC_NODE(node), "value", &n);
    jclass c = (*env)->GetObjectClass(env, self);
    jmethodID clear = (*env)->GetMethodID(env, c, "clear", "()V");
    jmethodID add = (*env)->GetMethodID(env, c, "addAllByte", "([BII)Z");
    if (!clear || !add) { (*env)->ExceptionClear(env); return RC_UNSUPPORTED; }
    (*env)->CallVoidMethod(env, self, clear);
    if (n) {
        jbyteArray a = (*env)->NewByteArray(env, (jsize)n);
        (*env)->SetByteArrayRegion(env, a, 0, (jsize)n, b);
        (*env)->CallBooleanMethod(env, self, add, a, 0, (jint)n);
    }
    (void)byteseq_field;
    return (*env)->ExceptionCheck(env) ? RC_ERROR : RC_OK;
}

/* the response data a reader sends with an acknowledgment: its ByteSeq `value` */
static jobject ack_value(JNIEnv *env, jobject self) {
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "value", "Lcom/lornevex/dds/infrastructure/ByteSeq;");
    return f ? (*env)->GetObjectField(env, self, f) : NULL;
}

jint NC(AckResponseData_t, push_bytes_to_nativeI)(JNIEnv *env, jobject self, jlong node) {
    jobject v = ack_value(env, self);
    return v ? NC(ByteSeq, push_bytes_to_nativeI)(env, v, node) : RC_ERROR;
}

jint NC(AckResponseData_t, pull_bytes_from_nativeI)(JNIEnv *env, jobject self, jlong node) {
    jobject v = ack_value(env, self);
    return v ? NC(ByteSeq, pull_bytes_from_nativeI)(env, v, node) : RC_ERROR;
}

/* ---- RTPS well-known ports: the two port mappings, filled with their standard values ---- */

static jlong ports(const char *name, int unicast_builtin, int unicast_user) {
    nc_node *p = nc_child(nc_globals(), name);
    if (!nc_has(p, "port_base")) {
        nc_seti(p, "port_base", 7400);
        nc_seti(p, "domain_id_gain", 250);
        nc_seti(p, "participant_id_gain", 2);
        nc_seti(p, "builtin_multicast_port_offset", 0);
        nc_seti(p, "builtin_unicast_port_offset", unicast_builtin);
        nc_seti(p, "user_multicast_port_offset", 1);
        nc_seti(p, "user_unicast_port_offset", unicast_user);
    }
    return NC_PTR(p);
}

jlong NC(RtpsWellKnownPorts_t, DDS_INTEROPERABLE_RTPS_WELL_KNOWN_PORTS)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    return ports("interoperable_ports", 10, 11);
}

jlong NC(RtpsWellKnownPorts_t, DDS_RTI_BACKWARDS_COMPATIBLE_RTPS_WELL_KNOWN_PORTS)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    return ports("backwards_compatible_ports", 3, 3);
}

/* ---- the logger: verbosity per category, print format, mode, and where messages go: an
   installed device (a Java LoggerDevice), else a file or a rotating set of files, else stderr ---- */

static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *log_out;
static char *set_prefix, *set_suffix;
static int set_capacity, set_files, set_index;
static long set_written;
static jobject log_device;

static nc_node *logger(jlong l) { return l ? NC_NODE(l) : nc_child(nc_globals(), "logger"); }

jlong NC(Logger, NDDS_Config_Logger_get_instance)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    nc_node *l = nc_child(nc_globals(), "logger");
    if (!nc_has(l, "verbosity")) nc_seti(l, "verbosity", 3); /* NDDS_CONFIG_LOG_VERBOSITY_ERROR */
    return NC_PTR(l);
}

static int verbosity(int category) {
    nc_node *n = logger(NC(Logger, NDDS_Config_Logger_get_instance)(NULL, NULL));
    char k[32];
    snprintf(k, sizeof k, "verbosity[%d]", category);
    return (int)(nc_has(n, k) ? nc_geti(n, k) : nc_geti(n, "verbosity"));
}

static void open_set_file(void) {
    char *name = malloc(strlen(set_prefix) + strlen(set_suffix) + 16);
    sprintf(name, "%s%d%s", set_prefix, set_index + 1, set_suffix);
    if (log_out) fclose(log_out);
    log_out = fopen(name, "w");
    set_written = 0;
    free(name);
}

/* one message, to the device or the output */
static void emit(JNIEnv *env, int level, int facility, const char *text) {
    static const char *names[] = { "FATAL", "ERROR", "WARNING", "LOCAL", "REMOTE", "DEBUG" };
    pthread_mutex_lock(&log_lock);
    jobject device = log_device && env ? (*env)->NewLocalRef(env, log_device) : NULL;
    if (!device && !(nc_geti(logger(0), "mode") & 1)) {
        FILE *f = log_out ? log_out : stderr;
        int n = fprintf(f, "[%s] %s\n", names[level], text);
        if (log_out) {
            fflush(log_out);
            set_written += n > 0 ? n : 0;
            if (set_prefix && set_written >= set_capacity) {
                set_index = (set_index + 1) % set_files;
                open_set_file();
            }
        }
    }
    pthread_mutex_unlock(&log_lock);
    if (device) {
        nc_node *m = nc_node_new();
        struct timespec ts;
        clock_gettime(CLOCK_REALTIME, &ts);
        nc_sets(nc_child(m, "text"), "value", text);
        nc_seti(m, "level", level);
        nc_seti(m, "facility", facility);
        nc_seti(nc_child(m, "timestamp"), "sec", ts.tv_sec);
        nc_seti(nc_child(m, "timestamp"), "nanosec", ts.tv_nsec);
        jclass c = (*env)->GetObjectClass(env, device);
        jmethodID w = (*env)->GetMethodID(env, c, "write", "(J)V");
        if (w) (*env)->CallVoidMethod(env, device, w, NC_PTR(m));
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, device);
        nc_node_free(m);
    }
}

jint NC(Logger, NDDS_Config_Logger_get_verbosity)(JNIEnv *env, jclass c, jlong l) {
    (void)env; (void)c;
    return (jint)nc_geti(logger(l), "verbosity");
}

jint NC(Logger, NDDS_Config_Logger_get_verbosity_by_category)(JNIEnv *env, jclass c, jlong l, jint cat) {
    (void)env; (void)c; (void)l;
    return verbosity(cat);
}

void NC(Logger, NDDS_Config_Logger_set_verbosity)(JNIEnv *env, jclass c, jlong l, jint v) {
    (void)env; (void)c;
    nc_node *n = logger(l);
    int cat;
    nc_seti(n, "verbosity", v);
    for (cat = 0; cat < 16; cat++) {
        char k[32];
        snprintf(k, sizeof k, "verbosity[%d]", cat);
        if (nc_has(n, k)) nc_seti(n, k, v);
    }
}

void NC(Logger, NDDS_Config_Logger_set_verbosity_by_category)(JNIEnv *env, jclass c, jlong l, jint cat, jint v) {
    (void)env; (void)c;
    nc_seti_i(logger(l), "verbosity", cat, v);
}

static jboolean set_file(FILE *f) {
    pthread_mutex_lock(&log_lock);
    if (log_out) fclose(log_out);
    log_out = f;
    free(set_prefix); free(set_suffix);
    set_prefix = set_suffix = NULL;
    pthread_mutex_unlock(&log_lock);
    return JNI_TRUE;
}

jboolean NC(Logger, NDDS_Config_Logger_set_output_file)(JNIEnv *env, jclass c, jlong l, jstring path) {
    (void)c; (void)l;
    FILE *f = NULL;
    if (path) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        f = fopen(p, "a");
        (*env)->ReleaseStringUTFChars(env, path, p);
        if (!f) return JNI_FALSE;
    }
    return set_file(f);
}

/* files <prefix>1<suffix> ... <prefix><max_files><suffix>, each up to max_capacity bytes */
jboolean NC(Logger, NDDS_Config_Logger_set_output_file_set)(JNIEnv *env, jclass c, jlong l, jstring prefix, jstring suffix, jint capacity, jint files) {
    (void)c; (void)l;
    if (!prefix) return set_file(NULL);
    if (capacity <= 0 || files <= 0) return JNI_FALSE;
    const char *p = (*env)->GetStringUTFChars(env, prefix, NULL);
    const char *s = suffix ? (*env)->GetStringUTFChars(env, suffix, NULL) : "";
    set_file(NULL);
    pthread_mutex_lock(&log_lock);
    set_prefix = strdup(p);
    set_suffix = strdup(s);
    set_capacity = capacity;
    set_files = files;
    set_index = 0;
    open_set_file();
    jboolean ok = log_out != NULL;
    pthread_mutex_unlock(&log_lock);
    (*env)->ReleaseStringUTFChars(env, prefix, p);
    if (suffix) (*env)->ReleaseStringUTFChars(env, suffix, s);
    return ok;
}

jlong NC(LoggerDeviceImpl, initialize_native_deviceI)(JNIEnv *env, jobject self) {
    return (jlong)(intptr_t)(*env)->NewGlobalRef(env, self);
}

void NC(LoggerDeviceImpl, destroy_native_deviceI)(JNIEnv *env, jobject self, jlong d) {
    (void)self;
    if (d) (*env)->DeleteGlobalRef(env, (jobject)(intptr_t)d);
}

jboolean NC(Logger, NDDS_Config_Logger_set_output_device)(JNIEnv *env, jclass c, jlong l, jlong d) {
    (void)c; (void)l;
    pthread_mutex_lock(&log_lock);
    jobject old = log_device;
    log_device = d ? (*env)->NewGlobalRef(env, (jobject)(intptr_t)d) : NULL;
    pthread_mutex_unlock(&log_lock);
    if (old) {
        /* the device replaced is closed */
        jclass k = (*env)->GetObjectClass(env, old);
        jmethodID m = (*env)->GetMethodID(env, k, "close", "()V");
        if (m) (*env)->CallVoidMethod(env, old, m);
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteGlobalRef(env, old);
    }
    return JNI_TRUE;
}

jint NC(Logger, NDDS_Config_Logger_get_print_format)(JNIEnv *env, jclass c, jlong l) {
    (void)env; (void)c;
    return (jint)nc_geti(logger(l), "print_format");
}

jboolean NC(Logger, NDDS_Config_Logger_set_print_format)(JNIEnv *env, jclass c, jlong l, jint f) {
    (void)env; (void)c;
    nc_seti(logger(l), "print_format", f);
    return JNI_TRUE;
}

jint NC(Logger, NDDS_Config_Logger_get_print_format_by_log_level)(JNIEnv *env, jclass c, jlong l, jint level) {
    (void)env; (void)c;
    nc_node *n = logger(l);
    char k[40];
    snprintf(k, sizeof k, "print_format[%d]", level);
    return (jint)(nc_has(n, k) ? nc_geti(n, k) : nc_geti(n, "print_format"));
}

jboolean NC(Logger, NDDS_Config_Logger_set_print_format_by_log_level)(JNIEnv *env, jclass c, jlong l, jint f, jint level) {
    (void)env; (void)c;
    nc_seti_i(logger(l), "print_format", level, f);
    return JNI_TRUE;
}

jboolean NC(Logger, NDDS_Config_Logger_set_mode)(JNIEnv *env, jclass c, jlong l, jint mode) {
    (void)env; (void)c;
    nc_seti(logger(l), "mode", mode);
    return JNI_TRUE;
}

/* the application's own messages: category USER, facility USER */
static void user_msg(JNIEnv *env, int level, jstring msg) {
    if (!msg || !(verbosity(7) & (1 << level))) return;
    const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
    emit(env, level, 1, m);
    (*env)->ReleaseStringUTFChars(env, msg, m);
}

#define LOG_LEVEL(fn, level) \
void NC(Logger, NDDS_Config_Logger_##fn)(JNIEnv *env, jclass c, jlong l, jstring msg) { (void)c; (void)l; user_msg(env, level, msg); }
LOG_LEVEL(emergency, 0)
LOG_LEVEL(alert, 0)
LOG_LEVEL(critical, 0)
LOG_LEVEL(error, 1)
LOG_LEVEL(warning, 2)
LOG_LEVEL(notice, 3)
LOG_LEVEL(informational, 3)
LOG_LEVEL(debug, 5)

void NC(ActivityContext, NDDS_Config_ActivityContext_set_attribute_mask)(JNIEnv *env, jclass c, jint mask) {
    (void)env; (void)c;
    nc_seti(logger(0), "activity_context_mask", mask);
}

/* ---- module loggers: a submodule and an instrumentation bitmap per module; the
   instrumentation follows the logger's verbosity until set (bit n enables log level n) ---- */

static nc_node *module(const char *name) { return nc_child(nc_child(nc_globals(), "log_modules"), name); }

static jint module_instrumentation(const char *name) {
    nc_node *m = module(name);
    return (jint)(nc_has(m, "instrumentation") ? nc_geti(m, "instrumentation")
                                                : nc_geti(NC_NODE(NC(Logger, NDDS_Config_Logger_get_instance)(NULL, NULL)), "verbosity"));
}

static jint module_submodules(const char *name) {
    nc_node *m = module(name);
    return (jint)(nc_has(m, "submodule") ? nc_geti(m, "submodule") : -1);
}

#define MODULE_LOGGER(Cls, name)                                                                  \
jint NC(Cls, getSubmoduleBitmap)(JNIEnv *env, jobject self) { (void)env; (void)self; return module_submodules(name); } \
jint NC(Cls, getInstrumentationBitmap)(JNIEnv *env, jobject self) { (void)env; (void)self; return module_instrumentation(name); } \
void NC(Cls, setBitmaps)(JNIEnv *env, jobject self, jint submodules, jint instrumentation) {       \
    (void)env; (void)self;                                                                        \
    nc_seti(module(name), "submodule", submodules);                                               \
    nc_seti(module(name), "instrumentation", instrumentation);                                    \
}

MODULE_LOGGER(DdsModuleLogger, "DDS")
MODULE_LOGGER(CdrModuleLogger, "CDR")
MODULE_LOGGER(ClockModuleLogger, "CLOCK")
MODULE_LOGGER(CommEndModuleLogger, "COMMEND")
MODULE_LOGGER(CoreVersionModuleLogger, "CORE_VERSION")
MODULE_LOGGER(DiscoveryModuleLogger, "DISC")
MODULE_LOGGER(EventModuleLogger, "EVENT")
MODULE_LOGGER(MigModuleLogger, "MIG")
MODULE_LOGGER(NetIoModuleLogger, "NETIO")
MODULE_LOGGER(OsApiModuleLogger, "OSAPI")
MODULE_LOGGER(PresentationModuleLogger, "PRES")
MODULE_LOGGER(RedaModuleLogger, "REDA")
MODULE_LOGGER(TransportModuleLogger, "TRANSPORT")

void NC(DdsModuleLogger, logNative)(JNIEnv *env, jclass c, jint level, jint submodule, jstring method, jstring msg) {
    (void)c;
    if (level < 0 || level > 5) return;
    if (!(module_instrumentation("DDS") & (1 << level)) || !(module_submodules("DDS") & submodule)) return;
    const char *m = method ? (*env)->GetStringUTFChars(env, method, NULL) : "";
    const char *t = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : "";
    char *text = malloc(strlen(m) + strlen(t) + 2);
    sprintf(text, "%s:%s", m, t);
    emit(env, level, 23, text);
    free(text);
    if (method) (*env)->ReleaseStringUTFChars(env, method, m);
    if (msg) (*env)->ReleaseStringUTFChars(env, msg, t);
}

/* ---- strings inside native structs: a string field is a node holding its value ---- */

jstring NC(StringHelper, dup_native_stringI)(JNIEnv *env, jclass c, jlong p) {
    (void)c;
    const char *s = p ? nc_gets(NC_NODE(p), "value") : NULL;
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

jstring NC(StringHelper, dup_native_wstringI)(JNIEnv *env, jclass c, jlong p) {
    return NC(StringHelper, dup_native_stringI)(env, c, p);
}

jint NC(StringHelper, replace_native_stringI)(JNIEnv *env, jclass c, jlong p, jstring v) {
    (void)c;
    if (!p) return RC_BAD_PARAMETER;
    const char *s = v ? (*env)->GetStringUTFChars(env, v, NULL) : NULL;
    nc_sets(NC_NODE(p), "value", s);
    if (s) (*env)->ReleaseStringUTFChars(env, v, s);
    return RC_OK;
}

jint NC(StringHelper, replace_native_wstringI)(JNIEnv *env, jclass c, jlong p, jstring v) {
    return NC(StringHelper, replace_native_stringI)(env, c, p, v);
}

void NC(StringHelper, free_native_stringI)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    if (p) nc_sets(NC_NODE(p), "value", NULL);
}

/* ---- the process's XTypes compliance mask; starts as XTypesComplianceMask.COMPLIANCE_MASK_DEFAULT ---- */

static int xtypes_mask = 0x4;

int nc_xtypes_mask(void) { return xtypes_mask; }

jint NC(XTypesComplianceMask, get_native_xtypes_compliance_maskI)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    return xtypes_mask;
}

void NC(XTypesComplianceMask, push_to_nativeI)(JNIEnv *env, jclass c, jint mask) {
    (void)env; (void)c;
    xtypes_mask = mask;
}

/* ---- data representation: the encapsulation for a representation (-1 auto, 0 XCDR, 2 XCDR2)
   that the allowed-representation mask (bit 0 XCDR, bit 2 XCDR2) admits; -1 if none ---- */

jshort NC(DataRepresentationQosPolicy, get_native_encapsulation)(JNIEnv *env, jclass c, jshort representation, jint allowed) {
    (void)env; (void)c;
    int le = 1; /* the byte order of this machine */
    le = *(char *)&le == 1;
    if (representation == -1) representation = (allowed & 1) ? 0 : (allowed & 4) ? 2 : 1;
    if (representation == 0 && (allowed & 1)) return le ? 1 : 0;  /* CDR */
    if (representation == 2 && (allowed & 4)) return le ? 7 : 6;  /* CDR2 */
    return -1;
}
