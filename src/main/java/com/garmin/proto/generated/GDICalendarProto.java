/*
 * Defines four lite protobuf message types for asking for calendar events in a date range and
 * returning them: a request with start and end dates and include flags, a single event, a response
 * with a status and a list of events, and a wrapper that can carry one request and one response.
 * Each message is filled through its nested Builder, which edits a private result object and hands
 * it over on build(), after which clear() and build() on that builder throw. Messages serialize
 * with writeTo after getSerializedSize caches their byte count, and parse through
 * Builder.mergeFrom on a CodedInputStream by switching on wire tags. Each type keeps a shared
 * default instance, set up in a static block, that getters and merges compare against by
 * reference.
 */
package com.garmin.proto.generated;

/**
 * Holder for the message classes; it keeps no state of its own.
 */
public final class GDICalendarProto {
  /**
   * Does nothing; each message's static block calls it so that this outer class is loaded before
   * that message's default instance is finished.
   */
  public static void internalForceInit() {}
  /**
   * Query for events between start_date and end_date, with flags choosing which event fields the
   * answer should carry. An unset flag reads back as its declared default, e.g. getIncludeTitle()
   * is true and getIncludeEndDate() is false until a builder sets them.
   */
  public static final class CalendarEventsRequest extends
      com.google.protobuf.GeneratedMessageLite {
    // Use CalendarEventsRequest.newBuilder() to construct.
    private CalendarEventsRequest() {
      initFields();
    }
    /**
     * Used only for the shared default instance; Java still runs the field initializers, and the
     * static block calls initFields afterwards.
     */
    private CalendarEventsRequest(boolean noInit) {}
    
    /**
     * Shared message with no has-flags set; mergeFrom compares against it by reference to skip
     * work.
     */
    private static final CalendarEventsRequest defaultInstance;
    public static CalendarEventsRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public CalendarEventsRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    // optional uint64 start_date = 1;
    private boolean hasStartDate;
    /**
     * Held in a signed long though the wire type is unsigned 64-bit, so values above
     * Long.MAX_VALUE read back negative; hasStartDate tells an explicit 0 apart from an unset
     * field.
     */
    private long startDate_ = 0L;
    public boolean hasStartDate() { return hasStartDate; }
    public long getStartDate() { return startDate_; }
    
    // optional uint64 end_date = 2;
    private boolean hasEndDate;
    private long endDate_ = 0L;
    public boolean hasEndDate() { return hasEndDate; }
    public long getEndDate() { return endDate_; }
    
    // optional bool include_organizer = 3 [default = false];
    private boolean hasIncludeOrganizer;
    private boolean includeOrganizer_ = false;
    public boolean hasIncludeOrganizer() { return hasIncludeOrganizer; }
    public boolean getIncludeOrganizer() { return includeOrganizer_; }
    
    // optional bool include_title = 4 [default = true];
    private boolean hasIncludeTitle;
    /**
     * Starts true to match the declared default, so a reader sees true when the field is absent;
     * writeTo emits it only when hasIncludeTitle is set, even if the value equals the default.
     */
    private boolean includeTitle_ = true;
    public boolean hasIncludeTitle() { return hasIncludeTitle; }
    public boolean getIncludeTitle() { return includeTitle_; }
    
    // optional bool include_location = 5 [default = true];
    private boolean hasIncludeLocation;
    private boolean includeLocation_ = true;
    public boolean hasIncludeLocation() { return hasIncludeLocation; }
    public boolean getIncludeLocation() { return includeLocation_; }
    
    // optional bool include_description = 6 [default = false];
    private boolean hasIncludeDescription;
    private boolean includeDescription_ = false;
    public boolean hasIncludeDescription() { return hasIncludeDescription; }
    public boolean getIncludeDescription() { return includeDescription_; }
    
    // optional bool include_start_date = 7 [default = true];
    private boolean hasIncludeStartDate;
    private boolean includeStartDate_ = true;
    public boolean hasIncludeStartDate() { return hasIncludeStartDate; }
    public boolean getIncludeStartDate() { return includeStartDate_; }
    
    // optional bool include_end_date = 8 [default = false];
    private boolean hasIncludeEndDate;
    private boolean includeEndDate_ = false;
    public boolean hasIncludeEndDate() { return hasIncludeEndDate; }
    public boolean getIncludeEndDate() { return includeEndDate_; }
    
    // optional bool include_all_day = 9 [default = false];
    private boolean hasIncludeAllDay;
    private boolean includeAllDay_ = false;
    public boolean hasIncludeAllDay() { return hasIncludeAllDay; }
    public boolean getIncludeAllDay() { return includeAllDay_; }
    
    /**
     * Nothing to assign: every field here is a primitive with an initializer.
     */
    private void initFields() {
    }
    
    /**
     * No field is required, so any instance, even an empty one, is complete and build() never
     * rejects it.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills memoizedSerializedSize before any bytes go out.
      getSerializedSize();
      // Fields are written in field-number order and only when their has-flag is set, the same set
      // getSerializedSize counts, so the two methods must change together.
      if (hasStartDate()) {
        output.writeUInt64(1, getStartDate());
      }
      if (hasEndDate()) {
        output.writeUInt64(2, getEndDate());
      }
      if (hasIncludeOrganizer()) {
        output.writeBool(3, getIncludeOrganizer());
      }
      if (hasIncludeTitle()) {
        output.writeBool(4, getIncludeTitle());
      }
      if (hasIncludeLocation()) {
        output.writeBool(5, getIncludeLocation());
      }
      if (hasIncludeDescription()) {
        output.writeBool(6, getIncludeDescription());
      }
      if (hasIncludeStartDate()) {
        output.writeBool(7, getIncludeStartDate());
      }
      if (hasIncludeEndDate()) {
        output.writeBool(8, getIncludeEndDate());
      }
      if (hasIncludeAllDay()) {
        output.writeBool(9, getIncludeAllDay());
      }
    }
    
    /**
     * Sums, for each set field, one tag byte plus its varint payload; e.g. start_date = 1 with
     * include_title set gives 2 + 2 = 4 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not yet computed; once stored the value is never recomputed, so it holds only
      // while the fields stay fixed, as they do after build().
      if (size != -1) return size;
    
      size = 0;
      if (hasStartDate()) {
        // A uint64 costs one tag byte plus 1 to 10 varint bytes; a value held as a negative long
        // takes the full 10.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, getStartDate());
      }
      if (hasEndDate()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, getEndDate());
      }
      if (hasIncludeOrganizer()) {
        // Each bool takes 2 bytes here: one tag byte, since the field number is below 16, and one
        // payload byte.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(3, getIncludeOrganizer());
      }
      if (hasIncludeTitle()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, getIncludeTitle());
      }
      if (hasIncludeLocation()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, getIncludeLocation());
      }
      if (hasIncludeDescription()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(6, getIncludeDescription());
      }
      if (hasIncludeStartDate()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(7, getIncludeStartDate());
      }
      if (hasIncludeEndDate()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(8, getIncludeEndDate());
      }
      if (hasIncludeAllDay()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(9, getIncludeAllDay());
      }
      memoizedSerializedSize = size;
      return size;
    }
    private int memoizedSerializedSize = -1;
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns a new builder seeded from this message; the message itself is not changed.
     */
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(CalendarEventsRequest prototype) {
      // Copies only fields whose has-flags are set, so unset fields stay unset in the new builder
      // and keep their defaults.
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Edits one private result instance in place; build() or buildPartial() hands that instance
     * out and nulls the field, so each builder yields one message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<CalendarEventsRequest, Builder> {
      /**
       * Null once the message has been handed out; clear(), build() and buildPartial() test for
       * that.
       */
      private CalendarEventsRequest result;
      
      // Construct using com.garmin.proto.generated.GDICalendarProto.CalendarEventsRequest.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CalendarEventsRequest();
        return builder;
      }
      
      /**
       * Drops every field set so far by swapping in a new empty instance.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new CalendarEventsRequest();
        return this;
      }
      
      @Override
      public Builder clone() {
        // Copies the set fields into a separate builder, so later changes to either builder do not
        // reach the other.
        return create().mergeFrom(result);
      }
      
      public CalendarEventsRequest getDefaultInstanceForType() {
        return CalendarEventsRequest.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      public CalendarEventsRequest build() {
        // With result already null the check is skipped, and buildPartial throws the already-built
        // error instead of an uninitialized one.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Skips the completeness check; for this type that makes no difference because isInitialized
       * returns true.
       */
      public CalendarEventsRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        CalendarEventsRequest returnMe = result;
        // Dropping the reference means this builder can no longer reach and change the message it
        // returned.
        result = null;
        return returnMe;
      }
      
      /**
       * Overwrites each field that is set in other and leaves the rest; e.g. merging {end_date=5}
       * into {start_date=1, end_date=2} gives {start_date=1, end_date=5}.
       */
      public Builder mergeFrom(CalendarEventsRequest other) {
        // The shared default has no fields set, so merging it would change nothing.
        if (other == CalendarEventsRequest.getDefaultInstance()) return this;
        if (other.hasStartDate()) {
          setStartDate(other.getStartDate());
        }
        if (other.hasEndDate()) {
          setEndDate(other.getEndDate());
        }
        if (other.hasIncludeOrganizer()) {
          setIncludeOrganizer(other.getIncludeOrganizer());
        }
        if (other.hasIncludeTitle()) {
          setIncludeTitle(other.getIncludeTitle());
        }
        if (other.hasIncludeLocation()) {
          setIncludeLocation(other.getIncludeLocation());
        }
        if (other.hasIncludeDescription()) {
          setIncludeDescription(other.getIncludeDescription());
        }
        if (other.hasIncludeStartDate()) {
          setIncludeStartDate(other.getIncludeStartDate());
        }
        if (other.hasIncludeEndDate()) {
          setIncludeEndDate(other.getIncludeEndDate());
        }
        if (other.hasIncludeAllDay()) {
          setIncludeAllDay(other.getIncludeAllDay());
        }
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads tag/value pairs until the input ends, setting fields as it goes; a field seen
        // twice keeps its last value.
        while (true) {
          // A tag is the field number shifted left by three bits plus the wire type; readTag gives
          // 0 at the end of the input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            // Java picks a case by value, so default coming first does not change matching;
            // parseUnknownField skips a field this type does not know, and a false result stops
            // parsing this message.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
            case 8: {
              setStartDate(input.readUInt64());
              break;
            }
            // Field 2 as varint gives 2 << 3 = 16; each later case adds 8 for the next field
            // number.
            case 16: {
              setEndDate(input.readUInt64());
              break;
            }
            case 24: {
              setIncludeOrganizer(input.readBool());
              break;
            }
            case 32: {
              setIncludeTitle(input.readBool());
              break;
            }
            case 40: {
              setIncludeLocation(input.readBool());
              break;
            }
            case 48: {
              setIncludeDescription(input.readBool());
              break;
            }
            case 56: {
              setIncludeStartDate(input.readBool());
              break;
            }
            case 64: {
              setIncludeEndDate(input.readBool());
              break;
            }
            case 72: {
              setIncludeAllDay(input.readBool());
              break;
            }
          }
        }
      }
      
      
      // optional uint64 start_date = 1;
      public Builder setStartDate(long value) {
        // Setting the has-flag with the value is what makes writeTo and mergeFrom treat the field
        // as present, even when the value is 0.
        result.hasStartDate = true;
        result.startDate_ = value;
        return this;
      }
      
