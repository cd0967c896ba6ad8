package com.lornevex.dds.typecode;

import java.io.ObjectStreamException;

/**
 * Specifies the extensibility of a type.
 * <p>
 * Extensibility can be one of the following. <br>
 * <ul>
 * <li>{@link #FINAL_EXTENSIBILITY}: A type that cannot be extended with additional members. </li>
 * <li>{@link #EXTENSIBLE_EXTENSIBILITY}: A type that can be extended with additional members.</li>
 * <li>{@link #MUTABLE_EXTENSIBILITY}: A type that can be extended and has a mutable representation.</li>
 * </ul>
 * 
 * @ingroup TypeCodeModule
 */
public final class ExtensibilityKind extends com.lornevex.dds.util.Enum
{
    private static final long serialVersionUID = -7329274046472362905L;

    /**
     * A type that cannot be extended with additional members.
     */
    public static final ExtensibilityKind FINAL_EXTENSIBILITY = new ExtensibilityKind("FINAL_EXTENSIBILITY",0);
    /**
     * A type that can be extended with additional members.
     */
    public static final ExtensibilityKind EXTENSIBLE_EXTENSIBILITY = new ExtensibilityKind("EXTENSIBLE_EXTENSIBILITY",1);
    /**
     * A type that can be extended and has a mutable representation.
     */
    public static final ExtensibilityKind MUTABLE_EXTENSIBILITY = new ExtensibilityKind("MUTABLE_EXTENSIBILITY",2);

    /**
     * Return the ExtensibilityKind given its numeric value.
     * 
     * @param ord
     *            the ordinal of the desired ExtensibilityKind
     * @return the ExtensibilityKind matching the ordinal
     */
    static /* Exclude from docs */
    ExtensibilityKind valueOf(int ord)
    {
        // Looks up the constant by ordinal among the instances of this class, which are the three
        // above with ordinals 0, 1 and 2.
        return (ExtensibilityKind) findByOrdinal(ExtensibilityKind.class, ord);
    }

    // Ensures that the singleton semantics are preserved across
    // serialization
    protected Object readResolve() throws ObjectStreamException
    {
        // Swaps the freshly read object for the existing constant with the same ordinal, so
        // identity comparison against the constants keeps working after deserialization.
        return valueOf(_ordinal);
    }
    
    /**
     * Private, so outside deserialization the three constants above are the only instances ever
     * created.
     */
    private ExtensibilityKind(String name, int ordinal)
    {
        super(name, ordinal);
    }
}
