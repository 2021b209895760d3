// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads FIT records from a stream and hands each data message to a listener. Local definitions
 * and the last timestamp carry over from one read to the next, so records may arrive in parts.
 */
public class Decode {
   private boolean skipHeader;
   private boolean incompleteStream;
   private final MesgDefinition[] localDefs = new MesgDefinition[16];
   private long lastTimestamp;
   private InputStream in;
   private int crc;

   /**
    * The stream holds records only, with no file header and no file CRC.
    */
   public void skipHeader() {
      skipHeader = true;
   }

   /**
    * The stream may end before the size the header gives, at a record boundary.
    */
   public void incompleteStream() {
      incompleteStream = true;
   }

   /**
    * Decodes the stream, calling the listener with each data message in order.
    */
   public boolean read(InputStream in, MesgListener listener) {
      this.in = in;
      crc = 0;
      long dataSize = skipHeader ? Long.MAX_VALUE : readHeader();
      long[] count = {0};
      while (count[0] < dataSize) {
         int header = readOptional();
         if (header < 0) {
            if (skipHeader || incompleteStream) {
               return true;
            }
            throw new FitRuntimeException("FIT stream ended before its data size");
         }
         count[0]++;
         if ((header & 0x80) != 0) {
            int offset = header & 0x1F;
            long timestamp = (lastTimestamp & ~0x1FL) + offset;
            if (offset < (lastTimestamp & 0x1F)) {
               timestamp += 0x20;
            }
            lastTimestamp = timestamp;
            readData((header >> 5) & 0x03, timestamp, listener, count);
         } else if ((header & 0x40) != 0) {
            readDefinition(header & 0x0F, (header & 0x20) != 0, count);
         } else {
            readData(header & 0x0F, null, listener, count);
         }
      }
      if (!skipHeader) {
         readByte();
         readByte();
         if (crc != 0) {
            throw new FitRuntimeException("FIT file CRC error");
         }
      }
      return true;
   }

   /**
    * Reads the 12- or 14-byte file header and returns the data size it gives.
    */
   private long readHeader() {
      int size = readByte();
      if (size < 12) {
         throw new FitRuntimeException("FIT header too short: " + size);
      }
      byte[] header = new byte[size - 1];
      for (int i = 0; i < header.length; i++) {
         header[i] = (byte) readByte();
      }
      if (header[7] != '.' || header[8] != 'F' || header[9] != 'I' || header[10] != 'T') {
         throw new FitRuntimeException("Not a FIT file");
      }
      if (size >= 14 && (header[11] != 0 || header[12] != 0)) {
         int headerCrc = 0;
         headerCrc = CRC.get16(headerCrc, (byte) size);
         for (int i = 0; i < 11; i++) {
            headerCrc = CRC.get16(headerCrc, header[i]);
         }
         if (headerCrc != ((header[11] & 0xFF) | (header[12] & 0xFF) << 8)) {
            throw new FitRuntimeException("FIT header CRC error");
         }
      }
      return (header[3] & 0xFFL) | (header[4] & 0xFFL) << 8 | (header[5] & 0xFFL) << 16 | (header[6] & 0xFFL) << 24;
   }

   private void readDefinition(int localNum, boolean developerData, long[] count) {
      MesgDefinition def = new MesgDefinition();
      def.localNum = localNum;
      readBytes(1, count);
      def.arch = readBytes(1, count)[0];
      byte[] num = readBytes(2, count);
      def.num = def.arch == Fit.ARCH_ENDIAN_BIG ? (num[0] & 0xFF) << 8 | (num[1] & 0xFF) : (num[0] & 0xFF) | (num[1] & 0xFF) << 8;
      int numFields = readBytes(1, count)[0] & 0xFF;
      for (int i = 0; i < numFields; i++) {
         byte[] field = readBytes(3, count);
         def.fields.add(new FieldDefinition(field[0] & 0xFF, field[1] & 0xFF, field[2] & 0xFF));
      }
      if (developerData) {
         int numDevFields = readBytes(1, count)[0] & 0xFF;
         for (int i = 0; i < numDevFields; i++) {
            def.developerDataSize += readBytes(3, count)[1] & 0xFF;
         }
      }
      localDefs[localNum] = def;
   }

