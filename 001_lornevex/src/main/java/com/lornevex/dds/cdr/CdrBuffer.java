package com.lornevex.dds.cdr;

import java.util.Arrays;

/** 
 * Class to wrap cdr operation on the same java buffer
 */

public final class CdrBuffer  {

    /** 
     * The buffer object
     */
    private byte[] _buffer;

    /** 
     * The _buffer size
     */
    private int _bufferSize;

    /** 
     * Desired _buffer size
     */
    private int _desBufferSize = 0;

    /** 
     * Current position in _buffer
     */
    private int _position = 0;

    /** 
     * Other Current position in _buffer
     * It is used for alignment calculation
     */
    private int _savePosition = 0;

    /**
     * Buffer containing remaining bits
     */
    public int _bitBuffer;

    /**
     * number of bits already used in the _bitBuffer
     */
    public int _bitBufferLength;
    
    /**
     * create an internal buffer and pass it to the constructor
     */
    public CdrBuffer(int size) {
        // The size must be at least 1, or the delegated constructor throws
        // IllegalArgumentException.
        this(new byte[size], size);
    }

    /**
     * constructor taking the _buffer and _buffer size as parameters
     */
    public CdrBuffer(byte[] buffer, int bufferSize) {
        // Construction requires at least one byte, although setBuffer and resize accept a size of
        // zero.
        checkBufferSize(bufferSize, 1);
        setBuffer(buffer, bufferSize);
        _bitBufferLength = 0;
        _bitBuffer = 0;
    }

    /**
     * Gets the _buffer size
     * @return _buffer size in bytes.
     */
    public int getSize() {
        return _bufferSize;
    }

    /**
     * set the desired _buffer size
     * @param size desired _buffer size
     */
    public void setDesBufferSize(int size) {
        _desBufferSize = size;
    }

    /**
     * get the desired _buffer size
     * @return _desBufferSize desired _buffer size
     */
    public int getDesBufferSize() {
        return _desBufferSize;
    }

    /**
     * get the _buffer
     * @return _buffer corresponding to the buffer
     */
    public byte[] getBuffer() {
        return _buffer;
    }

    /**
     * resize the size of _buffer
     * @param size the new size of _buffer
     */
    public void resize(int size) {
        // A new size replaces the contents with a zeroed array and clears the bit state, but
        // leaves _position and _savePosition as they were. Asking for the current size keeps the
        // existing bytes.
        if(_bufferSize != size) {
            byte[] buf = new byte[size];
            setBuffer(buf, size);
            _bitBufferLength = 0;
            _bitBuffer = 0;
        }
    }

    /**
     * copies data from _buffer into the external buffer buf
     * @param buf destination buffer
     * @param nativeBufferRemainder length of the destination buffer
     * @return length of total byte copied
     */
     public int flushToNative(long buf, int nativeBufferRemainder) {
        // Only the bytes before _position are written. If the destination is smaller, nothing is
        // copied and -1 is returned.
        if (nativeBufferRemainder < _position) {
            // destination too small: nothing is copied
            return -1;
        }
        flushToNative(buf, _buffer, _position);

        return _position;
    }

    /**
     * copies data from external _buffer to the internal Java _buffer
     * @param nativeBuffer source buffer
     * @param nativeBufferBytesToCopy length to copy
     */
    public void flushToJava(long nativeBuffer, int nativeBufferBytesToCopy) {
        int bytesToCopy = nativeBufferBytesToCopy;
        // The copy is clamped to the array size. _desBufferSize then becomes the number of bytes
        // received, so available() and checkSize() bound reads to that data.
        if(_bufferSize < nativeBufferBytesToCopy) {
            bytesToCopy = _bufferSize;
        }
        _desBufferSize = bytesToCopy;     
        flushToJava(_buffer, nativeBuffer, bytesToCopy);
    }

    /**
     * aligns the position
     * @param alignment size of the resulting align
     */
    public void align(int alignment) {
        // Alignment is counted from _savePosition, not from index 0, and must be a power of two.
        // With _savePosition 4, _position 9 and alignment 4: (5 + 3) & ~3 = 8, then 8 + 4 = 12.
        _position = (_position-_savePosition + alignment-1) & ~(alignment-1);
        _position += _savePosition;
    }

    /**
     * get the remaining size of the _buffer for reading
     * @return available size of the _buffer
     */
    public int available() {
        // This is measured against the desired size, not the array length. It goes negative once
        // _position passes _desBufferSize.
        return _desBufferSize - _position;
    }

