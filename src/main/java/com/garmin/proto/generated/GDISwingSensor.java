/*
 * Defines protocol buffer lite message types for a swing sensor link. An envelope message has
 * thirteen optional sub-message fields, and each can carry one request, response or notification.
 * A notification type carries two required uint32 fields, and two further notification types have
 * no fields at all. Each message is filled through its nested Builder, which owns one mutable
 * instance and hands it over on build(). Bytes come in through Builder.mergeFrom(CodedInputStream,
 * ...), which dispatches on wire tags, and go out through writeTo, which first computes and caches
 * the encoded size. Each type keeps one shared default instance that stands in for unset
 * sub-message fields.
 */
package com.garmin.proto.generated;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * Holds no state of its own; its nested static classes are the message types, and each static
 * block calls back into it through internalForceInit.
 */
public final class GDISwingSensor {
  /**
   * The body is empty on purpose: by Java's rules, invoking a static method initializes
   * GDISwingSensor first, so each nested static block calls this before it fills its default
   * instance's fields.
   */
  public static void internalForceInit() {}
  /**
   * The envelope message: thirteen optional sub-message fields numbered 1, 4, 5, 8 to 15, 18 and
   * 19. Nothing here limits how many are set at once. For each field the has-flag, not the stored
   * value, decides whether it is written, sized, checked and merged.
   */
  public static final class SwingSensorService extends
      GeneratedMessageLite {
    // Use SwingSensorService.newBuilder() to construct.
    private SwingSensorService() {
      // Puts each type's default instance into every sub-message slot, so an unset field's getter
      // hands back an empty message while its has-flag stays false.
      initFields();
    }
    /**
     * Leaves every slot null; only the static block uses it, and it calls initFields itself once
     * defaultInstance is assigned.
     */
    private SwingSensorService(boolean noInit) {}
    
    /**
     * One shared empty instance, assigned once in the static block. Builder.mergeFrom compares
     * against it by identity to return early without touching any field.
     */
    private static final SwingSensorService defaultInstance;
    public static SwingSensorService getDefaultInstance() {
      return defaultInstance;
    }
    
    public SwingSensorService getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Cached byte count of the encoding; -1 means not yet computed. The first getSerializedSize
     * call fills it and nothing here resets it, so it reflects the fields as they were at that
     * first call.
     */
    private int memoizedSerializedSize = -1;
    
    // optional NewSwingNotification newSwingNotification = 1;
    private boolean hasNewSwingNotification;
    /**
     * Defaults to NewSwingNotification's default instance (see initFields); on the wire it is
     * field 1, length-delimited, so its tag is 1*8+2 = 10.
     */
    private NewSwingNotification newSwingNotification_;
    public boolean hasNewSwingNotification() { return hasNewSwingNotification; }
    public NewSwingNotification getNewSwingNotification() { return newSwingNotification_; }
    
    // optional GetClubListRequest getClubListRequest = 4;
    private boolean hasGetClubListRequest;
    /**
     * Field 4; its tag is 4*8+2 = 34. It is one of the slots that isInitialized does not consult.
     */
    private GDISwingSensorClubs.GetClubListRequest getClubListRequest_;
    public boolean hasGetClubListRequest() { return hasGetClubListRequest; }
    public GDISwingSensorClubs.GetClubListRequest getGetClubListRequest() { return getClubListRequest_; }
    
    // optional GetClubListResponse getClubListResponse = 5;
    private boolean hasGetClubListResponse;
    /**
     * Field 5 under tag 5*8+2 = 42; isInitialized checks it when present.
     */
    private GDISwingSensorClubs.GetClubListResponse getClubListResponse_;
    public boolean hasGetClubListResponse() { return hasGetClubListResponse; }
    public GDISwingSensorClubs.GetClubListResponse getGetClubListResponse() { return getClubListResponse_; }
    
    // optional SetActiveClubRequest setActiveClubRequest = 8;
    private boolean hasSetActiveClubRequest;
    /**
     * Field 8 under tag 8*8+2 = 66; checked by isInitialized when present.
     */
    private GDISwingSensorClubs.SetActiveClubRequest setActiveClubRequest_;
    public boolean hasSetActiveClubRequest() { return hasSetActiveClubRequest; }
    public GDISwingSensorClubs.SetActiveClubRequest getSetActiveClubRequest() { return setActiveClubRequest_; }
    
    // optional SetActiveClubResponse setActiveClubResponse = 9;
    private boolean hasSetActiveClubResponse;
    /**
     * Field 9 under tag 9*8+2 = 74; checked by isInitialized when present.
     */
    private GDISwingSensorClubs.SetActiveClubResponse setActiveClubResponse_;
    public boolean hasSetActiveClubResponse() { return hasSetActiveClubResponse; }
    public GDISwingSensorClubs.SetActiveClubResponse getSetActiveClubResponse() { return setActiveClubResponse_; }
    
    // optional GetUserSettingsRequest getUserSettingsRequest = 10;
    private boolean hasGetUserSettingsRequest;
    /**
     * Field 10 under tag 10*8+2 = 82; isInitialized does not consult it.
     */
    private GDISwingSensorUserSettings.GetUserSettingsRequest getUserSettingsRequest_;
    public boolean hasGetUserSettingsRequest() { return hasGetUserSettingsRequest; }
    public GDISwingSensorUserSettings.GetUserSettingsRequest getGetUserSettingsRequest() { return getUserSettingsRequest_; }
    
    // optional GetUserSettingsResponse getUserSettingsResponse = 11;
    private boolean hasGetUserSettingsResponse;
    /**
     * Field 11 under tag 11*8+2 = 90; checked by isInitialized when present.
     */
    private GDISwingSensorUserSettings.GetUserSettingsResponse getUserSettingsResponse_;
    public boolean hasGetUserSettingsResponse() { return hasGetUserSettingsResponse; }
    public GDISwingSensorUserSettings.GetUserSettingsResponse getGetUserSettingsResponse() { return getUserSettingsResponse_; }
    
    // optional SetUserSettingsRequest setUserSettingsRequest = 12;
    private boolean hasSetUserSettingsRequest;
    /**
     * Field 12 under tag 12*8+2 = 98; checked by isInitialized when present.
     */
    private GDISwingSensorUserSettings.SetUserSettingsRequest setUserSettingsRequest_;
    public boolean hasSetUserSettingsRequest() { return hasSetUserSettingsRequest; }
    public GDISwingSensorUserSettings.SetUserSettingsRequest getSetUserSettingsRequest() { return setUserSettingsRequest_; }
    
    // optional SetUserSettingsResponse setUserSettingsResponse = 13;
    private boolean hasSetUserSettingsResponse;
    /**
     * Field 13 under tag 13*8+2 = 106; checked by isInitialized when present.
     */
    private GDISwingSensorUserSettings.SetUserSettingsResponse setUserSettingsResponse_;
    public boolean hasSetUserSettingsResponse() { return hasSetUserSettingsResponse; }
    public GDISwingSensorUserSettings.SetUserSettingsResponse getSetUserSettingsResponse() { return setUserSettingsResponse_; }
    
    // optional SwingSensorConnectedNotification swingSensorConnectedNotification = 14;
    private boolean hasSwingSensorConnectedNotification;
    /**
     * Field 14 under tag 14*8+2 = 114. Its type has no fields, so only presence carries meaning,
     * yet a set value still costs two bytes: one for the tag and one for the length 0.
     */
    private SwingSensorConnectedNotification swingSensorConnectedNotification_;
    public boolean hasSwingSensorConnectedNotification() { return hasSwingSensorConnectedNotification; }
    public SwingSensorConnectedNotification getSwingSensorConnectedNotification() { return swingSensorConnectedNotification_; }
    
    // optional SwingSensorDisconnectedNotification swingSensorDisconnectedNotification = 15;
    private boolean hasSwingSensorDisconnectedNotification;
    /**
     * Field 15 under tag 15*8+2 = 122. Like field 14, its type has no fields, so the has-flag is
     * the whole content.
     */
    private SwingSensorDisconnectedNotification swingSensorDisconnectedNotification_;
    public boolean hasSwingSensorDisconnectedNotification() { return hasSwingSensorDisconnectedNotification; }
    public SwingSensorDisconnectedNotification getSwingSensorDisconnectedNotification() { return swingSensorDisconnectedNotification_; }
    
    // optional SwingMetricsNotification swingMetricsNotification = 18;
    private boolean hasSwingMetricsNotification;
    /**
     * Field 18 under tag 18*8+2 = 146. That value is above 127, so the tag takes two varint bytes
     * instead of one.
     */
    private GDISwingSensorMetrics.SwingMetricsNotification swingMetricsNotification_;
    public boolean hasSwingMetricsNotification() { return hasSwingMetricsNotification; }
    public GDISwingSensorMetrics.SwingMetricsNotification getSwingMetricsNotification() { return swingMetricsNotification_; }
    
    // optional ClubListChangedNotification clubListChangedNotification = 19;
    private boolean hasClubListChangedNotification;
    /**
     * Field 19 under tag 19*8+2 = 154, also a two-byte tag; isInitialized does not consult it.
     */
    private GDISwingSensorClubs.ClubListChangedNotification clubListChangedNotification_;
    public boolean hasClubListChangedNotification() { return hasClubListChangedNotification; }
    public GDISwingSensorClubs.ClubListChangedNotification getClubListChangedNotification() { return clubListChangedNotification_; }
    
    /**
     * Runs from the private constructor and, for the default instance, from the static block.
     * Without it the slots would hold null and every getter on an unset field would return null.
     */
    private void initFields() {
      newSwingNotification_ = NewSwingNotification.getDefaultInstance();
      getClubListRequest_ = GDISwingSensorClubs.GetClubListRequest.getDefaultInstance();
      getClubListResponse_ = GDISwingSensorClubs.GetClubListResponse.getDefaultInstance();
      setActiveClubRequest_ = GDISwingSensorClubs.SetActiveClubRequest.getDefaultInstance();
      setActiveClubResponse_ = GDISwingSensorClubs.SetActiveClubResponse.getDefaultInstance();
      getUserSettingsRequest_ = GDISwingSensorUserSettings.GetUserSettingsRequest.getDefaultInstance();
      getUserSettingsResponse_ = GDISwingSensorUserSettings.GetUserSettingsResponse.getDefaultInstance();
      setUserSettingsRequest_ = GDISwingSensorUserSettings.SetUserSettingsRequest.getDefaultInstance();
      setUserSettingsResponse_ = GDISwingSensorUserSettings.SetUserSettingsResponse.getDefaultInstance();
      swingSensorConnectedNotification_ = SwingSensorConnectedNotification.getDefaultInstance();
      swingSensorDisconnectedNotification_ = SwingSensorDisconnectedNotification.getDefaultInstance();
      swingMetricsNotification_ = GDISwingSensorMetrics.SwingMetricsNotification.getDefaultInstance();
      clubListChangedNotification_ = GDISwingSensorClubs.ClubListChangedNotification.getDefaultInstance();
    }
    /**
     * Returns false as soon as one present sub-message reports itself incomplete. Only the eight
     * fields listed below are consulted; fields 4, 10, 14, 15 and 19 are never checked here, and
     * absent fields are skipped whatever they hold. For example, a NewSwingNotification set
     * without its id makes this return false.
     */
    public final boolean isInitialized() {
      if (hasNewSwingNotification()) {
        if (!getNewSwingNotification().isInitialized()) return false;
      }
      if (hasGetClubListResponse()) {
        if (!getGetClubListResponse().isInitialized()) return false;
      }
      if (hasSetActiveClubRequest()) {
        if (!getSetActiveClubRequest().isInitialized()) return false;
      }
      if (hasSetActiveClubResponse()) {
        if (!getSetActiveClubResponse().isInitialized()) return false;
      }
      if (hasGetUserSettingsResponse()) {
        if (!getGetUserSettingsResponse().isInitialized()) return false;
      }
      if (hasSetUserSettingsRequest()) {
        if (!getSetUserSettingsRequest().isInitialized()) return false;
      }
      if (hasSetUserSettingsResponse()) {
        if (!getSetUserSettingsResponse().isInitialized()) return false;
      }
      if (hasSwingMetricsNotification()) {
        if (!getSwingMetricsNotification().isInitialized()) return false;
      }
      return true;
    }
    
    /**
     * Emits present fields in ascending field-number order, each as tag, length and body. Absent
     * fields contribute no bytes, so an envelope with nothing set writes zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Called for its side effect: it fills the memoized sizes of this message and, through
      // computeMessageSize, of each nested message. writeMessage then prefixes each body with its
      // length from those cached sizes instead of walking the tree again.
      getSerializedSize();
      if (hasNewSwingNotification()) {
        output.writeMessage(1, getNewSwingNotification());
      }
      if (hasGetClubListRequest()) {
        output.writeMessage(4, getGetClubListRequest());
      }
      if (hasGetClubListResponse()) {
        output.writeMessage(5, getGetClubListResponse());
      }
      if (hasSetActiveClubRequest()) {
        output.writeMessage(8, getSetActiveClubRequest());
      }
      if (hasSetActiveClubResponse()) {
        output.writeMessage(9, getSetActiveClubResponse());
      }
      if (hasGetUserSettingsRequest()) {
        output.writeMessage(10, getGetUserSettingsRequest());
      }
      if (hasGetUserSettingsResponse()) {
        output.writeMessage(11, getGetUserSettingsResponse());
      }
      if (hasSetUserSettingsRequest()) {
        output.writeMessage(12, getSetUserSettingsRequest());
      }
      if (hasSetUserSettingsResponse()) {
        output.writeMessage(13, getSetUserSettingsResponse());
      }
      if (hasSwingSensorConnectedNotification()) {
        output.writeMessage(14, getSwingSensorConnectedNotification());
      }
      if (hasSwingSensorDisconnectedNotification()) {
        output.writeMessage(15, getSwingSensorDisconnectedNotification());
      }
      if (hasSwingMetricsNotification()) {
        output.writeMessage(18, getSwingMetricsNotification());
      }
      if (hasClubListChangedNotification()) {
        output.writeMessage(19, getClubListChangedNotification());
      }
    }
    
    /**
     * Sums computeMessageSize over present fields, each counting tag bytes, length varint and
     * body. Worked case: a NewSwingNotification with id 5 and size 300 has a 5-byte body, so field
     * 1 adds 1 (tag 10) + 1 (length 5) + 5 = 7 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Returns the cached value on every call after the first; the sentinel -1 cannot be a real
      // size because sizes start at 0.
      if (size != -1) return size;
    
      size = 0;
      if (hasNewSwingNotification()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getNewSwingNotification());
      }
      if (hasGetClubListRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getGetClubListRequest());
      }
      if (hasGetClubListResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getGetClubListResponse());
      }
      if (hasSetActiveClubRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getSetActiveClubRequest());
      }
      if (hasSetActiveClubResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, getSetActiveClubResponse());
      }
      if (hasGetUserSettingsRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(10, getGetUserSettingsRequest());
      }
      if (hasGetUserSettingsResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(11, getGetUserSettingsResponse());
      }
      if (hasSetUserSettingsRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(12, getSetUserSettingsRequest());
      }
      if (hasSetUserSettingsResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(13, getSetUserSettingsResponse());
      }
      if (hasSwingSensorConnectedNotification()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(14, getSwingSensorConnectedNotification());
      }
      if (hasSwingSensorDisconnectedNotification()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(15, getSwingSensorDisconnectedNotification());
      }
      if (hasSwingMetricsNotification()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(18, getSwingMetricsNotification());
      }
      if (hasClubListChangedNotification()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(19, getClubListChangedNotification());
      }
      // Even a size of 0 is cached, which is why the sentinel is -1 rather than 0.
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Starts from a fresh, fully initialized instance owned by the new Builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Seeds a new builder with this message's present fields. The original is left as it is,
     * because merging only reads from it.
     */
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Merges the prototype into an empty builder. Sub-messages that are absent in the builder are
     * taken over by reference, not copied.
     */
    public static Builder newBuilder(SwingSensorService prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Mutates a single SwingSensorService in place and gives it away on build or buildPartial.
     * After that the builder is spent: clear and build throw IllegalStateException, and getters,
     * setters and merges dereference a null result.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SwingSensorService, Builder> {
      /**
       * The instance under construction; it is null once build or buildPartial has handed it over,
       * and that null marks the builder as spent.
       */
      private SwingSensorService result;
      
      // Construct using ...SwingSensorService.newBuilder()
      private Builder() {}
      
      /**
       * The only way a Builder gets its result, which is why newBuilder routes through here and
       * not through the private constructor.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SwingSensorService();
        return builder;
      }
      
      /**
       * Replaces the whole instance rather than resetting flags, so a message already handed out
       * by an earlier buildPartial is never touched. The null check reports use-after-build with a
       * clear message.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SwingSensorService();
        return this;
      }
      
      /**
       * Builds a second builder from the current contents via mergeFrom. Sub-messages that are set
       * end up shared by reference between the two, and the original builder keeps its own
       * instance.
       */
      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public SwingSensorService getDefaultInstanceForType() {
        return SwingSensorService.getDefaultInstance();
      }
      
      /**
       * Delegates to the message's own check, so the same eight-field rule applies.
       */
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Enforces the required-field rules through isInitialized and throws the library's
       * uninitialized-message exception when they fail. The result != null guard lets a second
       * call reach buildPartial's clearer IllegalStateException.
       */
      public SwingSensorService build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Hands over the instance without any required-field check; the parse loop uses this for
       * nested messages so an incomplete sub-message is still stored.
       */
      public SwingSensorService buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        SwingSensorService returnMe = result;
        // Dropping the reference gives the caller sole ownership, so later builder calls cannot
        // change a message already returned.
        result = null;
        return returnMe;
      }
      
      /**
       * Merges only the fields present in other, one at a time through the merge methods, so
       * sub-messages combine field by field instead of replacing each other wholesale.
       */
      public Builder mergeFrom(SwingSensorService other) {
        // An identity test, not an equality test: the shared empty instance returns at once, while
        // an equal but distinct empty message still walks every has-check and changes nothing.
        if (other == SwingSensorService.getDefaultInstance()) return this;
        if (other.hasNewSwingNotification()) {
          mergeNewSwingNotification(other.getNewSwingNotification());
        }
        if (other.hasGetClubListRequest()) {
          mergeGetClubListRequest(other.getGetClubListRequest());
        }
        if (other.hasGetClubListResponse()) {
          mergeGetClubListResponse(other.getGetClubListResponse());
        }
        if (other.hasSetActiveClubRequest()) {
          mergeSetActiveClubRequest(other.getSetActiveClubRequest());
        }
        if (other.hasSetActiveClubResponse()) {
          mergeSetActiveClubResponse(other.getSetActiveClubResponse());
        }
        if (other.hasGetUserSettingsRequest()) {
          mergeGetUserSettingsRequest(other.getGetUserSettingsRequest());
        }
        if (other.hasGetUserSettingsResponse()) {
          mergeGetUserSettingsResponse(other.getGetUserSettingsResponse());
        }
        if (other.hasSetUserSettingsRequest()) {
          mergeSetUserSettingsRequest(other.getSetUserSettingsRequest());
        }
        if (other.hasSetUserSettingsResponse()) {
          mergeSetUserSettingsResponse(other.getSetUserSettingsResponse());
        }
        if (other.hasSwingSensorConnectedNotification()) {
          mergeSwingSensorConnectedNotification(other.getSwingSensorConnectedNotification());
        }
        if (other.hasSwingSensorDisconnectedNotification()) {
          mergeSwingSensorDisconnectedNotification(other.getSwingSensorDisconnectedNotification());
        }
        if (other.hasSwingMetricsNotification()) {
          mergeSwingMetricsNotification(other.getSwingMetricsNotification());
        }
        if (other.hasClubListChangedNotification()) {
          mergeClubListChangedNotification(other.getClubListChangedNotification());
        }
        return this;
      }
      
      /**
       * Reads tag after tag until the input ends (tag 0) or parseUnknownField reports the end of a
       * group. Known tags merge into the matching field; other tags go to parseUnknownField, which
       * consumes them, and nothing here keeps them. A field that appears twice in the input is
       * merged, not overwritten.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        while (true) {
          // readTag yields the decoded tag value, field number times 8 plus wire type, so two-byte
          // tags such as 146 still arrive as a single int.
          int tag = input.readTag();
          switch (tag) {
            // Zero is never a valid tag, so it signals end of input or of the enclosing length
            // limit.
            case 0:
              return this;
            // Placing default first does not affect dispatch, because Java matches case labels by
            // value, not by position. A false return means an end-group tag closed this level.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2 (1*8+2).
            case 10: {
              NewSwingNotification.Builder subBuilder = NewSwingNotification.newBuilder();
              // Starting from the existing value gives protobuf's rule for repeated non-repeated
              // message fields: a later occurrence merges into the earlier one. With ids 5 then 7
              // in two occurrences the stored id is 7 and any fields set only by the first
              // survive.
              if (hasNewSwingNotification()) {
                subBuilder.mergeFrom(getNewSwingNotification());
              }
              // readMessage reads the length prefix and limits parsing of the sub-builder to that
              // many bytes, then restores the outer limit.
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial is used so a sub-message missing required fields is still kept; it is
              // caught later by isInitialized or build.
              setNewSwingNotification(subBuilder.buildPartial());
              break;
            }
            // Tag 34: field 4, wire type 2, handled like every other message field here by
            // merge-then-set.
            case 34: {
              GDISwingSensorClubs.GetClubListRequest.Builder subBuilder = GDISwingSensorClubs.GetClubListRequest.newBuilder();
              if (hasGetClubListRequest()) {
                subBuilder.mergeFrom(getGetClubListRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGetClubListRequest(subBuilder.buildPartial());
              break;
            }
            // Tag 42: field 5, wire type 2.
            case 42: {
              GDISwingSensorClubs.GetClubListResponse.Builder subBuilder = GDISwingSensorClubs.GetClubListResponse.newBuilder();
              if (hasGetClubListResponse()) {
                subBuilder.mergeFrom(getGetClubListResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGetClubListResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 66: field 8, wire type 2.
            case 66: {
              GDISwingSensorClubs.SetActiveClubRequest.Builder subBuilder = GDISwingSensorClubs.SetActiveClubRequest.newBuilder();
              if (hasSetActiveClubRequest()) {
                subBuilder.mergeFrom(getSetActiveClubRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSetActiveClubRequest(subBuilder.buildPartial());
              break;
            }
            // Tag 74: field 9, wire type 2.
            case 74: {
              GDISwingSensorClubs.SetActiveClubResponse.Builder subBuilder = GDISwingSensorClubs.SetActiveClubResponse.newBuilder();
              if (hasSetActiveClubResponse()) {
                subBuilder.mergeFrom(getSetActiveClubResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSetActiveClubResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 82: field 10, wire type 2.
            case 82: {
              GDISwingSensorUserSettings.GetUserSettingsRequest.Builder subBuilder = GDISwingSensorUserSettings.GetUserSettingsRequest.newBuilder();
              if (hasGetUserSettingsRequest()) {
                subBuilder.mergeFrom(getGetUserSettingsRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGetUserSettingsRequest(subBuilder.buildPartial());
              break;
            }
            // Tag 90: field 11, wire type 2.
            case 90: {
              GDISwingSensorUserSettings.GetUserSettingsResponse.Builder subBuilder = GDISwingSensorUserSettings.GetUserSettingsResponse.newBuilder();
              if (hasGetUserSettingsResponse()) {
                subBuilder.mergeFrom(getGetUserSettingsResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGetUserSettingsResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 98: field 12, wire type 2.
            case 98: {
              GDISwingSensorUserSettings.SetUserSettingsRequest.Builder subBuilder = GDISwingSensorUserSettings.SetUserSettingsRequest.newBuilder();
              if (hasSetUserSettingsRequest()) {
                subBuilder.mergeFrom(getSetUserSettingsRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSetUserSettingsRequest(subBuilder.buildPartial());
              break;
            }
            // Tag 106: field 13, wire type 2.
            case 106: {
              GDISwingSensorUserSettings.SetUserSettingsResponse.Builder subBuilder = GDISwingSensorUserSettings.SetUserSettingsResponse.newBuilder();
              if (hasSetUserSettingsResponse()) {
                subBuilder.mergeFrom(getSetUserSettingsResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSetUserSettingsResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 114: field 14, wire type 2. The sub-builder reads an empty body, but setting it
            // still marks presence.
            case 114: {
              SwingSensorConnectedNotification.Builder subBuilder = SwingSensorConnectedNotification.newBuilder();
              if (hasSwingSensorConnectedNotification()) {
                subBuilder.mergeFrom(getSwingSensorConnectedNotification());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSwingSensorConnectedNotification(subBuilder.buildPartial());
              break;
            }
            // Tag 122: field 15, wire type 2; as with tag 114, presence alone is the content.
            case 122: {
              SwingSensorDisconnectedNotification.Builder subBuilder = SwingSensorDisconnectedNotification.newBuilder();
              if (hasSwingSensorDisconnectedNotification()) {
                subBuilder.mergeFrom(getSwingSensorDisconnectedNotification());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSwingSensorDisconnectedNotification(subBuilder.buildPartial());
              break;
            }
            // Tag 146: field 18, wire type 2. Its encoding is the two bytes 0x92 0x01 because the
            // value exceeds 127.
            case 146: {
              GDISwingSensorMetrics.SwingMetricsNotification.Builder subBuilder = GDISwingSensorMetrics.SwingMetricsNotification.newBuilder();
              if (hasSwingMetricsNotification()) {
                subBuilder.mergeFrom(getSwingMetricsNotification());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSwingMetricsNotification(subBuilder.buildPartial());
              break;
            }
            // Tag 154: field 19, wire type 2, the highest field number this envelope knows.
            case 154: {
              GDISwingSensorClubs.ClubListChangedNotification.Builder subBuilder = GDISwingSensorClubs.ClubListChangedNotification.newBuilder();
              if (hasClubListChangedNotification()) {
                subBuilder.mergeFrom(getClubListChangedNotification());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setClubListChangedNotification(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      // optional NewSwingNotification newSwingNotification = 1;
      public boolean hasNewSwingNotification() {
        // Reads through to result; after build() the result is null, so this read fails.
        return result.hasNewSwingNotification();
      }
      public NewSwingNotification getNewSwingNotification() {
        return result.getNewSwingNotification();
      }
      /**
       * Replaces any previous value outright, unlike the merge method below. Null is rejected
       * before any state changes, so a failed call leaves the builder as it was.
       */
      public Builder setNewSwingNotification(NewSwingNotification value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasNewSwingNotification = true;
        result.newSwingNotification_ = value;
        return this;
      }
      /**
       * Combines value into whatever is stored. If a non-default value is already present, the two
       * merge field by field into a new instance. Otherwise value is stored by reference. Either
       * way the field ends up marked present.
       */
      public Builder mergeNewSwingNotification(NewSwingNotification value) {
        // The identity check against the default instance avoids building a merged copy when the
        // stored value is just the empty placeholder; merging into an empty message would give
        // value's contents anyway.
        if (result.hasNewSwingNotification() &&
            result.newSwingNotification_ != NewSwingNotification.getDefaultInstance()) {
          // A new instance is built instead of changing the stored one in place, so a sub-message
          // that may be shared elsewhere keeps its contents.
          result.newSwingNotification_ =
            NewSwingNotification.newBuilder(result.newSwingNotification_)
              .mergeFrom(value).buildPartial();
        } else {
          // No null check happens on this path, unlike the setter, and the reference is kept as
          // passed in.
          result.newSwingNotification_ = value;
        }
        // Set after the branch so both paths mark presence, including the first merge into an
        // unset field.
        result.hasNewSwingNotification = true;
        return this;
      }
      
      // optional GetClubListRequest getClubListRequest = 4;
      public boolean hasGetClubListRequest() {
        // The same delegation pattern as field 1 repeats for every field below; each pair reads
        // and writes result's private members directly, which the enclosing class allows.
        return result.hasGetClubListRequest();
      }
      public GDISwingSensorClubs.GetClubListRequest getGetClubListRequest() {
        return result.getGetClubListRequest();
      }
      /**
       * Overwrites field 4 and marks it present; null throws before anything changes.
       */
      public Builder setGetClubListRequest(GDISwingSensorClubs.GetClubListRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetClubListRequest = true;
        result.getClubListRequest_ = value;
        return this;
      }
      /**
       * Field 4 follows the same rule as field 1: merge into a non-default stored value, otherwise
       * store value by reference.
       */
      public Builder mergeGetClubListRequest(GDISwingSensorClubs.GetClubListRequest value) {
        if (result.hasGetClubListRequest() &&
            result.getClubListRequest_ != GDISwingSensorClubs.GetClubListRequest.getDefaultInstance()) {
          result.getClubListRequest_ =
            GDISwingSensorClubs.GetClubListRequest.newBuilder(result.getClubListRequest_)
              .mergeFrom(value).buildPartial();
        } else {
          result.getClubListRequest_ = value;
        }
        result.hasGetClubListRequest = true;
        return this;
      }
      
      // optional GetClubListResponse getClubListResponse = 5;
      public boolean hasGetClubListResponse() {
        return result.hasGetClubListResponse();
      }
      public GDISwingSensorClubs.GetClubListResponse getGetClubListResponse() {
        return result.getGetClubListResponse();
      }
      /**
       * Overwrites field 5; a value missing its required parts is accepted here and only caught by
       * isInitialized or build.
       */
      public Builder setGetClubListResponse(GDISwingSensorClubs.GetClubListResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetClubListResponse = true;
        result.getClubListResponse_ = value;
        return this;
      }
      /**
       * Merges into field 5 by the same rule as field 1.
       */
      public Builder mergeGetClubListResponse(GDISwingSensorClubs.GetClubListResponse value) {
        if (result.hasGetClubListResponse() &&
            result.getClubListResponse_ != GDISwingSensorClubs.GetClubListResponse.getDefaultInstance()) {
          result.getClubListResponse_ =
            GDISwingSensorClubs.GetClubListResponse.newBuilder(result.getClubListResponse_)
              .mergeFrom(value).buildPartial();
        } else {
          result.getClubListResponse_ = value;
        }
        result.hasGetClubListResponse = true;
        return this;
      }
      
      // optional SetActiveClubRequest setActiveClubRequest = 8;
      public boolean hasSetActiveClubRequest() {
        return result.hasSetActiveClubRequest();
      }
      public GDISwingSensorClubs.SetActiveClubRequest getSetActiveClubRequest() {
        return result.getSetActiveClubRequest();
      }
      /**
       * Overwrites field 8; null throws before any state changes.
       */
      public Builder setSetActiveClubRequest(GDISwingSensorClubs.SetActiveClubRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSetActiveClubRequest = true;
        result.setActiveClubRequest_ = value;
        return this;
      }
      /**
       * Merges into field 8 by the same rule as field 1.
       */
      public Builder mergeSetActiveClubRequest(GDISwingSensorClubs.SetActiveClubRequest value) {
        if (result.hasSetActiveClubRequest() &&
            result.setActiveClubRequest_ != GDISwingSensorClubs.SetActiveClubRequest.getDefaultInstance()) {
          result.setActiveClubRequest_ =
            GDISwingSensorClubs.SetActiveClubRequest.newBuilder(result.setActiveClubRequest_)
              .mergeFrom(value).buildPartial();
        } else {
          result.setActiveClubRequest_ = value;
        }
        result.hasSetActiveClubRequest = true;
        return this;
      }
      
      // optional SetActiveClubResponse setActiveClubResponse = 9;
      public boolean hasSetActiveClubResponse() {
        return result.hasSetActiveClubResponse();
      }
      public GDISwingSensorClubs.SetActiveClubResponse getSetActiveClubResponse() {
        return result.getSetActiveClubResponse();
      }
      /**
       * Overwrites field 9; null throws before any state changes.
       */
      public Builder setSetActiveClubResponse(GDISwingSensorClubs.SetActiveClubResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSetActiveClubResponse = true;
        result.setActiveClubResponse_ = value;
        return this;
      }
      /**
       * Merges into field 9 by the same rule as field 1.
       */
      public Builder mergeSetActiveClubResponse(GDISwingSensorClubs.SetActiveClubResponse value) {
        if (result.hasSetActiveClubResponse() &&
            result.setActiveClubResponse_ != GDISwingSensorClubs.SetActiveClubResponse.getDefaultInstance()) {
          result.setActiveClubResponse_ =
            GDISwingSensorClubs.SetActiveClubResponse.newBuilder(result.setActiveClubResponse_)
              .mergeFrom(value).buildPartial();
        } else {
          result.setActiveClubResponse_ = value;
        }
        result.hasSetActiveClubResponse = true;
        return this;
      }
      
      // optional GetUserSettingsRequest getUserSettingsRequest = 10;
      public boolean hasGetUserSettingsRequest() {
        return result.hasGetUserSettingsRequest();
      }
      public GDISwingSensorUserSettings.GetUserSettingsRequest getGetUserSettingsRequest() {
        return result.getGetUserSettingsRequest();
      }
      /**
       * Overwrites field 10; null throws before any state changes.
       */
      public Builder setGetUserSettingsRequest(GDISwingSensorUserSettings.GetUserSettingsRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetUserSettingsRequest = true;
        result.getUserSettingsRequest_ = value;
        return this;
      }
      /**
       * Merges into field 10 by the same rule as field 1.
       */
      public Builder mergeGetUserSettingsRequest(GDISwingSensorUserSettings.GetUserSettingsRequest value) {
        if (result.hasGetUserSettingsRequest() &&
            result.getUserSettingsRequest_ != GDISwingSensorUserSettings.GetUserSettingsRequest.getDefaultInstance()) {
          result.getUserSettingsRequest_ =
            GDISwingSensorUserSettings.GetUserSettingsRequest.newBuilder(result.getUserSettingsRequest_)
              .mergeFrom(value).buildPartial();
        } else {
          result.getUserSettingsRequest_ = value;
        }
        result.hasGetUserSettingsRequest = true;
        return this;
      }
      
      // optional GetUserSettingsResponse getUserSettingsResponse = 11;
      public boolean hasGetUserSettingsResponse() {
        return result.hasGetUserSettingsResponse();
      }
      public GDISwingSensorUserSettings.GetUserSettingsResponse getGetUserSettingsResponse() {
        return result.getGetUserSettingsResponse();
      }
      /**
       * Overwrites field 11; null throws before any state changes.
       */
      public Builder setGetUserSettingsResponse(GDISwingSensorUserSettings.GetUserSettingsResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGetUserSettingsResponse = true;
        result.getUserSettingsResponse_ = value;
        return this;
      }
      /**
       * Merges into field 11 by the same rule as field 1.
       */
      public Builder mergeGetUserSettingsResponse(GDISwingSensorUserSettings.GetUserSettingsResponse value) {
        if (result.hasGetUserSettingsResponse() &&
            result.getUserSettingsResponse_ != GDISwingSensorUserSettings.GetUserSettingsResponse.getDefaultInstance()) {
          result.getUserSettingsResponse_ =
            GDISwingSensorUserSettings.GetUserSettingsResponse.newBuilder(result.getUserSettingsResponse_)
              .mergeFrom(value).buildPartial();
        } else {
          result.getUserSettingsResponse_ = value;
        }
        result.hasGetUserSettingsResponse = true;
        return this;
      }
      
      // optional SetUserSettingsRequest setUserSettingsRequest = 12;
      public boolean hasSetUserSettingsRequest() {
        return result.hasSetUserSettingsRequest();
      }
      public GDISwingSensorUserSettings.SetUserSettingsRequest getSetUserSettingsRequest() {
        return result.getSetUserSettingsRequest();
      }
      /**
       * Overwrites field 12; null throws before any state changes.
       */
      public Builder setSetUserSettingsRequest(GDISwingSensorUserSettings.SetUserSettingsRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSetUserSettingsRequest = true;
        result.setUserSettingsRequest_ = value;
        return this;
      }
      /**
       * Merges into field 12 by the same rule as field 1.
       */
      public Builder mergeSetUserSettingsRequest(GDISwingSensorUserSettings.SetUserSettingsRequest value) {
        if (result.hasSetUserSettingsRequest() &&
            result.setUserSettingsRequest_ != GDISwingSensorUserSettings.SetUserSettingsRequest.getDefaultInstance()) {
          result.setUserSettingsRequest_ =
            GDISwingSensorUserSettings.SetUserSettingsRequest.newBuilder(result.setUserSettingsRequest_)
              .mergeFrom(value).buildPartial();
        } else {
          result.setUserSettingsRequest_ = value;
        }
        result.hasSetUserSettingsRequest = true;
        return this;
      }
      
      // optional SetUserSettingsResponse setUserSettingsResponse = 13;
      public boolean hasSetUserSettingsResponse() {
        return result.hasSetUserSettingsResponse();
      }
      public GDISwingSensorUserSettings.SetUserSettingsResponse getSetUserSettingsResponse() {
        return result.getSetUserSettingsResponse();
      }
      /**
       * Overwrites field 13; null throws before any state changes.
       */
      public Builder setSetUserSettingsResponse(GDISwingSensorUserSettings.SetUserSettingsResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSetUserSettingsResponse = true;
        result.setUserSettingsResponse_ = value;
        return this;
      }
      /**
       * Merges into field 13 by the same rule as field 1.
       */
      public Builder mergeSetUserSettingsResponse(GDISwingSensorUserSettings.SetUserSettingsResponse value) {
        if (result.hasSetUserSettingsResponse() &&
            result.setUserSettingsResponse_ != GDISwingSensorUserSettings.SetUserSettingsResponse.getDefaultInstance()) {
          result.setUserSettingsResponse_ =
            GDISwingSensorUserSettings.SetUserSettingsResponse.newBuilder(result.setUserSettingsResponse_)
              .mergeFrom(value).buildPartial();
        } else {
          result.setUserSettingsResponse_ = value;
        }
        result.hasSetUserSettingsResponse = true;
        return this;
      }
      
      // optional SwingSensorConnectedNotification swingSensorConnectedNotification = 14;
      public boolean hasSwingSensorConnectedNotification() {
        return result.hasSwingSensorConnectedNotification();
      }
      public SwingSensorConnectedNotification getSwingSensorConnectedNotification() {
        return result.getSwingSensorConnectedNotification();
      }
      /**
       * Marks field 14 present; because the type has no fields, this setter and the merge below
       * have the same visible effect.
       */
      public Builder setSwingSensorConnectedNotification(SwingSensorConnectedNotification value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSwingSensorConnectedNotification = true;
        result.swingSensorConnectedNotification_ = value;
        return this;
      }
      /**
       * Merging two field-less messages yields another empty one, so the outcome is simply that
       * field 14 becomes present.
       */
      public Builder mergeSwingSensorConnectedNotification(SwingSensorConnectedNotification value) {
        if (result.hasSwingSensorConnectedNotification() &&
            result.swingSensorConnectedNotification_ != SwingSensorConnectedNotification.getDefaultInstance()) {
          result.swingSensorConnectedNotification_ =
            SwingSensorConnectedNotification.newBuilder(result.swingSensorConnectedNotification_)
              .mergeFrom(value).buildPartial();
        } else {
          result.swingSensorConnectedNotification_ = value;
        }
        result.hasSwingSensorConnectedNotification = true;
        return this;
      }
      
      // optional SwingSensorDisconnectedNotification swingSensorDisconnectedNotification = 15;
      public boolean hasSwingSensorDisconnectedNotification() {
        return result.hasSwingSensorDisconnectedNotification();
      }
      public SwingSensorDisconnectedNotification getSwingSensorDisconnectedNotification() {
        return result.getSwingSensorDisconnectedNotification();
      }
      /**
       * Marks field 15 present; the value carries no data beyond that.
       */
      public Builder setSwingSensorDisconnectedNotification(SwingSensorDisconnectedNotification value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSwingSensorDisconnectedNotification = true;
        result.swingSensorDisconnectedNotification_ = value;
        return this;
      }
      /**
       * Like field 14, the only lasting effect is the has-flag.
       */
      public Builder mergeSwingSensorDisconnectedNotification(SwingSensorDisconnectedNotification value) {
        if (result.hasSwingSensorDisconnectedNotification() &&
            result.swingSensorDisconnectedNotification_ != SwingSensorDisconnectedNotification.getDefaultInstance()) {
          result.swingSensorDisconnectedNotification_ =
            SwingSensorDisconnectedNotification.newBuilder(result.swingSensorDisconnectedNotification_)
              .mergeFrom(value).buildPartial();
        } else {
          result.swingSensorDisconnectedNotification_ = value;
        }
        result.hasSwingSensorDisconnectedNotification = true;
        return this;
      }
      
      // optional SwingMetricsNotification swingMetricsNotification = 18;
      public boolean hasSwingMetricsNotification() {
        return result.hasSwingMetricsNotification();
      }
      public GDISwingSensorMetrics.SwingMetricsNotification getSwingMetricsNotification() {
        return result.getSwingMetricsNotification();
      }
      /**
       * Overwrites field 18; isInitialized will later check the stored value.
       */
      public Builder setSwingMetricsNotification(GDISwingSensorMetrics.SwingMetricsNotification value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSwingMetricsNotification = true;
        result.swingMetricsNotification_ = value;
        return this;
      }
      /**
       * Merges into field 18 by the same rule as field 1.
       */
      public Builder mergeSwingMetricsNotification(GDISwingSensorMetrics.SwingMetricsNotification value) {
        if (result.hasSwingMetricsNotification() &&
            result.swingMetricsNotification_ != GDISwingSensorMetrics.SwingMetricsNotification.getDefaultInstance()) {
          result.swingMetricsNotification_ =
            GDISwingSensorMetrics.SwingMetricsNotification.newBuilder(result.swingMetricsNotification_)
              .mergeFrom(value).buildPartial();
        } else {
          result.swingMetricsNotification_ = value;
        }
        result.hasSwingMetricsNotification = true;
        return this;
      }
      
      // optional ClubListChangedNotification clubListChangedNotification = 19;
      public boolean hasClubListChangedNotification() {
        return result.hasClubListChangedNotification();
      }
      public GDISwingSensorClubs.ClubListChangedNotification getClubListChangedNotification() {
        return result.getClubListChangedNotification();
      }
      /**
       * Overwrites field 19; null throws before any state changes.
       */
      public Builder setClubListChangedNotification(GDISwingSensorClubs.ClubListChangedNotification value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasClubListChangedNotification = true;
        result.clubListChangedNotification_ = value;
        return this;
      }
      /**
       * Merges into field 19 by the same rule as field 1, the last field in this envelope.
       */
      public Builder mergeClubListChangedNotification(GDISwingSensorClubs.ClubListChangedNotification value) {
        if (result.hasClubListChangedNotification() &&
            result.clubListChangedNotification_ != GDISwingSensorClubs.ClubListChangedNotification.getDefaultInstance()) {
          result.clubListChangedNotification_ =
            GDISwingSensorClubs.ClubListChangedNotification.newBuilder(result.clubListChangedNotification_)
              .mergeFrom(value).buildPartial();
        } else {
          result.clubListChangedNotification_ = value;
        }
        result.hasClubListChangedNotification = true;
        return this;
      }
    }
    
    static {
      // The noInit constructor leaves the slots null so that defaultInstance is assigned before
      // any slot is filled; getDefaultInstance thus returns non-null even while initFields is
      // still running.
      defaultInstance = new SwingSensorService(true);
      // Ensures the outer class is initialized before the sub-message default instances are read.
      GDISwingSensor.internalForceInit();
      // Fills the default instance's slots with each sub-type's default instance; its has-flags
      // stay false, so it encodes to zero bytes.
      defaultInstance.initFields();
    }
  }
  
