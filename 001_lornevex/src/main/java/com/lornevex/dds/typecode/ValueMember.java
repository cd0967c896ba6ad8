/*
 * Describes one member of a value type: name, TypeCode, pointer flag, bit count, key flag, access
 * code, numeric id, optional flag and annotations. The four constructors add id, then is_optional,
 * then annotations in turn, defaulting them to Integer.MAX_VALUE, false and null. hashCode and
 * equal both cover every field except id, so members differing only in id are equal and hash
 * alike.
 */
package com.lornevex.dds.typecode;

import com.lornevex.dds.util.Utilities;

import java.io.Serializable;

public class ValueMember implements Serializable {

    public String name;
    public TypeCode type;
    public boolean is_pointer;
    public short bits;
    public boolean is_key;
    public short access;
    public int id;
    public boolean is_optional;
    
    public Annotations annotations;

    public ValueMember(String name,
                       boolean is_pointer,
                       short bits,
                       boolean is_key,
                       short access,
                       TypeCode type) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.access = access;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        // With no id given, id defaults to Integer.MAX_VALUE and the member is neither optional
        // nor annotated.
        this.id = Integer.MAX_VALUE;
        this.is_optional = false;
        this.annotations = null;
    }
    
    public ValueMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            short access,
            TypeCode type,
            int id) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.access = access;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        this.id = id;
        this.is_optional = false;
        this.annotations = null;
    }
    
    public ValueMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            short access,
            TypeCode type,
            int id,
            boolean is_optional) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.access = access;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        this.id = id;
        this.is_optional = is_optional;
        this.annotations = null;
    }
    
    public ValueMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            short access,
            TypeCode type,
            int id,
            boolean is_optional,
            Annotations annotations) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.access = access;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        this.id = id;
        this.is_optional = is_optional;
        this.annotations = annotations;
    }


    /**
     * Adds each field's contribution. For example, bits 3, access 1 and is_key true with the other
     * flags false add 3 + 1 + 1 = 5 on top of the name and type hashes.
     */
    public int hashCode() {
        int hash = 0;

        hash += Utilities.hashCodeNullSafe(this.name);
        hash += Utilities.hashCodeNullSafe(this.type);

        hash += this.is_pointer ? 1 : 0;
        hash += this.bits;
        hash += this.is_key ? 1 : 0;
        hash += this.is_optional ? 1 : 0;

        hash += this.access;

        if (this.annotations != null) {
            hash += this.annotations.hashCode();
        }

        return hash;
    }

    /**
     * Checks name and type through the Utilities helpers, then each scalar flag and count,
     * returning false at the first difference. mem itself must not be null.
     */
    public boolean equal(ValueMember mem) {
        if (!Utilities.equalsNullSafe(this.name, mem.name))
        {
            return false;
        }

        if (!Utilities.equalsNullSafe(this.type, mem.type))
        {
            return false;
        }
        if (this.is_pointer != mem.is_pointer)
        {
            return false;
        }
        
        if (this.bits != mem.bits)
        {
            return false;
        }
        
        if (this.is_key != mem.is_key)
        {
            return false;
        }
        
        if (this.access != mem.access)
        {
            return false;
        }

        if (this.is_optional != mem.is_optional)
        {
            return false;
        }
        
        // Annotations match when both are null, or both are present and equal. One present and one
        // absent is a mismatch.
        if (this.annotations != null && mem.annotations != null) {
            if (!this.annotations.equals(mem.annotations)) {
                return false;
            }
        } else if ((this.annotations != null && mem.annotations == null) 
                || (this.annotations == null && mem.annotations != null)) {
            return false;
        }

        return true;
    }

    /**
     * Screens out null, identity and foreign types before delegating, since equal assumes a
     * non-null ValueMember.
     */
    public boolean equals(Object mem) {
        if (mem == null)
        {
            return false;
        }
        if (this == mem)
        {
            return true;
        }
        if (mem instanceof ValueMember)
        {
            return equal((ValueMember)mem);
        }

        return false;
    }
}
