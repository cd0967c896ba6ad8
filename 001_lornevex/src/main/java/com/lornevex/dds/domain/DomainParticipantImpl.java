/*
 * Implements a domain participant as a Java object bound to a native participant through JNI. Most
 * operations check that the participant is alive, copy arguments into a native scratchpad struct
 * tied to the participant, call a static native method, check its return code and copy results
 * back into the caller's object. Topics, publishers and subscribers are created through factory
 * mixins that create the native entity disabled, wrap it in a Java object, record that wrapper
 * with native, and report through an out flag whether it still needs enabling. Default child QoS
 * and the participant's own QoS move through struct mixins, and some thread priorities are cached
 * in Java fields. The participant lock guards the shared _serializeOption and _needsEnableOut
 * arrays.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EndpointGroup_t;
import com.lornevex.dds.infrastructure.Entity;
import com.lornevex.dds.infrastructure.EntityImpl;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.infrastructure.NativeFactoryMixin;
import com.lornevex.dds.infrastructure.NativeObject;
import com.lornevex.dds.infrastructure.NativeStructMixin;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_IMMUTABLE_POLICY;
import com.lornevex.dds.infrastructure.RETCODE_OUT_OF_RESOURCES;
import com.lornevex.dds.infrastructure.RETCODE_UNSUPPORTED;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.FlowController;
import com.lornevex.dds.publication.FlowControllerImpl;
import com.lornevex.dds.publication.FlowControllerProperty_t;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherImpl;
import com.lornevex.dds.publication.PublisherListener;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.publication.PublisherSeq;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberImpl;
import com.lornevex.dds.subscription.SubscriberListener;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.subscription.SubscriberSeq;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.ContentFilter;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.ContentFilteredTopicImpl;
import com.lornevex.dds.topic.MultiTopic;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TopicDescriptionImpl;
import com.lornevex.dds.topic.TopicImpl;
import com.lornevex.dds.topic.TopicListener;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.builtin.ServiceRequestTypeSupport;
import com.lornevex.dds.topic.builtin.TopicBuiltinTopicData;
import com.lornevex.dds.topic.builtin.TopicBuiltinTopicDataTypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Java peer of a native participant. The inherited native pointer addresses the native object, and
 * each static native method below takes that pointer (or a child's pointer) as its first argument.
 * Flow controllers and content filtered topics are created and deleted here directly. Topics,
 * publishers and subscribers go through the inner mixin classes.
 */
public final class DomainParticipantImpl extends EntityImpl implements DomainParticipant {
    // exceptions
    private static final RuntimeException OUT_OF_MEMORY = new RETCODE_OUT_OF_RESOURCES("out of memory");
    /**
     * This constant and its neighbours are created once, when the class is loaded. The same
     * exception instance is handed to every throw or rethrow, so its stack trace records class
     * initialization rather than the call that failed.
     */
    private static final RuntimeException IMMUTABLE_QOS = new RETCODE_IMMUTABLE_POLICY("immutable qos policy");
    private static final RuntimeException UNSUPPORTED_ERROR = new RETCODE_UNSUPPORTED();
    private static final RuntimeException NULL_PROFILE = new RETCODE_BAD_PARAMETER("null profile");
    private static final RuntimeException NULL_LIBRARY = new RETCODE_BAD_PARAMETER("null library");
    
    // factories
    private final TopicFactoryMixin _topicFactory = new TopicFactoryMixin();
    /**
     * The three factory mixins create, wrap and delete child entities and also get and set their
     * default QoS. The two struct mixins only read and write the default writer and reader QoS.
     * Each mixin is bound to this participant in its constructor, and all five are cleaned up in
     * after_delete_native.
     */
    private final PublisherFactoryMixin _publisherFactory = new PublisherFactoryMixin();
    private final SubscriberFactoryMixin _subscriberFactory = new SubscriberFactoryMixin();
    private final NativeStructMixin _dataWriterQos = new DataWriterQosMixin();
    private final NativeStructMixin _dataReaderQos = new DataReaderQosMixin();
    
    // serialization
    private final Object[] _serializeOption = new Object[1];
    
    // cached qos settings
    private int _cachedEventThreadPriority;
    /**
     * The event, receiver pool and database thread priorities are filled by cache_qos. get_qos
     * reports these values in place of what native returns, and set_qos rejects any QoS whose
     * priorities differ from them.
     */
    private int _cachedReceiverPoolThreadPriority;
    private int _cachedDatabaseThreadPriority;
    /**
     * Set to true once the two asynchronous publisher priorities below hold a value.
     * set_default_publisher_qos sets it back to false when the default sentinel is applied, so the
     * next get_default_publisher_qos refills the pair from native.
     */
    private boolean _isPublisherThreadPriorityCached = false;
    private int _cachedAsynchronousPublisherThreadPriority;
    private int _cachedAsynchronousPublisherBatchThreadPriority;
    
    // transient "out" param for new entities
    private boolean[] _needsEnableOut = new boolean[1];
    
    // dynamic data type supports
    private Collection<DynamicDataTypeSupport> _dynamicDataTypeSupportsToPreventGC = null;
    /**
     * Private monitor for the dynamic type support list above. remember_type_support,
     * forget_type_support and after_delete_native all synchronize on it, so an addition cannot
     * interleave with the final clear. The list stays null until the first remember_type_support
     * call.
     */
    private final Object _dynamicDataTypeSupportLock = new Object();
    
    /**
     * Maps a native participant address back to its Java object. It is static, so it can be called
     * before any Java instance is at hand.
     */
    public static native Object get_participantI(long native_participant);

    /*
     * -- Default flow controller property --------------------------------------
     */
    
    public void get_default_flowcontroller_property(FlowControllerProperty_t property) {
        // The native getter fills the participant's flow controller scratchpad, and the return
        // code is checked before anything is copied. If that check raises, the caller's property
        // object keeps its previous contents.
        check_aliveI();
        final long nativeFactory = get_native_pointer();
        
        final long nativeProperty = get_scratchpad_flowcontroller_propertyI(nativeFactory);
        
        int retcode = DDS_DomainParticipant_get_default_flowcontroller_propertyI(nativeFactory, nativeProperty);
        RETCODE_ERROR.check_return_codeI(retcode);
        property.pull_from_nativeI(nativeProperty);
    }

    public void set_default_flowcontroller_property(FlowControllerProperty_t property) {
        check_aliveI();
        // The default sentinel is recognized by identity, not by value, so an equal but distinct
        // object is pushed to native like any other. For the sentinel no scratchpad is fetched,
        // and 0 is passed with use_default true so that native restores its own default.
        final boolean use_default = property == FLOW_CONTROLLER_PROPERTY_DEFAULT;
        final long nativeFactory = get_native_pointer();
        
        long nativeProperty = 0L;
        if (!use_default) {
            nativeProperty = get_scratchpad_flowcontroller_propertyI(nativeFactory);
            property.push_to_nativeI(nativeProperty);
        }
        
        int retcode = DDS_DomainParticipant_set_default_flowcontroller_propertyI(nativeFactory, nativeProperty, use_default);
        RETCODE_ERROR.check_return_codeI(retcode);
    }
    
    /*
     * -- Implementation of TopicFactory --------------------------------------
     */
    
    public void get_default_topic_qos(TopicQos qos) {
        // A null topic name asks TopicFactoryMixin.get_native_structI for the default that is not
        // tied to any particular topic name.
        _topicFactory.get_untypedI(qos, null);
    }
    
    public void get_default_topic_qos_w_topic_name(TopicQos qos, String topic_name) {
        _topicFactory.get_untypedI(qos, topic_name);
    }

    public void set_default_topic_qos(TopicQos qos) {
        final boolean use_default = qos == TOPIC_QOS_DEFAULT;
        // Passing false as the third argument selects the non-profile branch of
        // TopicFactoryMixin.set_native_structI, and that branch never reads the null
        // extra-argument array.
        _topicFactory.set_untypedI(qos, use_default, false, null);
    }
    
    public void set_default_topic_qos_with_profile(String library_name, String profile_name)
    {
    	TopicQos    modifiedQos;

    	// Liveness is checked before the default profile names are read, because those getters
    	// call native with this participant's pointer.
    	check_aliveI();

    	// When no profile is named, both names come from the participant's default profile, and
    	// any library the caller passed is replaced. For example, ("LibA", null) resolves to the
    	// default profile and that profile's own library, not LibA.
    	if (profile_name == null) {
    	    // Use newly set default profile
    	    profile_name = get_default_profile();
    	    library_name = get_default_profile_library();
    	}

    	// A profile name that is still null means no default profile is set. NULL_PROFILE is
    	// handed to Utilities.rethrow, and the return ends the method if that call comes back.
    	if (profile_name == null) {
    	    // set default profile not found
    	    Utilities.rethrow(NULL_PROFILE);
    	    return;
    	}

    	// A profile given without a library falls back to the participant's default library. For
    	// example, (null, "P") resolves to (default library, "P"), and it fails with NULL_LIBRARY
    	// when no default library is set.
    	if (library_name == null) {
    	    // No profile library name was specified, so use default library
    	    library_name = get_default_library();

    	    if (library_name == null) {
    	        // set default library not found
    	        Utilities.rethrow(NULL_LIBRARY);
    	        return;
    	    }
    	}

    	// The TopicQos object only fills the mixin's parameter. On the profile branch,
    	// TopicFactoryMixin.set_native_structI passes only the library and profile names to
    	// native, which applies the profile to the default topic QoS itself.
    	modifiedQos = new TopicQos();
    	_topicFactory.set_untypedI(modifiedQos, false, true, new Object[] { library_name, profile_name });
    	modifiedQos = null;
    }
    
    /*
     * -- Implementation of PublisherFactory --------------------------------------
     */
    
    public void get_default_publisher_qos(PublisherQos qos) {
        // The native default is read first, then the two asynchronous publisher thread priorities
        // are patched. The first call after construction, or after a default reset, records the
        // native values. Later calls overwrite the native values with the recorded ones, so the
        // priorities last set through set_default_publisher_qos are the ones reported.
        _publisherFactory.get_untypedI(qos);
        if (_isPublisherThreadPriorityCached) {
        	qos.asynchronous_publisher.thread.priority =  _cachedAsynchronousPublisherThreadPriority;
        	qos.asynchronous_publisher.asynchronous_batch_thread.priority = _cachedAsynchronousPublisherBatchThreadPriority;
        } else {
        	_cachedAsynchronousPublisherThreadPriority = qos.asynchronous_publisher.thread.priority;
			_cachedAsynchronousPublisherBatchThreadPriority = qos.asynchronous_publisher.asynchronous_batch_thread.priority;
			_isPublisherThreadPriorityCached = true;
		}
    }
    
    public void set_default_publisher_qos(PublisherQos qos) {
        final boolean use_default = qos == PUBLISHER_QOS_DEFAULT;
        _publisherFactory.set_untypedI(qos, use_default, false, null);
        // For an explicit QoS, the two priorities are remembered exactly as given. For the default
        // sentinel the cache is dropped, and the next get_default_publisher_qos reads the
        // priorities from native again.
        if (!use_default) {
        	_cachedAsynchronousPublisherThreadPriority = qos.asynchronous_publisher.thread.priority;
			_cachedAsynchronousPublisherBatchThreadPriority = qos.asynchronous_publisher.asynchronous_batch_thread.priority;
    		_isPublisherThreadPriorityCached = true;
        }else {
        	_isPublisherThreadPriorityCached = false;
        }
    }
    
    public void set_default_publisher_qos_with_profile(String library_name, String profile_name)
    {
    	PublisherQos modified_qos;

    	check_aliveI();

    	// The library and profile names are resolved in the same three steps as in
    	// set_default_topic_qos_with_profile: default profile, then missing profile, then default
    	// library.
    	if (profile_name == null) {
    	    // Use newly set default profile
    	    profile_name = get_default_profile();
    	    library_name = get_default_profile_library();
    	}

    	if (profile_name == null) {
    	    // set default profile not found
    	    Utilities.rethrow(NULL_PROFILE);
    	    return;
    	}

    	if (library_name == null) {
    	    // No profile library name was specified, so use default
    	    // library
    	    library_name = get_default_library();

    	    if (library_name == null) {
    	        // set default library not found;
    	        Utilities.rethrow(NULL_LIBRARY);
    	        return;
    	    }
    	}

    	// Unlike the topic, writer and reader variants, the publisher profile is turned into a
    	// PublisherQos in Java by the factory. That QoS is then applied through
    	// set_default_publisher_qos, which also refreshes the cached thread priorities from the
    	// profile's values.
    	modified_qos = new PublisherQos();

    	DomainParticipantFactory.get_instance().get_publisher_qos_from_profile(modified_qos, library_name, profile_name);
    	set_default_publisher_qos(modified_qos);
    	modified_qos = null;
    }

