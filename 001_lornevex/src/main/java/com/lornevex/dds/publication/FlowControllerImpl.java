/*
 * Wraps a native flow controller handle behind the FlowController interface. The name is read once
 * at construction and cached, while participant lookup, property get and set, and trigger_flow
 * each call native code with the stored pointer. The two getters answer null once the object is no
 * longer alive. The other operations call check_aliveI first and pass each native return code to
 * RETCODE_ERROR.check_return_codeI.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantImpl;
import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;

public class FlowControllerImpl extends AbstractNativeObject
implements
FlowController
{
    /**
     * Cached so get_name needs no native call, though it still answers null once the controller is
     * not alive.
     */
    private final String _name;

    public FlowControllerImpl(long nativeFlowController)
    {
        super(nativeFlowController);
        _name = DDS_FlowController_get_nameI(nativeFlowController);
    }

    public void
    on_native_entity_finalized()
    {
        clear_native_pointer();
    }

    public String
    get_name()
    {
        if (!is_alive()) {
            return null;
        }
        return _name;
    }

    public DomainParticipant
    get_participant()
    {
        if (!is_alive()) {
            return null;
        }

        DomainParticipant javaParticipant = null;
        // A native participant of 0 yields null instead of a lookup in DomainParticipantImpl.
        long nativeParticipant =
            DDS_FlowController_get_participantI(get_native_pointer());
        if (nativeParticipant != 0l) {
            javaParticipant = (DomainParticipant)
                DomainParticipantImpl.get_participantI(nativeParticipant);
        }
        return javaParticipant;
    }

    public void
    set_property(FlowControllerProperty_t property)
    {
        check_aliveI();

        // Identity check with the default-property sentinel: when it matches, nothing is pushed,
        // the native property pointer stays 0, and use_default tells native code to apply its own
        // default.
        boolean use_default =
            property == DomainParticipant.FLOW_CONTROLLER_PROPERTY_DEFAULT;

        long nativeFlowController =
            this.get_native_pointer();

        long nativeProperty = 0l;
        if (!use_default) {
            nativeProperty =
                FlowControllerImpl.get_scratchpad_propertyI(nativeFlowController);
            property.push_to_nativeI(nativeProperty);
        }

        int retcode =
            DDS_FlowController_set_propertyI(nativeFlowController,
                                             nativeProperty,
                                             use_default);
        RETCODE_ERROR.check_return_codeI(retcode);
    }

    public void
    get_property(FlowControllerProperty_t property)
    {
        check_aliveI();

        long nativeFlowController = this.get_native_pointer();
        // The native call fills a scratchpad property; its return code is checked first, and the
        // scratchpad is then copied into the caller's object.
        long nativeProperty =
            FlowControllerImpl.get_scratchpad_propertyI(nativeFlowController);
        int retcode =
            DDS_FlowController_get_propertyI(nativeFlowController,
                                             nativeProperty);
        RETCODE_ERROR.check_return_codeI(retcode);
        property.pull_from_nativeI(nativeProperty);
    }

    public void
    trigger_flow()
    {
        check_aliveI();

        long nativeFlowController = this.get_native_pointer();
        int retcode =
            DDS_FlowController_trigger_flowI(nativeFlowController);
        RETCODE_ERROR.check_return_codeI(retcode);
    }

    public static native String
    DDS_DEFAULT_FLOW_CONTROLLER_NAME();

    public static native String
    DDS_FIXED_RATE_FLOW_CONTROLLER_NAME();

    public static native String
    DDS_ON_DEMAND_FLOW_CONTROLLER_NAME();

    private static native long
    DDS_FlowController_get_participantI(long native_flow_controller);

    private static native String
    DDS_FlowController_get_nameI(long native_flow_controller);

    private static native int
    DDS_FlowController_get_propertyI(long native_flow_controller,
                                     long nativeProperty);

    private static native int
    DDS_FlowController_set_propertyI(long native_flow_controller,
                                     long nativeProperty,
                                     boolean use_default);

    private static native int
    DDS_FlowController_trigger_flowI(long native_flow_controller);

    private static native long
    get_scratchpad_propertyI(long native_flow_controller);
}
