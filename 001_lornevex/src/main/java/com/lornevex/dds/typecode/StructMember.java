package com.lornevex.dds.typecode;

import com.lornevex.dds.util.Utilities;

import java.io.Serializable;

/**
 * @hidetype
 * @ingroup TypeCodeModule
 */
public class StructMember implements Serializable
{
    private static final long serialVersionUID = -3224168618139963588L;

    public String name;
    public TypeCode type;
    public boolean is_pointer;
    public short bits;         /* Note:  this is checked for < 0 */
    public boolean is_key;


    /** The id included in annotations @id 
     * 
     */
    public int id;
    public boolean is_optional;

    /** Various annotations associated with this member
     * 
     */
    public Annotations annotations;

    public boolean is_external;
    

    /**
     * Constructs a new StructMember.
     *
     * @param name
     *            What name to assign this member.
     * @param is_pointer
     *            Whether this member is a pointer.
     * @param bits
     *            How big (in bits) this member is (if it is a bitfield and byte alignment is ignored).
     *            A bit size less than zero indicates that this member is not a bitfield.
     * @param is_key
     *            Whether this member is part of the key.
     * @param type
     *            The type of this member.
     */
    public StructMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            TypeCode type)
    {

        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        // Without an explicit id, this constructor stores Integer.MAX_VALUE rather than 0; the
        // other constructors take id from the caller.
        this.id = Integer.MAX_VALUE;
        this.is_optional = false;
        // Annotations start null in every constructor but the last, and equal and hashCode treat
        // null as having no annotations.
        this.annotations = null;
    }
    

    /**
     * Constructs a new StructMember.
     *
     * @param name
     *            What name to assign this member.
     * @param is_pointer
     *            Whether this member is a pointer.
     * @param bits
     *            How big (in bits) this member is (if it is a bitfield and byte alignment is ignored).
     *            A bit size less than zero indicates that this member is not a bitfield.
     * @param is_key
     *            Whether this member is part of the key.
     * @param type
     *            The type of this member.
     * @param id
     *            The id of this member
     */
    public StructMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            TypeCode type,
            int id)
    {

        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        this.id = id;
        this.is_optional = false;
        this.annotations = null;
    }

    /**
     * Constructs a new StructMember.
     *
     * @param name
     *            What name to assign this member.
     * @param is_pointer
     *            Whether this member is a pointer.
     * @param bits
     *            How big (in bits) this member is (if it is a bitfield and byte alignment is ignored).
     *            A bit size less than zero indicates that this member is not a bitfield.
     * @param is_key
     *            Whether this member is part of the key.
     * @param type
     *            The type of this member.
     * @param id
     *            The id of this member
     * @param is_optional
     *            If the member is optional
     */
    public StructMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            TypeCode type,
            int id,
            boolean is_optional)
    {

        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        this.id = id;
        this.is_optional = is_optional;
        this.annotations = null;
    }    

    /**
     * Constructs a new StructMember.
     *
     * @param name
     *            What name to assign this member.
     * @param is_pointer
     *            Whether this member is a pointer.
     * @param bits
     *            How big (in bits) this member is (if it is a bitfield and byte alignment is ignored).
     *            A bit size less than zero indicates that this member is not a bitfield.
     * @param is_key
     *            Whether this member is part of the key.
     * @param type
     *            The type of this member.
     * @param id
     *            The id of this member
     * @param is_optional
     *            If the member is optional
     * @param annotations
     *            The annotations defined for the member
     */
    public StructMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            TypeCode type,
            int id,
            boolean is_optional,
            Annotations annotations)
    {

        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.bits = bits;
        this.is_key = is_key;
        this.id = id;
        this.is_optional = is_optional;
        // Stored by reference, so later changes to the passed Annotations are seen by this member,
        // including in its equality and hash.
        this.annotations = annotations;
    }        
    
    public StructMember(String name,
            boolean is_pointer,
            short bits,
            boolean is_key,
            TypeCode type,
            int id,
            boolean is_optional,
            Annotations annotations,
            boolean is_external)
    {
        this(name, is_pointer, bits, is_key, type, id, is_optional, annotations);
        this.is_external = is_external;
    }

    /**
     * id is left out here and in equal, so members differing only in id compare equal and hash
     * alike. A field added to one must be added to the other.
     */
    public int hashCode() {
        int hash = 0;
        
        hash += Utilities.hashCodeNullSafe(name);
        hash += Utilities.hashCodeNullSafe(type);
        hash += (is_pointer ? 1 : 0);
        hash += bits;
        hash += (is_key ? 1:0);
        hash +=  (is_optional? 1 : 0);
        if(annotations != null) {
            hash += annotations.hashCode();
        }
        return hash;
    }
    
    /**
     * mem must not be null; equals(Object) filters null out before delegating here. type is
     * compared with its own equals, null-safe.
     */
    public boolean equal(StructMember mem) {
        if (!Utilities.equalsNullSafe(name, mem.name)) return false;
        if (!Utilities.equalsNullSafe(type, mem.type)) return false;
        if (is_pointer != mem.is_pointer) return false;
        if (bits != mem.bits) return false;
        if (is_key != mem.is_key) return false;
        if (is_optional != mem.is_optional) return false;
        // Both null counts as equal and exactly one null as unequal; otherwise Annotations.equals
        // decides.
        if(annotations != null && mem.annotations != null) {
            if (!annotations.equals(mem.annotations)) return false;
        }
        else if( (annotations != null && mem.annotations == null) ||
           (annotations == null && mem.annotations != null)   ) {
            return false;
        }
        
        return true;
    }
    
    public boolean equals(Object mem) {
        if (mem == null) return false;
        if (this == mem) return true;
        if (mem instanceof StructMember) {
            return equal((StructMember)mem);
        }
        return false;        
    }
}
