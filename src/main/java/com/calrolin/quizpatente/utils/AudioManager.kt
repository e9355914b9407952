/*
 * Plays one audio URL at a time through a single MediaPlayer that each listen call creates and
 * that is released when playback finishes, fails or is stopped. Every release also sets
 * mediaPlayer back to null, so a later listen call starts from no player.
 */
package com.calrolin.quizpatente.utils

import android.media.MediaPlayer
import java.io.IOException

/* Gestore Player Audio */

class AudioManager {
    private var mediaPlayer: MediaPlayer? = null

    fun listen(audioUrl: String?) {
        stopAndRelease()

        // A null or empty URL stops whatever was playing and leaves no player behind.
        if (audioUrl.isNullOrEmpty()) return

        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(audioUrl)
                prepareAsync()

                setOnPreparedListener { start() }
                setOnCompletionListener { stopAndRelease() }
                setOnErrorListener { _, _, _ ->
                    stopAndRelease()
                    // Returning true marks the error as handled, so the completion listener is not
                    // called as well.
                    true
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun stopAndRelease() {
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
    }

    fun stopIfPlaying() {
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
    }
}
