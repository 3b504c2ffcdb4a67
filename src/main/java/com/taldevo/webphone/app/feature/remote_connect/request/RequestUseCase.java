package com.taldevo.webphone.app.feature.remote_connect.request;

import kotlin.coroutines.Continuation;

import n5.d_2;
import n5.e_2;

/**
 * Request execution with a parameter and returning results
 */
public interface RequestUseCase<Params, Result> {
    /**
     * Execute the request
     *
     * @param params   parameters for the request
     * @param complete continuation callback
     * @return request result
     */
    @e_2
    Object execute(final Params params, @d_2 final Continuation<? super Result> complete);
}