      // optional uint64 end_date = 2;
      public Builder setEndDate(long value) {
        result.hasEndDate = true;
        result.endDate_ = value;
        return this;
      }
      
      // optional bool include_organizer = 3 [default = false];
      public Builder setIncludeOrganizer(boolean value) {
        result.hasIncludeOrganizer = true;
        result.includeOrganizer_ = value;
        return this;
      }
      
      // optional bool include_title = 4 [default = true];
      public Builder setIncludeTitle(boolean value) {
        result.hasIncludeTitle = true;
        // Setting false still marks the field present, so it is written and overrides a reader's
        // default of true.
        result.includeTitle_ = value;
        return this;
      }
      
      // optional bool include_location = 5 [default = true];
      public Builder setIncludeLocation(boolean value) {
        result.hasIncludeLocation = true;
        result.includeLocation_ = value;
        return this;
      }
      
      // optional bool include_description = 6 [default = false];
      public Builder setIncludeDescription(boolean value) {
        result.hasIncludeDescription = true;
        result.includeDescription_ = value;
        return this;
      }
      
      // optional bool include_start_date = 7 [default = true];
      public Builder setIncludeStartDate(boolean value) {
        result.hasIncludeStartDate = true;
        result.includeStartDate_ = value;
        return this;
      }
      
