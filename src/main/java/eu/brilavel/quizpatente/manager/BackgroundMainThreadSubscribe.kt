/*
 * Runs one Retrofit call synchronously on the subscribing thread and emits its mapped result as an
 * RxJava observable source. The exec lambda picks the call from a service built from
 * interfaceClass. A successful, non-null body goes through mapBackground on the calling thread and
 * then through mapMainThread on the Android main thread. Before that second mapping, any school,
 * timestamp and game settings in the body are applied. Failures end in onError; success ends in
 * onNext followed by onComplete.
 */
package eu.brilavel.quizpatente.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.brilavel.quizpatente.extensions.checkConnection
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.setCurrentHttpGameSettings
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.exceptions.ResponseNotSuccessfullException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Call
import retrofit2.Retrofit

internal class BackgroundMainThreadSubscribe<in T1,out R1,T2,R2>(private val log:String?,
																	private val exec: (T1) -> Call<R1>,
																	private val retrofit:Retrofit,
																	private val interfaceClass:Class<T1>,
																	private val mapBackground:(R1)->T2,
																	private val mapMainThread:(T2)->R2?) : ObservableOnSubscribe<R2> where T1:Any, R1:Any {

	override fun subscribe(subscriber: ObservableEmitter<R2>) {
		FirebaseCrashlytics.getInstance().log("api calling: $log")

		//connection is only checked when an activity has been displayed
		var activity = ScheduledNotificationsManager.getLastDisplayedActivity()
		// A null activity skips this check, so the request is attempted without any connectivity
		// test.
		if (activity!=null && !activity.checkConnection()) {
			subscriber.onError(ApiManager.NoNetworkException)
			return
		}

		// execute() blocks the current thread, and the service is created anew on every
		// subscription.
		val response = exec(retrofit.create(interfaceClass)).execute()
		if (response.isSuccessful) {
			val body = response.body()

			// A body that is not a ResponseDataResult passes whenever it is non-null; a
			// ResponseDataResult body also needs success to be true.
			if (body!=null && (body !is ResponseDataResult || body.success)) {

				val bgMapped = mapBackground(body)
				// subscribe returns before anything is emitted; the emission happens later on the
				// main thread.
				AndroidSchedulers.mainThread().scheduleDirect {
					try {
						//beware body exception to not overwrite original subscriber call
						try {
							// This inner try makes a failed state update only get recorded, so
							// mapping and emission still go ahead.
							val bodyAsAbstract = body as? ResponseDataAbstract<*>
							bodyAsAbstract?.apply {
								schoolData?.let {
									CurrentPlayerWrapper.get().updateSchool(it, false)
								}
								timestamp?.let {
									NtpManager.onApiTimestamp(it)
								}
								gameSettings?.let {
									setCurrentHttpGameSettings(it)
								}
							}
						} catch (e: java.lang.Exception) {
							FirebaseCrashlytics.getInstance().recordException(e)
						}

						val mainThreadMapped = mapMainThread(bgMapped)
						if (mainThreadMapped != null) {
							subscriber.onNext(mainThreadMapped)
							subscriber.onComplete()
						} else {
							// A null from mapMainThread counts as a failure, not as an empty
							// completion.
							subscriber.onError(Throwable("ERROR: >>>>> mainThreadMapped = null <<<<<"))
						}
					} catch (e: Exception) {
						subscriber.onError(e)
					}
				}
			} else {
				// A failed ResponseDataResult supplies its own error, while a null body gets a
				// generic one.
				subscriber.onError(((body as? ResponseDataResult)?.toErrorThrowable())?:Throwable("nullResponse"))
			}
		} else {
			// A non-null log becomes the message, so the HTTP status message appears only for
			// unnamed calls.
			subscriber.onError(ResponseNotSuccessfullException(log?:("ERROR: >>>>> response not successfull <<<<<\nResponseMessage: >>>>> ${response.message()} <<<<<")))
		}
	}

}
