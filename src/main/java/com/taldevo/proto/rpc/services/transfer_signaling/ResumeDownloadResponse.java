/*
 * Holds a reply made of an int transaction id and a resumable flag, and converts it to and from
 * the protobuf wire format. Bytes come in through the static parseFrom overloads, which all go
 * through PARSER into the stream-reading constructor. Output goes through writeTo, and
 * getSerializedSize caches its size. A built message is not changed afterwards: edits happen on
 * the nested Builder, whose buildPartial copies its two fields into a new message through the
 * package-level assign helpers. Fields left at zero or false count as unset, so they are neither
 * written nor merged.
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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ResumeDownloadResponse extends GeneratedMessageV3 implements ResumeDownloadResponseOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int TRANSACTIONID_FIELD_NUMBER = 1;
   /**
    * Stays 0 when the field is absent from the input, so a sent 0 and a missing field look the
    * same.
    */
   private int transactionId_;
   public static final int RESUMABLE_FIELD_NUMBER = 2;
   private boolean resumable_;
   /**
    * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty message returned by getDefaultInstance; newBuilder and toBuilder compare against
    * it by identity.
    */
   private static final ResumeDownloadResponse DEFAULT_INSTANCE = new ResumeDownloadResponse();
   /**
    * Every parse entry point ends in this parser, which builds the message directly from a
    * CodedInputStream.
    */
   private static final Parser<ResumeDownloadResponse> PARSER = new AbstractParser<ResumeDownloadResponse>() {
      public ResumeDownloadResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new ResumeDownloadResponse(input, extensionRegistry);
      }
   };

   private ResumeDownloadResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   private ResumeDownloadResponse() {
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ResumeDownloadResponse();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Reads tags until the stream ends, copying known fields and collecting the rest, so that
    * fields this type does not know survive a parse-and-write round trip.
    */
   private ResumeDownloadResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      // A null registry fails at once, before any byte is consumed.
      if (extensionRegistry == null) {
         throw new NullPointerException();
      } else {
         boolean done = false;
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

         try {
            while(!done) {
               int tag = input.readTag();
               switch (tag) {
                  // Tag 0 is what readTag returns at the end of input, so it ends the loop
                  // normally.
                  case 0:
                     done = true;
                     break;
                  // Tag 8 is field 1 with varint wire type (1 << 3 | 0); if the field repeats, the
                  // last value read wins.
                  case 8:
                     this.transactionId_ = input.readInt32();
                     break;
                  // Tag 16 is field 2 with varint wire type (2 << 3 | 0).
                  case 16:
                     this.resumable_ = input.readBool();
                     break;
                  default:
                     // Any other tag is kept in unknownFields; a false return (such as an
                     // end-group tag) stops the loop as if the input had ended.
                     if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // The partly filled message goes with the exception, so callers such as
            // Builder.mergeFrom can still use the fields read so far.
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            // Plain I/O failures are wrapped so that callers only ever see
            // InvalidProtocolBufferException from this constructor.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            // Runs on success and on failure, so even a partial message carries a finished
            // unknown-field set.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return TransferSignalingProtos.internal_static_transfer_signaling_ResumeDownloadResponse_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return TransferSignalingProtos.internal_static_transfer_signaling_ResumeDownloadResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ResumeDownloadResponse.class, ResumeDownloadResponse.Builder.class);
   }

   public int getTransactionId() {
      return this.transactionId_;
   }

   public boolean getResumable() {
      return this.resumable_;
   }

   /**
    * No field here is required, so the first call stores 1 and every later call returns true from
    * the cache.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes only non-default fields, in field-number order, then any unknown fields kept from
    * parsing.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.transactionId_ != 0) {
         output.writeInt32(1, this.transactionId_);
      }

      if (this.resumable_) {
         output.writeBool(2, this.resumable_);
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * Computed once and stored in memoizedSize, which is safe because the message does not change
    * after it is built. For example, transactionId 5 and resumable true give 2 + 2 = 4 bytes,
    * while a negative id takes 11 bytes because int32 negatives are written as 10-byte varints.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.transactionId_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.transactionId_);
         }

         if (this.resumable_) {
            size += CodedOutputStream.computeBoolSize(2, this.resumable_);
         }

         // Unknown fields are counted too, since writeTo writes them.
         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares field values plus unknown fields; two messages that differ only in unknown fields
    * are not equal.
    */
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ResumeDownloadResponse)) {
         // A different type is handed to the superclass comparison rather than rejected here.
         return super.equals(obj);
      } else {
         ResumeDownloadResponse other = (ResumeDownloadResponse)obj;
         if (this.getTransactionId() != other.getTransactionId()) {
            return false;
         } else if (this.getResumable() != other.getResumable()) {
            return false;
         } else {
            return this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   /**
    * Mixes the descriptor, each field number and value, and the unknown fields with fixed primes,
    * then caches the result. A result of exactly 0 is not cached and is computed again on each
    * call.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 779;
         hash += getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getTransactionId();
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashBoolean(this.getResumable());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static ResumeDownloadResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (ResumeDownloadResponse)PARSER.parseFrom(data);
   }

   public static ResumeDownloadResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ResumeDownloadResponse)PARSER.parseFrom(data, extensionRegistry);
   }

   public static ResumeDownloadResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (ResumeDownloadResponse)PARSER.parseFrom(data);
   }

   public static ResumeDownloadResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ResumeDownloadResponse)PARSER.parseFrom(data, extensionRegistry);
   }

   public static ResumeDownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (ResumeDownloadResponse)PARSER.parseFrom(data);
   }

   public static ResumeDownloadResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ResumeDownloadResponse)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * Stream reads may throw a plain IOException, unlike the byte-array and buffer overloads, which
    * only throw InvalidProtocolBufferException.
    */
   public static ResumeDownloadResponse parseFrom(InputStream input) throws IOException {
      return (ResumeDownloadResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static ResumeDownloadResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ResumeDownloadResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and parses only that many bytes, so several messages can
    * share one stream.
    */
   public static ResumeDownloadResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (ResumeDownloadResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static ResumeDownloadResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ResumeDownloadResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static ResumeDownloadResponse parseFrom(CodedInputStream input) throws IOException {
      return (ResumeDownloadResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static ResumeDownloadResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ResumeDownloadResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public ResumeDownloadResponse.Builder newBuilderForType() {
      return newBuilder();
   }

   public static ResumeDownloadResponse.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static ResumeDownloadResponse.Builder newBuilder(ResumeDownloadResponse prototype) {
      // Starts from an empty builder and merges the prototype, so only its non-default fields and
      // unknown fields are copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public ResumeDownloadResponse.Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a fresh builder without a merge.
      return this == DEFAULT_INSTANCE ? new ResumeDownloadResponse.Builder() : (new ResumeDownloadResponse.Builder()).mergeFrom(this);
   }

   protected ResumeDownloadResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      ResumeDownloadResponse.Builder builder = new ResumeDownloadResponse.Builder(parent);
      return builder;
   }

   public static ResumeDownloadResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public ResumeDownloadResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<ResumeDownloadResponse> parser() {
      return PARSER;
   }

   public Parser<ResumeDownloadResponse> getParserForType() {
      return PARSER;
   }

   /**
    * Package-level writers that buildPartial uses to fill the private fields of a new message.
    */
   static void assignTransactionId(ResumeDownloadResponse response, int value) {
      response.transactionId_ = value;
   }

   static void assignResumable(ResumeDownloadResponse response, boolean value) {
      response.resumable_ = value;
   }

   /**
    * Used by Builder.mergeFrom(CodedInputStream) to reach the shared parser.
    */
   static Parser parserInstance() {
      return PARSER;
   }

   /**
    * Mutable staging area for one message; build or buildPartial takes a copy, so later edits on
    * the builder do not change messages already built.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<ResumeDownloadResponse.Builder> implements ResumeDownloadResponseOrBuilder {
      private int transactionId_;
      private boolean resumable_;

      public static final Descriptors.Descriptor getDescriptor() {
         return TransferSignalingProtos.internal_static_transfer_signaling_ResumeDownloadResponse_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return TransferSignalingProtos.internal_static_transfer_signaling_ResumeDownloadResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ResumeDownloadResponse.class, ResumeDownloadResponse.Builder.class);
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
         if (ResumeDownloadResponse.alwaysUseFieldBuilders) {
         }

      }

      /**
       * Resets both fields to their defaults after the superclass clears unknown fields.
       */
      public ResumeDownloadResponse.Builder clear() {
         super.clear();
         this.transactionId_ = 0;
         this.resumable_ = false;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return TransferSignalingProtos.internal_static_transfer_signaling_ResumeDownloadResponse_descriptor;
      }

      public ResumeDownloadResponse getDefaultInstanceForType() {
         return ResumeDownloadResponse.getDefaultInstance();
      }

      /**
       * Never throws for this type, because a new message's isInitialized always returns true.
       */
      public ResumeDownloadResponse build() {
         ResumeDownloadResponse result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Copies the current field values into a new message without checking it, then calls onBuilt
       * so the builder's parent tracking is updated.
       */
      public ResumeDownloadResponse buildPartial() {
         ResumeDownloadResponse result = new ResumeDownloadResponse(this);
         ResumeDownloadResponse.assignTransactionId(result, this.transactionId_);
         ResumeDownloadResponse.assignResumable(result, this.resumable_);
         this.onBuilt();
         return result;
      }

      public ResumeDownloadResponse.Builder clone() {
         return (ResumeDownloadResponse.Builder)super.clone();
      }

      /**
       * These overrides only narrow the return type so that reflective edits can be chained on
       * this Builder.
       */
      public ResumeDownloadResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (ResumeDownloadResponse.Builder)super.setField(field, value);
      }

      public ResumeDownloadResponse.Builder clearField(Descriptors.FieldDescriptor field) {
         return (ResumeDownloadResponse.Builder)super.clearField(field);
      }

      public ResumeDownloadResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (ResumeDownloadResponse.Builder)super.clearOneof(oneof);
      }

      public ResumeDownloadResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (ResumeDownloadResponse.Builder)super.setRepeatedField(field, index, value);
      }

      public ResumeDownloadResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (ResumeDownloadResponse.Builder)super.addRepeatedField(field, value);
      }

      /**
       * A message of this exact type takes the typed path below; any other Message goes through
       * the generic reflective merge.
       */
      public ResumeDownloadResponse.Builder mergeFrom(Message other) {
         if (other instanceof ResumeDownloadResponse) {
            return this.mergeFrom((ResumeDownloadResponse)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Follows proto3 merge rules: only non-default values overwrite, so merging a message whose
       * transactionId is 0 keeps the builder's current id.
       */
      public ResumeDownloadResponse.Builder mergeFrom(ResumeDownloadResponse other) {
         if (other == ResumeDownloadResponse.getDefaultInstance()) {
            return this;
         } else {
            // A zero id in the other message is treated as absent and not copied.
            if (other.getTransactionId() != 0) {
               this.setTransactionId(other.getTransactionId());
            }

            // Only a true flag is copied; false cannot turn off a flag already set on this
            // builder.
            if (other.getResumable()) {
               this.setResumable(other.getResumable());
            }

            // Unknown fields are combined, not replaced, and onChanged tells any parent builder of
            // the edit.
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Parses the stream into a new message and merges it into this builder rather than replacing
       * the current values.
       */
      public ResumeDownloadResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         ResumeDownloadResponse parsedMessage = null;

         try {
            parsedMessage = (ResumeDownloadResponse)ResumeDownloadResponse.parserInstance().parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On a malformed stream, the fields read before the error are taken from the
            // exception, and the cause is rethrown as an IOException where one was wrapped.
            parsedMessage = (ResumeDownloadResponse)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            // Runs before the exception leaves, so a failed parse still merges what was read;
            // callers should not assume the builder is unchanged after an error.
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }

      public int getTransactionId() {
         return this.transactionId_;
      }

      /**
       * Any int is accepted, but a value of 0 is dropped when written, so it reads back the same
       * as never set.
       */
      public ResumeDownloadResponse.Builder setTransactionId(int value) {
         this.transactionId_ = value;
         this.onChanged();
         return this;
      }

      public ResumeDownloadResponse.Builder clearTransactionId() {
         this.transactionId_ = 0;
         this.onChanged();
         return this;
      }

      public boolean getResumable() {
         return this.resumable_;
      }

      /**
       * Setting false has the same effect on the wire as leaving the flag unset.
       */
      public ResumeDownloadResponse.Builder setResumable(boolean value) {
         this.resumable_ = value;
         this.onChanged();
         return this;
      }

      public ResumeDownloadResponse.Builder clearResumable() {
         this.resumable_ = false;
         this.onChanged();
         return this;
      }

      /**
       * Replaces the whole unknown-field set, unlike mergeUnknownFields below, which combines it
       * with the one already held.
       */
      public final ResumeDownloadResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (ResumeDownloadResponse.Builder)super.setUnknownFields(unknownFields);
      }

      public final ResumeDownloadResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (ResumeDownloadResponse.Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
