package com.lornevex.dds.infrastructure;

/**
 * Implemented by the types that carry a publication priority.
 */
public interface PublicationPriority {

    /** No priority was set. */
    int PUBLICATION_PRIORITY_UNDEFINED = 0;

    /** The priority is taken from the channel or the writer. */
    int PUBLICATION_PRIORITY_AUTOMATIC = -1;
}
