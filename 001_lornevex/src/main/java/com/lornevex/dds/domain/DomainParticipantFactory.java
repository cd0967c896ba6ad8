/*
 * Holds the process-wide participant factory. Loading the class first loads the native libraries,
 * then builds the singleton by reflection from a fixed implementation class name. get_instance and
 * finalize_instance share TheParticipantFactory under a lock on the class object, so after
 * finalize_instance a later get_instance builds a fresh instance. The abstract methods are
 * supplied by that reflected subclass, which needs an accessible no-argument constructor.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.DomainParticipantConfigParams_t;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.NativeInterface;

import java.lang.reflect.InvocationTargetException;

public abstract class DomainParticipantFactory {

    static {
        // Static initializers run in textual order, so this load completes before
        // PARTICIPANT_QOS_DEFAULT is built and before create_singletonI runs for
        // TheParticipantFactory.
        NativeInterface.getInstance().loadNativeLibraries();
    }

    /**
     * The default value for a DomainParticipantQos
     */
    public static final DomainParticipantQos PARTICIPANT_QOS_DEFAULT =
        new DomainParticipantQos();

    /**
     * A global variable for the singleton resources factory
     */
    public static DomainParticipantFactory TheParticipantFactory = create_singletonI();

    /**
     * Returns the shared factory and rebuilds it only when finalize_instance has cleared the
     * field; reads through this method are the ones that use the lock.
     */
    public final static DomainParticipantFactory get_instance() {
        DomainParticipantFactory retval;
        
        // The same class lock is held by finalize_instance, so the null check, any re-creation and
        // the read happen as one step relative to finalization.
        synchronized (DomainParticipantFactory.class) {
            if (TheParticipantFactory == null) {
                TheParticipantFactory = create_singletonI();
            }
            retval = TheParticipantFactory;
        }

        return retval;
    }

    /**
     * Calls the subclass hook while still holding the lock, then clears the field. A second call
     * finds null and does nothing, and if finalize_instanceI throws, the field keeps its old
     * value.
     */
    public final static void finalize_instance() {
        synchronized (DomainParticipantFactory.class) {
            if (TheParticipantFactory != null) {
                TheParticipantFactory.finalize_instanceI();
                TheParticipantFactory = null;
            }

        }
    }

    /**
     * domainId is an int, the same type get_domain_id returns on the participant.
     */
    public abstract DomainParticipant create_participant(
        int domainId,
        DomainParticipantQos qos,
        DomainParticipantListener listener,
        int mask);

    public abstract void delete_participant(
        DomainParticipant participant);

    public abstract void get_default_participant_qos(
        DomainParticipantQos qos);

    public abstract void set_default_participant_qos(
        DomainParticipantQos qos);

    public abstract void set_default_participant_qos_with_profile(
        String library_name,
        String profile_name);

    public abstract DomainParticipant lookup_participant(
        int domainId);

    public abstract void get_qos(
        DomainParticipantFactoryQos qos);

    public abstract void set_qos(
        DomainParticipantFactoryQos qos);

    /**
     * The default value for a DomainParticipantConfigParams_t
     */
    public static DomainParticipantConfigParams_t
            PARTICIPANT_CONFIG_PARAMS_DEFAULT =
                new DomainParticipantConfigParams_t();

    /**
     * Profile operations are all abstract; the *_from_profile getters below fill a caller-supplied
     * QoS object, like the participant's getters.
     */
    public abstract void load_profiles();

    public abstract void reload_profiles();

    public abstract void unload_profiles();

    public abstract String get_default_library();

    public abstract void set_default_library(
        String libraryName);

    public abstract String get_default_profile();

    public abstract void set_default_profile(
        String library_name,
        String profile_name);

    public abstract String get_default_profile_library();

    public abstract void get_participant_factory_qos_from_profile(
        DomainParticipantFactoryQos qos,
        String library_name,
        String profile_name);

    public abstract void get_participant_qos_from_profile(
        DomainParticipantQos qos,
        String library_name,
        String profile_name);

    public abstract void get_publisher_qos_from_profile(
        PublisherQos qos,
        String library_name,
        String profile_name);

    public abstract void get_subscriber_qos_from_profile(
        SubscriberQos qos,
        String library_name,
        String profile_name);

    public abstract void get_datawriter_qos_from_profile(
        DataWriterQos qos,
        String library_name,
        String profile_name);

    public abstract void get_datawriter_qos_from_profile_w_topic_name(
        DataWriterQos qos,
        String library_name,
        String profile_name,
        String topic_name);

    public abstract void get_datareader_qos_from_profile(
        DataReaderQos qos,
        String library_name,
        String profile_name);

    public abstract void get_datareader_qos_from_profile_w_topic_name(
        DataReaderQos qos,
        String library_name,
        String profile_name,
        String topic_name);

    public abstract void get_topic_qos_from_profile(
        TopicQos qos,
        String library_name,
        String profile_name);

    public abstract void get_topic_qos_from_profile_w_topic_name(
        TopicQos qos,
        String library_name,
        String profile_name,
        String topic_name);

    public abstract void get_qos_profile_libraries(
        StringSeq library_names);

    public abstract void get_qos_profiles(
        StringSeq profile_names,
        String library_name);

    public abstract TypeCode get_typecode_from_type_library(
        String file_name,
        String type_name);

    public abstract TypeCode get_typecode_from_config(
        String type_name);

    public abstract DomainParticipant create_participant_with_profile(
        int domainId,
        String library_name,
        String profile_name,
        DomainParticipantListener listener,
        int mask);

    public abstract void unregister_thread();

    public abstract DomainParticipant create_participant_from_config(
        String config_name);

    public abstract DomainParticipant create_participant_from_config_w_params(
        String config_name,
        DomainParticipantConfigParams_t params);

    public abstract DomainParticipant lookup_participant_by_name(
        String participant_profile_name);

    public abstract void register_type_support(
        TypeSupport type_support,
        String type_name);

    /**
     * Protected, so only subclasses can construct; the reflected class must be one for the cast in
     * create_singletonI to succeed.
     */
    protected DomainParticipantFactory() { }

    /**
     * Hook run by finalize_instance under the class lock, just before the shared reference is
     * cleared.
     */
    protected abstract void finalize_instanceI();
    
    /**
     * Get an implementation of the DomainParticipantFactory
     * singleton.
     * 
     * @return the implementation of the DomainParticipantFactory.
     */
    private static DomainParticipantFactory create_singletonI() {
        // The implementation class is loaded by this fixed name, so it must be on the class path.
        // If the class loads but is not a DomainParticipantFactory, the cast below throws a
        // ClassCastException that is not caught here.
        final String CLASS_NAME =
            "com.lornevex.dds.domain.DomainParticipantFactoryImpl";

        DomainParticipantFactory retval = null;

        Class<?> implClass = null;

        // Message prefix; for example, a missing class yields "Class
        // com.lornevex.dds.domain.DomainParticipantFactoryImpl not found on class path".
        final String EXMSG =
            "Class " + CLASS_NAME + ' ';
        final String CNF = "not found on class path";
        final String IA  = "must have a public no-argument constructor";
        final String I   = "must be a concrete class";

        try {
            /* Create the class and instance */
            implClass =
                Class.forName(CLASS_NAME);

            // When reached from the TheParticipantFactory initializer, this constructor runs
            // during class initialization, when PARTICIPANT_CONFIG_PARAMS_DEFAULT, declared later
            // in the class, is still null. An exception escaping there fails class initialization
            // with ExceptionInInitializerError.
            retval =
                (DomainParticipantFactory) implClass.getDeclaredConstructor().newInstance();
        } /* END TRY */
        catch (ClassNotFoundException cnfx) {
            /* Notify the caller that the class could not be found */
            throw new IllegalStateException(EXMSG + CNF);
        } /* END CATCH */
        catch (IllegalAccessException iax) {
            /* Notify the caller that the constructor was not public */
            throw new IllegalStateException(EXMSG + IA);
        } /* END CATCH */
        catch (InstantiationException | InvocationTargetException | NoSuchMethodException ix) {
            /* Notify the caller that the class could not be instantiated */
            throw new IllegalStateException(EXMSG + I);
        } /* END CATCH */

        // Reached only when newInstance succeeded, so retval is not null here.
        return retval;
    } /* END create_singletonI */

}
