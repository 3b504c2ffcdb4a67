/*
 * Holds an immutable list of package-name strings as protobuf field 1 and converts it to and from
 * the wire format. The parser reads tagged strings into a private list and seals it as an
 * unmodifiable view once reading stops. writeTo and getSerializedSize walk that same list in
 * order. The nested Builder copies its list before its first write, and buildPartial hands a
 * read-only view of it to the new message through internalSetPackageNames. Merging, whether from
 * another message or from a stream, appends names after the ones already held.
 */
package com.taldevo.proto.rpc.services.apps;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PackageNotificationGetMutedPackagesResponse extends GeneratedMessageV3 implements PackageNotificationGetMutedPackagesResponseOrBuilder {
   /**
    * Empty instance whose list is LazyStringArrayList.EMPTY; toBuilder and Builder.mergeFrom
    * compare against it by identity to skip work.
    */
   private static final PackageNotificationGetMutedPackagesResponse DEFAULT_INSTANCE = new PackageNotificationGetMutedPackagesResponse();
   /**
    * Each parse entry point below goes through this parser, which delegates to the stream
    * constructor, so all decoding rules live in one place.
    */
   private static final Parser<PackageNotificationGetMutedPackagesResponse> PARSER = new AbstractParser<PackageNotificationGetMutedPackagesResponse>() {
      public PackageNotificationGetMutedPackagesResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new PackageNotificationGetMutedPackagesResponse(input, extensionRegistry);
      }
   };
   /**
    * Field 1 with length-delimited wire type gives the tag (1 << 3) | 2 = 10 that the stream
    * constructor matches.
    */
   public static final int PACKAGENAMES_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * Either LazyStringArrayList.EMPTY, or an unmodifiable view once parsing or building finishes;
    * elements may be held as String or ByteString until read.
    */
   private LazyStringList packageNames_;
   /**
    * Cache for isInitialized: -1 means not yet computed.
    */
   private byte memoizedIsInitialized;

   /**
    * Leaves packageNames_ null; buildPartial must call internalSetPackageNames before the message
    * is handed out.
    */
   private PackageNotificationGetMutedPackagesResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   private PackageNotificationGetMutedPackagesResponse() {
      this.memoizedIsInitialized = -1;
      this.packageNames_ = LazyStringArrayList.EMPTY;
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new PackageNotificationGetMutedPackagesResponse();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Reads tags until end of input, appending each field-1 string to a fresh list in wire order,
    * so repeated entries and duplicates are kept as they appear.
    */
   private PackageNotificationGetMutedPackagesResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      // Fails fast on a null registry before any bytes are consumed.
      Objects.requireNonNull(extensionRegistry);
      // Bit 1 records that packageNames_ was replaced by a list this constructor owns; until then
      // it still points at the shared EMPTY list and must not be written to.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

      try {
         boolean done = false;

         while(true) {
            // A single pass: the inner loop ends when done is set, and the return below leaves the
            // method.
            while(!done) {
               int tag = input.readTag();
               switch (tag) {
                  // readTag returns 0 at end of input, which ends the message.
                  case 0:
                     done = true;
                     break;
                  case 10:
                     // Rejects bytes that are not valid UTF-8 with InvalidProtocolBufferException
                     // instead of storing a malformed string.
                     String s = input.readStringRequireUtf8();
                     // Allocates the mutable list only on the first name, so a message with no
                     // names keeps the shared EMPTY list.
                     if ((mutable_bitField0_ & 1) == 0) {
                        this.packageNames_ = new LazyStringArrayList();
                        mutable_bitField0_ |= 1;
                     }

                     this.packageNames_.add(s);
                     break;
                  default:
                     // Unknown tags are kept in unknownFields so they survive a rewrite; a false
                     // return (such as an end-group tag) stops reading.
                     if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
               }
            }

            return;
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaches this partly read message so callers such as Builder.mergeFrom can recover the
         // fields read before the error.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         // Plain IO failures are wrapped so callers see a single exception type that still carries
         // the partial message.
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         // Runs on success and on failure, so even a partial message exposes a read-only list and
         // built unknown fields.
         if ((mutable_bitField0_ & 1) != 0) {
            this.packageNames_ = this.packageNames_.getUnmodifiableView();
         }

         this.unknownFields = unknownFields.build();
         this.makeExtensionsImmutable();
      }

   }

   static Parser internalParser() {
      return PARSER;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return AppsProtos.internal_static_apps_PackageNotificationGetMutedPackagesResponse_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return AppsProtos.internal_static_apps_PackageNotificationGetMutedPackagesResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(PackageNotificationGetMutedPackagesResponse.class, PackageNotificationGetMutedPackagesResponse.Builder.class);
   }

   /**
    * Returns the stored list itself; it is already read-only because the stream constructor and
    * buildPartial both seal it.
    */
   public ProtocolStringList getPackageNamesList() {
      return this.packageNames_;
   }

   public int getPackageNamesCount() {
      return this.packageNames_.size();
   }

   public String getPackageNames(int index) {
      return this.packageNames_.get(index);
   }

   /**
    * Gives the UTF-8 bytes of the entry, converting from String if the element was stored as text.
    */
   public ByteString getPackageNamesBytes(int index) {
      return this.packageNames_.getByteString(index);
   }

   /**
    * No field is required, so the first call caches 1 and every call returns true.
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
    * Writes each name as its own field-1 record in list order, then appends unknown fields,
    * matching the layout the stream constructor reads.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      for(int i = 0; i < this.packageNames_.size(); ++i) {
         // getRaw yields the stored String or ByteString without forcing a conversion, and
         // writeString encodes either form.
         GeneratedMessageV3.writeString(output, 1, this.packageNames_.getRaw(i));
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * Result is cached in memoizedSize, where -1 means not yet computed; this relies on the message
    * never changing after construction.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         int dataSize = 0;

         for(int i = 0; i < this.packageNames_.size(); ++i) {
            // Counts the length prefix plus UTF-8 bytes of each name; for "ab" that is 1 + 2 = 3.
            dataSize += computeStringSizeNoTag(this.packageNames_.getRaw(i));
         }

         size += dataSize;
         // Adds one tag byte per entry, since field number 1 with wire type 2 encodes as the
         // single byte 10; with the single name "ab" the total is 3 + 1 = 4 plus unknown fields.
         size += 1 * this.getPackageNamesList().size();
         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Equal when both hold the same names in the same order and the same unknown fields.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof PackageNotificationGetMutedPackagesResponse)) {
         return super.equals(obj);
      } else {
         PackageNotificationGetMutedPackagesResponse other = (PackageNotificationGetMutedPackagesResponse)obj;
         if (!this.getPackageNamesList().equals(other.getPackageNamesList())) {
            return false;
         } else {
            return this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   /**
    * Cached in memoizedHashCode, where 0 means not yet computed; the field number is mixed in only
    * when the list is non-empty, so an empty message hashes like one with the field absent.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 779 + getDescriptor().hashCode();
         if (this.getPackageNamesCount() > 0) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getPackageNamesList().hashCode();
         }

         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(InputStream input) throws IOException {
      // Wraps the parse so that an underlying IOException reaches the caller unwrapped instead of
      // as InvalidProtocolBufferException.
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static PackageNotificationGetMutedPackagesResponse parseDelimitedFrom(InputStream input) throws IOException {
      // Reads a varint length prefix first, so several messages can be read one after another from
      // one stream.
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static PackageNotificationGetMutedPackagesResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PackageNotificationGetMutedPackagesResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public PackageNotificationGetMutedPackagesResponse.Builder newBuilderForType() {
      return newBuilder();
   }

   public static PackageNotificationGetMutedPackagesResponse.Builder newBuilder() {
      // Starts from the empty default, so a new builder holds no names.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static PackageNotificationGetMutedPackagesResponse.Builder newBuilder(PackageNotificationGetMutedPackagesResponse prototype) {
      // Copies the prototype's names into a fresh builder by merging, so edits to the builder do
      // not touch the prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public PackageNotificationGetMutedPackagesResponse.Builder toBuilder() {
      // The default instance has nothing to copy, so it skips the merge and returns a plain empty
      // builder.
      return this == DEFAULT_INSTANCE ? new PackageNotificationGetMutedPackagesResponse.Builder() : (new PackageNotificationGetMutedPackagesResponse.Builder()).mergeFrom(this);
   }

   protected PackageNotificationGetMutedPackagesResponse.Builder newBuilderForType(BuilderParent parent) {
      PackageNotificationGetMutedPackagesResponse.Builder builder = new PackageNotificationGetMutedPackagesResponse.Builder(parent);
      return builder;
   }

   public static PackageNotificationGetMutedPackagesResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public PackageNotificationGetMutedPackagesResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   // Gives the Builder direct access to the package names of a message.
   static LazyStringList internalGetPackageNames(PackageNotificationGetMutedPackagesResponse response) {
      return response.packageNames_;
   }

   /**
    * Called only from buildPartial, which passes either EMPTY or an unmodifiable view, keeping the
    * message read-only.
    */
   static void internalSetPackageNames(PackageNotificationGetMutedPackagesResponse response, LazyStringList packageNames) {
      response.packageNames_ = packageNames;
   }

   public static final class Builder extends GeneratedMessageV3.Builder<PackageNotificationGetMutedPackagesResponse.Builder> implements PackageNotificationGetMutedPackagesResponseOrBuilder {
      /**
       * Bit 1 is set only while packageNames_ is a list this builder owns and may mutate; when
       * clear, the list may be shared with a built message, another message or EMPTY.
       */
      private int bitField0_;
      private LazyStringList packageNames_;

      public static final Descriptors.Descriptor getDescriptor() {
         return AppsProtos.internal_static_apps_PackageNotificationGetMutedPackagesResponse_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return AppsProtos.internal_static_apps_PackageNotificationGetMutedPackagesResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(PackageNotificationGetMutedPackagesResponse.class, PackageNotificationGetMutedPackagesResponse.Builder.class);
      }

      private Builder() {
         this.packageNames_ = LazyStringArrayList.EMPTY;
         this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
         super(parent);
         this.packageNames_ = LazyStringArrayList.EMPTY;
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
         if (PackageNotificationGetMutedPackagesResponse.alwaysUseFieldBuilders) {
         }

      }

      public PackageNotificationGetMutedPackagesResponse.Builder clear() {
         super.clear();
         this.packageNames_ = LazyStringArrayList.EMPTY;
         // Masking with -2 clears only bit 1, marking the list as shared again.
         this.bitField0_ &= -2;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return AppsProtos.internal_static_apps_PackageNotificationGetMutedPackagesResponse_descriptor;
      }

      public PackageNotificationGetMutedPackagesResponse getDefaultInstanceForType() {
         return PackageNotificationGetMutedPackagesResponse.getDefaultInstance();
      }

      /**
       * Same as buildPartial plus a required-field check, which never fails here because
       * isInitialized always returns true.
       */
      public PackageNotificationGetMutedPackagesResponse build() {
         PackageNotificationGetMutedPackagesResponse result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public PackageNotificationGetMutedPackagesResponse buildPartial() {
         PackageNotificationGetMutedPackagesResponse result = new PackageNotificationGetMutedPackagesResponse(this);
         // Seals an owned list and drops ownership, so the next edit on this builder copies the
         // list instead of changing the message just built.
         if ((this.bitField0_ & 1) != 0) {
            this.packageNames_ = this.packageNames_.getUnmodifiableView();
            this.bitField0_ &= -2;
         }

         PackageNotificationGetMutedPackagesResponse.internalSetPackageNames(result, this.packageNames_);
         this.onBuilt();
         return result;
      }

      public PackageNotificationGetMutedPackagesResponse.Builder clone() {
         return super.clone();
      }

      public PackageNotificationGetMutedPackagesResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public PackageNotificationGetMutedPackagesResponse.Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public PackageNotificationGetMutedPackagesResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public PackageNotificationGetMutedPackagesResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public PackageNotificationGetMutedPackagesResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Messages of another type go through the descriptor-based merge in the base class.
       */
      public PackageNotificationGetMutedPackagesResponse.Builder mergeFrom(Message other) {
         if (other instanceof PackageNotificationGetMutedPackagesResponse) {
            return this.mergeFrom((PackageNotificationGetMutedPackagesResponse)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Copy-on-write: the first edit after building, clearing or adopting another message's list
       * copies it, so shared lists are never mutated.
       */
      private void ensurePackageNamesIsMutable() {
         if ((this.bitField0_ & 1) == 0) {
            this.packageNames_ = new LazyStringArrayList(this.packageNames_);
            this.bitField0_ |= 1;
         }

      }

      public ProtocolStringList getPackageNamesList() {
         // A view over the builder's current list, so it reflects later edits but cannot be used
         // to change the list.
         return this.packageNames_.getUnmodifiableView();
      }

      public int getPackageNamesCount() {
         return this.packageNames_.size();
      }

      public String getPackageNames(int index) {
         return this.packageNames_.get(index);
      }

      public ByteString getPackageNamesBytes(int index) {
         return this.packageNames_.getByteString(index);
      }

      /**
       * Index must lie within the current list; the list's own bounds check applies, and null
       * values are rejected before anything changes.
       */
      public PackageNotificationGetMutedPackagesResponse.Builder setPackageNames(int index, String value) {
         Objects.requireNonNull(value);
         this.ensurePackageNamesIsMutable();
         this.packageNames_.set(index, value);
         this.onChanged();
         return this;
      }

      public PackageNotificationGetMutedPackagesResponse.Builder addPackageNames(String value) {
         Objects.requireNonNull(value);
         this.ensurePackageNamesIsMutable();
         this.packageNames_.add(value);
         this.onChanged();
         return this;
      }

      /**
       * Copies the list if needed before appending; unlike the single-value adders it makes no
       * null check of its own.
       */
      public PackageNotificationGetMutedPackagesResponse.Builder addAllPackageNames(Iterable<String> values) {
         this.ensurePackageNamesIsMutable();
         AbstractMessageLite.Builder.addAll(values, this.packageNames_);
         this.onChanged();
         return this;
      }

      public PackageNotificationGetMutedPackagesResponse.Builder clearPackageNames() {
         // Points back at the shared EMPTY list instead of clearing in place, since the current
         // list may belong to a built message.
         this.packageNames_ = LazyStringArrayList.EMPTY;
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      public PackageNotificationGetMutedPackagesResponse.Builder addPackageNamesBytes(ByteString value) {
         Objects.requireNonNull(value);
         // Rejects bytes that are not valid UTF-8 before the list is touched, so bad input leaves
         // the builder unchanged.
         checkByteStringIsUtf8(value);
         this.ensurePackageNamesIsMutable();
         this.packageNames_.add(value);
         this.onChanged();
         return this;
      }

      public final PackageNotificationGetMutedPackagesResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final PackageNotificationGetMutedPackagesResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      public PackageNotificationGetMutedPackagesResponse.Builder mergeFrom(PackageNotificationGetMutedPackagesResponse other) {
         // Identity check against the empty default avoids any work when there is nothing to add.
         if (other == PackageNotificationGetMutedPackagesResponse.getDefaultInstance()) {
            return this;
         } else {
            if (!PackageNotificationGetMutedPackagesResponse.internalGetPackageNames(other).isEmpty()) {
               // With no names of its own, the builder adopts the other message's sealed list
               // without copying and clears bit 1, so a later edit copies it first.
               if (this.packageNames_.isEmpty()) {
                  this.packageNames_ = PackageNotificationGetMutedPackagesResponse.internalGetPackageNames(other);
                  this.bitField0_ &= -2;
               } else {
                  this.ensurePackageNamesIsMutable();
                  // Otherwise appends after the existing names: ["a"] merged with ["b", "c"]
                  // becomes ["a", "b", "c"].
                  this.packageNames_.addAll(PackageNotificationGetMutedPackagesResponse.internalGetPackageNames(other));
               }

               this.onChanged();
            }

            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Parses a whole message from the stream and merges it, so names read from the stream are
       * appended after those already in the builder.
       */
      public PackageNotificationGetMutedPackagesResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         PackageNotificationGetMutedPackagesResponse parsedMessage = null;

         try {
            parsedMessage = (PackageNotificationGetMutedPackagesResponse)PackageNotificationGetMutedPackagesResponse.internalParser().parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On a parse error, the fields decoded before the failure are still merged by the
            // finally block, and then the underlying IOException is rethrown if there is one.
            parsedMessage = (PackageNotificationGetMutedPackagesResponse)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }
   }
}
