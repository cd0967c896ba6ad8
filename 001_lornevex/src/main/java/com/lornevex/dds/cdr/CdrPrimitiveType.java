package com.lornevex.dds.cdr;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.WstringSeq;
import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.Serializable;

/**
 * This abstract class collects the minimal size and alignment 
 * of each primitive supported in cdr format.
 *
 * @see com.lornevex.dds.cdr.Cdr1PrimitiveType 
 * @see com.lornevex.dds.cdr.Cdr2PrimitiveType
 */
public abstract class CdrPrimitiveType implements Serializable {

    /**
     * <code>BOOLEAN_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr boolean primitive type. 
     */
    public static final int BOOLEAN_KIND  = 0;
    /**
     * <code>BYTE_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr byte primitive type. 
     */
    public static final int BYTE_KIND     = 1;
    /**
     * <code>CHAR_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr char primitive type. 
     */
    public static final int CHAR_KIND     = 2;
    /**
     * <code>WCHAR_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr wchar primitive type. 
     */
    public static final int WCHAR_KIND    = 3;
    /**
     * <code>SHORT_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr short primitive type. 
     */
    public static final int SHORT_KIND    = 4;
    /**
     * <code>INT_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr int primitive type. 
     */
    public static final int INT_KIND      = 5;
    /**
     * <code>LONG_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr long primitive type. 
     */
    public static final int LONG_KIND     = 6;
    /**
     * <code>FLOAT_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr float primitive type. 
     */
    public static final int FLOAT_KIND    = 7;
    /**
     * <code>DOUBLE_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr double primitive type. 
     */
    public static final int DOUBLE_KIND   = 8;
    /**
     * <code>LONGDOUBLE_KIND</code> is used as the index into the {@link #sizes} 
     * array to look up the size of a TCCdr long double primitive type. 
     */
    public static final int LONGDOUBLE_KIND = 9;

    /**
     * <code>sizes</code> contains an array with the sizes, in bytes,
     * of the primitive types.  Objects of this class can be indexed
     * using the <code>BOOLEAN_KIND</code>, 
     * <code>WCHAR_KIND</code>, <code>INT_KIND</code>, etc. constants
     * defined above. 
     */
    public int[] sizes;
    /**
     * <code>alignments</code> contains an array with the alignments of
     * the basic types.  Objects of this class can be indexed using
     * the <code>BOOLEAN_KIND</code>, 
     * <code>WCHAR_KIND</code>, <code>INT_KIND</code>, etc. constants
     * defined above. 
     */
    public int[] alignments;
    /**
     * <code>MAX_ALIGNMENT</code> is the maxmimum buffer alignment 
     * supported. 
     */
    public final int MAX_ALIGNMENT = 8;
   
    /**
     * <code>_cdr1PrimitiveType</code> contains an object of CDR 1 primitive 
     * types.
     */
    public static Cdr1PrimitiveType _cdr1PrimitiveType =  new Cdr1PrimitiveType();

   
    /**
     * <code>_cdr2PrimitiveType</code> contains an object of CDR 2 primitive 
     * types.
     */
    public static Cdr2PrimitiveType _cdr2PrimitiveType =  new Cdr2PrimitiveType();

    
    /**
     * <p>Returns the <code>Cdr1PrimitiveType</code> for the encapsulation
     * ids 0 to 3, otherwise returns the
     * <code>Cdr2PrimitiveType</code>.
     */
    public static CdrPrimitiveType getInstance(short enacpsulation_id) {
        // ids 0 to 3 are the CDR1 encapsulations
        if(enacpsulation_id == 0 ||
           enacpsulation_id == 1 ||
           enacpsulation_id == 2 ||
           enacpsulation_id == 3)
           return _cdr1PrimitiveType;

        else
            return _cdr2PrimitiveType;  
    }

    /**
     * Both tables are left zero-filled here and hold ten entries, one per *_KIND index 0 to 9; a
     * subclass must fill them before any size method is called, since a zero alignment makes
     * getPadSize mask with ~(-1) and return a negative pad.
     */
    CdrPrimitiveType() {
        sizes      = new int[10];
        alignments = new int[10];
    }

    /**
     * This method collects the primitive types to be used with CDR format version 1.
     *
     * @return container for the CDR1
     * formated primitives' sizes and alignments.
     *
     */
    public static Cdr1PrimitiveType get_cdr1PrimitiveType() {
        // The shared instance is returned, so a change to its tables affects every caller.
        return _cdr1PrimitiveType;
    }

