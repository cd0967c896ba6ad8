/*
 * Computes how many bytes a member or type header takes at a given alignment, for XCDR1
 * parameter-list encoding or for XCDR2. Outside the one-byte case, each method adds the padding
 * that CdrPrimitiveType.getPadSize reports for 4-byte alignment to a fixed header length. The
 * maximum variant assumes the 12-byte extended XCDR1 form, while the minimum and size-and-align
 * variants choose 4 or 12 from xcdr1NeedExtendedId. The last variant also stores the resulting
 * alignment into the endpoint data.
 */
package com.lornevex.dds.cdr;

import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.typecode.ExtensibilityKind;

/** This class contains the cdr header sizes used when serializing
 * extensible and mutable types.
 */
public class CdrHeader {
    /**
     * These two fields are not final, so their values can be reassigned at run time, unlike the
     * EMHEADER sizes.
     */
    public static int DHEADER_SIZE = 4;

    public static int DHEADER_ALIGNMENT = 4;

    public static final int EXTENDED_EMHEADER_SIZE = 8;
    public static final int EMHEADER_SIZE = 4;


    /**
     * Gives an upper bound: under XCDR1 it always uses the 12-byte extended form, so if getPadSize
     * returns 2 the result is 14.
     */
    public static long getHeaderMaxSize(long currentAlignment, CdrPrimitiveType _cdrPrimitiveType,  boolean xcdr1, 
                                        ExtensibilityKind extensibility, boolean optional, int xcdr2LC) {

        long headerSize = 0;
        
        if(xcdr1){ // PL_CDR
            headerSize = 12 + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
        } else {

            // Under XCDR2, a non-mutable optional member takes a single byte with no padding, and
            // xcdr2LC is ignored.
            if(!extensibility.equals(ExtensibilityKind.MUTABLE_EXTENSIBILITY) && optional) {
                headerSize =  1;
            } else {           
                // length code 4 needs an extra 4-byte length after the header
                if(xcdr2LC == 4) {
                    headerSize = 8  + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
                } else {
                    headerSize = 4  + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
                }
            }
        }
        return headerSize;
    }


    public static long getHeaderMinSize(long currentAlignment, CdrPrimitiveType _cdrPrimitiveType, boolean xcdr1, 
                                        ExtensibilityKind extensibility, boolean optional, boolean xcdr1NeedExtendedId, int xcdr2LC) {
        
        long headerSize = 0;

        if(xcdr1){ // PL_CDR
            if (xcdr1NeedExtendedId) {
                headerSize +=  12 + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            } else {
                headerSize +=  4 + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            }
        } else {

        // Follows the same XCDR2 rules as getHeaderMaxSize; only the XCDR1 branch differs, because
        // it allows the 4-byte short form.
        if(!extensibility.equals(ExtensibilityKind.MUTABLE_EXTENSIBILITY) && optional) {
            headerSize =  1;
        } else {           
            if(xcdr2LC == 4) {
                headerSize = 8  + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            } else {
                headerSize = 4  + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            }
        }
    }


        return headerSize; 
    }

    /** This method return the header size and alignment of the encoded mutable or extended type
     * @param epd the endpoint data whose base alignment is updated for PL_CDR.
     * @param currentAlignment the current alignment.
     * @return The header size.
     */
    public static long getHeaderSizeAndAlign(DefaultEndpointData epd, long currentAlignment, CdrPrimitiveType _cdrPrimitiveType, 
                                             boolean xcdr1, ExtensibilityKind extensibility, boolean optional, boolean xcdr1NeedExtendedId, int xcdr2LC ) {
        
        long headerSize = 0;
        if(xcdr1){ // PL_CDR
            if (xcdr1NeedExtendedId) {
                headerSize =  12 + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            } else {
                headerSize =  4 + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            }
            // Only the XCDR1 path updates the base alignment, setting it to the position just past
            // the header; XCDR2 leaves epd untouched.
            epd.setBaseAlignment(headerSize + currentAlignment);
        } else {

            if(!extensibility.equals(ExtensibilityKind.MUTABLE_EXTENSIBILITY) && optional) {
            headerSize =  1;
        } else {           
            if(xcdr2LC == 4) {
                headerSize = 8  + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            } else {
                headerSize = 4  + (_cdrPrimitiveType.getPadSize(currentAlignment, 4));
            }
        }
        }
        return headerSize;
    }
}
