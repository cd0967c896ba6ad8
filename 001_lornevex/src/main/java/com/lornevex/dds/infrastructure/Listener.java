package com.lornevex.dds.infrastructure;

/**
 * Marker of the listener interfaces of the entities.
 */
public interface Listener {
}