   private void readData(int localNum, Long timestamp, MesgListener listener, long[] count) {
      MesgDefinition def = localDefs[localNum];
      if (def == null) {
         throw new FitRuntimeException("Data for local message " + localNum + " before its definition");
      }
      Mesg mesg = Factory.createMesg(def.num);
      mesg.localNum = localNum;
      for (FieldDefinition fieldDef : def.fields) {
         byte[] data = readBytes(fieldDef.size, count);
         Field field = Factory.createField(def.num, fieldDef.num);
         if (field == null) {
            field = new Field("unknown", fieldDef.num, fieldDef.type, 1.0, 0.0, "", false);
         }
         field.type = fieldDef.type;
         field.read(data, def.arch == Fit.ARCH_ENDIAN_BIG);
         mesg.addField(field);
      }
      // Developer field bytes are read and dropped in this stub, so they only move the stream and
      // the count forward; the FIT SDK decodes them into developer fields on the message.
      readBytes(def.developerDataSize, count);
      if (timestamp != null) {
         Field field = Factory.createField(def.num, Fit.FIELD_NUM_TIMESTAMP);
         if (field == null) {
            field = new Field("timestamp", Fit.FIELD_NUM_TIMESTAMP, Fit.BASE_TYPE_UINT32, 1.0, 0.0, "s", false);
         }
         field.setValue(0, timestamp);
         mesg.addField(field);
      }
      Long value = mesg.getFieldLongValue(Fit.FIELD_NUM_TIMESTAMP, 0);
      if (value != null) {
         lastTimestamp = value;
      }
      expandComponents(mesg);
      if (listener != null) {
         listener.onMesg(mesg);
      }
   }

   /**
    * Splits each field that has components into the fields they name, bits taken from the least
    * significant end of the raw values in order.
    */
   private void expandComponents(Mesg mesg) {
      for (int i = 0; i < mesg.fields.size(); i++) {
         Field field = mesg.fields.get(i);
         if (field.components.isEmpty() || Fit.isString(field.type) || Fit.isFloat(field.type)
               || field.getRawValue(0) == null) {
            continue;
         }
         int width = Fit.baseTypeSize(field.type) * 8;
         int totalBits = width * field.values.size();
         int bitPos = 0;
         for (FieldComponent component : field.components) {
            if (bitPos + component.bits > totalBits) {
               break;
            }
            long raw = 0;
            for (int b = 0; b < component.bits; b++, bitPos++) {
               Object value = field.values.get(bitPos / width);
               long bits = value instanceof Number ? ((Number) value).longValue() : Fit.baseTypeInvalid(field.type);
               if (((bits >>> (bitPos % width)) & 1) != 0) {
                  raw |= 1L << b;
               }
            }
            Field target = mesg.getField(component.fieldNum);
            if (target == null) {
               target = Factory.createField(mesg.num, component.fieldNum);
               if (target == null) {
                  continue;
               }
               mesg.fields.add(target);
            }
            // Each component value is decoded on its own here, with no running total kept from one
            // message to the next, unlike the FIT SDK, which adds up accumulating components
            // across messages.
            target.values.add(target.toRaw(raw / component.scale - component.offset));
         }
      }
   }

   private byte[] readBytes(int size, long[] count) {
      byte[] data = new byte[size];
      for (int i = 0; i < size; i++) {
         data[i] = (byte) readByte();
      }
      count[0] += size;
      return data;
   }

   private int readByte() {
      int value = readOptional();
      if (value < 0) {
         throw new FitRuntimeException("FIT stream ended inside a record");
      }
      return value;
   }

   private int readOptional() {
      try {
         int value = in.read();
         if (value >= 0) {
            crc = CRC.get16(crc, (byte) value);
         }
         return value;
      } catch (IOException e) {
         throw new FitRuntimeException(e);
      }
   }
}
