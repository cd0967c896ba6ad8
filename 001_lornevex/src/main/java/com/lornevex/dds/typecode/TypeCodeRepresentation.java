/*
 * Holds one representation entry (an id, a pointer flag, a bit count and a nested TypeCode) and
 * writes it to a CDR stream as a size-prefixed record. get_serialized_size walks the same field
 * order that serialize writes, so serialize can compute its own length prefix before writing
 * anything. hashCode and equal cover the same four fields.
 */
package com.lornevex.dds.typecode;

import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.util.Utilities;

import java.io.Serializable;

public class TypeCodeRepresentation implements Serializable {

    private CdrPrimitiveType _cdrPrimitiveType;

    public int pid;
    public boolean is_pointer;
    public short bits;
    public TypeCode type;

    public TypeCodeRepresentation(int pid, boolean is_pointer, short bits,
            TypeCode type) {
        // Supplies the per-type alignment and size tables that both sizing and writing rely on.
        _cdrPrimitiveType
            = CdrPrimitiveType.get_cdr1PrimitiveType();
        this.pid = pid;
        this.is_pointer = is_pointer;
        this.bits = bits;
        this.type = type;
    }

    /**
     * Adds each field's size at the running offset, in write order, and returns the bytes spanned
     * from the starting offset. The first short counted is the length prefix itself, followed by
     * pid, is_pointer and bits, then the nested type.
     */
    public int get_serialized_size(int currentPos, boolean replaceStructWithValue) {
        int initialPos = currentPos;
        currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
        currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
        currentPos += _cdrPrimitiveType.getBooleanMaxSizeSerialized(currentPos);
        currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
        currentPos += this.type.get_serialized_size(currentPos, replaceStructWithValue);
        return currentPos - initialPos;
    }
    
    public int get_serialized_size(int currentPos) {
        return get_serialized_size(currentPos, false);
    }
    
    public void serialize(CdrOutputStream dst, boolean replaceStructWithValue) {
        int position;
        int size;
        
        // index 4 selects the short entry of the alignment and size tables
        dst.getBuffer().align(
            _cdrPrimitiveType.alignments[4]);
        // The position must be taken after aligning, so the computed size starts from the same
        // offset the prefix is written at.
        position = dst.getBuffer().currentPosition();
        // Sizing starts at the size short, which is then subtracted, so the written size excludes
        // the size short. For example, at position 8 with a 2-byte short, 2 is subtracted.
        size = get_serialized_size(
            position, replaceStructWithValue) - _cdrPrimitiveType.sizes[4];
        
        // These writes must stay in the order counted by get_serialized_size, or the prefix will
        // not match the bytes that follow.
        dst.writeShort(size);
        dst.writeShort(this.pid);
        dst.writeBoolean(this.is_pointer);
        dst.writeShort(this.bits);
        this.type.serialize(dst, replaceStructWithValue);
    }
    
    public void serialize(CdrOutputStream dst) {
        serialize(dst, false);
    }

    public int hashCode() {
        int hash = 0;

        hash += this.pid;
        hash += this.is_pointer ? 1 : 0;
        hash += this.bits;
        hash += Utilities.hashCodeNullSafe(this.type);

        return hash;
    }

    /**
     * Compares field by field and stops at the first mismatch. rep must not be null, whereas
     * equals screens out null first.
     */
    public boolean equal(TypeCodeRepresentation rep) {
        if (this.pid != rep.pid)
        {
            return false;
        }

        if (this.is_pointer != rep.is_pointer)
        {
            return false;
        }

        if (this.bits != rep.bits)
        {
            return false;
        }

        if (!Utilities.equalsNullSafe(this.type, rep.type))
        {
            return false;
        }

        return true;
    }

    public boolean equals(Object tcr) {
        if (tcr == null)
        {
            return false;
        }
        if (this == tcr)
        {
            return true;
        }
        if (tcr instanceof TypeCodeRepresentation)
        {
            return equal((TypeCodeRepresentation)tcr);
        }

        return false;
    }
}
