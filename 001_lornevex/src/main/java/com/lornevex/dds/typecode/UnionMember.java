/*
 * Describes one union member: its name, pointer flag, case labels, member TypeCode, numeric id and
 * optional annotations. The constructors differ only in whether id and annotations are given.
 * hashCode and equal consider name, pointer flag, labels, type and annotations, but not id, so
 * members differing only in id compare equal.
 */
package com.lornevex.dds.typecode;

import com.lornevex.dds.util.Utilities;

import java.io.Serializable;

public class UnionMember implements Serializable {

    private static final long serialVersionUID = 3706572238579403101L;

    public String name;
    public boolean is_pointer;
    public int[] labels;
    public TypeCode type;
    public int id;
    
    public Annotations annotations;

    public UnionMember(String name,
                       boolean is_pointer,
                       int[] labels,
                       TypeCode type) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.labels = labels;
        // Without an explicit id the member gets Integer.MAX_VALUE.
        this.id = Integer.MAX_VALUE;
        this.annotations = null;
    }
    
    public UnionMember(String name,
            boolean is_pointer,
            int[] labels,
            TypeCode type,
            Annotations annotations) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.labels = labels;
        this.id = Integer.MAX_VALUE;
        this.annotations = annotations;
    }

    public UnionMember(String name,
            boolean is_pointer,
            int[] labels,
            TypeCode type,
            int id) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.labels = labels;
        this.id = id;
        this.annotations = null;
        
    }
    
    public UnionMember(String name,
            boolean is_pointer,
            int[] labels,
            TypeCode type,
            int id,
            Annotations annotations) {
        this.name = name;
        this.is_pointer = is_pointer;
        this.type = type;
        this.labels = labels;
        this.id = id;
        this.annotations = annotations;
        
    }

    /**
     * Sums the parts, so labels must be non-null. The label count and each label are added, which
     * means labels {1, 2} and {2, 1} both contribute 2 + 1 + 2 = 5.
     */
    public int hashCode() {
        int hash = 0;

        hash += Utilities.hashCodeNullSafe(this.name);

        hash += this.is_pointer ? 1 : 0;

        hash += this.labels.length;
        for (int j = 0; j < this.labels.length; j++)
        {
            hash += this.labels[j];
        }

        hash += Utilities.hashCodeNullSafe(this.type);

        if (this.annotations != null) {
            hash += this.annotations.hashCode();
        }

        return hash;
    }

    /**
     * mem, the labels on both sides and this.type must be non-null here. Labels match only with
     * the same length and order, so {1, 2} and {2, 1} differ despite their equal hashes.
     */
    public boolean equal(UnionMember mem) {
        if (!Utilities.equalsNullSafe(this.name, mem.name))
        {
            return false;
        }

        if (this.is_pointer != mem.is_pointer)
        {
            return false;
        }

        if (this.labels.length != mem.labels.length)
        {
            return false;
        }
        for (int j = 0; j < this.labels.length; j++)
        {
            if (this.labels[j] != mem.labels[j])
            {
                return false;
            }
        }

        if (!this.type.equal(mem.type))
        {
            return false;
        }
        
        // Two null annotation sets count as equal and exactly one null as unequal; otherwise the
        // sets' own equals decides.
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
     * Handles null and foreign types itself before delegating to equal, which assumes a non-null
     * UnionMember.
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
        if (mem instanceof UnionMember)
        {
            return equal((UnionMember)mem);
        }

        return false;
    }
}
