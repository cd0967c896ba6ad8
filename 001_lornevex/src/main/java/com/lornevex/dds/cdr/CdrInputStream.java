/*
 * Decodes CDR-encoded bytes held in a CdrBuffer into Java primitives, strings, wide strings,
 * arrays, sequences and member headers, and also serves them as a plain InputStream. Every value
 * read first aligns the buffer position, then checks the size and joins the bytes, using the size
 * and alignment tables in _cdrPrimitiveType and the byte order in _swapByteOrder. Those two fields
 * always change together with _encapsulationKind: in the constructors, in openFromNative, in
 * setEncapsulationKind and in deserializeAndSetCdrEncapsulation. One of these must run before the
 * payload is read, or values are decoded with the wrong order and layout. Array and sequence reads
 * hand off to the Seq helper classes, which call back into this stream's single-value reads, and
 * each skip method moves the position as far as its read counterpart would.
 */
package com.lornevex.dds.cdr;

import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongDoubleSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.StandardCharsets;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.WcharSeq;
import com.lornevex.dds.infrastructure.WstringSeq;
import com.lornevex.dds.topic.TypeSupportImpl;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.security.MessageDigest;

/**
 * InputStream's read, skip, available, close and reset are mapped onto the CdrBuffer position, so
 * generic stream code and the CDR-specific reads share one cursor.
 */
public class CdrInputStream extends InputStream implements CdrObjectInput{

    /**
     * Holds the bytes and the single read position that every read, skip, alignment and bit
     * operation in this class advances.
     */
    private final CdrBuffer _buffer;
    /**
     * Set by openFromNative, setDirtyBit and resetAndSetDirtyBit, and only reported back through
     * isDirty; no read path here consults it.
     */
    private boolean _dirty = false;

    /**
     * Used only by the readString overloads; it is replaced whenever setCharset runs.
     */
    private CharsetDecoder _decoder;

    /**
     * REPORT makes malformed input raise an exception from decode instead of being replaced, and
     * readString turns that exception into an AssertionError.
     */
    private void setCharset(Charset charset) { 
        _decoder = charset.newDecoder();
        _decoder.onMalformedInput(CodingErrorAction.REPORT);
    }

    /**
     * True means values arrive least significant byte first; readShort, readInt, readLong and
     * readLongDouble branch on it.
     */
    private boolean _swapByteOrder = false;
    /**
     * Odd kinds are little endian and even kinds big endian, as deserializeAndSetCdrEncapsulation
     * shows; it also selects the _cdrPrimitiveType table.
     */
    private short _encapsulationKind = 0;
    private short _encapsulationOptions = 0;
    private int _minBufferSize;
    private boolean _dynamicStream;
    private boolean _trimToSize;
    /**
     * A single instance reused by every readMemberInfo call, so each call overwrites the fields
     * the previous caller got back.
     */
    private CdrMemberInfo _memberInfo_tmp;
    /**
     * Size and alignment tables indexed by primitive kind; from the reads below, sizes index 1 is
     * byte, 4 short, 5 int and 6 long, and alignments index 3 decides the width of wide
     * characters.
     */
    private CdrPrimitiveType _cdrPrimitiveType;
    public boolean inBaseClass;

    public CdrInputStream(int bufferSize) {
        // A requested size of zero is raised to one before the CdrBuffer is built, so a stream
        // made this way is never created with a zero-length buffer.
        if ((bufferSize) == 0) {
            bufferSize ++;
        }
        this._buffer = new CdrBuffer(bufferSize);
        this._minBufferSize = bufferSize;
        this._trimToSize = false;
        this._dynamicStream = false;
        _memberInfo_tmp = new CdrMemberInfo();
        
        this.setCharset(StandardCharsets.UTF_8);
        // Kind 0 is even, so a stream built this way reads big endian with no byte swapping until
        // another encapsulation is set.
        this._cdrPrimitiveType = CdrPrimitiveType.getInstance(this._encapsulationKind);
    }

    public CdrInputStream(TypeSupportImpl dataType) {
        // Sizes the buffer to the type's largest serialized sample, as reported by
        // get_serialized_sample_max_sizeI for the native CDR encapsulation id.
        this(dataType.get_serialized_sample_max_sizeI(null,true,
                CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE,0));
    }

    public CdrInputStream(byte[] buffer, boolean swapBytes) {
        this(buffer, buffer.length, swapBytes);
    }

    public CdrInputStream(byte[] buffer, int bufferSize, boolean swapBytes) {
        // Wraps the caller's array with bufferSize readable bytes; swapBytes then picks kind 1
        // (little endian) or kind 0 (big endian).
        this._buffer = new CdrBuffer(buffer, bufferSize);
        this._swapByteOrder = swapBytes;
        // odd kinds are little endian, even kinds are big endian
        this._encapsulationKind = (this._swapByteOrder) ? (short) 1 : (short) 0;
        this._encapsulationOptions = 0;
        this._minBufferSize = bufferSize;
        this._trimToSize = false;
        this._dynamicStream = false;
        this._memberInfo_tmp = new CdrMemberInfo();
        this.setCharset(StandardCharsets.UTF_8);
        this._cdrPrimitiveType = CdrPrimitiveType.getInstance(this._encapsulationKind);
    }

    public CdrInputStream(int minBufferSize, boolean dynamicStream, boolean trimToSize) {
        this(minBufferSize);
        // Stores the requested value again, so a request of zero leaves _minBufferSize at zero
        // even though the buffer itself was built with one byte.
        this._minBufferSize =  minBufferSize;
        this._trimToSize = trimToSize;
        this._dynamicStream = dynamicStream;
        this._memberInfo_tmp = new CdrMemberInfo();
    }

