/*
 * Bit flags for dropped_content: USER_SERIALIZED_DATA is 1 and ENCRYPTED_DATA is 2. MASK_ALL is 3,
 * and DEFAULT and NONE are both 0.
 */
package com.lornevex.ndds.utility;

public final class NetworkCaptureContentKind 
{
    public static final int USER_SERIALIZED_DATA =(1 << 0);

    public static final int ENCRYPTED_DATA =  (1 << 1);         
  

    /* common masks values */
    public static final int MASK_DEFAULT = 0;
    public static final int MASK_NONE = 0;
    public static final int MASK_ALL = (USER_SERIALIZED_DATA | ENCRYPTED_DATA);
}
