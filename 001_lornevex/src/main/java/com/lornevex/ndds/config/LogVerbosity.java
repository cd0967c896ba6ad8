package com.lornevex.ndds.config;

import java.io.ObjectStreamException;

/**
 * RTI Connext logging provides control over the level of information you see. 
 */
public final class LogVerbosity extends com.lornevex.dds.util.Enum
{

   /**
    * No information is logged.
    */
   public static final LogVerbosity NDDS_CONFIG_LOG_VERBOSITY_SILENT  = 
     new LogVerbosity("SILENT", 0);


   /**
    * Only error information is logged.
    */
   public static final LogVerbosity NDDS_CONFIG_LOG_VERBOSITY_ERROR  = 
     new LogVerbosity("ERROR", 3);


   /**
    * Only error and warning information are logged.
    */
   public static final LogVerbosity NDDS_CONFIG_LOG_VERBOSITY_WARNING  = 
     new LogVerbosity("WARNING", 7);


   /**
    * Error, warning and local status information are logged.
    */
   public static final LogVerbosity NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL  = 
     new LogVerbosity("STATUS_LOCAL", 15);


   /**
    * Error, warning, local status and remote status information are logged.
    */
   public static final LogVerbosity NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE  = 
     new LogVerbosity("STATUS_REMOTE", 31);


   /**
    * All status information is logged.
    */
   public static final LogVerbosity NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL  = 
     new LogVerbosity("STATUS_ALL", 63);


   /**
    * Returns the constant whose ordinal equals the native verbosity value, or null if there is
    * none.
    */
   public static LogVerbosity valueOf(int ord) {
      return (LogVerbosity) findByOrdinal(LogVerbosity.class, ord);
   }

   /**
    * Replaces a deserialized copy with the registered constant so identity checks keep working.
    */
   protected Object readResolve()
           throws ObjectStreamException {
       return valueOf(_ordinal);
   }    

   /**
    * Looks up a constant by its name, such as "WARNING", and returns null for an unknown name,
    * which the property reader turns into an exception.
    */
   static LogVerbosity valueOf(String value) {
       return (LogVerbosity) valueOf(LogVerbosity.class, value);
   }

   private LogVerbosity(String name, int ordinal) {
       super(name, ordinal);
   }    
}