    public CdrInputStream(int minBufferSize, boolean dynamicStream, boolean trimToSize, Charset encoding) {
        this(minBufferSize, dynamicStream, trimToSize);
        this.setCharset(encoding);

    }
    
    /**
     * Returns the live buffer rather than a copy of it, so moving its position from outside, as
     * readMemberInfo does, moves this stream's position too.
     */
    public CdrBuffer getBuffer() {
        return this._buffer;
    }
    
    /**
     * Replaces the underlying bytes only; encapsulation, byte order and the dirty flag keep their
     * current values.
     */
    public void setBuffer(byte[] buffer, int bufferSize) {
        _buffer.setBuffer(buffer, bufferSize);
    }

    /**
     * Copies nativeBufferBytesToCopy bytes from native memory into the buffer and takes the byte
     * order from encapsulation_id. Resizing happens only for dynamic streams; a non-dynamic stream
     * keeps its size whatever the count is.
     */
    public void openFromNative(long nativeBuffer, int nativeBufferBytesToCopy, short encapsulation_id, boolean dirty) {

        // A zero address is rejected before any resize or copy takes place, so the stream's state
        // stays unchanged.
        if (nativeBuffer == 0) {
            throw new IllegalArgumentException("NULL native pointer");
        }

        if (this._dynamicStream) {

            if (this._trimToSize) {
                int bufferSize;
                // With trimming, the buffer is set to the larger of the minimum and the copy size,
                // and it may shrink: with a minimum of 256, a copy of 100 bytes gives 256 and a
                // copy of 4000 gives 4000.
                bufferSize = (nativeBufferBytesToCopy < this._minBufferSize) ? 
                        this._minBufferSize : nativeBufferBytesToCopy;
                        // in case the size is the same shouln't resize
                        // resize has an aditional overhead
                        if (this._buffer.getSize() != bufferSize) {
                            this._buffer.resize(bufferSize);
                        }
            } else {
                // only need to resize the buffer if the size is biger
                // that the internal
                if (nativeBufferBytesToCopy > this._buffer.getSize()) {
                    // Without trimming the buffer only grows, so after one large sample the larger
                    // size is kept for every later one.
                    this._buffer.resize(nativeBufferBytesToCopy);
                }
            }
        }
        // The copy must follow the resize so the destination can hold every byte being copied.
        this._buffer.flushToJava(nativeBuffer, nativeBufferBytesToCopy);
        this._encapsulationKind = encapsulation_id;
        // The byte order and _cdrPrimitiveType follow the native encapsulation id.
        this._swapByteOrder = CdrEncapsulation.isLEEncapsulationKind(this._encapsulationKind);
        this._cdrPrimitiveType = CdrPrimitiveType.getInstance(this._encapsulationKind);
        // Options are reset to zero because only the kind arrives with the native buffer.
        this._encapsulationOptions = 0;
        this._dirty = dirty;
    }

    /**
     * Returns how many bytes were consumed, read as the position before rewinding, and then
     * rewinds the stream to zero for the next sample.
     */
    public int closeFromNative() {
        int currentPosition =  this._buffer.currentPosition();
        this._buffer.resetToZero();
        return currentPosition;
    }
    
    /**
     * Consumes the four header bytes (kind and options) as one int and leaves the current
     * encapsulation fields unchanged.
     */
    public void skipEncapsulation() {
        this.skipInt();
    }

    /**
     * The length prefix counts the terminating zero byte: length 6 decodes the five bytes of
     * "hello" and advances six. Lengths 0 and 1 both return an empty string.
     */
    public String readString() {
        int length = this.readInt();

        if (length == 0) {
            return "";
        }   
        // Runs before any byte is taken, so a prefix larger than the remaining data fails here and
        // nothing is decoded.
        this._buffer.checkSize(length);

        // A length of one is just the terminator, which is consumed without calling the decoder.
        if (length == 1) {
            this.skipByte();
            return "";
        }
        
        CharsetDecoder decoder = this.getDecoder();
        try {
            // The ByteBuffer wraps the backing array at the current offset, so it is not affected
            // when the buffer position is then moved past the whole string, terminator included.
            ByteBuffer bbuf = ByteBuffer.wrap(this._buffer.getBuffer(), this._buffer.currentPosition(), length - 1);
            
            long nBytesSkipped = this._buffer.skip(length);
            assert (nBytesSkipped == length);
            
            CharBuffer cbuf = decoder.decode(bbuf);
            
            return cbuf.toString();
        } catch (Exception cce) {
            // Any decoding failure, including malformed input reported by the decoder, surfaces as
            // an AssertionError rather than a checked exception.
            throw new AssertionError(cce);
        }
    }

    /**
     * Same decoding as readString, plus a bound: a maxLength of 0 means no limit, otherwise the
     * character count before the terminator may not pass maxLength.
     */
    public String readString(int maxLength) {
        int length = this.readInt();

        if (length == 0) {
            return "";
        }
        this._buffer.checkSize(length);

        // The wire length includes the terminator, hence the +1: with maxLength 5, a length of 6
        // is accepted and a length of 7 is rejected.
        if (maxLength != 0 && length > maxLength + 1) {
            throw new IllegalArgumentException("string length (" + (length - 1) +
                    ") exceeds maximum (" + maxLength + ")");
        }

        if (length == 1) {
            this.skipByte();
            return "";
        }

        CharsetDecoder decoder = this.getDecoder();

        try {
            ByteBuffer bbuf = ByteBuffer.wrap(this._buffer.getBuffer(), this._buffer.currentPosition(), length - 1);
            
            long nBytesSkipped = this._buffer.skip(length);
            assert (nBytesSkipped == length);
            
            CharBuffer cbuf = decoder.decode(bbuf);

            return cbuf.toString();
        } catch (Exception cce) {
            throw new AssertionError(cce);
        }
    }

