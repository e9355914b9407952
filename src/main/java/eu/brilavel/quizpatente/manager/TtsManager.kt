/*
 * Keeps one shared Android text-to-speech engine, created only while a stored preference is on.
 * applyListener sets long-click handlers that fetch the text at press time and pass it to speak.
 * When speak returns false, a popup offers to turn speech on, and its button calls
 * setEnabled(true), which saves the flag and creates the engine. speak picks an Italian, French or
 * German locale from the current player's language and drops anything still being spoken.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.eg_domande_parlate_popup_si_abilita
import java.util.Locale

object TtsManager {

    private var ttsEngine: TextToSpeech? = null

    private fun initialize(context: Context) {
        // Returning early lets repeated applyListener calls reuse one engine instead of creating
        // one per view.
        if (ttsEngine != null) {
            return
        }
        if (isEnabled(context)) {
            // The application context is used so the long-lived singleton does not hold on to an
            // activity.
            ttsEngine = TextToSpeech(context.applicationContext,
                    TextToSpeech.OnInitListener { status ->
                        if (status == TextToSpeech.ERROR) {
                            // Dropping the reference after a failed init lets a later initialize()
                            // try again; until then speak returns false.
                            ttsEngine = null
                        }
                    })
        }
    }

    private fun release() {
        // Shuts the engine down and clears the reference. The next initialize() creates a fresh engine.
        ttsEngine?.shutdown()
        ttsEngine = null
    }

    /**
     * Defaults to false, so speech stays off until the user turns it on.
     */
    fun isEnabled(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean("TTS_Enabled", false)
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit()
                .putBoolean("TTS_Enabled", enabled)
                .apply()
        if (enabled) {
            initialize(context)
        } else {
            release()
        }
    }

    fun applyListener(textView: TextView) {
        applyListener(textView, textView)
    }

    fun applyListener(longClickView: View, textView: TextView) {
        // The weak reference keeps the listener from holding the TextView; once it is collected
        // the lambda yields null, and speak then returns false.
        val textViewF = weak(textView)
        applyListener(longClickView) {
            textViewF.get()?.text?.toString()
        }
    }

    fun applyListener(longClickView: View, text: () -> String?) {
        // Called here so an engine already exists, if speech is on, before the first long press.
        initialize(longClickView.context)

        longClickView.setOnLongClickListener { v ->
            if (speak(text())) {
                true
            } else {
                // speech unavailable: offer to enable it
                v.getActivity().asCPA()?.showPopup(
                        arrayOf(
                                eg_domande_parlate_popup_si_abilita() to { btn: Button ->
                                    TtsManager.setEnabled(btn.context, true)
                                }
                        ),
                        R.string.domande_parlate_popup_title.resString(v.context),
                        R.string.domande_parlate_popup_message.resString(v.context),
                        R.string.domande_parlate_popup_no_grazie.resString(v.context)
                )
                // The long press is not consumed even though the popup was shown.
                false
            }
        }
    }

    fun speak(text: String?): Boolean {
        if (text == null) return false
        try {
            val textToSpeech = ttsEngine ?: return false
            // Only a result equal to LANG_AVAILABLE is accepted, so any other result moves on to
            // the country locale and then to false; language codes other than IT, FR and DE also
            // return false.
            when (CurrentPlayerWrapper.get().language) {
                "IT" -> {
                    if (textToSpeech.isLanguageAvailable(Locale.ITALIAN) == TextToSpeech.LANG_AVAILABLE) {
                        textToSpeech.language = Locale.ITALIAN
                    } else if (textToSpeech.isLanguageAvailable(Locale.ITALY) == TextToSpeech.LANG_AVAILABLE) {
                        textToSpeech.language = Locale.ITALY
                    } else {
                        return false
                    }
                }
                "FR" -> {
                    if (textToSpeech.isLanguageAvailable(Locale.FRENCH) == TextToSpeech.LANG_AVAILABLE) {
                        textToSpeech.language = Locale.FRENCH
                    } else if (textToSpeech.isLanguageAvailable(Locale.FRANCE) == TextToSpeech.LANG_AVAILABLE) {
                        textToSpeech.language = Locale.FRANCE
                    } else {
                        return false
                    }
                }
                "DE" -> {
                    if (textToSpeech.isLanguageAvailable(Locale.GERMAN) == TextToSpeech.LANG_AVAILABLE) {
                        textToSpeech.language = Locale.GERMAN
                    } else if (textToSpeech.isLanguageAvailable(Locale.GERMANY) == TextToSpeech.LANG_AVAILABLE) {
                        textToSpeech.language = Locale.GERMANY
                    } else {
                        return false
                    }
                }
                else -> return false
            }
            // From API 21 the four-argument speak is used, with the text as utterance id; older
            // versions use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
            } else {
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null)
            }
            return true
        } catch (e: Exception) {
            // Any failure is sent to Crashlytics and reported as false, which makes the long-click
            // handler show the popup.
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }

    /**
     * Stops the current speech but keeps the engine, so speak can be used again straight away.
     */
    fun shutUp() {
        try {
            ttsEngine?.stop()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


}