    /**
     * <b>String</b>.
     *
     * Calculate the resultant offset for a string of length "length" given
     * an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA string is an unsigned integer giving the length
     * of the string, including a null terminator, followed by the
     * characters that make up the string, followed by the null
     * terminator.
     *
     * @param currentSize current offset
     *
     * @param length maximum length of the string
     *
     * @return offset
     */
    public long getStringMaxSizeSerialized(
        long currentSize,
        long length)
    {
        long addSize = 0;

        // The length prefix is an int, so its padding is counted from the unaligned currentSize
        // before the characters, which need no padding.
        addSize = getIntMaxSizeSerialized(currentSize);
        // The length here is taken to include the terminator already, so no extra byte is added.
        addSize += (sizes[CHAR_KIND] * length);
        return addSize;
    }

    /**
     * <b>String</b>.
     *
     * Allows up to four bytes per character plus the null terminator.
     *
     * @param currentSize current offset
     * @param value the string
     *
     * @return offset
     */
    public long getStringSerializedSize(
        long currentSize,
        String value)
    {
        long addSize = 0;

        addSize = getIntMaxSizeSerialized(currentSize);
        // Four bytes are allowed for every character plus one for the terminator, so this bounds
        // the encoded size rather than measuring it exactly. A null value throws
        // NullPointerException.
        addSize += ((value.length() * 4) + 1);

        return addSize;
    }
   
    /**
     * <b>Seq===String</b>.
     *
     * Calculate the resultant offset for a sequence of strings with
     * length elementsCount of maximum each string length stringLength,
     * given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @param maximumStringLength maximum length of any single string
     *                            in the sequence, including a null
     *                            terminator   
     * @param maximumSeqLength maximum length of the sequence
     *
     * @return new offset after interpreting the sequence in the
     *             stream and user sample 
     */
     public long getStringSeqMaxSizeSerialized(
        long currentSize,
        long maximumStringLength,
        long maximumSeqLength)
    {
        long addSize = 0;

        addSize = getIntMaxSizeSerialized(currentSize);

        // An empty or negative maximum adds only the length prefix.
        if (maximumSeqLength > 0) {
            addSize += getStringArrayMaxSizeSerialized(
                currentSize+addSize,
                maximumStringLength,
                maximumSeqLength);
        }
        return addSize;
    }

    /**
     * <b>Seq===String</b>.
     *
     * @param currentSize current offset
     * @param seq sequence of strings
     * 
     * @return new offset after interpreting the sequence in the
     *             stream and user sample 
     */
     public long getStringSeqSerializedSize(
        long currentSize,
        StringSeq seq)
    {
        long addSize = 0;

        addSize = getIntMaxSizeSerialized(currentSize);

        // Each element is sized at the running offset, so padding before every length prefix is
        // counted. The cast to int limits the index to the int range of the sequence.
        long length = seq.size();
        for(long i = 0; i < length; ++i) {
            addSize += getStringSerializedSize( 
                currentSize+addSize,
                (String)seq.get((int)i));
        }
        return addSize;
    }

    /**
     * <b>Array===String</b>.
     *
     * Calculate the resultant offset for a array of strings with
     * length elementsCount of maximum each string length stringLength,
     * given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset 
     * @param maximumStringLength maximum length of any single string
     *                            in the sequence, including a null
     *                            terminator   
     * @param arrayLength is the length of the array 
     *
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     * 
     */
    public long getStringArrayMaxSizeSerialized(
        long currentSize,
        long maximumStringLength,
        long arrayLength)
    {
        long addSize = 0;

        // An array of zero or negative length contributes nothing at all.
        if (arrayLength > 0) {
            // The first element is sized at the real offset, because its prefix may need padding.
            addSize = getStringMaxSizeSerialized(
                currentSize,
                maximumStringLength);
            // Every later element is costed the same as the second one, whose offset follows the
            // first. This holds because each string element starts from the same alignment of its
            // int prefix, so each one's worst case is taken to be equal.
            addSize += 
                getStringMaxSizeSerialized(currentSize+addSize,
                    maximumStringLength) * (arrayLength-1);
        }
        return addSize;
    }


