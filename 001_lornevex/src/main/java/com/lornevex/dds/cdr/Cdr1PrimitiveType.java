/*
 * Fills the size and alignment tables inherited from CdrPrimitiveType with CDR version 1 values
 * for indexes 0 to 9; every alignment equals its size except index 9, which has size 16 but
 * alignment 8.
 */
package com.lornevex.dds.cdr;

/**
 * This class stores the Sizes and Alignments of CdrPrimitiveType for cdr version 1
 */
public class Cdr1PrimitiveType extends CdrPrimitiveType {

    public Cdr1PrimitiveType() {
        sizes[0] = 1;
        sizes[1] = 1;
        sizes[2] = 1;
        sizes[3] = 4;
        sizes[4] = 2;
        sizes[5] = 4;
        sizes[6] = 8;
        sizes[7] = 4;
        sizes[8] = 8;
        sizes[9] = 16;

        alignments[0] = 1;
        alignments[1] = 1;
        alignments[2] = 1;
        alignments[3] = 4;
        alignments[4] = 2;
        alignments[5] = 4;
        alignments[6] = 8;
        alignments[7] = 4;
        alignments[8] = 8;
        alignments[9] = 8;
    }
}
