package com.lornevex.ndds.utility;

/**
 * Bit flags for NetworkCaptureParams.traffic. They can be combined with OR.
 */
public final class NetworkCaptureTrafficKind 
{
    /* @brief Outgoing traffic
     */
    public static final int TRAFFIC_OUT =   (1 << 0);          
    
    /* @brief Incoming traffic
     */
    public static final int TRAFFIC_IN = (1 << 1);
  
    /* common masks values */
    public static final int MASK_DEFAULT = (TRAFFIC_OUT | TRAFFIC_IN);
    /**
     * MASK_DEFAULT and MASK_ALL are both 3 (out | in). MASK_NONE is 0, which captures no traffic.
     */
    public static final int MASK_NONE = 0;
    public static final int MASK_ALL = (TRAFFIC_OUT | TRAFFIC_IN);
}
