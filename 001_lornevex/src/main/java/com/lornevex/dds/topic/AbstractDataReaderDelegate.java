package com.lornevex.dds.topic;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.subscription.SampleInfoSeq;

import java.util.List;

/**
 * Provides an abstract base implementation for conversions between a
 * type specific implementation of DataReader and the related C
 * framework code.
 */
public abstract class AbstractDataReaderDelegate
implements DataReaderDelegate {

  public CdrInputStream get_input_stream() {

    // There is no CDR stream because samples are read straight from native memory, as
    // is_sample_native reports.
    return null;
  }

  public boolean is_sample_native() {

    return true;
  }

  public void pull_data_sequence_from_native(List received_data,SampleInfoSeq info_seq, long native_data_array, int native_data_array_length, boolean is_loan) {

    // Trims surplus elements from the end; for example, with 5 held and 3 native, indices 4 and 3
    // are removed.
    int receivedDataLength = received_data.size();
    int i = receivedDataLength;
    while (i > native_data_array_length) 
    {
      --i;
      received_data.remove(i);                       
    }

    // Existing objects are reused in place. Positions added for invalid samples hold null, and
    // existing objects at invalid positions are left unchanged.
    for (i = 0; i < native_data_array_length; i++) {
      // Elements for invalid samples may stay null.
      // If an element is null and the sample is valid, a new data object
      // is created for it.
      boolean validData = info_seq.get(i).valid_data;
      
      Object dstInstance = null;
      if (i < receivedDataLength) {        
        dstInstance = received_data.get(i);
        if (dstInstance == null && validData) {
          dstInstance = _dataType.create_data();
          received_data.set(i, dstInstance);
        }
      } else {
        if (validData) {
          dstInstance = _dataType.create_data();
        }
        received_data.add(dstInstance);
      }      
      
      if (validData) {
        long nativeData = get_native_type_instanceI(
            native_data_array, i);
        pull_data_sample_from_native(dstInstance, nativeData);
      }
    }
  }

  protected AbstractDataReaderDelegate(TypeSupportImpl data_type) {
    _dataType = data_type;
  }

  protected final TypeSupportImpl _dataType;

  /**
   * Get the nth pointer to native type data from a sequence.
   * @param seq The java native representation of a sequence of pointers to DDS native data type structures.
   * @param index The requested pointer from the seq.
   * @return A pointer to a DDS native data type.
   */
  private static native long get_native_type_instanceI(
                                                       long seq, int index);

}
