/*
 * Defines lite protocol-buffer messages for a battery-status exchange with a remote device: a
 * wrapper with three optional sub-messages (a change notification, a request and a response), of
 * which only the response carries data, a required status enum and an optional unsigned battery
 * level. Each message pairs every field with a presence flag, and writeTo and getSerializedSize
 * emit only flagged fields, with the size cached after the first computation. A message is filled
 * through its nested Builder, which mutates one private instance and hands it out once from build
 * or buildPartial, after which the builder rejects further use. Parsing reads tags until end of
 * input, merging repeated sub-message fields rather than replacing them, and the wrapper counts as
 * initialized only if a present response has its status set.
 */
package com.garmin.proto.generated;

/**
 * Outer holder class: it has no state of its own, and every message type is a static nested class
 * reached through it.
 */
public final class GDIDeviceStatus {
  /**
   * Has an empty body; each nested message's static initializer calls it, which only makes sure
   * this outer class is loaded before the default instance finishes its setup.
   */
  public static void internalForceInit() {
  }

/**
 * Wrapper message whose three sub-messages sit at field numbers 1, 2 and 3; any combination of
 * them may be present, including none.
 */
public static final class DeviceStatusService extends
    com.google.protobuf.GeneratedMessageLite {
  // Use DeviceStatusService.newBuilder() to construct.
  private DeviceStatusService() {
    // Points each sub-message field at its type's shared default instance, so the getters never
    // return null even before a setter has run.
    initFields();
  }
  /**
   * Skips initFields; only the static default instance is made this way, and the static block
   * calls initFields on it afterwards.
   */
  private DeviceStatusService(boolean noInit) {}
  
  /**
   * Shared empty instance; the Builder's mergeFrom compares against it by identity to skip work.
   */
  private static final DeviceStatusService defaultInstance;
  public static DeviceStatusService getDefaultInstance() {
    return defaultInstance;
  }
  
  public DeviceStatusService getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Presence is tracked apart from the value: while the flag is false, the getter still returns
   * the default instance set by initFields, not null.
   */
  private boolean hasRemoteDeviceBatteryStatusChangedNotification;
  private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification remoteDeviceBatteryStatusChangedNotification_;
  public boolean hasRemoteDeviceBatteryStatusChangedNotification() { return hasRemoteDeviceBatteryStatusChangedNotification; }
  public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification getRemoteDeviceBatteryStatusChangedNotification() { return remoteDeviceBatteryStatusChangedNotification_; }
  
  private boolean hasRemoteDeviceBatteryStatusRequest;
  private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest remoteDeviceBatteryStatusRequest_;
  public boolean hasRemoteDeviceBatteryStatusRequest() { return hasRemoteDeviceBatteryStatusRequest; }
  public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest getRemoteDeviceBatteryStatusRequest() { return remoteDeviceBatteryStatusRequest_; }
  
  private boolean hasRemoteDeviceBatteryStatusResponse;
  private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse remoteDeviceBatteryStatusResponse_;
  public boolean hasRemoteDeviceBatteryStatusResponse() { return hasRemoteDeviceBatteryStatusResponse; }
  public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse getRemoteDeviceBatteryStatusResponse() { return remoteDeviceBatteryStatusResponse_; }
  
  private void initFields() {
    remoteDeviceBatteryStatusChangedNotification_ = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification.getDefaultInstance();
    remoteDeviceBatteryStatusRequest_ = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest.getDefaultInstance();
    remoteDeviceBatteryStatusResponse_ = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.getDefaultInstance();
  }
  /**
   * Only the response is checked, because its type has a required status while the notification
   * and request types always report initialized; a wrapper with no response set is therefore
   * initialized.
   */
  public final boolean isInitialized() {
    
    if (hasRemoteDeviceBatteryStatusResponse() && !getRemoteDeviceBatteryStatusResponse().isInitialized()) {
      return false;
    }
    return true;
  }
  
  
  /**
   * -1 marks "not yet computed"; the cache is never reset, so it depends on the Builder giving up
   * its reference once the message is built.
   */
  private int memoizedSerializedSize = -1;
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // Computing the size first caches the sizes of nested messages, which writeMessage needs for
    // the length prefix it puts before each sub-message.
    getSerializedSize();
    // Fields are written in ascending field-number order, 1, 2, 3, and each only when its flag is
    // set, so an empty wrapper writes zero bytes.
    if (hasRemoteDeviceBatteryStatusChangedNotification()) {
      output.writeMessage(1, getRemoteDeviceBatteryStatusChangedNotification());
    }
    if (hasRemoteDeviceBatteryStatusRequest()) {
      output.writeMessage(2, getRemoteDeviceBatteryStatusRequest());
    }
    if (hasRemoteDeviceBatteryStatusResponse()) {
      output.writeMessage(3, getRemoteDeviceBatteryStatusResponse());
    }
  }
  
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A cached value is returned without looking at the fields again.
    if (size != -1) return size;
    
