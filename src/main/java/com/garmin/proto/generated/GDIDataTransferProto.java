/*
 * Declares protocol buffer lite message types for a transfer exchange: a DataTransferService
 * envelope with seven optional sub-message slots, and request, response and notification messages
 * that carry an id, offsets, byte payloads and status enums. Each message class keeps one value
 * and one has-flag per field, computes and caches its encoded size, and writes the present fields
 * in ascending field-number order. Each nested Builder owns one mutable instance in result, fills
 * it through setters, merges or a tag-driven parse loop, and hands it out once through build or
 * buildPartial. Static blocks create the per-type default instances that getters, merges and
 * identity checks depend on.
 */
package com.garmin.proto.generated;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Outer holder whose nested static classes are the message types. Its only own member is
 * internalForceInit. Nothing here is instantiated.
 */
public final class GDIDataTransferProto {
  /**
   * Has an empty body. Each nested class's static block calls it, so this outer class is loaded
   * and initialized before a nested default instance is finished.
   */
  public static void internalForceInit() {}
  /**
   * Envelope message with seven optional fields, numbered 1 to 7, each holding one of the other
   * message types in this holder. Nothing here limits how many slots are filled at once. writeTo
   * emits every present slot in order 1 to 7, and the parser accepts any mix of them.
   */
  public static final class DataTransferService extends
      GeneratedMessageLite {
    // Use DataTransferService.newBuilder() to construct.
    private DataTransferService() {
      initFields();
    }
    private DataTransferService(boolean noInit) {}

    /**
     * Shared empty envelope, built without field initialization and then filled by initFields in
     * the static block. All its has-flags stay false. mergeFrom compares against it by reference
     * to skip work.
     */
    private static final DataTransferService defaultInstance;
    public static DataTransferService getDefaultInstance() {
      return defaultInstance;
    }
    
    public DataTransferService getDefaultInstanceForType() {
      return defaultInstance;
    }

    // optional DataDownloadRequest data_download_request = 1;
    private boolean hasDataDownloadRequest;
    /**
     * Presence is kept in the separate boolean above, not in this reference. After initFields the
     * reference is never null, so a null check cannot tell whether the field was set.
     */
    private com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest dataDownloadRequest_;
    public boolean hasDataDownloadRequest() { return hasDataDownloadRequest; }
    /**
     * Returns the DataDownloadRequest default instance when the field was never set, not null.
     * Callers must consult hasDataDownloadRequest to tell an absent slot from one holding an empty
     * message.
     */
    public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest getDataDownloadRequest() {
      return dataDownloadRequest_;
    }

    // optional DataDownloadResponse data_download_response = 2;
    private boolean hasDataDownloadResponse;
    private com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse dataDownloadResponse_;
    public boolean hasDataDownloadResponse() { return hasDataDownloadResponse; }
    public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse getDataDownloadResponse() {
      return dataDownloadResponse_;
    }

    // optional InitiateDataUploadRequest initiate_data_upload_request = 3;
    private boolean hasInitiateDataUploadRequest;
    private com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest initiateDataUploadRequest_;
    public boolean hasInitiateDataUploadRequest() { return hasInitiateDataUploadRequest; }
    public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest getInitiateDataUploadRequest() {
      return initiateDataUploadRequest_;
    }

    // optional InitiateDataUploadResponse initiate_data_upload_response = 4;
    private boolean hasInitiateDataUploadResponse;
    private com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse initiateDataUploadResponse_;
    public boolean hasInitiateDataUploadResponse() { return hasInitiateDataUploadResponse; }
    public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse getInitiateDataUploadResponse() {
      return initiateDataUploadResponse_;
    }

    // optional DataUploadRequest data_upload_request = 5;
    private boolean hasDataUploadRequest;
    private com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest dataUploadRequest_;
    public boolean hasDataUploadRequest() { return hasDataUploadRequest; }
    public com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest getDataUploadRequest() {
      return dataUploadRequest_;
    }

    // optional DataUploadResponse data_upload_response = 6;
    private boolean hasDataUploadResponse;
    private com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse dataUploadResponse_;
    public boolean hasDataUploadResponse() { return hasDataUploadResponse; }
    public com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse getDataUploadResponse() {
      return dataUploadResponse_;
    }

    // optional DataUploadCanceledNotification data_upload_canceled_notification = 7;
    private boolean hasDataUploadCanceledNotification;
    private com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification dataUploadCanceledNotification_;
    public boolean hasDataUploadCanceledNotification() { return hasDataUploadCanceledNotification; }
    public com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification getDataUploadCanceledNotification() {
      return dataUploadCanceledNotification_;
    }

    /**
     * Points each of the seven message slots at its type's default instance. The regular
     * constructor runs this for every new envelope, and the static block runs it once for the
     * default instance, so getters on unset slots return defaults rather than null.
     */
    private void initFields() {
      dataDownloadRequest_ = com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest.getDefaultInstance();
      dataDownloadResponse_ = com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.getDefaultInstance();
      initiateDataUploadRequest_ = com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest.getDefaultInstance();
      initiateDataUploadResponse_ = com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.getDefaultInstance();
      dataUploadRequest_ = com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest.getDefaultInstance();
      dataUploadResponse_ = com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.getDefaultInstance();
      dataUploadCanceledNotification_ = com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification.getDefaultInstance();
    }
    /**
     * All seven fields are optional, so an absent slot never fails the check. A present slot fails
     * it when its own required fields are missing. For example, an envelope holding a
     * DataUploadRequest whose payload was never set returns false here, and Builder.build then
     * throws.
     */
    public final boolean isInitialized() {
      if (hasDataDownloadRequest()) {
        if (!getDataDownloadRequest().isInitialized()) return false;
      }
      if (hasDataDownloadResponse()) {
        if (!getDataDownloadResponse().isInitialized()) return false;
      }
      if (hasInitiateDataUploadRequest()) {
        if (!getInitiateDataUploadRequest().isInitialized()) return false;
      }
      if (hasInitiateDataUploadResponse()) {
        if (!getInitiateDataUploadResponse().isInitialized()) return false;
      }
      if (hasDataUploadRequest()) {
        if (!getDataUploadRequest().isInitialized()) return false;
      }
      if (hasDataUploadResponse()) {
        if (!getDataUploadResponse().isInitialized()) return false;
      }
      if (hasDataUploadCanceledNotification()) {
        if (!getDataUploadCanceledNotification().isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches this envelope's size, and each present sub-message's size with it,
      // before anything is written. writeMessage must emit each sub-message's length before its
      // bytes, and it reads those sizes.
      getSerializedSize();
      if (hasDataDownloadRequest()) {
        // Writes tag 10 (field 1, length-delimited), then the sub-message length as a varint, then
        // its bytes. The remaining six branches do the same for fields 2 to 7 with tags 18 through
        // 58.
        output.writeMessage(1, getDataDownloadRequest());
      }
      if (hasDataDownloadResponse()) {
        output.writeMessage(2, getDataDownloadResponse());
      }
      if (hasInitiateDataUploadRequest()) {
        output.writeMessage(3, getInitiateDataUploadRequest());
      }
      if (hasInitiateDataUploadResponse()) {
        output.writeMessage(4, getInitiateDataUploadResponse());
      }
      if (hasDataUploadRequest()) {
        output.writeMessage(5, getDataUploadRequest());
      }
      if (hasDataUploadResponse()) {
        output.writeMessage(6, getDataUploadResponse());
      }
      if (hasDataUploadCanceledNotification()) {
        output.writeMessage(7, getDataUploadCanceledNotification());
      }
    }
    
    /**
     * Returns the exact number of bytes writeTo will produce. The total is computed once and
     * cached in memoizedSerializedSize. Builder.buildPartial detaches the instance from its
     * builder, so the cached value cannot go stale through that builder.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 is the "not yet computed" mark. A cached 0 is a real answer for an envelope with no
      // slots set, so it is returned as is.
      if (size != -1) return size;
    
      size = 0;
      if (hasDataDownloadRequest()) {
        // computeMessageSize adds the tag byte and the length varint to the sub-message size. For
        // a DataDownloadRequest with id 5 and offset 0, whose size is 4, this adds 1 + 1 + 4 = 6.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getDataDownloadRequest());
      }
      if (hasDataDownloadResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getDataDownloadResponse());
      }
      if (hasInitiateDataUploadRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getInitiateDataUploadRequest());
      }
      if (hasInitiateDataUploadResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getInitiateDataUploadResponse());
      }
      if (hasDataUploadRequest()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getDataUploadRequest());
      }
      if (hasDataUploadResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getDataUploadResponse());
      }
      if (hasDataUploadCanceledNotification()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getDataUploadCanceledNotification());
      }
      // Caching happens only after every present field has been summed, so an exception from a
      // sub-message leaves the mark at -1.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each newBuilder call starts from a fresh empty instance, so builders never share state.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies this message's present fields into a new builder. Sub-message references are shared
     * rather than deep-copied, because mergeX adopts the incoming value when the builder slot is
     * empty.
     */
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.DataTransferService prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Starts at -1 so the first getSerializedSize call computes the size. Only getSerializedSize
     * writes it.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Single-use builder. Setters write straight into the private fields of result, which nested
     * classes may do in Java. buildPartial then gives that same object away and clears result.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.DataTransferService, Builder> {
      /**
       * The instance under construction. It becomes null after build or buildPartial, and every
       * later call that reads it fails.
       */
      private com.garmin.proto.generated.GDIDataTransferProto.DataTransferService result;

      private Builder() {}

      /**
       * The only place a builder gets its first result. The private constructor leaves result
       * null.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.DataTransferService();
        return builder;
      }
      
      /**
       * Refuses to run after the builder has handed out its result, so a built message cannot be
       * reached and reset through this builder.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // Replaces the instance rather than resetting its fields, so nothing already built from
        // this builder changes.
        result = new DataTransferService();
        return this;
      }

      @Override
      public Builder clone() {
        // Builds a second builder from the current fields. Sub-messages are shared by reference;
        // scalar values are copied.
        return create().mergeFrom(result);
      }
      
      public DataTransferService getDefaultInstanceForType() {
        return DataTransferService.getDefaultInstance();
      }
      
      /**
       * Delegates to the message's check, so the answer covers nested sub-messages present in the
       * envelope.
       */
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * When result is null the check is skipped, so a second build reaches buildPartial and gets
       * its "already been called" IllegalStateException instead of an uninitialized-message error.
       */
      public DataTransferService build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Hands out the instance without checking required fields. The parse loop uses this for
       * nested messages, and missing fields surface later through the outer isInitialized.
       */
      public com.garmin.proto.generated.GDIDataTransferProto.DataTransferService buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.DataTransferService returnMe = result;
        // Clearing result keeps the returned message from being changed through this builder
        // afterward. Its cached serialized size stays valid for the same reason.
        result = null;
        return returnMe;
      }

      /**
       * Field-by-field merge. Slots present in other are merged into this builder's slots, and
       * slots absent in other leave this builder untouched.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.DataTransferService other) {
        // The check is by reference, so only the shared default instance is skipped early. A
        // separately built empty envelope still runs through all seven checks, which all fail and
        // change nothing.
        if (other == com.garmin.proto.generated.GDIDataTransferProto.DataTransferService.getDefaultInstance()) return this;
        if (other.hasDataDownloadRequest()) {
          mergeDataDownloadRequest(other.getDataDownloadRequest());
        }
        if (other.hasDataDownloadResponse()) {
          mergeDataDownloadResponse(other.getDataDownloadResponse());
        }
        if (other.hasInitiateDataUploadRequest()) {
          mergeInitiateDataUploadRequest(other.getInitiateDataUploadRequest());
        }
        if (other.hasInitiateDataUploadResponse()) {
          mergeInitiateDataUploadResponse(other.getInitiateDataUploadResponse());
        }
        if (other.hasDataUploadRequest()) {
          mergeDataUploadRequest(other.getDataUploadRequest());
        }
        if (other.hasDataUploadResponse()) {
          mergeDataUploadResponse(other.getDataUploadResponse());
        }
        if (other.hasDataUploadCanceledNotification()) {
          mergeDataUploadCanceledNotification(other.getDataUploadCanceledNotification());
        }
        return this;
      }

      /**
       * Reads fields until the input ends or an end-group tag is met, dispatching on the full tag
       * value, which is the field number shifted left by 3 and ORed with the wire type.
       */
      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          // CodedInputStream returns 0 when no more bytes remain, which the first case treats as
          // the normal end of the message.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              // Skips a field whose tag matches no case. It returns false on an end-group tag,
              // which also ends this message; the skipped data is not kept.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
            case 10: {
              com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest.newBuilder();
              // When the field was already seen, the new bytes are merged onto the existing
              // sub-message. A field repeated in the input therefore combines rather than
              // replaces, as protocol buffer parsing requires for message fields.
              if (hasDataDownloadRequest()) {
                subBuilder.mergeFrom(getDataDownloadRequest());
              }
              // Reads the length prefix, then parses exactly that many bytes into subBuilder.
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial is used so a sub-message missing required fields does not abort the
              // parse. The outer isInitialized still catches it before build succeeds.
              setDataDownloadRequest(subBuilder.buildPartial());
              break;
            }
            // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. Tags 26, 34, 42, 50 and 58
            // below follow the same rule for fields 3 to 7.
            case 18: {
              com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.newBuilder();
              if (hasDataDownloadResponse()) {
                subBuilder.mergeFrom(getDataDownloadResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDataDownloadResponse(subBuilder.buildPartial());
              break;
            }
            case 26: {
              com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest.newBuilder();
              if (hasInitiateDataUploadRequest()) {
                subBuilder.mergeFrom(getInitiateDataUploadRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setInitiateDataUploadRequest(subBuilder.buildPartial());
              break;
            }
            case 34: {
              com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.newBuilder();
              if (hasInitiateDataUploadResponse()) {
                subBuilder.mergeFrom(getInitiateDataUploadResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setInitiateDataUploadResponse(subBuilder.buildPartial());
              break;
            }
            case 42: {
              com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest.newBuilder();
              if (hasDataUploadRequest()) {
                subBuilder.mergeFrom(getDataUploadRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDataUploadRequest(subBuilder.buildPartial());
              break;
            }
            case 50: {
              com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.newBuilder();
              if (hasDataUploadResponse()) {
                subBuilder.mergeFrom(getDataUploadResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDataUploadResponse(subBuilder.buildPartial());
              break;
            }
            // 58 = (7 << 3) | 2, the highest tag this loop recognizes. A higher field number
            // reaches the default branch and is skipped.
            case 58: {
              com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification.Builder subBuilder = com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification.newBuilder();
              if (hasDataUploadCanceledNotification()) {
                subBuilder.mergeFrom(getDataUploadCanceledNotification());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDataUploadCanceledNotification(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      // optional DataDownloadRequest data_download_request = 1;
      public boolean hasDataDownloadRequest() {
        return result.hasDataDownloadRequest();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest getDataDownloadRequest() {
        return result.getDataDownloadRequest();
      }
      /**
       * Replaces the whole slot with value, with no merge. Null is rejected before any state
       * changes, so a failed call leaves the builder as it was.
       */
      public Builder setDataDownloadRequest(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDataDownloadRequest = true;
        result.dataDownloadRequest_ = value;
        return this;
      }
      /**
       * Unlike the setter, this combines value with what is already in the slot. It accepts value
       * as given, with no null check.
       */
      public Builder mergeDataDownloadRequest(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest value) {
        // Merging happens only when the slot is set and holds something other than the shared
        // default. Otherwise there is nothing to merge onto, and value is adopted directly.
        if (result.hasDataDownloadRequest() &&
            result.dataDownloadRequest_ != com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest.getDefaultInstance()) {
          // Builds a merged copy. For example, a slot holding id 3 and offset 0 merged with a
          // value holding only offset 512 yields id 3 and offset 512. The old sub-message object
          // itself is not changed.
          result.dataDownloadRequest_ =
            com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest.newBuilder(result.dataDownloadRequest_).mergeFrom(value).buildPartial();
        } else {
          // Takes the caller's instance by reference. Later merges replace it with a new object
          // rather than changing it.
          result.dataDownloadRequest_ = value;
        }
        // The flag is set even when value is the default instance, so merging an empty
        // DataDownloadRequest still makes the slot present and adds 2 bytes, tag and zero length,
        // to the output.
        result.hasDataDownloadRequest = true;
        return this;
      }

      // optional DataDownloadResponse data_download_response = 2;
      public boolean hasDataDownloadResponse() {
        return result.hasDataDownloadResponse();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse getDataDownloadResponse() {
        return result.getDataDownloadResponse();
      }
      /**
       * Same contract as the other setters: null throws NullPointerException and the previous slot
       * content is discarded.
       */
      public Builder setDataDownloadResponse(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDataDownloadResponse = true;
        result.dataDownloadResponse_ = value;
        return this;
      }
      /**
       * Merges field by field into an existing non-default response. A payload or status present
       * in value overwrites the one held.
       */
      public Builder mergeDataDownloadResponse(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse value) {
        if (result.hasDataDownloadResponse() &&
            result.dataDownloadResponse_ != com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.getDefaultInstance()) {
          result.dataDownloadResponse_ =
            com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.newBuilder(result.dataDownloadResponse_).mergeFrom(value).buildPartial();
        } else {
          result.dataDownloadResponse_ = value;
        }
        result.hasDataDownloadResponse = true;
        return this;
      }

      // optional InitiateDataUploadRequest initiate_data_upload_request = 3;
      public boolean hasInitiateDataUploadRequest() {
        return result.hasInitiateDataUploadRequest();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest getInitiateDataUploadRequest() {
        return result.getInitiateDataUploadRequest();
      }
      /**
       * Replaces the InitiateDataUploadRequest slot and marks it present.
       */
      public Builder setInitiateDataUploadRequest(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasInitiateDataUploadRequest = true;
        result.initiateDataUploadRequest_ = value;
        return this;
      }
      /**
       * Combines with an existing non-default slot through a temporary builder. An unset or
       * default slot simply takes value.
       */
      public Builder mergeInitiateDataUploadRequest(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest value) {
        if (result.hasInitiateDataUploadRequest() &&
            result.initiateDataUploadRequest_ != com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest.getDefaultInstance()) {
          result.initiateDataUploadRequest_ =
            com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest.newBuilder(result.initiateDataUploadRequest_).mergeFrom(value).buildPartial();
        } else {
          result.initiateDataUploadRequest_ = value;
        }
        result.hasInitiateDataUploadRequest = true;
        return this;
      }

      // optional InitiateDataUploadResponse initiate_data_upload_response = 4;
      public boolean hasInitiateDataUploadResponse() {
        return result.hasInitiateDataUploadResponse();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse getInitiateDataUploadResponse() {
        return result.getInitiateDataUploadResponse();
      }
      /**
       * Replaces slot 4 wholesale and marks it present. The value's required fields are not
       * checked here.
       */
      public Builder setInitiateDataUploadResponse(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasInitiateDataUploadResponse = true;
        result.initiateDataUploadResponse_ = value;
        return this;
      }
      /**
       * Merge for slot 4. Since both fields of InitiateDataUploadResponse are scalars, a merge
       * amounts to overwriting whichever fields value has set.
       */
      public Builder mergeInitiateDataUploadResponse(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse value) {
        if (result.hasInitiateDataUploadResponse() &&
            result.initiateDataUploadResponse_ != com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.getDefaultInstance()) {
          result.initiateDataUploadResponse_ =
            com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.newBuilder(result.initiateDataUploadResponse_).mergeFrom(value).buildPartial();
        } else {
          result.initiateDataUploadResponse_ = value;
        }
        result.hasInitiateDataUploadResponse = true;
        return this;
      }

      // optional DataUploadRequest data_upload_request = 5;
      public boolean hasDataUploadRequest() {
        return result.hasDataUploadRequest();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest getDataUploadRequest() {
        return result.getDataUploadRequest();
      }
      /**
       * Replaces slot 5. The payload ByteString inside value is kept by reference.
       */
      public Builder setDataUploadRequest(com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDataUploadRequest = true;
        result.dataUploadRequest_ = value;
        return this;
      }
      /**
       * A merged DataUploadRequest takes value's payload whole when value has one. Bytes are never
       * concatenated.
       */
      public Builder mergeDataUploadRequest(com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest value) {
        if (result.hasDataUploadRequest() &&
            result.dataUploadRequest_ != com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest.getDefaultInstance()) {
          result.dataUploadRequest_ =
            com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest.newBuilder(result.dataUploadRequest_).mergeFrom(value).buildPartial();
        } else {
          result.dataUploadRequest_ = value;
        }
        result.hasDataUploadRequest = true;
        return this;
      }

      // optional DataUploadResponse data_upload_response = 6;
      public boolean hasDataUploadResponse() {
        return result.hasDataUploadResponse();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse getDataUploadResponse() {
        return result.getDataUploadResponse();
      }
      /**
       * Replaces slot 6 and marks it present. Null throws before anything changes.
       */
      public Builder setDataUploadResponse(com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDataUploadResponse = true;
        result.dataUploadResponse_ = value;
        return this;
      }
      /**
       * Merge for slot 6. Value's id and status overwrite the held ones only where value has them
       * set.
       */
      public Builder mergeDataUploadResponse(com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse value) {
        if (result.hasDataUploadResponse() &&
            result.dataUploadResponse_ != com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.getDefaultInstance()) {
          result.dataUploadResponse_ =
            com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.newBuilder(result.dataUploadResponse_).mergeFrom(value).buildPartial();
        } else {
          result.dataUploadResponse_ = value;
        }
        result.hasDataUploadResponse = true;
        return this;
      }

      // optional DataUploadCanceledNotification data_upload_canceled_notification = 7;
      public boolean hasDataUploadCanceledNotification() {
        return result.hasDataUploadCanceledNotification();
      }
      public com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification getDataUploadCanceledNotification() {
        return result.getDataUploadCanceledNotification();
      }
      /**
       * Replaces slot 7, the last field, and marks it present.
       */
      public Builder setDataUploadCanceledNotification(com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDataUploadCanceledNotification = true;
        result.dataUploadCanceledNotification_ = value;
        return this;
      }
      /**
       * Merge for slot 7. With only an id field, this keeps the old id unless value has one set.
       */
      public Builder mergeDataUploadCanceledNotification(com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification value) {
        if (result.hasDataUploadCanceledNotification() &&
            result.dataUploadCanceledNotification_ != com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification.getDefaultInstance()) {
          result.dataUploadCanceledNotification_ =
            com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification.newBuilder(result.dataUploadCanceledNotification_).mergeFrom(value).buildPartial();
        } else {
          result.dataUploadCanceledNotification_ = value;
        }
        result.hasDataUploadCanceledNotification = true;
        return this;
      }
    }

    static {
      // Uses the constructor that skips initFields, so the seven slots are null at this point.
      defaultInstance = new DataTransferService(true);
      // Ensures the outer class is initialized before the default instance is completed.
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      // Fills the slots with each sub-type's default instance. This initializes those nested
      // classes, so getters on the shared default return empty messages rather than null.
      defaultInstance.initFields();
    }
  }

  /**
   * Message with a required id and offset and an optional max_chunk_size that reads as 4096 when
   * unset.
   */
  public static final class DataDownloadRequest extends
      GeneratedMessageLite {
    // Use DataDownloadRequest.newBuilder() to construct.
    private DataDownloadRequest() {
      initFields();
    }
    private DataDownloadRequest(boolean noInit) {}

    private static final DataDownloadRequest defaultInstance;
    public static DataDownloadRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public DataDownloadRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    // required uint32 id = 1;
    private boolean hasId;
    /**
     * Holds a uint32 in a signed int. Values above 2147483647 read back as negative; for example,
     * wire value 4294967295 appears as -1.
     */
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    // required uint32 offset = 2;
    private boolean hasOffset;
    private int offset_ = 0;
    public boolean hasOffset() { return hasOffset; }
    public int getOffset() { return offset_; }

    // optional uint32 max_chunk_size = 3 [default = 4096];
    private boolean hasMaxChunkSize;
    /**
     * The field initializer supplies the default 4096. getMaxChunkSize returns 4096 while
     * hasMaxChunkSize is false, and nothing is written for the field.
     */
    private int maxChunkSize_ = 4096;
    public boolean hasMaxChunkSize() { return hasMaxChunkSize; }
    public int getMaxChunkSize() { return maxChunkSize_; }

    /**
     * Empty because every field here has an initializer, and no field is a message that would need
     * a default instance.
     */
    private void initFields() {
    }
    /**
     * Only id and offset are required. A request lacking max_chunk_size still passes, and the
     * reader sees 4096.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      if (!hasOffset) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the size cache before writing, the same order every message here uses.
      getSerializedSize();
      if (hasId()) {
        // Writes tag 8 then the varint. A set id of 0 is still written, because presence comes
        // from the flag and not from the value.
        output.writeUInt32(1, getId());
      }
      if (hasOffset()) {
        output.writeUInt32(2, getOffset());
      }
      // An explicitly set 4096 is written even though it equals the default, since only the flag
      // is consulted.
      if (hasMaxChunkSize()) {
        output.writeUInt32(3, getMaxChunkSize());
      }
    }
    
    /**
     * For id 5 and offset 0, each field costs a 1-byte tag plus a 1-byte varint, so the size is 4.
     * Adding max_chunk_size 4096 adds 1 + 2 bytes, giving 7.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        // computeUInt32Size treats the int as unsigned, so a negative id costs 5 varint bytes, 1
        // tag plus 5 in all.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      if (hasOffset()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, getOffset());
      }
      if (hasMaxChunkSize()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, getMaxChunkSize());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Starts an empty request whose required fields must be set before build.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest, Builder> {
      /**
       * Owned mutable instance, detached by buildPartial.
       */
      private com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest();
        return builder;
      }
      
      /**
       * Swaps in a fresh instance, restoring max_chunk_size to its 4096 default and clearing every
       * flag.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DataDownloadRequest();
        return this;
      }

      @Override
      public Builder clone() {
        // Copies the three scalar fields and their flags into a new builder.
        return create().mergeFrom(result);
      }
      
      public DataDownloadRequest getDefaultInstanceForType() {
        return DataDownloadRequest.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Throws if id or offset is missing. buildPartial would return the instance without this
       * check.
       */
      public DataDownloadRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest buildPartial() {
        // Reached on a second build as well, since build skips its own check when result is null.
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Scalar merge: each field set in other overwrites the builder's. For example, a builder
       * with id 1 and offset 10 merged with other holding offset 20 ends with id 1 and offset 20.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest other) {
        if (other == com.garmin.proto.generated.GDIDataTransferProto.DataDownloadRequest.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasOffset()) {
          setOffset(other.getOffset());
        }
        if (other.hasMaxChunkSize()) {
          setMaxChunkSize(other.getMaxChunkSize());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Same loop shape as the envelope's. A scalar seen twice in the input keeps the last
        // value, because each case calls the setter.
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
            // Tag 8 = (1 << 3) | 0, field 1 as a varint.
            case 8: {
              setId(input.readUInt32());
              break;
            }
            // Tag 16 = (2 << 3) | 0, the offset varint.
            case 16: {
              setOffset(input.readUInt32());
              break;
            }
            // Tag 24 = (3 << 3) | 0, max_chunk_size. The same field encoded with any other wire
            // type falls to default and is skipped.
            case 24: {
              setMaxChunkSize(input.readUInt32());
              break;
            }
          }
        }
      }


      // required uint32 id = 1;
      public Builder setId(int value) {
        // Accepts any int without range checks. A negative value stands for a uint32 above
        // 2147483647.
        result.hasId = true;
        result.id_ = value;
        return this;
      }

      // required uint32 offset = 2;
      public Builder setOffset(int value) {
        result.hasOffset = true;
        result.offset_ = value;
        return this;
      }

      // optional uint32 max_chunk_size = 3 [default = 4096];
      public Builder setMaxChunkSize(int value) {
        // Marks the field present even for 4096, which changes the encoded output but not what
        // getMaxChunkSize returns.
        result.hasMaxChunkSize = true;
        result.maxChunkSize_ = value;
        return this;
      }
    }

    static {
      // Builds the shared empty request. Its initFields does nothing, so all values come from the
      // field initializers.
      defaultInstance = new DataDownloadRequest(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }

  /**
   * Response with a required status, id and offset and an optional byte payload.
   */
  public static final class DataDownloadResponse extends
      GeneratedMessageLite {
    // Use DataDownloadResponse.newBuilder() to construct.
    private DataDownloadResponse() {
      initFields();
    }
    private DataDownloadResponse(boolean noInit) {}

    private static final DataDownloadResponse defaultInstance;
    public static DataDownloadResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public DataDownloadResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Status codes for this response. getNumber returns the number used on the wire.
     */
    public enum Status implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN(0, 0),
      SUCCESS(1, 1),
      INVALID_ID(2, 2),
      INVALID_OFFSET(3, 3),
      ;
      
      /**
       * The number written by writeEnum and matched by valueOf. Here it equals the declaration
       * position for every constant.
       */
      public final int getNumber() { return value; }

      private final int index;
      private final int value;

      /**
       * Returns null for any number outside 0 to 3. The parse loop depends on that null to drop
       * unknown codes.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return SUCCESS;
          case 2: return INVALID_ID;
          case 3: return INVALID_OFFSET;
          default: return null;
        }
      }

      /**
       * Adapter from a wire number to a constant, delegating to valueOf and so returning null on
       * unknown numbers.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<Status>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };

      /**
       * Takes the declaration index and the wire number separately; in this enum they are equal
       * for each constant.
       */
      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    // required Status status = 1;
    private boolean hasStatus;
    /**
     * Null until initFields assigns UNKNOWN. The regular constructor and the static block both run
     * initFields, so getStatus never returns null on an instance built here.
     */
    private com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.Status status_;
    public boolean hasStatus() { return hasStatus; }
    public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.Status getStatus() { return status_; }

    // required uint32 id = 2;
    private boolean hasId;
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    // required uint32 offset = 3;
    private boolean hasOffset;
    private int offset_ = 0;
    public boolean hasOffset() { return hasOffset; }
    public int getOffset() { return offset_; }

    // optional bytes payload = 4;
    private boolean hasPayload;
    /**
     * Starts as the empty ByteString, which is also what getPayload returns when no payload was
     * set.
     */
    private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
    public boolean hasPayload() { return hasPayload; }
    public com.google.protobuf.ByteString getPayload() { return payload_; }

    private void initFields() {
      // The only field needing runtime setup, because the enum default is assigned here rather
      // than in a field initializer.
      status_ = com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.Status.UNKNOWN;
    }
    /**
     * Payload is the only optional field. A response with status, id and offset but no bytes
     * passes.
     */
    public final boolean isInitialized() {
      if (!hasStatus) return false;
      if (!hasId) return false;
      if (!hasOffset) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasStatus()) {
        // Writes the enum's number as a varint under tag 8. UNKNOWN, number 0, is written when its
        // flag is set.
        output.writeEnum(1, getStatus().getNumber());
      }
      if (hasId()) {
        output.writeUInt32(2, getId());
      }
      if (hasOffset()) {
        output.writeUInt32(3, getOffset());
      }
      if (hasPayload()) {
        output.writeBytes(4, getPayload());
      }
    }
    
    /**
     * For status SUCCESS, id 1, offset 0 and a 100-byte payload: 2 + 2 + 2 + (1 tag + 1 length +
     * 100) = 108. A 200-byte payload needs a 2-byte length, giving 209.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getStatus().getNumber());
      }
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, getId());
      }
      if (hasOffset()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, getOffset());
      }
      if (hasPayload()) {
        // computeBytesSize counts tag, length varint and data. An explicitly set empty payload
        // still costs 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getPayload());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Rebuilds from this response. The payload ByteString is shared by reference, not copied.
     */
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse, Builder> {
      /**
       * The response under construction; null once it has been handed out.
       */
      private com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse();
        return builder;
      }
      
      /**
       * Clearing resets status to UNKNOWN through the constructor's initFields, with every flag
       * cleared.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DataDownloadResponse();
        return this;
      }

      @Override
      public Builder clone() {
        // New builder with the same status, id, offset and payload reference.
        return create().mergeFrom(result);
      }
      
      public DataDownloadResponse getDefaultInstanceForType() {
        return DataDownloadResponse.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Rejects a response missing status, id or offset.
       */
      public DataDownloadResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Handed out as is. The payload ByteString is shared, not copied.
        com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Overwrites each of the four fields that other has set. A payload in other replaces, never
       * appends to, the held payload.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse other) {
        // Only the shared default instance short-circuits; an equal but distinct empty response
        // runs the four checks to no effect.
        if (other == com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasOffset()) {
          setOffset(other.getOffset());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Decodes status, id, offset and payload by tag. Unrecognized tags are skipped.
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
            // Tag 8 here is status, field 1 as a varint; id moves to tag 16 and offset to 24.
            case 8: {
              int rawValue = input.readEnum();
              // Maps the raw number to a constant. For example, raw 9 yields null.
              Status value = com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.Status.valueOf(rawValue);
              // An unknown code is dropped and not kept as an unknown field. If no known status
              // arrives in the same input, hasStatus stays false and build throws.
              if (value != null) {
                setStatus(value);
              }
              break;
            }
            case 16: {
              setId(input.readUInt32());
              break;
            }
            case 24: {
              setOffset(input.readUInt32());
              break;
            }
            // Tag 34 = (4 << 3) | 2, the length-delimited payload.
            case 34: {
              setPayload(input.readBytes());
              break;
            }
          }
        }
      }


      // required Status status = 1;
      public Builder setStatus(com.garmin.proto.generated.GDIDataTransferProto.DataDownloadResponse.Status value) {
        // Null is refused. UNKNOWN is the constant for an unspecified code.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }

      // required uint32 id = 2;
      public Builder setId(int value) {
        // Stores any int as the uint32 id; no range is enforced.
        result.hasId = true;
        result.id_ = value;
        return this;
      }

      // required uint32 offset = 3;
      public Builder setOffset(int value) {
        // Offset stored as given. The value 0 counts as set once this runs.
        result.hasOffset = true;
        result.offset_ = value;
        return this;
      }

      // optional bytes payload = 4;
      public Builder setPayload(com.google.protobuf.ByteString value) {
        // Rejects null before touching result. An empty ByteString is accepted and marks the
        // payload present.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasPayload = true;
        result.payload_ = value;
        return this;
      }
    }

    static {
      // Builds the shared empty response, then initFields gives it status UNKNOWN with hasStatus
      // false.
      defaultInstance = new DataDownloadResponse(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }

  /**
   * Message carrying a single required uint32 id.
   */
  public static final class InitiateDataUploadRequest extends
      GeneratedMessageLite {
    // Use InitiateDataUploadRequest.newBuilder() to construct.
    private InitiateDataUploadRequest() {
      initFields();
    }
    private InitiateDataUploadRequest(boolean noInit) {}

    private static final InitiateDataUploadRequest defaultInstance;
    public static InitiateDataUploadRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public InitiateDataUploadRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    // required uint32 id = 1;
    private boolean hasId;
    /**
     * Holds the uint32 in a signed int, read back as negative above 2147483647.
     */
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    /**
     * Empty because the only field is a primitive with an initializer.
     */
    private void initFields() {
    }
    /**
     * Passes once the id is set, whatever its value, including 0.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasId()) {
        output.writeUInt32(1, getId());
      }
    }
    
    /**
     * For id 300 the varint needs 2 bytes, so the size is 1 tag + 2 = 3. For id 5 it is 2. With no
     * id set it is 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * New builder over an empty instance; setId must be called before build succeeds.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest, Builder> {
      private com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest();
        return builder;
      }
      
      /**
       * Replaces the instance, dropping the id and its flag.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new InitiateDataUploadRequest();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public InitiateDataUploadRequest getDefaultInstanceForType() {
        return InitiateDataUploadRequest.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Throws an uninitialized-message exception if setId was never called.
       */
      public InitiateDataUploadRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Returns the instance even without an id, which then encodes to zero bytes.
       */
      public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Copies the id only when other has one set.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest other) {
        if (other == com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadRequest.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Accepts only tag 8; any other field is skipped.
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
            // Tag 8 = field 1 varint. If it appears twice, the second value wins.
            case 8: {
              setId(input.readUInt32());
              break;
            }
          }
        }
      }


      // required uint32 id = 1;
      public Builder setId(int value) {
        // Sets the flag and value together, so hasId is true from here on.
        result.hasId = true;
        result.id_ = value;
        return this;
      }
    }

    static {
      // Shared empty instance with hasId false and id 0.
      defaultInstance = new InitiateDataUploadRequest(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }

  /**
   * Response carrying a required id and a required status. Its field order is id 1, status 2,
   * unlike DataDownloadResponse.
   */
  public static final class InitiateDataUploadResponse extends
      GeneratedMessageLite {
    // Use InitiateDataUploadResponse.newBuilder() to construct.
    private InitiateDataUploadResponse() {
      initFields();
    }
    private InitiateDataUploadResponse(boolean noInit) {}

    private static final InitiateDataUploadResponse defaultInstance;
    public static InitiateDataUploadResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public InitiateDataUploadResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Three status codes, 0 to 2. Any other number parses to nothing.
     */
    public enum Status implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN(0, 0),
      OK(1, 1),
      INVALID_ID(2, 2),
      ;
      
      public final int getNumber() { return value; }

      private final int index;
      private final int value;

      /**
       * Returns null for numbers other than 0, 1 or 2.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return OK;
          case 2: return INVALID_ID;
          default: return null;
        }
      }

      /**
       * Number-to-constant adapter delegating to valueOf.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<Status>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };

      /**
       * Index and wire number are equal for each of the three constants.
       */
      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    // required uint32 id = 1;
    private boolean hasId;
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    // required Status status = 2;
    private boolean hasStatus;
    /**
     * Null until initFields assigns UNKNOWN.
     */
    private com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.Status status_;
    public boolean hasStatus() { return hasStatus; }
    public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.Status getStatus() { return status_; }

    /**
     * Gives status its UNKNOWN default. The has-flag stays false, so the default is not encoded.
     */
    private void initFields() {
      status_ = com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.Status.UNKNOWN;
    }
    /**
     * Both fields are required; either missing makes build throw.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      if (!hasStatus) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Writes id under tag 8, then status under tag 16, matching the declared field numbers.
      getSerializedSize();
      if (hasId()) {
        output.writeUInt32(1, getId());
      }
      if (hasStatus()) {
        output.writeEnum(2, getStatus().getNumber());
      }
    }
    
    /**
     * For id 7 and status OK the size is 2 + 2 = 4, since both the varint 7 and the enum number 1
     * fit in one byte.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, getStatus().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fresh builder; both id and status must be set before build.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse, Builder> {
      private com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse();
        return builder;
      }
      
      /**
       * Resets to a new instance with status UNKNOWN and both flags false.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new InitiateDataUploadResponse();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public InitiateDataUploadResponse getDefaultInstanceForType() {
        return InitiateDataUploadResponse.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Fails when either id or status was never set.
       */
      public InitiateDataUploadResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * No required-field check; the parse loop and clone rely on that.
       */
      public com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Overwrites id and status only where other has them set.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse other) {
        if (other == com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Parses tag 8 as id and tag 16 as status; everything else is skipped.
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
            // Tag 8 = (1 << 3) | 0, the id.
            case 8: {
              setId(input.readUInt32());
              break;
            }
            // Tag 16 = (2 << 3) | 0. Status is field 2 in this message.
            case 16: {
              int rawValue = input.readEnum();
              // Unknown numbers give null and are dropped, leaving any previously parsed status as
              // it was.
              Status value = com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.Status.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
          }
        }
      }


      // required uint32 id = 1;
      public Builder setId(int value) {
        // Stores the id and marks it present.
        result.hasId = true;
        result.id_ = value;
        return this;
      }

      // required Status status = 2;
      public Builder setStatus(com.garmin.proto.generated.GDIDataTransferProto.InitiateDataUploadResponse.Status value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
    }

    static {
      // Default instance with status UNKNOWN after initFields and both flags false.
      defaultInstance = new InitiateDataUploadResponse(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }

  /**
   * Message whose three fields, id, offset and payload, are all required.
   */
  public static final class DataUploadRequest extends
      GeneratedMessageLite {
    // Use DataUploadRequest.newBuilder() to construct.
    private DataUploadRequest() {
      initFields();
    }
    private DataUploadRequest(boolean noInit) {}

    private static final DataUploadRequest defaultInstance;
    public static DataUploadRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public DataUploadRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    // required uint32 id = 1;
    private boolean hasId;
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    // required uint32 offset = 2;
    private boolean hasOffset;
    /**
     * uint32 offset held in a signed int.
     */
    private int offset_ = 0;
    public boolean hasOffset() { return hasOffset; }
    public int getOffset() { return offset_; }

    // required bytes payload = 3;
    private boolean hasPayload;
    /**
     * EMPTY is only the unset reading. Because payload is required, isInitialized fails until
     * setPayload runs, even with an empty ByteString.
     */
    private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
    public boolean hasPayload() { return hasPayload; }
    public com.google.protobuf.ByteString getPayload() { return payload_; }

    /**
     * Nothing to set up; every field has an initializer.
     */
    private void initFields() {
    }
    /**
     * All three must be set. A request with id and offset but no payload fails here.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      if (!hasOffset) return false;
      if (!hasPayload) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches the size first, then writes id, offset, payload in field order.
      getSerializedSize();
      if (hasId()) {
        output.writeUInt32(1, getId());
      }
      if (hasOffset()) {
        output.writeUInt32(2, getOffset());
      }
      if (hasPayload()) {
        output.writeBytes(3, getPayload());
      }
    }
    
    /**
     * For id 1, offset 4096 and 1000 payload bytes: (1 + 1) + (1 + 2) + (1 + 2 + 1000) = 1008.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      if (hasOffset()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, getOffset());
      }
      if (hasPayload()) {
        // Tag 26 costs 1 byte. A 1000-byte payload needs a 2-byte length, because 1000 is above
        // 127.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getPayload());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Empty builder; id, offset and payload all have to be set before build.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest, Builder> {
      private com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest();
        return builder;
      }
      
      /**
       * Fresh instance: all flags false and the payload back to EMPTY.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DataUploadRequest();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public DataUploadRequest getDefaultInstanceForType() {
        return DataUploadRequest.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Throws if any of the three fields is missing.
       */
      public DataUploadRequest build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Returns the instance regardless of missing fields.
       */
      public com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Copies whichever of the three fields other has set. The payload reference is shared.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest other) {
        if (other == com.garmin.proto.generated.GDIDataTransferProto.DataUploadRequest.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasOffset()) {
          setOffset(other.getOffset());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads id, offset and payload by tag; other fields are skipped.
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
              setId(input.readUInt32());
              break;
            }
            // Tag 16 = (2 << 3) | 0, the offset.
            case 16: {
              setOffset(input.readUInt32());
              break;
            }
            // Tag 26 = (3 << 3) | 2, the payload. In DataDownloadResponse the payload is field 4
            // instead.
            case 26: {
              setPayload(input.readBytes());
              break;
            }
          }
        }
      }


      // required uint32 id = 1;
      public Builder setId(int value) {
        // Any int is stored as the uint32 id.
        result.hasId = true;
        result.id_ = value;
        return this;
      }

      // required uint32 offset = 2;
      public Builder setOffset(int value) {
        // Offset is stored without a check against any payload length.
        result.hasOffset = true;
        result.offset_ = value;
        return this;
      }

      // required bytes payload = 3;
      public Builder setPayload(com.google.protobuf.ByteString value) {
        // Null rejected; an empty ByteString is accepted and satisfies the required check.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasPayload = true;
        result.payload_ = value;
        return this;
      }
    }

    static {
      // Shared empty request; it fails isInitialized because all three flags are false.
      defaultInstance = new DataUploadRequest(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }

  /**
   * Response with a required id and a required six-valued status.
   */
  public static final class DataUploadResponse extends
      GeneratedMessageLite {
    // Use DataUploadResponse.newBuilder() to construct.
    private DataUploadResponse() {
      initFields();
    }
    private DataUploadResponse(boolean noInit) {}

    private static final DataUploadResponse defaultInstance;
    public static DataUploadResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public DataUploadResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Six status codes, 0 to 5. Only these numbers are kept when parsing.
     */
    public enum Status implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN(0, 0),
      SUCCESS(1, 1),
      INVALID_ID(2, 2),
      INVALID_OFFSET(3, 3),
      SIZE_MISMATCH(4, 4),
      ABORT(5, 5),
      ;
      
      public final int getNumber() { return value; }

      private final int index;
      private final int value;

      /**
       * Returns null for any number outside 0 to 5.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return SUCCESS;
          case 2: return INVALID_ID;
          case 3: return INVALID_OFFSET;
          case 4: return SIZE_MISMATCH;
          case 5: return ABORT;
          default: return null;
        }
      }

      /**
       * Delegates number lookup to valueOf.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<Status>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };

      /**
       * Index and wire number coincide for all six constants.
       */
      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    // required uint32 id = 1;
    private boolean hasId;
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    // required Status status = 2;
    private boolean hasStatus;
    /**
     * Null until initFields assigns UNKNOWN.
     */
    private com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.Status status_;
    public boolean hasStatus() { return hasStatus; }
    public com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.Status getStatus() { return status_; }

    /**
     * Assigns UNKNOWN so getStatus has a non-null value while unset.
     */
    private void initFields() {
      status_ = com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.Status.UNKNOWN;
    }
    /**
     * Both fields are required.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      if (!hasStatus) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the cache, then writes id then status.
      getSerializedSize();
      if (hasId()) {
        output.writeUInt32(1, getId());
      }
      if (hasStatus()) {
        output.writeEnum(2, getStatus().getNumber());
      }
    }
    
    /**
     * For id 300 and status ABORT: (1 + 2) + (1 + 1) = 5 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      if (hasStatus()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, getStatus().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * New builder over an instance with status UNKNOWN and no flags set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse, Builder> {
      private com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse();
        return builder;
      }
      
      /**
       * Discards id and status by replacing the instance.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DataUploadResponse();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public DataUploadResponse getDefaultInstanceForType() {
        return DataUploadResponse.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Throws unless both id and status are set.
       */
      public DataUploadResponse build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Unchecked hand-off; a second call throws IllegalStateException.
       */
      public com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Takes id and status from other only where set.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse other) {
        if (other == com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Recognizes tags 8 and 16; other fields are skipped.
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
              setId(input.readUInt32());
              break;
            }
            // Tag 16 = status. Wire numbers 6 and above give null and are dropped.
            case 16: {
              int rawValue = input.readEnum();
              Status value = com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.Status.valueOf(rawValue);
              if (value != null) {
                setStatus(value);
              }
              break;
            }
          }
        }
      }


      // required uint32 id = 1;
      public Builder setId(int value) {
        // Stores the id and marks it present.
        result.hasId = true;
        result.id_ = value;
        return this;
      }

      // required Status status = 2;
      public Builder setStatus(com.garmin.proto.generated.GDIDataTransferProto.DataUploadResponse.Status value) {
        // Null refused; any of the six constants is accepted.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }
    }

    static {
      // Default instance; initFields gives it status UNKNOWN while hasStatus stays false.
      defaultInstance = new DataUploadResponse(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }

  /**
   * Message with a single required id.
   */
  public static final class DataUploadCanceledNotification extends
      GeneratedMessageLite {
    // Use DataUploadCanceledNotification.newBuilder() to construct.
    private DataUploadCanceledNotification() {
      initFields();
    }
    private DataUploadCanceledNotification(boolean noInit) {}

    private static final DataUploadCanceledNotification defaultInstance;
    public static DataUploadCanceledNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public DataUploadCanceledNotification getDefaultInstanceForType() {
      return defaultInstance;
    }

    // required uint32 id = 1;
    private boolean hasId;
    /**
     * uint32 id stored in a signed int.
     */
    private int id_ = 0;
    public boolean hasId() { return hasId; }
    public int getId() { return id_; }

    /**
     * Nothing to do; the id has an initializer.
     */
    private void initFields() {
    }
    /**
     * Passes once an id is set, whatever its value.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      if (hasId()) {
        output.writeUInt32(1, getId());
      }
    }
    
    /**
     * With id 0 set, the size is 2 (tag plus one zero byte). With no id set it is 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, getId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder for the single-field notification.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }
    public static Builder newBuilder(com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    private int memoizedSerializedSize = -1;
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification, Builder> {
      private com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification result;

      private Builder() {}

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification();
        return builder;
      }
      
      /**
       * Replaces the instance, losing the id.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new DataUploadCanceledNotification();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public DataUploadCanceledNotification getDefaultInstanceForType() {
        return DataUploadCanceledNotification.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * Throws an uninitialized-message exception when no id was set.
       */
      public DataUploadCanceledNotification build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Unchecked hand-off; the builder is unusable afterward.
       */
      public com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification buildPartial() {
        if (result == null) {
          throw new java.lang.IllegalStateException(
            "build() has already been called on this Builder.");
        }
        com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Copies the id when other has one.
       */
      public Builder mergeFrom(com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification other) {
        if (other == com.garmin.proto.generated.GDIDataTransferProto.DataUploadCanceledNotification.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Only tag 8 is decoded here.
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
            // Tag 8 = (1 << 3) | 0. A duplicate id in the input keeps the last value.
            case 8: {
              setId(input.readUInt32());
              break;
            }
          }
        }
      }


      // required uint32 id = 1;
      public Builder setId(int value) {
        // Sets the id and its flag together.
        result.hasId = true;
        result.id_ = value;
        return this;
      }
    }

    static {
      // Shared empty notification with hasId false.
      defaultInstance = new DataUploadCanceledNotification(true);
      com.garmin.proto.generated.GDIDataTransferProto.internalForceInit();
      defaultInstance.initFields();
    }
  }


}
