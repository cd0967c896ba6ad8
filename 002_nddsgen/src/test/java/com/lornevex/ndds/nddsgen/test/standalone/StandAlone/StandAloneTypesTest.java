/*
 * Checks the generated StandAlone Java types: a union holding a sequence and a struct of primitive
 * arrays survive serialization and deserialization through their type supports, and equals tells
 * apart sequences that share a prefix but differ in length. The union uses
 * CDR_ENCAPSULATION_ID_CDR_LE and the arrays CDR_ENCAPSULATION_ID_CDR2_BE, so two different
 * encapsulations are exercised.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.topic.TypeSupportImpl;
import org.junit.jupiter.api.Test;

class StandAloneTypesTest {

    /** Serializes the sample with its encapsulation and reads it back into a new sample. */
    private static Object roundTrip(TypeSupportImpl ts, Object sample, short encapsulation) {
        // The buffer is sized by the type's maximum serialized size, header included, starting at
        // alignment 0.
        CdrOutputStream out = new CdrOutputStream(
                (int) ts.get_serialized_sample_max_size(null, true, encapsulation, 0));
        ts.serialize(null, sample, out, true, encapsulation, true, null);
        // The reader sees only the written bytes, up to the writer's current position.
        CdrInputStream in = new CdrInputStream(
                out.getBuffer().getBuffer(), out.getBuffer().currentPosition(), false);
        return ts.deserialize_sample(null, ts.create_data(), in, true, true, null);
    }

    @Test
    void unionAndArraysRoundTripThroughCdr() {
        PrimitiveTypes pt = (PrimitiveTypes) PrimitiveTypes.create();
        pt.myChar = 'x';
        pt.myLongLong = -5L;
        pt.myDouble = 2.5;
        pt.myBoolean = true;
        pt.myColorEnum = ColorEnum.BLUE;
        PrimitiveTypesSeq seq = new PrimitiveTypesSeq(2);
        seq.add(pt);
        seq.add(PrimitiveTypes.create());
        MyUnion union = new MyUnion();
        union.myPrimitiveTypesSeq(seq);

        Object readUnion = roundTrip(MyUnionTypeSupport.get_instance(), union,
                CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_LE);
        assertEquals(union, readUnion);
        // Guards against equals passing only because both sides stayed at their defaults.
        assertNotEquals(new MyUnion(), readUnion);

        PrimitiveArraysTypes arrays = (PrimitiveArraysTypes) PrimitiveArraysTypes.create();
        arrays.myCharArr[0] = 'a';
        arrays.myWcharArr[1] = '\u00e9';
        // 0xFFFF cast to short is -1; the unsigned member keeps the bit pattern through the round
        // trip.
        arrays.myUnsignedShortArr[0] = (short) 0xFFFF;
        arrays.myFloatArr[1] = 1.25f;
        arrays.myColorEnumArr[1] = ColorEnum.GREEN;
        Object readArrays = roundTrip(PrimitiveArraysTypesTypeSupport.get_instance(), arrays,
                CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_BE);
        assertEquals(arrays, readArrays);
    }

    @Test
    void sequencesOfDifferentLengthsAreNotEqual() {
        StringSeqArraysTypes shorter = new StringSeqArraysTypes();
        StringSeqArraysTypes longer = new StringSeqArraysTypes();
        // The constructor leaves an empty sequence in each array slot, which these add calls rely
        // on.
        shorter.myStringArr[0].add("a");
        longer.myStringArr[0].add("a");
        longer.myStringArr[0].add("b");
        assertNotEquals(shorter, longer);
        // Both orders are checked, since equals is called on the shorter object in one and on the
        // longer in the other.
        assertNotEquals(longer, shorter);

        PrimitiveSeqArraysTypes colors = new PrimitiveSeqArraysTypes();
        PrimitiveSeqArraysTypes moreColors = new PrimitiveSeqArraysTypes();
        moreColors.myColorEnumArr[1].add(ColorEnum.RED);
        assertNotEquals(colors, moreColors);
        assertNotEquals(moreColors, colors);

        MyUnion union = new MyUnion();
        MyUnion longerUnion = new MyUnion();
        longerUnion.myPrimitiveTypesSeqArr[0].add(PrimitiveTypes.create());
        assertNotEquals(union, longerUnion);
        assertNotEquals(longerUnion, union);
    }
}
