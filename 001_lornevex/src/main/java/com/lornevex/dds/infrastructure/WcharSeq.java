/*
 * Extends the char sequence so its elements are serialized as wide characters. Their width, 4
 * bytes or otherwise 2, comes from the CDR primitive-size table for the stream's encapsulation
 * kind. readElements and writeElements pick the width and delegate to the static helpers, which
 * loop over the first length elements of the array.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Growable sequence of Wchars. 
 * <br>
 * Holds a different Wchar representation, depending on the encapsulation kind of the stream.
 *
 */
public final class WcharSeq extends CharSeq {

    private static final long serialVersionUID = 4674835837604197718L;

    public WcharSeq(){
        super();
    }
    
    public WcharSeq(int initialMaximum) {
        super(initialMaximum);
    }

    public WcharSeq(char[] aChar) {
        super(aChar);
    }

    public static void readWcharArray(char[] array, ObjectInput in, int length, int WcharSize)
    throws IOException {

        // With a width of 4, each element is read as an int and cast to char, which keeps its low
        // 16 bits. Any other width reads a 16-bit short.
        if (WcharSize == 4) {
            for (int i = 0; i < length; i++) {
                array[i] = (char)in.readInt();
            }
        } else {
            for (int i = 0; i < length; i++) {
                array[i] = (char)in.readShort();
            }
        }
    }

    public static void writeWcharArray(char[] array, ObjectOutput out, int length, int WcharSize)
    throws IOException {

        // Writes mirror reads. With width 4, each char widens to an int whose upper 16 bits are
        // zero; otherwise 16 bits are written.
        if (WcharSize == 4) {
            for (int i = 0; i < length; i++) {
                out.writeInt(array[i]);
            }
        } else {
            for (int i = 0; i < length; i++) {
                out.writeShort(array[i]);
            }
        }

    }

    // Index 3 of the sizes table is the wchar size
    protected void readElements(ObjectInput in, int size) throws IOException {
        // When in is not a CdrInputStream, the cast throws ClassCastException and the width from
        // the CDR1 table is used instead.
        try{
            readWcharArray(this._array, in, size, CdrPrimitiveType.getInstance(((CdrInputStream)in).getEncapsulationKind()).sizes[3]);
        } catch(ClassCastException cc){
            readWcharArray(this._array, in, size, CdrPrimitiveType.get_cdr1PrimitiveType().sizes[3]);
        }
    }

    protected void writeElements(ObjectOutput out, int size) throws IOException {
        // A null backing array writes no elements here.
        if(this._array != null) {
            try{
                writeWcharArray(this._array, out, size, CdrPrimitiveType.getInstance(((CdrOutputStream)out).getEncapsulationKind()).sizes[3]);
            } catch(ClassCastException cc){
                writeWcharArray(this._array, out, size, CdrPrimitiveType.get_cdr1PrimitiveType().sizes[3]);
            }
        }
    }


}
