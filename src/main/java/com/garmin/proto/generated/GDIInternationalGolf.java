/*
 * Defines five immutable message types and their builders for a golf-course lookup exchange. The
 * types are a list request (course count plus an optional position), a list response (status plus
 * repeated GolfCourseInfo entries), a single-course request (two ids), a single-course response
 * (status plus opaque bytes) and an envelope that can carry any of the four. Each message is
 * filled through its Builder, which writes straight into one private result instance and hands it
 * out on build, after which that builder is spent. Parsing goes through
 * Builder.mergeFrom(CodedInputStream), which reads one protobuf tag at a time. Output goes through
 * writeTo and getSerializedSize, which encode present fields in ascending field-number order.
 * Every type shares a static default instance, and each message caches its encoded size once
 * computed.
 */
package com.garmin.proto.generated;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Outer holder for the nested message classes; it has no state of its own beyond the static
 * initialization each nested class triggers through internalForceInit.
 */
public final class GDIInternationalGolf {

  /**
   * The empty body is enough: any call forces the JVM to initialize this outer class, which each
   * nested static block does before creating its default instance.
   */
  public static void internalForceInit() {}

  /**
   * One course entry, with required buildId and globalId, an optional position and an optional
   * name; GetGolfCourseListResponse carries a list of these.
   */
  public static final class GolfCourseInfo extends GeneratedMessageLite {
    /**
     * Used by Builder.create and clear; initFields sets position_ to the ScPoint default instance,
     * so getPosition never returns null even when hasPosition is false.
     */
    private GolfCourseInfo() {
      initFields();
    }

    /**
     * Leaves position_ null so the static block can decide when initFields runs, which is only
     * after internalForceInit has completed.
     */
    private GolfCourseInfo(boolean noInit) {}

    /**
     * Shared empty message; Builder.mergeFrom compares against it by identity to skip work, and
     * nested merges treat it as having nothing to merge into.
     */
    private static final GolfCourseInfo defaultInstance;

    public static GolfCourseInfo getDefaultInstance() {
      return defaultInstance;
    }

    public GolfCourseInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      // Ordering matters: the outer class is initialized before the default instance exists, and
      // initFields runs last so the default's position_ is the ScPoint default rather than null.
      com.garmin.proto.generated.GDIInternationalGolf.internalForceInit();
      defaultInstance = new GolfCourseInfo(true);
      defaultInstance.initFields();
    }

    /**
     * Presence is tracked by this flag, not by the value, so a buildId explicitly set to 0 is
     * still written and still satisfies isInitialized.
     */
    private boolean hasBuildId;
    private int buildId_ = 0;

    public boolean hasBuildId() {
      return hasBuildId;
    }

    public int getBuildId() {
      return buildId_;
    }

    private boolean hasGlobalId;
    private int globalId_ = 0;

    public boolean hasGlobalId() {
      return hasGlobalId;
    }

    public int getGlobalId() {
      return globalId_;
    }

    /**
     * Set only by setPosition or mergePosition; while false, position_ still holds the ScPoint
     * default instance and nothing is written for field 3.
     */
    private boolean hasPosition;
    private GDIDataTypes.ScPoint position_;

    public boolean hasPosition() {
      return hasPosition;
    }

    public GDIDataTypes.ScPoint getPosition() {
      return position_;
    }

    private boolean hasName;
    /**
     * Defaults to the empty string, so getName never returns null; hasName tells an unset name
     * apart from one set to "".
     */
    private String name_ = "";

    public boolean hasName() {
      return hasName;
    }

    public String getName() {
      return name_;
    }

    /**
     * Only position_ needs filling here because the int and String fields already get their
     * defaults from their field initializers.
     */
    private void initFields() {
      position_ = com.garmin.proto.generated.GDIDataTypes.ScPoint.getDefaultInstance();
    }

    /**
     * Fields 1 and 2 are required, position is checked only when present, and name is never
     * checked. Example: a builder that only called setGlobalId(7) reports false here, so build
     * throws.
     */
    public final boolean isInitialized() {
      if (!hasBuildId) return false;
      if (!hasGlobalId) return false;
      if (hasPosition()) {
        if (!getPosition().isInitialized()) return false;
      }
      return true;
    }

    /**
     * Fields are written in ascending number order and only when their presence flag is set; an
     * instance with no flags set writes zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the memoized size first; writeMessage for the nested position also needs that
      // message's size for its length prefix.
      getSerializedSize();
      if (hasBuildId()) {
        // Encoded as an int32 varint, so a negative buildId takes ten bytes on the wire while 0 to
        // 127 take one.
        output.writeInt32(1, getBuildId());
      }
      if (hasGlobalId()) {
        output.writeInt32(2, getGlobalId());
      }
      if (hasPosition()) {
        output.writeMessage(3, getPosition());
      }
      if (hasName()) {
        output.writeString(4, getName());
      }
    }

    /**
     * Sums tag plus payload bytes for each present field. Example: buildId 150 and globalId 3 only
     * gives 1+2 for field 1 (150 needs two varint bytes) plus 1+1 for field 2, so 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks the size as not yet computed; the cached value stays valid because a built
      // message can no longer be reached by any setter once buildPartial drops the builder's
      // reference.
      if (size != -1) return size;

      size = 0;
      if (hasBuildId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, getBuildId());
      }
      if (hasGlobalId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, getGlobalId());
      }
      if (hasPosition()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getPosition());
      }
      // A string costs tag, length varint and UTF-8 bytes: name "Oak Hill" gives 1 + 1 + 8 = 10
      // bytes.
      if (hasName()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getName());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Starts at -1 so the first getSerializedSize call always computes.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Mutable front for one GolfCourseInfo: setters write into the private result field directly,
     * and build or buildPartial give that same object away and null the field, so one builder
     * yields at most one message.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<
            com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo,
            Builder> {
      private Builder() {}

      /**
       * Non-null from create until build or buildPartial; afterwards setters throw
       * NullPointerException, and clear and buildPartial throw IllegalStateException.
       */
      private com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo result;

