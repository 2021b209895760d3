/*
 * Defines the layout of the debug_sample message, number 46, and wraps it in a typed class. A
 * static initializer builds one shared template when the class loads, by adding fields in a fixed
 * order and then attaching components to some of them. Three diff fields each get a long,
 * repeating list of components whose widths spread one packed value over raw and diff. The first
 * constructor asks Factory for message 46, and the second wraps a message that already exists.
 */
package com.garmin.fit;

/**
 * Implements the DebugSample profile message.
 */
public class DebugSampleMesg extends Mesg {

   /**
    * The template is built once, is shared by every instance and is never reassigned after the
    * static block.
    */
   protected static final Mesg debugSampleMesg;
   static {
      // debug_sample
      debugSampleMesg = new Mesg("debug_sample", 46);
      // Timestamp takes number 253, and checksum and pad take 252 and 251 at the end, so these
      // three sit apart from the low numbers 0 to 18 used by the sample fields.
      debugSampleMesg.addField(new Field("timestamp", 253, 134, 1.0, 0, "s", false));

      debugSampleMesg.addField(new Field("time256", 0, 2, 256.0, 0, "s", false));
      // Index 1 is time256 because it is the second field added, so reordering the addField calls
      // would attach this component to a different field. The component's first argument, 8,
      // matches the number given to fractional_timestamp below, and it repeats time256's 256.0
      // factor with a width of 8 bits.
      debugSampleMesg.fields.get(1).components.add(new FieldComponent(8, false, 8, 256.0, 0));

      // Field numbers 2 and 3 of raw and diff are the values that the diff components below name
      // as their first argument.
      debugSampleMesg.addField(new Field("raw", 2, 132, 1.0, 0, "counts", false));

      debugSampleMesg.addField(new Field("diff", 3, 131, 1.0, 0, "counts", false));

      // This field is index 4, so it is the fifth field added. Its 24 components form three
      // identical groups of eight, and the pattern depends on the order of the add calls.
      debugSampleMesg.addField(new Field("diff_4bit_8s_3ch", 5, 13, 1.0, 0, "", false));
      // Each group opens with one 16-bit entry naming field 2, raw, followed by seven 4-bit
      // entries naming field 3, diff. One group spans 16 + 7 × 4 = 44 bits, so the three groups
      // span 132 bits.
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      // This starts the second group: another 16-bit raw entry, then seven more 4-bit diff
      // entries.
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      // This starts the third and last group, with the same 16-then-7×4 layout.
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));
      debugSampleMesg.fields.get(4).components.add(new FieldComponent(3, false, 4, 1.0, 0));

      // Index 5 follows the same three-group shape with 8-bit diff entries. Each group spans 16 +
      // 7 × 8 = 72 bits, so the three groups span 216 bits.
      debugSampleMesg.addField(new Field("diff_8bit_8s_3ch", 6, 13, 1.0, 0, "", false));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));
      debugSampleMesg.fields.get(5).components.add(new FieldComponent(3, false, 8, 1.0, 0));

      // Index 6 uses 13-bit diff entries, so each group spans 16 + 7 × 13 = 107 bits and the three
      // groups span 321 bits. That is the widest of the three packed fields.
      debugSampleMesg.addField(new Field("diff_13bit_8s_3ch", 7, 13, 1.0, 0, "", false));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(2, false, 16, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));
      debugSampleMesg.fields.get(6).components.add(new FieldComponent(3, false, 13, 1.0, 0));

      // Number 8 is the target named by time256's component. Its factor of 32768.0 is not the
      // 256.0 carried by time256, so the two are scaled differently.
      debugSampleMesg.addField(new Field("fractional_timestamp", 8, 132, 32768.0, 0, "s", false));
      debugSampleMesg.addField(new Field("stream_index", 11, 2, 1.0, 0, "", false));
      debugSampleMesg.addField(new Field("sample_status", 12, 13, 1.0, 0, "", false));
      // Raw32 and sraw16 reuse the type codes of timestamp and diff respectively, and like raw
      // they give their units as counts.
      debugSampleMesg.addField(new Field("raw32", 17, 134, 1.0, 0, "counts", false));
      debugSampleMesg.addField(new Field("sraw16", 18, 131, 1.0, 0, "counts", false));
      debugSampleMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));
      debugSampleMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));
   }

   /**
    * Construct a DebugSampleMesg.
    */
   public DebugSampleMesg() {
      // 46 matches the number given to the static template above, so the two must be kept in step
      // if either changes.
      super(Factory.createMesg(46));
   }

   /**
    * Construct a DebugSampleMesg with all the data from an existing mesg.
    * @param mesg the mesg to copy data from
    */
   public DebugSampleMesg(final Mesg mesg) {
      // Nothing in this constructor compares the given message's number with 46, so a message of
      // any number is accepted here as a DebugSampleMesg.
      super(mesg);
   }

}
