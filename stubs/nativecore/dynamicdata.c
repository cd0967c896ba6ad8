/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. DynamicData: a sample of a native TypeCode (typecode.c) held in a field-store node, one
 * field per member (or per element of a sequence or array, named "[i]"); CDR encoding and
 * decoding of it (XCDR1, with parameter lists for mutable types, and XCDR2 with DHEADERs and
 * EMHEADERs); printing as text, XML or JSON.
 */
#include "core.h"
#include <stdlib.h>
#include <string.h>

enum { TK_NULL, TK_SHORT, TK_LONG, TK_USHORT, TK_ULONG, TK_FLOAT, TK_DOUBLE, TK_BOOLEAN, TK_CHAR,
       TK_OCTET, TK_STRUCT, TK_UNION, TK_ENUM, TK_STRING, TK_SEQUENCE, TK_ARRAY, TK_ALIAS,
       TK_LONGLONG, TK_ULONGLONG, TK_LONGDOUBLE, TK_WCHAR, TK_WSTRING, TK_VALUE, TK_SPARSE,
       TK_INT8, TK_UINT8 };
enum { EXT_FINAL, EXT_APPENDABLE, EXT_MUTABLE };

typedef struct dd {
    nc_node *type;   /* resolved at use; owned when owns_type */
    nc_node *value;  /* owned when owns_value */
    int owns_type, owns_value;
} dd;

#define DD(p) ((dd *)(intptr_t)(p))

int nc_xtypes_mask(void);

static nc_node *resolve(nc_node *t) {
    while (t && nc_geti(t, "kind") == TK_ALIAS && nc_has(t, "content")) t = nc_child(t, "content");
    return t;
}

static int kind_of(nc_node *t) { return t ? (int)nc_geti(resolve(t), "kind") : TK_NULL; }

static int is_primitive(int k) {
    switch (k) {
    case TK_SHORT: case TK_LONG: case TK_USHORT: case TK_ULONG: case TK_FLOAT: case TK_DOUBLE:
    case TK_BOOLEAN: case TK_CHAR: case TK_OCTET: case TK_LONGLONG: case TK_ULONGLONG:
    case TK_LONGDOUBLE: case TK_WCHAR: case TK_INT8: case TK_UINT8: case TK_ENUM:
        return 1;
    }
    return 0;
}

static int is_complex(int k) {
    return k == TK_STRUCT || k == TK_UNION || k == TK_SEQUENCE || k == TK_ARRAY || k == TK_VALUE || k == TK_SPARSE;
}

static long array_count(nc_node *t) {
    size_t len, i;
    const int32_t *d = nc_getb(t, "dims", &len);
    long n = 1;
    for (i = 0; d && i < len / 4; i++) n *= d[i];
    return n;
}

static const char *cstr(JNIEnv *env, jstring s) { return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL; }
static void cfree(JNIEnv *env, jstring s, const char *c) { if (s && c) (*env)->ReleaseStringUTFChars(env, s, c); }

/* ---- members ---- */

typedef struct mref {
    char key[300];
    nc_node *type;   /* the member's type (not resolved) */
    nc_node *desc;   /* the member's description in the type (struct and union members) */
    int index;
} mref;

/* the members of a struct, value or sparse type, its base's first */
static int struct_members(nc_node *t, nc_node **out, int max) {
    int n = 0, i, count;
    if (nc_has(t, "base")) n = struct_members(resolve(nc_child(t, "base")), out, max);
    count = (int)nc_geti(t, "member_count");
    for (i = 0; i < count && n < max; i++) out[n++] = nc_child_i(t, "member", i);
    return n;
}

static int find_member(dd *d, const char *name, int id, mref *r) {
    nc_node *t = resolve(d->type);
    int k = kind_of(t), i, n;
    memset(r, 0, sizeof *r);
    if (!t) return RC_PRECONDITION_NOT_MET;
    if (k == TK_SEQUENCE || k == TK_ARRAY) {
        if (name || id < 1) return RC_BAD_PARAMETER;
        long bound = k == TK_ARRAY ? array_count(t) : nc_geti(t, "length");
        if (bound > 0 && id > bound) return RC_BAD_PARAMETER;
        r->index = id - 1;
        snprintf(r->key, sizeof r->key, "[%d]", id - 1);
        r->type = nc_child(t, "content");
        return RC_OK;
    }
    if (k != TK_STRUCT && k != TK_UNION && k != TK_VALUE && k != TK_SPARSE) return RC_BAD_PARAMETER;
    nc_node *m[512];
    n = k == TK_UNION ? (int)nc_geti(t, "member_count") : struct_members(t, m, 512);
    if (k == TK_UNION) for (i = 0; i < n && i < 512; i++) m[i] = nc_child_i(t, "member", i);
    for (i = 0; i < n; i++) {
        const char *mn = nc_gets(m[i], "name");
        if (name ? (mn && strcmp(mn, name) == 0) : nc_geti(m[i], "id") == id) {
            snprintf(r->key, sizeof r->key, "%s", mn ? mn : "");
            r->type = nc_child(m[i], "type");
            r->desc = m[i];
            r->index = i;
            return RC_OK;
        }
    }
    return RC_BAD_PARAMETER;
}

/* a union member that gets a value becomes the selected one */
static void select_member(dd *d, mref *r) {
    nc_node *t = resolve(d->type);
    if (kind_of(t) != TK_UNION || !r->desc) return;
    const char *old = nc_gets(d->value, "_selected");
    if (old && strcmp(old, r->key) != 0) nc_seti(d->value, old, 0);
    size_t len;
    const int32_t *labels = nc_getb(r->desc, "labels", &len);
    if (labels && len >= 4) nc_seti(d->value, "_d", labels[0]);
    nc_sets(d->value, "_selected", r->key);
}

/* a sequence grows to hold the element set */
static void grow(dd *d, mref *r) {
    nc_node *t = resolve(d->type);
    if (kind_of(t) == TK_SEQUENCE && nc_geti(d->value, "length") <= r->index)
        nc_seti(d->value, "length", r->index + 1);
}

static int element_count(dd *d) {
    nc_node *t = resolve(d->type);
    int k = kind_of(t);
    if (k == TK_SEQUENCE) return (int)nc_geti(d->value, "length");
    if (k == TK_ARRAY) return (int)array_count(t);
    if (k == TK_UNION) return nc_gets(d->value, "_selected") ? 1 : 0;
    nc_node *m[512];
    return struct_members(t, m, 512);
}

/* ---- life cycle ---- */

jlong NC(DynamicData, DDS_DynamicData_new)(JNIEnv *env, jclass c, jlong tc, jint a, jint b, jint e, jint enc) {
    (void)env; (void)c; (void)a; (void)b; (void)e; (void)enc;
    dd *d = calloc(1, sizeof(dd));
    d->value = nc_node_new();
    d->owns_value = 1;
    if (tc) {
        d->type = nc_node_new();
        nc_copy(d->type, NC_NODE(tc));
        d->owns_type = 1;
    }
    return (jlong)(intptr_t)d;
}

static void unbind(dd *d) {
    if (d->owns_type) nc_node_free(d->type);
    if (d->owns_value) nc_node_free(d->value);
    d->type = NULL;
    d->value = nc_node_new();
    d->owns_type = 0;
    d->owns_value = 1;
}

void NC(DynamicData, DDS_DynamicData_delete)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    if (!p) return;
    unbind(DD(p));
    nc_node_free(DD(p)->value);
    free(DD(p));
}

jlong NC(DynamicData, DDS_DynamicData_info_new)(JNIEnv *env, jclass c) { (void)env; (void)c; return NC_PTR(nc_node_new()); }
jlong NC(DynamicData, DDS_DynamicData_member_info_new)(JNIEnv *env, jclass c) { (void)env; (void)c; return NC_PTR(nc_node_new()); }
void NC(DynamicData, DDS_DynamicData_info_delete)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; nc_node_free(NC_NODE(p)); }
void NC(DynamicData, DDS_DynamicData_member_info_delete)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; nc_node_free(NC_NODE(p)); }

jint NC(DynamicData, DDS_DynamicData_bind_type)(JNIEnv *env, jclass c, jlong p, jlong tc) {
    (void)env; (void)c;
    if (!p || !tc) return RC_BAD_PARAMETER;
    if (DD(p)->type) return RC_PRECONDITION_NOT_MET;
    unbind(DD(p));
    DD(p)->type = nc_node_new();
    nc_copy(DD(p)->type, NC_NODE(tc));
    DD(p)->owns_type = 1;
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_unbind_type)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    if (!p) return RC_BAD_PARAMETER;
    unbind(DD(p));
    return RC_OK;
}

jlong NC(DynamicData, DDS_DynamicData_get_type)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? NC_PTR(DD(p)->type) : 0; }
jint NC(DynamicData, DDS_DynamicData_get_type_kind)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? kind_of(DD(p)->type) : TK_NULL; }
jint NC(DynamicData, DDS_DynamicData_get_member_count)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p && DD(p)->type ? element_count(DD(p)) : 0; }
jboolean NC(DynamicData, DDS_DynamicData_is_zero_copy_supported)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; (void)p; return JNI_FALSE; }
jint NC(DynamicData, DDS_DynamicData_compact)(JNIEnv *env, jclass c, jlong p) { (void)env; (void)c; return p ? RC_OK : RC_BAD_PARAMETER; }

jint NC(DynamicData, DDS_DynamicData_copy)(JNIEnv *env, jclass c, jlong dst, jlong src) {
    (void)env; (void)c;
    if (!dst || !src) return RC_BAD_PARAMETER;
    dd *d = DD(dst), *s = DD(src);
    if (d == s) return RC_OK;
    if (!d->type) {
        d->type = nc_node_new();
        d->owns_type = 1;
    }
    if (d->owns_type && s->type) nc_copy(d->type, s->type);
    nc_copy(d->value, s->value);
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_clear_all_members)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    if (!p) return RC_BAD_PARAMETER;
    nc_node *empty = nc_node_new();
    nc_copy(DD(p)->value, empty);
    nc_node_free(empty);
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_clear_nonkey_members)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    if (!p) return RC_BAD_PARAMETER;
    nc_node *t = resolve(DD(p)->type), *m[512], *keep = nc_node_new();
    int i, n = kind_of(t) == TK_STRUCT || kind_of(t) == TK_VALUE ? struct_members(t, m, 512) : 0;
    for (i = 0; i < n; i++) {
        const char *name = nc_gets(m[i], "name");
        if (!name || !(nc_geti(m[i], "flags") & 1) || !nc_has(DD(p)->value, name)) continue;
        if (is_complex(kind_of(nc_child(m[i], "type")))) nc_copy(nc_child(keep, name), nc_child(DD(p)->value, name));
        else {
            /* a key of a primitive or string kind */
            const char *s = nc_gets(DD(p)->value, name);
            if (s) nc_sets(keep, name, s);
            else nc_seti(keep, name, nc_geti(DD(p)->value, name));
        }
    }
    nc_copy(DD(p)->value, keep);
    nc_node_free(keep);
    return RC_OK;
}

