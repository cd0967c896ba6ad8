package com.lornevex.dds.infrastructure;

/**
 * Specifies how the samples representing changes to data instances are
 * presented to a subscribing application. <i>(Non Modifiable)</i>
 * <p>
 * <b>PresentationQosPolicy</b> has a scope that spans the Publisher or
 * Subscriber (depending on whether it is applied to a DataWriter or a
 * DataReader).
 * <p>
 * The <b>PresentationQosPolicy</b> specifies how the receiving application
 * is informed of changes to data instances. This policy controls the extent
 * to which changes to data instances can be grouped and also controls the
 * order in which the changes are seen by the receiving application. The
 * <b>PresentationQosPolicy</b> has three elements:
 * <ul>
 * <li>The scope (specified by the access_scope data member).
 * <li>Whether or not coherent access is supported (coherent_access).
 * <li>Whether or not ordered access is supported (ordered_access).
 * </ul>
 * The setting of coherent_access controls whether the Service supports the
 * ability to group a specified set of changes as a unit on the publishing
 * end. The setting of ordered_access controls whether the Service will
 * preserve the order of changes. The granularity is controlled by the setting
 * of the access_scope attribute.
 * <p>
 * If coherent access is enabled, then changes made to instance values
 * under the control of the Publisher can be grouped into a "coherent set."
 * A coherent set is a set of changes that must be made available to the
 * Subscribing application as a unit.
 * <p>
 * To define a coherent set, the application will use the DDS
 * begin_coherent_changes and end_coherent_changes pairs:
 * <ol>
 * <li>If the DataWriters belong to the same Publisher, coherent change
 * sets sent through DataWriters of that same Publisher are combined.
 * <li>If the DataWriters belong to different Publishers, each Publisher
 * sends its coherent change set separately. This means the coherent changes
 * are only sent for the DataWriters that belong to the same Publisher.
 * </ol>
 * <br>
 * <br>
 * <b><i>Properties:</i></b>
 * <p>
 * <table border="0" cellpadding="2" width="75%">
 * <tr
 * valign="top">
 * <td valign="top" width="20%">
 * RxO (indicates compatibility of requested and offered QoS on same Entity)
 * </td>
 * <td valign="top" width="80%">
 * <b>YES</b>
 * </td>
 * </tr>
 * <tr
 * valign="top">
 * <td valign="top" width="20%">
 * Changeable
 * </td>
 * <td valign="top" width="80%">
 * <b>NO</b> <i>(See {@link QosPolicy} for rules on changeability)</i>
 * </td>
 * </tr>
 * <tr valign="top">
 * <td valign="top" width="20%">
 * Changeability Exception
 * </td>
 * <td valign="top" width="80%">
 * <b>{@link InconsistentPolicy}</b>
 * </td>
 * </tr>
 * <tr
 * valign="top">
 * <td valign="top" width="20%">
 * Computed
 * </td>
 * <td valign="top" width="80%">
 * <b>NO</b>
 * </td>
 * </tr>
 * <tr
 * valign="top">
 * <td valign="top" width="20%">
 * Related Entities
 * </td>
 * <td valign="top" width="80%">
 * <br>
 * <p>
 * {@link Subscriber},
 * {@link Publisher}
 * </td>
 * </tr>
 * </table>
 * <br>
 * <p>
 * <b><i>Member Summary:</i></b>
 * <br>
 * <table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="10%">
 * {@link PresentationQosPolicyAccessScopeKind}
 * </td>
 * <td valign="top" width="90%">
 * <a href="{@docRoot}/com/lornevex/dds/infrastructure/PresentationQosPolicy.html#access_scope">access_scope</a>
 * <p>
 * <i>[default]</i> {@link PresentationQosPolicyAccessScopeKind#INSTANCE_PRESENTATION_QOS INSTANCE_PRESENTATION_QOS}
 * <p>
 * Determines the largest scope spanning the entities for which the
 * order and coherency of changes can be preserved.
 * <p>
 * See {@link PresentationQosPolicyAccessScopeKind} for valid values.
 * <p>
 * The access scope is set to <b>INSTANCE_PRESENTATION_QOS</b> by
 * default.
 * </td>
 * </tr>
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b>boolean</b>
 * </td>
 * <td
 * valign="top" width="90%">
 * <a href="{@docRoot}/com/lornevex/dds/infrastructure/PresentationQosPolicy.html#coherent_access">coherent_access</a>
 * <p>
 * <i>[default]</i> <b>false</b>, <b>true</b>
 * <p>
 * Specifies support for coherent access.
 * <p>
 * This field only has meaning when modifying the QoS of a Publisher or
 * Subscriber using the access scope
 * <b>PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS</b>
 * or <b>PresentationQosPolicyAccessScopeKind.HIGHEST_OFFERED_PRESENTATION_QOS</b>
 * <p>
 * When set to <b>true</b>, and the access scope is set appropriately,
 * a DataReader can then request coherent access.
 * <p>
 * When set to <b>false</b>, a DataReader attempting to request
 * coherent access will receive samples in the order they were
 * received, but possibly with gaps in sequence.
 * <p>
 * Coherent access is disabled by default.
 * </td>
 * </tr>
 * <tr valign="top">
 * <td valign="top" width="10%">
 * <b>boolean</b>
 * </td>
 * <td
 * valign="top" width="90%">
 * <a href="{@docRoot}/com/lornevex/dds/infrastructure/PresentationQosPolicy.html#ordered_access">ordered_access</a>
 * <p>
 * <i>[default]</i> <b>false</b>, <b>true</b>
 * <p>
 * Specifies support for ordered access.
 * <p>
 * This field only has meaning when modifying the QoS of a Publisher or
 * Subscriber using the access scope
 * <b>PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS</b>
 * or <b>PresentationQosPolicyAccessScopeKind.HIGHEST_OFFERED_PRESENTATION_QOS</b>
 * <p>
 * When set to <b>true</b>, and the access scope is set appropriately,
 * a DataReader can then request ordered access.
 * <p>
 * When set to <b>false</b>, a DataReader attempting to request
 * ordered access will receive samples in the order they were
 * received, but possibly with gaps in sequence.
 * <p>
 * Ordered access is enabled by default for a PresentationScope of
 * <b>TOPIC_PRESENTATION_QOS</b>.
 * </td>
 * </tr>
 * <tr
 * valign="top">
 * <td valign="top" width="10%">
 * <b>boolean</b>
 * </td>
 * <td valign="top" width="90%">
 * <a
 * href="{@docRoot}/com/lornevex/dds/infrastructure/PresentationQosPolicy.html#drop_incomplete_coherent_set">drop_incomplete_coherent_set</a>
 * <p>
 * <i>[default]</i> <b>true</b>, <b>false</b> <i>(RTI Connext
 * Extension)</i>
 * <p>
 * If this field is true, DataReaders subscribing to a coherent
 * set will drop coherent set samples if not all samples in the set
 * were received after a certain period. If this field is false,
 * DataReaders will behave exactly as described in the DDS
 * specification.
 * </td>
 * </tr>
 * </table>
 * <br>
 * <p>
 * See:
 * <ul>
 * <li><a href="{@docRoot}/com/lornevex/dds/infrastructure/IncrementalEnums.html#default_publisher_qos">default_publisher_qos</a> example</li>
 * <li><a href="{@docRoot}/com/lornevex/dds/infrastructure/IncrementalEnums.html#default_subscriber_qos">default_subscriber_qos</a> example</li>
 * </ul>
 */
