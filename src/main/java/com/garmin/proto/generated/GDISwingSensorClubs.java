/*
 * Defines protocol-buffer lite messages for golf clubs. There is a club record, a club-list
 * request and its response (status, active club id and repeated clubs), a list-changed
 * notification, and a set-active-club request and response. Each message stores a has-flag beside
 * every field value and is filled only through its nested Builder, which mutates one private
 * instance and hands that instance over on build. Serialization first calls getSerializedSize to
 * fill a per-message size cache, then writeTo emits each set field in field-number order. Parsing
 * reads tags from a CodedInputStream and routes them to the same setters the Builder exposes. A
 * response's clubs are nested Club messages, so the response's validity and encoded size depend on
 * theirs.
 */
package com.garmin.proto.generated;

public final class GDISwingSensorClubs {
  /**
   * Does nothing itself; each message's static initializer calls it first, which forces this outer
   * class to initialize before any nested default instance is created.
   */
  public static void internalForceInit() {}
  
  /**
   * A single club record with eight scalar fields numbered 1 to 8 in declaration order, all of
   * which must be set before isInitialized returns true.
   */
  public static final class Club extends
      com.google.protobuf.GeneratedMessageLite {
    
    /**
     * Used by Builder.create and Builder.clear to get a fresh, mutable instance.
     */
    private Club() {
      initFields();
    }
    
    /**
     * Skips initFields; only the static block uses it, and that block calls initFields itself
     * right after.
     */
    private Club(boolean noInit) {}
    
    /**
     * Shared Club with no has-flag set; Builder.mergeFrom compares against it by identity to skip
     * a merge that would change nothing.
     */
    private static final Club defaultInstance;
    public static Club getDefaultInstance() {
      return defaultInstance;
    }
    
    public Club getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Every field pairs a has-flag with its value; the getter returns 0, 0F or the empty string
     * when the flag is false, so callers use hasX to tell an unset field from a zero one.
     */
    private boolean hasTimestamp;
    /**
     * Holds an unsigned 64-bit wire value in a signed long, so values at or above 2^63 read back
     * as negative numbers.
     */
    private long timestamp_ = 0L;
    public boolean hasTimestamp() { return hasTimestamp; }
    public long getTimestamp() { return timestamp_; }
    
    private boolean hasClubId;
    private long clubId_ = 0L;
    public boolean hasClubId() { return hasClubId; }
    public long getClubId() { return clubId_; }
    
    private boolean hasClubType;
    private int clubType_ = 0;
    public boolean hasClubType() { return hasClubType; }
    public int getClubType() { return clubType_; }
    
    private boolean hasClubNickname;
    /**
     * Never null after a set, because setClubNickname rejects null before storing.
     */
    private String clubNickname_ = "";
    public boolean hasClubNickname() { return hasClubNickname; }
    public String getClubNickname() { return clubNickname_; }
    
    private boolean hasShaftFlex;
    private int shaftFlex_ = 0;
    public boolean hasShaftFlex() { return hasShaftFlex; }
    public int getShaftFlex() { return shaftFlex_; }
    
    private boolean hasLengthOffset;
    /**
     * Float fields go on the wire as fixed 4-byte values rather than varints, so their encoded
     * size never depends on the value.
     */
    private float lengthOffset_ = 0F;
    public boolean hasLengthOffset() { return hasLengthOffset; }
    public float getLengthOffset() { return lengthOffset_; }
    
    private boolean hasClubLoft;
    private float clubLoft_ = 0F;
    public boolean hasClubLoft() { return hasClubLoft; }
    public float getClubLoft() { return clubLoft_; }
    
    private boolean hasClubLie;
    private float clubLie_ = 0F;
    public boolean hasClubLie() { return hasClubLie; }
    public float getClubLie() { return clubLie_; }
    
    /**
     * -1 means not yet computed; getSerializedSize stores its first result here and returns it
     * from then on without clearing it, so fields are expected to stay fixed once the size has
     * been taken.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * Empty because every Club field gets its default from its declaration.
     */
    private void initFields() {
    }
    /**
     * Checks presence only, not value ranges: a Club whose timestamp is 0 passes as long as
     * setTimestamp was called.
     */
    public final boolean isInitialized() {
      if (!hasTimestamp) return false;
      if (!hasClubId) return false;
      if (!hasClubType) return false;
      if (!hasClubNickname) return false;
      if (!hasShaftFlex) return false;
      if (!hasLengthOffset) return false;
      if (!hasClubLoft) return false;
      if (!hasClubLie) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the size cache before any bytes are written; a parent's writeMessage later reads
      // this cached size for the club's length prefix.
      getSerializedSize();
      // Only flagged fields are written, so an unset field costs no bytes and reads back as unset;
      // each write emits the tag (field number shifted left three bits, plus wire type) and then
      // the value.
      if (hasTimestamp()) {
        output.writeUInt64(1, getTimestamp());
      }
      if (hasClubId()) {
        output.writeUInt64(2, getClubId());
      }
      if (hasClubType()) {
        output.writeUInt32(3, getClubType());
      }
      if (hasClubNickname()) {
        output.writeString(4, getClubNickname());
      }
      if (hasShaftFlex()) {
        output.writeUInt32(5, getShaftFlex());
      }
      if (hasLengthOffset()) {
        output.writeFloat(6, getLengthOffset());
      }
      if (hasClubLoft()) {
        output.writeFloat(7, getClubLoft());
      }
      if (hasClubLie()) {
        output.writeFloat(8, getClubLie());
      }
    }
    
    /**
     * Sums the encoded size of each set field. For example, a timestamp of 300 costs 1 tag byte
     * plus 2 varint bytes, 3 in all, and every set float field costs 1 + 4 = 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasTimestamp()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, getTimestamp());
      }
      if (hasClubId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, getClubId());
      }
      if (hasClubType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, getClubType());
      }
      if (hasClubNickname()) {
        // Counts the tag, the length varint and the UTF-8 bytes; a nickname "abc" gives 1 + 1 + 3
        // = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getClubNickname());
      }
      if (hasShaftFlex()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, getShaftFlex());
      }
      if (hasLengthOffset()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, getLengthOffset());
      }
      if (hasClubLoft()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, getClubLoft());
      }
      if (hasClubLie()) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(8, getClubLie());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * newBuilder(prototype) and toBuilder copy only the set fields into a fresh builder, so
     * editing that builder leaves this message unchanged.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Club prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Owns one Club under construction in result; build and buildPartial return that same object
     * and null the field, so each builder produces at most one message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GDISwingSensorClubs.Club, Builder> {
      private GDISwingSensorClubs.Club result;
      
      // Construct using ...Club.newBuilder()
      private Builder() {}
      
      /**
       * The only way a usable builder is made, since the private constructor leaves result null.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new Club();
        return builder;
      }
      
      /**
       * Replaces result with a brand-new Club instead of clearing flags one by one; refuses once
       * result has been handed out by a build.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new Club();
        return this;
      }
      
      /**
       * Copies the set fields into a new builder; because Club holds only primitives and an
       * immutable String, the two builders share no mutable state.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public GDISwingSensorClubs.Club getDefaultInstanceForType() {
        return GDISwingSensorClubs.Club.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * Throws an IllegalStateException without a message when any of the eight fields is missing;
       * if result is already null the check is skipped, so buildPartial throws with its own
       * message instead.
       */
      public GDISwingSensorClubs.Club build() {
        if (result != null && !isInitialized()) {
          throw new IllegalStateException();
        }
        return buildPartial();
      }
      
      /**
       * Returns the working instance itself, not a copy, and drops the reference so setters on
       * this builder no longer reach the message that was handed out.
       */
      public GDISwingSensorClubs.Club buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        GDISwingSensorClubs.Club returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(GDISwingSensorClubs.Club other) {
        // Any Club other than the default overwrites only the fields it has set and leaves the
        // builder's other fields as they are.
        if (other == GDISwingSensorClubs.Club.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasClubId()) {
          setClubId(other.getClubId());
        }
        if (other.hasClubType()) {
          setClubType(other.getClubType());
        }
        if (other.hasClubNickname()) {
          setClubNickname(other.getClubNickname());
        }
        if (other.hasShaftFlex()) {
          setShaftFlex(other.getShaftFlex());
        }
        if (other.hasLengthOffset()) {
          setLengthOffset(other.getLengthOffset());
        }
        if (other.hasClubLoft()) {
          setClubLoft(other.getClubLoft());
        }
        if (other.hasClubLie()) {
          setClubLie(other.getClubLie());
        }
        return this;
      }
      
      /**
       * Reads tags until end of input and routes each known one to its setter, so a field seen
       * twice keeps its last value. Values merge into whatever the builder already holds rather
       * than replacing it.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          // A tag is (field number << 3) | wire type; readTag returns 0 once the input is
          // exhausted, which the case 0 branch treats as done.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              // Unrecognized tags go to parseUnknownField to be skipped; a false return ends the
              // parse with the fields read so far kept.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // 8 is field 1 as a varint (1 << 3 | 0); in the same way 16, 24 and 40 are fields 2, 3
            // and 5.
            case 8: {
              setTimestamp(input.readUInt64());
              break;
            }
            case 16: {
              setClubId(input.readUInt64());
              break;
            }
            case 24: {
              setClubType(input.readUInt32());
              break;
            }
            // 34 is field 4 with wire type 2 (4 << 3 | 2), a length-delimited string.
            case 34: {
              setClubNickname(input.readString());
              break;
            }
            case 40: {
              setShaftFlex(input.readUInt32());
              break;
            }
            // 53 is field 6 with wire type 5 (6 << 3 | 5), a fixed 32-bit float; 61 and 69 are
            // fields 7 and 8 encoded the same way.
            case 53: {
              setLengthOffset(input.readFloat());
              break;
            }
            case 61: {
              setClubLoft(input.readFloat());
              break;
            }
            case 69: {
              setClubLie(input.readFloat());
              break;
            }
          }
        }
      }
      
      
      /**
       * Each setter marks the field present, stores the value on result and returns this for
       * chaining.
       */
      public Builder setTimestamp(long value) {
        result.hasTimestamp = true;
        result.timestamp_ = value;
        return this;
      }
      
      public Builder setClubId(long value) {
        result.hasClubId = true;
        result.clubId_ = value;
        return this;
      }
      
      public Builder setClubType(int value) {
        result.hasClubType = true;
        result.clubType_ = value;
        return this;
      }
      
      /**
       * Null is rejected before any state changes, so a failed call leaves the builder exactly as
       * it was.
       */
      public Builder setClubNickname(String value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasClubNickname = true;
        result.clubNickname_ = value;
        return this;
      }
      
      public Builder setShaftFlex(int value) {
        result.hasShaftFlex = true;
        result.shaftFlex_ = value;
        return this;
      }
      
      public Builder setLengthOffset(float value) {
        result.hasLengthOffset = true;
        result.lengthOffset_ = value;
        return this;
      }
      
      public Builder setClubLoft(float value) {
        result.hasClubLoft = true;
        result.clubLoft_ = value;
        return this;
      }
      
      public Builder setClubLie(float value) {
        result.hasClubLie = true;
        result.clubLie_ = value;
        return this;
      }
    }
    