static jint clear_member(JNIEnv *env, jlong p, jstring name, jint id) {
    if (!p) return RC_BAD_PARAMETER;
    const char *n = cstr(env, name);
    mref r;
    int rc = find_member(DD(p), n, id, &r);
    cfree(env, name, n);
    if (rc != RC_OK) return rc;
    if (nc_has(DD(p)->value, r.key)) {
        nc_node *empty = nc_node_new();
        if (is_complex(kind_of(r.type))) nc_copy(nc_child(DD(p)->value, r.key), empty);
        else nc_seti(DD(p)->value, r.key, 0);
        nc_node_free(empty);
    }
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_clear_member)(JNIEnv *env, jclass c, jlong p, jstring name, jint id) { (void)c; return clear_member(env, p, name, id); }
jint NC(DynamicData, DDS_DynamicData_clear_optional_member)(JNIEnv *env, jclass c, jlong p, jstring name, jint id) { (void)c; return clear_member(env, p, name, id); }

jboolean NC(DynamicData, DDS_DynamicData_member_exists)(JNIEnv *env, jclass c, jlong p, jstring name, jint id) {
    (void)c;
    const char *n = cstr(env, name);
    mref r;
    int ok = p && find_member(DD(p), n, id, &r) == RC_OK;
    cfree(env, name, n);
    if (!ok) return JNI_FALSE;
    if (kind_of(DD(p)->type) == TK_SEQUENCE) return r.index < nc_geti(DD(p)->value, "length");
    if (kind_of(DD(p)->type) == TK_UNION) {
        const char *s = nc_gets(DD(p)->value, "_selected");
        return s && strcmp(s, r.key) == 0;
    }
    return JNI_TRUE;
}

jboolean NC(DynamicData, DDS_DynamicData_member_exists_in_type)(JNIEnv *env, jclass c, jlong p, jstring name, jint id) {
    (void)c;
    const char *n = cstr(env, name);
    mref r;
    int ok = p && find_member(DD(p), n, id, &r) == RC_OK;
    cfree(env, name, n);
    return (jboolean)ok;
}

jlong NC(DynamicData, DDS_DynamicData_get_member_type)(JNIEnv *env, jclass c, jlong p, jstring name, jint id) {
    (void)c;
    const char *n = cstr(env, name);
    mref r;
    int ok = p && find_member(DD(p), n, id, &r) == RC_OK;
    cfree(env, name, n);
    return ok ? NC_PTR(r.type) : 0;
}

jboolean NC(DynamicData, DDS_DynamicData_is_member_key)(JNIEnv *env, jclass c, jlong p, jstring name, jint id) {
    (void)c;
    const char *n = cstr(env, name);
    mref r;
    int ok = p && find_member(DD(p), n, id, &r) == RC_OK && r.desc && (nc_geti(r.desc, "flags") & 1);
    cfree(env, name, n);
    return (jboolean)ok;
}

/* ---- primitive members ---- */

/* the kinds each accessor family reads and writes */
static int family_ok(const char *fam, int k) {
    if (!strcmp(fam, "long")) return k == TK_LONG || k == TK_ULONG || k == TK_ENUM;
    if (!strcmp(fam, "short")) return k == TK_SHORT || k == TK_USHORT;
    if (!strcmp(fam, "longlong")) return k == TK_LONGLONG || k == TK_ULONGLONG;
    if (!strcmp(fam, "octet")) return k == TK_OCTET || k == TK_INT8 || k == TK_UINT8;
    if (!strcmp(fam, "char")) return k == TK_CHAR;
    if (!strcmp(fam, "wchar")) return k == TK_WCHAR;
    if (!strcmp(fam, "float")) return k == TK_FLOAT;
    if (!strcmp(fam, "double")) return k == TK_DOUBLE || k == TK_LONGDOUBLE;
    if (!strcmp(fam, "boolean")) return k == TK_BOOLEAN;
    return 0;
}

static int member_for(JNIEnv *env, jlong p, jstring name, jint id, const char *fam, mref *r) {
    if (!p) return RC_BAD_PARAMETER;
    const char *n = cstr(env, name);
    int rc = find_member(DD(p), n, id, r);
    cfree(env, name, n);
    if (rc == RC_OK && fam && !family_ok(fam, kind_of(r->type))) rc = RC_BAD_PARAMETER;
    return rc;
}

static void set_rc(JNIEnv *env, jintArray out, int rc) { if (out) { jint v = rc; (*env)->SetIntArrayRegion(env, out, 0, 1, &v); } }