    size = 0;
    if (hasRemoteDeviceBatteryStatusChangedNotification()) {
      // computeMessageSize counts the tag, the length varint and the body; an empty notification
      // costs 1 tag byte plus 1 length byte (0), giving 2 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getRemoteDeviceBatteryStatusChangedNotification());
    }
    if (hasRemoteDeviceBatteryStatusRequest()) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getRemoteDeviceBatteryStatusRequest());
    }
    if (hasRemoteDeviceBatteryStatusResponse()) {
      // Example: a response with status OK and level 80 has a 4-byte body, so this field adds 1
      // tag byte + 1 length byte + 4 = 6 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getRemoteDeviceBatteryStatusResponse());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from a fresh builder and merges the prototype in, so only the prototype's present
   * fields are carried over.
   */
  public static Builder newBuilder(com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }
  
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService, Builder> {
    /**
     * The message being filled; it becomes null once buildPartial hands it out, and every later
     * call that touches it then fails.
     */
    private com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService result;
    
    // Construct using DeviceStatusService.newBuilder()
    private Builder() {}
    
    private static Builder create() {
      Builder builder = new Builder();
      builder.result = new com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService();
      return builder;
    }
    
    /**
     * Drops all fields by swapping in a fresh instance; after build it throws instead, because the
     * builder no longer owns a message.
     */
    public Builder clear() {
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new DeviceStatusService();
      return this;
    }
    
    /**
     * Makes a new builder and merges the current fields into it; the sub-message objects
     * themselves are shared between both builders, not copied.
     */
    public Builder clone() {
      return create().mergeFrom(result);
    }
    
    public DeviceStatusService getDefaultInstanceForType() {
      return DeviceStatusService.getDefaultInstance();
    }
    
    public boolean isInitialized() {
      return result.isInitialized();
    }
    
    /**
     * The null guard lets a second build skip the check and reach buildPartial, which throws
     * IllegalStateException rather than a NullPointerException.
     */
    public DeviceStatusService build() {
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }
    
    /**
     * Hands out the message without checking required fields; clearing result means this builder
     * can never change the returned message afterwards.
     */
    public com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService returnMe = result;
      result = null;
      return returnMe;
    }
    
    public Builder mergeFrom(com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService other) {
      // Merging the shared default instance is a no-op, so it returns at once; other empty
      // instances still go through the checks below and change nothing.
      if (other == com.garmin.proto.generated.GDIDeviceStatus.DeviceStatusService.getDefaultInstance()) return this;
      // Only fields present in other are merged; fields absent there leave this builder's values
      // untouched.
      if (other.hasRemoteDeviceBatteryStatusChangedNotification()) {
        mergeRemoteDeviceBatteryStatusChangedNotification(other.getRemoteDeviceBatteryStatusChangedNotification());
      }
      if (other.hasRemoteDeviceBatteryStatusRequest()) {
        mergeRemoteDeviceBatteryStatusRequest(other.getRemoteDeviceBatteryStatusRequest());
      }
      if (other.hasRemoteDeviceBatteryStatusResponse()) {
        mergeRemoteDeviceBatteryStatusResponse(other.getRemoteDeviceBatteryStatusResponse());
      }
      return this;
    }
    
    public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Loops over tags until readTag returns 0 at end of input; a builder that already holds
      // fields keeps them and has the parsed fields merged on top.
      while (true) {
        // A tag is the field number shifted left by 3 plus the wire type; for length-delimited
        // type 2, field 1 gives 8 + 2 = 10, field 2 gives 18 and field 3 gives 26.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField consumes a field this message does not know; it returns false on
            // an end-group tag, which ends this message's parsing.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Seeding the sub-builder with the existing value makes a field that appears twice in
            // the input merge both copies instead of keeping only the last.
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification.Builder subBuilder = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification.newBuilder();
            if (hasRemoteDeviceBatteryStatusChangedNotification()) {
              subBuilder.mergeFrom(getRemoteDeviceBatteryStatusChangedNotification());
            }
            // readMessage reads the length prefix and parses the sub-message within exactly that
            // many bytes.
            input.readMessage(subBuilder, extensionRegistry);
            // buildPartial stores a sub-message even if it lacks required fields; the check
            // happens later through isInitialized on the wrapper.
            setRemoteDeviceBatteryStatusChangedNotification(subBuilder.buildPartial());
            break;
          }
          case 18: {
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest.Builder subBuilder = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest.newBuilder();
            if (hasRemoteDeviceBatteryStatusRequest()) {
              subBuilder.mergeFrom(getRemoteDeviceBatteryStatusRequest());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setRemoteDeviceBatteryStatusRequest(subBuilder.buildPartial());
            break;
          }
          case 26: {
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.Builder subBuilder = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.newBuilder();
            if (hasRemoteDeviceBatteryStatusResponse()) {
              subBuilder.mergeFrom(getRemoteDeviceBatteryStatusResponse());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setRemoteDeviceBatteryStatusResponse(subBuilder.buildPartial());
            break;
          }
        }
      }
    }
    
    
    public boolean hasRemoteDeviceBatteryStatusChangedNotification() {
      return result.hasRemoteDeviceBatteryStatusChangedNotification();
    }
    public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification getRemoteDeviceBatteryStatusChangedNotification() {
      return result.getRemoteDeviceBatteryStatusChangedNotification();
    }
    /**
     * Replaces the whole sub-message; a null argument throws before any state changes.
     */
    public Builder setRemoteDeviceBatteryStatusChangedNotification(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasRemoteDeviceBatteryStatusChangedNotification = true;
      result.remoteDeviceBatteryStatusChangedNotification_ = value;
      return this;
    }
    /**
     * If a non-default value is already present, the stored and incoming messages are combined
     * field by field; otherwise the incoming object itself is stored.
     */
    public Builder mergeRemoteDeviceBatteryStatusChangedNotification(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification value) {
      if (result.hasRemoteDeviceBatteryStatusChangedNotification() &&
          result.remoteDeviceBatteryStatusChangedNotification_ !=
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification.getDefaultInstance()) {
        // Builds a new instance instead of changing the stored one, so a message earlier passed to
        // set or merge and still held elsewhere stays unchanged.
        result.remoteDeviceBatteryStatusChangedNotification_ =
          com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification.newBuilder(result.remoteDeviceBatteryStatusChangedNotification_).mergeFrom(value).buildPartial();
      } else {
        result.remoteDeviceBatteryStatusChangedNotification_ = value;
      }
      // The flag is set on both branches, so merging even a default instance marks the field as
      // present.
      result.hasRemoteDeviceBatteryStatusChangedNotification = true;
      return this;
    }
    
    public boolean hasRemoteDeviceBatteryStatusRequest() {
      return result.hasRemoteDeviceBatteryStatusRequest();
    }
    public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest getRemoteDeviceBatteryStatusRequest() {
      return result.getRemoteDeviceBatteryStatusRequest();
    }
    /**
     * Same contract as the notification setter: null throws, otherwise the value and flag are set
     * together.
     */
    public Builder setRemoteDeviceBatteryStatusRequest(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasRemoteDeviceBatteryStatusRequest = true;
      result.remoteDeviceBatteryStatusRequest_ = value;
      return this;
    }
    /**
     * Works like the notification merge: it combines with a present non-default value, and
     * otherwise stores the argument as it is.
     */
    public Builder mergeRemoteDeviceBatteryStatusRequest(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest value) {
      if (result.hasRemoteDeviceBatteryStatusRequest() &&
          result.remoteDeviceBatteryStatusRequest_ !=
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest.getDefaultInstance()) {
        result.remoteDeviceBatteryStatusRequest_ =
          com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest.newBuilder(result.remoteDeviceBatteryStatusRequest_).mergeFrom(value).buildPartial();
      } else {
        result.remoteDeviceBatteryStatusRequest_ = value;
      }
      result.hasRemoteDeviceBatteryStatusRequest = true;
      return this;
    }
    
    public boolean hasRemoteDeviceBatteryStatusResponse() {
      return result.hasRemoteDeviceBatteryStatusResponse();
    }
    public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse getRemoteDeviceBatteryStatusResponse() {
      return result.getRemoteDeviceBatteryStatusResponse();
    }
    /**
     * Storing a response that lacks a status makes the wrapper fail isInitialized, so build would
     * then throw.
     */
    public Builder setRemoteDeviceBatteryStatusResponse(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasRemoteDeviceBatteryStatusResponse = true;
      result.remoteDeviceBatteryStatusResponse_ = value;
      return this;
    }
    /**
     * Works like the other merges; on merge the incoming status and level overwrite the stored
     * ones whenever they are present.
     */
    public Builder mergeRemoteDeviceBatteryStatusResponse(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse value) {
      if (result.hasRemoteDeviceBatteryStatusResponse() &&
          result.remoteDeviceBatteryStatusResponse_ !=
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.getDefaultInstance()) {
        result.remoteDeviceBatteryStatusResponse_ =
          com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.newBuilder(result.remoteDeviceBatteryStatusResponse_).mergeFrom(value).buildPartial();
      } else {
        result.remoteDeviceBatteryStatusResponse_ = value;
      }
      result.hasRemoteDeviceBatteryStatusResponse = true;
      return this;
    }
  }
  
  static {
    // The instance is created without fields, then the outer class is loaded, then initFields
    // reads the sub-message types' default instances, which loads those classes in turn.
    defaultInstance = new DeviceStatusService(true);
    com.garmin.proto.generated.GDIDeviceStatus.internalForceInit();
    defaultInstance.initFields();
  }
}

