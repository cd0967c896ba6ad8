package com.lornevex.dds.cdr;

import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongDoubleSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.StandardCharsets;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.WcharSeq;
import com.lornevex.dds.infrastructure.WstringSeq;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.ExtensibilityKind;

import java.io.OutputStream;
import java.util.List;

/**
 * A class used to serialize objects to CDR.
 */
public class CdrOutputStream extends OutputStream implements CdrObjectOutput {

    // true if serialized data is currently inconsistent
    private boolean _dirty = false;
    // true if we need to flip bytes
    private boolean _swapByteOrder;

    // CDR serialized data buffer
    private final CdrBuffer _buffer;
    private short _encapsulationKind;
    private short _encapsulationOptions;

    private final int CDR_OUTPUT_STREAM_ENCODING_BUFFER_SIZE = 256;
    private final int CDR_OUTPUT_STREAM_STRING_BUFFER_SIZE = 256;

    private java.nio.charset.Charset _encoding;
    private java.nio.charset.CharsetEncoder _encoder;

    // buffer used for writing characters to bytes
    private byte[] _encBytes = new byte[CDR_OUTPUT_STREAM_ENCODING_BUFFER_SIZE];

    // buffer used for reading string
    private char[] _strChars = new char[CDR_OUTPUT_STREAM_STRING_BUFFER_SIZE];

    private java.nio.ByteBuffer _encByteBuffer;

    private java.nio.CharBuffer _encCharBuffer;

    private int _minBufferSize;

    private boolean _dynamicStream;

    private boolean _trimToSize;

    private CdrPrimitiveType _cdrPrimitiveType;

    public boolean inBaseClass;

    public boolean useExtendedMemberId;

    /**
     * Constructor
     * 
     * @param bufferSize
     *            size of buffer
     */
    public CdrOutputStream(int bufferSize) {

        // encoding is UTF-8
        setEncoding(StandardCharsets.UTF_8);
        // where to store string encoding
        _encByteBuffer = java.nio.ByteBuffer.wrap(_encBytes);
        _encCharBuffer = java.nio.CharBuffer.wrap(_strChars);

        // A zero size is raised to 1 before the buffer is created.
        if (bufferSize == 0) {
            bufferSize++;
        }
        _buffer = new CdrBuffer(bufferSize);
        // A new stream without an explicit encapsulation takes the native byte order; kind 1 means
        // little endian and 0 big endian.
        _swapByteOrder = com.lornevex.dds.util.NativeInterface.getInstance()
                .isNativeByteOrderLittleEndian();
        // CDR little endian (1) or big endian (0)
        _encapsulationKind = _swapByteOrder
                ? (short) 1
                : (short) 0;
        _encapsulationOptions = 0;
        _minBufferSize = bufferSize;
        _trimToSize = false;
        _dynamicStream = false;

        inBaseClass = false;
        useExtendedMemberId = false;
        // The primitive table is selected from the kind, so it gives the sizes and alignments used
        // by every write below.
        _cdrPrimitiveType = _cdrPrimitiveType = CdrPrimitiveType
                .getInstance(this._encapsulationKind);
    }

