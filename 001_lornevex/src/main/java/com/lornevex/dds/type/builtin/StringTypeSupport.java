/*
 * Supplies the type plugin for the built-in string type, so that a plain Java String or a
 * StringWrapper holder travels as a struct with one string member under the registration name
 * "DDS::String". A single shared instance, built when the class loads, backs the static register,
 * unregister and name calls. The size methods add up the same parts that serialize writes, in the
 * same order: an optional encapsulation header of two short-sized fields, a DHeader int for
 * encodings whose id is above 3, then the string. deserialize_sample and skip read those parts
 * back in that order, so all of these methods must change together. The longest accepted string
 * comes from the endpoint's builtin type config allocSize, which is treated as one more than the
 * longest allowed length.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.DefaultEndpointBuiltinTypeConfigData;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;

/**
 * Type plugin registered as a struct holding one string. Samples may be String or StringWrapper
 * objects, while create_data hands out StringWrapper holders.
 */
public class StringTypeSupport extends TypeSupportImpl implements TypeSupport {

    /**
     * Creates a type support object for "DDS::String" without key support.
     */
    protected StringTypeSupport() {
        // Key support is off, and StringWrapper is given to the superclass as the data class.
        super("DDS::String", false,null, StringWrapper.class,
                  TypeSupportType.TST_STRUCT,  PLUGIN_VERSION);

    }

    /**
     * Creates a type support object for "DDS::String".
     *
     * @param enableKeySupport whether key support is enabled
     */
    protected StringTypeSupport(boolean enableKeySupport) {
        // Same as the no-argument constructor, except that the caller chooses whether key support
        // is on.
        super("DDS::String", enableKeySupport,null, StringWrapper.class,
                  TypeSupportType.TST_STRUCT,  PLUGIN_VERSION);

    }

    static final String TYPE_NAME = "DDS::String";

    /**
     * Passed to the superclass by both constructors. Static fields are initialized in textual
     * order, so this must stay above _singleton; otherwise the singleton's constructor would
     * receive null here.
     */
    private static final char[] PLUGIN_VERSION =
        {  };

    /**
     * The shared instance used by every static method. It is created without key support.
     */
    private static final StringTypeSupport _singleton =
        new StringTypeSupport();

    /**
     *  This method allows for manual type registration.
     *
     * @param participant the participant in which the type is registered
     * @param type_name  the name under which the type is registered
     */
    public static void register_type(DomainParticipant participant, String type_name) {
       // Delegates to the shared instance, so every participant registers this same plugin object.
       _singleton.register_typeI(participant,type_name);
    }

    /**
     *  This method allows for manual type unregistration.
     *
     * @param participant the participant in which the type is unregistered
     * @param type_name  the name under which the type is registered
     */
    public static void unregister_type(DomainParticipant participant, String type_name) {
       _singleton.unregister_typeI(participant,type_name);
    }            
                      
    /**
     *  This method returns the type name used to register the type with
     *  the register_type method. It is equivalent to "DDS::String";
     *
     *  @see #register_type
     */
    public static String get_type_name() {
        // Returns the name held by the shared instance, which its constructor set to
        // "DDS::String".
        return _singleton.get_type_nameI();
    }

    /**
     *  This method returns the single instance of the type support class.
     */
    public static StringTypeSupport get_instance() {
        return _singleton;
    }

    /**
     *  This method returns the TypeCode associated with the IDL struct StringWrapper.
     *  This is equivalent to StringTypeCode.VALUE
     */
    public static TypeCode getTypeCode() {
        return StringTypeCode.VALUE;
    }

    // --- Lifecycle: --------------------------------------------------------
    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#create_data()
     */
    public Object create_data() {
        return new StringWrapper();
    }

