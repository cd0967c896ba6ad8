/*
 * Supplies XCDR1 sizing rules to the CDR base class: the alignment and size of each primitive
 * kind, the size of a member's parameter header, and the size of the sentinel. The tree parser and
 * base alignment set here are fields of CDR.
 */
package com.lornevex.ndds.nddsgen.dataRepresentation;

import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;

public class XCDR1 extends CDR {

    public XCDR1(IdlTreeParser tp) {
        treeParser = tp;
        if (treeParser == null) {
            logger.error("The TreeParser is null when creating XCDR1");
        }
    }

    /**
     * For every kind up to 8 bytes, alignment equals the primitive's size; LONG_DOUBLE aligns to 8
     * although it is 16 bytes long. A kind that is not listed throws IllegalArgumentException.
     */
    public int getPrimitiveAlignment(IdlTypeKind kind) {
        switch (kind) {
            case CHAR:
            case OCTET:
            case BOOLEAN:
            case INT8:
            case UINT8:
                return 1;
            case SHORT:
            case UNSIGNED_SHORT:
                return 2;
            case LONG:
            case UNSIGNED_LONG:
            case WCHAR:
            case FLOAT:
                return 4;
            case LONG_LONG:
            case UNSIGNED_LONG_LONG:
            case DOUBLE:
            case LONG_DOUBLE:
                return 8;
            default:
                throw new IllegalArgumentException("Unexpected TypeKind" + kind);
        }
    }

    /**
     * Unlike getPrimitiveAlignment, an unlisted kind returns 0 here instead of throwing.
     */
    public int getPrimitiveSize(IdlTypeKind kind) {
        switch (kind) {
            case CHAR:
            case OCTET:
            case BOOLEAN:
            case INT8:
            case UINT8:
                return 1;
            case SHORT:
            case UNSIGNED_SHORT:
                return 2;
            case LONG:
            case UNSIGNED_LONG:
            case WCHAR:
            case FLOAT:
                return 4;
            case LONG_LONG:
            case UNSIGNED_LONG_LONG:
            case DOUBLE:
                return 8;
            case LONG_DOUBLE:
                return 16;
            default:
                return 0;
        }
    }

    /**
     * Only currentAlignment and extended affect the result; kind, isOptional and LC are ignored.
     * The result is the pad needed to reach LONG alignment plus 12 when extended, or plus 4
     * otherwise. If getPadSize gave 2, the result would be 14 or 6. Math.addExact throws
     * ArithmeticException on int overflow.
     */
    public int getParameterHeaderSize(int currentAlignment, IdlExtensibilityKind kind,
                                      boolean isOptional, boolean extended, int LC)
            throws ArithmeticException {
        // the header size depends on the padding needed for the current alignment
        if(extended) {
            return Math.addExact(getPadSize(IdlTypeKind.LONG, currentAlignment),
                    12);
        }
        return Math.addExact(getPadSize(IdlTypeKind.LONG, currentAlignment),
                    4);
    }

    /**
     * The sentinel is sized as a non-extended header, and since kind is ignored here, passing null
     * for it is harmless.
     */
    public int getSentinel(int currentAlignment) {
        return getParameterHeaderSize(currentAlignment, null, false, false, 0);
    }

    public boolean isXcdr1() {
        return true;
    }

    public void setBaseAlignment(int newAlignment) {
        baseAlignment = newAlignment;
    }
}
