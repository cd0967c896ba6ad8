package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * This enumeration describes the available modes of the multicast feature.
 */
public final class TransportMulticastQosPolicyKind extends com.lornevex.dds.util.Enum {
  /**
   * The multicast receive address is selected automatically.
   */
  
  public static final TransportMulticastQosPolicyKind AUTOMATIC_TRANSPORT_MULTICAST_QOS = new TransportMulticastQosPolicyKind("AUTOMATIC_TRANSPORT_MULTICAST_QOS", 0);

  /**
   * Only unicast is used; no multicast receive address is assigned.
   */
  
  public static final TransportMulticastQosPolicyKind UNICAST_ONLY_TRANSPORT_MULTICAST_QOS = new TransportMulticastQosPolicyKind("UNICAST_ONLY_TRANSPORT_MULTICAST_QOS", 1);

  /**
   * Finds the constant with ordinal ord; push_to_nativeI writes these ordinals.
   */
  public static TransportMulticastQosPolicyKind valueOf(int ord) {
    return (TransportMulticastQosPolicyKind)findByOrdinal(
      TransportMulticastQosPolicyKind.class,ord);
  }

  /**
   * Returns the shared constant for the deserialized ordinal, so == comparisons still hold after
   * serialization.
   */
  protected Object readResolve() throws ObjectStreamException {
    return valueOf(_ordinal);
  }

  /**
   * Private, so the two constants above are the only instances.
   */
  private TransportMulticastQosPolicyKind(String name, int ordinal) {
    super(name, ordinal);
  }

}
