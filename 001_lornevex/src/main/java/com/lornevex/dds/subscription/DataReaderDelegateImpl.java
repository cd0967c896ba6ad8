/*
 * Moves received samples from a native array into a caller's List, either by loaning the native
 * array to a LoanableSequence or by copying each valid element into objects already in the list.
 * The single-sample pull and push both throw UnsupportedOperationException.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.util.LoanableSequence;

import java.util.List;

public final class DataReaderDelegateImpl extends AbstractDataReaderDelegate {

    public DataReaderDelegateImpl(TypeSupportImpl data_type) {
        super(data_type);
    }

    public boolean is_sample_native() {
        return false;
    }

    public void pull_data_sample_from_native(Object received_data,
            long native_data) {
        throw new UnsupportedOperationException("this overloaded method not "
                + "implemented for this derived type");
    }

    public void push_data_sample_to_native(Object received_data,
            long native_data) {
        throw new UnsupportedOperationException("this overloaded method not "
                + "implemented for this derived type");
    }

    public void pull_data_sequence_from_native(List received_data,
    SampleInfoSeq info_seq,
    long native_data_array,
    int native_data_array_length,
    boolean is_loan) {
        // Loans only when is_loan is set and the list is a LoanableSequence; a loan request on any
        // other List, or on a null list, falls through to the copy path.
        if (is_loan && received_data instanceof LoanableSequence) {
            ((LoanableSequence) received_data).loan(native_data_array,
            native_data_array_length);
        } else {
            int method_returned_sequence_length = received_data.size();
            // Copying writes into existing objects, so the list must already hold at least as many
            // elements as the native array; for example, 2 elements for 3 native samples throws
            // IllegalStateException.
            if (method_returned_sequence_length < native_data_array_length)
                throw new IllegalStateException("expected sequence of length "
                + native_data_array_length
                + "; found "
                + method_returned_sequence_length);
            copy_elements(received_data, info_seq, native_data_array,
            native_data_array_length);
        }
    }

    /**
     * Trims, then copies. With 5 list elements and 3 native samples, indices 4 and 3 are removed,
     * then indices 0 to 2 are filled. Removal runs backwards with an int index, which selects
     * List.remove(int). Elements whose SampleInfo has valid_data false keep their earlier
     * contents. info_seq needs at least native_data_array_length entries.
     */
    private void copy_elements(List received_data, SampleInfoSeq info_seq,
    long native_data_array, int native_data_array_length) {
        // drop elements beyond the length of the native array
        for (int i = received_data.size() - 1; i >= native_data_array_length; i--) {
            received_data.remove(i);
        }

        for (int i = 0; i < native_data_array_length; ++i) {
            if (info_seq.get(i).valid_data) {
                Object srcElem = LoanableSequence.getSampleHolder(
                native_data_array,
                i);
                Object dstElem = received_data.get(i);
                TypeSupportImpl.copy(dstElem, srcElem);
            }
        }
    }

}
