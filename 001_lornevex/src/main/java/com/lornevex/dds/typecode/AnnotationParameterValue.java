/*
 * Holds one typed annotation parameter value as a kind discriminator plus a boxed Java value, and
 * moves it to and from a native parameter structure reached through a long handle. Each
 * constructor checks that the kind matches the Java type it boxes: Short for octet and short,
 * Integer for ushort, long and enum, Long for ulong and longlong, and BigInteger for ulonglong.
 * Each typed accessor rejects any other kind with RETCODE_ILLEGAL_OPERATION. The shared constants
 * give the implicit default, min and max of each kind, and toString checks against them through
 * verify_default_spec so that such parameters are left out of the printed @name(value) text.
 * pull_from_nativeI reads the kind first and then the matching value, and push_to_nativeI writes
 * them in the same order.
 */
package com.lornevex.dds.typecode;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.infrastructure.StringHelper;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

/**
 * There are no setters; only pull_from_nativeI overwrites both fields, so calling it on one of the
 * shared constants below would change that constant for every user.
 */
public class AnnotationParameterValue implements Serializable {
  
  /**********************************************************************************************
   * Constants for unbounded annotation parameter values
   **********************************************************************************************/
  public static final AnnotationParameterValue FALSE_BOOLEAN 
  = new AnnotationParameterValue(false);

  /**
   * Octet values are boxed as Short, so the whole range 0..255 fits without sign wrapping;
   * MIN_OCTET holds the same value as ZERO_OCTET.
   */
  public static final AnnotationParameterValue ZERO_OCTET
  = new AnnotationParameterValue(TCKind.TK_OCTET, (short)0);
  public static final AnnotationParameterValue MIN_OCTET
  = new AnnotationParameterValue(TCKind.TK_OCTET, (short)0);
  public static final AnnotationParameterValue MAX_OCTET
  = new AnnotationParameterValue(TCKind.TK_OCTET, (short)255);
  
  public static final AnnotationParameterValue ZERO_SHORT
  = new AnnotationParameterValue(TCKind.TK_SHORT, (short)0);
  public static final AnnotationParameterValue MIN_SHORT
  = new AnnotationParameterValue(TCKind.TK_SHORT, (short)-32768);
  public static final AnnotationParameterValue MAX_SHORT
  = new AnnotationParameterValue(TCKind.TK_SHORT, (short)32767);
 
  /**
   * Unsigned 16-bit values are held in an int, so 65535 is stored as written.
   */
  public static final AnnotationParameterValue ZERO_USHORT
  = new AnnotationParameterValue(TCKind.TK_USHORT, 0);
  public static final AnnotationParameterValue MIN_USHORT
  = new AnnotationParameterValue(TCKind.TK_USHORT, 0);
  public static final AnnotationParameterValue MAX_USHORT
  = new AnnotationParameterValue(TCKind.TK_USHORT, 65535);

  public static final AnnotationParameterValue ZERO_LONG
  = new AnnotationParameterValue(TCKind.TK_LONG, 0);
  public static final AnnotationParameterValue MIN_LONG
  = new AnnotationParameterValue(TCKind.TK_LONG, Integer.MIN_VALUE);
  public static final AnnotationParameterValue MAX_LONG
  = new AnnotationParameterValue(TCKind.TK_LONG, Integer.MAX_VALUE);
 
  /**
   * Unsigned 32-bit values use a long, because 4294967295L does not fit in an int.
   */
  public static final AnnotationParameterValue ZERO_ULONG
  = new AnnotationParameterValue(TCKind.TK_ULONG, (long)0);
  public static final AnnotationParameterValue MIN_ULONG
  = new AnnotationParameterValue(TCKind.TK_ULONG, (long)0);
  public static final AnnotationParameterValue MAX_ULONG
  = new AnnotationParameterValue(TCKind.TK_ULONG, 4294967295L);

