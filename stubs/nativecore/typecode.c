/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Native TypeCodes as field-store nodes: kind, name, extensibility, bounds, dimensions and
 * members, each type a member or alias refers to held as a copy in a child node. Type objects are
 * a canonical byte encoding of a TypeCode; two types are equivalent when their encodings are
 * equal, and assignable when they are equal under the comparison options given.
 */
#include "core.h"
#include <stdlib.h>
#include <string.h>

/* TCKind ordinals */
enum { TK_NULL, TK_SHORT, TK_LONG, TK_USHORT, TK_ULONG, TK_FLOAT, TK_DOUBLE, TK_BOOLEAN, TK_CHAR,
       TK_OCTET, TK_STRUCT, TK_UNION, TK_ENUM, TK_STRING, TK_SEQUENCE, TK_ARRAY, TK_ALIAS,
       TK_LONGLONG, TK_ULONGLONG, TK_LONGDOUBLE, TK_WCHAR, TK_WSTRING, TK_VALUE, TK_SPARSE,
       TK_INT8, TK_UINT8, TK_KINDS };

#define TC(p) NC_NODE(p)

static jlong tc_new(int kind, JNIEnv *env, jstring name) {
    nc_node *t = nc_node_new();
    nc_seti(t, "kind", kind);
    nc_seti(t, "top", 1);
    nc_seti(t, "member_count", 0);
    if (name) {
        const char *s = (*env)->GetStringUTFChars(env, name, NULL);
        nc_sets(t, "name", s);
        (*env)->ReleaseStringUTFChars(env, name, s);
    }
    return NC_PTR(t);
}

/* a copy of the type `from` kept by `owner` */
static void keep(nc_node *owner, const char *name, jlong from) {
    if (!from) return;
    nc_node *c = nc_child(owner, name);
    nc_copy(c, TC(from));
    nc_seti(c, "top", 0);
}

jlong NC(TypeCode, create_native_tc_list)(JNIEnv *env, jclass c) { (void)env; (void)c; return NC_PTR(nc_node_new()); }
void NC(TypeCode, delete_native_tc_list)(JNIEnv *env, jclass c, jlong l) { (void)env; (void)c; nc_node_free(TC(l)); }

jboolean NC(TypeCode, add_tc_native_library)(JNIEnv *env, jclass c, jlong l, jlong tc, jstring name) {
    (void)c;
    if (!l || !tc || !name) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    nc_seti(TC(l), s, tc);
    (*env)->ReleaseStringUTFChars(env, name, s);
    return JNI_TRUE;
}

jlong NC(TypeCode, lookup_native_tc)(JNIEnv *env, jclass c, jlong l, jstring name) {
    (void)c;
    if (!l || !name) return 0;
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    jlong tc = nc_geti(TC(l), s);
    (*env)->ReleaseStringUTFChars(env, name, s);
    return tc;
}

jlong NC(TypeCode, get_native_primitive_tc)(JNIEnv *env, jclass c, jint kind) {
    (void)env; (void)c;
    static nc_node *primitives[TK_KINDS];
    static pthread_mutex_t m = PTHREAD_MUTEX_INITIALIZER;
    if (kind < 0 || kind >= TK_KINDS) return 0;
    pthread_mutex_lock(&m);
    if (!primitives[kind]) {
        primitives[kind] = nc_node_new();
        nc_seti(primitives[kind], "kind", kind);
        nc_seti(primitives[kind], "member_count", 0);
    }
    pthread_mutex_unlock(&m);
    return NC_PTR(primitives[kind]);
}

jlong NC(TypeCode, create_native_enum_tc)(JNIEnv *env, jclass c, jstring name, jlong ext) {
    (void)c;
    jlong t = tc_new(TK_ENUM, env, name);
    nc_seti(TC(t), "extensibility", ext);
    return t;
}

jlong NC(TypeCode, create_native_struct_tc)(JNIEnv *env, jclass c, jstring name, jlong ext) {
    (void)c;
    jlong t = tc_new(TK_STRUCT, env, name);
    nc_seti(TC(t), "extensibility", ext);
    return t;
}

