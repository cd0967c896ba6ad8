/*
 * Abstract base for status structs; each subclass supplies copying from and to a native address.
 */
package com.lornevex.dds.infrastructure;

public abstract class Status extends Struct {

    /**
     * @hideconstructor
     */
    protected Status() { }

    protected abstract void pull_from_nativeI(long native_policy);
    
    protected abstract void push_to_nativeI(long native_policy);

}