  public static final AnnotationParameterValue ZERO_LONGLONG
  = new AnnotationParameterValue(TCKind.TK_LONGLONG, (long)0);
  public static final AnnotationParameterValue MIN_LONGLONG
  = new AnnotationParameterValue(TCKind.TK_LONGLONG, Long.MIN_VALUE);
  public static final AnnotationParameterValue MAX_LONGLONG
  = new AnnotationParameterValue(TCKind.TK_LONGLONG, Long.MAX_VALUE);
  
  /**
   * Unsigned 64-bit values need BigInteger, since 18446744073709551615 is 2^64 - 1 and exceeds
   * Long.MAX_VALUE.
   */
  public static final AnnotationParameterValue ZERO_ULONGLONG
  = new AnnotationParameterValue(BigInteger.ZERO);
  public static final AnnotationParameterValue MIN_ULONGLONG
  = new AnnotationParameterValue(BigInteger.valueOf(0));
  public static final AnnotationParameterValue MAX_ULONGLONG
  = new AnnotationParameterValue(new BigInteger("18446744073709551615"));
  
  /**
   * The lowest float is built by negating the maximum rather than using Float.MIN_VALUE, which in
   * Java is the smallest positive float; equals clamps against these bounds.
   */
  private static final float TK_FLOAT_MAX_VALUE = 3.40282347e+38f;
  private static final float TK_FLOAT_MIN_VALUE = -TK_FLOAT_MAX_VALUE;
  public static final AnnotationParameterValue ZERO_FLOAT
  = new AnnotationParameterValue((float)0);
  public static final AnnotationParameterValue MIN_FLOAT
  = new AnnotationParameterValue(TK_FLOAT_MIN_VALUE);
  public static final AnnotationParameterValue MAX_FLOAT
  = new AnnotationParameterValue(Float.MAX_VALUE);

  /**
   * The double bounds follow the same rule: the lowest double is the negated maximum, not
   * Double.MIN_VALUE.
   */
  private static final double TK_DOUBLE_MAX_VALUE = 1.7976931348623157E308;
  private static final double TK_DOUBLE_MIN_VALUE = -TK_DOUBLE_MAX_VALUE;
  public static final AnnotationParameterValue ZERO_DOUBLE
  = new AnnotationParameterValue((double)0);
  public static final AnnotationParameterValue MIN_DOUBLE
  = new AnnotationParameterValue(TK_DOUBLE_MIN_VALUE);
  public static final AnnotationParameterValue MAX_DOUBLE
  = new AnnotationParameterValue(Double.MAX_VALUE);

  /**
   * Char and string kinds only have default constants (NUL and the empty string);
   * verify_default_spec has no min or max entry for them.
   */
  public static final AnnotationParameterValue EMPTY_CHAR
  = new AnnotationParameterValue(TCKind.TK_CHAR, '\0');
  public static final AnnotationParameterValue EMPTY_WCHAR
  = new AnnotationParameterValue(TCKind.TK_WCHAR, '\0');
  public static final AnnotationParameterValue EMPTY_STRING
  = new AnnotationParameterValue(TCKind.TK_STRING, "");
  public static final AnnotationParameterValue EMPTY_WSTRING
  = new AnnotationParameterValue(TCKind.TK_WSTRING, "");

  /**
   * Enum values are stored as an int, so the implicit default is 0.
   */
  public static final AnnotationParameterValue ZERO_ENUM
  = new AnnotationParameterValue(TCKind.TK_ENUM, 0);
    
  /**********************************************************************************************
   * Members
   **********************************************************************************************/
  // A discriminator indicating the kind of the value
  private TCKind _d = TCKind.create();

  // The annotation parameter value
  private Object _value;

  /**********************************************************************************************
   * CTors
   **********************************************************************************************/
  public AnnotationParameterValue() {
    // The result is a TK_NULL value with a null _value; toString prints nothing for it, and equals
    // treats any two TK_NULL values as equal.
    _d = TCKind.TK_NULL;
  }

  public AnnotationParameterValue(boolean value) {
    _d = TCKind.TK_BOOLEAN;
    _value = Boolean.valueOf(value);
  }

