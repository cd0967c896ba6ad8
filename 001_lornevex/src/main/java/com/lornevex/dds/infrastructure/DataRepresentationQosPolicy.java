/*
 * Holds a sequence of data representation codes plus compression settings and mirrors both to a
 * native policy through a separate handle for each part. It also offers static helpers that ask
 * the native layer which encapsulation to use for an offered id, turning a native -1 result into
 * Short.MIN_VALUE.
 */
package com.lornevex.dds.infrastructure;

public final class DataRepresentationQosPolicy extends QosPolicy
{

    private static final long serialVersionUID = 1L;
    DataRepresentationQosPolicy()
    {

        super(QosPolicyId_t.DATA_REPRESENTATION_QOS_POLICY_ID);

    }

    public static final short XCDR_DATA_REPRESENTATION = 0;
    public static final short XML_DATA_REPRESENTATION = 1;
    public static final short XCDR2_DATA_REPRESENTATION = 2;
    public static final short AUTO_DATA_REPRESENTATION = -1;

   
    /**
     * Final, so pulls and copy_from change its contents in place and never swap in a different
     * sequence.
     */
    public final ShortSeq value = new ShortSeq();

    public com.lornevex.dds.infrastructure.CompressionSettings_t compression_settings =
        new com.lornevex.dds.infrastructure.CompressionSettings_t();

    public void pull_from_nativeI(long self) {
        this.value.pull_from_nativeI(get_native_value(self));
        this.compression_settings.pull_from_nativeI(get_native_compression_settings(self));
    }

    public void push_to_nativeI(long self) {
        this.value.push_to_nativeI(get_native_value(self));
        this.compression_settings.push_to_nativeI(get_native_compression_settings(self));

    }

    public boolean equals(Object object) {
        boolean ret = false;

        if (object == null) {
            return false;
        }

        if (this == object) {
            ret = true;
        } else if (object instanceof DataRepresentationQosPolicy) {
            ret = this.value.equals(((DataRepresentationQosPolicy) object).value) &&
                this.compression_settings.equals(((DataRepresentationQosPolicy) object).compression_settings);
        }

        return ret;
    }

    /**
     * Keeps this object's own sequence and settings objects and asks each to copy from its
     * counterpart in other; a null other throws NullPointerException.
     */
    public void copy_from(DataRepresentationQosPolicy other) {
        this.value.copy_from(other.value);
        this.compression_settings.copy_from(other.compression_settings);
    }

    public int hashCode() {
        return value.hashCode() +
            compression_settings.hashCode();
    }

    private static native long get_native_value(long self);
    private static native short get_native_encapsulation(
        short offered_encap_id,
        int allowed_representation_mask);
    private static native long get_native_compression_settings(long self);

    public static short getNativeEncapsulation(short offeredEncapsulationId)
    {
        // The one-argument form always passes mask 5 to the two-argument form.
        return getNativeEncapsulation(offeredEncapsulationId, 5);
    }

    public static short getNativeEncapsulation(
        short offeredEncapsulationId,
        int allowedRepresentationMask)
    {
        short rc = get_native_encapsulation(
            offeredEncapsulationId, allowedRepresentationMask);

        // Only -1 is remapped, to -32768; every other native result, such as 0 or 2, is returned
        // unchanged.
        if (rc == (short)-1) {
            rc = (short)-32768;
        }

        return rc;
    }

}