    /**
     * <b>WString</b>.
     *
     * Calculate the resultant offset for a string of length "length" given
     * an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA string is an unsigned integer giving the length
     * of the string, including a null terminator, followed by the
     * characters that make up the string, followed by the null
     * terminator.
     *
     * @param currentSize current offset
     *
     * @param length maximum length of the string
     *
     * @return offset
     */
    public long getWstringMaxSizeSerialized(
        long currentSize,
        long length)
    {
        long addSize = 0;

        // For Cdr2PrimitiveType one character is taken off the length before sizing, so the wide
        // string is counted without a terminator slot. Example with a 4-byte wchar and length 10:
        // CDR1 counts 40 bytes of characters, CDR2 counts 36.
        if (this instanceof Cdr2PrimitiveType) length = length - 1;
        // The 4-byte length prefix, with its padding, comes before the characters.
        addSize = getIntMaxSizeSerialized(currentSize);
        addSize += (sizes[WCHAR_KIND] * length);
            
        return addSize;
    }

    /**
     * <b>WString</b>.
     *
     * @param currentSize current offset
     * @param value the string
     *
     * @return offset
     */
    public long getWstringSerializedSize(
        long currentSize,
        String value)
    {
        long addSize = 0;

        addSize = getIntMaxSizeSerialized(currentSize);
        // One extra wchar is counted for the terminator. Example: a 3-character string with a
        // 4-byte wchar, starting aligned, gives 4 + 3*4 + 4 = 20.
        addSize += ((long) value.length() * sizes[WCHAR_KIND] + sizes[WCHAR_KIND]);
        
        return addSize;
    }
   
    /**
     * <b>Seq===WString</b>.
     *
     * Calculate the resultant offset for a sequence of strings with
     * length elementsCount of maximum each string length stringLength,
     * given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @param maximumStringLength maximum length of any single string
     *                            in the sequence, including a null
     *                            terminator   
     * @param maximumSeqLength maximum length of the sequence
     *
     * @return new offset after interpreting the sequence in the
     *             stream and user sample 
     */
     public long getWstringSeqMaxSizeSerialized(
        long currentSize,
        long maximumStringLength,
        long maximumSeqLength)
    {
        long addSize = 0;

        addSize = getIntMaxSizeSerialized(currentSize);

        if (maximumSeqLength > 0) {
            // Same scheme as the string array sizing: the first element is sized at the real
            // offset and the rest are costed like the second.
            addSize += 
                getWstringMaxSizeSerialized(currentSize+addSize,
                                            maximumStringLength);
            // When maximumSeqLength is 1 the multiplier is 0 and only the first element counts.
            addSize +=
                getWstringMaxSizeSerialized(currentSize+addSize,
                                            maximumStringLength) *
                (maximumSeqLength-1);
        }
        return addSize;
    }

    /**
     * <b>Seq===WString</b>.
     *
     * @param currentSize current offset
     * @param seq sequence of strings
     * 
     * @return new offset after interpreting the sequence in the
     *             stream and user sample 
     */
    public long getWstringSeqSerializedSize(
        long currentSize,
        WstringSeq seq)
    {
        long addSize = 0;

        addSize = getIntMaxSizeSerialized(currentSize);

        long length = seq.size();
        // Each element is sized at the running offset, so padding is included in the same way as
        // for plain strings.
        for(long i = 0; i < length; ++i) {
            addSize += getWstringSerializedSize( 
                currentSize+addSize,
                (String)seq.get((int)i));
        }
        return addSize;
    }

    /**
     * <b>Array===WString</b>.
     *
     * Calculate the resultant offset for a array of strings with
     * length elementsCount of maximum each string length stringLength,
     * given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset 
     * @param maximumStringLength maximum length of any single string
     *                            in the sequence, including a null
     *                            terminator   
     * @param arrayLength is the length of the array 
     *
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     * 
     */
    public long getWstringArrayMaxSizeSerialized(
        long currentSize,
        long maximumStringLength,
        long arrayLength)
    {
        long addSize = 0;
        
        // A zero or negative array length contributes nothing.
        if (arrayLength > 0) {
            addSize =
            getWstringMaxSizeSerialized( currentSize,
                                            maximumStringLength);
            addSize +=
                getWstringMaxSizeSerialized(currentSize+ addSize,
                    maximumStringLength) *
                (arrayLength-1);
        }
    
        return addSize;
    }

