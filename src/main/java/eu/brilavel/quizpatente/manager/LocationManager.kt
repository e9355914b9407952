/*
 * Keeps one process-wide last known device location from Google Play fused location updates and
 * exposes it in several formats. tryInitialize and tryAskInitialize start balanced-power updates
 * only once fine location permission is granted. activate then seeds location from the cached last
 * fix and subscribes. Separately, requestGpsUpdates and removeGpsUpdates share one high-accuracy
 * subscription among registered Runnables: the first registration starts it and removing the last
 * one stops it. Both callbacks overwrite the same location field, and lastLocationIsGPS records
 * which of them wrote it last.
 */
package eu.brilavel.quizpatente.manager

import android.Manifest.permission
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentPermissionActivity
import eu.brilavel.quizpatente.extensions.seconds_ms
import eu.brilavel.quizpatente.extensions.weak
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

object LocationManager {
    private var latLng: LatLng? = null
    /**
     * Written by both the balanced and the high-accuracy callbacks, and null until the first fix
     * arrives.
     */
    var location: Location? = null
        private set
    /**
     * Held weakly, so fusedLocationClient(context) creates a new client whenever the reference has
     * been cleared.
     */
    private var fusedLocationClient: WeakReference<FusedLocationProviderClient>? = null

    fun setLatLng(v: LatLng?) {
        latLng = v
    }

    fun getLatLng(): LatLng? {
        // Built from location, not from the value stored by setLatLng, so it returns null until a
        // fix arrives.
        val l = location ?: return null
        return LatLng(l.latitude, l.longitude)
    }

    fun getPairLatLng(): Pair<String, String> {
        location?.let {
            return it.latitude.toString() to it.longitude.toString()
        }
        // Without a fix, both strings in the pair are empty.
        return "" to ""
    }

    fun getLatitudeString(): String {
        location?.let {
            return it.latitude.toString()
        }
        return ""
    }

    fun getLongitudeString(): String {
        location?.let {
            return it.longitude.toString()
        }
        return ""
    }

    fun getLatitude(): Double? {
        location?.let {
            return it.latitude
        }
        return null
    }

    fun getLongitude(): Double? {
        location?.let {
            return it.longitude
        }
        return null
    }

    /**
     * Guards activate so the balanced subscription is registered at most once; nothing here sets
     * it back to false.
     */
    private var active = false

    private fun fusedLocationClient(context: Context): FusedLocationProviderClient {
        fusedLocationClient?.get()?.let { return it }
        return LocationServices.getFusedLocationProviderClient(context).also {
            fusedLocationClient = it.weak()
        }
    }

    fun tryInitialize(context: Context) {
        // Without the permission this does nothing and shows no prompt.
        if (ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            activate(context)
    }

    /**
     * If granted, start updates. If a rationale is wanted, show a dialog whose OK button has the
     * activity request the permission. Otherwise the activity requests the permission.
     */
    fun tryAskInitialize(activity: CommonParentPermissionActivity, @StringRes messageResId: Int = R.string.location_access_description) {
        val context = activity as Context
        if (ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            activate(context)
        else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.ACCESS_FINE_LOCATION))
            AlertDialog.Builder(context)
                .setTitle(R.string.location_access)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    activity.requestLocationPermission()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    activity.onLocationPermissionDenied()
                }
                .setCancelable(false)
                .show()
        else
            activity.requestLocationPermission()
    }

    private fun activate(context: Context) {
        if (!active) {
            active = true
            val fusedLocationClient = fusedLocationClient(context)
            // run the listener directly on the calling thread
            fusedLocationClient.lastLocation.addOnSuccessListener(Executor(Runnable::run), OnSuccessListener<Location> { loc: Location? ->
                location = loc
            })

            val request = LocationRequest()
            request.run {
                // Asks for an update about every 60 s, but accepts updates as often as every 5 s
                // when fixes are available sooner.
                interval = 60.seconds_ms
                fastestInterval = 5.seconds_ms
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
            fusedLocationClient.requestLocationUpdates(request, object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // keep the most accurate of the reported locations
                    locationResult?.locations?.minByOrNull { location ->
                        location.accuracy
                    }?.let {
                        location = it
                        // Marks the fix as coming from the balanced request, so requestGpsUpdates
                        // won't replay it to a new GPS subscriber.
                        lastLocationIsGPS = false
                    }
                }
            }, null)
        }
    }

    /**
     * Set true only by the high-accuracy callback below.
     */
    private var lastLocationIsGPS = false
    private val gpsCallbacks = ArrayList<Runnable>(0)
    private val gpsLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Keeps the fix with the smallest accuracy radius: a batch with 12 m and 4 m stores
            // the 4 m one.
            locationResult?.locations?.minByOrNull { location -> location.accuracy }?.let { loc ->
                location = loc // pass this to all callbacks
                lastLocationIsGPS = true
                // The Runnables get no argument and read the new fix from location; the lock keeps
                // the list stable against concurrent add and remove.
                synchronized(gpsCallbacks) {
                    gpsCallbacks.forEach { runnable ->
                        runnable.run()
                    }
                }
            }
        }
    }

    fun requestGpsUpdates(context: Context, callback: Runnable) {
        val fusedLocationClient = fusedLocationClient(context)
        synchronized(gpsCallbacks) {
            gpsCallbacks.apply {
                // Removing every copy first means a Runnable registered twice is held once and
                // runs once per fix.
                while (remove(callback)) {
                }
                add(callback)
                // A size of 1 after the add means the list was empty, so this is the first
                // subscriber and the high-accuracy request starts here.
                if (size == 1) { // register for updates
                    val locationRequest = LocationRequest()
                    locationRequest.run {
                        interval = 30.seconds_ms
                        fastestInterval = 5.seconds_ms
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    }
                    fusedLocationClient.requestLocationUpdates(locationRequest, gpsLocationCallback, null)
                } else if (location!=null && lastLocationIsGPS) // just pass last valid one
                    callback.run() // o/w wait for the first new one
            }
        }
    }

    fun removeGpsUpdates(context: Context, callback: Runnable) {
        val fusedLocationClient = fusedLocationClient(context)
        synchronized(gpsCallbacks) {
            gpsCallbacks.run {
                while (remove(callback)) {
                }
                // Stops only the high-accuracy request, and only when the last subscriber leaves;
                // the balanced subscription keeps running.
                if (isEmpty())
                    fusedLocationClient.removeLocationUpdates(gpsLocationCallback)
            }
        }
    }
}
