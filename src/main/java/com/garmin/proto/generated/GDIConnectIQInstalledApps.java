/*
 * Defines protobuf-lite message types and enums for listing, deleting, updating and enabling
 * installed apps. It also defines a service envelope message that can carry any of the eight
 * request and response messages as optional sub-messages numbered 1 to 8. A message is never
 * changed after it is handed out: its nested Builder owns one mutable result object, every setter
 * writes straight into it, and build or buildPartial returns that object and then nulls the
 * builder's reference. Output goes through writeTo, which first calls getSerializedSize so every
 * size is cached, and input goes through Builder.mergeFrom(CodedInputStream), which dispatches on
 * raw wire tags. Enum fields are decoded with each enum's valueOf, and any number it does not list
 * leaves the field unset.
 */
package com.garmin.proto.generated;

/**
 * Outer holder for every message type and enum below; it keeps no state and only serves as the
 * namespace whose static method every nested static initializer calls.
 */
public final class GDIConnectIQInstalledApps {
  /**
   * Has an empty body; its only effect is that calling it makes the JVM initialize this outer
   * class if that has not happened yet, which each nested static block does before filling its own
   * default instance.
   */
  public static void internalForceInit() {}

  /**
   * Application categories shared by every message with an app type field. Each constant carries
   * its declaration index and its wire number, and for every constant here the two are equal,
   * running from 0 to 6.
   */
  public enum AppType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * Number 0 is what each initFields assigns to an appType_ field, so a message whose app type
     * was never set still returns UNKNOWN_APP_TYPE from getAppType while hasAppType stays false.
     */
    UNKNOWN_APP_TYPE(0, 0),
    WATCH_APP(1, 1),
    WIDGET(2, 2),
    WATCH_FACE(3, 3),
    DATA_FIELD(4, 4),
    ALL(5, 5),
    NONE(6, 6),
    ;


    /**
     * Wire-number lookup in the EnumLiteMap form the protobuf runtime works with; it just
     * delegates to valueOf, so an unlisted number yields null here as well.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<AppType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AppType>() {
            public AppType findValueByNumber(int number) {
              return AppType.valueOf(number);
            }
          };
    /**
     * Returns the wire number that writeEnum emits and computeEnumSize measures, not the ordinal;
     * for AppType the two coincide only because the constructor arguments are listed that way.
     */
    public final int getNumber() { return value; }

    /**
     * Maps a wire number back to a constant: 3 gives WATCH_FACE and 6 gives NONE. This overload
     * takes an int, unlike the String valueOf every Java enum has, so callers must pass the
     * number.
     */
    public static AppType valueOf(int value) {
      switch (value) {
        case 0: return UNKNOWN_APP_TYPE;
        case 1: return WATCH_APP;
        case 2: return WIDGET;
        case 3: return WATCH_FACE;
        case 4: return DATA_FIELD;
        case 5: return ALL;
        case 6: return NONE;
        // Any number outside 0 to 6, such as 7 or -1, gives null; every parser in this file checks
        // for null and leaves the field unset rather than passing null to a setter that would
        // throw.
        default: return null;
      }
    }

    /**
     * Position passed to the constructor; getNumber reads value instead, and for every constant
     * here the two hold the same number.
     */
    private final int index;
    private final int value;

