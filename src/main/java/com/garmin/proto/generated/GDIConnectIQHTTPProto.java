/*
 * Five protocol-buffer-lite message types carry HTTP and image exchanges in the protobuf binary
 * wire format. ConnectIQHTTPRequest and ConnectIQHTTPResponse describe a web request and its
 * outcome, ConnectIQImageRequest and ConnectIQImageResponse describe an image fetch, and
 * ConnectIQHTTPService holds any of the four as optional nested fields. Values go in through each
 * message's nested Builder, which mutates one private instance and hands that instance out on
 * build(); after that the builder is spent. Serialization runs through writeTo, which relies on
 * getSerializedSize caching the byte count, and parsing runs through the builder's
 * mergeFrom(CodedInputStream, ...) loop, which dispatches on wire tags. Every field keeps a
 * has-flag separate from its value, so an unset field still returns a default from its getter but
 * is left out of the output.
 */
package com.garmin.proto.generated;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

public final class GDIConnectIQHTTPProto {
    /**
     * Has an empty body, but calling this static method forces the outer class to load, and the
     * Java language initialises a class on its first static call. Each message's static block
     * calls it before touching its own default instance.
     */
    public static void internalForceInit() {
    }

    /**
     * Image fetch request with a url (field 1, the only field isInitialized requires), a color
     * format (field 2) and three unsigned limits, maxWidth, maxHeight and maxSize (fields 3 to 5).
     * Instances are filled through Builder and read through the has/get pairs.
     */
    public static final class ConnectIQImageRequest extends GeneratedMessageLite {
        /**
         * Built with the no-init constructor, so color_ stays null until the static block below
         * runs initFields. Builder.mergeFrom compares its argument against this object by identity
         * and skips the copy when they match.
         */
        private static final ConnectIQImageRequest defaultInstance = new ConnectIQImageRequest(true);
        /**
         * Each has-flag is set only by a Builder setter and decides whether writeTo,
         * getSerializedSize and mergeFrom touch the paired value. A field set to its default
         * value, such as maxWidth 0, still counts as present and is written.
         */
        private boolean hasColor;
        private GDIConnectIQHTTPProto.ConnectIQImageRequest.Color color_;
        private boolean hasMaxHeight;
        private int maxHeight_;
        private boolean hasMaxSize;
        private int maxSize_;
        private boolean hasMaxWidth;
        private int maxWidth_;
        private boolean hasUrl;
        private String url_;
        /**
         * A value of -1 means the size has not been computed. getSerializedSize fills it once and
         * never resets it, so an instance must not be changed after its size has first been asked
         * for.
         */
        private int memoizedSerializedSize;

