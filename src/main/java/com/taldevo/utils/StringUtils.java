package com.taldevo.utils;

/**
 * Null-safe string checks and helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return isEmpty(value);
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    /**
     * Equal when both are null or both hold the same text.
     */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String join(String[] parts, String separator) {
        return String.join(separator, parts);
    }

    /**
     * Keeps the digits of a phone number and a leading '+'; null stays null.
     */
    public static String sanitize(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && builder.length() == 0)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
