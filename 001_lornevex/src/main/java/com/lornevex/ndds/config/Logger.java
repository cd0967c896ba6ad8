package com.lornevex.ndds.config;

import com.lornevex.dds.util.NativeInterface;

import java.io.File;
import java.io.IOException;

/**
 * The primary logging API is provided by this class. You can change the logger settings; set and get verbosity, output devices, and print formats.
 */
public final class Logger
{
    static {
        // The native library must be loaded before the static singleton below calls into it during
        // class initialization.
        NativeInterface.getInstance().loadNativeLibraries();
    }

   /**
    * Retrieves the logger singleton.
    */
   public static Logger get_instance()
   {
        return _singleton;
   }


   /**
    * Initializes the logger singleton from system properties.
    * 
    * The following system properties are read:
    * 
    * com.lornevex.ndds.config.Logger.verbosity: the name of a LogVerbosity constant
    * 
    * com.lornevex.ndds.config.Logger.file: the path of the output file
    * 
    * 
    * Afterwards every ModuleLogger is initialized from its own properties.
    */
   public void initialize_from_system_properties() throws java.lang.IllegalArgumentException
   {


        // verbosity
        {
            // An empty or absent property leaves the current verbosity unchanged.
            String str = System.getProperty(VERBOSITY_PROPERTY_NAME);
            if ((str != null) && (str.length() > 0)) {
                // The property holds the constant's short name, for example "ERROR", not the full
                // field name or the number.
                LogVerbosity v = LogVerbosity.valueOf(str);
                if (v == null) {
                    throw new IllegalArgumentException(
                        "unknown verbosity: " + str);
                }
                set_verbosity(v);
            } 
        } // verbosity


        // file
        {
            // An empty or absent property leaves the current output file unchanged.
            String str = System.getProperty(FILE_PROPERTY_NAME);
            if ((str != null) && (str.length() > 0)) {
                File f = new File(str);
                try {
                    set_output_file(f);
                } catch (IOException iox) {
                    // The IOException is wrapped so this method only declares
                    // IllegalArgumentException, and the cause is kept for diagnosis.
                    IllegalArgumentException ex =
                                new IllegalArgumentException(iox.getMessage());
                    ex.initCause(iox);
                    throw ex;
                }
            } 
        } // file

        // Module settings are applied last, after the global verbosity and file are set.
        ModuleLogger.initialize_all_from_system_properties();
        
   }


   /**
    * Gets the logger verbosity level.
    */
   public LogVerbosity get_verbosity()
   {
                    final int nativeVerbosity = NDDS_Config_Logger_get_verbosity(_nativeLogger);
                    // May return null if the native layer reports a value with no matching
                    // constant.
                    return LogVerbosity.valueOf(nativeVerbosity);
                
   }


   /**
    * Gets the logger verbosity level, by category. 
    */
   public LogVerbosity get_verbosity_by_category(LogCategory category)
   {
                    final int nativeVerbosity = NDDS_Config_Logger_get_verbosity_by_category(_nativeLogger
                        ,
                        category.ordinal());
                    return LogVerbosity.valueOf(nativeVerbosity);
                
   }


   /**
    * Sets the logger verbosity level.
    * 
    * 
    * logger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING);
    * 
    * 
    * Sets the logger to output only error and warning messages. 
    */
   public void set_verbosity(LogVerbosity verbosity)
   {
                    NDDS_Config_Logger_set_verbosity(_nativeLogger
                        ,
                        verbosity.ordinal());
                
   }


   /**
    * Sets the logger verbosity level, by category.
    * 
    * 
    * logger.set_verbosity_by_category(LogCategory.NDDS_CONFIG_LOG_CATEGORY_API, LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR);
    * 
    * 
    * Sets the logger to only output API errors.
    */
   public void set_verbosity_by_category(LogCategory category, LogVerbosity verbosity)
   {
                    NDDS_Config_Logger_set_verbosity_by_category(_nativeLogger
                        ,
                        category.ordinal(),
                        verbosity.ordinal());
                
   }


   /**
    * Gets the output file that was last set successfully, or null if none was set.
    */
   public File get_output_file()
   {
                    return _out;
        
   }


