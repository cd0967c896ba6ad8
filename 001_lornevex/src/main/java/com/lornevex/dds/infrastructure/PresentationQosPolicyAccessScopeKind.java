package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Specifies how the samples representing changes to data instances are
 * presented to a subscribing application.
 * <table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b><i>Values:</i></b>
 * </td>
 * <td valign="top" width="90%">
 * <br>{@link #INSTANCE_PRESENTATION_QOS}
 * <br>{@link #TOPIC_PRESENTATION_QOS}
 * <br>{@link #GROUP_PRESENTATION_QOS}
 * <br>{@link #HIGHEST_OFFERED_PRESENTATION_QOS} <i>(RTI Connext Extension)</i>
 * </td>
 * </tr>
 * </table>
 * <br><br><table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b><i>See:</i></b>
 * </td>
 * <td valign="top" width="90%">
 * <br>{@link PresentationQosPolicy}
 * <br>{@link PresentationQosPolicy.access_scope}
 * </td>
 * </tr>
 * </table>
 * <p>
 * This QosPolicy controls the order and coherency of changes published
 * by a Publisher, and the presentation of changes to the subscribing
 * application.
 * <p>
 * Support for coherent access means that changes made to multiple
 * data-instances can be viewed as a unit. Coherent access may be setup
 * so that changes made within a single Publisher may have coherent
 * access (a coherent set). If ordered access is supported, then access
 * to changes is presented in the order in which they occurred.
 * <p>
 * Presentation provides support for grouping a set of changes as a
 * unit for transmission. If coherent access is not supported, then a
 * subscribing application can access the changes in any order it
 * chooses. By default, they are not presented in order or coherently.
 * <p>
 * <b>PresentationQosPolicy</b> has a scope attribute that specifies
 * "who" gets the changes in the proper order and "who" gets them
 * together. The <b>PresentationQosPolicy</b> has three elements:
 * <ul>
 * <li>The scope (specified by access_scope).
 * <li>Whether or not coherent access is supported (coherent_access).
 * <li>Whether or not ordered access is supported (ordered_access).
 * </ul>
 * Coherent access controls whether the Service will preserve the groups
 * of changes made within a specified scope (for example, will all changes
 * made within a coherent set be made available to the subscribing
 * application as a unit?). Ordered access controls whether the Service
 * will preserve the order of changes made (will a subscribing application
 * have access to the changes in the order in which they occurred?).
 * <p>
 * If coherent access is enabled, then a set of changes that were made
 * "coherently" (for example, changes to multiple data-instances made
 * between begin_coherent_changes and end_coherent_changes (a unit) by
 * the same Publisher) are presented to the subscribing application
 * as a unit. That is, all of the changes made to each and every
 * data-instance.
 * <p>
 * Changes made to coherent set are presented in the order they occurred
 * (to each instance).
 * <p>
 * Coherent access semantics can be applied to accessing changes
 * occurring to the same data-instance between the
 * <b>begin_coherent_changes</b> and <b>end_coherent_changes</b>,
 * as well as the changes made to different instances within a coherent
 * set.
 * <p>
 * The <b>PresentationQosPolicy</b> specifies if the scope for both
 * coherency and ordering is for a single instance (and the changes
 * made by a single DataWriter only) or for a set of data-instances
 * in a Publisher or a Topic.
 * <p>
 * Applications request coherent and ordered access to data by setting
 * the coherent_access_qos and ordered_access_qos settings on the
 * DataReader during creation or by using the create kind of operation
 * on the {@link Subscriber}.
 * <p>
 * Support is provided for access to data in a specified Topic or in a
 * specified Publisher. This does not have to be the Topic associated
 * with the subscriber. Ordered access cannot be in a Subscriber scope
 * because there is no way to guarantee the order across multiple reader.
 * <p>
 * Another feature of the <b>Presentation QoS</b> is the control of order
 * of delivery for data in an instance. The Service can maintain the
 * order of reads per instance as seen by the subscribing application.
 * For read, this order is based on the 'total publishing order.'
 * <p>
 * See {@link PresentationQosPolicy} for support details and examples.
 */
public final class PresentationQosPolicyAccessScopeKind extends com.lornevex.dds.util.Enum {
    /**
     * @see #INSTANCE_PRESENTATION_QOS
     */
    final private static int _INSTANCE_PRESENTATION_QOS = 0;

    /**
     * Scopes coherency and ordering within a single
       data-instance.
     * <p> It is more restrictive than a TOPIC_QOS or 
       GROUP_QOS, and may require less resources (buffers per instance). 
     * <p> Coherency is not supported in this access 
       scope. Ordering refers to the order of changes made on a single instance
       by a single writer. This includes the registration and unregistration of
       the instance.

     */
    final public static PresentationQosPolicyAccessScopeKind INSTANCE_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("INSTANCE_PRESENTATION_QOS", _INSTANCE_PRESENTATION_QOS);

    /**
     * @see #TOPIC_PRESENTATION_QOS
     */
    final private static int _TOPIC_PRESENTATION_QOS = 1;

    /**
     * Scopes coherency and ordering to the same Topic.

       <p> Ordered access is supported in this access 
       scope. The order of reads is the same as the order that the changes are 
       made to each instance, independent of the DataWriter. This does not 
       imply that coherency is supported (see GROUP_QOS).<p>

     */
    final public static PresentationQosPolicyAccessScopeKind TOPIC_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("TOPIC_PRESENTATION_QOS", _TOPIC_PRESENTATION_QOS);

    /**
     * @see #GROUP_PRESENTATION_QOS
     */
    final private static int _GROUP_PRESENTATION_QOS = 2;

    /**
     * Scopes coherency and ordering within a single 
       Publisher/Subscriber.
     * <p> It is more restrictive than a HIGHEST_OFFERED_PRESENTATION_QOS, 
       and may require less resources (buffers per publisher).
     * <p> Ordered access is supported in this access 
       scope. The order of reads can be the same across Topics of the same 
       Publisher. This requires turning this QoS-value on so that its value 
       matches across publishers and subscribers.
     * <p> Coherency is supported in this access scope if 
       the coherent_access data member is set to TRUE. In this case, the changes
       made within a coherent set are seen as a unit by a subscribing 
       application.

     */
    final public static PresentationQosPolicyAccessScopeKind GROUP_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("GROUP_PRESENTATION_QOS", _GROUP_PRESENTATION_QOS);

    /**
     * @see #HIGHEST_OFFERED_PRESENTATION_QOS
     */
    final private static int _HIGHEST_OFFERED_PRESENTATION_QOS = 3;

    /**
     * HIGHEST_OFFERED_PRESENTATION_QOS is an extension value that always uses
       the access_scope that has been requested by any of the matching 
       DataWriters. This QoS-value for this virtual subscriber is always a 
       subset of any matching DataWriter's particular value for this 
       PresentationQosPolicy. Hence, this setting is never more restrictive than 
       any DataWriter's values for this PresentationQosPolicy, even when writers
       offer different values
     * <i>(RTI Connext Extension)</i><p>
       

     */
    final public static PresentationQosPolicyAccessScopeKind HIGHEST_OFFERED_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("HIGHEST_OFFERED_PRESENTATION_QOS", _HIGHEST_OFFERED_PRESENTATION_QOS);

    /**
     * Returns the enum constant of this type with the specified ordinal.
     * 
     * @param ord
     *            The ordinal number.
     */
    static PresentationQosPolicyAccessScopeKind valueOf(int ord) {
        // The ordinals 0 to 3 are the integers sent to and read from native code for access_scope,
        // so their numbering must not change. PresentationQosPolicy.hashCode also adds the
        // ordinal. Renumbering would therefore change both the native meaning and the hash values.
        return (PresentationQosPolicyAccessScopeKind) findByOrdinal(
          PresentationQosPolicyAccessScopeKind.class, ord);
    }

    /**
     * Deserialization would otherwise produce a second object for a scope.
     * PresentationQosPolicy.equals compares scopes with ==, so a copy that is not replaced would
     * never equal the matching constant.
     */
    protected Object readResolve()
    throws ObjectStreamException {

        // _ordinal comes from the deserialized object. A value with no matching constant gets
        // whatever findByOrdinal gives for an unknown ordinal.
        return valueOf(_ordinal);
    } 

    /**
     * The class is final and this constructor is private, so INSTANCE, TOPIC, GROUP and
     * HIGHEST_OFFERED are the only scopes created in code. That makes identity comparison and
     * lookup by ordinal enough to tell them apart.
     */
    private PresentationQosPolicyAccessScopeKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
