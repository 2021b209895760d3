/*
 * Holds a protobuf lite message type, Smart, whose eight optional fields each carry a nested
 * service message, and a Builder that creates, merges and parses it. A Builder owns one mutable
 * Smart in its result field. Its setters and merge methods write into that object directly. build,
 * buildPartial and buildParsed hand that object over and null the field, so the builder can't
 * change it again. Writing calls getSerializedSize before writeTo emits bytes, and that call
 * caches the total size in the message. Parsing goes from parseFrom through the Builder's tag
 * loop, which maps each wire tag to one field and merges repeated occurrences of a field.
 */
package com.garmin.proto.generated;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Outer holder class; it contains only the Smart message type and an empty initialization hook.
 */
public final class GDISmartProto {

  /**
   * Has an empty body; calling it only makes the JVM load and initialize this outer class, which
   * Smart's static block does before it builds the default instance.
   */
  public static void internalForceInit() {
  }
  /**
   * Each field pairs a has-flag with a value. The flag, not the value, decides whether the field
   * counts as present for writing, sizing, validation and merging. Field values are written only
   * through a Builder, while that Builder still holds the object.
   */
  public static final class Smart extends
      GeneratedMessageLite {
    // Use Smart.newBuilder() to construct.
    private Smart() {
      // Fills every value field with its nested type's default instance, so on a fresh builder an
      // unset field's getter returns an empty message rather than null.
      initFields();
    }
    /**
     * Leaves every value field null; only the static block uses this constructor, and it calls
     * initFields right after.
     */
    private Smart(boolean noInit) {}
    
    /**
     * Shared empty instance with all has-flags false; Builder.mergeFrom compares against it by
     * identity to skip merging.
     */
    private static final Smart defaultInstance;
    public static Smart getDefaultInstance() {
      return defaultInstance;
    }
    
    public Smart getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    static {
      // Forces the outer class to initialize first; the call has no other effect.
      GDISmartProto.internalForceInit();
      // Built through the no-init constructor and then filled in explicitly, so each nested
      // getDefaultInstance call happens in this static block.
      defaultInstance = new Smart(true);
      defaultInstance.initFields();
    }
    
    /**
     * Presence flag for field number 1. The other seven fields follow the same flag-plus-value
     * pattern, numbered 2 to 8 in the order they are declared here.
     */
    private boolean hasCalendarEventsService;
    private GDICalendarProto.CalendarService calendarEventsService_;
    public boolean hasCalendarEventsService() { return hasCalendarEventsService; }
    /**
     * Returns the stored value even when the flag is false; for an unset field that is the nested
     * default instance placed by initFields.
     */
    public GDICalendarProto.CalendarService getCalendarEventsService() { return calendarEventsService_; }
    
    private boolean hasConnectIqHttpService;
    private GDIConnectIQHTTPProto.ConnectIQHTTPService connectIqHttpService_;
    public boolean hasConnectIqHttpService() { return hasConnectIqHttpService; }
    public GDIConnectIQHTTPProto.ConnectIQHTTPService getConnectIqHttpService() { return connectIqHttpService_; }
    
    private boolean hasConnectIqInstalledAppsService;
    private GDIConnectIQInstalledApps.ConnectIQInstalledAppsService connectIqInstalledAppsService_;
    public boolean hasConnectIqInstalledAppsService() { return hasConnectIqInstalledAppsService; }
    public GDIConnectIQInstalledApps.ConnectIQInstalledAppsService getConnectIqInstalledAppsService() { return connectIqInstalledAppsService_; }
    
    private boolean hasConnectIqAppSettingsService;
    private GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService connectIqAppSettingsService_;
    public boolean hasConnectIqAppSettingsService() { return hasConnectIqAppSettingsService; }
    public GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService getConnectIqAppSettingsService() { return connectIqAppSettingsService_; }
    
    private boolean hasInternationalGolfService;
    private GDIInternationalGolf.InternationalGolfService internationalGolfService_;
    public boolean hasInternationalGolfService() { return hasInternationalGolfService; }
    public GDIInternationalGolf.InternationalGolfService getInternationalGolfService() { return internationalGolfService_; }
    
    private boolean hasSwingSensorService;
    private GDISwingSensor.SwingSensorService swingSensorService_;
    public boolean hasSwingSensorService() { return hasSwingSensorService; }
    public GDISwingSensor.SwingSensorService getSwingSensorService() { return swingSensorService_; }
    
    private boolean hasDataTransferService;
    private GDIDataTransferProto.DataTransferService dataTransferService_;
    public boolean hasDataTransferService() { return hasDataTransferService; }
    public GDIDataTransferProto.DataTransferService getDataTransferService() { return dataTransferService_; }
    
    private boolean hasDeviceStatusService;
    private GDIDeviceStatus.DeviceStatusService deviceStatusService_;
    public boolean hasDeviceStatusService() { return hasDeviceStatusService; }
    public GDIDeviceStatus.DeviceStatusService getDeviceStatusService() { return deviceStatusService_; }
    
    /**
     * Sets value fields only; the has-flags keep Java's default of false, so a newly built
     * instance reports every field absent.
     */
    private void initFields() {
      calendarEventsService_ = GDICalendarProto.CalendarService.getDefaultInstance();
      connectIqHttpService_ = GDIConnectIQHTTPProto.ConnectIQHTTPService.getDefaultInstance();
      connectIqInstalledAppsService_ = GDIConnectIQInstalledApps.ConnectIQInstalledAppsService.getDefaultInstance();
      connectIqAppSettingsService_ = GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService.getDefaultInstance();
      internationalGolfService_ = GDIInternationalGolf.InternationalGolfService.getDefaultInstance();
      swingSensorService_ = GDISwingSensor.SwingSensorService.getDefaultInstance();
      dataTransferService_ = GDIDataTransferProto.DataTransferService.getDefaultInstance();
      deviceStatusService_ = GDIDeviceStatus.DeviceStatusService.getDefaultInstance();
    }
    /**
     * Returns false as soon as a present field among numbers 2 to 8 reports its nested message
     * uninitialized; absent fields are skipped, and field 1 is not checked even when present. For
     * example, if only field 5 is set and its nested isInitialized returns false, this returns
     * false and Builder.build throws.
     */
    public final boolean isInitialized() {
      if (hasConnectIqHttpService()) {
        if (!getConnectIqHttpService().isInitialized()) return false;
      }
      if (hasConnectIqInstalledAppsService()) {
        if (!getConnectIqInstalledAppsService().isInitialized()) return false;
      }
      if (hasConnectIqAppSettingsService()) {
        if (!getConnectIqAppSettingsService().isInitialized()) return false;
      }
      if (hasInternationalGolfService()) {
        if (!getInternationalGolfService().isInitialized()) return false;
      }
      if (hasSwingSensorService()) {
        if (!getSwingSensorService().isInitialized()) return false;
      }
      if (hasDataTransferService()) {
        if (!getDataTransferService().isInitialized()) return false;
      }
      if (hasDeviceStatusService()) {
        if (!getDeviceStatusService().isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches sizes for this message and its present nested messages before any
      // bytes go out. writeMessage prefixes each nested message with its length, which it reads
      // from that message's getSerializedSize.
      getSerializedSize();
      // Fields are written in ascending field number, each only when its flag is set; a Smart with
      // no present fields writes zero bytes.
      if (hasCalendarEventsService()) {
        output.writeMessage(1, getCalendarEventsService());
      }
      if (hasConnectIqHttpService()) {
        output.writeMessage(2, getConnectIqHttpService());
      }
      if (hasConnectIqInstalledAppsService()) {
        output.writeMessage(3, getConnectIqInstalledAppsService());
      }
      if (hasConnectIqAppSettingsService()) {
        output.writeMessage(4, getConnectIqAppSettingsService());
      }
      if (hasInternationalGolfService()) {
        output.writeMessage(5, getInternationalGolfService());
      }
      if (hasSwingSensorService()) {
        output.writeMessage(6, getSwingSensorService());
      }
      if (hasDataTransferService()) {
        output.writeMessage(7, getDataTransferService());
      }
      if (hasDeviceStatusService()) {
        output.writeMessage(8, getDeviceStatusService());
      }
    }
    
    /**
     * Returns the encoded byte count, computing it on the first call and storing it in
     * memoizedSerializedSize.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means the size is not computed yet, since a real size is zero or more. The cache is
      // never cleared, so the result stays correct only if no field changes after the first call.
      if (size != -1) return size;
    
      size = 0;
      if (hasCalendarEventsService()) {
        // Each term is tag size plus length-prefix size plus the nested message's bytes. For a
        // present field 1 whose nested message encodes to 3 bytes, that is 1 tag byte, 1 length
        // byte and 3 payload bytes, 5 in all.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getCalendarEventsService());
      }
      if (hasConnectIqHttpService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getConnectIqHttpService());
      }
      if (hasConnectIqInstalledAppsService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getConnectIqInstalledAppsService());
      }
      if (hasConnectIqAppSettingsService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getConnectIqAppSettingsService());
      }
      if (hasInternationalGolfService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getInternationalGolfService());
      }
      if (hasSwingSensorService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getSwingSensorService());
      }
      if (hasDataTransferService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getDataTransferService());
      }
      if (hasDeviceStatusService()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getDeviceStatusService());
      }
      // Stores the sum, so later calls, including the one at the start of writeTo, return at the
      // check above.
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Smart parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      // The library's byte-array mergeFrom wraps the data in a CodedInputStream and runs the tag
      // loop below. buildParsed then rejects a result that fails isInitialized with
      // InvalidProtocolBufferException.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    /**
     * Each call returns a new Builder holding its own new Smart.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's present fields into a new builder. Because the builder's fields start
     * unset, each nested value is stored as the prototype's own instance, not a copy.
     */
    public static Builder newBuilder(Smart prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Yields a builder seeded from this message; this message itself stays unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * A builder works on one Smart at a time. After build, buildPartial or buildParsed, result is
     * null. From then on, getters, setters, merges and isInitialized on this builder throw
     * NullPointerException, while clear and buildPartial throw IllegalStateException.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Smart, Builder> {
      /**
       * The message under construction; null once it has been handed out.
       */
      private Smart result;
      
      private Builder() {}
      /**
       * The only path that gives a Builder a non-null result; the private constructor alone leaves
       * it null.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new Smart();
        return builder;
      }
      
      /**
       * Replaces result with a new empty Smart, but refuses when the message has already been
       * handed out.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new Smart();
        return this;
      }
      
      @Override
      public Builder clone() {
        // Makes a new builder and merges the current fields into it. The two builders then share
        // nested message instances but not the Smart object itself.
        return create().mergeFrom(result);
      }
      
      public Smart getDefaultInstanceForType() {
        return Smart.getDefaultInstance();
      }
      
      public Smart build() {
        // When result is already null, the check is skipped so that buildPartial reports the reuse
        // with IllegalStateException.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        // After the check, the rest is the same hand-off as buildPartial.
        return buildPartial();
      }
      
      public boolean isInitialized() {
        // Delegates to result, so it fails once the message has been built.
        return result.isInitialized();
      }
      
      private Smart buildParsed()
          throws InvalidProtocolBufferException {
        // The same check as build, but the failure is turned into InvalidProtocolBufferException,
        // so parse callers see only that checked exception type.
        if (!isInitialized()) {
          throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Hands out result without any initialization check, so each builder yields at most one
       * message.
       */
      public Smart buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
              "build() has already been called on this Builder.");
        }
        Smart returnMe = result;
        // Nulling the field stops later setters from changing a message that callers now hold.
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(Smart other) {
        // Identity check against the shared empty instance, which has no present fields, so
        // merging it would change nothing.
        if (other == Smart.getDefaultInstance()) return this;
        // Only present fields of other are merged; absent ones leave this builder's values
        // untouched. Nested messages go through the per-field merge methods, so they are combined,
        // not replaced.
        if (other.hasCalendarEventsService()) {
          mergeCalendarEventsService(other.getCalendarEventsService());
        }
        if (other.hasConnectIqHttpService()) {
          mergeConnectIqHttpService(other.getConnectIqHttpService());
        }
        if (other.hasConnectIqInstalledAppsService()) {
          mergeConnectIqInstalledAppsService(other.getConnectIqInstalledAppsService());
        }
        if (other.hasConnectIqAppSettingsService()) {
          mergeConnectIqAppSettingsService(other.getConnectIqAppSettingsService());
        }
        if (other.hasInternationalGolfService()) {
          mergeInternationalGolfService(other.getInternationalGolfService());
        }
        if (other.hasSwingSensorService()) {
          mergeSwingSensorService(other.getSwingSensorService());
        }
        if (other.hasDataTransferService()) {
          mergeDataTransferService(other.getDataTransferService());
        }
        if (other.hasDeviceStatusService()) {
          mergeDeviceStatusService(other.getDeviceStatusService());
        }
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Reads tags until the input ends or an end-group tag appears. Each known tag is the field
        // number shifted left by three, ORed with wire type 2 for a length-delimited message.
        // Field 1 gives 10, field 2 gives 18, and so on up to field 8 giving 66.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 when the input is exhausted, which ends the loop normally.
            case 0:
              return this;
            default: {
              // Tags not matched below go to the library, which skips their data; it returns false
              // for an end-group tag, which ends this message.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              GDICalendarProto.CalendarService.Builder subBuilder = GDICalendarProto.CalendarService.newBuilder();
              // Seeding the sub-builder with the present value makes a second tag 10 in the stream
              // merge into the first occurrence instead of replacing it.
              if (hasCalendarEventsService()) {
                subBuilder.mergeFrom(getCalendarEventsService());
              }
              // Reads the length prefix, then that many bytes into the sub-builder.
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial skips the nested initialization check here; the whole message is
              // checked once by buildParsed after the loop.
              setCalendarEventsService(subBuilder.buildPartial());
              break;
            }
            // Same read, merge and set steps as tag 10, applied to field 2.
            case 18: {
              GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder subBuilder = GDIConnectIQHTTPProto.ConnectIQHTTPService.newBuilder();
              if (hasConnectIqHttpService()) {
                subBuilder.mergeFrom(getConnectIqHttpService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setConnectIqHttpService(subBuilder.buildPartial());
              break;
            }
            case 26: {
              GDIConnectIQInstalledApps.ConnectIQInstalledAppsService.Builder subBuilder = GDIConnectIQInstalledApps.ConnectIQInstalledAppsService.newBuilder();
              if (hasConnectIqInstalledAppsService()) {
                subBuilder.mergeFrom(getConnectIqInstalledAppsService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setConnectIqInstalledAppsService(subBuilder.buildPartial());
              break;
            }
            case 34: {
              GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService.Builder subBuilder = GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService.newBuilder();
              if (hasConnectIqAppSettingsService()) {
                subBuilder.mergeFrom(getConnectIqAppSettingsService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setConnectIqAppSettingsService(subBuilder.buildPartial());
              break;
            }
            // Same steps as tag 10, applied to field 5; the cases differ only in nested type and
            // target field.
            case 42: {
              GDIInternationalGolf.InternationalGolfService.Builder subBuilder = GDIInternationalGolf.InternationalGolfService.newBuilder();
              if (hasInternationalGolfService()) {
                subBuilder.mergeFrom(getInternationalGolfService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setInternationalGolfService(subBuilder.buildPartial());
              break;
            }
            case 50: {
              GDISwingSensor.SwingSensorService.Builder subBuilder = GDISwingSensor.SwingSensorService.newBuilder();
              if (hasSwingSensorService()) {
                subBuilder.mergeFrom(getSwingSensorService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSwingSensorService(subBuilder.buildPartial());
              break;
            }
            case 58: {
              GDIDataTransferProto.DataTransferService.Builder subBuilder = GDIDataTransferProto.DataTransferService.newBuilder();
              if (hasDataTransferService()) {
                subBuilder.mergeFrom(getDataTransferService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDataTransferService(subBuilder.buildPartial());
              break;
            }
            // Field 8, the last known field; its tag 66 is 8 shifted left by three, ORed with 2.
            case 66: {
              GDIDeviceStatus.DeviceStatusService.Builder subBuilder = GDIDeviceStatus.DeviceStatusService.newBuilder();
              if (hasDeviceStatusService()) {
                subBuilder.mergeFrom(getDeviceStatusService());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDeviceStatusService(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      /**
       * The builder's has- and get-methods read straight from result.
       */
      public boolean hasCalendarEventsService() {
        return result.hasCalendarEventsService();
      }
      public GDICalendarProto.CalendarService getCalendarEventsService() {
        return result.getCalendarEventsService();
      }
      /**
       * Replaces the whole nested value and marks the field present; a null value throws before
       * any state changes.
       */
      public Builder setCalendarEventsService(GDICalendarProto.CalendarService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCalendarEventsService = true;
        result.calendarEventsService_ = value;
        return this;
      }
      public Builder mergeCalendarEventsService(GDICalendarProto.CalendarService value) {
        // The default-instance comparison is by identity, so a present but empty, non-default
        // message still takes the merge path.
        if (result.hasCalendarEventsService() &&
            result.calendarEventsService_ != GDICalendarProto.CalendarService.getDefaultInstance()) {
          // Builds a new nested message from the existing one with value's fields merged over it;
          // neither input object is changed. For example, merging A and then B leaves a message
          // combining both, where B's set fields win.
          result.calendarEventsService_ =
            GDICalendarProto.CalendarService.newBuilder(result.calendarEventsService_).mergeFrom(value).buildPartial();
        } else {
          // With nothing meaningful stored yet, value itself is stored, not a copy.
          result.calendarEventsService_ = value;
        }
        // The flag is set on both paths, so merging into an unset field makes it present.
        result.hasCalendarEventsService = true;
        return this;
      }
      
      public boolean hasConnectIqHttpService() {
        return result.hasConnectIqHttpService();
      }
      public GDIConnectIQHTTPProto.ConnectIQHTTPService getConnectIqHttpService() {
        return result.getConnectIqHttpService();
      }
      /**
       * Same null check and flag handling as the field 1 setter.
       */
      public Builder setConnectIqHttpService(GDIConnectIQHTTPProto.ConnectIQHTTPService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasConnectIqHttpService = true;
        result.connectIqHttpService_ = value;
        return this;
      }
      /**
       * Same rules as mergeCalendarEventsService, applied to field 2.
       */
      public Builder mergeConnectIqHttpService(GDIConnectIQHTTPProto.ConnectIQHTTPService value) {
        if (result.hasConnectIqHttpService() &&
            result.connectIqHttpService_ != GDIConnectIQHTTPProto.ConnectIQHTTPService.getDefaultInstance()) {
          result.connectIqHttpService_ =
            GDIConnectIQHTTPProto.ConnectIQHTTPService.newBuilder(result.connectIqHttpService_).mergeFrom(value).buildPartial();
        } else {
          result.connectIqHttpService_ = value;
        }
        result.hasConnectIqHttpService = true;
        return this;
      }
      
      public boolean hasConnectIqInstalledAppsService() {
        return result.hasConnectIqInstalledAppsService();
      }
      public GDIConnectIQInstalledApps.ConnectIQInstalledAppsService getConnectIqInstalledAppsService() {
        return result.getConnectIqInstalledAppsService();
      }
      public Builder setConnectIqInstalledAppsService(GDIConnectIQInstalledApps.ConnectIQInstalledAppsService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasConnectIqInstalledAppsService = true;
        result.connectIqInstalledAppsService_ = value;
        return this;
      }
      /**
       * Same merge-or-store rule as field 1, applied to field 3.
       */
      public Builder mergeConnectIqInstalledAppsService(GDIConnectIQInstalledApps.ConnectIQInstalledAppsService value) {
        if (result.hasConnectIqInstalledAppsService() &&
            result.connectIqInstalledAppsService_ != GDIConnectIQInstalledApps.ConnectIQInstalledAppsService.getDefaultInstance()) {
          result.connectIqInstalledAppsService_ =
            GDIConnectIQInstalledApps.ConnectIQInstalledAppsService.newBuilder(result.connectIqInstalledAppsService_).mergeFrom(value).buildPartial();
        } else {
          result.connectIqInstalledAppsService_ = value;
        }
        result.hasConnectIqInstalledAppsService = true;
        return this;
      }
      
      public boolean hasConnectIqAppSettingsService() {
        return result.hasConnectIqAppSettingsService();
      }
      public GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService getConnectIqAppSettingsService() {
        return result.getConnectIqAppSettingsService();
      }
      public Builder setConnectIqAppSettingsService(GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasConnectIqAppSettingsService = true;
        result.connectIqAppSettingsService_ = value;
        return this;
      }
      /**
       * Same merge-or-store rule as field 1, applied to field 4.
       */
      public Builder mergeConnectIqAppSettingsService(GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService value) {
        if (result.hasConnectIqAppSettingsService() &&
            result.connectIqAppSettingsService_ != GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService.getDefaultInstance()) {
          result.connectIqAppSettingsService_ =
            GDIConnectIQAppSettingsProto.ConnectIQAppSettingsService.newBuilder(result.connectIqAppSettingsService_).mergeFrom(value).buildPartial();
        } else {
          result.connectIqAppSettingsService_ = value;
        }
        result.hasConnectIqAppSettingsService = true;
        return this;
      }
      
      public boolean hasInternationalGolfService() {
        return result.hasInternationalGolfService();
      }
      public GDIInternationalGolf.InternationalGolfService getInternationalGolfService() {
        return result.getInternationalGolfService();
      }
      public Builder setInternationalGolfService(GDIInternationalGolf.InternationalGolfService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasInternationalGolfService = true;
        result.internationalGolfService_ = value;
        return this;
      }
      /**
       * Same merge-or-store rule as field 1, applied to field 5.
       */
      public Builder mergeInternationalGolfService(GDIInternationalGolf.InternationalGolfService value) {
        if (result.hasInternationalGolfService() &&
            result.internationalGolfService_ != GDIInternationalGolf.InternationalGolfService.getDefaultInstance()) {
          result.internationalGolfService_ =
            GDIInternationalGolf.InternationalGolfService.newBuilder(result.internationalGolfService_).mergeFrom(value).buildPartial();
        } else {
          result.internationalGolfService_ = value;
        }
        result.hasInternationalGolfService = true;
        return this;
      }
      
      public boolean hasSwingSensorService() {
        return result.hasSwingSensorService();
      }
      public GDISwingSensor.SwingSensorService getSwingSensorService() {
        return result.getSwingSensorService();
      }
      public Builder setSwingSensorService(GDISwingSensor.SwingSensorService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSwingSensorService = true;
        result.swingSensorService_ = value;
        return this;
      }
      /**
       * Same merge-or-store rule as field 1, applied to field 6.
       */
      public Builder mergeSwingSensorService(GDISwingSensor.SwingSensorService value) {
        if (result.hasSwingSensorService() &&
            result.swingSensorService_ != GDISwingSensor.SwingSensorService.getDefaultInstance()) {
          result.swingSensorService_ =
            GDISwingSensor.SwingSensorService.newBuilder(result.swingSensorService_).mergeFrom(value).buildPartial();
        } else {
          result.swingSensorService_ = value;
        }
        result.hasSwingSensorService = true;
        return this;
      }
      
      public boolean hasDataTransferService() {
        return result.hasDataTransferService();
      }
      public GDIDataTransferProto.DataTransferService getDataTransferService() {
        return result.getDataTransferService();
      }
      public Builder setDataTransferService(GDIDataTransferProto.DataTransferService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDataTransferService = true;
        result.dataTransferService_ = value;
        return this;
      }
      /**
       * Same merge-or-store rule as field 1, applied to field 7.
       */
      public Builder mergeDataTransferService(GDIDataTransferProto.DataTransferService value) {
        if (result.hasDataTransferService() &&
            result.dataTransferService_ != GDIDataTransferProto.DataTransferService.getDefaultInstance()) {
          result.dataTransferService_ =
            GDIDataTransferProto.DataTransferService.newBuilder(result.dataTransferService_).mergeFrom(value).buildPartial();
        } else {
          result.dataTransferService_ = value;
        }
        result.hasDataTransferService = true;
        return this;
      }
      
      public boolean hasDeviceStatusService() {
        return result.hasDeviceStatusService();
      }
      public GDIDeviceStatus.DeviceStatusService getDeviceStatusService() {
        return result.getDeviceStatusService();
      }
      public Builder setDeviceStatusService(GDIDeviceStatus.DeviceStatusService value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDeviceStatusService = true;
        result.deviceStatusService_ = value;
        return this;
      }
      /**
       * Same merge-or-store rule as field 1, applied to field 8, the last field.
       */
      public Builder mergeDeviceStatusService(GDIDeviceStatus.DeviceStatusService value) {
        if (result.hasDeviceStatusService() &&
            result.deviceStatusService_ != GDIDeviceStatus.DeviceStatusService.getDefaultInstance()) {
          result.deviceStatusService_ =
            GDIDeviceStatus.DeviceStatusService.newBuilder(result.deviceStatusService_).mergeFrom(value).buildPartial();
        } else {
          result.deviceStatusService_ = value;
        }
        result.hasDeviceStatusService = true;
        return this;
      }
    }
    
    /**
     * Holds -1 until getSerializedSize first runs; the initializer runs for every instance,
     * including the default instance.
     */
    private int memoizedSerializedSize = -1;
    
  }
  
  
}