#define INT_FAMILY(fam, jt)                                                                        \
jt NC(DynamicData, DDS_DynamicData_get_##fam)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jintArray rc) { \
    (void)c;                                                                                      \
    mref r;                                                                                       \
    int x = member_for(env, p, name, id, #fam, &r);                                               \
    set_rc(env, rc, x);                                                                           \
    return x == RC_OK ? (jt)nc_geti(DD(p)->value, r.key) : 0;                                     \
}                                                                                                 \
jint NC(DynamicData, DDS_DynamicData_set_##fam)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jt v) { \
    (void)c;                                                                                      \
    mref r;                                                                                       \
    int x = member_for(env, p, name, id, #fam, &r);                                               \
    if (x != RC_OK) return x;                                                                     \
    select_member(DD(p), &r);                                                                     \
    grow(DD(p), &r);                                                                              \
    nc_seti(DD(p)->value, r.key, (int64_t)v);                                                     \
    return RC_OK;                                                                                 \
}

INT_FAMILY(long, jint)
INT_FAMILY(short, jshort)
INT_FAMILY(longlong, jlong)
INT_FAMILY(octet, jbyte)
INT_FAMILY(char, jchar)
INT_FAMILY(wchar, jchar)
INT_FAMILY(boolean, jboolean)

#define FLOAT_FAMILY(fam, jt)                                                                      \
jt NC(DynamicData, DDS_DynamicData_get_##fam)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jintArray rc) { \
    (void)c;                                                                                      \
    mref r;                                                                                       \
    int x = member_for(env, p, name, id, #fam, &r);                                               \
    set_rc(env, rc, x);                                                                           \
    return x == RC_OK ? (jt)nc_getd(DD(p)->value, r.key) : 0;                                     \
}                                                                                                 \
jint NC(DynamicData, DDS_DynamicData_set_##fam)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jt v) { \
    (void)c;                                                                                      \
    mref r;                                                                                       \
    int x = member_for(env, p, name, id, #fam, &r);                                               \
    if (x != RC_OK) return x;                                                                     \
    select_member(DD(p), &r);                                                                     \
    grow(DD(p), &r);                                                                              \
    nc_setd(DD(p)->value, r.key, (double)v);                                                      \
    return RC_OK;                                                                                 \
}

FLOAT_FAMILY(float, jfloat)
FLOAT_FAMILY(double, jdouble)

/* ---- arrays and sequences of primitives: a child node with a length and elements ---- */

static int collection_for(JNIEnv *env, jlong p, jstring name, jint id, const char *fam, int seq, mref *r, nc_node **ct) {
    int x = member_for(env, p, name, id, NULL, r);
    if (x != RC_OK) return x;
    nc_node *t = resolve(r->type);
    int k = kind_of(t);
    if ((seq && k != TK_SEQUENCE) || (!seq && k != TK_ARRAY && k != TK_SEQUENCE)) return RC_BAD_PARAMETER;
    if (!family_ok(fam, kind_of(nc_child(t, "content")))) return RC_BAD_PARAMETER;
    *ct = t;
    return RC_OK;
}

#define COLLECTION_FAMILY(fam, jt, JArr, Fn, isfloat)                                             \
jint NC(DynamicData, DDS_DynamicData_set_##fam##_array)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, JArr a, jint len) { \
    (void)c;                                                                                      \
    mref r; nc_node *t; int i;                                                                    \
    int x = collection_for(env, p, name, id, #fam, 0, &r, &t);                                    \
    if (x != RC_OK) return x;                                                                     \
    if (kind_of(t) == TK_ARRAY && len > array_count(t)) return RC_BAD_PARAMETER;                  \
    if (!a || len < 0 || len > (*env)->GetArrayLength(env, a)) return RC_BAD_PARAMETER;           \
    select_member(DD(p), &r);                                                                     \
    grow(DD(p), &r);                                                                              \
    nc_node *v = nc_child(DD(p)->value, r.key);                                                   \
    jt *e = (*env)->Get##Fn##ArrayElements(env, a, NULL);                                         \
    nc_seti(v, "length", len);                                                                    \
    for (i = 0; i < len; i++) {                                                                   \
        char k[24]; snprintf(k, sizeof k, "[%d]", i);                                             \
        if (isfloat) nc_setd(v, k, (double)e[i]); else nc_seti(v, k, (int64_t)e[i]);              \
    }                                                                                             \
    (*env)->Release##Fn##ArrayElements(env, a, e, JNI_ABORT);                                     \
    return RC_OK;                                                                                 \
}                                                                                                 \
jint NC(DynamicData, DDS_DynamicData_set_##fam##_seq)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, JArr a, jint len, jint max) { \
    (void)max;                                                                                    \
    mref r; nc_node *t;                                                                           \
    int x = collection_for(env, p, name, id, #fam, 1, &r, &t);                                    \
    if (x != RC_OK) return x;                                                                     \
    if (nc_geti(t, "length") > 0 && len > nc_geti(t, "length")) return RC_BAD_PARAMETER;          \
    return NC(DynamicData, DDS_DynamicData_set_##fam##_array)(env, c, p, name, id, a, len);        \
}                                                                                                 \
static int fam##_values(JNIEnv *env, jlong p, jstring name, jint id, int seq, jt **out, int *n) { \
    mref r; nc_node *t; int i;                                                                    \
    int x = collection_for(env, p, name, id, #fam, seq, &r, &t);                                  \
    if (x != RC_OK) return x;                                                                     \
    nc_node *v = nc_has(DD(p)->value, r.key) ? nc_child(DD(p)->value, r.key) : NULL;              \
    *n = kind_of(t) == TK_ARRAY ? (int)array_count(t) : (int)nc_geti(v, "length");                \
    *out = calloc((size_t)*n + 1, sizeof(jt));                                                    \
    for (i = 0; i < *n; i++) {                                                                    \
        char k[24]; snprintf(k, sizeof k, "[%d]", i);                                             \
        (*out)[i] = isfloat ? (jt)nc_getd(v, k) : (jt)nc_geti(v, k);                              \
    }                                                                                             \
    return RC_OK;                                                                                 \
}                                                                                                 \
jint NC(DynamicData, DDS_DynamicData_get_##fam##_array)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, JArr a, jint len, jintArray actual) { \
    (void)c;                                                                                      \
    jt *vals; int n;                                                                              \
    int x = fam##_values(env, p, name, id, 0, &vals, &n);                                         \
    if (x != RC_OK) return x;                                                                     \
    if (actual) (*env)->SetIntArrayRegion(env, actual, 0, 1, &n);                                 \
    if (a && n > len) { free(vals); return RC_BAD_PARAMETER; }                                    \
    if (a && n) (*env)->Set##Fn##ArrayRegion(env, a, 0, n, vals);                                 \
    free(vals);                                                                                   \
    return RC_OK;                                                                                 \
}                                                                                                 \
jint NC(DynamicData, DDS_DynamicData_get_##fam##_seq)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jobject seq, JArr a, jint len, jint max) { \
    (void)c; (void)a; (void)len; (void)max;                                                       \
    jt *vals; int n;                                                                              \
    int x = fam##_values(env, p, name, id, 1, &vals, &n);                                         \
    if (x != RC_OK) return x;                                                                     \
    JArr na = (*env)->New##Fn##Array(env, n);                                                     \
    if (n) (*env)->Set##Fn##ArrayRegion(env, na, 0, n, vals);                                     \
    free(vals);                                                                                   \
    jclass sc = (*env)->GetObjectClass(env, seq);                                                 \
    jmethodID m = (*env)->GetMethodID(env, sc, "setPrimitiveArray", "(Ljava/lang/Object;I)V");    \
    if (!m) return RC_ERROR;                                                                      \
    (*env)->CallVoidMethod(env, seq, m, na, n);                                                   \
    return (*env)->ExceptionCheck(env) ? RC_ERROR : RC_OK;                                        \
}

COLLECTION_FAMILY(long, jint, jintArray, Int, 0)
COLLECTION_FAMILY(short, jshort, jshortArray, Short, 0)
COLLECTION_FAMILY(longlong, jlong, jlongArray, Long, 0)
COLLECTION_FAMILY(octet, jbyte, jbyteArray, Byte, 0)
COLLECTION_FAMILY(char, jchar, jcharArray, Char, 0)
COLLECTION_FAMILY(wchar, jchar, jcharArray, Char, 0)
COLLECTION_FAMILY(boolean, jboolean, jbooleanArray, Boolean, 0)
COLLECTION_FAMILY(float, jfloat, jfloatArray, Float, 1)
COLLECTION_FAMILY(double, jdouble, jdoubleArray, Double, 1)

jint NC(DynamicData, DDS_DynamicData_set_char_warray)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jcharArray a, jint len) {
    return NC(DynamicData, DDS_DynamicData_set_char_array)(env, c, p, name, id, a, len);
}
jint NC(DynamicData, DDS_DynamicData_set_wchar_warray)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jcharArray a, jint len) {
    return NC(DynamicData, DDS_DynamicData_set_wchar_array)(env, c, p, name, id, a, len);
}

/* ---- strings ---- */

jstring NC(DynamicData, DDS_DynamicData_get_string)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jintArray rc) {
    (void)c;
    mref r;
    int x = member_for(env, p, name, id, NULL, &r);
    if (x == RC_OK && kind_of(r.type) != TK_STRING) x = RC_BAD_PARAMETER;
    set_rc(env, rc, x);
    if (x != RC_OK) return NULL;
    const char *s = nc_gets(DD(p)->value, r.key);
    return (*env)->NewStringUTF(env, s ? s : "");
}

jint NC(DynamicData, DDS_DynamicData_set_string)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jstring v) {
    (void)c;
    mref r;
    int x = member_for(env, p, name, id, NULL, &r);
    if (x == RC_OK && kind_of(r.type) != TK_STRING) x = RC_BAD_PARAMETER;
    if (x != RC_OK) return x;
    const char *s = cstr(env, v);
    long bound = nc_geti(resolve(r.type), "length");
    if (s && bound > 0 && (long)strlen(s) > bound) x = RC_BAD_PARAMETER;
    else {
        select_member(DD(p), &r);
        grow(DD(p), &r);
        nc_sets(DD(p)->value, r.key, s ? s : "");
    }
    cfree(env, v, s);
    return x;
}

jshortArray NC(DynamicData, DDS_DynamicData_get_wstring)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jintArray rc) {
    (void)c;
    mref r;
    int x = member_for(env, p, name, id, NULL, &r);
    if (x == RC_OK && kind_of(r.type) != TK_WSTRING) x = RC_BAD_PARAMETER;
    set_rc(env, rc, x);
    if (x != RC_OK) return NULL;
    size_t len;
    const jshort *w = nc_getb(DD(p)->value, r.key, &len);
    jshortArray a = (*env)->NewShortArray(env, (jsize)(len / 2));
    if (w && len) (*env)->SetShortArrayRegion(env, a, 0, (jsize)(len / 2), w);
    return a;
}

jint NC(DynamicData, DDS_DynamicData_set_wstring)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jshortArray v) {
    (void)c;
    mref r;
    int x = member_for(env, p, name, id, NULL, &r);
    if (x == RC_OK && kind_of(r.type) != TK_WSTRING) x = RC_BAD_PARAMETER;
    if (x != RC_OK) return x;
    jsize n = v ? (*env)->GetArrayLength(env, v) : 0;
    jshort *w = calloc((size_t)n + 1, 2);
    if (n) (*env)->GetShortArrayRegion(env, v, 0, n, w);
    select_member(DD(p), &r);
    grow(DD(p), &r);
    nc_setb(DD(p)->value, r.key, w, (size_t)n * 2);
    free(w);
    return RC_OK;
}

/* ---- complex members ---- */

static int complex_for(JNIEnv *env, jlong p, jstring name, jint id, mref *r) {
    int x = member_for(env, p, name, id, NULL, r);
    if (x == RC_OK && !is_complex(kind_of(r->type))) x = RC_BAD_PARAMETER;
    return x;
}

jint NC(DynamicData, DDS_DynamicData_bind_complex_member)(JNIEnv *env, jclass c, jlong p, jlong out, jstring name, jint id) {
    (void)c;
    mref r;
    if (!out) return RC_BAD_PARAMETER;
    int x = complex_for(env, p, name, id, &r);
    if (x != RC_OK) return x;
    select_member(DD(p), &r);
    grow(DD(p), &r);
    unbind(DD(out));
    nc_node_free(DD(out)->value);
    DD(out)->type = r.type;
    DD(out)->value = nc_child(DD(p)->value, r.key);
    DD(out)->owns_value = 0;
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_unbind_complex_member)(JNIEnv *env, jclass c, jlong p, jlong v) {
    (void)env; (void)c; (void)p;
    if (!v) return RC_BAD_PARAMETER;
    unbind(DD(v));
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_get_complex_member)(JNIEnv *env, jclass c, jlong p, jlong out, jstring name, jint id) {
    (void)c;
    mref r;
    if (!out) return RC_BAD_PARAMETER;
    int x = complex_for(env, p, name, id, &r);
    if (x != RC_OK) return x;
    dd *o = DD(out);
    if (!o->owns_type) {
        o->type = nc_node_new();
        o->owns_type = 1;
    }
    nc_copy(o->type, r.type);
    nc_copy(o->value, nc_child(DD(p)->value, r.key));
    return RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_set_complex_member)(JNIEnv *env, jclass c, jlong p, jstring name, jint id, jlong v) {
    (void)c;
    mref r;
    if (!v) return RC_BAD_PARAMETER;
    int x = complex_for(env, p, name, id, &r);
    if (x != RC_OK) return x;
    select_member(DD(p), &r);
    grow(DD(p), &r);
    nc_copy(nc_child(DD(p)->value, r.key), DD(v)->value);
    return RC_OK;
}

/* ---- info ---- */

void NC(DynamicData, DDS_DynamicData_get_info)(JNIEnv *env, jclass c, jlong p, jlong info);

static void member_info(dd *d, mref *r, nc_node *info) {
    nc_node *t = resolve(r->type);
    int k = kind_of(t);
    nc_seti(info, "member_id", r->desc ? nc_geti(r->desc, "id") : r->index + 1);
    nc_sets(info, "member_name", r->desc ? nc_gets(r->desc, "name") : NULL);
    nc_seti(info, "member_kind", k);
    nc_seti(info, "representation_count", 1);
    nc_seti(info, "member_exists", nc_has(d->value, r->key));
    if (k == TK_SEQUENCE || k == TK_ARRAY) {
        nc_node *v = nc_has(d->value, r->key) ? nc_child(d->value, r->key) : NULL;
        nc_seti(info, "element_kind", kind_of(nc_child(t, "content")));
        nc_seti(info, "element_count", k == TK_ARRAY ? array_count(t) : nc_geti(v, "length"));
    } else {
        nc_seti(info, "element_kind", TK_NULL);
        nc_seti(info, "element_count", 0);
    }
}

jint NC(DynamicData, DDS_DynamicData_get_member_info)(JNIEnv *env, jclass c, jlong p, jlong info, jstring name, jint id) {
    (void)c;
    mref r;
    int x = member_for(env, p, name, id, NULL, &r);
    if (x == RC_OK) member_info(DD(p), &r, NC_NODE(info));
    return x;
}

jint NC(DynamicData, DDS_DynamicData_get_member_info_by_index)(JNIEnv *env, jclass c, jlong p, jlong info, jint index) {
    (void)env; (void)c;
    if (!p) return RC_BAD_PARAMETER;
    nc_node *t = resolve(DD(p)->type), *m[512];
    int k = kind_of(t);
    mref r;
    if (k == TK_SEQUENCE || k == TK_ARRAY) {
        int x = find_member(DD(p), NULL, index + 1, &r);
        if (x == RC_OK) member_info(DD(p), &r, NC_NODE(info));
        return x;
    }
    int n = k == TK_UNION ? (int)nc_geti(t, "member_count") : struct_members(t, m, 512);
    if (index < 0 || index >= n) return RC_BAD_PARAMETER;
    nc_node *desc = k == TK_UNION ? nc_child_i(t, "member", index) : m[index];
    int x = find_member(DD(p), nc_gets(desc, "name"), 0, &r);
    if (x == RC_OK) member_info(DD(p), &r, NC_NODE(info));
    return x;
}

/* ---- CDR ---- */

typedef struct cdr {
    unsigned char *b;        /* writing: grows; reading: the input */
    size_t len, cap, pos;    /* pos counts from after the encapsulation header */
    int v2, swap, err;
} cdr;

static int maxalign(cdr *c, int n) { return c->v2 && n > 4 ? 4 : n; }

static void w_raw(cdr *c, const void *p, size_t n) {
    if (c->pos + n > c->cap) {
        c->cap = (c->pos + n) * 2 + 64;
        c->b = realloc(c->b, c->cap);
    }
    memcpy(c->b + c->pos, p, n);
    c->pos += n;
    if (c->pos > c->len) c->len = c->pos;
}

static void w_align(cdr *c, int n) {
    static const unsigned char zero[8];
    n = maxalign(c, n);
    size_t pad = (n - c->pos % n) % n;
    w_raw(c, zero, pad);
}

static void w_u8(cdr *c, uint8_t v) { w_raw(c, &v, 1); }
static void w_u16(cdr *c, uint16_t v) { w_align(c, 2); w_raw(c, &v, 2); }
static void w_u32(cdr *c, uint32_t v) { w_align(c, 4); w_raw(c, &v, 4); }
static void w_u64(cdr *c, uint64_t v) { w_align(c, 8); w_raw(c, &v, 8); }
static void patch_u32(cdr *c, size_t at, uint32_t v) { memcpy(c->b + at, &v, 4); }

static void r_raw(cdr *c, void *p, size_t n) {
    if (c->err || c->pos + n > c->len) { c->err = 1; memset(p, 0, n); return; }
    memcpy(p, c->b + c->pos, n);
    c->pos += n;
}
static void r_align(cdr *c, int n) { n = maxalign(c, n); c->pos += (n - c->pos % n) % n; }
static uint8_t r_u8(cdr *c) { uint8_t v; r_raw(c, &v, 1); return v; }
static uint16_t r_u16(cdr *c) { uint16_t v; r_align(c, 2); r_raw(c, &v, 2); return c->swap ? (uint16_t)__builtin_bswap16(v) : v; }
static uint32_t r_u32(cdr *c) { uint32_t v; r_align(c, 4); r_raw(c, &v, 4); return c->swap ? __builtin_bswap32(v) : v; }
static uint64_t r_u64(cdr *c) { uint64_t v; r_align(c, 8); r_raw(c, &v, 8); return c->swap ? __builtin_bswap64(v) : v; }

static int collection_dheader(cdr *c, nc_node *content) {
    int k = kind_of(content);
    if (!c->v2 || !(nc_xtypes_mask() & 1)) return 0;   /* DHEADER_IN_NON_PRIMITIVE_COLLECTIONS */
    if (k == TK_ENUM) return !(nc_xtypes_mask() & 2);  /* ENUM_AS_PRIMITIVE_IN_COLLECTIONS */
    return !is_primitive(k);
}

static void enc(cdr *c, nc_node *t, nc_node *parent, const char *key);

static void enc_members(cdr *c, nc_node *t, nc_node *v) {
    nc_node *m[512];
    int i, n = struct_members(t, m, 512);
    int ext = (int)nc_geti(t, "extensibility");
    for (i = 0; i < n; i++) {
        const char *name = nc_gets(m[i], "name");
        nc_node *mt = nc_child(m[i], "type");
        int id = (int)nc_geti(m[i], "id");
        if (ext == EXT_MUTABLE && !c->v2) {
            w_align(c, 4);
            size_t at = c->pos;
            w_u16(c, (uint16_t)(id | ((nc_geti(m[i], "flags") & 1) ? 0x4000 : 0)));
            w_u16(c, 0);
            size_t start = c->pos;
            enc(c, mt, v, name ? name : "");
            w_align(c, 4);   /* lengths include the padding */
            uint16_t l = (uint16_t)(c->pos - start);
            memcpy(c->b + at + 2, &l, 2);
        } else if (ext == EXT_MUTABLE) {
            w_align(c, 4);
            uint32_t h = (uint32_t)id | (4u << 28) | ((nc_geti(m[i], "flags") & 1) ? 0x80000000u : 0);
            w_u32(c, h);
            w_u32(c, 0);
            size_t at = c->pos - 4, start = c->pos;
            enc(c, mt, v, name ? name : "");
            patch_u32(c, at, (uint32_t)(c->pos - start));
        } else {
            enc(c, mt, v, name ? name : "");
        }
    }
    if (ext == EXT_MUTABLE && !c->v2) {
        w_align(c, 4);
        w_u16(c, 0x3f02);
        w_u16(c, 0);
    }
}

static int64_t int_of(nc_node *v, const char *key) { return v ? nc_geti(v, key) : 0; }

static void enc_primitive(cdr *c, int k, nc_node *v, const char *key) {
    int64_t i = int_of(v, key);
    switch (k) {
    case TK_BOOLEAN: case TK_CHAR: case TK_OCTET: case TK_INT8: case TK_UINT8: w_u8(c, (uint8_t)i); break;
    case TK_SHORT: case TK_USHORT: w_u16(c, (uint16_t)i); break;
    case TK_WCHAR: if (c->v2) w_u16(c, (uint16_t)i); else w_u32(c, (uint32_t)i); break;
    case TK_LONG: case TK_ULONG: case TK_ENUM: w_u32(c, (uint32_t)i); break;
    case TK_LONGLONG: case TK_ULONGLONG: w_u64(c, (uint64_t)i); break;
    case TK_FLOAT: { float f = (float)nc_getd(v, key); uint32_t x; memcpy(&x, &f, 4); w_u32(c, x); break; }
    case TK_DOUBLE: { double d = nc_getd(v, key); uint64_t x; memcpy(&x, &d, 8); w_u64(c, x); break; }
    case TK_LONGDOUBLE: {
        /* a 128-bit IEEE value made from the double, as the Java streams write it (low half first) */
        double d = nc_getd(v, key);
        uint64_t b, man, e, first, second;
        memcpy(&b, &d, 8);
        man = b & 0xfffffffffffffull;
        e = (b >> 52) & 0x7ff;
        e = e == 0x7ff ? 0x7fff : e ? e + 15360 : 0;  /* zero, infinity and NaN keep their exponent */
        first = (b >> 63) << 63 | e << 48 | man >> 4;
        second = (man & 0xf) << 60;
        w_u64(c, second);
        w_u64(c, first);
        break;
    }
    }
}

static void enc(cdr *c, nc_node *t, nc_node *parent, const char *key) {
    t = resolve(t);
    int k = kind_of(t), ext = (int)nc_geti(t, "extensibility");
    if (is_primitive(k)) { enc_primitive(c, k, parent, key); return; }
    if (k == TK_STRING) {
        const char *s = parent ? nc_gets(parent, key) : NULL;
        if (!s) s = "";
        w_u32(c, (uint32_t)strlen(s) + 1);
        w_raw(c, s, strlen(s) + 1);
        return;
    }
    if (k == TK_WSTRING) {
        size_t len, i;
        const uint16_t *w = parent ? nc_getb(parent, key, &len) : NULL;
        if (!w) len = 0;
        len /= 2;
        if (c->v2) {
            w_u32(c, (uint32_t)len * 2);
            for (i = 0; i < len; i++) w_u16(c, w[i]);
        } else {
            w_u32(c, (uint32_t)len + 1);
            for (i = 0; i < len; i++) w_u32(c, w[i]);
            w_u32(c, 0);
        }
        return;
    }
    nc_node *v = parent ? nc_child(parent, key) : NULL;
    size_t dh = 0;
    int dheader = c->v2 && ((k == TK_STRUCT || k == TK_VALUE || k == TK_SPARSE || k == TK_UNION) ? ext != EXT_FINAL
                          : collection_dheader(c, nc_child(t, "content")));
    if (dheader) { w_u32(c, 0); dh = c->pos; }
    switch (k) {
    case TK_STRUCT: case TK_VALUE: case TK_SPARSE:
        enc_members(c, t, v);
        break;
    case TK_UNION: {
        nc_node *disc = resolve(nc_child(t, "discriminator"));
        int dk = kind_of(disc);
        int64_t d = int_of(v, "_d");
        const char *sel = nc_gets(v, "_selected");
        if (ext == EXT_MUTABLE && c->v2) { w_u32(c, (2u << 28) | 0); }
        enc_primitive(c, dk, v, "_d");
        (void)d;
        if (sel) {
            int i, n = (int)nc_geti(t, "member_count");
            for (i = 0; i < n; i++) {
                nc_node *m = nc_child_i(t, "member", i);
                const char *mn = nc_gets(m, "name");
                if (!mn || strcmp(mn, sel) != 0) continue;
                if (ext == EXT_MUTABLE && c->v2) {
                    w_u32(c, (uint32_t)nc_geti(m, "id") | (4u << 28));
                    w_u32(c, 0);
                    size_t at = c->pos - 4, start = c->pos;
                    enc(c, nc_child(m, "type"), v, sel);
                    patch_u32(c, at, (uint32_t)(c->pos - start));
                } else {
                    enc(c, nc_child(m, "type"), v, sel);
                }
            }
        }
        break;
    }
    case TK_SEQUENCE: {
        uint32_t i, n = (uint32_t)int_of(v, "length");
        w_u32(c, n);
        for (i = 0; i < n; i++) {
            char ek[24];
            snprintf(ek, sizeof ek, "[%u]", i);
            enc(c, nc_child(t, "content"), v, ek);
        }
        break;
    }
    case TK_ARRAY: {
        long i, n = array_count(t);
        for (i = 0; i < n; i++) {
            char ek[24];
            snprintf(ek, sizeof ek, "[%ld]", i);
            enc(c, nc_child(t, "content"), v, ek);
        }
        break;
    }
    }
    if (dheader) patch_u32(c, dh - 4, (uint32_t)(c->pos - dh));
}

static void dec(cdr *c, nc_node *t, nc_node *parent, const char *key);

static void dec_primitive(cdr *c, int k, nc_node *v, const char *key) {
    switch (k) {
    case TK_BOOLEAN: case TK_CHAR: case TK_OCTET: case TK_UINT8: nc_seti(v, key, r_u8(c)); break;
    case TK_INT8: nc_seti(v, key, (int8_t)r_u8(c)); break;
    case TK_SHORT: nc_seti(v, key, (int16_t)r_u16(c)); break;
    case TK_USHORT: nc_seti(v, key, r_u16(c)); break;
    case TK_WCHAR: nc_seti(v, key, c->v2 ? r_u16(c) : r_u32(c)); break;
    case TK_LONG: case TK_ENUM: nc_seti(v, key, (int32_t)r_u32(c)); break;
    case TK_ULONG: nc_seti(v, key, r_u32(c)); break;
    case TK_LONGLONG: case TK_ULONGLONG: nc_seti(v, key, (int64_t)r_u64(c)); break;
    case TK_FLOAT: { uint32_t x = r_u32(c); float f; memcpy(&f, &x, 4); nc_setd(v, key, f); break; }
    case TK_DOUBLE: { uint64_t x = r_u64(c); double d; memcpy(&d, &x, 8); nc_setd(v, key, d); break; }
    case TK_LONGDOUBLE: {
        uint64_t second = r_u64(c), first = r_u64(c), b, e;
        if (c->swap) { uint64_t x = first; first = second; second = x; }  /* big-endian data: high half first */
        double d;
        e = (first >> 48) & 0x7fff;
        e = e == 0x7fff ? 0x7ff : e ? e - 15360 : 0;  /* zero, infinity and NaN keep their exponent */
        b = (first >> 63) << 63 | (e & 0x7ff) << 52
            | ((first & 0xffffffffffffull) << 4) | second >> 60;
        memcpy(&d, &b, 8);
        nc_setd(v, key, d);
        break;
    }
    }
}

static nc_node *member_by_id(nc_node *t, int id) {
    nc_node *m[512];
    int i, n = struct_members(t, m, 512);
    for (i = 0; i < n; i++) if (nc_geti(m[i], "id") == id) return m[i];
    return NULL;
}

static void dec_members(cdr *c, nc_node *t, nc_node *v, size_t end) {
    nc_node *m[512];
    int i, n = struct_members(t, m, 512);
    int ext = (int)nc_geti(t, "extensibility");
    if (ext == EXT_MUTABLE && !c->v2) {
        while (!c->err) {
            r_align(c, 4);
            uint32_t id = r_u16(c), len = r_u16(c);
            if ((id & 0x3fff) == 0x3f02) break;
            if ((id & 0x3fff) == 0x3f01) { id = r_u32(c); len = r_u32(c); }
            size_t start = c->pos;
            nc_node *mm = member_by_id(t, (int)(id & 0x3fff));
            if (mm) dec(c, nc_child(mm, "type"), v, nc_gets(mm, "name"));
            c->pos = start + len;
        }
        return;
    }
    if (ext == EXT_MUTABLE) {
        while (!c->err && c->pos < end) {
            r_align(c, 4);
            uint32_t h = r_u32(c), lc = (h >> 28) & 7, id = h & 0x0fffffff, size = 0;
            if (lc < 4) size = 1u << lc;
            else if (lc == 4) size = r_u32(c);
            size_t start = c->pos;
            nc_node *mm = member_by_id(t, (int)id);
            if (mm) dec(c, nc_child(mm, "type"), v, nc_gets(mm, "name"));
            if (lc <= 4) c->pos = start + size;
            else if (!mm) { c->err = 1; }
        }
        return;
    }
    for (i = 0; i < n && !c->err; i++) {
        if (end && c->pos >= end) break;   /* an appendable type's members missing at the end */
        dec(c, nc_child(m[i], "type"), v, nc_gets(m[i], "name"));
    }
}

static int label_matches(nc_node *m, int64_t d) {
    size_t len, i;
    const int32_t *l = nc_getb(m, "labels", &len);
    for (i = 0; l && i < len / 4; i++) if (l[i] == d) return 1;
    return 0;
}

static void dec(cdr *c, nc_node *t, nc_node *parent, const char *key) {
    t = resolve(t);
    if (!key) key = "";
    int k = kind_of(t), ext = (int)nc_geti(t, "extensibility");
    if (is_primitive(k)) { dec_primitive(c, k, parent, key); return; }
    if (k == TK_STRING) {
        uint32_t n = r_u32(c);
        if (c->err || c->pos + n > c->len) { c->err = 1; return; }
        char *s = malloc(n + 1);
        r_raw(c, s, n);
        s[n] = 0;
        nc_sets(parent, key, s);
        free(s);
        return;
    }
    if (k == TK_WSTRING) {
        uint32_t n = r_u32(c), i, chars = c->v2 ? n / 2 : (n ? n - 1 : 0);
        if (c->err || chars > c->len) { c->err = 1; return; }
        uint16_t *w = calloc(chars + 1, 2);
        for (i = 0; i < chars; i++) w[i] = c->v2 ? r_u16(c) : (uint16_t)r_u32(c);
        if (!c->v2 && n) r_u32(c);
        nc_setb(parent, key, w, chars * 2);
        free(w);
        return;
    }
    nc_node *v = nc_child(parent, key);
    size_t end = 0;
    int dheader = c->v2 && ((k == TK_STRUCT || k == TK_VALUE || k == TK_SPARSE || k == TK_UNION) ? ext != EXT_FINAL
                          : collection_dheader(c, nc_child(t, "content")));
    if (dheader) { uint32_t size = r_u32(c); end = c->pos + size; }
    switch (k) {
    case TK_STRUCT: case TK_VALUE: case TK_SPARSE:
        dec_members(c, t, v, end);
        break;
    case TK_UNION: {
        if (ext == EXT_MUTABLE && c->v2) r_u32(c);
        dec_primitive(c, kind_of(nc_child(t, "discriminator")), v, "_d");
        int64_t d = nc_geti(v, "_d");
        int i, n = (int)nc_geti(t, "member_count"), def = (int)nc_geti(t, "default_index");
        nc_node *sel = NULL;
        for (i = 0; i < n && !sel; i++) if (label_matches(nc_child_i(t, "member", i), d)) sel = nc_child_i(t, "member", i);
        if (!sel && def >= 0 && def < n) sel = nc_child_i(t, "member", def);
        if (sel) {
            if (ext == EXT_MUTABLE && c->v2) { uint32_t h = r_u32(c); if (((h >> 28) & 7) == 4) r_u32(c); }
            nc_sets(v, "_selected", nc_gets(sel, "name"));
            dec(c, nc_child(sel, "type"), v, nc_gets(sel, "name"));
        }
        break;
    }
    case TK_SEQUENCE: {
        uint32_t i, n = r_u32(c);
        if (n > c->len) { c->err = 1; break; }
        nc_seti(v, "length", n);
        for (i = 0; i < n && !c->err; i++) {
            char ek[24];
            snprintf(ek, sizeof ek, "[%u]", i);
            dec(c, nc_child(t, "content"), v, ek);
        }
        break;
    }
    case TK_ARRAY: {
        long i, n = array_count(t);
        for (i = 0; i < n && !c->err; i++) {
            char ek[24];
            snprintf(ek, sizeof ek, "[%ld]", i);
            dec(c, nc_child(t, "content"), v, ek);
        }
        break;
    }
    }
    if (dheader && !c->err) c->pos = end;
}

/* encodes the sample with its encapsulation header; representation -1 (auto), 0 (XCDR), 2 (XCDR2) */
static int encode_sample(dd *d, int representation, cdr *c) {
    nc_node *t = resolve(d->type);
    if (!t) return RC_PRECONDITION_NOT_MET;
    int allowed = nc_has(nc_child(d->type, "tc_annotations"), "allowed_data_representation_mask")
        ? (int)nc_geti(nc_child(d->type, "tc_annotations"), "allowed_data_representation_mask") : 5;
    if (!allowed) allowed = 5;
    if (representation == -1) representation = (allowed & 1) ? 0 : 2;
    if ((representation == 0 && !(allowed & 1)) || (representation == 2 && !(allowed & 4))
        || (representation != 0 && representation != 2)) return RC_BAD_PARAMETER;
    memset(c, 0, sizeof *c);
    c->v2 = representation == 2;
    int ext = (int)nc_geti(t, "extensibility");
    int id = c->v2 ? (ext == EXT_MUTABLE ? 11 : ext == EXT_APPENDABLE ? 9 : 7) : (ext == EXT_MUTABLE ? 3 : 1);
    nc_node *holder = nc_node_new();
    nc_copy(nc_child(holder, "sample"), d->value);
    enc(c, t, holder, "sample");
    nc_node_free(holder);
    size_t pad = c->v2 ? (4 - c->len % 4) % 4 : 0;
    static const unsigned char zero[4];
    c->pos = c->len;
    w_raw(c, zero, pad);
    /* the header in front */
    unsigned char *b = malloc(c->len + 4);
    b[0] = 0; b[1] = (unsigned char)id; b[2] = 0; b[3] = (unsigned char)pad;
    memcpy(b + 4, c->b, c->len);
    free(c->b);
    c->b = b;
    c->len += 4;
    return RC_OK;
}

static int decode_sample(dd *d, const unsigned char *buf, size_t len) {
    nc_node *t = resolve(d->type);
    if (!t) return RC_PRECONDITION_NOT_MET;
    if (len < 4) return RC_BAD_PARAMETER;
    cdr c;
    memset(&c, 0, sizeof c);
    int id = buf[1];
    c.v2 = id >= 6;
    c.swap = (id % 2) == 0;
    c.b = (unsigned char *)buf + 4;
    c.len = len - 4;
    nc_node *holder = nc_node_new();
    dec(&c, t, holder, "sample");
    if (!c.err) nc_copy(d->value, nc_child(holder, "sample"));
    nc_node_free(holder);
    return c.err ? RC_ERROR : RC_OK;
}

jint NC(DynamicData, DDS_DynamicData_to_cdr_buffer_ex)(JNIEnv *env, jclass cl, jlong p, jbyteArray buffer, jintArray actual, jshort representation) {
    (void)cl;
    if (!p) return RC_BAD_PARAMETER;
    cdr c;
    int rc = encode_sample(DD(p), representation, &c);
    if (rc != RC_OK) return rc;
    jint n = (jint)c.len;
    if (actual) (*env)->SetIntArrayRegion(env, actual, 0, 1, &n);
    if (buffer) {
        if ((*env)->GetArrayLength(env, buffer) < n) rc = RC_OUT_OF_RESOURCES;
        else (*env)->SetByteArrayRegion(env, buffer, 0, n, (const jbyte *)c.b);
    }
    free(c.b);
    return rc;
}

jint NC(DynamicData, DDS_DynamicData_to_cdr_buffer)(JNIEnv *env, jclass cl, jlong p, jbyteArray buffer, jintArray actual) {
    return NC(DynamicData, DDS_DynamicData_to_cdr_buffer_ex)(env, cl, p, buffer, actual, -1);
}

jint NC(DynamicData, DDS_DynamicData_from_cdr_buffer)(JNIEnv *env, jclass cl, jlong p, jbyteArray buffer) {
    (void)cl;
    if (!p || !buffer) return RC_BAD_PARAMETER;
    jsize n = (*env)->GetArrayLength(env, buffer);
    jbyte *b = (*env)->GetByteArrayElements(env, buffer, NULL);
    int rc = decode_sample(DD(p), (const unsigned char *)b, (size_t)n);
    (*env)->ReleaseByteArrayElements(env, buffer, b, JNI_ABORT);
    return rc;
}

jint NC(DynamicData, DDS_DynamicData_get_serialized_size)(JNIEnv *env, jclass cl, jlong p) {
    (void)env; (void)cl;
    cdr c;
    if (!p || encode_sample(DD(p), -1, &c) != RC_OK) return 0;
    free(c.b);
    return (jint)c.len;
}

/* equal samples of equal types encode to the same bytes */
jboolean NC(DynamicData, DDS_DynamicData_equal)(JNIEnv *env, jclass cl, jlong a, jlong b) {
    (void)env; (void)cl;
    cdr x, y;
    if (!a || !b) return JNI_FALSE;
    if (encode_sample(DD(a), 2, &x) != RC_OK) return JNI_FALSE;
    if (encode_sample(DD(b), 2, &y) != RC_OK) { free(x.b); return JNI_FALSE; }
    jboolean eq = x.len == y.len && memcmp(x.b, y.b, x.len) == 0;
    free(x.b);
    free(y.b);
    return eq;
}

jint NC(DynamicData, DDS_DynamicData_get_hashcodeI)(JNIEnv *env, jclass cl, jlong p) {
    (void)env; (void)cl;
    cdr c;
    uint32_t h = 2166136261u;
    size_t i;
    if (!p || encode_sample(DD(p), 2, &c) != RC_OK) return 0;
    for (i = 0; i < c.len; i++) h = (h ^ c.b[i]) * 16777619u;
    free(c.b);
    return (jint)h;
}

void NC(DynamicData, DDS_DynamicData_get_info)(JNIEnv *env, jclass cl, jlong p, jlong info) {
    (void)env; (void)cl;
    if (!p || !info) return;
    nc_seti(NC_NODE(info), "member_count", DD(p)->type ? element_count(DD(p)) : 0);
    nc_seti(NC_NODE(info), "stored_size", NC(DynamicData, DDS_DynamicData_get_serialized_size)(env, cl, p));
    nc_seti(NC_NODE(info), "is_optimized_storage", 0);
}

/* ---- text: the default format, XML and JSON ---- */

typedef struct out { char *s; size_t len, cap; } out;

static void put(out *o, const char *s) {
    size_t n = strlen(s);
    if (o->len + n + 1 > o->cap) { o->cap = (o->len + n + 1) * 2; o->s = realloc(o->s, o->cap); }
    memcpy(o->s + o->len, s, n + 1);
    o->len += n;
}
static void indent(out *o, int n, int pretty) { if (pretty) while (n-- > 0) put(o, "   "); }

enum { FMT_DEFAULT, FMT_XML, FMT_JSON };
typedef struct style { int format, pretty, enum_as_int; } style;

static void put_escaped(out *o, const char *s, int format) {
    char one[8];
    for (; *s; s++) {
        if (format == FMT_XML && (*s == '<' || *s == '>' || *s == '&')) put(o, *s == '<' ? "&lt;" : *s == '>' ? "&gt;" : "&amp;");
        else if (format != FMT_XML && (*s == '"' || *s == '\\')) { one[0] = '\\'; one[1] = *s; one[2] = 0; put(o, one); }
        else if (format == FMT_JSON && (unsigned char)*s < 0x20) { snprintf(one, sizeof one, "\\u%04x", *s); put(o, one); }
        else { one[0] = *s; one[1] = 0; put(o, one); }
    }
}

/* one character in UTF-8 (none for NUL) */
static void utf8(char *s, unsigned cp) {
    if (cp < 0x80) { s[0] = (char)cp; s[1] = 0; }
    else if (cp < 0x800) { s[0] = (char)(0xc0 | cp >> 6); s[1] = (char)(0x80 | (cp & 0x3f)); s[2] = 0; }
    else { s[0] = (char)(0xe0 | cp >> 12); s[1] = (char)(0x80 | ((cp >> 6) & 0x3f)); s[2] = (char)(0x80 | (cp & 0x3f)); s[3] = 0; }
}

/* a primitive or string value */
static void put_scalar(out *o, nc_node *t, nc_node *v, const char *key, style *st) {
    char b[64];
    int k = kind_of(t);
    t = resolve(t);
    switch (k) {
    case TK_FLOAT: case TK_DOUBLE: case TK_LONGDOUBLE:
        snprintf(b, sizeof b, "%.*g", k == TK_FLOAT ? 9 : 17, nc_getd(v, key)); put(o, b); return;
    case TK_BOOLEAN: put(o, nc_geti(v, key) ? "true" : "false"); return;
    case TK_CHAR: case TK_WCHAR: {
        char s[8];
        utf8(s, (unsigned)nc_geti(v, key) & (k == TK_CHAR ? 0xff : 0xffff));
        const char *q = st->format == FMT_JSON ? "\"" : st->format == FMT_XML ? "" : "'";
        put(o, q);
        put_escaped(o, s, st->format);
        put(o, q);
        return;
    }
    case TK_ENUM: {
        int64_t e = nc_geti(v, key);
        int i, n = (int)nc_geti(t, "member_count");
        if (!st->enum_as_int)
            for (i = 0; i < n; i++) {
                nc_node *m = nc_child_i(t, "member", i);
                if (nc_geti(m, "ordinal") == e && nc_gets(m, "name")) {
                    if (st->format == FMT_JSON) put(o, "\"");
                    put(o, nc_gets(m, "name"));
                    if (st->format == FMT_JSON) put(o, "\"");
                    return;
                }
            }
        snprintf(b, sizeof b, "%lld", (long long)e); put(o, b); return;
    }
    case TK_STRING: {
        const char *s = nc_gets(v, key);
        if (st->format != FMT_XML) put(o, "\"");
        put_escaped(o, s ? s : "", st->format);
        if (st->format != FMT_XML) put(o, "\"");
        return;
    }
    case TK_WSTRING: {
        size_t len, i;
        const uint16_t *w = nc_getb(v, key, &len);
        if (st->format != FMT_XML) put(o, "\"");
        for (i = 0; w && i < len / 2; i++) {
            char s[8];
            utf8(s, w[i]);
            put_escaped(o, s, st->format);
        }
        if (st->format != FMT_XML) put(o, "\"");
        return;
    }
    case TK_ULONG: case TK_ULONGLONG: case TK_USHORT: case TK_OCTET: case TK_UINT8:
        snprintf(b, sizeof b, "%llu", (unsigned long long)(k == TK_ULONG ? (uint32_t)nc_geti(v, key) : nc_geti(v, key)));
        put(o, b); return;
    default:
        snprintf(b, sizeof b, "%lld", (long long)nc_geti(v, key)); put(o, b); return;
    }
}

static void text(out *o, nc_node *t, nc_node *parent, const char *key, const char *label, int depth, style *st, int first);

/* the members (or elements) of a complex value, each as a named entry */
static void text_body(out *o, nc_node *t, nc_node *v, int depth, style *st) {
    int k = kind_of(t), first = 1;
    t = resolve(t);
    if (k == TK_STRUCT || k == TK_VALUE || k == TK_SPARSE) {
        nc_node *m[512];
        int i, n = struct_members(t, m, 512);
        for (i = 0; i < n; i++, first = 0)
            text(o, nc_child(m[i], "type"), v, nc_gets(m[i], "name"), nc_gets(m[i], "name"), depth, st, first);
    } else if (k == TK_UNION) {
        const char *sel = nc_gets(v, "_selected");
        int i, n = (int)nc_geti(t, "member_count");
        for (i = 0; sel && i < n; i++) {
            nc_node *m = nc_child_i(t, "member", i);
            if (nc_gets(m, "name") && strcmp(nc_gets(m, "name"), sel) == 0)
                text(o, nc_child(m, "type"), v, sel, sel, depth, st, 1);
        }
    } else {
        long i, n = k == TK_ARRAY ? array_count(t) : nc_geti(v, "length");
        for (i = 0; i < n; i++, first = 0) {
            char ek[24], lb[32];
            snprintf(ek, sizeof ek, "[%ld]", i);
            snprintf(lb, sizeof lb, st->format == FMT_XML ? "item" : "[%ld]", i);
            text(o, nc_child(t, "content"), v, ek, lb, depth, st, first);
        }
    }
}

static void text(out *o, nc_node *t, nc_node *parent, const char *key, const char *label, int depth, style *st, int first) {
    int k = kind_of(t);
    int coll = k == TK_SEQUENCE || k == TK_ARRAY;
    nc_node *v = is_complex(k) ? nc_child(parent, key) : parent;
    if (st->format == FMT_JSON) {
        if (!first) put(o, ",");
        if (st->pretty) put(o, "\n");
        indent(o, depth, st->pretty);
        if (label && label[0] != '[') { put(o, "\""); put(o, label); put(o, st->pretty ? "\": " : "\":"); }
        if (!is_complex(k)) { put_scalar(o, t, v, key, st); return; }
        put(o, coll ? "[" : "{");
        text_body(o, t, v, depth + 1, st);
        if (st->pretty) { put(o, "\n"); indent(o, depth, 1); }
        put(o, coll ? "]" : "}");
        return;
    }
    if (st->format == FMT_XML) {
        indent(o, depth, st->pretty);
        put(o, "<"); put(o, label); put(o, ">");
        if (!is_complex(k)) put_scalar(o, t, v, key, st);
        else {
            if (st->pretty) put(o, "\n");
            text_body(o, t, v, depth + 1, st);
            indent(o, depth, st->pretty);
        }
        put(o, "</"); put(o, label); put(o, ">");
        if (st->pretty) put(o, "\n");
        return;
    }
    indent(o, depth, 1);
    put(o, label);
    put(o, ":");
    if (!is_complex(k)) { put(o, " "); put_scalar(o, t, v, key, st); put(o, "\n"); return; }
    put(o, "\n");
    text_body(o, t, v, depth + 1, st);
}

static char *to_text(dd *d, style *st, int include_root, int depth) {
    out o = { 0 };
    put(&o, "");
    nc_node *t = resolve(d->type);
    const char *name = nc_gets(t, "name");
    const char *root = name ? strrchr(name, ':') : NULL;
    root = root ? root + 1 : name ? name : "sample";
    nc_node *holder = nc_node_new();
    nc_copy(nc_child(holder, "sample"), d->value);
    if (st->format == FMT_DEFAULT || !include_root) {
        if (st->format == FMT_JSON) {
            put(&o, "{");
            text_body(&o, t, nc_child(holder, "sample"), depth + 1, st);
            if (st->pretty) put(&o, "\n");
            put(&o, "}");
        } else {
            text_body(&o, t, nc_child(holder, "sample"), depth, st);
        }
    } else if (st->format == FMT_JSON) {
        put(&o, "{");
        text(&o, t, holder, "sample", root, depth + 1, st, 1);
        if (st->pretty) put(&o, "\n");
        put(&o, "}");
    } else {
        text(&o, t, holder, "sample", root, depth, st, 1);
    }
    nc_node_free(holder);
    return o.s;
}

jstring NC(DynamicData, DDS_DynamicData_to_string)(JNIEnv *env, jclass cl, jlong p, jint format, jboolean pretty, jboolean enum_as_int, jboolean include_root, jintArray rc) {
    (void)cl;
    if (!p || !DD(p)->type || format < 0 || format > 2) { set_rc(env, rc, RC_BAD_PARAMETER); return NULL; }
    style st = { format, pretty, enum_as_int };
    char *s = to_text(DD(p), &st, include_root, 0);
    jstring r = (*env)->NewStringUTF(env, s);
    free(s);
    set_rc(env, rc, RC_OK);
    return r;
}

jint NC(DynamicData, DDS_DynamicData_print)(JNIEnv *env, jclass cl, jlong p, jstring path, jint ind) {
    (void)cl;
    if (!p || !DD(p)->type) return RC_BAD_PARAMETER;
    style st = { FMT_DEFAULT, 1, 0 };
    char *s = to_text(DD(p), &st, 1, ind);
    const char *f = cstr(env, path);
    FILE *out = f ? fopen(f, "a") : stdout;
    cfree(env, path, f);
    if (!out) { free(s); return RC_ERROR; }
    fputs(s, out);
    if (f) fclose(out); else fflush(out);
    free(s);
    return RC_OK;
}

/* ---- DynamicData as the samples of a type: its type support, writers and readers ---- */

long nc_native_new(plugin *p) {
    dd *d = calloc(1, sizeof(dd));
    d->value = nc_node_new();
    d->owns_value = 1;
    d->type = p->native_type;   /* the plugin's TypeCode, shared */
    return (long)(intptr_t)d;
}

void nc_native_delete(long sample) {
    dd *d = (dd *)(intptr_t)sample;
    if (!d) return;
    if (d->owns_type) nc_node_free(d->type);
    if (d->owns_value) nc_node_free(d->value);
    free(d);
}

int nc_native_decode(plugin *p, long sample, const unsigned char *data, int len) {
    dd *d = (dd *)(intptr_t)sample;
    if (!d->type) d->type = p->native_type;
    return decode_sample(d, data, (size_t)len);
}

/* the key hash: a hash of the key members in XCDR2, 16 bytes */
static void native_key(dd *d, unsigned char *key) {
    nc_node *t = resolve(d->type), *m[512];
    int i, n = struct_members(t, m, 512);
    cdr c;
    memset(key, 0, 16);
    memset(&c, 0, sizeof c);
    c.v2 = 1;
    for (i = 0; i < n; i++)
        if (nc_geti(m[i], "flags") & 1) enc(&c, nc_child(m[i], "type"), d->value, nc_gets(m[i], "name"));
    uint64_t h1 = 1469598103934665603ull, h2 = 1099511628211ull;
    size_t k;
    for (k = 0; k < c.len; k++) {
        h1 = (h1 ^ c.b[k]) * 1099511628211ull;
        h2 = (h2 + c.b[k]) * 6364136223846793005ull + 1442695040888963407ull;
    }
    if (c.len) { memcpy(key, &h1, 8); memcpy(key + 8, &h2, 8); }
    free(c.b);
}

jlong NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_new)(JNIEnv *env, jclass c, jlong tc, jint a, jint b, jint inc, jboolean old_alignment, jint max, jint min, jboolean trim, jint encoding) {
    (void)env; (void)c; (void)a; (void)b; (void)inc; (void)old_alignment; (void)max; (void)min; (void)trim; (void)encoding;
    if (!tc) return 0;
    plugin *p = calloc(1, sizeof(plugin));
    p->native_type = nc_node_new();
    nc_copy(p->native_type, NC_NODE(tc));
    nc_node *t = resolve(p->native_type), *m[512];
    int i, n = struct_members(t, m, 512);
    for (i = 0; i < n; i++) if (nc_geti(m[i], "flags") & 1) p->has_key = 1;
    const char *name = nc_gets(p->native_type, "name");
    p->type_name = strdup(name ? name : "");
    return (jlong)(intptr_t)p;
}

void NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_delete)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    /* the plugin stays: participants that registered it may still refer to it */
    (void)p;
}

jint NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_register_type)(JNIEnv *env, jclass c, jlong p, jlong participant, jstring name) {
    (void)c;
    if (!p || !participant || !name) return RC_BAD_PARAMETER;
    const char *n = cstr(env, name);
    int rc = nc_register_type(ENT(participant), n, (plugin *)(intptr_t)p);
    cfree(env, name, n);
    return rc;
}

jint NC(TypeSupportImpl, DDS_DataType_unregister_typeI)(JNIEnv *env, jclass c, jlong p, jstring type_name);

jint NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_unregister_type)(JNIEnv *env, jclass c, jlong p, jlong participant, jstring name) {
    (void)p;
    return NC(TypeSupportImpl, DDS_DataType_unregister_typeI)(env, c, participant, name);
}

jlong NC(DynamicDataTypeSupport, DDS_DomainParticipant_get_type_plugin)(JNIEnv *env, jclass c, jlong participant, jstring name) {
    (void)c;
    if (!participant || !name) return 0;
    const char *n = cstr(env, name);
    plugin *p = nc_registered_type(ENT(participant), n);
    cfree(env, name, n);
    return (jlong)(intptr_t)p;
}

jlong NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_create_data)(JNIEnv *env, jclass c, jlong p) {
    (void)env; (void)c;
    return p ? (jlong)nc_native_new((plugin *)(intptr_t)p) : 0;
}

void NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_delete_data)(JNIEnv *env, jclass c, jlong p, jlong data) {
    (void)env; (void)c; (void)p;
    nc_native_delete((long)data);
}

void NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_copy_data)(JNIEnv *env, jclass c, jlong p, jlong dst, jlong src) {
    (void)p;
    NC(DynamicData, DDS_DynamicData_copy)(env, c, dst, src);
}

void NC(DynamicDataTypeSupport, DDS_DynamicDataTypeSupport_print_data)(JNIEnv *env, jclass c, jlong p, jlong data) {
    (void)p;
    NC(DynamicData, DDS_DynamicData_print)(env, c, data, NULL, 0);
}

/* writes (state 1), disposes (2) or unregisters (4) the instance of a DynamicData sample */
static int dd_publish(jlong w, jlong data, int state) {
    if (!w || !data) return RC_BAD_PARAMETER;
    dd *d = DD(data);
    if (!d->type) d->type = ENT(w)->type->native_type;
    cdr c;
    unsigned char key[16];
    int rc = encode_sample(d, -1, &c);
    if (rc != RC_OK) return rc;
    native_key(d, key);
    if (state != 1 && !ENT(w)->type->has_key) rc = RC_PRECONDITION_NOT_MET;
    else rc = nc_publish(ENT(w), c.b, (int)c.len, key, state);
    free(c.b);
    return rc;
}