    /**
     * The endpoint data is ignored; each call returns a fresh holder whose value is not set.
     */
    public Object create_data(Object endpoint_data) {
        return new StringWrapper();
    }
    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#destroy_data(java.lang.Object)
     */
    public void destroy_data(Object data) {
        ((StringWrapper)data).value = null;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#create_key()
     */
    public Object create_key() {
        // The type has no separate key holder, so key creation returns null.
        return null;
    }

    public Object create_key(Object endpoint_data) {
        return null;
    }
    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#destroy_key(java.lang.Object)
     */
    public void destroy_key(Object key) {
    }   
    
    
    // --- End Lifecycle --------------------------------------------

    
    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#copy_data(java.lang.Object, java.lang.Object)
     */
    public Object copy_data(Object destination , Object source) {
        // The type is detected by searching the class name for "StringWrapper". Any other class is
        // cast to String, so a source or destination of an unrelated type throws
        // ClassCastException.
        if (source.getClass().toString().indexOf("StringWrapper") == -1) {
            //Input is not of the correct type
            String typedSrc = (String) source;
            if (destination.getClass().toString().indexOf("StringWrapper") == -1) {
                //destination is not of correct type
                String typedDst = (String) destination;
                // A String cannot be changed in place, so when the destination is a String the
                // copied value exists only as the return value. Callers must use what this method
                // returns.
                typedDst = typedSrc;
                return typedDst;
            } else {
                //destination is a StringWrapper
                StringWrapper typedDst = (StringWrapper)destination;
                typedDst.value = typedSrc;
                return typedDst;
            }
        } else {
            //Source is a StringWrapper
            StringWrapper typedSrc = (StringWrapper) source;
            if (destination.getClass().toString().indexOf("StringWrapper") == -1) {
                //destination is not of correct type
                String typedDst = (String) destination;
                // Example: a StringWrapper source holding "abc" with a String destination returns
                // "abc" and leaves the destination untouched.
                typedDst = typedSrc.value;
                return typedDst;
            } else {
                //destination is a StringWrapper                
                StringWrapper typedDst = (StringWrapper) destination;
                // Wrapper to wrapper copies the reference to the value, and the destination
                // wrapper itself is returned.
                typedDst.value = typedSrc.value;
                return typedDst;
            }
        }
    }
    

    // --- (de)serialize: ----------------------------------------------------
     
        
    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#get_type()
     */
    public Class get_type() {
        // The class reported here is String, not the StringWrapper class given to the superclass
        // as the data class.
        return String.class;
    }

    /**
     * Computes the largest serialized size. Each part is added at the running alignment, so
     * padding before a part is counted, and the result is the end offset minus the start offset.
     */
    public long get_serialized_sample_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment) {

    	// The primitive sizer is chosen from the final encapsulation id, while the DHeader
    	// decision below uses the id converted for extensible types.
    	CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
    	
        short encapsulation_id =  
        	CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        
        // Ids up to 3 take the XCDR1 path, which writes no DHeader.
        boolean xcdr1 = encapsulation_id <= 3;
        
        long origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = 
            (DefaultEndpointData) endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = 
            defaultEndpointData.getBuiltinTypeConfigData();
        // An oversized allocSize returns the cap at once, before the encapsulation id is
        // validated.
        if (builtinTypeData.allocSize > MAX_SAMPLE_SIZE) {
        	return MAX_SAMPLE_SIZE;
        }



        // The encapsulation header is counted as two short-sized fields, and it is counted only
        // when the caller asks for it.
        if (include_encapsulation) {

        	if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
        		throw new RETCODE_ERROR("Unsupported encapsulation");
        	}

        	currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        // For non-XCDR1 encodings this adds one int for the DHeader that serialize writes in front
        // of the string.
        if (!xcdr1) {
        	currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        // Sizes a string of up to allocSize, the same bound that serialize and deserialize_sample
        // enforce.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment,builtinTypeData.allocSize);

        return currentAlignment - origAlignment;

    }	
    
    /**
     * Same layout as the max size computation, but the string is sized with a bound of 1 and
     * allocSize is not read. The endpoint data is not used.
     */
    public long get_serialized_sample_min_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment) {

    	CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);    	

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
    			ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
    	
        long origAlignment = currentAlignment;
        
        boolean xcdr1 = encapsulation_id <= 3;
        
