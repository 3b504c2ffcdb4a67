package profile

/**
 * The inviter shown on the accept-invite screen: name, email and the address of their photo.
 */
data class InviteError(val name: String?, val email: String?, val photo: String)
