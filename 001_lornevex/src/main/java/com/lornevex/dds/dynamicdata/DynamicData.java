package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_OUT_OF_RESOURCES;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.util.NativeInterface;
import com.lornevex.dds.util.Utilities;

import java.io.File;
import java.math.BigInteger;
import java.util.List;

/**
 * A container that allows the application to interact with data based on the type
 * description associated with it.
 * <p>
 * Dynamic Data provides the flexibility to create data samples without the need to have
 * compiled-in the data types. In other words, Dynamic Data objects allow reading and writing
 * fields of an object of a given type without knowledge of the generated type-support classes
 * specific to each data type.
 * </p>
 */
public class DynamicData implements Copyable {

    private long   native_dynamic_data = 0;
    private TypeCode _typeCode = null;
    private final boolean  _created_by_factory;
    private long   native_dynamic_data_info;
    private long   native_dynamic_data_member_info;
    private static final boolean _swapByteOrder;
    /**
     * A single preallocated exception instance that is rethrown for every null argument.
     */
    private static final RuntimeException NULL_ARGUMENT =
        new RETCODE_BAD_PARAMETER("null argument");
    /**
     * This length out-parameter is shared by all array getters and to_cdr_buffer on the same
     * instance. Two threads calling them on one object can overwrite each other's count.
     */
    private final int[] _actualLength = new int[1];
    /**
     * Holds one return-code slot per thread for the scalar getters, which return the value itself
     * and report status through an int[1]. A per-thread slot keeps concurrent getters on different
     * threads from overwriting each other's status.
     */
    private static ThreadLocal _retcode = new ThreadLocal() {
        protected synchronized Object initialValue() {
            return new DynamicDataRetcode();
        }
    };
    /**
     * 2^64 - 1, the largest unsigned 64-bit value. It is the upper bound used by set_ulong and
     * checkUnsignedLongLong.
     */
    static private BigInteger _maxUnsignedLong = new BigInteger("18446744073709551615");

    /**
     * A special value of a member id used to tell the DynamicData methods to
     * use the member name instead.
     */
    public static final int MEMBER_ID_UNSPECIFIED = 0;

    /**
     * The default Property_t.
     */
    public static final DynamicDataProperty_t PROPERTY_DEFAULT =
        new DynamicDataProperty_t();

    static {
        // The native libraries must be loaded before any native method in this class is called,
        // including the byte-order query just below.
        NativeInterface.getInstance().loadNativeLibraries();
        _swapByteOrder =
            NativeInterface.getInstance().isNativeByteOrderLittleEndian();
    }

    /**
     * Frees the sample first, then the two scratch info structures. Each handle is zeroed right
     * after its release, so calling this again, or from finalize, is harmless. Afterwards every
     * native-backed method receives a zero handle.
     */
    public void delete() {

        if (native_dynamic_data != 0) {
            DDS_DynamicData_delete(native_dynamic_data);
            native_dynamic_data = 0;
        }

        if (native_dynamic_data_info != 0) {
            DDS_DynamicData_info_delete(native_dynamic_data_info);
            native_dynamic_data_info = 0;
        }
        if (native_dynamic_data_member_info != 0) {
            DDS_DynamicData_member_info_delete(native_dynamic_data_member_info);
            native_dynamic_data_member_info = 0;
        }
        _typeCode = null;
    }

    public boolean equals(Object o)  {
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        DynamicData otherObj = (DynamicData)o;

        if (this == otherObj) return true;

        // Compares the two native samples. A deleted object passes a zero handle.
        return DDS_DynamicData_equal(
            native_dynamic_data, otherObj.get_native_pointer());
    }

    public int hashCode()  {

        return DDS_DynamicData_get_hashcodeI(native_dynamic_data);
    }

    /**
     * Throws ClassCastException when src is not a DynamicData. It returns this so calls can be
     * chained.
     */
    public Object copy_from(Object src) {
        DynamicData typedSrc = (DynamicData)src;
        copy(typedSrc);
        return this;
    }

    /**
     * Copies a Dynamic Data object.
     * <p>
     * If this method returns normally, the state of the destination will match that of the
     * source.
     * </p>
     * <p>
     * Both destination and source objects must be valid, that is, you
     * cannot copy to or from a Dynamic Data object that has been deleted.
     * </p>
     *
     * @param src @b{in}  The Dynamic Data object to copy.
     */
    public void copy(DynamicData src) {
        copy_native(native_dynamic_data, src.get_native_pointer());
    }