        /**
         * Used by Builder.create and clear. It calls initFields so that color_ starts as
         * COLOR_UNKNOWN rather than null on every builder-made instance.
         */
        private ConnectIQImageRequest() {
            this.url_ = "";
            this.maxWidth_ = 0;
            this.maxHeight_ = 0;
            this.maxSize_ = 0;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        /**
         * Only the shared default instance is made this way. Its color_ stays null here and is
         * filled by the static block once the class's static fields exist.
         */
        private ConnectIQImageRequest(boolean noInit) {
            this.url_ = "";
            this.maxWidth_ = 0;
            this.maxHeight_ = 0;
            this.maxSize_ = 0;
            this.memoizedSerializedSize = -1;
        }

        public static GDIConnectIQHTTPProto.ConnectIQImageRequest getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectIQImageRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasUrl() {
            return this.hasUrl;
        }

        /**
         * Returns the empty string when no url was set; use hasUrl to tell an unset url from one
         * that was explicitly set to "".
         */
        public String getUrl() {
            return this.url_;
        }

        public boolean hasColor() {
            return this.hasColor;
        }

        public GDIConnectIQHTTPProto.ConnectIQImageRequest.Color getColor() {
            return this.color_;
        }

        public boolean hasMaxWidth() {
            return this.hasMaxWidth;
        }

        public int getMaxWidth() {
            return this.maxWidth_;
        }

        public boolean hasMaxHeight() {
            return this.hasMaxHeight;
        }

        public int getMaxHeight() {
            return this.maxHeight_;
        }

        public boolean hasMaxSize() {
            return this.hasMaxSize;
        }

        public int getMaxSize() {
            return this.maxSize_;
        }

        /**
         * Only the enum field needs code here, because the string and int defaults are assigned
         * directly in both constructors.
         */
        private void initFields() {
            this.color_ = GDIConnectIQHTTPProto.ConnectIQImageRequest.Color.COLOR_UNKNOWN;
        }

        /**
         * Only the url counts. A request with size limits but no url makes build() throw an
         * uninitialized-message exception, while buildPartial() still returns it.
         */
        public final boolean isInitialized() {
            return this.hasUrl;
        }

        /**
         * Writes fields in field-number order, each only when its has-flag is set, so an empty
         * message produces zero bytes.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // The return value is ignored; the call only fills memoizedSerializedSize before any
            // bytes are written.
            getSerializedSize();
            if (hasUrl()) {
                output.writeString(1, getUrl());
            }
            if (hasColor()) {
                output.writeEnum(2, getColor().getNumber());
            }
            if (hasMaxWidth()) {
                output.writeUInt32(3, getMaxWidth());
            }
            if (hasMaxHeight()) {
                output.writeUInt32(4, getMaxHeight());
            }
            if (hasMaxSize()) {
                output.writeUInt32(5, getMaxSize());
            }
        }

        /**
         * Sums the encoded size of each present field and caches the total. For example, url "abc"
         * alone gives 1 tag byte + 1 length byte + 3 = 5. Adding maxWidth 300 adds 1 tag byte + 2
         * varint bytes, because 300 is at least 128, for a total of 8.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached value is returned without recomputing, which is why the instance must not
            // change after the first call.
            if (size != -1) return size;

            size = 0;
            if (hasUrl()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getUrl());
            }
            if (hasColor()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, getColor().getNumber());
            }
            if (hasMaxWidth()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeUInt32Size(3, getMaxWidth());
            }
            if (hasMaxHeight()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeUInt32Size(4, getMaxHeight());
            }
            if (hasMaxSize()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeUInt32Size(5, getMaxSize());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Returns a builder holding a fresh mutable instance whose has-flags are all false.
         */
        public static GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder newBuilder() {
            return GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * The copy carries over only the fields whose has-flags are set, so has/get results match
         * this message's.
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Copies the prototype's set fields into a new builder. Passing the default instance
         * yields an empty builder, because of the identity check in mergeFrom.
         */
        public static GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder newBuilder(GDIConnectIQHTTPProto.ConnectIQImageRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            // Forces the outer class to load before initFields runs on the default instance.
            GDIConnectIQHTTPProto.internalForceInit();
            // Fills color_ on the shared default instance, which the no-init constructor left
            // null. After this line getDefaultInstance().getColor() returns COLOR_UNKNOWN.
            defaultInstance.initFields();
        }

        /**
         * Holds one mutable result, and every setter writes straight into it. buildPartial hands
         * that same object out and nulls the reference, so one builder yields one message. After
         * that, setters dereference null and throw NullPointerException, and clear() throws
         * IllegalStateException.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GDIConnectIQHTTPProto.ConnectIQImageRequest, GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder> {
            /**
             * Null once build() or buildPartial() has run; every accessor and setter below assumes
             * it is still set.
             */
            private GDIConnectIQHTTPProto.ConnectIQImageRequest result;

            private Builder() {
            }

            /**
             * The only way a Builder gets its result; the private constructor alone would leave
             * result null.
             */
            private static GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder create() {
                GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder builder = new GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder();
                builder.result = new GDIConnectIQHTTPProto.ConnectIQImageRequest();
                return builder;
            }

            /**
             * Drops every set field by swapping in a fresh instance rather than resetting flags
             * one by one. It is refused once the builder has been built.
             */
            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new ConnectIQImageRequest();
                return this;
            }

            /**
             * Starts a new builder and copies in only the fields whose has-flags are set, so the
             * two builders share no mutable instance.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public ConnectIQImageRequest getDefaultInstanceForType() {
                return ConnectIQImageRequest.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            /**
             * The url check runs only while result is still held. A second build() skips the check
             * and lets buildPartial throw IllegalStateException.
             */
            public ConnectIQImageRequest build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            /**
             * Skips the required-field check. Nulling result transfers ownership, so later setter
             * calls on this builder cannot alter the returned message.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageRequest buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GDIConnectIQHTTPProto.ConnectIQImageRequest returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Overwrites each field that is set in other and keeps the builder's value for each
             * field that is not. For example, a builder with url "a" merged with a message holding
             * only maxWidth 10 ends with url "a" and maxWidth 10.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder mergeFrom(GDIConnectIQHTTPProto.ConnectIQImageRequest other) {
                if (other == GDIConnectIQHTTPProto.ConnectIQImageRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUrl()) {
                        this.setUrl(other.getUrl());
                    }

                    if (other.hasColor()) {
                        this.setColor(other.getColor());
                    }

                    if (other.hasMaxWidth()) {
                        this.setMaxWidth(other.getMaxWidth());
                    }

                    if (other.hasMaxHeight()) {
                        this.setMaxHeight(other.getMaxHeight());
                    }

                    if (other.hasMaxSize()) {
                        this.setMaxSize(other.getMaxSize());
                    }

                    return this;
                }
            }

            /**
             * Reads tags until the input ends. A tag is the field number shifted left by 3 and
             * ORed with the wire type: 10 is field 1 length-delimited (url), and 16, 24, 32 and 40
             * are fields 2 to 5 as varints. A field that repeats in the input is simply set again,
             * so the last value wins.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    // readTag returns 0 at the end of the stream, or at the end of the length
                    // limit when this message is parsed as a nested field.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            // Any other tag is skipped by parseUnknownField. When that call
                            // reports false, this loop stops and returns what it has read so far.
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            this.setUrl(input.readString());
                            break;
                        case 16:
                            // Color.valueOf knows only 0 and 1. A raw number such as 7 is read and
                            // then dropped, leaving hasColor and color_ unchanged.
                            int rawValue = input.readEnum();
                            GDIConnectIQHTTPProto.ConnectIQImageRequest.Color value = GDIConnectIQHTTPProto.ConnectIQImageRequest.Color.valueOf(rawValue);
                            if (value != null) {
                                this.setColor(value);
                            }
                            break;
                        case 24:
                            this.setMaxWidth(input.readUInt32());
                            break;
                        case 32:
                            this.setMaxHeight(input.readUInt32());
                            break;
                        case 40:
                            // Without a break this case falls to the end of the switch, which has
                            // the same effect as breaking and reading the next tag.
                            this.setMaxSize(input.readUInt32());
                    }
                }
            }

            /**
             * Null is rejected before any flag changes, so a failed call leaves the builder as it
             * was.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasUrl = true;
                    this.result.url_ = value;
                    return this;
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder setColor(GDIConnectIQHTTPProto.ConnectIQImageRequest.Color value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasColor = true;
                    this.result.color_ = value;
                    return this;
                }
            }

            /**
             * Accepts any int, and writeTo encodes it as uint32. A negative value takes 5 varint
             * bytes on the wire, and readUInt32 returns the same bits as an int.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder setMaxWidth(int value) {
                this.result.hasMaxWidth = true;
                this.result.maxWidth_ = value;
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder setMaxHeight(int value) {
                this.result.hasMaxHeight = true;
                this.result.maxHeight_ = value;
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder setMaxSize(int value) {
                this.result.hasMaxSize = true;
                this.result.maxSize_ = value;
                return this;
            }
        }

        /**
         * Pixel format for the requested image. getNumber returns the wire number that writeTo
         * emits; for this enum the index and the number coincide.
         */
        public static enum Color implements Internal.EnumLite {
            COLOR_UNKNOWN(0, 0),
            COLOR_8_BIT_RGB222(1, 1);

            public final int getNumber() { return value; }

            private final int index;
            private final int value;
            private static Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQImageRequest.Color> internalValueMap = new Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQImageRequest.Color>() {
                public GDIConnectIQHTTPProto.ConnectIQImageRequest.Color findValueByNumber(int number) {
                    return GDIConnectIQHTTPProto.ConnectIQImageRequest.Color.valueOf(number);
                }
            };

            /**
             * Maps a wire number to its constant and returns null for anything else. The parse
             * loop relies on that null to drop unknown colors.
             */
            public static GDIConnectIQHTTPProto.ConnectIQImageRequest.Color valueOf(int value) {
                switch (value) {
                    case 0:
                        return COLOR_UNKNOWN;
                    case 1:
                        return COLOR_8_BIT_RGB222;
                    default:
                        return null;
                }
            }

            private Color(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }
    }

    /**
     * Result of an image fetch: status (field 1), a signed httpStatusCode (field 2) and raw
     * imageData bytes (field 3). No field is required, so build() never rejects it.
     */
    public static final class ConnectIQImageResponse extends GeneratedMessageLite {
        /**
         * Shared empty response. Its status_ is null until the static block runs initFields, and
         * it is used for identity checks in mergeFrom and in ConnectIQHTTPService's merge methods.
         */
        private static final ConnectIQImageResponse defaultInstance = new ConnectIQImageResponse(true);
        private boolean hasHttpStatusCode;
        private int httpStatusCode_;
        private boolean hasImageData;
        /**
         * Starts as ByteString.EMPTY in both constructors, so getImageData never returns null even
         * when unset.
         */
        private ByteString imageData_;
        private boolean hasStatus;
        private GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus status_;
        private int memoizedSerializedSize;

        /**
         * Builder-made instances get status UNKNOWN at once through initFields; the numeric and
         * byte defaults are assigned directly.
         */
        private ConnectIQImageResponse() {
            this.httpStatusCode_ = 0;
            this.imageData_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private ConnectIQImageResponse(boolean noInit) {
            this.httpStatusCode_ = 0;
            this.imageData_ = ByteString.EMPTY;
            this.memoizedSerializedSize = -1;
        }

        public static GDIConnectIQHTTPProto.ConnectIQImageResponse getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectIQImageResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasStatus() {
            return this.hasStatus;
        }

        public GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus getStatus() {
            return this.status_;
        }

        public boolean hasHttpStatusCode() {
            return this.hasHttpStatusCode;
        }

        public int getHttpStatusCode() {
            return this.httpStatusCode_;
        }

        public boolean hasImageData() {
            return this.hasImageData;
        }

        public ByteString getImageData() {
            return this.imageData_;
        }

        private void initFields() {
            this.status_ = GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus.UNKNOWN;
        }

        /**
         * No field is required, so build() on a ConnectIQImageResponse builder never throws the
         * uninitialized-message exception.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Emits status, httpStatusCode and imageData in field order, each only when flagged
         * present. The cached size is filled first.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasStatus()) {
                output.writeEnum(1, getStatus().getNumber());
            }
            if (hasHttpStatusCode()) {
                // Written as int32, so a negative code is sign-extended to 10 varint bytes rather
                // than 5.
                output.writeInt32(2, getHttpStatusCode());
            }
            if (hasImageData()) {
                output.writeBytes(3, getImageData());
            }
        }

        /**
         * For example, status OK (number 100) costs 1 tag byte + 1 varint byte = 2, while
         * IMAGE_TOO_LARGE (number 300) costs 1 + 2 = 3. httpStatusCode 404 costs 3, and 1000 bytes
         * of image data cost 1 tag byte + 2 length bytes + 1000 = 1003.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasStatus()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, getStatus().getNumber());
            }
            if (hasHttpStatusCode()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, getHttpStatusCode());
            }
            if (hasImageData()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, getImageData());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder newBuilder() {
            return GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies only the present fields into a new builder, so this message itself is never
         * changed.
         */
        public Builder toBuilder() { return newBuilder(this); }

        public static GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder newBuilder(GDIConnectIQHTTPProto.ConnectIQImageResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            GDIConnectIQHTTPProto.internalForceInit();
            defaultInstance.initFields();
        }

        /**
         * Same single-use pattern as the other builders: setters write into result, and build() or
         * buildPartial() hands it out and leaves result null.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GDIConnectIQHTTPProto.ConnectIQImageResponse, GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder> {
            private GDIConnectIQHTTPProto.ConnectIQImageResponse result;

            private Builder() {
            }

            private static GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder create() {
                GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder builder = new GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder();
                builder.result = new GDIConnectIQHTTPProto.ConnectIQImageResponse();
                return builder;
            }

            /**
             * Replaces result with a fresh instance whose status is UNKNOWN and whose flags are
             * all false.
             */
            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new ConnectIQImageResponse();
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public ConnectIQImageResponse getDefaultInstanceForType() {
                return ConnectIQImageResponse.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            /**
             * isInitialized is always true here, so this reduces to buildPartial plus the null
             * check inside it.
             */
            public ConnectIQImageResponse build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public GDIConnectIQHTTPProto.ConnectIQImageResponse buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GDIConnectIQHTTPProto.ConnectIQImageResponse returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Overwrites status, httpStatusCode and imageData only where other has them set. The
             * bytes are shared by reference, which is sound because ByteString is immutable.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder mergeFrom(GDIConnectIQHTTPProto.ConnectIQImageResponse other) {
                if (other == GDIConnectIQHTTPProto.ConnectIQImageResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasStatus()) {
                        this.setStatus(other.getStatus());
                    }

                    if (other.hasHttpStatusCode()) {
                        this.setHttpStatusCode(other.getHttpStatusCode());
                    }

                    if (other.hasImageData()) {
                        this.setImageData(other.getImageData());
                    }

                    return this;
                }
            }

            /**
             * Tag 8 is field 1 (status) as a varint, 16 is field 2 (httpStatusCode) as a varint,
             * and 26 is field 3 (imageData) length-delimited. Any other tag goes to
             * parseUnknownField.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            // The raw value is the wire number, not the index. A raw 1, which is
                            // OK's index, matches no number (0, 100, 200, 300), so valueOf returns
                            // null and the status is left unset.
                            int rawValue = input.readEnum();
                            GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus value = GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus.valueOf(rawValue);
                            if (value != null) {
                                this.setStatus(value);
                            }
                            break;
                        case 16:
                            this.setHttpStatusCode(input.readInt32());
                            break;
                        case 26:
                            // readBytes consumes a length prefix and then that many bytes. There
                            // is no break, but this is the last case, so control reaches the next
                            // readTag either way.
                            this.setImageData(input.readBytes());
                    }
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder setStatus(GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasStatus = true;
                    this.result.status_ = value;
                    return this;
                }
            }

            /**
             * Signed on the wire, unlike the uint32 limits in the request types.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder setHttpStatusCode(int value) {
                this.result.hasHttpStatusCode = true;
                this.result.httpStatusCode_ = value;
                return this;
            }

            /**
             * Stores the given ByteString reference, which is safe to share because ByteString is
             * immutable.
             */
            public GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder setImageData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasImageData = true;
                    this.result.imageData_ = value;
                    return this;
                }
            }
        }