jlong NC(TypeCode, create_native_union_tc)(JNIEnv *env, jclass c, jstring name, jlong ext, jlong disc, jint default_index) {
    (void)c;
    jlong t = tc_new(TK_UNION, env, name);
    nc_seti(TC(t), "extensibility", ext);
    nc_seti(TC(t), "default_index", default_index);
    keep(TC(t), "discriminator", disc);
    return t;
}

jlong NC(TypeCode, create_native_value_tc)(JNIEnv *env, jclass c, jstring name, jlong ext, jshort modifier, jlong base) {
    (void)c;
    jlong t = tc_new(TK_VALUE, env, name);
    nc_seti(TC(t), "extensibility", ext);
    nc_seti(TC(t), "type_modifier", modifier);
    keep(TC(t), "base", base);
    return t;
}

jlong NC(TypeCode, create_native_sparse_tc)(JNIEnv *env, jclass c, jstring name, jshort modifier, jlong base) {
    (void)c;
    jlong t = tc_new(TK_SPARSE, env, name);
    nc_seti(TC(t), "type_modifier", modifier);
    keep(TC(t), "base", base);
    return t;
}

jlong NC(TypeCode, create_native_string_tc)(JNIEnv *env, jclass c, jint length) {
    (void)c;
    jlong t = tc_new(TK_STRING, env, NULL);
    nc_seti(TC(t), "length", length);
    return t;
}

jlong NC(TypeCode, create_native_wstring_tc)(JNIEnv *env, jclass c, jint length) {
    (void)c;
    jlong t = tc_new(TK_WSTRING, env, NULL);
    nc_seti(TC(t), "length", length);
    return t;
}

jlong NC(TypeCode, create_native_sequence_tc)(JNIEnv *env, jclass c, jint bound, jlong content) {
    (void)c;
    jlong t = tc_new(TK_SEQUENCE, env, NULL);
    nc_seti(TC(t), "length", bound);
    keep(TC(t), "content", content);
    return t;
}

jlong NC(TypeCode, create_native_array_tc)(JNIEnv *env, jclass c, jlong count, jintArray dims, jlong content) {
    (void)c;
    jlong t = tc_new(TK_ARRAY, env, NULL);
    jint d[64];
    jsize n = dims ? (*env)->GetArrayLength(env, dims) : 0;
    if (n > count) n = (jsize)count;
    if (n > 64) n = 64;
    if (n) (*env)->GetIntArrayRegion(env, dims, 0, n, d);
    nc_setb(TC(t), "dims", d, sizeof(jint) * (size_t)n);
    keep(TC(t), "content", content);
    return t;
}

jlong NC(TypeCode, create_native_alias_tc)(JNIEnv *env, jclass c, jstring name, jlong content, jboolean is_pointer) {
    (void)c;
    jlong t = tc_new(TK_ALIAS, env, name);
    nc_seti(TC(t), "is_pointer", is_pointer);
    keep(TC(t), "content", content);
    return t;
}

static nc_node *member(jlong tc, jlong i) {
    if (!tc || i < 0 || i >= nc_geti(TC(tc), "member_count")) return NULL;
    return nc_child_i(TC(tc), "member", (int)i);
}

static nc_node *new_member(JNIEnv *env, jlong tc, jstring name, jlong *index) {
    *index = nc_geti(TC(tc), "member_count");
    nc_node *m = nc_child_i(TC(tc), "member", (int)*index);
    const char *s = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    nc_sets(m, "name", s);
    if (s) (*env)->ReleaseStringUTFChars(env, name, s);
    nc_seti(TC(tc), "member_count", *index + 1);
    return m;
}

static int name_taken(JNIEnv *env, jlong tc, jstring name) {
    jlong i, n = nc_geti(TC(tc), "member_count");
    const char *s = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    int taken = 0;
    for (i = 0; s && i < n && !taken; i++) {
        const char *m = nc_gets(member(tc, i), "name");
        taken = m && strcmp(m, s) == 0;
    }
    if (s) (*env)->ReleaseStringUTFChars(env, name, s);
    return taken;
}

