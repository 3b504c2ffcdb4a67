package com.taldevo.common.services.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification as the PC receives it. Text fields are never null.
 */
public class NotificationInfo {
    public static class Details {
        public long time;
        public String appName = "";
        public String key = "";
        public int id;
        public String tag = "";
        public String packageName = "";
        public String groupId = "";
        public String groupKey = "";
        public boolean isGroupSummary;
        public String category = "";
        public String extraTitle = "";
        public String extraText = "";
        public String extraSubText = "";
        public String bigText = "";
        public String lines = "";
        public String summary = "";
        public String originalKey = "";
        public boolean fullScreen;
        public boolean alertOnce;
        public int groupAlertBehavior;
        public int importance;
        public boolean hasSound;
        public String style = "";
        public boolean notPinned;
        public boolean showToast;
        public String phoneNumber = "";
        public String phoneNumberType = "";
        public String contactName = "";
        public List<Action> actions = new ArrayList<>();
        public byte[] icon;
        public byte[] appIcon;
    }

    public static class Action {
        public int id;
        public String name = "";
        public boolean freeform;
        public List<String> choices = new ArrayList<>();
        public boolean wearable;
        public boolean activity;
    }

    public static class App {
        public String packageName;
        public String appName;
        public boolean filtered;
    }
}
