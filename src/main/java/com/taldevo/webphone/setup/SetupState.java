/*
 * Parcelable model of the current onboarding step plus two flags, onBoarding and
 * skipAccessibility. SetupActivity keeps one instance, hands it to each fragment, and saves and
 * restores it through the instance-state bundle. A new instance starts at WELCOME with both flags
 * false.
 */
package com.taldevo.webphone.setup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setup state model.
 */
public class SetupState implements Parcelable {

    /**
     * Setup steps.
     */
    public enum State {
        WELCOME,
        BASIC_PERMISSIONS,
        OVERLAY_ACCESS,
        SCAN_NOW,
        ASK_ENABLING_NOTIFICATION_ACCESS,
        ASK_BATTERY_OPTIMIZATIONS,
    }

    private State state = State.WELCOME;
    private boolean onBoarding = false;
    private boolean skipAccessibility = false;

    /**
     * Setup a setup state.
     *
     * The setup state consists of all set step as well as flags like onBoarding and skipAccessibility.
     */
    public SetupState() {

    }

    public State getState() {
        return state;
    }

    public boolean isOnBoarding() {
        return onBoarding;
    }

    public boolean isSkipAccessibility() {
        return skipAccessibility;
    }

    public void setOnBoarding(boolean onBoarding) {
        this.onBoarding = onBoarding;
    }

    public void setSkipAccessibility(boolean skipAccessibility) {
        this.skipAccessibility = skipAccessibility;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is skipAccessibility byte, state ordinal, onBoarding byte; the Parcel
        // constructor must read in exactly this order.
        dest.writeByte((byte) (skipAccessibility ? 1 : 0));
        // Stored as an ordinal, so reordering or removing enum constants changes which state a
        // saved index decodes to.
        dest.writeInt(state.ordinal());
        dest.writeByte((byte) (onBoarding ? 1 : 0));
    }

    public static final Creator<SetupState> CREATOR = new Creator<SetupState>() {
        @Override
        public SetupState createFromParcel(Parcel in) {
            return new SetupState(in);
        }

        @Override
        public SetupState[] newArray(int size) {
            return new SetupState[size];
        }
    };

    public SetupState(Parcel in) {
        skipAccessibility = in.readByte() != 0x00;
        // Maps the ordinal written by writeToParcel back to the constant at that index.
        state = State.values()[in.readInt()];
        onBoarding = in.readByte() != 0x00;
    }
}
