/*
 * Defines three fixed constants named for RTPS auto-id sources, with ordinals 0, 1 and 2, on the
 * library's Enum base class. valueOf maps an ordinal coming from native code or from serialization
 * back to a constant. readResolve uses valueOf, so deserialized values are the same instances as
 * the constants and can be compared with ==.
 */
package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
* \dref_WireProtocolQosPolicyAutoKind
*/
public final class WireProtocolQosPolicyAutoKind
        extends com.lornevex.dds.util.Enum {
    
    /*****************************************************
    * STATIC
    *****************************************************/
    
    /**
     * \dref_WireProtocolQosPolicyAutoKind_RTPS_AUTO_ID_FROM_IP
     */
    public static final WireProtocolQosPolicyAutoKind RTPS_AUTO_ID_FROM_IP =
        new WireProtocolQosPolicyAutoKind("RTPS_AUTO_ID_FROM_IP", 0);
    
    /**
     * \dref_WireProtocolQosPolicyAutoKind_RTPS_AUTO_ID_FROM_MAC
     */
    public static final WireProtocolQosPolicyAutoKind RTPS_AUTO_ID_FROM_MAC =
        new WireProtocolQosPolicyAutoKind("RTPS_AUTO_ID_FROM_MAC", 1);
    
    /**
     * \dref_WireProtocolQosPolicyAutoKind_RTPS_AUTO_ID_FROM_UUID
     */
    public static final WireProtocolQosPolicyAutoKind RTPS_AUTO_ID_FROM_UUID =
        new WireProtocolQosPolicyAutoKind("RTPS_AUTO_ID_FROM_UUID", 2);

    /**
     * Package-private; WireProtocolQosPolicy.pull_from_nativeI uses it to turn a native ordinal
     * into a constant.
     */
    static WireProtocolQosPolicyAutoKind valueOf(int ord) {
        return (WireProtocolQosPolicyAutoKind) findByOrdinal(WireProtocolQosPolicyAutoKind.class, ord);
    }
    
    protected Object readResolve() throws ObjectStreamException {
        // Java serialization replaces the freshly read object with the constant found by its
        // ordinal, keeping one instance per kind.
        return valueOf(this._ordinal);
    }    
    
    /*****************************************************
    * INSTANCE
    *****************************************************/
    private WireProtocolQosPolicyAutoKind(String name, int ordinal) {
        // The constructor is private, so the three constants above are the only instances.
        super(name, ordinal);
    }
}
