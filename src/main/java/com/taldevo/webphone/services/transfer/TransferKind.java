/*
 * Kinds of transfer request. TransferMapper returns Default for a null or unmatched RequestType.
 */
package com.taldevo.webphone.services.transfer;

public enum TransferKind {
    Default,
    Feed,
    Media,
    Share
}