    /**
     * Adds bitSize bits to the current 32-bit word; starts a new word
     * when they do not fit.
     */
    public long getBitsMaxSizeSerialized(long currentSize, int currentBitsCount[], int bitSize) {
        // Bits that would cross the 32-bit word boundary start a new word. The int that has just
        // been filled is then charged, with its padding, and the counter restarts at bitSize.
        // Example: 30 bits in use plus 4 more gives a new word holding 4 bits.
        if(currentBitsCount[0] + bitSize > 32) {
            currentBitsCount[0] = bitSize;
            return getIntMaxSizeSerialized(currentSize);
        } else {
            // Bits that still fit in the current word add no bytes.
            currentBitsCount[0] = currentBitsCount[0] + bitSize;
            return 0;
        }
    }

    /**
     * Closes an open bit field. The counter is reset to 0 and one int is always charged, even when
     * no bits are pending.
     */
    public long flushBitsMaxSizeSerialized(long currentSize, int currentBitsCount[]) {
        currentBitsCount[0] = 0;
        return getIntMaxSizeSerialized(currentSize);
    }

    /**
     * <b>Boolean</b>.
     *
     * Calculate the resultant offset for a boolean given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getBooleanMaxSizeSerialized(long currentSize
    ) {
        // The cast to int is safe because the pad is at most MAX_ALIGNMENT - 1.
        return ((int) (getPadSize(currentSize, (long)alignments[BOOLEAN_KIND]))) +
             (sizes[BOOLEAN_KIND]);
    }

    /**
     * <b>Array===Boolean</b>.
     *
     * Calculate the resultant offset for a array given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @param arrayLength is the length of the array
     *
     * @return offset
     */
    public long getBooleanArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) {
        // Unlike most other array methods there is no zero-length shortcut, so an empty boolean
        // array still counts its alignment padding.
        return getPadSize(currentSize, alignments[BOOLEAN_KIND]) +(sizes[BOOLEAN_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Boolean</b>.
     *
     * Calculate the resultant offset for a sequence of booleans given
     * the size of the sequence and an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @param maximumLength maximum length of the sequence
     *
     * @return offset
     */
    public long getBooleanSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        // Every sequence starts with its int length prefix. The elements are then sized from the
        // offset just past that prefix, so their own padding is measured correctly.
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getBooleanArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
    }

    /**
     * <b>Seq===Boolean</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getBooleanSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        // The element count comes from the sequence itself, and the elements are sized as a
        // worst-case array of that length.
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getBooleanArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Byte</b>.
     *
     * Calculate the resultant offset for an octet given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getByteMaxSizeSerialized(long currentSize
    ) {
        return ((int) (getPadSize(currentSize, (long)alignments[BYTE_KIND]))) +
             (sizes[BYTE_KIND]);
    }

    /**
     * <b>Array===Byte</b>.
     *
     * Calculate the resultant offset for a array of octets given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getByteArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        // A zero-length array adds no padding, because nothing is written to need alignment.
        if (arrayLength == 0) {
            return 0;
        }
        
        return getPadSize(currentSize, alignments[BYTE_KIND]) + (sizes[BYTE_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Byte</b>.
     *
     * Calculate the resultant offset for a sequence of octets given
     * the size of the sequence and an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     *
     * @return offset
     */
    public long getByteSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        // The int length prefix comes first, and the elements are padded from the offset just
        // after it.
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getByteArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===Byte</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getByteSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getByteArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Char</b>.
     *
     * Calculate the resultant offset for a char given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getCharMaxSizeSerialized(long currentSize
    ) {
        return ((int) (getPadSize(currentSize, (long)alignments[CHAR_KIND]))) +
             (sizes[CHAR_KIND]);
    }

    /**
     * <b>Array===Char</b>.
     *
     * Calculate the resultant offset for a array of chars given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getCharArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) {
        if (arrayLength == 0) {
            return 0;
        }
 
        return getPadSize(currentSize, alignments[CHAR_KIND]) + (sizes[CHAR_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Char</b>.
     *
     * Calculate the resultant offset for a sequence of chars given
     * the size of the sequence and an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     *
     * @return offset
     */
    public long getCharSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getCharArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===Char</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getCharSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getCharArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>WChar</b>.
     *
     * Calculate the resultant offset for a wide char given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getWCharMaxSizeSerialized(long currentSize
    ) { 
        return ((int) (getPadSize(currentSize, (long)alignments[WCHAR_KIND]))) +
             (sizes[WCHAR_KIND]);
    }

    /**
     * <b>Array===WChar</b>.
     *
     * Calculate the resultant offset for a array of wide chars given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getWCharArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) {
        // Here, with no zero-length shortcut, the padding is still counted for an empty array. The
        // sum is cut to int, so a very large arrayLength wraps around.
        return 
            (int) (getPadSize(currentSize, (long)alignments[WCHAR_KIND]) +
                  (sizes[WCHAR_KIND] * arrayLength));
    }

    /**
     * <b>Seq===WChar</b>.
     *
     * Calculate the resultant offset for a sequence of wide chars given
     * the size of the sequence and an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     *
     * @return offset
     */
    public long getWCharSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getWCharArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===WChar</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getWCharSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getWCharArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Short</b>.
     *
     * Calculate the resultant offset for a short given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getShortMaxSizeSerialized(long currentSize
    ) { 
        return ((int) (getPadSize(currentSize, (long)alignments[SHORT_KIND]))) +
             (sizes[SHORT_KIND]);
    }

    /**
     * <b>Array===Short</b>.
     *
     * Calculate the resultant offset for an array of shorts given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getShortArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        if (arrayLength == 0) {
            return 0;
        }
 
        return getPadSize(currentSize, alignments[SHORT_KIND]) + (sizes[SHORT_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Short</b>.
     *
     * Calculate the resultant offset for a sequence of shorts given
     * the length of the sequence and an initial offset of
     * "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     * 
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     */
    public long getShortSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getShortArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===Short</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getShortSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getShortArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Integer</b>.
     *
     * Calculate the resultant offset for a integer given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getIntMaxSizeSerialized(long currentSize
    ) {
        return ((int) (getPadSize(currentSize, (long)alignments[INT_KIND]))) +
             (sizes[INT_KIND]);
    }

    /**
     * <b>Array===Integers</b>.
     *
     * Calculate the resultant offset for an array of integers given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getIntArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        if (arrayLength == 0) {
            return 0;
        }
 
        return getPadSize(currentSize, alignments[INT_KIND]) + (sizes[INT_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Integer</b>.
     *
     * Calculate the resultant offset for a sequence of integers given
     * the length of the sequence and an initial offset of
     * "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     * 
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     */
    public long getIntSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getIntArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
    }

    /**
     * <b>Seq===Integer</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getIntSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getIntArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());        
    }

    /**
     * <b>Long Integer</b>.
     *
     * Calculate the resultant offset for a long integer given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public int getLongMaxSizeSerialized(long currentSize
    ) {
        return ((int) (getPadSize(currentSize, (long)alignments[LONG_KIND]))) +
             (sizes[LONG_KIND]);
    }

    /**
     * <b>Array===Long Integers</b>.
     *
     * Calculate the resultant offset for an array of integers given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
   public long getLongArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        if (arrayLength == 0) {
            return 0;
        }
 
        return getPadSize(currentSize, alignments[LONG_KIND]) + (sizes[LONG_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Long Integer</b>.
     *
     * Calculate the resultant offset for a sequence of integers given
     * the length of the sequence and an initial offset of
     * "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     * 
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     */
    public long getLongSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getLongArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===Long Integer</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getLongSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getLongArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Float</b>.
     *
     * Calculate the resultant offset for a real number given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getFloatMaxSizeSerialized(long currentSize
    ) {
        // Unlike the int-based variants, float, double and long double return long and are never
        // cast.
        return getPadSize(currentSize, alignments[FLOAT_KIND]) + sizes[FLOAT_KIND];
    }

    /**
     * <b>Array===Real</b>.
     *
     * Calculate the resultant offset for an array of real numbers given an
     * initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getFloatArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        if (arrayLength == 0) {
            return 0;
        }
 
        return getPadSize(currentSize, alignments[FLOAT_KIND]) + (sizes[FLOAT_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Real</b>.
     *
     * Calculate the resultant offset for a sequence of real numbers given
     * the length of the sequence and an initial offset of
     * "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     * 
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     */
    public long getFloatSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getFloatArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
    }

    /**
     * <b>Seq===Real</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getFloatSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getFloatArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Double</b>.
     *
     * Calculate the resultant offset for a double precision number
     * given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getDoubleMaxSizeSerialized(long currentSize
    ) {
        return getPadSize(currentSize, alignments[DOUBLE_KIND]) + sizes[DOUBLE_KIND];
    }

    /**
     * <b>Array===Double precision numbers</b>.
     *
     * Calculate the resultant offset for an array of double precision
     * numbers given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getDoubleArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        if (arrayLength == 0) {
            return 0;
        }
        
        // For double elements, only the first one is padded; the rest stay aligned because each
        // size is a multiple of the alignment.
        return getPadSize(currentSize, alignments[DOUBLE_KIND]) + (sizes[DOUBLE_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Double precision numbers</b>.
     *
     * Calculate the resultant offset for a sequence of double precision
     * numbers given the length of the sequence and an initial offset
     * of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     * 
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     */
    public long getDoubleSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getDoubleArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===Double precision numbers</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getDoubleSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getDoubleArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    }

    /**
     * <b>Long Double</b>.
     *
     * Calculate the resultant offset for a long double precision
     * number given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getLongDoubleMaxSizeSerialized(long currentSize
    ) {
        // A long double alignment above 8 is clamped in getPadSize to MAX_ALIGNMENT.
        return getPadSize(currentSize, alignments[LONGDOUBLE_KIND]) + sizes[LONGDOUBLE_KIND];
    }

    /**
     * <b>Array===Long Double precision numbers</b>.
     *
     * Calculate the resultant offset for an array of long double precision
     * numbers given an initial offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param arrayLength is the length of the array
     *
     * @param currentSize current offset
     *
     * @return offset
     */
    public long getLongDoubleArrayMaxSizeSerialized(long currentSize, long arrayLength
    ) { 
        if (arrayLength == 0) {
            return 0;
        }

        return getPadSize(currentSize, alignments[LONGDOUBLE_KIND]) + (sizes[LONGDOUBLE_KIND] * arrayLength);
    }

    /**
     * <b>Seq===Long Double precision numbers</b>.
     *
     * Calculate the resultant offset for a sequence of long double precision
     * numbers given the length of the sequence and an initial offset
     * of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * @param currentSize current offset
     * @param maximumLength maximum length of the sequence
     * 
     * @return new currentSize after interpreting the sequence in the
     *             stream and user sample  
     */
    public long getLongDoubleSequenceMaxSizeSerialized(long currentSize, long maximumLength
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize + getLongDoubleArrayMaxSizeSerialized(currentSize + fourByteSize, maximumLength);
        
    }

    /**
     * <b>Seq===Long Double precision numbers</b>.
     *
     * Calculate the resultant offset for a sequence given an initial
     * offset of "currentSize"
     *
     * <p> "currentSize" is not necessarily aligned or unaligned
     *
     * <p> A CORBA sequence is an unsigned integer giving the length
     * of the sequence (number of elements) followed by that many
     * elements.
     *
     * @param currentSize current offset
     * @param seq sequence of elements
     *
     * @return offset
     */
    public long getLongDoubleSequenceSerializedSize(long currentSize, AbstractPrimitiveSequence seq
    ) {
        long fourByteSize = getIntMaxSizeSerialized(currentSize);

        return fourByteSize +
            getLongDoubleArrayMaxSizeSerialized(currentSize + fourByteSize, seq.size());
    } 

    /**
     * <p>Calculate how many bytes are required for the padding implicit
     * in the alignment of data necessary to align a piece of data of
     * size specified by "alignment" given an initial offset of
     * <code>currentSize</code><p> 
     * (<code>currentSize</code> is not necessarily aligned or
     * unaligned)
     *
     * @param al the specified "aligment of the data"
     * @param currentSize the current offset
     */
    public long getPadSize(
        long currentSize,
        long al)
    {
        long align;
        long alignedUpwards;

        // Alignments above MAX_ALIGNMENT are clamped, so no primitive ever asks for more than 8
        // bytes of padding.
        align = (al > MAX_ALIGNMENT) ? MAX_ALIGNMENT : al;

        // Rounds up to the next multiple of align, which only works when align is a power of two.
        // Example: currentSize 5, align 4 gives (5+3) & ~3 = 8, so the pad is 3; currentSize 8
        // gives a pad of 0.
        alignedUpwards = (currentSize + align-1) & ~(align-1);
        return alignedUpwards - currentSize;
    }
    
    /**
     * Deserialization resolves to the shared static instance of the matching subclass, so the
     * singletons stay unique and identity comparisons against them keep working; any other
     * subclass keeps its own deserialized copy.
     */
    protected Object readResolve() {
        
        if (this instanceof Cdr1PrimitiveType) {
            return _cdr1PrimitiveType;
        } else if (this instanceof Cdr2PrimitiveType) {
            return _cdr2PrimitiveType;
        } else {
            return this;
        }
    }    

}
