/*
 * Describes one member of a sparse type as a name, flag byte, access value and an array of
 * per-representation descriptors, each carrying an id, a pointer flag, a bitfield width and a
 * TypeCode. The constructor builds a fresh descriptor for each entry, so reassigning fields on the
 * caller's entries later does not show here, though the TypeCode objects stay shared. Indexed
 * accessors check the index and throw Bounds. The no-index accessors read representation 0 and
 * rethrow Bounds as IllegalStateException.
 */
package com.lornevex.dds.typecode;

import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.util.Utilities;

import java.io.Serializable;

/**
 * @hidetype
 * @ingroup TypeCodeModule
 */
class SparseMember implements Serializable {
    
    public String name;
    public TypeCodeRepresentation[] representations;
    public byte member_flags;
    public short access;
    
    public SparseMember(String name, TypeCodeRepresentation[] representations, byte member_flags, short access) {
        
        this.name = name;
        // A null representations array throws NullPointerException here; an empty array is
        // accepted, but then every index-0 accessor below throws IllegalStateException.
        this.representations = new TypeCodeRepresentation[representations.length];
        for(int i = 0; i < representations.length; i++) {
            this.representations[i] = new TypeCodeRepresentation(
                representations[i].pid, representations[i].is_pointer, representations[i].bits, representations[i].type);
        }
        this.member_flags = member_flags;
        this.access = access;
    }
    
    public int member_representation_count() {
        return representations.length;
    }
    
    public int member_representation_id(int representation_index) throws Bounds {
        
        if(representation_index < 0 || representation_index >= representations.length) {
            throw new Bounds();
        }
        return representations[representation_index].pid;      
    }
    
    public boolean is_member_representation_pointer(int representation_index) throws Bounds {
        
        if(representation_index < 0 || representation_index >= representations.length) {
            throw new Bounds();
        }
        return representations[representation_index].is_pointer;   
    }
    
    public boolean is_member_representation_bitfield(int representation_index) throws Bounds {
        
        if(representation_index < 0 || representation_index >= representations.length) {
            throw new Bounds();
        }
        // Only a negative width marks a non-bitfield, so zero counts as a bitfield: bits 0 gives
        // true, bits -1 gives false.
        if(representations[representation_index].bits >= 0) {
            return true;
        }
        return false;
    }     
    
    public short member_representation_bitfield_bits(int representation_index) throws Bounds {
        
        if(representation_index < 0 || representation_index >= representations.length) {
            throw new Bounds();
        }
        return representations[representation_index].bits;     
    }  
    
    public TypeCode member_representation_type(int representation_index) throws Bounds {
        
        if(representation_index < 0 || representation_index >= representations.length) {
            throw new Bounds();
        }
        return representations[representation_index].type;  
    }      
    
    /**
     * Treats representation 0 as the member's primary one; an empty array surfaces as
     * IllegalStateException carrying the Bounds message.
     */
    public boolean is_member_bitfield() {
        try {
            return is_member_representation_bitfield(0);
        } catch(Bounds ex) {
            RuntimeException rex = new IllegalStateException(ex.getMessage());
            throw rex;
        }
    }
    
    public TypeCode get_type() {
        try {
            return member_representation_type(0);
        } catch(Bounds ex) {
            RuntimeException rex = new IllegalStateException(ex.getMessage());
            throw rex;
        }
    }
    
    public boolean is_pointer() {
        try {
            return is_member_representation_pointer(0);
        } catch(Bounds ex) {
            RuntimeException rex = new IllegalStateException(ex.getMessage());
            throw rex;
        }
    }
    
    public short bits() {
        try {
            return member_representation_bitfield_bits(0);
        } catch(Bounds ex) {
            RuntimeException rex = new IllegalStateException(ex.getMessage());
            throw rex;
        }  
    }
    
    /**
     * Sums the name hash, each representation's hash, the flags and the access; the byte and short
     * widen with sign, so member_flags (byte)-1 adds -1. It covers the same fields as equal,
     * keeping equal members on equal hashes.
     */
    public int hashCode() {
        int hash = 0;
        
        hash += Utilities.hashCodeNullSafe(name);      
        for(int j = 0; j < representations.length; j++) {
            hash += representations[j].hashCode();     
        }
        hash += member_flags;
        hash += access;
        
        return hash;
    }
    
    public boolean equal(SparseMember mem) {
        
        if (!Utilities.equalsNullSafe(name, mem.name)) return false;
        
        // The length check comes first so the pairwise loop cannot index past the end of
        // mem.representations; entries are compared position by position, so the same
        // representations in another order are unequal.
        if(representations.length != mem.representations.length) { return false; }
        for(int j = 0; j < representations.length; j++) {
            if (!representations[j].equal(mem.representations[j])) return false;    
        }
        
        if (member_flags != mem.member_flags) return false;
        if (access != mem.access) return false;
        
        return true;
    }
    
    public boolean equals(Object mem) {
        if (mem == null) return false;
        if (this == mem) return true;
        if (mem instanceof SparseMember) {
            return equal((SparseMember)mem);
        }
        
        return false;
    }
}
