package com.callara.displaysdk.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A suspend version of OkHttp Call#execute()
 *
 * @return response body
 */
@Throws(IOException::class)
internal suspend fun Call.executeSuspend(): String? {
    // Stays empty when the response has no body, so callers get "" rather than null.
    var responseString = ""

    var ioException: IOException? = null

    // It's a RendezVous channel (no buffer), so that when the
    // channel#receive is invoked, we wait for the OkHttp call to
    // complete, or to fail, to ensure this is a synchronous execution.
    val rendezVous = Channel<Any>()

    FirebasePerfOkHttpClient.enqueue(this,object: Callback {
        // runBlocking holds the OkHttp callback thread in send until the receive below takes the
        // value, so ioException or responseString is set before the caller reads it.
        override fun onFailure(call: Call, e: IOException) = runBlocking {
            ioException = e
            rendezVous.send(Unit)
        }

        override fun onResponse(call: Call, response: Response) = runBlocking {
            try {
                response.body?.string()?.let { responseString = it }
            } catch (e: IOException) {
                ioException = e
            }
            rendezVous.send(Unit)
        }
    })
    // We wait for the response or an IOException.
    rendezVous.receive()

    // If we have an IOException, we throw it here.
    ioException?.let { throw it }

    return responseString
}
