/*
 * Builds the same device fields as DeviceParamsRequest, but as a string map. Fixed values go into
 * a lazily built map once, and each deviceParamsAsMap call overwrites the changing values in that
 * same map, so every caller gets one shared, mutable instance.
 */
@file:JvmName("DeviceParamsRequestKt")

package eu.brilavel.quizpatente.models.http

import android.os.Build
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.manager.LocationManager
import eu.brilavel.quizpatente.manager.OneSignalManager

private const val DEVICE_TYPE_ANDROID: Int = 1

var _installerPackageName: String? = null

private val deviceParamsMap: HashMap<String, String> by lazy {
    //primary parameters, computed once
    HashMap<String, String>().apply {
        put("deviceType", DEVICE_TYPE_ANDROID.toString())
        put("deviceModel", Build.MODEL + " (" + Build.DEVICE + ")")
        put("deviceOSVersion", "Android API " + Build.VERSION.SDK_INT)
        // Added only if _installerPackageName is set before the map is first used; a value set
        // later is never added.
        _installerPackageName?.let { put("installerPackageName", it) }
    }
}

fun deviceParamsAsMap(): Map<String, String> {
    deviceParamsMap["advIdentified"] = AdvManager.id
    //secondary parameters, UPDATED at each call
    deviceParamsMap["latitude"] = LocationManager.getLatitudeString()
    deviceParamsMap["longitude"] = LocationManager.getLongitudeString()
    deviceParamsMap["deviceToken"] = OneSignalManager.userId ?: ""
    return deviceParamsMap
}
