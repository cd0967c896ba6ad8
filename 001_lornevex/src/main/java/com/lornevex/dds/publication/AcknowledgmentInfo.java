/*
 * Carries one application acknowledgment that a writer received and copies it to and from a native
 * structure. The subscription handle, sample identity and response data are final nested objects.
 * They are pulled and pushed in place through the sub-structure addresses that the native getters
 * return. Only valid_response_data is a plain value, with its own native getter and setter.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.AckResponseData_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.Struct;

/**
 * An application-level acknowledgment a writer received: which reader acknowledged which
 * sample, with the reader's response data if it sent any.
 */
public class AcknowledgmentInfo extends Struct {

    public final InstanceHandle_t subscription_handle = new InstanceHandle_t();
    public final SampleIdentity_t sample_identity = new SampleIdentity_t();
    public boolean valid_response_data;
    /**
     * Pull and push copy this in both directions whatever valid_response_data holds, so read the
     * flag before using the data.
     */
    public final AckResponseData_t response_data = new AckResponseData_t();

    protected void pull_from_nativeI(long native_info) {
        subscription_handle.pull_from_nativeI(get_native_subscription_handleI(native_info));
        sample_identity.pull_from_nativeI(get_native_sample_identityI(native_info));
        // The boolean is copied by value, unlike the three nested objects, which are filled
        // through native addresses.
        valid_response_data = get_native_valid_response_dataI(native_info);
        response_data.pull_from_nativeI(get_native_response_dataI(native_info));
    }

    protected void push_to_nativeI(long native_info) {
        subscription_handle.push_to_nativeI(get_native_subscription_handleI(native_info));
        sample_identity.push_to_nativeI(get_native_sample_identityI(native_info));
        // A plain boolean, so unlike the nested objects it needs a native setter rather than an
        // address to write into.
        set_native_valid_response_dataI(native_info, valid_response_data);
        response_data.push_to_nativeI(get_native_response_dataI(native_info));
    }

    private native static long get_native_subscription_handleI(long native_info);
    private native static long get_native_sample_identityI(long native_info);
    private native static boolean get_native_valid_response_dataI(long native_info);
    private native static void set_native_valid_response_dataI(long native_info,
                                                               boolean valid_response_data);
    private native static long get_native_response_dataI(long native_info);
}
