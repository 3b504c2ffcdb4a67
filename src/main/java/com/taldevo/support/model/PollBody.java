package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /listener/poll.
 */
public class PollBody {
    public static final String POLL_ID = "pollId";
    @SerializedName(POLL_ID)
    private String pollId;

    public PollBody setPollId(String pollId) {
        this.pollId = pollId;
        return this;
    }
}
