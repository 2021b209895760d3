// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * Constants of the FIT format: base types with their sizes and invalid values, header facts.
 */
public class Fit {

   public static final int BASE_TYPE_ENUM = 0x00;
   public static final int BASE_TYPE_SINT8 = 0x01;
   public static final int BASE_TYPE_UINT8 = 0x02;
   public static final int BASE_TYPE_SINT16 = 0x83;
   public static final int BASE_TYPE_UINT16 = 0x84;
   public static final int BASE_TYPE_SINT32 = 0x85;
   public static final int BASE_TYPE_UINT32 = 0x86;
   public static final int BASE_TYPE_STRING = 0x07;
   public static final int BASE_TYPE_FLOAT32 = 0x88;
   public static final int BASE_TYPE_FLOAT64 = 0x89;
   public static final int BASE_TYPE_UINT8Z = 0x0A;
   public static final int BASE_TYPE_UINT16Z = 0x8B;
   public static final int BASE_TYPE_UINT32Z = 0x8C;
   public static final int BASE_TYPE_BYTE = 0x0D;
   public static final int BASE_TYPE_SINT64 = 0x8E;
   public static final int BASE_TYPE_UINT64 = 0x8F;
   public static final int BASE_TYPE_UINT64Z = 0x90;

   public static final int UINT16_INVALID = 0xFFFF;

   public static final int FIELD_NUM_TIMESTAMP = 253;
   public static final int ARCH_ENDIAN_LITTLE = 0;
   public static final int ARCH_ENDIAN_BIG = 1;

   // Index is the low five bits of the base type number.
   private static final int[] SIZES = {1, 1, 1, 2, 2, 4, 4, 1, 4, 8, 1, 2, 4, 1, 8, 8, 8};
   private static final long[] INVALIDS = {0xFFL, 0x7FL, 0xFFL, 0x7FFFL, 0xFFFFL, 0x7FFFFFFFL, 0xFFFFFFFFL, 0L,
         0xFFFFFFFFL, -1L, 0L, 0L, 0L, 0xFFL, 0x7FFFFFFFFFFFFFFFL, -1L, 0L};

   public static int baseTypeSize(int type) {
      int index = type & 0x1F;
      return index < SIZES.length ? SIZES[index] : 1;
   }

   /**
    * The invalid value as the raw bits of a value of this base type.
    */
   public static long baseTypeInvalid(int type) {
      int index = type & 0x1F;
      return index < INVALIDS.length ? INVALIDS[index] : 0xFFL;
   }

   public static boolean isSigned(int type) {
      int index = type & 0x1F;
      return index == 1 || index == 3 || index == 5 || index == 14;
   }

   public static boolean isFloat(int type) {
      int index = type & 0x1F;
      return index == 8 || index == 9;
   }

   public static boolean isString(int type) {
      return (type & 0x1F) == 7;
   }
}