static void raise_rc(JNIEnv *env, int rc) {
    if (rc == RC_OK) return;
    jclass e = (*env)->FindClass(env, "com/lornevex/dds/infrastructure/RETCODE_ERROR");
    jmethodID m = e ? (*env)->GetStaticMethodID(env, e, "check_return_codeI", "(I)V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, e, m, rc);
}

void NC(DynamicDataWriter, DDS_DynamicDataWriter_write)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jbyteArray hv, jint hl, jint valid) {
    (void)c; (void)o; (void)hv; (void)hl; (void)valid;
    raise_rc(env, dd_publish(w, data, 1));
}
void NC(DynamicDataWriter, DDS_DynamicDataWriter_write_w_timestamp)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jbyteArray hv, jint hl, jint valid, jlong sec, jint nsec) {
    (void)c; (void)o; (void)hv; (void)hl; (void)valid; (void)sec; (void)nsec;
    raise_rc(env, dd_publish(w, data, 1));
}
jint NC(DynamicDataWriter, DDS_DynamicDataWriter_write_w_params)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong params) {
    (void)env; (void)c; (void)o; (void)params;
    return dd_publish(w, data, 1);
}
void NC(DynamicDataWriter, DDS_DynamicDataWriter_dispose)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jbyteArray hv, jint hl, jint valid) {
    (void)c; (void)o; (void)hv; (void)hl; (void)valid;
    raise_rc(env, dd_publish(w, data, 2));
}
void NC(DynamicDataWriter, DDS_DynamicDataWriter_dispose_w_timestamp)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jbyteArray hv, jint hl, jint valid, jlong sec, jint nsec) {
    (void)c; (void)o; (void)hv; (void)hl; (void)valid; (void)sec; (void)nsec;
    raise_rc(env, dd_publish(w, data, 2));
}
jint NC(DynamicDataWriter, DDS_DynamicDataWriter_dispose_w_params)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong params) {
    (void)env; (void)c; (void)o; (void)params;
    return dd_publish(w, data, 2);
}
void NC(DynamicDataWriter, DDS_DynamicDataWriter_unregister_instance)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jbyteArray hv, jint hl, jint valid) {
    (void)c; (void)o; (void)hv; (void)hl; (void)valid;
    raise_rc(env, dd_publish(w, data, 4));
}
void NC(DynamicDataWriter, DDS_DynamicDataWriter_unregister_instance_w_timestamp)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jbyteArray hv, jint hl, jint valid, jlong sec, jint nsec) {
    (void)c; (void)o; (void)hv; (void)hl; (void)valid; (void)sec; (void)nsec;
    raise_rc(env, dd_publish(w, data, 4));
}
jint NC(DynamicDataWriter, DDS_DynamicDataWriter_unregister_instance_w_params)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong params) {
    (void)env; (void)c; (void)o; (void)params;
    return dd_publish(w, data, 4);
}