    /**
     * get the current position on the _buffer
     * @return current position of the _buffer
     */
    public int currentPosition() {
        return _position;
    }

    /**
     * set the current position on the buffer
     * @param newPosition new position on the _buffer
     */
    public void setCurrentPosition(int newPosition) {
        _position = newPosition;    
    }

    /**
     * get one byte on the _buffer
     * @return byte found on the _buffer
     */
    public byte get() {
        // This read is bounded only by the array length, not by _desBufferSize. The index is
        // evaluated, including the increment, before the bounds check, so _position has already
        // moved when the exception is thrown.
        try {        
            return _buffer[_position++];
        }
        catch (IndexOutOfBoundsException iobex) {
            RuntimeException rex = new IllegalCdrStateException(
                "insufficient space in CDR buffer (expected " + 
                (_desBufferSize - _position) + " more bytes)");
            throw rex;
        }
    }

    /**
     * get the specified number of elements on the _buffer
     * @param dst buffer get elements
     * @param offset position to begin to read
     * @param maxLen number of bytes to read
     * @return number of bytes read
     */
    public int get(byte[] dst, int offset, int maxLen) {
        // Returns 0 only when maxLen is 0. It returns -1 when maxLen is non-zero but nothing is
        // available, and that includes a negative maxLen.
        int nBytesToGet = Math.min(maxLen, available());
        if (nBytesToGet > 0) {
            getI(dst, offset, nBytesToGet);
        }
        else {
            if (maxLen != 0) {
                nBytesToGet = -1;
            }
        }
        return nBytesToGet;
    }

    /**
     * internal usage copy the elements on the dst array
     * @param dst buffer get elements
     * @param offset position to begin to read
     * @param len number of bytes to read
     */
    void getI(byte[] dst, int offset, int len) {
        try {
            // arraycopy checks bounds before copying, so on failure neither dst nor _position
            // changes.
            System.arraycopy(_buffer, _position, dst, offset, len);
        }
        catch (IndexOutOfBoundsException iobex) {
            RuntimeException rex = new IllegalCdrStateException(
                "get: not enough available space in cdr buffer. Len=" + len + "Available=" + available());
            throw rex;
        }
        _position += len;
    }

    /**
     * verify if the current position is available to do the size specified
     * @param size number of bytes to be read
     * @exception IllegalCdrStateException if the size is greater than the available size 
     */
    public void checkSize(int size){
        // The check is against _desBufferSize, which may be smaller than the array.
        if(_position + size > _desBufferSize){
            throw new IllegalCdrStateException(
            "not enough available space in CDR buffer");
        }
    }

    /**
     * skip maxLen bytes on the _buffer.
     * @param maxLen the maximun bytes to be skiped
     * @return nBytesToSkip the value of bytes skipped
     */
    public long skip(long maxLen) {
        // Same contract as get(byte[], int, int): -1 when nothing remains and maxLen is non-zero.
        // A skip never passes _desBufferSize.
        long nBytesToSkip = Math.min(maxLen, available());
        if (nBytesToSkip > 0) {
            _position += nBytesToSkip;
        }
        else {
            if (maxLen != 0) {
                nBytesToSkip = -1;
            }
        }
        return nBytesToSkip;
    }

    /**
     * add one byte on the _buffer
     * @param value byte to be added
     */
    public void put(byte value) {
        try {        
            // Writes are bounded by the array length only; _desBufferSize is not consulted.
            _buffer[_position++] = value;
        }
        catch (IndexOutOfBoundsException iobex) {
            RuntimeException rex = new IllegalCdrStateException(
            "not enough available space in CDR buffer");
            throw rex;
        }
    }

    /**
     * add the specified number of elements on the _buffer
     * @param src buffer to take elements from
     * @param offset position to begin to read
     * @param len number of bytes to read
     */
    public void put(byte[] src, int offset, int len) {
        try {
            // _position advances only after the copy has succeeded.
            System.arraycopy(src, offset, _buffer, _position, len);
        }
        catch (IndexOutOfBoundsException iobex) {
            RuntimeException rex = new IllegalCdrStateException(
            "put: not enough available space in CDR buffer");
            throw rex;
        }
        _position += len;
    }


    /**
     * set the current position and the saved position to zero
     */
    public void resetToZero() {
        _position = 0;
        _savePosition = 0;
    }
    
    /**
     * set all the buffer to zero
     */
    public void resetBufferToZero() {
       // Only the contents are cleared; the positions and the bit state are kept.
       Arrays.fill( _buffer, (byte) 0 );
    }

