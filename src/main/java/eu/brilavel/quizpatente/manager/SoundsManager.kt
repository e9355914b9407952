/*
 * Loads a fixed set of sound clips into MediaPlayer instances and plays them by constant, with
 * optional vibration, depending on a persisted on/off setting. initialize must run first: it fills
 * sounds, reads "sounds_enabled" and obtains the vibrator. play and vibrate return silently until
 * that has happened. setEnabled updates both the in-memory flag and the stored preference.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import androidx.annotation.IntDef
import eu.brilavel.quizpatente.R

object SoundsManager
{
    // Must equal the number of SOUND_ constants, since each constant's value, 0 through 8, indexes
    // the sounds array.
    private const val SOUNDS_COUNT = 9

    const val SOUND_ERROR = 0
    const val SOUND_CORRECT = 1
    const val SOUND_EXPIRED = 2
    const val SOUND_UNLOCKED = 3
    const val SOUND_UNLOCKED2 = 4
    const val SOUND_UNLOCKED3 = 5
    const val SOUND_MONEY = 6
    const val SOUND_MESSAGE = 7
    const val SOUND_FAIL = 8

    // An entry stays null when its player could not be created, and play then skips only the
    // sound.
    private lateinit var sounds: Array<MediaPlayer?>
    private lateinit var vibrator: Vibrator

    private var enabled = true

    fun initialize(context: Context)
    {
        //load sounds
        val players = arrayOfNulls<MediaPlayer>(SOUNDS_COUNT)
        for (i in 0 until SOUNDS_COUNT)
        {
            // The else branch is not reached for indices 0 until 9, because each index has its own
            // case.
            val soundId = when (i)
            {
                SOUND_ERROR -> R.raw.error
                SOUND_CORRECT -> R.raw.correct
                SOUND_EXPIRED -> R.raw.expired
                SOUND_UNLOCKED -> R.raw.unlocked
                SOUND_UNLOCKED2 -> R.raw.unlocked2
                SOUND_UNLOCKED3 -> R.raw.unlocked3
                SOUND_MONEY -> R.raw.money
                SOUND_MESSAGE -> R.raw.message
                SOUND_FAIL -> R.raw.fail
                else -> 0
            }

            //NOTE: creation may fail on some devices, the sound is then left empty
            try
            {
                // MediaPlayer.create can also return null on failure, so a failed clip leaves a
                // null entry either way.
                players[i] = MediaPlayer.create(context, soundId)
            }
            catch (ex: RuntimeException)
            {
            }
        }
        sounds = players

        //load preferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to enabled when the preference has never been stored.
        enabled = prefs.getBoolean("sounds_enabled", true)

        //get vibrator
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }


    fun isEnabled() = enabled

    fun setEnabled(context: Context, pEnabled: Boolean)
    {
        enabled = pEnabled

        //store preference
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().putBoolean("sounds_enabled", pEnabled).apply()
    }

    // Vibration runs only when sounds are enabled. The default duration of 0 means no vibration.
    fun play(@Sound sound: Int, vibrateDuration: Long = 0)
    {
        //exit if sounds are not initialized
        if (!this::sounds.isInitialized)
            return

        //play only if enabled
        if (isEnabled())
        {
            //play sound
            val mediaPlayer = sounds[sound]
            if (mediaPlayer != null)
            {
                // A sound that is already playing is rewound and keeps playing from the start
                // instead of being started a second time.
                if (mediaPlayer.isPlaying)
                    mediaPlayer.seekTo(0)
                else
                    mediaPlayer.start()
            }

            //play vibration
            vibrate(vibrateDuration)
        }
    }

    // Default 300 ms. A zero or negative duration does nothing. On API 26 and above it vibrates as
    // a one-shot at amplitude 10, out of a range of 1 to 255.
    fun vibrate(duration: Long = 300)
    {
        //exit if vibration is not needed or if not initialized
        if (duration <= 0L || !this::vibrator.isInitialized)
            return

        //vibrate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(duration, 10))
        else
            vibrator.vibrate(duration)
    }

    // With @IntDef, lint flags any Int passed to play that is not one of the listed constants.
    @Retention(AnnotationRetention.SOURCE) // Annotation information is discarded during compile-time
    @IntDef(SOUND_ERROR, SOUND_CORRECT, SOUND_EXPIRED, SOUND_UNLOCKED, SOUND_UNLOCKED2, SOUND_UNLOCKED3, SOUND_MONEY, SOUND_MESSAGE, SOUND_FAIL)
    annotation class Sound
}
