/*
 * Turns an incoming deep-link URI into an IntentFilter record, saves it as JSON in the
 * "intentFilter" entry of private shared preferences, then hands control to SplashActivity and
 * closes itself.
 */
package com.calrolin.quizpatente.activities

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.IntentFilter
import com.calrolin.quizpatente.utils.Helper
import com.google.gson.Gson

class IntentFilterActivity : AppCompatActivity() {

    private var intentFilter : IntentFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intent_filter)

        val uri = intent.data

        val sharedPreferences : SharedPreferences = getSharedPreferences("intentFilterShared", MODE_PRIVATE)
        val gson = Gson()

        // Without a URI the field stays null, yet the write below still runs and replaces any
        // previously saved value.
        if(uri != null) {
            intentFilter = IntentFilter(uri.scheme,uri.host, uri.path, uri.lastPathSegment)
        }

        sharedPreferences.edit().putString(
            "intentFilter",
            gson.toJson(intentFilter)
        ).apply()

        Helper.startActivity(this,
            SplashActivity::class.java,null,null)

        finish()

    }

}
