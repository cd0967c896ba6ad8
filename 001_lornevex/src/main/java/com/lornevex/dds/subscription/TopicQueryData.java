/*
 * Holds the four parts of a topic query request: the selection, a sequence number, the topic name
 * and a reader GUID. Instances start with fresh default values, and the copy constructor copies
 * field by field from another instance. equals and hashCode cover all four fields.
 * pull_from_nativeI fills the fields from a native structure through per-field native accessors,
 * while pushing back to native is not supported.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.RETCODE_UNSUPPORTED;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.Struct;

/**
 * The body type of a TopicQuery request sent over by the Topic Query Dispatcher 
 * Service. Service participants are not expected to use this class directly.
 * 
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
public class TopicQueryData extends Struct implements Copyable {

    public TopicQuerySelection topic_query_selection;
    public SequenceNumber_t sync_sequence_number;
    public String topic_name;    
    public GUID_t original_related_reader_guid;   

    public TopicQueryData() {
        initializeFields();
    }

    /**
     * this() runs first so topic_query_selection is non-null; copy_from then copies into that
     * existing object rather than replacing it.
     */
    public TopicQueryData(TopicQueryData other) {
        this();
        copy_from(other);
    }

    /**
     * The two TopicQueryData instances are equal if all of their corresponding
     * fields are equal.
     *
     * @param o The instance to be compared.
     * @return <code>true</code> if all the fields of the two instances are equal; 
     *         <code>false</code> otherwise.
     */
    public boolean equals(Object o) {
        // Comparing getClass() means an instance of a subclass never equals a TopicQueryData. All
        // four fields must be non-null here, because each one is dereferenced below.
        if(o == null) { return false;}    
        if (getClass() != o.getClass()) { return false; }

        TopicQueryData otherData = (TopicQueryData)o;

        if(!topic_query_selection.equals(otherData.topic_query_selection)) { return false; }
        if(!sync_sequence_number.equals(otherData.sync_sequence_number)) { return false; }
        if(!topic_name.equals(otherData.topic_name)) { return false; }
        if(!original_related_reader_guid.equals(otherData.original_related_reader_guid)) { return false; }

        return true;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return A hash code value for the object.
     */
    public int hashCode() {
        // Sums the four field hashes. Equal instances have equal fields, so they always produce
        // the same sum.
        int __result = 0;
        __result += topic_query_selection.hashCode();
        __result += sync_sequence_number.hashCode();
        __result += topic_name.hashCode();
        __result += original_related_reader_guid.hashCode();
        return __result;
    }        
    
    /**
     * @see com.lornevex.dds.infrastructure.Copyable
     */
    public Object copy_from(Object src) {

        TopicQueryData typedSrc = (TopicQueryData) src;
        TopicQueryData typedDst = this;
        
        // The selection is deep-copied into the destination's own object, and the sequence number
        // and GUID become new copies. topic_name shares the immutable String. A src that is not a
        // TopicQueryData throws ClassCastException.
        typedDst.topic_query_selection = (TopicQuerySelection) typedDst.topic_query_selection.copy_from(typedSrc.topic_query_selection);
        typedDst.sync_sequence_number = new SequenceNumber_t(typedSrc.sync_sequence_number);
        typedDst.topic_name = typedSrc.topic_name;
        typedDst.original_related_reader_guid = new GUID_t(typedSrc.original_related_reader_guid);        

        return this;
    }

    public String toString() {
        // With an empty desc the header is still printed, so output at indent 0 starts with a line
        // holding only ":".
        return toString("",0);
    }

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the header line. Fields are always printed one indent level deeper
        // than indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(topic_query_selection.toString("topic_query_selection ", indent+1));
        strBuffer.append(sync_sequence_number.toString("sync_sequence_number ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1); strBuffer.append("topic_name: ").append(topic_name).append("\n");
        strBuffer.append(original_related_reader_guid.toString("original_related_reader_guid ", indent+1));

        return strBuffer.toString();
    }

    private void initializeFields() {
        topic_query_selection = new TopicQuerySelection();
        sync_sequence_number  = new SequenceNumber_t();
        topic_name            = "";
        original_related_reader_guid = new GUID_t();    
    }

    protected void pull_from_nativeI(long native_topic_query_data) {

        topic_query_selection.pull_from_nativeI(get_native_topic_query_selectionI(native_topic_query_data));
        // The native string is duplicated into a Java String, so topic_name does not depend on the
        // native buffer afterwards.
        topic_name = StringHelper.dup_native_stringI(get_native_topic_nameI(native_topic_query_data));
        sync_sequence_number.pull_from_nativeI(get_native_sync_sequence_numberI(native_topic_query_data));
        original_related_reader_guid.pull_from_nativeI(get_native_original_related_reader_guidI(native_topic_query_data));
    }

    protected void push_to_nativeI(long nativeTopicqueryData) {
        // Always throws, so this type can only be filled from native data, never written back.
        throw new RETCODE_UNSUPPORTED();
    }

    // --- Native methods:

    private static native long get_native_topic_query_selectionI(long native_topic_query_data);
    /**
     * Each accessor returns the address of one field inside the native structure, which is passed
     * to that field's own pull method.
     */
    private static native long get_native_topic_nameI(long native_topic_query_data);
    private static native long get_native_sync_sequence_numberI(long native_topic_query_data);
    private static native long get_native_original_related_reader_guidI(long native_topic_query_data);
}
