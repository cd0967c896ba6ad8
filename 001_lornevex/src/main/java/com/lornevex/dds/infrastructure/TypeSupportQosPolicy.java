package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Determines properties for a TypeSupport class
 * 
 * <p>
 * <b>Domain Use: </b> This policy is used by the TypeSupport class to set
 * properties on a per-instance basis. Setting this policy has no effect for
 * DynamicDataTypeSupport. For JNI the plugin is passed as a Java Object that
 * is a pointer to a data structure exposed in C.
 * 
 * <p>
 * <b>Properties: </b>
 * <ul>
 * <li>RxO (Offered / Requested Compatibility) (<a
 * href="InvalidQosPolicy.html#RxOProperty"> details </a>): N/A</li>
 * <li>Changeable (<a href="InvalidQosPolicy.html#ChangeableProperty"> details
 * </a>): UNCHANGEABLE</li>
 * </ul>
 * 
 * <p>
 * Members:
 * <table border="1" cellpadding="3" cellspacing="1" style="border-collapse: collapse">
 *   <thead>
 *     <tr>
 *       <th align="left">Member Name</th>
 *       <th align="left">Meaning</th>
 *       <th align="left">Range</th>
 *     </tr>
 *   </thead>
 *   <tbody>
 *     <tr valign="top">
 *       <td>{@link #plugin_data} :<br>
 *           <a name="plugin_data"/>
 *       <td>This field is reserved for use by the infrastructure. Users should
 *       not change this field.<br>
 *       <br>
 *       [Protect]</td>
 *       <td>void*</td>
 *     </tr>
 *     <tr valign="top">
 *       <td>{@link #cdr_padding_kind} <br>
 *           <a name="cdr_padding_kind"/>
 *       <td>Controls how the TypeSupport computes and sets padding bytes to
 *       reach XCDR alignment and to meet XCDR data type requirements. See the
 *       definition of {@link com.lornevex.dds.infrastructure.CdrPaddingKind} for
 *       more information<br>
 *       <br>
 *       [Affects Direct Communication+]</td>
 *       <td>{@link com.lornevex.dds.infrastructure.CdrPaddingKind}</td>
 *     </tr>
 *   </tbody>
 * </table>
 * 
 * <p>
 * <b>MT Safety: </b> UNSAFE. Requires synchronization with DataReader and
 * DataWriter.
 */
public final class TypeSupportQosPolicy
extends QosPolicy {

    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    // For JNI, plugin_data is a java Object that is a pointer to a data
    // structure exposed in C.
    public transient Object plugin_data = null;

    /**
     * The default padding kind is AUTO_CDR_PADDING. Pushing a null here is rejected.
     */
    public CdrPaddingKind cdr_padding_kind = CdrPaddingKind.AUTO_CDR_PADDING;


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public void pull_from_nativeI(long native_policy) {
        // plugin_data only flows from native to Java. push_to_nativeI never writes it back. The
        // field is transient, so it is also left out of Java serialization.
        this.plugin_data = get_native_plugin_dataI(native_policy);

        // Retrieve the native cdr padding kind and convert to java
        int nativeCdrPadding = get_native_cdr_padding_kindI(native_policy);
        // The native padding kind arrives as an int and is mapped to the CdrPaddingKind with that
        // ordinal.
        CdrPaddingKind javaCdrPadding = CdrPaddingKind.valueOf(nativeCdrPadding);
        this.cdr_padding_kind = javaCdrPadding;
    }

    public void push_to_nativeI(long native_policy) {

        // A null padding kind has no ordinal to send, so it is reported before the native write.
        if (this.cdr_padding_kind == null) {
            throw_cant_push_nullI();
        }

        // Only the padding kind is pushed, as its ordinal.
        set_native_cdr_padding_kindI(native_policy, this.cdr_padding_kind.ordinal());
    }

    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj instanceof TypeSupportQosPolicy) {
            // plugin_data defaults to null, hence the null-safe comparison. The padding kind is
            // compared by identity.
            equals =
                (
                    Utilities.equalsNullSafe(
                            this.plugin_data,
                            ((TypeSupportQosPolicy)obj).plugin_data)
                    &&
                    (
                        this.cdr_padding_kind == 
                        ((TypeSupportQosPolicy)obj).cdr_padding_kind
                    )
                );
        }
        return equals;
    }

    public int hashCode() {
        // Both terms use the null-safe helper because either public field may be null.
        return Utilities.hashCodeNullSafe(this.plugin_data) 
                + Utilities.hashCodeNullSafe(this.cdr_padding_kind);
    }


    TypeSupportQosPolicy() {
        super(QosPolicyId_t.TYPESUPPORT_QOS_POLICY_ID);
    }


    // Native methods
    private native Object get_native_plugin_dataI(long native_policy);
    /**
     * Unlike get_native_plugin_dataI, which is an instance method, the padding accessors are
     * static.
     */
    private native static int get_native_cdr_padding_kindI(long native_policy);
    private native static void set_native_cdr_padding_kindI(long native_policy, int value);
}