    /**
     * Constructor
     * 
     * @param bufferSize
     *            Initial capacity for buffer.
     * @param encapsulation
     *            The encapsulation id to set to the stream. Set default
     *            encapsulation option to 0
     */
    public CdrOutputStream(int bufferSize, short encapsulation) {

        // encoding is UTF-8
        setEncoding(StandardCharsets.UTF_8);
        // where to store string encoding
        _encByteBuffer = java.nio.ByteBuffer.wrap(_encBytes);
        _encCharBuffer = java.nio.CharBuffer.wrap(_strChars);
        if (bufferSize == 0) {
            bufferSize++;
        }
        _buffer = new CdrBuffer(bufferSize);
        _encapsulationKind = encapsulation;
        _encapsulationOptions = 0;
        _minBufferSize = bufferSize;
        _trimToSize = false;
        _dynamicStream = false;

        inBaseClass = false;
        useExtendedMemberId = false;
        // The kind is checked only after the buffer has been allocated, and an invalid kind throws
        // before the byte order and primitive table are set.
        if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(
                encapsulation)) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
        }
        if (com.lornevex.dds.cdr.CdrEncapsulation
                .isLEEncapsulationKind(encapsulation)) {
            _swapByteOrder = true;
        } else {
            _swapByteOrder = false;
        }
        _cdrPrimitiveType = CdrPrimitiveType.getInstance(_encapsulationKind);
    }

    /**
     * Constructor
     * 
     * @param typeSupport
     *            The typeSupport to use to create the stream size based on its
     *            worst case max size. This version uses the default native
     *            encapsulation.
     */
    public CdrOutputStream(TypeSupportImpl typeSupport) {
        this(typeSupport.get_serialized_sample_max_sizeI(null, true,
                CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE, 0));
    }

    /**
     * Constructor
     * 
     * @param typeSupport
     *            The typeSupport to use to create the stream size based on its
     *            worst case max size.
     * @param isXcdr1
     *            Whether to use XCDR 1 encapsulation kinds. If false, XCDR 2
     *            encapsulation kinds are used.
     */
    public CdrOutputStream(TypeSupportImpl typeSupport, boolean isXcdr1) {
        this(typeSupport.get_serialized_sample_max_sizeI(null, true,
                isXcdr1 ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE
                        : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_NATIVE,
                0),
                isXcdr1 ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE
                        : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_NATIVE);
    }

    /**
     * Constructor
     * 
     * @param typeSupport
     *            The typeSupport to use to create the stream size based on its
     *            worst case max size.
     * @param isXcdr1
     *            Whether to use XCDR 1 encapsulation kinds. If false, XCDR 2
     *            encapsulation kinds are used.
     * @param epd
     *            the endpoint data used to compute the maximum size.
     */
    public CdrOutputStream(TypeSupportImpl typeSupport, boolean isXcdr1,
            com.lornevex.dds.topic.DefaultEndpointData epd) {
        this(typeSupport.get_serialized_sample_max_sizeI(epd, true,
                isXcdr1 ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE
                        : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_NATIVE,
                0),
                isXcdr1 ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE
                        : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_NATIVE);
    }

    /**
     * Constructor
     * 
     * @param buffer
     *            The backing buffer of locally allocated memory
     * @param encapsulationId
     *            the normal 4 byte encapsulation id
     */
    public CdrOutputStream(CdrBuffer buffer, short encapsulationId) {
        // encoding is UTF-8
        setEncoding(StandardCharsets.UTF_8);
        // where to store string encoding
        _encByteBuffer = java.nio.ByteBuffer.wrap(_encBytes);
        _encCharBuffer = java.nio.CharBuffer.wrap(_strChars);
        _buffer = buffer;
        // The byte order is taken from the platform and not from encapsulationId, so it can
        // disagree with the kind until setEncapsulationKind or serializeAndSetCdrEncapsulation is
        // called.
        _swapByteOrder = com.lornevex.dds.util.NativeInterface.getInstance()
                .isNativeByteOrderLittleEndian();
        _encapsulationKind = encapsulationId;
        _encapsulationOptions = 0;
        _minBufferSize = buffer.getSize();
        _trimToSize = false;
        _dynamicStream = false;

        inBaseClass = false;
        useExtendedMemberId = false;
        _cdrPrimitiveType = CdrPrimitiveType.getInstance(_encapsulationKind);
    }

    /**
     * Constructor
     * 
     * Create a CdrOutputStream that wraps a CdrBuffer. The encapsulation of
     * the CdrOutputStream is set to the native ID by default.
     * 
     * @param buffer
     *            The backing buffer of locally allocated memory
     */
    public CdrOutputStream(CdrBuffer buffer) {
        this(buffer, CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE);
    }

    /**
     * Constructor
     * 
     * @param minBufferSize
     *            Minimum size of the buffer.
     * @param dynamicStream
     *            Whether the stream is to be dynamically resized to fit.
     * @param trimToSize
     *            If stream resized, whether to trim to size down to
     *            minBufferSize. If false, the stream will only grow to at most
     *            the largest size it needs. If true, the stream can both grow
     *            and shrink to fit the data.
     */
    public CdrOutputStream(int minBufferSize, boolean dynamicStream,
            boolean trimToSize) {
        this(minBufferSize);
        // The minimum is stored again so that a requested size of 0 stays 0, while the buffer was
        // created with at least 1 byte.
        _minBufferSize = minBufferSize;
        _trimToSize = trimToSize;
        _dynamicStream = dynamicStream;
    }

    /**
     * Constructor
     * 
     * @param minBufferSize
     *            Minimum size of the buffer.
     * @param dynamicStream
     *            Whether the stream is to be dynamically resized to fit.
     * @param trimToSize
     *            If stream resized, whether to trim to size down to
     *            minBufferSize. If false, the stream will only grow to at most
     *            the largest size it needs. If true, the stream can both grow
     *            and shrink to fit the data.
     * @param encoding
     *            The encoding to use for characters/strings.
     */
    public CdrOutputStream(int minBufferSize, boolean dynamicStream,
            boolean trimToSize, java.nio.charset.Charset encoding) {
        this(minBufferSize, dynamicStream, trimToSize);
        // Replacing the encoding also creates a new encoder, because the encoder is tied to the
        // charset.
        setEncoding(encoding);
    }

    private void setEncoding(java.nio.charset.Charset encoding) {
        _encoding = encoding;
        _encoder = _encoding.newEncoder();
    }

    /**
     * Gets the CdrBuffer used in this stream.
     */
    public CdrBuffer getBuffer() {
        return _buffer;
    }

    public void setBuffer(byte[] buffer, int bufferSize) {
        _buffer.setBuffer(buffer, bufferSize);
    }

    public void reset() {
        _buffer.resetToZero();
    }

    public void resetAndSetDirtyBit(boolean val) {
        reset();
        _dirty = val;
    }

    public void resetAndSetDirtyBit(boolean val, int length) {
        reset();
        _dirty = val;

        // Resizing happens only on dynamic streams; with trimToSize the buffer is set to exactly
        // max(length, minimum), and otherwise it only grows.
        if (_dynamicStream) {
            if (_trimToSize) {
                /*
                 * We want the buffer to be exactly the right size (as long as
                 * it's larger than our initial size). This could result in a
                 * lot of resizing of the stream if the needed buffer size
                 * fluctuates often between large and small.
                 */
                length = ((length < _minBufferSize) ? _minBufferSize : length);
                if (_buffer.getSize() != length) {
                    _buffer.resize(length);
                }
            } else {
                /*
                 * We only resize the buffer if it needs to grow bigger than it
                 * currently is.
                 */
                if (length > _buffer.getSize()) {
                    _buffer.resize(length);
                }
            }
        }
    }

    public int flushToNative(long destinationPointer, int bytesToWriteOnly) {
        return _buffer.flushToNative(destinationPointer, bytesToWriteOnly);
    }

    public void writeString(String value, int bound) {

        int length;
        byte[] bytes;
        // number of resulting bytes (maybe different from length chars)
        int totalLength;

        if (value != null) {

            length = value.length();
            // This comparison is by reference, so another Charset instance for ISO-8859-1 takes
            // the encoder path instead.
            if (_encoding == StandardCharsets.ISO_8859_1) {
                // no encoding necessary
                // each character is truncated to its low byte

                if (length > bound) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                            "Unexpected encoded string length: " + length
                                    + " > " + bound);
                }

                // The CDR string length includes the terminating NUL, so "abc" is written as
                // length 4, then 3 bytes and a 0 byte.
                writeInt(length + 1);

                for (int i = 0; i < length; i++) {
                    writeByte((byte) value.charAt(i));
                }
            } else {

                bytes = null;
                int totalLengthTemp = 0;

                // try using static buffer
                // maybe the string is to big so check first
                if (length <= _encBytes.length) {

                    // reset byte and char buffers
                    _encCharBuffer.clear();
                    _encByteBuffer.clear();

                    value.getChars(0, length, _strChars, 0);

                    _encCharBuffer.limit(length);
                    java.nio.charset.CoderResult result;
                    result = _encoder.encode(_encCharBuffer, _encByteBuffer,
                            true);
                    // UNDERFLOW means all input was consumed, so the encoded byte count is the
                    // position of the byte buffer.
                    if (result
                            .equals(java.nio.charset.CoderResult.UNDERFLOW)) {
                        // success
                        totalLengthTemp = _encByteBuffer.position();
                        bytes = _encBytes;
                    } else {
                        if (result
                                .equals(java.nio.charset.CoderResult.OVERFLOW)) {
                            // overflow insignificant here as we just try if
                            // small enough - allocate needed memory
                        } else {
                            // any other result is an encoding error
                            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                                    "Unexpected encoder result: "
                                            + result.toString()
                                            + ", buffer pos: "
                                            + _encByteBuffer.position()
                                            + " string length: "
                                            + value.length());
                        }
                    }

                }

                if (bytes == null) {
                    // This path is used for long strings and after an overflow, and it allocates a
                    // new array for each string.
                    bytes = value.getBytes(_encoding);
                    totalLengthTemp = bytes.length;
                }
                totalLength = totalLengthTemp;
                // The bound is checked against the encoded byte count, not the char count, so
                // multibyte characters can make a string exceed its bound even when it has fewer
                // chars.
                if (totalLength > bound) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                            "Unexpected encoded string length: " + totalLength
                                    + " > " + bound);
                }

                writeInt(totalLength + 1);

                for (int i = 0; i < totalLength; i++) {
                    writeByte(bytes[i]);
                }
            }

            // add '\0'
            writeByte(0);
        } else {
            // A null string is written as length 0 with no terminator, which differs from an empty
            // string, written as length 1 plus a 0 byte.
            writeInt(0);
        }
    }

    public void writeString(String value) {
        writeString(value, Integer.MAX_VALUE);
    }

    /**
     * Writes an array of String to the stream.
     */
    public void writeStringArray(String[] value, int length, int strBound) {

        try {

            StringSeq.writeStringArray(value, this, length, strBound);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeStringArray(String[] value, int length) {
        writeStringArray(value, length, Integer.MAX_VALUE);
    }

    /**
     * Writes a StringSeq to the stream.
     */
    public void writeStringSeq(StringSeq value, int strBound, int length) {
        CdrHelper.checkSequenceMaximum(value, length);
        this.writeSequence(value);
    }

    public void writeWstring(String str, int maxLength) {

        if (str != null) {
            int length = str.length();

            if (length > maxLength) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Unexpected wide string length: " + length + " > "
                                + maxLength);
            }

            int totalLength = 0;

            // A 4-byte wchar alignment selects 32-bit characters that end in a NUL counted in the
            // length; otherwise the length counts bytes of 16-bit characters and no NUL is
            // written.
            if (_cdrPrimitiveType.alignments[3] == 4) {
                totalLength = length + 1;
            } else {
                // In the 16-bit form the length is in bytes, so "ab" is written as 4 followed by
                // two shorts.
                totalLength = length * 2;
            }
            writeInt(totalLength);

            for (int i = 0; i < length; i++) {
                if (_cdrPrimitiveType.alignments[3] == 4) {
                    writeInt(str.charAt(i));
                } else {
                    writeShort((short) str.charAt(i));
                }
            }

            // add '\0'
            if (_cdrPrimitiveType.alignments[3] == 4) {
                writeInt(0);
            }

        } else {
            writeInt(0);
        }
    }

    public void writeWstring(String str) {

        writeWstring(str, Integer.MAX_VALUE);
    }

    /**
     * Writes an array of wide strings to the stream.
     */
    public void writeWstringArray(String[] value, int length,
            int strBound) {

        try {

            WstringSeq.writeWstringArray(value, this, length, strBound);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeWstringArray(String[] value, int length) {
        writeWstringArray(value, length, Integer.MAX_VALUE);
    }

    public void writeWstringSeq(WstringSeq value, int strBound, int length) {
        CdrHelper.checkSequenceMaximum(value, length);
        this.writeSequence(value);
    }

    public void write(int b) {
        writeByte(b);
    }

    public void write(byte[] array) {
        write(array, 0, array.length);
    }

    public void write(byte[] src, int offset, int length) {
        _buffer.put(src, offset, length);
    }

    public void close() {
        flush();
        reset();
    }

    /**
     * Flushing resets the write position and pushes nothing out, so close and flush both drop any
     * data not yet read from the buffer.
     */
    public void flush() {
        this.reset();
    }

    public void writeBoolean(boolean value) {

        writeByte((value ? 1 : (byte) 0));
    }

    public void writeByte(int value) {
        _buffer.checkSize(_cdrPrimitiveType.sizes[1]);
        _buffer.put((byte) value);
    }

    public void writeChar(int value) {
        writeByte(value);
    }

    public void writeShort(int value) {
        // Primitives are aligned first, using padding, and capacity is checked before any byte is
        // written, so a value is never split by a resize.
        _buffer.align(_cdrPrimitiveType.alignments[4]);
        _buffer.checkSize(_cdrPrimitiveType.sizes[4]);

        if (_swapByteOrder) {
            _buffer.put((byte) (value));
            _buffer.put((byte) (value >>> 8));
        } else {
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value));
        }
    }

    /**
     * The encapsulation header is always big-endian whatever the payload byte order, and it is
     * written without alignment because it starts the stream.
     */
    public void writeShortToBigEndian(int value) {
        _buffer.checkSize(_cdrPrimitiveType.sizes[4]);

        _buffer.put((byte) (value >>> 8));
        _buffer.put((byte) (value));
    }

    public void writeWchar(int value) {
        // The wchar is written as an int when its alignment equals the int alignment, and as a
        // short otherwise.
        if (_cdrPrimitiveType.alignments[3] == _cdrPrimitiveType.alignments[5]) {
            writeInt(value);
        } else {
            writeShort((short) value);
        }
    }

    public void writeInt(int value) {
        _buffer.align(_cdrPrimitiveType.alignments[5]);
        _buffer.checkSize(_cdrPrimitiveType.sizes[5]);

        if (_swapByteOrder) {
            _buffer.put((byte) (value));
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value >>> 16));
            _buffer.put((byte) (value >>> 24));
        } else {
            _buffer.put((byte) (value >>> 24));
            _buffer.put((byte) (value >>> 16));
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value));
        }
    }

    /**
     * This takes a long so that values up to 2^32-1 can be passed, and only the low 32 bits are
     * written.
     */
    public void writeUnsignedInt(long value) {
        _buffer.align(_cdrPrimitiveType.alignments[5]);
        _buffer.checkSize(_cdrPrimitiveType.sizes[5]);

        if (_swapByteOrder) {
            _buffer.put((byte) (value));
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value >>> 16));
            _buffer.put((byte) (value >>> 24));
        } else {
            _buffer.put((byte) (value >>> 24));
            _buffer.put((byte) (value >>> 16));
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value));
        }
    }

    public void writeLong(long value) {
        _buffer.align(_cdrPrimitiveType.alignments[6]);
        _buffer.checkSize(_cdrPrimitiveType.sizes[6]);

        if (_swapByteOrder) {

            _buffer.put((byte) (value));
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value >>> 16));
            _buffer.put((byte) (value >>> 24));
            _buffer.put((byte) (value >>> 32));
            _buffer.put((byte) (value >>> 40));
            _buffer.put((byte) (value >>> 48));
            _buffer.put((byte) (value >>> 56));

        } else {

            _buffer.put((byte) (value >>> 56));
            _buffer.put((byte) (value >>> 48));
            _buffer.put((byte) (value >>> 40));
            _buffer.put((byte) (value >>> 32));
            _buffer.put((byte) (value >>> 24));
            _buffer.put((byte) (value >>> 16));
            _buffer.put((byte) (value >>> 8));
            _buffer.put((byte) (value));

        }
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    /**
     * Writes the value as a long double.
     */
    public void writeLongDouble(double value) {
        long doubleTmp = Double.doubleToLongBits(value);

        /* get 63 bits exponent and mantissa from double */
        long man = doubleTmp << 12 >>> 12;
        long restMan = man & 0xF;
        long sgn = doubleTmp >>> 63;

        // The shift left by 1 drops the sign and the unsigned shift right by 53 keeps the 11-bit
        // exponent.
        long exp = doubleTmp << 1 >>> 53;

        // 15360 is 16383 - 1023, so the double exponent bias is converted to the 15-bit quadruple
        // bias; for example 1.0 has exponent 1023, which becomes 16383.
        // Zero keeps a zero exponent, and infinity and NaN keep an all-ones exponent.
        if (exp == 0x7FF) {
            exp = 0x7FFF;
        } else if (exp != 0) {
            exp = exp + 15360;
        }

        /* build quadruple representation from sign, exponent and mantissa */
        long firstLong = sgn << 63 | exp << 48 | man >> 4;
        long secondLong = restMan << 60;

        // For little-endian output the whole 16-byte value is reversed, so the low word is written
        // first, and each half is byte-swapped by writeLong.
        if (_swapByteOrder) {
            writeLong(secondLong);
            writeLong(firstLong);
        } else {
            writeLong(firstLong);
            writeLong(secondLong);
        }
    }

    public void writeBytes(String str) {
        int i;
        int length = str.length();

        for (i = 0; i < length; i++) {
            writeByte(str.charAt(i));
        }
    }

    public void writeChars(String str) {
        int i;
        int length = str.length();

        for (i = 0; i < length; i++) {
            writeChar(str.charAt(i));
        }
    }

    public void writeWchars(String str) {
        throw new UnsupportedOperationException();
    }

    public void writeUTF(String val) {
        throw new UnsupportedOperationException();
    }

    public void writeObject(Object object) throws java.io.IOException {

        // Null is rejected because CDR has no null encoding in this generic path.
        if (object == null) {
            throw new IllegalArgumentException("can't write null");
        } else if (object instanceof java.io.Externalizable) {

            ((java.io.Externalizable) object).writeExternal(this);

        } else if (object instanceof Boolean) {

            writeBoolean(((Boolean) object).booleanValue());

        } else if (object instanceof boolean[]) {

            boolean[] array = (boolean[]) object;
            com.lornevex.dds.infrastructure.BooleanSeq.writeBooleanArray(array,
                    this, array.length);

        } else if (object instanceof Byte) {

            writeByte(((Byte) object).byteValue());

        } else if (object instanceof byte[]) {

            write((byte[]) object);

        } else if (object instanceof Character) {

            writeChar(((Character) object).charValue());

        } else if (object instanceof char[]) {

            char[] array = (char[]) object;
            CharSeq.writeCharArray(array, this, array.length);

        } else if (object instanceof Double) {

            writeDouble(((Double) object).doubleValue());

        } else if (object instanceof double[]) {

            double[] array = (double[]) object;
            DoubleSeq.writeDoubleArray(array, this, array.length);

        } else if (object instanceof Float) {

            writeFloat(((Float) object).floatValue());

        } else if (object instanceof float[]) {

            float[] array = (float[]) object;
            FloatSeq.writeFloatArray(array, this, array.length);

        } else if (object instanceof Integer) {

            writeInt(((Integer) object).intValue());

        } else if (object instanceof int[]) {

            int[] array = (int[]) object;
            IntSeq.writeIntArray(array, this, array.length);

        } else if (object instanceof Long) {

            writeLong(((Long) object).longValue());

        } else if (object instanceof long[]) {

            long[] array = (long[]) object;
            LongSeq.writeLongArray(array, this, array.length);

        } else if (object instanceof Short) {

            writeShort(((Short) object).shortValue());

        } else if (object instanceof short[]) {

            short[] array = (short[]) object;
            ShortSeq.writeShortArray(array, this, array.length);

        } else if (object instanceof String) {

            writeString((String) object);

        } else if (object instanceof String[]) {

            String[] strings = (String[]) object;
            StringSeq.writeStringArray(strings, this, strings.length,
                    Integer.MAX_VALUE);

        } else if (object.getClass().isArray()) {

            int length = java.lang.reflect.Array.getLength(object);
            for (int i = 0; i < length; i++) {
                writeObject(java.lang.reflect.Array.get(object, i));
            }

        } else if (object instanceof List) {

            List list = (List) object;
            int nElems = list.size();
            writeInt(nElems);
            for (int i = 0; i < nElems; i++) {
                writeObject(list.get(i));
            }

        } else {
            throw new UnsupportedOperationException(
                    "unrecognized type for CDR: "
                            + object.getClass().getName());
        }
    }

    /**
     * Writes an array of boolean to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */
    public void writeBooleanArray(boolean[] value, int length) {

        try {

            BooleanSeq.writeBooleanArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeBooleanArray(boolean[] value) {
        writeBooleanArray(value, value.length);
    }

    /**
     * Writes an array of byte to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeByteArray(byte[] value, int length) {

        try {

            ByteSeq.writeByteArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeByteArray(byte[] value, int offset, int length) {
        write(value, offset, length);
    }

    /**
     * Writes an array of char to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeCharArray(char[] value, int length) {

        try {

            CharSeq.writeCharArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeByteArray(byte[] value) {
        writeByteArray(value, value.length);
    }

    public void writeCharArray(char[] value) {
        writeCharArray(value, value.length);
    }

    /**
     * Writes an array of short to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeShortArray(short[] value, int length) {

        try {

            ShortSeq.writeShortArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeShortArray(short[] value) {
        writeShortArray(value, value.length);
    }

    /**
     * Writes an array of wchar to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeWcharArray(char[] value, int length) {

        try {

            WcharSeq.writeWcharArray(value, this, length,
                    _cdrPrimitiveType.sizes[3]);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeWcharArray(char[] value) {
        writeWcharArray(value, value.length);
    }

    /**
     * Writes an array of int to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeIntArray(int[] value, int length) {

        try {

            IntSeq.writeIntArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeIntArray(int[] value) {
        writeIntArray(value, value.length);
    }

    /**
     * Writes an array of long to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeLongArray(long[] value, int length) {

        try {

            LongSeq.writeLongArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeLongArray(long[] value) {
        writeLongArray(value, value.length);
    }

    /**
     * Writes an array of float to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeFloatArray(float[] value, int length) {

        try {

            FloatSeq.writeFloatArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeFloatArray(float[] value) {
        writeFloatArray(value, value.length);
    }

    /**
     * Writes an array of double to the stream.
     * 
     * @param value
     *            The array data to write
     * @param length
     *            The number of values in the array to write.
     */

    public void writeDoubleArray(double[] value, int length) {

        try {

            DoubleSeq.writeDoubleArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeLongDoubleArray(double[] value, int length) {

        try {

            LongDoubleSeq.writeLongDoubleArray(value, this, length);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected IO exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }
    }

    public void writeDoubleArray(double[] value) {
        writeDoubleArray(value, value.length);
    }

    public void writeBooleanSeq(BooleanSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeByteSeq(ByteSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeCharSeq(CharSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeShortSeq(ShortSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeWcharSeq(CharSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeIntSeq(IntSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeIntSeq(IntSeq value) {
        this.writeSequence(value);
    }

    public void writeLongSeq(LongSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeFloatSeq(FloatSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeDoubleSeq(DoubleSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void writeLongDoubleSeq(DoubleSeq value, int maximum) {
        CdrHelper.checkSequenceMaximum(value, maximum);
        this.writeSequence(value);
    }

    public void serializeAndSetCdrEncapsulation(short encapsulation) {
        serializeAndSetCdrEncapsulation(encapsulation,
                ExtensibilityKind.FINAL_EXTENSIBILITY);
    }

    public void serializeAndSetCdrEncapsulation(short encapsulation,
            ExtensibilityKind extensibility) {

        short encapsulationToSerialize;

        encapsulationToSerialize = encapsulation;

        // Only these ten encapsulation ids are accepted; any other id is rejected before any state
        // changes.
        if (encapsulationToSerialize != 0
                && encapsulationToSerialize != 2
                && encapsulationToSerialize != 6
                && encapsulationToSerialize != 8
                && encapsulationToSerialize != 10
                && encapsulationToSerialize != 1
                && encapsulationToSerialize != 3
                && encapsulationToSerialize != 7
                && encapsulationToSerialize != 9
                && encapsulationToSerialize != 11) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation " + encapsulationToSerialize);
        }

        // Mutable types move the plain ids to their parameter-list ids, so 0 becomes 2, 1 becomes
        // 3, 6 becomes 10 and 7 becomes 11, while other accepted ids are kept as they are.
        if (extensibility
                .equals(ExtensibilityKind.MUTABLE_EXTENSIBILITY)) {
            if (encapsulation == 0) {
                encapsulationToSerialize = 2;
            } else if (encapsulation == 1) {
                encapsulationToSerialize = 3;
            } else if (encapsulation == 6) {
                encapsulationToSerialize = 10;
            } else if (encapsulation == 7) {
                encapsulationToSerialize = 11;
            }
        } else if (extensibility
                .equals(ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY)) {
            // Extensible types change only 6 and 7, which become 8 and 9; other ids pass through
            // unchanged.
            if (encapsulation == 6) {
                encapsulationToSerialize = 8;
            } else if (encapsulation == 7) {
                encapsulationToSerialize = 9;
            }
        }

        // The kind, byte order and primitive table must be updated before the header is written,
        // so that all later primitives follow the new encapsulation.
        _encapsulationKind = encapsulationToSerialize;
        // odd encapsulation kinds are little endian
        this._swapByteOrder = (_encapsulationKind & 1) == 1;
        _cdrPrimitiveType = CdrPrimitiveType.getInstance(_encapsulationKind);

        // Write the encapsulation kind and options
        writeShortToBigEndian(_encapsulationKind);
        writeShortToBigEndian(_encapsulationOptions);

    }

    public void serializeCdrEncapsulation(short encapsulationKind,
            short encapsulationOptions) {
        writeShortToBigEndian(encapsulationKind);
        writeShortToBigEndian(encapsulationOptions);
    }

    public short getEncapsulationKind() {
        return _encapsulationKind;
    }

    public short getEncapsulationOptions() {
        return _encapsulationOptions;
    }

    public void setEncapsulationKind(short encapsulationKind) {

        boolean isStandardKind;

        isStandardKind = CdrEncapsulation
                .isValidEncapsulationKind(encapsulationKind);
        _encapsulationKind = encapsulationKind;
        // For non-standard kinds the existing byte order is kept and only the primitive table is
        // replaced.
        if (isStandardKind) {
            _swapByteOrder = CdrEncapsulation
                    .isLEEncapsulationKind(_encapsulationKind);
        }
        _cdrPrimitiveType = CdrPrimitiveType.getInstance(_encapsulationKind);
    }

    public void setEncapsulationOptions(short encapsulationOptions) {
        _encapsulationOptions = encapsulationOptions;
    }

    public void flushBitsBuffer() {
        writeInt(_buffer._bitBuffer);
        _buffer._bitBuffer = 0;
        _buffer._bitBufferLength = 0;
    }

    public void writeBits(int val, int nbytes) {
        // Bits accumulate in a 32-bit word; when the new bits would not fit, the word is written
        // out as an int and cleared before the new bits are stored.
        if ((nbytes + _buffer._bitBufferLength) <= 32) {
            _buffer.setBits(val, nbytes);
        } else {
            flushBitsBuffer();
            _buffer.setBits(val, nbytes);
        }
    }

    public int resetAlignment() {
        return _buffer.resetAlignment();
    }

    public int resetAlignmentWithOffset(int offset) {
        return _buffer.resetAlignmentWithOffset(offset);
    }

    public void restoreAlignment(int alignment) {
        _buffer.restoreAlignment(alignment);
    }

    public boolean isDirty() {
        return _dirty;
    }

    public void setDirtyBit(boolean value) {
        _dirty = value;
    }

    public void computeMD5(byte[] encKey) {

        try {
            java.security.MessageDigest tmpKey = java.security.MessageDigest
                    .getInstance("MD5");

            tmpKey.reset();
            // The digest covers only the bytes written so far, from 0 up to the current position.
            tmpKey.update(_buffer.getBuffer(), 0, _buffer.currentPosition());

            byte[] tmpBuffer = tmpKey.digest();
            // MD5 yields 16 bytes, so encKey must hold at least 16.
            System.arraycopy(tmpBuffer, 0, encKey, 0, 16);

        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * The int overloads select the extended 32-bit ID form and the short overloads the compact
     * 16-bit form, both in the first-version encoding.
     */
    public int writeMemberId(int memberId) {
        return writeMemberId(true, memberId, false, true, 0);
    }

    public int writeMemberId(int memberId, boolean mustUnderstand) {
        return writeMemberId(true, memberId, mustUnderstand, true, 0);
    }

    public int writeMemberId(short memberId) {
        return writeMemberId(true, memberId, false, false, 0);
    }

    public int writeMemberId(short memberId, boolean mustUnderstand) {
        return writeMemberId(true, memberId, mustUnderstand, false, 0);
    }

    public int writeMemberId(boolean v1E, int memberId,
            boolean mustUnderstand, boolean isExtended, int lcValue) {

        CdrBuffer b = getBuffer();
        if (v1E) {
            if (!isExtended) {
                int lengthPosition = 0;
                // Align at 4 bytes
                b.align(4);
                // Encode the member ID as a 16-bit parameter id
                short tmp = (short) memberId;

                // Encode the Must Understand Flag
                if (mustUnderstand) {
                    // Bit 14 of the 16-bit parameter id carries the must-understand flag, so
                    // member IDs that use that bit would be read back as flagged.
                    tmp |= 0x4000;
                }

                writeShort(tmp);

                // position of the length field, filled in by writeMemberLength
                lengthPosition = b.currentPosition();

                writeShort((short) 0);
                // Alignment restarts after the parameter header, so the member body is aligned
                // relative to its own start and not to the stream.
                b.resetAlignment();

                return lengthPosition;
            } else {
                int lengthPosition = 0;
                // Align at 4 bytes
                b.align(4);

                // 16129 (0x3F01) announces an extended member ID header
                int temp = 16129;

                // Encode the Must Understand Flag
                if (mustUnderstand) {
                    temp |= 0x4000;
                }
                writeShort((short) temp);
                // Encode the length of the extended header
                temp = 8;
                writeShort((short) temp);
                // Encode the member ID
                if (mustUnderstand) {
                    // In the extended form the must-understand flag is also carried in bit 30 of
                    // the 32-bit member ID, and not only in the 16-bit header.
                    memberId |= 0x40000000;
                }
                writeInt(memberId);
                // position of the length field, filled in by writeMemberLength
                lengthPosition = getBuffer().currentPosition();
                writeInt(0);
                b.resetAlignment();

                return lengthPosition;
            }
        } else {
            // In this branch the member header is a placeholder int (plus a size int for length
            // code 4), and it is filled in later by writeMemberLength at the returned position.
            b.align(com.lornevex.dds.cdr.CdrHeader.DHEADER_ALIGNMENT);
            int emheaderPosition = getBuffer().currentPosition();
            writeInt(0);
            if (lcValue == 4) {
                writeInt(0);
            }
            return emheaderPosition;
        }
    }

    public int writeOptionalMemberHeader(boolean v1E, int memberId,
            boolean mustUnderstand, boolean isExtended, int lcValue,
            boolean optIsSet) {
        if (v1E) {
            return writeMemberId(v1E, memberId, mustUnderstand, isExtended,
                    lcValue);
        } else {
            // Outside the first-version encoding, an optional member is preceded by a single
            // presence byte instead of a member header; the returned 0 is not a real header
            // position.
            if (optIsSet) {
                writeByte((byte) 1);
                return 0;
            } else {
                writeByte((byte) 0);
                return 0;
            }
        }
    }

    public void writeMemberLength(int memberLengthPosition, boolean isExtended) {
        writeMemberLength(true, memberLengthPosition, 0, 0,
                isExtended, 0, false);
    }

    public void writeMemberLength(boolean v1E, int memberLengthPosition,
            int memberId, int mustUnderstandFlag, boolean isExtended,
            int lcValue, boolean hasLengthCode) {

        CdrBuffer b = getBuffer();
        if (v1E) {
            if (hasLengthCode) {
                b.align(4);
            }
            int position_tmp = getBuffer().currentPosition();
            // The length is patched in place by moving back to the slot that writeMemberId
            // reserved, writing over it, and then restoring the end position.
            b.setCurrentPosition(memberLengthPosition);
            if (!isExtended) {
                // A non-extended length slot is a 2-byte short, so the member length counts bytes
                // written after that short; for example a slot at 20 with the position now at 30
                // gives 30 - (20 + 2) = 8.
                int memberLength = (position_tmp
                        - (memberLengthPosition + _cdrPrimitiveType.sizes[4]));
                writeShort((short) memberLength);
            } else {
                // The extended length slot is a 4-byte int, so the length counts bytes after it;
                // for example a slot at 20 with the position now at 36 gives 36 - (20 + 4) = 12.
                long memberLength = (long) (position_tmp
                        - (memberLengthPosition + _cdrPrimitiveType.sizes[5]));
                writeUnsignedInt(memberLength);
            }
            // Restoring the saved position is required, or the next write would overwrite the
            // member data that follows the length slot.
            b.setCurrentPosition(position_tmp);
        } else {
            int memberSize = 0;
            int position_tmp = b.currentPosition();
            if (lcValue == 4) {
                // With length code 4 the header is followed by a 4-byte size word, so the member
                // body starts 8 bytes after the header position instead of 4.
                memberSize = position_tmp - (memberLengthPosition + 8);
            } else {
                memberSize = position_tmp - (memberLengthPosition + 4);
            }
            /*
             * encode a member header in the following manner 0-27 -> ID (28
             * bits) 28-30 -> LC (3 bits) 31 -> Must Understand
             */
            int emheader =
                    ((mustUnderstandFlag << 31) + (lcValue << 28)
                            + (memberId & 0x0FFFFFFF));

            b.setCurrentPosition(memberLengthPosition);
            writeInt(emheader);
            // The size word is written only for length code 4, matching the extra placeholder int
            // that writeMemberId reserves for that code.
            if (lcValue == 4) {
                writeInt(memberSize);
            }
            b.setCurrentPosition(position_tmp);
        }
    }

    public void writeOptionalMemberLength(boolean v1E, int memberLengthPosition,
            int memberId, int mustUnderstandFlag, boolean isExtended,
            int lcValue,
            boolean hasLengthCode) {
        // For the second-version encoding nothing is patched, because writeOptionalMemberHeader
        // wrote only a presence byte and reserved no length slot.
        if (v1E) {
            writeMemberLength(v1E, memberLengthPosition, memberId,
                    mustUnderstandFlag, isExtended, lcValue, hasLengthCode);
        }
    }

    public void setDHeader(int headerPosition) {
        CdrBuffer b = getBuffer();
        int position_tmp = getBuffer().currentPosition();
        b.setCurrentPosition(headerPosition);
        // The size counts only the bytes after the DHeader itself; for example a header at 8 with
        // DHEADER_SIZE 4 and the position now at 40 gives 28.
        int size = (position_tmp - (headerPosition + CdrHeader.DHEADER_SIZE));
        writeInt(size);
        b.setCurrentPosition(position_tmp);
    }

    /**
     * This reserves a zero DHeader at an aligned position; the caller must pass the returned
     * position to setDHeader once the body has been written.
     */
    public int writeDHeader() {
        getBuffer().align(CdrHeader.DHEADER_ALIGNMENT);
        int DHeaderPosition = getBuffer().currentPosition();
        writeInt(0);
        return DHeaderPosition;
    }

    private void writeSequence(java.io.Externalizable value) {

        try {

            value.writeExternal(this);

        } catch (java.io.IOException uex) {

            RuntimeException rex = new IllegalStateException(
                    "unexpected exception: " + uex.getMessage());
            rex.initCause(uex);
            throw rex;
        }

    }
}