        /**
         * Each constant carries an index (its position) and a wire number, and getNumber returns
         * the number. For example, NETWORK_REQUEST_TIMED_OUT has index 2 but is written as 200.
         */
        public static enum ResponseStatus implements Internal.EnumLite {
            UNKNOWN(0, 0),
            OK(1, 100),
            NETWORK_REQUEST_TIMED_OUT(2, 200),
            IMAGE_TOO_LARGE(3, 300);

            public final int getNumber() { return value; }

            private final int index;
            private final int value;
            private static Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus> internalValueMap = new Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus>() {
                public GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus findValueByNumber(int number) {
                    return GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus.valueOf(number);
                }
            };

            /**
             * Matches only the four wire numbers 0, 100, 200 and 300. Any other value, including
             * the indexes 1 to 3, returns null.
             */
            public static GDIConnectIQHTTPProto.ConnectIQImageResponse.ResponseStatus valueOf(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 100:
                        return OK;
                    case 200:
                        return NETWORK_REQUEST_TIMED_OUT;
                    case 300:
                        return IMAGE_TOO_LARGE;
                    default:
                        return null;
                }
            }

            private ResponseStatus(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }
    }

    /**
     * Envelope holding up to four nested messages: an HTTP request, an HTTP response, an image
     * request and an image response (fields 1 to 4). Nothing here stops more than one from being
     * present at once; readers decide which to use through the has-methods.
     */
    public static final class ConnectIQHTTPService extends GeneratedMessageLite {
        /**
         * Its four nested fields stay null until the static block runs initFields, which pulls in
         * the other four classes' default instances.
         */
        private static final ConnectIQHTTPService defaultInstance = new ConnectIQHTTPService(true);
        private boolean hasConnectIqHttpRequest;
        private GDIConnectIQHTTPProto.ConnectIQHTTPRequest connectIqHttpRequest_;
        private boolean hasConnectIqHttpResponse;
        private GDIConnectIQHTTPProto.ConnectIQHTTPResponse connectIqHttpResponse_;
        private boolean hasConnectIqImageRequest;
        private GDIConnectIQHTTPProto.ConnectIQImageRequest connectIqImageRequest_;
        private boolean hasConnectIqImageResponse;
        private GDIConnectIQHTTPProto.ConnectIQImageResponse connectIqImageResponse_;
        private int memoizedSerializedSize;

