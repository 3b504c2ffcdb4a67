/*
 * Holds a request made of a media type and a file identifier as a protocol buffer message, with
 * parsing from several input forms, wire serialization, and a Builder for creating or merging
 * instances. Every parse goes through the shared PARSER, which calls the stream constructor; that
 * constructor reads fields by wire tag and keeps any it does not know. New messages come from a
 * Builder, whose buildPartial copies its fields into a fresh instance. The file identifier is held
 * either as a String or as UTF-8 bytes, and each accessor converts and caches whichever form it
 * was last asked for.
 */
package com.taldevo.proto.rpc.services.transfer_signaling;

import com.google.protobuf.AbstractMessage;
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
import com.taldevo.proto.rpc.services.media_type.MediaType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class DeleteFileRequest extends
        GeneratedMessageV3 implements
        DeleteFileRequestOrBuilder {
    /**
     * Shared empty message with media type 0 and an empty file id; toBuilder and Builder.mergeFrom
     * compare against it by identity to skip needless work.
     */
    private static final DeleteFileRequest DEFAULT_INSTANCE;
    private static final long serialVersionUID = 0L;
    /**
     * Field numbers on the wire; writeTo, getSerializedSize and hashCode use the literals 1 and 2
     * rather than these constants.
     */
    public static final int MEDIATYPE_FIELD_NUMBER = 1;
    public static final int FILEID_FIELD_NUMBER = 2;
    private static final Parser<DeleteFileRequest> PARSER;

    static {
        DEFAULT_INSTANCE = new DeleteFileRequest();
        // Each parseFrom and parseDelimitedFrom overload ends here, so all parsing shares the
        // stream constructor's tag handling.
        PARSER = new AbstractParser<DeleteFileRequest>() {
            public DeleteFileRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new DeleteFileRequest(input, extensionRegistry);
            }
        };
    }

    private int mediaType_;
    /**
     * Holds either a String or a ByteString with the same text; the accessors replace it with the
     * form they return, so its type can change after construction while its value does not.
     */
    private volatile Object fileId_;
    /**
     * -1 means not yet checked and 1 means checked and valid; isInitialized caches its answer
     * here.
     */
    private byte memoizedIsInitialized;

    /**
     * Leaves both fields at Java defaults; buildPartial assigns them right after this call.
     */
    private DeleteFileRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
    }

    private DeleteFileRequest() {
        memoizedIsInitialized = -1;
        mediaType_ = 0;
        fileId_ = "";
    }

    /**
     * Reads tag and value pairs until the input ends or an end-group tag appears. Malformed input
     * throws with the partly read message attached.
     */
    private DeleteFileRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        Objects.requireNonNull(extensionRegistry);
        com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                // A tag is the field number shifted left three bits, plus the wire type: 8 is
                // field 1 as a varint (1<<3 | 0), 18 is field 2 length-delimited (2<<3 | 2), and 0
                // means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    case 8: {
                        // Keeps the raw number even if MediaType has no constant for it;
                        // getMediaType then reports UNRECOGNIZED, while getMediaTypeValue still
                        // returns the number.
                        mediaType_ = input.readEnum();
                        break;
                    }
                    case 18: {
                        // Invalid UTF-8 makes this throw, so a parsed file id is always a String.
                        // If the tag repeats, the last value wins.
                        fileId_ = input.readStringRequireUtf8();
                        break;
                    }
                    default: {
                        // Unknown fields are kept so they can be written back out;
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partial message lets Builder.mergeFrom keep whatever was read before
            // the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
        } finally {
            // Runs in finally so that a failed parse still leaves unknownFields set on the
            // unfinished message.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFileRequest_descriptor;
    }

    public static DeleteFileRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return DeleteFileRequest.PARSER.parseFrom(data);
    }

    public static DeleteFileRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return DeleteFileRequest.PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteFileRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return DeleteFileRequest.PARSER.parseFrom(data);
    }

    public static DeleteFileRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return DeleteFileRequest.PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteFileRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return DeleteFileRequest.PARSER.parseFrom(data);
    }

    public static DeleteFileRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return DeleteFileRequest.PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteFileRequest parseFrom(InputStream input) throws IOException {
        // parseWithIOException unwraps an InvalidProtocolBufferException that carries an
        // IOException, so stream failures surface as plain IOException.
        return GeneratedMessageV3.parseWithIOException(DeleteFileRequest.PARSER, input);
    }

    public static DeleteFileRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(DeleteFileRequest.PARSER, input, extensionRegistry);
    }

    public static DeleteFileRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(DeleteFileRequest.PARSER, input);
    }

    public static DeleteFileRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(DeleteFileRequest.PARSER, input, extensionRegistry);
    }

    public static DeleteFileRequest parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read back to back from one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(DeleteFileRequest.PARSER, input);
    }

    public static DeleteFileRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(DeleteFileRequest.PARSER, input, extensionRegistry);
    }

    public static DeleteFileRequest getDefaultInstance() {
        return DeleteFileRequest.DEFAULT_INSTANCE;
    }

    public static Parser<DeleteFileRequest> parser() {
        return DeleteFileRequest.PARSER;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns an empty Builder without merging anything.
        return DeleteFileRequest.DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DeleteFileRequest prototype) {
        return DeleteFileRequest.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFileRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(DeleteFileRequest.class, Builder.class);
    }

    public Parser<DeleteFileRequest> getParserForType() {
        return DeleteFileRequest.PARSER;
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public MediaType getMediaType() {
        // Unknown numbers map to UNRECOGNIZED instead of null.
        MediaType result = MediaType.valueOf(mediaType_);
        return (result == null) ? MediaType.UNRECOGNIZED : result;
    }

    public int getMediaTypeValue() {
        return mediaType_;
    }

    /**
     * Decodes the bytes form once and stores the String, so later calls skip the decoding.
     */
    public String getFileId() {
        Object ref = fileId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        fileId_ = s;
        return s;
    }

    /**
     * Encodes the String once and stores the bytes; writeTo and getSerializedSize call this to
     * test for emptiness, which also leaves the bytes form in place for writing.
     */
    public ByteString getFileIdBytes() {
        Object ref = fileId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            fileId_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    /**
     * memoizedIsInitialized is never set to 0 in this class, so this always returns true, after
     * the first call from the cache.
     */
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is left out when it equals Image's number, and field 2 when the id is empty;
        // unknown fields are written last so they survive a round trip.
        if (mediaType_ != MediaType.Image.getNumber()) {
            output.writeEnum(1, mediaType_);
        }
        if (!getFileIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, fileId_);
        }
        unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the result is cached because a built message's
        // fields do not change value.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (mediaType_ != MediaType.Image.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, mediaType_);
        }
        if (!getFileIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, fileId_);
        }
        size += unknownFields.getSerializedSize();
        return memoizedSize = size;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Other types fall back to the superclass comparison.
        if (!(obj instanceof DeleteFileRequest)) {
            return super.equals(obj);
        }
        final DeleteFileRequest other = (DeleteFileRequest) obj;
        // Compares decoded strings, so a String form and a bytes form of the same id are equal.
        return mediaType_ == other.mediaType_ && getFileId().equals(other.getFileId()) && unknownFields.equals(other.unknownFields);
    }

    public int hashCode() {
        // 0 marks the hash as not yet computed, so a hash that happens to be 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, each field number with its value, and the unknown fields, so
        // another message type holding equal values still hashes differently.
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + mediaType_;
        hash = 37 * hash + 2;
        hash = 53 * hash + getFileId().hashCode();
        hash = 29 * hash + unknownFields.hashCode();
        return memoizedHashCode = hash;
    }

    protected Object newInstance(UnusedPrivateParameter unused) {
        return new DeleteFileRequest();
    }

    public DeleteFileRequest getDefaultInstanceForType() {
        return DeleteFileRequest.DEFAULT_INSTANCE;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        // The default instance gets a fresh Builder directly; any other instance is merged in,
        // which copies only non-default fields.
        return (this == DeleteFileRequest.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
    }

    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DeleteFileRequestOrBuilder {
        private int mediaType_;
        private Object fileId_;

        private Builder() {
            mediaType_ = 0;
            fileId_ = "";
            maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            mediaType_ = 0;
            fileId_ = "";
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFileRequest_descriptor;
        }

        public MediaType getMediaType() {
            MediaType result = MediaType.valueOf(mediaType_);
            return (result == null) ? MediaType.UNRECOGNIZED : result;
        }

        /**
         * Stores the enum's number; null is rejected before anything changes.
         */
        public Builder setMediaType(final MediaType value) {
            Objects.requireNonNull(value);
            mediaType_ = value.getNumber();
            onChanged();
            return this;
        }

        public Builder clearMediaType() {
            mediaType_ = 0;
            onChanged();
            return this;
        }

        /**
         * Accepts any int, including numbers with no MediaType constant.
         */
        public Builder setMediaTypeValue(final int value) {
            mediaType_ = value;
            onChanged();
            return this;
        }

        public int getMediaTypeValue() {
            return mediaType_;
        }

        public String getFileId() {
            Object ref = fileId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                fileId_ = s;
                return s;
            }
            return (String) ref;
        }

        public Builder setFileId(final String value) {
            Objects.requireNonNull(value);
            fileId_ = value;
            onChanged();
            return this;
        }

        public ByteString getFileIdBytes() {
            Object ref = fileId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                fileId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder clearFileId() {
            // Resets to the default instance's value, the empty string.
            fileId_ = DeleteFileRequest.getDefaultInstance().getFileId();
            onChanged();
            return this;
        }

        public Builder setFileIdBytes(final ByteString value) {
            Objects.requireNonNull(value);
            // Rejects bytes that are not valid UTF-8, keeping the rule the parser enforces.
            checkByteStringIsUtf8(value);
            fileId_ = value;
            onChanged();
            return this;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFileRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(DeleteFileRequest.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            // The body is empty because this message has no nested message fields needing field
            // builders.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        public Builder clear() {
            super.clear();
            mediaType_ = 0;
            fileId_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFileRequest_descriptor;
        }

        public DeleteFileRequest getDefaultInstanceForType() {
            return DeleteFileRequest.getDefaultInstance();
        }

        /**
         * isInitialized is always true for this message, so build returns the same result as
         * buildPartial.
         */
        public DeleteFileRequest build() {
            final DeleteFileRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public DeleteFileRequest buildPartial() {
            // The result shares the builder's String or ByteString; both are immutable, so later
            // builder changes do not reach it.
            final DeleteFileRequest result = new DeleteFileRequest(this);
            result.mediaType_ = mediaType_;
            result.fileId_ = fileId_;
            onBuilt();
            return result;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return super.addRepeatedField(field, value);
        }

        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder mergeFrom(final Message other) {
            if (other instanceof DeleteFileRequest) {
                return mergeFrom((DeleteFileRequest) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(final DeleteFileRequest other) {
            // The default instance holds nothing to merge.
            if (other == DeleteFileRequest.getDefaultInstance()) {
                return this;
            }
            // A zero media type and an empty file id count as unset and do not overwrite: merging
            // a message with id "" into a builder holding "a" leaves "a".
            if (other.mediaType_ != 0) {
                setMediaTypeValue(other.getMediaTypeValue());
            }
            if (!other.getFileId().isEmpty()) {
                // Copies the raw reference, keeping whichever form the other message has cached.
                fileId_ = other.fileId_;
                onChanged();
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            DeleteFileRequest parsedMessage = null;
            try {
                parsedMessage = DeleteFileRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The finally block merges the partial message before the exception propagates, so
                // the builder keeps the fields read before the error.
                parsedMessage = (DeleteFileRequest) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
