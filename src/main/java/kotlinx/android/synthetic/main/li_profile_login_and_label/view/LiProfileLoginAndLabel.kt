// Stand-in for the kotlin-android-extensions synthetic properties of layout li_profile_login_and_label: findViewById by id.
package kotlinx.android.synthetic.main.li_profile_login_and_label.view

import android.view.View
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

val View.login_divider get() = findViewById<View>(R.id.login_divider)
val View.login_email get() = findViewById<ComfortaaButton>(R.id.login_email)
val View.login_email_coins get() = findViewById<ComfortaaTextView>(R.id.login_email_coins)
val View.login_fb get() = findViewById<ComfortaaButton>(R.id.login_fb)