public final class PresentationQosPolicy extends QosPolicy {

    /**
     * Determines the largest scope spanning the entities for which the
     * order and coherency of changes can be preserved.
     * <p>
     * See {@link PresentationQosPolicyAccessScopeKind} for valid values.
     * <p>
     * The access scope is set to <b>INSTANCE_PRESENTATION_QOS</b> by
     * default.
     */
    public PresentationQosPolicyAccessScopeKind access_scope = PresentationQosPolicyAccessScopeKind.INSTANCE_PRESENTATION_QOS;

    /**
     * Specifies support for coherent access. <i>(Non Modifiable)</i>
     * <p>
     * This field only has meaning when modifying the QoS of a Publisher or
     * Subscriber using the access scope
     * <b>PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS</b>
     * or <b>PresentationQosPolicyAccessScopeKind.HIGHEST_OFFERED_PRESENTATION_QOS</b>
     * <p>
     * When set to <b>true</b>, and the access scope is set appropriately,
     * a DataReader can then request coherent access.
     * <p>
     * When set to <b>false</b>, a DataReader attempting to request
     * coherent access will receive samples in the order they were
     * received, but possibly with gaps in sequence.
     * <p>
     * Coherent access is disabled by default.
     */
    public boolean coherent_access = false;

    /**
     * Specifies support for ordered access. <i>(Non Modifiable)</i>
     * <p>
     * This field only has meaning when modifying the QoS of a Publisher or
     * Subscriber using the access scope
     * <b>PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS</b>
     * or <b>PresentationQosPolicyAccessScopeKind.HIGHEST_OFFERED_PRESENTATION_QOS</b>
     * <p>
     * When set to <b>true</b>, and the access scope is set appropriately,
     * a DataReader can then request ordered access.
     * <p>
     * When set to <b>false</b>, a DataReader attempting to request
     * ordered access will receive samples in the order they were
     * received, but possibly with gaps in sequence.
     * <p>
     * Ordered access is enabled by default for a PresentationScope of
     * <b>TOPIC_PRESENTATION_QOS</b>.
     */
    public boolean ordered_access = false;

