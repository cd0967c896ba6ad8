package com.lornevex.dds.infrastructure;

/**
 * An entity created by a domain participant.
 */
public interface DomainEntity extends Entity {
}
