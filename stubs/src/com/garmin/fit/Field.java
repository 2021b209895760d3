// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A field of a message: its profile (number, base type, scale, offset) and its raw values. A
 * value as read is raw / scale - offset.
 */
public class Field {
   private static final Charset UTF8 = Charset.forName("UTF-8");

   protected String name;
   protected int num;
   protected int type;
   protected double scale;
   protected double offset;
   protected String units;
   protected boolean accumulated;
   protected ArrayList<SubField> subFields = new ArrayList<SubField>();
   protected ArrayList<FieldComponent> components = new ArrayList<FieldComponent>();
   protected ArrayList<Object> values = new ArrayList<Object>();

   public Field(String name, int num, int type, double scale, double offset, String units, boolean accumulated) {
      this.name = name;
      this.num = num;
      this.type = type;
      this.scale = scale;
      this.offset = offset;
      this.units = units;
      this.accumulated = accumulated;
   }

   /**
    * Copies the profile and the values; sub-fields and components are shared with the original.
    */
   public Field(Field field) {
      this(field.name, field.num, field.type, field.scale, field.offset, field.units, field.accumulated);
      subFields = field.subFields;
      components = field.components;
      values.addAll(field.values);
   }

   public String getName() {
      return name;
   }

   public int getNum() {
      return num;
   }

   public int getNumValues() {
      return values.size();
   }

   /**
    * The raw value at index, or null when it is absent or the base type's invalid value.
    */
   public Object getRawValue(int index) {
      if (index < 0 || index >= values.size()) {
         return null;
      }
      Object value = values.get(index);
      if (value instanceof Number && !Fit.isFloat(type) && (type & 0x1F) != 0x0D
            && toBits(value) == Fit.baseTypeInvalid(type)) {
         return null;
      }
      return value;
   }

   /**
    * The value at index with scale and offset applied.
    */
   public Object getValue(int index) {
      Object value = getRawValue(index);
      if (value instanceof Number && (scale != 1.0 || offset != 0.0)) {
         return ((Number) value).doubleValue() / scale - offset;
      }
      return value;
   }

   /**
    * Stores a value given in the field's units; scale and offset turn it into the raw value.
    */
   public void setValue(int index, Object value) {
      while (values.size() <= index) {
         values.add(null);
      }
      values.set(index, toRaw(value));
   }

   protected Object toRaw(Object value) {
      if (!(value instanceof Number)) {
         return value;
      }
      double scaled = ((Number) value).doubleValue();
      boolean plain = scale == 1.0 && offset == 0.0;
      if (!plain) {
         scaled = (scaled + offset) * scale;
      }
      if ((type & 0x1F) == 0x08) {
         return (float) scaled;
      }
      if ((type & 0x1F) == 0x09) {
         return scaled;
      }
      return plain ? ((Number) value).longValue() : Math.round(scaled);
   }

   /**
    * The size this field takes in a data record.
    */
   public int getSize() {
      if (Fit.isString(type)) {
         Object value = values.isEmpty() ? null : values.get(0);
         return value == null ? 1 : value.toString().getBytes(UTF8).length + 1;
      }
      return Fit.baseTypeSize(type) * Math.max(1, values.size());
   }

   private long toBits(Object value) {
      if (value instanceof Float) {
         return Float.floatToIntBits((Float) value) & 0xFFFFFFFFL;
      }
      if (value instanceof Double) {
         if ((type & 0x1F) == 0x08) {
            return Float.floatToIntBits(((Double) value).floatValue()) & 0xFFFFFFFFL;
         }
         return Double.doubleToLongBits((Double) value);
      }
      int size = Fit.baseTypeSize(type);
      long bits = ((Number) value).longValue();
      return size >= 8 ? bits : bits & ((1L << (size * 8)) - 1);
   }

   /**
    * Writes the values into size bytes, little endian; missing values go out as invalid.
    */
   protected void write(OutputStream out, int size) throws IOException {
      if (Fit.isString(type)) {
         Object value = values.isEmpty() ? null : values.get(0);
         byte[] bytes = value == null ? new byte[0] : value.toString().getBytes(UTF8);
         for (int i = 0; i < size; i++) {
            out.write(i < bytes.length && i < size - 1 ? bytes[i] : 0);
         }
         return;
      }
      int width = Fit.baseTypeSize(type);
      for (int i = 0; i < size / width; i++) {
         Object value = i < values.size() ? values.get(i) : null;
         if (value != null && !(value instanceof Number)) {
            value = null;
         }
         long bits = value == null ? Fit.baseTypeInvalid(type) : toBits(value);
         for (int b = 0; b < width; b++) {
            out.write((int) (bits >>> (8 * b)) & 0xFF);
         }
      }
      for (int i = (size / width) * width; i < size; i++) {
         out.write(0xFF);
      }
   }

   /**
    * Reads the values from size bytes of a data record of the given architecture.
    */
   protected void read(byte[] data, boolean bigEndian) {
      values.clear();
      if (Fit.isString(type)) {
         int end = 0;
         while (end < data.length && data[end] != 0) {
            end++;
         }
         values.add(end == 0 ? null : new String(data, 0, end, UTF8));
         return;
      }
      int width = Fit.baseTypeSize(type);
      for (int i = 0; i + width <= data.length; i += width) {
         long bits = 0;
         for (int b = 0; b < width; b++) {
            int shift = 8 * (bigEndian ? width - 1 - b : b);
            bits |= (data[i + b] & 0xFFL) << shift;
         }
         if ((type & 0x1F) == 0x08) {
            values.add(Float.intBitsToFloat((int) bits));
         } else if ((type & 0x1F) == 0x09) {
            values.add(Double.longBitsToDouble(bits));
         } else if (Fit.isSigned(type) && width < 8) {
            values.add((bits << (64 - 8 * width)) >> (64 - 8 * width));
         } else {
            values.add(bits);
         }
      }
   }
}
