package com.taldevo.common.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The actions of a notification as they are sent to the backend.
 */
public class NotificationAction {
    /**
     * One action: its index in the notification, its title, whether it takes a typed reply
     * (remoteInput), whether the reply is required, whether it needs an unlocked device, and the
     * key of the notification it belongs to.
     */
    public static class Action implements Parcelable {
        public int id;
        public String title;
        public boolean remoteInput;
        public boolean mandatory;
        public boolean authRequired;
        public String key;

        public Action(int id, String title, boolean remoteInput, boolean mandatory, boolean authRequired, String key) {
            this.id = id;
            this.title = title;
            this.remoteInput = remoteInput;
            this.mandatory = mandatory;
            this.authRequired = authRequired;
            this.key = key;
        }

        protected Action(Parcel in) {
            id = in.readInt();
            title = in.readString();
            remoteInput = in.readInt() != 0;
            mandatory = in.readInt() != 0;
            authRequired = in.readInt() != 0;
            key = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeInt(remoteInput ? 1 : 0);
            dest.writeInt(mandatory ? 1 : 0);
            dest.writeInt(authRequired ? 1 : 0);
            dest.writeString(key);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }
}
