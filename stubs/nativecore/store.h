/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Field store: every native struct (QoS, policies, statuses, sample infos, sequences) is a
 * plain node of named fields. The generated accessors (gen_natives.py) set and get the fields the
 * Java classes push and pull; nested structs are child nodes.
 */
#ifndef NC_STORE_H
#define NC_STORE_H

#include <stdint.h>
#include <stddef.h>

typedef struct nc_node { struct field *fields; } nc_node;

nc_node *nc_node_new(void);
void nc_node_free(nc_node *n);
/* child node of that name, made on first use */
nc_node *nc_child(nc_node *n, const char *name);
nc_node *nc_child_i(nc_node *n, const char *name, int index);

int64_t nc_geti(nc_node *n, const char *name);
void nc_seti(nc_node *n, const char *name, int64_t v);
int nc_has(nc_node *n, const char *name);
double nc_getd(nc_node *n, const char *name);
void nc_setd(nc_node *n, const char *name, double v);
const char *nc_gets(nc_node *n, const char *name); /* NULL when unset */
void nc_sets(nc_node *n, const char *name, const char *v);
/* byte blobs (arrays, octet sequences) */
const void *nc_getb(nc_node *n, const char *name, size_t *len);
void nc_setb(nc_node *n, const char *name, const void *v, size_t len);
/* opaque object references (JNI global refs), not copied by nc_copy */
void *nc_geto(nc_node *n, const char *name);
void nc_seto(nc_node *n, const char *name, void *v);

int64_t nc_geti_i(nc_node *n, const char *name, int index);
void nc_seti_i(nc_node *n, const char *name, int index, int64_t v);

/* replaces dst's fields with a deep copy of src's (children of dst that go are freed) */
void nc_copy(nc_node *dst, const nc_node *src);

/* a field as stored (kinds: 0 int, 1 double, 2 string, 3 blob, 4 object, 5 child node) */
struct field {
    char *name;
    int kind;
    int64_t i;
    double d;
    void *p;
    size_t len;
    struct field *next;
};
/* whether node n holds a field equal to f */
int nc_field_equal(const struct field *f, nc_node *n);

typedef struct nc_stats { long nodes, fields, bytes; } nc_stats;
void nc_store_stats(nc_stats *st);

#define NC_PTR(n) ((jlong)(intptr_t)(n))
#define NC_NODE(p) ((nc_node *)(intptr_t)(p))

#endif
