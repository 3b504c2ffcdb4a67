/*
 * Empty final class with no members or behaviour.
 */
package com.taldevo.webphone.services.notifications.logic;

public final class LogicHolder {
}