  /**
   * Octet and short share the Short box, but octet_value and short_value each accept only their
   * own kind.
   */
  public AnnotationParameterValue(TCKind discriminator, short value) {
    if(discriminator != TCKind.TK_SHORT &&
       discriminator != TCKind.TK_OCTET) {
      throw new RETCODE_ILLEGAL_OPERATION("short");
    }
    _d = discriminator;
    _value = Short.valueOf(value);
  }

  /**
   * Overload resolution matters here: new AnnotationParameterValue(TCKind.TK_ULONG, 5) uses an int
   * literal, so it lands in this constructor and throws, whereas (long)5 reaches the long
   * constructor.
   */
  public AnnotationParameterValue(TCKind discriminator, int value) {
    if(discriminator != TCKind.TK_LONG &&
       discriminator != TCKind.TK_USHORT &&
       discriminator != TCKind.TK_ENUM) {
      throw new RETCODE_ILLEGAL_OPERATION("int");
    }
    _d = discriminator;
    _value = Integer.valueOf(value);
  }
  
  public AnnotationParameterValue(TCKind discriminator, long value) {
    if(discriminator != TCKind.TK_LONGLONG &&
       discriminator != TCKind.TK_ULONG) {
      throw new RETCODE_ILLEGAL_OPERATION("long");
    }
    _d = discriminator;
    _value = Long.valueOf(value);
  }
  
  /**
   * A null argument is stored as given, and a later call to ulong_long_value then throws
   * NullPointerException from requireNonNull.
   */
  public AnnotationParameterValue(BigInteger value) {
    _d = TCKind.TK_ULONGLONG;
    _value = value;
  }
  
  public AnnotationParameterValue(float value) {
    _d = TCKind.TK_FLOAT;
    _value = Float.valueOf(value);
  }
  
  public AnnotationParameterValue(double value) {
    _d = TCKind.TK_DOUBLE;
    _value = Double.valueOf(value);
  }
  
  public AnnotationParameterValue(TCKind discriminator, char value) {
    if(discriminator != TCKind.TK_CHAR &&
       discriminator != TCKind.TK_WCHAR) {
      throw new RETCODE_ILLEGAL_OPERATION("char");
    }
    _value = Character.valueOf(value);
    _d = discriminator;
  }

  /**
   * A null value throws NullPointerException from new String before _d is set.
   */
  public AnnotationParameterValue(TCKind discriminator, String value) {
    if(discriminator != TCKind.TK_STRING &&
       discriminator != TCKind.TK_WSTRING) {
      throw new RETCODE_ILLEGAL_OPERATION("String");
    }
    _value = new String(value);
    _d = discriminator;
  }
  
  /**
   * The discriminator and the value reference are taken from other as they are.
   */
  public AnnotationParameterValue(AnnotationParameterValue other) {
    _d = other.discriminator();
    _value = other.value();
  }

  /**********************************************************************************************
   * At this section, we implement the DDS Application interface.
   **********************************************************************************************/
  public TCKind discriminator() { 
    return _d; 
  }

  // Return the value. For internal use only
  public Object value() {
    // The value comes back without a kind check, so callers must cast it according to
    // discriminator(), for example to Integer for TK_USHORT or to BigInteger for TK_ULONGLONG.
    return _value;
  }

  public boolean boolean_value() {
    // Every typed accessor follows this pattern: the kind must match exactly or
    // RETCODE_ILLEGAL_OPERATION is thrown, and the cast then matches the box the constructor
    // stored for that kind.
    if(_d != TCKind.TK_BOOLEAN) {
      throw new RETCODE_ILLEGAL_OPERATION("boolean_value");
    }

    return ((Boolean)_value).booleanValue();
  }
  
  public short octet_value() {
    if(_d != TCKind.TK_OCTET) {
      throw new RETCODE_ILLEGAL_OPERATION("octet_value");
    }

    // The stored Short is returned as it is, so an octet of 200 comes back as 200, not as a
    // negative number.
    return ((Short)_value).shortValue();
  }
  
