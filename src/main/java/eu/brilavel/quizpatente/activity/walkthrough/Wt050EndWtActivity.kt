/*
 * Final walkthrough screen with green status and navigation bars and a title from
 * eg_tutorial_start(). Tapping its button logs an analytics event and stores PROSEGUI_CLICKED as
 * true in the default shared preferences. It then moves on through next, passing the sara_iv image
 * view found in the button's root view.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Window
import android.widget.ImageView
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.utils.Colors
import org.jetbrains.anko.find
import eu.brilavel.quizpatente.utils.eg_tutorial_start

class Wt050EndWtActivity : Wt000ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        statusBarColorInt(Colors.btnGreen)
        navigationBarColorInt(Colors.btnGreen)

        setContentView(R.layout.activity_wt_050_endwt)

        shownLogged = true

        find<ComfortaaButton>(R.id.btn_inizia)?.setOnClickListener { btn ->

            analyticsEvent("walk4ScreenUnlockButtonTap")

            // The first apply is Kotlin's scope function. The second is the editor's apply, which
            // saves the change without blocking the click handler.
            PreferenceManager.getDefaultSharedPreferences(this@Wt050EndWtActivity)
                    .edit().apply {

                        putBoolean("PROSEGUI_CLICKED", true)

                    }.apply()

            // next is called only when the button's activity is a Wt000ParentActivity.
            val activity = btn.activity
            if (activity is Wt000ParentActivity)
                activity.next(btn.rootView.findViewById<ImageView>(R.id.sara_iv))
        }

        find<ComfortaaTextView>(R.id.endwt_vehicle_title)?.setText(eg_tutorial_start())
    }
}
