/*
 * Defines four protobuf-lite message types for getting and saving an app's settings, each carrying
 * an app identifier as a byte string. It also defines ConnectIQAppSettingsService, an envelope
 * that can hold any combination of those four as nested fields 1 to 4. Each message is read
 * through has/get pairs. Its Builder owns one mutable instance and fills it from setters, from
 * another message via mergeFrom, or from a CodedInputStream by switching on wire tags, then hands
 * it out through build or buildPartial. writeTo first fills the memoized size, then writes each
 * present field in field-number order. The four inner messages count as initialized only when
 * their app identifier is present, and the envelope counts as initialized when every nested
 * message it holds does.
 */
package com.garmin.proto.generated;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Holds no state of its own; it groups the message types and supplies the method their static
 * blocks call first.
 */
public final class GDIConnectIQAppSettingsProto {
    /**
     * The body is empty; calling it from each nested class's static block initializes this
     * enclosing class before that nested class builds its default instance.
     */
    public static void internalForceInit() {
    }

    /**
     * Envelope with four optional nested messages at field numbers 1 to 4. Nothing here stops more
     * than one from being present at once, and each present one is sized, written, merged and
     * parsed independently of the others.
     */
    public static final class ConnectIQAppSettingsService extends GeneratedMessageLite {
        /**
         * Each has-flag records presence apart from its value field. An absent field still holds
         * the nested type's default instance, so the getter alone cannot tell set from unset.
         */
        private boolean hasGetAppSettingsRequest;
        private GetAppSettingsRequest getAppSettingsRequest_;
        private boolean hasGetAppSettingsResponse;
        private GetAppSettingsResponse getAppSettingsResponse_;
        private boolean hasSaveAppSettingsRequest;
        private SaveAppSettingsRequest saveAppSettingsRequest_;
        private boolean hasSaveAppSettingsResponse;
        private SaveAppSettingsResponse saveAppSettingsResponse_;
        /**
         * Cached wire size, where -1 means not yet computed. getSerializedSize fills it once and
         * nothing resets it, so it should only be read once the message no longer changes.
         */
        private int memoizedSerializedSize;
        /**
         * Shared instance with no fields set, created in the static block; mergeFrom compares
         * against it by identity to skip work.
         */
        private static final ConnectIQAppSettingsService defaultInstance;

