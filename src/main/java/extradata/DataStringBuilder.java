package extradata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON "data" string that travels, encrypted, beside a published notification.
 * Unset fields are left out.
 */
public class DataStringBuilder {
    private final JSONObject data = new JSONObject();

    private DataStringBuilder put(String name, Object value) {
        try {
            data.putOpt(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(name, e);
        }
        return this;
    }

    public DataStringBuilder setPhoneNumber(String phoneNumber) {
        return put("phoneNumber", phoneNumber);
    }

    public DataStringBuilder setPhoneNumberType(String phoneNumberType) {
        return put("phoneNumberType", phoneNumberType);
    }

    public DataStringBuilder setContactName(String contactName) {
        return put("contactName", contactName);
    }

    public DataStringBuilder setGroupKey(String groupKey) {
        return put("groupKey", groupKey);
    }

    public DataStringBuilder setAppName(String appName) {
        return put("appName", appName);
    }

    public DataStringBuilder setSubText(String subText) {
        return put("subText", subText);
    }

    public DataStringBuilder setSender(String sender) {
        return put("sender", sender);
    }

    public DataStringBuilder setSourceId(String sourceId) {
        return put("sourceId", sourceId);
    }

    public DataStringBuilder setDismissable(boolean dismissable) {
        return put("dismissable", dismissable);
    }

    public DataStringBuilder setPopup(boolean popup) {
        return put("popup", popup);
    }

    public DataStringBuilder setToast(boolean toast) {
        return put("toast", toast);
    }

    public DataStringBuilder setSecondaryText(String secondaryText) {
        return put("secondaryText", secondaryText);
    }

    public String build() {
        return data.toString();
    }
}
