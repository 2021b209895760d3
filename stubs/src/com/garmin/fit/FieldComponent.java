// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * One part of a field's bits that expands into another field of the same message.
 */
public class FieldComponent {
   protected int fieldNum;
   protected boolean accumulate;
   protected int bits;
   protected double scale;
   protected double offset;

   public FieldComponent(int fieldNum, boolean accumulate, int bits, double scale, double offset) {
      this.fieldNum = fieldNum;
      this.accumulate = accumulate;
      this.bits = bits;
      this.scale = scale;
      this.offset = offset;
   }
}
