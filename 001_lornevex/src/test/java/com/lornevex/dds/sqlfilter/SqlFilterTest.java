/*
 * Checks the SQL-like and string-match content filters: compile puts a handle into an
 * ObjectHolder, and evaluate takes that handle and a sample whose public fields the expression
 * names. Sample and Inner supply fields of several kinds (int, double, String, boolean, enum, a
 * nested array), and FilterManager is built directly to check which ParseException a bad
 * expression raises.
 */
package com.lornevex.dds.sqlfilter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.stringmatchfilter.StringMatchFilter;
import org.junit.jupiter.api.Test;

class SqlFilterTest {

    /**
     * Reached by the expression path inner.vals[index]; all three shorts start at 0.
     */
    public static class Inner {
        public short[] vals = new short[3];
    }

    /**
     * Defaults: id 3, temp 21.5, name "sensor", on true, kind TRANSIENT_LOCAL, each read by field
     * name in the expressions.
     */
    public static class Sample {
        public int id = 3;
        public double temp = 21.5;
        public String name = "sensor";
        public boolean on = true;
        public DurabilityQosPolicyKind kind = DurabilityQosPolicyKind.TRANSIENT_LOCAL_DURABILITY_QOS;
        public Inner inner = new Inner();
    }

    private static StringSeq params(String... values) {
        StringSeq seq = new StringSeq();
        for (String v : values) seq.add(v);
        return seq;
    }

    @Test
    void compiledExpressionSelectsMatchingSamples() {
        SqlFilter filter = new SqlFilter();
        ObjectHolder handle = new ObjectHolder();
        // Traced with defaults and vals[1] = 7: 3 >= 3, 21.5 < 3.05e1 (30.5), "sensor" matches
        // 'sen*', 7 <> 0x10 (16) and kind equals the named constant, so it passes.
        filter.compile(handle, "id >= 3 AND temp < 3.05e1 AND (name MATCH 'sen*' OR NOT on = TRUE)"
                + " AND inner.vals[1] <> 0x10 AND kind = 'TRANSIENT_LOCAL_DURABILITY_QOS'",
                null, null, Sample.class.getName(), null);
        Sample s = new Sample();
        s.inner.vals[1] = 7;
        assertTrue(filter.evaluate(handle.value, s, null));
        // 16 equals 0x10, so the <> test fails.
        s.inner.vals[1] = 16;
        assertFalse(filter.evaluate(handle.value, s, null));
        s.inner.vals[1] = 7;
        s.name = "probe";
        assertFalse(filter.evaluate(handle.value, s, null));
        // With on false, NOT on = TRUE holds, so the OR passes again even though "probe" does not
        // match 'sen*'.
        s.on = false;
        assertTrue(filter.evaluate(handle.value, s, null));
        // The enum field is compared with the constant's name given as a string, so another
        // constant fails.
        s.kind = DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS;
        assertFalse(filter.evaluate(handle.value, s, null));
    }

    @Test
    void parameterDecidesStringMatch() {
        StringMatchFilter filter = new StringMatchFilter();
        ObjectHolder a = new ObjectHolder();
        ObjectHolder b = new ObjectHolder();
        // Only the parameter differs: 'sen*' matches "sensor", 'pro*' does not.
        filter.compile(a, "name MATCH %0", params("'sen*'"), null, Sample.class.getName(), null);
        filter.compile(b, "name MATCH %0", params("'pro*'"), null, Sample.class.getName(), null);
        assertTrue(filter.evaluate(a.value, new Sample(), null));
        assertFalse(filter.evaluate(b.value, new Sample(), null));
    }

    @Test
    void stringMatchWrapsAPlainStringSample() {
        StringMatchFilter filter = new StringMatchFilter();
        ObjectHolder handle = new ObjectHolder();
        // The class named is a wrapper type, so a plain String sample is filtered through its
        // "value" field.
        filter.compile(handle, "value MATCH 'he*'", params(), null,
                "com.lornevex.dds.type.builtin.StringWrapper", null);
        assertTrue(filter.evaluate(handle.value, "hello", null));
        assertFalse(filter.evaluate(handle.value, "bye", null));
    }

    @Test
    void badExpressionsRaiseParseErrors() {
        String type = Sample.class.getName();
        // A missing operand and a stray character are plain syntax errors.
        assertThrows(ParseException.class, () -> new FilterManager("id > AND 3", type, null));
        assertThrows(ParseException.class, () -> new FilterManager("id = 3 #", type, null));
        // Sample has no field "size".
        assertSame(SpecialParseExceptions.NO_SUCH_FIELD_EXCEPTION,
                assertThrows(ParseException.class, () -> new FilterManager("size = 1", type, null)));
        // With one parameter only %0 exists, so %1 is missing.
        assertSame(SpecialParseExceptions.NO_SUCH_PARAMETER,
                assertThrows(ParseException.class, () -> new FilterManager("id = %1", type, params("1"))));
        // Ordering a String field against a number is rejected.
        assertSame(SpecialParseExceptions.TYPE_COMB_NOT_ALLOWED,
                assertThrows(ParseException.class, () -> new FilterManager("name > 2", type, null)));
    }
}