jlong NC(TypeCode, add_native_member_ex)(JNIEnv *env, jclass c, jlong tc, jstring name, jint id, jlong type, jbyte flags, jshort visibility, jboolean is_pointer, jshort bits) {
    (void)c;
    jlong i;
    if (!tc || !type || name_taken(env, tc, name)) return -1;
    nc_node *m = new_member(env, tc, name, &i);
    nc_seti(m, "id", id);
    nc_seti(m, "flags", flags);
    nc_seti(m, "visibility", visibility);
    nc_seti(m, "is_pointer", is_pointer);
    nc_seti(m, "bits", bits);
    keep(m, "type", type);
    return i;
}

jlong NC(TypeCode, add_native_member_to_enum)(JNIEnv *env, jclass c, jlong tc, jstring name, jint ordinal) {
    (void)c;
    jlong i;
    if (!tc || name_taken(env, tc, name)) return -1;
    nc_node *m = new_member(env, tc, name, &i);
    nc_seti(m, "ordinal", ordinal);
    return i;
}

jlong NC(TypeCode, add_native_member_to_union)(JNIEnv *env, jclass c, jlong tc, jstring name, jint id, jintArray labels, jlong count, jlong type, jboolean is_pointer) {
    (void)c;
    jlong i;
    if (!tc || !type || name_taken(env, tc, name)) return -1;
    nc_node *m = new_member(env, tc, name, &i);
    jint l[256];
    jsize n = labels ? (*env)->GetArrayLength(env, labels) : 0;
    if (n > count) n = (jsize)count;
    if (n > 256) n = 256;
    if (n) (*env)->GetIntArrayRegion(env, labels, 0, n, l);
    nc_setb(m, "labels", l, sizeof(jint) * (size_t)n);
    nc_seti(m, "id", id);
    nc_seti(m, "is_pointer", is_pointer);
    keep(m, "type", type);
    return i;
}

jlong NC(TypeCode, get_native_tc_member_annotations)(JNIEnv *env, jclass c, jlong tc, jlong i) {
    (void)env; (void)c;
    nc_node *m = member(tc, i);
    return m ? NC_PTR(nc_child(m, "annotations")) : 0;
}

static void tc_delete(jlong tc) {
    if (tc && nc_geti(TC(tc), "top")) nc_node_free(TC(tc));
}

void NC(TypeCode, delete_native_typecode)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; tc_delete(tc); }
void NC(TypeCodeFactory, DDS_TypeCodeFactory_delete_native_tc)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; tc_delete(tc); }
jint NC(TypeCodeFactory, DDS_TypeCodeFactory_finalize_instance)(JNIEnv *env, jclass c) { (void)env; (void)c; return RC_OK; }

/* ---- reading a native TypeCode ---- */

