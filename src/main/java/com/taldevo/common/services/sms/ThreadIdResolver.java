/*
 * Chooses between two thread-ID query handlers, one built from a transaction ID and one from a
 * phone number, and prefers the transaction handler.
 */
package com.taldevo.common.services.sms;

import com.taldevo.common.services.sms.query.ThreadIdQueryHandler;

public class ThreadIdResolver {
    private ThreadIdQueryHandler transactionQueryHandler;
    private ThreadIdQueryHandler phoneQueryHandler;

    /**
     * Package-private; ThreadIdResolverFactory builds instances.
     */
    ThreadIdResolver(
            ThreadIdQueryHandler transactionQueryHandler,
            ThreadIdQueryHandler phoneQueryHandler) {
        this.transactionQueryHandler = transactionQueryHandler;
        this.phoneQueryHandler = phoneQueryHandler;
    }

    public ThreadIdQueryHandler getQueryHandler() {
        // Falls back to the phone handler when the transaction handler is null or its isValid()
        // returns false.
        return (transactionQueryHandler == null || !transactionQueryHandler.isValid()) ? phoneQueryHandler : transactionQueryHandler;
    }
}
