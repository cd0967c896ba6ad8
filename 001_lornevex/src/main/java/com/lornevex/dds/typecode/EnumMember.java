/*
 * Holds one enumerator of an enum type as a name and an integer ordinal, with equality and hashing
 * over both fields, so members that compare equal always hash alike.
 */
package com.lornevex.dds.typecode;

import com.lornevex.dds.util.Utilities;

import java.io.Serializable;

/**
 * @hidetype
 * @ingroup TypeCodeModule
 */
public class EnumMember implements Serializable
{
    private static final long serialVersionUID = -6843926188233121300L;

    public String name;
    public int ordinal;

    public EnumMember(String name, int ordinal)
    {
        this.name = name;
        this.ordinal = ordinal;
    }
    
    public int hashCode() {
        int hash = 0;
        
        hash += Utilities.hashCodeNullSafe(name);
        hash += ordinal;
        
        return hash;
    }
    
    /**
     * Compares the name null-safely and the ordinal exactly; unlike equals, this does not screen
     * out a null mem, so reading mem.name would throw NullPointerException.
     */
    public boolean equal(EnumMember mem) {
        if (!Utilities.equalsNullSafe(name, mem.name)) return false;
        if (ordinal != mem.ordinal) return false;
        
        return true;
    }
    
    public boolean equals(Object mem) {
        if (mem == null) return false;
        if (this == mem) return true;
        if (mem instanceof EnumMember) {
            return equal((EnumMember)mem);
        }
        
        return false;
    }
}
