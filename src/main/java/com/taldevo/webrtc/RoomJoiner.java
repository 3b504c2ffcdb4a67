package com.taldevo.webrtc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All checks are keyed by room id, which must not be null. join also takes null: the remote
 * session starts without one.
 */
public interface RoomJoiner {
    void join(@Nullable String roomId);

    boolean canJoin(@NotNull String roomId);

    boolean isBlocked(@NotNull String roomId);
}
