/*
 * Supplies XCDR2 sizing rules to the CDR base class. Compared with XCDR1, eight-byte primitives
 * align to only 4, WCHAR takes 2 bytes, the header size depends on extensibility, optionality and
 * LC, and no sentinel is counted.
 */
package com.lornevex.ndds.nddsgen.dataRepresentation;

import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;

public class XCDR2 extends CDR {

    public XCDR2(IdlTreeParser tp) {
        treeParser = tp;
        if (treeParser == null) {
            logger.error("The TreeParser is null when creating XCDR2");
        }
    }

    /**
     * Alignment is capped at 4: LONG_LONG, DOUBLE and LONG_DOUBLE all return 4 although their
     * sizes are 8 or 16. A kind that is not listed throws IllegalArgumentException.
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
            case WCHAR:
                return 2;
            case LONG:
            case UNSIGNED_LONG:
            case FLOAT:
            case LONG_LONG:
            case UNSIGNED_LONG_LONG:
            case DOUBLE:
            case LONG_DOUBLE:
                return 4;
            default:
                throw new IllegalArgumentException("Unexpected TypeKind" + kind);
        }
    }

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
            case WCHAR:
                return 2;
            case LONG:
            case UNSIGNED_LONG:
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
     * kind is dereferenced, so it must not be null. A non-mutable optional member costs 1. Any
     * other member's header is the pad to LONG alignment plus 8 when LC is 4, or plus 4 for any
     * other LC. For example, a mutable member with LC 4 and a pad of 0 gives 8.
     */
    @Override
    public int getParameterHeaderSize(int currentAlignment, IdlExtensibilityKind kind, boolean isOptional,
                                      boolean extended, int LC) throws ArithmeticException {
        int headerSize = 0;
        if (!kind.equals(IdlExtensibilityKind.MUTABLE) && isOptional) {
            headerSize = 1;
        }
        else {
            if(LC == 4) {
                headerSize = Math.addExact(getPadSize(IdlTypeKind.LONG, currentAlignment),
                    8);
            }
            else {
                headerSize = Math.addExact(getPadSize(IdlTypeKind.LONG, currentAlignment),
                                            4);
            }
        }

        return headerSize;
    }

    /**
     * Always returns 0, so no closing sentinel is counted.
     */
    public int getSentinel(int currentAlignment) {
        return 0;
    }

    public boolean isXcdr1() {
        return false;
    }

    /**
     * Stores 0 whatever newAlignment is.
     */
    public void setBaseAlignment(int newAlignment) {
        baseAlignment = 0;
    }
}
