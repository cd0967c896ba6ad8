/*
 * Lists the built-in annotation kinds, each paired with the exact IDL name it is written as.
 * toString returns that name, and fromString looks kinds up by it, with CUSTOM as the fallback for
 * anything unknown.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

/**
 * Enumeration of supported IDL annotations.
 *
 */
public enum IdlAnnotationKind {

    AMI("ami"),
    APPENDABLE ("appendable"),
    AUTOID("autoid"),
    BIT_BOUND("bit_bound"),
    CUSTOM("custom"),
    DEFAULT("default"),
    DEFAULT_LITERAL("default_literal"),
    COPY("copy"),
    EXTENSIBILITY("extensibility"),
    EXTERNAL("external"),
    FINAL("final"),
    HASHID("hashid"),
    ID("id"),
    KEY("key"),
    MAX("max"),
    MIN("min"),
    MUST_UNDERSTAND("must_understand"),
    MUTABLE ("mutable"),
    NESTED("nested"),
    NON_SERIALIZED("non_serialized"),
    ONEWAY("oneway"),
    OPTIONAL("optional"),
    POSITION("position"),
    RANGE("range"),
    RESOLVE_NAME("resolve_name"),
    SERVICE("service"),
    DEFAULT_NESTED("default_nested"),
    TOP_LEVEL ("top_level"),
    TOPIC("topic"),
    TRY_CONSTRUCT("try_construct"),
    UNIT("unit"),
    USE_VECTOR ("use_vector"),
    VALUE ("value"),
    VERBATIM("verbatim"),
    INTERPRETED("interpreted"),
    LANGUAGE_BINDING("language_binding"),
    TRANSFER_MODE("transfer_mode"),
    OPTIMIZATION("optimization"),
    DATA_REPRESENTATION("data_representation"),
    ALLOWED_DATA_REPRESENTATION("allowed_data_representation"),
    DEPRECATED("deprecated"),
    REQUEST_TOPIC("DDSRequestTopic"),
    REPLY_TOPIC("DDSReplyTopic"),
    RESOURCE("resource"),
    OBSERVABLE("observable"),
    OBSERVABLE_GROUP("observable_group"),
    OBSERVABLE_LEVEL("observable_level"),
    METRIC_NAME("metric_name"),
    NO_SEQUENCE("no_sequence"),
    NO_TYPEPLUGIN_CODE("no_typeplugin_code"),
    METRIC("metric"),
    DOC("doc"),
    LICENSE_TYPE("license_type"),
    LICENSE_USE("license_use"),
    LICENSE("license"),
    TYPE_NAME("type_name"),
    CONTAINING_TYPE("containing_type"),
    MAP("map"),
    MAP_PAIR("map_pair"),
    ONEOF("oneof"),
    FIELD_PRESENCE("presence");

    /**
     * This is the spelling used in IDL, for example "DDSRequestTopic" for REQUEST_TOPIC. It is not
     * the constant's Java name.
     */
    private final String name;

    IdlAnnotationKind(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Every constant except CUSTOM counts as built-in.
     */
    public boolean isBuiltin(){
        return ! this.equals(CUSTOM);
    }

    /**
     * fromString matches against this value, so changing what toString returns would change which
     * kinds can be found.
     */
    @Override
    public String toString() {
        return this.name;
    }
    
    // Returns the IdlAnnotationKind whose name matches the String parameter, or CUSTOM if none does.
    public static IdlAnnotationKind fromString(String name){
        IdlAnnotationKind kind = null;
        
        // This is a linear, case-sensitive scan over all constants. For example,
        // fromString("DDSReplyTopic") gives REPLY_TOPIC, while fromString("Key") finds nothing and
        // so gives CUSTOM.
        for(IdlAnnotationKind current: IdlAnnotationKind.values()){
            if(current.toString().equals(name)){
                kind = current;
                break;
            }
        }
        
        // A name that matches no constant, including null (because equals(null) is false), maps to
        // CUSTOM instead of null.
        return ((kind != null)?kind:CUSTOM);
    }

    @Deprecated
    public String toXML() {
        return this.toString();
    }

    @Deprecated
    public String toXSD() {
        // For example, KEY yields "@key".
        return "@" + this.toString();
    }
}
