package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.NativeInterface;

/**
 * The two NATIVE constants are computed from the platform byte order when the class initializes.
 * They stay fixed for the life of the JVM.
 */
public final class EncapsulationId_t {

    /**
     * @defgroup DDSWireEncapsulationFormatIDsTypeModule Wire Encapsulation Format IDs
     * Wire encapsulation format IDs of XTypes representation
     *
     * The format IDs belong to the group of RepresentationIdentifierValues that
     * can be used in the representation\_identifier field of rtps\_header.
     *
     * @ingroup DDSInfrastructureQosPolicyModule
     * @{
     */
    
    /**
     * @hidden
     */
    public static final short ENCAPSULATION_ID_INVALID =
        (short)0x8000;

    /**
     * @hidden CDR for big endian
     */
    public static final short ENCAPSULATION_ID_CDR_BE =
        (short)0x0000;

    /**
     * @hidden CDR for little endian
     */
    public static final short ENCAPSULATION_ID_CDR_LE =
        (short)0x0001;

    // The encapsulation ID of XCDR format depends on the native byte order
    // of the running platform: ENCAPSULATION_ID_CDR_LE or ENCAPSULATION_ID_CDR_BE.
    /**
     * @hidden XCDR (XTypes Common Data Representation)
     */
    public static final short ENCAPSULATION_ID_CDR_NATIVE =
    GetNativeEncapsulationKind();

    /**
     * XCDR2 for big endian
     */
    public static final short ENCAPSULATION_ID_CDR2_BE =
        (short)0x0006;

    /** 
     * XCDR2 for little endian
     */
    public static final short ENCAPSULATION_ID_CDR2_LE =
        (short)0x0007;

    /**
     * @hidden XCDR2 Delimited for big endian
     */
    public static final short ENCAPSULATION_ID_D_CDR2_BE =
        (short)0x0008;

    /**
     * @hidden XCDR2 Delimited for little endian
     */
    public static final short ENCAPSULATION_ID_D_CDR2_LE =
        (short)0x0009;

    /**
     * @hidden XCDR2 Parameter List for big endian
     */
    public static final short ENCAPSULATION_ID_PL_CDR2_BE =
        (short)0x000A;

    /**
     * @hidden XCDR2 Parameter List for little endian
     */
    public static final short ENCAPSULATION_ID_PL_CDR2_LE =
        (short)0x000B;

    /**
     * @hidden
     */
    public static final short ENCAPSULATION_ID_CDR2_NATIVE =
    GetNativeEncapsulationKind2();

    /**
     * @hidden
     */
    static short GetNativeEncapsulationKind() {
        // The returned fields are compile-time constants, so they are usable here regardless of
        // declaration order.
        if (NativeInterface.getInstance().isNativeByteOrderLittleEndian()) {
            return ENCAPSULATION_ID_CDR_LE;
        }
        return ENCAPSULATION_ID_CDR_BE;
    }    

    /**
     * @hidden
     */
    static short GetNativeEncapsulationKind2() {
        // XCDR2 counterpart of the check above. It picks CDR2_LE or CDR2_BE from the same
        // byte-order test.
        if (NativeInterface.getInstance().isNativeByteOrderLittleEndian()) {
            return ENCAPSULATION_ID_CDR2_LE;
        }
        return ENCAPSULATION_ID_CDR2_BE;
    }
}