    /*
     * -- Implementation of DataWriterFactory --------------------------------------
     */
    
    public void get_default_datawriter_qos(DataWriterQos qos) {
        // A null topic name selects the generic default. The _w_topic_name variant passes its name
        // through DataWriterQosMixin.get_native_structI to the native getter unchanged.
        _dataWriterQos.get_untypedI(qos, null);
    }
    
    public void get_default_datawriter_qos_w_topic_name(DataWriterQos qos, String topic_name) {
        _dataWriterQos.get_untypedI(qos, topic_name);
    }
    
    public void set_default_datawriter_qos(DataWriterQos qos) {
        final boolean use_default = qos == Publisher.DATAWRITER_QOS_DEFAULT;
        // _serializeOption is a single array shared by the writer and reader default setters.
        // Holding the participant lock while its slot is written and consumed stops a concurrent
        // call from swapping in different plugin data in between. For the default sentinel the
        // slot is null, and the sentinel's type_support is never read.
        this.lock();
        try {
            _serializeOption[0] = use_default ? null : qos.type_support.plugin_data;
            _dataWriterQos.set_untypedI(qos, use_default, false, _serializeOption);
        } finally {
            this.unlock();
        }
    }
    
    public void set_default_datawriter_qos_with_profile(String library_name, String profile_name)
    {
    	DataWriterQos    modifiedQos;

    	check_aliveI();

    	if (profile_name == null) {
    	    // Use newly set default profile
    	    profile_name = get_default_profile();
    	    library_name = get_default_profile_library();
    	}

    	if (profile_name == null) {
    	    // set default profile not found
    	    Utilities.rethrow(NULL_PROFILE);
    	    return;
    	}

    	if (library_name == null) {
    	    // No profile library name was specified, so use default library
    	    library_name = get_default_library();

    	    if (library_name == null) {
    	        // set default library not found
    	        Utilities.rethrow(NULL_LIBRARY);
    	        return;
    	    }
    	}

    	modifiedQos = new DataWriterQos();
    	// With use_profile true, DataWriterQosMixin requires at least two array entries and passes
    	// them as library and profile names. modifiedQos carries nothing to native on that path.
    	_dataWriterQos.set_untypedI(modifiedQos, false, true, new Object[] { library_name, profile_name });
    	modifiedQos = null;
    }
    
    /*
     * -- Implementation of SubscriberFactory --------------------------------------
     */
    
    public void get_default_subscriber_qos(SubscriberQos qos) {
        // Unlike get_default_publisher_qos, no thread priorities are cached for subscribers, so
        // the native default is returned as it is.
        _subscriberFactory.get_untypedI(qos);
    }
    
    public void set_default_subscriber_qos(SubscriberQos qos) {
        final boolean use_default = qos == SUBSCRIBER_QOS_DEFAULT;
        _subscriberFactory.set_untypedI(qos, use_default, false, null);
    }
    
    public void set_default_subscriber_qos_with_profile(String library_name, String profile_name)
    {
    	SubscriberQos modified_qos;

    	check_aliveI();

    	// The name resolution matches the other *_with_profile setters. A caller's library name is
    	// kept only when a profile name is also given.
    	if (profile_name == null) {
    	    // Use newly set default profile
    	    profile_name = get_default_profile();
    	    library_name = get_default_profile_library();
    	}

    	if (profile_name == null) {
    	    // set default profile not found
    	    Utilities.rethrow(NULL_PROFILE);
    	    return;
    	}

    	if (library_name == null) {
    	    // No profile library name was specified, so use default library
    	    library_name = get_default_library();

    	    if (library_name == null) {
    	        // set default library not found
    	        Utilities.rethrow(NULL_LIBRARY);
    	        return;
    	    }
    	}

    	modified_qos = new SubscriberQos();
    	// Like the publisher variant, the profile is resolved in Java through the factory and
    	// applied as an explicit QoS. The profile therefore never reaches the
    	// SubscriberFactoryMixin profile parameters, which that mixin ignores anyway.
    	DomainParticipantFactory.get_instance().get_subscriber_qos_from_profile(modified_qos, library_name, profile_name);
    	set_default_subscriber_qos(modified_qos);
    	modified_qos = null;
    }
    
    /*
     * -- Implementation of DataReaderFactory --------------------------------------
     */
    
    public void get_default_datareader_qos(DataReaderQos qos) {
        // A null topic name is passed as the mixin's single extra argument, and
        // DataReaderQosMixin.get_native_structI forwards it to the native getter as is.
        _dataReaderQos.get_untypedI(qos, null);
    }
    
    public void get_default_datareader_qos_w_topic_name(DataReaderQos qos, String topic_name){
        _dataReaderQos.get_untypedI(qos, topic_name);
    }
    
    public void set_default_datareader_qos(DataReaderQos qos){
        final boolean use_default = qos == Subscriber.DATAREADER_QOS_DEFAULT;
        // This takes the same lock as set_default_datawriter_qos because both setters write the
        // one shared _serializeOption slot.
        this.lock();
        try {
            _serializeOption[0] = use_default ? null : qos.type_support.plugin_data;
            _dataReaderQos.set_untypedI(qos, use_default, false, _serializeOption);
        } finally {
            this.unlock();
        }
    }
    
    public void set_default_datareader_qos_with_profile(String library_name, String profile_name)
    {
    	DataReaderQos    modifiedQos;

    	check_aliveI();

    	if (profile_name == null) {
    	    // Use newly set default profile
    	    profile_name = get_default_profile();
    	    library_name = get_default_profile_library();
    	}

    	if (profile_name == null) {
    	    // set default profile not found
    	    Utilities.rethrow(NULL_PROFILE);
    	    return;
    	}

    	if (library_name == null) {
    	    // No profile library name was specified, so use default library
    	    library_name = get_default_library();

    	    if (library_name == null) {
    	        // set default library not found
    	        Utilities.rethrow(NULL_LIBRARY);
    	        return;
    	    }
    	}

    	modifiedQos = new DataReaderQos();
    	// On the profile branch, DataReaderQosMixin checks that the array holds library and
    	// profile names and calls the native profile setter with them. modifiedQos is not sent.
    	_dataReaderQos.set_untypedI(modifiedQos, false, true, new Object[] { library_name, profile_name });
    	modifiedQos = null;
    }

    /*
     * -- Implementation of DomainParticipant ---------------------------------
     */
    
    /*
     * -- Flow controllers ----------------------------------------------------
     */
    
    public FlowController create_flowcontroller(String name, FlowControllerProperty_t property) {
        // Used only as the method label in log entries written when cleanup after a failed
        // creation itself fails.
        final String METHOD_NAME = "create_flowcontroller";
        check_aliveI();
        // Both arguments are checked before any native call, so a null name or property never
        // reaches native.
        check_for_null_argumentI(name);
        check_for_null_argumentI(property);

        final long nativeFactory = this.get_native_pointer();
        // The property is copied into the flow controller scratchpad even for the default
        // sentinel. useDefault then tells native to take its own default instead of the copied
        // values.
        final long nativeProperty = get_scratchpad_flowcontroller_propertyI(nativeFactory);
        property.push_to_nativeI(nativeProperty);

        final boolean useDefault = property == FLOW_CONTROLLER_PROPERTY_DEFAULT;
        // Native returns 0 when creation fails, and that case yields null rather than an
        // exception.
        final long nativeProduct = DDS_DomainParticipant_create_flowcontrollerI(
                nativeFactory, name, nativeProperty, useDefault);
        if (nativeProduct == 0L) {
            return null;
        }

        FlowControllerImpl javaProduct = null;
        try {
            // The new wrapper is recorded with native so that lookup_flowcontroller can later map
            // this native pointer back to the same Java object.
            javaProduct = new FlowControllerImpl(nativeProduct);
            final int retCode = initialize_native_to_java_flowcontroller_pointerI(
                    nativeFactory, nativeProduct, javaProduct);
            RETCODE_ERROR.check_return_codeI(retCode);
        } catch (Throwable ex) {
            // free just-allocated native stuff
            try {
                // Any failure after the native object exists deletes it again, so no native flow
                // controller is left without a wrapper. A failure of that delete is only logged,
                // and the original exception is what propagates.
                DDS_DomainParticipant_delete_flowcontrollerI(nativeFactory, nativeProduct);
            } catch (Throwable e) {
                ModuleLogger.DDS.log(2,
                                     this.getClass(), METHOD_NAME,
                                     "!delete partially created flow controller");
                ModuleLogger.DDS.logStackTrace(this.getClass(), METHOD_NAME, ex);
            }
            try {
                // Rethrowing ex inside its own try sorts it by type. Unchecked exceptions and
                // other Errors pass unchanged, OutOfMemoryError becomes the shared OUT_OF_MEMORY
                // exception, and a checked exception is wrapped in IllegalArgumentException
                // because this method declares none.
                throw ex;
            } catch (RuntimeException rex) {
                throw rex;
            } catch (OutOfMemoryError ome) {
                Utilities.rethrow(OUT_OF_MEMORY);
            } catch (Error err) {
                throw err;
            } catch (Throwable other) {
                throw new IllegalArgumentException(
                        "Checked exception when expecting unchecked (" +
                        other.getMessage() + ")");
            }
        }

        // javaProduct can be null here only if the catch block above completed without throwing,
        // which leaves it unassigned when the constructor itself failed.
        if (javaProduct == null) {
            // if the native create succeeds, the java product cannot be null
            return null;
        }
        return javaProduct;
    }
    
    /**
     * A null controller is ignored. The wrapper's before and after hooks bracket the native
     * delete. If the return-code check raises, after_delete_native is not called.
     */
    public void delete_flowcontroller(FlowController fc) {
        check_aliveI();
        if (fc == null) {
            return;
        }

        // Before JNI delete, cleanup Java state
        NativeObject nativeProductWrapper = (NativeObject)fc;
        // A wrapper whose native object was already deleted is rejected here, before its pointer
        // is handed to native.
        AbstractNativeObject.check_aliveI(nativeProductWrapper);
        nativeProductWrapper.before_delete_native();

        final int retCode = DDS_DomainParticipant_delete_flowcontrollerI(
                this.get_native_pointer(), nativeProductWrapper.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);

        // After JNI delete, cleanup Java state
        nativeProductWrapper.after_delete_native();
    }

    /*
     * -- Publishers ----------------------------------------------------------
     */
    
    public Publisher create_publisher(PublisherQos qos, PublisherListener listener, int mask) {
        // Creation goes through the publisher mixin, with no topic arguments. The new publisher
        // then caches its QoS. For the default sentinel a real PublisherQos is built through
        // get_default_publisher_qos, so the cached thread priorities apply. Otherwise the caller's
        // own object is passed to cache_qos.
        final boolean useDefaultQos = qos == PUBLISHER_QOS_DEFAULT;
        PublisherImpl publisher = (PublisherImpl)_publisherFactory.create_entityI(
                qos, useDefaultQos, listener, mask, null);
        if (publisher != null) {
            if (useDefaultQos) {
                PublisherQos cachedQos = new PublisherQos();
                get_default_publisher_qos(cachedQos);
                publisher.cache_qos(cachedQos);
            } else {
                publisher.cache_qos(qos);
            }
        }
        
        // be sure to return a type of com.lornevex.dds.publication.Publisher
        return publisher;
    }
    
    public Publisher create_publisher_with_profile(
            String library_name, String profile_name,
            PublisherListener listener, int mask) {
        check_aliveI();

        PublisherQos   publisher_qos = new PublisherQos();
        Publisher      publisher = null;

        // The native getters are called directly here rather than get_default_profile and its
        // siblings. Liveness was already checked at the top of the method.
        if (profile_name == null) {
            profile_name = DDS_DomainParticipant_get_default_profile(get_native_pointer());
            library_name = DDS_DomainParticipant_get_default_profile_library(get_native_pointer());
        }
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
            return null;
        }
        if (library_name == null) {
            library_name = DDS_DomainParticipant_get_default_library(get_native_pointer());
            if (library_name == null) {
                Utilities.rethrow(NULL_LIBRARY);
                return null;
            }
        }