    /**
     * Enum constructors run once per constant when the enum class initializes; the pair of
     * arguments fixes both numbers for the life of the program.
     */
    private AppType(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Envelope with eight optional sub-message fields, one per request or response type, numbered 1
   * to 8 on the wire. Any mix of them can be present at once; nothing in this class limits it to a
   * single field. A field that was never set reads as its type's default instance, never null, and
   * is neither written, counted nor checked.
   */
  public static final class ConnectIQInstalledAppsService extends
      com.google.protobuf.GeneratedMessageLite {
    /**
     * Reached only through Builder.create and Builder.clear, so every builder starts from an
     * object whose eight sub-message fields already point at default instances rather than null.
     */
    private ConnectIQInstalledAppsService() {
      initFields();
    }
    /**
     * Leaves every sub-message field null; only the static default instance is built this way, and
     * the static block below fills its fields once the instance exists.
     */
    private ConnectIQInstalledAppsService(boolean noInit) {}

    /**
     * Single shared empty instance. Builder.mergeFrom compares an incoming message against it by
     * identity and returns at once, since it has no field present.
     */
    private static final ConnectIQInstalledAppsService defaultInstance =
        new ConnectIQInstalledAppsService(true);
    static {
      // Initializes the outer class first and only then runs initFields on the default instance;
      // after this block finishes, getDefaultInstance hands out an object whose getters return
      // default sub-messages instead of null.
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    /**
     * Returns the shared instance with every presence flag false; it is the value getters fall
     * back to when a parent message never set this field.
     */
    public static ConnectIQInstalledAppsService getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance-level access to the same shared default, which the protobuf runtime uses when it
     * only has an object of this type in hand.
     */
    public ConnectIQInstalledAppsService getDefaultInstanceForType() {
      return defaultInstance;
    }


    /**
     * Presence is tracked by a separate flag because the value itself is never null: an unset
     * field still holds the default instance, so only this flag tells writeTo, getSerializedSize,
     * isInitialized and mergeFrom whether the field counts.
     */
    private boolean hasGetInstalledAppsRequest;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest getInstalledAppsRequest_;
    public boolean hasGetInstalledAppsRequest() { return hasGetInstalledAppsRequest; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest getGetInstalledAppsRequest() { return getInstalledAppsRequest_; }

    private boolean hasGetInstalledAppsResponse;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse getInstalledAppsResponse_;
    public boolean hasGetInstalledAppsResponse() { return hasGetInstalledAppsResponse; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse getGetInstalledAppsResponse() { return getInstalledAppsResponse_; }

    private boolean hasDeleteAppRequest;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest deleteAppRequest_;
    public boolean hasDeleteAppRequest() { return hasDeleteAppRequest; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest getDeleteAppRequest() { return deleteAppRequest_; }

    private boolean hasDeleteAppResponse;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse deleteAppResponse_;
    public boolean hasDeleteAppResponse() { return hasDeleteAppResponse; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse getDeleteAppResponse() { return deleteAppResponse_; }

    private boolean hasUpdateInstalledAppRequest;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest updateInstalledAppRequest_;
    public boolean hasUpdateInstalledAppRequest() { return hasUpdateInstalledAppRequest; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest getUpdateInstalledAppRequest() { return updateInstalledAppRequest_; }

    private boolean hasUpdateInstalledAppResponse;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse updateInstalledAppResponse_;
    public boolean hasUpdateInstalledAppResponse() { return hasUpdateInstalledAppResponse; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse getUpdateInstalledAppResponse() { return updateInstalledAppResponse_; }

    private boolean hasEnableNativeAppRequest;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest enableNativeAppRequest_;
    public boolean hasEnableNativeAppRequest() { return hasEnableNativeAppRequest; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest getEnableNativeAppRequest() { return enableNativeAppRequest_; }

    private boolean hasEnableNativeAppResponse;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse enableNativeAppResponse_;
    public boolean hasEnableNativeAppResponse() { return hasEnableNativeAppResponse; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse getEnableNativeAppResponse() { return enableNativeAppResponse_; }

    /**
     * Points each sub-message field at its type's default instance. Touching those eight classes
     * triggers their own static initializers on first use, which in turn call internalForceInit.
     */
    private void initFields() {
      getInstalledAppsRequest_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest.getDefaultInstance();
      getInstalledAppsResponse_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.getDefaultInstance();
      deleteAppRequest_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest.getDefaultInstance();
      deleteAppResponse_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.getDefaultInstance();
      updateInstalledAppRequest_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest.getDefaultInstance();
      updateInstalledAppResponse_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.getDefaultInstance();
      enableNativeAppRequest_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest.getDefaultInstance();
      enableNativeAppResponse_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.getDefaultInstance();
    }
    /**
     * The envelope has no required fields of its own, so it only asks each present sub-message
     * whether its required fields are set; absent ones are skipped even though their default
     * instances would fail. Example: with only deleteAppRequest present and its appType never set,
     * this returns false at the third check.
     */
    public final boolean isInitialized() {
      if (hasGetInstalledAppsRequest()) {
        if (!getGetInstalledAppsRequest().isInitialized()) return false;
      }
      if (hasGetInstalledAppsResponse()) {
        if (!getGetInstalledAppsResponse().isInitialized()) return false;
      }
      if (hasDeleteAppRequest()) {
        if (!getDeleteAppRequest().isInitialized()) return false;
      }
      if (hasDeleteAppResponse()) {
        if (!getDeleteAppResponse().isInitialized()) return false;
      }
      if (hasUpdateInstalledAppRequest()) {
        if (!getUpdateInstalledAppRequest().isInitialized()) return false;
      }
      if (hasUpdateInstalledAppResponse()) {
        if (!getUpdateInstalledAppResponse().isInitialized()) return false;
      }
      if (hasEnableNativeAppRequest()) {
        if (!getEnableNativeAppRequest().isInitialized()) return false;
      }
      if (hasEnableNativeAppResponse()) {
        if (!getEnableNativeAppResponse().isInitialized()) return false;
      }
      return true;
    }

    /**
     * Writes present fields in ascending field number, each as a length-delimited record. No field
     * is written for an absent sub-message, so an envelope with nothing present produces zero
     * bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches this message's size and, through computeMessageSize, each present
      // sub-message's size, so the length prefixes writeMessage needs are already known before any
      // byte is written.
      getSerializedSize();
      if (hasGetInstalledAppsRequest()) {
        output.writeMessage(1, getGetInstalledAppsRequest());
      }
      if (hasGetInstalledAppsResponse()) {
        output.writeMessage(2, getGetInstalledAppsResponse());
      }
      if (hasDeleteAppRequest()) {
        output.writeMessage(3, getDeleteAppRequest());
      }
      if (hasDeleteAppResponse()) {
        output.writeMessage(4, getDeleteAppResponse());
      }
      if (hasUpdateInstalledAppRequest()) {
        output.writeMessage(5, getUpdateInstalledAppRequest());
      }
      if (hasUpdateInstalledAppResponse()) {
        output.writeMessage(6, getUpdateInstalledAppResponse());
      }
      if (hasEnableNativeAppRequest()) {
        output.writeMessage(7, getEnableNativeAppRequest());
      }
      if (hasEnableNativeAppResponse()) {
        output.writeMessage(8, getEnableNativeAppResponse());
      }
    }

    /**
     * Returns the cached total once computed; otherwise sums tag, length prefix and body for each
     * present field. Example: a DeleteAppResponse with status OK is 2 bytes (tag 8 plus value 1),
     * so under field 4 it costs 1 tag byte + 1 length byte + 2 = 4 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks a size not yet computed. The cache is never cleared, which holds only because a
      // message is not changed after a builder hands it out.
      if (size != -1) return size;

      size = 0;
      if (hasGetInstalledAppsRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getGetInstalledAppsRequest());
      }
      if (hasGetInstalledAppsResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getGetInstalledAppsResponse());
      }
      if (hasDeleteAppRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getDeleteAppRequest());
      }
      if (hasDeleteAppResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getDeleteAppResponse());
      }
      if (hasUpdateInstalledAppRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getUpdateInstalledAppRequest());
      }
      if (hasUpdateInstalledAppResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getUpdateInstalledAppResponse());
      }
      if (hasEnableNativeAppRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getEnableNativeAppRequest());
      }
      if (hasEnableNativeAppResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getEnableNativeAppResponse());
      }
      // Stored even when the total is 0, so an empty envelope is also measured only once.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Starts at -1 because every real size, including 0 for a message with nothing present, is
     * zero or more.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Each call gives a new builder with its own fresh result object, so builders never share
     * state.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies this message into a new builder through mergeFrom, so later setter calls on that
     * builder never reach this instance; present sub-messages are shared by reference, since none
     * of them can change once built.
     */
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Starts from an empty builder and merges the prototype in; a default-instance prototype is
     * skipped by the identity check in mergeFrom.
     */
    public static Builder newBuilder(ConnectIQInstalledAppsService prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for a single result object. Setters and merges write straight into result's
     * fields and flags; build or buildPartial returns that same object and sets result to null,
     * after which getters, setters and merges on this builder throw NullPointerException.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ConnectIQInstalledAppsService, Builder> {
      /**
       * Owned exclusively by this builder until build or buildPartial; null afterwards, which is
       * what the IllegalStateException checks below test for.
       */
      private ConnectIQInstalledAppsService result;

      private Builder() {}

      /**
       * The private constructor leaves result null, so this is the only path that pairs a builder
       * with a fresh result; newBuilder calls it.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ConnectIQInstalledAppsService();
        return builder;
      }

      /**
       * Swaps in a fresh result instead of resetting each field and flag; the null check keeps a
       * builder that has already built from being revived this way.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new ConnectIQInstalledAppsService();
        return this;
      }

      /**
       * Makes an independent builder holding the present fields of this one; sub-message objects
       * are shared, the result object is not.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }

      /**
       * Reports the message type's shared default instance, which the runtime uses as the empty
       * prototype for this builder.
       */
      public ConnectIQInstalledAppsService getDefaultInstanceForType() {
        return ConnectIQInstalledAppsService.getDefaultInstance();
      }

      /**
       * Delegates to the result's own check, so it reflects every set and merge done so far.
       */
      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * Checks required fields first and throws the runtime's uninitialized-message exception if
       * any present sub-message is missing one. When result is already null the check is skipped,
       * so buildPartial raises its own IllegalStateException instead.
       */
      public ConnectIQInstalledAppsService build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Hands over result without the required-field check. Parsers use this for sub-messages so
       * that missing fields are reported later by the outer isInitialized or build rather than
       * midway through reading.
       */
      public ConnectIQInstalledAppsService buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        ConnectIQInstalledAppsService returnMe = result;
        // Dropping the reference means no later call on this builder can alter a message that has
        // already been handed out.
        result = null;
        return returnMe;
      }

      /**
       * Merges field by field: only fields present in other are touched, and each present
       * sub-message is merged into any existing one rather than replacing it, so fields already
       * set inside it survive unless other sets them too.
       */
      public Builder mergeFrom(ConnectIQInstalledAppsService other) {
        // Identity shortcut: the default instance has no field present, so merging it would change
        // nothing.
        if (other == ConnectIQInstalledAppsService.getDefaultInstance()) return this;
        if (other.hasGetInstalledAppsRequest()) {
          mergeGetInstalledAppsRequest(other.getGetInstalledAppsRequest());
        }
        if (other.hasGetInstalledAppsResponse()) {
          mergeGetInstalledAppsResponse(other.getGetInstalledAppsResponse());
        }
        if (other.hasDeleteAppRequest()) {
          mergeDeleteAppRequest(other.getDeleteAppRequest());
        }
        if (other.hasDeleteAppResponse()) {
          mergeDeleteAppResponse(other.getDeleteAppResponse());
        }
        if (other.hasUpdateInstalledAppRequest()) {
          mergeUpdateInstalledAppRequest(other.getUpdateInstalledAppRequest());
        }
        if (other.hasUpdateInstalledAppResponse()) {
          mergeUpdateInstalledAppResponse(other.getUpdateInstalledAppResponse());
        }
        if (other.hasEnableNativeAppRequest()) {
          mergeEnableNativeAppRequest(other.getEnableNativeAppRequest());
        }
        if (other.hasEnableNativeAppResponse()) {
          mergeEnableNativeAppResponse(other.getEnableNativeAppResponse());
        }
        return this;
      }

      /**
       * Reads tags until input ends or parsing is told to stop. Each tag is the field number
       * shifted left three bits plus the wire type, so 10 is field 1 length-delimited (1×8+2) and
       * 66 is field 8 (8×8+2).
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Loops once per field record; each case either consumes one record and breaks back here
        // or returns.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 when the input is exhausted, which ends this message and returns
            // the builder with whatever was read.
            case 0:
              return this;
            // Any tag not listed below goes to parseUnknownField, which skips that record; a false
            // result, which the runtime gives for a group end tag, stops parsing and returns the
            // builder as is.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // Field 1 (getInstalledAppsRequest), length-delimited. The sub-builder reads exactly
            // the bytes the length prefix announces, through readMessage.
            case 10: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest.newBuilder();
              // When the field already holds a value, it is copied into the sub-builder before
              // reading, so a field that appears twice in the input ends up with both occurrences
              // merged instead of only the last.
              if (hasGetInstalledAppsRequest()) {
                subBuilder.mergeFrom(getGetInstalledAppsRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial skips the sub-message's required-field check here; the envelope's
              // isInitialized, or build on an outer builder, reports any gap later.
              setGetInstalledAppsRequest(subBuilder.buildPartial());
              break;
            }
            // Field 2, length-delimited: 2×8+2 = 18. Same merge-then-read pattern as field 1.
            case 18: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.newBuilder();
              if (hasGetInstalledAppsResponse()) {
                subBuilder.mergeFrom(getGetInstalledAppsResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGetInstalledAppsResponse(subBuilder.buildPartial());
              break;
            }
            // Field 3, tag 3×8+2 = 26; an earlier deleteAppRequest in the same input is merged
            // with this one.
            case 26: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest.newBuilder();
              if (hasDeleteAppRequest()) {
                subBuilder.mergeFrom(getDeleteAppRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDeleteAppRequest(subBuilder.buildPartial());
              break;
            }
            // Field 4, tag 4×8+2 = 34, the delete response.
            case 34: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.newBuilder();
              if (hasDeleteAppResponse()) {
                subBuilder.mergeFrom(getDeleteAppResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDeleteAppResponse(subBuilder.buildPartial());
              break;
            }
            // Field 5, tag 5×8+2 = 42, the update request; its repeated entries from two
            // occurrences are concatenated by the inner mergeFrom.
            case 42: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest.newBuilder();
              if (hasUpdateInstalledAppRequest()) {
                subBuilder.mergeFrom(getUpdateInstalledAppRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setUpdateInstalledAppRequest(subBuilder.buildPartial());
              break;
            }
            // Field 6, tag 6×8+2 = 50, the update response.
            case 50: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.newBuilder();
              if (hasUpdateInstalledAppResponse()) {
                subBuilder.mergeFrom(getUpdateInstalledAppResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setUpdateInstalledAppResponse(subBuilder.buildPartial());
              break;
            }
            // Field 7, tag 7×8+2 = 58, the enable-native-app request.
            case 58: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest.newBuilder();
              if (hasEnableNativeAppRequest()) {
                subBuilder.mergeFrom(getEnableNativeAppRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setEnableNativeAppRequest(subBuilder.buildPartial());
              break;
            }
            // Field 8, tag 8×8+2 = 66, the last field the envelope knows; higher field numbers
            // fall to the default branch and are skipped.
            case 66: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.newBuilder();
              if (hasEnableNativeAppResponse()) {
                subBuilder.mergeFrom(getEnableNativeAppResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setEnableNativeAppResponse(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      /**
       * Builder getters read through to result, so they show every set and merge so far; they
       * throw NullPointerException once build or buildPartial has run.
       */
      public boolean hasGetInstalledAppsRequest() {
        return result.hasGetInstalledAppsRequest();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest getGetInstalledAppsRequest() {
        return result.getGetInstalledAppsRequest();
      }
      /**
       * Rejects null so the field can never hold null; the presence flag is set even when value is
       * the default instance, so the field will then be written as an empty record.
       */
      public Builder setGetInstalledAppsRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetInstalledAppsRequest = true;
        result.getInstalledAppsRequest_ = value;
        return this;
      }
      /**
       * Combines value with any value already present instead of replacing it.
       */
      public Builder mergeGetInstalledAppsRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest value) {
        // Merging is needed only when a non-default value is already present; an absent field or
        // one holding the default instance is simply overwritten.
        if (result.hasGetInstalledAppsRequest() &&
            result.getInstalledAppsRequest_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest.getDefaultInstance()) {
          // Builds a new object from the existing value merged with value, leaving both inputs
          // unchanged. Example: an existing appType WIDGET merged with a value whose appType is
          // DATA_FIELD yields DATA_FIELD, since a present scalar in value overwrites.
          result.getInstalledAppsRequest_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsRequest.newBuilder(result.getInstalledAppsRequest_).mergeFrom(value).buildPartial();
        } else {
          // Stores value itself, shared by reference; the presence flag is set right after either
          // branch.
          result.getInstalledAppsRequest_ = value;
        }result.hasGetInstalledAppsRequest = true;
        return this;
      }

      public boolean hasGetInstalledAppsResponse() {
        return result.hasGetInstalledAppsResponse();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse getGetInstalledAppsResponse() {
        return result.getGetInstalledAppsResponse();
      }
      /**
       * Same contract as the field-1 setter: null throws, and any non-null value marks field 2
       * present.
       */
      public Builder setGetInstalledAppsResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetInstalledAppsResponse = true;
        result.getInstalledAppsResponse_ = value;
        return this;
      }
      /**
       * Same merge rule for field 2: an existing non-default response is combined with value,
       * otherwise value is stored directly.
       */
      public Builder mergeGetInstalledAppsResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse value) {
        if (result.hasGetInstalledAppsResponse() &&
            result.getInstalledAppsResponse_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.getDefaultInstance()) {
          result.getInstalledAppsResponse_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.newBuilder(result.getInstalledAppsResponse_).mergeFrom(value).buildPartial();
        } else {
          result.getInstalledAppsResponse_ = value;
        }result.hasGetInstalledAppsResponse = true;
        return this;
      }

      public boolean hasDeleteAppRequest() {
        return result.hasDeleteAppRequest();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest getDeleteAppRequest() {
        return result.getDeleteAppRequest();
      }
      /**
       * Null throws; a non-null value marks field 3 present and replaces any earlier delete
       * request outright, unlike the merge method below.
       */
      public Builder setDeleteAppRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDeleteAppRequest = true;
        result.deleteAppRequest_ = value;
        return this;
      }
      /**
       * Combines value into an existing non-default delete request, so a storeAppId set earlier
       * survives when value sets only appType.
       */
      public Builder mergeDeleteAppRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest value) {
        if (result.hasDeleteAppRequest() &&
            result.deleteAppRequest_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest.getDefaultInstance()) {
          result.deleteAppRequest_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppRequest.newBuilder(result.deleteAppRequest_).mergeFrom(value).buildPartial();
        } else {
          result.deleteAppRequest_ = value;
        }result.hasDeleteAppRequest = true;
        return this;
      }

      public boolean hasDeleteAppResponse() {
        return result.hasDeleteAppResponse();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse getDeleteAppResponse() {
        return result.getDeleteAppResponse();
      }
      /**
       * Replaces the delete response outright and marks field 4 present.
       */
      public Builder setDeleteAppResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDeleteAppResponse = true;
        result.deleteAppResponse_ = value;
        return this;
      }
      /**
       * Merges into an existing non-default delete response; since its only field is status, a
       * present status in value simply wins.
       */
      public Builder mergeDeleteAppResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse value) {
        if (result.hasDeleteAppResponse() &&
            result.deleteAppResponse_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.getDefaultInstance()) {
          result.deleteAppResponse_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.newBuilder(result.deleteAppResponse_).mergeFrom(value).buildPartial();
        } else {
          result.deleteAppResponse_ = value;
        }result.hasDeleteAppResponse = true;
        return this;
      }

      public boolean hasUpdateInstalledAppRequest() {
        return result.hasUpdateInstalledAppRequest();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest getUpdateInstalledAppRequest() {
        return result.getUpdateInstalledAppRequest();
      }
      /**
       * Replaces the update request outright; any entries held by the earlier value are dropped
       * with it.
       */
      public Builder setUpdateInstalledAppRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasUpdateInstalledAppRequest = true;
        result.updateInstalledAppRequest_ = value;
        return this;
      }
      /**
       * Merging into an existing non-default update request appends value's entries after the
       * existing ones, because the inner mergeFrom concatenates lists.
       */
      public Builder mergeUpdateInstalledAppRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest value) {
        if (result.hasUpdateInstalledAppRequest() &&
            result.updateInstalledAppRequest_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest.getDefaultInstance()) {
          result.updateInstalledAppRequest_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsRequest.newBuilder(result.updateInstalledAppRequest_).mergeFrom(value).buildPartial();
        } else {
          result.updateInstalledAppRequest_ = value;
        }result.hasUpdateInstalledAppRequest = true;
        return this;
      }

      public boolean hasUpdateInstalledAppResponse() {
        return result.hasUpdateInstalledAppResponse();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse getUpdateInstalledAppResponse() {
        return result.getUpdateInstalledAppResponse();
      }
      /**
       * Replaces the update response outright and marks field 6 present.
       */
      public Builder setUpdateInstalledAppResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasUpdateInstalledAppResponse = true;
        result.updateInstalledAppResponse_ = value;
        return this;
      }
      /**
       * Merges into an existing non-default update response; a present status in value overwrites
       * the earlier one.
       */
      public Builder mergeUpdateInstalledAppResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse value) {
        if (result.hasUpdateInstalledAppResponse() &&
            result.updateInstalledAppResponse_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.getDefaultInstance()) {
          result.updateInstalledAppResponse_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.newBuilder(result.updateInstalledAppResponse_).mergeFrom(value).buildPartial();
        } else {
          result.updateInstalledAppResponse_ = value;
        }result.hasUpdateInstalledAppResponse = true;
        return this;
      }

      public boolean hasEnableNativeAppRequest() {
        return result.hasEnableNativeAppRequest();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest getEnableNativeAppRequest() {
        return result.getEnableNativeAppRequest();
      }
      /**
       * Replaces the enable request outright and marks field 7 present.
       */
      public Builder setEnableNativeAppRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasEnableNativeAppRequest = true;
        result.enableNativeAppRequest_ = value;
        return this;
      }
      /**
       * Merges into an existing non-default enable request; nativeAppId and appType from value
       * overwrite only when value has them present.
       */
      public Builder mergeEnableNativeAppRequest(com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest value) {
        if (result.hasEnableNativeAppRequest() &&
            result.enableNativeAppRequest_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest.getDefaultInstance()) {
          result.enableNativeAppRequest_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppRequest.newBuilder(result.enableNativeAppRequest_).mergeFrom(value).buildPartial();
        } else {
          result.enableNativeAppRequest_ = value;
        }result.hasEnableNativeAppRequest = true;
        return this;
      }

      public boolean hasEnableNativeAppResponse() {
        return result.hasEnableNativeAppResponse();
      }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse getEnableNativeAppResponse() {
        return result.getEnableNativeAppResponse();
      }
      /**
       * Replaces the enable response outright and marks field 8 present.
       */
      public Builder setEnableNativeAppResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasEnableNativeAppResponse = true;
        result.enableNativeAppResponse_ = value;
        return this;
      }
      /**
       * Merges into an existing non-default enable response; a present status in value wins, an
       * absent one keeps the earlier status.
       */
      public Builder mergeEnableNativeAppResponse(com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse value) {
        if (result.hasEnableNativeAppResponse() &&
            result.enableNativeAppResponse_ !=
              com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.getDefaultInstance()) {
          result.enableNativeAppResponse_ =
            com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.newBuilder(result.enableNativeAppResponse_).mergeFrom(value).buildPartial();
        } else {
          result.enableNativeAppResponse_ = value;
        }result.hasEnableNativeAppResponse = true;
        return this;
      }
    }
  }

  /**
   * Reply listing installed apps: required availableSpace (field 1, uint64) and availableSlots
   * (field 2, uint32), plus any number of InstalledApp entries as repeated field 3. Entries keep
   * the order in which they were added or parsed.
   */
  public static final class GetInstalledAppsResponse extends
      com.google.protobuf.GeneratedMessageLite {
    /**
     * Used by Builder.create and clear; initFields here has nothing to set, since every field has
     * its own initializer.
     */
    private GetInstalledAppsResponse() {
      initFields();
    }
    private GetInstalledAppsResponse(boolean noInit) {}

    /**
     * Shared empty reply with both scalars unset and an empty list; it fails isInitialized because
     * the two scalars are required.
     */
    private static final GetInstalledAppsResponse defaultInstance =
        new GetInstalledAppsResponse(true);
    static {
      // Same ordering as in the envelope: outer class first, then initFields on the default
      // instance.
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static GetInstalledAppsResponse getDefaultInstance() {
      return defaultInstance;
    }

    public GetInstalledAppsResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * One entry of the reply. storeAppId, appType, name and disabled are required by
     * isInitialized; version, filename, filesize and nativeAppId are optional and read as 0 or the
     * empty string when absent.
     */
    public static final class InstalledApp extends
        com.google.protobuf.GeneratedMessageLite {
      private InstalledApp() {
        initFields();
      }
      private InstalledApp(boolean noInit) {}

      /**
       * Shared empty entry; mergeFrom skips it by identity, and it fails isInitialized since no
       * required field is present.
       */
      private static final InstalledApp defaultInstance =
          new InstalledApp(true);
      static {
        // Runs after defaultInstance is assigned, so initFields can give its appType_ the
        // UNKNOWN_APP_TYPE default.
        GDIConnectIQInstalledApps.internalForceInit();
        defaultInstance.initFields();
      }

      public static InstalledApp getDefaultInstance() {
        return defaultInstance;
      }

      public InstalledApp getDefaultInstanceForType() {
        return defaultInstance;
      }


      /**
       * Required; stored as raw bytes, so the parser neither checks length nor decodes the
       * content.
       */
      private boolean hasStoreAppId;
      /**
       * ByteString.EMPTY as the unset value means getStoreAppId returns zero bytes rather than
       * null before anything is set.
       */
      private com.google.protobuf.ByteString storeAppId_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasStoreAppId() { return hasStoreAppId; }
      public com.google.protobuf.ByteString getStoreAppId() { return storeAppId_; }

      /**
       * Required; unlike the other fields it has no initializer, so initFields supplies
       * UNKNOWN_APP_TYPE.
       */
      private boolean hasAppType;
      private com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType appType_;
      public boolean hasAppType() { return hasAppType; }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType getAppType() { return appType_; }

      /**
       * Required; the empty string is only the unset value, and hasName tells it apart from an
       * explicitly set empty name.
       */
      private boolean hasName;
      private java.lang.String name_ = "";
      public boolean hasName() { return hasName; }
      public java.lang.String getName() { return name_; }

      /**
       * Required even though it is a boolean: isInitialized fails until setDisabled has been
       * called, with either true or false.
       */
      private boolean hasDisabled;
      private boolean disabled_ = false;
      public boolean hasDisabled() { return hasDisabled; }
      public boolean getDisabled() { return disabled_; }

      /**
       * Optional, written as an unsigned 32-bit varint from a signed int.
       */
      private boolean hasVersion;
      private int version_ = 0;
      public boolean hasVersion() { return hasVersion; }
      public int getVersion() { return version_; }

      /**
       * Optional string, counted in UTF-8 bytes on the wire.
       */
      private boolean hasFilename;
      private java.lang.String filename_ = "";
      public boolean hasFilename() { return hasFilename; }
      public java.lang.String getFilename() { return filename_; }

      /**
       * Optional, written as an unsigned 64-bit varint from a signed long.
       */
      private boolean hasFilesize;
      private long filesize_ = 0L;
      public boolean hasFilesize() { return hasFilesize; }
      public long getFilesize() { return filesize_; }

      /**
       * Optional unsigned 32-bit number held in an int, like version.
       */
      private boolean hasNativeAppId;
      private int nativeAppId_ = 0;
      public boolean hasNativeAppId() { return hasNativeAppId; }
      public int getNativeAppId() { return nativeAppId_; }

      /**
       * Only appType_ needs setting here; all other fields have initializers, while an enum field
       * starts null until this runs.
       */
      private void initFields() {
        appType_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.UNKNOWN_APP_TYPE;
      }
      /**
       * Checks the four required presence flags in order and stops at the first one missing; the
       * optional fields are never consulted.
       */
      public final boolean isInitialized() {
        if (!hasStoreAppId) return false;
        if (!hasAppType) return false;
        if (!hasName) return false;
        if (!hasDisabled) return false;
        return true;
      }

      /**
       * Writes present fields in field-number order using each field's wire encoding: bytes and
       * strings are length-delimited, and the enum, bool and integers are varints.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
        // Fills the size cache before writing, so a parent that already asked for this entry's
        // size gets the same number from this pass.
        getSerializedSize();
        if (hasStoreAppId()) {
          output.writeBytes(1, getStoreAppId());
        }
        if (hasAppType()) {
          // Emits the enum's wire number, for example 4 for DATA_FIELD, not its ordinal.
          output.writeEnum(2, getAppType().getNumber());
        }
        if (hasName()) {
          output.writeString(3, getName());
        }
        if (hasDisabled()) {
          output.writeBool(4, getDisabled());
        }
        if (hasVersion()) {
          // version goes out as unsigned: a negative int such as -1 is written as 4294967295 and
          // takes five varint bytes.
          output.writeUInt32(5, getVersion());
        }
        if (hasFilename()) {
          output.writeString(6, getFilename());
        }
        if (hasFilesize()) {
          // A negative filesize is written as its unsigned 64-bit value, which takes ten varint
          // bytes.
          output.writeUInt64(7, getFilesize());
        }
        if (hasNativeAppId()) {
          output.writeUInt32(8, getNativeAppId());
        }
      }

      /**
       * Example: a 16-byte storeAppId (1+1+16 = 18), appType WATCH_APP (1+1 = 2), name "Run"
       * (1+1+3 = 5) and disabled false (1+1 = 2) total 27 bytes. Each field number here is below
       * 16, so every tag fits in one byte.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (hasStoreAppId()) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(1, getStoreAppId());
        }
        if (hasAppType()) {
          size += com.google.protobuf.CodedOutputStream
            .computeEnumSize(2, getAppType().getNumber());
        }
        if (hasName()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(3, getName());
        }
        if (hasDisabled()) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(4, getDisabled());
        }
        if (hasVersion()) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(5, getVersion());
        }
        if (hasFilename()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(6, getFilename());
        }
        if (hasFilesize()) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt64Size(7, getFilesize());
        }
        if (hasNativeAppId()) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(8, getNativeAppId());
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * -1 until the first getSerializedSize call; the cached number is what a parent's
       * computeMessageSize uses as this entry's length prefix.
       */
      private int memoizedSerializedSize = -1;

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Copies the prototype's present fields into a fresh builder; absent optional fields stay
       * absent rather than becoming 0.
       */
      public static Builder newBuilder(InstalledApp prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      /**
       * Gives a builder seeded with this entry, leaving the entry itself unchanged.
       */
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Builder for one entry; same single-result, null-after-build rules as the envelope builder.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            InstalledApp, Builder> {
        /**
         * Fresh from create or clear, with appType_ already at UNKNOWN_APP_TYPE.
         */
        private InstalledApp result;

        private Builder() {}

        private static Builder create() {
          Builder builder = new Builder();
          builder.result = new InstalledApp();
          return builder;
        }

        public Builder clear() {
          if (result == null) {
            throw new IllegalStateException(
              "Cannot call clear() after build().");
          }
          result = new InstalledApp();
          return this;
        }

        public Builder clone() {
          return create().mergeFrom(result);
        }

        public InstalledApp getDefaultInstanceForType() {
          return InstalledApp.getDefaultInstance();
        }

        public boolean isInitialized() {
          return result.isInitialized();
        }

        /**
         * Throws when any of the four required fields is missing. A parent's parser calls
         * buildPartial instead, so incomplete entries can be parsed and are reported by the
         * reply's isInitialized.
         */
        public InstalledApp build() {
          if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return buildPartial();
        }

        /**
         * Hands the entry over unchecked and forgets it, so later setters cannot change an entry
         * that is already in a reply's list.
         */
        public InstalledApp buildPartial() {
          if (result == null) {
            throw new IllegalStateException(
              "build() has already been called on this Builder.");
          }
          InstalledApp returnMe = result;
          result = null;
          return returnMe;
        }

        /**
         * Every field here is a scalar, string or bytes, so a present field in other simply
         * overwrites; ByteString and String values are shared by reference, and neither can
         * change.
         */
        public Builder mergeFrom(InstalledApp other) {
          if (other == InstalledApp.getDefaultInstance()) return this;
          if (other.hasStoreAppId()) {
            setStoreAppId(other.getStoreAppId());
          }
          if (other.hasAppType()) {
            setAppType(other.getAppType());
          }
          if (other.hasName()) {
            setName(other.getName());
          }
          if (other.hasDisabled()) {
            setDisabled(other.getDisabled());
          }
          if (other.hasVersion()) {
            setVersion(other.getVersion());
          }
          if (other.hasFilename()) {
            setFilename(other.getFilename());
          }
          if (other.hasFilesize()) {
            setFilesize(other.getFilesize());
          }
          if (other.hasNativeAppId()) {
            setNativeAppId(other.getNativeAppId());
          }
          return this;
        }

        /**
         * Tags for this entry: 10 storeAppId, 16 appType, 26 name, 32 disabled, 40 version, 50
         * filename, 56 filesize, 64 nativeAppId. Each is field×8 plus wire type 0 for varints or 2
         * for length-delimited.
         */
        public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          while (true) {
            // A repeated tag for a scalar field overwrites the earlier value, so the last
            // occurrence wins.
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
              // Field 1, length-delimited bytes, copied as read.
              case 10: {
                setStoreAppId(input.readBytes());
                break;
              }
              // Field 2, varint 2×8+0 = 16; the raw number is read first so an unlisted value can
              // be dropped.
              case 16: {
                int rawValue = input.readEnum();
                com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.valueOf(rawValue);
                // A number outside 0 to 6 leaves hasAppType false, so an entry whose only appType
                // was such a number fails isInitialized.
                if (value != null) {
                  setAppType(value);
                }
                break;
              }
              // Field 3, tag 3×8+2 = 26, decoded as a UTF-8 string.
              case 26: {
                setName(input.readString());
                break;
              }
              // Field 4, tag 4×8+0 = 32; any nonzero varint reads as true.
              case 32: {
                setDisabled(input.readBool());
                break;
              }
              // Field 5, tag 40; values above 2147483647 come back as negative ints because
              // readUInt32 returns a signed int.
              case 40: {
                setVersion(input.readUInt32());
                break;
              }
              // Field 6, tag 6×8+2 = 50.
              case 50: {
                setFilename(input.readString());
                break;
              }
              // Field 7, tag 7×8+0 = 56, read into a signed long.
              case 56: {
                setFilesize(input.readUInt64());
                break;
              }
              // Field 8, tag 8×8+0 = 64, the last known field of an entry.
              case 64: {
                setNativeAppId(input.readUInt32());
                break;
              }
            }
          }
        }


        /**
         * Null throws; an empty ByteString is accepted and still marks the field present, which is
         * enough for isInitialized.
         */
        public Builder setStoreAppId(com.google.protobuf.ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          result.hasStoreAppId = true;
          result.storeAppId_ = value;
          return this;
        }

        /**
         * Null throws; any constant, UNKNOWN_APP_TYPE included, marks the field present.
         */
        public Builder setAppType(com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value) {
          if (value == null) {
            throw new NullPointerException();
          }
          result.hasAppType = true;
          result.appType_ = value;
          return this;
        }

        /**
         * Null throws; an empty string is accepted and counts as present.
         */
        public Builder setName(java.lang.String value) {
          if (value == null) {
            throw new NullPointerException();
          }
          result.hasName = true;
          result.name_ = value;
          return this;
        }

        /**
         * No null check is needed for a primitive; setting false still marks the field present,
         * and an unset field and a set false both read false through getDisabled.
         */
        public Builder setDisabled(boolean value) {
          result.hasDisabled = true;
          result.disabled_ = value;
          return this;
        }

        /**
         * Any int is accepted, including negatives, which are written as large unsigned values.
         */
        public Builder setVersion(int value) {
          result.hasVersion = true;
          result.version_ = value;
          return this;
        }

        public Builder setFilename(java.lang.String value) {
          if (value == null) {
            throw new NullPointerException();
          }
          result.hasFilename = true;
          result.filename_ = value;
          return this;
        }

        /**
         * Any long is accepted; 0 counts as present and is written, unlike an unset filesize.
         */
        public Builder setFilesize(long value) {
          result.hasFilesize = true;
          result.filesize_ = value;
          return this;
        }

        /**
         * Marks nativeAppId present even for 0, so 0 is written as a two-byte record.
         */
        public Builder setNativeAppId(int value) {
          result.hasNativeAppId = true;
          result.nativeAppId_ = value;
          return this;
        }
      }
    }


    /**
     * Required field 1; the long is treated as unsigned on the wire.
     */
    private boolean hasAvailableSpace;
    private long availableSpace_ = 0L;
    public boolean hasAvailableSpace() { return hasAvailableSpace; }
    public long getAvailableSpace() { return availableSpace_; }

    /**
     * Required field 2; the int is treated as unsigned on the wire.
     */
    private boolean hasAvailableSlots;
    private int availableSlots_ = 0;
    public boolean hasAvailableSlots() { return hasAvailableSlots; }
    public int getAvailableSlots() { return availableSlots_; }

    /**
     * Starts as the shared immutable empty list; builders swap in an ArrayList on the first add,
     * and buildPartial wraps it read-only, so a built reply's list cannot be modified through
     * getInstalledAppList.
     */
    private java.util.List<InstalledApp> installedApp_ =
      java.util.Collections.emptyList();
    /**
     * Returns the stored list itself; on a built reply it is either the immutable empty list or a
     * read-only wrapper.
     */
    public java.util.List<InstalledApp> getInstalledAppList() {
      return installedApp_;
    }

    /**
     * Nothing to set: both scalars and the list have field initializers.
     */
    private void initFields() {
    }
    /**
     * Both scalars must be present and every entry must pass its own check; an empty list passes.
     * Example: space and slots set but one entry missing its name gives false.
     */
    public final boolean isInitialized() {
      if (!hasAvailableSpace) return false;
      if (!hasAvailableSlots) return false;
      for (InstalledApp element : getInstalledAppList()) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }

    /**
     * Writes the two scalars, then each entry as its own field-3 record in list order; an empty
     * list writes nothing for field 3.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasAvailableSpace()) {
        output.writeUInt64(1, getAvailableSpace());
      }
      if (hasAvailableSlots()) {
        output.writeUInt32(2, getAvailableSlots());
      }
      // Each entry costs a tag byte, a varint length taken from the entry's cached size, and the
      // entry's bytes.
      for (InstalledApp element : installedApp_) {
        output.writeMessage(3, element);
      }
    }

    /**
     * Example: availableSpace 1,000,000 needs a three-byte varint (it is below 2^21), so field 1
     * costs 4; availableSlots 5 costs 2; one 27-byte entry costs 1+1+27 = 29, for a total of 35.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasAvailableSpace()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, getAvailableSpace());
      }
      if (hasAvailableSlots()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, getAvailableSlots());
      }
      // Adds one record per entry, so the total grows with the number of entries and never
      // de-duplicates them.
      for (InstalledApp element : installedApp_) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * -1 until computed; entries' own caches are filled as a side effect of this sum.
     */
    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * A new builder seeded with this reply; its list becomes a fresh ArrayList holding the same
     * entry objects.
     */
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GetInstalledAppsResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for the reply; besides the usual rules, buildPartial here also seals the entry list.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetInstalledAppsResponse, Builder> {
      /**
       * Holds a plain ArrayList once an entry is added; it is never wrapped while the builder
       * still owns it.
       */
      private GetInstalledAppsResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new GetInstalledAppsResponse();
        return builder;
      }

      /**
       * Replaces result, which discards the entry list along with the scalars.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetInstalledAppsResponse();
        return this;
      }

      /**
       * The clone gets its own ArrayList holding the same entries, so adding to one builder does
       * not affect the other.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public GetInstalledAppsResponse getDefaultInstanceForType() {
        return GetInstalledAppsResponse.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * Fails when a scalar is missing or any entry is incomplete, since the reply's isInitialized
       * walks the list.
       */
      public GetInstalledAppsResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Seals the list before handing the reply over, then drops the builder's reference.
       */
      public GetInstalledAppsResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Only a list replaced by an ArrayList is wrapped; the identity check works because
        // Collections.emptyList returns this same shared instance, which is already immutable.
        if (result.installedApp_ != java.util.Collections.EMPTY_LIST) {
          result.installedApp_ =
            java.util.Collections.unmodifiableList(result.installedApp_);
        }
        GetInstalledAppsResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Scalars present in other overwrite; entries from other are appended after this builder's
       * own and are never de-duplicated. Example: 2 entries here and 3 in other give 5.
       */
      public Builder mergeFrom(GetInstalledAppsResponse other) {
        if (other == GetInstalledAppsResponse.getDefaultInstance()) return this;
        if (other.hasAvailableSpace()) {
          setAvailableSpace(other.getAvailableSpace());
        }
        if (other.hasAvailableSlots()) {
          setAvailableSlots(other.getAvailableSlots());
        }
        // Skipping an empty source list keeps this builder on the shared empty list when nothing
        // is added.
        if (!other.installedApp_.isEmpty()) {
          // The shared empty list rejects additions, so it is swapped for a new ArrayList before
          // addAll.
          if (result.installedApp_.isEmpty()) {
            result.installedApp_ = new java.util.ArrayList<InstalledApp>();
          }
          result.installedApp_.addAll(other.installedApp_);
        }
        return this;
      }

      /**
       * Tags for the reply: 8 availableSpace, 16 availableSlots, 26 one InstalledApp entry. Any
       * other tag is skipped.
       */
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
            // Field 1, varint 1×8+0 = 8, read as a signed long.
            case 8: {
              setAvailableSpace(input.readUInt64());
              break;
            }
            // Field 2, varint 2×8+0 = 16.
            case 16: {
              setAvailableSlots(input.readUInt32());
              break;
            }
            // Field 3, length-delimited 3×8+2 = 26; each occurrence becomes a new entry, and
            // nothing is merged with earlier entries, unlike the envelope's singular sub-messages.
            case 26: {
              com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.InstalledApp.Builder subBuilder = com.garmin.proto.generated.GDIConnectIQInstalledApps.GetInstalledAppsResponse.InstalledApp.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial skips the entry's required-field check; the reply's isInitialized
              // catches incomplete entries later.
              addInstalledApp(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      /**
       * Any long is accepted and marks field 1 present.
       */
      public Builder setAvailableSpace(long value) {
        result.hasAvailableSpace = true;
        result.availableSpace_ = value;
        return this;
      }

      /**
       * Any int is accepted and marks field 2 present; 0 is a valid present value.
       */
      public Builder setAvailableSlots(int value) {
        result.hasAvailableSlots = true;
        result.availableSlots_ = value;
        return this;
      }

      /**
       * Appends one entry at the end of the list; null throws before the list is touched.
       */
      public Builder addInstalledApp(InstalledApp value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The shared empty list cannot take additions, so the first add swaps in a new ArrayList;
        // later adds reuse it.
        if (result.installedApp_.isEmpty()) {
          result.installedApp_ = new java.util.ArrayList<InstalledApp>();
        }
        result.installedApp_.add(value);
        return this;
      }
    }
  }

  /**
   * Request with a single required field, appType (field 1, varint).
   */
  public static final class GetInstalledAppsRequest extends
      com.google.protobuf.GeneratedMessageLite {
    private GetInstalledAppsRequest() {
      initFields();
    }
    private GetInstalledAppsRequest(boolean noInit) {}

    private static final GetInstalledAppsRequest defaultInstance =
        new GetInstalledAppsRequest(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static GetInstalledAppsRequest getDefaultInstance() {
      return defaultInstance;
    }

    public GetInstalledAppsRequest getDefaultInstanceForType() {
      return defaultInstance;
    }


    /**
     * Required; note the field number is 1 here, while in the reply entries and the delete request
     * appType is field 2.
     */
    private boolean hasAppType;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType appType_;
    public boolean hasAppType() { return hasAppType; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType getAppType() { return appType_; }

    /**
     * Gives appType_ the UNKNOWN_APP_TYPE default so getAppType never returns null.
     */
    private void initFields() {
      appType_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.UNKNOWN_APP_TYPE;
    }
    /**
     * Fails until appType is set, even though getAppType already returns UNKNOWN_APP_TYPE; setting
     * UNKNOWN_APP_TYPE explicitly satisfies it.
     */
    public final boolean isInitialized() {
      if (!hasAppType) return false;
      return true;
    }

    /**
     * Emits nothing at all when appType is unset, so such a request serializes to zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasAppType()) {
        output.writeEnum(1, getAppType().getNumber());
      }
    }

    /**
     * With appType set the size is 2: one tag byte (8) and one varint byte for any number from 0
     * to 6.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasAppType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getAppType().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(GetInstalledAppsRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetInstalledAppsRequest, Builder> {
      private GetInstalledAppsRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new GetInstalledAppsRequest();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new GetInstalledAppsRequest();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public GetInstalledAppsRequest getDefaultInstanceForType() {
        return GetInstalledAppsRequest.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public GetInstalledAppsRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public GetInstalledAppsRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        GetInstalledAppsRequest returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(GetInstalledAppsRequest other) {
        // Identity shortcut for the default instance; otherwise a present appType in other
        // overwrites this one.
        if (other == GetInstalledAppsRequest.getDefaultInstance()) return this;
        if (other.hasAppType()) {
          setAppType(other.getAppType());
        }
        return this;
      }

      /**
       * Only tag 8 (field 1, varint) is recognised; every other tag is skipped.
       */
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
            // Reads the raw number first so that an unlisted value can be dropped instead of
            // stored.
            case 8: {
              int rawValue = input.readEnum();
              com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.valueOf(rawValue);
              // A number outside 0 to 6 leaves the request without an appType, which then fails
              // isInitialized.
              if (value != null) {
                setAppType(value);
              }
              break;
            }
          }
        }
      }


      /**
       * Null throws; any constant marks the field present.
       */
      public Builder setAppType(com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAppType = true;
        result.appType_ = value;
        return this;
      }
    }
  }

  /**
   * Reply to a delete with one required field, status (field 1, varint), using its own Status
   * enum.
   */
  public static final class DeleteAppResponse extends
      com.google.protobuf.GeneratedMessageLite {
    private DeleteAppResponse() {
      initFields();
    }
    private DeleteAppResponse(boolean noInit) {}

    private static final DeleteAppResponse defaultInstance =
        new DeleteAppResponse(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static DeleteAppResponse getDefaultInstance() {
      return defaultInstance;
    }

    public DeleteAppResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Status numbers 0 to 2, with index equal to value for each constant; valueOf returns null for
     * any other number.
     */
    public enum Status
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN_STATUS(0, 0),
      OK(1, 1),
      FAILED_TO_DELETE(2, 2),
      ;


      private static com.google.protobuf.Internal.EnumLiteMap<Status>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };
      public final int getNumber() { return value; }

      /**
       * Maps 1 to OK and 2 to FAILED_TO_DELETE; 3 or -1 give null, which the parser treats as
       * absent.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_STATUS;
          case 1: return OK;
          case 2: return FAILED_TO_DELETE;
          default: return null;
        }
      }

      private final int index;
      private final int value;

      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }


    /**
     * Required; reads UNKNOWN_STATUS while unset, so callers must check hasStatus to tell unset
     * from an explicit UNKNOWN_STATUS.
     */
    private boolean hasStatus;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Status status_;
    public boolean hasStatus() { return hasStatus; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Status getStatus() { return status_; }

    /**
     * Supplies the UNKNOWN_STATUS default that getStatus returns before a status is set.
     */
    private void initFields() {
      status_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Status.UNKNOWN_STATUS;
    }
    /**
     * The only requirement is that status is present, with any of the three values.
     */
    public final boolean isInitialized() {
      if (!hasStatus) return false;
      return true;
    }

    /**
     * Writes the status number with tag 8, or nothing when status is unset.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStatus()) {
        output.writeEnum(1, getStatus().getNumber());
      }
    }

    /**
     * Always 2 bytes once status is set (tag 8 plus one varint byte for 0 to 2), and 0 otherwise.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(DeleteAppResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeleteAppResponse, Builder> {
      private DeleteAppResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new DeleteAppResponse();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DeleteAppResponse();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public DeleteAppResponse getDefaultInstanceForType() {
        return DeleteAppResponse.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * Throws the uninitialized-message exception when status was never set.
       */
      public DeleteAppResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Hands the reply over unchecked; an envelope parser uses this path for field 4.
       */
      public DeleteAppResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        DeleteAppResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * A present status in other overwrites this one; an absent one leaves it alone.
       */
      public Builder mergeFrom(DeleteAppResponse other) {
        if (other == DeleteAppResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        return this;
      }

      /**
       * Only tag 8 is recognised; every other tag is skipped.
       */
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
            // A status number outside 0 to 2 is read and dropped, leaving hasStatus false, so a
            // reply holding only such a status fails isInitialized.
            case 8: {
              int rawValue = input.readEnum();
              com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Status value = com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Status.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
          }
        }
      }


      /**
       * Null throws; any of the three constants marks status present.
       */
      public Builder setStatus(com.garmin.proto.generated.GDIConnectIQInstalledApps.DeleteAppResponse.Status value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
    }
  }

  /**
   * Delete request with two required fields: storeAppId (field 1, bytes) and appType (field 2,
   * varint).
   */
  public static final class DeleteAppRequest extends
      com.google.protobuf.GeneratedMessageLite {
    private DeleteAppRequest() {
      initFields();
    }
    private DeleteAppRequest(boolean noInit) {}

    private static final DeleteAppRequest defaultInstance =
        new DeleteAppRequest(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static DeleteAppRequest getDefaultInstance() {
      return defaultInstance;
    }

    public DeleteAppRequest getDefaultInstanceForType() {
      return defaultInstance;
    }


    /**
     * Required raw bytes with ByteString.EMPTY as the unset value; the field name matches the
     * reply entries' id, not the update entries' appId.
     */
    private boolean hasStoreAppId;
    private com.google.protobuf.ByteString storeAppId_ = com.google.protobuf.ByteString.EMPTY;
    public boolean hasStoreAppId() { return hasStoreAppId; }
    public com.google.protobuf.ByteString getStoreAppId() { return storeAppId_; }

    /**
     * Required; defaulted to UNKNOWN_APP_TYPE by initFields.
     */
    private boolean hasAppType;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType appType_;
    public boolean hasAppType() { return hasAppType; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType getAppType() { return appType_; }

    private void initFields() {
      appType_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.UNKNOWN_APP_TYPE;
    }
    /**
     * Both fields must be present; storeAppId is checked first.
     */
    public final boolean isInitialized() {
      if (!hasStoreAppId) return false;
      if (!hasAppType) return false;
      return true;
    }

    /**
     * Writes id then type in field order, skipping whichever is absent.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStoreAppId()) {
        output.writeBytes(1, getStoreAppId());
      }
      if (hasAppType()) {
        output.writeEnum(2, getAppType().getNumber());
      }
    }

    /**
     * Example: a 16-byte storeAppId costs 1+1+16 = 18 and appType costs 2, for 20 bytes in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasStoreAppId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getStoreAppId());
      }
      if (hasAppType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, getAppType().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(DeleteAppRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeleteAppRequest, Builder> {
      private DeleteAppRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new DeleteAppRequest();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DeleteAppRequest();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public DeleteAppRequest getDefaultInstanceForType() {
        return DeleteAppRequest.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public DeleteAppRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public DeleteAppRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        DeleteAppRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Present fields in other overwrite; the id bytes are shared by reference.
       */
      public Builder mergeFrom(DeleteAppRequest other) {
        if (other == DeleteAppRequest.getDefaultInstance()) return this;
        if (other.hasStoreAppId()) {
          setStoreAppId(other.getStoreAppId());
        }
        if (other.hasAppType()) {
          setAppType(other.getAppType());
        }
        return this;
      }

      /**
       * Tags: 10 for storeAppId (1×8+2) and 16 for appType (2×8+0); anything else is skipped.
       */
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
            // Bytes copied as read; a second occurrence replaces the first.
            case 10: {
              setStoreAppId(input.readBytes());
              break;
            }
            // An appType number outside 0 to 6 is dropped and leaves the request incomplete.
            case 16: {
              int rawValue = input.readEnum();
              com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.valueOf(rawValue);
              if (value != null) {
                setAppType(value);
              }
              break;
            }
          }
        }
      }


      /**
       * Null throws; an empty ByteString is accepted and counts as present.
       */
      public Builder setStoreAppId(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStoreAppId = true;
        result.storeAppId_ = value;
        return this;
      }

      /**
       * Null throws; any constant marks appType present.
       */
      public Builder setAppType(com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAppType = true;
        result.appType_ = value;
        return this;
      }
    }
  }

