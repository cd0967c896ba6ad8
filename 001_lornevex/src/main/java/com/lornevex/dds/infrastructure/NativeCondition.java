package com.lornevex.dds.infrastructure;

/**
 * A condition backed by a native condition.
 */
public interface NativeCondition extends NativeObject {
}
