/*
 * Holds a four-int key in _value and copies it to or from a native key handle through static
 * native methods that fill or read that array in place.
 */
package com.lornevex.dds.topic;

import java.io.Serializable;

abstract class BuiltinKey_t
implements Serializable {

  protected final int[] _value
      = {0, 0, 0, 0};
  
  public final void pull_from_nativeI(long native_key) {
    pull_from_nativeI(native_key, _value);
  }

  public final void push_to_nativeI(long native_key) {
    push_to_nativeI(native_key, _value);
  }

  protected BuiltinKey_t() {
    
  }
  
  private static native void
  pull_from_nativeI(long native_key, int[] value);

  private static native void
  push_to_nativeI(long native_key, int[] value);
}
