package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * A sequence of {@link MonitoringMetricSelection} elements.
 *
 * @see MonitoringTelemetryData
 */
public final class MonitoringMetricSelectionSeq  extends ArraySequence {
    private static final long serialVersionUID = 1625090898096117322L;

  /**
   * Create an empty sequence.
   */
  public MonitoringMetricSelectionSeq() {
    super(MonitoringMetricSelection.class);
      }

  /**
   * Create a new sequence that has the specified pre-allocated capacity.
   *
   * @param initialSize The initial capacity of the new sequence, in 
   * elements.
   */
  public MonitoringMetricSelectionSeq(int initialSize) {
    super(MonitoringMetricSelection.class,initialSize);
      }

  /**
   * Create a new sequence that contains the elements of an existing 
   * collection.
   *
   * @param initialContents A collection containing the initial contents 
   * of the new sequence.
   */
  public MonitoringMetricSelectionSeq(Collection initialContents) {
    super(MonitoringMetricSelection.class,initialContents);
      }

  /**
   * This resizes the sequence to the native length and then pulls every element. Existing Java
   * elements are reused and filled in place rather than replaced.
   */
  public void pull_from_nativeI(long native_sequence) {

    com.lornevex.dds.infrastructure.MonitoringMetricSelection _element_data = null;
    // First, change the size of the Java sequence to match the size of the native sequence
    int nativeLength = get_native_lengthI(native_sequence);
    int javaLength = this.size();
    if (nativeLength < javaLength) {
        // Shrinking drops trailing elements. Growing appends default elements so that every index
        // has an object to pull into.
        removeRange(nativeLength,javaLength);
    } else if (nativeLength > javaLength) {
        ensureCapacity(nativeLength);
        for (int i = javaLength; i < nativeLength; ++i) {
            this.add(new com.lornevex.dds.infrastructure.MonitoringMetricSelection());
        }
    }

    // Now, perform a pull operation for each element of the sequence
    for (int i = 0; i < nativeLength; ++i) {
        _element_data = (com.lornevex.dds.infrastructure.MonitoringMetricSelection) this.get(i);
        // Covers null slots, for instance ones stored through set or taken from an initial
        // collection.
        if (_element_data == null) {
            _element_data = new com.lornevex.dds.infrastructure.MonitoringMetricSelection();
            this.set(i,_element_data);
        }
        // Access the native element at this index
        long nativeElement = get_native_elementI(native_sequence, i);
        // Pull from the native value to the Java element
        _element_data.pull_from_nativeI(nativeElement);
    }

  }

  public void push_to_nativeI(long native_sequence) {

    com.lornevex.dds.infrastructure.MonitoringMetricSelection _element_data = null;
    // First, change the length of the native sequence to match the length of the Java sequence
    int javaLength = this.size();
    // The resize result is checked only after the elements are pushed, so min(javaLength,
    // nativeLength) elements are written first. For example, with 5 Java elements and a native
    // length of 3 after a failed resize, 3 are pushed before the code is checked.
    int retCode = set_native_lengthI(native_sequence, javaLength);
    // Next, perform a push operation for each element of the sequence
    int nativeLength = get_native_lengthI(native_sequence);
    for (int i = 0; i < javaLength && i < nativeLength; ++i) {
        _element_data = (com.lornevex.dds.infrastructure.MonitoringMetricSelection) this.get(i);
        // Access the native element at this index
        long nativeElement = get_native_elementI(native_sequence, i);
        // Push the Java element to the native side
        if (nativeElement == 0) {
            // A zero element address stops the push with an exception. Elements at lower indexes
            // have already been written.
            throw new IllegalStateException("NULL policy count");
        }
        _element_data.push_to_nativeI(nativeElement);
    }
    RETCODE_ERROR.check_return_codeI(retCode);

  }

  private static native int get_native_lengthI(long js_this);

  private static native int set_native_lengthI(long js_this, int len);

  private static native long get_native_elementI(long js_this, int n);

}
