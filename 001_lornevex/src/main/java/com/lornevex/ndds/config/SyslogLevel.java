/*
 * Defines the eight syslog severity levels as singleton Enum constants, with ordinals running from
 * 0 for EMERGENCY to 7 for DEBUG.
 */
package com.lornevex.ndds.config;

import java.io.ObjectStreamException;

public final class SyslogLevel extends com.lornevex.dds.util.Enum
{

   /**
    * Emergency.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_EMERGENCY  = 
     new SyslogLevel("EMERGENCY", 0);


   /**
    * Alert.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_ALERT  = 
     new SyslogLevel("ALERT", 1);


   /**
    * Critical.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_CRITICAL  = 
     new SyslogLevel("CRITICAL", 2);


   /**
    * Error.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_ERROR  = 
     new SyslogLevel("ERROR", 3);


   /**
    * Warning.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_WARNING  = 
     new SyslogLevel("WARNING", 4);


   /**
    * Notice.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_NOTICE  = 
     new SyslogLevel("NOTICE", 5);


   /**
    * Informational.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_INFORMATIONAL  = 
     new SyslogLevel("INFORMATIONAL", 6);


   /**
    * Debug.
    */
   public static final SyslogLevel NDDS_CONFIG_SYSLOG_LEVEL_DEBUG  = 
     new SyslogLevel("DEBUG", 7);


   /**
    * Looks up the constant with this ordinal through the base Enum's findByOrdinal; for example 3
    * yields NDDS_CONFIG_SYSLOG_LEVEL_ERROR.
    */
   public static SyslogLevel valueOf(int ord) {
      return (SyslogLevel) findByOrdinal(SyslogLevel.class, ord);
   }

   /**
    * Deserialization returns the existing constant for the stored ordinal, so identity comparison
    * between levels keeps working after a round trip.
    */
   protected Object readResolve()
           throws ObjectStreamException {
       return valueOf(_ordinal);
   }    

   /**
    * Private, so the eight constants above are the only instances this class creates.
    */
   private SyslogLevel(String name, int ordinal) {
       super(name, ordinal);
   }    
}