   /**
    * Sets the output file to send RTI Connext logging messages to.
    * 
    * A null file is passed to the native logger as a null path.
    */
   public void set_output_file(File out) throws java.io.IOException
   {
                    
        // A null file is passed as a null path rather than failing here.
        String path = (out == null) ? null
                                    : out.getPath();
        boolean setPath = NDDS_Config_Logger_set_output_file(_nativeLogger, path);        
        if (!setPath) {
            // The shared exception's stack trace is refreshed so it points at this call rather
            // than at class initialization.
            CANT_OPEN_FILE.fillInStackTrace();
            throw CANT_OPEN_FILE;
        }

        // Recorded only after the native call succeeds, so get_output_file never reports a file
        // that failed to open.
        _out = out;

                
   }


   /**
    * Sets the file name prefix and suffix, the capacity and the number of files to use for logging files.
    */
   public void set_output_file_set(java.lang.String file_prefix, 
                                   java.lang.String file_suffix, 
                                   int max_capacity, 
                                   int max_files) throws java.io.IOException
   {
                    
        final boolean enabled = NDDS_Config_Logger_set_output_file_set(
            _nativeLogger,
            file_prefix,
            file_suffix,
            max_capacity,
            max_files);
        if (!enabled) {
            CANT_OPEN_FILE.fillInStackTrace();
            throw CANT_OPEN_FILE;
        } 
        
   }


   /**
    * Gets the output device used to send log messages to.
    * 
    * If NULL is returned, no output device is set.
    */
   public LoggerDevice get_output_device()
   {
        return _device;
        
   }


   /**
    * Sets the output device to send log messages to.
    * 
    * If NULL is used then the device will be unset.
    */
   public void set_output_device(LoggerDevice device) throws java.io.IOException
   {

        long nativeDevice = 0;

        // The old implementation is kept until the new device is installed, so the native side
        // never points at a destroyed device.
        LoggerDeviceImpl _oldDeviceImpl = this._deviceImpl;

        // Create the impl
        if (device != null) {
            // A new native wrapper is made for each call, even if the same device is set again.
            this._deviceImpl = new LoggerDeviceImpl(device);
            nativeDevice = this._deviceImpl.get_native_device();
        } else {
            this._deviceImpl = null;
        }

        // Set the native device
        if (!NDDS_Config_Logger_set_output_device(_nativeLogger,nativeDevice)) {
            CANT_INSTALL_DEVICE.fillInStackTrace();
            throw CANT_INSTALL_DEVICE;
        }

        // Everything is OK. Destroy the old impl.
        if (_oldDeviceImpl != null) {
            // Destroyed only after the native logger has switched away from it.
            _oldDeviceImpl.destroy();
        }
        // Updated last, so on failure get_output_device still returns the previous device.
        this._device = device;
                
   }


   /**
    * Gets the printing format currently being set.
    */
   public LogPrintFormat get_print_format()
   {
                    final int nativePrintFormat = NDDS_Config_Logger_get_print_format(
                        _nativeLogger);
                    // Print formats that are combined masks with no constant come back as null
                    // here; fromMask keeps them instead.
                    return LogPrintFormat.valueOf(nativePrintFormat);
                
   }


   /**
    * Sets the printing format to use for messages at a specified logging level.
    * 
    * 
    * logger.set_print_format_by_log_level(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED, LogLevel.ERROR);
    * 
    * 
    * Messages printed at the LogLevel.ERROR level will be shown in LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED format.
    */
   public boolean set_print_format_by_log_level(LogPrintFormat print_format, LogLevel log_level)
   {
                    
        // Returns the native success flag instead of throwing.
        return NDDS_Config_Logger_set_print_format_by_log_level(_nativeLogger,print_format.ordinal(),log_level.ordinal());
    
   }


   /**
    * Gets the print format for a given level.
    * 
    * To obtain valid levels, see LogLevel and its level constants.
    */
   public LogPrintFormat get_print_format_by_log_level(LogLevel log_level)
   {
                    
        int nativePrintFormat = NDDS_Config_Logger_get_print_format_by_log_level(_nativeLogger,log_level.ordinal());
        return LogPrintFormat.valueOf(nativePrintFormat);
        
   }


   /**
    * Sets the default printing format to use for messages at all logging levels.
    * 
    * 
    * logger.set_print_format(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED);
    */
   public boolean set_print_format(LogPrintFormat print_format)
   {
                    
        return NDDS_Config_Logger_set_print_format(_nativeLogger,print_format.ordinal());
        
   }


   /**
    * Sets the mode of this Logger.
    * 
    */
   public boolean set_mode(LoggerMode mode)
   {
                    
        return NDDS_Config_Logger_set_mode(_nativeLogger,mode.ordinal());
    
   }