/**
 * Message with no fields: it serializes to zero bytes, and parsing consumes and discards whatever
 * it is given.
 */
public static final class RemoteDeviceBatteryStatusChangedNotification extends
    com.google.protobuf.GeneratedMessageLite {
  // Use RemoteDeviceBatteryStatusChangedNotification.newBuilder() to construct.
  private RemoteDeviceBatteryStatusChangedNotification() {
    initFields();
  }
  private RemoteDeviceBatteryStatusChangedNotification(boolean noInit) {}
  
  private static final RemoteDeviceBatteryStatusChangedNotification defaultInstance;
  public static RemoteDeviceBatteryStatusChangedNotification getDefaultInstance() {
    return defaultInstance;
  }
  
  public RemoteDeviceBatteryStatusChangedNotification getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  
  private void initFields() {
  }
  /**
   * No required fields, so it always reports initialized.
   */
  public final boolean isInitialized() {
    
    return true;
  }
  
  
  private int memoizedSerializedSize = -1;
  /**
   * Writes nothing; only the zero size is computed and cached.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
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
  public static Builder newBuilder(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }
  
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification, Builder> {
    private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification result;
    
    // Construct using RemoteDeviceBatteryStatusChangedNotification.newBuilder()
    private Builder() {}
    
    private static Builder create() {
      Builder builder = new Builder();
      builder.result = new com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification();
      return builder;
    }
    
    public Builder clear() {
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new RemoteDeviceBatteryStatusChangedNotification();
      return this;
    }
    
    public Builder clone() {
      return create().mergeFrom(result);
    }
    
    public RemoteDeviceBatteryStatusChangedNotification getDefaultInstanceForType() {
      return RemoteDeviceBatteryStatusChangedNotification.getDefaultInstance();
    }
    
    public boolean isInitialized() {
      return result.isInitialized();
    }
    
    public RemoteDeviceBatteryStatusChangedNotification build() {
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }
    
    public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification returnMe = result;
      result = null;
      return returnMe;
    }
    
    /**
     * With no fields to copy, merging any instance leaves the builder as it was.
     */
    public Builder mergeFrom(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification other) {
      if (other == com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusChangedNotification.getDefaultInstance()) return this;
      return this;
    }
    
    public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Every non-zero tag falls to the default branch, so all content is passed to
      // parseUnknownField.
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
    defaultInstance = new RemoteDeviceBatteryStatusChangedNotification(true);
    com.garmin.proto.generated.GDIDeviceStatus.internalForceInit();
    defaultInstance.initFields();
  }
}

