/*
 * Describes the graph_data_point message: a static initializer adds a series index, x values and
 * widths at three sizes and y values at three sizes to a shared template numbered 100, and the
 * constructors get a message from Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the Graph Data Point profile message.
 */
public class GraphDataPointMesg extends Mesg {

   protected static final Mesg graphDataPointMesg = new Mesg("graph_data_point", 100);

   static {
      // Index of series
      graphDataPointMesg.addField(new Field("series_index", 0, 2, 1, 0, "", false));

      // Fields 1 to 3, 4 to 6 and 7 to 9 form three matching sets, each with an 8, 16 and 32 bit
      // variant by name.
      graphDataPointMesg.addField(new Field("x_sint8", 1, 1, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("x_sint16", 2, 131, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("x_sint32", 3, 133, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("x_sint8_width", 4, 1, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("x_sint16_width", 5, 131, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("x_sint32_width", 6, 133, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("y_sint8", 7, 1, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("y_sint16", 8, 131, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("y_sint32", 9, 133, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      graphDataPointMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public GraphDataPointMesg() {
      super(Factory.createMesg(100));
   }

   public GraphDataPointMesg(final Mesg mesg) {
      super(mesg);
   }

}
