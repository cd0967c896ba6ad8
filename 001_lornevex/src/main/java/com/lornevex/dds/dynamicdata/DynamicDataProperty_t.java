package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.StandardCharsets;

import java.nio.charset.Charset;

/**
* Contains properties to configure instances of {@link
* DynamicData DynamicData}.
*/
public final class DynamicDataProperty_t 
{

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------
	
	public DynamicDataProperty_t() {
		buffer_initial_size = 0;
		// -1 means no upper limit on the buffer size.
		buffer_max_size = -1;
		buffer_max_size_increment = 1024;
		string_character_encoding = StandardCharsets.UTF_8;
	}

	/**
	 * @hidden - @nodoc
	 * Convenience constructor
	 */
	public DynamicDataProperty_t(
		int buffer_initial_size,
		int buffer_max_size,
		int buffer_max_size_increment,
	    Charset string_character_encoding) {

		this.buffer_initial_size = buffer_initial_size;
		this.buffer_max_size = buffer_max_size;
		this.buffer_max_size_increment = buffer_max_size_increment;
		this.string_character_encoding = string_character_encoding;
	}

	/**
	 * @hidden - @nodoc
	 * Convenience constructor
	 */
	public DynamicDataProperty_t(
		int buffer_initial_size,
		int buffer_max_size,
		int buffer_max_size_increment) {
		
		// Strings default to UTF-8 when no encoding is given.
		this(buffer_initial_size,
			 buffer_max_size,
			 buffer_max_size_increment,
			 StandardCharsets.UTF_8);
	}

	/**
	 * Compares by identity, so only the exact UTF_8 and ISO_8859_1 constants map to codes 1 and 2.
	 * Null or any other charset throws RETCODE_BAD_PARAMETER. The code is passed to the native
	 * type support constructor.
	 */
	public int getStringCharacterEncodingAsInt() {
		
		if (this.string_character_encoding == StandardCharsets.UTF_8) {
            return 1;
        } else if (this.string_character_encoding == StandardCharsets.ISO_8859_1) {
        	return 2;
        } else {
        	if (this.string_character_encoding == null) {
        		throw new RETCODE_BAD_PARAMETER("charset is null");
        	} else {
        		throw new RETCODE_BAD_PARAMETER("charset " + this.string_character_encoding.toString() + 
        				" is not supported");
        	}
        }
		
	}
	
	// -----------------------------------------------------------------------
	// Public Fields
	// -----------------------------------------------------------------------

   /**
    * The initial size of the internal buffer in {@link
    * DynamicData DynamicData} objects. [default: 0 bytes]
    */
    public int buffer_initial_size=0;
   /**
    * The maximum size of the internal buffer in {@link
    * DynamicData DynamicData} objects. [default: No limit]
    */
    public int buffer_max_size=-1;
   /**
    * The maximum size in bytes by which the buffer associated with {@link
    * DynamicData DynamicData} can be increased. [default: 1024]
    */
    public int buffer_max_size_increment=1024;
   /**
    * The character encoding to use when serializing strings. [default:
    * StandardCharsets::UTF_8]
    * 
    *  Only UTF-8 and ISO-8859-1 are supported.
    */
    public Charset string_character_encoding=StandardCharsets.UTF_8;
	

}
