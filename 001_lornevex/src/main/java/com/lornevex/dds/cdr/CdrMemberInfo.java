/*
 * Holds one member header as read: its id, its length, and two flags that the storeMemberId
 * overloads split out of the raw id word.
 */
package com.lornevex.dds.cdr;

/** This class contains the informations of the bytes read from the source
 * _buffer
 */
public class CdrMemberInfo {
    public int memberId;
    public long length;
    public boolean flagImplExtension;
    public boolean flagMustUnderstand;

    public int getMemberId(){
        return this.memberId;
    }

    public void setMemberId(int value){
        this.memberId = value;
    }

    public long getLength(){
        return this.length;
    }

    public void setLength(long value){
        this.length = value;
    }

    /**
     * Splits a 16-bit id: bit 15 and bit 14 become the two flags and the low 14 bits become the
     * id, so 0xC005 gives both flags true and id 5.
     */
    public void storeMemberId(short value){
        this.flagImplExtension = ((value & CdrEncapsulation.CDR_ENCAPSULATION_MEMBER_ID_FLAG_IMPL_EXTENSION) == 0 ?  false : true);
        this.flagMustUnderstand = ((value & CdrEncapsulation.CDR_ENCAPSULATION_MEMBER_ID_FLAG_MUST_UNDERSTAND) == 0 ?  false : true);
        value = (short) ( value & 0x3fff);
        this.memberId = value ;
    }

    /**
     * Does the same split for a 32-bit extended id using bits 31 and 30 and keeping the low 30
     * bits; 0x40000010 sets only must-understand and gives id 16.
     */
    public void storeMemberId(int value){
        this.flagImplExtension = ((value & CdrEncapsulation.CDR_ENCAPSULATION_EXTENDED_MEMBER_ID_FLAG_IMPL_EXTENSION) == 0 ?  false : true);
        this.flagMustUnderstand = ((value & CdrEncapsulation.CDR_ENCAPSULATION_EXTENDED_MEMBER_ID_FLAG_MUST_UNDERSTAND) == 0 ?  false : true);
        value =  ( value & 0x3fffffff);
        this.memberId = value ;
    }

    public boolean isMustUnderstand(){
        return flagMustUnderstand;
    }

}
