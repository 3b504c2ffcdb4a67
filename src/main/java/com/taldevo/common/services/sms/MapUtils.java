package com.taldevo.common.services.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.taldevo.adb.ContentResolverSettings;
import com.taldevo.log.Logger;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/*
 * Note: This class uses reflection to call hidden or non public methods. If the
 * call of com.android.bluetooth.map.BluetoothMapUtils.getMapHandle() via reflection fails,
 * then the handle is approximated in this class.
 *
 */

public class MapUtils {
    private static final String TAG = "MapUtils";

    private static final long TYPE_CP = 1;

    // AOSP message handle type values (BluetoothMapUtils "TYPE" enum).
    private final static String HANDLE_TYPE_SMS_GSM = "SMS_GSM";
    private final static String HANDLE_TYPE_SMS_CDMA = "SMS_CDMA";
    private final static String HANDLE_TYPE_MMS = "MMS";

    // Default AOSP message handle masks, used when the model is not in the device database.
    private final static long HANDLE_TYPE_SMS_GSM_MASK = 0x0400000000000000L;
    private final static long HANDLE_TYPE_SMS_CDMA_MASK = 0x0800000000000000L;
    private final static long HANDLE_TYPE_MMS_MASK = 0x0100000000000000L;

    private static PathClassLoader pluginClassLoader;

    // AOSP class BluetoothMapUtils in BluetoothMapUtils.java
    private static Class<?> mapUtilsClass;

    // BluetoothMapUtils.getMapHandle() method, takes the content provider ID and a "TYPE" enum value
    // (SMS_GSM, SMS_CDMA or MMS).
    private static Method getMapHandleMethod;

    private static Enum mmsTypeEnum;
    private static Enum smsGsmTypeEnum;
    private static Enum smsCdmaTypeEnum;

    // HANDLE_TYPE_MMS_MASK, HANDLE_TYPE_SMS_GSM_MASK and HANDLE_TYPE_SMS_CDMA_MASK constants
    // read from BluetoothMapUtils via reflection
    private static Long mmsMaskValue;
    private static Long gsmMaskValue;
    private static Long cdmaMaskValue;

    // This is set to true once we realize that reflection does not work on the current environment,
    // in order to make the code go faster and not try the same failing reflection again and again.
    private static boolean reflectionFailed = false;

    /**
     * Guards the reflected BluetoothMapUtils state. This is a different monitor from the class
     * lock taken by the synchronized static methods.
     */
    private static final Object lock = new Object();

    // Cached static local variables
    private static String deviceModel = null;

    private static Integer phoneType = null;
    private static String smsPhoneTypeValue = null;

    private static final int MASK_INDEX_SMS = 0;
    private static final int MASK_INDEX_MMS = 1;
    /**
     * Index 0 holds the SMS mask and index 1 the MMS mask, with null meaning not yet computed.
     * Each slot is filled once under the class lock and never cleared.
     */
    private static Long[] maskCache = new Long[] { null, null };

    // This is a database of devices for which the MAP handle mask needs to be specified
    // explicitly.
    //
    // Each array entry is a tuple of the device model and the MAP handle mask.
    //
    // A model ending with '*' matches every device model that starts with the text before the '*'.
    // Any other model must match the device model exactly (ignoring case).
    private static DeviceMaskEntry[] smsGsmDeviceMasks = new DeviceMaskEntry[] {
            new DeviceMaskEntry(
                    "SAMSUNG SM-N910F",
                    0x0200000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG SM-J500M",
                    0x0200000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG SM-G800H",
                    0x0200000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG *", // Any Samsung device not registered above
                    0x0040000000000000L),
    };

    /**
     * In all three tables the first matching entry wins. Exact models must therefore stay above
     * the wildcard that would also match them.
     */
    private static DeviceMaskEntry[] smsCdmaDeviceMasks = new DeviceMaskEntry[] {
            new DeviceMaskEntry(
                    "SAMSUNG SM-N910F",
                    0x0400000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG SM-J500M",
                    0x0400000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG SM-G800H",
                    0x0400000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG *", // Any Samsung device not registered above
                    0x0080000000000000L),
    };

