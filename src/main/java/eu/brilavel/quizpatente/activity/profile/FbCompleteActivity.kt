/*
 * Completes a Facebook sign-in: it prefills the name and email passed in the launching intent,
 * renders the consent texts as clickable HTML, and enables or disables the signup button as the
 * service checkbox changes. Tapping the button checks the name and email locally. It then sends
 * the token, the merge flag and the marketing choice to ApiManager.user_facebookLogin. A
 * successful login either continues the walkthrough or restarts the app.
 */
package eu.brilavel.quizpatente.activity.profile

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.app.ActivityCompat
import com.facebook.login.LoginManager
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaEditText
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.activity.walkthrough.Wt000ParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager

class FbCompleteActivity : Wt000ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fbcomplete)

        // Extras come from startFbCompleteActivity; merge defaults to true and inWalkThrough to
        // false when the extra is absent.
        val merge = intent.getBooleanExtra("merge", true)
        val inWalkThrough = intent.getBooleanExtra("inWalkThrough",false)

        // May be null if the extra is missing; it is passed unchanged to the login call.
        val fbToken = intent.getStringExtra("fbToken")

        // getStringExtra yields null when the launcher omitted name or email, and setText(null)
        // leaves the field empty.
        findViewById<ComfortaaEditText>(R.id.fb_name).setText(intent.getStringExtra("name"))
        findViewById<ComfortaaEditText>(R.id.fb_email).setText(intent.getStringExtra("email"))

        findViewById<ComfortaaTextView>(R.id.fb_toc_and_pp).also{ cttv ->
            val stri = getString(R.string.accept_toc_privacy)

            // Html.fromHtml(String, Int) exists only from API 24 (N); older devices fall back to
            // the single-argument form.
            cttv.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                Html.fromHtml(stri, Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml(stri)

            // LinkMovementMethod makes the links in the parsed HTML tappable; an exception here is
            // swallowed so the text still shows.
            try{ cttv.movementMethod = LinkMovementMethod.getInstance() }
            catch (e: Exception){}
        }

        findViewById<AppCompatCheckBox>(R.id.fb_marketing).also{ cttv ->
            val stri = getString(R.string.text_marketing)

            cttv.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                Html.fromHtml(stri, Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml(stri)

            try{ cttv.movementMethod = LinkMovementMethod.getInstance() }
            catch (e: Exception){}
        }

        // Same HTML rendering for the service consent text; this checkbox's state also drives the
        // signup button below.
        findViewById<AppCompatCheckBox>(R.id.fb_servizi).also{ cttv ->
            val stri = getString(R.string.sermetra_servizi)

            cttv.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                Html.fromHtml(stri, Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml(stri)

            try{ cttv.movementMethod = LinkMovementMethod.getInstance() }
            catch (e: Exception){}
        }

        // enableSignup receives the new checked state, so the button follows this checkbox
        // whenever it changes.
        findViewById<AppCompatCheckBox>(R.id.fb_servizi).also{cb ->
            cb.setOnCheckedChangeListener { _, b ->
                enableSignup(b)
            }
        }

        findViewById<ComfortaaButton>(R.id.fb_btn_fb).also{cb ->
            cb.setOnClickListener {
                val nameCheck = it.rootView
                    .findViewById<ComfortaaEditText>(R.id.fb_name)
                    .text.toString()

                // Uses the raw length without trimming: "Al" (2 chars) is rejected, while " Al" (3
                // chars) passes.
                if(nameCheck.length < 3){
                    it.activity.asCPA()?.showPopup(title = R.string.error_invalid_name_title, message = R.string.error_invalid_name_message, dismissButton = android.R.string.ok)
                    return@setOnClickListener
                }

                // The email is trimmed, and null text becomes an empty string, which the pattern
                // rejects.
                val emailCheck = it.rootView
                    .findViewById<ComfortaaEditText>(R.id.fb_email)
                    .text?.toString()?.trim() ?: ""

                if (!Patterns.EMAIL_ADDRESS.matcher(emailCheck).matches()) {
                    it.activity.asCPA()?.showPopup(title = R.string.error_invalid_email_title, message = R.string.error_invalid_email_message, dismissButton = android.R.string.ok)
                    return@setOnClickListener
                }

                // The login runs only when the view's activity is this screen; any other activity
                // leaves the click with no effect.
                when(val act = it.activity){
                    is FbCompleteActivity ->{
                        // Callbacks reach the activity only through a null-checked rf.get(), so
                        // they skip their work once it yields null.
                        val rf = act.weak()

                        val doMarketing = act.findViewById<AppCompatCheckBox>(R.id.fb_marketing).isChecked
                        // The fourth argument is always false here; progress is shown on subscribe
                        // and hidden on error or completion.
                        ApiManager.user_facebookLogin(merge,fbToken,doMarketing, false)
                            .subscribeFull({ loggedPlayer ->
                                // On next
                                rf.get()?.also{ completeActivity ->
                                    Toast.makeText(completeActivity.applicationContext, loggedPlayer.formatWithName(completeActivity,
                                        R.string.logged_as_xxx), Toast.LENGTH_LONG).show()

                                    // In the walkthrough, the login is marked, the next step is
                                    // started and this screen closes; otherwise restartApp(false)
                                    // is called instead.
                                    if(inWalkThrough) {
                                        completeActivity.setLoggedInThisWalkthrough()
                                        completeActivity.next()
                                        ActivityCompat.finishAfterTransition(completeActivity)
                                    }else
                                        completeActivity.restartApp(false)
                                }
                            },{
                                // On error
                                rf.get()?.hideProgress()
                            },{
                                // On complete
                                rf.get()?.hideProgress()
                            }, {
                                // On subscribe
                                rf.get()?.showProgress()
                            })
                    }
                    else ->{
                    }
                }
            }
        }
    }

    /**
     * A disabled button is drawn at half opacity (0.5), so its state is visible.
     */
    private fun enableSignup(b: Boolean) {
        findViewById<ComfortaaButton>(R.id.fb_btn_fb).isEnabled = b
        findViewById<ComfortaaButton>(R.id.fb_btn_fb).alpha = if (b) 1f else 0.5f
    }

    /**
     * The parent's back handling runs first, before the logout below.
     */
    override fun onBackPressedAfterPopup() {
        super.onBackPressedAfterPopup()
        // Drop the Facebook session when the user backs out of this screen
        LoginManager.getInstance().logOut()
    }
}
