package com.taldevo.signal.model;

/**
 * Body of POST /serviceAdmin/createInviteToken. No caller builds one.
 */
public class CreateInviteTokenRequest {
}