  public short short_value() {
    if(_d != TCKind.TK_SHORT) {
      throw new RETCODE_ILLEGAL_OPERATION("short_value");
    }

    return ((Short)_value).shortValue();
  }

  public int ushort_value() {
    if(_d != TCKind.TK_USHORT) {
      throw new RETCODE_ILLEGAL_OPERATION("ushort_value");
    }

    // The unsigned 16-bit value comes back widened to int, for example 65535 for MAX_USHORT.
    return ((Integer)_value).intValue();
  }

  public int long_value() {
    if(_d != TCKind.TK_LONG) {
      throw new RETCODE_ILLEGAL_OPERATION("long_value");
    }

    return ((Integer)_value).intValue();
  }

  public int enum_value() {
    if(_d != TCKind.TK_ENUM) {
      throw new RETCODE_ILLEGAL_OPERATION("enum_value");
    }

    return ((Integer)_value).intValue();
  }
    
  public long ulong_value() {
    if(_d != TCKind.TK_ULONG) {
      throw new RETCODE_ILLEGAL_OPERATION("ulong_value");
    }

    // The unsigned 32-bit value comes back in a long, for example 4294967295 for MAX_ULONG.
    return ((Long)_value).longValue();
  }

  public long long_long_value() {
    if(_d != TCKind.TK_LONGLONG) {
      throw new RETCODE_ILLEGAL_OPERATION("long_long_value");
    }

    return ((Long) _value).longValue();
  }
  
  public BigInteger ulong_long_value() {
    if(_d != TCKind.TK_ULONGLONG) {
      throw new RETCODE_ILLEGAL_OPERATION("ulong_long_value");
    }

    return Objects.requireNonNull((BigInteger)_value);
  }
  
  public float float_value() {
    if(_d != TCKind.TK_FLOAT) {
      throw new RETCODE_ILLEGAL_OPERATION("float_value");
    }
    
    return ((Float) _value).floatValue();
  }
  
  public double double_value() {
    if(_d != TCKind.TK_DOUBLE) {
      throw new RETCODE_ILLEGAL_OPERATION("double_value");
    }
    
    return ((Double) _value).doubleValue();
  }
  
  public char char_value() {
    if(_d != TCKind.TK_CHAR) {
      throw new RETCODE_ILLEGAL_OPERATION("char_value");
    }

    return ((Character)_value).charValue();
  }
  
  public char wchar_value() {
    if(_d != TCKind.TK_WCHAR) {
      throw new RETCODE_ILLEGAL_OPERATION("wchar_value");
    }

    return ((Character)_value).charValue();
  }
  
  public String string_value() {
    if(_d != TCKind.TK_STRING) {
      throw new RETCODE_ILLEGAL_OPERATION("string_value");
    }

    return (String)_value;
  }
  
  public String wstring_value() {
    if(_d != TCKind.TK_WSTRING) {
      throw new RETCODE_ILLEGAL_OPERATION("wstring_value");
    }

    return (String)_value;
  }

