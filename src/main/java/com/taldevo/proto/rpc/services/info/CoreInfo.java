/*
 * Holds three float readings (current, minimum and maximum frequency) as a protobuf message under
 * field numbers 1, 2 and 3, and converts them to and from the protobuf wire format. Every static
 * parseFrom and parseDelimitedFrom overload reaches PARSER, either directly or through
 * GeneratedMessageV3 helpers, and PARSER runs the private stream constructor. An instance never
 * changes after creation; edits go through the nested Builder, whose buildPartial copies its three
 * floats into a new instance. A value of 0F counts as unset: it is skipped when writing and sizing
 * and is not copied when merging. Serialized size and hash code are cached on the instance the
 * first time they are computed.
 */
package com.taldevo.proto.rpc.services.info;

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

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.info.CoreInfo}
 */
public final class CoreInfo extends
        GeneratedMessageV3 implements
        CoreInfoOrBuilder {

    /**
     * Wire field numbers run current=1, min=2, max=3, so maxFrequency uses 3 even though it is
     * declared before minFrequency.
     */
    public static final int CURRENTFREQUENCY_FIELD_NUMBER = 1;
    public static final int MAXFREQUENCY_FIELD_NUMBER = 3;
    public static final int MINFREQUENCY_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared instance with all three frequencies at 0F; newBuilder starts from it, and
     * mergeFrom(CoreInfo) checks identity with it to skip work.
     */
    private static final CoreInfo DEFAULT_INSTANCE = new CoreInfo();
    /**
     * Single parser behind every static parse method and Builder.mergeFrom; each parse creates a
     * new instance through the stream constructor.
     */
    private static final Parser<CoreInfo> PARSER = new AbstractParser<CoreInfo>() {
        @Override
        public CoreInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new CoreInfo(input, extensionRegistry);
        }
    };
    private float currentFrequency_;
    private float maxFrequency_;
    private float minFrequency_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    // Use CoreInfo.newBuilder() to construct.
    private CoreInfo(
            GeneratedMessageV3.Builder<?> builder) {
        // The base class takes the Builder's unknown fields here; the three floats are assigned
        // afterwards by Builder.buildPartial.
        super(builder);
    }

    private CoreInfo() {
    }

    private CoreInfo(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from all-zero fields, so any field missing from the input stays 0F.
        this();
        // A null registry is rejected with NullPointerException before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects fields whose tags are not handled below, so writeTo can emit them again
        // unchanged.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // A false result ends parsing; otherwise the field is kept in
                        // unknownFields.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 13 is field 1 with wire type 5 (32-bit fixed), since (1 << 3) | 5 = 13;
                    // if the field appears again, the later value overwrites the earlier one.
                    case 13: {

                        currentFrequency_ = input.readFloat();
                        break;
                    }
                    // Tag 21 = (2 << 3) | 5, field 2 read as a 32-bit float.
                    case 21: {

                        minFrequency_ = input.readFloat();
                        break;
                    }
                    // Tag 29 = (3 << 3) | 5, field 3 read as a 32-bit float.
                    case 29: {

                        maxFrequency_ = input.readFloat();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly read message, so callers such as Builder.mergeFrom can still use
            // the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped, so this constructor only throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure, so the unfinished message also carries the unknown fields
            // gathered before the error.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return InfoProtos.internal_static_info_CoreInfo_descriptor;
    }

    public static CoreInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CoreInfo prototype) {
        // Copies the prototype's non-zero fields and its unknown fields into a fresh Builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static CoreInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static CoreInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CoreInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CoreInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CoreInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CoreInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CoreInfo parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CoreInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CoreInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CoreInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static CoreInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CoreInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<CoreInfo> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CoreInfo)) {
            // Objects that are not CoreInfo are compared by the base class instead.
            return super.equals(obj);
        }
        CoreInfo other = (CoreInfo) obj;

        // floatToIntBits compares bit patterns, so NaN equals NaN here while 0.0F and -0.0F
        // differ, unlike with ==.
        if (java.lang.Float.floatToIntBits(getCurrentFrequency())
                != java.lang.Float.floatToIntBits(
                other.getCurrentFrequency())) {
            return false;
        }
        if (java.lang.Float.floatToIntBits(getMinFrequency())
                != java.lang.Float.floatToIntBits(
                other.getMinFrequency())) {
            return false;
        }
        if (java.lang.Float.floatToIntBits(getMaxFrequency())
                != java.lang.Float.floatToIntBits(
                other.getMaxFrequency())) {
            return false;
        }
        // Unknown fields count toward equality, so two messages with equal frequencies but
        // different unrecognised data are not equal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public float getCurrentFrequency() {
        return currentFrequency_;
    }

    @Override
    public float getMaxFrequency() {
        return maxFrequency_;
    }

    @Override
    public float getMinFrequency() {
        return minFrequency_;
    }

    @Override
    public Parser<CoreInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize stays -1 until the first computation; the instance cannot change, so the
        // cached value stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Fields equal to 0F are not sent, and -0.0F also compares equal to 0F; each non-zero
        // float costs 5 bytes (one tag byte plus four data bytes), so all three set gives 15 plus
        // the unknown fields.
        if (currentFrequency_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(1, currentFrequency_);
        }
        if (minFrequency_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, minFrequency_);
        }
        if (maxFrequency_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(3, maxFrequency_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return unknownFields;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to come out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, each field number and that field's float bits using distinct
        // primes; it uses the same bit patterns as equals, so equal messages hash alike.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CURRENTFREQUENCY_FIELD_NUMBER;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
                getCurrentFrequency());
        hash = (37 * hash) + MINFREQUENCY_FIELD_NUMBER;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
                getMinFrequency());
        hash = (37 * hash) + MAXFREQUENCY_FIELD_NUMBER;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
                getMaxFrequency());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return InfoProtos.internal_static_info_CoreInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CoreInfo.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // With no required fields the check always succeeds and is cached as 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new CoreInfo();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // This builder reports its edits to the given parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in number order 1, 2, 3, skipping zeros, which matches what
        // getSerializedSize counts; unknown fields come last.
        if (currentFrequency_ != 0F) {
            output.writeFloat(1, currentFrequency_);
        }
        if (minFrequency_ != 0F) {
            output.writeFloat(2, minFrequency_);
        }
        if (maxFrequency_ != 0F) {
            output.writeFloat(3, maxFrequency_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain empty Builder is returned.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public CoreInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.info.CoreInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            CoreInfoOrBuilder {
        /**
         * The Builder's own working values, 0F until set or merged; buildPartial copies them into
         * the new message.
         */
        private float currentFrequency_ ;
        private float maxFrequency_ ;
        private float minFrequency_ ;

        // Construct using CoreInfo.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return InfoProtos.internal_static_info_CoreInfo_descriptor;
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public CoreInfo build() {
            // CoreInfo.isInitialized always returns true, so build returns exactly what
            // buildPartial produced.
            CoreInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CoreInfo buildPartial() {
            // Passing this lets the base class constructor carry the Builder's unknown fields over
            // to the result.
            CoreInfo result = new CoreInfo(this);
            result.currentFrequency_ = currentFrequency_;
            result.minFrequency_ = minFrequency_;
            result.maxFrequency_ = maxFrequency_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields; the three floats are reset here because the
            // base class does not hold them.
            super.clear();
            currentFrequency_ = 0F;

            minFrequency_ = 0F;

            maxFrequency_ = 0F;

            return this;
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearCurrentFrequency() {

            currentFrequency_ = 0F;
            // onChanged tells a parent builder, if there is one, that this builder was edited.
            onChanged();
            return this;
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder clearMaxFrequency() {

            maxFrequency_ = 0F;
            onChanged();
            return this;
        }

        public Builder clearMinFrequency() {

            minFrequency_ = 0F;
            onChanged();
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public float getCurrentFrequency() {
            return currentFrequency_;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return InfoProtos.internal_static_info_CoreInfo_descriptor;
        }

        @Override
        public CoreInfo getDefaultInstanceForType() {
            return CoreInfo.getDefaultInstance();
        }

        @Override
        public float getMaxFrequency() {
            return maxFrequency_;
        }

        @Override
        public float getMinFrequency() {
            return minFrequency_;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return InfoProtos.internal_static_info_CoreInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CoreInfo.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A CoreInfo takes the typed merge below; any other message goes through the base
            // class's descriptor-based merge.
            if (other instanceof CoreInfo) {
                return mergeFrom((CoreInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(CoreInfo other) {
            // Merging the default instance would change nothing, so it returns at once without
            // calling onChanged.
            if (other == CoreInfo.getDefaultInstance()) {
                return this;
            }
            // Only non-zero values overwrite. Merging a message with current 0F and max 2.5F into
            // a builder holding current 1.0F leaves current at 1.0F and sets max to 2.5F, so a
            // merge can never clear a field to zero.
            if (other.getCurrentFrequency() != 0F) {
                setCurrentFrequency(other.getCurrentFrequency());
            }
            if (other.getMinFrequency() != 0F) {
                setMinFrequency(other.getMinFrequency());
            }
            if (other.getMaxFrequency() != 0F) {
                setMaxFrequency(other.getMaxFrequency());
            }
            // Unknown fields are combined with those already in the builder, not replaced.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            CoreInfo parsedMessage = null;
            try {
                // Parses a complete message first and then merges it, so the builder changes only
                // in the merge step.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the fields read before the failure are still merged in the
                // finally block, and then the underlying I/O exception is rethrown.
                parsedMessage = (CoreInfo) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Any float is accepted, including NaN and negative values; 0F will be left off the wire.
         */
        public Builder setCurrentFrequency(float value) {

            currentFrequency_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public Builder setMaxFrequency(float value) {

            maxFrequency_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder setMinFrequency(float value) {

            minFrequency_ = value;
            onChanged();
            return this;
        }
    }




}
