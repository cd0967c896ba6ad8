/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Field store: plain nodes of named fields (see store.h).
 */
#include "store.h"
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <pthread.h>

enum { F_INT, F_DBL, F_STR, F_BLOB, F_OBJ, F_CHILD };

typedef struct field field;

static pthread_mutex_t store_lock = PTHREAD_MUTEX_INITIALIZER;

static long live_nodes, live_fields, live_bytes;

nc_node *nc_node_new(void) {
    __sync_add_and_fetch(&live_nodes, 1);
    return calloc(1, sizeof(nc_node));
}

void nc_store_stats(nc_stats *st) {
    st->nodes = live_nodes;
    st->fields = live_fields;
    st->bytes = live_bytes;
}

static void field_clear(field *f) {
    if (f->kind == F_STR || f->kind == F_BLOB) {
        __sync_sub_and_fetch(&live_bytes, (long)(f->kind == F_STR && f->p ? strlen(f->p) + 1 : f->len));
        free(f->p);
    }
    else if (f->kind == F_CHILD) nc_node_free(f->p);
    f->p = NULL;
    f->len = 0;
}

void nc_node_free(nc_node *n) {
    if (!n) return;
    field *f = n->fields;
    while (f) {
        field *next = f->next;
        field_clear(f);
        free(f->name);
        free(f);
        __sync_sub_and_fetch(&live_fields, 1);
        f = next;
    }
    __sync_sub_and_fetch(&live_nodes, 1);
    free(n);
}

static field *lookup(nc_node *n, const char *name, int create) {
    field *f;
    for (f = n->fields; f; f = f->next)
        if (strcmp(f->name, name) == 0) return f;
    if (!create) return NULL;
    f = calloc(1, sizeof(field));
    __sync_add_and_fetch(&live_fields, 1);
    f->name = strdup(name);
    f->kind = F_INT;
    f->next = n->fields;
    n->fields = f;
    return f;
}

static field *set_kind(nc_node *n, const char *name, int kind) {
    field *f = lookup(n, name, 1);
    if (f->kind != kind) {
        field_clear(f);
        f->kind = kind;
    }
    return f;
}

nc_node *nc_child(nc_node *n, const char *name) {
    if (!n) return NULL;
    pthread_mutex_lock(&store_lock);
    field *f = lookup(n, name, 1);
    if (f->kind != F_CHILD || !f->p) {
        field_clear(f);
        f->kind = F_CHILD;
        f->p = nc_node_new();
    }
    pthread_mutex_unlock(&store_lock);
    return f->p;
}

static void index_name(char *buf, size_t size, const char *name, int index) {
    snprintf(buf, size, "%s[%d]", name, index);
}

nc_node *nc_child_i(nc_node *n, const char *name, int index) {
    char buf[256];
    index_name(buf, sizeof buf, name, index);
    return nc_child(n, buf);
}

int nc_has(nc_node *n, const char *name) {
    if (!n) return 0;
    pthread_mutex_lock(&store_lock);
    int r = lookup(n, name, 0) != NULL;
    pthread_mutex_unlock(&store_lock);
    return r;
}

int64_t nc_geti(nc_node *n, const char *name) {
    if (!n) return 0;
    pthread_mutex_lock(&store_lock);
    field *f = lookup(n, name, 0);
    int64_t v = 0;
    if (f && f->kind == F_INT) v = f->i;
    else if (f && f->kind == F_DBL) v = (int64_t)f->d;
    pthread_mutex_unlock(&store_lock);
    return v;
}

void nc_seti(nc_node *n, const char *name, int64_t v) {
    if (!n) return;
    pthread_mutex_lock(&store_lock);
    set_kind(n, name, F_INT)->i = v;
    pthread_mutex_unlock(&store_lock);
}

double nc_getd(nc_node *n, const char *name) {
    if (!n) return 0;
    pthread_mutex_lock(&store_lock);
    field *f = lookup(n, name, 0);
    double v = 0;
    if (f && f->kind == F_DBL) v = f->d;
    else if (f && f->kind == F_INT) v = (double)f->i;
    pthread_mutex_unlock(&store_lock);
    return v;
}

void nc_setd(nc_node *n, const char *name, double v) {
    if (!n) return;
    pthread_mutex_lock(&store_lock);
    set_kind(n, name, F_DBL)->d = v;
    pthread_mutex_unlock(&store_lock);
}

const char *nc_gets(nc_node *n, const char *name) {
    if (!n) return NULL;
    pthread_mutex_lock(&store_lock);
    field *f = lookup(n, name, 0);
    const char *v = (f && f->kind == F_STR) ? f->p : NULL;
    pthread_mutex_unlock(&store_lock);
    return v;
}

