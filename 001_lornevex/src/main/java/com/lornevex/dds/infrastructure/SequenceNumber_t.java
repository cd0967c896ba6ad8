/*
 * Represents a 64-bit sequence number as a signed int high part and a long that carries an
 * unsigned 32-bit low part. It supports ordering, an increment and a decrement that wrap at the
 * maximum, and two-part addition and subtraction with carry and borrow. The constants and the
 * default constructor go through the range-checked two-argument constructor.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.cdr.CdrHelper;

public final class SequenceNumber_t extends Struct {
    /**
     * UNKNOWN and AUTO share the value (-1, 0xFFFFFFFF), so equals and compare cannot tell them
     * apart.
     */
    public static final SequenceNumber_t SEQUENCE_NUMBER_UNKNOWN =
        new SequenceNumber_t(-1, 0xFFFFFFFFL);

    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_AUTO_SEQUENCE_NUMBER
     */
    public static final SequenceNumber_t AUTO_SEQUENCE_NUMBER =
        new SequenceNumber_t(-1, 0xFFFFFFFFL);

    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_SEQUENCE_NUMBER_ZERO
     */
    public static final SequenceNumber_t SEQUENCE_NUMBER_ZERO =
        new SequenceNumber_t(0, 0L);

    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_SEQUENCE_NUMBER_MAX
     */
    public static final SequenceNumber_t SEQUENCE_NUMBER_MAX =
        new SequenceNumber_t(0x7FFFFFFF, 0xFFFFFFFFL);
    
    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_high
     */
    public int high;
        
    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_low
     */
    public long low;
    
    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_initialize
     */
    public SequenceNumber_t() {
        // A new instance starts as a copy of SEQUENCE_NUMBER_UNKNOWN, that is (-1, 0xFFFFFFFF).
        this(SEQUENCE_NUMBER_UNKNOWN);
    }
    
    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_initialize
     */
    public SequenceNumber_t(SequenceNumber_t sn) {
        this(sn.high, sn.low);
    }
    
    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_initialize_w_params
     */
    public SequenceNumber_t(int high, long low) {
        // high must be at least -1 and low must fit in unsigned 32 bits, so (-1, 0xFFFFFFFF) is
        // accepted while (-2, 0) or (0, 0x100000000) throw RETCODE_BAD_PARAMETER.
        if (high < -1 || low < 0 || low > 0xFFFFFFFFL) {
            throw new RETCODE_BAD_PARAMETER();
        }
        this.high = high;
        this.low = low;
    }
    
    /**
     * @ingroup SeqNumModule
     * 
     * \dref_SequenceNumber_copy_from
     */
    public void
    copy_from(
        com.lornevex.dds.infrastructure.SequenceNumber_t s)
    {
        this.high = s.high;
        this.low = s.low;
    }
    
    public void push_to_nativeI(long native_sequence_number) {
        push_to_nativeI(
            native_sequence_number, 
            this.high, 
            this.low);
    }
    
    // --- From Object: ---------------------------------------------------- //
    
    public boolean equals(Object obj) {
        boolean equals = false;
        
        if (this == obj) {
            equals = true;
        } else if (obj instanceof SequenceNumber_t) {
            SequenceNumber_t sn = (SequenceNumber_t)obj;

            // Equality reduces to compare returning 0, so separate instances with the same high
            // and low are equal.
            if (this.compare(sn) != 0) {
                equals = false;
            } else {
                equals = true;
            }
        }
        
        return equals;
    }
    
    public int hashCode() {
        // Returning high alone stays consistent with equals, since equal values share high, but
        // all values with the same high, such as every (0, n), hash alike.
        return this.high;
    }


    // --- SequenceNumber_t interface: ------------------------------------- //
    
    public int compare(SequenceNumber_t sn) {
        // Compares high first and low only on a tie; because low stays within 0..0xFFFFFFFF, plain
        // long comparison gives unsigned order, so (0, 0xFFFFFFFF) is below (1, 0).
        return this.high > sn.high ? 1 : 
               this.high < sn.high ? -1 :
               this.low  > sn.low  ? 1 : 
               this.low  < sn.low  ? -1 : 
               0;        
    }
    
    public void plusplus() {
        // Increment carries from low into high and wraps: (0, 0xFFFFFFFF) becomes (1, 0),
        // (0x7FFFFFFF, 0xFFFFFFFF) becomes (0, 0), and (-1, 0xFFFFFFFF) also becomes (0, 0).
        if (this.low == 0xFFFFFFFFL) {
            this.low = 0;

            if (this.high == 0x7FFFFFFF) {
                this.high = 0;
            } else {
                ++this.high;
            }
        } else {
            ++this.low;
        }
    }

    public void minusminus() {
        // Decrement borrows from high when low is 0: (1, 0) becomes (0, 0xFFFFFFFF), and (0, 0)
        // wraps to (0x7FFFFFFF, 0xFFFFFFFF).
        if (this.low == 0) {
            if (this.high == 0) {
                this.high = 0x7FFFFFFF;
            } else {
                --this.high;
            }

            this.low = 0xFFFFFFFFL;
        } else {
            --this.low;
        }
    }

    public SequenceNumber_t add(SequenceNumber_t val) {
        SequenceNumber_t result = new SequenceNumber_t();
        
        result.high = val.high + this.high;
        result.low = val.low + this.low;

        if (result.low > 0xFFFFFFFFL) {
            // Subtracting 0xFFFFFFFF + 1 removes one 2^32 carry from low: (0, 0xFFFFFFFF) plus (0,
            // 2) gives low 0x100000001, then low 1 and high 1.
            result.low = result.low - 1 - 0xFFFFFFFFL;
            ++result.high;
        }
         
        return result;
    }
    
    public SequenceNumber_t subtract(SequenceNumber_t val) {
        SequenceNumber_t result = new SequenceNumber_t();
        
        result.high = this.high - val.high;
        result.low = this.low - val.low;
        
        if (result.low < 0) {
            // A negative low borrows 2^32: (1, 0) minus (0, 1) gives low -1, which becomes
            // 0xFFFFFFFF with high 0.
            result.low = (0xFFFFFFFFL + (result.low + 1));
            --result.high;
        }

        if (result.high < 0) {
            // A negative high wraps by adding 0x80000000, so (0, 0) minus (0, 1) yields
            // (0x7FFFFFFF, 0xFFFFFFFF), matching minusminus on zero.
            result.high = 0x7FFFFFFF + result.high + 1;
        }
        
        return result;
    }
    
    public String toString() {
        return toString("", 0);
    }
    
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the header line, while the empty string from toString() still prints a
        // line holding only the colon.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("high: ").append(this.high).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("low: ").append(this.low).append("\n");
        return strBuffer.toString();
    }
    
    // --- From Struct: ----------------------------------------------------- //
    
    public void pull_from_nativeI(long native_sequence_number) {
        this.high = 
            get_native_highI(native_sequence_number);
        
        this.low =
            get_native_lowI(native_sequence_number);   
    }
    

    private static native void push_to_nativeI(
           long    native_sequence_number,
           int     high,
           long    low);
    
    private static native int get_native_highI(long native_sequence_number);
    private static native long get_native_lowI(long native_sequence_number);

}
