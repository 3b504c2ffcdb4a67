/*
 * Wraps a WebRTC data channel, relaying its buffered-amount changes, state changes and binary
 * messages to a Listener through an observer registered at construction. After destroy releases
 * the channel and clears the field, callbacks return early and send returns false.
 */
package com.taldevo.webrtc.apprtc;

import java.nio.ByteBuffer;

import androidx.annotation.Nullable;

import org.webrtc.DataChannel;

import com.taldevo.log.Logger;

public class PeerDataChannel {
  private static final String TAG = "PeerConnectionDataChannel";

  public interface Listener {
    void onMessage(ByteBuffer data);
    void onBufferedAmountChange(long currentAmount);
    default void onStateChange(DataChannel.State state) {}
  }

  @Nullable private DataChannel dataChannel;
  private final Listener listener;
  private final DataChannel.Observer observer = new DataChannel.Observer() {
    @Override
    public void onBufferedAmountChange(long previousAmount) {
      // Each callback re-reads the field and stops if it is null, so events arriving after destroy
      // are not forwarded.
      DataChannel dc = PeerDataChannel.this.dataChannel;
      if (dc == null) {
        return;
      }
      PeerDataChannel.this.listener.onBufferedAmountChange(previousAmount);
    }

    @Override
    public void onStateChange() {
      DataChannel dc = PeerDataChannel.this.dataChannel;
      if (dc == null) {
        return;
      }
      Logger.log(TAG, "Data channel state changed: " + dc.label() + ": " + dc.state());
      PeerDataChannel.this.listener.onStateChange(dc.state());
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
      DataChannel dc = PeerDataChannel.this.dataChannel;
      if (dc == null) {
        return;
      }

      // Only binary messages are forwarded; text messages are ignored.
      if (buffer.binary) {
        PeerDataChannel.this.listener.onMessage(buffer.data);
      }
    }
  };

  /**
   * The observer is registered at once, so the channel passed in must be non-null.
   */
  PeerDataChannel(DataChannel dataChannel, Listener listener) {
    this.dataChannel = dataChannel;
    this.listener = listener;
    dataChannel.registerObserver(this.observer);
  }

  public void destroy() {
    Logger.log(TAG, "destroy");
    if (this.dataChannel != null) {
      // Unregistering first keeps events raised while closing from reaching the listener; a second
      // destroy does nothing because the field is then null.
      this.dataChannel.unregisterObserver();
      this.dataChannel.close();
      this.dataChannel.dispose();
      this.dataChannel = null;
    }
  }

  public boolean send(byte[] data) {
    if (this.dataChannel != null) {
      // The array is wrapped without copying and sent as a binary buffer.
      return this.dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(data), true));
    }
    return false;
  }

}