        /**
         * Used by Builder.create and clear. initFields points every message field at its type's
         * default instance, so getters return a non-null value before anything is set.
         */
        private ConnectIQAppSettingsService() {
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        /**
         * The flag's value is ignored; this overload leaves the message fields null and is used
         * only for defaultInstance, whose static block calls initFields afterwards.
         */
        private ConnectIQAppSettingsService(boolean noInit) {
            this.memoizedSerializedSize = -1;
        }

        public static ConnectIQAppSettingsService getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectIQAppSettingsService getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasGetAppSettingsRequest() {
            return this.hasGetAppSettingsRequest;
        }

        /**
         * Returns GetAppSettingsRequest's default instance when field 1 is absent, so callers
         * check hasGetAppSettingsRequest first; the same holds for the other three getters.
         */
        public GetAppSettingsRequest getGetAppSettingsRequest() {
            return this.getAppSettingsRequest_;
        }

        public boolean hasGetAppSettingsResponse() {
            return this.hasGetAppSettingsResponse;
        }

        public GetAppSettingsResponse getGetAppSettingsResponse() {
            return this.getAppSettingsResponse_;
        }

        public boolean hasSaveAppSettingsRequest() {
            return this.hasSaveAppSettingsRequest;
        }

        public SaveAppSettingsRequest getSaveAppSettingsRequest() {
            return this.saveAppSettingsRequest_;
        }

        public boolean hasSaveAppSettingsResponse() {
            return this.hasSaveAppSettingsResponse;
        }

        public SaveAppSettingsResponse getSaveAppSettingsResponse() {
            return this.saveAppSettingsResponse_;
        }

        /**
         * Fetching each default instance may trigger the static block of that nested class if it
         * has not run yet.
         */
        private void initFields() {
            this.getAppSettingsRequest_ = GetAppSettingsRequest.getDefaultInstance();
            this.getAppSettingsResponse_ = GetAppSettingsResponse.getDefaultInstance();
            this.saveAppSettingsRequest_ = SaveAppSettingsRequest.getDefaultInstance();
            this.saveAppSettingsResponse_ = SaveAppSettingsResponse.getDefaultInstance();
        }

        /**
         * An absent field passes its clause; a present one must itself be initialized, which for
         * every nested type means its app identifier is set. Example: a service holding a
         * SaveAppSettingsRequest with only settings values fails this check, and Builder.build
         * throws for it.
         */
        public final boolean isInitialized() {
            return (!this.hasGetAppSettingsRequest() || this.getGetAppSettingsRequest().isInitialized()) && (!this.hasGetAppSettingsResponse() || this.getGetAppSettingsResponse().isInitialized()) && (!this.hasSaveAppSettingsRequest() || this.getSaveAppSettingsRequest().isInitialized()) && (!this.hasSaveAppSettingsResponse() || this.getSaveAppSettingsResponse().isInitialized());
        }

        /**
         * Writes present fields in ascending field order as length-delimited nested messages;
         * absent fields produce no bytes, so a service with nothing set serializes to zero bytes.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fills this message's cached size and, through computeMessageSize, each nested
            // message's cached size, so the length prefixes writeMessage emits come from those
            // caches.
            getSerializedSize();
            if (hasGetAppSettingsRequest()) {
                output.writeMessage(1, getGetAppSettingsRequest());
            }
            if (hasGetAppSettingsResponse()) {
                output.writeMessage(2, getGetAppSettingsResponse());
            }
            if (hasSaveAppSettingsRequest()) {
                output.writeMessage(3, getSaveAppSettingsRequest());
            }
            if (hasSaveAppSettingsResponse()) {
                output.writeMessage(4, getSaveAppSettingsResponse());
            }
        }

        /**
         * Each present nested field costs one tag byte (field numbers up to 15 fit in one), a
         * varint length prefix, then the nested body. Example: a GetAppSettingsRequest whose body
         * is 7 bytes adds 1 + 1 + 7 = 9 to the total.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 comes only from the constructors; any computed size is 0 or more, so a message
            // with no fields caches 0 and is not recomputed.
            if (size != -1) return size;

            size = 0;
            if (hasGetAppSettingsRequest()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getGetAppSettingsRequest());
            }
            if (hasGetAppSettingsResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getGetAppSettingsResponse());
            }
            if (hasSaveAppSettingsRequest()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getSaveAppSettingsRequest());
            }
            if (hasSaveAppSettingsResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getSaveAppSettingsResponse());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts a builder around a new empty message, which the builder owns until build or
         * buildPartial hands it out.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies this message's present fields into a new builder. Nested messages are taken by
         * reference, because each merge method stores the given instance directly when the
         * builder's field is unset.
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Passing the default instance yields an empty builder through mergeFrom's identity
         * shortcut.
         */
        public static Builder newBuilder(ConnectIQAppSettingsService prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Setters write straight into result, and build or buildPartial detach it. After that,
         * every method that touches result fails, so one builder yields one message.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ConnectIQAppSettingsService, Builder> {
            /**
             * Null once the message has been handed out; build, buildPartial and clear check this
             * to detect reuse.
             */
            private ConnectIQAppSettingsService result;

            private Builder() {
            }

            /**
             * The private constructor leaves result null, so this is the only path that pairs a
             * builder with a message.
             */
            private static Builder create() {
                Builder builder = new Builder();
                builder.result = new ConnectIQAppSettingsService();
                return builder;
            }

            /**
             * Discards every field by swapping in a new empty message. It fails after build
             * because result is then null.
             */
            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new ConnectIQAppSettingsService();
                return this;
            }

            /**
             * Produces an independent builder holding the same present fields; nested messages are
             * shared by reference.
             */
            public Builder clone() {
                return create().mergeFrom(this.result);
            }

            public ConnectIQAppSettingsService getDefaultInstanceForType() {
                return ConnectIQAppSettingsService.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            /**
             * Checks required fields before handing the message out. When result is already null
             * the check is skipped, so buildPartial reports the reuse as IllegalStateException
             * instead.
             */
            public ConnectIQAppSettingsService build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            /**
             * Returns the message without checking required fields and nulls result, so the
             * instance passes to the caller and a second call throws. Parsing relies on this for
             * nested messages, so a nested message lacking its app identifier is still accepted at
             * that stage.
             */
            public ConnectIQAppSettingsService buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    ConnectIQAppSettingsService returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Merges each present field of other into this builder and leaves absent ones as they
             * are. The identity test skips the per-field checks for the one instance known to have
             * nothing set.
             */
            public Builder mergeFrom(ConnectIQAppSettingsService other) {
                if (other == ConnectIQAppSettingsService.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasGetAppSettingsRequest()) {
                        this.mergeGetAppSettingsRequest(other.getGetAppSettingsRequest());
                    }

                    if (other.hasGetAppSettingsResponse()) {
                        this.mergeGetAppSettingsResponse(other.getGetAppSettingsResponse());
                    }

                    if (other.hasSaveAppSettingsRequest()) {
                        this.mergeSaveAppSettingsRequest(other.getSaveAppSettingsRequest());
                    }

                    if (other.hasSaveAppSettingsResponse()) {
                        this.mergeSaveAppSettingsResponse(other.getSaveAppSettingsResponse());
                    }

                    return this;
                }
            }

            /**
             * Reads tags until readTag returns 0 at the end of input. A tag is the field number
             * shifted left three bits plus the wire type, so 10, 18, 26 and 34 are fields 1 to 4
             * with wire type 2, length-delimited. Other tags go to parseUnknownField, which skips
             * them; a false result, as for an end-group tag, ends parsing early.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                // If field 1 was already seen, the sub-builder starts from that
                                // value, so a repeated occurrence merges into it instead of
                                // replacing it. Example: two field-1 entries with identifiers A
                                // then B leave B.
                                GetAppSettingsRequest.Builder subBuilder1 = GetAppSettingsRequest.newBuilder();
                                if (this.hasGetAppSettingsRequest()) {
                                    subBuilder1.mergeFrom(this.getGetAppSettingsRequest());
                                }

                                // readMessage reads the varint length, then lets the sub-builder
                                // parse exactly that many bytes.
                                input.readMessage(subBuilder1, extensionRegistry);
                                // buildPartial skips the required-field check, so a nested message
                                // without an identifier is kept here; the check happens when the
                                // envelope itself is built.
                                this.setGetAppSettingsRequest(subBuilder1.buildPartial());
                                // break leaves only the switch, so the loop goes on to read the
                                // next tag.
                                break;
                            // Tag 18 is field 2 with wire type 2, parsed and merged the same way
                            // as field 1.
                            case 18:
                                GetAppSettingsResponse.Builder subBuilder2 = GetAppSettingsResponse.newBuilder();
                                if (this.hasGetAppSettingsResponse()) {
                                    subBuilder2.mergeFrom(this.getGetAppSettingsResponse());
                                }

                                input.readMessage(subBuilder2, extensionRegistry);
                                this.setGetAppSettingsResponse(subBuilder2.buildPartial());
                                break;
                            // Tag 26 is field 3 with wire type 2.
                            case 26:
                                SaveAppSettingsRequest.Builder subBuilder3 = SaveAppSettingsRequest.newBuilder();
                                if (this.hasSaveAppSettingsRequest()) {
                                    subBuilder3.mergeFrom(this.getSaveAppSettingsRequest());
                                }

                                input.readMessage(subBuilder3, extensionRegistry);
                                this.setSaveAppSettingsRequest(subBuilder3.buildPartial());
                                break;
                            // Tag 34 is field 4 with wire type 2.
                            case 34:
                                SaveAppSettingsResponse.Builder subBuilder4 = SaveAppSettingsResponse.newBuilder();
                                if (this.hasSaveAppSettingsResponse()) {
                                    subBuilder4.mergeFrom(this.getSaveAppSettingsResponse());
                                }

                                input.readMessage(subBuilder4, extensionRegistry);
                                this.setSaveAppSettingsResponse(subBuilder4.buildPartial());
                                break;
                            // Unrecognized fields are skipped, not stored, so they do not reappear
                            // when the message is written again.
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                        }
                    }
                }
            }

            /**
             * These reads go to the message under construction and fail once it has been handed
             * out.
             */
            public boolean hasGetAppSettingsRequest() {
                return this.result.hasGetAppSettingsRequest();
            }

            public GetAppSettingsRequest getGetAppSettingsRequest() {
                return this.result.getGetAppSettingsRequest();
            }

            /**
             * Replaces field 1 outright, unlike mergeGetAppSettingsRequest. Null is rejected, so
             * the field never holds null while marked present.
             */
            public Builder setGetAppSettingsRequest(GetAppSettingsRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasGetAppSettingsRequest = true;
                    this.result.getAppSettingsRequest_ = value;
                    return this;
                }
            }

            /**
             * When field 1 already holds a non-default value, the two are combined field by field,
             * with value's present fields winning. Otherwise value is stored as given. The
             * combined result comes from buildPartial, so it is not checked for an identifier.
             */
            public Builder mergeGetAppSettingsRequest(GetAppSettingsRequest value) {
                if (this.result.hasGetAppSettingsRequest() && this.result.getAppSettingsRequest_ != GetAppSettingsRequest.getDefaultInstance()) {
                    this.result.getAppSettingsRequest_ = GetAppSettingsRequest.newBuilder(this.result.getAppSettingsRequest_).mergeFrom(value).buildPartial();
                } else {
                    this.result.getAppSettingsRequest_ = value;
                }

                this.result.hasGetAppSettingsRequest = true;
                return this;
            }

            public boolean hasGetAppSettingsResponse() {
                return this.result.hasGetAppSettingsResponse();
            }

            public GetAppSettingsResponse getGetAppSettingsResponse() {
                return this.result.getGetAppSettingsResponse();
            }

            /**
             * Same replace-and-mark rule as setGetAppSettingsRequest, applied to field 2.
             */
            public Builder setGetAppSettingsResponse(GetAppSettingsResponse value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasGetAppSettingsResponse = true;
                    this.result.getAppSettingsResponse_ = value;
                    return this;
                }
            }