/**
 * Message with no fields, shaped like the notification: zero bytes on the wire, always
 * initialized, and any parsed content goes to parseUnknownField.
 */
public static final class RemoteDeviceBatteryStatusRequest extends
    com.google.protobuf.GeneratedMessageLite {
  // Use RemoteDeviceBatteryStatusRequest.newBuilder() to construct.
  private RemoteDeviceBatteryStatusRequest() {
    initFields();
  }
  private RemoteDeviceBatteryStatusRequest(boolean noInit) {}
  
  private static final RemoteDeviceBatteryStatusRequest defaultInstance;
  public static RemoteDeviceBatteryStatusRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public RemoteDeviceBatteryStatusRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  
  private void initFields() {
  }
  /**
   * Nothing is required, so build never throws for an uninitialized message here.
   */
  public final boolean isInitialized() {
    
    return true;
  }
  
  
  private int memoizedSerializedSize = -1;
  /**
   * Produces no output; only the cached size (0) is computed.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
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
  public static Builder newBuilder(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }
  
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest, Builder> {
    private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest result;
    
    // Construct using RemoteDeviceBatteryStatusRequest.newBuilder()
    private Builder() {}
    
    private static Builder create() {
      Builder builder = new Builder();
      builder.result = new com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest();
      return builder;
    }
    
    public Builder clear() {
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new RemoteDeviceBatteryStatusRequest();
      return this;
    }
    
    public Builder clone() {
      return create().mergeFrom(result);
    }
    
    public RemoteDeviceBatteryStatusRequest getDefaultInstanceForType() {
      return RemoteDeviceBatteryStatusRequest.getDefaultInstance();
    }
    
    public boolean isInitialized() {
      return result.isInitialized();
    }
    
    public RemoteDeviceBatteryStatusRequest build() {
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }
    
    public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest returnMe = result;
      result = null;
      return returnMe;
    }
    
    /**
     * No fields exist, so every merge leaves the builder unchanged.
     */
    public Builder mergeFrom(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest other) {
      if (other == com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusRequest.getDefaultInstance()) return this;
      return this;
    }
    
    public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Any field in the input is handed to parseUnknownField; a zero tag ends the loop.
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
    defaultInstance = new RemoteDeviceBatteryStatusRequest(true);
    com.garmin.proto.generated.GDIDeviceStatus.internalForceInit();
    defaultInstance.initFields();
  }
}

