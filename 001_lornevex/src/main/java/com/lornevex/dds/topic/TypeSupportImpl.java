package com.lornevex.dds.topic;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BooleanHolder;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.NativeObject;
import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderDelegateImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.NativeInterface;
import com.lornevex.dds.util.Sequence;
import com.lornevex.dds.util.Utilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must implement data creation, copying, size bounds, serialize, deserialize_sample,
 * skip and the writer and reader factories; the key-related hooks default to writing nothing,
 * returning 0 or returning null.
 */
public abstract class TypeSupportImpl implements TypeSupport {

    /**
     * Per-thread drop flag handed to deserialize and deserialize_key by deserializeI and
     * deserialize_keyI; one holder is reused for every call on a thread, so its value is reset
     * from the native drop_sample argument on each call that supplies one.
     */
    private static ThreadLocal ThreadDropSample = new ThreadLocal() {
        protected synchronized Object initialValue() {
          return new BooleanHolder();
        }
    };

    /**
     * One shared exception instance, rethrown by create_native_data_typeI whenever the native peer
     * returns a zero plugin handle.
     */
    protected static final RuntimeException CANT_CREATE_NATIVE_TYPE_PLUGIN;
    static {
        CANT_CREATE_NATIVE_TYPE_PLUGIN = new RETCODE_ERROR(
            "unable to initialize type plugin");

        // Runs once when the class is initialized, so the native libraries are loaded before any
        // of the native methods declared below can be called.
        NativeInterface.getInstance().loadNativeLibraries();
    }

    /**
     * Four-char plugin versions handed one char at a time to TypeSupportNativePeer_new; an empty
     * version given to the constructor is replaced by PLUGIN_VERSION_2_0.
     */
    protected static final char[] PLUGIN_VERSION_1_0 = {1, 0, 0, 0};
    protected static final char[] PLUGIN_VERSION_1_1 = {1, 1, 0, 0};
    protected static final char[] PLUGIN_VERSION_2_0 = {2, 0, 0, 0};

    /**
     * Each call returns a new reader delegate bound to this type support.
     */
    public DataReaderDelegate create_delegateI(){
        return new DataReaderDelegateImpl(this);
    }

    /**
     * The base type keeps no native object of its own, so the handle is 0 and
     * destroy_native_objectI has nothing to free.
     */
    public long create_native_objectI() {
        return 0;
    }

    public void destroy_native_objectI(long peer) {
    }

    public long create_native_bufferI()
    {
        // The buffer is sized from the clamped maximum sample size with the encapsulation header
        // counted, CDR_NATIVE encapsulation and alignment 0; if the type's bound throws
        // RETCODE_ERROR the wrapper returns 1, so the buffer is then 1 byte.
        long bufferSize = get_serialized_sample_max_sizeI(null, /* endpoint_data */
                                         true,
                                         CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE,
                                         0);
	// get_typePluginI may create the native type plugin here on first use.
	return TypeSupportNativePeer_create_native_buffer(get_typePluginI(), (int)bufferSize);
    }

    public void destroy_native_bufferI(long peer)
    {
        // A zero peer means no buffer was created, so nothing is passed to the native side.
        if(peer != 0) {
            TypeSupportNativePeer_destroy_native_buffer(get_typePluginI(), peer);
        }
    }

    public abstract Object create_data();

    public abstract Class get_type();

    /**
     * Wraps a new sample in an ObjectHolder; that holder is the handle later given back to
     * destroy_dataI, serializeI and the deserialize entry points. The holder is returned even when
     * create_data yields null.
     */
    public Object create_dataI()
    {
        ObjectHolder sampleHolder = null;
	    sampleHolder = new ObjectHolder();
	    sampleHolder.value = create_data();

	    return sampleHolder;

    }

    /**
     * The endpoint data is ignored here; deserialize_sequence_common uses this overload when it
     * has to grow a sequence.
     */
    public Object create_data(Object endpoint_data)
    {
        return create_data();
    }

    /**
     * Unlike the no-argument form, a null sample from create_data(endpoint_data) yields null
     * instead of a holder wrapping null.
     */
    public Object create_dataI(Object endpoint_data)
    {
        ObjectHolder sampleHolder = null;

        sampleHolder = new ObjectHolder();
	    sampleHolder.value = create_data(endpoint_data);

        if (sampleHolder.value == null) {
            return null;
        }
	    return sampleHolder;
    }

    public Object create_java_type_instance()
    {
        return create_data();
    }

    public abstract void destroy_data(Object data);

    /**
     * The argument must be an ObjectHolder or null; a null handle is ignored, otherwise the
     * wrapped sample goes to destroy_data.
     */
    public void destroy_dataI(Object data)
    {
        ObjectHolder sampleHolder = null;

	    sampleHolder = (ObjectHolder)data;

        if (sampleHolder != null) {
	        destroy_data(sampleHolder.value);
        }
        
    }

    /**
     * Both create_key overloads return null and destroy_key does nothing, so
     * create_java_key_instance also yields null unless a subclass overrides create_key().
     */
    protected Object create_key()
    {
        return null;
    }

    protected Object create_key(Object endpoint_data)
    {
        return null;
    }

    public Object create_java_key_instance()
    {
        return create_key();
    }

    protected void destroy_key(Object key)
    {
    }

    public abstract Object copy_data(Object destination, Object source);

    /**
     * Same contract as copy_data; whatever copy_data returns is passed straight back.
     */
    public Object copy_sample(Object destination, Object source)
    {
        return copy_data(destination, source);
    }

    public abstract long get_serialized_sample_max_size(Object endpoint_data,
    	                                                boolean include_encapsulation,
    	                                                short encapsulation_id,
							                            long alignment);

    public abstract long get_serialized_sample_min_size(Object endpoint_data,
    	                                                boolean include_encapsulation,
    	                                                short encapsulation_id,
							                            long alignment);