    /**
     * If this field is true, DataReaders subscribing to a coherent
     * set will drop coherent set samples if not all samples in the set
     * were received after a certain period. If this field is false,
     * DataReaders will behave exactly as described in the DDS
     * specification. <i>(RTI Connext Extension)</i>
     * <p>
     * <i>(Modifiable)</i>
     */
    public boolean drop_incomplete_coherent_set = true;

    /**
     * <p>Compares an object to this object.
     * <p>assert ((obj instanceof PresentationQosPolicy &amp;&amp; this.equals((PresentationQosPolicy)obj)) || !(obj instanceof PresentationQosPolicy &amp;&amp; !this.equals((PresentationQosPolicy)obj)));
     * <p>assert (!this.equals(null));
     * 
     * @param obj Object to compare to this object
     * @return true if the given object contains the same values as this
     *         object; false otherwise.
     */
    public boolean equals(Object obj) {
        // Equality covers all four fields. The scope is compared by identity because each scope
        // kind has a single instance.
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof PresentationQosPolicy) {
            PresentationQosPolicy policy = (PresentationQosPolicy) obj;
            equals = access_scope == policy.access_scope
                    && coherent_access == policy.coherent_access
                    && ordered_access == policy.ordered_access
                    && drop_incomplete_coherent_set == policy.drop_incomplete_coherent_set;
        }

        return equals;
    }

    /**
     * <p>Returns a hash code value for this object.
     * 
     * @return hash code for this object
     */
    public int hashCode() {
        // Hash = scope ordinal + one for each true flag. For example, the defaults (INSTANCE 0,
        // false, false, true) give 1, and TOPIC with all three flags true gives 1+1+1+1 = 4.
        // Different policies can collide: INSTANCE with coherent and ordered set and drop unset
        // gives 2, and so does GROUP with all flags false. access_scope must be non-null here,
        // unlike in equals.
        return access_scope.ordinal() + (coherent_access ? 1 : 0)
                + (ordered_access ? 1 : 0)
                + (drop_incomplete_coherent_set ? 1 : 0);
    }

    public void pull_from_nativeI(long native_policy) {
        // The native integer must be an ordinal defined by PresentationQosPolicyAccessScopeKind, 0
        // to 3.
        int access = PresentationQosPolicy.get_native_access_scopeI(native_policy);

        access_scope = PresentationQosPolicyAccessScopeKind.valueOf(access);

        int coherent = PresentationQosPolicy.get_native_coherent_accessI(native_policy);

        // These two native getters return int, and any non-zero value means true.
        coherent_access = (coherent != 0)?true:false;

        int ordered = PresentationQosPolicy.get_native_ordered_accessI(native_policy);

        ordered_access = (ordered != 0)?true:false;

        // This getter returns a boolean directly, so no conversion is needed.
        drop_incomplete_coherent_set = PresentationQosPolicy.get_native_drop_incomplete_coherent_setI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        // The scope is checked before anything is written, because it is sent as its ordinal and
        // no ordinal can be taken from null.
        if (access_scope == null) {
            throw_cant_push_nullI();
        }
        // The three flags are sent as booleans and the scope as its ordinal, matching how
        // pull_from_nativeI reads them back.
        PresentationQosPolicy.set_native_access_scopeI(
                native_policy, access_scope.ordinal());

        PresentationQosPolicy.set_native_coherent_accessI(
                native_policy, coherent_access);

        PresentationQosPolicy.set_native_ordered_accessI(
                native_policy, ordered_access);

        PresentationQosPolicy.set_native_drop_incomplete_coherent_setI(
                native_policy, drop_incomplete_coherent_set);
    }

    /**
     * Package-private, so only this package creates instances. The base class is always given the
     * presentation policy id.
     */
    PresentationQosPolicy() {
        super(QosPolicyId_t.PRESENTATION_QOS_POLICY_ID);
    }

    // private static native
    private static native int get_native_access_scopeI(long native_policy);

    private static native void set_native_access_scopeI(long native_policy,
                                                        int access_scope);

    private static native int get_native_coherent_accessI(long native_policy);

    private static native void set_native_coherent_accessI(
            long native_policy, boolean coherent_access);

    private static native int get_native_ordered_accessI(long native_policy);

    private static native void set_native_ordered_accessI(
            long native_policy, boolean ordered_access);

    private static native boolean get_native_drop_incomplete_coherent_setI(
            long native_policy);

    private static native void set_native_drop_incomplete_coherent_setI(
            long native_policy, boolean drop_incomplete_coherent_set);
}
