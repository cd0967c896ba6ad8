/*
 * Connects a Java LoggerDevice to a native device handle. Logger.set_output_device builds one per
 * installed device, hands get_native_device to the native logger, and calls destroy on the
 * previous one only after the new one is accepted.
 */
package com.lornevex.ndds.config;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.util.Utilities;

class LoggerDeviceImpl extends AbstractNativeObject {

    private long _nativeDevice;
    private LoggerDevice _javaDevice;

    private static final RuntimeException NO_NATIVE_DEVICE = new RETCODE_ERROR("failed to initialize native device");

    public LoggerDeviceImpl(LoggerDevice device) {
	_nativeDevice = initialize_native_deviceI();
	if (_nativeDevice == 0) {
	    destroy_native_deviceI(_nativeDevice);
	    Utilities.rethrow(NO_NATIVE_DEVICE);
	}

	set_output_deviceI(device);
    }

    public void write(long nativeMessage) {
	LogMessage message = new LogMessage();
	message.pull_from_nativeI(nativeMessage);

	// After destroy the Java device is null, so a message arriving then is echoed to standard
	// output instead of being lost.
	if (_javaDevice != null) {
	    _javaDevice.write(message);
	} else {
	    System.out.println("ERROR: device has been destroyed, trying to print:");
	    System.out.print("MESSAGE = " + message.text);
	}
    }

    public void close() {
	_javaDevice.close();
    }

    /*
     * Accessors.
     */

    public long get_native_device() {
	return _nativeDevice;
    }

    /*
     * Other methods.
     */

    public final void destroy() {
	// A zero handle marks an already destroyed object, so repeat calls do nothing; the Java device
	// is detached before the native handle is freed.
	if (_nativeDevice != 0) {
	    long nativeDevice = _nativeDevice;
	    set_output_deviceI(null);
	    _nativeDevice = 0;
	    destroy_native_deviceI(nativeDevice);
	}
    }

    private final void set_output_deviceI(LoggerDevice device) {
	_javaDevice = device;
    }

    /*
     * Native methods.
     */

    private native long initialize_native_deviceI();

    private native void destroy_native_deviceI(long nativeDevice);

}