void nc_sets(nc_node *n, const char *name, const char *v) {
    if (!n) return;
    pthread_mutex_lock(&store_lock);
    field *f = set_kind(n, name, F_STR);
    if (f->p) __sync_sub_and_fetch(&live_bytes, (long)strlen(f->p) + 1);
    free(f->p);
    f->p = v ? strdup(v) : NULL;
    if (v) __sync_add_and_fetch(&live_bytes, (long)strlen(v) + 1);
    pthread_mutex_unlock(&store_lock);
}

const void *nc_getb(nc_node *n, const char *name, size_t *len) {
    *len = 0;
    if (!n) return NULL;
    pthread_mutex_lock(&store_lock);
    field *f = lookup(n, name, 0);
    const void *v = NULL;
    if (f && f->kind == F_BLOB) {
        v = f->p;
        *len = f->len;
    }
    pthread_mutex_unlock(&store_lock);
    return v;
}

void nc_setb(nc_node *n, const char *name, const void *v, size_t len) {
    if (!n) return;
    pthread_mutex_lock(&store_lock);
    field *f = set_kind(n, name, F_BLOB);
    __sync_sub_and_fetch(&live_bytes, (long)f->len);
    free(f->p);
    f->p = malloc(len ? len : 1);
    if (len) memcpy(f->p, v, len);
    f->len = len;
    __sync_add_and_fetch(&live_bytes, (long)len);
    pthread_mutex_unlock(&store_lock);
}

void *nc_geto(nc_node *n, const char *name) {
    if (!n) return NULL;
    pthread_mutex_lock(&store_lock);
    field *f = lookup(n, name, 0);
    void *v = (f && f->kind == F_OBJ) ? f->p : NULL;
    pthread_mutex_unlock(&store_lock);
    return v;
}

void nc_seto(nc_node *n, const char *name, void *v) {
    if (!n) return;
    pthread_mutex_lock(&store_lock);
    set_kind(n, name, F_OBJ)->p = v;
    pthread_mutex_unlock(&store_lock);
}

int64_t nc_geti_i(nc_node *n, const char *name, int index) {
    char buf[256];
    index_name(buf, sizeof buf, name, index);
    return nc_geti(n, buf);
}

void nc_seti_i(nc_node *n, const char *name, int index, int64_t v) {
    char buf[256];
    index_name(buf, sizeof buf, name, index);
    nc_seti(n, buf, v);
}

/* appends copies of src's fields to the empty node dst, in the same order */
static void copy_fields(nc_node *dst, const nc_node *src) {
    const field *s;
    field **tail = &dst->fields;
    for (s = src->fields; s; s = s->next) {
        field *d = calloc(1, sizeof(field));
        __sync_add_and_fetch(&live_fields, 1);
        d->name = strdup(s->name);
        d->kind = s->kind;
        d->i = s->i;
        d->d = s->d;
        switch (s->kind) {
        case F_OBJ: d->p = s->p; break;
        case F_STR:
            d->p = s->p ? strdup(s->p) : NULL;
            if (s->p) __sync_add_and_fetch(&live_bytes, (long)strlen(s->p) + 1);
            break;
        case F_BLOB:
            d->p = malloc(s->len ? s->len : 1);
            memcpy(d->p, s->p, s->len);
            d->len = s->len;
            __sync_add_and_fetch(&live_bytes, (long)s->len);
            break;
        case F_CHILD:
            d->p = nc_node_new();
            copy_fields(d->p, s->p);
            break;
        }
        *tail = d;
        tail = &d->next;
    }
}

void nc_copy(nc_node *dst, const nc_node *src) {
    if (!dst || !src || dst == src) return;
    pthread_mutex_lock(&store_lock);
    field *f = dst->fields;
    while (f) {
        field *next = f->next;
        field_clear(f);
        free(f->name);
        free(f);
        __sync_sub_and_fetch(&live_fields, 1);
        f = next;
    }
    dst->fields = NULL;
    copy_fields(dst, src);
    pthread_mutex_unlock(&store_lock);
}

int nc_field_equal(const field *f, nc_node *n) {
    int eq = 0;
    pthread_mutex_lock(&store_lock);
    field *g = lookup(n, f->name, 0);
    if (g && g->kind == f->kind) {
        switch (f->kind) {
        case F_INT: eq = f->i == g->i; break;
        case F_DBL: eq = f->d == g->d; break;
        case F_OBJ: eq = f->p == g->p; break;
        case F_STR: eq = (!f->p && !g->p) || (f->p && g->p && strcmp(f->p, g->p) == 0); break;
        case F_BLOB: eq = f->len == g->len && memcmp(f->p, g->p, f->len) == 0; break;
        default: eq = 0;
        }
    }
    pthread_mutex_unlock(&store_lock);
    return eq;
}