            /**
             * Incoming present fields overwrite existing ones. Example: an existing response with
             * SUCCESS and settings values, merged with one carrying only APP_NOT_INSTALLED, ends
             * with APP_NOT_INSTALLED and the settings values kept.
             */
            public Builder mergeGetAppSettingsResponse(GetAppSettingsResponse value) {
                if (this.result.hasGetAppSettingsResponse() && this.result.getAppSettingsResponse_ != GetAppSettingsResponse.getDefaultInstance()) {
                    this.result.getAppSettingsResponse_ = GetAppSettingsResponse.newBuilder(this.result.getAppSettingsResponse_).mergeFrom(value).buildPartial();
                } else {
                    this.result.getAppSettingsResponse_ = value;
                }

                this.result.hasGetAppSettingsResponse = true;
                return this;
            }

            public boolean hasSaveAppSettingsRequest() {
                return this.result.hasSaveAppSettingsRequest();
            }

            public SaveAppSettingsRequest getSaveAppSettingsRequest() {
                return this.result.getSaveAppSettingsRequest();
            }

            /**
             * Replaces field 3 and marks it present.
             */
            public Builder setSaveAppSettingsRequest(SaveAppSettingsRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasSaveAppSettingsRequest = true;
                    this.result.saveAppSettingsRequest_ = value;
                    return this;
                }
            }

