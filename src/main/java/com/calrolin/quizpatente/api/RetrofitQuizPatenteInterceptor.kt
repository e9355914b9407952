package com.calrolin.quizpatente.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added to the OkHttp client by RetrofitQuizPatente.getClient. Passes every request on unchanged.
 */
class RetrofitQuizPatenteInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
