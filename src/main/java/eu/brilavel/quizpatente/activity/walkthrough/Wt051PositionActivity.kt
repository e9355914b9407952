/*
 * Walkthrough screen that asks for fine location permission and, once it is granted, looks up the
 * nearest school from the device's last known location. The consent checkbox enables the accept
 * button. Accepting requests the permission, or advances at once if it is already held. Skipping
 * records the choice and advances. After a grant, the fused location client supplies the last
 * location, and someTask queries a remote school endpoint on a background thread, stores any
 * parsed code on the current player, then hides the progress bar and advances. A null location, a
 * location failure or a failed lookup still moves the walkthrough on.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.models.interfaces.parseSchoolCode
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors
import java.net.URL
import java.nio.charset.Charset
import org.json.JSONObject

class Wt051PositionActivity : Wt000ParentActivity() {

    /**
     * Assigned in onCreate before any listener can fire, and read only after the permission is
     * granted.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        statusBarColorInt(Colors.btnGreen)
        navigationBarColorInt(Colors.btnGreen)

        setContentView(R.layout.activity_wt_051_position_enable)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        run {
            val checkbox = this@Wt051PositionActivity.findViewById<AppCompatCheckBox>(R.id.position_research)
            // API 24 and later use the fromHtml overload that takes flags; older releases only
            // have the deprecated single-argument form.
            checkbox.text = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(this@Wt051PositionActivity.getString(R.string.text_research), Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(this@Wt051PositionActivity.getString(R.string.text_research))
            })
            try {
                // LinkMovementMethod makes the links in the parsed HTML tappable.
                checkbox.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
            }
        }

        run {
            val textView = this@Wt051PositionActivity.findViewById<ComfortaaTextView>(R.id.read_more)
            textView.text = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(this@Wt051PositionActivity.getString(R.string.leggi_di_piu), Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(this@Wt051PositionActivity.getString(R.string.leggi_di_piu))
            })
            try {
                textView.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
            }
        }

        // The accept button's enabled state follows this checkbox through enablePrmission.
        this@Wt051PositionActivity.findViewById<AppCompatCheckBox>(R.id.position_research).setOnCheckedChangeListener { _, it ->
            this@Wt051PositionActivity.analyticsEvent("acceptScreenTermsChange")
            this@Wt051PositionActivity.enablePrmission(it)
        }
        this@Wt051PositionActivity.findViewById<ComfortaaButton>(R.id.btn_android).setOnClickListener {
            this@Wt051PositionActivity.analyticsEvent("acceptScreenTermsAccepted")
            askPermissions()
        }
        // Skipping calls setLocationSet(true, false) and then advances, passing the sara_iv view
        // found from the root of the clicked view.
        this@Wt051PositionActivity.findViewById<ComfortaaButton>(R.id.btn_skip).setOnClickListener {
            this@Wt051PositionActivity.analyticsEvent("acceptScreenTermsDenied")
            setLocationSet(true, false)
            (it.activity as? Wt000ParentActivity)?.next(it.rootView.findViewById<ImageView>(R.id.sara_iv))

        }
    }

    /**
     * When unchecked, the accept button is disabled and drawn at half opacity (alpha 0.5).
     */
    private fun enablePrmission(checked: Boolean) {
        this@Wt051PositionActivity.findViewById<ComfortaaButton>(R.id.btn_android).isEnabled = checked
        this@Wt051PositionActivity.findViewById<ComfortaaButton>(R.id.btn_android).alpha = if (checked) 1f else .5f
    }

    /**
     * Swaps the button row and the spinner so only one is visible; true hides the buttons while
     * the lookup runs.
     */
    private fun showProgressBar(show: Boolean) {
        this@Wt051PositionActivity.findViewById<LinearLayout>(R.id.buttons).visibility = if (show) View.GONE else View.VISIBLE
        this@Wt051PositionActivity.findViewById<ProgressBar>(R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * If the permission is already held, no school lookup is done: it records setLocationSet(true,
     * true) and advances straight away. Otherwise the system dialog opens with request code 0, and
     * the answer arrives in onRequestPermissionsResult.
     */
    private fun askPermissions() {
        if (ContextCompat.checkSelfPermission(this@Wt051PositionActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this@Wt051PositionActivity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                0)

        } else {
            setLocationSet(true, true)
            next()
        }
    }

    /**
     * Only request code 0, which askPermissions sends, is handled.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            0 -> {
                // If request is cancelled, the result arrays are empty.

                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission granted: look up the nearest school from the last known location.
                    showProgressBar(true)
                    setLocationSet(true, true)
                    this@Wt051PositionActivity.analyticsEvent("geoLocationEnabled")
                    // The progress bar shown above stays visible until onPostExecute in someTask
                    // or one of the fallback branches below hides it.
                    fusedLocationClient.lastLocation
                        .addOnSuccessListener { location : Location? ->
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                Log.d("Position","{"+location + ".latitude}  {" + location + ".longitude}")
                                // A new task is built on each call, because an AsyncTask instance
                                // can be executed only once.
                                someTask(this@Wt051PositionActivity, location.latitude, location.longitude).execute()
                            } else {
                                showProgressBar(false)
                                goNextStep()
                            }
                        }
                        .addOnFailureListener {
                            showProgressBar(false)
                            goNextStep()
                        }
                } else {
                    // A denial records the choice but does not advance, so the buttons remain for
                    // another attempt or a skip.
                    setLocationSet(true, false)
                }
                return
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }

    /**
     * Called by someTask, and by the fallback branches, once the lookup has ended.
     */
    fun goNextStep() {
        this@Wt051PositionActivity.next()
    }

    // Looks up the nearest school for the given coordinates and assigns it to the current player
    class someTask(private val wt051PositionActivity: Wt051PositionActivity, var lat: Double, var long: Double)
        : AsyncTask<Void, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on a worker thread. Any exception, such as a network error, malformed JSON or a
         * missing key, yields null, and onPostExecute treats null as no school found.
         */
        override fun doInBackground(vararg params: Void): String? {

            return try {
                // When the legacy.backend system property is set, it replaces the default base,
                // with /api/ appended. The query asks for the nearest school within distance=50 of
                // the coordinates.
                val url = URL((System.getProperty("legacy.backend")?.let { "$it/api/" } ?: "https://www.school-directory.example/api/") + "v2/school?f=nearestSchool&latitude=${lat}&longitude=${long}&distance=50")
                val charset = Charset.forName("UTF-8")
                // readBytes opens the connection and reads the whole body in one blocking call,
                // which is then decoded as UTF-8.
                val jsonString = String(url.readBytes(), charset)
                Log.d("url", "https://www.school-directory.example/api/v2/school?f=nearestSchool&latitude=${lat}&longitude=${long}&distance=50\"")
                // Expects the body to hold data.connectivity.code; that string goes through
                // parseSchoolCode before it is returned.
                JSONObject(jsonString).getJSONObject("data").getJSONObject("connectivity").getString("code").parseSchoolCode()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Runs on the main thread.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The school is stored even if the activity has closed in the meantime; only the UI
            // steps below are guarded.
            result?.let {
                CurrentPlayerWrapper.get().updateSchool(it, true)
            }
            // The task holds a strong reference to the activity, so this check stops UI calls on a
            // screen that is finishing or destroyed.
            if (wt051PositionActivity.isFinishing || wt051PositionActivity.isDestroyed) return
            wt051PositionActivity.showProgressBar(false)
            wt051PositionActivity.goNextStep()

        }
    }
}