        /**
         * Runs initFields, so each getter returns the nested type's default instance, not null,
         * when nothing was set.
         */
        private ConnectIQHTTPService() {
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        /**
         * Leaves all four nested references null; only the default instance is built this way.
         */
        private ConnectIQHTTPService(boolean noInit) {
            this.memoizedSerializedSize = -1;
        }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPService getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectIQHTTPService getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasConnectIqHttpRequest() {
            return this.hasConnectIqHttpRequest;
        }

        public GDIConnectIQHTTPProto.ConnectIQHTTPRequest getConnectIqHttpRequest() {
            return this.connectIqHttpRequest_;
        }

        public boolean hasConnectIqHttpResponse() {
            return this.hasConnectIqHttpResponse;
        }

        public GDIConnectIQHTTPProto.ConnectIQHTTPResponse getConnectIqHttpResponse() {
            return this.connectIqHttpResponse_;
        }

        public boolean hasConnectIqImageRequest() {
            return this.hasConnectIqImageRequest;
        }

        public GDIConnectIQHTTPProto.ConnectIQImageRequest getConnectIqImageRequest() {
            return this.connectIqImageRequest_;
        }

        public boolean hasConnectIqImageResponse() {
            return this.hasConnectIqImageResponse;
        }

        public GDIConnectIQHTTPProto.ConnectIQImageResponse getConnectIqImageResponse() {
            return this.connectIqImageResponse_;
        }

        /**
         * Touching each getDefaultInstance loads that message class and runs its static block. The
         * defaults stored here are therefore fully initialised.
         */
        private void initFields() {
            this.connectIqHttpRequest_ = GDIConnectIQHTTPProto.ConnectIQHTTPRequest.getDefaultInstance();
            this.connectIqHttpResponse_ = GDIConnectIQHTTPProto.ConnectIQHTTPResponse.getDefaultInstance();
            this.connectIqImageRequest_ = GDIConnectIQHTTPProto.ConnectIQImageRequest.getDefaultInstance();
            this.connectIqImageResponse_ = GDIConnectIQHTTPProto.ConnectIQImageResponse.getDefaultInstance();
        }

        /**
         * Only the two request types have a required url, so only they are checked, and only when
         * present. For example, an envelope holding an HTTP request without a url reports false,
         * and an envelope with no request fields reports true.
         */
        public final boolean isInitialized() {
            return (!this.hasConnectIqHttpRequest() || this.getConnectIqHttpRequest().isInitialized()) && (!this.hasConnectIqImageRequest() || this.getConnectIqImageRequest().isInitialized());
        }

        /**
         * Each present nested message is written as a tag, a length prefix and its own bytes. The
         * length comes from the nested message's cached getSerializedSize.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Computing the total first also caches every nested size, so the writeMessage calls
            // below reuse those values.
            getSerializedSize();
            if (hasConnectIqHttpRequest()) {
                output.writeMessage(1, getConnectIqHttpRequest());
            }
            if (hasConnectIqHttpResponse()) {
                output.writeMessage(2, getConnectIqHttpResponse());
            }
            if (hasConnectIqImageRequest()) {
                output.writeMessage(3, getConnectIqImageRequest());
            }
            if (hasConnectIqImageResponse()) {
                output.writeMessage(4, getConnectIqImageResponse());
            }
        }

        /**
         * Each nested field costs 1 tag byte, plus its length as a varint, plus its size. For
         * example, an image request holding url "abc" (5 bytes) adds 1 + 1 + 5 = 7.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasConnectIqHttpRequest()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getConnectIqHttpRequest());
            }
            if (hasConnectIqHttpResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getConnectIqHttpResponse());
            }
            if (hasConnectIqImageRequest()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getConnectIqImageRequest());
            }
            if (hasConnectIqImageResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getConnectIqImageResponse());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder newBuilder() {
            return GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder newBuilder(GDIConnectIQHTTPProto.ConnectIQHTTPService prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            GDIConnectIQHTTPProto.internalForceInit();
            defaultInstance.initFields();
        }

        /**
         * Besides the usual setters, this builder exposes has/get for the nested fields and merge
         * methods that combine a new nested value with the one already held.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GDIConnectIQHTTPProto.ConnectIQHTTPService, GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder> {
            private GDIConnectIQHTTPProto.ConnectIQHTTPService result;

            private Builder() {
            }

            private static GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder create() {
                GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder builder = new GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder();
                builder.result = new GDIConnectIQHTTPProto.ConnectIQHTTPService();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new ConnectIQHTTPService();
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public ConnectIQHTTPService getDefaultInstanceForType() {
                return ConnectIQHTTPService.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            /**
             * The check covers nested requests as well, so a missing url inside a present request
             * field makes build() throw here.
             */
            public ConnectIQHTTPService build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPService buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GDIConnectIQHTTPProto.ConnectIQHTTPService returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Nested fields are merged, not replaced. For example, a builder holding an HTTP
             * request with url "a", merged with one whose request has only maxResponseLength 10,
             * ends with a request holding both values.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder mergeFrom(GDIConnectIQHTTPProto.ConnectIQHTTPService other) {
                if (other == GDIConnectIQHTTPProto.ConnectIQHTTPService.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasConnectIqHttpRequest()) {
                        this.mergeConnectIqHttpRequest(other.getConnectIqHttpRequest());
                    }

                    if (other.hasConnectIqHttpResponse()) {
                        this.mergeConnectIqHttpResponse(other.getConnectIqHttpResponse());
                    }

                    if (other.hasConnectIqImageRequest()) {
                        this.mergeConnectIqImageRequest(other.getConnectIqImageRequest());
                    }

                    if (other.hasConnectIqImageResponse()) {
                        this.mergeConnectIqImageResponse(other.getConnectIqImageResponse());
                    }

                    return this;
                }
            }

