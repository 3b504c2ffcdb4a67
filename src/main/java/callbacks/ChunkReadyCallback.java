package callbacks;

import com.google.protobuf.ByteString;

/**
 * Receives each chunk read by a download, with the offset of its first byte.
 */
public interface ChunkReadyCallback {
    void onChunkReady(int transactionId, String itemId, long offset, ByteString chunk);
}
