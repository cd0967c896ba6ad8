package com.lornevex.ndds.config;

import java.io.ObjectStreamException;

/**
 * Enumeration for the Logger mode. 
 */
public final class LoggerMode extends com.lornevex.dds.util.Enum
{

   /**
    * Default logger mode.
    */
   public static final LoggerMode NDDS_CONFIG_LOGGER_MODE_DEFAULT  = 
     new LoggerMode("DEFAULT", 0);


   /**
    * Disables any standard output device (Logging is still performed).
    */
   public static final LoggerMode NDDS_CONFIG_LOGGER_MODE_DISABLE_STANDARD_DEVICES  = 
     new LoggerMode("DISABLE_STANDARD_DEVICES", 1);


   /**
    * Disables advanced logging support, such as set_print_format_by_log_level and set_verbosity_by_category. 
    */
   public static final LoggerMode NDDS_CONFIG_LOGGER_MODE_DISABLE_ADVANCED_LOGGING  = 
     new LoggerMode("DISABLE_ADVANCED_LOGGING", 2);


   /**
    * Returns null for an ordinal with no matching mode.
    */
   static LoggerMode valueOf(int ord) {
      return (LoggerMode) findByOrdinal(LoggerMode.class, ord);
   }

   /**
    * Keeps one instance per mode across deserialization.
    */
   protected Object readResolve()
           throws ObjectStreamException {
       return valueOf(_ordinal);
   }    

   private LoggerMode(String name, int ordinal) {
       super(name, ordinal);
   }    
}
