package com.taldevo.signal.model;

/**
 * Body of POST /client/register. No caller builds one.
 */
public class ClientRegistrationRequest {
}
