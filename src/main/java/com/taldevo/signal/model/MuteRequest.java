package com.taldevo.signal.model;

/**
 * Body of POST /push/mute. No caller builds one.
 */
public class MuteRequest {
}