      // optional bool include_end_date = 8 [default = false];
      public Builder setIncludeEndDate(boolean value) {
        result.hasIncludeEndDate = true;
        result.includeEndDate_ = value;
        return this;
      }
      
      // optional bool include_all_day = 9 [default = false];
      public Builder setIncludeAllDay(boolean value) {
        result.hasIncludeAllDay = true;
        result.includeAllDay_ = value;
        return this;
      }
      
    }
    
    static {
      // The default instance is made with the no-init constructor, the outer class is loaded, and
      // only then does initFields run; here initFields is empty, but the same order matters for
      // the wrapper type, whose initFields reaches other messages' defaults.
      defaultInstance = new CalendarEventsRequest(true);
      GDICalendarProto.internalForceInit();
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * One calendar entry: four optional strings, start and end times, and an all-day flag. Unset
   * strings read as empty strings and unset numbers as 0, so callers check the has-methods to tell
   * absent from empty.
   */
  public static final class CalendarEvent extends
      com.google.protobuf.GeneratedMessageLite {
    // Use CalendarEvent.newBuilder() to construct.
    private CalendarEvent() {
      // Field initializers already give every default, so this call assigns nothing for this type.
      initFields();
    }
    private CalendarEvent(boolean noInit) {}
    
    /**
     * Shared message with no has-flags set; Builder.mergeFrom returns early when handed this exact
     * object.
     */
    private static final CalendarEvent defaultInstance;
    public static CalendarEvent getDefaultInstance() {
      return defaultInstance;
    }
    
    public CalendarEvent getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    // optional string organizer = 1;
    private boolean hasOrganizer;
    /**
     * Reads back as an empty string when unset; only hasOrganizer tells an unset organizer from
     * one set to an empty string.
     */
    private java.lang.String organizer_ = "";
    public boolean hasOrganizer() { return hasOrganizer; }
    public java.lang.String getOrganizer() { return organizer_; }
    
    // optional string title = 2;
    private boolean hasTitle;
    private java.lang.String title_ = "";
    public boolean hasTitle() { return hasTitle; }
    public java.lang.String getTitle() { return title_; }
    
    // optional string location = 3;
    private boolean hasLocation;
    private java.lang.String location_ = "";
    public boolean hasLocation() { return hasLocation; }
    public java.lang.String getLocation() { return location_; }
    
    // optional string description = 4;
    private boolean hasDescription;
    private java.lang.String description_ = "";
    public boolean hasDescription() { return hasDescription; }
    public java.lang.String getDescription() { return description_; }
    
    // optional uint64 start_date = 5;
    private boolean hasStartDate;
    /**
     * Same signed-long handling as the request's dates: values above Long.MAX_VALUE come back
     * negative.
     */
    private long startDate_ = 0L;
    public boolean hasStartDate() { return hasStartDate; }
    public long getStartDate() { return startDate_; }
    
    // optional uint64 end_date = 6;
    private boolean hasEndDate;
    private long endDate_ = 0L;
    public boolean hasEndDate() { return hasEndDate; }
    public long getEndDate() { return endDate_; }
    
    // optional bool all_day = 7;
    private boolean hasAllDay;
    private boolean allDay_ = false;
    public boolean hasAllDay() { return hasAllDay; }
    public boolean getAllDay() { return allDay_; }
    
    private void initFields() {
    }
    
    /**
     * Has no required fields, so it reports complete for any content;
     * CalendarEventsResponse.isInitialized calls this for each element.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the size cache first, matching the other message types.
      getSerializedSize();
      if (hasOrganizer()) {
        // Strings go out length-delimited as UTF-8, in field-number order.
        output.writeString(1, getOrganizer());
      }
      if (hasTitle()) {
        output.writeString(2, getTitle());
      }
      if (hasLocation()) {
        output.writeString(3, getLocation());
      }
      if (hasDescription()) {
        output.writeString(4, getDescription());
      }
      if (hasStartDate()) {
        output.writeUInt64(5, getStartDate());
      }
      if (hasEndDate()) {
        output.writeUInt64(6, getEndDate());
      }
      if (hasAllDay()) {
        output.writeBool(7, getAllDay());
      }
    }
    
    public int getSerializedSize() {
      // Same -1 sentinel as the other types; the cached size is kept for the life of the object.
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasOrganizer()) {
        // A string costs a tag byte, a varint length and its UTF-8 bytes; e.g. title "Gym" takes 1
        // + 1 + 3 = 5 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getOrganizer());
      }
      if (hasTitle()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getTitle());
      }
      if (hasLocation()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getLocation());
      }
      if (hasDescription()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getDescription());
      }
      if (hasStartDate()) {
        // start_date and end_date cost one tag byte plus their varint bytes, as in the request.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, getStartDate());
      }
      if (hasEndDate()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(6, getEndDate());
      }
      if (hasAllDay()) {
        // A present all_day adds 2 bytes whether it is true or false.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(7, getAllDay());
      }
      memoizedSerializedSize = size;
      return size;
    }
    private int memoizedSerializedSize = -1;
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(CalendarEvent prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Seeds a builder with this message's set fields through mergeFrom.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<CalendarEvent, Builder> {
      /**
       * Null after build() or buildPartial() has handed the message out.
       */
      private CalendarEvent result;
      
      // Construct using com.garmin.proto.generated.GDICalendarProto.CalendarEvent.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CalendarEvent();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // Replaces result rather than resetting fields, so a message already handed out is never
        // touched.
        result = new CalendarEvent();
        return this;
      }
      
      @Override
      public Builder clone() {
        // The new builder gets its own result, so setters on the copy leave this builder
        // unchanged.
        return create().mergeFrom(result);
      }
      
      public CalendarEvent getDefaultInstanceForType() {
        return CalendarEvent.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      public CalendarEvent build() {
        // isInitialized is true for any event, so this only reaches buildPartial's already-built
        // check.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      public CalendarEvent buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        CalendarEvent returnMe = result;
        // After this the builder holds nothing; setters would fail on the null result.
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(CalendarEvent other) {
        // Each string set in other is assigned by reference into result, as the setters show.
        if (other == CalendarEvent.getDefaultInstance()) return this;
        if (other.hasOrganizer()) {
          setOrganizer(other.getOrganizer());
        }
        if (other.hasTitle()) {
          setTitle(other.getTitle());
        }
        if (other.hasLocation()) {
          setLocation(other.getLocation());
        }
        if (other.hasDescription()) {
          setDescription(other.getDescription());
        }
        if (other.hasStartDate()) {
          setStartDate(other.getStartDate());
        }
        if (other.hasEndDate()) {
          setEndDate(other.getEndDate());
        }
        if (other.hasAllDay()) {
          setAllDay(other.getAllDay());
        }
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads until readTag returns 0; later copies of a field overwrite earlier ones.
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
            // String fields use wire type 2 (length-delimited): field 1 gives 1 << 3 | 2 = 10, and
            // each next field adds 8.
            case 10: {
              setOrganizer(input.readString());
              break;
            }
            case 18: {
              setTitle(input.readString());
              break;
            }
            case 26: {
              setLocation(input.readString());
              break;
            }
            case 34: {
              setDescription(input.readString());
              break;
            }
            // Tag 40 here is start_date, field 5 as varint; the same number means include_location
            // in CalendarEventsRequest, so tags only have meaning per message type.
            case 40: {
              setStartDate(input.readUInt64());
              break;
            }
            case 48: {
              setEndDate(input.readUInt64());
              break;
            }
            case 56: {
              setAllDay(input.readBool());
              break;
            }
          }
        }
      }
      
      
      // optional string organizer = 1;
      public Builder setOrganizer(String value) {
        // Null is rejected before any state changes, so a failed call leaves the builder as it
        // was.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasOrganizer = true;
        result.organizer_ = value;
        return this;
      }
      
      // optional string title = 2;
      public Builder setTitle(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasTitle = true;
        result.title_ = value;
        return this;
      }
      
      // optional string location = 3;
      public Builder setLocation(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasLocation = true;
        result.location_ = value;
        return this;
      }
      
      // optional string description = 4;
      public Builder setDescription(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasDescription = true;
        result.description_ = value;
        return this;
      }
      
      // optional uint64 start_date = 5;
      public Builder setStartDate(long value) {
        result.hasStartDate = true;
        result.startDate_ = value;
        return this;
      }
      
      // optional uint64 end_date = 6;
      public Builder setEndDate(long value) {
        result.hasEndDate = true;
        result.endDate_ = value;
        return this;
      }
      
      // optional bool all_day = 7;
      public Builder setAllDay(boolean value) {
        // Setting false still marks all_day present, so it is written.
        result.hasAllDay = true;
        result.allDay_ = value;
        return this;
      }
      
    }
    
    static {
      // Same split construction as the other types; initFields is empty here.
      defaultInstance = new CalendarEvent(true);
      GDICalendarProto.internalForceInit();
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * Holds a status code and a list of CalendarEvent messages in the order they were added or
   * parsed. getStatus() gives UNKNOWN_RESPONSE_STATUS when no status was set, because initFields
   * assigns it rather than a field initializer.
   */
  public static final class CalendarEventsResponse extends
      com.google.protobuf.GeneratedMessageLite {
    // Use CalendarEventsResponse.newBuilder() to construct.
    private CalendarEventsResponse() {
      initFields();
    }
    private CalendarEventsResponse(boolean noInit) {}
    
    private static final CalendarEventsResponse defaultInstance;
    public static CalendarEventsResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public CalendarEventsResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    // optional ResponseStatus status = 1;
    private boolean hasStatus;
    /**
     * Null until initFields runs; both the normal and the default instance run it, and setStatus
     * rejects null, so getStatus never returns null on a finished message.
     */
    private ResponseStatus status_;
    public boolean hasStatus() { return hasStatus; }
    public ResponseStatus getStatus() { return status_; }
    
    // repeated CalendarEvent events = 2;
    private java.util.List<CalendarEvent> events_ =
      java.util.Collections.emptyList();
    
    private void initFields() {
      // Runs in the constructor and in the static block after the default instance exists, since
      // the enum value must be assigned explicitly.
      status_ = ResponseStatus.UNKNOWN_RESPONSE_STATUS;
    }
    
    public final boolean isInitialized() {
      // Complete only if every event is; since CalendarEvent.isInitialized returns true, this is
      // true for any list, including an empty one.
      for (CalendarEvent element : events_) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computing the size first caches each event's size through computeMessageSize, which
      // writeMessage then reuses for its length prefix.
      getSerializedSize();
      if (hasStatus()) {
        // The enum is written by its number, e.g. INVALID_DATE_RANGE as 2.
        output.writeEnum(1, getStatus().getNumber());
      }
      // Each event is written as its own field-2 entry in list order, with no count; a reader
      // rebuilds the list by appending entries as they arrive.
      for (CalendarEvent element : events_) {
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
      for (CalendarEvent element : events_) {
        // Each event adds a tag byte, its length varint and its own size; e.g. an event whose
        // fields total 5 bytes adds 1 + 1 + 5 = 7.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }
    private int memoizedSerializedSize = -1;
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(CalendarEventsResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<CalendarEventsResponse, Builder> {
      private CalendarEventsResponse result;
      
      // Construct using com.garmin.proto.generated.GDICalendarProto.CalendarEventsResponse.newBuilder()
      private Builder() {}
      
      /**
       * A new result starts with the empty events list and status UNKNOWN_RESPONSE_STATUS.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CalendarEventsResponse();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // A fresh instance also brings a fresh empty list, so events added earlier are not carried
        // over.
        result = new CalendarEventsResponse();
        return this;
      }
      
      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public CalendarEventsResponse getDefaultInstanceForType() {
        return CalendarEventsResponse.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      public CalendarEventsResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      public CalendarEventsResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // A list that addEvents or mergeFrom replaced with an ArrayList is wrapped read-only, so
        // holders of the built message cannot add to it.
        if (result.events_ != java.util.Collections.EMPTY_LIST) {
          result.events_ =
            java.util.Collections.unmodifiableList(result.events_);
        }
        CalendarEventsResponse returnMe = result;
        // The builder gives up its reference, so the wrapped list is the only view left of the
        // events.
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(CalendarEventsResponse other) {
        // Merging the shared default would add no status and no events.
        if (other == CalendarEventsResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        // Events from other are appended after existing ones, not replaced; merging responses with
        // 2 and 3 events gives 5.
        if (!other.events_.isEmpty()) {
          // The first addition swaps the shared empty list for a private ArrayList, since the
          // empty list cannot be added to.
          if (result.events_.isEmpty()) {
            result.events_ = new java.util.ArrayList<CalendarEvent>();
          }
          result.events_.addAll(other.events_);
        }
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Each status occurrence replaces the last; each event occurrence appends one more
        // element.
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
              int rawValue = input.readEnum();
              // Numbers valueOf does not know give null and are dropped, so status keeps its prior
              // value; e.g. a status of 7 leaves hasStatus false on a fresh builder.
              ResponseStatus value = ResponseStatus.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              
              break;
            }
            // Each embedded event (field 2, wire type 2: 2 << 3 | 2 = 18) is parsed into its own
            // builder and appended; buildPartial skips the completeness check.
            case 18: {
              CalendarEvent.Builder subBuilder = CalendarEvent.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addEvents(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      // optional ResponseStatus status = 1;
      public Builder setStatus(ResponseStatus value) {
        // Null is refused before the has-flag changes.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasStatus = true;
        result.status_ = value;
        return this;
      }
      
      // repeated CalendarEvent events = 2;
      public Builder addEvents(CalendarEvent value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Swaps in an ArrayList when the list is empty; once it holds an element it is already the
        // builder's own ArrayList and is appended to directly.
        if (result.events_.isEmpty()) {
          result.events_ = new java.util.ArrayList<CalendarEvent>();
        }
        result.events_.add(value);
        return this;
      }
      
    }
    
    /**
     * Status codes for the response; each constant's index and wire number are equal here.
     */
    public static enum ResponseStatus implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN_RESPONSE_STATUS(0, 0),
      OK(1, 1),
      INVALID_DATE_RANGE(2, 2),
      ;
      
      public final int getNumber() { return value; }
      
      /**
       * Maps a wire number back to a constant, returning null rather than throwing for unknown
       * numbers; the parser checks for that null to ignore them.
       */
      public static ResponseStatus valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_RESPONSE_STATUS;
          case 1: return OK;
          case 2: return INVALID_DATE_RANGE;
          default: return null;
        }
      }
      
      /**
       * Lookup object that answers with valueOf, so it also gives null for unknown numbers.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>() {
              public ResponseStatus findValueByNumber(int number) {
                return ResponseStatus.valueOf(number)
      ;        }
            };
      
      /**
       * Position in declaration order; value is the number written on the wire.
       */
      private final int index;
      private final int value;
      
      private ResponseStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }
      
    }
    
    static {
      // Split construction so initFields sets the status after the enum and outer class are
      // loaded.
      defaultInstance = new CalendarEventsResponse(true);
      GDICalendarProto.internalForceInit();
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * Envelope that can carry a CalendarEventsRequest and a CalendarEventsResponse at once, each
   * present or absent on its own. Absent slots read back as those types' shared default instances,
   * never null.
   */
  public static final class CalendarService extends
      com.google.protobuf.GeneratedMessageLite {
    // Use CalendarService.newBuilder() to construct.
    private CalendarService() {
      initFields();
    }
    private CalendarService(boolean noInit) {}
    
    private static final CalendarService defaultInstance;
    public static CalendarService getDefaultInstance() {
      return defaultInstance;
    }
    
    public CalendarService getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    // optional CalendarEventsRequest calendar_events_request = 1;
    private boolean hasCalendarEventsRequest;
    /**
     * Points at CalendarEventsRequest's default instance until set; the has-flag, not the
     * reference, decides presence on the wire.
     */
    private CalendarEventsRequest calendarEventsRequest_;
    public boolean hasCalendarEventsRequest() { return hasCalendarEventsRequest; }
    public CalendarEventsRequest getCalendarEventsRequest() { return calendarEventsRequest_; }
    
    // optional CalendarEventsResponse calendar_events_response = 2;
    private boolean hasCalendarEventsResponse;
    private CalendarEventsResponse calendarEventsResponse_;
    public boolean hasCalendarEventsResponse() { return hasCalendarEventsResponse; }
    public CalendarEventsResponse getCalendarEventsResponse() { return calendarEventsResponse_; }
    
    private void initFields() {
      // Needs those classes' default instances to exist, which is why the static block runs this
      // after the no-init construction.
      calendarEventsRequest_ = CalendarEventsRequest.getDefaultInstance();
      calendarEventsResponse_ = CalendarEventsResponse.getDefaultInstance();
    }
    
    public final boolean isInitialized() {
      // Checks only sub-messages that are present; both report complete for any content, so this
      // returns true.
      if (hasCalendarEventsRequest()) {
        if (!getCalendarEventsRequest().isInitialized()) return false;
      }
      if (hasCalendarEventsResponse()) {
        if (!getCalendarEventsResponse().isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Caches this size and, through computeMessageSize, the sizes of both sub-messages, which
      // writeMessage needs for their length prefixes.
      getSerializedSize();
      if (hasCalendarEventsRequest()) {
        output.writeMessage(1, getCalendarEventsRequest());
      }
      if (hasCalendarEventsResponse()) {
        output.writeMessage(2, getCalendarEventsResponse());
      }
    }
    
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasCalendarEventsRequest()) {
        // Each present sub-message adds a tag byte, its length varint and its body; e.g. a present
        // but empty request adds 1 + 1 + 0 = 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getCalendarEventsRequest());
      }
      if (hasCalendarEventsResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getCalendarEventsResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }
    private int memoizedSerializedSize = -1;
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(CalendarService prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<CalendarService, Builder> {
      private CalendarService result;
      
      // Construct using com.garmin.proto.generated.GDICalendarProto.CalendarService.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CalendarService();
        return builder;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // Fresh instance whose slots again point at the sub-message defaults.
        result = new CalendarService();
        return this;
      }
      
      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public CalendarService getDefaultInstanceForType() {
        return CalendarService.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      public CalendarService build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      public CalendarService buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        CalendarService returnMe = result;
        // The handed-out message shares its sub-message objects with whoever passed them to the
        // setters.
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(CalendarService other) {
        if (other == CalendarService.getDefaultInstance()) return this;
        // Present sub-messages are merged field by field into the current ones rather than
        // replacing them; see mergeCalendarEventsRequest.
        if (other.hasCalendarEventsRequest()) {
          mergeCalendarEventsRequest(other.getCalendarEventsRequest());
        }
        if (other.hasCalendarEventsResponse()) {
          mergeCalendarEventsResponse(other.getCalendarEventsResponse());
        }
        return this;
      }
      
      @Override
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
            case 10: {
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2).
              CalendarEventsRequest.Builder subBuilder = CalendarEventsRequest.newBuilder();
              // If a request was already read, later bytes for field 1 merge into it instead of
              // replacing it, so a request split across two field-1 entries comes out as one
              // message.
              if (hasCalendarEventsRequest()) {
                subBuilder.mergeFrom(getCalendarEventsRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // The merged result replaces the slot, and the has-flag is set even if the entry was
              // empty.
              setCalendarEventsRequest(subBuilder.buildPartial());
              break;
            }
            case 18: {
              // Tag 18 is field 2 with wire type 2; repeated entries merge, so their events add
              // up.
              CalendarEventsResponse.Builder subBuilder = CalendarEventsResponse.newBuilder();
              if (hasCalendarEventsResponse()) {
                subBuilder.mergeFrom(getCalendarEventsResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCalendarEventsResponse(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      // optional CalendarEventsRequest calendar_events_request = 1;
      public boolean hasCalendarEventsRequest() {
        // Reads the builder's in-progress result; the parser uses it to decide whether to merge.
        return result.hasCalendarEventsRequest();
      }
      public CalendarEventsRequest getCalendarEventsRequest() {
        return result.getCalendarEventsRequest();
      }
      public Builder setCalendarEventsRequest(CalendarEventsRequest value) {
        // Null is refused; the value is stored by reference, not copied.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasCalendarEventsRequest = true;
        result.calendarEventsRequest_ = value;
        return this;
      }
      public Builder mergeCalendarEventsRequest(CalendarEventsRequest value) {
        // Merges only when a non-default request is already present; otherwise value is stored as
        // is. E.g. current {start_date=1} merged with {end_date=9} gives a new message
        // {start_date=1, end_date=9}; with nothing present, value itself becomes the slot.
        if (result.hasCalendarEventsRequest() &&
            result.calendarEventsRequest_ !=
              CalendarEventsRequest.getDefaultInstance()) {
          // Builds a new message instead of editing the current one, which another holder may
          // still reference since set stores references.
          result.calendarEventsRequest_ =
            CalendarEventsRequest.newBuilder(result.calendarEventsRequest_).mergeFrom(value).buildPartial();
        } else {
          result.calendarEventsRequest_ = value;
        }
        result.hasCalendarEventsRequest = true;
        return this;
      }
      
      // optional CalendarEventsResponse calendar_events_response = 2;
      public boolean hasCalendarEventsResponse() {
        return result.hasCalendarEventsResponse();
      }
      public CalendarEventsResponse getCalendarEventsResponse() {
        return result.getCalendarEventsResponse();
      }
      public Builder setCalendarEventsResponse(CalendarEventsResponse value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasCalendarEventsResponse = true;
        result.calendarEventsResponse_ = value;
        return this;
      }
      public Builder mergeCalendarEventsResponse(CalendarEventsResponse value) {
        // Same rule as for the request; here events of value are appended to the current ones, so
        // merging responses with 1 and 2 events yields 3.
        if (result.hasCalendarEventsResponse() &&
            result.calendarEventsResponse_ !=
              CalendarEventsResponse.getDefaultInstance()) {
          result.calendarEventsResponse_ =
            CalendarEventsResponse.newBuilder(result.calendarEventsResponse_).mergeFrom(value).buildPartial();
        } else {
          result.calendarEventsResponse_ = value;
        }
        result.hasCalendarEventsResponse = true;
        return this;
      }
      
    }
    
    static {
      // initFields fetches both sub-message defaults, so it runs only after the default instance
      // exists and the outer class has been forced to load.
      defaultInstance = new CalendarService(true);
      GDICalendarProto.internalForceInit();
      defaultInstance.initFields();
    }
    
  }
  
}
