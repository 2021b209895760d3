// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.util.Date;

/**
 * A FIT time: seconds since 1989-12-31 00:00 UTC.
 */
public class DateTime {
   /**
    * Seconds from 1970-01-01 to 1989-12-31, both UTC.
    */
   public static final long OFFSET = 631065600L;

   private long timestamp;

   public DateTime(long timestamp) {
      this.timestamp = timestamp;
   }

   public DateTime(Date date) {
      this(date.getTime() / 1000 - OFFSET);
   }

   public Long getTimestamp() {
      return timestamp;
   }

   public Date getDate() {
      return new Date((timestamp + OFFSET) * 1000);
   }
}
