/*
 * Walkthrough screen where the user either logs in with Facebook or enters a name, birth date and
 * gender to create a local player. The Facebook button shows a loading overlay and registers a
 * receiver for the "fb_login" broadcast, which hides the overlay again. Picking a gender is what
 * starts local sign-up. It first checks the name and the `age` field, which the date picker
 * callback fills in. When both pass, a popup offers Facebook login or creates the player, moves on
 * and finishes. `onActivityResult` passes activity results to `fbCallbackManager` so the Facebook
 * login flow can finish.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaEditText

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.profile.startFbCompleteActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.analyticsUserPropertyGender
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.utils.Colors

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.core.app.ActivityCompat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_wt_020_login.*

import eu.brilavel.quizpatente.utils.eg_prima_di_selezionare_dimmi_come_ti_chiami
import eu.brilavel.quizpatente.utils.eg_suggest_fb_action_ko
import eu.brilavel.quizpatente.utils.eg_suggest_fb_action_ok
import eu.brilavel.quizpatente.utils.eg_suggest_fb_message

class Wt020LoginActivity : Wt000ParentActivity() {

    /**
     * Set only by the date picker callback, so it stays 0 until a date is chosen and any gender
     * pick made before then fails the 16-year check.
     */
    var age: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.blue)
        setContentView(R.layout.activity_wt_020_login)

        btn_fb.setOnClickListener {
            analyticsEvent("walk2ScreenFacebookLoginTap")
            val intentFilter: IntentFilter = IntentFilter("fb_login")
            intentFilter.addAction("fb_login")
            // Each tap registers a fresh receiver instance, which unregisters itself when its
            // first broadcast arrives.
            registerReceiver(FbLoginBroadcastReceiver(), intentFilter)
            view_fb_login.visibility = View.VISIBLE
            progressBar_fb_login.visibility = View.VISIBLE

            // Login starts only when the tapped view's activity is a `CommonParentActivity`. On
            // success the callback opens the Facebook completion screen with the token, name and
            // email, marked as part of the walkthrough.
            var activity: CommonParentActivity? = null
            val tmpActivity: Activity? = it?.getActivity()
            if (tmpActivity is CommonParentActivity)
                activity = tmpActivity
            activity?.performFbLogin(activity) { cpa, loginResult, name, email ->
                cpa.startFbCompleteActivity(
                    fbToken = loginResult.accessToken.token,
                    name = name,
                    email = email,
                    inWalkThrough = true)
            }
        }

        // `i` is the checked button id, or -1 when the selection is cleared. A clear resets the
        // tag, so the next real pick goes through the checks again.
        gender.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->

            when (i) {
                -1 -> radioGroup.setTag(R.id.radioButton, null)
                else -> {
                    // The cancel button clears the selection itself: no popup for that change
                    if (radioGroup.getTag(R.id.radioButton) == "peformingClearCheck") return@setOnCheckedChangeListener
                    // The trimmed name must have at least 2 characters; for example " A " trims to
                    // "A", length 1, and gets this popup, whose action button focuses the name
                    // field.
                    if ((radioGroup.rootView.findViewById<ComfortaaEditText>(R.id.name).text?.trim()?.length ?: 0) < 2) {
                        radioGroup.getActivity().asCPA()?.showPopup(
                            resString(R.string.inserisci, radioGroup.context) to { btn: Button -> btn.rootView.findViewById<ComfortaaEditText>(R.id.name).requestFocus() },
                            title = resString(R.string.inserisci_nome, radioGroup.context),
                            message = eg_prima_di_selezionare_dimmi_come_ti_chiami(),
                            dismissButton = resString(android.R.string.ok, radioGroup.context))
                        // `clearCheck()` calls this listener again with -1, so the rejected pick
                        // leaves no gender selected.
                        radioGroup.clearCheck()
                    } else if (age < 16) {
                        // The age comes from the last date chosen in the picker; the popup's
                        // action button focuses the birth field.
                        radioGroup.getActivity().asCPA()?.showPopup(
                            resString(R.string.inserisci, radioGroup.context) to { btn: Button -> btn.rootView.findViewById<ComfortaaEditText>(R.id.birth).requestFocus() },
                            title = resString(R.string.eta, radioGroup.context),
                            message = resString(R.string.minimo_eta, radioGroup.context),
                            dismissButton = resString(android.R.string.ok, radioGroup.context))
                        radioGroup.clearCheck()
                    } else {
                        // Name and age passed. The popup's first button clicks `btn_fb` in code;
                        // the second creates a local player without Facebook. Cancel sets the tag
                        // marker before clearing the selection.
                        radioGroup.getActivity().asCPA()?.let { activity ->
                            activity.showPopup(
                                eg_suggest_fb_action_ok() to { btn: Button ->
                                    btn.rootView.findViewById<ComfortaaButton>(R.id.btn_fb).performClick()
                                },
                                eg_suggest_fb_action_ko() to { btn: Button ->
                                    val loginActivity = btn.getActivity() as? Wt020LoginActivity
                                    if (loginActivity != null) {
                                        // Name, gender, analytics events and the walkthrough login
                                        // flag are all written inside one transaction on the new
                                        // local player. A gender with no checked button falls back
                                        // to "M".
                                        RealmPlayer.newLocalAndLogin().transaction { player ->
                                            player.name = name.text?.trim()?.toString() ?: "Player"
                                            player.gender = when (gender.checkedRadioButtonId) {
                                                R.id.gender_female -> { analyticsUserPropertyGender("F"); "F" }
                                                R.id.gender_male -> { analyticsUserPropertyGender("M"); "M" }
                                                else -> "M"
                                            }
                                            loginActivity.analyticsEvent("walk2ScreenNameInserted")
                                            loginActivity.analyticsEvent("walk2ScreenBDayInserted")
                                            loginActivity.analyticsEvent("walkSecondScreenGenderTap")

                                            loginActivity.setLoggedInThisWalkthrough()
                                        }
                                        // Advances the walkthrough, then finishes the activity on
                                        // the main thread 500 ms later.
                                        loginActivity.next(loginActivity.sara_iv)
                                        AndroidSchedulers.mainThread().scheduleDirect({
                                            ActivityCompat.finishAfterTransition(activity)
                                        }, 500, TimeUnit.MILLISECONDS)
                                    }
                                },
                                title = resString(R.string.sicuro, activity),
                                message = eg_suggest_fb_message(),
                                dismissButton = resString(R.string.cancel, activity),
                                dismissOnClick = { btn: Button ->
                                    btn.rootView.findViewById<RadioGroup>(R.id.gender).setTag(R.id.radioButton, "peformingClearCheck")
                                    btn.rootView.findViewById<RadioGroup>(R.id.gender).clearCheck()
                                },
                                bkgColorRes = R.color.orange)
                        }
                    }
                }
            }
        }
        val cal = Calendar.getInstance()
        // The listener and the picker opener share `cal`, so reopening the picker starts at the
        // last chosen date; `month` is zero-based, as `Calendar` expects.
        val date = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)

            // The date shown in the field uses day/month/year order with US locale digits.
            val myFormat = "dd/MM/yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.US)
            age = getAge(year, month, day)

            birth.setText(sdf.format(cal.time))

        }

        birth.setOnClickListener {
            // Opens the holo light picker, set to the date held in `cal`, which is today until the
            // user picks one.
            val dialog = DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                date,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH))
            dialog.setTitle(R.string.quanti_anni)
            dialog.show()
        }
    }

    /**
     * Computes whole years between the given date and today: the year difference, minus one if
     * this year's birthday has not come yet. Example: born 20 June 2000, today 10 March 2024 gives
     * 24, and day-of-year 70 < 172 makes it 23.
     */
    private fun getAge(year: Int, month: Int, day: Int): Int {

        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()

        // `set(year, month, day)` leaves the time-of-day fields from `getInstance()`; only the
        // date fields are read below.
        dob.set(year, month, day)

        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

        // Compares day-of-year values rather than month and day directly.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--
        }

        return age

    }

    /**
     * The Facebook SDK gets its login result through this callback; `fbCallbackManager` is
     * null-safe-called, so it is skipped when not set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //fb sdk login
        fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inner class, so it can reach the activity's views and `unregisterReceiver`.
     */
    private inner class FbLoginBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Hides the overlay and progress bar shown by the Facebook button. After
            // unregistering, this instance handles no further broadcasts.
            progressBar_fb_login.visibility = View.GONE
            view_fb_login.visibility = View.GONE
            unregisterReceiver(this)
        }
    }
}
