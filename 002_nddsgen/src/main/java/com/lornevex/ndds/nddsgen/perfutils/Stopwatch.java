/*
 * Accumulates named elapsed-time totals in one lazily created shared instance and formats them as
 * a millisecond report. Callers bracket work with start and stop under the same name; repeated
 * pairs add to that name's total. Every public method is static and synchronized on the class, and
 * getInstance uses that same lock, so calls from several threads are serialized. getRawValues and
 * generateReport read totals in name order.
 */
package com.lornevex.ndds.nddsgen.perfutils;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.Logger;

public class Stopwatch {
   private static final Logger logger = 
            LoggerCreator.createLogger(Stopwatch.class.getName());
   
   public static final int NANOSECONDS_PER_MILLISECOND = 1000000;
   /**
    * Shared by every report: grouping on and at most three decimal places, in the default locale's
    * format.
    */
   public static final NumberFormat formatter = new DecimalFormat();

   static {
      formatter.setGroupingUsed(true);
      formatter.setMaximumFractionDigits(3);
   }

   private static Stopwatch instance;

   /**
    * Sorted by name, which gives both the raw values and the report alphabetical order.
    */
   private final Map<String, Timer> timers = new TreeMap<>();

   private Stopwatch() {

   }

   private static class Timer {
      public long totalTime;
      public long startTime;
   }

   private static synchronized Stopwatch getInstance() {
      if (instance == null) {
         instance = new Stopwatch();
      }
      return instance;
   }

   public static synchronized void start(String timerName) {

      Stopwatch stopwatch = getInstance();

      Timer timer = stopwatch.timers.get(timerName);
      if (timer == null) {
         timer = new Timer();
         stopwatch.timers.put(timerName, timer);
      }

      // Starting an already started timer just replaces its start time; time since the earlier
      // start is not added.
      timer.startTime = System.nanoTime();
   }

   public synchronized static void stop(String timerName) {
      // The end time is read before the lookup so the map access is not counted in the interval.
      long endTime = System.nanoTime();
      Stopwatch stopwatch = getInstance();

      Timer timer = stopwatch.timers.get(timerName);
      if (timer == null) {
         logger.error("could not find timer named : " + timerName);
         return;
      }

      timer.totalTime += (endTime - timer.startTime);
      timer.startTime = 0L;
   }

   /**
    * Copies the totals in nanoseconds into a fresh sorted map, so callers can change it without
    * touching the timers.
    */
   public static synchronized Map<String, Long> getRawValues() {
      Stopwatch stopwatch = getInstance();

      Map<String, Long> rawValues = new TreeMap<>();

      for (Map.Entry<String, Timer> entry : stopwatch.timers.entrySet()) {
         rawValues.put(entry.getKey(), entry.getValue().totalTime);
      }

      return rawValues;
   }

   public static synchronized String generateReport() {

      StringBuilder buffer = new StringBuilder();
      Map<String, Long> rawValues = getRawValues();
      for (Map.Entry<String, Long> entry : rawValues.entrySet()) {

         buffer.append("stopwatch : ");
         buffer.append(entry.getKey());
         buffer.append(" : ");
         // Converts nanoseconds to milliseconds, e.g. 1234567890 ns prints as 1,234.568
         // milliseconds in an English locale.
         buffer.append(formatter.format(entry.getValue() / (double) NANOSECONDS_PER_MILLISECOND));
         buffer.append(" milliseconds\n");
      }

      return buffer.toString();
   }

}
