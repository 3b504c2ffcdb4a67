package com.taldevo.signal.model;

/**
 * Answer of POST /serviceAdmin/createInviteToken. No caller reads a field of it.
 */
public class CreateInviteTokenResponse {
}
