/*
 * Publisher listener wrapper that reuses the DataWriterListenerImpl machinery and adds native
 * hooks keyed to a publisher; PublisherImpl's constructor builds one from the user listener, mask
 * and native pointer.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.NativeListenerMixin;

public final class PublisherListenerImpl
                  extends DataWriterListenerImpl
                  implements PublisherListenerDispatcher {

    protected native long initialize_native_listenerI(long native_publisher);
    protected native int set_native_listenerI(long native_listener,
                                              long native_publisher,
                                              int mask);
    protected native void destroy_native_listenerI(long native_listener);

    /**
     * Adds nothing to the DataWriter default dispatcher except the PublisherListenerDispatcher
     * type.
     */
    public static final class DefaultPublisherListenerDispatcher
                              extends DefaultDataWriterListenerDispatcher
                              implements PublisherListenerDispatcher {
        public DefaultPublisherListenerDispatcher() {
            super();
        }

        public void initialize_mixin(NativeListenerMixin mixin) {
            super.initialize_mixin(mixin);
        }
    }

    public PublisherListenerImpl(PublisherListener listener,
                                 int mask,
                                 long native_publisher) {
        // Every instance gets its own new default dispatcher.
        super(listener,mask,native_publisher,
              new DefaultPublisherListenerDispatcher());
    }
}