  /**
   * A message with no fields: it encodes to zero bytes, every instance is complete, and parsing
   * consumes and drops every tag it meets.
   */
  public static final class SwingSensorDisconnectedNotification extends
      GeneratedMessageLite {
    // Use SwingSensorDisconnectedNotification.newBuilder() to construct.
    private SwingSensorDisconnectedNotification() {
      initFields();
    }
    /**
     * Used only by the static block; with no fields, it differs from the other constructor only in
     * skipping an empty initFields.
     */
    private SwingSensorDisconnectedNotification(boolean noInit) {}
    
    private static final SwingSensorDisconnectedNotification defaultInstance;
    public static SwingSensorDisconnectedNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public SwingSensorDisconnectedNotification getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * With no fields the computed size is always 0; the cache still follows the same -1 sentinel
     * rule as the envelope.
     */
    private int memoizedSerializedSize = -1;
    
    private void initFields() {
    }
    
    /**
     * Nothing is required, so builders of this type never throw from build for missing fields.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    /**
     * Writes nothing; the size call only primes the cache, keeping the same call order as the
     * other types.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
    }
    
    /**
     * Always ends at 0 after the first call, because there are no fields to add.
     */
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
    /**
     * Copying an empty prototype changes nothing, so this returns a fresh empty builder.
     */
    public static Builder newBuilder(SwingSensorDisconnectedNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Follows the same ownership rule as the envelope builder: the result is handed over once,
     * then the builder is spent.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SwingSensorDisconnectedNotification, Builder> {
      private SwingSensorDisconnectedNotification result;
      
      // Construct using ...SwingSensorDisconnectedNotification.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SwingSensorDisconnectedNotification();
        return builder;
      }
      
      /**
       * Replaces the spent or filled instance with a new one; throws if build already ran.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SwingSensorDisconnectedNotification();
        return this;
      }
      
      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public SwingSensorDisconnectedNotification getDefaultInstanceForType() {
        return SwingSensorDisconnectedNotification.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * The isInitialized check always passes for this type, so only use after build can make this
       * throw.
       */
      public SwingSensorDisconnectedNotification build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Hands over the instance and nulls the field, so a second build reports the
       * IllegalStateException.
       */
      public SwingSensorDisconnectedNotification buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        SwingSensorDisconnectedNotification returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Both branches return this unchanged, because there are no fields to copy.
       */
      public Builder mergeFrom(SwingSensorDisconnectedNotification other) {
        if (other == SwingSensorDisconnectedNotification.getDefaultInstance()) return this;
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Every non-zero tag goes to the default branch, so a body meant for a newer layout of
        // this message is skipped rather than rejected.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // A false return marks an end-group tag and stops parsing at this level.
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
      // Assigns the shared instance first and then runs initFields, the same order as the
      // envelope's static block.
      defaultInstance = new SwingSensorDisconnectedNotification(true);
      GDISwingSensor.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * Like the disconnected notification, this carries no fields; in the envelope only its presence
   * at field 14 signals the event.
   */
  public static final class SwingSensorConnectedNotification extends
      GeneratedMessageLite {
    // Use SwingSensorConnectedNotification.newBuilder() to construct.
    private SwingSensorConnectedNotification() {
      initFields();
    }
    /**
     * Skips initFields; only the static block calls it.
     */
    private SwingSensorConnectedNotification(boolean noInit) {}
    
    private static final SwingSensorConnectedNotification defaultInstance;
    public static SwingSensorConnectedNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public SwingSensorConnectedNotification getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Stays -1 until the first size query, then becomes 0 for good.
     */
    private int memoizedSerializedSize = -1;
    
    private void initFields() {
    }
    
    /**
     * With no required fields, every instance reports complete, including a builder's result.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    /**
     * Emits no bytes; the preceding size call only fills the cache.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
    }
    
    /**
     * The sum over zero fields is 0, so an envelope holding this message spends two bytes on it:
     * tag 114 and length 0.
     */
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
    /**
     * Merging from any instance of this type adds nothing, so the prototype's identity does not
     * matter.
     */
    public static Builder newBuilder(SwingSensorConnectedNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Owns one instance until build or buildPartial gives it away; afterwards clear and build
     * throw IllegalStateException.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SwingSensorConnectedNotification, Builder> {
      private SwingSensorConnectedNotification result;
      
      // Construct using ...SwingSensorConnectedNotification.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SwingSensorConnectedNotification();
        return builder;
      }
      
      /**
       * Throws if the result was already handed over; otherwise starts over with a new empty
       * instance.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new SwingSensorConnectedNotification();
        return this;
      }
      
      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public SwingSensorConnectedNotification getDefaultInstanceForType() {
        return SwingSensorConnectedNotification.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Only a spent builder can make this throw, because isInitialized is always true for this
       * type.
       */
      public SwingSensorConnectedNotification build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * After the handover, result is null and any further call on this builder fails.
       */
      public SwingSensorConnectedNotification buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        SwingSensorConnectedNotification returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * No fields exist to copy, so both paths return this.
       */
      public Builder mergeFrom(SwingSensorConnectedNotification other) {
        if (other == SwingSensorConnectedNotification.getDefaultInstance()) return this;
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Reads until tag 0 or an end-group tag; each field it meets is consumed and dropped,
        // because the type declares none.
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
      // The same order as the other static blocks: assign, initialize the outer class, then run
      // initFields.
      defaultInstance = new SwingSensorConnectedNotification(true);
      GDISwingSensor.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * A notification with two required uint32 fields, id (field 1) and size (field 2). It is
   * complete only when both are set, and build() throws otherwise. Inside the envelope it travels
   * as field 1.
   */
  public static final class NewSwingNotification extends
      GeneratedMessageLite {
    // Use NewSwingNotification.newBuilder() to construct.
    private NewSwingNotification() {
      initFields();
    }
    /**
     * Reserved for the static block, which builds the default instance with both has-flags false.
     */
    private NewSwingNotification(boolean noInit) {}
    
    private static final NewSwingNotification defaultInstance;
    public static NewSwingNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public NewSwingNotification getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Caches the sum computed in getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    
    // required uint32 id = 1;
    private boolean hasId;
    /**
     * Java int holds the uint32: values from 2^31 to 2^32-1 show up as negative numbers, and the
     * wire codec treats them as unsigned.
     */
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }
    
    // required uint32 size = 2;
    private boolean hasSize;
    /**
     * Unrelated to the serialized byte count; it is a plain required field with the same
     * unsigned-in-int rule as id.
     */
    private int size_ = 0;
    public boolean hasSize() { return hasSize; }
    public int getSize() { return size_; }
    
    /**
     * Empty because both fields are primitives with field initializers; there are no sub-message
     * slots to fill.
     */
    private void initFields() {
    }
    /**
     * Reads the flags directly; a field set to 0 still counts as present, because presence comes
     * from the flag, not the value.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      if (!hasSize) return false;
      return true;
    }
    
    /**
     * Writes id then size, each as a varint under tags 8 and 16; a missing required field is
     * simply left out here, since only build enforces completeness.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasId()) {
        // writeUInt32 encodes the int as an unsigned 32-bit varint, so -1 becomes the five-byte
        // encoding of 2^32-1.
        output.writeUInt32(1, getId());
      }
      if (hasSize()) {
        output.writeUInt32(2, getSize());
      }
    }
    
    /**
     * Worked case: id 5 and size 300 give 1 (tag 8) + 1 (value 5) + 1 (tag 16) + 2 (300 needs two
     * varint bytes) = 5 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      if (hasSize()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, getSize());
      }
      // Cached here, so a later change to id or size on the same instance is not reflected in this
      // value.
      memoizedSerializedSize = size;
      return size;
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Copies both scalars from the prototype when they are present; absent ones stay unset.
     */
    public static Builder newBuilder(NewSwingNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    /**
     * Holds one NewSwingNotification until build or buildPartial hands it over; after that the
     * setters dereference a null result.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          NewSwingNotification, Builder> {
      private NewSwingNotification result;
      
      // Construct using ...NewSwingNotification.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new NewSwingNotification();
        return builder;
      }
      
      /**
       * Starts over with both fields unset; throws if the instance was already handed over.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new NewSwingNotification();
        return this;
      }
      
      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public NewSwingNotification getDefaultInstanceForType() {
        return NewSwingNotification.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Throws the uninitialized-message exception unless both id and size were set; buildPartial
       * skips that check.
       */
      public NewSwingNotification build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Returns the instance as it is, even with required fields missing.
       */
      public NewSwingNotification buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        NewSwingNotification returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Copies each present scalar, overwriting the builder's value; for scalars, merging means
       * the last writer wins.
       */
      public Builder mergeFrom(NewSwingNotification other) {
        if (other == NewSwingNotification.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasSize()) {
          setSize(other.getSize());
        }
        return this;
      }
      
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Dispatches on tag until 0 or an end-group tag; repeated occurrences of a field keep the
        // last value read.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // A tag other than 8 or 16 is consumed here, for example a field this layout does
              // not define.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint): 1*8+0.
            case 8: {
              // readUInt32 returns the 32-bit value in an int, so large values arrive negative,
              // the same as setId accepts.
              setId(input.readUInt32());
              break;
            }
            // Tag 16 is field 2 with wire type 0: 2*8+0.
            case 16: {
              setSize(input.readUInt32());
              break;
            }
          }
        }
      }
      
      // required uint32 id = 1;
      public Builder setId(int value) {
        // No range check: any int is accepted, and the flag is set even for 0 so the field still
        // counts as present.
        result.hasId = true;
        result.id_ = value;
        return this;
      }
      
      // required uint32 size = 2;
      public Builder setSize(int value) {
        // Same as setId: any int is accepted, and setting the flag makes the message complete once
        // id is set too.
        result.hasSize = true;
        result.size_ = value;
        return this;
      }
    }
    
    static {
      // Assigned before initFields runs, as in the other static blocks; the default instance has
      // neither field set, so it is incomplete and encodes to zero bytes.
      defaultInstance = new NewSwingNotification(true);
      GDISwingSensor.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
}
