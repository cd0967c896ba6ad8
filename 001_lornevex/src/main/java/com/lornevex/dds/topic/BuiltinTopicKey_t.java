package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.GUID_t;

import java.util.Arrays;

/**
 * The built-in topic key type.
 */
public final class BuiltinTopicKey_t
extends BuiltinKey_t
implements Copyable, Comparable<BuiltinTopicKey_t> {

  /**
   * The entity kind for a keyed reader key.
   * @dds.constant
   */
  public static final int KEYED_READER_ENTITY_KIND = (byte)7;
  /**
   * The entity kind for a keyed writer key.
   * @dds.constant
   */
  public static final int KEYED_WRITER_ENTITY_KIND = (byte)2;
  /**
   * The entity kind for an unkeyed reader key.
   * @dds.constant
   */
  public static final int UNKEYED_READER_ENTITY_KIND = (byte)4;
  /**
   * The entity kind for an unkeyed writer key.
   * @dds.constant
   */
  public static final int UNKEYED_WRITER_ENTITY_KIND = (byte)3;
  /**
   * The entity kind for a participant key.
   * @dds.constant
   */
  public static final int PARTICIPANT_ENTITY_KIND = (byte)1;

  /**
   * The key value
   * @dds.member
   */
  public final int[] value = _value;

  /**
   * value aliases the inherited _value array, so native transfers and copy_from act on the same
   * four ints.
   */
  public BuiltinTopicKey_t() {

  }

  public BuiltinTopicKey_t(BuiltinTopicKey_t src) {

    this();

    copy_from(src);
  }

  /**
   * Copy one instance into another.
   * @param other instance to copy from.
   */
  public void copy_from(BuiltinTopicKey_t other) {

    // other must not be null; both arrays always have four elements.
    for (int i = 0; i < value.length; ++i) {
      value[i] = other.value[i];
    }
  }

  public Object copy_from(Object src) {
    if (src instanceof BuiltinTopicKey_t) {
      copy_from((BuiltinTopicKey_t)src);
      return this;
    }
    else {
      return null;
    }
  }

  /**
   * Orders keys lexicographically from value[0] using signed int comparison, so 0x80000000 sorts
   * before 0.
   */
  public int compareTo(BuiltinTopicKey_t other) {
    
    for (int i = 0; i < value.length; i++) {
      if (value[i] < other.value[i]) {
        return -1;
      } else if (value[i] > other.value[i]) {
        return 1;
      }
    }

    return 0;
  }
  
  public boolean equals(Object obj)
  {
      boolean equals = false;

      if (this == obj) {
          equals = true;
      } else if (obj != null) {
          // An exact class match is required; since the class is final, this means any
          // BuiltinTopicKey_t.
          if (obj.getClass() == this.getClass()) {
              
              equals = Arrays.equals(value, ((BuiltinTopicKey_t)obj).value);
          }
      }

      return equals;
  }

  /**
   * Equal keys always give equal sums, which keeps this consistent with equals; the sum may
   * overflow and wrap.
   */
  public int hashCode() {
      
      int sum = 0;
      
      for (int i = 0; i < value.length; i++) {
          sum += value[i];
      }
      
      return sum;
  }


  public String toString() {

    String qualifiedName = getClass().getName();
    String packageName = getClass().getPackage().getName();
    String simpleName = qualifiedName.substring(packageName.length() + 1);

    StringBuffer buf = new StringBuffer(simpleName.length() * 2);
    buf.append(simpleName).append('[');

    for (int i = 0; i < value.length; ++i) {
      buf.append(this.value[i]);

      if (i < value.length - 1) {
        buf.append(", ");
      }
    }

    buf.append(']');

    return buf.toString();
  }

  /**
   * Get key value.
   * @return A new int[] array containing all the key value.
   */
  public int[] to_int_array() {
      
      int[] result = new int[value.length];
      
      System.arraycopy(value, 0, result, 0, value.length);
      
      return result;
  }

  /**
   * Initialize the object with a int[] array value.
   * @param iValue An initializing value. The length of value must exactly equal the value size.
   */
  public void from_int_array(int[] iValue) {

    if (iValue == null) {
        throw new NullPointerException();
    }

    if (iValue.length != value.length) {
        throw new IllegalArgumentException();
    }

    System.arraycopy(iValue, 0, this.value, 0, iValue.length);
  }

  public boolean is_keyed_reader() {

    // The low six bits of value[3] hold the entity kind; for example, 0xc7 gives kind 7, a keyed
    // reader.
    if ((this.value[3] & (0x3f)) == KEYED_READER_ENTITY_KIND) {
      return true;
    }

    return
        false;
  }

  public boolean is_keyed_writer() {

    if ((this.value[3] & (0x3f))
        == KEYED_WRITER_ENTITY_KIND) {
      return true;
    }

    return
        false;
  }

  public boolean is_unkeyed_reader() {

    if ((this.value[3] & (0x3f))
        == UNKEYED_READER_ENTITY_KIND) {
      return true;
    }

    return
        false;
  }

  public boolean is_unkeyed_writer() {

    if ((this.value[3] & (0x3f))
        == UNKEYED_WRITER_ENTITY_KIND) {
      return true;
    }

    return
        false;
  }

  public boolean is_participant() {

    // The whole int must equal 0xc1, so the upper three bytes must also be zero, unlike the masked
    // checks.
    if (this.value[3] == 0xc1) {
      return true;
    }

    return
        false;
  }

  public boolean is_user_entity() {
    
    // Bits 6 and 7 of value[3] select the group: 00 user, 01 vendor, 10 vendor built-in, 11
    // built-in.
    if ((this.value[3] & (0xc0)) == 0x0) {
      return true;
    }

    return
        false;
  }
  
  public boolean is_builtin_entity() {
      
      if ((this.value[3] & (0xc0)) == 0xc0) {
          return true;
      }

      return
          false;
  }
  
  public boolean is_vendor_entity() {
      
      if ((this.value[3] & (0xc0)) == 0x40) {
          return true;
      }

      return
          false;
  }

  public boolean is_vendor_builtin_entity() {
      
      if ((this.value[3] & (0xc0)) == 0x80) {
          return true;
      }

      return
          false;
  }
  
  public int get_entity_kind() {
      
      // After the 0x3f mask the byte cast cannot change the value, so the result is always in the
      // range 0 to 63.
      return (int)((byte)(this.value[3] & (0x3f)));
  }

  /**
   * Convert a BuiltinTopicKey_t to a 128-bit GUID_t. This GUID is the
   * GUID of the corresponding entity.
   * @param dst destination guid object.
   */
  public void to_guid(GUID_t dst) {
      
      if (dst == null) {
          throw new NullPointerException();
      }

      int j = 0;

      for (int i = 0; i < value.length; i++) {
          // Big-endian unpacking: 0x01020304 becomes the bytes 01 02 03 04. dst.value needs at
          // least 16 entries.
          dst.value[j++] = (byte) (value[i] >>> 24);
          dst.value[j++] = (byte) (value[i] >>> 16);
          dst.value[j++] = (byte) (value[i] >>> 8);
          dst.value[j++] = (byte) (value[i]);
      }
  }

  /**
   * Convert a 128-bit GUID_t to a BuiltinTopicKey_t.
   * @param src The GUID_t obtained from the entity.
   */
  public void from_guid(GUID_t src) {
      
      if (src == null) {
          throw new NullPointerException();
      }

      int j = 0;

      // mask each byte so sign extension does not spill into higher bits
      for (int i = 0; i < src.value.length;) {
          // Reads four bytes per pass, so src.value must be a multiple of four and at most 16
          // long. Without the mask, byte 0xff would become -1 and set all 32 bits.
          value[j++] = ((src.value[i++] & 0xff) << 24)
                  | ((src.value[i++] & 0xff) << 16)
                  | ((src.value[i++] & 0xff) << 8)
                  | (src.value[i++] & 0xff);
      }
  }
}
