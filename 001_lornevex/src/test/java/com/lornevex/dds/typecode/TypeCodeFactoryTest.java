/*
 * Checks that TypeCodeFactory builds struct, array and union type codes that print as IDL, compare
 * equal to identically built twins, clone, grow by add_member, and survive a trip to native form
 * and back.
 */
package com.lornevex.dds.typecode;

import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.math.BigInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TypeCodeFactoryTest {

    /**
     * A FINAL struct with a key long "id", a bounded string<16> "label" and a double "x"; only the
     * name varies, which is what structsWithOtherNamesDiffer relies on.
     */
    private static TypeCode point(String name) {
        return TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(name,
                ExtensibilityKind.FINAL_EXTENSIBILITY,
                new StructMember[] {
                    new StructMember("id", false, (short) -1, true, TypeCode.TC_LONG),
                    new StructMember("label", false, (short) -1, false,
                            TypeCodeFactory.TheTypeCodeFactory.create_string_tc(16)),
                    new StructMember("x", false, (short) -1, false, TypeCode.TC_DOUBLE) });
    }

    @Test
    void structTypeCodePrintsAsIdlAndEqualsItsTwin() throws Exception {
        TypeCode tc = point("Point");

        StringWriter idl = new StringWriter();
        tc.print_IDL(0, idl);

        // Member IDs 0, 1 and 2 follow member order, and only "id" is tagged //@key because only
        // its key flag is true.
        assertEquals("struct Point {\n"
                + "    long id; //@key\n"
                + "    //@ID 0\n"
                + "    string<16> label;    //@ID 1\n"
                + "    double x;    //@ID 2\n"
                + "};\n"
                + "//@Extensibility FINAL_EXTENSIBILITY\n", idl.toString());
        // A separately built struct with the same name and members is checked with both equal and
        // equals.
        assertTrue(tc.equal(point("Point")));
        assertEquals(point("Point"), tc);
    }

    @Test
    void cloneOfAnArrayEqualsItsOriginal() {
        TypeCode array = TypeCodeFactory.TheTypeCodeFactory.create_array_tc(new int[] { 3 }, TypeCode.TC_LONG);
        assertTrue(TypeCodeFactory.TheTypeCodeFactory.clone_tc(array).equal(array));
    }

    @Test
    void addMemberGivesTheIndexOfAUnionsNewMember() throws Exception {
        // An empty union with a long discriminator and default index 0.
        TypeCode union = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("Choice",
                TypeCode.TC_LONG, 0, new UnionMember[0]);
        // Each added member gets the next index: "a" gets 0 and "b" gets 1.
        assertEquals(0, union.add_member("a", 1, TypeCode.TC_LONG, TypeCode.NONKEY_MEMBER));
        assertEquals(1, union.add_member("b", 2, TypeCode.TC_SHORT, TypeCode.NONKEY_MEMBER));
    }

    @Test
    void anUnsignedLongLongAnnotationAboveTheLongRangeComesBackFromNative() throws Exception {
        // 10^19 is above Long.MAX_VALUE (about 9.22 × 10^18) but within the unsigned 64-bit range
        // (about 1.84 × 10^19), so only an unsigned long long can hold it.
        BigInteger max = new BigInteger("10000000000000000000");
        Annotations annotations = new Annotations();
        annotations.max_annotation(new AnnotationParameterValue(max));
        TypeCode tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("Big",
                ExtensibilityKind.FINAL_EXTENSIBILITY, new StructMember[] {
                    new StructMember("u", false, (short) -1, false, TypeCode.TC_ULONGLONG, 0, false, annotations) });
        long nativeTc = tc.push_to_nativeI();
        TypeCode back = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_native(nativeTc);
        // The native type code is deleted once the Java copy has been read from it.
        TypeCode.delete_native_typecode(nativeTc);
        assertEquals(max, back.member_annotations(0).max_annotation().ulong_long_value());
    }

    @Test
    void structsWithOtherNamesDiffer() {
        assertFalse(point("Point").equal(point("Place")));
    }
}