  /**
   * Reply to an update with one required status field (field 1, varint) and its own Status enum.
   */
  public static final class UpdateInstalledAppsResponse extends
      com.google.protobuf.GeneratedMessageLite {
    private UpdateInstalledAppsResponse() {
      initFields();
    }
    private UpdateInstalledAppsResponse(boolean noInit) {}

    private static final UpdateInstalledAppsResponse defaultInstance =
        new UpdateInstalledAppsResponse(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static UpdateInstalledAppsResponse getDefaultInstance() {
      return defaultInstance;
    }

    public UpdateInstalledAppsResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Status numbers 0 to 2, with 2 as FAILED_TO_UPDATE; unlisted numbers map to null.
     */
    public enum Status
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN_STATUS(0, 0),
      OK(1, 1),
      FAILED_TO_UPDATE(2, 2),
      ;


      private static com.google.protobuf.Internal.EnumLiteMap<Status>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };
      public final int getNumber() { return value; }

      /**
       * Maps 0, 1 and 2 to their constants and everything else to null, which the parser treats as
       * absent.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_STATUS;
          case 1: return OK;
          case 2: return FAILED_TO_UPDATE;
          default: return null;
        }
      }

      private final int index;
      private final int value;

      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }


    /**
     * Required; getStatus returns UNKNOWN_STATUS while unset, so hasStatus is the only way to tell
     * them apart.
     */
    private boolean hasStatus;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Status status_;
    public boolean hasStatus() { return hasStatus; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Status getStatus() { return status_; }

    private void initFields() {
      status_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Status.UNKNOWN_STATUS;
    }
    /**
     * Passes once status is present with any value.
     */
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

    /**
     * 2 bytes once status is set, 0 otherwise.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(UpdateInstalledAppsResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UpdateInstalledAppsResponse, Builder> {
      private UpdateInstalledAppsResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new UpdateInstalledAppsResponse();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new UpdateInstalledAppsResponse();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public UpdateInstalledAppsResponse getDefaultInstanceForType() {
        return UpdateInstalledAppsResponse.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public UpdateInstalledAppsResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public UpdateInstalledAppsResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        UpdateInstalledAppsResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * A present status in other overwrites; otherwise nothing changes.
       */
      public Builder mergeFrom(UpdateInstalledAppsResponse other) {
        if (other == UpdateInstalledAppsResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        return this;
      }

      /**
       * Recognises only tag 8; every other tag is skipped.
       */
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
            // A status number outside 0 to 2 is dropped, leaving hasStatus false.
            case 8: {
              int rawValue = input.readEnum();
              com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Status value = com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Status.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
          }
        }
      }


      /**
       * Null throws; any constant marks status present.
       */
      public Builder setStatus(com.garmin.proto.generated.GDIConnectIQInstalledApps.UpdateInstalledAppsResponse.Status value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
    }
  }

