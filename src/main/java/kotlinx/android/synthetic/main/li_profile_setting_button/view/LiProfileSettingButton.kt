// Stand-in for the kotlin-android-extensions synthetic properties of layout li_profile_setting_button: findViewById by id.
package kotlinx.android.synthetic.main.li_profile_setting_button.view

import android.view.View
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

val View.profile_setting_button_description get() = findViewById<ComfortaaTextView>(R.id.profile_setting_button_description)
val View.profile_setting_button_title get() = findViewById<ComfortaaTextView>(R.id.profile_setting_button_title)
