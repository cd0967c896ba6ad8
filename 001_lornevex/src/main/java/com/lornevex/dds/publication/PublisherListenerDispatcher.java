package com.lornevex.dds.publication;

/**
 * Internal private interface: the native publisher callbacks, which are the writer ones.
 */
public interface PublisherListenerDispatcher extends DataWriterListenerDispatcher {
}
