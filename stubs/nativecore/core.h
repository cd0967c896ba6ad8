/*
 * Stand-in for the native core of the DDS library, which is not in the repository and can't be
 * had. Shared declarations of the hand-written parts (entities, samples, conditions).
 */
#ifndef NC_CORE_H
#define NC_CORE_H
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <pthread.h>
#include "store.h"

/* hand-written body of the native `method` of the Java class `cls` (see gen_natives.py) */
#define NC(cls, method) NC_##cls##__##method

/* return codes as the Java RETCODE_* classes number them */
enum { RC_OK = 0, RC_ERROR = 1, RC_UNSUPPORTED = 2, RC_BAD_PARAMETER = 3,
       RC_PRECONDITION_NOT_MET = 4, RC_OUT_OF_RESOURCES = 5, RC_NOT_ENABLED = 6,
       RC_ALREADY_DELETED = 9, RC_TIMEOUT = 10, RC_NO_DATA = 11 };

#define DATA_AVAILABLE_STATUS (1 << 10)
#define DATA_ON_READERS_STATUS (1 << 9)

enum { E_FACTORY, E_PARTICIPANT, E_TOPIC, E_PUBLISHER, E_SUBSCRIBER, E_WRITER, E_READER, E_CFT, E_FLOW };

typedef struct plugin {
    jobject ts;          /* the Java TypeSupportImpl (null for the built-in topic types) */
    nc_node *native_type; /* types whose samples are native (DynamicData): their TypeCode */
    jobject user_data;
    int has_key;
    char *type_name;
    void *tc_buffer;     /* serialized TypeCode, written by the Java side */
    int tc_size;
    nc_node *type_code;  /* the native TypeCode it was made with (Java types), or NULL */
} plugin;

typedef struct sample {
    unsigned char *data; /* CDR with encapsulation header, as the Java plugin serialized it */
    int len;
    unsigned char key[16];
    unsigned char writer_guid[16];
    unsigned char participant_guid[16], topic_guid[16]; /* of the writer */
    int64_t seq;
    int64_t src_sec; int32_t src_nsec;
    int64_t rcv_sec; int32_t rcv_nsec;
    int read;
    int state;               /* instance state: 1 alive, 2 disposed, 4 no writers */
    int valid;               /* 0 for a dispose or unregister: data holds the key only */
    struct sample *next;
} sample;

typedef struct condition {
    int kind;                /* 0 status condition, 1 read condition, 2 guard condition */
    struct entity *owner;
    int enabled_statuses;
    int trigger;             /* guard conditions */
    int sample_states, view_states, instance_states; /* read conditions */
    nc_node *query;          /* query conditions: their expression and parameters, */
    jobject filter, filter_data; /* ... the SQL filter and what its compile made */
    jobject java;
} condition;

typedef struct entity {
    nc_node node;            /* first: accessors given an entity pointer reach its own fields */
    int kind;
    pthread_mutex_t lock;    /* recursive: DDS_Entity_lockI/unlockI */
    jobject java;
    struct entity *parent;
    nc_node *qos;
    nc_node *scratch;        /* scratchpads handed to the Java side */
    jobject listener;        /* the Java *ListenerImpl, set with set_native_listenerI */
    int listener_mask;
    int enabled;
    int builtin;             /* built-in topics, made and removed with their participant */
    int status_changes;
    condition *cond;
    unsigned char guid[16];
    int domain_id;
    char *name;              /* topic name */
    char *type_name;         /* topic type */
    plugin *type;            /* writers and readers */
    struct entity *topic;    /* writers and readers */
    struct entity *related;  /* content-filtered topics: the topic filtered */
    jobject filter, filter_data; /* ... their Java ContentFilter and what its compile made */
    jobject stream;          /* CdrOutputStream (writers) or CdrInputStream (readers) */
    jobject participant_data; /* what the Java plugin made when attached to the participant */
    jobject endpoint_data;   /* ... and to this writer or reader */
    int64_t seq;
    sample *queue;           /* readers: received samples, oldest first */
    nc_node *spool_seen;     /* readers: spool files already read */
    int64_t created_ns;
    struct entity *next_reader;
    /* participants: registered types */
    struct regtype { char *name; plugin *p; struct regtype *next; } *types;
    struct entity *children; /* all entities made by this one */
    struct entity *next_sibling;
} entity;

#define ENT(p) ((entity *)(intptr_t)(p))
#define PTR(e) ((jlong)(intptr_t)(e))

extern JavaVM *nc_vm;
nc_node *nc_globals(void);
/* the scratchpad `name` of an entity (0: of the process) */
jlong nc_scratchpad(jlong owner, const char *name);
void nc_set_error(const char *fmt, ...);
JNIEnv *nc_env(void);
jclass nc_class(JNIEnv *env, const char *name);

/* a string sequence field: a child node with its length and elements */
void nc_set_strings(JNIEnv *env, nc_node *n, const char *name, jobjectArray a);
jobjectArray nc_get_strings(JNIEnv *env, nc_node *n, const char *name);

/* the sample path (samples.c) */
void nc_reader_added(entity *r);
void nc_reader_removed(entity *r);
int nc_write(JNIEnv *env, entity *w, jobject data);
int nc_publish(entity *w, const unsigned char *data, int len, const unsigned char *key, int state);
/* native samples (dynamicdata.c): made, freed, decoded from CDR */
long nc_native_new(plugin *p);
void nc_native_delete(long sample);
int nc_native_decode(plugin *p, long sample, const unsigned char *data, int len);
/* registration of a type plugin under a name (entities.c) */
int nc_register_type(entity *participant, const char *name, plugin *p);
plugin *nc_registered_type(entity *participant, const char *name);
/* write (state 1), dispose (2) or unregister (4); data or the key given identifies the instance */
int nc_write_state(JNIEnv *env, entity *w, jobject data, const unsigned char *key, int state);
/* key hash of a sample, as the writer's or reader's Java plugin makes it */
int nc_key_of(JNIEnv *env, entity *e, jobject data, unsigned char *key);
/* reads or takes into a loan (see samples.c): masks, an instance key or the instance after it, and
   the query condition (or NULL) whose filter the samples must pass */
int nc_read_or_take(JNIEnv *env, entity *r, jlongArray results, int max, int sample_states,
                    int view_states, int instance_states, const unsigned char *key, int next, int take,
                    condition *query);
/* what a Java content filter's compile makes of an expression and its parameters (entities.c) */
jobject nc_filter_compile(JNIEnv *env, jobject filter, jstring expression, jlong params, plugin *type, jobject old);
/* deserializes the bytes of a sample into a Java object (an ObjectHolder around it is made) */
int nc_deserialize_into(JNIEnv *env, entity *e, jobject target, const unsigned char *data, int len);
void nc_notify_conditions(void);
int nc_condition_triggered(condition *k);
void nc_endpoint_detached(JNIEnv *env, entity *e);
/* whether participant p ignores the entity of that GUID (entities.c) */
int nc_ignores(entity *p, const unsigned char *guid);
/* network capture of a sample written (utility.c) */
void nc_capture(entity *w, const sample *s);

#endif
