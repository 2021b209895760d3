// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * One field of a definition record: field number, size in bytes and base type.
 */
public class FieldDefinition {
   protected int num;
   protected int size;
   protected int type;

   public FieldDefinition(int num, int size, int type) {
      this.num = num;
      this.size = size;
      this.type = type;
   }
}