  /**
   * Reply to an enable-native-app request with one required status field (field 1, varint).
   */
  public static final class EnableNativeAppResponse extends
      com.google.protobuf.GeneratedMessageLite {
    private EnableNativeAppResponse() {
      initFields();
    }
    private EnableNativeAppResponse(boolean noInit) {}

    private static final EnableNativeAppResponse defaultInstance =
        new EnableNativeAppResponse(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static EnableNativeAppResponse getDefaultInstance() {
      return defaultInstance;
    }

    public EnableNativeAppResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Status numbers 0 to 2, with 2 as INVALID_NATIVE_APP; unlisted numbers map to null.
     */
    public enum Status
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN_STATUS(0, 0),
      OK(1, 1),
      INVALID_NATIVE_APP(2, 2),
      ;


      private static com.google.protobuf.Internal.EnumLiteMap<Status>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };
      public final int getNumber() { return value; }

      /**
       * Maps 0, 1 and 2 to constants and anything else to null.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_STATUS;
          case 1: return OK;
          case 2: return INVALID_NATIVE_APP;
          default: return null;
        }
      }

      private final int index;
      private final int value;

      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }


    /**
     * Required; reads UNKNOWN_STATUS until set.
     */
    private boolean hasStatus;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Status status_;
    public boolean hasStatus() { return hasStatus; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Status getStatus() { return status_; }

    private void initFields() {
      status_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Status.UNKNOWN_STATUS;
    }
    /**
     * Only checks that status is present.
     */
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

    /**
     * 2 bytes when status is set (tag 8 and one varint byte), 0 otherwise.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(EnableNativeAppResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EnableNativeAppResponse, Builder> {
      private EnableNativeAppResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new EnableNativeAppResponse();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new EnableNativeAppResponse();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public EnableNativeAppResponse getDefaultInstanceForType() {
        return EnableNativeAppResponse.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public EnableNativeAppResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public EnableNativeAppResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        EnableNativeAppResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * A present status in other overwrites this builder's status.
       */
      public Builder mergeFrom(EnableNativeAppResponse other) {
        if (other == EnableNativeAppResponse.getDefaultInstance()) return this;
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
            // Unlisted status numbers are read and discarded, so the reply stays incomplete.
            case 8: {
              int rawValue = input.readEnum();
              com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Status value = com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Status.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
          }
        }
      }


      /**
       * Null throws; any constant marks status present.
       */
      public Builder setStatus(com.garmin.proto.generated.GDIConnectIQInstalledApps.EnableNativeAppResponse.Status value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
    }
  }

