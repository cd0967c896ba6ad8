package com.lornevex.dds.dynamicdata;

/**
* Contains properties to configure the (de)serialization of instances of {@link
* DynamicData DynamicData}.
*/
public final class DynamicDataTypeSerializationProperty_t 
{
   /**
    * Determines whether the extra alignment used in version 4.2e and earlier
    * is employed during serialization. [default: false]
    */
    public boolean use_42e_compatible_alignment = false;
   /**
    * The maximum size, in bytes, of the internal serialization buffer used
    * when serializing {@link DynamicData DynamicData} objects. [default: no limit]
    */
    public int max_size_serialized=-1;
   /**
    * The minimum size, in bytes, of the internal serialization buffer used
    * when serializing {@link DynamicData DynamicData} objects. [default: -1]
    */
    public int min_size_serialized=-1;
   /**
    * Whether the serialization buffer should be trimmed to its minimum size
    * after serialization. The minimum size is defined by <code>min_size_serialized</code>.
    * [default: false]
    */
    public boolean trim_to_size=false;

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------
	
	public DynamicDataTypeSerializationProperty_t() {
        // -1 for both sizes matches the field defaults; for max_size_serialized it means no limit.
        use_42e_compatible_alignment = false;
        max_size_serialized = -1;
        min_size_serialized = -1;
        trim_to_size = false;
	}

	/**
	 * @hidden - @nodoc
	 * Convenience constructor
	 */
	public DynamicDataTypeSerializationProperty_t(
		boolean use_42e_compatible_alignment, 
		int max_size_serialized, 
		int min_size_serialized, 
		boolean trim_to_size)
	{
        // trim_to_size shrinks the buffer back to min_size_serialized after serialization.
        this.use_42e_compatible_alignment = use_42e_compatible_alignment;
        this.max_size_serialized = max_size_serialized;
        this.min_size_serialized = min_size_serialized;
        this.trim_to_size = trim_to_size;
	}

} // DynamicDataTypeSerializationProperty_t
