/*
 * An empty final class; it declares no constants or members.
 */
package com.taldevo.webphone.setup;

public final class SetupConstants {
}
