/*
 * Stateless utilities shared by the activities: screen and fragment navigation, back handling that
 * refreshes HomeActivity, SHA hashing, time, date, number and price formatting, a simple error
 * dialog, a redirect to MaintenanceActivity driven by AppSettings, and opening links in a Custom
 * Tab or a browser. Nothing is kept between calls. Each method works only on its arguments, the
 * Android objects passed in, system services and the default locale.
 */
package com.calrolin.quizpatente.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.TypedValue
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.activities.MaintenanceActivity
import com.calrolin.quizpatente.models.maintenance.AppSettings
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object Helper {
    /**
     * The new activity is started before finishAffinity closes the caller and every activity below
     * it with the same affinity, so the destination ends up as the only screen left. The
     * transition is applied only when both animations are given, and after startActivity, which is
     * where overridePendingTransition takes effect.
     */
    fun startActivity(
        from: AppCompatActivity,
        destination: Class<*>,
        animEnter: Int?,
        animExit: Int?
    ) {
        val intent = Intent(from, destination)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        from.startActivity(intent)
        ActivityCompat.finishAffinity(from)

        if (animEnter != null && animExit != null) {
            from.overridePendingTransition(animEnter, animExit)
        }
    }

    fun startFragment(
        activity: AppCompatActivity,
        fragment: Fragment,
        container: Int,
        bundle: Bundle?,
        enterAnimation: Int?,
        exitAnimation: Int?,
        addToBackStack: Boolean
    ) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        // The arguments are set before the transaction is committed, and a null bundle clears any
        // arguments the fragment already had.
        fragment.arguments = bundle

        if (enterAnimation != null && exitAnimation != null) {
            fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation)
        }

        fragmentTransaction.replace(container, fragment)

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }

        // commitAllowingStateLoss does not throw after the state has been saved, but the
        // transaction may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun back(activity: AppCompatActivity, containerId: Int) {
        // popBackStackImmediate throws once the state is saved, so the back press is dropped
        // instead.
        if (activity.supportFragmentManager.isStateSaved) {
            return
        }

        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            try {
                // A pop that fails with IllegalStateException skips the navigation refresh below.
                activity.supportFragmentManager.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                return
            }

            // After a pop, HomeActivity re-syncs its navigation with the fragment now shown.
            if (activity is HomeActivity) {
                activity.setNavigation()
            }
        } else {
            // With an empty back stack, back closes the activity.
            activity.finish()
        }
    }

    /**
     * Returns the SHA-512 digest of the UTF-8 bytes as lowercase hex, always 128 characters.
     */
    fun encryptToSHA512(input: String): String {
        val md = MessageDigest.getInstance("SHA-512")
        val bytes = md.digest(input.toByteArray(Charsets.UTF_8))

        val sb = StringBuilder()
        for (b in bytes) {
            // Byte is signed, so it is masked to 0..255 first: -1 becomes "ff".
            val hex = Integer.toHexString(0xFF and b.toInt())
            // A single hex digit is padded, so 0x0a gives "0a", not "a".
            if (hex.length == 1) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    fun hideKeyboard(context: Context, root: IBinder) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(root, 0)
    }

    /**
     * For example 125 seconds gives minutes 2 and secs 5, so "02:05".
     */
    fun formatSecondsToMinutesSeconds(seconds: Int): String {
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    fun formatSecondsToMinutes(seconds: Int): String {
        val minutes = seconds / 60
        // "%2d" pads with a space rather than a zero: 125 seconds gives " 2".
        return String.format("%2d", minutes)
    }

    /**
     * Parses a yyyy-MM-dd string at midnight in the default time zone, so the output always shows
     * 00:00:00, and the trailing Z is literal text in the pattern.
     */
    @Throws(ParseException::class)
    fun convertToISO8601(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        val date = inputFormat.parse(dateString)
        return outputFormat.format(date)
    }

    /**
     * Reorders yyyy-MM-dd into dd/MM/yyyy. Input that does not parse throws ParseException here
     * too, even though it is not declared.
     */
    fun convertFromyyyy(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = inputFormat.parse(dateString)
        return outputFormat.format(date)
    }

    /**
     * Uses the system display metrics, not the app's resources, and truncates toward zero: 10dp at
     * density 2.625 gives 26.25, so 26.
     */
    fun convertDpToPixel(dp: Float): Int {
        val metrics = Resources.getSystem().displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
        return px.toInt()
    }

    fun formatNumberShortScale(number: Int): String {
        if (number >= 1000) {
            // Moves the decimal point three places and floors to one decimal: 1999 becomes 1.999,
            // then 1.9, giving "1.9k".
            val n = BigDecimal(number).movePointLeft(3).setScale(1, RoundingMode.FLOOR).toDouble()
            // String.format follows the default locale, which may produce a decimal comma, so
            // commas are replaced with dots.
            return String.format("%.1f",  n).replace(',','.')  + "k"
        } else {
            return String.format("%,d", number).replace(',','.')
        }
    }

    /**
     * Grouping follows the default locale: 1234567 gives "1.234.567" under Italian and "1,234,567"
     * under English.
     */
    fun formatNumberWithDots(num: Int): String {
        val formatter = NumberFormat.getNumberInstance(Locale.getDefault())
        formatter.isGroupingUsed = true
        formatter.maximumFractionDigits = 0
        return formatter.format(num)
    }

    /**
     * Italian symbols give dot grouping, a decimal comma and always two decimals: 1234.5 becomes
     * "1.234,50". Null gives "".
     */
    fun formatPrice(price: Float?): String {
        val symbols = DecimalFormatSymbols(Locale.ITALY)
        val df = DecimalFormat("#,##0.00", symbols)

        return if (price != null) df.format(price) else ""
    }

    /**
     * Maps English month names to Italian by exact, case-sensitive match, and anything else gives
     * "". monthToNumeric, by contrast, uppercases its input first.
     */
    fun monthConverter(month: String): String = when (month) {
        "JANUARY" -> "Gennaio"
        "FEBRUARY" -> "Febbraio"
        "MARCH" -> "Marzo"
        "APRIL" -> "Aprile"
        "MAY" -> "Maggio"
        "JUNE" -> "Giugno"
        "JULY" -> "Luglio"
        "AUGUST" -> "Agosto"
        "SEPTEMBER" -> "Settembre"
        "OCTOBER" -> "Ottobre"
        "NOVEMBER" -> "Novembre"
        "DECEMBER" -> "Dicembre"
        else -> ""
    }

    fun monthToNumeric(month: String): String {
        // Uppercasing makes the match case-insensitive, so "march" gives "03".
        return when(month.uppercase()) {
            "JANUARY" -> "01"
            "FEBRUARY" -> "02"
            "MARCH" -> "03"
            "APRIL" -> "04"
            "MAY" -> "05"
            "JUNE" -> "06"
            "JULY" -> "07"
            "AUGUST" -> "08"
            "SEPTEMBER" -> "09"
            "OCTOBER" -> "10"
            "NOVEMBER" -> "11"
            "DECEMBER" -> "12"
            else -> ""
        }
    }

    fun setupAlert(context: Context, titleText:String?, errorMessage:String) {
        // Setup dialog
        val dialog = Dialog(context)
        // A new Dialog is built on each call, so the visibility set below never carries over from
        // an earlier alert.
        dialog.setContentView(R.layout.layout_form_error)

        // Setup elements
        val btn = dialog.findViewById(R.id.btn) as RelativeLayout
        val title = dialog.findViewById(R.id.title) as TextView
        val errorsSubtitle = dialog.findViewById(R.id.errorsSubtitle) as TextView

        // Add message
        if(titleText != null) {
            // A null title hides the title view, and empty text is set as well.
            title.visibility = View.VISIBLE
            title.text = titleText
        } else {
            title.visibility = View.GONE
            title.text = ""
        }

        // An empty message hides the subtitle, and the layout's own visibility is used otherwise.
        if (errorMessage == "") {
            errorsSubtitle.visibility = View.GONE
        } else {
            errorsSubtitle.text = errorMessage
        }

        // Close button
        btn.setOnClickListener {
            // Dismiss dialog
            dialog.dismiss()
        }

        // Show dialog
        dialog.show()
    }

    /**
     * Returns true only when the settings are non-null and maintenance is active, so callers can
     * stop their own flow. With a delay, it returns true before the maintenance screen has
     * actually started.
     */
    fun startMaintenanceActivity(activity: Activity, response: AppSettings?, startWithDelay: Boolean = false): Boolean {
        if (response != null && response.inMaintenance.isActive) {
            val intent = Intent(activity, MaintenanceActivity::class.java).apply {
                putExtra("EXTRA_MAINTENANCE_TEXT", response.inMaintenance.text)
                putExtra("EXTRA_MAINTENANCE_IMAGE", response.inMaintenance.imageUrl)
                putExtra("EXTRA_MAINTENANCE_TITLE", response.inMaintenance.title)
                // Combining CLEAR_TASK with NEW_TASK removes the existing task, so the maintenance
                // screen becomes the only activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            if (startWithDelay) {
                val handler = Handler(Looper.getMainLooper())
                // The launch is posted to the main looper 1500 ms later.
                handler.postDelayed({
                    activity.startActivity(intent)
                }, 1500)
            } else
                activity.startActivity(intent)

            return true
        }

        return false
    }

    fun openChromeTab(context: Context, url: Uri) {
        var browserIntent: Intent

        // With Chrome present, the link opens in a Custom Tab that shows the title and a share
        // action. Otherwise a generic ACTION_VIEW is used if some app resolves it, and a toast is
        // shown if none does.
        if (isChromeInstalled(context)) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)

            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(context, url)
        } else {
            browserIntent = Intent(Intent.ACTION_VIEW, url)

            if (browserIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(browserIntent)
            } else {
                Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun isChromeInstalled(context: Context): Boolean {
        val pm = context.packageManager

        return try {
            // Looks up the Chrome package by name. Any exception, such as the not-found error when
            // it is absent, is treated as not installed.
            pm.getPackageInfo("com.android.chrome", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the SHA-256 digest of the string's UTF-8 bytes as lowercase hex. "%02x" formats each
     * signed byte as two unsigned digits, so the result is 64 characters.
     */
    fun sha256(input: String) = MessageDigest
        .getInstance("SHA-256")
        .digest(input.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
