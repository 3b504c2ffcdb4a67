/*
 * Joins a room by id and tells whether a room is joinable or blocked.
 */
package com.taldevo.webrtc;

import org.jetbrains.annotations.NotNull;

public interface RoomJoiner {
    void join(@NotNull String roomId);

    boolean canJoin(@NotNull String roomId);

    boolean isBlocked(@NotNull String roomId);
}