jint NC(TypeCodeFactory, native_kind)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return (jint)nc_geti(TC(tc), "kind"); }
jstring NC(TypeCodeFactory, native_name)(JNIEnv *env, jclass c, jlong tc) {
    (void)c;
    const char *s = nc_gets(TC(tc), "name");
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}
jint NC(TypeCodeFactory, native_extensibility_kind)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return (jint)nc_geti(TC(tc), "extensibility"); }
jint NC(TypeCodeFactory, native_member_count)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return (jint)nc_geti(TC(tc), "member_count"); }
jstring NC(TypeCodeFactory, native_member_name)(JNIEnv *env, jclass c, jlong tc, jlong i) {
    (void)c;
    const char *s = nc_gets(member(tc, i), "name");
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}
jbyte NC(TypeCodeFactory, native_member_flags)(JNIEnv *env, jclass c, jlong tc, jlong i) { (void)env; (void)c; return (jbyte)nc_geti(member(tc, i), "flags"); }
jshort NC(TypeCodeFactory, native_member_visibility)(JNIEnv *env, jclass c, jlong tc, jlong i) { (void)env; (void)c; return (jshort)nc_geti(member(tc, i), "visibility"); }
jboolean NC(TypeCodeFactory, native_is_member_pointer)(JNIEnv *env, jclass c, jlong tc, jlong i) { (void)env; (void)c; return nc_geti(member(tc, i), "is_pointer") != 0; }
jshort NC(TypeCodeFactory, native_member_bitfield_bits)(JNIEnv *env, jclass c, jlong tc, jlong i) { (void)env; (void)c; return (jshort)nc_geti(member(tc, i), "bits"); }
jlong NC(TypeCodeFactory, native_member_type)(JNIEnv *env, jclass c, jlong tc, jlong i) {
    (void)env; (void)c;
    nc_node *m = member(tc, i);
    return m && nc_has(m, "type") ? NC_PTR(nc_child(m, "type")) : 0;
}
jint NC(TypeCodeFactory, native_member_ordinal)(JNIEnv *env, jclass c, jlong tc, jlong i) { (void)env; (void)c; return (jint)nc_geti(member(tc, i), "ordinal"); }
jint NC(TypeCodeFactory, native_member_id)(JNIEnv *env, jclass c, jlong tc, jlong i) { (void)env; (void)c; return (jint)nc_geti(member(tc, i), "id"); }
static jlong ref(jlong tc, const char *name) { return tc && nc_has(TC(tc), name) ? NC_PTR(nc_child(TC(tc), name)) : 0; }
jlong NC(TypeCodeFactory, native_discriminator_type)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return ref(tc, "discriminator"); }
jlong NC(TypeCodeFactory, native_concrete_base_type)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return ref(tc, "base"); }
jlong NC(TypeCodeFactory, native_content_type)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return ref(tc, "content"); }
jint NC(TypeCodeFactory, native_default_index)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return (jint)nc_geti(TC(tc), "default_index"); }
jshort NC(TypeCodeFactory, native_type_modifier)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return (jshort)nc_geti(TC(tc), "type_modifier"); }
jint NC(TypeCodeFactory, native_length)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return (jint)nc_geti(TC(tc), "length"); }
jboolean NC(TypeCodeFactory, native_is_alias_pointer)(JNIEnv *env, jclass c, jlong tc) { (void)env; (void)c; return nc_geti(TC(tc), "is_pointer") != 0; }
jint NC(TypeCodeFactory, native_member_label_count)(JNIEnv *env, jclass c, jlong tc, jint i) {
    (void)env; (void)c;
    size_t len;
    nc_getb(member(tc, i), "labels", &len);
    return (jint)(len / sizeof(jint));
}
jint NC(TypeCodeFactory, native_member_label)(JNIEnv *env, jclass c, jlong tc, jint i, jint j) {
    (void)env; (void)c;
    size_t len;
    const jint *l = nc_getb(member(tc, i), "labels", &len);
    return l && j >= 0 && (size_t)j < len / sizeof(jint) ? l[j] : 0;
}
jint NC(TypeCodeFactory, native_array_dimension_count)(JNIEnv *env, jclass c, jlong tc) {
    (void)env; (void)c;
    size_t len;
    nc_getb(TC(tc), "dims", &len);
    return (jint)(len / sizeof(jint));
}
jint NC(TypeCodeFactory, native_array_dimension)(JNIEnv *env, jclass c, jlong tc, jint i) {
    (void)env; (void)c;
    size_t len;
    const jint *d = nc_getb(TC(tc), "dims", &len);
    return d && i >= 0 && (size_t)i < len / sizeof(jint) ? d[i] : 0;
}

/* ---- type objects: a canonical encoding of the type ---- */

typedef struct enc { unsigned char *b; size_t len, cap; } enc;

static void put_bytes(enc *e, const void *p, size_t n) {
    if (e->len + n > e->cap) {
        e->cap = (e->len + n) * 2 + 64;
        e->b = realloc(e->b, e->cap);
    }
    memcpy(e->b + e->len, p, n);
    e->len += n;
}
static void put_int(enc *e, int64_t v) { int32_t x = (int32_t)v; put_bytes(e, &x, 4); }
static void put_str(enc *e, const char *s) { put_int(e, s ? (int64_t)strlen(s) : -1); if (s) put_bytes(e, s, strlen(s)); }

enum { IGNORE_SEQUENCE_BOUNDS = 1, IGNORE_STRING_BOUNDS = 2, IGNORE_MEMBER_NAMES = 4,
       IGNORE_ENUM_LITERAL_NAMES = 8 };

