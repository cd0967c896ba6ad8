/*
 * Checks the publish/subscribe path end to end inside one participant, which is created fresh
 * before each test and torn down after it. Most tests build a topic, a subscriber with a reader
 * and a publisher with a writer, write a few samples and then check what the reader takes, what
 * its listener sees, or how a content filter or query condition narrows the result. Other tests
 * cover QoS get/set round trips, copy constructors that must not share mutable members, and
 * enabling entities that were created disabled.
 */
package com.lornevex.dds.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lornevex.dds.infrastructure.ChannelSettings_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NOT_ENABLED;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.TransportMulticastSettings_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.DataReaderSeq;
import com.lornevex.dds.subscription.QueryCondition;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.ContentFilter;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.FilterSampleInfo;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.type.builtin.KeyedBytes;
import com.lornevex.dds.type.builtin.KeyedBytesDataReader;
import com.lornevex.dds.type.builtin.KeyedBytesDataWriter;
import com.lornevex.dds.type.builtin.KeyedBytesTypeSupport;
import com.lornevex.dds.type.builtin.KeyedString;
import com.lornevex.dds.type.builtin.KeyedStringDataReader;
import com.lornevex.dds.type.builtin.KeyedStringDataWriter;
import com.lornevex.dds.type.builtin.KeyedStringSeq;
import com.lornevex.dds.type.builtin.KeyedStringTypeSupport;
import com.lornevex.dds.type.builtin.StringDataReader;
import com.lornevex.dds.type.builtin.StringDataWriter;
import com.lornevex.dds.type.builtin.StringTypeSupport;
import com.lornevex.dds.typecode.TypeCode;

/** Publish/subscribe through the library on the native stand-in (stubs/nativecore). */
public class PublishSubscribeTest {

    /**
     * Status mask bit 1 << 10 = 1024: it limits the listener to data-available callbacks and is
     * tested in the reader's status changes after a read.
     */
    private static final int DATA_AVAILABLE_STATUS = 1 << 10;

    /**
     * Replaced for every test by createParticipant; only this participant is cleaned up by
     * deleteParticipant.
     */
    private DomainParticipant participant;

    @BeforeEach
    void createParticipant() {
        // Domain 0, default QoS, no listener and a status mask of 0.
        participant = DomainParticipantFactory.get_instance().create_participant(
            0, DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, 0);
        assertNotNull(participant);
    }

    @AfterEach
    void deleteParticipant() {
        // Contained entities go first, so delete_participant is not asked to remove a participant
        // that still holds topics, readers or writers.
        participant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(participant);
    }

