/*
 * Defines a protobuf message with a single string field, key, as field number 1, along with its
 * immutable message class and a mutable Builder. Every static parse method goes through PARSER,
 * which runs the stream constructor. That constructor stores field 1 in key_ and keeps any other
 * field as an unknown field. For output, writeTo and getSerializedSize both skip an empty key. The
 * key_ field is declared as Object and holds either a String or a ByteString; the getters convert
 * it lazily to the form that was last requested. Builders start from DEFAULT_INSTANCE, and
 * buildPartial copies the builder's key_ reference into a new message.
 */
package com.taldevo.proto.rpc.services.notifications;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.notifications.ActivateNotificationRequest}
 */
@SuppressWarnings("serial")
public final class ActivateNotificationRequest extends
        GeneratedMessageV3 implements ActivateNotificationRequestOrBuilder {

    /**
     * Shared empty message, created in the static block; toBuilder compares against it by identity
     * so it can skip merging.
     */
    private static final ActivateNotificationRequest DEFAULT_INSTANCE;
    /**
     * The stateless parser that every static parseFrom and parseDelimitedFrom overload delegates
     * to; it constructs each message through the stream constructor.
     */
    private static final Parser<ActivateNotificationRequest> PARSER;

    /**
     * Setting key_ to "" means getKey never sees null. DEFAULT_INSTANCE, newInstance and the
     * parsing constructor (through this()) all rely on this default.
     */
    private ActivateNotificationRequest() {
        key_ = "";
    }

    /**
     * Leaves key_ unset; buildPartial assigns it right after this constructor returns.
     */
    private ActivateNotificationRequest(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Reads tags in a loop until the input ends or an end-group tag appears, filling key_ and
     * collecting any unrecognized fields.
     */
    private ActivateNotificationRequest(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry fails here with a NullPointerException, before any input is read.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields
                = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is (field number << 3) | wire type, and readTag returns 0 at the end of
                // input. Tag 10 is therefore field 1 (1 << 3 = 8) plus wire type 2,
                // length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // Invalid UTF-8 raises InvalidProtocolBufferException here. If field 1
                        // appears twice, the later value overwrites the earlier one.
                        key_ = input.readStringRequireUtf8();
                        break;
                    }
                    default: {
                        // Keeps unrecognized fields so they can be written out again. The call
                        // returns false on an end-group tag, which stops the loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partially read message so that Builder.mergeFrom can still merge
            // whatever was parsed before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so that callers only need to handle
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on both success and failure, so the unfinished message
            // attached above also has its unknown fields set and is frozen.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static ActivateNotificationRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return NotificationsProtos.internal_static_notifications_ActivateNotificationRequest_descriptor;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The prototype is merged into an empty builder, so an empty key in the prototype leaves the
     * builder's key as "".
     */
    public static Builder newBuilder(ActivateNotificationRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ActivateNotificationRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ActivateNotificationRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,
                extensionRegistry);
    }

    /**
     * The byte-based overloads report every failure as InvalidProtocolBufferException. The stream
     * overloads below rethrow an underlying IOException as it is.
     */
    public static ActivateNotificationRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ActivateNotificationRequest parseFrom(ByteString data,
                                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ActivateNotificationRequest parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ActivateNotificationRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input,
                extensionRegistry);
    }

    public static ActivateNotificationRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ActivateNotificationRequest parseFrom(InputStream input,
                                                        ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input,
                extensionRegistry);
    }

    public static ActivateNotificationRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ActivateNotificationRequest parseFrom(ByteBuffer data,
                                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ActivateNotificationRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ActivateNotificationRequest parseFrom(byte[] data,
                                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<ActivateNotificationRequest> parser() {
        return PARSER;
    }

    /**
     * Two messages are equal when their key text and unknown fields match. For any other object
     * type, comparison falls back to the superclass.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ActivateNotificationRequest)) {
            return super.equals(obj);
        }
        ActivateNotificationRequest other = (ActivateNotificationRequest) obj;

        // Comparing through getKey lets a String form and a ByteString form of the same text
        // compare equal.
        if (!getKey()
                .equals(other.getKey())) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    public ActivateNotificationRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If key_ holds a ByteString, this decodes it as UTF-8 and caches the String back into key_.
     * Because key_ is volatile, the swapped reference is visible to other threads, and every
     * stored form carries the same text.
     */
    public String getKey() {
        Object ref = key_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            key_ = s;
            return s;
        }
    }

    /**
     * This encodes a String key as UTF-8 and caches the ByteString. Since writeTo and
     * getSerializedSize call this method, key_ holds bytes after serialization.
     */
    public ByteString getKeyBytes() {
        Object ref = key_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            key_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public Parser<ActivateNotificationRequest> getParserForType() {
        return PARSER;
    }

    /**
     * A memoizedSize other than -1 is a cached earlier result. For key "abc" the size is 1 tag
     * byte + 1 length byte + 3 data bytes = 5, plus the size of any unknown fields.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // An empty key is omitted, so a message with no key and no unknown fields has size 0.
        if (!getKeyBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, key_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public int hashCode() {
        // The value 0 means no hash has been cached yet, so a hash that actually computes to 0 is
        // recalculated on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, the field number, the key text and the unknown fields, each step
        // using its own multiplier. The field number is added even when the key is empty.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + KEY_FIELD_NUMBER;
        hash = (53 * hash) + getKey().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NotificationsProtos.internal_static_notifications_ActivateNotificationRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ActivateNotificationRequest.class, ActivateNotificationRequest.Builder.class);
    }

    /**
     * The message has no required fields, so the first call caches 1 and every later call returns
     * true.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    protected Object newInstance(UnusedPrivateParameter unused) {
        return new ActivateNotificationRequest();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    protected Builder newBuilderForType(BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * The default instance gets a fresh builder with no merge step; any other message has its key
     * and unknown fields copied in.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Uses the same empty-key test as getSerializedSize, so the number of bytes written matches
     * the computed size. The key is written before the unknown fields.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!getKeyBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, key_);
        }
        unknownFields.writeTo(output);
    }

    private byte memoizedIsInitialized = -1;

    private static final long serialVersionUID = 0L;

    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; getKey and getKeyBytes switch it between the two
     * forms.
     */
    private volatile Object key_;

    static {
        DEFAULT_INSTANCE = new ActivateNotificationRequest();
        // parsePartialFrom returns whatever the stream constructor built, including a message
        // whose input ended after the key.
        PARSER = new AbstractParser<ActivateNotificationRequest>() {
            public ActivateNotificationRequest parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ActivateNotificationRequest(input, extensionRegistry);
            }
        };
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.notifications.ActivateNotificationRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<ActivateNotificationRequest.Builder>
            implements ActivateNotificationRequestOrBuilder {

        /**
         * The key starts as "", matching the default instance, so clear and a new builder agree.
         */
        private Object key_ = "";

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return NotificationsProtos.internal_static_notifications_ActivateNotificationRequest_descriptor;
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return NotificationsProtos.internal_static_notifications_ActivateNotificationRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ActivateNotificationRequest.class, ActivateNotificationRequest.Builder.class);
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return NotificationsProtos.internal_static_notifications_ActivateNotificationRequest_descriptor;
        }

        public ActivateNotificationRequest getDefaultInstanceForType() {
            return ActivateNotificationRequest.getDefaultInstance();
        }

        /**
         * Resets the key as well as the state inherited from the superclass, returning the builder
         * to the same state as a new one.
         */
        public ActivateNotificationRequest.Builder clear() {
            super.clear();
            key_ = "";
            return this;
        }

        /**
         * Because isInitialized always returns true for this type, the uninitialized-message
         * exception is never thrown here.
         */
        public ActivateNotificationRequest build() {
            ActivateNotificationRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Shares the key_ reference rather than copying it. Both String and ByteString are
         * immutable, so later setKey calls on the builder leave the built message unchanged.
         */
        public ActivateNotificationRequest buildPartial() {
            ActivateNotificationRequest result = new ActivateNotificationRequest(this);
            result.key_ = key_;
            onBuilt();
            return result;
        }

        public ActivateNotificationRequest.Builder clone() {
            return super.clone();
        }

        public ActivateNotificationRequest.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        public ActivateNotificationRequest.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public ActivateNotificationRequest.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public ActivateNotificationRequest.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public ActivateNotificationRequest.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A message of this same type goes to the typed overload; any other message is merged
         * reflectively by the superclass.
         */
        public ActivateNotificationRequest.Builder mergeFrom(Message other) {
            if (other instanceof ActivateNotificationRequest) {
                return mergeFrom((ActivateNotificationRequest) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging the default instance is a no-op. A non-empty key overwrites the builder's key,
         * while an empty key is skipped: a builder holding "a", merged with a message whose key is
         * "", keeps "a". Unknown fields are combined.
         */
        public ActivateNotificationRequest.Builder mergeFrom(ActivateNotificationRequest other) {
            if (other == ActivateNotificationRequest.getDefaultInstance()) return this;
            if (!other.getKey().isEmpty()) {
                key_ = other.key_;
                onChanged();
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * When parsing fails partway, the finally block still merges the partial message before
         * the exception propagates. The builder may therefore hold some of the input after this
         * method throws.
         */
        public ActivateNotificationRequest.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ActivateNotificationRequest parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ActivateNotificationRequest) e.getUnfinishedMessage();
                // unwrapIOException returns the underlying IOException when one caused the
                // failure, and otherwise the protobuf exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Works like the message getter: a ByteString key is decoded once and the String is cached
         * in its place.
         */
        public String getKey() {
            Object ref = key_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                key_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getKeyBytes() {
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                key_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Rejects null with a NullPointerException. onChanged tells any parent builder that this
         * builder has changed.
         */
        public ActivateNotificationRequest.Builder setKey(
                String value) {
            Objects.requireNonNull(value);
            key_ = value;
            onChanged();
            return this;
        }

        /**
         * Restores the default instance's key, which is "".
         */
        public ActivateNotificationRequest.Builder clearKey() {
            key_ = getDefaultInstance().getKey();
            onChanged();
            return this;
        }

        /**
         * Invalid UTF-8 is rejected with an IllegalArgumentException before it is stored, so
         * getKey can always decode the bytes.
         */
        public ActivateNotificationRequest.Builder setKeyBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            key_ = value;
            onChanged();
            return this;
        }

        public final ActivateNotificationRequest.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final ActivateNotificationRequest.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
