/*
 * Defines protocol-buffer lite message types for reading and changing a user's settings, plus the
 * request and response messages that carry them. UserSettings holds two optional enum fields;
 * GetUserSettingsResponse and SetUserSettingsRequest each wrap one required UserSettings in field
 * 1, GetUserSettingsRequest has no fields, and SetUserSettingsResponse carries one required status
 * enum. Each message is built through its nested Builder, which fills a single private instance
 * and hands it over on build, after which that builder cannot build again. Serialization goes
 * through writeTo and a cached getSerializedSize, and parsing goes through the builder's stream
 * mergeFrom, which dispatches on wire tags.
 */
package com.garmin.proto.generated;

public final class GDISwingSensorUserSettings {
	/**
	 * Empty; each message's static initializer calls it, which only forces this outer class to be
	 * loaded before the default instance gets its field values.
	 */
	public static void internalForceInit() {}
	/**
	 * Holds a gender and a handedness, each optional and tracked by its own has flag, so an unset
	 * field stays off the wire even though its getter returns the UNKNOWN value.
	 */
	public static final class UserSettings extends
			com.google.protobuf.GeneratedMessageLite {
		// Use UserSettings.newBuilder() to construct.
		private UserSettings() {
			// Gives both enum fields their UNKNOWN values so getters do not return null on a fresh
			// instance; the has flags stay false.
			initFields();
		}

		/**
		 * Leaves fields null; the static initializer uses it and calls initFields itself
		 * afterwards.
		 */
		private UserSettings(boolean noInit) {
		}

		/**
		 * Shared empty instance with no fields set; mergeFrom compares against it by reference to
		 * skip work.
		 */
		private static final UserSettings defaultInstance;

		public static UserSettings getDefaultInstance() {
			return defaultInstance;
		}

		public UserSettings getDefaultInstanceForType() {
			return defaultInstance;
		}

		public enum Gender implements com.google.protobuf.Internal.EnumLite {

			/**
			 * Each constant takes (index, wire number); the wire number is what getNumber returns
			 * and what writeTo puts on the wire.
			 */
			UNKNOWN_GENDER(0, 0), MALE(1, 1), FEMALE(2, 2),

			;

			/**
			 * Maps a wire number back to a constant, returning null for any number outside 0 to 2,
			 * so 7 gives null; the parser uses that null to drop unrecognised values.
			 */
			public static Gender valueOf(int value) {
				switch (value) {
				case 0:
					return UNKNOWN_GENDER;
				case 1:
					return MALE;
				case 2:
					return FEMALE;
				default:
					return null;
				}
			}

			/**
			 * Lookup object for the protobuf runtime to resolve numbers; it delegates to valueOf,
			 * so it shares the null-for-unknown rule.
			 */
			private static com.google.protobuf.Internal.EnumLiteMap<Gender> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<Gender>() {
				public Gender findValueByNumber(int number) {
					return Gender.valueOf(number);
				}
			};

			public final int getNumber() {
				return value;
			}

			private final int index;
			private final int value;

			private Gender(int index, int value) {
				this.index = index;
				this.value = value;
			}

		}

		/**
		 * Same layout as Gender: constant pairs are (index, wire number), and valueOf returns null
		 * for numbers other than 0, 1 and 2.
		 */
		public enum Handedness implements com.google.protobuf.Internal.EnumLite {

			UNKNOWN_HANDEDNESS(0, 0), LEFT_HANDED(1, 1), RIGHT_HANDED(2, 2),

			;

			public static Handedness valueOf(int value) {
				switch (value) {
				case 0:
					return UNKNOWN_HANDEDNESS;
				case 1:
					return LEFT_HANDED;
				case 2:
					return RIGHT_HANDED;
				default:
					return null;
				}
			}

			private static com.google.protobuf.Internal.EnumLiteMap<Handedness> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<Handedness>() {
				public Handedness findValueByNumber(int number) {
					return Handedness.valueOf(number);
				}
			};

			public final int getNumber() {
				return value;
			}

			private final int index;
			private final int value;

			private Handedness(int index, int value) {
				this.index = index;
				this.value = value;
			}

		}

		/**
		 * Has flag and value are kept apart so a field explicitly set to UNKNOWN_GENDER is still
		 * written, while an unset one is not.
		 */
		private boolean hasGender;
		private UserSettings.Gender gender_;

		public boolean hasGender() {
			return hasGender;
		}

		public UserSettings.Gender getGender() {
			return gender_;
		}

		private boolean hasHandedness;
		private UserSettings.Handedness handedness_;

		public boolean hasHandedness() {
			return hasHandedness;
		}

		public UserSettings.Handedness getHandedness() {
			return handedness_;
		}

		/**
		 * Cached encoded size; -1 means not yet computed. Once stored it is returned as is by
		 * later getSerializedSize calls.
		 */
		private int memoizedSerializedSize = -1;

		private void initFields() {
			gender_ = UserSettings.Gender.UNKNOWN_GENDER;
			handedness_ = UserSettings.Handedness.UNKNOWN_HANDEDNESS;
		}

		/**
		 * Always true because both fields are optional, so build does not throw for this type.
		 */
		public final boolean isInitialized() {
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws java.io.IOException {
			// Fills the size cache before any bytes are written; the returned value itself is not
			// needed here.
			getSerializedSize();
			if (hasGender()) {
				// Field 1 goes out as a varint under tag 8 (1 << 3 with wire type 0); field 2
				// below uses tag 16 (2 << 3).
				output.writeEnum(1, getGender().getNumber());
			}
			if (hasHandedness()) {
				output.writeEnum(2, getHandedness().getNumber());
			}
		}

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// Each set enum field costs one tag byte plus the varint of its number; with gender
			// FEMALE (2) and handedness LEFT_HANDED (1) both set, the total is 2 + 2 = 4 bytes,
			// and with neither set it is 0.
			if (hasGender()) {
				size += com.google.protobuf.CodedOutputStream
					.computeEnumSize(1, getGender().getNumber());
			}
			if (hasHandedness()) {
				size += com.google.protobuf.CodedOutputStream
					.computeEnumSize(2, getHandedness().getNumber());
			}
			memoizedSerializedSize = size;
			return size;
		}



		public static Builder newBuilder() {
			return Builder.create();
		}
		public Builder newBuilderForType() { return newBuilder(); }
		public Builder toBuilder() { return newBuilder(this); }

		/**
		 * Copies the prototype's set fields into a fresh builder, leaving the prototype untouched.
		 */
		public static Builder newBuilder(UserSettings prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		/**
		 * Writes straight into one private message instance; build or buildPartial hands that
		 * instance out and clears the reference, so each builder produces at most one message.
		 */
		public static final class Builder extends
				com.google.protobuf.GeneratedMessageLite.Builder<UserSettings, Builder> {
			// Construct using UserSettings.newBuilder()
			private Builder() {
			}

			/**
			 * Non-null from create until build; null afterwards, which clear and buildPartial
			 * check before doing anything.
			 */
			private UserSettings result;

			private static Builder create() {
				Builder builder = new Builder();
				builder.result = new UserSettings();
				return builder;
			}

			public Builder clear() {
				if (result == null) {
					throw new IllegalStateException(
						"Cannot call clear() after build().");
				}
				// Starts over with a new instance whose fields are at their UNKNOWN values and
				// whose has flags are false.
				result = new UserSettings();
				return this;
			}

			public Builder clone() {
				// Copies only the fields that are set into a new builder, so later changes on
				// either builder do not affect the other.
				return create().mergeFrom(result);
			}

			public UserSettings getDefaultInstanceForType() {
				return UserSettings.getDefaultInstance();
			}

			public boolean isInitialized() {
				return result.isInitialized();
			}

			public UserSettings build() {
				// The null check lets buildPartial report a second build with its own
				// IllegalStateException rather than failing inside isInitialized.
				if (result != null && !isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return buildPartial();
			}

			public UserSettings buildPartial() {
				if (result == null) {
					throw new IllegalStateException(
							"build() has already been called on this Builder.");
				}
				// The builder gives up its instance here, so its setters can no longer reach a
				// message already returned.
				UserSettings returnMe = result;
				result = null;
				return returnMe;
			}

			public Builder mergeFrom(UserSettings other) {
				// Reference check against the shared empty instance: merging it would change
				// nothing, so it returns early.
				if (other == UserSettings.getDefaultInstance())
					return this;
				// Only fields set on other overwrite this builder's; unset ones keep the current
				// values, so merging {handedness=LEFT_HANDED} into {gender=MALE} yields both.
				if (other.hasGender()) {
					setGender(other.getGender());
				}
				if (other.hasHandedness()) {
					setHandedness(other.getHandedness());
				}
				return this;
			}



			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				// Reads tag after tag until the stream ends; readTag returns 0 at end of input,
				// which finishes the merge.
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						// Any tag not handled below, including a known field number with an
						// unexpected wire type, goes to parseUnknownField; a false return, as for
						// an end-group tag, ends this message.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							return this;
						}
						break;
					}
					// Tag 8 is field 1 as a varint.
					case 8: {
						int rawValue = input.readEnum();
						UserSettings.Gender value = UserSettings.Gender
								.valueOf(rawValue);
						// A number valueOf does not know, such as 5, is read and then dropped,
						// leaving any earlier gender value and its has flag as they were.
						if (value != null) {
							setGender(value);
						}
						break;
					}
					// Tag 16 is field 2 as a varint; the same unknown-number rule as gender
					// applies.
					case 16: {
						int rawValue = input.readEnum();
						UserSettings.Handedness value = UserSettings.Handedness
								.valueOf(rawValue);
						if (value != null) {
							setHandedness(value);
						}
						break;
					}
					}
				}
			}

			/**
			 * Rejects null with NullPointerException; otherwise sets the value and its has flag
			 * together so writeTo emits the field.
			 */
			public Builder setGender(UserSettings.Gender value) {
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasGender = true;
				result.gender_ = value;
				return this;
			}

			public Builder setHandedness(UserSettings.Handedness value) {
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasHandedness = true;
				result.handedness_ = value;
				return this;
			}
		}



		static {
			// Built with the no-init constructor, then initFields runs after internalForceInit so
			// the default instance ends up with UNKNOWN values and no has flags set.
			defaultInstance = new UserSettings(true);
			GDISwingSensorUserSettings.internalForceInit();
			defaultInstance.initFields();
		}
	}

	/**
	 * Carries no fields: it serializes to zero bytes and parsing skips whatever fields the input
	 * holds.
	 */
	public static final class GetUserSettingsRequest extends
			com.google.protobuf.GeneratedMessageLite {
		// Use GetUserSettingsRequest.newBuilder() to construct.
		private GetUserSettingsRequest() {
			initFields();
		}

		private GetUserSettingsRequest(boolean noInit) {
		}

		private static final GetUserSettingsRequest defaultInstance;

		public static GetUserSettingsRequest getDefaultInstance() {
			return defaultInstance;
		}

		public GetUserSettingsRequest getDefaultInstanceForType() {
			return defaultInstance;
		}

		private int memoizedSerializedSize = -1;

		private void initFields() {
		}

		public final boolean isInitialized() {
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws java.io.IOException {
			// Only fills the size cache; there are no fields to write.
			getSerializedSize();
		}

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			memoizedSerializedSize = size;
			return size;
		}



		public static Builder newBuilder() {
			return Builder.create();
		}
		public Builder newBuilderForType() { return newBuilder(); }
		public Builder toBuilder() { return newBuilder(this); }

		public static Builder newBuilder(
				GetUserSettingsRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public static final class Builder extends
				com.google.protobuf.GeneratedMessageLite.Builder<GetUserSettingsRequest, Builder> {
			// Construct using GetUserSettingsRequest.newBuilder()
			private Builder() {
			}

			private GetUserSettingsRequest result;

			private static Builder create() {
				Builder builder = new Builder();
				builder.result = new GetUserSettingsRequest();
				return builder;
			}

			public Builder clear() {
				if (result == null) {
					throw new IllegalStateException(
						"Cannot call clear() after build().");
				}
				result = new GetUserSettingsRequest();
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(result);
			}

			public GetUserSettingsRequest getDefaultInstanceForType() {
				return GetUserSettingsRequest.getDefaultInstance();
			}

			public boolean isInitialized() {
				return result.isInitialized();
			}

			public GetUserSettingsRequest build() {
				if (result != null && !isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return buildPartial();
			}

			public GetUserSettingsRequest buildPartial() {
				if (result == null) {
					throw new IllegalStateException(
							"build() has already been called on this Builder.");
				}
				GetUserSettingsRequest returnMe = result;
				result = null;
				return returnMe;
			}

			public Builder mergeFrom(
					GetUserSettingsRequest other) {
				if (other == GetUserSettingsRequest.getDefaultInstance())
					return this;
				// Nothing to copy, so both paths return this builder unchanged.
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
						// Every nonzero tag lands here, since the message defines no fields of its
						// own.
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
			defaultInstance = new GetUserSettingsRequest(true);
			GDISwingSensorUserSettings.internalForceInit();
			defaultInstance.initFields();
		}
	}

	/**
	 * Wraps one UserSettings in field 1, and that field is required: isInitialized is false until
	 * it is set.
	 */
	public static final class GetUserSettingsResponse extends
			com.google.protobuf.GeneratedMessageLite {
		// Use GetUserSettingsResponse.newBuilder() to construct.
		private GetUserSettingsResponse() {
			initFields();
		}

		private GetUserSettingsResponse(boolean noInit) {
		}

		private static final GetUserSettingsResponse defaultInstance;

		public static GetUserSettingsResponse getDefaultInstance() {
			return defaultInstance;
		}

		public GetUserSettingsResponse getDefaultInstanceForType() {
			return defaultInstance;
		}

		private boolean hasUserSettings;
		private UserSettings userSettings_;

		public boolean hasUserSettings() {
			return hasUserSettings;
		}

		public UserSettings getUserSettings() {
			return userSettings_;
		}

		private int memoizedSerializedSize = -1;

		private void initFields() {
			// Starts from the shared empty UserSettings so getUserSettings does not return null,
			// even while hasUserSettings is false.
			userSettings_ = UserSettings.getDefaultInstance();
		}

		public final boolean isInitialized() {
			// build throws if the settings were never set; buildPartial skips this check.
			if (!hasUserSettings)
				return false;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws java.io.IOException {
			getSerializedSize();
			if (hasUserSettings()) {
				// The nested message is written as tag 10 (field 1, wire type 2) followed by its
				// length and bytes.
				output.writeMessage(1, getUserSettings());
			}
		}

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (hasUserSettings()) {
				// Adds tag byte, length varint and the nested size; a 4-byte UserSettings
				// therefore adds 1 + 1 + 4 = 6.
				size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(1, getUserSettings());
			}
			memoizedSerializedSize = size;
			return size;
		}



		public static Builder newBuilder() {
			return Builder.create();
		}
		public Builder newBuilderForType() { return newBuilder(); }
		public Builder toBuilder() { return newBuilder(this); }

		public static Builder newBuilder(
				GetUserSettingsResponse prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public static final class Builder
				extends
				com.google.protobuf.GeneratedMessageLite.Builder<GetUserSettingsResponse, Builder> {
			// Construct using GetUserSettingsResponse.newBuilder()
			private Builder() {
			}

			private GetUserSettingsResponse result;

			private static Builder create() {
				Builder builder = new Builder();
				builder.result = new GetUserSettingsResponse();
				return builder;
			}

			public Builder clear() {
				if (result == null) {
					throw new IllegalStateException(
						"Cannot call clear() after build().");
				}
				result = new GetUserSettingsResponse();
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(result);
			}

			public GetUserSettingsResponse getDefaultInstanceForType() {
				return GetUserSettingsResponse.getDefaultInstance();
			}

			public boolean isInitialized() {
				return result.isInitialized();
			}

			public GetUserSettingsResponse build() {
				if (result != null && !isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return buildPartial();
			}

			public GetUserSettingsResponse buildPartial() {
				if (result == null) {
					throw new IllegalStateException(
							"build() has already been called on this Builder.");
				}
				GetUserSettingsResponse returnMe = result;
				result = null;
				return returnMe;
			}

			public Builder mergeFrom(
					GetUserSettingsResponse other) {
				if (other == GetUserSettingsResponse.getDefaultInstance())
					return this;
				if (other.hasUserSettings()) {
					// Merges instead of replacing, so fields set in the existing settings survive
					// unless other's settings also set them.
					mergeUserSettings(other.getUserSettings());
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
					// Tag 10 is field 1 as a length-delimited nested message.
					case 10: {
						UserSettings.Builder subBuilder = UserSettings
								.newBuilder();
						// Seeding the sub-builder with the current settings makes a repeated field
						// 1 in the input merge into the earlier one rather than replace it.
						if (hasUserSettings()) {
							subBuilder.mergeFrom(getUserSettings());
						}
						input.readMessage(subBuilder, extensionRegistry);
						// buildPartial suffices because UserSettings has no required fields to
						// check.
						setUserSettings(subBuilder.buildPartial());
						break;
					}
					}
				}
			}

			public boolean hasUserSettings() {
				return result.hasUserSettings();
			}

			public UserSettings getUserSettings() {
				return result.getUserSettings();
			}

			public Builder setUserSettings(UserSettings value) {
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasUserSettings = true;
				result.userSettings_ = value;
				return this;
			}

			public Builder mergeUserSettings(UserSettings value) {
				// If settings already exist and are not the shared empty instance, a merged copy
				// is built field by field; otherwise the given value is stored by reference.
				if (result.hasUserSettings()
						&& result.userSettings_ != UserSettings
								.getDefaultInstance()) {
					// Existing {gender=MALE} merged with {handedness=RIGHT_HANDED} becomes a new
					// message holding both, and neither input is modified.
					result.userSettings_ = UserSettings.newBuilder(
							result.userSettings_).mergeFrom(value)
							.buildPartial();
				} else {
					result.userSettings_ = value;
				}
				// Set even when value has no fields of its own, so the field is written after any
				// merge.
				result.hasUserSettings = true;
				return this;
			}
		}

		static {
			defaultInstance = new GetUserSettingsResponse(true);
			GDISwingSensorUserSettings.internalForceInit();
			defaultInstance.initFields();
		}
	}

	/**
	 * Same shape as GetUserSettingsResponse: one required UserSettings in field 1, with merge
	 * semantics for repeated occurrences.
	 */
	public static final class SetUserSettingsRequest extends
			com.google.protobuf.GeneratedMessageLite {
		// Use SetUserSettingsRequest.newBuilder() to construct.
		private SetUserSettingsRequest() {
			initFields();
		}

		private SetUserSettingsRequest(boolean noInit) {
		}

		private static final SetUserSettingsRequest defaultInstance;

		public static SetUserSettingsRequest getDefaultInstance() {
			return defaultInstance;
		}

		public SetUserSettingsRequest getDefaultInstanceForType() {
			return defaultInstance;
		}

		private boolean hasUserSettings;
		private UserSettings userSettings_;

		public boolean hasUserSettings() {
			return hasUserSettings;
		}

		public UserSettings getUserSettings() {
			return userSettings_;
		}

		private int memoizedSerializedSize = -1;

		private void initFields() {
			userSettings_ = UserSettings.getDefaultInstance();
		}

		public final boolean isInitialized() {
			// Required field, so build fails until settings are supplied.
			if (!hasUserSettings)
				return false;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws java.io.IOException {
			getSerializedSize();
			if (hasUserSettings()) {
				output.writeMessage(1, getUserSettings());
			}
		}

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (hasUserSettings()) {
				size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(1, getUserSettings());
			}
			memoizedSerializedSize = size;
			return size;
		}



		public static Builder newBuilder() {
			return Builder.create();
		}
		public Builder newBuilderForType() { return newBuilder(); }
		public Builder toBuilder() { return newBuilder(this); }

		public static Builder newBuilder(
				SetUserSettingsRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public static final class Builder
				extends
				com.google.protobuf.GeneratedMessageLite.Builder<SetUserSettingsRequest, Builder> {
			// Construct using SetUserSettingsRequest.newBuilder()
			private Builder() {
			}

			private SetUserSettingsRequest result;

			private static Builder create() {
				Builder builder = new Builder();
				builder.result = new SetUserSettingsRequest();
				return builder;
			}

			public Builder clear() {
				if (result == null) {
					throw new IllegalStateException(
						"Cannot call clear() after build().");
				}
				result = new SetUserSettingsRequest();
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(result);
			}

			public SetUserSettingsRequest getDefaultInstanceForType() {
				return SetUserSettingsRequest.getDefaultInstance();
			}

			public boolean isInitialized() {
				return result.isInitialized();
			}

			public SetUserSettingsRequest build() {
				if (result != null && !isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return buildPartial();
			}

			public SetUserSettingsRequest buildPartial() {
				if (result == null) {
					throw new IllegalStateException(
							"build() has already been called on this Builder.");
				}
				SetUserSettingsRequest returnMe = result;
				result = null;
				return returnMe;
			}

			public Builder mergeFrom(SetUserSettingsRequest other) {
				if (other == SetUserSettingsRequest.getDefaultInstance())
					return this;
				if (other.hasUserSettings()) {
					mergeUserSettings(other.getUserSettings());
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
					// Field 1, length-delimited; a second occurrence merges into the first because
					// of the seeding below.
					case 10: {
						UserSettings.Builder subBuilder = UserSettings
								.newBuilder();
						if (hasUserSettings()) {
							subBuilder.mergeFrom(getUserSettings());
						}
						input.readMessage(subBuilder, extensionRegistry);
						setUserSettings(subBuilder.buildPartial());
						break;
					}
					}
				}
			}

			public boolean hasUserSettings() {
				return result.hasUserSettings();
			}

			public UserSettings getUserSettings() {
				return result.getUserSettings();
			}

			public Builder setUserSettings(UserSettings value) {
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasUserSettings = true;
				result.userSettings_ = value;
				return this;
			}

			public Builder mergeUserSettings(UserSettings value) {
				if (result.hasUserSettings()
						&& result.userSettings_ != UserSettings
								.getDefaultInstance()) {
					result.userSettings_ = UserSettings.newBuilder(
							result.userSettings_).mergeFrom(value)
							.buildPartial();
				} else {
					result.userSettings_ = value;
				}
				result.hasUserSettings = true;
				return this;
			}
		}

		static {
			defaultInstance = new SetUserSettingsRequest(true);
			GDISwingSensorUserSettings.internalForceInit();
			defaultInstance.initFields();
		}
	}

	/**
	 * Reports the outcome of a settings change through one required enum status in field 1.
	 */
	public static final class SetUserSettingsResponse extends
			com.google.protobuf.GeneratedMessageLite {
		// Use SetUserSettingsResponse.newBuilder() to construct.
		private SetUserSettingsResponse() {
			initFields();
		}

		private SetUserSettingsResponse(boolean noInit) {
		}

		private static final SetUserSettingsResponse defaultInstance;

		public static SetUserSettingsResponse getDefaultInstance() {
			return defaultInstance;
		}

		public SetUserSettingsResponse getDefaultInstanceForType() {
			return defaultInstance;
		}

		public enum ResponseStatus implements com.google.protobuf.Internal.EnumLite {

			/**
			 * Pairs are (index, wire number); valueOf returns null for any number other than 0, 1
			 * or 2.
			 */
			UNKNOWN_RESPONSE_STATUS(0, 0), OK(1, 1), NO_REMOTE_DEVICE(2, 2),

			;

			public static ResponseStatus valueOf(int value) {
				switch (value) {
				case 0:
					return UNKNOWN_RESPONSE_STATUS;
				case 1:
					return OK;
				case 2:
					return NO_REMOTE_DEVICE;
				default:
					return null;
				}
			}

			private static com.google.protobuf.Internal.EnumLiteMap<ResponseStatus> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ResponseStatus>() {
				public ResponseStatus findValueByNumber(int number) {
					return ResponseStatus.valueOf(number);
				}
			};

			public final int getNumber() {
				return value;
			}

			private final int index;
			private final int value;

			private ResponseStatus(int index, int value) {
				this.index = index;
				this.value = value;
			}

		}

		private boolean hasStatus;
		private SetUserSettingsResponse.ResponseStatus status_;

		public boolean hasStatus() {
			return hasStatus;
		}

		public SetUserSettingsResponse.ResponseStatus getStatus() {
			return status_;
		}

		private int memoizedSerializedSize = -1;

		private void initFields() {
			// Default is UNKNOWN_RESPONSE_STATUS, but hasStatus stays false, so isInitialized
			// reports false until a status is set explicitly, even to that same value.
			status_ = SetUserSettingsResponse.ResponseStatus.UNKNOWN_RESPONSE_STATUS;
		}

		public final boolean isInitialized() {
			if (!hasStatus)
				return false;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws java.io.IOException {
			getSerializedSize();
			if (hasStatus()) {
				output.writeEnum(1, getStatus().getNumber());
			}
		}

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (hasStatus()) {
				// A set status encodes as 2 bytes here: tag 8 plus a one-byte varint for 0, 1 or
				// 2.
				size += com.google.protobuf.CodedOutputStream
					.computeEnumSize(1, getStatus().getNumber());
			}
			memoizedSerializedSize = size;
			return size;
		}



		public static Builder newBuilder() {
			return Builder.create();
		}
		public Builder newBuilderForType() { return newBuilder(); }
		public Builder toBuilder() { return newBuilder(this); }

		public static Builder newBuilder(
				SetUserSettingsResponse prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public static final class Builder
				extends
				com.google.protobuf.GeneratedMessageLite.Builder<SetUserSettingsResponse, Builder> {
			// Construct using SetUserSettingsResponse.newBuilder()
			private Builder() {
			}

			private SetUserSettingsResponse result;

			private static Builder create() {
				Builder builder = new Builder();
				builder.result = new SetUserSettingsResponse();
				return builder;
			}

			public Builder clear() {
				if (result == null) {
					throw new IllegalStateException(
						"Cannot call clear() after build().");
				}
				result = new SetUserSettingsResponse();
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(result);
			}

			public SetUserSettingsResponse getDefaultInstanceForType() {
				return SetUserSettingsResponse.getDefaultInstance();
			}

			public boolean isInitialized() {
				return result.isInitialized();
			}

			public SetUserSettingsResponse build() {
				if (result != null && !isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return buildPartial();
			}

			public SetUserSettingsResponse buildPartial() {
				if (result == null) {
					throw new IllegalStateException(
							"build() has already been called on this Builder.");
				}
				SetUserSettingsResponse returnMe = result;
				result = null;
				return returnMe;
			}

			public Builder mergeFrom(
					SetUserSettingsResponse other) {
				if (other == SetUserSettingsResponse.getDefaultInstance())
					return this;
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
					case 8: {
						int rawValue = input.readEnum();
						SetUserSettingsResponse.ResponseStatus value = SetUserSettingsResponse.ResponseStatus
								.valueOf(rawValue);
						// Unknown status numbers are dropped, so a stream holding only such a
						// value leaves hasStatus false and build would then throw.
						if (value != null) {
							setStatus(value);
						}
						break;
					}
					}
				}
			}

			public Builder setStatus(
					SetUserSettingsResponse.ResponseStatus value) {
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasStatus = true;
				result.status_ = value;
				return this;
			}
		}

		static {
			// As in the other messages, the default instance gets its UNKNOWN_RESPONSE_STATUS
			// value only after the outer class is loaded.
			defaultInstance = new SetUserSettingsResponse(true);
			GDISwingSensorUserSettings.internalForceInit();
			defaultInstance.initFields();
		}
	}

}
