package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.infrastructure.NativeListenerMixin;

public final class TopicListenerImpl
extends NativeListenerMixin
implements TopicListenerDispatcher {

	// Instance variables

	private final DefaultTopicListenerDispatcher _dispatcher =
		new DefaultTopicListenerDispatcher();

	// Constructor

	public TopicListenerImpl(
			TopicListener listener, int mask, long nativeTopic, long nativeEntity) {
		// The mixin must be built before the dispatcher is bound to it, because the dispatcher
		// reads the listener from it on every callback.
		super(listener, mask, nativeTopic, nativeEntity);
		_dispatcher.initialize_mixin(this);
	}

	// Implement TopicListenerDispatcher interface

	public void on_inconsistent_topic(
			Topic the_topic, int total_count, int total_count_change) {
		_dispatcher.on_inconsistent_topic(
				the_topic, total_count, total_count_change);
	}

	// Implement NativeListenerMixin abstract methods

	protected native long initialize_native_listenerI(long native_entity);

	protected native int set_native_listenerI(
			long native_entity, long native_listener, int mask);

	protected native void destroy_native_listenerI(long native_listener);

	// Dispatcher implementation

	public static final class DefaultTopicListenerDispatcher
	implements TopicListenerDispatcher {

		// Per-dispatcher mixin

		private NativeListenerMixin _mixin = null;

		// Implement TopicListenerDispatcher interface

		public void on_inconsistent_topic(
				Topic the_topic, int total_count, int total_count_change) {
			// The counts are written into a status object owned by this callback alone.
			InconsistentTopicStatus status = new InconsistentTopicStatus();
			status.total_count = total_count;
			status.total_count_change = total_count_change;

			// The listener is fetched on each callback, so set_listener takes effect without
			// rebinding. A callback arriving before initialize_mixin would fail on a null mixin.
			Listener listener = _mixin.get_untyped_listenerI();
			((TopicListener)listener).on_inconsistent_topic(
					the_topic, status);
		}

		// Binds this dispatcher to the mixin that holds the listener

		public void initialize_mixin(NativeListenerMixin mixin) {
			_mixin = mixin;
		}
	}
}
