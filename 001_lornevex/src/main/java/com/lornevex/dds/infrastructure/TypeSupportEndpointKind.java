/*
 * Defines a closed set of three endpoint kinds, unknown, reader and writer, as singleton constants
 * with ordinals 0 to 2, looked up by ordinal through the shared Enum base.
 */
package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

public class TypeSupportEndpointKind extends com.lornevex.dds.util.Enum {
    public static final TypeSupportEndpointKind ENDPOINT_UNKNOWN =
        new TypeSupportEndpointKind(
            "ENDPOINT_UNKNOWN",
            0);
    /**
     * The endpoint is a reader.
     */
    public static final TypeSupportEndpointKind ENDPOINT_READER =
        new TypeSupportEndpointKind(
            "ENDPOINT_READER",
            1);
    /**
     * The endpoint is a writer.
     */
    public static final TypeSupportEndpointKind ENDPOINT_WRITER =
        new TypeSupportEndpointKind(
            "ENDPOINT_WRITER",
            2);

    public static TypeSupportEndpointKind valueOf(int ord) {
        return
        (TypeSupportEndpointKind)findByOrdinal(
            TypeSupportEndpointKind.class, ord);
    }

    /**
     * Replaces a deserialized copy with the matching constant by ordinal, so identity comparisons
     * with the constants keep working after serialization.
     */
    protected Object readResolve()
    throws ObjectStreamException {
        return valueOf(_ordinal);
    }
    
    private TypeSupportEndpointKind(String name, int    ordV) {
        super(name,ordV);
    }
}
