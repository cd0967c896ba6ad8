/*
 * Defines the numeric encapsulation identifiers, member-id flag masks and header constants used
 * when encoding CDR data, plus helpers that classify an identifier and derive one from a type's
 * extensibility. The two native identifiers are set once, at class initialization, from the byte
 * order that NativeInterface reports. An instance holds only an identifier and an options value,
 * and defaults to big-endian CDR with no options.
 */
package com.lornevex.dds.cdr;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.util.NativeInterface;

public class CdrEncapsulation {
    public static final short CDR_ENCAPSULATION_ID_CDR_BE            =     0;
    public static final short CDR_ENCAPSULATION_ID_CDR_LE            =     1;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR_BE         =     2;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR_LE         =     3;
    public static final short CDR_ENCAPSULATION_ID_CDR2_BE           =     6;
    public static final short CDR_ENCAPSULATION_ID_CDR2_LE           =     7;
    public static final short CDR_ENCAPSULATION_ID_D_CDR2_BE         =     8;
    public static final short CDR_ENCAPSULATION_ID_D_CDR2_LE         =     9;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR2_BE        =     10;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR2_LE        =     11;

    public static final short CDR_ENCAPSULATION_MEMBER_ID_EXTENDED       = 0x3f01;
    public static final short CDR_ENCAPSULATION_MEMBER_ID_LIST_END       = 0x3f02;
    public static final short CDR_ENCAPSULATION_MEMBER_ID_IGNORE         = 0x3f03;
    /**
     * Cast to short, this mask is negative; ANDed with a short it still tests only bit 15, because
     * both operands are sign-extended the same way when promoted to int.
     */
    public static final short CDR_ENCAPSULATION_MEMBER_ID_FLAG_IMPL_EXTENSION = (short) 0x8000;
    public static final short CDR_ENCAPSULATION_MEMBER_ID_FLAG_MUST_UNDERSTAND = 0x4000;

    public static final int CDR_ENCAPSULATION_EXTENDED_MEMBER_ID_FLAG_IMPL_EXTENSION   = 0x80000000;
    public static final int CDR_ENCAPSULATION_EXTENDED_MEMBER_ID_FLAG_MUST_UNDERSTAND  = 0x40000000;

    public static final int CDR_ENCAPSULATION_PARAMETER_ID_ALIGNMENT     = 4;

    public static final int CDR_ENCAPSULATION_HEADER_SIZE                = 4;

    /**
     * This value comes from a method call rather than a literal, so it is fixed at run time when
     * the class is initialized, not at compile time.
     */
    public static final short CDR_ENCAPSULATION_ID_CDR_NATIVE = 
        GetNativeEncapsulationKind();

    public static final short CDR_ENCAPSULATION_ID_CDR2_NATIVE = 
        GetNativeEncapsulationKindV2();

    public static final short CDR_ENCAPSULATION_OPTIONS_NONE = 0;

    static short GetNativeEncapsulationKind() {
        if(NativeInterface.getInstance().isNativeByteOrderLittleEndian()){
            return CDR_ENCAPSULATION_ID_CDR_LE;
        } else {
            return CDR_ENCAPSULATION_ID_CDR_BE;
        }
    }

    static short GetNativeEncapsulationKindV2() {
        if(NativeInterface.getInstance().isNativeByteOrderLittleEndian()){
            return CDR_ENCAPSULATION_ID_CDR2_LE;
        } else {
            return CDR_ENCAPSULATION_ID_CDR2_BE;
        } 
    }

    /**
     * Returns true for identifiers 0 to 3 and 6 to 11; 4, 5 and any other value return false.
     */
    public static boolean isValidEncapsulationKind(short kind){
        return (
                (kind == CDR_ENCAPSULATION_ID_CDR_BE) ||
                (kind == CDR_ENCAPSULATION_ID_PL_CDR_BE) ||
                (kind == CDR_ENCAPSULATION_ID_CDR2_BE) ||
                (kind == CDR_ENCAPSULATION_ID_D_CDR2_BE) ||
                (kind == CDR_ENCAPSULATION_ID_PL_CDR2_BE) ||
                (kind == CDR_ENCAPSULATION_ID_CDR_LE) ||
                (kind == CDR_ENCAPSULATION_ID_PL_CDR_LE) ||
                (kind == CDR_ENCAPSULATION_ID_CDR2_LE) ||
                (kind == CDR_ENCAPSULATION_ID_D_CDR2_LE) ||
                (kind == CDR_ENCAPSULATION_ID_PL_CDR2_LE));
    }

    /**
     * Tests only the lowest bit: every little-endian identifier above is odd and every big-endian
     * one is even, so 9 (D_CDR2_LE) gives true. It does not check that the identifier is valid.
     */
    public static boolean isLEEncapsulationKind(short kind){
        return ((kind & 0x0001) == 0x0001);
    }

    public CdrEncapsulation() {
        _identifier = CDR_ENCAPSULATION_ID_CDR_BE;
        _options = CDR_ENCAPSULATION_OPTIONS_NONE;
    }

    public CdrEncapsulation(short id, short options) {
        _identifier = id;
        _options = options;
    }

    public short getEncapsulationKind(){
        return _identifier;
    }

    public short getEncapsulationOptions(){
        return  _options;
    }

    public void setEncapsulationKind(short kind){
        _identifier = kind;
    }

    public void setEncapsulationOptions(short options){
        _options = options;
    }
    /**
     * Maps a plain identifier to the one a type of the given extensibility needs. Mutable turns
     * CDR and CDR2 into their parameter-list forms, extensible turns only CDR2 into D_CDR2, and
     * every other input comes back unchanged. For example, CDR2_LE (7) with extensible gives 9,
     * while CDR_LE (1) with extensible stays 1.
     */
    public static short getEncapsulationFromFinal(short final_encapsulation_id, ExtensibilityKind extensibility){

        short kind;
        kind = final_encapsulation_id;
        if (extensibility.equals(ExtensibilityKind.MUTABLE_EXTENSIBILITY)){
            if(final_encapsulation_id == CDR_ENCAPSULATION_ID_CDR_BE){
                kind = CDR_ENCAPSULATION_ID_PL_CDR_BE;         
            } else if(final_encapsulation_id == CDR_ENCAPSULATION_ID_CDR_LE){
                kind = CDR_ENCAPSULATION_ID_PL_CDR_LE;          
            } else if(final_encapsulation_id == CDR_ENCAPSULATION_ID_CDR2_BE){
                kind = CDR_ENCAPSULATION_ID_PL_CDR2_BE;          
            } else if(final_encapsulation_id == CDR_ENCAPSULATION_ID_CDR2_LE){
                kind = CDR_ENCAPSULATION_ID_PL_CDR2_LE;          
            }          
        } else  if (extensibility.equals(ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY)){
            if(final_encapsulation_id == CDR_ENCAPSULATION_ID_CDR2_BE){
                kind = CDR_ENCAPSULATION_ID_D_CDR2_BE;          
            }
            else if(final_encapsulation_id == CDR_ENCAPSULATION_ID_CDR2_LE){
                kind = CDR_ENCAPSULATION_ID_D_CDR2_LE;          
            }  
        }

        return kind;
    }

    private short _identifier;
    private short _options;
}
