/*
 * Holds a two-field message type, ScPoint, whose lat and lon integers each carry a separate
 * presence flag and are encoded on the wire as sint32 fields 1 and 2. A Builder owns one mutable
 * ScPoint: its setters and mergeFrom methods change it in place, and build or buildPartial hands
 * that object out and drops the reference, so each Builder yields at most one message.
 * Serialization first computes the byte size, which is cached per message.
 */
package com.garmin.proto.generated;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class GDIDataTypes {
  /**
   * Has an empty body; calling it from ScPoint's static block only makes sure GDIDataTypes is
   * loaded before the default instance is built.
   */
  public static void internalForceInit() {}

  public static final class ScPoint extends GeneratedMessageLite {
    // Use ScPoint.newBuilder() to construct.
    private ScPoint() {
      initFields();
    }

    /**
     * Skips initFields so the static block can create the default instance and then call
     * initFields itself.
     */
    private ScPoint(boolean noInit) {}

    private static final ScPoint defaultInstance;

    public static ScPoint getDefaultInstance() {
      return defaultInstance;
    }

    public ScPoint getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      GDIDataTypes.internalForceInit();
      defaultInstance = new ScPoint(true);
      defaultInstance.initFields();
    }

    /**
     * The flag is kept apart from the value so that an explicitly set lat of 0 still counts as
     * present and is still written.
     */
    private boolean hasLat;
    private int lat_ = 0;

    public boolean hasLat() {
      return hasLat;
    }

    public int getLat() {
      return lat_;
    }

    private boolean hasLon;
    private int lon_ = 0;

    public boolean hasLon() {
      return hasLon;
    }

    public int getLon() {
      return lon_;
    }

    private void initFields() {}

    public final boolean isInitialized() {
      // Both coordinates must have been set; with only lat set this returns false, and
      // Builder.build then throws.
      return (hasLat && hasLon);
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches the size before any bytes are written.
      getSerializedSize();
      if (hasLat()) {
        // sint32 uses zigzag encoding, so small negative values stay short: -1 becomes 1 and takes
        // one byte.
        output.writeSInt32(1, getLat());
      }
      if (hasLon()) {
        output.writeSInt32(2, getLon());
      }
    }

    public int getSerializedSize() {
      // -1 means the size has not been computed yet; once it is stored, later calls return it
      // directly.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasLat()) {
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(1, getLat());
      }
      if (hasLon()) {
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(2, getLon());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private int memoizedSerializedSize = -1;

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    public Builder toBuilder() { return newBuilder(this); }

    public static Builder newBuilder(ScPoint prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<ScPoint, Builder> {
      // Construct using GDIDataTypes.ScPoint.newBuilder()
      private Builder() {}

      private ScPoint result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ScPoint();
        return builder;
      }

      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new ScPoint();
        return this;
      }

      @Override
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public ScPoint getDefaultInstanceForType() {
        return ScPoint.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }

      public ScPoint build() {
        // A null result skips this check and reaches buildPartial, which throws the already-built
        // error.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      public ScPoint buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
              "build() has already been called on this Builder.");
        }
        ScPoint returnMe = result;
        // Clearing the reference makes later clear, build or buildPartial calls fail instead of
        // changing a message already returned.
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(ScPoint other) {
        // The default instance has neither field set, so merging it would change nothing.
        if (other == ScPoint.getDefaultInstance()) return this;
        if (other.hasLat()) {
          setLat(other.getLat());
        }
        if (other.hasLon()) {
          setLon(other.getLon());
        }
        return this;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        while (true) {
          // A tag is the field number shifted left by three, combined with the wire type: 8 is
          // field 1 as a varint, 16 is field 2, and 0 means the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Unknown fields are skipped; a false result stops the merge and returns what was
              // read so far.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              setLat(input.readSInt32());
              break;
            }
            case 16: {
              setLon(input.readSInt32());
              break;
            }
          }
        }
      }

      /**
       * Setting the flag makes the field both serialized and counted by isInitialized.
       */
      public Builder setLat(int value) {
        result.hasLat = true;
        result.lat_ = value;
        return this;
      }

      public Builder setLon(int value) {
        result.hasLon = true;
        result.lon_ = value;
        return this;
      }
    }
  }
}