    private static DeviceMaskEntry[] mmsDeviceMasks = new DeviceMaskEntry[] {
            new DeviceMaskEntry(
                    "SAMSUNG SM-N910F",
                    0x0080000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG SM-J500M",
                    0x0080000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG SM-G800H",
                    0x0080000000000000L),
            new DeviceMaskEntry(
                    "SAMSUNG *", // Any Samsung device not registered above
                    0x0010000000000000L),
    };

    /**
     * The type digit is written in front of a full 16-digit ID, so ID 42 gives
     * "1000000000000002A", which is 17 digits.
     */
    public static String formatCpHandle(long id) {
        return String.format(
                Locale.ROOT,
                "%X%016X",
                TYPE_CP,
                id);
    }

    /**
     * Uses the default time zone of a new GregorianCalendar.
     */
    public static String formatDateMillis(long date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date);
        return formatCalendar(calendar);
    }

    /**
     * Returns the reflected handle, else mask | ID as 16 hex digits, or "" if any exception
     * escapes. A fallback mask comes from getHandleMask and stays fixed for the process.
     */
    public static String getMapHandle(
            Context context,
            long cpHandleValue,
            boolean isSmsMapHandle) {
        // This function returns the MAP handle of a message, given its Telephony Content Provider
        // message ID. It calls com.android.bluetooth.map.BluetoothMapUtils.getMapHandle()
        // via reflection.
        //
        // If reflection is skipped or fails, the content provider ID is combined with the
        // MAP handle mask, which is read via reflection or chosen based on the device model.

        String mapHandle;
        try {
            boolean skipReflection;

            ContentResolver cr = context.getContentResolver();
            ContentResolverSettings settings = new ContentResolverSettings(cr);
            // A setting value of 1 forces the mask path. A missing setting reads as 0, so
            // reflection is tried.
            int val = settings.getInt("taldevo_sms_skip_ref", 0);
            skipReflection = (val == 1);
            Logger.debug(TAG, "sms skip reflection: " + skipReflection);
            // Once reflection has returned null, later calls skip it for the life of the process.
            if (skipReflection || reflectionFailed) {
                Logger.debug(TAG, "contentUriToMapHandle(): Trying to get the MAP Handle Mask...");
                long mask = getHandleMask(context, isSmsMapHandle);
                // The ID is not masked to fit below the mask bits. For example, mask
                // 0x0400000000000000 with ID 42 gives "040000000000002A".
                mapHandle = String.format(
                        Locale.ROOT, "%016X", (mask | cpHandleValue));
                Logger.debug(TAG, "contentUriToMapHandle(): handle = '" + cpHandleValue
                        + "', Returning handle '" + mapHandle + "'");
                return mapHandle;
            }

            // For an unsupported phone type the SMS value is null. Reflection then yields null and
            // the mask path is taken.
            String mapHandleType = isSmsMapHandle ? MapUtils.getSmsHandleEnumValue(context) :
                    MapUtils.getMmsHandleValue();

            mapHandle = getMapHandleViaReflection(context, cpHandleValue, mapHandleType);

            if (mapHandle != null) {
                Logger.debug(TAG, "contentUriToMapHandle(): handle = '" + cpHandleValue
                        + "', Returning MAP handle obtained via getMapHandleValueViaReflection(): '" + mapHandle + "'");
                return mapHandle;
            } else {
                Logger.debug(TAG, "WARNING: contentUriToMapHandle(): Failed to get map handle for cpHandle '" + cpHandleValue
                        + "' by calling MapUtils.getMapHandle() via reflection.");
            }

            // Set only after a null reflected handle, never after a success.
            reflectionFailed = true;

            Logger.debug(TAG, "contentUriToMapHandle(): Trying to get the MAP Handle Mask...");

            long mask = getHandleMask(context, isSmsMapHandle);

            mapHandle = String.format(
                    Locale.ROOT, "%016X", (mask | cpHandleValue));
            Logger.debug(TAG, "contentUriToMapHandle(): handle = '" + cpHandleValue
                    + "', Returning handle '" + mapHandle + "'");

        } catch (Exception e) {
            Logger.debug(TAG, "contentUriToMapHandle(): handle = '" + cpHandleValue
                    + "',  ERROR: caught exception " + e.getMessage());
            // Callers receive "" rather than null on failure, the same as a bad URI.
            mapHandle = "";
        }

        return mapHandle;
    }

    public static String getMapHandleFromUri(Context context, Uri contentUri) {
        long cpHandle = parseCpHandle(contentUri);
        if (cpHandle == -1) {
            return  ""; // Error, error message was already displayed
        }
        // parseCpHandle guarantees a non-null "sms" or "mms" authority here.
        return getMapHandle(
                context,
                cpHandle,
                contentUri.getAuthority().equalsIgnoreCase("sms"));
    }

    /**
     * The year is not zero-padded, unlike DefaultSmsHandleProvider. For example, January is
     * written as "01" because Calendar months start at 0.
     */
    private static String formatCalendar(Calendar calendar) {
        return String.format(
                Locale.ROOT,
                "%d%02d%02dT%02d%02d%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, /* Calendar months start at 0 */
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    public static long parseCpHandle(Uri contentUri) {
        // Returns the content provider ID from the content URI of an SMS/MMS, or -1 on error.
        if (contentUri == null) {
            Logger.debug(TAG, "SmsSentReceiver.contentUriToMapHandle(): ERROR: contentUri is null");
            return -1;
        }

        if (contentUri.getScheme() == null || !contentUri.getScheme().equalsIgnoreCase("content")) {
            Logger.debug(TAG, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI Scheme is '" + contentUri.getScheme() + "', expected 'content'");
            return -1;
        }

        if (contentUri.getAuthority() == null || (!contentUri.getAuthority().equalsIgnoreCase("sms") && !contentUri.getAuthority().equalsIgnoreCase("mms"))) {
            Logger.debug(TAG, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI Authority is '" + contentUri.getAuthority() + "', expected 'sms' or 'mms'");
            return -1;
        }

        String path = contentUri.getPath();

        if (path == null || !path.startsWith("/")) {
            Logger.debug(TAG, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI path '" + path + "' does not start with '/'");
            return -1;
        }

        String lastPathSegment = contentUri.getLastPathSegment();
        if (lastPathSegment == null) {
            return -1;
        }

        // A non-numeric last segment returns -1. A segment of "-1" is indistinguishable from the
        // error value.
        try {
            return Long.parseLong(lastPathSegment);
        } catch (NumberFormatException e) {
            Logger.debug(TAG, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI last path segment '" + lastPathSegment + "' is not numeric");
            return -1;
        }
    }

    /**
     * Returns a device name in upper case.
     *
     * @return Returns a device name in upper case.
     */
    private synchronized static String getDeviceModel() {
        // Computed once per process, under the class lock.
        if (deviceModel == null) {
            deviceModel = buildDeviceModel();
        }
        return deviceModel;
    }

    private static String buildDeviceModel() {
        String c_manufacturer = Build.MANUFACTURER;
        String c_model = Build.MODEL;

        if (c_manufacturer == null) {
            c_manufacturer = "";
        }
        if (c_model == null) {
            c_model = "";
        }

        // An empty manufacturer always matches, so only the model is returned. For example,
        // "maker" with "X1" gives "MAKER X1", and with "Maker X1" it gives "MAKER X1" again.
        if (c_model.toUpperCase().startsWith(c_manufacturer.toUpperCase())) {
            // The model already starts with the manufacturer name, so it is not prepended again.
            return c_model.toUpperCase();
        }
        else {
            // Prepend the manufacturer name to the model.
            return (c_manufacturer + " " + c_model).toUpperCase();
        }
    }

    /**
     * Both slots follow SMS versus MMS, not GSM versus CDMA. The phone type is read only once
     * anyway.
     */
    private synchronized static long getHandleMask(Context context, boolean isSmsMapHandle) {
        int maskIndex = isSmsMapHandle ? MASK_INDEX_SMS : MASK_INDEX_MMS;
        if (maskCache[maskIndex] == null) {
            maskCache[maskIndex] = getHandleMaskInternal(context, isSmsMapHandle);
        }
        return maskCache[maskIndex];
    }

    /**
     * Order of preference: the reflected mask constant, then the device table, then the default
     * mask.
     */
    private static long getHandleMaskInternal(Context context, boolean isSmsMapHandle) {
        String model;
        long defaultMask;
        DeviceMaskEntry[] deviceMasks;
        String nameOfConstantToQuery;

        // The phone type only selects between the SMS tables; MMS ignores it.
        int phoneType = getPhoneType(context);

        if (!isSmsMapHandle) {
            // First try to get the MMS handle mask via reflection.
            // If this fails, go on to guesstimate based on model
            defaultMask = HANDLE_TYPE_MMS_MASK;
            deviceMasks = mmsDeviceMasks;
            nameOfConstantToQuery = "HANDLE_TYPE_MMS_MASK";
        } else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
            // First try to get the SMS handle mask via reflection.
            // If this fails, go on to guesstimate based on model.
            defaultMask = HANDLE_TYPE_SMS_GSM_MASK;
            deviceMasks = smsGsmDeviceMasks;
            nameOfConstantToQuery = "HANDLE_TYPE_SMS_GSM_MASK";
        } else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            defaultMask = HANDLE_TYPE_SMS_CDMA_MASK;
            deviceMasks = smsCdmaDeviceMasks;
            nameOfConstantToQuery = "HANDLE_TYPE_SMS_CDMA_MASK";
        } else {
            // Any type other than GSM or CDMA, such as no phone, uses the GSM constant and table.
            Logger.debug(TAG, "WARNING: getHandleMaskInternal(): Unknown phone type: [" + phoneType + "]" +
                    ", assuming GSM and hoping the best");
            defaultMask = HANDLE_TYPE_SMS_GSM_MASK;
            deviceMasks = smsGsmDeviceMasks;
            nameOfConstantToQuery = "HANDLE_TYPE_SMS_GSM_MASK";
        }

        Logger.debug(TAG, "INFO: Trying to get SMS Map Handle mask via reflection ...");
        // Returns a cached reflected value. It is null when initReflection could not read the
        // field.
        Long mask = getMaskFromField(context, nameOfConstantToQuery);
        if (mask != null) {
            Logger.debug(TAG, "INFO: getSmsHandleMaskInternal(): got '" + nameOfConstantToQuery +
                    "' via reflection " + String.format(Locale.ROOT, "0x%016X", mask));
            return mask;
        } else {
            Logger.debug(TAG, "INFO: getSmsHandleMaskInternal(): Can't get sms handle mask via reflection. Going to guess based on model");
        }

        // Reflection failed, go on with guesswork...

        model = getDeviceModel();

        boolean modelFoundInDb = false;
        long buggyDeviceHandleMask = 0;
        String buggyDeviceModel = null;
        // Compared against the upper-cased model. For example, "SAMSUNG SM-N910F" hits its exact
        // entry, while another model with the same prefix falls through to "SAMSUNG *".
        for (DeviceMaskEntry entry: deviceMasks) {
            // A '*' is only treated as a wildcard in the last position.
            if (entry.model.endsWith("*")) {
                // Wildcard: Compare the string until the wildard
                if (model.toUpperCase().startsWith(entry.model.substring(0, entry.model.length() - 1).toUpperCase())) {
                    modelFoundInDb = true;
                    buggyDeviceModel = entry.model;
                    buggyDeviceHandleMask = entry.smsHandleMask;
                    break;
                }
            }
            else if (model.equalsIgnoreCase(entry.model)) {
                // Match of the entire string
                modelFoundInDb = true;
                buggyDeviceModel = entry.model;
                buggyDeviceHandleMask = entry.smsHandleMask;
                break;
            }
        }

        // A match always returns the table mask, never the default.
        if (modelFoundInDb) {
            Logger.debug(TAG, "INFO: getSmsHandleMaskInternal(): Device model '" + model + "' matches" +
                    " buggy device model '" + buggyDeviceModel + "'." +
                    " MAP handle mask is " + String.format(Locale.ROOT, "0x%016X", buggyDeviceHandleMask));

            return buggyDeviceHandleMask;
        } else {
            Logger.debug(TAG, "INFO: getSmsHandleMaskInternal(): Device model '" + model + "' not found in buggy" +
                    " devices database. Returning default AOSP SMS MAP handle mask of " +
                    String.format(Locale.ROOT, "0x%016X", defaultMask));
            return defaultMask;
        }
    }

    public static String getCurrentDateString(){
        return formatCalendar(new GregorianCalendar());
    }

    /**
     * Returns null when reflection is unavailable, the type is unknown, or the invoked method
     * throws.
     */
    private static String getMapHandleViaReflection(Context context, long cpHandle, String handleTypeEnumValue) {
        initReflection(context);

        try {
            // Held during invoke, so reflected calls run one at a time.
            synchronized(lock) {
                Enum type = null;
                // A null type name makes this String switch throw NullPointerException, which the
                // catch below turns into a null result.
                switch(handleTypeEnumValue) {
                    case HANDLE_TYPE_SMS_GSM:
                        type = smsGsmTypeEnum;
                        break;
                    case HANDLE_TYPE_SMS_CDMA:
                        type = smsCdmaTypeEnum;
                        break;
                    case HANDLE_TYPE_MMS:
                        type = mmsTypeEnum;
                        break;
                }

                // Any of these can be null after a failed initReflection.
                if (getMapHandleMethod != null && type != null && mapUtilsClass != null) {
                    // getMapHandle is static, so the receiver passed to invoke is ignored. The
                    // long is boxed and then unboxed by reflection.
                    String mapHandle = (String) getMapHandleMethod.invoke(mapUtilsClass, cpHandle, type);
                    return mapHandle;
                }
            }

        } catch (Exception e) {
            Logger.exception(TAG, "ERROR: getMapHandleValueViaReflection: " +
                    "Caught Exception: " + e.getMessage(), e);
        } catch (Error e) {
            // Errors such as NoClassDefFoundError are caught as well, so a missing system class
            // cannot escape.
            Logger.error(TAG, "ERROR: initReflection: Caught Error: " + e.getMessage());  // Just the error message, no stack trace
        }
        return null;
    }

    /**
     * Returns the device telephone type, as returned by android.telephony.TelephonyManager.getPhoneType().
     */
    private synchronized static int getPhoneType(Context context) {
        // Read once per process. Later changes of the radio type are not seen.
        if (phoneType == null) {
            phoneType = fetchPhoneType(context);
        }
        return phoneType;
    }

    private static Integer fetchPhoneType(Context context) {
        // The result is one of the TelephonyManager PHONE_TYPE_* constants.
        int phoneType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        return new Integer(phoneType);
    }

    /**
     * Returns the AOSP 'Type' enum value ("SMS_GSM", "SMS_CDMA") to be used
     * in a call to com.android.bluetooth.map.BluetoothMapUtils.getMapHandle().
     * <p>
     * Helper function that translates the return value of android.telephony.TelephonyManager.getPhoneType()
     * into the equivalent "Type" enum value in com.android.bluetooth.map.BluetoothMapUtils.getMapHandle().
     *
     * @param context
     * @return Returns the AOSP BluetoothMapUtils 'Type' enum value for the current phone type or null
     */
    public synchronized static String getSmsHandleEnumValue(Context context) {
        // A null result is not cached, so unsupported phone types are re-evaluated on every call.
        if (smsPhoneTypeValue == null) {
            smsPhoneTypeValue = fetchSmsHandleEnumValue(context);
        }
        return smsPhoneTypeValue;
    }

    private static String fetchSmsHandleEnumValue(Context context) {
        int phoneType = getPhoneType(context);

        // Also stores into smsPhoneTypeValue, the same cache the caller fills.
        switch(phoneType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                smsPhoneTypeValue = HANDLE_TYPE_SMS_GSM;
                return HANDLE_TYPE_SMS_GSM;

            case TelephonyManager.PHONE_TYPE_CDMA:
                smsPhoneTypeValue = HANDLE_TYPE_SMS_CDMA;
                return HANDLE_TYPE_SMS_CDMA;

            default:
                Logger.error(TAG, "WARNING: getSmsHandleEnumValueInternal(): Unsupported phone type [" + phoneType + "]");
                return null;
        }
    }

    /**
     * Triggers the one-time reflection setup and then returns the cached constant. It returns null
     * for unknown names or failed reads.
     */
    private static Long getMaskFromField(Context context, String maskConstantFieldName) {
        initReflection(context);

        // null if the mask could not be read via reflection
        Long value = null;

        switch(maskConstantFieldName) {
            case "HANDLE_TYPE_SMS_GSM_MASK":
                value = gsmMaskValue;
                break;
            case "HANDLE_TYPE_SMS_CDMA_MASK":
                value = cdmaMaskValue;
                break;
            case "HANDLE_TYPE_MMS_MASK":
                value = mmsMaskValue;
                break;
        }

        return value;
    }

    private static void initReflection(Context context) {
        synchronized(lock) {
            // Setup runs at most once per process.
            if (pluginClassLoader != null) {
                return;
            }
            try {
                // Assigned before any lookup, so a later failure is never retried. Fields left
                // null stay null and callers fall back to the mask tables.
                pluginClassLoader = new PathClassLoader(
                        "/system/app/Bluetooth/Bluetooth.apk", context.getClassLoader());

                // AOSP class BluetoothMapUtils in BluetoothMapUtils.java
                mapUtilsClass = pluginClassLoader.loadClass("com.android.bluetooth.map.BluetoothMapUtils");

                // AOSP "TYPE" enum
                Class<?> typeClass = pluginClassLoader.loadClass("com.android.bluetooth.map.BluetoothMapUtils$TYPE");

                // AOSP "TYPE" enum values
                Object[] mapUtilsTypeConstants = typeClass.getEnumConstants();

                // Iterate over all the AOSP "TYPE" enum values and extract the
                // enum values for SMS_GSM/SMS_CDMA/MMS
                for (int i = 0; i < mapUtilsTypeConstants.length; ++i) {
                    // Enum constants not named SMS_GSM, SMS_CDMA or MMS are ignored.
                    Enum mappedType =  (Enum) mapUtilsTypeConstants[i];

                    switch (mappedType.name()) {
                        case "SMS_GSM":
                            MapUtils.smsGsmTypeEnum = mappedType;
                            break;
                        case "SMS_CDMA":
                            smsCdmaTypeEnum = mappedType;
                            break;
                        case "MMS":
                            mmsTypeEnum = mappedType;
                            break;
                    }
                }


                // BluetoothMapUtils.getMapHandle(long, TYPE) method
                getMapHandleMethod = mapUtilsClass.getDeclaredMethod("getMapHandle", long.class, typeClass);

                // If this throws, the three mask values remain null but the method and enums found
                // so far stay usable.
                Field field = mapUtilsClass.getDeclaredField("HANDLE_TYPE_MMS_MASK");
                field.setAccessible(true);
                // A null target is allowed because the field is static.
                mmsMaskValue = (Long) field.getLong(null);

                field = mapUtilsClass.getDeclaredField("HANDLE_TYPE_SMS_GSM_MASK");
                field.setAccessible(true);
                gsmMaskValue = (Long) field.getLong(null);

                field = mapUtilsClass.getDeclaredField("HANDLE_TYPE_SMS_CDMA_MASK");
                field.setAccessible(true);
                cdmaMaskValue = (Long) field.getLong(null);

                Logger.debug(TAG, String.format("INFO: initReflection: mms mask=%s, gsm mask=%s, cdma mask=%s",
                        String.format(Locale.ROOT, "0x%016X", MapUtils.mmsMaskValue),
                        String.format(Locale.ROOT, "0x%016X", MapUtils.gsmMaskValue),
                        String.format(Locale.ROOT, "0x%016X", MapUtils.cdmaMaskValue)));

            } catch (Exception e) {
                Logger.exception(TAG, "ERROR: initReflection: " +
                        "Caught Exception: " + e.getMessage(), e);
            } catch (Error e) {
                Logger.error(TAG, "ERROR: initReflection: Caught Error: " + e.getMessage());  // Just the error message, no stack trace
            }
        }
    }

    /**
     * Returns the AOSP 'Type' enum value ("MMS") to be used
     * in a call to com.android.bluetooth.map.BluetoothMapUtils.getMapHandle().
     *
     * @return Returns "MMS" for MMS, so it can be used
     * in a call to com.android.bluetooth.map.BluetoothMapUtils.getMapHandle().
     */
    public static String getMmsHandleValue(){
        // Must match HANDLE_TYPE_MMS so the switch in getMapHandleViaReflection selects
        // mmsTypeEnum.
        return "MMS";
    }

    /**
     * The mask is ORed with the provider ID. The model may end in '*' to act as a prefix.
     */
    private static class DeviceMaskEntry {
        public String model;
        public long smsHandleMask;

        public DeviceMaskEntry(String model, long smsHandleMask) {
            this.model = model;
            this.smsHandleMask = smsHandleMask;
        }
    }
}
