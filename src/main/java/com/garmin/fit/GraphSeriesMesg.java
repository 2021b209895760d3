/*
 * Describes the graph_series message, numbered 99, whose index field carries the same "Index of
 * series" label as GraphDataPointMesg's series_index; the static initializer defines axis maxima,
 * width, start and axis types, and the constructors build from Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the Graph Series profile message.
 */
public class GraphSeriesMesg extends Mesg {

   protected static final Mesg graphSeriesMesg = new Mesg("graph_series", 99);

   static {
      // Index of series
      graphSeriesMesg.addField(new Field("index", 0, 2, 1, 0, "", false));

      // Type of series
      graphSeriesMesg.addField(new Field("type", 1, 132, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("x_max", 2, 134, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("y_max", 3, 134, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("x_width", 4, 134, 1, 0, "", false));

      // x_start uses the same type code, 133, as a graph point's x_sint32, unlike the other axis
      // fields here.
      graphSeriesMesg.addField(new Field("x_start", 5, 133, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("x_type", 6, 2, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("y_type", 7, 2, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      graphSeriesMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public GraphSeriesMesg() {
      super(Factory.createMesg(99));
   }

   public GraphSeriesMesg(final Mesg mesg) {
      super(mesg);
   }

}
