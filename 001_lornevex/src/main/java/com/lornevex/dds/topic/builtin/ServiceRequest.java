package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;

/**
* @ingroup DDSEtprRemoveService
* Data type for ServiceRequestDataReader
*
*/

public class ServiceRequest
    extends AbstractBuiltinTopicData
{
    public ServiceRequest() {
        // MEMBER_COUNT is 2: instance_id and request_body are the members added; service_id is a
        // plain int and not added.
        super(MEMBER_COUNT);
        this.instance_id = this.create_guidI();
        this.add(this.instance_id);
        // Initial capacity 100; the sequence is refilled in place by pull_bytes_from_nativeI.
        this.request_body = new ByteSeq(100);
        this.add(this.request_body);
    }


    // -----------------------------------------------------------------------
    // Public fields
    // -----------------------------------------------------------------------

    /**
    * The type of service being requested.
    *
    */
    public int service_id=UNKNOWN_SERVICE_ID;
    public static final int UNKNOWN_SERVICE_ID = 0;
    public static final int TOPIC_QUERY_SERVICE_ID = 1;
    public static final int LOCATOR_REACHABILITY_SERVICE_ID = 2;
    public static final int INSTANCE_STATE_SERVICE_ID = 3;
    public static final int MONITORING_LIBRARY_COMMAND_SERVICE_REQUEST_ID = 4;
    public static final int MONITORING_LIBRARY_REPLY_SERVICE_REQUEST_ID = 5;


    /**
    * Service specific identifier for collecting replies
    *
    */
    public final GUID_t instance_id;
    

    /**
    * Service specific request body
    *
    */
    public final ByteSeq request_body;


    private static final int MEMBER_COUNT = 2;

    public boolean equals(Object other) {
        boolean equals = false;
        // if comparing with ourself
        if (this == other) {
            equals = true;
        } else {
            // Equality and hashCode both rest on the superclass, over the two added members.
            equals = super.equals(other);
        }

        return equals;
    }


    public int hashCode()
    {
        return super.hashCode();
    }

    /* 
    * Pulls the data from the native structure and populates
    * this object's Java fields 
    */
    public void pull_from_nativeI(long native_struct)
    {

        // instance_id and request_body are final and copied into in place, so references to them
        // stay valid across pulls.
        this.service_id = get_native_service_idI(native_struct);
     
        this.instance_id.pull_from_nativeI(get_native_instance_idI(native_struct));
     
        this.request_body.pull_bytes_from_nativeI(get_native_request_bodyI(native_struct));

    }
    
    /* 
    * Pushes the data from this object's Java fields into the native
    * data structure
    */
    public void push_to_nativeI(long native_struct)
    {

        ServiceRequest.push_service_id_to_nativeI( native_struct, this.service_id);
     
        this.instance_id.push_to_nativeI(get_native_instance_idI(native_struct));
     
        this.request_body.push_bytes_to_nativeI(get_native_request_bodyI(native_struct));

    }

    
    public String toString() {
        return toString("", 0);
    }

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the header line; member lines are still indented by indent + 1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("service_id: ").append(this.service_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("instance_id: ").append("\n");
        {CdrHelper.printIndent(strBuffer, indent + 2);
        strBuffer.append("value: ");
        // A GUID_t value holds 16 bytes; each is printed followed by a comma, including the last.
        for (int i1__ =  0; i1__ < 16; ++i1__) {
            strBuffer.append(this.instance_id.value[i1__]).append(", ");
        }
        strBuffer.append("\n");}
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("request_body: ");
        // Request body bytes are comma-separated with no trailing comma, unlike instance_id.
        for (int i__ =  0; i__ < this.request_body.size(); ++i__) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(this.request_body.get(i__));
        }
        strBuffer.append("\n");

        return strBuffer.toString();
    }


    /******** Native methods **************************/

    /*
     * Returns the service_id of the native sample.
     */
    private static native int get_native_service_idI(long sample);

    /*
     * Copies the service_id from the Java sample object into the native
     * sample.
     */
    private native static void push_service_id_to_nativeI(
        long   sample,
        int service_id);

    /*
     * Returns a pointer to the beginning position of the 
     * struct GUID_t member that belongs
     * to @p sample.
     */
    private static native long get_native_instance_idI(long sample);

    /*
     * Returns a pointer to the beginning position of the 
     * ByteSeq member that belongs
     * to @p sample.
     */
    private static native long get_native_request_bodyI(long sample);

} // class
