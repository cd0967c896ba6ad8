/*
 * Holds a flow controller's scheduling policy and token-bucket settings as a value struct with
 * equality, hashing and copying to and from native memory. Both fields start with defaults: EDF
 * scheduling and a new token bucket. Push and pull carry the policy as an int and delegate the
 * token bucket to its own push and pull, at the sub-address from get_token_bucket_pointerI.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.util.Utilities;

public final class
FlowControllerProperty_t
extends
Struct
{
    public FlowControllerSchedulingPolicy scheduling_policy = FlowControllerSchedulingPolicy.EDF_FLOW_CONTROLLER_SCHED_POLICY;
    public FlowControllerTokenBucketProperty_t token_bucket = new FlowControllerTokenBucketProperty_t();

        public boolean
        equals(Object obj)
        {
            boolean equals = false;
    
            if (this == obj) {
                equals = true;
            } else if (obj instanceof FlowControllerProperty_t) {
                equals =
                    scheduling_policy ==
                        ((FlowControllerProperty_t) obj).scheduling_policy
                                    && Utilities.equalsNullSafe(token_bucket,
                                                    ((FlowControllerProperty_t) obj).token_bucket);

            }
            return equals;
        }

    public int hashCode()
    {
        return
            Utilities.hashCodeNullSafe(scheduling_policy) +
            token_bucket.hashCode();
    }

    public void
    push_to_nativeI(long nativeSettings)
    {
        // The policy crosses as ordinal(), its declaration position in the enum, and
        // pull_from_nativeI turns the int back with valueOf(int), so reordering the enum constants
        // changes what native code receives.
        set_native_scheduling_policyI(nativeSettings,
                                      scheduling_policy.ordinal());

        token_bucket.push_to_nativeI(get_token_bucket_pointerI(nativeSettings));
    }

    public void
    pull_from_nativeI(long nativeSettings)
    {
        int nativeSchedulingPolicy =
            get_native_scheduling_policyI(nativeSettings);
        FlowControllerSchedulingPolicy javaSchedulingPolicy =
            FlowControllerSchedulingPolicy.valueOf(nativeSchedulingPolicy);

        scheduling_policy = javaSchedulingPolicy;

        token_bucket.pull_from_nativeI(get_token_bucket_pointerI(nativeSettings));
    }

    private static native long get_token_bucket_pointerI(long nativePointer);
    private static native int get_native_scheduling_policyI(long nativePointer);
    private static native void
    set_native_scheduling_policyI(long nativePointer,
                                  int schedulingPolicy);

}
