package com.lornevex.dds.infrastructure;

/**
 * QoS Policy for configuring the unicast settings for DomainParticipants
 * 
 * <p>
 * <b>Domain Use: </b> Defines a set of settings and locators for RTPS entities
 * to publish and subscribe using mulitple transports over unicast. To configure a
 * transport, it must be registered with the DomainParticipantFactory using
 * register_transport().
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
 *    	   <td>{@link #value}<br>
 *           <a name="value"/>
 *       <td>A sequence of settings for unicast transports for both a primary
 *       port and secondary one</td>
 *       <td>TransportUnicastSettings_t</td>
 *     </tr>
 *   </tbody>
 * </table>
 * 
 * <p>
 * <b>MT Safety: </b> UNSAFE. Requires synchronization with Participant.
 * 
 */
public final class TransportUnicastQosPolicy
extends QosPolicy {

    /**
     * The field is final, so the sequence object is never replaced. pull_from_nativeI refills it
     * in place, and references to value stay current.
     */
    public final TransportUnicastSettingsSeq value = new TransportUnicastSettingsSeq();

    /**
     * Only the sequence contents decide equality; the policy id is not compared.
     */
    public boolean equals(Object other) {
        boolean equals = false;
        
        if(this == other) {
            equals = true;
        } else if(other instanceof TransportUnicastQosPolicy) {
            TransportUnicastQosPolicy policy = (TransportUnicastQosPolicy) other;
            equals = this.value.equals(policy.value);
        } 
        return equals;
    }

    public int hashCode() {
        // Equal sequences have equal sizes, so adding size() keeps the hash consistent with
        // equals.
        return (this.value.hashCode() + this.value.size());
    }

    public void pull_from_nativeI(long native_policy) {
        // The policy handle is turned into the handle of its sequence member before delegating.
        // Push below does the same.
        this.value.pull_from_nativeI(get_native_valueI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        this.value.push_to_nativeI(get_native_valueI(native_policy));
    }

    /**
     * Package-private, so only this package creates instances. The policy id is fixed here.
     */
    TransportUnicastQosPolicy() {
        super(QosPolicyId_t.TRANSPORTUNICAST_QOS_POLICY_ID);
    }

    private native static long get_native_valueI(long native_policy);
}