        if (include_encapsulation) {

        	if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
        		throw new RETCODE_ERROR("Unsupported encapsulation");
        	}

        	currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        if (!xcdr1) {
        	currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        // A bound of 1 gives the smallest size the string field can take under the sizer's length
        // counting.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment,1L);

        return currentAlignment - origAlignment;    	
    }

    /**
     * Exact size for one sample. The header and DHeader parts match the max size computation, and
     * the string is sized from its real contents.
     */
    public long get_serialized_sample_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long current_alignment, Object sample) {

    	CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
    			ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
    	
        	
        	
        boolean xcdr1 = encapsulation_id <= 3;

        long origAlignment = current_alignment;

        String typedSrc;
        
        // An exact String class check chooses between a raw String and a StringWrapper. Anything
        // else is cast to StringWrapper.
        if (sample.getClass().equals(String.class)) {
        	typedSrc = (String) sample;
        } else {
        	typedSrc = ((StringWrapper) sample).value;
        }


        if (include_encapsulation) {
        	if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
        		throw new RETCODE_ERROR("Unsupported encapsulation");
        	}

        	current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
        	current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
        }

        if (!xcdr1) {
        	current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);
        }


        // A null value is rejected here because serialize rejects it too, so no size is reported
        // for a sample that cannot be written.
        if (typedSrc == null) {
            throw new RETCODE_ERROR("string cannot be null");
        }
        current_alignment += _cdrPrimitiveType.getStringSerializedSize(current_alignment, typedSrc);

        return current_alignment - origAlignment;

    }

    /**
     * The encapsulation header is added here, and the call below passes include_encapsulation as
     * false so the header is not counted twice. The whole sample is the key, so the key bound
     * equals the sample bound.
     */
    public long get_serialized_key_max_size(Object endpoint_data,boolean include_encapsulation,short encapsulationId,long currentAlignment) {
    	
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(encapsulationId);
    	
    	long origAlignment = currentAlignment;

    	if (include_encapsulation) {
    		currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
    		currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
    	}

    	// encapsulationId is passed on unchanged as the final id, and the callee converts it
    	// again.
    	currentAlignment += get_serialized_sample_max_size(endpoint_data,false,encapsulationId,currentAlignment);
    	
    	return currentAlignment - origAlignment;	
    }    


    /**
     * Sizes the key form used for the key hash. For XCDR1 it is the plain key size; otherwise it
     * matches serialize_key_for_keyhash, which writes the string with no DHeader, so no int is
     * added for one.
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        
        boolean xcdr1 = encapsulation_id <= 3;

        long origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = 
            (DefaultEndpointData) endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = 
            defaultEndpointData.getBuiltinTypeConfigData();


        // The XCDR1 branch returns before allocSize is checked and before the id is validated
        // here; both happen in the delegated calls.
        if (xcdr1) {
            return get_serialized_key_max_size(endpoint_data,include_encapsulation,final_encapsulation_id,currentAlignment);        	
        }

        if (builtinTypeData.allocSize > MAX_SAMPLE_SIZE) {
            return MAX_SAMPLE_SIZE;
        }


        if (include_encapsulation) {
        	if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
        		throw new RETCODE_ERROR("Unsupported encapsulation");
        	}
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }

        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment,builtinTypeData.allocSize);

        return currentAlignment - origAlignment;

    }        
    
    // --- Marshal: ----------------------------------------------------------

	public void serialize(
           Object endpoint_data,
           Object src,
           CdrOutputStream dst,
		   boolean serialize_encapsulation,
		   short final_encapsulation_id,
		   boolean serialize_sample,
		   Object endpoint_plugin_qos)
    {
        // src may be null when only the encapsulation is written. A null src, or a null wrapped
        // value, is rejected only when serialize_sample is set.
        String typedSrc = null;
        if (src != null) {
            if (src.getClass().equals(String.class)) {
                typedSrc = (String) src;
            } else {
                typedSrc = ((StringWrapper) src).value;
            }
        }

		DefaultEndpointData defaultEndpointData = 
			(DefaultEndpointData) endpoint_data;
		// Endpoint data may be absent. In that case no allocSize applies, and the fallback bound
		// below is used.
		DefaultEndpointBuiltinTypeConfigData builtinTypeData = null; 
		int dheaderPosition = -1;		

			
		if (defaultEndpointData != null) {  
			builtinTypeData  =
				defaultEndpointData.getBuiltinTypeConfigData();
		}

        if (serialize_sample) {
                    if (typedSrc == null) {
            throw new RETCODE_ERROR("string cannot be null");
        }
        }


        // The header is written before the DHeader and the string, in the order the size methods
        // count them.
        if (serialize_encapsulation) {

        	dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
				ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        }

        if (serialize_sample) {

            // This tests the final id directly, whereas the size methods test the id converted for
            // extensible types.
            boolean xcdr1 = final_encapsulation_id <= 3;

            if (!xcdr1) {
                // Reserves the DHeader and keeps its position. setDHeader then fills it in after
                // the string is written, and deserialize_sample reads it as the byte length that
                // follows.
                dheaderPosition = dst.writeDHeader();
            }

        	// The max length is allocSize - 1; for example, an allocSize of 256 allows 255
        	// characters. This matches deserialize_sample, which rejects a length of allocSize or
        	// more. Without endpoint data the bound is 0x7FFFFFFE.
        	dst.writeString(typedSrc,
            (builtinTypeData == null)?0x7FFFFFFE:(builtinTypeData.allocSize -1));  
            
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
            }
        }
    }
        
    /**
     * Serialize a string into a byte array in CDR format. 
     * 
     * @param buffer the byte array in which the serialized 
     * data will be stored
     * @param length the length of the serialized data
     */
    public long serialize_to_cdr_buffer(byte[] buffer, long length, String src){
        // Delegates to the superclass. The data_to_string call with a null buffer and zero length
        // relies on this returning the needed size.
        return(super.serialize_to_cdr_buffer(buffer, length, src));
    }
       
    /**
     * Serialize a String into a byte array in CDR format. 
     * 
     * @param buffer the byte array in which the serialized 
     * data will be stored
     * @param length the length of the serialized data
     * @param representation the representation to be used when serializing the data 
     */
    public long serialize_to_cdr_buffer(byte[] buffer, long length, String src, short representation){
        return(super.serialize_to_cdr_buffer(buffer, length, src, representation));
    }
    
    /**
     * This method returns a String representation of a
     * String using property to determine the formating.
     * 
     * @return A String representation of a String
     * 
     * @param src The String to be printed
     * @param property The format specifications
     */
    public String data_to_string(String src, PrintFormatProperty property) {
    
        // Formats a string by round-tripping it through CDR into DynamicData built from this
        // type's TypeCode.
        DynamicData data = null;
        long len = 0;
        byte[] buffer = null;
    
        if (src == null) {
            throw new RETCODE_ERROR("src cannot be null");
        }
        
        if (property == null) {
            throw new RETCODE_ERROR("property cannot be null");
        }


        // First pass with no buffer returns the byte count needed. The second pass fills a buffer
        // of exactly that size.
        len = this.serialize_to_cdr_buffer(null, 0, src);
        buffer = new byte[(int)len];
		this.serialize_to_cdr_buffer(buffer, len, src);   
			
		
		data=new DynamicData(getTypeCode(),
                DynamicData.PROPERTY_DEFAULT);

		// The bytes are parsed against StringTypeCode.VALUE, so the printed form is a struct with
		// one string member.
		data.from_cdr_buffer(buffer);

        return data.to_string(property);
    }

 

    /**
     * This method returns a String representation of a
     * String using a default PrintFormatProperty.
     * 
     * @return A String representation of a String
     * 
     * @param src The String to be printed
     */
    public String data_to_string(String src) {
        // A default-constructed property supplies the formatting.
        PrintFormatProperty property = new PrintFormatProperty();
        return this.data_to_string(src, property);
    }
        

    
 

    /**
     * The key is the whole string. The header is written here, and serialize is called with
     * serialize_encapsulation false so the header is not written twice, and with serialize_sample
     * true so the string and any DHeader follow.
     */
    public void serialize_key(
           Object endpoint_data,
           Object src,
           CdrOutputStream dst,
           boolean serialize_encapsulation,
           short final_encapsulation_id,
           boolean serialize_key ,
           Object endpoint_plugin_qos)
    {

    	if (serialize_encapsulation) {
    		dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
				ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);	
    	}

    	if (serialize_key) {
    		serialize(endpoint_data, src, dst, false, final_encapsulation_id,true,
    				endpoint_plugin_qos);
    	}

    }
    /**
     * @see com.lornevex.dds.topic.TypeSupportImpl#serialize_key_for_keyhash(java.lang.Object, java.lang.Object, com.lornevex.dds.cdr.CdrOutputStream, boolean , short, boolean, java.lang.Object)
     */
    public void serialize_key_for_keyhash(
            Object endpoint_data,
            Object src,
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_key,
            Object endpoint_plugin_qos)
     {
     	// XCDR1 reuses the normal key form. Other encodings write the bare string with no DHeader,
     	// which get_serialized_key_for_keyhash_max_size accounts for.
     	boolean xcdr1 = final_encapsulation_id <= 3;     	     	
     	

     	if (xcdr1) {
     		serialize_key(endpoint_data, src, dst, 
				serialize_encapsulation,final_encapsulation_id, serialize_key, 
     			endpoint_plugin_qos);
     	} else {
            // The same String or StringWrapper unwrapping as serialize, except that no null check
            // is made on the value here.
            String typedSrc = null;
            if (src != null) {
                if (src.getClass().equals(String.class)) {
                    typedSrc = (String) src;
                } else {
                    typedSrc = ((StringWrapper) src).value;
                }
            }

            if (serialize_encapsulation) {
	    		dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, 
					ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
	    	}

            DefaultEndpointData defaultEndpointData = 
                (DefaultEndpointData) endpoint_data;
            DefaultEndpointBuiltinTypeConfigData builtinTypeData = null;


            if (defaultEndpointData != null) {  
                builtinTypeData  =
                    defaultEndpointData.getBuiltinTypeConfigData();
            }

            if (serialize_key) {
            	// The same length bound as serialize: allocSize - 1, or 0x7FFFFFFE without
            	// endpoint data.
            	dst.writeString(typedSrc,
				(builtinTypeData == null)?0x7FFFFFFE:(builtinTypeData.allocSize -1));
            }        	
        	        	
     		
     	}

     }
     
    
    // --- End Marshal --------------------------------------------------------
    // --- (De)Serialize: -----------------------------------------------------
    
    public Object deserialize_sample(
           Object endpoint_data,
           Object dst,
           CdrInputStream src,
		   boolean deserialize_encapsulation,
		   boolean deserialize_sample, 
		   Object endpoint_plugin_qos) 
    {
        // Endpoint data is optional. Without it, the allocSize length check below is skipped.
        DefaultEndpointData defaultEndpointData = 
            (DefaultEndpointData) endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = null;

        if (defaultEndpointData != null) {
            builtinTypeData = 
                defaultEndpointData.getBuiltinTypeConfigData();
        }

		CdrBuffer buffer = null;			

		// Reading the encapsulation sets the stream's encapsulation kind, which
		// getEncapsulationKind reports below.
		if (deserialize_encapsulation) {
			src.deserializeAndSetCdrEncapsulation();
		}
		if (deserialize_sample) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 = encapsulation_id <= 3;

            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;

            // The DHeader gives the byte length of the member data. The readable size is limited
            // to the end of that region while the string is read, then restored. Example: a
            // DHeader of 9 read when the position after it is 12 limits reading to offset 21, and
            // restore then sets the position to 21 with the original size, so any bytes in the
            // region past the string are skipped.
            if (!xcdr1) {
            	DHtmpLength = src.readInt();
            	DHtmpPosition = buffer.currentPosition();
            	DHtmpSize = buffer.getSize();
            	buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));                        	
            }

               // dst must be a StringWrapper. The wrapper is filled in place and then returned.
               StringWrapper typedDst = (StringWrapper) dst;
                    String value = src.readString();
        // Rejects a length of allocSize or more, matching the allocSize - 1 bound that serialize
        // uses.
        if ((builtinTypeData != null) 
            && (value.length() >= builtinTypeData.allocSize)) {
            throw new RETCODE_ERROR("string length cannot be " +
                                    "greater or equal than alloc size");
        }

                	typedDst.value = value;            

            if (!xcdr1) {
            	buffer.restore(DHtmpSize,(int)(DHtmpPosition + DHtmpLength));
            }
                }
            return dst;
    }
    
    
    /**
     * This method deserialize a String from an array of bytes into
     * an initialized String. It is the responsibility of the 
     * user to make sure that the values that are deserialized
     * are correct and fall within the same constraints as
     * the value used during serialization of the String
     * 
     * @param buffer The array of bytes from which the data will be extracted
     * @param length Length of the buffer in number of bytes
     */

    public String deserialize_from_cdr_buffer(byte[] buffer, long length){
        // The superclass fills the fresh wrapper from the buffer, and only its value is handed
        // back.
        StringWrapper strW = new StringWrapper();
        super.deserialize_from_cdr_buffer(strW, buffer, length);
        return strW.value;
    }
    

    // --- End (De)Serialize --------------------------------------------------    
    // --- Key Deserialize: ---------------------------------------------------
   
    public Object deserialize_key_sample(
           Object endpoint_data,
           Object dst,   	
           CdrInputStream src,
		   boolean deserialize_encapsulation,
		   boolean deserialize_key, 
		   Object endpoint_plugin_qos) 
    {
    	// Keys are not read separately; only the encapsulation is consumed, and dst comes back
    	// unchanged.
    	if (deserialize_encapsulation) {
    		src.deserializeAndSetCdrEncapsulation();
    	}

    	return dst;
    }

    /**
     * Advances the stream past one sample without building it, using the same layout that
     * deserialize_sample reads.
     */
    public void skip(Object endpoint_data,
    		 CdrInputStream src, 
			 boolean skip_encapsulation,         
			 boolean skip_sample, 
			 Object endpoint_plugin_qos) 
    {

		CdrBuffer buffer = null;
		
		if (skip_encapsulation) {
			src.skipEncapsulation();
		}
		
		if (skip_sample) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 = encapsulation_id <= 3;

            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            int DHtmpPosition = 0;
            long DHtmpLength = 0;

            // For non-XCDR1 encodings, the DHeader length lets the whole sample be jumped over
            // without parsing the string.
            if (!xcdr1) {
            	DHtmpLength = src.readInt();
            	DHtmpPosition = buffer.currentPosition();
            	buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));

            	return;
            }

            // If skipping the string fails, the error is ignored when fewer than 4 bytes remain.
            // Otherwise it is rethrown with the count of remaining bytes.
            try {
            	src.skipString();
            } catch (IllegalCdrStateException stateEx) {
            	if(src.available() >= 4) {
            		throw new IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() + 
            		                                   "\nException caused by: " + stateEx.getMessage());
            	}                		
            	//else ignore exception
            }


    	}
   
    }
        
    // --- End Key Deserialize ------------------------------------------------
   
    // --- Data Writer/Reader Creation ----------------------------------------

	protected DataWriter create_datawriter(long native_writer,
			DataWriterListener listener, int mask) {
		// The writer receives this plugin instance, so it shares this serialization logic.
		return new StringDataWriter(native_writer, listener, mask, this);
	}

	protected DataReader create_datareader(long native_reader,
			DataReaderListener listener, int mask) {
		// The reader likewise receives this plugin instance.
		return new StringDataReader(native_reader, listener, mask, this);
	}

    // --- End of Data Writer/Reader Creation ----------------------------------------   
    
}
