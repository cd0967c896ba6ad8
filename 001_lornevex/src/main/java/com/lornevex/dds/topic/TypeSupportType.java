package com.lornevex.dds.topic;

import java.io.ObjectStreamException;

/**
 * The types of type representation that each plug-in should be associated with.
 * 
 * 
 */
public final class TypeSupportType extends com.lornevex.dds.util.Enum
{
    /**
     * Ordinals 0-2 are what valueOf resolves; the ordering must not change, since readResolve and
     * native code map back through these numbers.
     */
    public static TypeSupportType TST_UNION = 
        new TypeSupportType("TST_UNION",0);
    public static TypeSupportType TST_ENUM = 
        new TypeSupportType("TST_ENUM",1);
    public static TypeSupportType TST_STRUCT = 
        new TypeSupportType("TST_STRUCT",2);

    /**
     * Returns the TypeSupportType object that corresponds to the given ordinal value.
     * 
     * @param ord The ordinal value associated with the TypeSupportType 
     * to retrieve.
     * @return The TypeSupportType object with the given ordinal value.  Returns null if the
     * ordinal value does not correspond to a TypeSupportType object.
     */
    public static TypeSupportType valueOf(int ord)
    {
        return (TypeSupportType) findByOrdinal(TypeSupportType.class, ord);
    }

    /**
     * Creates a new TypeSupportType object.
     * It is okay to call this method; it is equivalent to getting
     * one of the predefined constant instances of TypeSupportType.
     */
    public static TypeSupportType create()
    {
        // Always yields TST_UNION, ordinal 0, not a new instance.
        return valueOf(0);
    }

    /**
     * Resolves an instance that is deserialized from an object stream.
     * This ensures that the deserialized instance is the same as the predefined constant.
     */
    protected Object readResolve() throws ObjectStreamException
    {
        // Maps a deserialized copy back to the shared constant so identity comparison keeps
        // working.
        return valueOf(_ordinal);
    }

    private TypeSupportType(String name, int ordinal)
    {
        super(name, ordinal);
    }
}
