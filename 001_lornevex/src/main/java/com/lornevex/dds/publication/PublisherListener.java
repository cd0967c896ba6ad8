package com.lornevex.dds.publication;

/**
 * Receives the events of the writers of a <code>Publisher</code> that have no listener of their
 * own for them.
 */
public interface PublisherListener extends DataWriterListener {
}
