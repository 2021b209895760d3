package com.garmin.fit;

/**
 * Implements the MesgNum type of the FIT Protocol.
 */
public class MesgNum {

   /**
    * Message numbers share the unsigned 16-bit invalid value, meaning no valid number.
    */
   public static final int INVALID = Fit.UINT16_INVALID;

}
