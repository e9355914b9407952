package com.calrolin.quizpatente.auth

import android.content.Context
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.util.Base64
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Stand-in for the device's Google sign-in service behind the system credential manager (it can't be
 * reached here): the account picker answers with the ID token of [account], or with "no credential"
 * when it is null. The token is a JWT whose claims the app and the stub server read (sub, name, e-mail).
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class GoogleSignIn {

    @Implementation
    protected fun getCredential(
        context: Context, request: GetCredentialRequest, cancel: CancellationSignal?, executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>
    ) {
        val chosen = account
        executor.execute {
            if (chosen == null) callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "Nessun account Google"))
            else callback.onResult(GetCredentialResponse(Credential(
                GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                GoogleIdTokenCredential.Builder().setId(chosen.second).setIdToken(idToken(chosen)).build().data
            )))
        }
    }

    companion object {
        /** (sub, e-mail, name) of the account the person picks, or null: no Google account on the device. */
        var account: Triple<String, String, String>? = null

        fun idToken(a: Triple<String, String, String>): String {
            fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            return part("""{"alg":"RS256"}""") + "." + part("""{"sub":"${a.first}","email":"${a.second}","name":"${a.third}"}""") + ".c2ln"
        }
    }
}