            /**
             * Example: an existing request with identifier A and settings bytes S, merged with one
             * holding only identifier B, gives B with S kept.
             */
            public Builder mergeSaveAppSettingsRequest(SaveAppSettingsRequest value) {
                if (this.result.hasSaveAppSettingsRequest() && this.result.saveAppSettingsRequest_ != SaveAppSettingsRequest.getDefaultInstance()) {
                    this.result.saveAppSettingsRequest_ = SaveAppSettingsRequest.newBuilder(this.result.saveAppSettingsRequest_).mergeFrom(value).buildPartial();
                } else {
                    this.result.saveAppSettingsRequest_ = value;
                }

                this.result.hasSaveAppSettingsRequest = true;
                return this;
            }

            public boolean hasSaveAppSettingsResponse() {
                return this.result.hasSaveAppSettingsResponse();
            }

            public SaveAppSettingsResponse getSaveAppSettingsResponse() {
                return this.result.getSaveAppSettingsResponse();
            }

            /**
             * Replaces field 4 and marks it present.
             */
            public Builder setSaveAppSettingsResponse(SaveAppSettingsResponse value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasSaveAppSettingsResponse = true;
                    this.result.saveAppSettingsResponse_ = value;
                    return this;
                }
            }

            /**
             * Combining follows SaveAppSettingsResponse.Builder.mergeFrom, so the incoming
             * identifier and status each replace the existing ones when present.
             */
            public Builder mergeSaveAppSettingsResponse(SaveAppSettingsResponse value) {
                if (this.result.hasSaveAppSettingsResponse() && this.result.saveAppSettingsResponse_ != SaveAppSettingsResponse.getDefaultInstance()) {
                    this.result.saveAppSettingsResponse_ = SaveAppSettingsResponse.newBuilder(this.result.saveAppSettingsResponse_).mergeFrom(value).buildPartial();
                } else {
                    this.result.saveAppSettingsResponse_ = value;
                }

                this.result.hasSaveAppSettingsResponse = true;
                return this;
            }
        }

        static {
            // Runs once when the class loads. It initializes the outer class, creates the default
            // instance without filling its fields, assigns it, and only then calls initFields.
            // That way defaultInstance is already set while the nested types' default instances
            // are fetched.
            GDIConnectIQAppSettingsProto.internalForceInit();
            defaultInstance = new ConnectIQAppSettingsService(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Reply to a save: the app identifier bytes in field 1 and an optional status enum in field 2.
     * Only the identifier is required.
     */
    public static final class SaveAppSettingsResponse extends GeneratedMessageLite {
        private boolean hasAppIdentifier;
        /**
         * Holds ByteString.EMPTY until set; presence is tracked only by hasAppIdentifier.
         */
        private ByteString appIdentifier_;
        private boolean hasResponse;
        /**
         * Set to UNKNOWN_RESPONSE by initFields, so getResponse returns that constant both when
         * hasResponse is false and when the input carried 0.
         */
        private Response response_;
        private int memoizedSerializedSize;
        private static final SaveAppSettingsResponse defaultInstance;

        /**
         * appIdentifier_ is set in both constructors; only response_ waits for initFields.
         */
        private SaveAppSettingsResponse() {
            this.appIdentifier_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private SaveAppSettingsResponse(boolean noInit) {
            this.appIdentifier_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
        }

        public static SaveAppSettingsResponse getDefaultInstance() {
            return defaultInstance;
        }

        public SaveAppSettingsResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasAppIdentifier() {
            return this.hasAppIdentifier;
        }

        public ByteString getAppIdentifier() {
            return this.appIdentifier_;
        }

        public boolean hasResponse() {
            return this.hasResponse;
        }

        public Response getResponse() {
            return this.response_;
        }

        private void initFields() {
            this.response_ = SaveAppSettingsResponse.Response.UNKNOWN_RESPONSE;
        }

        /**
         * Only the identifier is required, so a message carrying just a status is incomplete and
         * build rejects it.
         */
        public final boolean isInitialized() {
            return this.hasAppIdentifier;
        }

        /**
         * Field 1 is written as tag, length and bytes, and field 2 as tag and varint number. For
         * example, SUCCESS becomes tag 16 followed by 1.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasAppIdentifier()) {
                output.writeBytes(1, getAppIdentifier());
            }
            if (hasResponse()) {
                output.writeEnum(2, getResponse().getNumber());
            }
        }

        /**
         * Example: a 4-byte identifier costs 1 + 1 + 4 = 6 bytes and FAILED_TO_SAVE costs 1 + 1 =
         * 2, so the cached total is 8.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasAppIdentifier()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getAppIdentifier());
            }
            if (hasResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, getResponse().getNumber());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static Builder newBuilder(SaveAppSettingsResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Same lifecycle as the envelope's builder: result is owned until build or buildPartial
         * detaches it.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SaveAppSettingsResponse, Builder> {
            private SaveAppSettingsResponse result;

            private Builder() {
            }

            private static Builder create() {
                Builder builder = new Builder();
                builder.result = new SaveAppSettingsResponse();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new SaveAppSettingsResponse();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.result);
            }

            public SaveAppSettingsResponse getDefaultInstanceForType() {
                return SaveAppSettingsResponse.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            /**
             * Throws when the identifier is missing; buildPartial would return the message anyway.
             */
            public SaveAppSettingsResponse build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public SaveAppSettingsResponse buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    SaveAppSettingsResponse returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Fields are overwritten, not combined: a present identifier or status in other
             * replaces this builder's.
             */
            public Builder mergeFrom(SaveAppSettingsResponse other) {
                if (other == SaveAppSettingsResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasAppIdentifier()) {
                        this.setAppIdentifier(other.getAppIdentifier());
                    }

                    if (other.hasResponse()) {
                        this.setResponse(other.getResponse());
                    }

                    return this;
                }
            }

            /**
             * Tag 10 is field 1 as length-delimited bytes, and tag 16 is field 2 as a varint with
             * wire type 0. A repeated field overwrites the earlier value.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                this.setAppIdentifier(input.readBytes());
                                break;
                            case 16:
                                // readEnum returns the raw number. valueOf gives null for numbers
                                // without a constant, such as 5, and the field is then left as it
                                // was rather than set.
                                int rawValue = input.readEnum();
                                SaveAppSettingsResponse.Response value = Response.valueOf(rawValue);
                                if (value != null) {
                                    this.setResponse(value);
                                }
                                break;
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                        }
                    }
                }
            }

            /**
             * Null is rejected; a byte string of any length, zero included, marks the field
             * present and satisfies isInitialized.
             */
            public Builder setAppIdentifier(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasAppIdentifier = true;
                    this.result.appIdentifier_ = value;
                    return this;
                }
            }

            /**
             * Any constant, UNKNOWN_RESPONSE included, marks the field present and is written out
             * with its number.
             */
            public Builder setResponse(Response value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasResponse = true;
                    this.result.response_ = value;
                    return this;
                }
            }
        }

        static {
            // Builds the shared default instance the same way as the envelope: assigned first,
            // with response_ filled by initFields afterwards.
            GDIConnectIQAppSettingsProto.internalForceInit();
            defaultInstance = new SaveAppSettingsResponse(true);
            defaultInstance.initFields();
        }

        /**
         * Status codes for a save. Each constant stores its declared position and its wire number,
         * which are equal here, and getNumber returns the wire number.
         */
        public static enum Response implements Internal.EnumLite {
            UNKNOWN_RESPONSE(0, 0),
            SUCCESS(1, 1),
            FAILED_TO_SAVE(2, 2);

            public final int getNumber() { return value; }

            /**
             * Lookup by wire number for library code that takes an EnumLiteMap; it defers to
             * valueOf, so unknown numbers also give null.
             */
            private static Internal.EnumLiteMap<Response> internalValueMap = new Internal.EnumLiteMap<Response>() {
                public Response findValueByNumber(int number) {
                    return Response.valueOf(number);
                }
            };
            private final int index;
            private final int value;

            /**
             * Maps wire numbers 0 to 2 to constants. Any other number, negative ones included,
             * gives null, which the parser treats as a value to drop.
             */
            public static Response valueOf(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN_RESPONSE;
                    case 1:
                        return SUCCESS;
                    case 2:
                        return FAILED_TO_SAVE;
                    default:
                        return null;
                }
            }

            private Response(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }
    }

    /**
     * Request to store settings: the required app identifier in field 1 and the settings payload
     * as bytes in field 2.
     */
    public static final class SaveAppSettingsRequest extends GeneratedMessageLite {
        private boolean hasAppIdentifier;
        private ByteString appIdentifier_;
        private boolean hasSettingsValues;
        /**
         * Kept as raw bytes; nothing in this class inspects or validates the payload.
         */
        private ByteString settingsValues_;
        private int memoizedSerializedSize;
        private static final SaveAppSettingsRequest defaultInstance;

        private SaveAppSettingsRequest() {
            this.appIdentifier_ = ByteString.EMPTY;
            this.settingsValues_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private SaveAppSettingsRequest(boolean noInit) {
            this.appIdentifier_ = ByteString.EMPTY;
            this.settingsValues_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
        }

        public static SaveAppSettingsRequest getDefaultInstance() {
            return defaultInstance;
        }

        public SaveAppSettingsRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasAppIdentifier() {
            return this.hasAppIdentifier;
        }

        public ByteString getAppIdentifier() {
            return this.appIdentifier_;
        }

        public boolean hasSettingsValues() {
            return this.hasSettingsValues;
        }

        public ByteString getSettingsValues() {
            return this.settingsValues_;
        }

        /**
         * Empty because both fields are byte strings already set in the constructors, with no enum
         * or nested message to default.
         */
        private void initFields() {
        }

        /**
         * A request with settings bytes but no identifier fails build; one with an identifier and
         * no settings passes.
         */
        public final boolean isInitialized() {
            return this.hasAppIdentifier;
        }

        /**
         * Both fields are length-delimited, with tags 10 and 18.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasAppIdentifier()) {
                output.writeBytes(1, getAppIdentifier());
            }
            if (hasSettingsValues()) {
                output.writeBytes(2, getSettingsValues());
            }
        }

        /**
         * Example: a 3-byte identifier and a 200-byte payload give 1 + 1 + 3 = 5 plus 1 + 2 + 200
         * = 203, since a length of 200 needs two varint bytes, for a total of 208.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasAppIdentifier()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getAppIdentifier());
            }
            if (hasSettingsValues()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(2, getSettingsValues());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static Builder newBuilder(SaveAppSettingsRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Same lifecycle as the other builders.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SaveAppSettingsRequest, Builder> {
            private SaveAppSettingsRequest result;

            private Builder() {
            }

            private static Builder create() {
                Builder builder = new Builder();
                builder.result = new SaveAppSettingsRequest();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new SaveAppSettingsRequest();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.result);
            }

            public SaveAppSettingsRequest getDefaultInstanceForType() {
                return SaveAppSettingsRequest.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public SaveAppSettingsRequest build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public SaveAppSettingsRequest buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    SaveAppSettingsRequest returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Each present field of other replaces this builder's; payload bytes are not
             * concatenated.
             */
            public Builder mergeFrom(SaveAppSettingsRequest other) {
                if (other == SaveAppSettingsRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasAppIdentifier()) {
                        this.setAppIdentifier(other.getAppIdentifier());
                    }

                    if (other.hasSettingsValues()) {
                        this.setSettingsValues(other.getSettingsValues());
                    }

                    return this;
                }
            }

            /**
             * Tag 18 carries field 2 as length-delimited bytes; readBytes returns them as a
             * ByteString that setSettingsValues stores directly.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                this.setAppIdentifier(input.readBytes());
                                break;
                            case 18:
                                this.setSettingsValues(input.readBytes());
                                break;
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                        }
                    }
                }
            }

            public Builder setAppIdentifier(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasAppIdentifier = true;
                    this.result.appIdentifier_ = value;
                    return this;
                }
            }

            /**
             * Marks field 2 present regardless of length, so writeTo still emits its tag and
             * length prefix.
             */
            public Builder setSettingsValues(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasSettingsValues = true;
                    this.result.settingsValues_ = value;
                    return this;
                }
            }
        }

        static {
            // Builds the shared default instance; initFields has nothing to add here.
            GDIConnectIQAppSettingsProto.internalForceInit();
            defaultInstance = new SaveAppSettingsRequest(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Reply to a get: the required app identifier, an optional status enum, and two byte fields, a
     * settings configuration in field 3 and settings values in field 4.
     */
    public static final class GetAppSettingsResponse extends GeneratedMessageLite {
        private boolean hasAppIdentifier;
        private ByteString appIdentifier_;
        private boolean hasResponse;
        /**
         * Set to UNKNOWN_RESPONSE by initFields; absence and an explicit 0 read the same unless
         * hasResponse is checked.
         */
        private Response response_;
        private boolean hasSettingsConfiguration;
        private ByteString settingsConfiguration_;
        private boolean hasSettingsValues;
        private ByteString settingsValues_;
        private int memoizedSerializedSize;
        private static final GetAppSettingsResponse defaultInstance;

        private GetAppSettingsResponse() {
            this.appIdentifier_ = ByteString.EMPTY;
            this.settingsConfiguration_ = ByteString.EMPTY;
            this.settingsValues_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private GetAppSettingsResponse(boolean noInit) {
            this.appIdentifier_ = ByteString.EMPTY;
            this.settingsConfiguration_ = ByteString.EMPTY;
            this.settingsValues_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
        }

        public static GetAppSettingsResponse getDefaultInstance() {
            return defaultInstance;
        }

        public GetAppSettingsResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasAppIdentifier() {
            return this.hasAppIdentifier;
        }

        public ByteString getAppIdentifier() {
            return this.appIdentifier_;
        }

        public boolean hasResponse() {
            return this.hasResponse;
        }

        public Response getResponse() {
            return this.response_;
        }

        public boolean hasSettingsConfiguration() {
            return this.hasSettingsConfiguration;
        }

        public ByteString getSettingsConfiguration() {
            return this.settingsConfiguration_;
        }

        public boolean hasSettingsValues() {
            return this.hasSettingsValues;
        }

        public ByteString getSettingsValues() {
            return this.settingsValues_;
        }

        private void initFields() {
            this.response_ = com.garmin.proto.generated.GDIConnectIQAppSettingsProto.GetAppSettingsResponse.Response.UNKNOWN_RESPONSE;
        }

        /**
         * Only the identifier is required, so an APP_NOT_INSTALLED reply with neither settings
         * field still builds.
         */
        public final boolean isInitialized() {
            return this.hasAppIdentifier;
        }

        /**
         * Fields go out in order 1 to 4, and only present ones are written.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasAppIdentifier()) {
                output.writeBytes(1, getAppIdentifier());
            }
            if (hasResponse()) {
                output.writeEnum(2, getResponse().getNumber());
            }
            if (hasSettingsConfiguration()) {
                output.writeBytes(3, getSettingsConfiguration());
            }
            if (hasSettingsValues()) {
                output.writeBytes(4, getSettingsValues());
            }
        }

        /**
         * Example: a 4-byte identifier (6), SUCCESS (2), a 10-byte configuration (12) and a
         * 20-byte value block (22) total 42.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasAppIdentifier()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getAppIdentifier());
            }
            if (hasResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, getResponse().getNumber());
            }
            if (hasSettingsConfiguration()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, getSettingsConfiguration());
            }
            if (hasSettingsValues()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(4, getSettingsValues());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static Builder newBuilder(GetAppSettingsResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Same lifecycle as the other builders; setters write into result until it is handed out.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GetAppSettingsResponse, Builder> {
            private GetAppSettingsResponse result;

            private Builder() {
            }

            private static Builder create() {
                Builder builder = new Builder();
                builder.result = new GetAppSettingsResponse();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new GetAppSettingsResponse();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.result);
            }

            public GetAppSettingsResponse getDefaultInstanceForType() {
                return GetAppSettingsResponse.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public GetAppSettingsResponse build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            /**
             * Hands over result and nulls it, so a builder cannot yield two messages.
             */
            public GetAppSettingsResponse buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GetAppSettingsResponse returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Present fields of other overwrite and absent ones keep this builder's values, so a
             * merge can update the status while keeping earlier settings bytes.
             */
            public Builder mergeFrom(GetAppSettingsResponse other) {
                if (other == GetAppSettingsResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasAppIdentifier()) {
                        this.setAppIdentifier(other.getAppIdentifier());
                    }

                    if (other.hasResponse()) {
                        this.setResponse(other.getResponse());
                    }

                    if (other.hasSettingsConfiguration()) {
                        this.setSettingsConfiguration(other.getSettingsConfiguration());
                    }

                    if (other.hasSettingsValues()) {
                        this.setSettingsValues(other.getSettingsValues());
                    }

                    return this;
                }
            }

            /**
             * Handles four tags: 10, 26 and 34 are byte fields 1, 3 and 4, and 16 is the varint
             * status in field 2.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                this.setAppIdentifier(input.readBytes());
                                break;
                            case 16:
                                // Numbers outside 0 to 2 give null from valueOf and are dropped;
                                // hasResponse then keeps whatever it held before this tag.
                                int rawValue = input.readEnum();
                                GetAppSettingsResponse.Response value = Response.valueOf(rawValue);
                                if (value != null) {
                                    this.setResponse(value);
                                }
                                break;
                            case 26:
                                this.setSettingsConfiguration(input.readBytes());
                                break;
                            case 34:
                                this.setSettingsValues(input.readBytes());
                                break;
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                        }
                    }
                }
            }

            public Builder setAppIdentifier(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasAppIdentifier = true;
                    this.result.appIdentifier_ = value;
                    return this;
                }
            }

            public Builder setResponse(Response value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasResponse = true;
                    this.result.response_ = value;
                    return this;
                }
            }

            /**
             * Replaces field 3 and marks it present; the bytes are stored as given.
             */
            public Builder setSettingsConfiguration(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasSettingsConfiguration = true;
                    this.result.settingsConfiguration_ = value;
                    return this;
                }
            }

            /**
             * Replaces field 4 and marks it present.
             */
            public Builder setSettingsValues(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasSettingsValues = true;
                    this.result.settingsValues_ = value;
                    return this;
                }
            }
        }

        /**
         * Status codes for a get. Numbers 0 and 1 have the same names as in
         * SaveAppSettingsResponse.Response, but 2 means APP_NOT_INSTALLED here, and the two enum
         * types cannot be used in place of each other.
         */
        public static enum Response implements Internal.EnumLite {
            UNKNOWN_RESPONSE(0, 0),
            SUCCESS(1, 1),
            APP_NOT_INSTALLED(2, 2);

            public final int getNumber() { return value; }

            /**
             * Defers to valueOf, so an unknown number yields null here too.
             */
            private static Internal.EnumLiteMap<Response> internalValueMap = new Internal.EnumLiteMap<Response>() {
                public Response findValueByNumber(int number) {
                    return Response.valueOf(number);
                }
            };
            private final int index;
            private final int value;

            /**
             * Only 0, 1 and 2 map to constants; every other number gives null.
             */
            public static Response valueOf(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN_RESPONSE;
                    case 1:
                        return SUCCESS;
                    case 2:
                        return APP_NOT_INSTALLED;
                    default:
                        return null;
                }
            }

            /**
             * index is the declared position and value is the wire number; getNumber reads only
             * value.
             */
            private Response(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }

        static {
            // Builds the shared default instance, assigning it before initFields sets response_.
            GDIConnectIQAppSettingsProto.internalForceInit();
            defaultInstance = new GetAppSettingsResponse(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Smallest message, holding just the required app identifier in field 1; serialized, it is tag
     * 10, a length and the identifier bytes.
     */
    public static final class GetAppSettingsRequest extends GeneratedMessageLite {
        private boolean hasAppIdentifier;
        private ByteString appIdentifier_;
        private int memoizedSerializedSize;
        private static final GetAppSettingsRequest defaultInstance;

        private GetAppSettingsRequest() {
            this.appIdentifier_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private GetAppSettingsRequest(boolean noInit) {
            this.appIdentifier_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
        }

        public static GetAppSettingsRequest getDefaultInstance() {
            return defaultInstance;
        }

        public GetAppSettingsRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasAppIdentifier() {
            return this.hasAppIdentifier;
        }

        public ByteString getAppIdentifier() {
            return this.appIdentifier_;
        }

        /**
         * Nothing to default beyond the identifier value set in the constructors.
         */
        private void initFields() {
        }

        /**
         * build fails unless setAppIdentifier was called or the parsed input contained tag 10.
         */
        public final boolean isInitialized() {
            return this.hasAppIdentifier;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasAppIdentifier()) {
                output.writeBytes(1, getAppIdentifier());
            }
        }

        /**
         * Example: a 16-byte identifier gives 1 + 1 + 16 = 18; an unset identifier gives 0, which
         * is cached like any other size.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasAppIdentifier()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getAppIdentifier());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static Builder newBuilder(GetAppSettingsRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Same lifecycle as the other builders.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GetAppSettingsRequest, Builder> {
            private GetAppSettingsRequest result;

            private Builder() {
            }

            private static Builder create() {
                Builder builder = new Builder();
                builder.result = new GetAppSettingsRequest();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new GetAppSettingsRequest();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.result);
            }

            public GetAppSettingsRequest getDefaultInstanceForType() {
                return GetAppSettingsRequest.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public GetAppSettingsRequest build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public GetAppSettingsRequest buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GetAppSettingsRequest returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * With one field there is nothing to combine: a present identifier in other replaces
             * this builder's.
             */
            public Builder mergeFrom(GetAppSettingsRequest other) {
                if (other == GetAppSettingsRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasAppIdentifier()) {
                        this.setAppIdentifier(other.getAppIdentifier());
                    }

                    return this;
                }
            }

            /**
             * A repeated tag 10 overwrites, so the last identifier in the input wins; the default
             * branch skips any other field.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                this.setAppIdentifier(input.readBytes());
                                break;
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                        }
                    }
                }
            }

            /**
             * Null is rejected; a successful call is what makes isInitialized and build succeed.
             */
            public Builder setAppIdentifier(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasAppIdentifier = true;
                    this.result.appIdentifier_ = value;
                    return this;
                }
            }
        }

        static {
            // Builds the shared default instance used by getDefaultInstance and by the envelope's
            // initFields.
            GDIConnectIQAppSettingsProto.internalForceInit();
            defaultInstance = new GetAppSettingsRequest(true);
            defaultInstance.initFields();
        }
    }
}
