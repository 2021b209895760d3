/*
 * Defines two protocol buffer lite message types for swing data: SwingMetrics holds fourteen
 * optional values (thirteen floats plus an unsigned 64-bit club id), and SwingMetricsNotification
 * wraps one required SwingMetrics as field 1. Each type's Builder owns a single mutable result
 * instance and its setters write straight into it. build or buildPartial hands that instance out
 * and nulls the builder's reference, so the builder cannot be reused. Parsing reads tags from a
 * CodedInputStream and routes each one to a setter, while writeTo and getSerializedSize walk the
 * same has-flags in field-number order.
 */
package com.garmin.proto.generated;

public final class GDISwingSensorMetrics {
  /**
   * Has an empty body; calling it from a nested class's static block forces this outer class to be
   * initialized first, and it does nothing else.
   */
  public static void internalForceInit() {}
  /**
   * Message with one required field, number 1, holding a SwingMetrics; the has-flag, not a null
   * check, tells whether it was set.
   */
  public static final class SwingMetricsNotification extends
      com.google.protobuf.GeneratedMessageLite {
    // Use SwingMetricsNotification.newBuilder() to construct.
    private SwingMetricsNotification() {
      // Runs initFields so every new instance, including the one each Builder starts from, holds
      // the SwingMetrics default instead of null.
      initFields();
    }
    /**
     * Skips initFields; used by the static block, which calls initFields itself after forcing
     * outer class initialization.
     */
    private SwingMetricsNotification(boolean noInit) {}
    
    /**
     * Shared empty instance with hasSwingMetrics false; mergeFrom compares against it by reference
     * to skip work.
     */
    private static final SwingMetricsNotification defaultInstance;
    public static SwingMetricsNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public SwingMetricsNotification getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Set only by the builder's setSwingMetrics and mergeSwingMetrics; the field value alone
     * cannot tell set from unset, because it starts as the default instance.
     */
    private boolean hasSwingMetrics;
    private com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics swingMetrics_;
    public boolean hasSwingMetrics() { return hasSwingMetrics; }
    public com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics getSwingMetrics() { return swingMetrics_; }
    
    private void initFields() {
      swingMetrics_ = com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.getDefaultInstance();
    }
    /**
     * The only required field: build() throws when it is false, while buildPartial does not check.
     */
    public final boolean isInitialized() {
      return hasSwingMetrics;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the memoized sizes of this message and the nested one before writing, so the length
      // prefix written for field 1 is taken from the cache.
      getSerializedSize();
      if (hasSwingMetrics()) {
        // Writes tag 10 (field 1, length-delimited), a varint length, then the nested message
        // bytes.
        output.writeMessage(1, getSwingMetrics());
      }
    }
    
    /**
     * Returns the cached size when present; nothing here resets the cache, so the first computed
     * value is kept.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasSwingMetrics()) {
        // Example: a nested SwingMetrics with only swingSpeed set is 5 bytes, so this adds 1 tag
        // byte + 1 length byte + 5 = 7.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getSwingMetrics());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * -1 means not yet computed; 0 is a real size, for a notification with no field set.
     */
    private int memoizedSerializedSize = -1;
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns a builder over a fresh instance with this message's set field merged in, so editing
     * it leaves this message unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    public static Builder newBuilder(com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Accumulates fields in result, which is null once buildPartial has handed it out; methods
     * that read result then fail.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification, Builder> {
      private com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification result;
      
      // Construct using com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification.newBuilder()
      private Builder() {}
      
      /**
       * The only way to get a builder; the fresh message it attaches means result is non-null at
       * the start.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification();
        return builder;
      }
      
      /**
       * Replaces result with a new empty instance rather than resetting flags, and is refused
       * after build because the old instance now belongs to the caller.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SwingMetricsNotification();
        return this;
      }
      
      public Builder clone() {
        // Copies the current fields into a second builder with its own result, so the two can be
        // changed separately.
        return create().mergeFrom(result);
      }
      
      public SwingMetricsNotification getDefaultInstanceForType() {
        return SwingMetricsNotification.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Example: a builder that never had setSwingMetrics called fails here with the library's
       * uninitialized-message exception; once result is null this check is skipped, and
       * buildPartial raises IllegalStateException instead.
       */
      public SwingMetricsNotification build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      public com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification returnMe = result;
        // Dropping the reference keeps the returned message from being changed by later setter
        // calls on this builder.
        result = null;
        return returnMe;
      }
      
      /**
       * Merges only set fields; the reference check against the default instance is a shortcut,
       * since that instance has none set.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification other) {
        if (other == com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetricsNotification.getDefaultInstance()) return this;
        if (other.hasSwingMetrics()) {
          mergeSwingMetrics(other.getSwingMetrics());
        }
        return this;
      }
      
      /**
       * Reads tag after tag until the stream ends; each tag value is the field number times 8 plus
       * the wire type.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which ends the merge.
            case 0:
              
              return this;
            default: {
              // Unrecognized tags are skipped and their data dropped; false comes back for an
              // end-group tag, which closes this message when it is embedded as a group.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // 10 = field 1 << 3 | wire type 2 (length-delimited).
            case 10: {
              com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.Builder subBuilder = com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.newBuilder();
              // If field 1 appears again in the stream, the new bytes are merged into the earlier
              // value rather than replacing it.
              if (hasSwingMetrics()) {
                subBuilder.mergeFrom(getSwingMetrics());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial skips the initialized check; for SwingMetrics that check passes in
              // every case anyway.
              setSwingMetrics(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      public boolean hasSwingMetrics() {
        return result.hasSwingMetrics();
      }
      public com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics getSwingMetrics() {
        return result.getSwingMetrics();
      }
      public Builder setSwingMetrics(com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics value) {
        // Null is refused; an absent value is expressed by never setting the field.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSwingMetrics = true;
        result.swingMetrics_ = value;
        return this;
      }
      /**
       * When a non-default value is already present, builds a new SwingMetrics from it with
       * value's set fields laid over it; otherwise stores value itself. Example: an existing
       * swingSpeed 30 and clubId 5, merged with a value holding only swingSpeed 32, gives
       * swingSpeed 32 and clubId 5.
       */
      public Builder mergeSwingMetrics(com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics value) {
        if (result.hasSwingMetrics() &&
            result.swingMetrics_ != com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.getDefaultInstance()) {
          result.swingMetrics_ =
            com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.newBuilder(result.swingMetrics_).mergeFrom(value).buildPartial();
        } else {
          result.swingMetrics_ = value;
        }
        result.hasSwingMetrics = true;
        return this;
      }
    }
    
    static {
      // The order matters: the instance is made without initFields, the outer class is
      // initialized, and then initFields sets swingMetrics_, which also initializes SwingMetrics
      // and its own default.
      defaultInstance = new SwingMetricsNotification(true);
      GDISwingSensorMetrics.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * Message of thirteen optional float fields and one optional unsigned 64-bit club id (field 11);
   * every field has its own has-flag, so an explicit 0 can be told apart from an absent value.
   */
  public static final class SwingMetrics extends
      com.google.protobuf.GeneratedMessageLite {
    // Use SwingMetrics.newBuilder() to construct.
    private SwingMetrics() {
      initFields();
    }
    /**
     * Used only for the default instance built in the static block.
     */
    private SwingMetrics(boolean noInit) {}
    
    private static final SwingMetrics defaultInstance;
    public static SwingMetrics getDefaultInstance() {
      return defaultInstance;
    }
    
    public SwingMetrics getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Each value field below is paired with a has-flag; the getter returns 0 when the field is
     * unset, so callers check hasX first to tell unset from zero.
     */
    private boolean hasSwingSpeed;
    private float swingSpeed_ = 0F;
    public boolean hasSwingSpeed() { return hasSwingSpeed; }
    public float getSwingSpeed() { return swingSpeed_; }
    
    private boolean hasBackswingTime;
    private float backswingTime_ = 0F;
    public boolean hasBackswingTime() { return hasBackswingTime; }
    public float getBackswingTime() { return backswingTime_; }
    
    private boolean hasDownswingTime;
    private float downswingTime_ = 0F;
    public boolean hasDownswingTime() { return hasDownswingTime; }
    public float getDownswingTime() { return downswingTime_; }
    
    private boolean hasShaftLeanAtAddress;
    private float shaftLeanAtAddress_ = 0F;
    public boolean hasShaftLeanAtAddress() { return hasShaftLeanAtAddress; }
    public float getShaftLeanAtAddress() { return shaftLeanAtAddress_; }
    
    private boolean hasShaftAngleAtAddress;
    private float shaftAngleAtAddress_ = 0F;
    public boolean hasShaftAngleAtAddress() { return hasShaftAngleAtAddress; }
    public float getShaftAngleAtAddress() { return shaftAngleAtAddress_; }
    
    private boolean hasClubPathAtImpact;
    private float clubPathAtImpact_ = 0F;
    public boolean hasClubPathAtImpact() { return hasClubPathAtImpact; }
    public float getClubPathAtImpact() { return clubPathAtImpact_; }
    
    private boolean hasFaceAngleAtImpact;
    private float faceAngleAtImpact_ = 0F;
    public boolean hasFaceAngleAtImpact() { return hasFaceAngleAtImpact; }
    public float getFaceAngleAtImpact() { return faceAngleAtImpact_; }
    
    private boolean hasClubLoftAtImpact;
    private float clubLoftAtImpact_ = 0F;
    public boolean hasClubLoftAtImpact() { return hasClubLoftAtImpact; }
    public float getClubLoftAtImpact() { return clubLoftAtImpact_; }
    
    private boolean hasShaftLeanAtImpact;
    private float shaftLeanAtImpact_ = 0F;
    public boolean hasShaftLeanAtImpact() { return hasShaftLeanAtImpact; }
    public float getShaftLeanAtImpact() { return shaftLeanAtImpact_; }
    
    private boolean hasShaftAngleAtImpact;
    private float shaftAngleAtImpact_ = 0F;
    public boolean hasShaftAngleAtImpact() { return hasShaftAngleAtImpact; }
    public float getShaftAngleAtImpact() { return shaftAngleAtImpact_; }
    
    private boolean hasClubId;
    /**
     * Holds an unsigned 64-bit wire value in a signed long; ids above Long.MAX_VALUE read back as
     * negative.
     */
    private long clubId_ = 0L;
    public boolean hasClubId() { return hasClubId; }
    public long getClubId() { return clubId_; }
    
    private boolean hasAngleOfAttack;
    private float angleOfAttack_ = 0F;
    public boolean hasAngleOfAttack() { return hasAngleOfAttack; }
    public float getAngleOfAttack() { return angleOfAttack_; }
    
    private boolean hasFaceToTargetAtImpact;
    private float faceToTargetAtImpact_ = 0F;
    public boolean hasFaceToTargetAtImpact() { return hasFaceToTargetAtImpact; }
    public float getFaceToTargetAtImpact() { return faceToTargetAtImpact_; }
    
    private boolean hasClubLoftOffsetAtImpact;
    private float clubLoftOffsetAtImpact_ = 0F;
    public boolean hasClubLoftOffsetAtImpact() { return hasClubLoftOffsetAtImpact; }
    public float getClubLoftOffsetAtImpact() { return clubLoftOffsetAtImpact_; }
    
    /**
     * Empty because each field's default is already given by its initializer.
     */
    private void initFields() {
    }
    
    /**
     * Always true because no field is required, so build() never throws the uninitialized
     * exception for this type.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches the size first, as the notification's writeTo does; fields are then
      // written in ascending field number.
      getSerializedSize();
      if (hasSwingSpeed()) {
        output.writeFloat(1, getSwingSpeed());
      }
      if (hasBackswingTime()) {
        output.writeFloat(2, getBackswingTime());
      }
      if (hasDownswingTime()) {
        output.writeFloat(3, getDownswingTime());
      }
      if (hasShaftLeanAtAddress()) {
        output.writeFloat(4, getShaftLeanAtAddress());
      }
      if (hasShaftAngleAtAddress()) {
        output.writeFloat(5, getShaftAngleAtAddress());
      }
      if (hasClubPathAtImpact()) {
        output.writeFloat(6, getClubPathAtImpact());
      }
      if (hasFaceAngleAtImpact()) {
        output.writeFloat(7, getFaceAngleAtImpact());
      }
      if (hasClubLoftAtImpact()) {
        output.writeFloat(8, getClubLoftAtImpact());
      }
      if (hasShaftLeanAtImpact()) {
        output.writeFloat(9, getShaftLeanAtImpact());
      }
      if (hasShaftAngleAtImpact()) {
        output.writeFloat(10, getShaftAngleAtImpact());
      }
      if (hasClubId()) {
        // Written as a varint of 1 to 10 bytes; a negative long takes the full 10.
        output.writeUInt64(11, getClubId());
      }
      if (hasAngleOfAttack()) {
        output.writeFloat(12, getAngleOfAttack());
      }
      if (hasFaceToTargetAtImpact()) {
        output.writeFloat(13, getFaceToTargetAtImpact());
      }
      if (hasClubLoftOffsetAtImpact()) {
        output.writeFloat(14, getClubLoftOffsetAtImpact());
      }
    }
    
    /**
     * Example: with swingSpeed and clubId 300 set, the size is 5 (1 tag + 4 float) + 3 (1 tag +
     * 2-byte varint) = 8 bytes; every field number here is below 16, so each tag is one byte.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasSwingSpeed()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(1, getSwingSpeed());
      }
      if (hasBackswingTime()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(2, getBackswingTime());
      }
      if (hasDownswingTime()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(3, getDownswingTime());
      }
      if (hasShaftLeanAtAddress()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(4, getShaftLeanAtAddress());
      }
      if (hasShaftAngleAtAddress()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(5, getShaftAngleAtAddress());
      }
      if (hasClubPathAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, getClubPathAtImpact());
      }
      if (hasFaceAngleAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, getFaceAngleAtImpact());
      }
      if (hasClubLoftAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(8, getClubLoftAtImpact());
      }
      if (hasShaftLeanAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(9, getShaftLeanAtImpact());
      }
      if (hasShaftAngleAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(10, getShaftAngleAtImpact());
      }
      if (hasClubId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(11, getClubId());
      }
      if (hasAngleOfAttack()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(12, getAngleOfAttack());
      }
      if (hasFaceToTargetAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(13, getFaceToTargetAtImpact());
      }
      if (hasClubLoftOffsetAtImpact()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(14, getClubLoftOffsetAtImpact());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * -1 marks the size as not yet computed; 0 is a real size, for a message with no fields set.
     */
    private int memoizedSerializedSize = -1;
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static Builder newBuilder(com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics, Builder> {
      private com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics result;
      
      // Construct using com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SwingMetrics();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public SwingMetrics getDefaultInstanceForType() {
        return SwingMetrics.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      public SwingMetrics build() {
        // Never throws for this type, since isInitialized returns true; only the null-result case
        // falls through to buildPartial's IllegalStateException.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      public com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Unlike the notification's message field, scalar fields are overwritten, not combined: a
       * set field in other replaces the builder's value, and an unset one leaves it alone.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics other) {
        if (other == com.garmin.proto.generated.GDISwingSensorMetrics.SwingMetrics.getDefaultInstance()) return this;
        if (other.hasSwingSpeed()) {
          setSwingSpeed(other.getSwingSpeed());
        }
        if (other.hasBackswingTime()) {
          setBackswingTime(other.getBackswingTime());
        }
        if (other.hasDownswingTime()) {
          setDownswingTime(other.getDownswingTime());
        }
        if (other.hasShaftLeanAtAddress()) {
          setShaftLeanAtAddress(other.getShaftLeanAtAddress());
        }
        if (other.hasShaftAngleAtAddress()) {
          setShaftAngleAtAddress(other.getShaftAngleAtAddress());
        }
        if (other.hasClubPathAtImpact()) {
          setClubPathAtImpact(other.getClubPathAtImpact());
        }
        if (other.hasFaceAngleAtImpact()) {
          setFaceAngleAtImpact(other.getFaceAngleAtImpact());
        }
        if (other.hasClubLoftAtImpact()) {
          setClubLoftAtImpact(other.getClubLoftAtImpact());
        }
        if (other.hasShaftLeanAtImpact()) {
          setShaftLeanAtImpact(other.getShaftLeanAtImpact());
        }
        if (other.hasShaftAngleAtImpact()) {
          setShaftAngleAtImpact(other.getShaftAngleAtImpact());
        }
        if (other.hasClubId()) {
          setClubId(other.getClubId());
        }
        if (other.hasAngleOfAttack()) {
          setAngleOfAttack(other.getAngleOfAttack());
        }
        if (other.hasFaceToTargetAtImpact()) {
          setFaceToTargetAtImpact(other.getFaceToTargetAtImpact());
        }
        if (other.hasClubLoftOffsetAtImpact()) {
          setClubLoftOffsetAtImpact(other.getClubLoftOffsetAtImpact());
        }
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Only the exact tags listed match; a known field number sent with another wire type, such
        // as tag 8 for field 1 as a varint, goes to default and is skipped.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // 13 = field 1 << 3 | wire type 5 (32-bit fixed), the encoding of every float field
            // here; each later float tag is 8 higher per field number.
            case 13: {
              setSwingSpeed(input.readFloat());
              break;
            }
            case 21: {
              setBackswingTime(input.readFloat());
              break;
            }
            case 29: {
              setDownswingTime(input.readFloat());
              break;
            }
            case 37: {
              setShaftLeanAtAddress(input.readFloat());
              break;
            }
            case 45: {
              setShaftAngleAtAddress(input.readFloat());
              break;
            }
            case 53: {
              setClubPathAtImpact(input.readFloat());
              break;
            }
            case 61: {
              setFaceAngleAtImpact(input.readFloat());
              break;
            }
            case 69: {
              setClubLoftAtImpact(input.readFloat());
              break;
            }
            case 77: {
              setShaftLeanAtImpact(input.readFloat());
              break;
            }
            case 85: {
              setShaftAngleAtImpact(input.readFloat());
              break;
            }
            // 88 = 11 << 3 | wire type 0 (varint), the one non-float field.
            case 88: {
              setClubId(input.readUInt64());
              break;
            }
            // 101 = 12 << 3 | 5; a repeated tag calls the setter again, so the last value in the
            // stream wins.
            case 101: {
              setAngleOfAttack(input.readFloat());
              break;
            }
            case 109: {
              setFaceToTargetAtImpact(input.readFloat());
              break;
            }
            case 117: {
              setClubLoftOffsetAtImpact(input.readFloat());
              break;
            }
          }
        }
      }
      
      
      /**
       * Setters take any float, NaN and infinities included, and set the has-flag even for 0,
       * which then costs 5 bytes on the wire.
       */
      public Builder setSwingSpeed(float value) {
        result.hasSwingSpeed = true;
        result.swingSpeed_ = value;
        return this;
      }
      
      public Builder setBackswingTime(float value) {
        result.hasBackswingTime = true;
        result.backswingTime_ = value;
        return this;
      }
      
      public Builder setDownswingTime(float value) {
        result.hasDownswingTime = true;
        result.downswingTime_ = value;
        return this;
      }
      
      public Builder setShaftLeanAtAddress(float value) {
        result.hasShaftLeanAtAddress = true;
        result.shaftLeanAtAddress_ = value;
        return this;
      }
      
      public Builder setShaftAngleAtAddress(float value) {
        result.hasShaftAngleAtAddress = true;
        result.shaftAngleAtAddress_ = value;
        return this;
      }
      
      public Builder setClubPathAtImpact(float value) {
        result.hasClubPathAtImpact = true;
        result.clubPathAtImpact_ = value;
        return this;
      }
      
      public Builder setFaceAngleAtImpact(float value) {
        result.hasFaceAngleAtImpact = true;
        result.faceAngleAtImpact_ = value;
        return this;
      }
      
      public Builder setClubLoftAtImpact(float value) {
        result.hasClubLoftAtImpact = true;
        result.clubLoftAtImpact_ = value;
        return this;
      }
      
      public Builder setShaftLeanAtImpact(float value) {
        result.hasShaftLeanAtImpact = true;
        result.shaftLeanAtImpact_ = value;
        return this;
      }
      
      public Builder setShaftAngleAtImpact(float value) {
        result.hasShaftAngleAtImpact = true;
        result.shaftAngleAtImpact_ = value;
        return this;
      }
      
      /**
       * Any long is accepted; negative values stand for unsigned ids at or above 2^63.
       */
      public Builder setClubId(long value) {
        result.hasClubId = true;
        result.clubId_ = value;
        return this;
      }
      
      public Builder setAngleOfAttack(float value) {
        result.hasAngleOfAttack = true;
        result.angleOfAttack_ = value;
        return this;
      }
      
      public Builder setFaceToTargetAtImpact(float value) {
        result.hasFaceToTargetAtImpact = true;
        result.faceToTargetAtImpact_ = value;
        return this;
      }
      
      public Builder setClubLoftOffsetAtImpact(float value) {
        result.hasClubLoftOffsetAtImpact = true;
        result.clubLoftOffsetAtImpact_ = value;
        return this;
      }
    }
    
    static {
      // Same initialization order as the notification's default; this default has every has-flag
      // false and serializes to 0 bytes.
      defaultInstance = new SwingMetrics(true);
      GDISwingSensorMetrics.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
}
