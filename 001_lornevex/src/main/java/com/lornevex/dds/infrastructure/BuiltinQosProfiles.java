package com.lornevex.dds.infrastructure;

/**
             * Names of the built-in QoS libraries, QoS profiles and QoS snippets.
             * <p>The constants in <code>BuiltinQosProfiles</code> are Strings.</p>
             */
public class BuiltinQosProfiles
{
    // -----------------------------------------------------------------------
    // Public Data Members
    // -----------------------------------------------------------------------

    /**
             * @hidden
             */
    public static final java.lang.String BUILTIN_QOS_LIB = "BuiltinQosLib";

    // -----------------------------------------------------------------------
    // Profiles
    // -----------------------------------------------------------------------

    /**
             * Root Profile for Baseline QoS Settings.
             */
    public static final java.lang.String PROFILE_BASELINE_ROOT = "Baseline.Root"; 
    /**
     * Name of the baseline profile without a version suffix.
     */
    public static final java.lang.String PROFILE_BASELINE = "Baseline";
    /**
             * Baseline Profile for backwards compatibility with Version 5.0.0
             */
    public static final java.lang.String PROFILE_BASELINE_5_0_0 = "Baseline.5.0.0";
    /**
             * Baseline Profile for backwards compatibility with Version 5.1.0
             */
    public static final java.lang.String PROFILE_BASELINE_5_1_0 = "Baseline.5.1.0";
    /**
             * Baseline Profile for backwards compatibility with Version 5.2.0
             */
    public static final java.lang.String PROFILE_BASELINE_5_2_0 = "Baseline.5.2.0";
    /**
             * Baseline Profile for backwards compatibility with Version 5.3.0
             */
    public static final java.lang.String PROFILE_BASELINE_5_3_0 = "Baseline.5.3.0";
    /**
             * Baseline Profile for backwards compatibility with Version 6.0.0
             */
    public static final java.lang.String PROFILE_BASELINE_6_0_0 = "Baseline.6.0.0";
    /**
             * Baseline Profile for backwards compatibility with Version 6.1.0
             */
    public static final java.lang.String PROFILE_BASELINE_6_1_0 = "Baseline.6.1.0";
    /**
             * Baseline Profile for backwards compatibility with Version 7.0.0
             */
    public static final java.lang.String PROFILE_BASELINE_7_0_0 = "Baseline.7.0.0";
    /**
             * Baseline Profile for backwards compatibility with Version 7.1.0
             */
    public static final java.lang.String PROFILE_BASELINE_7_1_0 = "Baseline.7.1.0";
    /**
             * Settings common to all profiles.
             */
    public static final java.lang.String PROFILE_GENERIC_COMMON = "Generic.Common";
    /**
             * Common settings for monitoring.
             */
    public static final java.lang.String PROFILE_GENERIC_MONITORING_COMMON = "Generic.Monitoring.Common";
    /**
             * Settings for compatibility with RTI Connext Micro.
             */
    public static final java.lang.String PROFILE_GENERIC_CONNEXT_MICRO_COMPATIBILITY = "Generic.ConnextMicroCompatibility";
    /**
             * Profile to enable compatibility with Connext Micro 2.4.9.
             */
    public static final java.lang.String PROFILE_GENERIC_CONNEXT_MICRO_COMPATIBILITY_2_4_9 = "Generic.ConnextMicroCompatibility.2.4.9";
    /**
             * Profile to enable compatibility with Connext Micro 2.4.3.
             */
    public static final java.lang.String PROFILE_GENERIC_CONNEXT_MICRO_COMPATIBILITY_2_4_3 = "Generic.ConnextMicroCompatibility.2.4.3";
    /**
             * Settings for compatibility with other DDS vendors.
             */
    public static final java.lang.String PROFILE_GENERIC_OTHER_DDS_VENDOR_COMPATIBILITY = "Generic.OtherDDSVendorCompatibility";
    /**
             * Enable Compatibility with Transport Configurations of Version 5.1.0.
             */
    public static final java.lang.String PROFILE_GENERIC_510_TRANSPORT_COMPATIBILITY = "Generic.510TransportCompatibility";
    /**
             * Settings for security.
             */
    public static final java.lang.String PROFILE_GENERIC_SECURITY = "Generic.Security";
    /**
             * Profile library for experimental configurations.
             */
    public static final java.lang.String BUILTIN_QOS_LIB_EXP = "BuiltinQosLibExp";
    /**
             * Strictly reliable delivery.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE = "Generic.StrictReliable";
    /**
             * Reliable delivery with KEEP_LAST history.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE = "Generic.KeepLastReliable";
    /**
             * Best-effort delivery.
             */
    public static final java.lang.String PROFILE_GENERIC_BEST_EFFORT = "Generic.BestEffort";
    /**
             * Strictly reliable delivery optimized for high throughput.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE_HIGH_THROUGHPUT = "Generic.StrictReliable.HighThroughput";
    /**
             * Strictly reliable delivery optimized for low latency.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE_LOW_LATENCY = "Generic.StrictReliable.LowLatency";
    /**
             * Participant settings for large data.
             */
    public static final java.lang.String PROFILE_GENERIC_PARTICIPANT_LARGE_DATA = "Generic.Participant.LargeData";
    /**
             * Participant settings for large data with monitoring.
             */
    public static final java.lang.String PROFILE_GENERIC_PARTICIPANT_LARGE_DATA_MONITORING = "Generic.Participant.LargeData.Monitoring";
    /**
             * Strictly reliable delivery of large data.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE_LARGE_DATA = "Generic.StrictReliable.LargeData";
    /**
             * Reliable delivery of large data with KEEP_LAST history.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_LARGE_DATA = "Generic.KeepLastReliable.LargeData";
    /**
             * Strictly reliable delivery of large data with a fast flow.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE_LARGE_DATA_FAST_FLOW = "Generic.StrictReliable.LargeData.FastFlow";
    /**
             * Strictly reliable delivery of large data with a medium flow.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE_LARGE_DATA_MEDIUM_FLOW = "Generic.StrictReliable.LargeData.MediumFlow";
    /**
             * Strictly reliable delivery of large data with a slow flow.
             */
    public static final java.lang.String PROFILE_GENERIC_STRICT_RELIABLE_LARGE_DATA_SLOW_FLOW = "Generic.StrictReliable.LargeData.SlowFlow";
    /**
             * Reliable KEEP_LAST delivery of large data with a fast flow.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_LARGE_DATA_FAST_FLOW = "Generic.KeepLastReliable.LargeData.FastFlow";
    /**
             * Reliable KEEP_LAST delivery of large data with a medium flow.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_LARGE_DATA_MEDIUM_FLOW = "Generic.KeepLastReliable.LargeData.MediumFlow";
    /**
             * Reliable KEEP_LAST delivery of large data with a slow flow.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_LARGE_DATA_SLOW_FLOW = "Generic.KeepLastReliable.LargeData.SlowFlow";
    /**
             * Reliable KEEP_LAST delivery with TRANSIENT_LOCAL durability.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_TRANSIENT_LOCAL = "Generic.KeepLastReliable.TransientLocal";
    /**
             * Reliable KEEP_LAST delivery with TRANSIENT durability.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_TRANSIENT = "Generic.KeepLastReliable.Transient";
    /**
             * Reliable KEEP_LAST delivery with PERSISTENT durability.
             */
    public static final java.lang.String PROFILE_GENERIC_KEEP_LAST_RELIABLE_PERSISTENT = "Generic.KeepLastReliable.Persistent";
    /**
             * Settings for auto-tuning.
             */
    public static final java.lang.String PROFILE_GENERIC_AUTO_TUNING = "Generic.AutoTuning";
    /**
             * Settings for a smaller memory footprint.
             */
    public static final java.lang.String PROFILE_GENERIC_MINIMAL_MEMORY_FOOTPRINT = "Generic.MinimalMemoryFootprint";
    /**
             * Generic profile for Monitoring2.
             */
    public static final java.lang.String PROFILE_GENERIC_MONITORING2 = "Generic.Monitoring2";
    /**
             * Periodic data.
             */
    public static final java.lang.String PROFILE_PATTERN_PERIODIC_DATA = "Pattern.PeriodicData";
    /**
             * Streaming data.
             */
    public static final java.lang.String PROFILE_PATTERN_STREAMING = "Pattern.Streaming";
    /**
             * Reliable streaming data.
             */
    public static final java.lang.String PROFILE_PATTERN_RELIABLE_STREAMING = "Pattern.ReliableStreaming";
    /**
             * Events.
             */
    public static final java.lang.String PROFILE_PATTERN_EVENT = "Pattern.Event";
    /**
             * Alarm events.
             */
    public static final java.lang.String PROFILE_PATTERN_ALARM_EVENT = "Pattern.AlarmEvent";
    /**
             * Status updates.
             */
    public static final java.lang.String PROFILE_PATTERN_STATUS = "Pattern.Status";
    /**
             * Alarm status updates.
             */
    public static final java.lang.String PROFILE_PATTERN_ALARM_STATUS = "Pattern.AlarmStatus";
    /**
             * Last value cache.
             */
    public static final java.lang.String PROFILE_PATTERN_LAST_VALUE_CACHE = "Pattern.LastValueCache";
    // -----------------------------------------------------------------------
    // QOS SNIPPET ENTRIES
    // -----------------------------------------------------------------------

