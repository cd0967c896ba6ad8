package com.lornevex.ndds.config;

/**
 * A destination for log messages that an application installs with
 * Logger.set_output_device.
 */
public interface LoggerDevice {

    /** Receives one log message. */
    void write(LogMessage message);

    /** Called when the device is uninstalled from the logger. */
    void close();
}