    /**
     * Clear all states of the fields.
     */
    public void clear_all_members() {
        int retCode = DDS_DynamicData_clear_all_members(native_dynamic_data);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Clear all states of the fields that are not keys.
     */
    public void clear_nonkey_members() {
        int retCode = DDS_DynamicData_clear_nonkey_members(native_dynamic_data);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Clear the states of a specific field.
     *
     * @see #clear_nonkey_members()
     *
     * @param member_name @b{in} The name of the field whose states will be cleared.
     * @param member_id @b{in}
     *        The identifier of the field whose states will be cleared.
     */
    public void clear_member(String member_name, int member_id) {
        int retCode = DDS_DynamicData_clear_member(native_dynamic_data,
                member_name, member_id);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Clear the states of an optional member
     */
    public void clear_optional_member(String member_name, int member_id) {
        int retCode =
            DDS_DynamicData_clear_optional_member(native_dynamic_data,
                member_name, member_id);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Shrinks the buffer of this Dynamic Data object once to save memory space
     */
    public void compact() {
        int retCode = DDS_DynamicData_compact(native_dynamic_data);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Displays the contents of this Dynamic Data object
     */
    public void print(File fp, int indent) {
        String path = fp == null ? null : fp.getPath();
        int retCode = DDS_DynamicData_print(native_dynamic_data, path, indent);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Obtains the size of the serialized sample
     */
    public int get_serialized_size() {
        // The native size is narrowed to int.
        return DDS_DynamicData_get_serialized_size(native_dynamic_data);
    }

    /**
     * Get information from this Dynamic Data object.
     *
     * @param info_out @b{inout} OUT: Information about the Dynamic Data object.
     */
    public void get_info(DynamicDataInfo info_out) {
        // The shared native info struct is filled first and then copied into info_out.
        check_for_null_argumentI(info_out);
        DDS_DynamicData_get_info(native_dynamic_data, native_dynamic_data_info);
        info_out.pull_from_nativeI(native_dynamic_data_info);
    }
    /*
     * Binds the Dynamic Data object to a TypeCode
     */
    public void bind_type(TypeCode type) {
        check_for_null_argumentI(type);

        long nativeTypeCode = type.get_native_typecode();

        int retCode =
            DDS_DynamicData_bind_type(native_dynamic_data, nativeTypeCode);
        RETCODE_ERROR.check_return_codeI(retCode);
        // The TypeCode is cached only after the native bind succeeds, so a failed bind leaves the
        // previous type in place.
        _typeCode = type;
    }

    /*
     * Unbinds the Dynamic Data object
     */
    public void unbind_type() {
        int retCode = DDS_DynamicData_unbind_type(native_dynamic_data);
        RETCODE_ERROR.check_return_codeI(retCode);
        // Clears the cached type to keep it consistent with the native sample, which no longer has
        // a bound type.
        _typeCode = null;
    }

    /**
     * Binds the value_out Dynamic Data object to a complex member of this object.
     *
     * @param value_out @b{out} Bindable DynamicData object
     * @param member_name @b{in} Name of the member to be bound.
     * @param member_id @b{in} ID of the member to be bound. Can be
     * MEMBER_ID_UNSPECIFIED.
     */
    public void bind_complex_member(
        DynamicData value_out,
        String member_name,
        int member_id) {
        check_for_null_argumentI(value_out);
        int retCode = DDS_DynamicData_bind_complex_member(native_dynamic_data,
                value_out.get_native_pointer(),
                member_name, member_id);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Unbinds the value Dynamic Data object from this Dynamic Data object
     *
     * @param value @b{in} Dynamic Data object to unbind
     */
    public void unbind_complex_member(
        DynamicData value) {
        check_for_null_argumentI(value);
        int retCode = DDS_DynamicData_unbind_complex_member(native_dynamic_data,
                value.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
    * Return the type of this DynamicData sample.
    *
    * The return value will be a non-null TypeCode, unless this DynamicData
    * object was created using the default constructor and has not yet been
    * bound to a type using DynamicData.bind_type.
    *
    **/
    public synchronized TypeCode get_type() {
        // The TypeCode is looked up lazily and cached only when the native side reports one. An
        // unbound sample keeps returning null and retries on the next call. The method is
        // synchronized so two threads cannot both create and store a TypeCode.
        if (_typeCode == null && native_dynamic_data != 0) {
            long nativeTypeCode = 
                DDS_DynamicData_get_type(native_dynamic_data);
            if (nativeTypeCode != 0) {
                _typeCode = TypeCodeFactory.TheTypeCodeFactory
                                           .create_tc_from_native(nativeTypeCode);
            }
        }
        return _typeCode;
    }

    /*
     * Returns the TCKind of the type of this DynamicData object.
     */
    public com.lornevex.dds.typecode.TCKind get_type_kind() {
        int tcValue = DDS_DynamicData_get_type_kind(native_dynamic_data);
        return com.lornevex.dds.typecode.TCKind.valueOf(tcValue);
    }

    /*
     * Returns the count of members in the type
     */
    public int get_member_count() {
        return DDS_DynamicData_get_member_count(native_dynamic_data);
    }

    /*
     * Tests whether the given member_name exists in type
     */
    public boolean member_exists(String member_name, int member_id) {
        return DDS_DynamicData_member_exists(
            native_dynamic_data, member_name, member_id);
    }
    
    /**
     * Test whether the provided member exists in the type.
     *
     * @param member_name @b{in} The name of the field to look for.
     * @param member_id   @b{in} The member id of the field to look for.
     */
    public boolean member_exists_in_type(String member_name, int member_id) {
        return DDS_DynamicData_member_exists_in_type(
            native_dynamic_data, member_name, member_id);
    }

    public void get_member_info(
        DynamicDataMemberInfo info,
        String member_name,
        int member_id) {
        // Uses the instance's single native member-info struct as scratch space. Concurrent calls
        // on one object share it.
        check_for_null_argumentI(info);
        int retCode = DDS_DynamicData_get_member_info(native_dynamic_data,
                native_dynamic_data_member_info,
                member_name,
                member_id);
        RETCODE_ERROR.check_return_codeI(retCode);
        info.pull_from_nativeI( native_dynamic_data_member_info );

    }

    public void get_member_info_by_index(
        DynamicDataMemberInfo info,
        int index) {
        check_for_null_argumentI(info);
        int retCode = DDS_DynamicData_get_member_info_by_index(native_dynamic_data,
                native_dynamic_data_member_info, index);
        RETCODE_ERROR.check_return_codeI(retCode);
        info.pull_from_nativeI( native_dynamic_data_member_info );
    }

    /*
     * Returns a TypeCode object of a specific member
     */
    public TypeCode get_member_type(String member_name, int member_id) {
        long nativeTypeCode = 0;
        TypeCode tc = null;
        nativeTypeCode = DDS_DynamicData_get_member_type(
            native_dynamic_data,
            member_name,
            member_id);
        if (nativeTypeCode != 0) {
            tc = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_native(
                nativeTypeCode);
        }
        return tc;
    }

    /*
     * Tests whether a given member is a key in the type
     */
    public boolean is_member_key(String member_name, int member_id) {
        return DDS_DynamicData_is_member_key(
            native_dynamic_data, member_name, member_id);
    }
    
    /**
     * Tests whether zero-copy access is supported for this Dynamic Data object.
     */
    public boolean is_zero_copy_supported() {

        return DDS_DynamicData_is_zero_copy_supported(
                native_dynamic_data);
    }

    /**
     * Extracts a value from the referenced object.
     * <p>
     * Extracts a value from the referenced object to a simple-type output value. The TypeCode of
     * the field must be a simple-type.
     * </p>
     *
     * @param member_name @b{in}
     *        The name of the field that is being read.
     * @param member_id @b{in}
     *        The identifier of the field that is being read.
     *
     * @return the extracted value
     */
    public int get_int(String member_name, int member_id) {
        int value;
        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        value = DDS_DynamicData_get_long(
            native_dynamic_data, member_name, member_id, retcode);

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /**
     * Extracts a value from the referenced object.
     *
     * This is identical to #get_int (String,int), but the
     * value is returned as a long so that "unsigned int" can be
     * represented in Java.
     **/
    public long get_uint(String member_name, int member_id) {
        return Integer.toUnsignedLong(get_int(member_name, member_id));
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_int_array(
        int[] array,
        String member_name,
        int member_id) {
        // A null array is passed with length 0. How that case is handled is up to the native call.
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_long_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to #get_int_array (int[],String,int),
     * but the values are returned as an array of long so that
     * "unsigned int" can be represented in Java.
     **/
    public int get_uint_array(
            long[] array,
            String member_name,
            int member_id) {
        check_for_null_argumentI(array);
        
        // Since Java doesn't have unsigned types, we need to copy over to long[]
        // after Java does its bitwise operations
        int[] intArray = new int[array.length];
        
        int actualLength = get_int_array(intArray, member_name, member_id);
        
        for (int i = 0; i < actualLength; i++) {
            array[i] = Integer.toUnsignedLong(intArray[i]);
        }
        
        return actualLength;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_int_seq(
        IntSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        // The sequence object and its backing array are passed together, so native code can resize
        // the sequence and report the new length through it.
        int[] intArray = (int[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();


        int retCode;

        retCode =
            DDS_DynamicData_get_long_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                intArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to #get_int_seq (IntSeq,String,int),
     * but the values are placed in a LongSeq so that
     * "unsigned int" can be represented in Java.
     **/
    public void get_uint_seq(
            LongSeq seq,
            String member_name,
            int member_id) {
        check_for_null_argumentI(seq);
        
        // Since Java doesn't have unsigned types, we need to copy over to LongSeq
        // after Java does its bitwise operations
        IntSeq intSeq = new IntSeq(seq.getMaximum());
        intSeq.setSize(seq.size());
        
        get_int_seq(intSeq, member_name, member_id);
        
        seq.setMaximum(intSeq.getMaximum());
        seq.setSize(intSeq.size());
        
        for (int i = 0; i < intSeq.size(); i++) {
            seq.set(i, Integer.toUnsignedLong(intSeq.getInt(i)));
        }
    }

    /*
     * Extracts a value from the referenced object.
     */
    public short get_short(String member_name, int member_id) {
        short value;
        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        value = DDS_DynamicData_get_short(
            native_dynamic_data, member_name, member_id, retcode);

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /**
     * Extracts a value from the referenced object.
     *
     * This is identical to {@ref get_short get_short},
     * but the value is returned as an int so that
     * "unsigned short" can be represented in Java.
     **/
    public int get_ushort(String member_name, int member_id) {
        return Short.toUnsignedInt(get_short(member_name, member_id));
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_short_array(
        short[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_short_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_short_array},
     * but the values are returned as an array of int so that
     * "unsigned short" can be represented in Java.
     **/
    public int get_ushort_array(
            int[] array,
            String member_name,
            int member_id) {
        check_for_null_argumentI(array);
        
        // Since Java doesn't have unsigned types, we need to copy over to int[]
        // after Java does its bitwise operations
        short[] shortArray = new short[array.length];
        
        int actualLength = get_short_array(shortArray, member_name, member_id);
        
        for (int i = 0; i < actualLength; i++) {
            array[i] = Short.toUnsignedInt(shortArray[i]);
        }
        
        return actualLength;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_short_seq(
        ShortSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        short[] shortArray = (short[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();


        int retCode;

        retCode =
            DDS_DynamicData_get_short_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                shortArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_short_seq get_short_seq},
     * but the values are placed in an IntSeq so that
     * "unsigned short" can be represented in Java.
     **/
    public void get_ushort_seq(
            IntSeq seq,
            String member_name,
            int member_id) {
        check_for_null_argumentI(seq);
        
        // Since Java doesn't have unsigned types, we need to copy over to IntSeq
        // after Java does its bitwise operations
        ShortSeq shortSeq = new ShortSeq(seq.getMaximum());
        shortSeq.setSize(seq.size());
        
        get_short_seq(shortSeq, member_name, member_id);
        
        seq.setMaximum(shortSeq.getMaximum());
        seq.setSize(shortSeq.size());
        
        for (int i = 0; i < shortSeq.size(); i++) {
            seq.set(i, Short.toUnsignedInt(shortSeq.getShort(i)));
        }
    }

    /*
     * Extracts a value from the referenced object.
     */
    public float get_float(String member_name, int member_id) {
        float value;
        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        value = DDS_DynamicData_get_float(
            native_dynamic_data, member_name, member_id, retcode);

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_float_array(
        float[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_float_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_float_seq(
        FloatSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        float[] floatArray = (float[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();


        int retCode;

        retCode =
            DDS_DynamicData_get_float_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                floatArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Extracts a value from the referenced object.
     */
    public double get_double(String member_name, int member_id) {
        double value;
        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        value = DDS_DynamicData_get_double(
            native_dynamic_data, member_name, member_id, retcode);

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_double_array(
        double[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_double_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_double_seq(
        DoubleSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        double[] doubleArray = (double[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();


        int retCode;

        retCode =
            DDS_DynamicData_get_double_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                doubleArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Extracts a value from the referenced object.
     */
    public boolean get_boolean(String member_name, int member_id) {
        boolean value;
        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        value = DDS_DynamicData_get_boolean(
            native_dynamic_data, member_name, member_id, retcode);

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_boolean_array(
        boolean[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_boolean_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_boolean_seq(
        BooleanSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        boolean[] booleanArray = (boolean[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();


        int retCode;

        retCode =
            DDS_DynamicData_get_boolean_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                booleanArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Extracts a value from the referenced object.
     */
    public char get_char(String member_name, int member_id) {
        char value;
        int[] retcode = ((DynamicDataRetcode) _retcode.get()).returnCode;

        TypeCode memberType = get_member_type(member_name, member_id);

        // A wchar member needs the wide native accessor. When the member type cannot be resolved
        // (memberType is null), the call falls back to the narrow char accessor, and the native
        // side reports any error.
        if (memberType != null
                && memberType.kind().equals(TCKind.TK_WCHAR)) {
            value = DDS_DynamicData_get_wchar(
                native_dynamic_data, member_name, member_id, retcode);

        } else {
            value = DDS_DynamicData_get_char(
                native_dynamic_data, member_name, member_id, retcode);
        }

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_char_array(
        char[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        // Only an array whose element kind is TK_WCHAR goes to the wide path; sequences are
        // handled in get_char_seq. content_type() is reached only after the kind test succeeds, so
        // BadKind is not expected here.
        TypeCode memberType = get_member_type(member_name, member_id);
        boolean isWcharContainer;
        try {
            isWcharContainer = memberType != null
                    && memberType.kind().equals(TCKind.TK_ARRAY)
                    && memberType.content_type().kind().equals(TCKind.TK_WCHAR);
        } catch (BadKind ex) {
            // Won't happen. Already checked the member type is an array
            isWcharContainer = false;
        }

        if (isWcharContainer) {
            retCode =
                DDS_DynamicData_get_wchar_array(
                    native_dynamic_data,
                    member_name,
                    member_id,
                    array,
                    length,
                    _actualLength);

        } else {
            retCode =
                DDS_DynamicData_get_char_array(
                    native_dynamic_data,
                    member_name,
                    member_id,
                    array,
                    length,
                    _actualLength);
        }

        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_char_seq(
        CharSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        char[] charArray = (char[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();

        int retCode;

        TypeCode memberType = get_member_type(member_name, member_id);
        boolean isWcharContainer;
        try {
            isWcharContainer = memberType != null
                    && memberType.kind().equals(TCKind.TK_SEQUENCE)
                    && memberType.content_type().kind().equals(TCKind.TK_WCHAR);
        } catch (BadKind ex) {
            // Won't happen. Already checked the member type is a sequence.
            isWcharContainer = false;
        }

        if (isWcharContainer) {
            retCode =
                    DDS_DynamicData_get_wchar_seq(
                        native_dynamic_data,
                        member_name,
                        member_id,
                        seq,
                        charArray,
                        length,
                        maxLength);

        } else {
            retCode =
                DDS_DynamicData_get_char_seq(
                    native_dynamic_data,
                    member_name,
                    member_id,
                    seq,
                    charArray,
                    length,
                    maxLength);
        }

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Extracts a value from the referenced object.
     */
    public byte get_byte(String member_name, int member_id) {
        byte value;
        int[] retcode = ((DynamicDataRetcode) _retcode.get()).returnCode;

        value = DDS_DynamicData_get_octet(
                    native_dynamic_data, member_name, member_id, retcode);


        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /**
     * Extracts a value from the referenced object.
     *
     * This is identical to {@ref get_byte get_byte},
     * but the value is returned as a short so that
     * "unsigned byte" can be represented in Java.
     **/
    public short get_uint8(
            String member_name,
            int member_id) {
        // The byte is widened as unsigned. For example, the byte -1 becomes 255.
        return (short) Byte.toUnsignedInt(get_byte(member_name, member_id));
    }

    /**
     * Extracts a value from the referenced object.
     *
     * This is identical to {@ref get_byte}; the name makes clear that
     * the value is signed.
     *
     * @see #get_uint8(java.lang.String, int)
     **/
    public byte get_int8(String member_name, int member_id) {
        return get_byte(member_name, member_id);
    }

    /**
     * Extracts a collection of values from the referenced object.
     **/
    public int get_byte_array(
        byte[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_octet_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to #get_byte_array,
     * but the signedness of the values has been clarified in the name of the method.
     *
     * @see #get_uint8_array(short[],java.lang.String,int)
     **/
    public int get_int8_array(
            byte[] array,
            String member_name,
            int member_id) {
        return get_byte_array(array, member_name, member_id);
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_byte_array(byte[],String,int)},
     * but the values are returned as an array of short so that
     * "unsigned byte" can be represented in Java.
     **/
    public int get_uint8_array(
            short[] array,
            String member_name,
            int member_id) {
        check_for_null_argumentI(array);

        // Since Java doesn't have unsigned types, we need to copy over to short[]
        // after Java does its bitwise operations
        byte[] byteArray = new byte[array.length];

        int actualLength = get_byte_array(byteArray, member_name, member_id);

        for (int i = 0; i < actualLength; i++) {
            array[i] = (short) Byte.toUnsignedInt(byteArray[i]);
        }
        
        return actualLength;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_byte_seq(
        ByteSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        byte[] byteArray = (byte[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();


        int retCode;

        retCode =
            DDS_DynamicData_get_octet_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                byteArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_byte_seq},
     * but the signedness of the values has been clarified in the name of the method.
     **/
    public void get_int8_seq(
            ByteSeq seq,
            String member_name,
            int member_id) {
        get_byte_seq(seq, member_name, member_id);
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_byte_seq}, but the
     * values are returned as {@code short}s so that
     * "unsigned byte" can be represented in Java.
     *
     * @see #get_int8_seq(ByteSeq,java.lang.String,int)
     **/
    public void get_uint8_seq(
            ShortSeq seq,
            String member_name,
            int member_id) {
        check_for_null_argumentI(seq);

        // Since Java doesn't have unsigned types, we need to copy over to short[]
        // after Java does its bitwise operations
        ByteSeq byteSeq = new ByteSeq(seq.getMaximum());
        byteSeq.setSize(seq.size());
        get_byte_seq(byteSeq, member_name, member_id);

        seq.setMaximum(byteSeq.getMaximum());
        seq.setSize(byteSeq.size());

        for (int i = 0; i < byteSeq.size(); i++) {
            seq.set(i, (short) Byte.toUnsignedInt(byteSeq.getByte(i)));
        }
    }

    /*
     * Extracts a value from the referenced object.
     */
    public long get_long(String member_name, int member_id) {
        long value;
        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        value = DDS_DynamicData_get_longlong(
            native_dynamic_data, member_name, member_id, retcode);

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /**
     * Extracts a value from the referenced object.
     *
     * This is identical to {@ref get_long get_long},
     * but the value is returned as a BigInteger so that
     * "unsigned long" can be represented in Java.
     **/
    public BigInteger get_ulong(String member_name, int member_id) {
        return toUnsignedBigInteger(get_long(member_name, member_id));
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public int get_long_array(
        long[] array,
        String member_name,
        int member_id) {
        int length = (array == null) ? 0 : array.length;

        int retCode;

        retCode =
            DDS_DynamicData_get_longlong_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length,
                _actualLength);
        RETCODE_ERROR.check_return_codeI(retCode);

        return _actualLength[0];
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_long_array},
     * but the values are returned as an array of BigInteger so that
     * "unsigned long" can be represented in Java.
     **/
    public int get_ulong_array(
            BigInteger[] array,
            String member_name,
            int member_id) {
        check_for_null_argumentI(array);
        
        // Since Java doesn't have unsigned types, we need to copy over to BigInteger[]
        // after Java does its bitwise operations
        long[] longArray = new long[array.length];
        
        int actualLength = get_long_array(longArray, member_name, member_id);
        
        for (int i = 0; i < actualLength; i++) {
            array[i] = toUnsignedBigInteger(longArray[i]);
        }
        
        return actualLength;
    }

    /*
     * Extracts a collection of values from the referenced object.
     */
    public void get_long_seq(
        LongSeq seq,
        String member_name,
        int member_id) {
        check_for_null_argumentI(seq);

        long[] longArray = (long[])seq.getPrimitiveArray();
        int length = seq.size();
        int maxLength = seq.getMaximum();

        int retCode;

        retCode =
            DDS_DynamicData_get_longlong_seq(
                native_dynamic_data,
                member_name,
                member_id,
                seq,
                longArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Extracts a collection of values from the referenced object.
     *
     * This is identical to {@ref get_long_seq},
     * but the values are placed in a List of BigInteger so that
     * "unsigned long" can be represented in Java. The list is cleared
     * before the values are added.
     **/
    public void get_ulong_seq(
            List<BigInteger> seq,
            String member_name,
            int member_id) {
        check_for_null_argumentI(seq);

        // Since Java doesn't have unsigned types, we need to copy over to List
        // after Java does its bitwise operations
        LongSeq longSeq = new LongSeq(seq.size());

        get_long_seq(longSeq, member_name, member_id);

        seq.clear();
        for (int i = 0; i < longSeq.size(); i++) {
            seq.add(toUnsignedBigInteger(longSeq.getLong(i)));
        }
    }

    /*
     * Extracts a string value from the referenced object.
     */
    public String get_string(String member_name, int member_id) {
        int[] retcode = ((DynamicDataRetcode) _retcode.get()).returnCode;
        String value = null;

        // A wstring comes back as a short[] with a trailing terminator. All other member kinds,
        // and any member whose type cannot be resolved, use the narrow string call.
        TypeCode memberType = get_member_type(member_name, member_id);
        if (memberType != null && memberType.kind() == TCKind.TK_WSTRING) {
            short[] wstring = DDS_DynamicData_get_wstring(
                native_dynamic_data, member_name, member_id, retcode);

            if (wstring != null) {
                // The terminator slot is dropped. For example, "ab" arrives as a 3-element array
                // and becomes 2 chars.
                char[] stringChars = new char[wstring.length - 1];
                // wstring is a null terminated short[]
                for (int i = 0; i < stringChars.length; i++) {
                    stringChars[i] = (char) wstring[i];
                }
                value = new String(stringChars);
            }
        } else {
            value = DDS_DynamicData_get_string(
                native_dynamic_data, member_name, member_id, retcode);
        }

        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return value;
    }

    /**
     * Extracts a value from the referenced object as a complex type.
     *
     * @param value_out @b{out}
     *        The receiving Dynamic Data object, which will contain the member's value.
     * @param member_name @b{in}
     *        The name of the field that is being read.
     * @param member_id @b{in}
     *        The identifier of the field that is being read.
     */
    public void get_complex_member(
        DynamicData value_out,
        String member_name,
        int member_id) {
        check_for_null_argumentI(value_out);

        int retCode =
            DDS_DynamicData_get_complex_member(
                native_dynamic_data,
                value_out.get_native_pointer(),
                member_name, member_id);

        RETCODE_ERROR.check_return_codeI(retCode);

    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_int(String member_name, int member_id, int value) {
        int retCode;

        retCode =
            DDS_DynamicData_set_long(
                native_dynamic_data, member_name, member_id, value);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a value on the referenced object.
     *
     * This is identical to {@ref set_int set_int},
     * but the value is a long so that
     * "unsigned int" can be represented in Java.
     *
     * @throws IllegalArgumentException If the value is negative or exceeds
     * the maximum for an unsigned int
     **/
    public void set_uint(String member_name, int member_id, long value) {
        checkUnsignedLong(value);
        // After range checking, the cast keeps the low 32 bits. For example, 4294967295 is stored
        // as -1.
        set_int(member_name, member_id, (int) value);
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_int_array(
        String member_name,
        int member_id,
        int[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode =
            DDS_DynamicData_set_long_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets an array of values into the referenced object.
     *
     * This is identical to {@ref set_int_array set_int_array},
     * but the values are in an array of long so that
     * "unsigned int" can be represented in Java.
     **/
    public void set_uint_array(
            String member_name,
            int member_id,
            long[] array) {
        if (array == null) {
            set_int_array(member_name, member_id, null);

        } else {
            // Since Java doesn't have unsigned types, we need to do its bitwise
            // operations before handing off to native code
            int[] intArray = new int[array.length];

            // Each element is range-checked before the native call. A bad value throws partway
            // through, and nothing is written.
            for (int i = 0; i < array.length; i++) {
                checkUnsignedLong(array[i]);
                intArray[i] = (int) array[i];
            }

            set_int_array(member_name, member_id, intArray);
        }
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_int_seq(
        String member_name,
        int member_id,
        IntSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        int[] intArray = (int[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode =
            DDS_DynamicData_set_long_seq(
                native_dynamic_data,
                member_name,
                member_id,
                intArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a collection of values into the referenced object.
     *
     * This is identical to {@ref set_int_seq set_int_seq},
     * but the values are in a LongSeq so that
     * "unsigned int" can be represented in Java.
     **/
    public void set_uint_seq(
            String member_name,
            int member_id,
            LongSeq value) {
        check_for_null_argumentI(value);

        // Since Java doesn't have unsigned types, we need to do its bitwise
        // operations before handing off to native code using an IntSeq
        IntSeq seq = new IntSeq(value.getMaximum());
        seq.setSize(value.size());
        for (int i = 0; i < value.size(); i++) {
            checkUnsignedLong(value.getLong(i));
            seq.set(i, (int) value.getLong(i));
        }

        set_int_seq(member_name, member_id, seq);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_short(String member_name, int member_id, short value) {
        int retCode;

        retCode =
            DDS_DynamicData_set_short(
                native_dynamic_data, member_name, member_id, value);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a value on the referenced object.
     *
     * This is identical to {@ref set_short set_short},
     * but the value is an int so that
     * "unsigned short" can be represented in Java.
     **/
    public void set_ushort(String member_name, int member_id, int value) {
        checkUnsignedShort(value);
        set_short(member_name, member_id, (short) value);
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_short_array(
        String member_name,
        int member_id,
        short[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode =
            DDS_DynamicData_set_short_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets an array of values into the referenced object.
     *
     * This is identical to {@ref set_short_array set_short_array},
     * but the values are in an array of int so that
     * "unsigned short" can be represented in Java.
     **/
    public void set_ushort_array(
            String member_name,
            int member_id,
            int[] array) {
        if (array == null) {
            set_short_array(member_name, member_id, null);

        } else {
            // Since Java doesn't have unsigned types, we need to do its bitwise
            // operations before handing off to native code
            short[] shortArray = new short[array.length];
            
            for (int i = 0; i < array.length; i++) {
                checkUnsignedShort(array[i]);
                shortArray[i] = (short) array[i];
            }
            
            set_short_array(member_name, member_id, shortArray);
        }
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_short_seq(
        String member_name,
        int member_id,
        ShortSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        short[] shortArray = (short[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode =
            DDS_DynamicData_set_short_seq(
                native_dynamic_data,
                member_name,
                member_id,
                shortArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a collection of values into the referenced object.
     *
     * This is identical to {@ref set_short_seq set_short_seq},
     * but the values are in an IntSeq so that
     * "unsigned short" can be represented in Java.
     **/
    public void set_ushort_seq(
            String member_name,
            int member_id,
            IntSeq value) {
        check_for_null_argumentI(value);

        // Since Java doesn't have unsigned types, we need to do its bitwise
        // operations before handing off to native code using a ShortSeq
        ShortSeq seq = new ShortSeq(value.getMaximum());
        seq.setSize(value.size());
        for (int i = 0; i < value.size(); i++) {
            checkUnsignedShort(value.getInt(i));
            seq.set(i, (short) value.getInt(i));
        }

        set_short_seq(member_name, member_id, seq);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_float(String member_name, int member_id, float value) {
        int retCode;

        retCode =
            DDS_DynamicData_set_float(
                native_dynamic_data, member_name, member_id, value);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_float_array(
        String member_name,
        int member_id,
        float[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode =
            DDS_DynamicData_set_float_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_float_seq(
        String member_name,
        int member_id,
        FloatSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        float[] floatArray = (float[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode =
            DDS_DynamicData_set_float_seq(
                native_dynamic_data,
                member_name,
                member_id,
                floatArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_double(String member_name, int member_id, double value) {
        int retCode;

        retCode =
            DDS_DynamicData_set_double(
                native_dynamic_data, member_name, member_id, value);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_double_array(
        String member_name,
        int member_id,
        double[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode =
            DDS_DynamicData_set_double_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_double_seq(
        String member_name,
        int member_id,
        DoubleSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        double[] doubleArray = (double[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode =
            DDS_DynamicData_set_double_seq(
                native_dynamic_data,
                member_name,
                member_id,
                doubleArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_boolean(String member_name, int member_id, boolean value) {
        int retCode;

        retCode =
            DDS_DynamicData_set_boolean(
                native_dynamic_data, member_name, member_id, value);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_boolean_array(
        String member_name,
        int member_id,
        boolean[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode =
            DDS_DynamicData_set_boolean_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_boolean_seq(
        String member_name,
        int member_id,
        BooleanSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        boolean[] booleanArray = (boolean[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode =
            DDS_DynamicData_set_boolean_seq(
                native_dynamic_data,
                member_name,
                member_id,
                booleanArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_char(String member_name, int member_id, char value) {
        int retCode;

        TypeCode memberType = get_member_type(member_name, member_id);

        if (memberType != null
                && memberType.kind().equals(TCKind.TK_WCHAR)) {
            retCode = DDS_DynamicData_set_wchar(
                native_dynamic_data, member_name, member_id, value);

        } else {
            retCode = DDS_DynamicData_set_char(
                native_dynamic_data, member_name, member_id, value);
        }

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_char_array(
        String member_name,
        int member_id,
        char[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        TypeCode memberType = get_member_type(member_name, member_id);
        boolean isWcharContainer;
        try {
            isWcharContainer = memberType != null
                    && memberType.kind().equals(TCKind.TK_ARRAY)
                    && memberType.content_type().kind().equals(TCKind.TK_WCHAR);
        } catch (BadKind ex) {
            // Won't happen. Already checked the member type is an array
            isWcharContainer = false;
        }

        if (isWcharContainer) {
            retCode =
                DDS_DynamicData_set_wchar_array(
                    native_dynamic_data,
                    member_name,
                    member_id,
                    array,
                    length);

        } else {
            retCode =
                DDS_DynamicData_set_char_array(
                    native_dynamic_data,
                    member_name,
                    member_id,
                    array,
                    length);
        }
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_char_seq(
        String member_name,
        int member_id,
        CharSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        char[] charArray = (char[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        TypeCode memberType = get_member_type(member_name, member_id);
        boolean isWcharContainer;
        try {
            isWcharContainer = memberType != null
                    && memberType.kind().equals(TCKind.TK_SEQUENCE)
                    && memberType.content_type().kind().equals(TCKind.TK_WCHAR);
        } catch (BadKind ex) {
            // Won't happen. Already checked the member type is a sequence.
            isWcharContainer = false;
        }

        if (isWcharContainer) {
            retCode =
                    DDS_DynamicData_set_wchar_seq(
                        native_dynamic_data,
                        member_name,
                        member_id,
                        charArray,
                        length,
                        maxLength);

        } else {
            retCode =
                DDS_DynamicData_set_char_seq(
                    native_dynamic_data,
                    member_name,
                    member_id,
                    charArray,
                    length,
                    maxLength);
        }

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_byte(String member_name, int member_id, byte value) {
        int retCode;

        retCode = DDS_DynamicData_set_octet(
            native_dynamic_data, member_name, member_id, value);

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a value on the referenced object.
     *
     * This is identical to {@ref set_byte},
     * but the value is a short so that
     * "unsigned byte" can be represented in Java.
     **/
    public void set_uint8(
            String member_name,
            int member_id,
            short value) {
        checkUnsignedInt8(value);
        set_byte(member_name, member_id, (byte) value);
    }

    /**
     * Sets a value on the referenced object.
     *
     * This is identical to {@ref set_byte}; the name makes clear that
     * the value is signed.
     *
     * @see #set_uint8(java.lang.String, int, short)
     **/
    public void set_int8(
            String member_name,
            int member_id,
            byte value) {
        set_byte(member_name, member_id, value);
    }

    /**
     * Sets an array of values into the referenced object.
     **/
    public void set_byte_array(
        String member_name,
        int member_id,
        byte[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode = DDS_DynamicData_set_octet_array(
            native_dynamic_data,
            member_name,
            member_id,
            array,
            length);

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets an array of values into the referenced object.
     *
     * This is identical to {@ref set_byte_array},
     * but the signedness of the values has been clarified in the name of the method.
     **/
    public void set_int8_array(
            String member_name,
            int member_id,
            byte[] array) {
        set_byte_array(member_name, member_id, array);
    }

    /**
     * Sets an array of values into the referenced object.
     *
     * This is identical to {@ref set_byte_array},
     * but the values are in an array of short so that
     * "unsigned byte" can be represented in Java.
     *
     * @throws IllegalArgumentException If a value in the array is negative or
     * exceeds the maximum for an {@code unsigned byte}
     **/
    public void set_uint8_array(
            String member_name,
            int member_id,
            short[] array) {
        if (array == null) {
            set_byte_array(member_name, member_id, null);

        } else {
            // Since Java doesn't have unsigned types, we need to do its bitwise
            // operations before handing off to native code
            byte[] byteArray = new byte[array.length];

            for (int i = 0; i < array.length; i++) {
                checkUnsignedInt8(array[i]);
                byteArray[i] = (byte) array[i];
            }

            set_byte_array(member_name, member_id, byteArray);
        }
    }

    /**
     * Sets a collection of values into the referenced object.
     **/
    public void set_byte_seq(
        String member_name,
        int member_id,
        ByteSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        byte[] byteArray = (byte[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode = DDS_DynamicData_set_octet_seq(
            native_dynamic_data,
            member_name,
            member_id,
            byteArray,
            length,
            maxLength);

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a collection of values into the referenced object.
     *
     * This is identical to {@ref set_byte_seq},
     * but the signedness of the values has been clarified in the name of the method.
     **/
    public void set_int8_seq(
            String member_name,
            int member_id,
            ByteSeq value) {
        set_byte_seq(member_name, member_id, value);
    }

    /**
     * Sets a collection of values into the referenced object.
     *
     * This is identical to {@ref set_byte_seq},
     * but the values are in a {@code ShortSeq} so that
     * "unsigned byte" can be represented in Java.
     *
     * @throws IllegalArgumentException If a value in the sequence is negative
     * or exceeds the maximum for an {@code unsigned byte}
     **/
    public void set_uint8_seq(
            String member_name,
            int member_id,
            ShortSeq value) {
        check_for_null_argumentI(value);

        // Since Java doesn't have unsigned types, we need to do its bitwise
        // operations before handing off to native code using a ByteSeq
        ByteSeq byteSeq = new ByteSeq(value.getMaximum());
        byteSeq.setSize(value.size());
        // The loop bound is the target sequence's size, which equals value.size() set on the line
        // above.
        for (int i = 0; i < byteSeq.size(); i++) {
            checkUnsignedInt8(value.getShort(i));
            byteSeq.set(i, (byte) value.getShort(i));
        }

        set_byte_seq(member_name, member_id, byteSeq);
    }

    /*
     * Sets a value on the referenced object.
     */
    public void set_long(String member_name, int member_id, long value) {
        int retCode;

        retCode = DDS_DynamicData_set_longlong(
            native_dynamic_data, member_name, member_id, value);

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a value on the referenced object.
     *
     * This is identical to {@ref set_long set_long},
     * but the value is a BigInteger so that
     * "unsigned long" can be represented in Java.
     **/
    public void set_ulong(
            String member_name,
            int member_id,
            BigInteger value) {
        // compareTo returns only -1, 0 or 1, so these equality tests reject values above 2^64-1
        // and below zero. A null value throws NullPointerException.
        if (value.compareTo(_maxUnsignedLong) == 1) {
            throw new IllegalArgumentException(
                    "Value exceeds maximum value for unsigned long");
        }
        if (value.compareTo(BigInteger.ZERO) == -1) {
            throw new IllegalArgumentException(
                    "An unsigned long cannot be negative");
        }
        // For values from 2^63 to 2^64-1, longValue() keeps the low 64 bits, so the stored signed
        // long carries the same bit pattern. For example, 2^64-1 is stored as -1.
        set_long(member_name, member_id, value.longValue());
    }

    /*
     * Sets an array of values into the referenced object.
     */
    public void set_long_array(
        String member_name,
        int member_id,
        long[] array) {
        int retCode;
        int length = (array == null) ? 0 : array.length;

        retCode =
            DDS_DynamicData_set_longlong_array(
                native_dynamic_data,
                member_name,
                member_id,
                array,
                length);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets an array of values into the referenced object.
     *
     * This is identical to {@ref set_long_array},
     * but the values are in an array of BigInteger so that
     * "unsigned long" can be represented in Java.
     **/
    public void set_ulong_array(
            String member_name,
            int member_id,
            BigInteger[] array) {
        if (array == null) {
            set_long_array(member_name, member_id, null);

        } else {
            // Since Java doesn't have unsigned types, we need to do its bitwise
            // operations before handing off to native code
            long[] longArray = new long[array.length];

            for (int i = 0; i < array.length; i++) {
                checkUnsignedLongLong(array[i]);
                longArray[i] = array[i].longValue();
            }

            set_long_array(member_name, member_id, longArray);
        }
    }

    /*
     * Sets a collection of values into the referenced object.
     */
    public void set_long_seq(
        String member_name,
        int member_id,
        LongSeq value) {
        check_for_null_argumentI(value);

        int retCode;
        long[] longArray = (long[])value.getPrimitiveArray();
        int length = value.size();
        int maxLength = value.getMaximum();

        retCode =
            DDS_DynamicData_set_longlong_seq(
                native_dynamic_data,
                member_name,
                member_id,
                longArray,
                length,
                maxLength);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a collection of values into the referenced object.
     *
     * This is identical to {@ref set_long_seq set_long_seq},
     * but the values are arranged in a List so that
     * "unsigned long" can be represented in Java.
     **/
    public void set_ulong_seq(
            String member_name,
            int member_id,
            List<BigInteger> value) {
        check_for_null_argumentI(value);

        // Since Java doesn't have unsigned types, we need to do its bitwise
        // operations before handing off to native code using a LongSeq
        LongSeq longSeq = new LongSeq(value.size());
        longSeq.setSize(value.size());

        for (int i = 0; i < longSeq.size(); i++) {
            checkUnsignedLongLong(value.get(i));
            longSeq.set(i, value.get(i).longValue());
        }

        set_long_seq(member_name, member_id, longSeq);
    }

    /*
     * Sets value of a string member into the referenced object.
     */
    public void set_string(String member_name, int member_id, String value) {
        int retCode;


        TypeCode memberType = get_member_type(member_name, member_id);
        if (memberType != null
                && memberType.kind() == TCKind.TK_WSTRING) {

            // Null-terminated short[] for the native wstring
            short[] wstring = new short[value.length() + 1];
            char[] valueChars = value.toCharArray();
            for (int i = 0; i < valueChars.length; i++) {
                wstring[i] = (short) valueChars[i];
            }

            retCode = DDS_DynamicData_set_wstring(
                native_dynamic_data,
                member_name,
                member_id,
                wstring);
        } else {
            retCode = DDS_DynamicData_set_string(
                native_dynamic_data,
                member_name,
                member_id,
                value);
        }

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Sets a complex value on referenced object
     *
     * @see #get_complex_member
     *
     * @param member_name @b{in} the name of the complex-typed member that is being set.
     * @param member_id   @b{in} the identifier of the complex-typed member that is being set.
     * @param value       @b{in} the data that will be copied to the specified (sub)member.
     */
    public void set_complex_member(
        String member_name,
        int member_id,
        DynamicData value) {
        check_for_null_argumentI(value);

        int retCode = DDS_DynamicData_set_complex_member(
            native_dynamic_data,
            member_name,
            member_id,
            value.get_native_pointer());

        RETCODE_ERROR.check_return_codeI(retCode);
    }


    /**
     * Serializes this Dynamic Data object into a CDR buffer using the
     * given representation.
     *
     * Passing a null buffer only computes the number of bytes needed.
     *
     * @returns the number of bytes written to buffer
     */
    public int to_cdr_buffer(
        byte[] buffer,
        short representation) {

        // The length is reset so that a failed call cannot leak the previous call's count through
        // the shared out-parameter.
        _actualLength[0] = 0;

        int retcode =
            DDS_DynamicData_to_cdr_buffer_ex
            (native_dynamic_data,
             buffer,
            _actualLength,
             representation);

        RETCODE_ERROR.check_return_codeI(retcode);

        return _actualLength[0];
    }


    /*
     * Serializes a DynamicData into a byte array buffer using the default representation (-1)
     */
    public int to_cdr_buffer(byte[] buffer) {
        // -1 selects the native side's default data representation.
        return to_cdr_buffer(buffer, (short) -1);
    }

    /*
     * Deserializes from a CDR buffer and generates a DynamicData object
     */
    public void from_cdr_buffer(byte[] buffer) {
        check_for_null_argumentI(buffer);

        int retcode = DDS_DynamicData_from_cdr_buffer(native_dynamic_data, buffer);
        RETCODE_ERROR.check_return_codeI(retcode);
    }

    /*
     * Serializes a DynamicData into a ByteSeq using the desired representation
     */
    public void to_cdr_buffer(ByteSeq sequence, short representation) {
        check_for_null_argumentI(sequence);

        // This is a two-pass serialization. The first pass, with a null buffer, only measures the
        // encoded size. The sequence is then grown to at least that size, and the second pass
        // writes into its backing array.
        int bufferLength = to_cdr_buffer((byte[]) null,
                representation);

        // We must enlarge the ByteSeq if the maximum is too small. The
        // maximum may be 0 if the ByteSeq was just constructed.
        if (sequence.getMaximum() < bufferLength) {
            sequence.setMaximum(bufferLength);
        }
        sequence.setSize(bufferLength);

        to_cdr_buffer((byte[]) sequence.getPrimitiveArray(),
                representation);
    }

    
    /*
     * Serializes a DynamicData into a ByteSeq using the default representation (-1)
     */
    public void to_cdr_buffer(ByteSeq sequence) {
        to_cdr_buffer(sequence, (short) -1);
    }

    /*
     * Deserializes a CDR buffer, write the result into the DynamicData object.
     */
    public void from_cdr_buffer(ByteSeq sequence) {
        check_for_null_argumentI(sequence);

        // The whole backing array is handed over, not just size() elements. Any bytes past the
        // logical size are therefore passed to native code as well.
        from_cdr_buffer((byte[]) sequence.getPrimitiveArray());
    }

    /**
     * Convert the DynamicData to string.
     *
     * This method converts the DynamicData to a string, given the properties defined in the
     * PrintFormatProperty struct.
     *
     * @param property @b{in} The print format property object
     *
     * @return the converted string
     */
    public String to_string(PrintFormatProperty property) {
        String returnString = null;

        int[] retcode = ((DynamicDataRetcode)_retcode.get()).returnCode;

        check_for_null_argumentI(property);
        
        // The format kind is passed by its enum ordinal, so the order of the PrintFormatKind
        // constants must match what the native side expects.
        returnString = DDS_DynamicData_to_string(native_dynamic_data,
                property.kind.ordinal(),
                property.pretty_print,
                property.enum_as_int,
                property.include_root_elements,
                retcode);
        
        RETCODE_ERROR.check_return_codeI(retcode[0]);

        return returnString;
    }
    
    /*
     * Convenience method which creates a default PrintFormatProperty, and calls the
     * other to_string()
     */
    public String to_string() {
        PrintFormatProperty property = new PrintFormatProperty();
        return to_string(property);
    }

    /**
     * The from_string() method sets the values of a DynamicData object from a string using the
     * specified format kind.
     *
     * @exception RETCODE_BAD_PARAMETER if an argument is null
     *
     * @param str The string to convert from.
     * @param format_kind The PrintFormatKind of the string.
     */
    public void from_string(String str, PrintFormatKind format_kind) {
        check_for_null_argumentI(str);
        check_for_null_argumentI(format_kind);
        
        // As in to_string, the format is sent as its ordinal.
        int retcode = DDS_DynamicData_from_string(
                native_dynamic_data, str, format_kind.ordinal());
        RETCODE_ERROR.check_return_codeI(retcode);
    }
    
    /*
     * Convenience method which calls from_string(String str, PrintFormatKind format_kind)
     * with PrintFormatKind = JSON_PRINT_FORMAT
     */
    public void from_string(String str) {
        from_string(str, PrintFormatKind.JSON_PRINT_FORMAT);
    }

    /**
     * This copies into this object from the given native sample. push_to_nativeI is the reverse
     * direction. Both reject a zero handle on either side.
     */
    void pull_from_nativeI(long native_data) {
        copy_native(native_dynamic_data, native_data);
    }

    void push_to_nativeI(long native_data) {
        copy_native(native_data, native_dynamic_data);
    }

    protected long get_native_pointer() {
        return native_dynamic_data;
    }


    protected void clear_native_pointer() {
        // Only objects built through the package-private DynamicData(long) constructor may drop
        // their handle. Zeroing the pointer of a self-created object would make delete() skip
        // DDS_DynamicData_delete, so the native sample would never be freed.
        if (!_created_by_factory) {
            throw new IllegalStateException("can't clear pointer: memory leak");
        }
        native_dynamic_data = 0;
    }
    
    /**
     * delete() is idempotent because each handle is zeroed after release. A finalizer run after an
     * explicit delete() therefore frees nothing twice.
     */
    protected void finalize() throws Throwable {
        delete();

        super.finalize();
    }

    /**
     * Constructs a Dynamic Data object
     * <p>
     * The Dynamic Data object constructed as a result of calling this operation is not bound
     * to any type, which means that it can be used neither for writing nor reading data
     * samples. The only operation that can be performed on a Dynamic Data object constructed
     * in this manner is 'bind_type'. Once the Dynamic Data object has been bound to a type, it
     * can be used for reading and writing data.
     * </p>
     *
     */
    public DynamicData() {
        this(null, PROPERTY_DEFAULT);
    }
    
    public DynamicData(TypeCode type, DynamicDataProperty_t property) {
        // The native sample is created before the private constructor runs. A null type yields an
        // unbound sample that can only be bound later.
        this(create_native_dynamic_data(type, property), false);
        // The TypeCode is cached here, so get_type() does not rebuild a Java TypeCode from native
        // for objects created with a type.
        _typeCode = type;
    }
    
    /**
     * Constructs a DynamicData object based on another one
     * <p>
     * The newly constructed Dynamic Data object will be an
     * exact duplicate (or deep copy) of the existing Dynamic Data object, except the property
     * QoS which will have the default values.
     * </p>
     *
     * @see #copy
     *
     * @param other @b{in}
     *        The original Dynamic Data object
     */
    public DynamicData(DynamicData other) {
        // The copy constructor binds to the other object's type first and then copies from it. If
        // the copy throws, this half-built object is deleted before the exception is rethrown, so
        // its native memory is not orphaned.
        this(other.get_type(), PROPERTY_DEFAULT);

        try {

            copy_from(other);

        } catch (RuntimeException rex) {
            delete();
            throw rex;
        }
    }
    
    DynamicData(long native_dynamic_data) {
        this(native_dynamic_data, true);
    }
    
    /**
     * Every constructor ends here. A zero native handle is refused before any field is set, so a
     * live object always holds a nonzero native_dynamic_data. If either helper allocation fails,
     * delete() frees whatever was obtained before the exception propagates, so a half-built object
     * leaks nothing.
     */
    private DynamicData(long native_dynamic_data, boolean created_by_factory) {
        if (native_dynamic_data == 0) {
            throw new IllegalStateException("null native dynamic data");
        }
        _typeCode = null;
        this.native_dynamic_data = native_dynamic_data;
        this._created_by_factory = created_by_factory;
        try {
            native_dynamic_data_info = DDS_DynamicData_info_new();
            native_dynamic_data_member_info = DDS_DynamicData_member_info_new();
            if (native_dynamic_data_info == 0 || native_dynamic_data_member_info == 0) {
                throw new RETCODE_OUT_OF_RESOURCES("unable to allocate DynamicDataInfo or DynamicDataMemberInfo");
            }
        } catch (RuntimeException rex) {
            delete();
            throw rex;
        }
    }

    private static long create_native_dynamic_data(
        TypeCode type_code, DynamicDataProperty_t property) {
        long native_dynamic_data = 0;

        if (type_code != null) {
            native_dynamic_data = DDS_DynamicData_new(
                type_code.get_native_typecode(),
                property.buffer_initial_size,
                property.buffer_max_size,
                property.buffer_max_size_increment,
                property.getStringCharacterEncodingAsInt());
        } else {
            native_dynamic_data = DDS_DynamicData_new(
                0,
                property.buffer_initial_size,
                property.buffer_max_size,
                property.buffer_max_size_increment,
                property.getStringCharacterEncodingAsInt());
        }

        if (native_dynamic_data == 0) {
            throw new RETCODE_ERROR();
        }

        return native_dynamic_data;
    }

    /**
     * Both handles are checked against zero before the native copy, so a deleted object fails here
     * instead of inside native code.
     */
    private static void copy_native(long dst, long src) {
        AbstractNativeObject.check_for_zeroI(dst);
        AbstractNativeObject.check_for_zeroI(src);
        int result = DDS_DynamicData_copy(dst, src);
        RETCODE_ERROR.check_return_codeI(result);
    }

    /**
     * This rethrows the shared NULL_ARGUMENT exception for a null argument.
     */
    private final void check_for_null_argumentI(Object arg) {
        if (arg == null) {
            Utilities.rethrow(NULL_ARGUMENT);
        }
    }

    /**
     * Interprets the bits of a long as an unsigned 64-bit value.
     */
    private static BigInteger toUnsignedBigInteger(long i) {
        // Non-negative values map directly. A negative long is rebuilt as the sum of its two
        // 32-bit halves, each read as unsigned. For example, -1 gives 0xFFFFFFFF * 2^32 +
        // 0xFFFFFFFF = 18446744073709551615.
        if (i >= 0L) {
            return BigInteger.valueOf(i);
        }
        int upper = (int) (i >>> 32);
        int lower = (int) i;
        return BigInteger.valueOf(Integer.toUnsignedLong(upper)).shiftLeft(32)
                .add(BigInteger.valueOf(Integer.toUnsignedLong(lower)));
    }

    /**
     * Throws an IllegalArgumentException if unsignedByte is greater than 255
     * or less than 0
     */
    private static void checkUnsignedInt8(short unsignedByte) {
        // The valid range is 0 to 255 inclusive.
        if (unsignedByte > 255) {
            throw new IllegalArgumentException(
                    "Value exceeds maximum value for unsigned int8");
        }
        if (unsignedByte < 0) {
            throw new IllegalArgumentException(
                    "An unsigned int8 cannot be negative");
        }
    }

    /**
     * Throws an IllegalArgumentException if unsignedShort is greater than 65535
     * or less than 0
     */
    private static void checkUnsignedShort(int unsignedShort) {
        // The valid range is 0 to 65535 inclusive.
        if (unsignedShort > 65535) {
            throw new IllegalArgumentException(
                    "Value exceeds maximum value for unsigned short");
        }
        if (unsignedShort < 0) {
            throw new IllegalArgumentException(
                    "An unsigned short cannot be negative");
        }
    }

    /**
     * Throws an IllegalArgumentException if unsignedInt is greater than 4294967295
     * or less than 0
     */
    private static void checkUnsignedLong(long unsignedInt) {
        // The valid range is 0 to 4294967295 (2^32-1) inclusive.
        if (unsignedInt > 4294967295L) {
            throw new IllegalArgumentException(
                    "Value exceeds maximum value for unsigned int");
        }
        if (unsignedInt < 0) {
            throw new IllegalArgumentException(
                    "An unsigned int cannot be negative");
        }
    }

    /**
     * Throws an IllegalArgumentException if unsignedLongLong is greater than 18446744073709551615
     * or less than 0
     */
    private static void checkUnsignedLongLong(BigInteger unsignedLongLong) {
        if (unsignedLongLong.compareTo(_maxUnsignedLong) > 0) {
            throw new IllegalArgumentException(
                    "Value exceeds maximum value for unsigned long");
        }
        if (unsignedLongLong.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException(
                    "An unsigned long cannot be negative");
        }
    }

    /* JNI Method */
    private static native long DDS_DynamicData_new(
        long type_code,
        int buffer_initial_size,
        int buffer_max_size,
        int buffer_max_size_increment,
        int string_character_encoding);

    /**  result: Ref_pointer (DynamicData_info) */
    private static native long DDS_DynamicData_info_new();

    /**  result: Ref_pointer (DynamicData_member_info) */
    private static native long DDS_DynamicData_member_info_new();
    
    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native void DDS_DynamicData_delete(long native_dynamic_data);
    
    /**  info: Ref_pointer (DynamicData_info) */
    private static native void DDS_DynamicData_info_delete(long native_info);

    /**  member_info: Ref_pointer (DynamicData_member_info) */
    private static native void DDS_DynamicData_member_info_delete(long native_member_info);
    
    /**  a: Ref_pointer (DynamicData)  b: Ref_pointer (DynamicData) */
    private static native boolean DDS_DynamicData_equal(
        long native_dynamic_data,
        long other_native_dynamic_data);
    
    /**  src: Ref_pointer (DynamicData)  dst: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_copy(long dst, long src);
    
    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_clear_all_members(
        long native_dynamic_data);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_clear_nonkey_members(
        long native_dynamic_data);

    private static native int DDS_DynamicData_clear_member(
        long native_dynamic_data,
        String member_name,
        int member_id);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_clear_optional_member(
        long native_dynamic_data,
        String member_name,
        int member_id);
        
    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_compact(long native_dynamic_data);

    private static native int DDS_DynamicData_print(
        long native_dynamic_data,
        String path,
        int indent);
    
    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_get_serialized_size(
        long native_dynamic_data);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_bind_type(
        long native_dynamic_data,
        long native_type_code);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_unbind_type(long native_dynamic_data);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_bind_complex_member(
        long native_dynamic_data,
        long value_out,
        String member_name,
        int member_id);

    private static native int DDS_DynamicData_unbind_complex_member(
        long native_dynamic_data,
        long value);

    private static native long DDS_DynamicData_get_type(
        long native_dynamic_data);
    
    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_get_type_kind(
        long native_dynamic_data);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native int DDS_DynamicData_get_member_count(
        long native_dynamic_data);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native boolean DDS_DynamicData_member_exists(
        long native_dynamic_data,
        String member_name,
        int member_id);
    
    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native boolean DDS_DynamicData_member_exists_in_type(
        long native_dynamic_data,
        String member_name,
        int member_id);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native long DDS_DynamicData_get_member_type(
        long native_dynamic_data, String member_name, int member_id);

    /**  dynamic_data: Ref_pointer (DynamicData) */
    private static native boolean DDS_DynamicData_is_member_key(
        long native_dynamic_data,
        String member_name,
        int member_id);

    private static native boolean DDS_DynamicData_is_zero_copy_supported(
        long native_dynamic_data);

    private static native int DDS_DynamicData_get_hashcodeI(
        long native_dynamic_data);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_long(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);
   
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_long_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_long_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        int[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native short DDS_DynamicData_get_short(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_short_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        short[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_short_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        short[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native float DDS_DynamicData_get_float(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_float_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        float[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_float_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        float[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native double DDS_DynamicData_get_double(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_double_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        double[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_double_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        double[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native boolean DDS_DynamicData_get_boolean(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_boolean_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        boolean[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_boolean_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        boolean[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native char DDS_DynamicData_get_char(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native char DDS_DynamicData_get_wchar(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_char_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_wchar_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_char_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        char[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_wchar_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        char[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native byte DDS_DynamicData_get_octet(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_octet_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        byte[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_octet_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        byte[] array,
        int length,
        int max_length);
        
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native long DDS_DynamicData_get_longlong(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_longlong_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        long[] array,
        int length,
        int[] actual_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_longlong_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        Object seq,
        long[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native String DDS_DynamicData_get_string(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_complex_member(
        long native_dynamic_data,
        long value_out,
        String member_name,
        int member_id);

    private static native short[] DDS_DynamicData_get_wstring(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] retcode);
        
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_long(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int value);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_long_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_long_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        int[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_short(
        long native_dynamic_data,
        String member_name,
        int member_id,
        short value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_short_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        short[] array,
        int length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_short_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        short[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_float(
        long native_dynamic_data,
        String member_name,
        int member_id,
        float value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_float_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        float[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_float_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        float[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_double(
        long native_dynamic_data,
        String member_name,
        int member_id,
        double value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_double_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        double[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_double_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        double[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_boolean(
        long native_dynamic_data,
        String member_name,
        int member_id,
        boolean value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_boolean_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        boolean[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_boolean_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        boolean[] array,
        int length,
        int max_length);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_char(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char value);

   /**  dynamic_data: Ref_pointer (DynamicData), Out */
   private static native int DDS_DynamicData_set_wchar(
       long native_dynamic_data,
       String member_name,
       int member_id,
       char value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_char_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_wchar_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_char_warray(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_wchar_warray(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_char_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_wchar_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        char[] array,
        int length,
        int max_length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_octet(
        long native_dynamic_data,
        String member_name,
        int member_id,
        byte value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_octet_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        byte[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_octet_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        byte[] array,
        int length,
        int max_length);
        
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_longlong(
        long native_dynamic_data,
        String member_name,
        int member_id,
        long value);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_longlong_array(
        long native_dynamic_data,
        String member_name,
        int member_id,
        long[] array,
        int length);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_set_longlong_seq(
        long native_dynamic_data,
        String member_name,
        int member_id,
        long[] array,
        int length,
        int max_length);
    
    private static native int DDS_DynamicData_set_string(
        long native_dynamic_data,
        String member_name,
        int member_id,
        String value);

    private static native int DDS_DynamicData_set_wstring(
        long native_dynamic_data,
        String member_name,
        int member_id,
        short[] value);

    private static native int DDS_DynamicData_set_complex_member(
        long native_dynamic_data,
        String member_name,
        int member_id,
        long value);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native void DDS_DynamicData_get_info(
        long native_dynamic_data,
        long native_info);
    
    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_member_info(
        long native_dynamic_data,
        long native_member_info,
        String member_name,
        int member_id);

    /**  dynamic_data: Ref_pointer (DynamicData), Out */
    private static native int DDS_DynamicData_get_member_info_by_index(
        long native_dynamic_data,
        long native_member_info,
        int index);

    private static native int DDS_DynamicData_to_cdr_buffer(
        long native_dynamic_data,
        byte[] buffer,
        int[] actual_length);
    
    private static native int DDS_DynamicData_to_cdr_buffer_ex(
        long native_dynamic_data,
        byte[] buffer,
        int[] actual_length,
        short representation);

    private static native int DDS_DynamicData_from_cdr_buffer(
        long native_dynamic_data,
        byte[] buffer);

    private static native String DDS_DynamicData_to_string(
        long native_dynamic_data,
        int format_kind,
        boolean pretty_print,
        boolean enum_as_int,
        boolean include_root_elements,
        int[] retcode);
    
    private static native int DDS_DynamicData_from_string(
        long native_dynamic_data,
        String str,
        int format_kind);
}