            /**
             * Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited. When a nested field
             * appears twice, the sub-builder is seeded with the current value before reading, so
             * the second occurrence merges into the first instead of replacing it.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        case 10: {
                            GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder subBuilder = GDIConnectIQHTTPProto.ConnectIQHTTPRequest.newBuilder();
                            if (this.hasConnectIqHttpRequest()) {
                                subBuilder.mergeFrom(this.getConnectIqHttpRequest());
                            }

                            // Reads the length prefix and limits the input to that many bytes. The
                            // nested mergeFrom runs until its readTag returns 0 at that limit.
                            input.readMessage(subBuilder, extensionRegistry);
                            // buildPartial skips the nested url check here; the check happens only
                            // when the outer builder's build() calls isInitialized.
                            this.setConnectIqHttpRequest(subBuilder.buildPartial());
                            break;
                        }
                        case 18: {
                            GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder subBuilder = GDIConnectIQHTTPProto.ConnectIQHTTPResponse.newBuilder();
                            if (this.hasConnectIqHttpResponse()) {
                                subBuilder.mergeFrom(this.getConnectIqHttpResponse());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setConnectIqHttpResponse(subBuilder.buildPartial());
                            break;
                        }
                        case 26: {
                            GDIConnectIQHTTPProto.ConnectIQImageRequest.Builder subBuilder = GDIConnectIQHTTPProto.ConnectIQImageRequest.newBuilder();
                            if (this.hasConnectIqImageRequest()) {
                                subBuilder.mergeFrom(this.getConnectIqImageRequest());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setConnectIqImageRequest(subBuilder.buildPartial());
                            break;
                        }
                        case 34: {
                            GDIConnectIQHTTPProto.ConnectIQImageResponse.Builder subBuilder = GDIConnectIQHTTPProto.ConnectIQImageResponse.newBuilder();
                            if (this.hasConnectIqImageResponse()) {
                                subBuilder.mergeFrom(this.getConnectIqImageResponse());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            // Last case, so the missing break still returns control to the next
                            // readTag.
                            this.setConnectIqImageResponse(subBuilder.buildPartial());
                        }
                    }
                }
            }

            /**
             * Reads through to result, so these builder accessors see values set earlier on this
             * builder and fail once it has been built.
             */
            public boolean hasConnectIqHttpRequest() {
                return this.result.hasConnectIqHttpRequest();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest getConnectIqHttpRequest() {
                return this.result.getConnectIqHttpRequest();
            }

            /**
             * Replaces any earlier request wholesale, unlike mergeConnectIqHttpRequest, which
             * combines fields.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder setConnectIqHttpRequest(GDIConnectIQHTTPProto.ConnectIQHTTPRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasConnectIqHttpRequest = true;
                    this.result.connectIqHttpRequest_ = value;
                    return this;
                }
            }

            /**
             * When a non-default request is already held, it is copied into a new builder, the
             * incoming fields are laid over it, and the combination is stored as a new object, so
             * neither input message is altered. Otherwise the given reference is stored as is.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder mergeConnectIqHttpRequest(GDIConnectIQHTTPProto.ConnectIQHTTPRequest value) {
                // The identity check against the default instance means a field that is set but
                // still holds the empty default is overwritten rather than merged; the result is
                // the same because the default has no fields set.
                if (this.result.hasConnectIqHttpRequest() && this.result.connectIqHttpRequest_ != GDIConnectIQHTTPProto.ConnectIQHTTPRequest.getDefaultInstance()) {
                    this.result.connectIqHttpRequest_ = GDIConnectIQHTTPProto.ConnectIQHTTPRequest.newBuilder(this.result.connectIqHttpRequest_).mergeFrom(value).buildPartial();
                } else {
                    this.result.connectIqHttpRequest_ = value;
                }

                this.result.hasConnectIqHttpRequest = true;
                return this;
            }

            public boolean hasConnectIqHttpResponse() {
                return this.result.hasConnectIqHttpResponse();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse getConnectIqHttpResponse() {
                return this.result.getConnectIqHttpResponse();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder setConnectIqHttpResponse(GDIConnectIQHTTPProto.ConnectIQHTTPResponse value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasConnectIqHttpResponse = true;
                    this.result.connectIqHttpResponse_ = value;
                    return this;
                }
            }

            /**
             * Same merge rule for the HTTP response: ConnectIQHTTPResponse's mergeFrom overwrites
             * status, code, body and headers only where the incoming value has them set.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder mergeConnectIqHttpResponse(GDIConnectIQHTTPProto.ConnectIQHTTPResponse value) {
                if (this.result.hasConnectIqHttpResponse() && this.result.connectIqHttpResponse_ != GDIConnectIQHTTPProto.ConnectIQHTTPResponse.getDefaultInstance()) {
                    this.result.connectIqHttpResponse_ = GDIConnectIQHTTPProto.ConnectIQHTTPResponse.newBuilder(this.result.connectIqHttpResponse_).mergeFrom(value).buildPartial();
                } else {
                    this.result.connectIqHttpResponse_ = value;
                }

                this.result.hasConnectIqHttpResponse = true;
                return this;
            }

            public boolean hasConnectIqImageRequest() {
                return this.result.hasConnectIqImageRequest();
            }

            public GDIConnectIQHTTPProto.ConnectIQImageRequest getConnectIqImageRequest() {
                return this.result.getConnectIqImageRequest();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder setConnectIqImageRequest(GDIConnectIQHTTPProto.ConnectIQImageRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasConnectIqImageRequest = true;
                    this.result.connectIqImageRequest_ = value;
                    return this;
                }
            }

            /**
             * For image requests the merged copy keeps the existing url unless value sets one, so
             * a required url already held survives a merge with a url-less request.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder mergeConnectIqImageRequest(GDIConnectIQHTTPProto.ConnectIQImageRequest value) {
                if (this.result.hasConnectIqImageRequest() && this.result.connectIqImageRequest_ != GDIConnectIQHTTPProto.ConnectIQImageRequest.getDefaultInstance()) {
                    this.result.connectIqImageRequest_ = GDIConnectIQHTTPProto.ConnectIQImageRequest.newBuilder(this.result.connectIqImageRequest_).mergeFrom(value).buildPartial();
                } else {
                    this.result.connectIqImageRequest_ = value;
                }

                this.result.hasConnectIqImageRequest = true;
                return this;
            }

            public boolean hasConnectIqImageResponse() {
                return this.result.hasConnectIqImageResponse();
            }

            public GDIConnectIQHTTPProto.ConnectIQImageResponse getConnectIqImageResponse() {
                return this.result.getConnectIqImageResponse();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder setConnectIqImageResponse(GDIConnectIQHTTPProto.ConnectIQImageResponse value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasConnectIqImageResponse = true;
                    this.result.connectIqImageResponse_ = value;
                    return this;
                }
            }

            /**
             * Combines image responses through ConnectIQImageResponse's mergeFrom. An incoming
             * imageData replaces the held bytes outright; it is not appended.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPService.Builder mergeConnectIqImageResponse(GDIConnectIQHTTPProto.ConnectIQImageResponse value) {
                if (this.result.hasConnectIqImageResponse() && this.result.connectIqImageResponse_ != GDIConnectIQHTTPProto.ConnectIQImageResponse.getDefaultInstance()) {
                    this.result.connectIqImageResponse_ = GDIConnectIQHTTPProto.ConnectIQImageResponse.newBuilder(this.result.connectIqImageResponse_).mergeFrom(value).buildPartial();
                } else {
                    this.result.connectIqImageResponse_ = value;
                }

                this.result.hasConnectIqImageResponse = true;
                return this;
            }
        }
    }

    /**
     * Outcome of an HTTP request: status (field 1), a signed httpStatusCode (field 2), and the
     * body and header fields as raw bytes (fields 3 and 4). No field is required.
     */
    public static final class ConnectIQHTTPResponse extends GeneratedMessageLite {
        /**
         * Shared empty response, used by identity in mergeFrom and by
         * ConnectIQHTTPService.initFields. Its status_ is filled by the static block.
         */
        private static final ConnectIQHTTPResponse defaultInstance = new ConnectIQHTTPResponse(true);
        private boolean hasHttpBody;
        private ByteString httpBody_;
        private boolean hasHttpHeaderFields;
        private ByteString httpHeaderFields_;
        private boolean hasHttpStatusCode;
        private int httpStatusCode_;
        private boolean hasStatus;
        private GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus status_;
        private int memoizedSerializedSize;

        /**
         * Both byte fields start as ByteString.EMPTY and the status starts as UNKNOWN through
         * initFields.
         */
        private ConnectIQHTTPResponse() {
            this.httpBody_ = ByteString.EMPTY;
            this.httpHeaderFields_ = ByteString.EMPTY;
            this.httpStatusCode_ = 0;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private ConnectIQHTTPResponse(boolean noInit) {
            this.httpBody_ = ByteString.EMPTY;
            this.httpHeaderFields_ = ByteString.EMPTY;
            this.httpStatusCode_ = 0;
            this.memoizedSerializedSize = -1;
        }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPResponse getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectIQHTTPResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasStatus() {
            return this.hasStatus;
        }

        public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus getStatus() {
            return this.status_;
        }

        public boolean hasHttpStatusCode() {
            return this.hasHttpStatusCode;
        }

        public int getHttpStatusCode() {
            return this.httpStatusCode_;
        }

        public boolean hasHttpBody() {
            return this.hasHttpBody;
        }

        public ByteString getHttpBody() {
            return this.httpBody_;
        }

        public boolean hasHttpHeaderFields() {
            return this.hasHttpHeaderFields;
        }

        public ByteString getHttpHeaderFields() {
            return this.httpHeaderFields_;
        }

        private void initFields() {
            this.status_ = GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus.UNKNOWN;
        }

        /**
         * No required fields, so build() on a ConnectIQHTTPResponse builder only fails when it is
         * repeated.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Emits status, code, body and header fields in field-number order, skipping each one
         * whose has-flag is false.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasStatus()) {
                output.writeEnum(1, getStatus().getNumber());
            }
            if (hasHttpStatusCode()) {
                output.writeInt32(2, getHttpStatusCode());
            }
            if (hasHttpBody()) {
                output.writeBytes(3, getHttpBody());
            }
            if (hasHttpHeaderFields()) {
                output.writeBytes(4, getHttpHeaderFields());
            }
        }

        /**
         * For example, status INVALID_HTTP_BODY_IN_NETWORK_RESPONSE (number 400) costs 1 + 2 = 3
         * bytes. A 200-byte body costs 1 tag byte + 2 length bytes + 200 = 203, because 200 is at
         * least 128.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasStatus()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, getStatus().getNumber());
            }
            if (hasHttpStatusCode()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, getHttpStatusCode());
            }
            if (hasHttpBody()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, getHttpBody());
            }
            if (hasHttpHeaderFields()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(4, getHttpHeaderFields());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder newBuilder() {
            return GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder newBuilder(GDIConnectIQHTTPProto.ConnectIQHTTPResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            GDIConnectIQHTTPProto.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GDIConnectIQHTTPProto.ConnectIQHTTPResponse, GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder> {
            private GDIConnectIQHTTPProto.ConnectIQHTTPResponse result;

            private Builder() {
            }

            private static GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder create() {
                GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder builder = new GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder();
                builder.result = new GDIConnectIQHTTPProto.ConnectIQHTTPResponse();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new ConnectIQHTTPResponse();
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public ConnectIQHTTPResponse getDefaultInstanceForType() {
                return ConnectIQHTTPResponse.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public ConnectIQHTTPResponse build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GDIConnectIQHTTPProto.ConnectIQHTTPResponse returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Copies each of the four fields that other has set. Byte fields are shared by
             * reference, and fields absent from other keep the builder's values.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder mergeFrom(GDIConnectIQHTTPProto.ConnectIQHTTPResponse other) {
                if (other == GDIConnectIQHTTPProto.ConnectIQHTTPResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasStatus()) {
                        this.setStatus(other.getStatus());
                    }

                    if (other.hasHttpStatusCode()) {
                        this.setHttpStatusCode(other.getHttpStatusCode());
                    }

                    if (other.hasHttpBody()) {
                        this.setHttpBody(other.getHttpBody());
                    }

                    if (other.hasHttpHeaderFields()) {
                        this.setHttpHeaderFields(other.getHttpHeaderFields());
                    }

                    return this;
                }
            }

            /**
             * Tag 8 is status, 16 is httpStatusCode, 26 is httpBody and 34 is httpHeaderFields. A
             * tag of 0 ends the message.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            // Only the nine listed numbers map to a status. A raw value such as
                            // 203 is consumed but leaves the status unset.
                            int rawValue = input.readEnum();
                            GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus value = GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus.valueOf(rawValue);
                            if (value != null) {
                                this.setStatus(value);
                            }
                            break;
                        case 16:
                            this.setHttpStatusCode(input.readInt32());
                            break;
                        case 26:
                            this.setHttpBody(input.readBytes());
                            break;
                        case 34:
                            // Final case; it falls out of the switch to read the next tag.
                            this.setHttpHeaderFields(input.readBytes());
                    }
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder setStatus(GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasStatus = true;
                    this.result.status_ = value;
                    return this;
                }
            }

            /**
             * Signed int32 on the wire, so a negative code costs 10 bytes when written.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder setHttpStatusCode(int value) {
                this.result.hasHttpStatusCode = true;
                this.result.httpStatusCode_ = value;
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder setHttpBody(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasHttpBody = true;
                    this.result.httpBody_ = value;
                    return this;
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.Builder setHttpHeaderFields(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasHttpHeaderFields = true;
                    this.result.httpHeaderFields_ = value;
                    return this;
                }
            }
        }

        /**
         * Index and wire number differ. Numbers are spaced in hundreds: by their names, 200 to 202
         * concern the request, 300 a timeout and 400 to 402 the network response. getNumber
         * returns the wire number.
         */
        public static enum ResponseStatus implements Internal.EnumLite {
            UNKNOWN(0, 0),
            OK(1, 100),
            INVALID_HTTP_HEADER_FIELDS_IN_REQUEST(2, 200),
            INVALID_HTTP_BODY_IN_REQUEST(3, 201),
            INVALID_HTTP_METHOD_IN_REQUEST(4, 202),
            NETWORK_REQUEST_TIMED_OUT(5, 300),
            INVALID_HTTP_BODY_IN_NETWORK_RESPONSE(6, 400),
            INVALID_HTTP_HEADER_FIELDS_IN_NETWORK_RESPONSE(7, 401),
            NETWORK_RESPONSE_TOO_LARGE(8, 402);

            public final int getNumber() { return value; }

            private final int index;
            private final int value;
            private static Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus> internalValueMap = new Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus>() {
                public GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus findValueByNumber(int number) {
                    return GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus.valueOf(number);
                }
            };

            /**
             * Exact matches only. For example, 201 returns INVALID_HTTP_BODY_IN_REQUEST, and 203
             * or the index value 2 return null.
             */
            public static GDIConnectIQHTTPProto.ConnectIQHTTPResponse.ResponseStatus valueOf(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 100:
                        return OK;
                    case 200:
                        return INVALID_HTTP_HEADER_FIELDS_IN_REQUEST;
                    case 201:
                        return INVALID_HTTP_BODY_IN_REQUEST;
                    case 202:
                        return INVALID_HTTP_METHOD_IN_REQUEST;
                    case 300:
                        return NETWORK_REQUEST_TIMED_OUT;
                    case 400:
                        return INVALID_HTTP_BODY_IN_NETWORK_RESPONSE;
                    case 401:
                        return INVALID_HTTP_HEADER_FIELDS_IN_NETWORK_RESPONSE;
                    case 402:
                        return NETWORK_RESPONSE_TOO_LARGE;
                    default:
                        return null;
                }
            }

            private ResponseStatus(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }
    }

    /**
     * Web request: url (field 1, required), httpMethod (field 2), header fields and body as raw
     * bytes (fields 3 and 4), an unsigned maxResponseLength (field 5) and an
     * includeHttpHeaderFieldsInResponse flag (field 6).
     */
    public static final class ConnectIQHTTPRequest extends GeneratedMessageLite {
        /**
         * Shared empty request. Its httpMethod_ is null until the static block runs initFields,
         * and ConnectIQHTTPService.initFields uses it as that field's default.
         */
        private static final ConnectIQHTTPRequest defaultInstance = new ConnectIQHTTPRequest(true);
        private boolean hasHttpBody;
        private ByteString httpBody_;
        private boolean hasHttpHeaderFields;
        private ByteString httpHeaderFields_;
        private boolean hasHttpMethod;
        private GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod httpMethod_;
        private boolean hasIncludeHttpHeaderFieldsInResponse;
        /**
         * Defaults to true, not false, so the getter reports true while
         * hasIncludeHttpHeaderFieldsInResponse is still false. writeTo omits field 6 in that case.
         */
        private boolean includeHttpHeaderFieldsInResponse_;
        private boolean hasMaxResponseLength;
        private int maxResponseLength_;
        private boolean hasUrl;
        private String url_;
        private int memoizedSerializedSize;

        private ConnectIQHTTPRequest() {
            this.url_ = "";
            this.httpHeaderFields_ = ByteString.EMPTY;
            this.httpBody_ = ByteString.EMPTY;
            this.maxResponseLength_ = 0;
            // Set in both constructors, so builder-made instances and the default instance agree
            // on the true default.
            this.includeHttpHeaderFieldsInResponse_ = true;
            this.memoizedSerializedSize = -1;
            this.initFields();
        }

        private ConnectIQHTTPRequest(boolean noInit) {
            this.url_ = "";
            this.httpHeaderFields_ = ByteString.EMPTY;
            this.httpBody_ = ByteString.EMPTY;
            this.maxResponseLength_ = 0;
            this.includeHttpHeaderFieldsInResponse_ = true;
            this.memoizedSerializedSize = -1;
        }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPRequest getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectIQHTTPRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasUrl() {
            return this.hasUrl;
        }

        public String getUrl() {
            return this.url_;
        }

        public boolean hasHttpMethod() {
            return this.hasHttpMethod;
        }

        public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod getHttpMethod() {
            return this.httpMethod_;
        }

        public boolean hasHttpHeaderFields() {
            return this.hasHttpHeaderFields;
        }

        public ByteString getHttpHeaderFields() {
            return this.httpHeaderFields_;
        }

        public boolean hasHttpBody() {
            return this.hasHttpBody;
        }

        public ByteString getHttpBody() {
            return this.httpBody_;
        }

        public boolean hasMaxResponseLength() {
            return this.hasMaxResponseLength;
        }

        public int getMaxResponseLength() {
            return this.maxResponseLength_;
        }

        public boolean hasIncludeHttpHeaderFieldsInResponse() {
            return this.hasIncludeHttpHeaderFieldsInResponse;
        }

        public boolean getIncludeHttpHeaderFieldsInResponse() {
            return this.includeHttpHeaderFieldsInResponse_;
        }

        private void initFields() {
            this.httpMethod_ = GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod.UNKNOWN;
        }

        /**
         * Only the url is required. A request built without one fails build(), and it also makes
         * any ConnectIQHTTPService envelope that holds it fail its own isInitialized.
         */
        public final boolean isInitialized() {
            return this.hasUrl;
        }

        /**
         * Writes the six fields in field-number order, skipping any whose has-flag is false.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (hasUrl()) {
                output.writeString(1, getUrl());
            }
            if (hasHttpMethod()) {
                output.writeEnum(2, getHttpMethod().getNumber());
            }
            if (hasHttpHeaderFields()) {
                output.writeBytes(3, getHttpHeaderFields());
            }
            if (hasHttpBody()) {
                output.writeBytes(4, getHttpBody());
            }
            if (hasMaxResponseLength()) {
                output.writeUInt32(5, getMaxResponseLength());
            }
            if (hasIncludeHttpHeaderFieldsInResponse()) {
                // A flag explicitly set to true is still written, costing 2 bytes, even though
                // true is also the unset default.
                output.writeBool(6, getIncludeHttpHeaderFieldsInResponse());
            }
        }

        /**
         * For example, a url of 8 ASCII characters costs 1 + 1 + 8 = 10 bytes, method POST costs 2
         * and include flag false costs 2, for a total of 14 bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (hasUrl()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getUrl());
            }
            if (hasHttpMethod()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, getHttpMethod().getNumber());
            }
            if (hasHttpHeaderFields()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, getHttpHeaderFields());
            }
            if (hasHttpBody()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(4, getHttpBody());
            }
            if (hasMaxResponseLength()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeUInt32Size(5, getMaxResponseLength());
            }
            if (hasIncludeHttpHeaderFieldsInResponse()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(6, getIncludeHttpHeaderFieldsInResponse());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder newBuilder() {
            return GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder.create();
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder newBuilder(GDIConnectIQHTTPProto.ConnectIQHTTPRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            GDIConnectIQHTTPProto.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GDIConnectIQHTTPProto.ConnectIQHTTPRequest, GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder> {
            private GDIConnectIQHTTPProto.ConnectIQHTTPRequest result;

            private Builder() {
            }

            private static GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder create() {
                GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder builder = new GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder();
                builder.result = new GDIConnectIQHTTPProto.ConnectIQHTTPRequest();
                return builder;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                        "Cannot call clear() after build().");
                }
                result = new ConnectIQHTTPRequest();
                return this;
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public ConnectIQHTTPRequest getDefaultInstanceForType() {
                return ConnectIQHTTPRequest.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            /**
             * Throws when no url was set. buildPartial returns the request anyway.
             */
            public ConnectIQHTTPRequest build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    GDIConnectIQHTTPProto.ConnectIQHTTPRequest returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            /**
             * Copies each set field from other. A url already held is overwritten only when other
             * also has one.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder mergeFrom(GDIConnectIQHTTPProto.ConnectIQHTTPRequest other) {
                if (other == GDIConnectIQHTTPProto.ConnectIQHTTPRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUrl()) {
                        this.setUrl(other.getUrl());
                    }

                    if (other.hasHttpMethod()) {
                        this.setHttpMethod(other.getHttpMethod());
                    }

                    if (other.hasHttpHeaderFields()) {
                        this.setHttpHeaderFields(other.getHttpHeaderFields());
                    }

                    if (other.hasHttpBody()) {
                        this.setHttpBody(other.getHttpBody());
                    }

                    if (other.hasMaxResponseLength()) {
                        this.setMaxResponseLength(other.getMaxResponseLength());
                    }

                    if (other.hasIncludeHttpHeaderFieldsInResponse()) {
                        this.setIncludeHttpHeaderFieldsInResponse(other.getIncludeHttpHeaderFieldsInResponse());
                    }

                    return this;
                }
            }

            /**
             * Tag 10 is url, 16 is httpMethod, 26 is header fields, 34 is body, 40 is
             * maxResponseLength and 48 is the include flag. The last four are fields 3 to 6 with
             * wire types 2, 2, 0 and 0.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            this.setUrl(input.readString());
                            break;
                        case 16:
                            // Only the numbers 0 to 4 name a method. Any other raw number is
                            // dropped, leaving hasHttpMethod false.
                            int rawValue = input.readEnum();
                            GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod value = GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod.valueOf(rawValue);
                            if (value != null) {
                                this.setHttpMethod(value);
                            }
                            break;
                        case 26:
                            this.setHttpHeaderFields(input.readBytes());
                            break;
                        case 34:
                            this.setHttpBody(input.readBytes());
                            break;
                        case 40:
                            this.setMaxResponseLength(input.readUInt32());
                            break;
                        case 48:
                            // Last case, so control falls out of the switch and the loop reads the
                            // next tag.
                            this.setIncludeHttpHeaderFieldsInResponse(input.readBool());
                    }
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasUrl = true;
                    this.result.url_ = value;
                    return this;
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder setHttpMethod(GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasHttpMethod = true;
                    this.result.httpMethod_ = value;
                    return this;
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder setHttpHeaderFields(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasHttpHeaderFields = true;
                    this.result.httpHeaderFields_ = value;
                    return this;
                }
            }

            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder setHttpBody(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasHttpBody = true;
                    this.result.httpBody_ = value;
                    return this;
                }
            }

            /**
             * Stored as an int but written as uint32, so negative values encode in 5 bytes and
             * read back as the same bits.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder setMaxResponseLength(int value) {
                this.result.hasMaxResponseLength = true;
                this.result.maxResponseLength_ = value;
                return this;
            }

            /**
             * Marks the field present even when value equals the true default, so writeTo will
             * emit it.
             */
            public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.Builder setIncludeHttpHeaderFieldsInResponse(boolean value) {
                this.result.hasIncludeHttpHeaderFieldsInResponse = true;
                this.result.includeHttpHeaderFieldsInResponse_ = value;
                return this;
            }
        }

        /**
         * Request method. Here each constant's index and wire number are equal, so getNumber
         * matches its position.
         */
        public static enum HTTPMethod implements Internal.EnumLite {
            UNKNOWN(0, 0),
            GET(1, 1),
            PUT(2, 2),
            POST(3, 3),
            DELETE(4, 4);

            public final int getNumber() { return value; }

            private final int index;
            private final int value;
            private static Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod> internalValueMap = new Internal.EnumLiteMap<GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod>() {
                public GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod findValueByNumber(int number) {
                    return GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod.valueOf(number);
                }
            };

            /**
             * Returns the constant for 0 to 4 and null otherwise; the parse loop uses that null to
             * ignore unknown methods.
             */
            public static GDIConnectIQHTTPProto.ConnectIQHTTPRequest.HTTPMethod valueOf(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return GET;
                    case 2:
                        return PUT;
                    case 3:
                        return POST;
                    case 4:
                        return DELETE;
                    default:
                        return null;
                }
            }

            private HTTPMethod(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }
    }
}