  /**********************************************************************************************
   * Inner Functions
   **********************************************************************************************/
  // Compare this AnnotationParameterValue with another object
  public boolean equals(Object o) {
    // The exact class check rejects null and subclass instances, and the discriminators must match
    // before any values are compared.
    if(o == null) {
      return false;
    }
    if(getClass() != o.getClass()) {
      return false;
    }
    AnnotationParameterValue otherObj = (AnnotationParameterValue) o;
    
    if(this._d != otherObj.discriminator()) {
      return false;
    }
    
    // A null string matches an empty string in either direction; two null strings are left to the
    // general check at the end, which also returns true.
    if((this._d == TCKind.TK_STRING || this._d == TCKind.TK_WSTRING) && 
       (((this._value == null) && otherObj.value() != null && ((String)otherObj.value()).equals("")) ||
        (otherObj.value() == null && this._value != null && ((String)this._value).equals("")))) {
      // A null string and an empty string are considered equal
      return true;
    }
    
    // These checks run before the generic comparison so that values beyond the finite range still
    // match the bounds. For example, with this = -Infinity against MIN_FLOAT, other equals
    // TK_FLOAT_MIN_VALUE and -Infinity <= it, so the result is true; since _d already matched, the
    // float_value calls cannot throw.
    if(this._d == TCKind.TK_FLOAT) {
      // Anything at or below the lowest float value equals the lowest float value
      if(otherObj.float_value() == TK_FLOAT_MIN_VALUE && this.float_value() <= TK_FLOAT_MIN_VALUE) {
        return true;
      }
      
      // For max, Positive infinity is the same as FLT_MAX
      if(otherObj.float_value() == Float.MAX_VALUE && this.float_value() >= Float.MAX_VALUE) {
        return true;
      }
      
      // Reverse
      if(this.float_value() == TK_FLOAT_MIN_VALUE && otherObj.float_value() <= TK_FLOAT_MIN_VALUE) {
        return true;
      }
      
      // The reverse pairs make the clamping symmetric, so MAX_FLOAT.equals(+Infinity) holds as
      // well as +Infinity.equals(MAX_FLOAT).
      if(this.float_value() == Float.MAX_VALUE && otherObj.float_value() >= Float.MAX_VALUE) {
        return true;
      }
    }
    
    // The same as above, whose data type is float
    if(this._d == TCKind.TK_DOUBLE) {
      // Doubles are clamped the same way, for example +Infinity equals MAX_DOUBLE because
      // +Infinity >= Double.MAX_VALUE.
      if(otherObj.double_value() == TK_DOUBLE_MIN_VALUE && this.double_value() <= TK_DOUBLE_MIN_VALUE) {
        return true;
      }

      if(otherObj.double_value() == Double.MAX_VALUE && this.double_value() >= Double.MAX_VALUE) {
        return true;
      }
      
      // Reverse
      if(this.double_value() == TK_DOUBLE_MIN_VALUE && otherObj.double_value() <= TK_DOUBLE_MIN_VALUE) {
        return true;
      }
      
      if(this.double_value() == Double.MAX_VALUE && otherObj.double_value() >= Double.MAX_VALUE) {
        return true;
      }
    }
    
    // Past the special cases, values compare through the boxed equals, so Float and Double follow
    // their equals rules (NaN equals NaN, 0.0 differs from -0.0); for TK_NULL the values are
    // ignored and the result is true.
    if(this._d != TCKind.TK_NULL) {
      if(this._value != null) {
        if(!this._value.equals(otherObj.value())) {
          return false;
        }
      } else {
        if(otherObj.value() != null) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The hash sums the discriminator hash and, for non-null kinds with a value, the value hash;
   * TK_NULL hashes on the kind alone, in line with equals ignoring its value.
   */
  public int hashCode() {
    int hash = 0;
    hash += this._d.hashCode();
    if(this._d != TCKind.TK_NULL) {
      if(this._value != null) {
        hash += this._value.hashCode();
      }
    }
    return hash;
  }

  // Checks whether this value equals the implicit default, min or max value of its kind
  private boolean verify_default_spec(String annotation_type) {
    // The result is true only when annotation_type is default, min or max and this kind has a
    // matching constant, with equals doing the comparison; for example a TK_SHORT of 32767 under
    // "max" matches MAX_SHORT. Boolean, char, string and enum kinds under "min" or "max", and any
    // other name, reach the final false. annotation_type must be non-null because equals is called
    // on it.
    if(annotation_type.equals("default")) {
      if(this._d == TCKind.TK_BOOLEAN) {
        return equals(FALSE_BOOLEAN);
      } else if(this._d == TCKind.TK_OCTET) {
        return equals(ZERO_OCTET);
      } else if(this._d == TCKind.TK_SHORT) {
        return equals(ZERO_SHORT);
      } else  if(this._d == TCKind.TK_USHORT) {
        return equals(ZERO_USHORT);            
      } else if(this._d == TCKind.TK_LONG) {
        return equals(ZERO_LONG);            
      } else if(this._d == TCKind.TK_ULONG) {
        return equals(ZERO_ULONG);
      } else if(this._d == TCKind.TK_LONGLONG) {
        return equals(ZERO_LONGLONG);            
      } else if(this._d == TCKind.TK_ULONGLONG) {
        return equals(ZERO_ULONGLONG);
      } else if(this._d == TCKind.TK_DOUBLE) {
        return equals(ZERO_DOUBLE);            
      } else if(this._d == TCKind.TK_FLOAT) {
        return equals(ZERO_FLOAT);
      } else if(this._d == TCKind.TK_CHAR) {
        return equals(EMPTY_CHAR);
      } else if(this._d == TCKind.TK_WCHAR) {
        return equals(EMPTY_WCHAR);
      } else if(this._d == TCKind.TK_STRING) {
        return equals(EMPTY_STRING);
      } else if(this._d == TCKind.TK_WSTRING) {
        return equals(EMPTY_WSTRING);
      } else if(this._d == TCKind.TK_ENUM) {
        return equals(ZERO_ENUM);
      }
    } else if(annotation_type.equals("min")) {
      if(this._d == TCKind.TK_OCTET) {
        return equals(MIN_OCTET);
      } else if(this._d == TCKind.TK_SHORT) {
        return equals(MIN_SHORT);
      } else  if(this._d == TCKind.TK_USHORT) {
        return equals(MIN_USHORT);            
      } else if(this._d == TCKind.TK_LONG) {
        return equals(MIN_LONG);            
      } else if(this._d == TCKind.TK_ULONG) {
        return equals(MIN_ULONG);
      } else if(this._d == TCKind.TK_LONGLONG) {
        return equals(MIN_LONGLONG);            
      } else if(this._d == TCKind.TK_ULONGLONG) {
        return equals(MIN_ULONGLONG);
      } else if(this._d == TCKind.TK_DOUBLE) {
        return equals(MIN_DOUBLE);            
      } else if(this._d == TCKind.TK_FLOAT) {
        return equals(MIN_FLOAT);
      } 
    } else if(annotation_type.equals("max")) {
      if(this._d == TCKind.TK_OCTET) {
        return equals(MAX_OCTET);
      } else if(this._d == TCKind.TK_SHORT) {
        return equals(MAX_SHORT);
      } else  if(this._d == TCKind.TK_USHORT) {
        return equals(MAX_USHORT);            
      } else if(this._d == TCKind.TK_LONG) {
        return equals(MAX_LONG);            
      } else if(this._d == TCKind.TK_ULONG) {
        return equals(MAX_ULONG);
      } else if(this._d == TCKind.TK_LONGLONG) {
        return equals(MAX_LONGLONG);            
      } else if(this._d == TCKind.TK_ULONGLONG) {
        return equals(MAX_ULONGLONG);
      } else if(this._d == TCKind.TK_DOUBLE) {
        return equals(MAX_DOUBLE);            
      } else if(this._d == TCKind.TK_FLOAT) {
        return equals(MAX_FLOAT);
      } 
    }
    return false;
  }
  
  public String toString(String name, int indent) {   
    StringBuffer strBuffer = new StringBuffer();
    if(this._d != TCKind.TK_NULL) {
      // parameters equal to the implicit default, min or max value are left out
      if(!verify_default_spec(name)) {
        CdrHelper.printIndent(strBuffer, indent);
        strBuffer.append("@").append(name).append("(");
        // Booleans print as upper-case TRUE or FALSE rather than Java's true or false.
        if(this._d == TCKind.TK_BOOLEAN) {
          if(((Boolean)this._value).booleanValue()) {
            strBuffer.append("TRUE");
          } else {
            strBuffer.append("FALSE");
          }
        } else if(this._d == TCKind.TK_OCTET ||
                  this._d == TCKind.TK_SHORT ||
                  this._d == TCKind.TK_USHORT ||
                  this._d == TCKind.TK_LONG ||
                  this._d == TCKind.TK_ENUM ||
                  this._d == TCKind.TK_ULONG ||
                  this._d == TCKind.TK_LONGLONG ||
                  this._d == TCKind.TK_ULONGLONG ||
                  this._d == TCKind.TK_FLOAT ||
                  this._d == TCKind.TK_DOUBLE) {
          // Numbers use the boxed toString, so an octet prints unsigned, a ULONGLONG prints in
          // full decimal, and MAX_FLOAT prints as 3.4028235E38.
          strBuffer.append(this._value.toString());
        } else if(this._d == TCKind.TK_CHAR || this._d == TCKind.TK_WCHAR) {
          // Char kinds are wrapped in single quotes and string kinds in double quotes.
          strBuffer.append("'").append(this._value.toString()).append("'");
        } else if(this._d == TCKind.TK_STRING || this._d == TCKind.TK_WSTRING) {
          strBuffer.append("\"").append(this._value.toString()).append("\"");
        }
        strBuffer.append(")\n");
      }
    }
    return strBuffer.toString();
  }

  /*
   * @private
   */
  public void push_to_nativeI(long native_parameter_value) {
    // A zero handle means there is no native structure, so nothing is written.
    if(native_parameter_value == 0L) {
      return;
    }

    // The kind is sent as TCKind's ordinal, and pull_from_nativeI maps the native kind code back
    // through TCKind.valueOf. For TK_NULL, and any kind without a branch below, only the kind is
    // written.
    push_native_kindI(native_parameter_value,_d.ordinal());
    
    if(_d == TCKind.TK_OCTET || _d == TCKind.TK_SHORT) {
      push_short_value_to_nativeI(native_parameter_value,((Short) this._value).shortValue());
    } else if(_d == TCKind.TK_LONG || _d == TCKind.TK_USHORT || _d == TCKind.TK_ENUM) {
      push_int_value_to_nativeI(native_parameter_value, ((Integer) this._value).intValue());
    } else if(_d == TCKind.TK_LONGLONG || _d == TCKind.TK_ULONG) {
      push_long_value_to_nativeI(native_parameter_value, ((Long) this._value).longValue());
    } else if(_d == TCKind.TK_ULONGLONG) {
      // BigInteger.longValue keeps the low 64 bits, so MAX_ULONGLONG (2^64 - 1) is sent as -1, the
      // same bit pattern that pull_from_nativeI turns back into 2^64 - 1.
      push_long_value_to_nativeI(native_parameter_value, ((BigInteger) this._value).longValue());
    } else if(_d == TCKind.TK_FLOAT) {
      push_float_value_to_nativeI(native_parameter_value,((Float) this._value).floatValue());
    } else if(_d == TCKind.TK_DOUBLE) {
      push_double_value_to_nativeI(native_parameter_value,((Double) this._value).doubleValue());
    } else if(_d == TCKind.TK_BOOLEAN) {
      push_boolean_value_to_nativeI(native_parameter_value,((Boolean) this._value).booleanValue());
    } else if(_d == TCKind.TK_CHAR || _d == TCKind.TK_WCHAR) {
      // Both char kinds cross the boundary as one Java char.
      push_char_value_to_nativeI(native_parameter_value, ((Character) this._value).charValue());
    } else if(_d == TCKind.TK_STRING) {
      // Strings are not passed by value: the native string slot is fetched by handle and its
      // contents replaced through StringHelper.
      StringHelper.replace_native_stringI(
          get_native_string_valueI(native_parameter_value), (String) this._value);
    } else if(_d == TCKind.TK_WSTRING) {
      StringHelper.replace_native_wstringI(
          get_native_string_valueI(native_parameter_value), (String) this._value);
    }
   
  }

    /*
     * @private
     */
    public void
    pull_from_nativeI(long native_parameter_value)
    {
	// lVal holds the raw 64-bit pattern for the TK_ULONGLONG case; for example a raw -1 becomes -1
	// + 2^64 = 18446744073709551615.
	long lVal;
	
	// A zero handle leaves both fields unchanged.
	if(native_parameter_value == 0L) {
	    return;
	}

	// The kind is read first and replaces _d, and each branch below then calls the native getter
	// for that kind, so both fields are overwritten in place.
	this._d = TCKind.valueOf(get_native_kindI(native_parameter_value));
	
	if(_d == TCKind.TK_OCTET || _d == TCKind.TK_SHORT) {
	    this._value = Short.valueOf(get_native_short_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_LONG || _d == TCKind.TK_USHORT || _d == TCKind.TK_ENUM) {
	    // Ushort and enum share the Integer box with long, and ulong shares the Long box with
	    // longlong, as in the constructors, so the typed accessors' casts still hold.
	    this._value = Integer.valueOf(get_native_int_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_LONGLONG || _d == TCKind.TK_ULONG) {
	    this._value = Long.valueOf(get_native_long_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_ULONGLONG) {
	    // The native side holds an unsigned 64-bit value; anything above Long.MAX_VALUE arrives
	    // here as a negative long, and adding 2^64 gives the unsigned value back.
	    lVal = get_native_long_valueI(native_parameter_value);
	    // Unsigned long long larger than Long.MAX_VALUE cannot be represented as 64-bit java long
	    if(lVal < 0L) {
		// Does not fit into a java long, add 2^64
		_value = BigInteger.valueOf(lVal).add(BigInteger.ONE.shiftLeft(64));
	    } else {
		// Fits into a java long
		_value = BigInteger.valueOf(lVal);
	    }
	} else if(_d == TCKind.TK_FLOAT) {
	    this._value = Float.valueOf(get_native_float_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_DOUBLE) {
	    this._value = Double.valueOf(get_native_double_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_BOOLEAN) {
	    this._value = Boolean.valueOf(get_native_boolean_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_CHAR || _d == TCKind.TK_WCHAR) {
	    this._value = Character.valueOf(get_native_char_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_STRING) {
	    // Strings are read by duplicating the contents of the native string slot through
	    // StringHelper; wide strings use the wstring variant.
	    this._value = StringHelper.dup_native_stringI(
		get_native_string_valueI(native_parameter_value));
	} else if(_d == TCKind.TK_WSTRING) {
	    this._value = StringHelper.dup_native_wstringI(
		get_native_string_valueI(native_parameter_value));
	} else {
	    // Any other kind, including TK_NULL, leaves _value null.
	    this._value = null;
	}
    }

  /**
   * Each native getter takes the handle of the native parameter value and reads either the kind
   * code or one typed field; get_native_string_valueI returns a further handle to the string slot,
   * which the StringHelper calls read or replace.
   */
  private static native int
  get_native_kindI(long native_parameter_value);
  
  private static native char
  get_native_char_valueI(long native_parameter_value);

  private static native boolean
  get_native_boolean_valueI(long native_parameter_value);
  
  private static native short
  get_native_short_valueI(long native_parameter_value);
  
  private static native int
  get_native_int_valueI(long native_parameter_value);

  private static native long
  get_native_long_valueI(long native_parameter_value);
  
  private static native float
  get_native_float_valueI(long native_parameter_value);
  
  private static native double
  get_native_double_valueI(long native_parameter_value);
  
  private static native long
  get_native_string_valueI(long native_parameter_value);
  
  /**
   * Each native setter writes either the kind code or one typed field into the same native
   * structure, and push_to_nativeI calls push_native_kindI before any of them.
   */
  private static native void
  push_native_kindI(long native_parameter_value, int kind);
  
  private static native void
  push_char_value_to_nativeI(long native_parameter_value, char value);
  
  private static native void
  push_boolean_value_to_nativeI(long native_parameter_value, boolean value);
  
  private static native void
  push_short_value_to_nativeI(long native_parameter_value,short value);
  
  private static native void
  push_int_value_to_nativeI(long native_parameter_value,int value);
  
  private static native void
  push_long_value_to_nativeI(long native_parameter_value,long value);
  
  private static native void
  push_float_value_to_nativeI(long native_parameter_value,float value);
  
  private static native void
  push_double_value_to_nativeI(long native_parameter_value,double value);
}