    /**
     * Because the length prefix already counts the terminator, skipping that many raw bytes lands
     * exactly after the string.
     */
    public void skipString() {
        int length = this.readInt();
        this.skipBytes(length);
    }

    /**
     * IOException from the helper becomes an unchecked IllegalStateException; the same wrapping is
     * used by every array reader below.
     */
    public void readStringArray(String [] value, int length) {
        try {
            StringSeq.readStringArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipStringArray(int length) {
        for (int i=0; i<length; i++) {
            this.skipString();
        }
    }

    /**
     * Goes through readSequence, which checks the element count against maxLength before StringSeq
     * reads anything.
     */
    public void readStringSequence(StringSeq value, int maxLength) {
        this.readSequence(value,maxLength);
    }

    /**
     * Reads the element count, then skips each string by its own length prefix.
     */
    public void skipStringSequence() {
        int size = this.readInt();
        for(int i=0; i< size; i++) {
            this.skipString();
        }
    }

    /**
     * With four-byte wide characters the length counts the terminator (length 4 means three ints
     * plus a terminating int); with two-byte ones it is a byte count, so 10 means five shorts and
     * no terminator.
     */
    public String readWstring() {
        int length = this.readInt();

        if (length == 0) {
            return "";
        }
        // Rejects a negative length, or one whose byte total cannot be available, before the char
        // array is allocated.
        this.checkWstringLength(length);
        int strLength =0;
        // In four-byte mode a length of one is only the terminator, which is consumed here.
        if ((length ==1) && (_cdrPrimitiveType.alignments[3] == 4)) {
            this.skipInt();
            return "";   
        }
       
        if (_cdrPrimitiveType.alignments[3] == 4) {
            strLength = length -1;
        } else {
            strLength = length/2;
        }
        
        char []buffer = new char[strLength] ;

        if (_cdrPrimitiveType.alignments[3] == 4) {
            for (int i=0; i<strLength; i++) {
                buffer[i] = (char) this.readInt();
            }
            // The terminating int is consumed after the characters so the position ends past the
            // whole wide string.
            this.skipInt();
        } else  {
            for (int i=0; i<strLength; i++) {
                buffer[i] = (char) this.readShort();
            }
        }
        return new String(buffer,0,strLength);
    }

    /**
     * A maxLength of 0 means no limit; otherwise the decoded character count, not the wire length,
     * is compared with it.
     */
    public String readWstring(int maxLength) {
        int length = this.readInt();

        if (length == 0) {
            return "";
        }
        this.checkWstringLength(length);
        int strLength =0;
        
        if (_cdrPrimitiveType.alignments[3] == 4) {
            strLength = length -1;
        } else {
            strLength = length/2;
        }

        // The check runs before the empty-string shortcut, so in four-byte mode a bounded read of
        // length 1 is checked first and then returns "".
        if (maxLength != 0 && strLength > maxLength) {
            throw new IllegalArgumentException("wstring length (" + length +
                    ") exceeds maximum (" + maxLength + ")");
        }


        if ((length ==1) && (_cdrPrimitiveType.alignments[3] == 4)) {
            this.skipInt();
            return "";
        }

        char []buffer = new char[strLength] ;

        if (_cdrPrimitiveType.alignments[3] == 4) {
            for (int i=0; i<strLength; i++) {
                buffer[i] = (char) this.readInt();
            }
            this.skipInt();
        } else  {
            for (int i=0; i<strLength; i++) {
                buffer[i] = (char) this.readShort();
            }
        }
        return new String(buffer,0,strLength);
    }

    /**
     * Mirrors readWstring: in four-byte mode length ints are skipped, terminator included;
     * otherwise length/2 shorts are skipped.
     */
    public void skipWstring() {
        int length = this.readInt();
        if (_cdrPrimitiveType.alignments[3] == 4) {
             for(int i=0; i< length; i++) {
                 this.skipInt();
             }
        } else {
            int strLenght = length/2;
            for(int i=0; i< strLenght; i++) {
                this.skipShort();
            }
        }
    }

    /**
     * IOException from WstringSeq becomes an IllegalStateException.
     */
    public void readWstringArray(String [] value, int length) {
        try {
            WstringSeq.readWstringArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    /**
     * Each element is skipped by its own length prefix, so the elements may differ in size.
     */
    public void skipWstringArray(int length) {
        for (int i=0; i<length; i++) {
            this.skipWstring();
        }
    }

    /**
     * Checked against maxLength by readSequence before WstringSeq reads the data.
     */
    public void readWstringSequence(WstringSeq value, int maxLength) {
        this.readSequence(value,maxLength);
    }

    
    /**
     * Reads the element count, then skips that many wide strings one after another.
     */
    public void skipWstringSequence() {
        int size = this.readInt();
        for(int i=0; i< size; i++) {
            this.skipWstring();
        }
    }
    
    /**
     * Object deserialization is not supported on this stream, and calling it always throws.
     */
    public Object readObject() throws ClassNotFoundException, IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the next byte as a value from 0 to 255.
     */
    public int read() throws IOException {
        return this.readUnsignedByte();
    }

    public int read(byte[] b) {
        // Reads into the whole array by handing its full length to read(byte[], int, int).
        return this.read(b, 0, b.length);
    }

    /**
     * Copies raw bytes with no alignment and returns whatever count CdrBuffer.get reports.
     */
    public int read(byte[] dst, int off, int len) {
        return this._buffer.get(dst, off, len);
    }

    /**
     * Rewinds the position to zero; encapsulation, byte order and the dirty flag are left as they
     * are.
     */
    public void close() {
        this._buffer.resetToZero();
    }

    public int available() {
        return this._buffer.available();
    }

    /**
     * Same rewind as close; no marked position is involved.
     */
    public void reset() {
        this._buffer.resetToZero();
    }

    /**
     * Rewinds and then sets the dirty flag in one call.
     */
    public void resetAndSetDirtyBit(boolean value) {
        this.reset();
        this._dirty = value;
    }
    
    /**
     * Throws IllegalCdrStateException whenever the buffer skips fewer bytes than asked or reports
     * -1, so a successful call always returns n.
     */
    public int skipBytes(int n) {
        int skippedBytes = (int) this._buffer.skip(n);

        if (skippedBytes < n || skippedBytes == -1) {
            throw new IllegalCdrStateException("not enough available space in CDR buffer");
        }
        return skippedBytes;
    }

    /**
     * The long overload applies the same shortfall check as the int version.
     */
    public long skipBytes(long n) {
        long skippedBytes = this._buffer.skip(n);

        if (skippedBytes < n || skippedBytes == -1) {
            throw new IllegalCdrStateException("not enough available space in CDR buffer");
        }
        return skippedBytes;
    }

    /**
     * Counts that fit in an int go through skipBytes and its shortfall check; larger counts fall
     * back to InputStream.skip, which reads and discards through read.
     */
    public long skip(long n) throws IOException {
        if (n <= Integer.MAX_VALUE) {
            return this.skipBytes((int)n);
        }
        return super.skip(n);
    }

    /**
     * Any non-zero byte decodes as true.
     */
    public boolean readBoolean() {
        return (this.readByte() != 0);
    }

    public void skipBoolean() {
        // Moves by the table's boolean size without aligning, as readBoolean does.
        this.skipBytes(_cdrPrimitiveType.sizes[0]);
    }

    /**
     * Reads one byte with no alignment after checking that it is available.
     */
    public byte readByte() {
        this._buffer.checkSize(_cdrPrimitiveType.sizes[1]);
        return this._buffer.get();
    }

    public void skipByte() {
        // Steps over one byte with no alignment, matching readByte.
        this.skipBytes(_cdrPrimitiveType.sizes[1]);
    }

    /**
     * Masking with 0xFF keeps the byte unsigned, so 0xE9 becomes char 233 rather than a negative
     * value.
     */
    public char readChar() {
        return (char)(0xFF & this.readByte());
    }

    public void skipChar() {
        // Moves by the table's char size with no alignment.
        this.skipBytes(_cdrPrimitiveType.sizes[2]);
    }

    /**
     * Adds 256 to negative bytes: -1 becomes 255.
     */
    public int readUnsignedByte() {
        int newByte = this.readByte();
        if(newByte < 0) {
            newByte += 256;
        }
        return  newByte;
    }

    public void skipUnsignedByte() {
        // Steps past the same single byte that readUnsignedByte reads.
        this.skipBytes(_cdrPrimitiveType.sizes[1]);
    }

    public void readFully(byte[] bytes) {
        // Fills the whole array by handing its full length to the three-argument form.
        this.readFully(bytes, 0, bytes.length);
    }

    public void readFully(byte[] bytes, int off, int len) {
       this.read(bytes, off, len);
    }

    /**
     * Aligns to the short alignment first, so the two bytes read may come after padding.
     */
    public short readShort() {
        this._buffer.align(_cdrPrimitiveType.alignments[4]);
        this._buffer.checkSize(_cdrPrimitiveType.sizes[4]);
        int byte1 = this._buffer.get() & 0xFF;
        int byte2 = this._buffer.get() & 0xFF;
        int value;

        // Bytes 0x12 0x34 give 0x3412 when swapping and 0x1234 otherwise.
        if(_swapByteOrder) {
            value = byte1 | (byte2 << 8);
        } else {
            value = (byte1 << 8) | byte2 ;
        }
        return (short)value;
    }

    /**
     * Aligns exactly as readShort does, so the position after a skip matches the position after a
     * read.
     */
    public void skipShort() {
        this._buffer.align(_cdrPrimitiveType.alignments[4]);
        this.skipBytes(_cdrPrimitiveType.sizes[4]);
    }

    /* read short assuming big endian in order to get the encapsulation */
    public short readShortFromBigEndian() {
        // Reads two bytes with no alignment and no swap, whatever the current encapsulation is,
        // because the header that carries the encapsulation is read this way.
        this._buffer.checkSize(_cdrPrimitiveType.sizes[4]);
        int byte1 = this._buffer.get() & 0xFF;
        int byte2 = this._buffer.get() & 0xFF;

            int value = (byte1 << 8) | byte2;
        return (short) value;
    }

    public int readUnsignedShort() {
        // Masks the signed short to 0 to 65535: -1 becomes 65535.
        return 0xFFFF & this.readShort();
    }

    public void skipUnsignedShort() {
        // Delegates to skipShort, so it aligns and steps exactly as readShort would.
        this.skipShort();
    }

    public char readWchar() {
    
        // When the wide-character alignment equals the int alignment, each wchar takes four bytes;
        // otherwise two.
        if ((_cdrPrimitiveType.alignments[3] == _cdrPrimitiveType.alignments[5])) {
            return (char)readInt();
        }
        return (char)readShort();
    }

    public void skipWchar() {
    
        // Picks the same width as readWchar so the skip and the read stay in step.
        if ((_cdrPrimitiveType.alignments[3] == _cdrPrimitiveType.alignments[5])) {
            skipInt();
        } else {
            skipShort();
        }
    }

    /**
     * Aligns to the int alignment, then checks that four bytes remain before assembling them.
     */
    public int readInt() {
        this._buffer.align(_cdrPrimitiveType.alignments[5]);
        this._buffer.checkSize(_cdrPrimitiveType.sizes[5]);

        int byte1 = this._buffer.get() & 0xFF;
        int byte2 = this._buffer.get() & 0xFF;
        int byte3 = this._buffer.get() & 0xFF;
        int byte4 = this._buffer.get() & 0xFF;
        int value;

        // Bytes 01 02 03 04 give 0x04030201 when swapping and 0x01020304 otherwise.
        if(_swapByteOrder) {
            value = (byte1) | (byte2 << 8) |
                    (byte3 << 16) | (byte4 << 24);
        } else {
            value = (byte1 << 24) | (byte2 << 16) |
                    (byte3  << 8) | (byte4);
        }
        return value;
    }

    public void skipInt() {
        // Aligns exactly as readInt does before stepping past the int's size.
        this._buffer.align(_cdrPrimitiveType.alignments[5]);
        this.skipBytes(_cdrPrimitiveType.sizes[5]);
    }

    public long readUnsignedInt() {
        // Adds 2^32 to negative values: -1 becomes 4294967295.
        long newInt = (long) this.readInt();
        if (newInt < 0) {
            newInt += 0x100000000L;
        }
        return newInt;
    }

    public void skipUnsignedInt() {
        // Delegates to skipInt, so it aligns and steps as readInt would.
        this.skipInt();
    }

    /**
     * Aligns to the long alignment and checks eight bytes; each byte is widened to long before
     * shifting so shifts of 32 and more keep the bits.
     */
    public long readLong() {
        this._buffer.align(_cdrPrimitiveType.alignments[6]);
        this._buffer.checkSize(_cdrPrimitiveType.sizes[6]);

        long byte1 = this._buffer.get() & 0xFF;
        long byte2 = this._buffer.get() & 0xFF;
        long byte3 = this._buffer.get() & 0xFF;
        long byte4 = this._buffer.get() & 0xFF;
        long byte5 = this._buffer.get() & 0xFF;
        long byte6 = this._buffer.get() & 0xFF;
        long byte7 = this._buffer.get() & 0xFF;
        long byte8 = this._buffer.get() & 0xFF;
        long value;
        if(_swapByteOrder) {
            value = (byte1) | (byte2 << 8) |
                    (byte3 << 16) | (byte4 << 24) |
                    (byte5 << 32) | (byte6 << 40) |
                    (byte7 << 48) | (byte8 << 56);
        } else {
            value = (byte1 << 56) | (byte2 << 48) |
                    (byte3 << 40) | (byte4 << 32) |
                    (byte5 << 24) | (byte6 << 16) |
                    (byte7 << 8) | (byte8);
        }
        return value;
    }

    public void skipLong() {
        // Aligns exactly as readLong does before stepping past the long's size.
        this._buffer.align(_cdrPrimitiveType.alignments[6]);
        this.skipBytes(_cdrPrimitiveType.sizes[6]);
    }

    /**
     * Reinterprets the four bytes from readInt, which gives the int alignment, as IEEE float bits.
     */
    public float readFloat() {
        return Float.intBitsToFloat(this.readInt());
    }

    public void skipFloat() {
        // Aligns with the float entry of the table before stepping past the float's size.
        this._buffer.align(_cdrPrimitiveType.alignments[7]);
        this.skipBytes(_cdrPrimitiveType.sizes[7]);
    }

    /**
     * Reinterprets the eight bytes from readLong as IEEE double bits.
     */
    public double readDouble() {
        return Double.longBitsToDouble(this.readLong());
    }
 
    public int skipDouble() {
        this._buffer.align(_cdrPrimitiveType.alignments[9]);
        return this.skipBytes(_cdrPrimitiveType.sizes[8]);
    }
    
    /**
     * Reads a 128-bit extended value and narrows it to a double: the sign is kept, the exponent is
     * rebiased, and only the leading 52 mantissa bits survive.
     */
    public double readLongDouble() {

        long firstLong;
        long secondLong;

        // In little-endian order the low half arrives first, so the two longs are read in reverse;
        // each readLong also swaps its own bytes.
        if (_swapByteOrder) {
            // SWAP order
            secondLong = readLong();
            firstLong = readLong();
        } else {
            //NO-SWAP order
            firstLong = readLong();
            secondLong = readLong();
        }

        //128 bit into 64 bit
        long man = (firstLong << 16) >>> 12;
        // man already holds bits 47..0 of firstLong moved up to 51..4; this adds the top four bits
        // of secondLong as bits 3..0, and the rest of secondLong is dropped.
        man |= (secondLong >>> 60);
        // The sign is bit 63 of the first long.
        long sgn = firstLong >>> 63;
        // Shifting out the sign and then down by 49 leaves the 15-bit exponent from bits 62..48.
        long exp = (firstLong << 1) >>> 49;
        // Rebiases the 15-bit exponent to the 11-bit double bias, 0x3FFF - 0x3FF = 0x3C00; for 1.0
        // the stored exponent 0x3FFF becomes 0x3FF. Exponents outside the double range are not
        // clamped, and the shift below keeps only the low 11 bits.
        // Zero keeps a zero exponent, and infinity and NaN keep an all-ones exponent.
        if (exp == 0x7FFF) {
            exp = 0x7FF;
        } else if (exp != 0) {
            exp -= 0x3C00; // 0x3FFF (extended Exp offset) - 0x03FF (exp. offset)
        }
        // The exponent shifted to bit 53 and back by one lands in bits 62..52 above the 52-bit
        // mantissa.
        long bits = (sgn << 63) | ((exp << 53) >>> 1) | man;
        return Double.longBitsToDouble(bits);
    }

    public void skipLongDouble() {
            // Aligns with the long double entry of the table before stepping past its size.
            this._buffer.align(_cdrPrimitiveType.alignments[9]);
            this.skipBytes(_cdrPrimitiveType.sizes[9]);
    }
    
   public String readLine() {
        // Line reading is not supported on this stream, and calling it always throws.
        throw new UnsupportedOperationException();        
    }

    public String readUTF() {
        // Modified-UTF reading is not supported on this stream, and calling it always throws.
        throw new UnsupportedOperationException();
    }

    public void readBooleanArray(boolean [] value, int length) {
        try {
            // IOException from BooleanSeq becomes an unchecked IllegalStateException.
            BooleanSeq.readBooleanArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipBooleanArray(int length) {
        // Steps over one boolean per element.
        for (int i=0; i< length; i++) {
            this.skipBoolean();
        }
    }

    public void readByteArray(byte [] value, int length) {
        try {
            ByteSeq.readByteArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipByteArray(int length) {
        // One byte per element, so the element count is also the byte count.
        this.skipBytes(length);
    }
    
    public void readCharArray(char[] value, int length) {
        try {
            CharSeq.readCharArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipCharArray(int length) {
        // Chars take one byte each here, so the element count is skipped as raw bytes.
        this.skipBytes(length);
    }
    
    public void readShortArray(short [] value, int length) {
        try {
            ShortSeq.readShortArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }
    
    public void skipShortArray(int length) {
        // Each element is aligned separately, as the short reads would be.
        for (int i=0; i< length; i++) {
            this.skipShort();
        }
    }

    public void readWcharArray(char[] value, int length) {
        try {
            // Passes the table's wchar size so WcharSeq reads with the same width that readWchar
            // picks.
            WcharSeq.readWcharArray(value, this, length, _cdrPrimitiveType.sizes[3]);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipWcharArray(int length) {
        // Each element picks its width the same way as skipWchar.
        for (int i=0; i< length; i++) {
            this.skipWchar();
        }
    }

    public void readIntArray(int [] value, int length) {
        try {
            IntSeq.readIntArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipIntArray(int length) {
        // Each element is aligned separately, as the int reads would be.
        for (int i=0; i< length; i++) {
            this.skipInt();
        }
    }

    public void readLongArray(long [] value, int length) {
        try {
            LongSeq.readLongArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipLongArray(int length) {
        // Each element is aligned separately, as the long reads would be.
        for (int i=0; i< length; i++) {
            this.skipLong();
        }
    }

    public void readFloatArray(float [] value, int length) {
        try {
            FloatSeq.readFloatArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipFloatArray(int length) {
        // Each element is aligned separately with the float entry of the table.
        for (int i=0; i< length; i++) {
            this.skipFloat();
        }
    }

    public void readDoubleArray(double [] value, int length) {
        try {
            DoubleSeq.readDoubleArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipDoubleArray(int length) {
        // Each element is skipped with skipDouble's own alignment and size.
        for (int i=0; i< length; i++) {
            this.skipDouble();
        }
    }

    public void readLongDoubleArray(double [] value, int length) {
        try {
            LongDoubleSeq.readLongDoubleArray(value, this, length);
        } catch (IOException iox) {
            RuntimeException rex = new IllegalStateException("unexpected IO exception: " + iox.getMessage());
            throw rex;
        }
    }

    public void skipLongDoubleArray(int length) {
        // Each element is skipped with skipLongDouble's own alignment and size.
        for (int i=0; i< length; i++) {
            this.skipLongDouble();
        }
    }
    
    public void readBooleanSequence(BooleanSeq value, int maxLength) {
        // Every typed sequence reader goes through readSequence, which checks the count before the
        // Seq object reads itself.
        this.readSequence(value, maxLength);
    }

    public void skipBooleanSequence() {
        // Each sequence skip reads the count int first and then skips that many elements with the
        // matching array skip.
        int size = this.readInt();
        this.skipBooleanArray(size);

    }

    public void readByteSequence(ByteSeq value, int maxLength) {
        this.readSequence(value, maxLength);
    }

    public void skipByteSequence() {
        int size = this.readInt();
        this.skipByteArray(size);
    }

    public void readCharSequence(CharSeq value, int maxLength) {
        this.readSequence(value, maxLength);
    }

    public void skipCharSequence() {
        int size = this.readInt();
        this.skipCharArray(size);

    }

    public void readShortSequence(ShortSeq value, int maxLength) {
        this.readSequence(value, maxLength);
    }

    public void skipShortSequence() {
        int size = this.readInt();
        this.skipShortArray(size);

    }

    public void readWcharSequence(CharSeq value, int maxLength) {
        // Takes a CharSeq and goes through the same readSequence path; the element width is left
        // to the sequence object.
        this.readSequence(value, maxLength);
    }

    public void skipWcharSequence() {
        int size = this.readInt();
        this.skipWcharArray(size);

    }

    public void readIntSequence(IntSeq value, int maxLength) {
        this.readSequence(value, maxLength);
    }

    public void skipIntSequence() {
        int size = this.readInt();
        this.skipIntArray(size);
    }

    public void readLongSequence(LongSeq value, int maxLength) {
        this.readSequence(value, maxLength);
    }

    public void skipLongSequence() {
        int size = this.readInt();
        this.skipLongArray(size);

    }

    public void readFloatSequence(FloatSeq value, int maxLength) {
        this.readSequence(value, maxLength);        
    }

    public void skipFloatSequence() {
        int size = this.readInt();
        this.skipFloatArray(size);
    }

    public void readDoubleSequence(DoubleSeq value, int maxLength) {
        this.readSequence(value, maxLength);        
    }

    public void skipDoubleSequence() {
        int size = this.readInt();
        this.skipDoubleArray(size);

    }

    public void readLongDoubleSequence(DoubleSeq value, int maxLength) {
        this.readSequence(value, maxLength);    
    }

    public void skipLongDoubleSequence() {
        int size = this.readInt();
        this.skipLongDoubleArray(size);
    }

    /**
     * Reads the four-byte big-endian header and switches the stream's byte order and layout to
     * match it; it must run before any value in the payload is read.
     */
    public void deserializeAndSetCdrEncapsulation() {

        // Kind and options are read in big endian with no alignment, whatever order was in force
        // before.
        this._encapsulationKind = this.readShortFromBigEndian();
        this._encapsulationOptions = this.readShortFromBigEndian();

        // Kinds 0 to 3 and 6 to 11 are accepted, so 4, 5 and anything above 11 are refused.
        boolean isStandardKind =
            (this._encapsulationKind == 0 ||
            this._encapsulationKind == 2 ||
            this._encapsulationKind == 6 ||
            this._encapsulationKind == 8 ||
            this._encapsulationKind == 10 ||
            this._encapsulationKind == 1 ||
            this._encapsulationKind == 3 ||
            this._encapsulationKind == 7 ||
            this._encapsulationKind == 9 ||
            this._encapsulationKind == 11);

        if (!isStandardKind) {
            // The rejected kind has already been stored, so the field keeps that value while the
            // byte order and the primitive table stay as they were.
            throw new RETCODE_ERROR("Unsupported encapsulation "+this._encapsulationKind);
        }
        // check if the kind is an even number then it is a CDR_BIG_ENDIAN
        // IF it is an odd number then it is a CDR_LITTLE_ENDIAN
        this._swapByteOrder = ((_encapsulationKind & 0x01) == 1);

        // The table is refreshed only after the byte order is set, so both describe the new kind.
        this._cdrPrimitiveType = CdrPrimitiveType.getInstance(this._encapsulationKind);
    }

    /**
     * Reads the same header but only returns it; the stream's byte order, table and stored kind
     * stay unchanged.
     */
    public CdrEncapsulation deserializeCdrEncapsulation() {
        short kind = this.readShortFromBigEndian();
        short options = this.readShortFromBigEndian();
        return new CdrEncapsulation(kind, options);
    }

    public short getEncapsulationKind() {
        return this._encapsulationKind;
    }

    public short getEncapsulationOptions() {
        return this._encapsulationOptions;
    }

    /**
     * The kind is stored before validation, so on failure _encapsulationKind holds the refused
     * value while byte order and table keep their old state.
     */
    public void setEncapsulationKind(short kind) {
        boolean isStandardKind = CdrEncapsulation.isValidEncapsulationKind(kind);
        this._encapsulationKind = kind;

        if (!isStandardKind) {
            throw new RETCODE_ERROR("Unsupported encapsulation "+this._encapsulationKind);
        }
        this._swapByteOrder = CdrEncapsulation.isLEEncapsulationKind(this._encapsulationKind);

        this._cdrPrimitiveType = CdrPrimitiveType.getInstance(this._encapsulationKind);
    }

    public void setEncapsulationOptions(short options) {
        // Stores options without checking them; they play no part in decoding here.
        this._encapsulationOptions = options;
    }

    /**
     * The bit buffer is refilled with a whole aligned int when it is empty or when the request
     * would pass 32: a length of 20 and a 16-bit request give 36, so a new int is read and the old
     * leftover bits are dropped.
     */
    public int readBits(int bitSize) {
        if ((this._buffer._bitBufferLength == 0) ||
                ((bitSize + this._buffer._bitBufferLength) > 32)) {
            this._buffer._bitBufferLength = 0;
            this._buffer._bitBuffer  = this.readInt();
        }
        return this._buffer.getBits(bitSize);
    }

    public void skipBits(int bitSize) {
        // Mirrors readBits so the bit state stays in step with reading, consuming an int when
        // the buffer is refilled.
        if ((this._buffer._bitBufferLength == 0) ||
                ((bitSize + this._buffer._bitBufferLength) > 32)) {
            this._buffer._bitBufferLength = 0;
            this._buffer._bitBuffer  = this.readInt();
        }
        this._buffer.skipBits(bitSize);
    }

    public void resetBitsBuffer() {
        // Delegates to the buffer's own bit-buffer reset.
        this._buffer.resetBitsBuffer();
    }

    public int resetAlignment() {
        // Delegates to the buffer and returns the value it gives, which restoreAlignment later
        // accepts.
        return this._buffer.resetAlignment();
    }
    
    public int resetAlignmentWithOffset(int offset) {
        return this._buffer.resetAlignmentWithOffset(offset);
    }
    public void restoreAlignment(int position) {
        // Takes the value returned by resetAlignment or resetAlignmentWithOffset.
        this._buffer.restoreAlignment(position);
    }

    public boolean isDirty() {
        return this._dirty;
    }

    public void setDirtyBit(boolean value) {
        this._dirty = value;
    }

    /**
     * Hashes the bytes from offset 0 up to the current position, that is, everything read so far,
     * and writes the 16-byte MD5 digest into out.
     */
    public void computeMD5(byte[] out) {
        try {
            MessageDigest tmpKey = MessageDigest.getInstance("MD5");
            tmpKey.reset();
            tmpKey.update(this._buffer.getBuffer(), 0, this._buffer.currentPosition());
            //generate Buffer
            byte[] tmpBuffer = tmpKey.digest();

            // out must hold at least 16 bytes; a shorter array raises an exception that is caught
            // and rethrown as IllegalStateException.
            System.arraycopy(tmpBuffer, 0, out, 0, 16);

        } catch (Exception e) {
            RuntimeException rex = new IllegalStateException(e.getMessage());
            throw rex;
        }
    }


    public CdrMemberInfo readMemberInfo() {
        // With no argument the XCDR1 header layout is read.
        return readMemberInfo(true);
    }
    
    /**
     * Returns the shared _memberInfo_tmp, so callers must copy its fields before calling again.
     */
    public CdrMemberInfo readMemberInfo(boolean xcdr1) {
        if (xcdr1) {
            // XCDR1 member headers start on a four-byte boundary.
            getBuffer().align(4);  
            _memberInfo_tmp.storeMemberId(readShort());
            int tmp= readUnsignedShort();
            _memberInfo_tmp.length  = tmp;
            // 0x3f01 marks the extended header: the real id and length follow as ints, and any
            // bytes past those eight are skipped, so a short length of 12 skips 4 more.
            if (_memberInfo_tmp.getMemberId() == 0x3f01) {
                _memberInfo_tmp.storeMemberId(readInt());
                _memberInfo_tmp.length = readUnsignedInt(); 
                tmp -= 2 * _cdrPrimitiveType.sizes[5];
                if (tmp > 0) {
                    skipByteArray(tmp);
                } 
            }
            resetAlignment();
        } else {
            // XCDR2 EMHEADER: bit 31 is must-understand, bits 30..28 the length code, bits 27..0
            // the member id.
            int EMHeader = readInt();
            // The mask clears the sign bit before the shift, so LC always falls between 0 and 7.
            int LC =  ((0x70000000 & EMHeader) >> 28);
            int size = 0;
            int position = 0;
            _memberInfo_tmp.flagMustUnderstand = ((0x80000000 & EMHeader) != 0);
            _memberInfo_tmp.memberId = (0x0FFFFFFF & EMHeader);
            switch(LC) {
            case 0:
                size = 1;
                break;
            case 1:
                size = 2;
                break;
            case 2:
                size = 4;
                break;
            case 3:
                size = 8;
                break;
            case 4:
                // Code 4 reads the following int as the length and consumes it.
                size = readInt();
                break;
            case 5: //NEXTINT
                // Codes 5 to 7 peek at the next int without consuming it, and the reported length
                // includes that 4-byte int: code 5 with 12 gives 16, code 6 with 3 gives 16, code
                // 7 with 3 gives 28.
                position = getBuffer().currentPosition();
                size = readInt();
                getBuffer().setCurrentPosition(position);
                size += 4;
                break;
            case 6: //4
                position = getBuffer().currentPosition();
                size = readInt() * 4 ;
                getBuffer().setCurrentPosition(position);
                size += 4;
                break;
            case 7: //8
                position = getBuffer().currentPosition();
                size = readInt() * 8 ;
                getBuffer().setCurrentPosition(position);
                size += 4;
                break;
            }
            // For codes 0 to 3 the length is fixed at 1, 2, 4 or 8 bytes.
            _memberInfo_tmp.length = size;
        }
        return _memberInfo_tmp;
    }

    public int readDHeaderSize() {
        // The DHEADER is returned as read, aligned like any int and without interpretation.
        int dheader = readInt();
       
        return dheader;
    }
    
    private CharsetDecoder getDecoder() {
        return this._decoder;
    }

    private void checkWstringLength(int length) {
        // In four-byte mode the prefix counts characters, so 4 bytes each; otherwise the prefix is
        // already a byte count.
        long bytes = (_cdrPrimitiveType.alignments[3] == 4) ? ((long) length) * 4L : (long) length;
        if (length < 0 || bytes > this._buffer.available()) {
            throw new IllegalCdrStateException("not enough available space in CDR buffer");
        }
    }

    /**
     * A negative maxLength turns off the bound check; otherwise the element count is peeked and
     * compared before the sequence reads itself.
     */
    private void readSequence(Externalizable value, int maxLength) {
        try {             
            if (maxLength >= 0) {
                // Saving and restoring the position leaves the count in place, since readExternal
                // reads that count itself.
                int position = _buffer.currentPosition();
                int size = this.readInt();
                _buffer.setCurrentPosition(position);
                if (size > maxLength) {
                    throw new IllegalArgumentException("received sequence size ("+
                            size+") exceeds maximum ("+maxLength+")");
                }
            }
            value.readExternal(this);
        } catch (RuntimeException rex) {
            // Unchecked exceptions, including the bound check's IllegalArgumentException, pass
            // through unchanged; checked ones are wrapped below.
            throw rex;
        } catch (Exception unexpected) {
            RuntimeException rex = new IllegalStateException("unexpected exception: " + unexpected.getMessage());
            throw rex;
        }
    }
}
