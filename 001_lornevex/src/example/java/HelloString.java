/*
 * Runs a full publish-and-subscribe round trip inside one process. It creates a participant in
 * domain 0, registers the built-in String type and makes one topic, "Hello", with a reader and a
 * writer on it, each under its own subscriber or publisher. Each command-line argument, or three
 * fixed words when there are none, is written. Then samples are taken from the reader and printed
 * until it reports no data. The finally block deletes the participant and everything it contains,
 * even when a step of the setup fails.
 */
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.type.builtin.StringDataReader;
import com.lornevex.dds.type.builtin.StringDataWriter;
import com.lornevex.dds.type.builtin.StringTypeSupport;

/**
 * The library's example: writes a few strings on a topic of the built-in String type and takes
 * them back with a reader of the same topic.
 */
public class HelloString {

    public static void main(String[] args) {
        DomainParticipantFactory factory = DomainParticipantFactory.get_instance();
        DomainParticipant participant = factory.create_participant(
            0, DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, 0);
        try {
            // The type name must be registered with this participant before create_topic can name
            // it as the topic's type.
            StringTypeSupport.register_type(participant, StringTypeSupport.get_type_name());
            Topic topic = participant.create_topic(
                "Hello", StringTypeSupport.get_type_name(),
                DomainParticipant.TOPIC_QOS_DEFAULT, null, 0);

            Subscriber subscriber = participant.create_subscriber(
                DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0);
            // The reader is created before any word is written, so it already exists when the
            // writes happen.
            StringDataReader reader = (StringDataReader) subscriber.create_datareader(
                topic, Subscriber.DATAREADER_QOS_DEFAULT, null, 0);

            Publisher publisher = participant.create_publisher(
                DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0);
            StringDataWriter writer = (StringDataWriter) publisher.create_datawriter(
                topic, Publisher.DATAWRITER_QOS_DEFAULT, null, 0);

            // Arguments replace the default words completely; an empty argument list falls back to
            // the three words.
            String[] words = args.length > 0 ? args : new String[] {"hello", "from", "DDS"};
            for (String word : words) {
                writer.write(word, InstanceHandle_t.HANDLE_NIL);
                System.out.println("wrote: " + word);
            }

            // One SampleInfo object is passed to every take in the loop.
            SampleInfo info = new SampleInfo();
            for (;;) {
                try {
                    // The loop has no other exit: it ends only when take_next_sample throws
                    // RETCODE_NO_DATA.
                    System.out.println("took:  " + reader.take_next_sample(info));
                } catch (RETCODE_NO_DATA noMoreData) {
                    break;
                }
            }
        } finally {
            // The contained entities are deleted first, then the participant itself.
            participant.delete_contained_entities();
            factory.delete_participant(participant);
        }
    }
}
