package com.taldevo.webphone.app.feature.remote_connect.request

/**
 * Request execution with a parameter and returning results
 */
interface RequestUseCase<Params, Result> {
    /**
     * Execute the request
     *
     * @param params parameters for the request
     * @return request result
     */
    suspend fun execute(params: Params): Result
}
