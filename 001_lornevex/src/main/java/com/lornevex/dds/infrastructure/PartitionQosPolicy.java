package com.lornevex.dds.infrastructure;

/**
 * List of partitions. <i>(DDS Extension)</i>
 * <p>
 * A subscribing DataReader receives only data from publishing DataWriters that
 * are in a matching <b>Partition</b>. <i>(Modifiable)</i>
 * <p>
 * When you set the <b>PartitionQosPolicy</b> of a Publisher, you specify
 * the partition names you want the Publisher to be associated with; those
 * partitions apply to all of its DataWriters.
 * <p>
 * The string names that you specify for the <b>PartitionQosPolicy</b> can
 * use wildcard patterns. This allows you to create a partition name which
 * matches a list of partition names. For example, if you set the
 * <b>PartitionQosPolicy</b> of a Subscriber's DataReader to ["A*"], it
 * will match any publications whose associated <b>PartitionQosPolicy</b>
 * contains names like "A", "Abc", "A1", etc.  Partition names are matched
 * as if they have periods as separators;
 * you can use a '*' to match any number of characters (including none), or
 * a '?' to match exactly one character.  For instance, a pattern "a?.*.b" is
 * equivalent to the POSIX regular expression "^a.\..*\.b$". This is a partial
 * match if not anchored at both ends, so "a.a.a.b.b" will also match.
 * <p>
 * Patterns are supported on both the subscription and publication side. That is,
 * matches will be discovered when either the reader or writer's
 * <b>PartitionQosPolicy</b> contains <b>PARTITION</b>'s which match
 * <b>PARTITION</b>'s on the opposite endpoint.
 * <p>
 * The <b>PartitionQosPolicy</b> is applied when matching DataReaders and
 * DataWriters. If the <b>PartitionQosPolicy</b>s do not match, then
 * connection between the DataWriter and DataReader will not be established.
 * Thus, when data must be sent on a connection, the
 * <b>PartitionQosPolicy</b>s are guaranteed to match on both endpoints.
 * Additionally, changing the <b>PartitionQosPolicy</b> of a Publisher or
 * DataReader will impact connections between the Publisher's DataWriters and
 * all matching DataReaders.
 * <p>
 * OpenSplice users may configure <i>autopartitioning</i> which uses topic name
 * and partition name matching to route data for matching topics to dedicated
 * networking queues in the OpenSplice networking thread.  This feature is
 * not supported with Connext DDS.
 * <p>
 * <b><i>Properties:</i></b>
 * <p>
 * <table border="0" cellpadding="2" width="75%">
 * <tr valign="top">
 * <td valign="top" width="20%">
 * Related Entities
 * </td>
 * <td valign="top" width="80%">
 * <br>
 * <p>
 * {@link Publisher},
 * {@link Subscriber}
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
 * StringSeq
 * </td>
 * <td valign="top" width="90%">
 * <a href="{@docRoot}/com/lornevex/dds/infrastructure/PartitionQosPolicy.html#name">name</a> <i>(DDS Extension)</i>
 * <p>
 * <i>[default]</i> <i>[unlimited]</i>
 * <p>
 * <b><a href="{@docRoot}/com/lornevex/dds/infrastructure/Constants.html#VARIABLE_LENGTH">VARIABLE_LENGTH</a></b>
 * <p>
 * Sequence to hold the string names that identify the partition(s). <i>(Modifiable)</i>
 * <p>
 * By default, this sequence is empty. When empty, the <b>PartitionQosPolicy</b>
 * behaves as if the sequence contains the single empty string: [""].
 * </td>
 * </tr>
 * </table>
 * <br>
 * <p>
 * See:
 * <ul>
 * <li><a href="{@docRoot}/com/lornevex/dds/infrastructure/IncrementalEnums.html#default_partition_qos">default_partition_qos</a> example</li>
 * </ul>
 */
public final class PartitionQosPolicy extends QosPolicy {

    /**
     * Sequence to hold the string names that identify the partition(s).
     * <i>(Modifiable)</i>
     * <p>
     * By default, this sequence is empty.  When empty, the
     * <b>PartitionQosPolicy</b> behaves as if the sequence contains the
     * single empty string: [""].
     */
    final public StringSeq name = new StringSeq();

    /**
     * <p>Compares an object to this object.
     * <p>assert ((obj instanceof PartitionQosPolicy &amp;&amp; this.equals((PartitionQosPolicy)obj)) || !(obj instanceof PartitionQosPolicy &amp;&amp; !this.equals((PartitionQosPolicy)obj)));
     * <p>assert (!this.equals(null));
     * 
     * @param obj Object to compare to this object
     * @return true if the given object contains the same values as this
     *         object; false otherwise.
     */
    public boolean equals(Object obj) {
        // Equality rests only on name. The policy id is set the same way for every instance, so it
        // is not compared.
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof PartitionQosPolicy) {
            // The name sequences are compared through StringSeq.equals, so whatever that method
            // counts as equal decides here as well.
            equals = name.equals(((PartitionQosPolicy) obj).name);
        }

        return equals;
    }

    /**
     * <p>Returns a hash code value for this object.
     * 
     * @return hash code for this object
     */
    public int hashCode() {
        // Hashes only name, so it agrees with equals, which also looks only at name.
        return name.hashCode();
    }

    public void pull_from_nativeI(long native_policy) {
        // The native sequence sits inside the native policy. get_native_name finds its address and
        // the sequence transfers its own contents.
        long nativeName = PartitionQosPolicy.get_native_name(native_policy);

        name.pull_from_nativeI(nativeName);
    }

    public void push_to_nativeI(long native_policy) {
        long nativeName = PartitionQosPolicy.get_native_name(native_policy);

        // Pushes the whole name sequence into the native one found at the same address that
        // pull_from_nativeI reads.
        name.push_to_nativeI(nativeName);
    }

    public void copy_from(PartitionQosPolicy src) {
        // name is final, so its contents are copied into the existing sequence rather than
        // replacing it. References already held to name keep seeing the current partitions.
        name.copy_from(src.name);
    }

    /**
     * Package-private, so only this package creates instances. The base class is always given the
     * partition policy id.
     */
    PartitionQosPolicy() {
        super(QosPolicyId_t.PARTITION_QOS_POLICY_ID);
    }

    // private static native
    private static native long get_native_name(long native_policy);
}
