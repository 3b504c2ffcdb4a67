/*
 * Builds a ThreadIdResolver from a context, an optional transaction ID and a phone number.
 */
package com.taldevo.common.services.sms;

import android.content.Context;

import androidx.annotation.Nullable;

import com.taldevo.common.services.sms.query.PhoneThreadIdQueryHandler;
import com.taldevo.common.services.sms.query.TransactionThreadIdQueryHandler;

public class ThreadIdResolverFactory {
    public static ThreadIdResolver create(
            Context context,
            @Nullable String trId,
            String phone) {
        // A null trId leaves the transaction handler null, so getQueryHandler always returns the
        // phone handler.
        return new ThreadIdResolver(
                (trId == null) ? null : new TransactionThreadIdQueryHandler(context, trId),
                new PhoneThreadIdQueryHandler(context, phone));
    }
}