static jboolean dd_instance(jlong w, jlong data, jlong handle) {
    if (!w || !data) return JNI_FALSE;
    dd *d = DD(data);
    if (!d->type) d->type = ENT(w)->type->native_type;
    unsigned char key[16];
    native_key(d, key);
    nc_setb(NC_NODE(handle), "value", key, 16);
    nc_seti(NC_NODE(handle), "length", 16);
    nc_seti(NC_NODE(handle), "is_valid", 1);
    return JNI_TRUE;
}

jboolean NC(DynamicDataWriter, DDS_DynamicDataWriter_register_instance)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong h) {
    (void)env; (void)c; (void)o;
    return dd_instance(w, data, h);
}
jboolean NC(DynamicDataWriter, DDS_DynamicDataWriter_register_instance_w_timestamp)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong h, jlong sec, jint nsec) {
    (void)env; (void)c; (void)o; (void)sec; (void)nsec;
    return dd_instance(w, data, h);
}
jboolean NC(DynamicDataWriter, DDS_DynamicDataWriter_register_instance_w_params)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong h, jlong params) {
    (void)env; (void)c; (void)o; (void)params;
    return dd_instance(w, data, h);
}
jboolean NC(DynamicDataWriter, DDS_DynamicDataWriter_lookup_instance)(JNIEnv *env, jclass c, jlong w, jlong data, jobject o, jlong h) {
    (void)env; (void)c; (void)o;
    return dd_instance(w, data, h);
}

/* the key of an instance this writer wrote: decoded from the bytes last written for it */
void NC(DynamicDataWriter, DDS_DynamicDataWriter_get_key_value)(JNIEnv *env, jclass c, jlong w, jlong holder, jobject o, jbyteArray hv, jint hl, jint valid) {
    (void)c; (void)o;
    unsigned char key[16];
    char k[40];
    size_t len;
    int i;
    const void *b = NULL;
    if (w && holder && hv && valid) {
        memset(key, 0, 16);
        (*env)->GetByteArrayRegion(env, hv, 0, hl < 16 ? hl : 16, (jbyte *)key);
        for (i = 0; i < 16; i++) sprintf(k + 2 * i, "%02x", key[i]);
        b = nc_getb(nc_child(ENT(w)->scratch, "instance_data"), k, &len);
    }
    raise_rc(env, b ? nc_native_decode(ENT(w)->type, (long)holder, b, (int)len) : RC_BAD_PARAMETER);
}

/* ---- serialized sizes of a type: the largest and smallest encodings of its samples ---- */

#define UNBOUNDED_SIZE 0x7FFFFBFFL

static long al(long pos, int n, int v2) { if (v2 && n > 4) n = 4; return pos + (n - pos % n) % n; }

static long prim_size(int k, int v2) {
    switch (k) {
    case TK_BOOLEAN: case TK_CHAR: case TK_OCTET: case TK_INT8: case TK_UINT8: return 1;
    case TK_SHORT: case TK_USHORT: return 2;
    case TK_WCHAR: return v2 ? 2 : 4;
    case TK_LONGLONG: case TK_ULONGLONG: case TK_DOUBLE: return 8;
    case TK_LONGDOUBLE: return 16;
    default: return 4;
    }
}

/* the position after the largest (max) or smallest sample of t written at pos; keys only if key */
static long type_size(nc_node *t, long pos, int v2, int max, int key) {
    t = resolve(t);
    int k = kind_of(t), ext = (int)nc_geti(t, "extensibility");
    if (pos >= UNBOUNDED_SIZE) return UNBOUNDED_SIZE;
    if (is_primitive(k)) {
        long s = prim_size(k, v2);
        return al(pos, (int)(s > 8 ? 8 : s), v2) + s;
    }
    if (k == TK_STRING || k == TK_WSTRING) {
        long b = nc_geti(t, "length");
        pos = al(pos, 4, v2) + 4;
        if (!max) return pos + (k == TK_STRING || !v2 ? (k == TK_STRING ? 1 : 4) : 0);
        if (b <= 0) return UNBOUNDED_SIZE;
        return pos + (k == TK_STRING ? b + 1 : v2 ? 2 * b : 4 * (b + 1));
    }
    cdr probe;
    memset(&probe, 0, sizeof probe);
    probe.v2 = v2;
    int dheader = v2 && ((k == TK_STRUCT || k == TK_VALUE || k == TK_SPARSE || k == TK_UNION) ? ext != EXT_FINAL
                        : collection_dheader(&probe, nc_child(t, "content")));
    if (dheader) pos = al(pos, 4, v2) + 4;
    if (k == TK_SEQUENCE || k == TK_ARRAY) {
        long i, n = k == TK_ARRAY ? array_count(t) : nc_geti(t, "length");
        if (k == TK_SEQUENCE) {
            pos = al(pos, 4, v2) + 4;
            if (!max) return pos;
            if (n <= 0) return UNBOUNDED_SIZE;
        }
        for (i = 0; i < n && pos < UNBOUNDED_SIZE; i++) pos = type_size(nc_child(t, "content"), pos, v2, max, 0);
        return pos;
    }
    if (k == TK_UNION) {
        long start = al(pos, 4, v2), best = -1;
        pos = type_size(nc_child(t, "discriminator"), pos, v2, max, 0);
        int i, n = (int)nc_geti(t, "member_count");
        for (i = 0; i < n; i++) {
            long e = type_size(nc_child(nc_child_i(t, "member", i), "type"), pos + (ext == EXT_MUTABLE && v2 ? 8 : 0), v2, max, 0);
            if (best < 0 || (max ? e > best : e < best)) best = e;
        }
        (void)start;
        return best < 0 ? pos : best;
    }
    if (k == TK_STRUCT || k == TK_VALUE || k == TK_SPARSE) {
        nc_node *m[512];
        int i, n = struct_members(t, m, 512);
        for (i = 0; i < n && pos < UNBOUNDED_SIZE; i++) {
            if (key && !(nc_geti(m[i], "flags") & 1)) continue;
            if (ext == EXT_MUTABLE) pos = al(pos, 4, v2) + (v2 ? 8 : 4);
            pos = type_size(nc_child(m[i], "type"), pos, v2, max, 0);
        }
        if (ext == EXT_MUTABLE && !v2) pos = al(pos, 4, v2) + 4;
        return pos;
    }
    return pos;
}

