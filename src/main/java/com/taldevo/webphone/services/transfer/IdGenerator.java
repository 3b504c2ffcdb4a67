package com.taldevo.webphone.services.transfer;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class IdGenerator {
    @NotNull
    public static final IdGenerator INSTANCE = new IdGenerator();
    private static int sequence;

    private IdGenerator() {
    }

    static {
        // Start from a random value so ids differ between runs.
        sequence = new Random().nextInt();
    }

    /**
     * Increments before returning. After Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE,
     * so ids can be negative.
     */
    public final int nextId() {
        return ++sequence;
    }
}
