// Stand-in for the kotlin-android-extensions synthetic properties of layout li_profile_setting_switch: findViewById by id.
package kotlinx.android.synthetic.main.li_profile_setting_switch.view

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * Each of these three is a separate search of the receiver and its descendants, repeated on every
 * read.
 */
val View.profile_setting_switch_description get() = findViewById<ComfortaaTextView>(R.id.profile_setting_switch_description)
/**
 * The lookup is typed as AppCompat's SwitchCompat, not the framework Switch.
 */
val View.profile_setting_switch_switch get() = findViewById<SwitchCompat>(R.id.profile_setting_switch_switch)
val View.profile_setting_switch_title get() = findViewById<ComfortaaTextView>(R.id.profile_setting_switch_title)