static long sample_size(jlong tc, int encapsulation_id, int include_header, long alignment, int max, int key) {
    if (!tc) return 0;
    int v2 = encapsulation_id >= 6;
    long end = type_size(NC_NODE(tc), include_header ? 0 : alignment, v2, max, key);
    if (end >= UNBOUNDED_SIZE) return UNBOUNDED_SIZE;
    return (include_header ? 4 : 0) + end - (include_header ? 0 : alignment);
}

jlong NC(TypeCode, DDS_TypeCodeSupport_get_serialized_sample_max_sizeI)(JNIEnv *env, jclass c, jlong tc, jboolean header, jshort encap, jint alignment) {
    (void)env; (void)c;
    return sample_size(tc, encap, header, alignment, 1, 0);
}
jlong NC(TypeCode, DDS_TypeCodeSupport_get_serialized_sample_min_sizeI)(JNIEnv *env, jclass c, jlong tc, jboolean header, jshort encap, jint alignment) {
    (void)env; (void)c;
    return sample_size(tc, encap, header, alignment, 0, 0);
}
/* representation 0 is XCDR, 2 is XCDR2; the sizes include the encapsulation header */
jlong NC(TypeCode, DDS_TypeCodeSupport_cdr_serialized_sample_min_size)(JNIEnv *env, jclass c, jlong tc, jshort rep) {
    (void)env; (void)c;
    return sample_size(tc, rep == 2 ? 7 : 1, 1, 0, 0, 0);
}
jlong NC(TypeCode, DDS_TypeCodeSupport_cdr_serialized_sample_max_size)(JNIEnv *env, jclass c, jlong tc, jshort rep) {
    (void)env; (void)c;
    return sample_size(tc, rep == 2 ? 7 : 1, 1, 0, 1, 0);
}
jlong NC(TypeCode, DDS_TypeCodeSupport_cdr_serialized_sample_key_max_size)(JNIEnv *env, jclass c, jlong tc, jshort rep) {
    (void)env; (void)c;
    return sample_size(tc, rep == 2 ? 7 : 1, 1, 0, 1, 1);
}

/* ---- reading a sample from JSON (the form to_string writes, with or without the root) ---- */

typedef struct json { const char *p; int err; } json;

static void ws(json *j) { while (*j->p == ' ' || *j->p == '\t' || *j->p == '\n' || *j->p == '\r') j->p++; }
static int eat(json *j, char ch) { ws(j); if (*j->p == ch) { j->p++; return 1; } return 0; }

/* a JSON string, unescaped into UTF-16 units (out) and UTF-8 (utf8); both malloc'd */
static int json_string(json *j, char **utf8, uint16_t **w, size_t *wn) {
    ws(j);
    char q = *j->p;
    if (q != '"' && q != '\'') return 0;
    j->p++;
    size_t cap = 16, n = 0, un = 0;
    char *s = malloc(cap * 4);
    uint16_t *u = malloc(cap * 4);
    while (*j->p && *j->p != q) {
        unsigned cp = (unsigned char)*j->p++;
        if (cp == '\\') {
            char e = *j->p++;
            if (e == 'u') { unsigned x = 0; int i; for (i = 0; i < 4 && j->p[0]; i++, j->p++) x = x * 16 + (unsigned)(j->p[0] <= '9' ? j->p[0] - '0' : (j->p[0] | 32) - 'a' + 10); cp = x; }
            else cp = e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : (unsigned char)e;
        } else if (cp >= 0x80) {
            /* a UTF-8 sequence */
            int more = cp >= 0xf0 ? 3 : cp >= 0xe0 ? 2 : 1;
            cp &= more == 3 ? 0x07 : more == 2 ? 0x0f : 0x1f;
            while (more-- && (*j->p & 0xc0) == 0x80) cp = (cp << 6) | (*j->p++ & 0x3f);
        }
        if (n + 4 >= cap * 4 || un + 2 >= cap * 2) { cap *= 2; s = realloc(s, cap * 4); u = realloc(u, cap * 4); }
        if (cp < 0x80) s[n++] = (char)cp;
        else if (cp < 0x800) { s[n++] = (char)(0xc0 | cp >> 6); s[n++] = (char)(0x80 | (cp & 0x3f)); }
        else { s[n++] = (char)(0xe0 | cp >> 12); s[n++] = (char)(0x80 | ((cp >> 6) & 0x3f)); s[n++] = (char)(0x80 | (cp & 0x3f)); }
        u[un++] = (uint16_t)cp;
    }
    if (*j->p != q) { free(s); free(u); j->err = 1; return 0; }
    j->p++;
    s[n] = 0;
    if (utf8) *utf8 = s; else free(s);
    if (w) { *w = u; *wn = un; } else free(u);
    return 1;
}

static void json_skip(json *j) {
    ws(j);
    if (*j->p == '{' || *j->p == '[') {
        char open = *j->p, close = open == '{' ? '}' : ']';
        j->p++;
        while (!j->err && !eat(j, close)) {
            if (open == '{') { if (!json_string(j, NULL, NULL, NULL)) { j->err = 1; return; } if (!eat(j, ':')) { j->err = 1; return; } }
            json_skip(j);
            eat(j, ',');
            if (!*j->p) { j->err = 1; return; }
        }
    } else if (*j->p == '"' || *j->p == '\'') json_string(j, NULL, NULL, NULL);
    else while (*j->p && !strchr(",}] \t\r\n", *j->p)) j->p++;
}

static void json_value(json *j, nc_node *t, nc_node *parent, const char *key);

static void json_members(json *j, nc_node *t, nc_node *v) {
    int k = kind_of(t);
    if (!eat(j, '{')) { j->err = 1; return; }
    while (!j->err && !eat(j, '}')) {
        char *name = NULL;
        if (!json_string(j, &name, NULL, NULL) || !eat(j, ':')) { free(name); j->err = 1; return; }
        nc_node *m[512], *found = NULL;
        int i, n = k == TK_UNION ? (int)nc_geti(t, "member_count") : struct_members(t, m, 512);
        for (i = 0; i < n && !found; i++) {
            nc_node *mm = k == TK_UNION ? nc_child_i(t, "member", i) : m[i];
            if (nc_gets(mm, "name") && strcmp(nc_gets(mm, "name"), name) == 0) found = mm;
        }
        if (found) {
            json_value(j, nc_child(found, "type"), v, name);
            if (k == TK_UNION) {
                size_t len;
                const int32_t *labels = nc_getb(found, "labels", &len);
                nc_seti(v, "_d", labels && len >= 4 ? labels[0] : 0);
                nc_sets(v, "_selected", name);
            }
        } else json_skip(j);
        free(name);
        eat(j, ',');
    }
}

static void json_value(json *j, nc_node *t, nc_node *parent, const char *key) {
    t = resolve(t);
    int k = kind_of(t);
    ws(j);
    if (k == TK_STRUCT || k == TK_VALUE || k == TK_SPARSE || k == TK_UNION) { json_members(j, t, nc_child(parent, key)); return; }
    if (k == TK_SEQUENCE || k == TK_ARRAY) {
        nc_node *v = nc_child(parent, key);
        long i = 0;
        if (!eat(j, '[')) { j->err = 1; return; }
        while (!j->err && !eat(j, ']')) {
            char ek[24];
            snprintf(ek, sizeof ek, "[%ld]", i++);
            json_value(j, nc_child(t, "content"), v, ek);
            eat(j, ',');
            if (!*j->p) { j->err = 1; return; }
        }
        if (k == TK_SEQUENCE) nc_seti(v, "length", i);
        return;
    }
    if (k == TK_STRING || k == TK_WSTRING || k == TK_CHAR || k == TK_WCHAR || (k == TK_ENUM && (*j->p == '"'))) {
        char *s = NULL;
        uint16_t *w = NULL;
        size_t wn = 0;
        if (!json_string(j, &s, &w, &wn)) { j->err = 1; return; }
        if (k == TK_STRING) nc_sets(parent, key, s);
        else if (k == TK_WSTRING) nc_setb(parent, key, w, wn * 2);
        else if (k == TK_CHAR || k == TK_WCHAR) nc_seti(parent, key, wn ? w[0] : 0);
        else {
            int i, n = (int)nc_geti(t, "member_count");
            for (i = 0; i < n; i++) {
                nc_node *m = nc_child_i(t, "member", i);
                if (nc_gets(m, "name") && strcmp(nc_gets(m, "name"), s) == 0) break;
            }
            if (i == n) j->err = 1;
            else nc_seti(parent, key, nc_geti(nc_child_i(t, "member", i), "ordinal"));
        }
        free(s);
        free(w);
        return;
    }
    if (!strncmp(j->p, "true", 4)) { nc_seti(parent, key, 1); j->p += 4; return; }
    if (!strncmp(j->p, "false", 5)) { nc_seti(parent, key, 0); j->p += 5; return; }
    char *end;
    if (k == TK_FLOAT || k == TK_DOUBLE || k == TK_LONGDOUBLE) {
        double d = strtod(j->p, &end);
        if (end == j->p) { j->err = 1; return; }
        nc_setd(parent, key, d);
    } else {
        long long x = k == TK_ULONGLONG ? (long long)strtoull(j->p, &end, 10) : strtoll(j->p, &end, 10);
        if (end == j->p) { j->err = 1; return; }
        nc_seti(parent, key, x);
    }
    j->p = end;
}

jint NC(DynamicData, DDS_DynamicData_from_string)(JNIEnv *env, jclass cl, jlong p, jstring str, jint format) {
    (void)cl;
    if (!p || !str || !DD(p)->type) return RC_BAD_PARAMETER;
    if (format != FMT_JSON) {
        nc_set_error("only JSON is read");
        return RC_UNSUPPORTED;
    }
    const char *s = cstr(env, str);
    json j = { s, 0 };
    nc_node *t = resolve(DD(p)->type), *holder = nc_node_new();
    /* a root element {"<type name>": {...}} is taken off */
    const char *name = nc_gets(t, "name"), *root = name ? strrchr(name, ':') : NULL;
    root = root ? root + 1 : name;
    ws(&j);
    if (root && *j.p == '{') {
        json probe = { j.p + 1, 0 };
        char *first = NULL;
        if (json_string(&probe, &first, NULL, NULL) && strcmp(first, root) == 0 && eat(&probe, ':')) {
            mref r;
            dd tmp = *DD(p);
            if (find_member(&tmp, root, 0, &r) != RC_OK) {   /* not a member of that name */
                j.p = probe.p;
                json_value(&j, t, holder, "sample");
                eat(&j, '}');
                free(first);
                goto done;
            }
        }
        free(first);
    }
    json_value(&j, t, holder, "sample");
done:
    ws(&j);
    int rc = j.err || *j.p ? RC_BAD_PARAMETER : RC_OK;
    if (rc == RC_OK) nc_copy(DD(p)->value, nc_child(holder, "sample"));
    nc_node_free(holder);
    cfree(env, str, s);
    return rc;
}
