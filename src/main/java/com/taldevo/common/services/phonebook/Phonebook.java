package com.taldevo.common.services.phonebook;

/**
 * Contact records read from the Android phonebook.
 */
public class Phonebook {
    public static class Avatar {
        public final byte[] bytes;

        public Avatar(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /**
     * avatar stays null when the photo was not asked for or the contact has none.
     */
    public static class Contact {
        public final long id;
        public final String name;
        public final String number;
        public final Avatar avatar;

        public Contact(long id, String name, String number, Avatar avatar) {
            this.id = id;
            this.name = name;
            this.number = number;
            this.avatar = avatar;
        }
    }
}
