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

/* ---- the logger: verbosity per category, print format, mode, output file ---- */

static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *log_out;

static nc_node *logger(jlong l) { return l ? NC_NODE(l) : nc_child(nc_globals(), "logger"); }

jlong NC(Logger, NDDS_Config_Logger_get_instance)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    nc_node *l = nc_child(nc_globals(), "logger");
    if (!nc_has(l, "verbosity")) nc_seti(l, "verbosity", 3); /* NDDS_CONFIG_LOG_VERBOSITY_ERROR */
    return NC_PTR(l);
}

jint NC(Logger, NDDS_Config_Logger_get_verbosity)(JNIEnv *env, jclass c, jlong l) {
    (void)env; (void)c;
    return (jint)nc_geti(logger(l), "verbosity");
}

jint NC(Logger, NDDS_Config_Logger_get_verbosity_by_category)(JNIEnv *env, jclass c, jlong l, jint cat) {
    (void)env; (void)c;
    nc_node *n = logger(l);
    char k[32];
    snprintf(k, sizeof k, "verbosity[%d]", cat);
    return (jint)(nc_has(n, k) ? nc_geti(n, k) : nc_geti(n, "verbosity"));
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

jboolean NC(Logger, NDDS_Config_Logger_set_output_file)(JNIEnv *env, jclass c, jlong l, jstring path) {
    (void)c; (void)l;
    FILE *f = NULL;
    if (path) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        f = fopen(p, "a");
        (*env)->ReleaseStringUTFChars(env, path, p);
        if (!f) return JNI_FALSE;
    }
    pthread_mutex_lock(&log_lock);
    if (log_out) fclose(log_out);
    log_out = f;
    pthread_mutex_unlock(&log_lock);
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

static void log_msg(JNIEnv *env, const char *level, jstring msg) {
    if (!msg) return;
    const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
    pthread_mutex_lock(&log_lock);
    fprintf(log_out ? log_out : stderr, "%s: %s\n", level, m);
    if (log_out) fflush(log_out);
    pthread_mutex_unlock(&log_lock);
    (*env)->ReleaseStringUTFChars(env, msg, m);
}

#define LOG_LEVEL(fn, text) \
void NC(Logger, NDDS_Config_Logger_##fn)(JNIEnv *env, jclass c, jlong l, jstring msg) { (void)c; (void)l; log_msg(env, text, msg); }
LOG_LEVEL(emergency, "EMERGENCY")
LOG_LEVEL(alert, "ALERT")
LOG_LEVEL(critical, "CRITICAL")
LOG_LEVEL(error, "ERROR")
LOG_LEVEL(warning, "WARNING")
LOG_LEVEL(notice, "NOTICE")
LOG_LEVEL(informational, "INFO")
LOG_LEVEL(debug, "DEBUG")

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
    static const char *names[] = { "FATAL", "ERROR", "WARNING", "LOCAL", "REMOTE", "DEBUG" };
    if (level < 0 || level > 5) return;
    if (!(module_instrumentation("DDS") & (1 << level)) || !(module_submodules("DDS") & submodule)) return;
    const char *m = method ? (*env)->GetStringUTFChars(env, method, NULL) : "";
    const char *t = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : "";
    pthread_mutex_lock(&log_lock);
    fprintf(log_out ? log_out : stderr, "[%s] %s:%s\n", names[level], m, t);
    if (log_out) fflush(log_out);
    pthread_mutex_unlock(&log_lock);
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

jint NC(XTypesComplianceMask, get_native_xtypes_compliance_maskI)(JNIEnv *env, jclass c) {
    (void)env; (void)c;
    return xtypes_mask;
}

void NC(XTypesComplianceMask, push_to_nativeI)(JNIEnv *env, jclass c, jint mask) {
    (void)env; (void)c;
    xtypes_mask = mask;
}
