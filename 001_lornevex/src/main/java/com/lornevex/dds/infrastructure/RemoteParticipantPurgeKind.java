/*
 * Two-value enumeration of purge mechanisms; valueOf turns an int ordinal back into its constant
 * and readResolve keeps one instance per constant.
 */
package com.lornevex.dds.infrastructure;

/**
 * Kind of mechanism to purge resources for remote DomainParticipants.
 *
 ***************************************************************************
 */
public final class RemoteParticipantPurgeKind extends com.lornevex.dds.util.Enum {

    static RemoteParticipantPurgeKind
    valueOf(int ord) {
        return (RemoteParticipantPurgeKind)findByOrdinal(RemoteParticipantPurgeKind.class, ord);

    }

    /**
     * Ordinal 0 is liveliness-based purging, and ordinal 1 below turns purging off.
     */
    public static final RemoteParticipantPurgeKind LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE = 
	new RemoteParticipantPurgeKind("LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE",0);

    public static final RemoteParticipantPurgeKind NO_REMOTE_PARTICIPANT_PURGE = 
	new RemoteParticipantPurgeKind("NO_REMOTE_PARTICIPANT_PURGE",1);


    /**
     * Resolves deserialized copies to the shared constant with the same ordinal.
     */
    protected Object
    readResolve() throws java.io.ObjectStreamException {
        return valueOf(_ordinal);

    }

    private RemoteParticipantPurgeKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
