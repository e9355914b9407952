/*
 * RxJava error consumer that prints API failures and reports them to Crashlytics, tagged with the
 * call's log name.
 */
package eu.brilavel.quizpatente.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.functions.Consumer

internal class ErrorLogger(private val log:String?):Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		// No-network errors and the ticket_getTicketByQuestion call are skipped entirely.
		if (throwable!=ApiManager.NoNetworkException && log!="ticket_getTicketByQuestion") {
			throwable.printStackTrace()
			FirebaseCrashlytics.getInstance().log("api crash: $log")
			FirebaseCrashlytics.getInstance().recordException(throwable)
		}
	}
}
