// Stand-in for firebase-config's FirebaseRemoteConfig: serves the in-app defaults (there is no config server here).
// setDefaultsAsync(R.xml.…) reads the Firebase defaults XML; setDefaultsAsync(Map) puts the given keys over the
// current defaults — the tests use it to point api_endpoint at the stub server.
package com.google.firebase.remoteconfig

import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads <defaultsMap><entry><key>…</key><value>…</value></entry>… through the app context. */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value" && key != null) defaults[key] = parser.text
                XmlPullParser.END_TAG -> { if (parser.name == "entry") key = null; tag = null }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** The old synchronous form (legacy): same as setDefaultsAsync(resourceId). */
    fun setDefaults(@XmlRes resourceId: Int) {
        setDefaultsAsync(resourceId)
    }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        values.forEach { (k, v) -> defaults[k] = v.toString() }
        return Tasks.forResult(null)
    }

    /** Nothing is fetched, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = defaults[key]?.trim()?.toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = defaults[key]?.trim()?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val default by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = default
    }
}
