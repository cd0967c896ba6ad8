package com.lornevex.dds.infrastructure;

/**
 * Attaches a buffer of bytes to a DomainParticipant.
 * 
 * <p>
 * <b>Domain Use: </b> The <code>UserDataQosPolicy</code> is intended to
 * be used to transmit a small amount of optional information appended to
 * the internal serialized data structure called the participant builtin
 * topic data. Full details on participant builtin topic data can be found
 * in the <i>RTI Data Distribution Service Built-in Topics Guide</i>. See
 * {@link com.lornevex.dds.domain.DomainParticipant} for further details on how
 * to set the value <code>UserDataQosPolicy</code>.
 * <p>
 * This policy is typically used when implementing end-to-end applications.
 * In order for this policy to work, each application must verify the
 * values read from samples created in one application to ensure that the
 * values created in another application are compatible. 
 * <p>
 * <code>UserDataQosPolicy</code> is useful to relay custom security
 * credentials to remote DomainParticipant objects for verification and
 * configuration. Together with the <code>DomainParticipantListener</code>
 * <i>on_participant_discovery()</i> and 
 * <i>on_participant_data_modification()</i> callback methods, this policy
 * allows you to validate endpoints before they communicate. 
 * <p>
 * See {@link com.lornevex.dds.infrastructure.DomainParticipantQos} for rules
 * on changing this setting after entity creation.
 * <p>
 * The {@link #value} of the <code>UserDataQosPolicy</code> is a
 * <i>sequence&lt;octet&gt;&;</i>. The resource limits {@link
 * com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy#max_samples} and
 * {@link com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy#max_samples_per_instance}
 * do not apply in this case. Use {@link #value}.{@link
 * #maximum}<code>()</code> to change the maximum length of the sequence.
 * <p>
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
 * <b>MT Safety: </b> SAFE.
 * 
 * @see {@link com.lornevex.dds.domain.DomainParticipant}
 * @see {@link com.lornevex.dds.infrastructure.UserDataQosPolicy#value}
 */
public final class UserDataQosPolicy
extends QosPolicy {

    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    public final ByteSeq value = new ByteSeq();
    
    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public void pull_from_nativeI(long native_policy) {
        // The bytes are read using the policy handle itself rather than a member handle. The
        // native return code is checked only after the copy.
        int retCode = this.value.pull_bytes_from_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void push_to_nativeI(long native_policy) {

        // Sends the whole byte sequence. A failing return code is turned into an exception by
        // check_return_codeI.
        int retCode = this.value.push_bytes_to_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(retCode);
    }


    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof UserDataQosPolicy) {
            // Equality depends only on the byte contents.
            equals = this.value.equals(((UserDataQosPolicy)obj).value);
        }
        return equals;
    }

    
    public int hashCode() {
        return this.value.hashCode();
    }

   
    /**
     * value is final, so the contents are copied into the existing sequence rather than replacing
     * it. A null src throws NullPointerException.
     */
    public void copy_from(UserDataQosPolicy src){
            this.value.copy_from(src.value);
    }
    
    /**
     * Package-private, so only this package creates instances. The policy id is fixed.
     */
    UserDataQosPolicy() {
        super(QosPolicyId_t.USERDATA_QOS_POLICY_ID);
    }
}
