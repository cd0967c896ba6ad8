/*
 * Covers DynamicData in two tests. The first builds a struct type, sets its members, sends the
 * sample through a CDR buffer into a second sample, and checks the values and the compact JSON
 * text. The second registers a keyed type, writes one sample through a participant's writer, and
 * gets the key back from the instance handle. The participant is deleted in a finally block.
 */
package com.lornevex.dds.dynamicdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/** DynamicData on the native stand-in (stubs/nativecore): members, CDR and text. */
public class DynamicDataTest {

    @Test
    void membersSurviveCdrAndPrintAsJson() throws Exception {
        TypeCodeFactory factory = TypeCodeFactory.get_instance();
        // The struct starts with no members; they are appended with ids 0 to 2, the order the JSON
        // check expects.
        TypeCode type = factory.create_struct_tc("Reading", new StructMember[0]);
        type.add_member("id", 0, TypeCode.TC_LONG, TypeCode.KEY_MEMBER);
        // The string is bounded to 16 characters and the sequence to 8 elements; "hall" and the
        // two values fit.
        type.add_member("place", 1, factory.create_string_tc(16), TypeCode.NONKEY_MEMBER);
        type.add_member("values", 2, factory.create_sequence_tc(8, TypeCode.TC_LONG), TypeCode.NONKEY_MEMBER);

        DynamicData sample = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
        sample.set_int("id", DynamicData.MEMBER_ID_UNSPECIFIED, 7);
        sample.set_string("place", DynamicData.MEMBER_ID_UNSPECIFIED, "hall");
        IntSeq written = new IntSeq();
        written.addAllInt(new int[] {3, -1});
        sample.set_int_seq("values", DynamicData.MEMBER_ID_UNSPECIFIED, written);

        // A null buffer returns only the needed length, so the second call serializes into an
        // array of exactly that size.
        byte[] cdr = new byte[sample.to_cdr_buffer((byte[]) null)];
        sample.to_cdr_buffer(cdr);
        DynamicData copy = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
        copy.from_cdr_buffer(cdr);

        IntSeq values = new IntSeq();
        copy.get_int_seq(values, "values", DynamicData.MEMBER_ID_UNSPECIFIED);
        assertEquals(7, copy.get_int("id", DynamicData.MEMBER_ID_UNSPECIFIED));
        // Index 1 holds -1, so this also checks that a negative value survives the round trip.
        assertEquals(-1, values.getInt(1));
        PrintFormatProperty json = new PrintFormatProperty();
        json.kind = PrintFormatKind.JSON_PRINT_FORMAT;
        // Without pretty printing the text is one line; the type name is the outer key and members
        // keep their declared order.
        json.pretty_print = false;
        assertEquals("{\"Reading\":{\"id\":7,\"place\":\"hall\",\"values\":[3,-1]}}", copy.to_string(json));
    }

    @Test
    void aWriterGivesTheKeyOfAnInstanceItWrote() throws Exception {
        TypeCode type = TypeCodeFactory.get_instance().create_struct_tc("Keyed", new StructMember[0]);
        type.add_member("id", 0, TypeCode.TC_LONG, TypeCode.KEY_MEMBER);
        DomainParticipantFactory factory = DomainParticipantFactory.get_instance();
        DomainParticipant participant = factory.create_participant(
            0, DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, 0);
        try {
            // The registered name is the type name that create_topic below refers to.
            new DynamicDataTypeSupport(type, DynamicDataTypeSupport.TYPE_PROPERTY_DEFAULT).register_type(participant, "Keyed");
            // create_datawriter returns the general writer type, so the cast gives access to the
            // DynamicData calls.
            DynamicDataWriter writer = (DynamicDataWriter)
                participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0).create_datawriter(
                    participant.create_topic("Keyed", "Keyed", DomainParticipant.TOPIC_QOS_DEFAULT, null, 0),
                    Publisher.DATAWRITER_QOS_DEFAULT, null, 0);
            DynamicData sample = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
            sample.set_int("id", DynamicData.MEMBER_ID_UNSPECIFIED, 42);
            // HANDLE_NIL leaves the writer to find the instance from the key member.
            writer.write(sample, InstanceHandle_t.HANDLE_NIL);

            DynamicData key = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
            // lookup_instance finds the handle from the sample's key, and get_key_value writes
            // that key into an empty sample of the same type.
            writer.get_key_value(key, writer.lookup_instance(sample));
            assertEquals(42, key.get_int("id", DynamicData.MEMBER_ID_UNSPECIFIED));
        } finally {
            // The participant's entities are deleted first, since DDS refuses to delete a
            // participant that still contains any.
            participant.delete_contained_entities();
            factory.delete_participant(participant);
        }
    }
}
