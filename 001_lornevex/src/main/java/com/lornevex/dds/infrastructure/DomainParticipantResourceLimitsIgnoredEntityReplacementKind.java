/*
 * Two fixed instances, ordinals 0 and 1, form a closed set of replacement policies that resolve
 * from an ordinal and stay unique after deserialization.
 */
package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * The kinds of IgnoredEntity replacement [DDS Extension].
 **/

public class DomainParticipantResourceLimitsIgnoredEntityReplacementKind extends com.lornevex.dds.util.Enum {

    /**
     * Ignored entities are not replaced.
     **/
    public static final DomainParticipantResourceLimitsIgnoredEntityReplacementKind NO_REPLACEMENT_IGNORED_ENTITY_REPLACEMENT =
    new DomainParticipantResourceLimitsIgnoredEntityReplacementKind(
        "NO_REPLACEMENT_IGNORED_ENTITY_REPLACEMENT", 0);


    /**
     * Ignored entities that are no longer alive are replaced first.
     **/
    public static final DomainParticipantResourceLimitsIgnoredEntityReplacementKind NOT_ALIVE_FIRST_IGNORED_ENTITY_REPLACEMENT =
    new DomainParticipantResourceLimitsIgnoredEntityReplacementKind(
        "NOT_ALIVE_FIRST_IGNORED_ENTITY_REPLACEMENT", 1);


    /**
     * Finds the constant with the matching ordinal through the base class, so 0 gives
     * NO_REPLACEMENT_IGNORED_ENTITY_REPLACEMENT and 1 gives
     * NOT_ALIVE_FIRST_IGNORED_ENTITY_REPLACEMENT.
     */
    static DomainParticipantResourceLimitsIgnoredEntityReplacementKind valueOf(int ord) {
        return (DomainParticipantResourceLimitsIgnoredEntityReplacementKind)
            findByOrdinal(
                DomainParticipantResourceLimitsIgnoredEntityReplacementKind.class, ord);
    }

    /**
     * Replaces an object read from a stream with the shared constant of the same ordinal, so ==
     * comparisons stay valid after deserialization.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }


    /**
     * Only code inside this class can call a private constructor, so the two constants are the
     * complete set.
     */
    private DomainParticipantResourceLimitsIgnoredEntityReplacementKind(String name, int ordinal) {
        super(name, ordinal);
    }

}
