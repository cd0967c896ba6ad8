package com.lornevex.ndds.config;

import java.io.ObjectStreamException;

/**
 * RTI Connext logging print format options
 */
public final class LogPrintFormat extends com.lornevex.dds.util.Enum
{

   /**
    * The RTI Connext default print format
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT  = 
     new LogPrintFormat("DEFAULT", 13330);


   /**
    * The RTI Connext print format with timestamp
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED  = 
     new LogPrintFormat("TIMESTAMPED", 13586);


   /**
    * The RTI Connext verbose print format
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE  = 
     new LogPrintFormat("VERBOSE", 15894);


   /**
    * The RTI Connext verbose print format with timestamp
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED  = 
     new LogPrintFormat("VERBOSE_TIMESTAMPED", 16150);


   /**
    * The RTI Connext debug print format
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG  = 
     new LogPrintFormat("DEBUG", 13935);


   /**
    * The RTI Connext minimal print format
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL  = 
     new LogPrintFormat("MINIMAL", 17);


   /**
    * The RTI Connext print format with all information possible
    */
   public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL  = 
     new LogPrintFormat("MAXIMAL", 16255);


   /**
    * Gets the appropriate constant based on a print log format mask.
    * Masks without a matching constant get a new "MASK" instance.
    */
   public static LogPrintFormat fromMask(int mask)
   {
      // Masks that match a declared constant return that shared instance, so identity comparison
      // with the constants still works for them.
      LogPrintFormat result = valueOf(mask);
      // Values with no constant get a fresh instance named "MASK" on each call, so two such
      // results must be compared by ordinal, not by identity.
      if (result == null) result = 
                      new LogPrintFormat("MASK", mask);
      return result;
   }

   /**
    * Returns the singleton enumerator corresponding to an ordinal value.
    * 
    */
   public static LogPrintFormat valueOf(int ord) {
      // Returns null when no constant has this ordinal; callers such as fromMask rely on that
      // null.
      return (LogPrintFormat) findByOrdinal(LogPrintFormat.class, ord);
   }

   /**
    * Deserialization would otherwise create a second copy of a constant; mapping back through the
    * ordinal keeps one instance per value.
    */
   protected Object readResolve()
           throws ObjectStreamException {
       return valueOf(_ordinal);
   }    

   private LogPrintFormat(String name, int ordinal) {
       super(name, ordinal);
   }    
}