/* aliases are resolved: a type and its alias encode the same */
static void encode(enc *e, nc_node *t, int options) {
    int kind = (int)nc_geti(t, "kind");
    while (kind == TK_ALIAS && nc_has(t, "content")) {
        t = nc_child(t, "content");
        kind = (int)nc_geti(t, "kind");
    }
    put_int(e, kind);
    switch (kind) {
    case TK_STRING: case TK_WSTRING:
        put_int(e, options & IGNORE_STRING_BOUNDS ? 0 : nc_geti(t, "length"));
        return;
    case TK_SEQUENCE:
        put_int(e, options & IGNORE_SEQUENCE_BOUNDS ? 0 : nc_geti(t, "length"));
        encode(e, nc_child(t, "content"), options);
        return;
    case TK_ARRAY: {
        size_t len;
        const void *d = nc_getb(t, "dims", &len);
        put_int(e, (int64_t)len);
        if (d) put_bytes(e, d, len);
        encode(e, nc_child(t, "content"), options);
        return;
    }
    case TK_STRUCT: case TK_UNION: case TK_ENUM: case TK_VALUE: case TK_SPARSE: {
        int64_t i, n = nc_geti(t, "member_count");
        put_str(e, nc_gets(t, "name"));
        put_int(e, nc_geti(t, "extensibility"));
        if (nc_has(t, "discriminator")) encode(e, nc_child(t, "discriminator"), options);
        if (nc_has(t, "base")) encode(e, nc_child(t, "base"), options);
        put_int(e, n);
        for (i = 0; i < n; i++) {
            nc_node *m = nc_child_i(t, "member", (int)i);
            int names = kind == TK_ENUM ? !(options & IGNORE_ENUM_LITERAL_NAMES) : !(options & IGNORE_MEMBER_NAMES);
            put_str(e, names ? nc_gets(m, "name") : NULL);
            put_int(e, kind == TK_ENUM ? nc_geti(m, "ordinal") : nc_geti(m, "id"));
            put_int(e, nc_geti(m, "flags"));
            size_t len;
            const void *l = nc_getb(m, "labels", &len);
            put_int(e, (int64_t)len);
            if (l) put_bytes(e, l, len);
            if (nc_has(m, "type")) encode(e, nc_child(m, "type"), options);
        }
        return;
    }
    default:
        return;
    }
}

jlong NC(TypeCode, create_native_typeobject)(JNIEnv *env, jclass c, jlong tc) {
    (void)env; (void)c;
    if (!tc) return 0;
    nc_node *o = nc_node_new();
    enc e = { 0 };
    encode(&e, TC(tc), 0);
    nc_setb(o, "serialized_type", e.b, e.len);
    free(e.b);
    nc_copy(nc_child(o, "type"), TC(tc));
    return NC_PTR(o);
}

void NC(TypeCode, delete_native_typeobject)(JNIEnv *env, jclass c, jlong o) { (void)env; (void)c; nc_node_free(TC(o)); }

jboolean NC(TypeCode, is_native_equivalent)(JNIEnv *env, jclass c, jlong a, jlong b) {
    (void)env; (void)c;
    size_t la, lb;
    const void *ea = nc_getb(TC(a), "serialized_type", &la), *eb = nc_getb(TC(b), "serialized_type", &lb);
    return ea && eb && la == lb && memcmp(ea, eb, la) == 0;
}

jboolean NC(TypeCode, is_native_assignable)(JNIEnv *env, jclass c, jlong to, jlong from, jboolean seq_bounds, jboolean str_bounds, jboolean member_names, jboolean no_widening, jboolean enum_names, jboolean xcdr2) {
    (void)env; (void)c; (void)no_widening; (void)xcdr2;
    if (!to || !from) return JNI_FALSE;
    int options = (seq_bounds ? IGNORE_SEQUENCE_BOUNDS : 0) | (str_bounds ? IGNORE_STRING_BOUNDS : 0)
                | (member_names ? IGNORE_MEMBER_NAMES : 0) | (enum_names ? IGNORE_ENUM_LITERAL_NAMES : 0);
    enc ea = { 0 }, eb = { 0 };
    encode(&ea, nc_child(TC(to), "type"), options);
    encode(&eb, nc_child(TC(from), "type"), options);
    jboolean r = ea.len == eb.len && memcmp(ea.b, eb.b, ea.len) == 0;
    free(ea.b);
    free(eb.b);
    return r;
}