        // The profile becomes a PublisherQos in Java, and the publisher is created through
        // create_publisher, so cache_qos receives this resolved QoS.
        DomainParticipantFactory.get_instance().get_publisher_qos_from_profile(publisher_qos, library_name, profile_name);
        publisher = create_publisher(publisher_qos, listener, mask);
        publisher_qos = null;

        return publisher;
    }

    public void delete_publisher(com.lornevex.dds.publication.Publisher publisher) {
        // Deletion is delegated to the publisher mixin, whose destroy_native_entity calls
        // DDS_DomainParticipant_delete_publisher with this participant as the factory.
        _publisherFactory.delete_entityI(publisher);
    }
    
    /*
     * -- Subscribers ----------------------------------------------------------
     */
    
    public Subscriber create_subscriber(SubscriberQos qos, SubscriberListener listener, int mask) {
        // Subscribers get no QoS caching after creation, unlike publishers. The mixin's result is
        // cast and returned as it is, so it may be null.
        final boolean useDefaultQos = qos == SUBSCRIBER_QOS_DEFAULT;
        return (Subscriber)_subscriberFactory.create_entityI(qos, useDefaultQos, listener, mask, null);
    }
    
    public Subscriber create_subscriber_with_profile(
            String library_name, String profile_name,
            SubscriberListener listener, int mask)
    {
    	check_aliveI();

    	SubscriberQos   subscriber_qos = new SubscriberQos();
    	Subscriber      subscriber = null;

    	if (profile_name == null) {
    	    profile_name = DDS_DomainParticipant_get_default_profile(get_native_pointer());
    	    library_name = DDS_DomainParticipant_get_default_profile_library(get_native_pointer());
    	}
    	if (profile_name == null) {
    	    Utilities.rethrow(NULL_PROFILE);
    	    return null;
    	}
    	if (library_name == null) {
    	    library_name = DDS_DomainParticipant_get_default_library(get_native_pointer());
    	    if (library_name == null) {
    	        Utilities.rethrow(NULL_LIBRARY);
    	        return null;
    	    }
    	}

    	// The profile is resolved into a SubscriberQos in Java and then created through
    	// create_subscriber, with the caller's listener and mask.
    	DomainParticipantFactory.get_instance().get_subscriber_qos_from_profile(subscriber_qos, library_name, profile_name);
    	subscriber = create_subscriber(subscriber_qos, listener, mask);
    	subscriber_qos = null;

    	return subscriber;    
    }
    
    public void delete_subscriber(com.lornevex.dds.subscription.Subscriber subscriber) {
        _subscriberFactory.delete_entityI(subscriber);
    }
    
    /*
     * -- Implicit aliases (auto-enabled, auto-scoped) ------------------------
     */
    
    public DataWriter create_datawriter(
            com.lornevex.dds.topic.Topic topic,
            DataWriterQos qos,
            DataWriterListener listener,
            int mask) {
        PublisherImpl publisherImpl = null;
        // A writer created directly on the participant belongs to its implicit publisher, which
        // get_implicit_publisher creates on first use. When that returns null, for a deleted
        // participant or a logged native error, no writer is created and null is returned.
        publisherImpl = (PublisherImpl)get_implicit_publisher();
        if (publisherImpl == null) {
            return null;
        }
        return publisherImpl.create_datawriter(topic, qos, listener, mask);
    }
    
    public DataWriter create_datawriter_with_profile(
            com.lornevex.dds.topic.Topic topic,
            String library_name, String profile_name, 
            DataWriterListener listener,
            int mask)
    {
        PublisherImpl publisherImpl = null;
        publisherImpl = (PublisherImpl)get_implicit_publisher();
        if (publisherImpl == null) {
            return null;
        }
        // Profile handling for the writer is left to the implicit publisher's own
        // create_datawriter_with_profile.
        return publisherImpl.create_datawriter_with_profile(topic, library_name, profile_name, listener, mask);
    }
    
    public void delete_datawriter(com.lornevex.dds.publication.DataWriter datawriter) {
        PublisherImpl publisherImpl = null;
        publisherImpl = (PublisherImpl)get_implicit_publisher();
        if (publisherImpl == null) {
            return;
        }
        // Deletion also goes through the implicit publisher, which get_implicit_publisher creates
        // if it does not yet exist, even just to delete.
        publisherImpl.delete_datawriter(datawriter);
    }
    
    public DataReader create_datareader(
            com.lornevex.dds.topic.TopicDescription topic,
            DataReaderQos qos,
            DataReaderListener listener,
            int mask) {
        SubscriberImpl subscriberImpl = null;
        // Readers created on the participant belong to the implicit subscriber, obtained and
        // created on demand under the participant lock. A null result means no reader is created.
        subscriberImpl = (SubscriberImpl)get_implicit_subscriber();
        if (subscriberImpl == null) {
            return null;
        }
        return subscriberImpl.create_datareader(topic, qos, listener, mask);
    }
    
    public DataReader create_datareader_with_profile(
            com.lornevex.dds.topic.TopicDescription topic, 
            String library_name, String profile_name, 
            DataReaderListener listener,
            int mask)
    {
        SubscriberImpl subscriberImpl = null;
        subscriberImpl = (SubscriberImpl)get_implicit_subscriber();
        if (subscriberImpl == null) {
            return null;
        }
        return subscriberImpl.create_datareader_with_profile(topic, library_name, profile_name, listener, mask);
    }
    
    public void delete_datareader(com.lornevex.dds.subscription.DataReader datareader) {
        SubscriberImpl subscriberImpl = null;
        subscriberImpl = (SubscriberImpl)get_implicit_subscriber();
        if (subscriberImpl == null) {
            return;
        }
        // A reader created through some other subscriber is passed to the implicit subscriber's
        // delete_datareader all the same.
        subscriberImpl.delete_datareader(datareader);
    }
    
    /*
     * -- Contained publishers and subscribers --------------------------------
     */
    public void get_publishers(PublisherSeq publishers) {
        // The native call fills the sequence's own native storage directly, so no scratchpad copy
        // is needed.
        check_aliveI();
        check_for_null_argumentI(publishers);
        final int retCode = DDS_DomainParticipant_get_publishers(
                get_native_pointer(), publishers.getNativeSequence());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void get_subscribers(SubscriberSeq subscribers) {
        check_aliveI();
        check_for_null_argumentI(subscribers);
        final int retCode = DDS_DomainParticipant_get_subscribers(
                get_native_pointer(), subscribers.getNativeSequence());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    /*
     * -- Topics --------------------------------------------------------------
     */
    
    public com.lornevex.dds.topic.Topic create_topic(
            String topic_name, String type_name,
            TopicQos qos, TopicListener listener, int mask) {
        // Unlike create_publisher, a null QoS is rejected here. The two names reach
        // TopicFactoryMixin.create_native_entity as a two-element array, in topic then type order.
        check_for_null_argumentI(topic_name);
        check_for_null_argumentI(type_name);
        check_for_null_argumentI(qos);
        final boolean useDefaultQos = qos == TOPIC_QOS_DEFAULT;
        return (com.lornevex.dds.topic.Topic)_topicFactory.create_entityI(qos, useDefaultQos, listener, mask,
                new Object[] { topic_name, type_name });
    }
    
    public com.lornevex.dds.topic.Topic create_topic_with_profile(
            String topic_name, String type_name,
            String library_name, String profile_name,
            TopicListener listener,
            int mask)
    {
        check_aliveI();

        TopicQos topic_qos = new TopicQos();
        Topic    topic = null;

        if (profile_name == null) {
            profile_name = DDS_DomainParticipant_get_default_profile(get_native_pointer());
            library_name = DDS_DomainParticipant_get_default_profile_library(get_native_pointer());
        }
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
            return null;
        }

        if (library_name == null) {
            library_name = DDS_DomainParticipant_get_default_library(get_native_pointer());
            if (library_name == null) {
                Utilities.rethrow(NULL_LIBRARY);
                return null;
            }
        }

        // The topic name is given to the profile lookup so the factory can return the QoS that the
        // profile defines for this particular topic.
        DomainParticipantFactory.get_instance().get_topic_qos_from_profile_w_topic_name(
            topic_qos, library_name, profile_name, topic_name);
        topic = create_topic(topic_name, type_name, topic_qos, listener, mask);
        topic_qos = null;

        return topic;
    }

    
    public void delete_topic(com.lornevex.dds.topic.Topic topic) {
        _topicFactory.delete_entityI(topic);
    }
    
    /*
     * -- Filtered topics --------------------------------------------------------
     */
    
    public ContentFilteredTopic create_contentfilteredtopic(String name,
    								com.lornevex.dds.topic.Topic related_topic,
    								String filter_expression,
    								StringSeq filter_parameters) {
        // A shorthand that fixes the filter name to "DDSSQL" and otherwise behaves like
        // create_contentfilteredtopic_with_filter.
        return create_contentfilteredtopic_with_filter(name,
                                                       related_topic,
                                                       filter_expression,
                                                       filter_parameters,
                                                       "DDSSQL");
    }

    public ContentFilteredTopic create_contentfilteredtopic_with_filter(
            String name, com.lornevex.dds.topic.Topic related_topic,
            String filter_expression, StringSeq filter_parameters,
            String filter_name) {
        final String METHOD_NAME = "create_contentfilteredtopic_with_filter";
        check_aliveI();
        check_for_null_argumentI(name);
        check_for_null_argumentI(related_topic);
        check_for_null_argumentI(filter_expression);
        // The related topic must still be alive, because its native pointer is read below.
        AbstractNativeObject.check_aliveI((NativeObject)related_topic);
        
        // A null parameter list is treated as an empty one, so push_to_nativeI always has a
        // sequence to copy.
        if (filter_parameters == null) {
            filter_parameters = new StringSeq();
        }

        final long nativeFactory = this.get_native_pointer();
        final long nativeTopic = ((NativeObject)related_topic).get_native_pointer();
        // The filter parameter scratchpad is borrowed and must be handed back through
        // return_scratchpad_filter_parametersI. The finally block does that whether or not the
        // create succeeds.
        final long nativeFilterParameters = get_scratchpad_filter_parametersI(nativeFactory);
        
        long nativeProduct = 0L;
        try {
            // scratchpad-only try
            filter_parameters.push_to_nativeI(nativeFilterParameters);
            nativeProduct = DDS_DomainParticipant_create_contentfilteredtopic_with_filter(
                    nativeFactory,
                    name, nativeTopic, filter_expression, nativeFilterParameters, filter_name);
        } catch (Exception ex) {
            // Exceptions from copying the parameters or from the native create are logged, not
            // thrown. nativeProduct then stays 0, and the method returns null.
            ModuleLogger.DDS.log(2, this.getClass(), METHOD_NAME,
                                 "!" + ex.getMessage());
        } finally {
            return_scratchpad_filter_parametersI(nativeFactory, nativeFilterParameters);
        }
        if (nativeProduct == 0L) {
            return null;
        }
        
        ContentFilteredTopicImpl javaProduct = null;
        try {
            // Construction and registration failures are handled as in create_flowcontroller: the
            // native topic is deleted and the exception is rethrown by category.
            javaProduct = new ContentFilteredTopicImpl(nativeProduct);
            int retCode = initialize_native_to_java_contentfilteredtopic_pointer(
                    nativeFactory, nativeProduct, javaProduct);
            RETCODE_ERROR.check_return_codeI(retCode);
        } catch (Throwable ex) {
            // free just-allocated native stuff
            try {
                DDS_DomainParticipant_delete_contentfilteredtopic(nativeFactory, nativeProduct);
            } catch (Throwable e) {
                ModuleLogger.DDS.log(2,
                                     this.getClass(), METHOD_NAME,
                                     "!delete partially created content filtered topic");
                ModuleLogger.DDS.logStackTrace(this.getClass(), METHOD_NAME, ex);
            }
            try {
                throw ex;
            } catch (RuntimeException rex) {
                throw rex;
            } catch (OutOfMemoryError ome) {
                Utilities.rethrow(OUT_OF_MEMORY);
            } catch (Error err) {
                throw err;
            } catch (Throwable other) {
                throw new IllegalArgumentException(
                        "Checked exception when expecting unchecked (" +
                        other.getMessage() + ")");
            }
        }

        // javaProduct is null here only if the OutOfMemoryError branch above completed without
        // throwing.
        return javaProduct;
    }

    /**
     * A null topic is ignored. Otherwise the wrapper's before hook runs, then the native delete,
     * then the after hook. A raised return-code check stops the sequence before
     * after_delete_native.
     */
    public void delete_contentfilteredtopic(ContentFilteredTopic topic) {
        check_aliveI();
        if (topic == null) {
            return;
        }

        // Before JNI delete, cleanup Java state
        NativeObject nativeProductWrapper = (NativeObject)topic;
        AbstractNativeObject.check_aliveI(nativeProductWrapper);
        nativeProductWrapper.before_delete_native();
        int retCode = DDS_DomainParticipant_delete_contentfilteredtopic(
                this.get_native_pointer(), nativeProductWrapper.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);

        // After JNI delete, cleanup Java state
        nativeProductWrapper.after_delete_native();
    }
    
    public MultiTopic create_multitopic(
            String name,
            String type_name,
            String subscription_expression,
            StringSeq expression_parameters) {
        // Liveness is checked first, so a deleted participant is reported through check_aliveI.
        // Otherwise the shared UNSUPPORTED_ERROR instance is thrown.
        check_aliveI();
        throw UNSUPPORTED_ERROR;
    }
    
    public void delete_multitopic(MultiTopic a_multitopic) {
        check_aliveI();
        throw UNSUPPORTED_ERROR;
    }
    
    /*
     * -- QoS operation --------------------------------------------------------
     */
    
    public void get_qos(DomainParticipantQos qos) {
        // The thread priorities read from native are replaced by the cached ones, so callers see
        // the values recorded by cache_qos.
        get_untyped_qos(qos);
        qos.event.thread.priority = _cachedEventThreadPriority;
        qos.receiver_pool.thread.priority = _cachedReceiverPoolThreadPriority;
        qos.database.thread.priority = _cachedDatabaseThreadPriority;
    }
    
    public void set_qos(DomainParticipantQos qos) {
        boolean use_default = qos == DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT;
        if (!use_default) {
        	// Thread priorities cannot change: any difference from the cached values raises
        	// IMMUTABLE_QOS before native is called. For example, with a cached event priority of
        	// 5, a qos.event.thread.priority of 7 is rejected even if every other field is valid.
        	if (qos.event.thread.priority != _cachedEventThreadPriority
                || qos.receiver_pool.thread.priority != _cachedReceiverPoolThreadPriority
                || qos.database.thread.priority != _cachedDatabaseThreadPriority) {
                Utilities.rethrow(IMMUTABLE_QOS);
            }
        } else {
        	// The factory's current default is copied into a new object, which is then applied as
        	// explicit values with the same checks.
        	DomainParticipantQos defaultQos = new DomainParticipantQos();
        	DomainParticipantFactory.TheParticipantFactory.get_default_participant_qos(defaultQos);
        	// Returning right after the recursive call keeps the sentinel itself from ever
        	// reaching set_untyped_qos.
        	set_qos(defaultQos);
        	return;
        }
        // The plugin data is the single extra argument that
        // DomainParticipantQosMixin.set_native_structI requires. use_default is always false at
        // this point.
        set_untyped_qos(qos, use_default, new Object[] {qos.type_support.plugin_data});
    }
    
    public void set_qos_with_profile(String library_name, String profile_name)
    {
        DomainParticipantQos  participant_qos = new DomainParticipantQos();

        check_aliveI();

        if (profile_name == null) {
            profile_name = DDS_DomainParticipant_get_default_profile(get_native_pointer());
            library_name = DDS_DomainParticipant_get_default_profile_library(get_native_pointer());
        }
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
            return;
        }

        if (library_name == null) {
            library_name = DDS_DomainParticipant_get_default_library(get_native_pointer());
            if (library_name == null) {
                Utilities.rethrow(NULL_LIBRARY);
                return;
            }
        }

        DomainParticipantFactory.get_instance().get_participant_qos_from_profile(participant_qos, library_name, profile_name);
        // The resolved profile is applied through set_qos, so a profile whose thread priorities
        // differ from the cached ones is rejected with IMMUTABLE_QOS.
        set_qos(participant_qos);
        participant_qos = null;
    }

    public String get_default_library()
    {
        String default_library;
        check_aliveI();
        // Whatever native reports is returned. A null means no default library is set, which the
        // *_with_profile methods treat as an error.
        default_library = DDS_DomainParticipant_get_default_library(get_native_pointer());
        return default_library; 
    }

    public void set_default_library(String library_name) 
    {
        int retCode;
        check_aliveI();
        // The library name is passed to native without a null check, and the return code alone
        // decides success.
        retCode = DDS_DomainParticipant_set_default_library(get_native_pointer(), library_name);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public String get_default_profile()
    {
        String default_profile;
        check_aliveI();
        default_profile = DDS_DomainParticipant_get_default_profile(get_native_pointer());
        return default_profile; 
    }
    
    public void set_default_profile(String library_name, String profile_name) 
    {
        int retCode;
        check_aliveI();
        // Library and profile are passed as given, without a null check in Java, and native
        // decides whether the pair is acceptable.
        retCode = DDS_DomainParticipant_set_default_profile(
            get_native_pointer(), library_name, profile_name);
        RETCODE_ERROR.check_return_codeI(retCode);        
    }

    public String get_default_profile_library()
    {
        String default_profile_library;
        check_aliveI();
        // This is the library of the default profile, which can differ from get_default_library.
        // The *_with_profile methods use it only when no profile name is given.
        default_profile_library = DDS_DomainParticipant_get_default_profile_library(get_native_pointer());
        return default_profile_library; 
    }
    
    public void add_peer(String peer_desc_string) {
    	check_aliveI();
    	// The description string is forwarded unchanged, and only its nullness is checked in Java.
    	check_for_null_argumentI(peer_desc_string);
    	long self = get_native_pointer();
    	int retCode = DDS_DomainParticipant_add_peer(self, peer_desc_string);
    	RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void remove_peer(String peer_desc_string) {
    	check_aliveI();
    	check_for_null_argumentI(peer_desc_string);
    	long self = get_native_pointer();
    	int retCode = DDS_DomainParticipant_remove_peer(self, peer_desc_string);
    	RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void get_dns_tracker_polling_period(Duration_t polling_period) {
        // Here the null argument is checked before liveness, the reverse of most methods. The
        // period comes back through the participant's duration scratchpad.
        check_for_null_argumentI(polling_period);
        check_aliveI();

        long self = get_native_pointer();
        long nativePeriodScratchpad = get_scratchpad_durationI(self);
        
        int retCode = DDS_DomainParticipant_get_dns_tracker_polling_period(
            self, nativePeriodScratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);

        polling_period.pull_from_nativeI(nativePeriodScratchpad);
    }

    public void set_dns_tracker_polling_period(Duration_t polling_period) {
        check_for_null_argumentI(polling_period);
        check_aliveI();

        long self = get_native_pointer();
        long nativePeriodScratchpad = get_scratchpad_durationI(this.get_native_pointer());
        // The caller's duration is copied into the scratchpad before the native setter reads it,
        // and the setter is given the scratchpad's address, not the Java object.
        polling_period.push_to_nativeI(nativePeriodScratchpad);

        int retCode = DDS_DomainParticipant_set_dns_tracker_polling_period(
            self, nativePeriodScratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /*
     * -- Listeners -----------------------------------------------------------
     */
    
    public DomainParticipantListener get_listener() {
        // The stored listener is cast back to the participant listener type. set_listener is the
        // only setter shown here, and it accepts only that type.
        return (DomainParticipantListener)this.get_untyped_listenerI();
    }
    
    public void set_listener(DomainParticipantListener listener, int mask) {
        set_untyped_listenerI(listener, mask);
    }
    
    /*
     * -- Other OperationS ----------------------------------------------------
     */
    
    public Subscriber get_builtin_subscriber() {
        // A deleted participant yields null rather than an exception.
        if (!this.is_alive()) {
            return null; // maybe an exception instead?
        }

        Subscriber javaBuiltin = null;
        // The participant lock covers the native call and the use of the shared _needsEnableOut
        // array, which native writes to report whether the returned entity still has to be
        // enabled. Without the lock, another thread reusing the array between the write and the
        // read could change the answer.
        this.lock();
        try {
          long nativeBuiltin = DDS_DomainParticipant_get_builtin_subscriberI(
                  this.get_native_pointer(), this._needsEnableOut, true);
          if (nativeBuiltin != 0L) {
              // An existing Java wrapper is reused. Only a native subscriber that has never been
              // wrapped gets a new object from the subscriber mixin, with no listener and mask 0.
              javaBuiltin = (com.lornevex.dds.subscription.Subscriber)
                      SubscriberImpl.get_subscriberI(nativeBuiltin);
              if (javaBuiltin == null) {
                  // builtin is not in the table
                  javaBuiltin = (com.lornevex.dds.subscription.Subscriber)_subscriberFactory.wrap_with_java_entity(
                          nativeBuiltin, null, 0, null);
                  // Enabling happens only when native asks for it. A wrapper that already existed
                  // is not enabled again here.
                  if (this._needsEnableOut[0]) {
                      javaBuiltin.enable();
                  }
              }
          }
        } finally {
            this.unlock();
        }
        return javaBuiltin;
    }
    
    public FlowController lookup_flowcontroller(String name) {
        final String METHOD_NAME = "lookup_flowcontroller";
        check_aliveI();

        final long nativeFactory = this.get_native_pointer();
        // A native controller found by name may have no Java wrapper yet. It is then wrapped and
        // recorded on this first lookup, so later lookups return that same object.
        final long nativeProduct =
                DDS_DomainParticipant_lookup_flowcontrollerI(nativeFactory, name);
        if (nativeProduct == 0L) {
            return null;
        }

        FlowControllerImpl javaProduct = (FlowControllerImpl)
                get_native_to_java_flowcontroller_pointerI(nativeFactory, nativeProduct);
        if (javaProduct == null) {
            try {
                javaProduct = new FlowControllerImpl(nativeProduct);
                final int retCode = initialize_native_to_java_flowcontroller_pointerI(
                        nativeFactory, nativeProduct, javaProduct);
                RETCODE_ERROR.check_return_codeI(retCode);
            } catch (Throwable ex) {
                // free just-allocated native stuff
                try {
                    // On failure the same cleanup as in create_flowcontroller runs, including
                    // deleting the native controller that was found, before the exception is
                    // rethrown by category.
                    DDS_DomainParticipant_delete_flowcontrollerI(nativeFactory, nativeProduct);
                } catch (Throwable e) {
                    ModuleLogger.DDS.log(2,
                                         this.getClass(), METHOD_NAME,
                                         "!delete partially created flow controller");
                    ModuleLogger.DDS.logStackTrace(this.getClass(), METHOD_NAME, ex);
                }
                try {
                    throw ex;
                } catch (RuntimeException rex) {
                    throw rex;
                } catch (OutOfMemoryError ome) {
                    Utilities.rethrow(OUT_OF_MEMORY);
                } catch (Error err) {
                    throw err;
                } catch (Throwable other) {
                    throw new IllegalArgumentException(
                            "Checked exception when expecting unchecked (" +
                            other.getMessage() + ")");
                }
            }
        }

        return javaProduct;
    }
    
    public com.lornevex.dds.topic.Topic find_topic(String topic_name, Duration_t timeout) {
        // A deleted participant, a null timeout or a null name yields null rather than an
        // exception.
        if ((!this.is_alive()) || (timeout==null) || (topic_name==null)) {
            return null; // maybe an exception instead?
        }
        long nativeTopic =0L;
        {
            // The timeout is copied into the participant's duration scratchpad, and the native
            // lookup receives the scratchpad address as its timeout argument.
            long nativeTimeoutScratchpad = get_scratchpad_durationI(this.get_native_pointer());
            timeout.push_to_nativeI(nativeTimeoutScratchpad);
            nativeTopic = DDS_DomainParticipant_find_topic(this.get_native_pointer(),
                    topic_name, nativeTimeoutScratchpad);
        }
        // Only an already registered Java wrapper is returned. A native topic that was never
        // wrapped yields null here, unlike lookup_topicdescription.
        com.lornevex.dds.topic.Topic javaTopic = (nativeTopic==0L)? null
                : (com.lornevex.dds.topic.Topic)TopicImpl.get_topicI(nativeTopic);
        return javaTopic;
    }
    
    public com.lornevex.dds.topic.TopicDescription lookup_topicdescription(String name) {
        if ((!this.is_alive()) || (name==null)) {
            return null; // maybe an exception instead?
        }
        // Passing create=true makes lookup_topicdescriptionI wrap and possibly enable a native
        // topic that has no Java object yet.
        return lookup_topicdescriptionI(name, true);
    }
    
    public void ignore_participant(com.lornevex.dds.infrastructure.InstanceHandle_t handle) {
        check_aliveI();
        check_for_null_argumentI(handle);
        // An instance handle crosses JNI as its value bytes, its length and its validity flag. The
        // same triple is used by the other handle-based methods below.
        final int retCode = DDS_DomainParticipant_ignore_participant(
            this.get_native_pointer(), 
            handle.get_valuesI(), handle.get_lengthI(), handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);        
    }

    public void banish_ignored_participants() {
        check_aliveI();
        final int retCode = DDS_DomainParticipant_banish_ignored_participants(
            this.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public String get_discovered_participant_subject_name(
        com.lornevex.dds.infrastructure.InstanceHandle_t handle) {
        check_aliveI();
        check_for_null_argumentI(handle);
        // Two native calls are made. The first returns a code that is checked, so a failure for
        // this handle is raised as an exception. Only after that is the name itself fetched with
        // the same handle.
        RETCODE_ERROR.check_return_codeI(
            DDS_DomainParticipant_try_get_discovered_participant_subject_name(
                get_native_pointer(),
                handle.get_valuesI(),
                handle.get_lengthI(),
                handle.get_is_validI()));
        return DDS_DomainParticipant_get_discovered_participant_subject_name(
            get_native_pointer(),
            handle.get_valuesI(),
            handle.get_lengthI(),
            handle.get_is_validI());
    }    
    
    public void get_discovered_participants_from_subject_name(
        com.lornevex.dds.infrastructure.InstanceHandleSeq participant_handles,
            String subject_name) {
        check_aliveI();
        check_for_null_argumentI(participant_handles);        

        long self = get_native_pointer();
        // Handles are gathered into the participant's handle scratchpad and copied into the
        // caller's sequence only after the return code passes.
        long scratchpad = get_scratchpad_handlesI(self);
        
        RETCODE_ERROR.check_return_codeI(
            DDS_DomainParticipant_get_discovered_participants_from_subject_name(
                self, scratchpad, subject_name));

        participant_handles.pull_from_nativeI(scratchpad);
    }

    public void ignore_topic(com.lornevex.dds.infrastructure.InstanceHandle_t handle) {
        check_aliveI();
        check_for_null_argumentI(handle);
        final int retCode = DDS_DomainParticipant_ignore_topic(
            this.get_native_pointer(), 
            handle.get_valuesI(), handle.get_lengthI(), handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void ignore_publication(com.lornevex.dds.infrastructure.InstanceHandle_t handle) {
        check_aliveI();
        check_for_null_argumentI(handle);
        final int retCode = DDS_DomainParticipant_ignore_publication(
            this.get_native_pointer(), 
            handle.get_valuesI(), handle.get_lengthI(), handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void ignore_subscription(com.lornevex.dds.infrastructure.InstanceHandle_t handle) {
        check_aliveI();
        check_for_null_argumentI(handle);
        final int retCode = DDS_DomainParticipant_ignore_subscription(
            this.get_native_pointer(), 
            handle.get_valuesI(), handle.get_lengthI(), handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public int get_domain_id() {
        check_aliveI();
        // The domain id is returned directly by native, with no return code to check.
        return DDS_DomainParticipant_get_domain_id(this.get_native_pointer());
    }
    
    public void assert_liveliness() {
        check_aliveI();
        final long nativeSelf = this.get_native_pointer();
        final int retCode = DDS_DomainParticipant_assert_liveliness(nativeSelf);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void delete_contained_entities() {
        check_aliveI();
        // Removing the children happens entirely in native, and this method changes no Java state
        // itself.
        final int retCode = DDS_DomainParticipant_delete_contained_entities(
                this.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void get_current_time(Time_t current_time)    {
            check_aliveI();
            check_for_null_argumentI(current_time);
       
            // The time is read into the participant's time scratchpad and copied to the caller
            // only after the return code passes.
            long nativeTimeScratchpad = get_scratchpad_timeI(this.get_native_pointer());
            
            int retCode = DDS_DomainParticipant_get_current_time(
                this.get_native_pointer(), 
                nativeTimeScratchpad);
            RETCODE_ERROR.check_return_codeI(retCode);

            current_time.pull_from_nativeI(nativeTimeScratchpad);
        }
    
    public void get_discovered_participants(
        com.lornevex.dds.infrastructure.InstanceHandleSeq participant_handles)    {
        check_aliveI();
        check_for_null_argumentI(participant_handles);

        long self = get_native_pointer();
        long scratchpad = get_scratchpad_handlesI(self);
        
        int retCode = DDS_DomainParticipant_get_discovered_participants(
            self, scratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);

        // If the return-code check raises, the caller's sequence keeps its previous contents.
        participant_handles.pull_from_nativeI(scratchpad);
    }

     
    public void get_discovered_participant_data(
        ParticipantBuiltinTopicData participant_data,
        com.lornevex.dds.infrastructure.InstanceHandle_t participant_handle)    {
        check_aliveI();
        check_for_null_argumentI(participant_data);
        check_for_null_argumentI(participant_handle);

        long self = get_native_pointer();
        long nativeData = get_scratchpad_participant_dataI(self);

         
        int retCode = DDS_DomainParticipant_get_discovered_participant_data(
            self, 
            nativeData,
            participant_handle.get_valuesI(), participant_handle.get_lengthI(), participant_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);

        participant_data.pull_from_nativeI(nativeData);
        // After the data is copied into Java, the native struct is finalized so whatever the
        // native getter placed inside it does not stay in the scratchpad.
        DDS_ParticipantBuiltinTopicData_finalize(nativeData);
    }
        
    public void get_discovered_topics(
        com.lornevex.dds.infrastructure.InstanceHandleSeq topic_handles)    {
        check_aliveI();
        check_for_null_argumentI(topic_handles);

        long self = get_native_pointer();
        long scratchpad = get_scratchpad_handlesI(self);
        
        int retCode = DDS_DomainParticipant_get_discovered_topics(
        self, scratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);

        topic_handles.pull_from_nativeI(scratchpad);
    }
        
    public void get_discovered_topic_data(
        TopicBuiltinTopicData topic_data,
        com.lornevex.dds.infrastructure.InstanceHandle_t topic_handle)    {
        check_aliveI();
        check_for_null_argumentI(topic_data);
        check_for_null_argumentI(topic_handle);

        long self = get_native_pointer();
        long nativeData = get_scratchpad_topic_dataI(self);
 
        int retCode = DDS_DomainParticipant_get_discovered_topic_data(
            self, nativeData,
            topic_handle.get_valuesI(), topic_handle.get_lengthI(), topic_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);

        // The topic data scratchpad is copied out after the return code passes. No finalize call
        // follows here, unlike in get_discovered_participant_data.
        topic_data.pull_from_nativeI(nativeData);
    }
        
    public boolean contains_entity(
            com.lornevex.dds.infrastructure.InstanceHandle_t a_handle) {
        check_aliveI();
            check_for_null_argumentI(a_handle);
        final long nativeSelf = this.get_native_pointer();
        // The boolean comes straight from native, with no return code, so an unknown handle simply
        // yields false as far as this method can tell.
        return DDS_DomainParticipant_contains_entity(
                nativeSelf, a_handle.get_valuesI(), a_handle.get_lengthI(), a_handle.get_is_validI());
    }
        
    public void register_durable_subscription(
            com.lornevex.dds.infrastructure.EndpointGroup_t group,
            String topic_name) {
            check_aliveI();
            check_for_null_argumentI(group);
            check_for_null_argumentI(topic_name);
        final long nativeSelf = this.get_native_pointer();
        // The endpoint group is passed as its two fields, the role name and the quorum count,
        // together with the topic name.
        int retCode =  DDS_DomainParticipant_register_durable_subscription(
                nativeSelf, group.role_name, group.quorum_count, topic_name);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void delete_durable_subscription(
            com.lornevex.dds.infrastructure.EndpointGroup_t group) {
        check_aliveI();
            check_for_null_argumentI(group);
        final long nativeSelf = this.get_native_pointer();
        // Only the group's role name and quorum count identify the subscription to delete; no
        // topic name is passed.
        final int retCode = DDS_DomainParticipant_delete_durable_subscription(
                nativeSelf, group.role_name, group.quorum_count);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void resume_endpoint_discovery(
            com.lornevex.dds.infrastructure.InstanceHandle_t remote_participant_handle) {
        check_aliveI();
        check_for_null_argumentI(remote_participant_handle);
        final long nativeSelf = this.get_native_pointer();
        int retCode = DDS_DomainParticipant_resume_endpoint_discovery(
                nativeSelf, 
                remote_participant_handle.get_valuesI(),
                remote_participant_handle.get_lengthI(),
                remote_participant_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void register_contentfilter(String filter_name, ContentFilter content_filter)
    {
    	check_aliveI();
    	check_for_null_argumentI(filter_name);
    	check_for_null_argumentI(content_filter);

    	// The Java filter object is passed to native as is, and lookup_contentfilter later
    	// receives a ContentFilter back from native by name.
    	final int retCode = DDS_DomainParticipant_register_contentfilter(
    	    this.get_native_pointer(), filter_name, content_filter);
    	RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void register_type(
            String type_name, TypeSupport type_support, Object registration_data) {
        check_aliveI();
        check_for_null_argumentI(type_name);
        check_for_null_argumentI(type_support);

        // Dynamic type supports register themselves through their own register_type. All other
        // type supports must be TypeSupportImpl instances, and they go through the global
        // registration together with the registration data.
        if (type_support instanceof DynamicDataTypeSupport) {
            ((DynamicDataTypeSupport)type_support).register_type(this, type_name);
        } else {
            TypeSupportImpl.register_type_globalI(
                (TypeSupportImpl)type_support, this, type_name, registration_data);
        }
    }
    
    public void unregister_type(String type_name) {
        check_aliveI();
        check_for_null_argumentI(type_name);

        // The registered type support is found by participant pointer and name so the matching
        // unregister path is chosen. For a name never registered, the null result fails the
        // instanceof test and the global path runs.
        final TypeSupportImpl typeSupport =
                TypeSupportImpl.get_data_typeI(this.get_native_pointer(), type_name);
        if (typeSupport instanceof DynamicDataTypeSupport) {
            ((DynamicDataTypeSupport)typeSupport).unregister_type(this, type_name);
        } else {
            TypeSupportImpl.unregister_type_globalI(this, type_name);
        }
    }


        
    public TypeCode get_typecode(String type_name) {
        final long nativeTypeCode = DDS_DomainParticipant_get_typecode(
            this.get_native_pointer(), type_name);
        // A native result of 0 maps to null. Otherwise the shared type code factory builds a Java
        // TypeCode from the native one.
        if (nativeTypeCode != 0L) {
            return TypeCodeFactory
                .TheTypeCodeFactory
                    .create_tc_from_native(nativeTypeCode);            
        } else {
            return null;
        }
    }

	@Override
	public void take_discovery_snapshot() {
		// The null file name is passed to the two-argument native overload, because null matches
		// its String parameter.
		int retCode = DDS_DomainParticipant_take_discovery_snapshot(this.get_native_pointer(),null);
        RETCODE_ERROR.check_return_codeI(retCode);		
	}

	@Override
	public void take_discovery_snapshot(String file_name){
		int retCode = DDS_DomainParticipant_take_discovery_snapshot(this.get_native_pointer(),file_name);
        RETCODE_ERROR.check_return_codeI(retCode);
	}
	
	public ContentFilter lookup_contentfilter(String filter_name)
	{
	    check_aliveI();
	    check_for_null_argumentI(filter_name);

	    // The filter object comes back from native by name, and it is returned without any check
	    // or wrapping.
	    ContentFilter filter = 
	        DDS_DomainParticipant_lookup_contentfilter(this.get_native_pointer(), filter_name);

	    return filter;
	}

	public void unregister_contentfilter(String filter_name)
	{
	    check_aliveI();
	    check_for_null_argumentI(filter_name);

	    final int retCode =  DDS_DomainParticipant_unregister_contentfilter(
	        this.get_native_pointer(), filter_name);
	    RETCODE_ERROR.check_return_codeI(retCode);
	}
    
    /*
     * -- Implementation of DDSEntity methods ---------------------------------
     */
    @Override
    public void before_delete_native() {
        // The native participant is disabled first, and only if the return-code check passes are
        // the Java entity objects cleaned up.
        final int retCode = DDS_DomainParticipant_disableI(this.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
        
        this.cleanup_entity_objects();
    }
    
    @Override
    public void after_delete_native() {
        // forget native pointer
        this.clear_native_pointer();
        
        // after forgetting native pointer, make sure all Java objects are cleaned up,
        // which may not necessarily have happened for this entity at this point (e.g.
        // implicit publisher, subscriber)
        synchronized (_dynamicDataTypeSupportLock) {
            // Dropping these references lets the garbage collector reclaim dynamic type supports
            // once the participant is gone. Setting the list to null makes a later
            // forget_type_support do nothing.
            if (_dynamicDataTypeSupportsToPreventGC != null) {
                _dynamicDataTypeSupportsToPreventGC.clear();
                _dynamicDataTypeSupportsToPreventGC = null;
            }
        }
        // Each mixin releases its own per-participant state after the native pointer is cleared.
        _topicFactory.cleanup();
        _publisherFactory.cleanup();
        _subscriberFactory.cleanup();
        _dataWriterQos.cleanup();
        _dataReaderQos.cleanup();
    }
    
    /*
     * -- Miscellaneous java-specific methods ---------------------------------
     */
    
    public void remember_type_support(DynamicDataTypeSupport typeSupport) {
        synchronized (_dynamicDataTypeSupportLock) {
            if (_dynamicDataTypeSupportsToPreventGC == null) {
                // The list is created lazily. A support remembered twice is stored twice, and
                // forget_type_support removes one entry per call.
                _dynamicDataTypeSupportsToPreventGC = new ArrayList<DynamicDataTypeSupport>();
            }
            _dynamicDataTypeSupportsToPreventGC.add(typeSupport);
        }
    }
    
    public void forget_type_support(DynamicDataTypeSupport typeSupport) {
        synchronized (_dynamicDataTypeSupportLock) {
            // A call before any remember_type_support, or after after_delete_native has set the
            // list to null, does nothing.
            if (_dynamicDataTypeSupportsToPreventGC != null) {
                _dynamicDataTypeSupportsToPreventGC.remove(typeSupport);
            }
        }
    }

    /*
     * -- Implicit publisher and subscriber -----------------------------------
     */

    public Publisher get_implicit_publisher() {
        if (!this.is_alive()) {
            return null;
        }

        Publisher javaImplicit = null;
        this.lock();
        try {
            // create=true asks native to make the implicit publisher if none exists.
            // _needsEnableOut reports whether that publisher still needs enabling.
            long nativeImplicit = DDS_DomainParticipant_get_implicit_publisherI(
                    this.get_native_pointer(), this._needsEnableOut, true);
            if (nativeImplicit != 0L) {
                // The static registry returns the Java wrapper recorded for this native pointer.
                // Null means the implicit publisher has never been wrapped, so it is wrapped once
                // here with no listener.
                javaImplicit = (Publisher)PublisherImpl.get_publisherI(nativeImplicit);
                if (javaImplicit == null) {
                    // implicit publisher is not in the table yet
                    javaImplicit = (Publisher)_publisherFactory.wrap_with_java_entity(
                            nativeImplicit, null, 0, null);
                    if (this._needsEnableOut[0]) {
                        javaImplicit.enable();
                    }
                }
            }
        } catch (RETCODE_ERROR e) {
            // A return-code error is logged and turned into null, so callers such as
            // create_datawriter return null instead of propagating it.
            ModuleLogger.DDS.logStackTrace(DomainParticipantImpl.class, "get_implicit_publisher", e);
            return null;
        } finally {
            this.unlock();
        }
        return javaImplicit;
    }

    public Subscriber get_implicit_subscriber() {
        if (!this.is_alive()) {
            return null;
        }

        Subscriber javaImplicit = null;
        this.lock();
        try {
            long nativeImplicit = DDS_DomainParticipant_get_implicit_subscriberI(
                    this.get_native_pointer(), this._needsEnableOut, true);
            // The same lookup-or-wrap steps as for the implicit publisher are used, with the
            // subscriber mixin and registry.
            if (nativeImplicit != 0L) {
                javaImplicit = (Subscriber)SubscriberImpl.get_subscriberI(nativeImplicit);
                if (javaImplicit == null) {
                    // implicit subscriber is not in the table yet
                    javaImplicit = (Subscriber)_subscriberFactory.wrap_with_java_entity(
                            nativeImplicit, null, 0, null);
                    if (this._needsEnableOut[0]) {
                        javaImplicit.enable();
                    }
                }
            }
        } catch (RETCODE_ERROR e) {
            ModuleLogger.DDS.logStackTrace(DomainParticipantImpl.class, "get_implicit_subscriber", e);
            return null;
        } finally {
            this.unlock();
        }
        return javaImplicit;
    }

    public Topic check_create_and_enable_topic_if_no_existI(String topic_name, String type_name) {
        check_for_null_argumentI(topic_name);
        check_for_null_argumentI(type_name);
        if (!this.is_alive()) {
            return null;
        }

        Topic javaTopic = null;
        // isNewlyCreated is local to this call, unlike the shared _needsEnableOut array, which is
        // read only while the participant lock is held.
        boolean[] isNewlyCreated = new boolean[1];
        this.lock();
        try {
            long nativeTopic = 0L;
            nativeTopic = DDS_DomainParticipant_check_and_create_topic_if_no_existI(
                    this.get_native_pointer(), isNewlyCreated, this._needsEnableOut,
                    topic_name, type_name);
            if (nativeTopic != 0L) {
                // A newly created native topic cannot have a wrapper yet, so it is wrapped, and
                // enabled if native asks. An existing topic's wrapper is looked up instead and may
                // be null if it was never wrapped.
                if (isNewlyCreated[0]) {
                    // a new native topic needs a new Java wrapper
                    javaTopic = (Topic)_topicFactory.wrap_with_java_entity(
                            nativeTopic, null, 0, null);
                    if (this._needsEnableOut[0]) {
                        javaTopic.enable();
                    }
                } else {
                    javaTopic = (Topic)TopicImpl.get_topicI(nativeTopic);
                }
            }
        } finally {
            this.unlock();
        }
        return javaTopic;
    }

    /*
     * -- Lookup by name -------------------------------------------------------
     */

    public Publisher lookup_publisher_by_name(String publisher_name) {
        // A native match is mapped to its registered Java wrapper. Both a 0 result and a match
        // that was never wrapped give null.
        final long nativePublisher = DDS_DomainParticipant_lookup_publisher_by_name(
                this.get_native_pointer(), publisher_name);
        if (nativePublisher != 0L) {
            return (Publisher)PublisherImpl.get_publisherI(nativePublisher);
        }
        return null;
    }

    public Subscriber lookup_subscriber_by_name(String subscriber_name) {
        final long nativeSubscriber = DDS_DomainParticipant_lookup_subscriber_by_name(
                this.get_native_pointer(), subscriber_name);
        if (nativeSubscriber != 0L) {
            return (Subscriber)SubscriberImpl.get_subscriberI(nativeSubscriber);
        }
        return null;
    }

    public DataWriter lookup_datawriter_by_name(String datawriter_full_name) {
        // The name is passed to native exactly as given, and the result is mapped through the
        // writer registry the same way the publisher lookup works.
        final long nativeWriter = DDS_DomainParticipant_lookup_datawriter_by_name(
                this.get_native_pointer(), datawriter_full_name);
        if (nativeWriter != 0L) {
            return (DataWriter)DataWriterImpl.get_datawriterI(nativeWriter);
        }
        return null;
    }

    public DataReader lookup_datareader_by_name(String datareader_full_name) {
        // A reader found natively but never wrapped in Java yields null, just as when no reader
        // matches.
        final long nativeReader = DDS_DomainParticipant_lookup_datareader_by_name(
                this.get_native_pointer(), datareader_full_name);
        if (nativeReader != 0L) {
            return (DataReader)DataReaderImpl.get_datareaderI(nativeReader);
        }
        return null;
    }

    public void get_participant_protocol_status(DomainParticipantProtocolStatus status) {
        // The status is read into a participant-specific protocol status scratchpad and copied
        // into the caller's object after the return code passes.
        long self = get_native_pointer();
        long nativeStatus = get_scratchpad_domain_participant_protocol_status(self);

        int retCode = DDS_DomainParticipant_get_participant_protocol_status(self, nativeStatus);
        RETCODE_ERROR.check_return_codeI(retCode);

        status.pull_from_nativeI(nativeStatus);
    }
      
    /*
     * -- Internal/package access and other items -----------------------------
     */
    
    protected DomainParticipantImpl(
            long native_participant, DomainParticipantListener listener, int mask) {
        // The listener is wrapped together with the native pointer before the superclass stores
        // it. The participant QoS mixin is installed before any type registration runs.
        super(native_participant,
              new DomainParticipantListenerImpl(listener, mask, native_participant));
        this.initializeQosMixin(new DomainParticipantQosMixin());
        
        // register builtin type supports
        ParticipantBuiltinTopicDataTypeSupport.register_type(
                this, ParticipantBuiltinTopicDataTypeSupport.get_type_name());
        // Five builtin type supports are registered with this participant at construction, each
        // under the type name its own type support reports.
        TopicBuiltinTopicDataTypeSupport.register_type(
                this, TopicBuiltinTopicDataTypeSupport.get_type_name());
        PublicationBuiltinTopicDataTypeSupport.register_type(
                this, PublicationBuiltinTopicDataTypeSupport.get_type_name());
        SubscriptionBuiltinTopicDataTypeSupport.register_type(
                this, SubscriptionBuiltinTopicDataTypeSupport.get_type_name());
        ServiceRequestTypeSupport.register_type(
        		this, ServiceRequestTypeSupport.get_type_name());  
    }
    
    protected void cache_qos(DomainParticipantQos qos) {
        // These three values become the reference that get_qos reports and that set_qos compares
        // against.
        _cachedEventThreadPriority = qos.event.thread.priority;
        _cachedReceiverPoolThreadPriority = qos.receiver_pool.thread.priority;
        _cachedDatabaseThreadPriority = qos.database.thread.priority;
    }
    
    /*
     * -- Internal methods to handle methods that need the internal lock,
     * which may or may not need to actually create the Java object
     */
    
    private TopicDescription lookup_topicdescriptionI(String name, boolean create) {
        // The early return inside the try still passes through the finally block, so the lock is
        // released on every path.
        TopicDescription javaTopicDesc = null;
        this.lock();
        try {
            long nativeTopicDesc = DDS_DomainParticipant_lookup_topicdescriptionI(
                    this.get_native_pointer(), this._needsEnableOut, create, name);
            if (nativeTopicDesc == 0L) {
                return null;
            }
            
            // try to look up Java object
            javaTopicDesc = (TopicDescription)TopicDescriptionImpl.get_topicdescriptionI(
                nativeTopicDesc);

            // create the Java object if requested
            if ((javaTopicDesc == null) && create) {
                // create the Java object for the topic
                final long nativeTopic = TopicImpl.DDS_Topic_narrow(nativeTopicDesc);
                // The native description is narrowed to a topic before wrapping, so the wrapper is
                // created by the topic factory. If native asked for enabling, the new topic is
                // enabled while the lock is still held.
                javaTopicDesc = (TopicDescription)_topicFactory.wrap_with_java_entity(
                        nativeTopic, null, 0, null);
                if (this._needsEnableOut[0]) {
                    ((com.lornevex.dds.topic.Topic)javaTopicDesc).enable();
                }
            }
        } finally {
            this.unlock();
        }
        
        return javaTopicDesc;
    }
    
    /**
     * Binds the generic factory steps to publisher natives. The entity is created disabled,
     * wrapped in a PublisherImpl, recorded through initialize_native_to_java_publisher_pointer and
     * destroyed with DDS_DomainParticipant_delete_publisher. The same mixin also gets and sets the
     * participant's default publisher QoS.
     */
    private final class PublisherFactoryMixin extends NativeFactoryMixin {
        public PublisherFactoryMixin() {
            super(DomainParticipantImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return get_scratchpad_publisher_qosI(entity);
        }

        @Override
        protected Entity wrap_with_java_entity(long native_product,
                                               Listener listener, int mask,
                                               Object[] other_args) {
            // Delegates unchanged to the base class. The outer class calls it to wrap native
            // publishers that were not created through create_entityI, such as the implicit one.
            return super.wrap_with_java_entity(native_product, listener, mask, other_args);
        }

        @Override
        protected long create_native_entity(long factory, long qos,
                                            boolean use_default_qos,
                                            long listener, int mask,
                                            boolean[] needs_enable_out, Object[] other_args) {
            // Native creates the publisher disabled and reports through needs_enable_out whether
            // it must be enabled afterwards.
            return DDS_DomainParticipant_create_publisher_disabledI(factory, needs_enable_out,
                    qos, use_default_qos, listener, mask);
        }

        @Override
        protected Entity create_java_entity(long native_product,
                                            Listener listener, int mask,
                                            Object[] other_args) {
            return new PublisherImpl(native_product, (PublisherListener)listener, mask);
        }

        @Override
        protected int initialize_native_to_java_pointer(long native_product,
                                                        Entity java_product) {
            return initialize_native_to_java_publisher_pointer(DomainParticipantImpl.this.get_native_pointer(),
                    native_product, java_product);
        }

        @Override
        protected int destroy_native_entity(long factory, long product) {
            return DDS_DomainParticipant_delete_publisher(factory, product);
        }

        @Override
        protected int get_native_structI(long entity, long qos, Object other_arg) {
            // The extra argument is ignored, because publisher defaults are read without a topic
            // name.
            return DDS_DomainParticipant_get_default_publisher_qos(entity, qos);
        }

        @Override
        protected int set_native_structI(long entity, long qos, boolean use_default,
                                         boolean use_profile,
                                         Object[] other_args) {
            // use_profile and other_args are ignored. Profile names for publishers are resolved in
            // Java before this method is reached.
            return DDS_DomainParticipant_set_default_publisher_qos(entity, qos, use_default);
        }
    }
    
    /**
     * Reads and writes the participant's default DataReader QoS. It has no create or delete steps,
     * only the struct exchange with native.
     */
    private final class DataReaderQosMixin extends NativeStructMixin {
        public DataReaderQosMixin() {
            super(DomainParticipantImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return get_scratchpad_datareader_qosI(entity);
        }

        @Override
        protected int get_native_structI(long entity,
                                         long native_scratchpad,
                                         Object other_arg) {
            // The topic name may be null, as get_default_datareader_qos passes it, and it is
            // forwarded to native unchanged.
            final String topic_name = (String)other_arg;
            return DDS_DomainParticipant_get_default_datareader_qos_w_topic_name(
                    entity, native_scratchpad, topic_name);
        }

        @Override
        protected int set_native_structI(long entity, long qos,
                                         boolean use_default, boolean use_profile,
                                         Object[] other_args) {
            // The two branches expect different arrays. The profile branch needs the library and
            // profile names at indexes 0 and 1. The other branch needs the plugin data at index 0,
            // which set_default_datareader_qos supplies through _serializeOption.
            if (use_profile) {
                check_for_array_minimum_length(other_args, 2);
                return DDS_DomainParticipant_set_default_datareader_qos_with_profile(
                        entity, (String)other_args[0],
                        (String)other_args[1]);
            } else {
                check_for_array_minimum_length(
                        other_args, 1);
                return DDS_DomainParticipant_set_default_datareader_qos(
                        entity, qos, use_default, other_args[0]);
            }
        }
    }
    
    /**
     * The writer counterpart of DataReaderQosMixin, with the same argument layout for the profile
     * and plugin-data branches.
     */
    private final class DataWriterQosMixin extends NativeStructMixin {
        public DataWriterQosMixin() {
            super(DomainParticipantImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return get_scratchpad_datawriter_qosI(entity);
        }

        @Override
        protected int get_native_structI(long entity,
                                         long native_scratchpad,
                                         Object other_arg) {
            final String topic_name = (String)other_arg;
            return DDS_DomainParticipant_get_default_datawriter_qos_w_topic_name(
                    entity, native_scratchpad, topic_name);
        }

        @Override
        protected int set_native_structI(long entity, long qos,
                                         boolean use_default, boolean use_profile,
                                         Object[] other_args) {
            // A profile call needs two string entries, and an explicit or default call needs the
            // plugin-data slot. Each length is checked before native is called.
            if (use_profile) {
                check_for_array_minimum_length(other_args, 2);
                return DDS_DomainParticipant_set_default_datawriter_qos_with_profile(
                        entity, (String)other_args[0],
                        (String)other_args[1]);
            } else {
                check_for_array_minimum_length(other_args, 1);
                return DDS_DomainParticipant_set_default_datawriter_qos(
                        entity, qos, use_default, other_args[0]);
            }

        }
    }
    
    /**
     * Binds the factory steps to subscriber natives, in the same order as PublisherFactoryMixin,
     * wrapping each new native subscriber in a SubscriberImpl.
     */
    private final class SubscriberFactoryMixin extends NativeFactoryMixin {
        public SubscriberFactoryMixin() {
            super(DomainParticipantImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return get_scratchpad_subscriber_qosI(entity);
        }

        @Override
        protected Entity wrap_with_java_entity(long native_product,
                                               Listener listener, int mask,
                                               Object[] other_args) {
            return super.wrap_with_java_entity(native_product, listener, mask, other_args);
        }

        @Override
        protected long create_native_entity(long factory, long qos,
                                            boolean use_default_qos,
                                            long listener, int mask,
                                            boolean[] needs_enable_out, Object[] other_args) {
            return DDS_DomainParticipant_create_subscriber_disabledI(factory, needs_enable_out,
                    qos, use_default_qos, listener, mask);
        }

        @Override
        protected Entity create_java_entity(long native_product,
                                            Listener listener, int mask,
                                            Object[] other_args) {
            return new SubscriberImpl(native_product, (SubscriberListener)listener, mask);
        }

        @Override
        protected int initialize_native_to_java_pointer(long native_product,
                                                        Entity java_product) {
            return initialize_native_to_java_subscriber_pointer(DomainParticipantImpl.this.get_native_pointer(),
                    native_product, java_product);
        }

        @Override
        protected int destroy_native_entity(long factory, long product) {
            return DDS_DomainParticipant_delete_subscriber(factory, product);
        }

        @Override
        protected int get_native_structI(long entity, long native_qos, Object other_arg) {
            return DDS_DomainParticipant_get_default_subscriber_qos(entity, native_qos);
        }

        @Override
        protected int set_native_structI(long entity, long qos, boolean use_default,
                                         boolean use_profile, Object[] other_args) {
            // use_profile and other_args are ignored here as well, since subscriber profiles are
            // resolved in Java before this method is called.
            return DDS_DomainParticipant_set_default_subscriber_qos(
                entity, qos, use_default);
        }
    }
    
    /**
     * Binds the factory steps to topic natives. Unlike the publisher and subscriber mixins,
     * creation needs the topic and type names, and the default QoS setter has a profile branch.
     */
    private final class TopicFactoryMixin extends NativeFactoryMixin {
        public TopicFactoryMixin() {
            super(DomainParticipantImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return get_scratchpad_topic_qosI(entity);
        }

        @Override
        protected Entity wrap_with_java_entity(long native_product,
                                               Listener listener, int mask,
                                               Object[] other_args) {
            return super.wrap_with_java_entity(native_product, listener, mask, other_args);
        }

        @Override
        protected long create_native_entity(long factory, long qos,
                                            boolean use_default_qos,
                                            long listener, int mask,
                                            boolean[] needs_enable_out, Object[] other_args) {
            // create_topic always supplies [topic_name, type_name]; the length is checked before
            // the casts.
            check_for_array_minimum_length(other_args, 2);
            String topicName = (String)other_args[0];
            String typeName = (String)other_args[1];
            return DDS_DomainParticipant_create_topic_disabledI(factory, needs_enable_out,
                    topicName, typeName, qos, use_default_qos, listener, mask);
        }

        @Override
        protected Entity create_java_entity(long native_product,
                                            Listener listener, int mask,
                                            Object[] other_args) {
            return new TopicImpl(native_product, (TopicListener)listener, mask);
        }

        @Override
        protected int initialize_native_to_java_pointer(long native_product,
                                                        Entity java_product) {
            return initialize_native_to_java_topic_pointer(DomainParticipantImpl.this.get_native_pointer(),
                    native_product, java_product);
        }

        @Override
        protected int destroy_native_entity(long factory, long product) {
            return DDS_DomainParticipant_delete_topic(factory, product);
        }

        @Override
        protected int get_native_structI(long entity, long qos, Object other_arg) {
            final String topic_name = (String)other_arg;
            // The topic name comes from get_default_topic_qos_w_topic_name, or is null for
            // get_default_topic_qos.
            return DDS_DomainParticipant_get_default_topic_qos_w_topic_name(entity, qos, topic_name);
        }

        @Override
        protected int set_native_structI(long entity, long qos, boolean use_default,
                                         boolean use_profile, Object[] other_args) {
            if (use_profile) {
                check_for_array_minimum_length(other_args, 2);
                return DDS_DomainParticipant_set_default_topic_qos_with_profile(entity, (String)other_args[0],
                        (String)other_args[1]);
            } else {
                // The non-profile branch never reads other_args, which is why
                // set_default_topic_qos can pass null.
                return DDS_DomainParticipant_set_default_topic_qos(entity, qos, use_default);
            }
        }
    }
    
    /**
     * Exchanges the participant's own QoS with native. It reads the current QoS rather than a
     * factory default, and it writes with the plugin data that set_qos supplies.
     */
    private final class DomainParticipantQosMixin extends NativeStructMixin {
        public DomainParticipantQosMixin() {
            super(DomainParticipantImpl.this);
        }

        protected long get_scratchpadI(long entity) {
            return get_scratchpad_participant_qosI(entity);
        }

        protected int get_native_structI(long entity, long qos, Object other_arg) {
            return DDS_DomainParticipant_get_qos(entity, qos);
        }

        protected int set_native_structI(long entity, long qos, boolean use_default,
                                         boolean use_profile,
                                         Object[] other_args) {
            // set_qos wraps the plugin data in a one-element array, so this check always sees at
            // least one entry from that caller.
            check_for_array_minimum_length(other_args, 1);
            Object pluginData = other_args[0];
            return DDS_DomainParticipant_set_qos(entity, qos, use_default, pluginData);
        }
    }
    
    /**
     * Each static accessor returns the address of a native transport property holder for the given
     * participant, one per transport kind named.
     */
    public static native long get_transport_property_holder_udpv4I(long native_participant);
    public static native long get_transport_property_holder_udpv4_wanI(long native_participant);
    public static native long get_transport_property_holder_udpv6I(long native_participant);
    public static native long get_transport_property_holder_shmemI(long native_participant);
    
    /*
     * -- Flow controller
     */

    private static native long get_scratchpad_flowcontroller_propertyI(long nativeFactory);

    /**
     * Records a Java wrapper for a native flow controller.
     * get_native_to_java_flowcontroller_pointerI reads it back for lookup_flowcontroller.
     */
    private static native int initialize_native_to_java_flowcontroller_pointerI(
            long nativeFactory, long nativeProduct, Object javaProduct);

    private static native Object get_native_to_java_flowcontroller_pointerI(
            long nativeFactory, long nativeProduct);

    private static native int DDS_DomainParticipant_get_default_flowcontroller_propertyI(
            long nativeFactory,
            final long nativeProperty);

    private static native int DDS_DomainParticipant_set_default_flowcontroller_propertyI(
            long nativeFactory,
            final long nativeProperty,
            final boolean useDefault);

    private static native long DDS_DomainParticipant_create_flowcontrollerI(
            final long nativeFactory,
            final String name,
            final long nativeProperty,
            final boolean useDefault);

    private static native int DDS_DomainParticipant_delete_flowcontrollerI(
            long nativeFactory,
            long nativeProduct);

    private static native long DDS_DomainParticipant_lookup_flowcontrollerI(
            long nativeFactory,
            String name);
    
    /*
     * -- Topics --------------------------------------------------------------
     */

    private static native long DDS_DomainParticipant_create_topic_disabledI(
            long factory, boolean[] needs_enable_out, String topicName,
            String typeName, long qos, boolean use_default_qos, long listener,
            int mask);
    
    /**
     * Returns a return code rather than throwing. The topic mixin's destroy_native_entity passes
     * it back to its caller.
     */
    private static native int DDS_DomainParticipant_delete_topic(
            long factory, long product);
    
    private static native int initialize_native_to_java_topic_pointer(
            long factory, long nativeProduct, Object javaProduct);
    
    private static native int DDS_DomainParticipant_get_default_topic_qos_w_topic_name(
            long entity, long qos, String topic_name);
    private static native int DDS_DomainParticipant_set_default_topic_qos(
            long entity, long qos, boolean use_default);
    
    private static native int DDS_DomainParticipant_set_default_topic_qos_with_profile(
            long entity, String library_name, String profile_name);

    private static native long get_scratchpad_topic_qosI(long entity);

    
    /*
     * -- Publishers ----------------------------------------------------------
     */
    
    private static native long DDS_DomainParticipant_create_publisher_disabledI(
            long factory, boolean[] needs_enable_out, long qos,
            boolean use_default_qos, long listener, int mask);

    private static native int DDS_DomainParticipant_delete_publisher(
            long factory, long product);

    /**
     * Records a Java PublisherImpl for a native publisher, and PublisherFactoryMixin calls it
     * after wrapping.
     */
    private static native int initialize_native_to_java_publisher_pointer(
            long factory, long nativeProduct, Object javaProduct);

    private static native int DDS_DomainParticipant_get_default_publisher_qos(
            long entity, long qos);
    
    private static native int DDS_DomainParticipant_set_default_publisher_qos(
            long entity, long qos, boolean use_default);

    private static native long get_scratchpad_publisher_qosI(long entity);
    
    /*
     * -- Subscribers ---------------------------------------------------------
     */

    private static native long DDS_DomainParticipant_create_subscriber_disabledI(
            long factory, boolean[] needs_enable_out, long qos,
            boolean use_default_qos, long listener, int mask);
    
    private static native int DDS_DomainParticipant_delete_subscriber(
            long factory, long product);

    private static native int initialize_native_to_java_subscriber_pointer(
            long factory, long nativeProduct, Object javaProduct);
    
    private static native int DDS_DomainParticipant_get_default_subscriber_qos(
            long entity, long native_qos);
    
    private static native int DDS_DomainParticipant_set_default_subscriber_qos(
            long entity, long qos, boolean use_default);
    
    private static native long get_scratchpad_subscriber_qosI(long entity);
    
    /*
     * -- Data Writers --------------------------------------------------------
     */
    
    private static native int DDS_DomainParticipant_get_default_datawriter_qos_w_topic_name(
        long entity, long native_scratchpad, String topic_name);
    /**
     * plugin_data is the object taken from the QoS type_support field, or null when the default
     * sentinel is applied.
     */
    private static native int DDS_DomainParticipant_set_default_datawriter_qos(
        long entity, long qos, boolean use_default, Object plugin_data);
    private static native int DDS_DomainParticipant_set_default_datawriter_qos_with_profile(
        long entity, String library_name, String profile_name);
    
    private static native long get_scratchpad_datawriter_qosI(long entity);
    
    /*
     * -- Data Readers --------------------------------------------------------
     */
        
    private static native int DDS_DomainParticipant_get_default_datareader_qos_w_topic_name(
        long entity, long native_scratchpad, String topic_name);
    
    private static native int DDS_DomainParticipant_set_default_datareader_qos(
        long entity, long qos, boolean use_default, Object plugin_data);
    
    private static native int DDS_DomainParticipant_set_default_datareader_qos_with_profile(
        long entity, String library_name, String profile_name);
    
    private static native long get_scratchpad_datareader_qosI(long entity);

    /*
     * -- DomainParticipant QoS -----------------------------------------------
     */
    
    private static native int DDS_DomainParticipant_get_qos(
            long entity, long qos);
        
    /**
     * plugin_data comes from the single-element array built in set_qos.
     */
    private static native int DDS_DomainParticipant_set_qos(
            long entity, long qos, boolean use_default, Object plugin_data);

    private static native String DDS_DomainParticipant_get_default_library(
        final long self);

    private static native int DDS_DomainParticipant_set_default_library(
        final long self, final String library_name);

    private static native String DDS_DomainParticipant_get_default_profile(
        final long self);

    private static native int DDS_DomainParticipant_set_default_profile(
        final long self, final String library_name, final String profile_name);

    private static native String DDS_DomainParticipant_get_default_profile_library(
        final long self);

    private static native long get_scratchpad_participant_qosI(long entity);

    private static native int DDS_DomainParticipant_add_peer(
            long self, String peer_desc_string);
    private static native int DDS_DomainParticipant_remove_peer(
            long self, String peer_desc_string);
    
    /**
     * These four ignore methods take a handle as value bytes, length and validity flag, matching
     * the InstanceHandle_t accessors used by the callers.
     */
    private static native int DDS_DomainParticipant_ignore_participant(
            long self, byte[] handle_values, int handle_length, int handle_is_valid);
    private static native int DDS_DomainParticipant_ignore_topic(
            long self, byte[] handle_values, int handle_length, int handle_is_valid);
    private static native int DDS_DomainParticipant_ignore_publication(
            long self, byte[] handle_values, int handle_length, int handle_is_valid);
    private static native int DDS_DomainParticipant_ignore_subscription(
            long self, byte[] handle_values, int handle_length, int handle_is_valid);
    /**
     * timeout is the address of the duration scratchpad that find_topic filled, not a count of
     * time units.
     */
    private static native long DDS_DomainParticipant_find_topic(
            long self, String topic_name, long timeout);
    private static native long get_scratchpad_durationI(long self);
    /**
     * needs_enable_out receives whether a topic that native had to create still needs enabling,
     * and create decides whether native may create one.
     */
    private static native long DDS_DomainParticipant_lookup_topicdescriptionI(
            long self, boolean[] needs_enable_out, boolean create, String name);
    private static native int DDS_DomainParticipant_banish_ignored_participants(
		    long self);
    
    private static native int DDS_DomainParticipant_try_get_discovered_participant_subject_name(
    	long self, byte[] handle_values, int handle_length, int handle_is_valid);
    private static native String DDS_DomainParticipant_get_discovered_participant_subject_name(
    	long self, byte[] handle_values, int handle_length, int handle_is_valid);
    
    private static native int DDS_DomainParticipant_get_discovered_participants_from_subject_name(
        long self, long scratchpad, String subject_name);
    
    /**
     * Same out-flag convention as the implicit publisher and subscriber getters, with create
     * asking native to make the builtin subscriber if it is missing.
     */
    private static native long DDS_DomainParticipant_get_builtin_subscriberI(
            long self, boolean[] needs_enable_out, boolean create);
    private static native int DDS_DomainParticipant_get_domain_id(long self);
    private static native int DDS_DomainParticipant_assert_liveliness(long self);
    private static native int DDS_DomainParticipant_delete_contained_entities(long self);
    private static native int DDS_DomainParticipant_disableI(long self);
    private static native int DDS_DomainParticipant_delete_non_user_entities(long self);
    private static native long get_scratchpad_timeI(long self);
    private static native int DDS_DomainParticipant_get_current_time(long self, long scratchpad);
    private static native long get_scratchpad_handlesI(long self);
    private static native int DDS_DomainParticipant_get_discovered_participants(long self, 
            long scratchpad);
    private static native long get_scratchpad_participant_dataI(long self);
    private static native int DDS_DomainParticipant_get_discovered_participant_data(long self,
            long nativeData, byte[] handle_values, int handle_length, int handle_is_valid);
    private static native long DDS_DomainParticipant_lookup_publisher_by_name(  
                long self,
                String publisher_name);
    private static native long DDS_DomainParticipant_lookup_subscriber_by_name(
                long self,
                String subscriber_name);
    private static native long DDS_DomainParticipant_lookup_datawriter_by_name(
                long self,
                String datawriter_full_name);
    private static native long DDS_DomainParticipant_lookup_datareader_by_name(
                long self,
                String datareader_full_name);

    private static native long DDS_DomainParticipant_get_typecode(long self, String type_name);
    /**
     * Called only after participant data has been pulled into Java, on the participant data
     * scratchpad.
     */
    private static native void DDS_ParticipantBuiltinTopicData_finalize(long nativeData);
    private static native int DDS_DomainParticipant_get_dns_tracker_polling_period(
        final long self, long scratchpad);
    private static native int DDS_DomainParticipant_set_dns_tracker_polling_period(
        final long self, long scratchpad);
    private static native int DDS_DomainParticipant_get_participant_protocol_status(
        long self, long nativeStatus);
    private static native long get_scratchpad_domain_participant_protocol_status(long entity);

    private static native int DDS_DomainParticipant_get_discovered_topics(long self, 
            long scratchpad);
    private static native long get_scratchpad_topic_dataI(long self);
    private static native int DDS_DomainParticipant_get_discovered_topic_data(long self,
            long nativeData, byte[] handle_values, int handle_length, int handle_is_valid);
    private static native boolean DDS_DomainParticipant_contains_entity(long self,
	    byte[] handle_values, int handle_length, int handle_is_valid);
    private static native int DDS_DomainParticipant_register_durable_subscription(long self,
        String role_name, int quorum_count, String topic_name);
    private static native int DDS_DomainParticipant_delete_durable_subscription(long self,
        String role_name, int quorum_count);
    private static native int DDS_DomainParticipant_resume_endpoint_discovery(
        final long self, final byte[] handle_values, 
        final int handle_length, final int handle_is_valid);
    
    /**
     * nativeFilterParameters is the borrowed scratchpad that the caller must hand back through
     * return_scratchpad_filter_parametersI.
     */
    private static native long DDS_DomainParticipant_create_contentfilteredtopic_with_filter(
            long factory,
            String topicName,
            long nativeTopic,
            String filterExpression,
            long nativeFilterParameters,
            String filterName);
    
    private static native int DDS_DomainParticipant_delete_contentfilteredtopic(
        long factory,
        long nativeProduct);

    private static native int DDS_DomainParticipant_register_contentfilter(
        long self, 
        String filter_name, 
        ContentFilter content_filter);
    
    private static native int DDS_DomainParticipant_register_dynamicdata_contentfilterI(
        long self, 
        String filter_name);

    private static native ContentFilter DDS_DomainParticipant_lookup_contentfilter(
    	    long self,
    	    String filter_name);    
    	    
    private static native int DDS_DomainParticipant_unregister_contentfilter(
    	long self,
    	String filter_name);   
    	
    /**
     * Borrow and return are paired: create_contentfilteredtopic_with_filter calls the return in a
     * finally block.
     */
    private static native long get_scratchpad_filter_parametersI(long factory);
    
    private static native void return_scratchpad_filter_parametersI(
            long factory, long nativeFilterParameters);
    
    private static native int initialize_native_to_java_contentfilteredtopic_pointer(
        long factory, long nativeProduct, Object contentFilteredTopicProduct);
    
    private static native int DDS_DomainParticipant_get_publishers(
        long self,
        long publishers);
    
    private static native int DDS_DomainParticipant_get_subscribers(
        long self,
        long subscribers);
    
    /**
     * A non-zero result addresses the implicit subscriber, and needs_enable_out[0] tells the
     * caller whether to enable it.
     */
    private static native long DDS_DomainParticipant_get_implicit_subscriberI(
            long self, boolean[] needs_enable_out, boolean create);
    
    private static native long DDS_DomainParticipant_get_implicit_publisherI(
            long self, boolean[] needs_enable_out, boolean create);     
    
    // reports through isNewlyCreated whether the topic had to be created
    private static native long DDS_DomainParticipant_check_and_create_topic_if_no_existI(
            long self, boolean[] isNewlyCreated, boolean[] needs_enable_out,            
            String topic_name, String type_name);    
    
    /**
     * This one-argument overload is declared alongside the two-argument one. Both
     * take_discovery_snapshot methods above call the two-argument form.
     */
    private static native int DDS_DomainParticipant_take_discovery_snapshot(long self);
    
    /**
     * file_name may be null, as the no-argument take_discovery_snapshot passes it.
     */
    private static native int DDS_DomainParticipant_take_discovery_snapshot(long self, String file_name);
    
}
