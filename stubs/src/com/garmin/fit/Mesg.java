// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A FIT message: global number, local number and the fields that hold values. The profile
 * messages keep a template of all their fields; an instance holds only the fields that are set.
 */
public class Mesg {
   protected String name;
   protected int num;
   protected int localNum;
   protected ArrayList<Field> fields = new ArrayList<Field>();

   public Mesg(String name, int num) {
      this.name = name;
      this.num = num;
   }

   public Mesg(Mesg mesg) {
      this(mesg.name, mesg.num);
      localNum = mesg.localNum;
      for (Field field : mesg.fields) {
         fields.add(new Field(field));
      }
   }

   public String getName() {
      return name;
   }

   public int getNum() {
      return num;
   }

   public int getLocalNum() {
      return localNum;
   }

   public void setLocalNum(int localNum) {
      this.localNum = localNum;
   }

   /**
    * Adds a field, replacing one with the same number.
    */
   public void addField(Field field) {
      for (int i = 0; i < fields.size(); i++) {
         if (fields.get(i).num == field.num) {
            fields.set(i, field);
            return;
         }
      }
      fields.add(field);
   }

   public Field getField(int num) {
      for (Field field : fields) {
         if (field.num == num) {
            return field;
         }
      }
      return null;
   }

   public ArrayList<Field> getFields() {
      return fields;
   }

   public int getNumFieldValues(int num) {
      Field field = getField(num);
      return field == null ? 0 : field.getNumValues();
   }

   public Object getFieldValue(int num, int index) {
      Field field = getField(num);
      return field == null ? null : field.getValue(index);
   }

   public Long getFieldLongValue(int num, int index) {
      Object value = getFieldValue(num, index);
      return value instanceof Number ? ((Number) value).longValue() : null;
   }

   public Short getFieldShortValue(int num, int index) {
      Object value = getFieldValue(num, index);
      return value instanceof Number ? ((Number) value).shortValue() : null;
   }

   public String getFieldStringValue(int num, int index) {
      Object value = getFieldValue(num, index);
      return value == null ? null : value.toString();
   }

   /**
    * Sets a value in the field's units; the field comes from the message's profile when absent.
    */
   public void setFieldValue(int num, int index, Object value) {
      Field field = getField(num);
      if (field == null) {
         field = Factory.createField(this.num, num);
         if (field == null) {
            throw new FitRuntimeException("Field " + num + " is not in the profile of message " + this.num);
         }
         fields.add(field);
      }
      field.setValue(index, value);
   }

   /**
    * Writes a data record for the definition this message makes.
    */
   public void write(OutputStream out) {
      write(out, new MesgDefinition(this));
   }

   public void write(OutputStream out, MesgDefinition mesgDef) {
      try {
         out.write(mesgDef.localNum & 0x0F);
         for (FieldDefinition fieldDef : mesgDef.fields) {
            Field field = getField(fieldDef.num);
            if (field == null) {
               field = new Field("", fieldDef.num, fieldDef.type, 1.0, 0.0, "", false);
            }
            field.write(out, fieldDef.size);
         }
      } catch (IOException e) {
         throw new FitRuntimeException(e);
      }
   }
}