/**
 * Response message: status at field 1 is required and battery level at field 2 is optional,
 * written as an unsigned 32-bit varint.
 */
public static final class RemoteDeviceBatteryStatusResponse extends
    com.google.protobuf.GeneratedMessageLite {
  // Use RemoteDeviceBatteryStatusResponse.newBuilder() to construct.
  private RemoteDeviceBatteryStatusResponse() {
    initFields();
  }
  private RemoteDeviceBatteryStatusResponse(boolean noInit) {}
  
  private static final RemoteDeviceBatteryStatusResponse defaultInstance;
  public static RemoteDeviceBatteryStatusResponse getDefaultInstance() {
    return defaultInstance;
  }
  
  public RemoteDeviceBatteryStatusResponse getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Wire values are the second constructor argument: 0, 1 and 2.
   */
  public enum ResponseStatus
      implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN_RESPONSE_STATUS(0, 0),
    OK(1, 1),
    NO_REMOTE_DEVICE(2, 2),
    ;
    
    
    public final int getNumber() { return value; }
    
    /**
     * Numbers outside 0..2 give null, e.g. 5 returns null, and the parser then drops the field.
     */
    public static ResponseStatus valueOf(int value) {
      switch (value) {
        case 0: return UNKNOWN_RESPONSE_STATUS;
        case 1: return OK;
        case 2: return NO_REMOTE_DEVICE;
        default: return null;
      }
    }
    
    /**
     * Lookup from wire number to constant, delegating to valueOf, so unknown numbers yield null
     * here as well.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>() {
            public ResponseStatus findValueByNumber(int number) {
              return ResponseStatus.valueOf(number);
            }
          };
    
    private final int index;
    private final int value;
    
    private ResponseStatus(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }
  
  /**
   * The flag is what marks the status as set: status_ still holds UNKNOWN_RESPONSE_STATUS while
   * the flag is false, and isInitialized reports false.
   */
  private boolean hasStatus;
  private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.ResponseStatus status_;
  public boolean hasStatus() { return hasStatus; }
  public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.ResponseStatus getStatus() { return status_; }
  
  private boolean hasCurrentBatteryLevel;
  /**
   * Kept as a Java int but written as uint32: 80 takes 1 varint byte, and 300 takes 2 (0xAC 0x02).
   */
  private int currentBatteryLevel_ = 0;
  public boolean hasCurrentBatteryLevel() { return hasCurrentBatteryLevel; }
  public int getCurrentBatteryLevel() { return currentBatteryLevel_; }
  
  /**
   * Gives getStatus a non-null value before any status is set; the level keeps its field
   * initializer of 0.
   */
  private void initFields() {
    status_ = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.ResponseStatus.UNKNOWN_RESPONSE_STATUS;
  }
  public final boolean isInitialized() {
    
    // Only the status is required; a response with no battery level is still initialized.
    if (!hasStatus) {
      return false;
    }
    return true;
  }
  
  
  private int memoizedSerializedSize = -1;
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    getSerializedSize();
    if (hasStatus()) {
      // Enum values go out as their number; status OK becomes tag byte 8 followed by 1.
      output.writeEnum(1, getStatus().getNumber());
    }
    if (hasCurrentBatteryLevel()) {
      // Tag 16 followed by the level varint; level 80 becomes the bytes 16 and 80.
      output.writeUInt32(2, getCurrentBatteryLevel());
    }
  }
  
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    if (hasStatus()) {
      // Example: status OK (2 bytes) plus level 80 (2 bytes) gives a size of 4.
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, getStatus().getNumber());
    }
    if (hasCurrentBatteryLevel()) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(2, getCurrentBatteryLevel());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }
  
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse, Builder> {
    private com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse result;
    
    // Construct using RemoteDeviceBatteryStatusResponse.newBuilder()
    private Builder() {}
    
    private static Builder create() {
      Builder builder = new Builder();
      builder.result = new com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse();
      return builder;
    }
    
    public Builder clear() {
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new RemoteDeviceBatteryStatusResponse();
      return this;
    }
    
    public Builder clone() {
      return create().mergeFrom(result);
    }
    
    public RemoteDeviceBatteryStatusResponse getDefaultInstanceForType() {
      return RemoteDeviceBatteryStatusResponse.getDefaultInstance();
    }
    
    public boolean isInitialized() {
      return result.isInitialized();
    }
    
    public RemoteDeviceBatteryStatusResponse build() {
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }
    
    public com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse returnMe = result;
      result = null;
      return returnMe;
    }
    
    public Builder mergeFrom(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse other) {
      if (other == com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.getDefaultInstance()) return this;
      // Scalars are overwritten, not combined: a present status or level in other replaces the
      // builder's value.
      if (other.hasStatus()) {
        setStatus(other.getStatus());
      }
      if (other.hasCurrentBatteryLevel()) {
        setCurrentBatteryLevel(other.getCurrentBatteryLevel());
      }
      return this;
    }
    
    public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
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
          // Tag 8 is field 1 with varint wire type 0.
          case 8: {
            int rawValue = input.readEnum();
            com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.ResponseStatus value = com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.ResponseStatus.valueOf(rawValue);
            // An unrecognized number is consumed but dropped, leaving hasStatus unchanged; if no
            // valid status arrives, build throws.
            if (value != null) {
              setStatus(value);
            }
            break;
          }
          // Tag 16 is field 2, varint; readUInt32 returns an int, so values above
          // Integer.MAX_VALUE come back negative.
          case 16: {
            setCurrentBatteryLevel(input.readUInt32());
            break;
          }
        }
      }
    }
    
    
    /**
     * A null status throws before any state changes, so hasStatus is never true with a null value.
     */
    public Builder setStatus(com.garmin.proto.generated.GDIDeviceStatus.RemoteDeviceBatteryStatusResponse.ResponseStatus value) {
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasStatus = true;
      result.status_ = value;
      return this;
    }
    
    /**
     * Any int is accepted with no range check, and the flag is set even for 0.
     */
    public Builder setCurrentBatteryLevel(int value) {
      result.hasCurrentBatteryLevel = true;
      result.currentBatteryLevel_ = value;
      return this;
    }
  }
  
  static {
    // Same setup order as the other messages; initFields here only sets the default status.
    defaultInstance = new RemoteDeviceBatteryStatusResponse(true);
    com.garmin.proto.generated.GDIDeviceStatus.internalForceInit();
    defaultInstance.initFields();
  }
}

}
