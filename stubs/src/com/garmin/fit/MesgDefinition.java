// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A definition record: local number, architecture, global number and the field definitions.
 * Developer fields are only counted, so their bytes can be skipped. Written little endian, as
 * Mesg writes its data.
 */
public class MesgDefinition {
   protected int localNum;
   protected int arch = Fit.ARCH_ENDIAN_LITTLE;
   protected int num;
   protected ArrayList<FieldDefinition> fields = new ArrayList<FieldDefinition>();
   protected int developerDataSize;

   protected MesgDefinition() {
   }

   /**
    * The definition of the fields the message holds, in its order, little endian.
    */
   public MesgDefinition(Mesg mesg) {
      localNum = mesg.localNum;
      num = mesg.num;
      for (Field field : mesg.fields) {
         fields.add(new FieldDefinition(field.num, field.getSize(), field.type));
      }
   }

   public void write(OutputStream out) {
      try {
         out.write(0x40 | (localNum & 0x0F));
         out.write(0);
         out.write(Fit.ARCH_ENDIAN_LITTLE);
         out.write(num & 0xFF);
         out.write((num >> 8) & 0xFF);
         out.write(fields.size());
         for (FieldDefinition field : fields) {
            out.write(field.num);
            out.write(field.size);
            out.write(field.type);
         }
      } catch (IOException e) {
         throw new FitRuntimeException(e);
      }
   }
}
