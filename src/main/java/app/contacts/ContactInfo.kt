package app.contacts

/**
 * Equality and hashing use displayName only, so two contacts that differ only in image are equal.
 */
data class ContactInfo(
    val displayName: String, // The Android phonebook name
    val image: ByteArray? // If the user has set an image of the user with Android phonebook
) {
    // Contacts are identified by their display name only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfo) return false
        return displayName == other.displayName
    }

    /**
     * Hashes displayName alone to stay consistent with equals; including image would break
     * hash-based sets and maps.
     */
    override fun hashCode(): Int = displayName.hashCode()
}
