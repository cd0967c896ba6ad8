/*
 * Bundles the buffer properties of a DynamicData sample with its serialization properties.
 * DynamicDataTypeSupport reads both when it creates its native handle. Both members are final and
 * owned by this object. Each constructor therefore copies values into them field by field instead
 * of adopting the caller's objects. Later changes to the caller's objects do not reach this one.
 * The Charset reference is the one exception: it is shared.
 */
package com.lornevex.dds.dynamicdata;

/**
* Contains properties to configure instances of {@link
* DynamicDataTypeSupport DynamicDataTypeSupport}.
*/
public final class DynamicDataTypeProperty_t 
{
	/**
	 * The reference is final, but the fields inside stay mutable. The no-argument constructor
	 * leaves the defaults of DynamicDataProperty_t and DynamicDataTypeSerializationProperty_t in
	 * place.
	 */
	public final DynamicDataProperty_t data = new DynamicDataProperty_t();
    public final DynamicDataTypeSerializationProperty_t serialization = 
    		new DynamicDataTypeSerializationProperty_t();

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public DynamicDataTypeProperty_t() {
    }

    /**
     * @hidden
     */
    public DynamicDataTypeProperty_t(
        final DynamicDataProperty_t data,
        final DynamicDataTypeSerializationProperty_t serialization) {
    	
    	// Copies primitive values, and the encoding reference, into the owned instance rather than
    	// storing the caller's object.
    	this.data.buffer_initial_size = data.buffer_initial_size;
		this.data.buffer_max_size = data.buffer_max_size;
		this.data.buffer_max_size_increment = data.buffer_max_size_increment;
		this.data.string_character_encoding = data.string_character_encoding;
		
		this.serialization.use_42e_compatible_alignment = 
				serialization.use_42e_compatible_alignment;
		this.serialization.max_size_serialized = 
				serialization.max_size_serialized;
		this.serialization.min_size_serialized = 
				serialization.min_size_serialized;
		this.serialization.trim_to_size = 
				serialization.trim_to_size;
    }

    /**
     * @hidden - @nodoc
     * Convenience constructor
     */
    private DynamicDataTypeProperty_t(
        final int buffer_initial_size,
        final int buffer_max_size, 
        final int buffer_max_size_increment,
        final boolean use_42e_compatible_alignment, 
        final int max_size_serialized, 
        final int min_size_serialized, 
        final boolean trim_to_size)
    {
    	// string_character_encoding is not assigned here, so it keeps the UTF-8 default set by
    	// DynamicDataProperty_t().
    	this.data.buffer_initial_size = buffer_initial_size;
		this.data.buffer_max_size = buffer_max_size;
		this.data.buffer_max_size_increment = buffer_max_size_increment;
		
		this.serialization.use_42e_compatible_alignment = 
				use_42e_compatible_alignment;
		this.serialization.max_size_serialized = 
				max_size_serialized;
		this.serialization.min_size_serialized = 
				min_size_serialized;
		this.serialization.trim_to_size = 
				trim_to_size;
    }

    /**
     * Copy constructor. It gives the new object its own data and serialization instances holding
     * the same values as prop, so later edits to prop do not reach the copy.
     */
    public DynamicDataTypeProperty_t(final DynamicDataTypeProperty_t prop)
    {
    	this.data.buffer_initial_size = prop.data.buffer_initial_size;
    	this.data.buffer_max_size = prop.data.buffer_max_size;
    	this.data.buffer_max_size_increment = prop.data.buffer_max_size_increment;
    	this.data.string_character_encoding = prop.data.string_character_encoding;
    	
    	this.serialization.use_42e_compatible_alignment = 
    			prop.serialization.use_42e_compatible_alignment;
    	this.serialization.max_size_serialized = 
    			prop.serialization.max_size_serialized;
    	this.serialization.min_size_serialized = 
    			prop.serialization.min_size_serialized;
    	this.serialization.trim_to_size = 
    			prop.serialization.trim_to_size;
    }

}