  /**
   * Request with two required fields: nativeAppId (field 1, uint32) and appType (field 2, varint).
   */
  public static final class EnableNativeAppRequest extends
      com.google.protobuf.GeneratedMessageLite {
    private EnableNativeAppRequest() {
      initFields();
    }
    private EnableNativeAppRequest(boolean noInit) {}

    private static final EnableNativeAppRequest defaultInstance =
        new EnableNativeAppRequest(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static EnableNativeAppRequest getDefaultInstance() {
      return defaultInstance;
    }

    public EnableNativeAppRequest getDefaultInstanceForType() {
      return defaultInstance;
    }


    /**
     * Required unsigned 32-bit number held in a signed int; 0 is only the unset value, and
     * hasNativeAppId distinguishes it from an explicit 0.
     */
    private boolean hasNativeAppId;
    private int nativeAppId_ = 0;
    public boolean hasNativeAppId() { return hasNativeAppId; }
    public int getNativeAppId() { return nativeAppId_; }

    /**
     * Required; defaulted to UNKNOWN_APP_TYPE by initFields.
     */
    private boolean hasAppType;
    private com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType appType_;
    public boolean hasAppType() { return hasAppType; }
    public com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType getAppType() { return appType_; }

    private void initFields() {
      appType_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.UNKNOWN_APP_TYPE;
    }
    /**
     * Both fields must be present; the id is checked first.
     */
    public final boolean isInitialized() {
      if (!hasNativeAppId) return false;
      if (!hasAppType) return false;
      return true;
    }

    /**
     * Writes the id then the type, each only if present.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasNativeAppId()) {
        output.writeUInt32(1, getNativeAppId());
      }
      if (hasAppType()) {
        output.writeEnum(2, getAppType().getNumber());
      }
    }

    /**
     * Example: nativeAppId 300 needs a two-byte varint (at least 128, below 16384), so field 1
     * costs 3; with appType's 2 bytes the total is 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasNativeAppId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getNativeAppId());
      }
      if (hasAppType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, getAppType().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(EnableNativeAppRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EnableNativeAppRequest, Builder> {
      private EnableNativeAppRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new EnableNativeAppRequest();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new EnableNativeAppRequest();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public EnableNativeAppRequest getDefaultInstanceForType() {
        return EnableNativeAppRequest.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * Throws when either field is missing.
       */
      public EnableNativeAppRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public EnableNativeAppRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        EnableNativeAppRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Present fields in other overwrite this builder's values.
       */
      public Builder mergeFrom(EnableNativeAppRequest other) {
        if (other == EnableNativeAppRequest.getDefaultInstance()) return this;
        if (other.hasNativeAppId()) {
          setNativeAppId(other.getNativeAppId());
        }
        if (other.hasAppType()) {
          setAppType(other.getAppType());
        }
        return this;
      }

      /**
       * Tags: 8 for nativeAppId (1×8+0) and 16 for appType (2×8+0); everything else is skipped.
       */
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
            // readUInt32 returns a signed int, so a wire value of 4294967295 is stored as -1.
            case 8: {
              setNativeAppId(input.readUInt32());
              break;
            }
            // An appType number outside 0 to 6 is dropped, leaving the request incomplete.
            case 16: {
              int rawValue = input.readEnum();
              com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.valueOf(rawValue);
              if (value != null) {
                setAppType(value);
              }
              break;
            }
          }
        }
      }


      /**
       * No null check is needed for an int; 0 still marks the field present.
       */
      public Builder setNativeAppId(int value) {
        result.hasNativeAppId = true;
        result.nativeAppId_ = value;
        return this;
      }

      /**
       * Null throws; any constant marks appType present.
       */
      public Builder setAppType(com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAppType = true;
        result.appType_ = value;
        return this;
      }
    }
  }

  /**
   * Update request made of repeated InstalledApp entries under field 1 and nothing else. No
   * top-level field is required, so an empty request is initialized and serializes to zero bytes.
   */
  public static final class UpdateInstalledAppsRequest extends
      com.google.protobuf.GeneratedMessageLite {
    private UpdateInstalledAppsRequest() {
      initFields();
    }
    private UpdateInstalledAppsRequest(boolean noInit) {}

    private static final UpdateInstalledAppsRequest defaultInstance =
        new UpdateInstalledAppsRequest(true);
    static {
      GDIConnectIQInstalledApps.internalForceInit();
      defaultInstance.initFields();
    }

    public static UpdateInstalledAppsRequest getDefaultInstance() {
      return defaultInstance;
    }

    public UpdateInstalledAppsRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Entry of the update request with three required fields: appId (bytes, field 1), appType
     * (field 2) and disabled (bool, field 3). This is a different class from the reply's
     * InstalledApp, with its own field numbers.
     */
    public static final class InstalledApp extends
        com.google.protobuf.GeneratedMessageLite {
      private InstalledApp() {
        initFields();
      }
      private InstalledApp(boolean noInit) {}

      private static final InstalledApp defaultInstance =
          new InstalledApp(true);
      static {
        GDIConnectIQInstalledApps.internalForceInit();
        defaultInstance.initFields();
      }

      public static InstalledApp getDefaultInstance() {
        return defaultInstance;
      }

      public InstalledApp getDefaultInstanceForType() {
        return defaultInstance;
      }


      /**
       * Required raw bytes; ByteString.EMPTY is only the unset value.
       */
      private boolean hasAppId;
      private com.google.protobuf.ByteString appId_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasAppId() { return hasAppId; }
      public com.google.protobuf.ByteString getAppId() { return appId_; }

      /**
       * Required; defaulted to UNKNOWN_APP_TYPE by initFields.
       */
      private boolean hasAppType;
      private com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType appType_;
      public boolean hasAppType() { return hasAppType; }
      public com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType getAppType() { return appType_; }

      /**
       * Required even though it is a boolean; false must be set explicitly to count as present.
       */
      private boolean hasDisabled;
      private boolean disabled_ = false;
      public boolean hasDisabled() { return hasDisabled; }
      public boolean getDisabled() { return disabled_; }

      private void initFields() {
        appType_ = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.UNKNOWN_APP_TYPE;
      }
      /**
       * All three fields must be present, checked in field order.
       */
      public final boolean isInitialized() {
        if (!hasAppId) return false;
        if (!hasAppType) return false;
        if (!hasDisabled) return false;
        return true;
      }

      /**
       * Writes the three fields in field order, skipping any that are absent.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
        getSerializedSize();
        if (hasAppId()) {
          output.writeBytes(1, getAppId());
        }
        if (hasAppType()) {
          output.writeEnum(2, getAppType().getNumber());
        }
        if (hasDisabled()) {
          output.writeBool(3, getDisabled());
        }
      }

      /**
       * Example: a 16-byte appId (18), appType (2) and disabled (2) give 22 bytes; as a list entry
       * in the request it costs 1+1+22 = 24.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (hasAppId()) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(1, getAppId());
        }
        if (hasAppType()) {
          size += com.google.protobuf.CodedOutputStream
            .computeEnumSize(2, getAppType().getNumber());
        }
        if (hasDisabled()) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(3, getDisabled());
        }
        memoizedSerializedSize = size;
        return size;
      }

      private int memoizedSerializedSize = -1;

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Copies the prototype's present fields into a fresh builder.
       */
      public static Builder newBuilder(InstalledApp prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Builder for one update entry; the same rules apply: one result, unusable after build.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            InstalledApp, Builder> {
        private InstalledApp result;

        private Builder() {}

        private static Builder create() {
          Builder builder = new Builder();
          builder.result = new InstalledApp();
          return builder;
        }

        public Builder clear() {
          if (result == null) {
            throw new IllegalStateException(
              "Cannot call clear() after build().");
          }
          result = new InstalledApp();
          return this;
        }

        public Builder clone() {
          return create().mergeFrom(result);
        }

        public InstalledApp getDefaultInstanceForType() {
          return InstalledApp.getDefaultInstance();
        }

        public boolean isInitialized() {
          return result.isInitialized();
        }

        /**
         * Throws when any of the three fields is missing; the request parser uses buildPartial
         * instead and leaves the check to the request's isInitialized.
         */
        public InstalledApp build() {
          if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return buildPartial();
        }

        /**
         * Hands the entry over unchecked and forgets it.
         */
        public InstalledApp buildPartial() {
          if (result == null) {
            throw new IllegalStateException(
              "build() has already been called on this Builder.");
          }
          InstalledApp returnMe = result;
          result = null;
          return returnMe;
        }

        /**
         * Every field is a scalar or bytes, so present fields in other simply overwrite.
         */
        public Builder mergeFrom(InstalledApp other) {
          if (other == InstalledApp.getDefaultInstance()) return this;
          if (other.hasAppId()) {
            setAppId(other.getAppId());
          }
          if (other.hasAppType()) {
            setAppType(other.getAppType());
          }
          if (other.hasDisabled()) {
            setDisabled(other.getDisabled());
          }
          return this;
        }

        /**
         * Tags: 10 appId, 16 appType, 24 disabled; anything else is skipped.
         */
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
              // Field 1, length-delimited (1×8+2).
              case 10: {
                setAppId(input.readBytes());
                break;
              }
              // An appType number outside 0 to 6 is dropped, so the entry fails isInitialized.
              case 16: {
                int rawValue = input.readEnum();
                com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value = com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType.valueOf(rawValue);
                if (value != null) {
                  setAppType(value);
                }
                break;
              }
              // Field 3, varint 3×8+0 = 24; any nonzero value reads as true.
              case 24: {
                setDisabled(input.readBool());
                break;
              }
            }
          }
        }


        /**
         * Null throws; an empty ByteString is accepted and counts as present.
         */
        public Builder setAppId(com.google.protobuf.ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          result.hasAppId = true;
          result.appId_ = value;
          return this;
        }

        public Builder setAppType(com.garmin.proto.generated.GDIConnectIQInstalledApps.AppType value) {
          if (value == null) {
            throw new NullPointerException();
          }
          result.hasAppType = true;
          result.appType_ = value;
          return this;
        }

        /**
         * Setting false marks the field present, which isInitialized requires.
         */
        public Builder setDisabled(boolean value) {
          result.hasDisabled = true;
          result.disabled_ = value;
          return this;
        }
      }
    }


    /**
     * Shared immutable empty list until a builder adds the first entry; buildPartial seals a
     * non-empty list read-only.
     */
    private java.util.List<InstalledApp> installedApp_ =
      java.util.Collections.emptyList();
    /**
     * Returns the stored list itself, read-only on a built request.
     */
    public java.util.List<InstalledApp> getInstalledAppList() {
      return installedApp_;
    }

    /**
     * Nothing to set: the only field has an initializer.
     */
    private void initFields() {
    }
    /**
     * Passes when every entry is complete; with no entries it passes trivially.
     */
    public final boolean isInitialized() {
      for (InstalledApp element : getInstalledAppList()) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }

    /**
     * Writes each entry as a field-1 record in list order.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      for (InstalledApp element : installedApp_) {
        output.writeMessage(1, element);
      }
    }

    /**
     * Sum of 1 tag byte, a varint length and the body per entry; 0 for an empty list.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (InstalledApp element : installedApp_) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * A new builder whose list is a fresh ArrayList holding the prototype's entries.
     */
    public static Builder newBuilder(UpdateInstalledAppsRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for the update request; its buildPartial also seals the entry list.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UpdateInstalledAppsRequest, Builder> {
      private UpdateInstalledAppsRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new UpdateInstalledAppsRequest();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new UpdateInstalledAppsRequest();
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(result);
      }

      public UpdateInstalledAppsRequest getDefaultInstanceForType() {
        return UpdateInstalledAppsRequest.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      /**
       * Fails when any entry is incomplete.
       */
      public UpdateInstalledAppsRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Seals a non-empty list and hands the request over, then drops the builder's reference.
       */
      public UpdateInstalledAppsRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // The shared empty list is left as is; only an ArrayList swapped in by an add is wrapped
        // read-only.
        if (result.installedApp_ != java.util.Collections.EMPTY_LIST) {
          result.installedApp_ =
            java.util.Collections.unmodifiableList(result.installedApp_);
        }
        UpdateInstalledAppsRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Appends other's entries after this builder's own, keeping their order and any duplicates.
       */
      public Builder mergeFrom(UpdateInstalledAppsRequest other) {
        if (other == UpdateInstalledAppsRequest.getDefaultInstance()) return this;
        if (!other.installedApp_.isEmpty()) {
          if (result.installedApp_.isEmpty()) {
            result.installedApp_ = new java.util.ArrayList<InstalledApp>();
          }
          result.installedApp_.addAll(other.installedApp_);
        }
        return this;
      }

      /**
       * Only tag 10 (field 1, length-delimited) is recognised; every other tag is skipped.
       */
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
            // Each occurrence becomes a new entry appended in input order; its completeness is
            // checked later by isInitialized.
            case 10: {
              InstalledApp.Builder subBuilder = InstalledApp.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addInstalledApp(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      /**
       * Null throws; otherwise appends value at the end of the list.
       */
      public Builder addInstalledApp(InstalledApp value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The first add swaps the shared empty list for a new ArrayList, since the empty list
        // rejects additions.
        if (result.installedApp_.isEmpty()) {
          result.installedApp_ = new java.util.ArrayList<InstalledApp>();
        }
        result.installedApp_.add(value);
        return this;
      }
    }
  }
}
