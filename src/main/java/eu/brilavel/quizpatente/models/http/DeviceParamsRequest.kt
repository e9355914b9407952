/*
 * Base for request bodies that Moshi serializes, adding device, installer, advertising, location
 * and push-token fields under their @Json names. Each value is read once, when a subclass instance
 * is built, so later changes in those managers do not reach an existing request. Subclasses supply
 * f.
 */
package eu.brilavel.quizpatente.models.http

import android.os.Build
import com.squareup.moshi.Json
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.manager.LocationManager
import eu.brilavel.quizpatente.manager.OneSignalManager

abstract class DeviceParamsRequest {

    @Json(name = "deviceType")
    val deviceType = 1
    @Json(name = "deviceModel")
    val deviceModel = Build.MODEL + " (" + Build.DEVICE + ")"
    @Json(name = "deviceOSVersion")
    val deviceOSVersion = "Android API " + Build.VERSION.SDK_INT

    @Json(name = "installerPackageName")
    val installerPackageName = _installerPackageName

    @Json(name = "advIdentified")
    val advIdentified = AdvManager.id

    @Json(name = "latitude")
    val latitude = LocationManager.getLatitudeString()
    @Json(name = "longitude")
    val longitude = LocationManager.getLongitudeString()

    @Json(name = "deviceToken")
    val deviceToken = OneSignalManager.userId ?: ""

    abstract val f: String
}
