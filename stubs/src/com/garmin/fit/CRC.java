// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT CRC-16: reflected polynomial 0xA001 (CRC-16/ARC), fed one byte at a time.
 */
public class CRC {

   public static int get16(int crc, byte data) {
      crc = (crc ^ (data & 0xFF)) & 0xFFFF;
      for (int bit = 0; bit < 8; bit++) {
         crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
      }
      return crc;
   }
}
