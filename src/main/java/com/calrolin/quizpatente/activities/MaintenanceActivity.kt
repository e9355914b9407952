/*
 * Shows a maintenance screen whose title, body text and image all come from string extras on the
 * launching intent, with Glide fetching and displaying the image.
 */
package com.calrolin.quizpatente.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.databinding.ActivityMaintenanceBinding
import com.bumptech.glide.Glide

class MaintenanceActivity : AppCompatActivity() {

    /**
     * Extra keys that callers use when putting these values into the intent that starts this
     * screen.
     */
    companion object {
        const val EXTRA_MAINTENANCE_TEXT: String = "EXTRA_MAINTENANCE_TEXT"
        const val EXTRA_MAINTENANCE_TITLE: String = "EXTRA_MAINTENANCE_TITLE"
        const val EXTRA_MAINTENANCE_IMAGE: String = "EXTRA_MAINTENANCE_IMAGE"

    }

    private lateinit var binding : ActivityMaintenanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityMaintenanceBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A missing extra yields null here, which leaves the text view empty.
        binding.maintenanceText.text = intent.extras?.getString(
            EXTRA_MAINTENANCE_TEXT)

        binding.maintenanceTitle.text = intent.extras?.getString(
            EXTRA_MAINTENANCE_TITLE)

        Glide.with(this).load(intent.extras?.getString(EXTRA_MAINTENANCE_IMAGE))
            .into(binding.maintenanceImageView)

    }

}
