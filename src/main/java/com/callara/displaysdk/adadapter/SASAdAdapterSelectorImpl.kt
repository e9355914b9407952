package com.callara.displaysdk.adadapter

import android.content.Context

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants
import com.callara.displaysdk.exception.SASAdLoadingException
import com.callara.displaysdk.exception.SASAdLoadingTimeoutException
import com.callara.displaysdk.exception.SASInvalidAdapterException
import com.callara.displaysdk.exception.SASMediationErrorException
import com.callara.displaysdk.exception.SASMediationNoFillException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASBaseAd
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLogger
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.vast.SASVastErrorHandler
import com.callara.displaysdk.vast.SASVastErrorHandlerImpl

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Implementation of [SASAdAdapterSelector] that considers all [SASAd] received to find a valid ad
 * adapter to load it, render it and return the instantiated ad adapter.
 *
 * @property context The parent [Context] of this selector.
 */
class SASAdAdapterSelectorImpl(
    private val context: Context,
    private val vastErrorHandlerFactory: (SCSVastErrorRemoteLogger) -> SASVastErrorHandler = {
        SASVastErrorHandlerImpl(remoteLogger = it)
    }
) :
    SASAdAdapterSelector {


    /**
     * Consider all [ads] received in order and for each: try to instantiate the adapter class in
     * [SASAd.adapterClassName] and call the [loadAd] method on it. Once the loaded succeeds and
     * the ad is rendered, this method returns an [SASAdAdapterSelectorResponse] with the winning ad
     * the ad model and the ad adapter wrapped in it.
     *
     * If any error is hit, this does not stop us and the next ad in the received list is considered.
     * Exceptions hit will simply be stacked on top of each other.
     *
     * If after processing all ads in the list no ad could be loaded, a [SASAdLoadingException] is
     * thrown, detailing the error encountered for each ad. If a timeout is hit while loading an ad,
     * a [SASAdLoadingTimeoutException] is thrown.
     *
     *
     * @param expectedAdapterInterface The interface that the ad adapter returned by this [selectAdapter] method is expected to implement.
     * @param ads The list of [SASAd] to consider sequentially to find a valid ad adapter and render an ad with it
     * @param remoteLoggerManager The [SASRemoteLoggerManager]. Useful to log issues ASAP.
     * @param openMeasurementManager The [SCSOpenMeasurementManager] passed to the ad adapter
     * @param customerFeedbackController The [SCSCustomerFeedbackController] passed to the ad adapter
     * @param contextInfo The [SASContextInfo] passed to the ad adapter
     * @param adAdapterCustomizationFactories The [SASAdAdapterCustomizationFactories] optional native customizations
     *
     * @return An [SASAdAdapterSelectorResponse] holding the winning [SASAd] along with its [SASBaseAd] and its associated [SASAdAdapter].
     */
    override suspend fun <T : SASAdAdapter> selectAdapter(
        expectedAdapterInterface: Class<T>,
        ads: List<SASAd>,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories
    ): SASAdAdapterSelectorResponse<T> {
        // A single VAST error handler serves every ad in this call, reporting through the same
        // remote logger manager.
        val vastErrorHandler: SASVastErrorHandler = vastErrorHandlerFactory(remoteLoggerManager)

        // Errors are kept in the order of the ads, paired with an insertion id that may be null.
        val errors = mutableListOf<Pair<String?, Exception>>()
        val errorHandler = fun(ad: SASAd, exception: Exception) {
            errors.add(Pair(ad.insertionId, exception))

            SASLog.logDebug(TAG, "$exception")

            // No-fill is an expected mediation outcome, so it alone is not sent to the remote
            // logger. Every other non-mediation failure, including ones thrown by loadAd, is
            // logged as an invalid adapter.
            when (exception) {
                is SASMediationErrorException -> {
                    remoteLoggerManager.logMediationError(exception)
                }
                is SASMediationNoFillException -> {
                    // If the mediation adapter reported a no fill, then of course we don't have any error to log.
                }
                else -> {
                    remoteLoggerManager.logInvalidAdAdapterError(exception)
                }
            }

            // Error pixels only fire for VAST ads, with the general linear error code. Timeouts
            // use the media fetch timeout code instead.
            ad.vastMarkup?.apply {
                vastErrorHandler.fireError(
                    vastError = SCSVastConstants.VastError.VAST_LINEAR_ERROR_GENERAL,
                    vastErrorUrls = ad.vastErrorPixelUrls,
                    vastMarkup = this
                )
            }
        }

        for (ad in ads) {

            try {
                //Try to find and instantiate the requested adapter class
                val baseAd = SASBaseAd.createBaseAd(ad)

                // The logger's current-ad context is set for each ad, so any log raised while
                // loading it carries this ad's values.
                remoteLoggerManager.setCurrentAdExtraParameters(ad.extraParameters)
                remoteLoggerManager.setCurrentAdFormatType(ad.formatType)
                remoteLoggerManager.setCurrentAdAdapterClassName(ad.adapterClassName)
                // A missing channel type is looked up as -1.
                remoteLoggerManager.setCurrentChannelType(
                    SASRemoteLogger.ChannelType.channelTypeForValue(
                        ad.channelType ?: -1
                    )
                )
                // Cleared so mediation parameters from an earlier ad are not attributed to this
                // one.
                remoteLoggerManager.setCurrentMediationParameters(null)

                val clazz = Class.forName(ad.adapterClassName)

                // The generic cast to T below is unchecked at runtime, so this check is what
                // guarantees the returned adapter implements the expected interface. It also keeps
                // a class of the wrong kind from ever being constructed.
                if (!expectedAdapterInterface.isAssignableFrom(clazz)) {
                    throw SASInvalidAdapterException("A $clazz was received but a subclass of $expectedAdapterInterface was expected.")
                } else {
                    //Instantiate the adapter class via reflection
                    val adapter = clazz.getDeclaredConstructor().newInstance() as T

                    //Ask the adapter to load the ad
                    val start = System.currentTimeMillis()

                    // loadAd suspends until the ad is loaded and rendered. Returning normally
                    // means success, and any exception but a cancellation moves on to the next ad.
                    adapter.loadAd(
                        context,
                        ad,
                        remoteLoggerManager,
                        openMeasurementManager,
                        customerFeedbackController,
                        contextInfo,
                        adAdapterCustomizationFactories
                    )

                    // This is wall-clock time and is only logged. For example, a start of 1000 and
                    // an end of 1350 logs 350 ms.
                    val duration = System.currentTimeMillis() - start
                    SASLog.logDebug(TAG, "LoadAd for adapter ${ad.adapterClassName} took $duration ms")

                    //If the code has arrived here, then the loading and rendering has succeeded, return the loaded ad.
                    return SASAdAdapterSelectorResponse(adapter = adapter, ad = ad, baseAd = baseAd)
                }
            } catch (timeoutCancellationException: TimeoutCancellationException) {
                // TimeoutCancellationException is itself an Exception, so this catch must stay
                // ahead of the generic one below. Otherwise a timeout would be recorded as one
                // more per-ad error and the next ad tried. A timeout ends the whole selection, and
                // the remaining ads are never considered.
                SASLog.logDebug(TAG, "$timeoutCancellationException")

                //Log the timeout to be aware of it
                remoteLoggerManager.logAdLoadingTimeout(timeoutCancellationException)

                ad.vastMarkup?.apply {
                    vastErrorHandler.fireError(
                        vastError = SCSVastConstants.VastError.VAST_LINEAR_ERROR_MEDIA_FETCH_TIMEOUT,
                        vastErrorUrls = ad.vastErrorPixelUrls,
                        vastMarkup = this
                    )
                }

                //And throw a timeout exception
                val errorMessage =
                    "Timeout hit while loading ad whose insertion id is ${ad.insertionId}"

                SASLog.logDebug(TAG, errorMessage)

                var exceptionMessage = errorMessage

                // Only earlier ads appear here, because the timed-out ad was never added to
                // errors.
                if (errors.isNotEmpty()) {
                    exceptionMessage += "\nPreviously encountered error per ad:\n"
                    errors.forEach {
                        exceptionMessage += "- insertion id ${it.first ?: "unknown"}: ${it.second}\n"
                    }
                }

                throw SASAdLoadingTimeoutException(exceptionMessage)
            } catch (invalidAdapterException: ClassNotFoundException) {
                // ClassNotFoundException from Class.forName is rewrapped here so it is reported as
                // an invalid adapter for this insertion id, not as a raw reflection error.
                errorHandler(
                    ad, SASInvalidAdapterException(
                        "The ad whose insertion id is ${ad.insertionId} wants to use the adapter class '${
                            ad.adapterClassName
                        }', but this class can not be found. Please be sure your SDK is up-to-date."
                    )
                )
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                errorHandler(ad, exception)
            }
        }

        //If the code has arrived there, no valid adapter could be found to successfully load and render an ad.

        var exceptionMessage = "No valid adapter could be found to successfully load and render an ad"

        // With an empty ads list, errors is empty and the message is only the first sentence.
        if (errors.isNotEmpty()) {
            exceptionMessage += "\nDetailed error per ad:\n"
            errors.forEach {
                exceptionMessage += "- insertion id ${it.first ?: "unknown"}: ${it.second}\n"
            }
        }

        throw SASAdLoadingException(exceptionMessage)
    }

    companion object {
        private const val TAG = "SASAdAdapterSelectorImpl"
    }
}