    public static final java.lang.String BUILTIN_QOS_SNIPPET_LIB = "BuiltinQosSnippetLib";
    
    /**
     * Reliability protocol settings shared by the other reliability snippets.
     */
    public static final java.lang.String SNIPPET_OPTIMIZATION_RELIABILITY_PROTOCOL_COMMON = "Optimization.ReliabilityProtocol.Common";
    /**
             * Reliability protocol settings for KEEP_ALL history.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_RELIABILITY_PROTOCOL_KEEP_ALL = "Optimization.ReliabilityProtocol.KeepAll";
    /**
             * Reliability protocol settings for KEEP_LAST history.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_RELIABILITY_PROTOCOL_KEEP_LAST = "Optimization.ReliabilityProtocol.KeepLast";
    /**
             * Reliability protocol settings for high data rates.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_RELIABILITY_PROTOCOL_HIGH_RATE = "Optimization.ReliabilityProtocol.HighRate";
    /**
             * Reliability protocol settings for low latency.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_RELIABILITY_PROTOCOL_LOW_LATENCY = "Optimization.ReliabilityProtocol.LowLatency";
    /**
             * Reliability protocol settings for large data.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_RELIABILITY_PROTOCOL_LARGE_DATA = "Optimization.ReliabilityProtocol.LargeData";
    /**
             * Data cache settings for large data using dynamic memory allocation.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_DATACACHE_LARGE_DATA_DYNAMICMEMALLOC = "Optimization.DataCache.LargeData.DynamicMemAlloc";
    /**
     * Discovery optimization snippets. Each value is a profile name, and a match needs the exact
     * spelling, since these strings are looked up by name.
     */
    public static final java.lang.String SNIPPET_OPTIMIZATION_DISCOVERY_COMMON = "Optimization.Discovery.Common";
    public static final java.lang.String SNIPPET_OPTIMIZATION_DISCOVERY_PARTICIPANT_COMPACT = "Optimization.Discovery.Participant.Compact";
    public static final java.lang.String SNIPPET_OPTIMIZATION_DISCOVERY_ENDPOINT_FAST = "Optimization.Discovery.Endpoint.Fast";
    /**
             * Transport settings for large buffers.
             */
    public static final java.lang.String SNIPPET_OPTIMIZATION_TRANSPORT_LARGE_BUFFERS = "Optimization.Transport.LargeBuffers";
    /**
     * Snippets that each set one QoS policy to the value its name gives.
     */
    public static final java.lang.String SNIPPET_QOS_POLICY_RELIABILITY_RELIABLE = "QosPolicy.Reliability.Reliable";
    public static final java.lang.String SNIPPET_QOS_POLICY_RELIABILITY_BEST_EFFORT = "QosPolicy.Reliability.BestEffort";
    public static final java.lang.String SNIPPET_QOS_POLICY_HISTORY_KEEP_LAST_1 = "QosPolicy.History.KeepLast_1";
    public static final java.lang.String SNIPPET_QOS_POLICY_HISTORY_KEEP_ALL = "QosPolicy.History.KeepAll";
    public static final java.lang.String SNIPPET_QOS_POLICY_PUBLISH_MODE_ASYNCHRONOUS = "QosPolicy.PublishMode.Asynchronous";
    /**
             * Sets TRANSIENT_LOCAL durability.
             */
    public static final java.lang.String SNIPPET_QOS_POLICY_DURABILITY_TRANSIENT_LOCAL = "QosPolicy.Durability.TransientLocal";
    /**
             * Sets TRANSIENT durability.
             */
    public static final java.lang.String SNIPPET_QOS_POLICY_DURABILITY_TRANSIENT = "QosPolicy.Durability.Transient";
    /**
             * Sets PERSISTENT durability.
             */
    public static final java.lang.String SNIPPET_QOS_POLICY_DURABILITY_PERSISTENT = "QosPolicy.Durability.Persistent";
    /**
             * Enables batching.
             */
    public static final java.lang.String SNIPPET_QOS_POLICY_BATCHING_ENABLE = "QosPolicy.Batching.Enable";
    /**
             * Flow controller of 838 Mbps.
             */
    public static final java.lang.String SNIPPET_FEATURE_FLOW_CONTROLLER_838MBPS = "Feature.FlowController.838Mbps";
    /**
             * Flow controller of 209 Mbps.
             */
    public static final java.lang.String SNIPPET_FEATURE_FLOW_CONTROLLER_209MBPS = "Feature.FlowController.209Mbps";
    /**
             * Flow controller of 52 Mbps.
             */
    public static final java.lang.String SNIPPET_FEATURE_FLOW_CONTROLLER_52MBPS = "Feature.FlowController.52Mbps";
    /**
     * Snippets that switch on the feature named in each constant.
     */
    public static final java.lang.String SNIPPET_FEATURE_AUTO_TUNING_ENABLE = "Feature.AutoTuning.Enable";
    public static final java.lang.String SNIPPET_FEATURE_MONITORING_ENABLE = "Feature.Monitoring.Enable";
    public static final java.lang.String SNIPPET_FEATURE_MONITORING2_ENABLE = "Feature.Monitoring2.Enable";
    public static final java.lang.String SNIPPET_FEATURE_SECURITY_ENABLE = "Feature.Security.Enable";
    public static final java.lang.String SNIPPET_FEATURE_TOPIC_QUERY_ENABLE = "Feature.TopicQuery.Enable";
    /**
             * TCP transport settings for a LAN client.
             */
    public static final java.lang.String SNIPPET_TRANSPORT_TCP_LAN_CLIENT = "Transport.TCP.LAN.Client";
    /**
             * TCP transport settings for a symmetric WAN client.
             */
    public static final java.lang.String SNIPPET_TRANSPORT_TCP_WAN_SYMMETRIC_CLIENT = "Transport.TCP.WAN.Symmetric.Client";
    /**
             * TCP transport settings for an asymmetric WAN server.
             */
    public static final java.lang.String SNIPPET_TRANSPORT_TCP_WAN_ASYMMETRIC_SERVER = "Transport.TCP.WAN.Asymmetric.Server";
    /**
     * TCP transport settings for an asymmetric WAN client, the counterpart of the asymmetric
     * server snippet.
     */
    public static final java.lang.String SNIPPET_TRANSPORT_TCP_WAN_ASYMMETRIC_CLIENT = "Transport.TCP.WAN.Asymmetric.Client";
    /**
             * Optimizations to avoid IP fragmentation of data packets for UDP.
             */
    public static final java.lang.String SNIPPET_TRANSPORT_UDP_AVOID_IP_FRAGMENTATION = "Transport.UDP.AvoidIPFragmentation";
    /**
             * UDP transport settings for WAN.
             */
    public static final java.lang.String SNIPPET_TRANSPORT_UDP_WAN = "Transport.UDP.WAN";
    /**
             * Compatibility with Connext Micro 2.4.3.
             */
    public static final java.lang.String SNIPPET_COMPATIBILITY_CONNEXT_MICRO_VERSION_2_4_3 = "Compatibility.ConnextMicro.Version243";
    /**
             * Enables compatibility with other DDS vendors.
             */
    public static final java.lang.String SNIPPET_COMPATIBILITY_OTHER_DDS_VENDORS_ENABLE = "Compatibility.OtherDDSVendor.Enable";
    /**
             * Enable Transport Configuration of 5.1.0.
             */
    public static final java.lang.String SNIPPET_5_1_0_TRANSPORT_ENABLE = "Compatibility.510Transport.Enable";
}