    /**
     * reset _savePosition to current position
     * @return savePosition previous save position
     */
    public final int resetAlignment() {
        // Makes the current position the origin for align(). The old origin is returned so the
        // caller can put it back with restoreAlignment.
        int tmpPosition = _savePosition;
        _savePosition = _position;
        return tmpPosition;
    }

    /**
     * saves _savePosition to current position - offset Number
     * @param offset Number to be substract to _position
     * @return savePosition previous save position
     */
    public final int resetAlignmentWithOffset(int offset) {
        int tmpPosition = _savePosition;
        // Places the origin offset bytes behind the current position: position 20 with offset 4
        // gives an origin of 16.
        _savePosition = _position - offset;
        return tmpPosition;
    }

    /**
     * Restores _savePosition
     * @param position value to be setted on the _savePosition
     */
    public final void restoreAlignment(int position) {
        _savePosition = position;
    }

    /**
     * restore informations for both position and _desBufferSize
     * @param desBufferSize value to be setted on the _desBufferSize
     * @param position value to be setted on the position
     */
    public void restore(int desBufferSize, int position) {
        _desBufferSize = desBufferSize;
        _position = position;
    }

    /**
     * set the bits corresponding to the _bitBuffer
     * @param val bit value to be added
     * @param bitSize size of the bit to be added
     */
    public void setBits(int val, int bitSize) {
        // At 32 bits or more the whole word is replaced. Smaller values are masked to bitSize bits
        // and added above the bits already used, so those bits must be zero; call resetBitsBuffer
        // before starting a new word. Example: with length 3, val 5 and bitSize 2, val masks to 1
        // and adds 1 << 3 = 8, and the length becomes 5.
        if (bitSize >= Integer.SIZE){//32
            _bitBuffer = val;
            _bitBufferLength = bitSize;
            return;
        } 
        val = (val & ((1 << bitSize) - 1));
        _bitBuffer = _bitBuffer + (val << _bitBufferLength);
        _bitBufferLength += bitSize;
    }

    /**
     * get the bits corresponding to the _bitBuffer
     * @param bitSize size of the bits to be read
     * @return the value of the getted bits
     */
    public int getBits(int bitSize) {
        if (bitSize >= Integer.SIZE){//32
            _bitBufferLength = bitSize;
            return _bitBuffer;
        }

        // The mask discards the sign bits brought in by the arithmetic shift. Example: buffer
        // 0b101100, length 2, bitSize 3 gives 0b1011 & 7 = 3.
        int result = ((_bitBuffer >> _bitBufferLength) & ((1 << bitSize) - 1));
        _bitBufferLength += bitSize;
        return result;
    }

    /**
     * skip the bits corresponding to the _bitBuffer
     * @param bitSize size of the bit to be skiped
     */
    public void skipBits(int bitSize) {
        if (bitSize >= Integer.SIZE){//32
            _bitBufferLength = bitSize;
        } else {
            _bitBufferLength += bitSize;
        }
    }
    
    /**
     * reset the bits corresponding to the _bitBuffer 
     */
    public void resetBitsBuffer() {
        _bitBufferLength = 0;
        _bitBuffer = 0;
    }

    /** 
     * This method tells the CdrBuffer to wrap buf, with size bufSize
     * @param buf wrapped buffer
     * @param bufSize size of the buff
     */
    void setBuffer(byte[] buf, int bufSize) {
        checkBufferSize(bufSize, 0);

        // The array may be longer than bufSize; only the first bufSize bytes count. The desired
        // size is reset to the full bufSize.
        if (buf.length < bufSize) {
            throw new IllegalArgumentException("inconsistent arguments: "
            +buf.length+" < "+ bufSize);
        }

        _buffer = buf;
        _bufferSize = bufSize;
        _desBufferSize = bufSize;
    }

    /** @exception IllegalArgumentException if the bufSize is lesser than minSize */ 
    private static void checkBufferSize(int bufSize, int minSize) {
        if (bufSize < minSize) { 
            throw new IllegalArgumentException(
            "buffer size too small: "+bufSize+" < "+minSize);
        }
    }    

    /**
     * flush the source srcBuffer to the destination dstBuffer
     */    
    private static native void flushToNative(long dstBuffer,
    byte[] srcBuffer, int bufferSize);

    private static native void flushToJava(byte[] srcBuffer,
    long dstBuffer, int bufferSize);
}
