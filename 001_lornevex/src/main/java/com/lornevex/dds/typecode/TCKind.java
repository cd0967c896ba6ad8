/*
 * Defines a fixed set of twenty-six type-kind constants, each pairing a name with an ordinal from
 * 0 to 25, and maps ordinals back to those constants. valueOf is the single lookup from an integer
 * to a constant. readResolve uses it so deserialization hands back the shared constant instead of
 * a fresh copy, and create uses it to yield TK_NULL. isPrimitive classifies a raw ordinal rather
 * than a constant, so callers holding only the integer can test it without a lookup. The
 * constructor is private, so no other code can build further kinds.
 */
package com.lornevex.dds.typecode;

import java.io.ObjectStreamException;

/**
 * The different kind of {@link TypeCode TypeCodes} that are available.
 * 
 */
public final class TCKind extends com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = -6984291611614425289L;

    /**
     * Each constant's ordinal matches its case in valueOf. Adding a kind means adding both a field
     * and a case, or lookups and deserialization will return null for it.
     */
    public static final TCKind TK_NULL =
        new TCKind("TK_NULL", 0);
    public static final TCKind TK_SHORT =
        new TCKind("TK_SHORT", 1);
    public static final TCKind TK_LONG =
        new TCKind("TK_LONG", 2);
    public static final TCKind TK_USHORT =
        new TCKind("TK_USHORT", 3);
    public static final TCKind TK_ULONG =
        new TCKind("TK_ULONG", 4);
    public static final TCKind TK_FLOAT =
        new TCKind("TK_FLOAT", 5);
    public static final TCKind TK_DOUBLE =
        new TCKind("TK_DOUBLE", 6);
    public static final TCKind TK_BOOLEAN =
        new TCKind("TK_BOOLEAN", 7);
    public static final TCKind TK_CHAR =
        new TCKind("TK_CHAR", 8);
    public static final TCKind TK_OCTET =
        new TCKind("TK_OCTET", 9);
    public static final TCKind TK_STRUCT =
        new TCKind("TK_STRUCT", 10);
    public static final TCKind TK_UNION =
        new TCKind("TK_UNION", 11);
    public static final TCKind TK_ENUM =
        new TCKind("TK_ENUM", 12);
    public static final TCKind TK_STRING =
        new TCKind("TK_STRING", 13);
    public static final TCKind TK_SEQUENCE =
        new TCKind("TK_SEQUENCE", 14);
    public static final TCKind TK_ARRAY =
        new TCKind("TK_ARRAY", 15);
    public static final TCKind TK_ALIAS =
        new TCKind("TK_ALIAS", 16);
    public static final TCKind TK_LONGLONG =
        new TCKind("TK_LONGLONG", 17);

    public static final TCKind TK_ULONGLONG =
        new TCKind("TK_ULONGLONG", 18);
    public static final TCKind TK_LONGDOUBLE =
        new TCKind("TK_LONGDOUBLE", 19);
    public static final TCKind TK_WCHAR =
        new TCKind("TK_WCHAR", 20);
    public static final TCKind TK_WSTRING =
        new TCKind("TK_WSTRING", 21);

    public static final TCKind TK_VALUE =
        new TCKind("TK_VALUE", 22);
    public static final TCKind TK_SPARSE =
        new TCKind("TK_SPARSE", 23);

    public static final TCKind TK_INT8 =
        new TCKind("TK_INT8", 24);

    public static final TCKind TK_UINT8 =
        new TCKind("TK_UINT8", 25);
    
    /**
     * Returns the constant whose ordinal equals ord. Any value outside 0 to 25, negative ones
     * included, falls through to null, so callers must check the result before using it.
     */
    public static TCKind valueOf(int ord) {
        switch(ord) {
        case 0:
            return TK_NULL;
        case 1:
            return TK_SHORT;
        case 2:
            return TK_LONG;
        case 3:
            return TK_USHORT;
        case 4:
            return TK_ULONG;
        case 5:
            return TK_FLOAT;
        case 6:
            return TK_DOUBLE;
        case 7:
            return TK_BOOLEAN;
        case 8:
            return TK_CHAR;
        case 9:
            return TK_OCTET;
        case 10:
            return TK_STRUCT;
        case 11:
            return TK_UNION;
        case 12:
            return TK_ENUM;
        case 13:
            return TK_STRING;
        case 14:
            return TK_SEQUENCE;
        case 15:
            return TK_ARRAY;
        case 16:
            return TK_ALIAS;
        case 17:
            return TK_LONGLONG;
        case 18:
            return TK_ULONGLONG;
        case 19:
            return TK_LONGDOUBLE;
        case 20:
            return TK_WCHAR;
        case 21:
            return TK_WSTRING;
        case 22:
            return TK_VALUE;
        case 23:
            return TK_SPARSE;
        case 24:
            return TK_INT8;
        case 25:
            return TK_UINT8;
        }
        return null;
    }
    
    /**
     * Swaps the deserialized object for the shared constant with the same inherited ordinal, which
     * keeps identity comparisons such as == valid after a round trip. An ordinal with no matching
     * constant yields null.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }
    
    /**
     * Treats the numeric kinds, boolean, char, wchar, octet and TK_NULL as primitive. It returns
     * false for struct, union, enum, string, wstring, sequence, array, alias, value and sparse,
     * and for any ordinal matching no constant, such as 26.
     */
    public static final boolean isPrimitive(int ordinal) {
        if (ordinal == TK_SHORT.ordinal() ||
            ordinal == TK_LONG.ordinal() ||
            ordinal == TK_USHORT.ordinal() ||
            ordinal == TK_ULONG.ordinal() ||
            ordinal == TK_FLOAT.ordinal() ||
            ordinal == TK_DOUBLE.ordinal() ||
            ordinal == TK_BOOLEAN.ordinal() ||
            ordinal == TK_CHAR.ordinal() ||
            ordinal == TK_OCTET.ordinal() || ordinal == TK_INT8.ordinal() || ordinal == TK_UINT8.ordinal() ||
            ordinal == TK_LONGLONG.ordinal() || 
            ordinal == TK_ULONGLONG.ordinal() || 
            ordinal == TK_LONGDOUBLE.ordinal() || 
            ordinal == TK_WCHAR.ordinal() || 
            ordinal == TK_NULL.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Yields TK_NULL, the kind with ordinal 0.
     */
    public static TCKind create() {
        return valueOf(0);
    }
    
    private TCKind(String name, int ordinal) {
        super(name, ordinal);
    }

}