      /**
       * The only way to get a builder, reached through GolfCourseInfo.newBuilder; it pairs the
       * builder with a fresh, initFields-prepared message.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo();
        return builder;
      }

      /**
       * Swaps in a fresh instance instead of resetting flags one by one, which also discards any
       * cached size on the old object.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GolfCourseInfo();
        return this;
      }

      @Override
      public Builder clone() {
        // Copies every set field into a new builder through mergeFrom; the position is taken by
        // reference, so both builders point at the same ScPoint object.
        return create().mergeFrom(result);
      }

      public GolfCourseInfo getDefaultInstanceForType() {
        return GolfCourseInfo.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * The null check skips isInitialized after a previous build, so buildPartial raises its
       * "already been called" error instead of a NullPointerException from result.
       */
      public GolfCourseInfo build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Performs no required-field check; the parsing paths use it so that partly filled nested
       * messages still come through and are judged later by isInitialized.
       */
      public com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo buildPartial() {
        if (result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Set scalars and name in other overwrite ours, position is merged field by field, and
       * fields unset in other leave ours alone. Example: ours buildId 1 and name "A", other
       * buildId 2, giving buildId 2 and name "A".
       */
      public Builder mergeFrom(
          com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo other) {
        // Merging the default instance can change nothing, so the identity check returns early.
        if (other
            == com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo.getDefaultInstance())
          return this;
        if (other.hasBuildId()) {
          setBuildId(other.getBuildId());
        }
        if (other.hasGlobalId()) {
          setGlobalId(other.getGlobalId());
        }
        if (other.hasPosition()) {
          mergePosition(other.getPosition());
        }
        if (other.hasName()) {
          setName(other.getName());
        }
        return this;
      }

      /**
       * Loops over tags until tag 0 (end of input) or until parseUnknownField returns false. A
       * scalar field that appears twice keeps its last value.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              {
                // end of input
                return this;
              }
            default:
              {
                // Unrecognized fields are skipped by the library; a false return signals an
                // end-group tag, which ends this message.
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
                }
                break;
              }
            // Tag 8 is field 1 shifted left by three with wire type 0 (varint).
            case 8:
              {
                setBuildId(input.readInt32());
                break;
              }
            // Tag 16 is field 2 with wire type 0.
            case 16:
              {
                setGlobalId(input.readInt32());
                break;
              }
            // Tag 26 is field 3 with wire type 2 (length-delimited); seeding the sub-builder with
            // the current position makes a repeated occurrence merge into it rather than replace
            // it.
            case 26:
              {
                GDIDataTypes.ScPoint.Builder subBuilder = GDIDataTypes.ScPoint.newBuilder();
                if (hasPosition()) {
                  subBuilder.mergeFrom(getPosition());
                }
                input.readMessage(subBuilder, extensionRegistry);
                // buildPartial lets a position with missing required fields through, so parsing
                // does not abort; isInitialized reports the gap afterwards.
                setPosition(subBuilder.buildPartial());
                break;
              }
            // Tag 34 is field 4 with wire type 2, read as a UTF-8 string.
            case 34:
              {
                setName(input.readString());
                break;
              }
          }
        }
      }

      /**
       * No range check: any int, including 0 or a negative value, is stored and marked present.
       */
      public Builder setBuildId(int value) {
        result.hasBuildId = true;
        result.buildId_ = value;
        return this;
      }

      public Builder setGlobalId(int value) {
        result.hasGlobalId = true;
        result.globalId_ = value;
        return this;
      }

      public boolean hasPosition() {
        return result.hasPosition();
      }

      public GDIDataTypes.ScPoint getPosition() {
        return result.getPosition();
      }

      /**
       * Null is rejected here; to leave the position unset, don't call this method.
       */
      public Builder setPosition(GDIDataTypes.ScPoint value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasPosition = true;
        result.position_ = value;
        return this;
      }

      /**
       * If a non-default position is already present, the two are combined through an ScPoint
       * builder; otherwise value is stored as is. Either way hasPosition becomes true.
       */
      public Builder mergePosition(GDIDataTypes.ScPoint value) {
        if (result.hasPosition()
            && result.position_ != com.garmin.proto.generated.GDIDataTypes.ScPoint
            .getDefaultInstance()) {
          result.position_ = com.garmin.proto.generated.GDIDataTypes.ScPoint.newBuilder(
              result.position_).mergeFrom(value).buildPartial();
        } else {
          result.position_ = value;
        }
        result.hasPosition = true;
        return this;
      }

      public Builder setName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasName = true;
        result.name_ = value;
        return this;
      }
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty builder and merges in every field that prototype has set; toBuilder
     * relies on this to produce an editable copy.
     */
    public static Builder newBuilder(GolfCourseInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
  }

  /**
   * Reply carrying a status and an opaque byte payload; neither field is required, and the bytes
   * are passed through without being parsed here.
   */
  public static final class GetGolfCourseResponse extends GeneratedMessageLite {
    private GetGolfCourseResponse() {
      initFields();
    }

    private GetGolfCourseResponse(boolean noInit) {}

    /**
     * Shared empty response, also used in the envelope's initFields so its getter returns a
     * non-null response when unset.
     */
    private static final GetGolfCourseResponse defaultInstance;

    public static GetGolfCourseResponse getDefaultInstance() {
      return defaultInstance;
    }

    public GetGolfCourseResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      com.garmin.proto.generated.GDIInternationalGolf.internalForceInit();
      defaultInstance = new GetGolfCourseResponse(true);
      defaultInstance.initFields();
    }

    /**
     * The first constructor argument is an index and the second the wire number that getNumber
     * returns and valueOf looks up.
     */
    public enum ResponseStatus implements Internal.EnumLite {
      UNKNOWN_RESPONSE_STATUS(0, 0),
      OK(1, 100),
      DATABASE_ERROR(2, 200),
      COURSE_NOT_AVAILABLE(3, 300),;

      /**
       * Returns the wire number, not the index: OK gives 100 and DATABASE_ERROR gives 200.
       */
      public final int getNumber() { return value; }

      /**
       * Adapts valueOf to the library's EnumLiteMap interface, so an unmatched number again yields
       * null.
       */
      private static Internal.EnumLiteMap<ResponseStatus> internalValueMap =
          new Internal.EnumLiteMap<ResponseStatus>() {
            public ResponseStatus findValueByNumber(int number) {
              return ResponseStatus.valueOf(number);
            }
          };

      /**
       * Maps wire numbers back to constants and returns null for anything else. Example:
       * valueOf(300) gives COURSE_NOT_AVAILABLE, while valueOf(1) gives null because 1 is an
       * index, not a wire number.
       */
      public static ResponseStatus valueOf(int value) {
        switch (value) {
          case 0:
            return UNKNOWN_RESPONSE_STATUS;
          case 100:
            return OK;
          case 200:
            return DATABASE_ERROR;
          case 300:
            return COURSE_NOT_AVAILABLE;
          default:
            return null;
        }
      }

      private final int index;
      private final int value;

      private ResponseStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Presence flag for status; while false, status_ still holds UNKNOWN_RESPONSE_STATUS from
     * initFields.
     */
    private boolean hasStatus;
    private ResponseStatus status_;

    public boolean hasStatus() {
      return hasStatus;
    }

    public ResponseStatus getStatus() {
      return status_;
    }

    private boolean hasGolfCourseData;
    /**
     * Starts as ByteString.EMPTY, so the getter never returns null; hasGolfCourseData separates an
     * unset payload from one set to empty bytes.
     */
    private ByteString golfCourseData_ = ByteString.EMPTY;

    public boolean hasGolfCourseData() {
      return hasGolfCourseData;
    }

    public ByteString getGolfCourseData() {
      return golfCourseData_;
    }

    /**
     * Gives status_ a non-null default; without it getStatus on an unset message would return
     * null.
     */
    private void initFields() {
      status_ =
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse.ResponseStatus
              .UNKNOWN_RESPONSE_STATUS;
    }

    /**
     * Both fields are optional and neither is a message, so there is nothing to check and build
     * never throws for missing data.
     */
    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStatus()) {
        // The enum goes out as its wire number, so OK is written as varint 100.
        output.writeEnum(1, getStatus().getNumber());
      }
      if (hasGolfCourseData()) {
        output.writeBytes(2, getGolfCourseData());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // OK costs 2 bytes (tag plus one varint byte for 100); DATABASE_ERROR and
      // COURSE_NOT_AVAILABLE cost 3, since 200 and 300 each need two varint bytes.
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      if (hasGolfCourseData()) {
        // Bytes cost tag, length varint and payload: a 1000-byte payload gives 1 + 2 + 1000 =
        // 1003.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getGolfCourseData());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    /**
     * Same single-use pattern as the other builders: setters write into result, and buildPartial
     * hands it out and nulls it.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<
            com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse,
            Builder> {
      private Builder() {}

      private com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result =
            new com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetGolfCourseResponse();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public GetGolfCourseResponse getDefaultInstanceForType() {
        return GetGolfCourseResponse.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * isInitialized is always true for this type, so the only failure here is calling build
       * twice, which buildPartial reports.
       */
      public GetGolfCourseResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Only fields set in other are copied; the byte payload is replaced as a whole, not
       * concatenated.
       */
      public Builder mergeFrom(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse other) {
        if (other
            == com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse
            .getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        if (other.hasGolfCourseData()) {
          setGolfCourseData(other.getGolfCourseData());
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
              {
                // end of input
                return this;
              }
            default:
              {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
                }
                break;
              }
            case 8:
              {
                // An unknown wire number, such as 400, makes valueOf return null; that value is
                // discarded and any earlier status stays in place.
                int rawValue = input.readEnum();
                ResponseStatus value = ResponseStatus.valueOf(rawValue);
                if (value != null) {
                  setStatus(value);
                }
                break;
              }
            // Tag 18 is field 2 with wire type 2; a second occurrence replaces the first payload.
            case 18:
              {
                setGolfCourseData(input.readBytes());
                break;
              }
          }
        }
      }

      /**
       * Null is rejected, so status_ can never be null once hasStatus is true.
       */
      public Builder setStatus(ResponseStatus value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }

      /**
       * Stores the given ByteString as is; null is rejected, and empty bytes count as present.
       */
      public Builder setGolfCourseData(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGolfCourseData = true;
        result.golfCourseData_ = value;
        return this;
      }
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Produces an editable copy holding the same status and the same ByteString reference.
     */
    public static Builder newBuilder(
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Lookup of one course by two required ids, the same field numbers 1 and 2 that GolfCourseInfo
   * uses for buildId and globalId.
   */
  public static final class GetGolfCourseRequest extends GeneratedMessageLite {
    private GetGolfCourseRequest() {
      initFields();
    }

    private GetGolfCourseRequest(boolean noInit) {}

    private static final GetGolfCourseRequest defaultInstance;

    public static GetGolfCourseRequest getDefaultInstance() {
      return defaultInstance;
    }

    public GetGolfCourseRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      com.garmin.proto.generated.GDIInternationalGolf.internalForceInit();
      defaultInstance = new GetGolfCourseRequest(true);
      defaultInstance.initFields();
    }

    /**
     * As in the other types, presence lives in this flag, so 0 is a valid, writable id.
     */
    private boolean hasBuildId;
    private int buildId_ = 0;

    public boolean hasBuildId() {
      return hasBuildId;
    }

    public int getBuildId() {
      return buildId_;
    }

    private boolean hasGlobalId;
    private int globalId_ = 0;

    public boolean hasGlobalId() {
      return hasGlobalId;
    }

    public int getGlobalId() {
      return globalId_;
    }

    /**
     * Empty because both fields are ints with field-initializer defaults; nothing needs a non-null
     * default object.
     */
    private void initFields() {}

    /**
     * Both ids are required; a request built with only one of them makes build throw.
     */
    public final boolean isInitialized() {
      if (!hasBuildId) return false;
      if (!hasGlobalId) return false;
      return true;
    }

    /**
     * Writes at most two varint fields, so a request with small ids (0 to 127) encodes in 4 bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasBuildId()) {
        output.writeInt32(1, getBuildId());
      }
      if (hasGlobalId()) {
        output.writeInt32(2, getGlobalId());
      }
    }

    /**
     * Example: buildId 150 and globalId 2 gives 3 + 2 = 5 bytes, matching the GolfCourseInfo
     * encoding of the same two fields.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasBuildId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, getBuildId());
      }
      if (hasGlobalId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, getGlobalId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    /**
     * Builder for the request; result is owned by the builder until buildPartial gives it away.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<
            com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest,
            Builder> {
      private Builder() {}

      private com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result =
            new com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetGolfCourseRequest();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public GetGolfCourseRequest getDefaultInstanceForType() {
        return GetGolfCourseRequest.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * Throws when either id is unset, so code that must accept incomplete requests has to call
       * buildPartial instead.
       */
      public GetGolfCourseRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Copies each id only when other has it set, so merging a request carrying only globalId
       * keeps the current buildId.
       */
      public Builder mergeFrom(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest other) {
        if (other
            == com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest
            .getDefaultInstance()) return this;
        if (other.hasBuildId()) {
          setBuildId(other.getBuildId());
        }
        if (other.hasGlobalId()) {
          setGlobalId(other.getGlobalId());
        }
        return this;
      }

      /**
       * Accepts tags 8 and 16 (fields 1 and 2 as varints); any other tag is skipped as unknown.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              {
                // end of input
                return this;
              }
            default:
              {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
                }
                break;
              }
            case 8:
              {
                setBuildId(input.readInt32());
                break;
              }
            case 16:
              {
                setGlobalId(input.readInt32());
                break;
              }
          }
        }
      }

      /**
       * Any int is accepted; the last call wins.
       */
      public Builder setBuildId(int value) {
        result.hasBuildId = true;
        result.buildId_ = value;
        return this;
      }

      public Builder setGlobalId(int value) {
        result.hasGlobalId = true;
        result.globalId_ = value;
        return this;
      }
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * toBuilder merges this message into a new builder, so later setter calls never touch this
     * instance.
     */
    public Builder toBuilder() { return newBuilder(this); }

    public static Builder newBuilder(
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Reply to a list request: an optional status and a repeated field of GolfCourseInfo entries
   * under field 2.
   */
  public static final class GetGolfCourseListResponse extends GeneratedMessageLite {
    private GetGolfCourseListResponse() {
      initFields();
    }

    private GetGolfCourseListResponse(boolean noInit) {}

    private static final GetGolfCourseListResponse defaultInstance;

    public static GetGolfCourseListResponse getDefaultInstance() {
      return defaultInstance;
    }

    public GetGolfCourseListResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      com.garmin.proto.generated.GDIInternationalGolf.internalForceInit();
      defaultInstance = new GetGolfCourseListResponse(true);
      defaultInstance.initFields();
    }

    /**
     * A separate status enum for this reply with only three constants; valueOf(300) returns null
     * here, so a 300 on the wire is dropped when parsing this message.
     */
    public enum ResponseStatus implements Internal.EnumLite {
      UNKNOWN_RESPONSE_STATUS(0, 0),
      OK(1, 100),
      DATABASE_ERROR(2, 200),;

      public final int getNumber() { return value; }

      private static Internal.EnumLiteMap<ResponseStatus> internalValueMap =
          new Internal.EnumLiteMap<ResponseStatus>() {
            public ResponseStatus findValueByNumber(int number) {
              return ResponseStatus.valueOf(number);
            }
          };

      /**
       * Wire numbers 0, 100 and 200 map to constants; every other number yields null.
       */
      public static ResponseStatus valueOf(int value) {
        switch (value) {
          case 0:
            return UNKNOWN_RESPONSE_STATUS;
          case 100:
            return OK;
          case 200:
            return DATABASE_ERROR;
          default:
            return null;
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
     * Holds UNKNOWN_RESPONSE_STATUS from initFields until a status is set, so it is never null.
     */
    private ResponseStatus status_;

    public boolean hasStatus() {
      return hasStatus;
    }

    public ResponseStatus getStatus() {
      return status_;
    }

    /**
     * Starts as the shared immutable empty list; the builder swaps in an ArrayList on the first
     * add, and buildPartial wraps non-empty lists as unmodifiable.
     */
    private java.util.List<GolfCourseInfo> courseList_ = java.util.Collections.emptyList();

    /**
     * Returns the stored list itself; on a built message it is either the shared empty list or an
     * unmodifiable wrapper, so callers cannot add to it.
     */
    public java.util.List<GolfCourseInfo> getCourseListList() {
      return courseList_;
    }

    private void initFields() {
      status_ =
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
              .ResponseStatus.UNKNOWN_RESPONSE_STATUS;
    }

    /**
     * status is optional, but every course in the list must pass its own check. Example: with two
     * courses where the second lacks globalId, this returns false and build throws.
     */
    public final boolean isInitialized() {
      for (com.garmin.proto.generated.GDIInternationalGolf.GolfCourseInfo element :
          getCourseListList()) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStatus()) {
        output.writeEnum(1, getStatus().getNumber());
      }
      // Each course is written as its own field-2 entry in list order, so three courses produce
      // tag 18 three times, each with its own length prefix.
      for (GolfCourseInfo element : courseList_) {
        output.writeMessage(2, element);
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
      // Each course adds tag, length varint and its own serialized size; an empty list adds
      // nothing.
      for (GolfCourseInfo element : courseList_) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    /**
     * The builder's result owns a mutable ArrayList while it is being filled; the list becomes
     * read-only only in buildPartial.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<
            com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse,
            Builder> {
      private Builder() {}

      private com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result =
            new com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetGolfCourseListResponse();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public GetGolfCourseListResponse getDefaultInstanceForType() {
        return GetGolfCourseListResponse.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public GetGolfCourseListResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Wraps the list in place before handing out the message, so no one can grow the built list
       * afterwards.
       */
      public
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
          buildPartial() {
        if (result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Compared by identity: Collections.emptyList() returns EMPTY_LIST, so a list that never
        // had an add stays the shared singleton and is not wrapped.
        if (result.courseList_ != java.util.Collections.EMPTY_LIST) {
          result.courseList_ =
              java.util.Collections.unmodifiableList(
                  result.courseList_);
        }
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse returnMe =
            result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse other) {
        if (other
            == com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
            .getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        // Courses are appended, not replaced. Example: merging a response with 3 courses into a
        // builder holding 2 gives 5, in that order.
        if (!other.courseList_.isEmpty()) {
          // The empty-list check swaps out the immutable empty list before addAll, which that list
          // would reject.
          if (result.courseList_.isEmpty()) {
            result.courseList_ = new java.util.ArrayList<GolfCourseInfo>();
          }
          result.courseList_.addAll(other.courseList_);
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
              {
                // end of input
                return this;
              }
            default:
              {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
                }
                break;
              }
            case 8:
              {
                int rawValue = input.readEnum();
                ResponseStatus value = ResponseStatus.valueOf(rawValue);
                if (value != null) {
                  setStatus(value);
                }
                break;
              }
            // Each occurrence is parsed into a fresh builder and appended, never merged with
            // earlier entries, unlike the singular position fields elsewhere.
            case 18:
              {
                GolfCourseInfo.Builder subBuilder = GolfCourseInfo.newBuilder();
                input.readMessage(subBuilder, extensionRegistry);
                // buildPartial keeps entries that lack required ids; isInitialized on the whole
                // response reports them later.
                addCourseList(subBuilder.buildPartial());
                break;
              }
          }
        }
      }

      public Builder setStatus(ResponseStatus value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }

      /**
       * Null entries are rejected; the isEmpty check swaps the immutable empty list for an
       * ArrayList on the first add, and later adds reuse it.
       */
      public Builder addCourseList(GolfCourseInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.courseList_.isEmpty()) {
          result.courseList_ = new java.util.ArrayList<GolfCourseInfo>();
        }
        result.courseList_.add(value);
        return this;
      }
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Copying through mergeFrom gives the new builder its own ArrayList of the same GolfCourseInfo
     * objects, so adding to the copy leaves the prototype's list unchanged.
     */
    public static Builder newBuilder(
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Request for a number of courses, with a required numCourses and an optional position.
   */
  public static final class GetGolfCourseListRequest extends GeneratedMessageLite {
    private GetGolfCourseListRequest() {
      initFields();
    }

    private GetGolfCourseListRequest(boolean noInit) {}

    private static final GetGolfCourseListRequest defaultInstance;

    public static GetGolfCourseListRequest getDefaultInstance() {
      return defaultInstance;
    }

    public GetGolfCourseListRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      com.garmin.proto.generated.GDIInternationalGolf.internalForceInit();
      defaultInstance = new GetGolfCourseListRequest(true);
      defaultInstance.initFields();
    }

    /**
     * No range check: 0 or a negative count is accepted and counts as present for isInitialized.
     */
    private boolean hasNumCourses;
    private int numCourses_ = 0;

    public boolean hasNumCourses() {
      return hasNumCourses;
    }

    public int getNumCourses() {
      return numCourses_;
    }

    private boolean hasPosition;
    private GDIDataTypes.ScPoint position_;

    public boolean hasPosition() {
      return hasPosition;
    }

    public GDIDataTypes.ScPoint getPosition() {
      return position_;
    }

    /**
     * Only position_ needs a default object; numCourses_ already starts at 0.
     */
    private void initFields() {
      position_ = com.garmin.proto.generated.GDIDataTypes.ScPoint.getDefaultInstance();
    }

    /**
     * numCourses is required; position is checked only when present.
     */
    public final boolean isInitialized() {
      if (!hasNumCourses) return false;
      if (hasPosition()) {
        if (!getPosition().isInitialized()) return false;
      }
      return true;
    }

    /**
     * Field 1 is a varint and field 2 a length-delimited ScPoint; an unset position adds nothing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasNumCourses()) {
        output.writeInt32(1, getNumCourses());
      }
      if (hasPosition()) {
        output.writeMessage(2, getPosition());
      }
    }

    /**
     * Example: numCourses 10 with no position gives 1 + 1 = 2 bytes; a position adds tag, length
     * varint and the ScPoint's own size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasNumCourses()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, getNumCourses());
      }
      if (hasPosition()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getPosition());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    /**
     * Builder for the list request; same single-use rule as the others, so setters after build
     * throw.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<
            com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest,
            Builder> {
      private Builder() {}

      private com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result =
            new com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetGolfCourseListRequest();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public GetGolfCourseListRequest getDefaultInstanceForType() {
        return GetGolfCourseListRequest.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public GetGolfCourseListRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
          buildPartial() {
        if (result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * numCourses is overwritten when other has it; position is merged through mergePosition
       * instead of replaced.
       */
      public Builder mergeFrom(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest other) {
        if (other
            == com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
            .getDefaultInstance()) return this;
        if (other.hasNumCourses()) {
          setNumCourses(other.getNumCourses());
        }
        if (other.hasPosition()) {
          mergePosition(other.getPosition());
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
              {
                // end of input
                return this;
              }
            default:
              {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
                }
                break;
              }
            // Tag 8 is field 1 as a varint.
            case 8:
              {
                setNumCourses(input.readInt32());
                break;
              }
            // Tag 18 is field 2 with wire type 2; seeding with the current position lets repeated
            // occurrences merge.
            case 18:
              {
                GDIDataTypes.ScPoint.Builder subBuilder = GDIDataTypes.ScPoint.newBuilder();
                if (hasPosition()) {
                  subBuilder.mergeFrom(getPosition());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setPosition(subBuilder.buildPartial());
                break;
              }
          }
        }
      }

      public Builder setNumCourses(int value) {
        result.hasNumCourses = true;
        result.numCourses_ = value;
        return this;
      }

      public boolean hasPosition() {
        return result.hasPosition();
      }

      public GDIDataTypes.ScPoint getPosition() {
        return result.getPosition();
      }

      /**
       * Replaces any earlier position completely and rejects null.
       */
      public Builder setPosition(GDIDataTypes.ScPoint value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasPosition = true;
        result.position_ = value;
        return this;
      }

      /**
       * A present, non-default position is combined with value through an ScPoint builder;
       * otherwise value is stored by reference.
       */
      public Builder mergePosition(GDIDataTypes.ScPoint value) {
        if (result.hasPosition()
            && result.position_ != com.garmin.proto.generated.GDIDataTypes.ScPoint
            .getDefaultInstance()) {
          result.position_ = com.garmin.proto.generated.GDIDataTypes.ScPoint.newBuilder(
              result.position_).mergeFrom(value).buildPartial();
        } else {
          result.position_ = value;
        }
        result.hasPosition = true;
        return this;
      }
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }

    public static Builder newBuilder(
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Envelope message with four optional sub-messages under field numbers 1 to 4; nothing here
   * limits how many of them are set at once.
   */
  public static final class InternationalGolfService extends GeneratedMessageLite {
    private InternationalGolfService() {
      initFields();
    }

    private InternationalGolfService(boolean noInit) {}

    private static final InternationalGolfService defaultInstance;

    public static InternationalGolfService getDefaultInstance() {
      return defaultInstance;
    }

    public InternationalGolfService getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      com.garmin.proto.generated.GDIInternationalGolf.internalForceInit();
      defaultInstance = new InternationalGolfService(true);
      defaultInstance.initFields();
    }

    /**
     * Presence flag for field 1; while false, getGetGolfCourseListRequest still returns the
     * default instance set in initFields.
     */
    private boolean hasGetGolfCourseListRequest;
    private
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
        getGolfCourseListRequest_;

    public boolean hasGetGolfCourseListRequest() {
      return hasGetGolfCourseListRequest;
    }

    public
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
        getGetGolfCourseListRequest() {
      return getGolfCourseListRequest_;
    }

    private boolean hasGetGolfCourseListResponse;
    private
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
        getGolfCourseListResponse_;

    public boolean hasGetGolfCourseListResponse() {
      return hasGetGolfCourseListResponse;
    }

    public
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
        getGetGolfCourseListResponse() {
      return getGolfCourseListResponse_;
    }

    private boolean hasGetGolfCourseRequest;
    private
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest
        getGolfCourseRequest_;

    public boolean hasGetGolfCourseRequest() {
      return hasGetGolfCourseRequest;
    }

    public
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest
        getGetGolfCourseRequest() {
      return getGolfCourseRequest_;
    }

    private boolean hasGetGolfCourseResponse;
    private
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse
        getGolfCourseResponse_;

    public boolean hasGetGolfCourseResponse() {
      return hasGetGolfCourseResponse;
    }

    public
        com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse
        getGetGolfCourseResponse() {
      return getGolfCourseResponse_;
    }

    /**
     * Points all four fields at their types' default instances, so every getter returns a usable
     * message even when its flag is false.
     */
    private void initFields() {
      getGolfCourseListRequest_ =
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
          .getDefaultInstance();
      getGolfCourseListResponse_ =
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
          .getDefaultInstance();
      getGolfCourseRequest_ =
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest
          .getDefaultInstance();
      getGolfCourseResponse_ =
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse
          .getDefaultInstance();
    }

    /**
     * Only present sub-messages are checked; GetGolfCourseResponse.isInitialized always returns
     * true, so it has nothing to add here.
     */
    public final boolean isInitialized() {
      if (hasGetGolfCourseListRequest()) {
        if (!getGetGolfCourseListRequest().isInitialized()) return false;
      }
      if (hasGetGolfCourseListResponse()) {
        if (!getGetGolfCourseListResponse().isInitialized()) return false;
      }
      if (hasGetGolfCourseRequest()) {
        if (!getGetGolfCourseRequest().isInitialized()) return false;
      }
      return true;
    }

    /**
     * Each present sub-message is written length-delimited, so its own cached size becomes the
     * length prefix.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasGetGolfCourseListRequest()) {
        output.writeMessage(1, getGetGolfCourseListRequest());
      }
      if (hasGetGolfCourseListResponse()) {
        output.writeMessage(2, getGetGolfCourseListResponse());
      }
      if (hasGetGolfCourseRequest()) {
        output.writeMessage(3, getGetGolfCourseRequest());
      }
      if (hasGetGolfCourseResponse()) {
        output.writeMessage(4, getGetGolfCourseResponse());
      }
    }

    /**
     * Example: an envelope holding only a 5-byte GetGolfCourseRequest costs 1 tag byte + 1 length
     * byte + 5 = 7 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasGetGolfCourseListRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getGetGolfCourseListRequest());
      }
      if (hasGetGolfCourseListResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getGetGolfCourseListResponse());
      }
      if (hasGetGolfCourseRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getGetGolfCourseRequest());
      }
      if (hasGetGolfCourseResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getGetGolfCourseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    /**
     * Builder for the envelope; nested fields can be set by replacement or merged through the four
     * merge methods.
     */
    public static final class Builder
        extends GeneratedMessageLite.Builder<
            com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService,
            Builder> {
      private Builder() {}

      private com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result =
            new com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new InternationalGolfService();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public InternationalGolfService getDefaultInstanceForType() {
        return InternationalGolfService.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public InternationalGolfService build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public
          com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService
          buildPartial() {
        if (result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Each present sub-message of other is merged into ours rather than assigned, so nested
       * rules such as appending course lists apply.
       */
      public Builder mergeFrom(
          com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService other) {
        if (other
            == com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService
            .getDefaultInstance()) return this;
        if (other.hasGetGolfCourseListRequest()) {
          mergeGetGolfCourseListRequest(other.getGetGolfCourseListRequest());
        }
        if (other.hasGetGolfCourseListResponse()) {
          mergeGetGolfCourseListResponse(other.getGetGolfCourseListResponse());
        }
        if (other.hasGetGolfCourseRequest()) {
          mergeGetGolfCourseRequest(other.getGetGolfCourseRequest());
        }
        if (other.hasGetGolfCourseResponse()) {
          mergeGetGolfCourseResponse(other.getGetGolfCourseResponse());
        }
        return this;
      }

      /**
       * The four tags 10, 18, 26 and 34 are fields 1 to 4 shifted left by three with wire type 2.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              {
                // end of input
                return this;
              }
            default:
              {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
                }
                break;
              }
            // A repeated field 1 merges into the request already read, so a later numCourses
            // overwrites an earlier one while a position combines.
            case 10:
              {
                GetGolfCourseListRequest.Builder subBuilder =
                    GetGolfCourseListRequest.newBuilder();
                if (hasGetGolfCourseListRequest()) {
                  subBuilder.mergeFrom(getGetGolfCourseListRequest());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setGetGolfCourseListRequest(subBuilder.buildPartial());
                break;
              }
            case 18:
              {
                GetGolfCourseListResponse.Builder subBuilder =
                    GetGolfCourseListResponse.newBuilder();
                if (hasGetGolfCourseListResponse()) {
                  subBuilder.mergeFrom(getGetGolfCourseListResponse());
                }
                input.readMessage(subBuilder, extensionRegistry);
                // buildPartial keeps a response whose courses lack required ids; the envelope's
                // isInitialized finds them later.
                setGetGolfCourseListResponse(subBuilder.buildPartial());
                break;
              }
            case 26:
              {
                GetGolfCourseRequest.Builder subBuilder = GetGolfCourseRequest.newBuilder();
                if (hasGetGolfCourseRequest()) {
                  subBuilder.mergeFrom(getGetGolfCourseRequest());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setGetGolfCourseRequest(subBuilder.buildPartial());
                break;
              }
            case 34:
              {
                GetGolfCourseResponse.Builder subBuilder = GetGolfCourseResponse.newBuilder();
                if (hasGetGolfCourseResponse()) {
                  subBuilder.mergeFrom(getGetGolfCourseResponse());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setGetGolfCourseResponse(subBuilder.buildPartial());
                break;
              }
          }
        }
      }

      public boolean hasGetGolfCourseListRequest() {
        return result.hasGetGolfCourseListRequest();
      }

      public
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
          getGetGolfCourseListRequest() {
        return result.getGetGolfCourseListRequest();
      }

      /**
       * Replaces the stored request outright; use the merge method to combine with one already
       * present.
       */
      public Builder setGetGolfCourseListRequest(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetGolfCourseListRequest = true;
        result.getGolfCourseListRequest_ = value;
        return this;
      }

      /**
       * When a non-default request is already present, the two are combined through that type's
       * builder; otherwise value is stored by reference.
       */
      public Builder mergeGetGolfCourseListRequest(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest value) {
        if (result.hasGetGolfCourseListRequest()
            && result.getGolfCourseListRequest_
            != com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest
            .getDefaultInstance()) {
          result.getGolfCourseListRequest_ =
              com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListRequest.newBuilder(
                  result.getGolfCourseListRequest_).mergeFrom(value).buildPartial();
        } else {
          result.getGolfCourseListRequest_ = value;
        }
        result.hasGetGolfCourseListRequest = true;
        return this;
      }

      public boolean hasGetGolfCourseListResponse() {
        return result.hasGetGolfCourseListResponse();
      }

      public
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
          getGetGolfCourseListResponse() {
        return result.getGetGolfCourseListResponse();
      }

      public Builder setGetGolfCourseListResponse(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetGolfCourseListResponse = true;
        result.getGolfCourseListResponse_ = value;
        return this;
      }

      /**
       * Merging into a present list response appends courses. Example: a stored response with 2
       * courses merged with one holding 4 leaves 6, and the incoming status, if set, replaces the
       * stored one.
       */
      public Builder mergeGetGolfCourseListResponse(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse value) {
        if (result.hasGetGolfCourseListResponse()
            && result.getGolfCourseListResponse_
            != com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse
            .getDefaultInstance()) {
          result.getGolfCourseListResponse_ =
              com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseListResponse.newBuilder(
                  result.getGolfCourseListResponse_).mergeFrom(value).buildPartial();
        } else {
          result.getGolfCourseListResponse_ = value;
        }
        result.hasGetGolfCourseListResponse = true;
        return this;
      }

      public boolean hasGetGolfCourseRequest() {
        return result.hasGetGolfCourseRequest();
      }

      public
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest
          getGetGolfCourseRequest() {
        return result.getGetGolfCourseRequest();
      }

      public Builder setGetGolfCourseRequest(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetGolfCourseRequest = true;
        result.getGolfCourseRequest_ = value;
        return this;
      }

      /**
       * A present, non-default request has its ids overwritten only by those that value has set.
       */
      public Builder mergeGetGolfCourseRequest(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest value) {
        if (result.hasGetGolfCourseRequest()
            && result.getGolfCourseRequest_
            != com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest
            .getDefaultInstance()) {
          result.getGolfCourseRequest_ =
              com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseRequest.newBuilder(
                  result.getGolfCourseRequest_).mergeFrom(value).buildPartial();
        } else {
          result.getGolfCourseRequest_ = value;
        }
        result.hasGetGolfCourseRequest = true;
        return this;
      }

      public boolean hasGetGolfCourseResponse() {
        return result.hasGetGolfCourseResponse();
      }

      public
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse
          getGetGolfCourseResponse() {
        return result.getGetGolfCourseResponse();
      }

      public Builder setGetGolfCourseResponse(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetGolfCourseResponse = true;
        result.getGolfCourseResponse_ = value;
        return this;
      }

      /**
       * The byte payload of a present response is replaced whole by value's payload, if value has
       * one.
       */
      public Builder mergeGetGolfCourseResponse(
          com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse value) {
        if (result.hasGetGolfCourseResponse()
            && result.getGolfCourseResponse_
            != com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse
            .getDefaultInstance()) {
          result.getGolfCourseResponse_ =
              com.garmin.proto.generated.GDIInternationalGolf.GetGolfCourseResponse.newBuilder(
                  result.getGolfCourseResponse_).mergeFrom(value).buildPartial();
        } else {
          result.getGolfCourseResponse_ = value;
        }
        result.hasGetGolfCourseResponse = true;
        return this;
      }
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The copy shares each sub-message object with this envelope, since mergeFrom stores them by
     * reference when the new builder's fields are unset.
     */
    public Builder toBuilder() { return newBuilder(this); }

    public static Builder newBuilder(
        com.garmin.proto.generated.GDIInternationalGolf.InternationalGolfService prototype) {
      return newBuilder().mergeFrom(prototype);
    }
  }
}
