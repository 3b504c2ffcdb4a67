package com.taldevo.signal.model;

/**
 * A user named in ServiceSendReminderRequest. No caller sets a field of it.
 */
public class EventUser {
}
