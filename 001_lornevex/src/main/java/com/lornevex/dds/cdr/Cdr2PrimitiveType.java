/*
 * Fills the inherited tables with CDR version 2 values: compared with version 1, index 3 drops
 * from 4 to 2 bytes, and no alignment exceeds 4, so indexes 6, 8 and 9 align to 4.
 */
package com.lornevex.dds.cdr;

/**
 * This class stores the Sizes and Alignments of CdrPrimitiveType for cdr version 2
 */
public class Cdr2PrimitiveType extends CdrPrimitiveType{

    public Cdr2PrimitiveType(){
        sizes[0] =1 ;
        sizes[1] = 1;
        sizes[2] = 1;
        sizes[3] = 2;
        sizes[4] = 2;
        sizes[5] = 4;
        sizes[6] = 8;
        sizes[7] = 4;
        sizes[8] = 8;
        sizes[9] = 16;

        alignments[0] =1 ;
        alignments[1] = 1;
        alignments[2] = 1;
        alignments[3] = 2;
        alignments[4] = 2;
        alignments[5] = 4;
        alignments[6] = 4;
        alignments[7] = 4;
        alignments[8] = 4;
        alignments[9] = 4;
    }

}
