package com.lornevex.dds.subscription;

/**
 * Wrapper used to expose the package-private native transfer methods of
 * SampleInfo.
 */
public final class SampleInfoHelper {

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public static void push_to_nativeI(
        SampleInfo javaInfo, long nativeInfo) {

        // Gives code outside this package access to the package-private push.
        javaInfo.push_to_nativeI(nativeInfo);
    }

    public static void pull_from_nativeI(
        SampleInfo javaInfo, long nativeInfo) {
        
        // Gives code outside this package access to the package-private pull.
        javaInfo.pull_from_nativeI(nativeInfo);
    }
}
