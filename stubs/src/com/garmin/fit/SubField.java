// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.util.ArrayList;

/**
 * Another reading of a field, which applies when a reference field of the message holds one of
 * the mapped values.
 */
public class SubField {
   protected String name;
   protected int type;
   protected double scale;
   protected double offset;
   protected String units;
   protected ArrayList<long[]> maps = new ArrayList<long[]>();

   public SubField(String name, int type, double scale, double offset, String units) {
      this.name = name;
      this.type = type;
      this.scale = scale;
      this.offset = offset;
      this.units = units;
   }

   public void addMap(int refFieldNum, long refFieldValue) {
      maps.add(new long[] {refFieldNum, refFieldValue});
   }
}
