package com.taldevo.proto.rpc.services.transfer_signaling;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.taldevo.proto.rpc.services.media_type.MediaType;

/**
 * Read access shared by the delete-file request message and its builder; media type is readable as
 * enum or wire number.
 */
public interface DeleteFileRequestOrBuilder extends MessageOrBuilder {

  /**
   * @return The fileId.
   */
  String getFileId();

  /**
   * @return The bytes for fileId.
   */
  ByteString getFileIdBytes();

  /**
   * @return The enum numeric value on the wire for mediaType.
   */
  int getMediaTypeValue();

  /**
   * @return The mediaType.
   */
  MediaType getMediaType();
}