    /**
     * The sample is ignored here, so the exact size defaults to the maximum bound; a subclass
     * whose sizes vary per sample overrides this to get tighter buffers.
     */
    public long get_serialized_sample_size(Object endpoint_data,
    	                                   boolean include_encapsulation,
    	                                   short encapsulation_id,
							               long alignment,
                                           Object sample)
    {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, encapsulation_id, alignment);
    }

    /**
     * Returns 0 unless a keyed subclass overrides it; the same holds for the key-hash bound below.
     */
    public long get_serialized_key_max_size(Object endpoint_data,
                                            boolean include_encapsulation,
    	                                    short encapsulation_id,
							                long alignment)
    {
        return 0;
    }

    public long get_serialized_key_for_keyhash_max_size(
                                            Object endpoint_data,
                                            boolean include_encapsulation,
    	                                    short encapsulation_id,
							                long alignment)
    {
        return 0;
    }

    /**
     * Narrows the long bound to the int the native side takes. Results above MAX_SAMPLE_SIZE and
     * any ArithmeticException become MAX_SAMPLE_SIZE, and a RETCODE_ERROR becomes 1; for example a
     * bound of 3,000,000,000 comes back as 2,147,482,623. Other values are narrowed with a plain
     * int cast. The four wrappers below follow the same rules.
     */
    public int get_serialized_sample_max_sizeI(Object endpoint_data,
                                               boolean include_encapsulation,
                                               short encapsulation_id,
                                               int alignment)
    {
        long serializeSampleMaxSize;

        try {
            serializeSampleMaxSize = get_serialized_sample_max_size(endpoint_data,
                                               include_encapsulation,
                                               encapsulation_id,
                                               alignment);
            if (serializeSampleMaxSize > MAX_SAMPLE_SIZE) {
                return MAX_SAMPLE_SIZE;
            }
        } catch (ArithmeticException ex) {
            return MAX_SAMPLE_SIZE;
        } catch (RETCODE_ERROR ex) {
            return 1;
        }
        return (int)serializeSampleMaxSize;
    }

    /**
     * Same clamping as get_serialized_sample_max_sizeI, applied to the minimum bound.
     */
    public int get_serialized_sample_min_sizeI(Object endpoint_data,
                                               boolean include_encapsulation,
                                               short encapsulation_id,
                                               int alignment)
    {
        long serializeSampleMinSize;

        try {
            serializeSampleMinSize = get_serialized_sample_min_size(endpoint_data,
                                               include_encapsulation,
                                               encapsulation_id,
                                               alignment);
            if (serializeSampleMinSize > MAX_SAMPLE_SIZE) {
                return MAX_SAMPLE_SIZE;
            }
        } catch (ArithmeticException ex) {
            return MAX_SAMPLE_SIZE;
        } catch (RETCODE_ERROR ex) {
            return 1;
        }
        return (int)serializeSampleMinSize;
    }

    /**
     * The sample may arrive wrapped in an ObjectHolder, so it is unwrapped before the
     * type-specific size is asked for; the result is clamped like the other wrappers.
     */
    public int get_serialized_sample_sizeI(Object endpoint_data,
                                           boolean include_encapsulation,
                                           short encapsulation_id,
                                           int alignment,
                                           Object sample)
    {
        long serializeSampleSize;

        try {
            if(sample != null && sample instanceof ObjectHolder) {
                sample = ((ObjectHolder)sample).value;
            }
            serializeSampleSize = get_serialized_sample_size(endpoint_data,
                                                     include_encapsulation,
                                                     encapsulation_id,
                                                     alignment,
                                                     sample);
            if (serializeSampleSize > MAX_SAMPLE_SIZE) {
                return MAX_SAMPLE_SIZE;
            }
        } catch (ArithmeticException ex) {
            return MAX_SAMPLE_SIZE;
        } catch (RETCODE_ERROR ex) {
            return 1;
        }
        return (int)serializeSampleSize;
    }

    /**
     * Key-size counterpart of the sample wrappers; with the default key bound of 0 it returns 0.
     */
    public int get_serialized_key_max_sizeI(Object endpoint_data,
                                            boolean include_encapsulation,
                                            short encapsulation_id,
                                            int alignment)
    {
        long serializeKeyMaxSize;

        try {
            serializeKeyMaxSize = get_serialized_key_max_size(endpoint_data,
                                               include_encapsulation,
                                               encapsulation_id,
                                               alignment);
            if (serializeKeyMaxSize > MAX_SAMPLE_SIZE) {
                return MAX_SAMPLE_SIZE;
            }
        } catch (ArithmeticException ex) {
            return MAX_SAMPLE_SIZE;
        } catch (RETCODE_ERROR ex) {
            return 1;
        }
        return (int)serializeKeyMaxSize;
    }

    /**
     * Same clamping for the key-hash key bound, which also defaults to 0.
     */
    public int get_serialized_key_for_keyhash_max_sizeI(Object endpoint_data,
                                            boolean include_encapsulation,
                                            short encapsulation_id,
                                            int alignment)
    {
        long serializeKeyMaxSize;

        try {
            serializeKeyMaxSize =
                get_serialized_key_for_keyhash_max_size(endpoint_data,
                            include_encapsulation,
                            encapsulation_id,
                            alignment);
            if (serializeKeyMaxSize > MAX_SAMPLE_SIZE) {
                return MAX_SAMPLE_SIZE;
            }
        } catch (ArithmeticException ex) {
            return MAX_SAMPLE_SIZE;
        } catch (RETCODE_ERROR ex) {
            return 1;
        }
        return (int)serializeKeyMaxSize;
    }

    /**
     * Maximum size of array_length elements of this type starting at current_alignment, each
     * element serialized without its own encapsulation header.
     */
    public final long get_array_max_size_serialized(Object endpoint_data,
                                                    long current_alignment,
                                                    long array_length,
                                                    short final_encapsulation)
    {
        return get_array_size_serialized(endpoint_data,
                                  current_alignment,
                                  array_length,
                                  ARRAY_MAX_SIZE_METHOD,
                                  final_encapsulation);
    }

    /**
     * Sums element sizes of the chosen method (max, min or key; any other value falls to max)
     * without asking for every element's size. The shortcut treats an element's size as a function
     * of its start offset modulo 8 only: the first loop records, per residue, the element index
     * and running total where it was first seen, then whole cycles are multiplied out and the tail
     * is summed one element at a time.
     */
    public final long get_array_size_serialized(Object endpoint_data,
                                         long current_alignment,
                                         long array_length,
                                         short method,
                                         short final_encapsulation)
    {
        // align[r] holds the index of the first element that started at residue r, or -1 if none
        // yet; sizeAlign[r] holds the running total at that point.
        long align[] = new long[8];
        long sizeAlign[] = new long[8];
        long i = 0;
        long addSize = 0;
        long j;

        // Initialize the alignment array.
        for (j = 0; j < 8; j++) {
            align[(int)j] = -1;
            sizeAlign[(int)j] = 0;
        }

        /* Calculate the size of each element until find a repeating alignment.
         */
        i = 0;
        // Residue of the starting offset; the for update recomputes it from the running total
        // after each element, so on exit it holds the first residue seen twice.
        int alignment = (int)(current_alignment % 8L);
        for (;
             align[alignment] < 0 && i < array_length;
             i++, alignment = (int)((current_alignment + addSize) % 8L)) {

            align[alignment] = i;
            sizeAlign[alignment] = addSize;

            switch (method) {
                case ARRAY_MIN_SIZE_METHOD:
                    addSize += get_serialized_sample_min_size(endpoint_data,
                                                              false,
                                                              final_encapsulation,
                                                              (current_alignment + addSize));
                    break;
                case ARRAY_KEY_SIZE_METHOD:
                    addSize += get_serialized_key_max_size(endpoint_data,
                                                              false,
                                                              final_encapsulation,
                                                              current_alignment + addSize);
                    break;
                case ARRAY_MAX_SIZE_METHOD:
                default:
                    addSize += get_serialized_sample_max_size(endpoint_data,
                                                              false,
                                                              final_encapsulation,
                                                              (current_alignment + addSize));
                    break;
            }
        }

        // Reached only when a residue repeated before the end. Example with current_alignment 0,
        // array_length 10 and every element 6 bytes: residues 0, 6, 4, 2 are recorded and residue
        // 0 repeats at i = 4 with addSize 24, so a cycle is 4 elements and 24 bytes; (10 - 4) / 4
        // gives one full cycle, raising addSize to 48 and i to 8, and the last loop adds two
        // elements for a total of 60.
        if(i < array_length) {
            long fullLoopElementsNum;
            long fullLoopSerializedSize;
            long fullLoopsNum;

            // The cycle length is at least 1 because align[alignment] was recorded at an earlier
            // index, so the division below never divides by zero.
            fullLoopElementsNum = i - align[alignment];
            fullLoopSerializedSize = addSize - sizeAlign[alignment];
            fullLoopsNum = (array_length - i) / fullLoopElementsNum;
            addSize += (fullLoopSerializedSize * fullLoopsNum);

            i += (fullLoopElementsNum * fullLoopsNum);
        }


        // Calculate the rest of the elements.
        for(; i < array_length; i++) {
            // Sums the leftover elements that do not make a full cycle, or all remaining ones when
            // no residue repeated, each at its actual running offset.
            switch (method) {
                case ARRAY_MIN_SIZE_METHOD:
                    addSize += get_serialized_sample_min_size(endpoint_data,
                                                              false,
                                                              final_encapsulation,
                                                              current_alignment + addSize);
                    break;
                case ARRAY_KEY_SIZE_METHOD:
                    addSize += get_serialized_key_max_size(endpoint_data,
                                                              false,
                                                              final_encapsulation,
                                                              current_alignment + addSize);
                    break;
                case ARRAY_MAX_SIZE_METHOD:
                default:
                    addSize += get_serialized_sample_max_size(endpoint_data,
                                                              false,
                                                              final_encapsulation,
                                                              current_alignment + addSize);
                    break;
            }
        }

        return addSize;
    }

    /**
     * Fixes the encapsulation to CDR_NATIVE.
     */
    public final long get_array_max_size_serialized(Object endpoint_data,
                                             long current_alignment,
                                             long array_length)
    {
        return get_array_size_serialized(endpoint_data,
                                  current_alignment,
                                  array_length,
                                  ARRAY_MAX_SIZE_METHOD,
                                  CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE);
    }

    /**
     * Fixes the encapsulation to CDR_NATIVE while keeping the caller's method selector.
     */
    public final long get_array_size_serialized(Object endpoint_data,
                                         long current_alignment,
                                         long array_length,
                                         short method)
    {
        return get_array_size_serialized(endpoint_data,
                                  current_alignment,
                                  array_length,
                                  method,
                                  CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE);
    }

    /**
     * CDR_NATIVE shortcut for the maximum sequence size.
     */
    public final long get_sequence_max_size_serialized(Object endpoint_data,
                                                       long current_alignment,
                                                       long sequenceMaxLength)
    {
        return get_sequence_max_size_serialized(endpoint_data,
                                         current_alignment,
                                         sequenceMaxLength,
                                         CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE);
    }

    /**
     * CDR_NATIVE shortcut for the exact size of a given sequence.
     */
    public final long get_sequence_serialized_size(Object endpoint_data,
                                                   long current_alignment,
                                                   Sequence seq)
    {
        return get_sequence_serialized_size(endpoint_data,
                                     current_alignment,
                                     seq,
                                     CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE);
    }

    /**
     * Bound for a sequence of up to sequenceMaxLength elements: the length-prefix size reported
     * for current_alignment, plus the array bound of that many elements starting right after the
     * prefix.
     */
    public final long get_sequence_max_size_serialized(Object endpoint_data,
                                                long current_alignment,
                                                long sequenceMaxLength,
                                                short final_encapsulation)
    {
        int seqLengthSize;
        seqLengthSize =
         CdrPrimitiveType.get_cdr1PrimitiveType().getIntMaxSizeSerialized(current_alignment);

        return seqLengthSize +
               get_array_size_serialized(endpoint_data,
                                  current_alignment + seqLengthSize,
                                  sequenceMaxLength,
                                  ARRAY_MAX_SIZE_METHOD,
                                  final_encapsulation);
    }

    /**
     * Exact size of seq: the length prefix, measured at the alignment the endpoint data maps
     * current_alignment to, followed by each element's get_serialized_sample_size at its running
     * offset. endpoint_data must be a DefaultEndpointData; null or another class fails at the
     * cast.
     */
    public final long get_sequence_serialized_size(Object endpoint_data,
                                                   long current_alignment,
                                                   Sequence seq,
						   short final_encapsulation)
    {
        long seqSize = seq.size();
        long seqLengthSize = CdrPrimitiveType.get_cdr1PrimitiveType()
          .getIntMaxSizeSerialized(((DefaultEndpointData)endpoint_data).getAlignment(current_alignment));

        // seqLengthSize doubles as the running total, so each element is sized at
        // current_alignment plus everything counted before it.
        for (long i = 0; i < seqSize; i ++) {
            seqLengthSize = seqLengthSize + get_serialized_sample_size(endpoint_data,
                                                               false,
                                                               final_encapsulation,
                                                               seqLengthSize + current_alignment,
                                                               seq.get((int)i));
        }

        return seqLengthSize;
    }

    /**
     * Writes one sample into a CDR stream and copies the bytes into nativeBuffer: the sample is
     * unwrapped from its ObjectHolder, the stream is reset with a capacity hint, serialize does
     * the type-specific writing, and the value flushToNative reports is returned.
     */
    public final int serializeI(Object endpoint_data,
                                Object src,
                                CdrOutputStream dst,
                                boolean serialize_encapsulation,
                                short encapsulation_id,
                                boolean serialize_sample,
                                Object endpoint_plugin_qos,
                                boolean setDirty,
                                long nativeBuffer,
                                int remainderInNativeBuffer,
                                int serializedSampleSize)
    {
        int bufferSize = remainderInNativeBuffer;
        // Holders from create_dataI are unwrapped; bare samples are accepted as they are.
        if (src != null && src instanceof ObjectHolder) {
            src = ((ObjectHolder)src).value;
        }

        // A serializedSampleSize of -1 means the caller did not size the sample, so the exact size
        // with encapsulation is computed here; otherwise remainderInNativeBuffer is the capacity
        // used.
        if (serializedSampleSize == -1 && serialize_sample) {
            bufferSize = get_serialized_sample_sizeI(endpoint_data, true, encapsulation_id, 0, src);
        }

        // When only the encapsulation header is written the stream is reset with capacity 4, and
        // when neither part is written it is reset without a size.
        if (serialize_sample) {
            dst.resetAndSetDirtyBit(setDirty, bufferSize);
        } else if (serialize_encapsulation) {
            dst.resetAndSetDirtyBit(setDirty, 4);
        } else {
            dst.resetAndSetDirtyBit(setDirty);
        }


        serialize(endpoint_data,
                  src,
                  dst,
                  serialize_encapsulation,
                  encapsulation_id,
                  serialize_sample,
                  endpoint_plugin_qos);

        // flushToNative receives the space left in the native buffer, remainderInNativeBuffer,
        // rather than the computed sample size.
        return dst.flushToNative(nativeBuffer, remainderInNativeBuffer);
    }

    /**
     * Type-specific writer; the two flags choose whether the encapsulation header and the sample
     * body are written.
     */
    public abstract void serialize(Object endpoint_data,
                                   Object src,
                                   CdrOutputStream dst,
                                   boolean serialize_encapsulation,
                                   short encapsulation_id,
                                   boolean serialize_sample,
                                   Object endpoint_plugin_qos);

    /**
     * Serializes src into a standalone CDR buffer with encapsulation, or, when buffer is null,
     * only returns the size that would be written; callers use the null pass to size the array and
     * a second pass to fill it. The endpoint data is built locally with every builtin-type bound
     * set to MAX_SAMPLE_SIZE.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, Object src, short representation)
    {
        // 0x8000 serves as the comparison value: getNativeEncapsulation's result replaces it, and
        // a result equal to 0x8000 is treated as a representation this type does not allow.
        short encapsulationId = (short)0x8000;
        TypeSupportEndpointInfo epi = new TypeSupportEndpointInfo();
        epi.builtin_type_config_data =
            new DefaultEndpointBuiltinTypeConfigData(
                MAX_SAMPLE_SIZE,
                MAX_SAMPLE_SIZE,
                MAX_SAMPLE_SIZE,
                MAX_SAMPLE_SIZE);
        DefaultEndpointData endpoint_data =
            new DefaultEndpointData(epi, this);
        int allowedDataRepMask;
        // Without a TypeCode or its annotations the fixed mask 5 is used; otherwise the type's
        // annotations decide which representations are allowed.
        if (_typeCode == null || _typeCode.annotations() == null) {
            allowedDataRepMask = 5;
        } else {
            allowedDataRepMask = _typeCode.annotations().
                allowed_data_representation_mask();
        }
        encapsulationId = DataRepresentationQosPolicy.getNativeEncapsulation(
            representation, allowedDataRepMask);
        if (encapsulationId == (short)0x8000) {
            throw new RETCODE_BAD_PARAMETER(
                "This type does not allow " + representation + " data representation");
        }

        // Size-only pass: nothing is written and the exact size including encapsulation, starting
        // at alignment 0, is returned.
        if(buffer == null) {
            long len = get_serialized_sample_size(endpoint_data, true, encapsulationId, 0, src);
            return len;
        } else {
            // length is narrowed to int, so the buffer must stay below 2^31 bytes; the return
            // value is the stream position after writing, that is the number of bytes used.
            CdrBuffer cdrBuffer = new CdrBuffer(buffer, (int)length);
            CdrOutputStream dst = new CdrOutputStream(cdrBuffer, encapsulationId);
            serialize(endpoint_data, src, dst, true, encapsulationId, true, null);
            return cdrBuffer.currentPosition();
        }
    }

    /**
     * Passes -1 as the representation, leaving the encapsulation choice to getNativeEncapsulation
     * and the type's allowed mask.
     */
    public long serialize_to_cdr_buffer(byte[] buffer,
                               long length,
                               Object src)
    {
        return serialize_to_cdr_buffer(buffer, length, src, (short)-1);
    }

    /**
     * Formats src by round-tripping it through CDR: a size pass, a fill pass, loading into a
     * DynamicData built from this type's TypeCode, then printing with formatProperty. Null
     * arguments are reported through NULL_ARGUMENT before any work.
     */
    public String data_to_string(Object src, PrintFormatProperty formatProperty)
    {
        DynamicData data = null;
        long len = 0;
        byte[] buffer = null;
        if (src == null || formatProperty == null) {
            Utilities.rethrow(NULL_ARGUMENT);
        }

        len = serialize_to_cdr_buffer(null, 0, src);
        // The byte array is indexed by int, so a size above Integer.MAX_VALUE is rejected before
        // allocating.
        if(len > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("minimum serialized length of src exceeds Integer.MAX_VALUE");
        }

        buffer = new byte[(int)len];

        serialize_to_cdr_buffer(buffer, len, src);

        data = new DynamicData(_typeCode, DynamicData.PROPERTY_DEFAULT);

        data. from_cdr_buffer(buffer);

        return data.to_string(formatProperty);
    }

    /**
     * Uses a default-constructed PrintFormatProperty.
     */
    public String data_to_string(Object src)
    {
        PrintFormatProperty formatProperty = new PrintFormatProperty();
        return data_to_string(src, formatProperty);
    }

    /**
     * Same two-pass CDR round trip as data_to_string, returning the loaded DynamicData instead of
     * text; the DynamicData is built from this type's TypeCode, so the bytes must match that
     * TypeCode.
     */
    public DynamicData data_to_dynamicdata(Object data)
    {
        long minimum_length = serialize_to_cdr_buffer(null, 0, data);

        if(minimum_length > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("minimum length of data exceeds Integer.MAX_VALUE");
        }

        byte[] buffer = new byte[(int)minimum_length];
        serialize_to_cdr_buffer(buffer, buffer.length, data);
        DynamicData dynamicData = new DynamicData(_typeCode, DynamicData.PROPERTY_DEFAULT);
        dynamicData.from_cdr_buffer(buffer);
        return dynamicData;
    }

    /**
     * dynamicData is encoded to CDR and decoded into a fresh sample from create_data.
     * deserialize_from_cdr_buffer discards deserialize_sample's return value, so the subclass must
     * fill the passed sample in place for the result to carry the data.
     */
    public Object data_from_dynamicdata(DynamicData dynamicData) {    
       ByteSeq buffer = new ByteSeq();
       dynamicData.to_cdr_buffer(buffer);
       Object data = create_data();
   
       deserialize_from_cdr_buffer(data, buffer.toArrayByte(new byte[] {}), buffer.size());   

       return data;
    }

    /**
     * Parses str into a DynamicData of this type, encodes it to CDR and decodes that into a new
     * sample, so the text must describe a value of this type's TypeCode.
     */
    public Object data_from_string(String str, PrintFormatKind formatKind)
    {
       DynamicData d =
           new DynamicData(_typeCode, DynamicData.PROPERTY_DEFAULT);
       d.from_string(str);

       ByteSeq buffer = new ByteSeq();
       d.to_cdr_buffer(buffer);
       Object o = create_data();
       deserialize_from_cdr_buffer(o,
           buffer.toArrayByte(new byte[] { }),
           buffer.size());
       return o;
    }

    /**
     * Uses the JSON print format kind.
     */
    public Object data_from_string(String str) {
       return data_from_string(str, PrintFormatKind.JSON_PRINT_FORMAT);
    }

    /**
     * Key counterpart of serializeI: unwraps the holder, resets the stream, calls serialize_key
     * and flushes to native. A size of -1 triggers sizing whatever serialize_key is, the sizing
     * uses the full-sample size, and the stream is always reset with a capacity.
     */
    public final int serialize_keyI(Object endpoint_data,
                                    Object src,
                                    CdrOutputStream dst,
                                    boolean serialize_encapsulation,
                                    short encapsulation_id,
                                    boolean serialize_key,
                                    Object endpoint_plugin_qos,
                                    boolean setDirty,
                                    long nativeBuffer,
                                    int remainderInNativeBuffer,
                                    int serializedSampleSize)
    {
        int bufferSize = remainderInNativeBuffer;
        if (src != null && src instanceof ObjectHolder) {
            src = ((ObjectHolder)src).value;
        }
        if (serializedSampleSize == -1) {
            bufferSize = get_serialized_sample_sizeI(endpoint_data, true, encapsulation_id, 0, src);
        }

        dst.resetAndSetDirtyBit(setDirty, bufferSize);

        serialize_key(endpoint_data,
                      src,
                      dst,
                      serialize_encapsulation,
                      encapsulation_id,
                      serialize_key,
                      endpoint_plugin_qos);

        return dst.flushToNative(nativeBuffer, remainderInNativeBuffer);
    }

    /**
     * Leaves the stream untouched unless overridden.
     */
    public void serialize_key(Object endpoint_data,
                              Object src,
                              CdrOutputStream dst,
                              boolean serialize_encapsulation,
                              short encapsulation_id,
                              boolean serialize_key,
                              Object endpoint_plugin_qos)
    {
    }

    /**
     * Encapsulation ids above 3 in instance_to_keyhash and KEYHASH sequences both reach this
     * method, so keyed types used with them must override it.
     */
    public void serialize_key_for_keyhash(Object endpoint_data,
                              Object src,
                              CdrOutputStream dst,
                              boolean serialize_encapsulation,
                              short encapsulation_id,
                              boolean serialize_key,
                              Object endpoint_plugin_qos)
    {
        throw new UnsupportedOperationException(
            "serialize_key_for_keyhash should be implemented for: " +
            getClass().getName());
    }

    /**
     * Returns null unless overridden.
     */
    public Object serialized_sample_to_key(Object endpoint_data, Object sample, CdrInputStream src,
                                           boolean deserialize_encapsulation,
                                           boolean deserialize_key,
                                           Object endpoint_plugin_qos)
    {
        return null;
    }

    /**
     * Selects which per-element writer serialize_sequence_common calls: serialize, serialize_key
     * or serialize_key_for_keyhash.
     */
    protected enum SEQ_SERIALIZATION_TYPE {
        STD,
        KEY,
        KEYHASH
    }

    /**
     * Writes a sequence as an int length followed by each element; the maximum check in
     * CdrHelper.checkSequenceMaximum runs before anything is written.
     */
    protected final void serialize_sequence_common(Object endpoint_data,
                                                   CdrOutputStream dst,
                                                   Sequence src,
                                                   int maxLength,
                                                   Object endpoint_plugin_qos,
                                                   SEQ_SERIALIZATION_TYPE ser_type)
    {
        // Serialize everything:
        int seqSize = src.size();

        CdrHelper.checkSequenceMaximum(src, maxLength);

        dst.writeInt(seqSize);
        // Elements take the encapsulation kind of the enclosing stream and are written without
        // their own encapsulation header.
        short encapsulation = dst.getEncapsulationKind();

        switch (ser_type) {
            case STD:
                for (int i = 0; i < seqSize; i++) {
                    serialize(endpoint_data, src.get(i), dst, false, encapsulation, true, endpoint_plugin_qos);
                }
                break;
            case KEY:
                for (int i = 0; i < seqSize; i++) {
                    serialize_key(endpoint_data, src.get(i), dst, false, encapsulation, true, endpoint_plugin_qos);
                }
                break;
            case KEYHASH:
                for (int i = 0; i < seqSize; i++) {
                    serialize_key_for_keyhash(endpoint_data, src.get(i), dst, false, encapsulation, true, endpoint_plugin_qos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Full-sample sequence writer.
     */
    public final void serialize_sequence(Object endpoint_data,
                                       CdrOutputStream dst,
                                       Sequence src,
                                       int maxLength,
                                       Object endpoint_plugin_qos)
    {
        serialize_sequence_common(endpoint_data,
                                  dst,
                                  src,
                                  maxLength,
                                  endpoint_plugin_qos,
                                  SEQ_SERIALIZATION_TYPE.STD);
    }

    /**
     * Key-only sequence writer.
     */
    public final void serialize_sequence_key(Object endpoint_data,
                                           CdrOutputStream dst,
                                           Sequence src,
                                           int maxLength,
                                           Object endpoint_plugin_qos)
    {
        serialize_sequence_common(endpoint_data,
                                  dst,
                                  src,
                                  maxLength,
                                  endpoint_plugin_qos,
                                  SEQ_SERIALIZATION_TYPE.KEY);
    }

    /**
     * Key-hash sequence writer; needs serialize_key_for_keyhash to be overridden for non-empty
     * sequences.
     */
    public final void serialize_sequence_key_for_keyhash(Object endpoint_data,
                                                         CdrOutputStream dst,
                                                         Sequence src,
                                                         int maxLength,
                                                         Object endpoint_plugin_qos)
    {
        serialize_sequence_common(endpoint_data,
                                  dst,
                                  src,
                                  maxLength,
                                  endpoint_plugin_qos,
                                  SEQ_SERIALIZATION_TYPE.KEYHASH);
    }

    /**
     * Reads one sample from nativeBuffer into the holder dst. drop_sample below 0 passes no drop
     * flag; 0 or any other value seeds this thread's holder with false or true, and deserialize
     * may change it. The result is the byte count from closeFromNative, with bit 31 set when the
     * flag ends as true, which makes the returned int negative.
     */
    public final int deserializeI(Object endpoint_data,
                                  Object dst,
                                  int drop_sample,
                                  CdrInputStream src,
                                  boolean deserialize_encapsulation,
                                  boolean deserialize_sample,
                                  Object endpoint_plugin_qos,
                                  long nativeBuffer,
                                  int nativeBufferBytesToCopy,
                                  short encapsulation_id,
                                  boolean dirty)
    {
        int bytesDeserialized = 0;
        BooleanHolder dropSample = null;
        if (drop_sample >= 0) {
            dropSample = (BooleanHolder) ThreadDropSample.get();
            if (drop_sample == 0) {
                dropSample.value = false;
            } else {
                dropSample.value = true;
            }

        }
        // The stream must be opened over the native bytes before deserializing; the finally block
        // closes it even when deserialize throws.
        src.openFromNative(nativeBuffer, nativeBufferBytesToCopy, encapsulation_id, dirty);
        try {
            // dst must be an ObjectHolder or null; any other object fails the cast.
            deserialize(endpoint_data,
                        (ObjectHolder)dst,
                        dropSample,
                        src,
                        deserialize_encapsulation,
                        deserialize_sample,
                        endpoint_plugin_qos);
        }
        finally {
            bytesDeserialized = src.closeFromNative();
        }
        if(dropSample != null && dropSample.value) {
            // Example: 120 bytes read with the flag true returns 120 | 0x80000000, a negative int
            // whose low 31 bits still hold 120.
            bytesDeserialized = bytesDeserialized | (1 << 31);
        }
        return bytesDeserialized;
    }

    /**
     * Type-specific reader; it may fill dst in place and returns the sample, and
     * deserialize_sequence_common stores a non-null return in place of dst.
     */
    public abstract Object deserialize_sample(Object endpoint_data,
                                       Object dst,
                                       CdrInputStream src,
                                       boolean deserialize_encapsulation,
                                       boolean deserialize_sample,
                                       Object endpoint_plugin_qos);
    
    /**
     * Reads a whole encapsulated sample from a byte array into dst with no endpoint data or QoS;
     * length is narrowed to int and the returned sample is dropped, so dst must be filled in
     * place.
     */
    public void deserialize_from_cdr_buffer(Object dst,
                                            byte[]  buffer,
                                            long length)
    {
        CdrInputStream src = new CdrInputStream(buffer, (int)length, false);

        deserialize_sample(null, dst, src, true, true, null);
    
    }

    /**
     * Unwraps the holder (a null holder gives a null destination) and delegates; the drop flag is
     * not touched, so it keeps the value deserializeI seeded unless a subclass overrides this.
     */
    public Object deserialize(Object endpoint_data,
                              ObjectHolder dst,
                              BooleanHolder drop_sample,
                              CdrInputStream src,
                              boolean deserialize_encapsulation,
                              boolean deserialize_sample,
                              Object endpoint_plugin_qos)
    {
        return deserialize_sample(endpoint_data, dst != null? dst.value : null, src, deserialize_encapsulation, deserialize_sample, endpoint_plugin_qos);
    }

    /**
     * Key counterpart of deserializeI with the same drop-flag encoding and bit-31 result; the
     * stream is closed after deserialize_key returns.
     */
    public final int deserialize_keyI(Object endpoint_data,
                                      Object dst,
                                      int drop_sample,
                                      CdrInputStream src,
                                      boolean deserialize_encapsulation,
                                      boolean deserialize_key,
                                      Object endpoint_plugin_qos,
                                      long nativeBuffer,
                                      int nativeBufferBytesToCopy,
                                      short encapsulation_id,
                                      boolean dirty)
    {
        int bytesDeserialized = 0;
        BooleanHolder dropSample = null;
        if (drop_sample >= 0) {
            dropSample = (BooleanHolder) ThreadDropSample.get();
            if (drop_sample == 0) {
                dropSample.value = false;
            } else {
                dropSample.value = true;
            }
        }

        src.openFromNative(nativeBuffer, nativeBufferBytesToCopy, encapsulation_id, dirty);

        deserialize_key(endpoint_data,
                        (ObjectHolder)dst,
                        dropSample,
                        src,
                        deserialize_encapsulation,
                        deserialize_key,
                        endpoint_plugin_qos);
        bytesDeserialized = src.closeFromNative();

        if(dropSample != null && dropSample.value) {
            bytesDeserialized = bytesDeserialized | (1 << 31);
        }

        return bytesDeserialized;
    }

    /**
     * Reads a key-only sample into dst, passed on without unwrapping, and returns the bytes
     * consumed; no drop flag is involved.
     */
    public final int deserialize_key_sampleI(Object endpoint_data,
                                            Object dst,
                                            CdrInputStream src,
                                            boolean deserialize_encapsulation,
                                            boolean deserialize_key,
                                            Object endpoint_plugin_qos,
                                            long nativeBuffer,
                                            int nativeBufferBytesToCopy,
                                            short encapsulation_id,
                                            boolean dirty)
    {
        src.openFromNative(nativeBuffer, nativeBufferBytesToCopy, encapsulation_id, dirty);
        deserialize_key_sample(endpoint_data,
                               dst,
                               src,
                               deserialize_encapsulation,
                               deserialize_key,
                               endpoint_plugin_qos);
        return src.closeFromNative();
    }

    /**
     * Reads nothing and returns null unless overridden.
     */
    public Object deserialize_key_sample(Object endpoint_data,
                                            Object dst,
                                            CdrInputStream src,
                                            boolean deserialize_encapsulation,
                                            boolean deserialize_key,
                                            Object endpoint_plugin_qos)
    {
        return null;
    }

    /**
     * Unwraps the holder and delegates to deserialize_key_sample; the drop flag is left as seeded.
     */
    public Object deserialize_key(Object endpoint_data,
                                  ObjectHolder dst,
                                  BooleanHolder drop_sample,
                                  CdrInputStream src,
                                  boolean deserialize_encapsulation,
                                  boolean deserialize_key,
                                  Object endpoint_plugin_qos)
    {
        return deserialize_key_sample(endpoint_data, dst != null? dst.value : null, src, deserialize_encapsulation, deserialize_key, endpoint_plugin_qos);
    }

    /**
     * Reads an int length and fills dst in place, reusing existing elements and growing or
     * shrinking dst to match; a negative maxLength disables the bound check. Example: dst holds 5
     * elements and the stream says 3, so elements 0 to 2 are read into the existing objects and
     * indexes 4 then 3 are removed; with 1 element and length 3, element 0 is reused and two new
     * ones from create_data(endpoint_data) are appended.
     */
    protected final void deserialize_sequence_common(
        Object endpoint_data,
        Sequence dst,
        CdrInputStream src,
        int maxLength,
        Object endpoint_plugin_qos,
        boolean onlyKey)
    {
        int seqSize = src.readInt();

        if (maxLength >= 0 && seqSize > maxLength) {
            throw new IllegalArgumentException(
                "received sequence size (" + seqSize +
                ") exceeds maximum (" + maxLength + ")");
        }

        for (int i = 0; i < seqSize; ++i) {
            Object elem;
            // Elements are handled in index order, so dst.size() equals i exactly when dst has run
            // out, and the new element is appended at the end.
            if (dst.size() == i) {
                elem = create_data(endpoint_data);
                dst.add(i, elem);
            } else {
                elem = dst.get(i);
            }
            if(onlyKey) {
                elem = deserialize_key_sample(
                    endpoint_data, elem, src, false, true, endpoint_plugin_qos);
            } else {
                elem = deserialize_sample(
                    endpoint_data, elem, src, false, true, endpoint_plugin_qos);
            }

            // A null return keeps the element already in dst; a non-null one replaces it, so
            // readers that return a different object than they were given still work.
            if (elem != null) {
                dst.set(i, elem);
            }
        }

        // Removes from the end so the indexes still to be removed stay valid.
        for (int i = dst.size() - 1; i >= seqSize; --i) {
            dst.remove(i);
        }
    }

    public final void deserialize_sequence(
        Object endpoint_data,
        Sequence dst,
        CdrInputStream src,
        int maxLength,
        Object endpoint_plugin_qos)
    {
        deserialize_sequence_common(
            endpoint_data,
            dst,
            src,
            maxLength,
            endpoint_plugin_qos,
            false);
    }

    public final void deserialize_sequence_key(Object endpoint_data,
                                         Sequence dst,
                                         CdrInputStream src,
                                         int maxLength,
                                         Object endpoint_plugin_qos)
    {
        deserialize_sequence_common(
            endpoint_data,
            dst,
            src,
            maxLength,
            endpoint_plugin_qos,
            true);
    }

    /**
     * Advances src past one sample without building it.
     */
    public abstract void skip(Object endpoint_data,
                              CdrInputStream src,
                              boolean deserialize_encapsulation,
                              boolean deserialize_sample,
                              Object endpoint_plugin_qos);

    /**
     * Reads the int length and skips that many elements; unlike deserialization no maximum is
     * checked.
     */
    public final void skip_sequence(Object endpoint_data,
                                    CdrInputStream src,
                                    Object endpoint_plugin_qos)
    {
        int seqSize = src.readInt();

        for (int i = 0; i < seqSize; i ++) {
            skip(endpoint_data, src, false, true, endpoint_plugin_qos);
        }
    }

    /**
     * Null for DynamicDataTypeSupport instances, whose constructor never sets this field.
     */
    public final TypeSupportType get_type_support_typeI()
    {
        return _typeSupportType;
    }

    public final boolean has_keyI()
    {
        return this._hasKey;
    }

    // Constructors
    // *****************************************
    protected TypeSupportImpl(
        String type_name,
        boolean has_key,
        TypeCode type_code,
        Class supported_type,
        TypeSupportType typeSupportType,
        char plugin_version[])
    {
        // The TypeCode name is kept only for the named kinds tested below and is null for other
        // kinds or when kind() throws BadKind; it is later passed to the native plugin.
        this._defaultTypeName = type_name;
        this._hasKey = has_key;
        this._typeCode = type_code;
        if (type_code != null) {
            try {
                if (type_code.kind().equals(TCKind.TK_STRUCT) ||
                    type_code.kind().equals(TCKind.TK_UNION) ||
                    type_code.kind().equals(TCKind.TK_ENUM) ||
                    type_code.kind().equals(TCKind.TK_ALIAS) ||
                    type_code.kind().equals(TCKind.TK_VALUE) ||
                    type_code.kind().equals(TCKind.TK_SPARSE)) {
                    _typeCodeName = _typeCode.name();
                } else {
                    _typeCodeName = null;
                }
            } catch (BadKind bk) {
                _typeCodeName = null;
            }
        }

        // Used as the key of the static class-to-support map filled at registration.
        this._supportedType = supported_type;
        // DataType <-> TypeSupport mapping
        if (!(this instanceof DynamicDataTypeSupport)){
            this._typeSupportType = typeSupportType;
        }

        // an empty version (built-in and generated types) stands for the current one
        this._pluginVersion = plugin_version.length == 0 ? PLUGIN_VERSION_2_0 : plugin_version;

        // Every created object is tracked so that closeAll can release them
        CREATED_OBJECTS.add(this);

    }


    /**
     * Releases the native plugin and TypeCode if a plugin exists. For types other than
     * DynamicDataTypeSupport a later get_typePluginI sees the zero handle and creates a new
     * plugin, so the object stays usable after close.
     */
    public final void close() {
        if (this._typePlugin != 0) {
            destroy_native_data_typeI(this._typePlugin);
            this._typePlugin = 0;
        }
    }

    /**
     * Closes every tracked instance except DynamicDataTypeSupport ones; instances stay in
     * CREATED_OBJECTS after the call.
     */
    public static final synchronized void closeAll() {
        CREATED_OBJECTS.stream()
            .filter(t -> !(t instanceof DynamicDataTypeSupport))
            .forEach(TypeSupportImpl::close);
    }

    /**
     * DynamicDataTypeSupport receives its plugin from the caller instead of the lazy creation in
     * get_typePluginI; the plugin's user data is set to this object, as computeNativeTypePlugin
     * does for other types.
     */
    protected final void set_type_pluginI(long typePlugin) {
        if (this instanceof DynamicDataTypeSupport) {
            this._typePlugin = typePlugin;
            DDS_DataType_set_user_dataI(this._typePlugin, this);
        } else {
            throw new UnsupportedOperationException("set_type_pluginI only allowed for DynamicData, not class: " + this.getClass().getName());
        }
    }

    /**
     * Key and instance conversion hooks do nothing by default.
     */
    protected void
    key_to_instance(Object endpoint_data, Object instance, Object key)
    {

    }

    protected void
    instance_to_key(Object endpoint_data, Object key, Object instance)
    {
        
    }

    /**
     * Computes the 16-byte key hash of instance into keyhash, using the endpoint's MD5 stream as
     * scratch space. Encapsulation ids of 3 or less go through serialize_key with id 0, larger
     * ones through serialize_key_for_keyhash with id 6. endpoint_data must be a
     * DefaultEndpointData with a stream, otherwise the cast fails or RETCODE_ERROR is thrown.
     */
    public void
    instance_to_keyhash(Object endpoint_data, KeyHash_t keyhash, Object instance, short encapsulation_id)
    {
        DefaultEndpointData endpointData = (DefaultEndpointData)endpoint_data;
        CdrOutputStream md5Stream = endpointData.get_stream();
        CdrBuffer buffer = null;
        boolean xcdr1 = encapsulation_id <= 3;

        if (md5Stream == null) {
            throw new RETCODE_ERROR("Missing MD5 stream");
        }

        // The scratch buffer is zeroed and the stream reset before use, since the same endpoint
        // stream serves each call.
        buffer = md5Stream.getBuffer();
        buffer.resetBufferToZero();
        md5Stream.resetAndSetDirtyBit(true);

        try {
            if (xcdr1) {                
                serialize_key(endpoint_data, instance, md5Stream, false, (short)0, true, null);
            } else {
                serialize_key_for_keyhash(endpoint_data, instance, md5Stream, false, (short)6, true, null);
            }
        } catch (Exception ex) {
            // If writing into the endpoint stream throws anything, the key is written again into a
            // new stream sized from the sample size without encapsulation, and that stream
            // replaces the endpoint stream for the rest of the method.
            int sampleSize = get_serialized_sample_sizeI(endpoint_data, false, xcdr1 ? (short)0 : (short)6, 0, instance);
            CdrOutputStream stream = new CdrOutputStream(sampleSize);
            stream.resetAndSetDirtyBit(true);

            if(xcdr1) {
                serialize_key(endpoint_data, instance, stream, false, (short)0, true, null);
            } else {
                serialize_key_for_keyhash(endpoint_data, instance, stream, false, encapsulation_id, true, null);
            }

            md5Stream = stream;
            buffer = md5Stream.getBuffer();           
        }

        // Keys whose bound is at most 16 bytes are used raw unless the endpoint forces MD5.
        // Example: if the key write leaves currentPosition at 4, bytes 0 to 3 come from the buffer
        // and bytes 4 to 15 from the same positions of KeyHash_t.ZERO_KEYHASH. The copy takes
        // currentPosition bytes, so this branch depends on that position being at most 16.
        if(endpointData.get_serialized_key_max_size(xcdr1) <= 16 && !endpointData.getForceMD5KeyHash()) {
            
            System.arraycopy(buffer.getBuffer(), 0, keyhash.value, 0, buffer.currentPosition());
            System.arraycopy(KeyHash_t.ZERO_KEYHASH.value, buffer.currentPosition(), keyhash.value, buffer.currentPosition(), 16 - buffer.currentPosition());
        } else {
            // Larger keys are hashed with MD5 over the written bytes, filling keyhash.value.
            md5Stream.computeMD5(keyhash.value);        
        }
        // The length is 16 on both branches.
        keyhash.length = 16;
    }
    
    /**
     * Unwraps the instance, computes the hash into keyhash or a new KeyHash_t when none is given,
     * and pushes the result to the native instance identified by nativeInstanceId.
     */
    protected final void
    instance_to_keyhashI(Object endpoint_data, long nativeInstanceId, KeyHash_t keyhash, Object instance, short encapsulation_id)
    {
        KeyHash_t localKeyhash = keyhash;
        if(localKeyhash == null) {
            localKeyhash = new KeyHash_t();
        }

        if (instance != null && instance instanceof ObjectHolder) {
            instance = ((ObjectHolder) instance).value;
        }    
        
        instance_to_keyhash(endpoint_data, localKeyhash, instance, encapsulation_id);
        // The hash is pushed even when the caller passed no keyhash, so the local object carries
        // the result to native.
        localKeyhash.push_to_nativeI(nativeInstanceId);
    }

    /**
     * Does nothing unless overridden, so the keyhash keeps whatever value it had.
     */
    protected void
    serialized_sample_to_keyhash(Object endpoint_data, CdrInputStream stream, KeyHash_t keyhash, boolean deserialize_encapsulation, Object endpoint_plugin_qos)
    {
        
    }

    /**
     * Opens the stream over the native bytes, lets serialized_sample_to_keyhash compute the hash,
     * pushes it to the native instance and returns the bytes consumed. Without a caller-supplied
     * keyhash this thread's ThreadKeyHash object is used, so each such call on the thread
     * overwrites its contents.
     */
    protected final int
    serialized_sample_to_keyhashI(Object endpoint_data, long nativeInstanceId, CdrInputStream stream, KeyHash_t keyhash, boolean deserialize_encapsulation, 
        Object endpoint_plugin_qos, long nativeBuffer, int nativeBufferBytesToCopy, short encapsulation_id, boolean dirty)
    {
        stream.openFromNative(nativeBuffer, nativeBufferBytesToCopy, encapsulation_id, dirty);

        KeyHash_t localKeyHash = keyhash;

        if(localKeyHash == null) {
            localKeyHash = ((KeyHash_t)ThreadKeyHash.get());
        }

        serialized_sample_to_keyhash(endpoint_data, stream, localKeyHash, deserialize_encapsulation, endpoint_plugin_qos);

        localKeyHash.push_to_nativeI(nativeInstanceId);

        return stream.closeFromNative();
    }
    
    // Get data instance from handle
    protected Object get_sample(Object endpoint_data, ObjectHolder handle)
    {
        // The pool hooks return null or do nothing unless overridden.
        return null;
    }
    
    // Return data instance to the pool
    protected void return_sample(Object endpoint_data, Object sample, Object handle)
    {
        
    }
    
    // Get key instance from handle
    protected Object get_key(Object endpoint_data, ObjectHolder handle)
    {
        return null;
    }
    
    // Return key instance to the pool
    protected void return_key(Object endpoint_data, Object key, Object handle)
    {
        
    }

    /**
     * Participant info is copied from the native pointer, no container context is passed, and this
     * type's TypeCode is supplied to the overridable hook.
     */
    protected final Object on_participant_attachedI(Object registration_data,
                                     long native_participant_info_ptr,
                                     boolean top_level_registration) {
        TypeSupportParticipantInfo participant_info = new TypeSupportParticipantInfo();
        participant_info.pull_from_nativeI(native_participant_info_ptr);

        Object container_plugin_context = null;
        TypeCode type_code = this._typeCode;

        return on_participant_attached(registration_data,
                                       participant_info,
                                       top_level_registration,
                                       container_plugin_context,
                                       type_code);
    }

    // Called to register a local participant with this TypeSupport
    protected Object on_participant_attached(Object registration_data,
                                             TypeSupportParticipantInfo participant_info,
                                             boolean top_level_registration,
                                             Object container_plugin_context,
                                             TypeCode type_code)
    {
        // The default participant data records the participant info against this type support.
        return new DefaultParticipantData(participant_info, this);
    }

    /**
     * participantData must be a DefaultParticipantData, as the default on_participant_attached
     * creates; finalize is called on it directly.
     */
    protected void on_participant_detached(Object participantData) {
        DefaultParticipantData defaultParticipantData =
            (DefaultParticipantData)participantData;

        defaultParticipantData.finalize();
    }

    /**
     * Endpoint info is copied from native; the builtin-type bounds are read only when a config
     * pointer is given, starting from an object created with four zero bounds that
     * pull_from_nativeI then fills.
     */
    protected final Object on_endpoint_attachedI(Object participantData,
                                  long native_endpoint_info_ptr,
                                  long builtin_type_config_data_ptr,
                                  boolean top_level_registration) {
        TypeSupportEndpointInfo endpoint_info = new TypeSupportEndpointInfo();
        endpoint_info.pull_from_nativeI(native_endpoint_info_ptr);
        if (builtin_type_config_data_ptr != 0) {
            endpoint_info.builtin_type_config_data =
                new DefaultEndpointBuiltinTypeConfigData(0, 0, 0, 0);
            endpoint_info.builtin_type_config_data.pull_from_nativeI(
                builtin_type_config_data_ptr);
        }
        Object container_plugin_context = null;

        return on_endpoint_attached(participantData,
                                    endpoint_info,
                                    top_level_registration,
                                    container_plugin_context);
    }

    protected Object on_endpoint_attached(Object participantData,
		                                  TypeSupportEndpointInfo endpoint_info,
										  boolean top_level_registration,
										  Object container_plugin_context)
    {
        // This is the type that get_sequence_serialized_size and instance_to_keyhash cast
        // endpoint_data to.
        return new DefaultEndpointData(endpoint_info, this);
    }

    /**
     * endpoint_data must be a DefaultEndpointData; finalize is called on it directly.
     */
    protected void on_endpoint_detached(Object endpoint_data) {
        DefaultEndpointData defaultEndpointData =
            (DefaultEndpointData)endpoint_data;

        defaultEndpointData.finalize();
    }

    /**
     * Builds the native type plugin: the TypeCode's serialized size is measured and the TypeCode
     * pushed to native, the plugin is created with the name, key flag, TypeCode name and four
     * version chars, then the serialized TypeCode is copied into a buffer the plugin provides. A
     * null TypeCode skips both TypeCode steps and passes size -1.
     */
    protected long create_native_data_typeI(String type_name,
                                         boolean has_key,
                                         TypeCode type_code)
    {
        int         typeCodeSerializedSize = -1;
        CdrBuffer   typeCodeBuffer = null;
        long        typeCodeNativeBuffer = 0;
        CdrOutputStream typeCodeStream = null;
        long typePlugin;

        if(type_code != null) {
            typeCodeSerializedSize = type_code.get_serialized_size(0);
            this._nativeTypeCode = type_code.push_to_nativeI();
        }
        typePlugin = TypeSupportNativePeer_new(this,
                                      has_key,
                                      this._nativeTypeCode,
                                      typeCodeSerializedSize,
                                      type_name,
                                      this._typeCodeName,
                                      this._pluginVersion[0],
                                      this._pluginVersion[1],
                                      this._pluginVersion[2],
                                      this._pluginVersion[3]);
        // A zero handle is reported by rethrowing CANT_CREATE_NATIVE_TYPE_PLUGIN.
        if (typePlugin == 0) {
            Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
        }

        if(type_code != null) {
            typeCodeNativeBuffer = TypeSupportNativePeer_get_type_code_native_buffer(typePlugin);
            // The CDR buffer is sized to exactly the measured TypeCode size, and flushToNative
            // copies that many bytes into the plugin's buffer.
            typeCodeBuffer = new CdrBuffer(typeCodeSerializedSize);
            typeCodeStream = new CdrOutputStream(typeCodeBuffer);
            type_code.serialize(typeCodeStream);

            typeCodeBuffer.flushToNative(typeCodeNativeBuffer, typeCodeSerializedSize);
        }
        return typePlugin;
    }

    /**
     * Deletes the plugin and native TypeCode held in the fields and zeroes each, so a repeated
     * call does nothing.
     */
    protected void destroy_native_data_typeI(long nativeTypePlugin)
    {
        if (this._typePlugin != 0) {
            TypeSupportNativePeer_delete(this._typePlugin);
            this._typePlugin = 0;
        }

        if (this._nativeTypeCode != 0) {
            TypeCode.delete_native_typecode(this._nativeTypeCode);
            this._nativeTypeCode = 0;
        }
    }

    // DataWriter <-> DataType basic methods
    // *****************************************
    // Register type w.r.t. the current domain participant
    public void register_typeI(DomainParticipant participant, String type_name)
    {
        // Registers this instance with no registration data.
        register_type_globalI(this, participant, type_name, null);
    }

    // Unregister type w.r.t. the current domain participant
    public final void unregister_typeI(DomainParticipant participant, String type_name)
    {
         unregister_type_globalI(participant, type_name);
    }

    /**
     * Registers the plugin with the participant natively, passes the native code to
     * RETCODE_ERROR.check_return_codeI, and only then records the supported class in the static
     * map; get_typePluginI creates the plugin first if needed.
     */
    public static final void register_type_globalI(TypeSupportImpl typeSupportImpl,
                                                   DomainParticipant participant,
                                                   String type_name,
                                                   Object registration_data)
    {
        if (typeSupportImpl == null || participant == null || type_name == null) {
            Utilities.rethrow(NULL_ARGUMENT);
        }
        int retCode = DDS_DataType_register_typeI(((NativeObject) participant).get_native_pointer(),
                                                 type_name,
                                                 typeSupportImpl.get_typePluginI(),
                                                 registration_data);
        RETCODE_ERROR.check_return_codeI(retCode);
        register_type_map_globalI(typeSupportImpl.get_supportedTypeI(), typeSupportImpl);
    }

    protected static final void register_type_map_globalI(Class<?> supportedType, TypeSupportImpl typeSupportImpl)
    {
        // The first type support registered for a class stays in the map; later registrations of
        // the same class leave it unchanged.
        if(!_supportedTypeToTypeSupport.containsKey(supportedType)) {
            _supportedTypeToTypeSupport.put(supportedType, typeSupportImpl);
        }
    }

    /**
     * The type support is looked up through the participant and type name before the native
     * unregister call, and its class is removed from the map after the return code is checked. If
     * no type support is found, get_supportedTypeI is called on null and throws
     * NullPointerException.
     */
    public static final void unregister_type_globalI(DomainParticipant participant, String type_name)
    {
        if (participant == null || type_name == null) {
             Utilities.rethrow(NULL_ARGUMENT);
        }
        
        long native_participant = ((NativeObject) participant).get_native_pointer();

        TypeSupportImpl typeSupportImpl = get_data_typeI(native_participant, type_name);
        Class supportedType = typeSupportImpl.get_supportedTypeI();

        int retCode = DDS_DataType_unregister_typeI(native_participant, type_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        unregister_type_map_globalI(supportedType);
    }

    /**
     * Absent classes are ignored.
     */
    protected static final void unregister_type_map_globalI(Class<?> supportedType)
    {
        if(_supportedTypeToTypeSupport.containsKey(supportedType)){
            _supportedTypeToTypeSupport.remove(supportedType);
        }
    }

    // Internal method:
    // Returns the default type name of this type support
    public final String get_type_nameI()
    {
       return this._defaultTypeName;
    }

    /**
     * Returns the stored array itself.
     */
    protected final char[] get_plugin_version()
    {
        return _pluginVersion;
    }

    // Get the native type plugin, creating it on first use
    protected final long get_typePluginI()
    {
       // Lazy creation for ordinary types; DynamicDataTypeSupport returns whatever
       // set_type_pluginI stored, or 0 before that. The unlocked check skips the lock once a
       // plugin exists, and computeNativeTypePlugin checks again under the lock.
       if (this._typePlugin == 0 && !(this instanceof DynamicDataTypeSupport)) {
          computeNativeTypePlugin();
       }

       return this._typePlugin;
    }

    /**
     * Synchronized on this instance; the repeated zero check keeps two racing callers from
     * creating two plugins, and the plugin's user data is set to this object after creation.
     */
    private final synchronized void computeNativeTypePlugin() {
       if (this._typePlugin != 0) {
           return;
       }

       this._typePlugin = create_native_data_typeI(
           this._defaultTypeName, this._hasKey, this._typeCode);

       DDS_DataType_set_user_dataI(this._typePlugin, this);
    }

    protected final Class get_supportedTypeI() {
        return this._supportedType;
    }

    // DataWriter and DataReader instance
    // *****************************************
    // new Data writer instance
    protected abstract DataWriter create_datawriter(
        long native_participant_ptr, DataWriterListener a_listener, int mask);

    // new Data reader instance
    protected abstract DataReader create_datareader(
        long native_participant_ptr, DataReaderListener a_listener, int mask);

    // Static DataType manager functions (common to all types)
    // *********************************************************
    // Find the corresponding DDSDataType instance given the type name
    public static TypeSupportImpl get_data_typeI(long native_participant,
                                                String type_name)
    {
        // Returns the object stored as user data for the type name on the native participant, cast
        // to TypeSupportImpl.
        TypeSupportImpl type = (TypeSupportImpl)TypeSupportNativePeer_get_user_dataI(native_participant, type_name);
        return type;
    }

    /**
     * Copies source's sample into destination; source must be an ObjectHolder and destination is a
     * bare sample. A Copyable destination copies itself, otherwise the support registered for
     * destination's exact runtime class does the copy, so subclasses of a registered class are not
     * found; an unregistered class is reported through UNKNOWN_TYPE_SUPPORT.
     */
    public static void copy(Object destination, Object source)
    {
        ObjectHolder sampleHolder = null;

        if (destination == null || source == null) {
            Utilities.rethrow(NULL_ARGUMENT);
        }

        sampleHolder = (ObjectHolder)source;

        if (destination instanceof Copyable) {
            ((Copyable)destination).copy_from(sampleHolder.value);
        } else {
            TypeSupportImpl typeSupportImpl = _supportedTypeToTypeSupport.get(destination.getClass());
            if (typeSupportImpl == null) {
                Utilities.rethrow(UNKNOWN_TYPE_SUPPORT );
            } else {
                typeSupportImpl.copy_data(destination, sampleHolder.value);
            }
        }
    }

    /**
     * Package-level access to the plugin handle, creating it if needed.
     */
    final long get_type_support_native_peer() {
        return get_typePluginI();
    }


    /**
     * A zero result is treated as failure by create_native_data_typeI.
     */
    private static native long TypeSupportNativePeer_new(Object type_support,
                                                         boolean has_key,
                                                         long native_type_code,
                                                         int type_code_serialized_length,
                                                         String type_name,
                                                         String type_code_name,
                                                         char plugin_version_0,
                                                         char plugin_version_1,
                                                         char plugin_version_2,
                                                         char plugin_version_3);
    private static native void TypeSupportNativePeer_delete(long type_plugin);

    private static native long TypeSupportNativePeer_create_native_buffer(long type_plugin, int buffer_size);
    private static native void TypeSupportNativePeer_destroy_native_buffer(long type_plugin, long peer);
    private static native long TypeSupportNativePeer_get_type_code_native_buffer(long type_plugin);

    private static native int DDS_DataType_register_typeI(long native_participant,
                                                         String type_name,
                                                         long type_plugin,
                                                         Object registration_data);

    private static native int DDS_DataType_unregister_typeI(long native_participant,
                                                            String type_name);

    public static native boolean DDS_DataType_is_type_registeredI(long native_participant,
                                                                String type_name);

    private static native Object TypeSupportNativePeer_get_user_dataI(long native_participant,
                                                                   String type_name);

    private static native boolean DDS_DataType_set_user_dataI(long type_plugin,
                                                              Object user_data);
    // Data
    // *****************************************
    // Static map containing pairs <supported type, type support object>
    private static final int DEFAULT_TYPE_SUPPORT_MAP_SIZE = 50;
    /**
     * Read by copy and written by register_type_map_globalI and unregister_type_map_globalI.
     */
    private static final Map<Class<?>, TypeSupportImpl> _supportedTypeToTypeSupport =
            new HashMap<>(DEFAULT_TYPE_SUPPORT_MAP_SIZE);
    /**
     * Shared exception instances rethrown through Utilities.rethrow.
     */
    private static final RuntimeException NULL_ARGUMENT = new RETCODE_BAD_PARAMETER("null argument");
    private static final RuntimeException UNKNOWN_TYPE_SUPPORT = new RETCODE_PRECONDITION_NOT_MET("corresponding type support is not known");
    /**
     * Upper clamp for every int size wrapper, 1024 below Integer.MAX_VALUE;
     * serialize_to_cdr_buffer also uses it for all four builtin-type bounds.
     */
    public static final int MAX_SAMPLE_SIZE = Integer.MAX_VALUE - 1024;

    /**
     * Method selectors for get_array_size_serialized; any other value is treated as
     * ARRAY_MAX_SIZE_METHOD.
     */
    public static final short ARRAY_MAX_SIZE_METHOD = 0;
    public static final short ARRAY_MIN_SIZE_METHOD = 1;
    public static final short ARRAY_KEY_SIZE_METHOD = 2;

    private final Class _supportedType;

    /**
     * Native plugin handle, 0 while none exists; created lazily or set by set_type_pluginI, and
     * zeroed by close.
     */
    private long _typePlugin;
    private final String _defaultTypeName;
    private final boolean _hasKey;
    private final TypeCode _typeCode;
    /**
     * Native copy of the TypeCode, 0 when none is held; freed by destroy_native_data_typeI.
     */
    private long _nativeTypeCode;
    private String _typeCodeName;
    private TypeSupportType _typeSupportType;
    /**
     * Replaced by the constructor on every construction.
     */
    private char[] _pluginVersion = {};

    /**
     * Every constructed instance is added and this class never removes one, so closeAll reaches
     * all of them.
     */
    private static final Set<TypeSupportImpl> CREATED_OBJECTS = Collections.synchronizedSet(new HashSet<>());

    /**
     * Per-thread fallback KeyHash_t for serialized_sample_to_keyhashI when the caller passes none.
     */
    private static ThreadLocal ThreadKeyHash = new ThreadLocal() {
        protected synchronized Object initialValue() {
            return new KeyHash_t();
        }
    };
}