   /**
    * Logs a message at emergency level.
    * 
    * logger.emergency("an error ocurred!");
    * logger.emergency("an rc code of " + 5 + " was returned.");
    */
   public void emergency(java.lang.String msg)
   {

        NDDS_Config_Logger_emergency(_nativeLogger,msg);
                
   }


   /**
    * Logs a message at alert level.
    */
   public void alert(java.lang.String msg)
   {
        
            NDDS_Config_Logger_alert(_nativeLogger,msg);                
        
   }


   /**
    * Logs a message at critical level.
    */
   public void critical(java.lang.String msg)
   {
                
            NDDS_Config_Logger_critical(_nativeLogger,msg);                
        
   }


   /**
    * Logs a message at error level.
    */
   public void error(java.lang.String msg)
   {
                
            NDDS_Config_Logger_error(_nativeLogger,msg);                
                
   }


   /**
    * Logs a message at warning level.
    */
   public void warning(java.lang.String msg)
   {
                
            NDDS_Config_Logger_warning(_nativeLogger,msg);                
                
   }


   /**
    * Logs a message at notice level.
    */
   public void notice(java.lang.String msg)
   {
                
            NDDS_Config_Logger_notice(_nativeLogger,msg);                
                
   }


   /**
    * Logs a message at informational level.
    */
   public void informational(java.lang.String msg)
   {
                
            NDDS_Config_Logger_informational(_nativeLogger,msg);                
                
   }


   /**
    * Logs a message at debug level.
    */
   public void debug(java.lang.String msg)
   {
                
            NDDS_Config_Logger_debug(_nativeLogger,msg);                
                
   }


   private Logger(long native_logger)
   {
    // A zero handle means the native logger could not be obtained; failing here stops use of an
    // invalid handle.
    if (native_logger == 0) {
        throw new IllegalArgumentException("NULL native logger");
    }
    _nativeLogger = native_logger;
   }

   // native methods ------------------------------------------------------------------------------
   private static native long NDDS_Config_Logger_get_instance();
   private static native int NDDS_Config_Logger_get_verbosity(long nativeLogger);
   private static native int NDDS_Config_Logger_get_verbosity_by_category(long nativeLogger, int category);
   private static native void NDDS_Config_Logger_set_verbosity(long nativeLogger, int verbosity);
   private static native void NDDS_Config_Logger_set_verbosity_by_category(long nativeLogger, int category, int verbosity);
   private static native boolean NDDS_Config_Logger_set_output_file(long nativeLogger, String path);
   private static native boolean NDDS_Config_Logger_set_output_file_set(long nativeLogger, java.lang.String file_prefix, java.lang.String file_suffix, int max_capacity, int max_files);
   private static native boolean NDDS_Config_Logger_set_output_device(long nativeLogger, long nativeDevice);
   private static native int NDDS_Config_Logger_get_print_format(long nativeLogger);
   private static native boolean NDDS_Config_Logger_set_print_format(long nativeLogger, int printFormat);
   private static native int NDDS_Config_Logger_get_print_format_by_log_level(long nativeLogger, int logLevel);
   private static native boolean NDDS_Config_Logger_set_print_format_by_log_level(long nativeLogger, int printFormat, int logLevel);
   private static native boolean NDDS_Config_Logger_set_mode(long nativeLogger, int mode);
   private static native void NDDS_Config_Logger_emergency(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_alert(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_critical(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_error(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_warning(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_notice(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_informational(long nativeLogger, java.lang.String msg);
   private static native void NDDS_Config_Logger_debug(long nativeLogger, java.lang.String msg);
   
   // static --------------------------------------------------------------------------------------
   private static final String VERBOSITY_PROPERTY_NAME = 
    "com.lornevex.ndds.config.Logger.verbosity";
    
    private static final String FILE_PROPERTY_NAME =
    "com.lornevex.ndds.config.Logger.file";

   /**
    * Created during class initialization, after the native libraries are loaded by the static
    * block above.
    */
   private static final Logger _singleton = new Logger(NDDS_Config_Logger_get_instance());
   
   /**
    * These exception instances are shared and rethrown by every failing call.
    */
   private static final IOException CANT_OPEN_FILE = 
    new IOException("unable to open file");
   private static final IOException CANT_INSTALL_DEVICE =
    new IOException("unable to install device");

   // member --------------------------------------------------------------------------------------
   private final long _nativeLogger;
   private LoggerDevice _device = null;
   private LoggerDeviceImpl _deviceImpl = null;
   private File _out = null;
   
}
