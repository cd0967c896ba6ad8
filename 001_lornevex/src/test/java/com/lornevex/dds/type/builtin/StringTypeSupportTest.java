/*
 * Serializes samples with the builtin string and bytes type supports, reads them back and compares
 * the values. It also checks that a string sample with no value is refused with RETCODE_ERROR.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class StringTypeSupportTest {

    private final StringTypeSupport typeSupport = StringTypeSupport.get_instance();

    @Test
    void serializedStringSampleReadsBack() {
        CdrOutputStream out = new CdrOutputStream(64);
        typeSupport.serialize(null, "hello dds", out, true,
                CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE, true, null);

        // The reader gets the output's backing array up to its current position, that is, only the
        // bytes that serialize wrote.
        CdrInputStream in = new CdrInputStream(out.getBuffer().getBuffer(),
                out.getBuffer().currentPosition(), false);
        StringWrapper sample = (StringWrapper) typeSupport.deserialize_sample(
                null, new StringWrapper(), in, true, true, null);

        assertEquals("hello dds", sample.value);
    }

    @Test
    void bytesReadBackIntoANewSample() {
        BytesTypeSupport bytes = BytesTypeSupport.get_instance();
        byte[] buffer = new byte[64];
        // The returned length is passed on as the size of the serialized data to read back.
        long length = bytes.serialize_to_cdr_buffer(buffer, buffer.length, new Bytes(new byte[] {1, 2, 3}));
        Bytes sample = (Bytes) bytes.create_data();
        bytes.deserialize_from_cdr_buffer(sample, buffer, length);
        // Three bytes went in, so the new sample holds three and its last byte is 3.
        assertEquals(3, sample.length);
        assertEquals(3, sample.value[2]);
    }

    @Test
    void nullStringIsRejected() {
        CdrOutputStream out = new CdrOutputStream(64);
        // The wrapper's value is never set, so serialize has no string to write.
        assertThrows(RETCODE_ERROR.class, () -> typeSupport.serialize(null, new StringWrapper(),
                out, true, CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE, true, null));
    }
}