    static {
      // Initializes the outer class first, then builds the default instance through the no-init
      // constructor and runs initFields on it once.
      GDISwingSensorClubs.internalForceInit();
      defaultInstance = new Club(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * A message with no fields: it is always initialized, serializes to zero bytes, and its builder
   * only skips whatever tags arrive.
   */
  public static final class GetClubListRequest extends
      com.google.protobuf.GeneratedMessageLite {
    
    private GetClubListRequest() {
      initFields();
    }
    
    private GetClubListRequest(boolean noInit) {}
    
    private static final GetClubListRequest defaultInstance;
    public static GetClubListRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public GetClubListRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private int memoizedSerializedSize = -1;
    
    private void initFields() {
    }
    public final boolean isInitialized() {
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Only fills the size cache; there is nothing to write.
      getSerializedSize();
    }
    
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // The size is always 0, cached the same way as in the messages that have fields.
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GDISwingSensorClubs.GetClubListRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Same single-use builder pattern as Club.Builder, with no setters because the message has no
     * fields.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GDISwingSensorClubs.GetClubListRequest, Builder> {
      private GDISwingSensorClubs.GetClubListRequest result;
      
      // Construct using ...GetClubListRequest.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new GetClubListRequest();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetClubListRequest();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public GDISwingSensorClubs.GetClubListRequest getDefaultInstanceForType() {
        return GDISwingSensorClubs.GetClubListRequest.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * The initialization check always passes here, so build can fail only when result has
       * already been handed out.
       */
      public GDISwingSensorClubs.GetClubListRequest build() {
        if (result != null && !isInitialized()) {
          throw new IllegalStateException();
        }
        return buildPartial();
      }
      
      public GDISwingSensorClubs.GetClubListRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        GDISwingSensorClubs.GetClubListRequest returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * No fields to copy, so both paths return this unchanged.
       */
      public Builder mergeFrom(GDISwingSensorClubs.GetClubListRequest other) {
        if (other == GDISwingSensorClubs.GetClubListRequest.getDefaultInstance()) return this;
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Every nonzero tag counts as unknown and is skipped, so input carrying extra fields still
        // parses into an empty message.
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
          }
        }
      }
      
      
    }
    
    static {
      GDISwingSensorClubs.internalForceInit();
      defaultInstance = new GetClubListRequest(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Reply to a club-list request: a required status, an optional active club id and any number of
   * Club entries, each of which must itself be initialized for the response to be.
   */
  public static final class GetClubListResponse extends
      com.google.protobuf.GeneratedMessageLite {
    
    private GetClubListResponse() {
      initFields();
    }
    
    private GetClubListResponse(boolean noInit) {}
    
    private static final GetClubListResponse defaultInstance;
    public static GetClubListResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public GetClubListResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Maps wire numbers 0 to 2 onto constants; getNumber, not the enum ordinal, is what gets
     * written to the wire.
     */
    public enum ResponseStatus
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN_RESPONSE_STATUS(0, 0),
      OK(1, 1),
      NO_REMOTE_DEVICE(2, 2),
      ;
      
      /**
       * Lookup object handed to the protobuf runtime; it simply delegates to valueOf.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<ResponseStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>() {
              public ResponseStatus findValueByNumber(int number) {
                return ResponseStatus.valueOf(number);
              }
          };
          
      public final int getNumber() { return value; }
      
      /**
       * Returns null for any number outside 0 to 2; the parser relies on that to drop a status it
       * does not recognize.
       */
      public static ResponseStatus valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_RESPONSE_STATUS;
          case 1: return OK;
          case 2: return NO_REMOTE_DEVICE;
          default: return null;
        }
      }
      
      private final int index;
      private final int value;
      
      private ResponseStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    
    private boolean hasStatus;
    /**
     * Has no initializer; initFields sets it to UNKNOWN_RESPONSE_STATUS, so getStatus is non-null
     * even while hasStatus is false.
     */
    private ResponseStatus status_;
    public boolean hasStatus() { return hasStatus; }
    public ResponseStatus getStatus() { return status_; }
    
    private boolean hasActiveClubId;
    private long activeClubId_ = 0L;
    public boolean hasActiveClubId() { return hasActiveClubId; }
    public long getActiveClubId() { return activeClubId_; }
    
    /**
     * Starts as the shared immutable empty list. The builder swaps in an ArrayList on the first
     * add, and buildPartial wraps a filled list as unmodifiable.
     */
    private java.util.List<GDISwingSensorClubs.Club> clubs_ =
        java.util.Collections.emptyList();
    public java.util.List<GDISwingSensorClubs.Club> getClubsList() {
      return clubs_;
    }
    
    private int memoizedSerializedSize = -1;
    
    /**
     * Needed because status_ has no field initializer; the default instance gets this value from
     * the static block.
     */
    private void initFields() {
      status_ = ResponseStatus.UNKNOWN_RESPONSE_STATUS;
    }
    /**
     * Status is required and the active club id is not. Every club must also pass its own
     * eight-field check, so one incomplete club fails the whole response.
     */
    public final boolean isInitialized() {
      if (!hasStatus) return false;
      for (GDISwingSensorClubs.Club element : getClubsList()) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStatus()) {
        // Enums go out as their wire number; for example, OK is written as the varint 1.
        output.writeEnum(1, getStatus().getNumber());
      }
      if (hasActiveClubId()) {
        output.writeUInt64(2, getActiveClubId());
      }
      // Each club is written as field 3 with a length prefix, in list order; an empty list writes
      // nothing.
      for (GDISwingSensorClubs.Club element : clubs_) {
        output.writeMessage(3, element);
      }
    }
    
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      if (hasActiveClubId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, getActiveClubId());
      }
      // Each club adds its tag, a length varint and its own size. A club whose fields take 30
      // bytes adds 1 + 1 + 30 = 32, and that inner size is cached on the club for writeTo to
      // reuse.
      for (GDISwingSensorClubs.Club element : clubs_) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, element);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GDISwingSensorClubs.GetClubListResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Same single-use pattern as Club.Builder, plus handling of the repeated clubs list, which
     * needs care because the message starts with an immutable empty list.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GDISwingSensorClubs.GetClubListResponse, Builder> {
      private GDISwingSensorClubs.GetClubListResponse result;
      
      // Construct using ...GetClubListResponse.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new GetClubListResponse();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetClubListResponse();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public GDISwingSensorClubs.GetClubListResponse getDefaultInstanceForType() {
        return GDISwingSensorClubs.GetClubListResponse.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public GDISwingSensorClubs.GetClubListResponse build() {
        if (result != null && !isInitialized()) {
          throw new IllegalStateException();
        }
        return buildPartial();
      }
      
      public GDISwingSensorClubs.GetClubListResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Collections.emptyList() returns this same shared instance, so identity tells an
        // untouched list from one this builder filled. Only a filled list is wrapped so
        // getClubsList callers cannot change the built message.
        if (result.clubs_ != java.util.Collections.EMPTY_LIST) {
          result.clubs_ =
            java.util.Collections.unmodifiableList(result.clubs_);
        }
        GDISwingSensorClubs.GetClubListResponse returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(GDISwingSensorClubs.GetClubListResponse other) {
        if (other == GDISwingSensorClubs.GetClubListResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        if (other.hasActiveClubId()) {
          setActiveClubId(other.getActiveClubId());
        }
        // Appends the other response's clubs after any already held instead of replacing them; the
        // Club objects themselves are shared, not copied.
        if (!other.clubs_.isEmpty()) {
          // The starting empty list cannot be modified, so a fresh ArrayList must replace it
          // before addAll.
          if (result.clubs_.isEmpty()) {
            result.clubs_ =
              new java.util.ArrayList<GDISwingSensorClubs.Club>();
          }
          result.clubs_.addAll(other.clubs_);
        }
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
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
            case 8: {
              // An unknown status number makes valueOf return null and the value is dropped.
              // hasStatus then stays false unless an earlier status was merged, and build would
              // fail.
              int rawValue = input.readEnum();
              ResponseStatus value = ResponseStatus.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
            case 16: {
              setActiveClubId(input.readUInt64());
              break;
            }
            // 26 is field 3, length-delimited (3 << 3 | 2); each occurrence appends one club in
            // the order read.
            case 26: {
              // buildPartial skips the club's own required-field check; that check is applied
              // later through the response's isInitialized.
              GDISwingSensorClubs.Club.Builder subBuilder = GDISwingSensorClubs.Club.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addClubs(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      /**
       * Null is rejected; an existing status is simply overwritten.
       */
      public Builder setStatus(ResponseStatus value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
      
      /**
       * Marks the optional id present; isInitialized does not require it.
       */
      public Builder setActiveClubId(long value) {
        result.hasActiveClubId = true;
        result.activeClubId_ = value;
        return this;
      }
      
      /**
       * Swaps out the immutable empty list on the first add, as in mergeFrom; duplicates are kept
       * and order follows the calls.
       */
      public Builder addClubs(GDISwingSensorClubs.Club value) {
        if (value == null) { throw new NullPointerException(); }
        if (result.clubs_.isEmpty()) {
        
          result.clubs_ = new java.util.ArrayList<GDISwingSensorClubs.Club>();
        }
        result.clubs_.add(value);
        return this;
      }
    }
    
    static {
      GDISwingSensorClubs.internalForceInit();
      defaultInstance = new GetClubListResponse(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Another field-less message that carries meaning only through its type: it always passes
   * isInitialized and encodes as zero bytes.
   */
  public static final class ClubListChangedNotification extends
      com.google.protobuf.GeneratedMessageLite {
    
    private ClubListChangedNotification() {
      initFields();
    }
    
    private ClubListChangedNotification(boolean noInit) {}
    
    private static final ClubListChangedNotification defaultInstance;
    public static ClubListChangedNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public ClubListChangedNotification getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private int memoizedSerializedSize = -1;
    
    private void initFields() {
    }
    public final boolean isInitialized() {
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Only fills the size cache, which is always 0 here.
      getSerializedSize();
    }
    
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GDISwingSensorClubs.ClubListChangedNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Same single-use builder pattern, with nothing to set.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GDISwingSensorClubs.ClubListChangedNotification, Builder> {
      private GDISwingSensorClubs.ClubListChangedNotification result;
      
      // Construct using ...ClubListChangedNotification.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ClubListChangedNotification();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new ClubListChangedNotification();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public GDISwingSensorClubs.ClubListChangedNotification getDefaultInstanceForType() {
        return GDISwingSensorClubs.ClubListChangedNotification.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public GDISwingSensorClubs.ClubListChangedNotification build() {
        if (result != null && !isInitialized()) {
          throw new IllegalStateException();
        }
        return buildPartial();
      }
      
      public GDISwingSensorClubs.ClubListChangedNotification buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        GDISwingSensorClubs.ClubListChangedNotification returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * No fields to copy, so merging any notification leaves the builder unchanged.
       */
      public Builder mergeFrom(GDISwingSensorClubs.ClubListChangedNotification other) {
        if (other == GDISwingSensorClubs.ClubListChangedNotification.getDefaultInstance()) return this;
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Any tag other than 0 is skipped as unknown, so the result is always an empty message.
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
          }
        }
      }
      
      
    }
    
    static {
      GDISwingSensorClubs.internalForceInit();
      defaultInstance = new ClubListChangedNotification(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Asks for one club to become active, identified by its id in field 1, which is required.
   */
  public static final class SetActiveClubRequest extends
      com.google.protobuf.GeneratedMessageLite {
    
    private SetActiveClubRequest() {
      initFields();
    }
    
    private SetActiveClubRequest(boolean noInit) {}
    
    private static final SetActiveClubRequest defaultInstance;
    public static SetActiveClubRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public SetActiveClubRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private boolean hasClubId;
    /**
     * Unsigned 64-bit id stored in a signed long, as in Club.
     */
    private long clubId_ = 0L;
    public boolean hasClubId() { return hasClubId; }
    public long getClubId() { return clubId_; }
    
    private int memoizedSerializedSize = -1;
    
    private void initFields() {
    }
    /**
     * An id of 0 passes; only presence is checked.
     */
    public final boolean isInitialized() {
      if (!hasClubId) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasClubId()) {
        output.writeUInt64(1, getClubId());
      }
    }
    
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // For example, id 5 costs 1 tag byte plus 1 varint byte, 2 in all.
      if (hasClubId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, getClubId());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GDISwingSensorClubs.SetActiveClubRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Same single-use builder pattern as Club.Builder, with one setter.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GDISwingSensorClubs.SetActiveClubRequest, Builder> {
      private GDISwingSensorClubs.SetActiveClubRequest result;
      
      // Construct using ...SetActiveClubRequest.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SetActiveClubRequest();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SetActiveClubRequest();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public GDISwingSensorClubs.SetActiveClubRequest getDefaultInstanceForType() {
        return GDISwingSensorClubs.SetActiveClubRequest.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public GDISwingSensorClubs.SetActiveClubRequest build() {
        if (result != null && !isInitialized()) {
          throw new IllegalStateException();
        }
        return buildPartial();
      }
      
      public GDISwingSensorClubs.SetActiveClubRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        GDISwingSensorClubs.SetActiveClubRequest returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(GDISwingSensorClubs.SetActiveClubRequest other) {
        if (other == GDISwingSensorClubs.SetActiveClubRequest.getDefaultInstance()) return this;
        if (other.hasClubId()) {
          setClubId(other.getClubId());
        }
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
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
            // 8 is field 1 as a varint; a repeated occurrence overwrites the earlier id.
            case 8: {
              setClubId(input.readUInt64());
              break;
            }
          }
        }
      }
      
      
      public Builder setClubId(long value) {
        result.hasClubId = true;
        result.clubId_ = value;
        return this;
      }
    }
    
    static {
      GDISwingSensorClubs.internalForceInit();
      defaultInstance = new SetActiveClubRequest(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Reply to a set-active-club request, holding only a required status. Its enum is numbered
   * separately, so 2 and 3 mean different things here than in GetClubListResponse's enum of the
   * same name.
   */
  public static final class SetActiveClubResponse extends
      com.google.protobuf.GeneratedMessageLite {
    
    private SetActiveClubResponse() {
      initFields();
    }
    
    private SetActiveClubResponse(boolean noInit) {}
    
    private static final SetActiveClubResponse defaultInstance;
    public static SetActiveClubResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public SetActiveClubResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Maps wire numbers 0 to 3 onto constants; getNumber is what goes on the wire.
     */
    public enum ResponseStatus
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN_RESPONSE_STATUS(0, 0),
      OK(1, 1),
      INVALID_CLUB_ID(2, 2),
      NO_REMOTE_DEVICE(3, 3),
      ;
      
      private static com.google.protobuf.Internal.EnumLiteMap<ResponseStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>() {
              public ResponseStatus findValueByNumber(int number) {
                return ResponseStatus.valueOf(number);
              }
          };
          
      public final int getNumber() { return value; }
      
      /**
       * Covers 0 to 3; any other number yields null, which the parser treats as a value to drop.
       */
      public static ResponseStatus valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_RESPONSE_STATUS;
          case 1: return OK;
          case 2: return INVALID_CLUB_ID;
          case 3: return NO_REMOTE_DEVICE;
          default: return null;
        }
      }
      
      private final int index;
      private final int value;
      
      private ResponseStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    
    private boolean hasStatus;
    /**
     * Non-null even when unset, because initFields gives it UNKNOWN_RESPONSE_STATUS.
     */
    private ResponseStatus status_;
    public boolean hasStatus() { return hasStatus; }
    public ResponseStatus getStatus() { return status_; }
    
    private int memoizedSerializedSize = -1;
    
    /**
     * Needed because status_ has no field initializer.
     */
    private void initFields() {
      status_ = ResponseStatus.UNKNOWN_RESPONSE_STATUS;
    }
    public final boolean isInitialized() {
      if (!hasStatus) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStatus()) {
        output.writeEnum(1, getStatus().getNumber());
      }
    }
    
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // For example, a status of OK costs 1 tag byte plus 1 varint byte.
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GDISwingSensorClubs.SetActiveClubResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Same single-use builder pattern as Club.Builder, with a status setter that rejects null.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GDISwingSensorClubs.SetActiveClubResponse, Builder> {
      private GDISwingSensorClubs.SetActiveClubResponse result;
      
      // Construct using ...SetActiveClubResponse.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SetActiveClubResponse();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SetActiveClubResponse();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public GDISwingSensorClubs.SetActiveClubResponse getDefaultInstanceForType() {
        return GDISwingSensorClubs.SetActiveClubResponse.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public GDISwingSensorClubs.SetActiveClubResponse build() {
        if (result != null && !isInitialized()) {
          throw new IllegalStateException();
        }
        return buildPartial();
      }
      
      public GDISwingSensorClubs.SetActiveClubResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        GDISwingSensorClubs.SetActiveClubResponse returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(GDISwingSensorClubs.SetActiveClubResponse other) {
        if (other == GDISwingSensorClubs.SetActiveClubResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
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
            // 8 is field 1 as a varint; an unrecognized number is dropped, leaving hasStatus as it
            // was before this tag.
            case 8: {
              int rawValue = input.readEnum();
              ResponseStatus value = ResponseStatus.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
          }
        }
      }
      
      
      /**
       * Null is rejected before anything changes; an earlier status is overwritten.
       */
      public Builder setStatus(ResponseStatus value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
    }
    
    static {
      // Initializes the outer class first, then builds the default instance and gives it its
      // default status through initFields.
      GDISwingSensorClubs.internalForceInit();
      defaultInstance = new SetActiveClubResponse(true);
      defaultInstance.initFields();
    }
  }
  
}