    @Test
    void keyedSamplesReachTheReaderListener() throws Exception {
        // topics of other test runs on this machine would reach this reader through the spool
        Topic topic = participant.create_topic("Keyed" + ProcessHandle.current().pid(),
            KeyedStringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        // Filled on the listener's thread; the latch below is what makes reading them afterwards
        // wait for all three samples.
        List<String> received = new ArrayList<>();
        List<InstanceHandle_t> instances = new ArrayList<>();
        CountDownLatch three = new CountDownLatch(3);
        DataReaderAdapter listener = new DataReaderAdapter() {
            public void on_data_available(DataReader reader) {
                KeyedString sample = new KeyedString();
                SampleInfo info = new SampleInfo();
                try {
                    // One callback may find several samples queued, so the loop takes until
                    // RETCODE_NO_DATA rather than taking just one.
                    for (;;) {
                        ((KeyedStringDataReader) reader).take_next_sample(sample, info);
                        received.add(sample.key + "=" + sample.value);
                        // The same info object is refilled by every take in this loop, so the
                        // handle is stored as its own InstanceHandle_t.
                        instances.add(new InstanceHandle_t(info.instance_handle));
                        three.countDown();
                    }
                } catch (RETCODE_NO_DATA end) {
                    // all taken
                }
            }
        };
        // The reader and its listener exist before the writer writes, so all three samples are
        // written while they are present.
        participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0)
            .create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, listener, DATA_AVAILABLE_STATUS);
        KeyedStringDataWriter writer = (KeyedStringDataWriter)
            participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);

        // Key "a" is written twice and "b" once, so samples 0 and 2 belong to one instance and
        // sample 1 to another.
        writer.write("a", "1", InstanceHandle_t.HANDLE_NIL);
        writer.write("b", "2", InstanceHandle_t.HANDLE_NIL);
        writer.write("a", "3", InstanceHandle_t.HANDLE_NIL);

        // Waits at most 10 seconds; the message shows what did arrive if fewer than three samples
        // came.
        assertTrue(three.await(10, TimeUnit.SECONDS), "listener saw " + received);
        assertEquals(List.of("a=1", "b=2", "a=3"), received);
        // Same key gives the same instance handle; a different key gives a different one.
        assertEquals(instances.get(0), instances.get(2));
        assertNotEquals(instances.get(0), instances.get(1));
    }

    @Test
    void aContentFilteredTopicsReaderTakesOnlyWhatItsFilterPasses() {
        Topic topic = participant.create_topic("Filtered" + ProcessHandle.current().pid(),
            KeyedStringTypeSupport.get_type_name(), DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0);
        List<KeyedStringDataReader> readers = new ArrayList<>();
        // Each bound gives one filtered reader: "'m'" yields topic "Abovem" passing keys above m,
        // and "'c'" yields "Abovec" passing keys above c.
        for (String bound : new String[] { "'m'", "'c'" }) {
            StringSeq params = new StringSeq();
            params.add(bound);
            ContentFilteredTopic filtered = participant.create_contentfilteredtopic(
                "Above" + bound.charAt(1), topic, "key > %0 AND value MATCH 'ok*'", params);
            readers.add((KeyedStringDataReader)
                subscriber.create_datareader(filtered, Subscriber.DATAREADER_QOS_DEFAULT, null, 0));
        }
        KeyedStringDataWriter writer = (KeyedStringDataWriter)
            participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);
        // Each key is written once with "ok" and once with "no"; only the "ok" samples can pass
        // MATCH 'ok*'.
        for (String key : new String[] { "a", "d", "x" }) {
            writer.write(key, "ok", InstanceHandle_t.HANDLE_NIL);
            writer.write(key, "no", InstanceHandle_t.HANDLE_NIL);
        }

        // Traced: "a" fails both bounds, "d" passes only above c, and "x" passes both, so the
        // readers get [x] and [d, x].
        assertEquals(List.of("x"), takeKeys(readers.get(0)));
        assertEquals(List.of("d", "x"), takeKeys(readers.get(1)));
        ContentFilteredTopic filtered = (ContentFilteredTopic) readers.get(0).get_topicdescription();
        // The reader is deleted first because it is created on the filtered topic.
        subscriber.delete_datareader(readers.get(0));
        participant.delete_contentfilteredtopic(filtered);
        // After deletion, the filtered topic's name is checked to read back as null.
        assertNull(filtered.get_name());
    }

    /**
     * Drains the reader one sample at a time until RETCODE_NO_DATA and returns the keys in take
     * order; a reader with nothing to take gives an empty list.
     */
    private static List<String> takeKeys(KeyedStringDataReader reader) {
        List<String> keys = new ArrayList<>();
        KeyedString sample = new KeyedString();
        try {
            for (;;) {
                // One KeyedString is refilled on each take; only its key is kept.
                reader.take_next_sample(sample, new SampleInfo());
                keys.add(sample.key);
            }
        } catch (RETCODE_NO_DATA end) {
            return keys;
        }
    }

    @Test
    void keyedBytesUnderANameOfOnesOwnAreTakenIntoAnEmptySample() {
        // Registers the keyed-bytes type under the name "Blob", and the topic below refers to it
        // by that name.
        KeyedBytesTypeSupport.register_type(participant, "Blob");
        Topic topic = participant.create_topic("Blobs", "Blob", DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        KeyedBytesDataReader reader = (KeyedBytesDataReader)
            participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0)
                .create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, 0);
        ((KeyedBytesDataWriter) participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
            .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0))
            .write("k", new byte[] { 4, 5 }, 0, 2, InstanceHandle_t.HANDLE_NIL);

        KeyedBytes sample = new KeyedBytes();
        // The sample starts empty, so the take must fill the key, the value array and the offset.
        reader.take_next_sample(sample, new SampleInfo());
        assertEquals("k", sample.key);
        // Indexing from sample.offset reads the second written byte wherever the taken data starts
        // in the array.
        assertEquals(5, sample.value[sample.offset + 1]);
    }

    @Test
    void aSubscriberListsItsReadersWithUnreadSamples() {
        Topic topic = participant.create_topic("Listed", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        Topic quiet = participant.create_topic("Quiet", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0);
        DataReader reader = subscriber.create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, 0);
        // This reader's topic never gets a write, so it must not be listed.
        subscriber.create_datareader(quiet, Subscriber.DATAREADER_QOS_DEFAULT, null, 0);
        ((StringDataWriter) participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
            .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0))
            .write("x", InstanceHandle_t.HANDLE_NIL);

        DataReaderSeq readers = new DataReaderSeq();
        // Sample state 2 is the not-read mask (see notRead below); 0xffff accepts any view and
        // instance state.
        subscriber.get_datareaders(readers, 2, 0xffff, 0xffff);
        assertEquals(List.of(reader), readers);
    }

    @Test
    void aWriterIsFoundByItsFullName() {
        Topic topic = participant.create_topic("Named", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        PublisherQos publisherQos = new PublisherQos();
        participant.get_default_publisher_qos(publisherQos);
        // The publisher name becomes the first part of the writer's full name.
        publisherQos.publisher_name.name = "Pub";
        Publisher publisher = participant.create_publisher(publisherQos, null, 0);
        DataWriterQos writerQos = new DataWriterQos();
        publisher.get_default_datawriter_qos(writerQos);
        writerQos.publication_name.name = "W";
        DataWriter writer = publisher.create_datawriter(topic, writerQos, null, 0);

        // The full name is the publisher name, "::", then the writer name: "Pub" and "W" give
        // "Pub::W".
        assertSame(writer, participant.lookup_datawriter_by_name("Pub::W"));
        // An unknown publisher part gives null rather than the writer.
        assertNull(participant.lookup_datawriter_by_name("Other::W"));
    }

    @Test
    void aFilterOfOnesOwnFiltersAContentFilteredTopic() {
        // The filter is registered under "PREFIX" so create_contentfilteredtopic_with_filter can
        // pick it by name.
        participant.register_contentfilter("PREFIX", new ContentFilter() {
            public void compile(ObjectHolder data, String expression, StringSeq parameters,
                                TypeCode type, String typeClass, Object old) {
                // The compiled data is just the expression text, and evaluate reads it back as the
                // prefix.
                data.value = expression;
            }
            public boolean evaluate(Object data, Object sample, FilterSampleInfo info) {
                // A sample passes when its key starts with that prefix.
                return ((KeyedString) sample).key.startsWith((String) data);
            }
            public void finalize(Object data) {
            }
        });
        Topic topic = participant.create_topic("Prefixed", KeyedStringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        KeyedStringDataReader reader = (KeyedStringDataReader)
            participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0).create_datareader(
                participant.create_contentfilteredtopic_with_filter("Ab", topic, "ab", new StringSeq(), "PREFIX"),
                Subscriber.DATAREADER_QOS_DEFAULT, null, 0);
        KeyedStringDataWriter writer = (KeyedStringDataWriter)
            participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);
        // Traced: "abc" and "abd" start with "ab", while "xyz" does not.
        for (String key : new String[] { "abc", "xyz", "abd" }) {
            writer.write(key, "v", InstanceHandle_t.HANDLE_NIL);
        }

        assertEquals(List.of("abc", "abd"), takeKeys(reader));
    }

    @Test
    void aQueryConditionTakesWhatItsExpressionSelects() {
        Topic topic = participant.create_topic("Queried", KeyedStringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        KeyedStringDataReader reader = (KeyedStringDataReader)
            participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0)
                .create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, 0);
        KeyedStringDataWriter writer = (KeyedStringDataWriter)
            participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);
        for (String key : new String[] { "a", "x", "b" }) {
            writer.write(key, "v", InstanceHandle_t.HANDLE_NIL);
        }
        StringSeq params = new StringSeq();
        params.add("'m'");
        // 0xffff for the sample, view and instance masks selects any state; the expression
        // compares key with parameter %0, which is 'm'.
        QueryCondition above = reader.create_querycondition(0xffff, 0xffff, 0xffff, "key > %0", params);

        KeyedStringSeq samples = new KeyedStringSeq();
        // A max of -1 is the DDS unlimited length, so every selected sample is taken; of a, x and
        // b, only x is above m.
        reader.take_w_condition_untyped(samples, new SampleInfoSeq(), -1, above);
        assertEquals(1, samples.size());
        assertEquals("x", ((KeyedString) samples.get(0)).key);
    }

    @Test
    void aTopicNeedsARegisteredType() {
        // "NoSuchType" was never registered with this participant, so topic creation throws.
        assertThrows(RETCODE_ERROR.class, () -> participant.create_topic("Unknown", "NoSuchType",
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0));
    }

    @Test
    void writerQosSetIsTheQosGot() {
        Topic topic = participant.create_topic("Qos", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0);
        StringDataWriter writer = (StringDataWriter)
            publisher.create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);
        DataWriterQos qos = new DataWriterQos();
        // The writer's current QoS is fetched first, so only depth differs from it when it is set
        // back.
        writer.get_qos(qos);
        qos.history.depth = 7;
        writer.set_qos(qos);

        DataWriterQos got = new DataWriterQos();
        writer.get_qos(got);
        assertEquals(7, got.history.depth);
    }

    @Test
    void aStringWriterGivesTheKeyOfAnInstanceItWrote() {
        Topic topic = participant.create_topic("Key", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        StringDataWriter writer = (StringDataWriter)
            participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);
        // register_instance gives the handle that both the write and the key lookup use.
        InstanceHandle_t handle = writer.register_instance("hello");
        writer.write("hello", handle);

        assertEquals("hello", writer.get_key_value("", handle));
    }

    @Test
    void aCopyOfChannelSettingsHasItsOwnMulticastSettings() {
        ChannelSettings_t original = new ChannelSettings_t();
        // The copy constructor must give the copy its own multicast list, so adding to the copy
        // leaves the original's size at 0.
        ChannelSettings_t copy = new ChannelSettings_t(original);
        copy.multicast_settings.add(new TransportMulticastSettings_t());

        assertEquals(0, original.multicast_settings.size());
    }

    @Test
    void aCopyOfAProtocolStatusHasItsOwnTimestamp() {
        DomainParticipantProtocolStatus original = new DomainParticipantProtocolStatus();
        DomainParticipantProtocolStatus copy = new DomainParticipantProtocolStatus(original);
        // Changing the copy's timestamp must leave the original at TIME_INVALID.
        copy.last_corrupted_message_timestamp.sec = 5;

        assertEquals(Time_t.TIME_INVALID, original.last_corrupted_message_timestamp);
    }

    @Test
    void settingThePublisherQosDefaultLeavesTheConstantAsItIs() {
        PublisherQos changed = new PublisherQos();
        participant.get_default_publisher_qos(changed);
        changed.partition.name.add("P");
        // The participant's default now carries partition "P", while the PUBLISHER_QOS_DEFAULT
        // constant is not changed.
        participant.set_default_publisher_qos(changed);
        Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0);

        // Passing the constant means the participant's current default, which has partition "P".
        publisher.set_qos(DomainParticipant.PUBLISHER_QOS_DEFAULT);

        // The constant's own partition list stays empty even though it was used as an argument.
        assertEquals(0, DomainParticipant.PUBLISHER_QOS_DEFAULT.partition.name.size());
        PublisherQos got = new PublisherQos();
        publisher.get_qos(got);
        assertEquals("P", got.partition.name.get(0));
    }

    @Test
    void readMarksSamplesReadAndResetsDataAvailable() {
        Topic topic = participant.create_topic("Read", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        StringDataReader reader = (StringDataReader)
            participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0)
                .create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, 0);
        ((StringDataWriter) participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
            .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0))
            .write("x", InstanceHandle_t.HANDLE_NIL);
        StringSeq samples = new StringSeq();
        SampleInfoSeq infos = new SampleInfoSeq();
        // Sample-state masks: 2 selects not-read samples, 1 selects read ones, and 0xffff accepts
        // any state.
        int notRead = 2, read = 1, any = 0xffff;

        // Takes at most one sample, only if not yet read; the read marks it read.
        reader.read(samples, infos, 1, notRead, any, any);
        assertEquals(notRead, ((SampleInfo) infos.get(0)).sample_state);
        // The loan is returned before the same sequences are used again.
        reader.return_loan(samples, infos);
        // Reading the one available sample clears the data-available bit.
        assertEquals(0, reader.get_status_changes() & DATA_AVAILABLE_STATUS);
        // The same sample is found again, now only through the read mask.
        reader.read(samples, infos, 1, read, any, any);
        assertEquals(read, ((SampleInfo) infos.get(0)).sample_state);
        reader.return_loan(samples, infos);
    }

    @Test
    void entitiesMadeInADisabledParticipantAreEnabledWithIt() {
        DomainParticipantFactory factory = DomainParticipantFactory.get_instance();
        DomainParticipantFactoryQos qos = new DomainParticipantFactoryQos();
        factory.get_qos(qos);
        qos.entity_factory.autoenable_created_entities = false;
        // The factory is shared by all tests, so auto-enable is turned off just for this
        // participant's creation.
        factory.set_qos(qos);
        DomainParticipant disabled;
        try {
            disabled = factory.create_participant(0, DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, 0);
        } finally {
            // Restored in finally so later participants are enabled even if creation throws.
            qos.entity_factory.autoenable_created_entities = true;
            factory.set_qos(qos);
        }
        Topic topic = disabled.create_topic("Disabled", StringTypeSupport.get_type_name(),
            DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);
        StringDataWriter writer = (StringDataWriter)
            disabled.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);

        // The writer is created but not enabled, so writing throws RETCODE_NOT_ENABLED.
        assertThrows(RETCODE_NOT_ENABLED.class, () -> writer.write("x", InstanceHandle_t.HANDLE_NIL));
        // Enabling the participant is expected to enable the topic, publisher and writer created
        // in it.
        disabled.enable();
        assertDoesNotThrow(() -> writer.write("x", InstanceHandle_t.HANDLE_NIL));
        // This participant is not the field, so the test cleans it up itself, contents first.
        disabled.delete_contained_entities();
        factory.delete_participant(disabled);
    }
}
