package com.taldevo.common.services.notifications.utils;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationAction;
import com.taldevo.common.services.notifications.NotificationContentFactory;
import com.taldevo.common.services.notifications.NotificationFilterProvider;
import com.taldevo.common.services.notifications.NotificationInfo;
import com.taldevo.common.services.notifications.NotificationRank;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.notifications.data.NotificationContent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads notifications into what the PC and the backend receive: keys, names, icons and actions.
 */
public class NotificationUtils {

    public static String getKey(StatusBarNotification sbn) {
        return sbn.getKey();
    }

    public static String getKey(NotificationRecord record) {
        return record.getKey();
    }

    public static String getNotificationKey(NotificationRecord record) {
        return getKey(record);
    }

    /**
     * The id the backend knows the notification by.
     */
    public static String getNotificationUid(NotificationRecord record) {
        return record.getKey();
    }

    /**
     * A notification can be shown when it names its package and key and has some text.
     */
    public static boolean isValid(Context context, NotificationRecord record) {
        if (record.getPackageName() == null || record.getKey() == null) {
            return false;
        }
        return !isEmpty(record.getExtraTitle()) || !isEmpty(record.getExtraText())
                || !isEmpty(record.getBigText()) || !record.getLines().isEmpty();
    }

    public static String getAppName(Context context, NotificationRecord record) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(record.getPackageName(), 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return record.getPackageName();
        }
    }

    /**
     * The sender of the latest message of a messaging notification, else the title.
     */
    public static String getSenderName(NotificationRecord record) {
        StatusBarNotification sbn = record.getStatusBarNotification();
        Parcelable[] messages = sbn == null ? null
                : sbn.getNotification().extras.getParcelableArray(Notification.EXTRA_MESSAGES);
        if (messages != null && messages.length > 0 && messages[messages.length - 1] instanceof Bundle) {
            CharSequence sender = ((Bundle) messages[messages.length - 1]).getCharSequence("sender");
            if (sender != null) {
                return sender.toString();
            }
        }
        return record.getExtraTitle();
    }

    public static List<NotificationAction.Action> getActions(NotificationRecord record) {
        List<NotificationAction.Action> actions = new ArrayList<>();
        List<Notification.Action> list = record.getActions();
        for (int i = 0; i < list.size(); i++) {
            Notification.Action action = list.get(i);
            RemoteInput[] inputs = action.getRemoteInputs();
            boolean remoteInput = inputs != null && inputs.length > 0;
            boolean authRequired = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && action.isAuthenticationRequired();
            actions.add(new NotificationAction.Action(i, text(action.title), remoteInput,
                    remoteInput && !hasChoices(inputs), authRequired, record.getKey()));
        }
        return actions;
    }

    private static boolean hasChoices(RemoteInput[] inputs) {
        for (RemoteInput input : inputs) {
            if (input.getChoices() != null && input.getChoices().length > 0) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * PNG bytes of the bitmap, scaled to size x size when scale is set; null for no bitmap.
     */
    public static byte[] toPngBytes(Bitmap bitmap, int size, boolean scale) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = scale ? Bitmap.createScaledBitmap(bitmap, size, size, true) : bitmap;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap loadAppIcon(Context context, NotificationRecord record) {
        try {
            return toBitmap(context.getPackageManager().getApplicationIcon(record.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Bitmap getAppIcon(Context context, NotificationRecord record) {
        return loadAppIcon(context, record);
    }

    /**
     * The notification's own icon: the tinted small icon of a Notification2, else the small icon.
     */
    public static Bitmap loadIcon(Context context, NotificationRecord record) {
        Icon icon = null;
        if (record instanceof Notification2) {
            icon = ((Notification2) record).getIcon();
        } else if (record.getStatusBarNotification() != null) {
            icon = record.getStatusBarNotification().getNotification().getSmallIcon();
        }
        Drawable drawable = icon == null ? null : icon.loadDrawable(context);
        return drawable == null ? null : toBitmap(drawable);
    }

    public static Bitmap getIcon(Context context, NotificationRecord record) {
        return loadIcon(context, record);
    }

    /**
     * The PC's view of the record. Icons are sent when withIcons is set; the toast flag is set
     * only when checkToast is set and the secondary filter passes the record.
     */
    public static NotificationInfo.Details buildDetails(NotificationRecord record, NotificationRank rank,
                                                        NotificationFilterProvider filterProvider,
                                                        NotificationContentFactory contentFactory,
                                                        Context context, Bitmap appIcon, Bitmap icon,
                                                        boolean withIcons, int iconSize, boolean hasSound,
                                                        boolean checkToast, boolean pinned) {
        NotificationContent content = contentFactory.getDataForPackage(record.getPackageName());
        NotificationInfo.Details details = new NotificationInfo.Details();
        details.time = record.when();
        details.appName = text(getAppName(context, record));
        details.key = text(record.getKey());
        details.id = record.getId();
        details.tag = text(record.getTag());
        details.packageName = text(record.getPackageName());
        details.groupId = text(record.getGroup());
        details.groupKey = text(record.getGroupKey());
        details.isGroupSummary = record.isGroupSummary();
        details.category = text(record.getCategory());
        details.extraTitle = text(content.getTitle(record));
        details.extraText = text(content.getMessage(record));
        details.extraSubText = text(record.getExtraSubText());
        details.bigText = text(record.getBigText());
        details.lines = String.join("\n", record.getLines());
        details.summary = text(record.getSummaryText());
        details.originalKey = text(record.getOriginalKey());
        details.fullScreen = record.isFullScreen();
        details.alertOnce = record.isAlertOnce();
        details.groupAlertBehavior = record.getGroupAlertBehavior();
        details.importance = rank.importance != -1 ? rank.importance : record.getImportance();
        details.hasSound = hasSound;
        details.style = text(record.getTemplate());
        details.notPinned = !pinned;
        details.showToast = checkToast && filterProvider.getSecondaryFilter().accepts(record);
        details.phoneNumber = text(record.getPhoneNumber());
        details.phoneNumberType = text(record.getPhoneNumberType());
        details.contactName = text(record.getContactName());
        addActions(details.actions, record.getActions(), false);
        addActions(details.actions, record.getWearableActions(), true);
        if (withIcons) {
            details.appIcon = toPngBytes(appIcon, iconSize, true);
            details.icon = toPngBytes(icon, iconSize, true);
        }
        return details;
    }

    private static void addActions(List<NotificationInfo.Action> out, List<Notification.Action> actions, boolean wearable) {
        for (int i = 0; i < actions.size(); i++) {
            Notification.Action action = actions.get(i);
            NotificationInfo.Action info = new NotificationInfo.Action();
            info.id = i;
            info.name = text(action.title);
            info.wearable = wearable;
            info.activity = action.actionIntent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && action.actionIntent.isActivity();
            RemoteInput[] inputs = action.getRemoteInputs();
            if (inputs != null) {
                for (RemoteInput input : inputs) {
                    info.freeform |= input.getAllowFreeFormInput();
                    if (input.getChoices() != null) {
                        for (CharSequence choice : input.getChoices()) {
                            info.choices.add(text(choice));
                        }
                    }
                }
            }
            out.add(info);
        }
    }

    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
